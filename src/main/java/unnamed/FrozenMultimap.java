/*
 * A multimap that keeps a FrozenMap, returned as is by asMap, together with an expected size, and
 * serves its values through a MultimapValues view.
 */
package unnamed;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;

public class FrozenMultimap extends BaseMultimap implements Serializable {

	public transient MultimapKeys keySetCache;

	public final transient FrozenMap map;
	public final transient int expectedSize;

	public FrozenMultimap(FrozenMap map, int expectedSize) {
		super(0);
		this.map = map;
		this.expectedSize = expectedSize;
		Object[] empty = ArrayFrozenMap.EMPTY;
	}

	@Override
	public final Collection createValues() {
		return new MultimapValues(this);
	}

	@Override
	public final boolean containsKey(Object obj) {
		// Null is refused before the inherited lookup runs, so containsKey(null) is false.
		if (obj != null && super.containsKey(obj)) {
			return true;
		}
		return false;
	}

	@Override
	public Map asMap() {
		return this.map;
	}
}
