/*
 * Holds the block content of one macro type and the data derived from it. parseMacroBlocks splits
 * a flat block list into internal logic blocks, diagnostic bit blocks, input connectors and output
 * connectors, sorts the connector lists, and passes the standard input numbers and diagnostic
 * blocks to the byte-stream and diagnostic managers. Two-byte instance ids come from the macro
 * type id and a running counter. GUI connector positions map to physical IO indexes and back by
 * sorting connectors by IO index. Connector and diagnostic block byte mappings are refreshed from
 * byte streams set from outside, and description and equipment-id translation keys are resolved
 * through the language data manager on import and on project open.
 */
package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.common.MPNOZUtil;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.j.model.ordering.BlockOrderings;
import com.dravera.ie.mpnoz.translation.MacroDescriptionKeyHolder;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.hardware.MacroBlockByteStreamCodec;
import com.dravera.ie.mpnoz.hardware.MacroByteStreamGenerator;
import com.dravera.ie.mpnoz.hardware.MacroByteStreamSerializer;
import com.dravera.ie.mpnoz.hardware.MacroTableConfiguration;
import com.dravera.ie.mpnoz.model2.LocalisedText;
import com.dravera.ie.mpnoz.model2.MacroData;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.BlockEntry;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.MacroDefinitionEntry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>This is a definition of all the blocks encapsulated by a particular macro-id block. Each time a MacroID block is
 * used, a new id for that type of MacroID is created from the macro type id and the next value of the instance
 * counter (see {@link #getNextMacroId()}).</p>
 */
public class MacroDefinition implements MacroDescriptionKeyHolder, Serializable {
    private static final long serialVersionUID = -6106472136582967392L;
    public static final Logger logger = LoggerFactory.getLogger( MacroDefinition.class );

    /**
     * isDoubleBlock compares against the literal 7, the same value as this constant, so a macro
     * with 8 or more input connectors counts as a double block.
     */
    public static final byte MAX_SINGLE_BLOCK_INPUTS = 7;
    public static final byte INPUT_CONNECTOR = 0;
    public static final byte OUTPUT_CONNECTOR = 1;

    /**
     * Numbers parsed from the IO strings of standard input connectors; parseMacroBlocks rebuilds
     * it and hands it to the safe byte-stream manager, and setStandardInput appends to it without
     * duplicates.
     */
    private List<Byte> _standardInputNumbers        = new ArrayList<>();
    /**
     * Blocks that are logic block elements but not GenericBlock instances.
     */
    private List<TableBlock2> _realBlocksWithinMacro      = new ArrayList<>();
    private List<MacroInputConnectorBlock> _macroInputConnectorBlocks = new ArrayList<>();
    private List<MacroOutputConnector> _macroOutputConnectorBlocks = new ArrayList<>();
    /**
     * Logic block elements that are GenericBlock instances are kept here as the macro's diagnostic
     * bit blocks; unlike the other lists, this field is package-private.
     */
    List<GenericBlock> _macroDiagnosticBitBlocks = new ArrayList<>();
    /**
     * Receives the diagnostic block list from parseMacroBlocks when that list is not empty, and
     * always from setMacroDiagnosticBitBlocks.
     */
    private DiagnosticBitManager _macroDiagnosticBitBlockManager = new DiagnosticBitManager(
            16 );
    /**
     * Starts as a MacroByteStreamGenerator, and parseMacroBlocks gives it the standard input
     * numbers on each non-null parse.
     */
    private MacroTableConfiguration                _macroSafeByteStreamManager   = new MacroByteStreamGenerator();
    /**
     * Stays null until setMacroNonSafeByteStreamManager is called.
     */
    private MacroBlockByteStreamCodec _macroNonSafeByteStreamManager;
    /**
     * Latest mapping and diagnostic byte streams, set from outside. They start as empty arrays
     * rather than null, so the null checks in the update methods pass until a setter stores null.
     */
    private byte[] mostRecentInputMappingBS = new byte[0];
    private byte[] mostRecentOutputMappingBS = new byte[0];
    private byte[] mostRecentDiagnosticBS = new byte[0];

    /**
     * First byte of every id built by getNextMacroId.
     */
    private byte _macroTypeId;
    /**
     * Only the increment and decrement methods change the counter, and nothing stops the decrement
     * from taking it below zero.
     */
    private int  _instanceIdCounter = 0;

    /**
     * Transient, so Java serialization skips it; after deserialization it is null until
     * setMacroData is called, and the import path of processDescriptionTranslationKey needs it
     * set.
     */
    private transient MacroData macroData;

    /** This holds key into the <i>Translation Table</i>: The corresponding call to the <i>translation table</i> will return
     * the actual description (text) for the macro.*/
    private String _macroDescriptionTranslationKey = "-1";

    /** Description text of the macro, resolved from {@code _macroDescriptionTranslationKey}. */
    private String _macroDescription = "";

    /**
     * Builds the block lists at once from the given blocks, with the same rules as
     * parseMacroBlocks.
     */
    public MacroDefinition( final byte macroTypeId, final List< TableBlock2 > allBlocks ){
        setMacroTypeId( macroTypeId );
        parseMacroBlocks( allBlocks );
    }

    /**
     * Leaves all block lists empty until parseMacroBlocks or the setters fill them.
     */
    public MacroDefinition( final byte macroTypeId ){
        setMacroTypeId( macroTypeId );
    }

    public DiagnosticBitManager getMacroDiagnosticBitBlockManager(){
        return _macroDiagnosticBitBlockManager;
    }

    public void setMacroDiagnosticBitBlockManager( final DiagnosticBitManager macroDiagnosticBitBlockManager ){
        _macroDiagnosticBitBlockManager = macroDiagnosticBitBlockManager;
    }

    public MacroTableConfiguration getMacroSafeByteStreamManager(){
        return _macroSafeByteStreamManager;
    }

    public void setMacroNonSafeByteStreamManager( final MacroByteStreamSerializer macroNonSafeByteStreamManager ){
        _macroNonSafeByteStreamManager = macroNonSafeByteStreamManager;
    }

    public MacroBlockByteStreamCodec getMacroNonSafeByteStreamManager(){
        return _macroNonSafeByteStreamManager;
    }

    public void setMacroSafeDataConfigurationManager( final MacroByteStreamGenerator macroSafeByteStreamManager ){
        _macroSafeByteStreamManager = macroSafeByteStreamManager;
    }

    public byte getMacroTypeId(){
        return _macroTypeId;
    }

    public void setMacroTypeId( final byte typeId ){
        _macroTypeId = typeId;
    }

    public MacroData getMacroData(){
        return macroData;
    }

    public void setMacroData( MacroData macroData ){
        this.macroData = macroData;
    }

    /**
     * Increments before returning, so the first id issued for a fresh definition is 1, not 0.
     */
    public int getNextInstanceId(){
        return incrementInstanceIdCounter();
    }

    public int incrementInstanceIdCounter(){
        return ++_instanceIdCounter;
    }

    public int getInstanceIdCounter(){
        return _instanceIdCounter;
    }

    public void decrementInstanceIdCounter(){
        _instanceIdCounter--;
    }

    /**
     * Rebuilds every block list from one flat list. Logic block elements split into diagnostic
     * blocks (GenericBlock) and real blocks, connectors split into input and output lists, and any
     * other block is dropped. The managers are updated last, and the connector lists are sorted
     * last of all.
     */
    public void parseMacroBlocks( final List< TableBlock2 > list ){
        // Clearing works in place, so any list handed in earlier through a setter is emptied too,
        // because the fields hold that same reference.
        clearAllBlockList();
        _standardInputNumbers.clear();
        // A null list leaves every list empty and the managers untouched.
        if( null != list ){
            final MacroTableConfiguration macroSafeByteStreamManager = getMacroSafeByteStreamManager();
            final DiagnosticBitManager2 macroDiagnosticBitBlockManager2 = getMacroDiagnosticBitBlockManager();
            for( final TableBlock2 block : list ){
                if( block.isLogicBlockElement() ){
                    if( block instanceof GenericBlock ){
                        final GenericBlock diagnosticBitBlock = ( GenericBlock ) block;
                        _macroDiagnosticBitBlocks.add(diagnosticBitBlock);
                    } else {
                        _realBlocksWithinMacro.add( block );
                    }
                } else if( block instanceof MacroInputConnectorBlock ){
                    _macroInputConnectorBlocks.add( ( MacroInputConnectorBlock ) block );
                    if( ( block ).isStandardBlock() ){
                        final MacroInputConnectorBlock macroInputConnectorBlock = ( MacroInputConnectorBlock ) block;
                        // Drops the first character of the IO string and parses the rest as a
                        // decimal byte; a remainder that is not a number in byte range throws
                        // NumberFormatException.
                        final byte inputNum = new Byte( macroInputConnectorBlock.getIOString().substring( 1 ) );
                        _standardInputNumbers.add( inputNum );
                    }
                } else if( block instanceof MacroOutputConnector ){
                    final MacroOutputConnector macroOutputConnector = ( MacroOutputConnector ) block;
                    _macroOutputConnectorBlocks.add( macroOutputConnector );
                }
            }
            // The safe manager gets the list object itself, so later setStandardInput calls also
            // change what the manager holds.
            macroSafeByteStreamManager.setStandardInputs( _standardInputNumbers );
            // When no diagnostic blocks are found, the manager keeps whatever list it was given
            // before.
            if( null != _macroDiagnosticBitBlocks && _macroDiagnosticBitBlocks.size() > 0 ){
                macroDiagnosticBitBlockManager2.setListOfDiagnosticBitBlocks( _macroDiagnosticBitBlocks );
            }
            // Both lists are sorted in place after all blocks are collected.
            sortInputConnectorBlocks( _macroInputConnectorBlocks );
            sortOutputConnectorBlocks( _macroOutputConnectorBlocks );
        }
    }

    /**
     * Sorts the given list in place and returns the same reference; null and single-element lists
     * come back unchanged.
     */
    public static List< MacroInputConnectorBlock > sortInputConnectorBlocks( final List< MacroInputConnectorBlock > list ){
        if( null != list && list.size() > 1 ){
            Collections.sort( list, BlockOrderings.byOutputByte1() );
        }
        return list;
    }

    /**
     * Sorts in place by byte 1 of each connector's byte input, ascending, compared as signed
     * bytes, so a value of 0x80 sorts before 0x01. It returns the same reference, and null or
     * single-element lists come back unchanged.
     */
    public static List< MacroOutputConnector > sortOutputConnectorBlocks( final List< MacroOutputConnector > list ){
        if( null != list ) {
            final int listSize = list.size();
            if( listSize > 1 ){
                boolean swappedAlready = false;
                // Each pass stops at the first swap and the while loop starts the scan again from
                // the front; only a full pass with no swap leaves swappedAlready true and ends the
                // loop.
                while( !swappedAlready ){
                    swappedAlready = true;
                    for( int listIterator = 0; listIterator < listSize; listIterator++ ){
                        if( listIterator != listSize - 1 ){ // the last element has no successor to compare with
                            final MacroOutputConnector connectorBlock = list.get( listIterator );
                            byte connectorByte1 = connectorBlock.getByteInput()[ 1 ];
                            final MacroOutputConnector connectorBlockPlus1 = list.get( listIterator + 1 );
                            byte connectorByte1Plus1 = connectorBlockPlus1.getByteInput()[ 1 ];
                            // Example by byte 1: [5,2,7] swaps at position 0 to [2,5,7], and the
                            // next pass finds no pair out of order and stops. Equal values are
                            // never swapped, so their relative order is kept.
                            if( connectorByte1 > connectorByte1Plus1 ){
                                swappedAlready = false;
                                Collections.swap( list, listIterator, listIterator + 1 );
                                break;
                            }
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List< Byte > getStandardInputNumbers(){
        return _standardInputNumbers;
    }

    public void setStandardInputNumbers( final List< Byte > standardInputNumbers ){
        _standardInputNumbers = standardInputNumbers;
    }

    /**
     * Appends the number only if it is not already present, so repeated calls with the same value
     * add it once; a null list makes the call do nothing.
     */
    public void setStandardInput( final byte standardInputNumber ){
        if( null != _standardInputNumbers ){
            final int size = _standardInputNumbers.size();
            if( size == 0 ){
                _standardInputNumbers.add( standardInputNumber );
            } else {
                if( size > 0 ){
                    if( !_standardInputNumbers.contains( standardInputNumber ) ){
                        _standardInputNumbers.add( standardInputNumber );
                    }
                }
            }
        }
    }

    public List< GenericBlock > getMacroDiagnosticBitBlocks(){
        return _macroDiagnosticBitBlocks;
    }

    public int getNumMacroDiagBitBlocks(){
        return _macroDiagnosticBitBlocks.size();
    }

    /**
     * Example: 8 input connectors give true, and 7 give false.
     */
    public boolean isDoubleBlock(){
        if( getNumAvailableInputs() > 7 ){
            return true;
        }
        return false;
    }

    public List< MacroInputConnectorBlock > getMacroInputConnectorBlocks(){
        return _macroInputConnectorBlocks;
    }

    public List< MacroOutputConnector > getMacroOutputConnectorBlocks(){
        return _macroOutputConnectorBlocks;
    }

    public List< TableBlock2 > getRealBlocksWithinMacro(){
        return _realBlocksWithinMacro;
    }

    public int getNumAvailableInputs(){
        if( null != _macroInputConnectorBlocks ){
            return _macroInputConnectorBlocks.size();
        }
        return 0;
    }

    public int getNumAvailableOutputs(){
        if( null != _macroOutputConnectorBlocks ){
            return _macroOutputConnectorBlocks.size();
        }
        return 0;
    }

    /**
     * Example: type id 4 and a counter of 2 give {4, 3}, and the counter is left at 3. The counter
     * is cut to a byte, so a counter of 128 gives -128 and 256 gives 0.
     */
    public byte[] getNextMacroId(){
        final byte[] id = new byte[ 2 ];
        id[ 0 ] = getMacroTypeId();
        id[ 1 ] = ( byte ) getNextInstanceId();
        return id;
    }

    /**
     * Stores the reference without sorting, unlike the two connector setters below.
     */
    public void setRealBlocksWithinMacro( final List< TableBlock2 > realBlocksWithinMacro ){
        _realBlocksWithinMacro = realBlocksWithinMacro;
    }

    /**
     * Sorts the caller's list in place and keeps that same list, so the caller sees the new order.
     */
    public void setInputConnectorBlocksWithinMacro( final List< MacroInputConnectorBlock > macroInputConnectorBlocks ){
        _macroInputConnectorBlocks = sortInputConnectorBlocks( macroInputConnectorBlocks );
    }

    public void setOutputConnectorBlocksWithinMacro( final List< MacroOutputConnector > macroOutputConnectorBlocks ){
        _macroOutputConnectorBlocks = sortOutputConnectorBlocks( macroOutputConnectorBlocks );
    }

    /**
     * Indexes the input connectors in their current order, which depends on which sort last ran on
     * the list; an index at or past the end gives false.
     */
    public boolean isInputStandard( final byte inputNumber ){
        final List< MacroInputConnectorBlock > macroInputConnectorBlocks = getMacroInputConnectorBlocks();
        final int size = macroInputConnectorBlocks.size();
        if( size > inputNumber ){
            if( macroInputConnectorBlocks.get( inputNumber ).isStandardBlock() ){
                return true;
            }
        }
        return false;
    }

    /** Provides the physical IO index of the input connector at the given GUI input index, the input connectors
     * being sorted by their IO index. Returns -1 if there is no input connector at that GUI index.*/
    public byte getPhysicalInputIndex( final byte activeInputIndex ){
        // Example: connectors with IO indexes 4, 1 and 2 sort to 1, 2, 4, so GUI index 2 gives
        // physical index 4.
        final List< MacroInputConnectorBlock > macroInputConnectorBlocks = getMacroInputConnectorBlocks();
        if( macroInputConnectorBlocks.size() > activeInputIndex ){
            // Sorting reorders the stored list itself, replacing the order set by parseMacroBlocks
            // or the setter, so every later reader of the list sees IO-index order.
            Collections.sort( macroInputConnectorBlocks, ( MacroInputConnectorBlock left, MacroInputConnectorBlock right ) -> left.getIoIndex() - right.getIoIndex() );
            return macroInputConnectorBlocks.get( activeInputIndex ).getIoIndex();
        }
        return -1;
    }

    /**
     * Does the reverse of {@link #getPhysicalInputIndex(byte)}: Provides the GUI-index for the given physical input
     * index. */
    public byte getGUIInputIndex( final byte physicalInputIndex ){
        final List< MacroInputConnectorBlock > macroInputConnectorBlocks = getMacroInputConnectorBlocks();
        final int inputsSize = macroInputConnectorBlocks.size();
        // Sorts the stored list in place like getPhysicalInputIndex, so with IO indexes 1, 2, 4 a
        // physical index of 4 gives GUI index 2, and a physical index that no connector has gives
        // -1.
        Collections.sort( macroInputConnectorBlocks, ( MacroInputConnectorBlock left, MacroInputConnectorBlock right ) -> left.getIoIndex() - right.getIoIndex() );
        for( byte ctr = 0; ctr < inputsSize; ctr++ ){
            if( macroInputConnectorBlocks.get( ctr ).getIoIndex() == physicalInputIndex ){
                return ctr;
            }
        }
        return -1;
    }

    /**
     * Same as {@link #getPhysicalInputIndex(byte)} for output connector elements.*/
    public byte getPhysicalOutputIndex( final byte guiOutputIndex ){
        final List< MacroOutputConnector > macroOutputBlocks = getMacroOutputConnectorBlocks();
        if( macroOutputBlocks.size() > guiOutputIndex ){
            // Reorders the stored output list in place by IO index, replacing the byte-1 order set
            // by sortOutputConnectorBlocks.
            Collections.sort( macroOutputBlocks, ( MacroOutputConnector left, MacroOutputConnector right ) -> left.getIoIndex() - right.getIoIndex() );
            return macroOutputBlocks.get( guiOutputIndex ).getIoIndex();
        }
        return -1;
    }

    public byte getGUIOutputIndex( final byte physicalOutputIndex ){
        final List< MacroOutputConnector > macroOutputBlocks = getMacroOutputConnectorBlocks();
        final int outputsSize = macroOutputBlocks.size();
        for( byte activeOutputIndex = 0; activeOutputIndex < outputsSize; activeOutputIndex++ ){
            // The stored list is left sorted by IO index, and the GUI index returned is the
            // position in that order.
            Collections.sort( macroOutputBlocks, ( MacroOutputConnector left, MacroOutputConnector right ) -> left.getIoIndex() - right.getIoIndex() );
            if( macroOutputBlocks.get( activeOutputIndex ).getIoIndex() == physicalOutputIndex ){
                return activeOutputIndex;
            }
        }
        return -1;
    }

    /** Clears all block lists of this macro. */
    public void clearAllBlockList(){
        // The standard input numbers are not cleared here; parseMacroBlocks clears them
        // separately.
        _realBlocksWithinMacro.clear();
        _macroInputConnectorBlocks.clear();
        _macroOutputConnectorBlocks.clear();
        _macroDiagnosticBitBlocks.clear();
    }

    /**
     * The field and the manager share the same list reference.
     */
    public void setMacroDiagnosticBitBlocks( final List< GenericBlock > currentMacroDiagBitBlocks ){
        _macroDiagnosticBitBlocks = currentMacroDiagBitBlocks;
        _macroDiagnosticBitBlockManager.setListOfDiagnosticBitBlocks( currentMacroDiagBitBlocks );
    }

    /**
     * @return all the blocks that make up the macro.
     */
    public List< TableBlock2 > getAllMacroBlocks(){
        // Builds a new list on each call, ordered input connectors, real blocks, diagnostic
        // blocks, then output connectors.
        final List< TableBlock2 > result = new ArrayList<>();
        result.addAll( getMacroInputConnectorBlocks() );
        result.addAll( getRealBlocksWithinMacro() );
        result.addAll( getMacroDiagnosticBitBlocks() );
        result.addAll( getMacroOutputConnectorBlocks() );
        return result;
    }

    /**
     * Returns the macroConnector block at the specified y value from the list of input connector blocks.
     *
     * @param y value on editor to look for a macroConnector block
     *
     * @return item is either a macroInputConnector block or null.
     */
    public TableBlock2 getMacroInputConnectorBlockAtYPos( final int y ){
        // Returns the first input connector whose Y matches, or null.
        if( null != _macroInputConnectorBlocks ){
            for( final TableBlock2 block : _macroInputConnectorBlocks ){
                if( block.getY() == y ){
                    return block;
                }
            }
        }
        return null;
    }

    /**
     * Same lookup as getMacroInputConnectorBlockAtYPos, over the output connectors.
     */
    public TableBlock2 getMacroOutputConnectorBlockAtYPos( final int y ){
        if( null != _macroOutputConnectorBlocks ){
            for( final TableBlock2 block : _macroOutputConnectorBlocks ){
                if( block.getY() == y ){
                    return block;
                }
            }
        }
        return null;
    }

    @Override
    public void setMacroDescriptionTranslationKey( final String macroDescriptionTranslationKey ){
        _macroDescriptionTranslationKey = macroDescriptionTranslationKey;
    }

    @Override
    public String getMacroDescriptionTranslationKey(){
        return _macroDescriptionTranslationKey;
    }

    public void setMacroDescription( final String description ){
        _macroDescription = description;
    }

    public String getMacroDescription(){
        return _macroDescription;
    }

    /**
     * Resolves the translation key for the macro description: the text-string is added to the {@code TranslationTable}
     * where needed, and its key and the text in the active project language are set on this macro.
     * @param readFromImport Indicates the provenance of the description: {@code true} if taken from the imported macro data
     */
    public void processDescriptionTranslationKey(boolean readFromImport){
        LanguageDataManager ldm = LanguageDataManager.getInstance();
        String description = "";
        Map<String, String> descriptionMap = new HashMap<>();
        String activeLanguage = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
        String descriptionKey = "-1";

        // On import the texts come from the macro data, so setMacroData must have been called
        // first, or getMacroData() returns null and the call throws NullPointerException.
        if( readFromImport ){
            List<LocalisedText> descTextList = getMacroData().getDescription();
            // With no descriptions in the import, the key stays "-1".
            if( !descTextList.isEmpty() ){
                for( LocalisedText localisedText : descTextList ){
                    // Texts in locales that are not project languages are dropped before the map
                    // is added.
                    if( ldm.getProjectLanguageSet().contains( localisedText.getLocale() ) ){
                        descriptionMap.put( localisedText.getLocale(), localisedText.getValue() );
                    }
                }
                descriptionKey = ldm.addMapToTranslationTableOnImport( descriptionMap, "C" );
            }
        } else{
            description = getMacroDescription();
            descriptionMap.put( activeLanguage, description );
            // Reuses the key of an identical text in the active language; a new table entry is
            // added only when none exists and the description is not blank.
            descriptionKey = ldm.getTranslationKeyIfStringAlreadyExists( activeLanguage, getMacroDescription(), "C" );
            if( descriptionKey.equalsIgnoreCase( "-1" ) ){
                if( !description.trim().equalsIgnoreCase( "" ) ){
                    descriptionKey = ldm.addMapToTranslationTableOnImport( descriptionMap, "C" );
                }
            }
        }
        // The stored description is read back from the table by key and active language, so it
        // holds the table's text, not the input text.
        setMacroDescriptionTranslationKey( descriptionKey );
        setMacroDescription( ldm.getTextStringForUniqueIdAndLanguage( descriptionKey, activeLanguage ) );
    }

    public void restoreMultilanguageDataAfterParsing( final Object xmlEntry, final boolean isActiveLanguageOnImport,
                                                      final LanguageDataManager ldm, String activeLanguageTag,
                                                      BlockWorkspace blockManager ){
        // The entry must be a MacroDefinitionEntry, or the cast throws ClassCastException.
        MacroDefinitionEntry macroDefinitionEntry = ( MacroDefinitionEntry ) xmlEntry;
        MacroData macroData = getMacroData();

        for( BlockEntry blockEntry : macroDefinitionEntry.getConnectors().getBlockEntry() ){
            TableBlock2 originalConnectorBlock;
            // Entries with X of 0 are matched by Y against the input connectors, and all other X
            // values against the output connectors.
            if( blockEntry.getX() == 0 ){
                originalConnectorBlock = getMacroInputConnectorBlockAtYPos( blockEntry.getY() );
            } else {
                originalConnectorBlock = getMacroOutputConnectorBlockAtYPos( blockEntry.getY() );
            }
            // A connector entry with no matching block is logged and stops the restore with a
            // RuntimeException, before any later entries are processed.
            if( originalConnectorBlock == null ){
                String msg = "block is null for blockEntry at {},{}";
                logger.error( msg, blockEntry.getX(), blockEntry.getY() );
                throw new RuntimeException( String.format( "block is null for blockEntry at (%d,%d)", blockEntry.getX(), blockEntry.getY() ) );
            }
            originalConnectorBlock.setEquipmentIdTranslationKey( blockEntry.getEquipmentIdKey() );
            // Equipment-id keys are limited to the table manager's maximum equipment-id size,
            // while the description key below is limited to 255.
            ldm.setTranslationKeyMaxLimit( blockEntry.getEquipmentIdKey(),
                    blockManager.getTableManager().getMaxBlockEquipmentIDSize() );
            // The texts are resolved only when the import is in the active language; otherwise
            // only the keys are set.
            if( isActiveLanguageOnImport ){
                String instanceName = blockEntry.getEquipmentIdKey();
                String equipId = ldm.getTextStringForUniqueIdAndLanguage( instanceName, activeLanguageTag );
                originalConnectorBlock.setEquipmentIdAndTranslationKey( equipId, instanceName );
            }
        }
        // Runs after the equipment ids are restored, passing all blocks in getAllMacroBlocks
        // order.
        blockManager.addBlocksAndConnectionsToMacro( macroData, getAllMacroBlocks(), false );

        setMacroDescriptionTranslationKey( macroDefinitionEntry.getDescriptionTranlationKey() );
        ldm.setTranslationKeyMaxLimit( macroDefinitionEntry.getDescriptionTranlationKey(), 255 );
        if( isActiveLanguageOnImport ){
            String macroDescription = ldm.getTextStringForUniqueIdAndLanguage(
                    macroDefinitionEntry.getDescriptionTranlationKey(), activeLanguageTag );
            setMacroDescription( macroDescription );
        }
    }

    public void updateMultilanguageDataOnProjectOpen( final Object xmlEntry, final LanguageDataManager ldm,
                                                      final String activeLanguageTag, final ProgramTableManager tableManager ){
        // Unlike restoreMultilanguageDataAfterParsing, entries with no matching connector are
        // skipped without error.
        MacroDefinitionEntry macroDefinitionEntry = ( MacroDefinitionEntry ) xmlEntry;
        TableBlock2 originalConnectorBlock;
        for( BlockEntry blockEntry : macroDefinitionEntry.getConnectors().getBlockEntry() ){
            if( blockEntry.getX() == 0 ){
                originalConnectorBlock = getMacroInputConnectorBlockAtYPos( blockEntry.getY() );
            } else {
                originalConnectorBlock = getMacroOutputConnectorBlockAtYPos( blockEntry.getY() );
            }
            if( originalConnectorBlock != null ){
                String originalEquipName = originalConnectorBlock.getEquipmentId();
                String readBlockKey = blockEntry.getEquipmentIdKey();
                String currentBlockKey = originalConnectorBlock.getEquipmentIdTranslationKey();
                // A read key that is the same as the current key, or that is not in the
                // translation table, leaves the block's key unchanged.
                if( !readBlockKey.equals( currentBlockKey ) ){
                    if( ldm.doesTranslationKeyExistInTranslationTable( readBlockKey ) ){
                        // The table is updated from the current key and the block's current
                        // equipment-id text before the block takes the read key.
                        ldm.updateTranslationTableOnReadingXMLFile( readBlockKey, currentBlockKey,
                                originalEquipName, activeLanguageTag, tableManager.getMaxBlockEquipmentIDSize() );
                        originalConnectorBlock.setEquipmentIdTranslationKey( readBlockKey );
                    }
                }
            }
        }

        // The macro's blocks are added after the connector keys are reconciled, as in
        // restoreMultilanguageDataAfterParsing.
        tableManager.getBlockManager().addBlocksAndConnectionsToMacro( getMacroData(), getAllMacroBlocks(), false );

        String originalMacroDesc = getMacroDescription();
        String readMacroDescKey = macroDefinitionEntry.getDescriptionTranlationKey();
        String currentMacroDescKey = getMacroDescriptionTranslationKey();
        // Same rule as for the connectors: the description key changes only when the read key
        // differs and exists in the table, with the text limited to 255.
        if( !readMacroDescKey.equals( currentMacroDescKey ) ){
            if( ldm.doesTranslationKeyExistInTranslationTable( readMacroDescKey ) ){
                ldm.updateTranslationTableOnReadingXMLFile( readMacroDescKey, currentMacroDescKey,
                        originalMacroDesc, activeLanguageTag, 255 );
                setMacroDescriptionTranslationKey( readMacroDescKey );
            }
        }
    }

    /**
     * Updates the connector elements of every macro from its most recent IO mapping byte streams.
     *
     * @param macroDefinitions data for the macros.
     */
    public static void updateAllMacroConnectors( SortedMap<Byte, MacroDefinition> macroDefinitions ){
        // Null or empty maps return before anything is logged.
        if( null == macroDefinitions || macroDefinitions.isEmpty() ){
            return;
        }
        logger.debug( MPNOZUtil.stackString( MPNOZUtil.callStackLessTableMgrCtorsAndJunit() ) );
        // Walks the macros in ascending type-id order, the SortedMap's key order.
        macroDefinitions.forEach( ( typeID, macroDefinition ) -> macroDefinition.updateMacroConnectorElementsFromMacroIOMappingBytestream() );
    }

    /**
     * Sets the inputs of each macro's diagnostic bit blocks from its most recent diagnostic byte stream, logging the
     * inputs before and after.
     */
    public static void logDiagnosticBitBlocks( final SortedMap< Byte, MacroDefinition > macroDefinitions ){
        // Besides logging, this writes new inputs into every diagnostic bit block; null or empty
        // maps return at once.
        if( null == macroDefinitions || macroDefinitions.isEmpty() ){
            return;
        }
        logger.debug( MPNOZUtil.stackString( MPNOZUtil.callStackLessTableMgrCtorsAndJunit() ) );
        macroDefinitions.forEach( ( typeID, macroDefinition ) -> macroDefinition.getMacroDiagnosticBitBlocks().stream().forEach( diagnosticBitBlock -> {
            logger.debug( diagnosticBitBlock + "" );
            logger.debug( " Inputs (before): " + diagnosticBitBlock.getByteInputs().stream().map( bytes -> ByteStreamUtils.toHexString( bytes ) )
                    .collect( Collectors.joining( "  " ) ) );
            List< Byte > diagnosticBitsList = diagnosticBitBlock.getDiagnosticBitsList();
            diagnosticBitsList.forEach( diagnosticBit -> {
                // Each diagnostic bit number picks a two-byte pair in the diagnostic stream, so
                // the stream must hold at least 2 * bit + 2 bytes, or the array read throws
                // ArrayIndexOutOfBoundsException; the default empty stream fails for any bit.
                final byte inputIndex = diagnosticBit;
                final int mappingIndex = inputIndex * 2;
                // The pair goes into the Range2 in reverse order, the higher-offset byte first.
                // Example: bit 5 reads offsets 10 and 11 and builds Range2(bs[11], bs[10]).
                final Range2< Byte > diagnosticData = new Range2<>(
                        macroDefinition.getMostRecentDiagnosticBS()[ mappingIndex + 1 ],
                        macroDefinition.getMostRecentDiagnosticBS()[ mappingIndex ] );
                // The input slot is the bit's position in the list, not the bit number: for bits
                // [3, 5], bit 5 goes to input 1. indexOf finds the first occurrence, so a repeated
                // bit writes the same slot.
                diagnosticBitBlock.setByteInput( ( byte ) diagnosticBitBlock.getDiagnosticBitsList().indexOf( diagnosticBit ), diagnosticData );
            } );
            logger.debug( " Inputs (after): " + (diagnosticBitBlock.getByteInputs().stream().map( bytes -> ByteStreamUtils.toHexString( bytes )
                    )
                    .collect( Collectors.joining( "  " ) ) ) );
        } ) );
    }

    /**
     * Updates the byte outputs of the input connectors and the byte inputs of the output connectors from the most
     * recent IO mapping byte streams. */
    public void updateMacroConnectorElementsFromMacroIOMappingBytestream(){
        // The default empty arrays pass this check, and the slicing below then fills the
        // connectors with zero bytes.
        if( null == getMostRecentInputMappingBS() || null == getMostRecentOutputMappingBS() ){
            return;
        }
        logger.debug( "Input mappings:  " + ByteStreamUtils.toHexString( getMostRecentInputMappingBS() ) );
        logger.debug( "Output mappings: " + ByteStreamUtils.toHexString( getMostRecentOutputMappingBS() ) );

        // A mutable holder is needed because the lambdas can only capture effectively final
        // locals.
        final AtomicInteger cntr = new AtomicInteger( 0 );
        final Comparator< TableBlock2 > comparator = ( TableBlock2 left, TableBlock2 right ) -> left.getY() - right.getY();

        final StringBuilder sb = new StringBuilder( "\n" );
        getMacroInputConnectorBlocks().stream().forEach( connectorBlock -> {
            // Each connector reads the two bytes at 2 * IO index. Example: IO index 3 reads bytes
            // 6 and 7. copyOfRange pads with zeros when the end passes the array's length and
            // throws when the start does.
            cntr.set( connectorBlock.getIoIndex() * 2 );
            final byte[] inputMapping = Arrays.copyOfRange( getMostRecentInputMappingBS(), cntr.get(), cntr.addAndGet( 2 ) );
            if( logger.isDebugEnabled() ){
                sb.append( "   Output for " + connectorBlock + "(" + connectorBlock.getIoIndex() + ") : " + ByteStreamUtils
                        .toHexString( inputMapping ) + "\n" );
            }
            // Input connectors get their byte output from the input mapping stream, in stream
            // order.
            connectorBlock.setByteOutput( inputMapping[ 0 ], inputMapping[ 1 ] );
        } );

        cntr.set( 0 );
        // Output connectors are handled the same way, but they read the output mapping stream and
        // set their byte input.
        getMacroOutputConnectorBlocks().stream().forEach( connectorBlock -> {
            cntr.set( connectorBlock.getIoIndex() * 2 );
            final byte[] outputMapping = Arrays.copyOfRange( getMostRecentOutputMappingBS(), cntr.get(), cntr.addAndGet( 2 ) );
            if( logger.isDebugEnabled() ){
                sb.append( "   Input for " + connectorBlock + "(" + connectorBlock.getIoIndex() + ") : " + ByteStreamUtils
                        .toHexString( outputMapping ) + "\n" );
            }
            connectorBlock.setByteInput( outputMapping[ 0 ], outputMapping[ 1 ] );
        } );
        // The text is built only when debug is on, so with debug off this logs an empty line.
        logger.debug( sb.toString() );
    }

    public byte[] getMostRecentInputMappingBS(){
        return mostRecentInputMappingBS;
    }

    public void setMostRecentInputMappingBS( final byte[] mostRecentInputMappingBS ){
        this.mostRecentInputMappingBS = mostRecentInputMappingBS;
    }

    public byte[] getMostRecentOutputMappingBS(){
        return mostRecentOutputMappingBS;
    }

    public void setMostRecentOutputMappingBS( final byte[] mostRecentOutputMappingBS ){
        this.mostRecentOutputMappingBS = mostRecentOutputMappingBS;
    }

    public byte[] getMostRecentDiagnosticBS(){
        return mostRecentDiagnosticBS;
    }

    public void setMostRecentDiagnosticBS( final byte[] mostRecentDiagnosticBS ){
        this.mostRecentDiagnosticBS = mostRecentDiagnosticBS;
    }

}
