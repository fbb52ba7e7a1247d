/*
 * Holds one fixed reference to a file browser fragment.
 */
package app.filebrowser;

public final class BrowserRef {
    public final FileBrowserFragment fragment;

    public BrowserRef(FileBrowserFragment browser) {
        this.fragment = browser;
    }
}
