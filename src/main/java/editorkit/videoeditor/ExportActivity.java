/*
 * Runs the export screen for one draft, whose id comes from the "draft" intent extra. The preset
 * radio group, quality toggles and frame-rate toggles feed updateSizeEstimate, which turns the
 * current selection into a file-size estimate and a passthrough hint. onStart binds
 * EditorExportService through serviceConnection, and onStop detaches exportListener from it and
 * unbinds. showPanel switches the screen between its settings, progress, result and failed views.
 * Background work is queued on exportExecutor, which runs one task at a time.
 */
package editorkit.videoeditor;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;

import com.admob.ads.editor.EditorExportService;
import com.admob.ads.editor.ExportRequest;
import com.admob.ads.editor.ExportSpec;
import com.admob.ads.editor.MediaStorePublisher;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.CheckedHandler;
import unnamed.ExportClickHandler;
import unnamed.Clip;
import unnamed.ContextualTask;
import unnamed.EditorBridge2;
import unnamed.ExportServiceConnection;
import unnamed.ExportStateListener;
import unnamed.ExportTask;
import unnamed.ExportResolution;
import unnamed.Project;
import unnamed.ThreadFactoryByte;
import unnamed.ToggleHandler;

/**
 * Экран экспорта: выбор пресета, качества и частоты кадров, оценка размера файла и панели
 * прогресса/результата экспорта, который выполняет {@link EditorExportService}.
 */
public final class ExportActivity extends AppCompatActivity {
    /**
     * The index of each value matches the button order in getSelectedFrameRate, so these two lists
     * must stay in the same order.
     */
    public static final int[] FRAME_RATES = {24, 25, 30, 60};
    public EditorBridge2 draftRepository;
    public Project project;
    public String draftId;
    public TextInputEditText nameInput;
    public RadioGroup presetGroup;
    public MaterialButtonToggleGroup qualityGroup;
    public MaterialButtonToggleGroup frameRateGroup;
    public TextView sizeText;
    public TextView passthroughHint;
    public MaterialButton startButton;
    public View settingsPanel;
    public View progressPanel;
    public LinearProgressIndicator progressBar;
    public TextView statusText;
    public TextView percentText;
    public MaterialButton cancelButton;
    public View resultPanel;
    public ImageView thumbnailView;
    public TextView pathText;
    public TextView resolutionText;
    public TextView frameRateText;
    public TextView bitrateText;
    public MaterialButton saveButton;
    public MaterialButton shareButton;
    public MaterialButton homeButton;
    public MaterialButton againButton;
    // Пресеты разрешения; индекс в списке хранится в теге радиокнопки.
    public ArrayList presets;
    /**
     * When false, the passthrough hint is hidden and updateSizeEstimate always takes the
     * bitrate-based estimate.
     */
    public boolean passthroughAllowed;
    /**
     * With a single thread, queued tasks run one after another in the order they were submitted.
     */
    public final ExecutorService exportExecutor = Executors.newSingleThreadExecutor(new ThreadFactoryByte((byte) 9));
    // Частота кадров по умолчанию в виде дроби defaultFrameRate / defaultFrameRateDenominator.
    public int defaultFrameRate = 30;
    public int defaultFrameRateDenominator = 1;
    public final ExportServiceConnection serviceConnection = new ExportServiceConnection(this);
    public final ExportStateListener exportListener = new ExportStateListener(this);
    public EditorExportService exportService;
    public ExportSpec exportSpec;
    public Uri outputUri;
    /**
     * Saved in onSaveInstanceState and restored in onCreate, so it survives recreation of the
     * activity.
     */
    public boolean following;

    /**
     * Битрейт видео для пресета и частоты кадров с поправкой на выбранное качество.
     */
    public final int estimateBitrate(ExportResolution preset, double frameRate) {
        // For example, a base of 8,000,000 becomes 4,000,000 with low quality, 16,000,000 with
        // high quality, and stays unchanged when no quality button is checked.
        double baseBitRate = ExportRequest.defaultBitRate(preset.width, preset.height, (float) frameRate);
        // Any id other than low or high, including no checked button, falls through to the factor
        // 1.0.
        int checked = qualityGroup.getCheckedButtonId();
        double factor;
        if (checked == R.id.export_quality_low) {
            factor = 0.5;
        } else if (checked == R.id.export_quality_high) {
            factor = 2.0;
        } else {
            factor = 1.0;
        }
        // The rounded double is narrowed to int, so the base times the factor has to fit in the
        // int range.
        return (int) Math.round(factor * baseBitRate);
    }

    /**
     * Выбранная частота кадров как {числитель, знаменатель} или null, если ничего не выбрано.
     */
    public final int[] getSelectedFrameRate() {
        // If no button is checked, this id matches none of the four entries and the method returns
        // null.
        int id = frameRateGroup.getCheckedButtonId();
        int[] buttonIds = {R.id.export_fps_24, R.id.export_fps_25, R.id.export_fps_30, R.id.export_fps_60};
        for (int i = 0; i < 4; i++) {
            if (buttonIds[i] == id) {
                // The denominator is always 1, so the 25 button, for example, gives {25, 1}.
                return new int[]{FRAME_RATES[i], 1};
            }
        }
        return null;
    }

    /**
     * Пресет, отмеченный в группе радиокнопок, или null.
     */
    public final ExportResolution getSelectedPreset() {
        // When nothing is checked, the id passed to findViewById is View.NO_ID, so no button is
        // found and the method returns null.
        RadioButton checked = presetGroup.findViewById(presetGroup.getCheckedRadioButtonId());
        // The button's tag must be an Integer index that is valid for presets, otherwise the cast
        // or the get call throws. presets is null until it has been filled, and then the method
        // returns null.
        return checked != null && presets != null ? (ExportResolution) presets.get((Integer) checked.getTag()) : null;
    }

    /**
     * Показывает ровно одну из панелей настройки/прогресса/результата.
     */
    public final void showPanel(View panel) {
        // Every view in this array except the one passed in, including the result scroll view, is
        // set to GONE.
        View[] panels = {settingsPanel, progressPanel, resultPanel, findViewById(R.id.export_result_scroll), findViewById(R.id.ae_panel_export_failed)};
        for (View p : panels) {
            p.setVisibility(p == panel ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Обновляет оценку размера файла и доступность кнопок качества.
     */
    public final void updateSizeEstimate() {
        var preset = getSelectedPreset();
        // Returns early, without touching the displayed text, until both the project and a checked
        // preset are available.
        if (project == null || preset == null) {
            return;
        }
        var previous = getSelectedPreset();
        // Passthrough applies only when it is allowed, the preset's type is 0 and no frame rate is
        // chosen. Choosing any frame rate forces the re-encoded estimate.
        boolean passthrough = passthroughAllowed
                && previous != null
                && previous.targetSize == 0
                && getSelectedFrameRate() == null;
        // The value is scaled by 1000 once here and used both for the estimate and for the
        // displayed time.
        var durationUsec = project.computeDuration() * 1000L;
        long bytes;
        if (passthrough) {
            // Без перекодирования размер пропорционален используемой части исходного файла.
            Clip clip = (Clip) project.getFirstTrack().clips.get(0);
            long originalSize = clip.srcSize;
            long originalUsec = clip.actualDurationMs * 1000L;
            // For example, a 100,000,000-byte source of 60 s trimmed to 15 s gives 25,000,000
            // bytes. A size or duration that is not positive yields -1, which shows the
            // unavailable text.
            bytes = (originalSize > 0 && originalUsec > 0)
                    ? Math.round((double) (clip.durationMs * 1000L) / originalUsec * originalSize)
                    : -1;
        } else {
            int[] selectedFrameRate = getSelectedFrameRate();
            // With no frame rate chosen, the default numerator and denominator are used instead,
            // which gives 30 / 1 with the initial values.
            int num = selectedFrameRate != null
                    ? selectedFrameRate[0]
                    : defaultFrameRate;
            int numDenominator = selectedFrameRate != null
                    ? selectedFrameRate[1]
                    : defaultFrameRateDenominator;
            bytes = com.admob.ads.editor.MediaStorePublisher.estimateBytes(durationUsec,
                    estimateBitrate(preset, (double) num / numDenominator),
                    192000);
        }
        // The check is bytes >= 0, so a 0-byte estimate is still shown as a size. Only -1 switches
        // to the unavailable message.
        sizeText.setText(bytes >= 0
                ? getString(R.string.export_estimated_size,
                        Formatter.formatShortFileSize(this, bytes),
                        EditorActivity.formatTime(durationUsec))
                : getString(R.string.export_estimate_unavailable));
        // The hint is shown whenever passthrough is allowed, and its text then says whether the
        // current choices keep the copy or rule it out.
        passthroughHint.setVisibility(passthroughAllowed ? View.VISIBLE : View.GONE);
        passthroughHint.setText(passthrough
                ? R.string.export_passthrough_copy
                : R.string.export_passthrough_unavailable);
        // При копировании без перекодирования качество не выбирается.
        boolean qualityEnabled = !passthrough;
        // Every child of the quality group is enabled or disabled in a single pass.
        for (int i = 0; i < qualityGroup.getChildCount(); i++) {
            qualityGroup.getChildAt(i).setEnabled(qualityEnabled);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        setContentView(R.layout.export_panel2);
        draftRepository = new EditorBridge2(this);
        draftId = getIntent().getStringExtra("draft");
        // Without a draft id there is nothing to export, so the activity closes before any view
        // lookups or listeners are set up.
        if (draftId == null) {
            finish();
            return;
        }
        // On a fresh start there is no saved state, so following starts as false.
        following = savedInstanceState != null && savedInstanceState.getBoolean("following");
        MaterialToolbar toolbar = findViewById(R.id.export_toolbar);
        toolbar.setNavigationOnClickListener(new ExportClickHandler(this, (byte) 5));
        View root = findViewById(R.id.export_root);
        View scroll = findViewById(R.id.export_scroll);
        ViewCompat.setOnApplyWindowInsetsListener(root, new ContextualTask(this, toolbar, scroll, (byte) 10));
        settingsPanel = findViewById(R.id.export_settings_panel);
        progressPanel = findViewById(R.id.export_progress_panel);
        resultPanel = findViewById(R.id.export_result_panel);
        nameInput = findViewById(R.id.export_name_input);
        presetGroup = findViewById(R.id.export_preset_group);
        qualityGroup = findViewById(R.id.export_quality_group);
        frameRateGroup = findViewById(R.id.export_frame_rate_group);
        sizeText = findViewById(R.id.export_size);
        passthroughHint = findViewById(R.id.export_passthrough_hint);
        startButton = findViewById(R.id.export_start_button);
        progressBar = findViewById(R.id.export_progress_bar);
        statusText = findViewById(R.id.export_status);
        percentText = findViewById(R.id.export_percent);
        cancelButton = findViewById(R.id.export_cancel_button);
        thumbnailView = findViewById(R.id.export_thumbnail);
        pathText = findViewById(R.id.export_path_text);
        resolutionText = findViewById(R.id.export_resolution);
        frameRateText = findViewById(R.id.export_frame_rate_info);
        bitrateText = findViewById(R.id.export_bitrate);
        saveButton = findViewById(R.id.export_save_button);
        shareButton = findViewById(R.id.export_share_button);
        homeButton = findViewById(R.id.export_home_button);
        againButton = findViewById(R.id.export_again_button);
        // Each handler is told apart by its byte code. The click codes 0 to 6 route the toolbar
        // navigation and the six buttons to different actions.
        presetGroup.setOnCheckedChangeListener(new CheckedHandler(this, (byte) 0));
        qualityGroup.addOnButtonCheckedListener(new ToggleHandler(this, (byte) 0));
        frameRateGroup.addOnButtonCheckedListener(new ToggleHandler(this, (byte) 1));
        startButton.setOnClickListener(new ExportClickHandler(this, (byte) 0));
        cancelButton.setOnClickListener(new ExportClickHandler(this, (byte) 1));
        saveButton.setOnClickListener(new ExportClickHandler(this, (byte) 2));
        shareButton.setOnClickListener(new ExportClickHandler(this, (byte) 3));
        homeButton.setOnClickListener(new ExportClickHandler(this, (byte) 4));
        againButton.setOnClickListener(new ExportClickHandler(this, (byte) 6));
        // The start button stays disabled when the screen first opens, before the task queued
        // below runs on the background thread.
        startButton.setEnabled(false);
        // The screen always opens on the settings panel, and following has already been restored
        // at this point.
        showPanel(settingsPanel);
        exportExecutor.execute(new ExportTask(this, (byte) 1));
    }

    @Override
    public final void onDestroy() {
        // shutdown lets a task already queued finish but refuses new ones, so nothing may submit
        // work after this point.
        exportExecutor.shutdown();
        super.onDestroy();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("following", following);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The binding made here is paired with unbindService in onStop, so the service is bound
        // only while the activity is started.
        bindService(new Intent(this, EditorExportService.class), serviceConnection, BIND_AUTO_CREATE);
    }

    @Override
    public final void onStop() {
        // The listener is removed and the reference cleared before unbinding, so no later code
        // reaches the service through a connection that is gone.
        if (exportService != null) {
            exportService.removeListener(exportListener);
            exportService = null;
        }
        unbindService(serviceConnection);
        super.onStop();
    }
}
