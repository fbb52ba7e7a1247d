package unnamed;

import androidx.activity.OnBackPressedCallback;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.ActionMode;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.List;

/**
 * A back-press callback that also serves other listener roles; the runtime type of target decides
 * which role an instance plays. With a PurchaseManager target it receives the subscription
 * purchases.
 */
public final class BackPressCallback extends OnBackPressedCallback implements PurchasesResponseListener, SlidingUpPanelLayout.PanelSlideListener, TrackChangeListener, ActionMode.Callback {
    public final Object target;

    public BackPressCallback(Object target, boolean enabled) {
        super(enabled);
        this.target = target;
    }

    @Override
    public void handleOnBackPressed() {
    }

    /**
     * Only response code 0 hands the list, with the flag false, to the PurchaseManager target.
     */
    @Override
    public void onQueryPurchasesResponse(BillingResult result, List purchases) {
        if (result.getResponseCode() != 0) return;
        ((PurchaseManager) this.target).updatePurchases(purchases, false);
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
    }

    /**
     * With the home screen as target: each settled state of the merge panel updates the panel
     * controls (TaskRunnable2 kind 1).
     */
    @Override
    public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
        if (newState == SlidingUpPanelLayout.PanelState.EXPANDED || newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
            new TaskRunnable2(this.target, (byte) 1).run();
        }
    }

    // With an AudioFileListFragment target: the selection mode of its file list, with the song
    // lists' selection menu.
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(2131623939, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    /**
     * The selected rows' audio files go to the song lists' actions (EditorController: the audio
     * ids of type 112, or the merge panel).
     */
    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        AudioFileListFragment fragment = (AudioFileListFragment) this.target;
        java.util.ArrayList selected = fragment.viewModel.items;
        java.util.ArrayList<String> paths = new java.util.ArrayList<>();
        java.util.ArrayList<Integer> positions = new java.util.ArrayList<>();
        for (int i = 0; i < selected.size(); i++) {
            java.io.File file = fragment.adapter.fileAt((Integer) selected.get(i));
            if (file != null) { positions.add(paths.size()); paths.add(file.getAbsolutePath()); }
        }
        return new EditorController(new ActionModeState(fragment.getActivity(), paths, positions, fragment.activity)).onActionItemClicked(mode, item);
    }

    /** The fragment's mode reference is dropped and the selection emptied and redrawn. */
    @Override
    public void onDestroyActionMode(ActionMode mode) {
        AudioFileListFragment fragment = (AudioFileListFragment) this.target;
        fragment.viewModel.callback = null;
        fragment.viewModel.items.clear();
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
