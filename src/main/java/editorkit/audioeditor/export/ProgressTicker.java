/*
 * Polls the player every 100 ms on the sheet's main handler and moves the waveform progress; it
 * stops rescheduling once playback ends or the views are gone.
 */
package editorkit.audioeditor.export;

public final class ProgressTicker implements Runnable {
    public final PostSaveBottomSheet sheet;

    public ProgressTicker(PostSaveBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void run() {
        if (sheet.mediaPlayer == null || !sheet.playing || !sheet.mediaPlayer.isPlaying() || sheet.barsView == null) return;
        int duration = sheet.mediaPlayer.getDuration();
        // A non-positive duration shows 0 instead of being divided by.
        sheet.barsView.setProgress(duration > 0 ? (float) sheet.mediaPlayer.getCurrentPosition() / duration : 0f);
        sheet.handler.postDelayed(this, 100);
    }
}
