/*
 * Receives asynchronous content-resolver query results for two screens, chosen by kind. For kind 0
 * the context is an Audio_preview_flt: the album_id of the first row is stored, and the trim
 * service is started. For other kinds the context is a PopupPlayer: the first row's id, album art,
 * and title or display name are pushed into the player's views, and then the player refreshes its
 * info. In both branches the cursor is closed before the follow-up call, and a null or empty
 * cursor still leads to that call.
 */
package app.ui4;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.view.View;

import com.android.billingclient.api.a0_2;

import mp3.cutter.ringtone.maker.trimmer.act.Audio_preview_flt;
import mp3.cutter.ringtone.maker.trimmer.act.PermissionActivityWithEventBus;
import mp3.cutter.ringtone.maker.trimmer.act.PopupPlayer;

import app.image.ImageLoader;

public final class MediaQueryHandler extends AsyncQueryHandler {

    public final int kind;
    public final PermissionActivityWithEventBus context;

    public MediaQueryHandler (PermissionActivityWithEventBus context, ContentResolver cr, int kind) {
        super(cr);
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final void onQueryComplete (int token, Object cookie, Cursor cursor) {
        switch (kind) {
            case 0:
                Audio_preview_flt aud_act = (Audio_preview_flt) context;

                if (cursor != null && cursor.moveToFirst()) {
                    // getColumnIndex returns -1 for a missing column, so the >= 0 check skips the
                    // read instead of failing.
                    int albumid = cursor.getColumnIndex("album_id");

                    if (albumid >= 0) {
                        aud_act.trackId = cursor.getLong(albumid);
                    }
                }
                if (cursor != null) {
                    cursor.close();
                }

                int mode = Audio_preview_flt.DEFAULT_MODE;
                // Runs even when no row was found, so the service starts with whatever trackId was
                // already set.
                aud_act.startTrimService();
                break;
            default:
                PopupPlayer player = (PopupPlayer) context;
                if (cursor != null && cursor.moveToFirst()) {
                    int titleIndex = cursor.getColumnIndex("title");
                    int artistIndex = cursor.getColumnIndex("artist");
                    int idIndex = cursor.getColumnIndex("_id");
                    int filename = cursor.getColumnIndex("_display_name");
                    int albumidIndex = cursor.getColumnIndex("album_id");

                    // Art is loaded only when the _id column exists; any failure while loading it
                    // is printed, and the art view is left as it was.
                    if (idIndex >= 0) {
                        player.trackId = cursor.getLong(idIndex);

                        try {
                            long albumId = cursor.getLong(albumidIndex);
                            String artworkUri = "content://media/external/audio/albumart/" + albumId;
                            ImageLoader.getInstance().display(artworkUri, new a0_2(player.albumArt), null, null);
                            player.albumArt.setVisibility(View.VISIBLE);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    // Title is preferred; the display name is used only when the title column is
                    // missing, not when the title is empty.
                    if (titleIndex >= 0) {
                        String name = cursor.getString(titleIndex);
                        player.titleText.setText(name);

                        String artist = "";
                        if (artistIndex >= 0) {
                            artist = cursor.getString(artistIndex);
                        }

                    } else {
                        if (filename >= 0) {
                            String name = cursor.getString(filename);
                            player.titleText.setText(name);
                        }
                    }

                }
                if (cursor != null) {
                    cursor.close();
                }

                int value = PopupPlayer.DEFAULT_VALUE;
                // Called after the cursor is closed, whether or not a row was found.
                player.updateInfo();
        }
    }
}
