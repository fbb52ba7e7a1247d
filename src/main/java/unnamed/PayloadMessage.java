package unnamed;

/** A message whose payload is held in u. */
public final class PayloadMessage {
    public Object u;
}
