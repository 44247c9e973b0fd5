/*
 * Models a macro input connector block in the logic table, which is either safe or standard and is
 * identified by an I/O index parsed from an input string such as "i3". The index is locked in and
 * freed from the block manager's macro input pool as the block is added, copied, updated or
 * removed. Connections to downstream inputs write a flag high byte plus a connector id into both
 * ends. Replacing a connector frees the old index, rewires connections and keeps the project macro
 * validator's input-state map in step. Conversion to and from the EMF model carries the I/O index,
 * position, safety flag and localised equipment id.
 */
package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.common.GridPosition;
import com.dravera.ie.mpnoz.common.ProjectMacroValidator;
import com.dravera.ie.mpnoz.common.ProjectMacroValidator.MacroConnectorState;
import com.dravera.ie.mpnoz.common.languages.LanguageUtilities;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.util.BlockConnection;
import com.dravera.ie.mpnoz.project.IdResourcePool;
import com.dravera.ie.mpnoz.blocks2.IoAddressable;
import com.dravera.ie.mpnoz.blocks2.MacroInputConnector;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.blockfactory.MacroInputConnectorGenerator;
import com.dravera.ie.mpnoz.paste.checks.MacroInputConnectorPasteChecker;
import com.dravera.ie.mpnoz.hardware.ValueChange;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.hardware.module.ModuleProperty;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2;
import com.dravera.ie.mpnoz.model2.FunctionBlock;
import com.dravera.ie.mpnoz.model2.LocalisedText;
import com.dravera.ie.mpnoz.model2.PnozFactory;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import org.eclipse.emf.common.util.EList;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MacroInputConnectorBlock extends VirtualCopyModuleBlock implements IoAddressable
{
    private static final long serialVersionUID = 8944677683543207238L;
    private static final Logger logger = LoggerFactory.getLogger(MacroInputConnectorBlock.class);
    /**
     * True for a safe connector and false for a standard one; it decides the output connection
     * type, the flag high byte written on connect, and whether connected targets are marked
     * standard.
     */
    private boolean _isSafe;
    /**
     * One validator instance is shared by every macro input connector block.
     */
    static BlockValidator<MacroInputConnectorBlock> validator = new MacroInputConnectorValidator();
    
    
    public static GuiInputConnectorBuilder newBuilder(SafetyBlockType blockType, int x, int y, String name, boolean isSafe)
    {
        return new GuiInputConnectorBuilder(blockType, x, y, name, isSafe);
    }
    
    /**
     * Copies placement, input string, safety flag and I/O counts from the builder; default I/O
     * data is set only after these fields are assigned, and the paste rule is bound to the new
     * instance.
     */
    MacroInputConnectorBlock(GuiInputConnectorBuilder builder)
    {
        this._blockType = builder._blockType;
        this._input = builder._input;
        this._isSafe = builder._isSafe;;
        this._numInputs = builder._numInputs;
        this._numOutputs = builder._numOutputs;
        this._xPos = builder._x;
        this._yPos = builder._y;
        this.setBlockManager(builder._blockManager);;
        setDefaultIOData();
        setPasteRule( new MacroInputConnectorPasteChecker(this));   
    }
    
    /**
     * Both clone paths ignore the workspace and byte arrays and delegate to the copy constructor.
     */
    @Override
    public TableBlock2 getCloneOfBlock(BlockWorkspace workspace)
    {
        return new MacroInputConnectorBlock(this);
    }

    @Override
    protected TableBlock2 cloneBlock(BlockWorkspace workspace, byte[] inputBytes, byte[] outputBytes)
    {
        return new MacroInputConnectorBlock(this);
    }
    
    /**
     * The output range lists and negation arrays are rebuilt so the copy does not share mutable
     * I/O state with the source, while the input string is reused as is. The copy also gets its
     * own paste checker bound to itself.
     */
    protected MacroInputConnectorBlock(MacroInputConnectorBlock block)
    {
        this._blockType = block._blockType;
        this._xPos = block._xPos;
        this._yPos = block._yPos;
        this._isSafe = block._isSafe;        
        this.setEquipmentIdAndTranslationKey(block.getEquipmentId(),block.getEquipmentIdTranslationKey());
        this.setLocationDescription(block.getLocationDescription());
        this.setLocationDescTranslationKey(block.getLocationDescTranslationKey());
        this.setBlockManager(block.getBlockManager());
        this._input = block._input;
        this._numInputs = block._numInputs;;
        this._numOutputs = block._numOutputs;
        this._byteOutputList = block._byteOutputList.stream().map(Range2::new).collect(Collectors.toList()); 
        this._intOutputList = block._intOutputList.stream().map(Range2::new).collect(Collectors.toList());
        this.inputNegation = Arrays.copyOf(block.inputNegation,block.inputNegation.length);
        this.outputNegation = Arrays.copyOf(block.outputNegation,block.outputNegation.length);
        this.setPasteRule( new MacroInputConnectorPasteChecker(this));
    }
    
    /**
     * The standard/safe classification is simply the inverse of the _isSafe flag.
     */
    @Override
    public boolean isStandardBlock()
    {
        return !_isSafe;
    }
    
    /**
     * The suggested connector number is the I/O index plus one and is always safe-only; for
     * example input "i4" gives connector 5.
     */
    @Override
    public ConnectionInfo2 getNextConnectorToUseForThisBlock(final int numberOfTries, final boolean unused)
    {
        int connectorNumber = this.getByteInput()[1] + 1;
        final ConnectionType2 connectorType = ConnectionType2.SAFE_ONLY;

        return new ConnectionInfo2(connectorType, connectorNumber);
    }
    
    /**
     * Messages are cleared first so an earlier rejection text is not left showing. A macro output
     * connector target is refused with a message; any other target goes to the superclass check.
     */
    @Override
    public boolean validateConnection(final TableBlock2 targetBlock, final byte sourceConnectorNumber, final byte targetConnectorNumber)
    {
        getBlockManager().getTableManager().clearMessages();
        if (targetBlock instanceof MacroOutputConnector)
        {
            getBlockManager().getTableManager().setMessage(MPNOZResourceManager.instance().getResourceString("CANNOT_CONN_MACRO_INPUT_AND_OUTPUT_CONNECTOR_MSG"));
            return false;
        }

        return super.validateConnection(targetBlock, sourceConnectorNumber,targetConnectorNumber);
    }
    
    /**
     * Returns nothing when the requested output is unconnected. Otherwise every other block that
     * is neither an input block nor an input tag is scanned, and each of its inputs whose second
     * byte equals this output's second byte is reported as a connection; when that byte is zero no
     * input is matched.
     */
    @Override
    public List<BlockConnection> getNextBlockConnected(byte conNumber, List<TableBlock2> vect)
    {
        List<BlockConnection> targetBlocks = new ArrayList<>();
        int targetInputNumber = -1;
        byte[] connectionData = getByteOutput(conNumber);

        if (isOutputFree(conNumber))
        {
            return targetBlocks;
        }

        int connectionNumber = connectionData[1];
        int connector = connectionNumber;
        if (connectionNumber < 0)
        {
            // A negative byte is shifted into the 0 to 255 range, so this value is only tested for
            // being non-zero, while the raw signed byte is what gets compared.
            connectionNumber = 256 + connectionNumber;
        }
        int maxNumberOfOutputs = getNumOutputs();
        for (final TableBlock2 block : vect)
        {
            if (block != this && !block.isInputBlockElement() && !block.isInputTagElement())
            {
                if (conNumber >= 0 && conNumber < maxNumberOfOutputs)
                {
                    int numberOfInputs = block.getNumInputs();
                    for (byte i = 0; i < numberOfInputs; i++)
                    {
                        byte[] tempByte = block.getByteInput(i);
                        int tempint = 0;
                        if (connectionNumber > 0)
                        {
                            tempint = tempByte[1];
                        }
                        if (connectionNumber > 0 && connector == tempint)
                        {
                            targetBlocks.add(new BlockConnection(block, i, conNumber));
                        }
                    }
                }
            }
        }
        return targetBlocks;
    }

    /**
     * The answer depends only on the safety flag, not on which output is asked for.
     */
    @Override
    public ConnectionType2 getConnectionTypeOnOutput(final byte outNumber)
    {
        if (isStandardBlock())
        {
            return ConnectionType2.STANDARD_ONLY;
        }
        else
        {
            return ConnectionType2.SAFE_ONLY;

        }
    }

    /**
     * Stores the coordinates directly and always reports success; the moveWithParent flag is not
     * used.
     */
    @Override
    public boolean setPosition(int x, int y, boolean moveWithParent)
    {
        this._xPos = x;
        this._yPos = y;
        return true;
    }

    @Override
    public String getLocationDescription()
    {
        // Read from the user text under the location-description property and trimmed of
        // surrounding whitespace.
        return this._userText.getValue(ModuleProperty.locDesc).trim();
    }

    @Override
    public void setLocationDescription(String text)
    {
        // Null is stored as an empty string.
        if (text == null)
        {
            text = "";
        }
        this._userText.setValue(ModuleProperty.locDesc, text);
    }

    /**
     * The input descriptor is a fixed flag byte 0xf0 followed by the I/O index.
     */
    @Override
    public byte[] getByteInput()
    {
        int mB1signalFlagValue = 0xf0;
        int tempInputNumber = this.getIoIndex();
        return new byte[]
        {   (byte) mB1signalFlagValue, (byte) tempInputNumber};
    }
    
    @Override
    protected boolean prepareToAddBlock()
    {
       
        // The io index is locked in the macro input pool only when the superclass accepts the
        // block; the result follows the superclass.
        boolean isPrepared = super.prepareToAddBlock();
        if( isPrepared)
        {
            byte newId = getIoIndex();          
            blockManager.getMacroInputConnectorIOPool().lockId(newId);
        }
        return isPrepared;    
    }

    @Override
    public byte getIoIndex()
    {
        // The index is the number after the last "i" in the input string, so "i12" yields 12.
        // Byte.parseByte throws NumberFormatException if that text is not a number in the byte
        // range.
        int index = this._input.lastIndexOf("i");
        return Byte.parseByte(this._input.substring(index + 1, this._input.length()));
    }

    /**
     * Succeeds only if the target input is free. A free source output gets a new connector id and
     * has it written to both ends; an output already in use passes its existing id to the target.
     * A standard connector also marks the target as standard.
     */
    @Override
    public boolean addConnection(final TableBlock2 targetBlock, final byte sourceConnectorNumber, final byte targetConnectorNumber)
    {
        if (targetBlock.isInputFree(targetConnectorNumber))
        {
            // The target connector number is not used by this override; the high byte is 0xd0 for
            // safe or 0xc0 for standard.
            byte secondFlagRangeConnection = getHighByteForOutputFlagConnection(targetConnectorNumber, true);
            if (isOutputFree(sourceConnectorNumber))
            {
                int connectorIdByte;
                // Outside the mB1 family the id is the I/O index plus one, so "i2" gives id 3. In
                // the mB1 family it is one more than the largest second byte across all outputs of
                // all blocks; for example a largest byte of 7 gives id 8.
                if (!getBlockManager().getTableManager().is_mB1BaseModuleFamily())
                {
                    connectorIdByte = getIoIndex() + 1;
                }
                else
                {
                    Byte maxId = getBlockManager().getBlocks().stream().flatMap(e -> e.getByteOutputs().stream()).map( m -> m[1]).max(Integer::compare).get();
                    connectorIdByte = maxId+1;
                }
                blockManager.getFailSafeConnectorIdPool().lockId(connectorIdByte);
                setByteOutput(sourceConnectorNumber, secondFlagRangeConnection, (byte) connectorIdByte);
                targetBlock.setByteInput(targetConnectorNumber, secondFlagRangeConnection, (byte) connectorIdByte);
            }
            else 
            {
                // An existing id of 1 is reused only when isOutputAvailable still allows another
                // connection on this output.
                byte connectionIOByte = getByteOutput(sourceConnectorNumber)[1];

                if (connectionIOByte == 1)
                {
                    if (!isOutputAvailable(sourceConnectorNumber))
                    {
                        return false;
                    }
                }
                targetBlock.setByteInput(targetConnectorNumber, secondFlagRangeConnection, connectionIOByte);
            }
            if (this.isStandardBlock())
            {
                targetBlock.setStandardBlock(true);
            }
            return true;
        }
        return false;
    }
    
    /**
     * Returns 0 when the bytestream flag is false; otherwise 0xd0 for a safe connector and 0xc0
     * for a standard one.
     */
    @Override
    public byte getHighByteForOutputFlagConnection( final int unused, final boolean isBS)
    {   
        if( !isBS)
        {
            return 0;
        }
        int signalFlagIO = 0xd0;
        if (isStandardBlock())
        {
            signalFlagIO = 0xc0;
        }       
        return (byte) signalFlagIO;
    }
    
    @Override
    public boolean supportsTestPulse()
    {
        return false;
    };

    /**
     * Counts the blocks of this type that share this block's I/O index, including this one. A
     * count above one means a copy collided with an existing connector, so the copy takes the
     * pool's next free id, rewrites its input string and locks that id. For example, pasting a
     * copy of "i2" while "i2" exists might give "i5".
     */
    @Override
    public boolean processCopyData(List<Object> unused, boolean keepOriginalIo)
    {
        byte newIoIndex = getIoIndex();
        
        int numberOfIOInUse = 0;
        for (TableBlock2 block : blockManager.getBlocks())
        {
            if( ( block instanceof MacroInputConnectorBlock) && newIoIndex == ((MacroInputConnectorBlock) block).getIoIndex())
            {
                numberOfIOInUse++;
            }
        }
        if( numberOfIOInUse > 1)
        {
            //Io already exists so update
            IdResourcePool pool = blockManager.getMacroInputConnectorIOPool();
            int nextFreeIOid = pool.getNextFreeId();
          
            String newInput = createInputString(nextFreeIOid);
            setInput( newInput);
            pool.lockId(nextFreeIOid);
        }
        return true;
    }

    private String createInputString(int ioIndex)
    {
        // The shared builder is emptied before use so leftover content from an earlier caller does
        // not end up in the result; toString returns a fresh string.
        return BlockManager.SHARED_STRING_BUILDER.delete( 0, BlockManager.SHARED_STRING_BUILDER.length())
                .append( "i")
                .append(ioIndex)
                .toString();
    }
    
    @Override
    public String getFindReplaceText()
    {
        return getEquipmentId();
    }
    
    /**
     * The order matters: the old connector's index is freed and the old block is removed before
     * this block is added, so this block can take the freed index or its slot.
     */
    @Override
    public boolean prepareForUpdate(int existingBlockIndex)
    {
        //This method is called on the new input connector and replaces the existing one at the given index
        TableBlock2 oldInputConnector = blockManager.getBlocks().get(existingBlockIndex);
        if( !(oldInputConnector instanceof MacroInputConnectorBlock))
        {
            return false;
        }
        byte io = ((MacroInputConnectorBlock) oldInputConnector).getIoIndex();
        blockManager.getMacroInputConnectorIOPool().freeId(io);
        blockManager.getBlocks().remove(existingBlockIndex);
     
         if( !blockManager.addBlock(this))
         {
             return false;
         }
         // Connections are rebuilt only outside the mB1 family; the validator's input-state map is
         // updated in both cases.
         if( !getBlockManager().getTableManager().is_mB1BaseModuleFamily())
         {
            if( !updateConnections(oldInputConnector))
            {
                return false;
            }
         }
        updateInputStates(oldInputConnector);
        oldInputConnector = null;
        return true;
    }
    
    @Override
    protected boolean updateConnections(TableBlock2 oldBlock)
    {
        // The connections are collected before removeConnection clears them, so they can be
        // recreated on output 0 afterwards.
        List<BlockConnection> connectedBlocks = getNextBlockConnected();
        
        // True exactly when the old and new blocks differ in safe/standard classification.
        if ((oldBlock.isStandardBlock() && !this.isStandardBlock())
                || (this.isStandardBlock() && !oldBlock.isStandardBlock()))
        {
            // If the supplier flag is updated it impacts the query of connections and
            // allowed connection types so update the macro validator to reflect this.
            updateMacroValidatorAfterRemove();
        }
        
        boolean oldIsStandardBlock = this.isStandardBlock();
        //Need to set safe/standard to old value so remove connects is valid.
        this.setIsSafe(oldBlock.isStandardBlock() == true ? false : true);
        
        if( removeConnection(true, (byte) 0))
        {
           // Set state back to new block's calculated state before creating connections
            this.setIsSafe(oldIsStandardBlock == true ? false : true);
          
            for( BlockConnection connectedBlock : connectedBlocks)
            {
                TableBlock2 toBlock = connectedBlock.getTargetBlock();
                byte connectorToPos = connectedBlock.getTargetBlockConnectorPos();
                
                if( !getBlockManager().addConnection( this, toBlock, (byte)0, connectorToPos))
                {
                    return false;
                }
            }
        }
        else
        {
            // If nothing was removed, the flag is still restored to this block's own value so the
            // temporary change does not remain.
            this.setIsSafe(oldIsStandardBlock == true ? false : true);
        }
        return true;
    }
    
    /**
     * The validator's map pairs an original input index with its updated index. If the old index
     * is a key, that key now maps to this block's index; if it appears only as a value, each key
     * with that value is remapped. For example, with {2→5}, replacing io 5 with io 7 gives {2→7}.
     */
    private void updateInputStates( TableBlock2 oldBlock)
    {
        byte originalIO = ((MacroInputConnectorBlock) oldBlock).getIoIndex();
        byte updatedIO = this.getIoIndex();
        if( updatedIO != originalIO)
        {
            //Update the macro validator so the IO state is not lost if there is already data.
            ProjectMacroValidator macroValidator =  blockManager.getMacroValidatorInEditor();
            Map<Byte,Byte> claimedInputs = macroValidator.getUpdateInputStates();
            if( claimedInputs.containsKey(originalIO))
            {
                macroValidator.setUpdateInputState(originalIO, updatedIO);
            }
            else if( claimedInputs.containsValue(originalIO))
            {
                for(Byte key : claimedInputs.keySet())
                {
                    if( claimedInputs.get(key).byteValue() == originalIO)
                    {
                        macroValidator.setUpdateInputState(key, updatedIO);
                    }
                }
            }
            blockManager.setProjectMacroValidator(macroValidator);
        }       
    }
    
    /**
     * Only the I/O index is set here; the shared multi-block data is filled in by
     * setEMFBlockWithMultiBlockData.
     */
    @Override
    public FunctionBlock createMPNOZBlock(boolean isMultiBlock)
    {
        com.dravera.ie.mpnoz.model2.MacroInputConnectorBlock block = PnozFactory.INSTANCE.createMacroInputConnectorBlock();
        block.setIoValue(getIoIndex());
        
        return setEMFBlockWithMultiBlockData(block, isMultiBlock);           
    }
    
    /**
     * Negation and flag I/O are cleared before loading so nothing from the block's previous state
     * survives. The EMF block must be the model's macro input connector type, because its I/O
     * value is read through a cast at the end.
     */
    @Override
    public TableBlock2 setAMPNOZTableBlockWithEMFBlockData(FunctionBlock block, boolean isImport) 
    {       
        // Before setting anything, it is better to clear Negation bytes!
        clearNegationIndices();
        clearFlagIOs();//Need to clear the Flag IO before updating

        String activeLanguage = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
        
        LanguageDataManager langManager = LanguageDataManager.getInstance();
        
        byte x = block.getGridPosition().getXPosition();
        int y = block.getGridPosition().getYPosition();
        this.setX(x);
        this.setY(y);
        this.setRelativeCoordinatesForPaste( new GridPosition(x,y));
        this.setDiagnosticModuleID(block.getElementId());
        this.activatePVIS(block.isPVISActivated());
        EList<LocalisedText> locTextList = block.getEquipmentId();
        String curStringForLanguage = "";
        LocalisedText lt;
        Map<String, String> langStringMap = new HashMap<>();

        // Builds a locale-to-text map of every equipment id translation and remembers the text for
        // the active project language, which stays empty if that language is absent.
        for (Iterator lip = locTextList.iterator(); lip.hasNext();)
        {
            lt = (LocalisedText) lip.next();

            String textLang = lt.getLocale();
            String stringText = lt.getValue();

            // checking , if the string exist for active project language
            if (activeLanguage.equals(textLang))
            {
                curStringForLanguage = stringText;

            }
            langStringMap.put(textLang, stringText);

        }

        // On import the whole map is added to the translation table under category "C". Otherwise
        // the active-language text is looked up, with "-1" meaning no key exists.
        String transkey = "";
        if (isImport)
        {
            // add to translation table on import
            transkey = langManager.addMapToTranslationTableOnImport(langStringMap,
                    "C");
        }
        else
        {
            // Get the Translation key for the active Project Language
            transkey = langManager.getTranslationKeyIfStringAlreadyExists(activeLanguage,
                    curStringForLanguage, "C");
            if (transkey.equals("-1"))
            {
                // When the active-language text is empty, the other languages' non-empty texts are
                // tried in order until one already has a key. When it is non-empty, the whole map
                // is added as a new entry.
                if (curStringForLanguage.trim().isEmpty())
                {
                    HashMap<String, String> emptyStringMap = new HashMap<>();
                    for (LocalisedText textValue2 : locTextList)
                    {
                        String languageForEmptyElement = textValue2.getLocale();
                        String valueForLanguage = textValue2.getValue();
                        if (!valueForLanguage.trim().isEmpty())
                        {
                            transkey = langManager.getTranslationKeyIfStringAlreadyExists(languageForEmptyElement, valueForLanguage, 
                                    "C");
                            if (!transkey.equalsIgnoreCase("-1"))
                            {
                                break;
                            }
                        }
                    }

                }
                else
                {
                    transkey = langManager.addMapToTranslationTableOnImport(langStringMap,
                        "C");
                }

            }
        }
        this.setEquipmentIdAndTranslationKey(curStringForLanguage, transkey);
        // The project data is refreshed using the display-formatted form of the active language
        // tag.
        Locale tempLocale = new Locale(activeLanguage);
        LanguageUtilities langutil = LanguageUtilities.getInstance();
        String localeTag = langutil.formatLocaleForDisplay(tempLocale);
        getBlockManager().getTableManager().updateProjectDataWithActiveLanguage(localeTag);
        
        this.setIsSafe(block.isBlockSafe());
        
        // The EMF I/O value becomes the input string, so 4 becomes "i4", which getIoIndex parses
        // back.
        String input = createInputString(((com.dravera.ie.mpnoz.model2.MacroInputConnectorBlock) block).getIoValue());
        this.setInput(input);
     
        return this;
    }

    /**
     * Removal clears flag outputs, lowers the translation usage count, takes the block off the
     * manager's list, returns its index to the macro input pool and marks the validator state as
     * deleted. The argument is not used and the method always reports success.
     */
    @Override
    public boolean remove(boolean x)
    {
        this.removeFlagOutputs();

        if (storesTranslationKeysInBlock())
        {
            reduceNoOfTimesStringIsUsed();
        }

        blockManager.removeBlockFromVector(this);
        byte ioIndex = getIoIndex();
        blockManager.getMacroInputConnectorIOPool().freeId(ioIndex);
        updateMacroValidatorAfterRemove();
        return true;
    }
    
    public void resetOutputWithConnectorNumber(byte connectorNumber)
    {
        // Always resets on output 0, the only output this block addresses here.
        super.resetOutputWithConnectorNumber( (byte)0, connectorNumber);
    }

    /**
     * Update the macro validator to reflect the updated connector state when a macro input connector is deleted.
     */
    private void updateMacroValidatorAfterRemove()
    {
        // The validator entry to update is this block's own index if it is a map key. Otherwise it
        // is a key whose mapped value equals this index, and if several match the last one
        // iterated wins. For example, with {1→3}, a block on io 3 resolves to entry 1.
        ProjectMacroValidator macroValidator =  blockManager.getMacroValidatorInEditor();      
        byte originalIO =  getIoIndex();  
        byte index = originalIO;
        Map<Byte,Byte> updateInputStates = macroValidator.getUpdateInputStates();
        if( updateInputStates.containsKey(originalIO))
        {
            index = originalIO;
        }
        else if( updateInputStates.containsValue(originalIO))
        {
            for( Byte key : updateInputStates.keySet())
            {
                if( updateInputStates.get(key).byteValue() == originalIO)
                {
                    index = key;
                }
            }
        }
        MacroConnectorState connectorState = macroValidator.getInputConnectorState(index);
        // Only connected states, safe or standard, are changed; entries in any other state are
        // left untouched.
        if( connectorState == MacroConnectorState.CONNECTED_SAFE || (connectorState == MacroConnectorState.CONNECTED_STANDARD))
        {
            // Mark as deleted and remove the updated index.
            macroValidator.setInputConnectorState( index, MacroConnectorState.DELETED);
            macroValidator.removeUpdateInputState( index);
            blockManager.setProjectMacroValidator(macroValidator);
        }
    }
      
    /**
     * Combines the two output bytes into the connector id locked in the workspace's fail-safe
     * pool, and also relocks this block's I/O index in the macro input pool.
     */
    @Override
    public void lockUsedFlags(BlockWorkspace workspace)
    {
        byte[] data = getByteOutput();
        int connectorId = convertTwoByteFlagToInt(data[0], data[1]);
        workspace.getFailSafeConnectorIdPool().lockId(connectorId);
        blockManager.getMacroInputConnectorIOPool().lockId(getIoIndex());
    }
      
    @Override
    public boolean storesTranslationKeysInBlock()
    {
        return true;
    }
          
    @Override
    public boolean canUpdateBlock(BlockWorkspace workspace)
    {
        return true;
    }
    
    @Override
    public int getStatusValue()
    {
        return 0;
    }
    
    @Override
    public int getTimerValue()
    {
        return 0;
    } 
       
    @Override
    public List<Object> getCopyData(TableBlock2 unused)
    {
        return new ArrayList<>();
    }
    
    public void setIsSafe(boolean isSafe)
    {
        this._isSafe = isSafe;
    }

    @Override
    public boolean canMigrate(BaseModuleType moduleType)
    {
        return false;
    }

    @Override
    public String getIOString()
    {
        return getInput();
    }

    @Override
    public String getInternalBlockName()
    {
        // The result has the form "GENERIC-ICOPY MACRO INPUT CONNECTOR: " followed by the physical
        // block name.
        StringBuilder strBuf = new StringBuilder("GENERIC-ICOPY ");
        strBuf.append("MACRO INPUT CONNECTOR: ").append(getPhysicalBlockName());
        return strBuf.toString();
    }

    @Override
    public void notifyChange(ValueChange<?> evt)
    {

    }
   
    /**
     * Returns null after logging if the generator throws BlockCreationException, so callers must
     * handle a null block.
     */
    @Override
    public MacroInputConnector getBlockForBSGenerator()
    {
        MacroInputConnectorGenerator<MacroInputConnectorBlock, MacroInputConnector> blockGenerator=new MacroInputConnectorGenerator<>();
        try
        {
        return blockGenerator.generateBlockForBS(this);
        }
    //CHECKSTYLE:OFF
    catch(BlockCreationException e)
    //CHECKSTYLE:ON
    {
        logger.error("Unable to create block for bytestream",e);
        }
        return null;
    }
}
