/*
 * ys1 node whose I() result is fixed once in the constructor and whose K() is always true.
 */
package unnamed;

public class TerminalNode extends ys1 {
    public final boolean completed;

    /**
     * After P(parent), reads the handle stored at offset a_2 with a volatile read and, while it is
     * a c60, follows l() from job to job. completed becomes true as soon as any job in that chain
     * reports I(); it stays false when the handle is not a c60 or the chain ends first.
     */
    public TerminalNode(ks1 parent) {
        super(true);
        this.P(parent);
        b60 handle = (b60) dd.a.getObjectVolatile(this, a_2);
        boolean allActive = false;
        if (handle instanceof c60) {
            os1 cont = (c60) handle;
            ys1 job = cont.l();
            while (true) {
                if (job.I()) {
                    allActive = true;
                    break;
                }

                b60 nextHandle = (b60) dd.a.getObjectVolatile(job, a_2);
                os1 next;
                if (nextHandle instanceof c60) {
                    next = (c60) nextHandle;
                } else {
                    next = null;
                }
                if (next == null) {
                    break;
                }

                job = next.l();
            }
        }
        this.completed = allActive;
    }

    @Override
    public final boolean I() {
        return this.completed;
    }

    @Override
    public final boolean K() {
        return true;
    }
}
