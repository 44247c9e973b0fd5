package com.dravera.ie.mpnoz.blocks;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.model2.DiagnosticWord;
import com.dravera.ie.mpnoz.model2.ElementIdData;
import com.dravera.ie.mpnoz.model2.FunctionBlock;
import com.dravera.ie.mpnoz.model2.PnozFactory;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.gui.output.problem.problems.AProblem;
import com.dravera.ie.mpnoz.gui.output.problem.problems.Information;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks2.DiagnosticWordBlock;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.j.a.a.b.blockgen2.DiagnosticBlockGenerator;
import com.dravera.ie.mpnoz.paste.checks.DiagnosticWordBlockPaste;
import com.dravera.ie.mpnoz.middleware.blocks.BlockProperty;
import com.dravera.ie.mpnoz.middleware.action.Diagnostic;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticInstance2;
import com.dravera.ie.mpnoz.middleware.macro.MacroVersion;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * MPNOZ Block Class for Generic Diagnostic Word Block.
 */
public class GenericDiagnosticWordBlock extends LogicBlockElement implements BlockExtension
{

    /**
     * Version of this Class for serialization.
     */
    private static final long serialVersionUID = 961093791339849449L;

    private static final Logger logger = LoggerFactory.getLogger( GenericDiagnosticWordBlock.class );

    /**
     * The id of the diagnostic module.
     */
    private int _diagnosticModuleId = 0;

    /**
     * The bit address of the diagnostic word.
     */
    private byte _bitAddress = 0;

    /**
     * Backup where bit address is stored while assigning the virtual address.
     */
    private byte _backupBit;

    /**
     * <code>Generic Diagnostic Word</code> block builder.
     * 
     * @param blockType
     *            block type.
     * @param xPos
     *            X position
     * @param yPos
     *            Y position.
     * @param elementId
     *            diagnostic module ID.
     * @param bitAddress
     *            bit address.
     * @return the new block.
     */
    public static GenericDiagnosticWordBlockBuilder newBlock( final SafetyBlockType blockType, final int xPos, final int yPos,
            final int elementId, final byte bitAddress )
    {
        return new GenericDiagnosticWordBlockBuilder( blockType, xPos, yPos, elementId,
                bitAddress );
    }

    GenericDiagnosticWordBlock( final GenericDiagnosticWordBlockBuilder builder )
    {
        super();
        _blockType = builder._blockType;
        // X is narrowed to a byte, so builder values above 127 wrap. For example, 200 becomes -56.
        _xPos = (byte)builder._x;
        _yPos = builder._y;
        _numInputs = builder._numInputs;
        _numOutputs = builder._numOutputs;
        _diagnosticModuleId = builder._diagnosticModuleId;
        _bitAddress = builder._bitAddress;
        setBlockManager( builder._blockManager );
        setDefaultIOData();
        // The paste rule is set last, after every field it could read has been assigned.
        setPasteRule();
    }

    @Override
    public TableBlock2 getCloneOfBlock( BlockWorkspace blockManager )
    {
        // The passed manager is not used, so the clone keeps the source block's manager.
        return new GenericDiagnosticWordBlock( this );
    }

    @Override
    protected TableBlock2 cloneBlock( BlockWorkspace blockManager, final byte[] blockTableByteStream,
            final byte[] blockPositionByteStream )
    {
        // The byte streams and the manager are not used. The block is copied from this object
        // instead.
        return new GenericDiagnosticWordBlock( this );
    }

    /**
     * Copy constructor.
     * 
     * @param other
     *            the block to copy.
     */
    public GenericDiagnosticWordBlock( GenericDiagnosticWordBlock other )
    {
        super();
        this._blockType = other._blockType;
        this._xPos = other._xPos;
        this._yPos = other._yPos;
        setEquipmentIdAndTranslationKey( other.getEquipmentId(), other.getEquipmentIdTranslationKey() );
        setBlockManager( other.getBlockManager() );
        setDiagnosticID( other.getDiagnosticID() );
        setBitAddress( other.getBitAddress() );
        this._numInputs = other._numInputs;
        this._numOutputs = other._numOutputs;
        // Ranges and negation arrays are copied, so editing the copy's IO leaves the source
        // unchanged. The unique id, however, is shared with the source.
        this._byteInputList = other._byteInputList.stream().map( x -> new Range2<>( x ) ).collect( Collectors.toList() );
        this._intInputList = other._intInputList.stream().map( x -> new Range2<>( x ) ).collect( Collectors.toList() );
        this._byteOutputList = other._byteOutputList.stream().map( x -> new Range2<>( x ) ).collect( Collectors.toList() );
        this._intOutputList = other._intOutputList.stream().map( x -> new Range2<>( x ) ).collect( Collectors.toList() );
        this.inputNegation = Arrays.copyOf( other.inputNegation, other.inputNegation.length );
        this.outputNegation = Arrays.copyOf( other.outputNegation, other.outputNegation.length );
        _uniqueId = other._uniqueId;
        setPasteRule();
    }

    private void setPasteRule()
    {
        setPasteRule( new DiagnosticWordBlockPaste( this ) );
    }

    /**
     * Get the block's Diagnostic ID value.
     * 
     * @return the block's Diagnostic ID
     */
    public int getDiagnosticID()
    {
        return _diagnosticModuleId;
    }

    /**
     * Set this block's Diagnostic ID.
     * 
     * @param id
     *            New Diagnostic ID for this block to be assigned to
     */
    public void setDiagnosticID( final int id )
    {
        _diagnosticModuleId = id;
    }

    /**
     * Get the block's Bit Address value.
     * 
     * @return the block's Bit Address value.
     */
    public byte getBitAddress()
    {
        return _bitAddress;
    }

    /**
     * Set this block's Bit Address.
     * 
     * @param add
     *            New Bit Address for this block to be assigned to
     */
    public void setBitAddress( final byte add )
    {
        _bitAddress = add;
    }

    /**
     * Sets the block int flags values to generic block.
     * 
     * @param intFlagStream
     *            the int output data value .
     */
    @Override
    public void setIOFlagsToGenericBlock( final BlockStream intFlagStream )
    {
        setOutputFlags( intFlagStream );
        formatIntOutputs();
    }

    @Override
    public void formatGUIIntStream()
    {
        formatIntOutputs();
    }

    @Override
    public boolean overwriteGUIIOWithPhysicalIO( final TableBlock2 genericBlock )
    {
        return reduceOutputs( genericBlock );
    }

    /**
     * Methods that checks whether a Block can be added to the table given its bit address and diagnostic ID.
     * 
     * @param blkMgr
     *            the blockmanager
     * @return boolean
     */
    @Override
    public boolean canAddBlock( final BlockWorkspace blkMgr ) throws BlockException
    {
        // Only values above 15 are rejected here. Because the byte is signed, negative values,
        // including the temporary -106, pass this check.
        if( this.getBitAddress() > 15 )
        {

            this.setMessage( MPNOZResourceManager.instance().getResourceString( "BIT_ADDRESS_TOO_BIG_MSG" ) );
            return false;

        }
        else if( this.getDiagnosticID() != -106 )
        {
            if( this.getDiagnosticID() > 100 )
            {
                this.setMessage( MPNOZResourceManager.instance().getResourceString( "DIAGNOSTIC_ID_TOO_BIG_MSG" ) );
                return false;
            }
            else if( this.getDiagnosticID() < 1 )
            {
                this.setMessage( MPNOZResourceManager.instance().getResourceString( "DIAGNOSTIC_ID_TOO_SMALL_MSG" ) );
                return false;
            }

        }

        return true;
    }

    @Override
    public boolean limitsAllowPaste()
    {
        return true;
    }

    /**
     * This function returns <code>true</code> if the diagnostic ID or the bit address holds the temporary
     * value -106.
     * 
     * @return true if the block is temporary, otherwise false.
     */
    @Override
    public boolean isTempBlock()
    {
        return ( ( getDiagnosticID() == -106 || getBitAddress() == -106 ));
    }

    /**
     * Temporarily set the block's diagnostic id and bit address.
     */
    public void makeTemp()
    {
        // The backup must be taken before the bit is overwritten. Calling makeTemp twice backs up
        // -106 and loses the real bit. The diagnostic ID is not backed up at all.
        setBackup( getBitAddress() );
        setDiagnosticID( -106 );
        setBitAddress( (byte)-106 );

    }

    /**
     * restores the value of bit address.
     */
    public void restoreDiagnosticBit()
    {
        // Only the bit is restored, so the diagnostic ID stays -106 until it is set again. The
        // backup becomes -1, so a second restore sets the bit to -1.
        setBitAddress( getBackup() );
        clearBackup();
    }

    private void setBackup( final byte virtualBitNumber )
    {
        _backupBit = virtualBitNumber;
    }

    private byte getBackup()
    {
        return _backupBit;
    }

    private void clearBackup()
    {
        _backupBit = (byte)-1;
    }

    /**
     * Currently this method is implemented for making a block with diagnostic id = -106 and bit address = -106.
     * 
     * @param inputStrings
     *            string of inputs
     * @param online
     *            an indicative if the online tables need to be checked
     * @return whether the assignment is to be performed or to be made a temporary block
     */
    @Override
    public boolean assignTempIOs( final List<String> inputStrings, final boolean online )
    {
        boolean assignedTempAddress = false;
        if( !online )
        {
            // Offline, the block is always made temporary and the method returns true.
            makeTemp();
            assignedTempAddress = true;
        }
        else
        {
            // Check this diagnostic word block's diagnostic ID to determine whether it can be virtually assigned or
            // made a
            // temporary block
            for( final TableBlock2 block: getBlockManager().getBlocks() )
            {
                // The first block with a matching module ID decides the result, and the method
                // returns inside this loop.
                if( block.getDiagnosticModuleID() == getDiagnosticID() )
                {
                    // Getting the short equivalent value of the integer
                    final short bitAddrShort = (short)java.lang.Math.pow( 2, getBitAddress() );
                    // get the active language tag
                    final String langTag = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
                    // Get the diagnostic from the block
                    final Diagnostic diag = block.getDiagnostics()[0].getDiagnosticForMask( bitAddrShort );
                    // Check whether the diagnostic exists and has an error text. Note: that in some cases the syntax
                    // diagnostic will
                    // not exist and in other cases the diagnostic currently has only a single error representing no
                    // error. For
                    // the purpose of this case, both conditions will cause the block to be made a temporary diag word
                    // block.
                    if( ( diag != null ) && ( diag.getError() != null ) )
                    {
                        // The current placeholder diagnostic is error id -1 or "---" for no error so this diagnostic
                        // should be made a temporary block
                        if( !diag.getError().getErrorTextTranslationKey().equals( "-1" ) && !diag.getError().getErrorText(
                                langTag ).equals( MPNOZResourceManager.instance().getResourceString("DiagnosticOutputWindow_No_Data") )
                                && !diag.getError().getErrorText( langTag ).equals( "---" ) )
                        {
                            // A real error text means the address can be kept, so the block is not
                            // made temporary.
                            assignedTempAddress = false;
                        }
                        else
                        {
                            makeTemp();
                            assignedTempAddress = true;
                        }
                    }
                    else
                    {
                        makeTemp();
                        assignedTempAddress = true;
                    }
                    return assignedTempAddress;
                }
            }
            // If the block is not found at all then the diagnostic word block id should be a Placeholder block
            makeTemp();
            assignedTempAddress = false;
        }

        return assignedTempAddress;
    }

    /**
     * Create the EMF block based on this block.
     * 
     * @param allBlocksSelected
     *            if all blocks is selected when invoking save , when you choose <code>true</code>.
     * @return the logic block based on this real block.
     */
    @Override
    public FunctionBlock createMPNOZBlock( final boolean allBlocksSelected )
    {
        final DiagnosticWord aBlock = PnozFactory.INSTANCE.createDiagnosticWord();
        final ElementIdData eidData = PnozFactory.INSTANCE.createElementIdData();
        eidData.setElementId( getDiagnosticID() );
        eidData.setDiagnosticBit( getBitAddress() );
        // Negation and delay range are always fixed to false and 0 for this block.
        eidData.setNegation( false );
        eidData.setDelayRange( 0 );
        aBlock.setElementData( eidData );

        // Set other parameters .
        return setEMFBlockWithMultiBlockData( aBlock, allBlocksSelected );
    }

    /**
     * Method to set EMF Block with data from AMPNOZTableBlock. This method is called from the base AMPNOOZTableBlock
     * method that sets common block parameters. The method will call its super class to set all common block data then
     * set the unique data for this block.
     * 
     * @param core
     *            FunctionBlock - The core logical block.
     * @param allBlocksSelected
     *            if all blocks is selected when invoking save , when you choose <code>true</code>.
     * 
     * @return the emf block parameter.
     */
    @Override
    public TableBlock2 setAMPNOZTableBlockWithEMFBlockData( FunctionBlock core, boolean allBlocksSelected )
    {
        super.setAMPNOZTableBlockWithEMFBlockData( core, allBlocksSelected );
        final ElementIdData eidData = ( (DiagnosticWord)core ).getElementData();

        if( eidData != null )
        {
            // The element id is narrowed to a byte before being stored, so ids outside -128..127
            // wrap. For example, 200 becomes -56.
            setDiagnosticID( (byte)eidData.getElementId() );
            setBitAddress( (byte)eidData.getDiagnosticBit() );
        }

        return this;
    }

    /**
     * @return <code>macro version one</code> to be supported.
     */
    @Override
    public MacroVersion getMacroVersionSupported()
    {
        return MacroVersion.MACRO_VERSION_ONE;
    }

    /**
     * Does nothing for a GenericDiagnosticWordBlock.
     */
    @Override
    protected void updateAssociatedDiagWordBlocks( BlockWorkspace table )
    {
        // Kept empty so the base class behaviour does not run for this block.
        return;
    }

    /**
     * @see LogicBlockElement#getBlockDataForProjectExport()
     * @return block properties for the project export.
     */
    @Override
    public Map<BlockProperty, Object> getBlockDataForProjectExport()
    {
        final Map<BlockProperty, Object> blockData = super.getBlockDataForProjectExport();
        // The ID is exported as a byte, with the same wrapping as on load.
        blockData.put( BlockProperty.ELEMENT_ID, (byte)this.getDiagnosticID() );
        blockData.put( BlockProperty.BIT, this.getBitAddress() );
        return blockData;
    }

    /**
     * Get the Block's internal name inclusive Block Name.
     * 
     * @return the internal block name
     */
    @Override
    public String getInternalBlockName()
    {
        final StringBuilder internalName = new StringBuilder( "GENERIC-Diagnostic Word: " );
        internalName.append( this.getPhysicalBlockName() );
        return internalName.toString();
    }

    /**
     * Builds the problem data .
     * 
     * @param activeProjLangTag
     *            the active language tag.
     */
    @Override
    public List<AProblem> buildProblemBlockData( final String activeProjLangTag )
    {
        final List<AProblem> blockProblems = super.buildProblemBlockData( activeProjLangTag );

        final int pageNumber = getPageNumber();
        final int xPos = getX();
        // The problem entry uses the virtual Y position, not the raw Y.
        final int yPos = getBlockManager().getVirtualYPosition( getX(), getY() );

        final int moduleId = getDiagnosticID();

        // An orphaned module ID is reported as an Error. Only when the module is not orphaned are
        // the bits checked, and an invalid bit is reported as Information.
        if( getBlockManager().isDiagnosticModuleIdOrphaned( moduleId ) )
        {
            // no diagnostic ID
            final String errorDesc = MPNOZResourceManager.instance().getResourceString( "NO_MATCHING_DIAG_MSG" );
            blockProblems.add( new com.dravera.ie.mpnoz.gui.output.problem.problems.Error( errorDesc, pageNumber, xPos, yPos,
                    activeProjLangTag ) );

        }
        else if( !isDiagnosticBitsValid() )
        {
            // invalid diagnostic bit
            final String errorDesc = MPNOZResourceManager.instance().getResourceString( "GRP_MISC_INVALID_DIAGNOSTIC_BIT" );
            blockProblems.add( new Information( errorDesc, pageNumber, xPos, yPos, activeProjLangTag ) );
        }

        return blockProblems;

    }

    /**
     * Check Diagnostic Bits for this Generic Diagnostic Word Block. This block has a diagnostic module ID and bit
     * number. If the bit does not match a diagnostic available for this module then it is invalid.
     * 
     * @return true if the block is valid else false
     */
    public boolean isDiagnosticBitsValid()
    {
        final int moduleId = this.getDiagnosticID();
        // Module IDs of 0 or less, including the temporary -106, are treated as valid without any
        // lookup. A missing block or diagnostic also counts as valid.
        if( moduleId > 0 )
        {
            // lookup available bits for this module

            final TableBlock2 bitAllocatedBlock = getBlockManager().getBlockWithDiagnosticStatusNumber( moduleId );
            if( bitAllocatedBlock != null )
            {
                final DiagnosticInstance2 diagWithModuleId = bitAllocatedBlock.getDiagnosticWithModuleId( moduleId );
                if( diagWithModuleId != null )
                {
                    final Diagnostic[] defaultSafetyDiagnostics = diagWithModuleId.getDefaultSafetyDiagnostics();
                    final List<Byte> availBits = Lists.newArrayList();
                    for( int i = 0; i < defaultSafetyDiagnostics.length; i++ )
                    {
                        if( defaultSafetyDiagnostics[i] != null )
                        {
                            final short mask = defaultSafetyDiagnostics[i].getMask();
                            // A zero mask is mapped to bit 0 without calling log2Short.
                            availBits.add( mask == 0 ? (byte) 0 : (byte)ByteStreamUtils.log2Short( mask ) );

                        }
                    }

                    // getBitAddress is boxed to Byte here, which is what makes contains match. An
                    // Integer would never equal the stored Byte values.
                    if( availBits.contains( this.getBitAddress() ) )
                    {
                        // all is well

                    }
                    else
                    {
                        return false; // invalid diagnostic bit
                    }
                }
            }
        }
        return true;
    }

    @Override
    public DiagnosticWordBlock getBlockForBSGenerator()
    {

        DiagnosticBlockGenerator generator = new DiagnosticBlockGenerator();
        try
        {
            // On failure the error is logged and null is returned, so callers must handle null.
            return generator.generateBlockForBS( this );
        }
        catch( BlockCreationException e )
        {
            logger.error( "Unable to create block for bytestream", e );
        }
        return null;

    }

    @Override
    public boolean setByteInput( byte port, byte negation, byte value )
    {
        // This block takes no inputs. Input setters always return false, and getters return the
        // shared defaults.
        return false;
    }

    @Override
    public byte[] getByteInput( byte portNo )
    {
        return UNCONNECTED_BYTES;
    }

    @Override
    public boolean setIntInput( int portNo, int negation, int flagNo )
    {
        return false;
    }

    @Override
    public int[] getIntInput( byte portNo )
    {
        return UNCONNECTED_INTS;
    }

}
