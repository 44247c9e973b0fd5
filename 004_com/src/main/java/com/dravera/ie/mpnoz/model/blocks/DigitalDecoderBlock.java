/*
 * Controller for a digital decoder block that holds an eight-slot output-enable bit set and an
 * input-set flag. setDataFromBlock fills these values from the stored GenericDoubleBlock, and
 * updateControllerValues fills them from the dialog's UI model. processBlock writes them back by
 * building a new GenericDoubleBlock. The property dialog works on the UI model created by
 * initUIModel, so initUIModel must run before getGUIEditor, getUIModel or updateControllerValues
 * is used.
 */
package com.dravera.ie.mpnoz.model.blocks;

import com.dravera.ie.mpnoz.gui.workspace.blocks.IGUICellType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIDigitalDecoderBlock;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.IUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IPnozPropertyDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.DigitalDecoderBlockDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.uimodel.DigitalDecoderBlockUIModel;
import com.dravera.ie.mpnoz.blocks.GenericDoubleBlock;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;

import java.util.BitSet;
import java.util.List;

public class DigitalDecoderBlock extends AbstractBlockController
{
   /**
    * Bit i set means decoder output i is enabled. It stays null until setDataFromBlock or
    * updateControllerValues assigns it, and processBlock hands it to the builder unchanged.
    */
   private BitSet _outputsEnabledBitSet;
   private DigitalDecoderBlockUIModel _DigitalDecoderUIModel;
   private boolean _isInputSetEnabled;

   public DigitalDecoderBlock(PageDataModelInterface aPageDataModel)
   {
      super(aPageDataModel);
   }

   @Override
   protected IGUICellType createGUIBlock()
   {
      return new GUIDigitalDecoderBlock();
   }

   @Override
   public IPnozPropertyDialog getGUIEditor()
   {
      return new DigitalDecoderBlockDialog(getApplicationShell(), ((DigitalDecoderBlockUIModel) getUIModel()));
   }

   @Override
   protected void setDataFromBlock(TableBlock2 aBlock)
   {
      // Reads the controller's current block rather than aBlock, so that block must be a
      // GenericDoubleBlock or the cast throws ClassCastException.
      GenericDoubleBlock genericDoubleBlock = (GenericDoubleBlock) getBlock();

      setOutputsEnabledBitSet(genericDoubleBlock.getOutputsEnabledBitSet());

      setInputSetEnabled(genericDoubleBlock.getInputSet());
   }

   /**
    * This method returns the filename of the image to
    * display inside the module when the MPNOZ-Editor
    * is not in Printing-Mode
    */
   @Override
   public String getMainImage()
   {
      return "images/newPalette_Digital_Decoder_32.png";
   }

   @Override
   public void processBlock()
   {
      BitSet bitSet = this.getOutputsEnabled();

      // Builds a fresh decoder block at the current grid position from the stored bit set and
      // flag, then saveBlock stores it in place of the old one.
      GenericDoubleBlock aDoubleBlock =
            GenericDoubleBlock.createBuilder(SafetyBlockType.DIGITAL_DECODER_ELEMENT, getBlockX(), getBlockY())
                  .withOutputsEnabled(bitSet).withInputSet(_isInputSetEnabled).build();
      saveBlock(aDoubleBlock);
   }

   @Override
   public IUIModel getUIModel()
   {
      return _DigitalDecoderUIModel;
   }

   /**
    * @see com.dravera.ie.mpnoz.model.blocks.AbstractBlockController#initUIModel
    *      This method creates a DigitalDecoderBlockUIModel and initializes its attributes
    */
   @Override
   public void initUIModel()
   {
      _DigitalDecoderUIModel = new DigitalDecoderBlockUIModel(this);
      _DigitalDecoderUIModel.initializeModel();
   }

   /**
    * Fixed number of decoder outputs, the same as the initial BitSet capacity used in
    * updateControllerValues.
    */
   public int getMaxNumberOfOutputs()
   {
      return 8;
   }

   /**
    * This method receives the current values of the UI-Model and writes them to the controller
    */
   @Override
   public void updateControllerValues()
   {
      super.updateControllerValues();
      // The cast unboxes the UI model's value, so a null value would throw NullPointerException.
      setInputSetEnabled((boolean) _DigitalDecoderUIModel.getInputSet().getValue());

      // List entry i becomes bit i, so a list of true, false, true sets bits 0 and 2; bits past
      // the list's end stay clear, and the BitSet grows if the list is longer than 8.
      BitSet bitSet = new BitSet(8);
      List<ObservableAttribute<Boolean>> outputsEnabledList = _DigitalDecoderUIModel.getOutputsEnabledList();
      for (int i = 0; i < outputsEnabledList.size(); i++)
      {
         bitSet.set(i, outputsEnabledList.get(i).getValue().booleanValue());
      }
      setOutputsEnabledBitSet(bitSet);
   }

   /**
    * Returns the stored bit set itself, so a caller that changes it changes this controller's
    * state.
    */
   public BitSet getOutputsEnabled()
   {
      return _outputsEnabledBitSet;
   }

   public boolean isInputSetEnabled()
   {
      return _isInputSetEnabled;
   }

   public void setOutputsEnabledBitSet(BitSet aOutputsEnabledBitSet)
   {
      _outputsEnabledBitSet = aOutputsEnabledBitSet;
   }

   public void setInputSetEnabled(boolean isInputSetEnabled)
   {
      _isInputSetEnabled = isInputSetEnabled;
   }

   /**
    * This method checks whether or not a specific Logic Input is linked to another Module by links
    */
   @Override
   public boolean isInputAvailable(byte aPin)
   {
      // The block itself decides whether this pin is linked; the same holds for outputs below.
      return getBlock().isInputAvailable(aPin);
   }

   @Override
   public boolean isOutputAvailable(byte aPin)
   {
      return getBlock().isOutputAvailable(aPin);
   }

   @Override
   public boolean isDoubleBlock()
   {
      return true;
   }
}
