/*
 * Builds and runs the find-and-replace dialog, whose inputs are a find text, a replace text, a
 * match-case box and an Up/Down pair of radio buttons. Five push buttons route through small
 * listener objects to the process methods. Find goes to the main frame with the case and direction
 * flags, while Replace and Replace All go to MenuActions with only the case flag. Each edit of the
 * find field calls checkText to enable or disable the buttons. Closing or cancelling copies the
 * inputs into a static settings object that later dialogs from getInstance copy back.
 */
package com.dravera.ie.mpnoz.gui.dialogs.find;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.actions.MenuActions;
import com.dravera.ie.mpnoz.gui.common.PNOZSWTBaseDialog;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.swt.gui.framework.standard.PilzButton;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.ShellAdapter;
import org.eclipse.swt.events.ShellEvent;

/**
 * <p>
 * This is the class which displays the Find And Replace dialog
 * </p>
 * 
 */

public class ReplaceDialog extends PNOZSWTBaseDialog
{
	private static final Logger logger = LoggerFactory
	.getLogger(ReplaceDialog.class);
	
	/**
	 * Help tag that getInstance passes to every dialog it creates.
	 */
	public static final String HELP_TAG = "DIA_replaceUsertext";
		
	private Text _searchedTextField;
	
	private Text _replacingTextField;
	
	private PilzButton _findButton;
		
	private PilzButton _replaceButton;
	
	private PilzButton _replaceAllButton;
	
	private PilzButton _closeButton;
	
	private PilzButton _helpButton;
		
	/**
	 * The Down selection is read as the forward-search flag, while Up is only set directly when
	 * stored settings are restored.
	 */
	private PilzButton _upDirection;

	private PilzButton _downDirection;

	private PilzButton _matchCase;
	
	private Composite _mainPanel;
	
	/**
	 * Main frame used by processFindAction and by checkText; the constructor assigns it only after
	 * init has run.
	 */
	private MPNOZFrame _parentFrame;
	
	private IPilzResourceManager _resMgr;

	/**
	 * Static, so one copy is shared by all dialogs: it stays null until the first close or cancel,
	 * is overwritten on each later one and is read by the next dialog.
	 */
	private static FindReplaceSettings _settings;

	/**
	 * Constructor for the dialog object.
	 * 
	 * Initializes the dialog box either with the stored settings or with
	 * the default selection.
	 * 
	 * @param shell
	 *            The parent shell of this dialog
	 * @param title
	 *            The title of the dialog.
	 * @param modal
	 *            Should the dialog be a modal type.
	 */
	private ReplaceDialog(
			Shell shell, 
			String title, 
			boolean modal, 
			String helpTag, 
			String header,
			boolean storedValues)
	{
		// Call the constructor of the super class that handles creation of the
		// dialog
		super(
				shell, 
				6240, 
				title, 
				modal, 
				helpTag, 
				header);
				
		// init needs the text fields and buttons from createInputPane and createButtonPane to
		// exist already; because _parentFrame is still unset, its call to checkText relies on the
		// find field being empty, which takes the branch that never reads the frame.
		try
		{
			init();
			this._parentFrame = MPNOZFrame.getInstance();
			this.centerDialog();
		} catch (Exception e)
		{
			// A failure in init, the frame lookup or the centering is only logged, and
			// construction goes on to set up the inputs and open the dialog.
			logger.error(
			MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
		}
		
		// This runs after init, so setting the find text fires the modify listener, and checkText
		// then sees the frame already set.
		if (storedValues)
		{
			restoreDialogSettings();
			_searchedTextField.pack();
		}
		else
		{
			setDefaultSelection();
		}
		
		// toggles the selection on the previously selected cell as the dialog gains and loses focus
		_dialog.addShellListener(new LabelShellListener(this));
		
		// Opening is the last step of construction, after the inputs hold their defaults or the
		// restored values.
		this.open();
	}

	/**
	 * Holds the most recently created dialog; it is only checked for null, to tell whether
	 * getInstance has run before.
	 */
	private static ReplaceDialog _instance = null;
	
	/**
	 * Creates the dialog, restoring the stored settings if it was created
	 * before.
	 * 
	 * @param shell
	 *            The parent shell of this dialog
	 * @param title
	 *            The title of the dialog.
	 * @param modal
	 *            Should the dialog be a modal type.
	 */
	public static ReplaceDialog getInstance(
			Shell shell,
			String title,
			boolean modal)
	{
			// The first dialog uses the default selection, later ones restore the stored settings
			if (_instance == null)
			{
				_instance = new ReplaceDialog(shell, title, modal, HELP_TAG, null, false);
			}
			else
			{
				// Each later call still builds a new dialog instead of reusing the old one; only
				// the static settings carry over.
				_instance = new ReplaceDialog(shell, title, modal, HELP_TAG, null, true);
			}
			return _instance;
	}

	/**
	 * Button Pane to hold the button panel of the dialog
	 * 
	 * @return composite
	 */
	@Override
	public Composite createButtonPane()
	{
		// The buttons are stacked in one column, each with the same 115 by 23 width and height
		// hint.
		Composite composite = new Composite(getShell(), SWT.NONE);
		GridLayout em_layout = new GridLayout();
		em_layout.numColumns = 1;
		em_layout.makeColumnsEqualWidth = true;

		composite.setLayout(em_layout);

		_findButton = new PilzButton(getShell(), composite, SWT.PUSH, null, null);

		// This reads _resMgr, which createInputPane sets, so the input pane has to be built before
		// this one.
		_findButton.setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("FindButtonName"), _resMgr.getResourceChar("FindButtonMnemonic")));
		
		GridData formData = new GridData(GridData.GRAB_HORIZONTAL);
		formData.widthHint = 115;
		formData.heightHint = 23;

		_findButton.setLayoutData(formData);

		_replaceButton = new PilzButton(getShell(), composite, SWT.PUSH, null, null);

		_replaceButton.setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("ReplaceButtonName"), 
				_resMgr.getResourceChar("ReplaceButtonMnemonic")));

		formData = new GridData(GridData.GRAB_HORIZONTAL);
		formData.widthHint = 115;
		formData.heightHint = 23;

		_replaceButton.setLayoutData(formData);

				
		_replaceAllButton = new PilzButton(getShell(), composite, SWT.PUSH, null, null);

		_replaceAllButton.setText(PNOZGUIUtil.formatSWTMnemonic(
				_resMgr.getResourceString("ReplaceAllButtonName"), 
				_resMgr.getResourceChar("ReplaceAllButtonMnemonic")));

		formData = new GridData(GridData.GRAB_HORIZONTAL);
		formData.widthHint = 115;
		formData.heightHint = 23;

		_replaceAllButton.setLayoutData(formData);

		
		_closeButton = new PilzButton(getShell(), composite, SWT.PUSH, null, null);

		// Close and Help take their texts from the resource manager instance directly, not through
		// _resMgr.
		_closeButton.setText(MPNOZResourceManager.instance().getResourceString("Close"));
		
		formData = new GridData(GridData.GRAB_HORIZONTAL);
		formData.widthHint = 115;
		formData.heightHint = 23;

		_closeButton.setLayoutData(formData);

		
		_helpButton = new PilzButton(getShell(), composite, SWT.PUSH, null, null);

		_helpButton.setText(PNOZGUIUtil.formatSWTMnemonic(
				MPNOZResourceManager.instance().getResourceString("HELP"), 
				MPNOZResourceManager.instance().getResourceChar("MNEMONIC_HELP")));
		
		formData = new GridData(GridData.GRAB_HORIZONTAL);
		formData.widthHint = 115;
		formData.heightHint = 23;

		_helpButton.setLayoutData(formData);

		Button findButton = (Button) _findButton.getControl();
		// Making Find the shell's default button lets the Return key trigger a find.
		getShell().setDefaultButton(findButton);

		return composite;
	}

	/**
	 * Creates the input panel holding the find and replace fields.
	 * 
	 * @return Composite containing the data required by the dialog.
	 */
	@Override
	public Composite createInputPane()
	{
		_resMgr = MPNOZResourceManager.instance();
		
		/* Main Panel */
		this._mainPanel = new Composite(getShell(), SWT.NONE);
		// Two columns: each label sits to the left of its text field, and the match-case box and
		// the direction group share the row below them.
		GridLayout f_gridLayout = new GridLayout();
		f_gridLayout.numColumns = 2;

		this._mainPanel.setLayout(f_gridLayout);
		this._mainPanel.setLayoutData(new GridData(
				GridData.VERTICAL_ALIGN_FILL | GridData.FILL_HORIZONTAL));

		/* Application Panel */
		createFindReplaceFieldsPanel();

		return this._mainPanel;
	}

	private void setDefaultSelection()
	{
		Button downDirectionButton = (Button) _downDirection.getControl();
		downDirectionButton.setSelection(true);
	}

	
	private void createFindReplaceFieldsPanel()
	{
		Label findWhatLabel = new Label(_mainPanel, SWT.NONE);
		findWhatLabel.setText(PNOZGUIUtil.formatSWTMnemonic(
				_resMgr.getResourceString("FindWhat"),
				_resMgr.getResourceChar("FIND_WHAT_MNEMONIC")));

		GridData findWhatTextGridConstraints = new GridData(GridData.FILL_HORIZONTAL);
		findWhatTextGridConstraints.grabExcessHorizontalSpace = true;
		findWhatTextGridConstraints.grabExcessVerticalSpace = true;

		// Both fields share this limit, so neither the find text nor the replace text can be
		// longer than the value the utility returns.
		int textLimit = PNOZGUIUtil.getMaxBlockEquipmentIDSize();
		_searchedTextField = new Text(_mainPanel, SWT.SINGLE | SWT.BORDER);
		_searchedTextField.setTextLimit(textLimit);
		_searchedTextField.setLayoutData(findWhatTextGridConstraints);
		_searchedTextField.setData("name", "FIND_WHAT_TEXT");
		
		Label replaceByLabel = new Label(_mainPanel, SWT.NONE);
		replaceByLabel.setText(PNOZGUIUtil.formatSWTMnemonic(
				_resMgr.getResourceString("ReplaceBy"),
				_resMgr.getResourceChar("REPLACE_MNEMONIC")));

		GridData replaceByTextGridConstraints = new GridData(GridData.FILL_HORIZONTAL);
		replaceByTextGridConstraints.grabExcessHorizontalSpace = true;
		replaceByTextGridConstraints.grabExcessVerticalSpace = true;

		_replacingTextField = new Text(_mainPanel, SWT.SINGLE | SWT.BORDER);
		_replacingTextField.setTextLimit(textLimit);
		_replacingTextField.setLayoutData(replaceByTextGridConstraints);
		_replacingTextField.setData("name", "REPLACE_WITH_TEXT");
		
		_matchCase = new PilzButton(getShell(), _mainPanel, SWT.CHECK, null, null);

		_matchCase.setText(PNOZGUIUtil.formatSWTMnemonic(
				_resMgr.getResourceString("MatchCase"), 
				_resMgr.getResourceChar("MatchCaseMnemonic")));

		createDirectionGroup();

	}

	private void createDirectionGroup()
	{
		// Both radio buttons have this group as their parent, so SWT makes a click on one clear
		// the other.
		Group len_mix = new Group(_mainPanel, SWT.NONE);
		GridLayout len_mix_glayout = new GridLayout();
		len_mix_glayout.numColumns = 2;
		len_mix.setLayout(len_mix_glayout);

		len_mix.setText(_resMgr.getResourceString("Direction"));

		_upDirection = new PilzButton(getShell(), len_mix, SWT.RADIO, null, null);

		_upDirection.setText(PNOZGUIUtil.formatSWTMnemonic(
				_resMgr.getResourceString("Up"),
				_resMgr.getResourceChar("UpMnemonic")));

		
		_downDirection = new PilzButton(getShell(), len_mix, SWT.RADIO, null, null);

		_downDirection.setText(PNOZGUIUtil.formatSWTMnemonic(
				_resMgr.getResourceString("Down"),
				_resMgr.getResourceChar("DownMnemonic")));

	}
	
	private void addButtonSelectionListeners()
	{
		// Each listener only calls the matching process method on this dialog. The Close and Help
		// listeners are inner classes, and the other three are classes of their own in this
		// package.
		Button findButton = (Button) _findButton.getControl();
		findButton.addSelectionListener(new ButtonFindSelectionListener(this));
		
		Button replaceButton = (Button) _replaceButton.getControl();		
		replaceButton.addSelectionListener(new ButtonReplaceSelectionListener(this));
		
		Button replaceAllButton = (Button) _replaceAllButton.getControl();		
		replaceAllButton.addSelectionListener(new ButtonReplaceAllSelectionListener(this));
		
		Button closeButton = (Button) _closeButton.getControl();		
		closeButton.addSelectionListener(new ButtonCloseSelectionListener(this));		
		
		Button helpButton = (Button) _helpButton.getControl();		
		helpButton.addSelectionListener(new ButtonHelpSelectionListener(this));		
	}
		
	private void init()
	{
		addButtonSelectionListeners();
		// Attached before checkText runs, so every later edit, including text set by
		// restoreDialogSettings, keeps the button states current.
		_searchedTextField.addModifyListener(new FindTextModifyListener(this));				

		// Sets the initial state; with an empty find field, Find, Replace and Replace All all
		// start disabled.
		checkText();
	}

	/**
	 * Perform 'Find' action.
	 */
	public void processFindAction()
	{
		String findText = _searchedTextField.getText();
				
		Button matchCaseButton = (Button) _matchCase.getControl();		
		Button downDirectionButton = (Button) _downDirection.getControl();
		
		// The Down selection is passed as the direction flag, so it is false when Up is chosen.
		// The last argument is always null here.
		if (findText != null)
		{
			_parentFrame.getGridLocationNextUserText(
					findText, 
					matchCaseButton.getSelection(), 
					downDirectionButton.getSelection(), 
					null);
		}
	}

	/**
	 * Perform 'Replace' action.
	 */
	public void processReplaceAction()
	{
		String searchedText = _searchedTextField.getText();
		String replacingText = _replacingTextField.getText();
	
		Button matchCaseButton = (Button) _matchCase.getControl();		
		
		// Replace uses only the two texts and the case flag; the direction radios play no part.
		if ((searchedText != null) && (replacingText != null))
		{
			MenuActions.doReplaceText(searchedText, replacingText, matchCaseButton.getSelection());			
		}
	}

	/**
	 * Perform 'Replace All' action.
	 */
	public void processReplaceAllAction()
	{
		String searchedText = _searchedTextField.getText();
		String replacingText = _replacingTextField.getText();
	
		Button matchCaseButton = (Button) _matchCase.getControl();		
		
		// Same inputs as processReplaceAction, handed to the replace-all routine instead.
		if ((searchedText != null) && (replacingText != null))
		{
			MenuActions.doReplaceAllText(searchedText, replacingText, matchCaseButton.getSelection());			
		}		
	}
	
	/**
	 * Perform 'Close' action.
	 * 
	 * Stores the dialog settings before closing the dialog.
	 */
	public void processCloseAction()
	{
		// The widgets are read into the settings before the base class's OK handling runs.
		storeDialogSettings();
		super.processOKAction();
	}	
	
	/**
	 * Stores the dialog settings before cancelling the dialog.
	 */
	@Override
	public void processCancelAction()
	{
		// Cancelling also saves, so the next dialog restores what was entered whether this one was
		// closed or cancelled.
		storeDialogSettings();
		super.processCancelAction();
	}
	
	private void storeDialogSettings()
	{
		Button matchCaseButton = (Button) _matchCase.getControl();		
		Button downDirectionButton = (Button) _downDirection.getControl();
		
		// Created on the first save; after that the same shared object is overwritten.
		if (_settings == null)
		{
			_settings = new FindReplaceSettings();				
		}
		
		_settings.setCaseSensitive(matchCaseButton.getSelection());
		// Stores true only when Down is selected; with Up chosen it stores false.
		_settings.setForwardSearch(downDirectionButton.getSelection());
		_settings.setFindText(_searchedTextField.getText());
		_settings.setReplaceText(_replacingTextField.getText());
	}	

	private void restoreDialogSettings()
	{
		// Nothing has been stored yet, so every widget keeps the state it was created with.
		if (_settings == null)
		{
			return;
		}
		
		Button matchCaseButton = (Button) _matchCase.getControl();		
		Button downDirectionButton = (Button) _downDirection.getControl();
		Button upDirectionButton = (Button) _upDirection.getControl();
		
		// Both radios are set explicitly because selecting one radio in code does not clear the
		// other in SWT. For example, a stored forward flag of false gives Down off and Up on.
		matchCaseButton.setSelection(_settings.isCaseSensitive());
		downDirectionButton.setSelection(_settings.isForwardSearch());
		upDirectionButton.setSelection(!_settings.isForwardSearch());
		
		String findText = _settings.getFindText();
		// Texts that were never stored stay null and leave the field as it is.
		if (findText != null)
		{
			_searchedTextField.setText(findText);
		}
		
		String replaceText = _settings.getReplaceText();
		if (replaceText != null)
		{
			_replacingTextField.setText(replaceText);
		}
	}

	final void checkText()
	{
		// Example: the text A1 in a certified project enables Find but disables both replace
		// buttons, while an empty field disables all three.
		if (_searchedTextField.getText().length() > 0)
		{
			_findButton.getControl().setEnabled(true);		
			ProjectInterface proj = _parentFrame.getMiddleInterface().getProject();
			
			// Any one of these conditions is enough to block replacing.
			boolean projectReadonly = 
				MPNOZFrame.getWorkspaceManager().isReadOnly()	// Application readonly
				|| proj.isReadOnly()                            // project readonly
				|| proj.isProjectCertified()                    // Certified
				|| proj.isLevel3Password()                      // Level 3 password
				|| proj.getHardwareInterface().isProjectImmutable();

			// Replacing is also blocked while the macro editor dirty state is set.
			boolean btnsEnabled = !projectReadonly
				&& !PilzStateManager.getSoleInstance().getState("MACRO_EDITOR_DIRTY").getState();
			
			_replaceButton.getControl().setEnabled(btnsEnabled);
			_replaceAllButton.getControl().setEnabled(btnsEnabled);
		}
		else
		{
			_findButton.getControl().setEnabled(false);						
			_replaceButton.getControl().setEnabled(false);
			_replaceAllButton.getControl().setEnabled(false);									
		}				
	}

	/**
	 * Close goes through processCloseAction so that the settings are stored before the dialog
	 * closes.
	 */
	class ButtonCloseSelectionListener extends SelectionAdapter
	{
		final ReplaceDialog replDialog;
	
		ButtonCloseSelectionListener(ReplaceDialog replDialog)
		{
			this.replDialog = replDialog;
		}
	
		public void widgetSelected(SelectionEvent e)
		{		
			replDialog.processCloseAction();
		};	
	}

	class ButtonFindSelectionListener extends SelectionAdapter
	{
		final ReplaceDialog replDialog;
	
		ButtonFindSelectionListener(ReplaceDialog replDialog)
		{
			this.replDialog = replDialog;
		}
	
		public void widgetSelected(SelectionEvent e)
		{		
			replDialog.processFindAction();
		};	
	}

	class ButtonHelpSelectionListener extends SelectionAdapter
	{
		final ReplaceDialog replDialog;
	
		ButtonHelpSelectionListener(ReplaceDialog replDialog)
		{
			this.replDialog = replDialog;
		}
	
		public void widgetSelected(SelectionEvent e)
		{		
			replDialog.processHelpAction();
		};	
	}

	/**
	 * Closing also sends false, so the flag on the previously selected cell is cleared even if no
	 * deactivation event comes first.
	 */
	class LabelShellListener extends ShellAdapter
	{
		final ReplaceDialog replDialog;
	
		LabelShellListener(ReplaceDialog replDialog)
		{
			this.replDialog = replDialog;
		}
	
	    public void shellActivated(final ShellEvent e) 
	    {
	    	MPNOZFrame.getWorkspaceManager().getSelectionController().setSelectionOnPreviouslySelectedCell(true);    	
	    }
    
	    public void shellDeactivated(final ShellEvent e) 
	    {
	    	MPNOZFrame.getWorkspaceManager().getSelectionController().setSelectionOnPreviouslySelectedCell(false);
	    }

	    public void shellClosed(final ShellEvent e)
	    {
	    	MPNOZFrame.getWorkspaceManager().getSelectionController().setSelectionOnPreviouslySelectedCell(false);          
	    }
    
	}
}
