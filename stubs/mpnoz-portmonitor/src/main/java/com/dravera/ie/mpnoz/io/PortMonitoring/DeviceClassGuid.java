package com.dravera.ie.mpnoz.io.PortMonitoring;

/**
 * Stand-in for the Windows port monitor: the Windows device class GUIDs that the device monitor
 * tells apart. toString gives the GUID string, as the registry and the device events hold it.
 */
public enum DeviceClassGuid {
	NULL_GUID("{00000000-0000-0000-0000-000000000000}"),
	GUID_COMPORT("{86E0D1E0-8089-11D0-9CE4-08003E301F73}"),
	GUID_SERENUM_BUS_ENUMERATOR("{4D36E978-E325-11CE-BFC1-08002BE10318}"),
	GUID_CARDREADER("{50DD5230-BA8A-11D1-BF5D-0000F805F530}"),
	GUID_USB_DEVICE("{A5DCBF10-6530-11D2-901F-00C04FB951ED}"),
	GUID_USB_HOST_CONTROLLER("{3ABF6F2D-71C4-462A-8A92-1E6861E6AF27}");

	private final String guid;

	DeviceClassGuid(String guid) {
		this.guid = guid;
	}

	public String guidString() {
		return guid;
	}

	/**
	 * The class whose GUID equals the given one, in any case; NULL_GUID for an unknown or missing
	 * GUID.
	 */
	public static DeviceClassGuid get(String guid) {
		for (DeviceClassGuid classGuid : values()) {
			if (classGuid.guid.equalsIgnoreCase(guid)) {
				return classGuid;
			}
		}
		return NULL_GUID;
	}

	@Override
	public String toString() {
		return guid;
	}
}
