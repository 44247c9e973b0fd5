package com.dravera.ie.mpnoz.model.blocks;

import com.dravera.ie.mpnoz.blocks.MacroBlock;
import com.dravera.ie.mpnoz.blocks.GenericBlock;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.gui.workspace.blocks.IGUICellType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIClosedMacroBlock;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IPnozPropertyDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.closedmacro.ClosedMacroDialog;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ProductOrigin;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The concrete controller of the model for a {@link com.dravera.ie.mpnoz.blocks
 * .MacroBlock}.
 */
public class ClosedMacroBlock extends AbstractBlockController {

    public static final int MAX_NUM_MACRO_DIAGNOSTIC_BITS = 6;
    public static final int ALL_BIT_COUNT = 16;

    /**
     * The amount of inputs of the macro
     */
    private int _numberInputs = 0;

    /**
     * The amount of outputs represented by the macro.
     */
    private int _numberOutputs = 0;

    /**
     * Contains the negated inputs of the Macro
     */
    private boolean _negatedInputs[];

    /**
     * Contains the negated outputs of the Macro
     */
    private boolean _negatedOutputs[];

    /**
     * represents the name of the macro
     */
    private String _macroName;

    /**
     * Returns whether the block is a double block
     *
     * @return a boolean if the block is on two pages
     */
    @Override
    public boolean isDoubleBlock() {
        return getBlock().isDoubleBlock();
    }

    @Override
    public boolean isStandardInput(byte bitNo) {
        // Only STANDARD_ONLY counts as a standard input; every other connection type gives false.
        if (getBlock().getConnectionTypeOnInput(bitNo) == ConnectionType2.STANDARD_ONLY) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected IGUICellType createGUIBlock() {
        return new GUIClosedMacroBlock();
    }

    /**
     * Creates a new instance of this class.
     *
     * @param pageDataModel
     *            The model data of this page.
     */
    public ClosedMacroBlock(final PageDataModelInterface pageDataModel) {
        super(pageDataModel);
    }

    @Override
    public IPnozPropertyDialog getGUIEditor() {
        return new ClosedMacroDialog(getApplicationShell(), this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void setDataFromBlock(final TableBlock2 block) {
        // Only the counts and name are loaded here; the negation arrays stay null until their
        // setters run.
        _numberInputs = getBlock().getNumInputs();
        _numberOutputs = getBlock().getNumOutputs();
        _macroName = getBlock().getMacroData().getName();
    }

    /**
     * Sets the negatedInputs.
     *
     * @param negated
     *            boolean values of the negated inputs
     */
    public void setNegatedInputs(final boolean[] negated) {
        // Keeps the caller's array reference, so later changes to that array reach processBlock.
        _negatedInputs = negated;
    }

    /**
     * @param negated  boolean values of the negated outputs
     */
    public void setNegatedOutputs(final boolean[] negated) {
        // Same as for inputs: the reference is stored, not a copy.
        _negatedOutputs = negated;
    }

    /**
     * @return number of usable inputs
     */
    public int getAvailableInputs() {
        return _numberInputs;
    }

    /**
     * @return number of usable outputs
     */
    public int getAvailableOutputs() {
        return _numberOutputs;
    }

/**
     * @return the negation flags of the inputs
     */
    public boolean[] getAllNegatedInputs() {
        return _negatedInputs;
    }

    /**
     * @return the negation flags of the outputs
     */
    public boolean[] getAllNegatedOutputs() {
        return _negatedOutputs;
    }

    @Override
    public String getMainImage() {
        MacroBlock macroBlock = getBlock();
        // Checks run in precedence order: product origin, write protection, read protection,
        // errors. A macro matching several conditions shows only the first matching image.
        if (macroBlock.getMacroData().getPilzMacro()== ProductOrigin.PILZ) {
            return "images/closedPilzMacro32.png";
        }
        if (macroBlock.getMacroData().getAccess().isWriteProtected()){
            return "images/macroWriteProtected32.png";
        }
        if (macroBlock.getMacroData().getAccess().isReadProtected()){
            return "images/macroReadProtected32.png";
        }
        if (macroBlock.getMacroData().isContainsErrors()){
            return "images/macroProblemBlock.png";
        }
        return "images/macros32x32.png";
    }

    @Override
    public String getPrintImage() {
        return getMainImage();
    }

    @Override
    public void processBlock() {
        // Takes the position from the wrapped block. The negation arrays are passed as stored,
        // null if never set.
        saveBlock(MacroBlock.createBuilder(SafetyBlockType.CLOSED_MACRO, getBlock().getX(), getBlock().getY())
                .inputNegationData(_negatedInputs)
                .outputNegationData(_negatedOutputs)
                .build());
    }

    /**
     * Answers whether this macro supports negations or not.
     *
     * @return <code>true</code> if negations are supported else <code>false</code>
     *
     */
    public boolean isNegationSupported() {
        return getBlockInterface().isFeatureSupported(FeatureId.NEGATION_FEATURE);
    }

    /**
     * Delivers a list of diagnostic bits used in all the connected gui diagnostic
     * blocks on the macro block. May contain multi entries if no distinct values
     * are used for the bits.
     *
     * @return A list of all the bits used in all the connected gui diagnostic blocks.
     */
    public List<Byte> getMacroDiagnosticBitBlocks() {
        // Duplicates are kept and the order follows the block list. Two blocks both using bit 3
        // yield [3, 3].
        final List<GenericBlock> blockList = getBlock().getMacroDiagnosticBitBlocks();
        final List<Byte> resultList = new ArrayList<Byte>();
        for (GenericBlock nextGenericBlock : blockList) {
            resultList.addAll(nextGenericBlock.getDiagnosticBitsList());
        }
        return resultList;
    }

    @Override
    /**
     * Answers the specific information needed.
     */
    public String getSpecificInfo() {
        return super.getSpecificInfo();
    }

    /**
     * @return the name of the macro
     */
    public String getMacroName() {
        return _macroName;
    }

    /**
     * Delivers a list of diagnostic bits to which the macro is linked to.
     *
     * @return A list of diagnostic bits of the macro.
     */
    public List<Byte> getDiagnosticBitAssignmentListing() {
        // Collects the linked bit numbers of all diagnostic blocks, keeping duplicates.
        final List<GenericBlock> blockList = getBlock().getMacroDiagnosticBitBlocks();
        final List<Byte> resultList = new ArrayList<Byte>();
        for (GenericBlock nextGenericBlock : blockList) {
            resultList.addAll(nextGenericBlock.getLinkedBitNumbers());
        }
        // Byte's natural order is signed, so [5, -1, 3] sorts to [-1, 3, 5].
        Collections.sort(resultList);
        return resultList;
    }

    /**
     * @return the ID of the macro
     */
    public byte getMacroTypeID() {
        return getBlock().getMacroTypeID();
    }


    /**
     * @return the instance counter of the macro definition
     */
    public int getNumInstancesOfMacro(){
       // Returns the macro definition's instance ID counter, not a count of the instances on the
       // pages.
       return getBlock().getMacroDefinitionManager().getInstanceIdCounter();
    }

    public int getIoNumForInputConnector(int connectorIndex){
        // Converts the zero-based physical index to a one-based IO number, so index 0 gives 1.
        // Connector indexes above 127 wrap negative in the byte cast.
        return getBlock().getPhysicalInputIndex((byte)connectorIndex)+1;
    }

    public int getIoNumForOutputConnector(int connectorIndex){
        return getBlock().getPhysicalOutputIndex((byte) connectorIndex)+1;
    }

    /**
     * The comparator's constructor is package-private, so code outside this package must obtain it
     * here.
     */
    public static MacroBlockComparator createComparator() {
        return new MacroBlockComparator();
    }

    @Override
    public MacroBlock getBlock() {return (MacroBlock) super.getBlock();}

}
