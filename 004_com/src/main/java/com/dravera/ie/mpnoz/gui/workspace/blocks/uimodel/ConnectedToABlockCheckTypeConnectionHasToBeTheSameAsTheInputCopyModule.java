/*
 * Validation rule on hardwareEquipId that checks whether the copy block's output can stay wired to
 * its followers after the selected IO changes. It walks the blocks connected to output 0 in the
 * current program's GUI table, looking through input labels to the blocks fed by their destination
 * connection points. It records whether any target input accepts only standard signals (found) or
 * either safe or standard (found1). It then weighs these against whether the block and the
 * selected IO are standard, and makeStandar passes the outcome to getErrorMessage.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.MessageType;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.Rule;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.StatusMessage;
import com.dravera.ie.mpnoz.blocks.InputLabelBlock;
import com.dravera.ie.mpnoz.blocks.DestinationConnectionBlock;
import com.dravera.ie.mpnoz.blocks.AbstractCopyBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.util.BlockConnection;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.List;

class ConnectedToABlockCheckTypeConnectionHasToBeTheSameAsTheInputCopyModule implements Rule<String>
{
    /**
     * Starts false and is only ever set to true by isValid. getErrorMessage reads it to pick
     * between the two texts.
     */
    boolean makeStandar;

    final String messageMakingStandard;
    final String messageMakingSafe;

    final CopyModuleUIModel model;

    ConnectedToABlockCheckTypeConnectionHasToBeTheSameAsTheInputCopyModule(CopyModuleUIModel aModel)
    {
        this.model = aModel;
        this.makeStandar = false;
        this.messageMakingStandard = MPNOZResourceManager.instance().getResourceString("MACRO_CONNECTOR_PROPERTIES_ERROR_CANT_MAKE_STANDARD");
        this.messageMakingSafe = MPNOZResourceManager.instance().getResourceString("MACRO_CONNECTOR_PROPERTIES_ERROR_CANT_MAKE_SAFE");
    }

    @Override
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public boolean isValid(ObservableAttribute<String> attribute)
    {
        boolean found = false;
        boolean found1 = false;
        // Whether the block itself is standard, as distinct from whether the selected IO is
        // standard (outputIsStandard below).
        boolean outputStandard = model.getController().isStandardBlock();

        ProjectInterface projectInterface = model._currentProject;
        List guiBlocks = projectInterface.getCurrentProgram().getGuiTable(false).getBlocks();
        List<BlockConnection> bc = TableBlock2.findGUIBlocksConnectedToOutput((AbstractCopyBlock) model.getController().getBlock(), (byte) 0, guiBlocks);

        // With nothing connected to output 0 there is nothing to conflict with, so any IO is
        // accepted.
        if (bc.isEmpty())
        {
            return true;
        }

        for (BlockConnection b : bc)
        {
            /**
             * 1a. find if the block is an inputlabel - if it is then come to point 2 else 1b.
             */

            if (b.getTargetBlock() instanceof InputLabelBlock)
            {
                InputLabelBlock lb = (InputLabelBlock) b.getTargetBlock();
                List<DestinationConnectionBlock> inputs = lb.getConnectionPointOutputElements();
                if (inputs != null && !inputs.isEmpty())
                {
                    for (DestinationConnectionBlock block : inputs)
                    {
                        List<BlockConnection> bcInternal = TableBlock2.findGUIBlocksConnectedToOutput(block, (byte) 0, guiBlocks);
                        /**
                         * 2a. an open output counts as safe or standard
                         */
                        if (bcInternal.isEmpty())
                        {
                            found1 = true;
                        }
                        else
                        {
                            for (BlockConnection bInternal : bcInternal)
                            {
                                ConnectionType2 type = bInternal.getTargetBlock().getConnectionTypeOnInput(bInternal.getTargetBlockConnectorPos());

                                if (type == ConnectionType2.STANDARD_ONLY)
                                {
                                    found = true;
                                    // This break leaves only the loop over bcInternal, so the
                                    // remaining destination points and outer targets are still
                                    // scanned.
                                    break;
                                }

                                if (type == ConnectionType2.SAFE_OR_STANDARD)
                                {
                                    found1 = true;
                                }
                            }
                        }
                    }
                }
                else
                {
                    // An input label with no destination connection points counts like an open
                    // output.
                    found1 = true;
                }
            }
            else
            {
                /**
                 * 1b normal block
                 */
                ConnectionType2 type = b.getTargetBlock().getConnectionTypeOnInput(b.getTargetBlockConnectorPos());

                if (type == ConnectionType2.STANDARD_ONLY)
                {
                    found = true;
                    // Ends the whole scan at the first standard-only input on a normal block;
                    // found1 keeps whatever earlier targets set.
                    break;
                }

                if (type == ConnectionType2.SAFE_OR_STANDARD)
                {
                    found1 = true;
                }
            }
        }

        /**
         * Not all standard but only standard output
         */
        boolean outputIsStandard = false;
        final String selected = model.getSelectedHardwareIDandIO();

        // The selected IO counts as standard when it is a standard input (queried with true as the
        // second argument) or a fieldbus output.
        if (projectInterface.getHardwareInterface().isStandardInput(selected, true) || projectInterface.getHardwareInterface().isFieldbusOutput(selected))
        {
            outputIsStandard = true;
        }

        boolean stupidActionLater = false;
        // Passes when the three flags agree: a standard-only target with a standard block and a
        // standard IO, or none of the three. For example, found=true, outputStandard=true,
        // outputIsStandard=false gives false here, so the result then rests on found1.
        if ((found == true && outputStandard == true && outputIsStandard == true) || (found == false && outputStandard == false && outputIsStandard == false))
        {
            stupidActionLater = true;
        }

        if (outputStandard && outputIsStandard)
        {
            this.makeStandar = true;
        }

        if (stupidActionLater)
        {
            return true;
        }

        // we can always be safe.
        if (found1 == true)
        {
            // Otherwise the rule passes if any target set found1, even when a standard-only input
            // was also seen. With only standard-only targets and a mismatch, it fails.
            return true;
        }

        return false;
    }

    @Override
    public StatusMessage getErrorMessage(ObservableAttribute<String> attribute)
    {
        return new StatusMessage(MessageType.ERROR, !this.makeStandar ? this.messageMakingStandard : this.messageMakingSafe, 0);
    }
}
