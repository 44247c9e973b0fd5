/*
 * A dialog for creating a new subsystem or editing the properties of an existing one. The
 * constructor copies values from a given SRPType into fields, or creates a blank one for the
 * project's standard. Widget listeners built by createPilzDialogArea write user edits back into
 * those fields. okPressed then builds a fresh SRPType from them, which callers read through getSRP
 * and getAttachments once the dialog closes. The project's classification type decides which parts
 * apply: "SIL" copies timing values, while other standards get one or two channels. Diagnostic
 * coverage is edited as a percentage but stored as a fraction.
 */
package com.dravera.ie.pascal.project.ui.editor.dialogs;

import com.dravera.ie.pascal.common.presentaion.dialog.PilzTitleAreaDialog;
import com.dravera.ie.pascal.common.presentaion.layout.PilzGridLayoutFactory;
import com.dravera.ie.pascal.common.util.DataValidator;
import com.dravera.ie.pascal.common.util.InternationalFormat;
import com.dravera.ie.pascal.emf.shared.handler.exception.AttachmentException;
import com.dravera.ie.pascal.emf.shared.model.Attachment;
import com.dravera.ie.pascal.emf.shared.presentation.dialog.AttachmentComposite;
import com.dravera.ie.pascal.help.PAScalHelpHandler;
import com.dravera.ie.pascal.library.Category;
import com.dravera.ie.pascal.library.DeviceType;
import com.dravera.ie.pascal.library.UseCase;
import com.dravera.ie.pascal.license.manager.LicenseManager;
import com.dravera.ie.pascal.license.manager.LicenseType;
import com.dravera.ie.pascal.project.Channel;
import com.dravera.ie.pascal.project.ConfiguredComponentType;
import com.dravera.ie.pascal.project.ProjectFactory;
import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.project.SRPType;
import com.dravera.ie.pascal.project.SRPTypePL;
import com.dravera.ie.pascal.project.SRPTypeSIL;
import com.dravera.ie.pascal.project.common.resources.ProjectMessages;
import com.dravera.ie.pascal.project.ui.provider.ProjectEditPlugin;
import com.dravera.ie.pascal.project.util.PAScalRuleHandler;

import org.eclipse.emf.common.util.EList;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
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
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Text;

public class GenericSRPDialog extends PilzTitleAreaDialog {

	/**
	 * Appended to every field label, so a label reads as the message text followed by ": ".
	 */
	private static final String SEPARATOR = ": ";
	/**
	 * Character limit applied to both the name and the author text fields.
	 */
	private static final int FIELD_MAX_CHARS = 40;
	private String srpType = "Undefined";
	private String srpName;
	private String srpAuthor;
	private Text diagnosticCoverageTxt;
	/**
	 * Fraction, not percent, as later written to the model; for example 0.9 means 90 %.
	 * validateDiagnosticCoverage sets it to -1 when the field is emptied.
	 */
	private double srpDiagnosticCoverage;
	/**
	 * Percent form of the stored coverage, filled only by the constructor and used to prefill the
	 * text field.
	 */
	private double diagnosticCoverageValuePercentage;
	private String srpCategory;
	/**
	 * Either "One" or "Two", set by the radio buttons; for non-SIL standards it decides how many
	 * channels okPressed creates.
	 */
	private String numberOfElements = "One";
	private String comment = "";
	/**
	 * True when an existing SRPType was passed in. It selects the help topic, enables copying of
	 * SIL timing values and allows the two-element restriction.
	 */
	private boolean isPropertiesDialog = false;
	/**
	 * Either the edited subsystem or a fresh template; it supplies configured components, the icon
	 * path and the attachment context, and is never modified by okPressed.
	 */
	protected SRPType srp;
	/**
	 * Stays null until OK is pressed, so a cancelled dialog yields null from getSRP.
	 */
	private SRPType newSRP;
	private AttachmentComposite attachmentsControl;
	private EList<Attachment> attachments;
	private final ProjectType project;
	private final String projectStandard;
	/**
	 * Records whether the source subsystem had coverage explicitly set; false for new subsystems.
	 * It distinguishes "unset" from a real 0 % value.
	 */
	private final boolean isDiagnosticCoverageSet;
	private final boolean isCategorySet;
	private Button aspectsOfCategoryMet = null;
	private boolean isAspectsOfCategoryMet = false;


	/**
	 * A null srp opens the dialog in creation mode with defaultTypeName as the type; a non-null
	 * srp opens it in properties mode.
	 */
	public GenericSRPDialog(Shell parent, SRPType srp, String page_name, String defaultTypeName, ProjectType project) {
		// Subsystem instead of SRP
		super(parent, ProjectMessages.GenericSRPDialog_Subsystem, page_name);
		this.project = project;
		// Classification string compared later against "SIL" and "PL".
		this.projectStandard = project.getProjectStandard().getClassificationType();

		if (srp != null) {
			this.isPropertiesDialog = true;
			// A null component count keeps the default "One".
			if(srp.getNumberOfcomponents() != null) {
				this.numberOfElements = srp.getNumberOfcomponents();
			}			
			this.comment = srp.getComments();
			this.srpType = srp.getTypeName();
			this.srpName = srp.getName();
			this.srpAuthor = srp.getAuthor();
			this.isAspectsOfCategoryMet =  srp.isAspectsOfCategoryMet(); 
			this.isDiagnosticCoverageSet = srp.isSetSrpDiagnosticCoverage();
			this.isCategorySet = srp.isSetCategory();

			if (isDiagnosticCoverageSet) {
				this.srpDiagnosticCoverage = srp.getSrpDiagnosticCoverage();
				// For example, a stored 0.9 becomes 90.0 here and is shown as "90.00".
				this.diagnosticCoverageValuePercentage = this.srpDiagnosticCoverage * 100;
			}

			if (isCategorySet) {
				this.srpCategory = srp.getCategory();
			}			
			this.srp = srp;

		} else {
			// Creation mode: the template comes from the project's standard, and coverage and
			// category stay unset.
			this.srp = ProjectFactory.eINSTANCE.createSRPType(projectStandard);
			this.srpType = defaultTypeName;
			this.isDiagnosticCoverageSet = false;
			this.isCategorySet = false;
		}
	}

	/**
	 * Returns true as soon as one configured component's use case has category CAT_NA. Null lists,
	 * use cases and categories are skipped, so they count as not requiring the checkbox.
	 */
	private boolean isAspectOfCatCheckBoxRequired(SRPType subsystem) {
		EList<ConfiguredComponentType> configuredComponent = subsystem.getConfiguredComponent();

		if (configuredComponent != null) {
			for (ConfiguredComponentType conf : configuredComponent) {
				UseCase useCase = conf.getUseCase();

				if (useCase != null) {

					Category infoConfig = useCase.getInfoConfig();
					if (infoConfig != null) {
						// required when the use case's category is not applicable
						if (infoConfig.equals(Category.CAT_NA)) {
							return true;
						}
					}
				}
			}
			return false;
		}
		return false;
	}


	/**
	 * Returns null unless the dialog was closed with OK.
	 */
	public SRPType getSRP() {
		return newSRP;
	}

	@Override
	protected void okPressed() {
		// Builds a new object instead of editing srp, so only the fields copied below carry over
		// to the result.
		this.newSRP = ProjectFactory.eINSTANCE.createSRPType(projectStandard);
		this.newSRP.setTypeName(this.srpType);
		this.newSRP.setName(this.srpName);
		this.newSRP.setAuthor(this.srpAuthor);

		// The placeholder text means coverage should be derived from contained elements, so it is
		// left unset on the new subsystem.
		if (!(this.diagnosticCoverageTxt == null)) {
			if (!(this.diagnosticCoverageTxt.getText()
					.equals(ProjectMessages.GenericSRPDialog_DCGeneratedFromContainedElements))) {
				this.newSRP.setSrpDiagnosticCoverage(this.srpDiagnosticCoverage);
			}
		}
		// The first combo entry is a placeholder; choosing it leaves the category unset.
		if (this.srpCategory != null) {
			if (!(this.srpCategory.equals(
					ProjectMessages.GenericSRPDialog_ArchitectureSelectedByPAScal))) {
				this.newSRP.setCategory(this.srpCategory);
			}
		}
		this.newSRP.setNumberOfcomponents(this.numberOfElements);
		this.newSRP.setComments(this.comment);

		// Set only when true; otherwise the model's default is kept.
		if (isAspectsOfCategoryMet) {
			this.newSRP.setAspectsOfCategoryMet(true);
		} 

		// Relies on the factory producing SRPTypeSIL for a SIL standard. The timing values are not
		// editable here, so in properties mode they are carried over from the edited subsystem.
		if (projectStandard.equalsIgnoreCase("SIL")) {
			if (this.isPropertiesDialog) {
				SRPTypeSIL newSrpSIL = (SRPTypeSIL) this.newSRP;
				SRPTypeSIL srpSIL = (SRPTypeSIL) this.srp;
				newSrpSIL.setT1ProofTestIntervalOrLifetime(srpSIL.getT1ProofTestIntervalOrLifetime());
				newSrpSIL.setT2DiagnosticTestInterval(srpSIL.getT2DiagnosticTestInterval());
				newSrpSIL.setT2InputType(srpSIL.getT2InputType());
				newSrpSIL.setTestsPerTimeUnit(srpSIL.getTestsPerTimeUnit());
				newSrpSIL.setTimeBetweenTests(srpSIL.getTimeBetweenTests());
			}
		} else {
			// Every non-SIL subsystem gets one channel; "Two" adds a second channel numbered "2".
			Channel channel = ProjectFactory.eINSTANCE.createChannel();
			((SRPTypePL)this.newSRP).getChannel().add(channel);

			if (numberOfElements.equals("Two")) {
				channel = ProjectFactory.eINSTANCE.createChannel();
				channel.setChannelNo("2");
				((SRPTypePL)this.newSRP).getChannel().add(channel);
			}
		}

		// The icon is not editable in this dialog, so it is taken from the source or template
		// subsystem.
		this.newSRP.setIconPath(this.srp.getIconPath());

		// Attachments are read before super.okPressed closes the dialog and disposes the
		// composite.
		if (attachmentsControl != null) {
			attachments = attachmentsControl.getAttachments();
		}

		super.okPressed();
	}


	@Override
	protected Control createContents(Composite parent) {
		// The superclass builds the title and message area first, so the message calls below have
		// something to act on.
		final Control control = super.createContents(parent);
		setErrorMessage(null);
		setDialogImageDescriptor(ProjectEditPlugin.getImageDescriptor("icons/wizard/newsrp_wiz.gif")); //$NON-NLS-1$
		// F1 opens a different help topic for editing than for adding.
		parent.addHelpListener(new HelpListener() {
			@Override
			public void helpRequested(HelpEvent e) {
				if (isPropertiesDialog) {
					PAScalHelpHandler.getInstance().launchContextSensitiveHelp("DIA_SUBSYSTEM_PROPERTIES"); //$NON-NLS-1$
				} else {
					PAScalHelpHandler.getInstance().launchContextSensitiveHelp("DIA_ADD_SUBSYSTEM"); //$NON-NLS-1$
				}
			}
		});


		return control;
	}


	@Override
	protected Control createPilzDialogArea(Composite parent) {

		// The parameters tab is index 0 and the attachments tab is index 1, which the selection
		// switch below depends on.
		TabFolder folder = new TabFolder(parent, SWT.NONE);
		GridDataFactory.fillDefaults().grab(true, true).applyTo(folder);

		createSRPTab(folder);
		createAttachmentTab(folder);

		folder.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent event) {
				// On moving to the attachments tab, an information hint is shown if the superclass
				// reports the page incomplete; otherwise the finish message is shown.
				switch (folder.getSelectionIndex()) {
				case 1:
					if (!getPageComplete()) {
						setMessage(
								ProjectMessages.GenericDropDialog_Please_click_on_the_parameters_tab_when_finished,
								IMessageProvider.INFORMATION);
						break;
					} else {
						setMessage(DESC_OK_TO_FINISH);
					}
				default:
					break;
				}
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});


		return parent;
	}


	private void createSRPTab(TabFolder folder) {
		TabItem tabItem = new TabItem(folder, SWT.NONE);
		tabItem.setText(ProjectMessages.GenericProjectDialog_Parameters);

		Composite toplevel = new Composite(folder, SWT.NONE);
		toplevel.setLayoutData(new GridData(GridData.FILL_BOTH));

		// Two columns: the label in the first, the input control in the second.
		GridLayout gridlayout = PilzGridLayoutFactory.getGridLayoutForPilzStandard();
		gridlayout.numColumns = 2;
		toplevel.setLayout(gridlayout);

		createNameAuthorFields(toplevel);	
		// Create the UI for parameters unless a component is a fault exclusion or PL/SIL device
		if (isCreateDCAndArchitectureFields()) {
			createDCAndArchitectureFields(toplevel);
		}
		createNumElementsArea(toplevel);	
		createCommentArea(toplevel);

		tabItem.setControl(toplevel);	
	}


	/**
	 * Returns false at the first matching device type and true otherwise, including when there are
	 * no configured components.
	 */
	private boolean isCreateDCAndArchitectureFields() {
		for (ConfiguredComponentType conf : srp.getConfiguredComponent()) {
			DeviceType deviceType = conf.getDeviceType();
			if (deviceType.isFaultExclusion() || deviceType.isPLSIL()) {
				return false;
			}
		}

		return true;
	}

	private void createAttachmentTab(TabFolder folder) {
		try {
			TabItem attachmentsTabItem = new TabItem(folder, SWT.NONE);
			attachmentsTabItem.setText(ProjectMessages.GenericProjectDialog_Attachments);

			// Attachments are stored under the project's directory and are read-only under a DEMO
			// license.
			String attachmentsDirectory = project.getAttachmentDirectory().getPath();
			boolean editable = !(LicenseManager.getInstance().getLicense().equals(LicenseType.DEMO));
			attachmentsControl = new AttachmentComposite(folder, SWT.NONE, srp, project, attachmentsDirectory, editable, isPropertiesDialog);			
			attachmentsTabItem.setControl(attachmentsControl);

		} catch (AttachmentException e) {
			e.printStackTrace();
		}
	}


	private void createNameAuthorFields(Composite parent) {
		/*
		 * Create Name field for the SRP Dialog
		 */
		Label nameLabel = new Label(parent, SWT.NONE);
		nameLabel.setText(ProjectMessages.GenericSRPDialog_Name + SEPARATOR);
		nameLabel.setLayoutData(GridDataFactory.fillDefaults().create());

		final Text nameText = new Text(parent, SWT.BORDER);
		nameText.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).create());
		nameText.setTextLimit(FIELD_MAX_CHARS);
		// The field is prefilled only for a non-empty existing name.
		if (!(srpName == null || srpName.isEmpty())) {
			nameText.setText(this.srpName);
		}
		nameText.addModifyListener(new ModifyListener() {

			@Override
			public void modifyText(ModifyEvent e) {
				// Stored trimmed on every keystroke; for example, " Pump " is saved as "Pump".
				GenericSRPDialog.this.srpName = nameText.getText().trim();
			}
		});

		/*
		 * Create Author field for the SRP Dialog
		 */
		Label authorLabel = new Label(parent, SWT.NONE);
		authorLabel.setText(ProjectMessages.GenericSRPDialog_Author + SEPARATOR);
		authorLabel.setLayoutData(GridDataFactory.fillDefaults().create());

		final Text authorText = new Text(parent, SWT.BORDER);
		authorText.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).create());
		authorText.setTextLimit(FIELD_MAX_CHARS);
		if (!(srpAuthor == null || srpAuthor.isEmpty())) {
			authorText.setText(this.srpAuthor);
		}

		authorText.addModifyListener(new ModifyListener() {

			@Override
			public void modifyText(ModifyEvent e) {
				GenericSRPDialog.this.srpAuthor = authorText.getText().trim();
			}
		});
	}

	private void createDCAndArchitectureFields(Composite parent) {
		/*
		 * Create SRP Diagnostic coverage field for the dialog
		 */
		Label diagnosticCoverageLabel = new Label(parent, SWT.NONE);
		diagnosticCoverageLabel
		.setText(ProjectMessages.GenericSRPDialog_Diagnostic_Coverage + SEPARATOR);
		diagnosticCoverageLabel.setLayoutData(GridDataFactory.fillDefaults().create());

		this.diagnosticCoverageTxt = new Text(parent, SWT.BORDER);
		this.diagnosticCoverageTxt
		.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).create());

		// With no explicit coverage the placeholder text is shown; otherwise the percent is shown
		// with two decimals. For example, 0.95 shows "95.00", and an explicit 0 shows "0.00".
		if (this.diagnosticCoverageValuePercentage == 0.0 && !isDiagnosticCoverageSet) {
			this.diagnosticCoverageTxt
			.setText(ProjectMessages.GenericSRPDialog_DCGeneratedFromContainedElements);
		} else {
			this.diagnosticCoverageTxt.setText(InternationalFormat
					.valueOf(this.diagnosticCoverageValuePercentage, "0.00"));
		}

		// A click on the placeholder clears it so the user can type a number directly.
		diagnosticCoverageTxt.addListener(SWT.MouseDown, new Listener() {
			@Override
			public void handleEvent(Event event) {
				if (diagnosticCoverageTxt.getText().equals(
						ProjectMessages.GenericSRPDialog_DCGeneratedFromContainedElements)) {
					diagnosticCoverageTxt.setText("");
				}
			}
		});

		// Leaving the field empty restores the placeholder; that text change runs validation again
		// through the modify listener.
		diagnosticCoverageTxt.addListener(SWT.FocusOut, new Listener() {

			@Override
			public void handleEvent(Event event) {
				if (diagnosticCoverageTxt.getText().isEmpty()) {
					diagnosticCoverageTxt
					.setText(ProjectMessages.GenericSRPDialog_DCGeneratedFromContainedElements);
				}
			}
		});

		// Every text change validates the input and updates srpDiagnosticCoverage, so the field
		// keeps the latest parseable value.
		this.diagnosticCoverageTxt.addModifyListener(new ModifyListener() {

			@Override
			public void modifyText(ModifyEvent e) {
				validateDiagnosticCoverage();
			}
		});

		// The tooltip is shown only while the field has focus.
		diagnosticCoverageTxt.addFocusListener(new FocusListener() {

			@Override
			public void focusLost(FocusEvent e) {
				diagnosticCoverageTxt.setToolTipText("");
				validateDiagnosticCoverage();
			}

			@Override
			public void focusGained(FocusEvent e) {
				diagnosticCoverageTxt
				.setToolTipText(ProjectMessages.GenericSRPDialog_DCGeneratedFromContainedElements_Tooltip);
			}
		});

		// The architecture combo exists only for the exact, case-sensitive standard "PL".
		if (projectStandard.equals("PL")) {
			Label architectureLabel = new Label(parent, SWT.NONE);
			architectureLabel
			.setText(ProjectMessages.GenericSRPDialog_ArchitectureName + SEPARATOR);
			architectureLabel.setLayoutData(GridDataFactory.fillDefaults().create());

			final Combo architectureCombo = new Combo(parent, SWT.READ_ONLY);
			GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
			architectureCombo.setLayoutData(data);

			// The empty label fills the first column, so the warning sits under the combo in the
			// second column.
			@SuppressWarnings("unused")
			Label empty = new Label(parent, SWT.NONE);

			Label warning = new Label(parent, SWT.WRAP);
			data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
			data.widthHint = 75;
			warning.setLayoutData(data);
			warning.setText(ProjectMessages.GenericSRPDialog_ArchitectureOverrideRequirementWarning);

			// Index 0 is the "selected automatically" placeholder, followed by every Category's
			// string value except CAT_NA.
			architectureCombo.add(ProjectMessages.GenericSRPDialog_ArchitectureSelectedByPAScal);
			for (Category category : Category.values()) {
				if (category != Category.CAT_NA) {
					architectureCombo.add(category.getStringValue());
				}
			}
			// set default
			if (isCategorySet && (this.srpCategory != null) && (!this.srpCategory.isEmpty())) {
				architectureCombo.setText(this.srpCategory);
			} else {
				architectureCombo.select(0);
			}

			architectureCombo.addSelectionListener(new SelectionListener() {

				@Override
				public void widgetSelected(SelectionEvent e) {
					// The raw combo text is stored, and okPressed filters out the placeholder.
					GenericSRPDialog.this.srpCategory = architectureCombo.getText();
				}

				@Override
				public void widgetDefaultSelected(SelectionEvent e) {
				}
			});
		}
	}

	/**
	 * Spans both columns of the parameters grid.
	 */
	protected void createCommentArea(Composite parent) {
		Composite group = new Composite(parent, SWT.NONE);
		GridData gridDataGroup = new GridData(GridData.FILL_BOTH);
		gridDataGroup.horizontalSpan = 2;
		group.setLayoutData(gridDataGroup);
		group.setLayout(PilzGridLayoutFactory.getGridLayoutHolder());

		GridData gridDataComment = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		gridDataComment.grabExcessHorizontalSpace = true;
		gridDataComment.grabExcessVerticalSpace = true;

		Label commentLabel = new Label(group, SWT.NONE);
		commentLabel.setText(ProjectMessages.GenericSRPDialog_Comment + SEPARATOR);

		final Text commentTxt = new Text(group, SWT.BORDER | SWT.MULTI | SWT.WRAP
				| SWT.V_SCROLL);
		commentTxt.setText(this.comment);
		// Measures the existing comment's pixel width. Past 350 px the width hint is capped at
		// 300, so a long comment wraps instead of widening the dialog. The GC holds a native
		// resource and is disposed straight away.
		GC gc = new GC(commentTxt);
		Point extent = gc.textExtent(commentTxt.getText());
		if (extent.x > 350) {
			gridDataComment.widthHint = 300;
		}
		gc.dispose();
		commentTxt.setLayoutData(gridDataComment);
		// The comment is limited to 500 characters.
		commentTxt.setTextLimit(500);

		commentTxt.addModifyListener(new ModifyListener() {

			@Override
			public void modifyText(ModifyEvent e) {
				GenericSRPDialog.this.comment = commentTxt.getText().trim();
			}
		});
	}

	protected void createNumElementsArea(Composite parent) {
		Group group = new Group(parent, SWT.MULTI);
		// The group title depends on the standard: it reads "Architecture" for SIL and asks for
		// the number of elements or channels otherwise.
		group.setText(projectStandard.equals("SIL") ? ProjectMessages.GenericSRPDialog_Architecture : ProjectMessages.GenericSRPDialog_Number_of_physical_elements_or_channels);

		GridData gridDataGroup = new GridData(GridData.FILL_HORIZONTAL);
		gridDataGroup.horizontalSpan = 2;
		group.setLayoutData(gridDataGroup);

		GridLayout gridlayout = PilzGridLayoutFactory.getGridLayoutForPilzStandard();
		gridlayout.numColumns = 2;
		group.setLayout(gridlayout);

		final Button oneElementRadio = new Button(group, SWT.RADIO | SWT.LEFT);
		oneElementRadio.setText(ProjectMessages.GenericSRPDialog_One);

		// Radio buttons fire for both selection and deselection, so the getSelection check lets
		// only the newly selected button write its value.
		oneElementRadio.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				if (oneElementRadio.getSelection()) {
					GenericSRPDialog.this.numberOfElements = "One";
				}
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});

		final Button twoElementsRadio = new Button(group, SWT.RADIO | SWT.LEFT);
		twoElementsRadio.setText(ProjectMessages.GenericSRPDialog_Two);

		twoElementsRadio.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				if (twoElementsRadio.getSelection()) {
					GenericSRPDialog.this.numberOfElements = "Two";
				}
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});

		GridData gridDataNum = new GridData(GridData.FILL_HORIZONTAL);
		twoElementsRadio.setLayoutData(gridDataNum);

		// Initialised from numberOfElements; any value other than "One" selects "Two".
		oneElementRadio.setSelection(numberOfElements.equals("One"));
		twoElementsRadio.setSelection(!oneElementRadio.getSelection());

		// Only in properties mode can the rule handler disable "Two" for the existing subsystem.
		if (isPropertiesDialog) {
			if (!PAScalRuleHandler.getSingleton().canHaveTwoPhysicalElements(srp)) {
				twoElementsRadio.setEnabled(false);
			}
		}

	}

	/**
	 * Null until OK is pressed with a working attachments tab.
	 */
	public EList<Attachment> getAttachments() {
		return attachments;
	}

	/**
	 * Runs on every edit and on focus loss. It shows hints or errors, enables or disables OK,
	 * normalises the text to two decimals and stores the parsed fraction.
	 */
	private void validateDiagnosticCoverage() {
		if (this.diagnosticCoverageTxt == null) {
			setErrorMessage(null);
			getButton(IDialogConstants.OK_ID).setEnabled(true);
		}

		setErrorMessage(null);
		setMessage(ProjectMessages.GenericSRPDialog_DCOverrideHint, IMessageProvider.INFORMATION);
		String dc = this.diagnosticCoverageTxt.getText().trim();

		// Allow the creation if the field is empty
		if (dc.isEmpty()) {
			getButton(IDialogConstants.OK_ID).setEnabled(true);
			// -1 marks an empty field; OK stays enabled.
			this.srpDiagnosticCoverage = -1;
			return;
		} else {
			setMessage(DESC_OK_TO_FINISH, IMessageProvider.NONE);
		}

		// The placeholder is validated as 0.
		if (dc.equals(ProjectMessages.GenericSRPDialog_DCGeneratedFromContainedElements)) {
			dc = String.valueOf(0);
		}
		// Accepts 0 to 99. An invalid value disables OK and shows an error prefixed with the
		// coverage label.
		DataValidator.Result result = DataValidator.validRangeZeroAllowed(dc, 0.0, 99.0);
		if (!result.isValid()) {
			setErrorMessage(ProjectMessages.GenericSRPDialog_Diagnostic_Coverage
					+ result.getMessage());
			getButton(IDialogConstants.OK_ID).setEnabled(false);
		} else {
			setErrorMessage(null);
			getButton(IDialogConstants.OK_ID).setEnabled(true);
		}

		// Rewriting the text fires the modify listener again; on that pass the text already
		// matches its formatted form, so no further rewrite happens.
		String formatString = DataValidator.formatDoubleStringToDecimalPlaces(dc, 2);
		if (formatString != null) {
			if (!dc.equals(formatString)) {

				// The caret is kept where it was but clamped to the new text's end. For example, a
				// caret at 5 in a 4-character text moves to 4.
				int location = diagnosticCoverageTxt.getCaretPosition();
				diagnosticCoverageTxt.setText(formatString);
				if (location >= diagnosticCoverageTxt.getText().length()) {
					this.diagnosticCoverageTxt.setSelection(diagnosticCoverageTxt
							.getText().length());
				} else {
					this.diagnosticCoverageTxt.setSelection(location);
				}
			}
		}
		// Parsing is attempted even when the range check failed; text that cannot be parsed leaves
		// the previous stored value in place.
		setDiagnosticCoverage(dc);
	}

	/**
	 * Converts the percent text to a fraction, for example "87.5" to 0.875. It returns false on
	 * any parse exception without changing the field.
	 */
	private boolean setDiagnosticCoverage(String dc) {
		try {
			double diagnosticCoverageValuePercentage = InternationalFormat.getDoubleValue(dc);
			this.srpDiagnosticCoverage = diagnosticCoverageValuePercentage / 100;
			return true;
		} catch (Exception e) {
			// No action required; the value is left unchanged.
		}

		return false;
	}

	/**
	 * A checkbox mirroring isAspectsOfCategoryMet, which okPressed writes to the new subsystem.
	 * The zero-margin layout set second replaces the first layout.
	 */
	private void createCategoryAspectMetCheckBox(Composite parent) {
		Composite group = new Composite(parent, SWT.NONE);
		GridData gridDataGroup = new GridData(GridData.FILL_HORIZONTAL);
		gridDataGroup.horizontalSpan = 2;
		group.setLayoutData(gridDataGroup);
		group.setLayout(PilzGridLayoutFactory.getGridLayoutForPilzStandard());
		GridLayout gridlayout = PilzGridLayoutFactory.getGridLayoutZero();
		group.setLayout(gridlayout);

		aspectsOfCategoryMet = new Button(group, SWT.CHECK);
		aspectsOfCategoryMet
		.setText(ProjectMessages.EnsureAspectsOfTheCategoryMet);
		aspectsOfCategoryMet.setSelection(isAspectsOfCategoryMet);
		aspectsOfCategoryMet.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				isAspectsOfCategoryMet = aspectsOfCategoryMet.getSelection();
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});

	}


}
