/*
 * Reads FLAC files for jaudiotagger. getTag builds a FlacTag from the Vorbis comment and picture
 * metadata blocks, and getEncodingInfo builds a GenericAudioHeader from the StreamInfo block. Both
 * first run FlacHeaderChecker, which leaves the file pointer just past the fLaC marker. They then
 * read block headers one after another until a header is flagged as last, seeking past every block
 * they do not parse. Checked exceptions are rethrown unchecked through sneakyThrow, so the
 * overrides need no throws clauses.
 */
package app.flac;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import backend.IntUtils;
import exceptions.FlacException;
import metadata.FlacStreamInfo;
import metadata.MetadataBlockHeader;
import metadata.PictureBlock;

import org.jaudiotagger.audio.generic.AudioFileReader;
import org.jaudiotagger.audio.generic.GenericAudioHeader;
import org.jaudiotagger.tag.InvalidFrameException;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.flac.FlacTag;
import org.jaudiotagger.tag.vorbiscomment.VorbisCommentTag;

public final class FlacFileReader extends AudioFileReader {
    /**
     * Only touched in getEncodingInfo, where getClass() throws NullPointerException if it was
     * never assigned.
     */
    public FlacLoggerHolder logHolder;
    /**
     * Supplies the VorbisCommentReader that getTag uses to parse comment blocks.
     */
    public FlacMetadataReader metadataReader;

    @Override
    public final Tag getTag(RandomAccessFile randomAccessFile) {
        try {
            FlacMetadataReader flacMetadataReader = this.metadataReader;
            // getClass() only forces an early NullPointerException when metadataReader is unset.
            flacMetadataReader.getClass();
            Logger logger = FlacMetadataReader.logger;
            // Must run first: besides checking the marker, it leaves the pointer on the first
            // metadata block header.
            new FlacHeaderChecker(randomAccessFile).checkHeader();
            ArrayList arrayList = new ArrayList<>();
            boolean lastBlock = false;
            VorbisCommentTag createNewTag = null;
            // Each pass consumes one whole block, header plus data, so the pointer is on the next
            // header when the pass ends.
            while (!lastBlock) {
                Level level = Level.CONFIG;
                if (logger.isLoggable(level)) {
                    logger.config("Looking for MetaBlockHeader at:" + randomAccessFile.getFilePointer());
                }
                MetadataBlockHeader metadataBlockHeader = MetadataBlockHeader.readHeader(randomAccessFile);
                int dataLength = metadataBlockHeader.dataLength;
                int blockType = metadataBlockHeader.blockType;
                if (logger.isLoggable(level)) {
                    logger.config("Reading MetadataBlockHeader:" + metadataBlockHeader.toString() + " ending at " + randomAccessFile.getFilePointer());
                }
                int blockIndex = IntUtils.decrement(blockType);
                // A blockIndex of 4 is parsed as a Vorbis comment and 6 as a picture. Any other
                // value is skipped by seeking dataLength bytes forward.
                if (blockIndex != 4) {
                    if (blockIndex == 6) {
                        // A bad picture block is logged and dropped rather than failing the whole
                        // tag.
                        try {
                            arrayList.add(new PictureBlock(metadataBlockHeader, randomAccessFile));
                        } catch (IOException e) {
                            logger.warning("Unable to read picture metablock, ignoring:" + e.getMessage());
                        } catch (InvalidFrameException e) {
                            logger.warning("Unable to read picture metablock, ignoring" + e.getMessage());
                        }
                    } else {
                        if (logger.isLoggable(level)) {
                            logger.config("Ignoring MetadataBlock:".concat(com.google.android.gms.ads.a.m(blockType)));
                        }
                        randomAccessFile.seek(randomAccessFile.getFilePointer() + ((long) dataLength));
                    }
                } else {
                    // Rejects negative lengths and lengths past the end of the file before
                    // allocating. For example, a length of 500 with 200 bytes left throws
                    // FlacException.
                    if (dataLength < 0 || dataLength > randomAccessFile.length() - randomAccessFile.getFilePointer()) {
                        throw new FlacException("Invalid VorbisComment block length: " + dataLength);
                    }
                    byte[] commentData = new byte[dataLength];
                    randomAccessFile.read(commentData);
                    // If there are several comment blocks, each one replaces the previous result,
                    // so the last one wins.
                    createNewTag = flacMetadataReader.commentReader.read(commentData, false);
                }
                lastBlock = metadataBlockHeader.isLastBlock;
            }
            // A file with no comment block still gets a FlacTag, wrapping a new empty
            // VorbisCommentTag.
            if (createNewTag == null) {
                createNewTag = VorbisCommentTag.createNewTag();
            }
            return new FlacTag(createNewTag, arrayList);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final GenericAudioHeader getEncodingInfo(RandomAccessFile randomAccessFile) {
        try {
            logHolder.getClass();
            new FlacHeaderChecker(randomAccessFile).checkHeader();
            boolean lastBlock = false;
            FlacStreamInfo flacStreamInfo = null;
            while (!lastBlock) {
                MetadataBlockHeader metadataBlockHeader = MetadataBlockHeader.readHeader(randomAccessFile);
                int blockType = metadataBlockHeader.blockType;
                // The raw blockType is compared with 1 here, not passed through IntUtils.decrement
                // as in getTag. A later matching block overwrites an earlier one.
                if (blockType == 1) {
                    flacStreamInfo = new FlacStreamInfo(metadataBlockHeader, randomAccessFile);
                } else {
                    randomAccessFile.seek(randomAccessFile.getFilePointer() + ((long) metadataBlockHeader.dataLength));
                }
                lastBlock = metadataBlockHeader.isLastBlock;
            }
            if (flacStreamInfo != null) {
                float f = flacStreamInfo.preciseLength;
                GenericAudioHeader audioHeader = new GenericAudioHeader();
                // The cast truncates, so 215.9 becomes 215, while setPreciseLength keeps the
                // fraction.
                audioHeader.setLength((int) f);
                audioHeader.setPreciseLength(f);
                audioHeader.setChannelNumber(flacStreamInfo.channelNumber);
                audioHeader.setSamplingRate(flacStreamInfo.samplingRate);
                audioHeader.setEncodingType("FLAC " + flacStreamInfo.bitsPerSample + " bits");
                audioHeader.setExtraEncodingInfos("");
                // The pointer now sits after the last metadata block, so the count covers every
                // byte after the metadata. For example, 5,000,000 bytes with f = 200 gives
                // 5,000,000 / 1000 = 5000, times 8 = 40,000, divided by 200 = 200. The /1000 is
                // integer division.
                audioHeader.setBitrate((int) ((((randomAccessFile.length() - randomAccessFile.getFilePointer()) / 1000L) * 8L) / f));
                return audioHeader;
            }
            // Reached only when no block had blockType 1.
            throw new FlacException("Unable to find Flac StreamInfo");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so any Throwable propagates unchanged. The RuntimeException
        // return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
