package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;

public interface ResultCallback2 {
    void onResult(MenuBuilder menuBuilder);

    /**
     * Mixes constant keys into a number the code keeps hidden; this build decodes nothing the
     * code hides, so it refuses.
     */
    static int mix(int a, int b, int c, int d) {
        throw new UnsupportedOperationException("hidden constants are not decoded in this build");
    }
}
