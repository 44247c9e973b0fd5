/*
 * Describes the MM0P base at version 58 (string v2.1) as a single shared instance whose expansion
 * table holds only the virtual fieldbus module at count 1. It is paired with TableVersion58 for
 * feature information and FileFormatV58 for file handling, both numbered like getVersion.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.fileformat.FileFormatV58;
import com.dravera.ie.mpnoz.fileformat2.TableVersion58;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

/**
 * Definition of the MM0P base, version 2.1.
 */
public class MM0PBaseV21Definition extends ProfileV5_3 {
  private static final long serialVersionUID = -8572638871110492781L;

  protected static final byte UNUSED_FLAG_1 = 0;
  protected static final byte UNUSED_FLAG_2 = 0;
  protected static final byte UNUSED_FLAG_3 = 0;
  protected static final byte UNUSED_FLAG_4 = 0;

  ModuleCount listOfExpansionModules[] = {new ModuleCount(VirtualFieldbusModule.getInstance(), 1)

  };

  private static MM0PBaseV21Definition instance;

  protected MM0PBaseV21Definition() {
    // Runs the ProfileV5_3 constructor first; listOfExpansionModules is assigned only after it
    // returns, by the field initializer.
    super();
  }

  public static ExpandableModule getInstance() {
    if (instance == null) {
      instance = new MM0PBaseV21Definition();
    }

    return instance;
  }

  @Override
  public int getVersion() {
    return 58;
  }

  @Override
  public String getVersionString() {
    return "v2.1";
  }

  @Override
  public FeatureVersions getVersionInformationManager() {
    return TableVersion58.getInstance();
  }

  @Override
  public ModuleCount[] getModuleExpansionList() {
    return listOfExpansionModules;
  }

  @Override
  public FileFormatInfo createFileFormatManager(ProgramTableManager tableManager, byte[] formatBytes,
      byte[] tempFormatBytes, byte[] currentFormatBytes) {
    // Hands all four arguments unchanged to FileFormatV58; the one-argument overload below builds
    // the handler from the table manager alone.
    return new FileFormatV58(tableManager, formatBytes, tempFormatBytes, currentFormatBytes);
  }

  @Override
  public FileFormatInfo createFileFormatManager(ProgramTableManager tableManager) {
    return new FileFormatV58(tableManager);
  }

  @Override
  public BaseModuleType getModuleType() {
    // Same type constant as the other MM0P base versions; getVersion tells them apart.
    return BaseModuleType.MM0P_BASE_TYPE;
  }
}
