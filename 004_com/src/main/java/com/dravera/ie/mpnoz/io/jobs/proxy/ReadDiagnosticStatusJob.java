/*
 * Extends the jobs2 ReadDiagnosticStatusJob as a JobDefinition. The status number is handed to
 * super, and both generateProxy and getRawDataBufferObject read it back from the inherited
 * _diagnosticStatusNumber, so the new instance and the factory lookup use the same number.
 */
package com.dravera.ie.mpnoz.io.jobs.proxy;

import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;

public class ReadDiagnosticStatusJob extends com.dravera.ie.mpnoz.io.jobs2.ReadDiagnosticStatusJob implements JobDefinition {
	public ReadDiagnosticStatusJob(byte diagnosticStatusNumber) {
		super(diagnosticStatusNumber);
	}

	@Override
	public DriverJob generateProxy() {
		return new ReadDiagnosticStatusJob(this._diagnosticStatusNumber);
	}
	
	@Override
	public DriverJob getRawDataBufferObject() {
		return JobFactory.INSTANCE.getMPNOZReadDiagnosticStatusPObject(_diagnosticStatusNumber);
	}
	
}
