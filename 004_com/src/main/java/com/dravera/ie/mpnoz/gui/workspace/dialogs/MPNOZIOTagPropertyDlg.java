package com.dravera.ie.mpnoz.gui.workspace.dialogs;

import com.dravera.ie.mpnoz.gui.common.PNOZSWTBaseDialog;
import com.dravera.ie.mpnoz.gui.framework.IFrameWorkAccessor;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guitags.GUITag;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.swtcommon.MultiLineLongUserTextComposite;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.swtcommon.UserTextComposite;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.middleware.AddIOUserTextCommand;
import com.dravera.ie.mpnoz.middleware.HardwareConfiguration;
import com.dravera.ie.mpnoz.middleware.Middleware;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

/**
 * Editor for an IO tag's short and long user text. It opens itself at the end of the constructor.
 */
public class MPNOZIOTagPropertyDlg 
	extends PNOZSWTBaseDialog  
	implements IPnozPropertyDialog
{
	
	/* Panel for displaying the input configuration data */
	private Composite _inputPanel;
	
	/* Block for which property dialog is opened */
	private final GUITag _ioTag;
	
	/* Short User Text composite */
	private UserTextComposite _userTextComp;
	
	/* Long User Text composite */
	private MultiLineLongUserTextComposite _longUserTextPanel;
	
	/* Flag to specify if the fields in the dialog are editable */
	private boolean _editable;
	
	/* Reference to the main frame class */
    protected IFrameWorkAccessor _mainFrame = IFrameWorkAccessor.SingleTon.getFrameWorkAccessor();
    
	public MPNOZIOTagPropertyDlg(final Shell parent, 
			final String dialogTitle, 
			final GUITag ioTag)
	{		
		super(parent,                  								
                SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL, 		
                dialogTitle, 	// title											              
                true,
                MPNOZResourceManager.instance().getResourceString("DIA_usertext_settings"),
			    null
                );   
		
		_ioTag = ioTag;
		
		/* Set all needed data to subpanels */
		setupData();
		
		/* Obtain the status of the password/project immutability */
		HardwareConfiguration hwCfg = MPNOZFrame.getInstance() 
			.getMiddleInterface().getProject().getHardwareInterface();		
		boolean level3Password = _mainFrame.getMiddleInterface().getProject().isLevel3Password();
		boolean isProjectImmutable = hwCfg.isProjectImmutable();
				
		/* Check if the dialog should be displayed as:
		 * 		- editable
		 * 		- non-editable
		 */		
		if (!level3Password && PNOZGUIUtil.isDisplayPropertyDlgReadOnly())
		{
			// Read-only if there is no level-3 password and property dialogs are set to read-only,
			// or if the project is immutable. Either condition alone is enough, and nothing here
			// re-enables the fields.
			setEditable(false);
		}
		
		if (isProjectImmutable == true)
		{
			setEditable(false);
		}
		
		/* Check if Long IO Comments are supported by the firmware */
		if (hwCfg.isFeatureSupported(FeatureId.LONG_IO_USER_TEXT_COMMENTS_FEATURE) == false)
		{
			/* Since the Long IO User Text Comments are not supported
			 * by HW, set the panel as disabled.
			 */
			_longUserTextPanel.setEnabled(false);
		}
		
		/* Open the dialog */
		this.open();
	}
			
	@Override
	public Composite createInputPane() 
	{
		_inputPanel = new Composite(getShell(), SWT.NONE);
		/* TODO: REWRITE THIS TO USE FORM LAYOUT FOR AUTOMATIC COMPONENT SPACING */
		_inputPanel.setLayout(new GridLayout());
		
		_userTextComp = new UserTextComposite(_inputPanel, true); 
		
		//TODO: This should only be available if supported by the PNOZ
		_longUserTextPanel = new MultiLineLongUserTextComposite(_inputPanel);
		
		return _inputPanel;
	}

	
	/** 
	 * Set the data to the subpanels that are used in the dialog
	 */
	private void setupData()
	{

		// Tags without a name ID start with empty texts.
		String shortUserText = "";
		String longUserText = "";
		String fcID;	
		
		Middleware mwInterface = MiddlewareHolder.getMiddleware();
		
		fcID = _ioTag.getNameID();		
		if (fcID != null)
		{
			/* Extract the short and long user text of the IO from the 
			 * config according to it's IO_ID 
			 */
			shortUserText = mwInterface.getProject().getHardwareInterface().getShortIOUserTextForIO(fcID);
			longUserText = mwInterface.getProject().getHardwareInterface().getLongIOUserTextForIO(fcID);
		}
		
		/* Set the user text to be displayed */
		_userTextComp.setUserText(shortUserText);
		_userTextComp.setModel(_ioTag);
		
		_longUserTextPanel.setUserText(longUserText);
		_longUserTextPanel.setModel(_ioTag);			
	}
	
	/**
     * Cancel handler.
     * Restores model data to the initial state.
     * Restore data from the subpanels. If cancel is invoked the data
     * from the dialog should not be saved.
    */
    @Override
    public void processCancelAction()
    {
    	/* In case the canceled, it means that all changes applied to dialog
    	 * fields should be canceled
    	 */
    	_mainFrame.getMiddleInterface().getProject().restoreProjectToOriginalStateOnCancel(); 
    	
        /* Call the super method for the real cancel */
    	super.processCancelAction(); 
    }
    
	/**
     * OK action handler.
     * Save data from the subpanels.
    */
    @Override
    public void processOKAction()
    {
    	// Texts are trimmed, so leading and trailing whitespace is never stored.
    	String shortStr = _userTextComp.getUserText().trim();    	
    	String longStr = _longUserTextPanel.getLongUserText().trim();
    	
    	//TODO: Check if the user text has really changed or there were no changes applied to it
    	
    	/* Update the short and long user text of the IO tag */
    	HardwareConfiguration hardwareInterface = MiddlewareHolder.getMiddleware().getProject().getHardwareInterface();
    	
    	if (shortStr != null && longStr != null)
    	{
    		/* Create and execute the command to add/modify the io user text */
        	AddIOUserTextCommand addIOUserTextCmd = new AddIOUserTextCommand(_ioTag.getNameID(), shortStr, longStr);
        	hardwareInterface.executeCommand(addIOUserTextCmd);
    	}
    
    	super.processOKAction();
    }

    /**
	 * Method returns true if the panel is editable.
	 * @return - true if the panel is editable
	 */
	@Override
	public boolean isEditable()
	{
		return _editable;
	}

	/**
	 * Method sets the editable status
	 * @param editable
	 */
	@Override
	public void setEditable(boolean editable)
	{
		_editable = editable;
		/* Set the editable state of the long user text panel */
		_longUserTextPanel.setEnabled(editable);
		_userTextComp.setEnabled(editable);
		/* Enable/disable the OK button */
		_btnOK.getControl().setEnabled(editable);
	}

	/**
	 * The user should always have possibility to display/edit
	 * the input configuration even if there are errors in the
	 * project configuration.
	 */
	@Override
	public boolean isValidToDisplay() 
	{
		// Always true, so the dialog opens even when the project configuration has errors.
		return true;
	}

}
