package com.dravera.ie.iec.gui.imports.presentation;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.common.PGSelectBlocksDialog;
import com.dravera.ie.iec.gui.common.filedetails.IEnterActionObserver;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.diagnostics.imports.DiagnosticImportHelper;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.imports.IImportManager;
import com.dravera.ie.iec.gui.imports.facade.ImportProject;
import com.dravera.ie.iec.gui.online.accessrights.AccessRightsFileHandler;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JCheckBox;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

/**
 * Implements the dialog where the user selects the blocks that (s)he wants to
 * import from a project
 */
class PGImportProjectDialog extends PGSelectBlocksDialog
		implements IEnterActionObserver, IImportProjectDialog {

	/**
	 * check box for symbol table
	 */
	private Pilz_JCheckBox _cbSymbolTable;

	/**
	 * check box for Variable Tables
	 */
	private Pilz_JCheckBox _cbVariableTables;
	
	/**
	 * check box for Access Rights
	 */
	private Pilz_JCheckBox _cbAccessRights;

	/**
	 * Keep Off-Line Comments
	 */
	private Pilz_JCheckBox _cbKeepOffLineComments;
	
	/**
	 * Project Import option
	 */
	private JCheckBox _cbWhole;

    /**
     * the manager of the import layer
     */
    private IImportManager _manager;
	
    /**
	 * accelerator constant
	 */
	private static final String CTRL_SPACE_ACTION_KEY = "ctrl_space_action_key";

	
	/**
	 * accelerator constant
	 */
	private static final String IMPORT_SYM_TABLE_ACTION_KEY = "import_sym_table_action_key";
	
	/**
	 * accelerator constant
	 */
	private static final String ALL_BLOCKS_ACTION_KEY = "all_blocks_action_key";

    /**
     * width factor of online dialog
     */
    private static final double ONLINE_DIALOG_WIDTH       = 0.55;

    /**
     * width factor of file panel in online dialog
     */
    private static final double ONLINE_FILE_PANEL_WIDTH   = 0.49;
    
	/**
	 * Creates the dialog
	 * 
	 * @param manager 
	 *            the manager of the import layer
	 */
	PGImportProjectDialog(IImportManager manager) {
		// The manager must be stored before init() runs, because getSelectedBlocks() forwards the
		// selection to it and may be called from key bindings set up there.
		_manager = manager;
		// init() reads _cbSymbolTable and the whole-project check box, so it relies on
		// createOptionsPanel() having already run, presumably from the superclass constructor.
		init();
		_cbWhole = super.getWholeProjectCheckBox();
		// Project types 1 and 3 show the variable-table and access-rights options, while type 2
		// keeps them hidden as createOptionsPanel() left them.
		if (ImportPresentationManager.getProjectType() == 1
				|| ImportPresentationManager.getProjectType() == 3) {
			_cbVariableTables.setVisible(true);
			_cbVariableTables.setSelected(true);
			setupCtrlSpaceActionInComponent(_cbVariableTables);
			_cbAccessRights.setVisible(true);
			_cbAccessRights.setSelected(true);
			setupCtrlSpaceActionInComponent(_cbAccessRights);

			// online reading
			if(ImportPresentationManager.getProjectType() == 3) {

				// Type 3 hides these options again straight after they were made visible above, so
				// only the keep-off-line-comments option is offered there.
				disableVariableAndSymbol();
				disableAccessRights();

				_cbKeepOffLineComments.setVisible(true);

				// adjust the size of the border
				Dimension dim = this.getSize();
				// The dialog keeps 55% of its current width. For example, 1000 px becomes
				// (int)(1000 * 0.55) = 550 px, and the height is unchanged.
				this.setSize((int) (dim.getWidth() * ONLINE_DIALOG_WIDTH), (int) dim.getHeight());

				// adjust the size of the table panel
				_blocksTablePanel.setPreferredSize(new Dimension(
				(int) (_blocksTablePanel.getWidth() * ONLINE_FILE_PANEL_WIDTH), 
	            _blocksTablePanel.getHeight()));

				// The preferred size and the actual size both get 49% of the panel's current
				// width. The preferred size is set first, so it is computed from the width before
				// this shrink.
				_blocksTablePanel.setSize(new Dimension(
				(int) (_blocksTablePanel.getWidth() * ONLINE_FILE_PANEL_WIDTH),
	            _blocksTablePanel.getHeight()));

				// The layout is redone at once so the narrower panel takes effect before the
				// dialog is shown.
				_blocksTablePanel.doLayout();
				setHelpTag("DIA_UPLOAD_ST_BLOCKS");
			} else {
				// For type 1, an option stays checked only when the chosen project actually
				// contains that data.
				if(!isValidVariableTable()) {
					disableVariableTable();
				}
				if(!isValidAccessRights()) {
					disableAccessRights();
				}
			}
		}
	}

	/**
	 * Returns true only when the local project has more than one language while the incoming
	 * project, read from the folder of the chosen project file, has no language set at all.
	 */
	public boolean checkIncomingLanguage() {
		final String incomingProjectLocale = ImportProject.getInstance()
				.getChosenProjectFile().getParentFile().getPath();
		// Throws a NullPointerException if no project file has been chosen, because
		// getParentFile() is called on the result without a check.
		String[] _projectLanguageSet = Application.instance().getProject()
				.GetLanguageSet(incomingProjectLocale);
		String[] _localLanguageSet = Application.instance().getProject()
				.GetLanguageSet(
						Application.instance().getProject().GetPath());
		if ((_localLanguageSet != null) && (_localLanguageSet.length > 1)) {
			if (_projectLanguageSet == null) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Disables the Variable Table options
	 */
	public void disableVariableTable() {
		// disable variable tables check box
		_cbVariableTables.setSelected(false);
		// The box stays visible but greyed out. disableVariableAndSymbol() hides it as well.
		_cbVariableTables.setEnabled(false);
	}
	
	
	/**
	 * Disables and hides the Symbol Table and Variable Table options
	 */
	public void disableVariableAndSymbol() {
		_cbSymbolTable.setSelected(false);
		_cbVariableTables.setSelected(false);
		_cbSymbolTable.setEnabled(false);
		_cbVariableTables.setEnabled(false);
		_cbSymbolTable.setVisible(false);
		_cbVariableTables.setVisible(false);
	}
	
	
	/**
	 * Disables the Access Rights options
	 */
	public void disableAccessRights() {
		// The box is hidden but left enabled, unlike disableVariableTable().
		_cbAccessRights.setVisible(false);
		_cbAccessRights.setSelected(false);
	}

	/**
	 * This method checks whether the selected file is a valid diagnostic file.
	 * 
	 * @return boolean
	 *         true if the file is a valid diagnostic file else false.
	 */
	public boolean isValidDiagnosticFile() {
		// With no chosen project file the result is false, and no file check is made.
		File projectFile = ImportProject.getInstance().getChosenProjectFile();
		if (projectFile != null) {
            if (!DiagnosticImportHelper
                    .doesXMLFileExist(projectFile.getAbsolutePath())) {
                return false;
            } else {
                return true;
            }
		} else {
			return false;
		}
	}
	
	
	/**
	 * This method checks whether the selected project has a variables folder.
	 * 
	 * @return boolean
	 *         true if the variables folder exists else false.
	 */
	public boolean isValidVariableTable() {
		// get the selected project file
		File projectFile = ImportProject.getInstance().getChosenProjectFile();
		// if the selected project file is not null
		if (projectFile != null) {
			File vartabFile = null;
			AppOperationMode appOperationMode = Application.instance().getAppOperationMode();
			String systemDirectory;
			// The Variables folder is looked up in the FS or ST subfolder, depending on the
			// current operation mode, next to the chosen project file.
			if (appOperationMode.FSmode.getState()) {
				systemDirectory =  "FS";
			} else {				
				systemDirectory =  "ST";
			} 
			
			// get the path of the project + system directory + Variables folder
			vartabFile = new File(projectFile.getParent() + File.separator 
			+ systemDirectory
			+ File.separator + "Variables");
			
			if (!vartabFile.exists()) {
				return false;
			} else {
				return true;
			}
		} else {
			return false;
		}
	}
	
	
	/**
	 * 
	 * This method checks whether the selected project has access rights.
	 * 
	 * @return boolean
	 *         true if the project has access rights else false.
	 */
	public boolean isValidAccessRights() {
		// get the selected project file
		File projectFile = ImportProject.getInstance().getChosenProjectFile();
		// if the selected project file is not null
		if (projectFile != null) {
			// get the instance of the Access Rights File Handler
			AccessRightsFileHandler accessRightsFileHandler = AccessRightsFileHandler.instance();
			// do the access rights file exist or not
			return(accessRightsFileHandler.projectHasAccessRights(projectFile.getParent()));
		} else {
			return false;
		}
	}
	
	

	/**
	 * Add accelerator to this dialog for Ctrl + Space key
	 * All the buttons, checkboxes, table are registered for keyboard interaction.
	 */
	protected void init() {
		// Every focusable part gets the same Ctrl+Space binding, so the shortcut works whichever
		// component has focus.
		setupCtrlSpaceActionInComponent(btnOK);
		setupCtrlSpaceActionInComponent(btnCancel);
		setupCtrlSpaceActionInComponent(btnHelp);
		setupCtrlSpaceActionInComponent(getRootPane());
		// The file details panel must already exist here, since its table is used.
		setupCtrlSpaceActionInComponent(getFileDetailsPanel().getTable());
		setupCtrlSpaceActionInComponent(_cbSymbolTable);
		setupCtrlSpaceActionInComponent(getWholeProjectCheckBox());
	
	}

	@Override
	protected JPanel createOptionsPanel() {

		// The superclass panel is returned unchanged, and the check boxes are attached through
		// addCheckBox() and addCheckBoxPanel().
		JPanel tempPanel = super.createOptionsPanel();
		
		_cbSymbolTable = new Pilz_JCheckBox(ResUtils
				.getResString("IMPORT_PROJECT_SYMBOL_TABLE_OPTION"), "", "");
		_cbSymbolTable
				.setMnemonic(PilzResourceManager
						.instance()
						.getResourceChar("IMPORT_PROJECT_SYMBOL_TABLE_OPTION_MNEMONIC"));
		_cbSymbolTable.setSelected(true);
		_cbSymbolTable.addActionListener(new ImportSymbolTableCheckBox());
		addCheckBox(_cbSymbolTable);

		
		_cbKeepOffLineComments = new Pilz_JCheckBox(ResUtils.getResString("IMPORT_PROJECT_COMMENT_OPTION"),
				"", "");
		_cbKeepOffLineComments.setMnemonic(PilzResourceManager
				.instance().getResourceChar(
						"IMPORT_PROJECT_COMMENT_OPTION_MNEMONIC"));
		_cbKeepOffLineComments.setSelected(true);
		_cbKeepOffLineComments.addActionListener(new OffLineCommentsCheckBoxListener());
		// This box is hidden by default and is shown only for project type 3 in the constructor.
		_cbKeepOffLineComments.setVisible(false);
		addCheckBox(_cbKeepOffLineComments);
		
		
		_cbVariableTables = new Pilz_JCheckBox(ResUtils.getResString("VT_IMPORT"),
				"", "");
		_cbVariableTables.setMnemonic(ResUtils.getResChar("VT_IMPORT_MNEMONIC"));
		// Variable tables and access rights start unchecked and hidden, and the constructor turns
		// them on only for project types 1 and 3.
		_cbVariableTables.setSelected(false);
		_cbVariableTables.addActionListener(new VariableCheckBoxListener());
		_cbVariableTables.setVisible(false);
		addCheckBox(_cbVariableTables);
		
		_cbAccessRights = new Pilz_JCheckBox(ResUtils.getResString("ACCESS_RIGHTS_IMPORT"),
				"", "");
		_cbAccessRights.setMnemonic(ResUtils.getResChar("ACCESS_RIGHTS_IMPORT_MNEMONIC"));
		_cbAccessRights.setSelected(false);
		_cbAccessRights.addActionListener(new AccessRightsCheckBoxListener());
		_cbAccessRights.setVisible(false);
		addCheckBox(_cbAccessRights);

		addCheckBoxPanel();
		
		getWholeProjectCheckBox().addActionListener(new AllBlocksCheckBox());
		
		return tempPanel;
	}
	
	
	private class VariableCheckBoxListener implements ActionListener 
	{
		@Override
		public void actionPerformed(ActionEvent evt) 
		{		
			// Checking any option enables OK. Unchecking disables it only when nothing else would
			// be imported.
			if(((JCheckBox)evt.getSource()).isSelected())
			{
				btnOK.setEnabled(true);
			}
			else
			{
				// This reads the other boxes directly, so the result does not depend on the
				// project type as isVariablesSelected() does.
				if (!_cbWhole.isSelected() && !_cbSymbolTable.isSelected() 
					&& !_cbAccessRights.isSelected() && getFileDetailsPanel().getSelectedBlockNames().size() == 0)
				{
					btnOK.setEnabled(false);
				}
			}
		}
	}
	
	
	private class AccessRightsCheckBoxListener implements ActionListener 
	{
		@Override
		public void actionPerformed(ActionEvent evt) 
		{		
			if(((JCheckBox)evt.getSource()).isSelected())
			{
				btnOK.setEnabled(true);
			}
			else
			{
				if (!_cbWhole.isSelected() && !_cbSymbolTable.isSelected() 
					&& !_cbVariableTables.isSelected() && getFileDetailsPanel().getSelectedBlockNames().size() == 0)
				{
					btnOK.setEnabled(false);
				}
			}
		}
	}
	
	private class OffLineCommentsCheckBoxListener implements ActionListener 
	{
		@Override
		public void actionPerformed(ActionEvent evt) 
		{		
			if(((JCheckBox)evt.getSource()).isSelected())
			{
				btnOK.setEnabled(true);
			}
			else
			{
				// This leaves out the variable-tables box, unlike the sibling listeners.
				if (!_cbWhole.isSelected() && !_cbSymbolTable.isSelected() 
					&& getFileDetailsPanel().getSelectedBlockNames().size() == 0 && !isAccessRightsSelected())
				{
					btnOK.setEnabled(false);
				}
			}
		}
	}
	
	private class DiagnosticsCheckBoxListener implements ActionListener 
	{
		@Override
		public void actionPerformed(ActionEvent evt) 
		{		
			if(((JCheckBox)evt.getSource()).isSelected())
			{
				btnOK.setEnabled(true);
			}
			else
			{
				// This leaves out the block selection, unlike the other listeners.
				if (!_cbSymbolTable.isSelected() && !_cbWhole.isSelected() && !isVariablesSelected() &&
						!isAccessRightsSelected()) 
				{
					btnOK.setEnabled(false);
				}
			}
		}
	}
	
	/**
	 * overriding the implementation of the logic
	 */
	@Override
	protected void toggleCheckBox(JCheckBox cBox) {
	}
	
	@Override
	protected String getProjectTitle() {
		// Type 3 is the online upload case, and it gets its own title.
		if (ImportPresentationManager.getProjectType() == 3) {
			return getResString("UPLOAD_BLOCKS_TITLE");
		}
		return getResString("IMPORT_PROJECT_TITLE");
	}
	
	@Override
	protected String getWholeProjectOptionString() {
		return getResString("IMPORT_WHOLE_PROJECT_OPTION");
	}

	@Override
	protected String getWholeProjectOptionStringHelpTag() {
		// An empty tag means the whole-project option has no help tag.
		return "";
	}
	
	@Override
	protected char getWholeProjectOptionMnemonic() {
		return getResChar("IMPORT_WHOLE_PROJECT_OPTION_MNEMONIC");
	}
	
	@Override
	protected String getProjectOptionsPanelLabel() {
		return getResString("IMPORT_PROJECT_OPTIONS_LABEL");
	}
	
	@Override
	protected String getSelectBlocksPanelLabel() {
		return getResString("IMPORT_PROJECT_SELECT_BLOCKS_LABEL");
	}
	
	@Override
	protected void initialiseFileDetailsPanel() {
		// Any other project type creates no blocks table panel here.
		if ((ImportPresentationManager.getProjectType() == 1)
				|| (ImportPresentationManager.getProjectType() == 3)) {
			initialiseWinProProjectPanel();
		}

		if (ImportPresentationManager.getProjectType() == 2) {
			initialisePGProjectPanel();
		}
	}
	
	@Override
	public void wholeTableSelected() {
		getWholeProjectCheckBox().setSelected(true);
		handleOKButtonState(true);
	}
	
	@Override
	public void partialTableSelected() {
		getWholeProjectCheckBox().setSelected(false);
		handleOKButtonState(true);
	}
	
	private void initialiseWinProProjectPanel() {
		// columns shown in the blocks table
		short[] cols = { 32, 33, 36 };
		if (ImportPresentationManager.getProjectType() == 3) {
			_pssFileDetails.setOnlineProject();
		}

        AppOperationMode appOperationMode = Application.instance()
        .getAppOperationMode();
		
		if (appOperationMode.FSmode.getState()) {
			// The first argument to createPanel() depends on the operation mode: 4 for FS and 5
			// otherwise.
			_blocksTablePanel = _pssFileDetails.createPanel(4, cols);
		} else {
			_blocksTablePanel = _pssFileDetails.createPanel(5, cols);
		}
		_pssFileDetails.setEnterActionObserver(this);
	}

	private void initialisePGProjectPanel() {
        AppOperationMode appOperationMode = Application.instance()
        .getAppOperationMode();
		if (appOperationMode.FSmode.getState()) {
			// The PG panel variant uses 7 for FS and 8 otherwise.
			_blocksTablePanel = _pssFileDetails.createPanel(7);
		} else {
			_blocksTablePanel = _pssFileDetails.createPanel(8);
		}
		_pssFileDetails.setEnterActionObserver(this);
	}

	@Override
	public ArrayList getSelectedBlocks() {
		// Every call also pushes the current selection to the import manager as a side effect.
		ArrayList selectedBlocks = super.getSelectedBlocks();
		_manager.setBlocks(selectedBlocks);
		return selectedBlocks;
	}

	protected void setupCtrlSpaceActionInComponent(JComponent component) {
		ActionMap am = component.getActionMap();
		// The binding goes into the component's WHEN_FOCUSED input map, so it fires only while
		// that component has focus.
		component.getInputMap().put(
				javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_SPACE,
						InputEvent.CTRL_MASK),
				CTRL_SPACE_ACTION_KEY);
		am.put(CTRL_SPACE_ACTION_KEY, new CtrlSpaceAction());
	}
    
	private class ImportSymbolTableCheckBox extends AbstractAction {

		private ImportSymbolTableCheckBox() {
			super(IMPORT_SYM_TABLE_ACTION_KEY);
		}

		@Override
		public void actionPerformed(ActionEvent e) {

			if (e.getSource() instanceof JCheckBox) {
				JCheckBox session = (JCheckBox) e.getSource();
				handleOKButtonState(session.isSelected());
			}
		}
	}
	
	private class AllBlocksCheckBox extends AbstractAction {

		private AllBlocksCheckBox() {
			super(ALL_BLOCKS_ACTION_KEY);
		}

		@Override
		public void actionPerformed(ActionEvent e) {

			if (e.getSource() instanceof JCheckBox) {
				JCheckBox session = (JCheckBox) e.getSource();
				if (session.isSelected()) {
					// all blocks selected
					btnOK.setEnabled(true);
				} else {
					if (!_cbSymbolTable.isSelected() && !isVariablesSelected()&& !isAccessRightsSelected()) {
						btnOK.setEnabled(false);
					}
				}
			}
		}
	}

	/**
	 * Ctrl+Space clears the block selection. OK then stays enabled only while the symbol table or
	 * another option is still checked.
	 */
	protected void handleCtrlSpaceAction() {
		getFileDetailsPanel().getTable().clearSelection();
		handleOKButtonState(_cbSymbolTable.isSelected());
	}
	
	protected void handleOKButtonState(boolean okState) {
		// When asked to disable, OK is turned off only if no blocks, variables or access rights
		// are selected. The symbol table is not checked here.
		if (!okState) {
			// disable the OK button only if no blocks are selected and
			// neither the variables nor the access rights option is selected
			if (getFileDetailsPanel().getSelectedBlockNames().size() == 0
					&& !isVariablesSelected()&& !isAccessRightsSelected()) {
				btnOK.setEnabled(okState);
			}
		} else {
			// When asked to enable, OK is turned on only if something is actually selected.
			// Otherwise its state is left as it is.
			if (getFileDetailsPanel().getSelectedBlockNames().size() > 0
					|| _cbSymbolTable.isSelected() || isVariablesSelected() || isAccessRightsSelected()) {
					// set OK button state only in this case that is if
					// either symbol,variables,rights option is selected or if
					// some blocks are selected
					btnOK.setEnabled(okState);
			}
		}
	}

	@Override
	public boolean isSymbolTableSelected() {
		return _cbSymbolTable.isSelected();
	}
	
	@Override
	public boolean isVariablesSelected() {
		// The second comparison can never be false once the first holds, so this returns the box
		// state only for type 1.
		if(ImportPresentationManager.getProjectType() == 1
				&& ImportPresentationManager.getProjectType() != 3 ) {
			return _cbVariableTables.isSelected();
		} else {
			return false;
		}
	}
	
	/**
	 * Off-line comments can only be kept when reading online.
	 */
	@Override
	public boolean isOfflineCommentsSelected() {
		// This is always false outside type 3, even if the hidden box is checked.
		if(ImportPresentationManager.getProjectType() != 3) {
			return false;
		} else {
			return _cbKeepOffLineComments.isSelected();
		}
	}
	
	@Override
	public boolean isAccessRightsSelected() {
		// Access rights count only for project type 1.
		if(ImportPresentationManager.getProjectType() == 1
				&& ImportPresentationManager.getProjectType() != 3 ) {
			return _cbAccessRights.isSelected();
		} else {
			return false;
		}
	}
	
	@Override
	public void enterActionPerformed() {
		// Pressing Enter in the blocks table acts the same as pressing OK.
		processOKAction();
	}

	private class CtrlSpaceAction extends AbstractAction {

		private CtrlSpaceAction() {
			super(CTRL_SPACE_ACTION_KEY);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			handleCtrlSpaceAction();
		}
	}
}
