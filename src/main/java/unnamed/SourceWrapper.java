/*
 * Wraps a DefaultSelectable as a Selectable that returns the same source but always reports itself
 * unavailable.
 */
package unnamed;

public final class SourceWrapper implements Selectable
{
  public final DefaultSelectable source;

  public SourceWrapper(DefaultSelectable source)
  {
    this.source = source;
  }

  @Override
  public final DefaultSelectable getSource()
  {
    return source;
  }

  @Override
  public final boolean isAvailable()
  {
    return false;
  }
}
