/*
 * Shows a full-screen crop dialog for one clip of the shared editor model, with a still of the
 * clip in a CropView, flip X/Y toggles and aspect-ratio chips. onViewCreated binds the views, gets
 * the activity-scoped EditorViewModel and installs the state observer and button listeners.
 * loadThumbnail fetches a still at position, either by a background decode or through the model's
 * thumbnail loader, and setPreview puts the result in the view and owns its recycling. The
 * destroyed flag, the cancelled request and the shut-down executor stop late results after
 * onDestroyView. onSaveInstanceState writes crop insets, flips, ratio and position only once
 * stateSaved is set.
 */
package unnamed;

import android.app.Dialog;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;

import com.admob.ads.editor.ThumbnailLoader;
import com.google.android.material.slider.Slider;

import editorkit.videoeditor.ui.CropView;

import java.util.Locale;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Crop dialog for the selected clip: shows a still of the clip in a {@link CropView}
 * with flip X/Y toggles and aspect-ratio chips.
 */
public final class CropFragment extends BaseFragment {

    /**
     * Argument key for the clip's asset path, which findSelectedItem looks up in the editor state.
     */
    private static final String ARG_ASSET = "asset";

    // Ratios of the chips. Index 0 follows the picture, index 1 is free form.
    public static final int[][] RATIOS = {{}, {}, {9, 16}, {1, 1}, {16, 9}, {4, 5}, {3, 4}, {4, 3}};

    public EditorViewModel viewModel;
    public String assetPath;

    public CropView cropView;
    public Slider slider;
    public TextView durationText;
    public LinearLayout ratioContainer;

    /**
     * Current flip toggles; updateToggleColors and onSaveInstanceState read them.
     */
    public boolean flipX;
    public boolean flipY;
    /**
     * Index into RATIOS of the selected chip; 0 makes setPreview re-fit the ratio when the
     * picture's shape changes.
     */
    public int ratioIndex = 0;
    public long position;

    /**
     * Bundle handed to onViewCreated, kept so onSaveInstanceState can pass it on before the model
     * has set up the screen.
     */
    public Bundle savedState;
    public boolean stateSaved;

    /**
     * Volatile because it may be read off the main thread; set in onDestroyView so setPreview
     * drops results that arrive later.
     */
    public volatile boolean destroyed;
    public Bitmap previewBitmap;
    public ThumbnailLoader.Request thumbnailRequest;
    /**
     * Bumped by every loader request, so a callback built with an older id can be told apart from
     * the latest one.
     */
    public int requestId;
    public ExecutorService executor;

    public static String formatTime(long ms) {
        // Truncates to whole seconds: 3,725,000 ms gives 3725 s and "1:02:05", while 65,000 ms
        // gives "1:05" with no hour field.
        final long total = ms / 1000;
        if (total >= 3600)
            return String.format(Locale.getDefault(), "%d:%02d:%02d", total / 3600, (total / 60) % 60, total % 60);
        return String.format(Locale.getDefault(), "%d:%02d", total / 60, total % 60);
    }

    public static Bitmap rotateBitmap(Bitmap source, int degrees, boolean normalised) {
        // No rotation returns the same object, so the caller must not treat the result as a new
        // bitmap.
        if (degrees == 0) return source;
        final Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        final Bitmap rotated = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        // With normalised set the source is recycled once a new bitmap exists, so the caller must
        // stop using source; when createBitmap hands back the source itself it is kept.
        if (normalised && rotated != source) source.recycle();
        return rotated;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (FragmentManager.isLoggingEnabled(2)) {
            toString();
        }
        // No-title dialog style with the crop theme.
        dialogStyle = 1;
        dialogTheme = R.style.DialogStyle;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_crop, container, false);
    }

    @Override
    public void onDestroyView() {
        // Set first so any in-flight decode or loader result reaching setPreview recycles its
        // bitmap instead of showing it.
        destroyed = true;
        // A save after the view is gone then passes savedState through rather than reading cleared
        // fields.
        stateSaved = false;
        if (thumbnailRequest != null) {
            thumbnailRequest.cancel();
            thumbnailRequest = null;
        }
        if (executor != null) {
            // shutdownNow interrupts a running decode task and drops queued ones; loadThumbnail
            // makes a new executor if the view comes back.
            executor.shutdownNow();
            executor = null;
        }
        // The view lets go of the picture before it is recycled, so it never draws a recycled
        // bitmap.
        if (cropView != null) cropView.setPicture(null);
        if (previewBitmap != null) {
            previewBitmap.recycle();
            previewBitmap = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (!stateSaved) {
            // Not set up from the model yet: pass the restored state on unchanged.
            if (savedState != null) outState.putAll(savedState);
            return;
        }
        // The crop insets are stored as left, top, right, bottom under "crop"; position goes under
        // "at".
        if (cropView != null) {
            Quad insets = cropView.cropInsets;
            outState.putDoubleArray("crop", new double[]{insets.first, insets.second, insets.third, insets.fourth});
        }
        outState.putBoolean("flipX", flipX);
        outState.putBoolean("flipY", flipY);
        outState.putInt("ratio", ratioIndex);
        outState.putLong("at", position);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog currentDialog = dialog;
        // Done after super.onStart so the dialog's window exists; the layout makes the dialog fill
        // the screen.
        if (currentDialog != null && currentDialog.getWindow() != null)
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ComponentActivity activity = requireActivity();
        // Activity-scoped store, so the fragment shares one EditorViewModel with the activity and
        // other screens.
        viewModel = new androidx.lifecycle.ViewModelProvider(activity).get(EditorViewModel.class);
        assetPath = requireArguments().getString(ARG_ASSET, "");

        cropView = view.findViewById(R.id.cropView);
        slider = view.findViewById(R.id.rotationSlider);
        durationText = view.findViewById(R.id.durationText);
        ratioContainer = view.findViewById(R.id.ratioContainer);

        savedState = savedInstanceState;
        // A retained fragment can get a new view after onDestroyView set the flag, so it is
        // cleared here.
        destroyed = false;

        slider.setLabelFormatter(new SharedLambda((byte) 12));

        for (int id : new int[]{R.id.flipX, R.id.flipY}) {
            ViewCompat.setAccessibilityDelegate(view.findViewById(id), new ScrollViewAccessibilityDelegate((byte) 1));
        }

        SharedLambda insetsListener = new SharedLambda((byte) 13);
        // Reading the map initialises ViewCompat before the listener is installed.
        WeakHashMap animatorMap = ViewSupport.viewMap;
        ViewCompat.setOnApplyWindowInsetsListener(view, insetsListener);

        // The observer gets the saved bundle and the root view, and is tied to the view's
        // lifecycle so it stops with onDestroyView.
        viewModel.observeState(getViewLifecycleOwner(), new DispatchTask(this, savedInstanceState, view, (byte) 8));

        // The byte code tells CropClickListener which of flipX, flipY, reset, cancel and apply was
        // tapped.
        view.findViewById(R.id.flipX).setOnClickListener(new CropClickListener(this, (byte) 0));
        view.findViewById(R.id.flipY).setOnClickListener(new CropClickListener(this, (byte) 1));
        view.findViewById(R.id.reset).setOnClickListener(new CropClickListener(this, (byte) 2));
        view.findViewById(R.id.cancel).setOnClickListener(new CropClickListener(this, (byte) 3));
        view.findViewById(R.id.apply).setOnClickListener(new CropClickListener(this, (byte) 4));
    }

    /** The clip being cropped, or null when it is missing or of an unsupported type. */
    public final Clip findSelectedItem() {
        // Null until the model has published a state; a missing asset also yields null.
        Project state = (Project) viewModel.projectState.getValue();
        Clip clip;
        if (state != null) {
            clip = state.findAsset(assetPath);
        } else {
            clip = null;
        }
        if (clip != null) {
            int type = clip.type;
            // Only clip types 1 and 2 can be cropped; type 2 takes the background decode path in
            // loadThumbnail.
            if (type == 1 || type == 2) {
                return clip;
            }
        }
        return null;
    }

    /** Tints the flip toggles: accent colour when on, muted colour when off. */
    public final void updateToggleColors() {
        View view = rootView;
        // rootView is null once the view is gone, making this a no-op.
        if (view != null) {
            int accent = ColorUtil.getColor(view.getContext(), ChannelUtils.resolveAttribute(view, 2130968884));
            for (int id : new int[]{R.id.flipX, R.id.flipY}) {
                // Each toggle must be a ViewGroup with its icon at child 0 and its label at child
                // 1, or the casts below fail.
                ViewGroup toggle = (ViewGroup) view.findViewById(id);
                boolean selected = id == R.id.flipX ? flipX : flipY;
                toggle.setSelected(selected);
                int color = view.getContext().getColor(2131100640);
                ((ImageView) toggle.getChildAt(0)).setColorFilter(selected ? accent : color);
                ((TextView) toggle.getChildAt(1)).setTextColor(selected ? accent : color);
            }
        }
    }

    /** Marks and tints the chip of the current ratio. */
    public final void updateRatioColors() {
        for (int i = 0; i < ratioContainer.getChildCount(); i++) {
            View chip = ratioContainer.getChildAt(i);
            // Chip order in ratioContainer must match RATIOS order, since the child index is
            // compared with ratioIndex.
            boolean selected = i == ratioIndex;
            chip.setSelected(selected);
            int color = chip.getContext().getColor(selected ? 2131100638 : 2131100640);
            ((ImageView) chip.findViewById(2131297209)).setColorFilter(color);
            ((TextView) chip.findViewById(2131297210)).setTextColor(color);
        }
    }

    /** Width / height of a ratio chip; 0.0 for the free form chip. */
    public final double getRatio(int index) {
        double width;
        int height;
        if (index == 0) {
            // Picture ratio for chip 0: a 1920x1080 still gives 1.777…; width is a double so the
            // division is not integer.
            width = cropView.aspectX;
            height = cropView.aspectY;
        } else {
            if (index == 1) {
                return 0.0;
            }
            // Chip 2 gives 9/16 = 0.5625; an index past RATIOS throws.
            width = RATIOS[index][0];
            height = RATIOS[index][1];
        }
        return width / height;
    }

    /** Shows a still in the crop view; an owned bitmap is recycled once it is replaced or unused. */
    public final void setPreview(Bitmap bitmap, boolean owned) {
        if (cropView != null && rootView != null && !destroyed) {
            // The old shape is kept so the frame is only re-fitted when the new picture's ratio
            // differs.
            double oldRatio = (double) cropView.aspectX / cropView.aspectY;
            cropView.setPicture(bitmap);
            if (ratioIndex == 0 && (double) cropView.aspectX / cropView.aspectY != oldRatio) {
                // Quiet update so following the picture's shape is not treated as a user choice.
                cropView.setRatioQuietly(getRatio(0));
            }
            // Recycled only after the view holds the new picture, and never when the same bitmap
            // is set again.
            if (previewBitmap != null && previewBitmap != bitmap) {
                previewBitmap.recycle();
            }
            // A bitmap the caller still owns is not tracked, so this class never recycles it.
            previewBitmap = owned ? bitmap : null;
            return;
        }
        if (owned) {
            // No view to show it in, so an owned bitmap is freed at once instead of leaking.
            bitmap.recycle();
        }
    }

    /** Loads the still at the current position: decoded in the background for type 2, else via the thumbnail loader. */
    public final void loadThumbnail() {
        Clip clip = findSelectedItem();
        if (clip != null && clip.srcPath != null) {
            durationText.setText(formatTime(position));
            // Brings any angle to 0, 90, 180 or 270: -90 gives 270, 100 gives 90.
            int rotation = (clip.rotation % 360 + 360) % 360 / 90 * 90;
            // Larger view side clamped to 320..1440, so a view not yet laid out (0x0) asks for 320
            // px and a 2000 px view for 1440.
            int size = Math.max(320, Math.min(1440, Math.max(cropView.getWidth(), cropView.getHeight())));
            if (clip.type == 2) {
                if (executor == null) {
                    // One lazily made thread, so decodes run one at a time in request order.
                    executor = Executors.newSingleThreadExecutor();
                }
                String uri = clip.srcPath;
                ContentResolver resolver = requireContext().getContentResolver();
                Handler main = new Handler(Looper.getMainLooper());
                // The task gets a main-looper Handler so its result can be delivered on the UI
                // thread; this path leaves requestId and thumbnailRequest untouched.
                executor.execute(new CropImageDecodeTask(this, resolver, uri, size, rotation, main));
                return;
            }
            if (thumbnailRequest != null) {
                // Only one loader request is live; the older one is cancelled before a new id is
                // issued.
                thumbnailRequest.cancel();
            }
            int id = ++requestId;
            // Source time rounded to 100 ms, in microseconds.
            long timeUs = Math.round(clip.toSourceTime(position) / 100.0) * 100000L;
            // The key changes when the file's uri, modification time or size changes.
            String key = clip.srcPath + "|" + clip.srcMtime + "|" + clip.srcSize;
            thumbnailRequest = viewModel.thumbnailLoader.load(clip.srcPath, clip.srcSize, key, timeUs, size, size,
                    new CropThumbnailCallback(this, id, rotation));
        }
    }
}
