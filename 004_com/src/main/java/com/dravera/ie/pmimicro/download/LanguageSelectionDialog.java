package com.dravera.ie.pmimicro.download;

import com.dravera.ie.pmimicro.resources.PMImicroResourceManager;
import com.dravera.ie.swt.gui.BaseDialog;
import com.dravera.ie.swt.gui.framework.standard.PilzLabel;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;

/**
 * Lets the user move up to two languages from the available list to the target list. On OK it
 * hands the chosen entries of the language map to the handler. OK is enabled only while the target
 * list is not empty.
 */
public class LanguageSelectionDialog extends BaseDialog {

	/** Main panel in the Dialog. */
	private Group _mainPanel;
	/** Description Label. */
	private Label _descLabel;
	/** Move language button. */
	Button _button1;
	/** Deselect button. */
	Button _button2;
	/** List of languages available to user. */
	List _availLangList;
	/** List of User selected languages. */
	List _targetLangList;
	/** Available languages. */
	private final Map _languages;
	
	/** Integer value to represent the List 1. */
	static int _list1 = 1;
	/** Integer value to represent the List 2. */
	static int _list2 = 2;
	
	/** Download Language Handler. */
	DownloadLanguageHandler _handler;

	/**
	 * Construcor.
	 * 
	 * @param shell		Active shell instance
	 * @param handler	Download Language Handler.
	 * @param languages	Available languages.
	 */
	public LanguageSelectionDialog(final Shell shell, final DownloadLanguageHandler handler,
								   final Map languages) {
		super(shell, 75872, PMImicroResourceManager.instance().getResourceString(
				"FILTER_DIAGS"), (short) 0, true, "", "");
		_languages = languages;
		_handler = handler;
		// The next calls use the lists and buttons, so those widgets must already exist here.
		getShell().pack();
		updateAvailableList();
		addListeners();
		// OK stays disabled until at least one language is in the target list.
		_btnOK.getControl().setEnabled(false);
		// Called last, so list contents, listeners and the OK state are all set before open().
		open();
	}

	/**
	 * Add the listeners for the buttons.
	 */
	private void addListeners() {
		_button1.addSelectionListener(new AddLanguageSelectionListener(this));
		_button2.addSelectionListener(new RemoveLanguageSelectionListener(this));
		_availLangList.addSelectionListener(new ListSelectionListener(this, _list1));
		_targetLangList.addSelectionListener(new ListSelectionListener(this, _list2));
		_availLangList.addMouseListener(new ListSelectionListener(this, _list1));
		_targetLangList.addMouseListener(new ListSelectionListener(this, _list2));
	}

	/**
	 * Updates the list of available languages from the given language map.
	 */
	private void updateAvailableList() {
		// A null map leaves the available list empty, so nothing can be selected and OK stays
		// disabled.
		if (_languages != null) {
			Object[] langStr = _languages.keySet().toArray();
			for (int i = 0; i < langStr.length; i++) {
				// Each key is read as a language code and shown by its language name in the
				// default locale. Two keys with the same name appear as two equal entries.
				_availLangList.add(new Locale(langStr[i].toString(), "", "")
				.getDisplayLanguage());
			}
		}
	}
	
	/**
	 * Create Input Pane.
	 * 
	 * @return Composite object of the input pane.
	 */
	@Override
	public Composite createInputPane() {
		Composite mainComp = new Composite(getShell(), SWT.NONE);
		GridLayout mainLayout = new GridLayout();
		mainLayout.marginRight = 6;
		mainLayout.marginLeft = 6;
		mainLayout.marginBottom = 6;
		mainComp.setLayout(mainLayout);
		_mainPanel = new Group(mainComp, SWT.NONE);
		GridLayout panelLayout = new GridLayout();
		panelLayout.makeColumnsEqualWidth = false;
		panelLayout.numColumns = 3;
		panelLayout.marginRight = 6;
		panelLayout.marginLeft = 6;
		panelLayout.marginBottom = 6;
		_mainPanel.setLayout(panelLayout);
		GridData layoutData = new GridData(GridData.HORIZONTAL_ALIGN_FILL
				| GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL);
		layoutData.heightHint = 225;
		layoutData.widthHint = 430;
		_mainPanel.setLayoutData(layoutData);
		// Creation order fixes the grid cells. The label spans all three columns, then the
		// available list, the arrow buttons and the target list fill one row left to right. The
		// button panel must come after the label pane, as getButtonLocation reads the label's and
		// the main panel's layout data.
		createLabelPane();
		createAvailableLanguagePanel();
		createButtonPanel();
		createTargetLanguagePanel();
		return mainComp;
	}
	
	/**
	 * This method will create the label pane.
	 */
	private void createLabelPane() {
		_descLabel = new Label(_mainPanel, SWT.WRAP);
		_descLabel.setText(getResString("SELECT_LANGS"));
		GridData labelLayoutData = new GridData(
				GridData.HORIZONTAL_ALIGN_FILL
				| GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL);
		labelLayoutData.horizontalSpan = 3;
		_descLabel.setLayoutData(labelLayoutData);
	}
	
	/**
	 * This method will create the Available Languages panel.
	 * 
	 * @return a composite object
	 */
	private Composite createAvailableLanguagePanel() {
		// Composite for label and list
		Composite subMainComposite = new Composite(_mainPanel, SWT.NONE);
		GridLayout mainGridLayout = new GridLayout();
		mainGridLayout.verticalSpacing = 6;
		mainGridLayout.horizontalSpacing = 6;
		mainGridLayout.marginHeight = 0;
		subMainComposite.setLayout(mainGridLayout);
		GridData subMainlayoutData = new GridData(GridData.HORIZONTAL_ALIGN_FILL
				| GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL);
		subMainlayoutData.heightHint = 150;
		subMainlayoutData.widthHint = 200;
		subMainComposite.setLayoutData(subMainlayoutData);
		PilzLabel label = new PilzLabel(getShell(), subMainComposite, SWT
				.NONE, "", "");
		label.setText(getResString("AVAIL_LANGS"));
		label.getControl().setLayoutData(new GridData());
		createAvailLangList(subMainComposite);
		return subMainComposite;
	}
	
	/**
	 * This method will create the Available Language List Object.
	 * 
	 * @param subMainComposite	Main Composite.
	 */
	private void createAvailLangList(final Composite subMainComposite) {
		GridData listLayoutData = new GridData(GridData.FILL_BOTH);
		// SWT.SINGLE allows at most one selected available language, so one add moves one entry.
		_availLangList = new List(subMainComposite, SWT.H_SCROLL | SWT.SINGLE
				| SWT.BORDER | SWT.V_SCROLL);
		_availLangList.setSize(200, 150);
		_availLangList.setLayoutData(listLayoutData);
	}
	
	/**
	 * This method will create the button panel.
	 * 
	 * @return a composite object that is the button panel.
	 */
	private Composite createButtonPanel() {
		// Composite for buttons
		Composite buttonPanel = new Composite(_mainPanel, SWT.NONE);
		GridLayout subLayout = new GridLayout();
		subLayout.marginTop = getButtonLocation();
		buttonPanel.setLayout(subLayout);
		_button1 = new Button(buttonPanel, SWT.PUSH);
		_button2 = new Button(buttonPanel, SWT.PUSH);
		_button1.setText("->");
		_button2.setText("<-");
		_button1.setEnabled(false);
		_button2.setEnabled(false);
		GridData panelLayoutData = new GridData();
		panelLayoutData.heightHint = 150;
		panelLayoutData.widthHint = 30;
		buttonPanel.setLayoutData(panelLayoutData);
		return buttonPanel;
	}
	
	/**
	 * This method creates the panel for the Selected Languages List.
	 * @return a composite object.
	 */
	private Composite createTargetLanguagePanel() {
		// Composite for label and list
		Composite subMainComposite = new Composite(_mainPanel, SWT.NONE);
		GridLayout mainGridLayout = new GridLayout();
		mainGridLayout.verticalSpacing = 6;
		mainGridLayout.horizontalSpacing = 6;
		mainGridLayout.marginHeight = 0;
		subMainComposite.setLayout(mainGridLayout);
		GridData subMainlayoutData = new GridData(GridData.HORIZONTAL_ALIGN_FILL
				| GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL);
		subMainlayoutData.heightHint = 150;
		subMainlayoutData.widthHint = 200;
		subMainComposite.setLayoutData(subMainlayoutData);
		PilzLabel label = new PilzLabel(getShell(), subMainComposite, SWT.
				NONE, "", "");
		label.setText(getResString("TARGET_LANGS"));
		label.getControl().setLayoutData(new GridData());
		createTargetLangList(subMainComposite);
		return subMainComposite;
	}
	
	/**
	 * This method will create the Selected Language List Object.
	 * 
	 * @param subMainComposite	Main Composite.
	 */
	private void createTargetLangList(final Composite subMainComposite) {
		GridData listLayoutData = new GridData(GridData.FILL_BOTH);
		// SWT.MULTI lets several target languages be removed at once.
		_targetLangList = new List(subMainComposite, SWT.H_SCROLL
				| SWT.MULTI | SWT.BORDER | SWT.V_SCROLL);
		_targetLangList.setSize(200, 150);
		_targetLangList.setLayoutData(listLayoutData);
	}
	
	/**
	 * This will align the Buttons between the panels.
	 */
	private int getButtonLocation() {
		// Top margin for the button panel. With the 225 height hint and the label's unset height
		// hint (SWT.DEFAULT, -1), this gives 225 / 2 = 112, then 112 - (-1) - 30 = 83.
		int location = ((GridData) _mainPanel.getLayoutData()).heightHint
		/ 2 - ((GridData) _descLabel.getLayoutData()).heightHint - 30;
		return location;
	}
	
	/**
	 * Add Updated Languages to the Target List Box.
	 */
	public void AddUserSelectedLanguage() {
		// Each selected entry moves across; List.remove(String) drops the first equal item.
		String[] selVals = _availLangList.getSelection();
		for (int i = 0; i < selVals.length; i++) {
			_targetLangList.add(selVals[i]);
			_availLangList.remove(selVals[i]);
		}
		// Two target languages is the limit, so the available list stays disabled until one is
		// removed.
		if (_targetLangList.getItemCount() == 2) {
			_availLangList.setEnabled(false);
			_availLangList.setEnabled(false);
		}
		// The button and both selections are reset, so the next add or remove needs a fresh
		// selection.
		_button1.setEnabled(false);
		_availLangList.deselectAll();
		_targetLangList.deselectAll();

		if (_targetLangList.getItemCount() > 0) {
			_btnOK.getControl().setEnabled(true);
		}		
	}
	
	/**
	 * This method will remove the selected languages from the Target List Box.
	 */
	public void removeUserSelectedLanguage() {
		// The target list allows several selected entries, so more than one language can move
		// back.
		String[] selVals = _targetLangList.getSelection();
		for (int i = 0; i < selVals.length; i++) {
			_availLangList.add(selVals[i]);
			_targetLangList.remove(selVals[i]);
		}
		// Back below the two-language limit, the available list accepts selections again.
		if (_targetLangList.getItemCount() < 2) {
			_availLangList.setEnabled(true);
		}
		_button2.setEnabled(false);
		_availLangList.deselectAll();
		_targetLangList.deselectAll();
		((Button)_btnOK.getControl()).forceFocus();
		// With no target language left, OK is disabled again.
		if (_targetLangList.getItemCount() == 0) {
			_btnOK.getControl().setEnabled(false);
		}		
	}
	
	/**
	 * This method returns the appropriate resource string by using the passed
	 * key.
	 * 
	 * @param aKey	Resource String key.
	 * @return String containing the resource string.
	 */
	private String getResString(final String aKey) {
		return PMImicroResourceManager.instance().getResourceString(aKey);
	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.swt.gui.BaseDialog#processCancelAction()
	 */
	@Override
	public void processCancelAction() {
		// null marks a cancel, whereas OK always passes a map.
		_handler.setUserChosenLanguages(null);
		// The shell is hidden before the base class handles the action.
		getShell().setVisible(false);		
		super.processCancelAction();
	}
	
	/* (non-Javadoc)
	 * @see com.dravera.ie.swt.gui.BaseDialog#processHelpAction()
	 */
	@Override
	public void processHelpAction() {
		_handler.getHelpHandler()
		.launchContextSensitiveHelp("DIA_FILTER_DIAGNOSTICS");
	}
	
	/* (non-Javadoc)
	 * @see com.dravera.ie.swt.gui.BaseDialog#processOKAction()
	 */
	@Override
	public void processOKAction() {
		// Each target entry is mapped back to its key by comparing display text. The first
		// matching key wins, and an entry no key matches is left out.
		Map userSelectedLang = new HashMap();
		int size = _targetLangList.getItemCount();
		for (int i = 0; i < size; i++) {
			String langPackName = _targetLangList.getItem(i).toString();
			// Keys are cast to String, so a map with other key types fails here with
			// ClassCastException.
			Object[] langStr = _languages.keySet().toArray();
			for (int j = 0; j < langStr.length; j++) {
				if (langPackName.equals(new Locale((String) langStr[j])
						.getDisplayName())) {
					userSelectedLang.put(langStr[j], _languages.get(langStr[j]));
					break;
				}
			}
		}
		// The result holds the original map values for the chosen keys only.
		_handler.setUserChosenLanguages(userSelectedLang);
		getShell().setVisible(false);		
		super.processOKAction();
	}

	/** Enables or disables OK for the list listener, which stands in another package than BaseDialog. */
	void setOKEnabled(boolean enabled) {
		_btnOK.getControl().setEnabled(enabled);
	}
}
