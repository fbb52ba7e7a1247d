/*
 * Callback passed a repeating button, its press-down time and the repeat count.
 */
package unnamed;

import mp3.cutter.ringtone.maker.trimmer.widgets.RepeatingImageButton;

public interface RepeatListener {
    void onRepeat(RepeatingImageButton view, long downTime, int repeatCount);
}
