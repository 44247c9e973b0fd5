/*
 * Defines the base at version 111 (string v1.5) that accepts PIT mode reader modules. The
 * constructor builds the expansion table, getMaxNumOfPITmodeReadersAllowed reports the reader
 * limit, and the rest return FeatureSetV111 and FileFormatVersion111 objects numbered like
 * getVersion. B1PitModeTouchDefinition and its subclasses extend this class and replace the table
 * in their own constructors.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.fileformat.FileFormatVersion111;
import com.dravera.ie.mpnoz.fileformat2.FeatureSetV111;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Definition of the B1 base, version 1.5, with support for PIT mode reader modules.
 */
public class B1PitModeReaderDefinition extends Base0AnalogConfigV14 {
  private static final long serialVersionUID = -1417205720311365888L;

  private static B1PitModeReaderDefinition instance;
  /**
   * Used both as the PitModeReader count in the table and as the value of
   * getMaxNumOfPITmodeReadersAllowed, so the two stay equal; the subclasses reuse it in their own
   * tables.
   */
  public static final int MAX_NUM_MBX_PIT_MODE_READER_MODULES = 4;

  /**
   * Runs for every subclass too, since each subclass constructor calls it first; their later
   * assignment of listOfExpansionModules replaces the one made here.
   */
  protected B1PitModeReaderDefinition() {
    // 18 fixed entries, ending with PitModeReader at the reader limit of 4. The first 17 also open
    // B1PitModeTouchDefinition's table, in the same order.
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
        new ModuleCount(PitModeReader.getInstance(), MAX_NUM_MBX_PIT_MODE_READER_MODULES));

    // generic MBX fieldbus module
    FieldbusModule2 fbm2 = new FieldbusModule2(128, //
        128);

    fbm2.setModuleType(ModuleType2.MBX_FIELDBUS);
    // The generic fieldbus entry, with count 1, sits right after the fixed entries; with N further
    // types the array is 18 + 1 + N long, for example 22 for N = 3.
    aList.add(new ModuleCount(fbm2, 1));
    // one entry for each further MBX fieldbus module type
    List<ModuleCount> restMBXhwList = FieldbusModule2.mbxFieldbusModuleTypes.stream().map(x -> {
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
      // Built once on the first call; every later call returns this object with its table as first
      // built.
      instance = new B1PitModeReaderDefinition();
    }
    return instance;
  }

  @Override
  public int getVersion() {
    return 111;
  }

  @Override
  public String getVersionString() {
    return "v1.5";
  }

  @Override
  public FeatureVersions getVersionInformationManager() {
    return FeatureSetV111.getInstance();
  }

  @Override
  public FileFormatInfo createFileFormatManager(ProgramTableManager tableManager, byte[] formatBytes,
      byte[] tempFormatBytes, byte[] currentFormatBytes) {
    return new FileFormatVersion111(tableManager, formatBytes, tempFormatBytes, currentFormatBytes);
  }

  @Override
  public FileFormatInfo createFileFormatManager(ProgramTableManager tableManager) {
    return new FileFormatVersion111(tableManager);
  }

  @Override
  public ModuleCount[] getModuleExpansionList() {
    return listOfExpansionModules;
  }

  @Override
  public int getMaxNumOfPITmodeReadersAllowed() {
    return MAX_NUM_MBX_PIT_MODE_READER_MODULES;
  }
}
