/*
 * Ends a job: it empties the machine's data if the job was cancelled, emits FINISH, and only then
 * calls cleanup on the machine.
 */
package com.dravera.ie.mpnoz.io.j.state;

import com.dravera.ie.mpnoz.io.statemachine.JobContext;
import com.dravera.ie.mpnoz.middleware.HexDumpFormatter;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FinishState extends AbstractState {
	private static final Logger LOG = LoggerFactory.getLogger(FinishState.class);

	public FinishState(JobContext context) {
		super(context);
	}

	public void doAction(byte[] dataSources) {
		if (LOG.isTraceEnabled()) LOG.trace("FinishState::doAction, Data length=" + dataSources.length + new HexDumpFormatter(dataSources).withTitle("Data:").truncateToMaxRows(10).asByteFormat().toString());

		// A cancelled job keeps none of the data gathered so far.
		if (machine.isJobCancelled()) {
			machine.setData(ByteStreamUtils.EMPTY_BYTES);
		}
		machine.setReturnVals(JobContext.EMPTY_BYTES, 0, "FINISH");
		machine.cleanup();
	}

}
