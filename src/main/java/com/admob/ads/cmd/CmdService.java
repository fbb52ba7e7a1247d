/*
 * Runs one media command at a time as a bound foreground service and shows its progress in an
 * ongoing notification. processCmd builds the command from FfCmd and wraps it so an optional input
 * descriptor is closed afterwards, then hands it to AsyncCmdExecutor. Its callbacks, the event-bus
 * handlers and the close action all clear the running flag, drop pending refreshes and call
 * stop(). While a job runs, a main-thread handler re-posts REFRESH every second to rebuild the
 * notification and push getProgress() to the static EventListener. The static isServiceRunning
 * flag is the single gate against overlapping jobs and also decides whether onUnbind stops the
 * service.
 */
package com.admob.ads.cmd;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.widget.RemoteViews;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

import mp3.cutter.ringtone.maker.trimmer.R;
import mp3.cutter.ringtone.maker.trimmer.act.MainActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.Analytics;
import unnamed.ExportFailedEvent;
import unnamed.ExportFinishedEvent;
import unnamed.FileUtils2;
import unnamed.ImageUtils;
import unnamed.Logger3;
import unnamed.MediaUtils;
import unnamed.NotificationBuilderCompat;

/**
 * CmdService is used to execute cmds in the background
 */
public class CmdService extends Service {

    public static final String CLOSE_SERVICE = "video.player.music.action_closeservice";
    public static final String CLOSE_ACTION = "video.player.music.action_close";

    public static final int ONGOING_NOTIFICATION_ID = 133;

    /**
     * Message code for the self-rescheduling notification refresh; it repeats every 1000 ms until
     * an ending path calls removeMessages(REFRESH).
     */
    private static final int REFRESH = 9;
    private static final String TAG = "CmdService";
    /**
     * Static, so one listener is shared across service instances; it is cleared in onDestroy, and
     * by clearListener only when the same object is passed, so a stale client cannot detach a
     * newer one.
     */
    static EventListener mEventListener;
    private static volatile boolean isServiceRunning = false;
    /**
     * Last value handed out by getProgress, kept so an update that yields no new number repeats
     * the previous one.
     */
    private static int returnProgress = 1;
    private final IBinder mBinder = new LocalBinder();
    private final Object serviceLock = new Object();
    /**
     * Minimum gap in milliseconds between two steps of the fake progress shown before real
     * progress arrives.
     */
    private final int minTimeMillsToIncreaseProgress = 4000;
    private final FfCmd videoKit = new FfCmd();
    /**
     * Bound to the main looper, so updateNotification and its startForeground call always run on
     * the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH:
                    updateNotification();
                    queueNextRefresh(1000);
                    break;

            }
        }
    };
    private final boolean forceStopCalled = false;
    private int mServiceStartId = -1;
    private NotificationManager nManager;
    private double fakeProgress = 1;
    private String outputFilePath = "";
    private int totalDurationInSec = 0;
    private String inputFilePath = "";
    private long lastProgressShownTime = 0;//avoid get stuck at progress 1%

    public static void clearListener(EventListener listener) {
        if (mEventListener == listener) {
            mEventListener = null;
        }
    }

    /**
     * Close the multiplexed FD when the command is finished (and not before).
     */
    private static cmd closeInputWhenDone(final cmd command, final ParcelFileDescriptor inputFd) {
        // With no descriptor there is nothing to close, so the command is returned unwrapped.
        if (inputFd == null) return command;

        // The finally block closes the descriptor whether execute returns or throws, and because
        // it runs inside execute it happens on the pool thread once the command ends, not when
        // processCmd returns.
        return new cmd() {
            @Override
            public CommandResult execute() {
                try {
                    return command.execute();
                } finally {
                    FdInput.close(inputFd);
                }
            }
        };
    }

    /**
     * Creates the low-importance, silent, vibration-free channel only once; it is called only on
     * API 26 and above, where NotificationChannel exists.
     */
    private String createNotificationChannel() {
        String channelId = "my_service";
        if (nManager.getNotificationChannel(channelId) == null) {
            String channelName = getString(R.string.channel_name_general);
            NotificationChannel chan = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
            chan.setLightColor(Color.BLUE);
            chan.enableLights(false);
            chan.setSound(null, null);
            chan.enableVibration(false);
            chan.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            nManager.createNotificationChannel(chan);
        }
        return channelId;
    }

    /**
     * Check if service is executing the cmd.
     *
     * @return true if service is running.
     */
    public static boolean isRunning() {
        return isServiceRunning;
    }

    private void queueNextRefresh(long delay) {
        // The message is obtained before removeMessages, but it is not yet queued, so only older
        // pending refreshes are dropped and at most one stays scheduled.
        Message msg = mHandler.obtainMessage(REFRESH);
        mHandler.removeMessages(REFRESH);
        mHandler.sendMessageDelayed(msg, delay);
    }

    /**
     * Rebuilds the whole notification each time and calls startForeground with the same id, which
     * replaces the one already shown.
     */
    private void updateNotification() {
        try {
            final String packageName = getPackageName();
            RemoteViews contentView = new RemoteViews(packageName, R.layout.notification_singal);
            contentView.setTextViewText(R.id.notification_textview_title, FileUtils2.getDisplayName(inputFilePath));

            // A zero duration skips the percentage text and the listener callback, which avoids
            // dividing by zero in getProgress.
            if (totalDurationInSec > 0) {
                final int progress = getProgress();
                if (mEventListener != null) {
                    mEventListener.onProgress(progress);
                }
                contentView.setTextViewText(R.id.notification_textview_em, progress + "% " + getString(R.string.progress_processing));
            }

            //Action close to close foreground notification.
            ComponentName cn = new ComponentName(this, CmdService.class);
            // Explicit component so the close tap reaches this service's onStartCommand, which
            // routes it to handleCommand.
            Intent close = new Intent(CLOSE_ACTION);
            close.setComponent(cn);
            contentView.setOnClickPendingIntent(R.id.notification_imagebutton_close_colorful,
                    PendingIntent.getService(this, 0, close, PendingIntent.FLAG_IMMUTABLE));

            Notification.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder = NotificationBuilderCompat.create(this, createNotificationChannel());
            } else {
                builder = new Notification.Builder(this);
            }
            builder.setSmallIcon(R.drawable.ic_aud)
                    .setAutoCancel(false)
                    .setOngoing(true);

            //Action to open the main activity
            Intent contentIntent = new Intent(this, MainActivity.class);
            PendingIntent contentPendingIntent = PendingIntent.getActivity(this, 0, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            contentView.setOnClickPendingIntent(R.id.notification_singal_whole_layout, contentPendingIntent);

            builder.setVisibility(Notification.VISIBILITY_PUBLIC);

            Notification foregroundNotification = builder.build();
            // The custom layout is assigned after build(), so it replaces whatever content view
            // the builder produced.
            foregroundNotification.contentView = contentView;

            startForeground(ONGOING_NOTIFICATION_ID, foregroundNotification);
        } catch (NoSuchMethodError err) {
            Logger3 logger = ImageUtils.defaultOptions;
        } catch (Exception ex) {
            Logger3 logger = ImageUtils.defaultOptions;
        }
    }

    /**
     * Get the input file path
     *
     * @return the input file path.
     */
    public String getInputFilePath() {
        return inputFilePath;
    }

    /**
     * @return true if the service is running a process
     */
    public boolean getIsProcessRunning() {
        synchronized (serviceLock) {
            return isServiceRunning;
        }
    }

    /**
     * Get the progressing time
     *
     * @return the progressing time(Milliseconds) of a process.
     */
    public int getProcessedTime() {
        // getProgress treats this value as milliseconds of media already processed.
        if (videoKit != null && isServiceRunning) {
            return videoKit.getProgress();
        }
        return 0;
    }

    /**
     * Get the progress of current transcoding job.
     *
     * @return the percentage progress(0-99) of a process
     */
    public int getProgress() {
        if (isServiceRunning && totalDurationInSec > 0) {
            int processedTimeInSec = getProcessedTime() / 1000;
            // Example: 50000 ms processed of a 200 s job gives 50 / 200 * 100 = 25.
            int progress = (int) (processedTimeInSec / (float) totalDurationInSec * 100);

            // An out-of-range value returns 1 without touching returnProgress or fakeProgress.
            if (progress > 100 || progress < 0) {
                //Should not display
                return 1;
            }

            if (progress > 0) {
                // Real progress is capped at 99 so 100% is never shown before completion, and
                // fakeProgress is synced so a later zero reading continues from here.
                progress = Math.min(progress, 99); //before reach 100%, set to max as 99%
                returnProgress = progress;
                fakeProgress = returnProgress;
            } else {
                //shows false "1%: Processing.." when command actually did not started yet.

                long now = System.currentTimeMillis();
                // While the real reading is still 0, the fake value steps at most once per 4000
                // ms; since lastProgressShownTime is reset to 0 per job, the first refresh steps
                // at once, for example from 1 to 2.
                if (now - minTimeMillsToIncreaseProgress > lastProgressShownTime) {
                    lastProgressShownTime = now;
                    //increase fake progress with speed control for a better experience
                    double speedFactor = 1.0;
                    // Steps shrink as the value grows: 1.0 up to 10, then 0.9, 0.7, 0.5 and 0.3,
                    // and 0.1 above 50, so the bar slows down instead of reaching 99 early.
                    if (fakeProgress > 50) {
                        speedFactor = 0.1;
                    } else if (fakeProgress > 40) {
                        speedFactor = 0.3;
                    } else if (fakeProgress > 30) {
                        speedFactor = 0.5;
                    } else if (fakeProgress > 20) {
                        speedFactor = 0.7;
                    } else if (fakeProgress > 10) {
                        speedFactor = 0.9;
                    }
                    fakeProgress += speedFactor;
                }
                fakeProgress = Math.min(fakeProgress, 99);
                // Truncation means 10.9 is shown as 10.
                returnProgress = (int) fakeProgress;
            }

            return returnProgress;
        }
        return 0;
    }

    /**
     * Handle action close service from notification with remoteView
     *
     * @param action the notification intent action
     */
    public void handleCommand(String action) {

        // Only CLOSE_ACTION is acted on; onStartCommand passes only non-null actions here.
        switch (action) {
            case CLOSE_ACTION:

                synchronized (serviceLock) {
                    // The flag is cleared first so processCmd and onUnbind already see the service
                    // as idle while cancelling.
                    isServiceRunning = false;
                }

                mHandler.removeMessages(REFRESH);

                if (videoKit != null && videoKit.isRunning()) {
                    videoKit.cancel();
                }

                stop();
                break;
            default:
                break;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registers this instance so its @Subscribe methods receive posted events on the main
        // thread; onDestroy unregisters it.
        Analytics.getInstance().register(this);
        nManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    @Override
    public void onDestroy() {
        // Dropping the static listener keeps a destroyed service from pushing progress to a
        // client.
        mEventListener = null;

        mHandler.removeMessages(REFRESH);

        if (videoKit != null && videoKit.isRunning()) {
            videoKit.cancel();
        }

        Analytics.getInstance().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExportFinished(ExportFinishedEvent event) {

        synchronized (serviceLock) {
            isServiceRunning = false;
        }

        mHandler.removeMessages(REFRESH);

        // Notify the media scanner of the generated file in order to be seen by Android
        if (outputFilePath != null && !outputFilePath.isEmpty()) {
            MediaUtils.scanMedia(getApplicationContext(), new File(outputFilePath), false);
        }

        stop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String msg) {
        // Any other string event is ignored; CLOSE_SERVICE stops the job through stop(), which
        // also cancels a running command.
        if (msg != null && msg.equals(CLOSE_SERVICE)) {
            synchronized (serviceLock) {
                isServiceRunning = false;
            }

            stop();
        }
    }

    @Override
    public void onRebind(Intent intent) {
        // A client is returning to the interface.
    }

    /**
     * Executes commands asynchronously.
     *
     * @param inputVideos     array list of path of input videos
     * @param outputVideoPath output video path
     * @param inputOptions    command options(as those -ss input option) for input file
     * @param filterOptions   command options for avfilter
     * @param duration        total duration in second
     * @param inputFdToKeep   file descriptor of the input, closed when the command finishes
     * @return true if execution started
     */
    public boolean processCmd(final ArrayList<String> inputVideos, final String outputVideoPath, String inputOptions, String filterOptions, int duration, ParcelFileDescriptor inputFdToKeep) {

        // Check and set happen under one lock, so two concurrent callers cannot both start; the
        // loser gets a toast and its descriptor is closed, because ownership passed to this
        // method.
        synchronized (serviceLock) {
            if (isServiceRunning) {
                Toast.makeText(this, R.string.progress_processing, Toast.LENGTH_LONG).show();
                FdInput.close(inputFdToKeep);
                return false;
            }

            isServiceRunning = true;
        }

        // Stays false unless the executor was submitted, which drives the cleanup below.
        boolean ok = false;

        try {
            if (inputVideos == null || inputVideos.isEmpty()) {
                throw new IllegalArgumentException("Input paths cannot be null or empty");
            }

            final String[] inputPaths = inputVideos.toArray(new String[inputVideos.size()]);
            // Job state below is assigned only after the command builds, so a failed build leaves
            // the previous paths untouched.
            cmd cmd = closeInputWhenDone(videoKit.createCommand()
                    .inputOptions(inputOptions)
                    .inputPaths(inputPaths)
                    .overwrite()
                    .extraCommand(filterOptions)
                    .outputPath(outputVideoPath)
                    .build(), inputFdToKeep);

            outputFilePath = outputVideoPath;
            totalDurationInSec = duration;
            inputFilePath = inputVideos.get(0);
            // Progress state is static or per-instance and survives between jobs, so it is reset
            // to start the fake bar at 1 for each new command.
            returnProgress = 1;
            fakeProgress = 1;
            lastProgressShownTime = 0;

            // Both callbacks run on the main thread; each clears the flag and refresh before
            // posting its event and stopping the service.
            new AsyncCmdExecutor(cmd, new cmdProcessListener() {
                @Override
                public void onSuccess(String filepath) {
                    synchronized (serviceLock) {
                        isServiceRunning = false;
                    }
                    mHandler.removeMessages(REFRESH);

                    Analytics.getInstance().post(new ExportFinishedEvent());
                    stop();
                }

                @Override
                public void onFailure(int exitCode) {
                    synchronized (serviceLock) {
                        isServiceRunning = false;
                    }
                    mHandler.removeMessages(REFRESH);

                    Analytics.getInstance().post(new ExportFailedEvent());
                    stop();
                }
            }).execute();

            ok = true;

            //Start the periodic progress notification updates
            queueNextRefresh(200);
            updateNotification();

        } catch (RuntimeException ex) {
            // The command could not be started; cleaned up below
        }

        // Reached when the input list is empty, the build throws, or submission is rejected after
        // shutdown(); the wrapper never ran in those cases, so the descriptor is closed here.
        if (!ok) {
            synchronized (serviceLock) {
                isServiceRunning = false;
            }

            mHandler.removeMessages(REFRESH);

            FdInput.close(inputFdToKeep);
        }

        return ok;
    }

    /**
     * Executes commands asynchronously.
     *
     * @param inputVideos     array list of path of input videos
     * @param outputVideoPath output video path
     * @param filterOptions   command options
     * @param duration        total duration in second
     * @return true if execution started
     */
    public boolean processCmd(final ArrayList<String> inputVideos, final String outputVideoPath, String filterOptions, int duration, ParcelFileDescriptor inputFdToKeep) {
        // Overload without input options; passes null for them.
        return processCmd(inputVideos, outputVideoPath, null, filterOptions, duration, inputFdToKeep);
    }

    /**
     * Executes commands asynchronously.
     *
     * @param inputVideos     array list of path of input videos
     * @param outputVideoPath output video path
     * @param filterOptions   command options
     * @param duration        total duration in second
     * @return true if execution started
     */
    public boolean processCmd(final ArrayList<String> inputVideos, final String outputVideoPath, String filterOptions, int duration) {
        // Overload for jobs with no descriptor to keep open.
        return processCmd(inputVideos, outputVideoPath, filterOptions, duration, null);
    }

    /**
     * Used to set the progress listener
     *
     * @param listener the notified listener
     */
    public void setListener(EventListener listener) {
        // Static field, so setting a listener replaces it for every service instance.
        mEventListener = listener;
    }

    /**
     * Stop the ffmpeg cmd thread and notification.
     */
    public void stop() {
        synchronized (serviceLock) {
            if (videoKit != null && videoKit.isRunning()) {
                // Cancels the running command, which the executor then reports through onFailure
                // or onSuccess.
                videoKit.cancel();//cancel thread executor
            }
            isServiceRunning = false;
            mHandler.removeMessages(REFRESH);
            // A bound client keeps the service alive past stopSelf, so the ongoing notification
            // is taken down here.
            stopForeground(STOP_FOREGROUND_REMOVE);

            // stopSelf with the latest start id stops the service only if no newer start request
            // has arrived since.
            stopSelf(mServiceStartId);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Remembered so stop() ends only the start request it knows about.
        mServiceStartId = startId;

        if (intent != null) {
            String action = intent.getAction();
            if (action != null) {
                handleCommand(action);
            }
        }
        // The system does not recreate the service after killing its process, so an interrupted
        // job is not resumed.
        return START_NOT_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // An unbound client leaves a running job alive; returning true asks the system to call
        // onRebind when a client binds again.
        if (isServiceRunning) {
            return true;
        }
        stop();
        return true;
    }

    /**
     * Interface to be used to listen to processing updates.
     */
    public interface EventListener {
        /**
         * The update for the task processing.
         *
         * @param progress represented by (0-100)%.
         */
        void onProgress(int progress);
    }

    /**
     * Gives in-process clients a direct reference to the service for processCmd, setListener and
     * progress queries.
     */
    public class LocalBinder extends Binder {
        public CmdService getService() {
            return CmdService.this;
        }
    }
}
