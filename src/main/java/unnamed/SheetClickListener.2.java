package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.util.ArrayList;

import mp3.cutter.ringtone.maker.trimmer.cutter.ActivityAudioEditor;
import mp3.cutter.ringtone.maker.trimmer.cutter.CutterPostSaveBottomSheet;

public final class SheetClickListener implements View.OnClickListener {
    public final CutterPostSaveBottomSheet sheet;
    public final byte action;

    public SheetClickListener(CutterPostSaveBottomSheet cutterPostSaveBottomSheet, byte b) {
        this.action = b;
        this.sheet = cutterPostSaveBottomSheet;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        File file;
        switch (this.action) {
            case 0:
                CutterPostSaveBottomSheet cutterPostSaveBottomSheet = this.sheet;
                android.media.MediaPlayer mediaPlayer = cutterPostSaveBottomSheet.previewPlayer;
                if (mediaPlayer == null || !cutterPostSaveBottomSheet.previewReady) {
                    return;
                }
                if (mediaPlayer.isPlaying()) {
                    cutterPostSaveBottomSheet.previewPlayer.pause();
                    cutterPostSaveBottomSheet.waveformLoader.abandon();
                    cutterPostSaveBottomSheet.setPlayIcon(false);
                    return;
                } else {
                    if (cutterPostSaveBottomSheet.waveformLoader.request()) {
                        cutterPostSaveBottomSheet.previewPlayer.start();
                        cutterPostSaveBottomSheet.setPlayIcon(true);
                        cutterPostSaveBottomSheet.handler.post(cutterPostSaveBottomSheet.progressTicker);
                        return;
                    }
                    return;
                }
            case 1:
                CutterPostSaveBottomSheet cutterPostSaveBottomSheet2 = this.sheet;
                Context context = cutterPostSaveBottomSheet2.getContext();
                if (MediaUtils.ensureWriteSettings(cutterPostSaveBottomSheet2.getActivity())) {
                    String[] strArr = {cutterPostSaveBottomSheet2.getString(R.string.ringtone), cutterPostSaveBottomSheet2.getString(R.string.alarm), cutterPostSaveBottomSheet2.getString(R.string.notification)};
                    int[] iArr = {1, 4, 2};
                    AlertDialogBuilder2 alertDialogBuilder2 = new AlertDialogBuilder2(context, 0);
                    alertDialogBuilder2.setTitle(R.string.action_setas);
                    FormatChoiceListener formatChoiceListener = new FormatChoiceListener(cutterPostSaveBottomSheet2, context, iArr, (byte) 1);
                    AlertParams alertParams = (AlertParams) alertDialogBuilder2.P;
                    alertParams.mItems = strArr;
                    alertParams.mOnClickListener = formatChoiceListener;
                    alertDialogBuilder2.setNegativeButton(android.R.string.cancel, null);
                    alertDialogBuilder2.show();
                    return;
                }
                return;
            case 2:
                try {
                    ArrayList arrayList = new ArrayList();
                    arrayList.add(this.sheet.audioFile.getAbsolutePath());
                    MediaUtils.shareFiles(this.sheet.getContext(), arrayList);
                    return;
                } catch (Exception unused) {
                    return;
                }
            case 3:
                CutterPostSaveBottomSheet cutterPostSaveBottomSheet3 = this.sheet;
                ActivityAudioEditor activityAudioEditor = cutterPostSaveBottomSheet3.editor;
                if (activityAudioEditor != null && (file = cutterPostSaveBottomSheet3.audioFile) != null && file.isFile()) {
                    CutterViewModel s = activityAudioEditor.model;
                    String absolutePath = file.getAbsolutePath();
                    s.getClass();
                    s.loadFile(absolutePath, "", "", false, false);
                    break;
                }
                break;
            case 4:
                FragmentActivity activity = this.sheet.editor;
                if (activity != null) {
                    FragmentUtils.showFragment(activity.getSupportFragmentManager(), new TrimmedAudioFragment(), "trimmed_audio");
                    break;
                }
                break;
            default:
                break;
        }
        this.sheet.dismiss();
    }
}
