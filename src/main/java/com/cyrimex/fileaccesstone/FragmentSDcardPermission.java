/*
 * A confirmation dialog about SD card access with three actions: Cancel dismisses it, Help opens a
 * video, and Select opens the system folder-tree picker and then dismisses. The picker is started
 * from the hosting activity, not from this fragment, so the chosen tree arrives in that activity's
 * onActivityResult under FILE_ACCESS_REQUEST_CODE, and the activity must store and persist it.
 */
package com.cyrimex.fileaccesstone;

import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class FragmentSDcardPermission extends DialogFragment {

  /**
   * The activity that handles the picker result compares its request code against this constant,
   * so both sides must use this same value.
   */
  public static final int FILE_ACCESS_REQUEST_CODE = 818;

  /**
   * Tries the app URI scheme first; if no installed activity can handle it, it falls back to the
   * web page. The fallback call is not guarded, so it throws if nothing can open a web link
   * either.
   */
  public static void watchYoutubeVideo(Context c, String id) {
    Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + id));
    Intent webIntent = new Intent(Intent.ACTION_VIEW,
        Uri.parse("http://www.youtube.com/watch?v=" + id));
    try {
      c.startActivity(appIntent);
    } catch (ActivityNotFoundException ex) {
      c.startActivity(webIntent);
    }
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {

    View view = inflater.inflate(R.layout.dial_sdcardpermission, container, false);

    TextView text_cancel = view.findViewById(R.id.txt_cancel);
    text_cancel.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        dismiss();
      }
    });

    TextView text_help = view.findViewById(R.id.txt_help);
    text_help.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
          watchYoutubeVideo(getActivity(), "HuPTBaDcJn4");
        }
      }
    });

    TextView text_select = view.findViewById(R.id.txt_select);
    text_select.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        final Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        // getActivity() is used so that the result goes to the host activity; the fragment is
        // dismissed at once and never sees the result.
        getActivity().startActivityForResult(intent, FILE_ACCESS_REQUEST_CODE);
        dismiss();
      }
    });

    getDialog().setTitle(R.string.hint);

    return view;
  }
}
