/*
 * Keeps the listed items and any open action mode across fragment recreation; the final list stays
 * shared with the adapter.
 */
package file.browser;

import androidx.appcompat.view.ActionMode;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

import mp3.cutter.ringtone.maker.trimmer.video.objtt.MediaWrapper;

public class FileListViewModel extends ViewModel {
	public final ArrayList<MediaWrapper> items = new ArrayList<>();
	public ActionMode actionMode;
}
