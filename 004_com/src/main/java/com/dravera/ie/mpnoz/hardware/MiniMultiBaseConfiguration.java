/*
 * Swaps hardware module types according to the fieldbus comms module when the base module is of
 * type MM0_1P, MM0_2P or M_B0. On those bases, adding a type 64 module puts type 65 or 66 in its
 * place, chosen by the first fieldbus comms module. Removing a type 64 module re-adds type 1 or 2
 * at the same position and refreshes the location description translation key of the module at
 * FIELDBUS_COMMS_0. Both overrides read the equipment id and location description of the module at
 * the position before removing it, so the replacement keeps them. Other base types and other
 * module types go straight to the superclass.
 */
package com.dravera.ie.mpnoz.hardware;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;

public class MiniMultiBaseConfiguration extends ReconfigurableIoBaseModule {

    private static final long serialVersionUID = 7339103868151501194L;

    public MiniMultiBaseConfiguration(final ProgramTableManager layout){
        super (layout);
    }

    public MiniMultiBaseConfiguration(final ProgramTableManager layout,
                                final byte[]   uStatusBlockIndex,
                                final byte[]   uStatusBlockPosition,
                                final byte[]   outiIoIndex,
                                final byte[]   outiIoPosition,
                                final byte[][] wordTable,
                                final byte[]   softwareMarkerIndex,
                                final byte[]   softwareMarkerPosition,
                                final byte[]   hardwareTable,
                                final byte[]   dualMarkerTable,
                                final byte[]   LEDTable){
        super (layout,
                uStatusBlockIndex,
                uStatusBlockPosition,
                outiIoIndex,
                outiIoPosition,
                wordTable,
                softwareMarkerIndex,
                softwareMarkerPosition,
                hardwareTable,
                dualMarkerTable,
                LEDTable);

    }



    @Override
    public ProgramTableManager addHardwareModule (byte hardwareByte,
            final int version,
            final ModulePosition position,
            final String equipmentId,
            final String description){
        BaseModuleType baseModuleType = getTableManager().getBaseModuleVersionType();
        // Recomputed from the table manager on every call, so a change of base type takes effect
        // at once.
        boolean baseModuleFlag =  BaseModuleType.MM0_1P_BASE_TYPE == baseModuleType ||
            BaseModuleType.MM0_2P_BASE_TYPE == baseModuleType ||
            BaseModuleType.M_B0_BASE_TYPE == baseModuleType ? true : false;

        //Module type 64 is replaced by the type matching the fieldbus comms module
        if (baseModuleFlag && hardwareByte == 64){
            //get the fieldbus comms module
            HardwareModule2 fieldbusCommsModule = _listSupport.getFieldbusCommsModules().get(0);
            //get the type
            if (fieldbusCommsModule.getHardwareByte() == 2){
                // The first fieldbus comms module decides the type, so at least one must exist
                // when this branch runs. Fieldbus comms byte 2 turns the request into 66 and byte
                // 1 into 65; any other byte leaves 64 unchanged.
                hardwareByte = 66;
            }else if (fieldbusCommsModule.getHardwareByte() == 1){
                hardwareByte = 65;
            }
            // The caller's equipmentId and description are replaced by those of the module already
            // at the position, and the caller's version by the fieldbus comms module's version.
            // These values must be read before the removal below.
            HardwareModule2 mli = getHardwareModuleFromPosition(position);
            int fieldbusCommsModuleVersion = fieldbusCommsModule.getVersion();
            String fieldbusCommsModuleId = mli.getEquipmentId();
            String fieldbusCommsModuleDescription = mli.getLocationDescription();
            //remove the module currently at the position
            removeHardwareModuleAtPosition(position,(byte) 0,mli.getHardwareByte());
            // The removal above goes through this class's own override, so its type-64 branch
            // applies when the existing module's byte is 64.
            return super.addHardwareModule(hardwareByte, fieldbusCommsModuleVersion, position, fieldbusCommsModuleId, fieldbusCommsModuleDescription);
        }
       // Other base types, or any type other than 64, add the module as requested.
       return super.addHardwareModule(hardwareByte, version, position, equipmentId, description);
    }

    @Override
    public boolean removeHardwareModuleAtPosition (final ModulePosition position,
            final byte axis,
            final byte type){
        BaseModuleType baseModuleType = getTableManager().getBaseModuleVersionType();
        boolean baseModuleFlag =  BaseModuleType.MM0_1P_BASE_TYPE == baseModuleType ||
        BaseModuleType.MM0_2P_BASE_TYPE == baseModuleType ||
        BaseModuleType.M_B0_BASE_TYPE == baseModuleType ? true : false;
        // Mirrors addHardwareModule on the three base types. A type 64 module is replaced by type
        // 2 when the first fieldbus comms module has byte 66, by type 1 for byte 65, and by type 0
        // otherwise.
        if (baseModuleFlag && type == 64){
            HardwareModule2 fieldbusCommsModule = _listSupport.getFieldbusCommsModules().get(0);
            //get the type
            byte moduleId = 0;

            int fieldbusCommsModuleVersion = fieldbusCommsModule.getVersion();
            // The id and description are read before super removes the module, because the
            // re-added module needs them afterwards.
            HardwareModule2 mli = getHardwareModuleFromPosition(position);
            String fieldbusCommsModuleId = mli.getEquipmentId();
            String fieldbusCommsModuleDescription = mli.getLocationDescription();

            if (fieldbusCommsModule.getHardwareByte() == 66){
                moduleId = 2;
            }else if (fieldbusCommsModule.getHardwareByte() == 65){
                moduleId = 1;
            }
            // When the superclass removal fails, nothing is re-added and false is returned.
            if (super.removeHardwareModuleAtPosition (position, axis, type)){
                //Set the previous type
                addHardwareModule(moduleId,fieldbusCommsModuleVersion,position,fieldbusCommsModuleId,fieldbusCommsModuleDescription);
                //update location description
                String languageTag = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
                // The kept location description is looked up as an existing translation in the
                // active project language, with the "D" argument. The resulting key is set on the
                // module at FIELDBUS_COMMS_0, whichever position was just changed.
                String fieldbuscommsModuleLocationDescTransKey = LanguageDataManager.getInstance()
                .getTranslationKeyIfStringAlreadyExists(languageTag, fieldbusCommsModuleDescription, "D");
                HardwareModule2 fieldbusCommsMod23 = getHardwareModuleFromPosition(ModulePosition.FIELDBUS_COMMS_0);
                fieldbusCommsMod23.setLocDescTransKey(fieldbuscommsModuleLocationDescTransKey);
                return true;
            }
            return false;
        }
        return super.removeHardwareModuleAtPosition(position, axis, type);
    }

    @Override
    public String[] getFeaturesAffectedByRemove(
            ModulePosition relativePosition, byte hardwareID) {
        // An unknown hardware id gives an empty array instead of null.
        HardwareModule2 module = getHardwareModuleFromID(hardwareID);
        if(module != null){
            return module.getFeaturesAffectedByRemove(getTableManager(),relativePosition);
        }
        return ByteStreamUtils.EMPTY_STRINGS;
    }
    @Override
    public boolean containsMiniLinkModule(){
        // The base type is only consulted when exactly one link module exists.
        BaseModuleType baseModuleVersionType =
            getTableManager().getBaseModuleVersionType();

        if(isMiniMultiBaseModuleFamily()){
            // More than one link module always counts. A single one counts on every mini multi
            // base except MM0_2P, zero never counts, and outside the mini multi family the result
            // is false.
            int linkModulesCount = getNumLinkModules();
            if( linkModulesCount > 1){
                return true;
            } else if (linkModulesCount == 1) {
                if (BaseModuleType.MM0_2P_BASE_TYPE != baseModuleVersionType) {
                    return true;
                }
            }
        }
        return false;
    }

}
