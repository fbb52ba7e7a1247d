package unnamed;

import java.util.List;

/**
 * Runs one audio editor command on a copy of the draft inside UndoHistory.commit and checks the
 * result: a command may not change a locked track (ProjectException names it) and may not take
 * the project over the free tier's track limit when it added tracks (ToolLimitException).
 */
public final class CommandCallback implements Observer {
    public final AudioEditorViewModel viewModel;
    public final Observer command;
    public final String lockedJson;
    public final List lockedIds;
    public final int trackCount;
    public final int maxTracks;

    public CommandCallback(AudioEditorViewModel viewModel, Observer command, String lockedJson, List lockedIds, int trackCount, int maxTracks) {
        this.viewModel = viewModel;
        this.command = command;
        this.lockedJson = lockedJson;
        this.lockedIds = lockedIds;
        this.trackCount = trackCount;
        this.maxTracks = maxTracks;
    }

    @Override
    public final void apply(AudioProject project) {
        command.apply(project);
        if (lockedJson != null && !lockedJson.equals(project.serializeAssets(lockedIds))) {
            throw new ProjectException((String) lockedIds.get(0));
        }
        int tracks = project.allSubLayers().size();
        if (tracks > trackCount && tracks > maxTracks) {
            throw new ToolLimitException(maxTracks);
        }
    }
}
