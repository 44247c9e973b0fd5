/*
 * Describes the MM0P base at version 48 (string v2.0) as a shared instance made on first request,
 * allowing only the virtual fieldbus module, once, as expansion. Version48Converter and
 * FileFormatV48 match the version number, so a change to getVersion goes with both.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.fileformat.FileFormatV48;
import com.dravera.ie.mpnoz.fileformat2.Version48Converter;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

/**
 * Definition of the MM0P base, version 2.0.
 */
public class MM0PBaseV20Definition extends ProfileV5_3 {
  private static final long serialVersionUID = 2591528059381513513L;

  protected static final byte UNUSED_FLAG_1 = 0;
  protected static final byte UNUSED_FLAG_2 = 0;
  protected static final byte UNUSED_FLAG_3 = 0;
  protected static final byte UNUSED_FLAG_4 = 0;
  protected static final byte UNUSED_FLAG_5 = 0;

  /**
   * Single-entry table. A caller that writes into the returned array changes it for all later
   * callers, since getModuleExpansionList hands out this array and not a copy.
   */
  ModuleCount listOfExpansionModules[] = {new ModuleCount(VirtualFieldbusModule.getInstance(), 1)

  };

  private static MM0PBaseV20Definition instance;

  protected MM0PBaseV20Definition() {}

  public static ExpandableModule getInstance() {
    // Own static instance, so this class and each other MM0P definition keep separate objects.
    if (instance == null) {
      instance = new MM0PBaseV20Definition();
    }

    return instance;
  }

  @Override
  public int getVersion() {
    return 48;
  }

  @Override
  public String getVersionString() {
    return "v2.0";
  }

  @Override
  public FeatureVersions getVersionInformationManager() {
    return Version48Converter.getInstance();
  }

  @Override
  public ModuleCount[] getModuleExpansionList() {
    return listOfExpansionModules;
  }

  @Override
  public FileFormatInfo createFileFormatManager(ProgramTableManager tableManager, byte[] formatBytes,
      byte[] tempFormatBytes, byte[] currentFormatBytes) {
    return new FileFormatV48(tableManager, formatBytes, tempFormatBytes, currentFormatBytes);
  }

  @Override
  public FileFormatInfo createFileFormatManager(ProgramTableManager tableManager) {
    return new FileFormatV48(tableManager);
  }

  @Override
  public BaseModuleType getModuleType() {
    return BaseModuleType.MM0P_BASE_TYPE;
  }
}
