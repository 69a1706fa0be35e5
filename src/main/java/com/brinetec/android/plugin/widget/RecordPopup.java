/*
 * Shows a full-screen popup that records microphone audio to FilePaths.RECORD_PATH and plays that
 * file back, driven by start, play, finish and cancel buttons. show keeps one instance in a static
 * field until dismiss clears it. The recording and playing flags keep recording and playback from
 * running together, and both operations report a numeric status instead of throwing. A handler on
 * the creating thread runs the timer task, and dismiss removes it before the popup closes.
 */
package com.brinetec.android.plugin.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brinetec.android.plugin.common.FilePaths;
import com.brinetec.android.plugin.util.ResourceUtils;
import com.brinetec.android.plugin.util.isSdCardReady;

import java.io.IOException;

@SuppressLint("ViewConstructor")
public final class RecordPopup extends PopupWindow
{
    private View contentView;
    Context context;
    RecordListener listener;
    private MediaRecorder recorder;
    private MediaPlayer player;
    public boolean recording;
    public boolean playing;
    Handler handler;
    int elapsed;
    Button cancelButton;
    Button finishButton;
    Button playButton;
    Button startButton;
    TextView timeText;
    int maxSeconds;
    Runnable timerTask;
    private static RecordPopup instance;
    
    private RecordPopup(View view, Context context, int maxSeconds)
    {
        super(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        this.maxSeconds = 5;
        this.timerTask = new TimerTaskRunnable(this);
        this.context = context;
        this.contentView = view;
        this.maxSeconds = maxSeconds;
        // new Handler() binds to the looper of the calling thread, so the popup has to be built on
        // a thread that has one, normally the UI thread.
        this.handler = new Handler();
        this.timeText = (TextView)findView("time");
        this.startButton = (Button)findView("btnStart");
        this.startButton.setOnClickListener(new StartClickListener(this));
        this.playButton = (Button)findView("btnPlay");
        this.playButton.setOnClickListener(new PlayClickListener(this));
        this.playButton.setEnabled(false);
        this.finishButton = (Button)findView("btnFinish");
        this.finishButton.setOnClickListener(new FinishClickListener(this));
        this.finishButton.setEnabled(false);
        this.cancelButton = (Button)findView("btnCancel");
        this.cancelButton.setOnClickListener(new CancelRecordClickListener(this));
    }
    
    /**
     * Returns 0 when recording began, 1 when the storage check fails, 2 while playing, 3 if
     * already recording and 4 when setup throws IOException; the checks run in that order, so a
     * popup that is playing answers 2 even if recording is also set.
     */
    private int startRecording(int maxSeconds)
    {
        if (isSdCardReady.check())
        {
            if (this.playing)
            {
                return 2;
            }
            else
            {
                if (this.recording)
                {
                    return 3;
                }
                try
                {
                    this.recorder = new MediaRecorder();
                    this.recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                    this.recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                    // Always the same path that playRecording reads from.
                    this.recorder.setOutputFile(FilePaths.RECORD_PATH);
                    this.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                    this.recorder.prepare();
                    this.recorder.start();
                    new Thread(new RecordThread(this, maxSeconds)).start();
                    this.recording = true;
                    return 0;
                }
                catch (IOException e)
                {
                    // The recorder object already exists before any call here can throw
                    // IOException, so it is released and cleared before reporting 4.
                    this.recorder.release();
                    this.recorder = null;
                    this.recording = false;
                    return 4;
                }
            }
        }
        return 1;
    }
    
    private View findView(String name)
    {
        return ResourceUtils.findViewByName(contentView, context, name);
    }
    
    public static RecordPopup show(Context context, View view, int maxSeconds, RecordListener listener)
    {
    	View recordView = ResourceUtils.inflateLayout(context, "brinetec_plugin_record");
        if (instance == null)
        {
            instance = new RecordPopup(recordView, context, maxSeconds);
            instance.setBackgroundDrawable(new BitmapDrawable());
            instance.update();
            instance.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            instance.listener = listener;
        }
        return instance;
    }
    
    /**
     * Static package-level entry point that lets other classes in this package reach the private
     * startRecording.
     */
    static int requestStartRecording(RecordPopup popup, int maxSeconds)
    {
        return popup.startRecording(maxSeconds);
    }
    
    /**
     * Returns 0 when stopped or not recording, and 1 if the recorder throws; the recorder is
     * released either way.
     */
    public final int stopRecording()
    {
        try
        {
            if (this.recording)
            {
                this.recorder.stop();
                this.recorder.release();
                this.recorder = null;
                this.recording = false;
            }
            return 0;
        }
        catch (Exception e)
        {
            // A failed stop still releases the recorder and clears the flag, so startRecording
            // will not answer 3 afterwards.
            this.recorder.release();
            this.recorder = null;
            this.recording = false;
            return 1;
        }
    }
    
    /**
     * Returns 0 when playback began, 1 while recording, 2 if already playing and 3 when the file
     * cannot be opened or prepared.
     */
    public final int playRecording()
    {
        if (this.recording)
        {
            return 1;
        }
        if (this.playing)
        {
            return 2;
        }
        else
        {
            try
            {
                this.player = new MediaPlayer();
                this.player.setDataSource(FilePaths.RECORD_PATH);
                this.player.prepare();
                this.player.start();
                this.player.setOnCompletionListener(new PlaybackCompletionListener(this));
                this.playing = true;
                return 0;
            }
            catch (IOException e)
            {
                // The player exists before any call that throws IOException, so it can be released
                // here.
                this.player.release();
                this.player = null;
                this.playing = false;
                return 3;
            }
        }
    }
    
    @Override
    public final void dismiss()
    {
        // Pending timer runs are removed before the handler is dropped, so none fires for a closed
        // popup; clearing instance lets the next show build a new one.
        this.handler.removeCallbacks(this.timerTask);
        this.handler = null;
        instance = null;
        super.dismiss();
    }
    
}
