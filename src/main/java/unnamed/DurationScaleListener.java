/*
 * Copies each duration scale reported by ValueAnimator into the host's ScaleHolder, which callers
 * read from the host.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class DurationScaleListener implements ValueAnimator.DurationScaleChangeListener {
  public final Owner host;


  public DurationScaleListener(Owner host) {
    this.host = host;
  }

  @Override
  public final void onChanged(float scale) {
    ((ScaleHolder) this.host.scaleHolder).scale = scale;

  }
}
