package com.dravera.ie.mpnoz.gui.workspace.dialogs;

import com.dravera.ie.common.gui.LocalisationManager;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.swtcommon.AbstractTabbedBlockDialog;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.blocks.ModuleStatusBlock;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * Dialog responsible for selecting the BMK designation to set the Status Block
 * to. Can also set a cable length.
 * 
 */
public class LinkInterfaceStatusBlockDialog extends AbstractTabbedBlockDialog
{
	private Combo _selectModuleCombo;

	private IPilzResourceManager _resMgr;

	Label _selectCableLengthLbl;

	private Combo _selectCableLengthCombo;

	public static final String HELP_TAG = "DIA_Link_Status_Block"; //$NON-NLS-1$

	/**
	 * Constructor
	 * 
	 * @param parent
	 *            the dialog's parent
	 * @param title
	 *            the title
	 * @param controller
	 *            the abstract block controller for the dialog
	 */
	public LinkInterfaceStatusBlockDialog(Shell parent, String title,
			AbstractBlockController controller)
	{
		// Dialog for choosing which module BMK a status block is linked to, and the cable length
		// for link modules.
		super(parent, SWT.NULL, title, true, HELP_TAG, null, controller);
	}

	/**
	 * Is called when CreateDialogTab is called for the subpanels of tab #1.
	 * Create dialog with Status Products List and Cable Length.
	 * 
	 */
	@Override
	public void createTab1SubPanels(Composite parent)
	{
		_resMgr = MPNOZResourceManager.instance();

		ModuleStatusBlock controller = (ModuleStatusBlock) getController();
		controller.setupXYCoords();

		// create Status Modules list and Cable Length selection
		GridLayout moduleLayout = new GridLayout();
		moduleLayout.numColumns = 4;

		Group statusTabGroup = new Group(parent, SWT.NONE);
		statusTabGroup.setLayout(moduleLayout);

		statusTabGroup.setText(_resMgr
				.getResourceString("CONNECTION_MODULE_STATUS_BLOCK_DLG_SETTINGS"));

		Label linkProductLbl = new Label(statusTabGroup, SWT.NONE);
		linkProductLbl
				.setText(_resMgr
						.getResourceString("CONNECTION_MODULE_STATUS_BLOCK_DLG_SELECT_LINK"));

		// take the list of connection modules from the controller
		// this requires a bit of logic
		// (what if there are more than one block)
		// so the position should be in the controller
		String currentlySelectedBmk = controller.getSelectedBMKFromBlock();
		String[] items = controller.getStatusBlocksBmkList();

		_selectModuleCombo = new Combo(statusTabGroup, SWT.DROP_DOWN
				| SWT.READ_ONLY | SWT.BORDER);
		_selectModuleCombo.setItems(items);

		// create a combo box and fill it with the cable lengths
		_selectCableLengthLbl = new Label(statusTabGroup, SWT.NONE);
		_selectCableLengthLbl
				.setText(_resMgr
						.getResourceString("CONNECTION_MODULE_STATUS_BLOCK_DLG_SELECT_CABLE_LENGTH"));

		// map the corresponding combo box display to the selected string
		String selectedCableLength = null;
		
		// A new block defaults to the first BMK in the list, so the list must not be empty.
		String selectedBmkFromDialog = items[0];
		String currentBMK = controller.isExistingBlock() ? currentlySelectedBmk
				: selectedBmkFromDialog;
		String[] cableLengths = controller.getCableLengthListFromBMK(currentBMK);

		_selectCableLengthCombo = new Combo(statusTabGroup, SWT.DROP_DOWN
				| SWT.READ_ONLY | SWT.BORDER);
		
		_selectCableLengthCombo.setData("name", "CABLE_LENGTH_COMBO");
		
		// A null list leaves the cable length combo empty.
		if (cableLengths != null)
		{
			_selectCableLengthCombo.setItems(cableLengths);
		}

		// Order matters here. The combos need their items before a selection is made.
		// initComboSelection sets enabled and visible through updateCableLengthList, and then
		// initCombosLayout sets them again, so its rules decide the state when the dialog opens.
		initComboSelection(controller, items);

		// The first list entry is passed as the module ID. It is only consulted for a new block,
		// which defaults to that entry.
		initCombosLayout(controller, selectedBmkFromDialog);

		addListeners();

		// to display all texts correctly
		GridData statusModuleCombolayout = new GridData(GridData.FILL_HORIZONTAL);
		statusModuleCombolayout.grabExcessHorizontalSpace = true;
		statusTabGroup.setLayoutData(statusModuleCombolayout);

		createModuleIDComposite(parent);
		
		createUserTextComposite(parent);

		createLongUserTextComposite(parent);

	}

	/**
	 * Calculates and sets combo widgets' layout from there lengths that comes
	 * from related message.
	 * 
	 * @param ctrl
	 *            block controller.
	 * @param modLogicalID
	 *            module logical ID.
	 */
	private void initCombosLayout(ModuleStatusBlock ctrl, String modLogicalID)
	{
		// align combo widgets
		GridData selectModuleLT = new GridData(SWT.LEFT,
		        SWT.CENTER, true, true, 1, 1);

		GridData selectCableLengthLT = new GridData(SWT.LEFT,
		        SWT.CENTER, true, true, 1, 1);

		// localize message string and calculate it's length
		String message1MsgStr = _resMgr
				.getResourceString("CONNECTION_MODULE_STATUS_BLOCK_CABLE_LENGTH_1000_LINE1"); //$NON-NLS-1$

		// The width hint is the width of both cable-length message lines, formatted with 100 and
		// 1000 and joined by a space, measured in the combo's font. Setting minimumWidth to the
		// same value keeps the combo from shrinking below it.
		MessageFormat connectionModuleCableLengthBMKMessageLine1 = new MessageFormat(message1MsgStr);
		message1MsgStr = connectionModuleCableLengthBMKMessageLine1
		        .format(new String[] { LocalisationManager.getInstance()
		                .formatValueWithDecimalPlaces(100D, 0, 0) });		// 100

		// localize message string and calculate it's length
		String message2MsgStr = _resMgr
				.getResourceString("CONNECTION_MODULE_STATUS_BLOCK_CABLE_LENGTH_1000_LINE2"); //$NON-NLS-1$

		MessageFormat connectionModuleCableLengthBMKMessageLine2 = new MessageFormat(message2MsgStr);
		message2MsgStr = connectionModuleCableLengthBMKMessageLine2
		        .format(new String[] { LocalisationManager.getInstance()
		                .formatValueWithDecimalPlaces(1000D, 0, 0) });		// 1000

		// determine line size
		int lineWidth = PNOZGUIUtil.getStringSize(message1MsgStr + " " + message2MsgStr, //$NON-NLS-1$
		        _selectCableLengthCombo.getFont()).x;

		selectCableLengthLT.widthHint = lineWidth;
		selectCableLengthLT.minimumWidth = selectCableLengthLT.widthHint;

		_selectModuleCombo.setLayoutData(selectModuleLT);
		_selectCableLengthCombo.setLayoutData(selectCableLengthLT);

		// get that we have and what is in the block
		boolean existingBlock = ctrl.isExistingBlock();

		String currentlySelectedBmk = ctrl.getSelectedBMKFromBlock();

		// in case this is a V1 link show disable the length
		if (!existingBlock && ctrl.isV1LinkModule(modLogicalID) || existingBlock
				&& ctrl.isV1LinkModule(currentlySelectedBmk))
		{//this is V1 it should not have length

			_selectCableLengthLbl.setEnabled(false);
			_selectCableLengthCombo.setEnabled(false);

		} else

		{// show whatever state we inherited from the block
			String selectedBmkFromDialog = getSelectedBmkFromDialog();
			// Otherwise the length is hidden when the selected BMK is neither a link nor an
			// integrated link module.
			if (!ctrl.isLinkOrIntegratedLinkModuleBMK(selectedBmkFromDialog))
			{
				_selectCableLengthLbl.setVisible(false);
				_selectCableLengthCombo.setVisible(false);
			}
		}
	}

	/**
	 * Adds listeners.
	 */
	private void addListeners()
	{
		final ModuleStatusBlock controller = (ModuleStatusBlock) getController();
		// Enter and a plain selection are handled the same way: refresh the PVIS tab, then the
		// cable length list.
		_selectModuleCombo.addSelectionListener(new SelectionListener()
			{
	
				@Override
				public void widgetDefaultSelected(SelectionEvent e)
				{
					controller.updatePVISTab(getSelectedBmkFromDialog());
					
					updateCableLengthList();
				}
	
				@Override
				public void widgetSelected(SelectionEvent e)
				{
					// update PVIS Tab
					controller.updatePVISTab(getSelectedBmkFromDialog());
					
					updateCableLengthList();
				}
	
			});
	}

	/**
	 * Sets combo box data on current selection.
	 * 
	 * @param ctrl
	 *            block controller.
	 * @param pvisNames
	 *            list of bmk displays from HW config.
	 */
	private void initComboSelection(ModuleStatusBlock ctrl, String[] pvisNames)
	{
		// if existing block
		if (ctrl.isExistingBlock())
		{
			// for each module
			for (int i = 0; i < pvisNames.length; i++)
			{
				String pvisID = pvisNames[i];

				if (pvisID.equals(ctrl.getSelectedBMKFromBlock()))
				{
					_selectModuleCombo.select(i);
					break;
				}
			}
		}
		else
		{
			_selectModuleCombo.select(0);
			_selectCableLengthCombo.select(0);
			
			// default selection was made so update corresponding PVIS tab
			String bmkFromDialog = getSelectedBmkFromDialog();
			ctrl.updateBlockDiagnostics(bmkFromDialog);
		}

		updateCableLengthList();
	}

	/**
	 * Reads selected BMK from Combo dialog.
	 * @return selected BMK from combo from dialog.
	 */
	final String getSelectedBmkFromDialog()
	{
		// A selection must exist. SWT's getItem rejects the index -1 that getSelectionIndex
		// returns when nothing is selected.
		int selectedIdx = _selectModuleCombo.getSelectionIndex();
		String bmkStr = _selectModuleCombo.getItem(selectedIdx);
		return bmkStr;
	}

	/**
	 * Updates the cable length list (setup items and select the first one)
	 */
	final void updateCableLengthList()
	{
		String selectedBmk = getSelectedBmkFromDialog();
		
		ModuleStatusBlock controller = (ModuleStatusBlock) getController();
		
		String[] cableLengths = controller.getCableLengthsForConnectionModule(selectedBmk);
		// A null list leaves the items, selection, enabled and visible states as they were.
		if (cableLengths == null)
		{
			// TODO: handle it smarter, or display an error message
			return;
		}
		
		_selectCableLengthCombo.setItems(cableLengths);
		// The first length is the fallback. The stored length for this BMK replaces it only if it
		// appears in the new list.
		_selectCableLengthCombo.select(0);

		String selectedLength = controller.getCableLengthForBmk(selectedBmk);

		for (int i = 0; i < cableLengths.length; i++)
		{
			if (cableLengths[i].equals(selectedLength))
			{
				_selectCableLengthCombo.select(i);
				break;
			}
		}
		
		boolean isLinkOrV2Module = controller.isLinkOrIntegratedLinkModuleBMK(selectedBmk);
		boolean isV2Module = controller.isV2LinkModule(selectedBmk);
		
		// Enabled only for V2 link modules. Visible for any link or integrated link module, so
		// other link modules show the length disabled.
		_selectCableLengthLbl.setEnabled(isLinkOrV2Module && isV2Module);
		_selectCableLengthCombo.setEnabled(isLinkOrV2Module && isV2Module);
		
		_selectCableLengthLbl.setVisible(isLinkOrV2Module);
		_selectCableLengthCombo.setVisible(isLinkOrV2Module);
	}


	/**
	 * Tells whether the dialog has a general tab.
	 * 
	 * @return always false
	 */
	@Override
	protected boolean hasGeneralTab()
	{
		return false;
	}

	/**
	 * Gets the name of the Main Tab
	 * 
	 * @return main tab title string
	 */
	@Override
	protected String getMainTabTitle()
	{
		String defaultMainTab = getResMgr().getResourceString(
				"AbstractTabbedBlockDialog_General"); //$NON-NLS-1$

		String mainTabTitle = PNOZGUIUtil.formatSWTMnemonic(defaultMainTab,
				getResMgr().getResourceChar(
						"AbstractTabbedBlockDialog_General_Mnem")); //$NON-NLS-1$

		return mainTabTitle;
	}

	/**
	 * Gets the title type string or the dialog title
	 * 
	 * @return the dialog title
	 */
	@Override
	protected String getTitleType()
	{
		IPilzResourceManager resourceMgr = MPNOZResourceManager.instance();

		String dialogTitle = resourceMgr
				.getResourceString("CONNECTION_MODULE_STATUS_BLOCK_LBL"); //$NON-NLS-1$

		return dialogTitle;
	}

	/**
	 * Gets the title description string for the dialog
	 * 
	 * @return the title description string for the dialog
	 */
	@Override
	protected String getTitleDescription()
	{
		String msgString = MPNOZResourceManager.instance().getResourceString(
				"CONNECTION_MODULE_STATUS_BLOCK_TITLE_DESCRIPTION"); //$NON-NLS-1$
		return msgString;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see AbstractTabbedBlockDialog#updateSubPanels()
	 */
	@Override
	public void updateSubPanels()
	{
		// nothing
	}

	/**
	 * Updates the data from the sub panels. This method is used in the abstract
	 * class "AbstractTabbedBlockDialog".
	 * 
	 * @see AbstractTabbedBlockDialog#getDataFromSubPanels()
	 * @return true if the information was updated successfully
	 */
	@Override
	public boolean getDataFromSubPanels()
	{
		ModuleStatusBlock controller = (ModuleStatusBlock) getController();
		// save fields which was chosen
		int tempModuleComboSelIndex = _selectModuleCombo.getSelectionIndex();

		String curBlockPVIS_ID = controller.getSelectedBMKFromBlock();

		String[] toplogyModulesWithoutStatusBlock = controller
		        .getLinkInterfaceModulesWithoutStatusBlock(curBlockPVIS_ID);

		// An existing block reads the combo text. A new block uses the combo index into the list
		// of modules without a status block, so that list must match the combo items in order.
		String moduleBmk = controller.isExistingBlock() ? _selectModuleCombo
				.getItem(tempModuleComboSelIndex)
				: toplogyModulesWithoutStatusBlock[tempModuleComboSelIndex];
		controller.setSelectedBMK(moduleBmk);

		//if this is an existing block or not important
		// the selection will behave in the same way

		if ((controller.isExistingBlock() && controller.isLinkBlock())
				|| controller.isLinkOrIntegratedLinkModuleBMK(moduleBmk))
		{
			// only if module can be theoretically electrically connected
			int tempModuleCableLengthComboSelIndex = _selectCableLengthCombo
					.getSelectionIndex();

			String selectedCableLength = _selectCableLengthCombo
					.getItem(tempModuleCableLengthComboSelIndex);

			controller.setCableLength(selectedCableLength);
		}

		// Always reports success.
		return true;
	}

	/**
	 * Method always returns false because this dialog only has one sub tab.
	 * 
	 * @return false always.
	 */
	@Override
	public boolean usesSecondTab()
	{
		return false;
	}
}
