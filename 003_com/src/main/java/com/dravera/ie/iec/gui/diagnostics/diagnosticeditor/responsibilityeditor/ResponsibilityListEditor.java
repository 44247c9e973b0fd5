/*
 * Builds a panel that takes the whole responsibility list from the diagnostic manager's adapter
 * and splits it by code into two side-by-side tables: codes 8 to 22 go to the user-defined table
 * and all other codes go to the predefined table, which is padded with empty entries up to 15
 * rows. The constructor calls init, which fills both collections, adds the explanation text,
 * builds both scroll panes and then links the two tables to each other. setMiddleLayerModel gives
 * both table models the same editor model. save ends editing on both tables before each model
 * saves. getTable picks one of the two tables using a static focus flag shared by every instance.
 */
package com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.responsibilityeditor;

import com.dravera.ie.common.util.StringUtil;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.util.DlgUtil;
import com.dravera.ie.iec.gui.diagnostics.DiagnosticManager;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.DiagnosticEditorModel;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.IListEditor;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.common.table.DiagnosticPredefinedItemBaseTable;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.common.table.DiagnosticPredefinedItemBaseTableModel;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.common.table.DiagnosticUserDefinedItemBaseTable;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.common.table.DiagnosticUserDefinedItemBaseTableModel;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.common.tableutil.ItemTableHeaderUI;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.common.tableutil.ItemTableRowHeader;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.common.tableutil.ItemTableUpperLeftComponent;
import com.dravera.ie.iec.gui.diagnostics.facade.PgResponsibility;
import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

public class ResponsibilityListEditor extends JPanel implements IListEditor{

    private static final long serialVersionUID = 1536716321142134920L;

    private DiagnosticPredefinedItemBaseTable _predefinedResponsibilityTable;

    private DiagnosticPredefinedItemBaseTableModel _predefinedResponsibilityModel;

    private DiagnosticUserDefinedItemBaseTable _userdefinedResponsibilityTable;

    private DiagnosticUserDefinedItemBaseTableModel _userdefinedResponsibilityModel;

    private JScrollPane _predefinedTableScroll;

    private JScrollPane _userdefinedTableScroll;

    /**
     * Filled by init and handed to the predefined table model; it holds PgResponsibility entries,
     * including the empty padding entries.
     */
    private Collection _predefinedResponsibilities;

    /**
     * Filled by init with the responsibilities whose code lies in the user-defined range, then
     * handed to the user-defined table model.
     */
    private Collection _userdefinedResponsibilities;

    // default number of predefined responsibilities - 15
    public static int ALLOWABLE_PREDEFINED_RESPONSIBILITIES = 15;

    //first userdefined index - 8
    public static int FIRST_USERDEFINED_INDEX = 8;

    //last userdefined index - 22
    public static int LAST_USERDEFINED_INDEX = 22;
    
    // static boolean to determine which table has a focus at any time
    public static boolean PREDEFINED_TABLE_FOCUSED = false;
    
    /**
     * reference to the component that will be the parent object, to which the final formed table panel
     * belongs to.
     */
    private final Component _parent;

    /**
     * Vertical box that stacks the explanation text above the panel holding both tables.
     */
    private Box _mainBox;

    /**
     * @param parent reference to the parent.
     */
    public ResponsibilityListEditor(Component parent) {
        super();
        this._parent = parent;
        // The collections must exist before init runs, because init adds to them straight away.
        _predefinedResponsibilities = new ArrayList();
        _userdefinedResponsibilities = new ArrayList();

        CompoundBorder compoundBorder =
            new CompoundBorder(new EmptyBorder(12, 12, 12, 12), BorderFactory
                .createTitledBorder(""));
        FlowLayout flowLayout = new FlowLayout(FlowLayout.LEFT);
        setLayout(flowLayout);
        setBorder(compoundBorder);
        // init runs last, after _parent is set, because the predefined table model is built with
        // _parent.
        this.init();
    }

    public DiagnosticPredefinedItemBaseTableModel getPredefinedTableModel() {
        return this._predefinedResponsibilityModel;
    }

    public DiagnosticUserDefinedItemBaseTableModel getUserdefinedTableModel() {
        return this._userdefinedResponsibilityModel;
    }

    /**
     * method is used to initialize this panel showing two distinct panels with
     * atleast two tables.
     */
    public void init() {

        _mainBox = new Box(BoxLayout.Y_AXIS);
        _mainBox.setAlignmentX(Component.LEFT_ALIGNMENT);
        // The adapter's list is cast unchecked to PgResponsibility; a different element type would
        // fail in the loop below with a ClassCastException.
        Collection<PgResponsibility> responsibilities =
            (Collection<PgResponsibility>) (DiagnosticManager.instance().getPvisAdapter().getEntireResponsibilityList());
        for (PgResponsibility eachPgResponsibility : responsibilities) {
            // The range is inclusive: codes 8 and 22 go to the user-defined table, while 7 and 23
            // go to the predefined table.
            if (eachPgResponsibility.getCode() >= FIRST_USERDEFINED_INDEX
                && eachPgResponsibility.getCode() <= LAST_USERDEFINED_INDEX) {
                _userdefinedResponsibilities.add(eachPgResponsibility);
            }
            else {
                _predefinedResponsibilities.add(eachPgResponsibility);
            }
        }

        // Pads the predefined list to exactly ALLOWABLE_PREDEFINED_RESPONSIBILITIES rows. For
        // example, with 10 predefined entries the loop runs for iter 10 to 14 and adds 5 empty
        // PgResponsibility objects, giving 15. A list that already has more than 15 entries is
        // left as it is.
        if (_predefinedResponsibilities.size() < ALLOWABLE_PREDEFINED_RESPONSIBILITIES) {
            for (int iter = _predefinedResponsibilities.size(); iter < ALLOWABLE_PREDEFINED_RESPONSIBILITIES; iter++) {
                _predefinedResponsibilities.add(new PgResponsibility());
            }
        }

        JPanel explanationTextPanel = createExplanationTextPanel();
        _mainBox.add(explanationTextPanel);

        JPanel responsibilityTablePanel = new JPanel(new BorderLayout());
        // Predefined table on the left, user-defined table on the right; both create methods
        // assign the table and model fields used below.
        responsibilityTablePanel.add(createPilzResponsibilityTablePanel(), BorderLayout.WEST);
        responsibilityTablePanel.add(createUserResponsibilityTablePanel(), BorderLayout.EAST);

        // The cross links can only be set here, after both create calls, since each table needs
        // the other one to exist.
        _predefinedResponsibilityTable.setUserDefinedTable(_userdefinedResponsibilityTable);
        _userdefinedResponsibilityTable.setPreDefinedTable(_predefinedResponsibilityTable);
        
        _mainBox.add(responsibilityTablePanel);

        this.add(_mainBox);
    }

    /**
     * method to setup the predefined responsibility table.
     *
     * @return the panel containing the table
     */
    private JPanel createPilzResponsibilityTablePanel() {

        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));

        _predefinedResponsibilityModel =
            new DiagnosticPredefinedItemBaseTableModel(_predefinedResponsibilities, _parent);
        _predefinedResponsibilityTable =
            new DiagnosticPredefinedItemBaseTable(_predefinedResponsibilityModel);
       // The model gets a reference back to its table before setupTable runs.
       _predefinedResponsibilityModel.setTable(_predefinedResponsibilityTable);
        _predefinedTableScroll = new JScrollPane(_predefinedResponsibilityTable);
        // Both scroll panes use the same fixed preferred size, so the two tables line up side by
        // side.
        _predefinedTableScroll.setPreferredSize(new Dimension(359, 386));

       // setupTable is called after the model and the table have been linked.
       _predefinedResponsibilityTable.setupTable();

        // row container
        JViewport jv = new JViewport();
        // The row header is wrapped in its own viewport so that it scrolls vertically together
        // with the table.
        ItemTableRowHeader rowTable = new ItemTableRowHeader(_predefinedResponsibilityTable);
        jv.setView(rowTable);
        _predefinedTableScroll.setRowHeaderView(jv);

        // corner
        ItemTableUpperLeftComponent ucc =
            new ItemTableUpperLeftComponent(_predefinedResponsibilityTable);
        // The upper-left corner component fills the gap where the row header meets the column
        // header.
        _predefinedTableScroll.setCorner(JScrollPane.UPPER_LEFT_CORNER, ucc);

        // header
        _predefinedResponsibilityTable.getTableHeader().setUI(new ItemTableHeaderUI());
        panel.add(_predefinedTableScroll);

        return panel;
    }

    /**
     * method to setup the user defined responsibility tables.
     *
     * @return the panel containing the table
     */
    private JPanel createUserResponsibilityTablePanel() {

        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));

        _userdefinedResponsibilityModel =
            new DiagnosticUserDefinedItemBaseTableModel(_userdefinedResponsibilities);
        _userdefinedResponsibilityTable =
            new DiagnosticUserDefinedItemBaseTable(_userdefinedResponsibilityModel);
       // Same order as for the predefined table: link model and table, then wrap the table in a
       // scroll pane, then call setupTable.
       _userdefinedResponsibilityModel.setTable(_userdefinedResponsibilityTable);
        _userdefinedTableScroll = new JScrollPane(_userdefinedResponsibilityTable);
        _userdefinedTableScroll.setPreferredSize(new Dimension(359, 386));

       _userdefinedResponsibilityTable.setupTable();

        // row container
        JViewport jv = new JViewport();
        ItemTableRowHeader rowTable = new ItemTableRowHeader(_userdefinedResponsibilityTable);
        jv.setView(rowTable);
        _userdefinedTableScroll.setRowHeaderView(jv);

        // corner
        ItemTableUpperLeftComponent ucc =
            new ItemTableUpperLeftComponent(_userdefinedResponsibilityTable);
        _userdefinedTableScroll.setCorner(JScrollPane.UPPER_LEFT_CORNER, ucc);

        // header
        _userdefinedResponsibilityTable.getTableHeader().setUI(new ItemTableHeaderUI());
        panel.add(_userdefinedTableScroll);

        return panel;
    }

    /**
     * method to populate the explanation text panel
     *
     * @return the panel with the explanation text
     */
    private JPanel createExplanationTextPanel() {

        // The description resource is split at newline characters, and each line is passed as a
        // separate token to the message pane builder.
        Vector descriptionTokens =
            getTokenizedResource(ResUtils.getResString("RESPONSIBILITY_EDITOR_DESCRIPTION"));
        return DlgUtil.getLayedOutMessagePane(descriptionTokens);
    }

    /**
     * method to get the tokenized resource strings for the formatting purpose.
     *
     * @param text resource text to split at line breaks.
     * @return vector with resource strings.
     */
    private static Vector getTokenizedResource(String text) {

        // Each token is copied into the Vector in order; empty input gives an empty Vector only if
        // tokenize returns no tokens for it.
        String[] tokens = StringUtil.tokenize(text, "\n");

        Vector vector = new Vector(tokens.length);
        for (int i = 0; i < tokens.length; ++i)
            vector.add(tokens[i]);

        return vector;
    }

    /**
     * Both models receive the same editor model; this needs init to have run, otherwise the model
     * fields are still null.
     */
    public void setMiddleLayerModel(DiagnosticEditorModel dGuiPlcModel) {
       _predefinedResponsibilityModel.setDiagnosticEditorModel(dGuiPlcModel);
       _userdefinedResponsibilityModel.setDiagnosticEditorModel(dGuiPlcModel);
    }

    /**
     * method that is meant to save the user entered contents
     * into this editor.
     *
     */
    public void save() {
       // Editing is stopped on both tables first so that a cell value still being typed is ended
       // before the models save.
       _predefinedResponsibilityTable.editingStopped(null);
       _userdefinedResponsibilityTable.editingStopped(null);
       _predefinedResponsibilityModel.save();
       _userdefinedResponsibilityModel.save();
    }

	@Override
	public PilzGenericTable getTable() {
		// The flag is static, so its value is shared by every editor instance. While it is false,
		// which is its initial value, the user-defined table is returned.
		if (PREDEFINED_TABLE_FOCUSED)
			return _predefinedResponsibilityTable;
		return _userdefinedResponsibilityTable;
	}
}
