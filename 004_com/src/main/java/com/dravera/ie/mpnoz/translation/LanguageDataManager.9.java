package com.dravera.ie.mpnoz.translation;

import com.dravera.ie.mpnoz.common.languages.LanguageUtilities;
import com.dravera.ie.mpnoz.gui.exportimport.project.HardwareModule;
import com.dravera.ie.mpnoz.gui.exportimport.project.Io;
import com.dravera.ie.mpnoz.gui.exportimport.project.LanguageEntries;
import com.dravera.ie.mpnoz.gui.exportimport.project.LanguageEntry;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleInfo;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.middleware.diagnostics.model.types.DiagnosticBaseType;
import com.dravera.ie.mpnoz.middleware.diagnostics.model.types.DiagnosticTypeInstance;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryFactory;
import com.dravera.ie.mpnoz.middleware.diagnostics.model.safety.DiagnosticAction;
import com.dravera.ie.mpnoz.middleware.action.Diagnostic;
import com.dravera.ie.mpnoz.middleware.action.DiagnosticError;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.ActionList;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.BaseType;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.Event;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.MpnozProjectLangSave;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.SaveTextEntry;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Translation-key handling for imported hardware I/O, module location descriptions
// and diagnostic texts.
public class LanguageDataManager {

    public boolean storeImportedAssignmentListTranslationStrings(Io io, String tableKey, HardwareConfigManager hardwareConfigManager) {
        String ioString = io.getIo_name();
        String equipmentId = io.getIo_equipId();
        String locationString = io.getIo_locationDescription();

        Map<String, String> equipmentIdMap = new HashMap<>();
        String equipmentIdKey = getTranslationKeyIfStringAlreadyExists(tableKey, equipmentId, "C");
        // The import's default text is stored under tableKey. A language entry using the same code
        // as tableKey would overwrite it.
        equipmentIdMap.put(tableKey, equipmentId);

        Map<String, String> locationDescriptionMap = new HashMap<>();
        String locationDescription = "D";
        // The "D" passed to the lookup matches the one passed to addMapToTranslationTable below.
        String locationTranslationKey = getTranslationKeyIfStringAlreadyExists(tableKey, locationString, locationDescription);
        locationDescriptionMap.put(tableKey, locationString);

        LanguageEntries languageEntries = io.getLanguageEntries();
        if (languageEntries != null) {
            for (LanguageEntry langEntry : languageEntries.getLanguageEntry()) {
                String localeId = langEntry.getLanguage();
                String equipmentId_language = langEntry.getEquipId();
                String locationStr_language = langEntry.getLocationDescription();
                LanguageUtilities langUtils = LanguageUtilities.getInstance();
                String localeIdStr = localeId;
                // Entries with an unrecognised locale are dropped without notice.
                if (langUtils.isLanguageLocaleValid(localeIdStr)) {
                    equipmentIdMap.put(localeId, equipmentId_language);
                    locationDescriptionMap.put(localeId, locationStr_language);
                }

            }

        }

        //  Does Io string ref. hardware module from assignment list still exist?
        HardwareModuleInfo hwModuleInfo = hardwareConfigManager.getModuleFromIOString(ioString);
        // If the module referenced by the I/O string no longer exists, the translation table is
        // left untouched and no keys are set. The method still returns true.
        if (hwModuleInfo != null) {

            String ioPartString = hardwareConfigManager.getIOPartFromIOName(ioString);
            // "-1" means no existing key holds this equipment ID, so a new "C" key is created.
            // Otherwise the existing key is updated with this import's texts.
            if (equipmentIdKey.equals("-1")) {
                equipmentIdKey = addMapToTranslationTable(equipmentIdMap, "C");
            } else {
                updateTranslationTableWithMap(equipmentIdKey, equipmentIdMap);
            }
            hwModuleInfo.setIOEquipmentIdTransKey(ioPartString, equipmentIdKey);

            // Same "-1" rule as above, but for the location description, which uses "D" keys.
            if (locationTranslationKey.equals("-1")) {
                locationTranslationKey = addMapToTranslationTable(locationDescriptionMap, "D");
            } else {
                updateTranslationTableWithMap(locationTranslationKey, locationDescriptionMap);
            }
            hwModuleInfo.setIOLocDescTransKey(ioPartString, locationTranslationKey);
        }
        return true;
    }

    public boolean storeImportAssignmentListHardwareLocationDescTranslations(HardwareModule[] importedHardware, String tableKey, ProgramTableManager tableManager) {
        for (HardwareModule importModule : importedHardware) {
            String locationIDStr = importModule.getLocationDescription();
            Map<String, String> locationDescriptionMap = new HashMap<>();
            String locationDescription = "D";
            String locationTranslationKey = getTranslationKeyIfStringAlreadyExists(tableKey, locationIDStr, locationDescription);
            locationDescriptionMap.put(tableKey, locationIDStr);

            LanguageEntries languageEntries = importModule.getLanguageEntries();
            if (languageEntries != null) {
                for (LanguageEntry langEntry : languageEntries.getLanguageEntry()) {
                    String localeId = langEntry.getLanguage();
                    String locationDesc_language = langEntry.getLocationDescription();
                    LanguageUtilities langUtils = LanguageUtilities.getInstance();
                    String localeIdStr = localeId;
                    if (langUtils.isLanguageLocaleValid(localeIdStr)) {
                        locationDescriptionMap.put(localeId, locationDesc_language);
                    }

                }

                if (locationTranslationKey.equals("-1")) {
                    locationTranslationKey = addMapToTranslationTable(locationDescriptionMap, locationDescription);
                } else {
                    updateTranslationTableWithMap(locationTranslationKey, locationDescriptionMap);
                }

                // The table is updated even when no module has this equipment ID. In that case the
                // key is just not attached.
                HardwareModuleInfo mmModule = tableManager.getModuleFromEquipmentId(importModule.getEquipId());
                if (mmModule != null) {
                    mmModule.setLocDescTransKey(locationTranslationKey);
                }
            }
        }
        return true;
    }

    /**
     * Throws on an empty string, because there is no character at index 0.
     */
    public static String firstCharacter(String str) {
        return str.substring(0, 1);
    }

    /**
     * A match needs both the type string and the diagnostic ID to be equal. The first match wins,
     * and a null list gives null.
     */
    public BaseType getBaseTypeInProjLangSaveData(BaseType[] baseTypesList, String baseTypeString, int wantedDiagnosticId) {
        if (baseTypesList == null) {
            return null;
        }
        for (BaseType baseType_xml : baseTypesList) {
            int diagnostic_id = baseType_xml.getDiagnosticId();
            if (!baseTypeString.equals(baseType_xml.getType()) || diagnostic_id != wantedDiagnosticId) continue;
            return baseType_xml;
        }
        return null;
    }

    /**
     * An event matches when its number equals the diagnostic mask. Returns null if none does.
     */
    private Event getEventFromProjLangSaveBaseType(Event[] events, short mask) {
        for (Event event : events) {
            if (event.getNumber() != mask) continue;
            return event;
        }
        return null;
    }

    /**
     * A null save file means there is nothing to apply, and the method reports success.
     */
    public boolean populateDiagnosticDataWithTransationKeysForParsing(MpnozProjectLangSave langProjectData, String oppositeLocaleCode, String projFileLocaleCode, BlockWorkspace blockWorkspace) {
        if (langProjectData == null) {
            return true;
        }
        // The upload flag is read once, so every text seeded in this call uses the same source
        // locale.
        boolean lastUploadFlag = isProjectUploadFlagOn();
        List<DiagnosticBaseType> baseTypeListRegistry = DiagnosticRegistryFactory.newRegistry().getBaseTypeList();
        BaseType[] savedProjectData = langProjectData.getBaseTypes().getBaseType();
        BaseType baseType_xml = null;
        // Device-name and equipment-ID limits come from the table manager. Error and action texts
        // are limited to 256 characters, location descriptions to 32.
        int diagnosticDeviceNameMaxSize = blockWorkspace.getTableManager().getMaxDiagnosticDeviceNameSize();
        int diagnosticEquipmentIdMaxSize = blockWorkspace.getTableManager().getMaxDiagnosticEquipmentIDSize();
        for (DiagnosticBaseType baseType : baseTypeListRegistry) {
            for (DiagnosticTypeInstance diagInst : baseType.getBaseDiagnosticTypeInstanceList()) {
                // Only non-default diagnostics carry translation keys from the save file.
                if (!diagInst.isNonDefaultDiagnostic()) continue;
                // The byte ID is widened to int when it is compared with the saved diagnostic ID.
                byte wantedDiagnosticId = diagInst.getDiagnosticId();
                baseType_xml = this.getBaseTypeInProjLangSaveData(savedProjectData, baseType.getBaseTypeString(), wantedDiagnosticId);
                if (baseType_xml == null) continue;
                String key = baseType_xml.getSaveTextEntry().getId();
                diagInst.setDiagnosticNameTranslationKey(key);
                // Diagnostic names are limited to 54 characters.
                this.setTranslationKeyMaxLimit(key, 54);
                for (Diagnostic diag : diagInst.getNonDefaultSafetyDiagnostics()) {
                    Diagnostic defaultDiagnostic = null;
                    DiagnosticError diagError = diag.getError();
                    short diagnosticMask = diag.getMask();
                    // DIAG_PT types never get a default diagnostic, so the default-text seeding
                    // below is skipped for them.
                    if (!diagInst.getBaseTypeString().equals("DIAG_PT")) {
                        defaultDiagnostic = diagInst.getDefaultDiagnosticForMask(diagnosticMask);
                    }
                    Event event = this.getEventFromProjLangSaveBaseType(baseType_xml.getEventList().getEvent(), diagnosticMask);
                    // A diagnostic whose mask has no saved event keeps its current keys.
                    if (event == null) continue;
                    // The saved entries are positional: 0 is the error text, 1 the device name, 2
                    // the equipment ID and 3 the location description. The array must hold at
                    // least four entries.
                    SaveTextEntry[] saveTextEntries = event.getSaveTextEntry();
                    diagError.setErrorTextTranslationKey(saveTextEntries[0].getId());
                    this.setTranslationKeyMaxLimit(saveTextEntries[0].getId(), 256);
                    diagError.setDeviceNameTranslationKey(saveTextEntries[1].getId());
                    this.setTranslationKeyMaxLimit(saveTextEntries[1].getId(), diagnosticDeviceNameMaxSize);
                    diagError.setEquipmentIdTranslationKey(saveTextEntries[2].getId());
                    this.setTranslationKeyMaxLimit(saveTextEntries[2].getId(), diagnosticEquipmentIdMaxSize);
                    diagError.setLocationDescTranslationKey(saveTextEntries[3].getId());
                    this.setTranslationKeyMaxLimit(saveTextEntries[3].getId(), 32);
                    // Only when a default diagnostic exists and this error has no texts of its own
                    // is its error text seeded from the default. After the last upload, the text
                    // comes from the opposite locale; otherwise it comes from "en".
                    if (!(defaultDiagnostic == null || diagError.getErrorTexts().size() != 0)) {
                        String updatingTableKey;
                        if (lastUploadFlag) {
                            updatingTableKey = defaultDiagnostic.getError().getErrorText(oppositeLocaleCode);
                            // updateTranslationTable may return a different key, so that key
                            // replaces the one taken from the saved entry, and its limit is set
                            // again.
                            updatingTableKey = this.updateTranslationTable(projFileLocaleCode, updatingTableKey, diagError.getErrorTextTranslationKey(), "B");
                            diagError.setErrorTextTranslationKey(updatingTableKey);
                            this.setTranslationKeyMaxLimit(updatingTableKey, 256);
                        } else {
                            updatingTableKey = defaultDiagnostic.getError().getErrorText("EN".toLowerCase());
                            updatingTableKey = this.updateTranslationTable(projFileLocaleCode, updatingTableKey, diagError.getErrorTextTranslationKey(), "B");
                            diagError.setErrorTextTranslationKey(updatingTableKey);
                            this.setTranslationKeyMaxLimit(updatingTableKey, 256);
                        }
                    }
                    ActionList baseTypeActionList = event.getActionList();
                    List<DiagnosticAction> diagnosticActions = diag.getActions();
                    int numDiagActions = diagnosticActions.size();
                    // Actions are matched to saved actions by index. The saved action list must
                    // have at least as many entries as the diagnostic has actions.
                    for (int actionId = 0; actionId < numDiagActions; ++actionId) {
                        String updatingTableKey;
                        DiagnosticAction action = diagnosticActions.get(actionId);
                        SaveTextEntry[] baseProjectSaveTextEntries = baseTypeActionList.getAction(actionId).getSaveTextEntry();
                        action.setActionTextTranslationKey(baseProjectSaveTextEntries[0].getId());
                        this.setTranslationKeyMaxLimit(baseProjectSaveTextEntries[0].getId(), 256);
                        action.setDeviceNameTranslationKey(baseProjectSaveTextEntries[1].getId());
                        this.setTranslationKeyMaxLimit(baseProjectSaveTextEntries[1].getId(), diagnosticDeviceNameMaxSize);
                        action.setEquipmentIdTranslationKey(baseProjectSaveTextEntries[2].getId());
                        this.setTranslationKeyMaxLimit(baseProjectSaveTextEntries[2].getId(), diagnosticEquipmentIdMaxSize);
                        action.setLocationDescTranslationKey(baseProjectSaveTextEntries[3].getId());
                        this.setTranslationKeyMaxLimit(baseProjectSaveTextEntries[3].getId(), 32);
                        if (defaultDiagnostic == null || action.getTexts().size() != 0) continue;
                        List<DiagnosticAction> default_diag_actions = defaultDiagnostic.getActions();
                        // The default diagnostic may have fewer actions than this one. Actions
                        // past its end, or at null slots, keep the saved key.
                        if (default_diag_actions == null || actionId >= default_diag_actions.size() || default_diag_actions.get(actionId) == null) continue;
                        if (lastUploadFlag) {
                            updatingTableKey = default_diag_actions.get(actionId).getText(oppositeLocaleCode);
                            updatingTableKey = this.updateTranslationTable(projFileLocaleCode, updatingTableKey, action.getActionTextTranslationKey(), "B");
                            action.setActionTextTranslationKey(updatingTableKey);
                            this.setTranslationKeyMaxLimit(updatingTableKey, 256);
                            continue;
                        }
                        updatingTableKey = default_diag_actions.get(actionId).getText("EN".toLowerCase());
                        updatingTableKey = this.updateTranslationTable(projFileLocaleCode, updatingTableKey, action.getActionTextTranslationKey(), "B");
                        action.setActionTextTranslationKey(updatingTableKey);
                        this.setTranslationKeyMaxLimit(updatingTableKey, 256);
                    }
                }
            }
        }
        return true;
    }

}
