/*
 * Answers, through SpecJson, whether a project's JSON document holds a marker time inside a given
 * range.
 */
package com.admob.ads.editor;

/**
 * Questions about the markers saved in a project document.
 */
public final class ProjectMarks {

    private ProjectMarks() {}

    /**
     * Whether the document carries a marker whose {@code tUs} lies inside
     * {@code [startUs, endUs)}.
     *
     * <p>A document that is not an object, or that carries no marker list,
     * answers false rather than throwing.</p>
     */
    public static boolean hasMarkers(String docJson, long startUs, long endUs) {
        Object root = SpecJson.parse(docJson);
        if (!(root instanceof SpecJson.Obj)) return false;
        Object markers = ((SpecJson.Obj) root).get("markers");
        if (!(markers instanceof SpecJson.Arr)) return false;
        // The range is half-open: with startUs 0 and endUs 1000, a tUs of 1000 does not count.
        // Only Double values of tUs are compared; other items are skipped, and the first match
        // ends the search.
        for (Object item : ((SpecJson.Arr) markers).items) {
            Object at = item instanceof SpecJson.Obj
                    ? ((SpecJson.Obj) item).get("tUs") : null;
            if (at instanceof Double
                    && ((Double) at) >= startUs && ((Double) at) < endUs) return true;
        }
        return false;
    }

}
