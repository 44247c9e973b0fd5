/*
 * Status block for an interface module on the left-hand side, resolving its equipment id from the
 * module number through the table manager. When pasted, it re-targets that number to the module
 * named in the stored copy data or, failing that, to the first available interface module, and
 * reports an error message if there is none. processCopyData likewise moves the block to an
 * available interface module when its slot holds no ModuleMarkerG or another interface status
 * block already links the same module. Bytestream output is produced by StatusBlockGenerator.
 */
package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.common.IPasteResult;
import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;
import com.dravera.ie.mpnoz.copymodule.blocks.StatusBlockInterface;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.j.a.a.b.legacyblock2.StatusBlockGenerator;
import com.dravera.ie.mpnoz.paste.BlockPasteService;
import com.dravera.ie.mpnoz.paste.PasteResult;
import com.dravera.ie.mpnoz.paste.checks.PdpLinkStatusBlockValidator;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.ModuleMarkerG;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InterfaceStatusBlock extends AbstractStatusBlock implements
		HardwareModuleRef {

	static final long serialVersionUID = -4928397843245655205L;
	private static final Logger LOG = LoggerFactory
			.getLogger(InterfaceStatusBlock.class);

	static BlockValidator<InterfaceStatusBlock> builderValidator = new NoOpValidator2<InterfaceStatusBlock>();
	
	public static InterfaceStatusBlockBuilder newBuilder(SafetyBlockType blockType, int _x, int _y, byte hwPosition) {
		return new InterfaceStatusBlockBuilder(blockType,_x,_y,hwPosition);
	}
	
	/**
	 * The superclass constructor also calls setPasteRule(), so this sets a
	 * PdpLinkStatusBlockValidator a second time.
	 */
	protected InterfaceStatusBlock(InterfaceStatusBlockBuilder builder) {
		super(builder);
		this.setCouplingType(ConnectionKind.INTERFACE);
		setPasteRule(new PdpLinkStatusBlockValidator(this));
	}

	public InterfaceStatusBlock(InterfaceStatusBlock statusBlock) {
		super(statusBlock);
	}

	@Override
	public String getAssociatedHWModuleEquipmentId() {
		// Returns the empty string when there is no block manager or the module number is -1;
		// otherwise it looks up the module at that left-hand-side position.
		if (blockManager != null && getModuleNumber() != -1) {
			ModulePosition _hwModPos = new ModulePosition(
					getModuleNumber(), ModuleCategory.LEFT_HAND_SIDE);
			return getBlockManager().getTableManager()
					.getHardwareModuleFromPosition(_hwModPos).getEquipmentId();
		}
		return "";
	}

	@Override
	public TableBlock2 getCloneOfBlock(BlockWorkspace blockMgr) {

		// The workspace argument is ignored; the copy keeps the same block manager as this block.
		return new InterfaceStatusBlock(this);
	}

	@Override
	protected TableBlock2 cloneBlock(BlockWorkspace blockMgr, byte[] equipIDs, byte[] equipIDTranslationKeys){

		return new InterfaceStatusBlock(this);
	}

	@Override
	public String getInternalBlockName() {
		StringBuilder blockname = new StringBuilder();
		blockname.append(super.getInternalBlockName()).append(" Interface");
		return blockname.toString();
	}

	@Override
	public IPasteResult prepareToPaste(BlockPasteService pbs,
			HardwareConfigManager hwMgr, int pasteCurrentStep_v10) {
		byte origModNumber;

		// Element 0 of the stored copy data is the equipment id written by getCopyData; -1 means
		// no module with that name is found in the current hardware configuration.
		byte newModule = hwMgr
				.getPositionByHardwareModuleName((String) getStoredCopyData()
						.get(0));
		origModNumber = getModuleNumber();
		if (newModule == -1) {
			// is there another available interface module
			List<String> linkG = hwMgr.getAvailableInterfaceModulesForStatus("");
			if (linkG != null && linkG.size() > 0) {
				// yes, assign that module number
				this.setModuleNumber(hwMgr
						.getPositionByHardwareModuleName(linkG.get(0)));
			} else {
				// create a paste message
				PasteResult ret = new PasteResult();
				ret.setResult(false);
				ret.setPositionalError(false);
				pbs.addMessage(MPNOZResourceManager
						.instance()
						.getResourceString(
								"GRP_PASTE-ERROR-MESSAGE_NO_MORE_PDP_LINK_MODULES"));
				return ret;
			}
		} else if (origModNumber != newModule) {
			setModuleNumber(newModule);
		}
		// Reached when the original module was found or a fallback was assigned.
		return super.prepareToPaste(pbs, hwMgr, pasteCurrentStep_v10);

	}

	@Override
	public boolean processCopyData(List<Object> data, boolean sourceMN) {
		byte orgPtsModule = getModuleNumber();
		ModulePosition pos = new ModulePosition(orgPtsModule,
				ModuleCategory.LEFT_HAND_SIDE);

		HardwareConfigManager hwMgr = getBlockManager().getTableManager()
				.getHardwareModuleManager();
		List<String> availableLinkG = hwMgr.getAvailableInterfaceModulesForStatus("");

		// When the current slot does not hold a ModuleMarkerG, the block moves to the first
		// available interface module or fails with false.
		if (!(hwMgr.getHardwareModuleFromPosition(pos) instanceof ModuleMarkerG)) {

			if (availableLinkG.size() > 0) {
				setModuleNumber(hwMgr.getPositionByHardwareModuleName(availableLinkG.get(0)));
			} else {
				System.out.println("StatusBlock.processCopyData, no interface modules available to paste this block.");
				return false;
			}
		} else {
			// check if another interface status block already references the same hardware module
			String igMysteryHwMG = getAssociatedHWModuleEquipmentId();

			// Both the stream check and the loop below compare against the id captured before any
			// move. When a duplicate exists, the loop sets the same first available position
			// again, and this branch returns true either way.
			List<InterfaceStatusBlock> interfaceStatusBlocks = getBlockManager().getInterfaceStatusBlocks();
			if (!availableLinkG.isEmpty() &&
					interfaceStatusBlocks.stream().anyMatch(
							isBlock ->
									(!this.equals(isBlock) && igMysteryHwMG
											.equals(isBlock
													.getAssociatedHWModuleEquipmentId()))
					)
					) {
				setModuleNumber(hwMgr
						.getPositionByHardwareModuleName(availableLinkG.get(0)));
			}
			// if another instance already existed, pick new module position and return true.
			Iterator iterator = interfaceStatusBlocks.iterator();
			while (iterator.hasNext()) {
				InterfaceStatusBlock isBlock = (InterfaceStatusBlock) iterator
						.next();
				if (!this.equals(isBlock)) {
					if (igMysteryHwMG
							.equals(isBlock
									.getAssociatedHWModuleEquipmentId())) {
						if (!availableLinkG.isEmpty()) {
							setModuleNumber(hwMgr
									.getPositionByHardwareModuleName(availableLinkG
											.get(0)));
						}
						return true;
					}
				}
			}
		}
		return true;
	}
	
	@Override
	public StatusBlockInterface getBlockForBSGenerator() {
		// Returns null when the generator throws BlockCreationException, after logging it.
		StatusBlockInterface bytestreamBlock = null;
		StatusBlockGenerator bsGenerator = new StatusBlockGenerator();
		try {
			bytestreamBlock = bsGenerator.generateBlockForBS(this);
		} catch (BlockCreationException e) {
			LOG.error("Unable to create " + this.getClass() + " block for bytestream",e);
		}
		return bytestreamBlock;
	}

	@Override
	public boolean usesHardwareModule(String moduleID,
			HardwareConfigManager hwMgr) {
		if (getAssociatedHWModuleEquipmentId().equals(moduleID)) {
			return true;
		}
		return false;
	}

	@Override
	protected void setPasteRule() {
		// Called by the AbstractStatusBlock constructors, so every instance gets this validator,
		// including copies.
		this.setPasteRule(new PdpLinkStatusBlockValidator(this));
	}

}
