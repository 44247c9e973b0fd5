package com.dravera.ie.mpnoz.io.statemachine;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Flag with a bounded wait: a caller waits up to WAIT_TIMEOUT_MS for the flag to become true.
 */
class ResponseWaiter {
	private static final Logger LOGGER = LoggerFactory.getLogger(ResponseWaiter.class);

	private static final int WAIT_TIMEOUT_MS = 500;
	private boolean _readyForResponse = false;

	/**
	 * Marks the response as not ready.
	 */
	public synchronized void setFalse() {
		this._readyForResponse = false;
		if (LOGGER.isTraceEnabled()) {
			LOGGER.trace("WaitForResponse set to false");
		}
	}

	/**
	 * Marks the response as ready.
	 */
	public synchronized void setTrue() {
		this._readyForResponse = true;
		if (LOGGER.isTraceEnabled()) {
			LOGGER.trace("WaitForResponse set to true");
		}
	}

	public boolean isTrue() {
		return this._readyForResponse;
	}

	/**
	 * Waits up to 500 ms for the response unless it is already ready.
	 *
	 * @return {@code true} if the response is still not ready afterwards
	 */
	boolean waitForReady() {
		// The wait is skipped if the flag is already true. A notify on this object, a spurious
		// wakeup or the timeout ends it.
		if (!this.isTrue()) {
			synchronized (this) {
				try {
					this.wait(WAIT_TIMEOUT_MS);

				} catch (final InterruptedException e) {
					LOGGER.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
				}
			}
		}
		// Re-read after waking, so true means still not ready. An interrupt is logged and handled
		// like a timeout.
		return !this.isTrue();
	}
}
