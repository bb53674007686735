/*
 * Posted form of the back key's reversal: starts backOnAnim on rlt_on and backUnderAnim on
 * rlt_under.
 */
package bravatro.restoreimage;

import joedev.recovry.R;

class BackAnimationRunner implements Runnable {
    final RestoreActivityBase owner;
    BackAnimationRunner(RestoreActivityBase ab) {
        this.owner = ab;
    }
    public void run() {
        owner.findViewById(R.id.rlt_on).startAnimation(owner.backOnAnim);
        owner.findViewById(R.id.rlt_under).startAnimation(owner.backUnderAnim);
    }
}
