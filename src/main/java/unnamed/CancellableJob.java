package unnamed;

import kotlinx.coroutines.Job;

/**
 * Declares no members of its own beyond those of Job.
 */
public interface CancellableJob extends Job {}
