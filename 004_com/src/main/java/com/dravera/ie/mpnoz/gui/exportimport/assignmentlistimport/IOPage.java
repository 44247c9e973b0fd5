/*
 * Runs one wizard step that shows the imported assignments in a left table and the project's
 * assignments in a right table, with a column of buttons between them: copy selected, copy all,
 * clear all and remove selected. Both tables are AssignmentList3ColTableComposite instances that
 * share one TableSelectionMediator, and most button handlers reach the tables through it. The left
 * list is built from the constructor's list and the right list starts empty. In immutable wizard
 * mode the page starts incomplete and only becomes complete after a successful copy all, which
 * also sets a flag that stops reloadTableData from reloading the right table. Callers read the
 * result through getUpdatedAssignments.
 */
package com.dravera.ie.mpnoz.gui.exportimport.assignmentlistimport;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.controllers.AssignmentListImportController;
import com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist.AssignmentList3ColTableComposite;
import com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist.TableSelectionMediator;
import com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist.model.AssignmentList;
import com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist.model.IAssignment;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.io.File;
import java.util.List;

import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

public class IOPage extends WizardPage {

	public static final String PAGE_NAME = "IO Page";

	/**
	 * Assigned in createControl, not in the constructor, so addFileDetails, reloadTableData and
	 * the button setup all need createControl to have run first.
	 */
	private IPilzResourceManager _res;

	/**
	 * Wraps the constructor's imported list and backs the left table; on an immutable copy all its
	 * assignments are also forced into the right table.
	 */
	private final AssignmentList _importFileAssignList;
	/**
	 * Starts empty and backs the right table.
	 */
	private final AssignmentList _mpnozFileAssignList;

	private final AssignmentListImportController _controller;
	/**
	 * Set to true only by a successful immutable copy all and never reset in this class; while
	 * true, reloadTableData skips reloading the right table.
	 */
	private boolean _immutableImportComplete;

	/**
	 * Null until setCurDraggedAssignments stores a list.
	 */
	private List<IAssignment> _curDraggedAssignments = null;
	private AssignmentList3ColTableComposite _importSectionComposite;
	AssignmentList3ColTableComposite _projectAssignmentsSectionComposite;
	private Button _copySelectionButton;
	private Button _copyAllSelectionButton;
	private Button _removedAllAssignedButton;
	Button _removeSelectionButton;
	/**
	 * Created before both table composites because each takes it in its constructor.
	 */
	TableSelectionMediator _tableSelectionMediator;

	// Constructor
	public IOPage(List<IAssignment> importedAssign, AssignmentListImportController controller, String description) {
		// WizardPage takes (name, title, image), so the description argument becomes the page
		// title and no title image is set.
		super(PAGE_NAME, description, null);

		_controller = controller;

		_importFileAssignList = new AssignmentList(importedAssign);
		_mpnozFileAssignList = new AssignmentList();
	}

	@Override
	public void createControl(Composite parent) {
		_res = MPNOZResourceManager.instance();
		Composite mainComposite = new Composite(parent, SWT.NONE);
		GridLayout mainCompositeLayout = new GridLayout();
		mainCompositeLayout.marginTop = 0;
		mainCompositeLayout.marginBottom = 0;
		mainComposite.setLayout(mainCompositeLayout);

		GridData mainCompositeData = new GridData(GridData.FILL_BOTH);
		mainComposite.setLayoutData(mainCompositeData);

		createMiddleTablesComposite(mainComposite);

		// A mutable import completes the page at once; an immutable one stays incomplete until
		// copyAllIOs succeeds.
		setControl(mainComposite);
		// an immutable import is only complete once all IOs have been copied
		AssignmentListImportWizard wizard = (AssignmentListImportWizard) getWizard();
		setPageComplete(!wizard.isImmutable());
	}

	@Override
	public void performHelp() {
		// Help is delegated to the wizard rather than handled per page.
		AssignmentListImportWizard wizard = (AssignmentListImportWizard) getWizard();
		wizard.performHelp();
	}

	/**
	 * create composite containing 3 composites
	 * 
	 * @param parent
	 */
	private void createMiddleTablesComposite(Composite parent) {
		final AssignmentListImportWizard wizard = (AssignmentListImportWizard) getWizard();

		// Setup the main composite for the assignments table section
		Composite mainComposite = new Composite(parent, SWT.NONE);

		// Three columns filled in creation order: the import group, the button column and the
		// project group.
		GridLayout mainCompositeLayout = new GridLayout(3, false);
		mainCompositeLayout.marginBottom = 0;
		mainCompositeLayout.marginTop = 0;
		mainComposite.setLayout(mainCompositeLayout);

		GridData mainCompositeData = new GridData(GridData.FILL_BOTH);
		mainComposite.setLayoutData(mainCompositeData);

		// Sets up the tiny composite group and draws the shadow box
		Group importTableGroup = new Group(mainComposite, SWT.NONE);
		importTableGroup.setText(_res.getResourceString("ASSIGN_IMPORT_WIZARD_IO_STEP_IMPORT_TABLE_TITLE"));
		importTableGroup.setLayout(new GridLayout());
		importTableGroup.setLayoutData(new GridData(GridData.FILL_BOTH));

		// The file details are added before the table composite, so the labels sit above the table
		// in the group's single-column grid.
		addFileDetails(importTableGroup, true);

		// create/setup the middle composite for the toolbar
		Composite middleComposite = new Composite(mainComposite, SWT.NONE);
		middleComposite.setLayout(new GridLayout(1, false));
		middleComposite.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, false, false));

		// Add the copy button to middle composite
		_copySelectionButton = new Button(middleComposite, SWT.NONE);
		_copySelectionButton.setImage(IconManager.getInstance().getImageIcon("images/importRight.png"));
		_copySelectionButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		_copySelectionButton.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}

			@Override
			public void widgetSelected(SelectionEvent e) {

				// Only index 0 of the project selection is used as the drop target, and index 0 of
				// the import selection is read below, so both arrays must hold at least one item
				// when this handler runs.
				TableItem[] curTableSelection = _tableSelectionMediator.getProjectSelection();
				TableItem selectedTableItem = curTableSelection[0];

				Table projectTable = selectedTableItem.getParent();

				_projectAssignmentsSectionComposite
						.updateTableWithDroppedAssignments(selectedTableItem, projectTable, false);
				_tableSelectionMediator.getImportSelection()[0].getParent().layout();

			}
		});
		// Starts disabled; the mediator is handed this button.
		_copySelectionButton.setEnabled(false);
		_copySelectionButton.setToolTipText(_res.getResourceString("Copy"));

		_copyAllSelectionButton = new Button(middleComposite, SWT.NONE);
		_copyAllSelectionButton.setImage(IconManager.getInstance().getImageIcon("images/importRightAll.png"));

		_copyAllSelectionButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		// The tooltip changes with the mode, but the copy-all handler is the same in both.
		if (((AssignmentListImportWizard) getWizard()).isImmutable()) {
			_copyAllSelectionButton.setToolTipText(_res.getResourceString("RESTRICTED_IMPORT_SYNC_IOS_TOOLTIP"));
		} else {
			_copyAllSelectionButton.setToolTipText(_res.getResourceString("ASSIGN_IMPORT_COPY_ALL"));
		}
		_copyAllSelectionButton.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}

			@Override
			public void widgetSelected(SelectionEvent e) {
				// The wizard is the final local captured above, so the listener sees the same
				// wizard instance.
				copyAllIOs(wizard);
			}
		});

		_removedAllAssignedButton = new Button(middleComposite, SWT.NONE);
		_removedAllAssignedButton.setToolTipText(_res.getResourceString("Clear_All"));
		_removedAllAssignedButton.setImage(IconManager.getInstance().getImageIcon("images/removeAll.gif"));
		_removedAllAssignedButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		_removedAllAssignedButton.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}

			@Override
			public void widgetSelected(SelectionEvent e) {

				Table projectTable = _tableSelectionMediator.getProjectTable();

				// With every row removed nothing is left to select, which is why the
				// remove-selection button is disabled afterwards.
				_projectAssignmentsSectionComposite.removeAllAssignments(projectTable);
				_tableSelectionMediator.getProjectTable().layout();

				// update the remove selection button state when all
				// assignments are deleted
				_removeSelectionButton.setEnabled(false);
			}
		});

		_removeSelectionButton = new Button(middleComposite, SWT.NONE);
		_removeSelectionButton.setToolTipText(_res.getResourceString("Remove"));
		_removeSelectionButton.setImage(IconManager.getInstance().getImageIcon("images/remove.gif"));
		_removeSelectionButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		_removeSelectionButton.setEnabled(false);
		_removeSelectionButton.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}

			@Override
			public void widgetSelected(SelectionEvent e) {

				// Clears the text of the selected rows; the button is then disabled until a new
				// selection occurs.
				_projectAssignmentsSectionComposite.deleteTextFromRows();

				_removeSelectionButton.setEnabled(false);
			}
		});

		// In immutable mode clear-all and remove start disabled; enableFeaturesForMutableProject
		// later re-enables clear-all and copy-all but not remove.
		if (((AssignmentListImportWizard) getWizard()).isImmutable()) {
			_removedAllAssignedButton.setEnabled(false);
			_removeSelectionButton.setEnabled(false);
		}

		// init the table mediator
		_tableSelectionMediator = new TableSelectionMediator(_copySelectionButton, this, _removeSelectionButton);

		// setup the import list composite
		_importSectionComposite = new AssignmentList3ColTableComposite(_tableSelectionMediator,
														true,
														importTableGroup, 
														SWT.NONE, 
														_importFileAssignList,
														this, 
														(AssignmentListImportWizard) getWizard());
		_importSectionComposite.layout();

		// setup the current assignment composite
		Group mpnozTableGroup = new Group(mainComposite, SWT.NONE);
		mpnozTableGroup.setText(_res.getResourceString("ASSIGN_IMPORT_WIZARD_IO_STEP_MPNOZ_TABLE_TITLE"));
		mpnozTableGroup.setLayout(new GridLayout());
		mpnozTableGroup.setLayoutData(new GridData(GridData.FILL_BOTH));

		addFileDetails(mpnozTableGroup, false);

		_projectAssignmentsSectionComposite = new AssignmentList3ColTableComposite(_tableSelectionMediator,
														false,
														mpnozTableGroup,
														SWT.NONE,
														_mpnozFileAssignList, 
														this, 
														(AssignmentListImportWizard) getWizard());
														
		_projectAssignmentsSectionComposite.layout();
	}

	/**
	 * Copies all the import assignments to the project table (right side)
	 */
	public void copyAllIOs(final AssignmentListImportWizard wizard) {
		// Copies every import row into the right table, then relays out the right table. Only in
		// immutable mode does a successful copy complete the page, disable copy all and lock out
		// reloads. In mutable mode, even with copied true, only the relayout happens and page
		// completeness is left unchanged.
		final Table importTable = _tableSelectionMediator.getImportTable();
		final Table projectTable = _tableSelectionMediator.getProjectTable();

		boolean copied = _projectAssignmentsSectionComposite.copyAllImportAssignments(importTable, projectTable);

		// for an immutable import, a successful copy completes the page
		if (wizard.isImmutable() && copied) {
			// force import list into the project list
			_projectAssignmentsSectionComposite.setImmutableAssignments(_importFileAssignList.getAssignments());

			// Page completion is set only after the forced list is in place.
			setPageComplete(true);

			_copyAllSelectionButton.setEnabled(false);

			// keeps the table from being reloaded on module list changes
			_immutableImportComplete = true;
		}
		_tableSelectionMediator.getProjectTable().layout();
	}

	/**
	 * 
	 * @param group
	 */
	protected void addFileDetails(Group group, boolean isImportFile) {
		// Builds a two-column grid of label pairs above a table. The import side shows the import
		// file name and the export date. The project side shows the project name, followed by two
		// empty labels so both groups get the same number of rows.
		Composite contentComposite = new Composite(group, SWT.NONE);
		contentComposite.setLayout(new GridLayout(2, false));
		String fileName = "";
		String date = "";
		if (isImportFile) {

			Label importLbl = new Label(contentComposite, SWT.NONE);
			importLbl.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));
			String impTxt = _res.getResourceString("ASSIGN_IMPORT_WIZARD_IMPORT_FILE_LBL");
			importLbl.setText(impTxt);

			Label fNameLbl = new Label(contentComposite, SWT.WRAP);
			GridData data = new GridData(GridData.FILL_BOTH);
			// The name label's width is 300 minus the caption's pixel width minus 15; a caption 80
			// pixels wide gives a width hint of 205, and the SWT.WRAP style lets longer names wrap
			// within it.
			data.widthHint = 300 - PNOZGUIUtil.getStringSize(impTxt, importLbl.getFont()).x - 15;
			fNameLbl.setLayoutData(data);
			fileName = ((AssignmentListImportWizard) getWizard()).getImportAssignFileName();
			// File.getName keeps only the last path segment, so directories are not shown.
			fileName = new File(fileName).getName();
			fNameLbl.setText(fileName);

			Label dateLbl = new Label(contentComposite, SWT.NONE);
			String dateTxt = _res.getResourceString("ASSIGN_IMPORT_WIZARD_IMPORT_DATE_LBL");
			dateLbl.setText(dateTxt);

			Label dateValLbl = new Label(contentComposite, SWT.NONE);
			date = ((AssignmentListImportWizard) getWizard()).getDateProjectExported();
			dateValLbl.setText(date);

		}

		else {
			Label importLbl = new Label(contentComposite, SWT.NONE);
			importLbl.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));
			String mpnozTxt = _res.getResourceString("ASSIGN_IMPORT_WIZARD_MPNOZ_FILE_LBL");
			importLbl.setText(mpnozTxt);

			Label fNameLbl = new Label(contentComposite, SWT.WRAP);
			GridData data = new GridData(GridData.FILL_BOTH);
			data.widthHint = 300 - PNOZGUIUtil.getStringSize(mpnozTxt, importLbl.getFont()).x - 15;
			fNameLbl.setLayoutData(data);
			// The project side takes its name from the controller instead of the wizard.
			fileName = _controller.getProjectName();
			fileName = new File(fileName).getName();
			fNameLbl.setText(fileName);
			// empty label for alignment sake
			new Label(contentComposite, SWT.NONE);
			new Label(contentComposite, SWT.NONE);

		}
	}

	/**
	 * Called to refresh the page. It shows the information message in immutable mode, then reloads
	 * the right table only when the previous page, cast to HardwarePage, reports a changed module
	 * list. The changed flag is cleared only when a reload actually happens, so once an immutable
	 * import is complete the flag stays set.
	 */
	public void reloadTableData() {
		final AssignmentListImportWizard wizard = (AssignmentListImportWizard) getWizard();

		// show the information message for immutable imports
		if (wizard.isImmutable()) {
			setMessage(_res.getResourceString("ELCAD_IMPORT_IO_PAGE_MESSAGE"), IMessageProvider.INFORMATION);
		}

		// reload if the module list has changed and no immutable import is complete
		if (((HardwarePage) getPreviousPage()).isModuleListChanged()) {
			if (!_immutableImportComplete) {
				_projectAssignmentsSectionComposite.loadAssignmentListTable();
				((HardwarePage) getPreviousPage()).setModulesChanged(false);
			}
		}
	}

	/**
	 * Returns null both before createControl has built the right composite and when that composite
	 * itself returns null.
	 */
	public List<IAssignment> getUpdatedAssignments() {
		if (_projectAssignmentsSectionComposite != null) {
			List<IAssignment> assignments = _projectAssignmentsSectionComposite.getUpdatedAssignments();
			if (assignments != null) {
				return assignments;
			}
		}
		return null;
	}

	/**
	 * Height is fixed at 23, and width is the larger of 75 and the button's preferred width: a
	 * preferred width of 90 gives 90, while 60 gives 75.
	 */
	protected void setupButton(Button button) {
		GridData buttonData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		buttonData.heightHint = 23;
		int widthHint = 75;
		buttonData.widthHint = Math.max(widthHint, button.computeSize(SWT.DEFAULT, SWT.DEFAULT, true).x);
		button.setLayoutData(buttonData);
	}

	@Override
	public void dispose() {
	}

	public List<IAssignment> getCurDraggedAssignments() {
		return _curDraggedAssignments;
	}

	public void setCurDraggedAssignments(List<IAssignment> curDraggedAssignments) {
		_curDraggedAssignments = curDraggedAssignments;
	}

	/**
	 * Does nothing before createControl has built the right composite.
	 */
	public void resetUpdatedAssignments(List<IAssignment> assign) {
		if (_projectAssignmentsSectionComposite != null) {
			_projectAssignmentsSectionComposite.setUpdatedAssignments(assign);
		}
	}

	/**
	 * Unlike resetUpdatedAssignments this has no null check, so it needs createControl to have run
	 * first.
	 */
	public void clearUpdatedAssignments() {
		_projectAssignmentsSectionComposite.setUpdatedAssignments(null);
	}

	/**
	 * Marks the page complete, relays out the right table, re-enables clear-all and copy-all and
	 * allows drops; the remove-selection button keeps its current state.
	 */
	public void enableFeaturesForMutableProject() {

		setPageComplete(true);
		_projectAssignmentsSectionComposite.updateTableLayout();
		_removedAllAssignedButton.setEnabled(true);
		_copyAllSelectionButton.setEnabled(true);
		_projectAssignmentsSectionComposite.allowDrop(true);
	}
}
