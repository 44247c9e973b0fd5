/*
 * Describes the MM0P base at version 80 (string v2.3) as a single shared instance whose only
 * expansion module is the virtual fieldbus module at count 1. Feature information comes from
 * FileFormatVersion80 in the fileformat2 package, while file handlers are FileFormatV80 objects
 * from the fileformat package. The two names are close, so keep the imports apart when editing.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.fileformat.FileFormatV80;
import com.dravera.ie.mpnoz.fileformat2.FileFormatVersion80;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

/**
 * Definition of the MM0P base, version 2.3.
 */
public class MM0PBaseV23Definition extends ProfileV5_3 {
  private static final long serialVersionUID = -8633174309684382743L;


  protected static final byte UNUSED_FLAG_1 = 0;
  protected static final byte UNUSED_FLAG_2 = 0;
  protected static final byte UNUSED_FLAG_3 = 0;
  protected static final byte UNUSED_FLAG_4 = 0;

  /**
   * Assigned by the field initializer after the ProfileV5_3 constructor runs;
   * getModuleExpansionList returns this array directly.
   */
  ModuleCount listOfExpansionModules[] = {new ModuleCount(VirtualFieldbusModule.getInstance(), 1)

  };

  private static MM0PBaseV23Definition instance;

  protected MM0PBaseV23Definition() {
    super();
  }

  public static ExpandableModule getInstance() {
    if (instance == null) {
      instance = new MM0PBaseV23Definition();
    }

    return instance;
  }

  @Override
  public int getVersion() {
    return 80;
  }

  @Override
  public String getVersionString() {
    return "v2.3";
  }

  @Override
  public FeatureVersions getVersionInformationManager() {
    return FileFormatVersion80.getInstance();
  }

  @Override
  public ModuleCount[] getModuleExpansionList() {
    return listOfExpansionModules;
  }

  @Override
  public FileFormatInfo createFileFormatManager(ProgramTableManager tableManager, byte[] formatBytes,
      byte[] tempFormatBytes, byte[] currentFormatBytes) {
    // Forwards all four arguments, in order, to FileFormatV80.
    return new FileFormatV80(tableManager, formatBytes, tempFormatBytes, currentFormatBytes);
  }

  @Override
  public FileFormatInfo createFileFormatManager(ProgramTableManager tableManager) {
    return new FileFormatV80(tableManager);
  }

  @Override
  public BaseModuleType getModuleType() {
    return BaseModuleType.MM0P_BASE_TYPE;
  }
}
