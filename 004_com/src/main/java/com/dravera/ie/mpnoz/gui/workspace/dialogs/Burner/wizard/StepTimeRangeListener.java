package com.dravera.ie.mpnoz.gui.workspace.dialogs.Burner.wizard;

import com.dravera.ie.mpnoz.gui.util.NumericRangeVerifier;
import com.dravera.ie.mpnoz.gui.util.PNOZNumericUnitConversionUtil;
import com.dravera.ie.mpnoz.middleware.burnerModel.Step;

import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;

/**
 * Event listener class to enforce the range
 * placed on the step time of the selected table row.
 *
 */
class StepTimeRangeListener implements VerifyListener
{


	/* the client */
	final BurnerStepTimesComposite composite;



	/**
	 * Note the composite is used to access the current selected table cell.
	 * @param c the client
	 */
	StepTimeRangeListener(BurnerStepTimesComposite c) {
		composite = c;
	}


    /**
     * Called for every text change in the time cell editor. Needs a selected row, because the
     * range comes from that row's step.
     */
    public void verifyText(VerifyEvent e)
    {
    	// limits of the selected step, in seconds
    	Step step = (Step) composite._timesTable.getItem(composite._timesTable.getSelectionIndex()).getData();

    	// The int cast drops any fractional seconds, so 2.5 becomes 2.
    	int minSec = (int) PNOZNumericUnitConversionUtil.
    			convertToSeconds(step.getMinStepTime());
    	int maxSec = (int)	PNOZNumericUnitConversionUtil.
    			convertToSeconds(step.getMaxStepTime());

		// enforce the step's range on the entered text
		new NumericRangeVerifier("", false, 3,
				minSec, maxSec).verifyText(e);
    }


}
