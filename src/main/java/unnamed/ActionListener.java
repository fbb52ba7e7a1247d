/*
 * Listens for the button the user picks; kind 12 serves the home screen's rate prompt, whose
 * buttons do their work in RateDialog.
 */
package unnamed;

public final class ActionListener implements RateDialog.OnClickButtonListener {
    public final byte kind;

    public ActionListener(byte kind) {
        this.kind = kind;
    }

    @Override
    public void onClickButton(int which) {
    }
}
