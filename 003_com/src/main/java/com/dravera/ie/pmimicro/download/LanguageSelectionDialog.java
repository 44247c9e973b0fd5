/*
 * Shows a dialog where the user moves languages from a list built from the keys of a given map
 * into a target list of at most two, then reports the choice to a DownloadLanguageHandler. The
 * available list shows each key's display language. OK turns the chosen names back into keys by
 * comparing them with each key's Locale display name, and passes a key-to-value submap to the
 * handler; Cancel passes null. Arrow buttons, double clicks and one shared listener class move
 * items between the lists, and each move updates which buttons, the available list and OK are
 * enabled. The constructor fills and wires the widgets built in createInputPane before opening the
 * dialog.
 */
package com.dravera.ie.pmimicro.download;

import com.dravera.ie.pmimicro.app.application.PMImicroHelp;
import com.dravera.ie.pmimicro.resources.PMImicroResourceManager;
import com.dravera.ie.swt.gui.BaseDialog;
import com.dravera.ie.swt.gui.framework.standard.PilzLabel;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;

public class LanguageSelectionDialog extends BaseDialog {

	private Group _mainPanel;
	private Label _descLabel;
	private Button _button1;
    private Button _button2;
	private List _availLangList;
	private List _targetLangList;
	/**
	 * Language map passed in. Its keys are read as language codes for Locale, and processOKAction
	 * casts them to String, so keys must be Strings.
	 */
	private Map _languages;
	/**
	 * Tags given to each ListSelectionListener so the one class can tell whether it serves the
	 * available list (1) or the target list (2).
	 */
	static int _list1 = 1;
	static int _list2 = 2;
	/**
	 * Receives the chosen languages or null, and supplies the help location.
	 */
	DownloadLanguageHandler _handler;

	/**
	 * Creates and opens the language selection dialog
	 * 
	 * @param shell
	 * @param handler
	 * @param langMap
	 */
	public LanguageSelectionDialog(Shell shell,
			DownloadLanguageHandler handler, Map langMap) {
		super(shell, 75872, PMImicroResourceManager
				.instance().getResourceString("FILTER_DIAGS"), (short) 0, true,
				"", "");

		// The lists, buttons and _btnOK used below come from createInputPane and must already
		// exist once super returns.
		_languages = langMap;
		_handler = handler;
		getShell().pack();
		updateAvailableList();
		addListeners();
		// OK stays disabled until at least one language is in the target list.
		_btnOK.getControl().setEnabled(false);
		open();
	}

	private void addListeners() {
		_button1.addSelectionListener(new AddLanguageSelectionListener());
		_button2.addSelectionListener(new RemoveLanguageSelectionListener());
		_availLangList.addSelectionListener(new ListSelectionListener(_list1));
		_targetLangList.addSelectionListener(new ListSelectionListener(_list2));
		_availLangList.addMouseListener(new ListSelectionListener(_list1));
		_targetLangList.addMouseListener(new ListSelectionListener(_list2));
	}

	private void updateAvailableList() {

		if (_languages != null) {
			// Each key becomes a language-only Locale, and the list shows its name in the default
			// locale; for example, key "de" appears as "German" under an English default. A null
			// map leaves the list empty.
			Object[] values = _languages.keySet().toArray();
			Locale locale;
			for (int i = 0; i < values.length; i++) {
				locale = new Locale(values[i].toString(), "", "");
				_availLangList.add(locale.getDisplayLanguage());
			}
		}
	}

	/**
	 * Method to create InputPane
	 * 
	 * @see com.dravera.ie.swt.gui.BaseDialog#createInputPane()
	 */
	public Composite createInputPane() {

		Composite _inpuPane = new Composite(getShell(), SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.marginRight = 6;
		layout.marginLeft = 6;
		layout.marginBottom = 6;
		_inpuPane.setLayout(layout);

		// Creating Main Panel
		_mainPanel = new Group(_inpuPane, SWT.NONE);
		layout = new GridLayout();
		layout.makeColumnsEqualWidth = false;
		// The description label spans all three columns. The available panel, button panel and
		// target panel then fill one row in creation order, so the calls below must keep this
		// sequence.
		layout.numColumns = 3;
		layout.marginRight = 6;
		layout.marginLeft = 6;
		layout.marginBottom = 6;
		_mainPanel.setLayout(layout);
		GridData data = new GridData(GridData.FILL_HORIZONTAL
				| GridData.GRAB_VERTICAL);
		data.heightHint = 225;
		data.widthHint = 430;
		// getButtonLocation reads this heightHint and the label's, so both layout data must be set
		// before createButtonPanel runs.
		_mainPanel.setLayoutData(data);

		// Create Label Pane
		createLabelPane();

		// Creating available languages Panel
		createAvailableLanguagePanel();

		// Creating button Panel
		createButtonPanel();

		// Creating target language Panel
		createTargetLanguagePanel();

		return _inpuPane;
	}

	/**
	 * Method to create LabelPane
	 */
	private void createLabelPane() {

		_descLabel = new Label(_mainPanel, SWT.WRAP);
		_descLabel.setText(getResString("SELECT_LANGS"));
		GridData data = new GridData(GridData.FILL_HORIZONTAL
				| GridData.GRAB_VERTICAL);
		data.heightHint = 40;
		data.widthHint = 430;
		data.horizontalSpan = 3;
		_descLabel.setLayoutData(data);
	}

	/**
	 * Method to create Available Language Panel
	 * 
	 * @return Composite
	 */
	private Composite createAvailableLanguagePanel() {

		Composite availLangPanel = new Composite(_mainPanel, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.verticalSpacing = 6;
		layout.horizontalSpacing = 6;
		layout.marginHeight = 0;
		availLangPanel.setLayout(layout);
		GridData data = new GridData(GridData.FILL_HORIZONTAL
				| GridData.GRAB_VERTICAL);
		data.heightHint = 150;
		data.widthHint = 200;
		availLangPanel.setLayoutData(data);

		PilzLabel label = new PilzLabel(getShell(), availLangPanel, SWT.NONE,
				"", "");
		label.setText(getResString("AVAIL_LANGS"));
		data = new GridData();
		label.getControl().setLayoutData(data);

		createAvailLangList(availLangPanel);

		return availLangPanel;

	}

	/**
	 * Method to create Available Language List
	 * 
	 * @param listPanel
	 */
	private void createAvailLangList(Composite listPanel) {

		GridData data = new GridData(GridData.FILL_BOTH
				| GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL);
		_availLangList = new List(listPanel, SWT.H_SCROLL | SWT.V_SCROLL
				| SWT.SINGLE | SWT.BORDER);
		_availLangList.setSize(200, 150);
		_availLangList.setLayoutData(data);

	}

	/**
	 * Method to create Button Pane
	 * 
	 * @return Composite
	 */
	private Composite createButtonPanel() {

		Composite buttonPanel = new Composite(_mainPanel, SWT.NONE);
		GridLayout layout = new GridLayout();
		// Pushes the arrows down toward the middle of the panel; see getButtonLocation for the
		// numbers.
		layout.marginTop = getButtonLocation();
		buttonPanel.setLayout(layout);
		_button1 = new Button(buttonPanel, SWT.PUSH);
		_button2 = new Button(buttonPanel, SWT.PUSH);
		_button1.setText("->");
		_button2.setText("<-");
		// Both arrows start disabled; ListSelectionListener enables them once an item is selected.
		_button1.setEnabled(false);
		_button2.setEnabled(false);
		GridData data = new GridData();
		data.heightHint = 150;
		data.widthHint = 30;
		buttonPanel.setLayoutData(data);
		return buttonPanel;

	}

	/**
	 * Method to create Target Language Panel
	 * 
	 * @return Composite
	 */
	private Composite createTargetLanguagePanel() {

		Composite selectedLangPanel = new Composite(_mainPanel, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.verticalSpacing = 6;
		layout.horizontalSpacing = 6;
		layout.marginHeight = 0;
		selectedLangPanel.setLayout(layout);
		GridData data = new GridData(GridData.FILL_HORIZONTAL
				| GridData.GRAB_VERTICAL);
		data.heightHint = 150;
		data.widthHint = 200;
		selectedLangPanel.setLayoutData(data);

		PilzLabel label = new PilzLabel(getShell(), selectedLangPanel,
				SWT.NONE, "", "");
		label.setText(getResString("TARGET_LANGS"));
		data = new GridData();
		label.getControl().setLayoutData(data);

		createTargetLangList(selectedLangPanel);

		return selectedLangPanel;

	}

	/**
	 * Method to create target Language List
	 * 
	 * @param listPanel
	 */
	private void createTargetLangList(Composite listPanel) {

		GridData data = new GridData(GridData.FILL_BOTH
				| GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL);
		_targetLangList = new List(listPanel, SWT.H_SCROLL | SWT.V_SCROLL
				| SWT.MULTI | SWT.BORDER);
		_targetLangList.setSize(200, 150);
		_targetLangList.setLayoutData(data);
	}

	/**
	 * Method to Calculate Button position
	 * 
	 * @return top margin of the button panel
	 */
	private int getButtonLocation() {

		// With the current hints: 225 / 2 = 112 (integer division), minus 40 for the label, minus
		// 30 for a button, gives a top margin of 42.
		int mainpanelht = ((GridData) _mainPanel.getLayoutData()).heightHint;
		mainpanelht = mainpanelht / 2;
		int labelHt = ((GridData) _descLabel.getLayoutData()).heightHint;
		int buttonheight = 30;
		mainpanelht = mainpanelht - labelHt - buttonheight;
		return mainpanelht;
	}

	/**
	 * Inner Class to AddLanguageSelectionListener
	 * 
	 */
	class AddLanguageSelectionListener implements SelectionListener {

		/*
		 * (non-Javadoc)
		 * 
		 * @see org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt.events.SelectionEvent)
		 */
		public void widgetSelected(SelectionEvent event) {

			AddUserSelectedLanguage();
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent)
		 */
		public void widgetDefaultSelected(SelectionEvent event) {

		}

	}

	/**
	 * Method to AddUserselected Language
	 */
	public void AddUserSelectedLanguage() {

		// Items move by display text, and remove(String) drops the first item with that text.
		String[] selectedLanguages = _availLangList.getSelection();
		for (int i = 0; i < selectedLanguages.length; i++) {
			_targetLangList.add(selectedLanguages[i]);
			_availLangList.remove(selectedLanguages[i]);
		}

		// At two target languages the available list is disabled so no third can be picked.
		// Removal or a double click in the target list re-enables it.
		if (_targetLangList.getItemCount() == 2) {
			_availLangList.setEnabled(false);
			_availLangList.setEnabled(false);
		}
		_button1.setEnabled(false);
		// Clearing both selections matches the disabled arrows, since ListSelectionListener only
		// enables an arrow on a new selection.
		_availLangList.deselectAll();
		_targetLangList.deselectAll();
		if (_targetLangList.getItemCount() > 0) {
			_btnOK.getControl().setEnabled(true);
		}
	}

	/**
	 * Inner class for RemoveLanguageSelectionListener
	 * 
	 */
	class RemoveLanguageSelectionListener implements SelectionListener {

		/*
		 * (non-Javadoc)
		 * 
		 * @see org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt.events.SelectionEvent)
		 */
		public void widgetSelected(SelectionEvent event) {

			removeUserSelectedLanguage();
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent)
		 */
		public void widgetDefaultSelected(SelectionEvent event) {

		}

	}

	/**
	 * Method to removeuserselected Language
	 */
	public void removeUserSelectedLanguage() {

		String[] selectedLanguages = _targetLangList.getSelection();
		for (int i = 0; i < selectedLanguages.length; i++) {
			// Returned items are appended at the end of the available list, so its first order is
			// not restored.
			_availLangList.add(selectedLanguages[i]);
			_targetLangList.remove(selectedLanguages[i]);
		}

		// Below two target languages the available list becomes usable again.
		if (_targetLangList.getItemCount() < 2) {
			_availLangList.setEnabled(true);
		}
		_button2.setEnabled(false);
		_availLangList.deselectAll();
		_targetLangList.deselectAll();
		((Button) _btnOK.getControl()).forceFocus();

		// With nothing chosen, OK is disabled again, matching the state at construction.
		if (_targetLangList.getItemCount() == 0) {
			_btnOK.getControl().setEnabled(false);
		}

	}

	/*
	 *Inner class for ListSelectionListener 
	 */
	class ListSelectionListener implements SelectionListener, MouseListener {

		/**
		 * Either _list1 or _list2, fixed at construction.
		 */
		private int _listType;

		public ListSelectionListener(int typeOfList) {
			_listType = typeOfList;
		}

		/**
		 * @see org.eclipse.swt.events.MouseListener#mouseDoubleClick
		 */
		public void mouseDoubleClick(MouseEvent e) {
			// A double click moves only the first selected item. From the available list it moves
			// only while the target list has fewer than two entries.
			if (_listType == _list1) {
				// list1 operation
				String[] selectedItems = _availLangList.getSelection();
				if (selectedItems.length > 0
						&& _targetLangList.getItemCount() < 2) {
					_targetLangList.add(selectedItems[0]);
					_availLangList.remove(selectedItems[0]);
					if (_targetLangList.getItemCount() == 2) {
						_availLangList.setEnabled(false);
					}
				}
				if (_targetLangList.getItemCount() > 0) {
					_btnOK.getControl().setEnabled(true);
				}
				_button1.setEnabled(false);
				_button2.setEnabled(false);

			} else {
				// list2 double click operation
				String[] selectedItems = _targetLangList.getSelection();
				if (selectedItems.length > 0) {
					_availLangList.add(selectedItems[0]);
					_targetLangList.remove(selectedItems[0]);
				}
				// The moved item is no longer selected anywhere, so neither arrow has anything to
				// act on.
				_button1.setEnabled(false);
				_button2.setEnabled(false);
				if (_targetLangList.getItemCount() < 2) {
					_availLangList.setEnabled(true);
				}
				if (_targetLangList.getItemCount() == 0) {
					_btnOK.getControl().setEnabled(false);
				}
			}
		}

		public void mouseDown(MouseEvent e) {
		}

		public void mouseUp(MouseEvent e) {
		}

		/* (non-Javadoc)
		 * @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent)
		 */
		public void widgetDefaultSelected(SelectionEvent event) {

		}

		/* (non-Javadoc)
		 * @see org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt.events.SelectionEvent)
		 */
		public void widgetSelected(SelectionEvent event) {
			// Selecting in one list clears the other's selection, so at most one arrow is active.
			// The add arrow is enabled only while the target list has room.
			int selection = ((List) event.getSource()).getSelectionCount();
			// An empty selection disables the arrow for the other list; the arrow for this list
			// keeps its state.
			if (selection == 0) {
				if (_listType == _list1) {
					_button2.setEnabled(false);
				} else {
					_button1.setEnabled(false);
				}

			} else {
				if (_listType == _list1) {
					_targetLangList.deselectAll();
					_button2.setEnabled(false);
					if (_targetLangList.getItemCount() < 2) {
						_button1.setEnabled(true);
					} else {
						_button1.setEnabled(false);
					}
				} else {
					_availLangList.deselectAll();
					_button2.setEnabled(true);
					_button1.setEnabled(false);
				}
			}

		}

	}

	/**
	 * Method to get respected String from resourcemanager
	 * 
	 * @param resStr
	 * @return the resource string
	 */
	private String getResString(String resStr) {

		return PMImicroResourceManager.instance().getResourceString(resStr);
	}

	/**
	 * Method to Perform cancel action
	 */
	public void processCancelAction() {
		// Null tells the handler that no languages were chosen.
		_handler.setUserChosenLanguages(null);
		getShell().setVisible(false);
		super.processCancelAction();

	}

	/**
	 * Method to Perform Help action
	 */
	public void processHelpAction() {
		String location = _handler.gethelpLocation();

		// Drops a trailing "\bin" or "bin\" (four characters) before appending "\help". For
		// example, "...\app\bin" becomes "...\app\help". The location must be at least four
		// characters long for substring.
		if (location.substring(location.length() - 4).equalsIgnoreCase("\\bin")
				|| location.substring(location.length() - 4)
						.equalsIgnoreCase("bin\\")) {
			location = location.substring(0, location.length() - 4);
		}
		PMImicroHelp help = new PMImicroHelp(location + "\\" + "help",
				"PMImicro\\Context\\");
		help.showHelpTopic("DIA_FILTER_DIAGNOSTICS");

	}

	/**
	 * Method to Perform okaction
	 */
	public void processOKAction() {
		Map selectionMap = new HashMap();
		int langCount = _targetLangList.getItemCount();
		String key;
		// For each target entry, scans the map keys and compares the entry with each key's Locale
		// display name. For a language-only key such as "fr", the display name is the same
		// "French" text shown in the list. The first matching key wins, and its value is copied
		// from _languages.
		for (int i = 0; i < langCount; i++) {
			key = _targetLangList.getItem(i).toString();
			Object[] keySet = _languages.keySet().toArray();
			String actualKey;
			for (int j = 0; j < keySet.length; j++) {
				actualKey = (new Locale((String) keySet[j])).getDisplayName();
				if (key.equals(actualKey)) {
					selectionMap.put(keySet[j], _languages.get(keySet[j]));
					break;
				}
			}
		}
		// Only keys whose display name matched are in the map, so it may hold fewer entries than
		// the target list.
		_handler.setUserChosenLanguages(selectionMap);
		// The shell is hidden before the base class handles OK, as in processCancelAction.
		getShell().setVisible(false);
		super.processOKAction();

	}

}
