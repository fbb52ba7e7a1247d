/*
 * A single click listener whose eventType picks both the action and the type that target must
 * have. 0 dismisses a VideoCutResultFragment, 1 drives a SlidingUpPanelLayout, and 2 dismisses a
 * PlaylistFragment. 3 runs a billing step for product premiumuser on an Activity_rmv_ads, 4
 * selects a tab, 5 resets and restarts an AudioListFragment's file browser, and 6 calls
 * SDPermissionReq on MainActivity. Any other value dismisses a DismissibleDialog.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import app.check.ArrayChecks;
import app.collect.FixedList;
import app.core.ActivityCallback;
import app.core.MultiHandler;
import app.dialog.DismissibleDialog;
import app.filebrowser.FileBrowserFragment;
import app.playlist.PlaylistFragment;
import app.ui3.WrapperListener;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import audio.list.AudioListFragment;
import audio.list.FinishFragment;

import java.util.Objects;

import mp3.cutter.ringtone.maker.trimmer.act.Activity_rmv_ads;
import mp3.cutter.ringtone.maker.trimmer.act.MainActivity;
import mp3.cutter.ringtone.maker.trimmer.widgets.SlidingTabLayout;

public final class ActionClickListener implements View.OnClickListener {
    public final int eventType;
    public final Object target;

    public ActionClickListener(Object target, int eventType) {

        this.eventType = eventType;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int eventType = this.eventType;
        int index = 0;
        Object target = this.target;
        // In cases 0, 2 and the default, the cast sits inside the try, so a wrong target type is
        // only printed. In the other cases a mismatched target throws ClassCastException to the
        // caller.
        switch (eventType) {
            case 0:
                try {
                    ((VideoCutResultFragment) target).dismiss();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

                return;
            case 1:
                SlidingUpPanelLayout layout1 = (SlidingUpPanelLayout) target;
                // Nothing happens unless the layout is enabled and d() returns true.
                if (layout1.isEnabled() && layout1.d()) {
                    com.sothree.slidinguppanel.a state = layout1.D;
                    com.sothree.slidinguppanel.a expanded = com.sothree.slidinguppanel.a.EXPANDED;
                    // If state D is neither EXPANDED nor ANCHORED, h receives ANCHORED while H is
                    // below 1.0 and EXPANDED otherwise; from EXPANDED or ANCHORED it receives
                    // COLLAPSED. Example: H = 0.5 with D COLLAPSED passes ANCHORED.
                    if (state != expanded) {
                        com.sothree.slidinguppanel.a anchored = com.sothree.slidinguppanel.a.ANCHORED;
                        if (state != anchored) {
                            if (layout1.H < 1.0F) {
                                layout1.h(anchored);
                                return;
                            }
                            layout1.h(expanded);
                            return;
                        }
                    }
                    layout1.h(com.sothree.slidinguppanel.a.COLLAPSED);
                }
                return;
            case 2:
                try {
                    ((PlaylistFragment) target).dismiss();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

                return;
            case 3:
                Activity_rmv_ads act1 = (Activity_rmv_ads) target;
                com.android.billingclient.api.e billing = act1.billingClient;
                // A null billing object throws here, outside the try, so the exception reaches the
                // caller.
                Objects.requireNonNull(billing);

                try {
                    // Builds a one-element product list for id premiumuser of type inapp and
                    // checks that it holds no null. It then passes the list, with a second
                    // ActivityCallback around the billing object, to bac.c. Any exception in this
                    // block is printed and swallowed.
                    var prod = new WrapperListener(4, false);
                    var product = new MultiHandler(7);
                    product.target = "premiumuser";
                    product.spare = "inapp";
                    var productDetail = product.buildProduct();
                    Object[] products = {productDetail};
                    ArrayChecks.requireNonNullElements(1, products);
                    prod.setProductList(FixedList.fromArray(1, products));
                    com.android.billingclient.api.b bac = (com.android.billingclient.api.b) billing.c;
                    if (prod.productList == null) {
                        throw new IllegalArgumentException("Product list must be set to a non empty list.");
                    }
                    bac.c(new ActivityCallback(prod), new ActivityCallback(billing, 16));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case 4:
                SlidingTabLayout layout = (SlidingTabLayout) target;
                // Finds the clicked view's position among the tab strip's children and moves the
                // pager to it; a view not in the strip changes nothing.
                for (; index < layout.tabStrip.getChildCount(); ++index) {
                    if (view == layout.tabStrip.getChildAt(index)) {
                        layout.viewPager.setCurrentItem(index);
                        return;
                    }
                }
                return;
            case 5:
                FileBrowserFragment fgrt = ((AudioListFragment) this.target).fileBrowser;
                // Does nothing when no file browser is attached.
                if (fgrt != null) {
                    fgrt.viewModel.rootDir = Environment.getExternalStorageDirectory();
                    fgrt.mediaOnly = true;
                    try {
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        // Broadcasts a media-scan request for the public Music directory; a
                        // failure here is printed and does not stop the reload.
                        intent.setData(Uri.fromFile(Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_MUSIC)));
                        fgrt.getActivity().sendBroadcast(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    var l = fgrt.viewModel.selectedItems;
                    // The selection is cleared before the field is nulled, so any other holder of
                    // the same list also sees it empty.
                    if (l != null) {
                        l.clear();
                        fgrt.viewModel.selectedItems = null;
                    }
                    fgrt.startLoad(false, false, false, false);
                }

                return;
            case 6:
                FinishFragment fragment = (FinishFragment) target;
                // SDPermissionReq is called only when the fragment sits in a MainActivity.
                if (fragment.getActivity() instanceof MainActivity) {
                    MainActivity act = (MainActivity) fragment.getActivity();
                    act.SDPermissionReq();
                }

                break;
            default:
                try {
                    ((DismissibleDialog) target).dismiss();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

                return;
        }
    }
}
