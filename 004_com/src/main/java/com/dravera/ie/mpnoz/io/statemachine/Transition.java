package com.dravera.ie.mpnoz.io.statemachine;

import com.dravera.ie.mpnoz.io.j.state.StateHandler;

/**
 * <p>Transition class.</p>
 *
 */

public class Transition {

	/**
	 * The guard condition for the move.
	 */
	String _guardCondition;

	/**
	 * The state to move to.
	 */
	StateHandler _newState;

	/**
	 * <p>Constructor for Transition.</p>
	 *
	 * @param g a {@link java.lang.String} object.
	 * @param n a {@link com.dravera.ie.mpnoz.io.j.state.StateHandler} object.
	 */
	public Transition(final String g, final StateHandler n) {
		// Neither argument is checked, so a null guard or null target is stored as given. The
		// fields stay package-visible and non-final, so this package can change them later.
		this._guardCondition = g;
		this._newState = n;
	}

	/**
	 * <p>getState.</p>
	 *
	 * @return a {@link com.dravera.ie.mpnoz.io.j.state.StateHandler} object.
	 */
	public StateHandler getState() {
		return this._newState;
	}

	/**
	 * <p>getGuardCondition.</p>
	 *
	 * @return a {@link java.lang.String} object.
	 */
	public String getGuardCondition() {
		return this._guardCondition;
	}
}
