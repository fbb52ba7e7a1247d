/*
 * Background task with two modes picked by kind. Kind 0 deletes the paths an ActivityFileAccess
 * has selected: local paths through java.io and other paths through the storage helper's document
 * files. It then removes the matching MediaStore rows and, on success, notifies observers and
 * closes the activity. Other kinds extract one video frame for a VideoTimelineViewZoom at the
 * index passed to execute. That frame is appended to the view, and the next index is requested, so
 * frames load one task after another. Both modes check the cancelled flag between steps.
 */
package app.ui4;

import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;

import java.io.File;
import java.util.ArrayList;

import mp3.cutter.ringtone.maker.trimmer.act.ActivityFileAccess;
import mp3.cutter.ringtone.maker.trimmer.widgets.VideoTimelineViewZoom;

import app.events.Analytics;
import app.task.BackgroundTask;
import app.util.CommonUtils;

public final class MediaTask extends BackgroundTask {

    public final int kind;
    public final KeyEvent.Callback target;
    /**
     * Counts files removed in kind 0; in other kinds it holds the frame index instead.
     */
    public int deleted = 0;

    public MediaTask (KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object doInBackground (Object[] objects) {
        switch (kind) {
            case 0:
                final ActivityFileAccess act = (ActivityFileAccess) target;
                ArrayList selected = act.selectedPaths;
                for (Object path : selected) {
                    // Cancellation stops before the next path and reports whether anything was
                    // deleted so far.
                    if (cancelled) {
                        return deleted > 0;
                    }

                    String pathStr = (String) path;
                    if (CommonUtils.isLocalFilePath(pathStr)) {
                        try {
                            if (new File(pathStr).delete()) {
                                deleted++;
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        // Without a stored permission entry and a resolvable document file, the
                        // path is recorded on the activity and a runnable is posted to the UI
                        // thread. The loop then ends, leaving the later paths untouched.
                        if (act.storageHelper.prefs.getString("permission", null) != null && act.storageHelper.getDocumentFile(new File(pathStr)) != null) {
                            try {
                                if (act.storageHelper.getDocumentFile(new File(pathStr)).delete()) {
                                    deleted++;
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        } else {
                            act.currentPath = pathStr;
                            act.runOnUiThread(new com.android.billingclient.api.p_2(act, 6));
                            // This early return skips the MediaStore cleanup below, even for files
                            // already deleted in this run.
                            return deleted > 0;
                        }
                    }
                }

                // Rows are removed by every selected id, not only by the paths that were actually
                // deleted, once at least one file is gone.
                if (deleted > 0) {
                    try {
                        StringBuilder selection = new StringBuilder();
                        Uri uri;
                        // media type 113 is video
                        if (act.mediaType == 113) {
                            uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                        } else {
                            uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                        }
                        // For ids 5, 9 and 12 this builds _id IN (5,9,12); the comma is left out
                        // after the last id. The audio _ID column name is used for both tables.
                        selection.append(MediaStore.Audio.Media._ID + " IN (");
                        int i = 0;
                        while (i < act.selectedIds.length) {
                            selection.append(act.selectedIds[i]);
                            if (i < act.selectedIds.length - 1) {
                                selection.append(",");
                            }
                            i++;
                        }
                        selection.append(")");
                        act.getContentResolver().delete(uri, selection.toString(), null);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                // Reaching this point returns true even if no file was deleted, so onPostExecute
                // still logs the event and finishes the activity.
                return true;
            default:
                // The first execute argument is the frame index; it is kept in deleted so
                // onPostExecute can chain the next index.
                deleted = ((Integer[]) objects)[0];
                if (cancelled) {
                    return null;
                }
                Bitmap frame = null;
                try {
                    VideoTimelineViewZoom zoomTimeline = (VideoTimelineViewZoom) target;
                    // The time passed is (timePerFrame * index + seekTime) * 1000. For example,
                    // timePerFrame 500, index 3 and seekTime 2000 give 3,500,000.
                    frame = zoomTimeline.mediaMeta.getScaledPicAtTime((zoomTimeline.timePerFrame * this.deleted * 1000L) + (zoomTimeline.seekTime * 1000L), 2, zoomTimeline.frameWidth, zoomTimeline.frameSize);
                    if (cancelled) {
                        return null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This is null if extraction threw, and onPostExecute still adds it to frames
                // unless the task was cancelled.
                return frame;
        }
    }

    @Override
    public void onPreExecute () {
        switch (kind) {
            case 0:
                break;
            default:
        }
    }

    @Override
    public final void onPostExecute (Object o) {
        switch (kind) {
            case 0:
                // Never null in kind 0, because every return path in that mode yields a Boolean.
                boolean success = (Boolean) o;
                final ActivityFileAccess act = (ActivityFileAccess) target;
                if (success) {
                    Analytics.getInstance().logEvent("filedel");
                    act.getContentResolver().notifyChange(Uri.parse("content://media"), null);
                    act.finish();
                }
                break;
            default:
                Bitmap bitmap = (Bitmap) o;
                VideoTimelineViewZoom zoomTimeline = (VideoTimelineViewZoom) target;
                if (!cancelled) {
                    zoomTimeline.frames.add(bitmap);
                    zoomTimeline.invalidate();
                    // Chains the next frame while the index is below frameCount, so with
                    // frameCount 10 the last index loaded is 10.
                    if (deleted < zoomTimeline.frameCount) {
                        zoomTimeline.loadFrames(deleted + 1);
                    }
                }
        }
    }
}
