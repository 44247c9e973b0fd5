/*
 * Describes the MM0P T base at version 85 (string v2.4) as one lazily created instance allowing
 * only the virtual fieldbus module, count 1, as expansion. ProjectVersion85Converter and
 * FileFormatV85 carry the same number as getVersion.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.fileformat.FileFormatV85;
import com.dravera.ie.mpnoz.fileformat2.ProjectVersion85Converter;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

/**
 * Definition of the MM0P T base, version 2.4.
 */
public class MM0PTBaseDefinition extends ProfileV5_3 {
  private static final long serialVersionUID = 673319529456277800L;

  protected static final byte UNUSED_FLAG_1 = 0;
  protected static final byte UNUSED_FLAG_2 = 0;
  protected static final byte UNUSED_FLAG_3 = 0;
  protected static final byte UNUSED_FLAG_4 = 0;

  /**
   * Single-entry table set by the field initializer and handed out as is, so a change to an
   * element reaches every caller.
   */
  ModuleCount listOfExpansionModules[] = {new ModuleCount(VirtualFieldbusModule.getInstance(), 1)

  };

  private static MM0PTBaseDefinition instance;

  public static ExpandableModule getInstance() {
    // Created on the first call and then reused. The constructor below is protected, so code
    // outside this package and its subclasses obtains the object here.
    if (instance == null) {
      instance = new MM0PTBaseDefinition();
    }

    return instance;
  }

  protected MM0PTBaseDefinition() {}

  @Override
  public int getVersion() {
    return 85;
  }

  @Override
  public String getVersionString() {
    return "v2.4";
  }

  @Override
  public FeatureVersions getVersionInformationManager() {
    return ProjectVersion85Converter.getInstance();
  }

  @Override
  public ModuleCount[] getModuleExpansionList() {
    return listOfExpansionModules;
  }

  @Override
  public FileFormatInfo createFileFormatManager(ProgramTableManager tableManager, byte[] formatBytes,
      byte[] tempFormatBytes, byte[] currentFormatBytes) {
    return new FileFormatV85(tableManager, formatBytes, tempFormatBytes, currentFormatBytes);
  }

  @Override
  public FileFormatInfo createFileFormatManager(ProgramTableManager tableManager) {
    return new FileFormatV85(tableManager);
  }

  @Override
  public BaseModuleType getModuleType() {
    // Unlike the MM0P base versions, reports MM0P_T_BASE_TYPE.
    return BaseModuleType.MM0P_T_BASE_TYPE;
  }
}
