/*
 * Turns each hardware module's location description into a byte stream of delimited text entries,
 * and reads such a stream back into the modules. The writer emits entries in this order: the base
 * module, the first fieldbus comms module, the right-hand modules, then the left-hand modules. The
 * reader assigns entries to slots of the old hardware modules array, passing over empty slots. The
 * backup, clear and restore methods each loop over the complete module list, so a backup taken
 * before clearing lets the text be restored later.
 */
package com.dravera.ie.mpnoz.hardware;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;

import com.dravera.ie.mpnoz.util.ByteStreamCodec;
import com.dravera.ie.mpnoz.util.UnicodeEncoding;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;

public class LocationDescriptionHardwareManager extends FieldbusHardwareManager
{

  private static final long serialVersionUID = 6912744225011736498L;
  /**
   * Second byte of the two-byte placeholder written when a module's description is empty.
   */
  public static final byte SPACE_BYTE = (byte) 0x20;
  public LocationDescriptionHardwareManager(
      ProgramTableManager programTableManager)
  {
    super(programTableManager);
  }

  public LocationDescriptionHardwareManager(
      ProgramTableManager programTableManager, byte[] baseModuleType,
      byte[] baseModuleVersion, byte[] baseModuleStatus,
      byte[] baseModuleIDsByteStream, byte[][] HWConfigDataBytes,
      byte[] LHSConfigBytes, byte[] HWVersionBytes,
      byte[] locationDescByteStream)
  {
    super(programTableManager, baseModuleType, baseModuleVersion,
        baseModuleStatus, baseModuleIDsByteStream, HWConfigDataBytes,
        LHSConfigBytes, HWVersionBytes);

    populateLocationDescriptionByteStream(locationDescByteStream);
  }

  @Override
  public byte[] getLocationDescriptionByteStream()
  {
    final ByteArrayOutputStream byteStream = new ByteArrayOutputStream();

    writeLocationDescriptionBytestream(getBaseModule(), byteStream);

    if (!getFieldbusCommsModules().isEmpty())
    {
      // Only the first fieldbus comms module contributes an entry, however many the list holds.
      writeLocationDescriptionBytestream(getFieldbusCommsModules().get(0), byteStream);
    }

    List<HardwareModule2> modules = getRightHandSideModules();

    for (HardwareModule2 module : modules)
    {
      writeLocationDescriptionBytestream(module, byteStream);
    }

    modules = getLeftHandSideModules();

    for (HardwareModule2 module : modules)
    {
      writeLocationDescriptionBytestream(module, byteStream);
    }
    return byteStream.toByteArray();
  }

  private void writeLocationDescriptionBytestream(HardwareModule2 module,
          ByteArrayOutputStream byteStream)
  {
    final byte[] delimiter = UnicodeEncoding.DOUBLE_DELIMITER;
    if (module != null)
    {
      final String locationDesc = module.getLocationDescription();
      byte[] locationDescBytes = getTableManager().getTextConverter()
        .convertStringToBytes(locationDesc);
      // When no existing project is being opened, an empty description becomes a placeholder so
      // that the module still gets an entry. Otherwise the converted bytes stay empty, and the
      // length check below skips the module, writing neither text nor delimiter.
      if(!LanguageDataManager.getInstance().isOpeningUpExistingProject() && (locationDesc.length()==0))
        locationDescBytes = new byte [] {(byte)0x00, SPACE_BYTE};
      if (locationDescBytes.length > 0)
      {
        byteStream.write(locationDescBytes, 0,
          locationDescBytes.length);
        byteStream.write(delimiter, 0, delimiter.length);
      }
    }
  }

  public void populateLocationDescriptionByteStream(final byte[] byteStream)
  {
    if (byteStream == null)
    {
      return;
    }
    int locationDescIndex = 0;
    int headerIndex = 0;
    HardwareModule2 module = null;

    final ByteStreamCodec converter = getTableManager().getTextConverter();
    final int numberBytesPerChar = converter.getNumBytesPerChar();
    // Holds up to 32 characters at the converter's width; at 2 bytes per character that is 64
    // bytes. It is zeroed on each pass so that bytes from a longer earlier entry do not leak into
    // a shorter one.
    final byte[] moduleLocationDescBytes = new byte[32
        * numberBytesPerChar];
    final HardwareModule2[] oldHardwareModulesArray = getOldHardwareModulesArray();
    while (locationDescIndex < byteStream.length)
    {
      Arrays.fill(moduleLocationDescBytes, (byte) 0x00);
      int index;
      
      // The first entry goes to slot 1, and the second to slot 0 if that slot is filled. If slot 0
      // is empty, the second entry instead goes to slot 2 and headerIndex jumps to match. Later
      // entries follow headerIndex, so with slot 0 empty the third entry goes to slot 3.
      if(headerIndex==0)
      {
        index=1;
        module = getBaseModule();
      }
      else if(headerIndex==1)
      {
        if(oldHardwareModulesArray[0]==null)
        {
          index=2;
          headerIndex = index;
        }
        else
        {
          index=0;
        }
      }
      else
      {
        index = headerIndex;
      }
      
      if (index >= 2)
      {
        // skip over empty module slots
        for (int slot = index; slot < oldHardwareModulesArray.length; slot++)
        {
          if (oldHardwareModulesArray[slot] == null)
          {
            index++;
            headerIndex++;
          }
          else
          {
            slot = oldHardwareModulesArray.length;
          }
        }
      }

      // Returns the stream position just past this entry's delimiter. The text length passed to
      // the conversion below is that span minus one character's width.
      final int nextIndex = converter.assignByteStreamWithDelimiterCheck(
        moduleLocationDescBytes, byteStream, locationDescIndex);

      HardwareModule2 modWithConfig = getOldHardwareModulesArray()[index];
      // Entries that land on an empty slot are consumed but not stored.
      if (modWithConfig != null)
      {
        modWithConfig.setLocationDescription(converter
          .convertBytesToString(moduleLocationDescBytes, nextIndex
              - locationDescIndex - numberBytesPerChar), false);
      }
      locationDescIndex = nextIndex;
      headerIndex++;
    }
  }

  @Override
  public boolean clearHardwareModulesLocationDesc()
  {
    final List<HardwareModule2> modules = getCompleteModulesList();
    for (final HardwareModule2 HM : modules)
    {
      // The backup must come before the clear, or restoreHardwareModulesLocationDesc would bring
      // back empty text.
      HM.setLocationDescBackup();
      HM.clearLocationDescription();
    }
    return true;
  }

  @Override
  public boolean setupHWModulesLocationDescBackup()
  {
    final List<HardwareModule2> modules = getCompleteModulesList();
    for (final HardwareModule2 HM : modules)
    {
      HM.setLocationDescBackup();
    }
    return true;
  }

  @Override
  public boolean restoreHardwareModulesLocationDesc()
  {
    final List<HardwareModule2> modules = getCompleteModulesList();
    for (final HardwareModule2 HM : modules)
    {
      HM.restoreLocationDesc();
    }
    return true;
  }

  @Override
  public int getHWModulesLocationDescBytesLength()
  {
    int bytes = 0;
    // Device programs always report zero bytes, whatever descriptions the modules hold.
    if (getTableManager().isDeviceProgram())
    {
      return bytes;
    }
    final List<HardwareModule2> spec = getHardwareInfo();
    for (final HardwareModule2 mod : spec)
    {
      // Null entries in the hardware info list add nothing to the total.
      if (mod != null)
      {
        bytes += mod.getTotalLocationDescBytesLengthForDownload();
      }
    }
    return bytes;
  }
}
