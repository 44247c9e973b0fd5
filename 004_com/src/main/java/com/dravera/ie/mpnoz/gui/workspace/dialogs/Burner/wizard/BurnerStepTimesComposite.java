/*
 * Shows burner step times as a collapsible group holding a four-column table (step number, name,
 * range, time), driven by a JFace table viewer whose content comes from the burner block
 * controller and the wizard mediator. The table and its columns are created first, then the viewer
 * gets its providers and a single text cell editor on the time column; rows appear only once
 * setTableViewerInitialInput is called. updateStepTimeEnteredInTable writes an entered time to the
 * controller, and doStepTimesPassValidation checks every shown step's time against its range,
 * warning on the first one outside it.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.Burner.wizard;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.util.PNOZNumericUnitConversionUtil;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.Burner.wizard.BMSPGroupListener;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.Burner.wizard.steptimestableviewer.BMSStepTimeTextCellEditor;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.Burner.wizard.steptimestableviewer.BMSStepTimeTextCellModifier;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.Burner.wizard.steptimestableviewer.BMSStepTimesTableViewerContentProvider;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.Burner.wizard.steptimestableviewer.BMSStepTimesTableViewerLabelProvider;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.Burner.wizard.steptimestableviewer.BesoTableViewer;
import com.dravera.ie.mpnoz.middleware.burnerModel.Step;
import com.dravera.ie.mpnoz.model.blocks.BurnerBlockController;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.nebula.widgets.pgroup.PGroup;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

public class BurnerStepTimesComposite extends PGroup {

	/*
	 * the min width for each column
	 */
	private static final int MIN_WIDTH_COL_3 = 70;
	/**
	 * The constructor applies MIN_WIDTH_COL_1 (320) to the name column, MIN_WIDTH_COL_2 (68) to
	 * the range column and MIN_WIDTH_COL_3 (70) to the time column; the number column gets a fixed
	 * 25 in createTimesTable.
	 */
	private static final int MIN_WIDTH_COL_2 = 68;
	private static final int MIN_WIDTH_COL_1 = 320;

	/* instance state */
	private final IPilzResourceManager _resMgr;
	private BesoTableViewer _stepTimesTableViewer;
	/**
	 * Package-visible so StepTimeRangeListener can read the selected row's Step while the time
	 * cell is edited.
	 */
	Table _timesTable;
	/**
	 * Holds only what setIsCollapsed last stored; nothing in this class updates it when the group
	 * expands or collapses.
	 */
	private boolean _isCollapsed = false;

	/**
	 * the columns and order in which they will be displayed
	 */
	private static final String[] _colNames = {
			"   ", MPNOZResourceManager.instance().getResourceString("BMS_STEPTIMES_TABLE_STEPNAME_COL"),
			MPNOZResourceManager.instance().getResourceString("BMS_STEPTIMES_TABLE_RANGE_COL"),
			MPNOZResourceManager.instance().getResourceString("BMS_STEPTIMES_TABLE_TIME_COL"), ""
	};

	/**
	 * These indices match the order in which createTimesTable inserts the columns, and they index
	 * the cell editor array and the item backgrounds. _colNames has one more entry, which has no
	 * table column.
	 */
	public static final int COLUMN_INDEX_STEP_NUMBER = 0;
	public static final int COLUMN_INDEX_STEP_NAME = 1;
	public static final int COLUMN_INDEX_STEP_RANGE = 2;
	public static final int COLUMN_INDEX_STEP_TIME = 3;

	/* support classes for the table viewer */
	private BMSStepTimesTableViewerContentProvider _stepTimesTableViewerContentProvider;
	private BMSStepTimesTableViewerLabelProvider _stepTimesTableViewerLabelProvider;

	/* business model */
	private final BurnerBlockController _controller;
	private final BMSWizardMediator _mediator;

	private TableColumn _nameCol2;
	private TableColumn _rangeCol3;
	private TableColumn _timeCol4;

	public BurnerStepTimesComposite(Composite parent, BurnerBlockController controller,
			BMSPGroupListener pGroupListener, BMSWizardMediator mediator) {
		super(parent, SWT.SMOOTH | SWT.DOUBLE_BUFFERED);
		_resMgr = MPNOZResourceManager.instance();
		this._controller = controller;
		_mediator = mediator;

		this.setText(_resMgr.getResourceString("BMS_STEPS_PAGE_NAME"));

		layoutComposite();
		// The table and viewer must exist before the column widths below are set, since the column
		// fields are assigned while they are created.
		createAndPopulateBurnerConfigurationStepTimes();

		this.addExpandListener(pGroupListener);

		/*
		 * set initial widths
		 */
		_nameCol2.setWidth(MIN_WIDTH_COL_1);
		_rangeCol3.setWidth(MIN_WIDTH_COL_2);
		_timeCol4.setWidth(MIN_WIDTH_COL_3);

		_timesTable.layout();

	}

	public void layoutStepTimesTable() {
		// Gives the name column whatever width is left after the other three columns and a
		// 25-pixel allowance. For a 500-wide table with column widths 25, 68 and 70 it becomes 500
		// - (25 + 68 + 70 + 25) = 312.
		_timesTable.getColumn(COLUMN_INDEX_STEP_NAME).setWidth(_timesTable.getBounds().width
				- (_timesTable.getColumn(COLUMN_INDEX_STEP_NUMBER).getWidth()
						+ _timesTable.getColumn(COLUMN_INDEX_STEP_RANGE).getWidth()
						+ _timesTable.getColumn(COLUMN_INDEX_STEP_TIME).getWidth() + 25));
		_timesTable.layout();
	}

	private void layoutComposite() {
		GridLayout gridLayout = new GridLayout();
		this.setLayout(gridLayout);

		GridData gridDataBurnerTiming = new GridData();
		gridDataBurnerTiming.heightHint = 80;
		gridDataBurnerTiming.grabExcessHorizontalSpace = true;
		gridDataBurnerTiming.horizontalAlignment = SWT.FILL;
		this.setLayoutData(gridDataBurnerTiming);
	}

	private void createAndPopulateBurnerConfigurationStepTimes() {
		createTimesTable();
		createTableViewer();
	}

	private void createTimesTable() {
		// Single selection gives the verify listener one selection index to look up.
		_timesTable = new Table(this, SWT.SINGLE | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER | SWT.FULL_SELECTION);
		GridLayout gridLayout = new GridLayout();
		GridData gridData = new GridData(GridData.FILL_BOTH);
		gridData.heightHint = 100;

		_timesTable.setLayoutData(gridData);
		_timesTable.setLayout(gridLayout);

		_timesTable.setHeaderVisible(true);
		_timesTable.setLinesVisible(true);

		TableColumn col1 = new TableColumn(_timesTable, SWT.RIGHT, 0);
		col1.setWidth(25);

		_nameCol2 = new TableColumn(_timesTable, SWT.LEFT, 1);
		_nameCol2.setText(_colNames[1]);

		_rangeCol3 = new TableColumn(_timesTable, SWT.LEFT, 2);
		_rangeCol3.setText(_colNames[2]);

		_timeCol4 = new TableColumn(_timesTable, SWT.LEFT, 3);
		_timeCol4.setText(_colNames[3]);

	}

	private void createTableViewer() {
		_stepTimesTableViewer = new BesoTableViewer(_timesTable);
		_stepTimesTableViewer.setColumnProperties(_colNames);

		_stepTimesTableViewerContentProvider = new BMSStepTimesTableViewerContentProvider(_controller,
				_mediator);

		_stepTimesTableViewerLabelProvider = new BMSStepTimesTableViewerLabelProvider();
		_stepTimesTableViewer.setContentProvider(_stepTimesTableViewerContentProvider);
		_stepTimesTableViewer.setLabelProvider(_stepTimesTableViewerLabelProvider);

		// Sized to all five column properties, but only the time column gets an editor, so every
		// other cell stays read-only.
		CellEditor[] cellEditors = new CellEditor[_colNames.length];
		BMSStepTimeTextCellEditor textCellEditor = new BMSStepTimeTextCellEditor(_timesTable);
		Text text = (Text) textCellEditor.getControl();
		// Entries are capped at 8 characters, and each change is also checked by
		// StepTimeRangeListener against the selected step's range.
		text.setTextLimit(8);
		text.addVerifyListener(new StepTimeRangeListener(this));
		cellEditors[COLUMN_INDEX_STEP_TIME] = textCellEditor;
		_stepTimesTableViewer.setCellEditors(cellEditors);

		_stepTimesTableViewer.setCellModifier(
				new BMSStepTimeTextCellModifier(_stepTimesTableViewer, BurnerStepTimesComposite.this));
	}

	public void setTableViewerInitialInput(BMSWizardMediator mediator) {
		// Debounce values are applied to the preceding steps before the controller's step list
		// becomes input. Coloring and column sizing come after setInput because they work on the
		// table items it creates.
		_controller.applyDebounceValuesToPreceedingSteps(mediator);
		_stepTimesTableViewer.setInput(_controller.getSteps());
		grayOutUneditableCellsAndColumns();
		layoutStepTimesTable();
	}

	private void grayOutUneditableCellsAndColumns() {
		// Number, name and range cells are always gray. The time cell is gray for steps whose time
		// is not configurable, whether it is hidden or shown, and white otherwise. Rows whose data
		// is not a Step get only the three gray cells.
		int itemCount = _stepTimesTableViewer.getTable().getItemCount();
		TableItem item = null;
		for (int i = 0; i < itemCount; i++) {
			item = _stepTimesTableViewer.getTable().getItem(i);
			if (item.getData() != null && item.getData() instanceof Step) {
				Step stepData = (Step) item.getData();

				if (stepData.stepTimeIsNotConfigurableAndTimeHidden()
						|| stepData.isStepNotConfigurableInTableCorrectTimeIsShown()) {
					item.setBackground(COLUMN_INDEX_STEP_TIME, ColorFactory.GRAY());
				} else {
					item.setBackground(COLUMN_INDEX_STEP_TIME, ColorFactory.WHITE());

				}
			}
			item.setBackground(COLUMN_INDEX_STEP_NUMBER, ColorFactory.GRAY());
			item.setBackground(COLUMN_INDEX_STEP_NAME, ColorFactory.GRAY());
			item.setBackground(COLUMN_INDEX_STEP_RANGE, ColorFactory.GRAY());

		}
	}

	/**
	 * Walks the controller's steps in order, skipping any not shown in the table, and stops at the
	 * first out-of-range time: that step's warning is shown and false is returned. With no steps,
	 * or with all of them in range, the result is true.
	 */
	public boolean doStepTimesPassValidation() {
		int stepForValidation;
		boolean returnValidationSuccess = true;
		int stepTimeForValidation;
		int minStepTimeForValidation;
		int maxStepTimeForvalidation;
		int timesCount = _controller.getSteps().size();

		for (int i = 0; i < timesCount; i++) {
			stepForValidation = i;
			stepTimeForValidation = _controller.getSteps().get(stepForValidation).getStepTime();
			minStepTimeForValidation = _controller.getSteps().get(stepForValidation).getMinStepTime();
			maxStepTimeForvalidation = _controller.getSteps().get(stepForValidation).getMaxStepTime();

			// skipped steps don't need to be validated
			if (_controller.getSteps().get(stepForValidation).isShowInStepTimesTable() == false) {
				continue;
			}

			if (isTimeEnteredWithinItsStepRange(stepTimeForValidation, minStepTimeForValidation,
					maxStepTimeForvalidation) == false) {
				showWarningForTimeOutsideItsStepRange(_controller.getSteps().get(stepForValidation));
				returnValidationSuccess = false;
				break;
			}

		}

		return returnValidationSuccess;
	}

	public boolean isTimeEnteredWithinItsStepRange(int stepTimeForValidation,
			int minStepTimeForValidation, int maxStepTimeForvalidation) {
		boolean returnValidationSuccess = true;

		// if no user time has been entered and no fixed max time has been set
		// then ignore
		if ((stepTimeForValidation == -1
				|| stepTimeForValidation == 0)
				&& maxStepTimeForvalidation == 0) {
			// An unset time (-1 or 0) passes only when the maximum is 0. With any other maximum,
			// -1 and 0 are converted and compared like any other entry.
			return true;
		}

		double userTime = PNOZNumericUnitConversionUtil.convertToSeconds(stepTimeForValidation);

		// The minimum goes through roundMSValToNextTenthOfASecond while the maximum only goes
		// through convertToSeconds. showWarningForTimeOutsideItsStepRange uses the same two
		// conversions, so the bounds it shows match the ones checked here.
		double convertedMinTime = PNOZNumericUnitConversionUtil
				.roundMSValToNextTenthOfASecond(minStepTimeForValidation);
		double convertedMaxTime = PNOZNumericUnitConversionUtil
				.convertToSeconds(maxStepTimeForvalidation);
		// Both bounds are inclusive: a time equal to the converted minimum or maximum passes.
		if (userTime < convertedMinTime || userTime > convertedMaxTime) {
			returnValidationSuccess = false;
		}

		return returnValidationSuccess;
	}

	public void showWarningForTimeOutsideItsStepRange(Step stepForValidation) {
		double convertedMinTimeForValidationDisplay = PNOZNumericUnitConversionUtil
				.roundMSValToNextTenthOfASecond(stepForValidation.getMinStepTime());
		double convertedMaxTimeForValidationDisplay = PNOZNumericUnitConversionUtil
				.convertToSeconds(stepForValidation.getMaxStepTime());
		MessageFormat formatter = new MessageFormat(
				_resMgr.getResourceString("BMS_FAILURE_GENERIC_WITHIN_RANGE_WARNING"));

		// The arguments are the localized step name, then the formatted minimum and maximum. A
		// null name lookup becomes the text null through the string concatenation.
		Object[] formatArgs = {
				"" + _resMgr.getResourceString(stepForValidation.getStepNameResourceKey()),
				PNOZNumericUnitConversionUtil.formatDouble(convertedMinTimeForValidationDisplay),
				PNOZNumericUnitConversionUtil.formatDouble(convertedMaxTimeForValidationDisplay)
		};

		AppController.getInstance().openInfoDialog(formatter.format(formatArgs));
	}

	// updates the step with the time entered by the user
	public void updateStepTimeEnteredInTable(int stepForValidation, int userTime) {
		_controller.updateStepTimeEnteredInTable(stepForValidation, userTime);
		// The configuration's updated flag is cleared after each entered time. The viewer is then
		// refreshed before the long-burn check may change the time again.
		_controller.getBurnerConfiguration().setHasConfigBeenUpdated(false);
		_stepTimesTableViewer.refresh();
		checkIsLongBurnEnabled(stepForValidation, userTime);
	}

	private void checkIsLongBurnEnabled(int stepForValidation, int userTime) {
		String message = _resMgr.getResourceString("GRP_BURNER-FEATURE_LONG_BURN_ENABLED_INFO_MESSAGE");
		boolean overrideLongBurnTime = true;
		// Applies only to step index 15 with a time above 5000: answering yes keeps the entry, and
		// any other answer writes 3000 through updateStepTimeEnteredInTable. That nested call
		// reruns this check with 3000, which is not above 5000, so the user is not asked a second
		// time.
		if (stepForValidation == 15 && userTime > 5000)
		{
			int result = AppController.getInstance().openWarningDialog(message, SWT.NO);
			if (result == SWT.YES)
				overrideLongBurnTime = false;
			else
				overrideLongBurnTime = true;

			if (overrideLongBurnTime)
			{
				userTime = 3000;
				updateStepTimeEnteredInTable(stepForValidation, userTime);
			}
		}
	}

	public void refreshTableViewer() {
		_stepTimesTableViewer.refresh();
	}

	public boolean isCollapsed() {
		return _isCollapsed;
	}

	public void setIsCollapsed(boolean isCollapsed) {
		_isCollapsed = isCollapsed;
	}

}
