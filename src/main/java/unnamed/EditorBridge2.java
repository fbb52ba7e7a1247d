/*
 * Bundles many unrelated callbacks and helpers behind one class: each constructor records a kind
 * code and a target object, and each method casts target to the type it needs, so a method only
 * works on an instance built with a matching target. A few callbacks, such as onConnected,
 * onConnectionSuspended and onApplyInsets, switch on kind to choose between two targets. The draft
 * helpers work under a folder in the files directory: saveDraft writes project.json through a
 * temporary file, loadDraft reads and parses it, and deleteStaleProxies removes proxy files that a
 * project no longer references. The other methods adapt timeline, menu, search, speed-panel,
 * billing and subtitle-parsing callbacks to their targets.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;

import android.app.Activity;
import androidx.appcompat.view.ActionMode;
import android.content.ClipDescription;
import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.DeadObjectException;
import android.os.RemoteException;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorInsets;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import editorkit.videoeditor.timeline.TimelineView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

import mp3.cutter.ringtone.maker.trimmer.act.ActivityBilling;
import mp3.cutter.ringtone.maker.trimmer.video.frg_srch.FragmentSearch;

import com.google.android.gms.ads.AdError;

import search.SearchViewModel;

import org.json.JSONException;
import org.json.JSONObject;

public final class EditorBridge2
		implements ActionCallback2,
		MenuPresenter.Callback,
		JsonStateHolder,
		OnApplyWindowInsetsListener,
		MenuBuilder.Callback,
		CancelListener,
		Observer2,
		ComponentCreator,
		ResultSender,
		ReferenceCallback,
		CueParser,
		ServiceConnectionCallbacks,
		Consumer2,
		SearchView.OnQueryTextListener {
	public static volatile EditorBridge2 instance;
	/**
	 * Selects the branch in the callbacks that switch on it: 20 picks the relay in the connection
	 * callbacks and 5 picks the item in onApplyInsets, while any other value takes the default
	 * branch.
	 */
	public final byte kind;
	/**
	 * Each method casts this to the type it expects, so a kind and target that don't match fail
	 * with ClassCastException at the first such call.
	 */
	public final Object target;

	/**
	 * Builds target from the kind alone: 21 gives the listener list read by notifyListeners, 23
	 * the byte buffer reused by parse, 25 a concurrent map, and any other kind an empty hash set.
	 */
	public EditorBridge2(byte kind) {
		this.kind = kind;
		switch(kind) {
			case 21:
				target = new CopyOnWriteArrayList<>();
				break;
			case 23:
				target = new ParsableByteArray();
				break;
			case 25:
				target = new ConcurrentHashMap<>();
				new AtomicInteger(0);
				break;
			default:
				target = new HashSet<>();
		}
	}

	/**
	 * Roots drafts at editor/drafts inside the app's files directory; the folder is not created
	 * here, and saveDraft creates each project subfolder when it first needs it.
	 */
	public EditorBridge2(Context context) {
		kind = 8;
		target = new File(context.getFilesDir(), "editor/drafts");
	}

	public EditorBridge2(Object target, byte kind) {
		this.kind = kind;
		this.target = target;
	}

	/**
	 * On API 25 and above the content is wrapped in the platform-backed type, below that in the
	 * fallback type; both receive the same three values.
	 */
	public EditorBridge2(Uri contentUri, ClipDescription description, Uri linkUri) {
		kind = 11;
		// InputContentInfoCompat wraps the platform-backed type on API 25 and above and the
		// fallback type below that.
		target = new InputContentInfoCompat(contentUri, description, linkUri);

	}

	/**
	 * The context, params and name become constant providers, and the scoped and settings
	 * providers are cached. Both cached providers are passed to the composite provider and to the
	 * final client provider, so one instance of each serves the two.
	 */
	public EditorBridge2(ComponentGraph ref, Context ctx, String sp, RequestParams tp) {
		kind = 28;
		ExecutorProvider contextFactory = ExecutorProvider.of(ctx);
		ExecutorProvider paramsFactory = ExecutorProvider.of(tp);
		ExecutorProvider nameFactory = ExecutorProvider.of(sp);
		Provider2 coreProvider = ref.coreProvider;
		Provider2 scopedProvider = Provider2.cached(new ScopedFactory(coreProvider, (byte)27));
		Provider2 settingsProvider = Provider2.cached(new SettingsFactory(ref.settingsProvider, (byte)13));
		Provider2 compositeProvider = Provider2.cached(new CompositeFactory(contextFactory, ref.appProvider, ref.executorFactory, scopedProvider, settingsProvider, (byte)17));
		target = Provider2.cached(new ClientFactory(contextFactory, paramsFactory, nameFactory, compositeProvider, scopedProvider, settingsProvider, ref.sharedProvider, ref.auxProvider, coreProvider));
	}

	/**
	 * Only the listener is kept; sendToService later delivers results to it.
	 */
	public EditorBridge2(RemoteTaskService service, ResultListener listener) {
		kind = (byte)27;
		target = listener;
	}

	/**
	 * Fails at once with NullPointerException on a null loader; only the request is kept, for
	 * rejectJsReference.
	 */
	public EditorBridge2(EngineLoader loader, JsEngineRequest request) {
		kind = (byte)26;
		target = request;
		Objects.requireNonNull(loader);
	}

	public EditorBridge2(PurchaseRequestBuilder builder) {
		kind = 14;
		target = builder.owner;
	}

	/**
	 * Reads the whole file into memory. The buffer starts at the file length clamped to between 64
	 * bytes and 1 MiB (a 10-byte file starts at 64, a 5 MB file at 1 MiB and then grows). Reading
	 * stops at the first read that returns 0 or -1.
	 */
	public static byte[] readFileBytes(File file) throws IOException {
		try(InputStream input = new FileInputStream(file)) {
			ByteArrayOutputStream output = new ByteArrayOutputStream((int)Math.max(64L, Math.min(file.length(), 1048576L)));
			byte[] buffer = new byte[65536];

			while(true) {
				int read = input.read(buffer);
				if(read <= 0) {
					return output.toByteArray();
				}

				output.write(buffer, 0, read);
			}
		}
	}

	/**
	 * Returns the clip's row rectangle in a band 20 dp either side of the clip start, clamped to
	 * the view width. For example, with width 1000 and a half width of 60 px, a start at x=980
	 * gives left 920 and right 1000, and a start at x=-10 gives left 0 and right 50.
	 */
	public Rect clipBounds(Clip clip) {
		TimelineView timeline = (TimelineView)target;
		RowState row = timeline.findRowForClip(clip);
		int halfWidth = timeline.metrics.dp(20.0F);
		int center = Math.round(timeline.viewport.usToX(clip.beginMs * 1000L));
		int left = Math.max(0, Math.min(timeline.getWidth() - 1, center - halfWidth));
		// The max with left + 1 keeps the band at least one pixel wide, even when the start lies
		// at or beyond the right edge.
		return timeline.getRowBounds(row, left, Math.max(left + 1, Math.min(timeline.getWidth(), center + halfWidth)));
	}

	/**
	 * Copies in 64 KiB chunks, creating dst or overwriting it; try-with-resources closes both
	 * streams even when a read or write throws.
	 */
	public static void copyFile(File src, File dst) throws IOException {
		try(InputStream input = new FileInputStream(src); OutputStream output = new FileOutputStream(dst)) {
			byte[] buffer = new byte[65536];

			while(true) {
				int read = input.read(buffer);
				if(read <= 0) {
					break;
				}

				output.write(buffer, 0, read);
			}
		}
	}

	/**
	 * Deletes depth-first so that each directory is already empty when its own delete runs.
	 * Anything that cannot be removed now is scheduled for deletion at JVM exit, and no error is
	 * raised. A null listing skips straight to deleting dir itself.
	 */
	public static void deleteRecursively(File dir) {
		File[] children = dir.listFiles();
		if(children != null) {
			for(File child : children) {
				if(child.isDirectory()) {
					deleteRecursively(child);
				} else if(!child.delete()) {
					child.deleteOnExit();
				}
			}
		}

		if(!dir.delete()) {
			dir.deleteOnExit();
		}
	}

	/**
	 * Compares absolute paths so that different spellings of the same proxy path still match. Any
	 * file in the project's proxies folder that project.mediaProxies does not name is deleted, and
	 * failed deletes are ignored. A missing folder does nothing.
	 */
	public void deleteStaleProxies(String id, Project project) {
		File[] files = new File(this.projectDir(id), "proxies").listFiles();
		if(files != null) {
			HashSet inUse = new HashSet<>();
			for(TimedLabel proxy : (Collection<TimedLabel>)project.proxies.values()) {
				inUse.add(new File(proxy.label).getAbsolutePath());
			}

			for(File file : files) {
				if(!inUse.contains(file.getAbsolutePath())) {
					file.delete();
				}
			}
		}
	}

	/**
	 * For kind 20 the call goes to the relay. Otherwise the cached service is cleared under the
	 * connection lock, and threads waiting on that lock are woken so that they see it is gone.
	 */
	@Override
	public void onConnectionSuspended(int cause) {
		switch(kind) {
			case 20:
				((ServiceConnectionCallbacks)target).onConnectionSuspended(cause);
				return;
			default:
				BinderConnection connection = (BinderConnection)target;
				synchronized(connection.lock) {
					connection.service = null;
					connection.lock.notifyAll();
					return;
				}
		}
	}

	/**
	 * Under the connection lock, takes the bound service from the client when a client exists.
	 * notifyAll runs at the end on both the success and the failure path, so waiters are released
	 * either way.
	 */
	@Override
	public void onConnected() {
		switch(kind) {
			case 20:
				((ServiceConnectionCallbacks)target).onConnected();
				return;
			default:
				BinderConnection connection = (BinderConnection)target;
				synchronized(connection.lock) {
					try {
						if(false) {
							throw (DeadObjectException)null;
						}
						RemoteConnection client = (RemoteConnection)connection.client;
						if(client != null) {
							connection.service = (NamedBinderProxy)client.getService();
						}
					} catch (DeadObjectException e) {
						Logger2.logError();
						((BinderConnection)target).disconnect();
					}

					((BinderConnection)target).lock.notifyAll();
				}
				return;
		}
	}

	/**
	 * Each step moves three quarters of the visible row area, but never less than one row height:
	 * with height 800, rowMinY 100 and row height 48, one step is 525 px. direction supplies the
	 * sign and multiplies the step. Returns false, without scrolling, when the view cannot scroll
	 * that way.
	 */
	public boolean scrollTimeline(int direction) {
		TimelineView timeline = (TimelineView)target;
		if(!timeline.canScrollVertically(direction)) {
			return false;
		} else {
			timeline.setRowScroll(direction * Math.max(timeline.metrics.mainRowHeight, (timeline.getHeight() - timeline.rowMinY) * 3 / 4) + timeline.rowScroll);
			return true;
		}
	}

	public void notifyListeners(int what, long first, long second) {
		// Iterating a CopyOnWriteArrayList walks a snapshot, so listeners added or removed during
		// delivery don't disturb the loop. Released entries are skipped, and each of the others
		// gets the event posted to its own handler.
		for(ListenerEntry entry : (CopyOnWriteArrayList<ListenerEntry>)target) {
			if(!entry.released) {
				entry.handler.post(new ListenerEvent(entry, what, first, second));
			}
		}
	}

	/**
	 * Only meaningful on the drafts instance, whose target is the root folder.
	 */
	public File projectDir(String id) {
		return new File((File)target, id);
	}

	/**
	 * If the project folder cannot be made, or the final rename fails, the problem is only logged
	 * and the method returns normally. Errors while writing the temporary file still throw
	 * IOException.
	 */
	public void saveDraft(Project project) throws IOException {
		File dir = this.projectDir(project.uuid);
		if(!dir.isDirectory() && !dir.mkdirs()) {
			Log2.report(Checks2.join(dir, "cannot create "));
			return;
		}

		File file = new File(dir, "project.json");
		File tmp = new File(dir, "project.json.tmp");
		// written to a temporary file first so an interrupted save leaves the old draft intact
		try(OutputStream output = new FileOutputStream(tmp)) {
			output.write(project.toJsonString().getBytes(StandardCharsets.UTF_8));
		}

		// When the rename fails, the new content stays in project.json.tmp and project.json keeps
		// the previous draft.
		if(tmp.renameTo(file)) {
			return;
		}

		Log2.report(Checks2.join(file, "cannot replace "));
	}

	/**
	 * Returns null when no draft exists. Malformed JSON is rethrown as an IOException that names
	 * the id, so callers handle a single exception type for both read and parse failures.
	 */
	public Project loadDraft(String id) throws IOException {
		File file = new File(this.projectDir(id), "project.json");
		if(!file.isFile()) {
			return null;
		}

		try {
			return Project.fromJson(new JSONObject(new String(readFileBytes(file), StandardCharsets.UTF_8)));
		} catch (JSONException e) {
			throw new IOException("damaged draft " + id + ": " + e.getMessage(), e);
		}
	}

	/**
	 * Pairs results with requests in launch order: the oldest pending request is removed, and the
	 * fragment found by its who string receives that request code with the result. The request is
	 * consumed even when the fragment is gone, and nothing happens when no request is pending.
	 */
	public void onResultReceived(Object result) {
		ActivityResult activityResult = (ActivityResult)result;
		FragmentHost host = (FragmentHost)target;
		LaunchedRequest request = (LaunchedRequest)host.launchedRequests.pollFirst();
		if(request != null) {
			String who = request.who;
			int requestCode = request.requestCode;
			BaseFragment2 fragment = host.fragmentStore.findFragmentByWho(who);
			if(fragment != null) {
				fragment.onActivityResult(requestCode, activityResult.getResultCode(), activityResult.getData());
				return;
			}
		}

	}

	/**
	 * The result is converted to a Bundle for the remote listener. A RemoteException is only
	 * logged, so the result is lost when the receiver has died.
	 */
	@Override
	public void sendToService(TaskResult result) {
		try {
			if(false) {
				throw (RemoteException)null;
			}
			((ResultListener)target).onResult(result.toBundle());
		} catch (RemoteException e) {
			Logger2.logError();
		}

	}

	/**
	 * The rejectJsReferences flag decides the outcome: when it is set, the pending request fails
	 * with an IllegalStateException; otherwise it completes normally.
	 */
	@Override
	public void rejectJsReference() {
		Logger2.log("Rejecting reference for JS Engine.");
		Object flag = FlagKeys.rejectJsReferences;
		boolean failOnReject = (Boolean)ConfigHolder.instance.flags.get(flag);
		PendingResult request = (JsEngineRequest)target;
		if(failOnReject) {
			request.fail("SdkJavascriptFactory.createNewReference.FailureCallback", new IllegalStateException("Unable to create JS engine reference."));
		} else {
			request.complete();
		}

	}

	/**
	 * The map is dropped when the activity is finishing or destroyed; otherwise it is handed to
	 * the UI thread.
	 */
	public void postToActivity(HashMap map) {
		Objects.toString(map.keySet());
		Activity activity = (ActivityBilling)target;
		if(activity.isFinishing()) {
			return;
		}

		if(activity.isDestroyed()) {
			return;
		}

		activity.runOnUiThread(new DispatchTask6(this, map, (byte)0));
	}

	/**
	 * Resets the shared buffer to the first offset + length bytes of data, then walks top-level
	 * boxes. Each box has a 4-byte size, which includes its 8-byte header, and a 4-byte type.
	 * Child boxes of cue boxes are read; any other box is skipped by its remaining size. All cues
	 * found are passed to output in one group.
	 */
	@Override
	public void parse(byte[] data, int offset, int length, Consumer2 output) {
		ParsableByteArray buffer = (ParsableByteArray)target;
		buffer.reset(length + offset, data);
		buffer.setPosition(offset);
		ArrayList cues = new ArrayList<>();

		while(buffer.bytesLeft() > 0) {
			Assertions.check("Incomplete Mp4Webvtt Top Level box header found.", buffer.bytesLeft() >= 8);
			// The box size minus its own header, so a 40-byte box leaves 32 bytes.
			int remaining = buffer.readInt() - 8;
			// "vttc" cue box
			if(buffer.readInt() == 1987343459) {
				CharSequence text = null;
				TextCueBuilder builder = null;
				int payloadSize;
				// Each child's payload is decoded as UTF-8 and then skipped, so every pass takes 8
				// header bytes plus the payload size off remaining.
				for(; remaining > 0; remaining -= payloadSize) {
					Assertions.check("Incomplete vtt cue box header found.", remaining >= 8);
					int boxSize = buffer.readInt();
					int boxType = buffer.readInt();
					remaining -= 8;
					payloadSize = boxSize - 8;
					byte[] bytes = buffer.data;
					int position = buffer.position;
					String payload = new String(bytes, position, payloadSize, StandardCharsets.UTF_8);
					buffer.skipBytes(payloadSize);
					// "sttg" settings box
					if(boxType == 1937011815) {
						VttCueSettings settings = new VttCueSettings();
						VttCueParser.parseSettings(payload, settings);
						builder = settings.toBuilder();
					// "payl" text box
					} else if(boxType == 1885436268) {
						text = VttCueParser.parseText(null, payload.trim(), Collections.EMPTY_LIST);
					}
				}

				// A cue box without a text box still produces a cue, with empty text.
				if(text == null) {
					text = "";
				}

				Cue cue;
				// Uses the parsed settings when a settings box was present; otherwise a default
				// settings object supplies the layout.
				if(builder != null) {
					builder.text = text;
					builder.bitmap = null;
					cue = builder.build();
				} else {
					VttCueSettings settings = new VttCueSettings();
					settings.text = text;
					cue = settings.toBuilder().build();
				}

				cues.add(cue);
				continue;
			}

			buffer.skipBytes(remaining);
		}

		// start and end times are unset
		output.accept(new TimedCues(cues, -9223372036854775807L, -9223372036854775807L));
	}

	@Override
	public Object create(ComponentSource source) {
		return ((ParamFactory)target).build(source);
	}

	@Override
	public void onCancel() {
		((CancellationSignal)target).cancel();
	}

	@Override
	public void onMenuModeChange(MenuBuilder menu) {}

	@Override
	public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
		// Returns false when no click listener is set; otherwise the listener's answer is
		// returned.
		Toolbar.OnMenuItemClickListener listener = ((MenuItemClickHost)target).menuItemClickListener;
		if(listener != null) {
			return listener.onMenuItemClick(item);
		} else {
			return false;
		}
	}

	@Override
	public boolean onOpenSubMenu(MenuBuilder menu) {
		// Tells the window callback, when there is one, that a menu opened, and always reports the
		// submenu as handled.
		Window.Callback callback = ((WindowDelegate)target).window.getCallback();
		if(callback != null) {
			callback.onMenuOpened(108, menu);
		}

		return true;
	}

	@Override
	public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
		((WindowDelegate)target).closeMenu(menu);
	}

	/**
	 * Returns null when there is no active draft, editing is off, or the asset is not found. Speed
	 * is rounded to two decimals (1.2345 becomes 1.23), and pitch is stored by name so that apply
	 * can match it back.
	 */
	@Override
	public JSONObject current() {
		BaseAudioSheetFragment fragment = (SpeedEffect)target;
		AudioProject project = fragment.viewModel.activeDraft;
		AudioClip clip;
		if(project != null && fragment.editEnabled) {
			clip = project.findAsset(fragment.getArgId());
		} else {
			clip = null;
		}

		if(clip == null) {
			return null;
		}

		try {
			return new JSONObject().put("speed", Math.round(clip.speed * 100.0) / 100.0).put("pitch", BandUtils.nameOf(clip.pitch));
		} catch (JSONException e) {
			Logger4.logException(e);
			return null;
		}
	}

	@Override
	public void restore(JSONObject state) {
		// Clamps speed to 0.25–4.0, with 1.0 when the key is missing, so 6 becomes 4.0. The
		// unrounded value goes to the speed state, while the value rounded to two decimals is
		// passed to recordEdit.
		double speed = Math.max(0.25, Math.min(4.0, state.optDouble("speed", 1.0)));
		SpeedEffect fragment = (SpeedEffect)target;
		BaseAudioSheetFragment.setSnappedValue(speed, fragment.speedSlider);
		AudioEditorViewModel viewModel = fragment.viewModel;
		String argId = fragment.getArgId();
		double rounded = Math.round(speed * 100.0) / 100.0;
		String title = fragment.getString(fragment.getTitleResId());
		viewModel.runCommand(2131887519, title, new SpeedChange(argId, rounded, (byte)1));
		// Restores pitch by finding the mode whose name equals the stored string; an unknown or
		// missing name leaves pitch unchanged.
		for(int mode : BandUtils.allModes(2)) {
			if(BandUtils.nameOf(mode).equals(state.optString("pitch"))) {
				fragment.enabledSwitch.setChecked(BandUtils.toValue(mode) == 0);
			}
		}

		fragment.updateChipStates(fragment.speedSlider.getValue());
	}

	@Override
	public void complete() {
		((ActionMode)target).finish();
	}

	@Override
	public void accept(Object value) {
		// Reports the held exception to the callback as an error with code 12, using fixed text
		// when the exception has no message.
		ShowCallback callback = (ShowCallback)value;
		String message = ((Exception)target).getMessage();
		callback.onFailure(new AdError(12, message == null ? "Internal show error." : message, null));
	}

	/**
	 * Concatenates the clips of every row, in row order, into a new list.
	 */
	public ArrayList collectClips() {
		ArrayList list = new ArrayList<>();
		ArrayList rows = ((TimelineView)target).rows;
		int size = rows.size();
		int i = 0;

		while(i < size) {
			Object row = rows.get(i);
			i++;
			list.addAll(((RowState)row).group.clips);
		}

		return list;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		return false;
	}

	@Override
	public boolean onQueryTextChange(String query) {
		// Queries of 0 or 1 characters are ignored. Longer queries search at once while the
		// toolbar is active; otherwise the query is stored as pending. The method returns true in
		// every case.
		if(query != null && query.length() > 1) {
			FragmentSearch fragment = (FragmentSearch)((MenuActionHandler)target).owner;
			if(fragment.loadState.loaded) {
				fragment.search(query);
				return true;
			}

			// remembered until the search screen is ready
			SearchViewModel pending = fragment.viewModel;
			pending.query = query;
			pending.pendingQuery = true;
		}

		return true;
	}

	@Override
	public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
		byte kind = this.kind;
		Object target = this.target;
		switch(kind) {
			// Copies the left, right and bottom insets to the item; the top inset is not copied.
			case 5: {
				Item item = (Item)target;
				item.insetLeft = insets.getSystemWindowInsetLeft();
				item.insetRight = insets.getSystemWindowInsetRight();
				item.insetBottom = insets.getSystemWindowInsetBottom();
				item.applyInsets();
				return insets;
			}
			default: {
				CoordinatorLayout layout = (CoordinatorLayout)target;
				// Reacts only when the insets have changed: it stores them and shows a status bar
				// background when the top inset is positive. The layout may skip drawing only when
				// it has neither that background nor a background of its own, and it always
				// requests a new layout after a change. CoordinatorLayout.setWindowInsets holds
				// that work and the layout's fields it sets.
				return CoordinatorInsets.apply(layout, insets);
			}
		}
	}
}
