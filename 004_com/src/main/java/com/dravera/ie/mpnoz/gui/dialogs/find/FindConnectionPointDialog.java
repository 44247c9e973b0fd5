package com.dravera.ie.mpnoz.gui.dialogs.find;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.common.GridPosition;
import com.dravera.ie.mpnoz.gui.common.PNOZSWTBaseDialog;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.blocks.LabelInfo;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.swt.gui.framework.standard.PilzButton;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * Finds a connection point in the workspace
 */
public class FindConnectionPointDialog extends PNOZSWTBaseDialog
{
	public static final String HELP_TAG = "DIA_findLabel";
	/** All label IDs available in the system */
	private final List<LabelInfo> _labelList;
	/** Texts of the label IDs shown in the drop down */
	private final ArrayList<String> _vectorLabelText = new ArrayList<String>();
	/** Drop down to display all occupied label IDs */
	private Combo _availLabelsComboBox;
	/** Find Label button */
	private PilzButton _findButton;
	/** Close button */
	private PilzButton _closeButton;
	/** Help button */
	private PilzButton _helpButton;
	/** Select upward direction */
	private PilzButton _upDirection;
	/** Select downward direction */
	private PilzButton _downDirection;
	/** Select Input label */
	private PilzButton _inputLabel;
	/** Select output label */
	private PilzButton _outputLabel;
	/**
	 * Object instantiating the <code>MPNOZFrame</code>
	 */
	private final MPNOZFrame _parentFrame;
	/** Main Panel */
	private Composite _mainPanel;
	/** Reference to ResourceManager object */
	private IPilzResourceManager _resMgr = MPNOZResourceManager.instance();
	/** Find label settings remembered */
	private static FindLabelSettings _settings = null;;

	/**
	 * Constructs an instance containing the labels in the list provided.
	 * 
	 * @param shell
	 *            reference to parent Shell
	 * @param title
	 *            Title of the dialog box
	 * @param modal
	 *            boolean indicating if the dialog box is to be modal or non
	 *            modal
	 * @param helpTag
	 *            the help tag to display when the help button is clicked
	 * @param resDir
	 *            base directory for the resource bundles
	 * @param pLabelList
	 *            the list of labels available in the MPNOZ project to be
	 *            displayed in the DropDown
	 * @param pValidSettings
	 *            flag indicating if a new setting has to be instantiated or the
	 *            previous saved settings are to be used
	 */
	private FindConnectionPointDialog(Shell shell, String title, boolean modal, String helpTag, String resDir,
			List<LabelInfo> pLabelList, boolean pValidSettings)
	{
		// The superclass builds the panes through createInputPane and createButtonPane; the
		// buttons and combo used by init() below are assigned only there and must exist before
		// init() runs.
		super(shell, 6240, title, modal, helpTag, resDir);
		_labelList = pLabelList;
		_parentFrame = MPNOZFrame.getInstance();
		init();
		// If nothing has been stored yet the defaults are applied, so a type and a direction are
		// always selected.
		if (pValidSettings && _settings != null)
		{
			restoreDialogSettings();
		}
		else
		{
			setDefaultSelection();
		}
		// The listener is attached only after the selections are set, just before the dialog is
		// opened.
		_dialog.addShellListener(new LabelShellListener(this));
		open();
	}

	/**
	 * This field is never reset to null, so once getInstance has been called instanceExists stays
	 * true.
	 */
	private static FindConnectionPointDialog _instance = null;

	/**
	 * Provides a handle to this class.
	 * 
	 * @param shell
	 *            reference to parent shell
	 * @param title
	 *            Title of the dialog box
	 * @param modal
	 *            boolean indicating if the dialog box is to be modal or non
	 *            modal
	 * @param pLabelList
	 *            the list of labels available in the MPNOZ project to be
	 *            displayed in the DropDown
	 * @return instance of this class
	 */
	public static FindConnectionPointDialog getInstance(Shell shell, String title, boolean modal,
			List<LabelInfo> pLabelList)
	{
		// Every call builds a new dialog. Only the first uses the default selection; later calls
		// restore the settings stored when Close was last pressed.
		if (_instance == null)
		{
			_instance = new FindConnectionPointDialog(shell, title, modal, FindConnectionPointDialog.HELP_TAG,
					null, pLabelList, false);
		}
		else
		{
			_instance = new FindConnectionPointDialog(shell, title, modal,
					FindConnectionPointDialog.HELP_TAG, null, pLabelList, true);
		}
		return _instance;
	}

	/**
	 * True once getInstance has been called, whether or not that dialog is still open.
	 */
	public static boolean instanceExists()
	{
		return (_instance != null);
	}

	/**
	 * Sets up the Label IDs in the drop down list used in the dialog.
	 */
	private void init()
	{
		// The label texts must be built before the combo is filled, and both in the same order as
		// _labelList, because a combo index is used directly as an index into _labelList.
		addButtonSelectionListeners();
		setupLabelList();
		populateLabelCombo();
		((Button) _findButton.getControl()).setEnabled(_labelList.size() > 0);
	}

	/**
	 * Creates the find Label dialog box Panel
	 */
	private void createFindLabelFieldsPanel()
	{
		final Label findLabel = new Label(_mainPanel, SWT.NONE);
		findLabel.setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("FindWhat"),
				_resMgr.getResourceChar("FIND_WHAT_MNEMONIC")));

		final GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.horizontalAlignment = GridData.END;
		_availLabelsComboBox = new Combo(_mainPanel, SWT.DROP_DOWN | SWT.READ_ONLY);
		_availLabelsComboBox.setLayoutData(gridData);

		createLabelTypeGroup();
		createDirectionGroup();
	}

	/**
	 * Create the content of the button pane.
	 * 
	 * @return Control
	 */
	@Override
	public Composite createButtonPane()
	{
		final Composite composite = new Composite(getShell(), SWT.NONE);

		final GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		layout.makeColumnsEqualWidth = true;
		composite.setLayout(layout);

		// The find button's text is set before its width is measured, so the width fits the
		// localized caption.
		_findButton = new PilzButton(getShell(), composite, SWT.PUSH, null, null);
		_findButton.setText(PNOZGUIUtil.formatSWTMnemonic(
				_resMgr.getResourceString("FindButtonName"),
				_resMgr.getResourceChar("FindButtonMnemonic")));
		// All three buttons take the find button's width, for example 85 when its preferred width
		// is 70, or 110 when it is 110.
		final int maxButtonWidth = getMaxButtonWidth();
		GridData gridData = new GridData(GridData.GRAB_HORIZONTAL);
		gridData.widthHint = maxButtonWidth;
		gridData.heightHint = 23;
		_findButton.setLayoutData(gridData);

		gridData = new GridData(GridData.GRAB_HORIZONTAL);
		gridData.widthHint = maxButtonWidth;
		gridData.heightHint = 23;
		_closeButton = new PilzButton(getShell(), composite, SWT.PUSH, null, null);
		_closeButton.setText(MPNOZResourceManager.instance().getResourceString("Close"));
		_closeButton.setLayoutData(gridData);

		final String temp_str = PNOZGUIUtil.formatSWTMnemonic(MPNOZResourceManager.instance()
				.getResourceString("HELP"),
				MPNOZResourceManager.instance().getResourceChar("MNEMONIC_HELP"));
		gridData = new GridData(GridData.GRAB_HORIZONTAL);
		gridData.widthHint = maxButtonWidth;
		gridData.heightHint = 23;
		_helpButton = new PilzButton(getShell(), composite, SWT.PUSH, null, null);
		_helpButton.setText(temp_str);
		_helpButton.setLayoutData(gridData);
		final Button btn = (Button) _findButton.getControl();
		// Enter in the dialog triggers Find.
		getShell().setDefaultButton(btn);
		return composite;
	}

	/**
	 * Determines the width to be used for the command buttons: the preferred
	 * width of the find button, but at least 85
	 * 
	 * @return maximum width to be used for buttons
	 */
	private int getMaxButtonWidth()
	{
		int maxWidth = 85;
		// -1 is SWT.DEFAULT for both dimensions, giving the preferred size of the button.
		final Point btnSize = _findButton.getControl().computeSize(-1, -1);
		if (btnSize.x > maxWidth)
		{
			maxWidth = btnSize.x;
		}
		return maxWidth;
	}

	/**
	 * Populate the Combo Box with label ids.
	 */
	private void populateLabelCombo()
	{
		String selectedLabelId = null;
		final int numberOfLabelIds = _vectorLabelText.size();
		for (int count = 0; count < numberOfLabelIds; count++)
		{
			selectedLabelId = _vectorLabelText.get(count);
			_availLabelsComboBox.add(selectedLabelId);
		}
		// With no labels nothing is selected, and getSelectionIndex returns -1; init() keeps Find
		// disabled in that case.
		if (_vectorLabelText.size() > 0)
			_availLabelsComboBox.select(0);
	}

	/**
	 * Add selection listeners to the buttons.
	 */
	private void addButtonSelectionListeners()
	{
		final Button button = (Button) _findButton.getControl();
		button.addSelectionListener(new ButtonFindSelectionListener(this));

		final Button closeButton = (Button) _closeButton.getControl();
		closeButton.addSelectionListener(new ButtonCloseSelectionListener(this));

		final Button helpButton = (Button) _helpButton.getControl();
		helpButton.addSelectionListener(new ButtonHelpSelectionListener(this));
	}

	/**
	 * Overriding super class method
	 */
	@Override
	public Composite createInputPane()
	{
		final GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		// Field initializers run only after the superclass constructor returns, so if this is
		// called from there _resMgr is still null and must be assigned before use.
		_resMgr = MPNOZResourceManager.instance();
		_mainPanel = new Composite(getShell(), SWT.NONE);
		_mainPanel.setLayout(gridLayout);
		final GridData gridData = new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_FILL);
		_mainPanel.setLayoutData(gridData);
		createFindLabelFieldsPanel();
		return _mainPanel;
	}

	/**
	 * Create a group to Specify the Label Type
	 */
	private void createLabelTypeGroup()
	{
		Group group;
		GridLayout layout;

		group = new Group(_mainPanel, SWT.NONE);
		layout = new GridLayout();
		layout.numColumns = 2;
		group.setLayout(layout);
		group.setText(_resMgr.getResourceString("LabelType"));
		_inputLabel = new PilzButton(getShell(), group, SWT.RADIO, null, null);
		_inputLabel.setText(PNOZGUIUtil.formatSWTMnemonic(
				_resMgr.getResourceString("InputLabelType"),
				_resMgr.getResourceChar("InputLabelTypeMnemonic")));
		_outputLabel = new PilzButton(getShell(), group, SWT.RADIO, null, null);
		_outputLabel.setText(PNOZGUIUtil.formatSWTMnemonic(
				_resMgr.getResourceString("OutputLabelType"),
				_resMgr.getResourceChar("OutputLabelTypeMnemonic")));
	}

	/**
	 * Set the default selection in the buttons, used when no previous settings
	 * are to be restored.
	 */
	private void setDefaultSelection()
	{
		final Button inputLabel = (Button) _inputLabel.getControl();
		inputLabel.setSelection(true);

		// The output and up buttons are left unselected, since no other radio button in either
		// group is set.
		final Button downDirection = (Button) _downDirection.getControl();
		downDirection.setSelection(true);
	}

	/**
	 * Create a group to specify the direction to be used for search
	 */
	private void createDirectionGroup()
	{
		Group group;
		GridLayout layout;

		group = new Group(_mainPanel, SWT.NONE);
		layout = new GridLayout();
		layout.numColumns = 2;
		group.setLayout(layout);

		group.setText(_resMgr.getResourceString("Direction"));
		_upDirection = new PilzButton(getShell(), group, SWT.RADIO, null, null);
		_upDirection.setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("Up"),
				_resMgr.getResourceChar("UpMnemonic")));
		_downDirection = new PilzButton(getShell(), group, SWT.RADIO, null, null);
		_downDirection.setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("Down"),
				_resMgr.getResourceChar("DownMnemonic")));

	}

	/**
	 * Initialize the default list after clearing the existing values
	 */
	public void setupLabelList()
	{
		// Clearing first keeps repeated calls from adding each label twice.
		_vectorLabelText.clear();
		final int size = _labelList.size();
		LabelInfo bLabelInfo;
		for (int index = 0; index < size; index++)
		{
			bLabelInfo = _labelList.get(index);
			_vectorLabelText.add(bLabelInfo.getLabelIDAndShortUserText());
		}
	}

	public void setInputLabelTypeSelected(boolean pValue)
	{
		((Button) _inputLabel.getControl()).setSelection(pValue);
	}

	public void setOutputLabelTypeSelected(boolean pValue)
	{
		((Button) _outputLabel.getControl()).setSelection(pValue);
	}

	/**
	 * Find Label Button logic.
	 */
	public void processFindAction()
	{
		// The combo index matches the position in _labelList because both lists are built in the
		// same order.
		final int selectedIndex = _availLabelsComboBox.getSelectionIndex();
		final int labelID = _labelList.get(selectedIndex).getLabelID();
		final Button inputLabelCtrl = (Button) _inputLabel.getControl();
		final Button forwardSearchCtrl = (Button) _downDirection.getControl();
		GridPosition newSelectionGP = null;
		// A label ID of 0 is never searched for.
		if ((_labelList.size() > 0) && (labelID != 0))
		{
			// The ID is narrowed to a byte for the search, and the two flags pass the chosen label
			// type and direction.
			newSelectionGP = _parentFrame.getGridLocationNextLabel((byte) labelID, inputLabelCtrl.getSelection(),
					forwardSearchCtrl.getSelection());
			if (newSelectionGP == null)
			{
				final Object args[] = new Object[2];
				String labelType = null;
				if (inputLabelCtrl.getSelection())
				{
					labelType = _resMgr.getResourceString("InputLabelType");
				}
				else
				{
					labelType = _resMgr.getResourceString("OutputLabelType");
				}
				args[0] = labelType;
				// Masking shows the byte value as unsigned, so an ID of 200 is reported as 200,
				// not -56.
				args[1] = "" + (labelID & 0xFF);
				final String format = _resMgr.getResourceString("LabelNotFoundMessage");
				// {0} in the message is the label type text, {1} the label number.
				final String message = MessageFormat.format(format, args);
				AppController.getInstance().openInfoDialog(message);
			}
			else
			{
				// A match moves the workspace selection to that cell.
				MPNOZFrame.getWorkspaceManager().getSelectionController()
						.selectFromAbsolutePositions(null, newSelectionGP.getXPos(), newSelectionGP.getYPos());
			}
		}
	}

	/**
	 * Close Button logic
	 */
	public void processCloseAction()
	{
		// Settings are saved only from the Close button; closing the window by other means leaves
		// the stored settings as they were.
		storeDialogSettings();
		super.processCancelAction();
	}

	/**
	 * Delegates to the default help implementation.
	 */
	@Override
	public void processHelpAction()
	{
		super.processHelpAction();
	}

	/**
	 * Store the current settings when the dialog is closed
	 */
	private void storeDialogSettings()
	{
		final Button inputLabel = (Button) _inputLabel.getControl();
		final Button downDirection = (Button) _downDirection.getControl();
		if (_settings == null)
			_settings = new FindLabelSettings(this);
		_settings.setInputLabel(inputLabel.getSelection());
		_settings.setForwardSearch(downDirection.getSelection());
	}

	/**
	 * Restore the settings stored when the dialog was last closed.
	 */
	private void restoreDialogSettings()
	{
		if (_settings == null)
			return;
		final Button inputLabel = (Button) _inputLabel.getControl();
		final Button outputLabel = (Button) _outputLabel.getControl();
		final Button upDirection = (Button) _upDirection.getControl();
		final Button downDirection = (Button) _downDirection.getControl();
		// Both buttons of each group are set explicitly, because SWT does not clear the other
		// radio buttons when setSelection is called from code.
		inputLabel.setSelection(_settings.isInputLabel());
		outputLabel.setSelection(!_settings.isInputLabel());
		upDirection.setSelection(!_settings.isForwardSearch());
		downDirection.setSelection(_settings.isForwardSearch());
	}
}
