package unnamed;

/**
 * Declares no members of its own beyond those of CoroutineJob.
 */
public interface CancellableJob extends CoroutineJob {}
