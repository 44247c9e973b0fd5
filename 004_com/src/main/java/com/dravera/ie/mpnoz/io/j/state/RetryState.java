/*
 * Decides whether a failed request is resent, using the retry counter on the machine. It gives up
 * at once when the device reports an unrecognised command. A resend reloads the current block and
 * emits TRIES_REMAINING, and running out marks the machine timed out. MIN_TELEGRAM_LENGTH is the
 * bound that AckState, BusyState and ValidateTelegramState check before reading index 4.
 */
package com.dravera.ie.mpnoz.io.j.state;

import com.dravera.ie.mpnoz.io.statemachine.JobContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RetryState extends AbstractState {
	private static final Logger LOG = LoggerFactory.getLogger(RetryState.class);

	static final int MIN_TELEGRAM_LENGTH = 5;
	static final int MAX_RETRIES = 2;

	public RetryState(JobContext context) {
		super(context);
	}

	public void doAction(byte[] data) {
		if (machine.isJobCancelled()) {
			LOG.debug("JOB CANCELLED, setting next state to JOB_CANCELLED");
			machine.setReturnVals(JobContext.EMPTY_BYTES, 0, "JOB_CANCELLED");
			return;
		}
		
		byte[] telegramReceived = machine.getTelegramReceived();
		theStateData = machine.getData();

		// 0x64 is ErrorCode.COMMAND_UNRECOGNISED, and this path ends without touching the retry
		// counter.
		if (telegramReceived.length >= MIN_TELEGRAM_LENGTH && telegramReceived[4] == 0x64) {
			// Telegram received has unrecognised command.
			LOG.trace("COMMAND NOT RECOGNISED 100");
			machine.setMessage("COMMAND_NOT_RECOGNISED");
			machine.setReturnVals(JobContext.EMPTY_BYTES, 0, JobContext.NO_TRIES_REMAINING);
			return;
		}
		// Counts 0 and 1 allow a resend, so this state resends at most twice.
		if (machine.getNumberOfRetries() < MAX_RETRIES) {
			LOG.trace("No of retries = " + machine.getNumberOfRetries() + ", incrementing and retrying...");
			// do a retry
			machine.setMessage("");
			machine.loadNextDataBlock(false);

			// now increment counter
			machine.setNumberOfRetries(machine.getNumberOfRetries() + 1);
			machine.setReturnVals(JobContext.EMPTY_BYTES, 0, "TRIES_REMAINING");
		} else {
			// machine has timed out and retried a number of times.
			machine.setHasTimedOut(true);
			machine.setReturnVals(JobContext.EMPTY_BYTES, 0, JobContext.NO_TRIES_REMAINING);
			LOG.warn("Machine [" + machine.toString() + "] has timed out, and no retries remaining");
		}
	}

	@Override
	public void reset() {
		super.reset();
	}
}
