package com.dravera.ie.mpnoz.model.table.blocks;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.middleware.ClockValidator;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticInstance2;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;
import com.dravera.ie.mpnoz.middleware.action.Action2;
import com.dravera.ie.mpnoz.middleware.action.Diagnostic;
import com.dravera.ie.mpnoz.middleware.action.DiagnosticError;
import com.dravera.ie.mpnoz.util.ByteStreamCodec;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.TableManagedBase;
import com.dravera.ie.mpnoz.model.table.TableManager;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.project.immutable.ProjectSettings;
import java.util.List;
import java.util.TreeMap;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class is concerned with the management of all blocks that are being used in the
 * current table. All blocks have a x position and a y position.
 */
public class BlockManager extends TableManagedBase implements BlockWorkspace{
    private final static Logger LOG9 = LoggerFactory.getLogger(BlockManager.class);

    public static final byte TYPE_CODE = 2;

    protected List<TableBlock2> _blocks;

    /**
     * A TreeMap keyed by connection point ID, so values() is iterated in ascending ID order.
     */
    protected TreeMap<Integer, ConnectionPoint> _connectionPointIdObjectMap;

    @Override
    public boolean makeCurrentListOfOrphanedDiagnosticWordBlocksTemp() {
        for (DiagnosticWordBlock wordBlock : getDiagnosticWordBlocks()) {
            // Only word blocks whose diagnostic ID is orphaned are made temporary. The method
            // always returns true.
            if (isDiagnosticModuleIdOrphaned(wordBlock.getDiagnosticID())) {
                wordBlock.makeTemp();
            }
        }
        return true;
    }

    @Override
    public boolean usesIOAsForSomethingOtherThanCopyBlock(String m) {
        // Input tag elements are ignored. The first other block using m ends the search, and an
        // empty block list gives false.
        for (TableBlock2 al : _blocks) {
            if ((!al.isInputTagElement()) && (al.usesIO(m))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getLabelTextInCellBytestreamLength() {
        int length = 0;
        int equipmentIdBSLength;
        int locDescBSLength;
        // Each label block adds equipment ID bytes + filler + location description bytes + filler
        // + 3 CRC bytes. For example, 10 ID bytes and 20 description bytes with a filler of F
        // bytes give 33 + 2F. With no label blocks the result is 0.
        int crcByteLength = 3;
        int count = 0;
        ByteStreamCodec textConverter = getTableManager().getTextConverter();
        for (InputLabelBlock labelBlock : getInputLabelBlocks()) {
            equipmentIdBSLength = labelBlock.getEquipmentIdBSLength(textConverter);
            count += equipmentIdBSLength;
            count += ByteStreamUtils.FILLER_BYTES.length;
            locDescBSLength = labelBlock.getLocationDescBSLength(textConverter);
            count += locDescBSLength;
            count += ByteStreamUtils.FILLER_BYTES.length;
            count += crcByteLength;
        }
        
        length = count;
        return length;
    }
    

    
    @Override
    public boolean checkClockBytestreamConsistency() {
        // Always returns true, whatever the clock validation does.
        ClockValidator.validateClockConfiguration(getTableManager());
        return true;
    }
    
    
    
    @Override
    public int getNumberOfOverflowBytes() {
        return getTableManager().getNumberOfOverflowBytes();
    }
    

    /**
     * This manager has no analog scaling data. An empty array, never null, is returned.
     */
    @Override
    public byte[] getAnalogScaledInfoByteStream() {
        return ByteStreamUtils.EMPTY_BYTES;
    }


    @Override
    public byte[] getAnalogOutputSignalsCommentsByteStream() {
        return ByteStreamUtils.EMPTY_BYTES;
    }
    

    @Override
    public byte[] getAnalogRangeMonitoringCommentsByteStream() {
        return ByteStreamUtils.EMPTY_BYTES;
    }
    

    @Override
    public byte[] getPowerSupplyByteStream() {
        return ByteStreamUtils.EMPTY_BYTES;
    }

    /**
     * A new empty list is returned on each call, so callers may modify it.
     */
    @Override
    public List<AnalogBlock> getLHSAnalogBlocks() {
        return Lists.newArrayList();
    }

    @Override
    public List<MacroBlock> getClosedMacroBlocks() {
        return Lists.newArrayList();
    }

    @Override
    public List<AnalogBlock> getAnalogBlocksPerHardwarePosition(byte hwPosition) {
        return Lists.newArrayList();
    }

    @Override
    public boolean doesSafeOutputOrSafeInputExist() {
        boolean safeOutputBlockFound = false;
        boolean safeInputBlockFound = false;
        for (TableBlock2 block : getBlocks()) {
            // Once a safety output has been found, the output checks are skipped for the remaining
            // blocks.
            if (!safeOutputBlockFound) {
                // The checks are exclusive. A PressValveOutputBlock always counts. An
                // AbstractBlock4 counts only as a non-standard output element and never reaches
                // the block type test. All other blocks count only by the copy module output type.
                if (block instanceof PressValveOutputBlock) {
                    safeOutputBlockFound = true;
                } else
                if (block instanceof AbstractBlock4) {
                    if ((block.isOutputBlockElement()) && (!block.isStandardBlock())) {
                        safeOutputBlockFound = true;
                    }
                } else
                if (block.getBlockType() == SafetyBlockType.COPY_MODULE_SEC_OUTPUT_BLOCK) {
                    safeOutputBlockFound = true;
                }
            } 

            if (!safeInputBlockFound) {
                //a virtual copy module block is really a CM output pretending to be a TAG, so only its block type counts
                if ((block.isInputBlockElement() || block.isInputTagElement())
                        && !block.isVirtualCopyModuleBlock()) {
                    safeInputBlockFound = true;
                } else
                    if (block.getBlockType() == SafetyBlockType.COPY_MODULE_SEC_INPUT_BLOCK) {
                    safeInputBlockFound = true;
                }
            }
            // Stops at the first block that completes both findings.
            if (safeOutputBlockFound  && safeInputBlockFound) {
                return true;
            }
        }

        // False when either kind is missing, including when there are no blocks at all.
        return ((safeOutputBlockFound  && safeInputBlockFound) ? true : false);
    }

    
 
    
    @Override
    public boolean updateProjectDataWithNewLocationText (String oldTextId, String newTextId, 
                                                         TableBlock2 blockBeingCopied) {
        
        LanguageDataManager tl = LanguageDataManager.getInstance();
        TableManager tlm = getTableManager();
        String translation;
        String srcProgramModuleID = "";
        String targetProgramModuleID = "";
        translation = tl.getTextStringForUniqueIdAndLanguage(newTextId, 
              DiagnosticsManager.getInstance().getActiveProjectLanguageTag());
        
        if ((blockBeingCopied != null) && (blockBeingCopied.getBlockManager() != null)) {
            srcProgramModuleID = blockBeingCopied.getBlockManager().getTableManager().getAssociatedHWModuleEquipmentId();
            targetProgramModuleID = this.getTableManager().getAssociatedHWModuleEquipmentId(); 
        }
        
        //first iterate through all GUI blocks:
        List<TableBlock2> allBlocks = Lists.newArrayList(getBlocks());
        allBlocks.addAll(getDiagnosticPointBlocksList());
        for (TableBlock2 tb : allBlocks) {
            // The block at the copied block's X/Y keeps its key only when source and target belong
            // to the same hardware module equipment ID. If the copied block has no block manager,
            // both IDs stay empty and compare equal, so the position check alone decides.
            if ((blockBeingCopied != null) && ((srcProgramModuleID.equals(targetProgramModuleID))) 
                            && (blockBeingCopied.getX() == tb.getX()) && 
                            (blockBeingCopied.getY() == tb.getY())) {
                //as this block has just been copied, do not update to the newTextId - this must stay the same as the original one!
            } else {
                tb.updateLocationDesc(oldTextId, newTextId, translation, tl);
            }
        }
        //then also update the connection points:
        for (ConnectionPoint cp : _connectionPointIdObjectMap.values()) {
            // The connection point of a just-copied label block keeps its key under the same
            // same-module condition used for blocks above.
            if ((blockBeingCopied != null) && ((srcProgramModuleID.equals(targetProgramModuleID))) 
                            && (blockBeingCopied instanceof AbstractLabelBlock) &&
                            (cp.getConnectionPointId() == ((AbstractLabelBlock)blockBeingCopied).
                                                                 getConnnectionPointId())) {
                //as this blocks connection point was just copied, do not update to the newTextId - this must stay the same as the original one!
            } else if (cp.getLocationDescTranslationKey().equals(oldTextId)) {
                cp.setLocationDescTranslationKey(newTextId);
                cp.setLongUserText(translation);
                tl.incrementNoOfTimesStringIsUsed(newTextId, false);
            }
        }
        //now process the same for each module desc field
        if (!tlm.isDeviceProgram()) {
            //No need to do this if the project is immutable!
            if (!ProjectSettings.getInstance().isProjectImmutable()) {
                for (HardwareModule2 fq : 
                                  tlm.getHardwareModuleManager().getCompleteModulesList()) {
                    fq.updateLocationDesc(oldTextId, newTextId, translation);
                }
            }
            //also update any location descriptions in the diagnostic data:
            updateDiagnosticDataWithNewLocationDesc(oldTextId, newTextId, translation);
            
        }
        return true;
    }
    
   private void updateDiagnosticDataWithNewLocationDesc(String oldTextId, String newTextId, String translation) {
       LanguageDataManager tl = LanguageDataManager.getInstance();
       DiagnosticError sie;
       Action2 ea;
       List<Action2> errorActionsList;
       // Only non-default diagnostics are rewritten. Default ones always keep their location key.
       List<DiagnosticInstance2> errors = DiagnosticRegistryAccess.getRegistry().getAllNonDefaultDiagnostics();
       Diagnostic emptyStopItem = null;
       DiagnosticError emptyErrorItem = null;
       Action2 emptyActionItem = null;
       for (DiagnosticInstance2 ese : errors) {
          for (Diagnostic safetyItem : ese.getSafetyDiagnostics()) {
              if (safetyItem != null) {
                  sie = safetyItem.getError();
                  if ((sie != null) && (sie.getLocationDescTranslationKey().equals(oldTextId))) {
                     // The limit is 32 characters of the new text in the active project language,
                     // inclusive. A 32-character text replaces the key and a 33-character one does
                     // not. getNumOfTimesStringExceedsLocationDescCategoryTextField uses the same
                     // bound to count the rejected cases.
                     if (32 >= translation.length()) {
                         //then go ahead and change the string as it will not exceed the limit
                           sie.setLocationDescTranslationKey(newTextId);
                           tl.incrementNoOfTimesStringIsUsed(newTextId, false);
                     } else {
                         //change nothing as the total text would have been too long
                         //BUT mark that this entry uses this string so it does not get removed
                         tl.incrementNoOfTimesStringIsUsed(oldTextId, false);
                     }
                  }
                  errorActionsList = safetyItem.getActions();
                  // The size is read once, so the actions list must not change length while it is
                  // iterated.
                  for (int i = 0, size = errorActionsList.size(); i < size; i++) {
                      ea = errorActionsList.get(i);
                      if ((ea != null) && (ea.getLocationDescTranslationKey().equals(oldTextId))) {
                          if (32 >= translation.length()) {
                              ea.setLocationDescTranslationKey(newTextId);
                              tl.incrementNoOfTimesStringIsUsed(newTextId, false);
                          } else {
                              //change nothing as the total text would have been too long
                              //BUT mark that this entry uses this string so it does not get removed
                              tl.incrementNoOfTimesStringIsUsed(oldTextId, false);
                          }
                      }
                  }
              }
          }
       }
   }

    
    

    
    @Override
    public boolean resetProjectDataWithOriginalTransationKeysForCancel() {
        LanguageDataManager tl = LanguageDataManager.getInstance();
        String ac = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
        tl.populateCurrentProjectDataWithTranslationKeys(this, ac, true);
        //update the block byte stream and CRCs:
        TableManager tlm = getTableManager();
        // The CRC must be regenerated after the original keys are restored. The validation copy is
        // taken only after that, so it matches the restored data and not the cancelled edit.
        tlm.generateTotalCRC(false);
        //use the regenerated CRC byte stream as the validation CRC byte stream:
        tlm.setValidationCRCByteStream(tlm.getCRCByteStream());
        return true;
    }
    
    @Override
    public List<SpeedMonitorBlock> getSpeedMonitorIncrementalEncoderBlocksByPosition(byte hwPosition) {
        // Returns null, not an empty list, so callers must check for null.
        return null;
    }
    
    
    @Override
    public void updateBlocksToMs3pBlocks(byte hwPosition) {
        //do nothing
    }
    
    @Override
    public SpeedMonitorBlock updateBlockToMs3pBlock(SpeedMonitorBlock block, byte hwpos) {
        // Returns null instead of an updated block, so callers must check for null.
        return null;
    }

    @Override
    public int getNumOfTimesStringExceedsTextField(String type, String srcString, 
                                                   String newString, Object opt) {
        //add further parameter if differentiation is needed between the old and new strings, e.g., it has the 
        //same length but contains extra or less format specifier (%s) than the original, which could "patentially"
        //corrupts the result.
        
        String ac = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
        String oldString = LanguageDataManager.getInstance().getTextStringForUniqueIdAndLanguage
                                                            (srcString, ac);
        // Built once and passed down so every overflow logged during this check carries the same
        // old and new text.
        String msg = "The original string [" + oldString + "] is not getting updated to [" + 
                           newString + 
                      "] as would have exceeded its textfield length here OR its IMMUTABLE";
        int count = 0;
        List<TableManager> allTLMs = getTableManager().getAllProgramTableManagers();
        // "C" and "D" are summed over every program table manager. "B" is checked once, because
        // the diagnostic registry is reached through one shared accessor and looping over managers
        // would count each diagnostic once per manager. Any other type yields 0, and a null type
        // throws.
        if (type.equals("C")) {
            for (TableManager x : allTLMs) {
               count += x.getBlockManager().getNumOfTimesStringExceedsProjectCategoryTextField
                                                               (srcString, newString, opt, msg);
            }
            return count;
        } else if (type.equals("D")) {
            for (TableManager x : allTLMs) {
               count += x.getBlockManager().getNumOfTimesStringExceedsLocationDescCategoryTextField
                                                                    (type, srcString, newString, msg);
            }
            return count;
        } else if (type.equals("B")) {
            return getNumOfTimesStringExceedsSafetyDiagnosticCategoryTextField(type, srcString, newString, msg);
        }
        return 0;
    }
    
  public int getNumOfTimesStringExceedsSafetyDiagnosticCategoryTextField(String type, String messageID, String textData, String msg) {
        int count=0;
        DiagnosticError sie;
        boolean foundWithDefaultDiagnosticInstance = false;
        List<Action2> errorActionsList;
        // The same text length is compared with both the device name limit and the equipment ID
        // limit read below.
        int length = textData.length();
        int stopDeviceGroupMax, stopEquipMax;
        DiagnosticInstance2 placeHolder = LanguageDataManager.getInstance().getTemporaryDiagnostic();
        stopDeviceGroupMax = getTableManager().getMaxDiagnosticDeviceNameSize();
        stopEquipMax = getTableManager().getMaxBlockEquipmentIDSize();
        List<DiagnosticInstance2> logicErrors = DiagnosticRegistryAccess.getRegistry().getAllNonDefaultDiagnostics();
        Diagnostic emptyStopItem = null;
        DiagnosticError emptyErrorItem = null;
        Action2 emptyActionItem = null;
        for (DiagnosticInstance2 ese : logicErrors) {
          for (Diagnostic safetyItem : ese.getSafetyDiagnostics()) {
              if (safetyItem != null) {
                  sie = safetyItem.getError();
                  if ( sie != null) {
                         // Each field is checked against its own limit: device names against the
                         // diagnostic device name size, equipment IDs against the block equipment
                         // ID size. One entry can therefore add up to two counts.
                         if ((sie.getDeviceNameTranslationkey().equals(messageID)) &&
                              (length > stopDeviceGroupMax)) {
                            count++;
                          LOG9.info("#30: "+msg);
                          // Records that the placeholder's diagnostic has already been counted
                          // through its registry copy, so the later placeholder scan is skipped.
                          if ((placeHolder != null) && (placeHolder.getDiagnosticId() == ese.getDiagnosticId())) {
                              foundWithDefaultDiagnosticInstance = true;
                          }
                       }
                       if ((sie.getEquipmentIdTranslationKey().equals(messageID)) &&
                              (length > stopEquipMax)) {
                          count++;
                          LOG9.info("#31: "+msg);
                          if ((placeHolder != null) && (placeHolder.getDiagnosticId() == ese.getDiagnosticId())) {
                              foundWithDefaultDiagnosticInstance = true;
                          }
                       }
                  }
                  errorActionsList = safetyItem.getActions();
                  for (Action2 errorAction : errorActionsList) {
                      if ( errorAction != null ) {
                             if ((errorAction.getDeviceNameTranslationKey().equals(messageID)) &&
                               (length > stopDeviceGroupMax)) {
                                 count++;
                                 LOG9.info("#32: "+msg);
                                 if ((placeHolder != null) && (placeHolder.getDiagnosticId() == ese.getDiagnosticId())) {
                                     foundWithDefaultDiagnosticInstance = true;
                                 }
                          }
                          if ((errorAction.getEquipmentIdTranslationKey().equals(messageID)) &&
                              (length > stopEquipMax)) {
                              count++;
                              LOG9.info("#33: "+msg);
                              if ((placeHolder != null) && (placeHolder.getDiagnosticId() == ese.getDiagnosticId())) {
                                 foundWithDefaultDiagnosticInstance = true;
                              }
                          }
                      }
                  }
              }
          }
       }
       //check the temporary placeHolder instance as well as it has not yet been stored in the errors array
       if ((!foundWithDefaultDiagnosticInstance) && (placeHolder != null)) {
          for (Diagnostic safetyItem : placeHolder.getSafetyDiagnostics()) {
              if (safetyItem != null) {
                  sie = safetyItem.getError();
                  if ( sie != null) {
                         if ((sie.getDeviceNameTranslationkey().equals(messageID)) &&
                              (length > stopDeviceGroupMax)) {
                            count++;
                          LOG9.info("#34: "+msg);
                       }
                       if ((sie.getEquipmentIdTranslationKey().equals(messageID)) &&
                              (length > stopEquipMax)) {
                          count++;
                          LOG9.info("#35: "+msg);
                       }
                  }
                  errorActionsList = safetyItem.getActions();
                  for (Action2 errorAction : errorActionsList) {
                      // For placeholder actions, a field is counted only when the action's
                      // location key also equals messageID.
                      if ((errorAction != null) && (errorAction.getLocationDescTranslationKey().equals(messageID))) {
                             if ((errorAction.getDeviceNameTranslationKey().equals(messageID)) &&
                               (length > stopDeviceGroupMax)) {
                                 count++;
                                 LOG9.info("#36: "+msg);
                          }
                          if ((errorAction.getEquipmentIdTranslationKey().equals(messageID)) &&
                              (length > stopEquipMax)) {
                              count++;
                              LOG9.info("#37: "+msg);
                          }
                      }
                  }
              }
          }
       }
       return count;
    }
   
   
   @Override
   public int getNumOfTimesStringExceedsLocationDescCategoryTextField(String type, String messageID, String textData, String msg) {
        int count=0;
        int length = textData.length();
        // Same 32-character bound as in updateDiagnosticDataWithNewLocationDesc. Only texts
        // strictly longer than this are counted, so a 32-character text never adds to the count.
        int maxSize = 32;
        List<TableBlock2> allBlocks = Lists.newArrayList(getBlocks());
        allBlocks.addAll(getDiagnosticPointBlocksList());
        for (TableBlock2 tb : allBlocks) {
            if (tb.storesTranslationKeysInBlock()) {
                if (tb.getLocationDescTranslationKey().equals(messageID)) {
                     if (length > maxSize ) {
                         count++;
                         LOG9.info("#23: "+msg);
                     }
                }
            }
        }
        boolean isImutable = ProjectSettings.getInstance().isProjectImmutable();
        // Device programs report only their block overflows. Hardware modules and diagnostics are
        // skipped, matching the skip in updateProjectDataWithNewLocationText.
        if (getTableManager().isDeviceProgram()) {
            return count;
        }
        for (HardwareModule2 fq : getTableManager().getHardwareModuleManager().
                                                                  getCompleteModulesList())  {
            // The immutable flag is passed to each module, and each module decides how it affects
            // the count.
            count += fq.getNumOfTimesStringExceedsLocDescTextField(messageID, length, isImutable, msg);
        }
        //then test the diagnostic locDesc maximum values
        
        length = textData.length();
        DiagnosticInstance2 placeHolder = LanguageDataManager.getInstance().getTemporaryDiagnostic();
        boolean foundWithDefaultDiagnosticInstance = false;
        List<Action2> errorActionsList;
        List<DiagnosticInstance2> errors = DiagnosticRegistryAccess.getRegistry().getAllNonDefaultDiagnostics();
        Diagnostic emptyStopItem = null;
        DiagnosticError emptyErrorItem = null;
        for (DiagnosticInstance2 ese : errors) {
          for (Diagnostic safetyItem : ese.getSafetyDiagnostics()) {
              if (safetyItem != null) {
                  if (safetyItem.getError() != null) {
                      if ((safetyItem.getError().getLocationDescTranslationKey().equals(messageID) ) &&
                          (length > maxSize)) {
                            count++;
                            LOG9.info("#26: "+msg);
                            if ((placeHolder != null) && (placeHolder.getDiagnosticId() == ese.getDiagnosticId())) {
                              foundWithDefaultDiagnosticInstance = true;
                          }
                      }
                  }
                  errorActionsList = safetyItem.getActions();
                  for (Action2 errorItem : errorActionsList) {
                      // Action entries are counted only when type is "D". Error entries above are
                      // counted for any type.
                      if ( (errorItem != null) && (type.equals("D")) &&
                              (errorItem.getLocationDescTranslationKey().equals(messageID)) &&
                          (length > maxSize)) {
                          count++;
                          LOG9.info("#27: "+msg);
                          if ((placeHolder != null) && (placeHolder.getDiagnosticId() == ese.getDiagnosticId())) {
                              foundWithDefaultDiagnosticInstance = true;
                          }
                      }
                  }
              }
          }
       }
      //check the temporary placeHolder instance as well as it has not yet been stored in the errors array
       if ((!foundWithDefaultDiagnosticInstance) && (placeHolder != null)) {
          for (Diagnostic safetyItem : placeHolder.getSafetyDiagnostics()) {
              if (safetyItem != null) {
                  if ((safetyItem.getError() != null) && 
                        (safetyItem.getError().getLocationDescTranslationKey().equals(messageID))) {
                      if ((length > maxSize)) {
                            count++;
                            LOG9.info("#28: "+msg);
                      }
                  }
                  errorActionsList = safetyItem.getActions();
                  for (Action2 errorItem : errorActionsList) {
                      if ((errorItem != null) && 
                              (errorItem.getLocationDescTranslationKey().equals(messageID))) {
                          if ((length > maxSize)) {
                              count++;
                              LOG9.info("#29: "+msg);
                          }
                      }
                  }
              }
          }
       }
       return count;
    }
  
  
    

    
}
