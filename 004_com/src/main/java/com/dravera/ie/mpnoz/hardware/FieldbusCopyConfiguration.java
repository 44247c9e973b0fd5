/*
 * Extends the failsafe right-hand side configuration with fieldbus comms modules and the data
 * copied to them. After the superclass constructor, populateFieldbusCopyModules reads the table
 * manager's fieldbus copy stream. It hands each data block to the configuration manager of every
 * fieldbus module whose hardware byte matches. For the mBX base module family,
 * populateHardwareByteStream adds fieldbus modules parsed from a second stream and pairs each with
 * a location description from a third. Safety net checks compare I/O names with the safety net
 * device's equipment id, and symbolic addresses fall back to fieldbus module ids.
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

public class FieldbusCopyConfiguration extends FailSafeRhsConfiguration
{
    private static final long serialVersionUID = 6089796911791333215L;

    public FieldbusCopyConfiguration(ProgramTableManager pmgr)
    {
        super(pmgr);
    }

    public FieldbusCopyConfiguration(ProgramTableManager manager, byte[] probeHardwareConfigDataBS,
            byte[] ioToBeDisabledBS, byte[] ioToBeMutedBS,
            byte[] ioToBeOneToOneDiabledBS, byte[][] customUnitBS,
            byte[] absOrEncoderBS, byte[] modifiedRESDef1BS,
            byte[] modifiedRESDef2BS, byte[] modifiedRESDef3BS,
            byte[] modifiedRESDef4BS, byte[] modifiedRESDef5BS,
            byte[] moduleDefinitionBS, byte[] forcedIOBS,byte[] hardwareModulesBS,byte[] customUnitNamesInBinaryFormat1BS,byte[] moduleIOAssignmentSectionBS, byte[] moduleTeachPointsBS)
    {
        super(manager, probeHardwareConfigDataBS, ioToBeDisabledBS, ioToBeMutedBS, ioToBeOneToOneDiabledBS,
                customUnitBS, absOrEncoderBS, modifiedRESDef1BS, modifiedRESDef2BS, modifiedRESDef3BS,
                modifiedRESDef4BS, modifiedRESDef5BS, moduleDefinitionBS, forcedIOBS,hardwareModulesBS,customUnitNamesInBinaryFormat1BS,moduleIOAssignmentSectionBS,moduleTeachPointsBS);
        // This runs once super(...) has returned, so it sees only the fieldbus comms modules
        // present at that point.
        populateFieldbusCopyModules();
    }
    
    
    @Override
    public boolean isSafetyNetInput(String ioName)
    {
        // An input belongs to the safety net when its name starts with the device's equipment id
        // followed by ".i". With no device or a null name the answer is false.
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
        // Uses the same prefix test as for inputs, with ".o" after the equipment id.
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
        if(safetyNetDevice != null&& segmentName != null)
        {
            // Unlike the I/O checks, this needs the whole segment name to equal the equipment id.
            return safetyNetDevice.getEquipmentId().equals(segmentName);
        }
        return false;
    }
    
    
    @Override
    public String getSymbolicAddressFromIO(String ioName)
    {
        String symbolicAddress = super.getSymbolicAddressFromIO(ioName);
        // Only when the superclass finds no address is the text before the first dot compared with
        // the fieldbus comms module ids. For example, "FB1.o4" yields "FB1" if such a module
        // exists. A name with no dot, or with no matching module, stays empty.
        if(symbolicAddress.isEmpty())
        {
            int indexOfDot = ioName.indexOf(".");
            if(indexOfDot != -1)
            {
                
                String moduleName = ioName.substring(0, indexOfDot);
                List<HardwareModule2> fieldbusCommsModules = getFieldbusCommsModules();
                for (HardwareModule2 hwModule : fieldbusCommsModules)
                {
                    if(hwModule.getEquipmentId().equals(moduleName))
                    {
                        symbolicAddress = hwModule.getEquipmentId();
                        break;
                    }
                }
            }
        }
        return symbolicAddress;
    }
    
    @Override
    void populateHardwareByteStream(byte[] hardwareModulesBS, boolean useForPitMode)
    {
        super.populateHardwareByteStream(hardwareModulesBS, useForPitMode);
        // Counts records so that each created module gets its FIELDBUS_COMMS position, starting at
        // 0.
        byte ncomModPos = 0;
        if (is_mBXBaseModuleFamily())
        {
            HardwareModuleFactory hwFactory = new HardwareModuleFactory();
            byte[] byteArray = getTableManager().getFieldbusHardwareModulesBS();
            HardwareModule2 moduleInfo;
            int i = 0;
            List<String> locationDescriptions = getLocationDescriptions();
            int index=0;
            // Each record is a hardware byte, a 4-byte product code, a length byte and that many
            // bytes of equipment id. A record with a 3-byte id takes 9 bytes, so i moves 1 + 4 + 1
            // + 3.
            while (i < byteArray.length)
            {
                // hardware byte, 4 bytes of product code and the equipment id length
                if (byteArray.length - i < 6)
                {
                    break;
                }
                ModulePosition pos = new ModulePosition(ncomModPos++, ModuleCategory.FIELDBUS_COMMS);
                // The factory result is checked for null further down. The record is consumed and
                // counted either way, so later records keep their places.
                moduleInfo = hwFactory.getHardwareModuleFromIDAndVersion(this, byteArray[i++], 1, pos);
                // product code
                byte[] OutputArray = new byte[4];
                OutputArray = ByteStreamUtils.copySubsetByteStream2(byteArray, OutputArray, i);// reads the next 4 bytes from the current position
                int productCode = ByteStreamUtils.readIntAt(OutputArray, 0);

                i += 4;// 4 bytes of product code
                // Only FieldbusModule2 modules get a module type derived from the product code;
                // for others the code is read and then dropped.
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
                // The pre-increment steps i past the length byte before copying, so the id starts
                // right after it.
                eidStr = ByteStreamUtils.copySubsetByteStream2(byteArray, eidStr, ++i);
                String equipmentId = getTableManager().getTextConverter().convertBytesToString(
                        eidStr, eidStr.length);
                if (moduleInfo != null)
                {
                    moduleInfo.setHardwareModuleManager(this);
                    moduleInfo.setEquipmentId(equipmentId, false);
                    // index counts records, including those with no module, so the nth record
                    // takes the nth location description.
                    moduleInfo.setLocationDescription(locationDescriptions.get(index), false);
                    _listSupport.addHardwareModule(moduleInfo);
                    // The cast assumes that each module built from this stream implements
                    // ConfigurationManagerHolder.
                    FieldbusConfiguration fbConfManager = ((ConfigurationManagerHolder) moduleInfo)
                            .getConfigurationManager();
                    
                    if (fbConfManager!=null)
                    {
                        // The configuration manager gets its own position from
                        // getNextPositionForModule, separate from the pos given to the factory.
                        fbConfManager.setModulePositionWrapper( getNextPositionForModule(ModuleCategory.FIELDBUS_COMMS));
                    }
                }
                index++;
                i += eidLen;// for the equipment id string
            }
        }
    
    }
    
    /**
     * Parses a run of length-prefixed strings. The loop's ++index together with index += length
     * steps over both the length byte and the string. For lengths 2 then 1, the lengths are read
     * at 0 and 3 and the strings from 1 and 4. A bad length stops parsing and keeps the strings
     * read so far.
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
    
    /**
     * Each fieldbus configuration this manager creates is a FieldbusOutputConfiguration built from
     * the concrete manager and the hardware byte.
     */
    @Override
    public FieldbusConfiguration createFieldbusConfigurationDataManager(
            HardwareConfigManager concreteConfManager, byte[] hardwareByte, byte[] modulePosition)
    {
        return new FieldbusOutputConfiguration(concreteConfManager, hardwareByte, 0, null);
    }
    
    
    private void populateFieldbusCopyModules()
    {
        List<HardwareModule2> fieldbusCommsModules = getFieldbusCommsModules();
        byte[] fieldbusCopyBytes = this.getTableManager().getFieldbusCopyModulesBS();
        int length = fieldbusCopyBytes.length;
        int index = 0;
        // Each record is a hardware byte, a two-byte unsigned data length and the data. Fewer than
        // three bytes left ends the loop.
        while(index + 3 <= length)
        {
            // one hardware byte, a two byte data length, then the data itself
            byte[] hwByteArr = ByteStreamUtils.subByteStream(fieldbusCopyBytes, index, ++index);
            byte[] _2ByteCount = ByteStreamUtils.subByteStream(fieldbusCopyBytes, index, index + 2);
            index += 2;
            int numBytesOfData = ByteStreamUtils.bytesToUnsignedShort(_2ByteCount[0], _2ByteCount[1]);
            // A length that runs past the end of the buffer stops parsing; records already applied
            // stay applied.
            if (numBytesOfData > length - index)
            {
                break;
            }
            // A zero length still consumes the three header bytes and moves on to the next record.
            if (numBytesOfData > 0)
            {
                byte[] byteArray = ByteStreamUtils.subByteStream(fieldbusCopyBytes, index, index
                        + numBytesOfData);
                index+=numBytesOfData;
                // Every module with the matching hardware byte gets the same data, and a record
                // whose byte matches no module is skipped.
                for (HardwareModule2 hardwareModule : fieldbusCommsModules)
                {
                    if(hardwareModule.getHardwareByte()!=hwByteArr[0])
                    {
                        continue;
                    }
                    FieldbusConfiguration fbConfManager = ((ConfigurationManagerHolder) hardwareModule)
                            .getConfigurationManager();
                    if (fbConfManager!=null)
                    {
                        fbConfManager.setupXYAndUserText(byteArray);
                    }
                }
            }
        }
    }
}
