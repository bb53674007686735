/*
 * Posted runnable that opens the use panel through onClickUse.
 */
package bravatro.restoreimage;

class ShowUseRunner implements Runnable {
    final RestoreActivityBase owner;
    ShowUseRunner(RestoreActivityBase ab) {
        this.owner = ab;
    }
    public void run() {
        owner.onClickUse(null);
    }
}
