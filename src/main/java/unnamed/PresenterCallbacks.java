/*
 * Adapts a ResultListener3 onto an EventPresenter: close sends the presenter's listeners a
 * ClosedEvent, and stop does nothing.
 */
package unnamed;

public final class PresenterCallbacks implements ResultListener3 {
   public final EventPresenter presenter;

   public PresenterCallbacks(EventPresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public final void onClose() {
      EventPresenter presenter = this.presenter;
      // getClass throws NullPointerException on a null presenter before any notification is sent.
      presenter.getClass();
      presenter.notifyListeners(new ClosedEvent(null));
   }

   @Override
   public final void onStop() {
   }
}
