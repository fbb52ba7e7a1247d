package unnamed;

import android.view.View;

public final class ItemViewHolder extends ViewHolderBase {

   public ItemViewHolder(View view) {
      super(view);
   }
}
