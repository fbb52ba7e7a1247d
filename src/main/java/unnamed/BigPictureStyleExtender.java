/*
 * Fills a platform big-picture notification style from two IconCompat fields when the notification
 * is built. The builder params provide the Notification.Builder and Context. On API 31 and later
 * the big picture goes in as an Icon. Earlier versions need a Bitmap, so it is pulled out of the
 * IconCompat by hand.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.core.graphics.drawable.IconCompat;

public final class BigPictureStyleExtender extends ByteOutput {
    public boolean showLargeIcon;
    public IconCompat bigPicture;
    public IconCompat largeIcon;

    @Override
    public final void extend(BuilderParams builder) {
        Notification.Builder notificationBuilder = (Notification.Builder) builder.builder;
        Context context = (Context) builder.context;
        // The style attaches to the builder taken from the params, and its expanded title is set
        // to null.
        Notification.BigPictureStyle style = new Notification.BigPictureStyle(notificationBuilder)
                .setBigContentTitle(null);
        IconCompat iconCompat = this.bigPicture;
        if (iconCompat != null) {
            if (Build.VERSION.SDK_INT >= 31) {
                StyleApi31.setBigPicture(style, ExecutorHub.toIcon(iconCompat, context));
            } else if (iconCompat.getType() == 1) {
                IconCompat icon = this.bigPicture;
                int type = icon.mType;
                Bitmap bitmap;
                // For type -1, mObj1 is used only if it is already a Bitmap, and null is passed
                // otherwise. Type 5 converts the stored bitmap with
                // createLegacyIconFromAdaptiveIcon.
                if (type == -1) {
                    Object source = icon.mObj1;
                    if (source instanceof Bitmap) {
                        bitmap = (Bitmap) source;
                    } else {
                        bitmap = null;
                    }
                } else if (type == 1) {
                    bitmap = (Bitmap) icon.mObj1;
                } else if (type == 5) {
                    bitmap = IconCompat.createLegacyIconFromAdaptiveIcon((Bitmap) icon.mObj1, true);
                } else {
                    // Any other internal type is reported through throwIllegalState, and the
                    // return skips the large-icon and API 31 steps.
                    ContextChecker.throwIllegalState("called getBitmap() on ", icon);
                    return;
                }
                style = style.bigPicture(bitmap);
            }
        }

        // With showLargeIcon set, a null largeIcon clears the expanded large icon by passing a
        // null Bitmap.
        if (this.showLargeIcon) {
            IconCompat largeIconCompat = this.largeIcon;
            if (largeIconCompat == null) {
                style.bigLargeIcon((Bitmap) null);
            } else {
                LargeIconApi23.setBigLargeIcon(style, ExecutorHub.toIcon(largeIconCompat, context));
            }
        }

        // On API 31 and later the picture stays hidden in the collapsed view and the content
        // description is cleared.
        if (Build.VERSION.SDK_INT >= 31) {
            StyleApi31.setShowBigPictureWhenCollapsed(style, false);
            StyleApi31.setContentDescription(style, null);
        }
    }

}
