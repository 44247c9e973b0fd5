/*
 * Defines the base at version 112 (string v1.6) that accepts both PIT mode reader and touch
 * modules. The constructor replaces the table its parent just built with one that adds
 * PitModeTouchModule. The overrides return FeatureSetV112 and FileFormatVersion112 objects that
 * carry the same number as getVersion. B1BurnerBaseDefinition takes this table without change.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.fileformat.FileFormatVersion112;
import com.dravera.ie.mpnoz.fileformat2.FeatureSetV112;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Definition of the B1 base, version 1.6, with support for PIT mode reader and touch modules.
 */
public class B1PitModeTouchDefinition extends B1PitModeReaderDefinition {
  private static final long serialVersionUID = -5426596385945209270L;

  private static B1PitModeTouchDefinition instance;
  /**
   * Touch module limit, used as the PitModeTouchModule count here and inherited by
   * B1Version17Definition and B1BurnerVersion17Definition for their tables.
   */
  public static final int MAX_NUM_MBX_PIT_MODE_TOUCH_MODULES = 4;

  /**
   * The implicit super() first runs B1PitModeReaderDefinition's constructor, which assigns its own
   * 18-entry table; the assignment at the end of this body overwrites it.
   */
  protected B1PitModeTouchDefinition() {
    // Same first 17 entries as the parent, then PitModeReader and PitModeTouchModule at 4 each,
    // for 19 fixed entries.
    List<ModuleCount> aList = Lists.newArrayList(new ModuleCount(SemiConductorOutput8di4doModule.getInstance(), //
        12),
        new ModuleCount(RelayOutput4di4dorModule.getInstance(), 8),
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
        // reader and touch modules
        new ModuleCount(PitModeReader.getInstance(), MAX_NUM_MBX_PIT_MODE_READER_MODULES),
        new ModuleCount(PitModeTouchModule.getInstance(), MAX_NUM_MBX_PIT_MODE_TOUCH_MODULES));

    // generic MBX fieldbus module
    FieldbusModule2 fbm2 = new FieldbusModule2(128, //
        128);

    fbm2.setModuleType(ModuleType2.MBX_FIELDBUS);
    // The generic fieldbus entry follows the fixed ones; with N further types the array holds 19 +
    // 1 + N entries, for example 21 for N = 1.
    aList.add(new ModuleCount(fbm2, 1));
    // one entry for each further MBX fieldbus module type
    List<ModuleCount> restMBXhwList = FieldbusModule2.mbxFieldbusModuleTypes.stream().map(x -> {
      // One new object per type, so no two entries share a FieldbusModule2.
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
    if (instance == null) {
      // Own static instance, separate from B1PitModeReaderDefinition's, built on the first call
      // only.
      instance = new B1PitModeTouchDefinition();
    }
    return instance;
  }

  @Override
  public int getVersion() {
    return 112;
  }

  @Override
  public String getVersionString() {
    return "v1.6";
  }

  @Override
  public FeatureVersions getVersionInformationManager() {
    return FeatureSetV112.getInstance();
  }

  @Override
  public FileFormatInfo createFileFormatManager(ProgramTableManager tableManager, byte[] formatBytes,
      byte[] tempFormatBytes, byte[] currentFormatBytes) {
    return new FileFormatVersion112(tableManager, formatBytes, tempFormatBytes, currentFormatBytes);
  }

  @Override
  public FileFormatInfo createFileFormatManager(ProgramTableManager tableManager) {
    return new FileFormatVersion112(tableManager);
  }

  @Override
  public ModuleCount[] getModuleExpansionList() {
    return listOfExpansionModules;
  }

  @Override
  public int getMaxNumOfPITmodeReadersAllowed() {
    // Returns MAX_NUM_MBX_PIT_MODE_TOUCH_MODULES, which is 4, as is the parent's reader limit, so
    // the result does not change between the two classes.
    return MAX_NUM_MBX_PIT_MODE_TOUCH_MODULES;
  }
}
