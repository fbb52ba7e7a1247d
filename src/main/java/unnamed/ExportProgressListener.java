/*
 * CmdService progress listener of the video converter: shows the percentage on the convert
 * button.
 */
package unnamed;

import com.admob.ads.cmd.CmdService;

import mp3.cutter.ringtone.maker.trimmer.video.activity.ActivityConvert;

public final class ExportProgressListener implements CmdService.EventListener {
    public final ActivityConvert activity;

    public ExportProgressListener(ActivityConvert activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(int progress) {
        activity.showProgressPercent(progress);
    }
}
