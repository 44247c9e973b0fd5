/*
 * Represents a status block bound to the SafetyNET p module, adding module checks to the behaviour
 * inherited from AbstractStatusBlock. The equipment id it reports and exports comes from the
 * safety net device of the main program held by the middleware, not from the block itself. Pasting
 * goes through processCopyData, which requires a SafetyNetModule in the first left-hand slot, and
 * prepareToPaste, which moves the block to the module position found from the stored hardware
 * module name. Consistency checks and problem reporting both build the bytestream block and accept
 * only module number 1 or -1.
 */
package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.common.IPasteResult;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.safetynet.SafetyNetBlock;
import com.dravera.ie.mpnoz.paste.checks.SafetyNetBlockValidator;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.core.project.blocks.block.legacyblock2.SafetyNetBlockGenerator;
import com.dravera.ie.mpnoz.paste.BlockPasteService;
import com.dravera.ie.mpnoz.paste.PasteResult;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.hardware.module.SafetyNetModule;
import com.dravera.ie.mpnoz.gui.output.problem.problems.AProblem;
import com.dravera.ie.mpnoz.gui.output.problem.problems.Error;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.blocks.BlockProperty;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public class StatusBlockSafetyNet extends AbstractStatusBlock implements HardwareModuleRef {
	private static final long serialVersionUID = 8009015983996566755L;
	private static final Logger logger =
			LoggerFactory.getLogger(StatusBlockSafetyNet.class);
	/**
	 * Static, so one validator instance serves every block of this class.
	 */
	static BlockValidator<StatusBlockSafetyNet> validator = new NoOpValidator2<>();
	
	public static final int MAX_NUMBER_STATUS_SAFETYNET_ELEMENTS=1;
	
	public static StatusBlockSafetyNetBuilder newBuilder(final SafetyBlockType blockType, final int x, final int y, final byte moduleNumber) {
		return new StatusBlockSafetyNetBuilder(blockType, x, y, moduleNumber);

	}
	
	protected StatusBlockSafetyNet(final StatusBlockSafetyNetBuilder builder) {
		super(builder);
	}

	/**
	 * COPY CONSTRUCTOR !!!
	 */
	public StatusBlockSafetyNet(final StatusBlockSafetyNet blockCopy) {
		super(blockCopy);
	}
	
	@Override
	public String getAssociatedHWModuleEquipmentId() {
		// The device is looked up through the global middleware's main program rather than this
		// block's own workspace, so every instance reports the same device; null is returned when
		// no safety net device is configured.
		HardwareModule2 hwm = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager().getHardwareModuleManager().getSafetyNetDevice();
		return hwm != null ? hwm.getEquipmentId() : null;
	}
	
	/**
	 * Both clone methods ignore their arguments and rely only on the copy constructor.
	 */
	@Override
	public TableBlock2 getCloneOfBlock(final BlockWorkspace blockManager) {
		return new StatusBlockSafetyNet(this);
	}

	@Override
	protected TableBlock2 cloneBlock(BlockWorkspace blockManager,
			final byte[] generatedBS, final byte[] blockSetBS) {
		return new StatusBlockSafetyNet(this);
	}

	@Override
	public String getInternalBlockName() {
		// Appends " Link" to the inherited name, so for example "Status" becomes "Status Link".
		return new StringBuilder(super.getInternalBlockName()).append(" Link").toString();
	}
	
	@Override
	public SafetyNetBlock getBlockForBSGenerator() {
		SafetyNetBlockGenerator<StatusBlockSafetyNet, SafetyNetBlock> blockGen = new SafetyNetBlockGenerator<>();
		// A failed generation is logged and turned into null; verifyBlockConsistency and
		// buildProblemBlockData treat a null block as a wrong module position.
		try {
			return blockGen.generateBlockForBS(this);
		} catch (BlockCreationException e) {
			logger.error("Unable to create " + getClass() + " block for bytestream", e);
			return null;
		}
	}

	@Override
	public Map<BlockProperty, Object> getBlockDataForProjectExport() {
		Map<BlockProperty, Object> blockDataForProjectExport = super.getBlockDataForProjectExport();
		// The key is written even when the equipment id is null because no safety net device
		// exists.
		blockDataForProjectExport.put(BlockProperty.SAFETYNET, getAssociatedHWModuleEquipmentId());
		return blockDataForProjectExport;
	}
	
	@Override
	public boolean processCopyData(final List<Object> data, final boolean inplace) {
		final byte oldModuleNumber = getModuleNumber();

		final ProgramTableManager ptm = getBlockManager().getTableManager();
		final HardwareConfigManager hcm = ptm.getHardwareModuleManager();
		final HardwareModule2 hardwareModuleLLHS0 = hcm.getHardwareModuleFromPosition(ModulePosition.LEFT_HAND_SIDE_0);
		
		// Pasting needs a SafetyNetModule at the first left-hand-side slot; any other module, or
		// an empty slot, makes the paste fail with false.
		if(!(hardwareModuleLLHS0 instanceof SafetyNetModule)){
			System.out.println("StatusBlock.processCopyData, no SafetyNet modules available to paste this block.");
			return false;
		}
		
		setModuleNumber(oldModuleNumber);
		return true;
	}
	
	@Override
	public IPasteResult prepareToPaste(final BlockPasteService blockPasteService, final HardwareConfigManager hcm, final int referenceModuleNumber) {
		// Element 0 of the stored copy data must be the module name as a String; any other type
		// makes this cast throw ClassCastException.
		final String hardwareModuleName = (String) getStoredCopyData().get(0);
		// new module position of copied block
		final byte foundModuleNumber = hcm.getPositionByHardwareModuleName(hardwareModuleName);

		// old module position of status block
		final byte byteModuleNumber = getModuleNumber();

		// A position of -1 means the name was not found. The paste then fails only when the
		// configuration has no safety net module at all; otherwise the block keeps its old module
		// number and the superclass decides.
		if (foundModuleNumber == -1) {
			// return error if no more status pdp link available
			if (!hcm.hasSafetyNetModule()) {
				final PasteResult pasteResult = new PasteResult();
				pasteResult.setResult(false);
				pasteResult.setPositionalError(false);
				blockPasteService.addMessage(MPNOZResourceManager.instance().getResourceString("GRP_PASTE-ERROR-MESSAGE_NO_MORE_PDP_LINK_MODULES"));
				return pasteResult;
			}
		}
		else if (byteModuleNumber != foundModuleNumber) {
			// The block follows its module: a block copied from position 2 into a configuration
			// where that module sits at position 1 gets module number 1.
			setModuleNumber(foundModuleNumber);
		}

		// Reached on every path that is not an error, so the superclass paste checks see the
		// adjusted module number.
		return super.prepareToPaste(blockPasteService, hcm, referenceModuleNumber);
	}
	
	@Override
	protected void setPasteRule() {
		setPasteRule(new SafetyNetBlockValidator(this));
	}
	
	@Override
	public boolean verifyBlockConsistency(final boolean checkPosition, final String resultMessage,
			final boolean isPageLoad) {
		boolean result = false;
		result = super.verifyBlockConsistency(checkPosition, resultMessage, isPageLoad);

		// The module checks run only after the inherited checks pass; an inherited failure is
		// returned as false unchanged.
		if (result) {
		final SafetyNetBlock bsBlock = getBlockForBSGenerator();
		final byte sNdeviceModuleNumber = bsBlock != null ? bsBlock.getModuleNumber() : getModuleNumber();
		
		// Only 1 and -1 are accepted. A null bytestream block always fails, so the getModuleNumber
		// fallback only feeds the message text.
		if(bsBlock == null || (sNdeviceModuleNumber != 1 && sNdeviceModuleNumber != -1)){
			final String message = "SafetyNET p Status Block x(" + getX() + "), y(" + getY() + ") has an module position of "  + sNdeviceModuleNumber +  ". It should be 1 (indicating that the SafetyNET p module is in the 1st left hand side position), or -1 (indicating that the Status Block has not yet been saved).";
			// The message is stored on the table manager and logged, and then false is returned.
			getBlockManager().getTableManager().setMessage(message);
			
			LOG.error(MarkerFactory.getMarker("PILZ_FATAL"), message);
			System.out.println("PILZ_FATAL: 1 : " + message);
			
			final List<AProblem> _problems = new ArrayList<AProblem>();
			final String messageNumber = null;
			final int pageNumber=getPageNumber();
			final int xCoord = getX();
			final int yrawCoord = getY();
			final int yCoord = getBlockManager().getVirtualYPosition(xCoord, yrawCoord);
			final String programName = getBlockManager().getTableManager().getProgramDataManager().getShortProgramName();
			Error error = new Error("The SafetyNET p Status element has the incorrect module number", pageNumber, xCoord, yCoord, programName);
			_problems.add(error);

			result = false;			
			return result;
		}
		}
		
		return result;
	}
	
	@Override
	public List<AProblem> buildProblemBlockData(final String programName) {
		List<AProblem> _problems= super.buildProblemBlockData(programName);
		final String messageNumber = null;
		final int pageNumber=getPageNumber();
		final int xCoord = getX();
		final int yrawCoord = getY();
		final int yCoord = getBlockManager().getVirtualYPosition(xCoord, yrawCoord);
		
		final SafetyNetBlock bsBlock = getBlockForBSGenerator();
		final byte sNdeviceModuleNumber = bsBlock != null ? bsBlock.getModuleNumber() : getModuleNumber();

		// Uses the same rule as verifyBlockConsistency, but the error is appended to the inherited
		// list and returned, with its text taken from the resource bundle.
		if(bsBlock == null || (sNdeviceModuleNumber != 1 && sNdeviceModuleNumber != -1)){

		Error error = new Error(MPNOZResourceManager.instance().getResourceString("GRP_SAFETYNET_STATUS_BLOCK_INCORRECT_POSITION"), pageNumber, xCoord, yCoord, programName);
		_problems.add(error);

		}
		
		return _problems;
	}
}
