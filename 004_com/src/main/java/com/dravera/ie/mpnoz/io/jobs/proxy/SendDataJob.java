/*
 * Extends SendTableJob as a JobDefinition. generateProxy carries state over: it passes the
 * inherited theBytesToSend to the new instance through setReturnedData, and getRawDataBufferObject
 * returns the factory's send data object.
 */
package com.dravera.ie.mpnoz.io.jobs.proxy;

import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.jobs2.SendTableJob;

public class SendDataJob extends SendTableJob implements JobDefinition {

	@Override
	public DriverJob generateProxy() {
		SendDataJob j = new SendDataJob();
		j.setReturnedData(this.theBytesToSend);
		return j;
	}

	@Override
	public DriverJob getRawDataBufferObject() {
		return JobFactory.INSTANCE.getMPNOZSendDataJobPObject();
	}

}
