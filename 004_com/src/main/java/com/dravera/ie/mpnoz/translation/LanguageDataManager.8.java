package com.dravera.ie.mpnoz.translation;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.common.languages.LanguageUtilities;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.blocks.AnalogBlock;
import com.dravera.ie.mpnoz.blocks.AbstractLabelBlock;
import com.dravera.ie.mpnoz.blocks.ConnectionPoint;
import com.dravera.ie.mpnoz.project.DeviceProgramTable;
import com.dravera.ie.mpnoz.blocks.DpConnectorManager;
import com.dravera.ie.mpnoz.blocks.DiagnosticPointBlockImpl;
import com.dravera.ie.mpnoz.editor.program.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.DiagnosticPointTable;
import com.dravera.ie.mpnoz.blocks.MacroDefinition;
import com.dravera.ie.mpnoz.blocks.Page;
import com.dravera.ie.mpnoz.editor.program.blocks.SpeedMonitorBlock;
import com.dravera.ie.mpnoz.blocks.UserMessage;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.comment.ProjectDataAccess;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleInfo;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.middleware.device.program.management.DeviceProgramManager;
import com.dravera.ie.mpnoz.model.notes.NoteModel;
import com.dravera.ie.mpnoz.model.language2.ProjectLangSaveHandler;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.AnalogBlockEntry;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.AnalogBlocks;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.Annotation;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.Annotations;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.BlockEntry;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.Blocks;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.DeviceProgram;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.DevicePrograms;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.DeviceTexts;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.DiagnosticPointBlock;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.DiagnosticPoints;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.GenericBlocks;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.Hardware;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.HwIoEntry;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.IOs;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.Language;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.MacroDefinitionEntry;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.MacroDefinitions;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.MpnozProjectLangSave;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.PageElement;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.Pages;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.Project;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.ProjectTexts;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.SaveTextEntry;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.SpeedMonitorBlockEntry;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.SpeedMonitorBlocks;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.UserMessageEntry;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.UserMessages;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

// Restores translation keys and translated texts into the project, its blocks, device programs and notes.
public class LanguageDataManager {
    Set<String> _languageSet;
    private boolean _isEquipmentIdTranslationEnabled;
    /**
     * Read by both populate methods. When it is null, they return false and change nothing.
     */
    MpnozProjectLangSave _blockAndProjectTranslationKeysBackUpData;

    /**
     * Builds a new snapshot from the current project state and does not touch the stored backup.
     */
    public MpnozProjectLangSave getAllCurrentProjectDataTranslationKeys(ProgramTableManager tableManager) {
        ProjectLangSaveHandler projectLangSaveHandler = new ProjectLangSaveHandler(false);
        return projectLangSaveHandler.getAllCurrentProjectDataTranslationKeys(tableManager);
    }

    /**
     * A null save is ignored and any earlier backup is kept. The setter below stores null as
     * given.
     */
    public void setCurrentProjectDataTranslationKeys(MpnozProjectLangSave translationKeysSave) {
        if (translationKeysSave == null) {
            return;
        }
        setCurrentBlockAndProjectDataTranslationKeys(translationKeysSave);
    }

    public void setEnableEquipmentIdTranslation(boolean isEquipmentIdTranslationEnabled) {
        this._isEquipmentIdTranslationEnabled = isEquipmentIdTranslationEnabled;
    }

    public boolean isEquipmentIdTranslationEnabled() {
        return this._isEquipmentIdTranslationEnabled;
    }

    public void setCurrentBlockAndProjectDataTranslationKeys(MpnozProjectLangSave translationKeysSave) {
        this._blockAndProjectTranslationKeysBackUpData = translationKeysSave;
    }

    public MpnozProjectLangSave getCurrentBlockDataTranslationKeys() {
        return this._blockAndProjectTranslationKeysBackUpData;
    }

    /**
     * Restores keys, and optionally translated texts, for one device program from the stored
     * backup. The block manager's table manager must be a DeviceProgramTable, or the casts below
     * fail. Returns false only when no backup has been stored.
     */
    public boolean populateDeviceProgramDataWithTranslationKeys(BlockManager pBlockManager, String languageTag, boolean isTranslatedText) {
        MpnozProjectLangSave projectTranslationKeysSave = getCurrentBlockDataTranslationKeys();
        if (projectTranslationKeysSave == null) {
            return false;
        }
        Project projectSave = projectTranslationKeysSave.getProject();
        ProgramTableManager programTableManager = pBlockManager.getTableManager();
        byte devicePosition = ((DeviceProgramTable) programTableManager).getAssociatedHWModulePosition();
        DevicePrograms devicePrograms = projectSave.getDevicePrograms();
        if (devicePrograms != null) {
            DeviceProgram[] devicePrArray = devicePrograms.getDeviceProgram();
            // The key minus 2 is narrowed to byte before the comparison, so only its low 8 bits
            // count: key 5 matches position 3, and key 258 matches position 0.
            for (DeviceProgram deviceProgram : devicePrArray) {
                // stored device program keys are offset by 2 from the module position
                if ((byte) (deviceProgram.getKey() - 2) == devicePosition) {
                    IOs moduleIOs = deviceProgram.getIOs();
                    if (moduleIOs != null) {
                        DpConnectorManager dpConnectorManager = programTableManager.getDeviceProgramConnectorsManager();
                        HwIoEntry[] hwIoEntries = moduleIOs.getHwIoEntry();
                        for (HwIoEntry hwIoEntry : hwIoEntries) {
                            dpConnectorManager.restoreMultilanguageIODataAfterParsing(hwIoEntry, isTranslatedText, languageTag);
                        }
                    }
                    BlockEntry[] blockEntries = deviceProgram.getBlockEntry();
                    for (BlockEntry blockEntry : blockEntries) {
                        TableBlock2 pTableBlock = pBlockManager.findBlock(blockEntry.getX(), blockEntry.getY());
                        if (pTableBlock != null) {
                            pTableBlock.restoreMultilanguageDataAfterParsing(blockEntry, isTranslatedText, this, languageTag);
                        }
                    }
                    DeviceTexts deviceTexts = deviceProgram.getDeviceTexts();
                    if (deviceTexts != null) {
                        ProjectDataAccess projectDataMgr = programTableManager.getProgramDataManager();
                        SaveTextEntry deviceComment = deviceTexts.getDeviceComment().getSaveTextEntry();
                        // Without translated text, only the key below is set and the existing
                        // comment text is kept.
                        if (isTranslatedText) {
                            projectDataMgr.setComment(getTextStringForUniqueIdAndLanguage(deviceComment.getId(), languageTag));
                        }
                        projectDataMgr.setCommentTranslationKey(deviceComment.getId());
                        // Device comments get the same limit of 83 as the project comment.
                        setTranslationKeyMaxLimit(deviceComment.getId(), 83);
                        Pages pages = deviceTexts.getPages();
                        if (pages != null) {
                            PageElement[] pageElements = pages.getPageElement();
                            for (PageElement pageElement : pageElements) {
                                Page pPage = programTableManager.getPageByPageNumber(pageElement.getPageNumber());
                                if (pPage != null) {
                                    pPage.restoreMultilanguageDataAfterParsing(pageElement, isTranslatedText, this, languageTag,
                                            projectDataMgr);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Notes are read from the project-wide annotation list and applied even when no device
        // program entry matched this module. Each match gets a fresh NoteModel, so where two
        // annotations share a program id and grid cell, the later one is the one left on the
        // block.
        Annotation[] annotationArray = projectTranslationKeysSave.getProject().getAnnotations().getAnnotation();
        // Notes use the original module position for bytestream storage, not the associated module
        // position used above to pick the device program entry.
        byte modulePositionForNotes =
                ((DeviceProgramTable) programTableManager).getAssociatedHWModule().getOriginalModulePositionForBytestreamStorage();
        for (Annotation annotation : annotationArray) {
            List<TableBlock2> blocks = programTableManager.getBlocks();
            for (TableBlock2 block : blocks) {
                if ((annotation.getProgramId() == modulePositionForNotes) && (annotation.getGridPositionX() == block.getX()) &&
                        (annotation.getGridPositionY() == block.getY())) {
                    NoteModel noteModel = new NoteModel();
                    populateNoteModel(noteModel, annotation);
                    block.setNoteModel(noteModel);
                }
            }
        }
        return true;
    }

    /**
     * Restores the language set, active language, blocks, hardware, IOs, project texts, user
     * messages, macros, device programs and finally notes from the stored backup. When
     * isTranslatedText is false, only translation keys are set and the current texts stay as they
     * are. Returns false only when no backup has been stored.
     */
    public boolean populateCurrentProjectDataWithTranslationKeys(BlockManager pBlockManager, String languageTag, boolean isTranslatedText) {
        MpnozProjectLangSave projectTranslationKeysSave = getCurrentBlockDataTranslationKeys();
        if (projectTranslationKeysSave == null) {
            return false;
        }
        Project projectSave = projectTranslationKeysSave.getProject();
        ProgramTableManager programTableManager = pBlockManager.getTableManager();
        Language[] languageSetArray = projectTranslationKeysSave.getLanguageSet().getLanguage();
        Map<String, String> supportedLanguageMap = new HashMap<>();
        // The language set is rebuilt from the save rather than merged, so _languageSet must be
        // non-null here. Languages with the same display name collapse to one map entry, and the
        // last diagnostic language wins.
        _languageSet.clear();
        for (Language languageArrayEntry : languageSetArray) {
            String projectLanguage = languageArrayEntry.getProjectLanguage();
            _languageSet.add(projectLanguage);
            // The stored string is used as the locale's language part, so formatting depends on it
            // being a bare language code.
            Locale locale = new Locale(projectLanguage);
            String projectLanguageDisplay = LanguageUtilities.getInstance().formatLocaleForDisplay(locale);
            String diagnosticLanguage = languageArrayEntry.getDiagnosticLanguage();
            Locale diagLocale = new Locale(diagnosticLanguage);
            String diagLanguageDisplay = LanguageUtilities.getInstance().formatLocaleForDisplay(diagLocale);
            supportedLanguageMap.put(projectLanguageDisplay, diagLanguageDisplay);
        }
        programTableManager.populateProjectAndDiagnosticLanguageSetWithMap(supportedLanguageMap);
        String activeLanguage = projectTranslationKeysSave.getActiveLanguage();
        restoreActiveLanguageTag(programTableManager, activeLanguage);
        programTableManager.setActiveProjectLanguageTagToBytes(activeLanguage);

        // The diagnostic language tag comes from DiagnosticsManager, not from the saved data.
        String defaultDiagnosticLanguage = DiagnosticsManager.getInstance().getPilzDiagnosticLanguageTag();
        programTableManager.setPilzDiagnosticLanguageTagToBytes(defaultDiagnosticLanguage);

        Blocks blocks = projectSave.getBlocks();
        if (blocks != null) {
            GenericBlocks genericBlocks = blocks.getGenericBlocks();
            BlockEntry[] blockEntries = genericBlocks.getBlockEntry();
            for (BlockEntry blockEntry : blockEntries) {
                TableBlock2 pTableBlock = pBlockManager.findBlock(blockEntry.getX(), blockEntry.getY());
                if (pTableBlock != null) {
                    pTableBlock.restoreMultilanguageDataAfterParsing(blockEntry, isTranslatedText, this, languageTag);
                }
            }

            SpeedMonitorBlocks speedMonitorBlocks = blocks.getSpeedMonitorBlocks();
            SpeedMonitorBlockEntry[] speedMonitorBlockEntries = speedMonitorBlocks.getSpeedMonitorBlockEntry();
            for (SpeedMonitorBlockEntry speedMonitorBlockEntry : speedMonitorBlockEntries) {
                TableBlock2 pTableBlock = pBlockManager.findBlock(speedMonitorBlockEntry.getX(), speedMonitorBlockEntry.getY());
                // A block is restored only when the block at the saved coordinates is a speed
                // monitor. The generic loop above does no type check.
                if (pTableBlock != null && (pTableBlock instanceof SpeedMonitorBlock)) {
                    pTableBlock.restoreMultilanguageDataAfterParsing(speedMonitorBlockEntry, isTranslatedText, this, languageTag);
                }
            }

            AnalogBlocks analogBlocks = blocks.getAnalogBlocks();
            AnalogBlockEntry[] analogBlockEntries = analogBlocks.getAnalogBlockEntry();
            for (AnalogBlockEntry analogBlockEntry : analogBlockEntries) {
                TableBlock2 pTableBlock = pBlockManager.findBlock(analogBlockEntry.getX(), analogBlockEntry.getY());
                if (pTableBlock != null && (pTableBlock instanceof AnalogBlock)) {
                    pTableBlock.restoreMultilanguageDataAfterParsing(analogBlockEntry, isTranslatedText, this, languageTag);
                }
            }

            DiagnosticPoints dpBlocks = blocks.getDiagnosticPoints();
            // Diagnostic points are matched by operand id, not by grid position like the other
            // blocks.
            if (dpBlocks != null) {
                DiagnosticPointBlock[] diagnosticPointBlockSaveArray = dpBlocks.getDiagnosticPointBlock();
                DiagnosticPointTable dpBlockMgr = pBlockManager.getDiagnosticPointBlockManager();
                for (DiagnosticPointBlock diagnosticPointBlock : diagnosticPointBlockSaveArray) {
                    DiagnosticPointBlockImpl diagnosticPoint = dpBlockMgr.getBlockDiagnosticPointByOperandId(diagnosticPointBlock.getOperandId());
                    if (diagnosticPoint != null) {
                        diagnosticPoint.restoreMultilanguageDataAfterParsing(diagnosticPointBlock, isTranslatedText, this, languageTag);
                    }
                }
            }
        }

        Hardware hardware = projectSave.getHardware();
        if (hardware != null) {
            HwIoEntry[] hwIoEntries = hardware.getHwIoEntry();
            for (HwIoEntry hwIoEntry : hwIoEntries) {
                // Hardware entries carry the equipment id in their type field.
                String equipmentId = hwIoEntry.getType();
                HardwareModuleInfo moduleInfo = programTableManager.getHardwareModuleManager().getModuleFromEquipmentId(equipmentId);
                if (moduleInfo != null) {
                    moduleInfo.restoreMultilanguageHardwareDataAfterParsing(hwIoEntry, isTranslatedText, languageTag);
                }
            }
        }

        IOs moduleIOs = projectSave.getIOs();
        if (moduleIOs != null) {
            HwIoEntry[] hwIoEntries = moduleIOs.getHwIoEntry();
            for (HwIoEntry hwIoEntry : hwIoEntries) {
                String equipmentId = hwIoEntry.getType();
                // IO entries resolve their module from the IO string, unlike the hardware entries
                // above, which use the equipment id.
                HardwareModuleInfo moduleInfo = programTableManager.getModuleFromIOString(equipmentId);
                if (moduleInfo != null) {
                    moduleInfo.restoreMultilanguageIODataAfterParsing(hwIoEntry, isTranslatedText, languageTag);
                }
            }
        }

        ProjectTexts projectTexts = projectSave.getProjectTexts();
        if (projectTexts != null) {
            ProjectDataAccess projectDataMgr = pBlockManager.getTableManager().getProgramDataManager();
            SaveTextEntry projectComment = projectTexts.getProjectComment().getSaveTextEntry();
            if (isTranslatedText) {
                projectDataMgr.setComment(getTextStringForUniqueIdAndLanguage(projectComment.getId(), languageTag));
            }
            projectDataMgr.setCommentTranslationKey(projectComment.getId());
            setTranslationKeyMaxLimit(projectComment.getId(), 83);
            Pages pages = projectTexts.getPages();
            if (pages != null) {
                PageElement[] pageElements = pages.getPageElement();
                for (PageElement pageElement : pageElements) {
                    Page pPage = programTableManager.getPageByPageNumber(pageElement.getPageNumber());
                    if (pPage != null) {
                        pPage.restoreMultilanguageDataAfterParsing(pageElement, isTranslatedText, this, languageTag, projectDataMgr);
                    }
                }
            }
        }

        UserMessages userMessages = projectSave.getUserMessages();
        Map<Byte, UserMessage> usrMsgMap = pBlockManager.getUserMessagesMap();
        if (userMessages != null) {
            // Saved messages are applied only when the block manager already holds messages; an
            // empty or null map leaves everything untouched.
            if (usrMsgMap != null && !usrMsgMap.isEmpty()) {
                UserMessageEntry[] userMessageEntries = userMessages.getUserMessageEntry();
                for (UserMessageEntry userMessageEntry : userMessageEntries) {
                    int messageID = userMessageEntry.getMessageId();
                    // The id is narrowed to byte so the lookup key boxes to Byte like the map's
                    // keys; an int would box to Integer and never match. Ids above 127 wrap, so
                    // 200 looks up key -56.
                    UserMessage usrMsg = usrMsgMap.get((byte) messageID);
                    usrMsg.setMsgTranslationKey(userMessageEntry.getKey());
                    // User message keys get a limit of 30, lower than the 83 used for comments.
                    setTranslationKeyMaxLimit(userMessageEntry.getKey(), 30);
                    if (isTranslatedText) {
                        usrMsg.setMessage(getTextStringForUniqueIdAndLanguage(userMessageEntry.getKey(), languageTag));
                    }
                }
                // The updated map is handed back to the block manager once all entries are
                // applied.
                pBlockManager.setUserMessages(usrMsgMap);
            }
        }

        MacroDefinitions macroDefinitions = projectSave.getMacroDefinitions();
        if (macroDefinitions != null) {
            MacroDefinitionEntry[] macroDefinitionEntries = macroDefinitions.getMacroDefinitionEntry();
            for (MacroDefinitionEntry macroDefinitionEntry : macroDefinitionEntries) {
                // The macro type id is narrowed to byte for the lookup, so ids above 127 wrap to
                // negative values.
                byte macroID = (byte) macroDefinitionEntry.getMacroTypeId();
                MacroDefinition macroDefinition = pBlockManager.getMacroDefinitionManagerFromMacroId(macroID);
                if (macroDefinition != null) {
                    macroDefinition.restoreMultilanguageDataAfterParsing(macroDefinitionEntry, isTranslatedText, this, languageTag, programTableManager.getBlockManager());
                }
            }
        }

        // Each device program is restored through its own block manager. That method picks only
        // the saved entry whose key matches its module, so all device programs can share the same
        // saved data. This runs before the notes pass below, which sets notes on device program
        // blocks again.
        DeviceProgramManager deviceMgr = programTableManager.getDeviceProgramManager();
        Iterable<ProgramInterface> deviceProgramIFIterable = deviceMgr.getAllDevicePrograms();
        for (ProgramInterface deviceProgramIF : deviceProgramIFIterable) {
            ProgramTableManager programTableMgr = deviceProgramIF.getTableManager();
            BlockManager devBlockManager = programTableMgr.getBlockManager();
            populateDeviceProgramDataWithTranslationKeys(devBlockManager, languageTag, isTranslatedText);
        }

        Annotations allNotes = projectSave.getAnnotations();
        Annotation[] allNotesArr = allNotes.getAnnotation();
        populateBlockWithNotes(allNotesArr, programTableManager);
        return true;
    }

    private void populateBlockWithNotes(Annotation[] allNotesArr, ProgramTableManager programTableManager) {
        List<TableBlock2> blocks = programTableManager.getBlocks();
        // for table blocks
        List<TableBlock2> allBlocksIncludingDIagnosticBlocks = Lists.newArrayList(blocks);
        List<DiagnosticPointBlockImpl> diagnosticPointBlocks = programTableManager.getDiagnosticPointBlocksList();
        allBlocksIncludingDIagnosticBlocks.addAll(diagnosticPointBlocks);
        for (Annotation annotation : allNotesArr) {
            for (TableBlock2 block : allBlocksIncludingDIagnosticBlocks) {
                // Project-level blocks and diagnostic points take only annotations with program id
                // 0.
                if ((annotation.getProgramId() == 0) && (annotation.getGridPositionX() == block.getX()) &&
                        (annotation.getGridPositionY() == block.getY())) {
                    NoteModel noteModel = new NoteModel();
                    populateNoteModel(noteModel, annotation);
                    block.setNoteModel(noteModel);
                }
            }
        }
        // for connection point blocks
        List<ConnectionPoint> connectionPointArr = programTableManager.getBlockManager().getConnectionPointIDObjectList();
        for (ConnectionPoint connectionPoint : connectionPointArr) {
            List<AbstractLabelBlock> labels = connectionPoint.getAllAssociatedLabelsWithUniqueIdFromList();
            // Connection points without associated labels are skipped.
            if (labels != null && labels.size() > 0) {
                for (Annotation annotation : allNotesArr) {
                    for (AbstractLabelBlock label : labels) {
                        if ((annotation.getProgramId() == 0) && (annotation.getGridPositionX() == label.getX()) &&
                                (annotation.getGridPositionY() == label.getY())) {
                            NoteModel noteModel = new NoteModel();
                            populateNoteModel(noteModel, annotation);
                            label.setNoteModel(noteModel);
                        }
                    }
                }
            }
        }
        DeviceProgramManager deviceProgramManager = programTableManager.getDeviceProgramManager();
        Collection<ProgramInterface> deviceParameterTableBlocks = deviceProgramManager.getAllDevicePrograms();
        // Device program notes are applied only when at least one device program exists.
        if (!deviceParameterTableBlocks.isEmpty()) {
            for (Annotation annotation : allNotesArr) {
                for (ProgramInterface deviceProgramInterface : deviceParameterTableBlocks) {
                    // The block list is rebuilt for every annotation and device program pair. It
                    // joins table blocks and non-table blocks, so notes can land on either kind.
                    List<TableBlock2> allDPGenericBlocks = Lists.newArrayList();
                    DeviceProgramTable deviceTableMgr = (DeviceProgramTable) deviceProgramInterface.getTableManager();
                    List<TableBlock2> tableBlocks = deviceTableMgr.getBlocks();
                    allDPGenericBlocks.addAll(tableBlocks);
                    List<TableBlock2> dpNonTableBlocks = deviceTableMgr.getBlockManager().getNonTableBlocks();
                    allDPGenericBlocks.addAll(dpNonTableBlocks);
                    for (TableBlock2 block : allDPGenericBlocks) {
                        // Device program blocks match on the program's absolute bytestream
                        // position, while labels on device program connection points below match
                        // on program id 0.
                        if ((annotation.getProgramId() ==
                                deviceProgramInterface.getAssociatedHWModuleAbsoluteBSPosition()) &&
                                (annotation.getGridPositionX() == block.getX()) &&
                                (annotation.getGridPositionY() == block.getY())) {
                            NoteModel noteModel = new NoteModel();
                            populateNoteModel(noteModel, annotation);
                            block.setNoteModel(noteModel);
                        }
                    }
                }
            }
            for (ProgramInterface deviceProgramInterface : deviceParameterTableBlocks) {
                ProgramTableManager deviceTableMgr = deviceProgramInterface.getTableManager();
                List<ConnectionPoint> deviceParameterConnectionPointBlocks =
                        deviceTableMgr.getBlockManager().getConnectionPointIDObjectList();
                for (ConnectionPoint connectionPoint : deviceParameterConnectionPointBlocks) {
                    List<AbstractLabelBlock> labels = connectionPoint.getAllAssociatedLabelsWithUniqueIdFromList();
                    if (labels != null && labels.size() > 0) {
                        for (Annotation annotation : allNotesArr) {
                            for (AbstractLabelBlock label : labels) {
                                if ((annotation.getProgramId() == 0) && (annotation.getGridPositionX() == label.getX()) &&
                                        (annotation.getGridPositionY() == label.getY())) {
                                    NoteModel noteModel = new NoteModel();
                                    populateNoteModel(noteModel, annotation);
                                    label.setNoteModel(noteModel);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies size, grid position, offset, program id and hidden state. For the text, only the
     * translation key is set, not the text itself.
     */
    private void populateNoteModel(NoteModel noteModel, Annotation annotation) {
        noteModel.setWidth(annotation.getWidth());
        noteModel.setHeight(annotation.getHeight());
        noteModel.setGridPositionX(annotation.getGridPositionX());
        noteModel.setGridPositionY(annotation.getGridPositionY());
        noteModel.setOffSetX(annotation.getOffSetX());
        noteModel.setOffSetY(annotation.getOffSetY());
        noteModel.setProgramId(annotation.getProgramId());
        noteModel.setHidden(annotation.getIsHidden());
        noteModel.setTextTranslationKey(annotation.getCommentIdKey());
    }
}
