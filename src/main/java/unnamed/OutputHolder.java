/*
 * Carries the inputs for one export request: either a source clip with a selection window, or a
 * snapshot file path with duration, sample rate, an optional cut range and segment metadata.
 * fromSegment builds a holder from one entry of a timeline segment list and keeps the list and
 * index on it. toExportRequest later turns the holder into an ExportRequest2, taking the selection
 * path when filePath is null and otherwise reading the whole snapshot file as UTF-8 text. Every
 * field is final except segments and segmentIndex, which fromSegment assigns after construction.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

public final class OutputHolder {

    /**
     * True only when fromSegment saw a tagged segment whose kind is 2; the untagged path always
     * passes false.
     */
    public final boolean special;

    public final ArrayList tags;

    public final ArrayList labels;

    public final String label;

    public final String url;

    public final double start;

    public final int trackId;

    public final double selectionStart, selectionEnd;

    /** Snapshot file to read the request from; null when the request comes from the selection. */
    public final String filePath;

    public final long durationUs;
    public final int sampleRate;

    /** Optional range; both are null unless set together. */
    public final Long cutFromUs;
    public final Long cutToUs;

    /**
     * For tagged segments, a clone of the segment's markers, so later edits to the segment's array
     * don't reach it; null for untagged ones.
     */
    public final long[] markers;

    /**
     * Unlike the other fields this is assigned after construction, together with segmentIndex; the
     * list is shared with the caller, not copied.
     */
    public ArrayList segments;

    public int segmentIndex;

    public OutputHolder(String label, String url, double start, int trackId, double selectionStart, double selectionEnd, String filePath, long durationUs, int sampleRate, Long cutFromUs, Long cutToUs, ArrayList tags, ArrayList labels, boolean special, long[] markers) {
        this.label = label;
        this.url = url;
        this.start = start;
        this.trackId = trackId;
        this.selectionStart = selectionStart;
        this.selectionEnd = selectionEnd;
        this.filePath = filePath;
        this.durationUs = durationUs;
        this.sampleRate = sampleRate;
        this.cutFromUs = cutFromUs;
        this.cutToUs = cutToUs;
        this.tags = tags;
        this.labels = labels;
        this.special = special;
        this.markers = markers;
    }

    /** Builds the holder for segments.get(segmentIndex): tagged segments carry their tags, labels and markers, others only their range when both ends are set. */
    public static OutputHolder fromSegment(String filePath, String label, long durationUs, int sampleRate, ArrayList segments, int segmentIndex) {
        // Assumes every entry is a TimelineSegment; an out-of-range index throws before any holder
        // exists.
        TimelineSegment segment = (TimelineSegment) segments.get(segmentIndex);
        OutputHolder h;
        if (segment.tags != null) {
            // Tags and labels are copied into new lists, and the cut range stays null for tagged
            // segments.
            h = new OutputHolder(label, "", 0, 0, 0, 0, filePath, durationUs, sampleRate, null, null, new ArrayList(segment.tags), new ArrayList(segment.labels), segment.kind == 2, segment.markers.clone());
        } else {
            Long segmentStart = segment.startMs;
            Long segmentEnd = segment.endMs;
            // Example: startMs 1200 with endMs null gives trimmed false, so both cut fields become
            // null rather than a half-open range.
            boolean trimmed = segmentStart != null && segmentEnd != null;
            h = new OutputHolder(label, "", 0, 0, 0, 0, filePath, durationUs, sampleRate, trimmed ? segmentStart : null, trimmed ? segmentEnd : null, null, null, false, null);
        }
        h.segments = segments;
        h.segmentIndex = segmentIndex;
        return h;
    }

    /** Without a snapshot file the request is built from the selection; otherwise from the snapshot's contents. */
    public final ExportRequest2 toExportRequest(CutterSettings settings) {
        if (filePath == null) {
            // Holders from fromSegment reach this branch with an empty url and zero start, track
            // and selection.
            return ExportRequest2.fromSelection(new SourceClip(url, start, trackId), selectionStart, selectionEnd, settings);
        }
        String cached;
        File file = new File(filePath);
        ExecutorService executor = BackgroundWork.executor;
        try (InputStream in = new FileInputStream(file)) {
            // The file length only sizes the buffer; the loop reads until read returns -1, so the
            // whole stream is consumed either way.
            ByteArrayOutputStream out = new ByteArrayOutputStream((int) file.length());
            byte[] buf = new byte[16 * 1024];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            cached = new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // Read failures become an unchecked IllegalArgumentException with the IOException as
            // cause.
            throw new IllegalArgumentException("the project's snapshot cannot be read", e);
        }
        return ExportRequest2.fromProjectRange(cached, durationUs, sampleRate, cutFromUs, cutToUs);
    }
}
