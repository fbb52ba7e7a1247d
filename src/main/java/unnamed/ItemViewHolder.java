/*
 * A RecyclerView view holder that adds nothing beyond the item view it wraps.
 */
package unnamed;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder {

   public ItemViewHolder(View view) {
      super(view);
   }
}
