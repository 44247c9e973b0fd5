package com.dravera.ie.mpnoz.model.blocks;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.IGUICellType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIInputLabel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IPnozPropertyDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.SourceConnectionPointDialog;
import com.dravera.ie.mpnoz.util.BlockConnection;
import com.dravera.ie.mpnoz.blocks.AuthorisationBlock;
import com.dravera.ie.mpnoz.blocks.DestinationConnectionBlock;
import com.dravera.ie.mpnoz.blocks.InputBlock2;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.Iterator;
import java.util.List;

/**
 * This class represents the controller logic for a Source Block
 */
public class InputLabelBlock extends AbstractBlockController
{

    /**
     * constructor
     * 
     * @param model
     *            the data model
     */
    public InputLabelBlock(final PageDataModelInterface model)
    {
        super(model);
    }

    /**
     * defaults to 1. not set otherwise
     */
    private int _labelId = 1;

    @Override
    protected IGUICellType createGUIBlock()
    {
        return new GUIInputLabel();
    }

    @Override
    public String getMainImage()
    {
        return isStandardBlock()
            ? "images/newPalette_SourceCP_Standard_32.png"
            : "images/newPalette_SourceCP_32.png";
    }

    @Override
    public String getPrintImage()
    {
        return this.getMainImage();
    }

    /**
     * return label id
     * 
     * @return the label id
     */
    public int getConnectionId()
    {
        int id = _labelId;

        // The stored id of an existing block takes precedence over _labelId.
        if (this.isExistingBlock())
        {
            final com.dravera.ie.mpnoz.blocks.InputLabelBlock slb = (com.dravera.ie.mpnoz.blocks.InputLabelBlock) this.getBlock();
            id = slb.getConnnectionPointId();
        }
        return id;
    }

    /**
     * set label id
     * 
     * @param id
     *            the label id
     */
    public void setLabelID(final int id)
    {
        // Only affects getConnectionId while the block is not yet in the model.
        _labelId = id;
    }

    /**
     * return list of associated destination blocks
     * 
     * @return the destination connection blocks
     */
    public List<DestinationConnectionBlock> getOutputLabelBlocks()
    {
        // Assumes the current block is a SourceConnectionBlock; any other type throws
        // ClassCastException.
        final com.dravera.ie.mpnoz.blocks.InputLabelBlock slb = (com.dravera.ie.mpnoz.blocks.InputLabelBlock) this.getBlock();
        return slb.getConnectionPointOutputElements();
    }

    /**
     * return the GUI editor for this block
     * 
     * @return the GUI editor
     */
    @Override
    public IPnozPropertyDialog getGUIEditor()
    {
        final IPilzResourceManager prm = MPNOZResourceManager.instance();
        return new SourceConnectionPointDialog(this.getApplicationShell(),
            prm.getResourceString("InputLabelBlock_Dlg_Title"), this);
    }

    @Override
    public boolean isStandardBlock()
    {
        // default to false for a block not yet in the model
        if (!isExistingBlock())
        {
            return false;
        }
        final com.dravera.ie.mpnoz.blocks.InputLabelBlock block = (com.dravera.ie.mpnoz.blocks.InputLabelBlock) this.getBlock();
        // Only the first previous connection, at position 0, is inspected.
        final BlockConnection bc = block.getPreviousGUIBlockConnected((byte) 0);
        if (bc != null)
        {
            // Standard only if the predecessor is an InputBlock2 or an AuthorisationBlock and is
            // itself standard; any other predecessor gives false.
            final TableBlock2 previous = bc.getTargetBlock();
            if (previous != null)
            {
                // only input blocks or authorisation blocks can generate standard blocks
                return ((previous instanceof InputBlock2 || previous instanceof AuthorisationBlock) && previous
                    .isStandardBlock()) ? true : false;
            }
        }
        return false;
    }

    @Override
    public boolean isStandardInput(final byte pos)
    {
        // position argument is not used because the logic here is simple:
        // if the target block is standard (regardless of which of it's inputs
        // is used), the target block's outputs should be displayed in standard colour as well
        return this.isStandardBlock();
    }

    @Override
    public boolean problemExists()
    {
        boolean problem = false;
        // Problems found by the base class are reported before the output ends are checked.
        if (super.problemExists())
        {
            return true;
        }

        final List outlabels = this.getOutputLabelBlocks();
        // if list is empty, then there is no end block connected so diagnostic
        // should show a problem
        problem = outlabels.size() == 0;

        // walk the output ends up to the first one that is not connected;
        // this does not change the result
        if (!problem && !this.getBlock().isConnected())
        {
            for (final Iterator it = outlabels.iterator(); it.hasNext();)
            {
                final DestinationConnectionBlock dcb = (DestinationConnectionBlock) it.next();
                if (!dcb.isConnected())
                {
                    break;
                }
            }
        }
        return problem;
    }

    /**
     * saves the block in the model
     */
    @Override
    public void processBlock()
    {
        // no ID parameters yet so just update block type position
        super.saveBlock(this.getBlock());
    }

    // do nothing
    @Override
    protected void setDataFromBlock(final TableBlock2 block)
    {
    }

    /**
     * we need to determine if:
     * -the previous block (source(target) block) is a "numeric" block
     * -all next blocks (this block's destinations) support numeric inputs at
     * the connected input positions
     */
    @Override
    public boolean isNumericInput(final byte pos)
    {
        // default to false for a block not yet in the model
        if (!isExistingBlock())
        {
            return false;
        }

        final com.dravera.ie.mpnoz.blocks.InputLabelBlock block = (com.dravera.ie.mpnoz.blocks.InputLabelBlock) this.getBlock();

        // check previous GUIBox
        // if multiple connections are present we check only the first
        final BlockConnection bc = block.getPreviousGUIBlockConnected((byte) 0);
        // When a predecessor exists, its output type alone decides the result and the destinations
        // are not consulted. If the connection has no target block, the check falls through to the
        // destinations.
        if (bc != null)
        {
            final TableBlock2 previous = bc.getTargetBlock();
            final byte pos_p = bc.getTargetBlockConnectorPos();
            if (previous != null)
            {
                return previous.getConnectionTypeOnOutput(pos_p) == ConnectionType2.NUMERIC ? true : false;
            }
        }
        // no previous block found: check the blocks connected to the destination elements
        final List destinations = (List) block.getConnectionPointOutputElements();
        if (destinations != null)
        {
            // One connected input that supports numeric values, in any destination, is enough to
            // return true. Having no destinations gives false.
            for (final Iterator it = destinations.iterator(); it.hasNext();)
            {
                final DestinationConnectionBlock dcb = (DestinationConnectionBlock) it.next();
                // get all gui blocks on input into this segment; therefore, ignore gui block position
                final List blocks = TableBlock2.findAllGUIBlocksConnectedToOutputs(dcb, dcb.getBlockManager()
                    .getBlocks());
                for (final Iterator nt = blocks.iterator(); nt.hasNext();)
                {
                    final BlockConnection osb = (BlockConnection) nt.next();
                    final TableBlock2 next = osb.getTargetBlock();
                    final byte pos_n = osb.getTargetBlockConnectorPos();
                    if (next != null)
                    {
                        if (next.supportsNumericInputAtInput(pos_n))
                        {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
}
