/*
 * Decides once, when the class loads, whether the device model is outside four HTC One variants,
 * by exact string match. The static block reads MyApplication.instance, so that must be set
 * beforehand.
 */
package app.util;

import android.os.Build;

import java.util.HashSet;

import mp3.cutter.ringtone.maker.trimmer.MyApplication;

public abstract class DeviceQuirks {
    public static final boolean isNotHtcOne;

    static {
        HashSet<String> hashSet = new HashSet<>();
        hashSet.add("HTC One V");
        hashSet.add("HTC One S");
        hashSet.add("HTC One X");
        hashSet.add("HTC One XL");
        isNotHtcOne = !hashSet.contains(Build.MODEL);
        MyApplication.instance.getPackageManager().hasSystemFeature("android.software.leanback");
    }
}
