/*
 * Models a status block for an SEC module that holds a local address, a remote address and a
 * timeout, and copies them into the base module's SEC configuration data held by the hardware
 * manager. The three values go with copies through getCopyData and processCopyData.
 * processCopyData validates them and zeroes any address already used by another SEC status block
 * before writing them to the configuration. prepareToAddBlock writes them again when a pasted
 * block is added, and remove restores the default SEC configuration. The block accepts safe or
 * standard connections on every input and output, and shifts standard input addresses when
 * right-hand side modules move or a module is removed.
 */
package com.dravera.ie.mpnoz.blocks;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;

import com.dravera.ie.mpnoz.middleware.blocks.BlockProperty;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.modulefilters.BlockPredicates;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.j.a.a.b.legacyblock2.SecBlockGenerator;
import com.dravera.ie.mpnoz.paste.checks.SecBlockValidator;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleInfo;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StatusBlockSec extends AbstractStatusBlock

    implements HardwareModuleRef
{
    private static final long serialVersionUID = 4958256830636997049L;
    private static final Logger logger = LoggerFactory.getLogger( StatusBlockSec.class );

    public static StatusBlockSecBuilder newBuilder(SafetyBlockType safetyBlockType, int blockXCoord, int blockYCoord, byte moduleNumber) {

        return new StatusBlockSecBuilder(safetyBlockType, blockXCoord, blockYCoord, moduleNumber);
    }

    static BlockValidator<StatusBlockSec> validator = new NoOpValidator2<>();

    /**
     * Addresses are stored as bytes and widened to short by a cast when passed to the SEC
     * configuration.
     */
    private byte          _localAddress;
    private byte          _remoteAddress;
    private short         _timeout;


    /**
     * Construct a status block
     * @param statusBlockSecBuilder
     */
    protected StatusBlockSec(final StatusBlockSecBuilder statusBlockSecBuilder)
    {
        super( statusBlockSecBuilder );

        _localAddress        = statusBlockSecBuilder.localAddress;
        _remoteAddress       = statusBlockSecBuilder.remoteAddress;
        _timeout                 = statusBlockSecBuilder.timeout;
		// The copy constructor does not call setPasteRule itself.
		setPasteRule( new SecBlockValidator(this));
    }

    /**
     * Copy constructor
     *
     * @param src
     */
    public StatusBlockSec( final StatusBlockSec src )
    {
        super( src );
        this._localAddress        = src._localAddress;
        this._remoteAddress       = src._remoteAddress;
        this._timeout                 = src._timeout;
    }

    public byte getLocalAddress()
    {
        return this._localAddress;
    }


    public void setLocalAddress( final byte localAddress )
    {
        byte address = localAddress;
        if ( address < 0 )
        {
            address     += 256;
        }
        _localAddress = address;
    }


    public byte getRemoteAddress()
    {
        return this._remoteAddress;
    }


    public void setRemoteAddress( final byte remoteAddress )
    {
        byte address    = remoteAddress;
        if ( address < 0 )
        {
            address     += 256;
        }
        _remoteAddress = address;
    }


    public short getTimeout()
    {
        return this._timeout;
    }

    public void setTimeout( final short timeout )
    {
        this._timeout = timeout;
    }

    /**
     * The block is classed as a logic element, not an input element, and both methods are final so
     * subclasses keep that classification.
     */
    @Override
    public final boolean isInputBlockElement()
    {
        return false;
    }


    @Override
    public final boolean isLogicBlockElement()
    {
        return true;
    }


    @Override
    public String getAssociatedHWModuleEquipmentId() {
        String hwModuleEquipmentId = "";
        final byte moduleNumber = this.getModuleNumber();
        HardwareConfigManager hwCfgMngr = this.getBlockManager().getTableManager().getHardwareModuleManager();
        // Only one SEC module is supported, so the first SEC dummy module with this block's
        // SEC number is the associated one.
        assert hwCfgMngr.getMaxNumberOfSECModulesSupported() <= 1;
        // Yields an empty string when no SEC dummy module has this block's module number as its
        // SEC number.
        hwModuleEquipmentId =
                hwCfgMngr.getSECDummyModules().stream()
                .filter( secDummyModule -> { return moduleNumber == secDummyModule.getSECNumber(); } )
                .map( secDummyModule ->  secDummyModule.getEquipmentId() )
                .findFirst()
                .orElse( "" );

        return hwModuleEquipmentId;
    }

    @Override
    public TableBlock2 getCloneOfBlock(BlockWorkspace blockManager) { return new StatusBlockSec(this); }

    @Override
    protected TableBlock2 cloneBlock( final BlockWorkspace blockManager, final byte[] oldKeys, final byte[] newKeys ) {
        return new StatusBlockSec(this);
    }

    @Override
    public String getInternalBlockName() {
        return new StringBuilder(super.getInternalBlockName()).append(" SEC").toString();
    }

    @Override
    public StatusBlockSEC getBlockForBSGenerator() {
        final SecBlockGenerator bsBlockGeneratorHelper = new SecBlockGenerator();

        StatusBlockSEC secStatus = null;

        try {
            secStatus = bsBlockGeneratorHelper.generateBlockForBS(this);
        } catch (BlockCreationException ex) {
            logger.error("Unable to create " + this.getClass() + " block for bytestream", ex);
        }

        return secStatus;
    }

    @Override
    public Map<BlockProperty, Object> getBlockDataForProjectExport() {

        Map<BlockProperty, Object> blockDataToExport = super.getBlockDataForProjectExport();

        // The generator block is built only to read its internal name; if generation fails and
        // returns null, the name entry is left out.
        BlockStream secStatusBlock = this.getBlockForBSGenerator();

        // Adding Block name
        if (secStatusBlock != null) {
            blockDataToExport.put(BlockProperty.BLOCK_NAME, secStatusBlock.getInternalBlockName());
        }

        // Adding Number of inputs
        blockDataToExport.put(BlockProperty.NUMBER_OF_INPUTS, this.getNumInputs());


        // Adding Input negation
        final List<Boolean> negatedInputs = new ArrayList<>();
        // One negation flag per input, in input order; for example, three inputs give a list of
        // three booleans for inputs 0 to 2.
        for (byte inputNum = 0; inputNum < this.getNumInputs(); inputNum++) {
            negatedInputs.add(this.isInputNegated(inputNum));
        }
        // Adding is standard
        blockDataToExport.put(BlockProperty.IS_STANDARD, this.isStandardBlock());
        blockDataToExport.put(BlockProperty.INPUT_NEGATION, negatedInputs);

        // Adding Output Negation
        blockDataToExport.put(BlockProperty.OUTPUT_NEGATION, this.outputNegation);

        return blockDataToExport;
    }



    @Override
    public List<Object> getCopyData( final TableBlock2 src )
    {
        // Local address, remote address and timeout are appended after the superclass entries;
        // processCopyData reads them back at indices 1, 2 and 3.
        List<Object> copyData = super.getCopyData( src);
        copyData.add( this.getLocalAddress());
        copyData.add( this.getRemoteAddress());
        copyData.add( this.getTimeout() );
        return copyData;
    }


    @Override
    public boolean processCopyData( final List<Object> storedCopyDataList, final boolean copyOnly )
    {
        // Values are read through Number, so boxed Byte or Short entries both convert to the
        // needed primitive.
        final byte newLocalAddress    = ((Number)storedCopyDataList.get( 1)).byteValue();
        final byte newRemoteAddress   = ((Number)storedCopyDataList.get( 2)).byteValue();
        final short newTimeout        = ((Number)storedCopyDataList.get( 3)).shortValue();
        if (validSECStatusBlockValues(newLocalAddress, newRemoteAddress, newTimeout)) {
            short localAddressToUse = (short) newLocalAddress;
            short remoteAddressToUse = (short) newRemoteAddress;
            // Compares against every SEC status block in the workspace except one at the same X
            // and Y, which is taken to be this block.
            final List nameList = blockManager.getBlocks();
            final List secBlockList = BlockPredicates.filterByType(nameList, StatusBlockSec.class);
            boolean alreadyTaken1 = false;
            boolean alreadyTaken2 = false;

            if (!secBlockList.isEmpty()) {
                for (final Iterator it = secBlockList.iterator(); it.hasNext();) {
                    final StatusBlockSec sec = (StatusBlockSec) it.next();
                    if (sec.getX() == this.getX() && sec.getY() == this.getY()) {
                        // Pass, if the blocks are the SAME block (possible/valid case) - dont check addressing
                        continue;
                    }

                    final short otherLocalAddress = (short) sec.getLocalAddress();
                    final short otherRemoteAddress = (short) sec.getRemoteAddress();

                    // A clash on one address zeroes only that address. For example, copying local
                    // 5 and remote 6 while another block has local 5 gives local 0 and remote 6.
                    if (otherLocalAddress == newLocalAddress)
                    {
                        alreadyTaken1 = true;
                    }
                    if (otherRemoteAddress == newRemoteAddress)
                    {
                        alreadyTaken2 = true;
                    }
                }
            }

            if (alreadyTaken1 == true)
            {
                localAddressToUse = 0;
            }
            if (alreadyTaken2 == true)
            {
                remoteAddressToUse = 0;
            }
            this.setLocalAddress(  (byte)localAddressToUse );
            this.setRemoteAddress( (byte)remoteAddressToUse );
            this.setTimeout(       newTimeout  );

            // Writes the stored fields, possibly zeroed, rather than the raw copied values into
            // the base module configuration for this module number.
            this.setSECConfigData( (short) this._localAddress, (short) this._remoteAddress, this._timeout );

            return true;
        }

        // Return false if the parameters (addresses, timeout) arent accepted.
        return false;
    }


    // Called when a pasted block is added
    @Override
    public boolean prepareToAddBlock() {
        // Writes the current addresses and timeout to the SEC configuration again when a pasted
        // block is added; always reports success.
        this.setSECConfigData( (short) this._localAddress, (short) this._remoteAddress, this._timeout );
        return true;
    }


    /**
     * @param localAddressToUse
     * @param remoteAddressToUse
     * @param timeout
     */
    public void setSECConfigData( final short localAddressToUse,
            final short remoteAddressToUse,
            final short timeout )
    {
        // Writes straight to the base module configuration data keyed by this block's module
        // number; the block's fields and the hardware configuration are kept in step only through
        // calls to this method.
        final HardwareConfigManager hwConfigManager = blockManager.getTableManager().getHardwareModuleManager();

        hwConfigManager.getBaseModuleConfigurationDataManager().setSECConfigData( this.getModuleNumber(), localAddressToUse, remoteAddressToUse, timeout );
    }

    /**
     * If the input address has the module byte 0xE0 and the receiving block is a fieldbus copy block,
     * the port byte is re-encoded for fieldbus addressing.
     */
    @Override
    public byte convertInputIfNecessary(final byte[] origAddressBytes, final boolean isExtendedAddressing, FunctionBlockModel receivingBlock)
    {
        byte bytEnd = origAddressBytes[ 1 ];

        // Any other input address returns the original port byte unchanged; when re-encoding
        // applies, only the second byte of the encoded pair is used as the port.
        if(origAddressBytes[0] == -32
                && receivingBlock instanceof FieldbusCopyBlock )
        {
            byte[] arrBytEnd = ByteStreamUtils.encodeAddressBytes( origAddressBytes[1], isExtendedAddressing );

            bytEnd = arrBytEnd[1];
        }

        return bytEnd;
    }


    // Only moves of right-hand side modules affect the standard input connections of this block.
    @Override
    public boolean updateIOsAfterHWModuleMove( final boolean copyMove, final int oldBlockX, final int oldBlockY, final int iModuleOldPos,
            final int newBlockX, final int newBlockY, final int iModuleNewPos, final int blocksYDelta, final ModuleCategory moduleCategory)
    {
        // Left-hand side moves, and blocks without standard input connections, leave the inputs
        // untouched; the method always returns true.
        if ( this.containsStandardInputConnectedBlocks() &&
                ( moduleCategory == ModuleCategory.RIGHT_HAND_SIDE ) )
        {
            updateStandardInputConnectionOnOutputBlock(copyMove, iModuleOldPos, newBlockX, blocksYDelta);
        }
        return true;
    }


    // Standard inputs connected to modules behind the removed module on the same side are moved back by one module.
    @Override
    public void reduceIOsFromRemoval(final ModulePosition removeModulePos)
    {
        if ( this.containsStandardInputConnectedBlocks() )
        {
            final int numIOs = getNumInputs();
            final HardwareConfigManager combinedHwMgr = getBlockManager().getTableManager().getHardwareModuleManager();

            for (byte indexIO = 0; indexIO < numIOs; ++indexIO) {
                if ( this.isConnectedToAStandardInput( indexIO ) )
                {
                    // Pickup the block input on which this IO is connected.
                    byte[] blockInForIO = this.getByteInput(indexIO);
                    // The module behind each standard input is found by turning its module and
                    // port bytes into an IO, then into a symbolic address, then into the hardware
                    // module.
                    final HardwareModuleInfo moduleToCheck = combinedHwMgr.getModuleFromEquipmentId( combinedHwMgr.getSymbolicAddressFromIO(
                            this.getBlockManager().getTableManager().byteToIO(blockInForIO[0], blockInForIO[1]) ) );
                    final ModuleCategory moduleOnHandSide = moduleToCheck.getModulePositionCategory();

                    // If the position of the module to check is above (to the right) of the removed one and on the same side, we need to reduce the IO (position).
                    if ( ( moduleToCheck.getRelativePosition() > removeModulePos.getPosition() ) &&
                            ( removeModulePos.getPositionCategory() == moduleOnHandSide ) )
                    {
                        final byte moduleNum = blockInForIO[0];
                        final byte portNum = blockInForIO[1];
                        // Example: port byte 40 on a module to the right of the removed one
                        // becomes 24.
                        final byte newPortNum = (byte)(portNum-16); // port moves back by 16
                        this.setByteInput(indexIO, moduleNum, newPortNum);
                    }
                }
            }
        }
    }

    /**
     * Resets the SEC configuration data to its defaults before the block is removed.
     */
    @Override
    public boolean remove( final boolean undoing )
    {
        final HardwareConfigManager hwConfigManager = blockManager.getTableManager().getHardwareModuleManager();
        // The defaults are restored before the superclass removal runs, whether or not the removal
        // is an undo.
        hwConfigManager.getBaseModuleConfigurationDataManager().createDefaultSECConfigData();

        return super.remove( undoing );
    }


    // Inputs and outputs accept both safe and standard connections.
    @Override
    public ConnectionType2 getConnectionTypeOnOutput(final byte indexO)
    {
        return ConnectionType2.SAFE_OR_STANDARD;
    }

    @Override
    public ConnectionType2 getConnectionTypeOnInput(final byte indexI)
    {
        return ConnectionType2.SAFE_OR_STANDARD;
    }

    @Override
    public boolean usesExtendedFieldbusBytesForConnection() {
        // Connections from this block always use the extended fieldbus byte form.
        return true;
    }


    private boolean validSECStatusBlockValues(final byte newLocalAddress, final byte newRemoteAddress, final short newTimeout){
        // Accepts addresses that compare at least 1 as bytes, a timeout from 10 to 1000 inclusive,
        // and different local and remote addresses; for example, local 3 with remote 3 is
        // rejected.
        if ((newLocalAddress >= 1 && newLocalAddress <= 255)
            && (newRemoteAddress >= 1 && newRemoteAddress <= 255)
            && (newTimeout >= 10 && newTimeout <= 1000)
            && (newLocalAddress != newRemoteAddress) ){
            return true;
        }
        return false;
    }


    @Override
    public boolean canMigrate( final BaseModuleType newModuleType )
    {
        // SEC status blocks are never migrated to another base module type.
        return false;
    }
    
	@Override
	protected void setPasteRule()
	{
		setPasteRule( new SecBlockValidator( this ) );
	}
}
