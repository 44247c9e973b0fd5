package com.dravera.ie.mpnoz.model.blocks;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.online.OnlineManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.IGUICellType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIDigitalCoderBlock;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.IUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IPnozPropertyDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.DigitalCoderBlockDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.uimodel.DigitalCoderBlockUIModel;
import com.dravera.ie.mpnoz.blocks.GenericDigitalBlock;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;

import java.util.BitSet;
import java.util.List;

/**
 * Controller for the digital coder element. It holds the enabled-input mask and the error-output
 * flag, and moves them between the UI model and the stored GenericDigitalBlock.
 */
public class DigitalCoderBlock extends AbstractBlockController
{
   private boolean _isErrorOutputEnabled;
   private BitSet _inputsEnabledBitSet;
   private DigitalCoderBlockUIModel _DigitalCoderUIModel;

   public DigitalCoderBlock(PageDataModelInterface aPageDataModel)
   {
      super(aPageDataModel);
   }

   /**
    * This method returns the filename of the image to
    * display inside the module when the MPNOZ-Editor
    * is not in Printing-Mode
    */
   @Override
   public String getMainImage()
   {
      return "images/newPalette_Digital_Coder_32.png";
   }

   /**
    * This method returns the filename of the image to
    * display inside the module when the MPNOZ-Editor
    * is in Printing-Mode
    */
   @Override
   public String getPrintImage()
   {
      return getMainImage();
   }

   @Override
   protected IGUICellType createGUIBlock()
   {
      return new GUIDigitalCoderBlock();
   }

   /**
    * This method checks whether or not a specific Logic Output is linked to another Module by links
    */

   @Override
   public boolean isOutputAvailable(byte aPin)
   {
      return getBlock().isOutputAvailable(aPin);
   }

   /**
    * This method checks whether or not a specific Logic Input is linked to another Module by links
    */
   @Override
   public boolean isInputAvailable(byte aPin)
   {
      return getBlock().isInputAvailable(aPin);
   }

   @Override
   public void initUIModel()
   {
      _DigitalCoderUIModel = new DigitalCoderBlockUIModel(this);
      _DigitalCoderUIModel.initializeModel();
   }

   @Override
   public IUIModel getUIModel()
   {
      return _DigitalCoderUIModel;
   }

   @Override
   public IPnozPropertyDialog getGUIEditor()
   {
      return new DigitalCoderBlockDialog(getApplicationShell(), ((DigitalCoderBlockUIModel) getUIModel()));
   }

   /**
    * @see AbstractBlockController#processBlock()
    *      This method writes the User Input from DigitalCoderBlock-GUI to the block
    */
   @Override
   public void processBlock()
   {
      // The rebuilt block takes the current block's coordinates, so it stays in the same cell.
      int aX = getBlock().getX();
      int aY = getBlock().getY();

      // The mask is passed on as held. It stays null until one of the setters has run.
      BitSet bitSet = this.getInputsEnabledBitSet();

      GenericDigitalBlock aDoubleBlock =
            GenericDigitalBlock.newBuilder(SafetyBlockType.DIGITAL_CODER_ELEMENT, aX, aY).withInputsEnabled(bitSet)
            .withErrorOutput(_isErrorOutputEnabled).build();
      saveBlock(aDoubleBlock);
   }

   public BitSet getInputsEnabledBitSet()
   {
      return _inputsEnabledBitSet;
   }

   public void setInputsEnabledBitSet(BitSet aInputsEnabledBitSet)
   {
      _inputsEnabledBitSet = aInputsEnabledBitSet;
   }

   public boolean isErrorOutputEnabled()
   {
      return _isErrorOutputEnabled;
   }

   public void setErrorOutputEnabled(boolean errorOutputEnabled)
   {
      _isErrorOutputEnabled = errorOutputEnabled;
   }

   /**
    * @see com.dravera.ie.mpnoz.model.blocks.AbstractBlockController#setDataFromBlock(com.dravera.ie.mpnoz.blocks.TableBlock2)
    */
   @Override
   protected void setDataFromBlock(TableBlock2 aBlock)
   {
      // Reads from getBlock(), not from the aBlock argument. The cast requires the current block
      // to be a GenericDigitalBlock.
      GenericDigitalBlock genericDigitalBlock = (GenericDigitalBlock) getBlock();

      setInputsEnabledBitSet(genericDigitalBlock.getInputsEnabledBitSet());

      setErrorOutputEnabled(genericDigitalBlock.getErrorOutput());
   }

   /**
    * This method receives the current values of the UI-Model and writes them to the controller
    */
   @Override
   public void updateControllerValues()
   {
      // Base values are taken over first, then the coder-specific ones.
      super.updateControllerValues();
      // The cast unboxes the attribute value, so a null value throws here.
      setErrorOutputEnabled((boolean) _DigitalCoderUIModel.getErrorOutput().getValue());

      // Inputs
      BitSet bitSet = new BitSet(8);
      List<ObservableAttribute<Boolean>> inputsEnabledList = _DigitalCoderUIModel.getInputsEnabledList();
      for (int i = 0; i < inputsEnabledList.size(); i++)
      {
         // booleanValue() throws on a null entry.
         bitSet.set(i, inputsEnabledList.get(i).getValue().booleanValue());
      }
      setInputsEnabledBitSet(bitSet);
   }

   @Override
   public boolean isBlockEditable()
   {
      // Editing is blocked if any of these holds: LEVEL_2, SERVICE, an online connection,
      // CERTIFIED or DEBUG_MODE. Only with all of them off may the block be edited.
      boolean isToolsEnabled = PilzStateManager.getSoleInstance().getState("LEVEL_2").getState();
      boolean isMaintenanceEnabled = PilzStateManager.getSoleInstance().getState("SERVICE").getState();
      boolean isOnline = OnlineManager.getInstance().isOnline();
      boolean isCertified = PilzStateManager.getSoleInstance().getState("CERTIFIED").getState();
      boolean isPrinting = PilzStateManager.getSoleInstance().getState("DEBUG_MODE").getState();
      
      return !(isToolsEnabled || isMaintenanceEnabled || isOnline || isCertified || isPrinting);
   }

   /**
    * Returns the same mask object as getInputsEnabledBitSet.
    */
   public BitSet getInputsEnabled()
   {
      return _inputsEnabledBitSet;
   }

   /**
    * Matches the eight bits the mask is sized for in updateControllerValues.
    */
   public int getMaxNumberOfInputs()
   {
      return 8;
   }

   @Override
   public boolean isDoubleBlock()
   {
      return true;
   }
}
