/*
 * Handles a failed exchange by resetting the machine's states, then spending one of three attempts
 * from the retry counter it shares with RetryState. When the attempts run out it marks the machine
 * timed out and emits JobContext.NO_TRIES_REMAINING.
 */
package com.dravera.ie.mpnoz.io.j.state;

import com.dravera.ie.mpnoz.io.statemachine.JobContext;
import com.dravera.ie.mpnoz.middleware.HexDumpFormatter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ErrorState extends AbstractState  {
	private static final Logger LOG = LoggerFactory.getLogger(ErrorState.class);

	static final int max_retries = 3; // how many times to re-attempt a send or received

	public ErrorState(JobContext context) {
		super(context);
	}

	@Override
	public void doAction(byte[] dataSources) {
		LOG.debug("ErrorState::doAction, noOfRetries is: " + machine.getNumberOfRetries() + "Data Length=" + dataSources.length);
		if (LOG.isTraceEnabled()) LOG.trace("ErrorState::doAction: " + new HexDumpFormatter(dataSources).truncateToMaxRows(10).withTitle("Data=").asByteFormat().toString());
		// Both resets run before the cancellation check, so a cancelled job is also left reset.
		machine.resetStates();
		machine.resetStateMachine();
		if(machine.isJobCancelled()){
			LOG.trace("Job has been cancelled!!");
			machine.setReturnVals(JobContext.EMPTY_BYTES, 0, "JOB_CANCELLED");
			return;
		}
		
		// Counts 0, 1 and 2 each allow another attempt, and 3 ends the job. RetryState raises the
		// same counter, so its retries leave fewer attempts here.
		if (machine.getNumberOfRetries() < max_retries) {
			machine.setNumberOfRetries(machine.getNumberOfRetries() + 1);
			machine.setReturnVals(JobContext.EMPTY_BYTES, 0, "TRIES_REMAINING");
		} else {
			LOG.trace("ErrorState: No tries remaining");
			machine.setHasTimedOut(true);
			machine.setReturnVals(JobContext.EMPTY_BYTES, 0, JobContext.NO_TRIES_REMAINING);
		}
	}

	@Override
	public void reset() {
		super.reset();
	}
}
