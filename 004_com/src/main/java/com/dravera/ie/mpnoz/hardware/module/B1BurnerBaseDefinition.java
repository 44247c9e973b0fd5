/*
 * Reports the burner base identity (version 113, string v1.6, M_B1_BURNER_BASE_TYPE) with the
 * matching FeatureSetV113 and FileFormatVersion113, while taking its expansion module table
 * unchanged from B1PitModeTouchDefinition.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.fileformat.FileFormatVersion113;
import com.dravera.ie.mpnoz.fileformat2.FeatureSetV113;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

/**
 * Definition of the B1 burner base, version 1.6; uses the expansion modules of its parent definition.
 */
public class B1BurnerBaseDefinition extends B1PitModeTouchDefinition {
  private static final long serialVersionUID = -1417205720311365888L;
  private static B1BurnerBaseDefinition instance;

  public B1BurnerBaseDefinition() {
    // Runs the B1PitModeTouchDefinition constructor, which, after its own parent's, fills
    // listOfExpansionModules with 19 fixed entries plus the fieldbus entries; this class adds
    // none.
    super();
  }

  public static ExpandableModule getInstance() {
    // Keeps its own static instance, separate from the parent's, so this method and
    // B1PitModeTouchDefinition.getInstance() return different objects.
    if (instance == null) {
      instance = new B1BurnerBaseDefinition();
    }
    return instance;
  }

  @Override
  public int getVersion() {
    return 113;
  }

  @Override
  public BaseModuleType getModuleType() {
    return BaseModuleType.M_B1_BURNER_BASE_TYPE;
  }

  @Override
  public String getVersionString() {
    // Same text as B1PitModeTouchDefinition; getVersion (113 against 112) and getModuleType tell
    // the two apart.
    return "v1.6";
  }

  @Override
  public FeatureVersions getVersionInformationManager() {
    return FeatureSetV113.getInstance();
  }

  @Override
  public FileFormatInfo createFileFormatManager(ProgramTableManager tableManager, byte[] formatBytes,
      byte[] tempFormatBytes, byte[] currentFormatBytes) {
    return new FileFormatVersion113(tableManager, formatBytes, tempFormatBytes, currentFormatBytes);
  }

  @Override
  public FileFormatInfo createFileFormatManager(ProgramTableManager tableManager) {
    return new FileFormatVersion113(tableManager);
  }

  @Override
  public ModuleCount[] getModuleExpansionList() {
    return listOfExpansionModules;
  }
}
