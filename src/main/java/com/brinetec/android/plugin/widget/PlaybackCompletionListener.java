/*
 * When the clip finishes playing, clears the popup's playing flag, so play and start are no longer
 * refused for it, and releases the finished player.
 */
package com.brinetec.android.plugin.widget;

import android.media.MediaPlayer;

final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener
{
    private final RecordPopup popup;
    
    PlaybackCompletionListener(RecordPopup popup)
    {
        this.popup = popup;
    }
    
    @Override
    public void onCompletion(MediaPlayer player)
    {
        popup.playing = false;
        player.release();
    }
}
