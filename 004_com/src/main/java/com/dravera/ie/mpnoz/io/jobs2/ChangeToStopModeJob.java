/*
 * Abstract plain job that runs on a RestoreJob engine and copies itself into the raw data buffer
 * of JobFactory.INSTANCE, passing its isTransient flag.
 */
package com.dravera.ie.mpnoz.io.jobs2;

import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.engine.Job;
import com.dravera.ie.mpnoz.io.engine.RestoreJob;

public abstract class ChangeToStopModeJob extends BaseJob implements PlainJob {

	@Override
	public Job generateEngine() {
		return RestoreJob.perform(this);
	}
	
	@Override
	public void copyIntoRawDataBuffer() {
		JobFactory.INSTANCE.setChangeToStopModeData(this, isTransient);
	}

}
