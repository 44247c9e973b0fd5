/*
 * A composite that lets the user switch a diagnostic module ID on with a checkbox and choose the
 * ID from a read-only combo. The combo's entries come from the current program's block interface.
 * They are the unused IDs, plus the block's own ID range, minus IDs that would overlap other
 * activated modules or run past 100, with "?" added for the temporary ID -106. Selections are
 * pushed into the block controller unless there is no controller, which means a custom block
 * template dialog. Enable listeners receive an EnableEvent whenever the checkbox or the enabled
 * state changes. An optional label shows the two IDs reserved after the selected one.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.swtcommon;

import com.google.common.collect.Lists;
import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.HardwareConfigurationDlgController;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.middleware.LogicProgramManager;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;

public class ModuleNumberComposite extends Composite
{

	Combo _combo;
	Label _label;
	Button _activateChk;
	private Label _reservedModuleIdsLbl;
	/**
	 * Taken once in the constructor from the current program; every free and used ID lookup goes
	 * through it.
	 */
	final LogicProgramManager _blockInterface;
	/**
	 * Notified with an EnableEvent from the checkbox listener and from enableComponent.
	 */
	final Vector<Listener> _enableListeners;
	final AbstractBlockController _controller;
	/**
	 * True when no controller was given; controller writes are then skipped, and the combo and
	 * label stay disabled after a checkbox toggle.
	 */
	final boolean _inCustomBlockTemplateDialog;
	/**
	 * Set at the end of createGui only for an existing module-with-status block with a positive
	 * ID; the checkbox listener uses it to block unchecking.
	 */
	int _originalDiagnosticModuleID;

	public ModuleNumberComposite(Composite parent, int style, int diagnosticModuleId, boolean noActivation, int moduleCount, boolean showReserved,
			AbstractBlockController controller)
	{
		super(parent, style);

		_enableListeners = new Vector<Listener>();
		_originalDiagnosticModuleID = 0;

		_controller = controller;
		_inCustomBlockTemplateDialog = (_controller == null);
		_blockInterface = MiddlewareHolder.getMiddleware().getProject().getCurrentProgram().getBlockInterface();

		createGui(diagnosticModuleId, noActivation, moduleCount, showReserved);
	}

	public LogicProgramManager getBlockInterface()
	{
		return _blockInterface;
	}

	public boolean isModuleIDActive()
	{
		return _activateChk.getSelection();
	}

	private void createGui(int diagnosticModuleId, boolean noActivation, int moduleCount, boolean showReserved)
	{
		IPilzResourceManager manager = MPNOZResourceManager.instance();
		List list;
		boolean activate = false;

		// IDs above 0 or below -1 (such as -106) count as active, while 0 and -1 mean no ID;
		// noActivation forces the box off.
		if (!noActivation && (diagnosticModuleId > 0 || diagnosticModuleId < -1))
			activate = true;

		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);

		this.setLayout(new GridLayout());
		this.setLayoutData(gridData);

		_activateChk = new Button(this, SWT.CHECK);
		_activateChk.setData("name", "GWT_BLOCK_ACTIVATE_DIAGNOSTICS_BTN");
		_activateChk.setText((PNOZGUIUtil.formatSWTMnemonic(manager.getResourceString("Activate_status"), manager.getResourceChar("Activate_status_mnemonic"))));

		// separate the label form the combo
		Composite comp = new Composite(this, SWT.NONE);
		GridLayout layout = new GridLayout();
		comp.setLayoutData(gridData);
		layout.numColumns = 3;
		comp.setLayout(layout);

		String label = PNOZGUIUtil.formatSWTMnemonic(MPNOZResourceManager.instance().getResourceString("ModuleNumberComposite_Select_Module_ID"),
				MPNOZResourceManager.instance().getResourceChar("MODULE_NUM_MNEMONIC"));
		_label = new Label(comp, SWT.NONE);
		_label.setText(label);

		_combo = new Combo(comp, SWT.BORDER | SWT.READ_ONLY);
		_combo.setData("name", "GWT_BLOCK_DIAGNOSTIC_ID_CBO");
		_combo.addSelectionListener(new SelectionListener()
		{

			public void widgetDefaultSelected(SelectionEvent e)
			{
				widgetSelected(e);
			}

			public void widgetSelected(SelectionEvent e)
			{
				if (!_inCustomBlockTemplateDialog)
					_controller.setDiagnosticModuleID(getValue());
			}

		});

		List unusedDiagnosticModuleIDs = _blockInterface.getUnusedDiagnosticModuleIDs();
		List freeIDs = new ArrayList();
		int maxNumDiagIDs = _blockInterface.getMaxNumDiagIDs();
		// Keeps only IDs from 1 to the maximum inclusive that are in the unused list, stored as
		// strings so they can feed the combo.
		for (int i = 1; i <= maxNumDiagIDs; i++)
		{
			if (unusedDiagnosticModuleIDs.contains(i))
				freeIDs.add((new Integer(i)).toString());
		}

		// Adds the block's own range, e.g. ID 5 with moduleCount 3 adds "5", "6" and "7"; the sum
		// is computed in byte arithmetic.
		if (diagnosticModuleId != 0 && diagnosticModuleId != -1 && diagnosticModuleId != -106)
			for (int i = 0; i < moduleCount; i++)
				freeIDs.add((new Byte((byte) ((byte) diagnosticModuleId + i))).toString());

		// Making sure we aren't including any diag ID's that are already connected to another diag module
		for (Iterator it = _blockInterface.getModulesWithStatusActivated().iterator(); it.hasNext();)
		{
			TableBlock2 currModule = (TableBlock2) it.next();

			// Want to ignore the module that were trying to change the diagnosticModuleID for
			// Only if module has a size greater than 1 do we need to make sure we take out numbers from the combo box
			if (currModule.getDiagnosticModuleID() != diagnosticModuleId && moduleCount > 1)
			{
				for (byte i = 1; i < moduleCount; i++)
				{
					String value = (new Integer(currModule.getDiagnosticModuleID() - i)).toString();
					if (freeIDs.contains(value))
						freeIDs.remove(value);
				}
			}
		}

		// We don't want to offer diagnostic IDs above 100
		if (moduleCount > 1)
		{
			// With moduleCount 3 this removes "101", "100" and "99".
			for (byte i = 0; i < moduleCount; i++)
			{
				String value = (new Integer(101 - i)).toString();
				if (freeIDs.contains(value))
					freeIDs.remove(value);
			}
		}

		// The "?" entry stands for the temporary ID -106 and is also ordered first by DiagIdOrder.
		if (diagnosticModuleId == -106)
			freeIDs.add(0, "?");

		// Get rid of duplicates
		list = Lists.newArrayList(new HashSet(freeIDs));

		// Now sort it
		Collections.sort(list, new DiagIdOrder());

		String[] matrixStr = new String[list.size()];
		for (int i = 0; i < matrixStr.length; i++)
		{
			matrixStr[i] = (String) list.get(i);
		}

		_combo.setItems(matrixStr);
		_combo.select(0);

		// Without any free IDs the combo still gets an (empty) entry
		if (_combo.getItemCount() == 0)
			_combo.add("", 0);

		_combo.setText("" + diagnosticModuleId);

		_activateChk.setSelection(activate);
		_label.setEnabled(activate);
		_combo.setEnabled(activate);

		// Pushes the initial value so the controller matches the combo even if the user never
		// selects anything.
		if (!_inCustomBlockTemplateDialog)
			_controller.setDiagnosticModuleID(getValue());

		_activateChk.addSelectionListener(new SelectionListener()
		{
			public void widgetDefaultSelected(SelectionEvent e)
			{
				widgetSelected(e);
			}

			public void widgetSelected(SelectionEvent e)
			{
				// If the checkbox has been unchecked, but we originally came with a diagnostic ID assigned, and we are let's say in the properties dialog, and have
				// not made any change to the properties dialog, and that diagnostic ID is still in use ...
				if (!_activateChk.getSelection())
				{
					// Vetoes unchecking while the original positive ID is still used by diagnostic
					// elements: the error is shown, the box is re-checked and the method returns
					// before enablement changes or listeners are notified.
					if ((_originalDiagnosticModuleID > 0) && _blockInterface.isModuleIdUsedByAnyDiagnosticElements(_originalDiagnosticModuleID))
					{
						AppController.getInstance().openErrorDialog(MPNOZResourceManager.instance().getResourceString("DiagnosticBlockUsedWarning"));
						e.doit = false;
						_activateChk.setSelection(true);
						return;
					}
					else if (!_inCustomBlockTemplateDialog)
						_controller.setDiagnosticModuleID(0);

				}
				else
					if (!_inCustomBlockTemplateDialog)
						_controller.setDiagnosticModuleID(getValue());

				// In the template dialog the combo and label stay disabled even when the box is
				// checked.
				_combo.setEnabled(_activateChk.getSelection() && !_inCustomBlockTemplateDialog);
				_label.setEnabled(_activateChk.getSelection() && !_inCustomBlockTemplateDialog);
				Iterator i = _enableListeners.iterator();
				while (i.hasNext())
				{
					Listener currListener = (Listener) i.next();
					currListener.handleEvent(new EnableEvent(_activateChk.getSelection()));
				}
			}
		});

		addDisplayLabelForAnyReservedModuleIds(comp, showReserved);

		// Does the diagnostic module which is current being edited have a diagnostic ID?
		if (!_inCustomBlockTemplateDialog && _controller.isExistingBlock() && _controller.isModuleWithStatus() && _controller.getDiagnosticModuleID() > 0)
			_originalDiagnosticModuleID = _controller.getDiagnosticModuleID();
	}

	/**
	 * Adds the label as the third column of comp and keeps it in step with every later combo
	 * selection.
	 */
	private void addDisplayLabelForAnyReservedModuleIds(Composite comp, boolean showReserved)
	{
		if (showReserved)
		{
			_reservedModuleIdsLbl = new Label(comp, SWT.NONE);
			GridData gridData = new GridData(GridData.FILL_HORIZONTAL);

			_reservedModuleIdsLbl.setLayoutData(gridData);
			_combo.addSelectionListener(new ModuleIdComboSelectionListener(this));

			// Set the label text ...
			updateReservedModuleIdsLabel();
		}
	}

	/**
	 * Fills argument {0} of the RESERVED_MODULE_IDS pattern; redraw and layout make the changed
	 * label width take effect.
	 */
	void updateReservedModuleIdsLabel()
	{
		MessageFormat formatter = new MessageFormat(MPNOZResourceManager.instance().getResourceString("RESERVED_MODULE_IDS"));

		Object[] messageArguments = { getReservedModuleIdsStr() };

		_reservedModuleIdsLbl.setText(formatter.format(messageArguments));

		redraw();
		layout();
	}

	/**
	 * Returns the two IDs after the selected one, e.g. "7" gives "8, 9"; "?" and "" pass through,
	 * and any other non-numeric text makes Integer.valueOf throw NumberFormatException.
	 */
	public String getReservedModuleIdsStr()
	{
		String result;

		if (_combo.getText().equals("?"))
			result = "?";
		else if (_combo.getText().equals(""))
			result = "";
		else
		{
			StringBuilder ids = new StringBuilder();
			int field1 = Integer.valueOf(_combo.getText());
			int field2 = field1 + 1;
			int field3 = field1 + 2;

			ids.append(field2).append(", ").append(field3);
			result = ids.toString();
		}

		return result;
	}

	/**
	 * Uses the same activation rule as createGui but does not update the controller or notify
	 * enable listeners.
	 */
	public void setValue(int val)
	{
		_combo.setText("" + val);
		boolean checkSelected = val > 0 || val < -1;
		_activateChk.setSelection(checkSelected);
		_label.setEnabled(checkSelected);
		_combo.setEnabled(checkSelected);
	}

	public void setActivateChecked(boolean aChecked)
	{
		_activateChk.setSelection(aChecked);
	}

	/**
	 * "?" gives -106, "" gives 0 and an unchecked box gives 0; otherwise Byte.parseByte needs text
	 * within -128..127.
	 */
	public int getValue()
	{
		if (_combo.getText().equals("?"))
			return -106;
		else if (_combo.getText().equals(""))
			return 0;

		return _activateChk.getSelection() ? Byte.parseByte(_combo.getText()) : 0;
	}

	@Override
	public void setEnabled(boolean enabled)
	{
		// Only a base module table version above 3 follows the enabled argument; otherwise the
		// composite is always disabled.
		int hwVersion = HardwareConfigurationDlgController.getConfiguredBaseModuleTableVersion();
		if (hwVersion > 3)
		{
			// we still need dialog to be enabled.
			if (enabled)
			{
				super.setEnabled(true);
				enableComponent(true);
			}
			else
			{
				super.setEnabled(false);
				enableComponent(false);
			}
		}
		else
		{
			super.setEnabled(false);
			enableComponent(false);
		}
	}

	private void enableComponent(boolean enable)
	{
		// On disabling, the checkbox is cleared unless the LEVEL_3 or CERTIFIED state is set or
		// the property dialog is read-only.
		if (!PilzStateManager.getSoleInstance().getState("LEVEL_3").getState() && !PNOZGUIUtil.isDisplayPropertyDlgReadOnly()
				&& !PilzStateManager.getSoleInstance().getState("CERTIFIED").getState() && !enable)
		{
			_activateChk.setSelection(false);
		}

		_activateChk.setEnabled(enable);
		_combo.setEnabled(enable && _activateChk.getSelection() && !_inCustomBlockTemplateDialog);
		_label.setEnabled(enable && _activateChk.getSelection() && !_inCustomBlockTemplateDialog);
		Iterator i = _enableListeners.iterator();
		while (i.hasNext())
		{
			Listener currListener = (Listener) i.next();
			// Listeners see true only when the composite is enabled and the box is checked.
			currListener.handleEvent(new EnableEvent(enable && _activateChk.getSelection()));
		}
	}

	public void addEnabledListener(Listener aListener)
	{
		_enableListeners.add(aListener);
	}

	public boolean removeEnabledListener(Listener aToRemove)
	{
		return _enableListeners.remove(aToRemove);
	}

	// Orders the diagnostic IDs numerically, with "?" first
	class DiagIdOrder implements Comparator<String>
	{
		public int compare(String first, String second)
		{
			if (first.equals("?"))
				return second.equals("?") ? 0 : -1;
			if (second.equals("?"))
				return 1;
			return Integer.valueOf(first).compareTo(Integer.valueOf(second));
		}
	}

	/**
	 * Static listener that holds its owner explicitly and refreshes the reserved-ID label for both
	 * normal and default selection.
	 */
	static class ModuleIdComboSelectionListener implements SelectionListener
	{
		final ModuleNumberComposite owner;

		ModuleIdComboSelectionListener(ModuleNumberComposite client)
		{
			owner = client;
		}

		public void widgetDefaultSelected(SelectionEvent e)
		{
			owner.updateReservedModuleIdsLabel();
		}

		public void widgetSelected(SelectionEvent e)
		{
			owner.updateReservedModuleIdsLabel();
		}
	}

	/**
	 * Tells the enabled listeners whether the diagnostic module ID is in use.
	 */
	static class EnableEvent extends Event
	{
		final boolean enabled;

		EnableEvent(boolean enabled)
		{
			this.enabled = enabled;
		}
	}
}
