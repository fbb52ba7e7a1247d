/*
 * An observer step that replaces the effects named by name with the stored list on a project. It
 * then tells the owning view model, with the original project key, whether that changed anything.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;

public final class SetPropertyTask implements Observer {
  public final AudioEditorViewModel owner;
  public final AudioProject key;
  public final String name;
  public final ArrayList values;

  public SetPropertyTask(AudioEditorViewModel owner, AudioProject key, String name, ArrayList values) {
    this.owner = owner;
    this.key = key;
    this.name = name;
    this.values = values;
  }

  @Override
  public final void apply(AudioProject project) {
    HashSet actionIds = AudioEditorViewModel.undoableActionIds;
    AudioEditorViewModel viewModel = this.owner;
    viewModel.getClass();
    // The boolean result is passed on so recordRecentEffects can tell whether the effect list
    // actually changed.
    boolean changed = project.setEffects(this.name, this.values);
    viewModel.recordRecentEffects(this.key, project, changed);
  }
}
