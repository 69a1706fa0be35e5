/*
 * Asks the popup to play its recording. When playRecording refuses with a code from 1 to 3, the
 * matching message is shown as a short toast.
 */
package com.brinetec.android.plugin.widget;

import android.view.View;
import android.widget.Toast;

final class PlayClickListener implements View.OnClickListener
{
    // by the refusal codes of playRecording, 1 to 3
    private static final String[] MESSAGES = { "正在录音", "正在播放录音", "无法读取录音" };
    private final RecordPopup popup;
    
    PlayClickListener(RecordPopup popup)
    {
        this.popup = popup;
    }
    
    @Override
    public void onClick(View view)
    {
        int result = popup.playRecording();
        if (result != 0)
        {
            // A refusal code n selects MESSAGES[n - 1], so code 2 shows the second message.
            Toast.makeText(popup.context, MESSAGES[result - 1], Toast.LENGTH_SHORT).show();
        }
    }
}
