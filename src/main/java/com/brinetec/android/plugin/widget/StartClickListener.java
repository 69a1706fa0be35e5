/*
 * Starts a recording of at most the popup's maxSeconds. Once it has started, the shown seconds are
 * reset, start and play are locked, finish is enabled, and the first timer tick is scheduled.
 */
package com.brinetec.android.plugin.widget;

import android.view.View;
import android.widget.Toast;

final class StartClickListener implements View.OnClickListener
{
    // by the refusal codes of startRecording, 1 to 4
    private static final String[] MESSAGES = { "存储卡不可用", "正在播放录音", "正在录音", "无法录音" };
    private final RecordPopup popup;
    
    StartClickListener(RecordPopup popup)
    {
        this.popup = popup;
    }
    
    @Override
    public void onClick(View view)
    {
        // A nonzero code from 1 to 4 picks MESSAGES[code - 1] and leaves the buttons and the timer
        // untouched.
        int result = RecordPopup.requestStartRecording(popup, popup.maxSeconds);
        if (result != 0)
        {
            Toast.makeText(popup.context, MESSAGES[result - 1], Toast.LENGTH_SHORT).show();
            return;
        }
        popup.elapsed = 0;
        popup.timeText.setText("0s");
        popup.startButton.setEnabled(false);
        popup.playButton.setEnabled(false);
        popup.finishButton.setEnabled(true);
        // The first tick comes one second later and shows "1s". TimerTaskRunnable then reposts
        // itself while the recording lasts.
        popup.handler.postDelayed(popup.timerTask, 1000);
    }
}
