/*
 * The home screen's content while storage access is missing: it explains why the app needs it
 * and asks again through MainActivity.SDPermissionReq, which opens the tabs once it is granted.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import mp3.cutter.ringtone.maker.trimmer.act.MainActivity;

public final class ImportFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_import, container, false);
        view.findViewById(R.id.import_grant).setOnClickListener(v -> ((MainActivity) requireActivity()).SDPermissionReq());
        return view;
    }
}
