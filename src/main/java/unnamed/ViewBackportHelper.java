/*
 * Calls View helpers that some platform versions lack. Each call is guarded by a static flag that
 * turns off after the first NoSuchMethodError, so later calls do nothing. Because the flags are
 * static, one failure disables that call for every instance. On SDK 28, setTransitionVisibility
 * instead writes the view's mViewFlags field through reflection, and the field is looked up only
 * once.
 */
package unnamed;

import android.graphics.Matrix;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

public class ViewBackportHelper extends Decibels {
   public static boolean canUseLayoutMatrix = true;
   public static boolean canUseLeftTopRight = true;
   public static boolean canUseTransformMatrix = true;
   public static boolean canUseTransitionVisibility = true;

   public void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
      if(canUseLeftTopRight) {
         try {
            ViewBoundsApi.setLeftTopRightBottom(view, left, top, right, bottom);
         } catch (NoSuchMethodError e) {
            canUseLeftTopRight = false;
         }
      }

   }

   public void setTransitionVisibility(View view, int visibility) {
      if(Build.VERSION.SDK_INT == 28) {
         if(!viewFlagsFieldFetched) {
            try {
               viewFlagsField = View.class.getDeclaredField("mViewFlags");
               viewFlagsField.setAccessible(true);
            } catch (NoSuchFieldException e) {
               // A missing field leaves viewFlagsField null, and the flag set below stops further
               // lookups, so this path then does nothing.
               ;
            }

            viewFlagsFieldFetched = true;
         }

         if(viewFlagsField != null) {
            try {
               // -13 is ~12, so the bits worth 4 and 8 are cleared before visibility is or-ed in;
               // e.g. flags 0x1C with visibility 4 give 0x14.
               int flags = viewFlagsField.getInt(view);
               // replace the visibility bits of the view flags
               viewFlagsField.setInt(view, flags & -13 | visibility);
            } catch (IllegalAccessException e) {
               ;
            }
         }
      } else if(canUseTransitionVisibility) {
         try {
            TransitionVisibilityUtil.applyTransitionVisibility(view, visibility);
         } catch (NoSuchMethodError e) {
            canUseTransitionVisibility = false;
         }
      }

   }

   public void transformMatrixToGlobal(View view, Matrix matrix) {
      if(canUseTransformMatrix) {
         try {
            ViewMatrixApi.transformMatrixToGlobal(view, matrix);
         } catch (NoSuchMethodError e) {
            canUseTransformMatrix = false;
         }
      }

   }

   public void transformMatrixToLocal(ViewGroup group, Matrix matrix) {
      if(canUseLayoutMatrix) {
         try {
            ViewMatrixApi.transformMatrixToLocal(group, matrix);
         } catch (NoSuchMethodError e) {
            canUseLayoutMatrix = false;
         }
      }

   }
}
