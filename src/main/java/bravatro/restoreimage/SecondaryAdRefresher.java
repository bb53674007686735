/*
 * Polls the second native ad through reloadAdRunnable. While resumed, it reposts after 2 s only
 * when getNativeAd returns false; otherwise it reposts after 30 s, removing any queued copy first.
 */
package bravatro.restoreimage;

class SecondaryAdRefresher implements Runnable {
    final MainScreen owner;
    SecondaryAdRefresher(MainScreen ms) {
        this.owner = ms;
    }
    public void run() {
        if (owner.resumed) {
            if (!owner.adfurikunAd2.getNativeAd()) {
                owner.handler.removeCallbacks(owner.reloadAdRunnable);
                owner.handler.postDelayed(owner.reloadAdRunnable, 2000);
            }
        } else {
            owner.handler.removeCallbacks(owner.reloadAdRunnable);
            owner.handler.postDelayed(owner.reloadAdRunnable, 30000);
        }
    }
}
