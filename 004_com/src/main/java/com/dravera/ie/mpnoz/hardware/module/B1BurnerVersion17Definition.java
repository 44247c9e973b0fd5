/*
 * Defines the burner base at version 117 (string v1.7). The constructor builds a larger expansion
 * module table, and the overrides return the burner base type, FeatureSetV117 and a
 * FileFormatVersion117 handler, all numbered like getVersion. Its table holds the same modules in
 * the same order as B1Version17Definition, which pairs them with version 116 instead.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.fileformat.FileFormatVersion117;
import com.dravera.ie.mpnoz.fileformat2.FeatureSetV117;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Definition of the B1 burner base, version 1.7.
 */
public class B1BurnerVersion17Definition extends B1BurnerBaseDefinition {
  private static final long serialVersionUID = -8256943638211356080L;

  private static B1BurnerVersion17Definition instance;

  /**
   * Before this body runs, the implicit super() chain through B1BurnerBaseDefinition,
   * B1PitModeTouchDefinition and B1PitModeReaderDefinition has already assigned
   * listOfExpansionModules. The assignment at the end of this constructor comes last and is the
   * one that stays.
   */
  protected B1BurnerVersion17Definition() {
    // Relative to the parent table, this adds RelayOutput4di4dordModule, the
    // MBXModuleVersionSingleton entry and MotionMonitorEf1mm2doModule, giving 22 fixed entries.
    // The reader and touch counts come from inherited constants, 4 each.
    List<ModuleCount> aList = Lists.newArrayList(//
        new ModuleCount(SemiConductorOutput8di4doModule.getInstance(), //
            12),
        new ModuleCount(RelayOutput4di4dorModule.getInstance(), 8),
        new ModuleCount(RelayOutput4di4dordModule.getInstance(), 8),
        new ModuleCount(MBXDigitalInput16DIModule.getInstance(), 12),

        new ModuleCount(VirtualFieldbusModule.getInstance(), 1),
        new ModuleCount(MBXEFPDPInterfaceModule.getInstance(), 8),
        new ModuleCount(MBXEFMultiLinkModule.getInstance(), 8),
        new ModuleCount(ThirdDeviceProgramModule.getVariantThreeInstance(), 12),
        new ModuleCount(SecondDeviceProgramModule.getVariantTwoInstance(), 12),
        new ModuleCount(MotionMonitorEf1mmDeviceProgramModule.getDeviceProgramInstance(), 12),
        new ModuleCount(MotionMonitorModule.getInstance(), 8),
        new ModuleCount(MotionMonitorEf2mmDeviceProgramModule.getDeviceProgramInstance(), 8),
        new ModuleCount(MotionMonitorModuleAlt.getInstance(), 8),
        new ModuleCount(StandardEs14d0OutputModule.getInstance(), 1),
        new ModuleCount(SafetyNetModule.getInstance(), 1),
        new ModuleCount(SafetyNetModuleV2.getInstance110(), 1),
        new ModuleCount(MBXDualPoleOutput8DI2DotModule.getInstance(), 12),
        new ModuleCount(AnalogInputEF4AIModule.getInstance(), 12),
        new ModuleCount(MBXModuleVersionSingleton.getVersionedInstance(), 12),

        // reader and touch modules
        new ModuleCount(PitModeReader.getInstance(), MAX_NUM_MBX_PIT_MODE_READER_MODULES),
        new ModuleCount(PitModeTouchModule.getInstance(), MAX_NUM_MBX_PIT_MODE_TOUCH_MODULES),

        new ModuleCount(MotionMonitorEf1mm2doModule.getInstance(), 12)

    );

    // generic MBX fieldbus module
    FieldbusModule2 fbm2 = new FieldbusModule2(128, //
        128);

    fbm2.setModuleType(ModuleType2.MBX_FIELDBUS);
    // The generic fieldbus entry goes after the fixed ones and before the per-type entries, so
    // with N types the array has 22 + 1 + N entries, for example 25 for N = 2.
    aList.add(new ModuleCount(fbm2, 1));
    // one entry for each further MBX fieldbus module type
    List<ModuleCount> restMBXhwList = FieldbusModule2.mbxFieldbusModuleTypes.stream().map(x -> {
      // A fresh object is made for each type, so no two entries share a FieldbusModule2.
      FieldbusModule2 f2 = new FieldbusModule2(128,
          128);
      f2.setModuleType(x);
      return new ModuleCount(f2, 1);
    }).collect(Collectors.toList());
    // add to the list and result is ready
    aList.addAll(restMBXhwList);
    // transfer the result to internal array
    this.listOfExpansionModules = aList.toArray(new ModuleCount[0]);
  }

  public static ExpandableModule getInstance() {
    // Own static instance, hiding the parent's getInstance; B1BurnerBaseDefinition.getInstance()
    // still returns a B1BurnerBaseDefinition.
    if (instance == null) {
      instance = new B1BurnerVersion17Definition();
    }
    return instance;
  }

  @Override
  public BaseModuleType getModuleType() {
    // Same type constant as B1BurnerBaseDefinition; getVersion (117 against 113) separates them.
    return BaseModuleType.M_B1_BURNER_BASE_TYPE;
  }

  @Override
  public int getVersion() {
    return 117;
  }

  @Override
  public String getVersionString() {
    return "v1.7";
  }

  @Override
  public FeatureVersions getVersionInformationManager() {
    return FeatureSetV117.getInstance();
  }

  @Override
  public FileFormatInfo createFileFormatManager(ProgramTableManager tableManager, byte[] formatBytes,
      byte[] tempFormatBytes, byte[] currentFormatBytes) {
    return new FileFormatVersion117(tableManager, formatBytes, tempFormatBytes, currentFormatBytes);
  }

  @Override
  public FileFormatInfo createFileFormatManager(ProgramTableManager tableManager) {
    return new FileFormatVersion117(tableManager);
  }

  @Override
  public ModuleCount[] getModuleExpansionList() {
    return listOfExpansionModules;
  }
}
