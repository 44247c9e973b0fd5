package com.dravera.ie.pascal.project.ui.util;

/**
 * POJO class for holding the synchronization results.
 * 
 * 
 */
public class SynchAction {

	private final boolean changed;

	private final boolean cancelled;

	/**
	 * Constructor.
	 * 
	 * @param changed
	 *            changed Flag.
	 * @param cancelled
	 *            cancelled flag
	 */
	public SynchAction(boolean changed, boolean cancelled) {
		this.changed = changed;
		this.cancelled = cancelled;
	}

	/**
	 * Getter for cancel flag.
	 * 
	 * @return true if it is cancelled, else false.
	 * 
	 */
	public boolean isCancelled() {
		return cancelled;
	}

	/**
	 * Getter for changed flag.
	 * 
	 * @return true if it is changed, else false.
	 * 
	 */
	public boolean isChanged() {
		return changed;
	}

}
