/*
 * The app's texts and icons for the editor export notifications, installed by MyApplication in
 * EditorExportService.
 */
package unnamed;

import android.content.Context;

import mp3.cutter.ringtone.maker.trimmer.R;

public final class ExportNotifications implements com.admob.ads.editor.ExportNotifications {

    @Override
    public CharSequence channelName(Context context) {
        return context.getString(R.string.export_notif_channel);
    }

    @Override
    public CharSequence text(Context context, Kind kind, Text which) {
        switch (which) {
            case RUNNING:
                return context.getString(kind == Kind.VIDEO ? R.string.export_notif_running_video : R.string.export_notif_running_audio);
            case SAVING:
                return context.getString(R.string.export_notif_saving);
            case SAVED:
                return context.getString(R.string.export_notif_saved);
            case FAILED:
                return context.getString(R.string.export_notif_failed);
            default:
                return context.getString(android.R.string.cancel);
        }
    }

    @Override
    public int smallIcon(Kind kind) {
        return R.drawable.ic_launcher;
    }
}
