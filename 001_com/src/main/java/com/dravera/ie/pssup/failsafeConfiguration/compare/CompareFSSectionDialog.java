/*
 * Shows the fail-safe discrepancies between the offline and online configuration in a dialog with
 * two tabs, one tree for the unit and one for the modules. The constructor fills both trees from a
 * CompareUnit and a list of CompareModule rows, then opens the dialog. Each tree has three
 * columns: label, offline value and online value. Each discrepancy row is an Object[] whose
 * positions are mapped to those columns. Which positions are used depends on the row kind. A key
 * listener shared by both trees expands or collapses the top level with Shift and the keypad plus
 * or minus keys.
 */
package com.dravera.ie.pssup.failsafeConfiguration.compare;

import com.dravera.ie.common.gui.help.PilzHelp;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.pssup.fs.view.OSHandler;
import com.dravera.ie.swt.gui.BaseDialog;

import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Fail-safe compare section display.
 */
public class CompareFSSectionDialog extends BaseDialog implements HelpListener
{
	/**
	 * Written to by setTableInformation; the shown code never assigns it.
	 */
	private Table _modulesDiscrepancies;
		
	/**
	 * Holds the unit tab at index 0 and the modules tab at index 1, in the order createTab adds
	 * them; the constructor relies on that order.
	 */
	private TabFolder _tab;
	
	private Tree _unitTree;
	private Tree _modulesTree;
	
	private TreeColumn _moduleColumn1;
	private TreeColumn _moduleColumn2;
	
	private TreeColumn _unitColumn1;
	private TreeColumn _unitColumn2;
	

	/**
	 * Creates and opens the dialog.
	 * 
	 * @param parent
	 *            parent shell
	 */
	public CompareFSSectionDialog(Shell parent, CompareUnit unitDiscrepancies, Vector<CompareModule> moduleDiscrepancies)
	{
		// _tab and both trees are used right after this call, so the pane built by createInputPane
		// must already exist by the time the following lines run.
		super(	parent, 
				43120,
				PilzResourceManager.instance().getResourceString("COMPARE_FS_SECTION_DIALOG_TITLE"), 
				(short) 1,
				true, 
				"", "");
		// Both help values are read here so that processHelpAction can open the matching topic
		// later.
		_helpLocation = PilzResourceManager.instance().getResourceString("HELPLOCATION_COMPARE_FS_DIAG_CONFIG",false); 
		_helpTag = PilzResourceManager.instance().getResourceString("HELPTAG_COMPARE_FS_DIAG_CONFIG",false); 
		_dialog.addHelpListener(this);
		_dialog.addControlListener(new ControlAdapter() {
				@Override
				public void controlResized(ControlEvent e) {
					// On every resize the tab folder's parent gets a width and height hint equal
					// to the dialog's current size, so the panel follows the window instead of
					// keeping the fixed 929x400 hint from createTab.
					GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
					data.grabExcessHorizontalSpace = true;
					data.grabExcessVerticalSpace = true;
					data.widthHint = _dialog.getSize().x;
					data.heightHint = _dialog.getSize().y;
					_tab.getParent().setLayoutData(data);
					data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
					data.grabExcessHorizontalSpace = true;
					_tab.redraw();
				}
			});

		// If there is no diff in the unit configuration, select the modules' one
		if( !loadUnitPanel(unitDiscrepancies) )
		{
			// Index 1 is the modules tab; without this line the dialog would open on an empty unit
			// tree.
			_tab.setSelection(1);
		}
		loadModulesTree(moduleDiscrepancies);
		
		// Called last, so both trees are already filled when the dialog first appears.
		open();
	}
	
	/**
	 * Adds one top-level node per non-empty feedback-loop group, with the rows as children, and
	 * one top-level row per other discrepancy. It returns true if any group was present; for
	 * example, with no rows at all it returns false. A has* flag is only true once the matching
	 * add* method has created the list, so each get* call here returns a non-null list.
	 */
	private boolean loadUnitPanel(CompareUnit unitDiscrepancies)
	{
		boolean containsDiscrepancies = false;
		
		if( unitDiscrepancies.has11FeedbackloopsDiscrepancies() )
		{
			Vector<Object[]> feedbackloopsDiscreps = unitDiscrepancies.get11FeedbackloopDiscrepancies();
			TreeItem parent = new TreeItem (_unitTree, SWT.NONE);
			parent.setText(PilzResourceManager.instance().getResourceString("COMPARE_FS_SECTION_DIALOG_FL1"));
			for(int i=0; i<feedbackloopsDiscreps.size(); i++)
			{
				TreeItem child = new TreeItem(parent, SWT.NONE);
				Object[] row = feedbackloopsDiscreps.get(i);
				// Column 0 stays empty for children; row[0] goes to the offline column and row[1]
				// to the online column.
				child.setText(new String[] { "", row[0].toString(), row[1].toString() });
				child.setGrayed(true);
			}
			containsDiscrepancies = true;
		}
		if( unitDiscrepancies.has12FeedbackloopsDiscrepancies() )
		{
			Vector<Object[]> feedbackloopsDiscreps = unitDiscrepancies.get12FeedbackloopDiscrepancies();
			TreeItem parent = new TreeItem (_unitTree, SWT.NONE);
			parent.setText(PilzResourceManager.instance().getResourceString("COMPARE_FS_SECTION_DIALOG_FL2"));
			for(int i=0; i<feedbackloopsDiscreps.size(); i++)
			{
				TreeItem child = new TreeItem(parent, SWT.NONE);
				Object[] row = feedbackloopsDiscreps.get(i);
				child.setText(new String[] { "", row[0].toString(), row[1].toString() });
			}
			containsDiscrepancies = true;
		}
		if( unitDiscrepancies.hasOtherDiscrepancies() )
		{
			Vector<Object[]> otherDiscreps = unitDiscrepancies.getOtherDiscrepancies();
			for(int i=0; i<otherDiscreps.size(); i++)
			{
				TreeItem item = new TreeItem (_unitTree, SWT.NONE);
				Object[] row = otherDiscreps.get(i);
				// Other discrepancies carry their own label in row[0], followed by the offline and
				// online values.
				item.setText(new String[] { row[0].toString(), row[1].toString(), row[2].toString() });
			}
			containsDiscrepancies = true;
		}
		
		return containsDiscrepancies;
	}
	
	/**
	 * Builds one top-level node per module, labelled "slot - name", in the order the list is
	 * given. Its children depend on the module type and on the kind of each row.
	 */
	private void loadModulesTree(Vector<CompareModule> discrepancies)
	{
		for(int i=0; i<discrepancies.size(); i++)
		{
			CompareModule mod = discrepancies.get(i);
			TreeItem parent = new TreeItem (_modulesTree, SWT.NONE);
			int slot = mod.getSlot();
			if( PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState() )
			{
				// With the PROFINET_SAFE state set, the shown slot is one higher than the stored
				// slot; for example, a stored slot 3 is displayed as "4 - name".
				slot++;
			}
			parent.setText(slot + " - " + mod.getName());
			
			Vector<Object[]> discreps = mod.getDiscrepancies();
			
			// Rows of this module are grouped into channel nodes keyed by row[0], giving one level
			// more than other modules have.
			if( mod.getName().equals("PSSu E F 4DI") )
			{
				TreeItem discrepChannel = null;                                  
				for(int j=0; j<discreps.size(); j++)
				{
					Object[] row = discreps.get(j);
					// A new channel node starts whenever row[0] differs from the current node's
					// text. This means rows must arrive grouped by channel: rows A, A, B, A
					// produce nodes A (2 rows), B (1 row) and A (1 row).
					if( discrepChannel == null || !row[0].equals(discrepChannel.getText()))
					{
						discrepChannel = new TreeItem (parent, SWT.NONE);
						discrepChannel.setText(row[0].toString());
					}
					TreeItem item = new TreeItem(discrepChannel, SWT.NONE);
					if( ((String)row[2]).equals(PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_TEST_PULSE")) )
					{
						// Test-pulse rows join row[1] and row[2] into the label and take offline
						// and online from row[3] and row[4]; other rows use row[1] as the label
						// with values from row[2] and row[3].
						item.setText(new String[] { (String)row[1] + " - " + (String)row[2], (String)row[3], (String)row[4] });
					}
					else
					{
						item.setText(new String[] { (String)row[1], row[2].toString(), row[3].toString() });
					}
				}
			}
			else
			{
				for(int j=0; j<discreps.size(); j++)
				{
					Object[] row = discreps.get(j);
					// The "OUTPUT" marker in row[0] selects the output layout. Here row[1] is a
					// Boolean telling whether the output has two sub-entries.
					if( row[0].equals("OUTPUT") )
					{
						 TreeItem item = new TreeItem(parent, SWT.NONE);
						 if( ((Boolean)row[1]).booleanValue() )
						 {
							// row[2] becomes a parent whose two children are built from row[3..5]
							// and row[6..8], each given as label, offline and online.
							item.setText(row[2].toString());
							TreeItem discrepancyItem = new TreeItem(item, SWT.NONE);
							discrepancyItem.setText(new String[]{(String)row[3], row[4].toString(), row[5].toString()});
							discrepancyItem = new TreeItem(item, SWT.NONE);
							discrepancyItem.setText(new String[]{(String)row[6], row[7].toString(), row[8].toString()});
						 }
						 else
						 {
							 // A single output line: the label combines row[2] and row[3], and
							 // row[4] and row[5] are the values.
							 item.setText(new String[]{(String)row[2] + " - " + (String)row[3], row[4].toString(), row[5].toString()});
						 }
					}
					else
					{
						TreeItem item = new TreeItem(parent, SWT.NONE);
						 // For non-output rows, row[0] is a prefix and row[1] is the setting name.
						 // Test-pulse and on/off test settings show both parts as "row[0] -
						 // row[1]"; any other setting shows row[1] alone.
						 if( ((String)row[1]).equals(PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_TEST_PULSE")) )
						 {
							 item.setText(new String[]{(String)row[0] + " - " + (String)row[1], (String)row[2], (String)row[3] });
						 }
						 else if(((String)row[1]).equals(PilzResourceManager.instance().getResourceString("MODULE_FS_ONTEST_CONFIG")) ||
								 ((String)row[1]).equals(PilzResourceManager.instance().getResourceString("MODULE_FS_OFFTEST_CONFIG")) )
						 {
							 item.setText(new String[]{(String)row[0] + " - " + (String)row[1], row[2].toString(), row[3].toString()});
						 }
						 else
						 {
							 item.setText(new String[]{(String)row[1], row[2].toString(), row[3].toString()});	
						 }
					}
				}	
			}
		}
	}
	
	/**
	 * Runs when help is requested on the dialog and opens the same topic as processHelpAction.
	 */
	public void helpRequested(HelpEvent e) 
	{
		processHelpAction();
	}
	
	/**
	 * Create the dialog components.
	 * 
	 * @return the panel
	 */
	@Override
	public Composite createInputPane()
	{
		// A single-column grid with 12-pixel margins whose only child is the tab folder.
		Composite mainPanel = new Composite(_dialog, 16);

		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.marginHeight = 12;
		gridLayout.marginWidth = 12;
		mainPanel.setLayout(gridLayout);
		
		createTab(mainPanel);
		
		return mainPanel;
	}
	
	private void createTab(Composite panel)
	{
		_tab = new TabFolder(panel, 16);
		_tab.setFont(IPSSUP.PSSU_FONT);
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		data.grabExcessHorizontalSpace = true;
		data.grabExcessVerticalSpace = true;
		// These are only the starting size hints; the resize listener in the constructor later
		// replaces the parent's layout data.
		data.widthHint = 929;
		data.heightHint = 400;
		data.horizontalSpan = 3;
		_tab.setLayoutData(data);

		// The explicit indices 0 and 1 fix the tab order that the constructor's setSelection(1)
		// depends on.
		TabItem unitCompare = new TabItem (_tab, SWT.NONE, 0);
		unitCompare.setText(PilzResourceManager.instance().getResourceString("COMPARE_FS_SECTION_DIALOG_UNIT_COMPARE_TAB_TITLE"));
		Composite composite = createCompareTab(_tab, true);
		unitCompare.setControl(composite);
		
		TabItem modulesCompare = new TabItem (_tab, SWT.NONE, 1);
		modulesCompare.setText(PilzResourceManager.instance().getResourceString("COMPARE_FS_SECTION_DIALOG_MODULES_COMPARE_TAB_TITLE"));
		composite = createCompareTab(_tab, false);
		modulesCompare.setControl(composite);
	}
	
	/**
	 * Builds a padded two-column grid panel and places either the unit tree or the module tree in
	 * it. Each call creates exactly one of the two trees, so createTab must call it once with each
	 * flag.
	 */
	private Composite createCompareTab(TabFolder tab, boolean isUnitTab)
	{
		Composite compareTab = new Composite(tab, 16);
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		data.grabExcessHorizontalSpace = true;
		compareTab.setLayoutData(data);
		GridLayout panelLayout = new GridLayout();
		compareTab.setLayout(panelLayout);
		panelLayout.horizontalSpacing = 6;
		panelLayout.verticalSpacing = 6;
		panelLayout.marginHeight = 12;
		panelLayout.marginWidth = 12;
		panelLayout.numColumns = 2;
		
		if( isUnitTab )
		{
			createUnitTree(compareTab);
		}
		else
		{
			createModuleTree(compareTab);
		}
		
		return compareTab;
	}
	
	private void createModuleTree(Composite comp)
	{
		// The three columns created below match the three-element String arrays used by
		// loadModulesTree: module label, then offline value, then online value.
		_modulesTree = new Tree(comp, 2832);
		_modulesTree.setFont(IPSSUP.PSSU_FONT);
		
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		data.grabExcessHorizontalSpace = true;
		data.grabExcessVerticalSpace = true;
		_modulesTree.setLayoutData(data);

		_moduleColumn1 = new TreeColumn(_modulesTree, SWT.LEFT);
		_moduleColumn1.setWidth(520);
		_moduleColumn2 = new TreeColumn(_modulesTree, SWT.LEFT);
		_moduleColumn2.setWidth(175);
		TreeColumn onlineColumn = new TreeColumn(_modulesTree, SWT.LEFT);
		onlineColumn.setWidth(175);
		_moduleColumn1.setText(PilzResourceManager.instance().getResourceString("COMPARE_FS_SECTION_DIALOG_TABLE_MODULE_HEADER"));
		_moduleColumn2.setText(PilzResourceManager.instance().getResourceString("COMPARE_FS_SECTION_DIALOG_TABLE_OFFLINE_HEADER"));
		onlineColumn.setText(PilzResourceManager.instance().getResourceString("COMPARE_FS_SECTION_DIALOG_TABLE_ONLINE_HEADER"));

		_modulesTree.setHeaderVisible(true);
		_modulesTree.setLinesVisible(true);
		_modulesTree.addKeyListener(new TreeKeyListener());
		// Receives the tree's native handle.
		new OSHandler (_modulesTree.handle);
	}
	
	private void createUnitTree(Composite comp)
	{
		// The first column has an empty header because it only holds group labels and the labels
		// of other discrepancies.
		_unitTree = new Tree(comp, 2832);
		_unitTree.setFont(IPSSUP.PSSU_FONT);
		
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		data.grabExcessHorizontalSpace = true;
		data.grabExcessVerticalSpace = true;
		_unitTree.setLayoutData(data);

		_unitColumn1 = new TreeColumn(_unitTree, SWT.LEFT);
		_unitColumn1.setWidth(265);
		_unitColumn2 = new TreeColumn(_unitTree, SWT.LEFT);
		_unitColumn2.setWidth(175);
		TreeColumn onlineColumn = new TreeColumn(_unitTree, SWT.LEFT);
		onlineColumn.setWidth(175);
		_unitColumn1.setText("");
		_unitColumn2.setText(PilzResourceManager.instance().getResourceString("COMPARE_FS_SECTION_DIALOG_TABLE_OFFLINE_HEADER"));
		onlineColumn.setText(PilzResourceManager.instance().getResourceString("COMPARE_FS_SECTION_DIALOG_TABLE_ONLINE_HEADER"));

		_unitTree.setHeaderVisible(true);
		_unitTree.setLinesVisible(true);
		_unitTree.addKeyListener(new TreeKeyListener());
		new OSHandler (_unitTree.handle);
	}
	
	
	/**
	 * hook for contextsensitive help
	 * 
	 */
	@Override
	public void processHelpAction() 
	{
		// Uses _helpLocation and _helpTag, which the constructor sets.
		PilzHelp testHelp = new PilzHelp(_helpLocation);
		testHelp.showHelpTopic(_helpTag);
	}
	
	/*
	 * callback helper for 'OK' button
	 * 
	 * @see com.dravera.ie.swt.gui.BaseDialog#processOKAction()
	 */
	@Override
	public void processOKAction()
	{
		// OK only closes the dialog; nothing shown in it is written back.
		_dialog.dispose();
	}
	
	/**
	 * Write a new line in the table
	 * @param connectioninfo
	 */
	public void setTableInformation(String[] connectioninfo)
	{
		// Each string in connectioninfo fills one column, in order.
		TableItem iItem = new TableItem(_modulesDiscrepancies, SWT.NULL);
		iItem.setText(connectioninfo);
	}
	
	/**
	 * Display an informative message
	 * @param message message to display
	 */
	public void displayMessage(String message)
	{
	    MessageBox msgDialog = new MessageBox(getShell(), 32808);
	    msgDialog.setText(MainController.getDialogTitle());
	    // The argument is a resource key that is looked up here, not text shown as given.
	    msgDialog.setMessage(PilzResourceManager.instance().getResourceString(message));
	    msgDialog.open();
	}
	
	/**
	 * The same listener class is used by both trees; it works on the event's source tree.
	 */
	private class TreeKeyListener implements KeyListener
	{
		@Override
		public void keyPressed(KeyEvent event) 
		{
			if( event.getSource() instanceof Tree )
			{
				Tree source = (Tree)event.getSource();
				// stateMask must equal SWT.SHIFT exactly, so Shift held together with another
				// modifier does not trigger. Only top-level items are expanded or collapsed;
				// nested channel and output nodes keep their state.
				if( ((event.stateMask == SWT.SHIFT)) & (event.keyCode == SWT.KEYPAD_ADD) )
				{
					for( int i=0; i<source.getItemCount(); i++ )
					{
						source.getItem(i).setExpanded(true);
					}
				}
				else if( ((event.stateMask == SWT.SHIFT)) & (event.keyCode == SWT.KEYPAD_SUBTRACT) )
				{
					for( int i=0; i<source.getItemCount(); i++ )
					{
						source.getItem(i).setExpanded(false);
					}
				}
				
				// Index 1 exists because both trees create three columns. Setting the width to its
				// own value leaves the size unchanged, and the redraw that follows repaints the
				// tree after each key press.
				TreeColumn column = source.getColumn(1);
				column.setWidth(column.getWidth());
				source.redraw();
			}
		}

		@Override
		public void keyReleased(KeyEvent event) 
		{
			if( event.getSource() instanceof Tree )
			{
				Tree source = (Tree)event.getSource();
				// The same width re-application is done on key release, without a redraw.
				TreeColumn column = source.getColumn(1);
				column.setWidth(column.getWidth());
			}
		}
	}
}
