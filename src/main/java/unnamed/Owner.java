package unnamed;

/**
 * The sync session of one PC connection: its context and the store the PC opened with command 3
 * (a ByteBufferCodec). reset() and release() close that store.
 */
public final class Owner {
    public final int kind;
    public Object context;
    public Object codec;

    public Owner(int kind, boolean unused) {
        this.kind = kind;
    }

    /** Drops the open store (command 4, CloseStore). */
    public final void reset() {
        if (this.codec != null) {
            ((ByteBufferCodec) this.codec).release();
        }
        this.codec = null;
    }

    /** Ends the session: the open store is dropped. */
    public final void release() {
        reset();
    }
}
