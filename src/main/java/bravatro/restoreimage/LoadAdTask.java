/*
 * Runnable that starts the InMobi load for the second ad position when run.
 */
package bravatro.restoreimage;

class LoadAdTask implements Runnable {
    final MainScreen activity;

    LoadAdTask(MainScreen activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.loadInmobiAd2();
    }
}
