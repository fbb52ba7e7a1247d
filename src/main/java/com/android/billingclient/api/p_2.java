package com.android.billingclient.api;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import mp3.cutter.ringtone.maker.trimmer.R;
import mp3.cutter.ringtone.maker.trimmer.video.widget.folderPath;

/**
 * A UI-thread action the tag and file tasks post to their activity; kind selects it. Kind 2:
 * the file's format took the other tags but refused the lyrics, which the user is told.
 */
public final class p_2 implements Runnable {
    public final Object target;
    public final int kind;

    public p_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                Activity activity = (Activity) target;
                Toast.makeText(activity, R.string.lyrics_not_supported, Toast.LENGTH_SHORT).show();
                break;
            case 5:
                // Kind 5: after folderPath rebuilds its crumbs, scroll to the deepest folder.
                ((folderPath) target).scroller.fullScroll(View.FOCUS_RIGHT);
                break;
        }
    }
}
