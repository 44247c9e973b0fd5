package com.dravera.ie.mpnoz.hardware;
import com.dravera.ie.common.util.dconverter.DataConverter;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.common.ByteArray2Pool;
import com.dravera.ie.mpnoz.common.ByteArray2Wrapper;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.motioncontrolblock.MotionControlDataValidator;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.core.program.blocks.SpeedMonitorBlock;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.fileformat2.AbstractVersionManager;
import com.dravera.ie.mpnoz.fileformat2.ModuleFamily;
import com.dravera.ie.mpnoz.fileformat2.SpeedMonitorCodec;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * Speed monitor configuration for two axes, 22 bytes each (44 in all). Axis one uses bytes 0-21
 * and axis two uses bytes 22-43. Within each block, relative to its start: +1 is the axis number,
 * +2 the sensor type (-1 = not configured), +3 the hysteresis, +4..+19 eight two-byte frequency
 * slots, and +20..+21 the standstill frequency.
 */
class SpeedMonitorConfiguration  extends RightHandSideConfiguration implements AxisConfiguration
{
	private static final long serialVersionUID = 5728402914203327847L;

	public SpeedMonitorConfiguration(HardwareConfigManager manager, byte[] bytes, int position)
	{
		super(manager, bytes, position);
		// Sensor types at bytes 2 and 24 are held decoded in memory. restoreHardwareAndSensorData
		// encodes them again whenever a byte stream is produced.
		byte[] moduleConfigurationData = getConfigurationData();
		moduleConfigurationData[2] = SpeedMonitorCodec.decodeType(moduleConfigurationData[2]);
		moduleConfigurationData[24] = SpeedMonitorCodec.decodeType(moduleConfigurationData[24]);
	}
	
	@Override
	public byte[] createDefaultConfigurationData()
	{
		// Pooled two-byte buffer; it must be handed back by clearing _isInUse once the stream is
		// built.
		ByteArray2Wrapper freeBytes = ByteArray2Pool.getNewFreeBytes();
		ByteArrayOutputStream configurationStream = new ByteArrayOutputStream();
		byte[] defaultEncodedFrequency = new byte[]
		{(byte)2, (byte)0};
		short temp = -1;
		// A short of -1 is 0xFFFF, so both buffer bytes are -1 whatever the byte order; this marks
		// a frequency slot as unused.
		ByteStreamUtils.writeShort(temp, freeBytes._bytes);
		// Written at bytes 20-21 (and 42-43), which the standstill getters read back as the
		// standstill frequency.
		byte[] defaultInputsCount = new byte[] {1, 0};

		
		/********************************************************************************
		 ** Create axis 1 configuration 
		 *********************************************************************************/
		
		configurationStream.write((byte)-120);		
		
		// second byte is the axis number 0
		configurationStream.write((byte)0);
		
		// third byte is the sensor type, -1 means not configured
		configurationStream.write((byte)-1);
		
		// fourth byte is default hysteresis length
		configurationStream.write((byte)0);
		
		// input frequencies
		configurationStream.write(defaultEncodedFrequency, 0, defaultEncodedFrequency.length);
		// Seven unused pairs (index 2 to 8) fill slots 2-8, bytes 6-19, after the first frequency
		// at bytes 4-5.
		for (int index = 2; index <= 8; index++)
		{
			configurationStream.write(freeBytes._bytes, 0, 2);
		}
		configurationStream.write(defaultInputsCount, 0, defaultInputsCount.length);
		
		/********************************************************************************************************
		** Create axis 2 configuration 
		**********************************************************************************************************/

		// similar to axis 1 we have -120
		configurationStream.write((byte)-120);		
		
		// the second byte is the axis number 1
		configurationStream.write((byte)1);
		
		// third byte is the sensor type, -1 means not configured
		configurationStream.write((byte)-1);
		
		// fourth byte is default hysteresis length
		configurationStream.write((byte)0);
		
		// input frequencies
		configurationStream.write(defaultEncodedFrequency, 0, defaultEncodedFrequency.length);
		for (int index = 2; index <= 8; index++)
		{
			configurationStream.write(freeBytes._bytes, 0, 2);
		}
		configurationStream.write(defaultInputsCount, 0, defaultInputsCount.length);
		
		freeBytes._isInUse = false;
		return configurationStream.toByteArray();
	}
	
	
	@Override
	public boolean isAxisOneConfigured()
	{
		// -1 is the "not configured" sensor type written by the defaults and by resetAxisOneData.
		boolean configured = getAxisOneSensorType() != -1;
		return configured;
	}

	/**
	 * This method checks whether the axis 2 of the speed monitor module has been configured or not.
	 */
	@Override
	public boolean isAxisTwoConfigured()
	{
		boolean configured = getAxisTwoSensorType() != -1;
		return configured;
	}

	/**
	 * This method returns the set input frequencies of axis one.  The array is always 8 elements large and the 
	 * configured elements are read from the local configuration data.  Unused elements in the array have a value of -1
	 * 
	 * @return the set frequencies of axis one
	 */
	@Override
	public int[] getAxisOneInputFrequencies()
	{
		// axis one input frequencies are Byte 4 to 19
		// axis one standstill frequency is Byte 20-21
		return getInputFrequencies(4);
	}

	/**
	 * This method returns the standstill frequency which was set for axis one.
	 * 
	 * @return the set standstill frequency of axis one
	 */
	@Override
	public int getAxisOneStandstillFrequency()
	{
		byte[] ref_configurationData = getConfigurationData();
		int encodedFrequency = 1;
		encodedFrequency = DataConverter.assembleWord(ref_configurationData[20], ref_configurationData[21]);
		int decodedFrequency = ConfigurationFactory.applyExponent(ref_configurationData[20], ref_configurationData[21]);
		return decodedFrequency;
	}

	/**
	 * This method sets the input frequencies of axis one.  All the elements related to
	 * the inputs and frequencies are depending on whether the flag useDefaultFrequencies is true or false.
	 * 	
	 * @param useDefaultFrequencies
	 * 			if true then the frequencies set on the hardware is independent to the input frequencies given as parameters to this function
	 * @param inputFrequencies
	 * 			the input frequencies of the inputs of the axis.  This parameter is only relevant if the
	 * 			flag useDefaultFrequencies is set to false.
	 */
	@Override
	public void setAxisOneInputFrequencies(boolean useDefaultFrequencies, byte inputDeviceType, int[] inputFrequencies)
	{
		setInputFrequencies(useDefaultFrequencies, inputDeviceType, inputFrequencies, 4, 0);
	}
	
	/**
	 * This method sets the input frequencies of axis one.  All the elements related to
	 * the inputs and frequencies are depending on whether the flag useDefaultFrequencies is true or false.
	 * 
	 * The difference with this variant is that the method expects an additional parameter firstIndex. This parameter is
	 * used to determine which item in the inputFrequencies is to be set as the first monitored input
	 * 
	 * @param useDefaultFrequencies
	 * 			if true then the frequencies set on the hardware is independent to the input frequencies given as parameters to this function
	 * @param inputFrequencies
	 * 			the input frequencies of the inputs of the axis.  This parameter is only relevant if the
	 * 			flag useDefaultFrequencies is set to false.
	 * @param firstIndex
	 * 			the index of the array where the monitored frequencies should start.
	 */
	@Override
	public void setAxisOneInputFrequencies(boolean useDefaultFrequencies, byte inputDeviceType, int[] inputFrequencies, int firstIndex)
	{
		setInputFrequencies(useDefaultFrequencies, inputDeviceType, inputFrequencies, 4, firstIndex);
	}

	/**
	 * This method sets the standstill frequency for axis one.  The value will be encoded before it is stored.
	 * 
	 * @param value
	 */
	@Override
	public void setAxisOneStandstillFrequency(int value)
	{
		byte[] ref_configurationData = getConfigurationData();
		byte[] encodedFrequencyArray = ConfigurationFactory.encodeExponentPair(value);
		// If encoding yields null or an empty array the stored bytes stay unchanged; a non-empty
		// result must hold at least two bytes.
		if (encodedFrequencyArray != null && encodedFrequencyArray.length > 0)
		{
			// standstill frequency starts from Byte 20 to 21
			ref_configurationData[20] = encodedFrequencyArray[0];
			ref_configurationData[21] = encodedFrequencyArray[1];
		}		
	}

	/**
	 * This method returns the set input frequencies of axis two.  The array is always 8 elements large and the 
	 * configured elements are read from the local configuration data.  Unused elements in the array have a value of -1
	 * 
	 * @return the set frequencies of axis two
	 */
	@Override
	public int[] getAxisTwoInputFrequencies()
	{
		// axis two input frequencies are Byte 26 to 41
		// axis two standstill frequency is Byte 42-43
		return getInputFrequencies(26);
	}

	/**
	 * This method returns the standstill frequency which was set for axis two.
	 * 
	 * @return the set standstill frequency of axis two
	 */
	@Override
	public int getAxisTwoStandstillFrequency()
	{
		byte[] ref_configurationData = getConfigurationData();
		int encodedFrequency = 1;
		encodedFrequency = DataConverter.assembleWord(ref_configurationData[42], ref_configurationData[43]);
		int decodedFrequency = ConfigurationFactory.applyExponent(ref_configurationData[42], ref_configurationData[43]);
		return decodedFrequency;
	}

	/**
	 * This method sets the input frequencies of axis two.  All the elements related to
	 * the inputs and frequencies are depending on whether the flag useDefaultFrequencies is true or false.
	 * 	
	 * @param useDefaultFrequencies
	 * 			if true then the frequencies set on the hardware is independent to the input frequencies given as parameters to this function
	 * @param inputFrequencies
	 * 			the input frequencies of the inputs of the axis.  This parameter is only relevant if the
	 * 			flag useDefaultFrequencies is set to false.
	 */
	@Override
	public void setAxisTwoInputFrequencies(boolean useDefaultFrequencies, byte inputDeviceType, int[] inputFrequencies)
	{
		setInputFrequencies(useDefaultFrequencies, inputDeviceType, inputFrequencies, 26, 0);
	}
	
	/**
	 * This method sets the input frequencies of axis two.  All the elements related to
	 * the inputs and frequencies are depending on whether the flag useDefaultFrequencies is true or false.
	 * 
	 * The difference with this variant is that the method expects an additional parameter firstIndex. This parameter is
	 * used to determine which item in the inputFrequencies is to be set as the first monitored input
	 * 
	 * @param useDefaultFrequencies
	 * 			if true then the frequencies set on the hardware is independent to the input frequencies given as parameters to this function
	 * @param inputFrequencies
	 * 			the input frequencies of the inputs of the axis.  This parameter is only relevant if the
	 * 			flag useDefaultFrequencies is set to false.
	 * @param firstIndex
	 * 			the index of the array where the monitored frequencies should start.
	 */
	@Override
	public void setAxisTwoInputFrequencies(boolean useDefaultFrequencies, byte inputDeviceType, int[] inputFrequencies, int firstIndex)
	{
		setInputFrequencies(useDefaultFrequencies, inputDeviceType, inputFrequencies, 26, firstIndex);
	}

	/**
	 * This method sets the standstill frequency for axis two.  The value will be encoded before it is stored.
	 * 
	 * @param value
	 */
	@Override
	public void setAxisTwoStandstillFrequency(int value)
	{
		byte[] ref_configurationData = getConfigurationData();
		byte[] encodedFrequencyArray = ConfigurationFactory.encodeExponentPair(value);
		if (encodedFrequencyArray != null && encodedFrequencyArray.length > 0)
		{
			// standstill frequency starts from Byte 42 to 43
			ref_configurationData[42] = encodedFrequencyArray[0];
			ref_configurationData[43] = encodedFrequencyArray[1];
		}		
	}
	
	@Override
	public byte getAxisOneSensorType()
	{
		// Offset 2 must stay in step with getAxisOneSensorTypeIndex, the constructor and
		// restoreHardwareAndSensorData.
		return getConfigurationData()[2];
	}
	
	@Override
	public void setAxisOneSensorType(byte type)
	{
		moduleConfigurationData[2] = type;
	}
	
	@Override
	public byte getAxisTwoSensorType()
	{
		return getConfigurationData()[24];
	}

	@Override
	public void setAxisTwoSensorType(byte type)
	{
		moduleConfigurationData[24] = type;
	}
	
	
	/**
	 * This method returns the set input frequencies starting at the given offset.  The array is always 8 elements large and the 
	 * configured elements are read from the local configuration data.  Unused elements in the array have a value of -1
	 * 
	 * @param startIndex the offset of the first input frequency
	 * @return the set frequencies
	 */
	private int[] getInputFrequencies(int startIndex)
	{
		int[] inputFrequencies = new int[8];
		int decodedFrequency;
		byte[] ref_configurationData = getConfigurationData();
		int encodedFrequency = DataConverter.assembleWord(ref_configurationData[startIndex], ref_configurationData[startIndex+1]);
		// The first slot is always decoded, even when it holds -1; only slots 2-8 keep -1 as the
		// "unused" marker.
		decodedFrequency = ConfigurationFactory.applyExponent(ref_configurationData[startIndex], ref_configurationData[startIndex+1]);
		inputFrequencies[0] = decodedFrequency;
		startIndex += 2;
		
		for (int index=1; index< inputFrequencies.length; index++)
		{
			encodedFrequency = DataConverter.assembleWord(ref_configurationData[startIndex], ref_configurationData[startIndex+1]);
			// An all -1 pair reads as -1 and is returned as is rather than decoded.
			if (encodedFrequency != -1)
			{
				decodedFrequency = ConfigurationFactory.applyExponent(ref_configurationData[startIndex], ref_configurationData[startIndex+1]);
			}
			else
			{
				decodedFrequency = encodedFrequency;
			}
			inputFrequencies[index] = decodedFrequency;
			startIndex += 2;
		}
		return inputFrequencies;
	}

	/**
	 * This method sets the input frequencies starting at the given offset.  All the elements related to
	 * the inputs and frequencies are depending on whether the flag useDefaultFrequencies is true or false.
	 * 	
	 * @param useDefaultFrequencies
	 * 			if true then the frequencies set on the hardware is independent to the input frequencies given as parameters to this function
	 * @param inputFrequencies
	 *            the input frequencies of the inputs of the axis. This
	 *            parameter is only relevant if the flag useDefaultFrequencies
	 *            is set to false.
	 * @param startOffset
	 *            the offset at which the frequency settings should begin
	 * @param firstIndex
	 *            in case the user wants to ignore the first values in the
	 *            array, this variable can be used to set it.
	 */
	private void setInputFrequencies(boolean useDefaultFrequencies, byte inputDeviceType, int[] inputFrequencies, int startOffset, int firstIndex)
	{
		byte[] ref_configurationData = getConfigurationData();
		// Every exit path must release this pooled buffer by clearing _isInUse.
		ByteArray2Wrapper freeBytes = ByteArray2Pool.getNewFreeBytes();
		short temp = -1;
		ByteStreamUtils.writeShort(temp, freeBytes._bytes);

		int startIndex = startOffset;
		byte[] temp_bytes = null;

		// A null or empty array leaves the configuration untouched.
		if (inputFrequencies == null || inputFrequencies.length == 0)
		{
			// nothing to do
			freeBytes._isInUse = false;
			return;			
		}
		else if (useDefaultFrequencies)
		{
			// Device types other than 0 and 2 get a fixed first frequency of 30000; types 0 and 2
			// get the encoder limit times 10.
			if (inputDeviceType != 0 && inputDeviceType != 2)
			{
				int maxIncFrequency = 30000;
				byte[] temp_array = ConfigurationFactory.encodeExponentPair(maxIncFrequency);
				ref_configurationData[startIndex] = temp_array[0];
				ref_configurationData[startIndex+1] = temp_array[1];
			}
			else
			{
				int maxIncFrequency = MotionControlDataValidator.getMaxIncrementalEncoderFrequency(getHardwareModuleManager().isSpeedMonitorHTLModule(getModulePositionWrapper().getPosition()));
				// Stored tenfold; checkSpeedMonitorConsistency divides frequencies[0] by 10 before
				// comparing it with the same limit.
				byte[] temp_array = ConfigurationFactory.encodeExponentPair(maxIncFrequency * 10);
				ref_configurationData[startIndex] = temp_array[0];
				ref_configurationData[startIndex+1] = temp_array[1];
			}
			freeBytes._isInUse = false;
		}
		else
		{
			temp_bytes = ConfigurationFactory.encodeExponentPair(inputFrequencies[firstIndex]);
			ref_configurationData[startIndex] = temp_bytes[0];
			ref_configurationData[startIndex+1] = temp_bytes[1];
		}
		startIndex += 2;
		// Writes one pair for each element after firstIndex. With an 8-element array and
		// firstIndex 0 that is 7 pairs (bytes 6-19 for axis one), so length minus firstIndex must
		// not exceed 8 or the standstill bytes get overwritten.
		for (int index=firstIndex+1; index< inputFrequencies.length; index++)
		{
			if (useDefaultFrequencies)
			{
				ref_configurationData[startIndex] = -1;
				ref_configurationData[startIndex+1] = -1;
			}
			else
			{
				if (inputFrequencies[index] == -1)
				{
					inputFrequencies[index] = -1;
				}
				// A -1 entry clears the slot to the unused marker, but only when the slot does not
				// already decode to -1.
				if (inputFrequencies[index] != -1)
				{
					temp_bytes = ConfigurationFactory.encodeExponentPair(inputFrequencies[index]);
					ref_configurationData[startIndex] = temp_bytes[0];
					ref_configurationData[startIndex+1] = temp_bytes[1];
				}
				else
				{
					int decodedFrequency = ConfigurationFactory.applyExponent(ref_configurationData[startIndex], ref_configurationData[startIndex+1]);
					if (decodedFrequency != -1)
					{
						ref_configurationData[startIndex] = freeBytes._bytes[0];
						ref_configurationData[startIndex+1] = freeBytes._bytes[1];
					}
				}
			}
			startIndex += 2;
		}
		freeBytes._isInUse = false;
	}


	@Override
	public void resetAxisOneData()
	{
		int startIndex = 0;
		byte[] ref_configurationData = getConfigurationData();
		// Marks axis one as not configured, with hysteresis 0 and first frequency 20.
		ref_configurationData[2] = -1;
		ref_configurationData[3] = 0;
		byte[] temp_array = ConfigurationFactory.encodeExponentPair(20);
		ByteArray2Wrapper freeBytes = ByteArray2Pool.getNewFreeBytes();
		ByteStreamUtils.writeShort((short) -1, freeBytes._bytes);
		byte[] finalArray = ConfigurationFactory.encodeExponentPair(10);

		ref_configurationData[4] = temp_array[0];
		ref_configurationData[5] = temp_array[1];
		startIndex += 6;
		// Eight pairs starting at byte 6 also cover bytes 20-21, so the standstill value must be
		// written after this loop.
		for (int index = 0; index < 8; index++)
		{
			ref_configurationData[startIndex] = freeBytes._bytes[0];
			ref_configurationData[startIndex+1] = freeBytes._bytes[1];
			startIndex += 2;
		}
		// standstill frequency starts from Byte 20 to 21
		ref_configurationData[20] = finalArray[0];
		ref_configurationData[21] = finalArray[1];
		freeBytes._isInUse = false;
	}
	
	@Override
	public void resetAxisTwoData()
	{
		int startIndex = 0;
		byte[] ref_configurationData = getConfigurationData();
		ref_configurationData[24] = -1;
		ref_configurationData[25] = 0;
		byte[] temp_array = ConfigurationFactory.encodeExponentPair(20);
		ByteArray2Wrapper freeBytes = ByteArray2Pool.getNewFreeBytes();
		ByteStreamUtils.writeShort((short) -1, freeBytes._bytes);
		byte[] finalArray = ConfigurationFactory.encodeExponentPair(10);

		ref_configurationData[26] = temp_array[0];
		ref_configurationData[27] = temp_array[1];
		// Axis two's slots 2-8 start at byte 28; this loop likewise reaches bytes 42-43 before the
		// standstill value is set.
		startIndex += 28;
		for (int index = 0; index < 8; index++)
		{
			ref_configurationData[startIndex] = freeBytes._bytes[0];
			ref_configurationData[startIndex+1] = freeBytes._bytes[1];
			startIndex += 2;
		}
		// standstill frequency starts from Byte 42 to 43
		ref_configurationData[42] = finalArray[0];
		ref_configurationData[43] = finalArray[1];
		freeBytes._isInUse = false;
	}

	@Override
	public boolean checkSpeedMonitorConsistency()
	{
		boolean configurationConsistent = true;
		List speedMonitorList = getHardwareModuleManager().getTableManager().getSpeedMonitorBlocks();
		int[] frequencies;
		int num = 0;
		int maxIncFrequency;
		int inputDeviceType = 0;
		for (SpeedMonitorBlock element : (List<SpeedMonitorBlock>) speedMonitorList)
		{
			// Depends only on this module's position, so it has the same value for every block in
			// the list.
			boolean isSMDModule = getHardwareModuleManager().isSpeedMonitorHTLModule(getModulePositionWrapper().getPosition());
			// we are only interested in checking the consistency of this module.
			if (element.getHWPositionWrappper().getPosition() == getModulePositionWrapper().getPosition())
			{
				if (element.getAxis() == 0)
				{
					inputDeviceType = element.getInputDeviceType();
					frequencies = getAxisOneInputFrequencies();
				}
				else
				{
					inputDeviceType = element.getInputDeviceType();
					frequencies = getAxisTwoInputFrequencies();
				}		
				num = element.getNumInputs();
				
				for (byte index=0; index < num; index++)
				{
					if (!element.isInputAvailable(index))
					{
						if (index == 0)
						{
							// check if there is a need to adjust maximum frequency
							if (inputDeviceType != 0 && inputDeviceType != 2)
							{
								maxIncFrequency = 3000;
							}
							else
							{
								maxIncFrequency = MotionControlDataValidator.getMaxIncrementalEncoderFrequency(isSMDModule);
							}
							// frequencies[0] holds ten times the value, e.g. a stored 30000 gives
							// 3000 for the fixed-limit device types.
							if (!checkFrequency1ValueConsistency(element, maxIncFrequency, (frequencies[0] / 10)))
							{
								System.out.println("returning false#1");
								getHardwareModuleManager().getTableManager().setMessage("MotionControlError");
								com.dravera.ie.mpnoz.middleware.MiddlewareHolder.getMiddleware().getProject().setMessages(new String[] {"MotionControlError"}, 1, 1);
								// With assertions enabled (-ea) this throws AssertionError before
								// the return is reached.
								assert(false);

								return false;
							}
						}
						else
						{
							// The whole value is compared, so only the -1 marker passes as
							// unused.
							if (frequencies[index] != -1)
							{
								System.out.println("returning false#2");
								assert(false);

								return false;
							}
						}
					}
				}
			}
		}
		return configurationConsistent;
	}
	
	// frequency one value of the speed monitor module is dependent on whether stand still output is enabled or disabled
	private boolean checkFrequency1ValueConsistency(SpeedMonitorBlock block, int maxIncEnecoderFrequency, int frequency1)
	{
		// With standstill output enabled the first frequency must equal the encoder limit;
		// otherwise it must be 2. Because of the integer division by 10, a decoded 20 to 29 passes
		// this check.
		if (block.isStandStillOutputEnabled())
		{
			if (frequency1 != maxIncEnecoderFrequency)
			{
				return false;
			}
		}
		else
		{
			if (frequency1 != 2)
			{
				System.out.println("returning false2");
				return false;
			}
		}
		return true;
	}

	@Override
	public void print()
	{
		System.out.println("Axis 1: " + (isAxisOneConfigured() ?  " IS " : " ISN'T ") + "configured");
		System.out.println("Axis 2: " + (isAxisTwoConfigured() ?  " IS " : " ISN'T ") + "configured");
		System.out.println("Axis 1 Sensor Type: " + getAxisOneSensorType());
		System.out.println("Axis 2 Sensor Type: " + getAxisTwoSensorType());
		System.out.println("Axis One Standstill Frequency is: " + getAxisOneStandstillFrequency());
		System.out.println("Axis Two Standstill Frequency is: " + getAxisTwoStandstillFrequency());
		System.out.println("Axis 1 input frequencies are: ");
		int[] temp = getAxisOneInputFrequencies();
		for (int i = 0; i < temp.length; i++)
		{
			System.out.print(temp[i] + " ");
		}
		System.out.println();
		System.out.println("Axis 2 input frequencies are: ");
		temp = getAxisTwoInputFrequencies();
		for (int i = 0; i < temp.length; i++)
		{
			System.out.print(temp[i] + " ");
		}	
		System.out.println();
	}
	
	/**
	 * See {@link AxisConfiguration}
	 */
	@Override
	public byte[] getConfigurationByteStreamWithoutLevel3Parameters()
	{
		// Drops bytes 3-21 and 25-43 (19 + 19 = 38). For a 44-byte configuration this keeps 6
		// bytes: indexes 0, 1, 2, 22, 23, 24.
		byte[] dotsCfg_byteStream = new byte[lengthOfConfigurationBytesUsed-38];
		int writeIndex = 0;
		for(int i=0 ; i<lengthOfConfigurationBytesUsed ; i++)
		{
			if((3 <= i && i <= 21) || (25 <= i && i <= 43))
			{
				continue;
			}
			else
			{
				dotsCfg_byteStream[writeIndex++] = moduleConfigurationData[i];
			}
		}
		// true selects the compact layout, where axis two's sensor byte moves from 24 to index 5.
		restoreHardwareAndSensorData(dotsCfg_byteStream, true);
		
		if(dotsCfg_byteStream.length == 0)
		{
			return ByteStreamUtils.EMPTY_BYTES;
		}
		else
		{
			return dotsCfg_byteStream;
		}
	}
	
	/**
	 * See {@link AxisConfiguration}
	 */
	@Override
	public byte[] getConfigurationByteStreamWithLevel3ParametersOnly()
	{
		// Exactly the 38 bytes that getConfigurationByteStreamWithoutLevel3Parameters drops, in
		// ascending order.
		byte[] dotsCfg_byteStream = new byte[38];
		int writeIndex = 0;
		for(int i=0 ; i<lengthOfConfigurationBytesUsed ; i++)
		{
			if((3 <= i && i <= 21) || (25 <= i && i <= 43))
			{
				dotsCfg_byteStream[writeIndex++] = moduleConfigurationData[i];
			}
			else
			{
				continue;
			}
		}
		if(dotsCfg_byteStream.length == 0)
		{
			return ByteStreamUtils.EMPTY_BYTES;
		}
		else
		{
			return dotsCfg_byteStream;
		}
	}
	
	/*
	 * Encodes the sensor type of each axis of this module into the given array.
	 */
	public void restoreHardwareAndSensorData(byte[] destinationArrayToCompareWith, boolean v1Format)
	{
		// Overwrites the sensor-type bytes of the given array in place with codes built from the
		// matching block's motion and shaft-break flags. If there is no block manager, the array
		// is left unchanged.
		int hwVersion = hardwareModuleManager.getVersionFromPosition(getModulePositionWrapper());
			
		BlockWorkspace blockManager = getHardwareModuleManager().getTableManager().getBlockManager();
		if(blockManager != null)
		{
			for(SpeedMonitorBlock block : blockManager.getSpeedMonitorBlocks())
			{
				if(block.getHWPositionWrappper().getPosition() == getModulePositionWrapper().getPosition())
				{
					if(block.getAxis() == 0)
					{
						// Axis one's sensor byte is at index 2 in both the full and the compact
						// layout.
						destinationArrayToCompareWith[2] = 
							SpeedMonitorCodec.encodeCode(	getAxisOneSensorType(), 
																		block.isLeftMotionEnabled(), 					
																		block.isRightMotionEnabled(), 
																		block.isShaftBreakMonitoringEnabled(),
																		hwVersion);
					}
					else if(block.getAxis() == 1)
					{
						byte encryptedSetting =  SpeedMonitorCodec.encodeCode( getAxisTwoSensorType(), 
																														block.isLeftMotionEnabled(), 					
																														block.isRightMotionEnabled(), 
																														block.isShaftBreakMonitoringEnabled(),
																														hwVersion);
						if(v1Format)
						{
							destinationArrayToCompareWith[5] = encryptedSetting;
						}
						else
						{
							destinationArrayToCompareWith[24] = encryptedSetting;
						}
					}
				}
			}
		}
	}

	
	
	/* (non-Javadoc)
	 * @see AxisConfiguration#getConfigurationByteStream(boolean)
	 */
	@Override
	public byte[] getConfigurationByteStream(boolean isVersion1)
	{
		if(isVersion1)
		{
			byte[] dotsCfg_byteStream = new byte[lengthOfConfigurationBytesUsed];
			for(int index=0 ; index<dotsCfg_byteStream.length ; index++)
			{
				dotsCfg_byteStream[index] = moduleConfigurationData[index];
			}
			// The full copy keeps the original offsets, so axis two is encoded at index 24.
			restoreHardwareAndSensorData(dotsCfg_byteStream, false);
			if(dotsCfg_byteStream.length == 0)
			{
				return ByteStreamUtils.EMPTY_BYTES;
			}
			else
			{
				return dotsCfg_byteStream;
			}
		}
		else
		{
			return getConfigurationByteStreamWithoutLevel3Parameters();
		}
	}
	
	/**
	 * See {@link AxisConfiguration}
	 */
	@Override
	public void setAxisOneHysteresisValue(byte value)
	{
		byte[] ref_configurationData = getConfigurationData();
		ref_configurationData[3] = value;
	}
	
	/**
	 * See {@link AxisConfiguration}
	 */
	@Override
	public void setAxisTwoHysteresisValue(byte value)
	{
		byte[] ref_configurationData = getConfigurationData();
		ref_configurationData[25] = value;
	}
	
	/**
	 * See {@link AxisConfiguration}
	 */
	@Override
	public byte getAxisOneHysteresisValue()
	{
		return getConfigurationData()[3];
	}
	
	/**
	 * See {@link AxisConfiguration}
	 */
	@Override
	public byte getAxisTwoHysteresisValue()
	{
		return getConfigurationData()[25];
	}

	/**
	 * See {@link AxisConfiguration}
	 */
    @Override
    public void resetProximityValue(int position)
    {
    }
    
    /**
	 * See {@link AxisConfiguration}
	 */
    @Override
    public int getAxisOneProximityStandstill()
    {
    	// This module keeps no proximity standstill value; -1 is returned for both axes and the
    	// setters ignore input.
    	return -1;
    }
    
    /**
	 * See {@link AxisConfiguration}
	 */
    @Override
    public int getAxisTwoProximityStandstill()
    {
    	return -1;
    }
    
	/**
	 * See {@link AxisConfiguration}
	 */
    @Override
    public void setAxisOneProximityStandstill(int minimumFrequencyValue)
    {
    }
    
    /**
   	 * See {@link AxisConfiguration}
   	 */
    @Override
    public void setAxisTwoProximityStandstill(int minimumFrequencyValue)
    {
    }
    
    
    public int getSwitchOffTime()
    {
    	// Switch-off time is not part of this layout; it always reads as 0 and the setters store
    	// nothing.
    	return 0; 
    }
    
    public void setSwitchOffTime(int time)
    {
    }
    
	@Override
	public int getAxisOneSwitchOffTime()
	{
		return 0;
	}
	
	@Override
	public void setAxisOneSwitchOffTime(int time)
	{
	}

	@Override
	public int getAxisTwoSwitchOffTime()
	{
		return 0;
	}

	@Override
	public void setAxisTwoSwitchOffTime(int time)
	{
	}
	
	/* (non-Javadoc)
	 * @see AxisConfiguration#getAxisOneSensorTypeIndex()
	 */
	@Override
	public int getAxisOneSensorTypeIndex()
	{
		// Must match the offset used by get/setAxisOneSensorType.
		return 2;
	}

	/* (non-Javadoc)
	 * @see AxisConfiguration#getAxisTwoSensorTypeIndex()
	 */
	@Override
	public int getAxisTwoSensorTypeIndex()
	{
		return 24;
	}
	
	@Override
	public byte getConfigurationDataVersion()
	{	
		return 1;
	}

	@Override
	public boolean wasAxisOneShaftBreakOriginallyEnabled()
	{
		return false;
	}
	
	@Override
	public boolean wasAxisTwoShaftBreakOriginallyEnabled()
	{
		return false;
	}
	
	@Override
	public void setInactivation(byte values) {
		
	}

	@Override
	public boolean getInactivation(byte position) {
		return false;
	}


	@Override
	public byte[] getFreeBytesIndices() {
		// Callers must accept null here.
		return null;
	}


	/* (non-Javadoc)
	 * @see AxisConfiguration#convertToVersion(HardwareConfigManager, int, byte)
	 */
	@Override
	public AxisConfiguration convertToVersion(		HardwareConfigManager hardwareConfig, 
													int dataFileVersion, 
													byte modulePosition)
	{
		ModulePosition position = new ModulePosition(modulePosition, ModuleCategory.RIGHT_HAND_SIDE);
		AbstractVersionManager proposedVersionManager = (AbstractVersionManager) hardwareConfig.getHardwareModuleFromPosition(position)
				.getVersionInformationManager().getVersionManagerForVersion(dataFileVersion);
		// Data for the MS1P family keeps this layout, so the same instance is returned.
		if(proposedVersionManager.getSpeedMonitorType() == ModuleFamily.MS1P_FAMILY)
		{
			return this;
		}
		else
		{
			// Starts from the 58-byte V2 defaults and copies only the configured axes into them.
			SpeedMonitorV2Configuration result = new SpeedMonitorV2Configuration(hardwareConfig, new byte[58], modulePosition);
			result.setConfigurationDataBS(result.createDefaultConfigurationData());
			byte[] destinationArray = result.getRealConfigDataByteArray();
			if(isAxisOneConfigured())
			{
				destinationArray[6] = getAxisOneSensorType();
				destinationArray[7] = getAxisOneHysteresisValue();
				int frequencyPos = 8;
				
				// Copying stops at the first -1, including a -1 in slot one. Up to eight pairs for
				// axis one land in bytes 8-23.
				for (int eachOldFrequency : getAxisOneInputFrequencies())
				{
					if(eachOldFrequency == -1)
					{
						// -1 means no more frequencies.
						break;
					}
					else
					{
						byte[] encodedFrequency = ConfigurationFactory.encodeExponentPair(eachOldFrequency);
						destinationArray[frequencyPos++] = encodedFrequency[0];
						destinationArray[frequencyPos++] = encodedFrequency[1];
					}
				}
				
				byte[] encodedFrequency = ConfigurationFactory.encodeExponentPair(getAxisOneStandstillFrequency());
				destinationArray[24] = encodedFrequency[0];
				destinationArray[25] = encodedFrequency[1];
				// Bytes 26-27 (and 53-54 for axis two) take the inherited AXIS_DEFAULT_BYTES_X,
				// not a value from this configuration.
				destinationArray[26] = AXIS_DEFAULT_BYTES_X[0];
				destinationArray[27] = AXIS_DEFAULT_BYTES_X[1];
			}
			if(isAxisTwoConfigured())
			{
				destinationArray[33] = getAxisTwoSensorType();
				destinationArray[34] = getAxisTwoHysteresisValue();
				int frequencyPos = 35;
				
				for (int eachOldFrequency : getAxisTwoInputFrequencies())
				{
					if(eachOldFrequency == -1)
					{
						// -1 means no more frequencies.
						break;
					}
					else
					{
						byte[] encodedFrequency = ConfigurationFactory.encodeExponentPair(eachOldFrequency);
						destinationArray[frequencyPos++] = encodedFrequency[0];
						destinationArray[frequencyPos++] = encodedFrequency[1];
					}
				}
				
				byte[] encodedFrequency = ConfigurationFactory.encodeExponentPair(getAxisTwoStandstillFrequency());
				destinationArray[51] = encodedFrequency[0];
				destinationArray[52] = encodedFrequency[1];
				destinationArray[53] = AXIS_DEFAULT_BYTES_X[0];
				destinationArray[54] = AXIS_DEFAULT_BYTES_X[1];
			}
			// MS3P needs a further step, which the V2 configuration performs itself.
			if(proposedVersionManager.getSpeedMonitorType() == ModuleFamily.MS3P_FAMILY)
			{
				return result.convertToVersion(hardwareConfig, dataFileVersion, modulePosition);
			}
			else
			{
				return result;
			}
		}
	}
	
	public byte[] getRealConfigDataByteArray()
	{
		// Returns the live array, not a copy; writes into it change this configuration.
		return moduleConfigurationData;
	}
}
