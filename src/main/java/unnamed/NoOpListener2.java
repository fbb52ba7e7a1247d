package unnamed;

public final class NoOpListener2 implements oh1 {
    public NoOpListener2() {
    }

    @Override
    public final void onCompleted() {
    }
}
