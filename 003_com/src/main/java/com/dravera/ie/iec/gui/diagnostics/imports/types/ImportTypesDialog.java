/*
 * Shows a modal dialog for importing diagnostic types. The dialog lists the types read from the
 * XML file named by DiagnosticTypesImportManager in a tree with MBS, word and bit branches, with
 * check boxes below for responsibilities, ranges, priorities, instances and the diagnostic table.
 * Callers obtain the single dialog through instance(), which builds it once and on later calls
 * reloads the tree and resets the check boxes. Tree selection and the select-all handler enable
 * the three option boxes and the import button only while some type is selected. processOKAction
 * gathers the selected tree nodes, passes them to the current DiagnosticImportProvider in a fixed
 * order, saves, and writes progress to the output view.
 */
package com.dravera.ie.iec.gui.diagnostics.imports.types;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.common.applicationuicomponents.UIComponentFactory;
import com.dravera.ie.iec.gui.common.resources.IPGModelToViewMessageMap;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.tree.PilzTreeNode;
import com.dravera.ie.iec.gui.diagnostics.DiagnosticException;
import com.dravera.ie.iec.gui.diagnostics.DiagnosticManager;
import com.dravera.ie.iec.gui.diagnostics.IPvisAdapter;
import com.dravera.ie.iec.gui.diagnostics.facade.AbstractPvisObject;
import com.dravera.ie.iec.gui.diagnostics.facade.IDiagnosticType;
import com.dravera.ie.iec.gui.diagnostics.facade.IMbsDiagnosticType;
import com.dravera.ie.iec.gui.diagnostics.facade.PgMbsDiag;
import com.dravera.ie.iec.gui.diagnostics.facade.PgUserDiag;
import com.dravera.ie.iec.gui.diagnostics.imports.DiagnosticImportHelper;
import com.dravera.ie.iec.gui.diagnostics.imports.DiagnosticImportProvider;
import com.dravera.ie.iec.gui.diagnostics.imports.DiagnosticImportWarningDialog;
import com.dravera.ie.iec.gui.diagnostics.imports.DuplicateDiagnosticImportDialog;
import com.dravera.ie.iec.gui.operationresultviews.ResultViewFactory;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.iec.gui.symboltableeditor.csv.MessageRouter;
import com.dravera.ie.swing.gui.BaseDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.BevelBorder;

import layout.TableLayout;

public class ImportTypesDialog extends BaseDialog {
	private static final long serialVersionUID = -8186249343170895619L;
	/**
	 * Set by createTreeView. Every counting and import method reads the tree model through this
	 * view, so they need it set first.
	 */
	private TypesTreeView _treeView;
	private JCheckBox _selectAllCheckBox,
	_prioritiesCheckBox,
	_diagnosticTableCheckBox,
	_rangesCheckBox,
	_responsibilitiesCheckBox,
	_instancesCheckBox;
	/**
	 * Set to true only when an import passes both cancel checks and runs the option imports. The
	 * window-closing listener reads it to decide whether to log a cancel message, then resets it.
	 */
	private  boolean _importing  = false;
	/**
	 * Created on the first call to instance() and reused afterwards, so check box state would
	 * carry over unless instance() resets it.
	 */
	private static ImportTypesDialog _instance = null;
	/**
	 * Shared with SelectAllActionHandler, which sets its selection state before applying it to
	 * each tree branch.
	 */
	private EnableAndSelectionApplier _enableAndSelectionApplier;
	/* copied PSR language pairs, each stored as "from,to" */ 
	public static HashSet COPIED_PSR_LANGS = new HashSet();

	public void processHelpAction() {
		launchHelp();
	}
	/**
	 * This method initializes itself
	 * @throws DiagnosticException
	 */
	public ImportTypesDialog() throws DiagnosticException {
		// Builds a modal dialog owned by the main frame, with the title and help tag taken from
		// resources.
		super((JFrame)PGMainFrame.instance(),
				ResUtils.getResString("IMPORT_DIAG_TYPES_TITLE"),
				(short) 0,
				true,
				ResUtils.getNonResStr("HELPTAG_DIA_IMPORTDIAGTYPES"),
				ResUtils.getHelpLocation()); 
		// The applier is configured with setApplyToRoot(true) here, before any select-all click
		// uses it.
		_enableAndSelectionApplier = new EnableAndSelectionApplier();
		getApplier().setApplyToRoot(true);
		// The OK button is relabelled with the import text. Its enabled state is then driven by
		// the check box logic below.
		btnOK.setText(ResUtils.getResString("IMPORT_TITLE"));
		this.addWindowClosedListener();
	}
	/**
	 * @return whether the priorities check box is selected
	 */
	public boolean isPrioritiesSelected(){
		// This getter and the ones below read check boxes created in createCheckBoxes, so calling
		// them before the input pane exists throws a NullPointerException.
		return _prioritiesCheckBox.isSelected();
	}
	/**
	 * @return whether the ranges selection is selected
	 */
	public boolean isRangesSelected(){
		return _rangesCheckBox.isSelected();
	}
	/**
	 * @return whether the responsibilities checkbox is selected.
	 */
	public boolean isResponsibilitiesSelected(){
		return _responsibilitiesCheckBox.isSelected();
	}
	/**
	 * @return whether the instantiated  diagnostics checkbox is selected
	 */
	public boolean isDiagnosticInstancesSelected(){
		return _instancesCheckBox.isSelected();
	}
	/**
	 * This method initializes inputPane
	 * @return Component
	 */
	public Component createInputPane()  throws DiagnosticException {
		// TableLayout grid with zero-width outer columns and a zero-height first row. The tree
		// goes in cell 1,1, which fills the width and is 300 pixels tall. The check boxes go in
		// the 100-pixel row below it.
		double size[][] = {
				{0, TableLayout.FILL, 0},
				{0, 300, 100}};

		JPanel panel = new JPanel(new TableLayout(size));
		panel.add(createTreeView(),"1,1");
		panel.add(createCheckBoxes(),"1,2");
		return panel;
	}
	/**
	 * @return the tree view
	 * @throws DiagnosticException
	 */
	protected Container createTreeView() throws DiagnosticException {
		// Reads the current XML path, builds the view with this dialog passed in, and stores the
		// view before wrapping it. The bevel border goes on the view, not on the scroll pane.
		String xmlFile =DiagnosticTypesImportManager.instance().getXMLFile();  
		TypesTreeView view =  new TypesTreeView(xmlFile,this);
		setTreeView(view);
		Container container = new JScrollPane(view);
		view.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		return container; 
	}
	/**
	 * @return the dialog's check boxes
	 */
	protected Container createCheckBoxes(){
		String labelString = ResUtils.getResString("IMPORT_DIAG_TYPES_SEL_ALL");
		_selectAllCheckBox = new JCheckBox(labelString);
		_selectAllCheckBox.setMnemonic(ResUtils.getResChar("IMPORT_DIAG_TYPES_SEL_ALL_MNEMONIC"));
		SelectAllActionHandler selectAllHandler = new SelectAllActionHandler(); 
		_selectAllCheckBox.addActionListener(selectAllHandler);
		// The select-all box is handed to the ViewControlsMediator singleton as well as getting
		// its own action handler.
		ViewControlsMediator.instance().setCheckBox(_selectAllCheckBox);
		JPanel panel = new JPanel();
		GridLayout layout = new GridLayout(5,1);
		panel.setLayout(layout);
		panel.add(_selectAllCheckBox);
		_responsibilitiesCheckBox = new JCheckBox(ResUtils.getResString("IMPORT_DIAG_TYPES_ALL_RESPONSIBILITIES"));
		_rangesCheckBox           = new JCheckBox(ResUtils.getResString("IMPORT_DIAG_TYPES_ALL_RANGES"));
		_prioritiesCheckBox       = new JCheckBox(ResUtils.getResString("IMPORT_DIAG_TYPES_ALL_PRIORITIES"));
		_diagnosticTableCheckBox  = new JCheckBox(ResUtils.getResString("IMPORT_DIAG_TYPES_DIAGNOSTIC_TABLE"));
		_instancesCheckBox        = new JCheckBox(ResUtils.getResString("IMPORT_DIAG_TYPES_ALL_INSTANCES"));
		
		_responsibilitiesCheckBox.setMnemonic(ResUtils.getResChar("IMPORT_DIAG_TYPES_ALL_RESPONSIBILITIES_MNEMONIC"));
		_rangesCheckBox.setMnemonic(ResUtils.getResChar("IMPORT_DIAG_TYPES_ALL_RANGES_MNEMONIC"));
		_prioritiesCheckBox.setMnemonic(ResUtils.getResChar("IMPORT_DIAG_TYPES_ALL_PRIORITIES_MNEMONIC"));
		_diagnosticTableCheckBox.setMnemonic(ResUtils.getResChar("IMPORT_DIAG_TYPES_DIAGNOSTIC_TABLE_MNEMONIC"));
		_instancesCheckBox.setMnemonic(ResUtils.getResChar("IMPORT_DIAG_TYPES_ALL_INSTANCES_MNEMONIC"));
		
		panel.add(_responsibilitiesCheckBox);
		panel.add(_rangesCheckBox);
		panel.add(_prioritiesCheckBox);
		
		panel.add(_instancesCheckBox);
		panel.add(_diagnosticTableCheckBox);
		
		// Responsibilities, ranges and priorities start disabled. Only updateCheckBoxes or the
		// select-all handler enable them, and only when types are selected. The table box starts
		// enabled and cleared.
		_rangesCheckBox.setEnabled(false);
		_prioritiesCheckBox.setEnabled(false);
		_responsibilitiesCheckBox.setEnabled(false);
		_diagnosticTableCheckBox.setEnabled(true);
		_diagnosticTableCheckBox.setSelected(false);
		
		return panel;
	}
	/**
	 * Sets the tree view
	 * @param view
	 */
	protected void setTreeView(TypesTreeView view) {_treeView = view;}
	
	/**
	 * Sets visible
	 */public void setVisible(boolean bVisible) {
		 // Clears the diagnostic table choice on every show, so a reused singleton does not carry
		 // it into the next import.
		 if(bVisible) {
			 _diagnosticTableCheckBox.setSelected(false);
		 }
		 super.setVisible(bVisible);
	 }
	/**
	 * @return the tree view
	 */
	protected TypesTreeView getTreeView(){ return _treeView;}
	/**
	 * @return the tree's data model as a typesTreeModel
	 */
	protected TypesTreeModel getTreeModel(){ return (TypesTreeModel)getTreeView().getModel();}

	protected EnableAndSelectionApplier getApplier() {return _enableAndSelectionApplier;}
	/**
	 * @return the diagnostic adapter
	 */
	protected IPvisAdapter getPvisAdapter() {return DiagnosticManager.instance().getPvisAdapter();}
	/**
	 * @return the given child as an instance of its wrapped diagnostic type if child given is selected in the view,
	 * otherwise returns null.
	 */
	protected IDiagnosticType getChild(Object parent, int index){
		// Returns the wrapped type only when the child is a TypesTreeNode that is selected.
		// Unselected nodes and other node classes give null, and callers skip on null.
		Object child = getTreeModel().getChild(parent,index);
		
			if ( child instanceof TypesTreeNode ) {
				TypesTreeNode selectableTreeNod = (TypesTreeNode)child;
				if (selectableTreeNod.isSelected())
					return selectableTreeNod.getDiagnosticType();
			}
		 return  null;
	}
	/**
	 * @return the number of selected MBS types.
	 */
	protected int getNumberOfMBSSelected(){
		// Scans only the direct children of the MBS root and counts the selected ones that are
		// PgMbsDiag. For example, three children with two selected MBS nodes give 2.
		int index = 0 , childCount = 0, cnt = 0;
		PilzTreeNode root = getTreeModel().getMBSRoot() ;
		childCount = getTreeModel().getChildCount(root);
		while (index < childCount) {
			IDiagnosticType diagnosticType = getChild(root,index);
			if(diagnosticType != null && diagnosticType instanceof PgMbsDiag)
				cnt++;
			index++;
		}
		return cnt;
	}
	/**
	 * @return the number of selected Bit types.
	 */
	protected int getNumberOfBitSelected(){
		// Same scan as the MBS counter, but over the bit root, counting selected PgUserDiag nodes.
		int index = 0 , childCount = 0, cnt = 0;
		PilzTreeNode root = getTreeModel().getBitRoot() ;
		childCount = getTreeModel().getChildCount(root);
		while (index < childCount) {
			IDiagnosticType diagnosticType = getChild(root,index);
			if(diagnosticType != null && diagnosticType instanceof PgUserDiag)
				cnt++;
			index++;
		}
		return cnt;
	}
	/**
	 * @return the number of selected Word types.
	 */
	protected int getNumberOfWordSelected(){
		// Same scan again over the word root. processOKAction uses these counts only as zero or
		// non-zero flags.
		int index = 0 , childCount = 0, cnt = 0;
		PilzTreeNode root = getTreeModel().getWordRoot() ;
		childCount = getTreeModel().getChildCount(root);
		while (index < childCount) {
			IDiagnosticType diagnosticType = getChild(root,index);
			if(diagnosticType != null && diagnosticType instanceof PgUserDiag)
				cnt++;
			index++;
		}
		return cnt;
	}
	/**
	 * Adds all selected MBS types to pvis.
	 */
	protected int addMbsTypesToPvis() {
		// Collects the selected PgMbsDiag children, copies them into an IMbsDiagnosticType array,
		// and returns the count the provider reports for the import.
		int index = 0 , childCount = 0;
		PilzTreeNode root = getTreeModel().getMBSRoot() ;
		childCount = getTreeModel().getChildCount(root);
		List list = new ArrayList();
		while (index < childCount) {
			IDiagnosticType diagnosticType = getChild(root,index);
			if(diagnosticType != null && diagnosticType instanceof PgMbsDiag)
				list.add(diagnosticType);
			index++;
		}
		IMbsDiagnosticType[] addArray = new IMbsDiagnosticType[list.size()];
		for (index = 0 ; index < addArray.length ; index++)
			addArray[index] = (IMbsDiagnosticType)list.get(index);
		return DiagnosticImportProvider.getCurrentInstance().importUserMbsDiagnosticTypes(addArray);
	}
	/**
	 * adds all selected Bit and Word types to pvis.
	 */
	protected int addBitWordTypesToPvis() {
		// Gathers selected word types first and then bit types into one list, so the provider
		// receives them in that order in a single call.
		List list = new ArrayList();
		int index = 0 , childCount = 0;
		PilzTreeNode root = getTreeModel().getWordRoot() ;
		childCount = getTreeModel().getChildCount(root);
		while (index < childCount) {
			IDiagnosticType diagnosticType = getChild(root,index);
			if(diagnosticType != null && diagnosticType instanceof PgUserDiag)
				list.add(diagnosticType);
			index++;
		}
		root = getTreeModel().getBitRoot();
		childCount = getTreeModel().getChildCount(root);
		index = 0;
		while (index < childCount) {
			IDiagnosticType diagnosticType = getChild(root,index);
			if(diagnosticType != null && diagnosticType instanceof PgUserDiag)
				list.add(diagnosticType);
			index++;
		}
		// Add all diagnostics in one go
		PgUserDiag[] addArray = new PgUserDiag[list.size()];
		for (index = 0 ; index < addArray.length ; index++)
			addArray[index] = (PgUserDiag)list.get(index);
		return DiagnosticImportProvider.getCurrentInstance().importBitWordDiagnostics(addArray);
	}

	/**
	 * Returns the provider's save result. processOKAction reports completion or tallies only when
	 * this is true.
	 */
	protected boolean writeTypes(){
		return DiagnosticImportProvider.getCurrentInstance().save();
	}
	/**
	 * The appliction logic start here when clicking on the import button
	 */
	public void processOKAction() {
		// The hourglass is shown first, so every early return below hides it again before
		// returning.
		DiagnosticImportHelper.showHourGlass(this);
		if( !anythingToImport()) {
			UIComponentFactory.get().getMessageBox().displayErrorMessage(this,ResUtils.getResString("IMPORT_DIAG_TYPES_NO_SELECTION"));
			DiagnosticImportHelper.hideHourGlass();
			return;
		} 
		ResultViewFactory.getSoleInstance().getOutputView().addMessage(
				ResUtils.getResString("IMPORT_DIAG_TYPES_START"), 536870912L);
		// When any of the three option boxes is ticked, the warning dialog must be confirmed.
		// Declining logs a cancel message and leaves the dialog open.
		if (isPrioritiesSelected() || isRangesSelected() || isResponsibilitiesSelected()) {
			DiagnosticImportWarningDialog dlg = DiagnosticImportWarningDialog.instance(this);
			dlg.setVisible(true);
			if (!dlg.getChoice()){
				DiagnosticImportHelper.hideHourGlass();
				ResultViewFactory.getSoleInstance().getOutputView().addMessage(
						ResUtils.getResString("IMPORT_DIAG_TYPES_CANCEL"), 536870912L);
				return;
			}
		}
		int totalDiagnosticTypesInPVIS = 0 ;
		int totalMBSInPVIS = 0;
		int totalBitWordInPVIS = 0;
		
		DiagnosticImportProvider provider = DiagnosticImportProvider.getCurrentInstance();
		boolean instances = isDiagnosticInstancesSelected();
		// The per-branch counts are reduced to booleans that tell the image import which
		// categories are involved.
		boolean mbs = getNumberOfMBSSelected() != 0;
		boolean bits = getNumberOfBitSelected() != 0;
		boolean words = getNumberOfWordSelected() != 0;
		
		// Image names from the foreign images directory are gathered before importDiagnosticImages
		// runs, which keeps the order the provider is given here.
		provider.getImageNamesFromForeignImagesDir();
		
		provider.importDiagnosticImages(mbs,words,bits, isImportDiagnosticTableSelected());
	
		// Type, instance, table and image-file imports run only if the provider is not cancelled
		// after the image step.
		if (!provider.isCancelled() ) {
		totalMBSInPVIS = addMbsTypesToPvis();
		totalBitWordInPVIS = addBitWordTypesToPvis();
		totalDiagnosticTypesInPVIS +=totalMBSInPVIS;
		totalDiagnosticTypesInPVIS +=totalBitWordInPVIS;	
		if(instances){
			provider.importInstances();
		}
		if(isImportDiagnosticTableSelected()) {
			provider.importDiagnosticTable();
		}
		provider.importImageFiles();
		}
		// Cancellation is checked again after those steps. A cancelled run hides the dialog and
		// logs a cancel message without saving.
		if (provider.isCancelled()) {
				DiagnosticImportHelper.hideHourGlass();
				setVisible(false);
				ResultViewFactory.getSoleInstance().getOutputView().addMessage(ResUtils.getResString("IMPORT_DIAG_TYPES_CANCEL"), 536870912L);
				return;
		}

		// When the duplicate-import dialog's choice equals "5", this branch only saves and resets
		// that dialog. The option imports, language messages and tallies are skipped, and
		// _importing stays false.
		if (DuplicateDiagnosticImportDialog.instance().getChoice().equals("5")) {
			
			writeTypes();
			_importing = false;
			DuplicateDiagnosticImportDialog.instance().reset();
		} else {
			_importing = true;
			// The copy-to language is reset to null before the priority, range and responsibility
			// imports run.
			AbstractPvisObject.setCopyToLanguage(null);
			if (isPrioritiesSelected()) {
				ResultViewFactory.getSoleInstance().getOutputView().addMessage(ResUtils.getResString("IMPORT_DIAG_TYPES_PRIORITIES_OUTPUT"), 536870912L);     
				// Option-import counts are added to the total, so the total can exceed the two
				// figures in the final tally. For example, MBS 2, bit/word 3 and priorities 4 give
				// a total of 9, while the tally shows 2 and 3.
				totalDiagnosticTypesInPVIS += provider.importUserPriorities();
			}
			if (isRangesSelected()) {
				totalDiagnosticTypesInPVIS += provider.importUserRanges();
				ResultViewFactory.getSoleInstance().getOutputView().addMessage(ResUtils.getResString("IMPORT_DIAG_TYPES_RANGES_OUTPUT"), 536870912L);  
			}
			if (isResponsibilitiesSelected()) {
				totalDiagnosticTypesInPVIS +=  provider.importUserResponsibilities();
				ResultViewFactory.getSoleInstance().getOutputView().addMessage(ResUtils.getResString("IMPORT_DIAG_TYPES_RESPONSIBILITIES_OUTPUT"), 536870912L);
			}
			Locale formerLoocale = null;
                        Locale currentLocale = null;
			// Each entry must contain a comma. For "de,en", the text before the first comma gives
			// the former locale and the text after it gives the current one, and both display
			// names go into one message.
			if (COPIED_PSR_LANGS.size() > 0) {
				Iterator iter = COPIED_PSR_LANGS.iterator();
				while (iter.hasNext()) {
					String s = (String)iter.next();
					formerLoocale = new Locale(s.substring(0,s.indexOf(',')),"","");
					currentLocale = new Locale(s.substring(s.indexOf(',')+1),"","");
                    MessageRouter.instance().addMessage(IPGModelToViewMessageMap.SingleTon.get().getArguementMessage("PROJECT_LANGUAGE_EXTRA_PSR_ADDED", new Object[]{formerLoocale.getDisplayLanguage(), currentLocale.getDisplayLanguage()}), 536870912L);

				}
		        // reset the copy from and copy to languages to null after alert is added
		        currentLocale = formerLoocale = null;
				// The shared set is cleared after its messages are sent, so the next import does
				// not repeat them.
				COPIED_PSR_LANGS.clear();
			}
			if (instances){
				ResultViewFactory.getSoleInstance().getOutputView().addMessage(ResUtils.getResString("IMPORT_DIAG_TYPES_INSTANCES_OUTPUT"), 536870912L);
			}
			// The save result is captured before the base class OK handling runs. The messages
			// below depend on it.
			boolean bXMLWriten=writeTypes();
			super.processOKAction();
			if (bXMLWriten){
				// Completion is reported when something was counted, instances were chosen or the
				// table was chosen. Otherwise a "nothing imported" message is logged with a
				// different message level.
				if (totalDiagnosticTypesInPVIS > 0 || instances || isImportDiagnosticTableSelected() ) {
					if (totalDiagnosticTypesInPVIS > 0) {
						Object[] args = new Object[2];
						// The MBS and bit/word counts are passed as strings into the tally text.
						args[0] = ""+totalMBSInPVIS;
						args[1] = ""+totalBitWordInPVIS;
						ResultViewFactory.getSoleInstance().getOutputView().addMessage(ResUtils.getArgString("IMPORT_DIAGNOSTICS_FINAL_TALLY", args), 536870912L);
					}
					ResultViewFactory.getSoleInstance().getOutputView().addMessage(ResUtils.getResString("IMPORT_DIAG_TYPES_COMPLETE"), 536870912L);
				}
				else {
					ResultViewFactory.getSoleInstance().getOutputView().addMessage(ResUtils.getResString("IMPORT_DIAG_TYPES_NOTHING"), 1610612736L);
				}
			}
		} 
		// Reached on every path that does not return early.
		DiagnosticImportHelper.hideHourGlass();
	}

	private boolean isImportDiagnosticTableSelected() {
	  return _diagnosticTableCheckBox.isSelected();
	}

	public void processCancelAction() {
		// Clears the flag and hides the dialog without importing anything.
		_importing = false;
		setVisible(false);
	}

	/**
	 * @return the singleton instance of this dialog; 
	 * @throws DiagnosticException
	 */
	public static ImportTypesDialog instance() {
		// The first call constructs the dialog, and later calls reload the tree from the current
		// XML file. Both paths then reset the instances box, disable the option boxes and disable
		// the import button, so each opening starts with import off until something is selected.
		if (_instance == null) 	
			_instance = new ImportTypesDialog();
		else
			_instance.updateTreeView();
		_instance.updateInstancesCheckBox();
		_instance.newImportStateCheckBoxes();
		return _instance;
	}
	/**
	 * Updates the tree view of the types when the selected xml changed
	 */
	public void updateTreeView() {
		// Requires the tree view to exist, which holds once the dialog has been constructed
		// through instance().
		String xmlFile =DiagnosticTypesImportManager.instance().getXMLFile();  
		_treeView.updateTypesTreeView( xmlFile);
	}
	/**
	 * @param bValue whether the import button is enabled
	 */
	public void setImportButtonEnabled(boolean bValue) {
		btnOK.setEnabled(bValue);
	}
	
	public void updateCheckBoxes() {
		// When any type is selected and the option boxes are still disabled, all three are
		// enabled, ticked, and the import button is enabled. The ranges box serves as the marker
		// for all three. If they are already enabled, the user's choices are kept. With nothing
		// selected, everything falls back to the initial disabled state.
		if ( 0 != getNumTypeImports() ) {
			
			if ( ! _rangesCheckBox.isEnabled() ) {
				_rangesCheckBox.setEnabled(true);
				_responsibilitiesCheckBox.setEnabled(true);
				_prioritiesCheckBox.setEnabled(true);
				_rangesCheckBox.setSelected(true);
				_responsibilitiesCheckBox.setSelected(true);
				_prioritiesCheckBox.setSelected(true);
				btnOK.setEnabled( true );
			}
		}
		else {
			newImportStateCheckBoxes();
		}
	}
	
	/**
	 * Clears and disables only the three option boxes and the import button. The instances and
	 * table boxes are left as they are.
	 */
	private void newImportStateCheckBoxes() {
		if ( _rangesCheckBox.isSelected() )
			_rangesCheckBox.setSelected( false );
		_rangesCheckBox.setEnabled(false);
		if ( _responsibilitiesCheckBox.isSelected() )
			_responsibilitiesCheckBox.setSelected( false );
		_responsibilitiesCheckBox.setEnabled(false);
		if ( _prioritiesCheckBox.isSelected() )
			_prioritiesCheckBox.setSelected( false );
		_prioritiesCheckBox.setEnabled(false);
		btnOK.setEnabled( false );
	}
	
	/**
	 * Counts selected children under the word, bit and MBS roots without checking their class,
	 * unlike the per-branch counters. For example, one selected word node and two selected MBS
	 * nodes give 3.
	 */
	private int getNumTypeImports() {
		int numTypes = 0;
		// calculate number of word diagnostics
		PilzTreeNode root = getTreeModel().getWordRoot() ;
		int childCount = getTreeModel().getChildCount(root);
		int index = 0;
		while (index < childCount) {
			IDiagnosticType diagnosticType = getChild(root,index);
			if (null != diagnosticType)
				numTypes++;
			index++;
		}
		// calculate number of bit diagnostics
		root = getTreeModel().getBitRoot();
		childCount = getTreeModel().getChildCount(root);
		index = 0;
		while (index < childCount) {
			IDiagnosticType diagnosticType = getChild(root,index);
			if (null != diagnosticType)
				numTypes++;
			index++;
		}
		// calculate number of mbs diagnostics
		root = getTreeModel().getMBSRoot();
		childCount = getTreeModel().getChildCount(root);
		index = 0;
		while (index < childCount) {
			IDiagnosticType diagnosticType = getChild(root,index);
			if (null != diagnosticType)
				numTypes++;
			index++;
		}
		return numTypes;
	}
	
	/**
	 * Returns true when the table box is ticked, when instances are ticked and enabled, or when
	 * any type is selected. Failing those, it returns false only if none of the option boxes or
	 * the instances box is ticked.
	 */
	private boolean anythingToImport() {
		int numTypeImports = 0;
		if(isImportDiagnosticTableSelected()) {
			return true;
		}
		
		if(isDiagnosticInstancesSelected() && _instancesCheckBox.isEnabled() ){
			return true;
		} 
		if (getNumTypeImports() > 0 )
			return true;
		if (numTypeImports == 0 && !isResponsibilitiesSelected() && !isRangesSelected() && !isDiagnosticInstancesSelected() && !isPrioritiesSelected())
			return false;
		return true;
	}
	/**
	 * Clears the instances check box and enables it only if the import has instances and instance mode is on.
	 */
	public void updateInstancesCheckBox() {
		// Always clears the box. It is enabled only when the provider has instances and the
		// INSTANCE_MODE state is on.
		if (!DiagnosticImportProvider.getCurrentInstance().hasInstances()) {
			_instancesCheckBox.setSelected(false);
			_instancesCheckBox.setEnabled(false);
		} else {
			_instancesCheckBox.setSelected(false);
			_instancesCheckBox.setEnabled(PilzStateManager.getSoleInstance().getState(
					"INSTANCE_MODE").getState());
		}
	}
	/**
	 * Add a listener to the window
	 */
	private void addWindowClosedListener() {
		// Logs a cancel message on close unless an import ran, then resets the flag so the next
		// close is judged afresh.
		WindowListener listener = new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				if (!_importing)
					ResultViewFactory.getSoleInstance().getOutputView().addMessage(ResUtils.getResString("IMPORT_DIAG_TYPES_CANCEL"), 536870912L);
				_importing = false;
			}
		};
		this.addWindowListener(listener);
	}
	/**
	 * Applies the select-all state to the MBS, word and bit tree paths through the shared applier,
	 * then repaints the tree.
	 */
	class SelectAllActionHandler  extends AbstractAction {
		private static final long serialVersionUID = 4439059963828759914L;

		public SelectAllActionHandler() {
			super();
		}

		public void actionPerformed(ActionEvent e) {
			// Events from sources other than a check box are ignored.
			if (e.getSource() instanceof JCheckBox) {
				JCheckBox cb = (JCheckBox) e.getSource();

				EnableAndSelectionApplier applier = getApplier();
				applier.setSelectionState(cb.isSelected());
				TreeTraversalPolicyManager.instance().applyPolicyToTreePath(
						getTreeView().getMbsTreePath(), getApplier());
				TreeTraversalPolicyManager.instance().applyPolicyToTreePath(
						getTreeView().getWordTreePath(), getApplier());
				TreeTraversalPolicyManager.instance().applyPolicyToTreePath(
						getTreeView().getBitTreePath(), getApplier());
				getTreeView().repaint();
				boolean enableState = cb.isSelected();
				// The table box always follows select-all. The option boxes and the import button
				// follow only when unticking, or when ticking leaves some type selected. Ticking
				// select-all on an empty tree leaves them disabled. The button is reached through
				// the static _instance.
				_diagnosticTableCheckBox.setSelected(enableState);
				if ( 0 != getNumTypeImports() || !enableState) {
					_prioritiesCheckBox.setSelected(enableState);
					_rangesCheckBox.setSelected(enableState);
					_responsibilitiesCheckBox.setSelected(enableState);
					_prioritiesCheckBox.setEnabled(enableState);
					_rangesCheckBox.setEnabled(enableState);
					_responsibilitiesCheckBox.setEnabled(enableState);
					_instance.btnOK.setEnabled( enableState );
				}
			}
		}
	}

}
