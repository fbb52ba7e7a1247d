package unnamed;

import java.util.ArrayList;

/** A session holding its helpers in two lists, b and c. */
public final class FragmentOperationLists {
    public final ArrayList b = new ArrayList();
    public final ArrayList c = new ArrayList();
}
