package com.dravera.ie.mpnoz.middleware;

/**
 * Interface for listening to changes in safetynet.
 */
public interface SafetyNetChangeListener {

	/**
	 * The call carries no details, so listeners must read the current state themselves.
	 */
	public void notifySNetChanged();
	
}
