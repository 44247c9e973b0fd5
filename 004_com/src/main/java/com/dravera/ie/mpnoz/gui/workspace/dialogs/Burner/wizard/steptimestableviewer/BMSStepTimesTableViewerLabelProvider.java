/*
 * Renders the step times table as text only: getColumnImage returns null, and getColumnText
 * returns "" for steps not marked as shown. Otherwise the columns show the step number, the
 * localized name, the allowed range and the time. The resource manager is fetched once, when the
 * class loads, and is shared by all instances.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.Burner.wizard.steptimestableviewer;

import com.dravera.ie.common.gui.LocalisationManager;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.util.PNOZNumericUnitConversionUtil;
import com.dravera.ie.mpnoz.middleware.burnerModel.Step;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

public class BMSStepTimesTableViewerLabelProvider extends LabelProvider implements ITableLabelProvider
{
	static IPilzResourceManager _resMgr = MPNOZResourceManager.instance();

	static String _secondsStr = MPNOZResourceManager.instance().getResourceString("BMS_SECONDS");

	@Override
	public Image getColumnImage(Object element, int columnIndex)
	{
		return null;
	}

	// columns: 0 step number, 1 step name, 2 range in seconds, 3 time in seconds
	@Override
	public String getColumnText(Object element, int columnIndex)
	{
		// Column indices other than 0 to 3 fall through the switch and show "".
		String text = "";
		Step step = (Step) element;

		if (!step.isShowInStepTimesTable())
		{
			return "";
		}

		switch (columnIndex)
		{
		case 0:
			text = "" + step.getStepNumber();
			break;
		case 1:
			// The name is looked up by its resource key on every repaint, so it follows the
			// current resource strings.
			text = _resMgr.getResourceString(step.getStepNameResourceKey());
			break;
		case 2:
			text = getFormattedRangeForStep(step);
			break;
		case 3:
			text = getFormattedStepTimeWithDecimalPlaces(step);
			break;
		}
		return text;
	}

	private String getFormattedRangeForStep(Step step)
	{
		// Both bounds at zero means the step has no range, and it is shown as "-".
		if ((step.getMinStepTime() == 0) && (step.getMaxStepTime() == 0))
		{
			return "-";
		}
		// The min goes through roundMSValToNextTenthOfASecond and formatDouble. The max is
		// converted to seconds and cut to a whole number by the int cast, so 7.9 s shows as 7.
		double minStepTime = PNOZNumericUnitConversionUtil.roundMSValToNextTenthOfASecond(step.getMinStepTime());
		double maxStepTime = PNOZNumericUnitConversionUtil.convertToSeconds(step.getMaxStepTime());
		String minStepTimeStrG = PNOZNumericUnitConversionUtil.formatDouble(minStepTime);
		String maxStepTimeStrG = String.valueOf((int) maxStepTime);
		String selectedRangeForStep_StrG = new String("(" + minStepTimeStrG + "-" + maxStepTimeStrG + ")");
		return selectedRangeForStep_StrG;
	}

	private String getFormattedStepTimeWithDecimalPlaces(Step step)
	{
		// Hidden times show "-". Others are converted to seconds and formatted by the localisation
		// manager.
		if (step.stepTimeIsNotConfigurableAndTimeHidden())
		{
			return "-";
		} else
			return LocalisationManager.getInstance().formatValueWithDecimalPlaces(PNOZNumericUnitConversionUtil.convertToSeconds(step.getStepTime()),
					3, 0);
	}
}
