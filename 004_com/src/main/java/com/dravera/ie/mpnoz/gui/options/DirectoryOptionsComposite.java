package com.dravera.ie.mpnoz.gui.options;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Composite for options respecting the various directories
 *
 */
public class DirectoryOptionsComposite extends Composite{

	/** text fields for the directory strings */
	private Text _txtOpenFileDir;

	/** text fields for the directory strings */
	private Text _txtSaveFileDir;

	/** text fields for the directory strings */
	private Text _txtImportDir;

	/** text fields for the directory strings */
	private Text _txtExportDir;

	/** text fields for the directory strings */
	private Text _txtErrorStackDir;

	/** text fields for the directory strings */
	private Text _txtSafetyNetDir;
	
	/** the reference to the property file, holding all current directory properties etc. */
	private final PNOZOptions _properties;

	/** the resource manager */
	private final IPilzResourceManager _resMgr;

	/**
	 * DirectoryOptionsComposite Constructor
	 * @param properties pnozMulti preferences instance
	 * @param parentDialog parent composite
	 * @param parent parent's parent
	 */
	public DirectoryOptionsComposite(PNOZOptions properties, OptionsDialog parentDialog, Composite parent) {
		super(parent, SWT.NONE);
		_properties = properties;
		_resMgr = MPNOZResourceManager.instance();
		// The widgets are built and filled here, so the composite is fully populated as soon as it
		// is constructed.
		setupComposite();		
	}

	/**
	 * Method used to initialize UI
	 */
	public void setupComposite() {
		
		{ // set up the parent folder
			this.setLayout(new GridLayout());
			this.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		}

		/* the directories group */
		Group directoriesGroup;

		{ // Setup the directory group
			directoriesGroup = new Group(this, SWT.NONE);
			directoriesGroup.setText(_resMgr.getResourceString("DIRECTORIES"));
			GridLayout layout = new GridLayout();
			// Each directory row adds exactly three widgets: a label, a text field, then a browse
			// button. Adding or dropping one widget shifts every later row.
			layout.numColumns = 3;
			directoriesGroup.setLayout(layout);
			directoriesGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		}
		Label lbl;

		// One GridData instance is set on all six text fields. Its width of 200 is the preferred
		// width, and FILL_HORIZONTAL lets the field grow with the group.
		GridData textGrid = new GridData(GridData.FILL_HORIZONTAL);
		textGrid.widthHint = 200;
		
		// One GridData instance is likewise set on all six browse buttons, with a preferred width
		// of 75.
		GridData butGrid = new GridData(GridData.FILL_HORIZONTAL);
		butGrid.widthHint = 75;

		{ // the open file directory widgets
			lbl = new Label(directoriesGroup, SWT.NULL);
			lbl.setText( _resMgr.getResourceString("OPTIONS_OPEN_FILE") );

			// The field is read-only, so a directory can change only through its browse button or
			// a reload from the preferences.
			_txtOpenFileDir = new Text(directoriesGroup, SWT.BORDER | SWT.READ_ONLY);
			_txtOpenFileDir.setLayoutData(textGrid);
			
			Button findFile = new Button(directoriesGroup, SWT.PUSH);
			// This tags the button with a key under "name", which can be read back with
			// getData("name").
			findFile.setData("name","OPTIONS_DIALOG_PROJECT_BROWSE_OPEN_FILE");
			findFile.setText( _resMgr.getResourceString("BROWSE") );
			findFile.setLayoutData(butGrid);
			// The listener creates its DirectoryDialog from this composite's shell, so the
			// composite must already be parented when this line runs.
			findFile.addSelectionListener(new BrowseButtonListener(this, _txtOpenFileDir));
		}

		{ // the save file directory widgets
			lbl = new Label(directoriesGroup, SWT.NULL);
			lbl.setText( _resMgr.getResourceString("OPTIONS_SAVE_FILE") );

			_txtSaveFileDir = new Text(directoriesGroup, SWT.BORDER | SWT.READ_ONLY);
			_txtSaveFileDir.setLayoutData(textGrid);
			
			Button findFile = new Button(directoriesGroup, SWT.PUSH);
			findFile.setText( _resMgr.getResourceString("BROWSE") );
			findFile.setLayoutData(butGrid);
			findFile.setData("name","OPTIONS_DIALOG_PROJECT_BROWSE_SAVE_FILE");
			findFile.addSelectionListener(new BrowseButtonListener(this, _txtSaveFileDir));
		}

		{ // the import directory widgets
			lbl = new Label(directoriesGroup, SWT.NULL);
			lbl.setText( _resMgr.getResourceString("IMPORT_SYMBOLIC_DATA") );

			_txtImportDir = new Text(directoriesGroup, SWT.BORDER | SWT.READ_ONLY);
			_txtImportDir.setLayoutData(textGrid);
			
			Button findDir = new Button(directoriesGroup, SWT.PUSH);
			findDir.setText( _resMgr.getResourceString("BROWSE") );
			findDir.setLayoutData(butGrid);
			findDir.setData("name","OPTIONS_DIALOG_PROJECT_BROWSE_IMPORT_SYMBOLIC_DATA");
			findDir.addSelectionListener(new BrowseButtonListener(this, _txtImportDir));
		}

		{ // the export directory widgets
			lbl = new Label(directoriesGroup, SWT.NULL);
			lbl.setText( _resMgr.getResourceString("EXPORT_SYMBOLIC_DATA") );

			_txtExportDir = new Text(directoriesGroup, SWT.BORDER | SWT.READ_ONLY);
			_txtExportDir.setLayoutData(textGrid);
			
			Button findDir = new Button(directoriesGroup, SWT.PUSH);
			findDir.setText( _resMgr.getResourceString("BROWSE") );
			findDir.setLayoutData(butGrid);
			findDir.setData("name","OPTIONS_DIALOG_PROJECT_BROWSE_EXPORT_SYMBOLIC_DATA");
			findDir.addSelectionListener(new BrowseButtonListener(this, _txtExportDir));

		}

		{ // the error stack directory widgets
			lbl = new Label(directoriesGroup, SWT.NULL);
			lbl.setText( _resMgr.getResourceString("SAVE_ERROR_STACK") );

			_txtErrorStackDir = new Text(directoriesGroup, SWT.BORDER | SWT.READ_ONLY);
			_txtErrorStackDir.setLayoutData(textGrid);
			
			Button findDir = new Button(directoriesGroup, SWT.PUSH);
			findDir.setText( _resMgr.getResourceString("BROWSE") );
			findDir.setLayoutData(butGrid);
			findDir.setData("name","OPTIONS_DIALOG_PROJECT_BROWSE_SAVE_ERROR_STACK");
			findDir.addSelectionListener(new BrowseButtonListener(this, _txtErrorStackDir));
		}

		{ // the SafetyNet configuration directory widgets
			lbl = new Label(directoriesGroup, SWT.NULL);
			lbl.setText( _resMgr.getResourceString("GRP_SAFETYNET_SAVE_SAFETYNET_CONFIGURATION") );

			_txtSafetyNetDir = new Text(directoriesGroup, SWT.BORDER | SWT.READ_ONLY);
			_txtSafetyNetDir.setLayoutData(textGrid);
			
			Button findDir = new Button(directoriesGroup, SWT.PUSH);
			findDir.setText( _resMgr.getResourceString("BROWSE") );
			findDir.setLayoutData(butGrid);
			findDir.setData("name","OPTIONS_DIALOG_PROJECT_BROWSE_SAVE_SAFETYNET_CONFIGURATION");
			findDir.addSelectionListener(new BrowseButtonListener(this, _txtSafetyNetDir));
		}

		// This must run after all six text fields exist, because it sets text on each of them.
		refreshValuesFromPreferenceFile();
	}

	/**
	 * populate dialog data from property file
	 */
	public void refreshValuesFromPreferenceFile() {
		// SWT's setText rejects null, so each preference key read here must return a value. The
		// key strings must match those written in applyChanges, including case, as in
		// "SafetyNetSaveToFile".
		_txtOpenFileDir.setText(_properties.getPreferenceValue("openFileDir"));
		_txtSaveFileDir.setText(_properties.getPreferenceValue("saveFileDir"));
		_txtImportDir.setText(_properties.getPreferenceValue("importSymbolicData"));
		_txtExportDir.setText(_properties.getPreferenceValue("exportSymbolicData"));
		_txtErrorStackDir.setText(_properties.getPreferenceValue("errorStackSaveToFile"));

		// The tooltip repeats the path so that a value wider than the field can still be read.
		_txtOpenFileDir.setToolTipText(_properties.getPreferenceValue("openFileDir"));
		_txtSaveFileDir.setToolTipText(_properties.getPreferenceValue("saveFileDir"));
		_txtImportDir.setToolTipText(_properties.getPreferenceValue("importSymbolicData"));
		_txtExportDir.setToolTipText(_properties.getPreferenceValue("exportSymbolicData"));
		_txtErrorStackDir.setToolTipText(_properties.getPreferenceValue("errorStackSaveToFile"));

		_txtSafetyNetDir.setText(_properties.getPreferenceValue("SafetyNetSaveToFile"));
		_txtSafetyNetDir.setToolTipText(_properties.getPreferenceValue("SafetyNetSaveToFile"));

	}
	
	/**
	 * @return the open file dir 
	 */
	protected String getOpenFileDirectory(){
		// The getters return what the fields show now, which differs from the stored preference
		// until applyChanges runs.
		return _txtOpenFileDir.getText();
	}
	
	/**
	 * @return the save file dir 
	 */
	protected String getSaveFileDirectory(){
		return _txtSaveFileDir.getText();
	}
	
	/**
	 * @return the import file dir
	 */
	protected String getImportFileDirectory(){
		return _txtImportDir.getText();
	}
	
	/**
	 * @return the export file dir
	 */
	protected String getExportFileDirectory(){
		return _txtExportDir.getText();
	}

	protected String getErrorStackDirectory() {
		return _txtErrorStackDir.getText();
	}

	/**
	 * @return the SafetyNet configuration dir
	 */
	protected String getSafetyNetFileDirectory() {
		return _txtSafetyNetDir.getText();
	}

	/**
	 * to save dialog changes
	 */
	public void applyChanges() {
		// All six values are written back whether or not they changed, under the same keys that
		// refreshValuesFromPreferenceFile reads.
		_properties.setPreferencesValue("openFileDir", _txtOpenFileDir.getText());
		_properties.setPreferencesValue("saveFileDir", _txtSaveFileDir.getText());
		_properties.setPreferencesValue("importSymbolicData", _txtImportDir.getText());
		_properties.setPreferencesValue("exportSymbolicData", _txtExportDir.getText());
		_properties.setPreferencesValue("errorStackSaveToFile", _txtErrorStackDir.getText());
		_properties.setPreferencesValue("SafetyNetSaveToFile", _txtSafetyNetDir.getText());
	}
	
	/**
	 * @return the dialog's shell
	 */
	final Shell getTheShell(){
		// This gives the package-level listener access to the shell for parenting its dialog.
		return getShell();
	}

}
