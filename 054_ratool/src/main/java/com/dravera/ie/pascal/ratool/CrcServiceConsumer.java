package com.dravera.ie.pascal.ratool;

import com.dravera.ie.pascal.crc.ICrcService;

/**
 * The Class CrcService. This class is referenced by DS in the xml file under
 * the folder OSGI-IInf. It is initialized during the plugin start and received
 * a reference object of ICrcService. We are making a singleton reference to
 * this object so that it can be referred from anywhere by its method
 * getCrcService().
 * 
 */
public class CrcServiceConsumer {

	/**
	 * crcService is made static so that the object can be referred statically.
	 */
	private static volatile ICrcService crcService;

	/**
	 * Binds the CRC service.
	 * 
	 * @param crcService
	 *            the crc service
	 */
	public synchronized void bindCrcService(ICrcService crcService) {
		// The field is static, so every instance the component framework creates shares this one
		// reference; the last bind wins.
		CrcServiceConsumer.crcService = crcService;
	}

	/**
	 * un binds the CRC service.
	 * 
	 * @param crcService
	 *            the crc service
	 */
	public synchronized void unBindCrcService(ICrcService crcService) {
		// The argument is ignored: any unbind clears the reference, even if a different service
		// was bound after it.
		CrcServiceConsumer.crcService = null;
	}

	/**
	 * returns the reference to Crc Service object
	 * 
	 * @return crcService
	 */
	public synchronized static ICrcService getCrcService() {
		// Returns null whenever no service is bound, so callers must check before use.
		return crcService;
	}

}
