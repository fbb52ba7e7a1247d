/*
 * Holds the file list and its selected subset across configuration changes.
 */
package app.result;

import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

public class ResultViewModel extends ViewModel {

    public final ArrayList files = new ArrayList<>();

    public final ArrayList selectedFiles = new ArrayList<>();
}
