package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import editorkit.audioeditor.export.PostSaveBottomSheet;

/**
 * The post-save sheet's actions on a file saved to a document URI: kind 0 opens it in a player,
 * kind 1 shares it. A missing app to handle it is ignored.
 */
public final class UriClickListener implements View.OnClickListener {
    public final PostSaveBottomSheet sheet;
    public final Uri uri;
    public final byte kind;

    public UriClickListener(PostSaveBottomSheet sheet, Uri uri, byte kind) {
        this.sheet = sheet;
        this.uri = uri;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        if (kind == 0) {
            intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "audio/*");
        } else {
            Intent send = new Intent(Intent.ACTION_SEND).setType("audio/*").putExtra(Intent.EXTRA_STREAM, uri);
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent = Intent.createChooser(send, null);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            sheet.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }
}
