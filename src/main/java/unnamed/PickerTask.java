package unnamed;

import java.io.File;

/** Kind 23: hands the picked cover (null when rejected) to the picker's listener. */
public final class PickerTask implements Runnable {
    public final CoverPicker picker;
    public final File result;
    public final byte kind;

    public PickerTask(CoverPicker picker, File result, byte kind) {
        this.picker = picker;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void run() {
        picker.listener.accept(result);
    }
}
