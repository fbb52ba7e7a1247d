package unnamed;

/** Decodes the bytes of an image (DataUrlDecodeTask hands it a data URL's base64 payload). */
public interface ImageBytesDecoder {
    Object decode(byte[] bytes, double scale, boolean useCache);
}
