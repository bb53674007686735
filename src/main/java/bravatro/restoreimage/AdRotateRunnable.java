package bravatro.restoreimage;

/**
 * Until configLoaded is set, this re-posts the init runnable every second; after that, usePfx
 * picks PFX or AdG.
 */
class AdRotateRunnable implements Runnable {
    final MainScreen activity;

    AdRotateRunnable(MainScreen activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!this.activity.configLoaded) {
            this.activity.handler.postDelayed(this.activity.initAdsRunnable, 1000);
        } else if (this.activity.usePfx) {
            this.activity.loadPfxAd1();
        } else {
            this.activity.loadAdgAd1();
        }
    }
}
