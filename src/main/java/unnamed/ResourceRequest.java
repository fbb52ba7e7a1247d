/*
 * Request that fixes a key, a cacheable flag and a callback at construction, plus a volatile
 * cachedKey that starts null.
 */
package unnamed;

public final class ResourceRequest {
   public final ResourceKey key;
   public final ResourceCallback callback;
   public volatile String cachedKey = null;
   public final boolean isCacheable;

   public ResourceRequest(ResourceKey key, boolean isCacheable, ResourceCallback callback) {
      this.key = key;
      this.isCacheable = isCacheable;
      this.callback = callback;
   }
}
