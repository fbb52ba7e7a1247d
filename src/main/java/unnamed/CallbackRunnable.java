/*
 * Runnable that forwards a proxy request to an EditorViewModel, choosing the arguments by mode.
 * Mode 0 passes the clip's id and the stored string; any other mode passes the stored string and
 * the clip's source path.
 */
package unnamed;

public final class CallbackRunnable implements Runnable {
    public final byte mode;
    public final EditorViewModel target;
    public final String path;
    public final Clip request;

    /**
     * This three-argument constructor always sets mode 0.
     */
    public CallbackRunnable(EditorViewModel editorViewModel, Clip clip, String str) {
        this.mode = (byte) 0;
        this.target = editorViewModel;
        this.request = clip;
        this.path = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        byte b = this.mode;
        Clip clip = this.request;
        String str = this.path;
        EditorViewModel editorViewModel = this.target;
        switch (b) {
            case 0:
                editorViewModel.requestProxy(clip.id, str);
                return;
            case 1:
                editorViewModel.getClass();
                editorViewModel.requestProxy(str, clip.srcPath);
                return;
            default:
                editorViewModel.getClass();
                editorViewModel.requestProxy(str, clip.srcPath);
                return;
        }
    }

    /**
     * Takes the mode explicitly; here the string comes before the clip.
     */
    public CallbackRunnable(EditorViewModel editorViewModel, String str, Clip clip, byte b) {
        this.mode = b;
        this.target = editorViewModel;
        this.path = str;
        this.request = clip;
    }
}
