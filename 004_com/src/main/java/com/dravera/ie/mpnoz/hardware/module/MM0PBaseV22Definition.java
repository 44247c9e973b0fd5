/*
 * Describes the MM0P base at version 69 (string v2.2) through one lazily created instance that
 * allows only the virtual fieldbus module, count 1, as expansion. Version69Manager supplies
 * feature information and FileFormatV69 the file handler, each numbered to match getVersion.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.fileformat.FileFormatV69;
import com.dravera.ie.mpnoz.fileformat2.Version69Manager;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

/**
 * Definition of the MM0P base, version 2.2.
 */
public class MM0PBaseV22Definition extends ProfileV5_3 {
  private static final long serialVersionUID = -8572638871110492781L;

  protected static final byte UNUSED_FLAG_1 = 0;
  protected static final byte UNUSED_FLAG_2 = 0;
  protected static final byte UNUSED_FLAG_3 = 0;
  protected static final byte UNUSED_FLAG_4 = 0;

  /**
   * Built per object by the field initializer. As only one object is made through getInstance,
   * this one array serves all callers of getModuleExpansionList.
   */
  ModuleCount listOfExpansionModules[] = {new ModuleCount(VirtualFieldbusModule.getInstance(), 1)

  };

  private static MM0PBaseV22Definition instance;

  protected MM0PBaseV22Definition() {}

  public static ExpandableModule getInstance() {
    if (instance == null) {
      // Made on the first call only; later calls return the same object.
      instance = new MM0PBaseV22Definition();
    }

    return instance;
  }

  @Override
  public int getVersion() {
    return 69;
  }

  @Override
  public String getVersionString() {
    return "v2.2";
  }

  @Override
  public FeatureVersions getVersionInformationManager() {
    return Version69Manager.getInstance();
  }

  @Override
  public ModuleCount[] getModuleExpansionList() {
    return listOfExpansionModules;
  }

  @Override
  public FileFormatInfo createFileFormatManager(ProgramTableManager tableManager, byte[] formatBytes,
      byte[] tempFormatBytes, byte[] currentFormatBytes) {
    return new FileFormatV69(tableManager, formatBytes, tempFormatBytes, currentFormatBytes);
  }

  @Override
  public FileFormatInfo createFileFormatManager(ProgramTableManager tableManager) {
    return new FileFormatV69(tableManager);
  }

  @Override
  public BaseModuleType getModuleType() {
    // MM0P_BASE_TYPE, shared with the other MM0P base versions; getVersion, 69 here, distinguishes
    // them.
    return BaseModuleType.MM0P_BASE_TYPE;
  }
}
