/*
 * Reads a font's family, style, weight, glyph count, face count, instance count and color flag
 * from a JSONObject using the keys family, style, weight, glyphs, faces, instances and color. Each
 * getter throws JSONException when its key is missing or cannot be converted, so fromJson returns
 * a complete object or throws.
 */
package com.admob.ads.editor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A font's family, style and counts, read from JSON.
 */
public final class FontInfo
{
    public final int weight;
    public final String family;
    public final int glyphCount;
    public final String style;
    public final int faceCount;
    public final int instanceCount;

    /** Whether the font has color glyphs. */
    public final boolean color;

    private FontInfo (String family, String style, int weight, int glyphCount, int faceCount, int instanceCount, boolean color)
    {
        this.family = family;
        this.style = style;
        this.weight = weight;
        this.glyphCount = glyphCount;
        this.faceCount = faceCount;
        this.instanceCount = instanceCount;
        this.color = color;
    }

    public static FontInfo fromJson (JSONObject j) throws JSONException
    {
        return new FontInfo(j.getString("family"), j.getString("style"), j.getInt("weight"), j.getInt("glyphs"),
                            j.getInt("faces"), j.getInt("instances"), j.getBoolean("color"));
    }
}
