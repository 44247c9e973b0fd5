package ValriLor.prefs;

import ValriLor.ValriLorPlugin;
import ValriLor.util.Debug;

import org.eclipse.jface.preference.FieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.IntegerFieldEditor;
import org.eclipse.jface.preference.RadioGroupFieldEditor;
import org.eclipse.jface.preference.StringFieldEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Group;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * Holds debug preferences for Acme Studio
 */
public class DebugPreferences extends FieldEditorPreferencePage implements IWorkbenchPreferencePage {
	
	/**
	 * Constructor
	 */
	public DebugPreferences() {
		super("Debugging", GRID);
	}
	
	/**
	 * Creates field editors
	 */
	protected void createFieldEditors() {
		
		String[][] labelAndValues = {
				{ "Off", "NONE" },
				{ "Debug", "DEBUG" },
				{ "Info", "INFO" },
				{ "Warning", "WARN" },
				{ "Error", "ERROR" },
				{ "Fatal", "FATAL" } };
		// Six columns place all six levels in one row; the stored values are the level names in
		// the second column of each pair.
		RadioGroupFieldEditor levelRadio = new RadioGroupFieldEditor(
			"Debugging.Level", "ValriLor debugging level:", 6, labelAndValues, getFieldEditorParent(), true );
		addField(levelRadio);
		
		Group fileGroup = new Group(getFieldEditorParent(), SWT.NONE);
		fileGroup.setText("Log file options:");
		fileGroup.setLayout(new FillLayout(SWT.VERTICAL));
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		fileGroup.setLayoutData(gridData);
		
		StringFieldEditor logPattern = new StringFieldEditor("Debugging.LogPattern", "Log entry pattern:", fileGroup);
		// Size is in kilobytes; the default 1024 means rolling over at about 1 MB.
		FieldEditor maxSize = new IntegerFieldEditor(
			"Debugging.MaxSize", "Maximum file size (KB) before rolling over:", fileGroup);
		IntegerFieldEditor maxBackups = new IntegerFieldEditor(
			"Debugging.MaxBackups", "Number of lastest rollover files to keep:", fileGroup);
		StringFieldEditor logFile = new StringFieldEditor("Debugging.LogFile", "Name of log file:", fileGroup);
		addField(logPattern);
		addField(maxSize);
		addField(maxBackups);
		addField(logFile);
	}

	/**
	 * Required
	 */
	public void init(IWorkbench workbench) {}

	/**
	 * Gets the preference store associated with
	 * the plugin
	 */
	protected IPreferenceStore doGetPreferenceStore() {
		return ValriLorPlugin.getDefault().getPreferenceStore();
	}
	
	/**
	 * Restore defaults action
	 */
	protected void performDefaults() {
		super.performDefaults();
		// Reapplies the hard-coded defaults after the superclass resets the editors, so the store
		// defaults are present even if they were never set.
		setDefaults(doGetPreferenceStore());
	}
	
	/**
	 * Sets the defaults
	 * @param store The store to set to
	 */
	public static void setDefaults(IPreferenceStore store) {
		store.setDefault("Debugging.Level", "WARN");
		// Log entry pattern with timestamp, thread, level, category, nested context and message;
		// note the date is written as year-month-day.
		String FULL = "%d{yyyy-MM-dd HH:mm:ss.SSS} [%t] %p %c %x - %m%n";
		store.setDefault("Debugging.LogPattern", FULL);
		store.setDefault("Debugging.MaxSize", 1024);
		store.setDefault("Debugging.MaxBackups", 5);
		store.setDefault("Debugging.LogFile", "ValriLor.log");
	}
	
	/**
	 * Command for ok, resets the debug options for the plugin
	 */
	public boolean performOk() {
		// Resets the debug configuration before saving, so logging is rebuilt from the settings.
		Debug.reset();
		return super.performOk();
	}
}
