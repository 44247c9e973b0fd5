package com.dravera.ie.mpnoz.translation;

import com.google.common.collect.Maps;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.blocks.AnalogBlock;
import com.dravera.ie.mpnoz.blocks.AbstractCopyBlock;
import com.dravera.ie.mpnoz.blocks.DpConnectorManager;
import com.dravera.ie.mpnoz.blocks.DiagnosticPointBlockImpl;
import com.dravera.ie.mpnoz.core.project.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.DiagnosticPointTable;
import com.dravera.ie.mpnoz.blocks.MacroDefinition;
import com.dravera.ie.mpnoz.blocks.Page;
import com.dravera.ie.mpnoz.core.project.blocks.SpeedMonitorBlock;
import com.dravera.ie.mpnoz.blocks.UserMessage;
import com.dravera.ie.mpnoz.core.project.blocks.Block;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleInfo;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.middleware.DevicePrograms;
import com.dravera.ie.mpnoz.middleware.ProjectManager;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticInstance2;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.PilzSystemTextMappings;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.AnalogBlockEntry;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.AnalogBlocks;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.Annotation;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.BlockEntry;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.BlockLocDescSaveTextEntry;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.Blocks;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.DeviceComment;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.DeviceProgram;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.DeviceTexts;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.DiagnosticPointBlock;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.DiagnosticPoints;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.Hardware;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.HwIoEntry;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.IOs;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.ImmutableElement;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.LocationDescriptions;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.MacroDefinitionEntry;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.MacroDefinitions;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.PageElement;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.Project;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.ProjectComment;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.ProjectTexts;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.SaveTextEntry;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.SpeedMonitorBlockEntry;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.SpeedMonitorBlocks;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.UserMessageEntry;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.UserMessages;
import com.dravera.ie.mpnoz.project.immutable.ProjectSettings;
import com.dravera.ie.mpnoz.comment.ProjectDataAccess;
import com.dravera.ie.mpnoz.project.DeviceProgramTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds the project translation table and its per-key usage records, and rebinds project objects
 * to translation keys read from a saved project.
 */
public class LanguageDataManager {

  /**
   * Outer key is the translation key; the inner map goes from language id to text, as filled in
   * updateTranslationTableOnReadingXMLFile.
   */
  Map<String, Map<String, String>> _translationMap;

  private Map<String, TranslationKeyUsage> _usedTranslationKeyMapForProject;

  /**
   * Filled only by storeDefaultPilzGlobalTextsToTranslationMapOnProjectOpen and read back by
   * populateGlobalTextsWithBackUpOnProjectOpen, so those two must run in that order.
   */
  private final Map<String, Map<String, String>> _backUpOfGlobalTexts;

  /**
   * A single slot: each store replaces the previous diagnostic, and the getter returns null until
   * the first store.
   */
  private DiagnosticInstance2 _diagnostic;

  /**
   * This method stores all the Pilz reserved global texts that was already present in translation map into _backupOfGlobalTexts object and updates the
   * existing pilz reserved global texts with the pilz system texts.
   *
   */
  public boolean storeDefaultPilzGlobalTextsToTranslationMapOnProjectOpen() {
    // Cleared first so the backup holds only the texts from this project open and not keys from an
    // earlier one.
    _backUpOfGlobalTexts.clear();
    Map<String, Map<String, String>> pilzSystemTextMap = PilzSystemTextMappings.getInstance().getPilzSystemTextMap();
    Set<String> pilzGlobalTextKeys = pilzSystemTextMap.keySet();
    for (String globalTextKey : pilzGlobalTextKeys) {
      String firstCharacter = firstCharacter(globalTextKey);
      Map<String, String> pilzTextMapForGlobalKey = pilzSystemTextMap.get(globalTextKey);
      // Only system keys that start with "E" and already exist in the translation map are backed
      // up and overwritten. System keys missing from the map are not added here.
      if (_translationMap.containsKey(globalTextKey) && firstCharacter.equals("E")) {
        // Back up of Pilz global texts that are defined as default in Pilz to backUpOfPilzGlobalTexts
        Map<String, String> translationMapWithGlobalTextKey = _translationMap.get(globalTextKey);
        // The backup is a separate copy, so it stays independent of the entry that is overwritten
        // on the next line.
        _backUpOfGlobalTexts.put(globalTextKey, Maps.newHashMap(translationMapWithGlobalTextKey));
        // update Pilz reserved global texts with Pilz system texts read from PilzSystemTextMappings class .
        updateTranslationTableWithMap(globalTextKey, Maps.newHashMap(pilzTextMapForGlobalKey));
      }
    }
    return true;
  }

  /**
   * This method adds the backed up Pilz global texts back into the translation map.
   * An empty text for the active project language is dropped first.
   */
  public boolean populateGlobalTextsWithBackUpOnProjectOpen() {
    // The language tag is read once, at call time, and applies to every backed up key.
    String activeProjectLanguageTag = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
    // Read each of backup of pilz global text and add to translation table with active project language tag.
    Set<String> globalTextKeys = _backUpOfGlobalTexts.keySet();
    for (String globalTextId : globalTextKeys) {
      Map<String, String> existingTextMapForTranslationKey = _backUpOfGlobalTexts.get(globalTextId);
      if (null != existingTextMapForTranslationKey) {
        String activeLanguagePilzGlobalText = existingTextMapForTranslationKey.get(activeProjectLanguageTag);
        // Only the active language entry is dropped, and only when it is exactly "". Empty texts
        // in other languages are kept.
        if (null != activeLanguagePilzGlobalText && activeLanguagePilzGlobalText.equals("")) {
          // This changes the backup map itself, so the entry is also gone on any later call.
          existingTextMapForTranslationKey.remove(activeProjectLanguageTag);
        }
        // The backup map object itself is passed on, not a copy.
        updateTranslationTableWithMap(globalTextId, existingTextMapForTranslationKey);
      }
    }
    return true;
  }
  
  /**
   * Resets the usage count of the user defined global texts (keys starting with E that are not Pilz system texts).
   */
  public boolean resetUserDefinedGlobalTranslationKeysInUsedKeysCounterMap() {
    Map<String, Map<String, String>> pilzSystemTextMap = PilzSystemTextMappings.getInstance().getPilzSystemTextMap();
    // Get Global Text Map and reset key count in _usedTranslationKeyMapForProject Map
    Set<String> globalTextKeys = _usedTranslationKeyMapForProject.keySet();
    for (String globalTextId : globalTextKeys) {
      String firstCharacter = firstCharacter(globalTextId);
      // User defined global texts are the "E" keys that are not in the system text map. System
      // keys keep their counts.
      if (firstCharacter.equals("E") && !pilzSystemTextMap.containsKey(globalTextId)) {
        resetNoOfTimesStringIsUsed(globalTextId);
      }
    }
    return true;
  }
  /**
   * Removes all the texts from the translation map except the diagnostic names.
   * Text with First character as F indicates they are diagnostic names that should not be deleted.
   */
  public boolean removeAllDataFromTranslationTableExceptDiagnosticNames() {
    // Remove all the existing data in translation table before adding new data
    List<String> keysToRemove = new ArrayList<String>();
    // Keys are collected first and removed in a second loop, because removing from the map while
    // iterating its key set would throw ConcurrentModificationException.
    Set<String> keyset = _translationMap.keySet();
    for (String key : keyset) {
      if (!firstCharacter(key).equals("F")) {
        keysToRemove.add(key);
      }
    }
    for (String keyToRemove : keysToRemove) {
      _translationMap.remove(keyToRemove);
    }
    return true;
  }
  /**
   * Stores a diagnostic temporarily so that it can be read back later.
   * 
   * @param diagnostic the diagnostic to keep.
   */
  public void storeTemporaryDiagnostic(DiagnosticInstance2 diagnostic) {
    _diagnostic = diagnostic;
  }

  public DiagnosticInstance2 getTemporaryDiagnostic() {
    return _diagnostic;
  }

  /**
   * Moves a text from previousId to newTranslationId. The text in languageName is stored under
   * languageId, and the entry is put back into the map explicitly. Every caller in this class
   * calls it only when the two ids differ and the new id is already in the table. Always returns
   * true.
   */
  public boolean updateTranslationTableOnReadingXMLFile(String newTranslationId, String previousId, String languageName,
      String languageId, int numberOfCharacters) {
    Map<String, String> textMapForTranslationKey = getTextMapForTranslationKey(newTranslationId);
    textMapForTranslationKey.put(languageId, languageName);
    _translationMap.put(newTranslationId, textMapForTranslationKey);
    setTranslationKeyMaxLimit(newTranslationId, numberOfCharacters);
    incrementNoOfTimesStringIsUsed(newTranslationId, false);
    // The old key is removed only after the new key has been stored, limited and counted.
    removeKeyInTranslationTable(previousId, true);
    return true;
  }

  /**
   * For each block, hardware module and IO location description in the file, the object found in
   * the project is switched to the key from the file. This happens only when that key differs from
   * the current one and already exists in the table. Entries with no matching object are skipped.
   */
  private void readLocationDescMultiLanguageData(Project project, ProjectManager projectManager, String languageId) {
    LocationDescriptions localDescriptions = project.getLocationDescriptions();
    BlockLocDescSaveTextEntry[] blockLocDesc = localDescriptions.getBlockLocationDesc().getBlockLocDescSaveTextEntry();
    ProgramTableManager tableManager = projectManager.getMainProgram().getTableManager();
    BlockManager blockManager = tableManager.getBlockManager();
    for (BlockLocDescSaveTextEntry locDesc : blockLocDesc) {
      int x = locDesc.getX();
      int y = locDesc.getY();
      String transID = locDesc.getId();
      Block block = blockManager.findBlock(x, y);
      if (block != null) {
        String locationDesc = block.getLocationDescription();
        String previousID = block.getLocationDescTranslationKey();
        if (!transID.equals(previousID) && doesTranslationKeyExistInTranslationTable(transID)) {
          // The character limit passed on is 256 for copy blocks and 32 for every other block.
          int numberOfCharacters = 32;
          if (block instanceof AbstractCopyBlock) {
            numberOfCharacters = 256;
          }
          updateTranslationTableOnReadingXMLFile(transID, previousID, locationDesc, languageId, numberOfCharacters);
          block.setLocationDescTranslationKey(transID);
        }
      }
    }
    SaveTextEntry[] hwLocDesc = localDescriptions.getHWLocationDesc().getSaveTextEntry();
    for (SaveTextEntry locDesc : hwLocDesc) {
      String transID = locDesc.getId();
      String equipmentID = locDesc.getType();
      HardwareModuleInfo hwModule = projectManager.getHardwareInterface().getHardwareModuleFromEquipmentId(equipmentID);
      if (hwModule != null) {
        String previousID = hwModule.getLocDescTransKey();
        String locationDesc = hwModule.getLocationDescription();
        if (!transID.equals(previousID) && doesTranslationKeyExistInTranslationTable(transID)) {
          updateTranslationTableOnReadingXMLFile(transID, previousID, locationDesc, languageId, 32);
          hwModule.setLocDescTransKey(transID);
        }
      }
    }
    SaveTextEntry[] ioLocDesc = localDescriptions.getIOLocationDesc().getSaveTextEntry();
    for (SaveTextEntry locDesc : ioLocDesc) {
      String transID = locDesc.getId();
      String ioEquipmentId = locDesc.getType();
      HardwareModuleInfo hwModule = tableManager.getModuleFromIOString(ioEquipmentId);
      // The IO name must be valid for the module before its part id is derived from it.
      if (hwModule != null && hwModule.isHardwareIOValid(ioEquipmentId)) {
        String partID = tableManager.getIOPartFromIOName(ioEquipmentId);
        String previousID = hwModule.getIOLocDescTransKey(partID);
        String locationDesc = projectManager.getHardwareInterface().getLongIOUserTextForIO(ioEquipmentId);
        if (!transID.equals(previousID) && doesTranslationKeyExistInTranslationTable(transID)) {
          updateTranslationTableOnReadingXMLFile(transID, previousID, locationDesc, languageId, 256);
          hwModule.setIOLocDescTransKey(partID, transID);
        }
      }
    }
  }

  /**
   * Applies multi-language data from a saved project to the main program. It covers blocks, IOs,
   * hardware, texts, comments, user messages, macros, device programs and annotations, all matched
   * by position, id or name. Entries with no matching project object are skipped.
   */
  private void readProjectMultiLanguageData(Project project, ProjectManager projectManager, String languageId) {

    ProgramTableManager tableManager = projectManager.getMainProgram().getTableManager();
    BlockManager blockManager = tableManager.getBlockManager();
    String previousKey = "";

    Blocks blocks = project.getBlocks();
    if (null != blocks) {
      // Generic blocks
      BlockEntry[] blockArrayGeneric = blocks.getGenericBlocks().getBlockEntry();

      for (BlockEntry block : blockArrayGeneric) {
        int x = block.getX();
        int y = block.getY();
        Block blockFromProject = blockManager.findBlock(x, y);

        if (null != blockFromProject) {
          blockFromProject.updateMultilanguageDataOnProjectOpen(block, this, languageId);
        }

      }
      // speed monitor blocks
      SpeedMonitorBlocks speedMonitorBlocks = blocks.getSpeedMonitorBlocks();
      if (null != speedMonitorBlocks) {

        SpeedMonitorBlockEntry[] speedMonitorBlocksArray = speedMonitorBlocks.getSpeedMonitorBlockEntry();
        for (SpeedMonitorBlockEntry speedMon : speedMonitorBlocksArray) {
          int x = speedMon.getX();
          int y = speedMon.getY();

          Block blockFromProject = blockManager.findBlock(x, y);

          // Both the position and the block type must match. A speed monitor entry at a position
          // holding another block type is ignored.
          if ((null != blockFromProject) && (blockFromProject instanceof SpeedMonitorBlock)) {

            ((SpeedMonitorBlock) blockFromProject).updateMultilanguageDataOnProjectOpen(speedMon, this, languageId);
          }
        }
      }

      // Analog blocks
      AnalogBlocks analogBlocks = blocks.getAnalogBlocks();
      if (null != analogBlocks) {
        AnalogBlockEntry[] analogBlocksArray = analogBlocks.getAnalogBlockEntry();
        for (AnalogBlockEntry analogBlock : analogBlocksArray) {
          int x = analogBlock.getX();
          int y = analogBlock.getY();
          Block blockFromProject = blockManager.findBlock(x, y);

          // Both the position and the block type must match. An analog entry at a position holding
          // another block type is ignored.
          if ((null != blockFromProject) && (blockFromProject instanceof AnalogBlock)) {
            ((AnalogBlock) blockFromProject).updateMultilanguageDataOnProjectOpen(analogBlock, this, languageId);
          }
        }
      }

      // Diagnostic Point Blocks
      DiagnosticPoints diagnosticPoints = blocks.getDiagnosticPoints();
      if (null != diagnosticPoints) {
        DiagnosticPointBlock[] diagnosticPointBlockArray = diagnosticPoints.getDiagnosticPointBlock();
        DiagnosticPointTable dpblockMgr = blockManager.getDiagnosticPointBlockManager();
        for (DiagnosticPointBlock dpBlock : diagnosticPointBlockArray) {
          // Diagnostic point blocks are matched by operand id, not by position.
          DiagnosticPointBlockImpl blockFromProject = dpblockMgr.getBlockDiagnosticPointByOperandId(dpBlock.getOperandId());
          if (null != blockFromProject) {
            blockFromProject.updateMultilanguageDataOnProjectOpen(dpBlock, this, languageId);
          }
        }
      }
    }
    IOs io = project.getIOs();
    ProgramTableManager programTableManager = projectManager.getMainProgram().getTableManager();
    HardwareConfigManager hwConfigMgr = programTableManager.getHardwareModuleManager();
    if (null != io) {
      HwIoEntry[] ioArray = io.getHwIoEntry();
      // Built fresh on each call. An empty map is still passed on when no IO is marked immutable.
      Map<String, Byte> immutableIOs = new HashMap<String, Byte>();
      for (HwIoEntry ioEntry : ioArray) {
        String ioName = ioEntry.getType();
        HardwareModuleInfo moduleFromIOString = programTableManager.getModuleFromIOString(ioName);
        if ((null != moduleFromIOString) && moduleFromIOString.isHardwareIOValid(ioName)) {
          moduleFromIOString.updateMultilanguageDataOnProjectOpen(ioEntry, languageId);
          ImmutableElement immutableElement = ioEntry.getImmutableElement();
          if ((immutableElement != null) && immutableElement.getIsImmutable()) {
            // The test pulse is narrowed to a byte, so values outside -128..127 wrap, for example
            // 200 becomes -56.
            immutableIOs.put(ioName, (byte) immutableElement.getTestPulse());
          }
        }
      }
      // When project settings are not instantiated, the collected immutable IOs are discarded.
      if (ProjectSettings.isInstantiated()) {
        ProjectSettings.getInstance().setMapofImmutableIOs(immutableIOs, hwConfigMgr); // Pass the immutable IOs with their test pulses
      }
    }
    Hardware hardware = project.getHardware();
    if (null != hardware) {
      HwIoEntry[] hwArray = hardware.getHwIoEntry();
      for (HwIoEntry hwEntry : hwArray) {
        String equipmentId = hwEntry.getType();
        String locTransactionKey = hwEntry.getLocationDescKey();
        HardwareModuleInfo hwModule = hwConfigMgr.getModuleFromEquipmentId(equipmentId);
        if (null != hwModule) {
          previousKey = hwModule.getLocDescTransKey();
          String locationDesc = hwModule.getLocationDescription();
          // Same rebinding rule as the location descriptions: skipped when the key is unchanged or
          // unknown in the table.
          if (!locTransactionKey.equals(previousKey) && doesTranslationKeyExistInTranslationTable(locTransactionKey)) {
            updateTranslationTableOnReadingXMLFile(locTransactionKey, previousKey, locationDesc, languageId, 32);
            hwModule.setLocDescTransKey(locTransactionKey);
          }
        }
      }
    }

    // Project Texts
    ProjectTexts projectTexts = project.getProjectTexts();
    // Everything from here on, including user messages, macros, device programs and annotations,
    // is read only when the file has project texts.
    if (null != projectTexts) {
      PageElement[] projectTextsArray = projectTexts.getPages().getPageElement();
      ProgramTableManager programTable = projectManager.getMainProgram().getTableManager();

      for (PageElement pageElement : projectTextsArray) {
        int pageNo = pageElement.getPageNumber();
        Page pageFromProject = programTable.getPageByPageNumber(pageNo);
        if (null != pageFromProject) {
          pageFromProject.updateMultilanguageDataOnProjectOpen(pageElement, this, languageId, programTable);
        }
      }

      ProjectComment comment = projectTexts.getProjectComment();
      if (null != comment) {
        SaveTextEntry projectCommentEntry = comment.getSaveTextEntry();
        String commentkey = projectCommentEntry.getId();
        ProjectDataAccess programDataManager = programTable.getProgramDataManager();
        String keyCommentFromProject = programDataManager.getCommentTranslationKey();
        String commentFromProject = programDataManager.getComment();
        if (!commentkey.equals(keyCommentFromProject) && doesTranslationKeyExistInTranslationTable(commentkey)) {
          updateTranslationTableOnReadingXMLFile(commentkey, keyCommentFromProject, commentFromProject, languageId, 83);
          programDataManager.setCommentTranslationKey(commentkey);
        }
      }
      UserMessages userMessages = project.getUserMessages();
      Map<Byte, UserMessage> userMessagesMap = programTable.getUserMessagesMap();

      // User messages are processed only when the project already has at least one message.
      if ((null != userMessages) && (null != userMessagesMap) && !userMessagesMap.isEmpty()) {
        UserMessageEntry[] userMessagesArray = userMessages.getUserMessageEntry();
        for (UserMessageEntry userMessageEntry : userMessagesArray) {
          // Message ids are narrowed to a byte to match the map key type. For example, id 300
          // looks up key 44.
          UserMessage userMessage = userMessagesMap.get((byte) userMessageEntry.getMessageId());
          String userMsgfromProject = userMessage.getMessage();
          String transactionKeyFromProject = userMessage.getMsgTranslationKey();
          String transactionKeyFromFileOrClipboard = userMessageEntry.getKey();
          if (!transactionKeyFromFileOrClipboard.equals(transactionKeyFromProject)
              && doesTranslationKeyExistInTranslationTable(transactionKeyFromFileOrClipboard)) {
            updateTranslationTableOnReadingXMLFile(transactionKeyFromFileOrClipboard, transactionKeyFromProject, userMsgfromProject,
                languageId, 30);
            userMessage.setMsgTranslationKey(transactionKeyFromFileOrClipboard);
          }
        }
        // The map is written back after its messages have had their keys changed.
        programTable.setUserMessages(userMessagesMap);
      }
      MacroDefinitions macroDefinitions = project.getMacroDefinitions();
      if (null != macroDefinitions) {
        MacroDefinitionEntry[] macroDefinitionsArray = macroDefinitions.getMacroDefinitionEntry();

        for (MacroDefinitionEntry macroEntry : macroDefinitionsArray) {
          // Narrowed to a byte before the lookup, so ids above 127 wrap to negative values.
          byte macroTypeID = (byte) macroEntry.getMacroTypeId();
          MacroDefinition macroDefinition = programTable.getMacroDefinitionManagerFromMacroId(macroTypeID);

          if (null != macroDefinition) {
            macroDefinition.updateMultilanguageDataOnProjectOpen(macroEntry, this, languageId, programTable);
          }
        }
      }

      // Device programs
      List<DevicePrograms> allDevicePrograms = programTable.getDeviceProgramManager().getAllDevicePrograms();
      for (DevicePrograms devicePrograms : allDevicePrograms) {
        DeviceProgramTable devProgramTable = (DeviceProgramTable) devicePrograms.getTableManager();
        DpConnectorManager io1 = devProgramTable.getDeviceProgramConnectorsManager();
        byte hwModulePosition = devProgramTable.getAssociatedHWModulePosition();
        // Every device program entry in the file is checked against every device program, so the
        // cost grows with the product of the two counts.
        for (DeviceProgram devicePrgEntry : (project.getDevicePrograms().getDeviceProgram())) {
          // File keys are offset by 2 from the module position. For example, key 5 matches
          // position 3. The difference is narrowed to a byte, so key 258 also matches position 0.
          if ((byte) (devicePrgEntry.getKey() - 2) == hwModulePosition) {
            // Reading DevicePrograms IO
            IOs devIoFromProject = devicePrgEntry.getIOs();
            if (devIoFromProject != null) {
              HwIoEntry[] ios = devIoFromProject.getHwIoEntry();
              for (HwIoEntry ioEntry : ios) {
                io1.updateMultilanguageDataOnProjectOpen(ioEntry, this, languageId);
              }
            }
            // Reading Device Program Blocks
            BlockManager deviceProgramBlockManager = devProgramTable.getBlockManager();
            BlockEntry[] deviceProgramBlocks = devicePrgEntry.getBlockEntry();
            for (BlockEntry deviceBlock : deviceProgramBlocks) {
              Block deviceBlockFromProject = deviceProgramBlockManager.findBlock(deviceBlock.getX(), deviceBlock.getY());
              if (null != deviceBlockFromProject) {
                deviceBlockFromProject.updateMultilanguageDataOnProjectOpen(deviceBlock, this, languageId);
              }
            }
            // Device Program Text
            DeviceTexts deviceTexts = devicePrgEntry.getDeviceTexts();
            if (null != deviceTexts) {
              PageElement[] deviceProjectTextsArray = deviceTexts.getPages().getPageElement();

              for (PageElement devicePageElement : deviceProjectTextsArray) {
                int pageNo = devicePageElement.getPageNumber();
                Page pageFromDeviceProgram = devProgramTable.getPageByPageNumber(pageNo);
                if (null != pageFromDeviceProgram) {
                  pageFromDeviceProgram.updateMultilanguageDataOnProjectOpen(devicePageElement, this, languageId, programTable);
                }
              }
              DeviceComment deviceComment = deviceTexts.getDeviceComment();
              if (null != deviceComment) {
                SaveTextEntry deviceCommentEntry = deviceComment.getSaveTextEntry();
                String devicecommentkey = deviceCommentEntry.getId();
                ProjectDataAccess deviceProgramDataManager = devProgramTable.getProgramDataManager();
                String keyDeviceCommentFromProject = deviceProgramDataManager.getCommentTranslationKey();
                String deviceCommentFromProject = deviceProgramDataManager.getComment();
                if (!devicecommentkey.equals(keyDeviceCommentFromProject)
                    && doesTranslationKeyExistInTranslationTable(devicecommentkey)) {
                  updateTranslationTableOnReadingXMLFile(devicecommentkey, keyDeviceCommentFromProject, deviceCommentFromProject,
                      languageId, 83);
                  deviceProgramDataManager.setCommentTranslationKey(devicecommentkey);
                }
              }
            }
          }
        }
      }
      if (null != project.getAnnotations()) {
        Annotation[] annotations = project.getAnnotations().getAnnotation();
        for (Annotation note : annotations) {
          String commentKeyId = note.getCommentIdKey();
          // Annotations with key "-1" are not counted. Every other key, including null, has its
          // usage incremented.
          if (!"-1".equals(commentKeyId)) {
            incrementNoOfTimesStringIsUsed(commentKeyId, false);
          }
        }
        // Runs after all annotation keys have been counted.
        populateBlockWithNotes(annotations, programTable);
      }
    }
  }
}
