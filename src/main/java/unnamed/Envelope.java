/*
 * Stores a parameter curve as a list of time-ordered points and evaluates it at any microsecond.
 * Each point sets the shape of the segment that follows it: linear, smoothstep or held (step).
 * Interpolation happens on a log scale or, for volume segments touching silence, on a linear
 * amplitude scale. The editing methods (cut and insert, paste, extract, flatten) first call
 * splitAt at the range borders so the existing shape is kept. They then rebuild the list from the
 * earlier points, a joint made by appendSegment and the later points, and compare against a
 * snapshot to report a change. normalize keeps the rules the rest relies on: sorted, unique,
 * non-negative times, clamped values and a cap on the point count.
 */
package unnamed;

import static java.lang.Math.abs;
import static java.lang.Math.exp;
import static java.lang.Math.log;
import static java.lang.Math.log10;
import static java.lang.Math.max;
import static java.lang.Math.min;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A time-varying parameter curve, made of data points in time order.
 */
public final class Envelope {
    // Curve types of a point, applied to the segment that starts at it.
    private static final int LINEAR = 1;
    private static final int STEP = 2;
    private static final int SMOOTH = 3;
    /**
     * Deepest recursion level in subdivide; each level halves a piece, so one segment yields at
     * most 32 pieces.
     */
    private static final int MAX_SUBDIVISIONS = 5;
    /**
     * Cap enforced by normalize's pruning and respected by splitAt's two-point fallback.
     */
    private static final int MAX_POINTS = 10_000;

    /**
     * findPointIndex does a binary search that assumes this list is sorted by time with unique
     * times. Direct edits that break that order make valueAt and splitAt misread the curve until
     * normalize runs.
     */
    public final ArrayList<EnvelopePoint> points;
    /**
     * In volume mode, values are in dB, and negative infinity means silence.
     */
    public final boolean volumeMode;
    // Interpolates between values on a logarithmic scale.
    public final boolean logScale;

    public Envelope() {
        // Default: a volume envelope in dB, bounded to -60 and 12, interpolated without a log
        // scale.
        this(true, -60.0, 12.0, false);
    }

    public Envelope(boolean volumeMode, double minValue, double maxValue, boolean logScale) {
        points = new ArrayList<>();
        this.volumeMode = volumeMode;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.logScale = logScale;
    }

    public final EnvelopePoint get(int index) {
        return points.get(index);
    }

    @Override public final int hashCode() {
        // Uses only points and volumeMode, which equals also compares, so equal envelopes still
        // hash alike.
        return points.hashCode() * 2 + (volumeMode ? 1 : 0);
    }

    @Override public final boolean equals(Object o) {
        if (o instanceof Envelope) {
            Envelope envelope = (Envelope) o;
            return envelope.volumeMode == volumeMode
                    && envelope.logScale == logScale
                    && envelope.minValue == minValue
                    && envelope.maxValue == maxValue
                    && envelope.points.equals(points);
        }
        return false;
    }

    @Override public final String toString() {
        // Any non-volume envelope is labelled "pan", whatever its scale or range.
        return (volumeMode ? "volume" : "pan") + points;
    }

    /**
     * Replaces the points with those read from the given array.
     */
    public final void readJson(JSONArray array) {
        // Clearing first means a null or empty array leaves the envelope with no points.
        points.clear();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            // Non-object entries and objects lacking either "tUs" or "v" are skipped.
            if (json != null && json.has("tUs") && json.has("v")) {
                double value;
                // The string "-inf" is how toJson writes silence.
                if ("-inf".equals(json.opt("v"))) {
                    value = Double.NEGATIVE_INFINITY;
                }
                else {
                    // A non-numeric "v" becomes NaN, and such points are dropped below.
                    value = json.optDouble("v", Double.NaN);
                }
                String curveName = json.optString("curve", "linear");
                // An unknown or missing curve name leaves curve at 0, which the add below turns
                // into LINEAR.
                int curve = 0;
                for (int c : Utils.curveTypeValues(3)) {
                    if (Utils.curveName(c).equals(curveName)) {
                        curve = c;
                        break;
                    }
                }
                if (! Double.isNaN(value)) points.add(new EnvelopePoint(json.optLong("tUs", 0), value, curve == 0 ? LINEAR : curve));
            }
        }
        // Sorts, clamps, merges equal times and prunes the points just read.
        normalize(2305843009213693951L);
    }

    /**
     * @param startMicros
     *         Start of cut range (inclusive).
     * @param endMicros
     *         End of cut range (exclusive).
     * @param insertMicros
     *         Target offset of insertion.
     * @param insertedDuration
     *         Inserted time span.
     * @return Whether the points changed.
     */
    public final boolean cutRange(long startMicros, long endMicros, long insertMicros, long insertedDuration) {
        // Removes the span [startMicros, endMicros) and closes the gap, then opens a gap of
        // insertedDuration at insertMicros. A non-positive range or duration skips that half. An
        // empty envelope has nothing to move.
        if (points.isEmpty()) {
            return false;
        }
        // Shallow snapshot, compared with equals at the end to decide the return value.
        var oldValues = new ArrayList<>(points);

        // Past the last point the curve is flat, so cutting there changes nothing; the range is
        // collapsed.
        if (endMicros > startMicros && startMicros >= ((EnvelopePoint) Utils.elementFromEnd(1, points)).time) {
            endMicros = startMicros;
        }

        // A cut wholly before the first point only moves every point earlier. Example: points at
        // 100 and 200, cut [10, 30) gives 80 and 180.
        if (endMicros > startMicros && endMicros <= get(0).time) {
            long deltaMicros = (endMicros - startMicros);
            for (int i = 0; i < points.size(); i++) {
                EnvelopePoint point = get(i);
                points.set(i, new EnvelopePoint(point.time - deltaMicros, point.value, point.curve));
            }
            endMicros = startMicros;
        }
        // An insertion at or before the first point only moves every point later. Example: a point
        // at 100, insert at 50 for 20 gives 120.
        if (insertedDuration > 0 && insertMicros <= get(0).time) {
            for (int i = 0; i < points.size(); i++) {
                EnvelopePoint point = get(i);
                points.set(i, new EnvelopePoint(point.time + insertedDuration, point.value, point.curve));
            }
            insertedDuration = 0;
        }

        // General cut: keep points before start, join at start from the old value there to the
        // value at end, then pull later points back. Example with (0,0) and (100,10) linear, cut
        // [20,40): splits add (20,2) and (40,4). The result is (0,0), (19,2,STEP), (20,4,LINEAR),
        // (80,10).
        if (endMicros > startMicros) {
            splitAt(startMicros);
            splitAt(endMicros);
            double startValue = valueAt(startMicros);
            double endValue = valueAt(endMicros);
            int postCurve = curveTypeAt(endMicros);
            long deltaTime = endMicros - startMicros;
            var removed = new ArrayList<EnvelopePoint>();
            for (EnvelopePoint point : points) {
                if (point.time < startMicros) removed.add(point);
            }
            appendSegment(removed, startMicros, startValue, endValue, postCurve);
            for (EnvelopePoint point : points) {
                if (point.time > endMicros) {
                    removed.add(new EnvelopePoint(point.time - deltaTime, point.value, point.curve));
                }
            }
            points.clear();
            points.addAll(removed);
        }

        // Only when a point lies at or after insertMicros; otherwise the curve is flat there and
        // nothing needs moving.
        if (insertedDuration > 0 && ((EnvelopePoint) Utils.elementFromEnd(1, points)).time >= insertMicros) {
            splitAt(insertMicros);
            double value = valueAt(insertMicros);
            int curve = curveTypeAt(insertMicros);

            var added = new ArrayList<EnvelopePoint>();
            for (EnvelopePoint point : points) {
                if (point.time < insertMicros) added.add(point);
            }
            // The gap opens with a STEP point holding the value at insertMicros, so the value
            // stays flat across the inserted time.
            if (added.isEmpty() || ((EnvelopePoint) Utils.elementFromEnd(1, added)).time < insertMicros) {
                added.add(new EnvelopePoint(insertMicros, value, STEP));
            }

            // Example with (0,0) and (100,10) linear, insert at 50 for 30: split adds (50,5). The
            // result is (0,0), (50,5,STEP), (80,5,LINEAR), (130,10); 5 is held over 50..80.
            long pastIndex = insertMicros + insertedDuration;
            boolean first = true;
            for (EnvelopePoint point : points) {
                if (point.time >= insertMicros) {
                    if (first && point.time > insertMicros) {
                        added.add(new EnvelopePoint(pastIndex, value, curve));
                    }
                    added.add(new EnvelopePoint(point.time + insertedDuration, point.value, point.curve));
                    first = false;
                }
            }
            points.clear();
            points.addAll(added);
        }

        return !oldValues.equals(points);
    }

    /**
     * Replaces a range of values by the points of a clipboard envelope.
     *
     * @param startMicros
     *         Start of pasted range (inclusive).
     * @param endMicros
     *         End of pasted range (exclusive).
     * @param clipboard
     *         Stores values, starting at microsecond zero.
     * @param defolt
     *         A value used for both range ends when this envelope has no points.
     * @return Whether the points changed.
     */
    public final boolean pasteRange(long startMicros, long endMicros, Envelope clipboard, double defolt) {
        // An empty clipboard or an empty range changes nothing.
        if (clipboard.points.isEmpty() || endMicros <= startMicros) {
            return false;
        }
        var oldValues = new ArrayList<>(points);

        // Recorded before splitting; on an empty envelope both range ends use defolt instead of
        // valueAt's default.
        boolean undefined = points.isEmpty();
        splitAt(startMicros);
        splitAt(endMicros);
        double startValue = undefined ? defolt : valueAt(startMicros);
        double endValue = undefined ? defolt : valueAt(endMicros);
        int postCurve = curveTypeAt(endMicros);
        long interval = endMicros - startMicros;

        var insert = new ArrayList<EnvelopePoint>();
        for (EnvelopePoint point : points) {
            if (point.time < startMicros) insert.add(point);
        }
        // Joins the earlier points to the clipboard's first value. A one-microsecond STEP hold is
        // added at startMicros - 1 when the values differ.
        appendSegment(insert, startMicros, startValue, clipboard.valueAt(0), clipboard.curveTypeAt(0));

        // Only clipboard points strictly inside (0, interval) are copied. Its value at interval
        // closes the range, so a long clipboard is cut off and a short one holds its last value.
        for (EnvelopePoint point : clipboard.points) {
            if (point.time > 0 && point.time < interval) {
                insert.add(new EnvelopePoint(startMicros + point.time, point.value, point.curve));
            }
        }
        appendSegment(insert, endMicros, clipboard.valueAt(interval), endValue, postCurve);
        // Later points keep their times, so pasting overwrites the range instead of inserting
        // time. Example: paste (0,1),(50,3) into [100,200) gives (100,1), (150,3), (199,3,STEP)
        // and (200, old value).
        for (EnvelopePoint point : points) {
            if (point.time > endMicros) insert.add(point);
        }

        points.clear();
        points.addAll(insert);
        return !oldValues.equals(points);
    }

    /**
     * Operates on copies internally.
     *
     * @param startMicros
     *         Start of copied range (inclusive).
     * @param endMicros
     *         End of copied range (inclusive).
     * @return A new envelope with the range's points, shifted to start at microsecond zero.
     */
    public final Envelope extractRange(long startMicros, long endMicros) {
        Envelope clipboard = copyWithoutPoints();
        // Empty envelope or reversed range yields an empty envelope with the same mode, range and
        // scale.
        if (points.isEmpty() || endMicros < startMicros) {
            return clipboard;
        }
        // Splitting happens on a copy so this envelope's point list is left as it was.
        Envelope clone = copy();
        clone.splitAt(startMicros);
        clone.splitAt(endMicros);

        clipboard = clone.copyWithoutPoints();
        var pointCopies = clipboard.points;
        var items = clone.points;
        EnvelopePoint first = items.get(0);
        EnvelopePoint last = (EnvelopePoint) Utils.elementFromEnd(1, items);
        // When the range does not begin at or after the first point inside it, the clipboard opens
        // with a point at zero carrying the curve's value and curve type at startMicros.
        if (first.time < startMicros || first.time > endMicros) {
            pointCopies.add(new EnvelopePoint(0, clone.valueAt(startMicros), clone.curveTypeAt(startMicros)));
        }
        for (EnvelopePoint point : items) {
            long time = point.time;
            if (time >= startMicros && time <= endMicros) {
                // A point exactly at startMicros is copied only if no opening point was made.
                if (pointCopies.isEmpty() || time - startMicros > 0) {
                    pointCopies.add(new EnvelopePoint(time - startMicros, point.value, point.curve));
                }
            }
        }
        // If the curve goes on past the range, a closing point at the range length makes the
        // clipboard cover the whole span. Example: (0,0),(100,10) linear, extract [20,40] gives
        // (0,2),(20,4).
        if (last.time > endMicros && ((EnvelopePoint) Utils.elementFromEnd(1, pointCopies)).time < endMicros - startMicros) {
            pointCopies.add(new EnvelopePoint(endMicros - startMicros, clone.valueAt(endMicros), clone.curveTypeAt(endMicros)));
        }
        return clipboard;
    }

    /**
     * Holds the value at the range start until the range end.
     *
     * @return Whether the points changed.
     */
    public final boolean flattenRange(long startMicros, long endMicros) {
        // Nothing to flatten when the range is empty, starts at or after the last point or ends at
        // or before the first, since the curve is already flat outside the points.
        if (points.isEmpty() || endMicros <= startMicros
                || startMicros >= ((EnvelopePoint) Utils.elementFromEnd(1, points)).time
                || endMicros <= get(0).time) {
            return false;
        }
        var oldValues = new ArrayList<>(points);

        splitAt(startMicros);
        splitAt(endMicros);
        double startValue = valueAt(startMicros);
        double endValue = valueAt(endMicros);
        int startCurve = curveTypeAt(startMicros);
        int postCurve = curveTypeAt(endMicros);

        var flattened = new ArrayList<EnvelopePoint>();
        for (EnvelopePoint point : points) {
            if (point.time < startMicros) flattened.add(point);
        }
        flattened.add(new EnvelopePoint(startMicros, startValue, startCurve));
        // Its last point is at startMicros, so prefix.valueAt(endMicros) is startValue; the joint
        // below steps from the held value to the old value at endMicros.
        Envelope prefix = copyWithoutPoints();
        prefix.points.addAll(flattened);
        // Example with (0,0),(100,10) linear, flatten [20,40]: the result is (0,0), (20,2),
        // (39,2,STEP), (40,4), (100,10). For a one-microsecond range no hold point fits and the
        // start curve ramps straight to endValue.
        appendSegment(flattened, endMicros, prefix.valueAt(endMicros), endValue, postCurve);
        for (EnvelopePoint point : points) {
            if (point.time > endMicros) flattened.add(point);
        }

        points.clear();
        points.addAll(flattened);
        return !oldValues.equals(points);
    }

    /**
     * Creates a new instance with no points.
     */
    public final Envelope copyWithoutPoints() {
        return new Envelope(volumeMode, minValue, maxValue, logScale);
    }

    /**
     * @return A mutable copy of this instance.
     */
    public final Envelope copy() {
        // The new list holds the same point references; the editing methods replace points rather
        // than changing them.
        Envelope that = new Envelope(volumeMode, minValue, maxValue, logScale);
        that.points.addAll(points);
        return that;
    }

    /**
     * Replaces the points of this instance by those of another one.
     */
    public final void replaceWith(Envelope that) {
        // Mode, bounds and scale stay this instance's own; only points are taken over.
        points.clear();
        points.addAll(that.points);
    }

    /**
     * @param time A time in microseconds.
     * @return The largest index of a point at or before the given time, or -1 if there is none.
     */
    public final int findPointIndex(long time) {
        // Binary search that keeps the last index whose time is not after the given time. Example:
        // times [0,100,200] and time 150 give 1, time 200 gives 2, time -5 gives -1.
        int low = 0, high = points.size() - 1, found = -1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            if (get(mid).time <= time) {
                low = mid + 1;
                found = mid;
            } else {
                high = mid - 1;
            }
        }
        return found;
    }

    public final double valueAt(double microsecondsTime) {
        if (points.isEmpty()) {
            // An envelope with no points reads as defaultValue.
            return defaultValue();
        } else {
            final EnvelopePoint at;
            final int i = findPointIndex((long) Math.floor(microsecondsTime));
            if (i < 0) {
                // Before the first point the first value is held.
                return get(0).value;
            } else {
                at = get(i);
            }

            final double value = at.value;
            // After the last point, and along STEP segments, the point's value is held.
            if (i == points.size() - 1 || at.curve == STEP) {
                return value;
            }
            final EnvelopePoint next = get(i + 1);
            final double nextValue = next.value;
            // Equal ends return directly, which also keeps two silent points from computing
            // infinity minus infinity.
            if (Double.compare(value, nextValue) == 0) {
                return value;
            } else {
                // The ratio is clamped to 0..1 because the time is fractional while the index
                // comes from its floor. Smooth segments use 3r²-2r³; for r = 0.25 that is 0.15625.
                final double ratio = max(0, min(1, ((microsecondsTime - at.time) / (next.time - at.time))));
                final double fraction = at.curve == SMOOTH ? (3.0 - ratio * 2.0) * (ratio * ratio) : ratio;
                // Log scale is checked first and interpolates geometrically. Example: 100 to 1000
                // at halfway gives about 316.2.
                if (logScale) {
                    double log = log(value);
                    return exp((log(nextValue) - log(value)) * fraction + log);
                }
                if (volumeMode && (Double.isInfinite(value) || Double.isInfinite(nextValue))) {
                    // Interpolate on the linear amplitude scale when one end is silent
                    double linear = Decibels.toLinear(value);
                    linear += fraction * (Decibels.toLinear(nextValue) - linear);
                    if (linear <= 0) return Double.NEGATIVE_INFINITY;
                    return 20 * log10(linear);
                }
                return value + fraction * (nextValue - value);
            }
        }
    }

    /**
     * Before the first point the first point's curve applies; an empty envelope reports LINEAR.
     */
    public final int curveTypeAt(long microsecondsTime) {
        if (points.isEmpty()) {
            return LINEAR;
        }
        int i = max(0, findPointIndex(microsecondsTime));
        return get(i).curve;
    }

    /**
     * Sorts the points by time, clamps their values, keeps one point per time, truncates the envelope at the
     * given time and prunes points when there are too many.
     */
    public final void normalize(long maxMicros) {
        // The merge loop below relies on equal times being adjacent after sorting.
        var sorted = new ArrayList<>(points);
        sorted.sort(new SortComparator((byte) 0));
        points.clear();
        for (EnvelopePoint point : sorted) {
            // Negative times become 0, so several early points may merge at 0. A later point with
            // the same time replaces the earlier one.
            final EnvelopePoint replacement = new EnvelopePoint(max(0, point.time), clampValue(point.value), point.curve);
            if (points.isEmpty() || ((EnvelopePoint) Utils.elementFromEnd(1, points)).time != replacement.time) {
                points.add(replacement);
            } else {
                points.set(points.size() - 1, replacement);
            }
        }
        if (! points.isEmpty() && ((EnvelopePoint) Utils.elementFromEnd(1, points)).time > maxMicros) {
            // extractRange from 0 keeps the times unchanged and closes the curve with a point at
            // maxMicros.
            replaceWith(extractRange(0, maxMicros));
        }
        if (points.size() > MAX_POINTS) {
            // Excessive amount of points. First drop points that do not change the curve's shape.
            for (int i = points.size() - 2; i > 0 && points.size() > MAX_POINTS; i--) {
                EnvelopePoint p0 = points.get(i - 1);
                EnvelopePoint p1 = points.get(i);
                EnvelopePoint p2 = points.get(i + 1);
                boolean coinciding = Double.compare(p0.value, p1.value) == 0
                        && Double.compare(p1.value, p2.value) == 0
                        && p0.curve != STEP
                        && p1.curve == p0.curve;
                // On a log scale segments are interpolated geometrically, so collinearity is
                // checked on the log axis.
                double v0 = logScale ? log(p0.value) : p0.value;
                double v1 = logScale ? log(p1.value) : p1.value;
                double v2 = logScale ? log(p2.value) : p2.value;
                boolean interpolatable = p0.curve == LINEAR && p1.curve == LINEAR
                        && ! Double.isInfinite(p0.value) && ! Double.isInfinite(p2.value)
                        && Math.abs(v0 + (v2 - v0) * (p1.time - p0.time) / (p2.time - p0.time) - v1) < 1e-9;

                if (coinciding || interpolatable) {
                    points.remove(i);
                }
            }
            // If still over the cap, points just before the last one are dropped until it is met.
            while (points.size() > MAX_POINTS) {
                points.remove(points.size() - 2);
            }
        }
    }

    /**
     * @return The points as a JSON array, with silence written as "-inf".
     */
    public final JSONArray toJson() throws JSONException {
        JSONArray json = new JSONArray();
        for (EnvelopePoint point : points) {
            JSONObject object = new JSONObject().put("tUs", point.time);
            // Written as a string because JSON has no infinity.
            if (point.value == Double.NEGATIVE_INFINITY) {
                object.put("v", "-inf");
            } else {
                object.put("v", point.value);
            }
            // LINEAR is left out, and readJson treats a missing curve as LINEAR.
            if (point.curve != LINEAR) object.put("curve", Utils.curveName(point.curve));
            json.put(object);
        }
        return json;
    }

    /**
     * Inserts a point at the given time between its neighbours, keeping the curve's shape. Does nothing if the
     * time is before the first point, at an existing point or after the last one. Smooth segments are resampled,
     * falling back to two points if that would exceed {@link #MAX_POINTS} points.
     *
     * @param time The given time.
     */
    public final void splitAt(long time) {
        int index = findPointIndex(time);
        // Does nothing before the first point, at or after the last point, or where a point
        // already exists.
        if (index < 0 || index + 1 >= points.size() || get(index).time == time) return;
        EnvelopePoint before = get(index);
        EnvelopePoint after = get(index + 1);

        double newValue = valueAt(time);
        EnvelopePoint update = get(index), next = get(index + 1);
        // Linear, step and flat segments keep their shape when a plain point is inserted. Smooth
        // segments and volume segments touching silence would not, so they are resampled.
        boolean interpolatable = update.curve != STEP && Double.compare(update.value, next.value) != 0
                && (update.curve == SMOOTH
                || volumeMode && (Double.isInfinite(update.value) || Double.isInfinite(next.value)));
        if (! interpolatable) {
            points.add(index + 1, new EnvelopePoint(time, newValue, before.curve));
            return;
        }
        var newSegment = new ArrayList<EnvelopePoint>();
        // The segment's span on the scaled axis; outside volume mode subdivide allows an error of
        // 1% of it.
        double valueResolution = abs(toScaledValue(after.value) - toScaledValue(before.value));
        // Each call adds the start point of every piece, so the list begins at before.time. The
        // point after is kept where it is and is not repeated.
        subdivide(before.time, before.value, time, newValue, valueResolution, 0, newSegment);
        subdivide(time, newValue, after.time, after.value, valueResolution, 0, newSegment);
        // The -1 accounts for the before point that the new list replaces.
        int projectedSize = points.size() + newSegment.size() - 1;
        if (projectedSize > MAX_POINTS) {
            newSegment.clear();
            double value = before.value;
            long end = time, start = before.time;
            // pickCurveType reads the still-unchanged curve, so each half gets the curve type that
            // fits the original shape best.
            int newCurve = pickCurveType(value, newValue, start, end);
            newSegment.add(new EnvelopePoint(start, value, newCurve));
            value = after.value;
            start = end;
            end = after.time;
            newCurve = pickCurveType(newValue, value, start, end);
            newSegment.add(new EnvelopePoint(time, newValue, newCurve));
        }
        // Done last because subdivide and pickCurveType sampled the original points through
        // valueAt.
        points.remove(index);
        points.addAll(index, newSegment);
    }

    /**
     * Bounds for clampValue and defaultValue; equals compares them too.
     */
    public final double minValue, maxValue;

    /**
     * Approximates a segment of the current curve by halving it recursively, up to {@link #MAX_SUBDIVISIONS}
     * levels deep, until each piece matches the curve closely enough, and adds the resulting points to a given list.
     * @param depth The current depth of recursion.
     */
    public final void subdivide(long startTime, double startValue, long endTime, double endValue,
                           double valueAccuracy, int depth, ArrayList<EnvelopePoint> output) {
        // Compares the real curve at 15 inner sixteenths of the piece with the best-fitting single
        // linear or smooth segment.
        int intermediateCurve = pickCurveType(startValue, endValue, startTime, endTime);
        // Recursion stops at MAX_SUBDIVISIONS or when a piece is shorter than 2 µs, where it
        // cannot be halved.
        if (depth < MAX_SUBDIVISIONS && endTime - startTime >= 2) {
            for (int i = 1; i < 16; i++) {
                double fraction = i / 16.0;
                double correct = valueAt(startTime + (endTime - startTime) * fraction);
                double predict = interpolate(startValue, endValue, fraction, intermediateCurve);
                if (volumeMode) {
                    correct = Decibels.toLinear(correct);
                    predict = Decibels.toLinear(predict);
                    // Volume error is measured in linear amplitude, relative to the true amplitude
                    // by the factor from -0.5 dB, with a floor of 0.002. valueAccuracy is not used
                    // here.
                    if (abs(correct - predict) > max(0.002, (1.0 - Decibels.toLinear(-0.5)) * correct)) {
                        // Halves at the integer midpoint and fits each half separately, using the
                        // curve's real value there as the shared endpoint.
                        long mapped = (endTime - startTime) / 2 + startTime;
                        double mappedValue = valueAt(mapped);
                        subdivide(startTime, startValue, mapped, mappedValue, valueAccuracy, depth+1, output);
                        subdivide(mapped, mappedValue, endTime, endValue, valueAccuracy, depth+1, output);
                        return;
                    }
                }
                else if (abs(toScaledValue(correct) - toScaledValue(predict)) > valueAccuracy * 0.01) {
                    long mapped = (endTime - startTime) / 2 + startTime;
                    double mappedValue = valueAt(mapped);
                    subdivide(startTime, startValue, mapped, mappedValue, valueAccuracy, depth+1, output);
                    subdivide(mapped, mappedValue, endTime, endValue, valueAccuracy, depth+1, output);
                    return;
                }
            }
        }
        // Leaf: only the start point is added; the end belongs to the next piece or the caller.
        output.add(new EnvelopePoint(startTime, startValue, intermediateCurve));
    }

    public final int pickCurveType(double startValue, double endValue, long startTime, long endTime) {
        // Equal ends give LINEAR, never STEP.
        boolean valueChange = Double.compare(startValue, endValue) != 0;
        if (valueChange) {
            double smoothError = 0, linearError = 0;
            // Takes the largest error of each fit over 15 inner samples on the scaled axis. Ties
            // go to LINEAR.
            for (int i = 1; i < 16; i++) {
                double fraction = i / 16.0;
                double correct = toScaledValue(valueAt(startTime + (endTime - startTime) * fraction));
                smoothError = Math.max(smoothError, abs(correct - toScaledValue(interpolate(startValue, endValue, fraction, SMOOTH))));
                linearError = Math.max(linearError, abs(correct - toScaledValue(interpolate(startValue, endValue, fraction, LINEAR))));
            }
            return smoothError < linearError ? SMOOTH : LINEAR;
        } else {
            return LINEAR;
        }
    }

    /**
     * Adds a joint at the given time to a sorted list. If the values differ and there is room
     * after the list's end, a STEP point at time - 1 holds oldValue, so the jump takes one
     * microsecond. Example: list ending at 50, time 100, 2 to 4 gives (99,2,STEP) and
     * (100,4,curve). The new point is skipped if the list already reaches time.
     */
    public static void appendSegment(ArrayList<EnvelopePoint> list, long time, double oldValue, double newValue, int curve) {
        long listEnd = list.isEmpty() ? -1 : ((EnvelopePoint) Utils.elementFromEnd(1, list)).time;
        if (Double.compare(oldValue, newValue) != 0 && time - 1 > listEnd && time - 1 >= 0) {
            list.add(new EnvelopePoint(time - 1, oldValue, STEP));
        }
        if (time > listEnd) {
            list.add(new EnvelopePoint(time, newValue, curve));
        }
    }

    public final double clampValue(double value) {
        // Silence survives clamping only in volume mode; elsewhere negative infinity clamps to
        // minValue.
        if (volumeMode && value == Double.NEGATIVE_INFINITY) {
            // Silence is kept as is
            return value;
        } else if (Double.isNaN(value)) {
            return defaultValue();
        } else {
            return Math.max(minValue, Math.min(maxValue, value));
        }
    }

    public final double defaultValue() {
        // 1000 on a log scale, 0 otherwise, clamped into range. The default constructor gives 0.
        return Math.max(minValue, Math.min(maxValue, logScale ? 1000.0 : 0.0));
    }

    public final double interpolate(double startValue, double endValue, double fraction, int curve) {
        // Same formulas as valueAt but applied to given ends, so subdivide and pickCurveType can
        // predict what a single segment would produce.
        if (curve == SMOOTH) {
            fraction = (3.0 - fraction * 2.0) * (fraction * fraction);
        }
        if (logScale) {
            double log = log(startValue);
            return exp((log(endValue) - log(startValue)) * fraction + log);
        }
        if (volumeMode && (Double.isInfinite(startValue) || Double.isInfinite(endValue))) {
            double linear = Decibels.toLinear(startValue);
            linear += fraction * (Decibels.toLinear(endValue) - Decibels.toLinear(startValue));
            if (linear <= 0) return Double.NEGATIVE_INFINITY;
            return 20 * log10(linear);
        }
        return startValue + fraction * (endValue - startValue);
    }

    public final double toScaledValue(double v) {
        // Errors are compared on this axis: linear amplitude via Decibels.toLinear in volume mode,
        // natural log on a log scale, raw values otherwise.
        return (volumeMode) ? Decibels.toLinear(v) : (logScale ? log(v) : v);
    }
}
