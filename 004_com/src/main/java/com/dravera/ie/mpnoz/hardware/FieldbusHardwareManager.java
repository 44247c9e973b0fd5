/*
 * Adds fieldbus and diagnostic handling on top of the versioned speed monitor hardware manager.
 * Diagnostic statuses go to the base module configuration manager, and the block manager then
 * checks blocks against them. Fieldbus inputs are gathered from the configuration manager of each
 * fieldbus comms module. IO names that the current program reports as RLO strings get no user
 * text, whether a text is being added or read. The two factory methods decide which configuration
 * classes the inherited setup code builds.
 */
package com.dravera.ie.mpnoz.hardware;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.hardware.module.ConfigurationManagerHolder;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Hardware configuration that delegates fieldbus and diagnostic data to its
 * configuration data managers.
 */
public class FieldbusHardwareManager extends VersionedHardwareManager
{

  private static final long serialVersionUID = 497350853831991990L;

  public FieldbusHardwareManager(ProgramTableManager programTableManager)
  {
    super(programTableManager);
  }

  public FieldbusHardwareManager(ProgramTableManager programTableManager,
          byte[] baseModuleType, byte[] baseModuleVersion,
          byte[] baseModuleStatus, byte[] baseModuleIDsByteStream,
          byte[][] HWConfigDataBytes, byte[] LHSConfigBytes,
          byte[] HWVersionBytes)
  {
    super(programTableManager, baseModuleType, baseModuleVersion,
            baseModuleStatus, baseModuleIDsByteStream, HWConfigDataBytes,
            LHSConfigBytes, HWVersionBytes);
  }

  /**
   * Applies the status bytes first and then returns the block manager's verification. The result
   * reflects that check of blocks and used module IDs, not whether storing the bytes worked.
   */
  @Override
  public boolean setModulesWithStatusByteStream(byte[] byteStream)
  {
    _baseModuleConfigurationDataManager
      .setModulesWithStatusByteStream(byteStream);
    return getTableManager().getBlockManager()
      .verifyDiagnosticStatusesWithBlocksAndUsedModuleIDs();
  }

  @Override
  public byte[] getBaseModuleDiagnosticIDsByteStream()
  {
    return _baseModuleConfigurationDataManager
      .getBaseModuleDiagnosticIDsByteStream();
  }

  /**
   * Never converts: any hardware id and version return the current table manager, overriding the
   * superclass conversion rules.
   */
  @Override
  public ProgramTableManager convertIfNecessary(final byte hardwareId,
          final int hardwareVersion)
  {
    return getTableManager();
  }

  /**
   * Only position and index reach the fieldbus configuration; inputNumber is not passed on. The
   * call does nothing when there is no fieldbus configuration.
   */
  @Override
  public void setFieldbusInputIndex(byte position, byte inputNumber,
          byte index)
  {
    FieldbusConfiguration manager = getFieldbusConfigurationDataManager();
    if (manager != null)
      manager.setInputIndex(position, index);
  }

  @Override
  public byte[] getDiagnosticModuleConfigurationDataByteStreamForDowngrade()
  {
    byte[] downgrade = null;
    final FieldbusConfiguration fb = getFieldbusConfigurationDataManager();
    if (fb != null)
        downgrade = fb.getConfigurationByteStream(true);
        

    // Always returns 25 bytes. With no configuration or an empty stream, all bytes are zero.
    // Otherwise byte 0 becomes 24 and bytes 1 to 24 are copied from the same offsets, so the
    // source needs at least 25 bytes.
    final int offset = 25;
    final byte[] DOWNGRADE = new byte[offset];
    final int length = DOWNGRADE.length;

    if (downgrade != null && downgrade.length != 0)
    {
      DOWNGRADE[0] = 24;
      for (int i = 1; i < length; i++)
            DOWNGRADE[i] = downgrade[i];

    }
    return DOWNGRADE;
    

  }
  
  
  /**
   * The RLO check uses the current program of the project held by the middleware, not this
   * manager's own table manager. Returns true whether or not the text was stored.
   */
  @Override
  public boolean addIOUserText(String IOName, String shortSymbolicName,
          String longSymbolicName)
  {
    // RLO strings are not given user texts.
    if (!MiddlewareHolder.getMiddleware().getProject().getCurrentProgram()
      .getTableManager().isRLOString(IOName))
      super.addIOUserText(IOName, shortSymbolicName, longSymbolicName);

    return true;
  }

  @Override
  public String getLongIOUserTextForIO(String IOString)
  {
    // RLO strings have no user text, so an empty string replaces the inherited lookup.
    if (MiddlewareHolder.getMiddleware().getProject().getCurrentProgram()
      .getTableManager().isRLOString(IOString))
    {
      return "";
    }
    return super.getLongIOUserTextForIO(IOString);
  }

  @Override
  public String getShortIOUserTextForIO(String IOString)
  {
    // Same RLO rule as the long text lookup.
    if (MiddlewareHolder.getMiddleware().getProject().getCurrentProgram()
      .getTableManager().isRLOString(IOString))
    {
      return "";
    }
    return super.getShortIOUserTextForIO(IOString);
  }

  @Override
  public List<String> getFieldbusInputs()
  {
    List<String> vector = new ArrayList<String>();
    // Every fieldbus comms module is cast to ConfigurationManagerHolder. Modules without a
    // configuration manager add nothing, and inputs are appended in module order without removing
    // duplicates.
    List<HardwareModule2> modules = getFieldbusCommsModules();
    for (HardwareModule2 module : modules)
    {
      if (((ConfigurationManagerHolder) module).getConfigurationManager() != null)
        vector.addAll(((ConfigurationManagerHolder) module)
                .getConfigurationManager().getFieldbusInputs());
    }
    return vector;
  }

  @Override
  public FieldbusConfiguration createFieldbusConfigurationDataManager(
          HardwareConfigManager hardwareConfigControl, byte[] fieldbusType,
          byte[] fieldbusVersion)
  {
    // Also used by getNumberOfFieldbusIOs to build a temporary instance with null type and
    // version.
    return new FieldbusV4ModuleConfiguration(hardwareConfigControl,
            fieldbusType, 0, fieldbusVersion);
  }

  @Override
  public BaseModuleConfiguration createBaseModuleConfigurationDataManager(
          byte[] baseModuleStatus)
  {
    return new ModuleConfigBase(this, baseModuleStatus);
  }

  @Override
  public boolean isStandardInput(String IOName, boolean resolveAlias)
  {
    // With resolveAlias set, a fieldbus input counts as a standard input. Otherwise the inherited
    // check decides.
    if (resolveAlias)
    {
    if (isFieldbusInput(IOName))
        return true;
    }
    return super.isStandardInput(IOName, resolveAlias);

  }
}
