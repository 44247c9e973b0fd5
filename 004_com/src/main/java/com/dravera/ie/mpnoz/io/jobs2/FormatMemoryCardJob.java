/*
 * Abstract job whose engine comes from ProfileJob.perform and whose state is copied through the
 * JobFactory.INSTANCE format-memory-card setter.
 */
package com.dravera.ie.mpnoz.io.jobs2;

import com.dravera.ie.mpnoz.io.engine.Job;
import com.dravera.ie.mpnoz.io.engine.ProfileJob;
import com.dravera.ie.mpnoz.io.jobs.JobFactory;

public abstract class FormatMemoryCardJob extends BaseJob {
	
	@Override
	public Job generateEngine() {
		return ProfileJob.perform(this);
	}
	
	@Override
	public void copyIntoRawDataBuffer() {
		JobFactory.INSTANCE.setFormatMemoryCardData(this, isTransient);
	}
}
