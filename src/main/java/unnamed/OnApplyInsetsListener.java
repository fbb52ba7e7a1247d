package unnamed;

import android.view.View;

public interface OnApplyInsetsListener {
   ServiceOwner onApplyInsets(View view, ServiceOwner insets);
}
