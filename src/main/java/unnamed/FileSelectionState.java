package unnamed;

import java.io.File;
import java.util.ArrayList;

public class FileSelectionState extends CloseableHolder {
    public final ArrayList items = new ArrayList<>();
    public ActionSession callback;
    public File outputFile;
    public File[] outputFiles;
    public ArrayList pendingFiles;
    public boolean enabled = true;
    public boolean cancelled = false;
}
