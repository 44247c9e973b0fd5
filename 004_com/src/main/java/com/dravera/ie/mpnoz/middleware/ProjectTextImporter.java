/*
 * Reads a user-text export back into a project: hardware and I/O equipment IDs and texts, function
 * block IDs, project details, page texts and connection point texts, for the main program and each
 * device program. processData joins the file lines and cuts them at each "<KEY_END>" marker into
 * key=value tokens. checkAndImport checks the CRC in the first token and compares the file's keys,
 * index by index, with a key list rebuilt from the current project. Only then does importTexts
 * strip the keys and pass the values by a running index through import steps, which must consume
 * them in the key order the collectors produce.
 */
package com.dravera.ie.mpnoz.middleware;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.ConnectedBlock;
import com.dravera.ie.mpnoz.blocks.ConnectionPoint;
import com.dravera.ie.mpnoz.blocks.GenericBlock;
import com.dravera.ie.mpnoz.blocks.HardwarePositioned;
import com.dravera.ie.mpnoz.blocks.InputLabelBlock;
import com.dravera.ie.mpnoz.blocks.LabelInfo;
import com.dravera.ie.mpnoz.blocks.Page;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.blocks.UserMessageBlock;
import com.dravera.ie.mpnoz.blocks2.CascadingIOBlock;
import com.dravera.ie.mpnoz.comment.ProjectDataAccess;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.module.FieldbusCommsModule2;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleInfo;
import com.dravera.ie.mpnoz.project.DeviceProgramTable;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.ProgramView;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.StringTokenizer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Held as a lazily created singleton, yet the working methods are static and can be called without
 * it; processData is the only instance method.
 */
public class ProjectTextImporter implements ProjectKeys {

    private static final Logger LOGGER = LoggerFactory.getLogger( ProjectTextImporter.class );

    /**
     * Limits for I/O location texts (short) and connection point location texts (long); both cut
     * at 256 characters, and a text at or below the limit is kept whole.
     */
    private static final int MAX_SHORT_TEXT_LENGTH = 256;
    private static final int MAX_LONG_TEXT_LENGTH = 256;
    
    /**
     * Project detail limits applied by importProgramData; MAX_AUTHOR_LENGTH also caps page names
     * in importPageTexts, so a 25-character page name keeps its first 20 characters.
     */
    private static final int MAX_AUTHOR_LENGTH = 20;
    private static final int MAX_REVIEWER_LENGTH = 20;
    private static final int MAX_COMPANY_LENGTH = 40;
    private static final int MAX_CUSTOMER_LENGTH = 40;

    /**
     * The project comment is cut at 83 characters, a page comment at 256 before it is stored on
     * the page.
     */
    private static final int MAX_COMMENT_LENGTH = 83;
    private static final int MAX_PAGE_COMMENT_LENGTH = 256;

    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static ProjectTextImporter instance = null;

    /**
     * Single buffer shared by toTokenArray and every key built through clearBuilder. Each user
     * turns it into a String before the next clearBuilder call, so calls into this class must not
     * overlap, or they would clear each other's text.
     */
    private static StringBuilder builder = new StringBuilder();

    public static ProjectTextImporter getInstance() {

        if ( instance == null ) {
            instance = new ProjectTextImporter();
        }

        return instance;
    }

    /**
     * Private so that instances come only from getInstance.
     */
    private ProjectTextImporter() {

    }

    /**
     * Instance entry point: turns the raw file lines into tokens and returns the status code of
     * checkAndImport unchanged, 0 on success and 1 to 6 on the failures listed there.
     */
    public byte processData( List<String> inputData, ProgramTableManager tableManager ) {

        String[] importTokens = toTokenArray( inputData );

        return checkAndImport( importTokens, tableManager );
    }

    /**
     * Joins the lines with "\n" and splits the result at every "<KEY_END>\n", so a value that
     * itself spans several lines stays in one token. For lines "CRC=7<KEY_END>" and "A=x<KEY_END>"
     * the text is "CRC=7<KEY_END>\nA=x<KEY_END>\n" and the tokens are "CRC=7" and "A=x".
     */
    public static String[] toTokenArray( List<String> inputData ) {

        // Emptied first, since the shared buffer may still hold the last key built elsewhere.
        clearBuilder();

        // For an empty list the loop adds nothing and the text is just "\n", which gives the
        // single token "\n"; checkAndImport rejects that with code 1 because it holds no number.
        int size = inputData.size();

    	for ( int i = 0; i < size; i++ ) {
    	    // The separator goes before every line but the first, so the text never starts with a
    	    // newline.
    	    builder.append( (i == 0  ? "" : "\n" ) + inputData.get( i ) );
    	}

        // Without it the last line ends in "<KEY_END>" alone, the full delimiter is not found, and
        // the final token would keep the marker, for example "A=x<KEY_END>".
        builder.append( "\n" );
        
        //needed for the last key=text pair
        
        return splitText( builder.toString(), "<KEY_END>\n", true );
    }

    /**
     * Return codes: 0 means the texts were imported, 1 the CRC cannot be read, 2 the CRC differs,
     * 3 a token has no '=', 4 the number of keys differs, 5 a key differs at some position, 6 a
     * block's texts could not be set. The token array is changed in place once the import starts.
     */
    public static byte checkAndImport( String[] importTokens, ProgramTableManager tableManager ) {
        // The first token must be the CRC entry; nothing in the project changes until the CRC and
        // every key have been checked.
        String token;
        int crcFromFile = -1;

        try {
            token = importTokens[0];
            // Parses only what follows the last '=': for "CRC=12345" that is 12345. A token with
            // no '=' is parsed whole, and any non-numeric text ends in code 1.
            crcFromFile = Integer.parseInt( token.substring( token.lastIndexOf( '=' ) + 1 ) );
        } catch ( NumberFormatException nfe ) {
            LOGGER.warn( MarkerFactory.getMarker( "EXCEPTION_STACKTRACE" ), nfe.getMessage(), nfe );
            setLastMessage( MPNOZResourceManager.instance().getResourceString( "CANNOT_IMPORT_TEXTS_CRC_READ_ERROR" ) );
            return 1;
        }

        // Code 2 sets no last message, unlike codes 1, 3, 4 and 5.
        if ( tableManager.getExportCRC() != crcFromFile ) {
            return 2;
        }

        // Rebuilt from the current project on every call, in the same order the import steps later
        // consume values.
        List<String> expectedKeys = collectExpectedKeys( tableManager );
        List<String> importedKeys = new ArrayList<String>();

        // Copied so the key names can be cut out without changing the token array, which
        // importTexts still needs with its values.
        for ( String key : importTokens ) {
            importedKeys.add( key );
        }

        int importedKeysSize = importedKeys.size();

        // Each entry is reduced to the text before its first '=', so "BLOCK_3_4=Motor=1" yields
        // the key "BLOCK_3_4". An entry with no '=' fails with code 3 and its 1-based position,
        // the CRC token counting as 1.
        for ( int i = 0; i < importedKeysSize; i++ ) {

            String importedKeyWithEqualSign = importedKeys.get( i );
            int equalSignIndex = importedKeyWithEqualSign.indexOf( '=' );

            if ( equalSignIndex != -1 ) {
                importedKeys.set( i, importedKeyWithEqualSign.substring( 0, equalSignIndex ) );
            } else {
                setLastMessage( MessageFormat.format( MPNOZResourceManager.instance().getResourceString( "CANNOT_IMPORT_TEXTS_INVALID_KEY_FORMAT" ),
                        Integer.toString( i + 1 ) ) );
                return 3;
            }
        }

        // Both sizes include the CRC entry, so the message reports each size minus one: 11
        // imported against 13 expected entries is shown as 10 against 12.
        int expectedKeysSize = expectedKeys.size();
        int importedKeysSize1 = importedKeys.size();

        if ( expectedKeysSize != importedKeysSize1 ) {
            String message = MessageFormat.format( MPNOZResourceManager.instance().getResourceString( "CANNOT_IMPORT_TEXTS_KEY_SIZES_DIFFERENT" ),
                    Integer.toString( importedKeysSize1 - 1 ), Integer.toString( expectedKeysSize - 1 ) );

            LOGGER.error( MarkerFactory.getMarker( "FATAL" ), message );
            setLastMessage( message );
            return 4;
        }

        // Keys must match exactly and at the same index, because the import assigns values by
        // position only; a single swapped pair fails with code 5, and the message names the
        // imported and the expected key.
        for ( int i = 0; i < expectedKeysSize; i++ ) {
            String expectedKey = expectedKeys.get( i );
            String importedKey = importedKeys.get( i );

            if ( !( expectedKey.equals( importedKey ) ) ) {
                String messageImpKey1 = new MessageFormat( MPNOZResourceManager.instance().getResourceString( "CANNOT_IMPORT_TEXTS_KEYS_DIFFERENT_1" ) ).format(
                        new Object[] { importedKey } );
                String messageImpKey2 = new MessageFormat( MPNOZResourceManager.instance().getResourceString( "CANNOT_IMPORT_TEXTS_KEYS_DIFFERENT_2" ) ).format(
                        new Object[] { expectedKey } );

                String readableMessage = messageImpKey1 + "\n" + messageImpKey2;

                LOGGER.error( MarkerFactory.getMarker( "FATAL" ), readableMessage );
                setLastMessage( readableMessage );
                return 5;
            }
        }

        // Import texts.
        return importTexts( importTokens, tableManager );
    }

    /**
     * Method to get a list with all keys that are needed, in the order in which they are expected. This method allows
     * to check if all keys are present in the right order before importing all texts into the data base.
     * 
     * @return A list with all keys used in the project.
     */
    private static List<String> collectExpectedKeys( ProgramTableManager tableManager ) {
        // Various local variables used during collection.
        List<String> moduleKeysList = new ArrayList<String>();
        // One list per category, filled by collectProjectKeys and then appended in a fixed order:
        // modules, I/Os, blocks, project data, pages, labels.
        List<String> ioKeysList = new ArrayList<String>();
        List<String> blockKeysList = new ArrayList<String>();
        List<String> projectDataKeysList = new ArrayList<String>();
        List<String> pageKeysList = new ArrayList<String>();
        List<String> labelKeysList = new ArrayList<String>();

        // The final list to return.
        List<String> expectedKeysList = new ArrayList<String>();

        // Collect all project relevant data.
        collectProjectKeys( tableManager, moduleKeysList, ioKeysList, blockKeysList, projectDataKeysList, pageKeysList, labelKeysList, expectedKeysList );

        // The CRC key is already in expectedKeysList from collectProjectKeys, so it stays first.
        // The categories follow in the order in which importAllTexts consumes their values.
        expectedKeysList.addAll( moduleKeysList );
        expectedKeysList.addAll( ioKeysList );
        expectedKeysList.addAll( blockKeysList );
        expectedKeysList.addAll( projectDataKeysList );
        expectedKeysList.addAll( pageKeysList );
        expectedKeysList.addAll( labelKeysList );

        // Check for device programs and add the keys with the right identifier to the list.
        Collection<ProgramInterface> devices = tableManager.getDeviceProgramManager().getAllDevicePrograms();

        // Device program keys follow all main program keys; each program adds its own block,
        // project data, page and label keys. importDeviceProgramTexts walks getAllDevicePrograms
        // again in its iteration order.
        for ( ProgramInterface currentDevice : devices ) {
            ProgramTableManager deviceTableManager = currentDevice.getTableManager();
            // The cast requires each device program's table manager to be a DeviceProgramTable;
            // the equipment ID of its hardware module becomes the key prefix.
            HardwareModule2 associatedHardwareModule = ( (DeviceProgramTable) deviceTableManager ).getAssociatedHWModule();

            // Various local variables used during collection.
            List<String> newBlockKeys = new ArrayList<String>();
            List<String> newProjectDataKeys = new ArrayList<String>();
            List<String> newPageKeys = new ArrayList<String>();
            List<String> newLabelKeys = new ArrayList<String>();

            collectDeviceProgramKeys( deviceTableManager, newBlockKeys, newProjectDataKeys, newPageKeys, newLabelKeys, associatedHardwareModule );

            expectedKeysList.addAll( newBlockKeys );
            expectedKeysList.addAll( newProjectDataKeys );
            expectedKeysList.addAll( newPageKeys );
            expectedKeysList.addAll( newLabelKeys );
        }

        return expectedKeysList;
    }

    /**
     * Method to get all statically defined keys of a project in the order in which they are expected.
     * 
     * @param programView
     *            The program view.
     * @param moduleKeysList
     *            The list of hardware module keys.
     * @param ioKeysList
     *            The list of I/O keys.
     * @param blockKeysList
     *            The list of function block keys.
     * @param projectDataKeysList
     *            The list of project data keys.
     * @param pageKeysList
     *            The list of page keys.
     * @param labelKeysList
     *            The list of label keys.
     * @param expectedKeysList
     *            The list of expected keys.
     */
    private static void collectProjectKeys( ProgramView programView, List<String> moduleKeysList, List<String> ioKeysList, List<String> blockKeysList, List<String> projectDataKeysList,
            List<String> pageKeysList, List<String> labelKeysList, List<String> expectedKeysList ) {
        // One counter numbers module keys across all modules and their children, so the numbers
        // run on from one module to the next.
        int counter = 0;

        HardwareConfigManager configManager = programView.getHardwareModuleManager();
        BlockWorkspace blockManager = programView.getBlockManager();

        // Added straight to the result list, so it precedes every category list appended later by
        // collectExpectedKeys.
        expectedKeysList.add( clearBuilder().append( "CRC" ).toString() );

        List<String> exportIOList = new ArrayList<String>();

        // Add all hardware module texts to the module keys list.
        for ( HardwareModule2 currentModule : configManager.getCompleteModulesList() ) {
            // A module gets a key only with a non-empty equipment ID, but its children are listed
            // either way. Example: a module with an ID and two ordinary children gives
            // HARDWARE_MODULE_0 to HARDWARE_MODULE_2, and a next module without an ID and with one
            // child gives HARDWARE_MODULE_3.
            if ( currentModule.getEquipmentId() != null && currentModule.getEquipmentId().length() > 0 ) {
                moduleKeysList.add( clearBuilder().append( "HARDWARE_MODULE_" ).append( counter++ ).toString() );
            }

            for ( int index = 0, size = currentModule.getChildModules().size(); index < size; index++ ) {
                Object currentChildModule = currentModule.getChildModules().get( index );

                // Fieldbus comms children get no key and do not advance the counter.
                if ( currentChildModule instanceof FieldbusCommsModule2 ) {
                    // Do nothing.
                } else {
                    moduleKeysList.add( clearBuilder().append( "HARDWARE_MODULE_" ).append( counter++ ).toString() );
                }
            }
        }

        // The exportable I/Os of all modules are gathered first, in module order, and keyed
        // afterwards.
        for ( HardwareModule2 currentModule : configManager.getCompleteModulesList() ) {
            exportIOList.addAll( currentModule.getExportUserTextIOList() );
        }

        // Add all I/O texts to the IO keys list.
        for ( String ioString : exportIOList ) {

            HardwareModuleInfo moduleInfo = configManager.getModuleFromEquipmentId( configManager.getSymbolicAddressFromIO( ioString ) );

            // An I/O whose module cannot be found from its symbolic address gets no keys.
            if ( moduleInfo != null ) {
                String hardwareNameOrEquipmentId = moduleInfo.getHardwareNameForExport();

                // The key is the module's export name plus the part after the last '.' of the I/O
                // string: for I/O "X.I5" on a module exported as "M1" the keys are "M1I5_SHORT"
                // and "M1I5_LONG".
                String fieldEquipmentString = clearBuilder().append( hardwareNameOrEquipmentId ).append( ioString.substring( ioString.lastIndexOf( '.' ) + 1 ) ).append( "_SHORT" ).toString();

                String fieldLocationString = clearBuilder().append( hardwareNameOrEquipmentId ).append( ioString.substring( ioString.lastIndexOf( '.' ) + 1 ) ).append( "_LONG" ).toString();

                ioKeysList.add( fieldEquipmentString );
                ioKeysList.add( fieldLocationString );
            }
        }

        // Add cascading input keys.
        ioKeysList.add( clearBuilder().append( "CASCADING_INPUT_SHORT_TEXT" ).toString() );
        // These two keys and the two cascading output keys are listed whether or not the cascading
        // feature is supported; importIOTexts steps over four values when it is not.
        ioKeysList.add( clearBuilder().append( "CASCADING_INPUT_LONG_TEXT" ).toString() );

        // Add cascading output keys.
        ioKeysList.add( clearBuilder().append( "CASCADING_OUTPUT_SHORT_TEXT" ).toString() );
        ioKeysList.add( clearBuilder().append( "CASCADING_OUTPUT_LONG_TEXT" ).toString() );

        // Add all motion control I/Os to the IO keys list.
        for ( String currentIOString : blockManager.getMotionControlIOs() ) {
            // Motion control I/Os are keyed like the exported I/Os and come after the cascading
            // keys.
            HardwareModuleInfo moduleInfo = configManager.getModuleFromEquipmentId( configManager.getSymbolicAddressFromIO( currentIOString ) );

            if ( moduleInfo != null ) {
                String hardwareNameOrEquipmentId = moduleInfo.getHardwareNameForExport();

                String fieldEquipmentString = clearBuilder().append( hardwareNameOrEquipmentId ).append( currentIOString.substring( currentIOString.lastIndexOf( '.' ) + 1 ) ).append( "_SHORT" ).toString();

                String fieldLocationString = clearBuilder().append( hardwareNameOrEquipmentId ).append( currentIOString.substring( currentIOString.lastIndexOf( '.' ) + 1 ) ).append( "_LONG" ).toString();

                ioKeysList.add( fieldEquipmentString );
                ioKeysList.add( fieldLocationString );
            }
        }

        // Add all function block texts to the function blocks keys list.
        for ( com.dravera.ie.mpnoz.blocks.TableBlock2 currentBlock : blockManager.getBlocks() ) {
            // Connected and hardware-positioned blocks get no key; every other block is keyed by
            // its position, so a block at x 3, y 4 gives "BLOCK_3_4".
            if ( !( currentBlock instanceof ConnectedBlock || currentBlock instanceof HardwarePositioned ) ) {
                blockKeysList.add( clearBuilder().append( "BLOCK_" ).append( currentBlock.getX() ).append( '_' ).append( currentBlock.getY() ).toString() );
            }
        }

        // Add all editor, reviewer, company, customer and comment texts
        // to the project data keys list.
        projectDataKeysList.add( clearBuilder().append( "PROJECT_EDITOR" ).toString() );
        projectDataKeysList.add( clearBuilder().append( "PROJECT_REVIEWER" ).toString() );
        projectDataKeysList.add( clearBuilder().append( "PROJECT_COMPANY" ).toString() );
        projectDataKeysList.add( clearBuilder().append( "PROJECT_CUSTOMER" ).toString() );
        projectDataKeysList.add( clearBuilder().append( "PROJECT_COMMENT" ).toString() );

        // Add all page texts to the page keys list.
        for ( Integer pageID : programView.getPageList().keySet() ) {
            int pageIDInt = pageID.intValue();

            pageKeysList.add( clearBuilder().append( "PAGE_" ).append( pageIDInt ).append( "_NAME" ).toString() );
            pageKeysList.add( clearBuilder().append( "PAGE_" ).append( pageIDInt ).append( "_COMMENT" ).toString() );
        }

        // Add all connection point IDs and texts to the label keys list.
        List<LabelInfo> labelBlockIds = blockManager.getAllUsedLabelIDsWithUserText();

        // Three keys per label ID with user text: the ID itself, then the short text and the long
        // text.
        for ( LabelInfo labelInfo : labelBlockIds ) {
            int labelID = labelInfo.getLabelID();

            labelKeysList.add( clearBuilder().append( "CONNECTION_POINT_" ).append( labelID ).append( "_ID" ).toString() );
            labelKeysList.add( clearBuilder().append( "CONNECTION_POINT_" ).append( labelID ).append( "_SHORT_TEXT" ).toString() );
            labelKeysList.add( clearBuilder().append( "CONNECTION_POINT_" ).append( labelID ).append( "_LONG_TEXT" ).toString() );
        }
    }

    /**
     * Method to get a list of project keys for a device program.
     * 
     * @param programTableManager
     *            The table manager of the device program.
     * @param newBlockKeys
     *            The list with function block keys - will be set after the collection.
     * @param newProjectDataKeys
     *            The list with project data keys - will be set after the collection.
     * @param newPageKeys
     *            The list with page keys - will be set after the collection.
     * @param newLabelKeys
     *            The list with label keys - will be set after the collection.
     * @param associatedHardwareModule
     *            The hardware module whose equipment ID prefixes the keys.
     */
    private static void collectDeviceProgramKeys( ProgramTableManager programTableManager, List<String> newBlockKeys, List<String> newProjectDataKeys, List<String> newPageKeys,
            List<String> newLabelKeys, HardwareModule2 associatedHardwareModule ) {
        BlockWorkspace blockManager = programTableManager.getBlockManager();
                
        // Every key below starts with "DEV_PROG_", this equipment ID and '_'; for ID "K1", a block
        // at 3, 4 gives "DEV_PROG_K1_BLOCK_3_4".
        String deviceId = associatedHardwareModule.getEquipmentId();

        // Add all function block texts to the function blocks keys list.
        List<com.dravera.ie.mpnoz.blocks.TableBlock2> deviceBlocks = Lists.newArrayList( programTableManager.getBlocks() );
        // Non-table blocks are appended to the copied list. importDeviceProgramTexts likewise adds
        // them to the program before it reads the block IDs.
        deviceBlocks.addAll( programTableManager.getBlockManager().getNonTableBlocks() );

        for ( com.dravera.ie.mpnoz.blocks.TableBlock2 currentBlock : deviceBlocks ) {
            // Unlike the main program, only generic blocks are left out here.
            if ( !( currentBlock instanceof GenericBlock ) ) {
                newBlockKeys.add( clearBuilder().append( "DEV_PROG_" ).append( deviceId ).append( '_' ).append( "BLOCK_" ).append( currentBlock.getX() ).append( '_' ).append( currentBlock.getY() ).toString() );
            }
        }

        // Add all editor, reviewer, company, customer and comment texts to the project data keys list.
        newProjectDataKeys.add( clearBuilder().append( "DEV_PROG_" ).append( deviceId ).append( '_' ).append( "PROJECT_EDITOR" ).toString() );
        newProjectDataKeys.add( clearBuilder().append( "DEV_PROG_" ).append( deviceId ).append( '_' ).append( "PROJECT_REVIEWER" ).toString() );
        newProjectDataKeys.add( clearBuilder().append( "DEV_PROG_" ).append( deviceId ).append( '_' ).append( "PROJECT_COMPANY" ).toString() );
        newProjectDataKeys.add( clearBuilder().append( "DEV_PROG_" ).append( deviceId ).append( '_' ).append( "PROJECT_CUSTOMER" ).toString() );
        newProjectDataKeys.add( clearBuilder().append( "DEV_PROG_" ).append( deviceId ).append( '_' ).append( "PROJECT_COMMENT" ).toString() );

        // Add all page texts to the page keys list.
        for ( Integer pageID : programTableManager.getPageList().keySet() ) {
            int pageIDInt = pageID.intValue();

            newPageKeys.add( clearBuilder().append( "DEV_PROG_" ).append( deviceId ).append( '_' ).append( "PAGE_" ).append( pageIDInt ).append( "_NAME" ).toString() );
            newPageKeys.add( clearBuilder().append( "DEV_PROG_" ).append( deviceId ).append( '_' ).append( "PAGE_" ).append( pageIDInt ).append( "_COMMENT" ).toString() );
        }

        // Add all connection point IDs and texts to the label keys list.
        List<LabelInfo> labelBlockIds = blockManager.getAllUsedLabelIDsWithUserText();

        for ( LabelInfo labelInfo : labelBlockIds ) {
            int labelID = labelInfo.getLabelID();

            newLabelKeys.add( clearBuilder().append( "DEV_PROG_" ).append( deviceId ).append( '_' ).append( "CONNECTION_POINT_" ).append( labelID ).append( "_ID" ).toString() );
            newLabelKeys.add( clearBuilder().append( "DEV_PROG_" ).append( deviceId ).append( '_' ).append( "CONNECTION_POINT_" ).append( labelID ).append( "_SHORT_TEXT" ).toString() );
            newLabelKeys.add( clearBuilder().append( "DEV_PROG_" ).append( deviceId ).append( '_' ).append( "CONNECTION_POINT_" ).append( labelID ).append( "_LONG_TEXT" ).toString() );
        }
    }

    /**
     * Once reached, this returns 0, or 6 when a block's texts could not be set; the texts read
     * before that block stay, and none after it is imported under a wrong key. The counter left
     * after the project texts is where the device program texts start.
     */
    public static byte importTexts( String[] tokens, ProgramTableManager tableManager ) {

        // The counter is returned by the main program steps and is handed on so that device
        // program values are read from where those steps stopped.
        int counter = 0;

        try {
            // Only an IllegalStateException becomes code 6; importBlockEquipmentIds throws one for
            // any failure while setting block IDs. Other exceptions, such as the
            // IllegalArgumentException for an unknown connection point ID, reach the caller.
            counter = importAllTexts( tokens, tableManager );
        } catch ( IllegalStateException e ) {
            return 6;
        }

        importDeviceProgramTexts( tokens, tableManager, counter );

        return 0;
    }

    private static int importAllTexts( String[] tokens, ProgramTableManager tableManager ) {

        int counter = 0;

        // Connection point IDs are limited by the block equipment ID size; only hardware modules
        // have a limit of their own.
        int maxFunktionBlockEquipmentIDSize = PNOZGUIUtil.getMaxBlockEquipmentIDSize();
        int maxLabelEquipmentIDSize = PNOZGUIUtil.getMaxBlockEquipmentIDSize();
        int maxHardwareEquipmentIDSize = PNOZGUIUtil.getMaxHardwareEquipmentIDSize();

        // Each token is cut to the text after its first '=', in the caller's array, so values may
        // themselves contain '=': "A=b=c" becomes "b=c". From here on tokens carry no keys and are
        // matched only by index.
        for ( int i = 0; i < tokens.length; i++ ) {
            tokens[i] = tokens[i].substring( tokens[i].indexOf( '=' ) + 1 );
        }

        // Index 0 holds the CRC value, so project values start at 1.
        counter = 1;

        {
            HardwareConfigManager configManager = tableManager.getHardwareModuleManager();
            BlockWorkspace manager = tableManager.getBlockManager();
            ProjectDataAccess dataManager = tableManager.getProgramDataManager();

            LanguageDataManager languageDataManager = LanguageDataManager.getInstance();
            String currentLanguageTag = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();

            // The steps run in the key order of collectProjectKeys: modules, I/Os, blocks, project
            // data, pages, connection points. Each step returns the index of the first value it
            // did not use.
            counter = importEquipmentIds( tokens, maxHardwareEquipmentIDSize, counter, configManager );

            counter = importIOTexts( tokens, tableManager, maxFunktionBlockEquipmentIDSize, counter, configManager, manager, languageDataManager, currentLanguageTag );

            counter = importBlockEquipmentIds( manager, counter, tokens );

            counter = importProgramData( tokens, counter, languageDataManager, currentLanguageTag, dataManager );

            counter = importPageTexts( tokens, tableManager, counter, manager, languageDataManager, currentLanguageTag );

            counter = importConnectionPointTexts( tokens, tableManager, maxLabelEquipmentIDSize, counter, manager, languageDataManager, currentLanguageTag );

        }

        return counter;
    }

    /**
     * Consumes two values per exported I/O, four for the cascading I/Os and two per motion control
     * I/O, in the order collectProjectKeys lists their keys, and returns the next unused index.
     */
    private static int importIOTexts( String[] tokens, ProgramTableManager tableManager, int maxEquipmentLength, int counter, HardwareConfigManager configManager, BlockWorkspace manager, LanguageDataManager languageDataManager, String currentLanguage ) {

        
        {

        List<String> exportIOList = new ArrayList<String>();

        // Create a list with all IOs sorted by hardware modules.
        for ( HardwareModule2 currentModule : configManager.getCompleteModulesList() ) {
            exportIOList.addAll( currentModule.getExportUserTextIOList() );
        }

        // Project data updates go through the main program's table manager, looked up through the
        // middleware.
        ProgramTableManager programTableManager = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager();
        
        // Set all texts related to I/Os.
        for ( String currentIOString : exportIOList ) {
            // Each value is paired with an I/O by position alone, which is why the key check must
            // pass first.
            HardwareModuleInfo moduleInfo = configManager.getModuleFromIOString( currentIOString );
            String ioPartString = configManager.getIOPartFromIOName( currentIOString );

            String fieldEquipmentOldKey = moduleInfo.getIOEquipmentIdTransKey( ioPartString );
            // Each of these conditionals consumes exactly one token, whichever branch it takes,
            // and shortens only text longer than the limit: with a limit of 8, "CONVEYOR12"
            // becomes "CONVEYOR" and "PUMP" stays as it is.
            String newFieldEquipmentID = tokens[counter] != null    ? tokens[counter].length() > maxEquipmentLength ? tokens[counter++].substring( 0, maxEquipmentLength ) : tokens[counter++] : tokens[counter++];

            // Update translation table and save IO equipment ID translation key.
            String newFieldEquipmentKey = languageDataManager.updateTranslationTable( currentLanguage, newFieldEquipmentID, fieldEquipmentOldKey, "C" );
            moduleInfo.setIOEquipmentIdTransKey( ioPartString, newFieldEquipmentKey );

            // An old key of "-1" needs no follow-up. Otherwise the old key's usage count is set to
            // 1, and project data referring to it is moved to the new key.
            if ( !fieldEquipmentOldKey.equals( "-1" ) ) {
                languageDataManager.setNoOfTimesStringIsUsed( fieldEquipmentOldKey, 1 );
                
                programTableManager.updateProjectDataWithNewProjectText( fieldEquipmentOldKey, newFieldEquipmentKey, null, null, (byte) -1 );
                
            }
            String fieldLocationOldKey = moduleInfo.getIOLocDescTransKey( ioPartString );
            
            // The location text uses the short-text limit of 256 and is registered with "D" rather
            // than "C".
            String newFieldLocationText = tokens[counter] != null   ? tokens[counter].length() > MAX_SHORT_TEXT_LENGTH ? tokens[counter++].substring( 0, MAX_SHORT_TEXT_LENGTH ) : tokens[counter++] : tokens[counter++];
            String newFieldLocationTextKey = languageDataManager.updateTranslationTable( currentLanguage, newFieldLocationText, fieldLocationOldKey, "D" );
            moduleInfo.setIOLocDescTransKey( ioPartString, newFieldLocationTextKey );
            
            // The plain texts are also kept on the configuration manager under the I/O name.
            configManager.addIOUserText( currentIOString, newFieldEquipmentID, newFieldLocationText );
            
            if ( !fieldLocationOldKey.equals( "-1" ) ) {
                languageDataManager.setNoOfTimesStringIsUsed( fieldLocationOldKey, 1 );
                
                programTableManager.updateAssociatedBlocksWithNewLocationText( fieldLocationOldKey, newFieldLocationTextKey, null );
            }
        }
        }

        {
        // Set cascading I/O user texts.
        if ( tableManager.isFeatureSupported( FeatureId.CASCADING_FEATURE ) ) {

        	ProgramTableManager programTableManager = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager();

            // User texts are stored under the name with the CI_PLUS suffix, while the module info
            // and translation keys come from the name with the CI suffix; the output side uses
            // CO_PLUS and CO the same way.
            String cascadeInputName = configManager.getBaseModuleName() + CascadingIOBlock.DOT_CI_PLUS;
            String cascadeInputEquipmentID = tokens[counter] != null    ? tokens[counter].length() > maxEquipmentLength ? tokens[counter++].substring( 0, maxEquipmentLength ) : tokens[counter++] : tokens[counter++];
            
            String cascadingInputName = configManager.getBaseModuleName() + CascadingIOBlock.DOT_CI;
            HardwareModuleInfo cascadingInputModuleInfo = configManager.getModuleFromIOString( cascadingInputName );
            String cascadingInputPartString = configManager.getIOPartFromIOName( cascadingInputName );
            
            String cascadingInputOldKey = cascadingInputModuleInfo.getIOEquipmentIdTransKey( cascadingInputPartString );
            
            String cascadingInputNewKey = languageDataManager.updateTranslationTable( currentLanguage, cascadeInputEquipmentID, cascadingInputOldKey, "C" );
            cascadingInputModuleInfo.setIOEquipmentIdTransKey(cascadingInputPartString, cascadingInputNewKey );

            if ( !cascadingInputOldKey.equals( "-1" ) ) {
                languageDataManager.setNoOfTimesStringIsUsed( cascadingInputOldKey, 1 );
                
                programTableManager.updateProjectDataWithNewProjectText( cascadingInputOldKey, cascadingInputNewKey, null, null, (byte) -1 );
                
            }
            
            String cascadeInputText = tokens[counter] != null    ? tokens[counter].length() > MAX_SHORT_TEXT_LENGTH? tokens[counter++].substring( 0, MAX_SHORT_TEXT_LENGTH ) : tokens[counter++] : tokens[counter++];
            

            String cascadingInputTextKeyOldKey = cascadingInputModuleInfo.getIOLocDescTransKey( cascadingInputPartString );
            String newCascadingInputTextKeyKey = languageDataManager.updateTranslationTable( currentLanguage, cascadeInputText, cascadingInputTextKeyOldKey, "D" );
            cascadingInputModuleInfo.setIOLocDescTransKey( cascadingInputPartString, newCascadingInputTextKeyKey );
            
            configManager.addIOUserText( cascadeInputName, cascadeInputEquipmentID, cascadeInputText );
            
            if ( !cascadingInputTextKeyOldKey.equals( "-1" ) ) {
                languageDataManager.setNoOfTimesStringIsUsed( cascadingInputTextKeyOldKey, 1 );
                
                programTableManager.updateAssociatedBlocksWithNewLocationText( cascadingInputTextKeyOldKey, newCascadingInputTextKeyKey, null );
                
            }
            
            String cascadeOutputName = configManager.getBaseModuleName() + CascadingIOBlock.DOT_CO_PLUS;
            String cascadeOutputEquipmentID = tokens[counter] != null    ? tokens[counter].length() > maxEquipmentLength ? tokens[counter++].substring( 0, maxEquipmentLength ) : tokens[counter++] : tokens[counter++];
            
            String cascadingOutputName = configManager.getBaseModuleName() + CascadingIOBlock.DOT_CO;
            HardwareModuleInfo cascadingOutputModuleInfo = configManager.getModuleFromIOString( cascadingOutputName );
            String cascadingOutputPartString = configManager.getIOPartFromIOName( cascadingOutputName );
            
            String cascadingOutputOldKey = cascadingOutputModuleInfo.getIOEquipmentIdTransKey( cascadingOutputPartString );
           
            String cascadingOutputNewKey = languageDataManager.updateTranslationTable( currentLanguage, cascadeOutputEquipmentID, cascadingOutputOldKey, "C" );
            cascadingOutputModuleInfo.setIOEquipmentIdTransKey(cascadingOutputPartString, cascadingOutputNewKey );

            if ( !cascadingOutputOldKey.equals( "-1" ) ) {
                languageDataManager.setNoOfTimesStringIsUsed( cascadingOutputOldKey, 1 );
                
                programTableManager.updateProjectDataWithNewProjectText( cascadingOutputOldKey, cascadingOutputNewKey, null, null, (byte) -1 );
                
            }
           
            String cascadeOutputText = tokens[counter] != null    ? tokens[counter].length() > MAX_SHORT_TEXT_LENGTH ? tokens[counter++].substring( 0, MAX_SHORT_TEXT_LENGTH ) : tokens[counter++] : tokens[counter++];
        	
                        
            String cascadingOutputTextKeyOldKey = cascadingOutputModuleInfo.getIOLocDescTransKey( cascadingOutputPartString );
            String newCascadingOutputTextKeyKey = languageDataManager.updateTranslationTable( currentLanguage, cascadeOutputText, cascadingOutputTextKeyOldKey, "D" );
            cascadingOutputModuleInfo.setIOLocDescTransKey( cascadingOutputPartString, newCascadingOutputTextKeyKey );
            
            configManager.addIOUserText( cascadeOutputName,  cascadeOutputEquipmentID, cascadeOutputText );
            
            if ( !cascadingOutputTextKeyOldKey.equals( "-1" ) ) {
                languageDataManager.setNoOfTimesStringIsUsed( cascadingOutputTextKeyOldKey, 1 );
                
                programTableManager.updateAssociatedBlocksWithNewLocationText( cascadingOutputTextKeyOldKey, newCascadingOutputTextKeyKey, null );
            }
            
        } else {
            // Skip the four cascading texts.
            counter += 4;
        }
        }
        
        
        
        {
        // Motion control I/Os come last among the I/O values, two each, in the order
        // getMotionControlIOs returns them.
        ProgramTableManager programTableManager = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager();
        // Set motion control I/O user texts.
        for ( String currentIO : manager.getMotionControlIOs() ) {
            HardwareModuleInfo moduleInfo = configManager.getModuleFromIOString( currentIO );
            String ioPartString = configManager.getIOPartFromIOName( currentIO );

            String newEquipmentID = tokens[counter] != null ? tokens[counter].length() > maxEquipmentLength ? tokens[counter++].substring( 0, maxEquipmentLength ) : tokens[counter++] : tokens[counter++];
            String equipmentIDOldKey = moduleInfo.getIOEquipmentIdTransKey( ioPartString );

            String newEquipmentIDKey = languageDataManager.updateTranslationTable( currentLanguage, newEquipmentID, equipmentIDOldKey, "C" );
            moduleInfo.setIOEquipmentIdTransKey( ioPartString, newEquipmentIDKey );

            // Set IO location description.
            String newLocationText = tokens[counter] != null    ? tokens[counter].length() > MAX_SHORT_TEXT_LENGTH ? tokens[counter++].substring( 0, MAX_SHORT_TEXT_LENGTH ) : tokens[counter++] : tokens[counter++];
            
            String ioLocText = moduleInfo.getIOLocDescTransKey( ioPartString );
            String locTextKey = languageDataManager.updateTranslationTable( currentLanguage, newLocationText, ioLocText, "D" );
            moduleInfo.setIOLocDescTransKey( ioPartString, locTextKey );
            
            configManager.addIOUserText( currentIO, newEquipmentID, newLocationText );
            
            // Here only the old location key gets its usage count set and its project data moved;
            // the equipment ID key is replaced on the module alone.
            if ( !ioLocText.equals( "-1" ) ) {
                languageDataManager.setNoOfTimesStringIsUsed( ioLocText, 1 );
                
                programTableManager.updateProjectDataWithNewProjectText( ioLocText, locTextKey, null, null, (byte) -1 );
                
            }
        }
        }

        return counter;
    }

    /**
     * Consumes one value per module of the list built below and one per child module, in that
     * order, matching the sequence of the HARDWARE_MODULE_ keys.
     */
    private static int importEquipmentIds( String[] tokens, int maxEquipmentLength, int counter, HardwareConfigManager configManager ) {
        // Create a list with all modules whose equipment IDs are imported.
        List<HardwareModule2> moduleList = new ArrayList<HardwareModule2>();

        List<HardwareModule2> fieldbusCommsModules = configManager.getFieldbusCommsModules();
        
        if ( !fieldbusCommsModules.isEmpty() ) {
            // In this configuration the first fieldbus comms module takes two values, for
            // connector 1 and then connector 2, and is not put into the module list; any further
            // fieldbus modules take no values.
            if ( configManager.isMiniOr_mB0WithCommsAndFieldbus() ) {
                // The first fieldbus comms module gets two equipment IDs, one per connector.
                HardwareModule2 fieldbusCommsModule = fieldbusCommsModules.get( 0 );
                String fieldbusConnector1BackgroundEquipmentId = tokens[counter] != null    ? tokens[counter].length() > maxEquipmentLength ? tokens[counter++].substring( 0, maxEquipmentLength ) : tokens[counter++] : tokens[counter++];

                if ( fieldbusConnector1BackgroundEquipmentId != null ) {
                    fieldbusCommsModule.setEquipmentId( fieldbusConnector1BackgroundEquipmentId, false );
                }

                String fieldbusConnector2BackgroundEquipmentId = tokens[counter] != null    ? tokens[counter].length() > maxEquipmentLength ? tokens[counter++].substring( 0, maxEquipmentLength ) : tokens[counter++] : tokens[counter++];
                
                if ( fieldbusConnector2BackgroundEquipmentId != null ) {
                    fieldbusCommsModule.setEquipmentId( fieldbusConnector2BackgroundEquipmentId, true );
                }
            } else {
                // Add all fieldbus comms modules to the module list
                fieldbusCommsModules.stream().filter( ( fieldbusModule ) -> ( fieldbusModule != null ) ).forEachOrdered( moduleList::add );
            }
        }

        // Add the base module, the right and left hand side modules and the pit mode devices to the module list.
        moduleList.add( configManager.getBaseModule() );
        moduleList.addAll( configManager.getRightHandSideModules() );
        moduleList.addAll( configManager.getLeftHandSideModules() );
        moduleList.addAll( configManager.getPitModeConnectedDevices() );

        // Set the equipment ID of each module of the module list and of their child modules.
        for ( HardwareModule2 currentModule : moduleList ) {
            // Module equipment IDs.
            String newEquipId = tokens[counter] != null    ? tokens[counter].length() > maxEquipmentLength ? tokens[counter++].substring( 0, maxEquipmentLength ) : tokens[counter++] : tokens[counter++];

            // An empty value leaves the module's equipment ID unchanged, while a child's ID is set
            // whenever the value is not null, even when it is empty.
            if ( newEquipId != null && newEquipId.length() > 0 ) {
                currentModule.setEquipmentId( newEquipId, false );
            }

            // Child module equipment IDs.
            for ( int index = 0, size = currentModule.getChildModules().size(); index < size; index++ ) {
                String newChildEquipId = tokens[counter] != null    ? tokens[counter].length() > maxEquipmentLength ? tokens[counter++].substring( 0, maxEquipmentLength ) : tokens[counter++] : tokens[counter++];

                if ( newChildEquipId != null ) {
                    currentModule.updateChildModuleEquipmentId( index, newChildEquipId );
                }
            }
        }

        return counter;
    }

    /**
     * Continues from the index left by the main program. For each device program in collection
     * order it reads block IDs, five project details, page texts and connection point texts, the
     * same four groups that collectDeviceProgramKeys lists.
     */
    private static void importDeviceProgramTexts( String[] tokens, ProgramTableManager tableManager, int counter ) {

        int maxFunctionBlockEquipmentIDLength = PNOZGUIUtil.getMaxBlockEquipmentIDSize();

        LanguageDataManager languageDataManager = LanguageDataManager.getInstance();
        String currentLanguageTag = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();

        // Import all texts of all existing device programs in the order of their keys.
        Collection<ProgramInterface> devicePrograms = tableManager.getDeviceProgramManager().getAllDevicePrograms();

        for ( ProgramInterface currentDevice : devicePrograms ) {
            ProgramTableManager deviceTableManager = currentDevice.getTableManager();

            ProjectDataAccess dataManager = deviceTableManager.getProgramDataManager();
            
            // Non-table blocks are added for the block ID step, so they take part like table
            // blocks, and are removed right after it.
            deviceTableManager.addNonTableBlocks();
            
            BlockWorkspace manager = deviceTableManager.getBlockManager();
            
            counter = importBlockEquipmentIds( manager, counter, tokens ); 
            
            deviceTableManager.removeNonTableBlocks();

            counter = importProgramData( tokens, counter, languageDataManager, currentLanguageTag, dataManager );
 
            counter = importPageTexts( tokens, deviceTableManager, counter, manager, languageDataManager, currentLanguageTag );

            counter = importConnectionPointTexts( tokens, deviceTableManager, maxFunctionBlockEquipmentIDLength, counter, manager, languageDataManager, currentLanguageTag );

        }
        
    }
    
    /**
     * Method to split a text into its corresponding tokens. The text is split either with a StringTokenizer or by
     * indexOf().
     * 
     * @param text
     *            The text that's needed to be split.
     * @param delim
     *            The text that separates the tokens.
     * @param tokenWise
     *            Whether to split by indexOf() on the whole delimiter instead of using a StringTokenizer.
     * @return The tokens, or null if there are none.
     */
    private static String[] splitText( String text, String delim, boolean tokenWise ) {
        // In indexOf mode, empty pieces between back-to-back delimiters are kept as empty strings,
        // and a trailing piece without a delimiter is added as it is. StringTokenizer mode treats
        // each delimiter character separately and drops empty pieces.
        List<String> liste = new ArrayList<String>();
        String tokens[] = null;

        if ( !tokenWise ) {
            StringTokenizer tokenizer = new StringTokenizer( text, delim );

            while ( tokenizer.hasMoreTokens() ) {
                liste.add( tokenizer.nextToken() );
            }
        } else {
            int strart;
            int end = 0;
            int size = text.length();

            // For "A=1<KEY_END>\nB=2<KEY_END>\n" the 10-character delimiter is found at 3 and at
            // 16, giving "A=1" and "B=2". end then reaches the text length 26, so no empty piece
            // follows.
            while ( end < size ) {
                strart = end;
                end = text.indexOf( delim, strart );

                // When no delimiter is found, the rest of the text is the last piece and end is
                // set to the length, which ends the loop.
                if ( end < 0 ) {
                    end = size;
                    liste.add( text.substring( strart, end ) );
                    continue;
                } else {
                    liste.add( text.substring( strart, end ) );
                    end += delim.length();
                }
            }
        }

        int size = liste.size();
        // In indexOf mode only an empty text leaves the list empty; then null is returned rather
        // than an empty array.
        if ( size > 0 ) {
            tokens = new String[size];
            liste.toArray( tokens );
        }

        return tokens;
    }

    /**
     * Holds the user-facing text of the latest failure with code 1, 3, 4 or 5; it is only
     * overwritten, never reset on success.
     */
    private static String lastMessage = "";

    private static void setLastMessage( String lastMessage ) {
        ProjectTextImporter.lastMessage = lastMessage;
    }

    /**
     * Empties the shared buffer and returns it for chaining; a result must be taken with toString
     * before the next call, which wipes it.
     */
    private static final StringBuilder clearBuilder() {
        return builder.replace( 0, builder.length(), "" );
    }

    /**
     * Consumes one value per block that is not connected, hardware-positioned or generic,
     * including user message blocks, whose value is ignored; filtered-out blocks take no value.
     */
    private static int importBlockEquipmentIds( BlockWorkspace manager, int counter, String[] tokens ) {

        ProgramTableManager programTableManager = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager();
        
        // The loop runs over a copy, so each change is applied to the live block, found again by
        // its position.
        List<com.dravera.ie.mpnoz.blocks.TableBlock2> copyOfBlocks = manager.getCopyOfBlockList( manager.getBlocks() );;

        // Set function block equipment IDs.
        int maxEquipmentIDLength = PNOZGUIUtil.getMaxBlockEquipmentIDSize();
        
        LanguageDataManager languageDataManager = LanguageDataManager.getInstance();
        String currentLanguage = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();

        try {
            for ( com.dravera.ie.mpnoz.blocks.TableBlock2 currentBlock : copyOfBlocks ) {
                if ( ( currentBlock instanceof ConnectedBlock ) || ( currentBlock instanceof HardwarePositioned ) ) {
                    continue;
                }

                if ( currentBlock instanceof GenericBlock ) {
                    continue;
                }

                if ( currentBlock instanceof UserMessageBlock ) {
                    ++counter;
                    continue;
                }

                String newEquipmentID = tokens[counter] != null    ? tokens[counter].length() > maxEquipmentIDLength ? tokens[counter++].substring( 0, maxEquipmentIDLength ) : tokens[counter++] : tokens[counter++];


                String currentKey = currentBlock.getEquipmentIdTranslationKey();

                // A value that is null, blank or equal to the current ID changes nothing, so
                // importing an unchanged file leaves the blocks and their translation keys as they
                // are.
                if ( newEquipmentID != null ) {
                    if ( !newEquipmentID.trim().isEmpty() ) {
                        if ( !newEquipmentID.equals( currentBlock.getEquipmentId() ) ) {
                            // equipment id has changed
                            String equipmentIDKey = languageDataManager.updateTranslationTable( currentLanguage, newEquipmentID, currentKey, "C" );

                            // The new ID is set on the live block at the same x and y; if no block
                            // is found there, the translation table is still updated.
                            TableBlock2 realBlock = manager.findBlock( currentBlock.getX(), currentBlock.getY() );
                            if ( realBlock != null ) {
                                realBlock.setEquipmentIdAndTranslationKey( newEquipmentID, equipmentIDKey );
                            }
                            // The old key's usage count is set to 1 here whether or not it is
                            // "-1"; only the project data update below is skipped for "-1".
                            languageDataManager.setNoOfTimesStringIsUsed( currentKey, 1 );

                            // For a device program, non-table blocks are removed while project
                            // data moves to the new key, and added again afterwards. This keeps
                            // the state importDeviceProgramTexts set up until it removes them
                            // itself.
                            if( manager.getTableManager().isDeviceProgram() ) {
                                manager.getTableManager().removeNonTableBlocks();
                            }
                            
                            if ( !currentKey.equals( "-1" ) ) {
                                programTableManager.updateProjectDataWithNewProjectText( currentKey, equipmentIDKey, currentBlock, null, (byte) -1 );
                                
                            }
                            
                            if( manager.getTableManager().isDeviceProgram() ) {
                                manager.getTableManager().addNonTableBlocks();
                            }


                        }
                    }
                }
            }
        } catch ( Exception e ) {
            // Any failure is logged and rethrown as IllegalStateException, which importTexts maps
            // to code 6 when it comes from the main program.
            LOGGER.error( MarkerFactory.getMarker( "FATAL" ), e.getMessage(), e );
            throw new IllegalStateException( e );
        }

        return counter;
    }

    /**
     * Reads exactly five values: author (20), reviewer (20), company (40), customer (40) and
     * comment (83), each cut to its limit; only the comment goes through the translation table.
     */
    private static int importProgramData( String[] tokens, int counter, LanguageDataManager languageDataManager, String currentLanguageTag, ProjectDataAccess dataManager ) {

        ProgramTableManager programTableManager = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager();
        
        // program details
        // Set author.
        String newAuthor = tokens[counter] != null      ? tokens[counter].length() > MAX_AUTHOR_LENGTH ? tokens[counter++].substring( 0, MAX_AUTHOR_LENGTH ) : tokens[counter++] : tokens[counter++];
                
        dataManager.setAuthor( newAuthor );

        // Set reviewer.
        String newReviewer = tokens[counter] != null  ? tokens[counter].length() > MAX_REVIEWER_LENGTH ? tokens[counter++].substring( 0, MAX_REVIEWER_LENGTH ) : tokens[counter++] : tokens[counter++];


        
        dataManager.setReviewedBy( newReviewer );

        // Set company.
        String newCompanyName = tokens[counter] != null ? tokens[counter].length() > MAX_COMPANY_LENGTH ? tokens[counter++].substring( 0, MAX_COMPANY_LENGTH ) : tokens[counter++] : tokens[counter++];
        
        dataManager.setCompanyName( newCompanyName );

        // Set customer.
        String newCustomerName = tokens[counter] != null   ? tokens[counter].length() > MAX_CUSTOMER_LENGTH ? tokens[counter++].substring( 0, MAX_CUSTOMER_LENGTH ) : tokens[counter++] : tokens[counter++];
        
        dataManager.setCustomerName( newCustomerName );

        // Set comment.
        String comment = tokens[counter] != null ? tokens[counter].length() > MAX_COMMENT_LENGTH ? tokens[counter++].substring( 0, MAX_COMMENT_LENGTH ) : tokens[counter++] : tokens[counter++];
   
        // The old comment key's usage count is reduced before the new text is registered against
        // that key.
        String currentCommentKey = dataManager.getCommentTranslationKey();
        languageDataManager.reduceNoOfTimesStringIsUsed( currentCommentKey );

        // Update the translation table with the new comment.
        String newCommentKey = languageDataManager.updateTranslationTable( currentLanguageTag, comment, currentCommentKey, "C" );
        dataManager.setCommentTranslationKey( newCommentKey );
        dataManager.setComment( comment );
        
        // Project data moves from the old comment key to the new one unless the old key is "-1".
        if ( !currentCommentKey.equals( "-1" ) ) {
            programTableManager.updateProjectDataWithNewProjectText( currentCommentKey, newCommentKey, null, null, (byte) -1 );
        }
        
        return counter;
    }

    private static int importPageTexts( String[] tokens, ProgramTableManager tableManager, int counter, BlockWorkspace manager, LanguageDataManager languageDataManager, String currentLanguage ) {
        Map<Integer, Page> pages = tableManager.getPageList();

        // Set page texts.
        ProgramTableManager programTableManager = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager();
        
        // Takes two values per page, name then comment, in the map's value order.
        for ( Page page : pages.values() ) {
            // The name is read without moving the counter; the counter++ in the comment branch, or
            // the += 2 in the other branch, steps past it. Example: with counter 40 the name is at
            // 40 and the comment at 41, and 42 is returned for the next page.
            String newPageNameString = tokens[counter];
            
            
            
            if ( newPageNameString != null ) {
            	
            	// Page names share the author limit, so a 25-character name keeps its first 20
            	// characters.
            	newPageNameString = newPageNameString.substring( 0, Math.min( newPageNameString.length(), MAX_AUTHOR_LENGTH ) );
            	
                String pageNameKey = page.getPageNameTranslationKey();

                String newPageNameKey = languageDataManager.updateTranslationTable( currentLanguage, newPageNameString, pageNameKey, "C" );
                
                page.setPageNameTranslationKey( newPageNameKey );
                page.setPageName( newPageNameString );
                
                if ( !pageNameKey.equals( "-1" ) ) {
                    languageDataManager.setNoOfTimesStringIsUsed( pageNameKey, 1 );
                    programTableManager.updateProjectDataWithNewProjectText( pageNameKey, newPageNameKey, null, null, (byte) -1 );
                }
            }
            
            // Checked once per page, on the table manager of the block workspace that was passed
            // in.
            boolean isPageCommentSupported = manager.getTableManager().isFeatureSupported( FeatureId.PAGE_COMMENT_FEATURE );

            // Page comments.
            if ( isPageCommentSupported ) {
                String pageCommentKey = page.getPageComment().getPageCommentTranslationKey();

                languageDataManager.reduceNoOfTimesStringIsUsed( pageCommentKey );

                counter++;
                // The translation table gets the comment value uncut, while the page itself stores
                // it cut to 256 characters below.
                String newPageCommentKey = LanguageDataManager.getInstance().updateTranslationTable( currentLanguage, tokens[counter], pageCommentKey, "C" );

                page.setPageCommentTranslationKey( newPageCommentKey );

                page.setPageComment( tokens[counter] != null        ? tokens[counter].length() > MAX_PAGE_COMMENT_LENGTH ? tokens[counter++].substring( 0, MAX_PAGE_COMMENT_LENGTH ) : tokens[counter++] : tokens[counter++] );

                if ( !pageCommentKey.equals( "-1" ) ) {
                    programTableManager.updateProjectDataWithNewProjectText( pageCommentKey, newPageCommentKey, null, null, (byte) -1 );
                }
            } else {
                // Steps over the name read above and the unused comment value.
                counter = counter + 2;
            }
            
        }
        return counter;
    }

    private static int importConnectionPointTexts( String[] tokens, ProgramTableManager tableManager, int maxEquipmentIDSize, int counter, BlockWorkspace manager, LanguageDataManager languageDataManager, String currentLanguage ) {


        LOGGER.debug( "counter:" + counter + "\n" + Stream.of( tokens ).collect( Collectors.joining( ", " ) ) );

        // The loop runs until every input label block has been matched once, taking three values
        // each: the connection point ID, the equipment ID and the location text.
        List<InputLabelBlock> labelBlocks = manager.getInputLabelBlocks();
        LOGGER.debug( "Connection points:\n {}", labelBlocks.stream().map( ( input ) -> input.toString() + " id:" + input.getConnnectionPointId() ).collect( Collectors.joining( "\n" ) ) );

        ProgramTableManager programTableManager = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager();
        
        while( ! labelBlocks.isEmpty() ) {
            String token = tokens[counter];
            LOGGER.debug( "Token[{}]:{}", counter, token );
            counter++;

            // The ID value must parse as a byte, from -128 to 127; anything else throws
            // NumberFormatException, which importTexts does not catch.
            byte connectionPointIdByte = Byte.parseByte( token );

            // Blocks are looked up by ID, not by position, so the file may list connection points
            // in any order. The first block with that ID is taken and removed, so each block is
            // filled once.
            Optional<InputLabelBlock> labelBlockMatchingId = labelBlocks.stream().filter( input -> input.getConnnectionPointId() == connectionPointIdByte ).findFirst();

            if ( labelBlockMatchingId.isPresent() ) {
                InputLabelBlock inputLabelBlock = labelBlockMatchingId.get();
                labelBlocks.remove( inputLabelBlock );
                

                // The equipment ID is cut to maxEquipmentIDSize and the location text to the
                // long-text limit of 256.
                String newEquipmentID = tokens[counter] != null ? tokens[counter].length() > maxEquipmentIDSize ? tokens[counter++].substring( 0, maxEquipmentIDSize ) : tokens[counter++] : tokens[counter++];
                String newLocationText = tokens[counter] != null ? tokens[counter].length() > MAX_LONG_TEXT_LENGTH ? tokens[counter++].substring( 0, MAX_LONG_TEXT_LENGTH ) : tokens[counter++] : tokens[counter++];
                LOGGER.debug( "equipid:'{}'  locDesc:'{}'  counter:{} ", newEquipmentID, newLocationText, counter );
                // Update translation table and save label equipment ID translation key.
                String labelShortTextKey = inputLabelBlock.getEquipmentIdTranslationKey();
                String newLabelShortTextKey = languageDataManager.updateTranslationTable( currentLanguage, newEquipmentID, labelShortTextKey, "C" );

                // The ID goes to the live block at the label's position; if none is found there,
                // the translation table is still updated.
                TableBlock2 realBlock = manager.findBlock( inputLabelBlock.getX(), inputLabelBlock.getY() );
                if ( realBlock != null ) {
                    realBlock.setEquipmentIdAndTranslationKey( newEquipmentID, newLabelShortTextKey );
                }

                // As for blocks, the old key's usage count is set to 1 and project data moves to
                // the new key unless the old key is "-1".
                if ( !labelShortTextKey.equals( "-1" ) ) {
                    languageDataManager.setNoOfTimesStringIsUsed( labelShortTextKey, 1 );
                    programTableManager.updateProjectDataWithNewProjectText( labelShortTextKey, newLabelShortTextKey, inputLabelBlock, null, (byte) -1 );
                }

                // Set label location description.
                
                String locationDescriptionKey = inputLabelBlock.getLocationDescTranslationKey();
                String newLocationDescriptionKey = languageDataManager.updateTranslationTable( currentLanguage, newLocationText, locationDescriptionKey, "D" );
                
                // The long text and its translation key are stored on the connection point object
                // with the label's ID, when one exists.
                ConnectionPoint connectionPoint = manager.getConnectionPointIdObjectForId( inputLabelBlock.getConnnectionPointId() );
                if( connectionPoint != null ) {
                    connectionPoint.setLongUserText( newLocationText );
                    connectionPoint.setLocationDescTranslationKey( newLocationDescriptionKey );
                }

                if ( !locationDescriptionKey.equals( "-1" ) ) {
                    languageDataManager.setNoOfTimesStringIsUsed( locationDescriptionKey, 1 );

                    // Update project data with new text.
                    programTableManager.updateAssociatedBlocksWithNewLocationText( locationDescriptionKey, newLocationDescriptionKey, inputLabelBlock );
                    
                }
                

            } else {
                // An ID that matches no remaining label block, including one already filled, stops
                // the import with this exception; texts set before it stay as set.
                throw new IllegalArgumentException( MessageFormat.format( "no connection point matches imported id <{0}>", connectionPointIdByte ) );
            }
        }
        return counter;
    }
}
