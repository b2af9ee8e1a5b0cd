/*
 * Maps each value, which must be a SidecarDisplayFeature, through
 * SidecarFeatureConverter.translate for a connection callback.
 */
package unnamed;

import androidx.window.sidecar.SidecarDisplayFeature;

public final class SidecarFeatureMapper implements ConnectionCallback {
    @Override // unnamed.ConnectionCallback
    public final Object mapValue(Object obj) {
        return SidecarFeatureConverter.translate((SidecarDisplayFeature) obj);
    }
}
