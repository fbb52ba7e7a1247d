/*
 * A single Runnable that carries one of five jobs, chosen by kind, with each constructor storing
 * its arguments in the shared slots arg1 to arg6 and extra. Kind 0 either runs a prefetch job
 * directly or serialises the draft asset for a path and starts loudness analysis with a
 * ProcessingTask continuation. Kind 1 installs an engine, sources, session and canvas size on a
 * preview controller, then refreshes it. Kind 2 gathers media details through the editor engine
 * and content providers, then posts a kind 3 task to the dialog's main handler, and that task
 * fills the dialog's views. Kind 4, handled by the default branch, reads a display name and size
 * for a URI and posts a ProxyJob to the sheet's handler.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.format.Formatter;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.admob.ads.editor.EditorEngine;
import com.admob.ads.editor.EditorException;
import com.admob.ads.editor.PreviewSession;
import com.admob.ads.editor.ProjectSources;

import editorkit.audioeditor.export.PostSaveBottomSheet;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;

public final class BackgroundTask implements Runnable {
    /**
     * Selects the branch in run(). The constructors set it to 0 through 4, and kind 4 lands in the
     * default branch.
     */
    public final byte kind;
    /**
     * The meaning of these argument slots depends on kind, and each constructor fills them in its
     * own order, so the casts in run() must match the constructor for that kind.
     */
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;
    public final Object arg5;
    public final Object arg6;
    public final Object extra;

    /**
     * Kind 0 slot mapping. label goes to arg5 and callback to arg6, which is not the parameter
     * order.
     */
    public BackgroundTask(AudioEditorViewModel viewModel, ProcessingRequest request, ProxyJob prefetch, String path, CompletionCallback callback, String label, AudioClip clip) {
        kind = 0;
        arg1 = viewModel;
        arg2 = request;
        arg3 = prefetch;
        arg4 = path;
        arg5 = label;
        arg6 = callback;
        extra = clip;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                AudioEditorViewModel viewModel = (AudioEditorViewModel) arg1;
                ProcessingRequest request = (ProcessingRequest) arg2;
                ProxyJob prefetch = (ProxyJob) arg3;
                String path = (String) arg4;
                CompletionCallback callback = (CompletionCallback) arg6;
                String label = (String) arg5;
                AudioClip clip = (AudioClip) extra;
                // A NaN target level means no loudness analysis is wanted, so only the prefetch
                // job runs.
                if (Double.isNaN(request.targetLevel)) {
                    prefetch.run();
                } else {
                    // The list has one element, so the loop runs once. jsons stays index-aligned
                    // with paths and holds null where the draft has no matching asset.
                    List<String> paths = Collections.singletonList(path);
                    ArrayList<String> jsons = new ArrayList<>();
                    for (String candidate : paths) {
                        String json = null;
                        AudioProject activeDraft = viewModel.activeDraft;
                        // With no active draft, or no asset for this path, json stays null and a
                        // null entry is still added.
                        AudioClip asset = activeDraft != null ? activeDraft.findAsset(candidate) : null;
                        if (asset != null) {
                            try {
                                json = AudioProject.assetToJson(asset).toString();
                            } catch (JSONException exception) {
                                // A serialisation failure logs the error and abandons the task.
                                // Neither analysis nor the prefetch job runs, and this branch does
                                // not invoke callback.
                                Logger4.logError(exception);
                                return;
                            }
                        }
                        jsons.add(json);
                    }
                    // ProcessingTask receives every input, including the prefetch job and clip, so
                    // it can carry on once the analysis of paths reports back.
                    viewModel.analyseLoudnessList(paths, true, new ProcessingTask(viewModel, paths, jsons, callback, label, path, request, clip, prefetch));
                }
                break;
            case 1:
                PreviewController controller = (PreviewController) arg1;
                EditorEngine engine = (EditorEngine) arg2;
                ProjectSources sources = (ProjectSources) arg3;
                PreviewSession session = (PreviewSession) arg4;
                Project project = (Project) arg5;
                HashSet selection = (HashSet) arg6;
                DispatchTask4 refresh = (DispatchTask4) extra;
                // The controller gets its engine, sources, session, canvas size, playing state and
                // selection before refresh runs, and before any pending surface is attached.
                controller.engine = engine;
                controller.sources = sources;
                controller.setPreviewSession(session);
                CanvasSettings canvas = project.canvas;
                controller.surfaceWidth = canvas.width;
                controller.surfaceHeight = canvas.height;
                // The playing state is true exactly when a session was supplied, so a null session
                // marks the preview as stopped.
                controller.playingState.update(session != null);
                controller.activeIdsState.update(selection);
                refresh.run();
                // A surface stored earlier in pendingSurface is attached only after the controller
                // state above is in place.
                SurfaceView surface = controller.pendingSurface;
                if (surface != null) {
                    controller.attachSurface(surface);
                    break;
                }
                break;
            case 2:
                // Kind 2 slot mapping: pathOfInterest is in arg4, metaMime in arg5, the isVideo
                // view in arg3, bitrate in arg6 and the canOpenFolder view in extra. All of them
                // except context are passed on unchanged to the kind 3 task.
                MediaInfoDialog dialog = (MediaInfoDialog) arg1;
                Context context = (Context) arg2;
                String pathOfInterest = (String) arg4;
                String metaMime = (String) arg5;
                View isVideo = (View) arg3;
                String bitrate = (String) arg6;
                View canOpenFolder = (View) extra;
                // info stays null if describeMedia fails, and the kind 3 task then shows only an
                // error title.
                MediaInfo info = null;
                // Any break out of this labelled block skips the remaining enrichment, but the
                // result is still posted below.
                details:
                {
                    try {
                        Map<String, String> map = EditorEngine.describeMedia(context.getContentResolver(), pathOfInterest, true);
                        // A null map throws NullPointerException, which is a RuntimeException, so
                        // it is treated like a describe failure and leaves info null.
                        Objects.requireNonNull(map);
                        info = MediaInfo.fromMap(new MultiCallback(map, (byte) 8));
                    } catch (EditorException e) {
                        break details;
                    } catch (RuntimeException e2) {
                        break details;
                    }
                    // Only content URIs are queried for provider metadata. Other paths keep what
                    // describeMedia returned.
                    if (!pathOfInterest.startsWith("content://")) {
                        break details;
                    }
                    Uri uri = Uri.parse(pathOfInterest);
                    try {
                        // A null projection asks the provider for all of its columns, so each
                        // column is looked up by name below.
                        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
                        // Without a cursor row the path lookup below is skipped.
                        if (cursor == null) {
                            break details;
                        }
                        boolean hasRow;
                        try {
                            hasRow = cursor.moveToFirst();
                            if (hasRow) {
                                // A column is skipped when it is absent (index -1) or null, so a
                                // provider that lacks a column leaves the describeMedia value in
                                // place.
                                int idx = cursor.getColumnIndex("_display_name");
                                if (idx >= 0 && !cursor.isNull(idx)) {
                                    info.title = cursor.getString(idx);
                                }
                                int sizeIdx = cursor.getColumnIndex("_size");
                                if (sizeIdx >= 0 && !cursor.isNull(sizeIdx)) {
                                    long size = cursor.getLong(sizeIdx);
                                    // A zero or negative size is ignored and the existing
                                    // sizeBytes is kept.
                                    if (size > 0) {
                                        info.sizeBytes = size;
                                    }
                                }
                                // last_modified is taken as milliseconds. date_modified is in
                                // seconds and is multiplied by 1000, so 5 becomes 5000. Negative
                                // values are clamped to 0.
                                int lmIdx = cursor.getColumnIndex("last_modified");
                                int dmIdx = cursor.getColumnIndex("date_modified");
                                if (lmIdx >= 0 && !cursor.isNull(lmIdx)) {
                                    info.modifiedMs = Math.max(0L, cursor.getLong(lmIdx));
                                } else if (dmIdx >= 0 && !cursor.isNull(dmIdx)) {
                                    info.modifiedMs = Math.max(0L, cursor.getLong(dmIdx) * 1000);
                                }
                                int dataIdx = cursor.getColumnIndex("_data");
                                if (dataIdx >= 0 && !cursor.isNull(dataIdx)) {
                                    info.path = cursor.getString(dataIdx);
                                }
                            }
                        } catch (Throwable closeSuppressed) {
                            // If reading fails, the cursor is closed, any close failure is
                            // attached as suppressed, and the original failure is rethrown, as
                            // try-with-resources would do.
                            try {
                                cursor.close();
                            } catch (Throwable suppressed) {
                                closeSuppressed.addSuppressed(suppressed);
                            }
                            throw closeSuppressed;
                        }
                        cursor.close();
                        // With no first row the block ends here, and the document-URI path lookup
                        // is not attempted.
                        if (!hasRow) {
                            break details;
                        }
                    } catch (RuntimeException e3) {
                    }
                    // This is reached after a row was read, or after a RuntimeException from the
                    // query or the read was swallowed. In that second case some fields of info may
                    // already be set.
                    String pathIn = info.path;
                    // When the provider supplied no _data path, the code tries to derive one from
                    // a document URI.
                    if (pathIn == null) {
                        String pathEx = null;
                        try {
                            if (DocumentsContract.isDocumentUri(context, uri)) {
                                // The document id is split at its first colon into a prefix and a
                                // remainder. An id with no colon yields one element and no path.
                                String[] split = DocumentsContract.getDocumentId(uri).split(":", 2);
                                if (split.length >= 2) {
                                    // For external storage documents, only the primary volume is
                                    // mapped, to a file under the external storage directory.
                                    // Other volumes leave the path null.
                                    if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                                        if ("primary".equalsIgnoreCase(split[0])) {
                                            pathEx = new File(Environment.getExternalStorageDirectory(), split[1]).getPath();
                                        }
                                    } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                                        // For media documents, the prefix selects the audio or
                                        // video table and the remainder is looked up as _id. Any
                                        // other prefix leaves the path null.
                                        Uri uri2 = null;
                                        switch (split[0]) {
                                            case "audio":
                                                uri2 = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                                                break;
                                            case "video":
                                                uri2 = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                                                break;
                                            default:
                                                break;
                                        }
                                        if (uri2 != null) {
                                            Cursor query = context.getContentResolver().query(uri2, new String[]{"_data"}, "_id=?", new String[]{split[1]}, null);
                                            if (query != null) {
                                                // As with the first cursor, a failure while reading
                                                // closes the cursor, attaches any close failure as
                                                // suppressed, and rethrows.
                                                try {
                                                    if (query.moveToFirst() && !query.isNull(0)) {
                                                        pathEx = query.getString(0);
                                                    }
                                                } catch (Throwable th) {
                                                    try {
                                                        query.close();
                                                    } catch (Throwable th2) {
                                                        th.addSuppressed(th2);
                                                    }
                                                    throw th;
                                                }
                                                query.close();
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (RuntimeException e4) {
                            // Any RuntimeException, such as one from getDocumentId or the query,
                            // leaves the path null.
                            pathEx = null;
                        }
                        info.path = pathEx;
                    }
                    String pathEx2 = info.path;
                    // The file system timestamp is used only when neither the provider nor
                    // describeMedia set modifiedMs. File.lastModified gives 0 when the file cannot
                    // be read, so the value then stays 0.
                    if (pathEx2 != null && info.modifiedMs == 0) {
                        info.modifiedMs = new File(info.path).lastModified();
                    }
                }
                // The result is posted whether or not info was found, so the dialog's views are
                // updated on its main handler with either details or the error state.
                dialog.mainHandler.post(new BackgroundTask(dialog, info, metaMime, isVideo, bitrate, pathOfInterest, canOpenFolder));
                break;
            case 3:
                MediaInfoDialog dialog2 = (MediaInfoDialog) arg1;
                MediaInfo info2 = (MediaInfo) arg2;
                String metaMime3 = (String) arg4;
                View isVideo3 = (View) arg3;
                String bitrate3 = (String) arg5;
                String pathOfInterest3 = (String) arg6;
                View canOpenFolder3 = (View) extra;
                // Nothing is updated unless the dialog still has a view and is added to its host.
                if (dialog2.getView() != null && dialog2.isAdded()) {
                    if (info2 == null) {
                        // A null info shows a fixed resource string in the title and leaves every
                        // other view untouched.
                        dialog2.titleView.setText(2131887294);
                        break;
                    } else {
                        // The icon is chosen only by whether a video track is present.
                        dialog2.iconView.setImageResource(info2.videoTrack != null ? 2131231082 : 2131231091);
                        // The name view is overwritten with the media title only when no metaMime
                        // value was supplied and a title exists.
                        if ((metaMime3 == null || metaMime3.isEmpty()) && info2.title != null) {
                            ((TextView) isVideo3.findViewById(R.id.tvName)).setText(info2.title);
                        }
                        TextView textView = dialog2.titleView;
                        Context context2 = dialog2.requireContext();
                        String songName = info2.title;
                        // When the media has no title, the bitrate argument is passed as the
                        // fallback for the first summary line.
                        String songFallback = songName != null ? songName : bitrate3;
                        ArrayList<String> sections = new ArrayList<>();
                        // formatTrackLine may return null, and then there is no first section.
                        String line1 = MediaInfo.formatTrackLine(info2.artist, info2.album, songFallback);
                        if (line1 != null) {
                            sections.add(line1);
                        }
                        // Video media add a resolution section, only when both sides are positive,
                        // and a codec section. Otherwise the audio sections are added only when an
                        // audio codec is present.
                        if (info2.videoTrack != null) {
                            int w = info2.width;
                            if (w > 0 && info2.height > 0) {
                                sections.add(context2.getString(2131887552, w, info2.height));
                            }
                            String vc2 = info2.videoCodec;
                            if (vc2 != null) {
                                sections.add(context2.getString(2131887553, vc2));
                            }
                        } else if (info2.audioCodec != null) {
                            int dur = info2.durationMs;
                            if (dur > 0) {
                                // A duration of whole seconds is shown as an integer, so 3000 ms
                                // gives 3.
                                double s = dur / 1000.0d;
                                sections.add(context2.getString(2131887554, dur % 1000 == 0 ? String.valueOf(dur / 1000) : String.format(Locale.getDefault(), "", Double.valueOf(s))));
                            }
                            String bitrateValue = MediaInfoDialog.formatBitrate(context2, info2);
                            if (bitrateValue != null) {
                                sections.add(bitrateValue);
                            }
                            // Channel counts 1 and 2 map to resource strings. Any other count uses
                            // channelLabel, and when that is null no section is added.
                            String channels = info2.channels == 1 ? context2.getString(2131887302) : info2.channels == 2 ? context2.getString(2131887522) : info2.channelLabel;
                            if (channels != null) {
                                sections.add(channels);
                            }
                        }
                        // Sections are joined with a separator resource placed only between them,
                        // so a single section appears alone and an empty list gives an empty
                        // title.
                        StringBuilder sb = new StringBuilder();
                        for (String sectionValue : sections) {
                            if (sb.length() > 0) {
                                sb.append(context2.getString(2131886398));
                            }
                            sb.append(sectionValue);
                        }
                        textView.setText(sb.toString());
                        // The detail rows are built from the original path and the collected info,
                        // after the summary line is set.
                        dialog2.populateRows(MediaInfoDialog.buildInfoRows(dialog2.requireContext(), pathOfInterest3, info2));
                        String path2 = info2.path;
                        // Setting up the open-folder action needs a resolved file path. Without
                        // one, the canOpenFolder view is left as it was.
                        if (path2 != null) {
                            dialog2.setupOpenFolder(canOpenFolder3, path2);
                            break;
                        }
                    }
                }
                break;
            default:
                // Kind 4 slot mapping: resolver is in arg2, uri in arg3, metaMime in arg4, bitrate
                // in arg5, context in arg6 and the TextView in extra.
                PostSaveBottomSheet sheet = (PostSaveBottomSheet) arg1;
                String metaMime2 = (String) arg4;
                ContentResolver resolver = (ContentResolver) arg2;
                Uri uriRead = (Uri) arg3;
                Context context3 = (Context) arg6;
                TextView view = (TextView) extra;
                String bitrate2 = (String) arg5;
                // mime starts as the passed metaMime and is replaced by the provider's display
                // name when one is present.
                String mime = metaMime2;
                // -1 marks an unknown size and gives an empty size string below.
                long sizeBytes = -1;
                try {
                    Cursor cursor2 = resolver.query(uriRead, new String[]{"_display_name", "_size"}, null, null, null);
                    try {
                        // A null cursor or an empty result leaves both defaults unchanged.
                        if (cursor2 != null && cursor2.moveToFirst()) {
                            int nameIdx = cursor2.getColumnIndex("_display_name");
                            int sizeIdx2 = cursor2.getColumnIndex("_size");
                            if (nameIdx >= 0 && !cursor2.isNull(nameIdx)) {
                                mime = cursor2.getString(nameIdx);
                            }
                            if (sizeIdx2 >= 0 && !cursor2.isNull(sizeIdx2)) {
                                sizeBytes = cursor2.getLong(sizeIdx2);
                            }
                        }
                        if (cursor2 != null) {
                            cursor2.close();
                        }
                    } catch (Throwable closeSuppressed2) {
                        // A failure while reading closes the cursor, attaching any close failure
                        // as suppressed, before rethrowing to the outer catch.
                        try {
                            cursor2.close();
                        } catch (Throwable suppressed2) {
                            closeSuppressed2.addSuppressed(suppressed2);
                        }
                        throw closeSuppressed2;
                    }
                } catch (RuntimeException e5) {
                    // A failed query is swallowed, so the defaults are still posted.
                    Objects.toString(uriRead);
                }
                // Any size of 0 or more is formatted, including 0. Only the -1 default gives an
                // empty string.
                String sizeStr = sizeBytes >= 0 ? Formatter.formatShortFileSize(context3, sizeBytes) : "";
                // The text update runs on the sheet's handler as ProxyJob variant 5, with the
                // name, the bitrate and the size string.
                sheet.handler.post(new ProxyJob(sheet, view, mime, bitrate2, sizeStr, (byte) 5));
                break;
        }
    }

    /**
     * Kind 1 slot mapping follows the parameter order, with refresh in extra.
     */
    public BackgroundTask(PreviewController controller, EditorEngine engine, ProjectSources sources, PreviewSession session, Project project, HashSet selection, DispatchTask4 refresh) {
        kind = 1;
        arg1 = controller;
        arg2 = engine;
        arg3 = sources;
        arg4 = session;
        arg5 = project;
        arg6 = selection;
        extra = refresh;
    }

    /**
     * Kind 3 slot mapping: metaMime goes to arg4 and the isVideo view to arg3, the reverse of
     * their parameter order. pathOfInterest is in arg6.
     */
    public BackgroundTask(MediaInfoDialog dialog, MediaInfo info, String metaMime, View isVideo, String bitrate, String pathOfInterest, View canOpenFolder) {
        kind = 3;
        arg1 = dialog;
        arg2 = info;
        arg4 = metaMime;
        arg3 = isVideo;
        arg5 = bitrate;
        arg6 = pathOfInterest;
        extra = canOpenFolder;
    }

    /**
     * Kind 2 constructor, whose slots are unpacked at the start of case 2 in run().
     */
    public BackgroundTask(MediaInfoDialog dialog, Context context, String pathOfInterest, String metaMime, View isVideo, String bitrate, View canOpenFolder) {
        kind = 2;
        arg1 = dialog;
        arg2 = context;
        arg4 = pathOfInterest;
        arg5 = metaMime;
        arg3 = isVideo;
        arg6 = bitrate;
        extra = canOpenFolder;
    }

    /**
     * Kind 4 constructor, whose slots are unpacked at the start of the default branch in run().
     */
    public BackgroundTask(PostSaveBottomSheet sheet, String metaMime, ContentResolver resolver, Uri uri, Context context, TextView view, String bitrate) {
        kind = 4;
        arg1 = sheet;
        arg4 = metaMime;
        arg2 = resolver;
        arg3 = uri;
        arg6 = context;
        extra = view;
        arg5 = bitrate;
    }
}
