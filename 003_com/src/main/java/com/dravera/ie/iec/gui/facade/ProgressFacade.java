/*
 * Extends the message-handler facade base with a progress bar that subclasses read and may swap
 * through the protected accessors.
 */
package com.dravera.ie.iec.gui.facade;

/** Facade that also reports progress to a progress bar. */
public abstract class ProgressFacade extends PGFacade {
	private IProgressBar _progressBar;

	public ProgressFacade(IPGMessageHandler messageHandler, IProgressBar progressBar) {
		super(messageHandler);
		_progressBar = progressBar;
	}

	protected IProgressBar getProgressBar() {
		return _progressBar;
	}

	protected void setProgressBar(IProgressBar progressBar) {
		_progressBar = progressBar;
	}

}
