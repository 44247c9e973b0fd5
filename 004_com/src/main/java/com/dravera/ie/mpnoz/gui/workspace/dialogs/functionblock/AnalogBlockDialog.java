package com.dravera.ie.mpnoz.gui.workspace.dialogs.functionblock;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.util.commondialog.PVISComposite;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.AnalogBlock.AnalogBlockMediator;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.motioncontrolblock.ValidationError;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.swtcommon.AbstractTabbedBlockDialog;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.blocks.AnalogBlockModel;
import com.dravera.ie.mpnoz.model.inputblock.InputBlockController;
import com.dravera.ie.mpnoz.model.testpulse.OutputOption;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

/**
 * Corresponds to the inputs dialog and is used in the creation of blocks that
 * are analog inputs
 * 
 */
public class AnalogBlockDialog extends AbstractTabbedBlockDialog 
{
	//Used for context sensitive help
	public static final String HELP_TAG = "DIA_ANALOG_BLOCK";

	/**
	 * Null until createSecondTab runs. updateSubPanels and initAllBlockInputs check for this, but
	 * getDataFromSubPanels does not.
	 */
	protected AnalogueSpecificResetComposite _resetDataComposite;

	/**
	 * Set only in createTab1SubPanels. The range, limit and general tab builders call
	 * getMediator(), so they depend on that method having run first.
	 */
	private AnalogBlockMediator _mediator;

	/**
	 * Read by AnalogBlockDisposeListener. Set in createExtraTabs and again when the mediator
	 * rejects the data.
	 */
	boolean _isEscKeyPressed;

	public AnalogBlockDialog(final Shell aShell,
			final AbstractBlockController aController) 
	{
		super(
				aShell,
				SWT.NONE, 
				MPNOZResourceManager.instance().getResourceString("MPNOZ_Safety_Configurator_Function_Settings"), 
				true,
				"DIA_sensor_config", 
				null, 
				aController);
	}

	@Override
	public void createExtraTabs(TabFolder aTabFolder) 
	{
		//Used by the dispose listener so we don't call the parent dispose 
		//if we have an escape key pressed message because it doesn't
		//give us enough info about why it is disposed
		_isEscKeyPressed = true;
		getShell().addDisposeListener(new AnalogBlockDisposeListener(this));

		createRangeTab(aTabFolder);
		createLimitTab(aTabFolder);
	}

	/**
	 * Create the range tab item and its sub panels.
	 * 
	 * @param aTabFolder
	 *            the tab folder to add this item to
	 */
	private void createRangeTab(final TabFolder aTabFolder)
	{
		TabItem configItem = new TabItem(aTabFolder, SWT.NULL);
		configItem.setData("name", "ANALOG_DIALOG_RANGE_TAB");
		configItem.setText(PNOZGUIUtil.formatSWTMnemonic(getResMgr()
				.getResourceString("RANGE_TAB_TITLE"), getResMgr()
				.getResourceChar("RANGE_TAB_MNEM")));

		final Composite configComp = new Composite(aTabFolder, SWT.NONE);
		final GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		configComp.setLayout(gridLayout);

		configItem.setControl(configComp);

		getMediator().createRangeTabSubPanels(configComp);
	}

	/**
	 * Create the limit tab item and its sub panels.
	 * 
	 * @param aTabFolder
	 *            the tab folder to add this item to
	 */
	private void createLimitTab(final TabFolder aTabFolder) 
	{
		TabItem configItem = new TabItem(aTabFolder, SWT.NULL);
		configItem.setData("name", "ANALOG_DIALOG_LIMIT_TAB");
		configItem.setText(PNOZGUIUtil.formatSWTMnemonic(MPNOZResourceManager
				.instance().getResourceString("LIMIT_TAB_TITLE"),
				MPNOZResourceManager.instance().getResourceChar("LIMIT_TAB_MNEM")));

		final Composite configComp = new Composite(aTabFolder, SWT.NONE);
		final GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		configComp.setLayout(gridLayout);

		configItem.setControl(configComp);

		getMediator().createLimitTabSubPanels(configComp);
	}

	@Override
	public void createGeneralTabSubPanels(final Composite aGeneralTabComp) 
	{
		getMediator().createGeneralTabSubPanels(aGeneralTabComp);
	}

	@Override
	public void createTab1SubPanels(final Composite aConfigTabComp) 
	{
		// The casts require the controller to be an AnalogBlockModel; any other controller throws
		// ClassCastException here.
		_mediator = new AnalogBlockMediator((AnalogBlockModel) getController(), this);

		_mediator.createInputDeviceTabSubPanels(aConfigTabComp);
	}

	@Override
	protected String getMainTabTitle() 
	{
		return PNOZGUIUtil
				.formatSWTMnemonic(getResMgr().getResourceString("INPUT_TAB_TITLE"),
						MPNOZResourceManager.instance().getResourceChar("INPUT_TAB_MNEM"));
	}

	@Override
	public boolean usesSecondTab() 
	{
		return true;
	}

	@Override
	protected void createSecondTab(final TabFolder aTabFolder) 
	{
		TabItem item = new TabItem(aTabFolder, SWT.NULL);
		item.setData("name", "BLOCK_RESET_TAB");//unique id
		_resetDataComposite = new AnalogueSpecificResetComposite(aTabFolder,
				getController());
		item.setControl(_resetDataComposite);
		item.setText(getResetTabTitle());
	}

	protected String getResetTabTitle() 
	{
		return PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString(
				"AbstractTabbedBlockDialog_Reset"), _resMgr.getResourceChar(
				"AbstractTabbedBlockDialog_Reset_Mnem"));
	}

	@Override
	protected boolean hasGeneralTab() 
	{
		return true;
	}

	@Override
	public boolean getDataFromSubPanels() 
	{
		ValidationError err = null;

		AnalogBlockModel analogController = (AnalogBlockModel) getController();

		//No error handling here with this function 
		analogController.setResetIndex(_resetDataComposite
				.getResetComboSelectedIndex());

		int testPulseSelectionIndex = _resetDataComposite
				.getResetTestPulseComboSelectedIndex();
		
		//Create lists to send into our testPulse validation and update methods
		String resetSelection = _resetDataComposite.getResetSelected();
		// Parallel single-entry lists: the reset selection and its test pulse index share position
		// 0.
		List selectionList = new ArrayList();
		List indexList = new ArrayList();
		indexList.add(new Integer(testPulseSelectionIndex));
		if (resetSelection == null) 
		{
			// Replaces a null selection with a string so the lists always hold one entry each.
			resetSelection = "";
		}
		selectionList.add(resetSelection);

		// Validation runs before the update, so updateTestPulses is only reached with data that
		// passed validateTestPulses.
		err = analogController.validateTestPulses(selectionList, indexList);

		if (err != null) 
		{
			AppController.getInstance().openErrorDialog(err.getErrorMsg());

			//Return false here, so that we cant leave the dialog
			//until the data is set correctly
			return false;
		}

		//Now that we have validated it, we can go ahead and update it
		if (!analogController.updateTestPulses(selectionList, indexList, false)) 
		{
			return false;
		}

		if (!getMediator().getDataFromSubPanels()) 
		{
			// Raises the same flag that createExtraTabs sets before it refuses the data.
			_isEscKeyPressed = true;
			return false;
		}

		return true;
	}

	@Override
	protected String getTitleDescription() 
	{
		return MPNOZResourceManager.instance().getResourceString(
				"GRP_ELEMENT-NAME_ANALOG_INPUT_ELEMENT");
	}

	@Override
	protected String getTitleType() 
	{
		return getResMgr().getResourceString("Sensor_Module");
	}

	@Override
	public void updateSubPanels() 
	{
		AnalogBlockModel controller = (AnalogBlockModel) getController();

		getMediator().updateSubPanels();

		if (_resetDataComposite != null) 
		{
			_resetDataComposite.populateCombos((AnalogBlockModel) getController());
		}

		// Order matters. Combos are filled by populateCombos before initAllBlockInputs selects
		// items in them, and setupData runs only after those selections.
		initTestPulseComboValues();

		initAllBlockInputs((AnalogBlockModel) getController());

		if (_resetDataComposite != null)
		{
			_resetDataComposite.setController((AnalogBlockModel) getController());
			_resetDataComposite.setupData();
		}

		//Don't bother setting off this update if there are no reset inputs
		if (controller.getResetInputList() == null
				|| controller.getResetInputList().size() == 0) 
		{
			return;
		}

		//Create the selection and index lists for the test pulse data
		List selectionList = new ArrayList();
		List indexList = new ArrayList();
		if (_resetDataComposite != null)
		{
			selectionList.add(_resetDataComposite.getResetSelected());
			indexList.add(new Integer(_resetDataComposite
					.getResetTestPulseComboSelectedIndex()));
		}

		controller.initTestPulseData(selectionList, indexList);
	}

	public void initAllBlockInputs(AnalogBlockModel aController) 
	{
		// Holds at most the single reset IO combo, so the loop below runs zero or one times.
		List resetCombosArray = new ArrayList();

		List inputDispList = aController.getBodyInputDisplayList();
		List resetDispList = aController.getResetInputDisplayList();

		String[] inputArray = (String[]) inputDispList.toArray(new String[inputDispList
		                                                                  .size()]);

		if (_resetDataComposite != null)
		{
			Combo resetCombo = _resetDataComposite.getResetIOCombo();
			String[] resetArray = new String[resetDispList.size()];
			// Default selection, kept when the display list is empty and the method returns early.
			resetCombo.select(0);
			resetCombosArray.add(resetCombo);
		}

		//Counts the combos for which no connected input was found
		int systemVariablesCounter = 0;
		int index = 0;

		List inputList = aController.getSafeInputList();
		List resetInputList = aController.getResetInputList();

		int lastInputIndex = inputDispList.size() - 1;
		int lastResetIndex = resetDispList.size() - 1;

		// An empty input display list leaves the reset combo on item 0.
		if (lastInputIndex < 0)
		{
			return;
		}

		// Entries must be non-empty, because charAt(length - 1) throws on an empty string.
		String guess = ((String) inputList.get(index)).toString();

		int oldIndex = 0;

		int size = resetCombosArray.size();
		for (int comboIndex = 0; comboIndex < size; comboIndex++) 
		{
			//The last combo uses the reset inputs if the block supports reset
			int lastIndex = comboIndex == size - 1 && aController.isResetSupported() ? lastResetIndex : lastInputIndex;
			List guessList = comboIndex == size - 1 && aController.isResetSupported() ? resetInputList : inputDispList;

			//Loop until we find a legitimate match for the guess (ie. a != '*' character at the end
			//of the string)
			while (index != -1 && guess.charAt(guess.length() - 1) == '*' && index < lastIndex) 
			{
				index++;
				guess = ((String) guessList.get(index)).toString();
			}

			Combo combo = (Combo) resetCombosArray.get(comboIndex);

			if (index <= lastIndex && guess.charAt(guess.length() - 1) != '*' && index != -1)
			{
				// Selects by position in guessList. If the guess is not found there, indexOf gives
				// -1.
				combo.select(guessList.indexOf(guess));

				//If its not the last one we can keep looking for an index
				if (index < lastIndex)
				{
					index++;
					guess = ((String) guessList.get(index)).toString();
				}
				else
				{
					// Sets index to -1 so that no later combo can match once the list is used up.
					index = -1;
				}
			}
			else
			{
				// Unmatched combos take the item at position systemVariablesCounter, or item 0 if
				// the combo has fewer items. For example, the second unmatched combo takes item 1.
				combo.select(combo.getItemCount() > systemVariablesCounter ? systemVariablesCounter : 0);
				systemVariablesCounter++;
				index = -1;
			}
		}
	}

	public AnalogBlockMediator getMediator() 
	{
		return _mediator;
	}

	@Override
	public boolean isAnalogDialog() 
	{
		return true;
	}

	public void setDiagnosticTabEnabled(AnalogBlockModel inModel) 
	{
		// the check is to ensure it is only called on the pvis dialog
		if (getPVISComponent() instanceof PVISComposite) 
		{
			PVISComposite pvisComp = (PVISComposite) getPVISComponent();
			pvisComp.handleLevel3Access(inModel);
		}
	}

	//Returns if it is valid to display
	@Override
	public boolean isValidToDisplay() 
	{
		return true;
	}

	protected void initTestPulseComboValues() 
	{
		//Collect the descriptions of the centralised input test pulses
		List testPulseArray = ((InputBlockController) getController()).getCentralisedInputTestPulseList();
		String[] testPulseNames = new String[testPulseArray.size()];

		int index = 0;
		int numTestPulses = testPulseArray.size();

		while (index < numTestPulses)
		{
			testPulseNames[index] = ((OutputOption) testPulseArray.get(index)).getDescription();
			index++;
		}

		if (_resetDataComposite != null)
		{
			// Names are built even without a reset composite, but only loaded when one exists.
			_resetDataComposite.loadInitialTestPulseComboData(testPulseNames);
		}
	}

}
