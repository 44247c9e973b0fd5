/*
 * Builds the modal diagnostic editor: a tabbed dialog holding a diagnostics split pane (browser
 * tree plus detail view) and priority, scope, responsibility and language editors, all fed from
 * the split pane's middle-layer model. OK, Apply, Cancel and window closing all lead into
 * applyChanges or the save prompt. applyChanges saves each editor, removes tree-deleted types
 * through the DiagnosticManager's Pvis adapter, pushes the tree model to the Pvis and refreshes
 * any open DiagnosticFrame. The Apply button's enabled state is handed to DiagnosticsChangedFlag,
 * whose dirty status decides whether closing asks to save. Tab switches flush in-progress table
 * edits and reset public static flags.
 */
package com.dravera.ie.iec.gui.diagnostics.diagnosticeditor;

import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.diagnostics.DiagnosticManager;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.common.DiagnosticsChangedFlag;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.common.detailupdate.DiagnosticDetailUpdateManager;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.common.tableutil.NameWarningDialog;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.language.LanguageEditor;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.priorityeditor.PriorityListEditor;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.responsibilityeditor.ResponsibilityListEditor;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.scopeeditor.ScopeListEditor;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.tree.DiagnosticBrowserTree;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.tree.DiagnosticBrowserTreeModel;
import com.dravera.ie.iec.gui.diagnostics.diagnostictable.DiagnosticFrame;
import com.dravera.ie.iec.gui.diagnostics.facade.IDiagnosticType;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.swing.gui.BaseDialog;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JButton;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JPanel;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JTabbedPane;
import com.dravera.ie.swing.util.WaitCursor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class DiagnosticEditorDialog extends BaseDialog
{

    private static final long           serialVersionUID = 8337605923153954306L;
    private DiagnosticEditorSplitPane   _diagnosticEditorSplitPane;
    private PriorityListEditor          _priorityListEditor;
    private ScopeListEditor             _scopeListEditor;
    private ResponsibilityListEditor    _responsibilityEditor;
    private LanguageEditor              _languageEditor;
    private Pilz_JTabbedPane                    _tabbedPane;
    private DiagnosticDetailUpdateManager _detailUpdateManager;
    private JPanel                      _inputPane;
    /**
     * Static, so these flags are shared by every dialog instance; the tab listener sets both back
     * to true after each tab change.
     */
    public static boolean SHOW_PILZ_SCOPE_DELETE_MSG = true;
    public static boolean SHOW_PILZ_RESPON_DELETE_MSG = true;
    /**
     * True only while TabbedPaneListener.stateChanged is running.
     */
    public static boolean STATE_CHANGE_IN_PROGRESS = false;

    /**
     * Any exception during construction is printed and swallowed, so the dialog can still be
     * returned half built; the wait cursor timer is stopped on both paths.
     */
    public DiagnosticEditorDialog(Frame owner)
    {
        super(owner,
                " ",
                (short) 5,
                true,
                ResUtils.getNonResStr("HELPTAG_DIA_DIAGNOSTIC_EDITOR"),
                ResUtils.getHelpLocation());

        setTitle(ResUtils.getResString("DIAGNOSTIC_DIALOG_TITLE"));
        setResizable(false);
        setModal(true);
        try
        {
            _tabbedPane = new Pilz_JTabbedPane();
            _tabbedPane.setTabPlacement(SwingConstants.TOP);
            _tabbedPane.addChangeListener(new TabbedPaneListener());

            

            // The three list editors must exist before the detail update manager, which receives
            // them, and before the split pane, which receives that manager.
            this._priorityListEditor = new PriorityListEditor(this);
            this._scopeListEditor = new ScopeListEditor(this);
            this._responsibilityEditor = new ResponsibilityListEditor(this);
            
            this._detailUpdateManager = new DiagnosticDetailUpdateManager(_priorityListEditor, _scopeListEditor, _responsibilityEditor);
            _diagnosticEditorSplitPane = new DiagnosticEditorSplitPane(this,_detailUpdateManager);
            // The language editor is created after the split pane because it takes that pane's
            // middle-layer model and browser tree.
            this._languageEditor = new LanguageEditor(_diagnosticEditorSplitPane.getMiddleLayerModel(),_diagnosticEditorSplitPane.getBrowserTree());
                
            // Tabs can only be filled once every editor above exists; the list editors get their
            // middle-layer model afterwards, from the same split pane.
            populateTabbedPane();
            _priorityListEditor.setMiddleLayerModel(_diagnosticEditorSplitPane.getMiddleLayerModel());
            _scopeListEditor.setMiddleLayerModel(_diagnosticEditorSplitPane.getMiddleLayerModel());
            _responsibilityEditor.setMiddleLayerModel(_diagnosticEditorSplitPane.getMiddleLayerModel());
            // Dereferences _inputPane and _btnApply, which only createInputPane and
            // createButtonPane assign, so those must already have run by this point.
            setupInputPane();
            setSize(new Dimension(820, 690));
            setLocationRelativeTo(owner);
            _btnApply.setEnabled(false);
            // Apply starts disabled and is registered with DiagnosticsChangedFlag; the dirty flag
            // is cleared after the tree update, so building the tree does not count as a user
            // change.
            DiagnosticsChangedFlag.setEnableButton(_btnApply);
            (((DiagnosticBrowserTree)_diagnosticEditorSplitPane.getBrowserTree())).updateTree();
            DiagnosticsChangedFlag.setDirtyFlagStatus(false);
        }

        catch (Exception e)
        {
            WaitCursor.get().stopTimer();
            e.printStackTrace();
        }

        WaitCursor.get().stopTimer();
    }

    /**
     * Places the tabbed pane in the centre of the panel built by createInputPane.
     */
    public void setupInputPane()
    {
        _inputPane.add(_tabbedPane, BorderLayout.CENTER);
    }

    public DiagnosticEditorSplitPane getSplitPane()
    {
        return this._diagnosticEditorSplitPane;
    }

    /**
     * Creates the empty BorderLayout panel that setupInputPane fills later and returns it to the
     * caller.
     */
    public Component createInputPane()
    {
        _inputPane = new JPanel(new BorderLayout());
        return _inputPane;
    }

    /**
     * Nothing is refreshed when no DiagnosticFrame instance is returned; true rebuilds the frame's
     * whole model, false only refreshes its diagnostic types.
     */
    public void updateDiagTypesInTable(boolean modelChanged)
    {
        DiagnosticFrame diagTableFrame = DiagnosticFrame.getInstanceWithoutCreating();
        if (diagTableFrame != null)
        {
            if (modelChanged){
                diagTableFrame.updateModel();
            }
            else{
                diagTableFrame.updateDiagnosticTypes();
            }
        }
    }

    /**
     * Returns -2 without asking when nothing is dirty. Otherwise it returns the dialog's
     * YES_OPTION (0), NO_OPTION (1), CANCEL_OPTION (2) or -1 when the prompt is closed. On YES the
     * changes are applied here, under the wait cursor, before returning.
     */
    protected int promptToSaveChanges()
    {
        int returnValue = JOptionPane.CANCEL_OPTION;
        
            if(DiagnosticsChangedFlag.getDirtyFlagStatus())
            {

                returnValue = Pilz_JOptionPane.showConfirmDialog((PGMainFrame)PGMainFrame.instance(),ResUtils.getResString("SAVE_CHANGES_QUESTION"), Application.instance().getDialogTitle(),JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE, null);

                if(returnValue == JOptionPane.YES_OPTION)
                {
                    WaitCursor.get().startTimer(this);
                    applyChanges();
                    WaitCursor.get().stopTimer();
                }

            }
            else
            {
                // nothing changed, no question was asked
                returnValue = -2;
            }
        
        return returnValue;

    }

    /**
     * Each mnemonic is set at the index found by the tab's title, so two resource strings with the
     * same title would both resolve to the first matching tab. Tab order is diagnostics, priority,
     * scope, responsibility, language.
     */
    private void populateTabbedPane()
    {
        String diagnosticsTabName = ResUtils.getResString("DIAGNOSTICS_TAB_NAME");
        String priorityTabName = ResUtils.getResString("PRIORITY_TAB_NAME");
        String languageTabName = ResUtils.getResString("LANGUAGE_TAB_NAME");
        String scopeTabName = ResUtils.getResString("SCOPE_TAB_NAME");
        String responsibilityTabName = ResUtils.getResString("RESPONSIBILITY_TAB_NAME");

        char acc_key_diag = ResUtils.getResChar("DIAGNOSTICS_TAB_MNEMONIC");
        char acc_key_pri = ResUtils.getResChar("PRIORITY_TAB_MNEMONIC");
        char acc_key_lang = ResUtils.getResChar("LANGUAGE_TAB_MNEMONIC");
        char acc_key_scope = ResUtils.getResChar("SCOPE_TAB_MNEMONIC");
        char acc_key_responsibility = ResUtils.getResChar("RESPONSIBILITY_TAB_MNEMONIC");
        
        _tabbedPane.add(diagnosticsTabName, _diagnosticEditorSplitPane);
        _tabbedPane.setMnemonicAt(_tabbedPane.indexOfTab(diagnosticsTabName),  acc_key_diag);

        _tabbedPane.add(priorityTabName, _priorityListEditor);
        _tabbedPane.setMnemonicAt(_tabbedPane.indexOfTab(priorityTabName),  acc_key_pri);

        
        _tabbedPane.add(scopeTabName, _scopeListEditor);
        _tabbedPane.setMnemonicAt(_tabbedPane.indexOfTab(scopeTabName),  acc_key_scope);

        _tabbedPane.add(responsibilityTabName, _responsibilityEditor);
        _tabbedPane.setMnemonicAt(_tabbedPane.indexOfTab(responsibilityTabName),  acc_key_responsibility);

        _tabbedPane.add(languageTabName, _languageEditor);
        _tabbedPane.setMnemonicAt(_tabbedPane.indexOfTab(languageTabName),  acc_key_lang);
    }

    class OKActionListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            processOKAction();
        }
    }

    class CancelActionListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            processCancelAction();
        }
    }

    class ApplyActionListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            processApplyAction();
        }
    }

    /**
     * The empty label in column 0 takes all spare width (weightx 1.0), which pushes OK, Cancel,
     * Apply and the optional Help button to the right. OK is the root pane's default button, so
     * Enter triggers it.
     */
    public Component createButtonPane()
    {
        JRootPane rootPane = getRootPane();
        GridBagConstraints gbc = new GridBagConstraints();
        JPanel buttonPane = new Pilz_JPanel();

        //OK Button
        btnOK = new Pilz_JButton(ResUtils.getResString("OK"), "", ""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        btnOK.addActionListener(new OKActionListener());
        rootPane.setDefaultButton(btnOK);

        //Cancel Button
        btnCancel = new Pilz_JButton(ResUtils.getResString("CANCEL"), "", ""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        btnCancel.addActionListener(new CancelActionListener());

        //Apply button
        _btnApply = new Pilz_JButton(ResUtils.getResString("APPLY"), "", ""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        _btnApply.setMnemonic(ResUtils.getResChar("MNEMONIC_APPLY"));
        _btnApply.addActionListener(new ApplyActionListener());
        buttonPane.setLayout(new GridBagLayout());

        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 1.0;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.WEST;

        buttonPane.add(new JLabel(), gbc);

        gbc.gridx = 1;
        gbc.weightx = 0.0;
        gbc.insets = new Insets(0, 0, 0, 3);
        gbc.anchor = GridBagConstraints.EAST;
        buttonPane.add(btnOK, gbc);

        gbc.gridx = 2;
        gbc.insets = new Insets(0, 3, 0, 3);
        buttonPane.add(btnCancel, gbc);

        gbc.gridx = 3;

        if (!this._helpYesNo)
        {
            gbc.insets = new Insets(0, 3, 0, 0);

        }
        else
        {
            gbc.insets = new Insets(0, 3, 0, 3);
        }
        gbc.insets = new Insets(0, 5, 0, 5);
        buttonPane.add(this._btnApply, gbc);

        // Help goes into column 4 only when the dialog was built with help enabled.
        if (this._helpYesNo)
        {
            gbc.gridx = 4;
            gbc.insets = new Insets(0, 3, 0, 0);
            buttonPane.add(btnHelp, gbc);
        }

        return buttonPane;
    }

    /**
     * Steps in order: language editor, detail view, deletion of removed types, clearing of the
     * tree controller's deleted list, the three list editors, then Pvis population and a full
     * table model refresh. Nothing happens when the split pane is null.
     */
    public void applyChanges()
    {
        if (this._diagnosticEditorSplitPane != null)
        {
            this._languageEditor.save();
            (((DiagnosticEditorDetailView)this._diagnosticEditorSplitPane.getRightComponent()))
                    .save();
            DiagnosticBrowserTree browserTree = (DiagnosticBrowserTree)_diagnosticEditorSplitPane.getBrowserTree();

            // Types deleted in the tree are removed through the Pvis adapter only when the list is
            // non-empty. The list is reset afterwards either way, so a second apply does not
            // delete them again.
            java.util.List deletedTreeNodeList = browserTree.getController().getDeleteTypes();
            if (deletedTreeNodeList.size() > 0)
            {
                deleteDiagTypesInTable(deletedTreeNodeList);
            }

            browserTree.getController().resetDeletedList();
            DiagnosticBrowserTreeModel treeModel = (DiagnosticBrowserTreeModel)browserTree.getModel();

            this._scopeListEditor.save();
            this._priorityListEditor.save();
            this._responsibilityEditor.save();
            
            // Runs after every editor has saved, so the Pvis receives the tree model with all
            // pending edits; the open table is then rebuilt with modelChanged set to true.
            treeModel.populateToPvis();
            updateDiagTypesInTable(true);
        }
    }

    /**
     * Each entry is cast to IDiagnosticType and deleted one by one; the adapter's deleted-type
     * record is cleared only after the whole list is done.
     */
    public void deleteDiagTypesInTable(java.util.List deletedList)
    {
        for (int i = 0; i < deletedList.size(); i++)
        {
            IDiagnosticType diagType = (IDiagnosticType)deletedList.get(i);
            DiagnosticManager.instance().getPvisAdapter().deleteDiagnosticType(diagType);
        }

        DiagnosticManager.instance().getPvisAdapter().clearDeletedDiagTypes();
    }

    public void processApplyAction()
    {
        WaitCursor.get().startTimer(this);
        applyChanges();
        WaitCursor.get().stopTimer();
    }

    /**
     * Selecting the first tab before disposing fires the tab listener (when another tab was
     * showing), which flushes any table cell still in edit mode. Afterwards the main frame drops
     * its editor reference, the tabbed pane is removed as an AWT event listener and
     * DiagnosticsChangedFlag forgets the Apply button.
     */
    public void dispose()
    {
        _tabbedPane.setSelectedIndex(0);
        super.dispose();
        ((PGMainFrame)PGMainFrame.instance()).clearDiagnosticEditor();
        Toolkit.getDefaultToolkit().removeAWTEventListener(this._tabbedPane);
        DiagnosticsChangedFlag.clearEnableButton();
    }

    /**
     * Pending edits in the detail view and list editors are saved before the prompt is shown.
     * Results: CANCEL (2) or -1 keep the dialog open; NO (1) rolls back the Pvis and closes; YES
     * (0), whose changes were already applied inside the prompt, and -2 (nothing dirty) save the
     * language editor and close.
     */
    public void processCancelAction()
    {
        int returnStatus = -2;
        
        if (_diagnosticEditorSplitPane != null)
        {
            ((DiagnosticEditorDetailView)_diagnosticEditorSplitPane.getRightComponent()).save();
            this._scopeListEditor.save();
            this._priorityListEditor.save();
            this._responsibilityEditor.save();
            returnStatus = promptToSaveChanges();
            if ((returnStatus == JOptionPane.CANCEL_OPTION)|(returnStatus == -1))
            {
                return;
            }
            else if (returnStatus == JOptionPane.NO_OPTION)
            {
                DiagnosticManager.instance().getPvisAdapter().rollback();
            }
            else
            {
                this._languageEditor.save();
            }
        }
        dispose();
    }

    public void processHelpAction()
    {
        launchHelp();
    }

    public void processOKAction()
    {
        WaitCursor.get().startTimer(this);
        applyChanges();
        dispose();

        NameWarningDialog.resetShowStatus();
        WaitCursor.get().stopTimer();
    }

    public class TabbedPaneListener implements ChangeListener
    {

        /**
         * Runs on every tab switch: all five list table models first commit any cell still being
         * edited, then the newly selected tab decides whether the tree is refreshed or the detail
         * view is saved.
         */
        public void stateChanged(ChangeEvent changeEvent)
        {
            STATE_CHANGE_IN_PROGRESS = true;
            

           
            Object source;
            source = changeEvent.getSource();
            if (source instanceof Pilz_JTabbedPane)
            {
                    _scopeListEditor.getUserdefinedTableModel().saveDataInEditMode();
                    _scopeListEditor.getPredefinedTableModel().saveDataInEditMode();
                    _responsibilityEditor.getUserdefinedTableModel().saveDataInEditMode();
                    _responsibilityEditor.getPredefinedTableModel().saveDataInEditMode();
                    _priorityListEditor.getTableModel().saveDataInEditMode();
                    Component component = ((Pilz_JTabbedPane)source).getSelectedComponent();
                    if (component instanceof DiagnosticEditorSplitPane)
                    {
                        // The tree is refreshed only when language edits are pending.
                        if(_languageEditor.getDirtyFlagStatus())
                        try
                        {
                            // Reaches the tree through the split pane's left scroll pane viewport,
                            // first child. A NullPointerException anywhere in this chain is caught
                            // and printed, and the language dirty flag then stays set.
                            DiagnosticBrowserTreeModel treeModel = (DiagnosticBrowserTreeModel)((DiagnosticBrowserTree)((JScrollPane)((DiagnosticEditorSplitPane)component).getLeftComponent()).
                            getViewport().getComponent(0)).getModel();
                            if(null != treeModel)
                            {
                                if(null != treeModel.getMBSRootNode())
                                    treeModel.nodeStructureChanged(treeModel.getMBSRootNode());
                            }
                            // Cleared only after the refresh, so the next switch back to the
                            // diagnostics tab skips the refresh until the language editor is
                            // edited again.
                            _languageEditor.setDirtyFlagStatus(false);
                        }

                        catch (NullPointerException ex)
                        {
                            ex.printStackTrace();
                        }
                    }
                    else
                    {
                        (_diagnosticEditorSplitPane).saveDetailViewData();
                    }

            }
            // Reached on every path.
            STATE_CHANGE_IN_PROGRESS = false;
            SHOW_PILZ_SCOPE_DELETE_MSG = true;
            SHOW_PILZ_RESPON_DELETE_MSG=true;
        }
    }

    /**
     * Only WINDOW_CLOSING is handled, and it goes through the same save prompt as Cancel, so
     * choosing Cancel there keeps the window open.
     */
    protected void processWindowEvent(WindowEvent wEvent)
    {
        switch (wEvent.getID())
        {
        case WindowEvent.WINDOW_CLOSING:
            processCancelAction();
            break;
        }

    }
    /**
     * True when the selected tab is an IListEditor, which is the condition executeAction uses to
     * pass commands on.
     */
    public boolean hasTableFocus(){
       if( _tabbedPane.getSelectedComponent() instanceof IListEditor )
           return true;
       else
       return false;
    }

    /**
     * The command goes to the selected editor's table; when another kind of tab is selected it is
     * ignored.
     */
    public void executeAction(String command){
       
        final Component comp = _tabbedPane.getSelectedComponent();
        if( comp instanceof IListEditor){
            ((IListEditor)comp).getTable().executeAction(command);
        }
            
    }
}
