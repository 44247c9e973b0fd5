/*
 * Abstract send job: setDataToSend stores the payload and session device identity, and
 * generateEngine passes both to SessionJob.perform, so they must be set first; it reports a data
 * length of 0.
 */
package com.dravera.ie.mpnoz.io.jobs2;

import com.dravera.ie.mpnoz.io.engine.Job;
import com.dravera.ie.mpnoz.io.engine.SessionJob;
import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.model.identity.Identity;

public abstract class EthernetSendJob extends BaseJob {

	@Override
	public int getDataLengthForJob() {
		return 0;
	}
	
	protected byte[] theBytesToSend;
	@Override
	public Job generateEngine() {
		return SessionJob.perform(this, theBytesToSend, _sessionDeviceId);
	}

	@Override
	public void copyIntoRawDataBuffer() {
		JobFactory.INSTANCE.setMPNOZEthernetSendDataWithExtraBSData(this, isTransient);
	}

	@Override
	public void setDataToSend(byte[] dataToSend, Identity sessionDeviceId ) {
		theBytesToSend = dataToSend;
		_sessionDeviceId = sessionDeviceId;
	}

}
