package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.button.MaterialButton;

import java.util.Locale;
import java.util.Objects;

/**
 * Argument and state checks that throw, equality and bundle helpers, the editor sheets' view
 * builders and fragment launching, and the label tables of the int-coded modes. Also the base of
 * font callbacks (onFontRetrieved / onFontRetrievalFailed) and of small result values.
 */
public class Checks {
    /** The shared instance and its flags (owners whose chunk downloads read in mode 2). */
    public static final Checks INSTANCE = new Checks();
    public final FlagSet flags = new FlagSet();

    /** Labels of the channel modes 1..5, by ordinal. */
    public static final int[] CLIP_MODE_LABELS = {
            R.string.p9_channel_stereo, R.string.p9_channel_mono, R.string.p9_channel_left,
            R.string.p9_channel_right, R.string.p9_channel_swap};

    /** Labels of the fade curves 1..5, by ordinal. */
    public static final int[] curveLabels = {
            R.string.p9_curve_linear, R.string.p9_curve_exponential, R.string.p9_curve_logarithmic,
            R.string.p9_curve_s, R.string.p9_curve_cosine};

    /** Labels of the channel modes (stored as the clip's gain curve), by ordinal. */
    public static final int[] gainCurveLabels = CLIP_MODE_LABELS;

    private static final String SUMMARY_TAG = "summary";

    public Checks() {
    }

    // --- font callback ---

    public void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
    }

    public void onFontRetrievalFailed(int reason) {
    }

    public void onFontLoaded(Typeface typeface, boolean fontResolvedSynchronously) {
        onFontRetrieved(typeface, fontResolvedSynchronously);
    }

    public void onFontFailed(int reason) {
        onFontRetrievalFailed(reason);
    }

    // --- checks that throw ---

    public static void failArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void failState(String message) {
        throw new IllegalStateException(message);
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void checkArgument(boolean condition) {
        if (!condition) throw new IllegalArgumentException();
    }

    public static void checkArgument(boolean condition, String message) {
        if (!condition) throw new IllegalArgumentException(message);
    }

    public static int checkNonnegative(int value, String name) {
        if (value < 0) throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        return value;
    }

    public static void requireNonNegative(int value) {
        if (value < 0) throw new IllegalArgumentException("Expected non-negative value, but got " + value);
    }

    public static void checkParallelism(int parallelism) {
        if (parallelism < 1) throw new IllegalArgumentException("Expected positive parallelism level, but got " + parallelism);
    }

    public static void checkRange(int start, int end, int size) {
        if (start < 0 || end > size || start > end) {
            throw new IndexOutOfBoundsException("start " + start + ", end " + end + ", size " + size);
        }
    }

    public static <T> T notNull(T value) {
        if (value == null) throw new NullPointerException();
        return value;
    }

    public static <T> T ensure(T value) {
        return notNull(value);
    }

    // --- equality ---

    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean sameKey(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean sameValue(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean c(String a, String b) {
        return Objects.equals(a, b);
    }

    // --- bundles ---

    public static Bundle getOrCreateBundle(String key, Bundle parent) {
        Bundle child = parent.getBundle(key);
        if (child == null) {
            child = new Bundle();
            parent.putBundle(key, child);
        }
        return child;
    }

    public static void putStringIf(Bundle bundle, String key, String value, boolean condition) {
        if (condition) bundle.putString(key, value);
    }

    public static void putIntIf(Bundle bundle, String key, int value, boolean condition) {
        if (condition) bundle.putInt(key, value);
    }

    // --- text ---

    /** m:ss, or h:mm:ss from an hour on. */
    public static String formatDuration(long ms) {
        long totalSeconds = Math.max(0L, ms) / 1000L;
        long seconds = totalSeconds % 60L;
        long minutes = totalSeconds / 60L % 60L;
        long hours = totalSeconds / 3600L;
        if (hours > 0L) return String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds);
        return String.format(Locale.getDefault(), "%d:%02d", minutes, seconds);
    }

    // --- fragments ---

    /** Opens an editor sheet for the item with the given id, under the given tag. */
    public static void attachFragment(FragmentManager fm, DialogFragment fragment, String id, String tag) {
        if (fm.isStateSaved()) return;
        Bundle args = fragment.getArguments() != null ? fragment.getArguments() : new Bundle();
        args.putString("id", id);
        fragment.setArguments(args);
        fragment.show(fm, tag);
    }

    public static void show(FragmentManager fm, DialogFragment fragment, String id, String tag) {
        attachFragment(fm, fragment, id, tag);
    }

    /** Returns to the back stack entry of that name, dropping the entry too when inclusive. */
    public static void showFragment(FragmentManager fm, String name, boolean inclusive) {
        if (fm.isStateSaved()) return;
        fm.popBackStack(name, inclusive ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
    }

    // --- editor sheet views ---

    private static int dp(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    private static int selectableBackground(Context context, int attr) {
        TypedValue tv = new TypedValue();
        context.getTheme().resolveAttribute(attr, tv, true);
        return tv.resourceId;
    }

    /** Adds a section break to a sheet: top padding of the given size and spacing below. */
    public static void addSection(LinearLayout layout, int spacing, int topPaddingDp) {
        Context context = layout.getContext();
        View gap = new View(context);
        layout.addView(gap, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, topPaddingDp) + spacing));
    }

    /** A vertical sub-layout added to outer, indented at the end by endDp; returned for filling. */
    public static LinearLayout addSubsection(LinearLayout outer, int endDp) {
        Context context = outer.getContext();
        LinearLayout section = new LinearLayout(context);
        section.setOrientation(LinearLayout.VERTICAL);
        section.setPaddingRelative(0, 0, dp(context, endDp), 0);
        outer.addView(section, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return section;
    }

    /**
     * A clickable section header: icon, title, a summary line (see {@link #setSummary}) and an
     * expand toggle at the end; added to the container and returned.
     */
    public static View buildSectionHeader(LayoutInflater inflater, LinearLayout container, int iconRes, int titleRes) {
        Context context = container.getContext();
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setMinimumHeight(dp(context, 56));
        row.setPadding(dp(context, 16), dp(context, 8), dp(context, 8), dp(context, 8));
        row.setBackgroundResource(selectableBackground(context, android.R.attr.selectableItemBackground));
        row.setClickable(true);
        row.setFocusable(true);

        ImageView icon = new ImageView(context);
        icon.setImageResource(iconRes);
        icon.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        styleIconView(icon);
        LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(dp(context, 24), dp(context, 24));
        iconLp.setMarginEnd(dp(context, 16));
        row.addView(icon, iconLp);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setText(titleRes);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        texts.addView(title);
        TextView summary = new TextView(context);
        summary.setTag(SUMMARY_TAG);
        summary.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        summary.setVisibility(View.GONE);
        texts.addView(summary);
        row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        ImageView toggle = new ImageView(context);
        toggle.setId(R.id.expandToggle);
        toggle.setImageResource(android.R.drawable.arrow_down_float);
        toggle.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        row.addView(toggle, new LinearLayout.LayoutParams(dp(context, 24), dp(context, 24)));

        container.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    /** Sets the summary line of a section header; empty text hides it. */
    public static void setSummary(View header, CharSequence summary) {
        TextView view = header.findViewWithTag(SUMMARY_TAG);
        if (view == null) return;
        view.setText(summary);
        view.setVisibility(summary == null || summary.length() == 0 ? View.GONE : View.VISIBLE);
    }

    /** A text button with a leading icon, added to the row and returned. */
    public static MaterialButton addActionButton(LayoutInflater inflater, LinearLayout row, int iconRes, int textRes) {
        Context context = row.getContext();
        MaterialButton button = new MaterialButton(context, null, com.google.android.material.R.attr.borderlessButtonStyle);
        button.setText(textRes);
        button.setIconResource(iconRes);
        row.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return button;
    }

    /** A borderless 48 dp icon button described by the text, added at the group's end and returned. */
    public static ImageButton addIconButton(ViewGroup group, int iconRes, String description) {
        Context context = group.getContext();
        ImageButton button = new ImageButton(context);
        button.setImageResource(iconRes);
        button.setContentDescription(description);
        button.setBackgroundResource(selectableBackground(context, android.R.attr.selectableItemBackgroundBorderless));
        styleIconView(button);
        int size = dp(context, 48);
        group.addView(button, new ViewGroup.LayoutParams(size, size));
        return button;
    }

    /** Tints an icon with the theme's control colour and centres it. */
    public static void styleIconView(ImageView view) {
        Context context = view.getContext();
        TypedValue tv = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.colorControlNormal, tv, true)) {
            ColorStateList tint = tv.resourceId != 0
                    ? context.getColorStateList(tv.resourceId) : ColorStateList.valueOf(tv.data);
            view.setImageTintList(tint);
        }
        view.setScaleType(ImageView.ScaleType.CENTER);
    }

    /** Adds the "n clips selected" line to a sheet. */
    public static TextView showCount(ViewGroup container, int count) {
        Context context = container.getContext();
        TextView text = new TextView(context);
        text.setText(context.getResources().getQuantityString(R.plurals.p9_clips_selected, count, count));
        text.setPadding(dp(context, 16), dp(context, 8), dp(context, 16), dp(context, 8));
        container.addView(text);
        return text;
    }

    /**
     * The clips a sheet edits: the selected clips of the project, or the one selected clip when
     * no several are selected.
     */
    public static java.util.ArrayList<AudioClip> selectedClips(AudioEditorViewModel viewModel, AudioProject project) {
        java.util.List ids = viewModel.getSelectedClipIds();
        if (ids.isEmpty() && viewModel.selectedClipId.getValue() != null) {
            ids = java.util.Collections.singletonList(viewModel.selectedClipId.getValue());
        }
        java.util.ArrayList<AudioClip> clips = new java.util.ArrayList<>();
        for (Object id : ids) {
            AudioClip clip = project.findAsset((String) id);
            if (clip != null) {
                clips.add(clip);
            }
        }
        return clips;
    }

    public static TextView showSelectionCount(ViewGroup container, int count) {
        return showCount(container, count);
    }

    /**
     * True while the peaks of the clip's source are still being built for the sheet's editor
     * (neither read nor failed), so waveform tools can only say they are not ready yet.
     */
    public static boolean isClipPending(BaseAudioSheetFragment sheet, AudioClip clip) {
        if (!(sheet.getActivity() instanceof editorkit.audioeditor.AudioTimelineEditorActivity)) {
            return false;
        }
        ClipPeaks peaks = ((editorkit.audioeditor.AudioTimelineEditorActivity) sheet.getActivity()).peakCache;
        return peaks != null && peaks.getReader(clip) == null && !peaks.hasFailed(clip);
    }
}
