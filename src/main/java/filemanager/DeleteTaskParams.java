/*
 * Carries the context and the list of file paths that DeleteFilesTask reads.
 */
package filemanager;

import android.content.Context;

import java.util.ArrayList;

public final class DeleteTaskParams {
    public Context context;
    public ArrayList<String> paths;
}
