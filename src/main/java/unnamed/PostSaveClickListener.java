/*
 * Routes clicks from the post-save bottom sheet to one action chosen by the mode byte. Mode 0
 * calls g0. Mode 1 toggles the preview MediaPlayer. Mode 2 offers a choice dialog. Mode 3 shares
 * the saved file. Mode 4 reopens the file in a new AudioTimelineEditorActivity. Mode 5 shows the
 * playlist fragment. Modes 0, 4, 5 and the default always end by calling g0 on the sheet, while
 * modes 1 to 3 never call it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import editorkit.audioeditor.AudioTimelineEditorActivity;
import editorkit.audioeditor.export.PostSaveBottomSheet;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

public final class PostSaveClickListener implements View.OnClickListener {
    public final byte mode;
    public final PostSaveBottomSheet sheet;

    public PostSaveClickListener(final PostSaveBottomSheet sheet, final byte mode) {
        this.mode = mode;
        this.sheet = sheet;
    }

    @Override
    public final void onClick(final View view) {
        final PostSaveBottomSheet postSaveBottomSheet = this.sheet;
        switch (this.mode) {
            case 0: {
                final ExecutorService executor = PostSaveBottomSheet.backgroundExecutor;
                postSaveBottomSheet.g0();
                return;
            }
            case 1: {
                final ExecutorService executor = PostSaveBottomSheet.backgroundExecutor;
                final MediaPlayer mediaPlayer = postSaveBottomSheet.mediaPlayer;
                // Clicks are ignored unless the sheet has a player and its playing flag is set.
                if (mediaPlayer != null && postSaveBottomSheet.playing) {
                    if (mediaPlayer.isPlaying()) {
                        postSaveBottomSheet.mediaPlayer.pause();
                        // Focus is given back on pause; on the other branch, playback starts only
                        // when request() returns true.
                        postSaveBottomSheet.audioFocus.abandon();
                        postSaveBottomSheet.updatePlayIcon(false);
                    }
                    else if (postSaveBottomSheet.audioFocus.request()) {
                        postSaveBottomSheet.mediaPlayer.start();
                        postSaveBottomSheet.updatePlayIcon(true);
                        // Only the resume path posts progressTicker to the handler.
                        postSaveBottomSheet.handler.post(postSaveBottomSheet.progressTicker);
                    }
                }
                return;
            }
            case 2: {
                final ExecutorService executor = PostSaveBottomSheet.backgroundExecutor;
                final Context context = postSaveBottomSheet.requireView().getContext();
                EditorHostRegistry.getHost();
                // The dialog is shown only when ensureWriteSettings returns true for the host
                // activity.
                if (MediaUtils.ensureWriteSettings(postSaveBottomSheet.requireActivity())) {
                    final String[] items = { postSaveBottomSheet.q(2131887475), postSaveBottomSheet.q(2131887035), postSaveBottomSheet.q(2131887034) };
                    // The items map to these values in order.
                    final int[] values = { 1, 2, 4 };
                    final AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(context, 0);
                    alertDialogBuilder.setTitle(2131887502);
                    // The listener gets the sheet, the context and the values array, and is
                    // attached as the dialog's item click handler.
                    final FormatChoiceListener listener = new FormatChoiceListener(postSaveBottomSheet, context, values, (byte) 3);
                    final DialogParams params = (DialogParams) alertDialogBuilder.params;
                    params.items = items;
                    params.clickListener = listener;
                    // The cancel button has no listener, so it only closes the dialog.
                    alertDialogBuilder.setNegativeButton(android.R.string.cancel, null);
                    alertDialogBuilder.show();
                }
                return;
            }
            case 3: {
                final ExecutorService executor = PostSaveBottomSheet.backgroundExecutor;
                try {
                    EditorHostRegistry.getHost();
                    final FragmentActivity activity = postSaveBottomSheet.requireActivity();
                    final File audioFile = postSaveBottomSheet.audioFile;
                    final ArrayList list = new ArrayList<>();
                    // A null audioFile throws NullPointerException here, inside the try, so it
                    // ends silently instead of crashing the click.
                    list.add(audioFile.getAbsolutePath());
                    MediaUtils.shareFiles(activity, list);
                }
                catch (Exception e) {
                    // Sharing failures are ignored.
                }
                return;
            }
            case 4: {
                final ExecutorService executor = PostSaveBottomSheet.backgroundExecutor;
                final PostSaveHost host = postSaveBottomSheet.host;
                if (host != null) {
                    final File audioFile = postSaveBottomSheet.audioFile;
                    // The host must be an AudioTimelineEditorActivity, or this cast throws
                    // ClassCastException.
                    final AudioTimelineEditorActivity audioTimelineEditorActivity = (AudioTimelineEditorActivity)host;
                    // A missing or deleted file skips the relaunch, but g0 still runs below.
                    if (audioFile != null && audioFile.exists()) {
                        final ArrayList<String> list = new ArrayList<>();
                        list.add(audioFile.getAbsolutePath());
                        // Starts the editor with the saved path as the only entry of the
                        // "audioeditor.files" list extra, then finishes the current activity.
                        audioTimelineEditorActivity.startActivity(new Intent(audioTimelineEditorActivity, AudioTimelineEditorActivity.class)
                                .putStringArrayListExtra("audioeditor.files", list));
                        audioTimelineEditorActivity.finish();
                    }
                }
                postSaveBottomSheet.g0();
                return;
            }
            case 5: {
                final ExecutorService executor = PostSaveBottomSheet.backgroundExecutor;
                final PostSaveHost host = postSaveBottomSheet.host;
                if (host != null) {
                    final FragmentActivity activity = (AudioTimelineEditorActivity)host;
                    EditorHostRegistry.getHost();
                    // Shows the saved audio files under the "playlistfrag" tag.
                    FragmentUtils.showFragment(activity.getSupportFragmentManager(), new TrimmedAudioFragment(), "playlistfrag");
                }
                postSaveBottomSheet.g0();
                return;
            }
            // Any mode above 5 behaves like mode 0.
            default: {
                final ExecutorService executor = PostSaveBottomSheet.backgroundExecutor;
                postSaveBottomSheet.g0();
                return;
            }
        }
    }
}
