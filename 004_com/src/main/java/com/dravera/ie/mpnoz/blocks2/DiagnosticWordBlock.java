/*
 * Holds a diagnostic word block with module ID 127, two physical input bytes, one physical output
 * byte and no logical inputs. It stores a diagnostic ID at table byte 2 and a bit address at byte
 * 3. The value constructors write both bytes after the base class builds the block, while the
 * byte-array constructor takes them from the given stream. Cloning builds a copy from copied
 * arrays, then converts it into a generic diagnostic word block that carries the same ID, bit
 * address, position, type, workspace and IO flags.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BaseLogicBlock;
import com.dravera.ie.mpnoz.blocks.BlockExtension;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.GenericDiagnosticWordBlock;
import com.dravera.ie.mpnoz.blocks.GenericDiagnosticWordBlockBuilder;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;

/**
 * Diagnostic Word Block
 */
public class DiagnosticWordBlock extends BaseLogicBlock implements BlockExtension {

    static final long serialVersionUID = 5464715036461828996L;

    private static short physicalModuleID = 127;
    private static int physicalInputSize = 2;
    private static int physicalOutputSize = 1;
    private static String internalBlockName = "Diagnostic Word Block";

    public DiagnosticWordBlock(final BlockWorkspace blockManager,
            final byte diagnosticID, final byte bitAddress, final byte x,
            final int y) {

        super(blockManager, x, y);
        // Both values are written after super returns, so the table stream created by the base
        // class already exists.
        this.setDiagnosticID(diagnosticID);
        this.setBitAddress(bitAddress);
    }

    /**
     * public Constructor
     * 
     * @param diagnosticID
     *            the diagnostic ID
     * @param bitAddress
     *            the bit address
     * 
     * */
    public DiagnosticWordBlock(final byte diagnosticID, final byte bitAddress,
            final byte x, final int y) {

        super(x, y);
        this.setDiagnosticID(diagnosticID);
        this.setBitAddress(bitAddress);
    }

    public DiagnosticWordBlock(final BlockWorkspace blockManager,
            final byte[] ldfBlock, final byte[] connTable) {

        // The diagnostic ID and bit address are not written here; they are whatever bytes 2 and 3
        // of ldfBlock hold.
        super(blockManager, ldfBlock, connTable);
    }

    public static void main(String[] args) {
        // does nothing
    }

    @Override
    public short getPhysicalModuleID() {

        return physicalModuleID;
    }

    @Override
    public int getPhysicalInputSize() {

        return physicalInputSize;
    }

    @Override
    public int getPhysicalOutputSize() {

        return physicalOutputSize;
    }

    @Override
    public String getInternalBlockName() {

        return internalBlockName;
    }

    @Override
    public TableBlock2 cloneBlock(final BlockWorkspace blockManager,
            final byte[] ldfBlockCopy, final byte[] connTableCopy) {

        // The generic element is derived from the copy built from the copied arrays, not from this
        // block's own table.
        return this.createGenericDiagWordElement(new DiagnosticWordBlock(
                blockManager, ldfBlockCopy, connTableCopy), blockManager);
    }

    /*
     * public methods
     */
    /**
     * method for setting the diagnosticID.
     * 
     * @param diagnosticID
     *            the diagnostic ID
     */
    public void setDiagnosticID(final byte diagnosticID) {

        // Byte 2 holds the ID, and getDiagnosticID reads back the same index.
        this.setTableByteStreamIndex(2, diagnosticID);
    }

    /**
     * method for getting the diagnosticID.
     * 
     * @return diagnosticID
     */
    public byte getDiagnosticID() {

        return this.getTableByteStreamIndex(2);
    }

    /**
     * method for setting the bitAddress.
     * 
     * @param bitAddress
     */
    public void setBitAddress(final byte bitAddress) {

        // Byte 3 holds the bit address, next to the diagnostic ID.
        this.setTableByteStreamIndex(3, bitAddress);
    }

    /**
     * method for getting the bitAddress.
     * 
     * @return bitAddress
     */
    public byte getBitAddress() {

        return this.getTableByteStreamIndex(3);
    }

    protected GenericDiagnosticWordBlock createGenericDiagWordElement(
            final DiagnosticWordBlock diagWordElement,
            final BlockWorkspace blockManager) {

        BlockWorkspace bm;
        if (blockManager == null) {
            // A null workspace falls back to the main program's block manager through the
            // middleware.
            bm = MiddlewareHolder.getMiddleware().getProject()
                    .getMainProgram().getTableManager().getBlockManager();
        } else {
            bm = blockManager;
        }

        // The workspace is attached to the source copy before its values are read and before the
        // table manager is checked below.
        diagWordElement.setBlockManager(bm);

        SafetyBlockType bt = diagWordElement.getBlockType();
        byte x = diagWordElement.getX();
        int y = diagWordElement.getY();
        byte diagnosticID = diagWordElement.getDiagnosticID();
        byte bitAddress = diagWordElement.getBitAddress();

        GenericDiagnosticWordBlockBuilder builder = GenericDiagnosticWordBlock.newBlock(
                bt, x, y,
                diagnosticID, bitAddress);
        builder.blockManager(bm);

        GenericDiagnosticWordBlock genericDiagWordElement = builder.build();

        // The unique ID is carried over only when the table manager supports mB1 or device
        // programs and the source reports itself as an MB1-plus block; otherwise the built block
        // keeps its own ID.
        if (bm.getTableManager().supportsmB1OrDevicePrograms()
                && diagWordElement.isMB1PlusBlock()) {
            genericDiagWordElement.setUniqueId(diagWordElement.getUniqueId());
        }

        // IO flags are copied in every case, whether or not the unique ID was.
        genericDiagWordElement.setIOFlagsToGenericBlock(diagWordElement);

        return genericDiagWordElement;
    }

    @Override
    public int getNumInputs() {
        // No logical inputs, even though the physical input size is 2.
        return 0;
    }

    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.DIAGNOSTIC_WORD_BLOCK;
    }
}
