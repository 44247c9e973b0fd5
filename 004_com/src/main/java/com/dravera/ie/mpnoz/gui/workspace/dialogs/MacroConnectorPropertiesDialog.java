/*
 * Edits a macro connector block's properties. A read-only combo picks the connector's IO, and
 * input connectors also get a checkbox that marks them as accepting standard input.
 * updateSubPanels fills the widgets from the MacroConnectorBlock controller, and
 * getDataFromSubPanels writes the checkbox state and the chosen IO back. On an existing block,
 * toggling the checkbox is undone with an error unless the connector links only to reset
 * connectors of reset blocks. A project macro with an external connection asks for confirmation
 * once. isValidToDisplay stops a new connector from opening when the workspace manager refuses
 * another input connector.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.mpnoz.common.ProjectMacroValidator;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.framework.MacroWorkspaceManager;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.swtcommon.AbstractBlockDialog;
import com.dravera.ie.mpnoz.blocks.MacroInputConnectorBlock;
import com.dravera.ie.mpnoz.blocks.MacroOutputConnector;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.blocks.MacroConnectorBlock;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

public class MacroConnectorPropertiesDialog extends AbstractBlockDialog implements IPnozPropertyDialog
{	

	/**
	 * Its items come from getAvailableIOs, and its text is passed to processIO when the dialog's
	 * data is collected.
	 */
	private Combo _ioCombo;
	/**
	 * Left null for output connectors, so every use outside its own listener checks for null
	 * first.
	 */
	Button _standardBtn;
	/**
	 * Assigned only in createSubPanels, so the methods that read it rely on that method having run
	 * first.
	 */
	MacroConnectorBlock _controller;
	/**
	 * Set once the user accepts the external-connection question, so later toggles in the same
	 * dialog are not asked again.
	 */
	boolean _alreadyConfirmedSafeStandardSwap =false;
	
	/**
	 * The title text comes from the resource manager, and the controller is handed to the base
	 * block dialog.
	 */
	public MacroConnectorPropertiesDialog(Shell _parentShell, AbstractBlockController controller)
	{
		super(_parentShell, SWT.NONE, MPNOZResourceManager.instance().getResourceString(
				"MACRO_CONNECTOR_DIALOG_TITLE"), true, "DIA_closed_macro_dlg", null, controller);
	}
	
	/**
	 * Specific header title.
	 * Normally in the format: 'Header:'
	 */
	@Override
	protected String getTitleType()
	{
		// A resource string "Name" comes back as "Name:".
		return getResMgr().getResourceString("CLOSED_MACRO_LOGICAL_NAME").concat(":");
	}
	
	/**
	 * Specific header description.
	 */
	@Override
	protected String getTitleDescription()
	{
		// An input connector block shows the "Input" string, and any other block shows "Output".
		return getController().getBlock() instanceof MacroInputConnectorBlock ? getResMgr().getResourceString("Input") : getResMgr().getResourceString("Output");
	}

	/**
	 * Creates the additional subcomposites in the dialog box.
	 */
	@Override
	public void createSubPanels(final Composite parent)
	{
		Composite mainSection = new Composite(parent, SWT.NONE);
		// There are three unequal columns, and the row holds the label, the combo and, for inputs,
		// the checkbox.
		GridLayout mainLayout = new GridLayout(3, false);
		mainSection.setLayout(mainLayout);
		GridData mainData = new GridData(GridData.FILL_BOTH);
		mainSection.setLayoutData(mainData);

		final Label ioLabel = new Label(mainSection, SWT.NONE);
		ioLabel.setText(PNOZGUIUtil.formatSWTMnemonic(getResMgr().getResourceString("IO"),
				getResMgr().getResourceChar("IO_MNEMONIC")));
		final GridData ioLabelData = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
		ioLabelData.widthHint = 30;
		_ioCombo = new Combo(mainSection, SWT.BORDER | SWT.READ_ONLY | SWT.DROP_DOWN);
		_ioCombo.setLayoutData(ioLabelData);
		GridData ioWidth = new GridData(GridData.FILL_HORIZONTAL);
		ioWidth.horizontalIndent = 5;
		
		// The cast is needed for the connector-specific queries used by the listener and the
		// update methods.
		_controller = (MacroConnectorBlock)getController();
		
		//We do not want the 'standard' checkbox on outputs
		if (_controller.getBlock() instanceof MacroOutputConnector) {
			// Returning here skips creating the checkbox and its listener.
			return;
		}

		_standardBtn = new Button(mainSection, SWT.CHECK);
		_standardBtn.setText(PNOZGUIUtil.formatSWTMnemonic(
				getResMgr().getResourceString("ConfigStandardPanel_Configure_to_accept_standard_input"),
				getResMgr().getResourceChar("ConfigStandardPanel_Configure_to_accept_standard_input_Mnem")));
		_standardBtn.setLayoutData(ioWidth);
		_standardBtn.addListener(SWT.Selection, new Listener()
		{
		
			@Override
			public void handleEvent(Event event)
			{
				// A block not yet placed can be switched freely, and the veto and confirmation
				// apply only to existing blocks.
				if(!getController().isExistingBlock())
					return;
				// confirm safe standard swap and veto cancellation
				{
					// if connected only to reset connectors of macros, there is no reset block so no justification for not allowing connector safe/standard swap.
					if(!((MacroConnectorBlock) getController()).isConnectedToResetConnectorsOfResetBlocksOnly())
					{
						//Set button back to previous state
						_standardBtn.setSelection(_controller.isStandard());
						
						// The message follows the current state: a standard connector reports that
						// it can't be made safe, and a safe one that it can't be made standard.
						String errorMessage;
						if(_controller.isStandard())
							errorMessage = MPNOZResourceManager.instance().getResourceString("MACRO_CONNECTOR_PROPERTIES_ERROR_CANT_MAKE_SAFE");
						else
							errorMessage = MPNOZResourceManager.instance().getResourceString("MACRO_CONNECTOR_PROPERTIES_ERROR_CANT_MAKE_STANDARD");
						
						// The error is shown after the selection has been reset, and the early
						// return skips the confirmation step.
						AppController.getInstance().openErrorDialog(
								errorMessage);
						
						return;
					}
				}
				
				// only prompt on confirmation once anyway
				if(!_alreadyConfirmedSafeStandardSwap && !canChangeSafeStd()) {
					// This is asked only when canChangeSafeStd is false. Answering no restores the
					// checkbox from the controller, and answering yes sets the flag.
					boolean confirmed = AppController.getInstance().openQuestionDialog(
							MPNOZResourceManager.instance().getResourceString("CONFIRM_EXTERNAL_MACRO_CONNETION_REMOVAL"))==SWT.YES;
					//Cancel the action by setting the checkbox back
					if(!confirmed)
						_standardBtn.setSelection(_controller.isStandard());
					else
						_alreadyConfirmedSafeStandardSwap = true;
				}
			}
		});
	}
	
	/**
	 * Returns false only when the workspace holds a macro from the project and the connector is
	 * connected externally according to that project's macro validator. In every other case it
	 * returns true.
	 */
	protected boolean canChangeSafeStd()
	{
		if(MPNOZFrame.getInstance().getMacroWorkspaceManager().isMacroFromProject()){
			ProjectMacroValidator macroValidator = MPNOZFrame.getInstance().getMacroWorkspaceManager().getProjectMacroValidator();
			if(_controller.isConnectedExternally(macroValidator)) {
				return false;
			}
		}
		return true;
	}

	public MacroConnectorBlock getMacroConnectorController()
	{
		return _controller;
	}

	@Override
	public void updateSubPanels()
	{
		// The items are replaced before the text is set, so the read-only combo can match the
		// controller's IO name against them.
		String[] aIo = getMacroConnectorController().getAvailableIOs();
		_ioCombo.setItems(aIo);
		_ioCombo.setText(getMacroConnectorController().getGuiIoName());

		// The checkbox is null for output connectors, so only inputs sync it.
		if(_standardBtn!=null)
			_standardBtn.setSelection(getMacroConnectorController().isStandardBlock());
	}

	@Override
	public boolean getDataFromSubPanels()
	{
		// The standard flag is stored before processIO gets the combo text, and the method always
		// returns true, so it never rejects input.
		if (_standardBtn != null)
			getMacroConnectorController().setStandard(_standardBtn.getSelection());
		getMacroConnectorController().processIO(_ioCombo.getText());
		return true;
	}
	

	@Override
	public boolean isValidToDisplay()
	{
		//This check is only valid if we aren't editing
		if(getController().getBlockX()==0)
		{
			MacroWorkspaceManager macroWorkspaceManager = MPNOZFrame.getInstance().getMacroWorkspaceManager();
			getController().getBlockY();
			
			// An existing block skips the connector-limit check.
			if(_controller.isExistingBlock())
				return true;
			
			// If the manager refuses, two resource strings are joined by a newline into one error
			// message.
			boolean canAddInputConnector = macroWorkspaceManager.canAddInputConnector();
			if (!canAddInputConnector)
			{
				String errorMsg = MPNOZResourceManager.instance().getResourceString(
						"CANNOT_CREATE_MAKE_MACRO_DOUBLE_BLOCK_ADDING_INPUT_CONNECTOR_1");
				errorMsg += "\n";
				errorMsg += MPNOZResourceManager.instance().getResourceString(
						"GRP_PASTE-ERROR-MESSAGE_CANNOT_INSERT_THE_ELEMENT");

				AppController.getInstance().openErrorDialog(errorMsg);
				// Focus goes back to the dialog shell after the error, and returning false stops
				// the dialog from displaying.
				getShell().setFocus();
				return false;
			}
		}
		return true;
	}

}
