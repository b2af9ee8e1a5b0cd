/*
 * Runnable that, when run, asks its FragmentHost to close its fragment.
 */
package unnamed;

public final class FragmentCloser implements Runnable {
    public final int kind;
    public final FragmentHost host;

    public FragmentCloser(FragmentHost host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        FragmentHost fragmentHost = this.host;
        // Every branch, default included, makes the same closeFragment call, so the value of kind
        // does not change what happens.
        switch (i) {
            case 0:
                fragmentHost.closeFragment();
                return;
            case 1:
                fragmentHost.closeFragment();
                return;
            default:
                fragmentHost.closeFragment();
                return;
        }
    }
}
