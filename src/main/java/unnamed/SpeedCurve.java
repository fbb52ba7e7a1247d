package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static java.lang.Double.MAX_VALUE;
import static java.lang.Double.isNaN;
import static java.lang.Math.abs;
import static java.lang.Math.exp;
import static java.lang.Math.log;
import static java.lang.Math.max;
import static java.lang.Math.min;
import static java.lang.Math.sqrt;
import static java.util.Comparator.comparingDouble;

/**
 * A playback speed curve over the source positions 0..1.
 *
 * Between its points the curve is a cubic Hermite spline in log(speed). The running integral of
 * 1 / speed is tabulated per segment, which maps source positions to played fractions and back.
 */
public final class SpeedCurve {
  /** Clamp 'speed' to 0.1..10. */
  public static double clampSpeed (double speed) {
    return Math.max(0.1, Math.min(10.0, speed));
  }

  public static SpeedCurve constantCurve (double value) {
    // 2 points lets the per-point speed be exactly what a constant value asks for.
    return create(new double[] {0, 1}, new double[] {value, value});
  }

  /** Create from parsed JSON. */
  public static SpeedCurve fromJson (JSONArray array) throws JSONException {
    double[] positions = new double[array.length()], speeds = new double[array.length()];

    for (int i = 0; i < positions.length; i++) {
      JSONObject p = array.getJSONObject(i);
      positions[i] = p.getDouble("");
      speeds[i] = p.getDouble("speed");
    }

    try {
      return create(positions, speeds);
    } catch (IllegalArgumentException badCurve) {
      throw new JSONException("speedCurve: " + badCurve.getMessage());
    }
  }

  /**
   * Create from points that cover the item from x 0 to x 1.
   * Throws if a speed is outside 0.1..10 or two points are closer than 0.001.
   */
  public static SpeedCurve create (double[] positions, double[] speeds) {
    int points = positions.length;

    if (points < 2 || points > 16 || speeds.length != points ||
                positions[0] != 0 || positions[points - 1] != 1) {
      Log2.error("a curve is 2..16 points from x 0 to x 1");
      return null;
    }

    for (int point = 0; point < points; point++) {
      if (!(speeds[point] >= 0.1 && speeds[point] <= 10.0)) {
        throw new IllegalArgumentException(
                        "speed " + speeds[point] + " outside 0.1..10.0"
        );
      }
      else if (point > 0 && !(positions[point] - positions[point - 1] >= 0.001)) {
        throw new IllegalArgumentException(
                        "points " + (point - 1) + " and " + point + " closer than 0.001"
        );
      }
    }

    return new SpeedCurve(positions.clone(), speeds.clone());
  }

  /** A curve through 'speeds' at 'positions', tabulated in 4096 segments. */
  public SpeedCurve (double[] positions, double[] speeds) {
    this(positions, speeds, 4096);
  }

  /** Hermite in log(speed) between the points, with the cumulative map tabulated in 'segments' steps. */
  public SpeedCurve (double[] positions, double[] speeds, int segments) {
    this.positions = positions;
    this.speeds = speeds;
    this.segments = (short)segments;
    logSpeeds = new double[positions.length];
    cumulative = new double[segments + 1]; // per segment
    inverseCumulative = new double[segments + 1];
    tangents = new double[positions.length];

    for (int point = 0; point < logSpeeds.length; point++) logSpeeds[point] = log(speeds[point]);

    int points = tangents.length, segmentCount = points - 1; // hermite derivative at each point

    double[] slopes = new double[segmentCount];

    for (int point = 0; point + 1 < points; point++) {
      slopes[point] = (logSpeeds[point + 1] - logSpeeds[point]) /
                      (positions[point + 1] - positions[point]);
    }

    tangents[0] = tangents[segmentCount] = 0; // monotone rule

    for (int point = 1; point + 1 < points; point++) {
      double n = slopes[point - 1], m = slopes[point];

      tangents[point] = n * m > 0 ? (n + m) / 2 : 0;
    }

    for (int point = 0; point + 1 < points; point++) { // flats shouldn't ramp up or down
      double slope = slopes[point];

      if (slope == 0) {
        tangents[point] = tangents[point + 1] = 0;
      }
      else {
        double na = tangents[point] / slope, ma = tangents[point + 1] / slope,
                        l = na * na + ma * ma;

        if (l > 9) {
          double t = 3 / sqrt(l);

          tangents[point] = t * na * slopes[point];
          tangents[point + 1] = t * ma * slopes[point];
        }
      }
    }

    double dx = 1. / segments, s = 0;

    inverseCumulative[0] = exp(-interpolateLog(0.)); // 1/speed at the start

    for (int segment = 0; segment < segments; segment++) {
      double l = segment * dx, r = segment + 1 == segments ? 1 : (segment + 1) * dx; // ends are exact

      inverseCumulative[segment + 1] = exp(-interpolateLog(r)); // simpson

      s += (
                      exp(-interpolateLog((l + r) / 2)) * 4 + inverseCumulative[segment]
          + inverseCumulative[segment + 1]) * ((r - l) / 6);
      cumulative[segment + 1] = s;
    }

    area = s;

    for (int segment = 0; segment <= segments; segment++) {
      cumulative[segment] /= area;
      inverseCumulative[segment] /= area;
    }

    cumulative[segments] = 1;
  }

  @Override
  public final boolean equals (Object that) {
    if (!(that instanceof SpeedCurve)) return false;

    SpeedCurve t = (SpeedCurve)that;

    return Arrays.equals(positions, t.positions) && Arrays.equals(speeds, t.speeds);
  }

  /** The speed at the source position 'x', clamped to 0..1. */
  public final double speedAt (double x) {
    x = x < 0 ? 0 : x > 1 ? 1 : x;

    return exp(interpolateLog(x));
  }

  /**
   * The source position reached when the fraction 'x' of the item has played.
   * Outside 0..1 it goes on linearly at the end speeds.
   */
  public final double apply (double x) {
    return x < 0 ? x * area * speeds[0] :
           x > 1 ? (x - 1) * area * speeds[speeds.length - 1] + 1 : inverse(x);
  }

  /**
   * The fraction of the item played when the source position 'x' is reached; the inverse of
   * 'apply'. Outside 0..1 it goes on linearly at the end speeds.
   */
  public final double timeAt (double x) {
    if (x < 0) return x / (area * speeds[0]);
    if (x > 1) return 1 + (x - 1) / (area * speeds[speeds.length - 1]);
    int slot = min((int) (x * segments), segments - 1);
    return segmentValue(x * segments - slot, slot);
  }

  /** This curve with every speed multiplied by 'factor' and clamped. */
  public final SpeedCurve scaledSpeeds (double factor) {
    double[] speeds = this.speeds.clone();

    for (int i = 0; i < speeds.length; i++) speeds[i] = clampSpeed(speeds[i] * factor);

    return new SpeedCurve(positions.clone(), speeds);
  }

  /**
   * The source position 0..1 at which the fraction 'x' 0..1 of the item has played.
   * The inverse of 'cumulative'.
   */
  public final double inverse (double x) {
    x = x < 0 ? 0 : x > 1 ? 1 : x;
    if (x <= 0) return 0;
    if (x >= 1) return 1;

    int segments = this.segments, slot = 0, above = segments - 1;

    while (slot < above) { // the last segment whose start is at or below 'x'
      int i = (slot + above + 1) / 2;
      if (cumulative[i] <= x) slot = i;
      else above = i - 1;
    }

    double low = 0, high = 1, left = cumulative[slot], right = cumulative[slot + 1];
    double t = right > left ? (x - left) / (right - left) : 0;

    for (int pass = 0; pass < 30; pass++) { // solve segmentValue(t) = x, Newton steps kept in the bracket
      double value = segmentValue(t, slot) - x, dx = 1. / segments, t2 = t * t;
      double derivative = (6 * t2 - 6 * t) * left +
                          (3 * t2 - 4 * t + 1) * dx * inverseCumulative[slot] +
                          (-6 * t2 + 6 * t) * right + (3 * t2 - 2 * t) * dx * inverseCumulative[slot + 1];

      if (value == 0) break;

      if (value > 0) high = t;
      else low = t;

      double next = derivative > 0 ? t - value / derivative : (low + high) / 2;

      if (!(next > low && next < high)) next = (low + high) / 2;

      if (abs(next - t) < 1e-15) break;

      t = next;
    }

    return (slot + t) / segments;
  }

  /**
   * The part of this curve from the source position 'left' to 'right', mapped onto 0..1
   * and scaled so its area is 'outputFps' / 'sourceFps'.
   */
  public final SpeedCurve subCurve (double left, double right, long sourceFps, long outputFps) {
    double span = right - left;

    if (!(span > 0) || isNaN(left)) throw new IllegalArgumentException("part " + left + ".." + right);

    List<double[]> kept = new ArrayList<>();

    for (int point = 0; point < positions.length; point++) {
      double mappedX = (positions[point] - left) / span;

      if (mappedX >= 0.001 &&
                      mappedX <= 0.999) kept.add(
                      new double[] {
                                      mappedX, speeds[point]
                      }
      );
    }

    fill:while (true) { // add points near both ends unless one is already close
      for (double needed: new double[] {
                      0.04, 0.96
      }) {
        boolean close = false;

        for (double[] point: kept) close |= abs(point[0] - needed) < 0.02;

        if (!close && kept.size() < 14) {
          kept.add(
                          new double[] {
                                          needed, clampSpeed(speedAt(min(needed * span + left, 1)))
                          }
          );

          continue fill; // try again until each needed is represented or points have run out
        }
      }

      break;
    }

    kept.sort(comparingDouble(p -> p[0]));

    kept.add(0, new double[] {
                    0, clampSpeed(speedAt(left))
    });
    kept.add(
                    new double[] {
                                    1, clampSpeed(right <= 1 ? speedAt(right) : speeds[speeds.length - 1])
                    }
    );

    while (kept.size() > 16) {
      double worstError = MAX_VALUE;
      int index = 1;

      for (int point = 1; point < kept.size() - 1; point++) {
        double[] previous = kept.get(point - 1), next = kept.get(point + 1);
        double ratio = (kept.get(point)[0] - previous[0]) / (next[0] - previous[0]);
        double error = abs(
                        log(kept.get(point)[1]) -
                        (log(previous[1]) + ratio * (log(next[1]) - log(previous[1])))
        );

        if (error < worstError) {
          index = point;
          worstError = error;
        }
      }

      kept.remove(index);
    }

    for (int point = 1; point < kept.size() - 1; point++) {
      double previous = kept.get(point - 1)[0], middle = kept.get(point)[0];
      double next = kept.get(point + 1)[0], minimum = previous + 0.001;

      while (minimum - previous < 0.001) minimum = Math.nextUp(minimum); // rounding can eat it

      middle = Math.max(middle, minimum);

      boolean pinchedAtTheEnd = point == kept.size() - 2 && middle < next; // the last may sit closer to the end

      if (next - middle >= 0.001 || pinchedAtTheEnd) kept.get(point)[0] = middle;
      else {
        kept.remove(point);
        point--;
      }
    }

    double[] positions = new double[kept.size()], speeds = new double[positions.length];

    for (int point = 0; point <  positions.length; point++) {
      positions[point] = kept.get(point)[0];
      speeds[point] = kept.get(point)[1];
    }

    return new SpeedCurve(positions, speeds).scaleToRatio(sourceFps, outputFps);
  }

  /**
   * The preset whose curve equals this one.
   *
   * @return null if not.
   */
  public final SpeedPreset matchPreset () {
    for (SpeedPreset p: SpeedPreset.values()) if (equals(p.curve())) return p;

    return null;
  }

  /**
   * This curve with a new point at 'x' that keeps the speed there.
   *
   * @return null if the curve is full, 'x' is outside 0..1 or within 0.001 of a point
   */
  public final SpeedCurve withPoint (double x) {
    int y = positions.length, middle = findSlot(x) + 1;

    if (positions.length >= 16 || !(x > 0 && x < 1) ||
                    x - positions[middle - 1] < 0.001 ||
                    positions[middle] - x < 0.001) return null;

    double[] positions = new double[y + 1], speeds = new double[y + 1];

    for (int point = 0, source = 0; point < positions.length; point++)
      if (point == middle) {
        positions[point] = x;
        speeds[point] = clampSpeed(speedAt(x));
      }
      else {
        positions[point] = this.positions[source];
        speeds[point] = this.speeds[source++];
      }

    return new SpeedCurve(positions, speeds);
  }

  /**
   * Remove the point at 'point' if not at the end.
   *
   * @return null for an end point or a curve of two points
   */
  public final SpeedCurve withoutPoint (int point) {
    if (point <= 0 || point >= positions.length - 1 || positions.length <= 2) return null;

    double[] positions = new double[this.positions.length - 1], speeds = new double[positions.length];

    for (int i = 0, b = 0; i < this.positions.length; i++) {
      if (i != point) {
        positions[b] = this.positions[i];
        speeds[b++] = this.speeds[i];
      }
    }

    return new SpeedCurve(positions, speeds);
  }

  public final JSONArray toJson () throws JSONException {
    JSONArray array = new JSONArray();

    for (int i = 0; i < positions.length; i++) {
      array.put(new JSONObject().put("", positions[i]).put("speed", speeds[i]));
    }

    return array;
  }

  /**
   * The fraction of the item that has played by the source position 'x'.
   * Outside 0..1 it goes on linearly at the end speeds.
   */
  public final double derivative (double x) {
    if (x < 0) return x / (area * speeds[0]);
    if (x > 1) return (x - 1) / (area * speeds[speeds.length - 1]) + 1;

    x = x < 0 ? 0 : x > 1 ? 1 : x;
    if (x >= 1) return 1;

    double scaled = x * segments;
    int slot = (int)scaled;

    return segmentValue(scaled - slot, slot);
  }

  /**
   * This curve with its speeds scaled so that its area is 'outputFps' / 'sourceFps'.
   * Returns this curve if either rate isn't positive.
   */
  public final SpeedCurve scaleToRatio (long sourceFps, long outputFps) {
    if (sourceFps <= 0 || outputFps <= 0) return this;

    double targetArea = 1. * outputFps / sourceFps;
    SpeedCurve first = scaledSpeeds(area / targetArea);

    if (abs(first.area - targetArea) <= 1e-9 * targetArea) return first;

    double low, high, after, before;

    { // bracket log(scale) between every speed at 0.1 and every speed at 10
      double top = speeds[0], bottom = speeds[0];

      for (double speed: speeds) {
        top = max(top, speed);
        bottom = min(bottom, speed);
      }

      low = log(0.1 / top);
      high = log(10.0 / bottom);
    }

    for (int pass = 0; pass < 50; pass++) { // bisect; the area falls as the scale rises
      double scale = (low + high) / 2, speeds[] = this.speeds.clone();

      for (int speed = 0; speed < speeds.length; speed++)
        speeds[speed] = clampSpeed(this.speeds[speed] * exp(scale));

      if (new SpeedCurve(positions, speeds, 256).area > targetArea) low = scale;
      else high = scale;
    }

    double scale = (low + high) / 2;

    low = scale - 1e-3;
    high = scale + 1e-3;

    for (double step = 1e-3; scaledSpeeds(exp(low)).area <= targetArea; low = scale - step) {
      double top = speeds[0];

      for (double speed: speeds) top = max(top, speed);

      if (!(low > log(0.1 / top))) break;

      step *= 4;
    }

    for (double step = 1e-3; scaledSpeeds(exp(high)).area > targetArea; high = scale + step) {
      double bottom = speeds[0];

      for (double speed: speeds) bottom = min(bottom, speed);

      if (!(high < log(10.0 / bottom))) break;

      step *= 4;
    }

    SpeedCurve lowCurve = scaledSpeeds(exp(low)), highCurve = scaledSpeeds(exp(high));

    { // bracketed secant (regula falsi)
      double lowError = lowCurve.area - targetArea, highError = highCurve.area - targetArea;
      int bothMissed = 0;

      for (int pass = 0; pass < 40 && high - low > 1e-13 &&
                         lowError > 0 && highError < 0; pass++) {
        double x = (low * highError - high * lowError) / (highError - lowError);

        if (!(x > low && x < high)) x = (low + high) /  2;

        SpeedCurve test = scaledSpeeds(exp(x));
        double before2 = lowError;

        lowError = test.area - targetArea;

        if (abs(lowError) <= 1e-10 * targetArea) return test;

        if (lowError > 0) {
          if (bothMissed == -1) highError /= 2;

          low = x;
          lowCurve = test;
          bothMissed = -1;
        }

        else {
          if (bothMissed == 1) before2 /= 2;

          high = x;
          highCurve = test;
          highError = lowError;
          lowError = before2;
          bothMissed = 1;
        }
      }
    }

    before = lowCurve.area - targetArea;
    after = highCurve.area - targetArea;

    // the closer of the two brackets
    return abs(before) < abs(after) ? lowCurve : highCurve;
  }

  /** The cumulative value at the fraction 't' of 'segment', by Hermite interpolation. */
  public final double segmentValue (double t, int segment) {
    double dx = 1. / segments, t2 = t * t, t3 = t2 * t;
    return (2 * t3 - 3 * t2 + 1) * cumulative[segment] +
                    (t3 - 2 * t2 + t) * dx * inverseCumulative[segment] +
                    (-2 * t3 + 3 * t2) * cumulative[segment + 1] +
                    (t3 - t2) * dx * inverseCumulative[segment + 1];
  }

  /** The interpolated log(speed) at the source position 'x' 0..1. */
  public final double interpolateLog (double x) {
    int slot = findSlot(x);
    double dx = positions[slot + 1] - positions[slot], t = (x - positions[slot]) / dx, t2 = t * t, t3 = t2 * t;

    return (2 * t3 - 3 * t2 + 1) * logSpeeds[slot] +
                    (t3 - 2 * t2 + t) * dx * tangents[slot] + (-2 * t3 + 3 * t2) *
                    logSpeeds[slot + 1] + (t3 - t2) * dx * tangents[slot + 1];
  }

  /** The point that starts the stretch holding the source position 'x'. From 0 to length minus 2. */
  public final int findSlot (double x) {
    int below = 0, localArea = positions.length - 2;

    while (below < localArea) {
      int i = (below + localArea + 1) / 2;
      if (positions[i] <= x) below = i;
      else localArea = i - 1;
    }

    return below;
  }

  @Override
  public final int hashCode () {
    return Arrays.hashCode(positions) * 31 + Arrays.hashCode(speeds);
  }

  public final short segments;
  /** source position 0..1 of each point */
  public final double positions[];
  /** the running integral of 1 / speed at each segment boundary, divided by 'area' */
  public final double cumulative[];
  /** 1 / speed at each segment boundary, divided by 'area' */
  public final double inverseCumulative[];
  /** the speed at each point */
  public final double speeds[];
  /** the log of each 'speeds' point */
  public final double logSpeeds[];
  /** the slope of each 'logSpeeds' point */
  public final double tangents[];
  /** the integral of 1 / speed over 0..1 */
  public final double area;
}
