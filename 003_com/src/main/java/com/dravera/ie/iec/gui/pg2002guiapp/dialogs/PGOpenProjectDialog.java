package com.dravera.ie.iec.gui.pg2002guiapp.dialogs;

import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.operationresultviews.ResultViewFactory;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.iec.gui.pg2002guiapp.userPreferences.ProjectList;
import com.dravera.ie.swing.gui.filechooser.PilzFileChooser;
import com.dravera.ie.swing.gui.filechooser.PilzFileFilter;
import com.dravera.ie.swing.util.WaitCursor;

import java.awt.Component;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * This class is used to show the file chooser for user to choose an existing
 * project to open and then initiates the operation on choosing of 
 * the existing project
 */
public class PGOpenProjectDialog
{

	private Frame _parentFrame;

	private PilzFileChooser pathChooser;

	private String _initialPath;

	private String _sOpenProjectPath;

	/**
	 * This flag is used to open the project only once.
	 */
	private boolean _isOpeningProject = false;

	/**
	 * The default constructor, it intializes the last opened projectpath from user
	 * preferences, shows the file chooser and opens the chosen project
	 * @param frame
	 * @see ProjectList#getPath()
	 */	
	public PGOpenProjectDialog(Frame frame)
	{
	    // The path defaults to empty when there is no recent project. new File("").getParentFile()
	    // is then null, so the chooser falls back to its default directory.
	    _initialPath = "";
        _parentFrame = frame;
        // The dialog opens and the project is processed inside the constructor, so creating this
        // object blocks until the chooser closes.
        init();
        if( showFileChooser() )
        {
            processResult();
        }
	}
	
	private void init()
	{
        ProjectList projList = new ProjectList();
        ArrayList lstProjectPathList = projList.getPath();

        // Entry 0 of the project list is used as the starting point, and its parent directory is
        // shown.
        if (lstProjectPathList.size() > 0)
        {
            _initialPath = (String) lstProjectPathList.get(0);
        }
    }

    /**
     * Closes the currently loaded project, if any, and opens the chosen project.
     * Does nothing if the project is already being opened.
     */
    public void processResult()
    {
        // This guard makes a second call a no-op, even if the first call stopped because
        // closeProject refused.
        if( _isOpeningProject )
        {
            return;
        }

        	/* This flag prevents opening the project once again.
        	 */
        	_isOpeningProject = true;

            Application.instance().getAppOperationMode();
            if (AppOperationMode.projectLoaded.getState())
            {
	            if (Application.instance().getProject() != null &&
	            			Application.instance().getProject().GetPath() != null &&
	            				Application.instance().getProject().GetPath().length() > 0)
	            {
	            	// Save the result pane contents before closing the project
					ResultViewFactory.getSoleInstance().getLinkerCtrl().saveContents();
	            }
	            // If the user declines closing the current project, the new project is not opened
	            // and the flag stays set.
	            if (! ((PGMainFrame)PGMainFrame.instance()).closeProject())
	            {
	            	return;
	            }
            }
        	PGMainFrame.getDesktop().repaint();
        	// openGivenProject is deferred so that it runs after the repaint and the chooser
        	// teardown on the event thread.
        	SwingUtilities.invokeLater(new Runnable ()
		        {
		            public void run()
		            {
		                ((PGMainFrame)PGMainFrame.instance()).openGivenProject(_sOpenProjectPath);
		            }
		        });
        	
    }    

    
	/** 
     * Shows the file chooser for selecting the project.
     * 
     * @return boolean (if <code>true</code> Approve (yes, ok) is chosen
     *  				if <code>false</code> No (cancel) is chosen)
     */
    
	public boolean showFileChooser()
    {
        // The wait cursor starts before the chooser is built. It is stopped in windowOpened of the
        // dialog created by PGPilzFileChooser.
        WaitCursor.get().startTimer(_parentFrame);
        
        File initFile = new File(_initialPath);
        pathChooser = new PGPilzFileChooser(initFile.getParentFile(), false, false);
        setPathChooserDefaults();

        int res = pathChooser.showOpenDialog(_parentFrame);

        // A selected path is recorded only on approval. On cancel, _sOpenProjectPath stays null
        // and processResult is not called.
        if (res == pathChooser.APPROVE_OPTION)
        {
            _sOpenProjectPath = pathChooser.getSelectedFile().getPath();
        }

        return (res == pathChooser.APPROVE_OPTION);
    }
	
	private class PGPilzFileChooser extends PilzFileChooser
	{
	    public PGPilzFileChooser(File path, boolean isEnabledAllbuttonRequired, boolean buttonAligmnetStretched)
		{
			super(path, isEnabledAllbuttonRequired, buttonAligmnetStretched);
		}

		protected JDialog createDialog(Component parent) throws HeadlessException
	    {
	        final JDialog dialog = super.createDialog(parent);
	        // The wait cursor is stopped once, when the window first opens.
	        dialog.addWindowListener(new WindowAdapter()
	            {
	                public void windowOpened(WindowEvent e)
	                {
	                    WaitCursor.get().stopTimer();
	                    // The listener is removed so that a later reopen of the same dialog does
	                    // not stop an unrelated timer.
	                    dialog.removeWindowListener(this);
	                }
	            });

	        return dialog;
	    }
	}
	
    /**
     * Sets the Open/Close dialog defaults.
     */
    private void setPathChooserDefaults()
    {
        // Only files matching the project extension from resources are offered, because the combo
        // box and the "All files" entry are turned off below.
        PilzFileFilter psswa_fileFilter = new PilzFileFilter();
        psswa_fileFilter.addExtension(ResUtils.getResString("FILEFILTER_EXT_PSSWINPRO"));
        psswa_fileFilter.setDescription(ResUtils.getResString("FILEFILTER_DESC_PSSWINPRO"));
        
        //sets a particular file filter.
        pathChooser.setFileFilter(psswa_fileFilter);
        //Defines the component that displays the file filters.
        //have to cancel this if only one file filter is set
        pathChooser.setFilterComboBoxEnabled(false);
        //have to set this to avoid the "All files" combo-box item
        pathChooser.setAcceptAllFileFilterUsed(false);
        
        //set/gets the text that labels the file name entry field.
        pathChooser.setFileNameLabelText(ResUtils.getResString("PG_OPD_PROJECT_NAME_LABEL_TEXT"));
        //set/gets the mnemonic of the text that labels the file name entry field.
        pathChooser.setFileNameLabelMnemonic(ResUtils.getResChar("PG_OPD_PROJECT_NAME_LABEL_MNEMONIC"));

        //set/gets the text that labels the list of selectable file filters.
        pathChooser.setFilesOfTypeLabelText(ResUtils.getResString("PG_OPD_PROJECT_TYPE_LABEL_TEXT"));
        //set/gets the mnemonic of the text that labels the list of selectable file filters.
        pathChooser.setFilesOfTypeLabelMnemonic(ResUtils.getResChar("PG_OPD_PROJECT_TYPE_LABEL_MNEMONIC"));

        // With FILES_ONLY and single selection, getSelectedFile holds the only chosen project.
        pathChooser.setFileSelectionMode(PilzFileChooser.FILES_ONLY);

        pathChooser.setMultiSelectionEnabled(false);

        pathChooser.setDialogTitle(ResUtils.getResString("FILECHOOSER_OPEN_BUTTON_TEXT"));
        pathChooser.setHelpTag(ResUtils.getNonResStr("HELPTAG_DIA_OPEN_PROJECT"));
        pathChooser.setHelpLocation(ResUtils.getHelpLocation());
    }

}
