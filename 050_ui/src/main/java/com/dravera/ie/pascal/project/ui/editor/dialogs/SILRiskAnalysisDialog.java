/*
 * Shows a dialog where the user rates a risk on four tabs (severity, exposure frequency with a
 * duration checkbox, occurrence probability, avoidance) and sees the matching cell highlighted in
 * a fixed class/severity matrix. Each tab's radio buttons and comment box feed listener classes
 * that store the chosen option index or comment text in dialog fields. Every radio or checkbox
 * change calls updateTable, which repaints the matrix and marks the cell for the current severity
 * row and summed class. Nothing is written to the SILAssessmentType until OK, when okPressed maps
 * the severity score and class sum through SIL_LEVELS to a target table index and copies all
 * fields into the assessment. The tabs must be built before the table, because updateTable reads
 * the exposure checkbox and the stored indexes.
 */
package com.dravera.ie.pascal.project.ui.editor.dialogs;

import com.dravera.ie.pascal.common.PAScalDisplay;
import com.dravera.ie.pascal.common.presentaion.dialog.PilzTitleAreaDialog;
import com.dravera.ie.pascal.common.presentaion.layout.PilzGridLayoutFactory;
import com.dravera.ie.pascal.help.PAScalHelpHandler;
import com.dravera.ie.pascal.project.AssessmentType;
import com.dravera.ie.pascal.project.ProjectFactory;
import com.dravera.ie.pascal.project.SILAssessmentType;
import com.dravera.ie.pascal.project.common.resources.ProjectMessages;
import com.dravera.ie.pascal.project.common.util.SILRiskAanalysisDataProvider;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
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
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

@SuppressWarnings("restriction")
public class SILRiskAnalysisDialog extends PilzTitleAreaDialog {
	
	/**
	 * Message strings are resolved once, at class load; SEVERITY and CLASS also build the matrix
	 * headers.
	 */
	private static final String PAGE_TITLE = ProjectMessages.RiskAanalysisWizard_Risk_Analysis;
	private static final String SEVERITY = ProjectMessages.SILRiskAnalysisDialog_Severity__Se_;
	private static final String CLASS = ProjectMessages.SILRiskAnalysisDialog_Class__Cl_;
	private static final String COMMENT = ProjectMessages.GenericSRFDialog__Comment;
	/**
	 * Joins an option's score and its text in radio labels, and ends the comment label.
	 */
	private static final String SEPARATOR = ":"; //$NON-NLS-1$
	
	/**
	 * Headers of the seven matrix columns: column 0 is an empty column that createTable shrinks to
	 * zero width, column 1 holds the severity score and columns 2 to 6 are class ranges.
	 * updateTable and okPressed bucket the class sum only by each range's upper bound (4, 7, 10,
	 * 13, anything above), so a sum below 3 also lands in column 2.
	 */
	private static final String[] TABLE_COLUMN_NAMES = {
		"", //$NON-NLS-1$
		SEVERITY,
		CLASS + ": 3-4", //$NON-NLS-1$
		CLASS + ": 5-7", //$NON-NLS-1$
		CLASS + ": 8-10", //$NON-NLS-1$
		CLASS + ": 11-13", //$NON-NLS-1$
		CLASS + ": 14-15", //$NON-NLS-1$
	};
	
	/**
	 * Matrix body, one row per severity score from 4 down to 1, with cells aligned to
	 * TABLE_COLUMN_NAMES. colourTable picks a cell colour from its exact text (empty, "(OM)" or
	 * anything else), so changing a label here also changes its colour.
	 */
	private static final String[][] TABLE_DATA = {  {"", "4", "SIL 2", "SIL 2", "SIL 2", "SIL 3", "SIL 3"}, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
													{"", "3", "", "(OM)", "SIL 1", "SIL 2", "SIL 3"}, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
													{"", "2", "", "", "(OM)", "SIL 1", "SIL 2"}, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
													{"", "1", "", "", "", "(OM)", "SIL 1"} }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$

	// Target table index per severity score (row) and class range (column)
	private static final int[][] SIL_LEVELS = new int[][]{
		new int[]{0, 0, 0, 0, 0},   
		new int[]{0, 0, 0, 0, 1},
		new int[]{0, 0, 0, 1, 2},
		new int[]{1, 1, 1, 2, 2} }; 

	
	/**
	 * Assessment being edited, never null after the constructor. When the caller passed one in,
	 * okPressed changes that same object in place.
	 */
	private SILAssessmentType _silAssessment;

	/**
	 * Radio buttons per tab, sized 4, 5, 5 and 3 by the tab builders; the stored model values are
	 * used directly as indexes into them.
	 */
	private Button _severityOptions[];
	private Button _exposureOptions[];
	private Button _occurenceOptions[];
	private Button _avoidanceOptions[];
	/**
	 * Checkbox on the exposure tab; its state changes the exposure scores shown on the radios and
	 * used in the class sum.
	 */
	private Button _exposureDuration;
	
	/**
	 * Comment texts kept in step by the ModifyListener classes below and copied to the assessment
	 * only in okPressed.
	 */
	private String _severityComment;
	private String _exposureComment;
	private String _occrenceComment;
	private String _avoidanceComment;
	
	private TableViewer _tableViewer;
	
	/**
	 * Selected option index per tab, not the score: _severity from the severity radios, _fr from
	 * exposure, _pr from occurrence, _av from avoidance. Scores are looked up from
	 * SILRiskAanalysisDataProvider whenever they are needed.
	 */
	private int _severity;
	private int _fr;
	private int _av;
	private int _pr;
	/**
	 * Result of okPressed; it stays 0 until OK is pressed.
	 */
	private int _silLevelTableIndex;
	
	
	/**
	 * Accepts an existing assessment, which must be a SILAssessmentType or the cast throws
	 * ClassCastException, or null to start a new one from the factory.
	 */
	public SILRiskAnalysisDialog(Shell parentShell, AssessmentType sil) {
		super(parentShell, PAGE_TITLE, ProjectMessages.SILseverityPage_Severity);
		
		if (sil != null) {
			_silAssessment = (SILAssessmentType)sil;
		} else {
			// Create new assessment type
			_silAssessment = ProjectFactory.eINSTANCE.createSILAssessmentType();
			// Only avoidance, severity and frequency are set here; occurrence keeps whatever the
			// factory gives it.
			_silAssessment.setAvoidance(0);
			_silAssessment.setSeverity(0);
			_silAssessment.setFrequency(0);
		}
	}
	
	/**
	 * Meaningful only after the dialog has closed through OK; before that it returns 0.
	 */
	public int getTargetTableIndex() {
		return _silLevelTableIndex;
	}

	@Override
	protected Control createContents(Composite parent) {
	
		// The superclass builds the contents first. The error message is then cleared so the
		// dialog opens without one, and help requests on the parent open the context-sensitive
		// help topic with the fixed id below.
		Control control = super.createContents(parent);
		this.setErrorMessage(null);
		parent.addHelpListener(new HelpListener() {
			
			public void helpRequested(HelpEvent e) {
				PAScalHelpHandler.getInstance().launchContextSensitiveHelp("DIA_SRCF_RISK_ANALYSIS_62061"); //$NON-NLS-1$
				
			}
		});
		
		return control;
	}
	
	protected Control createPilzDialogArea(Composite parent) {
		// Create contents
		Composite toplevel = new Composite(parent, SWT.NONE);
		// Single-column grid: the tab folder above, the matrix below.
		toplevel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 12;
		gridLayout.verticalSpacing = 12;
		gridLayout.horizontalSpacing = 12;
		gridLayout.numColumns = 1;
		toplevel.setLayout(gridLayout);
		
		// Order matters: createTable ends with updateTable, which reads _exposureDuration and the
		// indexes set by the tab builders, so the tabs must exist first.
		createTabs(toplevel);
		createTable(toplevel);
		
		return parent;
	}

	private void createTabs(Composite parent) {
		TabFolder tabFolder = new TabFolder(parent, SWT.NONE);
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		tabFolder.setLayoutData(gd);
		// Tabs are created in this order so that their indexes 0 to 3 match the cases of the title
		// switch below.
		createSeverityTab(tabFolder);
		createExposureTab(tabFolder);
		createOccurenceTab(tabFolder);
		createAvoidanceTab(tabFolder);
		tabFolder.addSelectionListener(new SelectionListener() {

			public void widgetDefaultSelected(SelectionEvent e) {
				
			}

			public void widgetSelected(SelectionEvent e) {
				TabFolder t = (TabFolder)e.getSource();
				// Sets the dialog title to the description for the selected tab; an index outside
				// 0..3 leaves the title unchanged.
				switch (t.getSelectionIndex()) {
				case 0:
					setTitle(SILRiskAanalysisDataProvider.getSeverityDesc());
					break;
	
				case 1:
					setTitle(SILRiskAanalysisDataProvider.getExposureFreqDesc());
					break;
	
				case 2:
					setTitle(SILRiskAanalysisDataProvider.getOccurenceDesc());
					break;
				case 3:
					setTitle(SILRiskAanalysisDataProvider.getAvoidanceDesc());
					break;
				default:
					break;
				}
			}
			
		});
	}
	
	private void createSeverityTab(TabFolder tabFolder) {
		TabItem tab = new TabItem(tabFolder, SWT.NONE);
		tab.setText(ProjectMessages.SILRiskAnalysisDialog_Severity);
		
		// Four severity levels; the stored severity must be 0..3, or preselecting below throws
		// ArrayIndexOutOfBoundsException.
		_severityOptions = new Button[4];
		
		Composite topLevel = new Composite(tabFolder, SWT.NONE);
		tab.setControl(topLevel);
		topLevel.setLayoutData(new GridData(GridData.FILL_BOTH));
		GridLayout gridlayout = PilzGridLayoutFactory.getGridLayoutForPilzStandard();
		gridlayout.numColumns = 1;
		topLevel.setLayout(gridlayout);
		
		Label textLabel = new Label(topLevel, SWT.LEFT);
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, false);
		textLabel.setLayoutData(gd);
		textLabel.setText(SILRiskAanalysisDataProvider.getSeverityQuestionText());
		
		// Each radio is labelled "score: text" from the data provider, and each gets a listener
		// bound to its own index.
		for (int i = 0; i < _severityOptions.length; i++) {
			_severityOptions[i] = new Button(topLevel, SWT.RADIO);
			_severityOptions[i].setText( 
					SILRiskAanalysisDataProvider.getSeverityScore(i) + SEPARATOR + " " + 
					SILRiskAanalysisDataProvider.getSeverityString(i)
					);

			_severityOptions[i].addSelectionListener(new SeveritySelectionProvider(i));
		}
		
		// Preselects the stored option and loads the stored index and comment into the dialog
		// fields.
		if (_silAssessment != null ){
			_severityOptions[_silAssessment.getSeverity()].setSelection(true);
			_severity = _silAssessment.getSeverity();
			_severityComment = _silAssessment.getSeverityComment();
		} else {
			_severity = 0;
			_severityComment = ""; //$NON-NLS-1$
		}
		
		// The comment box starts with the stored comment; edits flow into _severityComment.
		addCommentField(topLevel, new SeverityCommentModifyListener(), _severityComment);
	}

	private void createExposureTab(TabFolder tabFolder) {
		TabItem tab = new TabItem(tabFolder, SWT.NONE);
		tab.setText(ProjectMessages.SILRiskAnalysisDialog_Exposure);

		_exposureOptions = new Button[5];
		
		Composite topLevel = new Composite(tabFolder, SWT.NONE);
		tab.setControl(topLevel);
		topLevel.setLayoutData(new GridData(GridData.FILL_BOTH));
		GridLayout gridlayout = PilzGridLayoutFactory.getGridLayoutForPilzStandard();
		gridlayout.numColumns = 1;
		topLevel.setLayout(gridlayout);
		
		// The checkbox is created and set from the model before the radios, because each radio
		// label's score depends on its state.
		_exposureDuration = new Button(topLevel, SWT.CHECK);
		_exposureDuration.setText(SILRiskAanalysisDataProvider.getExposureDurationQuestionText());
		_exposureDuration.addSelectionListener(new ExposureDurationSelectionProvider());
		
		Label textLabel = new Label(topLevel, SWT.LEFT);
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, false);
		textLabel.setLayoutData(gd);
		textLabel.setText(SILRiskAanalysisDataProvider.getExposureFreqQuestionText());

		if (_silAssessment != null) {
			_exposureDuration.setSelection(_silAssessment.isExposureDurationLessThan10mins());
		}
		
		// Exposure scores shown here take the duration flag into account;
		// ExposureDurationSelectionProvider relabels these buttons when the flag changes.
		for (int i = 0; i < _exposureOptions.length; i++) {
			_exposureOptions[i] = new Button(topLevel, SWT.RADIO);
			_exposureOptions[i].setText( 
					SILRiskAanalysisDataProvider.getExposureFreqScore(i, _exposureDuration.getSelection()) + SEPARATOR + " " + 
					SILRiskAanalysisDataProvider.getExposureFreqString(i)
					);
			_exposureOptions[i].addSelectionListener(new ExposureSelectionProvider(i));
		}
		
		if (_silAssessment != null) {
			// The stored frequency must be 0..4 to index the five buttons.
			_exposureOptions[_silAssessment.getFrequency()].setSelection(true);
			_fr = _silAssessment.getFrequency();
			_exposureComment = _silAssessment.getFrequencyComment();
		} else {
			_fr = 0;
			_exposureComment = ""; //$NON-NLS-1$
		}
		
		addCommentField(topLevel, new ExposureCommentModifyListener(), _exposureComment);
	}

	private void createOccurenceTab(TabFolder tabFolder) {
		TabItem tab = new TabItem(tabFolder, SWT.NONE);
		tab.setText(ProjectMessages.SILRiskAnalysisDialog_Occurence);

		_occurenceOptions = new Button[5];
		
		Composite topLevel = new Composite(tabFolder, SWT.NONE);
		tab.setControl(topLevel);
		topLevel.setLayoutData(new GridData(GridData.FILL_BOTH));
		GridLayout gridlayout = PilzGridLayoutFactory.getGridLayoutForPilzStandard();
		gridlayout.numColumns = 1;
		topLevel.setLayout(gridlayout);
		
		Label textLabel = new Label(topLevel, SWT.LEFT);
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, false);
		textLabel.setLayoutData(gd);
		textLabel.setText(SILRiskAanalysisDataProvider.getOccurenceProbQuestionText());

		for (int i = 0; i < _occurenceOptions.length; i++) {
			_occurenceOptions[i] = new Button(topLevel, SWT.RADIO);
			_occurenceOptions[i].setText( 
					SILRiskAanalysisDataProvider.getOccurenceProbScore(i) + SEPARATOR + " " + 
					SILRiskAanalysisDataProvider.getOccurenceProbString(i)
					);
			_occurenceOptions[i].addSelectionListener(new OccurenceSelectionProvider(i));
		}
		
		if (_silAssessment != null ){
			// The stored occurrence must be 0..4 to index the five buttons.
			_occurenceOptions[_silAssessment.getOccurence()].setSelection(true);
			_pr = _silAssessment.getOccurence();
			_occrenceComment = _silAssessment.getOccurenceComment();
		} else { 
			_pr = 0;
			_occrenceComment = ""; //$NON-NLS-1$
		}
		
		addCommentField(topLevel, new OccurenceCommentModifyListener(), _occrenceComment);
	}

	private void createAvoidanceTab(TabFolder tabFolder) {
		TabItem tab = new TabItem(tabFolder, SWT.NONE);
		tab.setText(ProjectMessages.SILRiskAnalysisDialog_Avoidance);

		// Three avoidance options; a stored avoidance outside 0..2 would throw when preselecting.
		_avoidanceOptions = new Button[3];

		Composite topLevel = new Composite(tabFolder, SWT.NONE);
		tab.setControl(topLevel);
		topLevel.setLayoutData(new GridData(GridData.FILL_BOTH));
		GridLayout gridlayout = PilzGridLayoutFactory.getGridLayoutForPilzStandard();
		gridlayout.numColumns = 1;
		topLevel.setLayout(gridlayout);

		
		Label textLabel = new Label(topLevel, SWT.LEFT);
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, false);
		textLabel.setLayoutData(gd);
		textLabel.setText(SILRiskAanalysisDataProvider.getAvoidanceQuestionText());

		for (int i = 0; i < _avoidanceOptions.length; i++) {
			_avoidanceOptions[i] = new Button(topLevel, SWT.RADIO);
			_avoidanceOptions[i].setText( 
					SILRiskAanalysisDataProvider.getAvoidanceScore(i) + SEPARATOR + " " + 
					SILRiskAanalysisDataProvider.getAvoidanceString(i)
					);
			_avoidanceOptions[i].addSelectionListener(new AvoidanceSelectionProvider(i));
		}

		if (_silAssessment != null ){
			_avoidanceOptions[_silAssessment.getAvoidance()].setSelection(true);
			_av = _silAssessment.getAvoidance();
			_avoidanceComment = _silAssessment.getAvoidanceComment();
		} else {
			_av = 0;
			_avoidanceComment = ""; //$NON-NLS-1$
		}
		
		addCommentField(topLevel, new AvoidanceCommentModifyListener(), _avoidanceComment);
	}

	/**
	 * Adds a label and a multi-line, wrapping comment box to a tab. The comment passed in must not
	 * be null, since SWT Text.setText rejects null.
	 */
	private void addCommentField(Composite parent, ModifyListener listener, String comment) {
		Label commentLabel = new Label(parent, SWT.NONE);
		commentLabel.setText(COMMENT + SEPARATOR);
		
		Text commentText = new Text(parent, SWT.V_SCROLL | SWT.MULTI | SWT.BORDER | SWT.WRAP);
		GridData grdat = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		grdat.grabExcessHorizontalSpace = true;
		grdat.grabExcessVerticalSpace = true;
		commentText.setLayoutData(grdat);
		// Input is capped at 500 characters.
		commentText.setTextLimit(500);
		commentText.setText(comment);
        // Measures the initial text in pixels with a temporary GC, which is disposed right after.
        // For example, a comment 400 px wide exceeds 350, so the box gets a 300 px width hint and
        // wraps instead of widening the dialog; a short comment keeps its natural width.
        GC gc = new GC(commentText);
        Point extent = gc.textExtent(commentText.getText());
        // Limit the width of the field for long comments
        if (extent.x > 350)
            grdat.widthHint = 300;
        gc.dispose();
		// The listener is added after setText, so loading the initial comment does not count as an
		// edit.
		commentText.addModifyListener(listener);
	}

    private void createTable(Composite parent) {
		// Matrix that shows which cell the current ratings fall into.
		_tableViewer = new TableViewer(parent, SWT.CENTER | SWT.BORDER);
		_tableViewer.getTable().setHeaderVisible(true);
		_tableViewer.getTable().setLinesVisible(true);
		_tableViewer.getTable().setLayoutData(new GridData(SWT.CENTER, SWT.BOTTOM, true, false));
		_tableViewer.getTable().addSelectionListener(new SelectionListener() {
			
			public void widgetDefaultSelected(SelectionEvent e) {
				
			}
			
			// Clears any row selection at once, so the table stays display-only.
			public void widgetSelected(SelectionEvent e) {
				_tableViewer.getTable().setSelection(-1);
			}
		});
		for (String element : TABLE_COLUMN_NAMES) {
			final TableColumn column = new TableColumn(_tableViewer.getTable(), SWT.CENTER);
			column.setText(element);
			column.setResizable(false);
		}

		// Fills each row cell by cell from TABLE_DATA; this row order is the order that
		// updateTable indexes with _severity.
		for (String[] element : TABLE_DATA) {
			TableItem item = new TableItem(_tableViewer.getTable(), SWT.NONE);
			
			for (int j = 0; j < element.length; j++){
				item.setText(j, element[j]);
		    }
		}
		
		// Columns are sized to their content, and then column 0 is set to width 0 to hide the
		// empty leading column.
		for (int i = 0; i < TABLE_COLUMN_NAMES.length; i++) {
			_tableViewer.getTable().getColumn(i).pack();
		}

		_tableViewer.getTable().pack();
		
		_tableViewer.getTable().getColumn(0).setWidth(0);
		
		// Paints the initial colours and highlight from the values loaded by the tab builders.
		updateTable();
	}

	/**
	 * Restores the base colours of columns 2 to 6 in every row, which also removes the previous
	 * blue highlight before updateTable draws a new one. Columns 0 and 1 are left alone.
	 */
	private void colourTable() {
		Table table = _tableViewer.getTable();
		TableItem row = null;
		Color foregroundColour = null;
		Color backgroundColour = null;
		
		// Colour table: white for empty; gray for "(OM)" and black with white text for SIL levels
		for (int i = 0; i < table.getItemCount(); i++)	{
			row = table.getItem(i);
			for ( int j = 2; j < table.getColumnCount(); j++)
		    {
				// Only backgrounds are reset here. SIL cells also get white text, which stays when
				// one of them turns blue.
				if ( row.getText(j).equals("") ) { //$NON-NLS-1$
					backgroundColour = PAScalDisplay.getDisplay().getSystemColor(SWT.COLOR_WHITE);
					row.setBackground(j, backgroundColour);
				} else if ( row.getText(j).equals("(OM)") ) { //$NON-NLS-1$
					backgroundColour = PAScalDisplay.getDisplay().getSystemColor(SWT.COLOR_GRAY);
					row.setBackground(j, backgroundColour);
				} else {
					backgroundColour = PAScalDisplay.getDisplay().getSystemColor(SWT.COLOR_BLACK);
					foregroundColour = PAScalDisplay.getDisplay().getSystemColor(SWT.COLOR_WHITE);
					row.setBackground(j, backgroundColour);
					row.setForeground(j, foregroundColour);
				}
		    }
		}
	}
	
	/**
	 * Recomputes the class as the sum of the exposure score (with the duration flag), the
	 * occurrence score and the avoidance score for the selected indexes, then marks it in the row
	 * at index _severity.
	 */
	private void updateTable() {
		// Update table
		colourTable();
		
		// Refresh cells
		int ci = SILRiskAanalysisDataProvider.getExposureFreqScore(_fr, _exposureDuration.getSelection()) + 
				 SILRiskAanalysisDataProvider.getOccurenceProbScore(_pr) +
				 SILRiskAanalysisDataProvider.getAvoidanceScore(_av);
		// The row is picked by the severity option index and the class bucket picks the column: a
		// sum of 6 falls in 5-7 and turns column 3 blue, while 14 or more turns column 6 blue.
		TableItem row = _tableViewer.getTable().getItem(_severity);
		
		// Highlight the cell of the current class in blue
		if (ci<=4) {
			row.setBackground(2,PAScalDisplay.getDisplay().getSystemColor(SWT.COLOR_BLUE));
		} else if (ci<=7) {
			row.setBackground(3,PAScalDisplay.getDisplay().getSystemColor(SWT.COLOR_BLUE));
		} else if (ci<=10) {
			row.setBackground(4,PAScalDisplay.getDisplay().getSystemColor(SWT.COLOR_BLUE));
		} else if (ci<=13) {
			row.setBackground(5,PAScalDisplay.getDisplay().getSystemColor(SWT.COLOR_BLUE));
		} else {
			row.setBackground(6,PAScalDisplay.getDisplay().getSystemColor(SWT.COLOR_BLUE));
		}
	}
	
	@Override
	protected void cancelPressed() {
		// Return code -1 marks cancel. The assessment is left unchanged, because values are
		// written only in okPressed.
		setReturnCode(-1);
		close();
	}
	
	@Override
	protected void okPressed() {
		// Here the severity score, not the option index, picks the SIL_LEVELS row, so the
		// provider's severity score must be 1..4 or the lookup throws.
		int se = SILRiskAanalysisDataProvider.getSeverityScore(_severity);
		int ci = SILRiskAanalysisDataProvider.getExposureFreqScore(_fr, _exposureDuration.getSelection()) + 
				 SILRiskAanalysisDataProvider.getOccurenceProbScore(_pr) +
				 SILRiskAanalysisDataProvider.getAvoidanceScore(_av);

		// Example: score 4 with class sum 9 falls in the 8-10 bucket, so the index is
		// SIL_LEVELS[3][2] = 1; score 2 with sum 12 gives SIL_LEVELS[1][3] = 0.
		if (ci<=4) {
			_silLevelTableIndex = SIL_LEVELS[se-1][0];
		} else if (ci<=7) {
			_silLevelTableIndex = SIL_LEVELS[se-1][1];
		} else if (ci<=10) {
			_silLevelTableIndex = SIL_LEVELS[se-1][2];
		} else if (ci<=13) {
			_silLevelTableIndex = SIL_LEVELS[se-1][3];
		} else {
			_silLevelTableIndex = SIL_LEVELS[se-1][4];
		}
		
		// After the index is computed, every rating and comment is copied into the assessment
		// before the superclass's OK handling runs.
		_silAssessment.setSeverity(_severity);
		_silAssessment.setExposureDurationLessThan10mins(_exposureDuration.getSelection());
		_silAssessment.setFrequency(_fr);
		_silAssessment.setOccurence(_pr);
		_silAssessment.setAvoidance(_av);
		_silAssessment.setSeverityComment(_severityComment);
		_silAssessment.setFrequencyComment(_exposureComment);
		_silAssessment.setOccurenceComment(_occrenceComment);
		_silAssessment.setAvoidanceComment(_avoidanceComment);
		
		super.okPressed();
	}

	/**
	 * Returns the edited assessment, including the new one created when the constructor got null.
	 */
	public SILAssessmentType getAssesmentType() {
		return _silAssessment;
	}

	/**
	 * Reacts to the exposure-duration checkbox.
	 */
	private class ExposureDurationSelectionProvider implements SelectionListener {

		public void widgetDefaultSelected(SelectionEvent e) {
			
		}

		public void widgetSelected(SelectionEvent e) {
			// Every exposure radio is relabelled because its score depends on the checkbox, and
			// then the highlight is recomputed; the selected index _fr is not changed.
			for (int i = 0; i < _exposureOptions.length; i++) {
				_exposureOptions[i].setText( 
						SILRiskAanalysisDataProvider.getExposureFreqScore(i, _exposureDuration.getSelection()) + SEPARATOR + " " + 
						SILRiskAanalysisDataProvider.getExposureFreqString(i)
						);
			}
			updateTable();
		}
	}
	
	/**
	 * Each of these four listeners copies one comment box into its dialog field on every edit.
	 */
	private class SeverityCommentModifyListener implements ModifyListener {
		public void modifyText(ModifyEvent e) {
			_severityComment = ((Text)e.getSource()).getText();
		}
	}
	private class ExposureCommentModifyListener implements ModifyListener {
		public void modifyText(ModifyEvent e) {
			_exposureComment = ((Text)e.getSource()).getText();
		}
	}
	private class OccurenceCommentModifyListener implements ModifyListener {
		public void modifyText(ModifyEvent e) {
			_occrenceComment = ((Text)e.getSource()).getText();
		}
	}
	private class AvoidanceCommentModifyListener implements ModifyListener {
		public void modifyText(ModifyEvent e) {
			_avoidanceComment = ((Text)e.getSource()).getText();
		}
	}

	/**
	 * Radio listener for one severity option; its index is fixed when it is created.
	 */
	private class SeveritySelectionProvider implements SelectionListener { 
		private final int _index;

		public SeveritySelectionProvider(final int index) {
			_index = index;
		}
		
		public void widgetDefaultSelected(SelectionEvent e) {
			
		}

		public void widgetSelected(SelectionEvent e) {
			// Stores the option index, marks the page complete and redraws the highlight.
			_severity = _index;
			SILRiskAnalysisDialog.this.setPageComplete(true);
			updateTable();
		}
		
	}
	
	/**
	 * Same pattern as SeveritySelectionProvider, for the exposure radios.
	 */
	private class ExposureSelectionProvider implements SelectionListener {
		private final int _index;

		public ExposureSelectionProvider(final int index) {
			_index = index;
		}
		
		public void widgetDefaultSelected(SelectionEvent e) {
			
		}

		public void widgetSelected(SelectionEvent e) {
			// Only the index is stored; its score is looked up again, together with the duration
			// flag, in updateTable and okPressed.
			_fr = _index;
			SILRiskAnalysisDialog.this.setPageComplete(true);
			updateTable();
		}
		
	}
	
	/**
	 * Same pattern as SeveritySelectionProvider, for the avoidance radios.
	 */
	private class AvoidanceSelectionProvider implements SelectionListener {
		private final int _index;

		public AvoidanceSelectionProvider(final int index) {
			_index = index;
		}
		
		public void widgetDefaultSelected(SelectionEvent e) {
			
		}

		public void widgetSelected(SelectionEvent e) {
			_av = _index;
			SILRiskAnalysisDialog.this.setPageComplete(true);
			updateTable();
		}
		
	}
	
	/**
	 * Same pattern as SeveritySelectionProvider, for the occurrence radios.
	 */
	private class OccurenceSelectionProvider implements SelectionListener {
		private final int _index;

		public OccurenceSelectionProvider(final int index) {
			_index = index;
		}
		
		public void widgetDefaultSelected(SelectionEvent e) {
			
		}

		public void widgetSelected(SelectionEvent e) {
			_pr = _index;
			SILRiskAnalysisDialog.this.setPageComplete(true);
			updateTable();
		}
		
	}
}
