package com.brinetec.android.plugin.widget;

import android.os.Handler;
import android.os.Looper;

/**
 * Waits out the longest recording allowed, then stops it on the main thread and leaves the clip
 * ready to play or finish.
 */
final class RecordThread implements Runnable
{
    private final RecordPopup popup;
    private final int maxSeconds;
    
    RecordThread(RecordPopup popup, int maxSeconds)
    {
        this.popup = popup;
        this.maxSeconds = maxSeconds;
    }
    
    @Override
    public void run()
    {
        try
        {
            // Computed as long, so a large maxSeconds does not overflow int milliseconds.
            Thread.sleep(maxSeconds * 1000L);
        }
        catch (InterruptedException e)
        {
            // Interrupted: the timeout is abandoned and nothing is posted.
            return;
        }
        // The views may only be changed on the main thread, so the stop is posted there.
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                popup.stopRecording();
                popup.startButton.setEnabled(true);
                popup.playButton.setEnabled(true);
                popup.finishButton.setEnabled(true);
            }
        });
    }
}
