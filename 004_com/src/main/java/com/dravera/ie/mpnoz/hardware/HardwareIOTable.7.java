package com.dravera.ie.mpnoz.hardware;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.common.BlockXYPage;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.TableManagedBase;
import com.dravera.ie.mpnoz.blocks.FunctionBlockBase;
import com.dravera.ie.mpnoz.core.project.blocks.SpeedMonitorBlock;
import com.dravera.ie.mpnoz.hardware.module.AnalogInputEF4AIModule;
import com.dravera.ie.mpnoz.hardware.module.AnalogInputModule;
import com.dravera.ie.mpnoz.hardware.module.ExtendedModuleMarker;
import com.dravera.ie.mpnoz.core.project.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleInfo;
import com.dravera.ie.mpnoz.hardware.module.InterfaceModule;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.hardware.module.ReusableInputProvider;
import com.dravera.ie.mpnoz.hardware.module.SpeedMonitorModule;
import com.dravera.ie.mpnoz.core.project.hardware.module.VirtualIOFieldbusModule;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.core.project.language.LanguageTableManager;
import com.dravera.ie.mpnoz.project.immutable.ProjectSettings;
import com.dravera.ie.mpnoz.core.util.TypeFilters;
import com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist.model.IAssignment;
import com.dravera.ie.mpnoz.gui.exportimport.project.HardwareModule;
import com.dravera.ie.mpnoz.io.NaturalOrderComparator;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.middleware.ProjectManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This hardware configuration manager answers IO queries by walking the module registry. Features
 * it does not support return fixed false, null, zero or empty results.
 */
public class HardwareIOTable extends TableManagedBase implements HardwareConfigManager {
  private static byte[] EMPTY_BYTES = new byte[0];

  protected final HardwareModuleRegistry _listSupport;

  @Override
  public List<String> getAllLinkModuleOutputsFromHardwareList() {
    List<String> allLinkModuleOutputs;
    List<String> outputsOfModule;

    allLinkModuleOutputs = new ArrayList<>();

    for (final HardwareModule2 aModule: getCompleteModulesList()) {
      outputsOfModule = aModule.getAllLinkModuleOutputs();
      allLinkModuleOutputs.addAll(outputsOfModule);
    }

    // In an immutable project only immutable link module outputs are returned.
    allLinkModuleOutputs = removeMutableIosFromList(allLinkModuleOutputs);

    return allLinkModuleOutputs;

  }

  @Override
  public List<String> getAllInterfaceModuleOutputsFromHardwareList() {
    final List<String> interfaceModuleOutputList;
    final List<HardwareModule2> leftHandSideModules;
    final Class<? extends InterfaceModule> expectedType;

    leftHandSideModules = this._listSupport.getLeftHandSideModules();
    interfaceModuleOutputList = new ArrayList<>();
    expectedType = InterfaceModule.class;

    // Only left-hand side interface modules contribute. Unlike the link module lists, these
    // outputs are not filtered by immutability.
    for (final HardwareModule2 aLeftHandSideModule: leftHandSideModules) {
      if (expectedType.isInstance(aLeftHandSideModule)) {
        interfaceModuleOutputList.addAll(aLeftHandSideModule.getOutputsForHardware(false));
      }
    }

    return interfaceModuleOutputList;
  }

  @Override
  public List<String> getUsedLinkModuleOutputs() {
    List<String> allLinkModuleOutputs;
    List<String> outputsOfModule;

    allLinkModuleOutputs = new ArrayList<>();

    for (final HardwareModule2 aModule: getCompleteModulesList()) {
      outputsOfModule = aModule.getUsedLinkModuleOutputs();
      allLinkModuleOutputs.addAll(outputsOfModule);
    }
    allLinkModuleOutputs = removeMutableIosFromList(allLinkModuleOutputs);

    return allLinkModuleOutputs;
  }

  @Override
  public boolean isLinkModuleIO(final String aPossibleIOName) {
    return false;
  }

  @Override
  public boolean isLinkOrIntegratedLinkModuleName(final String possibleModuleName) {
    return false;
  }

  @Override
  public List<String> getUsedInterfaceModuleInputs() {
    final List<String> usedInterfaceModuleSafetyInputs;
    Class<? extends InterfaceModule> expectedType;
    final List<HardwareModule2> leftHandSideModules;
    List<String> usedBlockFunctionModuleSafetyInterfaceModuleInputs;

    usedInterfaceModuleSafetyInputs = new ArrayList<>();
    leftHandSideModules = this._listSupport.getLeftHandSideModules();

    for (final HardwareModule2 aModule: leftHandSideModules) {
      expectedType = InterfaceModule.class;

      if (expectedType.isInstance(aModule)) {
        usedBlockFunctionModuleSafetyInterfaceModuleInputs = ((InterfaceModule) aModule).getUsedInterfaceModuleInputs();
        usedInterfaceModuleSafetyInputs.addAll(usedBlockFunctionModuleSafetyInterfaceModuleInputs);
      }
    }

    return usedInterfaceModuleSafetyInputs;
  }

  @Override
  public boolean isInterfaceModuleInput(final String aPossibleInputName) {
    return false;
  }

  @Override
  public boolean isInterfaceModuleOutput(final String aPossibleOutputName) {
    return false;
  }

  @Override
  public boolean areFieldbusOrVirtualIOsAvailable() {
    // Only the first fieldbus comms module is examined. An empty registry gives false.
    if (!_listSupport.getFieldbusCommsModules().isEmpty()
        && _listSupport.getFieldbusCommsModules().get(0) instanceof VirtualIOFieldbusModule) {
      return true;
    }
    return false;
  }

  @Override
  public boolean isInterfaceModuleName(final String aPossibleModuleName) {
    return false;
  }

  @Override
  public boolean isInterfaceModuleIO(final String aPossibleIOName) {
    return false;
  }

  @Override
  public List<String> getAllAvailableOutputsForOutputSide() {
    final List<String> allAvailableOutputsForOutputSide;
    List<String> availableOutputsOfModule;

    allAvailableOutputsForOutputSide = new ArrayList<>();

    for (final HardwareModule2 aModule: getCompleteModulesList()) {
      availableOutputsOfModule = aModule.getAvailableOutputsForOutputSide();
      allAvailableOutputsForOutputSide.addAll(availableOutputsOfModule);
    }
    return allAvailableOutputsForOutputSide;
  }

  @Override
  public boolean isUsingLHSOrIntegratedLinkModule() {
    return false;
  }

  @Override
  public boolean isOutputExpansionModule(final String outputName) {
    String equipmentIDName;
    Class<? extends HardwareModule2> expandedModuleType;

    expandedModuleType = ExtendedModuleMarker.class;
    // The equipment id is everything before the last dot, so "X.o3" gives "X". A name without a
    // dot makes substring throw, so callers must pass a dotted name.
    equipmentIDName = outputName.substring(0, outputName.lastIndexOf('.'));

    for (final HardwareModule2 aModule: this._listSupport.getRightHandSideModules()) {
      if (expandedModuleType.isInstance(aModule) && equipmentIDName.equals(aModule.getEquipmentId())) {
        return true;
      }
    }

    return false;
  }

  @Override
  public boolean updateLocationDescriptionOnDowngrade() {
    return true;
  }

  @Override
  public boolean canPasteAnotherLinkModuleOutput(final int idBuffer) {
    return false;
  }

  @Override
  public boolean canPasteAnotherInterfaceModuleOutput(final int idBuffer) {
    return false;
  }

  @Override
  public boolean canDropAnotherOutputLinkModuleBlock() {
    return false;
  }

  @Override
  public boolean isLHSModuleName(final String aPossibleName) {
    return false;
  }

  @Override
  public boolean canDropAnotherOutputInterfaceModuleBlock() {
    return false;
  }

  @Override
  public boolean isLinkModuleAtPosition(final byte index) {
    return false;
  }

  @Override
  public List<String> getAvailableAnalogModulesForAnalogBlocks() {
    return Lists.newArrayList();
  }

  public List<ReusableInputProvider> getAnalogModules() {
    return Lists.newArrayList();
  }

  /**
   * The count follows getAnalogModules, which in this class returns a new empty list.
   */
  @Override
  public int getNumAnalogModules() {
    return getAnalogModules().size();
  }

  @Override
  public List<String> getAvailableAnalogInputsAtHWPos(final ModulePosition selectedHWPosition,
      final boolean editingAnalogInputBlock, final byte inputBeingEdited) {
    final List<String> analogInputsInAHardwareModuleAtPos;
    final HardwareModule2 aModule;
    final AnalogInputConfig analogInputConfig;
    String inputZeroId;
    String inputOneId;
    String bothInputs;

    analogInputsInAHardwareModuleAtPos = Lists.newArrayList();
    // A missing or non-analog module at the position yields an empty list. An analog module is
    // expected to carry an AnalogInputConfig.
    aModule = getModuleAtPosition(selectedHWPosition.getPosition(), selectedHWPosition.getPositionCategory());

    if (aModule != null && aModule instanceof AnalogInputModule) {
      analogInputConfig = (AnalogInputConfig) aModule.getConfigData();
      inputZeroId = aModule.getEquipmentId();
      inputZeroId += ".i0";
      inputOneId = aModule.getEquipmentId();
      inputOneId += ".i1";
      bothInputs = MessageFormat.format(
          MPNOZResourceManager.instance().getResourceString("ANALOG_INPUT_ZERO_AND_ONE"), inputZeroId, inputOneId);

      // Outside editing, only free inputs are offered. The combined entry appears only when
      // neither input is used.
      if (analogInputConfig.areBothInputsUsed()) {
        // if both inputs are used we do not offer any more inputs from the module
      } else {
        if (!analogInputConfig.isInputZeroUsed()) {
          analogInputsInAHardwareModuleAtPos.add(inputZeroId);
        }

        if (!analogInputConfig.isInputOneUsed()) {
          analogInputsInAHardwareModuleAtPos.add(inputOneId);
        }

        if (!analogInputConfig.isInputOneUsed() && !analogInputConfig.isInputZeroUsed()) {
          analogInputsInAHardwareModuleAtPos.add(bothInputs);
        }
      }

      // While a block is being edited, the inputs it already holds are offered again so its
      // current choice stays selectable. Edit index 0 re-offers i0, 1 re-offers i1, and 2
      // re-offers both single inputs and the combined entry. The combined entry for 0 or 1 is
      // added only if the other input is free. Other indices add nothing.
      if (editingAnalogInputBlock) {
        if (inputBeingEdited == 0) {
          analogInputsInAHardwareModuleAtPos.add(inputZeroId);

          if (!analogInputConfig.isInputOneUsed()) {
            analogInputsInAHardwareModuleAtPos.add(bothInputs);
          }
        } else if (inputBeingEdited == 1) {
          analogInputsInAHardwareModuleAtPos.add(inputOneId);

          if (!analogInputConfig.isInputZeroUsed()) {
            analogInputsInAHardwareModuleAtPos.add(bothInputs);
          }
        } else if (inputBeingEdited == 2) {
          if (!analogInputsInAHardwareModuleAtPos.contains((byte) 0)) {
            analogInputsInAHardwareModuleAtPos.add(inputZeroId);
          }
          analogInputsInAHardwareModuleAtPos.add(inputOneId);
          analogInputsInAHardwareModuleAtPos.add(bothInputs);
        }
      }
    }

    // Natural ordering keeps numbered names in numeric order. The combined entry sorts by its
    // resource text.
    Collections.sort(analogInputsInAHardwareModuleAtPos, new NaturalOrderComparator());

    return analogInputsInAHardwareModuleAtPos;
  }

  @Override
  public boolean isDualPoleModuleName(final String aPossibleName) {
    return false;
  }

  @Override
  public int getOutputTypeForChildModule(final String aChildName) {
    return -1;
  }

  @Override
  public boolean areAnyDecentralisedOutputsUsedAsTestPulse() {
    return false;
  }

  @Override
  public String getParentNameForChildName(String childName) {
    return null;
  }

  @Override
  public List<String> getTestPulsesForAllInterfaceModules() {
    final List<String> interfaceModulesTestPulseList;
    final List<HardwareModule2> leftHandSideModules;
    Class<? extends InterfaceModule> expectedType;
    List<String> interfaceTestPulses;

    interfaceModulesTestPulseList = new ArrayList<>();
    leftHandSideModules = getLeftHandSideModules();

    // This uses the inherited left-hand side list, not the registry field, and skips null entries.
    for (final HardwareModule2 aModule: leftHandSideModules) {
      expectedType = InterfaceModule.class;

      if (aModule != null && expectedType.isInstance(aModule)) {
        interfaceTestPulses = ((InterfaceModule) aModule).getTestPulsesForAInterfaceModules();
        interfaceModulesTestPulseList.addAll(interfaceTestPulses);
      }
    }

    return interfaceModulesTestPulseList;
  }

  @Override
  public List<String> getUsedDecentralisedModuleInputs(final ModulePosition pos,
      final byte resetType) {
    return ByteStreamUtils.stringList;
  }

  @Override
  public int getMaximumAssignmentListSize() {
    return 50000;
  }

  @Override
  public boolean containsUnlimitedAssignmentListSize() {
    return false;
  }

  @Override
  public boolean isAnalogInput(final String aPossibleInputName) {
    Class<? extends AnalogInputModule> expectedType;
    final int indexOfPeriod;
    String moduleEquipmentID;

    // The module part is everything before the last dot, so "A.B.i0" gives "A.B". Only left-hand
    // side modules are searched, and null entries are skipped.
    indexOfPeriod = aPossibleInputName.lastIndexOf('.');

    if (indexOfPeriod == -1) {
      return false;
    }

    moduleEquipmentID = aPossibleInputName.substring(0, indexOfPeriod);

    for (final HardwareModule2 aModule: this._listSupport.getLeftHandSideModules()) {
      expectedType = AnalogInputModule.class;

      if (aModule != null && expectedType.isInstance(aModule) && moduleEquipmentID.equals(aModule.getEquipmentId())) {
        return true;
      }
    }

    return false;
  }

  @Override
  public boolean isMBxAnalogInput(final String aPossibleInputName) {
    Class<? extends AnalogInputEF4AIModule> expectedType;
    int indexOfPeriod;
    String moduleEquipmentID;

    // The name is split at the last ".i", so "M.i2" gives "M"; a name without ".i" is not an
    // analog input. Unlike isAnalogInput, only right-hand side modules are searched.
    indexOfPeriod = aPossibleInputName.lastIndexOf(".i");

    if (indexOfPeriod == -1) {
      return false;
    }

    moduleEquipmentID = aPossibleInputName.substring(0, indexOfPeriod);

    for (final HardwareModule2 aModule: this._listSupport.getRightHandSideModules()) {
      expectedType = AnalogInputEF4AIModule.class;

      if (aModule != null && expectedType.isInstance(aModule) && moduleEquipmentID.equals(aModule.getEquipmentId())) {
        return true;
      }
    }

    return false;
  }

  @Override
  public boolean isAnalogInputAvailable(final byte evalOffset) {
    return false;
  }

  @Override
  public List<String> getNextAvailableAnalogInputs(final byte evalOffset) {
    return Lists.newArrayList();
  }

  /**
   * True only when the part before the last dot equals the base module name, so "B.i3" matches a
   * base module named "B". A name without a dot is never a base module IO.
   */
  @Override
  public boolean isBaseModuleIO(final String aPossibleIOName) {
    int indexOfPeriod;
    String moduleEquipmentID;
    String baseModuleName;

    indexOfPeriod = aPossibleIOName.lastIndexOf('.');

    if (indexOfPeriod == -1) {
      return false;
    }

    baseModuleName = getBaseModuleName();
    moduleEquipmentID = aPossibleIOName.substring(0, indexOfPeriod);

    return moduleEquipmentID.equals(baseModuleName);
  }

  @Override
  public List<String> getTotalIOsForCrossReferencing() {
    final List<String> totalIOsForCrossReferencing;

    totalIOsForCrossReferencing = new ArrayList<>();

    // Inputs come before outputs, and no duplicates are removed.
    totalIOsForCrossReferencing.addAll(getAllInputsInProject());
    totalIOsForCrossReferencing.addAll(getAllOutputsInProject());

    return totalIOsForCrossReferencing;
  }

  @Override
  public boolean populateTranslateMapWithIOUserTextData(final String loadingZipFilePath) {
    final LanguageDataManager aLanguageDataManager;
    final List<String> allConfiguredIOs;
    String shortIOUserText;
    String longIOUserText;
    String typeInitial;
    HardwareModuleInfo domModuleInfo;
    String ioName;

    aLanguageDataManager = LanguageDataManager.getInstance();
    allConfiguredIOs = getTotalIO(true);

    for (final String aConfiguredIO: allConfiguredIOs) {
      // RLO strings carry no IO user text and are left out of the translation table.
      if (getTableManager().isRLOString(aConfiguredIO)) {
        // RLO strings are skipped.
      } else {
        ioName = getIOPartFromIOName(aConfiguredIO);
        domModuleInfo = getModuleFromIOString(aConfiguredIO);
        shortIOUserText = getShortIOUserTextForIO(aConfiguredIO);
        if (!shortIOUserText.isEmpty()) {
          // Short texts are registered with type "C" and long texts with type "D". The value
          // returned by the translation table is stored as the key, not the text.
          typeInitial = "C";
          shortIOUserText = aLanguageDataManager
              .updateTranslationTable(loadingZipFilePath, shortIOUserText, "-1", typeInitial);

          domModuleInfo.setIOEquipmentIdTransKey(ioName, shortIOUserText);
        }

        longIOUserText = getLongIOUserTextForIO(aConfiguredIO);
        if (!longIOUserText.isEmpty()) {
          typeInitial = "D";
          longIOUserText = aLanguageDataManager
              .updateTranslationTable(loadingZipFilePath, longIOUserText, "-1", typeInitial);

          domModuleInfo.setIOLocDescTransKey(ioName, longIOUserText);
        }
      }
    }

    // Each module then updates its own translation map, after the IO keys above are set. The
    // method always returns true.
    for (final HardwareModule2 aModule: getCompleteModulesList()) {
      aModule.updateTranslationMapOnOpen(loadingZipFilePath);
    }

    return true;
  }

  @Override
  public boolean isOutputDiverseRelay(final String aPossibleName) {
    return false;
  }

  @Override
  public boolean isUsingExtendedHardwareIOEquipmentIDFeature() {
    return false;
  }

  @Override
  public boolean areAllImmutableIOsUsedInProject() {
    final ProjectSettings projectSettings;
    final Map<String, Byte> immutableIOsNotUsed;
    boolean allImmutableIOsUsedInProject;

    // Only the keys matter here; the scan stops at the first IO that is unused. A non-immutable
    // project, or one with no immutable IOs, counts as all used.
    projectSettings = ProjectSettings.getInstance();
    if (projectSettings.isProjectImmutable()) {
      immutableIOsNotUsed = projectSettings.getImmutableIOsUsedInProject();
      allImmutableIOsUsedInProject = true;
      for (final String aImmuIo: immutableIOsNotUsed.keySet()) {
        allImmutableIOsUsedInProject = getTableManager().usesIO(aImmuIo);
        if (!allImmutableIOsUsedInProject) {
          break;
        }
      }
    } else {
      allImmutableIOsUsedInProject = true;
    }
    return allImmutableIOsUsedInProject;
  }

  @Override
  public Map<String, Byte> getAllImmutableIOsNotUsedInProject() {
    final ProjectSettings projectSettings;
    final Map<String, Byte> immutableIOsNotUsed;
    Map<String, Byte> immutableIOsMap;

    projectSettings = ProjectSettings.getInstance();
    immutableIOsNotUsed = new HashMap<>();

    // A new map is always returned, so changes to it do not touch the project settings. It is
    // empty unless the project is immutable.
    if (projectSettings.isProjectImmutable()) {
      immutableIOsMap = projectSettings.getImmutableIOsUsedInProject();
      for (final String aImmuIo: immutableIOsMap.keySet()) {
        if (!getTableManager().usesIO(aImmuIo)) {
          immutableIOsNotUsed.put(aImmuIo, immutableIOsMap.get(aImmuIo));
        }
      }
    }
    return immutableIOsNotUsed;
  }

  @Override
  public boolean setImmutableIOsUsedInProject(final HardwareModule[] hwModules) {
    final LanguageTableManager languageTableManager;
    final ProjectSettings projectSettings;

    languageTableManager = getTableManager().getLanguageManager();
    projectSettings = ProjectSettings.getInstance();

    // The map is cleared first, so IOs from an earlier call do not survive. An empty array leaves
    // the project with no immutable IOs.
    projectSettings.clearIOsAndTestPulseMap();

    for (final HardwareModule hwModule: hwModules) {
      projectSettings.setImmutableIOsUsedInProject(hwModule.getIos(), languageTableManager, this);
    }

    return true;
  }

  /**
   * When the project is immutable, every IO that is not immutable is removed from the passed list
   * itself, and that same list is returned. Only immutable IOs remain, and a caller's list is
   * changed in place. Otherwise the list comes back untouched.
   */
  @Override
  public List<String> removeMutableIosFromList(final List<String> allIOs) {
    final ProjectSettings projectSettings;
    List<String> mutableAndLinkIOs;

    projectSettings = ProjectSettings.getInstance();
    if (projectSettings.isProjectImmutable()) {
      mutableAndLinkIOs = new ArrayList<>();

      for (final String aAllIO: allIOs) {
        if (!projectSettings.isIOImmutable(aAllIO)) {
          mutableAndLinkIOs.add(aAllIO);
        }
      }
      allIOs.removeAll(mutableAndLinkIOs);
    }

    return allIOs;
  }

  @Override
  public boolean updateSymbolicDataAndLabelList(final List<IAssignment> symbolicDataAndLabelList) {
    String ioEquipmentID;
    String userText;
    String ioLDEntry;
    ProgramTableManager programTableManager;

    for (final IAssignment assignment: symbolicDataAndLabelList) {
      ioEquipmentID = assignment.getIO();
      userText = assignment.getUserText();
      ioLDEntry = assignment.getLocationDescription();

      // Connection point strings update the label in the assignment's program. All other IOs get
      // their user text in this table manager.
      if (ProjectManager.startsWithConnectionPointString(ioEquipmentID)) {
        programTableManager =
            getAppropriateTableManagerFromProgramName(assignment.getProgramName());
        programTableManager.updateLabelText(
            getTableManager().getConnectionPointFromConnectionPointString(ioEquipmentID),
            userText, ioLDEntry);
      } else {
        // A null location description keeps the existing long text, so updating the user text does
        // not erase it.
        if (ioLDEntry == null) {
          ioLDEntry = getTableManager().getLongIOUserTextForIO(ioEquipmentID);
        }

        getTableManager().addIOUserText(ioEquipmentID, userText, ioLDEntry);

        if (!assignment.isProgramConnector() && !assignment.isConnectionPoint()) {
          // A filter time of -1 leaves the stored filter time unchanged. Program connectors and
          // connection points never receive one.
          if (assignment.getHardwareFilterTimeInt() != -1) {
            programTableManager =
                getAppropriateTableManagerFromProgramName(assignment.getProgramName());
            programTableManager
                .setHardwareFilterTime(ioEquipmentID, assignment.getHardwareFilterTimeInt());
          }
        }
      }
    }

    return true;
  }

  private ProgramTableManager getAppropriateTableManagerFromProgramName(final String assignmentListElement) {
    final ProgramInterface programInterface;
    ProgramTableManager programTableManager;

    programInterface = getTableManager().getDeviceProgramManager()
        .getDeviceProgramFromProgramName(assignmentListElement);

    // An unknown program name falls back to this table manager instead of failing.
    if (programInterface != null) {
      programTableManager = programInterface.getTableManager();
    } else {
      programTableManager = getTableManager();
    }
    return programTableManager;
  }

  @Override
  public boolean isSpeedMonitorMaxFrequencyGreaterThan200KHZ(final ModulePosition pos) {
    final HardwareModule2 aModule;

    aModule = getHardwareModuleFromPosition(pos);
    if (aModule != null && aModule instanceof SpeedMonitorModule) {
      // configuration of the speed monitor module at this HW position.
      final AxisConfiguration speedConfiguration = (AxisConfiguration) aModule.getConfigData();
      // Check standstill frequency first
      List<Integer> frequencies = new ArrayList<Integer>();
      frequencies.add(speedConfiguration.getAxisOneStandstillFrequency());
      frequencies.add(speedConfiguration.getAxisTwoStandstillFrequency());

      // The block manager numbers hardware positions two higher than the module position, so
      // module position 3 is looked up as 5. The result is narrowed to a byte.
      byte speedMonitorHardwarePositionInProjectModulePos = (byte) (pos.getPosition() + 2);
      List<SpeedMonitorBlock> speedMonitorBlocks = getTableManager().getBlockManager()
          .getSpeedMonitorBlocksByHWPosition(speedMonitorHardwarePositionInProjectModulePos);
      // A null block list returns false before any frequency is checked, including the standstill
      // frequencies already collected.
      if (speedMonitorBlocks == null) {
        return false;
      }
      boolean standStillUsedAxis1 = false;
      boolean standStillUsedAxis2 = false;
      // Only blocks with standstill-only enabled matter here. Axis byte 0 marks axis one and 1
      // marks axis two; any other axis value is ignored.
      for (SpeedMonitorBlock aBlock : speedMonitorBlocks) {
        if (aBlock.isStandStillOnlyEnabled()) {
          byte axis = aBlock.getAxis();
          if (axis == 0) {
            standStillUsedAxis1 = true;
          } else if (axis == 1) {
            standStillUsedAxis2 = true;
          }
        }
      }

      // An axis used only for standstill contributes just its standstill frequency. Its input
      // frequencies are left out of the comparison.
      if (!standStillUsedAxis1) {
        for (int speed : speedConfiguration.getAxisOneInputFrequencies()) {
          frequencies.add(speed);
        }
      }

      if (!standStillUsedAxis2) {
        for (int speed : speedConfiguration.getAxisTwoInputFrequencies()) {
          frequencies.add(speed);
        }
      }

      int size = frequencies.size();
      for (int i = 0; i < size; i++) {
        // Integer division sets the threshold. A stored value of 2000009 gives 200000 and does not
        // count, while 2000010 gives 200001 and does. One value over the threshold is enough.
        if ((frequencies.get(i)) / 10 > 200000) {
          return true;
        }
      }
      return false;
    } else {
      // Not a speed Monitor module.
      return false;
    }
  }

  @Override
  public boolean isSpeedMonitorMaxFrequencyGreaterThan200KHZ(final int[] speedArray,
      final int arrayBeginIndexNoConsidered) {
    // The scan starts at the given index, so earlier entries are never compared. A start at or
    // past the array length returns false, and a negative start throws.
    for (int i = arrayBeginIndexNoConsidered; i < speedArray.length; i++) {
      if ((speedArray[i] / 10) > 200000) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean isProximitySwitchSelectedForModuleAtPos(final ModulePosition position) {
    final HardwareModule2 aModule;
    final Class<? extends SpeedMonitorModule> expectedType;

    aModule = getHardwareModuleFromPosition(position);
    if (aModule == null) {
      return false;
    }
    expectedType = SpeedMonitorModule.class;
    if (expectedType.isInstance(aModule)) {
      final AxisConfiguration aConfig = (AxisConfiguration) aModule.getConfigData();
      return (aConfig.getAxisOneSensorType() == 1
          || aConfig.getAxisTwoSensorType() == 1);
    } else {
      // Not a speed Monitor module.
      return false;
    }
  }

  @Override
  public boolean isSpeedMonitorHTLModule(final byte moduleIndex) {
    return false;
  }

  @Override
  public byte getNextFreeSpeedMonitorHWPosition(final byte maxSpeedPossibleInCombination1,
      final byte maxSpeedPossibleInCombination2,
      final int[] maxFrequencyPossibleInCombMaxSpeedPossible, final boolean findHTLModule) {
    final byte nextFreeSpeedMonitorHwPosition;
    // Only the two combination limits are passed on. The frequency array and the HTL flag do not
    // affect the result.
    nextFreeSpeedMonitorHwPosition =
        getNextFreeSpeedMonitorHWPosition(maxSpeedPossibleInCombination1,
            maxSpeedPossibleInCombination2);
    return nextFreeSpeedMonitorHwPosition;
  }

  @Override
  public String getChildNameFromIOString(final String inputOrOutputName) {
    return null;
  }

  @Override
  public boolean isInterfaceModulePowerSupplyOutput(final String aPossibleOutputName) {
    return false;
  }

  @Override
  public boolean isExtendedFieldbusInput(final String aPossibleInputName, final boolean freeze) {
    return false;
  }

  @Override
  public boolean isExtendedFieldbusOutput(final String aPossibleOutputName) {
    return false;
  }

  @Override
  public byte[] getSafeFieldbusIOByteStreamForHardware() {
    // The configuration of the FIELDBUS_COMMS_0 position supplies this stream.
    return getConfigDataForModuleAtPos(ModulePosition.FIELDBUS_COMMS_0).getConfigurationByteStream(true);
  }

  @Override
  public byte[] getNonSafeFieldbusIOByteStreamForHardware() {
    return ByteStreamUtils.EMPTY_BYTES;
  }

  @Override
  public void setNumberOfFieldbusIOs(final int numberOfFieldbusIOs) {
  }

  @Override
  public int getNumberOfFieldbusIOs() {
    return 0;
  }

  @Override
  public List<BlockXYPage> getExtendedFieldbusIOsToRemove() {
    return new ArrayList<BlockXYPage>();
  }

  @Override
  public boolean removeExtendedFieldbusIOs() {
    return true;
  }

  @Override
  public List<String> getExtendedFieldbusInputs() {
    return ByteStreamUtils.stringList;
  }

  @Override
  public List<String> getExtendedFieldbusOutputs() {
    return ByteStreamUtils.stringList;
  }

  @Override
  public boolean clearExtendedFieldbusIOUserText() {
    return true;
  }

  @Override
  public boolean clearHardwareModulesLocationDesc() {
    return true;
  }

  @Override
  public boolean setupHWModulesLocationDescBackup() {
    return true;
  }

  @Override
  public boolean restoreHardwareModulesLocationDesc() {
    return true;
  }

  @Override
  public int getHWModulesLocationDescBytesLength() {
    return 0;
  }

  @Override
  public List<String> getUnusedReconfigurableInputs() {
    return new ArrayList<String>();
  }

  @Override
  public List<String> getUnusedReconfigurableTestPulses() {
    return new ArrayList<String>();
  }

  @Override
  public byte[] getConfigurableSafeInputs() {
    return ByteStreamUtils.EMPTY_BYTES;
  }

  @Override
  public byte[] getConfigurableTestPulses() {
    return ByteStreamUtils.EMPTY_BYTES;
  }

  @Override
  public String getBitTypeForInput(final String reusableOutputName) {

    String bitTypeForInput;
    List<FunctionBlockBase> functionBlocks;

    bitTypeForInput = "";
    functionBlocks = TypeFilters.filterByType(getTableManager().getBlocks(), FunctionBlockBase.class);

    // Take the bit type from the first function block that uses the input other than as its reset input.

    for (final FunctionBlockBase aBlock: functionBlocks) {
      // The first function block that uses the input, other than as its reset input, decides the
      // bit type. No such block, or a null bit type, yields an empty string.
      if (!aBlock.usesIO(reusableOutputName) || aBlock.getResetInput().equals(reusableOutputName)) {
        continue;
      }
      bitTypeForInput = aBlock.getBitTypeForInput(reusableOutputName);
      break;
    }
    bitTypeForInput = bitTypeForInput != null ? bitTypeForInput : "";
    return bitTypeForInput;
  }

  @Override
  public boolean containsLinkModuleUsing1000mCable(final byte slotNumber) {
    return false;
  }

  @Override
  public String[] getFeaturesAffectedByRemove(final ModulePosition modulePosition,
      final byte category) {
    return ByteStreamUtils.EMPTY_STRINGS;
  }

  /**
   * The first module whose hardware byte matches is returned, or null when none matches.
   */
  public HardwareModule2 getHardwareModuleFromID(final byte idValue) {
    for (final HardwareModule2 aModule: getCompleteModulesList()) {
      if (aModule.getHardwareByte() == idValue) {
        return aModule;
      }
    }
    return null;
  }
}
