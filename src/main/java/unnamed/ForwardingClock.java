/*
 * ls2 that forwards a() and d() to a wrapped source while b() always returns the f32 fixed at
 * construction.
 */
package unnamed;

public final class ForwardingClock extends ls2 {
  public final ls2 source;

  public final f32 timeSource;

  public ForwardingClock(ls2 source, f32 timeSource) {
    this.source = source;
    this.timeSource = timeSource;
  }

  @Override
  public final long a() {
    return source.a();
  }

  @Override
  public final f32 b() {
    return timeSource;
  }

  @Override
  public final void d(us target) {
    source.d(target);
  }
}
