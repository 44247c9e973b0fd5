package com.dravera.ie.mpnoz.project;

/**
 * An interface for applications that wish to register notification for a change.
 */
public interface ChangeListener {
	/**
	 * Accepts records of any value type, so T is unknown here.
	 */
	public void notifyChange( ChangeRecord<?> change );
}
