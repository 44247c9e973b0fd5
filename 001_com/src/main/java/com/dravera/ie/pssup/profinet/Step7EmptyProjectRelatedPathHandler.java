package com.dravera.ie.pssup.profinet;

import com.dravera.ie.common.resources.PCFResourceManager;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.pssup.profinet.tpf.TemporaryParametersFile;
import com.dravera.ie.pssup.profinet.utils.ProfiNETUtils;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.xml.sax.SAXException;

/**
 * Step 7 handler: asks for the Global directory, creates the vendor and tool directories beneath
 * it, backs up .up files there, and stores the result in the temporary parameters file.
 */
public class Step7EmptyProjectRelatedPathHandler extends EmptyProjectRelatedPathHandler {

	private static final Logger logger =
    Logger.getLogger(Step7EmptyProjectRelatedPathHandler.class);
	
	private TemporaryParametersFile tpfFile = null;
	

	public Step7EmptyProjectRelatedPathHandler(TemporaryParametersFile tpfFile, File profiNETLockFile)
	{
		super(profiNETLockFile);

        this.tpfFile = tpfFile;
	}


	/**
	 * UserCancelledException from either dialog passes to the caller; every other exception is
	 * logged and ends the method without updating tpfFile. In each case the finally block deletes
	 * the lock file.
	 */
	public void process() throws UserCancelledException
	{
	    logger.trace(">>> Processing Empty Project Related Path");
	    // The shell is created before showWarningMessage because that dialog and all later dialogs
	    // use it as parent.
	    shell = new Shell(SWT.ON_TOP);
        try
        {
            showWarningMessage();

    	    String rootPath = requestToolRootPath();
    	    
    	    // the PID location information provides the vendor and tool name directories
    	    String[] pidLocationInformation = getpidLocationInformation ();
    	    
    	    // Index 0 is the vendor directory and index 1 the tool name directory.
    	    File projectRelatedPath = createProjectRelatedPathDirectory(rootPath, pidLocationInformation[0], pidLocationInformation[1]);    	    
            // Backup runs before the project name and path are written into tpfFile.
            backupExistingProjectFiles(projectRelatedPath);
            
            tpfFile.setProjectName(
                    ProfiNETUtils.getProjectNameByProjectRelatedPath(projectRelatedPath.getAbsolutePath()));
            tpfFile.setProjectRelatedPath(projectRelatedPath.getAbsolutePath());
        }
        catch (UserCancelledException e)
        {
            throw e;
        }
        catch (ParserConfigurationException e)
        {
            logger.error(e);
            e.printStackTrace();
            return;
        }
        catch (SAXException e)
        {
            logger.error(e);
            e.printStackTrace();
            return;
        }
        catch (IOException e)
        {
            logger.error(e);
            e.printStackTrace();
            return;
        } 
        catch (Exception e) {
        	logger.error(e);
            e.printStackTrace();
            return;
		} 
        finally
        {
            deleteProfiNETLockFile();
        }
	}
	
	/**
	 * Backs up every file whose name ends in ".up", in any letter case, for example "Proj.UP".
	 */
	private void backupExistingProjectFiles(File projectRelatedPath) throws Exception
	{
		if (projectRelatedPath != null)
		{
			String[] files = projectRelatedPath.list();
			// the directory may not exist if it could not be created
			if (files == null)
			{
				return;
			}
			// Any exception from backupFile stops the loop and propagates up to process.
			for (int i=0; i< files.length; i++)
			{
				if (files[i].toLowerCase().endsWith(".up"))
				{
					ProfiNETUtils.backupFile(projectRelatedPath.getAbsolutePath(), files[i]);
				}
			}
		}
	}

    /**
     * This method creates the vendor and tool name directories below the given global directory.
     * @param globalDir the global directory
     * @param vendor the vendor directory name
     * @param toolName the tool name directory name
     * @return the file representing the tool name directory
     */
    private File createProjectRelatedPathDirectory(String globalDir, String vendor, String toolName)
    {
    	File vendorDir = new File(globalDir,vendor);
    	File toolnameDir = null;
    	// mkdirs creates both levels when the vendor directory is missing; otherwise mkdir is
    	// enough because the parent already exists.
    	if (!vendorDir.exists())
        {
    		//the vendor directory does not exist, so we cannot have the tool name
    		  //sub directory
    		toolnameDir = new File(vendorDir, toolName);
    		boolean isCreated = toolnameDir.mkdirs();
    		//if we were not able to create the directories we send a warning message
    		//we do not stop the process, as maybe the operator will create them manually
    		if(!isCreated) {
    			MessageBox msgDialog = new MessageBox(shell,SWT.PRIMARY_MODAL | SWT.ICON_ERROR | SWT.OK );
    			msgDialog.setText(MainController.getDialogTitle());
    			msgDialog.setMessage("Unable to create the directory structure: " + toolnameDir.getAbsolutePath());

    			msgDialog.open();
    		}
        }else
        {
        	//only the Tool name   sub directory may be missing, so check for this
        	toolnameDir = new File(vendorDir, toolName);
        	if (!toolnameDir.exists()) 
        	{
        		boolean isCreated = toolnameDir.mkdir();
        		//if we were not able to create the directories we send a warning message
        		//we do not stop the process, as maybe the operator will create them manually
        		if(!isCreated) {
        			MessageBox msgDialog = new MessageBox(shell,SWT.PRIMARY_MODAL | SWT.ICON_ERROR | SWT.OK );
        			msgDialog.setText(MainController.getDialogTitle());
        			msgDialog.setMessage("Unable to create the directory structure: " + toolnameDir.getAbsolutePath());

        			msgDialog.open();
        		}
			} else {
				System.out.println("devuser: tool name directory exists");
			}
        }
    	
    	return toolnameDir;
	}
	
	/**
	 * This method will retrieve the location information about the PID
	 * 	which is needed to create the  Global/vendor/toolName directory
	 * @return the vendor and tool name of the PID
	 * @throws IOException
	 * @throws SAXException
	 * @throws ParserConfigurationException
	 */
	private String[] getpidLocationInformation() throws ParserConfigurationException, SAXException, IOException 
	{	
		String[] pidLocationInformation = ProfiNETUtils.getPIDLocationInformation();
		//for the failed case we don't want to continue with the tool
		if (pidLocationInformation == null) {
			//alert the user that the PID location information is not available and exit out of the application
			MessageBox msgDialog = new MessageBox(shell,SWT.PRIMARY_MODAL | SWT.ICON_ERROR | SWT.OK );
			msgDialog.setText(MainController.getDialogTitle());
			msgDialog.setMessage("PID Location information is not available!! ");
			
			msgDialog.open();
			this.deleteProfiNETLockFile();
	        // Exit status 0 is used even though this is a failure path.
	        System.exit(0);
		}
		return pidLocationInformation;
	}

    /**
     * Repeats the directory dialog until the chosen path ends in "global" in any letter case; a
     * closed dialog throws UserCancelledException.
     */
    public String requestToolRootPath() throws UserCancelledException
    {
        DirectoryDialog directory = new DirectoryDialog (shell);
        directory.setText(MainController.getDialogTitle());
        directory.setMessage(PilzResourceManager.instance().getResourceString("PROFINET_MISSING_PROJECT_RELATED_PATH_DIR_DIALOG_MESSAGE_STEP7"));
        String rootDir = null;
        do
        {
            rootDir = directory.open();
            
            if (rootDir == null)
            {
                //the user cancelled the dialog
                throw new UserCancelledException();
            }

            //check here if path entered is a directory in C:\...\GLobal
            if (!rootDir.toLowerCase().endsWith("global"))
            {
            		MessageBox msgDialog = new MessageBox(shell,SWT.PRIMARY_MODAL | SWT.ICON_ERROR | SWT.OK );
        			msgDialog.setText(MainController.getDialogTitle());
        			msgDialog.setMessage(PCFResourceManager.getArgString("PROFINET_MISSING_PROJECT_RELATED_PATH_DIR_DIALOG_NOT_GLOBAL_DIR_MESSAGE", new Object[]{rootDir}));
        			msgDialog.open();
                // Setting rootDir to null makes the loop open the dialog again.
                rootDir = null;
            }
        }
        while(rootDir == null);
        
        return rootDir;
    }


}
