/*
 * Adds safety net checks on top of DeviceProgramIOTable and, for the mBX family, extra fieldbus
 * modules read from the table manager. The super call in populateHardwareByteStream handles the
 * base stream first. Length-checked records from the fieldbus hardware stream then become modules,
 * each paired by record order with a location description parsed from another stream. Safety net
 * membership is decided by comparing names with the safety net device's equipment id.
 */
package com.dravera.ie.mpnoz.hardware;

import com.dravera.ie.mpnoz.hardware.module.ConfigurationManagerHolder;
import com.dravera.ie.mpnoz.hardware.module.FieldbusModule2;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleFactory;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.hardware.module.ModuleType;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

import java.util.ArrayList;
import java.util.List;

/***
 * I/O table with safety net checks that also reads the fieldbus modules of the mBX base module family.
 * 
 *
 */
public class FieldbusSafetyNetConfiguration extends DeviceProgramIOTable
{
    private static final long serialVersionUID = -5570462642883097875L;
    public static final byte CHAR_a = 'a';
    public static final byte CHAR_h = 'h';
    public static final byte CHAR_1 = '1';
    public static final byte CHAR_8 = '8';
    
    public FieldbusSafetyNetConfiguration(ProgramTableManager pmgr)
    {
        super(pmgr);
    }

    public FieldbusSafetyNetConfiguration(ProgramTableManager manager, byte[] probeHardwareConfigDataBS,
            byte[] ioToBeDisabledBS, byte[] ioToBeMutedBS,
            byte[] ioToBeOneToOneDiabledBS, byte[][] customUnitBS,
            byte[] absOrEncoderBS, byte[] modifiedRESDef1BS,
            byte[] modifiedRESDef2BS, byte[] modifiedRESDef3BS,
            byte[] modifiedRESDef4BS, byte[] modifiedRESDef5BS,
            byte[] moduleDefinitionBS, byte[] forcedIOBS,byte[] hardwareModulesBS,byte[] customUnitNamesInBinaryFormat1BS,byte[] moduleIOAssignmentSectionBS,byte[] moduleTeachPointsBS)
    {
        super(manager, probeHardwareConfigDataBS, ioToBeDisabledBS, ioToBeMutedBS, ioToBeOneToOneDiabledBS,
                customUnitBS, absOrEncoderBS, modifiedRESDef1BS, modifiedRESDef2BS, modifiedRESDef3BS,
                modifiedRESDef4BS, modifiedRESDef5BS, moduleDefinitionBS, forcedIOBS,hardwareModulesBS,customUnitNamesInBinaryFormat1BS,moduleIOAssignmentSectionBS,moduleTeachPointsBS);
    }

    @Override
    public boolean isSafetyNetInput(String ioName)
    {
        // True when the name starts with the device's equipment id plus ".i"; a missing device or
        // a null name gives false.
        if(getSafetyNetDevice() != null && ioName != null && ioName.startsWith(getSafetyNetDevice().getEquipmentId() + ".i"))
        {
            return true;
        }
        return false;
    }

    /***
     * This method checks whether the provided segment name is safety net output or not 
     */
    @Override
    public boolean isSafetyNetOutput(String ioName)
    {
        // Same prefix test as for inputs, but with ".o" after the equipment id.
        if(getSafetyNetDevice() != null && ioName != null &&ioName.startsWith(getSafetyNetDevice().getEquipmentId() + ".o"))
        {
            return true;
        }
        return false;
        
    }

    

    @Override
    public boolean isSafetyNetModuleName(String segmentName)
    {
        HardwareModule2 safetyNetDevice = getSafetyNetDevice(); 
        // Needs the whole segment name to equal the equipment id, not just a prefix as in the I/O
        // checks.
        return  safetyNetDevice != null&& segmentName != null? 
                safetyNetDevice.getEquipmentId().equals(segmentName):false;
    }
    
    
    @Override
    void populateHardwareByteStream(byte[] hardwareModulesBS, boolean useForPitMode)
    {
        // The base stream is processed before any fieldbus module is added here.
        super.populateHardwareByteStream(hardwareModulesBS, useForPitMode);
        // Record counter for the FIELDBUS_COMMS position handed to the factory, starting at 0.
        byte ncomModPos = 0;
        if (is_mBXBaseModuleFamily())
        {
            HardwareModuleFactory hwFactory = new HardwareModuleFactory();
            byte[] byteArray = getTableManager().getFieldbusHardwareModulesBS();
            HardwareModule2 moduleInfo;
            int i = 0;
            List<String> locationDescriptions = getLocationDescriptions();
            int index=0;
            while (i < byteArray.length)
            {
                // hardware byte, 4 bytes of product code and the equipment id length
                if (byteArray.length - i < 6)
                {
                    break;
                }
                ModulePosition pos = new ModulePosition(ncomModPos++, ModuleCategory.FIELDBUS_COMMS);
                // Reading the hardware byte moves i onto the product code.
                moduleInfo = hwFactory.getHardwareModuleFromIDAndVersion(this, byteArray[i++], 1, pos);
                // product code
                byte[] OutputArray = new byte[4];
                OutputArray = ByteStreamUtils.copySubsetByteStream2(byteArray, OutputArray, i);// reads the next 4 bytes from the current position
                // readIntAt decodes the four copied bytes, and i then skips them to reach the
                // length byte.
                int productCode = ByteStreamUtils.readIntAt(OutputArray, 0);

                i += 4;// 4 bytes of product code
                if (moduleInfo instanceof FieldbusModule2)
                {
                    ModuleType modType = ((FieldbusModule2) moduleInfo)
                            .getModuleTypeFromProductCode(productCode);
                    ((FieldbusModule2) moduleInfo).setModuleType(modType);
                    
                }
                // equipmentId
                byte eidLen = byteArray[i];// Reads the length of
                                                                      // base fieldbus equipment id.
                if (eidLen < 0 || eidLen > byteArray.length - i - 1)
                {
                    break;
                }
                byte[] eidStr = new byte[eidLen];
                eidStr = ByteStreamUtils.copySubsetByteStream2(byteArray, eidStr, ++i);
                // Conversion uses the table manager's text converter, the same one used for the
                // location descriptions.
                String equipmentId = getTableManager().getTextConverter().convertBytesToString(
                        eidStr, eidStr.length);
                if (moduleInfo != null)
                {
                    moduleInfo.setHardwareModuleManager(this);
                    moduleInfo.setEquipmentId(equipmentId, false);
                    // Records are paired with descriptions by position, and index grows for every
                    // record, even when the factory returns null.
                    moduleInfo.setLocationDescription(locationDescriptions.get(index), false);
                    _listSupport.addHardwareModule(moduleInfo);
                    FieldbusConfiguration fbConfManager = ((ConfigurationManagerHolder) moduleInfo)
                            .getConfigurationManager();
                    
                    if (fbConfManager!=null)
                    {
                        // Gives the configuration manager the next free FIELDBUS_COMMS position
                        // from getNextPositionForModule.
                        fbConfManager.setModulePositionWrapper( getNextPositionForModule(ModuleCategory.FIELDBUS_COMMS));
                    }
                }
                index++;
                // Moves past the id; with an eidLen of 0, the next record starts right after the
                // length byte.
                i += eidLen;// for the equipment id string
            }
        }
    
    }
    
    /**
     * Reads length-prefixed strings one after another until the stream ends or a length is
     * negative or too long. For a stream holding lengths 2 and 1, the strings start at 1 and 4 and
     * the result has two entries.
     */
    private List<String> getLocationDescriptions()
    {
        List<String> locationDescriptions = new ArrayList<>();
        byte[] locationDescriptionBS = getTableManager().getFieldbusLocationDescriptionBS();
        for (int index = 0; index < locationDescriptionBS.length; ++index)
        {
            byte length = locationDescriptionBS[index];
            if (length < 0 || length > locationDescriptionBS.length - index - 1)
            {
                break;
            }
            byte[] eidStr = new byte[length];
            eidStr = ByteStreamUtils.copySubsetByteStream2(locationDescriptionBS, eidStr, index + 1);
            String locationDescription = getTableManager().getTextConverter().convertBytesToString(
                    eidStr, eidStr.length);
            locationDescriptions.add(locationDescription);
            index += length;
        }
        return locationDescriptions;
    }   
    
}
