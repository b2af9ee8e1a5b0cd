/*
 * Immutable record of six parts of an execution: a thread list, an exception, app-exit info,
 * profiling info, a signal and a binaries list. Equality, hashing and text form all walk the
 * fields in that declaration order. The first four may be null and are compared null-safely.
 * Signal and binaries are dereferenced directly, so they must be non-null for equals and hashCode
 * to work.
 */
package unnamed;

import java.util.List;

public final class Execution extends ExecutionBase {

  public final List threads;
  public final ExceptionBase exception;
  public final AppExitInfo appExitInfo;
  public final ProfilingManagerInfo profilingManagerInfo;
  public final ErrorInfoImpl signal;
  public final List binaries;

  /**
   * Every argument is stored as given, with no null checks and no copies of the lists.
   */
  public Execution(
      List threads,
      ExceptionBase exception,
      AppExitInfo appExitInfo,
      ProfilingManagerInfo profilingManagerInfo,
      ErrorInfoImpl signal,
      List binaries) {
    this.threads = threads;
    this.exception = exception;
    this.appExitInfo = appExitInfo;
    this.profilingManagerInfo = profilingManagerInfo;
    this.signal = signal;
    this.binaries = binaries;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ExecutionBase) {
      ExecutionBase that = (ExecutionBase) o;
      return (this.threads == null ? ((Execution) that).threads == null
                      : this.threads.equals(((Execution) that).threads))
          && (this.exception == null ? ((Execution) that).exception == null
                      : this.exception.equals(((Execution) that).exception))
          && (this.appExitInfo == null ? ((Execution) that).appExitInfo == null
                      : this.appExitInfo.equals(((Execution) that).appExitInfo))
          && (this.profilingManagerInfo == null ? ((Execution) that).profilingManagerInfo == null
                      : this.profilingManagerInfo.equals(((Execution) that).profilingManagerInfo))
          && (this.signal.equals(((Execution) that).signal))
          && (this.binaries.equals(((Execution) that).binaries));
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Starts at 1 and, for each field, multiplies by 1000003 and then XORs in the field hash, with
    // null giving 0. With the first four fields null, the value just before signal is mixed in is
    // 1000003 to the fifth power, wrapped to int.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (threads == null) ? 0 : threads.hashCode();
    h$ *= 1000003;
    h$ ^= (exception == null) ? 0 : exception.hashCode();
    h$ *= 1000003;
    h$ ^= (appExitInfo == null) ? 0 : appExitInfo.hashCode();
    h$ *= 1000003;
    h$ ^= (profilingManagerInfo == null) ? 0 : profilingManagerInfo.hashCode();
    h$ *= 1000003;
    h$ ^= signal.hashCode();
    h$ *= 1000003;
    h$ ^= binaries.hashCode();
    return h$;
  }

  @Override
  public final String toString() {
    return "Execution{"
        + "threads="
        + threads
        + ", exception="
        + exception
        + ", appExitInfo="
        + appExitInfo
        + ", profilingManagerInfo="
        + profilingManagerInfo
        + ", signal="
        + signal
        + ", binaries="
        + binaries
        + "}";
  }
}
