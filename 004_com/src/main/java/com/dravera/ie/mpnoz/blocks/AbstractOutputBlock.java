package com.dravera.ie.mpnoz.blocks;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;

import java.util.ArrayList;
import java.util.List;

import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Abstract block which maps its input and output connections onto the table
 * stream and can be converted into a generic output block.
 *
 *
 */
public abstract class AbstractOutputBlock extends BlockStream implements WireBreakDetectable {

	private static final Logger logger = LoggerFactory.getLogger(AbstractOutputBlock.class);

	// #########################################################
	// #################### Constructors #######################
	// #########################################################

	protected AbstractOutputBlock(BlockWorkspace blockManager, byte x, int y, List<String> outputs) {
		super(blockManager, x, y, outputs);
	}

	/**
	 * Constructor that sets the position and the outputs of the block.
	 *
	 * @param x       represents the position in the x-direction of the matrix at the
	 *                beginning of the block
	 * @param y       represents the position in the y-direction of the matrix at the
	 *                beginning of the block
	 * @param outputs the outputs of the block
	 */
	protected AbstractOutputBlock(byte x, int y, List<String> outputs) {
		super(x, y, outputs);
	}

	/**
	 * Constructor that takes the block manager and two byte arrays which are
	 * passed on to the super class.
	 */
	protected AbstractOutputBlock(BlockWorkspace blockManager, byte[] x, byte[] y) {
		super(blockManager, x, y);
	}

	// #########################################################
	// #################### Basic Block-Methods ################
	// #########################################################

	/**
	 * Returns the feedback of the AbstractOutputBlock
	 * @return withFeedback
	 */
	public abstract boolean withFeedback();

	/**
	 * Returns the dualOutputs of the AbstractOutputBlock
	 * @return the dualOutputs as a Boolean
	 */
	public abstract boolean isDoubleOut();

	/**
	 * Returns the divers of the AbstractOutputBlock
	 * @return withRedundantDivers
	 */
	public abstract boolean withRedundantDivers();

	/**
	 * Get the TypePole
	 * @return PoleType.SINGLE_POLE by default
	 */
	public PoleType getOutputPoleType() {
		return PoleType.SINGLE_POLE;
	}

	/**
	 * Get the is-SIL3PlEKat4 information. May be overridden by the derived
	 * classes for the specific type of the block.
	 *
	 * @return false
	 */
	public boolean isSil3PleKat4() {
		return false;
	}

	/**
	 * Gets the switch-off monitoring time.
	 *
	 * @return 50
	 */
	public int getSwitchOffMonitoringTOff() {
		return 50;
	}

	/**
	 * Gets the power-up monitoring time.
	 *
	 * @return 50
	 */
	public int getPowerUpMonitoringTOn() {
		return 50;
	}

	/**
	 * Gets the falling delay time.
	 *
	 * @return -1
	 */
	public int getFallingDelayTime() {
		return -1;
	}

	/**
	 * Returns the Input-Connection from this block at a specific input with the
	 * specific number.
	 * <p>
	 * <b>Note: The inputs of each block starts counting form zero</b>
	 *
	 * @param inputNumber The specific Nr of the input on this block of which you
	 *                    want the connection.
	 * @return byte[] containing two bytes
	 */
	@Override
	public byte[] getByteInput(byte inputNumber) {
		byte[] result;
		result = new byte[2];

		int inputsCount = getNumInputs();
		// out of bounds check
		if (inputNumber >= 0 && inputNumber < inputsCount) {
			int firstIndex = 0;
			if (_is_mB0Block) {
				// MB0 layout keeps two entries per input after a two-entry head, so input n sits
				// at 2+2n and 2+2n+1; input 1 reads entries 4 and 5.
				firstIndex = 2 + inputNumber * 2;
				result[0] = this.getTableByteStreamIndex(firstIndex);
				result[1] = this.getTableByteStreamIndex(firstIndex + 1);

			} else {
				// Other layouts keep one entry per input starting at index 1; the high byte is not
				// stored but rebuilt from the flag connection and from whether the stored entry is
				// non-zero.
				byte input = this.getTableByteStreamIndex(inputNumber + 1);
				result[0] = getHighByteForInputFlagConnection(inputNumber, input != 0);
				result[1] = input;
			}
			return result;
		}
		// An out-of-range number, negative ones included, yields the shared invalid marker rather
		// than throwing.
		return NO_CONNECTION_BYTES;
	}

	@Override
	public int[] getIntInput(byte inputNumber) {
		int[] result;
		result = new int[2];

		int inputsCount = getNumInputs();
		// out of bounds check
		if (inputNumber >= 0 && inputNumber < inputsCount) {
			int firstIndex = 0;
			if (_is_mB0Block) {
				firstIndex = 2 + inputNumber * 2;
				result[0] = this.getTableIntStreamIndex(firstIndex);
				result[1] = this.getTableIntStreamIndex(firstIndex + 1);

			} else {
				// Same layout rules as getByteInput, read from the int view of the table stream.
				int input = this.getTableIntStreamIndex(inputNumber + 1);
				result[0] = getHighByteForInputFlagConnection(inputNumber, input != 0);
				result[1] = input;
			}
			return result;
		}
		return NO_CONNECTION_INTS;
	}

	/**
	 * Get the number of inputs (which can be connected to the outputs of other
	 * blocks)
	 *
	 * @return the number of input pairs.
	 */
	@Override
	public int getNumInputs() {
		int max = super.getNumInputs();

		// With double-byte addressing the base count holds two entries per input, so it is halved;
		// 8 entries give 4 inputs, and an odd count drops the remainder.
		if (_supportsDoubleByteAddr) {
			max /= 2;
		}

		return max;
	}

	/**
	 * Returns the Output-Connection from this block at a specific output with the
	 * specific number.
	 * <p>
	 * <b>Note: The outputs of each block starts counting form zero</b>
	 *
	 * @param outputNumber The specific Nr of the output on this block of which you
	 *                     want the connection.
	 * @return byte[] containing two bytes
	 */
	@Override
	public byte[] getByteOutput(byte outputNumber) {
		byte[] result;
		result = new byte[2];

		int inputsCount = getNumInputs();
		int outputsCount = getNumOutputs();
		// out of bounds check
		if (outputNumber >= 0 && outputNumber < outputsCount) {

			// MB0 blocks store each input as two entries in the stream
			if (_is_mB0Block) {
				inputsCount = inputsCount * 2;
			}

			// Outputs follow the head entry, the optional module-ID entry and the input entries.
			// Example: 3 MB0 inputs give 6 entries, so with no module-ID entry the base is 7, and
			// double-byte output 1 reads entries 9 and 10.
			int baseIndex = 1 + addIfFourDigitModuleID + inputsCount;
			if (_supportsDoubleByteAddr) {
				result[0] = this.getTableByteStreamIndex(baseIndex + outputNumber * 2);
				result[1] = this.getTableByteStreamIndex(baseIndex + outputNumber * 2 + 1);
			} else {
				// single byte address: fixed high byte
				result[0] = (byte) 0xf0;
				// Single-byte addressing keeps one entry per output, directly after the base.
				result[1] = this.getTableByteStreamIndex(baseIndex + outputNumber);
			}
			return result;
		}
		return NO_CONNECTION_BYTES;
	}

	@Override
	public int[] getIntOutput(byte outputNumber) {
		int[] result;
		result = new int[2];

		int inputsCount = getNumInputs();
		int outputsCount = getNumOutputs();
		// out of bounds check
		if (outputNumber >= 0 && outputNumber < outputsCount) {
			// MB0 blocks store each input as two entries in the stream
			if (_is_mB0Block) {
				inputsCount = inputsCount * 2;
			}

			int baseIndex = 1 + addIfFourDigitModuleID + inputsCount;
			if (_supportsDoubleByteAddr) {
				result[0] = this.getTableIntStreamIndex(baseIndex + outputNumber * 2);
				result[1] = this.getTableIntStreamIndex(baseIndex + outputNumber * 2 + 1);
			} else {
				// single byte address: fixed high byte
				result[0] = -16;
				result[1] = this.getTableIntStreamIndex(baseIndex + outputNumber);
			}
			return result;
		}
		return NO_CONNECTION_INTS;
	}

	/**
	 * Returns a list of all input connections for this block.
	 *
	 * @return the list containing all inputs, see {@link #getByteInput(byte)}.
	 */
	@Override
	public List<byte[]> getByteInputs() {
		List<byte[]> ret = new ArrayList<byte[]>();
		int max = this.getNumInputs();
		// The byte counter covers 0..127, the same range getByteInput accepts.
		for (byte i = 0; i < max; i++) {
			ret.add(this.getByteInput(i));
		}
		return ret;
	}

	/**
	 * Returns a list of all output connections for this block.
	 *
	 * @return the list containing all outputs - the outputs are represented by a
	 * byte array, see {@link #getByteOutput(byte)}.
	 */
	@Override
	public List<byte[]> getByteOutputs() {
		List<byte[]> ret = new ArrayList<>();

		int outputsCount = this.getNumOutputs();

		for (byte i = 0; i < outputsCount; i++) {
			ret.add(this.getByteOutput(i));
		}

		return ret;
	}

	public List<String> getOutputs() {
		List<String> strings = new ArrayList<>();
		for (byte[] outputByte : this.getByteOutputs()) {
			// Needs a block manager with a table manager; each address pair is turned into its
			// mnemonic name.
			String output = this.getBlockManager().getTableManager().byteToIO(outputByte[0], outputByte[1]);
			strings.add(output);
		}
		return strings;
	}

	/**
	 * Sets the Connection for a specific input pair.
	 * <p>
	 * <b>Note: The inputs starts counting form zero</b>
	 *
	 * @param inputNum The number of the Input you want to set
	 * @param param1   The value you want the be set on the first input value
	 *                 position.
	 * @param param2   The value you want the be set on the second input value
	 *                 position.
	 */
	@Override
	public boolean setByteInput(byte inputNum, byte param1, byte param2) {
		int firstIndex = 0;
		// Unlike the getters, MB1+ blocks also use the two-entry layout here. No range check is
		// made, and the result is always true.
		if (_is_mB0Block || isMB1PlusBlock()) {
			firstIndex = 2 + inputNum * 2;
			this.setTableByteStreamIndex(firstIndex, param1);
			this.setTableByteStreamIndex(firstIndex + 1, param2);
		} else {
			// In the one-entry layout param1 is discarded; only the low byte is written.
			this.setTableByteStreamIndex(inputNum + 1, param2);
		}
		return true;
	}

	@Override
	public boolean setIntInput(int inputNum, int param1, int param2) {
		int firstIndex = 0;
		if (_is_mB0Block || isMB1PlusBlock()) {
			firstIndex = 2 + inputNum * 2;
			this.setTableIntStreamIndex(firstIndex, param1);
			this.setTableIntStreamIndex(firstIndex + 1, param2);
		} else {
			this.setTableIntStreamIndex(inputNum + 1, param2);
		}
		return true;
	}

	/**
	 * Sets the Connection for a specific output.
	 * <p>
	 * <b>Note: The output starts counting form zero</b>
	 *
	 * @param outputNum The number of the Output you want to set
	 * @param param1    The value you want the be set on the first input value
	 *                  position.
	 * @param param2    The value you want the be set on the second input value
	 *                  position.
	 */
	@Override
	public boolean setByteOutput(byte outputNum, byte param1, byte param2) {
		int inputsCount = getNumInputs();
		// MB0 and MB1+ blocks store each input as two entries in the stream
		if (_is_mB0Block || isMB1PlusBlock()) {
			inputsCount = inputsCount * 2;
		}
		// Same offset rule as getByteOutput, but the input entries are doubled for MB1+ blocks as
		// well as for MB0.
		int frontOffset = 1 + addIfFourDigitModuleID + inputsCount;
		if (_supportsDoubleByteAddr) {
			this.setTableByteStreamIndex(frontOffset + outputNum * 2, param1);
			this.setTableByteStreamIndex(frontOffset + outputNum * 2 + 1, param2);
		} else {
			// Single-byte addressing keeps only param2; the high byte is never stored.
			this.setTableByteStreamIndex(frontOffset + outputNum, param2);
		}
		return true;
	}

	@Override
	public boolean setIntOutput(byte outputNum, int param1, int param2) {
		int inputsCount = getNumInputs();
		// MB0 and MB1+ blocks store each input as two entries in the stream
		if (_is_mB0Block || isMB1PlusBlock()) {
			inputsCount = inputsCount * 2;
		}
		int frontOffset = 1 + addIfFourDigitModuleID + inputsCount;
		if (_supportsDoubleByteAddr) {
			this.setTableIntStreamIndex(frontOffset + outputNum * 2, param1);
			this.setTableIntStreamIndex(frontOffset + outputNum * 2 + 1, param2);
		} else {
			this.setTableIntStreamIndex(frontOffset + outputNum, param2);
		}
		return true;
	}

	/**
	 * Set an output from its mnemonic name
	 *
	 * @param outputNumber  number of the output that we want to change
	 * @param mnemonicValue mnemonic name of the value
	 */
	public void setOutput(int outputNumber, String mnemonicValue) {
		// Inverse of getOutputs. outputNumber is cut to a byte, so it must fit in 0..127.
		byte[] valueBytes = this.getBlockManager().getTableManager().ioToByte(mnemonicValue);
		this.setByteOutput((byte) outputNumber, valueBytes[0], valueBytes[1]);
	}

	/**
	 * Creates a generic output block from the given block.
	 *
	 * @param block        the block to convert.
	 * @param blockManager the block manager, or null to use the one of the main program.
	 */
	protected AbstractBlock4 createGenericOutputBlock(AbstractOutputBlock block, BlockWorkspace blockManager) {

		AbstractBlock4 combinedBlock = null;

		// With no manager given, the main program's block manager is used.
		if (blockManager == null) {
			blockManager = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager().getBlockManager();
		}

		// Must come before getOutputs, which resolves mnemonic names through this block's manager.
		block.setBlockManager(blockManager);

		SafetyBlockType blockType = block.getBlockType();
		byte x = block.getX();
		int y = block.getY();
		List<String> outputs = block.getOutputs();

		switch (blockType) {
			case AUXILIARY:
				MultiOutputBlockBuilder multiBlockBuilder = new MultiOutputBlockBuilder(blockType, x, y, outputs);
				// The safe flag is the opposite of the standard-block flag, and every output is
				// placed on one pole.
				multiBlockBuilder.isSafe(!block.isStandardBlock());
				multiBlockBuilder.blockManager(blockManager);
				multiBlockBuilder.withNumOutputsPerPole(outputs.size());

				combinedBlock = multiBlockBuilder.build();
				break;
			case SEMICONDUCTOR:
			case BIPOLAR:
				SemiconductorOutputBlockBuilder semiConductorBlockBuilder = new SemiconductorOutputBlockBuilder(blockType, x, y, outputs);
				semiConductorBlockBuilder.blockManager(blockManager);
				semiConductorBlockBuilder.withFeedback(block.withFeedback());
				// Wire-break detection is taken from the first output only, so the list must not
				// be empty.
				semiConductorBlockBuilder.withWireBreakDetection(block.getBlockManager().getTableManager().isWireBreakDetectionSetForOutput(outputs.get(0)));
				semiConductorBlockBuilder.withOutputPoleType(block.getOutputPoleType());
				// A double-output block gives two outputs per pole, otherwise one.
				semiConductorBlockBuilder.withNumOutputsPerPole(block.isDoubleOut() ? 2 : 1);
				semiConductorBlockBuilder.withAdvancedDiagnostics(block.isSil3PleKat4())
						.withPowerUpMonitoringTOn(block.getPowerUpMonitoringTOn())
						.withSwitchOffMonitoringTOff(block.getSwitchOffMonitoringTOff());

				combinedBlock = semiConductorBlockBuilder.build();
				break;
			case RELAY:
				RelayOutputBlockBuilder relayBlockBuilder = new RelayOutputBlockBuilder(blockType, x, y, outputs);
				relayBlockBuilder.blockManager(blockManager);
				relayBlockBuilder.withFeedback(block.withFeedback());
				relayBlockBuilder.withDoubleOutputs(block.isDoubleOut());
				relayBlockBuilder.withRedundantDiversity(block.withRedundantDivers());

				combinedBlock = relayBlockBuilder.build();
				break;
			default:
				break;
		}
		// Identity, diagnostic module ID and IO flags are copied after building so the generic
		// block stands in for the source block.
		combinedBlock.setUniqueId(block.getUniqueId());
		combinedBlock.setDiagnosticModuleID(block.getDiagnosticModuleID());
		combinedBlock.setIOFlagsToGenericBlock(block);
		return combinedBlock;
	}
}
