// Stand-in for GDT's VideoOption (plain stand-in): video ad play settings, unused since no ad is
// ever served.
package com.qq.e.ads.cfg;

public class VideoOption {

	private VideoOption() {
	}

	public static class AutoPlayPolicy {
		public static final int WIFI = 0;
	}

	public static class Builder {
		public Builder setAutoPlayPolicy(int policy) {
			return this;
		}

		public Builder setAutoPlayMuted(boolean muted) {
			return this;
		}

		public VideoOption build() {
			return new VideoOption();
		}
	}
}
