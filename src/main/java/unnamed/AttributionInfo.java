/*
 * Holds the text, images and styling for an attribution, filling in default colors and text size
 * whenever the caller passes null for them.
 */
package unnamed;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public final class AttributionInfo extends yk3 {
    public static final int DEFAULT_BACKGROUND_COLOR = Color.rgb(204, 204, 204);
    public static final int DEFAULT_TEXT_COLOR = Color.rgb(12, 174, 206);

    /**
     * allItems and itemList get the same images in the same order but are separate lists, so
     * changes made through the list d() returns reach only itemList.
     */
    public final ArrayList allItems = new ArrayList();
    public final ArrayList itemList = new ArrayList();
    public final int backgroundColor;
    public final int textColor;

    public final String text;
    public final int textSize;
    public final int gravity;
    public final int maxLines;

    public AttributionInfo(String text, List images, Integer backgroundColor, Integer textColor, Integer textSize, int gravity, int maxLines) {
        // The superclass receives a fixed interface descriptor string.
        super("com.google.android.gms.ads.internal.formats.client.IAttributionInfo");
        this.text = text;
        for (int i = 0; i < images.size(); i++) {
            // Each element is cast to uk3, so any other element type throws ClassCastException.
            uk3 image = (uk3) images.get(i);
            this.allItems.add(image);
            this.itemList.add(image);
        }
        this.backgroundColor = backgroundColor != null ? backgroundColor.intValue() : DEFAULT_BACKGROUND_COLOR;
        this.textColor = textColor != null ? textColor.intValue() : DEFAULT_TEXT_COLOR;
        // A null text size defaults to 12.
        this.textSize = textSize != null ? textSize.intValue() : 12;
        this.gravity = gravity;
        this.maxLines = maxLines;
    }

    @Override
    public final ArrayList d() {
        return this.itemList;
    }

    @Override
    public final String a() {
        return this.text;
    }
}
