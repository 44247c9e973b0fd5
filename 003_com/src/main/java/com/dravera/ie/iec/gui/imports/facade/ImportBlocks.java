/*
 * Imports several block files at once into the open project. importBlocks repeats the file
 * selection until it lies outside the opened project's own block folder, may defer to a
 * language-selection dialog, and then calls doImportBlocks. That method sorts the files into
 * missing, system, open and importable lists held in fields. The first three lists are reported in
 * the output view; the importable list is walked by importBlocks(List), which asks the user what
 * to do with each name that already exists. The _importFinished flag, set by importCancelled or by
 * some dialog answers, stops that walk between files.
 */
package com.dravera.ie.iec.gui.imports.facade;

import com.dravera.ie.common.logger.PilzLog4j;
import com.dravera.ie.iec.gui.common.BlockAdapterCash;
import com.dravera.ie.iec.gui.common.preferences.WinProPreferences;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.imports.ImportManager;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.iec.gui.projectlanguage.ImportedProjectLanguageSelectionDialog;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;

import java.awt.Component;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JOptionPane;

/** 
 * Import Blocks allows for the importing of more than one block into a project.
 *           
 */
public class ImportBlocks extends AbstractImport implements IImportBlocks
{
    /**
     * Reset at the start of importBlocks() and checked before each file; once true it stays true
     * until the next importBlocks() call.
     */
    private boolean _importFinished = false;
    /**
     * These lists are created once in the constructor and cleared at the start of each
     * doImportBlocks. The first three hold path strings and the last holds File objects.
     */
    private List _nonExistantFiles = null;
    private List _blocksToImport = null;
    private List _systemBlocks = null;
    private List _openBlocks = null;
    private boolean nonProjectBlocks = false;

    /**
     * The instance of this Singleton class.
     **/
    private static ImportBlocks _soleInstance = null;

    /**
     * Getter for Singleton instance.
     * @return the instance of this class.
     **/
    public static IImportBlocks getInstance()
    {
        // Created on the first call and reused on every later call.
        if(_soleInstance == null)
        {
            _soleInstance = new ImportBlocks();
        }
        return _soleInstance;
    }

    /**
     * Private constructor.
     **/
    private ImportBlocks()
    {
        _nonExistantFiles = new ArrayList();
        _blocksToImport = new ArrayList();
        _systemBlocks = new ArrayList();
        _openBlocks = new ArrayList();
    }
    
    private List getNonExistantFileList()
    {
        return _nonExistantFiles;
    }
    
    private List getBlockToImportList()
    {
        return _blocksToImport;
    }
    
    private List getSystemBlocksList()
    {
        return _systemBlocks;
    }
    
    private List getOpenBlocksList()
    {
        return _openBlocks;
    }

    /**
     * Sets the fileList of blocks to import.
     * @param files List of block files to import.
     */
    public void setFileList(List files)
    {
        // The argument is copied into a new ArrayList, so removals that importBlocks(List) later
        // makes from its own list do not change the list passed here.
        ArrayList list = new ArrayList(files);
        ImportManager.getInstance().setBlocks(list);
    }

    /**
     * Set _importFinished flag to true.
     */
    public synchronized void importCancelled()
    {
        // Synchronized together with isImportCancelled, so the import loop reads the value written
        // by this call.
        _importFinished = true;
    }

    protected synchronized boolean isImportCancelled()
    {
        return _importFinished;
    }
    /**
     * Called by menu item, import blocks.
     */
    public void importBlocks() 
    {        
        // Cleared so that a cancel from an earlier run does not stop this one.
        _importFinished = false;
        checkForChangedProject();
        // When this reports the configurator as open, nothing is imported.
        if(showErrorIfPssConfiguratorOpen())
        {
            return;
        }
        String additionalError = null;
        File[] files = null;
        boolean validSelection = false;
        // The chooser is reopened after each refused selection; only a null result from it leaves
        // the loop, and then nothing is imported.
        do
        {
            File file = null;
            if(isFSMode())
            {
                fetchPresentation().initialiseFileChooser((short) 5);
            }
            else
            {
                fetchPresentation().initialiseFileChooser((short) 6);
            }
            Object object = fetchPresentation().getSelectedFile();
            if(object == null)
            {
                fetchPresentation().hideHourGlass();
                return;
            }
            files = (File[])object;
            // Only the first selected file is tested, so its location decides for the whole
            // selection. The wording of the error depends on whether one file or several were
            // picked.
            validSelection = isSelectionValid(files[0]);
            if(!validSelection)
            {
                if(files.length == 1)
                {
                    Pilz_JOptionPane.showMessageDialog((Component)PGMainFrame.instance(),
                                   ResUtils.getResString("IMPORT_CANNOT_IMPORT_BLOCK_OF_OPENED_PROJECT"),
                                   Application.instance().getDialogTitle(),
                                   JOptionPane.ERROR_MESSAGE);
                }
                else
                {
                    Pilz_JOptionPane.showMessageDialog((Component)PGMainFrame.instance(),
                            ResUtils.getResString("IMPORT_CANNOT_IMPORT_BLOCKS_OF_OPENED_PROJECT"),
                            Application.instance().getDialogTitle(),
                            JOptionPane.ERROR_MESSAGE);
                }
            }
            
        }while(!validSelection);
    	//Check language of incoming blocks
    	if(!checkIncomingLanguageForBlocksImport(5,files)){  
    	    // When the language dialog opens, doImportBlocks is not called here and the dialog
    	    // receives the files with selection code 5.
    	    doImportBlocks(files);
    	}         
    }

    public void doImportBlocks(File[] files){
        
        // The folder of the first file is stored under "IMPORT_ST_FS_BLOCKS" and saved before any
        // file is checked.
        WinProPreferences.getInstance().setPreferencesValue(
                "IMPORT_ST_FS_BLOCKS",files[0].getParent());
        WinProPreferences.getInstance().savePreferences();
        
        // These locals shadow the fields but refer to the same lists, which are emptied so results
        // from an earlier run are not reported again.
        List _nonExistantFiles = getNonExistantFileList();
        List _blocksToImport = getBlockToImportList();
        List _systemBlocks = getSystemBlocksList();
        List _openBlocks = getOpenBlocksList();
        
        _nonExistantFiles.clear();
        _blocksToImport.clear();
        _systemBlocks.clear();
        _openBlocks.clear();
        
        // Each file goes into the first list whose test it meets, in this order: missing, system
        // block, block open in an editor, otherwise importable. A file picked twice is added only
        // once.
        for(int i=0 ;  i<files.length ; i++ ){
            
            File file = files[i];
            if(!file.exists()) 
            {
                _nonExistantFiles.add(file.toString());
            }
            else if(isASystemBlock(file))
            {
               if(!_systemBlocks.contains(file.toString()))
               {
                   _systemBlocks.add(file.toString());
               }
            }
            else if(isBlockOpen(file.getName()))
            {
               if(!_openBlocks.contains(file.toString()))
               {
                   _openBlocks.add(file.toString());
               }
            }
            else
            {
                if(!_blocksToImport.contains(file))
                {
                    _blocksToImport.add(file);
                }
               }
            }
            importBlocksAndDisplayErrorsIfAny();
    }
    
    /**
     * Refuses a path that contains, ignoring case, the opened project's directory followed by
     * "\FS" in FS mode or "\ST" otherwise. For example, with project directory "C:\P" in FS mode,
     * "c:\p\fs\fb1.fs" contains "c:\p\fs" and is refused.
     */
    private boolean isSelectionValid(File selectedFile)
    {
        String projectPath = Application.instance().getOpenedProject().getDirectoryPath();
        String libPath = projectPath + (isFSMode()?"\\FS":"\\ST");
        if(selectedFile.getAbsolutePath().toLowerCase().indexOf(libPath.toLowerCase()) > -1 )
        {
            return false;
        }
        return true;
    }

    /**
     * Writes one error line per missing, system or open file, path first, to the output view. It
     * then imports the remaining list, or shows a single information message when that list is
     * empty.
     */
    private void importBlocksAndDisplayErrorsIfAny()
    {
        List _nonExistantFiles = getNonExistantFileList();
        List _blocksToImport = getBlockToImportList();
        List _systemBlocks = getSystemBlocksList();
        List _openBlocks = getOpenBlocksList();
        if(_nonExistantFiles.size() > 0)
        {
            for(int i=0 ; i<_nonExistantFiles.size() ; i++)
            {
                String file = (String) _nonExistantFiles.get(i);
                String infoMessage = file + " " + ResUtils.getResString("IMPORT_NON_EXISTANT_FILES_MSG");
                fetchPresentation().showErrorMessageInOutputView(infoMessage);
            }
        }
        if(_systemBlocks.size() > 0)
        {
            for(int j=0 ; j<_systemBlocks.size() ; j++)
            {
                String file = (String) _systemBlocks.get(j);
                String infoMessage = file + " " + ResUtils.getResString("IMPORT_SYSTEM_BLOCKS_MSG");
                fetchPresentation().showErrorMessageInOutputView(infoMessage);
            }
        }
        if(_openBlocks.size() > 0)
        {
            for(int j=0 ; j<_openBlocks.size() ; j++)
            {
                String file = (String) _openBlocks.get(j);
                String infoMessage = file + " " + ResUtils.getResString("IMPORT_OPEN_BLOCKS_MSG");
                fetchPresentation().showErrorMessageInOutputView(infoMessage);
            }
        }
        if(_blocksToImport.size() > 0)
        {
            importBlocks(_blocksToImport);
        }
        else
        {
            String infoMessage = ResUtils.getResString("IMPORT_IMPORTED_NO_BLOCKS");
            fetchPresentation().showInformationMessageInOutputView(infoMessage);
        }
    }

    /**
     * remove the extension from a filename.
     * @param name filename to be stripped.
     * @return filename without extension.
     */
    private synchronized String removeFileExtension(String name)
    {
       // Cuts at the first dot: "FB1.st.bak" gives "FB1", and a name without a dot is returned
       // unchanged.
       int index = name.indexOf('.');
       String image = new String();
       if(index != -1)
       {
           image = name.substring(0,index);
           return image;
       }
       else
       {
           return name;
       }                   
    }
    
    /**
     * Imports the files one by one and removes each one from fileList once handled, so the list
     * always holds just the files still pending. The overwrite-all and skip buttons of the
     * duplicate dialog are enabled only when more than one file is pending. For a name that
     * already exists, the first element returned by the duplicate dialog picks the action.
     */
    private void importBlocks(List fileList)
    {
    	PilzLog4j.getLogger(getClass().getName()).debug(">>> ImportBlocks.importBlocks");
    	
        this.setFileList( fileList );
    	PilzLog4j.getLogger(getClass().getName()).debug("ImportBlocks.importBlocks enabling OverwriteAllButton");
    	fetchDuplicateBlockDialog().enableOverwriteAllButton( fileList.size() > 1 );
    	PilzLog4j.getLogger(getClass().getName()).debug("ImportBlocks.importBlocks enabling SkipButton");
    	fetchDuplicateBlockDialog().enableSkipButton( fileList.size() > 1 );
        Iterator iterator = fileList.iterator();
        while(iterator.hasNext() && !isImportCancelled())
        {
        	Thread.yield();
            File file = (File)iterator.next();
            String blockName = file.getName();
            // The full file name, extension included, is passed to the duplicate lookup.
            boolean duplicate = checkForDuplicateBlocks(blockName);
            if(duplicate == false)
            {
                short id = doActualImport(file);
               
                // Ids -1 and 1 are not added to the tree, but the file is removed from the list
                // either way.
                if(id != -1 && id != 1)
                {
                    addBlocktoTree(id,file);
                }
                iterator.remove();
            }
            else
            {
                PilzLog4j.getLogger(getClass().getName()).debug("ImportBlocks.importBlocks calling showDuplicateBlockDialog(" + blockName + ")");
                // The block name, the file name without its extension, is passed to the dialog.
                Object[] parms = showDuplicateBlockDialog(removeFileExtension(blockName));
                int selectedOption = (Integer) parms[0];
                String newBlockName = null ;
                // Option 1 imports the file under the name returned in parms[1]; the following if
                // is separate, but option 1 matches none of its branches.
                if(selectedOption == 1)
                {
                    newBlockName = (String) parms[1];
                    renameAndImport(file,newBlockName);
                    iterator.remove();
                }
                if(selectedOption == 2)
                {
                    // Option 2 looks up the existing block's id by the upper-cased name before
                    // importing. If the import then returns that same id or 0, listeners are told
                    // the old block is deleted and the tree entry for that id is refreshed.
                    blockName = removeFileExtension(blockName);
                    blockName = blockName.toUpperCase();
                    short existingBlockId = getBlockIDGivenName(blockName);
                    short id = doActualImport(file);
                    
                    if(id != -1 && id != 1 &&(id == existingBlockId || id == 0))
                    {
                        fetchPresentation().notifyListenersOfBlockDelete(existingBlockId);
                        addBlocktoTree(existingBlockId,file);
                    }
                    iterator.remove();
                }
                else if(selectedOption == 3)
                {
                    // Option 3 imports every file still in the list, the current one included,
                    // since it has not been removed yet. Setting the flag makes the loop condition
                    // fail before the outer iterator is used again.
                    importRemainingBlocks(fileList);
                    //all remaining blocks have been imported, so the loop ends here.
                    _importFinished = true;
                }
                else if(selectedOption == 4) //When Skip is pressed
                {
                    iterator.remove();
                    //inform the progress dialogue that we have skipped a block.
                    fetchImportProgressDialog().blockNotImported(blockName);
                }
                
                else if(selectedOption == 5) //When Abort is pressed
                {
                	// Option 5 ends the loop and leaves this file and all later ones unimported.
                	_importFinished = true;
                	String infoMessage = ResUtils.getResString("CSV_FILE_IMPORT_FAIL");
                    fetchPresentation().showInformationMessageInOutputView(infoMessage);
                }            
            }
        }
    	PilzLog4j.getLogger(getClass().getName()).debug("ImportBlocks.importBlocks fetching ImportProgress Dialog and disposing");
        // The progress dialog is disposed however the loop ended: finished, aborted, or cancelled.
        fetchImportProgressDialog().dispose();
    	PilzLog4j.getLogger(getClass().getName()).debug("<<< ImportBlocks.importBlocks");
    }
    
    /**
     * Imports each pending file without a duplicate check and stops early only on cancellation.
     * For each id other than -1 and 1, listeners are told of a delete of that id before it is
     * added to the tree. The list itself is not changed here.
     */
    private void importRemainingBlocks(List fileList)
    {
        Iterator iterator = fileList.iterator();
        while(iterator.hasNext() && !isImportCancelled())
        {
            File file = (File)iterator.next();
            short id = doActualImport(file);
            if(id != -1 && id != 1)
            {
                fetchPresentation().notifyListenersOfBlockDelete(id);
                addBlocktoTree(id,file);
            }
        }
    }
    
    private void renameAndImport(File file, String newBlockName)
    {
    	// if the renamed and the newBlockName is not null or empty, then proceed
    	if(newBlockName != null && newBlockName.trim().length() > 0)
    	{
            // The progress dialog is advanced before the import call, so it counts the block even
            // when the import returns -1.
            fetchImportProgressDialog().importingNextBlock(newBlockName);
            fetchImportProgressDialog().blockImported();
            short id = Application.instance().getProject().ImportBlockFromFile(file.toString(), newBlockName);
            if(id != -1 && id != 1)
            {
            	// update the browser tree with the imported block
            	updateBrowserTree(id);
            }
    	}
    }

    /**
     * Advances the progress dialog with the file name and returns the project's import id
     * unchanged, leaving its meaning to the caller.
     */
    private short doActualImport(File file)
    {
        String name = file.getName();
        fetchImportProgressDialog().importingNextBlock(name);
        fetchImportProgressDialog().blockImported();
        return Application.instance().getProject().ImportBlockFromFile(file.toString());
    }
    
    private void addBlocktoTree(short id,File file)
    {
        // Only -1 is filtered here; callers also skip 1 before calling.
        if(id != -1)
        {            
            updateBrowserTree(id);
            String infoMessage = ResUtils.getResString("IMPORT_BLOCK_IMPORTED") + 
                                  " " + file;
            fetchPresentation().showInformationMessageInOutputView(infoMessage);
        }
    }
    
    private boolean checkForDuplicateBlocks(String blockName)
    {
        // Index 0 in FS mode and 1 otherwise selects which set of names BlockAdapterCash searches.
        int index = isFSMode()?0:1;
        BlockAdapterCash bac = BlockAdapterCash.get();
        return bac.doesBlockNameExist(blockName, index);
    }
    
    /**
     * Decides from the first file alone whether a language-selection dialog takes over, and
     * returns true when it opened one. A ".BIN" file in any case, or a file whose folder is not
     * named FS or ST, counts as coming from outside a project folder.
     */
    public boolean checkIncomingLanguageForBlocksImport(int selection, File[] files){
    	
    	boolean isIncomingBlocksFromOtherPath = false;
    	
    	// Two levels up from the first file: for "C:\P\ST\FB1.st" this is "C:\P", the folder whose
    	// language set is read.
    	File incomingProjectSyaxFile = files[0].getParentFile().getParentFile();
    	if(files[0] != null){
    		if( files[0].getPath().toUpperCase().endsWith(".BIN")) {
    			isIncomingBlocksFromOtherPath = true;
    		}else if(!files[0].getParentFile().getName().equalsIgnoreCase("FS") 
        			&& !files[0].getParentFile().getName().equalsIgnoreCase("ST") )
        	{
        		String path = files[0].getPath();
            	String string = path.substring(0,path.lastIndexOf("."));
            	File file = new File(string);
            	// If the path with its last extension removed names an existing file, e.g.
            	// "C:\x\FB1" beside "C:\x\FB1.st", no dialog is opened and false is returned at
            	// once.
            	if(file.exists()){
            		nonProjectBlocks = true;
            		return false;
            	}
            	isIncomingBlocksFromOtherPath = true;
    		}
    	}
    	
    	if(!isIncomingBlocksFromOtherPath)
    	{
        	String incomingPath  = incomingProjectSyaxFile.getPath();
        	String[] incomingProjectLanguageSet = Application.instance().getProject().GetLanguageSet(incomingPath);
        	String[] currentProjectLanguageSet = Application.instance().getProject().GetLanguageSet(
        			Application.instance().getProject().GetPath()	);
        			
        	// From a project folder, the dialog opens only when the current project has several
        	// languages and the incoming folder yields no language set.
        	if(currentProjectLanguageSet != null && currentProjectLanguageSet.length > 1 
                   	&& incomingProjectLanguageSet == null)
            {
        		new ImportedProjectLanguageSelectionDialog((PGMainFrame) PGMainFrame.instance(), this, files, selection).init();
            	return true;
        	}
    	}else{
    		
    		String[] currentProjectLanguageSet = Application.instance().getProject().GetLanguageSet(
        			Application.instance().getProject().GetPath()	);
    		        			
        	// From outside a project folder there is no incoming set to compare, so several
        	// languages in the current project are enough to open the dialog.
        	if(currentProjectLanguageSet != null && currentProjectLanguageSet.length > 1)
            {
                    new ImportedProjectLanguageSelectionDialog((PGMainFrame) PGMainFrame.instance(), this, files, selection).init();
                    return true;
        	}
	}    		
    	
    	return false;
    }
}
