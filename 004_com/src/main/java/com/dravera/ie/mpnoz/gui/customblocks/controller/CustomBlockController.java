/*
 * Edits and stores user-defined switch blocks, kept as XML ".pcb" files in a "customblocks" folder
 * under the application data directory. Each instance wraps one CustomBlock: a constructor fills
 * it from a saved file, from defaults or from a UserDefinedBlock, then loads the main program's
 * user-defined templates, and most accessors simply forward to that block. processBlock hands the
 * block to the static save routine, which shares its file handling with the open, import, export,
 * delete and listing methods. Those methods resolve every path under the block directory, or under
 * the export directory, through isInDirectory before touching the file, and ask the user through
 * warning dialogs before overwriting or deleting.
 */
package com.dravera.ie.mpnoz.gui.customblocks.controller;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.MPNOZApp;
import com.dravera.ie.mpnoz.common.xml.PilzDocumentBuilderFactory;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.FunctionBlockBase;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SwitchBlock;
import com.dravera.ie.mpnoz.middleware.LogicProgramManager;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.model.inputblock.UserDefinedBlock;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.exolab.castor.xml.Marshaller;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public class CustomBlockController
{

    private static final Logger logger                         = LoggerFactory.getLogger(
        CustomBlockController.class);

    /**
     * Built once when the class loads, so a later change to the application data directory does
     * not move where blocks are read and written.
     */
    private static final String CUSTOM_BLOCK_DIRECTORY         = MPNOZApp.getPNOZmultiAppDataDir()
        + File.separator + "customblocks";

    private static final int    NUMBER_OF_DIAGNOSTICS_NEEDED   = 1;

    /**
     * The block being edited; every setter below changes it in place, and nothing reaches disk
     * until processBlock is called.
     */
    private CustomBlock         _block;

    private LogicProgramManager _lnkBlocks;

    /**
     * Holds a copy of the main program's template list, taken in createTemplates; entry i here
     * matches entry i + 1 of _templateNames.
     */
    private List<SwitchBlock>   _userDefinedTemplates;

    private String[]            _templateNames;

    /**
     * Zero selects the default template entry, which chooseTemplate treats as "leave the block
     * unchanged".
     */
    private int                 _currentTemplate               = 0;

    private boolean             _isTitleEditable               = true;

    private boolean             _pvisActivated;

    // Creates an empty block with default setting
    public CustomBlockController()
    {
        // The new block takes the lowest free ID and the first switch type offered;
        // getSwitchTypeList must return at least one entry, or get(0) throws
        // IndexOutOfBoundsException.
        this._block = new CustomBlock();
        this._block.setBlockID( CustomBlockController.getNextAvailableID() );
        this._block.setSwitchType( getSwitchTypeList().get( 0 ) );
        this._block.setResetType( MonitorMode.AUTOMATIC_AS );
        this._block.setHasStartUpTest( false );
        this.createTemplates();
        _isTitleEditable = true;
    }

    // Creates a block out of an existing file, or creates a block with default
    // settings (if file doesn't exist)
    public CustomBlockController( final String blockName )
    {
        // openBlock returns null for an invalid name, a missing file or a parse failure, and all
        // three fall back to a fresh default block that uses the given name only as a lookup key,
        // not as the block's name.
        this._block = CustomBlockController.openBlock( blockName );
        if ( this._block == null )
        {
            this._block = new CustomBlock();
            this._block.setBlockID( CustomBlockController.getNextAvailableID() );
            this._block.setSwitchType( getSwitchTypeList().get( 0 ) );
            this._block.setResetType( MonitorMode.AUTOMATIC_AS );
            this._block.setHasStartUpTest( false );
        }
        this.createTemplates();
        // Cleared here but set in the other two constructors; a title that is not editable keeps
        // the block bound to the file name that save derives from getBlockName.
        this._isTitleEditable = false;
        // Copied from the loaded block so that isPvisActivated and the block agree from the start.
        this._pvisActivated = this._block.isPVISActivated();
    }

    // Creates a block from a userdefinedblock
    public CustomBlockController( final UserDefinedBlock userDefinedBlock )
    {
        // Each setting is copied field by field from the UserDefinedBlock, and a fresh ID is
        // allocated because that block carries none that is reused here.
        this._block = new CustomBlock();
        this._block.setBlockName( userDefinedBlock.getSensorTypeName() );
        this._block.setSwitchType( userDefinedBlock.getSwitchTypeVal() );
        this._block.setWithSimultaneity( userDefinedBlock.withSimultaneity() );
        this._block.setUserText( userDefinedBlock.getEquipmentId() );
        this._block.setLongUserText( userDefinedBlock.getLocationDescription() );
        this._block.setInputShortDetection(
            userDefinedBlock.isInputsTestPulsesOn() );
        this._block.setResetShortDetection(
            userDefinedBlock.isResetTestPulseOn() );
        this._block.setHasStartUpTest( userDefinedBlock.isStartupTest() );
        this._block.setResetType( userDefinedBlock.getResetType() );
        this._block.setHasStatus( userDefinedBlock.isModuleWithStatus() );
        this._block.setBlockID( CustomBlockController.getNextAvailableID() );
        this._block.setPVISActivated( userDefinedBlock.isPvisActivated() );
        // Any diagnostic module ID above zero switches diagnostics on; for example an ID of 3
        // gives true and an ID of 0 gives false.
        this._block.setDiagnosticsActivated(
            userDefinedBlock.getDiagnosticModuleID() > 0 ? true : false );
        this.createTemplates();
        this._isTitleEditable = true;
        // The default constructor leaves the controller's PVIS field false; the other
        // constructors take it from their source.
        this._pvisActivated = userDefinedBlock.isPvisActivated();
    }

    public boolean isTitleEditable()
    {
        return this._isTitleEditable;
    }

    // Loads the user-defined templates from the main program
    private void createTemplates()
    {
        // Needs the middleware to have an open project with a main program, because every
        // constructor calls this and the chain dereferences each step.
        this._lnkBlocks = MiddlewareHolder.getMiddleware().getProject()
            .getMainProgram().getBlockInterface();
        List userDefinedFunctionBlockTemplateList = this._lnkBlocks
            .getUserDefinedFunctionBlockTemplateList();
        this._userDefinedTemplates = new ArrayList<SwitchBlock>(
            userDefinedFunctionBlockTemplateList );
        // One slot more than there are templates, because slot 0 holds the localized default
        // entry; with two templates the array has length 3 and names[2] is template 1's name.
        this._templateNames = new String[this._userDefinedTemplates.size()
            + 1];
        this._templateNames[0] = MPNOZResourceManager.instance().getResourceString(
            "DEFAULT_TEMPLATE" );
        for ( int i = 1; i < this._templateNames.length; i++ )
        {
            this._templateNames[i] = this._userDefinedTemplates.get( i - 1 )
                .getUserDefinedBlockName();
        }
    }

    public String[] getTemplateList()
    {
        return this._templateNames;
    }

    // Copies the settings from a userdefined template
    public void chooseTemplate( final int templateIndex )
    {
        this._currentTemplate = templateIndex;
        if ( templateIndex == 0 )
        {
            return;
        }
        // The offset of one undoes the default entry at index 0, so index 1 reads template 0; an
        // index past the list end throws IndexOutOfBoundsException.
        final SwitchBlock switchBlock = this._userDefinedTemplates
            .get( templateIndex - 1 );
        this._block.setBlockName( switchBlock.getUserDefinedBlockName() );
        this._block.setUserText( switchBlock.getEquipmentId() );
        this._block.setHasStartUpTest( switchBlock.isStartupTestOn() );
        // Status is switched on only when the template names a diagnostic module above zero.
        this._block
            .setHasStatus( switchBlock.getDiagnosticModuleID() > 0 ? true
                : false );
        this._block
            .setInputShortDetection( switchBlock.isInputsTestpulsesOn() );
        this._block.setResetShortDetection( switchBlock.isResetTestpulseOn() );
        this._block.setResetType( switchBlock.getResetType() );
        this._block.setSwitchType( switchBlock.getSwitchType() );
        this._block.setWithSimultaneity( switchBlock.withSimultaneity() );
    }

    public int getCurrentTemplate()
    {
        return this._currentTemplate;
    }

    public String getBlockName()
    {
        return this._block.getBlockName();
    }

    public void setBlockName( final String blockName )
    {
        this._block.setBlockName( blockName );
    }

    public String getBlockUserText()
    {
        return this._block.getUserText();
    }

    public void setBlockUserText( final String userText )
    {
        this._block.setUserText( userText );
    }

    public void setInputShortCutDetection( final boolean enabled )
    {
        this._block.setInputShortDetection( enabled );
    }

    public boolean isInputShortCutDetection()
    {
        return this._block.getInputShortDetection();
    }

    public void setSwitchType( final byte switchType )
    {
        this._block.setSwitchType( switchType );
    }

    public byte getSwitchType()
    {
        return this._block.getSwitchType();
    }

    public void setResetType( final MonitorMode resetType )
    {
        this._block.setResetType( resetType );
    }

    public MonitorMode getResetType()
    {
        return this._block.getResetType();
    }

    public void setHasStartUpTest( final boolean enabled )
    {
        this._block.setHasStartUpTest( enabled );
    }

    public boolean getHasStartUpTest()
    {
        return this._block.getHasStartUpTest();
    }

    public void setResetShortCutDetection( final boolean enabled )
    {
        this._block.setResetShortDetection( enabled );
    }

    public boolean getResetShortCutDetection()
    {
        return this._block.getResetShortDetection();
    }

    public void setHasStatus( final boolean enabled )
    {
        this._block.setHasStatus( enabled );
    }

    public boolean getHasStatus()
    {
        return this._block.getHasStatus();
    }

    /**
     * Returns false when the name escapes the block directory, when an existing file is unchanged,
     * when the user declines the overwrite or when writing fails, so false does not by itself mean
     * an error.
     */
    public boolean processBlock()
    {
        return CustomBlockController.save( this._block );
    }

    public List<Byte> getSwitchTypeList()
    {
        // Zero bytes in the table are dropped, so only non-zero switch types are offered; the
        // constructors use the first remaining entry as the default.
        final byte[] switchTypes = FunctionBlockBase.getSwitchTypeBytes(
            SafetyBlockType.USER_DEFINED_SWITCH );
        final ArrayList<Byte> switchTypeArrayList = new ArrayList<Byte>();
        for ( final byte bt : switchTypes )
        {
            if ( bt != 0 )
            {
                switchTypeArrayList.add( new Byte( bt ) );
            }
        }
        return switchTypeArrayList;
    }

    public int getBlockID()
    {
        return this._block.getBlockID();
    }

    public String getUserText()
    {
        return this._block.getUserText();
    }

    public void setUserText( final String userText )
    {
        this._block.setUserText( userText );
    }

    public String getLongUserText()
    {
        return this._block.getLongUserText();
    }

    public void setLongUserText( final String longUserText )
    {
        this._block.setLongUserText( longUserText );
    }

    public boolean isDiagnosticsActivated()
    {
        return this._block.isDiagnosticsActivated();
    }

    public void setDiagnosticsActivated( final boolean diag )
    {
        this._block.setDiagnosticsActivated( diag );
    }

    public byte getDiagnosticModuleID()
    {
        return 0;
    }

    public void setDiagnosticModuleID( final byte id )
    {
    }

    public void setBlockID( final int id )
    {
        this._block.setBlockID( id );
    }

    // Get next available block ID
    public static int getNextAvailableID()
    {
        // Opens and parses every block file each time, so the cost grows with the number of saved
        // blocks, and every constructor pays it.
        final String[] blocks = CustomBlockController.getBlockList();
        final int[] controllerIDArray = new int[blocks.length];
        for ( int i = 0; i < blocks.length; i++ )
        {
            final CustomBlock block = CustomBlockController.openBlock(
                blocks[i] );
            if ( block != null )
            {
                controllerIDArray[i] = block.getBlockID();
            }
            else
            {
                // Unreadable files get -1, which can never match because candidate IDs start at 1.
                controllerIDArray[i] = -1;
            }
        }

        // Repeats full passes until one pass finds no clash, because raising the candidate may hit
        // a value already passed over. With stored IDs {3, 1, 2}, the first pass lifts 1 to 2 and
        // then to 3, the second pass lifts 3 to 4, and the third finds nothing, so 4 is returned;
        // with IDs {2, 4} the first pass finds no 1, so 1 is returned and gaps are reused.
        int nextID = 1;
        boolean finished = false;
        while ( !finished )
        {
            boolean changed = false;
            for ( final int anArrayValue : controllerIDArray )
            {
                if ( anArrayValue == nextID )
                {
                    nextID++;
                    changed = true;
                }
            }
            finished = changed ? false : true;
        }
        return nextID;
    }

    public static CustomBlock openBlock( final String blockName )
    {
        // The name goes straight into the path, so a name such as "../x" would point outside the
        // directory; the check below rejects it before any file is read.
        final String targetFile = CUSTOM_BLOCK_DIRECTORY + File.separator
            + blockName + ".pcb";
        if ( !CustomBlockController.isInDirectory( CUSTOM_BLOCK_DIRECTORY,
            targetFile ) )
        {
            CustomBlockController.logger.error( "Invalid block name: {}",
                blockName );
            return null;
        }
        try
        {
            // try-with-resources closes the reader on both the success and the exception path, and
            // any failure turns into a logged null result.
            try ( FileReader reader = new FileReader( targetFile ) )
            {
                return (CustomBlock)PilzDocumentBuilderFactory
                    .unmarshallObject( CustomBlock.class, reader );
            }
        }
        catch ( final Exception e )
        {
            CustomBlockController.logger.error(
                MarkerFactory.getMarker( "EXCEPTION_STACKTRACE" ),
                e.getMessage(), e );
            return null;
        }
    }

    // Save current block
    public static boolean save( final CustomBlock block )
    {
        // Creates the block directory on first save; a failed mkdirs is not checked here and shows
        // up later as a write exception.
        final File fDir = new File( CUSTOM_BLOCK_DIRECTORY );
        if ( !fDir.exists() )
        {
            fDir.mkdirs();
        }
        // The file name comes from the block's name, so renaming a block saves a new file and
        // leaves the old one in place.
        final String targetFile = CUSTOM_BLOCK_DIRECTORY + File.separatorChar
            + block.getBlockName() + ".pcb";
        if ( !CustomBlockController.isInDirectory( CUSTOM_BLOCK_DIRECTORY,
            targetFile ) )
        {
            CustomBlockController.logger.error( "Invalid block name: {}",
                block.getBlockName() );
            return false;
        }
        // An existing file is read back first so that saving an unchanged block neither asks the
        // user nor rewrites the file.
        if ( new File( targetFile ).exists() )
        {
            // Load the existing block to compare it with the new one
            CustomBlock oldCustomBlock = null;
            try
            {
                try ( FileReader reader = new FileReader( targetFile ) )
                {
                    oldCustomBlock = (CustomBlock)PilzDocumentBuilderFactory
                        .unmarshallObject( CustomBlock.class, reader );
                }
            }
            catch ( final Exception e )
            {
                CustomBlockController.logger.error(
                    MarkerFactory.getMarker( "EXCEPTION_STACKTRACE" ),
                    e.getMessage(), e );
            }
            // When the old file cannot be parsed, oldCustomBlock stays null and the code falls
            // through to the overwrite question rather than treating the block as unchanged.
            if ( oldCustomBlock != null
                && !CustomBlockController.customBlockHasChanged( oldCustomBlock,
                    block ) )
            {
                return false;
            }
            else
            {
                // Ask if file should be overwritten
                final IPilzResourceManager rm = MPNOZResourceManager
                    .instance();
                final String message = rm.getResourceString(
                    "CUSTOM_BLOCK_SAVE_FILE_EXISTS_1" ) + "\n" + rm
                        .getResourceString( "CUSTOM_BLOCK_SAVE_FILE_EXISTS_2" );
                // A dialog result of 128 aborts the save and leaves the existing file as it was;
                // any other result goes on to overwrite it.
                if ( AppController.getInstance().openWarningDialog( message,
                    128 ) == 128 )
                {
                    return false;
                }
            }
        }
        try
        {
            // The FileWriter truncates the target on opening, so a marshalling failure after that
            // point can leave a partial file behind.
            try ( FileWriter writer = new FileWriter( targetFile ) )
            {
                final Marshaller marshaller = PilzDocumentBuilderFactory
                    .getXMLContext().createMarshaller();
                marshaller.setWriter( writer );
                marshaller.marshal( block );
            }
            return true;
        }
        catch ( final Exception e )
        {
            CustomBlockController.logger.error(
                MarkerFactory.getMarker( "EXCEPTION_STACKTRACE" ),
                e.getMessage(), e );
            return false;
        }
    }

    // checks if a saved block and the new block have differences in their
    // settings
    public static boolean customBlockHasChanged( final CustomBlock oldCustomBlock,
        final CustomBlock newCustomBlock )
    {
        // Compares the saved fields one by one and returns at the first difference. The block name
        // and ID are not among them, and the two text comparisons call equals on the old block's
        // values, so those must not be null.
        if ( !oldCustomBlock.getUserText().equals(
            newCustomBlock.getUserText() ) )
        {
            return true;
        }
        if ( !oldCustomBlock.getLongUserText().equals(
            newCustomBlock.getLongUserText() ) )
        {
            return true;
        }
        if ( oldCustomBlock.isDiagnosticsActivated() != newCustomBlock
            .isDiagnosticsActivated() )
        {
            return true;
        }
        if ( oldCustomBlock.isPVISActivated() != newCustomBlock
            .isPVISActivated() )
        {
            return true;
        }
        if ( oldCustomBlock.getSwitchType() != newCustomBlock.getSwitchType() )
        {
            return true;
        }
        if ( oldCustomBlock.getHasStartUpTest() != newCustomBlock
            .getHasStartUpTest() )
        {
            return true;
        }
        if ( oldCustomBlock.getHasStatus() != newCustomBlock.getHasStatus() )
        {
            return true;
        }
        if ( oldCustomBlock.getInputShortDetection() != newCustomBlock
            .getInputShortDetection() )
        {
            return true;
        }
        if ( oldCustomBlock.getResetShortDetection() != newCustomBlock
            .getResetShortDetection() )
        {
            return true;
        }
        if ( oldCustomBlock.getResetType() != newCustomBlock.getResetType() )
        {
            return true;
        }
        if ( oldCustomBlock.withSimultaneity() != newCustomBlock
            .withSimultaneity() )
        {
            return true;
        }
        return false;
    }

    // Import existing block file
    public static boolean importBlock( final String file )
    {
        // A missing source file returns false without logging.
        if ( new File( file ).exists() )
        {
            try
            {
                final CustomBlock importBlock;
                // The source is parsed into a CustomBlock and saved under its stored block name,
                // not under the source file name, so importing "a.pcb" that contains a block named
                // "b" creates "b.pcb".
                try ( FileReader reader = new FileReader( file ) )
                {
                    importBlock = (CustomBlock)PilzDocumentBuilderFactory
                        .unmarshallObject( CustomBlock.class, reader );
                }
                // save may ask the user to confirm an overwrite; its false result, including for
                // an unchanged block, is passed straight through.
                if ( CustomBlockController.save( importBlock ) )
                {
                    return true;
                }
                else
                {
                    return false;
                }
            }
            catch ( final Exception e )
            {
                // Exceptions are logged twice, once with the stack trace as a warning and once as
                // a string under a separate marker.
                CustomBlockController.logger.warn(
                    MarkerFactory.getMarker( "EXCEPTION_STACKTRACE" ),
                    e.getMessage(), e );
                CustomBlockController.logger.error(
                    MarkerFactory.getMarker( "PILZ_FATAL" ),
                    ByteStreamUtils.stackTraceToString( e ) );
            }
        }
        return false;
    }

    // export a CustomBlock as a file
    public static boolean exportBlock( final String blockName,
        final String directory )
    {
        final String targetFile = directory + File.separatorChar + blockName
            + ".pcb";
        // The export path is checked against the chosen directory, while openBlock separately
        // checks the source path against the block directory.
        if ( !CustomBlockController.isInDirectory( directory, targetFile ) )
        {
            CustomBlockController.logger.error( "Invalid block name: {}",
                blockName );
            return false;
        }
        // The block is re-marshalled from the parsed object rather than copied byte for byte, so
        // the exported file is in the current marshaller's format.
        final CustomBlock exportBlock = CustomBlockController
            .openBlock( blockName );
        if ( exportBlock == null )
        {
            return false;
        }
        if ( new File( targetFile ).exists() )
        {
            // As in save, a dialog result of 128 cancels; here the question is asked whether or
            // not the content differs.
            if ( AppController.getInstance().openWarningDialog(
                MPNOZResourceManager.instance().getResourceString(
                    "CUSTOM_BLOCK_EXPORT_FILE_EXISTS" ),
                128 ) == 128 )
            {
                return false;
            }
        }
        try
        {
            try ( FileWriter writer = new FileWriter( targetFile ) )
            {
                final Marshaller marshaller = PilzDocumentBuilderFactory
                    .getXMLContext().createMarshaller();
                marshaller.setWriter( writer );
                marshaller.marshal( exportBlock );
            }
            return true;
        }
        catch ( final Exception e )
        {
            CustomBlockController.logger.warn(
                MarkerFactory.getMarker( "EXCEPTION_STACKTRACE" ),
                e.getMessage(), e );
            CustomBlockController.logger.error(
                MarkerFactory.getMarker( "FATAL" ),
                ByteStreamUtils.stackTraceToString( e ) );
            return false;
        }
    }

    public static boolean deleteBlock( final String blockName )
    {
        // This overload always asks for confirmation before deleting.
        return CustomBlockController.deleteBlock( blockName, true );
    }

    // Delete existing block file
    public static boolean deleteBlock( final String blockName,
        final boolean askQuestion )
    {
        // The path is built the same way as in openBlock, so the same names resolve to the same
        // files.
        final File fileToDelete = new File( CUSTOM_BLOCK_DIRECTORY
            + File.separator + blockName + ".pcb" );
        if ( !CustomBlockController.isInDirectory( CUSTOM_BLOCK_DIRECTORY,
            fileToDelete.getPath() ) )
        {
            return false;
        }
        if ( fileToDelete.exists() )
        {
            if ( askQuestion )
            {
                final int deleteResult = AppController.getInstance()
                    .openWarningDialog( MPNOZResourceManager.instance()
                        .getResourceString( "CUSTOM_BLOCK_DELETE_CHECK" ),
                        128 );
                // Only a dialog result of 64 confirms; every other result cancels and returns
                // false.
                if ( deleteResult != 64 )
                {
                    return false;
                }
            }
            return fileToDelete.delete();
        }
        // A block whose file does not exist counts as deleted and returns true.
        return true;
    }

    // Returns a list of existing block files
    public static String[] getBlockList()
    {
        final File customBlockDirectory = new File( CUSTOM_BLOCK_DIRECTORY );
        // A missing directory, or a plain file standing in its place, gives an empty array rather
        // than null.
        if ( !customBlockDirectory.exists()
            || !customBlockDirectory.isDirectory() )
        {
            return new String[0];
        }
        final String[] fileList = customBlockDirectory.list();
        final ArrayList<String> blockList = new ArrayList<String>();
        for ( final String fileName : fileList )
        {
            // Names of four characters or fewer are skipped, so a file called just ".pcb" is
            // ignored; "a.pcb" gives "a" and "B.PCB" gives "B" because the extension test ignores
            // case.
            if ( fileName.length() > 4 )
            {
                final int nameLength = fileName.length() - 4;
                if ( fileName.substring( nameLength ).equalsIgnoreCase(
                    ".pcb" ) )
                {
                    blockList.add( fileName.substring( 0, nameLength ) );
                }
            }
        }
        final String[] resultArray = new String[blockList.size()];
        for ( int i = 0; i < resultArray.length; i++ )
        {
            resultArray[i] = blockList.get( i );
        }
        return resultArray;
    }

    // Checks that a file path resolves to a location inside the given directory
    private static boolean isInDirectory( final String directory,
        final String path )
    {
        try
        {
            // Canonical paths resolve "..", "." and symbolic links, so a name that climbs out of
            // the directory ends up with a path outside base.
            final String base = new File( directory ).getCanonicalPath();
            final String target = new File( path ).getCanonicalPath();
            // A separator is appended before the prefix test so that a sibling folder such as
            // "customblocks2" does not count as inside "customblocks". The base itself fails the
            // test, so only entries beneath it pass.
            return target.startsWith( base.endsWith( File.separator ) ? base
                : base + File.separator );
        }
        catch ( final IOException e )
        {
            // A path that cannot be resolved is treated as outside the directory, so callers
            // reject it.
            return false;
        }
    }

    public String getMainImageName()
    {
        return "images/newPalette_UserDefinedBlock_32.gif";
    }

    public String getDecoratorString()
    {
        // The ID is rendered in decimal, so a block with ID 7 gives "7".
        return "" + this._block.getBlockID();
    }

    public void setWithSimultaneity( final boolean withSimultaneity )
    {
        this._block.setWithSimultaneity( withSimultaneity );
    }

    public boolean withSimultaneity()
    {
        return this._block.withSimultaneity();
    }

    public int getNumberOfDiagnosticsNeeded()
    {
        return CustomBlockController.NUMBER_OF_DIAGNOSTICS_NEEDED;
    }

    public boolean isPvisActivated()
    {
        return this._pvisActivated;
    }

    /**
     * Sets both the controller field and the block together: isPvisActivated reads the field,
     * while save and customBlockHasChanged read the block's own flag.
     */
    public void setPvisActivated( final boolean pvisActivated )
    {
        this._pvisActivated = pvisActivated;
        this._block.setPVISActivated( this._pvisActivated );
    }

}
