/*
 * Bundles an EditorViewModel and a clip name with a kind byte, and acts as both a media factory
 * and a pick listener. In each callback, the kind decides which view-model call is made. As a
 * result, one class covers several image and audio clip flows.
 */
package unnamed;

import com.admob.ads.editor.EditorException;
import com.admob.ads.editor.ProjectSources;

public final class EditorResultHandler implements ExportRequest3, SelectionListener2 {
    public final byte kind;
    public final EditorViewModel editor;
    public final String name;

    public EditorResultHandler(EditorViewModel editorViewModel, String name, byte kind) {
        this.kind = kind;
        this.editor = editorViewModel;
        this.name = name;
    }

    @Override // unnamed.ExportRequest3
    public Clip createMedia(ProjectSources projectSources) throws EditorException {
        byte b = this.kind;
        String str = this.name;
        EditorViewModel editorViewModel = this.editor;
        // Kinds 0, 3 and 4 build an image clip. Every other kind, including values not listed,
        // builds an audio clip.
        switch (b) {
            case 0:
            case 3:
            case 4:
                return editorViewModel.createImageClip(projectSources, str);
            default:
                return editorViewModel.createAudioClip(projectSources, str);
        }
    }

    @Override // unnamed.SelectionListener2
    public void onItemPicked(Clip mediaAsset) {
        byte b = this.kind;
        String str = this.name;
        EditorViewModel editorViewModel = this.editor;
        // Kind 1 adds an image clip directly at the picked asset's position, track and index. Kind
        // 6 and all other kinds commit through a ClipEditCallback. The only difference is the
        // callback's own kind: 0 for kind 6, and 1 otherwise.
        switch (b) {
            case 1:
                // getClass() is called only for its side effect: it throws NullPointerException
                // when the view model is null, before any work is done.
                editorViewModel.getClass();
                editorViewModel.addImageClip(this.name, mediaAsset.srcSize, mediaAsset.width, mediaAsset.height, null);
                return;
            case 6:
                editorViewModel.getClass();
                editorViewModel.commitWith(null, new ClipEditCallback(editorViewModel, str, mediaAsset, (byte) 0));
                return;
            default:
                editorViewModel.getClass();
                editorViewModel.commitWith(null, new ClipEditCallback(editorViewModel, str, mediaAsset, (byte) 1));
                return;
        }
    }
}
