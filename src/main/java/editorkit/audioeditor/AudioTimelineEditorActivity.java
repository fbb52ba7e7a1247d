package editorkit.audioeditor;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;

import unnamed.AudioEditorViewModel;
import unnamed.DispatchTask6;
import unnamed.SavedStateStore;

/**
 * The multitrack audio editor. It is opened with the "audioeditor.files" list of paths
 * (MediaUtils.openMultiEditor, the post-save sheet's "edit again", a take's notification) and
 * imports them as a new project through its AudioEditorViewModel; without files it continues the
 * draft the view model restores.
 */
public class AudioTimelineEditorActivity extends AppCompatActivity {
    public AudioEditorViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return modelClass.cast(new AudioEditorViewModel(getApplication(), new SavedStateStore()));
            }
        }).get(AudioEditorViewModel.class);
        if (savedInstanceState == null) {
            openProject(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        openProject(intent);
    }

    /**
     * Imports the intent's files into a new draft on the view model's background queue; the draft
     * opens once its preview sources are ready.
     */
    public final void openProject(Intent intent) {
        ArrayList<String> files = intent != null ? intent.getStringArrayListExtra("audioeditor.files") : null;
        if (files != null && !files.isEmpty()) {
            viewModel.backgroundExecutor.execute(new DispatchTask6(viewModel, files, (byte) 15));
        }
    }
}
