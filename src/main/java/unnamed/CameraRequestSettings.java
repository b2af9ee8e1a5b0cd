/*
 * Holds camera 3A and flash settings as one immutable state behind an atomic reference, so
 * concurrent updates merge without locks. update folds caller values into the current state in a
 * compare-and-set retry loop, and buildRequestMap turns a single snapshot into capture-request
 * keys, skipping anything still unset.
 */
package unnamed;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;

public final class CameraRequestSettings {
	/**
	 * Starts with all ten settings null, so a map built before any update is empty.
	 */
	public final AtomicRef requestState = ActivityTracker2
			.create( new CameraSettingsState( null, null, null, null, null, null, null, null, null, null ) );

	// Bits of bm mark arguments left at their default (null); null and empty region lists keep the current value.
	public static void update( CameraRequestSettings self, AeModeValue aeModeV, AfMode afModeV, AwbModeValue awbModeV,
			FlashModeValue flashModeV, java.util.List<MeteringRectangle> aeRegions,
			java.util.List<MeteringRectangle> afRegions, java.util.List<MeteringRectangle> awbRegions, Boolean aeLock,
			Boolean afLock, Boolean awbLock, int bm ) {
		// Masking happens once, before the loop, so retries reuse the same inputs; for example bm
		// = 0x0011 drops the AE mode and AE regions arguments.
		aeModeV = (bm & 0x0001) != 0 ? null : aeModeV;
		afModeV = (bm & 0x0002) != 0 ? null : afModeV;
		awbModeV = (bm & 0x0004) != 0 ? null : awbModeV;
		flashModeV = (bm & 0x0008) != 0 ? null : flashModeV;
		aeRegions = (bm & 0x0010) != 0 ? null : aeRegions;
		afRegions = (bm & 0x0020) != 0 ? null : afRegions;
		awbRegions = (bm & 0x0040) != 0 ? null : awbRegions;
		aeLock = (bm & 0x0080) != 0 ? null : aeLock;
		afLock = (bm & 0x0100) != 0 ? null : afLock;
		awbLock = (bm & 0x0200) != 0 ? null : awbLock;
		final AtomicRef ref = self.requestState;
		// Builds a fresh state from the latest read and retries when compareAndSet fails because
		// another update replaced the state in between, so no concurrent change is lost.
		while (true) {
			CameraSettingsState cur = (CameraSettingsState) ref.value;
			// A null argument keeps the current value, so once a setting is set it cannot be
			// cleared back to null through update.
			AeModeValue nAeMode = aeModeV == null ? cur.aeMode : aeModeV;
			AfMode nAfMode = afModeV == null ? cur.afMode : afModeV;
			AwbModeValue nAwbMode = awbModeV == null ? cur.awbMode : awbModeV;
			FlashModeValue nFlashMode = flashModeV == null ? cur.flashMode : flashModeV;
			java.util.List<MeteringRectangle> nAeRegions;
			if (aeRegions == null)
				nAeRegions = cur.aeRegions;
			else {
				// An empty region list is treated like null and keeps the existing regions rather
				// than clearing them.
				java.util.List<MeteringRectangle> r = aeRegions.isEmpty() ? null : aeRegions;
				nAeRegions = r == null ? cur.aeRegions : r;
			}
			java.util.List<MeteringRectangle> nAfRegions;
			if (afRegions == null)
				nAfRegions = cur.afRegions;
			else {
				java.util.List<MeteringRectangle> r = afRegions.isEmpty() ? null : afRegions;
				nAfRegions = r == null ? cur.afRegions : r;
			}
			java.util.List<MeteringRectangle> nAwbRegions;
			if (awbRegions == null)
				nAwbRegions = cur.awbRegions;
			else {
				java.util.List<MeteringRectangle> r = awbRegions.isEmpty() ? null : awbRegions;
				nAwbRegions = r == null ? cur.awbRegions : r;
			}
			Boolean nAeLock = aeLock == null ? cur.aeLock : aeLock;
			Boolean nAfLock = afLock == null ? cur.afLock : afLock;
			Boolean nAwbLock = awbLock == null ? cur.awbLock : awbLock;
			if (ref.compareAndSet( cur, new CameraSettingsState( nAeMode, nAfMode, nAwbMode, nFlashMode, nAeRegions,
					nAfRegions, nAwbRegions, nAeLock, nAfLock, nAwbLock ) ))
				break;
		}
	}

	public final java.util.LinkedHashMap<CaptureRequest.Key<?>, Object> buildRequestMap() {
		// Reads the state once so every entry comes from the same snapshot even if update runs
		// meanwhile.
		final CameraSettingsState s = (CameraSettingsState) this.requestState.value;
		final java.util.LinkedHashMap<CaptureRequest.Key<?>, Object> m = new java.util.LinkedHashMap<CaptureRequest.Key<?>, Object>();
		if (s.aeMode != null)
			m.put( CaptureRequest.CONTROL_AE_MODE, s.aeMode.value );
		if (s.afMode != null)
			m.put( CaptureRequest.CONTROL_AF_MODE, s.afMode.value );
		if (s.awbMode != null)
			m.put( CaptureRequest.CONTROL_AWB_MODE, s.awbMode.value );
		if (s.flashMode != null)
			m.put( CaptureRequest.FLASH_MODE, s.flashMode.value );
		// Region lists are copied into arrays because these request keys take MeteringRectangle
		// arrays.
		if (s.aeRegions != null)
			m.put( CaptureRequest.CONTROL_AE_REGIONS, s.aeRegions.toArray( new MeteringRectangle[0] ) );
		if (s.afRegions != null)
			m.put( CaptureRequest.CONTROL_AF_REGIONS, s.afRegions.toArray( new MeteringRectangle[0] ) );
		if (s.awbRegions != null)
			m.put( CaptureRequest.CONTROL_AWB_REGIONS, s.awbRegions.toArray( new MeteringRectangle[0] ) );
		if (s.aeLock != null)
			m.put( CaptureRequest.CONTROL_AE_LOCK, s.aeLock );
		if (s.awbLock != null)
			m.put( CaptureRequest.CONTROL_AWB_LOCK, s.awbLock );
		return m;
	}
}
