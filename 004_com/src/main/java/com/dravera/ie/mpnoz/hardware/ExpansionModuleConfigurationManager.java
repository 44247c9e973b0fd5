package com.dravera.ie.mpnoz.hardware;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Multimap;
import com.dravera.ie.mpnoz.common.MPNOZUtil;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.OutputProvider;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.blocks.WireBreakDetectable;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleInfo;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.modulefilters.ModuleFilters;
import com.dravera.ie.mpnoz.middleware.HexDumpFormatter;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Class to encapsulate the IO Configuration Data of right hand side expansion modules.
 */
class ExpansionModuleConfigurationManager extends RightHandSideConfiguration implements InputModuleConfiguration
{
	private final static Logger logger = LoggerFactory.getLogger(ExpansionModuleConfigurationManager.class);
	private static final long serialVersionUID = -4980030029248463278L;

	public ExpansionModuleConfigurationManager(HardwareConfigManager hardwareModuleManager, byte[] configurationContainerData, int offset)
	{
		super(hardwareModuleManager, configurationContainerData, offset);
	}

	protected byte getFirstTestPulseOffset()
	{
		// Test pulse data starts here, with two bytes per test pulse.
		return 5;
	}

	protected byte getNumberOfTestPulses()
	{
		return 4;
	}

	@Override
	public int getFirstFilterTimeOffset()
	{
		// This follows the four two-byte test pulse entries: 5 + 4 * 2 = 13. It covers eight bytes
		// for X0-X7.
		return 13;
	}

	@Override
	public int getFirstWireBreakOffset()
	{
		// 13 + 8 = 21. There are two bytes, one per output, for outputs 0 and 1.
		return 21;
	}

	@Override
	public byte[] createDefaultConfigurationData(byte hardwareByte)
	{
		ByteArrayOutputStream bos = new ByteArrayOutputStream();

		bos.write(hardwareByte);

		// 0xE5 selects the extended layout: SECOND_HEADER_BYTES, marker 0x02 and the trailing filter
		// time and wire break bytes.
		final boolean extended = hardwareByte == (byte) 0xE5; // check if the hardware byte describes an extendend module
		if (extended)
		{
			bos.write(SECOND_HEADER_BYTES, 0, SECOND_HEADER_BYTES.length);

			bos.write(0x02);
		} else
		{
			bos.write(HEADER_BYTES, 0, HEADER_BYTES.length); // write default Bytes

			bos.write(0x01);
		}

		bos.write((byte) 0x00);

		byte noOfTPBytes = getNumberOfTestPulses();

		// Write default test pulse data for each test pulse
		for (int i = 0; i < noOfTPBytes; i++)
		{
			// The same default pattern is written once per test pulse, four times in all.
			bos.write(ZERO_PAIR_BYTES, 0, ZERO_PAIR_BYTES.length);
		}

		// Write default filter time and wire break info (only for extended system expansion modules)
		if (extended)
		{
			// These ten bytes are the eight filter times for X0-X7 at offset 13 and the two wire
			// break bytes at offset 21. 0xFF reads back as the byte -1, so getInputFilterTime
			// returns -1 for every default filter time.
			for (int i = 0; i < 10; i++)
			{
				bos.write((byte) 0xFF);
			}
		}

		return bos.toByteArray();
	}

	@Override
	public byte[] getConfigurationByteStream(boolean onlyLevel1)
	{
		// This is a new array, so callers can change it without touching moduleConfigurationData.
		byte[] newConfiguration = new byte[lengthOfConfigurationBytesUsed];

		// Copy the used bytes of the configuration
		for (int i = 0; i < newConfiguration.length; i++)
		{
			newConfiguration[i] = moduleConfigurationData[i];
		}

		// A zero used length yields the shared empty array rather than a new one.
		if (newConfiguration.length == 0)
		{
			return ByteStreamUtils.EMPTY_BYTES;
		}

		return newConfiguration;

	}

	@Override
	public byte[] getConfigurationByteStreamWithoutLevel3Parameters()
	{
		return getConfigurationByteStream(false);
	}

	/**
	 * Set the test pulse bit in the configData for the given esi byte and test pulse index
	 *
	 * @param esi the X0-X7 or X8-X15 index to use
	 * @param testPulse the test pulse index
	 * @return true if the test pulse is set successfully, false if it was already set
	 */
	@Override
	public boolean addTestPulse(byte esi, byte testPulse)
	{
		byte[] configData = this.getConfigurationData();

		// Each test pulse takes two bytes: the first holds X8-X15 and the second X0-X7. For
		// example, input 3 on test pulse 2 is bit 3 of byte 5 + 2 * 2 + 1 = 10, and input 10 on
		// test pulse 0 is bit 2 of byte 5.
		int testPulseOffset = this.getFirstTestPulseOffset() + (testPulse * 2);

		// Inputs X0-X7 are kept in the second byte of the test pulse, X8-X15 in the first one
		if (esi >= 8)
		{
			esi -= 8;
		} else
		{
			testPulseOffset++;
		}

		byte testPulseValue = configData[testPulseOffset];

		/**
		 * If the bit is already set... report it as fatal error
		 */
		if (ByteStreamUtils.isBitSet(testPulseValue, esi))
		{
			String errorMessage = "MBX_RHS_ExpansionModuleConfigurationManager, addTestPulse for input " + esi + " at test pulse " + testPulse + " but it's already set";
			hardwareModuleManager.getTableManager().setMessage(errorMessage);
			logger.error(MarkerFactory.getMarker("PILZ_FATAL"), errorMessage);
			assert false;
			return false;
		}

		configData[testPulseOffset] = ByteStreamUtils.setBit(testPulseValue, esi);

		return true;
	}

	/**
	 * Iterate over all test pulses, looking for the bit of the given input, and clear it if it was set.
	 *
	 * @return true if a test pulse bit was cleared for the input
	 */
	@Override
	public boolean clearTestPulseForInput(byte esi)
	{
		byte[] configData = this.getConfigurationData();

		int testPulseOffset = this.getFirstTestPulseOffset();

		byte noOfTPBytes = getNumberOfTestPulses();

		if (esi >= 8)
		{
			esi -= 8;
		} else
		{
			testPulseOffset++;
		}

		for (int i = 0; i < noOfTPBytes; i++)
		{
			byte value = configData[testPulseOffset];

			// Only the bit equal to esi can match, so this clears the first test pulse, in index
			// order, that has the input set, and leaves later ones alone.
			for (byte bit = 0; bit < 8; bit++)
			{
				// Verify we have found the bit we have been looking for
				if ((esi == bit) && ByteStreamUtils.isBitSet(value, bit))
				{
					value = ByteStreamUtils.clearBit(value, bit);

					configData[testPulseOffset] = value;

					return true;
				}
			}

			// Otherwise we will jump over the current byte and check the next one
			testPulseOffset += 2;
		}

		String errorMessage = "MBX_RHS_ExpansionModuleConfigurationManager, clearTestPulseForInput for input " + esi + " but there was no test pulse set for this input";
		hardwareModuleManager.getTableManager().setMessage(errorMessage);
		logger.error(MarkerFactory.getMarker("PILZ_FATAL"), errorMessage);
		assert false;
		return false;
	}

	@Override
	public byte getTestPulseForInput(byte inputOffset)
	{
		byte testPulse = 0;

		byte[] configurationData = this.getConfigurationData();

		int testPulseOffset = this.getFirstTestPulseOffset();

		byte noOfTPBytes = getNumberOfTestPulses();

		if (inputOffset >= 8)
		{
			inputOffset -= 8;
		} else
		{
			testPulseOffset++;
		}

		for (; testPulse < noOfTPBytes; testPulse++)
		{
			if (ByteStreamUtils.isBitSet(configurationData[testPulseOffset], inputOffset))
			{
				// The index of the first test pulse with the input's bit is returned; -1 means
				// none.
				return testPulse;
			}

			testPulseOffset += 2;
		}

		// Return a sentinel value in case there is nothing to be found
		return (byte) -1;
	}

	@Override
	public List<String> getInputsForTestPulse(byte testPulse)
	{
		byte[] configurationData = this.getConfigurationData();

		List<String> inputs = new ArrayList<>();

		int testPulseOffset = this.getFirstTestPulseOffset() + (testPulse * 2);
		byte numberOfFeedbackInputs = 16;
		byte pnozPosition = MBXHardwareConfiguration.toRHSModuleIndex(getModulePositionWrapper().getPosition());

		for (byte esi = 0; esi < numberOfFeedbackInputs; esi++)
		{
			// X0-X7 are kept in the second byte, X8-X15 in the first byte
			if (esi < 8)
			{
				if (ByteStreamUtils.isBitSet(configurationData[testPulseOffset + 1], esi))
				{
					// byteToIO gets the full input number 0-15, not the bit index within the byte.
					String ioName = getHardwareModuleManager().getTableManager().byteToIO(pnozPosition, esi);
					inputs.add(ioName);
				}
			} else
			{
				if (ByteStreamUtils.isBitSet(configurationData[testPulseOffset], (byte) (esi - 8)))
				{
					String ioName = getHardwareModuleManager().getTableManager().byteToIO(pnozPosition, esi);
					inputs.add(ioName);
				}
			}
		}

		return inputs;
	}

	/**
	 * The inputs for the Expansion module may only have corresponding test pulses if there are blocks on the workspace that consume these inputs.
	 */
	public boolean verifyTestPulseIOConsistency(byte position, List<TableBlock2> foundBlocks)
	{
		// This is a copy of the used prefix, and it is empty when no configuration bytes are used.
		byte[] configurationData = getConfigurationByteStream(true);
		byte numberOfTestPulses = getNumberOfTestPulses();

		//No test pulse bytes.
		if (configurationData.length == 0)
		{
			return true;
		}

		List<Byte> inputsFromBlocksAndExpansionModules = new ArrayList<>();
		int testPulseOffset = getFirstTestPulseOffset();

		/*Check the Test Pulse Bytes whether there are configured test pulses in the table*/
		for (int find = testPulseOffset; find < testPulseOffset + numberOfTestPulses * 2; find++)
		{
			if ((configurationData[find]) != 0)
			{
				inputsFromBlocksAndExpansionModules = getHardwareModuleManager().getTableManager().getBlockManager().getIOsFromInputCopyModulesAndFunctionBlocks(position, foundBlocks);
				break; /* One test pulse is enough, do not continue searching! */
			}
		}

		if (!inputsFromBlocksAndExpansionModules.isEmpty())
		{
			for (int tpByte = 0; tpByte < numberOfTestPulses; tpByte++)
			{
				byte numberOfFeedbackInputs = 16;

				for (byte esi = 0; esi < numberOfFeedbackInputs; esi++)
				{

					/* Checking Test Pulses for Inputs X7-X0 and X15-X8 */
					if (esi < 8)
					{
						if (ByteStreamUtils.isBitSet(configurationData[testPulseOffset + 1], esi))
						{
							if (!inputsFromBlocksAndExpansionModules.contains(esi))
							{
								String errorMessage = "[MBX_RHS_ExpansionModuleConfigurationManager:] VerifyConsistency Test Pulse" + tpByte + " is assigned to input " + esi + " but this input is not valid!.";
								hardwareModuleManager.getTableManager().setMessage(errorMessage);
								logger.error(MarkerFactory.getMarker("PILZ_FATAL"), errorMessage);
								assert false;
								return false;
							}
						}
					} else
					{
						if (ByteStreamUtils.isBitSet(configurationData[testPulseOffset], (byte) (esi - 8)))
						{
							if (!inputsFromBlocksAndExpansionModules.contains(esi))
							{
								String errorMessage = "[MBX_RHS_ExpansionModuleConfigurationManager:] For peripheral module:verifyConsistency Test Pulse for input " + esi + " is not valid.";
								hardwareModuleManager.getTableManager().setMessage(errorMessage);
								logger.error(MarkerFactory.getMarker("PILZ_FATAL"), errorMessage);
								assert false;
								return false;
							}
						}
					}

				}
				testPulseOffset += 2; /* Increase Bitmask for next test pulse */
			}
		}
		return true;
	}

	@Override
	public boolean verifyFilterTimeConsistency(byte position, List<TableBlock2> foundBlocks)
	{
		HardwareModule2 module = getHardwareModuleManager().getModuleAtPosition(position, ModuleCategory.RIGHT_HAND_SIDE);

		if ((module != null) && ModuleFilters.anyMatch3(ImmutableList.of(module), ModuleFilters.isFeedbackModuleType))
		{
			byte[] configurationData = getConfigurationData();

			//No configuration data.
			if (configurationData.length == 0)
			{
				return true;
			}
			int filterTimeOffset = getFirstFilterTimeOffset();
			List<Byte> functionableBlockAndExpansionModuleIO = new ArrayList<>();
			List<Byte> filteredInputOffsetList = new ArrayList<>();

			/*Inputs X0 to X7 in expansion module*/
			for (byte esi = 0; esi < 8; esi++)
			{
				// Only positive values count as a configured filter time, so 0 and the sentinels
				// -1 and -2 are ignored.
				if (configurationData[filterTimeOffset + esi] > 0)
				{
					filteredInputOffsetList.add(esi);
				}
			}

			/*Collect the inputs used by the blocks on the workspace*/
			if (foundBlocks != null)
			{
				// With null blocks the IO list stays empty, so any configured filter time makes
				// the check fail.
				if (!filteredInputOffsetList.isEmpty())
				{
					functionableBlockAndExpansionModuleIO = getHardwareModuleManager().getTableManager().getBlockManager().getIOsFromInputCopyModulesAndFunctionBlocks(position, foundBlocks);
				}
			}
			if (!filteredInputOffsetList.isEmpty())
			{
				if (functionableBlockAndExpansionModuleIO.isEmpty())
				{
					String errorMessage = " [MBX_RHS_ExpansionModuleConfigurationManager:] VerifyConsistency There are filter times for inputs in config data with no corresponding blocks on workspace...inputs are " + filteredInputOffsetList;
					hardwareModuleManager.getTableManager().setMessage(errorMessage);
					logger.error(MarkerFactory.getMarker("PILZ_FATAL"), errorMessage);
					assert false;

					return false;
				}
				for (byte inputWithFilterTime : filteredInputOffsetList)
				{
					boolean found = functionableBlockAndExpansionModuleIO.contains(inputWithFilterTime);

					if (!found)
					{
						String errorMessage = "[MBX_RHS_ExpansionModuleConfigurationManager:] VerifyConsistency Input " + inputWithFilterTime + " has filter time set in config data but  there is no corresponding block using this input!";
						hardwareModuleManager.getTableManager().setMessage(errorMessage);
						logger.error(MarkerFactory.getMarker("PILZ_FATAL"), errorMessage);
						assert false;
						return false;
					}
				}
			}
		}
		return true;
	}

	@Override
	public boolean setInputFilterTime(byte offset, int ms)
	{
		// The sentinel values -1 and -2 are stored as they are
		final int internalValue = ms == -1 || ms == -2 ? ms : ms / 100;

		byte[] configurationData = this.getConfigurationData();
		configurationData[getFirstFilterTimeOffset() + offset] = (byte) internalValue;

		return true;
	}

	@Override
	public int getInputFilterTime(byte offset)
	{
		byte[] configurationData = this.getConfigurationData();
		// Make sure sentinel values are preserved
		int daValue = configurationData[getFirstFilterTimeOffset() + offset];

		// A stored -1 or -2 is returned unscaled, so those sentinels round-trip through
		// setInputFilterTime.
		if (daValue != -1 && daValue != -2)
		{
			daValue *= 100;
		}

		return daValue;
	}

	@Override
	public boolean verifyOutputWireBreakDetectionConsistency(HardwareModule2 module, List<TableBlock2> foundBlocks)
	{
		if ((module != null) && ModuleFilters.anyMatch3(ImmutableList.of(module), ModuleFilters.isFeedbackModuleType))
		{
			byte[] configurationData = getConfigurationData();

			// No configurationdata
			if (configurationData.length == 0)
			{
				return true;
			}
			int wirebreakOffset = getFirstWireBreakOffset();

			// Only blocks that both drive outputs and carry a wire break flag can back a wire
			// break setting.
			List<TableBlock2> relevantBlocks = foundBlocks.stream().filter(block -> (block instanceof WireBreakDetectable) && (block instanceof OutputProvider)).collect(Collectors.toList());

			Multimap<TableBlock2, Byte> blockToIOMap = ArrayListMultimap.create();

			for (TableBlock2 block : relevantBlocks)
			{
				OutputProvider provider = (OutputProvider) block;

				blockToIOMap.putAll(block, provider.getOutputs().stream().filter(ioName ->
				{
					String equipmentID = hardwareModuleManager.getSymbolicAddressFromIO(ioName);
					HardwareModuleInfo foundInfo = hardwareModuleManager.getModuleFromEquipmentId(equipmentID);
					// This compares references, so only outputs whose module resolves to this same
					// position wrapper object are kept.
					return module.getModulePositionWrapper() == foundInfo.getModulePositionWrapper();
				}).map(ioName -> new Byte((byte) MPNOZUtil.extractIONumberFromString(ioName))).sorted().collect(Collectors.toList()));
			}

			// When no relevant block drives an output of this module, nothing is checked and the
			// method returns true.
			if (!blockToIOMap.isEmpty())
			{
				for (byte outputOffset = 0; outputOffset < 2; outputOffset++)
				{
					byte configuredWireBreakValue = configurationData[wirebreakOffset + outputOffset];

					/* If wire break detection is used... */
					if (!(configuredWireBreakValue == WireBreakSetting.WIREBREAK_UNUSED.value()))
					{
						//Search if there a block using this output
						boolean found = blockToIOMap.containsValue(outputOffset);

						if (!found)
						{
							String errorMessage = "[MBX_RHS_ExpansionModuleConfigurationManager:] VerifyConsistency Output " + outputOffset + " has wire break detection used but  there is no corresponding block using this output!";
							hardwareModuleManager.getTableManager().setMessage(errorMessage);
							logger.error(MarkerFactory.getMarker("PILZ_FATAL"), errorMessage);
							assert false;
							return false;
						} else
						{
							for (Map.Entry<TableBlock2, Byte> entry : blockToIOMap.entries())
							{
								boolean configWireBreakValPFC = ((WireBreakDetectable) entry.getKey()).withWireBreakDetection();

								if (entry.getValue() == outputOffset)
								{
									if ((configuredWireBreakValue == WireBreakSetting.WIREBREAK_ON.value()) && (!configWireBreakValPFC))
									{
										String errorMessage = "[MBX_RHS_ExpansionModuleConfigurationManager:] VerifyConsistency Output " + outputOffset + " has wire break detection = " + configuredWireBreakValue + " but  " +
												"the corresponding block using this output has wire break = " + configWireBreakValPFC;
										hardwareModuleManager.getTableManager().setMessage(errorMessage);
										logger.error(MarkerFactory.getMarker("PILZ_FATAL"), errorMessage);
										assert false;
										return false;
									}

									if ((configuredWireBreakValue == WireBreakSetting.WIREBREAK_OFF.value()) && (configWireBreakValPFC))
									{
										String errorMessage = "[MBX_RHS_ExpansionModuleConfigurationManager:] VerifyConsistency Output " + outputOffset + " has wire break detection = " + configuredWireBreakValue + " but  " +
												"the corresponding block using this output has wire break = " + configWireBreakValPFC;
										hardwareModuleManager.getTableManager().setMessage(errorMessage);
										logger.error(MarkerFactory.getMarker("PILZ_FATAL"), errorMessage);
										assert false;
										return false;
									}
								}
							}
						}
					}
				}
			}
		}
		return true;
	}

	@Override
	public boolean setWireBreakForOutput(byte outputOffset, WireBreakSetting wireBreak)
	{
		logger.trace("Setting WireBreak for output[" + outputOffset + "] to " + wireBreak);

		byte[] configurationData = this.getConfigurationData();

		// Only outputs 0 and 1 have a wire break byte in the layout.
		configurationData[getFirstWireBreakOffset() + outputOffset] = wireBreak.value();

		logger.trace(new HexDumpFormatter(configurationData).withTitle("Module IO Config Table").asByteFormat());
		return true;
	}

	@Override
	public boolean isWireBreakDetectionSetForOutput(byte outputOffset)
	{
		byte[] configurationData = getConfigurationData();

		// Any setting other than on, including unused, reads as false.
		return configurationData[getFirstWireBreakOffset() + outputOffset] == WireBreakSetting.WIREBREAK_ON.value();
	}

	@Override
	public boolean verifyConfigurationConsistency(HardwareModule2 module)
	{
		List<TableBlock2> blocks = this.hardwareModuleManager.getTableManager().getBlocks();
		boolean verifyTP = this.verifyTestPulseIOConsistency(module.getRelativePosition(), blocks);

		// Only the 0xE5 layout written by createDefaultConfigurationData carries filter time and
		// wire break bytes, so the other checks run only for it. The test pulse check always runs
		// first.
		if (module.getHardwareByte() == (byte) 0xE5)
		{
			return verifyTP && this.verifyFilterTimeConsistency(module.getRelativePosition(), blocks) && this.verifyOutputWireBreakDetectionConsistency(module, blocks);
		} else
		{
			return verifyTP;
		}
	}

}
