/*
 * Base for fieldbus communication modules. It holds one FieldbusConfiguration that
 * createDefaultHWConfigData creates lazily, or that setConfigurationManager or
 * updateModuleWithOriginalData supplies; clearDataBeforeRemove and the output listing dereference
 * it, so one of those must run first. It also converts IO strings into two-byte addresses and
 * back. Outputs get high byte 240, or -32 in the mBX family, while the mB1 family uses the
 * module's associated high byte and shifts output numbers by 128. isInput reads the direction from
 * a byte pair, and getIOStringFromBytes rebuilds "<equipment id>.i<n>" or ".o<n>".
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.common.MPNOZUtil;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.hardware.FieldbusConfiguration;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.List;

/**
 * Represents the fieldbus communications module.
 *
 */
public abstract class FieldbusModule extends AbstractHardwareModule
        implements FieldbusHardware, ConfigurationManagerHolder, DiagnosticModule
{
    private static final long serialVersionUID = 3504073198718775593L;
    /**
     * Both labels are read from the resource manager once, at class load.
     */
    public static final String DIAGNOSTIC = MPNOZResourceManager.instance().getResourceString("FIELDBUS_MODULE");
    public static final String COMMUNICATION = MPNOZResourceManager.instance().getResourceString("DEFAULT_COMMUNICATION_MODULE");
    private static final String hardwareNamePrefix = "DIAGNOSTIC_MODULE_";
    /**
     * Stays null until createDefaultHWConfigData or setConfigurationManager assigns it.
     */
    protected FieldbusConfiguration _configurationDataManager = null;

    public FieldbusModule(byte uniqueType, int name,
            int description,
            int instructionTextId,
            int infoToolTip,
            int pictureName,
            int excelTableTitle,
            int excelTableHeader,
            int uniqueTitle,
            int helpPageUrl,
            int installationInfoId)
    {
        super( uniqueType, name, description,instructionTextId,
                infoToolTip, pictureName, excelTableTitle,
                excelTableHeader, uniqueTitle, helpPageUrl, installationInfoId);
    }

    /**
     * @return the version of the hardware
     */
    @Override
    public String getVersionString()
    {
        return getVersionInformationManager().getVersionString();
    }

    /**
     * This is unique for each module.
     *
     * @return Byte representation
     */
    @Override
    public abstract byte getUniqueType();

    /**
     * @return the version information manager
     */
    @Override
    public abstract FeatureVersions getVersionInformationManager();

    @Override
    public int getVersion()
    {
        // Fixed at 1 for every fieldbus module, while getVersionString comes from the subclass's
        // version manager.
        return 1;
    }

    @Override
    public List<String> getSafeOutputsForHardware()
    {
        return ByteStreamUtils.stringList;
    }

    /**
     * @return the available fieldbus outputs of the configuration
     */
    @Override
    public List<String> getAvailableOutputsForOutputSide()
    {
        // Throws a NullPointerException if no configuration manager has been set yet.
        return getConfigurationManager().getAvailableFieldbusOutputs();
    }

    /**
     * Creates the configuration data manager if needed and resets its data to defaults.
     */
    @Override
    public void createDefaultHWConfigData()
    {
        if (_configurationDataManager == null)
        {
            // The amounts are captured before the new manager exists, and only a value of exactly
            // 128 is written back afterwards; any other captured amount is not re-applied.
            int availableInputs = getFieldbusInputAmount();
            int availableOutputs = getFieldbusOutputAmount();
            _configurationDataManager = createFieldbusConfigurationDataManager(_hwMgr, null, null, getRelativePosition());

            if (availableInputs == 128)
            {
                setFieldbusInputAmount(availableInputs);
            }

            if (availableOutputs == 128)
            {
                setFieldbusOutputAmount(availableOutputs);
            }
            _configurationDataManager.setModulePositionWrapper(new ModulePosition(getRelativePosition(), ModuleCategory.FIELDBUS_COMMS));
        }

        // Runs on every call, not only the first, so an existing manager also has its
        // configuration bytes replaced by a zero-filled array of the default length.
        int numberOfBytes = _configurationDataManager.getDefaultNumberOfBytes();

        _configurationDataManager.setConfigurationDataBS(new byte[numberOfBytes]);
    }

    @Override
    public String getDefaultHardwareEquipmentId()
    {
        String result = DIAGNOSTIC;

        // Subclasses tagged with CommsModule get the communication label instead of
        // the diagnostic one.
        if (this instanceof CommsModule)
        {
            result = COMMUNICATION;
        }

        return result;
    }

    @Override
    public void clearDataBeforeRemove()
    {
        super.clearDataBeforeRemove();

        // Needs a configuration manager already in place. After clearing, the IO count is reset to
        // 24.
        _configurationDataManager.clearAllData();
        _configurationDataManager.setNumberOfIOs(24);
    }

    @Override
    public String getHardwareNameForExport()
    {
        return hardwareNamePrefix;
    }

    @Override
    public ModuleCategory getModulePositionCategory()
    {
        return ModuleCategory.FIELDBUS_COMMS;
    }

    @Override
    public byte[] getBytesFromIOString(String ioString, boolean connectedToCell)
    {
        byte[] bytes = new byte[2];

        boolean isOutput = _hwMgr.isFieldbusOutput(ioString);

        // The cast keeps only the low 8 bits, so IO numbers above 127 come out negative.
        byte ioNumber = (byte) MPNOZUtil.extractIONumberFromString(ioString);

        if (isOutput)
        {
            // 240 marks a fieldbus output; the mBX family uses -32 instead. The low byte carries
            // the IO number.
            bytes[0] = (byte)240;

            if(_hwMgr.is_mBXBaseModuleFamily())
            {
                bytes[0] = (byte)-32;
            }

            bytes[1] = ioNumber;
        }
        else
        {
            bytes = ByteStreamUtils.encodeAddressBytes(ioNumber, is_mBXBaseModuleFamily());
        }

        if (_hwMgr.is_mB1BaseModuleFamily())
        {
            // mB1 family addresses the IO through the module's associated high byte
            bytes[0] = getAssociatedHighByte();

            if (isOutput)
            {
                // Outputs are shifted by 128 so that they land in the negative low-byte range,
                // which isInput treats as output. For example, output 5 becomes (byte)133, which
                // is -123.
                bytes[1] = (byte) (bytes[1] - -128);
            }
        }

        return bytes;
    }

    @Override
    public String getIOStringFromBytes(byte highByte, byte lowByte)
    {
        boolean isInput;
        isInput = isInput(highByte, lowByte);

        StringBuilder sb = new StringBuilder(getEquipmentId());

       sb.append(isInput ? ".i" : ".o");

        // This branch decodes the mB1 layout. A negative low byte undoes the +128 output shift, so
        // -123 turns back into 5.
        if ((highByte == getAssociatedHighByte()) && (highByte != (byte)240))
        {
            if(lowByte < 0 )
            {
                lowByte = (byte) (lowByte - -128);
            }
            sb.append(lowByte);
            return sb.toString();
        }
        else
        {
            // For other high bytes, the number is rebuilt from two nibbles as (nibbles[0] - 13) *
            // 8 + nibbles[1]. For example, nibbles 14 and 3 give 1 * 8 + 3 = 11.
            byte[] nibbles = ByteStreamUtils.splitNibbles(highByte, lowByte);
            int moduleWordValue = nibbles[0];

            int temp = moduleWordValue - 5;
            temp = temp - 8;

            moduleWordValue = (byte) (temp * 8) + nibbles[1];
            sb.append((byte)moduleWordValue);
            return sb.toString();
        }
    }

    public FieldbusConfiguration createFieldbusConfigurationDataManager(HardwareConfigManager configManager, byte[] array, byte[] allData, byte relativePosition)
    {
        // Delegates to the hardware config manager given as the first argument.
        return configManager.createFieldbusConfigurationDataManager(configManager, array, allData);
    }

    /**
     * Sets the configuration manager for this module
     */
    @Override
    public void setConfigurationManager(FieldbusConfiguration configurationDataManager)
    {
        this._configurationDataManager = configurationDataManager;
    }

    /**
     * @return the configuration manager for this module
     */
    @Override
    public FieldbusConfiguration getConfigurationManager()
    {
        return _configurationDataManager;
    }

    @Override
    public void updateModuleWithOriginalData(HardwareModule2 block)
    {
        super.updateModuleWithOriginalData(block);
        // The block must implement ConfigurationManagerHolder, or this cast throws. The same
        // manager reference is then shared with that block.
        setConfigurationManager(((ConfigurationManagerHolder) block).getConfigurationManager());
    }

    @Override
    public List<String> getHardwareModuleIOsForUserText()
    {
        return getInputsForHardware(false);
    }

    @Override
    public boolean isInput(byte highByte, byte lowByte)
    {
        boolean isInput;

        // The low byte is taken as unsigned 0–255 and split into nibbles. It counts as an input
        // when the lower nibble is under 8 and the upper nibble is over 12. For example, -48
        // becomes 208, which splits into 13 and 0, so it is an input; -40 becomes 216, which
        // splits into 13 and 8, so it is an output.
        if (highByte == (byte)240)
        {
            int iValue = lowByte;

            if (iValue < 0)
            {
                iValue = iValue + 256;
            }

            int lowerNibble = iValue % 16;
            int upperNibble = iValue / 16;

            if (upperNibble < 0)
            {
                upperNibble = upperNibble + 16;
            }

            if (lowerNibble < 0)
            {
                lowerNibble = lowerNibble + 16;
            }

            isInput = lowerNibble < 8 && upperNibble > 12;
        }
        else if (lowByte >= 0 && lowByte < 128)
        {
            isInput = true;
        }
        else
        {
           isInput = false;
        }
        return isInput;
    }
}
