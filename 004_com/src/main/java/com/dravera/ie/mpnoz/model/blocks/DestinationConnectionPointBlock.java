package com.dravera.ie.mpnoz.model.blocks;

import com.dravera.ie.mpnoz.util.BlockConnection;
import com.dravera.ie.mpnoz.blocks.DestinationConnectionBlock;
import com.dravera.ie.mpnoz.blocks.InputBlock2;
import com.dravera.ie.mpnoz.blocks.AuthorisationBlock;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.InputLabelBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.gui.workspace.blocks.IGUICellType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIOutputLabel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.DestinationConnectionPointDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IPnozPropertyDialog;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.List;

/**
 * Controller for a destination connection point on a page. Its block is always cast to
 * DestinationConnectionBlock, so any other block type fails with a ClassCastException.
 */
public class DestinationConnectionPointBlock
   extends AbstractBlockController
{
   /**
    * Model operation to crate and initialize a <code>DestinationConnectionPointBlock</code> object.
    * 
    * @param i_pmmTable The containing pmm
    */
   public DestinationConnectionPointBlock(final PageDataModelInterface i_pmmTable)
   {
      super(i_pmmTable);
   }
   
   /**
    * Returns the image for a <code>DestinationConnectionPointBlock</code> on a page.
    * use standard symbol when applicable
    * 
    * @return The image name for the block type
    */
   @Override
   public String getMainImage()
   {
      // The image follows isStandardBlock, so it changes whenever the source feeding the matching
      // input label changes.
      return isStandardBlock() ? "images/newPalette_DestinationCP_Standard_32.png" : "images/newPalette_DestinationCP_32.png";
   }
   
   /**
    * Returns the image for a <code>DestinationConnectionPointBlock</code> on a page when it is printed.
    * use standard symbol when applicable
    * 
    * @return the image name for the block type
    */
   @Override
   public String getPrintImage()
   {
      return getMainImage();
   }
   
   /**
    * Get the Id of the DestinationConnectionPointBlock
    * 
    * @return the connection point id
    */
   public int getConnectionPointId()
   {
      return ((DestinationConnectionBlock) getBlock()).getConnnectionPointId();
   }
   
   /**
    * Creates a new instance of a <code>GUIOutputLabel</code> for this block.
    * 
    * @return The new <code>GUIOutputLabel</code>
    */
   @Override
   protected IGUICellType createGUIBlock()
   {
      return new GUIOutputLabel();
   }
   
   /**
    * Sets the stored block ID as the connection point id.
    * 
    * @param i_storedBlockID The stored block ID
    */
   public void setStoredLabelBlockID(int i_storedBlockID)
   {
      ((DestinationConnectionBlock) getBlock()).setConnectionPointId(i_storedBlockID);
   }
   
   /**
    * Returns the editor <code>Dialog</code> of the <code>DestinationConnectionPointBlock</code>.
    * 
    * @return The Dialog to edit the DestinationConnectionPointBlock
    */
   @Override
   public IPnozPropertyDialog getGUIEditor()
   {
      return new DestinationConnectionPointDialog(getApplicationShell(), MPNOZResourceManager.instance()
         .getResourceString("OutputLabelBlock_Dlg_Title"), this);
   }
   
   @Override
   public boolean isStandardBlock()
   {
      // A block that has not been placed yet has no connection to trace, so it never counts as
      // standard.
      if (!isExistingBlock())
      {
         return false;
      }
      DestinationConnectionBlock block = (DestinationConnectionBlock) getBlock();
      InputLabelBlock labelBlock = block.getConnectionPointInputElement();
      if (labelBlock == null)
      {
         return false;
      }
      // Only connector 0 of the matching input label is traced back to its source.
      BlockConnection labelConn = labelBlock.getPreviousGUIBlockConnected((byte) 0);
      if (labelConn != null)
      {
         TableBlock2 inputBlock = labelConn.getTargetBlock();
         if (inputBlock != null)
         {
            // Only an input block or an authorisation block that is itself standard makes this
            // standard. Any other source type gives false.
            return (inputBlock instanceof InputBlock2 || inputBlock instanceof AuthorisationBlock) && inputBlock.isStandardBlock();
         }
      }
      return false;
   }
   
   @Override
   public boolean isStandardIO(final SafetyBlockType i_ioType)
   {
      // The I/O type is ignored. The result depends only on the traced source.
      return isStandardBlock();
   }
   
   @Override
   public boolean isNumericOutput(final byte i_index)
   {

      if (!isExistingBlock())
      {
         return false;
      }
      DestinationConnectionBlock block = (DestinationConnectionBlock) getBlock();
      InputLabelBlock labelBlock = block.getConnectionPointInputElement();
      if (labelBlock != null)
      {
         BlockConnection labelConn = labelBlock.getPreviousGUIBlockConnected((byte) 0);
         if (labelConn != null)
         {
            TableBlock2 inputBlock = labelConn.getTargetBlock();
            // This connector position selects which output of the source block is checked.
            byte inputconnectorPos = labelConn.getTargetBlockConnectorPos();
            if (inputBlock != null)
            {
               // A connected source with a non-null target decides on its own. The search of
               // downstream consumers below runs only when there is no such source.
               return inputBlock.getConnectionTypeOnOutput(inputconnectorPos) == ConnectionType2.NUMERIC;
            }
         }
         // Now, try to determine by looking at the blocks connected to the matching source label blocks.
         List<DestinationConnectionBlock> allOutputLabels = labelBlock.getConnectionPointOutputElements();
         if (allOutputLabels != null)
         {
            // If any consumer of any matching output label accepts numeric input at its connector,
            // this block counts as numeric.
            for (DestinationConnectionBlock connectionBlock : allOutputLabels)
            {
               List<BlockConnection> midConns =
                  TableBlock2.findAllGUIBlocksConnectedToOutputs(connectionBlock, connectionBlock.getBlockManager()
                     .getBlocks());
               for (BlockConnection midConn : midConns)
               {
                  TableBlock2 outputBlock = midConn.getTargetBlock();
                  byte outputconnectorPos = midConn.getTargetBlockConnectorPos();
                  if (outputBlock != null && outputBlock.supportsNumericInputAtInput(outputconnectorPos))
                  {
                     return true;
                  }
               }
            }
         }
      }
      else
      {
         // Without a matching input label, only this block's own consumers are checked. The first
         // connection with a non-null target decides, and later ones are not looked at.
         List<BlockConnection> allExistingConnections = TableBlock2.findAllGUIBlocksConnectedToOutputs(block, block.getBlockManager().getBlocks());
         for (BlockConnection midConn : allExistingConnections)
         {
            TableBlock2 outputBlock = midConn.getTargetBlock();
            byte outputconnectorPos = midConn.getTargetBlockConnectorPos();
            if (outputBlock != null)
            {
               return outputBlock.supportsNumericInputAtInput(outputconnectorPos);
            }
         }
      }
      return false;
   }

   /**
    * Returns the object information
    * 
    * @return The Object Information
    */
   @Override
   public String getSpecificInfo()
   {
      // A connection point id of 0 gives an empty info string instead of the inherited one.
      if (getConnectionPointId() == 0)
      {
         return "";
      }
      return super.getSpecificInfo();
   }
   
   /**
    * Checks if a problem exists with the block.
    * 
    * @return <code>true</code> if a problem exists, <code>false</code> else
    */
   @Override
   public boolean problemExists()
   {
      if (super.problemExists())
      {
         return true;
      }
      
      final DestinationConnectionBlock block = (DestinationConnectionBlock) getBlock();
      final InputLabelBlock labelBlock = block.getConnectionPointInputElement();
      // A missing matching input label is always a problem.
      boolean problemBlock = (labelBlock == null);
      
      if (!problemBlock)
      {
         // A connected destination whose input label is unconnected is also a problem. If both are
         // unconnected, there is no problem.
         problemBlock = (block.isConnected() && !labelBlock.isConnected());
      }
      return problemBlock;
   }
   
   /**
    * Processes and saves the block.
    */
   @Override
   public void processBlock()
   {
      // The current block is saved unchanged, because setDataFromBlock takes nothing from the
      // previous block.
      saveBlock(getBlock());
   }
   
   /**
    * Currently nothing is needed from the passed block.
    * 
    * @param i_block The previous block
    */
   @Override
   protected void setDataFromBlock(final TableBlock2 i_block)
   {
      //currently nothing is needed from the passed block.
   }
   
}
