/*
 * Shows a reorderable list of merge items and starts an export through a bound command service.
 * onCreate resolves the output folder and the view model, and onCreateView binds the view model's
 * item list to the adapter. It also attaches a touch helper that drives item moves, and wires the
 * export button. When the service connects, the fragment stores it, installs a listener, then
 * clicks the export button itself so the export runs with the service ready. buildCommand
 * assembles the command text for a given input count, and export-finished events hide the progress
 * text and may open the file list.
 */
package mp3.cutter.ringtone.maker.trimmer.fragments.frg_mergd;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Base64;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.admob.ads.cmd.CmdService;
import com.admob.ads.cmd.ServiceUtils;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.WorkSpecConverter;
import unnamed.FragmentUtils;
import unnamed.ExportClickListener;
import unnamed.CmdListener;
import unnamed.MergeItemMover;
import unnamed.MergeViewModel;
import unnamed.ExportFinishedEvent;
import unnamed.FileListFragment2;
import unnamed.Analytics;
import unnamed.BaseFragment3;
import unnamed.Log2;
import unnamed.MergeListAdapter;

public class FragmentMerge extends BaseFragment3 implements ServiceConnection {

    /**
     * Set only in onServiceConnected; null until the service binds.
     */
    public CmdService cmdService;
    public MergeListAdapter adapter;
    /**
     * Unbound in onDestroyView when non-null.
     */
    public ServiceUtils.ServiceToken serviceToken;
    public Button exportButton;
    public RecyclerView recyclerView;
    public ItemTouchHelper touchHelper;
    public TextView progressText;
    public MergeViewModel viewModel;
    public File outputDir;
    public long exportStartTime;
    public String unusedText;
    public boolean isCancelled = false;
    /**
     * Consumed once by onExportFinished, which clears it before opening the file list fragment.
     */
    public boolean openPlaylistPending = false;
    public int pendingCount = 0;
    /**
     * Appended as the last piece of every string buildCommand returns.
     */
    public String audioOptions = "-b:a 320k";
    public int retryCount = 0;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        outputDir = FragmentUtils.outputDirectory(true);
        // Look up the view model under its default key.
        ViewModelStore store = getViewModelStore();
        ViewModelProvider.Factory factory = getDefaultViewModelProviderFactory();
        CreationExtras extras = getDefaultViewModelCreationExtras();
        ViewModelProvider provider = new ViewModelProvider(store, factory, extras);
        Class<MergeViewModel> modelClass = MergeViewModel.class;
        String qualifiedName = modelClass.getCanonicalName();
        if (qualifiedName != null) {
            // The key is the default-key prefix joined with the class's qualified name, so every
            // lookup for this class in the same store gets the same instance.
            this.viewModel = provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), modelClass);
            return;
        }
        // Reached only when the class has no qualified name; viewModel then stays null.
        Log2.report("Local and anonymous classes can not be ViewModels");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the container attaches
        // it.
        View inflate = inflater.inflate(2131492952, container, false);
        recyclerView = inflate.findViewById(2131297216);
        // The adapter is given the view model's own items list, so the items survive when the view
        // is recreated.
        MergeListAdapter mergeListAdapter = new MergeListAdapter(getContext(), this.viewModel.items, this);
        this.adapter = mergeListAdapter;
        MergeItemMover itemMover = new MergeItemMover(mergeListAdapter);
        ItemTouchHelper touchHelperCallback = new ItemTouchHelper(itemMover);
        this.touchHelper = touchHelperCallback;
        // Attach the touch helper to the list, releasing any list it was attached to before.
        touchHelperCallback.attachToRecyclerView(this.recyclerView);
        this.recyclerView.setAdapter(this.adapter);
        // Items are laid out in a single linear list.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.progressText = inflate.findViewById(2131297482);
        Button button = inflate.findViewById(2131296594);
        this.exportButton = button;
        button.setOnClickListener(new ExportClickListener(this));
        // Receives ExportFinishedEvent while the panel's views exist.
        Analytics.getInstance().register(this);
        return inflate;
    }

    @Override
    public final void onDestroyView() {
        // Unbind failures are printed and not rethrown, so view teardown always continues.
        Analytics.getInstance().unregister(this);
        try {
            if (this.serviceToken != null) {
                ServiceUtils.unbindFromService(this.serviceToken);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sets the fragment framework's flag, which the framework checks to confirm the
        // superclass method ran.
        super.onDestroyView();
    }

    /**
     * The result is the first decoded text, then the index in decimal, then the second decoded
     * text, then audioOptions. For index 3 with the default options, it ends with "3", the second
     * decoded text and "-b:a 320k".
     */
    public final String buildCommand(int index) {
        String part = WorkSpecConverter.decode("OnY9MDphPTFbYV0gLW1hcCBbYV0gLWNvZGVjOmEgbGlibXAzbGFtZSA%3D%0A");
        try {
            URLEncoder.encode(Base64.encodeToString(part.getBytes("UTF-8"), 0), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return WorkSpecConverter.decode("LWVycl9kZXRlY3QgaWdub3JlX2VyciAtZmlsdGVyX2NvbXBsZXggY29uY2F0PW49%0A") + String.valueOf(index) + part + audioOptions;
    }

    /**
     * Delivered on the main thread because it changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExportFinished(ExportFinishedEvent exportFinishedEvent) {
        TextView textView = progressText;
        // progressText is null until onCreateView has run.
        if (textView != null) {
            textView.setVisibility(View.GONE);
        }
        if (openPlaylistPending) {
            openPlaylistPending = false;
            try {
                // Failures such as a detached fragment with no activity are caught and printed.
                FragmentUtils.showFragment(getActivity().getSupportFragmentManager(), new FileListFragment2(), "playlistfrag");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String str) {
        // Null messages are ignored.
        if (str == null) {
            return;
        }
        if (!str.equals("filedel")) {
            str.equals("fileren");
        }

    }


    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        try {
            // A binder of another type throws ClassCastException, which is caught and printed like
            // any other failure here.
            this.cmdService = ((CmdService.LocalBinder) iBinder).getService();
            // The listener is installed before the click so the export started next already
            // reports through it.
            this.cmdService.setListener(new CmdListener(this));
            if (this.exportButton != null) {
                this.exportButton.performClick();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
    }

}
