package com.dravera.ie.mpnoz.middleware;

/**
 * Represents an update action.
 */
public interface UpdateAction  {
	/**
	 * Executes the update action.
	 * @return update status - true updated, false = fail
	 */
	public boolean executeUpdateAction();
}
