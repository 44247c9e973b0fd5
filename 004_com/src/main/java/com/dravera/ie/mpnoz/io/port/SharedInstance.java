package com.dravera.ie.mpnoz.io.port;

/**
 * Very simple designed to act as a convenient lock object.
 *
 */
class SharedInstance {
	
	private static SharedInstance instance;

	private SharedInstance() {	}

	/**
	 * Ensures that we have one instance only of this class at any given time.
	 * @return The singleton instance of SharedInstance.
	 */
	static synchronized SharedInstance getInstance() {
		if (instance == null) {
			instance = new SharedInstance();
		}
		return instance;
	}

}
