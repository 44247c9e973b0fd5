/*
 * Imports one block file chosen by the user into the open project, through a single shared
 * instance. The two menu entry points open a file chooser. When the project languages differ, they
 * hand the file to a language-selection dialog; otherwise they call importSelectedBlock directly.
 * That method runs a fixed series of checks, and any of them can stop the import by throwing the
 * private InvalidBlockException. Only after all checks pass does it ask the project to load the
 * file and refresh the browser tree. A thrown exception's message, if any, is shown in an error
 * dialog, so a check that throws without a message ends the import silently.
 */
package com.dravera.ie.iec.gui.imports.facade;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.common.BlockPropertiesAdapter;
import com.dravera.ie.iec.gui.editor.PGFrame;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockFrame;
import com.dravera.ie.iec.gui.editor.datablock.PGDataBlockFrame;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.IBlockID;
import com.dravera.ie.iec.gui.middletiermodel.IBlockProperties;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.iec.gui.projectlanguage.ImportedProjectLanguageSelectionDialog;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;
import com.dravera.ie.swing.util.WaitCursor;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/** 
 * Import Block allows for the importing of a single block into a project.
 *           
 */
public class ImportBlock extends AbstractImport implements IlmportBlock
{
    /**
     * The instance of this Singleton class.
     **/
    private static ImportBlock _soleInstance = null;

    /**
     * Private constructor.
     **/
    private ImportBlock()
    {
    }
    /**
     * Getter for Singleton instance.
     * @return the instance of this class.
     **/
    public static ImportBlock getInstance()
    {
        // The instance is created on the first call and the same object is returned on every later
        // call.
        if(_soleInstance == null)
        {
            _soleInstance = new ImportBlock();
        }
        return _soleInstance;
    }

    /**
     * Called by menu item, import psswinpro block.
     */
    public void importPSSWINPROBlock() 
    {
        checkForChangedProject();
        if(isFSMode())
        {
            fetchPresentation().initialiseFileChooser((short) 7);
        }
        else
        {
            fetchPresentation().initialiseFileChooser((short) 8);
        }
        // A null selection means no file was picked, so only the hourglass is cleared and nothing
        // is imported.
        Object object = fetchPresentation().getSelectedFile();
        if(object != null)
        {
            // When the language check opens its dialog it returns true and the import is not
            // started here; the dialog receives this instance, the file and the selection code 4.
            if(!checkIncomingLanguageForBlockImport(4,(File)object)){
            	importSelectedBlock((File)object);
            }            
        }
        else
        {
            fetchPresentation().hideHourGlass();
        }
    }

    /**
     * Called by menu item, import psspgdata block.
     */
    public void importPSSPGBlock() 
    {
        checkForChangedProject();
        // Same flow as importPSSWINPROBlock, but with one chooser setting regardless of mode and
        // selection code 3 for the language dialog.
        fetchPresentation().initialiseFileChooser((short) 9);
        Object object = fetchPresentation().getSelectedFile();
        if(object != null)
        {
        	 if(!checkIncomingLanguageForBlockImport(3,(File)object)){                 
                 importSelectedBlock((File)object);
             }
        }
        else
        {
            fetchPresentation().hideHourGlass();
        }
    }
    
    public void importSelectedBlock(File file)
    {        
        // A file rejected by isFileValid is ignored without any message.
        if(isFileValid(file.getName()))
        {
           try {
                   // The wait cursor runs during the checks and the import, so it is stopped on
                   // both the success path and the catch path.
                   WaitCursor.get().startTimer(PGMainFrame.instance());
                   // The checks run in this order and each throws InvalidBlockException to stop.
                   // The duplicate check runs last because it may delete an existing block after
                   // the user confirms; placed earlier, a later failing check would leave that
                   // block deleted and nothing imported.
                   isChosenProjectValid(file);
                   checkForBlockOpen(file.getName());
                   isChosenBlockASystemBlock(file);
                   checkForDuplicateBlocks(file.getName());
                   String filename = file.getPath();
                   short id = Application.instance().getProject().ImportBlockFromFile(filename);
                   // Only -1 is treated as failure; any other id is added to the browser tree.
                   if(id != -1)
                   {
                       updateBrowserTree(id);
                   }
                   ILogger.Singleton.getInstance().logp(1, "ImportBlock", "importSelectedBlock()", 
                           "Import of block return from the middletier with the result: " + id);
                   Application.instance().getLogger(ImportBlock.class.getName()).debug("Import of block return from the middletier with the result: " + id);
                   WaitCursor.get().stopTimer();
               } 
               catch (InvalidBlockException ibe) 
               {
                   WaitCursor.get().stopTimer();
                   // An exception built without text has a null message, which showMessageDialog
                   // skips, so declining the duplicate prompt ends the import without an error
                   // dialog.
                   showMessageDialog(ibe.getMessage());
                   ILogger.Singleton.getInstance().logp(1, "ImportBlock", "importSelectedBlock()", 
                           "Import of block failed: " + Arrays.toString(ibe.getStackTrace()));
                   Application.instance().getLogger(ImportBlock.class.getName()).debug("Import of block failed: " + Arrays.toString(ibe.getStackTrace()));
               }
        } 
    }
    
    /**
     * Cuts the file name at its last dot, so "FB1.bak.st" gives "FB1.bak". It compares the result,
     * ignoring case, with the trimmed name of every project block. On a match the wait cursor is
     * paused while the user is asked. Yes deletes the existing block by name and restarts the
     * cursor; No throws a message-less InvalidBlockException. The name must contain a dot.
     */
    public void checkForDuplicateBlocks(String name)throws InvalidBlockException
    {
        Vector blocks = Application.instance().getProject().GetBlockListIds().getBlockIds();
        Enumeration elements = blocks.elements();
        String nameToBeImported = name.substring(0,name.lastIndexOf("."));
        while (elements.hasMoreElements())
           {
            IBlockID entry = (IBlockID) elements.nextElement();
            short blockID = entry.get_usBlockId();
            IBlockProperties blockProperties = 
                Application.instance().getProject().GetBlockProperties(blockID);
            // Blocks without properties are skipped rather than compared.
            if(blockProperties != null)
            {
                String blockName = blockProperties.get_strBlockName().trim();
                if(blockName.equalsIgnoreCase(nameToBeImported))
                {
                		WaitCursor.get().stopTimer();
                		int choice = Pilz_JOptionPane.showConfirmDialog((JFrame) PGMainFrame.instance(),
                                " " + PilzResourceManager.instance().getResourceString("DUPLICATE_IMPORT_BLOCK_NAME"),
                                Application.instance().getDialogTitle(), JOptionPane.YES_NO_OPTION);
                		if(choice == JOptionPane.YES_OPTION)
                		{
                			WaitCursor.get().startTimer(PGMainFrame.instance());
                		    deleteBlock(blockName);
                		}
                		else
                		{
                			throw new InvalidBlockException();
                		}
                }
            }
           }
    }

    /**
     * Refuses a file that lies inside the current project's folder. The selected path loses its
     * last two components and _currentProject loses its last one. For example, "C:\P\ST\FB1.st"
     * becomes "C:\P", and a _currentProject of "C:\P\P.prj" also becomes "C:\P", so the import is
     * refused.
     */
    private void isChosenProjectValid(File file) throws InvalidBlockException
    {
        String fileSelected = file.getPath();
        // Each cut is made only when a separator remains, so a shallow path is compared as far as
        // it goes.
        if(fileSelected.lastIndexOf(File.separatorChar) != -1)
        {
            fileSelected = fileSelected.substring(0,fileSelected.lastIndexOf(File.separatorChar));
        }
        if(fileSelected.lastIndexOf(File.separatorChar) != -1)
        {
            fileSelected = fileSelected.substring(0,fileSelected.lastIndexOf(File.separatorChar));
        }
        String currentProjectFolder = 
            _currentProject.substring(0,_currentProject.lastIndexOf(File.separatorChar));
        if(fileSelected.equals(currentProjectFolder))
        {
            throw new InvalidBlockException(PilzResourceManager.instance().
                    getResourceString("IMPORT_INVALID_PROJECT_MESSAGE"));
        }
    }
    
    /**
     * Refuses the import when an editor frame is already open on a block of the same name. The
     * name is cut at its last dot. A name starting with "DB" in any case is looked up among data
     * block frames, and any other name among code block frames.
     */
    private void checkForBlockOpen(String inputName)throws InvalidBlockException
    {
        String name = inputName.substring(0,inputName.lastIndexOf('.'));
        boolean dbOpen = true;
        ArrayList list = null;
        if(name.substring(0,2).equalsIgnoreCase("DB"))
        {
            list = PGMainFrame.getDesktop().getOpenFramesOfType(PGDataBlockFrame.class);
        }
        else
        {
            list = PGMainFrame.getDesktop().getOpenFramesOfType(CodeBlockFrame.class);
        }
        ListIterator iterator = list.listIterator();
        while(iterator.hasNext())
        {
            PGFrame pgFrame = (PGFrame) iterator.next();
            short blockID = pgFrame.getBlockID();
            IBlockProperties properties = Application.instance().
            getProject().GetBlockProperties(blockID);
            if(properties != null)
            {
                String blockname = properties.get_strBlockName().trim();
                // Frames are matched by the trimmed block name of their block id, ignoring case;
                // frames whose block has no properties are skipped.
                if(blockname.equalsIgnoreCase(name))
                {
                    throw new InvalidBlockException(PilzResourceManager.instance().
                            getResourceString("SAME_NAME_FRAME_OPEN"));
                }
            }
    }
}

    /**
     * Refuses a name that matches a configuration block. Unlike the other checks, this one cuts
     * the name at its first dot, so "FB1.bak.st" is compared as "FB1".
     */
    private void isChosenBlockASystemBlock(File file) throws InvalidBlockException
    {
        String name = file.getName();
        String nameToBeImported = name.substring(0,name.indexOf('.'));
        Vector blocks = Application.instance().getProject().GetBlockListIds().getBlockIds();
        Enumeration elements = blocks.elements();
        while (elements.hasMoreElements()) 
        {
            IBlockID blockID = (IBlockID) elements.nextElement();
            BlockPropertiesAdapter bpa = new BlockPropertiesAdapter(blockID.get_usBlockId());
            if(bpa.getBlockName().equalsIgnoreCase(nameToBeImported) && bpa.isConfigBlock())
            {
                throw new InvalidBlockException(PilzResourceManager.instance().
                        getResourceString("IMPORT_SYSTEM_BLOCK_ERROR"));
            }
        }
    }
    
    private void showMessageDialog(String message)
    {
        // A null message shows nothing, which is how a message-less InvalidBlockException stays
        // silent.
        if(message != null)
        {
            Pilz_JOptionPane.showMessageDialog((JFrame) PGMainFrame.instance(),
                    " " + message, 
                    Application.instance().getDialogTitle(),
                    JOptionPane.ERROR_MESSAGE);
        }
    }
    /**
     * User may have pressed the cancel button on a presentation; only prints a notice.
     */
    public void importCancelled()
    {
        System.out.println(getClass().getName() + " importCancelled");
    }
    
    /**
     * Carries the user-facing text of a failed check; the no-argument form is used after the user
     * has already declined a prompt.
     */
    private class InvalidBlockException extends Exception
    {
         public InvalidBlockException(String text)
        {
            super(text);
        }
         public InvalidBlockException()
        {
            super();
        }
    }
    
    /**
     * Returns true only when it opened the language dialog. That happens when the current project
     * has more than one language and the folder holding the file yields no language set. In every
     * other case, including a null current set, it returns false and the caller imports directly.
     */
    private boolean checkIncomingLanguageForBlockImport(int selection,File file ){
    	
    	String incomingPath  = file.getParentFile().getPath();
    	String[] incomingProjectLanguageSet = Application.instance().getProject().GetLanguageSet(incomingPath);
    	String[] currentProjectLanguageSet = Application.instance().getProject().GetLanguageSet(
    			Application.instance().getProject().GetPath()	);
    	
    	if(currentProjectLanguageSet != null && currentProjectLanguageSet.length > 1 
    			&& incomingProjectLanguageSet == null)
    	{
        	new ImportedProjectLanguageSelectionDialog((PGMainFrame) PGMainFrame.instance(), this,file, selection).init();
        	return true;
    	}
    	
    	return false;
    }
    
    
}
