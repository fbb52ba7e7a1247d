/*
 * Turns ad-load callbacks into "rewarded" EventBuilder records sent to the CompletionListener held
 * in RewardedAdParams. Each record carries the params' start time as its timestamp and an event
 * name. Both failure overloads, one taking an AdEvent and one a bare int, produce the same
 * onRewardedAdFailedToLoad record with the error code.
 */
package unnamed;

public final class RewardedAdListener extends AdListenerBase {
  public final RewardedAdParams params;

  public RewardedAdListener(RewardedAdParams params) {
    this.params = params;
  }

  @Override
  public final void onAdFailedToLoad(AdEvent event) {
    RewardedAdParams params = this.params;
    CompletionListener completionListener = params.listener;
    long startTime = params.startTime;
    int errorCode = event.code;
    EventBuilder eventBuilder = new EventBuilder("rewarded");
    // The timestamp is the request's start time from params, not the time of this callback.
    eventBuilder.timestamp = startTime;
    eventBuilder.event = "onRewardedAdFailedToLoad";
    eventBuilder.errorCode = errorCode;
    completionListener.onEvent(eventBuilder);
  }

  @Override
  public final void onAdLoaded() {
    RewardedAdParams params = this.params;
    CompletionListener completionListener = params.listener;
    long startTime = params.startTime;
    EventBuilder eventBuilder = new EventBuilder("rewarded");
    eventBuilder.timestamp = startTime;
    eventBuilder.event = "onRewardedAdLoaded";
    completionListener.onEvent(eventBuilder);
  }

  @Override
  public final void onAdFailedToLoad(int errorCode) {
    RewardedAdParams params = this.params;
    CompletionListener completionListener = params.listener;
    long startTime = params.startTime;
    EventBuilder eventBuilder = new EventBuilder("rewarded");
    eventBuilder.timestamp = startTime;
    eventBuilder.event = "onRewardedAdFailedToLoad";
    eventBuilder.errorCode = errorCode;
    completionListener.onEvent(eventBuilder);
  }
}
