package app.ui;

import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

/**
 * The adapter keeps these same two list instances, which is why the fields are final.
 */
public class ResultViewModel extends ViewModel {
    public final ArrayList items = new ArrayList();
    public final ArrayList selectedItems = new ArrayList();
}
