package app.io.file;

/**
 * The sink a Source reads its bytes into.
 */
public final class Buffer {
}
