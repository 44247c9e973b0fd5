/*
 * Describes the B1 base at version 106 (string v1.2) as one shared object created on the first
 * getInstance call. Its constructor fills the table of allowed expansion modules,
 * getModuleExpansionList returns that table, and the other overrides report fixed identity values.
 * FeatureSetV106 and FileFormatVersion106 carry the same number as getVersion, so a change to one
 * goes with the others.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.fileformat.FileFormatVersion106;
import com.dravera.ie.mpnoz.fileformat2.FeatureSetV106;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Definition of the B1 base module, version 1.2.
 */
public class B1BaseModuleDefinition extends Base1ConfigV11 {

  /**
   * Table of allowed expansion modules with their counts. It stays null until the no-argument
   * constructor fills it. getModuleExpansionList hands out this same array, so changing an element
   * changes it for every caller of the shared instance.
   */
  ModuleCount[] listOfExpansionModules = null;

  private static B1BaseModuleDefinition instance;

  private static final long serialVersionUID = -2313207278701085846L;

  protected B1BaseModuleDefinition() {

    // Each ModuleCount pairs a module singleton with a count, such as 8 for the relay output
    // module or 1 for the virtual fieldbus module. The order here is the order of the returned
    // array.
    List<ModuleCount> aList = Lists.newArrayList(
        new ModuleCount(SemiConductorOutput8di4doModule.getInstance(), 12),
        new ModuleCount(RelayOutput4di4dorModule.getInstance(), 8),
        new ModuleCount(MBXDigitalInput16DIModule.getInstance(), 12),
        new ModuleCount(VirtualFieldbusModule.getInstance(), 1),
        new ModuleCount(MBXEFPDPInterfaceModule.getInstance(), 8),
        new ModuleCount(MBXEFMultiLinkModule.getInstance(), 8),
        new ModuleCount(SecondDeviceProgramModule.getVariantTwoInstance(), 12),
        new ModuleCount(MotionMonitorEf1mmDeviceProgramModule.getDeviceProgramInstance(), 12),
        new ModuleCount(MotionMonitorModule.getInstance(), 8),
        new ModuleCount(MotionMonitorEf2mmDeviceProgramModule.getDeviceProgramInstance(), 8),
        new ModuleCount(StandardEs14d0OutputModule.getInstance(), 1),
        new ModuleCount(SafetyNetModule.getInstance(), 1),
        new ModuleCount(SafetyNetModuleV2.getInstance110(), 1));
    // generic MBX fieldbus module
    FieldbusModule2 fbm2 = new FieldbusModule2(128, 128);
    fbm2.setModuleType(ModuleType2.MBX_FIELDBUS);
    aList.add(new ModuleCount(fbm2, 1));
    // one entry for each further MBX fieldbus module type
    List<ModuleCount> restMBXhwList = FieldbusModule2.mbxFieldbusModuleTypes.stream().map(x -> {
      // A new FieldbusModule2 is made for each type, so no two entries share one object. With
      // three types in mbxFieldbusModuleTypes, the final array holds 13 + 1 + 3 = 17 entries.
      FieldbusModule2 f2 = new FieldbusModule2(128, 128);
      f2.setModuleType(x);
      return new ModuleCount(f2, 1);
    }).collect(Collectors.toList());
    // add to the list and result is ready
    aList.addAll(restMBXhwList);
    // transfer the result to internal array
    listOfExpansionModules = aList.toArray(new ModuleCount[0]);
  }

  /**
   * Builds nothing: name is ignored and listOfExpansionModules stays null, so
   * getModuleExpansionList returns null for an object made this way unless a subclass assigns the
   * field.
   */
  protected B1BaseModuleDefinition(String name) {}

  public static ExpandableModule getInstance() {
    // Creates the instance on the first call only; later calls return that same object and never
    // rebuild the module table.
    if (instance == null) {
      instance = new B1BaseModuleDefinition();
    }
    return instance;
  }

  @Override
  public int getVersion() {
    return 106;
  }

  @Override
  public String getVersionString() {
    return "v1.2";
  }

  @Override
  public FeatureVersions getVersionInformationManager() {
    return FeatureSetV106.getInstance();
  }

  @Override
  public ModuleCount[] getModuleExpansionList() {
    return listOfExpansionModules;
  }

  @Override
  public FileFormatInfo createFileFormatManager(ProgramTableManager tableManager, byte[] formatBytes,
      byte[] tempFormatBytes, byte[] currentFormatBytes) {
    return new FileFormatVersion106(tableManager, formatBytes, tempFormatBytes, currentFormatBytes);
  }

  @Override
  public FileFormatInfo createFileFormatManager(ProgramTableManager tableManager) {
    return new FileFormatVersion106(tableManager);
  }

  @Override
  public BaseModuleType getModuleType() {
    return BaseModuleType.M_B1_BASE_TYPE;
  }
}
