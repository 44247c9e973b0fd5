/*
 * On each edit, copies the run-down combustion air fan time into the controller and the edited
 * config, skipping either one when it is null.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.Burner.wizard.listeners;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.Burner.wizard.NonSequentialSensitiveBurnerConfigData;
import com.dravera.ie.mpnoz.model.blocks.BurnerBlockController;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.widgets.Text;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public class BMSRunDownCombustionAirFanTimeModifyListener implements ModifyListener
{
	private final static Logger logger = LoggerFactory.getLogger(BMSRunDownCombustionAirFanTimeModifyListener.class);

	private BurnerBlockController _controller;
	private final NonSequentialSensitiveBurnerConfigData _editedBurnerConfig;

	public BMSRunDownCombustionAirFanTimeModifyListener(BurnerBlockController controller, NonSequentialSensitiveBurnerConfigData editedConfig)
	{
		_editedBurnerConfig = editedConfig;
		_controller = controller;
	}

	public void modifyText(ModifyEvent e)
	{
		updateConfigWithRunDownCombustionAirFanTime(((Text) e.widget).getText());
	}

	private void updateConfigWithRunDownCombustionAirFanTime(String text)
	{
		try
		{
			// Parsed as a double and then truncated toward zero, so "2.9" stores 2 and "-1.5"
			// stores -1. Decimal input is accepted here, unlike the integer-only compound control
			// fields.
			int combustionAirFanRunDownTime = (int) Double.parseDouble(text);

			if (_controller != null)
			{
				_controller.setStep23CombustionAirRunDownCombustionAirFanTime(combustionAirFanRunDownTime);
			}
			if (_editedBurnerConfig != null)
			{
				_editedBurnerConfig.setStep23CombustionAirRunDownCombustionAirFanTime(combustionAirFanRunDownTime);
			}
		} catch (NumberFormatException nfe)
		{
			// Unparsable text writes nothing, so the previously stored value stays. Empty text is
			// a normal state while the user is typing, so it is not logged.
			if (!text.isEmpty())
			{
				logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),
						nfe.getMessage(),
						nfe);
			}
		}
	}
}
