/*
 * Creates holders by kind: kind 0, used by DEFAULT_FACTORY, delegates to ClockSource.newHolder,
 * kind 1 returns a FlagHolder set to true, and any other kind returns a DefaultHolder.
 */
package unnamed;

public final class ViewModelFactory implements HolderFactory {
    public static final ViewModelFactory DEFAULT_FACTORY = new ViewModelFactory((byte) 0);
    public final byte kind;

    public ViewModelFactory(byte b) {
        this.kind = b;
    }

    @Override
    public final CloseableHolder create(Class cls) {
        switch (this.kind) {
            case 0:
                return ClockSource.newHolder(cls);
            case 1:
                return new FlagHolder(true);
        }
        return new DefaultHolder();
    }
}
