/*
 * Runs the audio editor screen. onCreate fetches a CutterViewModel from the model store, builds
 * the marker and export controllers around it, binds the views, registers itself as the model's
 * editor, and then turns the launch intent into a file to load or a recording to start. From then
 * on, updateUi and the narrower update methods copy the selection, mode, settings and playback
 * state into the graph, minimap, grips, time labels and buttons, writing a view only when its
 * value changed. Buttons, keys, menu items and the time dialog edit the selection held in the
 * shared ViewportScroller and then call onSelectionChanged. bindViews must run before any update
 * method, because they all use the bound views.
 */
package mp3.cutter.ringtone.maker.trimmer.cutter;

import androidx.fragment.app.FragmentManager;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.TooltipCompat;
import androidx.core.content.IntentCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import java.io.File;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Locale;

import mp3.cutter.ringtone.maker.trimmer.act.PermissionActivityWithEventBus;
import mp3.cutter.ringtone.maker.trimmer.widgets.RepeatingImageButton;

import unnamed.AlertDialogBuilder2;
import unnamed.AlertParams;
import unnamed.AudioDecoder;
import unnamed.AudioEditorState;
import unnamed.AudioMarkerController;
import unnamed.AudioPreviewController;
import unnamed.AudioSettings;
import unnamed.BandUtils;
import unnamed.CallbackWrapper;
import unnamed.CutterViewModel;
import unnamed.EditPoint;
import unnamed.EditorActionListener;
import unnamed.EditorCallback;
import unnamed.EditorHost2;
import unnamed.EditorListener;
import unnamed.ExportController;
import unnamed.FragmentUtils;
import unnamed.ImageUtils;
import unnamed.LevelHistory;
import unnamed.LiveDataObserver;
import unnamed.MediaUtils;
import unnamed.PathUtils;
import unnamed.PermissionHelper;
import pub.devrel.easypermissions.AfterPermissionGranted;
import unnamed.PlaybackClock;
import unnamed.ProgressFragment;
import unnamed.ProgressTracker;
import unnamed.PurchaseRequestBuilder;
import unnamed.SavingPoint;
import unnamed.TaskDispatcher;
import unnamed.TimeEditListener;
import unnamed.TrimPlan;
import unnamed.TrimmedAudioFragment;
import unnamed.UnsavedState;
import unnamed.ViewportScroller;

/**
 * Editor screen: shows the waveform of an audio file and lets the user
 * select the part to keep or remove.
 */
public class ActivityAudioEditor extends PermissionActivityWithEventBus implements EditorListener {
    /**
     * Passed as the second argument to AlertDialogBuilder2 in showTimeEditDialog.
     */
    public static final int defaultValue = 0;

    /**
     * Set once in onCreate. The activity stores itself in model.editor and clears it in onDestroy.
     */
    public CutterViewModel model;
    /**
     * The same object as model.playback. Its state holds the selection start (leftLevel) and end
     * (rightLevel) in seconds, plus the undo and redo stacks used by the menu.
     */
    public ViewportScroller selection;
    /**
     * Created once in onCreate. bindViews points it at the new graph and grips every time the
     * layout is inflated.
     */
    public AudioMarkerController markerController;
    public ExportController exportController;
    public View rootView;
    /**
     * All view fields are reassigned by bindViews, so after a configuration change they refer to
     * the new layout only once bindViews has run again.
     */
    public EditorGraphView graphView;
    public MarkerGripView startGrip, endGrip;
    public MiniMapView miniMap;
    public TextView hintView;
    public TextView infoView, startTimeView, endTimeView, durationView;
    public ImageButton playButton, setStartButton, setEndButton;
    public ImageView zoomInButton, zoomOutButton;
    public MaterialButton trimModeButton, removeModeButton, silenceButton;

    /**
     * Registered with the back dispatcher in onCreate. updateSetButtons keeps it enabled only
     * while hasChanges is true.
     */
    public LiveDataObserver backCallback;
    public Dialog dialog;
    /**
     * Uptime of the last accessibility announcement, used to throttle announceSelection to one
     * call per 500 ms.
     */
    public long lastAnnounceMillis;
    /**
     * Posted to the graph while playing. It is removed before every repost, on rebind and on
     * destroy, so at most one is pending at a time.
     */
    public final EditorCallback playheadUpdater = new EditorCallback(this, (byte) 1);
    public final EditorHost2 markerListener = new EditorHost2(this, (byte) 1);
    public final PurchaseRequestBuilder exportListener = new PurchaseRequestBuilder(this, (byte) 2);

    /**
     * Rounds to hundredths and clamps negative input to zero. Hours appear only when nonzero. For
     * example, 3725.456 s gives 372546 hundredths and 3725 whole seconds, so the output is
     * "01:02:05.46", while 65.5 s gives "01:05.50". Locale.ENGLISH keeps the digits ASCII.
     */
    public static String formatTime(double seconds) {
        long hundredths = Math.round(Math.max(0, seconds) * 100);
        long total = hundredths / 100;
        long hrs = total / 3600;
        if (hrs > 0) {
            return String.format(Locale.ENGLISH, "%02d:%02d:%02d.%02d", hrs,
                (total / 60) % 60, total % 60, hundredths % 100);
        }
        return String.format(Locale.ENGLISH, "%02d:%02d.%02d",
            (total / 60) % 60, total % 60, hundredths % 100);
    }

    /**
     * Bails out after requesting storage permission when it is missing; code 123 links the request
     * to this method. Otherwise it reads the intent into a PathUtils request, works out a decision
     * code from the model's state, maps that code through BandUtils.ordinal, and either opens the
     * recorder, closes with a toast, or continues.
     */
    @AfterPermissionGranted(123)
    private void openWithStoragePermission() {
        if (!PermissionHelper.hasStorage(this)) {
            PermissionHelper.requestStorage(this);
            return;
        }

        // Stays null when no usable source is found, which leads to decision 3.
        PathUtils request = null;
        Intent intent = getIntent();
        if (intent != null) {
            if (Intent.ACTION_SEND.equals(intent.getAction())) {
                Object stream;
                // On API 34 and later IntentHelper reads the stream. Older levels read the
                // parcelable and drop anything that is not a Uri, so the cast below cannot fail.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    stream = IntentCompat.getParcelableExtra(intent, Intent.EXTRA_STREAM, Uri.class);
                } else {
                    stream = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                    if (!(stream instanceof Uri)) {
                        stream = null;
                    }
                }
                Uri audioUri = (Uri) stream;
                if (audioUri != null) {
                    request = new PathUtils(audioUri.toString(), "", "", false);
                }
            } else {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    // The recording source makes a request with a null path and isNew set to true.
                    String source = extras.getString(FragmentUtils.SOURCE_KEY, "");
                    if (FragmentUtils.SOURCE_RECORD.equals(source)) {
                        // Handle recording source
                        request = new PathUtils(null, "", "", true);
                    } else {
                        String path = extras.getString("url");
                        // A missing or empty "url" leaves request null.
                        if (path != null && !path.isEmpty()) {
                            String title = extras.getString("title");
                            if (title == null) title = "";
                            // Drop the trailing part of the title that repeats it
                            String displayName = PathUtils.fileNameFromUrl(path);
                            // Applies only when the title is strictly longer than the file name,
                            // so the trimmed title is never empty. The match ignores case: a title
                            // of "Intro TRACK" with the file name "track" becomes "Intro ".
                            if (!displayName.isEmpty() && title.length() > displayName.length()
                                && title.toLowerCase(Locale.ROOT)
                                .endsWith(displayName.toLowerCase(Locale.ROOT))) {
                                title = title.substring(0, title.length() - displayName.length());
                            }
                            request = new PathUtils(path, title, "", false);
                        }
                    }
                }
            }
        }

        // Starts as 2. That value survives when a new-recording request arrives and there is no
        // source to restore.
        int decision = 2;
        if (request != null) {
            final boolean isNew = request.isNew;
            CutterViewModel model = this.model;
            // The model keeps started across calls, so a later call never reloads the file. It
            // reports 1 unless there is no source and the request is a new recording.
            if (model.started) {
                // Already started
                if (model.sourceUri != null || !isNew) {
                    decision = 1;
                } else {
                    decision = 2;
                }
            } else {
                // Set before any loading, so a repeated call goes through the branch above.
                model.started = true;
                String audioPath = model.sourceUri;
                // A previously stored source is reused if it is still reachable, meaning a content
                // Uri or an existing file. That load passes true as its fourth argument, where a
                // fresh request passes false.
                if (audioPath != null) {
                    Uri audioUri = Uri.parse(audioPath);
                    if ("content".equals(audioUri.getScheme()) || new File(audioPath).isFile()) {
                        model.loadFile(audioPath, model.title, model.artist, true, false);
                        decision = 1;
                    } else if (!isNew) {
                        String url = (String) request.path;
                        // A null path gives 3. A path that is neither a content Uri nor an
                        // existing file gives 4.
                        if (url == null) decision = 3;
                        else {
                            Uri audioUri2 = Uri.parse(url);
                            if ("content".equals(audioUri2.getScheme()) || new File(url).isFile()) {
                                model.loadFile((String) request.path, (String) request.title, (String) request.artist, false, false);
                                decision = 1;
                            } else {
                                decision = 4;
                            }
                        }
                    }
                } else if (!isNew) {
                    String url = (String) request.path;
                    if (url == null) decision = 3;
                    else {
                        Uri audioUri2 = Uri.parse(url);
                        if ("content".equals(audioUri2.getScheme()) || new File(url).isFile()) {
                            model.loadFile((String) request.path, (String) request.title, (String) request.artist, false, false);
                            decision = 1;
                        } else {
                            decision = 4;
                        }
                    }
                }
            }
        } else {
            decision = 3;
        }
        int action = BandUtils.ordinal(decision);
        if (action == 1) {
            // Opens the recorder only when no fragment tagged "recorder" exists yet, so calling
            // this again does not stack a second recorder.
            FragmentManager fm = getSupportFragmentManager();
            if (fm.findFragmentByTag("recorder") == null) {
                File recFile = null;

                CutterViewModel model = this.model;
                try {
                    // If the directory cannot be made, createTempFile throws and recFile stays
                    // null. That leads to the toast and finish below.
                    String dirName = "MP3cutter/Temp";
                    File sdDir = new File(ImageUtils.getPublicDirectory(112, dirName));
                    if (!sdDir.exists()) sdDir.mkdirs();
                    // Kept in model.recordFile as well; updateTitle checks it to choose the
                    // recording title.
                    recFile = model.recordFile = File.createTempFile("rec", ".mp3", sdDir);
                } catch (IOException e1) {
                    // recFile stays null and is reported below
                }

                if (recFile == null) {
                    Toast.makeText(this, 2131887184, Toast.LENGTH_SHORT).show();
                    finish();
                } else if (!fm.isStateSaved()) {
                    Bundle args = new Bundle();
                    AudioEditorState recorder = new AudioEditorState();
                    String file = recFile.getAbsolutePath();
                    args.putString("recFile", file); // Pass the recording output file
                    recorder.setArguments(args);
                    recorder.show(fm, "recorder");
                }
            }
        } else if (action == 3) {
            // Both failure branches return, so updateTitle and eventBus.flush below run only when
            // the editor stays open.
            Toast.makeText(this, 2131887193, Toast.LENGTH_SHORT).show();
            finish();
            return;
        } else if (action != 0) {
            Toast.makeText(this, 2131887094, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        updateTitle();

        getSupportFragmentManager().executePendingTransactions();
    }

    // Announces the moved marker and its time, at most twice a second
    public final void announceSelection(boolean start) {
        long now = SystemClock.uptimeMillis();
        // Any call within 500 ms of the last announcement is dropped without updating the
        // timestamp, so a rapid series announces only its first move in each window.
        if (now - lastAnnounceMillis < 500) return;
        lastAnnounceMillis = now;
        String which = getString(start ? 2131887130 : 2131887085);
        ViewportScroller scroller = this.selection;
        double timeSec = start ? scroller.state.leftLevel : scroller.state.rightLevel;
        // Seconds become rounded milliseconds for formatDuration; for example, 12.3456 s becomes
        // 12346 ms.
        String time = ImageUtils.formatDuration(Math.round(timeSec * 1000.0));
        graphView.announceForAccessibility(getString(2131887105, which, time));
    }

    /** Inflates the layout and binds all views; called on create and on configuration changes. */
    public final void bindViews() {
        // Removes the pending playhead updater from the old graph before the content is replaced;
        // otherwise the old view would keep running it.
        if (graphView != null) graphView.removeCallbacks(playheadUpdater);
        setContentView(2131492899);
        setSupportActionBar((MaterialToolbar) findViewById(2131297436));
        ActionBar ab = getSupportActionBar();
        if (ab != null) { ab.setElevation(0f); ab.setDisplayHomeAsUpEnabled(true); }
        rootView = findViewById(2131297230);

        // Wire up the waveform, markers and minimap.
        graphView = findViewById(2131297524);
        // The graph shares model.progressTracker, the same ProgressTracker that updateZoomControls and
        // updateGrips use to convert times to pixels.
        graphView.setViewport(this.model.progressTracker);
        graphView.setListener(this);

        startGrip = findViewById(2131297339);
        endGrip = findViewById(2131296754);
        EditorGraphView graph = graphView;
        MarkerGripView[] markers = { startGrip, endGrip };
        AudioMarkerController controller = this.markerController;
        // Drag state is reset along with the view references, so a drag started on the old views
        // does not carry over to the new ones.
        controller.graphView = graph;
        controller.startMarker = markers[0];
        controller.endMarker = markers[1];
        controller.activeGrip = null;
        controller.dragging = false;
        controller.activeMarker = -1;
        // Each grip reports to the controller. Both are focusable in touch mode so that seekStep's
        // requestFocus can move focus to them.
        for (int i = 0; i < 2; i++) {
            MarkerGripView grip = markers[i];
            grip.setListener(controller);
            grip.setFocusableInTouchMode(true);
        }

        miniMap = findViewById(2131296990);
        miniMap.setListener(new CallbackWrapper(this, (byte) 0));

        hintView = findViewById(2131296926);
        infoView = findViewById(2131296900);
        durationView = findViewById(2131297273);
        startTimeView = findViewById(2131297341);
        // EditorActionListener takes a byte code that selects the action. Every clickable view in
        // this method gets its own code.
        startTimeView.setOnClickListener(new EditorActionListener(this, (byte) 8));
        endTimeView = findViewById(2131296757);
        endTimeView.setOnClickListener(new EditorActionListener(this, (byte) 9));

        RepeatingImageButton mrl = findViewById(2131296586), mrr = findViewById(2131296585),
            mfrw = findViewById(2131296588), mrew = findViewById(2131296587);
        // The two flags give each of the four repeating buttons a different combination, which the
        // controller uses to tell them apart.
        this.markerController.bindRepeatButton(mrl, true, false);
        this.markerController.bindRepeatButton(mrr, true, true);
        this.markerController.bindRepeatButton(mfrw, false, false);
        this.markerController.bindRepeatButton(mrew, false, true);

        playButton = findViewById(2131297121);
        playButton.setOnClickListener(new EditorActionListener(this, (byte) 10));
        findViewById(2131297222).setOnClickListener(new EditorActionListener(this, (byte) 11));
        findViewById(2131296818).setOnClickListener(new EditorActionListener(this, (byte) 12));

        setStartButton = findViewById(2131296591);
        setStartButton.setOnClickListener(new EditorActionListener(this, (byte) 0));
        TooltipCompat.setTooltipText(setStartButton, getString(2131887126));
        setEndButton = findViewById(2131296590);
        setEndButton.setOnClickListener(new EditorActionListener(this, (byte) 1));
        TooltipCompat.setTooltipText(setEndButton, getString(2131887125));

        zoomInButton = findViewById(2131297539);
        zoomInButton.setOnClickListener(new EditorActionListener(this, (byte) 2));
        zoomOutButton = findViewById(2131297540);
        zoomOutButton.setOnClickListener(new EditorActionListener(this, (byte) 3));

        trimModeButton = findViewById(2131296579);
        trimModeButton.setOnClickListener(new EditorActionListener(this, (byte) 4));
        removeModeButton = findViewById(2131296584);
        removeModeButton.setOnClickListener(new EditorActionListener(this, (byte) 5));

        silenceButton = findViewById(2131296575);
        silenceButton.setOnClickListener(new EditorActionListener(this, (byte) 6));

        findViewById(2131296589).setOnClickListener(new EditorActionListener(this, (byte) 7));

        View backgroundView = findViewById(2131297436);
        View alpha = findViewById(2131296922);
        // Window insets are handled here because onCreate turns off decor fitting for the window.
        TaskDispatcher insetsListener = new TaskDispatcher(backgroundView, alpha, (byte) 0);
        ViewCompat.setOnApplyWindowInsetsListener(rootView, insetsListener);
        // After syncing the event bus, updateUi fills the newly inflated views from the model's
        // current state.
        getSupportFragmentManager().executePendingTransactions();
        updateUi();
    }

    /** True if there are unsaved changes at this point. */
    public final boolean hasChanges() {
        CutterViewModel model1 = this.model;
        // An export in progress always counts as unsaved work.
        if (model1.saveTarget != null) return true;
        // Compare the current selection, mode and settings with the last saved ones
        UnsavedState unsaved = model1.unsavedState;
        ViewportScroller playback = model1.playback;
        int trimMode = model1.history.maxSamples;
        String settings = model1.exportOptions.toKey();
        // A discarded state counts as changed. With no saving point at all, nothing counts as
        // changed.
        if (unsaved.recording) return true;
        SavingPoint saved = unsaved.point;
        if (saved == null) return false;
        double leftLevel = saved.startSeconds;
        double rightLevel = saved.endSeconds;
        int savedTrimMode = saved.trimMode;
        LevelHistory selState = playback.state;
        // Endpoints are compared with a tolerance of 0.001 s. A saved start of 10.0 against a
        // current 10.0004 counts as unchanged, while 10.002 counts as changed. A different trim
        // mode or settings key also counts.
        return ((
            (trimMode != savedTrimMode)
         || Math.abs(selState.leftLevel - leftLevel) > 0.001
         || Math.abs(selState.rightLevel - rightLevel) > 0.001)
           || !saved.settingsKey.equals(settings)
        );
    }

    /** Updates the minimap and the zoom buttons. */
    public final void updateZoomControls() {
        ProgressTracker t = this.model.progressTracker;
        updateGrips();
        MiniMapView thumb = miniMap;
        // span is the visible length, widthPx / zoom, in the viewport's time unit. For example,
        // 1000 px at zoom 50 shows 20 units. The thumb redraws only when offset or span changed.
        double offset = t.scrollSeconds, span = t.widthPx / t.pxPerSecond;
        if (offset != thumb.selectionStart || span != thumb.selectionLength) {
            thumb.selectionStart = offset;
            thumb.selectionLength = span;
            thumb.invalidate();
        }
        // The minimap is hidden when the whole duration fits in view, with 1e-9 of slack.
        miniMap.setVisibility(this.model.isFileOpen()
            && !(t.widthPx / t.pxPerSecond >= t.duration - 1e-9) ? View.VISIBLE : View.GONE);
        // The tiny relative margins disable a button at its limit despite float rounding. With a
        // maxZoom of 200, zoom in stays enabled only while zoom is below about 199.9999998.
        zoomInButton.setEnabled(
            this.model.isFileOpen() && t.pxPerSecond < t.maxZoom() * 0.999999999);
        zoomOutButton.setEnabled(
            this.model.isFileOpen() && t.pxPerSecond > t.minZoom() * 1.000000001);
    }

    // Places a grip by translation so that its anchor lands on scrX; hides it
    // when the anchor is outside the graph.
    public final void positionGrip(MarkerGripView grip, float scrX, int topY) {
        float anchorOffset = grip.getAnchorOffsetPx();
        // The grip stays visible while its anchor band overlaps the graph. With a width of 1080
        // and an anchor of 12, scrX = -5 is visible at a translation of -17, but scrX = 1095 is
        // hidden because 1083 > 1080. A hidden grip's translation is reset to 0.
        boolean visible = scrX + anchorOffset >= 0 && scrX - anchorOffset <= graphView.getWidth();
        grip.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        grip.setTranslationX(visible ? scrX - anchorOffset : 0f);
        grip.setTranslationY(topY);
    }

    // Positions the two grip views at the current selection endpoints:
    // the start grip below the ruler, the end grip at the bottom of the graph.
    public final void updateGrips() {
        final CutterViewModel m = this.model;
        ProgressTracker t = m.progressTracker;
        // Both grips are hidden when there is no audio, the duration is zero or the width is zero,
        // because timeToPx gives no usable position then.
        if (!(m.isFileOpen() && t.duration > 0.0 && t.widthPx > 0)) {
            startGrip.setVisibility(View.INVISIBLE);
            endGrip.setVisibility(View.INVISIBLE);
            return;
        }
        int topY = graphView.getRulerHeightPx();
        // Convert the endpoint's time to a local screen x and park each grip
        float scrX = t.timeToX(selection.state.leftLevel);
        positionGrip(startGrip, scrX, topY);
        scrX = t.timeToX(selection.state.rightLevel);
        // The end grip sits at the bottom of the graph but never above the ruler. With a ruler of
        // 40, a height of 300 and a grip of 60, it lands at 240; with a height of 80, it stays at
        // 40.
        positionGrip(endGrip, scrX, Math.max(topY, this.graphView.getHeight() - endGrip.getGripHeightPx()));
    }

    /** Lets the user type the time of the start or end marker. */
    public final void showTimeEditDialog(boolean isStart) {
        // Does nothing while the model cannot be edited.
        if (!model.isEditable()) return;
        float density = getResources().getDisplayMetrics().density;
        EditText input = new EditText(this);
        // Accepts only digits, ':', '.' and ','. TimeEditListener reads the text when OK is
        // pressed.
        input.setKeyListener(DigitsKeyListener.getInstance("0123456789:.,"));
        input.setRawInputType(InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_TIME);
        input.setHint(2131887137);
        input.setSingleLine(true);
        ViewportScroller scroller = selection;
        double timeSec = isStart ? scroller.state.leftLevel : scroller.state.rightLevel;
        // Prefills the current endpoint rounded to milliseconds and places the cursor at the end.
        input.setText(ImageUtils.formatDuration(Math.round(timeSec * 1000.0)));
        input.setSelection(input.getText().length());

        FrameLayout wrapper = new FrameLayout(this);
        // Padding is given in dp and converted with the display density; at density 2.75, 24 dp
        // becomes 66 px.
        int pad = (int) (24 * density);
        wrapper.setPadding(pad, (int) (8 * density), pad, 0);
        wrapper.addView(input, new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT));

        AlertDialogBuilder2 builder = new AlertDialogBuilder2(this, defaultValue);
        builder.setTitle(isStart ? 2131887131 : 2131887086);
        builder.params.view = wrapper;
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.setPositiveButton(android.R.string.ok, new TimeEditListener(this, isStart, input));
        builder.show();
    }

    /** Refreshes the screen after the selection changed; kinds 2 and 3 scroll to the start or end. */
    public final void onSelectionChanged(int updateKind) {
        // The selection views and the menu's undo and redo state refresh before the model is
        // notified. The back callback is updated last, because hasChanges reads the new selection.
        updateTrimModeButtons();
        invalidateOptionsMenu();

        this.model.startExport();

        // Kind 1, which nudgeSelection uses while playing, and any other value leave the scroll
        // position alone.
        if (updateKind == 2) {
            graphView.scrollToTime(selection.state.leftLevel);
        } else if (updateKind == 3) {
            graphView.scrollToTime(selection.state.rightLevel);
        }
        // Else, playing so not relevant.
        updateSetButtons();
    }

    // Moves the start or end marker to the playhead
    public final void nudgeSelection(boolean isStart) {
        // Does nothing when the playhead is negative or NaN (the >= test is false for NaN), or
        // when editing is not allowed.
        if (!(this.model.getPositionSeconds() >= 0.0) || !this.model.isEditable()) return;
        double currentPos = this.model.getPositionSeconds();
        // Mode 685 is remove mode, and the one checked by removeModeButton. Trim mode requires a
        // selection of at least 0.5 s. Remove mode allows an empty selection but requires at least
        // 0.5 s to remain outside it. Both checks allow 0.0005 s of slack.
        boolean isRemoveMode = this.model.history.maxSamples == 685;
        double minLength = isRemoveMode ? 0 : 0.5;
        double maxGap = isRemoveMode ? 0.5 : 0;
        // Stays 3 when no move is attempted. A missing bounds check or a failed length check
        // therefore shows the same toast as a rejection from tryMoveTo.
        int result = 3;
        ViewportScroller m = this.selection;
        if (isStart) {
            if (m.hasBounds()) {
                double pos = ViewportScroller.clamp(currentPos, 0, m.maxExtent);
                double end = m.state.rightLevel;
                double minSpan = minLength - 0.0005;
                boolean tooShort = false;
                // When the playhead comes too close to the end, the selection shifts to keep its
                // old length. For example, in trim mode with 10–20 and the playhead at 19.8, the
                // new end is min(maxExtent, 10 + 19.8) = 29.8. If maxExtent is 25 and the playhead
                // is at 24.8, the span is only 0.2, so the move is refused.
                if (end - pos < minSpan) {
                    end = Math.min(m.maxExtent, Math.max(end - m.state.leftLevel, minLength) + pos);
                    tooShort = end - pos < minSpan;
                }
                // In remove mode with maxExtent 60, a selection of 0–59.7 leaves 0.3 s, which is
                // below 0.4995 s, so the move is refused.
                if (!tooShort && (!(maxGap > 0) || !(m.maxExtent - (end - pos) < maxGap - 0.0005))) {
                    result = m.tryMoveTo(pos, end);
                }
            }
        } else if (m.hasBounds()) {
            double pos = ViewportScroller.clamp(currentPos, 0, m.maxExtent);
            double start = m.state.leftLevel;
            double minSpan = minLength - 0.0005;
            boolean tooShort = false;
            // Mirrors the start case: the new start is pos minus the old length (at least
            // minLength), floored at 0.
            if (pos - start < minSpan) {
                start = Math.max(0, pos - Math.max(m.state.rightLevel - start, minLength));
                tooShort = pos - start < minSpan;
            }
            if (!tooShort && (!(maxGap > 0) || !(m.maxExtent - (pos - start) < maxGap - 0.0005))) {
                result = m.tryMoveTo(start, pos);
            }
        }
        if (result == 3) {
            int msgRes = isRemoveMode ? 2131887113 : 2131887124;
            Toast.makeText(this, msgRes, Toast.LENGTH_SHORT).show();
            return;
        }
        // Result 2 returns without refreshing, feedback or an announcement.
        if (result == 2) return;
        // While playing, no scroll is requested. Otherwise the graph scrolls to the endpoint that
        // moved.
        int updateKind = this.model.player.active ? 1 : (isStart ? 2 : 3);
        onSelectionChanged(updateKind);
        (isStart ? setStartButton : setEndButton).performHapticFeedback(
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? 16 : 0);
        announceSelection(isStart);
    }

    /** Refreshes the whole screen from the model; closes the editor if the file failed to load. */
    public final void updateUi() {
        final CutterViewModel model = this.model;
        // When loading failed, the editor closes and none of the views are refreshed.
        if (model.loadFailed) {
            Toast.makeText(this, 2131887094, Toast.LENGTH_LONG).show();
            finish();
        } else {
            AudioDecoder soundFile = model.decoder;
            graphView.setWaveform(soundFile);
            miniMap.setWaveform(soundFile);
            updateTitle();

            hintView.setText(2131887241);
            hintView.setVisibility(model.loading ? View.VISIBLE : View.GONE);

            ActionBar ab = getSupportActionBar();
            if (model.isFileOpen()) {
                // Microseconds become seconds and then rounded milliseconds; for example,
                // 183456789 µs becomes 183457 ms.
                double duration = model.durationMicros / 1E6;
                String durationStr = ImageUtils.formatDuration(Math.round(duration * 1000.0));
                AudioDecoder decoder = model.decoder;
                // The sample rate shows 0 when there is no decoder.
                infoView.setText(
                    getString(2131887092,
                        decoder != null ? decoder.peaks.sampleRate() : 0,
                        model.getBitrateKbps(),
                        durationStr));
                if (ab != null) {
                    // The extension loses its dots and is uppercased, so ".mp3" becomes "MP3".
                    // With no extension, the subtitle is just the duration.
                    String name = model.displayName;
                    String ext = name.substring(name.lastIndexOf('.') < 0 ? name.length() : name.lastIndexOf('.')).replace(".", "").toUpperCase(Locale.US);
                    ab.setSubtitle(ext.isEmpty() ? durationStr : getString(2131887133, durationStr, ext));
                }
            } else {
                infoView.setText("");
                if (ab != null) ab.setSubtitle(null);
            }

            updateBackCallback();

            updateGraphState();

            updateTrimModeButtons();

            updatePlayback();

            updateZoomControls();

            updateKeepScreenOn();

            updateSetButtons();

            invalidateOptionsMenu();

            // With no export running, a leftover "export_progress" fragment, such as one restored
            // after recreation, is dismissed.
            if (model.saveTarget == null) {
                ExportController exportController = this.exportController;
                ProgressFragment pf = (ProgressFragment) exportController.activity.getSupportFragmentManager()
                    .findFragmentByTag("export_progress");
                if (pf != null) pf.dismissAllowingStateLoss();
            }
        }
    }

    // Passes the (preview) audio settings to the waveform view
    public final void updateGraphState() {
        CutterViewModel model2 = this.model;
        // The preview settings win while they exist. The button highlight below always reflects
        // the saved settings.
        AudioSettings st = model2.pendingExportOptions != null ? model2.pendingExportOptions : model2.exportOptions;
        EditorGraphView g = this.graphView;
        double speed = st.speed;
        double pitch = st.pitch;
        // Volume is a percentage, so 150 gives a gain of 1.5. The graph is redrawn only when one
        // of the five values changed.
        double gain = st.volume / 100.0;
        double fadeIn = st.fadeIn;
        double fadeOut = st.fadeOut;
        if (speed != g.curveStart || pitch != g.curveEnd || gain != g.gain
            || fadeIn != g.leftOverlay || fadeOut != g.rightOverlay) {
            g.curveStart = speed;
            g.curveEnd = pitch;
            g.gain = gain;
            g.leftOverlay = fadeIn;
            g.rightOverlay = fadeOut;
            g.invalidate();
        }
        // The settings button is highlighted while any setting differs from its default.
        final AudioSettings qs = model2.exportOptions;
        // Speed and pitch count as changed when above zero, volume when not 100, and fades when
        // positive.
        final boolean audited = (qs.speed > 0.0f) || (qs.pitch > 0.0f)
            || qs.volume != 100 || qs.fadeIn > 0 || qs.fadeOut > 0;
        silenceButton.setTextColor(getColor(
            audited ? 2131100742 : 2131100753));
        ColorStateList tintRes = ColorStateList.valueOf(
                getColor(
                    audited ? 2131100742 : 2131100753));
        silenceButton.setIconTint(tintRes);
    }

    /** Changes the play button, and updates the waveform playhead. */
    public final void updatePlayback() {
        AudioPreviewController m = this.model.player;
        boolean state = m.active;
        playButton.setImageResource(state ? 2131231315 : 2131231126);
        playButton.setEnabled(this.model.isPlaybackReady());
        EditorGraphView graph = this.graphView;
        EditorCallback updater = this.playheadUpdater;
        // The updater is removed before any repost so that only one copy is pending. When stopped,
        // the playhead is drawn once at its current position instead.
        graph.removeCallbacks(updater);
        EditorGraphView graph2 = this.graphView;
        if (state) graph2.postOnAnimation(updater);
        else graph2.setPlayhead(model.getPositionSeconds());
        updateSetButtonsEnabled();
        updateKeepScreenOn();
    }

    // Shows the current selection in the graph, minimap and time labels
    public final void updateTrimModeButtons() {
        // Without audio, only the grips are updated, which hides them.
        if (!this.model.isFileOpen()) {
            updateGrips();
            return;
        }

        LevelHistory selState = selection.state;
        double leftLevel = selState.leftLevel;
        double rightLevel = selState.rightLevel;

        EditorGraphView graph = graphView;
        // The graph and minimap take the new endpoints and redraw only when they differ from the
        // cached ones.
        if (leftLevel != graph.selectionStart || rightLevel != graph.selectionEnd) {
            graph.selectionStart = leftLevel;
            graph.selectionEnd = rightLevel;
            graph.invalidate();
        }

        MiniMapView mini = miniMap;
        if (leftLevel != mini.windowStart || rightLevel != mini.windowEnd) {
            mini.windowStart = leftLevel;
            mini.windowEnd = rightLevel;
            mini.invalidate();
        }

        TextView st = startTimeView;
        String startText = formatTime(leftLevel);
        // Text is replaced only when it differs, so an unchanged label is not set again.
        if (!TextUtils.equals(st.getText(), startText)) st.setText(startText);

        TextView et = endTimeView;
        String endText = formatTime(rightLevel);
        if (!TextUtils.equals(et.getText(), endText)) et.setText(endText);

        TextView dv = durationView;
        String durText = ImageUtils.formatDuration(Math.round(this.model.getSelectionDuration() * 1000.0));
        if (!TextUtils.equals(dv.getText(), durText)) dv.setText(durText);

        updateGrips();
        updateSetButtonsEnabled();
    }

    // Builds page title
    public final void updateTitle() {
        // Shows the recording title only when there is no source path but a record file exists.
        // Otherwise the title is model.title, with " - artist" appended when the artist is not
        // empty, as in "Song - Band". The artist must not be null.
        if (!(this.model.sourceUri != null || this.model.recordFile == null)) {
            setTitle(2131887470);
            return;
        }

        CutterViewModel model = this.model;
        String artist = model.artist;
        if (artist.isEmpty()) setTitle(model.title);
        else setTitle(BandUtils.concat(new StringBuilder(), model.title, " - ", artist));
    }

    /** Shows the current trim mode in the graph, minimap and mode buttons. */
    public final void updateBackCallback() {
        int mode = this.model.history.maxSamples;
        graphView.setTrimMode(mode);
        // 682 checks the trim button and 685 checks the remove button. Any other mode leaves both
        // unchecked.
        miniMap.setRemoveMode(mode == 685);
        trimModeButton.setChecked(mode == 682);
        removeModeButton.setChecked(mode == 685);
    }

    // Seeks 5 s while playing (skipping the removed part in remove mode);
    // otherwise focuses the end or start grip and scrolls to it.
    public final void seekStep(boolean forward) {
        final AudioPreviewController m = this.model.player;
        boolean isPlaying = m.active;
        if (isPlaying) {
            // Five seconds, expressed in microseconds, forward or backward.
            long stepUs = forward ? 5_000_000L : -5_000_000L;
            TrimPlan plan = m.clip;
            PlaybackClock clock = m.engine;
            if (plan != null) {
                long endUs = plan.endUs;
                long startUs = plan.startUs;
                if (clock != null && isPlaying) {
                    m.pendingState = 0;
                    long targetUs = clock.getPosition() + stepUs;
                    long clampedUs;
                    // In remove mode, a target that lands inside the cut jumps over it in the
                    // direction of travel. With 10–20 s removed, stepping forward from 8 s targets
                    // 13 s and lands at 23 s; stepping back from 24 s targets 19 s and lands at 9
                    // s. The result is clamped to [0, durationUs].
                    if (plan.mode == 685) {
                        long adjustedUs = targetUs >= startUs && targetUs < endUs
                            ? targetUs + (stepUs < 0L ? -(endUs - startUs) : endUs - startUs)
                            : targetUs;
                        clampedUs = Math.max(0L, Math.min(plan.durationUs, adjustedUs));
                    } else {
                        // In other modes the seek is clamped to the range bounds when rangeMode is
                        // 2, and to the plan's start and end otherwise.
                        clampedUs = m.mode == 2
                            ? Math.max(m.startPosition, Math.min(m.endPosition, targetUs))
                            : Math.max(startUs, Math.min(endUs, targetUs));
                    }
                    clock.seekTo(clampedUs, true);
                }
            }
            return;
        }
        // When not playing, the keys move focus to the end or start grip and scroll the graph to
        // that endpoint.
        MarkerGripView tgt = forward ? endGrip : startGrip;
        tgt.requestFocus();
        EditorGraphView graph = this.graphView;
        ViewportScroller scroller = selection;
        double timeSec = forward ? scroller.state.rightLevel : scroller.state.leftLevel;
        graph.scrollToTime(timeSec);
    }

    /** Enables the back callback while there are unsaved changes. */
    public final void updateSetButtons() {
        LiveDataObserver callback = this.backCallback;
        // Enabled whenever hasChanges is true.
        callback.setEnabled(hasChanges());
    }

    /** Keeps the screen on while playing, loading or exporting. */
    public final void updateKeepScreenOn() {
        boolean graph = this.model.player.active;
        boolean tmp = this.model.loading;
        boolean render = this.model.saveTarget != null;
        // For example, an export alone keeps the screen on even while playback is stopped and
        // nothing is loading.
        boolean kicked = graph || tmp || render;
        if (kicked) {
            getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /** Enables the set start/end buttons only while the playhead can be used as a marker. */
    public final void updateSetButtonsEnabled() {
        boolean ok = (this.model.getPositionSeconds() >= 0) && this.model.isEditable();
        // The views are touched only when their enabled state or alpha differs from the target.
        // Disabled buttons are dimmed to 0.4 alpha.
        if (setStartButton.isEnabled() != ok
            || setStartButton.getAlpha() != (ok ? 1.0f : 0.4f)) {
            for (View b : (new View[] {setStartButton, setEndButton})) {
                b.setEnabled(ok);
                b.setAlpha(ok ? 1.0f : 0.4f);
            }
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The layout is inflated and bound again while the model, selection and controllers carry
        // over.
        bindViews();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lookup key is the default-key prefix plus the class's qualified name, so repeated
        // lookups in the same store return the same model.
        ViewModelProvider provider = new ViewModelProvider(getViewModelStore(), getDefaultViewModelProviderFactory(),
            getDefaultViewModelCreationExtras());
        String className = CutterViewModel.class.getCanonicalName();
        CutterViewModel model2 = provider.get(
            "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(className), CutterViewModel.class);
        this.model = model2;
        this.selection = model2.playback;
        this.markerController = new AudioMarkerController(model2, markerListener);
        this.exportController = new ExportController(this, model2, exportListener);
        // The result is set to OK up front, with an empty "result" extra.
        setResult(RESULT_OK, new Intent().putExtra("result", ""));

        backCallback = new LiveDataObserver(this, (byte) 0);
        getOnBackPressedDispatcher().addCallback(this, backCallback);

        // The window draws under the system bars; bindViews then applies the insets to the root
        // view.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        // Views are bound before the editor registers with the model and before a source is
        // opened, so they exist when the loading paths update the screen.
        bindViews();
        this.model.editor = this;
        openWithStoragePermission();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(2131623948, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onDestroy() {
        graphView.removeCallbacks(playheadUpdater);
        final CutterViewModel model2 = this.model;
        // model.editor is cleared only while it still points to this instance, so another
        // registered editor is not unlinked.
        if (model2.editor == this) {
            model2.editor = null;
        }
        // The busy dialog is dismissed if it is still showing when the activity is destroyed.
        Dialog waiter = this.dialog;
        if (waiter != null) {
            if (waiter.isShowing()) waiter.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Space toggles playback. '[' and ']' move the start and end markers to the playhead.
        if (keyCode == KeyEvent.KEYCODE_SPACE) {
            model.togglePlayback();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_LEFT_BRACKET) {
            nudgeSelection(true);
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_RIGHT_BRACKET) {
            nudgeSelection(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // Routed through the back dispatcher, so the unsaved-changes callback handles the up
            // button too.
            getOnBackPressedDispatcher().onBackPressed();
            return true;
        }
        if (itemId == 2131296979) {
            FragmentUtils.showFragment(getSupportFragmentManager(), new TrimmedAudioFragment(), "trimmed_audio");
            return true;
        }
        if (itemId == 2131296982) {
            String path = model.getPlayableFilePath();
            if (path != null) {
                MediaUtils.openMultiEditor(this, Collections.singletonList(path));
                return true;
            }
        } else if (itemId == 2131296986) {
            // Undo pops the latest EditPoint from leftSamples and pushes the current endpoints
            // onto rightSamples before applying it. Redo below mirrors this. An empty stack falls
            // through to the final return true.
            ViewportScroller sel = selection;
            if (sel.hasBounds()) {
                LevelHistory levels = sel.state;
                ArrayDeque undo = levels.leftSamples, redo = levels.rightSamples;
                EditPoint entry = undo.isEmpty() ? null : (EditPoint) undo.pop();
                if (entry != null) {
                    redo.push(new EditPoint(levels.leftLevel, levels.rightLevel));
                    levels.leftLevel = entry.start;
                    levels.rightLevel = entry.end;
                }
                if (entry != null) {
                    sel.setClamped(entry.start, entry.end);
                    onSelectionChanged(2);
                    return true;
                }
            }
        } else if (itemId == 2131296984) {
            ViewportScroller sel = selection;
            if (sel.hasBounds()) {
                LevelHistory levels = sel.state;
                ArrayDeque undo = levels.leftSamples, redo = levels.rightSamples;
                EditPoint entry = redo.isEmpty() ? null : (EditPoint) redo.pop();
                if (entry != null) {
                    undo.push(new EditPoint(levels.leftLevel, levels.rightLevel));
                    levels.leftLevel = entry.start;
                    levels.rightLevel = entry.end;
                }
                if (entry != null) {
                    sel.setClamped(entry.start, entry.end);
                    onSelectionChanged(2);
                    return true;
                }
            }
        } else if (itemId == 2131296981) {
            // Toggles looped preview
            CutterViewModel model2 = this.model;
            // Toggles the model's previewing flag and the player's looping together.
            // onPrepareOptionsMenu shows the flag as the item's check.
            final boolean looping = !model2.previewing;
            model2.previewing = looping;
            model2.player.setLooping(looping);
            return true;
        } else if (itemId == 2131296985) {
            final CutterViewModel m = this.model;
            AudioSettings qs = m.exportOptions;
            // The flipped flag is also saved to preferences, under the key shown.
            qs.normalize = !qs.normalize;
            m.prefs.edit().putBoolean("cutter_snap_to_silence",
                qs.normalize).apply();
            return true;
        } else if (itemId == 2131296983) {
            // Stops playback, then in remove mode queues 2 s before to 2 s after the selection
            // start, clamped to [0, outputUs]. In other modes it queues the last 2 s of the
            // selection, never before its start; for example, 10–30 s gives 28–30 s and 10–11 s
            // gives 10–11 s.
            CutterViewModel model2 = this.model;
            if (model2.isPlaybackReady()) {
                model2.stopPlayback();
                AudioPreviewController m = model2.player;
                if (m.clip != null) {
                    TrimPlan g2 = m.clip;
                    long targetUs = g2.endUs;
                    long leftUs = g2.startUs;
                    if (g2.hasMinDuration()) {
                        if (g2.mode == 685) {
                            long rewMs = 2_000_000L;
                            m.pendingState = 2;
                            long head = Math.max(0, leftUs - rewMs);
                            long tail = Math.min(g2.outputUs, leftUs + rewMs);
                            m.exportRange(head, tail);
                        } else {
                            m.pendingState = 1;
                            if (!m.exportRange(Math.max(leftUs, targetUs - 2_000_000L), targetUs)) {
                                // If the range could not be queued, pendingState returns to 0.
                                m.pendingState = 0;
                            }
                        }
                        return true;
                    }
                }
            }
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public final void onPause() {
        final CutterViewModel m = this.model;
        // Playback stops whenever the activity is paused.
        m.stopPlayback();
        super.onPause();
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem undo = menu.findItem(2131296986);
        ViewportScroller sel = selection;
        // Undo is enabled only while editing is allowed and its stack is not empty. A disabled
        // icon is drawn at alpha 90 of 255. mutate keeps the alpha change from affecting other
        // drawables loaded from the same resource.
        boolean undoable = model.isEditable() && !sel.state.leftSamples.isEmpty();
        undo.setEnabled(undoable);
        if (undo.getIcon() != null) {
            undo.getIcon().mutate().setAlpha(undoable ? 255 : 90);
        }

        MenuItem redo = menu.findItem(2131296984);
        boolean redoable = model.isEditable() && !sel.state.rightSamples.isEmpty();
        redo.setEnabled(redoable);
        if (redo.getIcon() != null) {
            redo.getIcon().mutate().setAlpha(redoable ? 255 : 90);
        }

        menu.findItem(2131296981).setChecked(model.previewing);

        menu.findItem(2131296985).setChecked(model.exportOptions.normalize);

        // The multi-editor item is shown only when the model has an edit source path.
        menu.findItem(2131296982).setVisible(model.getPlayableFilePath() != null);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Runs on every start, including after recreation and after returning from the background.
        exportController.onExportFinished();
    }
}
