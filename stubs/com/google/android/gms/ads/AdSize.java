// Stand-in for the banner size of Google's ads SDK, which no registry here serves.
package com.google.android.gms.ads;

public final class AdSize {
	/**
	 * Only SMART_BANNER exists here; the SDK also defines BANNER, LARGE_BANNER and other sizes.
	 */
	public static final AdSize SMART_BANNER = new AdSize("SMART_BANNER");

	private final String name;

	private AdSize(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
