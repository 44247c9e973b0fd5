package com.dravera.ie.mpnoz.testpulse;

import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.ExpansionModuleIOConfiguration;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleInfo;
import com.dravera.ie.mpnoz.hardware.module.MBXDualPoleOutput8DI2DotModule;
import com.dravera.ie.mpnoz.middleware.DeviceProgramException;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.model.testpulse.OutputConfig;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Clocks for MBX IO are held in the MBX module IO configuration, not in the byte stream, and the
 * list, removal and lookup methods here go there. The table manager must be an
 * ProgramTableManager, or the casts below fail.
 */
public class MbxTestPulseClocks extends MxbTestPulseClocks {
	private static final Logger LOGGER = LoggerFactory.getLogger(MbxTestPulseClocks.class);
	private static final long serialVersionUID = 4169446221151555905L;
	public static final byte MBX_CLOCK_SIZE = 2;// number of clocks
	private static final byte MBX_PREFIX_BYTE = (byte) 0xB0;
	
	
	////////////////////////////////////////
	// Method name: MbxTestPulseClocks
	// Param Type: ProgramTableManager
	////////////////////////////////////////
	public MbxTestPulseClocks(ProgramTableManager parentTableManager)
	{
		super(parentTableManager);
		
		clearClocks();
	}
	
	////////////////////////////////////////
	// Method name: MbxTestPulseClocks
	// Param Type: ProgramTableManager, byte[]
	////////////////////////////////////////
	public MbxTestPulseClocks(ProgramTableManager parentTableManager, byte[] bytestream)
	{
		super(parentTableManager);
		
		this.setClockByteStream(bytestream);
	}
	
	////////////////////////////////////////
	// Method name: getAvailableTestPulses
	// Return: byte[] - available test pulses (0,1)
	////////////////////////////////////////
	@Override
	public byte[] getAvailableTestPulses() {
		// A fixed pair, matching MBX_CLOCK_SIZE and independent of safety mats or use.
		return new byte[] {0,1};
	}
	
	////////////////////////////////////////
	// Method name: getTestPulsesNotUsed
	// Return: byte[] - array of test pulses that have not been used
	////////////////////////////////////////
	@Override
	public byte[] getTestPulsesNotUsed() {
		// Same two-pass count and fill as the base class, limited to MBX_CLOCK_SIZE clocks.
		int max = MBX_CLOCK_SIZE;
		
		int count = 0;
		for(byte index = 0; index < max; ++index)
		{
			if(getNonSafetyMatInputsForTestPulse(index).size() == 0)
			{
				++count;
			}
		}
		
		byte[] findAvailableClockPulses = new byte[count];
		
		
		int iteration = 0;
		
		for(byte index = 0; index < max; ++index)
		{
			if(getNonSafetyMatInputsForTestPulse(index).size() == 0)
			{
				findAvailableClockPulses[iteration++] = index;
			}
		}
		
		return findAvailableClockPulses;
	}
	
	////////////////////////////////////////
	// Method name: getInputsForTestPulse
	// Param Type: byte
	// Return: List<String> - List of inputs for test pulse
	////////////////////////////////////////
	private List<String> getInputsForTestPulse(byte pulso)
	{
		return (this.getTableManager()).getMBXModuleIOConfigurationManager().getInputsForTestPulse(pulso);
	}
	
	////////////////////////////////////////
	// Method name: getClockForInput
	// Param Type: String, boolean, boolean
	// Return: byte - test pulse clock for the input 
	////////////////////////////////////////
	@Override
	public byte getClockForInput(String bump, boolean deviceProgramInputs, boolean safetyMatInputs) {
		if(null == bump)
		{
			return -1;
		}
		//the temporary placeholder string has no clock
		if(bump.equals(TableBlock2.TEMP_STRING))
		{
			return -1;
		}
		
		if(supportsTestPulses(bump) == false)
		{
			return -1;
		}
		
		HardwareConfigManager hMgr = this.getTableManager().getHardwareModuleManager();
		HardwareModuleInfo modInfo = hMgr.getModuleFromIOString(bump);
		
		//could be a bad module in the list of inputs
		if(modInfo == null)
		{
			// Returned before getBytesFromIOString, which needs the module.
			return -1;
		}
		
		byte[] bytes = modInfo.getBytesFromIOString(bump, this.getTableManager().isDeviceProgram());
		
		if(this.getTableManager().isDeviceProgram())
		{
			// Only in a device program, and only for this module type, does the clock come from
			// the module's own device program, looked up by the port byte.
			if(modInfo instanceof MBXDualPoleOutput8DI2DotModule)
			{
				//have a device program, pull the device program down and get the test pulse for whatever input
					try {
						return hMgr.getTableManager().getDeviceProgramManager().getDeviceProgram(modInfo.getRelativePosition())
								.getTableManager().getMBXModuleIOConfigurationManager().getTestPulseForInput(bytes[1]);
					} catch (DeviceProgramException e) {
						// A missing device program becomes an unchecked exception. Callers need no
						// catch, but the call can fail at run time.
						throw new RuntimeException("Failed to find the device program for "+modInfo,e);
					}
			}
			else
			{
				return super.getClockForInput(bump, deviceProgramInputs, safetyMatInputs);
			}
		}
		else
		{
			return super.getClockForInput(bump, deviceProgramInputs, safetyMatInputs);
		}
	}
	
	////////////////////////////////////////
	// Method name: getNonSafetyMatInputsForTestPulse
	// Param Type: byte
	// Return: List<String> - list of non-safety mat inputs for a test pulse
	////////////////////////////////////////
	@Override
	public List<String> getNonSafetyMatInputsForTestPulse(byte pulso) {
		return getInputsForTestPulse(pulso);
	}
	
	////////////////////////////////////////
	// Method name: getInputsIncludingSafetyMatsForTestPulse
	// Param Type: byte
	// Return: List<String> - list of inputs including safety mats for a test pulse
	////////////////////////////////////////
	@Override
	public List<String> getInputsIncludingSafetyMatsForTestPulse(byte pulso) {
		// Same list as the non-mat variant, because safety mats are not told apart here.
		return getInputsForTestPulse(pulso);
	}
	
	////////////////////////////////////////
	// Method name: removeClockInput
	// Param Type: OutputConfig
	// Return: boolean
	////////////////////////////////////////
	@Override
	public boolean removeClockInput(OutputConfig config) {
		byte ioBytes[] = this.getTableManager().ioToByte(config.getInput());
		
		// The cast happens before the prefix test, so it applies even to IO rejected below.
		ExpansionModuleIOConfiguration manager = this.getTableManager().getMBXModuleIOConfigurationManager();
		
		// Only IO with the MBX prefix is cleared, and only in the IO configuration. The byte
		// stream is left as it is.
		if(ioBytes[0] == MBX_PREFIX_BYTE)
		{
			//clear the test pulse from the device program
			return manager.clearTestPulseForInput(ioBytes[1]);
		}
		else
		{
			return false; //not valid IO for clock
		}
	}
	
	////////////////////////////////////////
	// Method name: getClockSize
	// Return: byte - clock size
	////////////////////////////////////////
	@Override
	public byte getClockSize() {
		return MBX_CLOCK_SIZE;
	}
}
