/*
 * Builds one tab of the diagnostics configurator: an info label above a single-selection table
 * that lists either scopes (type 0) or responsibilities (type 1), backed by a ScopeList or a
 * ResponsibilitiesList. The constructor creates the list for its type, builds the label, table and
 * viewer through createTab, and then sets the list as viewer input. Setting the input makes the
 * content provider register itself and the owning dialog as change listeners. Names are edited in
 * column 2; a modify listener caps them at 20 characters, and valueChanged writes the edited text
 * into the translation table for the matching model. save, updateData and
 * hasResponsiblilitiesOrScopesChanged delegate to whichever list exists.
 */
package com.dravera.ie.mpnoz.gui.diagnostics.DiagnosticTabs;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.customcontrols.AutoText;
import com.dravera.ie.mpnoz.gui.customcontrols.AutoTextCellEditor;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticConfiguratorDialog;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.APNOZGlobal;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;

import java.util.Vector;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;

public class DiagnosticTabDataComposite extends Composite implements
		IDiagnosticConfigChangeListener {

	/**
	 * Static, so every instance shares one table reference; each createTable replaces it, which is
	 * why the listener registration and viewer creation that follow it in the same call chain see
	 * this instance's table.
	 */
	private static Table _table;
	TableViewer _tableViewer;
	ScopeList _scopeList;
	ResponsibilitiesList _responsibilitiesList;
	// 0 = scopes, 1 = responsibilities, 2 = priorities
	final byte _type;
	/**
	 * These names also serve as the viewer's column properties; IndexSorter is keyed on the
	 * property of column 1 (the empty string).
	 */
	private final String[] _columnNames = { "hidden",
			"",
			MPNOZResourceManager.instance().getResourceString(
					"BASE_TABLE_MODEL_COLUMN") };
	private APNOZGlobal[] _userDefinedScopes;
	private APNOZGlobal[] _userDefinedResponsibilities;
	final DiagnosticConfiguratorDialog _diagnosticConfigDlg;
	int lastIndex = -1;
	
	/**
	 * Creates a new <code>DiagnosticTabDataComposite</code>
	 * object for the selected diagnostics configurator tab.
	 * 
	 * @param pnozDiagCfgTabFolder
	 *            , the parent composite
	 * @param type
	 *            , the type of data in this tab
	 * @param diagConfig
	 *            , the owning diagnostic configurator dialog
	 */

	public DiagnosticTabDataComposite(Composite pnozDiagCfgTabFolder, byte type, DiagnosticConfiguratorDialog diagConfig){
		// The list must exist before createTab, because createTableViewer hands it to the cell
		// modifier; for type 2 no list is created, so no input is ever set.
		super(pnozDiagCfgTabFolder, SWT.NONE);
		this._diagnosticConfigDlg = diagConfig;
			this._type = type;
			if (this._type == 0) {
				_scopeList = new ScopeList();
				_userDefinedScopes = _scopeList.get_scopes();
			} else if (this._type == 1) {
				_responsibilitiesList = new ResponsibilitiesList();
				_userDefinedResponsibilities = _responsibilitiesList
						.get_responsibilities();
			}
			createTab(pnozDiagCfgTabFolder);
			// Input is set only when the list yields a non-null array; otherwise the table stays
			// empty and no change listeners are registered.
			if (this._type == 0)
				if (_scopeList.get_scopes() != null)
					_tableViewer.setInput(_scopeList);
			if (this._type == 1)
				if (_responsibilitiesList.get_responsibilities() != null)
					_tableViewer.setInput(_responsibilitiesList);
	}

	/**
	 * creates this PNOZDiagnosticTab
	 * 
	 * @param parent
	 *            , the parent composite
	 */

	public void createTab(Composite parent) {
		this.setLayout(new GridLayout());
		this.setLayoutData(new GridData(GridData.FILL_BOTH));
		addTableToInputPane(this);
	}

	/**
	 * handles the custom drawing events of the table items
	 */

	Listener paintListener = new Listener() {
		@Override
		public void handleEvent(Event event) {
			// During EraseItem, clearing a detail flag tells SWT not to draw that part itself;
			// MeasureItem is also routed here, but no case matches it, so it passes through
			// unchanged.
			switch (event.type) {
			case SWT.EraseItem: {
				event.detail &= ~SWT.BACKGROUND;
				event.detail &= ~SWT.FOREGROUND;
				break;
			}
			case SWT.PaintItem: {
				event.detail &= ~SWT.BACKGROUND;
				event.detail &= ~SWT.FOREGROUND;
				event.detail &= ~SWT.SELECTED;
				break;
			}
			}
		}
	};

	/**
	 * Created before the table, because createTable measures this label's text to size the table
	 * and its columns.
	 */
	private Label _infoLbl;

	public void addListenerToResponsibilityList(
			IDiagnosticConfigChangeListener listener) {
		// _responsibilitiesList exists only for type 1, so calling this on any other tab throws a
		// NullPointerException.
		_responsibilitiesList.registerChangeListener(listener);
	}

	public void addListenerToScopeList(IDiagnosticConfigChangeListener listener) {
		// Valid only for type 0 tabs; on any other tab _scopeList is null.
		_scopeList.registerChangeListener(listener);
	}

	/**
	 * adds the table and its TableViewer
	 * 
	 * @param parent
	 *            , the parent composite
	 */

	private void addTableToScrollTab(Composite parent) {
		createTable(parent);
		createTableViewer();
	}

	/**
	 * adds a new SWT.Label and the default scrollable tab to the user input
	 * pane
	 * 
	 * @param parent
	 *            , the parent composite
	 */

	private void addTableToInputPane(Composite parent) {
		// The label must be created and filled before addTableToScrollTab runs, since createTable
		// reads its text and font.
		_infoLbl = new Label(parent, SWT.NONE);
		String lblText = "";
		switch (_type) {
		case 0:
			lblText = MPNOZResourceManager.instance().getResourceString(
					"SCOPE_EDITOR_DESCRIPTION_1")
					+ "\n"
					+ MPNOZResourceManager.instance().getResourceString(
							"SCOPE_EDITOR_DESCRIPTION_2")
					+ "\n"
					+ MPNOZResourceManager.instance().getResourceString(
							"SCOPE_EDITOR_DESCRIPTION_3");
			break;
		case 1:
			lblText = MPNOZResourceManager.instance().getResourceString(
					"RESPONSIBILITY_EDITOR_DESCRIPTION_1")
					+ "\n"
					+ MPNOZResourceManager
							.instance()
							.getResourceString(
									"RESPONSIBILITY_EDITOR_DESCRIPTION_2")
					+ "\n"
					+ MPNOZResourceManager
							.instance()
							.getResourceString(
									"RESPONSIBILITY_EDITOR_DESCRIPTION_3");
			break;
		case 2:
			lblText = MPNOZResourceManager.instance().getResourceString(
					"PRIORITY_EDITOR_DESCRIPTION");
			break;
		}
		_infoLbl.setText(lblText);
		_infoLbl.setEnabled(true);
		addTableToScrollTab(parent);
		// Registered only after addTableToScrollTab has assigned _table, so the listeners attach
		// to this tab's table.
		_table.addListener(SWT.MeasureItem, paintListener);
		_table.addListener(SWT.PaintItem, paintListener);
		_table.addListener(SWT.EraseItem, paintListener);
		_table.update();
	}

	/**
	 * creates the SWT.Table with its columns and disables it in the
	 * restricted user states
	 */

	private void createTable(Composite parent) {
		_table = new Table(parent, SWT.SINGLE | SWT.BORDER
				| SWT.FULL_SELECTION | SWT.HIDE_SELECTION);
		_table.setToolTipText("");
		// Pixel width of the multi-line label text; for example, a 400 px label gives the table a
		// width hint of 400.
		int widthOfInitalText = PNOZGUIUtil.getStringSize(_infoLbl.getText(),
				_infoLbl.getFont()).x;
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.widthHint = widthOfInitalText;
		_table.setLayoutData(gridData);
		_table.setLinesVisible(true);
		_table.setHeaderVisible(true);
		// The hidden column gets 0 px, the index column 40 px, and the name column the label width
		// minus 50; with 400 px the widths are 0, 40 and 350, which leaves 10 px spare.
		int[] columnWidths = { 0, 40, widthOfInitalText - 50 };
		int[] columnStyles = { SWT.LEFT, SWT.CENTER, SWT.LEFT };
		TableColumn column;
		for (int i = 0, n = _columnNames.length; i < n; i++) {
			column = new TableColumn(_table, columnStyles[i]);
			column.setText(_columnNames[i]);
			column.setWidth(columnWidths[i]);
			column.setResizable(false);
		}
		// If any of these four states is active, the whole table is disabled, so no cell editor
		// can be opened.
		PilzStateManager psm = PilzStateManager.getSoleInstance();
		if (psm.getState("SERVICE").getState() || //$NON-NLS-1$
				psm.getState("CERTIFIED").getState() || //$NON-NLS-1$
				psm.getState("LEVEL_3").getState() || //$NON-NLS-1$
				psm.getState("LEVEL_2").getState()) { //$NON-NLS-1$
			_table.setEnabled(false);
		}
	}

	/**
	 * deactivates all active cell editors of the table
	 */
	
	public void refresh(int tabType) {
		// Only tab type 3 triggers deactivation; any other value leaves the editors untouched.
		// Redraw is switched off around the loop so that the deactivations repaint once.
		if (tabType == 3) {
			_tableViewer.getTable().setRedraw(false);
			CellEditor[] activeEditor = _tableViewer.getCellEditors();
			for (int i = 0, n = activeEditor.length; i < n; i++) {
				// Only index 2 holds an editor, so the null check skips the other columns.
				if (activeEditor[i] != null && activeEditor[i].isActivated()) {
					activeEditor[i].deactivate();
				}
			}
			_tableViewer.getTable().setRedraw(true);
		}
	}

	/**
	 * saves all data into runtime model.
	 */
	
	public void save() {
		// Exactly one list exists for types 0 and 1, and none for type 2, so a type 2 tab saves
		// nothing.
		if (this._scopeList != null)
			_scopeList.saveData();
		if (this._responsibilitiesList != null)
			_responsibilitiesList.saveData();
	}

	/**
	 * updates the data of the lists and refreshes the tableViewer
	 */
		
	public void updateData() {
		if (this._scopeList != null)
			_scopeList.updateData();
		if (this._responsibilitiesList != null)
			_responsibilitiesList.updateData();
		// The viewer is refreshed after both lists have reloaded, so the rows are relabelled from
		// the new data.
		_tableViewer.refresh();
	}

	/**
	 * creates a new TableViewer, including all needed attributes and settings
	 * and the style of the table
	 */
	
	private void createTableViewer() {
		_tableViewer = new TableViewer(_table);
		_tableViewer.setUseHashlookup(true);
		_tableViewer.setColumnProperties(_columnNames);
		// Only slot 2 is filled, so columns 0 and 1 have no editor and cannot be edited; only the
		// name column can.
		final CellEditor[] editors = new CellEditor[_columnNames.length];
		final AutoTextCellEditor editor = new AutoTextCellEditor(_table);
		// The editor accepts up to 32 characters, but DiagnosticTextModifedListener cuts anything
		// past 20, so input between 21 and 32 characters triggers the warning and is shortened.
		editor.setTextLimit(32);
		editor.setCategory("E"); //$NON-NLS-1$
		editor.setChangeListener(this);
		((AutoText) editor.getControl()).getTextWidget().addFocusListener(
				new FocusListener() {
					@Override
					public void focusGained(FocusEvent event) {
						// Remembers the text as it was when editing began, so the editor can later
						// compare it against the edited value.
						editor.setOriginalText(((Text) event.widget).getText());

					}

					@Override
					public void focusLost(FocusEvent event) {
						editor.callFocusLost();
					}
				});
		editors[2] = editor;
		((AutoText) editors[2].getControl()).getTextWidget().addListener(SWT.Modify,
				new DiagnosticTextModifedListener(editors[2]));
		_tableViewer.setCellEditors(editors);
		// The cell modifier gets the list that matches this tab's type; a type 2 tab gets no
		// modifier at all.
		if (_type == 0)
			_tableViewer.setCellModifier(new DiagnosticTabCellModifier(this,
					_scopeList, this._type));
		if (_type == 1)
			_tableViewer.setCellModifier(new DiagnosticTabCellModifier(this,
					_responsibilitiesList, this._type));
		// The rows are ordered by each model's value, which is what valueChanged relies on to map
		// a row index to a value.
		_tableViewer.setSorter(new IndexSorter(_columnNames[1]));
		_tableViewer.setContentProvider(new DiagnosticTabTableContentProvider());
		_tableViewer.setLabelProvider(new DiagnosticTabTableLabelProvider());
	}

	/**
	 * returns the names of the table columns
	 * 
	 * @return a Vector holding the column names
	 */

	Vector<String> getColumnNames() {
		// Builds a new Vector with the same three names as _columnNames on each call.
		Vector<String> result = new Vector<String>();
		result.add("hidden");
		result.add("");
		result.add(MPNOZResourceManager.instance().getResourceString(
				"BASE_TABLE_MODEL_COLUMN"));
		return result;
	}

	class DiagnosticTextModifedListener implements Listener {
		private final CellEditor editor;

		public DiagnosticTextModifedListener(CellEditor editor) {
			this.editor = editor;
		}

		@Override
		public void handleEvent(Event event) {
			String newText = ((AutoText) editor.getControl()).getTextWidget().getText();
			// For example, 25 typed characters open the warning, which blocks until it is closed,
			// and are then cut to the first 20. That setText fires Modify again, but at 20
			// characters the branch is not re-entered.
			if (newText.length() > 20) {
				new TwentyCharWarningDialog(DiagnosticTabDataComposite.this,
						_diagnosticConfigDlg.getShell());
				((AutoText) editor.getControl()).getTextWidget().setText(newText.substring(0,
						20));
			}
		}

	}

	class TwentyCharWarningDialog {

		public TwentyCharWarningDialog(final DiagnosticTabDataComposite parent,
				Shell parentShell) {
			// The shell is created before the preference is checked, and is disposed again
			// straight away if warnings are off.
			final Shell warningShell = new Shell(parentShell, SWT.DIALOG_TRIM
					| SWT.APPLICATION_MODAL);
			if (parent._type == 0)
				warningShell.setText(MPNOZResourceManager.instance().getResourceString("LONG_SCOPE_NAME"));
			else
				warningShell.setText(MPNOZResourceManager.instance().getResourceString("LONG_RESPONSIBILITY_NAME"));
			warningShell.setLayout(new GridLayout());
			warningShell.setImage(parentShell.getImage());
			// Boolean.parseBoolean returns true only for "true" (ignoring case), so an unset or
			// null preference also suppresses the dialog.
			if(!Boolean.parseBoolean(PNOZOptions.getInstance().getPreferenceValue("diagConfig20charWarning"))) { //$NON-NLS-1$
				warningShell.dispose();
				return;
			}
			Composite topComposite = new Composite(warningShell, SWT.NONE);
			GridLayout topCompositeLayout = new GridLayout();
			topCompositeLayout.numColumns = 3;
			topCompositeLayout.verticalSpacing = 15;
			topComposite.setLayout(topCompositeLayout);
			GridData topCompositeGD = new GridData();
			// This 350 px width hint matches the 175 offset below, which centres the dialog
			// horizontally on the display.
			topCompositeGD.widthHint = 350;
			topComposite.setLayoutData(topCompositeGD);
			Label warningIcon = new Label(topComposite, SWT.NONE);
			warningIcon.setImage(Display.getCurrent().getSystemImage(SWT.ICON_INFORMATION));
			warningIcon.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING | GridData.VERTICAL_ALIGN_BEGINNING));
			((GridData)warningIcon.getLayoutData()).verticalSpan = 2;
			Label warningMsg = new Label(topComposite, SWT.WRAP);
			warningMsg.setText(MPNOZResourceManager.instance().getResourceString(
							"WARNING_DIALOG_MESSAGE_NAME_TOO_LONG"));
			warningMsg.setLayoutData(new GridData(GridData.FILL_BOTH));
			((GridData)warningMsg.getLayoutData()).horizontalSpan = 2;
			((GridData)warningMsg.getLayoutData()).horizontalIndent = 18;
			final Button donotShowAgain = new Button(topComposite, SWT.CHECK);
			donotShowAgain.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END | GridData.VERTICAL_ALIGN_BEGINNING));
			Label warningMsg2 = new Label(topComposite, SWT.WRAP);
			warningMsg2.setText(MPNOZResourceManager.instance().getResourceString(
					"DO_NOT_SHOW_DIALOG_AGAIN_IN_SESSION"));
			warningMsg2.setLayoutData(new GridData(GridData.FILL_BOTH));
			donotShowAgain.addSelectionListener(new SelectionListener() {

				@Override
				public void widgetDefaultSelected(SelectionEvent e) {
					widgetSelected(e);
				}

				@Override
				public void widgetSelected(SelectionEvent e) {
					boolean _do20CharWarning;
					// Checked stores "false", which makes the check above skip every later
					// warning; unchecking before closing stores "true" again.
					if(donotShowAgain.getSelection())
						_do20CharWarning = false;
					else
						_do20CharWarning = true;
					PNOZOptions.getInstance().setPreferencesValue("diagConfig20charWarning", Boolean.toString(_do20CharWarning)); //$NON-NLS-1$
				}
			});

			Button okButton = new Button(warningShell, SWT.PUSH);
			okButton.setText(PNOZGUIUtil.formatSWTMnemonic(MPNOZResourceManager.instance().getResourceString(
					"MESSAGE_DIALOG_OK"), MPNOZResourceManager.instance().getResourceChar(
					"MESSAGE_DIALOG_OK_MNEMONIC")));
			GridData okData = new GridData(GridData.GRAB_HORIZONTAL | GridData.HORIZONTAL_ALIGN_CENTER);
			okData.widthHint = 85;
			okButton.setLayoutData(okData);
			okButton.addSelectionListener(new SelectionListener() {

				@Override
				public void widgetDefaultSelected(SelectionEvent e) {
					warningShell.close();
				}

				@Override
				public void widgetSelected(SelectionEvent e) {
					warningShell.close();
				}

			});
			warningShell.setDefaultButton(okButton);
			warningShell.pack();
			warningShell.setLocation(Display.getCurrent().getBounds().width
					/ 2 - 175, Display.getCurrent().getBounds().height / 2
					- 150);
			warningShell.open();
			// A nested event loop keeps the constructor from returning until the shell is closed,
			// so the caller's truncation runs only after the user dismisses the dialog.
			while (!warningShell.isDisposed()) {
				if (!Display.getCurrent().readAndDispatch())
					Display.getCurrent().sleep();
			}
		}
	}

	final void valueChanged(int selectedIndex) {
		APNOZGlobal model = null;
		// The new name is read from column 2 of the edited row.
		String star = _tableViewer.getTable().getItem(
				selectedIndex).getText(2);

		switch (_type) {
		case 0:
			for (APNOZGlobal scope : _userDefinedScopes) {
				// Row index maps to value by adding one (row 0 is value 1), which holds while the
				// rows are sorted by value and the values run from 1 without gaps. If no model
				// matches, model stays null and the next use throws.
				if (scope.getValue() == (selectedIndex + 1)) {
					model = scope;
					break;
				}
			}
			String tag = DiagnosticsManager.getInstance()
					.getPilzDiagnosticLanguageTag();
			String key = model.getGlobalNameTranslationKey();
			// Stores the edited text in the translation table under the diagnostic language tag,
			// with category "E", and keeps whatever key that update returns.
			model.setGlobalNameTranslationKey(LanguageDataManager.getInstance()
					.updateTranslationTable(tag, star, key, "E")); //$NON-NLS-1$
			// Notifies the scope list so that its listeners, including the content provider,
			// refresh the row.
			_scopeList.scopeChanged(model);
			break;
		case 1:
			for (APNOZGlobal resp : _userDefinedResponsibilities) {
				if (resp.getValue() == (selectedIndex + 1)) {
					model = resp;
					break;
				}
			}
			String tag2 = DiagnosticsManager.getInstance()
					.getPilzDiagnosticLanguageTag();
			String key2 = model.getGlobalNameTranslationKey();
			model.setGlobalNameTranslationKey(LanguageDataManager.getInstance()
					.updateTranslationTable(tag2, star, key2, "E")); //$NON-NLS-1$
			_responsibilitiesList.responsibilityChanged(model);
			break;
		}
	}

	public boolean hasResponsiblilitiesOrScopesChanged() {
		// Returns false when neither list exists, as on a type 2 tab.
		boolean changed = false;
		if (_scopeList != null)
			changed = changed || _scopeList.isListChanged();
		if (_responsibilitiesList != null)
			changed = changed || _responsibilitiesList.isListChanged();
		return changed;
	}

	/**
	 * sorts the table rows by their index value
	 */

	class IndexSorter extends ViewerSorter {
		private final String _sortProperty;

		public IndexSorter(String sortProperty) {
			_sortProperty = sortProperty;
		}

		@Override
		public int compare(Viewer viewer, Object e1, Object e2) {
			// getValue returns a byte, so this difference always fits in an int; for values 3 and
			// 1 it gives 2, which sorts value 1 first.
			return ((APNOZGlobal) e1).getValue() - ((APNOZGlobal) e2).getValue();
		}

		@Override
		public boolean isSorterProperty(Object element, String property) {
			return _sortProperty.equals(property);
		}
	}

	/**
	 * provides the content of the TableViewer based on the defined scopes or
	 * responsibilities
	 */
	
	class DiagnosticTabTableContentProvider implements
			IDiagnosticTabViewer, IStructuredContentProvider {

		@Override
		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
			// The new input is wired up before the old one is unwired, and both this provider and
			// the owning dialog are added or removed together.
			if (newInput != null) {
				if (newInput instanceof ScopeList) {
					((ScopeList) newInput).addChangeListener(this);
					((ScopeList) newInput)
							.addChangeListener(_diagnosticConfigDlg);
				} else if (newInput instanceof ResponsibilitiesList) {
					((ResponsibilitiesList) newInput).addChangeListener(this);
					((ResponsibilitiesList) newInput)
							.addChangeListener(_diagnosticConfigDlg);
				}
			}
			if (oldInput != null) {
				if (oldInput instanceof ScopeList) {
					((ScopeList) oldInput).removeChangeListener(this);
					((ScopeList) oldInput)
							.removeChangeListener(_diagnosticConfigDlg);
				} else if (oldInput instanceof ResponsibilitiesList) {
					((ResponsibilitiesList) oldInput).removeChangeListener(this);
					((ResponsibilitiesList) oldInput)
							.removeChangeListener(_diagnosticConfigDlg);
				}
			}
		}

		@Override
		public void dispose() {
			// Removes only this provider; the dialog registered in inputChanged stays attached to
			// the list.
			if (_type == 0)
				_scopeList.removeChangeListener(this);
			else if (_type == 1)
				_responsibilitiesList.removeChangeListener(this);
		}

		@Override
		public Object[] getElements(Object inputElement) {
			// The inputElement argument is ignored; the rows come straight from the field list,
			// and a type 2 tab gets null.
			if (_type == 0)
				return _scopeList.get_scopes();
			else if (_type == 1)
				return _responsibilitiesList.get_responsibilities();
			else
				return null;
		}

		@Override
		public void updatePriority(APNOZGlobal newModel) {
				// unused since table for only scope and responsibilities models updated
		}

		@Override
		public void updateScope(APNOZGlobal newModel) {
			// Relabels every scope row, not only newModel; passing null properties means the whole
			// label is updated.
			_tableViewer.update(_scopeList.get_scopes(), null);
		}

		@Override
		public void updateResponsibilites(APNOZGlobal newModel) {
			_tableViewer.update(_responsibilitiesList.get_responsibilities(),
					null);
		}
	}
}
