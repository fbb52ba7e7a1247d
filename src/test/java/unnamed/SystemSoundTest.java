package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Process;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import mp3.cutter.ringtone.maker.trimmer.act.ActivityPermission;

/**
 * MediaUtils.setAsSystemSound, the set-as-ringtone job's last step: a media-store row flagged for
 * the sound type, the file's bytes copied into it, the row made the type's default; behind the
 * WRITE_SETTINGS gate, which opens ActivityPermission (2423) instead.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SystemSoundTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File tone() throws Exception {
        File file = new File(tmp.getRoot(), "tone.mp3");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        return file;
    }

    @Test
    public void eachSoundTypeGetsItsFlagAndBecomesTheDefault() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        ShadowContentResolver resolver = Shadows.shadowOf(activity.getContentResolver());
        int[] types = {RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_NOTIFICATION, RingtoneManager.TYPE_ALARM};
        String[] flags = {"is_ringtone", "is_notification", "is_alarm"};
        File file = tone();
        for (int i = 0; i < types.length; i++) {
            assertTrue(MediaUtils.setAsSystemSound(activity, file, types[i]));
            List<ShadowContentResolver.InsertStatement> inserts = resolver.getInsertStatements();
            ContentValues values = inserts.get(inserts.size() - 1).getContentValues();
            assertEquals("tone", values.getAsString("title"));
            assertEquals("tone.mp3", values.getAsString("_display_name"));
            assertEquals("audio/mpeg", values.getAsString("mime_type"));
            for (int j = 0; j < flags.length; j++) {
                if (j == i) assertEquals(Boolean.TRUE, values.getAsBoolean(flags[j]));
                else assertNull(values.get(flags[j]));
            }
            Uri def = RingtoneManager.getActualDefaultRingtoneUri(activity, types[i]);
            assertNotNull(def);
            assertTrue(def.toString().startsWith("content://media/external/audio/media/"));
        }
        // A missing file is refused before anything is written.
        int before = resolver.getInsertStatements().size();
        assertFalse(MediaUtils.setAsSystemSound(activity, new File(tmp.getRoot(), "gone.mp3"), 1));
        assertEquals(before, resolver.getInsertStatements().size());
    }

    @Test
    public void withoutWriteSettingsThePermissionScreenOpensAndNothingIsWritten() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        AppOpsManager ops = activity.getSystemService(AppOpsManager.class);
        Shadows.shadowOf(ops).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(),
                activity.getPackageName(), AppOpsManager.MODE_ERRORED);
        assertFalse(MediaUtils.setAsSystemSound(activity, tone(), RingtoneManager.TYPE_RINGTONE));
        assertTrue(Shadows.shadowOf(activity.getContentResolver()).getInsertStatements().isEmpty());
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityPermission.class.getName(), started.getComponent().getClassName());
        assertEquals(2423, started.getIntExtra("what_permission", 0));
    }
}
