/*
 * Dialog fragment that shows rows of color swatches for the asset named in its arguments.
 * newInstance stores the asset under the "asset" key. createDialog gets the activity-scoped
 * EditorViewModel, inflates the layout and registers a ClickHandler observer with the inflated
 * view. addSwatches builds the circular swatch views with their selection borders. Dismissal
 * outside a configuration change calls clearPending on the model.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.ComponentActivity;

public final class ColorPickerDialogFragment extends BaseFragment {

	public EditorViewModel viewModel;

	public boolean hasChanged;

	public String assetName;
	public static final String[] PALETTE_COLORS;
	public static final String[] ACCENT_COLORS;

	public static ColorPickerDialogFragment newInstance(String str) {
		ColorPickerDialogFragment fragment = new ColorPickerDialogFragment();
		Bundle bundle = new Bundle();
		bundle.putString("asset", str);
		fragment.setArguments(bundle);

		return fragment;
	}

	@Override
	public final Dialog createDialog(Bundle bundle) {
		ComponentActivity activity = requireActivity();
		String className = EditorViewModel.class.getCanonicalName();
		if (className != null) {
			EditorViewModel model = new androidx.lifecycle.ViewModelProvider(activity).get(EditorViewModel.class);

			this.viewModel = model;
			// A missing argument becomes an empty asset name rather than null.
			this.assetName = requireArguments().getString("asset", "");
			View inflate = getLayoutInflater().inflate(2131492946, null);

			ClickHandler observer = new ClickHandler(this, inflate, (byte) 5);

			model.observeState(this, observer);

			AlertDialogBuilder2 builder = new AlertDialogBuilder2(requireContext(), 0);
			builder.setTitle(2131887656);
			AlertParams params = ((AlertParams) builder.params);
			params.view = inflate;
			builder.setPositiveButton(android.R.string.ok, null);
			return builder.create();
		}
		Log2.fail("Local and anonymous classes can not be ViewModels");
		return null;
	}

	/**
	 * Sizes are in dp scaled by density: at density 2.0 a swatch is 72px with a 16px margin, and
	 * strokes are 6px when selected or 2px when not. Selection matches case-insensitively, and a
	 * null color matches a null selection. Shape 1 is an oval.
	 */
	public final void addSwatches(LinearLayout linearLayout, String[] colors, String selected, ChipSelectionListener2 listener) {
		int strokeWidth;
		float density = getResources().getDisplayMetrics().density;
		int size = Math.round(36.0f * density);
		int margin = Math.round(density * 8.0f);
		int selectedColor = ColorUtil.themeColor(linearLayout, 2130968884);
		for (String color : colors) {
			ImageView view = new ImageView(requireContext());
			GradientDrawable drawable = new GradientDrawable();
			drawable.setShape(1);
			drawable.setColor(color != null ? Color.parseColor(color) : 0);
			int strokeColor = selectedColor;
			boolean isSelected = color == null ? selected == null : color.equalsIgnoreCase(selected);

			strokeWidth = isSelected ? 3 : 1;
			if (!isSelected) {
				strokeColor = ColorUtil.resolveColor(linearLayout.getContext(), ChannelUtils.resolveAttribute(linearLayout, 2130968882));
			}
			drawable.setStroke(Math.round(((float) strokeWidth) * density), strokeColor);
			view.setImageDrawable(drawable);
			// A null color has no fill, so an icon is drawn with the oval as its background.
			if (color == null) {
				view.setImageResource(2131231087);
				view.setBackground(drawable);
			}
			view.setContentDescription(color != null ? color : getString(2131887199));
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
			layoutParams.setMarginEnd(margin);
			linearLayout.addView(view, layoutParams);
			view.setOnClickListener(new StrokeSelectionClickListener(listener, color, linearLayout, density, selectedColor));
		}
	}

	@Override
	public final void onDismiss(DialogInterface dialogInterface) {
		super.onDismiss(dialogInterface);
		// Skipping clearPending during a configuration change keeps the pending state across
		// recreation.
		if (getActivity() != null && !requireActivity().isChangingConfigurations()) {
			this.viewModel.clearPending();
		}
	}

	static {

		// The leading null entry produces the no-color swatch.
		ACCENT_COLORS = new String[]{null, "", "", "", ""};
		PALETTE_COLORS = new String[]{"", "", "", "", "", "", "", ""};
	}
}
