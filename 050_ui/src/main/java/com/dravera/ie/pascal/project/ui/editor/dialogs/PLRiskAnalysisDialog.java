/*
 * Shows a modal dialog where the user rates a hazard on three two-choice parameters: severity,
 * frequency or exposure, and avoidance. Each parameter has a tab with two radio buttons and a
 * free-text comment, and a risk graph below the tabs repaints from the dialog's fields after each
 * change. Choices and comments stay in dialog fields until okPressed, which writes them into the
 * AssessmentType and reads the PL result from the graph. When the project standard equals the PL_3
 * literal, the dialog adds an occurrence check box and switches to other exposure descriptions.
 * Under PL_3, accepting occurrence while avoidance index 0 is selected requires a confirmation.
 */
package com.dravera.ie.pascal.project.ui.editor.dialogs;

import com.dravera.ie.pascal.common.presentaion.dialog.PilzTitleAreaDialog;
import com.dravera.ie.pascal.common.presentaion.layout.PilzGridLayoutFactory;
import com.dravera.ie.pascal.common.util.PLTargetProvider;
import com.dravera.ie.pascal.emf.shared.presentation.dialog.PilzMessageDialog;
import com.dravera.ie.pascal.help.PAScalHelpHandler;
import com.dravera.ie.pascal.project.AssessmentType;
import com.dravera.ie.pascal.project.PLStandards;
import com.dravera.ie.pascal.project.ProjectFactory;
import com.dravera.ie.pascal.project.ProjectStandard;
import com.dravera.ie.pascal.project.common.resources.ProjectMessages;
import com.dravera.ie.pascal.project.ui.util.RiskEvaluationParamTypes;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Text;

public class PLRiskAnalysisDialog extends PilzTitleAreaDialog {

	private static final String	PAGE_TITLE			             = ProjectMessages.RiskAanalysisWizard_Risk_Analysis;
	private static final String	COMMENT				             = ProjectMessages.GenericSRFDialog__Comment;
	private static final String	SEPARATOR			             = ":";																	//$NON-NLS-1$

	private static final String	S					             = ProjectMessages.PLRiskAnalysisDialog_S;
	private static final String	S1					             = ProjectMessages.PLRiskAnalysisDialog_S1;
	private static final String	S2					             = ProjectMessages.PLRiskAnalysisDialog_S2;

	private static final String	F					             = ProjectMessages.PLRiskAnalysisDialog_F;
	private static final String	F1					             = ProjectMessages.PLRiskAnalysisDialog_F1;
	private static final String	F2					             = ProjectMessages.PLRiskAnalysisDialog_F2;

	private static final String	P					             = ProjectMessages.PLRiskAnalysisDialog_P;
	private static final String	P1					             = ProjectMessages.PLRiskAnalysisDialog_P1;
	private static final String	P2					             = ProjectMessages.PLRiskAnalysisDialog_P2;

	private static final String	SEVERITY			             = ProjectMessages.PLRiskAnalysisDialog_Severity;
	private static final String	FREQUENCY_EXPOSURE	             = ProjectMessages.PLRiskAnalysisDialog_Frequency_Exposure;
	private static final String	AVOIDANCE			             = ProjectMessages.PLRiskAnalysisDialog_Avoidance;

	private static final String	S_QUESTION			             = ProjectMessages.PLRiskAnalysisDialog_Select_severity_question;
	private static final String	S_DESC				             = ProjectMessages.PLRiskAnalysisDialog_Severity_of_injury;
	private static final String	F_QUESTION			             = ProjectMessages.PLRiskAnalysisDialog_Select_exposure_question;
	private static final String	P_QUESTION			             = ProjectMessages.PLRiskAnalysisDialog_Select_avoidance_question;
	private static final String	O_DESC				             = ProjectMessages.PLRiskAnalysisDialog_Occurrence_Description;

	/**
	 * Either the assessment passed to the constructor or a newly created one; okPressed writes
	 * into this same object, so callers read the results from it through getAssesmentType.
	 */
	private AssessmentType		        _plAssesment;
	/**
	 * Severity, exposure and avoidance hold option indices, 0 or 1, into the matching button
	 * arrays; _occurrence is 1 when occurrence was accepted and 0 otherwise.
	 */
	private int							_severity, _exposure, _avoidance, _occurrence;

	/**
	 * Stays empty until okPressed copies the PL value from the graph.
	 */
	private String						_pl					 = "";						//$NON-NLS-1$
	private PLRiskGraph					_imageArea;
	private Button[]					_severityOptions, _exposureOptions, _avoidanceOptions;

	// Comments
	private String						_severityComment, _exposureComment,
			_avoidanceComment;
	private Shell						_shell;
	private String	           projectStandard;
	/**
	 * Read by the graph's paint listener, the occurrence check box and the avoidance listener, so
	 * all three see one value.
	 */
	private boolean		isProbabilityOccurrenceAccepted;
	private Button		occurrenceCheckBox = null;
	
	/**
	 * The projectStandard argument must not be null, because its standard string is read at once;
	 * that string later selects the PL_3 behaviour throughout the dialog.
	 */
	public PLRiskAnalysisDialog(Shell parent, AssessmentType assessment,
			ProjectStandard projectStandard) {
		super(parent, PAGE_TITLE, S_DESC);
		this.projectStandard = projectStandard.getStandard();
		_shell = parent;
		if (assessment != null) {
			_plAssesment = assessment;
		} else {
			_plAssesment = ProjectFactory.eINSTANCE.createAssessmentType();
		}
	}

	public AssessmentType getAssesmentType() {
		return _plAssesment;
	}

	public String getPLTarget() {
		return _pl;
	}

	/**
	 * Maps the stored PL string to a table index, so before OK is pressed it maps the empty
	 * string.
	 */
	public int getTargetTableIndex() {
		return PLTargetProvider.getTableIndex(_pl);
	}
	
	/**
	 * Clears any error message left by the superclass and registers the help key, so a help
	 * request anywhere in the dialog opens this dialog's context help.
	 */
	@Override
	protected Control createContents(Composite parent) {
		Control control = super.createContents(parent);
		setErrorMessage(null);
		//Add Help support
		parent.addHelpListener(new HelpListener() {
			
			@Override
			public void helpRequested(HelpEvent e) {
				PAScalHelpHandler.getInstance().launchContextSensitiveHelp("DIA_SRCF_RISK_ANALYSIS_13849");  //$NON-NLS-1$
			}
		});
		return control;
	}

	/**
	 * The tabs must be built before the graph: the tab builders load severity, exposure and
	 * avoidance from the assessment, and getPLRiskGraph passes those fields to the graph
	 * constructor.
	 */
	@Override
	protected Control createPilzDialogArea(Composite parent) {

		Composite toplevel = new Composite(parent, SWT.NONE);
		toplevel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 12;
		gridLayout.verticalSpacing = 12;
		gridLayout.horizontalSpacing = 12;
		gridLayout.numColumns = 1;
		toplevel.setLayout(gridLayout);

		createTabs(toplevel);

		createRiskGraph(toplevel);

		createOccurrenceCheckBox(toplevel);

		return parent;
	}

	/**
	 * The paint listener passes the current field values on every repaint, so each listener only
	 * has to change a field and call redraw.
	 */
	private void createRiskGraph(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		GridData gd = new GridData(SWT.FILL, SWT.FILL, false, false);
		composite.setLayoutData(gd);
		_imageArea = getPLRiskGraph(composite);
		GridData imageGD = new GridData(SWT.FILL, SWT.CENTER, false, false);
		_imageArea.setLayoutData(imageGD);

		_imageArea.addPaintListener(new PaintListener() {

			@Override
			public void paintControl(PaintEvent pe) {
				GC gc = pe.gc;
				_imageArea.update(gc, _severity, _exposure, _avoidance, isProbabilityOccurrenceAccepted);
			}
		});
	}

	/**
	 * Under PL_3 the occurrence flag is set from the stored assessment before the graph is
	 * created, so the graph and the check box start from the same state. For example, a stored
	 * occurrence of 1 sets the flag and _occurrence to 1. Any other stored value leaves
	 * _occurrence at 0, and OK then stores 0.
	 */
	private PLRiskGraph getPLRiskGraph(Composite composite) {
		if (projectStandard != null
				&& projectStandard.equals(PLStandards.PL_3.getLiteral())) {
			if(_plAssesment.getOccurrence() == 1)
			{
				isProbabilityOccurrenceAccepted = true;
				_occurrence = 1;
			}
			return new PLRiskGraph(composite, SWT.BORDER | SWT.DOUBLE_BUFFERED, _severity, _exposure,
					_avoidance, isProbabilityOccurrenceAccepted);
		}
		return new PLRiskGraph(composite, SWT.BORDER | SWT.DOUBLE_BUFFERED, _severity, _exposure,
				_avoidance);
	}

	/**
	 * The switch relies on creation order: tab 0 is severity, 1 is exposure and 2 is avoidance.
	 * Reordering the create calls requires changing the cases to match.
	 */
	private void createTabs(Composite parent) {
		TabFolder tabFolder = new TabFolder(parent, SWT.None);
		tabFolder.setLayoutData(new GridData(GridData.FILL_BOTH));
		createSeverityTab(tabFolder);
		createExposureTab(tabFolder);
		createAvoidanceTab(tabFolder);
		tabFolder.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				TabFolder t = (TabFolder) e.getSource();
				switch (t.getSelectionIndex()) {
				case 0:
					setTitle(getDescription(RiskEvaluationParamTypes.S));
					break;
				case 1:
					setTitle(getDescription(RiskEvaluationParamTypes.F));
					break;
				case 2:
					setTitle(getDescription(RiskEvaluationParamTypes.P));
					break;					
				default:
					break;
				}
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {

			}
		});
	}

	/**
	 * Builds the question label, the two severity radio buttons and the comment field, then loads
	 * the stored choice and comment.
	 */
	private void createSeverityTab(TabFolder tabFolder) {
		TabItem tab = new TabItem(tabFolder, SWT.None);
		tab.setText(S + SEPARATOR + " " + SEVERITY); //$NON-NLS-1$
		_severityOptions = new Button[2];
		Composite topLevel = new Composite(tabFolder, SWT.NONE);
		tab.setControl(topLevel);
		topLevel.setLayoutData(new GridData(GridData.FILL_BOTH));
		GridLayout gridlayout = PilzGridLayoutFactory
				.getGridLayoutForPilzStandard();
		gridlayout.numColumns = 1;
		topLevel.setLayout(gridlayout);
		Label textLabel = new Label(topLevel, SWT.LEFT | SWT.WRAP);
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, false);
		textLabel.setLayoutData(gd);
		textLabel.setText(S_QUESTION + SEPARATOR);

		_severityOptions[0] = new Button(topLevel, SWT.RADIO);
		_severityOptions[0]
				.setText(S1 + SEPARATOR + " " + getDescription(RiskEvaluationParamTypes.S1)); //$NON-NLS-1$
		_severityOptions[0].addSelectionListener(new SeveritySelectionProvider(
				0));

		_severityOptions[1] = new Button(topLevel, SWT.RADIO);
		_severityOptions[1]
				.setText(S2 + SEPARATOR + " " + getDescription(RiskEvaluationParamTypes.S2)); //$NON-NLS-1$
		_severityOptions[1].addSelectionListener(new SeveritySelectionProvider(
				1));

		if (_plAssesment != null) {
			// The stored severity is used directly as an array index, so it must be 0 or 1, or
			// this line throws.
			_severityOptions[_plAssesment.getSeverity()].setSelection(true);
			_severity = _plAssesment.getSeverity();
			_severityComment = _plAssesment.getSeverityComment();
		} else {
			_severity = 1;
			_severityOptions[_severity].setSelection(true);
			_severityComment = ""; //$NON-NLS-1$
		}

		addCommentField(topLevel, new SeverityCommentModifyListener(),
				_severityComment);
	}

	/**
	 * Same shape as the severity tab. Each exposure button also gets SWT.WRAP and, under PL_3, a
	 * fixed size, so the longer PL_3 descriptions can wrap.
	 */
	private void createExposureTab(TabFolder tabFolder) {
		TabItem tab = new TabItem(tabFolder, SWT.None);
		tab.setText(F + SEPARATOR + " " + FREQUENCY_EXPOSURE); //$NON-NLS-1$
		_exposureOptions = new Button[2];
		Composite topLevel = new Composite(tabFolder, SWT.NONE);
		tab.setControl(topLevel);
		topLevel.setLayoutData(new GridData(GridData.FILL_BOTH));
		GridLayout gridlayout = PilzGridLayoutFactory
				.getGridLayoutForPilzStandard();
		gridlayout.numColumns = 1;
		topLevel.setLayout(gridlayout);
		Label textLabel = new Label(topLevel, SWT.LEFT | SWT.WRAP);
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, false);
		textLabel.setLayoutData(gd);
		textLabel.setText(F_QUESTION + SEPARATOR);
		_exposureOptions[0] = new Button(topLevel, SWT.RADIO | SWT.WRAP);
		
		_exposureOptions[0]
				.setText(F1 + SEPARATOR + " " + getDescription(RiskEvaluationParamTypes.F1)); //$NON-NLS-1$
		_exposureOptions[0]
				.addSelectionListener(new ExposureSelectionProvider(0));
		setLayoutDataForSelectionButton(_exposureOptions[0]);
		
		_exposureOptions[1] = new Button(topLevel, SWT.RADIO | SWT.WRAP);  
		_exposureOptions[1]
				.setText(F2 + SEPARATOR + " " + getDescription(RiskEvaluationParamTypes.F2)); //$NON-NLS-1$
		_exposureOptions[1]
				.addSelectionListener(new ExposureSelectionProvider(1));
		setLayoutDataForSelectionButton(_exposureOptions[1]);
		
		if (_plAssesment != null) {
			// The stored frequency is used directly as an index into the two buttons, so only 0 or
			// 1 is valid.
			_exposureOptions[_plAssesment.getFrequency()].setSelection(true);
			_exposure = _plAssesment.getFrequency();
			_exposureComment = _plAssesment.getFrequencyComment();
		} else {
			_exposure = 1;
			_exposureOptions[_exposure].setSelection(true);
			_exposureComment = ""; //$NON-NLS-1$
		}

		addCommentField(topLevel, new ExposureCommentModifyListener(),
				_exposureComment);
	}

	/**
	 * Same shape as the severity tab, but each button uses AvoidanceSelectionProvider, which can
	 * ask for confirmation.
	 */
	private void createAvoidanceTab(TabFolder tabFolder) {

		TabItem tab = new TabItem(tabFolder, SWT.None);
		tab.setText(P + SEPARATOR + " " + AVOIDANCE); //$NON-NLS-1$
		_avoidanceOptions = new Button[2];
		Composite topLevel = new Composite(tabFolder, SWT.NONE);
		tab.setControl(topLevel);
		topLevel.setLayoutData(new GridData(GridData.FILL_BOTH));
		GridLayout gridlayout = PilzGridLayoutFactory
				.getGridLayoutForPilzStandard();
		gridlayout.numColumns = 1;
		topLevel.setLayout(gridlayout);
		Label textLabel = new Label(topLevel, SWT.LEFT | SWT.WRAP);
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, false);
		textLabel.setLayoutData(gd);
		textLabel.setText(P_QUESTION + SEPARATOR);

		_avoidanceOptions[0] = new Button(topLevel, SWT.RADIO);
		_avoidanceOptions[0]
				.setText(P1 + SEPARATOR + " " + getDescription(RiskEvaluationParamTypes.P1)); //$NON-NLS-1$
		_avoidanceOptions[0]
				.addSelectionListener(new AvoidanceSelectionProvider(0));

		_avoidanceOptions[1] = new Button(topLevel, SWT.RADIO);
		_avoidanceOptions[1]
				.setText(P2 + SEPARATOR + " " + getDescription(RiskEvaluationParamTypes.P2)); //$NON-NLS-1$
		_avoidanceOptions[1]
				.addSelectionListener(new AvoidanceSelectionProvider(1));

		if (_plAssesment != null) {
			// The stored avoidance value indexes the two buttons directly, so it must be 0 or 1.
			_avoidanceOptions[_plAssesment.getAvoidance()].setSelection(true);
			_avoidance = _plAssesment.getAvoidance();
			_avoidanceComment = _plAssesment.getAvoidanceComment();
		} else {
			_avoidance = 1;
			_avoidanceOptions[_avoidance].setSelection(true);
			_avoidanceComment = ""; //$NON-NLS-1$
		}

		addCommentField(topLevel, new AvoidanceCommentModifyListener(),
				_avoidanceComment);
	}

	/**
	 * Builds a label and a multi-line text box for one parameter's comment. The passed listener
	 * copies every edit back into that parameter's comment field.
	 */
	private void addCommentField(Composite parent, ModifyListener listener,
			String comment) {
		Label commentLabel = new Label(parent, SWT.NONE);
		commentLabel.setText(COMMENT + SEPARATOR);

		Text commentText = new Text(parent, SWT.MULTI | SWT.BORDER
				| SWT.V_SCROLL | SWT.WRAP);
		GridData gridDataComment = new GridData(GridData.HORIZONTAL_ALIGN_FILL
				| GridData.VERTICAL_ALIGN_FILL);
		gridDataComment.grabExcessHorizontalSpace = true;
		gridDataComment.grabExcessVerticalSpace = true;
		commentText.setLayoutData(gridDataComment);
		// Input is capped at 500 characters.
		commentText.setTextLimit(500);
		commentText.setText(comment);
		// Measures the initial comment's pixel width. If it exceeds 350 pixels, the width hint is
		// capped at 300, so a long stored comment wraps instead of widening the dialog. The GC is
		// disposed right away because it holds a native resource.
		GC gc = new GC(commentText);
		Point extent = gc.textExtent(commentText.getText());
		if (extent.x > 350) {
			gridDataComment.widthHint = 300;
		}
		gc.dispose();
		// The listener is added after setText, so loading the initial comment does not go through
		// it.
		commentText.addModifyListener(listener);

	}

	/**
	 * The check box exists only under PL_3; otherwise occurrenceCheckBox stays null and
	 * _occurrence keeps the value from getPLRiskGraph.
	 */
	private void createOccurrenceCheckBox(Composite toplevel) {
		if (projectStandard != null
				&& projectStandard.equals(PLStandards.PL_3.getLiteral())) {
			occurrenceCheckBox = new Button(toplevel, SWT.CHECK);
			occurrenceCheckBox.setText(O_DESC);
			if (_plAssesment.getOccurrence() == 1) {
				occurrenceCheckBox.setSelection(true);
			} else {
				occurrenceCheckBox.setSelection(false);
			}
			occurrenceCheckBox.addSelectionListener(new SelectionListener() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					// Checking the box while avoidance index 0 is chosen asks for confirmation. If
					// the user does not confirm, the box and the flag are reset and _occurrence is
					// left unchanged. Only an accepted change updates _occurrence and repaints the
					// graph.
					isProbabilityOccurrenceAccepted = occurrenceCheckBox.getSelection();
					
					if(isProbabilityOccurrenceAccepted && _avoidance == 0)
					{
						int openPilzConfirmDialog = showConfirmSelectionDialog();
						if (openPilzConfirmDialog != Window.OK)
						{
							occurrenceCheckBox.setSelection(false);
							isProbabilityOccurrenceAccepted = false;
							return;
						}
					}

					_occurrence = isProbabilityOccurrenceAccepted ? 1 : 0;

					_imageArea.redraw();
				}
				public void widgetDefaultSelected(SelectionEvent e) {

				}
			});
		}

	}

	/**
	 * Disposes the graph and sets the return code to -1, which differs from Window.OK and
	 * Window.CANCEL. Nothing is written to the assessment.
	 */
	@Override
	protected void cancelPressed() {
		_imageArea.dispose();
		setReturnCode(-1);
		close();
	}

	/**
	 * Copies all the dialog fields into the assessment, then reads the PL from the graph before
	 * disposing it, because a disposed widget can no longer be queried.
	 */
	@Override
	protected void okPressed() {
		_plAssesment.setSeverity(_severity);
		_plAssesment.setFrequency(_exposure);
		_plAssesment.setAvoidance(_avoidance);
		_plAssesment.setOccurrence(_occurrence);

		_plAssesment.setSeverityComment(_severityComment);
		_plAssesment.setFrequencyComment(_exposureComment);
		_plAssesment.setAvoidanceComment(_avoidanceComment);

		_pl = _imageArea.getPL();
		_imageArea.dispose();
		super.okPressed();
	}

	/**
	 * @return the _shell
	 */
	public Shell get_shell() {
		return _shell;
	}

	/**
	 * @param _shell
	 *            the _shell to set
	 */
	public void set_shell(Shell _shell) {
		this._shell = _shell;
	}
	
	/**
	 * Each radio button gets its own instance holding its index. On a selection event it stores
	 * that index as the severity, marks the page complete and repaints the graph.
	 */
	private class SeveritySelectionProvider implements SelectionListener {
		private final int	_index;

		public SeveritySelectionProvider(int index) {
			_index = index;
		}

		/*
		 * (non-Javadoc)
		 *
		 * @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent)
		 */
		public void widgetDefaultSelected(SelectionEvent e) {

		}

		/*
		 * (non-Javadoc)
		 *
		 * @see org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt.events.SelectionEvent)
		 */
		public void widgetSelected(SelectionEvent e) {
			_severity = _index;
			setPageComplete(true);
			_imageArea.redraw();
		}
	}

	/**
	 * Works like the severity listener but stores the index as the exposure.
	 */
	private class ExposureSelectionProvider implements SelectionListener {
		private final int	_index;

		public ExposureSelectionProvider(int index) {
			_index = index;
		}

		/*
		 * (non-Javadoc)
		 *
		 * @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent)
		 */
		public void widgetDefaultSelected(SelectionEvent e) {

		}

		/*
		 * (non-Javadoc)
		 *
		 * @see org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt.events.SelectionEvent)
		 */
		public void widgetSelected(SelectionEvent e) {
			_exposure = _index;
			setPageComplete(true);
			_imageArea.redraw();
		}
	}

	/**
	 * Besides storing the index, this listener tracks the last seen state of its own button and
	 * can reject a choice. The tracked state starts at false.
	 */
	private class AvoidanceSelectionProvider implements SelectionListener {
		private final int	_index;
		private			boolean previousSelection;

		public AvoidanceSelectionProvider(int index) {
			_index = index;
		}

		/*
		 * (non-Javadoc)
		 *
		 * @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent)
		 */
		public void widgetDefaultSelected(SelectionEvent e) {

		}

		/*
		 * (non-Javadoc)
		 *
		 * @see org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt.events.SelectionEvent)
		 */
		public void widgetSelected(SelectionEvent e) {
			Button button = (Button) e.getSource();
			boolean currentSelection = button.getSelection();
			// An event that reports the same selection state as last time is ignored.
			if(previousSelection == currentSelection)
			{
				return;
			}
			previousSelection = currentSelection;
			// Choosing index 0 while occurrence is accepted requires confirmation. If refused, the
			// selection moves back to button 1 and _avoidance keeps its old value.
			// previousSelection is reset, so the next click on button 0 counts as a change.
			if(isProbabilityOccurrenceAccepted && _avoidanceOptions[0].getSelection() && _index == 0)
			{
				int openPilzConfirmDialog = showConfirmSelectionDialog();
				if (openPilzConfirmDialog != Window.OK)
				{
					_avoidanceOptions[0].setSelection(false);
					previousSelection = false;
					_avoidanceOptions[1].setSelection(true);
					return;
				}
			}
			
			_avoidance = _index;
			setPageComplete(true);
			_imageArea.redraw();
		}
	}

	/**
	 * Keeps _severityComment in sync with every edit; the value reaches the assessment only in
	 * okPressed.
	 */
	private class SeverityCommentModifyListener implements ModifyListener {
		/*
		 * (non-Javadoc)
		 *
		 * @see org.eclipse.swt.events.ModifyListener#modifyText(org.eclipse.swt.events.ModifyEvent)
		 */
		public void modifyText(ModifyEvent e) {
			_severityComment = ((Text) e.getSource()).getText();
		}
	}

	/**
	 * Mirrors the text box into _exposureComment on each edit, for okPressed to store.
	 */
	private class ExposureCommentModifyListener implements ModifyListener {
		/*
		 * (non-Javadoc)
		 *
		 * @see org.eclipse.swt.events.ModifyListener#modifyText(org.eclipse.swt.events.ModifyEvent)
		 */
		public void modifyText(ModifyEvent e) {
			_exposureComment = ((Text) e.getSource()).getText();
		}
	}

	/**
	 * Mirrors the text box into _avoidanceComment on each edit, for okPressed to store.
	 */
	private class AvoidanceCommentModifyListener implements ModifyListener {
		/*
		 * (non-Javadoc)
		 *
		 * @see org.eclipse.swt.events.ModifyListener#modifyText(org.eclipse.swt.events.ModifyEvent)
		 */
		public void modifyText(ModifyEvent e) {
			_avoidanceComment = ((Text) e.getSource()).getText();
		}
	}
	
	/**
	 * Chooses the description table by project standard. A null standard falls back to the
	 * non-PL_3 table.
	 */
	private String getDescription(RiskEvaluationParamTypes type)
	{
		if (projectStandard != null
				&& projectStandard.equals(PLStandards.PL_3.getLiteral()))
		{
			return get_PL3_Description(type);
		}
		return get_PL_Description(type);
	}
	
	
	/**
	 * Maps each parameter or option type to its message. Any type without a case returns the empty
	 * string.
	 */
	private String get_PL_Description(RiskEvaluationParamTypes type)
	{
		String description = ""; //$NON-NLS-1$
		switch (type) {
		
		case F:
			description = ProjectMessages.PLRiskAnalysisDialog_Frequency_and_or_exposure_to_a_hazard;
			break;
		case F1:
			description = ProjectMessages.PLRiskAnalysisDialog_Seldom;
			break;
		case F2:
			description = ProjectMessages.PLRiskAnalysisDialog_Frequent;
			break;
		case S:
			description = ProjectMessages.PLRiskAnalysisDialog_Severity_of_injury;
			break;
		case S1:
			description = ProjectMessages.PLRiskAnalysisDialog_Slight;
			break;
		case S2:
			description = ProjectMessages.PLRiskAnalysisDialog_Serious;
			break;
		case P:
			description = ProjectMessages.PLRiskAnalysisDialog_Possibility_of_avoidance;
			break;
		case P1:
			description = ProjectMessages.PLRiskAnalysisDialog_Possible;
			break;
		case P2:
			description = ProjectMessages.PLRiskAnalysisDialog_Scarcely_possible;
			break;
		default:
			break;
		}
		return description;
	}

	
	/**
	 * Matches get_PL_Description except for F1 and F2, which use the PL_3 exposure messages.
	 */
	private String get_PL3_Description(RiskEvaluationParamTypes type)
	{
		String description = ""; //$NON-NLS-1$
		switch (type) {
		
		case F:
			description = ProjectMessages.PLRiskAnalysisDialog_Frequency_and_or_exposure_to_a_hazard;
			break;
		case F1:
			description = ProjectMessages.PLRiskAnalysisDialog_Seldom_PL3;
			break;
		case F2:
			description = ProjectMessages.PLRiskAnalysisDialog_Frequent_PL3;
			break;
		case S:
			description = ProjectMessages.PLRiskAnalysisDialog_Severity_of_injury;
			break;
		case S1:
			description = ProjectMessages.PLRiskAnalysisDialog_Slight;
			break;
		case S2:
			description = ProjectMessages.PLRiskAnalysisDialog_Serious;
			break;
		case P:
			description = ProjectMessages.PLRiskAnalysisDialog_Possibility_of_avoidance;
			break;
		case P1:
			description = ProjectMessages.PLRiskAnalysisDialog_Possible;
			break;
		case P2:
			description = ProjectMessages.PLRiskAnalysisDialog_Scarcely_possible;
			break;
		default:
			break;
		}
		return description;
	}

	/**
	 * Only under PL_3 does a button get a fixed 500 by 45 size hint, giving room for the wrapped
	 * exposure text. Otherwise the button keeps no explicit layout data.
	 */
	private void setLayoutDataForSelectionButton(Button button)
	{
		if (projectStandard != null
				&& projectStandard.equals(PLStandards.PL_3.getLiteral())) {
			GridData radioTextData = new GridData(SWT.NONE, SWT.NONE, false,
					false);
			radioTextData.heightHint = 45;
			radioTextData.widthHint = 500;
			button.setLayoutData(radioTextData);
		}
	}

	/**
	 * Opens the warning that confirms choosing P1 together with occurrence. Both callers treat any
	 * result other than Window.OK as a refusal.
	 */
	private int showConfirmSelectionDialog()
	{
		return PilzMessageDialog.openPilzWarningDialogForDelete(
				_shell,
				ProjectMessages.ConfirmPOSelectionWithP1,
				ProjectMessages.ConfirmPOSelectionWithP1_Are_you_sure_you_wish_to_continue);
	}
}
