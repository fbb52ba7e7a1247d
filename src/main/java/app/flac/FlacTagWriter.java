/*
 * Adapts FLAC tag writing to jaudiotagger's AudioFileWriter by handing work to the FlacWriterCore
 * in writer. Deleting means writing a FlacTag with no Vorbis comment and no pictures. Before that,
 * both the source file and the temporary file are rewound to offset 0.
 */
package app.flac;

import java.io.RandomAccessFile;
import java.util.ArrayList;

import org.jaudiotagger.audio.generic.AudioFileWriter;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.flac.FlacTag;

public final class FlacTagWriter extends AudioFileWriter {
    public FlacWriterCore writer;

    @Override
    public final void deleteTag(RandomAccessFile randomAccessFile, RandomAccessFile randomAccessFile2) {
        try {
            FlacWriterCore flacWriterCore = this.writer;
            // Throws NullPointerException here if writer is unset, before either file is moved.
            flacWriterCore.getClass();
            FlacTag emptyTag = new FlacTag(null, new ArrayList());
            randomAccessFile.seek(0L);
            randomAccessFile2.seek(0L);
            flacWriterCore.write(emptyTag, randomAccessFile, randomAccessFile2);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void writeTag(Tag tag, RandomAccessFile randomAccessFile, RandomAccessFile tempRandomAccessFile) {
        writer.write(tag, randomAccessFile, tempRandomAccessFile);
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
