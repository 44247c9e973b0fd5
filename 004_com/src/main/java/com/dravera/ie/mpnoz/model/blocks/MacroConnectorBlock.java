/*
 * Edits and creates the connector block that links a macro's inside to its outside, as either an
 * input or an output. setDataFromBlock must run first. It fixes the direction from the held
 * block's type, loads the free IO names from the project's macro manager and picks the current
 * one. Names reach the GUI one-based through getAvailableIOs and getGuiIoName, and processIO turns
 * a chosen one-based name back into the zero-based form that processBlock hands to the builder.
 * The remaining methods ask a ProjectMacroValidator about links on the connector's IO index, or
 * inspect the block's outgoing connections.
 */
package com.dravera.ie.mpnoz.model.blocks;

import com.dravera.ie.mpnoz.common.ProjectMacroValidator;
import com.dravera.ie.mpnoz.common.ProjectMacroValidator.MacroConnectorState;
import com.dravera.ie.mpnoz.gui.workspace.blocks.IGUICellType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIMacroInputConnectorBlock;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIMacroOutputConnectorBlock;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IPnozPropertyDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.MacroConnectorPropertiesDialog;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks2.IoAddressable;
import com.dravera.ie.mpnoz.blocks.MacroInputConnectorBlock;
import com.dravera.ie.mpnoz.blocks.MacroOutputConnector;
import com.dravera.ie.mpnoz.blocks.ResetBlock2;
import com.dravera.ie.mpnoz.blocks.AbstractCopyBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.io.NaturalOrderComparator;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;
import com.dravera.ie.mpnoz.util.BlockConnection;

import java.util.Collections;
import java.util.List;

/**
 * Controller block for a macro connector. When the type is input a block of type
 * {@link SafetyBlockType#COPY_MODULE_DUMMY_BLOCK_INPUT} is created with an IO address; when the type is output a block of
 * type {@link SafetyBlockType#COPY_MODULE_DUMMY_BLOCK_OUTPUT}.
 */
public class MacroConnectorBlock extends AbstractBlockController {
    /**
     * Set in setDataFromBlock from the held block's type. It selects the GUI cell, the IO list,
     * the builder and which validator state is queried.
     */
    private boolean _isInput;
    private boolean _isStandard;
    /**
     * Internal IO name: a leading character followed by a zero-based number. The one-based form is
     * produced only for display.
     */
    private String _ioName;
    /**
     * List returned by the macro manager, with this block's own IO added when an existing block is
     * edited. It holds zero-based names.
     */
    private List<String> _availableIOs;

    /**
     * Result codes of canChangeBetweenSafeAndStandard. That method only ever returns
     * VALID_TO_CHANGE or EXTERNAL_MACRO_CONNECTIONS.
     */
    public static final int VALID_TO_CHANGE = 0;
    public static final int EXTERNAL_MACRO_CONNECTIONS = 1;
    public static final int INTERNAL_MACRO_CONNECTIONS = 2;
    public static final int INTERNAL_AND_EXTERNAL_CONNECTIONS = 3;

    /**
     * Constructor of the class
     * 
     * @param model
     */
    public MacroConnectorBlock(PageDataModelInterface model) {
        super(model);
    }

    @Override
    protected IGUICellType createGUIBlock() {
        // _isInput defaults to false, so an output cell results unless setDataFromBlock has
        // already set the direction.
        return _isInput ? new GUIMacroInputConnectorBlock() : new GUIMacroOutputConnectorBlock();
    }

    @Override
    public IPnozPropertyDialog getGUIEditor() {
        return new MacroConnectorPropertiesDialog(getApplicationShell(), this);
    }

    @Override
    protected void setDataFromBlock(TableBlock2 block) {
        _isStandard = block.isStandardBlock();
        // Direction is read from the controller's block through getBlock(). Only
        // COPY_MODULE_DUMMY_BLOCK_INPUT counts as input, and every other type is treated as
        // output.
        _isInput = ((AbstractCopyBlock) getBlock()).getBlockType() == SafetyBlockType.COPY_MODULE_DUMMY_BLOCK_INPUT;

        if (_isInput) {
            _availableIOs = getLnkMiddle().getProject().getMacroMgrInterface().getAvailableMacroInputList();
        } else {
            _availableIOs = getLnkMiddle().getProject().getMacroMgrInterface().getAvailableMacroOutputList();
        }

        // An existing block adds its own IO so that it stays selectable, and the list is re-sorted
        // in natural order, e.g. "A10" after "A2". A new block takes the first free IO, and an
        // empty list makes get(0) throw IndexOutOfBoundsException.
        if (isExistingBlock()) {
            _ioName = ((IoAddressable) getBlock()).getIOString();
            _availableIOs.add(_ioName);
            Collections.sort(_availableIOs, new NaturalOrderComparator());
        } else {
            _ioName = _availableIOs.get(0);
        }
    }

    @Override
    public String getMainImage() {
        return "images/closedMacro32.png";
    }

    @Override
    public String getPrintImage() {
        return getMainImage();
    }

    @Override
    public void processBlock() {
        AbstractCopyBlock block = null;
        if (_isInput) {
            // Both builders receive the zero-based IO name and the negated standard flag, so a
            // standard connector passes false.
            block = MacroInputConnectorBlock.newBuilder(SafetyBlockType.COPY_MODULE_DUMMY_BLOCK_INPUT, getBlockX(), getBlockY(),
                    getIoName(), !isStandard()).build();
        } else {
            block = MacroOutputConnector.create(SafetyBlockType.COPY_MODULE_DUMMY_BLOCK_OUTPUT, getBlockX(), getBlockY(),
                    getIoName(), !isStandard()).build();
        }

        saveBlock(block);
    }

    private String getIoName() {
        return _ioName;
    }

    public String getGuiIoName() {
        return getGuiTextForIo(_ioName);
    }

    public String[] getAvailableIOs() {
        // Display names in list order, each converted to one-based.
        String[] ios = new String[_availableIOs.size()];
        for (int i = 0; i < ios.length; i++) {
            ios[i] = getGuiTextForIo(_availableIOs.get(i));
        }
        return ios;
    }

    /**
     * Converts the internal zero-based IO name into the one-based text shown in the GUI.
     */
    private String getGuiTextForIo(String io) {
        // Keeps the first character and adds one to the number after it: "A0" becomes "A1", and
        // "A15" becomes "A16". A tail that is not an integer makes parseInt throw
        // NumberFormatException.
        return io.substring(0, 1).concat(Integer.toString(Integer.parseInt(io.substring(1)) + 1));
    }

    @Override
    public boolean isMacroEditorBlock() {
        return false;
    }

    /**
     * Sets whether the block is a standard block.
     * 
     * @param standard
     */
    public void setStandard(boolean standard) {
        this._isStandard = standard;
    }

    /**
     * Check if the block is a standard block.
     * 
     * @return Whether the block is a standard block.
     */
    public boolean isStandard() {
        return this._isStandard;
    }

    @Override
    public boolean isStandardIO(SafetyBlockType fBlockType) {
        // Ignores the block type argument and answers with the inherited isStandardBlock().
        return isStandardBlock();
    }

    /**
     * @return {@link #VALID_TO_CHANGE} <br/>
     *         {@link #EXTERNAL_MACRO_CONNECTIONS}
     */
    public int canChangeBetweenSafeAndStandard(boolean checkExt, ProjectMacroValidator pmv) {
        // Only input connectors are checked, and only when checkExt is true; an output, or
        // checkExt false, yields VALID_TO_CHANGE. Example: an input whose index the validator
        // reports as CONNECTED_STANDARD gives EXTERNAL_MACRO_CONNECTIONS.
        int canChange = VALID_TO_CHANGE;
        IoAddressable block = (IoAddressable) getBlock();
        if (checkExt) {
            byte IOIndex = block.getIoIndex();
            if (_isInput) {
                if ((pmv.getInputConnectorState(IOIndex).equals(MacroConnectorState.CONNECTED_SAFE))
                        || (pmv.getInputConnectorState(IOIndex).equals(MacroConnectorState.CONNECTED_STANDARD)))
                    canChange = EXTERNAL_MACRO_CONNECTIONS;
            }
        }

        return canChange;
    }

    public void deleteExternalConnections(ProjectMacroValidator pmv) {
        byte portIndex = ((IoAddressable) getBlock()).getIoIndex();
        // Always writes the input-side state, whatever _isInput holds.
        pmv.setInputConnectorState(portIndex, MacroConnectorState.DELETED);
    }

    public boolean isConnectedExternally(ProjectMacroValidator pmv) {
        // A new block has no stored block to read an IO index from, so it counts as unconnected.
        if (!isExistingBlock())
            return false;
        byte portIndex = ((IoAddressable) getBlock()).getIoIndex();
        // Only CONNECTED_SAFE and CONNECTED_STANDARD count as connected; every other state falls
        // through to false.
        if (_isInput) {
            if ((pmv.getInputConnectorState(portIndex).equals(MacroConnectorState.CONNECTED_SAFE))
                    || (pmv.getInputConnectorState(portIndex).equals(MacroConnectorState.CONNECTED_STANDARD)))
                return true;
        } else {
            if ((pmv.getOutputConnectorState(portIndex).equals(MacroConnectorState.CONNECTED_SAFE))
                    || (pmv.getOutputConnectorState(portIndex).equals(MacroConnectorState.CONNECTED_STANDARD)))
                return true;
        }

        return false;
    }

    public boolean isConnectedToResetConnectorsOfResetBlocksOnly() {
        // Any outgoing connection that does not end on position 1 of a ResetBlock2 fails the
        // check. A block with no outgoing connections passes.
        for (BlockConnection blockConnection : getBlock().getNextBlockConnected()) {
            if (blockConnection.getTargetBlock() instanceof ResetBlock2) {
                // connector position 1 is the reset connector
                if (blockConnection.getTargetBlockConnectorPos() != 1) {
                    return false;
                }
            } else {
                return false;
            }
        }

        return true;
    }

    /**
     * @param ioName
     *            IO Address
     */
    public void processIO(String ioName) {
        // Inverse of getGuiTextForIo: expects the one-based display form, so "A4" is stored as
        // "A3". A non-numeric tail throws NumberFormatException.
        _ioName = ioName.substring(0, 1).concat(Integer.toString(Integer.parseInt(ioName.substring(1)) - 1));
    }
}
