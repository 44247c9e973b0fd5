/*
 * Builds and runs the assignment list dialog around an AssignmentListController that holds all its
 * state. Two read-only combos write the equipment ID and IO list selections into the controller,
 * and each change refreshes the table, whose filter reads those selections back through isShown.
 * The table's three columns read text from each IAssignment; the user text and location
 * description columns write edits straight into the assignment unless the project is read-only.
 * Apply and OK forward to the controller only when it reports updated assignments, while Cancel
 * always does.
 */
package com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist;

import com.dravera.ie.mpnoz.gui.common.PNOZSWTBaseDialog;
import com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist.model.AssignmentList;
import com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist.model.AssignmentListController;
import com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist.model.IAssignment;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.Objects;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.IntConsumer;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * The advanced assignment dialog: the project's IOs, connection points and program connectors of
 * one equipment ID, narrowed by the IO list filter, with their user texts and location
 * descriptions to edit. Apply and OK hand the changed assignments to the project, Cancel restores
 * it. It opens in its constructor.
 */
public class AdvancedAssignmentDialog extends PNOZSWTBaseDialog
{
	/**
	 * Common prefix of this dialog's resource keys; for example TITLE is looked up as
	 * GRP_ASSIGNMENT-LIST-DIALOG_TITLE.
	 */
	private static final String PREFIX = "GRP_ASSIGNMENT-LIST-DIALOG_";

	/**
	 * Holds the filter selections and the assignments; every filter, column and button handler
	 * goes through it.
	 */
	private AssignmentListController _controller;
	private Composite _pane;
	/**
	 * Created in createTable, after both combos; their listeners read it only when a selection
	 * fires, so the later creation still holds for them.
	 */
	private TableViewer _assignments;

	public AdvancedAssignmentDialog(Shell parent, AssignmentListController controller)
	{
		super(parent, SWT.APPLICATION_MODAL | SWT.DIALOG_TRIM | SWT.RESIZE,
				MPNOZResourceManager.instance().getResourceString(PREFIX + "TITLE"), (short) 2, false, "", "");
		// createTable reads the controller through this field, so it is set before the table is
		// built.
		_controller = controller;
		// Both filters are built before the table; each adds a label and a combo, filling one row
		// of the two-column pane, and the table then spans both columns below them.
		createFilter("FILTER_BY_EQUIPMENT_ID", controller.getFilterByHardwareIDs(), controller.getFilterBySelectionIndex(),
				controller.canFilterByEquipmentID(), controller::updateEquiIdFilterSelection);
		createFilter("FILTER_BY_IO_LIST", controller.getAllOptionsForHardwareID(), controller.getFilterByIOListSelectionIndex(),
				controller.canFilterByIOList(), controller::updateIOFilterSelection);
		createTable();
		// The input is set after the filter and columns exist, so the first display already
		// applies the filter.
		_assignments.setInput(controller.getAssignmentListInput());
		open();
	}

	@Override
	public Composite createInputPane()
	{
		// createFilter and createTable add their widgets to this pane, so it has to exist before
		// either runs.
		_pane = new Composite(_dialog, SWT.NONE);
		_pane.setLayout(new GridLayout(2, false));
		_pane.setLayoutData(new GridData(GridData.FILL_BOTH));
		return _pane;
	}

	/**
	 * Adds one label and combo pair. The selection index comes from the controller; SWT's
	 * Combo.select ignores an index out of range, leaving the combo blank.
	 */
	private void createFilter(String key, String[] items, int selection, boolean enabled, IntConsumer select)
	{
		new Label(_pane, SWT.NONE).setText(getResMgr().getResourceString(PREFIX + key));
		Combo combo = new Combo(_pane, SWT.READ_ONLY);
		combo.setItems(items);
		combo.select(selection);
		combo.setEnabled(enabled);
		// On each change the controller takes the new index first, then the refresh reruns isShown
		// against that updated state; the other order would filter by the old selection.
		combo.addListener(SWT.Selection, event -> {
			select.accept(combo.getSelectionIndex());
			_assignments.refresh();
		});
	}

	private void createTable()
	{
		_assignments = new TableViewer(_pane, SWT.BORDER | SWT.FULL_SELECTION | SWT.V_SCROLL | SWT.H_SCROLL);
		// Spans both grid columns and takes the remaining space; 400 is only the preferred height.
		GridData tableData = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1);
		tableData.heightHint = 400;
		_assignments.getTable().setLayoutData(tableData);
		_assignments.getTable().setHeaderVisible(true);
		_assignments.getTable().setLinesVisible(true);
		_assignments.setContentProvider(ArrayContentProvider.getInstance());
		// The filter runs on every refresh, so a change to the controller's filter state shows
		// only after a refresh.
		_assignments.addFilter(new ViewerFilter()
		{
			@Override
			public boolean select(Viewer viewer, Object parent, Object element)
			{
				return isShown((IAssignment) element);
			}
		});
		// Read once here: the project becoming read-only or writable later does not change which
		// columns got editors.
		boolean readOnly = AssignmentListController.isReadOnly();
		// The IO column gets no editor because its update is null, so its text limit of 0 is never
		// used.
		addColumn("IO_COLUMN", 150, IAssignment::getDisplayIOString, null, 0);
		addColumn("USER_TEXT_COLUMN", 220, IAssignment::getUserText, readOnly ? null : IAssignment::updateUserText,
				_controller.getUserTextLimit());
		// Location descriptions also stay display-only when the controller does not allow editing
		// them.
		addColumn("LOCATION_DESCRIPTION_COLUMN", 260, IAssignment::getLocationDescription,
				readOnly || !_controller.canEditLocationDescription() ? null : IAssignment::updateLocationDescription,
				_controller.getLocationDescriptionTextLimit());
	}

	/**
	 * The equipment ID filter takes an assignment by its module's or its program's equipment ID; the
	 * IO list filter by its kind.
	 */
	private boolean isShown(IAssignment assignment)
	{
		// Example: with the filter X1, an assignment on module X2 whose parent ID is X1 still
		// passes, while one with neither ID equal to X1 is dropped; a null filter matches only
		// assignments where one of the two IDs is also null.
		String equipmentID = _controller.getHardwareEquipmentIDFilter();
		if (!Objects.equals(equipmentID, assignment.getHardwareEquipmentID()) && !Objects.equals(equipmentID, assignment.getParentID()))
			return false;
		String ioFilter = _controller.getIOFilter();
		// No IO list selection shows all kinds.
		if (ioFilter == null)
			return true;
		if (ioFilter.equals(AssignmentList.CONNECTION_POINTS))
			return assignment.isConnectionPoint();
		if (ioFilter.equals(AssignmentList.PROGRAM_CONNECTOR))
			return assignment.isProgramConnector();
		// Any other IO list value keeps only plain IOs, those that are neither connection points
		// nor program connectors.
		return !assignment.isConnectionPoint() && !assignment.isProgramConnector();
	}

	/**
	 * The column's text comes from the text function; with a null update the column is
	 * display-only and no editing support is attached.
	 */
	private void addColumn(String key, int width, Function<IAssignment, String> text, BiConsumer<IAssignment, String> update, int textLimit)
	{
		TableViewerColumn column = new TableViewerColumn(_assignments, SWT.LEFT);
		column.getColumn().setText(getResMgr().getResourceString(PREFIX + key));
		column.getColumn().setWidth(width);
		column.setLabelProvider(new ColumnLabelProvider()
		{
			@Override
			public String getText(Object element)
			{
				return text.apply((IAssignment) element);
			}
		});
		if (update == null)
			return;
		column.setEditingSupport(new EditingSupport(_assignments)
		{
			@Override
			protected CellEditor getCellEditor(Object element)
			{
				// A fresh editor for each edit, limited to the number of characters the controller
				// gave for this column.
				TextCellEditor editor = new TextCellEditor(_assignments.getTable());
				((Text) editor.getControl()).setTextLimit(textLimit);
				return editor;
			}

			@Override
			protected boolean canEdit(Object element)
			{
				return true;
			}

			@Override
			protected Object getValue(Object element)
			{
				// Null texts are edited as empty strings, which also keeps the comparison in
				// setValue away from null.
				String value = text.apply((IAssignment) element);
				return value == null ? "" : value;
			}

			@Override
			protected void setValue(Object element, Object value)
			{
				// Unchanged values are dropped, so opening and leaving an editor does not touch
				// the assignment; a changed value is trimmed before storing, and only that row is
				// redrawn.
				if (!value.equals(getValue(element)))
				{
					update.accept((IAssignment) element, ((String) value).trim());
					_assignments.update(element, null);
				}
			}
		});
	}

	@Override
	public void processApplyAction()
	{
		// Writes only when something changed, but always refreshes so the shown rows follow the
		// controller's state.
		if (_controller.hasUpdatedAssignments())
			_controller.processApplyAction();
		_assignments.refresh();
	}

	@Override
	public void processOKAction()
	{
		// Pending changes are handed on before the base OK handling runs.
		if (_controller.hasUpdatedAssignments())
			_controller.processOKAction();
		super.processOKAction();
	}

	@Override
	public void processCancelAction()
	{
		// The controller is told first, whether or not anything changed, then the base cancel
		// handling runs.
		_controller.processCancelAction();
		super.processCancelAction();
	}
}
