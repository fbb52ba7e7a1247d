package unnamed;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import java.io.IOException;
import java.util.ArrayList;

/** One kind of saved project shown in the projects list (a filter chip), and the store behind it. */
public interface Option {
    int getNameRes();

    int getTitleRes();

    String getMediaType();

    int getIconRes();

    int getAccentColor();

    ImageView.ScaleType getThumbnailScaleType();

    ArrayList listDrafts(Context context);

    ProjectEntry loadDraft(Context context, String draftId);

    void renameDraft(Context context, String uuid, String newTitle) throws IOException;

    void deleteDraft(Context context, String uuid);

    String duplicateDraft(Context context, String sourceUuid, String newTitle) throws IOException;

    Intent createEditorIntent(Context context, String draftId);

    /** Whether the project is open elsewhere, so it may not be deleted or changed now. */
    boolean isInUse(String uuid);
}
