/*
 * Immutable value holding a name, a min and max bound, a percent and a count. It provides value
 * equality, a matching hash over the same five fields and a labeled string form.
 */
package unnamed;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

import java.util.Arrays;

public final class BoundedProgress {
    public final int count;
    public final String name;
    public final double maxBound;
    public final double minBound;
    public final double percent;

    public BoundedProgress(String str, double d, double d2, double d3, int i) {
        this.name = str;
        this.minBound = d;
        this.maxBound = d2;
        this.percent = d3;
        this.count = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof BoundedProgress)) {
            return false;
        }
        BoundedProgress boundedProgress = (BoundedProgress) obj;
        // The bounds are compared with ==, while percent uses Double.compare, so two NaN percents
        // count as equal and 0.0 and -0.0 percents as different.
        return Objects.equal(this.name, boundedProgress.name) && this.maxBound == boundedProgress.maxBound && this.minBound == boundedProgress.minBound && this.count == boundedProgress.count && Double.compare(this.percent, boundedProgress.percent) == 0;
    }

    @Override
    public final int hashCode() {
        // Hashes the same five fields that equals checks, so equal objects built from ordinary
        // numbers hash alike.
        return Arrays.hashCode(new Object[]{this.name, Double.valueOf(this.maxBound), Double.valueOf(this.minBound), Double.valueOf(this.percent), Integer.valueOf(this.count)});
    }

    @Override
    public final String toString() {
        // Adds each field under its own name to an AnimationHolder built around this object, in
        // the order name, minBound, maxBound, percent, count, and returns its string form.
        MoreObjects.ToStringHelper animationHolder = MoreObjects.toStringHelper(this);
        animationHolder.add("name", this.name);
        animationHolder.add("minBound", this.minBound);
        animationHolder.add("maxBound", this.maxBound);
        animationHolder.add("percent", this.percent);
        animationHolder.add("count", this.count);
        return animationHolder.toString();
    }
}
