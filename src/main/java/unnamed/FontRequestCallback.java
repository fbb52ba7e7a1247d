/*
 * Relays the outcome of a font request into a shared TextFontState and then to a Checks callback,
 * marking the state resolved whether the font arrived or failed.
 */
package unnamed;

import android.graphics.Typeface;

public final class FontRequestCallback extends StringUtil {
   public final TextFontState state;
   public final Checks callback;

   public FontRequestCallback(TextFontState state, Checks callback) {
      super(0);
      this.state = state;
      this.callback = callback;
   }

   @Override
   public final void onFontRequestFailed(int reason) {
      this.state.fontResolved = true;
      this.callback.onFontFailed(reason);
   }

   /**
    * Applies the style held in state to the retrieved typeface, stores the result and passes it on
    * with false as the second argument.
    */
   @Override
   public final void onFontRetrieved(Typeface typeface) {
      TextFontState state = this.state;
      Typeface styled = Typeface.create(typeface, state.style);
      state.typeface = styled;
      state.fontResolved = true;
      this.callback.onFontLoaded(styled, false);
   }
}
