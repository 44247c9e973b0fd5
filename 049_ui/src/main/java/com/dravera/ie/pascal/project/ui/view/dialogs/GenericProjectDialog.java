/*
 * Collects the settings for a project in one tabbed dialog with three modes: a new project when no
 * project is given, a properties view of an existing project, and save-as when the four-argument
 * constructor is used. Each text and combo listener copies its value into a field and, for most
 * fields, re-runs the validators, which turn the OK button on or off and set the title-area
 * message. On OK, okPressed builds a fresh ProjectType from those fields, asks about conflicts
 * with an open or existing project file, may store the default directory, and collects the
 * attachments. Callers read getProject and getAttachments only after the dialog has closed with
 * OK.
 */
package com.dravera.ie.pascal.project.ui.view.dialogs;

import com.dravera.ie.pascal.common.PilzCommonPlugin;
import com.dravera.ie.pascal.common.presentaion.dialog.PilzMessageDialog;
import com.dravera.ie.pascal.common.presentaion.dialog.PilzTitleAreaDialog;
import com.dravera.ie.pascal.common.presentaion.layout.PilzGridLayoutFactory;
import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.common.util.DataValidator;
import com.dravera.ie.pascal.common.util.FileExtension;
import com.dravera.ie.pascal.common.util.FileIOUtil;
import com.dravera.ie.pascal.common.util.InternationalFormat;
import com.dravera.ie.pascal.emf.shared.handler.exception.AttachmentException;
import com.dravera.ie.pascal.emf.shared.model.Attachment;
import com.dravera.ie.pascal.emf.shared.presentation.dialog.AttachmentComposite;
import com.dravera.ie.pascal.help.PAScalHelpHandler;
import com.dravera.ie.pascal.license.manager.LicenseManager;
import com.dravera.ie.pascal.license.manager.LicenseType;
import com.dravera.ie.pascal.project.PLStandards;
import com.dravera.ie.pascal.project.ProjectFactory;
import com.dravera.ie.pascal.project.ProjectStandard;
import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.project.ProjectVersion;
import com.dravera.ie.pascal.project.SILStandards;
import com.dravera.ie.pascal.project.common.resources.ProjectMessages;
import com.dravera.ie.pascal.project.ui.editor.util.OpenSRCFEditorUtil;
import com.dravera.ie.pascal.project.ui.handler.PAScalProjectManager;
import com.dravera.ie.pascal.project.ui.provider.ProjectEditPlugin;

import java.io.File;
import java.util.Date;
import java.util.List;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.Enumerator;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Text;

/**
 * The mode is held in two flags: both false means a new project, _isPropertiesDialog alone means
 * properties, and _isSaveAsDialog alone means save-as. Each field below holds the current value of
 * its widget, and okPressed reads these fields rather than the widgets.
 */
public class GenericProjectDialog extends PilzTitleAreaDialog {

	private Text					_nameText;
	private Text					_directoryText;
	private Button					_setDefaultButton;
	/**
	 * Used as the upper bound on the length of the name and the version in the validators, not as
	 * a lower bound.
	 */
	private static final int		MIN_NUM_CHAR		= 150;
	private String					_name				= "";								//$NON-NLS-1$
	private String					_author				= "";								//$NON-NLS-1$
	private String					_version			= "";								//$NON-NLS-1$
	private String					_comment			= "";								//$NON-NLS-1$
	/**
	 * Stays null until the preference store or the user supplies a directory. The validators
	 * append File.separator to it, so it usually ends with a separator once validated.
	 */
	private String					_directory_path;
	/**
	 * Defaults for a new project; the constructor replaces them with the existing project's
	 * classification and revision when these are non-null.
	 */
	private String					_standard			= "PL";								//$NON-NLS-1$
	private String					_standardRevision	= PLStandards.PL_3.getLiteral();
	/**
	 * The source model: the given project, or a blank one so that the attachment composite always
	 * has a model to work with.
	 */
	private ProjectType				_project;
	/**
	 * Built only in okPressed, so it stays null until OK succeeds.
	 */
	private ProjectType				newProject;
	private Date					_date				= new Date();
	/**
	 * Starts as the same Date object as _date; both are only displayed and are not written back to
	 * the project.
	 */
	private Date					_modified_date		= _date;
	private boolean					_isPropertiesDialog	= false;
	private boolean					_isSaveAsDialog		= false;
	private AttachmentComposite		attachmentsControl;
	private TabFolder				folder;
	/**
	 * The existing project's attachment directory, or a fresh temporary directory for a new
	 * project; okPressed replaces it for a new project.
	 */
	private String					_attachmentsDirectory;
	/**
	 * Null until okPressed runs.
	 */
	private EList<Attachment>		attachments;

	/**
	 * Constructor
	 * 
	 * @param parent
	 *            parent shell
	 * @param page_title
	 *            page title
	 * @param project
	 *            selected project
	 */
	public GenericProjectDialog(
		final Shell parent,
		final String page_title,
		final ProjectType project) {
		super(parent, ProjectMessages.GenericProjectDialog_PAScal_Project, page_title);
		// A non-null project switches to properties mode and copies its values into the fields
		// that the widgets are filled from.
		if (project != null) {
			this._isPropertiesDialog = true;
			this._project = project;
			this._name = this._project.getName();
			this._version = this._project.getVersion();
			this._author = this._project.getAuthor();
			this._comment = this._project.getComments();
			this._date = this._project.getCreationDate();
			this._modified_date = this._project.getModificationDate();
			// Falls back to the "PL" default when the project has no classification type.
			this._standard =
				_project.getProjectStandard().getClassificationType() != null ? _project.getProjectStandard()
						.getClassificationType()
					: this._standard;
			this._standardRevision =
				_project.getProjectStandard().getStandard() != null ? _project.getProjectStandard().getStandard()
					: this._standardRevision;
			// The attachment tab works on the project's existing attachment directory.
			this._attachmentsDirectory = this._project.getAttachmentDirectory().getPath();
		} else {
			// A new project gets a blank model and a temporary attachment directory, so
			// attachments can be added before the project has a location.
			this._project = ProjectFactory.eINSTANCE.createProjectType();
			this._attachmentsDirectory = FileIOUtil.obtainNewTempDirPath();
		}

		// A stored default project directory is used only when it is non-empty; okPressed writes
		// the same key when the set-default box is checked.
		final IPreferenceStore store = PilzCommonPlugin.getDefault().getPreferenceStore();
		final String tmp_dir = store.getString("defaultProjectDir"); //$NON-NLS-1$
		if (tmp_dir != null && tmp_dir.length() > 0) {
			this._directory_path = tmp_dir;
		}
	}

	/**
	 * @param parent
	 * @param page_title
	 * @param project
	 */
	public GenericProjectDialog(
		final Shell parent,
		final String page_title,
		final ProjectType project,
		final boolean save_as) {
		// The boolean argument is not read; calling this constructor always selects save-as mode,
		// while the field values are still copied from the project.
		this(parent, page_title, project);
		// Clearing the properties flag keeps the name editable and shows the location area, so the
		// project can be saved under a new name and directory.
		this._isPropertiesDialog = false;
		this._isSaveAsDialog = true;
	}

	/**
	 * Returns the Project
	 * 
	 * @return {@link ProjectType}
	 */
	public ProjectType getProject() {
		// Null until okPressed has run to the end.
		return this.newProject;
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.dialogs.Dialog#createContents(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	protected Control createContents(final Composite parent) {
		// The parent call builds the dialog area, which creates the text fields, so validation
		// must run after it to see the initial values.
		final Control control = super.createContents(parent);
		validateAllFields();
		// Clears any error message left at start-up; validation reports through setMessage
		// instead.
		setErrorMessage(null);

		setDialogImageDescriptor(ProjectEditPlugin.getImageDescriptor("icons/wizard/newproj_wiz.gif")); //$NON-NLS-1$
		// The help topic follows the mode; the properties flag is checked first, and the save-as
		// constructor clears it.
		parent.addHelpListener(new HelpListener() {

			public void helpRequested(final HelpEvent e) {
				if (GenericProjectDialog.this._isPropertiesDialog) {
					PAScalHelpHandler.getInstance().launchContextSensitiveHelp(
						"DIA_PROJECT_PROPERTIES"); //$NON-NLS-1$
				} else if (GenericProjectDialog.this._isSaveAsDialog) {
					PAScalHelpHandler.getInstance().launchContextSensitiveHelp(
						"DIA_SAVE_PROJECT_AS"); //$NON-NLS-1$
				} else {
					PAScalHelpHandler.getInstance().launchContextSensitiveHelp(
						"DIA_CREATE_NEW_PROJECT"); //$NON-NLS-1$
				}
			}
		});

		// Place the cursor in the nameText field by default
		if (this._nameText != null) {
			this._nameText.setFocus();
		}
		return control;
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see com.dravera.ie.pascal.common.presentaion.dialog.PilzTitleAreaDialog#createPilzDialogArea(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	protected Control createPilzDialogArea(final Composite parent) {

		// Tab order matters: the selection listener below treats index 0 as the parameters tab and
		// index 1 as the attachments tab.
		folder = new TabFolder(parent, SWT.NONE);
		GridDataFactory.fillDefaults().grab(true, true).applyTo(folder);

		createParametersTab(folder);
		createAttachmentTab(folder);

		folder.addSelectionListener(new SelectionListener() {

			public void widgetDefaultSelected(final SelectionEvent e) {}

			public void widgetSelected(final SelectionEvent event) {
				// Returning to the parameters tab re-runs validation. On the attachments tab an
				// information message asks the user to go back while the page is incomplete;
				// otherwise it shows the ready-to-finish text.
				switch (folder.getSelectionIndex()) {
					case 0:
						validateAllFields();
					break;
					case 1:
						if (!getPageComplete()) {
							setMessage(
								ProjectMessages.GenericDropDialog_Please_click_on_the_parameters_tab_when_finished,
								IMessageProvider.INFORMATION);
						} else {
							setMessage(DESC_OK_TO_FINISH);
						}
					break;
				}
			}
		});

		// Returns the parent composite, not the folder.
		return parent;
	}

	/**
	 * Builds a two-column grid in this order: the fields, the standard group, the location group
	 * (skipped in properties mode) and the comment. The name field exists only after createFields,
	 * so it can be locked only after that call.
	 */
	private void createParametersTab(
		TabFolder folder) {
		final TabItem tabItem = new TabItem(folder, SWT.NONE);
		tabItem.setText(ProjectMessages.GenericProjectDialog_Parameters);

		Composite toplevel = new Composite(folder, SWT.NONE);
		toplevel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		// Have the parent's layout reflect the GenericDialog's preference
		// for margins
		GridLayout gridlayout = PilzGridLayoutFactory.getGridLayoutForPilzStandard();
		gridlayout.numColumns = 2;
		toplevel.setLayout(gridlayout);
		createFields(toplevel);
		createSelectSafetyStandardArea(toplevel);
		if (this._isPropertiesDialog) {
			// In properties mode the name cannot change and there is no directory area, so
			// _directory_path keeps the preference value.
			this._nameText.setEditable(false);
		}else{
			createProjectLocationArea(toplevel);
		}

		createCommentArea(toplevel);

		tabItem.setControl(toplevel);
	}

	/**
	 * When the composite cannot be created, the tab stays without a control and attachmentsControl
	 * stays null, which makes okPressed use an empty list.
	 */
	private void createAttachmentTab(
		TabFolder folder) {
		try {
			final TabItem tabItem2 = new TabItem(folder, SWT.NONE);
			tabItem2.setText(ProjectMessages.GenericProjectDialog_Attachments);
			// In properties mode the composite is told to disable the attachment link.
			boolean disableAttachmentLink = this._isPropertiesDialog ? true : false;
			// Parsed as (demo license || save-as) ? false : true, so attachments are read-only
			// under a DEMO license or in save-as mode.
			boolean editable =
				LicenseManager.getInstance().getLicense().equals(LicenseType.DEMO) || this._isSaveAsDialog ? false : true;
			attachmentsControl =
				new AttachmentComposite(
					folder,
					SWT.NONE,
					this._project,
					this._project,
					_attachmentsDirectory,
					editable,
					disableAttachmentLink);
			tabItem2.setControl(attachmentsControl);
		} catch (AttachmentException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates the area for selecting the safety standard and its revision.
	 * 
	 * @param parent
	 *            the parent composite
	 */
	protected void createSelectSafetyStandardArea(
		final Composite parent) {

		// The group spans both columns of the parent grid. With two columns inside, the two labels
		// form the first row and the two combos the second.
		final Group selectStandardGroup = new Group(parent, SWT.NONE);
		selectStandardGroup.setText(ProjectMessages.SelectTargetType_Select_safety_standard);
		final GridLayout gridLayout = new GridLayout(2, false);
		selectStandardGroup.setLayout(gridLayout);
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalSpan = 2;
		selectStandardGroup.setLayoutData(gridData);

		final Label standardLabel = new Label(selectStandardGroup, SWT.CENTER);
		standardLabel.setText(ProjectMessages.SelectTargetType_Select_safety_standard_Classification_Type);

		final Label standardRevisionLabel = new Label(selectStandardGroup, SWT.CENTER);
		standardRevisionLabel.setText(ProjectMessages.SelectTargetType_Select_safety_standard_Standard);

		final Combo standardCombo = new Combo(selectStandardGroup, SWT.DROP_DOWN | SWT.READ_ONLY);

		final Combo standardRevisionCombo = new Combo(selectStandardGroup, SWT.DROP_DOWN | SWT.READ_ONLY);
		standardCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		standardCombo.setEnabled(true);
		standardCombo.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetDefaultSelected(
				SelectionEvent e) {

			}

			@Override
			public void widgetSelected(
				SelectionEvent e) {
				// Switching classification refills the revision combo from SILStandards or
				// PLStandards and records the new classification.
				final String item = standardCombo.getItem(standardCombo.getSelectionIndex());
				standardRevisionCombo.removeAll();
				List<?> standards = null;
				if (item.equals("SIL")) { //$NON-NLS-1$
					standards = SILStandards.VALUES;
				} else {
					standards = PLStandards.VALUES;
				}
				_standard = item;
				// Selects the entry whose literal equals PL_3's literal, or index 0 when none
				// matches. For example, switching to SIL selects the first SIL entry unless a SIL
				// literal equals PL_3's literal.
				int defaultStandardIndex = 0;
				for (int i = 0; i < standards.size(); i++) {
					Enumerator standard = (Enumerator) standards.get(i);
					if (standard.getLiteral().equals(PLStandards.PL_3.getLiteral())) {
						defaultStandardIndex = i;
					}
					standardRevisionCombo.add(standard.getLiteral());
				}
				standardRevisionCombo.select(defaultStandardIndex);
				// Read back from the combo so that _standardRevision always matches the visible
				// selection after a switch.
				_standardRevision = standardRevisionCombo.getItem(standardRevisionCombo.getSelectionIndex());
			}
		});

		// Item order fixes the indexes used below: 0 is SIL and 1 is PL. The initial fill is done
		// directly, because select does not send selection events.
		standardCombo.add("SIL"); // 0 //$NON-NLS-1$
		standardCombo.add("PL"); // 1 //$NON-NLS-1$
		// The classification can only be chosen for a new project.
		if (this._isPropertiesDialog || this._isSaveAsDialog) {
			standardCombo.setEnabled(false);
		}
		List<?> standards = null;
		// Any stored value other than "SIL" is shown as PL.
		if (this._standard.equals("SIL")) { //$NON-NLS-1$
			standardCombo.select(0);
			standards = SILStandards.VALUES;
		} else {
			standardCombo.select(1);
			standards = PLStandards.VALUES;
		}

		int index = 0;
		for (Object o : standards) {
			Enumerator standard = (Enumerator) o;
			standardRevisionCombo.add(standard.getLiteral());
			// When no literal matches _standardRevision, no revision is selected and the field
			// keeps its value.
			if (this._standardRevision.equals(standard.getLiteral())) {
				standardRevisionCombo.select(index);
			}
			index++;
		}

		standardRevisionCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// The revision stays editable in new and properties modes and is locked only in save-as.
		standardRevisionCombo.setEnabled(!this._isSaveAsDialog);
		standardRevisionCombo.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetDefaultSelected(
				SelectionEvent e) {
			}

			@Override
			public void widgetSelected(
				SelectionEvent e) {
				_standardRevision = standardRevisionCombo.getItem(standardRevisionCombo.getSelectionIndex());
			}
		});
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.dialogs.Dialog#okPressed()
	 */
	@Override
	protected void okPressed() {
		// Every mode builds a new ProjectType from the fields rather than editing _project, with
		// creation and modification dates both set to the current time.
		newProject = ProjectFactory.eINSTANCE.createProjectType();
		newProject.setName(_name);
		newProject.setVersion(_version);
		newProject.setAuthor(_author);
		newProject.setComments(_comment);
		newProject.setCreationDate(new Date());
		newProject.setModificationDate(new Date());
		newProject.setDirectoryPath(_directory_path);
		final ProjectStandard createProjectStandard = ProjectFactory.eINSTANCE.createProjectStandard();
		createProjectStandard.setClassificationType(_standard);
		createProjectStandard.setStandard(_standardRevision);
		newProject.setProjectStandard(createProjectStandard);
		newProject.setFileVersion(ProjectVersion.LATEST_PROJECT_VERSION.getLiteral());
		// Only new and save-as projects are checked for conflicts. For a directory "/data/p/" and
		// the name "Demo", the path is "/data/p/Demo/Demo" plus the PSC full extension.
		if (!this._isPropertiesDialog) {
			final String projectPath =
				_directory_path + _name + File.separator + _name + FileExtension.PSC.getFullExtension();
			// When the user declines to overwrite, or the directory cannot be read, the dialog
			// stays open with focus on the name.
			if (!checkIfProjectDoesNotExistAndSave(projectPath)) {
				this._nameText.setFocus();
				return;
			}
		}
		// The checkbox exists only when the location area was built, so properties mode never
		// writes the preference.
		if (this._setDefaultButton != null) {
			if (this._setDefaultButton.getSelection()) {
				final IPreferenceStore store = PilzCommonPlugin.getDefault().getPreferenceStore();
				store.setValue("defaultProjectDir", _directory_path); //$NON-NLS-1$
			}
		}

		// Falls back to an empty list when the attachment tab could not be created.
		attachments = attachmentsControl != null ? attachmentsControl.getAttachments() : new BasicEList<Attachment>();

		// Only a new project takes over the attachments: they are redirected to the new project's
		// attachment directory and added to its list. In the other modes they stay in the field
		// for the caller.
		if (!this._isPropertiesDialog && !this._isSaveAsDialog) {
			this._attachmentsDirectory = newProject.getAttachmentDirectory().getPath();

			for (Attachment attachment : attachments) {
				attachment.setDestinationDirectory(this._attachmentsDirectory);
			}

			newProject.getAttachments().addAll(attachments);
		}

		// The parent call closes the dialog with OK; the early return above skips it.
		super.okPressed();
	}

	/**
	 * Creates all visual components
	 * 
	 * @param parent
	 *            the parent composite
	 */
	protected void createFields(
		Composite parent) {

		// Each label and text pair fills one row of the two-column grid. The editable fields allow
		// 40 characters, and their listeners store the trimmed text and then revalidate.
		final Label _nameLabel = new Label(parent, SWT.CENTER);
		_nameLabel.setText(ProjectMessages.GenericProjectDialog__Name + ":"); //$NON-NLS-1$

		this._nameText = new Text(parent, SWT.BORDER | SWT.SINGLE);
		this._nameText.setText(_name);
		this._nameText.setTextLimit(40);
		this._nameText.addModifyListener(new ModifyListener() {

			public void modifyText(
				final ModifyEvent e) {
				_name = _nameText.getText().trim();
				validateAllFields();
			}
		});

		this._nameText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		final Label _authorLabel = new Label(parent, SWT.CENTER);
		_authorLabel.setText(ProjectMessages.GenericProjectDialog__Author + ":");
		final Text _authorText = new Text(parent, SWT.BORDER | SWT.SINGLE);
		_authorText.setText(_author);
		_authorText.setTextLimit(40);
		_authorText.addModifyListener(new ModifyListener() {

			public void modifyText(
				final ModifyEvent e) {
				_author = _authorText.getText().trim();
				validateAllFields();
			}
		});

		_authorText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		final Label _versionLabel = new Label(parent, SWT.CENTER);
		_versionLabel.setText(ProjectMessages.GenericProjectDialog__Version + ":");
		final Text _versionText = new Text(parent, SWT.BORDER | SWT.SINGLE);
		_versionText.setText(_version);
		_versionText.setTextLimit(40);
		_versionText.addModifyListener(new ModifyListener() {

			public void modifyText(
				final ModifyEvent e) {
				_version = _versionText.getText().trim();
				validateAllFields();
			}
		});
		_versionText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		final Label _dateLabel = new Label(parent, SWT.CENTER);
		_dateLabel.setText(ProjectMessages.GenericProjectDialog_Creation__date + ":");
		final Text _dateText = new Text(parent, SWT.BORDER | SWT.SINGLE);
		// The two date fields are display-only and stay empty when the date is null.
		if (this._date != null) {
			_dateText.setText(InternationalFormat.formatDate(this._date));
		}
		_dateText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		_dateText.setEditable(false);

		final Label _modifiedLabel = new Label(parent, SWT.CENTER);
		_modifiedLabel.setText(ProjectMessages.GenericProjectDialog_The_last__modified_date + ":");
		final Text _modifiedText = new Text(parent, SWT.BORDER | SWT.SINGLE);
		if (this._modified_date != null) {
			_modifiedText.setText(InternationalFormat.formatDate(this._modified_date));
		}
		_modifiedText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		_modifiedText.setEditable(false);
	}

	/**
	 * file handling.
	 * 
	 * @param parent
	 */
	protected void createProjectLocationArea(
		final Composite parent) {

		// A three-column group: the set-default checkbox spans the whole first row, then the
		// label, the directory text and the browse button.
		final Group projectContentsGroup = new Group(parent, SWT.NONE);
		projectContentsGroup.setText(ProjectMessages.GenericProjectDialog_Project_contents);
		final GridLayout gridLayout = new GridLayout(3, false);

		projectContentsGroup.setLayout(gridLayout);
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalSpan = 2;
		projectContentsGroup.setLayoutData(gridData);

		// Set Default
		this._setDefaultButton = new Button(projectContentsGroup, SWT.CHECK);
		this._setDefaultButton.setText(ProjectMessages.GenericProjectDialog_Set__default);

		this._setDefaultButton.addSelectionListener(new SelectionListener() {

			public void widgetDefaultSelected(
				final SelectionEvent e) {}

			public void widgetSelected(
				final SelectionEvent e) {
				// When checked, the text is rewritten from _directory_path (empty when null); when
				// unchecked, the text is only selected. The preference itself is stored only in
				// okPressed.
				if (GenericProjectDialog.this._setDefaultButton.getSelection()) {
					GenericProjectDialog.this._directoryText.setText(GenericProjectDialog.this._directory_path != null ? GenericProjectDialog.this._directory_path : ""); //$NON-NLS-1$
				} else {
					GenericProjectDialog.this._directoryText.selectAll();
				}
			}
		});
		gridData = new GridData(SWT.LEFT, SWT.TOP, false, false);
		gridData.horizontalSpan = 3;
		this._setDefaultButton.setLayoutData(gridData);

		final Label directoryLabel = new Label(projectContentsGroup, SWT.NONE);
		directoryLabel.setText(ProjectMessages.GenericProjectDialog__Directory);

		this._directoryText = new Text(projectContentsGroup, SWT.BORDER);
		this._directoryText.setText(this._directory_path != null ? this._directory_path : ""); //$NON-NLS-1$

		gridData = new GridData(GridData.FILL_HORIZONTAL);
		this._directoryText.setLayoutData(gridData);
		this._directoryText.addModifyListener(new ModifyListener() {

			public void modifyText(
				final ModifyEvent e) {
				// Any edit revalidates, and validation may append a separator to the field without
				// changing the text shown.
				_directory_path = GenericProjectDialog.this._directoryText.getText().trim();
				validateAllFields();
			}
		});

		final Button _browseButton = new Button(projectContentsGroup, SWT.NONE);
		_browseButton.addSelectionListener(new SelectionListener() {

			public void widgetDefaultSelected(
				final SelectionEvent e) {
			}

			public void widgetSelected(
				final SelectionEvent e) {

				final DirectoryDialog directoryChooser = new DirectoryDialog(getShell());
				directoryChooser.setText(CommonMessages.GenericDialog_Browse_for_folder);
				directoryChooser.setMessage(ProjectMessages.GenericProjectDialog_select_the_project_contents_directory);
				// The chooser opens at the current directory.
				directoryChooser.setFilterPath(GenericProjectDialog.this._directory_path);

				String directoryPath = directoryChooser.open();

				// Check for pressed cancel Button.
				if (directoryPath != null) {
					// The separator is appended so that later concatenation with the name forms a
					// valid path. setText fires the modify listener, which already stores and
					// validates the same value.
					directoryPath = directoryPath + File.separator;
					GenericProjectDialog.this._directoryText.setText(directoryPath);
					GenericProjectDialog.this._directory_path = directoryPath;
				}
			}
		});
		_browseButton.setText(CommonMessages.GenericDialog_B_rowse___);
	}

	/**
	 * Creates visual components in respect to comment.
	 * 
	 * @param parent
	 */
	protected void createCommentArea(
		final Composite parent) {

		// The comment area spans both columns and takes the remaining vertical space.
		final Composite gorup = new Composite(parent, SWT.NONE);

		GridData gridDataGroup = new GridData(GridData.FILL_BOTH);
		gridDataGroup.horizontalSpan = 2;
		gorup.setLayoutData(gridDataGroup);

		final GridLayout layout = PilzGridLayoutFactory.getGridLayoutHolder();
		gorup.setLayout(layout);

		final GridData gridDataComment = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		gridDataComment.grabExcessHorizontalSpace = true;
		gridDataComment.grabExcessVerticalSpace = true;

		// label
		final Label commentLabel = new Label(gorup, SWT.NONE);
		commentLabel.setText(ProjectMessages.GenericProjectDialog__Comment + ":");

		// comment text
		final Text _commentText = new Text(gorup, SWT.BORDER | SWT.MULTI | SWT.WRAP | SWT.V_SCROLL);
		_commentText.setText(_comment);

		// Limit the width hint of the comment field when the existing text is wide.
		final GC gc = new GC(_commentText);
		final Point extent = gc.textExtent(_commentText.getText());

		if (extent.x > 350) {
			gridDataComment.widthHint = 300;
		}
		gc.dispose();
		_commentText.setLayoutData(gridDataComment);
		// The comment is limited to 500 characters and is not validated; its listener only stores
		// the trimmed text.
		_commentText.setTextLimit(500);
		_commentText.addModifyListener(new ModifyListener() {

			public void modifyText(
				final ModifyEvent e) {
				_comment = _commentText.getText().trim();
			}
		});
	}

	/**
	 * Validation.
	 */
	protected void validateAllFields() {
		// Runs the checks in the order name, version, directory and stops at the first failure, so
		// only one message shows. The page state left by the last check that ran decides whether
		// OK is enabled.
		validateName();
		if (!getPageComplete()) {
			return;
		}
		validateVersion();
		if (!getPageComplete()) {
			return;
		}
		validateDirectoryPath();
		if (!getPageComplete()) {
			return;
		}
	}

	// validate name
	private void validateName() {
		// Each check first marks the page complete, so an earlier failure does not persist once
		// fixed.
		setPageComplete(true);
		// An empty name is reported as information rather than as an error, so a fresh dialog
		// opens without an error state.
		if (_name == null || _name.length() == 0) {
			setMessage(ProjectMessages.GenericProjectDialog_Name + DESC_MUST_BE_FILLED, IMessageProvider.INFORMATION);
			setPageComplete(false);
			return;
		}
		if (_name.length() > MIN_NUM_CHAR) {
			setMessage(ProjectMessages.GenericProjectDialog__Name + DESC_MUST_NOT_BE_GREATER,
				IMessageProvider.ERROR);
			setPageComplete(false);
			return;
		}
		if (!DataValidator.isValidFileName(_name)) {
			setMessage(DESC_NAME_CONTAINS_ILLEAGAL, IMessageProvider.ERROR);
			setPageComplete(false);
			return;
		} else {
			// A valid name also normalises the directory to end with a separator, when a directory
			// is set.
			if (_directory_path != null && _directory_path.lastIndexOf(File.separator) < _directory_path.length() - 1) {
				_directory_path = _directory_path + File.separator;
			}
		}
	}

	// validate version
	private void validateVersion() {
		setPageComplete(true);
		// The version is optional; an empty value passes.
		if (_version == null || _version.length() == 0) {
			return;
		}
		if (_version.length() > MIN_NUM_CHAR) {
			setMessage(ProjectMessages.GenericProjectDialog__Version + DESC_MUST_NOT_BE_GREATER,
				IMessageProvider.ERROR);
			setPageComplete(false);
			return;
		}
	}

	// validate export directory
	private void validateDirectoryPath() {

		setPageComplete(true);
		// The directory must be set, exist, and be writable for the name. For "/data/p/" and
		// "Demo", the path tested is "/data/p/Demo" plus the PSC full extension.
		if (_directory_path == null || _directory_path.length() == 0) {
			setMessage(ProjectMessages.GenericProjectDialog_The_export_destination_must_be_specified_,
				IMessageProvider.ERROR);
			setPageComplete(false);
			return;
		}

		final File file = new File(_directory_path);
		if (!file.exists()) {
			setMessage(ProjectMessages.GenericProjectDialog_The_specified_directory_does_not_exist_,
				IMessageProvider.ERROR);
			setPageComplete(false);
			return;
		} else {
			// The separator is added here too, because this check can pass while the name check
			// did not normalise the path.
			if (_directory_path.lastIndexOf(File.separator) < _directory_path.length() - 1) {
				_directory_path = _directory_path + File.separator;
			}
			final String tempPath =
				_directory_path + _name + FileExtension.PSC.getFullExtension();

			if (!PAScalProjectManager.getSingleton().canSaveToPath(tempPath)) {
				setMessage(ProjectMessages.ProjectNewDialog_Cannot_Write_To_Directory, IMessageProvider.ERROR);
				setPageComplete(false);
				return;
			}
		}
	}

	/**
	 * Check if project does not exist and save.
	 * 
	 * @param projectPath
	 *            the project path
	 * @return true, if successful
	 */
	private boolean checkIfProjectDoesNotExistAndSave(
		final String projectPath) {
		// Reads the directory from the text widget rather than from _directory_path. A missing or
		// unreadable directory shows an error box and returns false.
		File saveDirectory = (new File(this._directoryText.getText()));

		// Does the specified destination directory exist and can it be read?
		if (!saveDirectory.exists() || !saveDirectory.canRead()) {
			final MessageBox dialog = new MessageBox(getShell(), SWT.ICON_ERROR | SWT.OK);
			dialog.setText(ProjectMessages.ProjectNewDialog_Cannot_Write_To_Directory);
			dialog.setMessage(ProjectMessages.ProjectNewDialog_No_write_permission);
			dialog.open();
			return false;
		} else {

			File projectFile = new File(projectPath);

			// Check if a project with the same file name is already open
			ProjectType project = PAScalProjectManager.getSingleton().getOpenProject(projectPath);

			if (project != null) {
				int result =
					PilzMessageDialog.openPilzYesNoWarningDialog(
						this.getShell(),
						ProjectMessages.ProjectNewDialog_Overwrite_Existing_Project,
						ProjectMessages.ProjectNewDialog_A_project_already_exists_with_this_name__Would_you_like_to_replace_the_existing_file,
						1);

				// Does User want to overwrite the project with the same name?
				if (result == Dialog.OK) {
					// Check if project is the current open project
					final boolean setNull = true;
					// In save-as onto the current project, nothing is closed.
					if (this._isSaveAsDialog && project == PAScalProjectManager.getSingleton().getCurrentProject()) {
						// Do nothing
					} else {
						// close editor and project
						OpenSRCFEditorUtil.closeSRCFEditors(project);
						PAScalProjectManager.getSingleton().closeProject(project, setNull);
					}
				} else {
					return false;
				}
			} else {
				// Check if project with the same file name exists,
				// but is currently closed
				if (projectFile.exists()) {
					// .psc name exists
					int result =
						PilzMessageDialog.openPilzYesNoWarningDialog(
							this.getShell(),
							ProjectMessages.ProjectNewDialog_Overwrite_Existing_Project,
							ProjectMessages.ProjectNewDialog_A_project_already_exists_with_this_name__Would_you_like_to_replace_the_existing_file,
							1);

					// Does User want to overwrite the project with the same
					// name?
					if (result != Dialog.OK) {
						return false;
					}
				}
			}
		}
		// All conditions are ok
		return true;
	}

	/**
	 * @return the attachments
	 */
	public EList<Attachment> getAttachments() {
		// Null until okPressed has run; otherwise the list collected there, which for a new
		// project has also been added to the new project.
		return attachments;
	}
}
