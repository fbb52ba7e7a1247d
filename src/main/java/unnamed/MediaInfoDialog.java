/*
 * Shows a dialog listing file and media details for a path passed in its arguments. onCreateView
 * reads the path and title, wires the buttons and the open-folder row, and at once shows rows that
 * buildInfoRows builds with no media info; it then hands the view, path and names to a
 * BackgroundTask on the shared single-thread EXECUTOR. buildInfoRows turns a path and an optional
 * MediaInfo into InfoRow entries, where a null value marks a section header, and populateRows
 * turns those rows into views whose text can be copied. show2 creates the dialog under a fixed tag
 * and skips it when one is already showing.
 */
package unnamed;

import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.fragment.app.FragmentManager;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.text.format.Formatter;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;

public final class MediaInfoDialog extends BaseDialogFragment {
    public ImageView iconView;
    public View actionButton;
    /**
     * Rows currently on screen; populateRows replaces this list each time it runs.
     */
    public ArrayList infoRows = new ArrayList();
    /**
     * Bound to the main looper, so anything posted here runs on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public LinearLayout container;
    public TextView titleView;
    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog = super.onCreateDialog(bundle);
        BaseDialogFragment.styleDialog(dialog);
        return dialog;
    }

    @Override
    public final void onDestroyView() {
        // Drops every pending message and callback on mainHandler, so nothing queued there runs
        // against the destroyed views.
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = requireContext();
        // Inflates through a theme wrapper, so the dialog's views take that theme rather than the
        // host's.
        LayoutInflater cloneInContext = inflater.cloneInContext(new ContextThemeWrapper(context, 2131952386));
        View inflate = cloneInContext.inflate(2131493109, container, false);
        // A missing path becomes an empty string, so the string calls below never get null.
        String path = requireArguments().getString("path", "");
        String title = requireArguments().getString("title");
        // Content URIs use their last path segment and plain paths use the file name; a URI with
        // no segments yields null, which falls back to the full path.
        String name = path.startsWith("content://") ? Uri.parse(path).getLastPathSegment() : new File(path).getName();
        if (name == null) {
            name = path;
        }
        this.container = (LinearLayout) inflate.findViewById(2131296975);
        titleView = (TextView) inflate.findViewById(2131296976);
        iconView = (ImageView) inflate.findViewById(2131296972);
        actionButton = inflate.findViewById(2131296967);
        ((TextView) inflate.findViewById(2131296974)).setText(title != null && !title.isEmpty() ? title : name);
        inflate.findViewById(2131296968).setOnClickListener(new FolderClickListener(this, (byte) 0));
        actionButton.setOnClickListener(new FolderClickListener(this, (byte) 1));
        View openFolderRow = inflate.findViewById(2131296969);
        setupOpenFolder(openFolderRow, path);
        // Media info is not known yet, so the first pass shows only file-level rows.
        populateRows(buildInfoRows(requireContext(), path, null));
        ExecutorService executor = EXECUTOR;
        Context applicationContext = requireContext().getApplicationContext();
        // The application context is passed rather than the fragment's, so the task does not hold
        // the fragment's context.
        executor.execute(new BackgroundTask(this, applicationContext, path, title, inflate, name, openFolderRow));
        return inflate;
    }

    /**
     * Null or empty values add no row, which is how every optional field in buildInfoRows drops
     * out.
     */
    public static void addRow(ArrayList rows, Context context, int labelResId, String value) {
        if (value == null || value.isEmpty()) {
            return;
        }
        rows.add(new InfoRow(context.getString(labelResId), value));
    }

    /**
     * Reads a number from group 2 of BITRATE_PATTERN matched against the audio codec text. No
     * match, or zero, gives null, so addRow hides the row.
     */
    public static String formatBitrate(Context ctx, MediaInfo info) {
        int parsed;
        boolean isEmpty;
        String audioCodec = info.audioCodec;
        Matcher matcher = audioCodec != null ? MediaInfo.BITRATE_PATTERN.matcher(audioCodec) : null;
        if (matcher != null && matcher.matches()) {
            parsed = Integer.parseInt(matcher.group(2));
        } else {
            parsed = 0;
        }
        if (parsed == 0) {
            return null;
        }
        // Every value except 32 is formatted with the number, for example 16 gives
        // getString(2131886890, 16).
        if (parsed != 32) {
            return ctx.getString(2131886890, Integer.valueOf(parsed));
        }
        String codec = info.audioCodec;
        Matcher matcher2 = codec != null ? MediaInfo.BITRATE_PATTERN.matcher(codec) : null;
        if (matcher2 == null || !matcher2.matches()) {
            isEmpty = false;
        } else {
            // For 32, the pattern is matched again and an empty group 1 selects the separate
            // string 2131886889.
            isEmpty = "".equals(matcher2.group(1));
        }
        return isEmpty ? ctx.getString(2131886889) : ctx.getString(2131886890, Integer.valueOf(parsed));
    }

    /**
     * Zero or negative durations return null, so addRow drops the row.
     */
    public static String formatDuration(Context ctx, long durationMs) {
        if (durationMs <= 0) {
            return null;
        }
        String[] units = MediaInfo.UNITS;
        // Rounds to whole seconds with a floor of one, so 200 ms gives 1, 1499 ms gives 1 and 1500
        // ms gives 2.
        return ctx.getString(2131886891, Integer.valueOf((int) Math.max(1L, Math.round(durationMs / 1000.0d))));
    }

    /**
     * Builds rows in display order: a file section, then optional video, audio and metadata
     * sections, each opened by a header row whose value is null.
     */
    public static ArrayList buildInfoRows(Context context, String path, MediaInfo mediaInfo) {
        String fallbackName = path;
        ArrayList rows = new ArrayList();
        boolean startsWith = path.startsWith("content://");
        // A content URI has a File only when the media info supplies a real file path; a plain
        // path always has one.
        File file = !startsWith ? new File(path) : (mediaInfo == null || mediaInfo.filePath == null) ? null : new File(mediaInfo.filePath);
        String name;
        // A fileName from the media info wins. Otherwise a plain path uses its file name, while a
        // content URI gets null and so shows no name row.
        if (mediaInfo == null || (name = mediaInfo.fileName) == null) {
            if (!startsWith) {
                if (path.startsWith("content://")) {
                    String lastPathSegment = Uri.parse(path).getLastPathSegment();
                    if (lastPathSegment != null) {
                        fallbackName = lastPathSegment;
                    }
                } else {
                    fallbackName = new File(path).getName();
                }
                name = fallbackName;
            } else {
                name = null;
            }
        }
        // The first header is always added, so the list is never empty and populateRows can use
        // its size to tell whether any details exist.
        rows.add(new InfoRow(context.getString(2131887188), null));
        addRow(rows, context, 2131887386, name);
        addRow(rows, context, 2131887202, file != null ? file.getParent() : null);
        if (mediaInfo != null) {
            // The file name is passed with the container fields so MediaInfo.describeContainer can
            // also use it.
            addRow(rows, context, 2131886906, MediaInfo.describeContainer(mediaInfo.containerFormat, mediaInfo.containerLongName, name));
            long durationMillis = mediaInfo.durationMillis;
            String duration;
            // Splits the duration into parts; for example 3723456 ms gives 1 hour, 2 minutes, 3
            // seconds and 456 ms, and the format with hours is used only when hours is above zero.
            if (durationMillis > 0) {
                long hours = durationMillis / 3600000;
                long minutes = (durationMillis / 60000) % 60;
                long seconds = (durationMillis / 1000) % 60;
                long millis = durationMillis % 1000;
                if (hours > 0) {
                    duration = String.format(Locale.ROOT, "", Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(seconds), Long.valueOf(millis));
                } else {
                    duration = String.format(Locale.ROOT, "", Long.valueOf(minutes), Long.valueOf(seconds), Long.valueOf(millis));
                }
            } else {
                duration = null;
            }
            addRow(rows, context, 2131887157, duration);
        }
        // The size comes from the file when it reports a positive length, otherwise from the media
        // info, otherwise zero, which hides the row.
        long length = (file == null || file.length() <= 0) ? mediaInfo != null ? mediaInfo.sizeBytes : 0L : file.length();
        addRow(rows, context, 2131887513, length > 0 ? Formatter.formatFileSize(context, length) : null);
        if (mediaInfo != null) {
            addRow(rows, context, 2131886817, formatDuration(context, mediaInfo.startTimeMillis));
        }
        // When a File exists its timestamp is used even if it is zero, which hides the row instead
        // of falling back to the media info.
        long lastModified = file != null ? file.lastModified() : mediaInfo != null ? mediaInfo.lastModifiedMillis : 0L;
        // Style 2 is a medium date and style 3 a short time in the default locale.
        addRow(rows, context, 2131887301, lastModified > 0 ? DateFormat.getDateTimeInstance(2, 3).format(new Date(lastModified)) : null);
        if (mediaInfo != null) {
            LinkedHashMap tags = mediaInfo.tags;
            // The video section appears only when a video codec is known; the audio section below
            // follows the same rule.
            if (mediaInfo.videoCodec != null) {
                rows.add(new InfoRow(context.getString(2131887693), null));
                String describeCodec = MediaInfo.describeCodec(mediaInfo.videoCodec, mediaInfo.videoProfile);
                String videoLevel = mediaInfo.videoLevel;
                // When a level is present it is combined with the codec description in one string.
                addRow(rows, context, 2131886847, videoLevel != null ? context.getString(2131887418, describeCodec, videoLevel) : describeCodec);
                int videoWidth = mediaInfo.videoWidth;
                // A resolution is shown only when both width and height are positive.
                addRow(rows, context, 2131887474, (videoWidth <= 0 || mediaInfo.videoHeight <= 0) ? null : context.getString(2131887552, Integer.valueOf(videoWidth), Integer.valueOf(mediaInfo.videoHeight)));
                String pixelFormat = mediaInfo.pixelFormat;
                addRow(rows, context, 2131887596, pixelFormat != null ? context.getString(2131887553, pixelFormat) : null);
                addRow(rows, context, 2131886817, formatDuration(context, mediaInfo.videoDurationMillis));
                addRow(rows, context, 2131887435, mediaInfo.frameRate);
                int videoBitrate = mediaInfo.videoBitrate;
                // A bitrate of zero hides the row, while any other value, negative included, is
                // formatted.
                addRow(rows, context, 2131887477, videoBitrate != 0 ? context.getString(2131887551, Integer.valueOf(videoBitrate)) : null);
                String videoLanguage = mediaInfo.videoLanguage;
                // A language code becomes its display name in the current locale; if Locale gives
                // back an empty name the raw code is kept, and an empty code hides the row.
                if (videoLanguage != null && !videoLanguage.equals("")) {
                    String displayLanguage = new Locale(videoLanguage).getDisplayLanguage();
                    if (!displayLanguage.isEmpty()) {
                        videoLanguage = displayLanguage;
                    }
                } else {
                    videoLanguage = null;
                }
                addRow(rows, context, 2131887237, videoLanguage);
            }
            if (mediaInfo.audioCodec != null) {
                rows.add(new InfoRow(context.getString(2131886755), null));
                addRow(rows, context, 2131886847, MediaInfo.describeCodec(mediaInfo.audioCodec, mediaInfo.audioProfile));
                int audioChannels = mediaInfo.audioChannels;
                addRow(rows, context, 2131887486, audioChannels > 0 ? context.getString(2131886738, Integer.valueOf(audioChannels)) : null);
                addRow(rows, context, 2131886888, formatBitrate(context, mediaInfo));
                int channelLayout = mediaInfo.channelLayout;
                // Layouts 1 and 2 use fixed strings and every other value falls back to the audio
                // codec name, which may be null.
                String layoutName = channelLayout == 1 ? context.getString(2131887302) : channelLayout == 2 ? context.getString(2131887522) : mediaInfo.audioCodecName;
                // With a name and a positive layout both are combined, for example layout 6 gives
                // getString(2131887529, name, "6"); with no name only the number is shown, and a
                // layout of zero or less hides the row.
                String layoutText = (layoutName == null || mediaInfo.channelLayout <= 0) ? mediaInfo.channelLayout > 0 ? String.valueOf(mediaInfo.channelLayout) : null : context.getString(2131887529, layoutName, String.valueOf(mediaInfo.channelLayout));
                addRow(rows, context, 2131886841, layoutText);
                addRow(rows, context, 2131886817, formatDuration(context, mediaInfo.audioDurationMillis));
                String audioLanguage = mediaInfo.audioLanguage;
                if (audioLanguage != null && !audioLanguage.equals("")) {
                    String displayLanguage = new Locale(audioLanguage).getDisplayLanguage();
                    if (!displayLanguage.isEmpty()) {
                        audioLanguage = displayLanguage;
                    }
                } else {
                    audioLanguage = null;
                }
                addRow(rows, context, 2131887237, audioLanguage);
            }
            boolean hasSize;
            // Both dimensions must be positive for the size row, which goes at the end of the
            // metadata section.
            if (mediaInfo.width <= 0 || mediaInfo.height <= 0) {
                hasSize = false;
            } else {
                hasSize = true;
            }
            // The metadata header appears only when there is at least one tag or a size to show.
            if (!tags.isEmpty() || hasSize) {
                rows.add(new InfoRow(context.getString(2131887528), null));
                for (Map.Entry entry : (Set<Map.Entry>) tags.entrySet()) {
                    String value = (String) entry.getValue();
                    if (((String) entry.getKey()).equals("creation_time")) {
                        long time = -1L;
                        // Only the first 19 characters are parsed, strictly and as UTC, with a
                        // space changed to T, so fractional seconds and zone suffixes are dropped.
                        // Shorter values stay as raw text.
                        if (value != null && value.length() >= 19) {
                            DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT);
                            format.setTimeZone(TimeZone.getTimeZone("UTC"));
                            format.setLenient(false);
                            try {
                                Date date = format.parse(value.substring(0, 19).replace(' ', 'T'));
                                if (date != null) {
                                    time = date.getTime();
                                }
                            } catch (ParseException e) {
                                // an unparseable timestamp is shown as its raw text
                            }
                        }
                        // A parsed time is reformatted in the same medium-date, short-time style
                        // as the modified row.
                        if (time >= 0L) {
                            value = DateFormat.getDateTimeInstance(2, 3).format(new Date(time));
                        }
                    }
                    String key = (String) entry.getKey();
                    int labelResId;
                    // Known tag keys get their own label; every other key falls to one shared
                    // default label, so the key name itself is not shown.
                    switch (key) {
                        case "album_artist":
                            labelResId = 2131886976;
                            break;
                        case "encoder":
                            labelResId = 2131887164;
                            break;
                        case "artist":
                            labelResId = 2131886754;
                            break;
                        case "composer":
                            labelResId = 2131886868;
                            break;
                        case "date":
                            labelResId = 2131887144;
                            break;
                        case "album":
                            labelResId = 2131886746;
                            break;
                        case "genre":
                            labelResId = 2131886982;
                            break;
                        case "title":
                            labelResId = 2131887532;
                            break;
                        case "track":
                            labelResId = 2131887535;
                            break;
                        case "copyright":
                            labelResId = 2131886978;
                            break;
                        case "creation_time":
                            labelResId = 2131886880;
                            break;
                        default:
                            labelResId = 2131886849;
                            break;
                    }
                    addRow(rows, context, labelResId, value);
                }
                // The size row comes after all tags, under the same metadata header.
                addRow(rows, context, 2131886956,
                        hasSize ? context.getString(2131887552, Integer.valueOf(mediaInfo.width), Integer.valueOf(mediaInfo.height)) : null);
                return rows;
            }
        }
        return rows;
    }

    public final void copyToClipboard(String text) {
        // A missing clipboard service skips both the copy and the toast.
        ClipboardManager clipboardManager = (ClipboardManager) requireContext().getSystemService("clipboard");
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(ClipData.newPlainText(getString(2131887293), text));
            // Android 13 and later show their own copy confirmation, so the toast is only needed
            // below API 33.
            if (Build.VERSION.SDK_INT < 33) {
                Toast.makeText(requireContext(), 2131886200, 0).show();
            }
        }
    }

    public final void populateRows(ArrayList rows) {
        // Saved before the views are rebuilt, so infoRows always matches what is on screen.
        infoRows = rows;
        container.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        int size = rows.size();
        int i = 0;
        while (i < size) {
            Object obj = rows.get(i);
            i++;
            InfoRow infoRow = (InfoRow) obj;
            String value = infoRow.value;
            String label = infoRow.label;
            // A null value selects the header layout with only a label; any other row uses the
            // label and value layout.
            View inflate = value == null ? inflater.inflate(2131492988, container, false) : inflater.inflate(2131492989, container, false);
            if (value == null) {
                ((TextView) inflate.findViewById(2131296971)).setText(label);
            } else {
                ((TextView) inflate.findViewById(2131296973)).setText(label);
                ((TextView) inflate.findViewById(2131296977)).setText(value);
                // Label and value are joined into one content description, so screen readers read
                // the pair as a single item.
                inflate.setContentDescription(getFormattedString(new Object[]{label, value}, 2131887417));
                inflate.setOnLongClickListener(new CopyLongClickListener(this, infoRow, (byte) 0));
                // Relabels the standard accessibility copy action on the row so that it has a
                // readable name.
                ViewCompat.replaceAccessibilityAction(inflate, AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_COPY, getString(2131886646), null);
            }
            container.addView(inflate);
        }
        // More than one row means there is something beyond the fixed first header, so the action
        // button is disabled when only that header exists.
        actionButton.setEnabled(rows.size() > 1);
    }

    public final void setupOpenFolder(View btn, String filePath) {
        // Content URIs never get a folder link, because they have no parent directory on the file
        // system.
        boolean startsWith = filePath.startsWith("content://");
        Uri uri = null;
        if (!startsWith) {
            String parent = new File(filePath).getParent();
            String path = Environment.getExternalStorageDirectory().getPath();
            // The parent must be the external storage root or lie below it, and must not be under
            // its Android folder.
            if (parent != null && (parent.equals(path) || parent.startsWith(path + "/"))
                    && !parent.startsWith(path + "/Android/")) {
                // The document id is the parent's path relative to the root after "primary:", so
                // for root R a parent of R/Music/Live gives "primary:Music/Live" and R itself
                // gives "primary:".
                uri = DocumentsContract.buildDocumentUri("com.android.externalstorage.documents",
                        "primary:".concat(parent.length() > path.length() ? parent.substring(path.length() + 1) : ""));
            }
        }
        // 0 is View.VISIBLE and 8 is View.GONE, so the row hides itself when no URI could be
        // built; the listener is still attached with a null URI.
        btn.setVisibility(uri != null ? 0 : 8);
        btn.setOnClickListener(new ViewActionListener(this, uri, (byte) 18));
    }

    public static void show2(FragmentManager host, String path, String title) {
        // An existing fragment with the same tag stops a second dialog from opening.
        if (host.findFragmentByTag("media-info") != null) {
            return;
        }
        MediaInfoDialog dialog = new MediaInfoDialog();
        Bundle args = new Bundle();
        args.putString("path", path);
        args.putString("title", title);
        dialog.setArguments(args);
        dialog.show(host, "media-info");
    }

    /**
     * One static single-thread executor serves every dialog instance, so background tasks run one
     * at a time in the order they are submitted.
     */
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
}
