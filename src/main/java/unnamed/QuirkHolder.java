/*
 * Looks up the ExtraCroppingQuirk in the FeatureRegistry singleton and keeps it. Both branches of
 * the constructor perform the same lookup, so the int argument does not change the stored result.
 */
package unnamed;

import androidx.camera.camera2.compat.quirk.ExtraCroppingQuirk;

public final class QuirkHolder {
    public final ExtraCroppingQuirk extraCroppingQuirk;

    public QuirkHolder(int i) {
        if (i != 1) {
            ExtraCroppingQuirk quirk = (ExtraCroppingQuirk) FeatureRegistry.getInstance().lookup(ExtraCroppingQuirk.class);
            this.extraCroppingQuirk = quirk;
            return;
        }
        FeatureLookup lookup = FeatureRegistry.INSTANCE;
        this.extraCroppingQuirk = (ExtraCroppingQuirk) FeatureRegistry.getInstance().lookup(ExtraCroppingQuirk.class);
    }
}
