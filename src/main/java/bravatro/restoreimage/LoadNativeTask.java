/*
 * Runnable that starts the InMobi load for the first ad position when run.
 */
package bravatro.restoreimage;

class LoadNativeTask implements Runnable {
    final MainScreen activity;

    LoadNativeTask(MainScreen activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.loadInmobiAd1();
    }
}
