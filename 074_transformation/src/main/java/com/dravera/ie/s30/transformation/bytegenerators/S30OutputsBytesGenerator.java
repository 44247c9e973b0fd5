/*
 * Encodes per-output settings for output channels 0 to 7 into byte arrays, and checks that a
 * rebuilt set of outputs matches the original project's outputs. Per-channel methods take a
 * channel index and a map keyed by channel. Each returns one code byte from the FunctionOutput,
 * SwitchDelayMode or EdgeMonitoring tables, or a fixed default when the channel has no entry. The
 * two-byte methods fill buffers from the injected S30ByteStreamUtilities. synchronousStartBytes
 * folds the synchronous-start flags of all eight channels into a single bitmask byte. outputsMatch
 * walks channels 0 through the OUT4 index and checks analog frequencies only for OUT4, converting
 * the original's frequencies with convertFrequency first.
 */
package com.dravera.ie.s30.transformation.bytegenerators;

import com.dravera.ie.s30.server.common.project.model.functions.S30Output;
import com.dravera.ie.s30.server.common.util.S30ServerCommonUtilities;
import com.dravera.ie.s30.server.common.util.S30UnitsConversionUtil;
import com.dravera.ie.s30.transformation.S30ByteStreamUtilities;
import com.dravera.ie.s30.transformation.bytestreamconstants.EdgeMonitoring;
import com.dravera.ie.s30.transformation.bytestreamconstants.FunctionOutput;
import com.dravera.ie.s30.transformation.bytestreamconstants.OutputChannel;
import com.dravera.ie.s30.transformation.bytestreamconstants.SwitchDelayMode;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class S30OutputsBytesGenerator
{
	private static final Logger LOGGER = LoggerFactory.getLogger(S30EncoderSettingsGenerator.class);
	public static final double DEFAULT_FREQUENCY_0_20 = 0;
	/**
	 * Fallback passed to convertFrequency when comparing 4–20 frequencies; frequency4_20Bytes
	 * substitutes 0.0 instead when its value is null.
	 */
	public static final double DEFAULT_FREQUENCY_4_20 = 1000000000.0;

	@Autowired
	S30ByteStreamUtilities byteStreamUtilities;
	@Autowired
	S30UnitsConversionUtil unitsConversionUtil;

	/**
	 * Bounds the assertions in delayTimeBytes check after division by DELAY_TIME_DIVISOR, so 3000
	 * scaled units correspond to a raw delay of 30000.
	 */
	public static final int MAX_DELAY_TIME = 3000;
	public static final int MIN_DELAY_TIME = 0;
	public static final int OUTPUT_COUNT_BYTES = 2;
	public static final int DELAY_TIME_DIVISOR = 10;

	/**
	 * directionBytes writes FLAG_OFF for an output set to normally off and FLAG_ON otherwise.
	 */
	public static final byte FLAG_OFF = 0;
	public static final byte FLAG_ON = 1;
	public static final byte FLAG_TWO = 2;
	public static final byte FLAG_TWO_ALT = 2;

	/**
	 * Package-private, so code outside this package cannot construct it directly.
	 */
	S30OutputsBytesGenerator()
	{

	}

	/**
	 *
	 * @param outputChannel
	 *           0 to 7,Out4
	 */
	public byte[] functionBytes(final int outputChannel, final Map<Integer, S30Output> outputs)
	{
		// The assertion is active only with -ea; without it, an index outside 0..7 is simply
		// looked up in the map like any other key.
		assert outputChannel >= 0 && outputChannel <= 7;
		final S30Output output = outputs.get(outputChannel);
		// A channel missing from the map yields FunctionOutput.Off's code; a present one yields
		// the code fromLabel returns for its function assignment.
		Byte code = FunctionOutput.Off.getCode();
		if (outputs.get(outputChannel) != null)
		{
			code = FunctionOutput.fromLabel(output.getFunctionAssignment()).getCode();
		}
		return new byte[]
		{ code };
	}

	/**
	 * @param outputChannel
	 *           0 to 7, Out4
	 */
	public byte[] delayEffectBytes(final int outputChannel, final Map<Integer, S30Output> outputs)
	{
		assert outputChannel >= 0 && outputChannel <= 7;
		final S30Output output = outputs.get(outputChannel);
		// Channels absent from the map default to SwitchDelayMode.ON; present ones are looked up
		// by description rather than by label.
		Byte code = SwitchDelayMode.ON.getCode();
		if (outputs.get(outputChannel) != null)
		{
			code = SwitchDelayMode.fromDescription(output.getDelayTimeEffect()).getCode();
		}
		return new byte[]
		{ code };
	}

	/**
	 *
	 * @param currentOutputSettings
	 *           settings for the current output
	 */
	public byte[] directionBytes(final S30Output currentOutputSettings)
	{

		byte byteToSet = FLAG_OFF;
		final Boolean varNormallyOff = currentOutputSettings.getSwitchingDirectionNormallyOff();
		// A null flag counts as false, so only an explicit true writes FLAG_OFF (0), while false
		// or null writes FLAG_ON (1).
		if ((varNormallyOff == null ? Boolean.FALSE : varNormallyOff).booleanValue())
		{
			byteToSet = FLAG_OFF;
		}
		else
		{
			byteToSet = FLAG_ON;
		}

		return new byte[]
		{ byteToSet };
	}

	/**
	 * A null frequency falls back to DEFAULT_FREQUENCY_0_20 (0); formatFrequencyAsShort receives
	 * the value, its stored units and the fixed arguments 1 and "Hz - Imp", and its short fills
	 * the two-byte buffer.
	 */
	public byte[] frequency0_20Bytes(final S30Output currentOutputSettings)
	{
		final ByteBuffer buffer = byteStreamUtilities.allocateByteBufferLE(OUTPUT_COUNT_BYTES);
		Double milliHertz = currentOutputSettings.getAnalogFrequency0_20();
		if (milliHertz == null)
		{
			milliHertz = DEFAULT_FREQUENCY_0_20;
		}
		final String units = currentOutputSettings.getAnalogFrequency0_20Units();
		buffer.putShort(byteStreamUtilities.formatFrequencyAsShort(milliHertz, units, 1, "Hz - Imp"));
		return buffer.array();
	}

	/**
	 * Same path as frequency0_20Bytes, except that a null frequency becomes 0.0 rather than
	 * DEFAULT_FREQUENCY_4_20.
	 */
	public byte[] frequency4_20Bytes(final S30Output currentOutputSettings)
	{
		final ByteBuffer buffer = byteStreamUtilities.allocateByteBufferLE(OUTPUT_COUNT_BYTES);
		Double milliHertz = currentOutputSettings.getAnalogFrequency4_20();
		if (milliHertz == null)
		{
			milliHertz = 0.0;
		}
		final String units = currentOutputSettings.getAnalogFrequency4_20Units();
		buffer.putShort(byteStreamUtilities.formatFrequencyAsShort(milliHertz, units, 1, "Hz - Imp"));

		return buffer.array();
	}

	/**
	 * Divides the delay by DELAY_TIME_DIVISOR before writing it as a short, e.g. 1250 becomes 125;
	 * the assertions, active only with -ea, require a whole quotient within 0..3000.
	 */
	public byte[] delayTimeBytes(final S30Output currentOutputSettings)
	{
		final ByteBuffer buffer = byteStreamUtilities.allocateByteBufferLE(OUTPUT_COUNT_BYTES);
		final double delayTimeScaled = currentOutputSettings.getDelayTime() / DELAY_TIME_DIVISOR;
		assert Math.floor(delayTimeScaled) == delayTimeScaled;
		assert delayTimeScaled <= MAX_DELAY_TIME && delayTimeScaled >= MIN_DELAY_TIME;

		buffer.putShort((short) delayTimeScaled);
		return buffer.array();
	}

	/**
	 * Absent channels default to MONITORED_RISING_EDGE; present ones map their reset type through
	 * EdgeMonitoring.fromLabel.
	 */
	public byte[] resetTypeBytes(final int outputChannel, final Map<Integer, S30Output> outputs)
	{
		assert outputChannel >= 0 && outputChannel <= 7;
		final S30Output output = outputs.get(outputChannel);
		Byte code = EdgeMonitoring.MONITORED_RISING_EDGE.getCode();
		if (outputs.get(outputChannel) != null)
		{
			code = EdgeMonitoring.fromLabel(output.getResetType()).getCode();
		}
		return new byte[]
		{ code };
	}

	/**
	 * Sets bit i for each channel 0..7 that is present and has a true synchronous-start flag, with
	 * null counting as false, e.g. channels 0 and 3 give 1 + 8 = 9; channel 7 adds 128, which the
	 * compound += narrows into the sign bit, so all eight flagged reads as -1.
	 */
	public byte[] synchronousStartBytes(final Map<Integer, S30Output> outputs)
	{
		byte startFlag = 0;
		for (int i = 0; i < 8; i++)
		{
			final S30Output output = outputs.get(i);
			if ((outputs.get(i) != null) && (output.getSynchronousStart() == null ? false : output.getSynchronousStart()))
			{
				startFlag += Math.pow(2, i);
			}
		}
		return new byte[]
		{ startFlag };
	}

	/**
	 * @return true if the settings match
	 */
	public boolean outputsMatch(final Set<S30Output> actualOutputSettings, final Set<S30Output> originalOutputSettings)
	{
		// Both sets are keyed by buildOutputMap; after the size check, every channel from 0
		// through OUT4's index must exist in both maps, because a missing entry throws
		// NullPointerException when its attributes are read. Attributes are compared in this
		// order: function assignment, normally-off flag, synchronous-start flag, delay time,
		// delay-time effect and reset type.
		final Map<Integer, S30Output> actOutputsMap = S30ServerCommonUtilities.buildOutputMap(actualOutputSettings);
		final Map<Integer, S30Output> origOutputsMap = S30ServerCommonUtilities.buildOutputMap(originalOutputSettings);

		if (actOutputsMap.size() != origOutputsMap.size())
		{
			LOGGER.error("Output size  mismatch. Expected size:[" + origOutputsMap.size() + "], actual size ["
					+ actOutputsMap.size() + "]");
			return false;
		}

		for (int i = 0; i <= OutputChannel.OUT4.getIndex(); i++)
		{

			final S30Output actOutput = actOutputsMap.get(i);
			final S30Output origOutput = origOutputsMap.get(i);
			// validate common attributes
			if (!actOutput.getFunctionAssignment().equals(origOutput.getFunctionAssignment()))
			{
				LOGGER.error("FunctionAssignment mismatch for output " + origOutput.getName() + ". Had "
						+ origOutput.getFunctionAssignment() + ". got " + actOutput.getFunctionAssignment());
				return false;
			}

			// A null flag is treated as false on both sides, so null and false compare equal.
			boolean actualOffSetting = false;
			if ((actOutput.getSwitchingDirectionNormallyOff() != null) && actOutput.getSwitchingDirectionNormallyOff())
			{
				actualOffSetting = true;
			}

			boolean originalOffSetting = false;
			if ((origOutput.getSwitchingDirectionNormallyOff() != null) && origOutput.getSwitchingDirectionNormallyOff())
			{
				originalOffSetting = true;
			}

			if (originalOffSetting != actualOffSetting)
			{
				LOGGER.error("getSwitchingDirectionNormallyOff mismatch for output " + origOutput.getName() + ". Had "
						+ originalOffSetting + ". got " + actualOffSetting);
				return false;
			}

			boolean actualSynchStartFlag = false;
			if ((actOutput.getSynchronousStart() != null) && actOutput.getSynchronousStart())
			{
				actualSynchStartFlag = true;
			}
			boolean originalSynchStartFlag = false;
			if ((origOutput.getSynchronousStart() != null) && origOutput.getSynchronousStart())
			{
				originalSynchStartFlag = true;
			}
			if (originalSynchStartFlag != actualSynchStartFlag)
			{

				LOGGER.error("getsynchstartflag mismatch for output " + origOutput.getName() + ". Had " + originalSynchStartFlag
						+ ". got " + actualSynchStartFlag);
				return false;

			}

			if (actOutput.getDelayTime() != origOutput.getDelayTime())
			{
				LOGGER.error("getDelayTime mismatch for output " + origOutput.getName() + ". Had " + origOutput.getDelayTime()
						+ ". got " + actOutput.getDelayTime());
				return false;

			}

			if (!actOutput.getDelayTimeEffect().equals(origOutput.getDelayTimeEffect()))
			{
				LOGGER.error("getDelayTimeEffect mismatch for output " + origOutput.getName() + ". Had "
						+ origOutput.getDelayTimeEffect() + ". got " + actOutput.getDelayTimeEffect());
				return false;
			}

			if (!actOutput.getResetType().equals(origOutput.getResetType()))
			{
				LOGGER.error("getResetType mismatch for output " + origOutput.getName() + ". Had " + origOutput.getResetType()
						+ ". got " + actOutput.getResetType());
				return false;
			}

			// further tests if the output is OUT4
			if (i == OutputChannel.OUT4.getIndex())
			{

				// For OUT4, a frequency set on only one side is a mismatch; when both are set, the
				// actual value must exactly equal the original after convertFrequency applies the
				// original's own units.
				if ((origOutput.getAnalogFrequency0_20() == null) != (actOutput.getAnalogFrequency0_20() == null))
				{
					LOGGER.error("AnalogFrequency0_20 mismatch for output " + origOutput.getAnalogFrequency0_20() + ". Had "
							+ origOutput.getAnalogFrequency0_20() + ". got " + actOutput.getAnalogFrequency0_20());
					return false;
				}
				else
				{
					if (origOutput.getAnalogFrequency0_20() != null)
					{
						final double actualFreq0 = actOutput.getAnalogFrequency0_20();
						final double originalFreq0 = convertFrequency(origOutput.getAnalogFrequency0_20(),
								origOutput.getAnalogFrequency0_20Units(), DEFAULT_FREQUENCY_0_20);
						if (actualFreq0 != originalFreq0)
						{
							LOGGER.error("AnalogFrequency0_20 mismatch for output " + origOutput.getName() + ". Had " + originalFreq0
									+ ". got " + actualFreq0);
							return false;
						}
					}
				}
				if ((origOutput.getAnalogFrequency4_20() == null) != (actOutput.getAnalogFrequency4_20() == null))
				{

					LOGGER.error("AnalogFrequency4_20 mismatch for output " + origOutput.getAnalogFrequency4_20() + ". Had "
							+ origOutput.getAnalogFrequency4_20() + ". got " + actOutput.getAnalogFrequency0_20());
					return false;

				}
				else
				{
					if (origOutput.getAnalogFrequency4_20() != null)
					{
						final double actualFreq4 = actOutput.getAnalogFrequency4_20();
						final double originalFreq4 = convertFrequency(origOutput.getAnalogFrequency4_20(),
								origOutput.getAnalogFrequency4_20Units(), DEFAULT_FREQUENCY_4_20);
						if (actualFreq4 != originalFreq4)
						{
							LOGGER.error("AnalogFrequency4_20 mismatch for output " + origOutput.getName() + ". Had " + originalFreq4
									+ ". got " + actualFreq4);
							return false;
						}
						// This name check sits inside the 4–20 branch, so it runs only for OUT4
						// and only when the original 4–20 frequency is non-null.
						if (!actOutput.getName().equals(origOutput.getName()))
						{
							LOGGER.error("getName mismatch for output " + origOutput.getName() + ". Had " + origOutput.getName()
									+ ". got " + actOutput.getName());
							return false;
						}
					}

				}

			}
			else
			{
				// make sure frequencies are not set
				if ((actOutput.getAnalogFrequency0_20() != null) || (origOutput.getAnalogFrequency0_20() != null))
				{
					LOGGER.error("AnalogFrequency0_20 not null for output " + origOutput.getName() + ".  Original value: "
							+ origOutput.getAnalogFrequency0_20() + ". Actual Value " + origOutput.getAnalogFrequency0_20());
					return false;
				}

				if ((actOutput.getAnalogFrequency4_20() != null) || (origOutput.getAnalogFrequency4_20() != null))
				{
					LOGGER.error("AnalogFrequency4_20 not null for output " + origOutput.getName() + ".  Original value: "
							+ origOutput.getAnalogFrequency4_20() + ". Actual Value " + origOutput.getAnalogFrequency4_20());
					return false;
				}
			}

		}

		return true;
	}

	/**
	 * Returns the fallback for a null frequency and the raw value when units are null; otherwise
	 * it returns getSpeedInMilliHz's conversion, using the same fixed 1 and "Hz - Imp" arguments
	 * that the byte methods pass to formatFrequencyAsShort.
	 */
	private double convertFrequency(final Double origFreq0, final String frequency0_20Units, final double defaultFreq0)
	{
		double originalFreq0;
		if (origFreq0 == null)
		{
			originalFreq0 = defaultFreq0;
		}
		else
		{
			if ((!(frequency0_20Units == null)))
			{
				originalFreq0 = unitsConversionUtil.getSpeedInMilliHz(origFreq0, frequency0_20Units, 1, "Hz - Imp");
			}
			else
			{
				originalFreq0 = origFreq0;
			}

		}
		return originalFreq0;
	}

}
