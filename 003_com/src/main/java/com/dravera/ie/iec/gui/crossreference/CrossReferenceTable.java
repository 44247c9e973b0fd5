package com.dravera.ie.iec.gui.crossreference;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.common.BlockPropertiesAdapter;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.crossreference.action.OpenBlockCommand;
import com.dravera.ie.iec.gui.editor.HighlightParamCodeBlock;
import com.dravera.ie.iec.gui.editor.PGFrameFactory;
import com.dravera.ie.iec.gui.editor.WindowFocusManager;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.ICrossRefData;
import com.dravera.ie.iec.gui.pg2002guiapp.PGApplicationDefaults;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.swing.gui.framework.menus.PilzPopupMenu;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JMenuItemUI;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;
import com.dravera.ie.swing.gui.generictablemerge.ColumnDefinition;
import com.dravera.ie.swing.gui.generictablemerge.actions.CommandAction;
import com.dravera.ie.swing.gui.generictablemerge.renderers.PilzGenericTableCellRenderer;
import com.dravera.ie.swing.gui.generictablemerge.text.LimitedDocument;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.text.Document;

public class CrossReferenceTable extends JTable {

    //fields
    private CrossReferenceModel _model;
    private static final int ROW_HEIGHT = 20;

    //constants
    protected static final int ADDRESS_NAME_ID = 0;
    protected static final int ADDRESS_SYMBOL_ID = 1;
    protected static final int BLOCK_NAME_ID = 2;
    protected static final int BLOCK_SYMBOL_ID = 3;
    protected static final int PROGRAM_ID = 4;
    protected static final int SEGMENT_NUM_ID = 5;
    protected static final int ACCESS_TYPE_ID = 6;

    //Maximum field lengths
    protected static final int MAX_ADD_NAME_LEN = 11;
    protected static final int MAX_ADD_SYM_LEN = 25;
    protected static final int MAX_BLK_NAME_LEN = 7;
    protected static final int MAX_BLK_SYM_LEN = 10;
    protected static final int MAX_PRG_NAME_LEN = 8;
    protected static final int MAX_SEG_NUM_LEN = 8;
    protected static final int MAX_ACC_TYPE_LEN = 8;

    public static final String CR_OPEN_BLOCK_COMMAND_KEY = "CR_OPEN_BLOCK_COMMAND_KEY"; //$NON-NLS-1$

    /**
     * Constructor.
     *
     * @param model
     *            used as TableModel. It is used by the JTable's
     *            constructor.
     */
    public CrossReferenceTable(CrossReferenceModel model) {
        // JTable's constructor builds one TableColumn per model column; setupColumnAt later
        // reconfigures those columns by index, so the model must report at least seven columns.
        super(model);
        _model = model;
        this.setFont(PGApplicationDefaults.getSoleInstance().getDefaultTextFont());
        setForeground(Color.BLUE);
        setupCellEditorsAndRenderers();

        addMouseListener(new DoubleClickListener());
        getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        getTableHeader().setReorderingAllowed(false);
        setRowSelectionAllowed(false);
        setCellSelectionEnabled(false);
        addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                WindowFocusManager.get().setFocusedWindow(2);
                //set the states correctly and fire the changes to the toolbar status
                PilzStateManager.getSoleInstance().getState("OUTPUT_FRAME_FOCUSED").setState(true); //$NON-NLS-1$
                PilzStateManager.getSoleInstance().getState("TEXT_HIGHLIGHTED").setState(true); //$NON-NLS-1$
            }

            @Override
            public void focusLost(FocusEvent e) {
                if (!e.isTemporary()) {
                    PilzStateManager.getSoleInstance().getState("OUTPUT_FRAME_FOCUSED").setState(false); //$NON-NLS-1$
                    PilzStateManager.getSoleInstance().getState("TEXT_HIGHLIGHTED").setState(false); //$NON-NLS-1$
                }
            }
        });
    }//end of constructor

    protected void setupCellEditorsAndRenderers() {

        String strTitle0, strTitle1, strTitle2, strTitle3, strTitle4, strTitle5,
                strTitle6;

        // Both branches configure the same seven column indexes, but the SSNR branch places titles
        // on them in a different order, so an index constant's name does not describe the column's
        // content there.
        if (this._model.isSSNRQuery()) {
            //Get titles of the columns from resource file
            strTitle0 = ResUtils.getResString("SSNR"); //$NON-NLS-1$

            strTitle1 = ResUtils.getResString("CR_CAL_BLK_NAME"); //$NON-NLS-1$

            strTitle2 = ResUtils.getResString("CR_CAL_BLK_SYM"); //$NON-NLS-1$
            strTitle3 = ResUtils.getResString("CR_SEG_NUM"); //$NON-NLS-1$
            strTitle4 = ResUtils.getResString("CR_SEG_SYM"); //$NON-NLS-1$
            strTitle5 = ResUtils.getResString("CR_CALLED_BLK_NAME"); //$NON-NLS-1$
            strTitle6 = ResUtils.getResString("CR_CALLED_BLK_SYM"); //$NON-NLS-1$

            ColumnDefinition col0 = new ColumnDefinition(strTitle0,
                    5);
            TableCellRenderer renderCellTmp = new CrossReferenceCellRender();
            // Only column 0 gets the custom renderer, which draws the +/- button and label through
            // its own editor; all other columns use the default renderer.
            setupStringEditor(col0, renderCellTmp, null, true, ADDRESS_NAME_ID);

            // limitChars is false for every SSNR column, so these editors keep the plain document
            // of a new text field with no length cap.
            setupStringEditor(new ColumnDefinition(strTitle1, MAX_BLK_NAME_LEN), null,
                    null, false, ADDRESS_SYMBOL_ID);

            // Widths here are in characters, not pixels; setupColumnAt multiplies them by the
            // width of 'W' in the table font.
            setupStringEditor(new ColumnDefinition(strTitle2, MAX_ADD_NAME_LEN + 1),
                    null, null, false, BLOCK_NAME_ID);

            setupStringEditor(new ColumnDefinition(strTitle3, MAX_SEG_NUM_LEN), null,
                    null, false, BLOCK_SYMBOL_ID);

            setupStringEditor(new ColumnDefinition(strTitle4, MAX_SEG_NUM_LEN), null,
                    null, false, PROGRAM_ID);

            setupStringEditor(new ColumnDefinition(strTitle5, MAX_BLK_NAME_LEN + 7),
                    null, null, false, SEGMENT_NUM_ID);


            setupStringEditor(new ColumnDefinition(strTitle6, MAX_SEG_NUM_LEN + 7),
                    null, null, false, ACCESS_TYPE_ID);

        } else {

            //In case of a cross reference search on address, set format title
            strTitle0 = ResUtils.getResString("CR_ADD_SYM"); //$NON-NLS-1$
            strTitle1 = ResUtils.getResString("CR_BLK_NAME"); //$NON-NLS-1$
            strTitle2 = ResUtils.getResString("CR_BLK_SYM"); //$NON-NLS-1$
            strTitle3 = ResUtils.getResString("CR_ADD_NAME"); //$NON-NLS-1$
            strTitle4 = ResUtils.getResString("CR_PRG_NAME"); //$NON-NLS-1$
            strTitle5 = ResUtils.getResString("CR_SEG_NUM"); //$NON-NLS-1$
            strTitle6 = ResUtils.getResString("CR_ACC_TYPE"); //$NON-NLS-1$

            //first column is used as a tree column with expand / collapse buttons
            ColumnDefinition col0 = new ColumnDefinition(strTitle3, MAX_ADD_NAME_LEN);
            TableCellRenderer cellRenderer = new CrossReferenceCellRender();
            // The renderer is given its editor inside setupStringEditor; it must be set before any
            // rendering, since the renderer calls the editor unconditionally.
            setupStringEditor(col0, cellRenderer, null, true, ADDRESS_NAME_ID);

            setupStringEditor(new ColumnDefinition(strTitle1, MAX_BLK_NAME_LEN), null,
                    null, true, BLOCK_NAME_ID);

            setupStringEditor(new ColumnDefinition(strTitle2, MAX_BLK_SYM_LEN), null,
                    null, true, BLOCK_SYMBOL_ID);

            setupStringEditor(new ColumnDefinition(strTitle0, MAX_ADD_SYM_LEN), null,
                    null, true, ADDRESS_SYMBOL_ID);

            setupStringEditor(new ColumnDefinition(strTitle4, MAX_PRG_NAME_LEN), null,
                    null, true, PROGRAM_ID);

            setupStringEditor(new ColumnDefinition(strTitle5, MAX_SEG_NUM_LEN), null,
                    null, true, SEGMENT_NUM_ID);

            setupStringEditor(new ColumnDefinition(strTitle6, MAX_ACC_TYPE_LEN), null,
                    null, true, ACCESS_TYPE_ID);


            //Render the first cell of every row once.
            for (int indexRows = 0; indexRows < this._model.getRowCount();
                 indexRows++) {
                cellRenderer.getTableCellRendererComponent(this,
                        this._model.getValueAt(indexRows,
                                ADDRESS_NAME_ID), false,
                        false, indexRows, ADDRESS_NAME_ID);
            }
        }
    }

    /**
     * Setup the given column for use with a String editor.
     *
     * @param defn            Defines editor att including default column width
     * @param tmpCellRenderer Renderer of the column
     * @param doc             Supply a document if need to control editor behaviour else null
     * @param limitChars      Limit the input to the maximum characters of the definition
     * @param position        This column gets positioned at position in the table
     * @return the created cell editor
     */

    public TableCellEditor setupStringEditor(ColumnDefinition defn,
                                             TableCellRenderer tmpCellRenderer,
                                             Document doc, boolean limitChars,
                                             int position) {

        // A limited document replaces any doc passed in, so a caller's doc is only honoured when
        // limitChars is false.
        if (limitChars) {
            doc = new LimitedDocument(defn.getMaxChars());
        }

        TableCellEditor newCellEditor = null;
        final JTextField theTextField = new JTextField();

        if (doc != null) {
            theTextField.setDocument(doc);
        }

        theTextField.setForeground(Color.BLUE);
        // Editors exist only to show the cell content; the text field is never editable, so the
        // table stays read-only.
        theTextField.setEditable(false);

        // Only the tree renderer gets the composite editor, and it is wired back to the renderer
        // so both draw the same panel; one click starts editing so the +/- button reacts on the
        // first click.
        if (tmpCellRenderer instanceof CrossReferenceCellRender) {
            newCellEditor = new CrossReferenceCellEditor(this, theTextField);
            ((CrossReferenceCellEditor) newCellEditor).setClickCountToStart(1);
            ((CrossReferenceCellRender) tmpCellRenderer).setTableEditor(newCellEditor);
        }

        else {
            newCellEditor = new DefaultCellEditor(theTextField);
        }

        setupColumnAt(defn, newCellEditor, tmpCellRenderer, position);
        return newCellEditor;
    }

    /**
     * Setup the given column position within the table.
     * Given a column definition, editor and renderer insert the column at the
     * position specified.
     *
     * @param defn           Defines editor att including default column width
     * @param newCellEditor  Editor of the column
     * @param tableCellRends Renderer of the column
     * @param position       This column gets positioned at position in the table
     */
    public void setupColumnAt(ColumnDefinition defn,
                              TableCellEditor newCellEditor,
                              TableCellRenderer tableCellRends, int position) {


        //get the tableColumns model from the Crossreference Table
        TableColumnModel tableColModel = this.getColumnModel();
        // Reuses the existing column at this index instead of adding one; position must be below
        // the column count or getColumn throws.
        TableColumn newColumn = getColumnModel().getColumn(position);

        String strTitle = defn.getTitle();
        newColumn.setHeaderValue(strTitle);
        newColumn.setCellRenderer(tableCellRends);
        newColumn.setCellEditor(newCellEditor);

        newColumn.setHeaderValue(strTitle);

        // Example: a width of 11 chars with a 'W' of 9 pixels gives a preferred width of 99
        // pixels.
        int charWidth = this.getFontMetrics(this.getFont()).charWidth('W');

        //size the column from its width in characters
        newColumn.setPreferredWidth(defn.getWidthInChars() * charWidth);
        newColumn.setResizable(defn.isResizable());
    }

    /**
     * Shows the context menu for the table cells.
     *
     * @param e the mouse event that triggered the menu
     */
    public void showPopupMenu(MouseEvent e) {
//      setup the context menu
        PilzPopupMenu cmdMenu = new PilzPopupMenu(PilzResourceManager.instance().
                getResourceString("POP_MNU_SAMPLE_TITLE"), //$NON-NLS-1$
                "POP_MNU_CROSSREFERENCE_TABLE_CELLS"); //$NON-NLS-1$

//      Create the GUI command instance
        OpenBlockCommand intCmd = new OpenBlockCommand(null);

//      Wrap the GUI command in an Action object
        Action retActionObj = new CommandAction(intCmd, intCmd.toString());

//      set the command as enabled and add the menuItem to the context menu.
        if (retActionObj != null) {
            retActionObj.setEnabled(true);
//          update the menu with the current command
            JMenuItem newItem = new JMenuItem(retActionObj);
//Store the resource string as Character;Cast it to an Integer; get Integer.intValue().
            newItem.setMnemonic((new Integer(ResUtils.getResChar("CMD_MNEMONIC_INTELOPEN_BLOCK"))).intValue()); //$NON-NLS-1$
            newItem.setUI(new Pilz_JMenuItemUI());
            cmdMenu.insert(newItem, 0);
        }

//      show the menu
        cmdMenu.show((Component) (e.getSource()), e.getX(), e.getY());
    }

    private CrossReferenceModel getCrossReferenceModel() {
        return this._model;
    }

    /*
     * Fixed row height, so that the editor component is placed in the right row
     */
    @Override
    public int getRowHeight() {
        return ROW_HEIGHT;
    }

    public boolean isModified() {
        return getCrossReferenceModel().isModified();
    }

    public void setIsClosing() {
        getCrossReferenceModel().setIsClosing();
    }

    public void save() {
        // Nothing is changing in Cross Reference Editor, so no need to save.
    }

    @Override
    public Component getEditorComponent() {
        int editingRow = 0;

        return this.editorComp;
    }

    public void openCodeEditor() {  // open code editor for row in the cross reference table

        // getSelectedRow is -1 when nothing is selected; the list lookup then fails, so callers
        // must have a selected row.
        String selectedProgramName = ((ICrossRefData) _model.getCrossReferenceList().get(getSelectedRow())).getProgramName();
        // A block is opened only when its program kind matches the project type: "FS" rows in an
        // FS project, "ST" rows in a non-FS project; any other case shows an error.
        if ((selectedProgramName.equals("FS") && Application.instance().getProject().IsFS()) //$NON-NLS-1$
                || (selectedProgramName.equals("ST") && !Application.instance().getProject().IsFS())) { //$NON-NLS-1$
            openHighLightedBlockEditor();
        } else {
            Pilz_JOptionPane.showMessageDialog((PGMainFrame) PGMainFrame.instance(),
                    " " + //$NON-NLS-1$
                            PilzResourceManager.instance().getResourceString("CROSS_REFERENCE_ERROR_MESSAGE"), //$NON-NLS-1$
                    Application.instance().getDialogTitle(),
                    JOptionPane.ERROR_MESSAGE);

        }
    }

    private void openHighLightedBlockEditor() {
        ICrossRefData refData = (ICrossRefData) _model.getCrossReferenceList().get(getSelectedRow());
        // The block id is resolved from the name; the highlight request then targets the code line
        // stored with the reference.
        short blockId = CrossReferenceManager.getIdFromName(refData.getBlockName());
        BlockPropertiesAdapter blockPropertiesAdapterTemp = new BlockPropertiesAdapter(blockId);
        // Blocks that cannot be opened get an error dialog instead of the editor.
        if (blockPropertiesAdapterTemp.isOpenable()) {
            short linenumber = refData.getCodeLine();
            HighlightParamCodeBlock phighObj
            = new HighlightParamCodeBlock(linenumber, blockId);
            PGFrameFactory.getSoleInstance().highlight(phighObj);
        } else {
            Pilz_JOptionPane.showMessageDialog((PGMainFrame) PGMainFrame.instance(),
                    " " + //$NON-NLS-1$
                            PilzResourceManager.instance().getResourceString("ENCRYPTED_OR_CERTIFIED_ERROR_MESSAGE"), //$NON-NLS-1$
                    Application.instance().getDialogTitle(),
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Special cell editor uses the +/- and label components for cell editor.
     */

    private class CrossReferenceCellEditor extends DefaultCellEditor {

        private JButton button = null;
        GridBagConstraints buttonGbc = new GridBagConstraints();
        GridBagConstraints labelGbc = new GridBagConstraints();


        public CrossReferenceCellEditor(JTable parent, JTextField textField) {
            super(textField);

            buttonGbc.fill = GridBagConstraints.NONE;
            buttonGbc.weightx = 0.0;
            buttonGbc.weighty = 0.0;
            buttonGbc.gridx = 0;
            buttonGbc.gridy = 0;
            buttonGbc.anchor = GridBagConstraints.NORTHWEST;

            labelGbc.fill = GridBagConstraints.BOTH;
            labelGbc.weightx = 1.0;
            labelGbc.weighty = 1.0;
            labelGbc.gridx = 1;
            labelGbc.gridy = 0;
            labelGbc.anchor = GridBagConstraints.NORTH;
        }

        /*
         * Creates the +/- button and the label of the cell
         */
        @Override
        public synchronized Component getTableCellEditorComponent(JTable table, Object value,
                                                                  boolean isSelected,
                                                                  int row, int column) {

            ICrossRefData crossRefData = _model.getRowAt(row);

            // A new panel is built on every call, so no state carries over between cells or
            // paints.
            CrossReferencePanel p = new CrossReferencePanel();
            p.setLayout(new BoxLayout(p, BoxLayout.X_AXIS));
            // The GridBagLayout replaces the BoxLayout set just before; only the grid constraints
            // below take effect.
            p.setLayout(new GridBagLayout());

            JLabel lbl = null;
            // Only rows flagged to display the address show the SSNR or address name; other rows
            // get an empty label.
            if (_model.isDisplayAddressInRow(row)) {
                if (_model.isSSNRQuery()) {
                    lbl = new JLabel(crossRefData.getSSNR());
                } else {
                    lbl = new JLabel(crossRefData.getAddressName());
                }
            } else {
                lbl = new JLabel(""); //$NON-NLS-1$
            }

            // Each call replaces the shared button field, so it always refers to the most recently
            // built button.
            button = new CrossReferenceButton((CrossReferenceTable) table, row);
            button.setBackground(table.getBackground());

            // Rows that cannot collapse, or that hide the address, get a strut as wide as the
            // minus icon plus 11 pixels so the labels stay aligned with rows that show a button.
            if (_model.getRowContainerAt(row).isCollapseAble() && CrossReferenceTable.this._model.isDisplayAddressInRow(row)) {
                p.add(button, buttonGbc);
                button.addActionListener(p);
            } else {
                p.add(Box.createHorizontalStrut(CrossReferenceButton.
                                iconMinus.getIconWidth() + 11),
                        buttonGbc);
            }

            p.add(lbl, labelGbc);

            p.setBackground(table.getBackground());
            lbl.setForeground(Color.BLUE);
            // Uses the look-and-feel focus border; the renderer strips it again for cells without
            // focus.
            p.setBorder(UIManager.getBorder("Table.focusCellHighlightBorder")); //$NON-NLS-1$

            return p;
        }

    }//end private class CrossReferenceCellEditor

    /**
     * Cell renderer that draws the cell with the cross reference cell editor.
     */
    private class CrossReferenceCellRender extends PilzGenericTableCellRenderer {

        private TableCellEditor editor;

        @Override
        public Component getTableCellRendererComponent(JTable table,
                                                       Object value,
                                                       boolean isSelected,
                                                       boolean hasFocus,
                                                       int row, int column) {


            // Rendering delegates to the editor so painted and edited cells look identical; it
            // depends on setTableEditor having been called first.
            JComponent c = (JComponent) editor.getTableCellEditorComponent(table, value, isSelected, row, column);
            if (!hasFocus) {
                c.setBorder(null);
            }
            return c;
        }


        public void setTableEditor(TableCellEditor editor) {
            this.editor = editor;
        }
    }

    /**
     * Opens the Block Editor on double click action and the context menu on right click.
     */

    private class DoubleClickListener extends MouseAdapter {
        @Override
        public void mouseClicked(MouseEvent e) {
            // A left double click opens the code editor, a right click opens the context menu; a
            // single left click changes nothing.
            if (e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e)) {
                openCodeEditor();
            } else if (SwingUtilities.isRightMouseButton(e)) {
                showPopupMenu(e);
            }
            else if (SwingUtilities.isLeftMouseButton(e)) {
                JTable tab = (JTable) e.getComponent();
                int setIndex = 0;
                setIndex++;
            }
        }
    }

    public class CrossReferencePanel extends JPanel implements ActionListener {
        private boolean isPanelDisplayed;

        public CrossReferencePanel() {
            isPanelDisplayed = true;
        }

        /**
         * The argument is not read; the method returns the panel's own flag.
         */
        public boolean getPanelDisplayedState(boolean isPanelDisplayed) {
            return this.isPanelDisplayed;
        }

        public void actionPerformed(ActionEvent ev) {
            // Each button press flips the flag; the panel starts out as displayed.
            isPanelDisplayed = !isPanelDisplayed;
        }
    }
}
