/*
 * Holds and edits the raw I/O configuration bytes of a right-hand-side expansion module: two test
 * pulse bit masks, input filter times and per-output wire break settings. getConfigurationData
 * supplies the array to every other method and builds a default layout when none was given. The
 * test pulse methods turn an input number into a byte and bit inside that array and read, set or
 * clear it in place. verifyOutputWireBreakDetectionConsistency compares the stored wire break
 * bytes with the table blocks that drive the module's outputs. Errors go both to the table
 * manager's message and to the log with a fatal marker.
 */
package com.dravera.ie.mpnoz.hardware;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.OutputProvider;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.blocks.WireBreakDetectable;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * I/O configuration data of a right-hand-side expansion module: test pulses,
 * input filter times and output wire break detection.
 */
public class ExpansionModuleIOConfiguration extends ExpansionModuleConfigurationManager {

	private static final long serialVersionUID = -2800562392704981244L;
	private static final Logger logger = LoggerFactory.getLogger(ExpansionModuleIOConfiguration.class);
	
	/**
	 * Test pulse n occupies two bytes starting at 6 + 2 * n, so pulses 0 and 1 cover bytes 6..9.
	 */
	public static final int OFFSET_TO_TEST_PULSE_0_DATA = 6;
	private static final byte[] defaultHeaderBytes = {0, 0x14};
	/**
	 * Upper bound for test pulse numbers in addTestPulse and the number of two-byte pulse entries
	 * written and scanned.
	 */
	private static final byte maxTestPulses = 2;
	public static final int OFFSET_TO_INPUT_0_FILTER_TIME = 0x0a;
	public static final int OFFSET_TO_OUTOUT_0_CONFIGURATION = 0x12;
	
	/** configuration data holding test pulses, filter times and wire break detection
	 */ 
	protected byte[] _moduleIOConfigData = null;
	
	/**
	 * The given array reference is stored as is, with no copy, so later bit edits change that same
	 * array; a null array makes the first getConfigurationData call build the default layout.
	 */
	public ExpansionModuleIOConfiguration(HardwareConfigManager hardwareConfigManager, byte[] moduleSpecificConfigData,
			int modulePosition) {
		super(hardwareConfigManager, moduleSpecificConfigData, modulePosition);
		_moduleIOConfigData = moduleSpecificConfigData;
	}

	/** Set the relative position of this module on the right hand side
	 * 
	 * @param nPos relative position
	 */
	public void setRelativePosition(byte nPos) {
		// getInputsForTestPulse later turns this position into the module index it passes to
		// byteToIO.
		ModulePosition mp = new ModulePosition(nPos, ModuleCategory.RIGHT_HAND_SIDE); 
		setModulePositionWrapper(mp);
	}

	
	@Override
	protected byte getFirstTestPulseOffset() {
		return OFFSET_TO_TEST_PULSE_0_DATA;
	}

	@Override
	protected byte getNumberOfTestPulses() {
		return maxTestPulses;
	}

	@Override
	public int getFirstFilterTimeOffset() {
		return OFFSET_TO_INPUT_0_FILTER_TIME;
	}

	@Override
	public int getFirstWireBreakOffset() {
		return OFFSET_TO_OUTOUT_0_CONFIGURATION;
	}

	

	/**
	 * Rebuilds the whole array in order: two header bytes, bytes 2..5, one ZERO_PAIR_BYTES block
	 * per test pulse, then ten bytes of 0xff. The order matters because the offset constants index
	 * straight into the result.
	 */
	public void createDefaultHWConfigData( ) {
		ByteArrayOutputStream hwConfig = new ByteArrayOutputStream();
		
		hwConfig.write( defaultHeaderBytes, 0, defaultHeaderBytes.length);
		
		// byte 2
		hwConfig.write(0);
		
		// byte 3
		hwConfig.write(0xe5);
		
		// byte 4
		hwConfig.write(0);
		
		// byte 5
		hwConfig.write(0x00);
		
		// bytes 6..9 - test pulse data
		int nTestPulses = getNumberOfTestPulses();
		for( int nTestPulse = 0; nTestPulse < nTestPulses; nTestPulse++ ) {
			hwConfig.write( ZERO_PAIR_BYTES, 0, ZERO_PAIR_BYTES.length );				
		}
		
		// bytes 10..17 - input filter times, bytes 18..19 - output configuration
		for( int nInputFilter = 0; nInputFilter < 0x0a; nInputFilter++) {
			hwConfig.write(0xff);
		}
		

		_moduleIOConfigData = hwConfig.toByteArray();
	}
	
	/**
	 * Every accessor goes through here, so callers get either the constructor's array or the
	 * default one, and never null.
	 */
	@Override
	public byte[] getConfigurationData() {
		
		if( _moduleIOConfigData == null) {
			createDefaultHWConfigData();
		}
		
		return _moduleIOConfigData;
	}

	@Override
	public boolean addTestPulse(byte bInput, byte nTestPulseNr) {
		
		// Only pulse numbers 0 and 1 pass; any number of 2 or more is reported and rejected
		// without touching the data.
		if(nTestPulseNr >= maxTestPulses) {
			String errStr = "MBX_RHS_ExpansionModuleConfigurationManager, addTestPulse for input "+bInput+" at test pulse "+nTestPulseNr+" but it's already set";
			hardwareModuleManager.getTableManager().setMessage( errStr );
			logger.error(MarkerFactory.getMarker("PILZ_FATAL"), errStr);
			return false;
		}
		
		byte[] dataRHS = getConfigurationData();
		
		// calculate the address of the first byte in config data which might receive the bit
		int byteAddr = getFirstTestPulseOffset() + 2 * nTestPulseNr;
		
		// inputs 0..7 are stored in the second byte, inputs 8..15 in the first one
		if (bInput < 8) {
			byteAddr++;
		} else {
			bInput -= 8;
		}
		
		byte oldByte = dataRHS[byteAddr];
		
		// the test pulse must not be occupied, otherwise report an error
		if ( ByteStreamUtils.isBitSet(oldByte, bInput)) {
			String errStr = "MBX_RHS_ExpansionModuleConfigurationManager, addTestPulse for input "+bInput+" at test pulse "+nTestPulseNr+" but it's already set";
			hardwareModuleManager.getTableManager().setMessage( errStr );
			logger.error( MarkerFactory.getMarker("PILZ_FATAL"), errStr);
			// With assertions enabled the AssertionError is thrown here before the return runs.
			assert false;
			return false;
		} else {
			dataRHS[byteAddr] = ByteStreamUtils.setBit(oldByte, bInput);
		}
		
		return true;	
	}

	/**
	 * Returns the lowest pulse index whose mask has this input's bit, or -1 if no pulse has it.
	 * Example: input 10 checks bit 2 of byte 6, then bit 2 of byte 8.
	 */
	@Override
	public byte getTestPulseForInput(byte bInput) {
		byte[] dataRHS = getConfigurationData();
		
		int configByteAddr = getFirstTestPulseOffset();
		int maxNumberOfInputs = getNumberOfTestPulses();
		
		if( bInput < 8 ) {
			configByteAddr++;
		} else {
			bInput -= 8;
		}
		
		for( byte i= 0; i < maxNumberOfInputs; i++ ) {
			if ( ByteStreamUtils.isBitSet( dataRHS[configByteAddr], bInput)) {
				return i;
			}
			configByteAddr+=2; // next test pulse has the same input bits
		}
		
		return -1;
	}

	@Override
	public List<String> getInputsForTestPulse(byte nTestPulseNr) {
		byte[] dataRHS = getConfigurationData();
		List<String> ret = new ArrayList<>();
		// Example: pulse 1 reads bytes 8 and 9; bits 0..7 of the result come from byte 9 and bits
		// 8..15 from byte 8.
		int offset = getFirstTestPulseOffset() + (2 * nTestPulseNr) ;
		int max = 16;
		byte rampe = MBXHardwareConfiguration.toRHSModuleIndex(this.getModulePositionWrapper().getPosition());
		
		for( byte bit = 0; bit < max; bit++ ) {
			if (bit < 8) {
				if( ByteStreamUtils.isBitSet( dataRHS[offset+1], bit )) {
					ret.add(this.getHardwareModuleManager().getTableManager().byteToIO(rampe, bit));
				}				
			} else {
				// Only the bit test uses the shifted value; byteToIO still gets the full input
				// number 8..15.
				byte shitedBit = (byte)(bit-8);
				if( ByteStreamUtils.isBitSet( dataRHS[offset], shitedBit  )) {
					ret.add(this.getHardwareModuleManager().getTableManager().byteToIO(rampe, bit));
				}
			}
		}
		
		return ret;
	}


	/**
	 * Clears the input's bit in the first pulse, in pulse order, that has it, and returns true. If
	 * no pulse has the bit, it reports an error and returns false.
	 */
	@Override
	public boolean clearTestPulseForInput(byte bInput) {
		byte[] dataRHS = getConfigurationData();
		boolean bRet = false;
		
		int fromAddr = getFirstTestPulseOffset();
		int nTestPulses = getNumberOfTestPulses();
		
		if( bInput < 8 ) {
			fromAddr++;
		} else {
			bInput -= 8;
		}
		
		for( int test = 0; test < nTestPulses; test++ ) {
			byte oldValue = dataRHS[fromAddr];
			
			// Only the iteration where tuSetX equals the shifted input can match, so this amounts
			// to testing that one bit.
			for( byte tuSetX = 0; tuSetX < 8; tuSetX++) {
				if( bInput == tuSetX && ByteStreamUtils.isBitSet(oldValue, tuSetX) ) {
					byte newValue = ByteStreamUtils.clearBit(oldValue, tuSetX);
					dataRHS[fromAddr] = newValue;
					return true;
				}
			}
			
			fromAddr+=2;
		}
		String errStr = "MBX_RHS_ExpansionModuleConfigurationManager, clearTestPulseForInput for input "+bInput+" but there was no test pulse set for this input";
		hardwareModuleManager.getTableManager().setMessage( errStr );
		logger.error( MarkerFactory.getMarker("PILZ_FATAL"), errStr);
		assert false;

		return bRet;
	}


	@Override
	public boolean verifyOutputWireBreakDetectionConsistency(HardwareModule2 hwModule, List<TableBlock2> tableBlocks) {
		final byte[] ioConfigDataData = this.getConfigurationData();
		final byte maxOutputExpanionModule = 2;

		// An empty array has nothing to compare, so it counts as consistent.
		if ( ioConfigDataData.length == 0) {
			return true;    // no configuration data
		}

		int pos = getFirstWireBreakOffset();

		// filter tableBlocks for wireBreak detectable & output providing blocks
		List<TableBlock2> blocksWBD = tableBlocks.stream()
				.filter(block -> (block instanceof WireBreakDetectable && block instanceof OutputProvider))
				.collect(Collectors.toList());
		
		//create map of block to output
		Multimap<TableBlock2, Byte> tableBlockOutputMap = ArrayListMultimap.create();
		for ( TableBlock2 block : blocksWBD ) {
			// Output numbers are parsed from the text after the last '.' plus one more character,
			// e.g. "M1.o5" gives 5; entries named "TEMP" are skipped. A block can map to several
			// outputs.
			tableBlockOutputMap.putAll(block, 
					((OutputProvider) block).getOutputs()
					.stream()
					.filter(ip -> !ip.equals("TEMP"))
					.map(ip -> new Byte( ip.substring( ip.lastIndexOf('.') + 2 )) ) // output number after ".x"
					.sorted()
					.collect(Collectors.toList()));
		}
		
		// With no block driving an output, every setting passes, even a used one.
		if( tableBlockOutputMap.isEmpty() ) {
			return true;
		}
		
		// walk through outputs and verify that wire break detection fits to corresponding table block
		for (byte out = 0; out < maxOutputExpanionModule;) {
			// Output 0 reads byte 18 and output 1 reads byte 19.
			final byte wbSetting = ioConfigDataData[pos + out];
			
			// A setting other than UNUSED needs at least one block using that output; ON needs
			// each such block to have detection enabled and OFF needs each to have it disabled.
			// Any other value passes once a user exists.
			if( wbSetting != WireBreakSetting.WIREBREAK_UNUSED.value()) {
				
				if ( !tableBlockOutputMap.containsValue(out)) {
					String errMsg = "[MBXModuleIOConfigurationManager:] VerifyConsistency "
							+"Output " + out
							+" has wire break detection used but "
							+" there is no corresponding block using this output!";
					hardwareModuleManager.getTableManager().setMessage( errMsg );
					logger.error( MarkerFactory.getMarker("PILZ_FATAL"), errMsg);
					assert false;
					return false;
				}
				
				for(Map.Entry<TableBlock2, Byte> kv : tableBlockOutputMap.entries() ) {
					final boolean blockWBDFlag = ((WireBreakDetectable)kv.getKey()).withWireBreakDetection();

					// The Byte value is unboxed, so this compares output numbers rather than
					// object identity.
					if( kv.getValue() == out ) {
						if (wbSetting == WireBreakSetting.WIREBREAK_ON.value() && !blockWBDFlag) {
							String errMsg = "[MBXModuleIOConfigurationManager:] VerifyConsistency "
									+"Output " + out
									+" has wire break detection = " + wbSetting
									+" but "
									+" the corresponding block using this output has wire break = "+ blockWBDFlag;
							hardwareModuleManager.getTableManager().setMessage( errMsg );
							logger.error( MarkerFactory.getMarker("PILZ_FATAL"), errMsg);
							assert false;
							return false;
						} else if (wbSetting == WireBreakSetting.WIREBREAK_OFF.value() && blockWBDFlag) {
							String errMsg = "[MBXModuleIOConfigurationManager:] VerifyConsistency "
									+"Output " + out
									+" has wire break detection = " + wbSetting
									+" but "
									+" the corresponding block using this output has wire break = "+ blockWBDFlag;
							hardwareModuleManager.getTableManager().setMessage( errMsg );
							logger.error( MarkerFactory.getMarker("PILZ_FATAL"), errMsg);
							assert false;
							return false;
						}
					}
				} // for(Map.Entry<TableBlock2, Byte> kv
			}
			out++;
		}
		
		return true;
	}


}
