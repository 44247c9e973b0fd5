/*
 * Spring service that hands out the injected project CRC accessor as a raw IS30CRCAccessor.
 */
package com.dravera.ie.s30.server.common.crc.eng;

import com.dravera.ie.s30.server.common.project.engmodelCRC.S30ProjectCRCAccessor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class S30CRCAccessorFactory {	

	@Autowired
	S30ProjectCRCAccessor accessor;

	/**
	 * Returns the same injected instance on every call.
	 */
	public IS30CRCAccessor getProjectCRCAccessor() {
		return accessor;
	}
			
}
