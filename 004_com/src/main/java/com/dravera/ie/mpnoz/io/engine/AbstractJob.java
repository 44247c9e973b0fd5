/*
 * Holds the cancellation and port-write-failure flags that every Job reports, as plain fields with
 * no synchronisation.
 */
package com.dravera.ie.mpnoz.io.engine;

public abstract class AbstractJob implements Job {

	/**
	 * Protected so subclasses may also read it without the accessor.
	 */
	protected boolean cancelled;
	private boolean failedToWriteToPort;

	@Override
	public boolean isJobCancelled() {
		return cancelled;
	}

	@Override
	public void setJobCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
	
	@Override
	public boolean didWriteToPortFail() {
		return failedToWriteToPort;
	}

	@Override
	public void failedToWriteToPort(boolean b) {
		this.failedToWriteToPort = b;
	}

}
