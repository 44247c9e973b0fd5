/*
 * Builds a two-tab dialog that creates a new SRF or edits the properties of an existing one. The
 * constructor copies the passed SRF's values into fields, or starts from defaults and a freshly
 * created SRF. Widget listeners keep those fields current: the name field and tab switches run
 * validation, and the target table and risk-analysis button change _target, _assessment and
 * tlMethodEnum. okPressed turns the fields into a new SRF and collects the attachments, and
 * callers read them through getSRF and getAttachments once the dialog closes.
 */
package com.dravera.ie.pascal.project.ui.editor.dialogs;

import com.dravera.ie.pascal.common.presentaion.dialog.PilzTitleAreaDialog;
import com.dravera.ie.pascal.common.presentaion.layout.PilzGridLayoutFactory;
import com.dravera.ie.pascal.common.presentaion.layout.StringSizeCalculator;
import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.common.resources.NLS;
import com.dravera.ie.pascal.common.util.PLTargetProvider;
import com.dravera.ie.pascal.common.util.SILTargetProvider;
import com.dravera.ie.pascal.common.util.SWTUtil;
import com.dravera.ie.pascal.emf.shared.handler.exception.AttachmentException;
import com.dravera.ie.pascal.emf.shared.model.Attachment;
import com.dravera.ie.pascal.emf.shared.presentation.dialog.AttachmentComposite;
import com.dravera.ie.pascal.help.PAScalHelpHandler;
import com.dravera.ie.pascal.license.manager.LicenseManager;
import com.dravera.ie.pascal.license.manager.LicenseType;
import com.dravera.ie.pascal.project.AssessmentType;
import com.dravera.ie.pascal.project.ProjectFactory;
import com.dravera.ie.pascal.project.ProjectStandard;
import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.project.TargetLevelMethodEnum;
import com.dravera.ie.pascal.project.common.resources.ProjectMessages;
import com.dravera.ie.pascal.project.ui.handler.PAScalProjectManager;
import com.dravera.ie.pascal.project.ui.provider.ProjectEditPlugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.window.Window;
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
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * Dialog for creating a new SRF or editing the properties of an existing one.
 * It lets the user enter a name and a description, choose or calculate the
 * target level and manage the attachments of the SRF.
 */
public class GenericSRFDialog extends PilzTitleAreaDialog {
    
	// Maximum number of characters allowed in the SRF comment.
    private static final int MAX_NUM_CHARS_SRCF_COMMENT = 3500; 
		
    private Text _nameText;
    private Text _commentText;

    private Button _riskAnalysis;
    
    private Label targetLevelLabel;
    
    private Group targetGroup;
    
    private Table table;
    
    /**
     * Name the edited SRF had when the dialog opened; validateName skips the duplicate check when
     * the entered name matches it, ignoring case.
     */
    private String _original_name = "";  //$NON-NLS-N$
    /**
     * Holds the last name that passed validateName, so okPressed uses the validated, trimmed text
     * rather than the raw field content.
     */
    private String _name = "";  //$NON-NLS-N$
    /**
     * Updated with the trimmed description text on every edit of the comment field.
     */
    private String _comment = "";   //$NON-NLS-N$
    private AssessmentType _assessment;
    /**
     * Row index into the target table; the table selection, the risk dialogs and okPressed all
     * exchange this index.
     */
    private int _target = 0;
    /**
     * Row index produced by a risk-analysis dialog; for an existing SRF it starts as that SRF's
     * stored target.
     */
    private int _calculatedTarget = 4;
    private String _projectStandardType = "";    //$NON-NLS-1$
    private ProjectStandard _projectStandard = null;
    /**
     * Either the SRF being edited or a newly created placeholder; it is handed to the attachment
     * composite, while okPressed builds a separate object.
     */
    private SRFType _srf;
    /**
     * Result of okPressed; it stays null while the dialog is open or when it was cancelled.
     */
    private SRFType _newSrf;
    private boolean _isPropertiesDialog;

    private AttachmentComposite attachmentsControl;
    private TabFolder folder;
    private final String _attachmentsDirectory;
    private EList<Attachment> attachments;
    private final ProjectType _project;

    /**
     * How the current target level was chosen; the table sets MANUAL and the risk button sets
     * CALCULATED.
     */
    private TargetLevelMethodEnum tlMethodEnum;
    /**
     * Label texts for the three target-level methods, filled in the constructor before any widget
     * reads them.
     */
    private final Map<TargetLevelMethodEnum,String> tlMethodMessageMap = new HashMap<TargetLevelMethodEnum,String>();
    
    /**
     * The title comes from binding the active standard string into the text chosen by
     * getActiveAcronymExplanation. Field defaults are set before the SRF values, so an existing
     * SRF's target overrides the standard-based default row. A standard type other than "SIL" or
     * "PL" leaves _target at 0.
     */
    public GenericSRFDialog(Shell parent, String page_name, SRFType srf) {
        super(parent, NLS.bind(getActiveAcronymExplanation(), new String[] {PAScalProjectManager.getSingleton().getActiveStandardString()}), page_name);
        tlMethodMessageMap.put(TargetLevelMethodEnum.CALCULATED, ProjectMessages.GenericSRFDialog_TL_Calculated);
        tlMethodMessageMap.put(TargetLevelMethodEnum.MANUAL, ProjectMessages.GenericSRFDialog_TL_Manual);
        tlMethodMessageMap.put(TargetLevelMethodEnum.DEFAULT, ProjectMessages.GenericSRFDialog_TL_Default);
        _srf = srf;
        _project = PAScalProjectManager.getSingleton().getCurrentProject();
        _projectStandard = _project.getProjectStandard();
        _projectStandardType = _projectStandard.getClassificationType();
        // default target level table index depends on the standard
        if (_projectStandardType.equals("SIL")) {       //$NON-NLS-N$
            _target = 2;
        } else if (_projectStandardType.equals("PL")) {     //$NON-NLS-N$
            _target = 4;
        }
        // an existing SRF is edited when one is passed in, otherwise a new
        // SRF is created
        if (_srf != null) {
            _isPropertiesDialog = true;
            _name = _srf.getName() == null ? _name : _srf.getName();
            _original_name = _name;
            _target = _srf.getTarget();
            _calculatedTarget = _target;
            _comment = _srf.getComments() == null ? _comment : _srf.getComments(); 
            _assessment = _srf.getAssesment();
            tlMethodEnum = _srf.getSrfTargetLevelMethod();
        } else {
            _isPropertiesDialog = false;
            _srf = ProjectFactory.eINSTANCE.createSRFType(_projectStandardType);
            tlMethodEnum = TargetLevelMethodEnum.DEFAULT;
        }

       this._attachmentsDirectory = PAScalProjectManager.getSingleton().
   			getCurrentProject().getAttachmentDirectory().getPath();
    }

    /**
     * Returns a new object built in okPressed, not the SRF passed to the constructor, and null
     * until OK was pressed.
     */
    public SRFType getSRF(){
        return _newSrf;
    }

    @Override
    protected Control createContents(Composite parent) {
        // validateAllFields must run after super.createContents, because the name field only
        // exists once the dialog area has been built.
        Control control = super.createContents(parent);
        validateAllFields();
        // Clears any error message so the dialog opens without an error showing.
        setErrorMessage(null);
        // set the icon
        setDialogImageDescriptor(ProjectEditPlugin.getImageDescriptor("icons/wizard/newsrcf_wiz.gif"));    //$NON-NLS-N$
        // The help page is chosen by dialog mode (properties or create) and by standard, and any
        // standard other than "PL" falls to the second help ID of each pair.
        parent.addHelpListener(new HelpListener() {
            public void helpRequested(HelpEvent e) {
                if(_isPropertiesDialog) {
                    if (_projectStandardType.equals("PL")) {    //$NON-NLS-N$
                        PAScalHelpHandler.getInstance().launchContextSensitiveHelp("DIA_SRCF_PROPERTIES_13849");   //$NON-NLS-N$
                    }
                    else {
                        PAScalHelpHandler.getInstance().launchContextSensitiveHelp("DIA_SRCF_PROPERTIES_62061");    //$NON-NLS-N$
                    }
                }
                else {
                    if(_projectStandardType.equals("PL")) {     //$NON-NLS-N$
                        PAScalHelpHandler.getInstance().launchContextSensitiveHelp("DIA_CREATE_NEW_SRCF_13849");   //$NON-NLS-N$
                     } else {
                        PAScalHelpHandler.getInstance().launchContextSensitiveHelp("DIA_CREATE_NEW_SRCF_62061");   //$NON-NLS-N$
                    }
                }
            }
        });  
        // Focus on the edit field
        if (_nameText != null)
            _nameText.setFocus();
        return control;
    }

    protected Control createPilzDialogArea(Composite parent) {
        // Tab index 0 is the parameters tab and index 1 is the attachments tab; the selection
        // listener below depends on this order.
        folder = new TabFolder(parent, SWT.NONE);
        GridDataFactory.fillDefaults().grab(true, true).applyTo(folder);   
        
        final TabItem tabItem = new TabItem(folder, SWT.NONE);
        tabItem.setText(ProjectMessages.GenericProjectDialog_Parameters);  
        // Create top level composite
        Composite toplevel = new Composite(folder, SWT.NONE);

        // Add a layout data to toplevel. The layout data of the top level defines the layout
        // of the top level composite area in which it is placed. In this case,
        // we would like all the space we can get.
        GridData ld = new GridData(SWT.FILL, SWT.FILL, true, true);
        toplevel.setLayoutData(ld);

        GridLayout gridlayout = PilzGridLayoutFactory.getGridLayoutForPilzStandard();
        gridlayout.numColumns = 2;
        toplevel.setLayout(gridlayout);

        // Information to include (name and description) is created here.
        createInfoField(toplevel);
        createCommentArea(toplevel);
        // The group must exist before createTable, which nests the table inside targetGroup, and
        // before createRiskAnalysisWizardLauncher, which then sets its text and layout and adds
        // the button and label.
        targetGroup = new Group(parent, SWT.NONE);
        createTable(toplevel);
        createRiskAnalysisWizardLauncher(toplevel);
        
        tabItem.setControl(toplevel);
        
        createAttachmentTab(folder); 
        
        // Returning to the parameters tab revalidates all fields. Switching to the attachments tab
        // only shows either the ready-to-finish message or a hint to go back, depending on the
        // current page state.
        folder.addSelectionListener(new SelectionListener() {          
            public void widgetSelected(SelectionEvent event) {
                
                switch (folder.getSelectionIndex()) {
                case 0:
                    validateAllFields();
                    break;
                case 1:
                    if (getPageComplete()) {
                        setMessage(DESC_OK_TO_FINISH);
                    }
                    else {
                        setMessage(ProjectMessages.GenericDropDialog_Please_click_on_the_parameters_tab_when_finished, IMessageProvider.INFORMATION);
                    }
                    break;
                }
                
            }
            
            public void widgetDefaultSelected(SelectionEvent e) {
            }
        });
        
        return parent;
    }
    
    /**
     * Attachments are read-only under a DEMO license, and links are disabled when an existing SRF
     * is edited. The composite works on _srf, which for a new SRF is the placeholder made in the
     * constructor.
     */
    private void createAttachmentTab(TabFolder folder) {
        try {
            TabItem tabItem2= new TabItem(folder, SWT.NONE);
            tabItem2.setText(ProjectMessages.GenericProjectDialog_Attachments);
            // attachment links are disabled when an existing SRF is edited
            boolean disableAttachmentLink = _isPropertiesDialog;
            boolean editable = !LicenseManager.getInstance().getLicense().equals(LicenseType.DEMO);
            attachmentsControl= new AttachmentComposite(folder, SWT.NONE, this._srf, this._project, this._attachmentsDirectory, editable, disableAttachmentLink);
            
            tabItem2.setControl(attachmentsControl);
        } catch (AttachmentException e) {
            // When the attachment control cannot be built the tab has no content and
            // attachmentsControl stays null; okPressed then hands back an empty list.
            e.printStackTrace();
        }
    }
    
    @Override
    protected void okPressed() {
        // create the SRF to hand back to the caller
        _newSrf = ProjectFactory.eINSTANCE.createSRFType(_projectStandardType);        
        _newSrf.setName(_name);
        _newSrf.setComments(_comment);
        _newSrf.setTarget(_target);
        _newSrf.setSrfTargetLevelMethod(tlMethodEnum);
        if(tlMethodEnum.equals(TargetLevelMethodEnum.CALCULATED)) {
            _newSrf.setAssesment(_assessment);
        }
        // collect the attachments from the attachment tab
        attachments= attachmentsControl != null ? attachmentsControl.getAttachments() : new BasicEList<Attachment>();
        super.okPressed();
    }

    /**
	 * @wbp.parser.entryPoint
	 */
    protected void createInfoField(Composite toplevel) {
        
        Label _nameLabel = new Label(toplevel, SWT.CENTER);
        _nameLabel.setText(ProjectMessages.GenericSRFDialog__Name + ":");     //$NON-NLS-N$

        // The 200-character limit matches the length check in validateName, and each edit triggers
        // a full revalidation.
        _nameText = new Text(toplevel, SWT.SINGLE | SWT.BORDER);
        _nameText.setText(_name);
        _nameText.setTextLimit(200);
        _nameText.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                validateAllFields();
            }
        });
        GridData layoutData = new GridData(GridData.FILL_HORIZONTAL);
        layoutData.widthHint = SWTUtil.getStringWidth(40, _nameText);
        _nameText.setLayoutData(layoutData);
        
    }

    
    /**
	 * @param parent
	 * @wbp.parser.entryPoint
	 */
    protected void createCommentArea(Composite parent) {
        // Spans both columns of the parent grid so the description sits below the name row at full
        // width.
        Composite gorup = new Composite(parent, SWT.NONE);
        GridData gridDataGroup = new GridData(GridData.FILL_BOTH);
        gridDataGroup.horizontalSpan = 2;
        gorup.setLayoutData(gridDataGroup);
        
        GridLayout layout = PilzGridLayoutFactory.getGridLayoutHolder();
        gorup.setLayout(layout);
        
        GridData gridDataComment = new GridData(GridData.FILL_BOTH);
        gridDataComment.grabExcessHorizontalSpace = true;
        gridDataComment.grabExcessVerticalSpace = true;
    
        Label commentLabel = new Label(gorup, SWT.NONE);
        commentLabel.setText(ProjectMessages.GenericSRFDialog_Description + ":");      //$NON-NLS-N$

        _commentText = new Text(gorup, SWT.BORDER | SWT.V_SCROLL | SWT.MULTI | SWT.WRAP);
        _commentText.setText(_comment);
         
        // Measures the initial text in pixels. A description wider than 350 pixels gets a width
        // hint of 300, so it wraps instead of widening the dialog. The GC is disposed right after
        // because it holds a native resource.
        GC gc = new GC(_commentText);
        Point extent = gc.textExtent(_commentText.getText());
        if (extent.x > 350) {
            gridDataComment.widthHint = 300;
        }
        gc.dispose(); 
        
        gridDataComment.heightHint = 100;
        _commentText.setLayoutData(gridDataComment);
        _commentText.setTextLimit(MAX_NUM_CHARS_SRCF_COMMENT);
        // Only stores the text; the description is never validated.
        _commentText.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                // we need to know what the new string value is, so retain this
                _comment = _commentText.getText().trim();
            }
        });
    }

    /**
     * Create a button that launches the risk analysis dialog for the user to select.
     * 
     * @param parent The parent composite
     */
    private void createRiskAnalysisWizardLauncher(Composite parent) {
        
        targetGroup.setText(ProjectMessages.GenericSRFDialog_Target_level);
        targetGroup.setLayout(new GridLayout(2, false));
        GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
        gridData.horizontalSpan = 3;
        targetGroup.setLayoutData(gridData);
        
        _riskAnalysis = new Button(targetGroup, SWT.NONE);
        _riskAnalysis.setText(ProjectMessages.GenericSRFDialog_Calculate_Target_Level___);
        // Opens the SIL or PL risk dialog depending on the standard and passes in the current
        // assessment. If the user confirms, it stores the resulting row index and assessment,
        // moves the table selection and switches the label to CALCULATED. For any other standard
        // type, nothing is opened and only validation runs.
        _riskAnalysis.addSelectionListener(new SelectionListener(){
            public void widgetDefaultSelected(SelectionEvent e) {

            }
            public void widgetSelected(SelectionEvent e) {
            	boolean updateTargetLevel = false;
                if (_projectStandardType.equals("SIL")) {   //$NON-NLS-1$
                    SILRiskAnalysisDialog dialog = new SILRiskAnalysisDialog(getShell(), _assessment);
                    if (dialog.open() == Window.OK) {
                        _calculatedTarget = dialog.getTargetTableIndex();
                        _assessment = dialog.getAssesmentType();
                        updateTargetLevel = true;
                    }
                }
                else if (_projectStandardType.equals("PL")) {  //$NON-NLS-1$
                    PLRiskAnalysisDialog dialog = new PLRiskAnalysisDialog(getShell(), _assessment, _projectStandard);
                    if (dialog.open() == Window.OK) {
                        _calculatedTarget = dialog.getTargetTableIndex();
                        _assessment = dialog.getAssesmentType();
                        updateTargetLevel = true;
                    }
                }
                
                
                // The target table index is overwritten by the calculated index only when a risk
                // dialog returned OK; a cancelled dialog keeps the current row.
                if (updateTargetLevel) {
                    _target = _calculatedTarget;
                    // SWT does not send a selection event for a programmatic setSelection, so the
                    // table listener does not overwrite the method with MANUAL here.
                    table.setSelection(_target);
                }
                validateAllFields();
                // The label switches to the calculated method only when a risk dialog returned OK,
                // so a cancelled dialog keeps the previous method text.
                if (updateTargetLevel) {
                	updateTargetLevelMessage(TargetLevelMethodEnum.CALCULATED);                	
                }
            }   
        });
        
        // The placeholder fills the cell next to the button, so the method label starts on the
        // next grid row.
        new Label(targetGroup, SWT.NONE); // only place holder to fill the grid
        
        // generateTargetLevelSize needs this label's font, and updateTargetLevelMessage needs the
        // label itself, so both can only run after it is created.
        targetLevelLabel = new Label(targetGroup, SWT.NONE);
        generateTargetLevelSize();
        updateTargetLevelMessage(tlMethodEnum);
        GridData layoutData = new GridData(GridData.FILL_HORIZONTAL);
        // Reserves the width of the widest of the three method texts, so switching between them
        // does not cut the label off.
        layoutData.minimumWidth = generateTargetLevelSize().x;
        targetLevelLabel.setLayoutData(layoutData);
    }
    
    /**
     * Create table that shows SIL || Performance level and PFH values.
     * 
     * @param parent The parent composite
     */
    protected void createTable(Composite parent) {
        // Parent of the table is targetGroup, not the passed composite, so targetGroup must
        // already be created.
        Composite gorup = new Composite(targetGroup, SWT.NONE);
        GridData gridDataGroup = new GridData(GridData.FILL_HORIZONTAL);
        gridDataGroup.horizontalSpan = 3;
        gorup.setLayoutData(gridDataGroup);
        
        GridLayout layout = PilzGridLayoutFactory.getGridLayoutHolder();
        gorup.setLayout(layout);
        
        GridData gridDataComment = new GridData(GridData.FILL_HORIZONTAL);
        gridDataComment.grabExcessHorizontalSpace = true;
    
        table = new Table(gorup, SWT.SINGLE | SWT.BORDER | SWT.FULL_SELECTION);
        table.setHeaderVisible(true);
        table.setLinesVisible(true);
        table.setLayoutData(gridDataGroup);
        // A new row different from _target switches the method to MANUAL. Clicking the already
        // selected row keeps the method: after a calculation picks row 3, clicking row 3 again
        // still shows CALCULATED.
        table.addSelectionListener(new SelectionListener() {
            public void widgetSelected(SelectionEvent e) {
                int manualTLIndex = table.getSelectionIndex();
                if(manualTLIndex != _target) {
                    _target = manualTLIndex;
                    updateTargetLevelMessage(TargetLevelMethodEnum.MANUAL);
                }
            }
            public void widgetDefaultSelected(SelectionEvent e) {
            }
        });
        
        // The first column has width 0 and gets empty cells, so it stays hidden. refreshTable
        // later sets its header text.
        createColumn(table, "", 0); //$NON-NLS-N$
        if (_projectStandardType.equals("SIL")) {   //$NON-NLS-1$
            createColumn(table, CommonMessages.TargetProvider_SIL, 170);
            createColumn(table, CommonMessages.TargetProvider_PFH, 170);
        }
        else if (_projectStandardType.equals("PL")) {   //$NON-NLS-1$
            createColumn(table, CommonMessages.TargetProvider_Performance_level, 170);
            createColumn(table, CommonMessages.TargetProvider_PFH, 170);
        }
        refreshTable();
        // Selects the default or stored row. This runs after refreshTable, because the rows must
        // exist before an index can be selected.
        table.setSelection(_target);
    }

    /**
     * Refresh the table.
     */
    private void refreshTable() {
        // clearAll empties the contents of existing items. The rows themselves are inserted below
        // at positions 0 to getRowSize()-1, so a row's position equals the target index kept in
        // _target.
        table.clearAll();
        if (_projectStandardType.equals("SIL")) {   //$NON-NLS-1$
            table.getColumn(0).setText(ProjectMessages.SelectTargetType_Safety_Integrated_Level);
            TableItem item = null;
            for (int i = 0; i < SILTargetProvider.getRowSize(); ++i) {
                item = new TableItem(table, SWT.CENTER, i);
                // Value 0 of row i fills the level column and value 1 fills the PFH column,
                // matching the order in which createTable created the columns.
                item.setText(new String[] {"", SILTargetProvider.getValue(0, i), SILTargetProvider.getValue(1, i)});    //$NON-NLS-N$
            }
        } 
        else if (_projectStandardType.equals("PL")) {   //$NON-NLS-1$
            table.getColumn(0).setText(ProjectMessages.SelectTargetType_Performance_Level);
            TableItem item = null;
            for (int i = 0; i < PLTargetProvider.getRowSize(); ++i) {
                item = new TableItem(table, SWT.CENTER, i);
                item.setText(new String[] {"", PLTargetProvider.getValue(0, i), PLTargetProvider.getValue(1, i)});  //$NON-NLS-N$  
            }
        } 
    }
    
    
    /**
     * The method must be one of the three mapped values, since a missing map entry yields a null
     * text, which Label.setText rejects.
     */
    private void updateTargetLevelMessage(TargetLevelMethodEnum newTLMethodenum) {
    	tlMethodEnum = newTLMethodenum;
    	targetLevelLabel.setText(tlMethodMessageMap.get(tlMethodEnum));
    }
    
    /**
     * Measures the three method texts with the label's font and returns the widest. With widths
     * 120, 95 and 140 it returns the 140-wide point, and on a tie the earlier text is kept.
     */
    private Point generateTargetLevelSize() {
    	List<Point> tlMessageList = new ArrayList<Point>();
    	tlMessageList.add(StringSizeCalculator.getStringSize(getShell(), ProjectMessages.GenericSRFDialog_TL_Calculated, targetLevelLabel.getFont()));
    	tlMessageList.add(StringSizeCalculator.getStringSize(getShell(), ProjectMessages.GenericSRFDialog_TL_Manual, targetLevelLabel.getFont()));
    	tlMessageList.add(StringSizeCalculator.getStringSize(getShell(), ProjectMessages.GenericSRFDialog_TL_Default, targetLevelLabel.getFont()));
    	Point widestMessage = tlMessageList.get(0);
    	for(Point p : tlMessageList) {
    		if(p.x > widestMessage.x) {
    			widestMessage = p;
    		}
    	}
    	return widestMessage;
    }
    
    /**
     * Validate the name and the assessment of this dialog.
     */
    private void validateAllFields() {    	
        // validateName first resets the page to complete, so the assessment check only runs when
        // the name is fine. A name problem therefore hides a missing assessment.
        validateName();        
        if (getPageComplete())
            validateAssessment();      
    }
    
    private void validateAssessment() {
        // A CALCULATED method without an assessment blocks completion, but no message is set here.
        if (_assessment == null && tlMethodEnum.equals(TargetLevelMethodEnum.CALCULATED)) {
            setPageComplete(false);
        }
    }
    
	/**
	 * Validates the entered name. The dialog does not become complete until
	 * a non-empty name of at most 200 characters has been provided that is
	 * not used by another SRF of the project.
	 */
    private void validateName() {
        // Each run starts from a complete page, so a name that was invalid before no longer blocks
        // completion once it is fixed. The guard below leaves the page complete while the name
        // field does not exist yet.
        setPageComplete(true);
        if (_nameText == null) {
            return;        
        }
        
        // name check
        String temp = _nameText.getText().trim();
        if (temp == null || temp.length() == 0) {
            setMessage(ProjectMessages.GenericSRFDialog_Name + DESC_MUST_BE_FILLED, IMessageProvider.INFORMATION);
            setPageComplete(false);
            return; 
        }
        
        // the name must not exceed 200 characters
        if (temp.length() > 200) {
            setMessage(ProjectMessages.GenericSRFDialog_Name + DESC_MUST_NOT_BE_GREATER, IMessageProvider.ERROR);
            setPageComplete(false);
            return;
        }
        
        // The duplicate check is skipped when the name matches the original ignoring case. So
        // renaming "Pump" to "PUMP" in the properties dialog is accepted, while a new SRF, whose
        // original name is empty, is always checked.
        if (!_original_name.equalsIgnoreCase(temp)) {
            // check against the other SRFs, ignoring case
            Iterator<SRFType> itr = PAScalProjectManager.getSingleton().getCurrentProject().getSRF().iterator();
            SRFType srf;
            while (itr.hasNext()) {
                srf = itr.next();
                // Comparison ignores case, so "door" is rejected when the project already has an
                // SRF named "Door".
                if (temp.equalsIgnoreCase(srf.getName())) {
                    setMessage(DESC_INVALID_NAME_ERROR, IMessageProvider.ERROR);
                    setPageComplete(false);
                    return;
                }
            }
            _name = temp;
        }
        else {
            _name = temp;
        } 
    }

    private TableColumn createColumn(Table table, String text, int width) {
        TableColumn column = new TableColumn(table, SWT.CENTER);
        column.setText(text);
        column.setResizable(true);
        // pack sizes the column to its header, and setWidth then overrides that size; a width of 0
        // hides the column.
        column.pack();
        column.setWidth(width);
        
        return column;
    }

	/**
	 * Returns null until OK is pressed; after that it returns the attachments read from the
	 * attachment tab, or an empty list.
	 */
	public EList<Attachment> getAttachments() {
		return attachments;
	}
    
    /**
     * Must be static because its result is computed inside the super(...) call, before instance
     * fields exist. It reads the standard's classification type and returns the explanation for
     * "PL" or "SIL", matched exactly. Any other type gets the literal error text.
     */
    private static String getActiveAcronymExplanation () {
    	ProjectType currentProject = 
    			PAScalProjectManager.getSingleton().getCurrentProject();
    	
    	if (currentProject.getProjectStandard().
    			getClassificationType().compareTo("PL") == 0 ) { //$NON-NLS-1$
    		return ProjectMessages.GenericSRFDialog_Safety_Related_Parts_Control_Systems;
    	}
    	else if (currentProject.getProjectStandard().
    			getClassificationType().compareTo("SIL") == 0 ) { //$NON-NLS-1$
    		return ProjectMessages.GenericSRFDialog_Safety_Related_Control_Function;
    	}
    	
    	return "<ERROR: INDETERMINATE PROJECT TYPE>"; //$NON-NLS-1$
    }
}
