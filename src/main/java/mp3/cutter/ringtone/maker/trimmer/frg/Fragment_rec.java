/*
 * Records microphone audio to a fixed file through RecMicToMp3, inside a dialog that shows a
 * ripple animation and an elapsed-time label. The record button moves the state field from IDLE to
 * RUNNING, from RUNNING to PAUSED and from PAUSED back to RUNNING. The stop button returns to IDLE
 * from RUNNING or PAUSED. When the host is AudioEditor, stopping also passes the recorded file to
 * it and removes the dialog. The start time, the paused-time fields and the handler-posted timer
 * work together so the label counts only recording time. Destroying the view stops both the timer
 * and the recorder.
 */
package mp3.cutter.ringtone.maker.trimmer.frg;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.skyfishjy.library.RippleBackground;

import java.io.File;

import mp3.cutter.ringtone.maker.trimmer.R;
import mp3.cutter.ringtone.maker.trimmer.cut.AudioEditor;
import mp3.cutter.ringtone.maker.trimmer.extras.RecMicToMp3;

public class Fragment_rec extends DialogFragment {

    /**
     * Integer codes for the recording state; state is only ever assigned one of these three.
     */
    private static final class RecordState{
        public static final int RUNNING=1;
        public static final int IDLE=2;
        public static final int PAUSED=3;
        private static final int ALL_STATES[] = {RUNNING, IDLE, PAUSED};
        protected RecordState() {

        }
    }
    /**
     * Starts IDLE, so the first record tap begins a fresh session.
     */
    int state = RecordState.IDLE;

    private RippleBackground rippleBackground;
    private TextView timerText;

    private String recordDirectory = Environment.getExternalStorageDirectory() + "/mp3cutter/record/";
    /**
     * Every session targets this same path inside recordDirectory.
     */
    private String recordFile = Environment.getExternalStorageDirectory() + "/mp3cutter/record/aby.mp3";
    private long recordStartTime = 0; // Used to calculate the lapsedtime

    private long pauseStartTime = 0;
    private long resumeStartTime = 0;
    /**
     * Running sum of the pause intervals since the last fresh start, subtracted by the timer so
     * paused time is not counted.
     */
    private long totalPausedTime = 0;

    /**
     * Created once per fragment instance, so every tap starts, pauses, resumes or stops this same
     * recorder.
     */
    private RecMicToMp3 recorder = new RecMicToMp3(recordDirectory,recordFile,32000);

    /**
     * Bound to the looper of the thread that constructs the fragment; timerRunnable is posted
     * here.
     */
    Handler handler = new Handler();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /*A simple Runnable class that update the view by the time lapsed*/
    Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            // Wall time since the start, minus accumulated pauses.
            long lapsedTime = System.currentTimeMillis() - recordStartTime - totalPausedTime;

            // The third field is hundredths of a second. For example, lapsedTime 83456 gives
            // 456/10 = 45 hundredths and 83 seconds, which is 1 minute 23, shown as "01:23:45".
            int milliseconds = (int) ((lapsedTime % 1000) / 10);
            int seconds = (int) (lapsedTime / 1000);
            int minutes = seconds / 60;
            seconds = seconds % 60;

            timerText.setText(String.format("%02d:%02d:%02d", minutes, seconds,milliseconds));
            // Reposts itself every 100 ms until removeCallbacks, so the label refreshes ten times
            // a second.
            handler.postDelayed(this, 100);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view= inflater.inflate(R.layout.frag_rec,container,false);

        // A transparent window background leaves only the layout's own views visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        rippleBackground=(RippleBackground) view.findViewById(R.id.riplebg);
        timerText=(TextView) view.findViewById(R.id.record_audio_timer);

        final FloatingActionButton fab_stop  = (FloatingActionButton) view. findViewById(R.id.fab_stop);
        final FloatingActionButton fab_rec = (FloatingActionButton) view.findViewById(R.id.fab_record);

        fab_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Taps while IDLE are ignored, so stop is never sent to a recorder that was not
                // started.
                if ((state == RecordState.RUNNING) || (state == RecordState.PAUSED)) {

                    if (recorder != null) {
                        recorder.stop();
                    }

                    /*State change*/
                    state = RecordState.IDLE;

                    /*Stop the timer*/
                    if (handler != null) {
                        handler.removeCallbacks(timerRunnable);
                    }

                    rippleBackground.stopRippleAnimation();
                    fab_rec.setImageResource(R.drawable.startrec);
                    fab_stop.setImageResource(R.drawable.stoprec);

                    // With any other host activity, the dialog stays open in IDLE after stopping.
                    if (getActivity() instanceof AudioEditor) {
                        ((AudioEditor) getActivity()).loadFroFile_music_FileAsynch(new File(recordFile).getAbsolutePath());
                        getActivity().getSupportFragmentManager().beginTransaction().remove(Fragment_rec.this).commit();
                    }
                }


            }
        });

        fab_rec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (state == RecordState.RUNNING) {

                    // Saved so the resume branch can add this pause interval to totalPausedTime.
                    pauseStartTime = System.currentTimeMillis();

                    /*Stop the timer*/
                    if (handler != null) {
                        handler.removeCallbacks(timerRunnable);
                    }

                    /*Stop the amplitude view*/
                    if (rippleBackground != null) {
                        rippleBackground.stopRippleAnimation();
                    }

                    if (recorder != null) {
                        recorder.pause();
                    }

                    /*State change*/
                    state = RecordState.PAUSED;

                    rippleBackground.stopRippleAnimation();
                    fab_rec.setImageResource(R.drawable.startrec);

                } else if (state == RecordState.PAUSED) {

                    resumeStartTime = System.currentTimeMillis();
                    // For example, pausing at 10000 ms and resuming at 13500 ms adds 3500 to the
                    // total.
                    totalPausedTime = totalPausedTime+(resumeStartTime-pauseStartTime);

                    /*Setup the timer*/
                    if (handler != null) {
                        // A delay of 0 restarts the self-repeating timer at once.
                        handler.postDelayed(timerRunnable, 0);
                    }

                    /*Setup the amplitude view*/

                    if (rippleBackground != null) {
                        rippleBackground.startRippleAnimation();
                    }

                    if (recorder != null) {
                        recorder.resume();
                    }

                    state = RecordState.RUNNING;

                    rippleBackground.startRippleAnimation();
                    fab_rec.setImageResource(R.drawable.pauserec);

                } else if (state == RecordState.IDLE) {

                    // A fresh start resets the pause total, so an earlier session's pauses cannot
                    // shorten the new count.
                    recordStartTime = System.currentTimeMillis();
                    totalPausedTime = 0;

                    /*Setup the timer*/
                    if (handler != null) {
                        handler.postDelayed(timerRunnable, 0);
                    }

                    /*Setup the amplitude view*/
                    if (rippleBackground != null) {
                        rippleBackground.setVisibility(View.VISIBLE);
                    }

                    if (recorder != null) {
                        recorder.start();
                    }

                    /*State change*/
                    state = RecordState.RUNNING;

                    rippleBackground.startRippleAnimation();
                    fab_rec.setImageResource(R.drawable.pauserec);
                    fab_stop.setImageResource(R.drawable.stoprecact);
                }

            }
        });


        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Removing the callbacks keeps the runnable from reposting and writing to timerText after
        // the view is gone. The recorder is stopped whatever the state, including IDLE.
        if (handler != null) {
            handler.removeCallbacks(timerRunnable);
        }

        if (recorder != null) {
            recorder.stop();
        }
    }


}
