package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;

public interface ResultCallback2 {
    void onResult(MenuBuilder menuBuilder);
}
