/*
 * Builds, fills and validates the component configuration panel that a DropDeviceDialog embeds,
 * and turns the entered values into a configured component and an updated copy of the SRP. The
 * constructor seeds the state fields from an existing component, or else from defaults and
 * preferences, and setSelectedUseCase chooses the use case and its device.
 * createDeviceConfigurationDialog builds the scrolled container once, and refresh then disposes
 * and rebuilds its content; which groups appear depends on the device type of the use case and on
 * the project standard (PL, PL_3 or SIL). Widget listeners write into the fields and call back
 * into dropDeviceDialog.validate, which in turn relies on validateAllFields to parse the text
 * fields into the model. getNewComponent must run before getSRPData, because it is what fills
 * newSRP.
 */
package com.dravera.ie.pascal.project.ui.editor.dialogs;

import com.dravera.ie.pascal.common.PAScalDisplay;
import com.dravera.ie.pascal.common.PilzCommonPlugin;
import com.dravera.ie.pascal.common.presentaion.layout.PilzGridLayoutFactory;
import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.common.util.CalculationUnitConvertor;
import com.dravera.ie.pascal.common.util.DataValidator;
import com.dravera.ie.pascal.common.util.DemandModes;
import com.dravera.ie.pascal.common.util.InternationalFormat;
import com.dravera.ie.pascal.common.util.SWTUtil;
import com.dravera.ie.pascal.help.PAScalHelpHandler;
import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.library.DeviceType;
import com.dravera.ie.pascal.library.Language;
import com.dravera.ie.pascal.library.Manufacturer;
import com.dravera.ie.pascal.library.UseCase;
import com.dravera.ie.pascal.library.util.LibraryUtil;
import com.dravera.ie.pascal.project.ConfiguredComponentType;
import com.dravera.ie.pascal.project.NumberOfOperations;
import com.dravera.ie.pascal.project.PLStandards;
import com.dravera.ie.pascal.project.ProjComponentType;
import com.dravera.ie.pascal.project.ProjectFactory;
import com.dravera.ie.pascal.project.ProjectStandard;
import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.project.SRPType;
import com.dravera.ie.pascal.project.SRPTypeSIL;
import com.dravera.ie.pascal.project.UnitValue;
import com.dravera.ie.pascal.project.common.resources.ProjectMessages;
import com.dravera.ie.pascal.project.ui.core.CalculationServiceConsumer;
import com.dravera.ie.pascal.project.ui.handler.PAScalProjectManager;
import com.dravera.ie.pascal.project.util.ProjectUtil;
import com.dravera.ie.pascal.project.util.model.ConfiguredComponentTypeModel;
import com.dravera.ie.pascal.project.util.model.ConfiguredComponentTypeModelUtil;

import java.text.MessageFormat;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

/**
 * Not a dialog itself: it owns the controls placed inside a parent composite. Its value fields
 * outlive the widgets, because refresh disposes and recreates every control while the fields keep
 * their values. The warning suppression covers the many literal strings compared here, such as
 * "SIL", "PL", "One" and "Two".
 */
@SuppressWarnings("nls")
public class DeviceConfigurationDialog {

	// model attributes
	private Composite topLevel;
	
	// Scrolled composite
	private ScrolledComposite sc;
	
	private IWorkbenchHelpSystem helpSystem;
	/**
	 * Created in createDeviceConfigurationDialog and reused by most groups: fill horizontally,
	 * center vertically, grab in both directions. It is null until that method runs, so refresh
	 * must not build groups before the container exists.
	 */
	private GridDataFactory factory;

	// controls for mode: number of operations
	private Button timeBetweenOpsRadio;
	/**
	 * Text for the "time between operations" input; its value mirrors opsPerTimeText through an
	 * inverse conversion in the key listeners.
	 */
	private Text timeBetweenOpsText;
	/**
	 * Index of the selected entry is the unit stored in the model's time-between-operations
	 * UnitValue.
	 */
	private Combo timeBetweenOpsCombo;
	/**
	 * Radio for the "operations per time unit" input. It lives in a different composite from
	 * timeBetweenOpsRadio, so the two are unselected by hand rather than by SWT grouping.
	 */
	private Button opsPerTimeRadio;
	/**
	 * Text for operations per time unit, kept in step with timeBetweenOpsText.
	 */
	private Text opsPerTimeText;
	/**
	 * Unit combo kept on the same index as timeBetweenOpsCombo by the selection listeners.
	 */
	private Combo opsPerTimeCombo;
	/**
	 * Operational days per year; set to 365 and locked while the year unit is selected.
	 */
	private Text daysPerYearText;
	/**
	 * Operational hours per day; set to 24 and locked while the year unit is selected.
	 */
	private Text hoursPerDayText;
	// controls for mode: T2
	private Button timeBetweenTestsRadio;
	/**
	 * Text for the time between two diagnostic tests (T2 input type 0).
	 */
	private Text timeBetweenTestsText;
	/**
	 * Unit combo whose index is written into timeBetweenTests and mirrored into testsPerTimeUnit.
	 */
	private Combo timeBetweenTestsCombo;
	/**
	 * Radio for the tests-per-time-unit T2 input, unselected by hand because it sits in another
	 * composite.
	 */
	private Button testsPerTimeUnitRadio;
	/**
	 * Text for tests per time unit (T2 input type 1), kept in step with timeBetweenTestsText.
	 */
	private Text testsPerTimeUnitText;
	/**
	 * Unit combo mirrored with timeBetweenTestsCombo.
	 */
	private Combo testsPerTimeUnitCombo;
	// controls for diagnostic coverage
	private Text diagnosticCoverageTxt;
	/**
	 * Exists only for PL projects whose standard is not PL_3; PL_3 uses demandRatesCombo instead.
	 */
	private Button testDemandCheckBox;
	/**
	 * Created only for SIL projects with one component and a single-channel use case, so it may be
	 * null or disposed after a refresh; the modify listener checks both.
	 */
	private Button electromechanicalChkbox;
	/**
	 * Null unless the proof-test group was built; validateT1 treats a null or disabled field as
	 * valid.
	 */
	private Text t1Text;

	// data attributes
	private UnitValue timeBetweenTests;
	/**
	 * Together with timeBetweenTests, holds the T2 input in both forms. When editing, both are
	 * copies of the SRP's values, so edits reach an SRP only through setProofTestAndDiagnosticTest
	 * on the copied SRP.
	 */
	private UnitValue testsPerTimeUnit;
	/**
	 * The project standard of the current project.
	 */
	private final ProjectStandard projectStandard;
	
	/**
	 * <code>projectStandard.getClassificationType()</code>
	 */
	private final String projectStandardName;
	/**
	 * SRP that receives the component. It is only read here (component count, SIL cast) and copied
	 * into newSRP; it is never changed in place.
	 */
	private final SRPType srp;
	/**
	 * Owning dialog; receives validate calls, info, warning and error messages, and the tab that
	 * caused an error.
	 */
	private final DropDeviceDialog dropDeviceDialog;
	/**
	 * True is properties dialog, else false 
	 */
	private final boolean isProperties;
	
	/**
	 * Null until setSelectedUseCase is called; refresh shows a placeholder label while it is null.
	 */
	private UseCase selectedUseCase;
	/**
	 * Derived from the use case as the container of its container; stays at its last value when
	 * the use case is set to null.
	 */
	private Device selectedDevice;
	
	/**
	 * Number of operations
	 */
	private NumberOfOperations numberOfOperationsModel;
	/**
	 * Whether the number of operations has to be entered (BIC devices only).
	 */
	private boolean numOperationsEnabled;
	/**
	 * Diagnostic coverage in percent.
	 */
	private double diagnosticCoverageValuePercentage;
	/**
	 * Diagnostic coverage as value between zero and 1.
	 */
	private double diagnosticCoverageValue;
	/**
	 * For PL, set from the checkbox; for PL_3, true for any selected demand mode other than Blank.
	 */
	private boolean isTestDemand;
	/*
	 *  1 : T2 input is TestPerTimeUnit
	 *  0 : T2 input is Time between Tests
	 */
	private int t2InputType = 0;
	/**
	 * The channel number of the component.
	 */
	private String channelNumber = ""; 

	/**
	 * Proof test Interval or Lifetime Time (year).
	 */
	private double t1 = 20.0;
	/**
	 * Set to true when the T2 group is built. While it is false, validateT2 skips validation and
	 * setProofTestAndDiagnosticTest stores a T2 of 0.0.
	 */
	private boolean t2Enabled;
	/**
	 * Null until getNewComponent runs setProofTestAndDiagnosticTest.
	 */
	private SRPType newSRP;
	/**
	 * Wiring fault exclusion flag; this and the two flags below are cleared when the use case
	 * changes to a different one.
	 */
	private boolean isFaultExclusion;
	/**
	 * Cross-short detection flag, set by its radio button's listener.
	 */
	private boolean isCrossShortDetection;
	/**
	 * Electro-mechanical switch flag, loaded only for SIL projects and set by its checkbox.
	 */
	private boolean isElectroMechanicalSwitch;
	/**
	 * Key under which text controls store a display name through setData.
	 */
	private static final String NAME = "name";
	//PL 3 items 
	/**
	 * Combo box for Demand Rates in PL 3 Configuration.
	 * <code>null</code> for all other PL levels different to <code>PL_3</code>.
	 */
	private Combo demandRatesCombo;
	/**
	 * ComboViewer associated with Demand Rates combo box. This ComboViewer for 
	 * <code>DemandRate</code>
	 * combo box in PL3 Configuration case.
	 * <code>null</code> for all other PL levels different to <code>PL_3</code>.
	 */
	private ComboViewer demandModeComboViewer;
	/**
	 * Demand Rate associated with Demand Rate combo box on PL 3 Configuration.
	 * <code>null</code> until a demand mode is set.
	 */
	private DemandModes demandRate = null;
	// Message label for Demand Rate combo box.
	private Label demandRateLabel;
	
	/**
	 * Second label for the PL_3 demand rate, filled only for the one-to-one test demand mode.
	 */
	private Label demandRateOneToOneLabel;
	/**
	 * Package-visible; also relaid out by create_DemandModes_PL3_Combo.
	 */
	Group diagnosticCoverageGroup;
	
	/**
	 * Provides the TIME_UNITS and PER_TIME_UNITS lists; a UnitValue's unit is an index into these
	 * lists, so both combos of a pair share one index.
	 */
	private CalculationUnitConvertor converter = new CalculationUnitConvertor();

	/**
	 * When oldComponent is null, all values come from defaults. Otherwise they are copied from it,
	 * and under SIL also from srp, which must then be an SRPTypeSIL or the cast fails.
	 */
	public DeviceConfigurationDialog(DropDeviceDialog dropDeviceDialog, SRPType srp, boolean isProperties, ConfiguredComponentType oldComponent) {
		// The project standard comes from the current project of the project manager singleton;
		// its classification name drives every "SIL"/"PL" branch, compared ignoring case.
		this.projectStandard = PAScalProjectManager.getSingleton().getCurrentProject().getProjectStandard();
		this.projectStandardName = projectStandard.getClassificationType();
		this.srp = srp;
		this.dropDeviceDialog = dropDeviceDialog;
		this.isProperties = isProperties;
		if (oldComponent != null) {			
			// The component stores coverage as a fraction, and the dialog shows it as a
			// percentage: 0.9 becomes 90.
			diagnosticCoverageValue = oldComponent.getDiagnosticCoverage();
			diagnosticCoverageValuePercentage = diagnosticCoverageValue * 100;
			isTestDemand = oldComponent.isIsCategory2();
			channelNumber = oldComponent.getChannelNo();
			demandRate = DemandModes.get(oldComponent.getDemandMode());
			// Copied so that edits in the dialog leave the old component's model untouched until a
			// new component is built.
			numberOfOperationsModel = EcoreUtil.copy(oldComponent.getNumberOfOperations());
			// Proof test and T2 values come from the SRP, not from the component, and only under
			// SIL.
			if (this.projectStandardName.equalsIgnoreCase("SIL")) {
				SRPTypeSIL srpSIL = (SRPTypeSIL) srp;
				t1 = srpSIL.getT1ProofTestIntervalOrLifetime();
				t2InputType = srpSIL.getT2InputType();
				timeBetweenTests = EcoreUtil.copy(srpSIL.getTimeBetweenTests());
				testsPerTimeUnit = EcoreUtil.copy(srpSIL.getTestsPerTimeUnit());
				isElectroMechanicalSwitch = oldComponent.isElectroMechanicalSwitch();
			}
			isFaultExclusion = oldComponent.isWiringFaultExclusion();
			isCrossShortDetection = oldComponent.isCrossShortDetection();
		}
		// Applies to a new component, or to an old one without a number-of-operations model.
		if (numberOfOperationsModel == null) {
			numberOfOperationsModel = ProjectFactory.eINSTANCE.createNumberOfOperations();
			// defaults...
			numberOfOperationsModel.setNumberOfOperationsInputType(0); // 0 implies operation per time unit combination is enabled for input
			// Days and hours per year and day default to the common plugin's preference values.
			numberOfOperationsModel.setOperationalDaysPerYear(PilzCommonPlugin.getDefault().getPreferenceStore().getDouble("operationalDaysPerYear"));
			numberOfOperationsModel.setOperationalHoursPerDay(PilzCommonPlugin.getDefault().getPreferenceStore().getDouble("operationalHoursPerDay"));
		}
		
		// Unit 2 is an index into the converter's unit lists, matching the default used for the
		// operations UnitValues below.
		if (timeBetweenTests == null) {
			timeBetweenTests = ProjectFactory.eINSTANCE.createUnitValue();
			timeBetweenTests.setUnit(2);
		}
		
		if (testsPerTimeUnit == null) {
			testsPerTimeUnit = ProjectFactory.eINSTANCE.createUnitValue();
			testsPerTimeUnit.setUnit(2);
		}
		
		// Both operation UnitValues must exist, because listeners and calculator calls dereference
		// them unconditionally.
		if (numberOfOperationsModel.getOperationsPerTime() == null) {
			UnitValue operationsPerTime = ProjectFactory.eINSTANCE.createUnitValue();
			operationsPerTime.setUnit(2);
			numberOfOperationsModel.setOperationsPerTime(operationsPerTime);
		}
		// Same guarantee for the time-between-operations UnitValue.
		if (numberOfOperationsModel.getTimeBetweenOperations() == null) {
			UnitValue timeBetweenOperations = ProjectFactory.eINSTANCE.createUnitValue();
			timeBetweenOperations.setUnit(2);
			numberOfOperationsModel.setTimeBetweenOperations(timeBetweenOperations);
		}
	}

	/**
	 * Sets the selected use case
	 *
	 *
	 * @param selectedUseCase the selected use case
	 */
	public void setSelectedUseCase(UseCase selectedUseCase) {
		// reset all already set flags if device and use case change
		if (this.selectedUseCase != null && !this.selectedUseCase.equals(selectedUseCase)) {
			// Reset only when switching from one use case to another. The first call, with a null
			// previous value, keeps the flags loaded from the old component.
			isCrossShortDetection = false;
			isFaultExclusion = false;
			isElectroMechanicalSwitch = false;
		}
		
		// A null use case is accepted; refresh then shows the "no device selected" label.
		this.selectedUseCase = selectedUseCase;
		if (selectedUseCase != null) {
			// A use case sits two containment levels below its Device; any other container
			// structure makes this cast fail.
			selectedDevice = (Device) selectedUseCase.eContainer().eContainer();
		}
	}


	/**
	 * Creates the device configuration dialog
	 *
	 * @param parent the parent's composite
	 * @return the dialog controls
	 */
	public Control createDeviceConfigurationDialog(final Composite parent) {

		// Shared layout data for the groups built later; must exist before refresh.
		factory = GridDataFactory.fillDefaults().align(SWT.FILL, SWT.CENTER).grab(true, true);

		// F1 on the panel opens the context help for component configuration.
		parent.addHelpListener(new HelpListener() {
			public void helpRequested(HelpEvent e) {
				PAScalHelpHandler.getInstance().launchContextSensitiveHelp("DIA_CONFIGURE_COMPONENT");
			}
		});
		// Scroll bars let the generated groups stay reachable when the dialog is smaller than
		// their preferred size.
		sc = new ScrolledComposite(parent, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
		sc.setLayout(new FillLayout());
		sc.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		sc.setBackground(PAScalDisplay.getDisplay().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));
		
		// The first topLevel is placed in this intermediate composite, while initWidgets later
		// recreates topLevel directly under sc and makes it the content.
		Composite tabComposite = new Composite(sc, SWT.NONE);
		tabComposite.setLayout(new FillLayout());
		
		// create top level composite ...
		topLevel = createTopLevelComposite(tabComposite);
		sc.setContent(topLevel);
		sc.setExpandHorizontal(true);
		sc.setExpandVertical(true);
		// The minimum size starts as the parent's preferred size; refreshTopLevelComposite
		// replaces it after each rebuild.
		sc.setMinHeight(parent.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
		sc.setMinWidth(parent.computeSize(SWT.DEFAULT, SWT.DEFAULT).x);
		return sc;
	}
	
	private void refreshScrollArea(Composite parent) {
		Rectangle r = sc.getClientArea();
		sc.setMinHeight(parent.computeSize(SWT.DEFAULT, r.height).y);
		sc.setMinWidth(parent.computeSize(SWT.DEFAULT, r.width).x);
	}

	/**
	 * A single column makes each group stack vertically, one row per group.
	 */
	private Composite createTopLevelComposite(Composite sc) {
		Composite topLevel = new Composite(sc, SWT.NONE);
		topLevel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		GridLayout gridlayout = PilzGridLayoutFactory.getGridLayoutForPilzStandard();
		gridlayout.numColumns = 1;
		topLevel.setLayout(gridlayout);
		return topLevel;
	}

	/**
	 * Create device information composite which cointains selected component information 
	 *
	 * @param parent the parent's composite
	 */
	private void createDeviceInformationGroup(Composite parent) {
		// Two columns pair each label with a read-only text field.
		Group deviceGroup = new Group(parent, SWT.NONE);
		deviceGroup.setText(ProjectMessages.DeviceConfigurationDialog_DeviceInformationGroup);
		factory.applyTo(deviceGroup);
		GridLayoutFactory.swtDefaults().numColumns(2).applyTo(deviceGroup);
		GridData textData = new GridData();
		textData.grabExcessHorizontalSpace = true;
		textData.horizontalAlignment = GridData.FILL;

		// Devices with a part number show part number and revision; the others show their
		// identifier instead.
		if (selectedDevice.getPartNumber() != null) {
			Label selectedPartNumberLbl = new Label(deviceGroup, SWT.NONE);
			selectedPartNumberLbl.setText(ProjectMessages.DeviceConfigurationDialog_DeviceInformation_PartNumber);
			Text selectedPartNumberTxt = new Text(deviceGroup, SWT.BORDER | SWT.READ_ONLY);
			selectedPartNumberTxt.setLayoutData(textData);
			selectedPartNumberTxt.setText(selectedDevice.getPartNumber());
	
			Label selectedRevisionNumberLbl = new Label(deviceGroup, SWT.NONE);
			selectedRevisionNumberLbl.setText(ProjectMessages.DeviceConfigurationDialog_DeviceInformation_Revision);
			Text selectedRevisionNumberTxt = new Text(deviceGroup, SWT.BORDER | SWT.READ_ONLY);
			selectedRevisionNumberTxt.setLayoutData(textData);
			// A null or empty revision is replaced by a "no revision" message.
			selectedRevisionNumberTxt.setText(((selectedDevice.getRevision() == null) || (selectedDevice.getRevision().isEmpty())) ? 
					ProjectMessages.DeviceConfigurationDialog_NoRevisionAvailable : selectedDevice.getRevision());
		}
		else {
			Label selectedDeviceIdLbl = new Label(deviceGroup, SWT.NONE);
			selectedDeviceIdLbl.setText(ProjectMessages.DeviceConfigurationDialog_DeviceInformation_DeviceIdentifier);
			Text selectedDeviceIdTxt = new Text(deviceGroup, SWT.BORDER | SWT.READ_ONLY);
			selectedDeviceIdTxt.setLayoutData(textData);
			selectedDeviceIdTxt.setText(selectedDevice.getIdentifier());
		}

		Label selectedUseCaseLbl = new Label(deviceGroup, SWT.NONE);
		selectedUseCaseLbl.setText(ProjectMessages.DeviceConfigurationDialog_DeviceInformation_UseCase);
		Text selectedUseCaseTxt = new Text(deviceGroup, SWT.BORDER | SWT.READ_ONLY);
		selectedUseCaseTxt.setLayoutData(textData);
		// The root container decides where the language for the use case id comes from: a library
		// manufacturer or a project component type. For any other root, language stays null.
		EObject rootContainer = EcoreUtil.getRootContainer(selectedUseCase);
		if (rootContainer != null) {
			Language language = null;
			if(rootContainer instanceof Manufacturer){
				Manufacturer manufacturer = (Manufacturer)rootContainer;
				language = manufacturer.getLanguage();
			}else if(rootContainer instanceof ProjectType){
				// For project devices the language is taken from the device's container, which
				// must be a ProjComponentType.
				ProjComponentType projComponentType = (ProjComponentType) selectedDevice.eContainer();
				language = projComponentType.getLanguage();
			}

			String id = selectedUseCase.getId(language);
			// The constraints-not-available marker id is shown as a dash.
			if(id.equals("#ConstraintsNotAvailable") ){
				id = "-";
			}
			selectedUseCaseTxt.setText(id);
		}
	}
	
	/**
	 * Rebuilds all content from the current field values. Text typed into a field reaches its
	 * value field only during validation, so rebuilt fields show the last stored values.
	 * createDeviceConfigurationDialog must have run first, because sc is used.
	 */
	public void refresh() { 
		initWidgets();
		
		if (selectedUseCase != null)
			updateDialogWithSelectedUseCase();
		else
			updateDialogWithoutUseCase();

		refreshTopLevelComposite();
	}

	/**
	 * Lays out the new content, makes the scroll minimum size match it so the scroll bars fit,
	 * then lays out the parent.
	 */
	private void refreshTopLevelComposite() {
		topLevel.layout();
		sc.setMinSize(topLevel.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		topLevel.getParent().layout();
	}

	/**
	 * Update dialog based on use case without use case selected
	 */
	private void updateDialogWithoutUseCase() {
		Label noDeviceSelectedLbl = new Label(topLevel, SWT.NONE);
		noDeviceSelectedLbl.setText(ProjectMessages.DeviceConfigurationDialog_NoDeviceSelected);
	}

	/**
	 * Initializes the widgets in the dialog
	 */
	private void initWidgets() {
		// Disposing topLevel also disposes every control built in it. Fields still refer to the
		// disposed widgets until the next build replaces them.
		if (topLevel != null && !topLevel.isDisposed()) {
			topLevel.dispose();
		}
		topLevel = createTopLevelComposite(sc);
		sc.setContent(topLevel);
		sc.setMinSize(topLevel.computeSize(SWT.DEFAULT,SWT.DEFAULT ) );
		sc.setExpandHorizontal(true);
		sc.setExpandVertical(true);
	}
	
	/**
	 * Update dialog based on use case selected
	 */
	private void updateDialogWithSelectedUseCase() {
		// Device information always comes first, followed by groups chosen by device type and
		// standard.
		createDeviceInformationGroup(topLevel);
		
		// The number-of-operations input is needed only for BIC devices.
		DeviceType deviceType = selectedUseCase.getParameter().getDeviceType();
		// only BIC's need the number of operations
		if (deviceType.isBIC()) {
			numOperationsEnabled = true;
		} else {
			numOperationsEnabled = false;
		}
 		// no configuration necessary
		if (!deviceType.isPLSIL()) {
			// The operations group and the T1/T2 groups are only possible for devices that are not
			// PLSIL.
			if (numOperationsEnabled) {
				createNumberOfOperationsGroup(topLevel);
			}
			// T1 and T2 are asked for under SIL when the SRP has two components or the use case is
			// dual-channel.
			if (projectStandardName.equalsIgnoreCase("SIL")
					&& ((srp.getNumberOfcomponents().equals("Two")) || selectedUseCase.isDualChannelArchitecture())) {
				createProofTestInterval(topLevel);
				createDiagnosticTestInterval(topLevel);
			}
		}
		// Wiring fault detection applies to MTTF or BIC devices used in an input function.
		if ((deviceType.isMTTF() || deviceType.isBIC()) && selectedUseCase.getFunction().isInputFunction()) {
			createFaultExcusion(topLevel);
		}
		// PL+SIL have no diagnostic coverage
		if (!deviceType.isPLSIL() && !deviceType.isFaultExclusion()) {
			createDiagnosticCoverageGroup(topLevel);
		}
	}
	
	/**
	 * Checks whether the selected use case needs any configuration input.
	 */
	private boolean isConfigurationRequiredForSelectedUseCase() {
		// Follows the same device-type decisions as updateDialogWithSelectedUseCase, but the
		// wiring check does not look at the input function. validateAllFields uses the result to
		// choose between the current message and the "no configuration needed" message. Example: a
		// PLSIL device that is neither MTTF nor BIC returns false.
		DeviceType deviceType = selectedUseCase.getParameter().getDeviceType();
		boolean configRequired = false;
		// no configuration necessary
		if (!deviceType.isPLSIL()) {
			if (deviceType.isBIC()) {
				configRequired = true; // number of operations needed
			}
			if (projectStandardName.equalsIgnoreCase("SIL")
					&& ((srp.getNumberOfcomponents().equals("Two")) || selectedUseCase.isDualChannelArchitecture())) {
				configRequired = true; // proof test & diagnostic interval
			}
		}
		if ((deviceType.isMTTF() || deviceType.isBIC())) {
			configRequired = true; // wiring faults are necessary
		}
		// PL+SIL have no diagnostic coverage
		if (!deviceType.isPLSIL() && !deviceType.isFaultExclusion()) {
			configRequired = true; // diagnostic coverage are necessary
		}
		
		return configRequired;
	}

	/**
	 * Create wiring fault detection mechanism options Group and its components. 
	 *
	 * @param parent the parent's composite
	 */
	private void createFaultExcusion(Composite parent) {
		// Three radios share this group, so SWT keeps exactly one of them selected.
		Group group = new Group(parent, SWT.MULTI);
		group.setText(ProjectMessages.GenericDropDialog_Fault_detection_on_wiring);
		GridData gridDataGroup = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		gridDataGroup.grabExcessHorizontalSpace = true;
		group.setLayoutData(gridDataGroup);
		GridLayout gridlayout = new GridLayout();
		gridlayout.numColumns = 3;
		group.setLayout(gridlayout);
		
		// "None" has no listener. Selecting it deselects the other radio, whose listener then
		// stores false, which clears that flag.
		Button none = new Button(group, SWT.RADIO);
		none.setText(ProjectMessages.GenericDropDialog_None);
		// "None" starts selected only when neither flag is set.
		none.setSelection(!isFaultExclusion && !isCrossShortDetection);
		
		final Button faultExclusion = new Button(group, SWT.RADIO);
		faultExclusion.setText(ProjectMessages.GenericDropDialog_Fault_exclustion);
		faultExclusion.setSelection(isFaultExclusion);
		faultExclusion.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				// The handler fires on both selection and deselection, so the flag follows the
				// radio state.
				isFaultExclusion = faultExclusion.getSelection();
			}

			public void widgetDefaultSelected(SelectionEvent e) {
				// do nothing
			}
		});
		
		final Button checkCrossShort = new Button(group, SWT.RADIO);
		checkCrossShort.setText(ProjectMessages.GenericDropDialog_Cross_short_detection);
		checkCrossShort.setSelection(isCrossShortDetection);
		checkCrossShort.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				// Same pattern for cross-short detection.
				isCrossShortDetection = checkCrossShort.getSelection();
			}

			public void widgetDefaultSelected(SelectionEvent e) {
				// do nothing
			}
		});
	}
	
	
	// Enables T2 and selects the radio button and controls matching the current T2 input type
	private void setT2Disable(boolean flag) {
		// Input type 0 selects and enables the time-between-tests pair; any other value selects
		// and enables the tests-per-time-unit pair. The method also marks T2 as enabled for
		// validation and saving.
		boolean inputType = (t2InputType == 0);
		t2Enabled = true;
		timeBetweenTestsRadio.setSelection(inputType);
		SWTUtil.setEnabled(inputType, timeBetweenTestsText, timeBetweenTestsCombo);
		testsPerTimeUnitRadio.setSelection(!inputType);
		SWTUtil.setEnabled(!inputType, testsPerTimeUnitText, testsPerTimeUnitCombo);
	}

	/**
	 * Create Diagnostic coverage Group and its components. 
	 *
	 * @param parent the parent's composite
	 */
	private void createDiagnosticCoverageGroup(Composite parent) {
		// Kept in a field because create_DemandModes_PL3_Combo resets its layout.
		diagnosticCoverageGroup = new Group(parent, SWT.MULTI);
		diagnosticCoverageGroup.setText(ProjectMessages.GenericDropDialog_Group_Diagnostics);
		GridData gridDataGroup = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		gridDataGroup.grabExcessHorizontalSpace = true;
		diagnosticCoverageGroup.setLayoutData(gridDataGroup);
		GridLayout gridlayout = new GridLayout();
		gridlayout.numColumns = 2;
		gridlayout.makeColumnsEqualWidth = false;
		diagnosticCoverageGroup.setLayout(gridlayout);
		
		// The coverage text comes first because the demand controls read the coverage value to
		// decide whether they are enabled.
		createDiagnosticCoverageText(diagnosticCoverageGroup);
		// PL projects get demand controls; SIL projects may get the electro-mechanical checkbox
		// instead.
		if (projectStandardName.equalsIgnoreCase("PL")) {				
			createDemandModeComponents(diagnosticCoverageGroup);
		} else {
			// add checkbox for SIL projects "electro-mechanical normally closed loop (NC-Contact)"
			if (srp.getNumberOfcomponents().equals("One") && selectedUseCase.isSingleChannelArchitecture()) {
				createElectromechanicalCheckbox(diagnosticCoverageGroup);
			}
		}
	}
	
	/**
	 * Create Demand mode checkbox (PL 1 or PL 2) or Combo box (PL 3).
	 * 
	 * @param diagnosticCoverageGroup diagnosticCoverage Group.
	 */
	private void createDemandModeComponents(Group diagnosticCoverageGroup) {
		// PL_3 is recognised by comparing the standard string with the enum literal.
		if (projectStandard.getStandard().equals(PLStandards.PL_3.getLiteral())) {
			create_DemandModes_PL3_Combo(diagnosticCoverageGroup);
		} else {
			createDemandTestCheckBox(diagnosticCoverageGroup);				
		}
	}
	
	private void createDiagnosticCoverageText(Group diagnosticCoverageGroup) {
		Label diagnosticsCoverageLbl = new Label(diagnosticCoverageGroup, SWT.NONE);
		diagnosticsCoverageLbl.setText(ProjectMessages.GenericDropDialog_Diagnostics_coverage);
		// Shows the percentage formatted with the "0.00" pattern through InternationalFormat.
		diagnosticCoverageTxt = new Text(diagnosticCoverageGroup, SWT.BORDER | SWT.SINGLE | SWT.TRAIL);
		diagnosticCoverageTxt.setText(InternationalFormat.valueOf(diagnosticCoverageValuePercentage,
				"0.00"));
		diagnosticCoverageTxt.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		GridData fieldData = new GridData(GridData.FILL_HORIZONTAL);
		fieldData.minimumWidth = 60;
		fieldData.horizontalIndent = 10;
		fieldData.grabExcessHorizontalSpace = true;
		// This layout data replaces the one set a few lines earlier and adds a 60-pixel minimum
		// width and a 10-pixel indent.
		diagnosticCoverageTxt.setLayoutData(fieldData);
		// Each edit first parses the coverage into the fields, then re-validates the owner, then
		// updates the enabled state of controls that depend on the new coverage value.
		diagnosticCoverageTxt.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				validateDiagnosticCoverage();
				dropDeviceDialog.validate();
				
				if (projectStandardName.equalsIgnoreCase("PL")) {
					enableDemandModeComponents(isDemandModeEnabled());
				} else if (electromechanicalChkbox != null && !electromechanicalChkbox.isDisposed()) {
					electromechanicalChkbox.setEnabled(isElectromechanicalModeEnabled());
				}
			}});
	}
	
	private void createElectromechanicalCheckbox(Group diagnosticCoverageGroup) {
		// Wraps its text and spans both columns below the coverage field.
		electromechanicalChkbox = new Button(diagnosticCoverageGroup, SWT.CHECK | SWT.WRAP);
		electromechanicalChkbox.setText(ProjectMessages.DeviceConfigurationDialog_SIL_Electromechanical);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.horizontalSpan = 2;
		electromechanicalChkbox.setLayoutData(data);
		electromechanicalChkbox.setSelection(isElectroMechanicalSwitch);
		// Enabled only while the coverage is below 60 percent.
		electromechanicalChkbox.setEnabled(isElectromechanicalModeEnabled());
		electromechanicalChkbox.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				isElectroMechanicalSwitch = electromechanicalChkbox.getSelection();
			}
			
			public void widgetDefaultSelected(SelectionEvent e) {
				// do nothing...
			}
		});
	}

	/**
	 * Create Demand Test Checkbox (Useful for PL 1 and PL 2).
	 *   
	 * @param diagnosticCoverageGroup diagnosticCoverage Group.
	 */
	protected void createDemandTestCheckBox(Composite diagnosticCoverageGroup) {
		// The checkbox state is the test-demand flag; every change re-validates the owner.
		testDemandCheckBox = new Button(diagnosticCoverageGroup, SWT.CHECK | SWT.WRAP);
		testDemandCheckBox.setSelection(isTestDemand);
		testDemandCheckBox.setEnabled(true);
		GridDataFactory.swtDefaults().align(SWT.END, SWT.CENTER).applyTo(testDemandCheckBox);
		testDemandCheckBox.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				 isTestDemand = testDemandCheckBox.getSelection();
				 dropDeviceDialog.validate();
			}
			
			public void widgetDefaultSelected(SelectionEvent e) {
				// do nothing...
			}
		});
		// Overrides the enabling just above, based on component count, channel architecture and
		// coverage.
		testDemandCheckBox.setEnabled(isDemandModeEnabled());
		// The label pair is added here as well, to keep the same layout as the PL_3 variant.
		createDemandModeLabel(diagnosticCoverageGroup);
	}
	
	private void createDemandModeLabel(Composite diagnosticCoverageGroup) {
		// Both labels start empty; setDemadRateLabel fills them for PL_3 selections.
		demandRateLabel = new Label(diagnosticCoverageGroup, SWT.WRAP);
		GridDataFactory.swtDefaults().indent(10, 0).applyTo(demandRateLabel);
		demandRateLabel.setText(""); //$NON-NLS-1$
		demandRateOneToOneLabel = new Label(diagnosticCoverageGroup, SWT.WRAP);
		demandRateOneToOneLabel.setText(""); //$NON-NLS-1$
		GridDataFactory.swtDefaults().indent(10, 0).applyTo(demandRateOneToOneLabel);
		GridDataFactory.swtDefaults().span(2, 0).applyTo(demandRateOneToOneLabel);
		
	}
	
	private boolean isElectromechanicalModeEnabled() {
		// Enabled for a non-negative coverage under 60 percent. For example, 59.99 enables the
		// checkbox and 60.00 disables it.
		if(diagnosticCoverageValue >= 0.0 && diagnosticCoverageValuePercentage < 60.0){
			return true;
		}
		return false;
	}
	
	private boolean isDemandModeEnabled() {
		// Demand mode needs exactly one component, a single-channel use case and a coverage above
		// zero. For example, a coverage of 0 keeps it disabled.
		if (!srp.getNumberOfcomponents().equals("One") || !selectedUseCase.isSingleChannelArchitecture() || diagnosticCoverageValue <= 0.0 ) {
			return false;			
		} else {
			return true;
		}
	}

	/**
	 * Parses the percentage text and derives the fraction: "85.5" gives 85.5 and 0.855. On a parse
	 * failure neither field is assigned and false is returned.
	 */
	private boolean setDiagnosticCoverage(String dc) {
		try	{
			diagnosticCoverageValuePercentage = InternationalFormat.getDoubleValue(dc);
			diagnosticCoverageValue = diagnosticCoverageValuePercentage / 100.0;
			return true;
		} catch (Exception e) {
			return false;
		}

	}

	/**
	 * Create proof test interval Group and its components.
	 *
	 * @param container parent's composite
	 */
	private void createProofTestInterval(Composite container) {
		// Two equal columns: label, then value.
		Group t1Group = new Group(container, SWT.NONE);
		t1Group.setText(ProjectMessages.GenericDropDialog_T1);
		factory.applyTo(t1Group);
		GridLayout gridlayout = new GridLayout(2, true);
		t1Group.setLayout(gridlayout);
		Label t1Lbl = new Label(t1Group, SWT.LEFT);
		t1Lbl.setText(new StringBuilder(String.valueOf(ProjectMessages.GenericDropDialog__T1__Proof_test_interval_or_lifetime_whichever_smaller___year_s__)).append(":").toString());
		factory.applyTo(t1Lbl);
		t1Text = new Text(t1Group, SWT.BORDER | SWT.SINGLE | SWT.TRAIL);
		// Shows the current t1, which defaults to 20 years.
		t1Text.setText(InternationalFormat.valueOf(t1, 20));
		// add listener after set default value
		t1Text.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				dropDeviceDialog.validate();
			}
		});
		factory.applyTo(t1Text);
	}

	/**
	 * Create number of operations Group and its components.
	 *
	 * @param parent parent's composite
	 */
	protected void createNumberOfOperationsGroup(Composite parent) {
		// Two equal columns: the two input sub-groups in the first row, then days and hours as
		// label/text rows. The time-between group must be built first, because
		// createOperationsPerUnit calls setNumberOfOperationsInputType, which touches its
		// controls.
		Group numberOfOperationsGroup = new Group(parent, SWT.NONE);
		numberOfOperationsGroup.setText(ProjectMessages.GenericDropDialog_Number_of_operating_cycles);
		factory.applyTo(numberOfOperationsGroup);
		GridLayout gridlayout = new GridLayout(2, true);
		numberOfOperationsGroup.setLayout(gridlayout);
		createTimeBetweenOpsGroup(numberOfOperationsGroup);
		createOperationsPerUnit(numberOfOperationsGroup);
		createOperationalDaysPerYear(numberOfOperationsGroup);
		createOperationalHoursPerDay(numberOfOperationsGroup);
	}

	/**
	 * Create sub group for "time between parameter"
	 *
	 * @param numberOfOperationsGroup parent's composite
	 */
	private void createTimeBetweenOpsGroup(Group numberOfOperationsGroup) {
		Composite timeBetweenOpsGroup = new Composite(numberOfOperationsGroup, SWT.NONE);
		factory.applyTo(timeBetweenOpsGroup);
		GridLayout layout = PilzGridLayoutFactory.getGridLayoutHolder();
		layout.numColumns = 2;
		timeBetweenOpsGroup.setLayout(layout);
		createTimeBetweenOperationsRadio(timeBetweenOpsGroup);
		createTimeBetweenOperationsText(timeBetweenOpsGroup);
		createTimeBetweenOperationsCombo(timeBetweenOpsGroup);

	}

	/**
	 * Create radio button for "time between operations" parameter and its listener
	 *
	 * @param timeBetweenOpsGroup parent's composite
	 */
	private void createTimeBetweenOperationsRadio(Composite timeBetweenOpsGroup) {
		// Selecting the radio switches the model to input type 1 (time between operations).
		timeBetweenOpsRadio = new Button(timeBetweenOpsGroup, SWT.RADIO);
		timeBetweenOpsRadio.setText(ProjectMessages.GenericDropDialog__Time_between_two_operations);
		timeBetweenOpsRadio.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				setNumberOfOperationsInputType(1);
				dropDeviceDialog.validate();
			}

			public void widgetDefaultSelected(SelectionEvent e) {
				// not used
			}
		});
		GridData gd1 = factory.create();
		// Spanning both columns puts the radio on its own row above its text and combo.
		gd1.horizontalSpan = 2;
		timeBetweenOpsRadio.setLayoutData(gd1);
		// Starts selected when the stored input type is 1.
		timeBetweenOpsRadio.setSelection(numberOfOperationsModel.getNumberOfOperationsInputType() == 1);
	}

	/**
	 * Create text control for "time between operation" parameter and its listener
	 *
	 * @param timeBetweenOpsGroup parent's composite
	 */
	private void createTimeBetweenOperationsText(Composite timeBetweenOpsGroup) {
		timeBetweenOpsText = new Text(timeBetweenOpsGroup, SWT.BORDER | SWT.SINGLE | SWT.TRAIL);
		factory.applyTo(timeBetweenOpsText);
		timeBetweenOpsText.setText(InternationalFormat.valueOf(numberOfOperationsModel.getTimeBetweenOperations().getValue(),
				20));
		// The display name is kept on the control under the NAME key.
		timeBetweenOpsText.setData(NAME, ProjectMessages.GenericDropDialog__Time_between_two_operations);
		// add listener after set default value
		timeBetweenOpsText.addKeyListener(new KeyListener() {
			public void keyPressed(KeyEvent e) {
				// do nothing
			}

			public void keyReleased(KeyEvent e) {
				dropDeviceDialog.validate();
				// validateNumOperations stores the typed value in the model first; only a valid
				// value is converted and written into the operations-per-time field.
				if (validateNumOperations()) {
					numberOfOperationsModel.getOperationsPerTime().setValue(CalculationUnitConvertor.convertInverse(numberOfOperationsModel.getTimeBetweenOperations().getValue()));
					opsPerTimeText.setText(InternationalFormat.valueOf(numberOfOperationsModel.getOperationsPerTime().getValue(),
							20));
				}
			}
		});
	}

	/**
	 * Create control for combobox for "time between operation"  
	 *
	 * @param timeBetweenOpsGroup parent's composite 
	 */
	private void createTimeBetweenOperationsCombo(Composite timeBetweenOpsGroup) {

		timeBetweenOpsCombo = new Combo(timeBetweenOpsGroup, SWT.DROP_DOWN | SWT.READ_ONLY);
		timeBetweenOpsCombo.addSelectionListener(new SelectionListener() {

			public void widgetDefaultSelected(SelectionEvent e) {
				// not used
			}

			public void widgetSelected(SelectionEvent e) {
				// The combo index becomes the unit. It is copied to the partner combo and
				// UnitValue so that both inputs always share one unit.
				numberOfOperationsModel.getTimeBetweenOperations().setUnit(timeBetweenOpsCombo.getSelectionIndex());
				opsPerTimeCombo.select(numberOfOperationsModel.getTimeBetweenOperations().getUnit());
				numberOfOperationsModel.getOperationsPerTime().setUnit(numberOfOperationsModel.getTimeBetweenOperations().getUnit());
				// With the year unit, days and hours are forced to 365 and 24 and locked. Their
				// setText fires their modify listeners, which re-validate.
				if(timeBetweenOpsCombo.getItem(numberOfOperationsModel.getTimeBetweenOperations().getUnit()).equals(CommonMessages.Operations_year_s_)) {
					hoursPerDayText.setText(String.valueOf(24));
					daysPerYearText.setText(String.valueOf(365));
					hoursPerDayText.setEnabled(false);
					daysPerYearText.setEnabled(false);
				} else {
					hoursPerDayText.setEnabled(true);
					daysPerYearText.setEnabled(true);
				}
				dropDeviceDialog.validate();
			}
		});
		// Item order follows TIME_UNITS, so an index is a valid unit.
		for (String element : converter.TIME_UNITS) {
			timeBetweenOpsCombo.add(element);
		}
		timeBetweenOpsCombo.setVisibleItemCount(converter.TIME_UNITS.length);
		// Starts on the stored unit, which defaults to index 2.
		timeBetweenOpsCombo.select(numberOfOperationsModel.getTimeBetweenOperations().getUnit());
	}

	/**
	 * Create sub group for "operations per time unit" parameter
	 *
	 * @param numberOfOperationsGroup parent's composite
	 */
	private void createOperationsPerUnit(Group numberOfOperationsGroup) {
		// Built after the time-between group so that the final input-type call finds every
		// control.
		Composite opsPerUnitGroup = new Composite(numberOfOperationsGroup, SWT.NONE);
		factory.applyTo(opsPerUnitGroup);
		GridLayout layout = PilzGridLayoutFactory.getGridLayoutHolder();
		layout.numColumns = 2;
		opsPerUnitGroup.setLayout(layout);
		createOperationsPerTimeUnitRadio(opsPerUnitGroup);
		createOperationsPerTimeUnitText(opsPerUnitGroup);
		createOperationsPerTimeUnitCombo(opsPerUnitGroup);
		// Applies the stored input type to enabling and radio selection now that all four controls
		// exist.
		setNumberOfOperationsInputType(numberOfOperationsModel.getNumberOfOperationsInputType());
	}

	/**
	 * Create radio button for "operations per time unit" parameter and its listener
	 *
	 * @param opsPerUnitGroup parent's composite
	 */
	private void createOperationsPerTimeUnitRadio(Composite opsPerUnitGroup) {
		opsPerTimeRadio = new Button(opsPerUnitGroup, SWT.RADIO);
		opsPerTimeRadio.setText(ProjectMessages.GenericDropDialog__Operations_per_time_unit);
		opsPerTimeRadio.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				// Input type 0 means operations per time unit.
				setNumberOfOperationsInputType(0);
				dropDeviceDialog.validate();
			}
			public void widgetDefaultSelected(SelectionEvent e) {
				// not used
			}
		});
		GridData gd2 = factory.create();
		gd2.horizontalSpan = 2;
		opsPerTimeRadio.setLayoutData(gd2);
		opsPerTimeRadio.setSelection(numberOfOperationsModel.getNumberOfOperationsInputType() == 0);
	}

	/**
	 * Create text control for "operations per time unit" parameter and its listener
	 *
	 * @param opsPerUnitGroup parent's composite
	 */
	private void createOperationsPerTimeUnitText(Composite opsPerUnitGroup) {
		opsPerTimeText = new Text(opsPerUnitGroup, SWT.BORDER | SWT.SINGLE | SWT.TRAIL);
		factory.applyTo(opsPerTimeText);
		opsPerTimeText.setText(InternationalFormat.valueOf(numberOfOperationsModel.getOperationsPerTime().getValue(),
				20));
		// add listener after setting of the default value
		opsPerTimeText.setData(NAME, ProjectMessages.GenericDropDialog__Operations_per_time_unit);
		// Mirrors the other text field: typing validates, stores the value, then fills
		// timeBetweenOpsText with the inverse conversion.
		opsPerTimeText.addKeyListener(new KeyListener() {
			public void keyPressed(KeyEvent e) {
				// do nothing
			}

			public void keyReleased(KeyEvent e) {
				dropDeviceDialog.validate();
				if (validateNumOperations()) {
					numberOfOperationsModel.getTimeBetweenOperations().setValue(CalculationUnitConvertor.convertInverse(numberOfOperationsModel.getOperationsPerTime().getValue()));
					timeBetweenOpsText.setText(InternationalFormat.valueOf(numberOfOperationsModel.getTimeBetweenOperations().getValue(),
							20));
				}
			}
		});
	}

	/**
	 * Create combo box for "operations per time unit" parameter and its listener, default value
	 *
	 * @param opsPerUnitGroup parent's composite
	 */
	private void createOperationsPerTimeUnitCombo(Composite opsPerUnitGroup) {
		opsPerTimeCombo = new Combo(opsPerUnitGroup, SWT.DROP_DOWN | SWT.READ_ONLY);
		opsPerTimeCombo.addSelectionListener(new SelectionListener() {

			public void widgetDefaultSelected(SelectionEvent e) {
				// not used
			}

			public void widgetSelected(SelectionEvent e) {
				// Same unit sync as the time-between combo, in the other direction.
				numberOfOperationsModel.getOperationsPerTime().setUnit(opsPerTimeCombo.getSelectionIndex());
				timeBetweenOpsCombo.select(numberOfOperationsModel.getOperationsPerTime().getUnit());
				numberOfOperationsModel.getTimeBetweenOperations().setUnit(numberOfOperationsModel.getOperationsPerTime().getUnit());
				// Selecting the per-year unit forces 365 days and 24 hours and locks both fields.
				if(opsPerTimeCombo.getItem(numberOfOperationsModel.getOperationsPerTime().getUnit()).equals(CommonMessages.Operations_year)) {
					hoursPerDayText.setText(String.valueOf(24));
					daysPerYearText.setText(String.valueOf(365));					
					hoursPerDayText.setEnabled(false);
	 				daysPerYearText.setEnabled(false);	  				  
				} else {
					hoursPerDayText.setEnabled(true);
					daysPerYearText.setEnabled(true);
				}
				dropDeviceDialog.validate();
			}
		});
		// Item order follows PER_TIME_UNITS; the index is shared with the TIME_UNITS combo.
		for (String element : converter.PER_TIME_UNITS) {
			opsPerTimeCombo.add(element);
		}
		opsPerTimeCombo.setVisibleItemCount(converter.PER_TIME_UNITS.length);
		opsPerTimeCombo.select(numberOfOperationsModel.getOperationsPerTime().getUnit());
	}


	/**
	 * Create controls for days per years parameter
	 *
	 * @param numberOfOperationsGroup parent's composite
	 */
	private void createOperationalDaysPerYear(Group numberOfOperationsGroup) {
		Label daysPerYearLabel = new Label(numberOfOperationsGroup, SWT.WRAP);
		daysPerYearLabel.setText(ProjectMessages.GenericDropDialog__Operational_days_per_year);
		factory.applyTo(daysPerYearLabel);
		daysPerYearText = new Text(numberOfOperationsGroup, SWT.BORDER | SWT.SINGLE | SWT.TRAIL);
		factory.applyTo(daysPerYearText);
		// Formatted with the report formatter. The modify listener is added afterwards, so the
		// initial text does not trigger validation.
		daysPerYearText.setText(InternationalFormat
				.valueOfForReport(numberOfOperationsModel.getOperationalDaysPerYear()));
		// add listener after setting of wizard default value
		daysPerYearText.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				dropDeviceDialog.validate();
			}
		});
	}

	/**
	 * Create controls for operational hours per day parameter
	 *
	 * @param numberOfOperationsGroup parent's composite
	 */
	private void createOperationalHoursPerDay(Group numberOfOperationsGroup) {
		Label hoursPerDayLabel = new Label(numberOfOperationsGroup, SWT.NONE);
		hoursPerDayLabel.setText(ProjectMessages.GenericDropDialog__Operational_hours_per_day);
		factory.applyTo(hoursPerDayLabel);
		hoursPerDayText = new Text(numberOfOperationsGroup, SWT.BORDER | SWT.SINGLE | SWT.TRAIL);
		factory.applyTo(hoursPerDayText);
		// Same pattern as days per year; validateNumOperations copies the value into the model.
		hoursPerDayText.setText(InternationalFormat
				.valueOfForReport(numberOfOperationsModel.getOperationalHoursPerDay()));
		// add listener after setting of wizard default value
		hoursPerDayText.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				dropDeviceDialog.validate();
			}
		});
	}

	/**
	 * Create user controls for period between two diagnostic test are performed, usually within minute, hour or day.
	 *
	 * @param container parent's composite.
	 */
	private void createDiagnosticTestInterval(Composite container) {
		// Two equal columns hold the two T2 input sub-groups side by side.
		Group t2Group = new Group(container, SWT.NONE);
		t2Group.setText(ProjectMessages.GenericDropDialog_T2);
		factory.applyTo(t2Group);
		GridLayout layout = new GridLayout(2, true);
		t2Group.setLayout(layout);
		createTimeBetweenTwoTestsComposite(t2Group);
		createTestsPerTimeUnitComposite(t2Group);

		// Marks T2 as enabled and applies the stored input type to the radios and fields.
		setT2Disable(true);
	}

	/**
	 * Create sub group for time between two tests, create radio button and text control for "time" parameter 
	 *
	 * @param t2Group parent's composite
	 */
	private void createTimeBetweenTwoTestsComposite(Group t2Group) {
		// Built before the tests-per-time-unit composite, whose setT2InputType call needs these
		// controls.
		Composite timeBetweenTestsGroup = new Composite(t2Group, SWT.NONE);
		factory.applyTo(timeBetweenTestsGroup);
		GridLayout layout = PilzGridLayoutFactory.getGridLayoutHolder();
		layout.numColumns = 2;
		timeBetweenTestsGroup.setLayout(layout);

		createTimeBetweenTestsRadio(timeBetweenTestsGroup);
		createTimeBetweenTestsText(timeBetweenTestsGroup);
		createTimeBetweenTestsCombo(timeBetweenTestsGroup);

	}

	/**
	 * Create radio button for "time between two tests" parameter and its listener
	 *
	 * @param timeBetweenTestsGroup parent's composite
	 */
	private void createTimeBetweenTestsRadio(Composite timeBetweenTestsGroup) {
		timeBetweenTestsRadio = new Button(timeBetweenTestsGroup, SWT.RADIO);
		timeBetweenTestsRadio.setText(ProjectMessages.GenericDropDialog__Time_between_two_tests);
		timeBetweenTestsRadio.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				// Input type 0 means time between tests.
				setT2InputType(0);
				dropDeviceDialog.validate();
			}

			public void widgetDefaultSelected(SelectionEvent e) {
				// not used
			}
		});
		GridData gd = factory.create();
		gd.horizontalSpan = 2;
		timeBetweenTestsRadio.setLayoutData(gd);
	}
	
	/**
	 * Create text control for "time between two tests" parameter and its listener
	 *
	 * @param timeBetweenTestsGroup parent's composite
	 */
	private void createTimeBetweenTestsText(Composite timeBetweenTestsGroup) {
		timeBetweenTestsText = new Text(timeBetweenTestsGroup, SWT.BORDER | SWT.SINGLE | SWT.TRAIL);
		factory.applyTo(timeBetweenTestsText);
		timeBetweenTestsText.setText(InternationalFormat.valueOf(timeBetweenTests.getValue(),
				20));
		// add listener after setting of the default value
		timeBetweenTestsText.setData(NAME, ProjectMessages.GenericDropDialog__Time_between_two_tests);
		// Typing validates and stores the value, then fills testsPerTimeUnitText through the
		// inverse conversion. The partner's setText does not raise key events, so there is no
		// loop.
		timeBetweenTestsText.addKeyListener(new KeyListener() {
			public void keyPressed(KeyEvent e) {
				// do nothing
			}

			public void keyReleased(KeyEvent e) {
				dropDeviceDialog.validate();
				if (validateT2()) {
					testsPerTimeUnit.setValue(CalculationUnitConvertor.convertInverse(timeBetweenTests.getValue()));
					testsPerTimeUnitText.setText(InternationalFormat.valueOf(testsPerTimeUnit.getValue(),
							20));
				}
			}
		});
	}
	
	private void createTimeBetweenTestsCombo( final Composite timeBetweenTestsGroup) {
		timeBetweenTestsCombo = new Combo(timeBetweenTestsGroup, SWT.DROP_DOWN | SWT.READ_ONLY);
		timeBetweenTestsCombo.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e) {
				// not used
			}

			public void widgetSelected(SelectionEvent e) {
				// The chosen index is stored in both T2 UnitValues and mirrored to the other
				// combo.
				timeBetweenTests.setUnit(timeBetweenTestsCombo.getSelectionIndex());
				testsPerTimeUnitCombo.select(timeBetweenTests.getUnit());
				testsPerTimeUnit.setUnit(timeBetweenTests.getUnit());
				dropDeviceDialog.validate();
			}
		});
		for (String element : converter.TIME_UNITS) {
			timeBetweenTestsCombo.add(element);
		}
		timeBetweenTestsCombo.setVisibleItemCount(converter.TIME_UNITS.length);
		// Starts on the unit stored in timeBetweenTests.
		timeBetweenTestsCombo.select(timeBetweenTests.getUnit());
	}

	/**
	 * Create sub group for tests per time unit, create radio button and text control for "count" parameter 
	 *
	 * @param t2Group parent's composite
	 */
	private void createTestsPerTimeUnitComposite(Group t2Group) {
		Composite testsPerTimeUnitGroup = new Composite(t2Group, SWT.NONE);
		factory.applyTo(testsPerTimeUnitGroup);
		GridLayout layout = PilzGridLayoutFactory.getGridLayoutHolder();
		layout.numColumns = 2;
		testsPerTimeUnitGroup.setLayout(layout);
		createTestsPerTimeUnitRadio(testsPerTimeUnitGroup);
		createTestsPerTimeUnitText(testsPerTimeUnitGroup);
		createTestsPerTimeUnitCombo(testsPerTimeUnitGroup);
		// Runs only after all four T2 controls exist, because setT2InputType enables and deselects
		// across both composites.
		setT2InputType(t2InputType);
		// Explicitly selects the radio that matches the stored input type.
		if (t2InputType == 1) {
			testsPerTimeUnitRadio.setSelection(true);
		}
		else {
			timeBetweenTestsRadio.setSelection(true);
		}
	}

	/**
	 * Create radio button for "count" parameter and its listener
	 *
	 * @param testsPerTimeUnitGroup parent's composite
	 */
	private void createTestsPerTimeUnitRadio(Composite testsPerTimeUnitGroup) {
		testsPerTimeUnitRadio = new Button(testsPerTimeUnitGroup, SWT.RADIO);
		testsPerTimeUnitRadio.setText(ProjectMessages.GenericDropDialog__Tests_per_time_unit);
		testsPerTimeUnitRadio.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				// Input type 1 means tests per time unit.
				setT2InputType(1);
				dropDeviceDialog.validate();
			}

			public void widgetDefaultSelected(SelectionEvent e) {
				// not used
			}
		});
		GridData gd2 = factory.create();
		gd2.horizontalSpan = 2;
		testsPerTimeUnitRadio.setLayoutData(gd2);
	}

	/**
	 * Create control for text control for "count" parameter and its listener if a test is performed
	 *
	 * @param testsPerTimeUnitGroup parent's composite
	 */
	private void createTestsPerTimeUnitText(Composite testsPerTimeUnitGroup) {
		testsPerTimeUnitText = new Text(testsPerTimeUnitGroup, SWT.BORDER | SWT.SINGLE | SWT.TRAIL);
		factory.applyTo(testsPerTimeUnitText);
		testsPerTimeUnitText.setText(InternationalFormat.valueOf(testsPerTimeUnit.getValue(), 20));
		testsPerTimeUnitText.setData(NAME, ProjectMessages.GenericDropDialog__Tests_per_time_unit);
		testsPerTimeUnitText.addKeyListener(new KeyListener() {
			public void keyPressed(KeyEvent e) {
				// not used
			}

			public void keyReleased(KeyEvent e) {
				dropDeviceDialog.validate();
				if (validateT2()) {
					// Reverse mirror: a valid tests-per-time value fills the time-between field.
					timeBetweenTests.setValue(CalculationUnitConvertor.convertInverse(testsPerTimeUnit.getValue()));
					timeBetweenTestsText.setText(InternationalFormat.valueOf(timeBetweenTests.getValue(),
							20));
				}
			}
		});
	}
	
	private void createTestsPerTimeUnitCombo( final Composite testsPerTimeUnitGroup) {

		testsPerTimeUnitCombo = new Combo(testsPerTimeUnitGroup, SWT.DROP_DOWN | SWT.READ_ONLY);

		testsPerTimeUnitCombo.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent evt) {
				// not used
			}

			public void widgetSelected(SelectionEvent evt) {
				// Keeps both T2 UnitValues and both combos on the same unit index.
				testsPerTimeUnit.setUnit(testsPerTimeUnitCombo.getSelectionIndex());
				timeBetweenTestsCombo.select(testsPerTimeUnit.getUnit());
				timeBetweenTests.setUnit(testsPerTimeUnit.getUnit());
				dropDeviceDialog.validate();
			}
		});
		for (String element : converter.PER_TIME_UNITS) {
			testsPerTimeUnitCombo.add(element);
		}
		testsPerTimeUnitCombo.setVisibleItemCount(converter.PER_TIME_UNITS.length);
		// Initialised from timeBetweenTests' unit, which the listeners keep equal to
		// testsPerTimeUnit's unit.
		testsPerTimeUnitCombo.select(timeBetweenTests.getUnit());
	}
	
	/**
	 * Enables and disables controls for number of operations input
	 * */
	private void setNumberOfOperationsInputType(int inputType) {
		// The input type is stored in the model first; values other than 0 and 1 are stored
		// without changing any control.
		numberOfOperationsModel.setNumberOfOperationsInputType(inputType);
		if (inputType == 0) { // 0 for operations per time unit input
			SWTUtil.setEnabled(true, opsPerTimeText, opsPerTimeCombo);
			SWTUtil.setEnabled(false, timeBetweenOpsCombo, timeBetweenOpsText);
			// The two radios sit in different composites, so SWT does not group them and the other
			// one is unselected by hand.
			timeBetweenOpsRadio.setSelection(false);
		}
		else if (inputType == 1) { // 1 for time between  input
			SWTUtil.setEnabled(true, timeBetweenOpsCombo, timeBetweenOpsText);
			SWTUtil.setEnabled(false, opsPerTimeText, opsPerTimeCombo);
			opsPerTimeRadio.setSelection(false);
		}
	}
	
	/**
	 * Enables and disables controls for T2 input
	 * */
	private void setT2InputType(int inputType) {
		// Same scheme for T2: 1 enables the per-time-unit pair, 0 enables the time-between pair,
		// and other values are only stored.
		t2InputType = inputType;
		if (inputType == 1) { // 1 for tests per time unit
			SWTUtil.setEnabled(true, testsPerTimeUnitText, testsPerTimeUnitCombo);
			SWTUtil.setEnabled(false, timeBetweenTestsCombo, timeBetweenTestsText);
			timeBetweenTestsRadio.setSelection(false);
		}
		else if (inputType == 0){ // 0 for time between tests
			SWTUtil.setEnabled(true, timeBetweenTestsCombo, timeBetweenTestsText);
			SWTUtil.setEnabled(false, testsPerTimeUnitText, testsPerTimeUnitCombo);
			testsPerTimeUnitRadio.setSelection(false);
		}
	}
	
	/**
	 * Checks if the given <code>str</code> is in the range of <code>(minRange - maxRange)</code>.
	 * If the given <code>str</code> is not in the range of the given values, set an error
	 * message to the dialog.
	 *  
	 * @param str The string to validate.
	 * @param ifErrorMessage The error message to set if the given <code>str</code> is not in the range.
	 * @param minRange The minimal range.
	 * @param maxRange The maximal range.
	 * @param isZeroAllowed Whether zero is an accepted value.
	 * @return <code>true</code> if the string value is in the range, defined by the given values.
	 */
	private boolean isResultValid(String str, String ifErrorMessage,double minRange, double maxRange, boolean isZeroAllowed){
		// Selects the DataValidator check by whether zero is allowed.
		DataValidator.Result result  = (isZeroAllowed)
				?DataValidator.validRangeZeroAllowed(str, minRange, maxRange )
				:DataValidator.validRangeSpanZeroButNonZero(str, minRange, maxRange, true);
		if (!result.isValid()) {
			// The error reads as the field label, " :", a line break, then the validator message
			// with its first two characters dropped.
			dropDeviceDialog.setErrorMessage(new StringBuilder(String.valueOf(ifErrorMessage)).append(" ")
					.append(":")
					.append("\n")
					.append(" ").append(result.getMessage().substring(2)).toString());
			// Records that the error came from this configuration tab.
			dropDeviceDialog.setMessageTabOrigin(DropDeviceDialog.MessageTabOrigin.DeviceConfiguration);
			return false;
		}
		else {
			return true;
		}
	}
	/**
	 * Validate all input values assigned
	 * */
	protected boolean validateAllFields() {
		// Short-circuit order: the first failing validator leaves its own error and stops the
		// chain. Each validator also copies parsed text into the fields.
		if (validateNumOperations() && validateT1() && validateT2() && validateDiagnosticCoverage()) {
	    	// Warnings do not block. validNops and validateMissionTime return false after setting
	    	// a warning, which only skips the info message below, and validateMissionTime runs
	    	// only if validNops raised no warning.
	    	boolean result = validNops();
	    	result = result && validateMissionTime();
			if(result) {
				if (isConfigurationRequiredForSelectedUseCase()){
					dropDeviceDialog.setMessage(dropDeviceDialog.getCurrentDialogMessage());
				}
				else {
					dropDeviceDialog.setMessage(ProjectMessages.DropDeviceDialog_DeviceConfigurationDialog_NoConfiguration_Message);
				}
			}
			// Clears any earlier error even when a warning was shown; the method still returns
			// true.
			dropDeviceDialog.setErrorMessage(null);
			return true;
		}
		else {
			return false;
		}
	}
	
	private boolean validateNumOperations() {
	
		// Without the operations controls there is nothing to check.
		if (daysPerYearText == null || hoursPerDayText == null) {
			return true;
		} 
		
		try {
			if (!(numOperationsEnabled)) {
				return true;
			}
			
			// Days must lie in the 0–365 range with zero not allowed, and are stored before hours
			// are checked.
			if (!isResultValid(daysPerYearText.getText().trim(), 
					ProjectMessages.GenericDropDialog_Operational_days_per_year,0.0, 365.0, false)) {
				return false;
			}
			numberOfOperationsModel.setOperationalDaysPerYear(InternationalFormat
					.getDoubleValue(daysPerYearText.getText().trim()));
			
			// Hours per day use the 0–24 range with zero not allowed.
			if (!isResultValid(hoursPerDayText.getText().trim(),
					ProjectMessages.GenericDropDialog_Operational_hours_per_day,0.0, 24.0, false)) {
				return false;
			}
			numberOfOperationsModel.setOperationalHoursPerDay(InternationalFormat
					.getDoubleValue(hoursPerDayText.getText().trim()));
						
			// Only the active input (per input type) is validated and stored; the other field is
			// left as it is.
			boolean isOperationsPerTime = numberOfOperationsModel.getNumberOfOperationsInputType() == 0;
			String str = isOperationsPerTime ? opsPerTimeText.getText().trim() : timeBetweenOpsText
					.getText().trim();
			String ifErrorMessage = isOperationsPerTime?ProjectMessages.GenericDropDialog_Operations_per_time_unit
					:ProjectMessages.GenericDropDialog_Time_between_two_operations;
			// Accepts values from 1e-20 to 1e20, zero not allowed.
			if (!isResultValid(str,ifErrorMessage,1e-20,1E20, false)) {
				return false;
			}
						
			if (isOperationsPerTime) {
				numberOfOperationsModel.getOperationsPerTime().setValue(
					InternationalFormat.getDoubleValue(opsPerTimeText.getText().trim()));
			} else {
				numberOfOperationsModel.getTimeBetweenOperations().setValue(
					InternationalFormat.getDoubleValue(timeBetweenOpsText.getText().trim()));
			}
			// After all inputs are stored, the calculator recomputes the total number of
			// operations.
			numberOfOperationsModel.setNumberOfOperations(getNumberOfOperations());
			return true;
		} catch (Exception e) {
				return false;
		}
	}
	
	private boolean validateT1() {
	    
	    try {
		    // T1 is validated only when its field exists and is enabled, under SIL, and not for a
		    // single component with a single-channel use case.
		    if (t1Text == null || !t1Text.isEnabled()) {
		    	return true;
		    }
		    if (!projectStandardName.equalsIgnoreCase("SIL")) {
		    	return true;
		    }
		    if ((srp.getNumberOfcomponents().equals("One"))	&& (selectedUseCase.isSingleChannelArchitecture())) {
		    	return true;
		    }

		    // T1 must lie in the 0–20 year range with zero not allowed; only then is it parsed
		    // into t1.
		    if (!isResultValid(t1Text.getText().trim(),ProjectMessages.GenericDropDialog_T1__Proof_test_interval_or_lifetime_whichever_smaller___year_s__,
					0.0, 20.0, false)) {
				return false;
			}
		    t1 = InternationalFormat.getDoubleValue(t1Text.getText().trim());
			
			return true;
	      } catch (Exception e) {
			return false;
	    }		
	}
	
	private boolean validateT2() {
		// No validation if t2 is not enabled/visible.
		if (!t2Enabled) {
			return true;
		}
		if (!projectStandardName.equalsIgnoreCase("SIL")) {
			return true;
		}		
		// Same exclusion as T1: one component with a single-channel use case needs no T2.
		if ((srp.getNumberOfcomponents().equals("One")) && (selectedUseCase.isSingleChannelArchitecture())) {
			return true;
		}
		try {
			boolean isTimeBetweenTests = (t2InputType == 0);
			String str = isTimeBetweenTests ? timeBetweenTestsText.getText().trim() : testsPerTimeUnitText.getText().trim();
			String ifErrorMessage = isTimeBetweenTests ? ProjectMessages.GenericDropDialog_Time_between_two_tests
					: ProjectMessages.GenericDropDialog_Tests_per_time_unit;
			// Zero is allowed here, unlike for the number of operations.
			if (!isResultValid(str, ifErrorMessage, 1e-20, 1E20, true)) {
				return false;
			}

			// Only the active T2 input is stored; the key listeners fill the other one.
			if (isTimeBetweenTests) {
				timeBetweenTests.setValue(InternationalFormat.getDoubleValue(timeBetweenTestsText.getText().trim()));
			}
			else {
				testsPerTimeUnit.setValue(InternationalFormat.getDoubleValue(testsPerTimeUnitText.getText().trim()));
			}
		} catch (Exception e) {
			return false;
		}
		return true;		
	}
	
	private boolean validateDiagnosticCoverage() {

		// No coverage field, or a disposed one, means nothing to validate.
		if ((diagnosticCoverageTxt == null) || (diagnosticCoverageTxt.isDisposed())) {
			return true;
		}
		DeviceType deviceType = selectedUseCase.getParameter().getDeviceType();
		// only BIC and MTTF devices are validated
		if (!deviceType.isBIC() & !deviceType.isMTTF()) {
			return true;
		}
		String dc = diagnosticCoverageTxt.getText().trim();
		// Coverage percent must lie between 0 and 99, zero allowed.
		if (!isResultValid(dc, ProjectMessages.GenericDropDialog_Diagnostics_coverage,
	    		0.0, 99.0,true)) {
			return false;
		}
		else {
			// check if there are more than 2 decimal places in given text.
			String formatString = DataValidator.formatDoubleStringToDecimalPlaces(dc, 2);
			
			// OK formatted value does differ, thus we set it.
			if (formatString != null && !dc.equals(formatString)) {
				//set the cursor before set the text, because after set the text the cursor will be set at the end
				// of the text
				int location = diagnosticCoverageTxt.getCaretPosition();
				// setText moves the caret to the end and fires the modify listener, which
				// re-enters this method with the formatted text.
				diagnosticCoverageTxt.setText(formatString);
				// The old caret position is restored and clamped to the new length. Example: caret
				// at 6 with a new text of length 5 puts the caret at 5.
				if (location >= diagnosticCoverageTxt.getText().length()) {
					diagnosticCoverageTxt.setSelection(diagnosticCoverageTxt.getText().length());
				}
				else {
					diagnosticCoverageTxt.setSelection(location);
				}
				dc = formatString;
			} 
			// The possibly reformatted text is parsed into the percentage and the fraction.
			return setDiagnosticCoverage(dc);
		}
	}
	
    private boolean validNops() {
    
    	// Stays empty unless one of the calculator checks reports a change.
    	String warning ="";

		if (numOperationsEnabled) {
		    // The cycle-time check has priority; the hours-per-day check runs only when it reports
		    // nothing.
		    if (tCycleChanged()) {
		    	warning = new StringBuilder(String.valueOf(ProjectMessages.GenericDropDialog_Number_of_operations_calculation))
		    		.append(":")
		    		.append(" ")
		    		.append(ProjectMessages.GenericDropDialog_uses_operational_hours_per_day_input_as_time_between_two_operations).toString();
		    }
		    else {
			    if (hoursPerDayChanged()) {
			    	warning = new StringBuilder(String.valueOf(ProjectMessages.GenericDropDialog_Number_of_operations_calculation))
				    .append(":")
				    .append(" ")
				    .append(ProjectMessages.GenericDropDialog_uses_24_hours_as_operational_hours_per_day).toString();
			    }
		    }
		    
			if (!warning.equals("")) {
				// The warning is placed above the current dialog message; returning false keeps
				// validateAllFields from overwriting it.
				dropDeviceDialog.setMessage(new StringBuilder(String.valueOf(warning)).append("\n")
						.append(dropDeviceDialog.getCurrentDialogMessage()).toString(), IMessageProvider.WARNING);
				return false;  
			}
		}

		return true;
	}
    
  	/**
  	 * Calculate mission time and ask for replacement of the component if it is shorter than T1.
  	 * This only applies for PLSIL, BIC use cases.
  	 * @return <code>false</code> if a replacement warning was set
  	 */
    private boolean validateMissionTime() {
		// Only PLSIL and BIC device types have a mission time to compare with T1.
		if (selectedUseCase.getParameter().getDeviceType().isPLSIL()
				|| selectedUseCase.getParameter().getDeviceType().isBIC()) {
			// The calculator derives the mission time from the device type and the number of
			// operations stored during validation.
			double missionTime = CalculationServiceConsumer.getCalculatorService().getMissionTime(
					selectedUseCase.getParameter().getDeviceType(), numberOfOperationsModel.getNumberOfOperations());
			// Warns when both values are positive and T1 exceeds the mission time. Example: t1 =
			// 20 and missionTime = 12.5 warns with "12.50".
			if ((t1 > 0.0) && (missionTime > 0.0)
					&& ((t1 > missionTime) || ((t1 <= 0) && (missionTime < 20.0)))) {
				// The message template drops its first two characters and takes the mission time
				// formatted with "0.00".
				String msg = MessageFormat.format(
						ProjectMessages.GenericDropDialog_Replace_component_after.substring(2),
						InternationalFormat.valueOf(missionTime, "0.00"));
				String currentDialogMessage = dropDeviceDialog.getCurrentDialogMessage();
				// The current dialog message, if any, is kept below the warning.
				if (currentDialogMessage != null) {
					msg = msg + "\n" + currentDialogMessage;
				}
				dropDeviceDialog.setMessage(msg, IMessageProvider.WARNING);
				return false;
			}
		}
		return true;
	}


	private boolean tCycleChanged() {
	    // Passes the unit and value of whichever UnitValue matches the input type, along with days
	    // and hours, to the calculator.
	    if (numberOfOperationsModel.getNumberOfOperationsInputType() == 1) {
	    	return CalculationServiceConsumer.getCalculatorService().tCycleChanged(numberOfOperationsModel.getNumberOfOperationsInputType(), 
					numberOfOperationsModel.getTimeBetweenOperations().getUnit(), 
					numberOfOperationsModel.getTimeBetweenOperations().getValue(), 
					numberOfOperationsModel.getOperationalDaysPerYear(), 
					numberOfOperationsModel.getOperationalHoursPerDay());
	    } else {
	    	return CalculationServiceConsumer.getCalculatorService().tCycleChanged(numberOfOperationsModel.getNumberOfOperationsInputType(), 
					numberOfOperationsModel.getOperationsPerTime().getUnit(), 
					numberOfOperationsModel.getOperationsPerTime().getValue(), 
					numberOfOperationsModel.getOperationalDaysPerYear(), 
					numberOfOperationsModel.getOperationalHoursPerDay());
	    } 
	}
	
	/**
	 * Same argument selection as tCycleChanged, for the hours-per-day check.
	 */
	private boolean hoursPerDayChanged() {
		// If number of operations input is 'time between operations', i.e number of operations input is 1 
	    if (numberOfOperationsModel.getNumberOfOperationsInputType() == 1) {    	
	    	return CalculationServiceConsumer.getCalculatorService().hoursPerDayChanged(numberOfOperationsModel.getNumberOfOperationsInputType(), 
					numberOfOperationsModel.getTimeBetweenOperations().getUnit(), 
					numberOfOperationsModel.getTimeBetweenOperations().getValue(), 
					numberOfOperationsModel.getOperationalDaysPerYear(), 
					numberOfOperationsModel.getOperationalHoursPerDay());
	    } else {
	    	return CalculationServiceConsumer.getCalculatorService().hoursPerDayChanged(numberOfOperationsModel.getNumberOfOperationsInputType(), 
					numberOfOperationsModel.getOperationsPerTime().getUnit(), 
					numberOfOperationsModel.getOperationsPerTime().getValue(), 
					numberOfOperationsModel.getOperationalDaysPerYear(), 
					numberOfOperationsModel.getOperationalHoursPerDay());
	    } 
	}
	
	/**
	 * Chooses the active UnitValue by input type and lets the calculator compute the count from it
	 * and the operating days and hours.
	 */
	private double getNumberOfOperations() {
	    if (numberOfOperationsModel.getNumberOfOperationsInputType() == 1) {
		    	return CalculationServiceConsumer.getCalculatorService().getNumberOfOperations(numberOfOperationsModel.getNumberOfOperationsInputType(), 
						numberOfOperationsModel.getTimeBetweenOperations().getUnit(), 
						numberOfOperationsModel.getTimeBetweenOperations().getValue(), 
						numberOfOperationsModel.getOperationalDaysPerYear(), 
						numberOfOperationsModel.getOperationalHoursPerDay());
	    } else {
		    return CalculationServiceConsumer.getCalculatorService().getNumberOfOperations(numberOfOperationsModel.getNumberOfOperationsInputType(), 
					numberOfOperationsModel.getOperationsPerTime().getUnit(), 
					numberOfOperationsModel.getOperationsPerTime().getValue(), 
					numberOfOperationsModel.getOperationalDaysPerYear(), 
					numberOfOperationsModel.getOperationalHoursPerDay());

	    } 
	}
	
	/**
	 * T2 is computed from whichever T2 input is active, with its own value and unit.
	 */
	private double getT2() {
		if (t2InputType == 0) {
			return CalculationServiceConsumer.getCalculatorService().calculateT2(t2InputType, timeBetweenTests.getValue(), timeBetweenTests.getUnit());
		}
		else {
			return CalculationServiceConsumer.getCalculatorService().calculateT2(t2InputType, testsPerTimeUnit.getValue(), testsPerTimeUnit.getUnit());
		}
	}
	
	/**
	 * Create new component from selected model and data
	 *  
	 * @return created ConfiguredComponent data
	 */
	protected ConfiguredComponentType getNewComponent() {
		// Starts from the device that owns the selected use case.
		Device device = ProjectUtil.getDeviceFromUseCase(selectedUseCase);
		// For a new drop, the library device with the same manufacturer and identifier is looked
		// up; if its use case count differs, the library device is used instead.
		if (!isProperties) {
			Device realLibraryDevice = com.dravera.ie.pascal.project.ui.util.ProjectUtil
					.getLibraryDevice(LibraryUtil.getManufacturer(device),
										device.getIdentifier());
			if (device.getUseCases().getUseCase().size() != realLibraryDevice.getUseCases().getUseCase().size()) {
				device = realLibraryDevice;
			}
		} 
		// Bundles the selection and every configured flag and value; coverage is passed as a
		// fraction.
		ConfiguredComponentTypeModel model = new ConfiguredComponentTypeModel(projectStandardName, selectedUseCase, device,
				numberOfOperationsModel, true, isProperties, isCrossShortDetection, isFaultExclusion, isElectroMechanicalSwitch, 
				isTestDemand, diagnosticCoverageValue, channelNumber, demandRate);
		// Side effect: fills newSRP, so getSRPData returns data only after this call.
		setProofTestAndDiagnosticTest();
				
		return ConfiguredComponentTypeModelUtil.getInstance().getConfiguredComponentType(model);
	}
	
	/**
	 * Sets the values for proof test and diagnostic test
	 */
	private void setProofTestAndDiagnosticTest() {
		// Works on a copy so the original SRP stays unchanged.
		newSRP = EcoreUtil.copy(srp);
		if (projectStandardName.equalsIgnoreCase("SIL")) {
			SRPTypeSIL srpSIL = (SRPTypeSIL) newSRP;
			// Under SIL, T1 is always written; T2 values are written only when the T2 group was
			// built, otherwise T2 is set to 0.0.
			srpSIL.setT1ProofTestIntervalOrLifetime(t1);
			if (t2Enabled) {
				srpSIL.setT2InputType(t2InputType);
				srpSIL.setTimeBetweenTests(timeBetweenTests);
				srpSIL.setTestsPerTimeUnit(testsPerTimeUnit);
				// The stored T2 interval is computed from the active input.
				srpSIL.setT2DiagnosticTestInterval(getT2());
			}
			else {
				srpSIL.setT2DiagnosticTestInterval(0.0);
			}
		}
	}
	
	/**
	 * Create combo box for Demand Rates PL 3.
	 * 
	 * @param demandModeComposite parent's composite
	 */
	private void create_DemandModes_PL3_Combo(final Composite demandModeComposite) {
		// Fixed size hints of 625 by 175 are applied to the coverage group that holds the combo.
		GridData textData = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		textData.grabExcessHorizontalSpace = true;
		textData.heightHint = 175;
		textData.widthHint = 625;
		demandModeComposite.setLayoutData(textData);
		GridLayout gridlayout = new GridLayout();
		gridlayout.numColumns = 2;
		gridlayout.makeColumnsEqualWidth = false;
		// Resets the group's two-column layout with unequal columns.
		diagnosticCoverageGroup.setLayout(gridlayout);

		Label diagnosticsCoverageLbl = new Label(demandModeComposite, SWT.NONE);
		diagnosticsCoverageLbl.setText(ProjectMessages.GenericDropDialog_Diagnostics_Demand_Mode);

		demandRatesCombo = new Combo(demandModeComposite, SWT.READ_ONLY|SWT.DROP_DOWN|SWT.TRAIL);
		GridDataFactory.swtDefaults().indent(10, 0).applyTo(demandRatesCombo);

		// The viewer lists all demand modes, shown as text through demandModeLabelProvider.
		demandModeComboViewer = new ComboViewer(demandRatesCombo);
		demandModeComboViewer.setContentProvider(ArrayContentProvider.getInstance());
		demandModeComboViewer.setLabelProvider(demandModeLabelProvider);
		demandModeComboViewer.setInput(DemandModes.getAllDemandModes());
		demandModeComboViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			@Override	
			public void selectionChanged(SelectionChangedEvent event) {
				StructuredSelection selection = (StructuredSelection) event.getSelection();
				// The selected element is read as the mode's language string and mapped back to a
				// DemandModes value, which may be null.
				demandRate = DemandModes.getDemandModeBasedOnLanguageValue((String)selection.getFirstElement());		
				// Any mode other than Blank counts as test demand; null or Blank clears the flag.
				if((demandRate != null) && (! demandRate.equals(DemandModes.Blank))) {
					isTestDemand = true;
				}else {
					isTestDemand = false;					
				}
				// set label for the selected Demand Rate.
				setDemadRateLabel(demandRate, demandModeComposite);
			}
		});
		// An empty filler label keeps the two-column grid aligned before the label pair.
		new Label(demandModeComposite, SWT.NONE);
		createDemandModeLabel(demandModeComposite);
		// setting default demandMode value Blank as empty, otherwise setting this value creates confusion while creating/editing new component. 
		if(demandRate != null) {
			// An existing demand rate is preselected through its language value, and its labels
			// are shown. With a null rate the combo starts empty.
			StructuredSelection selection = new StructuredSelection(demandRate.getLanguageVlaue());
			demandModeComboViewer.setSelection(selection);
			setDemadRateLabel(demandRate, demandModeComposite);
		}
		// Enabling follows component count, channel architecture and coverage.
		enableDemandModeCombo(isDemandModeEnabled());
	}

	// update the demand rates label in PL 3 Configuration case.
	private void setDemadRateLabel(DemandModes demandRate, Composite demandModeComposite) {
		// The labels do not exist until createDemandModeLabel has run.
		if(demandRateLabel == null) {
			return;
		}
		// Modifying text label based on selected demand Rate.
		DemandModes testOneToOneDemandMode = DemandModes.DemandMode_equal_to_test_one_to_one;
		// One-to-one shows both labels; any other non-Blank mode shows only the first; null or
		// Blank clears both.
		if(demandRate != null && (demandRate.equals(testOneToOneDemandMode))) {
			String textLable = ProjectMessages.GenericDropDialog_13849_1_demand_test_rate_category_2_new_PL3;
			String oneToOneLabel = ProjectMessages.GenericDropDialog_13849_1_demandRate_testOneToOne_Label;
			demandRateLabel.setText(textLable);
			demandRateOneToOneLabel.setText(oneToOneLabel);			
		}
		else if(demandRate != null && 
				(demandRate != null && !demandRate.equals(	DemandModes.Blank) ) ) {			
			demandRateLabel.setText(ProjectMessages.GenericDropDialog_13849_1_demand_test_rate_category_2_new_PL3);
			demandRateOneToOneLabel.setText("");      							
		}else {
			demandRateLabel.setText("");
			demandRateOneToOneLabel.setText("");
		}				
		// Packing resizes each label to fit its new text.
		demandRateLabel.pack();
		demandRateOneToOneLabel.pack();
	}

	/**
	 * Returns the same texts as setDemadRateLabel joined into one string, with a blank line
	 * between the two parts for one-to-one, and an empty string for null.
	 */
	private String getDemadRateLabel(DemandModes demandRate) {
		DemandModes testOneToOneDemandMode = DemandModes.DemandMode_equal_to_test_one_to_one;
		if(demandRate == null) {
			return "";
		}
		if(demandRate != null && (demandRate.equals(testOneToOneDemandMode))) {
			return ProjectMessages.GenericDropDialog_13849_1_demand_test_rate_category_2_new_PL3 + "\n" + "\n" +
					ProjectMessages.GenericDropDialog_13849_1_demandRate_testOneToOne_Label;
		}
		else {
			return ProjectMessages.GenericDropDialog_13849_1_demand_test_rate_category_2_new_PL3;
				}
	}
	/**
	 * Enables or disables the demand mode combo based on <code>enable</code> value.
	 * <code>True</code> represents enable the demand mode combo,
	 * <code>false</code> represents disable the demand mode combo.
	 * @param enable This value represents a status for this combo box, it's enable or disable.
	 */
	private void enableDemandModeCombo(boolean enable) {
		// The combo exists only for PL_3 projects.
		if(demandRatesCombo == null) {
			return;
		}
		if(!enable) {
			// Disabling also moves the displayed entry back to the first item.
			demandRatesCombo.select(0);
		}
		demandRatesCombo.setEnabled(enable);
		if(demandRateLabel != null){
			demandRateLabel.setEnabled(enable);
		}
	}
	
	/**
	 * Enable demand mode in case of PL 3 and test demand check box in other project standards.
	 * 
	 * @param enable the selected combobox demand value
	 */
	private void enableDemandModeComponents(boolean enable) {
		// PL_3 uses the combo; other PL standards use the test demand checkbox, which exists in
		// that case.
		if (projectStandard.getStandard().equals(PLStandards.PL_3.getLiteral())) {
			enableDemandModeCombo(enable);
		}
		else {
			testDemandCheckBox.setEnabled(enable);			
		}
	}
	/**
	 * This <code>LabelProvider</code> provides the readable tags 
	 * in order to display them on Viewer.
	 */
	private final LabelProvider demandModeLabelProvider = new LabelProvider() {
		// Delegates to the default text, the element's toString.
		@Override
		public String getText(Object element) {
			return super.getText(element);
		}
	};

	/**
	 * Null until getNewComponent has been called.
	 */
	protected SRPType getSRPData() {
		return newSRP;
	}
	
}
