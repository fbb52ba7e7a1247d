/*
 * Returns the wrapped LinkedHashMap itself as its value, not a copy.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class LinkedMapView extends MapWrapperBase implements SupplierWrapper {

    @Override
    public final Object getValues() {
        return this.map;
    }

    public LinkedMapView(LinkedHashMap map) {
        super(map);
    }
}
