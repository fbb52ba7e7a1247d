/*
 * Checks that a RandomAccessFile holds FLAC data and records where the marker starts. checkHeader
 * accepts the four bytes fLaC either at offset 0 or right after an ID3v2 tag, and leaves the
 * pointer just past the marker for the metadata readers. An empty file, or a file without the
 * marker in either place, throws CannotReadException.
 */
package app.flac;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.logging.Logger;

import org.jaudiotagger.audio.exceptions.CannotReadException;
import org.jaudiotagger.logging.ErrorMessage;
import org.jaudiotagger.tag.id3.AbstractID3v2Tag;

public final class FlacHeaderChecker {
    public static final Logger LOGGER = Logger.getLogger("org.jaudiotagger.audio.flac");
    public final RandomAccessFile file;
    /**
     * Byte position of the fLaC marker: 0 for a plain file, otherwise the position right after the
     * ID3v2 tag. It is set only by a successful checkHeader.
     */
    public int headerOffset;

    public FlacHeaderChecker(RandomAccessFile raf) {
        this.file = raf;
    }

    /**
     * Checks that the file starts with the FLAC marker, possibly after an ID3v2 tag.
     */
    public final void checkHeader() throws IOException, CannotReadException {
        RandomAccessFile randomAccessFile = this.file;
        if (randomAccessFile.length() != 0) {
            randomAccessFile.seek(0);
            byte[] flacHeader = new byte[4];
            randomAccessFile.read(flacHeader);
            // If the file is shorter than four bytes, the unread array slots stay zero, so the
            // comparison cannot match.
            if (new String(flacHeader).equals("fLaC")) {
                headerOffset = 0;
                return;
            } else {
                // Rewinds because the first read moved the pointer, and isId3Tag must look at the
                // file from its start.
                randomAccessFile.seek(0);
                if (AbstractID3v2Tag.isId3Tag(randomAccessFile)) {
                    LOGGER.warning(ErrorMessage.FLAC_CONTAINS_ID3TAG.getMsg(randomAccessFile.getFilePointer()));
                    byte[] headerAfterId3 = new byte[4];
                    randomAccessFile.read(headerAfterId3);
                    if (new String(headerAfterId3).equals("fLaC")) {
                        // Subtracting 4 backs up over the marker just read, giving its start
                        // position.
                        headerOffset = (int) (randomAccessFile.getFilePointer() - 4);
                        return;
                    } else {
                        throw new CannotReadException(ErrorMessage.FLAC_NO_FLAC_HEADER_FOUND.getMsg());
                    }
                } else {
                    throw new CannotReadException(ErrorMessage.FLAC_NO_FLAC_HEADER_FOUND.getMsg());
                }
            }
        } else {
            throw new CannotReadException("Error: File empty");
        }
    }
}
