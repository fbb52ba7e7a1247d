/*
 * Adapter for a TintedTextView's string list that highlights the row matching the view's current
 * text. updateStateColors derives a pressed-ripple color list and a selected/hovered tint list
 * from the owner's tintList and tintColor. getView then builds the highlighted row's background
 * from those lists.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.google.android.material.focus.FocusRingDrawable;

public final class TintedArrayAdapter extends ArrayAdapter {
   /**
    * Null unless the owner has both a tint list and a non-zero tint color.
    */
   public ColorStateList hoverColors;
   /**
    * Null when the owner has no tint list; getView then uses a plain color with no ripple.
    */
   public ColorStateList pressedColors;
   public final TintedTextView owner;

   public TintedArrayAdapter(TintedTextView tintedTextView, Context context, int resource, String[] items) {
      super(context, resource, items);
      this.owner = tintedTextView;
      // Runs before any row is drawn, so getView sees lists that match the owner's tints at
      // construction.
      this.updateStateColors();
   }

   public final void updateStateColors() {
      ColorStateList selectionColors = null;
      ColorStateList rippleColors;
      if(this.owner.tintList != null) {
         int[] pressedState = new int[]{android.R.attr.state_pressed};
         // Pressed rows take the owner's pressed color. Every other state maps to 0, which is
         // fully transparent, so the ripple shows only while pressed.
         rippleColors = new ColorStateList(new int[][]{pressedState, new int[0]}, new int[]{this.owner.tintList.getColorForState(pressedState, 0), 0});
      } else {
         rippleColors = null;
      }

      this.pressedColors = rippleColors;
      if(this.owner.tintColor != 0 && this.owner.tintList != null) {
         ColorStateList tintList = this.owner.tintList;
         int[] hoveredState = new int[]{android.R.attr.state_hovered, -android.R.attr.state_pressed};
         int[] selectedState = new int[]{android.R.attr.state_selected, -android.R.attr.state_pressed};
         int selectedColor = tintList.getColorForState(selectedState, 0);
         int hoveredColor = this.owner.tintList.getColorForState(hoveredState, 0);
         // A ColorStateList uses its first matching entry, so selected wins over hovered. The
         // empty state set matches every state, so it must come last. Each state color is
         // composited with tintColor.
         selectionColors = new ColorStateList(new int[][]{selectedState, hoveredState, new int[0]}, new int[]{ColorBlending.composite(selectedColor, this.owner.tintColor), ColorBlending.composite(hoveredColor, this.owner.tintColor), this.owner.tintColor});
      }

      this.hoverColors = selectionColors;
   }

   @Override
   public final View getView(int position, View recycledView, ViewGroup parent) {
      Drawable background = null;
      View itemView = super.getView(position, recycledView, parent);
      if(itemView instanceof TextView) {
         TextView textView = (TextView)itemView;
         // Only the row whose text equals the owner's text gets a background, and only when a tint
         // color is set.
         if(this.owner.getText().toString().contentEquals(textView.getText()) && this.owner.tintColor != 0) {
            ColorDrawable backgroundColor = new ColorDrawable(this.owner.tintColor);
            background = backgroundColor;
            if(this.pressedColors != null) {
               backgroundColor.setTintList(this.hoverColors);
               RippleDrawable ripple = new RippleDrawable(this.pressedColors, backgroundColor, null);
               FocusRingDrawable focusRing = FocusRingDrawable.f(this.getContext(), ripple, null);
               if(focusRing != null) {
                  int[] states = this.owner.focusStates;
                  focusRing.H.x = states;
               }

               background = ripple;
            }
         }

         // Non-matching rows get a null background, which clears a highlight left on a recycled
         // view.
         textView.setBackground(background);
      }

      return itemView;
   }
}
