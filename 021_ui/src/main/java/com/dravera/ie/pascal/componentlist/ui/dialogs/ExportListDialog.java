/*
 * Asks for an export file name and a target directory, checks both after every edit and builds the
 * full export path from them. Modify listeners on the two text fields, together with the browse
 * button, keep the filename and directory fields in step with the input. The listeners then call
 * updatePageState, which checks the file name before the directory and marks the page complete
 * only when both pass. On OK the path is formed from the directory, the file name and the XML
 * extension, and an existing file needs confirmation before export. The chosen directory is then
 * saved in the preference store under the key the constructor reads as its starting value.
 * Subclasses may add controls to the destination group through createExtraControls.
 */
package com.dravera.ie.pascal.componentlist.ui.dialogs;

import com.dravera.ie.pascal.common.PAScalDisplay;
import com.dravera.ie.pascal.common.PilzCommonPlugin;
import com.dravera.ie.pascal.common.presentaion.dialog.PilzMessageDialog;
import com.dravera.ie.pascal.common.presentaion.dialog.PilzTitleAreaDialog;
import com.dravera.ie.pascal.common.presentaion.layout.PilzGridLayoutFactory;
import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.common.util.FileExtension;
import com.dravera.ie.pascal.common.util.FileUtil;
import com.dravera.ie.pascal.common.util.StringUtil;
import com.dravera.ie.pascal.componentlist.ui.provider.ComponentListEditPlugin;
import com.dravera.ie.pascal.help.PAScalHelpHandler;

import java.io.File;

import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class ExportListDialog extends PilzTitleAreaDialog {
	
	/** Das Shell */
	final Shell shell;
	/** Der Zieldateiname */
	Text filenameText;
	/** Das Zielverzeichnis */
	Text directoryText;
	/** Durchsuchenbutton */
	private Button browseButton;
	/** Ausgewähltes Verzeichnis */
	protected String directory;
	/** Der Zieldateiname */
	String filename;
	/** Gruppe für die Zielverzeichnisdaten */
	private Group destinationGroup;
	/** Gruppe für den Dateinamen */
	private Group filenameGroup;

	/** Der Dateiname für Icon der Wizardseite. */
	private static final String wizardIconPath = "icons/wizard/export_wiz.gif"; //$NON-NLS-1$

	/**
	 * Konstruktor
	 * 
	 * @param shell
	 * @param title
	 * @param message
	 */
	public ExportListDialog(final Shell shell, String title, final String message, final String filename) {
		super(shell, title, message);
		this.shell = shell;
		this.filename = filename;
		// Starts from the directory saved by the last confirmed export, stored under the same key
		// in okPressed.
		this.directory = PilzCommonPlugin.getDefault().getPreferenceStore().getString("lastDirectoryForListExport"); //$NON-NLS-1$;
	}

	@Override
	protected Control createContents(Composite parent) {

		Control control = super.createContents(parent);
		// Runs the checks once the controls exist, so the page state and message match the initial
		// file name and directory.
		updatePageState();
		setErrorMessage(null);
		setDialogImageDescriptor(ComponentListEditPlugin.getImageDescriptor(wizardIconPath));

		// Register help listener
		parent.addHelpListener(new HelpListener() {
			/**
			 * {@inheritDoc}
			 */
			public void helpRequested(HelpEvent e) {
				PAScalHelpHandler.getInstance().launchContextSensitiveHelp("DIA_EXPORT_COMPONENT_LISTS"); //$NON-NLS-1$
			}
		});

		return control;
	}

	@Override
	protected Control createPilzDialogArea(Composite parent) {

		Composite complexParent = new Composite(parent, SWT.NONE);
		complexParent.setLayoutData(new GridData(GridData.FILL_BOTH));

		GridLayout parentLayout = PilzGridLayoutFactory.getGridLayoutForPilzStandard();
		parentLayout.numColumns = 2;
		complexParent.setLayout(parentLayout);

		createFieldGroups(complexParent);

		return complexParent;
	}

	/**
	 * Erzeugt Gruppen
	 * 
	 * @param parent Parent
	 */
	protected void createFieldGroups(Composite parent) {

		filenameGroup = new Group(parent, SWT.NONE);
		filenameGroup.setText(CommonMessages.ExportLibraryDialog_FilenameHeader);
		GridLayout layout = PilzGridLayoutFactory.getGridLayoutForPilzStandard();
		layout.numColumns = 2;
		filenameGroup.setLayout(layout);
		GridData layoutData = new GridData(GridData.FILL_HORIZONTAL);
		layoutData.horizontalSpan = 2; // Gruppe muss über beide Spalten des Parents gehen!
		filenameGroup.setLayoutData(layoutData);

		Label filenameLabel = new Label(filenameGroup, SWT.NONE);
		filenameLabel.setText(CommonMessages.ExportLibraryDialog_Filename);
		filenameText = new Text(filenameGroup, SWT.BORDER);
		// SWT Text rejects a null string, so the constructor must be given a non-null file name.
		filenameText.setText(filename);
		filenameText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		filenameText.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				// Keeps the filename field trimmed and in step with the text, then revalidates;
				// focus is put back on the field because validation briefly disables and
				// re-enables every control in both groups.
				filename = filenameText.getText().trim();
				updatePageState();
				filenameText.setFocus();
			}
		});

		destinationGroup = new Group(parent, SWT.NONE);
		destinationGroup.setText(CommonMessages.ExportLibraryDialog_Export_destination);
		GridLayout gridLayout = PilzGridLayoutFactory.getGridLayoutForPilzStandard();
		// Three columns hold the label, the directory field and the browse button on one row.
		gridLayout.numColumns = 3;
		destinationGroup.setLayout(gridLayout);
		GridData gridLayoutData = new GridData(GridData.FILL_HORIZONTAL);
		gridLayoutData.horizontalSpan = 2; // Gruppe muss über beide Spalten des Parents gehen!
		destinationGroup.setLayoutData(gridLayoutData);

		Label directoryLabel = new Label(destinationGroup, SWT.NONE);
		directoryLabel.setText(CommonMessages.ExportLibraryDialog_Directory);
		directoryText = new Text(destinationGroup, SWT.BORDER);
		// Filled from the preference value read in the constructor.
		directoryText.setText(directory);
		directoryText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		directoryText.addModifyListener(new ModifyListener() {

			public void modifyText(ModifyEvent e) {
				directory = directoryText.getText().trim();
				updatePageState();
				directoryText.setFocus();
			}
		});

		browseButton = new Button(destinationGroup, SWT.NONE);
		browseButton.addSelectionListener(new SelectionListener() {

			public void widgetDefaultSelected(SelectionEvent event) {
				// N/A
			}

			public void widgetSelected(SelectionEvent event) {
				DirectoryDialog dlg = new DirectoryDialog(shell);
				dlg.setText(CommonMessages.ExportLibraryDialog_Browse_for_folder);
				dlg.setMessage(CommonMessages.ExportLibraryDialog_select_the_export_destination);
				// open returns null when the user cancels, leaving the field unchanged; otherwise
				// setText fires the modify listener above, which stores the trimmed path and
				// revalidates, and the next line then stores the path untrimmed.
				String path = dlg.open();
				if (path != null) {
					directoryText.setText(path);
					directory = path;
				}
			}
		});
		browseButton.setText(CommonMessages.ExportLibraryDialog_Browse);

		// Hook for subclasses; they receive the three-column destination group, whose children
		// setControlsEnabled also walks.
		createExtraControls(destinationGroup);
	}

	/**
	 * Erzeugt zusätzliche Kontrollen.
	 * 
	 * @param parent
	 */
	protected void createExtraControls(Composite parent) {

	}

	/**
	 * Validiert das Zielverzeichnis
	 */
	protected boolean validateDirectory() {

		setControlsEnabled(false);
		// The page is marked incomplete first; only updatePageState sets it complete, after both
		// checks return true.
		setPageComplete(false);
		setControlsEnabled(true);
		// Check empty
		if (directory == null || directory.length() == 0) {
			setMessage(CommonMessages.ExportLibraryDialog_The_export_destination_must_be_specified, IMessageProvider.INFORMATION);
			return false;
		}

		// Check existence
		if (!new File(directory).exists()) {
			setMessage(CommonMessages.ExportLibraryDialog_The_specified_directory_does_not_exist, IMessageProvider.ERROR);
			return false;
		}

		return true;
	}

	/**
	 * Validiert den Zieldateinamen
	 */
	protected boolean validateFilename() {
		setControlsEnabled(false);
		setPageComplete(false);
		setControlsEnabled(true);
		// Check empty
		if (filename == null || filename.length() == 0) {
			setMessage(CommonMessages.ExportLibraryDialog_The_filename_must_be_specified, IMessageProvider.INFORMATION);
			return false;
		}

		// Check validity
		if (!isValidFilename(filename)) {
			setMessage(CommonMessages.ExportLibraryDialog_invalid_filename, IMessageProvider.ERROR);
			return false;
		}

		return true;
	}

	/**
	 * Preuefen, ob der angegebene Dateiname fuer die Zieldatei gueltig ist.
	 * 
	 * @param filename Dateiname
	 * @return true wenn der Dateiname gueltig ist
	 */
	private static boolean isValidFilename(String filename) {

		// Return codes 1 and 2 of FileUtil.verifyFileName reject the name; any other value accepts
		// it.
		switch (FileUtil.verifyFileName(filename)) {
		case 1:
			return false;
		case 2:
			return false;
		default:
		}

		return true;
	}

	/**
	 * Wird ausgefuehrt, wenn sich etwas geändert hat
	 */
	protected void updatePageState() {
		setControlsEnabled(false);
		setPageComplete(false);
		setControlsEnabled(true);
		// Evaluate and update
		if (!validateFilename() || !validateDirectory()) {
			return;
		}
		setPageComplete(true);
	}
	
	/**
	 * Aktiviert die Controls.
	 * 
	 * @param enabled
	 */
	private void setControlsEnabled(boolean enabled) {
		// Needs both groups, so the page-state methods must not run before createFieldGroups;
		// children added by createExtraControls are included.
		for (int i = 0; i < destinationGroup.getChildren().length; i++) {
			destinationGroup.getChildren()[i].setEnabled(enabled);
		}
		for (int i = 0; i < filenameGroup.getChildren().length; i++) {
			filenameGroup.getChildren()[i].setEnabled(enabled);
		}
	}
	
	/**
	 * Liefert den Pfad für den Export.
	 */
	public String getExportPath() {
		String dir = directory;
		// For example, a directory D and filename "list" give D with a separator appended by
		// StringUtil, then "list", then the full XML extension from FileExtension.
		dir = StringUtil.appendFileSeparator(dir);
		return dir + filename + FileExtension.XML.getFullExtension();
	}

	@Override
	protected void okPressed() {

		// Check if overwrite is needed
		String exportPath = getExportPath();
		File f = new File(exportPath);
		// Only an existing regular file asks for confirmation; cancelling keeps the dialog open
		// and re-runs the checks, which set the message shown afterwards.
		if (f.isFile() && PilzMessageDialog.openPilzWarningDialog(PAScalDisplay.getDisplay().getActiveShell(), CommonMessages.ExportLibraryDialog_Confirmation,
			CommonMessages.ExportLibraryDialog_Do_you_want_overwrite) == Window.CANCEL) {
			setMessage(CommonMessages.ExportLibraryDialog_The_filename_must_be_specified, IMessageProvider.INFORMATION);

			updatePageState();
			return;
		}
		
		// Store directory for later use
		PilzCommonPlugin.getDefault().getPreferenceStore().setValue("lastDirectoryForListExport", directory);

		// Reached only when no file existed at the path or overwriting was confirmed.
		super.okPressed();
	}
}
