package unnamed;

/** Told when a clean-up preview of the sheet has finished: the sheet shows the result. */
public final class PreviewCallback implements Runnable {
    public final ListFragment sheet;

    public PreviewCallback(ListFragment sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void run() {
        if (sheet.isAdded()) {
            sheet.previewPending = false;
            sheet.checkMatch();
        }
    }
}
