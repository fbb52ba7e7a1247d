/*
 * Media session holder whose state is a ControllerInfo that wraps the remote user info of the
 * controller the session is currently serving.
 */
package unnamed;

import android.media.session.MediaSessionManager;

import mp3.cutter.ringtone.maker.trimmer.video.activity.ActivityMediasession;

public final class MediaSessionState extends MediaSessionHolder {
    @Override
    public final ControllerInfo createState() {
        MediaSessionManager.RemoteUserInfo currentControllerInfo = session.getCurrentControllerInfo();
        ControllerInfo info = new ControllerInfo();
        info.impl = new ControllerInfoImpl(currentControllerInfo);
        return info;
    }

    public MediaSessionState(ActivityMediasession mediasession) {
        super(mediasession);
    }
}
