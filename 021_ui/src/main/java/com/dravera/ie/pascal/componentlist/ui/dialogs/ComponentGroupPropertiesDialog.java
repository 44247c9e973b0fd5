/*
 * Edits the name of a component group in a dialog, working on a copy of the given group entry or
 * on a new group entry when none is given. Every change in the name field runs validation. A
 * trimmed name that passes all checks is written into the working entry; any failing check shows a
 * message and marks the page incomplete. Callers read the result through getConfiguredGroup once
 * the dialog closes.
 */
package com.dravera.ie.pascal.componentlist.ui.dialogs;

import com.dravera.ie.pascal.common.presentaion.dialog.PilzTitleAreaDialog;
import com.dravera.ie.pascal.common.presentaion.layout.PilzGridLayoutFactory;
import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.componentlist.ComponentList;
import com.dravera.ie.pascal.componentlist.ComponentListFactory;
import com.dravera.ie.pascal.componentlist.ListEntry;
import com.dravera.ie.pascal.componentlist.ui.dialogs.validator.ComponentListDialogValidator;
import com.dravera.ie.pascal.help.PAScalHelpHandler;

import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class ComponentGroupPropertiesDialog extends PilzTitleAreaDialog {

	/** Trennzeichen zwischen Label und Input-Feld. */
	private static final String labelSeparator = ": ";

	/** Die Gruppe. */
	private ListEntry group;
	
	/** Die zu bearbeitende Komponentenliste. */
	private final ComponentList componentList;

	/** Der originale Name der Gruppe. */
	private String originalName;

	// Controls
	/** Das Namensfeld. */
	private Text nameText;

	/**
	 * Konstruktor
	 * 
	 * @param parentShell 
	 * @param dialogTitle
	 * @param group Die Gruppe 
	 */
	public ComponentGroupPropertiesDialog(Shell parentShell, String dialogTitle, ListEntry group, ComponentList componentList) {
		super(parentShell, CommonMessages.ComponentGroupProperties_Component_Group, dialogTitle);

		// Kopie der Gruppe bearbeiten bzw. neue Gruppe erstellen (ggf. nach Name überprüfen!)
		if (group != null) {
			// The dialog works on a copy, so edits reach the caller's entry only through
			// getConfiguredGroup; the starting name is kept for the duplicate check.
			this.group = EcoreUtil.copy(group);
			this.originalName = this.group.getName();
		}
		else {
			// A new entry is flagged as a group and has no original name, so the duplicate check
			// gets null.
			this.group = ComponentListFactory.eINSTANCE.createListEntry();
			this.group.setGroup(true);
			this.originalName = null;
		}
		
		this.componentList = componentList;
	}

	@Override
	protected Control createContents(Composite parent) {

		// Validation runs once the base contents are built, so the state of the initial name shows
		// when the dialog opens; the error message is then cleared.
		Control control = super.createContents(parent);
		updatePageState();
		setErrorMessage(null);

		parent.addHelpListener(new HelpListener() {
			/**
			 * {@inheritDoc}
			 */
			public void helpRequested(HelpEvent e) {
				// The help context key is passed as it stands.
				PAScalHelpHandler.getInstance().launchContextSensitiveHelp("DIA_COMPONENT_GROUP_PROPERTIES");
			}
		});

		return control;
	}

	/**
	 * Wird ausgefuehrt, wenn sich etwas an den Eigenschaften der Komponente geändert hat
	 */
	protected void updatePageState() {
		// Evaluate and update
		validateName();
		if (!getPageComplete()) {
			return;
		}
	}

	/**
	 * Überprüft den Namen.
	 */
	private void validateName() {

		// Neuen Namen überpruefen
		setPageComplete(true);
		// Guard-Clause
		if (nameText == null) {
			// Before the name field exists there is nothing to check, and the page stays complete.
			return;
		}
		
		// Check empty
		String name = this.nameText.getText().trim();
		// An empty or whitespace-only name, such as "   " trimmed to "", gives an information
		// message rather than an error.
		if (name == null || name.length() == 0) {
			setMessage(CommonMessages.GenericComponentTypeDialog_Name + CommonMessages.Common__must_be_filled_, IMessageProvider.INFORMATION);
			setPageComplete(false);
			return;
		}

		// Check 40
		if (name.length() > 40) {
			// The limit of 40 matches the field's text limit, so a 41-character name fails here.
			setMessage(CommonMessages.GenericComponentTypeDialog_Name + CommonMessages.Common__must_not_be_greater_than_ + 40, IMessageProvider.ERROR);
			setPageComplete(false);
			return;
		}

		// Check dupe
		if (!ComponentListDialogValidator.validateComponentGroupName(name, originalName, componentList)) {
			// The validator gets the name, the original name and the list, and a false result
			// means the name is taken.
			setMessage(CommonMessages.ComponentGroupProperties_This_name_is_already_in_use, IMessageProvider.ERROR);
			setPageComplete(false);
			return;
		}

		// Set
		this.group.setName(name);
	}

	@Override
	protected Control createPilzDialogArea(Composite parent) {

		Composite dialogArea = new Composite(parent, SWT.NONE);
		dialogArea.setLayoutData(new GridData(GridData.FILL_BOTH));
		GridLayout layout = PilzGridLayoutFactory.getGridLayoutForPilzStandard();
		// Two columns hold the label and the name field side by side.
		layout.numColumns = 2;
		dialogArea.setLayout(layout);

		new Label(dialogArea, SWT.CENTER).setText(CommonMessages.GenericComponentTypeDialog__Name + labelSeparator);
		nameText = new Text(dialogArea, SWT.SINGLE | SWT.BORDER);
		String str = this.group.getName();
		// A new group has a null name, so the field starts empty.
		nameText.setText(str != null ? str : "");
		nameText.setTextLimit(40);
		nameText.addModifyListener(new ModifyListener() {

			public void modifyText(ModifyEvent e) {
				// Each keystroke revalidates, so the group's name follows the field whenever the
				// input is valid.
				updatePageState();
			}

		});
		nameText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		dialogArea.pack();

		return dialogArea;
	}
	
	/**
	 * Liefert die konfigurierte Gruppe.
	 */
	public ListEntry getConfiguredGroup() {
		// Returns the working entry, whose name is the last one that passed validation, since
		// failing checks return before the name is set.
		return this.group;
	}
}
