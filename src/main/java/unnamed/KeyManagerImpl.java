/*
 * Delegates key and parameter conversion to the KeyManagers object held in KeyRegistry.INSTANCE.
 * Parsing checks the registry first: a key whose contextRef, or a request whose v string, is not
 * registered comes back wrapped in FallbackKey or FallbackParameters instead of being parsed.
 * Serialising always goes straight to the registry.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class KeyManagerImpl implements KeyManager {
  @Override
  public final Assertions parseKey(ServiceHelper helper) throws GeneralSecurityException {
    KeyRegistry keyRegistry = KeyRegistry.INSTANCE;
    // The holder is read again for the parse below, so the check and the parse each fetch the
    // registry on their own.
    if (!((KeyManagers) keyRegistry.holder.get())
        .keys.containsKey((String) helper.contextRef)) {
      return new FallbackKey(helper);
    }
    return ((KeyManagers) keyRegistry.holder.get()).primitiveFor(helper);
  }

  @Override
  public final ServiceHelper serializeKey(Assertions key) throws GeneralSecurityException {
    return ((KeyManagers) KeyRegistry.INSTANCE.holder.get()).serviceHelperFor(key);
  }

  @Override
  public final HttpRequest serializeParameters(KeyData keyData) throws GeneralSecurityException {
    return ((KeyManagers) KeyRegistry.INSTANCE.holder.get()).requestFor(keyData);
  }

  @Override
  public final KeyData parseParameters(HttpRequest request) throws GeneralSecurityException {
    KeyRegistry keyRegistry = KeyRegistry.INSTANCE;
    if (!((KeyManagers) keyRegistry.holder.get())
        .outputKeys.containsKey((String) request.v)) {
      return new FallbackParameters(request);
    }
    return ((KeyManagers) keyRegistry.holder.get()).keyDataFor(request);
  }
}
