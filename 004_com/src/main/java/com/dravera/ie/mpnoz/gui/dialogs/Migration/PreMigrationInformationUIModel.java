/*
 * Holds the data that the pre-migration dialog shows and queries, most of it taken from a
 * ProjectMigrator by the static factory and fixed at construction. The constructor stamps the
 * migration date with the current time. The module migration table, the migrated hardware images,
 * the target family name, the target modules, the target path and the date can be replaced later
 * through setters, and the setters for the two module lists are synchronized on the instance. The
 * derived queries (migrated block count and the three contains checks) read the current field
 * values on each call, so they reflect whatever was set last.
 */
package com.dravera.ie.mpnoz.gui.dialogs.Migration;

import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.middleware.migration.BlockInfo;
import com.dravera.ie.mpnoz.middleware.migration.IoPair;
import com.dravera.ie.mpnoz.middleware.migration.ModuleMigrationInfo;
import com.dravera.ie.mpnoz.middleware.migration.MigrationStatus;
import com.dravera.ie.mpnoz.middleware.migration.ProjectMigrator;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

/**
 * This class represent the data model of the pre-migration dialog
 */
public class PreMigrationInformationUIModel
{

  // Properties
  //
  private List<ModuleMigrationInfo> hardwareModuleMigrationInformation = new ArrayList<>();
  /**
   * Stays null until setMigratedHardwareImages is called, so the getter returns null before that.
   */
  private List<ModuleMigrationInfo> migratedHardwareImages;
  private List<BlockInfo> unSupportedBlocksList;
  /**
   * Null until setTargetBaseModuleFamilyName is called; nothing in the constructor fills it.
   */
  private String targetBaseModuleFamilyName;
  private List<HardwareModule2> targetmodules;
  /**
   * Fixed count of all blocks in the source project; getMigratedBlocksCount subtracts the
   * unsupported blocks from it.
   */
  private final int totalNumberOfBlocks;
  private final List<HardwareModule2> sourceModules;
  private final List<IoPair> migratedIOForReport;
  private final List<IoPair> unmigratedSECIOsForReport;
  private final List<IoPair> unmigratedSTOUTPUTSIOsForReport;
  private final String _sourceProjectShortName;

  /**
   * Destination target project path,
   * it can be changed after the ui model is created,
   * Hence it is not a final.<br>
   */
  private String _targetProjectPath;
  /**
   * Defaults to the construction time but can be overwritten through setMigrationDate.
   */
  private LocalDateTime _migrationDate;

  // Static methods
  //
  /**
   * static creator from existing migration manager.<br>
   * @param migrationManager
   */
  public static PreMigrationInformationUIModel createFromMigrationManager(
    final ProjectMigrator migrationManager,
    final BaseModuleType baseModuleType,
    final int numberOfBlocks)
  {
    // The unsupported blocks are computed for the given baseModuleType, the migrated project path
    // is turned into its path string, and numberOfBlocks becomes the total used by
    // getMigratedBlocksCount.
    return new PreMigrationInformationUIModel(
      migrationManager.getSourceProjectShortName(),
      migrationManager.getSourceModulesForGui(),
      migrationManager.getTargetModulesForGui(),
      migrationManager.getMigratedProjectPath().getPath(),
      migrationManager.getBlocksThatWillNotBeMigrated(baseModuleType),
      numberOfBlocks,
      migrationManager.getMigratedIOForReport(),
      migrationManager.getUnMigratedSECIOsForReport(),
      migrationManager.getUnMigratedSTOUPUTSIOsForReport());
  }


  // Ctors
  //
  public PreMigrationInformationUIModel(
    final String sourceProjectShortName,
    final List<HardwareModule2> sourceModules,
    final List<HardwareModule2> targetmodules,
    final String targetProjectPath,
    final List<BlockInfo> unSupportedBlocksList,
    final int totalNumberOfBlocks,
    final List<IoPair> migratedIOForReport,
    final List<IoPair> unmigratedSECIOsForReport,
    final List<IoPair> unmigratedSTOUTPUTSIOsForReport)
  {
    _sourceProjectShortName = sourceProjectShortName;
    this.unSupportedBlocksList = unSupportedBlocksList;
    this.sourceModules = sourceModules;
    this.targetmodules = targetmodules;
    _targetProjectPath = targetProjectPath;
    this.totalNumberOfBlocks = totalNumberOfBlocks;
    this.migratedIOForReport = migratedIOForReport;
    this.unmigratedSECIOsForReport = unmigratedSECIOsForReport;
    this.unmigratedSTOUTPUTSIOsForReport = unmigratedSTOUTPUTSIOsForReport;
    // Captures the moment the model is built, which is the date reported unless setMigrationDate
    // replaces it.
    _migrationDate = LocalDateTime.now();
  }


  // Methods
  //

  public synchronized void setHardwareModuleMigrationTableInformation(
    final List<ModuleMigrationInfo> hardwareModuleMigrationInformation)
  {
    // Stores the given list reference as is; it must not be null, because
    // containsUnsupportedModules iterates it without a null check.
    this.hardwareModuleMigrationInformation = hardwareModuleMigrationInformation;

  }

  public List<ModuleMigrationInfo> getHardwareModuleMigrationInformation()
  {
    return hardwareModuleMigrationInformation;
  }

  public List<ModuleMigrationInfo> getMigratedHardwareImages()
  {
    return migratedHardwareImages;
  }

  public synchronized void setMigratedHardwareImages(final List<ModuleMigrationInfo> migratedHardwareImages)
  {
    this.migratedHardwareImages = migratedHardwareImages;

  }

  public void setUnSupportedBlocksList(final List<BlockInfo> unSupportedBlocksList)
  {
    this.unSupportedBlocksList = unSupportedBlocksList;
  }

  public List<BlockInfo> getUnSupportedBlocksList()
  {
    return unSupportedBlocksList;
  }

  public String getTargetBaseModuleFamilyName()
  {
    return targetBaseModuleFamilyName;
  }

  /**
   * Gets migrated blocks count
   * @return migrated blocks count;
   */
  public int getMigratedBlocksCount()
  {
    // Needs a non-null unsupported list; for example, 20 total blocks with 3 unsupported entries
    // gives 17.
    return (totalNumberOfBlocks - unSupportedBlocksList.size());
  }

  /**
   * Get the total number of blocks
   * @return total number of blocks.
   */
  public int getTotalNumberOfBlocks()
  {
    return totalNumberOfBlocks;
  }

  /**
   * This method returns true if {@link PreMigrationInformationUIModel#getHardwareModuleMigrationInformation()}
   * contains <b>UNSUPPORTED</b> as an item.<br>
   * @return true if contains unsupported hardware modules
   */
  public boolean containsUnsupportedModules()
  {
    // Returns on the first UNSUPPORTED entry; an empty list, which is the initial value, gives
    // false.
    for (final ModuleMigrationInfo migrationInfo : getHardwareModuleMigrationInformation()) {
      if (migrationInfo.canMigrate == MigrationStatus.UNSUPPORTED)
        return true;
    }
    return false;
  }

  /**
   * This method returns true if and only if {@link PreMigrationInformationUIModel#getTargetModules()} contains
   * device program items
   * @return true if contains a device program item
   */
  public boolean containsDevicePrograms()
  {
    // A null target module list is treated as having no device programs rather than failing.
    List<HardwareModule2> targetModules = getTargetModules();
    if (targetModules != null) {
      for (final HardwareModule2 targetModule : targetModules) {
        if (targetModule.supportsDeviceProgram())
          return true;
      }
    }
    return false;

  }

  public boolean containsUnsupportedBlocks()
  {
    // Requires the unsupported block list to be non-null, since isEmpty is called directly.
    return !unSupportedBlocksList.isEmpty();
  }

  public String getSourceProjectShortName()
  {
    return _sourceProjectShortName;
  }

  /**
   * Gets target migrated project path
   * @return migrated project path
   */
  public String getTargetProjectPath()
  {
    return _targetProjectPath;
  }

  /**
   * sets the migrated target project path<br>
   */
  public void setTargetProjectPath(final String projectPath)
  {
    _targetProjectPath = projectPath;
  }

  public List<HardwareModule2> getSourceModules()
  {
    return sourceModules;
  }

  public List<IoPair> getMigratedIOForReport()
  {
    return migratedIOForReport;
  }

  public List<IoPair> getUnmigratedSECIOsForReport()
  {
    return unmigratedSECIOsForReport;
  }

  public List<IoPair> getUnmigratedSTOUTPUTSIOsForReport()
  {
    return unmigratedSTOUTPUTSIOsForReport;
  }

  public void setTargetBaseModuleFamilyName(final String targetBaseModuleFamilyName)
  {
    this.targetBaseModuleFamilyName = targetBaseModuleFamilyName;
  }

  public List<HardwareModule2> getTargetModules()
  {
    return targetmodules;
  }

  public void setTargetModules(List<HardwareModule2> targetmodules)
  {
    // Replacing the target modules changes what containsDevicePrograms reports on its next call.
    this.targetmodules = targetmodules;
  }

  public void setMigrationDate(final LocalDateTime time)
  {
    _migrationDate = time;

  }

  public LocalDateTime getMigrationDate()
  {
    return _migrationDate;
  }

}
