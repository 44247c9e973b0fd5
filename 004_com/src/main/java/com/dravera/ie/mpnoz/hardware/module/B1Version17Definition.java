/*
 * Defines the base at version 116 (string v1.7). The constructor builds its expansion module
 * table, and the overrides return FeatureSetV116 and FileFormatVersion116 objects numbered like
 * getVersion. The module type and the PIT reader limit are inherited, the latter from
 * B1PitModeTouchDefinition. B1BurnerVersion17Definition holds the same table but is a separate
 * class with version 117.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.fileformat.FileFormatVersion116;
import com.dravera.ie.mpnoz.fileformat2.FeatureSetV116;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Definition of the B1 base, version 1.7.
 */
public class B1Version17Definition extends B1PitModeTouchDefinition {
  private static final long serialVersionUID = 7839721829811586975L;
  private static B1Version17Definition instance;

  /**
   * Before this body, the implicit super() runs the B1PitModeTouchDefinition and
   * B1PitModeReaderDefinition constructors, each assigning a table; the one built here is assigned
   * last and kept.
   */
  protected B1Version17Definition() {
    // Adds RelayOutput4di4dordModule, the MBXModuleVersionSingleton entry and
    // MotionMonitorEf1mm2doModule to the parent's 19, giving 22 fixed entries. The reader and
    // touch counts come from the inherited constants, 4 each.
    List<ModuleCount> aList = Lists.newArrayList(new ModuleCount(SemiConductorOutput8di4doModule.getInstance(), //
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
    // The generic fieldbus entry comes after the fixed entries and before the per-type ones; with
    // N types the array is 22 + 1 + N long, for example 24 for N = 1.
    aList.add(new ModuleCount(fbm2, 1));
    // one entry for each further MBX fieldbus module type
    List<ModuleCount> restMBXhwList = FieldbusModule2.mbxFieldbusModuleTypes.stream().map(x -> {
      // A new FieldbusModule2 is made per type, so no two entries share an object.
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
    // Own static instance, hiding B1PitModeTouchDefinition.getInstance(); created on the first
    // call and reused after.
    if (instance == null) {
      instance = new B1Version17Definition();
    }
    return instance;
  }

  @Override
  public int getVersion() {
    return 116;
  }

  @Override
  public String getVersionString() {
    // Same text as B1BurnerVersion17Definition; getVersion, 116 here and 117 there, separates
    // them.
    return "v1.7";
  }

  @Override
  public FeatureVersions getVersionInformationManager() {
    return FeatureSetV116.getInstance();
  }

  @Override
  public FileFormatInfo createFileFormatManager(ProgramTableManager tableManager, byte[] formatBytes,
      byte[] tempFormatBytes, byte[] currentFormatBytes) {
    return new FileFormatVersion116(tableManager, formatBytes, tempFormatBytes, currentFormatBytes);
  }

  @Override
  public FileFormatInfo createFileFormatManager(ProgramTableManager tableManager) {
    return new FileFormatVersion116(tableManager);
  }

  @Override
  public ModuleCount[] getModuleExpansionList() {
    return listOfExpansionModules;
  }
}
