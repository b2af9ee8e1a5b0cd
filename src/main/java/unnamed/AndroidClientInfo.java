/*
 * Immutable value holding twelve device and app descriptors, with equality, hashing and text form
 * built over all of them in declaration order, so that instances whose fields all match compare
 * equal and hash alike.
 */
package unnamed;

public final class AndroidClientInfo extends ClientInfoBase {

	public final Integer sdkVersion;
	public final String model;
	public final String hardware;
	public final String device;
	public final String product;
	public final String osBuild;
	public final String manufacturer;
	public final String fingerprint;
	public final String locale;
	public final String country;
	public final String mccMnc;
	public final String applicationBuild;

	/**
	 * Stores each argument as given; equals and hashCode call methods on every field, so all
	 * twelve must be non-null before either is used.
	 */
	public AndroidClientInfo( Integer sdkVersion, String model, String hardware, String device, String product, String osBuild,
			String manufacturer, String fingerprint, String locale, String country, String mccMnc,
			String applicationBuild ) {
		this.sdkVersion = sdkVersion;
		this.model = model;
		this.hardware = hardware;
		this.device = device;
		this.product = product;
		this.osBuild = osBuild;
		this.manufacturer = manufacturer;
		this.fingerprint = fingerprint;
		this.locale = locale;
		this.country = country;
		this.mccMnc = mccMnc;
		this.applicationBuild = applicationBuild;
	}

	@Override
	public final boolean equals( Object obj ) {
		// The same reference returns true before any field is touched.
		if (obj == this)
			return true;
		if (obj instanceof ClientInfoBase) {
			final AndroidClientInfo other = (AndroidClientInfo) obj;
			// Compares the fields pairwise with equals and stops at the first mismatch; every
			// field of this instance is dereferenced, so each must be non-null.
			return this.sdkVersion.equals( other.sdkVersion ) && this.model.equals( other.model )
					&& this.hardware.equals( other.hardware ) && this.device.equals( other.device )
					&& this.product.equals( other.product ) && this.osBuild.equals( other.osBuild )
					&& this.manufacturer.equals( other.manufacturer )
					&& this.fingerprint.equals( other.fingerprint ) && this.locale.equals( other.locale )
					&& this.country.equals( other.country ) && this.mccMnc.equals( other.mccMnc )
					&& this.applicationBuild.equals( other.applicationBuild );
		}
		return false;
	}

	@Override
	public final int hashCode() {
		// Each step multiplies by 1000003 and XORs in the next field's hash, so field order
		// matters; with sdkVersion 30 the first step gives 1000003 ^ 30 = 1000029, and int
		// overflow wraps silently.
		int h = 1;
		h *= 1000003;
		h ^= this.sdkVersion.hashCode();
		h *= 1000003;
		h ^= this.model.hashCode();
		h *= 1000003;
		h ^= this.hardware.hashCode();
		h *= 1000003;
		h ^= this.device.hashCode();
		h *= 1000003;
		h ^= this.product.hashCode();
		h *= 1000003;
		h ^= this.osBuild.hashCode();
		h *= 1000003;
		h ^= this.manufacturer.hashCode();
		h *= 1000003;
		h ^= this.fingerprint.hashCode();
		h *= 1000003;
		h ^= this.locale.hashCode();
		h *= 1000003;
		h ^= this.country.hashCode();
		h *= 1000003;
		h ^= this.mccMnc.hashCode();
		h *= 1000003;
		h ^= this.applicationBuild.hashCode();
		return h;
	}

	@Override
	public final String toString() {
		// Null fields print as the text null here, whereas equals and hashCode need them set.
		return "AndroidClientInfo{sdkVersion=" + this.sdkVersion + ", model=" + this.model + ", hardware="
				+ this.hardware + ", device=" + this.device + ", product=" + this.product + ", osBuild="
				+ this.osBuild + ", manufacturer=" + this.manufacturer + ", fingerprint=" + this.fingerprint
				+ ", locale=" + this.locale + ", country=" + this.country + ", mccMnc=" + this.mccMnc
				+ ", applicationBuild=" + this.applicationBuild + "}";
	}
}
