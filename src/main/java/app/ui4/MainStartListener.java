/*
 * Callback whose only step reads MainActivity's default fragment type into a local variable.
 */
package app.ui4;

import mp3.cutter.ringtone.maker.trimmer.act.MainActivity;

import app.scan.ScanListener;
import app.scan.ScanResult;

    public final class MainStartListener implements ScanListener {

        @Override
        public final void onScanned (ScanResult result) {
            int fragmentType = MainActivity.DEFAULT_FRAGMENT_TYPE;
        }
    }
