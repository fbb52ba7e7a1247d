/*
 * Helpers for album artwork: they check whether the media store can decode an image for an album
 * id, and they delete or write a PNG at the path that ArtworkPaths.getSongInfoById returns for
 * that id. Decoding takes two passes on BitmapFactory. The first reads only the bounds, then a
 * real decode runs with an inSampleSize from calculateInSampleSize, so large images shrink by a
 * power of two before they reach memory. Failures are swallowed or printed and never thrown to the
 * caller.
 */
package mp3.cutter.ringtone.maker.trimmer.extras;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ArtworkUtils {
	private static final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
    private static final BitmapFactory.Options decodeOptionsCopy = new BitmapFactory.Options();

	private static final Uri albumArtUri = Uri.parse("content://media/external/audio/albumart");

	static {
        decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        decodeOptions.inDither = false;

        decodeOptionsCopy.inPreferredConfig = Bitmap.Config.RGB_565;
        decodeOptionsCopy.inDither = false;
    }

	/**
	 * Picks the largest power of two that still keeps both halved dimensions above the request,
	 * reading outWidth and outHeight, so the options must come from a bounds-only decode. Example:
	 * a 400x400 image with a 10x10 request halves to 200, the loop doubles 1, 2, 4, 8, 16 while
	 * 200/n stays above 10, and stops at 32 because 200/32 is 6. Images already within the request
	 * get 1.
	 */
	private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int actualHeight = options.outHeight;
        final int actualWidth = options.outWidth;

        int inSampleSize = 1;

        if (actualHeight > reqHeight || actualWidth > reqWidth) {
            final int halfActualHeight = actualHeight / 2;
            final int halfActualWidth = actualWidth / 2;

            while ((halfActualHeight / inSampleSize) > reqHeight && (halfActualWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

	/**
	 * True only when a path was found, the file existed and File.delete succeeded; a null path or
	 * an absent file gives false.
	 */
	public static boolean deleteArtwork(final Context context,final long albumId){
		boolean deleted=false;
		String path = ArtworkPaths.getSongInfoById(context, albumId);
		if (path != null) {
			File file = new File(path);
			if (file.exists()) {
				deleted=file.delete();
			}
		}
		return deleted;
	}

    /**
     * True only if the album art URI opens and a tiny, heavily sampled decode yields a bitmap; an
     * exception, a null descriptor or a failed decode gives false, and the descriptor is closed in
     * every case.
     */
    public static Boolean isArtAvail(final Context context, final long albumId) {
        final Uri albumArtWorkUri = ContentUris.withAppendedId(albumArtUri, albumId);
        final ContentResolver res = context.getContentResolver();
        final BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;

        Bitmap bitmap = null;

        ParcelFileDescriptor in = null;
        try {
			in = res.openFileDescriptor(albumArtWorkUri, "r");
            if (in != null) {
                final FileDescriptor fd = in.getFileDescriptor();
                BitmapFactory.decodeFileDescriptor(fd, null, bounds);
                bounds.inSampleSize = calculateInSampleSize(bounds, 10, 10);
                bounds.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeFileDescriptor(fd, null, bounds);
            }
        } catch (Exception e) {
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }

        return (bitmap == null) ? false : true;
    }

	/**
	 * Overwrites whatever file sits at the album's path, creating it first if needed; quality 100
	 * has no effect on lossless PNG. I/O errors are printed and the method returns normally.
	 */
	public static void saveNewArtwork(final Context context, final Bitmap bm, final long albumId){
		String path = ArtworkPaths.getSongInfoById(context, albumId);
		if (path != null) {
			File file = new File(path);
			try {
				if (!file.exists()) {
					file.createNewFile();
				}
				OutputStream fOut = new FileOutputStream(file);
				try {
					bm.compress(Bitmap.CompressFormat.PNG, 100, fOut);
					fOut.flush();
				} finally {
					fOut.close();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Works like the Bitmap overload but first decodes the image file at the given path, sampled
	 * toward 100x100, and does nothing if that decode fails.
	 */
	public static void saveNewArtwork(final Context context, final String bm, final long albumId){
		final BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		// read the image size first so the sample size can be computed
		BitmapFactory.decodeFile(bm, bounds);
		bounds.inSampleSize = calculateInSampleSize(bounds, 100, 100);
		bounds.inJustDecodeBounds = false;
		Bitmap bm1 = BitmapFactory.decodeFile(bm, bounds);
		if (bm1 == null) {
			return;
		}
		new StringBuilder().append(bm1.getWidth()).append(" save ,").append(bm1.getHeight());
		String path = ArtworkPaths.getSongInfoById(context, albumId);
		if (path != null) {
			File file = new File(path);
			try {
				if (!file.exists()) {
					file.createNewFile();
				}
				OutputStream fOut = new FileOutputStream(file);
				try {
					bm1.compress(Bitmap.CompressFormat.PNG, 100, fOut);

					fOut.flush();
				} finally {
					fOut.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
