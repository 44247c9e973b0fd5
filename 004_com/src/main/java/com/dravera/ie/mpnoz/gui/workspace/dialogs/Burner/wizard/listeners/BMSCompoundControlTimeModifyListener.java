/*
 * Listens to edits in a compound-control time field and writes the value into both the burner
 * block controller and the edited configuration copy. The constructor fixes which of two fields
 * the listener serves. modifyText hands the event widget to handleTextModified, which picks the
 * ignition or pre-purge update by that type. Text that is empty or not a whole number is stored as
 * 0, and parse failures are logged as warnings. A null controller or null config is skipped.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.Burner.wizard.listeners;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.Burner.wizard.NonSequentialSensitiveBurnerConfigData;
import com.dravera.ie.mpnoz.model.blocks.BurnerBlockController;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public class BMSCompoundControlTimeModifyListener implements ModifyListener
{
	private final static Logger logger = LoggerFactory.getLogger(BMSCompoundControlTimeModifyListener.class);

	public static final int POS_IGNITION = 1;
	public static final int POS_PREPURGE = 2;

	/**
	 * Any value other than POS_IGNITION or POS_PREPURGE makes handleTextModified do nothing.
	 */
	private int _widgetType = -1;
	private final NonSequentialSensitiveBurnerConfigData _editedBurnerConfig;

	private final BurnerBlockController _controller;

	public BMSCompoundControlTimeModifyListener(int widgetType, BurnerBlockController controller,
												NonSequentialSensitiveBurnerConfigData editedConfig)
	{
		_widgetType = widgetType;
		_controller = controller;
		_editedBurnerConfig = editedConfig;
	}

	@Override
	public void modifyText(ModifyEvent e)
	{
		handleTextModified(e.widget);
	}

	/**
	 * Public so it can be driven without an event. When the type matches, the widget must be a
	 * Text, or the cast throws.
	 */
	public void handleTextModified(Widget widget)
	{
		if (_widgetType == POS_IGNITION)
		{
			updateConfigWithCompoundControllerInPositionIgnitionTime(((Text) widget).getText());
		}
		if (_widgetType == POS_PREPURGE)
		{
			updateConfigWithCompoundControllerInPositionPrePurgingTime(((Text) widget).getText());
		}
	}

	private void updateConfigWithCompoundControllerInPositionIgnitionTime(String text)
	{
		// Starts at 0, so both "" and "12a" store 0 rather than keeping the old time.
		int inPositionIgnitionTime = 0;
		if (!text.isEmpty())
		{
			try
			{
				inPositionIgnitionTime = Integer.parseInt(text);
			} catch (NumberFormatException nfe)
			{
				logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),
						nfe.getMessage(),
						nfe);
			}
		}

		if (_controller != null)
		{
			_controller.setStep11CompoundControlInputCompoundInPositionIgnitionTime(inPositionIgnitionTime);
		}
		if (_editedBurnerConfig != null)
		{
			_editedBurnerConfig.setStep11CompoundControlInputCompoundInPositionIgnitionTime(inPositionIgnitionTime);
		}
	}

	private void updateConfigWithCompoundControllerInPositionPrePurgingTime(String text)
	{
		int inPositionPrePurgingTime = 0;
		if (!text.isEmpty())
		{
			try
			{
				inPositionPrePurgingTime = Integer.parseInt(text);
			} catch (NumberFormatException nfe)
			{
				logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),
						nfe.getMessage(),
						nfe);
			}
		}

		if (_controller != null)
		{
			_controller.setStep4CompoundControlInputCompoundInPositionPrepurgingTime(inPositionPrePurgingTime);
		}

		if (_editedBurnerConfig != null)
		{
			_editedBurnerConfig.setStep4CompoundControlInputCompoundInPositionPrepurgingTime(inPositionPrePurgingTime);
		}
	}

}
