/*
 * Builds an Eclipse preference page for report generation settings: the report language, the
 * output format, the storage directory and whether to view or print directly. createContents
 * builds the widgets, then fills them from the preference store and, in demo mode, disables them.
 * performDefaults reloads the store's default values into the same widgets, and performOk writes
 * the widget values back under the same keys. A modify listener on the directory field checks the
 * path on every change and sets the page's valid state and error message. The view and print
 * checkboxes clear each other and also update the shared options held by
 * GenerateReportOptionsManager.
 */
package com.dravera.ie.pascal.report.preferences;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.pascal.common.PilzCommonPlugin;
import com.dravera.ie.pascal.common.languages.Language;
import com.dravera.ie.pascal.common.presentaion.layout.PilzGridLayoutFactory;
import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.common.util.StringUtil;
import com.dravera.ie.pascal.help.PAScalHelpHandler;
import com.dravera.ie.pascal.report.options.GenerateReportOptionsManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.jface.resource.ImageDescriptor;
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
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * Widget fields are assigned only while createContents runs, so performDefaults and performOk
 * depend on that method having run first.
 */
public class ReportPreferences extends PreferencePage implements
		IWorkbenchPreferencePage {

	private Combo outputLanguageSelect;

	private Combo outputFormatSelect;

	private Text outputLocation;

	private Button viewReportSelect;

	private Button printReportSelect;

	private Button printAttachmentsSelect;

	private Button browseLocation;

	public ReportPreferences() {
		// Only this constructor sets a store; the other two leave it to PreferencePage to resolve
		// one, but every method below reads and writes through getPreferenceStore().
		setPreferenceStore(PilzCommonPlugin.getDefault().getPreferenceStore());
	}

	public ReportPreferences(String title) {
		super(title);
	}

	public ReportPreferences(String title, ImageDescriptor image) {
		super(title, image);
	}

	/** {@inheritDoc} */
	@Override
	public void init(IWorkbench workbench) {

	}

	public void performHelp() {
		// F1 or the dialog's help button opens the context help registered under this page's key.
		PAScalHelpHandler.getInstance().launchContextSensitiveHelp("DIA_PREFERENCES_REPORT");
	}

	@Override
	public void createControl(Composite parent) {
		super.createControl(parent);
		// Help requests on the page's control, such as F1, are routed to performHelp so they open
		// this page's context help.
		getControl().addHelpListener(new HelpListener() {

			@Override
			public void helpRequested(HelpEvent e) {
				performHelp();
			}
		});
	}

	protected Control createContents(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		// The outer grid has two columns: each label sits in the first column and its combo in the
		// second, and the group and checkboxes span both.
		GridLayout layout = PilzGridLayoutFactory.getGridLayoutForPilzStandard() ;
		layout.numColumns = 2;
		composite.setLayout(layout);

		// These calls must come before the restore steps below, because those steps dereference
		// the widget fields these calls create.
		addReportLanguage(composite);
		addOutputFormatOption(composite);
		addOutputDirectoryOption(composite);
		addViewReportOption(composite);
		addPrintReportOption(composite);

		// restore values
		outputLanguageSelect.select(outputLanguageSelect
				.indexOf(Language.getLanguageByLanguageKey(
						getPreferenceStore().getString("reportLanguage"))
						.getText()));
		// indexOf returns -1 when the stored text is not in the list, and SWT ignores an
		// out-of-range select, so the combo is then left with no selection.
		outputFormatSelect.select(outputFormatSelect
				.indexOf(getPreferenceStore().getString("outputFormat")));
		// setText fires the directory modify listener, so the stored location is checked at once;
		// an empty or missing stored path opens the page already invalid.
		outputLocation.setText(getPreferenceStore().getString("reportLocation"));
		viewReportSelect.setSelection(getPreferenceStore().getBoolean(
				"viewReport"));
		printReportSelect.setSelection(getPreferenceStore().getBoolean(
				"printReport"));
		// The attachments checkbox exists only if addPrintAttachmentsOption has run, so each use
		// of it is guarded against null.
		if (printAttachmentsSelect != null) {
			printAttachmentsSelect.setSelection(getPreferenceStore().getBoolean(
					"printAllAttachments"));
		}

		// in demo mode the report settings cannot be changed
		if (PilzStateManager.getSoleInstance().getState("DEMO").getState()) {
			outputLanguageSelect.setEnabled(false);
		    outputFormatSelect.setEnabled(false);
		    outputLocation.setEnabled(false);
		    browseLocation.setEnabled(false);
		    viewReportSelect.setEnabled(false);
		    printReportSelect.setEnabled(false);
			if (printAttachmentsSelect != null) {
				printAttachmentsSelect.setEnabled(false);
			}
		
		}
		return composite;
	}

	/**
	 * Creates the attachments checkbox; its state is read and written only through the
	 * null-guarded blocks in createContents, performDefaults and performOk.
	 */
	private void addPrintAttachmentsOption(Composite parent) {
		printAttachmentsSelect = new Button(parent, SWT.CHECK);
		GridData data = new GridData();
		data.horizontalSpan = 2;
		viewReportSelect.setLayoutData(data);
		printAttachmentsSelect
				.setText(CommonMessages.GenerateReportOptionsDialog_Print_attachments);

		printAttachmentsSelect.addSelectionListener(new SelectionListener() {
			/** {@inheritDoc} */
			@Override
			public void widgetSelected(SelectionEvent e) {

			}

			/** {@inheritDoc} */
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
	}

	private void addReportLanguage(Composite parent) {
		Label languageLabel = new Label(parent, SWT.NONE);
		languageLabel.setText(CommonMessages.GenerateReportOptionsDialog_Language);
		GridDataFactory.swtDefaults().grab(true, false).applyTo(languageLabel);
		// READ_ONLY keeps the combo text to one of the listed entries, which performOk depends on
		// when it maps that text back to a language key.
		outputLanguageSelect = new Combo(parent, SWT.DROP_DOWN | SWT.READ_ONLY | SWT.BORDER);
		GridDataFactory.fillDefaults().grab(true, false)
				.applyTo(outputLanguageSelect);

		// The combo lists the manager's entries in their given order, and the stored key is later
		// matched against these display texts.
		ArrayList<String> languages = GenerateReportOptionsManager
				.getOutputLanguageOptions();
		for (String language : languages) {
			outputLanguageSelect.add(language);
		}
	}

	private void addOutputFormatOption(Composite parent) {
		Label formatLabel = new Label(parent, SWT.NONE);
		formatLabel.setText(CommonMessages.GenerateReportOptionsDialog_Output_format);
		GridDataFactory.fillDefaults().grab(true, false).applyTo(formatLabel);
		outputFormatSelect = new Combo(parent, SWT.DROP_DOWN | SWT.READ_ONLY | SWT.BORDER);
		GridDataFactory.fillDefaults().grab(true, false)
				.applyTo(outputFormatSelect);

		List<String> outputFormats =  GenerateReportOptionsManager
				.getOutputFormatOptions();
		for (String output : outputFormats) {
			outputFormatSelect.add(output);
		}
	}

	private void addOutputDirectoryOption(Composite parent) {
		Group composite = new Group(parent, SWT.NONE);
		composite
				.setText(CommonMessages.GenerateReportOptionsDialog_Report_storage_location);
		GridData data = GridDataFactory.fillDefaults().grab(true, false)
				.create();
		data.horizontalSpan = 2;
		composite.setLayoutData(data);
		// The storage group has its own three-column grid, holding the label, the text field and
		// the Browse button in one row.
		GridLayout layout = new GridLayout(3, false);

		composite.setLayout(layout);
		Label directoryLabel = new Label(composite, SWT.NONE);
		directoryLabel.setText(CommonMessages.GenerateReportOptionsDialog_Directory);
		GridDataFactory.fillDefaults().grab(false, true)
				.applyTo(directoryLabel);

		outputLocation = new Text(composite, SWT.BORDER);
		GridDataFactory.swtDefaults().align(SWT.FILL, SWT.BEGINNING)
				.grab(true, false).applyTo(outputLocation);

		browseLocation = new Button(composite, SWT.NULL);
		browseLocation
				.setText(CommonMessages.GenerateReportOptionsDialog_Browse);
		GridDataFactory.fillDefaults().grab(false, true)
				.applyTo(browseLocation);

		browseLocation.addSelectionListener(new SelectionListener() {
			/** {@inheritDoc} */
			@Override
			public void widgetSelected(SelectionEvent e) {
				DirectoryDialog directoryChooser = new DirectoryDialog(getShell());
				directoryChooser.setText("Report storage location");
				directoryChooser
						.setMessage(CommonMessages.GenerateReportOptionsDialog_Select_the_storage_location_of_the_report);
				// The dialog opens at the directory currently typed in the field.
				directoryChooser.setFilterPath(outputLocation.getText());
				String directoryPath = directoryChooser.open();
				// open returns null on cancel, so the field is left unchanged then.
				if (directoryPath != null) {
					// A chosen path such as "/home/reports" becomes "/home/reports/" plus the
					// separator; setText then fires the validation listener.
					directoryPath += File.separator;
					outputLocation.setText(directoryPath);
				}
			}

			/** {@inheritDoc} */
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
		
		// Runs on every edit and decides validity in order: empty text gives the invalid message;
		// otherwise the path, with a separator appended, must exist and then be writable.
		// setValid(false) is what a JFace preference dialog uses to disable OK.
		outputLocation.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				if (outputLocation.getText().isEmpty()) {
					setValid(false);
					setErrorMessage(CommonMessages.ReportPreferences_report_default_storage_location_invalid);
				} else {
					String path = StringUtil.appendFileSeparator(outputLocation.getText());
					File file = new File(path);
					if(file.exists()) {
						if (file.canWrite()) {
							// The error is cleared before the page is marked valid, so no stale
							// message from an earlier failed check remains.
							setErrorMessage(null);
							setValid(true);
						} else {
							setValid(false);
							setErrorMessage(CommonMessages.ReportPreferences_report_default_storage_location_cannotWrite);
						}
					} else {
						setValid(false);
						setErrorMessage(CommonMessages.ReportPreferences_report_default_storage_location_doesntExist);
					}
				}
			}
		});
	}

	private void addViewReportOption(Composite parent) {
		viewReportSelect = new Button(parent, SWT.CHECK);
		GridData data = new GridData();
		data.horizontalSpan = 2;
		viewReportSelect.setLayoutData(data);
		viewReportSelect
				.setText(CommonMessages.GenerateReportOptionsDialog_View_report_before_printing);
		viewReportSelect.addSelectionListener(new SelectionListener() {
			/** {@inheritDoc} */
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Runs on every toggle of the view box, checked or not; if print is checked it is
				// cleared both on screen and in the shared options at once, not only on OK.
				if (printReportSelect != null
						&& printReportSelect.getSelection()) {
					printReportSelect.setSelection(false);
					GenerateReportOptionsManager.getInstance().getOptions()
							.setPrintReport(false);
				}
			}

			/** {@inheritDoc} */
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
	}

	private void addPrintReportOption(Composite parent) {
		printReportSelect = new Button(parent, SWT.CHECK);
		GridData data = new GridData();
		data.horizontalSpan = 2;
		printReportSelect.setLayoutData(data);
		printReportSelect
				.setText(CommonMessages.GenerateReportOptionsDialog_Direct_to_printer);

		printReportSelect.addSelectionListener(new SelectionListener() {
			/** {@inheritDoc} */
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Only checking the print box acts: it clears view both on screen and in the
				// shared options, so the two boxes cannot both be checked through the UI.
				if (printReportSelect.getSelection() && viewReportSelect != null
						&& viewReportSelect.getSelection()) {
					viewReportSelect.setSelection(false);
					GenerateReportOptionsManager.getInstance().getOptions()
							.setViewReport(false);
				}
			}

			/** {@inheritDoc} */
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
	}

	@Override
	protected void performDefaults() {
		// The store's default values are shown but not saved; they reach the store only if
		// performOk follows.
		super.performDefaults();
		outputLanguageSelect.select(outputLanguageSelect
				.indexOf(Language.getLanguageByLanguageKey(
						getPreferenceStore().getDefaultString("reportLanguage"))
						.getText()));
		outputFormatSelect.select(outputFormatSelect
				.indexOf(getPreferenceStore().getDefaultString("outputFormat")));
		// Like the restore step, this setText re-runs path validation against the default
		// location.
		outputLocation.setText(getPreferenceStore().getDefaultString(
				"reportLocation"));
		viewReportSelect.setSelection(getPreferenceStore().getDefaultBoolean(
				"viewReport"));
		printReportSelect.setSelection(getPreferenceStore().getDefaultBoolean(
				"printReport"));
		if (printAttachmentsSelect != null) {
			printAttachmentsSelect.setSelection(getPreferenceStore()
					.getDefaultBoolean("printAllAttachments"));
		}
	}

	@Override
	public boolean performOk() {
		// The combo shows language text, but the store keeps the language key, so the text is
		// converted back here; the restore step does the reverse.
		getPreferenceStore().setValue(
				"reportLanguage",
				Language.getLanguageByLanguageText(
						outputLanguageSelect.getText()).getLanguageKey());
		getPreferenceStore().setValue("outputFormat", outputFormatSelect.getText());
		// The location is stored exactly as typed, without the separator that the validator and
		// the Browse button append.
		getPreferenceStore().setValue("reportLocation", outputLocation.getText());
		getPreferenceStore().setValue("viewReport",
				viewReportSelect.getSelection());
		getPreferenceStore().setValue("printReport",
				printReportSelect.getSelection());
		if (printAttachmentsSelect != null) {
			getPreferenceStore().setValue("printAllAttachments",
					printAttachmentsSelect.getSelection());
		}
		return super.performOk();
	}

}
