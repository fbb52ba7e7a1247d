/*
 * Message type with two boolean fields whose shared default instance is registered when the class
 * loads. dynamicMethod switches on the kind of the requested method and returns message info, a
 * fresh instance, a bridge or null.
 */
package unnamed;

public final class ToggleMessage extends GeneratedMessage {
  private static final ToggleMessage DEFAULT_INSTANCE = new ToggleMessage();
  private boolean enabled;
  private boolean verbose;

  static {
    GeneratedMessage.registerDefaultInstance(ToggleMessage.class, DEFAULT_INSTANCE);
  }

  @Override
  public final Object dynamicMethod(int method, GeneratedMessage argument) {
    int kind = BandUtils.getMethodKind(method);
    // Kinds 2, 3 and 4 each get a result; any other kind returns null.
    if (kind != 2) {
      if (kind != 3) {
        if (kind == 4) {
          return new DelegateBridge(DEFAULT_INSTANCE);
        }
        return null;
      }
      return new ToggleMessage();
    }
    return new RawMessageInfo2(DEFAULT_INSTANCE, "", new Object[] {"", ""});
  }
}
