package com.dravera.ie.iec.gui.rewire.presentation;

import com.dravera.ie.common.exceptions.SevereRuntimeException;
import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.util.ValidationSupport;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.facade.IProject;
import com.dravera.ie.iec.gui.middletiermodel.blockVector;
import com.dravera.ie.iec.gui.pg2002guiapp.PGApplicationDefaults;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.iec.gui.pg2002guiapp.ProjectsActionsManager;
import com.dravera.ie.iec.gui.rewire.facade.ILogStore;
import com.dravera.ie.iec.gui.rewire.facade.RewireLogic;
import com.dravera.ie.swing.gui.BaseDialog;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JButton;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JCheckBox;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Primary dialog for the rewire process.
 *
 */
class RewireDialog extends BaseDialog implements IRewireDialog, IBooleanObserver {
	private Pilz_JButton _next;
	private Pilz_JButton _hide;
	private Pilz_JButton _cancel;
	private Pilz_JButton _help;

	/** Main panel enclosing tables and buttons */
	private JPanel _panel;

	/** Constraints for placement of components in <code>_panel</code> */
	private GridBagConstraints constraints;

	/** Table containing list of blocks for rewiring */
	private JTable _blockTable;

	/** CheckBox for selecting or deselecting all blocks using: <code>processSelectAll()</code>
	 * and <code>processDeSelectAll()</code>
	 */
	private Pilz_JCheckBox _selectAll;

	/** CheckBox for including children in the rewire process */
	private Pilz_JCheckBox _rewireChildren;

	/** Checkbox for rewiring the symbol table as well as the code blocks */
	private Pilz_JCheckBox _adaptSymbolTable;

	/** Value for <code>_selectAll</code> to ignore itemStateChanged if the selection
	 * happens when <code>_blockTable</code> is clicked on.
	 */
	private boolean _ignoreSelectionChange=false;

	/** Owning frame */
	private Frame _owner;

	/** Mediator: manages cooperating objects */
	private RewireMediator _mediator;

	/** Blocks which should not be selected */
	private int[] _doNotSelect = new int[0];

	private DataRenderer _renderer;
	private String _finalLogFile;

	/** Holder for <code>AddressPanel</code> objects */
	private AddressPanelHolder _addressPanelHolder = null;

	/** Create a <code>RewireDialog</code> with the specified <code>Frame</code> as an owner.
	 * The buttons in the dialog are hide (to make the dialog hide itself and return to the main frame),
	 * rewire (to start the rewire process), cancel and help.
	 *
	 * @param frame the owning frame
	 */
	public RewireDialog(Frame frame) {
		// Mode 0 and non-modal are passed to the base class; setModal(true) is applied afterwards
		// in this constructor.
		super(frame, ResUtils.getResString("REWIRE"),
			(short)0, false,
			ResUtils.getNonResStr("HELPTAG_DIA_REWIRE"), ResUtils.getHelpLocation()
		);

		_owner=frame;

		// Instantiate the rewire logic.
		RewireLogic.instance();

		// The dialog observes the ONLINE state so that update() can lock its controls while
		// online. dispose() detaches it again.
		PilzStateManager.getSoleInstance().getState("ONLINE").attach(this);

		// Make sure the dialog shows the correct FS / ST mode.
		if (
			((PGMainFrame)PGMainFrame.instance()).getStateManager().
				getState("FSMODE").getState()
		) {
			setTitle( ResUtils.getResString("FS_REWIRE") );
		} else {
			setTitle( ResUtils.getResString("ST_REWIRE") );
		}

		// validateButtons and setupFocusTraversal depend on _next and on the mediator's address
		// panels, so the base constructor must already have built the panes through
		// createButtonPane and createInputPane.
		setModal(true);

		validateButtons();

		//Disable just closing via the [X]
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

		addWindowListener(new RewireWindowListener(this));

		setupFocusTraversal();
	}

	/**
	 * The focus order is the buttons, then each address panel's old and new field in panel order,
	 * then the checkboxes. Panels added after this call are not in the cycle unless it is called
	 * again.
	 */
	public void setupFocusTraversal(){
		// Setup the focus traversal policy
		Vector v= new Vector();
		v.addElement(_hide);
		v.addElement(_next);
		v.addElement(_cancel);
		v.addElement(_help);

		//Add all of the address panels to the focus cycle.
		AddressPanel[] addressPanels = _mediator.getAddressPanelHolder().getAddressPanels();
		AddressPanel addressPanel = null;
		for(int i=0;i<addressPanels.length;i++){
			addressPanel = addressPanels[i];
			v.addElement(addressPanel.getOldField());
			v.addElement(addressPanel.getNewField());
		}

		//Add the checkboxes to the focus cycle.
		v.addElement(_rewireChildren);
		v.addElement(_adaptSymbolTable);
		v.addElement(_selectAll);

		setFocusTraversalPolicy(new RewireFocusTraversalPolicy(v));
	}

	/** Get the mediator associated with the dialog, and if not instantiated, instantiate it
	 * @return the mediator
	 */
	public RewireMediator getMediator()
	{
		// The mediator is created lazily because createInputPane runs from the superclass
		// constructor, before field initialisers could supply it.
		if(_mediator==null)
		{
			_mediator = new RewireMediator( (PGMainFrame) PGMainFrame.instance() );
			_mediator.setRewireDialog(this);
			_mediator.setCurrentDialog(this);
		}
		return _mediator;
	}

	/** Inserts the blocks table <code>_blockTable</code> and the address panel
	 * <code>_mediator.getAddressPanelHolder()</code>
	 *
	 * @return <code>Component</code> the main panel (<code>_panel</code>)
	 */
	public Component createInputPane() {
		_panel = new JPanel();

		// Create and initialise the BlockModel
		BlockModel blockModel = new BlockModel( getMediator() );
		getMediator().setBlockModel( blockModel );

		constraints = new GridBagConstraints();
		constraints.insets = new Insets(6,6,6,6);

		// The holder must be registered with the mediator before the scroll pane and the header
		// are built from it.
		_addressPanelHolder = new AddressPanelHolder(getMediator());
		getMediator().setAddressPanelHolder(_addressPanelHolder);

		//Create the scroll pane for the address panel and add the displayable elements to it.
		JScrollPane scrollPane = new JScrollPane(getMediator().getAddressPanelHolder());
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane.setColumnHeaderView(getMediator().createHeaderComponent());
		scrollPane.getVerticalScrollBar().setFocusable(false);
		scrollPane.getVerticalScrollBar().setUnitIncrement(10);

		//Make the scrollPane wide enough for the address panels
		int additionalSpace = 25;
		// Example: a holder 400 px wide gives a scroll pane 425 px wide, leaving 25 px for the
		// vertical scrollbar, since horizontal scrolling is turned off.
		int panelWidth = getMediator().getAddressPanelHolder().getPreferredSize().width+additionalSpace;
		scrollPane.setPreferredSize( new Dimension(panelWidth,200) );

		/** Create a <code>JPanel</code>, with label '<code>Addresses</code>', in which is placed
		 * the scroll pane with the chosen width
		 */
		JPanel addressPanel=new JPanel();
		addressPanel.setLayout(new GridBagLayout());
		TitledBorder tBorder = new TitledBorder( ResUtils.getResString("REWIRE_ADDRESSES") );
		// This changes the Insets object returned here; it only takes effect if the border hands
		// back a shared instance.
		tBorder.getBorderInsets(addressPanel).right = 6;
		addressPanel.setBorder(tBorder);
		constraints.gridx = 0;
		constraints.gridy = 0;
		addressPanel.add(scrollPane, constraints);
		constraints.gridy++;
		constraints.anchor=GridBagConstraints.WEST;
		addressPanel.add(createCheckBoxPane(), constraints);
		_panel.setLayout(new GridBagLayout());

		GridBagConstraints newConstraints = new GridBagConstraints();
		newConstraints.insets = new Insets(0,0,0,3);
		newConstraints.gridx = 0;
		newConstraints.gridy = 0;
		_panel.add(addressPanel, newConstraints);	// place the addresses JPanel

		newConstraints.insets = new Insets(0,3,0,0);
		newConstraints.gridx = 1;
		_panel.add( createBlockPanel(), newConstraints);	// place the _blockTablePanel

		return _panel;
	}

	/** Get the indices of the selected blocks, excluding unselectable ones
	 * @return Array of row indices
	 */
	public int[] getSelectedBlocksIndex() {
		// Selected rows are filtered against _doNotSelect. For example, selecting rows 1, 2 and 3
		// with _doNotSelect {2} returns {1, 3}. An empty selection returns an empty array.
		Vector result = new Vector();
		int[] curSelection = _blockTable.getSelectedRows();
		int currentRow;
		boolean allocationTable = true;
		for(int j=0; j < curSelection.length; j++ ) {
			currentRow = curSelection[j];
			allocationTable = true;
			for (int unSel=0; unSel < _doNotSelect.length; unSel++){
				if ( _doNotSelect[unSel] == currentRow ) {
					allocationTable = false;
				}
			}
			if ( allocationTable ) {
				Integer intObj = new Integer( currentRow );
				result.add(intObj);
			}
		}
		int resultNegated[] = new int[result.size()];
		for(int j=0; j < resultNegated.length; j++) {
			resultNegated[j] = ((Integer)result.get(j)).intValue();
		}
		return resultNegated;
	}

	/**Sets the list of selected blocks from the given array of indices
	 * @param selectedBlockIndices Indices of blocks to be selected
	 */
	public void setSelectedBlocksIndex(int[] selectedBlockIndices){
		_blockTable.clearSelection();
		for(int j = 0; j < selectedBlockIndices.length; ++j){
			// Every index must be a valid row, otherwise the table throws.
			_blockTable.addRowSelectionInterval(selectedBlockIndices[j], selectedBlockIndices[j]);
		}
	}

	/** Set the unselectable block indices
	 * @param indices
	 */
	public void setUnselectableIndices(int[] indices)
	{
		// The renderer gets the same array, so selection filtering and painting stay consistent.
		_doNotSelect = indices;
		_renderer.setUnselectableIndices(indices);
	}

	/** Create the button pane.  {@inheritDoc}  */
	public Component createButtonPane() {
		Box buttonBox = Box.createHorizontalBox();
		buttonBox.add(Box.createGlue());

		//Handle the Show / Hide button
		//Makes sense to set the hide to default button.'
		_hide = new Pilz_JButton( ResUtils.getResString("HIDE"), "", "" );
		_hide.setPreferredSize(BUTTON_SIZE);
		_hide.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				handleShowHideRewire();
			}
		});
		buttonBox.add(_hide);
		_hide.setMnemonic(ResUtils.getResChar("HIDE_MNEMONIC"));
		// Pressing Enter hides the dialog rather than starting a rewire.
		getRootPane().setDefaultButton(_hide);

		buttonBox.add( Box.createHorizontalStrut(6) );
		String rewireMsg = ResUtils.getResString("REWIRE");
		_next=new Pilz_JButton( ResUtils.getResString("REWIRE"), "", "" );
		FontMetrics fontMetrics = getFontMetrics(getFont());
		// The rewire button grows to the label width plus 10 px when the text is wider than the
		// standard button, so a long translated label is not clipped.
		if(fontMetrics.stringWidth(rewireMsg)>BUTTON_SIZE.getWidth())
		{
			int width=fontMetrics.stringWidth(rewireMsg)+10;
			_next.setPreferredSize(new Dimension(width,23));
		}
		else
		{
			_next.setPreferredSize(BUTTON_SIZE);
		}
		_next.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				processRewireAction();
				PGMainFrame.updateLinkedIcon();
			}
		});
		_next.setEnabled(true);
		buttonBox.add(_next);
		_next.setMnemonic(ResUtils.getResChar("REWIRE_MNEMONIC"));

		buttonBox.add( Box.createHorizontalStrut(6) );

		_cancel=new Pilz_JButton( ResUtils.getResString("CANCEL"), "", "" );
		_cancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				processCancelAction();
			}
		});
		_cancel.setPreferredSize(BUTTON_SIZE);
		buttonBox.add(_cancel);

		buttonBox.add( Box.createHorizontalStrut(6) );

		_help=new Pilz_JButton( ResUtils.getResString("HELP"), "", "" );
		_help.setMnemonic( ResUtils.getResChar("HELP_MNEMONIC") );
		_help.setPreferredSize(BUTTON_SIZE);
		_help.addActionListener( new HelpActionListener() );
		buttonBox.add(_help);
		return buttonBox;
	}

	private Box createCheckBoxPane()
	{
		Box cbBox= Box.createHorizontalBox();

		//Handle the rewire children action
		_rewireChildren = new Pilz_JCheckBox(ResUtils.getResString("REWIRE_CHILDREN"),"","");
		_rewireChildren.setMnemonic(ResUtils.getResChar("REWIRE_CHILDREN_MNEMONIC"));
		_rewireChildren.addItemListener(new ItemListener(){
			public void itemStateChanged(ItemEvent arg0) {
				if(arg0.getStateChange()==ItemEvent.SELECTED)
					setRewireChildren(true);
				else if(arg0.getStateChange()==ItemEvent.DESELECTED)
					setRewireChildren(false);
			}
		});
		cbBox.add(_rewireChildren);

		//Handle the adapt symbol table action.
		_adaptSymbolTable = new Pilz_JCheckBox(ResUtils.getResString("ADAPT_ALLOCATION_TABLE"),"","");
		_adaptSymbolTable.setMnemonic(ResUtils.getResChar("ADAPT_ALLOCATION_TABLE_MNEMONIC"));
		_adaptSymbolTable.addItemListener(new ItemListener(){
			public void itemStateChanged(ItemEvent arg0) {
				if(arg0.getStateChange()==ItemEvent.SELECTED)
					setRewireSymbolTable(true);
				else if(arg0.getStateChange()==ItemEvent.DESELECTED)
					setRewireSymbolTable(false);
			}
		});
		cbBox.add(_adaptSymbolTable);

		cbBox.add(Box.createGlue());
		return cbBox;
	}

	/**Create the panel to display the list of blocks
	 * @return the JPanel
	 */
	private JPanel createBlockPanel() {
		JPanel blkPanelTemp = new JPanel();
		_blockTable = new RewireTable(
			getMediator().getBlockModel(), "",
			"");

		_blockTable.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent arg0) {
				_blockTable.setSelectionBackground( PGApplicationDefaults.
					getSoleInstance().getTextSelectionColor() );
			}
			public void focusLost(FocusEvent arg0) {
				_blockTable.setSelectionBackground(
					PGApplicationDefaults.NOT_FOCUSED_TABLE_SELECTION_COLOUR);
			}
		});

		_blockTable.setShowGrid(false);

		_blockTable.getTableHeader().setReorderingAllowed(false);

		//If at any point all of the rows are not specifically selected, ensure that the selectAll
		//button is not active.
		_blockTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

			public void valueChanged(ListSelectionEvent arg0) {
				//If not all blocks are selected - ensure button is not selected.
				if(_blockTable.getSelectedRowCount()!=_blockTable.getRowCount()) {
					// The flag keeps the resulting DESELECTED event from calling
					// processDeSelectAll, which would otherwise clear the user's partial
					// selection.
					_ignoreSelectionChange=true;
					_selectAll.setSelected(false);
					_ignoreSelectionChange=false;
				}
				validateButtons();
			}
		});

		_renderer = new DataRenderer();
		_blockTable.getColumnModel().getColumn(0).setCellRenderer(_renderer);
		_blockTable.getColumnModel().getColumn(1).setCellRenderer(_renderer);

		BoxLayout boxLayout = new BoxLayout(blkPanelTemp, BoxLayout.Y_AXIS);

		blkPanelTemp.setLayout(new GridBagLayout());

		blkPanelTemp.setBorder( new TitledBorder( ResUtils.getResString("REWIRE_BLOCKS") ) );

		JScrollPane scrollPane = new JScrollPane(_blockTable);

		scrollPane.setPreferredSize(new Dimension(180,200));

		scrollPane.setOpaque(true);
		scrollPane.getViewport().setBackground(Color.WHITE);
		constraints.gridx = 0;
		constraints.gridy = 0;
		blkPanelTemp.add(scrollPane, constraints);

		_selectAll = new Pilz_JCheckBox( ResUtils.getResString("SELECT_ALL"), "", "" );
		_selectAll.setMnemonic(ResUtils.getResChar("SELECT_ALL_MNEMONIC"));
   		_selectAll.addItemListener(new ItemListener(){
			public void itemStateChanged(ItemEvent arg0) {
				if ( arg0.getStateChange() == ItemEvent.SELECTED )
					processSelectAll();
				else if ( arg0.getStateChange() == ItemEvent.DESELECTED )
					processDeSelectAll();
			}
	   	});

   		constraints.gridy++;
   		constraints.anchor = constraints.WEST;
   		blkPanelTemp.add( _selectAll, constraints );

  		_blockTable.addFocusListener(new TableFocusListener());

		return blkPanelTemp;
	}

	/**
	 * This is skipped while _ignoreSelectionChange is set, meaning the checkbox change came from a
	 * table selection rather than from the user.
	 */
	protected void processSelectAll() {
		if(!_ignoreSelectionChange)
			_blockTable.selectAll();
	}

	protected JCheckBox getSelectAllCheckBox() {
		return _selectAll;
	}

	protected void processDeSelectAll() {
		if(!_ignoreSelectionChange)
			_blockTable.clearSelection();
	}

	/**
	 * Which addresses are shown depends on the children option, so the address panels are
	 * refreshed before the button state is recomputed.
	 */
	private void setRewireChildren(boolean b) {
		RewireLogic.instance().includeChildren(b);
		/*
		 * When the children checkbox is changed, addresses change status, either being
		 * included into the rewire process, or hidden.
		 */
		_mediator.getAddressPanelHolder().updateAddresses();
		validateButtons();
	}

private void setRewireSymbolTable(boolean b){
	RewireLogic.instance().adaptSymbolTable(b);
	validateButtons();
}

public boolean isSymbolTableRewired(){
	return _adaptSymbolTable.isSelected();
}

class HelpActionListener implements ActionListener {
	 public void actionPerformed(ActionEvent e) {
		launchHelp();
   	}
}

public void processRewireAction(){
	IProject currentProject = Application.instance().getOpenedProject();
	
	// Nothing is changed if the project file is read-only; a validation error is raised and the
	// dialog stays open.
	if ( !currentProject.canWriteToProjectFile() ) {
		Object[] objects = {currentProject.getName()};
		new ValidationSupport().raiseValidationErr(objects, "UNABLE_TO_WRITE_TO_PROJ_FILE");
		return;
	}
	
	// The checkbox values are pushed again here, so the logic matches the UI even if a listener
	// event was missed.
	RewireLogic.instance().adaptSymbolTable(_adaptSymbolTable.isSelected());
	RewireLogic.instance().includeChildren(_rewireChildren.isSelected());
	blockVector selectedBlocks = getMediator().getBlockModel().getSelectedBlocks();
	String[] selectedBlockNames=new String[selectedBlocks.getBlockIds().size()];
	for (int i=0; i < selectedBlockNames.length; i++) {
		selectedBlockNames[i] = selectedBlocks.getBlockID(i).get_wcName();
	}
	
	IRewireInfoProvider info = new RewireInfo(
		_rewireChildren.isSelected(), _adaptSymbolTable.isSelected(),
		selectedBlockNames,
		_mediator.getAddressPanelHolder().getAddressPairs()
	);

	ILogStore.SingleTon.instance().initialise(info);
	// The progress and accept dialogs are only created when the parameters were saved; on failure
	// the dialog simply stays as it is.
	boolean success = ILogStore.SingleTon.instance().saveRewireParameters();

	if(success==true){
		this.hide();
		AcceptDialog dlg = new AcceptDialog((PGMainFrame)PGMainFrame.instance(), _mediator);
		RewireLogic.instance().setRewireBlockList(selectedBlocks);
		RewireProgress progress = new RewireProgress (
			(PGMainFrame)PGMainFrame.instance(), dlg, ResUtils.getResString("REWIRE_PLEASE_WAIT"),
			ResUtils.getResString("PERFORMING_REWIRE_TITLE"), null
		);

		// Centre the dialog on the screen
		Dimension parentSize = Toolkit.getDefaultToolkit().getScreenSize();
		progress.setLocation(
			new Point(
		    	(parentSize.width - progress.getWidth()) / 2,
		    	(parentSize.height - progress.getHeight()) / 2
			)
		);

		// The accept dialog becomes the current dialog before the command runs, so RewireCommand's
		// failure paths dispose that dialog and restore this one.
		_mediator.setCurrentDialog(dlg);
		progress.runCommand( new RewireCommand(this, progress, selectedBlocks, _mediator) );
		progress.setVisible(true);
	}
}

private RewireDialog getThis()
{
	return this;
}

/**
 * This can be called from the worker running RewireCommand. The message is shown on the event
 * thread and the caller blocks until it is dismissed; any failure is rethrown unchecked.
 */
void showBackUpFailed(){

	if(!SwingUtilities.isEventDispatchThread()){
		try {
			SwingUtilities.invokeAndWait(new Runnable(){

				public void run() {
					showBackUpMessage();
				}
			});
		} catch (Exception e) {
			throw new SevereRuntimeException(e);
		}

	}else{
		showBackUpMessage();
	}
}
private void showBackUpMessage(){
	Pilz_JOptionPane.showMessageDialog(
		(PGMainFrame)PGMainFrame.instance(),
		ResUtils.getResString( "REWIRE_BACKUP_FAILED" ), Application.instance().getDialogTitle(),
		JOptionPane.WARNING_MESSAGE
	);
}

/**
 * The cleanup order is: mark rewire as not running, drop the override, finish the logic, hide,
 * leave read-only mode, and finally dispose the log store and the mediator. After this, _mediator
 * must not be used without a new dialog.
 */
public void processCancelAction(){
	super.processCancelAction();

	PilzStateManager.getSoleInstance().getState("REWIRE_NOT_RUNNING").setState(true);

	// Disable any override as soon as the rewire is cancelled.
	ProjectsActionsManager.instance().disableOverride();

	//Finish the rewire.
	RewireLogic.instance().finishRewire();

	//Hide the dialog.
	this.hide();

	//Turn off read only mode
	PGMainFrame.getDesktop().setReadOnly(false);

	ILogStore.SingleTon.dispose();
	_mediator.dispose();
}

public void handleShowHideRewire()
{
	getMediator().showHideRewire();
}

/** Enables the rewire button only if valid addresses are present and either blocks are selected
 * or the symbol table is to be adapted.
 */
public void validateButtons()
{
	// Rewire needs at least one address, all addresses valid, and either a selectable block or
	// symbol table adaptation.
	_next.setEnabled( _mediator.hasAddresses()	&& _mediator.areAddressesValid() &&
			(getSelectedBlocksIndex().length!=0 || _adaptSymbolTable.isSelected() )
	);
}

public void cancelRewire() {
	processCancelAction();
}

public void finishRewire() {
	processRewireAction();
}

public void setVisible(boolean value){
	super.setVisible(value);
	// Each time the dialog is shown while offline, the children option is reapplied and the
	// addresses are reset.
	if(value&&!PilzStateManager.getSoleInstance().getState("ONLINE").getState()){
		RewireLogic.instance().includeChildren( _rewireChildren.isSelected() );
		_mediator.getAddressPanelHolder().resetAddresses();
	}
}

/**
 * This method is called by the <code>PilzStateManager</code> with its respective <code>IBooleanSubject</code>
 * extracted as a parameter to this method. <code>PilzStateManager</code> automatically calls this
 * method only when the state of the <code>subject</code> is changed. Once notified the actual type
 * of the <code>subject</code> can be retrieved using <code>getStateType()</code> method and behavior
 * accordingly.
 */
public void update(IBooleanSubject subject) {
	// Only the ONLINE state is handled. Going offline re-enables _next only as far as
	// validateButtons allows.
	if(subject.getStateType().equals("ONLINE")){
		if(subject.getState()){
			_blockTable.setEnabled(false);
			_adaptSymbolTable.setEnabled(false);
			_rewireChildren.setEnabled(false);
			_selectAll.setEnabled(false);
			_mediator.getAddressPanelHolder().setEnabled(false);
			_next.setEnabled(false);
			_cancel.setEnabled(false);
		}else{
			_blockTable.setEnabled(true);
			_adaptSymbolTable.setEnabled(true);
			_rewireChildren.setEnabled(true);
			_selectAll.setEnabled(true);
			_mediator.getAddressPanelHolder().setEnabled(true);
			validateButtons();
			_cancel.setEnabled(true);
		}
	}
}

private class RewireInfo implements IRewireInfoProvider
{
	private String[] _blocks;
	private boolean _children;
	private boolean _symbols;
	private IRewireAddressPair[] _addresses;
	public RewireInfo(boolean adaptChildren, boolean adaptSymbols,
			String[] blocks, IRewireAddressPair[] addresses) {
		super();
		_blocks = blocks;
		_children = adaptChildren;
		_symbols = adaptSymbols;
		_addresses = addresses;
	}

	public String[] getBlockList() {
		return _blocks;
	}

	public boolean isAdaptSymbolTableActive() {
		return _symbols;
	}

	public boolean isRewireChildrenActive() {
		return _children;
	}

	public IRewireAddressPair[] getAddresses() {
		return _addresses;
	}

	public void setAddresses(IRewireAddressPair[] addresses) {
		_addresses = addresses;
	}
}

/**
 * Focus listener for the block table.
 * If the table gets focus and is empty, the focus is transferred onto the next control.
 *
 */
private class TableFocusListener extends FocusAdapter {
	/**
	 * Focus moves past an empty table so keyboard users do not get stuck on it.
	 */
	public void focusGained(FocusEvent arg0) {
		if(_blockTable.getRowCount()==0)
			_blockTable.transferFocus();
	}
}

public void focusComponentAfterFields() {
	_rewireChildren.requestFocusInWindow();
}

public void focusComponentBeforeFields() {
	//Get the dialog's FocusTraversalPolicy and then get the last component using it.
	getFocusTraversalPolicy().getLastComponent(this).requestFocusInWindow();
}

public void dispose() {
	PilzStateManager.getSoleInstance().getState("ONLINE").detach(this);
	super.dispose();
}

public String getFinalLogFile() {
	return _finalLogFile;
}
}
