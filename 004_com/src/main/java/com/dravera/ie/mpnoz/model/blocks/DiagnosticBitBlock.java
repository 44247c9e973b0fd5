package com.dravera.ie.mpnoz.model.blocks;

import com.google.common.collect.Lists;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.workspace.blocks.IGUICellType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIMacroDiagnosticBitBlock;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.DiagnosticBitBlockDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IPnozPropertyDialog;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.GenericBlock;
import com.dravera.ie.mpnoz.blocks.DiagnosticBitManager2;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Controller for a diagnostic bit block in either a program or a macro model. Its block is always
 * handled as a GenericBlock.
 */
public class DiagnosticBitBlock
   extends AbstractBlockController
{
   /**
    * Upper limit on inputs. getNumAvailableInputs returns min(unused bits, 6): 10 unused bits give
    * 6, and 4 give 4.
    */
   public static final int MAX_NUM_INPUTS_PER_MACRO_DIAG_BIT_BLOCK = 6;
   
   /**
    * Maps each display entry of the bit selection list to its bit number.
    */
   private HashMap<String,Byte> _bitsMap;
   /**
    * Bits selected in the dialog. updatedBitValues replaces them, and processBlock reads them
    * through getUpdatedBits.
    */
   private final List<Byte> _updatedBits = new ArrayList<Byte>();
   private String[] _availableInputListing;
   
   /**
    * Model operation to crate and initialize a <code>DiagnosticBitBlock</code> object.
    * 
    * @param i_modelMgr The containing pmm
    */
   public DiagnosticBitBlock(final PageDataModelInterface i_modelMgr)
   {
      super(i_modelMgr);
   }
   
   /**
    * Returns the internal GenericBlock that the controller is manging.
    * 
    * @return the logic block
    */
   public GenericBlock getMacroBitBlock()
   {
      return (GenericBlock) getBlock();
   }
   
   /**
    * Used to initialiaze the diagnostic bit menu list allowing possible single diagnostic bit assignments. It lists the
    * unused bits and, for an existing block, its configured bits in ascending order.
    */
   public void initBitSelectionList()
   {
      List<Byte> bitsSet = Lists.newArrayList();
      bitsSet.addAll(getUnusedBitNumbers());
      if (isExistingBlock())
      {
         // The block's own bits are added because they are no longer unused but must stay
         // selectable.
         bitsSet.addAll(getConfiguredBits());
      }
      // After sorting, the menu is in ascending bit order, and each display string sits at the
      // same index as its bit.
      Collections.sort(bitsSet);
      _bitsMap = new HashMap<String,Byte>();
      _availableInputListing = new String[bitsSet.size()];
      for (int index = 0; index < _availableInputListing.length; index++)
      {
         _availableInputListing[index] =
            new MessageFormat(getResMgr().getResourceString("MACRO_DIAGNOSTIC_BIT_STR_ENTRY")).format(
               new Object[] { bitsSet.get(index) }).toString();
         // The map turns a selected display string back into its bit number for updatedBitValues
         // and getStringForBit.
         _bitsMap.put(_availableInputListing[index], bitsSet.get(index));
      }
   }
   
   @Override
   public boolean supportsUserText()
   {
      return false;
   }
   
   @Override
   public boolean isModuleWithStatus()
   {
      return false;
   }
   
   /**
    * Creates a new instance of the GUI cell of a diagnostic bit block.
    */
   @Override
   protected IGUICellType createGUIBlock()
   {
      return new GUIMacroDiagnosticBitBlock();
   }
   
   @Override
   public IPnozPropertyDialog getGUIEditor()
   {
      return new DiagnosticBitBlockDialog(MPNOZFrame.getInstance().getShell(), this);
   }
   
   /**
    * Sets the block, attaching the program's diagnostic bit manager when not in a macro model.
    * 
    * @param i_block The previous block
    */
   @Override
   protected void setBlock(final TableBlock2 i_block)
   {
      final ProjectInterface project = MiddlewareHolder.getMiddleware().getProject();
      // A macro model gets no bit manager. A program model takes the one from the current
      // program's table manager.
      if (!_modelManager.isMacroModel())
      {
         ((GenericBlock) i_block).setDiagnosticBitBlockManager(project.getCurrentProgram().getTableManager().getDiagnosticBitBlockManager());
      }
      super.setBlock(i_block);
   }
   
   /**
    * Currently nothing is needed from the passed block.
    * 
    * @param i_block The previous block
    */
   @Override
   protected void setDataFromBlock(final TableBlock2 i_block)
   {
   }
   
   /**
    * Returns the image name for a Diagnostic Bit Block, if used in a program file then return the standard image, if
    * used in a macro file return the macro version.
    * 
    * @return The image name of the block.
    */
   @Override
   public String getMainImage()
   {
      if (!_modelManager.isMacroModel())
      {
         return "images/newPalette_diagnosticBit(add bits)_32.png";
      }
      else
      {
         return "images/newPalette_MacroDiagnosticBit_32.png";
      }
   }
   
   /**
    * Returns the image name for the printed version of the block.
    * 
    * @return The image name of the printed block
    */
   @Override
   public String getPrintImage()
   {
      return getMainImage();
   }
   
   /**
    * Builds the block from the updated bits and saves it.
    */
   @Override
   public void processBlock()
   {
      
      // getUpdatedBits also returns the ids of deselected bits to the pool, so building the block
      // changes the bit manager's state.
      GenericBlock genericBlock = GenericBlock.createBuilder(SafetyBlockType.DIAGNOSTIC_BIT_ELEMENT, getBlockX(),
         getBlockY(), getUpdatedBits()).build();
      
      saveBlock(genericBlock);
   }
   
   @Override
   public int getNumInputs()
   {
      final TableBlock2 block = getBlock();
      return block.getNumInputs();
   }
   
   public List<Byte> getUpdatedBits()
   {
      if (isExistingBlock())
      {
         final GenericBlock genericBlock = (GenericBlock) getBlock();
         final DiagnosticBitManager2 bitManager = genericBlock.getDiagnosticBitBlockManager();
         List<Byte> configuredBits = genericBlock.getDiagnosticBitsList();
         
         // The position of a configured bit in the list is also the input index checked for it.
         for (int configuredBitIndex = 0; configuredBitIndex < configuredBits.size(); configuredBitIndex++)
         {
            if (!_updatedBits.contains(configuredBits.get(configuredBitIndex)))
            {
               if (genericBlock.getIntInput((byte) configuredBitIndex)[0] != 0)
               {
                  //need to reset input
                  System.out.println("need to reset input");
               }
               // A configured bit that is missing from the new selection has its id freed in the
               // manager's pool.
               bitManager.getDiagnosticBitIdPool().freeId(configuredBits.get(configuredBitIndex).intValue());
            }
         }
      }
      return _updatedBits;
   }
   
   public String[] getAvailableBitsList()
   {
      return _availableInputListing;
   }
   
   private IPilzResourceManager getResMgr()
   {
      return MPNOZResourceManager.instance();
   }
   
   public List<Byte> getUnusedBitNumbers()
   {
      final ProjectInterface project = MiddlewareHolder.getMiddleware().getProject();
      if (_modelManager.isMacroModel())
      {
         return project.getMacroMgrInterface().getUnusedMacroDiagnosticBitNumbers();
      }
      else
      {
         return project.getCurrentProgram().getTableManager().getDiagnosticBitBlockManager().getUnusedDiagnosticBitNumbers();
      }
   }
   
   public int getNumAvailableInputs()
   {
      // The limit is applied to the unused bits of the current model, whether macro or program.
      return Math.min(getUnusedBitNumbers().size(), MAX_NUM_INPUTS_PER_MACRO_DIAG_BIT_BLOCK);
   }
   
   /**
    * Returns a string listing all of the bits currently configured to recieve diagnostic bit input signals.
    * 
    * @return a String with a comma separated list of all of the bits used.
    */
   public String getDiagnosticBitsUsedStr()
   {
      StringBuilder bitNumberText = new StringBuilder();
      List<Byte> bitNumbers = getConfiguredBits();
      int numNumbers = bitNumbers.size();
      
      // A separator goes only between entries: [3, 5, 7] gives "3, 5, 7", and an empty list gives
      // "".
      for (int index = 0; index < numNumbers; index++)
      {
         bitNumberText.append(bitNumbers.get(index));
         
         if (index < (numNumbers - 1))
         {
            bitNumberText.append(", ");
         }
      }
      return bitNumberText.toString();
   }
   
   public boolean updatedBitValues(List<String> selectedBits)
   {
      _updatedBits.clear();
      for (String singleSelectedBit : selectedBits)
      {
         // initBitSelectionList must run first. Strings must come from getAvailableBitsList,
         // because an unknown string adds null. An empty selection returns false.
         _updatedBits.add(_bitsMap.get(singleSelectedBit));
      }
      return (_updatedBits.size() > 0);
   }
   
   public List<Byte> getConfiguredBits()
   {
      final GenericBlock genericBlock = (GenericBlock) getBlock();
      return genericBlock.getDiagnosticBitsList();
   }
   
   public List<Byte> getConnectedBits()
   {
      final GenericBlock genericBlock = (GenericBlock) getBlock();
      return genericBlock.getLinkedBitNumbers();
   }
   
   @Override
   public boolean canActivateBlock()
   {
      if (isExistingBlock())
      {
         return true;
      }
      else
      {
         List<Byte> unusedDiagnosticBitNumbers = getUnusedBitNumbers();
         // A new block can be placed only while at least one bit is unused. Otherwise
         // getActivationError supplies the message.
         return (unusedDiagnosticBitNumbers.size() > 0);
      }
   }
   
   @Override
   public String getActivationError()
   {
      return getResMgr().getResourceString("NO_ACTIVE_DIAG_BITS_ERROR");
   }
   
   public String getStringForBit(Byte bitAddress)
   {
      String menuEntry = null;
      // This is a linear search by value and needs _bitsMap from initBitSelectionList.
      for (String singleEntry : _bitsMap.keySet())
      {
         if (_bitsMap.get(singleEntry).byteValue() == bitAddress.byteValue())
         {
            return singleEntry;
         }
      }
      // A bit that is not in the list is shown as the entry formatted with 0.
      menuEntry = new MessageFormat(getResMgr().getResourceString("MACRO_DIAGNOSTIC_BIT_STR_ENTRY")).format(new Object[] { Integer.toString(0) }).toString();
      return menuEntry;
   }
   
   public List<String> getConfiguredBitsDisplayList()
   {
      List<String> configuredBits = new ArrayList<>();
      for (Byte configuredBit : getConfiguredBits())
      {
         configuredBits.add(getStringForBit(configuredBit));
      }
      return configuredBits;
   }
}
