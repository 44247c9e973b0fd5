/*
 * Models a two-input numeric math block on the programming workspace. It holds the chosen math
 * function and an absolute-value flag, and it answers every connection query with the numeric
 * type. It works out its output range from the ranges of the blocks feeding inputs 0 and 1, and it
 * reports unit-mismatch and divide-by-zero problems. A block is made either through the builder or
 * through the copy constructor, and both set up the paste check. combineActiveRanges is static, so
 * its range arithmetic needs no instance, and getBlockForBSGenerator passes the block to
 * MathFunctionBlockGenerator for bytestream generation.
 */
package com.dravera.ie.mpnoz.blocks;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.core.program.blocks.block.generators.MathFunctionBlockGenerator;
import com.dravera.ie.mpnoz.paste.checks.DeviceProgramBlockPasteCheck;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.gui.output.problem.problems.AProblem;
import com.dravera.ie.mpnoz.gui.output.problem.problems.Error;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.uimodel.AAnalogUIModel;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 *         Model class used for the math block. Contains the math function type
 *         which is used for bytestream generation and for the problem checks.
 * 
 * 
 */
public class AnalogMathBlock extends AbstractAnalogBlock {

	private static final long serialVersionUID = 2155565766833940317L;

	private static final Logger logger = LoggerFactory.getLogger(AnalogMathBlock.class);

	/**
	 * Value of connectionType for which getNextConnectorToUseForThisBlock hands out a numeric
	 * connector id itself on an output; any other value on an output is left to the superclass.
	 */
	public static final int NUMERIC_OUTPUT_INDEX = 0;

	/**
	 * Requires exactly two inputs (see AnalogMathBlockValidator), which matches the two connected
	 * ranges read by getActiveRange and the problem checks.
	 */
	static BlockValidator<AnalogMathBlock> VALIDATOR = new AnalogMathBlockValidator();

	/**
	 * Math block type parameters
	 */
	private AnalogMathFunction _mathFunctionTypeData;

	/**
	 * When set, combineActiveRanges folds the computed range onto non-negative values, as for an
	 * absolute-value output.
	 */
	private boolean _isAbsoluteValueEnabled;

	public static AnalogMathBlockBuilder newBuilder(SafetyBlockType blockType, int x, int y) {
		return new AnalogMathBlockBuilder(blockType, x, y);
	}

	/**
	 * Builder path. It copies position, IO counts and function settings, then fills the byte and
	 * integer input and output lists with one 0..0 range per IO, so both list kinds stay
	 * index-aligned with _numInputs and _numOutputs; the paste check is created last, once the
	 * fields are set.
	 */
	AnalogMathBlock(AnalogMathBlockBuilder builder) {
		this._xPos = builder._x;
		this._yPos = builder._y;
		this._blockType = builder._blockType;
		this._numInputs = builder._numInputs;
		this._numOutputs = builder._numOutputs;
		this._mathFunctionTypeData = builder.mathFunctionTypeData;
		this._isAbsoluteValueEnabled = builder.absoluteValueEnabled;
		this.setBlockManager(builder._blockManager);

		this._byteInputList = Lists.newArrayListWithCapacity(this._numInputs);
		this._intInputList = Lists.newArrayListWithCapacity(this._numInputs);
		IntStream.range(0, this._numInputs).forEach(i -> {
			this._byteInputList.add(new Range2<Byte>(Byte.valueOf((byte) 0), Byte.valueOf((byte) 0)));
			this._intInputList.add(new Range2<Integer>(Integer.valueOf(0), Integer.valueOf(0)));
		});
		this._byteOutputList = Lists.newArrayListWithCapacity(this._numOutputs);
		this._intOutputList = Lists.newArrayListWithCapacity(this._numOutputs);
		IntStream.range(0, this._numOutputs).forEach(i -> {
			this._byteOutputList.add(new Range2<Byte>(Byte.valueOf((byte) 0), Byte.valueOf((byte) 0)));
			this._intOutputList.add(new Range2<Integer>(Integer.valueOf(0), Integer.valueOf(0)));
		});
		this.setPasteRule(new DeviceProgramBlockPasteCheck<TableBlock2>(this));
	}

	/**
	 * Copy constructor used by both clone methods. Every range goes through Range2's constructor
	 * into new lists, so changing the clone's lists leaves the source's lists alone, while the
	 * math function object is the same reference as in the source and the unique id is carried
	 * over.
	 */
	public AnalogMathBlock(AnalogMathBlock ab) {
		this._xPos = ab._xPos;
		this._yPos = ab._yPos;
		this._blockType = ab._blockType;
		this._byteInputList = ab._byteInputList.stream().map(Range2::new).collect(Collectors.toList());
		this._intInputList = ab._intInputList.stream().map(Range2::new).collect(Collectors.toList());
		this._byteOutputList = ab._byteOutputList.stream().map(Range2::new).collect(Collectors.toList());
		this._intOutputList = ab._intOutputList.stream().map(Range2::new).collect(Collectors.toList());
		this._uniqueId = ab._uniqueId;
		this._numInputs = ab._numInputs;
		this._numOutputs = ab._numOutputs;
		this._mathFunctionTypeData = ab._mathFunctionTypeData;
		this._isAbsoluteValueEnabled = ab._isAbsoluteValueEnabled;
		this.setEquipmentIdAndTranslationKey(ab.getEquipmentId(), ab.getEquipmentIdTranslationKey());
		this.setLocationDescription(ab.getLocationDescription());
		this.setLocationDescTranslationKey(ab.getLocationDescTranslationKey());
		this.setBlockManager(ab.getBlockManager());
		this.setDiagnosticModuleID(ab.getDiagnosticModuleID());
		this.setDiagnosticInstanceIds(ab.getDiagnosticInstanceIds());
		this.setPasteRule(new DeviceProgramBlockPasteCheck<TableBlock2>(this));
	}

	/**
	 * Ignores the workspace argument; the returned copy keeps this block's unique id.
	 */
	@Override
	public TableBlock2 getCloneOfBlock(BlockWorkspace blockManager) {
		return new AnalogMathBlock(this);
	}

	/**
	 * Ignores the workspace and both byte arrays and returns the same kind of copy as
	 * getCloneOfBlock.
	 */
	@Override
	protected TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] snapshotData, byte[] xmlData) {
		return new AnalogMathBlock(this);
	}

	/**
	 * Every input and output of this block is numeric, whatever index is asked for.
	 */
	@Override
	public ConnectionType2 getConnectionTypeOnInput(byte inputIndex) {
		return ConnectionType2.NUMERIC;
	}

	@Override
	public ConnectionType2 getConnectionTypeOnOutput(byte outputIndex) {
		return ConnectionType2.NUMERIC;
	}

	/**
	 * Returns the next available connector to be used for this block.
	 *
	 * @param connectionType
	 *            Connection type
	 * @param onOutput
	 *            True if this happens on an output, False if it happens on an
	 *            input
	 * @return The connector that could be used for this block
	 */
	@Override
	public ConnectionInfo2 getNextConnectorToUseForThisBlock(int connectionType, boolean onOutput) {
		// Inputs always take a fresh id from the workspace's numeric connector pool; outputs do so
		// only when connectionType equals NUMERIC_OUTPUT_INDEX (0), otherwise the superclass
		// chooses.
		if (onOutput) {
			if (connectionType == NUMERIC_OUTPUT_INDEX) {
				int connectorId = getBlockManager().getNumericConnectorIdPool().getNextFreeId();
				ConnectionType2 conType = ConnectionType2.NUMERIC;
				return new ConnectionInfo2(conType, connectorId);
			} else {
				return super.getNextConnectorToUseForThisBlock(connectionType, onOutput);
			}
		} else {
			int connectorId = getBlockManager().getNumericConnectorIdPool().getNextFreeId();
			ConnectionType2 conType = ConnectionType2.NUMERIC;
			return new ConnectionInfo2(conType, connectorId);
		}
	}

	/**
	 * Nothing to update for this block; always returns true.
	 */
	@Override
	public boolean updateIOsAfterHWModuleMove(boolean isInputOnMovedModule, int tableId, int startByteCode,
			int endByteCode, int startMoveByteCode, int startMovePage, int endMovePage, int numMoves,
			ModuleCategory newModule) {
		return true;
	}

	public AnalogMathFunction getMathFunctionTypeData() {
		return this._mathFunctionTypeData;
	}

	public boolean isAbsoluteValueEnabled() {
		return this._isAbsoluteValueEnabled;
	}

	/**
	 * Every input index is reported as available.
	 */
	@Override
	public boolean isInputAvailable(byte inputIndex) {
		return true;
	}

	@Override
	public boolean validateConnection(TableBlock2 inputBlock, byte ownOutputIndex, byte inputBlockOutputIndex) {

		// The rejection message is put on the table manager before false is returned; a connection
		// that passes this test still goes through the superclass checks.
		if (inputBlock instanceof AnalogPlausibilityBlock) {
			// If the Block connected is a Plausibility block and the connection type
			// is Numeric, then do not allow the connection.
			ConnectionType2 conType = inputBlock.getConnectionTypeOnInput(inputBlockOutputIndex);
			if (conType == ConnectionType2.NUMERIC) {
				String tableMessage = MPNOZResourceManager.instance().getResourceString(
						"GRP_IO-TYPE_TOOL_TIP_PLAUSIBILITY_NUMERIC_INPUT_CAN_ONLY_CONNECT_TO_ANALOG_OR_SCALING_NUMERIC_OUTPUT");
				this.getBlockManager().getTableManager().setMessage(tableMessage);
				return false;
			}
		}
		return super.validateConnection(inputBlock, ownOutputIndex, inputBlockOutputIndex);
	}

	/**
	 * Returns null after logging when MathFunctionBlockGenerator throws BlockCreationException, so
	 * callers must handle a null block.
	 */
	@Override
	public com.dravera.ie.mpnoz.analog.blocks.AnalogMathBlock getBlockForBSGenerator() {
		MathFunctionBlockGenerator mathBlockGen = new MathFunctionBlockGenerator();
		try {
			return mathBlockGen.generateBlockForBS(this);
		} catch (BlockCreationException ex) {
			logger.error("Unable to create " + this.getClass() + " block for bytestream", ex);
		}
		return null;
	}

	/**
	 * Needs _mathFunctionTypeData set, since its function type is read every time; inputs 0 and 1
	 * are the first and second operand, which matters for subtraction and division.
	 */
	@Override
	public ActiveRange getActiveRange() {
		return combineActiveRanges(getAnalogActiveRangeFromConnectedBlock(0),
				getAnalogActiveRangeFromConnectedBlock(1), this._mathFunctionTypeData.getFunctionType(),
				this._isAbsoluteValueEnabled);
	}

	/**
	 * If either range is null the result is 0..0 with the other range's unit. Otherwise the unit
	 * is the first operand's, or the second's when the first is empty. If either operand lacks an
	 * active range the result is 0..0 with that unit; else the bounds are computed for the
	 * function, limited to float limits, rounded, and optionally folded to absolute values.
	 */
	public static ActiveRange combineActiveRanges(ActiveRange ar1, ActiveRange ar2,
			AnalogMathFunctionType functionType, boolean absoluteValueEnabled) {
		if (ar1 == null || ar2 == null) {
			String unit = "";
			if (ar1 == null && ar2 != null) {
				unit = ar2.unit();
			}
			if (ar1 != null && ar2 == null) {
				unit = ar1.unit();
			}
			return new ActiveRange(0, 0, unit);
		}

		String unit1 = "";
		float min = 0;
		float max = 0;
		if (ar1 != null) {
			if (!ar1.unit().isEmpty()) {
				unit1 = ar1.unit();
			}
		} else {
			ar1 = new ActiveRange(0, 0, "");
		}

		if (ar2 != null) {
			if (unit1.isEmpty() && !ar2.unit().isEmpty()) {
				unit1 = ar2.unit();
			}
		} else {
			ar2 = new ActiveRange(0, 0, "");
		}
		if (ar1.hasActiveRange() && ar2.hasActiveRange()) {
			switch (functionType) {
			case AVERAGE:
				min = (ar1.minValue() + ar2.minValue()) / 2;
				max = (ar1.maxValue() + ar2.maxValue()) / 2;
				break;
			case ADDITION:
				min = ar1.minValue() + ar2.minValue();
				max = ar1.maxValue() + ar2.maxValue();
				break;
			// The extremes pair opposite ends: [0,10] minus [2,5] gives 0-5 = -5 up to 10-2 = 8.
			case SUBTRACTION:
				min = ar1.minValue() - ar2.maxValue();
				max = ar1.maxValue() - ar2.minValue();
				break;
			// Signs can make any corner the extreme, so all four products are compared: [-2,3]
			// times [4,5] gives -8, -10, 12 and 15, hence -10..15.
			case MULTIPLICATION:
				List<Float> multList = new ArrayList<>();
				multList.add(ar1.minValue() * ar2.minValue());
				multList.add(ar1.minValue() * ar2.maxValue());
				multList.add(ar1.maxValue() * ar2.minValue());
				multList.add(ar1.maxValue() * ar2.maxValue());

				min = Collections.min(multList);
				max = Collections.max(multList);
				break;
			case DIVISION:
				List<Float> divList = new ArrayList<>();
				// small divisor used instead of zero
				float z = 0.00001f;
				// A divisor range that strictly spans zero can come arbitrarily close to it, so
				// the dividend bounds are divided by plus and minus 0.00001: [1,4] over [-1,2]
				// gives about -400000..400000.
				if (ar2.minValue() < 0 && ar2.maxValue() > 0) {
					divList.add(ar1.minValue() / -z);
					divList.add(ar1.minValue() / z);
					divList.add(ar1.maxValue() / -z);
					divList.add(ar1.maxValue() / z);
				} else {
					// A zero bound becomes z at the low end and -z at the high end: for [2,6] over
					// [0,4] the quotients are 2/z, 0.5, 6/z and 1.5, so the range is 0.5 to about
					// 600000.
					divList.add(ar1.minValue() / (ar2.minValue() == 0 ? z : ar2.minValue()));
					divList.add(ar1.minValue() / (ar2.maxValue() == 0 ? -z : ar2.maxValue()));
					divList.add(ar1.maxValue() / (ar2.minValue() == 0 ? z : ar2.minValue()));
					divList.add(ar1.maxValue() / (ar2.maxValue() == 0 ? -z : ar2.maxValue()));
				}

				min = Collections.min(divList);
				max = Collections.max(divList);
				break;
			// Any other function type leaves the bounds at 0..0.
			default:
				break;
			}
			// The bounds are limited by AAnalogUIModel.restrictValueToFloatLimits, then rounded by
			// ByteStreamUtils.roundFloat, with final argument 0 for the lower bound and 1 for the
			// upper.
			min = AAnalogUIModel.restrictValueToFloatLimits(min);
			max = AAnalogUIModel.restrictValueToFloatLimits(max);
			float minRounded = ByteStreamUtils.roundFloat(min, 6, 0);
			float maxRounded = ByteStreamUtils.roundFloat(max, 6, 1);
			// Ranges already non-negative stay as they are. Wholly negative ranges are mirrored,
			// so -8..-3 becomes 3..8. Ranges straddling zero start at 0 and end at the larger
			// magnitude, so -7..3 becomes 0..7 and -2..5 becomes 0..5.
			if (absoluteValueEnabled && !(minRounded >= 0 && maxRounded >= 0)) {
				if (minRounded < 0 && maxRounded < 0) {
					float temp = minRounded;
					minRounded = Math.abs(maxRounded);
					maxRounded = Math.abs(temp);
				} else if (minRounded < 0 && maxRounded >= 0) {
					if (Math.abs(minRounded) > maxRounded) {
						float temp = minRounded;
						minRounded = 0;
						maxRounded = Math.abs(temp);
					} else {
						minRounded = 0;
					}
				}
			}
			return new ActiveRange(minRounded, maxRounded, unit1);

		} else {
			// Reached when either operand has no active range; min and max are still 0 here.
			return new ActiveRange(min, max, unit1);
		}
	}

	/**
	 * Adds to the superclass problems. The unit error appears only when both inputs have
	 * non-empty, differing units, so an unconnected or unitless input never triggers it.
	 */
	@Override
	public List<AProblem> buildProblemBlockData(String resource) {
		List<AProblem> problems = super.buildProblemBlockData(resource);

		// check if the unit of the two inputs are the same
		ActiveRange input0 = getAnalogActiveRangeFromConnectedBlock(0);
		if (input0 != null && !input0.unit().isEmpty()) {
			ActiveRange input1 = getAnalogActiveRangeFromConnectedBlock(1);
			if (input1 != null && !input1.unit().isEmpty() && !input0.unit().equals(input1.unit())) {
				int page = getPageNumber();
				int x = getX();
				// Each problem is placed at the block's page, its x and the workspace's virtual y
				// for the block position.
				int y = getBlockManager().getVirtualYPosition(getX(), getY());
				String errorMessage = MessageFormat.format(MPNOZResourceManager.instance()
						.getResourceString("GRP_IO-TYPE_TOOL_TIP_CANNOT_CONNECT_DIFFERENT_UNITS_TO_NUMERIC_INPUTS"),
						getPhysicalBlockName());
				problems.add(new Error(errorMessage, page, x, y, resource));
			}
		}

		// Check if divide by zero happens
		if (getMathFunctionTypeData().getFunctionType().equals(AnalogMathFunctionType.DIVISION)) {
			// Only a divisor fixed at exactly 0..0 is reported; a range that merely includes zero
			// passes here and is handled with the small divisor in combineActiveRanges.
			ActiveRange divisor = getAnalogActiveRangeFromConnectedBlock(1);
			if (divisor != null && divisor.maxValue() == 0 && divisor.minValue() == 0) {
				int page = getPageNumber();
				int x = getX();
				int y = getBlockManager().getVirtualYPosition(getX(), getY());
				String msg = MessageFormat
						.format(MPNOZResourceManager.instance().getResourceString(
								"GRP_IO-TYPE_TOOL_TIP_CONSTANT_NUMERIC_OUTPUT_CONNECION_RESTRICTION_MATH_BLOCK"),
								getPhysicalBlockName());
				problems.add(new Error(msg, page, x, y, resource));
			}
		}

		return problems;
	}

	/**
	 * Returns input 0's unit when it has one, otherwise input 1's unit (possibly empty), or an
	 * empty string when neither input gives a range.
	 */
	@Override
	public String getSpecificInfo() {
		StringBuilder sb = new StringBuilder();
		ActiveRange input0 = getAnalogActiveRangeFromConnectedBlock(0);
		if (input0 != null && !input0.unit().isEmpty()) {
			sb.append(input0.unit());
		} else {
			ActiveRange input1 = getAnalogActiveRangeFromConnectedBlock(1);
			if (input1 != null) {
				sb.append(input1.unit());
			}
		}
		return sb.toString();
	}
}
