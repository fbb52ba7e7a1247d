/*
 * Callback whose single method receives a RepeatingImageButton.
 */
package app.widgets;

import mp3.cutter.ringtone.maker.trimmer.widgets.RepeatingImageButton;

public interface RepeatListener {
    void onRepeat(RepeatingImageButton view);
}
