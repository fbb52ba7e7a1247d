package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.skyfishjy.library.RippleBackground;

import java.io.File;

import mp3.cutter.ringtone.maker.trimmer.cutter.R;

/**
 * The cutter's recorder, shown over ActivityAudioEditor as "recorder" with the file to record to
 * under "recFile". The record button starts, pauses and resumes (FabClickListener mode 1), the
 * stop button ends the recording (mode 0); the recording then loads into the cutter and the
 * recorder closes (RunnableTask2 kind 15). recordingState is 2 before recording and after it
 * stopped, 1 while recording and 3 while paused.
 */
public final class AudioEditorState extends BaseBottomSheet {
    public int recordingState = 2;
    public Handler timerHandler;
    public Runnable timerTask;
    public RippleBackground rippleBackground;
    public TextView timerText;
    public AudioRecorder recorder;
    public long startTime;
    public long pauseTime;
    public long resumeTime;
    /** Time spent paused, taken off the timer. */
    public long pausedTotal;
    /** The finished recording, set by the recorder when it has written one. */
    public volatile String recordedPath;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cutter_recorder, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        timerText = view.findViewById(R.id.rec_timer);
        rippleBackground = view.findViewById(R.id.rec_ripple);
        FloatingActionButton recordButton = view.findViewById(R.id.rec_fab);
        FloatingActionButton stopButton = view.findViewById(R.id.rec_stop);
        timerHandler = new Handler(Looper.getMainLooper());
        timerTask = new RunnableTask2(this, (byte) 16);
        recorder = new AudioRecorder(this, new File(requireArguments().getString("recFile")));
        recordButton.setOnClickListener(new FabClickListener(this, recordButton, stopButton, (byte) 1));
        stopButton.setOnClickListener(new FabClickListener(this, recordButton, stopButton, (byte) 0));
    }

    @Override
    public void onDestroyView() {
        if (timerHandler != null) timerHandler.removeCallbacks(timerTask);
        AudioRecorder r = recorder;
        if (r != null) r.recording = false;
        super.onDestroyView();
    }
}
