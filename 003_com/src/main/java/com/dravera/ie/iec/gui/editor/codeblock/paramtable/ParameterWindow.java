/*
 * Builds a two-tab panel that holds one table for a code block's input parameters and one for its
 * output parameters. Each table is backed by its own ParameterModel, built from the same form
 * params and a direction value. A change in either model repaints the manager's code pane and asks
 * the manager to update its models. The selected tab decides which table gets actions, the help
 * tag, the height calculation and the row limit. Switching tabs recomputes the limit so that both
 * tables together hold at most 64 rows, and moves editing focus unless that is blocked. dispose
 * marks both models as closing and unregisters the tab pane from the toolkit.
 */
package com.dravera.ie.iec.gui.editor.codeblock.paramtable;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.common.HighlightParam;
import com.dravera.ie.iec.gui.common.PGTabbedPane;
import com.dravera.ie.iec.gui.common.PilzTableManager;
import com.dravera.ie.iec.gui.editor.WindowFocusManager;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockComparisonFrame;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockFrame;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockManager;
import com.dravera.ie.iec.gui.middletiermodel.IFormParams;
import com.dravera.ie.iec.gui.pg2002guiapp.PGApplicationDefaults;

import java.awt.Color;
import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class ParameterWindow extends JPanel
{

    private ParameterModel _inputModel;

    private ParameterModel _outputModel;

    private ParamTable _inputTable;

    private ParamTable _outputTable;

    private JScrollPane _inputScroll = null;

    private JScrollPane _outputScroll = null;

    private PGTabbedPane _tabPane;

    /**
     * Direction values handed to ParameterModel, so that one form-params object yields separate
     * input and output models.
     */
    private static final short IN_DIR = 1;

    private static final short OUT_DIR = 2;

    private boolean _isModified = false;

    private CodeBlockManager _manager;

    /**
     * Optional outside focus listener; ParamWindowFocusAdapter forwards to it only while it is
     * non-null.
     */
    private FocusListener _listener;

    /**
     * While true, a tab switch still updates the row limit and the help tag, but it leaves editing
     * and focus alone.
     */
    private boolean _blockFocusOnTabChange = false;

    public ParameterWindow(IFormParams fp, CodeBlockManager paramManager)
    {
        super();

        ParamWindowFocusAdapter focusAdapter = new ParamWindowFocusAdapter();

        _manager = paramManager;

        // One listener is shared by both models, so an edit in either table triggers the same
        // repaint and model update.
        ParamModelListener listener = new ParamModelListener(_manager.getCodeScrollPane());

        _inputModel = new ParameterModel(fp, IN_DIR, _manager);
        _outputModel = new ParameterModel(fp, OUT_DIR, _manager);
        _inputModel.addTableModelListener(listener);
        _outputModel.addTableModelListener(listener);

        _inputTable = new ParamTable(_inputModel);// Input Table 
        _inputTable.setName(PilzResourceManager.instance().getResourceString("PG_PW_PARAM_INPUT"));
        _inputTable.setFont(PGApplicationDefaults.getSoleInstance().getDefaultTextFont());
        _inputTable.addFocusListener(focusAdapter);
        _inputTable.setupTable();

        _outputTable = new ParamTable(_outputModel);
        _outputTable.setName(PilzResourceManager.instance().getResourceString("PG_PW_PARAM_OUTPUT"));
        _outputTable.setFont(PGApplicationDefaults.getSoleInstance().getDefaultTextFont());
        _outputTable.addFocusListener(focusAdapter);
        _outputTable.setupTable();

        String owner_name = paramManager.getOwner().getTitle();
        // Each table is registered under a key made of the manager's prefix, the owner title and
        // an Input or Output suffix. Two windows whose owners have the same title would therefore
        // produce identical keys.
        PilzTableManager.getInstance().addTable(_inputTable, PilzTableManager.FS_OR_ST_STRING + owner_name + "_Input_Table");
        PilzTableManager.getInstance().addTable(_outputTable, PilzTableManager.FS_OR_ST_STRING + owner_name + "_Output_Table");

        _inputScroll = _inputTable.getScroll();
        _outputScroll = _outputTable.getScroll();
        
        _inputScroll.getViewport().setBackground(Color.white);
        _outputScroll.getViewport().setBackground(Color.white);

        // The input tab is added first, so it is index 0 and is selected by default.
        // TabSelectionListener relies on index 0 being the input tab.
        _tabPane = new PGTabbedPane("","");
        _tabPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
        _tabPane.addTab(PilzResourceManager.instance().getResourceString("PG_PW_PARAM_INPUT"), _inputScroll);
        _tabPane.addTab(PilzResourceManager.instance().getResourceString("PG_PW_PARAM_OUTPUT"), _outputScroll);
        _tabPane.addFocusListener(focusAdapter);
        _tabPane.addChangeListener(new TabSelectionListener());

        // getParamTable returns the input table at this point, so the help tag set here goes only
        // to the input table.
        setHelpTag();
        
    }

    public void dispose()
    {
        _inputModel.setIsClosing();
        _outputModel.setIsClosing();
        // Compiles only because the tab pane is an AWTEventListener, so its registration with the
        // toolkit is removed here.
        Toolkit.getDefaultToolkit().removeAWTEventListener(_tabPane);

    }

    public void setTableFocusListener(FocusListener nl)
    {
        _listener = nl;
    }

    public void setHelpTag()
    {
        String owner_name = "";
        // Owners of any other type leave the title empty, and then no help tag is set.
        if (_manager.getOwner() instanceof CodeBlockFrame)
            owner_name = ((CodeBlockFrame) _manager.getOwner()).getTitle();
        else
            if (_manager.getOwner() instanceof CodeBlockComparisonFrame)
                owner_name = ((CodeBlockComparisonFrame) _manager.getOwner()).getTitle();
        if (!owner_name.equals(""))
        {
			// Only titles starting with "SB" or "FB" choose a tag; any other prefix leaves the
			// table's help tag unchanged.
			if (owner_name.startsWith("SB"))
            	getParamTable().setHelpTag(PilzResourceManager.instance().getResourceString("HELPTAG_DIA_EDITOR_SB", false));
			else if (owner_name.startsWith("FB"))
				getParamTable().setHelpTag(PilzResourceManager.instance().getResourceString("HELPTAG_DIA_EDITOR_FB", false));
        }

    }

    public JTabbedPane getParamWindowPanel()
    {
        return _tabPane;
    }

    public void switchTabComponent()
    {

        // Toggles between the two tabs; selecting a tab fires TabSelectionListener, which also
        // handles the row limit and focus.
        if (getParamTable() == _inputTable)
        {
            _tabPane.setSelectedComponent(_outputScroll);
        }
        else
        {
            _tabPane.setSelectedComponent(_inputScroll);
        }

    }

    public void selectInputTable()
    {
        _tabPane.setSelectedComponent(_inputScroll);
    }

    public void selectOutputTable()
    {
        _tabPane.setSelectedComponent(_outputScroll);
    }

    /**
     * Computes a preferred height for the selected table that shows at most five rows, plus the
     * tab strip, the header and a scroll bar allowance.
     */
    public int getHeight()
    {
        JTable _table = getParamTable();
        // Uses the bounds of tab 1, which exists because the constructor always adds two tabs.
        int tabHeight = _tabPane.getUI().getTabBounds(_tabPane, 1).height;
        int rowHei = _table.getRowHeight();
        int rows;
        if (_table.getRowCount() <= 5)
        {
            rows = _table.getRowCount();
        }
        else
        {
            rows = 5;
        }

        int tabRowOffset = _table.getRowMargin();

        // Fixed 13-pixel allowance rather than a value measured from a scroll bar.
        int scrollBarHei = 13;

        // Example: with tab height 20, row height 16, margin 1, header 18 and three rows, the
        // result is 20 + 17*3 + 18 + 13 = 102. With eight rows the count is capped at 5, giving
        // 136.
        return (tabHeight + (rowHei + tabRowOffset) * rows + _table.getTableHeader().getPreferredSize().height + scrollBarHei);
    }

    public ParamTable getParamTable()
    {

        // Any selection other than the input scroll pane, including none, yields the output table.
        if (_tabPane.getSelectedComponent() == _inputScroll)
        {
            return _inputTable;
        }
        else
        {
            return _outputTable;
        }
    }

    private ParamTable getParamOppositeTable()
    {

        if (_tabPane.getSelectedComponent() == _inputScroll)
        {
            return _outputTable;
        }
        else
        {
            return _inputTable;
        }
    }

    public ParamTable getInputTable()
    {
        return _inputTable;
    }

    public ParamTable getOutputTable()
    {
        return _outputTable;
    }

    public void executeAction(String command)
    {
        ParamTable theTable = getParamTable();

        theTable.executeAction(command);

    }

    /**
     * iterate through states[] and determine which rows of the model need to be highlighted.  
     * they who must be highlighted are further determined based upon which interval they are in 
     *    then call the ParamTable's highlight method based upon this.
     * @param states
     * @param rowHighlight_id
     */
    public void highlightRows(short[] states, int rowHighlight_id)
    {
        // A null array leaves all highlighting unchanged.
        if (states == null)
            return;

        // row always equals i, because both branches increment it. It indexes a flat list of input
        // rows followed by output rows.
        int row = 0;
        for (int i = 0; i < states.length; i++)
        {//get color category

            // A state of 1 and a state equal to rowHighlight_id are both skipped without
            // highlighting.
            if (states[i] != 1)
            {
                if (states[i] == rowHighlight_id)
                {
                    row++;
                    continue;
                }

                Color cpright = PGApplicationDefaults.getSoleInstance().getCompareColor(states[i]);

                Color cpleft;
                // A white background gets the application font colour as foreground; any other
                // compare colour gets black.
                if (cpright.equals(Color.white))
                {
                    cpleft = PGApplicationDefaults.getSoleInstance().getFontColor();
                }
                else
                {
                    cpleft = Color.black;
                }

                if (row < _inputModel.getRowCount())
                {

                    HighlightParam hp = new HighlightParam(row, true, cpleft, cpright);
                    _inputTable.highlight(hp);
                }
                else
                {
                    // Rows past the input table are shifted into the output table. Example: with 3
                    // input rows, flat row 4 becomes output row 1.
                    HighlightParam hp = new HighlightParam(row - _inputModel.getRowCount(), true, cpleft, cpright);
                    _outputTable.highlight(hp);
                }

            }
            row++;
        }
    }

    private ParameterModel getParamOppositeModel()
    {
        if (_tabPane.getSelectedComponent() == _inputScroll)
        {
            return _outputModel;
        }
        else
        {
            return _inputModel;
        }
    }

    /**
     * Callers can bracket tab changes with blockFocusOnTabChange and unblockFocusOnTabChange so
     * that stateChanged leaves focus and editing alone.
     */
    public void blockFocusOnTabChange()
    {
        _blockFocusOnTabChange = true;
    }

    public void unblockFocusOnTabChange()
    {
        _blockFocusOnTabChange = false;
    }

    /**
     * This method returns true if this panel, or any of its subcomponents has the focus.
     * @see javax.swing.JComponent#hasFocus()
     */
    public boolean hasFocus()
    {
        boolean retValue = false;

        if (super.hasFocus() || getInputTable().hasFocus() || getOutputTable().hasFocus())
        {
            retValue = true;
        }

        // A table that is still editing counts as focus even when the focus owner lies outside
        // this panel.
        if (getInputTable().isEditing() || getOutputTable().isEditing())
        {
            retValue = true;
        }

        return retValue;
    }

    private boolean isFocusOnTabChangeBlocked()
    {
        return _blockFocusOnTabChange;
    }

    /**
     * limits the selected table so that both tables together hold at most 64 rows.
     */
    private void applyMaxRowConstraints()
    {

        ParamTable table = getParamTable();

        // The row count comes from getRowCountFromMT of the model behind the tab that is not
        // selected.
        int opp_table_rows = getParamOppositeModel().getRowCountFromMT();

        // Example: if the output model reports 10 rows, the selected input table may hold at most
        // 54. The limit is only recomputed when the tab changes.
        int numberOfMax_allowed = 64 - opp_table_rows;

        table.setMaxAllowedRows(numberOfMax_allowed);

    }

    /**
     * Keeps the code pane and the manager's models in step with edits made in either parameter
     * table.
     */
    class ParamModelListener implements TableModelListener
    {

        private JComponent _repaintComponent = null;

        public ParamModelListener(JComponent repaintComponent)
        {
            _repaintComponent = repaintComponent;
        }

        /**
         * TableModelListener method performing update on table change.
         * @param e - TableModelEvent
         */
        public void tableChanged(TableModelEvent e)
        {

            // Repaints the pane's whole bounds, given in its own coordinates, then asks the
            // manager to update its models.
            if (_repaintComponent != null)
            {
                _repaintComponent.repaint(0, 0, _repaintComponent.getWidth(), _repaintComponent.getHeight());
            }
            // Runs on every model event, even when no pane was given to repaint.
            _manager.updateModels();
        }

    }

    /**
     * Reacts to each tab change. It reapplies the row limit, sets the tab help tag for the chosen
     * direction and, unless blocked, moves editing over to the newly shown table.
     */
    private class TabSelectionListener implements ChangeListener
    {
        public void stateChanged(ChangeEvent e)
        {
            applyMaxRowConstraints();

            if (_tabPane.getSelectedIndex() == 0)
            {
                _tabPane.setHelpTag(PilzResourceManager.instance().getResourceString("HELPTAG_TAB_PARAMTABLE_IN_PARAM", false));
                if (!isFocusOnTabChangeBlocked())
                {
                    // The edit on the hidden table is stopped first, so it is ended before focus
                    // moves to the shown table.
                    if (_outputTable.isEditing())
                    {
                        _outputTable.stopEditing();
                    }
                    // Focus goes to the new table's editor component only when one exists;
                    // otherwise focus stays where it is.
                    Component comp = _inputTable.getEditorComponent();
                    if (comp != null)
                    {
                        comp.requestFocusInWindow();
                    }
                }
            }
            else
            {
                _tabPane.setHelpTag(PilzResourceManager.instance().getResourceString("HELPTAG_TAB_PARAMTABLE_OUT_PARAM", false));
                if (!isFocusOnTabChangeBlocked())
                {
                    if (_inputTable.isEditing())
                    {
                        _inputTable.stopEditing();
                    }

                    // Mirrors the input branch: editing on the input table is stopped first, then
                    // focus goes to the output table's editor if it has one.
                    Component comp = _outputTable.getEditorComponent();
                    if (comp != null)
                    {
                        comp.requestFocusInWindow();
                    }
                }
            }

        }

    }

    /**
     * FocusAdapter that marks the parameter window as focused and forwards events to the table focus listener.
     */
    private class ParamWindowFocusAdapter extends FocusAdapter
    {

        /**
         * Shared by both tables and the tab pane, so focus gained on any of them is reported to
         * WindowFocusManager first and then passed on.
         */
        public void focusGained(FocusEvent fe)
        {
            WindowFocusManager.get().setFocusedWindow(1);

            if (_listener != null)
                _listener.focusGained(fe);
        }

        /**
         * Focus loss is only forwarded; it does not change WindowFocusManager's focused window.
         */
        public void focusLost(FocusEvent fe)
        {

            if (_listener != null)
                _listener.focusLost(fe);

        }

    }

}
