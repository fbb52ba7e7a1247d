package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import android.os.Bundle;

/** The video editor's crop screen: flips and the crop frame chosen there are written into the clip as one undo step. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CropJobsTest {

    @Test
    public void applyWritesFlipsAndCropIntoTheClip() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EditorViewModel viewModel = new ViewModelProvider(activity).get(EditorViewModel.class);
        Project project = Project.create(640, 360);
        Clip clip = new Clip();
        clip.type = 2;
        clip.srcPath = "/sdcard/missing.png";
        clip.width = 640;
        clip.height = 360;
        clip.durationMs = 3000;
        project.getFirstTrack().clips.add(clip);
        viewModel.projectState.set(project);

        CropFragment crop = new CropFragment();
        Bundle args = new Bundle();
        args.putString("asset", clip.id);
        crop.setArguments(args);
        crop.show(activity.getSupportFragmentManager(), "crop");
        ShadowLooper.idleMainLooper();

        crop.requireView().findViewById(R.id.flipX).performClick();
        crop.cropView.setCrop(new Quad(0.1, 0.0, 0.1, 0.0));
        crop.requireView().findViewById(R.id.apply).performClick();
        ShadowLooper.idleMainLooper();

        Clip edited = ((Project) viewModel.projectState.getValue()).findAsset(clip.id);
        assertTrue(edited.transform.flipX);
        assertEquals(0.1, edited.crop.first, 1e-6);
        assertEquals(0.1, edited.crop.third, 1e-6);
        assertTrue(((java.util.ArrayDeque) viewModel.history.undoStack).size() == 1);
    }
}
