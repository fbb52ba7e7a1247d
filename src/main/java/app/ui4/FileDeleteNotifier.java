/*
 * Delayed Runnable that logs the filedel analytics event; every kind value logs the same event.
 */
package app.ui4;

import unnamed.Analytics;

public final class FileDeleteNotifier implements Runnable {

    public final int kind;

    public FileDeleteNotifier (int kind) {
        this.kind = kind;
    }

    @Override
    public final void run () {
        switch (kind) {
            case 0:
                Analytics.getInstance().logEvent("filedel");
                break;
            default:
                Analytics.getInstance().logEvent("filedel");
        }
    }
}
