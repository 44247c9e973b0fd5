/*
 * Models a fieldbus communications module that sits at byte 0 of the FIELDBUS_COMMS category and
 * takes its equipment ID and location description from its parent module. getModuleType asks the
 * hardware manager which base family is in use and picks the serial comms type. Location text
 * updates are translated or swapped to a new key, held to 32 characters, and written to whatever
 * module the manager returns for FIELDBUS_COMMS position 0. Methods that read _hwMgr need an
 * instance built with a manager, which getInstance does not pass.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.translation.ProjectLanguages;

/**
 * Fieldbus Comms module
 */
public class FieldbusCommsModule2 extends HardwareModuleBase {
    private static final long serialVersionUID = -2388666708496816559L;
    
    /**
     * Holds the shared instance that getInstance creates on its first call; it stays null until
     * then.
     */
    private static FieldbusCommsModule2 sFieldbusCommsModule = null;
    
    /**
     * Singleton access
     * 
     * @return the common instance of this {@link FieldbusCommsModule2}
     */
    public static EquipmentModule getInstance() {
        if (sFieldbusCommsModule == null) {
            // Created with a null hardware manager, so this shared instance has no manager to
            // reach through _hwMgr.
            sFieldbusCommsModule = new FieldbusCommsModule2(null);
        }
        return sFieldbusCommsModule;
    }

    /**
     * Constructor for the Fieldbus Comms module
     */
    public FieldbusCommsModule2(final HardwareConfigManager hwMgr) {
        _hwMgr = hwMgr;
        // Fixes this module at byte 0 of FIELDBUS_COMMS, the same position that the location text
        // methods below look up through the manager.
        setParentPositionWrapper(new ModulePosition((byte) 0, ModuleCategory.FIELDBUS_COMMS));
    }

    @Override
    public ModuleType getModuleType() {
        // MBX_COMMS_SERIAL when the manager reports the MBX base family, otherwise
        // MINI_COMMS_SERIAL.
        if (_hwMgr.is_mBXBaseModuleFamily()) {
            return ModuleType2.MBX_COMMS_SERIAL;
        }
        return ModuleType2.MINI_COMMS_SERIAL;
    }

    @Override
    public void setEquipmentId(final String equipmentId) {
        // Do nothing as we use the parent module's ID
    }

    @Override
    public String getEquipmentId() {
        // Reads the parent's ID on every call, so a change to the parent's ID shows up here
        // without a copy being kept.
        return getParentModule().getEquipmentId();
    }

    @Override
    public int getTotalEquipmentIdBytesLengthForDownload() {
        final HardwareModule2 equipParent = getParentModule();
        final String eqID = equipParent.getEquipmentId();
        // A parent still on its default ID adds nothing to the download; otherwise the size is
        // chars times bytes per char, e.g. a 6-character ID at 2 bytes per char gives 12.
        if (eqID.equals(equipParent.getDefaultHardwareEquipmentId())) {
            return 0;
        }
        return eqID.length() * _hwMgr.getTableManager().getTextConverter().getNumBytesPerChar();
    }

    @Override
    public String getLocationDescription() {
        return getParentModule().getLocationDescription();
    }

    @Override
    public void updateTextDataWithNewActiveLanguage(final String newLangCode, final String unused4FB) {
        final ProjectLanguages projectLangMgr = _hwMgr.getTableManager().getLanguageManager();
        final String uniqueID = getLocDescTransKey();
        // Looks up this module's location key in the new language before the language manager
        // adjusts the text against the 32-character limit.
        String rv = translationManager.getTextStringForUniqueIdAndLanguage(uniqueID, newLangCode);
        final int maxTextLength = 32;

        rv = projectLangMgr.manipulateStringIfNeeded(rv, maxTextLength, newLangCode,
                                                     uniqueID, translationManager, "D");

        final ModulePosition position = new ModulePosition((byte) 0, ModuleCategory.FIELDBUS_COMMS);
        // Writes through the manager's module at FIELDBUS_COMMS position 0 rather than calling
        // this object's setter directly.
        _hwMgr.getHardwareModuleFromPosition(position).setLocationDescription(rv, false);
    }
    
    @Override
    public void updateLocationDesc(final String existingKey,
                                   final String newKey,
                                   final String defaultVersion,
                                   final String textString) {
        final String ld = getLocDescTransKey();
        // Only acts when the caller's old key is this module's key; if the default text fits in 32
        // characters the key and text switch and the new key's use count rises, else the old key
        // keeps an extra use, e.g. a 40-character default goes to the else branch.
        if (existingKey.equals(ld)) {
            final int maxLen = 32;
            if (maxLen >= defaultVersion.length()) {
                setLocDescTransKey(newKey);

                final ModulePosition position = new ModulePosition((byte) 0, ModuleCategory.FIELDBUS_COMMS);
                _hwMgr.getHardwareModuleFromPosition(position).setLocationDescription(defaultVersion, false);

                translationManager.incrementNoOfTimesStringIsUsed(newKey, false);
            } else {
                translationManager.incrementNoOfTimesStringIsUsed(existingKey, false);
            }
        }
    }
    
    @Override
    public String getVersionString() {
        // getVersion here always returns 1, so this returns "v1.0"; any other version yields the
        // fallback text.
        if (getVersion() == 1) {
            return "v1.0";
        }
        return "Invalid module version";
    }

    @Override
    public int getVersion() {
        return 1;
    }
    
    @Override
    public byte getUniqueType() {
        return 22;
    }

    @Override
    public byte getHardwareByte() {
        return 1;
    }
}
