package com.dravera.ie.mpnoz.hardware;

import com.dravera.ie.mpnoz.blocks.AbstractIOBlock;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import java.util.ArrayList;
import java.util.List;

/**
 * Defines the Interface for handling specific Level3 Configuration Data, which
 * is available only for the Interface Module and not other Right Hand Side
 * modules.
 * 
 */
public interface InterfaceModuleConfiguration extends ModuleConfiguration {

	byte[] createDefaultConfigurationData();

	byte getNumberOfPeripheralModules();

	// modifying member data
	void addPeripheralModule();

	void removePeripheralModule(byte position);

	/**
	 * Both positions are byte indices of peripheral modules; the result reports whether the swap
	 * happened.
	 */
	boolean swapPeripheralModules(byte indexFirstPM, byte indexSecondPM);

	void setPositionOfInterfaceModule(byte spaceOccupied);

	byte getPositionOfInterfaceModule();

	// others
	boolean setPeripheralPMVersion(byte position,byte version);

	ArrayList<Byte> getPowerSupplyOutputsForPeripheral(byte pmNumber);
	byte PERIPHERAL_VERSION_MARKER = 2;
	
	// type of peripheral modules
	byte PERIPHERAL_TYPE_B = 5;
	byte PERIPHERAL_TYPE_C = 6;
	byte PERIPHERAL_TYPE_D = 7;
	byte PERIPHERAL_TYPE_V = 8;
	byte PERIPHERAL_TYPE_F = 9;
	byte PERIPHERAL_TYPE_W = 10;
	byte PERIPHERAL_TYPE_X = 11;
	byte PERIPHERAL_TYPE_Y = 20;
	byte PERIPHERAL_TYPE_J = 29;
	byte PERIPHERAL_TYPE_K = 38;


	byte PERIPHERAL_LIMIT_L = 2;
	byte PERIPHERAL_LIMIT_M = 3;
	byte PERIPHERAL_LIMIT_N = 4;
	byte PERIPHERAL_LIMIT_O = 5;
	byte PERIPHERAL_LIMIT_P = 6;

	/**
	 * Interface array constants are shared by every user; copy before changing, since a write
	 * would alter the default for all callers.
	 */
	byte[] PERIPHERAL_DEFAULT_BYTES = { 0x00, 0x2F };

	byte PERIPHERAL_DEFAULT_R = (byte) 0;
	byte PERIPHERAL_DEFAULT_S = (byte) 0;
	byte PERIPHERAL_DEFAULT_T = (byte) 1;
	byte PERIPHERAL_DEFAULT_U = (byte) 0;
	byte PERIPHERAL_DEFAULT_V = (byte) 0;
	byte PERIPHERAL_DEFAULT_W = (byte) 0;
	byte PERIPHERAL_DEFAULT_X = (byte) 1;
	byte PERIPHERAL_DEFAULT_Y = (byte) 2;
	byte PERIPHERAL_DEFAULT_Z = (byte) 0;
	byte PERIPHERAL_DEFAULT_A = (byte) 0;
	byte PERIPHERAL_DEFAULT_BB = (byte) 0;
	/**
	 * As a signed byte this is -1, so compare it with another byte or mask with 0xFF; comparing
	 * against the int 255 never matches.
	 */
	byte PERIPHERAL_NO_OUTPUT = (byte) 0xFF;
	byte PERIPHERAL_DEFAULT_D = (byte) 0;
	byte PERIPHERAL_DEFAULT_E = (byte) 0;
	byte PERIPHERAL_DEFAULT_F = (byte) 9;

	byte getChildNumberFromIONumber(byte ioNumber);

	/**
	 * Checks whether any of the outputs of the Interface Module or of its
	 * peripherals are used as test pulses.
	 */
	boolean areAnyOutputsUsedAsTestPulse();

	/**
	 * Output types are passed as int, while peripheral numbers and output numbers stay bytes.
	 */
	int getOutputTypeForPeripheral(byte conf_PMNumber, byte outputNumber);

	boolean setOutputTypeForPeripheral(byte conf_PMNumber, byte outputNumber,
			int outputType);

	boolean verifyTestPulsesForDecentralisedInputs(BlockWorkspace workspace);

	boolean verifyConfigDataAgainstTableByteStream();

	boolean checkInterfaceModuleConsistency();

	/**
	 * Checks the settings for the peripheral modules of this interface module
	 * against the settings of the given blocks.
	 * 
	 * @param positionInLeftHandSide
	 * @param joinerBlocks
	 * @param peripheralModuleName
	 */
	boolean checkOutputSettingsAgainstBlockBytestreams(byte positionInLeftHandSide,
			List<? extends AbstractIOBlock> joinerBlocks, String peripheralModuleName);

	/**
	 * Replaces the settings of the peripheral modules of this interface module
	 * in the left hand side table configuration data with the data that is
	 * available in the right hand side configuration data of the Interface
	 * module.
	 * 
	 * They are the following fields
	 * <ul>
	 * <li>Monitored Inputs in the PM
	 * <li>supplyType
	 * <li>failsafeOutputs
	 * <li>monitoredOutputsI
	 * <li>monitoredOutputsII
	 * <li>minimumVoltageI
	 * <li>minimumVoltageII
	 * </ul>
	 */
	boolean fixInterfaceModuleConfigurationDataInconsistency();
}
