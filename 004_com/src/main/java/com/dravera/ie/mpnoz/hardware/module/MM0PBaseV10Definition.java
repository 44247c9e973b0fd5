/*
 * Describes the MM0P base at version 29 (string v1.0) as one lazily created shared object whose
 * only expansion entry is the virtual fieldbus module, with count 1. The feature manager,
 * Version29Converter, and the FileFormatV29 handler carry the same number as getVersion.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.fileformat.FileFormatV29;
import com.dravera.ie.mpnoz.fileformat2.Version29Converter;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

/**
 * Definition of the MM0P base, version 1.0.
 */
public class MM0PBaseV10Definition extends ProfileV5_3 {
  private static final long serialVersionUID = 2591528059381513513L;

  protected static final byte UNUSED_FLAG_1 = 0;
  protected static final byte UNUSED_FLAG_2 = 0;
  protected static final byte UNUSED_FLAG_3 = 0;
  protected static final byte UNUSED_FLAG_4 = 0;
  protected static final byte UNUSED_FLAG_5 = 0;

  /**
   * Set by the field initializer, so it is assigned after the ProfileV5_3 constructor returns and
   * before this class's constructor body. getModuleExpansionList returns this array itself, shared
   * by every caller of the one instance.
   */
  ModuleCount listOfExpansionModules[] = {new ModuleCount(VirtualFieldbusModule.getInstance(), 1)

  };

  private static MM0PBaseV10Definition instance;

  public static ExpandableModule getInstance() {
    // Created on the first call only; the table is never rebuilt.
    if (instance == null) {
      instance = new MM0PBaseV10Definition();
    }

    return instance;
  }

  @Override
  public int getVersion() {
    return 29;
  }

  @Override
  public String getVersionString() {
    return "v1.0";
  }

  @Override
  public FeatureVersions getVersionInformationManager() {
    return Version29Converter.getInstance();
  }

  @Override
  public ModuleCount[] getModuleExpansionList() {
    return listOfExpansionModules;
  }


  @Override
  public FileFormatInfo createFileFormatManager(ProgramTableManager tableManager, byte[] formatBytes,
      byte[] tempFormatBytes, byte[] currentFormatBytes) {
    // Passes all four arguments through, in the same order, without checking them.
    return new FileFormatV29(tableManager, formatBytes, tempFormatBytes, currentFormatBytes);
  }

  @Override
  public FileFormatInfo createFileFormatManager(ProgramTableManager tableManager) {
    return new FileFormatV29(tableManager);
  }

  protected MM0PBaseV10Definition() {}

  @Override
  public BaseModuleType getModuleType() {
    return BaseModuleType.MM0P_BASE_TYPE;
  }
}
