package com.dravera.ie.mpnoz.middleware.steps;

/**
 * Time limits of the burner sequence's safety shutdown step, in milliseconds; they are those of
 * the automatic restart after a safety shutdown (step 30).
 */
public final class StepTimeLimits {

	static final int SAFETY_SHUTDOWN_DEFAULT_TIME = 10_000;
	static final int SAFETY_SHUTDOWN_MIN_TIME = 5_000;
	private static final int SAFETY_SHUTDOWN_MAX_TIME = 60_000;

	private StepTimeLimits() {
	}

	/** The longest time of the safety shutdown step. */
	public static int getMaxStepTime() {
		return SAFETY_SHUTDOWN_MAX_TIME;
	}
}
