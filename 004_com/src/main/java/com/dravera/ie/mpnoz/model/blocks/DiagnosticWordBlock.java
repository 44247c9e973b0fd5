package com.dravera.ie.mpnoz.model.blocks;

import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.IGUICellType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIDiagnosticWordBlock;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.DiagnosticWordBlockSettingsDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IPnozPropertyDialog;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.GenericDiagnosticWordBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.monitoring.DiagnosticElement1;
import com.dravera.ie.mpnoz.monitoring.DiagnosticElement2;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticInstance2;
import com.dravera.ie.mpnoz.middleware.action.Diagnostic;
import com.dravera.ie.mpnoz.middleware.DeviceProgramDiagId;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.List;
import java.util.Map;

/**
 * Controller for a diagnostic word block that refers to one bit of a diagnostic module. Getters
 * read the saved block, while setters only stage values for processBlock.
 */
public class DiagnosticWordBlock
   extends AbstractBlockController
{
   /**
    * The staged module ID and bit position are written only by the setters. Until processBlock
    * saves them, getDiagnosticModuleID and getDiagnosticBitPosition still return the values of the
    * saved block.
    */
   private int _diagnosticModuleID;
   private byte _diagnosticBitPosition;
   
   private TableBlock2 _associatedDiagnosticBlock;
   
   private static final String SEPARATOR = " : ";

   /**
    * Model operation to crate and initialize a <code>DiagnosticWordBlock</code> object.
    * 
    * @param i_modelMgr The containing model
    */
   public DiagnosticWordBlock(final PageDataModelInterface i_modelMgr)
   {
      super(i_modelMgr);
   }
   
   @Override
   protected IGUICellType createGUIBlock()
   {
      return new GUIDiagnosticWordBlock();
   }
   
   @Override
   public IPnozPropertyDialog getGUIEditor()
   {
      return new DiagnosticWordBlockSettingsDialog(getApplicationShell(), this);
   }

   
   

   /**
    * Returns the image name for a DiagnosticWord Block.
    * 
    * @return The image name of the block.
    */
   @Override
   public String getMainImage()
   {
      return "images/newPalette_DiagnosticWord_32.png";
   }
   
   /**
    * Returns the image name for the printe version of the block.
    * 
    * @return The image name of the printed block
    */
   @Override
   public String getPrintImage()
   {
      return getMainImage();
   }
   
   @Override
   public void processBlock()
   {
      // The new block is built from the staged fields, not from the current block's values.
      GenericDiagnosticWordBlock block = GenericDiagnosticWordBlock
            .newBlock(SafetyBlockType.DIAGNOSTIC_WORD_BLOCK, getBlockX(), getBlockY(),
                  _diagnosticModuleID, _diagnosticBitPosition)
            .build();
      saveBlock(block);
   }
   
   /**
    * @return the bit position of the diagnostic word block
    */
   public byte getDiagnosticBitPosition()
   {
      byte bit  = ((GenericDiagnosticWordBlock) getBlock()).getBitAddress();
      return (bit);
   }
   
   public String getDiagnosticBitPosDisplayStr() {
      byte bit = getDiagnosticBitPosition();
      
      // A negative bit position is shown as the temporary-bit text instead of a number.
      if (bit < 0) {
         return MPNOZResourceManager.instance()
            .getResourceString("TEMP_DIAGNOSTIC_BIT");
         
      }
      return Byte.toString(bit);
   }
   
   public void setDiagnosticBitPosition(final byte i_bitNumber)
   {
      // A bit of -1 combined with module ID -106 is stored as -106. Every other bit value is
      // stored as given.
      if (i_bitNumber == -1 && _diagnosticModuleID == -106) {
         // an unset bit on the temporary module ID keeps the temporary marker value
         _diagnosticBitPosition = -106;
      } else {
         _diagnosticBitPosition = i_bitNumber;
      }
   }
   
   @Override
   public int getDiagnosticModuleID()
   {
      int id = ((GenericDiagnosticWordBlock) getBlock()).getDiagnosticID();
      return (id);
   }
   
   @Override
   public String getModuleIDDisplayStr()
   {
      String output = "";
      int id = getDiagnosticModuleID();
      // Ids of 0 or more are shown as numbers, -1 gives an empty string, and anything below -1
      // gives the temporary-module text.
      if (id >= 0)
      {
         output = Integer.toString(id);
      }
      else if (id < -1)
      {
         output = MPNOZResourceManager.instance()
            .getResourceString("TEMP_MODULE_ID");
         
      }
      return (output);
   }
   
   
   @Override
   public void setDiagnosticModuleID(final int i_moduleId)
   {
      _diagnosticModuleID = i_moduleId;
   }
   
   @Override
   public boolean isProblemBlock()
   {
      // Beyond the base check, any entry in the block's problem list, built with an empty prefix,
      // counts as an issue.
      boolean issue = super.problemExists();
      if (!issue) {
         List<?> problems = getBlock().buildProblemBlockData("");
         issue = (problems.size() > 0);
      } 
      return issue;
   }
   
   public String getDiagnosticBitDescription()
   {
      String description = "";
      int moduleId = getDiagnosticModuleID();
      String currentLangTag = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
      String fallbackLangTag = DiagnosticsManager.getInstance().getPilzDiagnosticLanguageTag();
      LanguageDataManager langMgr = LanguageDataManager.getInstance();
      // A negative module ID never has a description.
      if (moduleId < 0) {
         return description;
      }
      if (_associatedDiagnosticBlock != null) {
         DiagnosticInstance2 diag = _associatedDiagnosticBlock.getDiagnosticWithModuleId(moduleId);
         if (diag != null) {
            Diagnostic[] diags = diag.getSafetyDiagnostics();
            byte bit = getDiagnosticBitPosition();
            for (Diagnostic d : diags) {
               if (d != null) {
                  short mask = d.getMask();
                  int bitValue = 0;
                  // A zero mask is treated as bit 0 without calling log2Short, so it matches bit
                  // position 0.
                  if (mask != 0) {
                     bitValue = ByteStreamUtils.log2Short(mask);
                  }
                  if (bit == bitValue) {
                     String subDescription = d.getError().getErrorText(currentLangTag);
                     // An empty text in the active project language is replaced by the fallback
                     // text of the diagnostic language.
                     if (subDescription.equals("")) {
                        // Use the fallback text of the diagnostic language instead
                        subDescription = langMgr.getFallbackTextStringToPopulateTextField(fallbackLangTag, d.getError().getErrorTexts());   
                     }  
                     // Only "\r\n" pairs and tabs are removed. A lone "\n" stays in the text.
                     String subDescriptionZeroth = subDescription.replace("\r\n", "");
                     String subDescriptionFirst = subDescriptionZeroth.replace("\t" , "");
                     return subDescriptionFirst;
                  }
               }
            }
         }
      }
      return (description);
   }
   

   
   
   

   /**
    * Looks up the block that contains the diagnostic of this block's module ID.
    * 
    * @param i_block The previous block
    */
   @Override
   protected void setDataFromBlock(final TableBlock2 i_block)
   {
      // The lookup runs only here. If nothing is found, the description is empty and the equipment
      // id is "".
      _associatedDiagnosticBlock = getBlockWithDiagnosticStatusNumber(getDiagnosticModuleID());
      

   }
   
   
   /**
    * Returns the <code>TableBlock2</code> that contains the current diagnostic status number.
    * 
    * @param i_statusNumber The diagnostic status number
    * @return the <code>TableBlock2</code> that contains the diagnostic, and <code>null</code> if not found
    */
   public TableBlock2 getBlockWithDiagnosticStatusNumber(final int i_statusNumber)
   {
      // Use the passed in status number for the search
      TableBlock2 block = getBlockInterface().getBlockWithDiagnosticStatusNumber(i_statusNumber);
   
      // If no such block exists then we are dealing with a Device Program diagnostic block.
      if (null == block)
      {
         // With no block for the status number, the device program diagnostic ids are searched
         // next. If neither has a match, the result is null.
         final Map<Integer, DeviceProgramDiagId> deviceDiagnosticIds =
            getBlockInterface().getDeviceProgramDiagIds();
         final DeviceProgramDiagId deviceDiagnosticId =
            deviceDiagnosticIds.get(i_statusNumber);
   
         // If we are not dealing with a Device Program diagnostic then return null
         if (null != deviceDiagnosticId)
         {
            // Otherwise create the right diagnostic block type depending on the index
            if (deviceDiagnosticId.getIndex() == 1)
            {
               // Index 1 and index 2 select the two element types. Any other index throws.
               block = new DiagnosticElement1();
            }
            else if (deviceDiagnosticId.getIndex() == 2)
            {
               block = new DiagnosticElement2();
            }
            else
            {
               throw new RuntimeException(
                  "Device Program diagnostic element cannot have index "
                     + deviceDiagnosticId.getIndex());
            }
   
            // Store the status number on the return block
            block.setDiagnosticModuleID(i_statusNumber);
   
            // The equipment id is the device program name, with no translation key
            block.setEquipmentIdAndTranslationKey(deviceDiagnosticIds.get(
               i_statusNumber).getProgramName(), "-1");
         }
      }
   
      return block;
   }
   
   public String getAssociatedDiagnosticBlockEquipmentId() {
      
      String equipId = "";
      
      if(_associatedDiagnosticBlock != null) {
         equipId = _associatedDiagnosticBlock.getEquipmentId();
      }
      
      return equipId;
   }
   
   public Map<Integer,String> getMapOfIdsWithEquipmentIds(){
      

      Map<Integer,String> allIDMapValue = MiddlewareHolder.getMiddleware()
            .getProject().getCurrentProgram().getBlockInterface().getUsedDiagnosticModuleIDsWithEquipIds();
      
      return allIDMapValue;
      
   }
   
   /**
    * Output order follows the map's key iteration. With {5:"K1", 7:""}, the result is "5 : K1" and
    * "7", because an empty equipment id adds no separator.
    */
   public String[] getValuesWithIdsAndEquipIdsWithColon( Map<Integer, String> allEquipmentInfo){

      String[] outputValues = new String[allEquipmentInfo.size()];
      int index = 0;
      StringBuilder outputBuilder = new StringBuilder();
       for(Integer singleKey : allEquipmentInfo.keySet())   {
          
          outputBuilder.append(Integer.toString(singleKey));
          
          if(!allEquipmentInfo.get(singleKey).isEmpty()) {
             outputBuilder.append(SEPARATOR);
             outputBuilder.append(allEquipmentInfo.get(singleKey));
          }
          
          outputValues[index] = outputBuilder.toString();
          // The builder is cleared after each entry so that entries do not run together.
          outputBuilder.setLength(0);
          index++;
       }

      
      return outputValues;

   }
   
}
