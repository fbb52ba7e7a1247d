/*
 * A dialog-style activity that confirms deleting the tracks whose ids arrive in the "items" extra,
 * showing the text from the "description" extra. Below API 21 it deletes directly on the UI
 * thread; from API 21 on it deletes on an AsyncTask through SangeethaSahayika with the shared
 * SammathaSahayam, showing a progress bar meanwhile. On success both paths return RESULT_OK with
 * MESSAGE=DELETE after a 100 ms delay. The activity also receives the folder-tree picker result,
 * which it stores through the helper and persists with the content resolver.
 */
package mp3.cutter.ringtone.maker.trimmer.act;

import static com.cyrimex.fileaccesstone.FragmentSDcardPermission.FILE_ACCESS_REQUEST_CODE;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrimex.fileaccesstone.SammathaSahayam;

import mp3.cutter.ringtone.maker.trimmer.R;
import mp3.cutter.ringtone.maker.trimmer.util.SangeethaSahayika;

public class KalayalClass extends Activity {

    /**
     * Static, and recreated in onCreate so it is bound to the current instance, including one
     * recreated after process death before onActivityResult runs.
     */
    private static SammathaSahayam permissionHelper;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result that carries an Intent is handled. Other request codes simply
        // fall through to super.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == FILE_ACCESS_REQUEST_CODE) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    final Uri treeUri = data.getData();
                    // The tree URI is saved first, so that SammathaSahayam.findDocumentFile can
                    // later resolve file paths against it.
                    permissionHelper.SaveResult(data);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        // Taking a persistable grant for both read and write keeps the stored tree
                        // URI usable after the process restarts; otherwise the saved string would
                        // outlive its access.
                        final int takeFlags = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
                        //noinspection ResourceType
                        getContentResolver().takePersistableUriPermission(treeUri, takeFlags);
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Track ids taken from the launching intent; their count also fills the success message.
     */
    private long[] items;

    private ProgressBar progressBar;
    private Button deleteButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Stops a tap outside the dialog window from closing the confirmation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setFinishOnTouchOutside(false);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        }

        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_delete);
        // Makes the dialog window full-width while it stays as tall as its content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        TextView prompt = (TextView) findViewById(R.id.prompt);

        deleteButton = (Button) findViewById(R.id.delete);
        deleteButton.setOnClickListener(deleteClickListener);
        findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The launching intent must carry extras holding "description" and "items".
        Bundle bundle = getIntent().getExtras();

        String description = bundle.getString("description");
        items = bundle.getLongArray("items");

        prompt.setText(description);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The helper is only created where the API 21+ deletion path can use it.
            permissionHelper = new SammathaSahayam(this);
        }
    }


    private final OnClickListener deleteClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {

                // Before API 21 the deletion runs synchronously on the UI thread, with no progress
                // bar.
                SangeethaSahayika.TracksKalayuka(KalayalClass.this, items);
                // The 100 ms delay postpones setting the result; the isFinishing check skips it if
                // Cancel already closed the activity.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            Intent intent = new Intent();
                            intent.putExtra("MESSAGE", "DELETE");
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                }, 100);
            } else {
                // API 21 and up
                if (permissionHelper == null) {
                    // Recreated here in case the static field was left null, so that
                    // doInBackground never receives a null helper.
                    permissionHelper = new SammathaSahayam(KalayalClass.this);
                }
                // onPreExecute disables the button so that the deletion cannot start twice.
                // doInBackground stores its outcome in deleted, and onPostExecute reads it back on
                // the UI thread.
                new AsyncTask() {
                    boolean deleted = true;

                    @Override
                    protected Object doInBackground(Object[] params) {
                        deleted = SangeethaSahayika.deleteTracksapi21(KalayalClass.this, permissionHelper, items);

                        return null;
                    }

                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        progressBar.setVisibility(View.VISIBLE);
                        deleteButton.setEnabled(false);

                    }


                    @Override
                    protected void onPostExecute(Object o) {
                        super.onPostExecute(o);
                        // If the activity is already closing, there are no views to update and no
                        // result to set.
                        if (!isFinishing()) {
                            try {
                                deleteButton.setEnabled(true);
                                progressBar.setVisibility(View.INVISIBLE);
                                // On failure the button comes back and the dialog stays open, so
                                // the user can retry or cancel.
                                if (deleted) {

                                    // The item count fills the format string, so three ids give
                                    // the message with 3 in it.
                                    final String message = String.format(getResources().getString(R.string.songs_to_delete), items.length);
                                    Toast.makeText(KalayalClass.this, message, Toast.LENGTH_SHORT).show();

                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (!isFinishing()) {
                                                Intent intent = new Intent();
                                                intent.putExtra("MESSAGE", "DELETE");
                                                setResult(RESULT_OK, intent);
                                                finish();

                                            }
                                        }
                                    }, 100);

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }.execute();
            }
        }
    };

}
