package unnamed;

/**
 * Puts a clip made from a picked file into the project as one undoable edit and selects it
 * (EditorActivityCallbacks). Kind 0: an audio clip on the audio track; 1: a video on the overlay
 * track; 2: a video appended to the main track.
 */
public final class TaskAction2 implements SelectionListener2 {
    public final EditorViewModel viewModel;
    public final byte kind;

    public TaskAction2(EditorViewModel viewModel, byte kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public final void onItemPicked(Clip clip) {
        EditorViewModel vm = this.viewModel;
        switch (kind) {
            case 0:
                // A picked audio file has only its source length; the clip may play all of it.
                clip.durationMs = clip.actualDurationMs;
                vm.commitWith(null, new PlaybackResultHandler(vm, clip, (byte) 2));
                break;
            case 1:
                vm.commitWith(null, new PlaybackResultHandler(vm, clip, (byte) 3));
                break;
            default:
                vm.commitWith(null, project -> {
                    // Main-track clips play back to back, so the new one starts where the
                    // project ends.
                    clip.beginMs = project.computeDuration();
                    project.getFirstTrack().clips.add(clip);
                    return true;
                });
                break;
        }
        vm.selectedKeyHolder.set(clip.id);
    }
}
