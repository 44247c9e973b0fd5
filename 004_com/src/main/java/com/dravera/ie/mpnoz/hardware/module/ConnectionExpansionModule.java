/*
 * Models a left-hand-side connection expansion module whose I/O names are built from its equipment
 * ID: inputs as "<id>.i<n>" and link outputs as "<id>.o<n>". Output lists start in
 * getAllLinkModuleOutputs, and the used and available lists filter that result against the program
 * table manager reached through _hwMgr. Its hardware configuration is a bus cable configuration,
 * built from defaults or from stored bytes, and the consistency check and version update depend on
 * that type. getAssociatedBlocks splits the blocks that use the module into temporary link blocks
 * and the rest, then uses output counts across all link modules to decide how many temporary link
 * blocks belong here. Migration to the supported base types asks the factory for a module with a
 * fixed ID and version 2.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.common.BlockXYPage;
import com.dravera.ie.mpnoz.middleware.migration.MigrationStatus;
import com.dravera.ie.mpnoz.middleware.migration.ModuleMigrationInfo;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.blocks.StatusBlockLink;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;
import com.dravera.ie.mpnoz.hardware.BusCableConfigFactory;
import com.dravera.ie.mpnoz.hardware.BusCableConfiguration;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

abstract public class ConnectionExpansionModule extends AbstractHardwareModule
		implements LeftHandSideModule {

	private static final long serialVersionUID = -9091099085391431197L;
	final private static Logger logger = LoggerFactory.getLogger(ConnectionExpansionModule.class);

	protected ConnectionExpansionModule(byte hardwareByte) {
		// Subclasses supply only the hardware byte; every other constructor argument is fixed
		// here, with zeros for eight of them and 32 for the last two.
		super(hardwareByte, 0, 0, 0, 0, 0, 0, 0, 0, 32, 32);
	}

	public byte getIOType() {
		return 0;
	}

	@Override
	public FeatureVersions getVersionInformationManager() {
		// Callers receive null, so they must handle a missing version information manager for
		// these modules.
		return null;
	}

	@Override
	public abstract int getVersion();

	@Override
	public abstract String getVersionString();

	/**
	 * @return true, as this module is a left-hand-side expansion module
	 */
	@Override
	public boolean isLHSExpansionModule() {
		return true;
	}

	@Override
	public List<String> getSafeInputsFromHardwareList(boolean createKeyForNewModule, boolean allowBlankRow,
			boolean includeNone) {
		// Only a request for a new module's key produces generated names; any other request gets
		// the shared ByteStreamUtils.stringList.
		if (createKeyForNewModule) {
			List<String> returnList = new ArrayList<String>();
			String address = null;
			int lastIndex = 0;
			String equipmentId = getEquipmentId();
			int limit = getConnectionModuleInputAmount();
			for (int i = 0; i < limit; i++) {
				// The inherited sharedBuilder is cleared before each name, so one builder serves
				// the whole loop; for equipment ID "E" and a limit of 2 the list is "E.i0",
				// "E.i1".
				sharedBuilder.delete(0, sharedBuilder.length()).append(equipmentId).append(".i").append(i);
				address = sharedBuilder.toString();
				returnList.add(address);
			}
			return returnList;
		}
		else {
			return ByteStreamUtils.stringList;
		}
	}

	@Override
	public List<String> getAllLinkModuleOutputs() {
		List<String> linkModuleOutputs = new ArrayList<>();
		String stringName;
		String equipmentId = getEquipmentId();
		int limit = getLinkModuleOutputAmount();
		for (int i = 0; i < limit; i++) {
			sharedBuilder.delete(0, sharedBuilder.length()).append(equipmentId).append(".o").append(i);
			stringName = sharedBuilder.toString();
			linkModuleOutputs.add(stringName);
		}
		// The generated names pass through the hardware manager, which removes mutable I/Os before
		// the list is returned.
		return _hwMgr.removeMutableIosFromList(linkModuleOutputs);
	}

	@Override
	public List<String> getUsedLinkModuleOutputs() {
		List<String> used = new ArrayList<String>();
		List<String> allOutputs = getAllLinkModuleOutputs();
		for (String output : allOutputs) {
			if (_hwMgr.getTableManager().usesIO(output)) {
				used.add(output);
			}
		}
		return used;
	}

	/**
	 * Gets the used I/O pages of this module to be removed, including the page of the status block associated with
	 * this link module.
	 * @return - the list of used I/O pages to be removed
	 */
	@Override
	public List<BlockXYPage> getUsedIOsToRemoveForHWModule(boolean includeHMIModules) {
		List<BlockXYPage> usedIOsToRemove = super.getUsedIOsToRemoveForHWModule(includeHMIModules);
		String equipmentId = getEquipmentId();
		// The linked status block sits on its own page, so that page is added to the inherited
		// list; without a linked status block the inherited list is returned unchanged.
		StatusBlockLink sbLink = _hwMgr.getStatusBlockAssociatedWithLinkModule(equipmentId);
		if (sbLink != null) {
			usedIOsToRemove.add(new BlockXYPage(sbLink.getAssociatedHWModuleEquipmentId(), sbLink.getPageNumber()));
		}
		return usedIOsToRemove;
	}

	@Override
	public List<String> getAvailableOutputsForOutputSide() {
		List<String> linkModuleOutputs = getAllLinkModuleOutputs();
		// The result is every non-mutable link output minus those the table manager reports as
		// used.
		linkModuleOutputs.removeAll(getUsedLinkModuleOutputs());
		return linkModuleOutputs;
	}

	@Override
	public List<String> getSafeOutputsForHardware() {
		return ByteStreamUtils.stringList;
	}

	@Override
	public void createDefaultHWConfigData() {
		byte relativePosition = getRelativePosition();
		BusCableConfiguration cableConfiguration;
		// Null config data with this module's relative position yields a fresh configuration,
		// which receives its default byte data before replacing the module's configuration.
		cableConfiguration = BusCableConfigFactory.createBusCableConfiguration(_hwMgr, null, relativePosition);
		cableConfiguration.setConfigurationDataBS(cableConfiguration.createDefaultConfigurationData());
		_hwConfigurationData = cableConfiguration;
	}

	@Override
	public void setupHWConfigData(byte[] hardwareConfigData) {
		_hwConfigurationData = BusCableConfigFactory.createBusCableModuleConfiguration(_hwMgr, hardwareConfigData,
				getRelativePosition());
	}

	@Override
	public boolean verifyHWModuleConsistency() {
		// Any other configuration type, including null, marks the module inconsistent and is
		// logged with its relative position.
		if (getConfigData() instanceof BusCableConfiguration) {
			return true;
		}
		else {
			logger.info("Connection Expansion module inconsistency" + "at hw position: " + getRelativePosition());
			return false;
		}
	}

	@Override
	public List<TableBlock2> getAssociatedBlocks() {
		String equipId = getEquipmentId();

		List<TableBlock2> blocks = _hwMgr.getTableManager().getBlocks();
		List<TableBlock2> usesHW = new ArrayList<TableBlock2>();
		List<TableBlock2> tempLinkBlocks = new ArrayList<TableBlock2>();
		for (TableBlock2 block : blocks) {
			if (block.usesHardwareModule(equipId, _hwMgr)) {
				// Temporary link blocks are kept apart because only some of them may be attributed
				// to this module, as decided below.
				if (block.isTempBlock() && block.getCouplingType() == ConnectionKind.LINK) {
					tempLinkBlocks.add(block);
				}
				else {
					usesHW.add(block);
				}
			}
		}
		int usedForCurrentLinkModule = getUsedLinkModuleOutputs().size();
		int usedForTempBlock = tempLinkBlocks.size();
		// Every link module except one is counted as coming before this one, each offering 32
		// outputs.
		int amountOfLinkModulesBeforeThisOne = _hwMgr.getNumLinkModules() - 1;
		int startingIndex = 0;
		if (amountOfLinkModulesBeforeThisOne > 0) {
			int allAvailableOutputs = amountOfLinkModulesBeforeThisOne * 32;
			// Example: with 2 link modules, 40 outputs used in total and 5 on this module, the
			// others use 35 of 32, so startingIndex is -3 and the loop adds every temporary link
			// block; with 20 used elsewhere it is 12, and 4 temporary blocks add none.
			int alreadyUsedOutputs = _hwMgr.getUsedLinkModuleOutputs().size() - usedForCurrentLinkModule;
			startingIndex = allAvailableOutputs - alreadyUsedOutputs;
		}
		// A zero index, which includes the case of a single link module, keeps every temporary
		// link block in its original order.
		if (startingIndex == 0) {
			usesHW.addAll(tempLinkBlocks);
			return usesHW;
		}
		// Blocks are added from the highest index down to startingIndex, or down to 0 when it is
		// negative. If startingIndex is not below the block count, none are added.
		for (int i = usedForTempBlock - 1; i >= Math.max(startingIndex, 0); i--) {
			i = Math.max(i, 0);
			usesHW.add(tempLinkBlocks.get(i));
		}

		return usesHW;

	}

	@Override
	public boolean updateHWModuleVersion(ModulePosition hardwarePosition, int targetVersion) {
		boolean super_updated = false;
		boolean sub_updated = false;
		super_updated = super.updateHWModuleVersion(hardwarePosition, targetVersion);
		if (super_updated) {
			// The cast relies on the configuration being a BusCableConfiguration, the same type
			// verifyHWModuleConsistency checks for.
			BusCableConfiguration bcc = (BusCableConfiguration) getConfigData();
			// Cable length is set to 100 only after the inherited update succeeds, and the return
			// value reports whether that happened.
			bcc.setCableLength(100);
			sub_updated = true;
		}
		return sub_updated;
	}

	@Override
	public HardwareModule2 migrateTo(BaseModuleType moduleType, HardwareConfigManager _hwMgr, ProgramTableManager ptm) {

		// Both supported targets request the same module ID and version 2 and differ only in
		// position: M_B0 builds a left-hand-side position from the relative position, while MB1
		// types reuse the position wrapper. Any other type yields null. The factory gets the
		// _hwMgr parameter, which shadows the field.
		if (moduleType == BaseModuleType.M_B0_BASE_TYPE) {
			ModulePosition relPosition = new ModulePosition(getRelativePosition(), ModuleCategory.LEFT_HAND_SIDE);
			return new HardwareModuleFactory().getHardwareModuleFromIDAndVersion(_hwMgr, (byte) -89, 2,
					relPosition);

		}

		else if (BaseModuleType.getMb1BaseTypes().contains(moduleType)) {
			return new HardwareModuleFactory().getHardwareModuleFromIDAndVersion(_hwMgr,
					(byte) -89, 2, getModulePositionWrapper());
		}
		else {
			return (null);
		}
	}

	@Override
	public MigrationStatus canMigrateTo(BaseModuleType moduleType) {
		// AUTOMIGRATED is returned for every base type passed in.
		return MigrationStatus.AUTOMIGRATED;
	}

	@Override
	public ModuleMigrationInfo moduleMigrationData(BaseModuleType migrateToType) {
		// MB1 and M_B0 targets both map to the multi-link module type at "v1.0"; other targets
		// fall back to the inherited data.
		if (BaseModuleType.getMb1BaseTypes().contains(migrateToType)) {
			return new ModuleMigrationInfo(MigrationStatus.AUTOMIGRATED, ModuleType2.MBX_EF_MULTI_LINK_MODULE_TYPE,
					"v1.0");
		}
		else if (migrateToType == BaseModuleType.M_B0_BASE_TYPE) {
			return new ModuleMigrationInfo(MigrationStatus.AUTOMIGRATED, ModuleType2.MBX_EF_MULTI_LINK_MODULE_TYPE,
					"v1.0");
		}
		else {
			return super.moduleMigrationData(migrateToType);
		}
	}

	@Override
	public ModuleCategory getModulePositionCategory() {
		return ModuleCategory.LEFT_HAND_SIDE;
	}

}
