/*
 * Handles clicks on the curves screen by kind: kind 0 toggles the curve named by tag in the view
 * model and rebuilds the item list, and any other kind runs a command for the fragment's storage
 * key with a TaskDispatcher built from tag and FxParam.CLIP_CURVE, then refreshes the controls.
 */
package unnamed;

import android.view.View;

public final class ActionClickListener2 implements View.OnClickListener {
   public final byte kind;
   public final CurvesFragment fragment;
   public final String tag;

   public ActionClickListener2(CurvesFragment fragment, String tag, byte kind) {
      this.kind = kind;
      this.fragment = fragment;
      this.tag = tag;
   }

   @Override
   public final void onClick(View view) {
      byte kind = this.kind;
      String tag = this.tag;
      CurvesFragment fragment = this.fragment;
      switch(kind) {
      case 0:
         fragment.viewModel.toggleCurve(tag);
         fragment.rebuildItemList();
         return;
      default:
         AudioEditorViewModel viewModel = fragment.viewModel;
         String storageKey = fragment.getStorageKey();
         // getClass() throws NullPointerException here if the fragment has no view model, before
         // any command runs.
         viewModel.getClass();
         viewModel.runCommand(2131886451, storageKey, new TaskDispatcher(tag, FxParam.CLIP_CURVE, (byte)2));
         fragment.updateControls();
      }
   }
}
