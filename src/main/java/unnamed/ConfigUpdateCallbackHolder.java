package unnamed;

/** The holder of a config-update channel's callback, in b; null while none is registered. */
public final class ConfigUpdateCallbackHolder {
    public Object b;
}
