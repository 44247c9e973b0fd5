/*
 * Resends the current data block while the device answers busy, up to five times. It counts
 * attempts with a busy-retry counter on the machine, which ReadDataState clears to zero on each
 * read. Any other reply, or a busy reply once the counter reaches 5, ends with
 * NO_BUSY_RETRIES_REMAINING.
 */
package com.dravera.ie.mpnoz.io.j.state;

import com.dravera.ie.mpnoz.io.statemachine.JobContext;
import com.dravera.ie.mpnoz.middleware.HexDumpFormatter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BusyState extends AbstractState {
	private static final Logger LOG = LoggerFactory.getLogger(BusyState.class);

	private static final int MAX_BUSY_RETRIES = 5;

	public BusyState(JobContext context) {
		super(context);
	}

	public void doAction(byte[] data) {
		byte[] telegramReceived = machine.getTelegramReceived();

		LOG.trace(new HexDumpFormatter(telegramReceived).withTitle("BUSY: Telegram Data").truncateToMaxRows(4).asByteFormat());

		// The length check keeps index 4 in bounds, and 0x68 is ErrorCode.BUSY. At a count of 4
		// one more resend runs and raises the count to 5, so the next busy reply fails.
		if (telegramReceived.length >= RetryState.MIN_TELEGRAM_LENGTH && telegramReceived[4] == 0x68 && machine.getNumberOfBusyRetries() < MAX_BUSY_RETRIES) {
			LOG.trace("DEVICE BUSY, No of busy retries = " + machine.getNumberOfBusyRetries() + ", incrementing and retrying...");
			// do a retry
			machine.setMessage("");
			machine.loadNextDataBlock(false);
			// now increment counter
			machine.setNumberOfBusyRetries(machine.getNumberOfBusyRetries() + 1);
			machine.setReturnVals(JobContext.EMPTY_BYTES, 0, "BUSY_TRIES_REMAINING");
			LOG.trace("Machine [" + machine.toString() + "] busy retries remaining");
		} else {
			machine.setReturnVals(JobContext.EMPTY_BYTES, 0, "NO_BUSY_RETRIES_REMAINING");
			LOG.trace("Machine [" + machine.toString() + "] has no busy retries remaining");
		}
	}
}
