/*
 * Lists, for each of the two base module families, the fieldbus module types it accepts, and turns
 * those lists into product-code strings. MB0 accepts all seven types; MB1 accepts four and leaves
 * out CANopen, Ethernet/IP and Powerlink.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.google.common.collect.ImmutableList;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Fieldbus types supported per base module family.
 */
public enum BaseFieldbusTypes {
	MB1(ImmutableList.of(ModuleType2.FIELDBUS_PROFIBUS,
			ModuleType2.MBX_FIELDBUS_ES_CC_LINK,
			ModuleType2.MBX_FIELDBUS_ES_ETHERCAT,
			ModuleType2.MBX_FIELDBUS_ES_PROFINET
	)),

	MB0(ImmutableList.of(ModuleType2.FIELDBUS_PROFIBUS,
			ModuleType2.MBX_FIELDBUS_CANOPEN,
			ModuleType2.MBX_FIELDBUS_ES_CC_LINK,
			ModuleType2.MBX_FIELDBUS_ES_ETHERCAT,
			ModuleType2.MBX_FIELDBUS_ETHERNET_IP,
			ModuleType2.MBX_FIELDBUS_ES_PROFINET,
			ModuleType2.MBX_FIELDBUS_POWERLINK
	));
	
	private final List<ModuleType2> _fieldbusTypes;

	private BaseFieldbusTypes(List<ModuleType2> fieldbusTypes) {
		this._fieldbusTypes = fieldbusTypes;
	}

	public List<ModuleType2> getFieldBusTypes() {
		return _fieldbusTypes;
	}

	/**
	 * Reads the MB1 constant directly, so the result is the same whichever constant it is called
	 * on. Each product code becomes its decimal string, in list order.
	 */
	public List<String> getAllMB1FieldbusProductCodes(){

		return MB1.getFieldBusTypes().stream()
				.map(e -> String.valueOf(e.getProductCode()))
				.collect(Collectors.toList());

	}

	public List<String> getAllMB0FieldbusProductCodes(){

		return MB0.getFieldBusTypes().stream()
				.map(e -> String.valueOf(e.getProductCode()))
				.collect(Collectors.toList());
	}

}
