/*
 * Builds a dialog for choosing how user texts are exported: a fixed reference language, check
 * boxes for project comments and diagnostic texts, and two lists between which one target language
 * is moved. The constructor hands its arguments to the base dialog, fills the widgets through
 * updateSubPanels and then opens the dialog. The arrow buttons move a language between the
 * available and target lists. The selection listeners and the two handlers enable each arrow only
 * when its move is possible, so the target list holds at most one language.
 */
package com.dravera.ie.mpnoz.gui.languages.importexport;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.common.languages.LanguageUtilities;
import com.dravera.ie.mpnoz.gui.common.PNOZSWTBaseDialog;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

public class ExportUserTextDialog extends PNOZSWTBaseDialog
{
	IPilzResourceManager _resMgr;

	/**
	 * Arrow captions for the add and remove buttons; add moves an entry from the available list on
	 * the left to the target list on the right.
	 */
	public static final String LEFT_TO_RIGHT = "->";
	public static final String RIGHT_TO_LEFT = "<-";
	
	/**
	 * Holds the chosen target language; handleAddTargetLanguage keeps it at zero or one entry.
	 */
	List	_targetLanguagesList;
	List	_availableLanguagesList;

	private Combo	_referenceLanguage;
	private Button _exportCommentsBtn;
	private Button _exportDiaTxtsBtn;

	Button _addButton;
	Button _removeButton;

	public ExportUserTextDialog(Shell parent,
								int style,
								String title,
								boolean visible,
								String okText,
								String cancelText)
	{
		super(parent, style, title, (short) 0, visible, okText, cancelText);
		// updateSubPanels dereferences the widgets that createInputPane builds, so it has to run
		// after they exist and before open shows the dialog.
		updateSubPanels();
		open();
	}

	@Override
	public Composite createInputPane()
	{
		_resMgr = MPNOZResourceManager.instance();
		Group group = new Group(getShell(), SWT.NONE);
		GridLayout layout = new GridLayout();
		// The three columns are the available list, the arrow-button column and the target list;
		// the rows above span columns to line up with them.
		layout.numColumns = 3;
		group.setLayout(layout);
		group.setText(_resMgr.getResourceString("EXPORT_SETTINGS_GROUP_TITLE"));

		Label label;
		label = new Label(group, SWT.NONE);
		GridData gd = new GridData();
		label.setLayoutData(gd);
		label.setText(_resMgr.getResourceString("PROJECT_LANGUAGE_REFERENCE_LANGUAGE") );
		
		_referenceLanguage = new Combo(group, SWT.NONE);
		gd = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		// Takes the two remaining columns beside its label, so the row fills the grid.
		gd.horizontalSpan = 2;
		_referenceLanguage.setLayoutData(gd);

		_exportCommentsBtn = new Button(group, SWT.CHECK);
		gd = new GridData();
		gd.horizontalSpan = 3;
		_exportCommentsBtn.setLayoutData(gd);
		_exportCommentsBtn.setText(_resMgr.getResourceString("PROJECT_LANGUAGE_EXPORT_PROJECT_COMMENTS") );

		_exportDiaTxtsBtn = new Button(group, SWT.CHECK);
		gd = new GridData();
		gd.horizontalSpan = 3;
		_exportDiaTxtsBtn.setLayoutData(gd);
		_exportDiaTxtsBtn.setText(_resMgr.getResourceString("PROJECT_LANGUAGE_EXPORT_DIAGNOSTIC_TEXTS") );

		label = new Label(group, SWT.NONE);
		gd = new GridData();
		// Spans the first two columns, so the target label lands in column three above the target
		// list.
		gd.horizontalSpan = 2;
		label.setLayoutData(gd);
		label.setText(_resMgr.getResourceString("PROJECT_LANGUAGE_AVAILABLE_LANGUAGES") );

		label = new Label(group, SWT.NONE);
		label.setText(_resMgr.getResourceString("PROJECT_LANGUAGE_TARGET_LANGUAGE") );

		_availableLanguagesList = new List(group, SWT.BORDER | SWT.V_SCROLL);
		_availableLanguagesList.setLayoutData(new GridData(150, 150));
		_availableLanguagesList.addSelectionListener(new SelectionListener()
		{
			public void widgetSelected(SelectionEvent event)
			{
				// Add is allowed only while the target list is still empty and something is left
				// to move; with "de" already targeted it stays disabled whatever is selected here.
				_addButton.setEnabled((_targetLanguagesList.getItemCount() < 1) && (_availableLanguagesList.getItemCount() > 0));
			}
			public void widgetDefaultSelected(SelectionEvent event)
			{
				_addButton.setEnabled((_targetLanguagesList.getItemCount() < 1) && (_availableLanguagesList.getItemCount() > 0));
			}
		});

		Composite comp = new Composite(group, SWT.NONE);
		gd = new GridData(GridData.HORIZONTAL_ALIGN_CENTER);
		// Spans two rows, so the button column sits between the two lists.
		gd.verticalSpan = 2;
		comp.setLayoutData(gd);
		comp.setLayout(new GridLayout());

		_addButton = new Button(comp, SWT.NONE);
		_addButton.addListener(SWT.Selection, new Listener()
		{
			public void handleEvent(Event event)
			{
				// Moves the first selected entry; the list is single-select because SWT.MULTI is
				// not set.
				handleAddTargetLanguage(_availableLanguagesList.getSelection()[0]);
			}
		});
		_addButton.setText(LEFT_TO_RIGHT);
		
		_removeButton = new Button(comp, SWT.NONE);
		_removeButton.addListener(SWT.Selection, new Listener()
		{
			public void handleEvent(Event event)
			{
				handleRemoveTargetLanguage(_targetLanguagesList.getSelection()[0]);
			}
		});
		_removeButton.setText(RIGHT_TO_LEFT);

		_targetLanguagesList = new List(group, SWT.BORDER);
		_targetLanguagesList.setLayoutData(new GridData(150, 150));
		_targetLanguagesList.addSelectionListener(new SelectionListener()
		{
			public void widgetSelected(SelectionEvent event)
			{
				_removeButton.setEnabled(_targetLanguagesList.getItemCount() > 0);
			}
			public void widgetDefaultSelected(SelectionEvent event)
			{
				_removeButton.setEnabled(_targetLanguagesList.getItemCount() > 0);
			}
		});
		return group;
	}
	
	private void updateSubPanels()
	{
		// Diagnostic texts are preselected only when the main program's block interface reports
		// diagnostics support.
		boolean containsReplacementBlock = MPNOZFrame.getInstance().getMiddleInterface().getProject().getMainProgram().getBlockInterface().isDiagnosticsSupported();

		// Fixed choices; index 0 is selected by default.
		_referenceLanguage.setItems(new String[] {"English - en", "Spanish - es"} );
		_referenceLanguage.select(0);

		_exportCommentsBtn.setSelection(true);
		_exportDiaTxtsBtn.setSelection(containsReplacementBlock);

		_availableLanguagesList.setItems(LanguageUtilities.getInstance().getISOLanguages());
		// Both arrows start disabled until the user selects an entry in one of the lists.
		_addButton.setEnabled(false);
		_removeButton.setEnabled(false);
	}

	final void handleAddTargetLanguage(String str)
	{
		// Enforces the one-target rule: a second add is ignored.
		if (_targetLanguagesList.getItemCount() > 0 )
		{
			return;
		}

		_targetLanguagesList.add(str);
		// Example: the target list is empty and "de" is added, so the target list becomes ["de"]
		// and "de" leaves the available list.
		_availableLanguagesList.remove(str);
		
		// Confirm buttons:
		boolean enableAdd = (_targetLanguagesList.getItemCount() < 1);
		// After a successful add the target list has one entry, so this disables add.
		_addButton.setEnabled(enableAdd);
	}

	final void handleRemoveTargetLanguage(String str)
	{
		// The language is appended to the end of the available list rather than put back at its
		// old position; once the single target is removed, the remove button is disabled.
		_availableLanguagesList.add(str);
		_targetLanguagesList.remove(str);
		_removeButton.setEnabled(_targetLanguagesList.getItemCount() > 0);
	}
}
