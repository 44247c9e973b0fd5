package com.dravera.ie.pssup.failsafeConfiguration;

/**
* Defines the features for which the firmware version is to be checked
*/
public enum FirmwareFeature{
	/**
	 *  Profinet ANDING
	 */
	PROFINET_ANDING {
		@Override
		public String getResourceString() {
			// Each constant returns a resource key, not display text, so the message is looked up
			// from resources using this key.
			return "MESSAGE_FIRMWARE_INVALID_FOR_ANDING";
		}
	},
	/**
	 * Profinet diagnostic suppression
	 */
	PROFINET_DIAGNOSTIC_SUPPRESSION{
		@Override
		public String getResourceString() {
			return "MESSAGE_FIRMWARE_INVALID_FOR_LOW_VOLTAGE_DIAGNOSTIC_SUPPRESSION";
		}
	};
		
	/**
	 * Each constant must override this method, because a new feature will not compile without its
	 * own resource key.
	 */
	public abstract String getResourceString();
}
