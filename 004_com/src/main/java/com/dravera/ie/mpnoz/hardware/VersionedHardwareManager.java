/*
 * Replaces the hardware modules built by the superclass with version-specific instances, chosen
 * from a per-slot hardware version byte array. The constructor runs this replacement and then
 * reloads the configuration data of speed monitor modules so the new instances receive it. Version
 * bytes are read by index: from 0 for fieldbus comms modules, 1 for the base module, from 2 upward
 * for right-hand modules, and from a table-manager index for left-hand modules.
 * getHardwareVersionByteStream writes one byte per slot of the old hardware modules array. Program
 * conversion is skipped when hysteresis speed monitor modules are present.
 */
package com.dravera.ie.mpnoz.hardware;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;

import com.google.common.collect.ImmutableList;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.hardware.module.ConfigurationManagerHolder;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleFactory;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.hardware.module.SpeedMonitorMs1pHysteresisModule;
import com.dravera.ie.mpnoz.hardware.module.SpeedMonitorModule;

import java.io.ByteArrayOutputStream;
import java.util.Iterator;
import java.util.List;

public class VersionedHardwareManager extends SpeedMonitorModuleManager
{
  private static final long serialVersionUID = 6693765317794647137L;

  public VersionedHardwareManager(final ProgramTableManager programTableManager)
  {
    super(programTableManager);

  }

  public VersionedHardwareManager(
      final ProgramTableManager programTableManager, final byte[] baseModuleType,
      final byte[] baseModuleVersion, final byte[] baseModuleStatus,
      final byte[] baseModuleIDsByteStream, final byte[][] HWConfigDataBytes,
      final byte[] LHSConfigBytes, final byte[] HWVersionBytes)
  {
    super(programTableManager, baseModuleType, baseModuleVersion,
          baseModuleStatus, baseModuleIDsByteStream, HWConfigDataBytes,
          LHSConfigBytes);

    setupHardwareVersioning(HWVersionBytes);
    setupConfigurationDataAfterVersioning(HWConfigDataBytes);
  }

  public void setupHardwareVersioning(final byte[] HWVersionBytes)
  {
    final HardwareModuleFactory hardwareModuleFactory = new HardwareModuleFactory();
    final byte baseModulePosition = getBaseModuleIndex();

    HardwareModule2 module = null;

    // A missing base module is created only when its version byte is not -1, using hardware byte 0
    // at the base module index.
    if (getBaseModule() == null && HWVersionBytes[baseModulePosition] != -1)
    {
      module = hardwareModuleFactory.getHardwareModuleFromIDAndVersion(
              this, (byte) 0x00,
              HWVersionBytes[baseModulePosition],
              new ModulePosition(baseModulePosition,
                                 ModuleCategory.BASE_MODULE));
      _listSupport.addHardwareModule(module);
    }

    int hwVersionIndex = 0;

    if (isFieldbusSupported())
    {
      final List<HardwareModule2> modules = getFieldbusCommsModules();

      // Fieldbus comms modules read version bytes from index 0 upward, in list order.
      for (int i = 0; i < modules.size(); i++)
      {
        module = modules.get(i);
        replaceModules(module, hardwareModuleFactory, HWVersionBytes,
                       hwVersionIndex);
        ++hwVersionIndex;
      }

      if (hwVersionIndex == 0)
      {
        ++hwVersionIndex;
      }
    }

    // The base module's replacement reads index 1, while the creation above uses
    // getBaseModuleIndex().
    int position = 1;

    module = getBaseModule();
    replaceModules(module, hardwareModuleFactory, HWVersionBytes,
                   position);
    ++position;

    // The lists are copied because replaceModules adds modules to _listSupport during the loop.
    // Example: two right-hand modules read version bytes 2 and 3.
    final List<HardwareModule2> modules =
      ImmutableList.copyOf(getRightHandSideModules());

    for (final HardwareModule2 module2 : modules)
    {
      this.replaceModules(module2, hardwareModuleFactory, HWVersionBytes,
                          position);
      position++;
    }
    byte lhsCounterIndex = (byte) getTableManager().getFirstLHSModuleIndexForBytestreamStorage();

    final List<HardwareModule2> lhsModules =
      ImmutableList.copyOf(getLeftHandSideModules());
    for (final HardwareModule2 mod : lhsModules)
    {
      replaceModules(mod, hardwareModuleFactory, HWVersionBytes,
              lhsCounterIndex);
      lhsCounterIndex++;
    }

  }

  protected void replaceModules(final HardwareModule2 module,
          final HardwareModuleFactory hardwareModuleFactory,
          final byte[] HWVersionBytes, final int position)
  {
    // Nothing changes for a null module, or when the factory returns null for the hardware byte
    // and version. Otherwise the new module takes the original's data and position wrapper and is
    // added to the module list. HWVersionBytes must have an entry at position.
    if (module != null)
    {
      final HardwareModule2 newModule =
              hardwareModuleFactory.getHardwareModuleFromIDAndVersion(this,
                                                                      module.getHardwareByte(),
                                                                      HWVersionBytes[position],
                                                                      module.getModulePositionWrapper());
      if (newModule == null)
        return;
      newModule.updateModuleWithOriginalData(module);
      _listSupport.addHardwareModule(newModule);
    }
  }

  @Override
  public byte[] getHardwareVersionByteStream()
  {
    final ByteArrayOutputStream hwVersionBytes = new ByteArrayOutputStream();
    final HardwareModule2[] hwModules = getOldHardwareModulesArray();
    for (final HardwareModule2 element : hwModules)
    {
      if (element != null)
      {
        hwVersionBytes.write(element.getVersion());
      }
      else
      {
        // An empty slot is written as -1, the value setupHardwareVersioning checks before creating
        // a base module.
        hwVersionBytes.write(-1);
      }
    }
    return hwVersionBytes.toByteArray();
  }

  public void printHardwareObjects()
  {
    // Prints each module to standard output, one line per module.
    final List<HardwareModule2> list = getCompleteModulesList();

    for (final HardwareModule2 element : list)
    {
      System.out.println(element + " ");
    }
  }

  @Override
  public ProgramTableManager convertIfNecessary(final byte hardwareId,
          final int hardwareVersion)
  {
    // For hardware id -120 the version argument is not used. A right-hand
    // SpeedMonitorMs1pHysteresisModule prevents conversion; otherwise the program converts to
    // version 2 of the base module's program. FieldbusHardwareManager overrides this again.
    if (hardwareId == -120)
    {
      final List<HardwareModule2> modules = _listSupport.getRightHandSideModules();
      final Iterator<HardwareModule2> iterator = modules.iterator();

      while (iterator.hasNext())
      {
        final HardwareModule2 module = iterator.next();
        if (module instanceof SpeedMonitorMs1pHysteresisModule)
        {
          return getTableManager();
        }
      }

      final String baseModuleName = getBaseModuleName();
      return getTableManager().convertToVersion(baseModuleName, 2);
    }
    else
    {
      return getTableManager();
    }
  }

  @Override
  public byte[] getDiagnosticModuleConfigurationDataByteStreamForUpgrade()
  {
    final List<HardwareModule2> fieldbusComms = getFieldbusCommsModules();
    byte[] backupConfig = null;
    // Each fieldbus comms module must have a configuration manager. With several modules, the last
    // one's stream is used.
    for (final HardwareModule2 modfieldbus : fieldbusComms)
    {
      backupConfig = ((ConfigurationManagerHolder) modfieldbus)
        .getConfigurationManager().getConfigurationByteStream(true);
    }
    final int offset = 25;
    byte[] DOWNGRADE = new byte[49];
    // A missing or empty stream yields zero bytes. Otherwise the result is 49 bytes: byte 0 is 2,
    // bytes 1 to 24 are copied from the source (which needs at least 25 bytes), and bytes 25 to 48
    // are 64.
    if (backupConfig == null || backupConfig.length == 0)
      DOWNGRADE = new byte[0];

    else
    {
      DOWNGRADE[0] = 2;
      for (int i = 1; i < offset; i++)
      {
        DOWNGRADE[i] = backupConfig[i];
      }
      for (int i = offset; i < DOWNGRADE.length; i++)
      {
        DOWNGRADE[i] = 64;
      }
    }
    return DOWNGRADE;
  }

  void setupConfigurationDataAfterVersioning(final byte[][] hwConfigBytes)
  {

    final HardwareModule2[] hardwareModules = getOldHardwareModulesArray();

    if (hardwareModules != null)
    {
      // Starts at slot 2, past the fieldbus and base slots, and stops at the first empty slot by
      // setting i to the array length. Each speed monitor module gets the configuration bytes with
      // its own slot index.
      for (byte i = 2; i < hardwareModules.length; i++)
      {
        if (hardwareModules[i] == null)
        {
          i = (byte) hardwareModules.length;
        }
        else if (hardwareModules[i] instanceof SpeedMonitorModule)
        {
          hardwareModules[i].setupHWConfigData(hwConfigBytes[i]);
        }
      }
    }
  }
}
