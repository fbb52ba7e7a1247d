/*
 * Handles a dialog click with three actions chosen by kind. Kind 0 starts the held Intent for a
 * result with request code 1. Kind 1 switches the video player to the audio track picked from a
 * list, saves that choice per file and dismisses the dialog. Kind 2 registers a file in the media
 * store and makes it the default ringtone. Each constructor decides what goes into target and
 * payload, and onClick casts them by kind.
 */
package app.dialog;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.admob.ads.media.player.abMediaPlayer;
import com.admob.ads.media.player.intrfce.IntrfceMediaPlayer;
import com.admob.ads.media.player.main.TextureMediaPlayer;

import app.ads.MediaUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Locale;

import mp3.cutter.ringtone.maker.trimmer.FileOperation.Acitivity.SAFPermissionActivity;
import mp3.cutter.ringtone.maker.trimmer.R;
import mp3.cutter.ringtone.maker.trimmer.video.activity.ActivityVideoPlayback;
import unnamed.MediaVideoView;
import unnamed.TrackEntry;

public final class RingtoneClickListener implements DialogInterface.OnClickListener {
   /**
    * Any kind other than 0 or 1 runs the ringtone branch, which is the kind the File constructor
    * sets.
    */
   public final int kind;
   /**
    * The types depend on kind. Kind 0 holds an Intent and the activity, kind 1 holds the track
    * list and the playback activity, and kind 2 holds a Context and the File.
    */
   public final Object target;
   public final Object payload;

   // kind 2: sets the given file as the default ringtone
   public RingtoneClickListener(Context context, File file) {
      this.kind = 2;
      this.target = context;
      this.payload = file;
   }

   /**
    * Kind 0 needs an Intent and an SAFPermissionActivity; kind 1 needs an ArrayList of TrackEntry
    * and an ActivityVideoPlayback. The activity goes to payload.
    */
   public RingtoneClickListener(AppCompatActivity activity, Cloneable cloneable, int kind) {
      this.kind = kind;
      this.payload = activity;
      this.target = cloneable;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      abMediaPlayer selectedPlayer = null;
      switch (this.kind) {
      case 0:
         ((SAFPermissionActivity) this.payload).startActivityForResult((Intent) this.target, 1);
         return;
      case 1: {
         // which is the clicked row, so the list order must match the dialog's items. The player
         // and the preferences receive that row's trackIndex, not the row number.
         int trackIndex = ((TrackEntry) ((ArrayList) this.target).get(which)).trackIndex;
         ActivityVideoPlayback playback = (ActivityVideoPlayback) this.payload;
         MediaVideoView videoView = playback.videoView;
         if (videoView != null) {
            IntrfceMediaPlayer mediaPlayer = videoView.mediaPlayer;
            abMediaPlayer currentPlayer;
            // Tracks are read only from an abMediaPlayer held directly or one level inside a
            // TextureMediaPlayer.
            if (mediaPlayer != null) {
               if (mediaPlayer instanceof abMediaPlayer) {
                  currentPlayer = (abMediaPlayer) mediaPlayer;
               } else if (mediaPlayer instanceof TextureMediaPlayer) {
                  IntrfceMediaPlayer wrapped = ((TextureMediaPlayer) mediaPlayer).player;
                  if (wrapped instanceof abMediaPlayer) {
                     currentPlayer = (abMediaPlayer) wrapped;
                  } else {
                     currentPlayer = null;
                  }
               } else {
                  currentPlayer = null;
               }
            } else {
               currentPlayer = null;
            }

            // Without a usable player, the current track counts as -1, so any listed index differs
            // and a switch is tried. If the picked track is already selected, the switch is
            // skipped.
            if ((currentPlayer == null ? -1 : currentPlayer.getSelectedTrack(2)) != trackIndex) {
               MediaVideoView view = playback.videoView;
               // The switch is tried only while the view reports a valid player, and the view's
               // current player is unwrapped again. Any error from selectTrack is printed and
               // ignored.
               if (view.isPlayerValid()) {
                  IntrfceMediaPlayer viewPlayer = view.mediaPlayer;
                  try {
                     if (viewPlayer != null) {
                        if (viewPlayer instanceof abMediaPlayer) {
                           selectedPlayer = (abMediaPlayer) viewPlayer;
                        } else if (viewPlayer instanceof TextureMediaPlayer) {
                           IntrfceMediaPlayer wrapped = ((TextureMediaPlayer) viewPlayer).player;
                           if (wrapped instanceof abMediaPlayer) {
                              selectedPlayer = (abMediaPlayer) wrapped;
                           }
                        }
                     }
                     if (selectedPlayer != null) {
                        selectedPlayer.selectTrack(trackIndex);
                     }
                  } catch (Throwable e) {
                     e.printStackTrace();
                  }
               }
            }
         }

         SharedPreferences preferences = playback.localPrefs;
         if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            // The key is the current file path followed by audio_track, so each file remembers its
            // own choice. apply writes it asynchronously.
            editor.putInt(playback.currentPath + "audio_track", trackIndex);
            editor.apply();
         }

         if (playback.videoView != null) {
            playback.videoView.seekForward();
         }
         dialog.dismiss();
         return;
      }
      default: {
         File file = (File) this.payload;
         Context context = (Context) this.target;
         // Nothing happens unless the write-settings check passes, because setting the default
         // ringtone needs that permission.
         if (MediaUtils.ensureWriteSettingsPermission(context)) {
            ContentValues values = new ContentValues();
            values.put("title", file.getName());
            String mimeType = "audio/*";
            try {
               String extension = MimeTypeMap.getFileExtensionFromUrl(file.getAbsolutePath());
               if (extension != null && MimeTypeMap.getSingleton().hasExtension(extension)) {
                  mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
               }
            } catch (Exception e) {
               e.printStackTrace();
            }
            values.put("mime_type", mimeType);
            values.put("is_ringtone", Boolean.TRUE);
            // From Android 10 on, the file's bytes are copied into a new media store entry. Older
            // versions instead register the file path through the _data column.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
               Uri uri = context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
               try (OutputStream output = context.getContentResolver().openOutputStream(uri)) {
                  int length = (int) file.length();
                  byte[] bytes = new byte[length];
                  try (BufferedInputStream input = new BufferedInputStream(new FileInputStream(file))) {
                     input.read(bytes, 0, length);
                     input.close();
                     output.write(bytes);
                     output.close();
                     output.flush();
                  } catch (IOException e) {
                     // A failure to open, read or write returns before the default ringtone is
                     // set, and no toast is shown.
                     return;
                  }
               } catch (Exception e) {
                  return;
               }
               RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, uri);
            } else {
               values.put("_data", file.getAbsolutePath());
               Uri contentUri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
               // Any existing entry for the same path is deleted first, so the insert below
               // creates one fresh row flagged as a ringtone.
               context.getContentResolver().delete(contentUri, "_data=?", new String[]{file.getAbsolutePath()});
               RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, context.getContentResolver().insert(contentUri, values));
            }

            // The toast is wrapped in a catch, so a formatting or display failure is printed
            // instead of escaping onClick.
            try {
               // The string resource takes the file name as its
               // argument.
               Toast.makeText(context, String.format(Locale.getDefault(), context.getString(R.string.ringtone_set), file.getName()), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
         return;
      }
      }
   }
}
