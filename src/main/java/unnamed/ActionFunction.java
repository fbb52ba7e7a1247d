/*
 * Routes one of two response handlers through a single Mapper. The byte type picks the handler,
 * and the two Object fields hold that handler's collaborators, which are cast on each call. Kind 0
 * checks an ApiResponse code, may refresh a ContextStore, and returns the already-done future.
 * Every other kind dispatches a ReadyTask on the fallback dispatcher and returns that dispatch's
 * future.
 */
package unnamed;

public final class ActionFunction implements Mapper {
    public final byte type;
    public final Object enabled;
    public final Object apply;

    public ActionFunction(Object enabled, Object apply, byte type) {
        this.type = type;
        this.enabled = enabled;
        this.apply = apply;
    }

    @Override
    public final ExecutableFuture apply(Object response) {
        byte type = this.type;
        Object apply = this.apply;
        Object enabled = this.enabled;
        switch (type) {
            case 0:
                ContextStore context = (ContextStore) enabled;
                SettingsHolder settingsHolder = (SettingsHolder) apply;
                int code = ((ApiResponse) response).code;
                // A refresh needs both a listed code and the Settings2 flag. For example, code
                // 29501 with enabled false still returns DONE, but skips the refresh.
                if ((code == 29501 || code == 29537 || code == 29538 || code == 29539 || code == 29540 || code == 29541
                        || code == 29542 || code == 29543 || code == 29544 || code == 29547)
                        && ((Settings2) settingsHolder.settings).enabled) {
                    context.refresh();
                }
                return CompletedFutures.DONE;
            // Every type other than 0 lands here, so enabled and apply must then hold
            // AdsComponents and PendingCallback, or the casts throw ClassCastException.
            default:
                AdsComponents adsComponents = (AdsComponents) enabled;
                PendingCallback pendingCallback = (PendingCallback) apply;
                return ((TaskDispatcher) adsComponents.fallback.get()).dispatch(new ReadyTask(adsComponents, pendingCallback));
        }
    }
}
