/*
 * Type of BarsView's seek listener; seeks are dispatched through SheetPlaybackListener.
 */
package editorkit.audioeditor.export;

public interface SeekListener {
}
