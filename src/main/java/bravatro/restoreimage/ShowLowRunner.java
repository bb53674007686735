/*
 * Posted runnable that opens the low panel through onClickLow.
 */
package bravatro.restoreimage;

class ShowLowRunner implements Runnable {
    final RestoreActivityBase owner;
    ShowLowRunner(RestoreActivityBase ab) {
        this.owner = ab;
    }
    public void run() {
        owner.onClickLow(null);
    }
}
