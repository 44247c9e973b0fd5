package com.dravera.ie.mpnoz.middleware.migration;

import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;

import java.io.File;
import java.util.List;

/**
 * Migrates one source project to a target base module type. The checks, the module table and the
 * blocks left out take the target as an argument; the report getters take none.
 */
public interface ProjectMigrator {

	/**
	 * Migrates the source project to the given target.
	 *
	 * @param targetModuleType
	 *            the {@link BaseModuleType} of the target module
	 *
	 * @return a {@link MigrationOutcomeCode} for the migration
	 */
	public MigrationOutcomeCode migrateProject(BaseModuleType targetModuleType);

	/**
	 * Checks to see if the source project is compatible with the target given
	 * @param targetModuleType the {@link BaseModuleType} of the target version
	 * @return {@link ValidationResult} of a pre-migration test to see if it is compatible
	 */
	public ValidationResult canMigrateToTarget(BaseModuleType targetModuleType);

	/**
	 * This method returns the {@link File} location of the migrated project.
	 * @return a File that represents the migrated project
	 */
	public File getMigratedProjectPath();

	/**
	 * This method restores the source project to the state that it was prior to migration
	 * @return true if the project is able to be restored correctly
	 */
	public boolean restoreProjectToPreMigrationState();

	/**
	 * This method will get the hardware module migration information and returns it as a list
	 * for display purposes
	 * @param target the {@link BaseModuleType} of the base module type selected target
	 * @return a {@link List} containing the migrated hardware table information
	 */
	public List<ModuleMigrationInfo> getHardwareModuleMigrationTableInformation(BaseModuleType target);

	/**
	 * This method returns a list of {@link BlockInfo} objects which contain information
	 * on the code blocks that will not be migrated, including the page number, XPos and YPos
	 * as well as the block name
	 *
	 * @param target the {@link BaseModuleType} of the selected target
	 * @return a {@link List} of {@link BlockInfo}
	 */
	public List<BlockInfo> getBlocksThatWillNotBeMigrated(BaseModuleType target);

	/**
	 * Gets all of the IOs that were migrated.
	 * @return all of the migrated IOs for use in reports.
	 */
	public List<IoPair> getMigratedIOForReport();

	/**
	 *
	 * @return the short name of the source project.
	 */
	public String getSourceProjectShortName();


	/**
	 * Get the migration information of the hardware modules.
	 * @return a list of {@link ModuleMigrationInfo}
	 */
	public List<ModuleMigrationInfo> getMigratedHardwareImages();

	/**
	 * Modules of the source project, for display.
	 */
	public List<HardwareModule2>  getSourceModulesForGui();

	/**
	 * This method returns the target modules for display
	 */
	public List<HardwareModule2> getTargetModulesForGui();

	/**
	 * The base module type of the target version.
	 */
	public BaseModuleType getTargetBaseModuleVersionType();

	public boolean isTargetProjectmB1();

	/**
	 * Count of code blocks in the project.
	 */
	public int getTotalNumberOfBlocksInProject();

	/**
	 * Takes both the old and the new project name.
	 */
	public void updateProjectName(String oldProjectName, String newProjectName);

	/**
	 * This method provides the information about SEC IOs in the source project that were not migrated to the target.
	 */
	public List<IoPair> getUnMigratedSECIOsForReport();

	/**
	 * This method provides the information about the STOUPUTS IOs in the source project that were not migrated to the target.
	 */
	public List<IoPair> getUnMigratedSTOUPUTSIOsForReport();
}
