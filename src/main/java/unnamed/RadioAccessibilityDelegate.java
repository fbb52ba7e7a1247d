/*
 * Makes one child of a radio group layout present itself to accessibility services as a checkable
 * radio button. It is checked when its index equals the group's selected index.
 */
package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.RadioButton;

public final class RadioAccessibilityDelegate extends View.AccessibilityDelegate
{
	public final RadioGroupLayout owner;
	public final int index;

	public RadioAccessibilityDelegate( RadioGroupLayout owner, int index )
	{
		this.owner = owner;
		this.index = index;
	}

	@Override
	public final void onInitializeAccessibilityNodeInfo( View host, AccessibilityNodeInfo info )
	{
		super.onInitializeAccessibilityNodeInfo( host, info );
		// Reporting the RadioButton class name lets services describe the view as a radio button,
		// whatever its real class.
		info.setClassName( RadioButton.class.getName() );
		info.setCheckable( true );
		// The selection is read on each call, so the checked state follows the current choice.
		int checkedIndex = this.owner.selectedIndex;
		info.setChecked( this.index == checkedIndex );
	}
}
