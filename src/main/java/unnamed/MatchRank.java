/*
 * Comparable ranking of a glyph match by two flags. primaryMatch is true when the low bit of the
 * renderer's flags is set, and secondaryMatch comes from TrackSupport.isSupported on the target
 * codepoint.
 */
package unnamed;

public final class MatchRank implements Comparable {
    public final boolean primaryMatch;
    public final boolean secondaryMatch;

    public MatchRank(Renderer renderedGlyph, int targetCodepoint) {
        this.primaryMatch = 1 == (renderedGlyph.flags & 1);
        this.secondaryMatch = TrackSupport.isSupported(targetCodepoint, false);
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object other) {
        MatchRank rhs = (MatchRank) other;
        // secondaryMatch is compared first, and primaryMatch only breaks ties.
        return OrderingChain.START.falseFirst(this.secondaryMatch, rhs.secondaryMatch).falseFirst(this.primaryMatch, rhs.primaryMatch).result();
    }
}
