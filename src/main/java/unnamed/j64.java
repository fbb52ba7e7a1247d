package unnamed;

/** A message whose payload is held in u. */
public final class j64 {
    public Object u;
}
