/*
 * Robolectric tests for RecordPopup that press its buttons and read its recording and playing
 * flags, its elapsed-time text and its button states. Setup shows a popup with a one-second limit
 * on a fresh activity. Recording needs mounted external storage, so startRecording sets that
 * shadow state before pressing start. The listener appends each outcome to results: the recording
 * path on finish, or "cancel".
 */
package com.brinetec.android.plugin.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Looper;
import android.view.Gravity;
import android.view.WindowManager;

import com.brinetec.android.plugin.BrinetecPluginLoadingActivity;
import com.brinetec.android.plugin.common.FilePaths;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class RecordPopupTest
{
    private final List<String> results = new ArrayList<>();
    private final RecordListener listener = new RecordListener()
    {
        @Override
        public void onFinish(String path)
        {
            results.add(path);
        }
        
        @Override
        public void onCancel()
        {
            results.add("cancel");
        }
    };
    private BrinetecPluginLoadingActivity activity;
    private RecordPopup popup;
    
    @Before
    public void show()
    {
        activity = Robolectric.setupActivity(BrinetecPluginLoadingActivity.class);
        popup = show(1);
    }
    
    // the shown popup is static: dismissing it lets the next test build its own
    @After
    public void dismiss()
    {
        // Stopping comes first, so a running recorder is ended even when the test has already
        // dismissed the popup. Dismiss is skipped for a popup that is no longer showing.
        popup.stopRecording();
        if (popup.isShowing())
            popup.dismiss();
    }
    
    private RecordPopup show(int maxSeconds)
    {
        return RecordPopup.show(activity, activity.getWindow().getDecorView(), maxSeconds, listener);
    }
    
    private void startRecording()
    {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        popup.startButton.performClick();
    }
    
    @Test
    public void showsAtTheBottomWithNothingToPlayOrFinish()
    {
        assertTrue(popup.isShowing());
        WindowManager.LayoutParams params = (WindowManager.LayoutParams)popup.getContentView().getRootView().getLayoutParams();
        assertEquals(Gravity.BOTTOM, params.gravity & Gravity.VERTICAL_GRAVITY_MASK);
        assertFalse(popup.playButton.isEnabled());
        assertFalse(popup.finishButton.isEnabled());
        // While the popup is showing, show returns the same instance even when asked for a
        // 5-second limit.
        assertSame(popup, show(5));
    }
    
    @Test
    public void startRecordsAndCountsSecondsOrSaysWhyNot()
    {
        // Without mounted storage, start is refused with the first message. With storage mounted
        // but the playing flag set, it is refused with the playing message and recording stays
        // false.
        popup.startButton.performClick();
        assertEquals("存储卡不可用", ShadowToast.getTextOfLatestToast());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        popup.playing = true;
        popup.startButton.performClick();
        assertEquals("正在播放录音", ShadowToast.getTextOfLatestToast());
        assertFalse(popup.recording);
        popup.playing = false;
        
        // With storage mounted and nothing playing, start succeeds and locks itself. A second
        // press is refused because recording is already on.
        popup.startButton.performClick();
        assertTrue(popup.recording);
        assertFalse(popup.startButton.isEnabled());
        popup.startButton.performClick();
        assertEquals("正在录音", ShadowToast.getTextOfLatestToast());
        // Advancing the main looper by one second runs the first timer tick, so the text reads
        // "1s".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("1s", popup.timeText.getText().toString());
    }
    
    @Test
    public void recordingStopsByItselfAfterMaxSeconds() throws InterruptedException
    {
        startRecording();
        // RecordThread sleeps on its own thread in real time. The loop therefore waits up to 50
        // rounds of 100 ms (five seconds), idling the main looper each round so the posted stop
        // can run. With the one-second limit it should end after about ten rounds.
        for (int i = 0; i < 50 && popup.recording; i++)
        {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(popup.recording);
        assertTrue(popup.playButton.isEnabled());
        assertTrue(popup.finishButton.isEnabled());
    }
    
    // a device's recorder throws when stopped right after it starts
    @Implements(MediaRecorder.class)
    public static class ShadowFailingStopRecorder extends ShadowMediaRecorder
    {
        /**
         * Replaces stop for this shadow, so every stop on a recorder in a test configured with it
         * throws.
         */
        @Implementation
        @Override
        protected void stop()
        {
            throw new IllegalStateException("stop failed");
        }
    }
    
    @Test
    @Config(shadows = ShadowFailingStopRecorder.class)
    public void aFailedStopStillEndsTheRecording()
    {
        startRecording();
        // Even when the recorder's stop throws, stopRecording returns 1 and clears recording.
        // Start can then begin a new recording.
        assertEquals(1, popup.stopRecording());
        assertFalse(popup.recording);
        popup.startButton.performClick();
        assertTrue(popup.recording);
    }
    
    @Test
    public void playPlaysTheClipUntilItCompletes()
    {
        // Registers a 500 ms clip with no preparation delay at the recording path, so the shadow
        // player can play it. The create listener captures the player's shadow so its final state
        // can be checked.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(FilePaths.RECORD_PATH), new ShadowMediaPlayer.MediaInfo(500, 0));
        ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player[0] = shadow);
        popup.playButton.performClick();
        assertTrue(popup.playing);
        // A second play while the first is still running is refused with the playing message.
        popup.playButton.performClick();
        assertEquals("正在播放录音", ShadowToast.getTextOfLatestToast());
        // One second passes the end of the 500 ms clip, so the completion listener clears playing
        // and releases the player, leaving it in END.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(popup.playing);
        assertEquals(ShadowMediaPlayer.State.END, player[0].getState());
    }
    
    @Test
    public void playSaysWhyItCannot()
    {
        // Setting the flag directly makes play refuse with the recording message without starting
        // a recorder.
        popup.recording = true;
        popup.playButton.performClick();
        assertEquals("正在录音", ShadowToast.getTextOfLatestToast());
        popup.recording = false;
        // An IOException registered for the path makes opening the clip fail. That gives the
        // unreadable-clip message and leaves playing false.
        ShadowMediaPlayer.addException(DataSource.toDataSource(FilePaths.RECORD_PATH), new IOException("unreadable"));
        popup.playButton.performClick();
        assertEquals("无法读取录音", ShadowToast.getTextOfLatestToast());
        assertFalse(popup.playing);
    }
    
    @Test
    public void finishStopsAndHandsOverTheRecording()
    {
        startRecording();
        // Finish during a recording stops it, dismisses the popup, and reports only the recording
        // path.
        popup.finishButton.performClick();
        assertFalse(popup.recording);
        assertFalse(popup.isShowing());
        assertEquals(Arrays.asList(FilePaths.RECORD_PATH), results);
    }
    
    @Test
    public void cancelStopsDismissesAndTellsTheCaller()
    {
        startRecording();
        popup.cancelButton.performClick();
        assertFalse(popup.recording);
        assertFalse(popup.isShowing());
        assertEquals(Arrays.asList("cancel"), results);
        // After a cancel, show builds a new popup. Keeping it in the field lets teardown clean up
        // the one that is still showing.
        RecordPopup next = show(1);
        assertNotSame(popup, next);
        popup = next;
    }
}
