/*
 * The output tab's state across configuration changes: the files listed and the rows selected.
 */
package unnamed;

import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

public final class ProgressListViewModel extends ViewModel {
    public final ArrayList itemList = new ArrayList();
    public final ArrayList itemState = new ArrayList();
}
