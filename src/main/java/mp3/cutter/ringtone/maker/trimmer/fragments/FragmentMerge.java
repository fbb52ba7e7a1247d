/*
 * Lists audio files to merge into one, lets the user reorder them by dragging, and runs the job
 * through a bound CmdService. The extract button drives the flow. With fewer than two files it
 * shows a message, and without a service it binds one. onServiceConnected then installs a
 * throttled progress listener and clicks the button again. Once bound, a click either offers to
 * stop a running job or sums the durations and opens a name dialog. An "ffmpeg_excte" event hides
 * the progress text and may open a playlist dialog.
 */
package mp3.cutter.ringtone.maker.trimmer.fragments;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.util.AppUtils;

import com.admob.ads.CmdService;
import com.admob.ads.FFmpegMeta;
import com.admob.ads.ServiceUtils;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;

import mp3.cutter.ringtone.maker.trimmer.R;
import mp3.cutter.ringtone.maker.trimmer.model.AudioItem;
import mp3.cutter.ringtone.maker.trimmer.ui.BaseFragment;
import mp3.cutter.ringtone.maker.trimmer.ui.EditNameDialog;
import mp3.cutter.ringtone.maker.trimmer.ui.MergeAdapter;
import mp3.cutter.ringtone.maker.trimmer.ui.PlaylistDialog;
import mp3.cutter.ringtone.maker.trimmer.widget.recycler.drag.DragItemTouchCallback;
import mp3.cutter.ringtone.maker.trimmer.widget.recycler.drag.OnStartDragListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentMerge extends BaseFragment implements OnStartDragListener, ServiceConnection {

    public ItemTouchHelper itemTouchHelper;
    public RecyclerView recyclerView;
    public MergeAdapter adapter;
    public CmdService cmdService;
    /**
     * bitrateArgs is built once from this initial value, giving "-b:a 320k". A later change to
     * bitrate does not reach it unless bitrateArgs is rebuilt as well.
     */
    public String bitrate = "320";//default
    public String bitrateArgs = "-b:a " + bitrate + "k";
    public Button extractButton;
    public String pendingName;
    public TextView progressText;
    public ServiceUtils.ServiceToken serviceToken;
    /**
     * Time of the last progress text update, used to limit updates to about one per second.
     * Starting at 0 lets the first progress call through.
     */
    public long lastProgressTime;

    /**
     * Sum of the listed files' durations in whole seconds, recomputed by calculateTime each time
     * the name dialog is about to open.
     */
    public int totalDuration;

    /**
     * When set, the next completion event opens the playlist dialog; it is cleared as soon as it
     * is used.
     */
    public boolean playlistPending;

    public FragmentMerge() {
        totalDuration = 0;
        playlistPending = false;
    }


    /**
     * Joins the fragment decoded second, then inputCount, then the fragment decoded first, then
     * bitrateArgs, adding no separators. With three inputs, "3" sits between the two decoded
     * fragments, followed by "-b:a 320k" at the default bitrate.
     */
    public final String buildFilterCommand(int inputCount) {

        String decodedScript = AppUtils.decode("OnY9MDphPTFbYV0gLW1hcCBbYV0gLWNvZGVjOmEgbGlibXAzbGFtZSA%3D%0A");
        try {
            URLEncoder.encode(Base64.encodeToString(decodedScript.getBytes("UTF-8"), Base64.DEFAULT), "UTF-8");

        } catch (Exception e) {
            e.printStackTrace();
        }
        String encodedFlags = AppUtils.decode("LWVycl9kZXRlY3QgaWdub3JlX2VyciAtZmlsdGVyX2NvbXBsZXggY29uY2F0PW49%0A");

        return encodedFlags + inputCount + decodedScript + bitrateArgs;
    }

    public int retryCount = 0;

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        itemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the adapter, its list and the service reference across
        // configuration changes, so each new view reuses the same adapter.
        setRetainInstance(true);
        adapter = new MergeAdapter(getContext(), this);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_merge, container, false);
        recyclerView = view.findViewById(R.id.recyclerview_merge);

        DragItemTouchCallback mergeCallback = new DragItemTouchCallback(adapter);

        // The touch helper drives the drag callback built on the adapter. onStartDrag forwards
        // drag starts to it, so the helper must exist before any row asks to be dragged.
        itemTouchHelper = new ItemTouchHelper(mergeCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);


        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        progressText = view.findViewById(R.id.txt_save_progress);
        extractButton = view.findViewById(R.id.btn_xtrct);
        extractButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A merge needs at least two files; a null or one-item list only shows a message.
                if (adapter.audioList != null && adapter.audioList.size() > 1) {
                    if (cmdService != null) {
                        // isServiceRunning is a static flag on the service class. While a job
                        // runs, no new one starts, and the user may only stop the current one.
                        if (CmdService.isServiceRunning) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.setTitle(getString(R.string.operation_progrs));
                            builder.setPositiveButton(R.string.stop_operation, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (cmdService != null) {
                                        cmdService.stop();
                                    }
                                }
                            });
                            builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    dialog.cancel();
                                }
                            });
                            AlertDialog dialog = builder.create();
                            dialog.show();


                        } else {

                            if (progressText != null) {
                                progressText.setVisibility(View.GONE);
                            }

                            // Durations are summed now, so totalDuration matches the current list
                            // when the name dialog appears.
                            calculateTime();

                            FragmentManager fm = getChildFragmentManager();
                            EditNameDialog editNameDialogFragment = new EditNameDialog(FragmentMerge.this);
                            editNameDialogFragment.show(fm, "fragment_edit_name");

                        }
                    } else {

                        // With no service yet, this click only binds it. onServiceConnected clicks
                        // the button again once the binding is up, so a single tap still reaches
                        // the branches above.
                        serviceToken = ServiceUtils.bindToService(getLifecycleActivity(), FragmentMerge.this);

                    }

                } else {

                    Toast.makeText(getContext(), getString(R.string.twofileneeded), Toast.LENGTH_LONG).show();

                }
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        try {
            // Only a binding made by this fragment is undone. Errors while unbinding are printed,
            // and onDestroy still reaches super.
            if (serviceToken != null)
                ServiceUtils.unbindFromService(serviceToken);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    /**
     * Resets totalDuration to 0, then adds each existing file's duration to it in whole seconds.
     * Missing files and unreadable or non-numeric
     * metadata are skipped. Example: 185432 and 90999 add 185 + 90 = 275, because integer division
     * truncates.
     */
    void calculateTime() {
        totalDuration = 0;
        FFmpegMeta ffmpegMeta = new FFmpegMeta();
        ArrayList<AudioItem> audios = adapter.audioList;
        for (int i = 0; i < audios.size(); i++) {
            File file = new File(audios.get(i).path);
            if (file.exists()) {
                try {
                    ffmpegMeta.setDataSource(audios.get(i).path);
                    // Dividing by 1000 treats the stored value as milliseconds and truncates. A
                    // null or non-numeric value throws here, so that file adds nothing.
                    long duration = Integer.parseInt(ffmpegMeta.extractMeta("duration")) / 1000;
                    totalDuration = totalDuration + (int) duration;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // A single metadata reader is reused for every file, so it is released once after the
        // loop.
        ffmpegMeta.release();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        // Only "ffmpeg_excte" acts; the rename and delete events are accepted and ignored here.
        if (event == null) return;
        switch (event) {
            case "fileren":
                break;
            case "filedel":
                break;
            case "ffmpeg_excte":
                if (progressText != null) {
                    progressText.setVisibility(View.GONE);
                }

                if (playlistPending) {
                    playlistPending = false;
                    try {
                        // Any failure while showing the dialog is printed and dropped. The flag is
                        // already cleared, so the dialog is not retried on a later event.
                        FragmentManager supportFragmentManager = getLifecycleActivity().getSupportFragmentManager();
                        PlaylistDialog playlistFragment = new PlaylistDialog();
                        playlistFragment.show(supportFragmentManager, "playlistfrag");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {

        try {
            // A binder of another type throws on this cast. The catch swallows it and leaves
            // cmdService as it was, so no listener is set and no click is repeated.
            cmdService = ((CmdService.LocalBinder) service).getService();
            cmdService.setListener(new CmdService.EventListener() {

                @Override
                public void onProgress(int progress) {
                    long currentTime = System.currentTimeMillis();
                    // Calls less than 1000 ms after the last shown update are dropped. With an
                    // update shown at 5000 ms, a call at 5600 ms (600 ms later) is skipped, and
                    // one at 6200 ms (1200 ms later) is shown.
                    if (currentTime - lastProgressTime > 1000) {
                        // The text is set through runOnUiThread because the listener gives no
                        // guarantee that it runs on the main thread.
                        getLifecycleActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (progressText != null) {
                                    progressText.setText(getString(R.string.progres) + "(" + progress + "%)");
                                }
                            }
                        });
                        // The timestamp is recorded when the update is posted, not when the posted
                        // runnable runs.
                        lastProgressTime = currentTime;

                    }
                }

            });
            if (extractButton != null) {
                // Repeating the click now takes the bound-service branch, so the user's first tap
                // continues without a second one.
                extractButton.performClick();
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }


}
