package com.brinetec.android.plugin.widget;

/**
 * Shows the seconds recorded, once a second while the recording lasts.
 */
final class TimerTaskRunnable implements Runnable
{
    private final RecordPopup popup;
    
    TimerTaskRunnable(RecordPopup popup)
    {
        this.popup = popup;
    }
    
    @Override
    public void run()
    {
        // Counted before it is shown, so the first tick reads "1s".
        popup.elapsed++;
        popup.timeText.setText(popup.elapsed + "s");
        // Not rescheduled once recording stops, so the last count stays on screen.
        if (popup.recording)
        {
            popup.handler.postDelayed(this, 1000);
        }
    }
}
