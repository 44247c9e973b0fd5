/*
 * Migrates the open project to another base module type by building a new table manager for the
 * target and refilling it with hardware, languages, pages, blocks, connections and IO texts taken
 * from copies of the source. Creating an instance takes a snapshot of the source. One table
 * manager copy is queried during migration. A second copy, plus the scope, responsibility and
 * priority byte streams, is kept so the project can be restored. migrateProject runs
 * preprocessing, then prepareForMigration, which prunes unmigratable hardware and blocks from the
 * live project and records what is left, then migrate, then postprocessing. Target blocks are
 * matched to source blocks by their x/y position, and report lists and GUI tables are filled as
 * the steps run.
 */
package com.dravera.ie.mpnoz.middleware.migration;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.google.common.base.Joiner;
import com.google.common.base.MoreObjects;
import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.gui.actions.PNOZProjectFileUtils;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.HardwareModuleData;
import com.dravera.ie.mpnoz.middleware.HardwareConfiguration;
import com.dravera.ie.mpnoz.middleware.LogicProgramManager;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.middleware.ProjectManager;
import com.dravera.ie.mpnoz.middleware.migration.validators.BaseModuleTypeValidator;
import com.dravera.ie.mpnoz.middleware.migration.validators.ProjectLoopValidator;
import com.dravera.ie.mpnoz.middleware.migration.validators.StatusModuleCountValidator;
import com.dravera.ie.mpnoz.middleware.migration.validators.WorkspaceEmptyValidator;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.PrioFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ResponsibilityFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ScopeFactory;
import com.dravera.ie.mpnoz.model.testpulse.OutputConfig;
import com.dravera.ie.mpnoz.model.notes.NoteModel;
import com.dravera.ie.mpnoz.util.BlockConnection;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.modulefilters.BlockPredicates;
import com.dravera.ie.mpnoz.modulefilters.ModuleFilters;
import com.dravera.ie.mpnoz.project.DeviceProgramTable;
import com.dravera.ie.mpnoz.project.DeviceProgram2;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.TableRegistry;
import com.dravera.ie.mpnoz.blocks.AbstractCopyBlock;
import com.dravera.ie.mpnoz.blocks.AbstractIOBlock;
import com.dravera.ie.mpnoz.blocks.AbstractIOBlock2;
import com.dravera.ie.mpnoz.blocks.AbstractLabelBlock;
import com.dravera.ie.mpnoz.blocks.AbstractBlock4;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.ConnectionPoint;
import com.dravera.ie.mpnoz.blocks.CopyOutputBlock;
import com.dravera.ie.mpnoz.blocks.DebounceInputBlock;
import com.dravera.ie.mpnoz.blocks.DestinationConnectionBlock;
import com.dravera.ie.mpnoz.blocks.GuiNegation;
import com.dravera.ie.mpnoz.blocks.RLoBlock;
import com.dravera.ie.mpnoz.blocks.InputLabelBlock;
import com.dravera.ie.mpnoz.blocks.LoopInputBlock;
import com.dravera.ie.mpnoz.blocks.LoopOutputBlock;
import com.dravera.ie.mpnoz.blocks.MacroDefinition;
import com.dravera.ie.mpnoz.blocks.MotionControlDummyBlock;
import com.dravera.ie.mpnoz.blocks.Page;
import com.dravera.ie.mpnoz.blocks.PressValveOutputBlock;
import com.dravera.ie.mpnoz.blocks.RelayOutputBlock;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.InputBlock2;
import com.dravera.ie.mpnoz.blocks.StatusBlockLink;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.IntegratedLinkBaseModule;
import com.dravera.ie.mpnoz.hardware.module.AbstractHardwareModuleManager;
import com.dravera.ie.mpnoz.hardware.module.AuxiliaryOutputModule;
import com.dravera.ie.mpnoz.hardware.module.BaseModule;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.hardware.module.DeviceProgramModule;
import com.dravera.ie.mpnoz.hardware.module.EthernetCommsModule;
import com.dravera.ie.mpnoz.hardware.module.ExpandableModule;
import com.dravera.ie.mpnoz.hardware.module.FieldbusCommsModule;
import com.dravera.ie.mpnoz.hardware.module.FieldbusModule;
import com.dravera.ie.mpnoz.hardware.module.FieldbusModule3;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleBase;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleFactory;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleInfo;
import com.dravera.ie.mpnoz.hardware.module.IntegratedLinkChildModule;
import com.dravera.ie.mpnoz.hardware.module.InterfaceML2PModule;
import com.dravera.ie.mpnoz.hardware.module.InterfaceModule;
import com.dravera.ie.mpnoz.hardware.module.LeftHandSideModule;
import com.dravera.ie.mpnoz.hardware.module.MBXEFMultiLinkModule;
import com.dravera.ie.mpnoz.hardware.module.MBXEFPDPInterfaceModule;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.ModuleMarker;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.hardware.module.ModuleType2;
import com.dravera.ie.mpnoz.hardware.module.PhysicalFieldbusEthernetModule;
import com.dravera.ie.mpnoz.hardware.module.SecChildModule;
import com.dravera.ie.mpnoz.hardware.module.FieldbusCommsModule2;
import com.dravera.ie.mpnoz.hardware.module.SerialCommsModule;
import com.dravera.ie.mpnoz.hardware.module.SerialCommsPhysicalModule;
import com.dravera.ie.mpnoz.hardware.module.StandardEs14d0OutputModule;
import com.dravera.ie.mpnoz.hardware.module.VirtualFieldbusModule;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.SortedMap;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Instances come only from newInstance. The private steps assume the constructor, then
 * prepareForMigration, then migrate have already filled the fields they read, so calling a later
 * step first finds null or empty state.
 */
public class ProjectMigrationManager implements ProjectMigrator {

   /**
    * Used only in getUnmigratableBlocks and only for MB1 target types: a loop input or loop output
    * block whose loop output number is above this value is counted as unmigratable, for example
    * 128 is dropped while 127 is kept.
    */
   private static final int MAX_LOOP_OUTPUT_NUMBER = 127;

   private static final Logger LOG = LoggerFactory.getLogger(ProjectMigrationManager.class);

   /**
    * Replaced from the middleware holder in performPreProcessing and performPostProcessing. Every
    * migration step reads and changes the main program's table manager through this reference, and
    * migrate swaps that table manager out at its start.
    */
   private ProjectManager _theProject;

   /**
    * Copy of the source project's table manager, read back from its total byte stream.
    */
   private ProgramTableManager _copyOfSourceProjectTableManager;

   /**
    * A second, separate read of the same stream as the copy above.
    * restoreProjectToPreMigrationState installs this object as the main table manager, while the
    * migration steps query only _copyOfSourceProjectTableManager.
    */
   private ProgramTableManager _copyOfSourceProjectTableManagerForRestoration;

   /**
    * Global scope, responsibility and priority streams, built at construction with the restoration
    * copy's text converter. restoreProjectToPreMigrationState parses them back against the
    * restored table.
    */
   byte[] _scopeBackupByteStreamForRestoration;
   byte[] _responsibilityBackupByteStreamForRestoration;
   byte[] _priorityBackupByteStreamForRestoration;

   /**
    * Copy of the translation map taken at construction; migrateProjectLanguages installs it as the
    * translation table and as the imported project translation map.
    */
   private Map<String, Map<String, String>> _copyOfSourceProjectTranslationMap;
   private String _sourceProjectNameWithoutPath;
   private String _sourceProjectNameWithPath;
   /**
    * Used IOs of the migratable source modules, each typed by IoType, set by
    * initialiseMigrationManagerFields. The RHS mapping steps and the required* counters read this
    * list; the mapping loops iterate over copies of it.
    */
   private List<IoPoint> _unmigratedFS_IOs;
   /**
    * Block manager of the live project after removeUnmigratableBlocks; null until
    * prepareForMigration. Blocks are cloned against it, and macro definitions and the auxiliary
    * check are read from it.
    */
   private BlockWorkspace _sourceProjectBlockManager = null;
   private List<String> _sourceProjectLanguageSet;
   /**
    * Page map read from the copy at construction; migratePages hands this same map to the target
    * page manager.
    */
   private Map<Integer, Page> _pagesInSourceProject;
   /**
    * Hardware info read from the live project after unmigratable hardware has been removed, so the
    * hardware migration loop sees only modules that are still present.
    */
   private List<HardwareModule2> _sourceProjectModules;
   /**
    * Filled at construction from the copy in GUI order, so it reflects the source before any
    * hardware is removed.
    */
   private List<HardwareModule2> sourceModulesForGui;
   /**
    * Stays null until migrateAutomigratableHardwareAndAssociatedIO finishes and captures the
    * target modules in GUI order.
    */
   private List<HardwareModule2> targetModulesForGui;
   /**
    * Equipment id and location description of the source base module, recorded in
    * prepareForMigration and written onto the new target base module.
    */
   private String _sourceProjectBaseModuleEquipId;
   private String _sourceProjectBaseModuleLocationDescription;
   /**
    * Blocks of the live GUI table after pruning, with loop input blocks moved to the end. Status
    * blocks of an integrated link that cannot be added are removed from it later.
    */
   private List<TableBlock2> _sourceProjectBlocksToMigrate;

   /**
    * The three IO report lists are only ever appended to in this class, so they keep growing if
    * steps are repeated on the same instance.
    */
   private final List<IoPair> _migratedIOForReport = new ArrayList<IoPair>();
   private final List<IoPair> _unmigratedSECIOsForReport = new ArrayList<IoPair>();
   private final List<IoPair> _unmigratedSTOUTPUTSIOsForReport = new ArrayList<IoPair>();
   /**
    * Replaced on each call of getHardwareModuleMigrationTableInformation;
    * getMigratedHardwareImages reads whatever was stored last, so it is empty until that call has
    * run.
    */
   private List<ModuleMigrationInfo> _hardwareMigrationTableInformation = new ArrayList<ModuleMigrationInfo>();
   /**
    * Report entries for modules that the migration adds itself, such as fail safe modules on the
    * RHS, in the order they were added.
    */
   private final List<ModuleMigrationInfo> _autoAddedHardwareImages = new ArrayList<ModuleMigrationInfo>();

   private String _sourceProjectShortName;

   /**
    * Placeholder IO value. Inputs and outputs that cannot be mapped are set to it, and it is the
    * destination of every unmigrated IO pair in the reports.
    */
   public final static String TEMP_STRING = TableBlock2.TEMP_STRING;

   /**
    * Set in initialiseMigrationManagerFields and null before that; ioIsAutomigrated calls equals
    * on it for mini multi sources, so that path needs prepareForMigration to have run.
    */
   private BaseModuleType _targetBaseModuleVersionType;
   /**
    * True only when adding a multi link module would not break the target hardware rules; read by
    * ioIsAutomigrated and getMigratedHardwareImages.
    */
   private boolean _integratedLinkToBeMigrated;
   /** HOLDS THE LHS POSITION THAT THE INTEGRATED LINK MODULE WILL BE SETUP AT */
   private byte _targetLinkForIntegratedIOPosition;
   // Only Status Blocks !!!
   private final List<TableBlock2> integratedLinkStatusBlocksNotMigrated = new ArrayList<TableBlock2>();

   /**
    * Equipment id of the source integrated link dummy module, attached to the link entry in
    * getMigratedHardwareImages; it stays empty when the source has no link.
    */
   private String _integratedLinkEquipmentID = "";


   /**
    * The snapshot is taken here, so an instance has to be created after the project that is to be
    * migrated is loaded in the middleware.
    */
   private ProjectMigrationManager() {
      _theProject = (ProjectManager) MiddlewareHolder.getMiddleware().getProject();
      initialiseCommonSourceProjectFields();
   }

   /**
    * Each call returns a fresh manager, so every migration starts with empty report lists and a
    * new snapshot.
    */
   public synchronized static ProjectMigrationManager newInstance() {
      return new ProjectMigrationManager();
   }

   /**
    * Static and shared by all instances. This class only exposes it through the getter and setter
    * and never sets it itself.
    */
   private static boolean migrating = false;

   /**
    * A LinkedHashSet keeps insertion order and drops a block that is found both on an unsupported
    * module and by the block check.
    */
   private final Set<TableBlock2> blocksThatWillNotBeMigrated = new LinkedHashSet<>();

   public static boolean isMigrating() {
      return migrating;
   }

   public static void setMigrating(boolean migrating) {
      ProjectMigrationManager.migrating = migrating;
   }

   @Override
   public void updateProjectName(String projectNameWithPath, String projectNameWithoutPath) {
      this._sourceProjectNameWithPath = projectNameWithPath;
      this._sourceProjectNameWithoutPath = projectNameWithoutPath;
      this._sourceProjectShortName = PNOZProjectFileUtils.updateProjectNameWithValidExtension(false, this._sourceProjectNameWithoutPath);
   }

   /**
    * Must run before removeUnmigratableBlocks: getIOsForMigration reads the live program's blocks
    * to drop the IOs of blocks that cannot migrate, and those blocks are gone once the removal has
    * run.
    */
   private void initialiseMigrationManagerFields(BaseModuleType targetBaseModuleVersionType) {
      LOG.debug("initialisingMigrationManager fields...");
      this._targetBaseModuleVersionType = targetBaseModuleVersionType;
      this._unmigratedFS_IOs = getIOsForMigration(this._targetBaseModuleVersionType);
   }

   /**
    * Sets up copies of the source project's table manager, the backup byte streams for restoration, the translation table, the project languages and the
    * pages.
    */
   private void initialiseCommonSourceProjectFields() {
      // Names are read from the live project here, and updateProjectName can override them later.
      this._sourceProjectNameWithPath = _theProject.getProjectName();
      this._sourceProjectNameWithoutPath = _theProject.getShortProjectName();
      this._sourceProjectShortName = PNOZProjectFileUtils.updateProjectNameWithValidExtension(false, this._sourceProjectNameWithoutPath);

      // The main program is serialized once and read twice, giving one copy to query during
      // migration and one kept for restoration.
      byte[] programTableByteStreamFromStandardFile = _theProject.getMainProgram().getTableManager().getTotalByteStream(true);
      _copyOfSourceProjectTableManager = ByteStreamUtils.readProject(programTableByteStreamFromStandardFile);
      _copyOfSourceProjectTableManagerForRestoration = ByteStreamUtils.readProject(programTableByteStreamFromStandardFile);

      // The three global streams are built with the restoration copy's text converter, the same
      // table they are parsed against when restoring.
      _scopeBackupByteStreamForRestoration =
            ScopeFactory.instance().getGlobalByteStream(_copyOfSourceProjectTableManagerForRestoration.getTextConverter(), true);
      _responsibilityBackupByteStreamForRestoration =
            ResponsibilityFactory.instance().getGlobalByteStream(_copyOfSourceProjectTableManagerForRestoration.getTextConverter(), true);
      _priorityBackupByteStreamForRestoration =
            PrioFactory.instance().getGlobalByteStream(_copyOfSourceProjectTableManagerForRestoration.getTextConverter(), true);

      // Wrapping in a new list and collecting gives this field its own list, in the order given by
      // getReorderHardwareModulesForGUI.
      this.sourceModulesForGui =
            Lists.newArrayList(this._copyOfSourceProjectTableManager.getHardwareModuleManager().getReorderHardwareModulesForGUI()).stream().collect(Collectors.toList());

      // Later steps add translation entries through LanguageDataManager, so the map is copied
      // before any of them run.
      this._copyOfSourceProjectTranslationMap =
            LanguageDataManager.getInstance().createCopyOfTranslationTable(LanguageDataManager.getInstance().getTranslationMap());
      this._sourceProjectLanguageSet = _theProject.getLanguageInterface().getProjectLanguageSet();
      this._pagesInSourceProject = getPagesInSourceProject();
   }

   /**
    * Walks the copy's modules in GUI order and keeps the used IOs of modules whose status is
    * EQUIVALENT_CREATED, or that are auxiliary output modules whatever their status. Each IO gets
    * its source short and long text and a type. The tests run in order and the first match wins:
    * relay, semiconductor, standard input (logged, no type set), standard or fieldbus output,
    * analog input (logged, no type set), link IO, and otherwise FS_INPUT.
    */
   private List<IoPoint> getIOsForMigration(BaseModuleType targetBaseModuleVersionType) {
      List<IoPoint> filteredIOs = new ArrayList<IoPoint>();
      HardwareConfigManager hardwareModuleManager = this._copyOfSourceProjectTableManager.getHardwareModuleManager();
      List<HardwareModule2> modules = Lists.newArrayList(hardwareModuleManager.getReorderHardwareModulesForGUI());
      MigrationStatus canCreateEquivModule;
      for (HardwareModule2 hardwareModule : modules) {
         // Null entries in the GUI module list are skipped.
         if (hardwareModule == null) {
            continue;
         }
         canCreateEquivModule = hardwareModule.canMigrateTo(targetBaseModuleVersionType);
         if (canCreateEquivModule == MigrationStatus.EQUIVALENT_CREATED || hardwareModule instanceof AuxiliaryOutputModule) {
            filteredIOs.addAll(getUsedIOsForMigration(hardwareModule, targetBaseModuleVersionType));
         }
      }
      for (IoPoint io : filteredIOs) {
         String ioString = io.getIo();
         // The source short and long texts ride along on the IoPoint; when the IO is mapped, the
         // mapping steps copy the equipment id onto the target IO.
         io.setEquipId(hardwareModuleManager.getShortIOUserTextForIO(ioString));
         io.setLocDescription(hardwareModuleManager.getLongIOUserTextForIO(ioString));
         if (hardwareModuleManager.isRelayOutput(ioString)) {
            io.setIoType(IoType.RELAY_OUTPUT);
         } else if (hardwareModuleManager.isSemiConductorOutput(ioString)) {
            io.setIoType(IoType.SEMICONDUCTOR_OUTPUT);
         } else if (hardwareModuleManager.isStandardInput(ioString, true)) {
            LOG.error(MarkerFactory.getMarker("MIGRATION ERROR"), "Standard Inputs not supported in IO Migration Assistant");
         } else if (hardwareModuleManager.isStandardOutput(ioString) || hardwareModuleManager.isFieldbusOutput(ioString)) {
            io.setIoType(IoType.STANDARD_OUTPUT);
         } else if (hardwareModuleManager.isAnalogInput(ioString)) {
            LOG.error(MarkerFactory.getMarker("MIGRATION ERROR"), "Analog Inputs not supported in IO Migration Assistant");
         } else {
            if (hardwareModuleManager.isLinkModuleIO(ioString)) {
               io.setIoType(IoType.LINK_IO);
            } else {
               io.setIoType(IoType.FS_INPUT);
            }
         }
      }
      return filteredIOs;
   }

   /**
    * Get the used IOs of the hardware module that are not on a SEC child module and not used by blocks that cannot be migrated.
    */
   private List<IoPoint> getUsedIOsForMigration(HardwareModule2 hardwareModule, BaseModuleType targetBaseModuleVersionType) {

      // This is the module's own manager, which belongs to the copy since the modules come from
      // the copy.
      HardwareConfigManager hardwareModuleManager = hardwareModule.getHardwareModuleManager();
      List<String> ioList = hardwareModule.getIOsForHardwareModule(false);
      filterOutSafeEthIOs(hardwareModule, ioList);
      removeIOsOfUnmigratableBlocks(targetBaseModuleVersionType, ioList);
      List<IoPoint> usedIOs = new ArrayList<IoPoint>();
      for (String io : ioList) {
         if (hardwareModuleManager.getTableManager().usesIO(io)) {
            usedIOs.add(new DefaultIoPoint(io));
         }
      }

      return usedIOs;
   }

   /**
    * Reads blocks from the live current program and not from the copy, so it depends on running
    * before those blocks are removed. A block that reports no IO list is skipped.
    */
   private void removeIOsOfUnmigratableBlocks(BaseModuleType targetBaseModuleVersionType, List<String> ioList) {
      for (TableBlock2 block : _theProject.getCurrentProgram().getTableManager().getBlocks()) {
         if (!block.canMigrate(targetBaseModuleVersionType)) {
            List<String> actualIOsUsedByBlock = block.getIOsForCrossReferencing();
            if (actualIOsUsedByBlock != null) {
               ioList.removeAll(actualIOsUsedByBlock);
            }
         }
      }
   }

   /**
    * If the base module has a single child module (and is not an MM0 2P base type), the IOs of that child module are removed from the list. The used ones are
    * recorded for the report as unmigrated SEC IOs.
    */
   private void filterOutSafeEthIOs(HardwareModule2 hardwareModule, List<String> ioList) {
      // Only base modules with exactly one child module have their child's IOs filtered.
      if (!hardwareModule.isBaseModule() || hardwareModule.getChildModules().size() != 1) {
         return;
      }
      ExpandableModule baseModule = (ExpandableModule) hardwareModule;
      // An MM0 2P base keeps its child IOs in the list.
      if (baseModule.getModuleType() == BaseModuleType.MM0_2P_BASE_TYPE) {
         return;
      }
      HardwareModuleBase secModule = hardwareModule.getChildModules().get(0);
      List<String> ioListOfSafeEthModule = secModule.getIOsForHardwareModule(false);

      ioList.removeAll(ioListOfSafeEthModule);

      HardwareConfigManager hardwareModuleManager = hardwareModule.getHardwareModuleManager();

      // Only child IOs that the table uses get a report pair, each paired with TEMP_STRING as its
      // destination.
      for (String ioString : ioListOfSafeEthModule) {
         if (hardwareModuleManager.getTableManager().usesIO(ioString)) {
            IoPoint io = new DefaultIoPoint(ioString);
            IoPoint destinationIO = new DefaultIoPoint(TEMP_STRING);
            IoPair newIoPair = new IoPair(io, destinationIO);
            _unmigratedSECIOsForReport.add(newIoPair);
         }
      }

   }

   @Override
   public MigrationOutcomeCode migrateProject(BaseModuleType targetBaseModuleVersionType) {
      if (performPreProcessing() == MigrationOutcomeCode.Failure) {
         return MigrationOutcomeCode.Failure;
      }
      LOG.debug("BEFORE MIGRATION -- Used FS flags: " + _theProject.getMainProgram().getTableManager().getBlockManager().getUsedFSFlags());
      LOG.debug("BEFORE MIGRATION -- Used ST flags: " + _theProject.getMainProgram().getTableManager().getBlockManager().getUsedSTFlags());
      prepareForMigration(targetBaseModuleVersionType);
      LOG.debug("AFTER PREP -- Used FS flags: " + _theProject.getMainProgram().getTableManager().getBlockManager().getUsedFSFlags());
      LOG.debug("AFTER PREP -- Used ST flags: " + _theProject.getMainProgram().getTableManager().getBlockManager().getUsedSTFlags());
      boolean becomingTrue = migrate(targetBaseModuleVersionType);
      if (!becomingTrue) {
         return MigrationOutcomeCode.Failure;
      }
      LOG.debug("AFTER MIGR -- Used FS flags: " + _theProject.getMainProgram().getTableManager().getBlockManager().getUsedFSFlags());
      LOG.debug("AFTER MIGR -- Used ST flags: " + _theProject.getMainProgram().getTableManager().getBlockManager().getUsedSTFlags());
      return performPostProcessing(false);
   }

   /**
    * Installs a new table manager for the target type first, so every later step that goes through
    * _theProject writes into the target, and source data comes only from the copy and recorded
    * fields. The order matters. Languages come first because IO translation keys use the active
    * language tag. Blocks come after hardware. Connections and the remaining IO mapping come after
    * blocks because both find target blocks by position. &= keeps every step running even after
    * one fails.
    */
   private boolean migrate(BaseModuleType targetBaseModuleVersionType) {
      LOG.debug("Migrating to targetBaseModuleVersionType:" + targetBaseModuleVersionType);
      boolean becomingTrue = true;

      ProgramTableManager ptm = ProgramTableManager.createForBaseType(targetBaseModuleVersionType);
      _theProject.getMainProgram().setTableManager(ptm);

      becomingTrue &= migrateProjectLanguages();

      becomingTrue &= migrateAutomigratableHardwareAndAssociatedIO();

      // Migrate the pages
      becomingTrue &= migratePages();

      // migrate blocks
      becomingTrue &= migrateBlocks();

      // migrate user message manager
      becomingTrue &= migrateUserMessageManager();

      // migrate the connection flags
      becomingTrue &= migrateConnectionFlags();

      becomingTrue &= migrateProjectName();

      becomingTrue &= migrateDateFirstSaved();

      becomingTrue &= migratePasswords();

      // Handle the remaining IO and test pulse setup.
      becomingTrue &= migrateRemainingRhsStandard_Outputs();
      becomingTrue &= migrateRemainingRhsFS_IO();

      becomingTrue &= addImageOfStdOutputBusForWizardIfNecessary();

      // For MB1 targets with closed macro blocks, every macro block is pointed at a separate
      // workspace. Then the whole table is serialized and read back in, and the read result
      // replaces the migrated table manager.
      if (_theProject.getMainProgram().getTableManager().is_mB1BaseModuleFamily()
            && _theProject.getMainProgram().getTableManager().isFeatureSupported(FeatureId.CLOSED_MACRO_BLOCKS_FEATURE)) {
         // Build up a list of currently used Macro Ids vs Macro Definitions.
         SortedMap<Byte, MacroDefinition> mapOfMacroIdsAndDefinitions = _theProject.getMainProgram().getTableManager().getBlockManager().getMapOfMacroIdsAndDefinitions();
         // get the target block workspace.
         BlockWorkspace targetBlockWorkspace = ProgramTableManager.createForBaseType(targetBaseModuleVersionType).getBlockManager();
         // The workspace comes from a second table manager newly created for the target type, not
         // from the one installed in the main program.
         mapOfMacroIdsAndDefinitions.values().forEach(v -> {
            v.getAllMacroBlocks().stream().forEach(i -> i.setBlockManager(targetBlockWorkspace));
         });

         LOG.debug("AFTER MIGR -- Used ST flags: " + _theProject.getMainProgram().getTableManager().getBlockManager().getUsedSTFlags());

         // Get the new Total ByteStream and Read it in as a project, which rebuilds the MDM.
         byte[] totalByteStream = _theProject.getMainProgram().getTableManager().getTotalByteStream(true);
         ProgramTableManager newTableManager = ByteStreamUtils.readProject(totalByteStream);
         _theProject.getMainProgram().setTableManager(newTableManager);
         // Restore the diagnostic module IDs and PVIS state of the status blocks from the source project.
         for (TableBlock2 gBlock : _copyOfSourceProjectTableManager.getBlocks()) {
            // Blocks are matched by x/y between the source copy and the re-read table, and only
            // source blocks with a status module have their diagnostic module id and PVIS state
            // set again.
            TableBlock2 corresponding = _theProject.getMainProgram().getTableManager().findBlock(gBlock.getX(), gBlock.getY());
            if (null != corresponding && gBlock.isModuleWithStatus()) {
               corresponding.setDiagnosticModuleID(gBlock.getDiagnosticModuleID());
               corresponding.activatePVIS(gBlock.isPVISActivated());
            }
         }
         LOG.debug("Completed regen/reparse in order to rebuild MDM");
      }
      return becomingTrue;
   }

   /**
    * Adds only a report entry, not hardware, when any target RHS module matches isMonitorModule;
    * it returns true in all cases.
    */
   private boolean addImageOfStdOutputBusForWizardIfNecessary() {
      boolean anyMatch = ModuleFilters.anyMatch3(_theProject.getMainProgram().getTableManager().getRightHandSideModules(), ModuleFilters.isMonitorModule);
      if (anyMatch) {
         ModuleMigrationInfo e = new ModuleMigrationInfo(MigrationStatus.AUTOMIGRATED, ModuleType2.MBX_STANDARD_ES14D0_OUTPUT_MODULE, "v1.0");
         _autoAddedHardwareImages.add(e);
      }
      return true;
   }

   /**
    * The source map object itself is handed to the target block manager; a null map leaves the
    * target unchanged.
    */
   private boolean migrateUserMessageManager() {
      Map map = _copyOfSourceProjectTableManager.getBlockManager().getUserMessagesMap();
      if (map != null) {
         _theProject.getCurrentProgram().getTableManager().getBlockManager().setUserMessages(map);
      }
      return true;
   }

   /**
    * Adds the required fail safe modules on the RHS and maps the remaining unmigrated IOs to available fail safe IOs of the target project.
    */
   private boolean migrateRemainingRhsFS_IO() {
      // Do we need to add Relay Output Modules and the Semiconductor Output Module
      addRequiredRhsFailSafeModules();
      for (IoPoint sourceIO : new ArrayList<IoPoint>(getUnmigratedRhsFS_IOs())) {
         for (IoPoint targetIO : getAvailableFS_RhsIOsInTargetProject()) {
            boolean migrateFailSafeIO = migrateFS_IO(sourceIO, targetIO);
            if (migrateFailSafeIO) {
               targetIO.setEquipId(sourceIO.getEquipId());
               IoPair newIoPair = new IoPair(sourceIO, targetIO);
               _migratedIOForReport.add(newIoPair);
               break;
            }
         }
      }
      return true;
   }

   /**
    * Maps the remaining unmigrated IOs to available standard outputs of the target project.
    */
   private boolean migrateRemainingRhsStandard_Outputs() {
      for (IoPoint sourceIO : new ArrayList<IoPoint>(getUnmigratedRhsFS_IOs())) {
         if (getAvailableStandardOutputsInTargetProject().isEmpty()) {
            if (sourceIO.getIoType() == IoType.STANDARD_OUTPUT) {
               IoPair newIoPair = new IoPair(sourceIO, new DefaultIoPoint(TEMP_STRING));
               _unmigratedSTOUTPUTSIOsForReport.add(newIoPair);
            }
         }
         for (IoPoint targetIO : getAvailableStandardOutputsInTargetProject()) {
            boolean migrateFailSafeIO = migrateFS_IO(sourceIO, targetIO);
            if (migrateFailSafeIO) {
               targetIO.setEquipId(sourceIO.getEquipId());
               IoPair newIoPair = new IoPair(sourceIO, targetIO);
               _migratedIOForReport.add(newIoPair);
               break;
            }
         }
      }
      return true;
   }

   /**
    * Remove all hardware and blocks that cannot be migrated to the targetBaseModuleVersionType and record the blocks, modules and base module data of the
    * source project.<br>
    * This method also sets the {@link #_sourceProjectBlockManager}
    */
   private void prepareForMigration(BaseModuleType targetBaseModuleVersionType) {
      initialiseMigrationManagerFields(targetBaseModuleVersionType);
      removeUnmigratableHardwareAndAssociatedBlocks(targetBaseModuleVersionType);
      removeUnmigratableBlocks(targetBaseModuleVersionType);

      // The block list is read from the live GUI table after the removals, so the removed blocks
      // are not cloned later.
      _sourceProjectBlocksToMigrate = blocksToMigrateWithInputLoopslastInList();
      HardwareConfiguration hardwareInterface = _theProject.getHardwareInterface();
      this._sourceProjectModules = hardwareInterface.getHardwareInfo();
      this._sourceProjectBaseModuleEquipId = hardwareInterface.getBaseModuleName();
      this._sourceProjectBaseModuleLocationDescription = _copyOfSourceProjectTableManager.getBaseModule().getLocationDescription();
   }

   /**
    * A stable split: the relative order inside each group is kept. For example [In1, LoopIn1, And,
    * LoopIn2] becomes [In1, And, LoopIn1, LoopIn2], so loop input blocks are added to the target
    * after all other blocks.
    */
   private List<TableBlock2> blocksToMigrateWithInputLoopslastInList() {
      List<TableBlock2> inputLoopsLast = new ArrayList<TableBlock2>();
      List<TableBlock2> newBlocks = new ArrayList<TableBlock2>();
      List<TableBlock2> inputLoopOut = new ArrayList<TableBlock2>();
      for (TableBlock2 block : _theProject.getMainProgram().getGuiTable(true).getBlocks()) {
         if (block instanceof LoopInputBlock) {
            inputLoopOut.add(block);
         } else {
            newBlocks.add(block);
         }
      }
      inputLoopsLast.addAll(newBlocks);
      inputLoopsLast.addAll(inputLoopOut);
      return inputLoopsLast;
   }

   private Map<Integer, Page> getPagesInSourceProject() {
      return _copyOfSourceProjectTableManager.getPageManager().getMapOfPages();
   }

   /**
    * The password bytes are copied from the source copy unchanged.
    */
   private boolean migratePasswords() {
      byte[] passwordByteStream = _copyOfSourceProjectTableManager.getPasswordManager().getPasswordByteStream();
      _theProject.getMainProgram().getTableManager().getPasswordManager().setPasswordByteStream(passwordByteStream);
      return true;
   }

   /**
    * The project is fetched again from the middleware before postprocessing, and the boolean
    * result is mapped onto an outcome code.
    */
   private MigrationOutcomeCode performPostProcessing(boolean isVersionAssistant7Migration) {
      _theProject = (ProjectManager) MiddlewareHolder.getMiddleware().getProject();
      if (_theProject.performPostprocessing(isVersionAssistant7Migration, true, false)) {
         return MigrationOutcomeCode.Success;
      } else {
         return MigrationOutcomeCode.Failure;
      }
   }

   /**
    * The project is fetched from the middleware here, so the migration always starts from the
    * project that is current at the time of the call.
    */
   private MigrationOutcomeCode performPreProcessing() {
      _theProject = (ProjectManager) MiddlewareHolder.getMiddleware().getProject();
      if (_theProject.performPreprocessing()) {
         return MigrationOutcomeCode.Success;
      } else {
         return MigrationOutcomeCode.Failure;
      }
   }

   /**
    * The new name is a resource prefix, an underscore and the source name without path; for
    * example prefix "MIG" and "Line1" give "MIG_Line1". The result of setProjectName becomes this
    * step's result.
    */
   private boolean migrateProjectName() {
      String migratedProjectPrefix = MPNOZResourceManager.instance().getResourceString("GRP_MIGRATION-RESOURCES_MIGRATED_PREFIX_NAME");
      return _theProject.setProjectName(migratedProjectPrefix + "_" + this._sourceProjectNameWithoutPath);
   }

   /**
    * The first saved date bytes are copied so the target keeps the source's date.
    */
   private boolean migrateDateFirstSaved() {
      byte[] dateFirstSavedBS = _copyOfSourceProjectTableManager.getHeaderManager().getFirstSavedDateBS();
      _theProject.getMainProgram().getTableManager().getHeaderManager().setFirstSavedDateBS(dateFirstSavedBS);
      return true;
   }

   /**
    * Copy the pages of the source project into the target project.
    */
   private boolean migratePages() {
      // The map handed over is the one read from the copy at construction, not the live one.
      _theProject.getMainProgram().getTableManager().getPageManager().setPageMap(this._pagesInSourceProject);
      return true;
   }

   /**
    * Removes the blocks that cannot be migrated to the target base module type and records the resulting block manager as the source project block manager.
    */
   private void removeUnmigratableBlocks(BaseModuleType targetBaseModuleVersionType) {
      ProgramTableManager currentProgramTableManager = _theProject.getMainProgram().getTableManager();

      List<TableBlock2> guiBlocks = _theProject.getMainProgram().getGuiTable(true).getBlocks();
      List<TableBlock2> unmigratableBlocks = getUnmigratableBlocks(targetBaseModuleVersionType, guiBlocks);
      currentProgramTableManager.removeBlocks(unmigratableBlocks, (byte) 1, false);

      this._sourceProjectBlockManager = currentProgramTableManager.getBlockManager();

   }

   /**
    * A block is added when canMigrate is false. For MB1 targets, loop input and output blocks with
    * a loop output number above the limit are added as well, so a block can appear twice.
    * getBlocksThatWillNotBeMigrated removes such duplicates through its set.
    */
   private List<TableBlock2> getUnmigratableBlocks(BaseModuleType targetBaseModuleVersionType, List<TableBlock2> allGuiBlocks) {
      List<TableBlock2> unmigratableBlocks = new ArrayList<TableBlock2>();
      for (TableBlock2 block : allGuiBlocks) {
         if (!block.canMigrate(targetBaseModuleVersionType)) {
            unmigratableBlocks.add(block);
         }
         if (BaseModuleType.getMb1BaseTypes().contains(targetBaseModuleVersionType)) {
            if (block instanceof LoopInputBlock) {
               if (((LoopInputBlock) block).getLOOPOutputNumber() > MAX_LOOP_OUTPUT_NUMBER) {
                  unmigratableBlocks.add(block);
               }
            }
            if (block instanceof LoopOutputBlock) {
               if (((LoopOutputBlock) block).getLOOPOutputNumber() > MAX_LOOP_OUTPUT_NUMBER) {
                  unmigratableBlocks.add(block);
               }
            }
         }
      }
      return unmigratableBlocks;
   }

   /**
    * Removes the hardware modules that are unsupported or only have limited support on the target, together with their blocks. Blocks on auxiliary output
    * modules keep their place, but their outputs are set to the temp string. SEC child modules are removed from base modules.
    */
   private void removeUnmigratableHardwareAndAssociatedBlocks(BaseModuleType targetBaseModuleVersionType) {

      ProgramTableManager currentProgramTableManager = _theProject.getMainProgram().getTableManager();
      List<HardwareModule2> hardwareInfo = _theProject.getHardwareInterface().getHardwareInfo();

      List<HardwareModule2> unmigratableModules = new ArrayList<HardwareModule2>();
      for (HardwareModule2 module : hardwareInfo) {
         if ((module instanceof FieldbusCommsModule) || (module instanceof SerialCommsModule)) {
            continue;
         }
         MigrationStatus canCreateEquivalent = module.canMigrateTo(targetBaseModuleVersionType);
         if (canCreateEquivalent == MigrationStatus.UNSUPPORTED) {
            /* Unmigrated hardware and associated blocks */
            unmigratableModules.add(module);
         } else if (canCreateEquivalent == MigrationStatus.LIMITED_SUPPORT) {
            /* Unmigrated hardware and associated blocks */
            unmigratableModules.add(module);
         }
         makeSecModuleBlocksTempAndRemoveSecModule(module);
      }

      /*
       * Execute the deletion for the unmigratable modules. Note that these are going to be hardware module position agnostic i.e. we have Left and Right hand
       * side modules here.
       */

      for (HardwareModule2 module : unmigratableModules) {
         // Don't delete the blocks on an Auxiliary Module, set their outputs to temp instead.
         if (module instanceof AuxiliaryOutputModule) {
            List<TableBlock2> associatedBlocks = module.getAssociatedBlocks();
            for (TableBlock2 block : associatedBlocks) {
               int numOutputs = block.getNumOutputs();
               for (int i = 0; i < numOutputs; i++) {
                  // The cast requires every block associated with an auxiliary output module to be
                  // an AbstractBlock4; any other type throws ClassCastException.
                  AbstractBlock4 tsb = (AbstractBlock4) block;
                  tsb.setOutput(i, TableBlock2.TEMP_STRING);
               }
            }
         } else {
            ModulePosition modulePositionWrapper = module.getModulePositionWrapper();
            _theProject.getMainProgram().getTableManager().removeHWModule(modulePositionWrapper, (byte) 1, module.getHardwareByte());
         }
      }

      // After the removals the total CRC is regenerated, and its byte stream is stored as the
      // validation CRC byte stream.
      currentProgramTableManager.generateTotalCRC(false);
      currentProgramTableManager.setValidationCRCByteStream(currentProgramTableManager.getCRCByteStream());

   }

   /**
    * If the base module has a single SEC child module, the copy module input and output blocks that use IOs of the SEC dummy modules are set to the temp
    * string and the SEC child modules are removed.
    */
   private void makeSecModuleBlocksTempAndRemoveSecModule(HardwareModule2 m) {
      ProgramTableManager tableManager = _theProject.getMainProgram().getTableManager();
      BlockWorkspace bs = tableManager.getBlockManager();
      if (m.isBaseModule() && m.getChildModules().size() == 1) {
         HardwareModuleBase hardwareModuleBase = m.getChildModules().get(0);
         if (hardwareModuleBase instanceof SecChildModule) {
            ExpandableModule logicalServer = (ExpandableModule) m;

            List<SecChildModule> secDummyModules = logicalServer.getSECDummyModules();
            List<TableBlock2> linkedBlocks = new ArrayList<TableBlock2>();
            for (SecChildModule secModule : secDummyModules) {
               linkedBlocks.addAll(secModule.getBlocksUsingChildIOs());
               if (linkedBlocks.size() > 0) {
                  for (TableBlock2 block : linkedBlocks) {
                     if (block instanceof DebounceInputBlock) {
                        DebounceInputBlock debounceInputBlock = (DebounceInputBlock) block;
                        debounceInputBlock.setBlockManager(bs);
                        debounceInputBlock.setBlockType(SafetyBlockType.COPY_MODULE_INPUT_BLOCK);
                        debounceInputBlock.setInput(TableBlock2.TEMP_STRING);
                     } else if (block instanceof CopyOutputBlock) {
                        CopyOutputBlock copyOutputBlock = (CopyOutputBlock) block;
                        copyOutputBlock.setBlockManager(bs);
                        copyOutputBlock.setBlockType(SafetyBlockType.COPY_MODULE_OUTPUT_BLOCK);
                        copyOutputBlock.setOutput(TableBlock2.TEMP_STRING);
                     }
                  }
               }

               // The child position is taken from the SEC module, with position byte 1 in the base
               // module's category.
               ModulePosition secChildModulePosition = new ModulePosition((byte) 1, m.getModulePositionCategory());
               m.removeChildModule(secChildModulePosition, secModule.getChildPosition());
            }
         }
      }

   }


   /**
    * Re-add all connections of the migrated blocks in the target table.
    */
   private boolean migrateConnectionFlags() {
      boolean successfullyCopiedConnections = true;
      ProgramTableManager targetProgramTableManager = _theProject.getMainProgram().getTableManager();
      for (TableBlock2 sourceGUIBlock : _sourceProjectBlocksToMigrate) {

         // Output block and output tag elements are skipped as connection sources.
         if (sourceGUIBlock.isOutputBlockElement() || sourceGUIBlock.isOutputTagElement()) {
            continue;
         }

         for (int fromBlockPosition = 0; fromBlockPosition < sourceGUIBlock.getNumOutputs(); fromBlockPosition++) {
            List<BlockConnection> listOfGUIBlocksConnectedToAGivenOutputOnSourceBlock =
                  TableBlock2.findGUIBlocksConnectedToOutput(sourceGUIBlock, (byte) fromBlockPosition, _sourceProjectBlocksToMigrate);

            TableBlock2 fromBlock = targetProgramTableManager.findBlock(sourceGUIBlock.getX(), sourceGUIBlock.getY());
            
            for (BlockConnection blockConnection : listOfGUIBlocksConnectedToAGivenOutputOnSourceBlock) {
               TableBlock2 destinationBlock = blockConnection.getTargetBlock();
               // Find the corresponding block in the target table.
               TableBlock2 toBlock = targetProgramTableManager.findBlock(destinationBlock.getX(), destinationBlock.getY());
               // A missing destination block stops the whole step with false. A failed
               // addConnection is only logged and added into the result, and the loop continues.
               if (toBlock == null) {
                  LOG.error("Failed to find destination block to make connection to at " + String.format("(%d, %d)", destinationBlock.getX(), destinationBlock.getY()));
                  return false;
               }
               boolean addConnection = targetProgramTableManager.addConnection(fromBlock, toBlock, (byte) fromBlockPosition, blockConnection.getTargetBlockConnectorPos());
               if (!addConnection) {
                  LOG.error("Failed to add connection from " + sourceGUIBlock + " -> " + toBlock);
               }
               successfullyCopiedConnections &= addConnection;
            }
         }
      }
      return successfullyCopiedConnections;
   }

   /**
    * Create the base module of the target type with the EquipmentID and Description of the source base module. Add hardware that can be automigrated, along
    * with its IO, and the integrated link module if there is room for it.
    */
   private boolean migrateAutomigratableHardwareAndAssociatedIO() {
      boolean successfullyMigrated = true;
      ProgramTableManager targetProgramTableManager = _theProject.getMainProgram().getTableManager();
      int baseModuleInt = targetProgramTableManager.getBaseModuleVersionInt();
      BaseModuleType targetBaseModuleVersionType = targetProgramTableManager.getBaseModuleVersionType();
      HardwareConfigManager hardwareModuleManager = targetProgramTableManager.getHardwareModuleManager();
      ExpandableModule newBaseModule = (ExpandableModule) new HardwareModuleFactory().getHardwareModuleFromIDAndVersion(hardwareModuleManager,
            (byte) 0, baseModuleInt, ModulePosition.BASE_MODULE_0);

      newBaseModule.setEquipmentId(this._sourceProjectBaseModuleEquipId, false);
      newBaseModule.setLocationDescription(this._sourceProjectBaseModuleLocationDescription, false);

      ProgramTableManager ptm = targetProgramTableManager.getHardwareModuleManager().addBaseModule(newBaseModule, this._sourceProjectBaseModuleEquipId,
            this._sourceProjectBaseModuleLocationDescription);
      _theProject.getMainProgram().setTableManager(ptm);
      _theProject.setCurrentProgramID(this._sourceProjectBaseModuleEquipId);

      HardwareConfigManager sourceHardwareConfigManager = _copyOfSourceProjectTableManager.getHardwareModuleManager();
      HardwareConfigManager targetHardwareConfigManager = ptm.getHardwareModuleManager();

      // Only AUTOMIGRATED modules are handled. Hardware module managers take the comms path, and
      // every migrated module then has its IO texts and test pulses carried over.
      for (HardwareModule2 hardwareModule2 : this._sourceProjectModules) {
         MigrationStatus status = hardwareModule2.canMigrateTo(targetBaseModuleVersionType);
         HardwareModule2 targetHardwareModule = null;
         if (status == MigrationStatus.AUTOMIGRATED) {
            if (hardwareModule2 instanceof AbstractHardwareModuleManager) {
               targetHardwareModule = migrateCommsModuleWithPhysicalFieldbus(targetBaseModuleVersionType, targetHardwareConfigManager, hardwareModule2);
            } else {
               targetHardwareModule = migrateModule(targetBaseModuleVersionType, targetHardwareConfigManager, hardwareModule2);
            }
            successfullyMigrated &= migrateIOsOfAutomigratedHardware(sourceHardwareConfigManager, ptm, targetHardwareModule, hardwareModule2);
         }
      }

      /*
       * There may not be sufficient room to add the Integrated Link Module, so check first. If it cannot be added, its status blocks are not migrated.
       */
      ExpandableModule baseModuleSource = sourceHardwareConfigManager.getBaseModule();
      IntegratedLinkChildModule integratedLinkDummyModule = baseModuleSource.getIntegratedLinkDummyModule();
      HardwareConfigManager targetHardwareModuleManager = ptm.getHardwareModuleManager();
      this._targetLinkForIntegratedIOPosition = getNextAvailableLHSPosition(targetHardwareModuleManager);

      if (integratedLinkDummyModule != null) {
         this._integratedLinkEquipmentID = integratedLinkDummyModule.getEquipmentId();
         HardwareModuleData data = new HardwareModuleData(new MBXEFMultiLinkModule());
         // A nonzero result from willAdditionViolateHardwareRules counts as a rule violation. In
         // that case the link status blocks are collected from the copy by matching the link's
         // equipment id, dropped from the blocks to migrate, and removed from the source block
         // manager.
         if (targetHardwareModuleManager.willAdditionViolateHardwareRules(data) != 0) {
            this._integratedLinkToBeMigrated = false;
            List<StatusBlockLink> collect2 = _copyOfSourceProjectTableManager.getBlocks().stream().filter(i -> i instanceof StatusBlockLink)
                  .map(v -> (StatusBlockLink) v).collect(Collectors.toList());
            for (StatusBlockLink block : collect2) {
               // Need to grab the status blocks of the integrated link module
               String toStringHelper = MoreObjects.toStringHelper(block).add("AssociatedHWModuleEquipmentId", block.getAssociatedHWModuleEquipmentId()).toString();
               LOG.debug("Source: " + toStringHelper);
               if (Objects.equals(block.getAssociatedHWModuleEquipmentId(), integratedLinkDummyModule.getEquipmentId())) {
                  LOG.debug("Found integrated Link Status Block: " + block);
                  integratedLinkStatusBlocksNotMigrated.add(block);
                  // Matching is by module number and not by identity, because this list holds live
                  // GUI blocks while block comes from the copy.
                  _sourceProjectBlocksToMigrate.removeIf(b -> {
                     boolean hasStatusBlock = (b instanceof StatusBlockLink) && ((StatusBlockLink) b).getModuleNumber() == block.getModuleNumber();
                     return hasStatusBlock;
                  });
               }
            }
            _sourceProjectBlockManager.removeBlocks(integratedLinkStatusBlocksNotMigrated, false, 2, false);
         } else {
            this._integratedLinkToBeMigrated = true;
            // Create the integrated link module in the target project
            HardwareModule2 targetIntegratedLinkBaseModule = migrateIntegratedLinkModule(targetBaseModuleVersionType, targetHardwareConfigManager, baseModuleSource, this._targetLinkForIntegratedIOPosition);

            // Integrated Link Base Module Migration.
            successfullyMigrated &=
                  migrateIOsOfAutomigratedHardware(sourceHardwareConfigManager, ptm, targetIntegratedLinkBaseModule, integratedLinkDummyModule);

         }

      }
      // Comms and standard output modules are added after the link and the other hardware, and the
      // target GUI list is captured only after both additions.
      addCommsModuleIfMigratingFromMxpToMB0(targetBaseModuleVersionType);
      addStandardOutputModuleIfMigratingToMB1AndSourceContainsAuxiliaryOutputBlocks(targetBaseModuleVersionType);

      targetModulesForGui = Lists.newArrayList(targetHardwareConfigManager.getReorderHardwareModulesForGUI());
      return successfullyMigrated;
   }



   /**
    * If we are migrating to MB1 and the source project contains auxiliary output blocks, a standard output module is added on the next RHS position.
    */
   private boolean addStandardOutputModuleIfMigratingToMB1AndSourceContainsAuxiliaryOutputBlocks(BaseModuleType targetBaseModuleVersionType) {
      if (!BaseModuleType.getMb1BaseTypes().contains(targetBaseModuleVersionType)) {
         return true;
      }
      boolean anyMatch = BlockPredicates.anyMatch(_sourceProjectBlockManager.getBlocks(), BlockPredicates.isAuxiliary);
      if (anyMatch == false) {
         return true;
      }
      HardwareConfigManager hardwareModuleManager = _theProject.getMainProgram().getTableManager().getHardwareModuleManager();

      byte nextAvailableRHSPosition = getNextAvailableRHSPosition(hardwareModuleManager);
      hardwareModuleManager.addHardwareModule((byte) -8, 1,
            new ModulePosition(nextAvailableRHSPosition, ModuleCategory.RIGHT_HAND_SIDE),
            MiddlewareHolder.getMiddleware().getProject().getHardwareInterface().getDefaultAutoGeneratedHWEquipmentId(null), "");
      return true;
   }

   @Override
   public List<ModuleMigrationInfo> getMigratedHardwareImages() {
      List<ModuleMigrationInfo> moduleMigrationInfos = new ArrayList<>();
      for (ModuleMigrationInfo migrationInfo : _hardwareMigrationTableInformation) {
         if (!migrationInfo.migrationCandidateImage.isEmpty()) {
            moduleMigrationInfos.add(migrationInfo);
         }
      }
      moduleMigrationInfos.addAll(_autoAddedHardwareImages);
      if (this._integratedLinkToBeMigrated) {
         ModuleMigrationInfo migrationInfo = new ModuleMigrationInfo(MigrationStatus.AUTOMIGRATED, ModuleType2.MBX_EF_MULTI_LINK_MODULE_TYPE, "v1.0");
         migrationInfo.setEquipmentId(_integratedLinkEquipmentID);
         moduleMigrationInfos.add(0, migrationInfo);
      }
      return moduleMigrationInfos;
   }


   /**
    * Adds the fail safe modules on the RHS that are needed for the unmigrated IOs (relay outputs, diverse relay outputs, semiconductor outputs and fail safe
    * inputs), as long as there is room on the RHS.
    */
   private void addRequiredRhsFailSafeModules() {
      HardwareConfigManager hardwareModuleManager = _theProject.getMainProgram().getTableManager().getHardwareModuleManager();
      byte nextAvailableRHSPosition = getNextAvailableRHSPosition(hardwareModuleManager);
      int shouldHaveOnePairRelayForEvery2RelayOutputBlocksWithDiversInFileList;
      int relayOutputsWithDiversCountInFileList = 0;
      // count the relay output blocks with redundant divers.
      List<TableBlock2> blocks = _theProject.getAllBlocks();
      for (TableBlock2 b : blocks) {
         if (b instanceof RelayOutputBlock) {
            RelayOutputBlock relayOutputBlock = (RelayOutputBlock) b;
            if (relayOutputBlock.withRedundantDivers()) {
               relayOutputsWithDiversCountInFileList++;
            }
         }
      }

      shouldHaveOnePairRelayForEvery2RelayOutputBlocksWithDiversInFileList = relayOutputsWithDiversCountInFileList * 2;


      // The required count is recomputed after each addition from the target's unused relay
      // outputs, so the loop ends once that count falls to the threshold or there is no room left.
      while (this.requiredRhsRelayOutputs() > shouldHaveOnePairRelayForEvery2RelayOutputBlocksWithDiversInFileList) {
         if (canAddAnotherFailSafeRHSModule(nextAvailableRHSPosition, hardwareModuleManager)) {
            byte types = (byte) -31;
            hardwareModuleManager.addHardwareModule(types, 1, new ModulePosition(nextAvailableRHSPosition, ModuleCategory.RIGHT_HAND_SIDE),
                  MiddlewareHolder.getMiddleware().getProject().getHardwareInterface().getDefaultAutoGeneratedHWEquipmentId(null), "");
            moveMB1StdBusModuleToLastRHSPositionIfPresent(hardwareModuleManager, nextAvailableRHSPosition);
            ModuleMigrationInfo e = new ModuleMigrationInfo(MigrationStatus.AUTOMIGRATED, ModuleType2.MBX_RELAY_OUTPUT_4DI4DOR_MODULE, "v1.0");
            this._autoAddedHardwareImages.add(e);
            nextAvailableRHSPosition++;
         } else {
            break;
         }
      }
      // Diverse relay modules are added only when the source RHS list's string form contains the
      // name of that relay module type. requiredDiverse is 1 up to a threshold of 4, and otherwise
      // the threshold divided by 4 and rounded up. For example, 3 diverse blocks give a threshold
      // of 6 and 2 modules.
      if (_copyOfSourceProjectTableManager.getHardwareModuleManager().getRightHandSideModules().toString()
            .contains(ModuleType2.MXP_RELAY_OUTPUT_M05P_MODULE.toString())) {
         int requiredDiverse;
         if (shouldHaveOnePairRelayForEvery2RelayOutputBlocksWithDiversInFileList <= 4) {
            requiredDiverse = 1;
         } else {
            requiredDiverse = Double.valueOf(Math.ceil(new Double(shouldHaveOnePairRelayForEvery2RelayOutputBlocksWithDiversInFileList).doubleValue() / 4.0)).intValue();
         }
         int availableDiverse = 0;
         for (TableBlock2 b : blocks) {
            if (b instanceof RelayOutputBlock) {
               RelayOutputBlock relayOutputBlock = (RelayOutputBlock) b;
               // A module is added only for relay blocks with redundant divers, so with no such
               // blocks requiredDiverse is 1 but nothing is added.
               if (canAddAnotherFailSafeRHSModule(nextAvailableRHSPosition, hardwareModuleManager) && relayOutputBlock.withRedundantDivers()) {
                  if (availableDiverse < requiredDiverse) {
                     hardwareModuleManager.addHardwareModule((byte) -23, 1,
                           new ModulePosition(nextAvailableRHSPosition, ModuleCategory.RIGHT_HAND_SIDE),
                           MiddlewareHolder.getMiddleware().getProject().getHardwareInterface().getDefaultAutoGeneratedHWEquipmentId(null), "");
                     moveMB1StdBusModuleToLastRHSPositionIfPresent(hardwareModuleManager, nextAvailableRHSPosition);
                     ModuleMigrationInfo e = new ModuleMigrationInfo(MigrationStatus.AUTOMIGRATED, ModuleType2.MBX_RELAY_OUTPUT_4DI4DORD_MODULE, "v1.0");
                     this._autoAddedHardwareImages.add(e);
                     nextAvailableRHSPosition++;
                     availableDiverse++;
                  }
               }
            }
         }
      }

      // Semiconductor modules are added while unmigrated semiconductor outputs outnumber the
      // unused ones in the target and there is room.
      while ((requiredRhsSemiconductorOutputs()) > 0) {
         if (canAddAnotherFailSafeRHSModule(nextAvailableRHSPosition, hardwareModuleManager)) {
            byte types = (byte) -32;
            hardwareModuleManager.addHardwareModule(types, 1, new ModulePosition(nextAvailableRHSPosition, ModuleCategory.RIGHT_HAND_SIDE),
                  MiddlewareHolder.getMiddleware().getProject().getHardwareInterface().getDefaultAutoGeneratedHWEquipmentId(null), "");
            moveMB1StdBusModuleToLastRHSPositionIfPresent(hardwareModuleManager, nextAvailableRHSPosition);
            ModuleMigrationInfo e = new ModuleMigrationInfo(MigrationStatus.AUTOMIGRATED, ModuleType2.MBX_SEMI_CONDUCTOR_OUTPUT_8DI4DO_MODULE, "v1.0");
            this._autoAddedHardwareImages.add(e);
            nextAvailableRHSPosition++;
         } else {
            break;
         }
      }

      // The same pattern applies to FS inputs: the loop adds modules until the unused safe inputs
      // cover the unmigrated FS_INPUT count or there is no room.
      while (this.requiredRhsFailSafeInputs() > 0) {
         if (canAddAnotherFailSafeRHSModule(nextAvailableRHSPosition, hardwareModuleManager)) {
            byte moduleType = (byte) -30;
            hardwareModuleManager.addHardwareModule(moduleType, 1, new ModulePosition(nextAvailableRHSPosition, ModuleCategory.RIGHT_HAND_SIDE),
                  MiddlewareHolder.getMiddleware().getProject().getHardwareInterface().getDefaultAutoGeneratedHWEquipmentId(null), "");
            moveMB1StdBusModuleToLastRHSPositionIfPresent(hardwareModuleManager, nextAvailableRHSPosition);
            ModuleMigrationInfo e = new ModuleMigrationInfo(MigrationStatus.AUTOMIGRATED, ModuleType2.MBX_DIGITAL_INPUT_16DI_MODULE, "v1.0");
            this._autoAddedHardwareImages.add(e);
            nextAvailableRHSPosition++;
         } else {
            break;
         }
      }
   }

   /**
    * If the module before the given position is the standard output module, it is moved to the given position, so that it stays the last RHS module.
    * 
    * @param hardwareModuleManager
    * @param position
    */
   private void moveMB1StdBusModuleToLastRHSPositionIfPresent(HardwareConfigManager hardwareModuleManager, byte position) {
      if (hardwareModuleManager.getNumRHSModules() > 1) {
         byte previousPosition = (byte) (position - 1);
         HardwareModule2 rightHandSideModuleAtPosition = hardwareModuleManager.getRightHandSideModuleAtPosition(previousPosition);
         if (rightHandSideModuleAtPosition instanceof StandardEs14d0OutputModule) {
            hardwareModuleManager.moveHardwareModule(ModuleCategory.RIGHT_HAND_SIDE, position, previousPosition);
         }
      }
   }

   /**
    * The next free index equals the module count, which assumes positions 0 to n-1 are taken; for
    * example 3 modules give 3. The cast to byte wraps counts above 127.
    */
   private byte getNextAvailableRHSPosition(HardwareConfigManager hardwareModuleManager) {
      return (byte) hardwareModuleManager.getNumRHSModules();
   }

   /**
    * Same rule for the LHS: the module count is used as the next free LHS index.
    */
   private byte getNextAvailableLHSPosition(HardwareConfigManager hardwareModuleManager) {
      return (byte) hardwareModuleManager.getNumLHSModules();
   }

   /**
    * check the module position against the appropriate maximum and determine if it's safe to add a new RHS module
    * 
    * @param nextAvailableRHSPosition
    * @param hardwareModuleManager
    * @return
    */
   private boolean canAddAnotherFailSafeRHSModule(byte nextAvailableRHSPosition, HardwareConfigManager hardwareModuleManager) {
      if (hardwareModuleManager.is_mB0BaseModuleFamily() && nextAvailableRHSPosition < 6) {
         return true;
      } else if (hardwareModuleManager.is_mB1BaseModuleFamily()) {
         return true;
      }
      return false;
   }

   /**
    * True only when all of these hold: the source is in the MXP family, the target is MB0, at
    * least one interesting module with status has PVIS activated, and no source fieldbus comms
    * module matches isMotorModule.
    */
   private boolean needToAddCommsModule(BaseModuleType targetBaseModuleVersionType) {
      boolean isMBXBaseModuleFamily = _copyOfSourceProjectTableManager.ismXpBaseModuleFamily() && targetBaseModuleVersionType == BaseModuleType.M_B0_BASE_TYPE;
      if (!isMBXBaseModuleFamily) {
         return false;
      }
      // 1 - check status
      boolean anyStatus = BlockPredicates.anyMatch(_copyOfSourceProjectTableManager.getInterestingModulesWithStatus(), BlockPredicates.isPvisActivated);
      if (!anyStatus) {
         return false;
      }

      // 2 - check the fieldbus comms modules
      boolean anyMatch = ModuleFilters.anyMatch3(_copyOfSourceProjectTableManager.getFieldbusCommsModules(), ModuleFilters.isMotorModule);
      if (anyMatch) {
         return false;
      }
      return true;
   }

   /**
    * If you are migrating from MXP to MB0 and a comms module is needed, then add the appropriate comms module
    * 
    * @param targetBaseModuleVersionType
    */
   private boolean addCommsModuleIfMigratingFromMxpToMB0(BaseModuleType targetBaseModuleVersionType) {
      boolean succeeded = true;
      boolean needToAddCommsModule = needToAddCommsModule(targetBaseModuleVersionType);
      if (!needToAddCommsModule) {
         return true;
      }

      HardwareConfigManager hardwareModuleManager = _theProject.getMainProgram().getTableManager().getHardwareModuleManager();
      ModulePosition commsModulePosition = new ModulePosition((byte) 0, ModuleCategory.FIELDBUS_COMMS);
      boolean anyMatch = ModuleFilters.anyMatch3(hardwareModuleManager.getFieldbusCommsModules(), ModuleFilters.isHardwareBusModule);
      if (anyMatch) {
         hardwareModuleManager.addHardwareModule((byte) 2, 1, commsModulePosition,
               MiddlewareHolder.getMiddleware().getProject().getHardwareInterface().getDefaultAutoGeneratedHWEquipmentId(null), "");
         return true;
      }
      HardwareModule2 commsModule = FieldbusCommsModule.getInstance();
      commsModule.setRelativePosition((byte) 0);
      commsModule.setHardwareModuleManager(hardwareModuleManager);
      commsModule.setEquipmentId(MiddlewareHolder.getMiddleware().getProject().getHardwareInterface().getDefaultAutoGeneratedHWEquipmentId(null), false);
      commsModule.setLocationDescription("", false);
      succeeded &= hardwareModuleManager.addHardwareModule(commsModule);
      return succeeded;
   }

   /**
    * For MB1 targets the factory builds type byte 48 and copies the fieldbus dummy's texts onto
    * it. For MB0, type byte 50 is used for ethernet sources and 49 for serial ones. A matching GUI
    * module and a FieldbusModule3 text module carrying the dummy's texts are attached, while the
    * comms module takes the source's own texts. The source's relative position is reused in
    * FIELDBUS_COMMS.
    */
   private HardwareModule2 migrateCommsModuleWithPhysicalFieldbus(BaseModuleType targetBaseModuleVersionType, HardwareConfigManager targetHardwareConfigManager,
         HardwareModule2 from2) {
      HardwareModule2 migratedCommsModule = null;
      if (BaseModuleType.getMb1BaseTypes().contains(targetBaseModuleVersionType)) {

         migratedCommsModule = new HardwareModuleFactory().getHardwareModuleFromIDAndVersion(targetHardwareConfigManager, (byte) 48, 1,
               new ModulePosition(from2.getRelativePosition(), ModuleCategory.FIELDBUS_COMMS));
         migratedCommsModule.setHardwareModuleManager(targetHardwareConfigManager);
         HardwareModuleBase fieldbusDummyModule2 = ((AbstractHardwareModuleManager) from2).getFieldbusDummyModule();
         migratedCommsModule.setEquipmentId(fieldbusDummyModule2.getEquipmentId(), false);
         migratedCommsModule.setLocationDescription(fieldbusDummyModule2.getLocationDescription(), false);
      }

      if (targetBaseModuleVersionType == BaseModuleType.M_B0_BASE_TYPE) {
         HardwareModuleBase commsGuiModule = null;
         if (from2 instanceof PhysicalFieldbusEthernetModule) {
            migratedCommsModule = new HardwareModuleFactory().getHardwareModuleFromIDAndVersion(targetHardwareConfigManager, (byte) 50, 1,
                  new ModulePosition(from2.getRelativePosition(), ModuleCategory.FIELDBUS_COMMS));
            commsGuiModule = new EthernetCommsModule(targetHardwareConfigManager);

         }
         if (from2 instanceof SerialCommsPhysicalModule) {
            migratedCommsModule = new HardwareModuleFactory().getHardwareModuleFromIDAndVersion(targetHardwareConfigManager, (byte) 49, 1,
                  new ModulePosition(from2.getRelativePosition(), ModuleCategory.FIELDBUS_COMMS));
            commsGuiModule = new FieldbusCommsModule2(targetHardwareConfigManager);
         }

         HardwareModuleBase fieldbusDummyModule2 = ((AbstractHardwareModuleManager) from2).getFieldbusDummyModule();
         HardwareModuleBase commsTextModule = new FieldbusModule3(targetHardwareConfigManager);
         commsTextModule.setEquipmentId(fieldbusDummyModule2.getEquipmentId());
         String fieldbusDummyModule2LocationDescription = fieldbusDummyModule2.getLocationDescription();
         commsTextModule.setLocationDesc(fieldbusDummyModule2LocationDescription);
         // The translation key is looked up in category "D" for the active language of the current
         // program; only a text that already exists yields a key.
         String fieldbusLocDescTransKey =
               LanguageDataManager.getInstance().getTranslationKeyIfStringAlreadyExists(_theProject.getCurrentProgram().getTableManager().getActiveProjectLanguageTag(),
                     fieldbusDummyModule2LocationDescription, "D");
         commsTextModule.setLocDescTransKey(fieldbusLocDescTransKey);


         String eipEquipmentId = from2.getEquipmentId(false);
         migratedCommsModule.setEquipmentId(eipEquipmentId, false);
         String locationDescription = from2.getLocationDescription();
         /* look up the translation key of the location description */
         String locationDescTransKey =
               LanguageDataManager.getInstance().getTranslationKeyIfStringAlreadyExists(_theProject.getCurrentProgram().getTableManager().getActiveProjectLanguageTag(),
                     locationDescription, "D");

         migratedCommsModule.setLocationDescription(locationDescription, false);
         migratedCommsModule.setLocDescTransKey(locationDescTransKey);
         commsGuiModule.setLocDescTransKey(locationDescTransKey);

         ((AbstractHardwareModuleManager) migratedCommsModule).addGUIModule(commsGuiModule);
         ((AbstractHardwareModuleManager) migratedCommsModule).addGUIModule(commsTextModule);
         migratedCommsModule.setHardwareModuleManager(targetHardwareConfigManager);
      }
      targetHardwareConfigManager.addHardwareModule(migratedCommsModule);
      return migratedCommsModule;
   }

   /**
    * The translation table and the imported map are set to the copy made at construction. Every
    * source language is attempted even if one fails, because the results are combined with &=, and
    * any failure returns false. The active language is then set, the tag is written to bytes, and
    * the diagnostic language set is updated, each step after a successful previous one.
    */
   private boolean migrateProjectLanguages() {
      LanguageDataManager.getInstance().setTranslationTable(this._copyOfSourceProjectTranslationMap);
      MiddlewareHolder.getMiddleware().getPersistInterface().setImportedProjectTranslationMap(this._copyOfSourceProjectTranslationMap);
      boolean projectLanguagesAdded = true;
      for (String projLang : this._sourceProjectLanguageSet) {
         projectLanguagesAdded &= _theProject.getMainProgram().getTableManager().addProjectLanguage(projLang);
      }
      if (!projectLanguagesAdded) {
         LOG.error("Failed to add Project Languages, " + Joiner.on(",").join(this._sourceProjectLanguageSet));
         return false;
      }

      ProgramTableManager currentProgramTableManager = _theProject.getMainProgram().getTableManager();
      String activeProjectLanguage = _copyOfSourceProjectTableManager.getActiveProjectLanguage();
      projectLanguagesAdded &= currentProgramTableManager.getLanguageManager().setActiveProjectLanguage(activeProjectLanguage);
      if (!projectLanguagesAdded) {
         LOG.error("Failed to set active project language, " + activeProjectLanguage);
         return false;
      }
      currentProgramTableManager.getLanguageManager().setActiveProjectLanguageTagToBytes(activeProjectLanguage);
      if (!projectLanguagesAdded) {
         LOG.error("Failed to set active project language tag to bytes, " + activeProjectLanguage);
         return false;
      }
      // The diagnostic language is taken from the source copy for the active language and passed
      // along with it.
      String pilzDiagnosticLanguage = _copyOfSourceProjectTableManager.getPilzDiagnosticLanguage(activeProjectLanguage);
      projectLanguagesAdded &= currentProgramTableManager.getLanguageManager().updateProjectAndDiagnosticLanguageSet(activeProjectLanguage, pilzDiagnosticLanguage);
      if (!projectLanguagesAdded) {
         LOG.error("Failed to update project and diagnostic language set, (" + activeProjectLanguage + ", " + pilzDiagnosticLanguage + ")");
         return false;
      }
      return projectLanguagesAdded;
   }

   /**
    * Creates the target module with {@link HardwareModule#migrateTo}, copies the equip id and the location description and adds it to the target. For device
    * program modules the associated device program is moved to the target, and child modules are added again for modules that are not base modules.
    */
   private HardwareModule2 migrateModule(BaseModuleType targetBaseModuleVersionType, HardwareConfigManager targetHardwareConfigManager, HardwareModule2 from2) {
      HardwareModule2 to = from2.migrateTo(targetBaseModuleVersionType, targetHardwareConfigManager, _copyOfSourceProjectTableManager);
      LOG.debug("Migrating " + from2 + " -> " + to);
      to.setHardwareModuleManager(targetHardwareConfigManager);
      String eipEquipmentId = from2.getEquipmentId();
      to.setEquipmentId(eipEquipmentId, false);
      to.setLocationDescription(from2.getLocationDescription(), false);
      targetHardwareConfigManager.addHardwareModule(to);
      if (to instanceof DeviceProgramModule) {
         ProgramInterface p = ((DeviceProgramModule) from2).getAssociatedDeviceProgram();
         to.setRelativePosition(from2.getRelativePosition());
         DeviceProgramTable deviceProgramTable = (DeviceProgramTable) p.getTableManager();
         deviceProgramTable.setAssociatedHWModule(to);

         deviceProgramTable.setHardwareModuleManager(targetHardwareConfigManager);
         if (deviceProgramTable instanceof DeviceProgram2) {
            DeviceProgram2 dp2 = (DeviceProgram2) deviceProgramTable;
            dp2.initializeIOConfigManager();
            dp2.getMBXModuleIOConfigurationManager().setRelativePosition(to.getRelativePosition());
         }

         targetHardwareConfigManager.getTableManager().getDeviceProgramManager().addDeviceProgram(from2.getRelativePosition(), p);
      }

      if (!from2.isBaseModule()) {
         for (HardwareModuleBase hardwareModuleBase : from2.getChildModules()) {
            to.addChildModuleWithConfig(hardwareModuleBase.getUniqueType(), hardwareModuleBase.getVersion(), hardwareModuleBase.getEquipmentId(),
                  hardwareModuleBase.getLocationDescription());
         }
      }
      return to;
   }


   /**
    * The first child of the source base module supplies the equipment id and location description.
    * For MB target types the factory builds type byte -89, version 2, at the given LHS position.
    */
   private HardwareModule2 migrateIntegratedLinkModule(BaseModuleType targetBaseModuleVersionType, HardwareConfigManager targetHardwareConfigManager,
         HardwareModule2 from2, byte lhsTargetPosition) {

      HardwareModule2 targetModule = null;

      HardwareModuleBase migrationSourceEthernetLinkModuleDummyModule = from2.getChildModules().get(0);
      if (BaseModuleType.getMbBaseTypes().contains(targetBaseModuleVersionType)) {
         targetModule = new HardwareModuleFactory().getHardwareModuleFromIDAndVersion(targetHardwareConfigManager, (byte) -89, 2,
               new ModulePosition(lhsTargetPosition, ModuleCategory.LEFT_HAND_SIDE));
      } else {
         targetModule = null;
         assert false;
      }
      targetModule.setHardwareModuleManager(targetHardwareConfigManager);
      String eipEquipmentId = migrationSourceEthernetLinkModuleDummyModule.getEquipmentId();
      targetModule.setEquipmentId(eipEquipmentId, false);
      targetModule.setLocationDescription(migrationSourceEthernetLinkModuleDummyModule.getLocationDescription(), false);
      targetHardwareConfigManager.addHardwareModule(targetModule);
      return targetModule;
   }

   /**
    * Migrate the IO Text and test pulses for the hardware module. <br>
    */
   private boolean migrateIOsOfAutomigratedHardware(HardwareConfigManager sourceHardwareConfigManager, ProgramTableManager targetPtm, HardwareModule2 to,
         HardwareModuleInfo from2) {
      boolean succeeded = true;
      String targetProjectCurrentLanguage = targetPtm.getActiveProjectLanguageTag();

      List<String> ioList = from2.getIOsForHardwareModule(false);
      /* For base modules, the IOs of the child modules are not migrated here, and nothing is migrated if the IO counts differ */
      if ((from2 instanceof ExpandableModule) && (to instanceof ExpandableModule)) {
         if (((from2.getTotalInputs() != to.getTotalInputs()) || (from2.getTotalOutputs() != to.getTotalOutputs()))) {
            return succeeded;
         }
         for (HardwareModuleBase childModule : from2.getChildModules()) {
            List<String> childModuleIOs = childModule.getIOsForHardwareModule(true);
            ioList.removeAll(childModuleIOs);
         }
      }
      for (String ioString : ioList) {
         String ioPart = sourceHardwareConfigManager.getIOPartFromIOName(ioString);
         String shortNameText = sourceHardwareConfigManager.getShortIOUserTextForIO(ioString);
         String longNameText = sourceHardwareConfigManager.getLongIOUserTextForIO(ioString);
         // Migrate Short Text to migrated Target Project
         String migratedShortUserTextTranslationKeyForTargetProject = LanguageDataManager.getInstance()
               .updateTranslationTable(targetProjectCurrentLanguage, shortNameText, "-1", "C");
         // The use count is reduced straight after the entry is created, as setUserTextForIO also
         // does on its new-entry path.
         LanguageDataManager.getInstance().reduceNoOfTimesStringIsUsed(migratedShortUserTextTranslationKeyForTargetProject);
         // Migrate Long Text to migrated Target Project
         String migratedLongUserTextTranslationKeyForTargetProject = LanguageDataManager.getInstance()
               .updateTranslationTable(targetProjectCurrentLanguage, longNameText, "-1", "D");
         LanguageDataManager.getInstance().reduceNoOfTimesStringIsUsed(migratedLongUserTextTranslationKeyForTargetProject);
         /* if we have an interface module, then we need to set the IO on the child modules. [only] */
         if (to instanceof InterfaceModule) {
            List<HardwareModuleBase> childModules = to.getChildModules();
            for (HardwareModuleBase childModule : childModules) {
               List<String> ioListForHardwareModule = childModule.getIOsForHardwareModule(false);
               if (ioListForHardwareModule.contains(ioString)) {
                  childModule.setIOEquipmentIdTransKey(ioPart, migratedShortUserTextTranslationKeyForTargetProject);
                  childModule.setIOLocDescTransKey(ioPart, migratedLongUserTextTranslationKeyForTargetProject);
               }
            }

         } else {
            to.setIOEquipmentIdTransKey(ioPart, migratedShortUserTextTranslationKeyForTargetProject);
            to.setIOLocDescTransKey(ioPart, migratedLongUserTextTranslationKeyForTargetProject);
         }
         // Update the IO Text for the Target Project
         succeeded &= targetPtm.getHardwareModuleManager().addIOUserText(ioString, shortNameText, longNameText);
         /* Use the ioString to see if there is a test pulse for this IO in the source project. If so, then we'll automigrate the TP. */
         succeeded &= automigrateClockForDecentralizedInput(from2, ioString);

      }
      return succeeded;
   }

   /**
    * Find out if a given input has a test pulse activated in the source project or not. If so, then set it in the target (converted) project.
    */
   private boolean automigrateClockForDecentralizedInput(HardwareModuleInfo from2, String ioString) {
      List<OutputConfig> testPulseSetupList = new ArrayList<OutputConfig>();
      boolean succeeded = true;
      if (from2 instanceof InterfaceModule) {
         LogicProgramManager interf = _theProject.getMainProgram().getBlockInterface();
         List<HardwareModuleBase> childModules = from2.getChildModules();
         for (HardwareModuleBase childModule : childModules) {
            List<String> ioListForHardwareModule = childModule.getIOsForHardwareModule(false);
            if (ioListForHardwareModule.contains(ioString)) {
               // so I need to find the test pulse in the source project for this input
               byte outputTypeForChildModule = (byte) _copyOfSourceProjectTableManager.getHardwareModuleManager().getOutputTypeForChildModule(ioString);
               if (outputTypeForChildModule == 0) {
                  testPulseSetupList.add(new OutputConfig(outputTypeForChildModule, ioString, true));
                  succeeded &= interf.saveTestPulses(testPulseSetupList);
               }
            }
         }
      } else {
         byte clockType = _copyOfSourceProjectTableManager.getClockManager().getClockForInput(ioString, false, false);
         if (clockType != -1) {
            LogicProgramManager interf = _theProject.getMainProgram().getBlockInterface();
            testPulseSetupList.add(new OutputConfig(clockType, ioString, false));
            succeeded &= interf.saveTestPulses(testPulseSetupList);
         }
      }
      return succeeded;
   }

   /**
    * Macro definitions are migrated first. Each block is cloned against the source block manager
    * and gets its diagnostic id, note, negations, PVIS state and IO placeholders before being
    * moved to the target manager and added. A failed add is logged and marks the result false, but
    * the loop continues, so one bad block does not stop the rest.
    */
   private boolean migrateBlocks() {
      boolean blocksMigratedSuccessfully = true;
      ProgramTableManager targetProgramTableManager = _theProject.getMainProgram().getTableManager();
      BlockWorkspace targetBlockManager = targetProgramTableManager.getBlockManager();
      // The macro definitions are migrated before the blocks.
      blocksMigratedSuccessfully &= migrateMacroDefinitions(targetBlockManager);
      if (!blocksMigratedSuccessfully) {
         LOG.error("Failed migrateMacroDefinitions");
      }

      for (TableBlock2 tableBlock2 : _sourceProjectBlocksToMigrate) {
         TableBlock2 newBlock = tableBlock2.getCloneOfBlock(_sourceProjectBlockManager);
         newBlock.setDiagnosticModuleID(tableBlock2.getDiagnosticModuleID());
         migrateAnnotation(tableBlock2, newBlock);
         if (newBlock instanceof GuiNegation) {
            // Negations are applied again from the GUI negation index lists held by the clone.
            for (Integer index : ((GuiNegation) newBlock).getGuiInputNegation()) {
               newBlock.setInputNegated((byte) index.intValue());
            }

            for (Integer index : ((GuiNegation) newBlock).getGuiOutputNegation()) {
               newBlock.setOutputNegated((byte) index.intValue());
            }
         }
         // Flag IOs are cleared before the placeholder pass, so that pass only sees the block's
         // real IOs.
         newBlock.clearFlagIOs();
         newBlock.activatePVIS(tableBlock2.isPVISActivated());
         setNonAutomigratedIOsToTemp(newBlock);
         newBlock.setBlockManager(targetBlockManager);
         /*
          * Label blocks keep the connection point identifier of the source block and its texts.
          */
         // add the block back in
         if (newBlock instanceof InputLabelBlock) {
            // Input labels keep the source connection point id and lock it in the target pool
            // before the add. Their output element list starts empty, and their texts are copied
            // after the add.
            AbstractLabelBlock sourceLabelBlock = (AbstractLabelBlock) tableBlock2;
            AbstractLabelBlock targetLabelBlock = (AbstractLabelBlock) newBlock;
            targetLabelBlock.setConnectionPointId(sourceLabelBlock.getConnnectionPointId());
            targetBlockManager.getConnectionPointIdPool().lockId(targetLabelBlock.getConnnectionPointId());
            ((InputLabelBlock) targetLabelBlock).setConnectionPointOutputElements(Lists.newArrayList());
            boolean addBlockWasSuccessful = targetProgramTableManager.addBlock(targetLabelBlock);
            if (!addBlockWasSuccessful) {
               LOG.error("Failed to add migrated block. Source:" + tableBlock2 + " -> Target: " + newBlock);
               blocksMigratedSuccessfully &= false;
            }
            migrateLabelIdShortAndLongText(sourceLabelBlock, targetLabelBlock);
         } else if (newBlock instanceof DestinationConnectionBlock) {
            // Destination blocks reuse the source connection point id without locking it. When the
            // add fails, the table manager's messages are joined into the log line if there are
            // any.
            AbstractLabelBlock sourceLabelBlock = (AbstractLabelBlock) tableBlock2;
            AbstractLabelBlock targetLabelBlock = (AbstractLabelBlock) newBlock;
            targetLabelBlock.setConnectionPointId(sourceLabelBlock.getConnnectionPointId());
            boolean addBlockWasSuccessful = targetProgramTableManager.addBlock(targetLabelBlock);
            if (!addBlockWasSuccessful) {
               String joinedMessages = "";
               if (targetProgramTableManager.getMessages() != null) {
                  joinedMessages = Joiner.on(",").join(targetProgramTableManager.getMessages());
                  LOG.error("Failed to add migrated block. Source:" + tableBlock2 + " -> Target: " + newBlock + ": " + joinedMessages);
               } else {
                  LOG.error("Failed to add migrated block. Source:" + tableBlock2 + " -> Target: " + newBlock);
               }
               blocksMigratedSuccessfully &= false;
            }
            migrateLabelIdShortAndLongText(sourceLabelBlock, targetLabelBlock);
         } else if (newBlock instanceof StatusBlockLink) {
            // A status block of the integrated link is repointed at the target position of the integrated link module.

            StatusBlockLink statusBlockLink = (StatusBlockLink) newBlock;
            int moduleNumber = statusBlockLink.getModuleNumber();
            // A status block whose module number is an integrated link position is renumbered to
            // the target LHS position, for example 2 when two LHS modules were present at that
            // time.
            boolean integratedLinkPosition = IntegratedLinkBaseModule.isIntegratedLinkPosition((byte) moduleNumber);
            if (integratedLinkPosition) {
               statusBlockLink.setModuleNumber(this._targetLinkForIntegratedIOPosition);
               boolean addBlockWasSuccessful = targetProgramTableManager.addBlock(newBlock);
               if (!addBlockWasSuccessful) {
                  LOG.error("Failed to add migrated block. Source:" + tableBlock2 + " -> Target: " + newBlock);
                  blocksMigratedSuccessfully &= false;
               }


            } else {
               boolean addBlockWasSuccessful = targetProgramTableManager.addBlock(newBlock);
               if (!addBlockWasSuccessful) {
                  LOG.error("Failed to add migrated block. Source:" + tableBlock2 + " -> Target: " + newBlock);
                  blocksMigratedSuccessfully &= false;
               }
            }

         } else {
            boolean addBlockWasSuccessful = targetProgramTableManager.addBlock(newBlock);
            if (!addBlockWasSuccessful) {
               LOG.error("Failed to add migrated block. Source:" + tableBlock2 + " -> Target: " + newBlock);
               blocksMigratedSuccessfully &= false;
            }
         }
      }


      return blocksMigratedSuccessfully;
   }

   /**
    * The same NoteModel object is handed to the target; a null note leaves the clone's note
    * unchanged.
    */
   private void migrateAnnotation(TableBlock2 sourceBlock, TableBlock2 targetBlock) {
      NoteModel noteModel = sourceBlock.getNoteModel();
      if (noteModel == null) {
         return;
      }
      targetBlock.setNoteModel(noteModel);
   }

   /**
    * Acts only when the target supports closed macro blocks. Each source definition gets a new
    * non-safe byte stream manager from the target, and the same definition map is then set on the
    * target. The method returns true in every case.
    */
   private boolean migrateMacroDefinitions(BlockWorkspace targetBlockManager) {
      if (targetBlockManager.getTableManager().isFeatureSupported(FeatureId.CLOSED_MACRO_BLOCKS_FEATURE)) {
         SortedMap<Byte, MacroDefinition> mapOfMacroIdsAndDefinitions = _sourceProjectBlockManager.getMapOfMacroIdsAndDefinitions();
         Set<Byte> keySet = mapOfMacroIdsAndDefinitions.keySet();
         for (Byte id : keySet) {
            MacroDefinition macroDefinition = mapOfMacroIdsAndDefinitions.get(id);
            macroDefinition.setMacroNonSafeByteStreamManager(targetBlockManager.createMacroNonSafeByteStreamManager());
         }
         targetBlockManager.setMacroIdAndDefinitionMap(mapOfMacroIdsAndDefinitions);
      }
      return true;
   }

   /**
    * Copies the equipment id with its key, the location description as long user text, and its key
    * from the source connection point onto the target's.
    */
   private void migrateLabelIdShortAndLongText(AbstractLabelBlock sourceLabelBlock, AbstractLabelBlock targetLabelBlock) {
      ConnectionPoint sourceConnectionPoint = sourceLabelBlock.getConnectionPointIdObject();
      ConnectionPoint targetConnectionPoint = targetLabelBlock.getConnectionPointIdObject();
      targetConnectionPoint.setEquipmentIdAndTranslationKey(sourceConnectionPoint.getEquipmentId(), sourceConnectionPoint.getEquipmentIdTranslationKey());
      targetConnectionPoint.setLongUserText(sourceConnectionPoint.getLocationDescription());
      targetConnectionPoint.setLocationDescTranslationKey(sourceConnectionPoint.getLocationDescTranslationKey());
   }

   /**
    * The type checks are separate ifs, so a block that is several of these types goes through each
    * matching pass. Every input or output that ioIsAutomigrated rejects becomes TEMP_STRING; for
    * example, an input on an interface module is kept, while a base module IO of a source outside
    * the accepted families is replaced.
    */
   private void setNonAutomigratedIOsToTemp(TableBlock2 b) {

      /*
       * Every input and output of the block that is not automigrated is set to the temp string.
       */
      if ((b instanceof AbstractIOBlock2)) {
         AbstractIOBlock2 b2 = (AbstractIOBlock2) b;
         for (int inputPosition = 0; inputPosition < b.getNumInputs(); inputPosition++) {
            String input2 = b2.getInput((byte) inputPosition);
            if (!ioIsAutomigrated(input2, b)) {
               b2.setInput((byte) inputPosition, TEMP_STRING);
            }
         }
      }
      if (b instanceof AbstractBlock4) {
         AbstractBlock4 b2 = (AbstractBlock4) b;
         for (int outputPosition = 0; outputPosition < b.getNumOutputs(); outputPosition++) {
            String output = b2.getOutput((byte) outputPosition);
            if (!ioIsAutomigrated(output, b)) {
               b2.setOutput(outputPosition, TEMP_STRING);
            }
         }
      }
      if (b instanceof PressValveOutputBlock) {
         PressValveOutputBlock b2 = (PressValveOutputBlock) b;
         for (int outputPosition = 0; outputPosition < b.getNumOutputs(); outputPosition++) {
            String output = b2.getOutput((byte) outputPosition);
            if (!ioIsAutomigrated(output, b)) {
               b2.setOutput((byte) outputPosition, TEMP_STRING);
            }
         }
      }
      if (b instanceof InputBlock2) {
         InputBlock2 inputBlock2 = (InputBlock2) b;
         String input2 = inputBlock2.getInput();
         if (!ioIsAutomigrated(input2, b)) {
            inputBlock2.setInput(TEMP_STRING);
         }
      }
      if (b instanceof AbstractIOBlock) {
         AbstractIOBlock outputBlock = (AbstractIOBlock) b;
         String ioString = outputBlock.getOutput();
         if (!ioIsAutomigrated(ioString, b)) {
            outputBlock.setOutput(TEMP_STRING);
         }
      }
   }

   /**
    * Determines whether an IO of the given block is automigrated, based on where the IO is in the source project. IOs of input copy blocks and loop blocks
    * always are. Automigrated IOs of the integrated link and of a mini multi base module are recorded for the report.
    *
    * @param b
    * @return
    */
   private boolean ioIsAutomigrated(String ioString, TableBlock2 b) {
      if ((b instanceof RLoBlock) || (b instanceof LoopOutputBlock) || (b instanceof LoopInputBlock)) {
         return true;
      }
      HardwareConfigManager sourceProjectHardwareManager = this._copyOfSourceProjectTableManager.getHardwareModuleManager();
      boolean interfaceModuleIO = sourceProjectHardwareManager.isInterfaceModuleIO(ioString);
      if (interfaceModuleIO) {
         // if source I/O is on an Interface Module then this can always be automigrated ...
         return true;
      }
      boolean linkModuleIO = sourceProjectHardwareManager.isLinkModuleIO(ioString);
      if (linkModuleIO) {
         // Link module IOs are automigrated, unless they are on the integrated link and that is not migrated.
         boolean integratedLinkModuleIO = sourceProjectHardwareManager.isIntegratedLinkModuleIO(ioString);
         if (!integratedLinkModuleIO) {
            return true;
         } else {
            if (this._integratedLinkToBeMigrated) {
               IoPoint io = new DefaultIoPoint(ioString);
               io.setIoType(IoType.LINK_IO);
               io.setEquipId(sourceProjectHardwareManager.getShortIOUserTextForIO(ioString));
               IoPair newIoPair = new IoPair(io, io);
               _migratedIOForReport.add(newIoPair);
               return true;
            } else {

               return false;

            }
         }
      }
      boolean fieldbusIO = sourceProjectHardwareManager.isFieldbusIO(ioString);
      if (fieldbusIO) {
         // if source I/O is on a Fieldbus Module, then this can always be automigrated.
         return true;
      }
      if (sourceProjectHardwareManager.isMiniMultiBaseModuleFamily() && this._targetBaseModuleVersionType.equals(BaseModuleType.M_B0_BASE_TYPE)
            && sourceProjectHardwareManager.isBaseModuleIO(ioString)) {
         // base module IOs of a mini multi are automigrated to an MB0.
         IoPoint io = new DefaultIoPoint(ioString);
         io.setIoType(IoType.FS_INPUT);
         io.setEquipId(sourceProjectHardwareManager.getShortIOUserTextForIO(ioString));
         IoPair newIoPair = new IoPair(io, io);
         _migratedIOForReport.add(newIoPair);
         return true;
      }
      if (sourceProjectHardwareManager.is_mBXBaseModuleFamily() && !sourceProjectHardwareManager.isBaseModuleIO(ioString)) {
         return true;
      }
      return false;
   }

   /**
    * Checks whether any block in the list is at the same location (x and y) as the given block.
    * 
    * @param b
    * @param blocks
    * @return
    */
   private boolean blockAtSameLocationAsBlockInList(TableBlock2 b, List<TableBlock2> blocks) {
      for (TableBlock2 bSource : blocks) {
         if ((b.getX() == bSource.getX()) && (b.getY() == bSource.getY())) {
            return true;
         }
      }
      return false;
   }

   @Override
   public List<BlockInfo> getBlocksThatWillNotBeMigrated(BaseModuleType targetBaseModuleVersionType) {

      // we need to make sure that if we are making this list of Unmigratable blocks that we look at
      // the ** source project for unmigratable blocks **
      if (_copyOfSourceProjectTableManager == null) {
         initialiseCommonSourceProjectFields();
      }
      blocksThatWillNotBeMigrated.clear();
      List<HardwareModule2> hardwareInfo = _copyOfSourceProjectTableManager.getHardwareInfo();
      List<TableBlock2> blocks = Lists.newArrayList(_copyOfSourceProjectTableManager.getBlocks());
      blocks.addAll(_copyOfSourceProjectTableManager.getBlockManager().getNonTableBlocks());
      for (HardwareModule2 module : hardwareInfo) {
         MigrationStatus target = module.canMigrateTo(targetBaseModuleVersionType);
         if (target == MigrationStatus.UNSUPPORTED) {
            if (module instanceof AuxiliaryOutputModule) {
               continue;
            }
            for (TableBlock2 blockUsingIO : module.getAssociatedBlocks()) {
               blocksThatWillNotBeMigrated.add(blockUsingIO);
            }
         }
      }
      List<TableBlock2> unmigratableBlocks = getUnmigratableBlocks(targetBaseModuleVersionType, blocks);
      for (TableBlock2 tableBlock2 : unmigratableBlocks) {
         if (tableBlock2 instanceof MotionControlDummyBlock) {
            continue;
         }
         blocksThatWillNotBeMigrated.add(tableBlock2);
      }
      /* Any Integrated Link Status Block that will not be migrated over */
      blocksThatWillNotBeMigrated.addAll(integratedLinkStatusBlocksNotMigrated);

      List<BlockInfo> nmigratedBlocksList = new ArrayList<BlockInfo>();
      // The set is a field and is cleared at the start of each call. The LinkedHashSet drops
      // duplicates, and copy blocks are shown by their IO string.
      for (TableBlock2 block : blocksThatWillNotBeMigrated) {
         String physicalBlockName = block.getPhysicalBlockName();
         if (block instanceof AbstractCopyBlock) {
            AbstractCopyBlock acb = (AbstractCopyBlock) block;
            physicalBlockName = acb.getIOString();
         }

         nmigratedBlocksList.add(new BlockInfo(block.getPageNumber(), block.getX(), block.getY(), physicalBlockName));
      }
      // Sorting uses the natural order of BlockInfo.
      sortByPage(nmigratedBlocksList);
      return nmigratedBlocksList;
   }

   private void sortByPage(List<BlockInfo> nmigratedBlocksList) {
      Collections.sort(nmigratedBlocksList);
   }

   @Override
   public ValidationResult canMigrateToTarget(BaseModuleType targetModuleType) {
      ProjectInterface projectInterface = MiddlewareHolder.getMiddleware().getProject();
      BaseModuleType sourceBaseModuleType = projectInterface.getHardwareInterface().getBaseModuleForThisTableVersion().getModuleType();
      ValidationRuleSet validationRuleset =
            ValidationRuleSet.builder().addRule(new WorkspaceEmptyValidator(projectInterface)).addRule(new BaseModuleTypeValidator(sourceBaseModuleType, targetModuleType))
                  .addRule(new StatusModuleCountValidator(projectInterface, TableRegistry.getTableForBaseType(targetModuleType))).addRule(new ProjectLoopValidator(projectInterface))
                  .build();
      return new ValidationResult(validationRuleset.validate(), validationRuleset.getFailureMessages());

   }

   @Override
   public File getMigratedProjectPath() {
      return new File(_theProject.getProjectName());
   }

   @Override
   public boolean isTargetProjectmB1() {
      return _theProject.getMainProgram().getTableManager().is_mB1BaseModuleFamily();
   }

   @Override
   public boolean restoreProjectToPreMigrationState() {
      if (this._copyOfSourceProjectTableManagerForRestoration == null) {
         return false;
      }
      _theProject.getMainProgram().setTableManager(this._copyOfSourceProjectTableManagerForRestoration);
      _theProject.setProjectName(this._sourceProjectNameWithPath);
      _theProject.setSaved(true);
      _theProject.undoAfterLoopDetection();
      ScopeFactory.instance().parseGlobalByteStream(this._scopeBackupByteStreamForRestoration, _theProject.getMainProgram().getTableManager());
      PrioFactory.instance().parseGlobalByteStream(this._priorityBackupByteStreamForRestoration, _theProject.getMainProgram().getTableManager());
      ResponsibilityFactory.instance().parseGlobalByteStream(this._responsibilityBackupByteStreamForRestoration, _theProject.getMainProgram().getTableManager());
      return true;
   }

   /**
    * Position of the source module as shown in the migration table.
    */
   private String positionFromModule(HardwareModule2 hardwareModule2, BaseModuleType targetBaseModuleVersionType) {
      if (hardwareModule2 instanceof ExpandableModule) {
         return Byte.toString(hardwareModule2.getRelativePosition());
      } else if (hardwareModule2 instanceof ModuleMarker) {
         int offset = 1;
         if (_copyOfSourceProjectTableManager.getBaseModuleVersionInt() == BaseModule.getInstance().getVersion()) {
            offset = 0;
         }
         return Byte.toString((byte) (hardwareModule2.getRelativePosition() + offset));
      } else if (hardwareModule2 instanceof VirtualFieldbusModule) {
         return "";
      } else {
         boolean isHardwareBusModule = false;
         boolean isDigitalModule = false;
         isDigitalModule = ModuleFilters.anyMatch3(_copyOfSourceProjectTableManager.getFieldbusCommsModules(), ModuleFilters.isDigitalModule);
         isHardwareBusModule = ModuleFilters.anyMatch3(_copyOfSourceProjectTableManager.getFieldbusCommsModules(), ModuleFilters.isHardwareBusModule);

         boolean isMiniFamilyWithEthernetAndFieldbus = _copyOfSourceProjectTableManager.isMiniOr_mB0WithCommsAndFieldbus();
         int offset = 0;
         if (isDigitalModule || isHardwareBusModule) {
            offset = -1;
         }
         if (isMiniFamilyWithEthernetAndFieldbus) {
            offset = -2;
         }

         if (hardwareModule2 instanceof FieldbusModule) {
            return Byte.toString((byte) (hardwareModule2.getRelativePosition() + offset));
         } else if (hardwareModule2 instanceof LeftHandSideModule) {
            return Byte.toString((byte) (MiddlewareHolder.getMiddleware().getProject().getHardwareInterface()
                  .convertLHSIndex(hardwareModule2.getRelativePosition()) + offset));
         } else {
            return "";
         }
      }

   }

   @Override
   public List<ModuleMigrationInfo> getHardwareModuleMigrationTableInformation(BaseModuleType targetBaseModuleVersionType) {
      List<ModuleMigrationInfo> generateModuleMigrationProposals = new ArrayList<ModuleMigrationInfo>();
      String hardwareComponentPosition = null;

      for (HardwareModule2 hardwareModule2 : this.sourceModulesForGui) {

         if (hardwareModule2 instanceof AbstractHardwareModuleManager) {
            HardwareModuleBase fieldbusDummyModule = ((AbstractHardwareModuleManager) hardwareModule2).getFieldbusDummyModule();
            ModuleMigrationInfo moduleMigrationInformation = new ModuleMigrationInfo(MigrationStatus.AUTOMIGRATED, ModuleType2.MBX_FIELDBUS, "v1.0");
            moduleMigrationInformation.setSourceModuleName(fieldbusDummyModule.getModuleType().getModuleTypeFullName());
            moduleMigrationInformation.setEquipmentId(fieldbusDummyModule.getEquipmentId());
            hardwareComponentPosition = "-2";
            moduleMigrationInformation.setHardwarePosition(hardwareComponentPosition);
            generateModuleMigrationProposals.add(moduleMigrationInformation);

            HardwareModuleBase commsDummyModule = ((AbstractHardwareModuleManager) hardwareModule2).getCommsDummyModule();

            if (BaseModuleType.getMb1BaseTypes().contains(targetBaseModuleVersionType)) {
               ModuleMigrationInfo moduleMigrationInfo2 = new ModuleMigrationInfo(MigrationStatus.UNSUPPORTED, null, "");
               moduleMigrationInfo2.setSourceModuleName(commsDummyModule.getPhysicalHardwareName());
               moduleMigrationInfo2.setEquipmentId(commsDummyModule.getEquipmentId());
               moduleMigrationInfo2.setHardwarePosition("-1");
               generateModuleMigrationProposals.add(moduleMigrationInfo2);
            } else if (targetBaseModuleVersionType == BaseModuleType.M_B0_BASE_TYPE) {
               ModuleMigrationInfo moduleMigrationInfo2;
               if (hardwareModule2 instanceof PhysicalFieldbusEthernetModule) {
                  moduleMigrationInfo2 = new ModuleMigrationInfo(MigrationStatus.AUTOMIGRATED, ModuleType2.MBX_COMMS_ETHERNET, "v1.0");
               } else {
                  moduleMigrationInfo2 = new ModuleMigrationInfo(MigrationStatus.AUTOMIGRATED, ModuleType2.MBX_COMMS_SERIAL, "v1.0");
               }
               moduleMigrationInfo2.setSourceModuleName(commsDummyModule.getModuleType().getModuleTypeFullName());
               moduleMigrationInfo2.setEquipmentId(commsDummyModule.getEquipmentId());
               moduleMigrationInfo2.setHardwarePosition("-1");
               generateModuleMigrationProposals.add(moduleMigrationInfo2);

            }
         } else {
            hardwareComponentPosition = positionFromModule(hardwareModule2, targetBaseModuleVersionType);

            if (hardwareModule2.isBaseModule()) {
               boolean needToAddCommsModule = needToAddCommsModule(targetBaseModuleVersionType);
               if (needToAddCommsModule) {
                  ModuleMigrationInfo descriptor = new ModuleMigrationInfo(MigrationStatus.AUTOMIGRATED, ModuleType2.MBX_COMMS_ETHERNET, "v1.0");
                  descriptor.setSourceModuleName("");
                  generateModuleMigrationProposals.add(descriptor);
               }
            }
            if (hardwareModule2 instanceof VirtualFieldbusModule && targetBaseModuleVersionType == BaseModuleType.M_B0_BASE_TYPE) {
               HardwareConfigManager hwManager = hardwareModule2.getHardwareModuleManager();
               ModuleMigrationInfo descriptor = null;
               // MM0P and ethernet families get the ethernet variant; every other family gets the
               // serial one.
               if (hwManager.isMM0PBaseModuleFamily() || hwManager.isEthernetBaseModuleFamily()) {
                  descriptor = new ModuleMigrationInfo(MigrationStatus.AUTOMIGRATED, ModuleType2.MBX_COMMS_ETHERNET_WITH_VIRTUAL_FIELDBUS, "v1.0");
               } else { // it's a serial module.
                  descriptor = new ModuleMigrationInfo(MigrationStatus.AUTOMIGRATED, ModuleType2.MBX_COMMS_SERIAL_WITH_VIRTUAL_FIELDBUS, "v1.0");
               }
               descriptor.setSourceModuleName("");
               descriptor.setSourceModuleName(hardwareModule2.getPhysicalHardwareName());
               generateModuleMigrationProposals.add(descriptor);
            } else {
               ModuleMigrationInfo moduleMigrationInformation = hardwareModule2.moduleMigrationData(targetBaseModuleVersionType);
               moduleMigrationInformation.setSourceModuleName(hardwareModule2.getPhysicalHardwareName());
               String equipmentId = hardwareModule2.getEquipmentId();
               moduleMigrationInformation.setEquipmentId(equipmentId);
               moduleMigrationInformation.setHardwarePosition(hardwareComponentPosition);
               if (hardwareModule2.isBaseModule()) {
                  // The base module gets an extra child row for its program IOs, named from the
                  // source name plus a resource suffix, with status EQUIVALENT_CREATED.
                  ModuleMigrationInfo mi = new ModuleMigrationInfo(MigrationStatus.EQUIVALENT_CREATED, null, null);
                  String programIOSuffix = MPNOZResourceManager.instance().getResourceString("GRP_MIGRATION-HW-DLG_PROGRAM_IOS_SUFFIX");
                  mi.setSourceModuleName(moduleMigrationInformation.getSourceModuleName() + " " + programIOSuffix);
                  mi.setEquipmentId(hardwareModule2.getEquipmentId());
                  moduleMigrationInformation._children.add(mi);
               }
               List<HardwareModuleBase> childModules = hardwareModule2.getChildModules();
               for (HardwareModuleBase child : childModules) {
                  // These are separate ifs. Every child of the two interface types becomes an
                  // automigrated row showing its child position, while SEC children are
                  // unsupported and integrated link children are EQUIVALENT_CREATED.
                  if (hardwareModule2 instanceof InterfaceML2PModule || hardwareModule2 instanceof MBXEFPDPInterfaceModule) {
                     ModuleMigrationInfo mi = new ModuleMigrationInfo(MigrationStatus.AUTOMIGRATED, child.getModuleType(), child.getVersionString());
                     mi.setSourceModuleName(child.getPhysicalHardwareName());
                     mi.setEquipmentId(child.getEquipmentId());
                     mi.setHardwarePosition(String.valueOf(child.getChildPosition()));
                     moduleMigrationInformation._children.add(mi);
                  }
                  if (child instanceof SecChildModule) {
                     ModuleMigrationInfo mi = new ModuleMigrationInfo(MigrationStatus.UNSUPPORTED, null, "");
                     mi.setSourceModuleName(child.getPhysicalHardwareName());
                     mi.setEquipmentId(child.getEquipmentId());
                     moduleMigrationInformation._children.add(mi);
                  }
                  if (child instanceof IntegratedLinkChildModule) {
                     ModuleMigrationInfo mi = new ModuleMigrationInfo(MigrationStatus.EQUIVALENT_CREATED, null, "");
                     mi.setSourceModuleName(child.getPhysicalHardwareName());
                     mi.setEquipmentId(child.getEquipmentId());
                     moduleMigrationInformation._children.add(mi);
                  }
               }
               generateModuleMigrationProposals.add(moduleMigrationInformation);
            }
         }
      }
      this._hardwareMigrationTableInformation = generateModuleMigrationProposals;
      return generateModuleMigrationProposals;
   }

   /**
    * Returns the field itself and not a copy; the RHS mapping loops iterate over copies so that
    * their callees can read the original.
    */
   private List<IoPoint> getUnmigratedRhsFS_IOs() {
      return this._unmigratedFS_IOs;
   }

   /**
    * Candidates are listed as unused safe inputs, then relay outputs, then semiconductor outputs,
    * each typed to match. migrateFS_IO rejects a type mismatch, so each source IO in effect scans
    * only the candidates of its own type, in the manager's order.
    */
   private List<IoPoint> getAvailableFS_RhsIOsInTargetProject() {
      List<IoPoint> availableIOs = new ArrayList<IoPoint>();

      HardwareConfigManager hardwareModuleManager = _theProject.getMainProgram().getTableManager().getHardwareModuleManager();
      List<String> safeInputs = hardwareModuleManager.getUnusedSafeInputs(true, false, false, false, null);

      for (String input : safeInputs) {
         IoPoint ioPoint = new DefaultIoPoint(input);
         ioPoint.setIoType(IoType.FS_INPUT);
         availableIOs.add(ioPoint);
      }

      List<String> unusedRelayOutputs = hardwareModuleManager.getUnusedRelayOutputs();
      for (String unusedRelayOutput : unusedRelayOutputs) {
         IoPoint ioPoint = new DefaultIoPoint(unusedRelayOutput);
         ioPoint.setIoType(IoType.RELAY_OUTPUT);
         availableIOs.add(ioPoint);
      }
      List<String> usableSemiconductorOutputs = hardwareModuleManager.getUnusedSemiconductorOutputs(null);
      for (String usableSemiconductorOutput : usableSemiconductorOutputs) {
         IoPoint ioPoint = new DefaultIoPoint(usableSemiconductorOutput);
         ioPoint.setIoType(IoType.SEMICONDUCTOR_OUTPUT);
         availableIOs.add(ioPoint);
      }
      return availableIOs;
   }

   /**
    * Reconfigurable test pulses that are still unused are removed from the unused auxiliary
    * outputs, and what remains is offered as STANDARD_OUTPUT candidates.
    */
   private List<IoPoint> getAvailableStandardOutputsInTargetProject() {
      List<IoPoint> availableIOs = new ArrayList<IoPoint>();

      HardwareConfigManager hardwareModuleManager = _theProject.getMainProgram().getTableManager().getHardwareModuleManager();
      List<String> usableSemiconductorOutputs = hardwareModuleManager.getUnusedAuxilaryOutputs(null);

      // Now, remove the unused re-configurable test pulses from the auxiliary outputs.
      usableSemiconductorOutputs.removeAll(hardwareModuleManager.getUnusedReconfigurableTestPulses());

      for (String usableSemiconductorOutput : usableSemiconductorOutputs) {
         IoPoint ioPoint = new DefaultIoPoint(usableSemiconductorOutput);
         ioPoint.setIoType(IoType.STANDARD_OUTPUT);
         availableIOs.add(ioPoint);
      }
      return availableIOs;
   }

   /**
    * The types must match exactly, or false is returned. For each copy block using the source IO,
    * the IO index is read only if a target block sits at the same x/y; otherwise the previous
    * index, starting at 0, is kept. The target block at that spot gets targetIO at that index,
    * along with texts and, for inputs, a test pulse. For example, input 1 of the block at (4,7)
    * becomes targetIO on the target block at (4,7). Blocks already changed stay changed if a later
    * block returns false, and true is returned when no block uses the IO.
    */
   private boolean migrateFS_IO(IoPoint sourceProjectIO, IoPoint targetProjectIO) {

      if (sourceProjectIO.getIoType() != targetProjectIO.getIoType()) {
         return false;
      }
      HardwareConfigManager hardwareModuleManager = _theProject.getMainProgram().getTableManager().getHardwareModuleManager();
      String sourceIO = sourceProjectIO.getIo();
      String targetIO = targetProjectIO.getIo();
      List<TableBlock2> targetProjectGUIBlocks = _theProject.getMainProgram().getTableManager().getBlocks();
      List<TableBlock2> sourceProjectBlocksUsingIO = this._copyOfSourceProjectTableManager.getBlockManager().getAllBlocksThatContainIO(sourceIO);
      int inputNumberOfIO = 0;
      String languageTag = _theProject.getMainProgram().getTableManager().getActiveProjectLanguageTag();

      for (TableBlock2 sourceProjectBlock : sourceProjectBlocksUsingIO) {

         boolean blockAtSameLocationAsBlockInList = blockAtSameLocationAsBlockInList(sourceProjectBlock, targetProjectGUIBlocks);

         if (blockAtSameLocationAsBlockInList) {
            inputNumberOfIO = sourceProjectBlock.getIndexOfIO(sourceIO);
         }

         TableBlock2 targetProjectBlock = getMigratedBlockCorrespondingWithSourceBlock(sourceProjectBlock);
         if (sourceProjectIO.getIoType() == IoType.RELAY_OUTPUT && targetProjectIO.getIoType() == IoType.RELAY_OUTPUT) {
            if (sourceProjectBlock instanceof RelayOutputBlock) {
               RelayOutputBlock relayOutputBlock = (RelayOutputBlock) sourceProjectBlock;
               // A relay output block with redundant divers needs a diverse relay output in the target.
               if (relayOutputBlock.withRedundantDivers()) {
                  // When the relay block has redundant divers, the candidate target IO must be a
                  // diverse relay output, or the candidate is rejected.
                  boolean sourceOutputIsADiverseRelayOutput = hardwareModuleManager.isOutputDiverseRelay(targetProjectIO.getIo());
                  if (!sourceOutputIsADiverseRelayOutput) {
                     return false;
                  }
               }
            }
         }
         if (targetProjectBlock instanceof AbstractIOBlock2) {
            ((AbstractIOBlock2) targetProjectBlock).setInput((byte) inputNumberOfIO, targetIO);
            setUserTextForInput(targetIO, languageTag, sourceProjectBlock, inputNumberOfIO);
            setClockForInput(targetIO, sourceProjectBlock, inputNumberOfIO);
         } else if (targetProjectBlock instanceof InputBlock2) {
            ((InputBlock2) targetProjectBlock).setInput(targetIO);
            setUserTextForInput(targetIO, languageTag, sourceProjectBlock, inputNumberOfIO);
            setClockForInput(targetIO, sourceProjectBlock, inputNumberOfIO);
         } else if (targetProjectBlock instanceof AbstractBlock4) {
            ((AbstractBlock4) targetProjectBlock).setOutput((byte) inputNumberOfIO, targetIO);
            setUserTextForOutputs(targetIO, languageTag, sourceProjectBlock, inputNumberOfIO);
         } else if (targetProjectBlock instanceof AbstractIOBlock) {
            ((AbstractIOBlock) targetProjectBlock).setOutput((byte) inputNumberOfIO, targetIO);
            setUserTextForOutputs(targetIO, languageTag, sourceProjectBlock, inputNumberOfIO);
         } else if (targetProjectBlock instanceof PressValveOutputBlock) {
            ((PressValveOutputBlock) targetProjectBlock).setOutput((byte) inputNumberOfIO, targetIO);
            setUserTextForOutputs(targetIO, languageTag, sourceProjectBlock, inputNumberOfIO);
         } else {
            LOG.error(MarkerFactory.getMarker("MIGRATION ERROR"), "Attempted invalid IO mapping");
            return false;
         }
      }
      return true;
   }

   /**
    * Copies the test pulse of the source block's input to the target IO, unless the target IO already has one.
    * 
    * @param targetIO
    * @param sourceProjectBlock
    * @param inputNumberOfIO
    */
   private void setClockForInput(String targetIO, TableBlock2 sourceProjectBlock, int inputNumberOfIO) {
      if (_theProject.getMainProgram().getClockInterface().getTestPulseForInput(targetIO) != -1) {
         // it's already set.
         return;
      }
      List<OutputConfig> testPulseList = new ArrayList<OutputConfig>();

      if (sourceProjectBlock instanceof AbstractIOBlock2) {
         String input = ((AbstractIOBlock2) sourceProjectBlock).getInput((byte) inputNumberOfIO);
         byte clockForInput = _copyOfSourceProjectTableManager.getClockManager().getClockForInput(input, false, false);
         if (clockForInput != -1) {
            // assign a test pulse to the target project IO here.
            testPulseList.add(new OutputConfig(clockForInput, targetIO, false));
         }

         LogicProgramManager blockInterface = _theProject.getMainProgram().getBlockInterface();
         blockInterface.saveTestPulses(testPulseList);
      } else if (sourceProjectBlock instanceof InputBlock2) {
         String input = ((InputBlock2) sourceProjectBlock).getInput();
         byte clockForInput = _copyOfSourceProjectTableManager.getClockManager().getClockForInput(input, false, false);
         if (clockForInput != -1) {
            // assign a test pulse to the target project IO here.
            testPulseList.add(new OutputConfig(clockForInput, targetIO, false));
         }
         LogicProgramManager blockInterface = _theProject.getMainProgram().getBlockInterface();
         blockInterface.saveTestPulses(testPulseList);
      } else {
         LOG.error(MarkerFactory.getMarker("MIGRATION ERROR"), "Attempted to set test pulse for an invalid block type");
      }
   }

   /**
    * The texts are read from the source block's input at this index and written onto the target
    * IO.
    */
   private void setUserTextForInput(String targetIO, String languageTag, TableBlock2 sourceProjectBlock, int inputNumberOfIO) {

      setUserTextForIO(targetIO, languageTag, getShortTextOfInput(sourceProjectBlock, inputNumberOfIO),
            getLongTextOfInput(sourceProjectBlock, inputNumberOfIO));
   }

   /**
    * Same as the input case, using the source block's output text at this index.
    */
   private void setUserTextForOutputs(String targetIO, String languageTag, TableBlock2 sourceProjectBlock, int outputNumberOfIO) {

      setUserTextForIO(targetIO, languageTag, getShortTextOfOutput(sourceProjectBlock, outputNumberOfIO),
            getLongTextOfOutput(sourceProjectBlock, outputNumberOfIO));
   }

   /**
    * When the target IO already has a short text key other than "-1", the key of an existing entry
    * with the same text in category "C" is reused, or a new one is created. When it has none, a
    * new entry is created and its use count reduced. The long text follows the same rule in
    * category "D", and the user text is added last.
    */
   private void setUserTextForIO(String ioString, String languageTag, String shortText, String longText) {
      HardwareConfigManager targetProjectHardwareManager = _theProject.getMainProgram().getTableManager().getHardwareModuleManager();
      HardwareModuleInfo moduleInfo = targetProjectHardwareManager.getModuleFromIOString(ioString);
      String ioPartFromIOName = targetProjectHardwareManager.getIOPartFromIOName(ioString);

      if (!moduleInfo.getIOEquipmentIdTransKey(ioPartFromIOName).equals("-1")) {
         // changing the existing translation table value for the IO
         String key = LanguageDataManager.getInstance().getTranslationKeyIfStringAlreadyExists(languageTag, shortText, "C");
         if (key.equals("-1")) {
            key = LanguageDataManager.getInstance().updateTranslationTable(languageTag, shortText, "-1", "C");
         }
         moduleInfo.setIOEquipmentIdTransKey(ioPartFromIOName, key);
      } else {
         // appears we need to create a translation table entry
         String key = LanguageDataManager.getInstance().updateTranslationTable(languageTag, shortText, "-1", "C");
         LanguageDataManager.getInstance().reduceNoOfTimesStringIsUsed(key);
         moduleInfo.setIOEquipmentIdTransKey(ioPartFromIOName, key);
      }



      if (!moduleInfo.getIOLocDescTransKey(ioPartFromIOName).equals("-1")) {
         String key = LanguageDataManager.getInstance().getTranslationKeyIfStringAlreadyExists(languageTag, longText, "D");
         if (key.equals("-1")) {
            key = LanguageDataManager.getInstance().updateTranslationTable(languageTag, longText, "-1", "D");
         }
         moduleInfo.setIOLocDescTransKey(ioPartFromIOName, key);
      } else {
         String key = LanguageDataManager.getInstance().updateTranslationTable(languageTag, longText, "-1", "D");
         LanguageDataManager.getInstance().reduceNoOfTimesStringIsUsed(key);
         moduleInfo.setIOLocDescTransKey(ioPartFromIOName, key);
      }

      targetProjectHardwareManager.addIOUserText(ioString, shortText, longText);
   }

   /**
    * Texts of an AbstractIOBlock2 input come from its block's own hardware manager by the IO at
    * this index; an InputBlock2 uses its stored text. Any other kind logs an error and yields an
    * empty string.
    */
   private String getShortTextOfInput(TableBlock2 sourceProjectBlock, int inputNumberOfIO) {
      String shortTextOfInput = "";
      if (sourceProjectBlock instanceof AbstractIOBlock2) {
         String input = ((AbstractIOBlock2) sourceProjectBlock).getInput((byte) inputNumberOfIO);
         shortTextOfInput = sourceProjectBlock.getBlockManager().getTableManager().getHardwareModuleManager().getShortIOUserTextForIO(input);
      } else if (sourceProjectBlock instanceof InputBlock2) {
         shortTextOfInput = ((InputBlock2) sourceProjectBlock).getIOUserTextForInput();
      } else {
         LOG.error(MarkerFactory.getMarker("MIGRATION ERROR"), "Attempted to get the short text of an invalid Input type");
      }
      return shortTextOfInput;
   }

   /**
    * AbstractBlock4 and press valve outputs look up the IO at this index, while AbstractIOBlock
    * uses its own text. The order of checks decides which branch a block that is several of these
    * types takes.
    */
   private String getShortTextOfOutput(TableBlock2 sourceProjectBlock, int inputNumberOfIO) {
      String shortTextOfOutput = "";
      if (sourceProjectBlock instanceof AbstractBlock4) {
         shortTextOfOutput = sourceProjectBlock.getBlockManager().getTableManager().getHardwareModuleManager().getShortIOUserTextForIO(((AbstractBlock4) sourceProjectBlock).getOutput((byte) inputNumberOfIO));
      } else if (sourceProjectBlock instanceof PressValveOutputBlock) {
         shortTextOfOutput = sourceProjectBlock.getBlockManager().getTableManager().getHardwareModuleManager().getShortIOUserTextForIO(((PressValveOutputBlock) sourceProjectBlock).getOutput((byte) inputNumberOfIO));
      } else if (sourceProjectBlock instanceof AbstractIOBlock) {
         shortTextOfOutput = ((AbstractIOBlock) sourceProjectBlock).getIOUserTextForOutput();
      } else {
         LOG.error(MarkerFactory.getMarker("MIGRATION ERROR"), "Attempted to get the short text of an invalid Output type");
      }
      return shortTextOfOutput;
   }

   /**
    * Long text follows the same rules as the short text, with an InputBlock2 supplying its
    * location description.
    */
   private String getLongTextOfInput(TableBlock2 sourceProjectBlock, int inputNumberOfIO) {
      String longTextOfInput = "";
      if (sourceProjectBlock instanceof AbstractIOBlock2) {
         String input = ((AbstractIOBlock2) sourceProjectBlock).getInput((byte) inputNumberOfIO);
         longTextOfInput = sourceProjectBlock.getBlockManager().getTableManager().getHardwareModuleManager().getLongIOUserTextForIO(input);
      } else if (sourceProjectBlock instanceof InputBlock2) {
         longTextOfInput = ((InputBlock2) sourceProjectBlock).getLocationDescription();
      } else {
         LOG.error(MarkerFactory.getMarker("MIGRATION ERROR"), "Attempted to get the long text of an invalid Input type");
      }
      return longTextOfInput;
   }

   /**
    * Long text of an output follows the same order as getShortTextOfOutput, with an
    * AbstractIOBlock supplying its location description.
    */
   private String getLongTextOfOutput(TableBlock2 sourceProjectBlock, int inputNumberOfIO) {
      String longTextOfOutput = "";
      if (sourceProjectBlock instanceof AbstractBlock4) {
         String output = ((AbstractBlock4) sourceProjectBlock).getOutput((byte) inputNumberOfIO);
         longTextOfOutput = sourceProjectBlock.getBlockManager().getTableManager().getHardwareModuleManager().getLongIOUserTextForIO(output);
      } else if (sourceProjectBlock instanceof PressValveOutputBlock) {
         String output = ((PressValveOutputBlock) sourceProjectBlock).getOutput((byte) inputNumberOfIO);
         longTextOfOutput = sourceProjectBlock.getBlockManager().getTableManager().getHardwareModuleManager().getLongIOUserTextForIO(output);
      } else if (sourceProjectBlock instanceof AbstractIOBlock) {
         longTextOfOutput = ((AbstractIOBlock) sourceProjectBlock).getLocationDescription();
      } else {
         LOG.error(MarkerFactory.getMarker("MIGRATION ERROR"), "Attempted to get the long text of an invalid Output type");
      }
      return longTextOfOutput;
   }

   /**
    * Relies on migrated blocks keeping their source positions; it returns the first target block
    * at the same x/y, or null if there is none.
    */
   private TableBlock2 getMigratedBlockCorrespondingWithSourceBlock(TableBlock2 sourceProjectBlock) {
      List<TableBlock2> targetProjectGUIBlocks = _theProject.getMainProgram().getTableManager().getBlocks();
      for (TableBlock2 block : targetProjectGUIBlocks) {

         if ((sourceProjectBlock.getX() == block.getX()) && (sourceProjectBlock.getY() == block.getY())) {
            return block;
         }
      }
      return null;
   }

   /**
    * Returns how many more relay outputs are required on the RHS for the unmigrated relay outputs.
    * 
    * @return
    */
   private int requiredRhsRelayOutputs() {
      HardwareConfigManager hardwareModuleManager = _theProject.getMainProgram().getTableManager().getHardwareModuleManager();
      List<String> unusedRelayOutputs = hardwareModuleManager.getUnusedRelayOutputs();
      int requiredModules = this.getNumberOfUnmigratedIOsOfType(IoType.RELAY_OUTPUT) - unusedRelayOutputs.size();


      if (requiredModules > 0) {
         return requiredModules;
      } else {
         return 0;
      }
   }

   /**
    * The same formula for semiconductor outputs: for example, 3 unmigrated and 1 unused give 2.
    */
   private int requiredRhsSemiconductorOutputs() {
      HardwareConfigManager hardwareModuleManager = _theProject.getMainProgram().getTableManager().getHardwareModuleManager();
      List<String> unusedSemiconductorOutputs = hardwareModuleManager.getUnusedSemiconductorOutputs(null);
      int requiredOutputs = this.getNumberOfUnmigratedIOsOfType(IoType.SEMICONDUCTOR_OUTPUT) - unusedSemiconductorOutputs.size();


      if (requiredOutputs > 0) {
         return requiredOutputs;
      } else {
         return 0;
      }
   }

   /**
    * The same formula for FS inputs against the target's unused safe inputs.
    */
   private int requiredRhsFailSafeInputs() {
      HardwareConfigManager hardwareModuleManager = _theProject.getMainProgram().getTableManager().getHardwareModuleManager();

      List<String> unused = hardwareModuleManager.getUnusedSafeInputs(true, false, false, false, null);
      int requiredModules = this.getNumberOfUnmigratedIOsOfType(IoType.FS_INPUT) - unused.size();


      if (requiredModules > 0) {
         return requiredModules;
      } else {
         return 0;
      }
   }


   /**
    * Counts every entry of the given type in _unmigratedFS_IOs, whether or not it has already been
    * mapped.
    */
   private int getNumberOfUnmigratedIOsOfType(IoType type) {
      int relayOutputs = 0;
      for (IoPoint ioPoint : getUnmigratedRhsFS_IOs()) {
         if (ioPoint.getIoType() == type) {
            relayOutputs++;
         }
      }
      return relayOutputs;
   }


   @Override
   public List<IoPair> getMigratedIOForReport() {
      return this._migratedIOForReport;

   }

   @Override
   public List<IoPair> getUnMigratedSECIOsForReport() {
      return this._unmigratedSECIOsForReport;
   }

   @Override
   public List<IoPair> getUnMigratedSTOUPUTSIOsForReport() {
      return this._unmigratedSTOUTPUTSIOsForReport;
   }

   @Override
   public String getSourceProjectShortName() {
      return this._sourceProjectShortName;
   }

   @Override
   public List<HardwareModule2> getSourceModulesForGui() {
      return this.sourceModulesForGui;
   }

   @Override
   public List<HardwareModule2> getTargetModulesForGui() {
      return this.targetModulesForGui;
   }

   @Override
   public BaseModuleType getTargetBaseModuleVersionType() {
      return this._targetBaseModuleVersionType;
   }

   @Override
   public int getTotalNumberOfBlocksInProject() {
      List<TableBlock2> blocks = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getGuiTable(false).getBlocks();
      int numberOfBlocks = 0;
      for (TableBlock2 b : blocks) {
         if (b instanceof MotionControlDummyBlock) {
            continue;
         } else {
            numberOfBlocks++;
         }
      }
      return numberOfBlocks;
   }

}
