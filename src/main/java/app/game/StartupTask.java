/*
 * Runnable that fetches an ad, stores it in GameState.currentAd and passes it to AdView.handleAd.
 */
package app.game;

final class StartupTask
  implements Runnable
{
  public final void run()
  {
    GameState.currentAd = AdCanvas.requestAd();
    AdView.handleAd(GameState.currentAd);
  }
}
