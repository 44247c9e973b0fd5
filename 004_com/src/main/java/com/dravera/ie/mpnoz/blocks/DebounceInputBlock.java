/*
 * Represents an input copy block that carries debounce, filter-time and hardware-filter settings
 * for one hardware input string, built either from a builder or by cloning another instance.
 * Construction asks the table manager to classify the input, which sets the coupling kind, and
 * then picks a paste rule from the block type and that coupling. The add and update hooks write
 * the hardware filter time into config data for dual-pole inputs. The removal paths reset that
 * filter time to -1 once no other copy module uses the input. For interface module inputs, the
 * child module's output type is tracked through copy data, paste and removal. Problem building
 * reports dual-pole or EF1mm2DO outputs that have no matching output block.
 */
package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.modulefilters.BlockPredicates;
import com.dravera.ie.mpnoz.modulefilters.ModuleFilters;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.blockfactory.CouplingBlockGenerator;
import com.dravera.ie.mpnoz.paste.checks.CopyModuleInputBlock;
import com.dravera.ie.mpnoz.paste.checks.MultiLinkSafetyNetBlock;
import com.dravera.ie.mpnoz.paste.checks.PdpLinkBlock;
import com.dravera.ie.mpnoz.paste.checks.SafetyNetBlock;
import com.dravera.ie.mpnoz.paste.checks.SecModuleBlock;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.HardwareIOTable;
import com.dravera.ie.mpnoz.hardware.module.ExpandableModule;
import com.dravera.ie.mpnoz.hardware.module.ExtendedModuleMarker;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleInfo;
import com.dravera.ie.mpnoz.hardware.module.IOStringEncoder;
import com.dravera.ie.mpnoz.gui.output.problem.problems.AProblem;
import com.dravera.ie.mpnoz.gui.output.problem.problems.Error;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2;
import com.dravera.ie.mpnoz.model.testpulse.OutputConfig;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DebounceInputBlock extends InputBlock2 implements Visitable{

	private static final long serialVersionUID = 8649984913579389351L;
	private static final Logger logger = LoggerFactory.getLogger(DebounceInputBlock.class);
	private final boolean _withFilterTime;
	/**
	 * A value of -1 means delay-time changes are unsupported, as supportsDelayTimeChanges shows.
	 */
	private final short _bounceDuration;
	private final boolean _withHardwareFilterTime;
	/**
	 * Pushed into the table manager's config data for dual-pole inputs whenever the block is added
	 * or updated.
	 */
	private final short hardwareFilterTime;
	/**
	 * True when the module resolved from the input string is an IOStringEncoder; assignTempIOs
	 * reads it when deciding whether to reset the input.
	 */
	private boolean blockUsesSigmaRelayOutput = false;
	static BlockValidator<DebounceInputBlock> VALIDATOR = new DebounceInputBlockValidator();

	/**
	 * Returns a builder whose fields feed the package-private constructor below.
	 */
	public static CopyModuleInputBlockBuilder builder(SafetyBlockType blockType, int xPosition, int yPosition,
			String iO) {
		return new CopyModuleInputBlockBuilder(blockType, xPosition, yPosition, iO);
	}

	DebounceInputBlock(CopyModuleInputBlockBuilder copyModuleInputBlockBuilder) {

		_blockType = copyModuleInputBlockBuilder._blockType;
		_input = copyModuleInputBlockBuilder._input;
		_numInputs = copyModuleInputBlockBuilder._numInputs;
		_numOutputs = copyModuleInputBlockBuilder._numOutputs;
		_xPos = copyModuleInputBlockBuilder._x;
		_yPos = copyModuleInputBlockBuilder._y;
		_withFilterTime = copyModuleInputBlockBuilder._withFilterTime;
		_bounceDuration = copyModuleInputBlockBuilder._bounceDuration;
		_withHardwareFilterTime = copyModuleInputBlockBuilder._withHardwareFilterTime;
		hardwareFilterTime = copyModuleInputBlockBuilder.hardwareFilterTime;
		// The block manager must be set before the three calls below, because each of them queries
		// the block manager's table manager.
		setBlockManager(copyModuleInputBlockBuilder._blockManager);

		setDefaultIOData();
		initCouplingType();
		setDoesBlockContainSigmaRelayOutput();

		// Negation is tracked only for output index 0.
		if (copyModuleInputBlockBuilder._isOutputNegated) {
			setOutputNegated((byte) 0);
		}

		// Runs last because the paste rule is chosen from the coupling type set by
		// initCouplingType.
		setPasteRule();
	}

	/**
	 * The checks run in order and the first match wins, so an input classified as both interface
	 * and link is treated as INTERFACE.
	 */
	private void initCouplingType() {
		if (getBlockManager().getTableManager().isInterfaceModuleInput(_input)) {
			setCouplingType(ConnectionKind.INTERFACE);
		} else if (getBlockManager().getTableManager().isLinkModuleInput(_input)) {
			setCouplingType(ConnectionKind.LINK);
		} else if (getBlockManager().getTableManager().isSafetyNetInput(_input)) {
			setCouplingType(ConnectionKind.SAFETYNET);
		} else {
			setCouplingType(ConnectionKind.NONE);
		}
	}

	private void setPasteRule() {
		// The SEC block type takes precedence over any coupling kind.
		if (_blockType == SafetyBlockType.COPY_MODULE_SEC_INPUT_BLOCK) {
			setPasteRule(new SecModuleBlock(this));
		} else if (this.getCouplingType() == ConnectionKind.SAFETYNET) {
			setPasteRule(new SafetyNetBlock(this));
		} else if (this.getCouplingType() == ConnectionKind.LINK) {
			setPasteRule(new MultiLinkSafetyNetBlock(this));
		} else if (this.getCouplingType() == ConnectionKind.INTERFACE) {
			setPasteRule(new PdpLinkBlock(this));
		} else {
			setPasteRule(new CopyModuleInputBlock(this));
		}
	}

	/**
	 * Both clone entry points ignore their arguments; the copy keeps the source's block manager.
	 */
	@Override
	public TableBlock2 getCloneOfBlock(BlockWorkspace bMgr) {
		return new DebounceInputBlock(this);
	}

	@Override
	protected TableBlock2 cloneBlock(BlockWorkspace bMgr, byte[] transparentBsIds, byte[] integerBsIds) {
		return new DebounceInputBlock(this);
	}

	/**
	 * Copies the source field by field instead of re-querying the hardware, so the coupling type
	 * and sigma relay flag are copied rather than recomputed.
	 */
	protected DebounceInputBlock(DebounceInputBlock cloneFromMe) {

		_blockType = cloneFromMe._blockType;
		_xPos = cloneFromMe._xPos;
		_yPos = cloneFromMe._yPos;
		setEquipmentIdAndTranslationKey(cloneFromMe.getEquipmentId(), cloneFromMe.getEquipmentIdTranslationKey());

		setLocationDescription(cloneFromMe.getLocationDescription());
		setLocationDescTranslationKey(cloneFromMe.getLocationDescTranslationKey());

		setBlockManager(cloneFromMe.getBlockManager());
		blockUsesSigmaRelayOutput = cloneFromMe.blockUsesSigmaRelayOutput;

		_input = cloneFromMe._input;
		_numInputs = cloneFromMe._numInputs;
		_numOutputs = cloneFromMe._numOutputs;
		_withFilterTime = cloneFromMe._withFilterTime;
		_bounceDuration = cloneFromMe._bounceDuration;
		_withHardwareFilterTime = cloneFromMe._withHardwareFilterTime;
		hardwareFilterTime = cloneFromMe.hardwareFilterTime;

		// Each Range2 is rebuilt through its copy constructor and the lists are new, so edits to
		// the clone's lists do not alter the source's lists.
		_byteOutputList = cloneFromMe._byteOutputList.stream().map(Range2::new).collect(Collectors.toList());
		_intOutputList = cloneFromMe._intOutputList.stream().map(Range2::new).collect(Collectors.toList());
		_uniqueId = cloneFromMe._uniqueId;

		inputNegation = Arrays.copyOf(cloneFromMe.inputNegation, cloneFromMe.inputNegation.length);
		outputNegation = Arrays.copyOf(cloneFromMe.outputNegation, cloneFromMe.outputNegation.length);

		if (cloneFromMe.isOutputNegated((byte) 0)) {
			setOutputNegated((byte) 0);
		}

		setCouplingType(cloneFromMe.getCouplingType());
		// Rebuilt rather than shared so the new paste rule is constructed around the clone itself.
		setPasteRule();

	}

	@Override
	public short getBounceDuration() {
		return _bounceDuration;
	}

	@Override
	public boolean supportsDelayTimeChanges() {
		return _bounceDuration != -1;
	}

	@Override
	public ConnectionType2 getConnectionTypeOnOutput(byte idxOfOutput) {
		return ConnectionType2.SAFE_ONLY;
	}

	/**
	 * Builds a string such as "GENERIC-ICOPY: <physical name>-<debounce
	 * label>:true-BOUNCE,NEGATED:false"; the "-BOUNCE" part appears only when delayTimeSelected()
	 * is true.
	 */
	@Override
	public String getInternalBlockName() {
		StringBuilder tempString = new StringBuilder("GENERIC-ICOPY: ");

		tempString.append(getPhysicalBlockName());
		tempString.append("-");
		tempString.append(MPNOZResourceManager.instance().getResourceString("DEBOUNCING_HDR_LBL"));
		tempString.append(":" + _withFilterTime);

		if (delayTimeSelected()) {
			tempString.append("-BOUNCE");
		}

		tempString.append(",NEGATED:" + this.isOutputNegated((byte) 0));

		return tempString.toString();
	}

	public boolean isLinkModuleInput() {
		String ioString = getInput();
		return this.getBlockManager().getTableManager().isLinkModuleInput(ioString);
	}

	public boolean isInterfaceModuleInput() {
		String ioString = getInput();
		return this.getBlockManager().getTableManager().isInterfaceModuleInput(ioString);
	}

	public boolean isRLOInput() {
		String ioString = getInput();
		return this.getBlockManager().getTableManager().isRLOString(ioString);
	}

	/**
	 * Returns false only when the input is a link module input and the block type is
	 * COPY_MODULE_OUTPUT_BLOCK_ON_INPUT_SIDE at the same time.
	 */
	@Override
	public boolean supportsTestPulse() {
		return (!isLinkModuleInput() || _blockType != SafetyBlockType.COPY_MODULE_OUTPUT_BLOCK_ON_INPUT_SIDE);
	}

	public void setDoesBlockContainSigmaRelayOutput() {
		if (getBlockManager().getTableManager().getHardwareModuleManager()
				.getModuleFromIOString(getInput()) instanceof IOStringEncoder) {
			blockUsesSigmaRelayOutput = true;
		} else {
			blockUsesSigmaRelayOutput = false;
		}
	}

	public boolean blockUsesSigmaRelayOutput() {
		return blockUsesSigmaRelayOutput;
	}

	@Override
	public boolean withFilterTime() {
		return this._withFilterTime;
	}

	/**
	 * For interface module inputs, returns a single OutputConfig when the child module's output
	 * type is 0, and an empty list otherwise; every other input delegates to the superclass.
	 */
	@Override
	public List<Object> getCopyData(TableBlock2 blockClipData) {

		String input = getInput();
		HardwareConfigManager hwMgr = this.getBlockManager().getTableManager().getHardwareModuleManager();

		if (hwMgr.isInterfaceModuleInput(input)) {
			List<Object> copyData = new ArrayList<>();
			byte outputType = (byte) hwMgr.getOutputTypeForChildModule(input);
			if (outputType == 0) {
				copyData.add(new OutputConfig(outputType, input, true));
			}
			return copyData;
		} else {

			return super.getCopyData(blockClipData);
		}

	}

	/**
	 * For interface module inputs this always returns true. It resets the child output type to 0
	 * only when copy data is present, the current type is neither 3 nor 1, the first element is
	 * non-null, and the input is used exactly once.
	 */
	@Override
	public boolean processCopyData(List<Object> copyData, boolean isInUndoRedoMode) {

		String input = getInput();
		HardwareConfigManager hwMgr = this.getBlockManager().getTableManager().getHardwareModuleManager();

		if (hwMgr.isInterfaceModuleInput(input)) {
			if (copyData != null && copyData.size() > 0) {
				OutputConfig outputConfiguration = (OutputConfig) copyData.get(0);
				int outputType = hwMgr.getOutputTypeForChildModule(input);

				if (outputType != 3 && outputType != 1) {
					if (outputConfiguration != null && this.getBlockManager().getNumTimesIOUsed(input) == 1) {
						hwMgr.setOutputTypeForChildModule(input, 0);
						return true;
					}
				}
			}
			return true;

		} else {
			return super.processCopyData(copyData, isInUndoRedoMode);
		}

	}

	/**
	 * Returns false for an MB1Plus block whose bounce duration is -1. Otherwise it returns true
	 * only for COPY_MODULE_INPUT_BLOCK and COPY_MODULE_SEC_INPUT_BLOCK.
	 */
	@Override
	public boolean isUninterestingModuleWithStatus() {

		if (isMB1PlusBlock() && !supportsDelayTimeChanges()) {
			return false;
		} else if (_blockType == SafetyBlockType.COPY_MODULE_INPUT_BLOCK
				|| _blockType == SafetyBlockType.COPY_MODULE_SEC_INPUT_BLOCK) {
			return true;
		}
		return false;
	}

	@Override
	public boolean isModuleWithStatus() {
		// Adds the requirement that the table manager supports diagnostic module IDs; the
		// backward-compatibility variant below skips that check.
		return getBlockManager().getTableManager().areDiagnosticModuleIDsSupported() && isUninterestingModuleWithStatus();
	}

	@Override
	public boolean isModuleWithStatusForBackwardCompatability() {
		return isUninterestingModuleWithStatus();
	}

	@Override
	public boolean isNegated() {
		return isOutputNegated((byte) 0);
	}

	@Override
	public void updateIONameIfNecessary() {
		HardwareConfigManager hwMgr = this.getBlockManager().getTableManager().getHardwareModuleManager();
		boolean supportsIOPostfix = hwMgr.doesBaseModuleSupportReconfigurableIOs();
		String baseModuleName = hwMgr.getBaseModuleName();

		// Normalizes the marker using whether the base module supports reconfigurable IOs and the
		// base module's name.
		String newName = HardwareIOTable.normalizeIOMarker(supportsIOPostfix, baseModuleName, getInput());
		this.setInput(newName);
	}

	/**
	 * Returning true means the input was replaced with TEMP_STRING, and returning false means the
	 * input was kept. Outside undo/redo the input is always replaced. Inside undo/redo the name is
	 * normalized first, and then the input is kept only when one of the checks below sets
	 * assignTemp.
	 */
	@Override
	public boolean assignTempIOs(List<String> modifiedIOs, boolean isInUndoRedoMode) {
		if (!isInUndoRedoMode) {
			setInput(TEMP_STRING);
			return true;
		} else {
			updateIONameIfNecessary();

			boolean assignTemp = false;

			// This local keeps the value read before the reset below, and the later modifiedIOs
			// check uses that earlier value.
			String input = getInput();
			ProgramTableManager ptMgr = this.getBlockManager().getTableManager();

			if (ptMgr.getModuleFromIOString(input) == null) {
				setInput(TEMP_STRING);
			}
			HardwareConfigManager hwMgr = ptMgr.getHardwareModuleManager();
			if (_blockType == SafetyBlockType.COPY_MODULE_OUTPUT_BLOCK_ON_INPUT_SIDE
					&& !MiddlewareHolder.getMiddleware().getProject().getCurrentProgram().isDeviceProgram()) {
				boolean containsBusCoupler = ModuleFilters.anyMatch3(hwMgr.getCompleteModulesList(),
						ModuleFilters.isBusCouplerModule);
				// A sigma relay block in a project with no bus coupler gets the temporary input.
				if (blockUsesSigmaRelayOutput() && !containsBusCoupler) {
					setInput(TEMP_STRING);
					return true;
				} else if (!blockUsesSigmaRelayOutput() && containsBusCoupler) {
					// This reads the second byte of input 0's byte form; a value of 0x40 or 0x41
					// (inclusive) sends the block to TEMP_STRING.
					byte mySourceByte = getByteInput((byte) 0)[1];
					if (mySourceByte >= 0x40 && mySourceByte <= 0x41) {
						setInput(TEMP_STRING);
						return true;
					}
				}
				String equipmentId = hwMgr.getSymbolicAddressFromIO(this.getIOString());
				HardwareModuleInfo modl = hwMgr.getModuleFromEquipmentId(equipmentId);

				if (modl != null) {
					if ((modl instanceof ExtendedModuleMarker && !(modl instanceof BlockCapability))
							|| modl instanceof ExpandableModule) {
						// Example: an IO string ending in 3 on a module with 8 total outputs gives
						// 3 < 8, so the input is kept.
						if ((ByteStreamUtils.parseTrailingInt(this.getIOString())) < modl.getTotalOutputs()) {
							assignTemp = true;
						}
					}
				}
			} else if (modifiedIOs.contains(input) && ptMgr.isInput(input)
					&& !ptMgr.isStandardInput(input, true)) {
				assignTemp = true;
			}
			if (!assignTemp) {
				setInput(TEMP_STRING);
				return true;
			} else {
				return false;
			}
		}
	}

	@Override
	public boolean isStandardBlock() {
		return _blockType == SafetyBlockType.COPY_MODULE_STANDARD_INPUT_BLOCK;
	}

	@Override
	public boolean isVirtualCopyModuleBlock() {
		return _blockType == SafetyBlockType.COPY_MODULE_STANDARD_INPUT_BLOCK
				|| _blockType == SafetyBlockType.COPY_MODULE_DUMMY_BLOCK_INPUT;
	}

	/**
	 * Runs before the superclass removal. An interface input that is used once and has output type
	 * 0 gets its child output type set to 2. When no other copy module uses the input and it is
	 * dual-pole, its hardware filter time is reset to -1.
	 */
	@Override
	public boolean remove(boolean ignoreProtectiveComeOn) {

		if (isInterfaceModuleInput()) {

			String input = getInput();
			int outputType = getBlockManager().getTableManager().getHardwareModuleManager()
					.getOutputTypeForChildModule(input);
			int numTimesIOUsed = getBlockManager().getNumTimesIOUsed(input);

			if (outputType == 0 && numTimesIOUsed == 1) {
				getBlockManager().getTableManager().getHardwareModuleManager().setOutputTypeForChildModule(input, 2);
			}
		}

		String input = getInput();

		if (!getBlockManager().isInputUsedInMoreThanOneCopyModule(input)) {
			ProgramTableManager ptMgr = getBlockManager().getTableManager();

			/*
			 * Is current input a dual pole one?
			 */
			boolean isDualPole = isDualPoleInput(input);

			if (isDualPole) {
				ptMgr.setHardwareFilterTime(input, -1);

			}

		}

		return super.remove(ignoreProtectiveComeOn);
	}

	@Override
	protected boolean removeBlockFromList(int index, TableBlock2 blockToDelete) {

		clearConfigDataIfLastUse(blockToDelete);
		return super.removeBlockFromList(index, blockToDelete);
	}

	/**
	 * Works like the reset in remove, except the reset is skipped when the deleted block's own
	 * inputs contain this input. blockToDelete must be an InputBlock2 for the cast to succeed.
	 */
	private void clearConfigDataIfLastUse(TableBlock2 blockToDelete) {

		String input = getInput();

		if (!getBlockManager().isInputUsedInMoreThanOneCopyModule(input)) {

			List<String> inputs = ((InputBlock2) blockToDelete).getInputs();
			ProgramTableManager ptMgr = getBlockManager().getTableManager();

			boolean isDualPole = isDualPoleInput(input);

			if (isDualPole && !inputs.contains(input)) {
				ptMgr.setHardwareFilterTime(input, -1);
			}
		}
	}

	/**
	 * Logs the failure and returns null when generation throws BlockCreationException, so callers
	 * must handle null.
	 */
	@Override
	public CopyModuleBlock getBlockForBSGenerator() {

		CouplingBlockGenerator obj = new CouplingBlockGenerator<>();
		try {
			return obj.generateBlockForBS(this);
		} catch (BlockCreationException bce) {
			logger.error("Unable to create block for bytestream",bce);
			return null;
		}
	}

	@Override
	public void accept(BlockVisitor visitor) {
		visitor.visit(this);
	}
	
	public boolean isSafetyNetModuleInput() {
		return getCouplingType() == ConnectionKind.SAFETYNET;
	}

	/**
	 * Uses getIOString() rather than getInput(), and only dual-pole inputs get the stored filter
	 * time.
	 */
	private void setHardwareFilterTimeToConfigData() {
		String input = this.getIOString();
		/*
		 * Is current input a dual pole one?
		 */
		boolean isDualPole = isDualPoleInput(input);

		if (isDualPole) {
			getBlockManager().getTableManager().setHardwareFilterTime(input, hardwareFilterTime);
		}

	}

	/**
	 * The filter time is written to config data before the superclass add logic runs.
	 */
	@Override
	protected boolean prepareToAddBlock() {
		setHardwareFilterTimeToConfigData();
		return super.prepareToAddBlock();
	}

	public boolean isDualPoleInput(String input) {
		return getBlockManager().getTableManager().getHardwareModuleManager().isDualPoleModuleInput(input);
	}

	/**
	 * The filter time is written again on update so that config data follows the value this block
	 * holds.
	 */
	@Override
	protected boolean prepareForUpdate(int xPosition) {
		setHardwareFilterTimeToConfigData();
		return super.prepareForUpdate(xPosition);
	}
	
	/**
	 * Adds one Error to the superclass's problems when the input is a dual-pole or EF1mm2DO module
	 * output and none of the blocks containing that IO matches isSil3OrConfigurable.
	 */
	@Override
	public List<AProblem> buildProblemBlockData(String page) {

		List<AProblem> problems = super.buildProblemBlockData(page);
		HardwareConfigManager hwMgr = getBlockManager().getTableManager().getHardwareModuleManager();
		int pageNr = getPageNumber();
		int xPos = getX();
		// The error uses the virtual y position computed from the block's coordinates, not the raw
		// getY() value.
		int yPos = getBlockManager().getVirtualYPosition(getX(), getY());
		List<TableBlock2> outputCopyBlocks = getBlockManager().getAllBlocksThatContainIO(getInput());

		/*
		 * Dual pole and EF1mm2DO outputs need a matching output block
		 */
		if ((hwMgr.isDualPoleModuleOutput(getInput()) || hwMgr.isEF1mm2DOModuleOutput(getInput()))
				&& !BlockPredicates.anyMatch(outputCopyBlocks, BlockPredicates.isSil3OrConfigurable)) {

			MessageFormat form = new MessageFormat(
					MPNOZResourceManager.instance().getResourceString("GRP_VALIDATION-RULE_NO_MATCHING_OUTPUT_BLOCK"));

			String msg = form.format(new Object[] { getInput() });
			problems.add(new Error(msg, pageNr, xPos, yPos, page));
		}
		return problems;
	}

	/**
	 * Static accessor that reads the field directly and gives the same result as withFilterTime().
	 */
	static boolean hasFilterTime(DebounceInputBlock couplingBlock) {
		return couplingBlock._withFilterTime;
	}
	
}
