package unnamed;

import android.view.View;

/**
 * Option click listener: runs the matching command on the
 * {@link AudioEditorViewModel}, then dismisses the
 * {@link VolumeSelectFragment}.
 */
public final class EffectOptionClickListener implements View.OnClickListener {

	/** The fragment to dismiss after the click. */
	public final VolumeSelectFragment fragment;

	/** Position of the clicked option; 0 has no entry in {@link #options}. */
	public final int index;

	/** View model the command is run on. */
	public final AudioEditorViewModel viewModel;

	/** Name of the effect being changed. */
	public final String effectName;

	/** Type of the effect being changed. */
	public final FxParam effectType;

	/** Value passed to both commands. */
	public final int value;

	/** Option values, looked up with {@code index - 1}. */
	public final int[] options;

	/**
	 * @param fragment   fragment to dismiss.
	 * @param index      position of the clicked option.
	 * @param viewModel  view model to run the command on.
	 * @param effectName name of the effect.
	 * @param effectType type of the effect.
	 * @param value      value passed to the command.
	 * @param options    option values.
	 */
	public EffectOptionClickListener(VolumeSelectFragment fragment, int index, AudioEditorViewModel viewModel,
					   String effectName, FxParam effectType, int value, int[] options) {
		this.fragment = fragment;
		this.index = index;
		this.viewModel = viewModel;
		this.effectName = effectName;
		this.effectType = effectType;
		this.value = value;
		this.options = options;
	}

	@Override
	public final void onClick(View view) {
		if (index == 0) {
			viewModel.runCommand(2131886453, null,
					new PointEdit(effectName, value, effectType, (byte) 1));
		} else {
			viewModel.runCommand(2131886452, null,
					new PointEdit(effectName, effectType, value, options[index - 1]));
		}
		fragment.g0();
	}
}
