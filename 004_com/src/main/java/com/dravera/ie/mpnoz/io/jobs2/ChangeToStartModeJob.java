/*
 * Abstract job whose engine is built by SetupJob.perform over itself and whose buffer copy goes
 * through JobFactory.INSTANCE along with the transient flag.
 */
package com.dravera.ie.mpnoz.io.jobs2;

import com.dravera.ie.mpnoz.io.engine.Job;
import com.dravera.ie.mpnoz.io.engine.SetupJob;
import com.dravera.ie.mpnoz.io.jobs.JobFactory;

public abstract class ChangeToStartModeJob extends BaseJob  implements SimpleJob{	
	@Override
	public Job generateEngine() {
		return SetupJob.perform(this);
	}
	
	@Override
	public void copyIntoRawDataBuffer() {		
		JobFactory.INSTANCE.setChangeToStartModeData(this, isTransient);
	}
}
