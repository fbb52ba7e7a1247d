/*
 * Groups a shared FLAC logger with the single VorbisCommentReader that FlacFileReader.getTag uses
 * to parse comment blocks.
 */
package app.flac;

import java.util.logging.Logger;

import org.jaudiotagger.tag.vorbiscomment.VorbisCommentReader;

public final class FlacMetadataReader {
    public static final Logger logger = Logger.getLogger("org.jaudiotagger.audio.flac");
    public final VorbisCommentReader commentReader = new VorbisCommentReader();
}
