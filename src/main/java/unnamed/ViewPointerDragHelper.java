/*
 * Static pass-throughs to a View's own setPointerIcon and startDragAndDrop, returning the drag
 * result unchanged; the abstract class holds only these static methods.
 */
package unnamed;

import android.content.ClipData;
import android.view.PointerIcon;
import android.view.View;

public abstract class ViewPointerDragHelper {
    public static void setPointerIcon(View view, PointerIcon pointerIcon) {
        view.setPointerIcon(pointerIcon);
    }
    public static boolean startDragAndDrop(View view, ClipData clipData, View.DragShadowBuilder dragShadowBuilder, Object obj, int i) {
        return view.startDragAndDrop(clipData, dragShadowBuilder, obj, i);
    }
}
