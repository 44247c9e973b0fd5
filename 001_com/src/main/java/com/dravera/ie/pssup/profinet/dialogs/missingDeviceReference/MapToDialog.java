/*
 * A dialog that lets the user pick one unit from an existing project to map onto a TPF unit whose
 * device references are missing. The constructor stores the inputs and loads the tree icons. It
 * routes Escape and window close to processCancelAction, fills the left tree with the TPF unit and
 * the right tree with every candidate unit, then opens. processOKAction checks the user's choice
 * against the TPF unit by head module device id and by module device ids in slot order. On success
 * it stores a MapToInstructionObject and disposes the dialog, after which the caller reads
 * getDialogStatus and getInstruction.
 */
package com.dravera.ie.pssup.profinet.dialogs.missingDeviceReference;

import com.dravera.ie.common.gui.help.PilzHelp;
import com.dravera.ie.common.resources.PCFResourceManager;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.pssup.model.project.HeadModule;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.pssup.profinet.dialogs.missingDeviceReference.instructions.MapToInstructionObject;
import com.dravera.ie.swt.gui.BaseDialog;

import images.ImageGetter;

import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;

public class MapToDialog extends BaseDialog
{
	public static final int CREATE_NEW = 0;
	public static final int MAP        = 1;
	public static final int EXCLUDE    = 2;
	
	/**
	 * Values returned by getDialogStatus: cancel is set by processCancelAction, and continue is
	 * set again only after a mapping passes every check.
	 */
	public static final int STATUS_CANCEL   = 1;
	public static final int STATUS_CONTINUE = 0;
	
	private int _dialogStatus = STATUS_CONTINUE;
	
	public static int NAME_INDEX = 0;
	public static int ORDER_NUM_INDEX = 1;
	public static int SERIAL_NUM_INDEX = 2;
	public static int IP_ADDRESS_INDEX = 3;
	public static int PORT_NUM_INDEX = 4;
	
	public boolean _isSaved = true;
	
	private Vector<Unit> _missingSTEP7ReferencesFromTPF;
	/**
	 * Candidate units; processOKAction turns the selected tree label back into a unit by matching
	 * names here, so when two units share a name the first one in the array wins.
	 */
	private Unit[] _unitsFromExistingProj;
	private Tree _tpfUnitTree;			// The unit with missing device references from the TPF
	private Tree _availableUnitsTree;	// A tree containing all available systems
	private Image unitImage;
	private Image moduleSTImage;
	private Image moduleOTImage;
	private Image moduleFSImage;
	/**
	 * The unit being mapped; its head module and module device ids are the reference that the
	 * chosen unit is compared against.
	 */
	private Unit _tpfUnit = null;
	/**
	 * Stays null until processOKAction accepts a mapping.
	 */
	private MapToInstructionObject _instruction;
	
	public MapToDialog(Shell parent, Unit tpfUnit, Unit[] fromExistingProj, Vector<Unit> missingSTEP7ReferencesFromTPF) 
	{
		// The title is built from tpfUnit's name, so tpfUnit must not be null.
		super(parent, 43120, 
		PCFResourceManager.getArgString("PROFINET_MAP_TO_DIALOG_TITLE", new Object[]{tpfUnit.getUnitName()}), (short) 0, false, "", "");
		_dialog.getShell().setImage(parent.getImage());

		// The help location and tag are assigned only while the CONFIG state is active; otherwise
		// they keep whatever value they already had.
		if (PilzStateManager.getSoleInstance().getState("CONFIG").getState() == true)
		{
			_helpLocation = PilzResourceManager.instance().getResourceString("HELPLOCATION_ETHERNET_CONNECTIONS_DIALOG_CONFIG", false);
			_helpTag      = PilzResourceManager.instance().getResourceString("HELPTAG_ETHERNET_CONNECTIONS_DIALOG_CONFIG", false);
		
		}
		_dialog.addHelpListener(new F1SelectedListener());

		// Escape and window close both go through processCancelAction, so either one leaves the
		// status at STATUS_CANCEL.
		_dialog.addListener(SWT.Traverse, new Listener()
		{
			public void handleEvent(Event e)
			{
				if (e.detail == SWT.TRAVERSE_ESCAPE)
				{
					processCancelAction();
				}
			}
		});

		_dialog.addListener(SWT.Close, new Listener()
		{
			public void handleEvent(Event event)
			{
				processCancelAction();
			}
		});
		
		_tpfUnit = tpfUnit;
		_missingSTEP7ReferencesFromTPF = missingSTEP7ReferencesFromTPF;
		_unitsFromExistingProj = fromExistingProj;
		
		// Load the tree icons
		// The image fields are always null at this point because the fields start out null and
		// this is the constructor, so all four images are loaded every time.
		if ( unitImage == null ) {
			unitImage = new ImageGetter().getImage( "Unit.gif" );
		}
		if ( moduleSTImage == null ) {
			moduleSTImage = new ImageGetter().getImage( "Module_st.gif" );
		}
		if ( moduleFSImage == null ) {
			moduleFSImage = new ImageGetter().getImage( "Module.gif" );
		}
		if ( moduleOTImage == null ) {
			moduleOTImage = new ImageGetter().getImage( "Module_ot.gif" );
		}

		// The dialog owns the four images it loaded and frees them when it is disposed; the tree
		// items only reference them.
		_dialog.addDisposeListener(new DisposeListener()
		{
			public void widgetDisposed(DisposeEvent event)
			{
				if ( unitImage != null ) unitImage.dispose();
				if ( moduleSTImage != null ) moduleSTImage.dispose();
				if ( moduleFSImage != null ) moduleFSImage.dispose();
				if ( moduleOTImage != null ) moduleOTImage.dispose();
			}
		});
		
		// The two trees are created in createInputPane, so they must exist before these calls;
		// open() runs last so both trees are filled before the dialog is shown.
		populateSTEP7SystemTree(tpfUnit);
		populateAvailableSystemsTree(fromExistingProj);
		open();
	}
	
	/**
	 * Builds one root item named after the unit, then numbers the head module as slot 1 and every
	 * further module from 2 upward; for example, a head module plus three modules gives labels 1
	 * to 4.
	 */
	private void populateSTEP7SystemTree(Unit unit)
	{

		TreeItem root = new TreeItem(_tpfUnitTree, SWT.NONE);
		root.setText(unit.getUnitName());
		root.setImage (unitImage);

		HeadModule hm = unit.getHeadModule();
		Module head = hm.getModule();

		int slot = 1;
		TreeItem item = new TreeItem(root, SWT.NONE);
		// The post-increment prints 1 and leaves slot at 2 for the first module in the loop.
		item.setText(slot++ + " - " + head.getName());
		item.setImage(getHeadModuleImage(head.getSTOnlyHead()));

		for (int i = 0; i < unit.getModuleCount(); i++)
		{
			item = new TreeItem(root, SWT.NONE);
			item.setText(slot++ + " - " + unit.getModule(i).getName());
			item.setImage(getModuleImage(unit.getModule(i)));
		}

		root.setExpanded(true);
		// Widens the single column to fit the longest label just added.
		_tpfUnitTree.getColumn(0).pack();
	}
	
	/**
	 * Adds one root per candidate unit. Unlike the left tree, modules with the six listed names
	 * get a "PD" label and do not use up a slot number; for example, the sequence head, IO, PD, IO
	 * is labelled 1, 2, PD, 3.
	 */
	private void populateAvailableSystemsTree(Unit[] availableSystems)
	{
		for (int i = 0; i < availableSystems.length; i++)
		{
			TreeItem system = new TreeItem(_availableUnitsTree, SWT.NONE);
			system.setText(availableSystems[i].getUnitName());
			
			system.setImage (unitImage);
			
			HeadModule hm = availableSystems[i].getHeadModule();
			Module head = hm.getModule();

			int slot = 1;
			TreeItem item = new TreeItem(system, SWT.NONE);
			item.setText(slot++ + " - " + head.getName());
			item.setImage(getHeadModuleImage(head.getSTOnlyHead()));
			
			for (int m = 0; m < availableSystems[i].getModuleCount(); m++)
			{	
				String name = availableSystems[i].getModule(m).getName();
				item = new TreeItem(system, SWT.NONE);
				// These modules are labelled "PD" and take no slot number
				if(name.equals("PSSu E PD") || name.equals("PSSu E PD1") || name.equals("PSSu E AI SHT1") || name.equals("PSSu E PS-P +/-10V") || name.equals("PSSu E PS-P +/- 15V") || name.equals("PSSu E PS-P 5V"))
				{
					item.setText("PD - " + name);
				}
				else
				{
					item.setText(slot++ + " - " + name);
				}
				item.setImage(getModuleImage(availableSystems[i].getModule(m)));
			}

			// The column is re-packed after each unit is added, so it ends up fitting the labels
			// of all units.
			_availableUnitsTree.getColumn(0).pack();
		}
	}

	/**
	 * Chooses the icon from the module's type; any type outside the three groups returns null, and
	 * the tree item then shows no image.
	 */
	public Image getModuleImage(Module module)
	{

		Image image = null;

		if (module.getType().equals(IPSSUP.STANDARD)
			| module.getType().equals(IPSSUP.WIRELESS_REMOTE)
			| module.getType().equals(IPSSUP.WIRELESS_REMOTE_IP67)
			| module.getType().equals(IPSSUP.WIRELESS_BASE))
		{
			image = moduleSTImage;
		}
		
		else if (module.getType().equals(IPSSUP.FAILSAFE)
					| module.getType().equals(IPSSUP.POWER_SUPPLY)
					| module.getType().equals(IPSSUP.LINK_REMOTE)
					| module.getType().equals(IPSSUP.LINK_REMOTE))
		{
			image = moduleFSImage;
		}
		else if (module.getType().equals(IPSSUP.OTHER))
		{
			image = moduleOTImage;
		}

		return image;
	}

	/**
	 * Head modules use the standard icon when the flag is set and the failsafe icon otherwise.
	 */
	public Image getHeadModuleImage(boolean isSTOnlyHead)
	{
		return (isSTOnlyHead ? moduleSTImage : moduleFSImage);
	}

	/**
	 * The inner class defining what to do when the F1 key is pressed.
	 */
	class F1SelectedListener implements HelpListener
	{
		public void helpRequested(HelpEvent e)
		{
			processHelpAction();
		}
	}
	
	/**
	 * Build and return the UI associated with the body of this dialog.
	 */
	@Override
	public Composite createInputPane()
	{
		//
		// Layout style to be assigned to the body of this dialog.
		//
		
		Composite mainPanel = new Composite(_dialog, SWT.NONE);
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.marginHeight = 12;
		gridLayout.marginWidth = 12;
		mainPanel.setLayout(gridLayout);
		GridData data = new GridData(
			GridData.HORIZONTAL_ALIGN_FILL
				| GridData.VERTICAL_ALIGN_FILL);
		data.grabExcessHorizontalSpace = true;
		data.grabExcessVerticalSpace = true;
		data.heightHint = 322;
		data.horizontalSpan = 3;
		mainPanel.setLayoutData(data);

		// Populate the UI with data ...

		// 1) Table panel
		createTablePanel(mainPanel);

		return mainPanel;
	}
	
	private Composite createTablePanel(Composite tab)
	{
		Composite mainTabPanel = null;
		GridData data = null;
		
		Label instruction = new Label(tab, SWT.NONE);
		instruction.setFont(IPSSUP.PSSU_FONT);
		instruction.setText(PilzResourceManager.instance().getResourceString("PROFINET_MAP_TO_DIALOG_INFORMATION"));
		
		mainTabPanel = new Composite(tab, SWT.BORDER);
		mainTabPanel.setData("MainTabPanel");

		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		data.widthHint = 500;
		data.heightHint = 275;
		data.grabExcessHorizontalSpace = true;
		data.grabExcessVerticalSpace = true;
		mainTabPanel.setLayoutData(data);

		GridLayout panelLayout = new GridLayout();
		mainTabPanel.setLayout(panelLayout);
		panelLayout.horizontalSpacing = 6;
		panelLayout.verticalSpacing = 6;
		panelLayout.numColumns = 2;
		
		_tpfUnitTree = new Tree(mainTabPanel, SWT.BORDER | SWT.SINGLE | SWT.READ_ONLY);
		_tpfUnitTree.setHeaderVisible(true);
		_tpfUnitTree.setFont(IPSSUP.PSSU_FONT);
		
		TreeColumn column = new TreeColumn(_tpfUnitTree, SWT.LEFT);
		column.setText(PilzResourceManager.instance().getResourceString("PROFINET_MAP_TO_DIALOG_COLUMN_HEADER_STEP7_SYSTEM"));
		
		// Each tree gets its own resize listener on the shared panel, so both trees react when the
		// panel changes size.
		mainTabPanel.addControlListener(new TreeAndColumnResizeListener(_tpfUnitTree));
		
        data = new GridData(GridData.FILL_BOTH);
        data.horizontalSpan = 1;
		data.widthHint = 200;
        data.heightHint = 200;
        data.minimumHeight = 200;
        _tpfUnitTree.setLayoutData(data);
		
		
		_availableUnitsTree = new Tree(mainTabPanel, SWT.BORDER | SWT.SINGLE | SWT.READ_ONLY);
		_availableUnitsTree.setFont(IPSSUP.PSSU_FONT);
		_availableUnitsTree.setHeaderVisible(true);
		column = new TreeColumn(_availableUnitsTree, SWT.LEFT);
		column.setText(PilzResourceManager.instance().getResourceString("PROFINET_MAP_TO_DIALOG_COLUMN_HEADER_AVAILABLE_SYSTEMS"));
		column.pack();
		
		mainTabPanel.addControlListener(new TreeAndColumnResizeListener(_availableUnitsTree));
		
        data = new GridData(GridData.FILL_BOTH);
        data.horizontalSpan = 1;
		data.widthHint = 200;
        data.heightHint = 200;
        data.minimumHeight = 200;
        _availableUnitsTree.setLayoutData(data);
		
		mainTabPanel.pack();
		
		return mainTabPanel;
	}

	/**
	 * Process the 'Help' action. Called when the HELP button or the F1 key is pressed.
	 */
	@Override
	public void processHelpAction()
	{
		PilzHelp testHelp = new PilzHelp(_helpLocation);
		testHelp.showHelpTopic(_helpTag);
	}
	
	/**
	 * Get the status with which this dialog should terminate.
	 */
	public int getDialogStatus()
	{
		return _dialogStatus;
	}
	
	@Override
	public void processCancelAction()
	{
		// The status is set before dispose so a caller that reads getDialogStatus after the dialog
		// closes sees the cancel.
		_dialogStatus = STATUS_CANCEL;
		_dialog.dispose();
	}
	
	@Override
	public void processOKAction()
	{
		// Get the selected item from the available systems tree.
		// A selection is required.
		TreeItem[] item = _availableUnitsTree.getSelection();
		// With no selection, the user is told and the dialog stays open; the status and
		// _instruction are left as they were. The same holds for every early return below.
		if(item.length == 0)
		{
			MessageBox msgDialog = new MessageBox(getShell(), SWT.PRIMARY_MODAL | SWT.OK | SWT.ICON_INFORMATION);
			msgDialog.setText(MainController.getDialogTitle());
			msgDialog.setMessage(PilzResourceManager.instance().getResourceString(
				"PROFINET_MAP_TO_DIALOG_NO_AVAILABLE_UNIT_SELECTED"));
			msgDialog.open();
			return;
		}
			
		// The selection can be a unit root or one of its module children.
		String systemName = item[0].getText();
		
		// If the selected item has no children it is a module,
		// so the parent is used to retrieve the system name
		if(item[0].getItemCount() == 0) systemName = item[0].getParentItem().getText();
			
		// Stays null if no candidate unit has the name taken from the tree.
		Unit selectedUnitObj = null;
		// Retrieve the system object associated with the selected system
		for(int i = 0; i < _unitsFromExistingProj.length; i++)
		{
			if(_unitsFromExistingProj[i].getUnitName().equals(systemName))
			{
				selectedUnitObj = _unitsFromExistingProj[i];
				break;
			}
		}
		
		
		
		// Compare the device ids of the SU head module with the TPF unit
		int suHeadModuleDeviceID = selectedUnitObj.getHeadModule().getModule().getDeviceId();
		// The head modules of both units must have the same device id; otherwise an error is shown
		// and the dialog stays open.
		int epHeadModuleDeviceID = _tpfUnit.getHeadModule().getModule().getDeviceId();
		if(suHeadModuleDeviceID != epHeadModuleDeviceID)
		{
			// error message
			MessageBox msgDialog = new MessageBox(getShell(), SWT.PRIMARY_MODAL | SWT.OK | SWT.ICON_ERROR);
			msgDialog.setText(MainController.getDialogTitle());
			String message = PCFResourceManager.getArgString("PROFINET_MAP_TO_DIALOG_CANNOT_MAP_MSG", new Object[]{_tpfUnit.getUnitName(),systemName}) + "\n";
			msgDialog.setMessage(message);
			msgDialog.open();
			
			return;
		}
		// Copy the modules of the SU into a vector without PD modules
		Module[] suModules = selectedUnitObj.getModule();
		Module[] tpfModules = _tpfUnit.getModule();
		
		// Modules with the six names that the right tree labels "PD" are left out here. The TPF
		// modules are then compared by position against what remains, so index k in this list
		// matches tree slot k+2.
		Vector<Module> suUnitNoPD = new Vector<Module>();
		for(int i = 0; i < suModules.length; i++)
		{
			String suName = suModules[i].getName();
			if(!(suName.equals("PSSu E PD") || suName.equals("PSSu E PD1") || suName.equals("PSSu E AI SHT1") || suName.equals("PSSu E PS-P +/-10V") || suName.equals("PSSu E PS-P +/- 15V") || suName.equals("PSSu E PS-P 5V")))
			{
				suUnitNoPD.add(suModules[i]);
			}
			
		}
		
		// Only the positions that both lists have are compared.
		int minModuleCount = Math.min(suUnitNoPD.size(), tpfModules.length);
		// Count the leading modules whose device ids match
		int slot = 0;
		// Counts the matching prefix and stops at the first mismatch. For example, TPF ids
		// [10,20,30] against candidate ids [10,20,40,50] give slot = 2.
		for(int i = 0; i < minModuleCount; i++)
		{
			int suID = suUnitNoPD.get(i).getDeviceId();
			
			
			int tpfID = tpfModules[i].getDeviceId();
			if(suID != tpfID)
			{
				// if not the same
				break;
			}
			slot++;	
		}
		
		// If even the first module differs, the error text gets a second line appended and the
		// dialog stays open.
		if(slot == 0)
		{
			MessageBox msgDialog = new MessageBox(getShell(), SWT.PRIMARY_MODAL | SWT.OK | SWT.ICON_ERROR);
			msgDialog.setText(MainController.getDialogTitle());
			String message = PCFResourceManager.getArgString("PROFINET_MAP_TO_DIALOG_CANNOT_MAP_MSG", new Object[]{_tpfUnit.getUnitName(),systemName}) + "\n";
			message += PilzResourceManager.instance().getResourceString("PROFINET_MAP_TO_DIALOG_CANNOT_MAP_MSG_2");
			msgDialog.setMessage(message);
			msgDialog.open();
			
			return;
		}
		else if(slot != tpfModules.length)
		{
			// Covers a partial match, including a candidate that runs out of modules before the
			// TPF unit does. The message receives slot+1, the first position that did not match (3
			// in the example above), and answering No keeps the dialog open. A candidate with
			// extra modules after a full match does not reach this branch.
			MessageBox msgDialog = new MessageBox(getShell(), SWT.PRIMARY_MODAL | SWT.YES | SWT.NO | SWT.ICON_WARNING);
			msgDialog.setText(MainController.getDialogTitle());
			String message = PCFResourceManager.getArgString("PROFINET_MAP_TO_DIALOG_CANNOT_MAP_MSG_3", new Object[]{slot + 1});
			msgDialog.setMessage(message);
			int option = msgDialog.open();
			if(option == SWT.NO) return;
		}
		
		// Reached when every TPF module matched or the user accepted the partial match.
		_instruction = new MapToInstructionObject(_tpfUnit, selectedUnitObj);
		
		_dialogStatus = STATUS_CONTINUE;
		_dialog.dispose();
		
		
	}

	/**
	 * Returns null if the dialog was cancelled or closed before a mapping was accepted.
	 */
	public MapToInstructionObject getInstruction()
	{
		return _instruction;
	}

}
