/*
 * Callback reporting a button click together with a click count.
 */
package mp3.cutter.ringtone.maker.trimmer.rate;

public interface OnClickButtonListener {
    void onClickButton(int nbClick);
}
