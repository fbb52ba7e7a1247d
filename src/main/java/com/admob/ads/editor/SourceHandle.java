/*
 * Wraps one engine input. A plain path is passed through with its file size. A content URI is
 * opened read-only through the ContentResolver and addressed by its descriptor's fd number, which
 * the engine can use only until close.
 */
package com.admob.ads.editor;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * A source as the engine should address it: by path, or by descriptor when the
 * input is a {@code content://} URI.
 *
 * <p>Descriptors are opened through the content resolver and handed to the
 * engine as an {@code ffpcontentfd:} address.
 */
final class SourceHandle implements AutoCloseable {

  static final String CONTENT_SCHEME = "content://";
  private static final String FD_SCHEME = "ffpcontentfd:";

  private AssetFileDescriptor descriptor; // null for path inputs
  private final long size; // -1 when it cannot be known
  private final String url;

  private SourceHandle(String url, long size, AssetFileDescriptor descriptor) {
    this.url = url;
    this.size = size;
    this.descriptor = descriptor;
  }

  public static boolean isContent(String srcPath) {
    return srcPath.startsWith(CONTENT_SCHEME);
  }

  public static SourceHandle open(ContentResolver resolver, String src) throws EditorException {
    if (!isContent(src)) {
      File file = new File(src);
      return new SourceHandle(src, file.isFile() ? file.length() : -1, null);
    }

    AssetFileDescriptor afd;
    try {
      // An open failure and a null result are both reported as code -20, with the URI in the
      // message.
      afd = resolver.openAssetFileDescriptor(Uri.parse(src), "r");
    } catch (FileNotFoundException | SecurityException e) {
      throw new EditorException(-20, "cannot open " + src + ": " + e.getMessage(), e);
    }
    if (afd == null) {
      throw new EditorException(-20, "cannot open " + src);
    }

    // Address format: ffpcontentfd:<fd>:<start offset>:<declared length>
    String fdPath = FD_SCHEME + afd.getParcelFileDescriptor().getFd()
        + ":" + afd.getStartOffset() + ":" + afd.getDeclaredLength();

    // UNKNOWN_LENGTH maps to -1, so both kinds of input share one unknown-size value.
    long length = afd.getLength();
    return new SourceHandle(fdPath, length != AssetFileDescriptor.UNKNOWN_LENGTH ? length : -1,
        afd);
  }

  @Override
  public void close() {
    // Path handles own nothing. Setting the descriptor to null after closing makes a second close
    // a no-op, and a failing close is ignored.
    if (descriptor == null) return;

    try {
      descriptor.close();
    } catch (IOException ignored) {
    }
    descriptor = null;
  }

  public long size() {
    return size;
  }

  public String url() {
    return url;
  }
}
