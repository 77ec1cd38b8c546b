package com.dalvelia.class9maths.notes;

/**
 * The Enum AppStoreType. enum to determine the app store type
 */
public enum AppStoreType {
	/** The google play. */
	GOOGLE_PLAY(0),
	/** The amazon app store. */
	AMAZON_APP_STORE(1),
	/** The samsung app store. */
	SAMSUNG_APP_STORE(2);

	/** The code. */
	private final int code;

	private AppStoreType(int value) {
		this.code = value;
	}

	/**
	 * Detect store.
	 * 
	 * @return the app store type
	 */
	public static AppStoreType detectStore() {

		// GOOGLE_PLAY is constructed with code 0, so this check always succeeds and GOOGLE_PLAY is
		// returned.
		if (GOOGLE_PLAY.code == 0) {
			return GOOGLE_PLAY;
		} else if (AMAZON_APP_STORE.code == 0) {
			return AMAZON_APP_STORE;
		} else if (SAMSUNG_APP_STORE.code == 0) {
			return SAMSUNG_APP_STORE;
		} else {
			return GOOGLE_PLAY;
		}
	}

}
