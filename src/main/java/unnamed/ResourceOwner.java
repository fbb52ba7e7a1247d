package unnamed;

import com.google.android.gms.dynamic.IObjectWrapper;

/** Something that owns a resource; StoreHolder keeps one. */
public interface ResourceOwner {
    IObjectWrapper getSession();
}
