package com.dravera.ie.mpnoz.gui.output.problem;

import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.output.problem.problems.AProblem;
import com.dravera.ie.mpnoz.gui.workspace.blocks.GUICell;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.List;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

/**
 * Creates and manages the Table widget for displaying the detected problems
 */
public class OutputTable {

    private Table _table;
    private TableViewer _tableViewer;
    private TableContentProvider _contentProvider;
    private final ProjectValidator _validator = new ProjectValidator();
    /**
     * Problems whose program name equals this text belong to the main program.
     */
    private static final String USER_PROGRAM_NAME = MPNOZResourceManager.instance().getResourceString(
            "DEFAULT_PERSPECTIVE_TEXT");

    /**
     * Class Constructor
     */
    public OutputTable(Composite parent) {
        super();
        createTable(parent);
    }

    /**
     * Creates the table with all its table columns and attaches appropriate listeners to it
     * 
     * @param parent
     *            the parent Composite
     */
    private void createTable(Composite parent) {
        // Create the widget
        _table = new Table(parent, SWT.FULL_SELECTION | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
        _table.addMouseListener(new ProblemTableMouseListener(this));

        // Setup the columns
        TableColumn gridIndexCol = new TableColumn(_table, SWT.CENTER);
        TableColumn descCol = new TableColumn(_table, SWT.LEFT);

        // Setup the column width
        gridIndexCol.setWidth(25);
        descCol.setWidth(692);

        // Setup the column title
        descCol.setText(MPNOZResourceManager.instance().getResourceString("DESC_COL_TITLE"));

        // Create Program column
        TableColumn programColumn = new TableColumn(_table, SWT.RIGHT);
        programColumn.setText(MPNOZResourceManager.instance().getResourceString(
                "GRP_DELETION-DIALOG_DELETE_BLOCKS_DIALOG_PROGRAM_NAME_COLUMN"));
        programColumn.setWidth(170);

        // Create page column
        TableColumn pageColumn = new TableColumn(_table, SWT.RIGHT);
        pageColumn.setText(MPNOZResourceManager.instance().getResourceString("PAGE_COL_TITLE"));
        pageColumn.setWidth(60);

        // Create grid position column
        TableColumn gridColumn = new TableColumn(_table, SWT.RIGHT);
        gridColumn.setText(MPNOZResourceManager.instance().getResourceString("GRID_POS_COL_TITLE"));
        gridColumn.setWidth(110);

        _table.setHeaderVisible(true);
        _table.setLinesVisible(true); // Create the table viewer
        createTableViewer();

        // Fill the table
        List problems = _validator.validateProject();
        _contentProvider = new TableContentProvider(problems);
        _tableViewer.setContentProvider(_contentProvider);
        _tableViewer.setLabelProvider(new TableLabelProvider());
        _tableViewer.setInput(problems);

        setupMenu();

        _table.pack();

        // Add a key listener
        _table.addKeyListener(new probKeyListener(this));

    } // end of createTable( Composite )

    /**
     * Create the table viewer
     */
    private void createTableViewer() {
        _tableViewer = new TableViewer(_table);
        // Hash lookup maps elements to items through equals and hashCode, so problems must
        // implement both consistently.
        _tableViewer.setUseHashlookup(true);
    } // end of createTableViewer()

    /**
     * returns the table
     */
    protected Table getTable() {
        return _table;
    } // end of getTable()

    /**
     * returns the ItemCount of the table
     */
    public int getProblemCount() {
        // Counts table rows, which need not match getErrorAndWarningCount.
        return _table.getItemCount();
    }

    public int getErrorAndWarningCount() {
        // Reflects this table's last validation, from construction or the last update, not the
        // current model.
        return _validator.getNumErrorsAndWarnings();
    }

    public void update() {
        // A new content provider is needed because selectCell indexes its elements by table row.
        List problems = _validator.validateProject();
        _contentProvider = new TableContentProvider(problems);
        _tableViewer.setContentProvider(_contentProvider);
        _tableViewer.setLabelProvider(new TableLabelProvider());
        _tableViewer.setInput(problems);
        _tableViewer.refresh();
    }

    /**
     * moves to the problem that is selected in the table
     */
    public void selectCell() {
        AProblem problem = null;
        // No sorter is set, so the row index maps directly into the provider's element order.
        Object[] elementArray = _contentProvider.getElements(null);
        // get selected index in table
        int selectedRow = _table.getSelectionIndex();
        // -1 means no row is selected, and then nothing happens.
        if (selectedRow != -1) {
            problem = (AProblem) elementArray[selectedRow];
        }

        if (problem != null) {
            int page = problem.getPage();
            String programName = problem.getProgramName();
            ProgramInterface program = null;
            // Resolve the program the problem belongs to
            ProjectInterface projectInterface = MPNOZFrame.getWorkspaceManager().getProjectInterface();

            // Other programs are looked up through the equipment id of the deployed device program
            // with that name.
            if (programName.equals(USER_PROGRAM_NAME)) {
                program = projectInterface.getMainProgram();
            } else {
                program = projectInterface.getProgram(
                        projectInterface.getEquipmentIdOfDeployedDeviceProgram(programName));
            }
            // Only problems located on a page can be navigated to
            if (page != -1) {
                // Select correct page
                MPNOZFrame.getWorkspaceManager().openPage(program, page);
                // Move to relevant position
                int x = problem.getGridX();
                int y = problem.getGridY();
                GUICell tempCell = MPNOZFrame.getWorkspaceManager().getPNOZmultiWorkspace().getGUICell(x,
                        y);
                // Scroll the workspace to the cell
                Rectangle rect = tempCell.getBounds();
                // Cell bounds are relative to the cell's parent and are converted to display
                // coordinates before checkForScroll.
                Point gp = tempCell.getParent().toDisplay(rect.x, rect.y);
                rect.x = gp.x;
                rect.y = gp.y;
                MPNOZFrame.getWorkspaceManager().checkForScroll(rect);
                // Selection happens after the page is opened and scrolled, so it targets the cell
                // on that page.
                MPNOZFrame.getWorkspaceManager().getSelectionController().select(x, y);
            }
        }
    } // end of selectCell

    /**
     * setup the menu for cell selection
     */
    private void setupMenu() {
        Menu menu = new Menu(_table);
        MenuItem mitem;
        mitem = new MenuItem(menu, SWT.NONE);
        mitem.setText(MPNOZResourceManager.instance().getResourceString("ConnectionTable_Select"));
        // Both default selection and plain selection navigate to the problem.
        mitem.addSelectionListener(new SelectionListener() {
            public void widgetDefaultSelected(SelectionEvent e) {
                selectCell();
            }

            public void widgetSelected(SelectionEvent e) {
                selectCell();
            }
        });
        _table.setMenu(menu);
    } // end of setupMenu()

} // end of class OutputTable
