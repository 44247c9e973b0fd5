/*
 * Builds a four-tab dialog for a project's languages: the primary display language, the editable
 * language set, export to a PTF file and import from one. The dialog only creates and lays out
 * widgets; createInputPane makes a ProjectLanguageDialogController, actionPerformed and the
 * listeners forward user actions to it, and public getters and setters expose the widgets. The
 * controller's modified flag is shared state that edits raise and OK checks before saving. OK,
 * Apply and the delete button run later via SwingUtilities.invokeLater, and the import file
 * chooser runs on the WorkerThread before its path is posted back to the event thread.
 */
package com.dravera.ie.iec.gui.projectlanguage;

import com.dravera.ie.common.util.ITextConstants;
import com.dravera.ie.iec.gui.common.BaseFocusTraversalPolicy;
import com.dravera.ie.iec.gui.common.Pilz_Label;
import com.dravera.ie.iec.gui.common.Utility;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.util.ICommand;
import com.dravera.ie.iec.gui.common.util.WorkerThread;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.swing.gui.BaseDialog;
import com.dravera.ie.swing.gui.filechooser.PilzNativeDirectoryChooser;
import com.dravera.ie.swing.gui.filechooser.PilzNativeFileChooser;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JButton;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JCheckBox;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JComboBox;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JList;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JTabbedPane;
import com.dravera.ie.swing.gui.framework.standard.Pilz_TextField;
import com.dravera.ie.swing.gui.generictablemerge.PilzTableJComboBox;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import layout.TableLayout;

/**
 * Acts as the action listener for its own buttons, the reference language combo and the base
 * dialog's Apply button, so actionPerformed is the single dispatch point for all of those events.
 */
public class ProjectLanguageDialog
        extends BaseDialog
        implements
            ActionListener,
            ITextConstants
{
    private static final long serialVersionUID = 1L;

    /**
     * Root panel returned from createInputPane; the tabbed pane fills its BorderLayout center.
     */
    private JPanel _inputPane = null;

    private Pilz_JTabbedPane _tabbedPane;

    private Pilz_JComboBox _primaryLangCombo;

    private Pilz_TextField _exportDirField;

    private Pilz_JButton _exportDirBrowseButton;

    private Pilz_JComboBox _fileFormatCombo;

    private Pilz_JComboBox _referenceLangCombo;

    private Pilz_TextField _importFileField;

    private Pilz_JButton _importFileBrowseButton;

    private Pilz_JList _masterLangList, _translationLangList;

    private Pilz_JButton _addTranslationLangButton, _removeTranslationLangButton;

    private Pilz_JButton _exportButton, _importButton;

    private Pilz_JButton _newLangButton, _copyLangButton, _deleteLangButton;

    private Pilz_JCheckBox _exportProjectCommentCheckBox, _exportProjectDiagnosticTextsBox;

    private Pilz_JCheckBox _importProjectCommentCheckBox, _importProjectDiagnosticCheckBox;

    /**
     * Single-column table of the project's language set; its cell editor is a combo box, and the
     * editor's start and end switch the new, copy and delete buttons off and on.
     */
    private ProjectLanguageSetTable _projLangTable;

    /**
     * Assigned only in createInputPane; the constructor body calls setModified on it without
     * assigning it, so it must already exist by then.
     */
    private ProjectLanguageDialogController _controller;

    /**
     * Last non-null item chosen in the language set table's combo editor, recorded by that combo's
     * property change listener and returned by getSelectedLanguage.
     */
    private PGProjectLanguage _selectedLanguage;

    /**
     * True while the constructor runs; it becomes false only after setVisible(true) returns on the
     * normal path and stays true if the constructor catches an exception. The primary language
     * combo's listener checks it.
     */
    private boolean _isInit = true;

    public ProjectLanguageDialog( Frame parent)
    {
        super(parent, ResUtils.getResString("PROJECT_LANGUAGE_DIALOG_TITLE"), (short) 5, true, ResUtils
                .getNonResStr("HELPTAG_DIA_PROJECTLANGUAGE"), ResUtils.getHelpLocation());
        try
        {
        	// Not resizable, so the TableLayout FILL rows and columns of every tab only ever share
        	// this fixed 470 by 450 area.
        	this.setResizable(false);
            setSize(new Dimension(470, 450));

            // Replace the default apply handling by this dialog's own
            ActionListener[] applyButtonListeners = _btnApply.getActionListeners();
            // Removes every listener already on Apply, including any the base dialog registered,
            // so a click reaches only this dialog's actionPerformed and from there
            // processApplyAction.
            for(int j = 0; j < applyButtonListeners.length; j++)
            {
                _btnApply.removeActionListener( applyButtonListeners[j]);
            }
            _btnApply.addActionListener(this);
            // Clears any modified flag raised while init filled the widgets, so a freshly opened
            // dialog starts unmodified.
            _controller.setModified(false);
            this.setVisible(true);
            _isInit = false;
        }
        catch( NullPointerException eNP)
        {
        	// Either failure only prints the stack trace and still shows the dialog; in these
        	// paths _isInit is never reset to false.
        	eNP.printStackTrace();
        	this.setVisible(true);
        }
        catch( Exception e)
        {
            e.printStackTrace();
            this.setVisible(true);
        }
    }

    /**
     * Delegates filling the widgets to the controller; it must run after the tabs exist, because
     * the controller works on the widgets through the getters.
     */
    public void init()
    {
        _controller.init();
    }

    @Override
	public Component createInputPane()
    {
        // The controller must exist before init() below, which calls it straight away, and before
        // any widget listener fires.
        _controller = new ProjectLanguageDialogController(this);

        _inputPane = new JPanel(new BorderLayout());
        _tabbedPane = createTabbedPane();
        // The String "Center" is the older Container.add form, which BorderLayout maps to its
        // center region.
        _inputPane.add("Center", _tabbedPane);
        init();
        return _inputPane;
    }

    /**
     * Adds the four tabs in a fixed order; the indices 0 to 3 passed to setMnemonicAt and
     * setEnabledAt rely on that order, so inserting or moving a tab means renumbering those calls.
     */
    private Pilz_JTabbedPane createTabbedPane()
    {
        _tabbedPane = new Pilz_JTabbedPane();

        _tabbedPane.addTab(ResUtils.getResString("PROJECT_LANGUAGE_DISPLAY_LANGS_TAB"), createDisplayLanguagesPanel());
        _tabbedPane
                .setMnemonicAt(0, ResUtils.getResChar("PROJECT_LANGUAGE_DISPLAY_LANGS_TAB_MNEMONIC"));

        _tabbedPane.addTab(ResUtils.getResString("PROJECT_LANGUAGE_LANG_SET_TAB"), createLanguageSetPanel());
        _tabbedPane.setMnemonicAt(1, ResUtils.getResChar("PROJECT_LANGUAGE_LANG_SET_TAB_MNEMONIC"));

        _tabbedPane.addTab(ResUtils.getResString("PROJECT_LANGUAGE_EXPORT_TAB"), createLanguageExportPanel());
        _tabbedPane.setMnemonicAt(2, ResUtils.getResChar("PROJECT_LANGUAGE_EXPORT_TAB_MNEMONIC"));

        _tabbedPane.addTab(ResUtils.getResString("PROJECT_LANGUAGE_IMPORT_TAB"), createLanguageImportPanel());
        _tabbedPane.setMnemonicAt(3, ResUtils.getResChar("PROJECT_LANGUAGE_IMPORT_TAB_MNEMONIC"));

        // While the application's ONLINE state is set, only the display language tab at index 0
        // stays enabled; language set, export and import are locked.
        if (Application.instance().getStateManager().getState("ONLINE").getState())
        {
            _tabbedPane.setEnabledAt(1, false);

            _tabbedPane.setEnabledAt(2, false);

            _tabbedPane.setEnabledAt(3, false);
        }

        _tabbedPane.addChangeListener(new ChangeListener()
        {

            public void stateChanged(ChangeEvent e)
            {
                // Switching tabs asks an unfinished cell edit to commit, so the language picked in
                // the combo editor is taken over before another tab is shown.
                if (_projLangTable.isEditing())
                {
                	_projLangTable.getCellEditor().stopCellEditing();
                }
            }
        });
        return _tabbedPane;
    }

    private JPanel createDisplayLanguagesPanel()
    {
        // One filled column between 6 pixel margins and seven preferred-height rows; only row 1
        // (the label) and row 3 (the combo) are used.
        double sizeDisplayLang[][] = {
                {6, TableLayout.FILL, 6},
                {6, TableLayout.PREFERRED, 6, TableLayout.PREFERRED, 6,
                    TableLayout.PREFERRED, 6, TableLayout.PREFERRED,
                    6, TableLayout.PREFERRED, 6, TableLayout.PREFERRED,
                    6, TableLayout.PREFERRED, 6}};

        JPanel displayLangPanel = new JPanel(new TableLayout(sizeDisplayLang));
        Pilz_Label displayLangLabel = new Pilz_Label(ResUtils.getResString("PROJECT_LANGUAGE_SELECT_PRIMARY_DISPLAY_LANG"));
        displayLangLabel.setAlignmentX(0);
        _primaryLangCombo = new Pilz_JComboBox();

        _primaryLangCombo.addActionListener(new ActionListener()
        {
            /*
             * (non-Javadoc)
             * 
             * @see
             * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent
             * )
             */
            public void actionPerformed(ActionEvent e)
            {
                // Marks the controller modified only while _isInit is true, that is during
                // construction before setVisible returns.
                if (_isInit)
                {
                    _controller.setModified(true);
                }
            }
        });

        displayLangPanel.add(displayLangLabel, "1,1");
        displayLangPanel.add(_primaryLangCombo, "1,3");
        displayLangPanel.setBorder(new CompoundBorder(new EmptyBorder(6, 6, 6, 6), new EtchedBorder(EtchedBorder.LOWERED)));
        return displayLangPanel;
    }

    /**
     * Returns the language selected in the language set table.
     * 
     * @return Selected Language.
     */
    public PGProjectLanguage getSelectedLanguage()
    {
        return _selectedLanguage;
    }


    private JPanel createLanguageSetPanel()
    {
        // Column 1 fills with the table, column 3 holds the buttons at preferred width; the table
        // spans rows 1 to 6 while the new, copy and delete buttons take rows 1, 3 and 5.
        double sizeLanguageSetTab[][] = {
                {12, TableLayout.FILL, 6, TableLayout.PREFERRED, 12},
                {12, TableLayout.PREFERRED, 6, TableLayout.PREFERRED, 6,
                    TableLayout.PREFERRED, TableLayout.FILL, 6}};

        JPanel languageSetPane = new JPanel(new TableLayout(sizeLanguageSetTab));

        _projLangTable = new ProjectLanguageSetTable();

        _projLangTable.setRowHeight(23);

        // Starts with no rows and one column; column 0 is the only column the editor, renderer,
        // getTableCellEditor and editLanguageSetTableRow use, and rows reach the table through
        // getLanguageSetTableModel or getLanguageSetTable.
        DefaultTableModel tableModel = new DefaultTableModel(0, 1);
        
        _projLangTable.setModel(tableModel);

        TableColumn col = _projLangTable.getColumnModel().getColumn(0);
        // The editor's combo starts with an empty item vector; no items are added to it in this
        // class.
        PilzTableJComboBox langCombo = new PilzTableJComboBox(new Vector<PGProjectLanguage>());

        // Runs on any bound property change of the combo, not only a selection; a null selected
        // item is ignored, otherwise the item becomes _selectedLanguage and the dialog counts as
        // modified.
        langCombo.addPropertyChangeListener(new PropertyChangeListener()
        {

            public void propertyChange(PropertyChangeEvent evt)
            {
                PilzTableJComboBox combo = (PilzTableJComboBox) evt.getSource();
                PGProjectLanguage selectedLanguage = (PGProjectLanguage) combo.getSelectedItem();
                if (selectedLanguage == null)
                {
                    return;
                }
                _selectedLanguage = selectedLanguage;
                _controller.setModified(true);
                
            }
        });
        
        // The custom editor wraps the combo above, and getTableCellEditor later casts back to this
        // editor type.
        col.setCellEditor(new LanguageSetTableCellEditor(langCombo));
        col.setCellRenderer(new LanguageSetTableCellRenderer());

        CompoundBorder tabBorder = new CompoundBorder(new BevelBorder(BevelBorder.LOWERED), new EmptyBorder(0, 5, 0, 5));
        // When a keystroke starts editing, focus moves into the combo editor instead of staying on
        // the table.
        _projLangTable.setSurrendersFocusOnKeystroke(true);
        _projLangTable.setBorder(tabBorder);

        _newLangButton = new Pilz_JButton(ResUtils.getResString("PROJECT_LANGUAGE_SET_NEW"), "", "");
        _newLangButton.setMnemonic(ResUtils.getResChar("PROJECT_LANGUAGE_SET_NEW_MNEMONIC"));
        _copyLangButton = new Pilz_JButton(ResUtils.getResString("PROJECT_LANGUAGE_SET_COPY"), "", "");
        _copyLangButton.setMnemonic(ResUtils.getResChar("PROJECT_LANGUAGE_SET_COPY_MNEMONIC"));
        _deleteLangButton = new Pilz_JButton(ResUtils.getResString("PROJECT_LANGUAGE_SET_DELETE"), "", "");
        _deleteLangButton.setMnemonic(ResUtils.getResChar("PROJECT_LANGUAGE_SET_DELETE_MNEMONIC"));

        // All three buttons report to this dialog's actionPerformed, which forwards them to the
        // controller.
        _newLangButton.addActionListener(this);
        _copyLangButton.addActionListener(this);
        _deleteLangButton.addActionListener(this);

        languageSetPane.add(_projLangTable, "1,1,1,6");
        languageSetPane.add(_newLangButton, "3,1");
        languageSetPane.add(_copyLangButton, "3,3");
        languageSetPane.add(_deleteLangButton, "3,5");

        languageSetPane.setBorder(new CompoundBorder(new EmptyBorder(6, 6, 6, 6), new EtchedBorder(EtchedBorder.LOWERED)));

        return languageSetPane;
    }

    private JPanel createLanguageExportPanel()
    {
    	// Outer export grid: column 0 has zero width, column 1 holds labels, column 3 the
    	// stretching field or combo and column 5 the browse button; rows 1, 3, 5 and 7 hold
    	// directory, format, reference language and the checkbox row.
    	double sizeExport[][] = {
                {0, TableLayout.PREFERRED, 6, TableLayout.FILL, 6, TableLayout.PREFERRED, 6},
                {6, TableLayout.PREFERRED, 6, TableLayout.PREFERRED, 6,
                    TableLayout.PREFERRED, 6, TableLayout.PREFERRED}};

        // Grid for the two lists: available languages in column 1, the add and remove buttons in
        // column 3 at rows 2 and 4, translation languages in column 5; both lists span rows 1 to 6
        // and their labels sit in row 0.
        double sizeExportOptions[][] = {
                {0, TableLayout.FILL, 6, TableLayout.PREFERRED, 6, TableLayout.FILL, 12},
                {TableLayout.FILL, TableLayout.FILL, TableLayout.PREFERRED, 12, TableLayout.PREFERRED, 12,
                    TableLayout.FILL}};

    	// Stacks the outer grid, the two-list options and the export button panel in rows 1, 2 and
    	// 4 of a single column.
    	double sizeExportMainOptions[][] = {
                {6, TableLayout.FILL, 12},
                {0, TableLayout.FILL, TableLayout.FILL, 6, TableLayout.PREFERRED, 12}};    	

        JPanel panelExportMainOptions = new JPanel(new TableLayout(sizeExportMainOptions));     	
    	
        JPanel panelExport = new JPanel(new TableLayout(sizeExport));

        JPanel panelExportOptions = new JPanel(new TableLayout(sizeExportOptions));

        JPanel panelProjectComment = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JPanel panelExportButton = new JPanel(new FlowLayout(FlowLayout.RIGHT));

        // A 1 by 1 preferred size keeps this panel's content from pushing the dialog larger; its
        // parent row is FILL, so it takes its share of the fixed dialog height instead.
        panelExport.setPreferredSize(new Dimension(1, 1));

//
//  Zeile 1: Choose directory for exported PTF File ____
//                                                   [...]
//   
        Pilz_Label exportDirLbl = new Pilz_Label(ResUtils.getResString("PROJECT_LANGUAGE_EXPORT_FILE"));

//
//  Zeile 3: Choose File Type ____
//
        Pilz_Label exportTypeLbl = new Pilz_Label(ResUtils.getResString("PROJECT_LANGUAGE_EXPORT_FILE_TYPE"));
//
//  Zeile 5: Reference Language        ___________
//   
 
        Pilz_Label exportLangLbl = new Pilz_Label(ResUtils.getResString("PROJECT_LANGUAGE_REFERENCE_LANGUAGE"));

        // Clicking opens the directory chooser in actionPerformed; the path field beside it is
        // read-only.
        _exportDirBrowseButton = new Pilz_JButton("...", "", "");
        _exportDirBrowseButton.setPreferredSize(new Dimension(23, 23));
        _exportDirBrowseButton.addActionListener(this);
        _exportDirField = new Pilz_TextField()
        {
            private static final long serialVersionUID = 1L;

            // Full path last passed to setText; it starts null here, so getText on the export
            // field returns null until setText is called.
            private String _text;

            // Displays only Utility.getItemname of the path while the tooltip carries the full
            // path; a null or empty path clears the tooltip rather than leaving an empty one.
            public void setText(String text)
            {
                this._text = text;
                super.setText(Utility.getItemname(text));
                if (text == null || text.length() == 0)
                {
                    this.setToolTipText(null);
                }
                else
                {
                    this.setToolTipText(text);
                }
            }

            // Reports a null or empty tooltip as null.
            public String getTooltipText()
            {
                String tip = super.getToolTipText();
                if ((tip == null) || (tip.length() == 0)) return null;
                return tip;
            }

            /**
             * Returns the complete Textstring (not only the visible part).
             */
            public String getText()
            {
                return this._text;
            }
        };
        _exportDirField.setToolTipText("");
        // Read-only, so the path changes only through setText, as the browse branch of
        // actionPerformed does.
        _exportDirField.setEditable(false);
       
        _fileFormatCombo = new Pilz_JComboBox();
        
        _referenceLangCombo = new Pilz_JComboBox();
        // Reference language changes reach controller.referenceLanguageChanged through
        // actionPerformed.
        _referenceLangCombo.addActionListener(this);

        // PTF is the only format offered, and the combo is disabled so the choice cannot be
        // changed.
        _fileFormatCombo.addItem("PTF");
        _fileFormatCombo.setEnabled(false);
        
        _exportProjectCommentCheckBox = new Pilz_JCheckBox(ResUtils.getResString("PROJECT_LANGUAGE_EXPORT_PROJECT_COMMENTS"), "", "");
        _exportProjectDiagnosticTextsBox = new Pilz_JCheckBox(ResUtils.getResString("PROJECT_LANGUAGE_EXPORT_DIAGNOSTIC_TEXTS"), "", "");
        _exportProjectCommentCheckBox.setBorder(null);
        _exportProjectDiagnosticTextsBox.setBorder(new EmptyBorder(0,8,0,0));

        // Both export options start selected.
        _exportProjectCommentCheckBox.setSelected(true);
        _exportProjectDiagnosticTextsBox.setSelected(true);
        
        // Adding Components to inner layout columns
        panelExport.add(exportDirLbl, "1,1");
        panelExport.add(_exportDirField, "3,1");
        panelExport.add(_exportDirBrowseButton, "5,1");
        panelExport.add(exportTypeLbl, "1,3"); // export type Label
        panelExport.add(_fileFormatCombo, "3,3,5,3"); // export type Combo
        panelExport.add(exportLangLbl, "1,5"); // export Language Label
        panelExport.add(_referenceLangCombo, "3,5,5,5"); // export Language Combo
        panelExport.add(panelProjectComment, "1,7,5,7"); // Export Comments

        CompoundBorder languageListBorder = new CompoundBorder(new EmptyBorder(6, 6, 6, 6), new EtchedBorder(EtchedBorder.LOWERED));
        // The GUI-elements
        
        _masterLangList = new Pilz_JList();
        
        _masterLangList.setModel(new DefaultListModel<Object>());
        
        // Single selection, so at most one available language can be moved across at a time.
        _masterLangList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // Keep the selected entry visible while navigating with the keyboard
        _masterLangList.addKeyListener(new KeyListener()
        {

            public void keyTyped(KeyEvent e)
            {
            	// Runs on every key event; with no selection the index is -1 and nothing is
            	// scrolled.
            	_masterLangList.ensureIndexIsVisible(_masterLangList.getSelectedIndex());
            }

            public void keyPressed(KeyEvent e)
            {
            	_masterLangList.ensureIndexIsVisible(_masterLangList.getSelectedIndex());
            }

            public void keyReleased(KeyEvent e)
            {
            	_masterLangList.ensureIndexIsVisible(_masterLangList.getSelectedIndex());
            }
        });

        
        _masterLangList.addListSelectionListener(new ListSelectionListener()
        {

            public void valueChanged(ListSelectionEvent e)
            {
                // The condition reduces to: a master entry is selected and the translation list is
                // empty. Then add is enabled when the selected value is not null; in every other
                // case add is disabled. For example, with one entry already in the translation
                // list, selecting any master language leaves add disabled, so the button adds at
                // most one translation language.
                if (!_masterLangList.isSelectionEmpty() && (_masterLangList.isSelectionEmpty()
                        || _translationLangList.getModel().getSize() <= 0))
                {
                    if (_masterLangList.getSelectedValue() == null)
                    {
                        _addTranslationLangButton.setEnabled(false);
                    }
                    else
                    {
                        _addTranslationLangButton.setEnabled(true);
                    }

                }
                else
                {
                    _addTranslationLangButton.setEnabled(false);
                }
            }
        });

        _masterLangList.addMouseListener(new MasterListMouseListener());
        _masterLangList.setAutoscrolls(true);
        
        _translationLangList = new Pilz_JList();
        _translationLangList.setModel(new DefaultListModel<Object>());
        _translationLangList.setAutoscrolls(true);
        
        _translationLangList.addListSelectionListener(new ListSelectionListener()
        {

            public void valueChanged(ListSelectionEvent e)
            {
                // Remove is enabled exactly while a translation entry is selected.
                if (_translationLangList.isSelectionEmpty())
                {
                    _removeTranslationLangButton.setEnabled(false);
                }
                else
                {
                    _removeTranslationLangButton.setEnabled(true);
                }
            }
        });

        // Double clicks in the translation list go through translationListMouseListener to the
        // controller.
        _translationLangList.addMouseListener(new translationListMouseListener());
        _translationLangList.setBorder(new BevelBorder(BevelBorder.LOWERED));
        panelProjectComment.add(_exportProjectCommentCheckBox);
        panelProjectComment.add(_exportProjectDiagnosticTextsBox);

        _addTranslationLangButton = new Pilz_JButton("->", "", "");
        _addTranslationLangButton.setPreferredSize(new Dimension(35, 23));
        _addTranslationLangButton.addActionListener(this);
        // Add starts disabled; the master list's selection listener turns it on.
        _addTranslationLangButton.setEnabled(false);

        _removeTranslationLangButton = new Pilz_JButton("<-", "", "");
        _removeTranslationLangButton.setPreferredSize(new Dimension(35, 23));
        // Remove starts disabled until an entry in the translation list is selected.
        _removeTranslationLangButton.setEnabled(false);
        _removeTranslationLangButton.addActionListener(this);

        Pilz_Label targetMasterLangLbl = new Pilz_Label(ResUtils.getResString("PROJECT_LANGUAGE_TARGET_LANGUAGE"));
        Pilz_Label masterLangLbl = new Pilz_Label(ResUtils.getResString("PROJECT_LANGUAGE_AVAILABLE_LANGUAGES"));

        panelExportOptions.add(targetMasterLangLbl, "5,0");
        panelExportOptions.add(masterLangLbl, "1,0");
        
        // Only the available list gets a scroll pane; the translation list is added directly with
        // a bevel border.
        panelExportOptions.add(new JScrollPane(_masterLangList, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED), "1,1,1,6");
        panelExportOptions.add(_addTranslationLangButton, "3,2");
        panelExportOptions.add(_removeTranslationLangButton, "3,4");
        panelExportOptions.add(_translationLangList, "5,1,5,6");

        _exportButton = new Pilz_JButton(ResUtils.getResString("PROJECT_LANGUAGE_EXPORT_BUTTON"), "", "");
        _exportButton.setPreferredSize(new Dimension(75, 23));
        _exportButton.addActionListener(this);
        // Export starts disabled and nothing in this class enables it; callers of getExportButton
        // have to.
        _exportButton.setEnabled(false);
        panelExportButton.add(_exportButton);
                
        //set a focus traversal policy to have _exportButton as first component
        panelExportMainOptions.setFocusTraversalPolicy(new BaseFocusTraversalPolicy()
        {

            /*
             * (non-Javadoc)
             * 
             * @see
             * com.dravera.ie.iec.gui.common.BaseFocusTraversalPolicy#getFirstComponent
             * (java.awt.Container)
             */
            public Component getFirstComponent(Container targetContainer)
            {
                // Only the first component is overridden; the other traversal rules come from
                // BaseFocusTraversalPolicy.
                return _exportButton;
            }
        });

        // Adding Components to panels
        panelExportMainOptions.add(panelExport, "1,1");
        panelExportMainOptions.add(panelExportOptions, "1,2");
        panelExportMainOptions.add(panelExportButton, "1,4");
        
        panelExportMainOptions.setBorder(languageListBorder);

        return panelExportMainOptions;
    }

    /**
     * Returns the same table object as getLanguageSetTable.
     */
    protected JTable getProjLangTable()
    {
        return _projLangTable;
    }

    private JPanel createLanguageImportPanel()
    {
        // Single column with three preferred rows: the file row, the option checkboxes and the
        // import button.
        double sizeImport[][] = {
                {6, TableLayout.FILL, 6},
                {6, TableLayout.PREFERRED, TableLayout.PREFERRED,
                    TableLayout.PREFERRED, 6}};

        // File row: label in column 1, the stretching read-only path field in column 3 and the
        // browse button in column 5.
        double sizeImportFile[][] = {
                {6, TableLayout.PREFERRED, 6, TableLayout.FILL, 6, TableLayout.PREFERRED,
                    6},
                {6, TableLayout.PREFERRED, 6}};

        JPanel mainImportPanel = new JPanel(new TableLayout(sizeImport));
        JPanel importFilePanel = new JPanel(new TableLayout(sizeImportFile));
        JPanel importOptionsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JPanel importBtnsPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        mainImportPanel.setBorder(new CompoundBorder(new EmptyBorder(6, 6, 6, 6), new EtchedBorder(
                EtchedBorder.LOWERED)));

//
//  Zeile 1: Choose File for import    _________
//                                         [...]
//   
        Pilz_Label importDirLbl = new Pilz_Label(ResUtils.getResString("PROJECT_LANGUAGE_IMPORT_FILE"));

        _importFileField = new Pilz_TextField()
        {
            private static final long serialVersionUID = 1L;

            // Starts as an empty string, unlike the export field, so getText returns an empty
            // string until a file is chosen.
            private String _text = "";

            // Same display rule as the export field: short name in the field, full path in the
            // tooltip and in getText.
            public void setText(String text)
            {
                this._text = text;
                super.setText(Utility.getItemname(text));
                if (text == null || text.length() == 0)
                {
                    this.setToolTipText(null);
                }
                else
                {
                    this.setToolTipText(text);
                }
            }

            public String getTooltipText()
            {
                String tip = super.getToolTipText();
                if ((tip == null) || (tip.length() == 0)) return null;
                return tip;
            }

            /**
             * Returns the complete Textstring (not only the visible part).
             */
            public String getText()
            {
                return this._text;
            }
        };
        _importFileField.setEditable(false);

        _importFileBrowseButton = new Pilz_JButton(ResUtils.getResString("PROJECT_LANGUAGE_IMPORT_BUTTON"), "", "");
        _importFileBrowseButton.setPreferredSize(new Dimension(23, 23));
        // Clicking hands the file chooser to the WorkerThread through actionPerformed.
        _importFileBrowseButton.addActionListener(this);
        importFilePanel.add(importDirLbl, "1,1");
        importFilePanel.add(_importFileField, "3,1");
        importFilePanel.add(_importFileBrowseButton, "5,1");

        _importProjectCommentCheckBox = new Pilz_JCheckBox(ResUtils.getResString("PROJECT_LANGUAGE_IMPORT_PROJECT_COMMENTS"), "", "");
        _importProjectDiagnosticCheckBox = new Pilz_JCheckBox(ResUtils.getResString("PROJECT_LANGUAGE_IMPORT_DIAGNOSTIC_TEXTS"), "", "");

        importOptionsPanel.add(_importProjectCommentCheckBox);
        importOptionsPanel.add(_importProjectDiagnosticCheckBox);

        _importButton = new Pilz_JButton(ResUtils.getResString("PROJECT_LANGUAGE_IMPORT_BUTTON"), "", "");
        _importButton.addActionListener(this);
        // Import starts disabled and nothing in this class enables it; callers of getImportButton
        // have to.
        _importButton.setEnabled(false);
        importBtnsPanel.add(_importButton);

        mainImportPanel.add(importFilePanel, "1,1");
        mainImportPanel.add(importOptionsPanel, "1,2");
        mainImportPanel.add(importBtnsPanel, "1,3");
        // Same 1 by 1 preferred size as the export panel, so the fixed dialog size decides the
        // layout.
        mainImportPanel.setPreferredSize(new Dimension(1, 1));
        return mainImportPanel;
    }

    /**
     * Dispatches on the event source, checked in order, so only one branch runs for each event;
     * events from any other source are ignored.
     */
    public void actionPerformed(ActionEvent e)
    {
        if (e.getSource().equals(_exportDirBrowseButton))
        {
            PilzNativeDirectoryChooser pnfc = new PilzNativeDirectoryChooser();
            // The chooser opens at the opened project's directory, and only a confirmed folder
            // replaces the export field's path; on cancel the old path stays.
            pnfc.setSelectedFolder(Application.instance().getOpenedProject().getDirectoryPath());
            if (pnfc.showDialog(getWindowHandle()) == pnfc.APPROVE_OPTION)
            {
                String path = pnfc.getSelectedFolder();
                _exportDirField.setText(path);
            }
        }
        else if (e.getSource().equals(_importFileBrowseButton))
        {
            // The native file chooser is queued on the WorkerThread's single instance so the event
            // thread stays free; ImportProjectLangInThread posts the chosen path back with
            // invokeLater.
            WorkerThread.getSoleInstance().addCommand(new ICommand()
            {
        
            	public void execute()
                {
                    ImportProjectLangInThread();
                }
            });
        }
        else if (e.getSource().equals(_newLangButton))
        {
            _controller.createNewLanguage();
        }
        else if (e.getSource().equals(_copyLangButton))
        {
            _controller.copyLanguage();
        }
        else if (e.getSource().equals(_deleteLangButton))
        {
            // Deletion is queued with invokeLater, so it runs on the event thread after the
            // current button event has finished.
            SwingUtilities.invokeLater(new Runnable()
            {

                public void run()
                {
                    _controller.deleteLanguage();
                }
            });
        }
        else if (e.getSource().equals(_addTranslationLangButton))
        {
            _controller.addTranslationLanguage();
        }
        else if (e.getSource().equals(_removeTranslationLangButton))
        {
            _controller.removeTranslationLanguage();
        }
        else if (e.getSource().equals(_exportButton))
        {
            _controller.exportLanguage();
        }
        else if (e.getSource().equals(_importButton))
        {
            _controller.importLanguage();
        }
        else if (e.getSource().equals(_btnApply))
        {
            // Reached only because the constructor rerouted the Apply button's listeners to this
            // dialog.
            processApplyAction();
        }
        else if (e.getSource().equals(_referenceLangCombo))
        {
            _controller.referenceLanguageChanged();
        }
    }
    
    /**
     * Runs on the WorkerThread: shows the native file chooser at the opened project's directory,
     * limited to PTF files, and on approval hands the path to the event thread.
     */
    public void ImportProjectLangInThread()
    {   
        PilzNativeFileChooser pnfc = new PilzNativeFileChooser(0, Application.instance()
                .getOpenedProject().getDirectoryPath());
        String[] filter = new String[] {ResUtils.getResString("FILEFILTER_DESC_PROJECT_LANGUAGE_IMPORT"),
                "PTF"};
        // The filter is the description and the pattern, each followed by a NUL character, so a
        // description D becomes D, NUL, "*.PTF", NUL.
        pnfc.setFilter(filter[0] + "\0*." + filter[1] + "\0");
        pnfc.setExtension("PTF");
        if (pnfc.showDialog(getWindowHandle()) == pnfc.APPROVE_OPTION)
        {
            // Declared final so the Runnable below can capture it.
            final String path = pnfc.getSelectedFile().getPath();
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    // setText shows the file name and keeps the full path; postActionEvent then
                    // notifies the field's action listeners, none of which are added in this
                    // class.
                    _importFileField.setText(path);
                    _importFileField.postActionEvent();
                }
            });
        }
    }

    /**
     * Sets the status (enabled or disabled) of the copy button
     * 
     * @param enable -
     *            The status
     */
    public void setCopyLangButtonEnabled(boolean enable)
    {
        _copyLangButton.setEnabled(enable);
    }

    /**
     * Sets the status (enabled or disabled) of the new button
     * 
     * @param enable -
     *            The status
     */
    public void setNewLangButtonEnabled(boolean enable)
    {
        _newLangButton.setEnabled(enable);
    }

    /**
     * Apply belongs to the base dialog; this lets callers toggle it.
     */
    public void setApplyButtonEnabled(boolean enable)
    {
        _btnApply.setEnabled(enable);
    }

    public void setDeleteButtonEnabled(boolean enable)
    {
        _deleteLangButton.setEnabled(enable);
    }

    /**
     * Returns the table model of the language set table
     * 
     * @return The table model of the language set table.
     */
    public TableModel getLanguageSetTableModel()
    {
        return _projLangTable.getModel();
    }

    /**
     * Returns the language set table
     * 
     * @return The language set table
     */
    public JTable getLanguageSetTable()
    {
        return _projLangTable;
    }

    /**
     * Returns the export file format combo box
     * 
     * @return The export file format combo box.
     */
    public Pilz_JComboBox getExportFileFormatCombo()
    {
        return _fileFormatCombo;
    }

    /**
     * Returns the reference language (on export) selection combo
     * 
     * @return The reference language (on export) selection combo
     */
    public Pilz_JComboBox getExportReferenceLangCombo()
    {
        return _referenceLangCombo;
    }

    /**
     * Returns the table cell editor for the project language set
     * 
     * @return - The table cell editor
     */
    public LanguageSetTableCellEditor getTableCellEditor()
    {
        // Casts the column 0 editor installed in createLanguageSetPanel; installing an editor of
        // another type would make this cast throw ClassCastException.
        return (LanguageSetTableCellEditor) getLanguageSetTable().getColumnModel().getColumn(0).getCellEditor();
    }

    public Pilz_JCheckBox getExportProjectCommentCheckBox()
    {
        return _exportProjectCommentCheckBox;
    }

    public Pilz_JCheckBox getExportProjectDiagnosticCheckBox()
    {
        return _exportProjectDiagnosticTextsBox;
    }

    public Pilz_JCheckBox getImportProjectCommentCheckBox()
    {
        return _importProjectCommentCheckBox;
    }

    public Pilz_JCheckBox getImportProjectDiagnosticTextsBox()
    {
        return _importProjectDiagnosticCheckBox;
    }

    public Pilz_JComboBox getPrimaryLanguageCombo()
    {
        return _primaryLangCombo;
    }

    public Pilz_JList getExportMasterLangList()
    {
        return _masterLangList;
    }

    public Pilz_JList getExportTranslationLangList()
    {
        return _translationLangList;
    }

    public Pilz_TextField getExportDirField()
    {
        return _exportDirField;
    }

    public Pilz_TextField getImportDirField()
    {
        return _importFileField;
    }

    public Pilz_JButton getExportButton()
    {
        return _exportButton;
    }

    public Pilz_JButton getImportButton()
    {
        return _importButton;
    }

    public Pilz_JButton getAddTranslationLangButton()
    {
        return _addTranslationLangButton;
    }

    /**
     * Enters the editing mode for cell at given position
     * 
     * @param rowIndex
     *            row index specifying the cell
     */
    public void editLanguageSetTableRow(int rowIndex)
    {
        // Column 0 is the only column; editCellAt goes through prepareEditor, which disables the
        // new, copy and delete buttons.
        _projLangTable.editCellAt(rowIndex, 0);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.dravera.ie.swing.gui.BaseDialog#processNoAction()
     */
    public void processNoAction()
    {
        // No is handled like cancel, so both end in controller.close.
        processCancelAction();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.dravera.ie.swing.gui.BaseDialog#processCancelAction()
     */
    public void processCancelAction()
    {
        _controller.close();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.dravera.ie.swing.gui.BaseDialog#processYesAction()
     */
    public void processYesAction()
    {   
        // Yes is handled like OK, including the deferred save.
        processOKAction();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.dravera.ie.swing.gui.BaseDialog#processOKAction()
     */
    public void processOKAction()
    {
        // Deferred to the event queue: an open edit is committed first so its value reaches the
        // controller, changes are saved only if the controller reports them as modified, and last
        // the base dialog's OK handling runs.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                if (_projLangTable.isEditing())
                {
                    _projLangTable.getCellEditor().stopCellEditing();
                }
                if (_controller.isModified())
                {
                    _controller.saveChanges();
                }
                processSuperOK();
            }
        });
    }

    public void processSuperOK()
    {
        // Gives the deferred Runnable in processOKAction access to BaseDialog's own OK handling,
        // which this class overrides.
        super.processOKAction();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.dravera.ie.swing.gui.BaseDialog#processApplyAction()
     */
    public void processApplyAction()
    {
        // Same deferral and edit commit as OK, but saves whether or not the controller reports
        // changes, and nothing here closes the dialog.
        SwingUtilities.invokeLater(new Runnable()
        {

            public void run()
            {
                if (_projLangTable.isEditing())
                {
                    _projLangTable.getCellEditor().stopCellEditing();
                }
                _controller.saveChanges();
            }
        });
    }

    /**
     * Sets new, copy and delete together; removeEditor sets them differently once the language
     * count reaches 10.
     */
    public void setLanguageSetButtonsEnabled(boolean enabled)
    {
        _copyLangButton.setEnabled(enabled);
        _deleteLangButton.setEnabled(enabled);
        _newLangButton.setEnabled(enabled);
    }

    public Pilz_JButton getNewLanguageButton()
    {
        return _newLangButton;
    }

    public Pilz_JButton getCopyLanguageButton()
    {
        return _copyLangButton;
    }

    public Pilz_JButton getDeleteLanguageButton()
    {
        return _deleteLangButton;
    }

    /**
     * Specialized JTable that disables the buttons when editing is about to
     * start and enables them when editing is about to stop.
     * 
     */
    private class ProjectLanguageSetTable
            extends JTable
    {
        private static final long serialVersionUID = 1L;

        public ProjectLanguageSetTable()
        {
            // Only one row at a time can be selected.
            setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            setRowSelectionAllowed(true);
        }

        /*
         * (non-Javadoc)
         * 
         * @see
         * javax.swing.JTable#removeEditor()
         */
        public void removeEditor()
        {
        
        	// The selected item must be read before super.removeEditor takes the editor out of the
        	// table; afterwards that item is removed from the combo's items.
        	PilzTableJComboBox comboBox = (PilzTableJComboBox)((LanguageSetTableCellEditor)getCellEditor()).getComponent();
        	
            Object selectedObject = comboBox.getSelectedItem();
            
            super.removeEditor();

            comboBox.removeItem(selectedObject);

            // The controller refreshes the language widgets before the button states are decided.
            _controller.updateLanguagesComponents();

            // With 10 languages no new one can be added
            if (_controller.getNumberOfLanguages() == 10)
            {
                // Net effect at 10 languages: new ends disabled, delete ends enabled and copy is
                // not touched here, so after prepareEditor it stays disabled. At 9 languages all
                // three are enabled again.
                _deleteLangButton.setEnabled(false);
                _newLangButton.setEnabled(false);
                _deleteLangButton.setEnabled(true);
            }
            else 
            {
                    setLanguageSetButtonsEnabled(true);
            }
        }

        /*
         * (non-Javadoc)
         * 
         * @see
         * javax.swing.JTable#prepareEditor(javax.swing.table.TableCellEditor,
         * int, int)
         */
        public Component prepareEditor(TableCellEditor editor, int row, int column)
        {
            // Disables new, copy and delete while a cell is edited; removeEditor turns them back
            // on.
            setLanguageSetButtonsEnabled(false);
            return super.prepareEditor(editor, row, column);
        }

        public void processKeyEvent(KeyEvent e)
        {
            // Delete is handled here rather than by JTable: a key press asks the controller to
            // delete at once, without the invokeLater the button uses, and the typed and released
            // Delete events are swallowed; all other keys get normal table handling.
            if (e.getKeyCode() == KeyEvent.VK_DELETE)
            {
                if (e.getID() == KeyEvent.KEY_PRESSED)
                {
                    _controller.deleteLanguage();
                }
            }
            else
            {
                super.processKeyEvent(e);
            }
        }
    }

    /**
     * Listener removing the translation language on double click.
     * 
     */
    public class translationListMouseListener
            extends MouseAdapter
    {
        public void mouseClicked(MouseEvent e)
        {
            // Reacts to click counts above one, such as a double click; unlike the remove button,
            // this path does not check that a translation entry is selected.
            if (e.getClickCount() > 1)
            {
                if (_translationLangList.getComponentCount() == 1)
                {
                    _controller.removeTranslationLanguage();
                }
            }
        }
    }

    /**
     * Listener adding the selected master language as translation language
     * on double click.
     * 
     */
    public class MasterListMouseListener
            extends MouseAdapter
    {
        public void mouseClicked(MouseEvent e)
        {
            // A click count above one adds through the controller and then disables add, as the
            // master list's selection listener does once the translation list is not empty.
            if (e.getClickCount() > 1)
            {
                if (_translationLangList.getComponentCount() == 1)
                {
                    _controller.addTranslationLanguage();
                    _addTranslationLangButton.setEnabled(false);
                }
            }
        }
    }

}
