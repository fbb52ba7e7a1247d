package unnamed;

import android.text.SpannableStringBuilder;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * One node of a TTML timed-text tree: a text run, a br, a p or span holding children, or an image
 * reference. Times are in microseconds; -1 means unbounded. A node without its own region takes
 * its parent's.
 */
public final class TimedTextNode {
    public final String tag;
    public final String text;
    public final boolean isTextNode;
    public final long startTimeUs;
    public final long endTimeUs;
    public final String[] styleIds;
    public final String regionId;
    public final String imageId;
    private final List<TimedTextNode> children = new ArrayList<>();

    public TimedTextNode(String tag, String text, long startTimeUs, long endTimeUs, String[] styleIds,
                         String regionId, String imageId) {
        this.tag = tag;
        this.text = text;
        this.isTextNode = text != null;
        this.startTimeUs = startTimeUs;
        this.endTimeUs = endTimeUs;
        this.styleIds = styleIds;
        this.regionId = regionId == null ? "" : regionId;
        this.imageId = imageId;
    }

    public void addChild(TimedTextNode child) {
        children.add(child);
    }

    public boolean isActive(long timeUs) {
        return (startTimeUs == -1L && endTimeUs == -1L)
                || (startTimeUs <= timeUs && endTimeUs == -1L)
                || (startTimeUs == -1L && timeUs < endTimeUs)
                || (startTimeUs <= timeUs && timeUs < endTimeUs);
    }

    /** Adds the start and end times of this node (and, for p and below, its children). */
    public void collectEventTimes(TreeSet<Long> out, boolean descendsPNode) {
        boolean isPNode = "p".equals(tag);
        boolean isDivNode = "div".equals(tag);
        if (descendsPNode || isPNode || (isDivNode && imageId != null)) {
            if (startTimeUs != -1L) {
                out.add(startTimeUs);
            }
            if (endTimeUs != -1L) {
                out.add(endTimeUs);
            }
        }
        for (TimedTextNode child : children) {
            child.collectEventTimes(out, descendsPNode || isPNode);
        }
    }

    /** Adds (region, image) for every image node active at timeUs. */
    public void traverseForImage(long timeUs, String inheritedRegion, List<Pair<String, String>> out) {
        String region = regionId.isEmpty() ? inheritedRegion : regionId;
        if (isActive(timeUs) && "div".equals(tag) && imageId != null) {
            out.add(new Pair<>(region, imageId));
            return;
        }
        for (TimedTextNode child : children) {
            child.traverseForImage(timeUs, region, out);
        }
    }

    /** Appends the text active at timeUs to the cue builder of its region. */
    public void traverseForText(long timeUs, boolean descendsPNode, String inheritedRegion,
                                Map<String, TextCueBuilder> regionOutputs) {
        if (!isActive(timeUs)) {
            return;
        }
        String region = regionId.isEmpty() ? inheritedRegion : regionId;
        if (isTextNode && descendsPNode) {
            builderFor(region, regionOutputs).append(text);
        } else if ("br".equals(tag) && descendsPNode) {
            builderFor(region, regionOutputs).append('\n');
        } else if (!"metadata".equals(tag)) {
            for (TimedTextNode child : children) {
                child.traverseForText(timeUs, descendsPNode || "p".equals(tag), region, regionOutputs);
            }
            if ("p".equals(tag)) {
                SpannableStringBuilder builder = builderFor(region, regionOutputs);
                int end = builder.length();
                if (end > 0 && builder.charAt(end - 1) != '\n') {
                    builder.append('\n');
                }
            }
        }
    }

    /**
     * Walks the nodes active at timeUs in the same order as traverseForText; styles are kept as
     * given (no style attributes are turned into spans here).
     */
    public void traverseForStyle(long timeUs, Map globalStyles, Map regionMap, String inheritedRegion,
                                 Map<String, TextCueBuilder> regionOutputs) {
        if (!isActive(timeUs)) {
            return;
        }
        String region = regionId.isEmpty() ? inheritedRegion : regionId;
        for (TimedTextNode child : children) {
            child.traverseForStyle(timeUs, globalStyles, regionMap, region, regionOutputs);
        }
    }

    private static SpannableStringBuilder builderFor(String region, Map<String, TextCueBuilder> regionOutputs) {
        TextCueBuilder builder = regionOutputs.get(region);
        if (builder == null) {
            builder = new TextCueBuilder();
            builder.text = new SpannableStringBuilder();
            regionOutputs.put(region, builder);
        }
        return (SpannableStringBuilder) builder.text;
    }
}
