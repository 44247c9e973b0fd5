/*
 * Right-hand-side I/O module base that translates between I/O names such as "M3.i5" or "M3.o5" and
 * a two-byte address, and builds its configuration through InputModuleConfigurationFactory. In the
 * address the high byte is a position and the low byte holds the I/O index, with the top bit set
 * for outputs, so getBytesFromIOString and getIOStringFromBytes mirror each other for plain inputs
 * and outputs. Consistency checking is delegated to the configuration object itself.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.common.MPNOZUtil;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.hardware.InputModuleConfiguration;
import com.dravera.ie.mpnoz.hardware.InputModuleConfigurationFactory;

import java.util.Arrays;

public abstract class IoModule extends AbstractHardwareModule implements ModuleMarker, RightHandSideModule {

	private static final long serialVersionUID = 3487091411381913537L;
	/**
	 * High byte used for every address requested with direction true.
	 */
	public final static byte CASCADING_POSITION = (byte) 0xB0;

	protected IoModule(byte hardwareByte, int inputs, int outputs, int virtualInputs, int virtualOutputs,
			int powerSupplyOutputs, int utilityInputs, int testableInputs, int userSelectableBlockPorts,
			int safeOutputsForHardware, int safeInputsFromHardware) {
		super(hardwareByte, inputs, outputs, virtualInputs, virtualOutputs, powerSupplyOutputs, utilityInputs,
				testableInputs, userSelectableBlockPorts, safeOutputsForHardware, safeInputsFromHardware);
	}

	@Override
	public void setupHWConfigData(byte[] hardwareConfigData) {
		_hwConfigurationData = InputModuleConfigurationFactory.create(_hwMgr, hardwareConfigData, getRelativePosition());
	}

	@Override
	public void createDefaultHWConfigData() {
		byte relativePosition = getRelativePosition();
		InputModuleConfiguration cableConfiguration;
		cableConfiguration = InputModuleConfigurationFactory.createFromBytes(_hwMgr, null, relativePosition);
		// The default configuration bytes are derived from this module's hardware byte.
		cableConfiguration.setConfigurationDataBS(cableConfiguration.createDefaultConfigurationData(getHardwareByte()));
		_hwConfigurationData = cableConfiguration;
	}

	@Override
	public boolean verifyHWModuleConsistency() {

		return getConfigData().verifyConfigurationConsistency(this);
	}

	@Override
	public ModuleCategory getModulePositionCategory() {
		return ModuleCategory.RIGHT_HAND_SIDE;
	}


	@Override
	public byte[] getBytesFromIOString(String ioText, boolean direction) {
		byte[] returnByteArray = new byte[2];
		byte[] utilityByteArray = getBytesFromRLOString(ioText);
		// A hardware address is built only when the RLO lookup yields the unconnected marker; any
		// other result is returned as is.
		if (Arrays.equals(utilityByteArray, TableBlock2.UNCONNECTED_BYTES)) {
			byte relativePosition = getRelativePosition();
			byte xPosition = getHardwareModuleManager().convertHardwarePositionToMBXPosition(ioText, relativePosition);
			byte low;
			if (direction) {
				// With direction true the position from the manager is replaced by
				// CASCADING_POSITION.
				xPosition = CASCADING_POSITION;
				if (getHardwareModuleManager().isCascadingIO(ioText)) {
					// cascading I/O has no index, marked as 0xFF
					utilityByteArray[0] = xPosition;
					utilityByteArray[1] = -1;
					return utilityByteArray;
				}
			}

			low = (byte) MPNOZUtil.extractIONumberFromString(ioText);
			// Outputs, marked by 'o' after the last dot (the first character when there is no
			// dot), set the top bit: "M3.o5" gives 5 - 128 = -123, that is 0x85, while "M3.i5"
			// stays 5.
			if (ioText.charAt(ioText.lastIndexOf(".") + 1) == 'o') {
				low = (byte) (-128 + low);
			}
			utilityByteArray[0] = xPosition;
			utilityByteArray[1] = low;
			return utilityByteArray;
		}
		else {
			return utilityByteArray;
		}

	}

	@Override
	public byte getAssociatedHighByte() {
		// High byte is 32 plus the relative position, so position 2 gives 34.
		return (byte) (32 + getRelativePosition());
	}

	@Override
	public String getIOStringFromBytes(byte addressHigh, byte addressLow) {
		String equipID = getEquipmentId();
		StringBuilder sb = new StringBuilder(equipID);
		String insert = ".i";
		// A negative low byte means an output: -123 plus 128 gives 5, producing
		// "<equipmentId>.o5"; a non-negative byte is used directly as the input index.
		if (addressLow < 0) {
			insert = ".o";
			addressLow = (byte) (addressLow + 128);
		}
		sb.append(insert);
		sb.append(addressLow);
		return (sb.toString());
	}

}
