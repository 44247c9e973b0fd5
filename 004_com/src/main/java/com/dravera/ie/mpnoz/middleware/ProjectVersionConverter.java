package com.dravera.ie.mpnoz.middleware;

import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.blocks.BlocksRemovedInfo;
import com.dravera.ie.mpnoz.hardware.module.ExpandableModule;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;

import java.util.List;
import java.util.Set;

/**
 * Conversion of the project to another table version.
 */
public interface ProjectVersionConverter {

	/**
	 * Check this before calling convertToVersion with the same table version.
	 */
	public boolean canConvertToVersion(int version);

	/**
	 *
	 * @param newtableversion
	 * @return the set of features that are not supported in project after conversion and were supported before
	 */
	public Set<FeatureId> getNewFeaturesLostOnConversionTo(int newtableversion);

	/**
	 * Returns whether the conversion succeeded; the target base module is given by type name and
	 * version string.
	 */
	public boolean convertToVersion(String basemoduletypename,
			String basemoduleversion, int newtableversion);

	public int getTableVersion();

	public String getBaseModuleVersion();

	public int getBaseModuleVersionInt();

	public List<List<BlocksRemovedInfo>> getPageFeaturesLostOnConversionTo(
			int newtableversion);

	/**
	 * Warnings and errors are reported per module position for the given target table version.
	 */
	public String[] getModuleConversionWarnings(
			ModulePosition station, int newtableversion);

	public String[] getModuleConversionErrors(
			ModulePosition position, int newtableversion);

	public boolean hasSafetyGateWaitOnLockSyncTimerValue();

	/**
	 * The latest version is returned as a byte, while getBaseModuleVersionInt gives an int.
	 */
	public byte getBaseModuleLatestVersion(ExpandableModule expModule);

	public ExpandableModule getBaseModuleForThisTableVersion();

}
