/*
 * Lets users edit a step's time in the step-times table as a locale-formatted number of seconds.
 * getValue converts the step's stored time with the unit utility and formats it without grouping,
 * and modify parses edited text the same way before converting it back. Range checking, the
 * warning and the update itself go through the burner step-times composite, and this class never
 * writes to the step object.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.Burner.wizard.steptimestableviewer;

import com.dravera.ie.mpnoz.gui.util.PNOZNumericUnitConversionUtil;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.Burner.wizard.BurnerStepTimesComposite;
import com.dravera.ie.mpnoz.middleware.burnerModel.Step;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.widgets.TableItem;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public class BMSStepTimeTextCellModifier implements ICellModifier
{
	private static final Logger logger = LoggerFactory.getLogger(BMSStepTimeTextCellModifier.class);

	private final BesoTableViewer _viewer;
	private final List<String> _colNames;
	private BurnerStepTimesComposite _burnerStepTimesComposite = null;

	public BMSStepTimeTextCellModifier(BesoTableViewer viewer, BurnerStepTimesComposite burnerStepTimesComposite)
	{
		this._viewer = viewer;
		this._burnerStepTimesComposite = burnerStepTimesComposite;
		// canModify maps property names to column indices through this list, so the viewer's
		// column properties must already be set and in column order when this modifier is created.
		this._colNames = Arrays.asList((String[]) _viewer.getColumnProperties());
	}

	// only the time column (index 3) of configurable steps is editable
	@Override
	public boolean canModify(Object element, String property)
	{
		int columnIndex = _colNames.indexOf(property);
		Step step = (Step) element;

		if (!step.stepTimeIsNotConfigurableAndTimeHidden() && !step.isStepNotConfigurableInTableCorrectTimeIsShown()
				&& (columnIndex == 3))
		{
			return true;
		} else
		{
			return false;
		}
	}

	@Override
	public Object getValue(Object element, String property)
	{
		Step step = (Step) element;
		int rawStepTime = step.getStepTime();
		double stepTimeDbl = PNOZNumericUnitConversionUtil.convertToSeconds(rawStepTime);
		// Default-locale format without grouping, so 1500.5 shows as "1500,5" in a German locale
		// rather than "1.500,5", matching what modify parses.
		NumberFormat numberFormat = NumberFormat.getInstance();
		numberFormat.setGroupingUsed(false);

		String stepTimeStrG = numberFormat.format(stepTimeDbl);
		((TextCellEditor) _viewer.getCellEditors()[3]).setValue(stepTimeStrG);
		return stepTimeStrG;
	}

	@Override
	public void modify(Object element, String property, Object value)
	{
		// JFace passes the table item here, not the step, so the step is read from the item's
		// data.
		TableItem item = (TableItem) element;
		Step stepToMod = (Step) item.getData();
		Number newStepTimeInSecondsLocaleValue = null;
		String newStepTimeinSecondsStr = (String) value;

		// Empty text or a lone decimal separator is ignored and the old time is kept.
		if (newStepTimeinSecondsStr == null
				|| newStepTimeinSecondsStr.length() == 0 || newStepTimeinSecondsStr.equals(".")
				|| newStepTimeinSecondsStr.equals(","))
		{
			return;
		}
		int newStepTimeInMilliseconds = 0;
		try
		{
			NumberFormat numberFormat = NumberFormat.getInstance();
			numberFormat.setGroupingUsed(false);

			try
			{
				// parse stops at the first character it cannot use, so "2.5s" yields 2.5 in an
				// English locale. Text with no leading number fails, is logged, and the edit is
				// dropped.
				newStepTimeInSecondsLocaleValue = numberFormat.parse(newStepTimeinSecondsStr);
			} catch (ParseException e)
			{
				logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),
						e.getMessage(),
						e);
				return;
			}

			newStepTimeInMilliseconds = PNOZNumericUnitConversionUtil.convertToMilliseconds(newStepTimeInSecondsLocaleValue.doubleValue());
		} catch (NumberFormatException nfe)
		{
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),
					nfe.getMessage(),
					nfe);
			// Unlike a parse failure, this exception is rethrown after logging.
			throw nfe;
		}

		// An out-of-range time shows a warning and is not stored.
		if (!_burnerStepTimesComposite.isTimeEnteredWithinItsStepRange(newStepTimeInMilliseconds, stepToMod.getMinStepTime(), stepToMod.getMaxStepTime()))
		{
			_burnerStepTimesComposite.showWarningForTimeOutsideItsStepRange(stepToMod);
			return;
		}

		_burnerStepTimesComposite.updateStepTimeEnteredInTable(stepToMod.getStepNumber(), newStepTimeInMilliseconds);
	}

}
