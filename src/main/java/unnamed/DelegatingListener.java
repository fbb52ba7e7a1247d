/*
 * A single class serves as a callback for many unrelated parts of the program: a byte `kind` and
 * an untyped `holder` are set by whichever constructor is used, and each method casts `holder` to
 * the type that method needs. A few methods switch on `kind` to choose between two behaviours. The
 * callbacks cover HTTP requests with cache revalidation and one retry, file-browser and file-menu
 * actions, sticker and text transforms in the video editor, RecyclerView item animations, WebView
 * message parsing, renderer construction, string interning and a keyed entry map. Only the
 * constructor's choice of `holder` makes a given method usable; calling a method whose cast does
 * not match throws ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.util.SparseIntArray;
import android.view.MenuItem;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.webkit.WebMessageCompat;
import androidx.webkit.WebMessagePortCompat;
import androidx.webkit.internal.JavaScriptReplyProxyImpl;
import androidx.webkit.internal.WebMessagePortImpl;
import androidx.webkit.internal.WebViewFeatureInternal;

import com.admob.ads.cmd.FFmpegMeta;
import com.admob.ads.editor.EditorEngine;
import com.admob.ads.editor.EditorException;
import com.admob.ads.editor.PreviewSession;
import com.admob.ads.editor.TextMeasure;

import editorkit.audioeditor.AudioTimelineEditorActivity;
import editorkit.videoeditor.EditorActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;

import mp3.cutter.ringtone.maker.trimmer.act.ActivityFileAccess;
import mp3.cutter.ringtone.maker.trimmer.act.MainActivity;

import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface;
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;
import org.apache.commons.io.FilenameUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class DelegatingListener implements WebMessageListenerBoundaryInterface, PopupMenu.OnMenuItemClickListener, ActivityResultCallback<Object>, ResultCallback8, TimelineHost, Factory, MenuActionListener, Observer2, MenuBuilder.Callback, ResultCallback11, NamedConfigurable, RecyclerHelper.OnItemClickListener {
    /**
     * Selects a branch in onSuccess, onItemClicked, onFailure and bindTo (24, 11 and 28 have their
     * own branches, and every other value takes the default branch); the constructors set 25, 20,
     * 7, 13, 1 or a caller-supplied value.
     */
    public final byte kind;
    /**
     * Target of every callback, fixed by the constructor; each method casts it, so it must have
     * the runtime type that method expects.
     */
    public Object holder;


    public void refreshView() {
        ((EditorFragment) ((EditorBridge) this.holder).target).controls.view.refresh();
    }

    /**
     * Index, state and offset notifications are accepted and do nothing.
     */
    public void onIndexChanged(int i) {
    }

    public void onStateChanged(int i) {

    }

    public void onOffsetChanged(int i, float f) {

    }

    @Override
    public void onActivityResult(Object result) {
        final ActivityResult activityResult = (ActivityResult) result;
        final ActivityFileAccess activity = (ActivityFileAccess) this.holder;
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            Analytics.getInstance().logEvent("filedel");
            int length = activity.itemIds.length;
            Context applicationContext = activity.getApplicationContext();
            Resources resources = activity.getResources();
            // The count is passed twice: once to choose the plural form and once as the format
            // argument. For example, 3 selected files choose the "other" form and insert 3.
            Toast.makeText(applicationContext, resources.getQuantityString(R.plurals.files_deleted, length, length), Toast.LENGTH_SHORT).show();
        } else {
            // A cancelled or failed delete shows a long toast with a fixed string and does not log
            // the analytics event.
            Toast.makeText(activity, activity.getString(2131887184), Toast.LENGTH_LONG).show();
        }
        activity.finish();
    }

    public NetResponse performRequest(NetRequest request) {
        try {
            String url = request.url;
            Timing timing = request.retryTiming;
            Comparator comparator = String.CASE_INSENSITIVE_ORDER;
            // Taken once before the loop, so the logged lifetime counts every attempt, not just
            // the last one.
            long startTime = SystemClock.elapsedRealtime();
            while (true) {
                RawResponse response = null;
                byte[] body = null;
                IOException error;
                try {
                    CachedEntry cacheEntry = request.cacheEntry;
                    Map headerMap;
                    // Without a cache entry no conditional headers are sent, so the server cannot
                    // reply 304 because of us.
                    if (cacheEntry == null) {
                        headerMap = Collections.EMPTY_MAP;
                    } else {
                        HashMap conditionalHeaders = new HashMap<>();
                        String etag = cacheEntry.etag;
                        if (etag != null) {
                            conditionalHeaders.put("If-None-Match", etag);
                        }
                        long lastModified = cacheEntry.lastModified;
                        if (lastModified > 0L) {
                            // Uses the fixed HTTP date layout in US locale and GMT, so the header
                            // text does not depend on the device's locale or time zone.
                            DateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
                            format.setTimeZone(TimeZone.getTimeZone("GMT"));
                            conditionalHeaders.put("If-Modified-Since", format.format(new Date(lastModified)));
                        }
                        headerMap = conditionalHeaders;
                    }
                    response = RequestExecutor.execute(request, headerMap);
                    int statusCode = response.statusCode;
                    List headers = Collections.unmodifiableList(response.headers);

                    // 304 means the cached copy is still valid: the cached bytes are returned with
                    // the not-modified flag set to true.
                    if (statusCode == 304) {
                        SystemClock.elapsedRealtime();
                        CachedEntry entry = request.cacheEntry;
                        if (entry == null) {
                            // A 304 with no cache entry has no body to fall back on, so the
                            // response carries null data.
                            return new NetResponse(304, null, true, headers);
                        }
                        // Merge the cached headers that the 304 response did not repeat
                        TreeSet names = new TreeSet<>(comparator);
                        // The set uses CASE_INSENSITIVE_ORDER, so a cached "etag" is treated as
                        // already present when the 304 response carries "ETag".
                        if (!headers.isEmpty()) {
                            for (HeaderPair header : (List<HeaderPair>) headers) {
                                names.add(header.name);
                            }
                        }
                        ArrayList combined = new ArrayList<>(headers);
                        List allHeaders = entry.allHeaders;
                        // The full `allHeaders` list is used first because it can hold repeated
                        // names; the `responseHeaders` map is only a fallback when that list is
                        // null.
                        if (allHeaders != null) {
                            if (!allHeaders.isEmpty()) {
                                for (HeaderPair header : (List<HeaderPair>) entry.allHeaders) {
                                    if (!names.contains(header.name)) {
                                        combined.add(header);
                                    }
                                }
                            }
                        } else if (!entry.responseHeaders.isEmpty()) {
                            for (Map.Entry header : (Set<Map.Entry>) entry.responseHeaders.entrySet()) {
                                if (!names.contains(header.getKey())) {
                                    String key = (String) header.getKey();
                                    String value = (String) header.getValue();
                                    combined.add(new HeaderPair(key, value));
                                }
                            }
                        }
                        return new NetResponse(304, entry.data, true, combined);
                    }

                    // The body is copied into a pooled stream in chunks. The finally block closes
                    // the input, returns the buffer to the pool and closes the stream even when a
                    // read throws; a failure to close is only logged.
                    InputStream content = (InputStream) response.content;
                    if (content != null) {
                        BufferPool pool = (BufferPool) this.holder;
                        PooledByteStream stream = new PooledByteStream(pool, response.contentLength);
                        byte[] buffer = null;
                        byte[] data;
                        try {
                            buffer = pool.acquire(1024);
                            int read;
                            while ((read = content.read(buffer)) != -1) {
                                stream.write(buffer, 0, read);
                            }
                            data = stream.toByteArray();
                        } finally {
                            try {
                                content.close();
                            } catch (IOException e) {
                                NetLog.trace("Error occurred when closing InputStream");
                            }
                            pool.release(buffer);
                            stream.close();
                        }
                        body = data;
                    } else {
                        // A response without content still gets a non-null empty body, so the
                        // error handling below treats it as a received response.
                        body = new byte[0];
                    }

                    long lifetime = SystemClock.elapsedRealtime() - startTime;
                    // Logged whenever tracing is on, or when the total time exceeds 3000 ms. For
                    // example, two attempts that take 2000 ms each log a lifetime of about 4000.
                    if (NetLog.enabled || lifetime > 3000L) {
                        Object size;
                        if (body != null) {
                            size = body.length;
                        } else {
                            size = "null";
                        }
                        NetLog.log("HTTP response for request=<%s> [lifetime=%d], [size=%s], [rc=%d], [retryCount=%s]",
                                new Object[]{request, lifetime, size, statusCode, timing.retries});
                    }
                    // Non-2xx status codes are turned into an IOException, so they share the catch
                    // below with transport errors. By then `body` is already set, which is how the
                    // handler tells a bad status from a failed read.
                    if (statusCode < 200 || statusCode > 299) {
                        throw new IOException();
                    }
                    SystemClock.elapsedRealtime();
                    return new NetResponse(statusCode, body, false, headers);
                } catch (IOException e) {
                    error = e;
                }

                RequestFailure failure;
                String reason;
                // A socket timeout is retryable and is tagged "socket" in the markers.
                if (error instanceof SocketTimeoutException) {
                    failure = new NetworkFailure();
                    reason = "socket";
                } else {
                    // A malformed URL is never retried; the call warns and returns null instead of
                    // throwing.
                    if (error instanceof MalformedURLException) {
                        ContextChecker.warn("Bad URL ".concat(String.valueOf(url)), error);
                        return null;
                    }
                    // No response object means the connection failed before any status arrived;
                    // this is thrown as ConnectionFailure at once, without a retry.
                    if (response == null) {
                        throw new ConnectionFailure(error);
                    }
                    int statusCode = response.statusCode;
                    NetLog.log("Unexpected response code %d for %s", new Object[]{statusCode, url});
                    // A non-null body means a full response with a bad status was read. A null
                    // body means reading failed partway, which is treated as a retryable "network"
                    // failure.
                    if (body != null) {
                        List headers = Collections.unmodifiableList(response.headers);
                        SystemClock.elapsedRealtime();
                        if (headers != null) {
                            if (headers.isEmpty()) {
                                Map headerMap = Collections.EMPTY_MAP;
                            } else {
                                TreeMap headerMap = new TreeMap<>(comparator);
                                for (HeaderPair header : (List<HeaderPair>) headers) {
                                    headerMap.put(header.name, header.value);
                                }
                            }
                        }
                        if (headers != null) {
                            Collections.unmodifiableList(headers);
                        }
                        // Only 401 and 403 stay retryable (as "auth"). Other 4xx codes throw
                        // ClientFailure at once, and any other status, such as 5xx, throws
                        // NetworkFailure at once.
                        if (statusCode != 401 && statusCode != 403) {
                            if (statusCode >= 400 && statusCode <= 499) {
                                throw new ClientFailure();
                            }
                            throw new NetworkFailure();
                        }
                        failure = new AuthFailure();
                        reason = "auth";
                    } else {
                        failure = new NetworkFailure();
                        reason = "network";
                    }
                }

                // `retries` counts attempts that failed in a retryable way. The first one (attempt
                // 1) doubles the timeout and loops; the second one throws the stored failure. Both
                // markers record the timeout from before it was doubled.
                int timeout = timing.timeout;
                try {
                    int attempt = ++timing.retries;
                    // Evaluates to twice the old value. For example, 2500 becomes 5000 for the
                    // retry.
                    timing.timeout = (int) (float) timeout + timeout;
                    if (attempt > 1) {
                        throw failure;
                    }
                } catch (RequestFailure giveUp) {
                    request.addMarker(new StringBuilder(reason).append("-timeout-giveup [timeout=").append(timeout).append("]").toString());
                    throw giveUp;
                }
                request.addMarker(new StringBuilder(reason).append("-retry [timeout=").append(timeout).append("]").toString());
            }
        } catch (Throwable thrown) {
            // Rethrows whatever was thrown, checked or not, unchanged; the `throw` only satisfies
            // the compiler because sneakyThrow never returns.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onSuccess(Object value) {
        switch (this.kind) {
            case 24: {
                TaskHost directiveLoader = (DirectiveLoader) this.holder;
                ConnectedState connectedState = (ConnectedState) value;
                synchronized (directiveLoader) {
                    directiveLoader.placeTask(new ResultDiscardCallback(connectedState, (byte) 2));
                }
                break;
            }
            default: {
                ChunkDownloader4 chunkDownloader4 = (ChunkDownloader4) this.holder;
                CronetSourceFactory sourceFactory = chunkDownloader4.sourceFactory;
                NativeHttpClient7 nativeHttpClient7 = chunkDownloader4.client;
                CronetResponse cronetResponse = chunkDownloader4.response;
                ArrayList entries = sourceFactory.buildEntries(nativeHttpClient7, cronetResponse, false, "", (String) value, cronetResponse.tag, null, null);
                // Mode is 1 when the owner's flag is not set in the shared Checks flags, and 2
                // when it is.
                int mode = !Checks.INSTANCE.flags.isSet(chunkDownloader4.owner) ? 1 : 2;
                chunkDownloader4.callback.deliver(mode, entries);

                break;
            }
        }
    }

    @Override
    public void onResult(Object value) {
        final LoadState resultState = (LoadState) value;
        final AudioTimelineEditorActivity activity = (AudioTimelineEditorActivity) this.holder;
        if (resultState == LoadState.READY) {
            AudioEditorViewModel z0 = activity.viewModel;
            if (z0.activeDraft != null) {
                z0.draftState.removeObserver(this);
                activity.viewModel.savedState.put("recordAsked", Boolean.FALSE);
                activity.onTrackSecondaryAction(activity.viewModel.getPrimaryClipId());
            }
        }
    }

    @Override
    public Object get() {
        final Object holder = this.holder;
        final String packageName = ((Context) ((Factory) holder).get()).getPackageName();
        if (packageName != null) {
            return packageName;
        }
        ContextChecker.reportNull("Cannot return null from a non-@Nullable @Provides method");
        return null;
    }

    @Override
    public String[] getSupportedFeatures() {
        return new String[]{"WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER"};
    }


    @Override
    public void onItemClicked(int index) {
        switch (this.kind) {
            case 11: {
                synchronized (this) {
                    final AudioFileListFragment fragment = (AudioFileListFragment) this.holder;
                    FileSelectionState state = fragment.viewModel;
                    // A non-null selection callback means selection mode is active: the tap
                    // toggles that row and refreshes only that adapter position.
                    if (state.callback != null) {
                        fragment.toggleSelection(index);
                        ((AudioFileAdapter) ((AudioFileListFragment) this.holder).recyclerView.getAdapter()).notifyItemChanged(index);
                    } else {

                        // While `enabled` is set, row 0 acts as the entry that goes up to the
                        // parent directory.
                        if (state.enabled && index == 0) {
                            fragment.goToParentDirectory(true);
                        } else {
                            try {
                                File[] outputFiles = state.outputFiles;
                                // A tapped directory becomes the new `outputFile` and the list
                                // reloads with `enabled` set. A tapped file is handled by an
                                // IndexedTask posted to a Handler on the calling thread's Looper,
                                // so it runs after the click returns.
                                if (outputFiles != null && outputFiles.length >= 1) {
                                    if (outputFiles[index].isDirectory()) {
                                        AudioFileListFragment browser = (AudioFileListFragment) this.holder;
                                        FileSelectionState browserState = browser.viewModel;
                                        browserState.outputFile = browserState.outputFiles[index];
                                        browserState.enabled = true;
                                        browser.loadFiles(false, false, false, false);
                                    } else {
                                        new Handler().post(new IndexedTask(this, index, (byte) 4));
                                    }
                                }
                            } catch (Exception e) {
                                // Failures such as an index past the end of `outputFiles` are only
                                // printed; the tap is then ignored.
                                e.printStackTrace();
                            }
                        }

                    }

                }
                break;
            }
            default: {
                final FileListFragment2 audioEditorHost = (FileListFragment2) this.holder;
                ActionModeState actionState = audioEditorHost.fileAdapter;
                if (actionState != null) {
                    String filePath = actionState.pathAt(index);
                    MediaUtils.playFile(audioEditorHost.getActivity(), filePath);
                }
                break;
            }
        }
    }

    @Override
    public void onFailure(Throwable error) {
        switch (this.kind) {
            case 24: {
                final TaskHost directiveLoader = (DirectiveLoader) this.holder;
                final String message = error.getMessage();
                synchronized (directiveLoader) {
                    directiveLoader.placeTask(new FailureTask(message, (byte) 2));
                }
                break;
            }
            default: {

                break;
            }
        }

    }

    public void showEditorDialog(String clipId) {

        final EditorActivity activity = (EditorActivity) this.holder;


        Project project = (Project) activity.viewModel.projectState.getValue();

        Clip activeClip = (project != null) ? project.findAsset(clipId) : null;

        if (activeClip != null && activity.getSupportFragmentManager().findFragmentByTag("text-editor") == null &&
                activity.getSupportFragmentManager().findFragmentByTag("sticker-picker") == null) {

            int type = activeClip.type;
            if (type == 4) {
                ColorPickerDialogFragment.newInstance(clipId).show(activity.getSupportFragmentManager(), "text-editor");
                return;
            }
            if (type == 2) {
                // Stored before the picker opens so the chosen sticker can be matched to the clip
                // it replaces.
                activity.replacingSticker = clipId;

                new StickerPickerFragment().show(activity.getSupportFragmentManager(), "sticker-picker");
            }
        }
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem menuItem) {


        return false;
    }

    @Override
    public boolean onMenuItemClick(final MenuItem menuItem) {
        final FileActionState fileAction = (FileActionState) this.holder;
        final ActionModeState action = fileAction.state;
        int position = fileAction.position;
        final MainActivity mainActivity = action.activity;
        final Context context = action.context;
        final String filePath = action.pathAt(position);
        // A one-element list for the actions that take several paths: share, multi-trim and
        // restore.
        ArrayList paths = new ArrayList<>();
        paths.add(filePath);

        if (menuItem.getItemId() == R.id.action_as_ringtone) {

            if (mainActivity != null) {
                // Wraps the file as a single MediaItem for the merge queue: the path, the base name
                // in artist (where MediaItem keeps the shown title), an empty title and a creation
                // time of -1. Nothing happens when the action state has no MainActivity.
                ArrayList items = new ArrayList<>();
                String title = FilenameUtils.getBaseName(filePath);

                MediaItem mediaItem = new MediaItem();

                mediaItem.title = "";
                mediaItem.createdAt = -1L;
                mediaItem.path = filePath;
                mediaItem.artist = title;
                items.add(mediaItem);
                mainActivity.updateMergeList(items);
            }

            return true;

        } else if (menuItem.getItemId() == R.id.action_playFile) {

            MediaUtils.playFile(context, filePath);

        } else if (menuItem.getItemId() == R.id.action_editTags) {

            MediaUtils.editTags(context, -1L, filePath);

        } else if (menuItem.getItemId() == R.id.action_rename) {

            DataConverter.rename(context, filePath);

        } else if (menuItem.getItemId() == R.id.action_delete_file) {

            MediaUtils.confirmDelete(context, new File(filePath));

        } else if (menuItem.getItemId() == R.id.action_share) {

            MediaUtils.shareFiles(context, paths);

        } else if (menuItem.getItemId() == R.id.action_trim_file) {

            MediaUtils.openAudioEditor(context, filePath, FilenameUtils.getBaseName(filePath));

        } else if (menuItem.getItemId() == R.id.action_multiTrimBtn) {

            MediaUtils.openMultiEditor(context, paths);

        } else if (menuItem.getItemId() == R.id.action_file_detail) {

            File file = new File(filePath);


            file.getPath();

            // Because of ||, showFileDialog is tried only for regular files. The built-in dialogs
            // below run for directories, for paths that are neither, and for files that the helper
            // did not handle.
            if (!file.isFile() || !MediaUtils.showFileDialog(context, file.getPath())) {

                try {
                    // A directory dialog lists the name and absolute path, with a blank line
                    // between them, and has an OK button.
                    if (file.isDirectory()) {
                        String[] toDetail = {context.getString(2131887532),
                                context.getString(2131887242)};
                        StringBuilder details = new StringBuilder();

                        try {
                            StringBuilder message = details.append(toDetail[0]).append(" : ").append(file.getName()).
                                    append(System.getProperty("line.separator")).append(System.getProperty("line.separator")).
                                    append(toDetail[1]).append(" : ").append(file.getAbsolutePath());

                            AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(context);
                            String name = file.getName();
                            DialogParams params = (DialogParams) dialogBuilder.params;
                            params.title = name;
                            params.message = message;
                            dialogBuilder.setPositive(android.R.string.ok, new DialogDismissListener((byte) 6));

                            dialogBuilder.create().show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {

                        FFmpegMeta extractor = new FFmpegMeta();
                        String[] toDetail = {context.getString(2131887532), context.getString(2131887157),
                                context.getString(2131887242)};

                        StringBuilder details = new StringBuilder();

                        try {
                            extractor.setDataSource(file.getAbsolutePath());

                            StringBuilder nameLine = details.append(toDetail[0]).append(" : ").append(file.getName());
                            // The duration metadata must parse as a long; if it is missing or not
                            // numeric, the exception is printed and no dialog appears.
                            long duration = Long.parseLong(extractor.extractMeta("duration"));
                            StringBuilder message = nameLine.append(System.getProperty("line.separator")).append(System.getProperty("line.separator"))
                                    .append(toDetail[1]).append(" : ").append(TextUtils2.formatTime(duration))
                                    .append(System.getProperty("line.separator")).append(System.getProperty("line.separator"))
                                    .append(toDetail[2]).append(" : ").append(file.getPath());

                            AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(context);
                            String name = file.getName();
                            DialogParams params = (DialogParams) dialogBuilder.params;
                            params.title = name;
                            params.message = message;
                            dialogBuilder.setNegative(android.R.string.cancel, new DialogDismissListener((byte) 7));

                            dialogBuilder.create().show();


                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            extractor.release();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (menuItem.getItemId() == R.id.action_restore) {

            // The context must be an Activity; 112 is used both to look up the media IDs and as
            // the request code for the access request.
            final Activity activity = (Activity) context;

            MediaUtils.startFileAccess(activity, MediaUtils.getIdsForFilePaths(activity, paths, 112), 112);

        }

        return false;
    }

    public void setSpeed(float speed) {
        PlayerRenderer renderer = (PlayerRenderer) this.holder;
        Ticker ticker = renderer.audioManager.ticker;
        if (ticker.speed != speed) {
            ticker.speed = speed;
            ticker.update(false);
        }
        renderer.handleInvalidIndex(renderer.currentIndex);
    }

    @Override
    public void onMenuModeChange(final MenuBuilder menu) {
        Toolbar toolbar = (Toolbar) this.holder;

        // Toolbar keeps its menu presenter, menu providers and MenuBuilder.Callback private; this
        // is the work Toolbar's own menu callback does, through its public MenuHost side: while no
        // overflow menu shows, the providers' prepare pass runs on the menu.
        if (!toolbar.isOverflowMenuShowing()) {
            toolbar.invalidateMenu();
        }
    }

    @Override
    public void onPostMessage(WebView view, InvocationHandler message, Uri sourceOrigin, boolean isMainFrame, InvocationHandler replyProxy) {
        final WebMessageBoundaryInterface messageBoundary = BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebMessageBoundaryInterface.class, message);
        final InvocationHandler[] portHandlers = messageBoundary.getPorts();
        // Each port handler is wrapped in its own port, in the same order the ports arrived.
        final WebMessagePortCompat[] ports = new WebMessagePortCompat[portHandlers.length];
        for (int i = 0; i < portHandlers.length; ++i) {
            final InvocationHandler portHandler = portHandlers[i];
            final WebMessagePortImpl port = new WebMessagePortImpl(portHandler);
            ports[i] = port;
        }
        WebMessageCompat accessor = null;
        // With payload support, type 0 is read as a string and type 1 as an ArrayBuffer; any other
        // type leaves no accessor, and the message is dropped. Without that support, the legacy
        // data string is used.
        if (WebViewFeatureInternal.WEB_MESSAGE_ARRAY_BUFFER.isSupportedByWebView()) {
            final WebMessagePayloadBoundaryInterface payloadBoundary = BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebMessagePayloadBoundaryInterface.class, messageBoundary.getMessagePayload());
            final int type = payloadBoundary.getType();
            switch (type) {
                case 0: {
                    accessor = new WebMessageCompat(payloadBoundary.getAsString(), ports);
                    break;
                }
                case 1: {
                    accessor = new WebMessageCompat(payloadBoundary.getAsArrayBuffer(), ports);
                    break;
                }
                default:
                    break;
            }
        } else {
            accessor = new WebMessageCompat(messageBoundary.getData(), ports);
        }
        if (accessor == null) {
            return;
        }
        // A peer is created for the reply proxy, or the existing one is reused, so replies can go
        // back to the same frame.
        final JavaScriptReplyProxyImpl peer = JavaScriptReplyProxyImpl.forInvocationHandler(replyProxy);
        final CacheState cacheState = (CacheState) ((BridgeHolder) this.holder).target;
        if (accessor.getType() != WebMessageCompat.TYPE_ARRAY_BUFFER) {
            try {
                // The text must be a JSON object with a string "method" and an object "data". For
                // example, {"method":"seek","data":{"t":5}} calls handle with the inner object and
                // "seek". Any JSON error drops the message silently.
                final JSONObject object = new JSONObject(accessor.getData());
                final String method = object.getString("method");
                final JSONObject data = object.getJSONObject("data");
                ((WebMessageHandler) cacheState.handler).handle(data, method);
                return;
            } catch (JSONException ex) {
                return;
            }
        }
        // Only binary payloads reach this point; the flag and strings just build the exception
        // text.
        final int binaryFlag = accessor.getType() == WebMessageCompat.TYPE_ARRAY_BUFFER ? 1 : 0;
        String string = "Unknown";
        if (binaryFlag != 0) {
            string = "ArrayBuffer";
        }
        if (accessor.getType() != WebMessageCompat.TYPE_ARRAY_BUFFER) {
            string = "String";
        }
        ignoreError(new IllegalStateException("Wrong data accessor type detected. String expected, but got " + string));
    }

    /**
     * Remembers the clip being edited and its current transform.
     */
    public void setPendingClip(String id) {
        // A missing project or unknown id leaves the editing state unchanged. Otherwise the result
        // of the sticker's transform.copy() becomes the before state that updateClipTransform uses
        // on commit.
        EditorActivity activity = (EditorActivity) this.holder;

        final EditorViewModel kf = activity.viewModel;

        Project project = (Project) kf.projectState.getValue();

        Clip stickerItem = (project != null) ? project.findAsset(id) : null;

        if (stickerItem != null) {
            kf.editingClipId = id;
            kf.transformBefore = stickerItem.transform.copy();
        }
    }

    /**
     * Applies a transform to a sticker either as a live preview (commit false) or as a final edit
     * (commit true). A before state is always recorded for the clip being changed.
     */
    public void updateClipTransform(String clipID, AssetTransform transform, boolean commit) {

        EditorActivity activity = (EditorActivity) this.holder;

        final EditorViewModel kf = activity.viewModel;

        Project project = (Project) kf.projectState.getValue();

        Clip stickerItem = (project != null) ? project.findAsset(clipID) : null;

        if (stickerItem == null) return;

        // If the edit switches to another clip without going through setPendingClip, that clip's
        // current transform becomes its before state.
        if (!clipID.equals(kf.editingClipId)) {

            kf.editingClipId = clipID;
            kf.transformBefore = stickerItem.transform.copy();
        }

        stickerItem.transform = transform.copy();

        if (!commit) {
            // The preview session gets the new values at once; engine errors are ignored, and the
            // project is still passed to `kf.project.i`.
            PreviewSession session = kf.engine.previewSession;
            if (session != null) {
                try {
                    session.setOverlayTransform(clipID,
                            transform.translateX,
                            transform.translateY,
                            transform.scaleX,
                            transform.rotate,
                            stickerItem.opacity);
                } catch (EditorException e) {
                    //ignored
                }
            }
            kf.projectState.setValue(project);
            return;
        }

        kf.editingClipId = null;

        AssetTransform finalTransform = transform.copy();

        // The sticker is put back to the before transform, so the item holds that state when
        // commitEdit receives the TransformCommit that carries the final one.
        stickerItem.transform = kf.transformBefore;

        kf.commitEdit(null, new TransformCommit(clipID, finalTransform, (byte) 19));
    }

    /**
     * Lists the overlay items visible at the playhead, each with a pixel size. A null playhead
     * counts as 0 ms.
     */
    public ArrayList collectTextItems() {
        EditorActivity activity = (EditorActivity) this.holder;
        Long value = (Long) activity.viewModel.engine.positionState.getValue();

        final EditorViewModel kf = activity.viewModel;

        long timeMs = value != null ? value.longValue() : 0L;

        Project project = (Project) kf.projectState.getValue();
        ArrayList list = new ArrayList<>();

        if (project != null) {
            CanvasSettings canvas = project.canvas;
            // Integer division truncates. For example, a playhead of 2500 ms gives 2, so an item
            // with start 2 and end() 3 is included.
            long posSec = timeMs / 1000L;

            ArrayList layers = project.layers;
            for (int i = 0, size = layers.size(); i < size; i++) {
                JsonPayload vd = (JsonPayload) layers.get(i);
                // Only layers whose `retryCount` is 1 are scanned; all other layers are skipped.
                if (vd.retryCount != 1) continue;
                ArrayList groups = vd.pendingItems;
                for (int i1 = 0, size1 = groups.size(); i1 < size1; i1++) {
                    List items = ((ClipGroup) groups.get(i1)).clips;
                    for (int i2 = 0, size2 = items.size(); i2 < size2; i2++) {
                        Clip rd = (Clip) items.get(i2);
                        // Visibility is a half-open range: an item shows when start <= posSec <
                        // end(), so it is already gone at its end second.
                        if (rd.isVisual() && (posSec >= rd.beginMs && posSec < rd.endMs())) {
                            if (rd.type == 4) {

                                LruCache2 measureCache = kf.thumbnailCache;
                                // The key joins canvas size, position, font size, colour,
                                // alignment and font name, with an empty string when there is no
                                // font. Any change to one of these forces a new measurement.
                                String key = canvas.width + "x" + canvas.height + "|" + rd.transform.translateX + '|' + rd.transform.translateY + '|' + rd.sizeNorm + '|' + rd.color + '|' + rd.align + '|' + (rd.fontId != null ? rd.fontId : "");

                                int[] overlaySize = (int[]) measureCache.get(key);

                                if (overlaySize == null) {

                                    PreviewController preview = kf.engine;
                                    if (preview.engine != null) {
                                        TextMeasure measure;
                                        try {
                                            String assetJson = Project.toAssetJson(rd).toString();
                                            EditorEngine engine = preview.engine;
                                            if (engine != null) {
                                                try {
                                                    measure = engine.measureText(assetJson, canvas.width, canvas.height);
                                                } catch (EditorException | IllegalStateException e) {
                                                    measure = null;
                                                }
                                            } else {
                                                measure = null;
                                            }
                                        } catch (JSONException e) {
                                            measure = null;
                                        }
                                        // Engine sizes are rounded and clamped to at least 1. For
                                        // example, a box of 0.4 by 20.6 becomes {1, 21}. If
                                        // measuring fails, estimateSize is used instead.
                                        overlaySize = measure != null
                                                ? new int[]{Math.max(1, Math.round(measure.boxWidth)),
                                                Math.max(1, Math.round(measure.boxHeight))}
                                                : EditorViewModel.textBoxSize(project, rd);
                                        // When an engine exists, the result is cached even if it
                                        // came from the estimate. Without an engine nothing is
                                        // cached, so later calls try measuring again.
                                        measureCache.put(key, overlaySize);
                                    } else {
                                        overlaySize = EditorViewModel.textBoxSize(project, rd);
                                    }
                                }

                                list.add(new TimelineItem(rd, overlaySize[0], overlaySize[1]));
                            } else if (rd.width > 0 && rd.height > 0) {
                                list.add(new TimelineItem(rd, rd.width, rd.height));
                            }
                        }

                    }
                }
            }
        }


        return list;
    }


    /**
     * `holder` must be the RecyclerView. The holder infos carry the left and top edges: a holder
     * whose position changed is moved from the old edges to the new ones, any other is faded in
     * as an addition (SimpleItemAnimator.animateAppearance does this choice).
     */
    public void animatePersistence(RecyclerView.ViewHolder viewHolder, RecyclerView.ItemAnimator.ItemHolderInfo preInfo, RecyclerView.ItemAnimator.ItemHolderInfo postInfo) {
        final RecyclerView recyclerView = (RecyclerView) this.holder;
        viewHolder.setIsRecyclable(false);

        final RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        boolean started = itemAnimator.animateAppearance(viewHolder, preInfo, postInfo);

        // The animation runner is posted only when something was queued or started.
        if (started) {
            recyclerView.postOnAnimation(itemAnimator::runPendingAnimations);
        }
    }

    /**
     * Removed holders, and holders whose position did not change, are queued as removals; any
     * other holder is laid out at its target (the view's current left and top without post-layout
     * info) and moved there (SimpleItemAnimator.animateDisappearance). The recycler's own
     * unscrapping and animating-view tracking stay inside RecyclerView.
     */
    public void animateMove(RecyclerView.ViewHolder viewHolder, RecyclerView.ItemAnimator.ItemHolderInfo preInfo, RecyclerView.ItemAnimator.ItemHolderInfo postInfo) {
        final RecyclerView recyclerView = (RecyclerView) this.holder;
        viewHolder.setIsRecyclable(false);

        final RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        boolean started = itemAnimator.animateDisappearance(viewHolder, preInfo, postInfo);

        if (started) {
            recyclerView.postOnAnimation(itemAnimator::runPendingAnimations);
        }
    }

    /**
     * Builds the renderers.
     */
    public Renderer[] buildRenderers(final Handler handler, final Listener2 audioListener, final Listener2 videoListener) {
        // `holder` must be a Host2; its context feeds both renderers. Returns the video Sink first
        // and the PlayerRenderer second.
        Host2 host2 = (Host2) this.holder;
        Context context = host2.context;
        RendererConfig builder = new RendererConfig(context);
        // The builder is checked through i50.P as not yet built and is then marked built, so the
        // same builder is never finalised twice here.
        ContextChecker.checkState(!builder.built);
        builder.built = true;

        // With no request configured, a default HttpRequest with an empty extractor array is used.
        if ((HttpRequest) builder.request == null) {
            final Extractor[] extractors = new Extractor[0];
            builder.request = new HttpRequest(extractors);
        }
        LoaderSource source = (LoaderSource) builder.source;
        ConnectionPool pool = (ConnectionPool) builder.pool;

        // When no source is set, the pool and carrier get defaults and a Source is built from a
        // new ImageLoader. When a source is already set, pool and carrier are passed to i50.P as
        // being null.
        if (source == null) {
            if (pool == null) {
                builder.pool = new ConnectionPool(context, (byte) 18);
            }

            if ((ReferenceCarrier) builder.carrier == null) {
                builder.carrier = ReferenceCarrier.DEFAULT;
            }

            final ImageLoader wy = new ImageLoader(context, (byte) 28);
            // The builder's clock is used only when the context is null; with any context, `clock`
            // is null.
            ClockSource clock = (context != null) ? null : ((ClockSource) builder.clock);

            Context context2 = (Context) wy.context;
            if (context2 == null) {
                wy.clock = clock;
            }

            ConnectionPool loaderPool = (ConnectionPool) builder.pool;
            wy.pool = loaderPool;
            if (loaderPool == null) {
                wy.pool = new ConnectionPool(context2, (byte) 18);
            }

            builder.source = new LoaderSource(wy);
        } else {
            ContextChecker.checkState(pool == null);
            ContextChecker.checkState(((ReferenceCarrier) builder.carrier) == null);
        }

        final Pipeline pipeline = new Pipeline(builder);

        final Cache cache = new Cache(context);
        final VideoRenderer videoRenderer = new VideoRenderer(context, cache, handler, videoListener, pipeline);

        final AudioRendererConfig builder2 = new AudioRendererConfig();

        builder2.context = context;
        builder2.cache = new Cache(context);
        builder2.handler = handler;
        builder2.listener = audioListener;

        ContextChecker.checkState(!builder2.built);
        final Handler builderHandler = (Handler) builder2.handler;
        // The handler and listener are passed to i50.P as either both null or both set.
        ContextChecker.checkState((builderHandler == null && (Listener2) builder2.listener == null) || (builderHandler != null && (Listener2) builder2.listener != null));
        builder2.built = true;

        return new Renderer[]{videoRenderer, new PlayerRenderer(builder2)};
    }

    public void bindTo(Object target) {
        switch (this.kind) {

            case 28: {
                final Handler3 handler3 = (Handler3) target;
                final NodeInfo3 nodeInfo = (NodeInfo3) this.holder;
                handler3.attach(nodeInfo);
                break;
            }
            default: {

                final RequestManager requestManager = (RequestManager) target;
                final NativeHttpClient7 client = (NativeHttpClient7) this.holder;
                requestManager.bind(client);
                break;
            }
        }
    }

    /**
     * Returns the key that is already stored when one equals `key`, so equal strings share one
     * instance. Otherwise the loop tries to insert `key` with a marker value.
     */
    public Object intern(String key) {
        final InternMap internMap = (InternMap) this.holder;
        do {
            final EntryArrayValue entry;
            if (key == null) {
                entry = null;
            } else {
                final int hash = internMap.hash(key);
                entry = internMap.segmentFor(hash).getEntry(hash, key);
            }

            if (entry != null) {
                final Object existing = entry.getKey();
                if (existing != null) {
                    return existing;
                }
            }
        } while (internMap.putIfAbsent(key, DummyValue.VALUE) != null);

        return key;
    }

    public EntryValue getOrCreate(EntryKey key) {
        // `holder` must be the LinkedHashMap set up for kind 17. A stored null counts as missing
        // and is replaced.
        final LinkedHashMap entries = (LinkedHashMap) this.holder;

        // Look up existing EntryValue
        Object value = entries.get(key);

        if (value == null) {
            value = new EntryValue(key);
            entries.put(key, value);
        }

        return (EntryValue) value;
    }

    public List removeMatching(String tag) {

        // Matches are collected first and removed afterwards, because removing from `entries`
        // while iterating its entrySet would throw ConcurrentModificationException.
        final LinkedHashMap entries = (LinkedHashMap) this.holder;

        // LinkedHashMap to preserve insertion order
        final LinkedHashMap matches = new LinkedHashMap<>();

        // Collect all matching entries
        for (Map.Entry entry : (Set<Map.Entry>) entries.entrySet()) {
            if (Checks.areEqual(((EntryKey) entry.getKey()).tag, tag)) {
                matches.put(entry.getKey(), entry.getValue());
            }
        }

        Iterator iterator = matches.keySet().iterator();
        while (iterator.hasNext()) {
            entries.remove((EntryKey) iterator.next());
        }

        // The removed values are returned in their original insertion order; the list is empty
        // when nothing matched.
        return ListUtils.fromValues(matches.values());
    }

    public EntryValue removeEntry(EntryKey key) {
        // Returns the removed value, or null when the key was not present.
        final LinkedHashMap entries = (LinkedHashMap) this.holder;
        return (EntryValue) entries.remove(key);
    }

    public void writeField(int fieldNumber, Object value, Writer schema) throws IOException {

        // Writes a tag with type 3, then the value through the schema, then a tag with type 4, so
        // the nested value is framed by two tags with the same field number.
        final WireWriter writer = (WireWriter) this.holder;

        final FieldValue fieldValue = (FieldValue) value;

        writer.writeTag(fieldNumber, 3);

        schema.writeTo(fieldValue, writer.wrapper);

        writer.writeTag(fieldNumber, 4);
    }

    /**
     * The executor argument is not stored. `holder` becomes the BufferPool that performRequest
     * reads into.
     */
    public DelegatingListener(RequestExecutor executor) {
        this.kind = 25;
        this.holder = new BufferPool((byte) 0);
    }

    /**
     * Kind 20, with the activity as `holder`.
     */
    public DelegatingListener(Activity activity) {
        this.kind = 20;
        System.out.println();
        this.holder = activity;
    }

    /**
     * General form: the caller chooses both the kind and the target object.
     */
    public DelegatingListener(Object o, byte data) {
        this.kind = data;
        this.holder = o;
    }

    /**
     * Links the writer's `wrapper` back to this object, which is the wrapper that writeField
     * passes to schema.writeTo.
     */
    public DelegatingListener(final WireWriter writer) {
        this.kind = 7;
        final Charset charset = ByteUtil.UTF_8;
        this.holder = writer;
        writer.wrapper = this;
    }

    /**
     * Kind 21 gets a SparseIntArray and kind 17 gets the LinkedHashMap used by the entry methods;
     * any other kind leaves `holder` null.
     */
    public DelegatingListener(byte data) {
        this.kind = data;
        switch (data) {
            case 21: {
                final Object registry = ConfigRegistry.INSTANCE;
                this.holder = new SparseIntArray();
                break;
            }
            case 17: {
                this.holder = new LinkedHashMap<>();
                break;
            }
            default: {

                break;
            }
        }
    }

    /**
     * Sets key equivalence on `c` to EQUALS and builds the InternMap used by intern(). It fails
     * after logging if an equivalence was already set.
     */
    public DelegatingListener(final TypedHolder c) {
        this.kind = 13;
        final EqualityMode equality = EqualityMode.EQUALS;
        final EqualityMode v = (EqualityMode) c.secondary;
        if (v != null) {
            Log2.error(DataConverter.format("key equivalence was already set to %s", v));
            throw null;
        }
        c.secondary = equality;

        final int segments = InternMap.SEGMENT_COUNT;
        final ReferenceType u = (KeyReferenceType) c.primary;
        final DefaultType j = ReferenceType.STRONG;
        final InternMap internMap;
        // An unset or STRONG reference type uses the strong helper and WEAK uses the weak helper;
        // any other type goes to ContextChecker.fail.
        if ((u != null ? u : j) == j) {
            internMap = new InternMap(c, ReferenceCarrier.STRONG_HELPER);
        } else {
            if (((u == null) ? j : u) != ReferenceType.WEAK) {
                ContextChecker.fail();
                throw null;
            }
            internMap = new InternMap(c, ReferenceCarrier.WEAK_HELPER);
        }
        this.holder = internMap;
    }

    /**
     * Wraps a collection-item accessibility record with kind 1; the heading flag is always false.
     */
    public static DelegatingListener obtainCollectionItem(final boolean selected, int rowIndex, int rowSpan, final int columnIndex, final int columnSpan) {
        return new DelegatingListener(AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, false, selected), (byte) 1);
    }

    private void ignoreError(final Throwable t) {
    }

    /**
     * The unchecked cast to T lets a checked exception leave through methods that do not declare
     * it; this method never returns normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
