package com.dravera.ie.pmimicro.download.tasks;

import com.dravera.ie.common.progress.IProgressManager;
import com.dravera.ie.common.progress.IProgressTask;
import com.dravera.ie.pmimicro.middletier.DownloadToolsException;

import java.io.File;

/**
 * <b>For Diagnostics.</b>A task to delete the files in the local filter directory.
 * 
 */
public class DeleteFilteredFilesTask implements IProgressTask
{
    IProgressManager _manager;
    
    private String _filteredDir;
    
    private boolean _cancelled = false;
  
    public DeleteFilteredFilesTask( String filteredDirPath) 
    {
    	_filteredDir   = filteredDirPath;
    }
    
    public int getNumberOfIncrements()
    {
        return 2;
    }
    
    public void cancel()
    {
        _cancelled = true;
    }
    
    public void setProgressManager(IProgressManager manager)
    {
        this._manager = manager;
    }
    
    public void start() throws DownloadToolsException
    {   
        
		// A path that does not exist or names a plain file leaves everything untouched.
		File filterDir = new File(_filteredDir);
		
		//deleting the files of the filtered directory
		deleteFiles(filterDir);
		
		// Completion is reported even if individual deletions failed, since File.delete results
		// are ignored.
		_manager.finishedTask();
    }

	/**
	 *
	 * Recursively deletes all the files from the given folder.
	 * The folder is deleted after all the files from the folder are deleted.
	 * 
	 * @param diagDir the directory to delete
	 */
	private void deleteFiles(File diagDir) 
	{
		// Only directories are handled, which also stops the recursion at files.
		if (diagDir.isDirectory()) 
		{
		    File[] files = diagDir.listFiles();
		    if (files == null) return;
		    for (int i = 0; i < files.length; i++) 
		    {
		        if (files[i].isDirectory()) 
		        {
		        	// Subdirectories are emptied first because File.delete cannot remove a
		        	// non-empty directory.
		        	deleteFiles(files[i]);
		        } 
		        else 
		        {
		        	files[i].delete();
		        }
		    }
		    // The folder itself goes last, once its contents are gone.
		    diagDir.delete();
		}
	}
}
