/*
 * Describes the hardware layout when the base module type is in the mB family, and falls back to
 * the inherited behaviour for every other base type by checking is_mBXBaseModuleFamily() in each
 * overridden method. On save, getBytestream() splits the module list into three byte arrays. The
 * returned non-LHS array holds the fieldbus byte and then the base module byte, while the LHS and
 * RHS arrays are pushed into the ProgramTableManager. On load, populateHardwareByteStream() reads
 * the same three sources back through a HardwareModuleFactory in the order fieldbus, base, LHS,
 * RHS, so module positions are handed out in that order. Static helpers classify RHS hardware
 * bytes and shift IO indexes between the UI and hardware models.
 */
package com.dravera.ie.mpnoz.hardware;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.hardware.module.ConfigurationManagerHolder;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleFactory;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;

import java.util.Arrays;

public class MBXHardwareConfiguration extends MiniBaseWithFieldbus {

    private static final long serialVersionUID = -5463289747773673689L;

    /**
     * Offset between UI and hardware RHS IO indexes; toRHSModuleIndex adds it and
     * fromRHSModuleIndex subtracts it.
     */
    public static final int MAX_NUM_IOS_PER_RHS_MODULE_SLOT = 32;

    /**
     * Derived from the first two header bytes of InputModuleConfiguration, combined into one
     * unsigned 16-bit value, so it follows any change to that header.
     */
    public static final int MBX_RHS_MODULE_CONFIG_DATA_LENGTH = ByteStreamUtils.bytesToUnsignedShort(InputModuleConfiguration.HEADER_BYTES[0], InputModuleConfiguration.HEADER_BYTES[1]);

    public MBXHardwareConfiguration(ProgramTableManager programTableManager) {
        super(programTableManager);
    }

    public MBXHardwareConfiguration(ProgramTableManager programTableManager, byte[] l4ModuleBS,
            byte[] ioUserTextBS, byte[] testPulseBS, byte[] hwRevInfoBS, byte[][] hwRevInfoIndexesBS,
            byte[] ioIDSymbolTableBS, byte[] crosstalkT1BS, byte[] crosstalkDTBS, byte[] velocityBS,
            byte[] eccBS, byte[] velocityT0BS, byte[] ioDelaysBS, byte[] dynamicVariablesBS,
            byte[] errorStackSymbolicBS) {
        super(programTableManager, l4ModuleBS, ioUserTextBS, testPulseBS, hwRevInfoBS, hwRevInfoIndexesBS, ioIDSymbolTableBS,
                crosstalkT1BS, crosstalkDTBS, velocityBS, eccBS, velocityT0BS, ioDelaysBS, dynamicVariablesBS, errorStackSymbolicBS);
        // For mB family bases, the fieldbus config built by the superclass gets its IO count set
        // to 128. Other base types keep whatever the superclass set, and a missing fieldbus config
        // is skipped.
        if (is_mBXBaseModuleFamily()) {
            FieldbusConfiguration fieldbusConfig = (FieldbusConfiguration) getConfigDataForModuleAtPos(ModulePosition.FIELDBUS_COMMS_0);
            if (fieldbusConfig != null) {
                fieldbusConfig.setNumberOfIOs(128);
            }
        }
    }

    @Override
    public BaseModuleConfiguration createBaseModuleConfigurationDataManager(byte[] dynamicVariablesBS) {
        return new MbxModuleConfiguration(this, dynamicVariablesBS);
    }

    @Override
    public FieldbusConfiguration createFieldbusConfigurationDataManager(HardwareConfigManager modulesManager, byte[] fieldbusModuleBSbyte, byte[] ioTextFieldbusBS) {
        // The mB family gets the extended fieldbus config and all other bases get the basic one;
        // both read the module stream from offset 0.
        if(is_mBXBaseModuleFamily()) {
            return new ExtendedFieldbusConfig(modulesManager, fieldbusModuleBSbyte, 0, ioTextFieldbusBS);
        }
        return new BasicFieldbusConfig(modulesManager, fieldbusModuleBSbyte, 0, ioTextFieldbusBS);
    }

    /**
     * Returns the RHS stream stored in the table manager, which getBytestream() writes and
     * populateHardwareByteStream() reads.
     */
    public byte[] get_mBX_RHS_HardwareByteStream() {
        return getTableManager().get_mBX_RHSHardwareIdBS();
    }

    @Override
    public byte[] getBytestream() {
        // All three arrays are built from the current module lists before either table manager
        // setter runs. The LHS and RHS bytes leave this method only through those setters, while
        // the caller receives just the fieldbus and base bytes.
        if(is_mBXBaseModuleFamily()) {
            byte[] nonLhsHardwareBytes = getNonLHSBytestream();
            byte[] lhsHardwareBytes = getLHSBytes();
            byte[] mBXrhsHardwareBytes = getRightHandSideBytestreamOnly();
            getTableManager().setLHSHardwareBytes(lhsHardwareBytes);
            getTableManager().set_mBX_RHSHardwareIDs(mBXrhsHardwareBytes);
            return nonLhsHardwareBytes;
        } else {
            return super.getBytestream();
        }
    }

    /**
     * Builds one byte per RHS module in list order, followed by a 0xFF end marker. For example,
     * two modules with bytes 0x20 and 0x21 give {0x20, 0x21, 0xFF}, and no modules give just
     * {0xFF}; populateHardwareByteStream skips that last byte on read.
     */
    private byte[] getRightHandSideBytestreamOnly() {
        byte[] mBXrhsHardwareBytes;
        int rhsHardwareByteLength = getRightHandSideModules().size() + 1;
        mBXrhsHardwareBytes = new byte[rhsHardwareByteLength];
        int i = 0;
        // With no RHS modules the array has length 1, and only the end marker is written below.
        if(rhsHardwareByteLength>1) {
            for (HardwareModule2 m :  getRightHandSideModules())  {
                mBXrhsHardwareBytes[i] = m.getHardwareByte();
                i++;
            }
        }
        mBXrhsHardwareBytes[rhsHardwareByteLength-1] = (byte) 0xFF;
        return mBXrhsHardwareBytes;
    }

    /**
     * Fixed-size array padded with 0xFF. Index 0 holds the first fieldbus comms module and index 1
     * holds the base module, each left at 0xFF when absent; any further slots stay 0xFF. The
     * maximum non-LHS count must be at least 2 for both writes to fit.
     */
    private byte[] getNonLHSBytestream() {
        byte[] nonLhsHardWareBytes = new byte[getMaxNumberOfNonLHSModulesAllowed()];
        Arrays.fill(nonLhsHardWareBytes, (byte) 0xFF);

        int i = 0;
        if( ! getFieldbusCommsModules().isEmpty() ) {
            nonLhsHardWareBytes[i] = getFieldbusCommsModules().get(0).getHardwareByte();
        }
        // Advanced even without a fieldbus module, so the base module's byte sits at index 1
        // whether or not a fieldbus module exists.
        i++;
        if (getBaseModule() != null) nonLhsHardWareBytes[i] = getBaseModule().getHardwareByte();
        return nonLhsHardWareBytes;
    }

    /**
     * Writes the LHS bytes in list order, padded with 0xFF up to the table manager's LHS maximum.
     * For example, a maximum of 4 with two modules gives {a, b, 0xFF, 0xFF}. The LHS module count
     * must not exceed that maximum.
     */
    private byte[] getLHSBytes() {
        byte[] lhsHardWareBytes = new byte[getTableManager().getMaxNumberOfLHSModulesAllowed()];
        Arrays.fill(lhsHardWareBytes, (byte) 0xFF);
        int i = 0;
        for (HardwareModule2 module: getLeftHandSideModules() ){
            lhsHardWareBytes[i] = module.getHardwareByte();
            i++;
        }
        return lhsHardWareBytes;
    }

    @Override
    void populateHardwareByteStream(byte[] mnBaseModuleBytestream, boolean mnbaseToBeListedAfterMBX) {
        if (is_mBXBaseModuleFamily()) {
            HardwareModuleFactory factory = new HardwareModuleFactory();

            // Only byte 0 of the given stream is used, as the fieldbus module ID, and it is always
            // created with version 1.
            HardwareModule2 fieldbusModule = factory.getHardwareModuleFromIDAndVersion(this, mnBaseModuleBytestream[0], 1,
                    getNextPositionForModule(ModuleCategory.FIELDBUS_COMMS));
            _listSupport.addHardwareModule(fieldbusModule);


            // The base module is created from ID 0 and the configured base version only when the
            // flag is set. Positions are taken in call order, so moving this block changes the
            // positions assigned to later modules.
            if(mnbaseToBeListedAfterMBX) {
                HardwareModule2 mBModule = factory.getHardwareModuleFromIDAndVersion(this,(byte) 0,
                        getBaseModuleVersionAsInt(), getNextPositionForModule(ModuleCategory.BASE_MODULE));
                _listSupport.addHardwareModule(mBModule);
            }


            byte[] lhsHardWareBytes = getLHSHardwareByteStream();
            // Every byte of the LHS stream, including 0xFF padding, goes to the factory. A null
            // result gets no manager but is still handed to addHardwareModule.
            for (byte h : lhsHardWareBytes) {
                HardwareModule2 lhsModule = factory.getHardwareModuleFromIDAndVersion(this, h, 1,
                        getNextPositionForModule(ModuleCategory.LEFT_HAND_SIDE));
                if (lhsModule != null) lhsModule.setHardwareModuleManager(this);
                _listSupport.addHardwareModule(lhsModule);
            }

            byte[] mBXrhsHardWareBytes = get_mBX_RHS_HardwareByteStream();
            // Stops one short of the end to skip the trailing 0xFF marker written by
            // getRightHandSideBytestreamOnly.
            for (int i = 0; i < mBXrhsHardWareBytes.length - 1; i++) {
                HardwareModule2 rhsModule = factory.getHardwareModuleFromIDAndVersion(this, mBXrhsHardWareBytes[i], 1,
                        getNextPositionForModule(ModuleCategory.RIGHT_HAND_SIDE));
                if (rhsModule != null) rhsModule.setHardwareModuleManager(this);
                _listSupport.addHardwareModule(rhsModule);
            }
        }
        else {
            super.populateHardwareByteStream(mnBaseModuleBytestream, mnbaseToBeListedAfterMBX);
        }
    }

    @Override
    public boolean is_mBXBaseModuleFamily() {
        // True when the table manager's base type is one of the types in getMbBaseTypes().
        BaseModuleType baseModuleVersionType = getTableManager().getBaseModuleVersionType();
        return BaseModuleType.getMbBaseTypes().contains(baseModuleVersionType);
    }

    @Override
    public boolean is_mB0BaseModuleFamily() {
        BaseModuleType baseModuleVersionType = getTableManager().getBaseModuleVersionType();
        return BaseModuleType.M_B0_BASE_TYPE == baseModuleVersionType;
    }

    public static boolean isRHSModuleByte(byte hardwareByte, HardwareConfigManager manager) {
        return isStandardRHSModuleByte(hardwareByte, manager)
                || isExtendedRHSModuleByte(hardwareByte, manager);
    }

    /**
     * Standard RHS IDs start at 0x20 and run for as many values as RHS modules are allowed; for
     * example, a maximum of 6 accepts 0x20 to 0x25.
     */
    public static boolean isStandardRHSModuleByte(byte hardwareByte, HardwareConfigManager manager) {
        byte RHSModuleID_standard_begin = 0x20;
        byte RHSModuleID_standard_end = (byte) (RHSModuleID_standard_begin + manager.getMaxNumberOfRHSModulesAllowed() - 1);

        return hardwareByte >= RHSModuleID_standard_begin  && hardwareByte <= RHSModuleID_standard_end;
    }

    public static boolean isExtendedRHSModuleByte(byte hardwareByte, HardwareConfigManager manager) {
        // Java bytes are signed, so 0x90 is -112 and the comparison runs on signed values. With a
        // maximum of 6 the accepted range is -112 to -107, that is 0x90 to 0x95.
        byte RHSModuleID_extended_begin = (byte) 0x90;
        byte RHSModuleID_extended_end = (byte) (RHSModuleID_extended_begin + manager.getMaxNumberOfRHSModulesAllowed() - 1);

        return hardwareByte >= RHSModuleID_extended_begin  && hardwareByte <= RHSModuleID_extended_end;
    }

    @Override
    public void setFieldbusInputIndex(byte inputSet, byte index, byte fieldbusIndex) {
        // For the mB family the link is stored in the fieldbus config's map, with the arguments
        // passed in the order inputSet, index, fieldbusIndex. Without a fieldbus config the call
        // does nothing.
        if(is_mBXBaseModuleFamily()) {
            FieldbusConfiguration fieldbusConfigDataManager = getFieldbusConfigurationDataManager();
            if(fieldbusConfigDataManager != null) {
                fieldbusConfigDataManager.addConnectionToFieldbusOutputsMap(inputSet, index, fieldbusIndex);
            }
        } else {
            super.setFieldbusInputIndex(inputSet, index, fieldbusIndex);
        }
    }

    @Override
    public void setFieldbusOutputIndex(byte fieldbusIndex, byte outputSet, byte index) {
        // Uses the same map call as setFieldbusInputIndex, here with the fieldbus index passed
        // first; with no fieldbus config nothing is stored.
        if(is_mBXBaseModuleFamily()) {
            FieldbusConfiguration fieldbusConfigDataManager = getFieldbusConfigurationDataManager();
            if(fieldbusConfigDataManager != null) {
                fieldbusConfigDataManager.addConnectionToFieldbusOutputsMap(fieldbusIndex, outputSet, index);
            }
        } else {
            super.setFieldbusOutputIndex(fieldbusIndex, outputSet, index);
        }
    }

    @Override
    public void resetFieldbusFlagValue(byte block, byte pos, byte impulse) {
        // For the mB family, the output connection at block and pos is removed from every fieldbus
        // comms module that has a configuration manager; impulse is used only on the superclass
        // path. Each such module must implement ConfigurationManagerHolder, or the cast throws
        // ClassCastException.
        if(is_mBXBaseModuleFamily()) {
            for (HardwareModule2 module : getFieldbusCommsModules()) {
                if (((ConfigurationManagerHolder) module).getConfigurationManager() != null) {
                    ((ConfigurationManagerHolder) module).getConfigurationManager().removeOutputConnection(block, pos);
                }
            }
        } else {
            super.resetFieldbusFlagValue(block, pos, impulse);
        }
    }

    /**
     * Converts an index in the UI model to an RHS module index in the hardware model by adding
     * a constant offset of 32.
     *
     * @param index index in the UI model
     * @return RHS module index in the hardware model
     */
    public static byte toRHSModuleIndex(byte index) {
        // For example, UI index 3 gives 35. The byte cast wraps sums above 127, so 96 gives -128.
        return (byte) (MAX_NUM_IOS_PER_RHS_MODULE_SLOT + index);
    }

    /**
     * Converts an RHS module index in the hardware model to the UI model by subtracting
     * a constant offset of 32. The empty IO marker is mapped to 1.
     *
     * @param index index in the hardware model
     * @return RHS module index in the UI model
     */
    public static byte fromRHSModuleIndex(byte index) {
        // Checked before subtracting so the empty marker is not turned into an offset value; any
        // other value is shifted, for example 35 gives 3.
        if (index == ProgramTableManager.ioEmptyMarker ) {
            return 1;
        } else {
            return (byte) (index - MAX_NUM_IOS_PER_RHS_MODULE_SLOT);
        }
    }

}
