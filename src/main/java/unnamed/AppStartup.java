package unnamed;

import mp3.cutter.ringtone.maker.trimmer.MyApplication;

// Reads the application instance when the startup task runs.
public final class AppStartup implements StartupTask {
    @Override
    public final void start() {
        MyApplication app = MyApplication.instance;
    }
}
