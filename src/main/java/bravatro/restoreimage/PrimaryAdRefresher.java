package bravatro.restoreimage;

/**
 * Keeps the first native ad polling: while the screen is shown, a failed load retries after 2 s;
 * otherwise it checks again every 30 s.
 */
class PrimaryAdRefresher implements Runnable {
    final MainScreen owner;
    PrimaryAdRefresher(MainScreen ms) {
        this.owner = ms;
    }
    public void run() {
        if (owner.resumed) {
            if (!owner.adfurikunAd1.getNativeAd()) {
                // Removing first keeps at most one pending copy of this runnable on the handler.
                owner.handler.removeCallbacks(owner.refreshAdRunnable);
                owner.handler.postDelayed(owner.refreshAdRunnable, 2000);
            }
        } else {
            owner.handler.removeCallbacks(owner.refreshAdRunnable);
            owner.handler.postDelayed(owner.refreshAdRunnable, 30000);
        }
    }
}
