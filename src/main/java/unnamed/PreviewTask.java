/*
 * Runnable carrying one of two preview actions chosen by mode: seeking a playback clock's session,
 * or tearing down a preview controller's session. The target is cast to PlaybackClock or
 * PreviewController by mode, so mode and target must agree. Teardown resets controller state on
 * the running thread, then hands the old session to the controller's executor for release.
 */
package unnamed;

import android.view.SurfaceView;

import com.admob.ads.editor.PreviewAudioPolicy;
import com.admob.ads.editor.PreviewSession;
import com.admob.ads.editor.PreviewSurfaceBinder;

public final class PreviewTask implements Runnable {
    /** 0 = seek playback position, anything else = close/release preview session. */
    public final byte mode;
    public final Object target;
    /** Seek position for mode 0; otherwise compared with the controller's current value. */
    public final long position;

    /** The audio editor's draft id and snapshot for mode 1 with an AudioEditorViewModel. */
    public String uuid;
    public String json;

    public PreviewTask(Object target, long positionMs, byte mode) {
        this.mode = mode;
        this.target = target;
        this.position = positionMs;
    }

    public PreviewTask(Object target, String uuid, String json, byte mode) {
        this.mode = mode;
        this.target = target;
        this.position = 0L;
        this.uuid = uuid;
        this.json = json;
    }

    @Override
    public void run() {
        if (target instanceof AudioEditorViewModel) {
            // The audio editor keeps the draft as it was when a preview run started, so the run
            // can be compared against it; TaskRunnable kind 3 deletes it again.
            AudioEditorViewModel viewModel = (AudioEditorViewModel) target;
            try {
                DraftStore.writeAtomically(new java.io.File(viewModel.draftStore.draftDir(uuid), "run-base.json"), json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            } catch (java.io.IOException e) {
                Log2.warn(e.getMessage());
            }
            return;
        }
        switch (mode) {
            case 0: {
                PlaybackClock clock = (PlaybackClock) target;
                PreviewSession session = clock.session;
                if (session != null) {
                    // The clock's times are the session's; a negative time seeks to the start, and
                    // with no session nothing happens.
                    session.seekTo(Math.max(0L, position));
                }
                return;
            }
            default: {
                PreviewController pc = (PreviewController) target;
                // Stale request: does nothing once the controller's seekPosition differs from the
                // value captured at construction.
                if (position != pc.generation) return;
                PreviewSession s = pc.previewSession;
                if (s == null) return;

                PreviewAudioPolicy audioPolicy = pc.audioPolicy;
                if (audioPolicy != null) {
                    audioPolicy.close();
                    pc.audioPolicy = null;
                }

                PreviewSurfaceBinder binder = pc.surfaceBinder;
                SurfaceView sv =
                        binder != null
                                ? binder.view()
                                : pc.pendingSurface;
                pc.detachSurface();
                pc.pendingSurface = sv;
                pc.previewSession = null;
                pc.playingState.setValue(false);
                pc.handler.removeCallbacks(pc.refreshTask);
                pc.loadingState.setValue(false);
                pc.positionState.setValue(0L);
                // The session reference was cleared above, so only this task still holds it for
                // release.
                pc.executor.execute(new SessionTask(s, (byte) 0));
                return;
            }
        }
    }
}
