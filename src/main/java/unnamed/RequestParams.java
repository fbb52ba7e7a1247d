/*
 * Mutable bag of ad request parameters that is filled in field by field. It pairs scalar settings
 * with collections and bundles that start empty and are never reassigned.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public final class RequestParams {

    /**
     * -1 is the value before any mode has been set.
     */
    public int mode = -1;

    public String label;
    public String token;
    public String url;
    public boolean enabled;

    public final HashSet testDevices = new HashSet();
    public final Bundle extras = new Bundle();
    public final HashMap customTargets = new HashMap();
    public final HashSet excludedIds = new HashSet();
    public final Bundle vendorExtras = new Bundle();
    public final HashSet blockedIds = new HashSet();
    public final ArrayList history = new ArrayList();
}
