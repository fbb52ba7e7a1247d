package mp3.cutter.ringtone.maker.trimmer.cutter;

import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class CutterJobsTest {

    static File ffmpeg(File out, String... args) throws Exception {
        String[] cmd = new String[args.length + 4];
        cmd[0] = "ffmpeg"; cmd[1] = "-v"; cmd[2] = "error";
        System.arraycopy(args, 0, cmd, 3, args.length);
        cmd[cmd.length - 1] = out.getAbsolutePath();
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        assertTrue(p.waitFor() == 0);
        return out;
    }

    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    static void typeTime(ActivityAudioEditor a, android.view.View label, String text) throws Exception {
        label.performClick();
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.EditText input = find(d.getWindow().getDecorView(), android.widget.EditText.class);
        input.setText(text);
        ((androidx.appcompat.app.AlertDialog) d).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> true);
    }

    static <T> T find(android.view.View v, Class<T> c) {
        if (c.isInstance(v)) return c.cast(v);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                T t = find(((android.view.ViewGroup) v).getChildAt(i), c);
                if (t != null) return t;
            }
        }
        return null;
    }

    @Test
    public void explore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File song = ffmpeg(new File(app.getFilesDir(), "song.mp3"), "-y", "-f", "lavfi", "-i", "sine=frequency=440:duration=6");
        Intent intent = new Intent(app, ActivityAudioEditor.class).putExtra("url", song.getPath()).putExtra("title", "song").putExtra("source", "");
        ActivityAudioEditor a = Robolectric.buildActivity(ActivityAudioEditor.class, intent).setup().get();
        idleUntil(() -> a.model.isEditable() || a.model.loadFailed);
        System.out.println("EXPLORE editable=" + a.model.isEditable() + " failed=" + a.model.loadFailed + " loading=" + a.model.loading
                + " dur=" + a.model.durationMicros + " sel=" + a.selection.state.leftLevel + ".." + a.selection.state.rightLevel + " finishing=" + a.isFinishing());
        typeTime(a, a.startTimeView, "1.5");
        typeTime(a, a.endTimeView, "4");
        System.out.println("EXPLORE sel=" + a.selection.state.leftLevel + ".." + a.selection.state.rightLevel);
        a.findViewById(2131296589).performClick();
        idleUntil(() -> a.getSupportFragmentManager().findFragmentByTag("export_options") != null);
        unnamed.SaveAudioFragment save = (unnamed.SaveAudioFragment) a.getSupportFragmentManager().findFragmentByTag("export_options");
        System.out.println("EXPLORE save=" + save + " name=" + save.nameInput.getText() + " size=" + save.sizeText.getText() + " err=" + save.errorText.getText());
        save.saveButton.performClick();
        idleUntil(() -> a.getSupportFragmentManager().findFragmentByTag("post_save") != null);
        System.out.println("EXPLORE post=" + a.getSupportFragmentManager().findFragmentByTag("post_save") + " saveTarget=" + a.model.saveTarget + " err=" + unnamed.SaveRegistry.getInstance().lastError);
        File dir = unnamed.FragmentUtils.outputDirectory(false);
        System.out.println("EXPLORE out=" + java.util.Arrays.toString(dir.list()));
    }
}
