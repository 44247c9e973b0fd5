/*
 * Renders each summary cell from its safety-function row, choosing the column mapping by the
 * view's _standard. For "PL", rows are cast to SRFTypePL and six columns are filled; for "SIL",
 * rows are cast to SRFTypeSIL and eight are filled; for any other standard the text stays empty.
 * Column 0 gets only a status image chosen from the row's log code. update also records the
 * longest module name into the view's srfSystemMaxWidth for updateColumns. The provider creates
 * three images at construction and disposes them in dispose.
 */
package com.dravera.ie.pascal.srfsummary.view;

import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.common.util.InternationalFormat;
import com.dravera.ie.pascal.common.util.PLTargetProvider;
import com.dravera.ie.pascal.common.util.SILTargetProvider;
import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.project.SRFTypePL;
import com.dravera.ie.pascal.project.SRFTypeSIL;
import com.dravera.ie.pascal.srfsummary.Activator;
import com.dravera.ie.pascal.srfsummary.resources.SummaryMessages;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;

class SRFSummaryLabelProvider extends ColumnLabelProvider {
	private Image passImage = Activator.getImageDescriptor(
			"/icons/app/srf_pass.gif").createImage(); //$NON-NLS-1$
	private Image warningImage = Activator.getImageDescriptor(
			"/icons/app/srf_warning.gif").createImage(); //$NON-NLS-1$
	private Image errorImage = Activator.getImageDescriptor(
			"/icons/app/srf_error.gif").createImage(); //$NON-NLS-1$
	final SRFSummary summary;

	SRFSummaryLabelProvider(SRFSummary summary) {
		super();
		this.summary = summary;
	}

	@Override
	public void dispose() {
		// Each image field is nulled after disposal, so the provider must not render cells after
		// this call.
		passImage.dispose();
		passImage = null;
		warningImage.dispose();
		warningImage = null;
		errorImage.dispose();
		errorImage = null;
	}

	public String getColumnText(Object element, int columnIndex) {
		String text = ""; 
		if (summary._standard.equals("PL")) { //$NON-NLS-1$
			SRFTypePL srfPL = (SRFTypePL) (element);
			switch (columnIndex) 
			{
			case 1:
				text = srfPL.getName();
				break;
			case 2:
				text = PLTargetProvider.getPLValue(srfPL.getTarget());
				break;
			case 3:
				// The Result text is the log manager's message for the row's log code;
				// SRFSummary.updateColors compares this exact text to pick the row color.
				text = PAScalSRCFLogManager.getSingleton().getLogMessage(srfPL.getLog());
				break;
			case 4:
				text = SRFSummary.getCCFAchieved(srfPL);
				break;
			case 5:
				text = InternationalFormat.valueOf(srfPL.getSrfPFH(),
						"0.00E00"); //$NON-NLS-1$
				break;
			case 6:
				text = srfPL.getReachedValue();
				break;
			default:
				break;
			}
		} 
		else if (summary._standard.equals("SIL")) //$NON-NLS-1$
		{
			SRFTypeSIL srf = (SRFTypeSIL) element;
			switch (columnIndex) 
			{
			case 1:
				text = srf.getName();
				break;
			case 2:
				text = SILTargetProvider.getSILValue(srf.getTarget());
				break;
			case 3:
				text = PAScalSRCFLogManager.getSingleton().getLogMessage(srf.getLog());
				break;
			case 4:
				text = InternationalFormat.valueOf(srf.getCCF().getCFFScore(),
						20);
				break;
			case 5:
				text = InternationalFormat.valueOf(srf.getSrfPFH(),
						"0.00E00"); //$NON-NLS-1$
				break;
			case 6:
				text = SILTargetProvider.getPotentialSILValue(srf.getSrfPFH());
				break;
			case 7:
				// A claim limit of 0 shows the no-correspondence text instead of a number.
				text = (srf.getSilCL() == 0) ? 
						CommonMessages.TargetProvider_No_correspondence
						: (new Integer(srf.getSilCL())).toString();
				break;
			case 8:
				text = SILTargetProvider.getReachedSil(srf.getSrfPFH(), srf.getSilCL());
				break;
			default:
				break;
			}
		}
		return text;
	}

	@Override
	public String getToolTipText(Object element) {
		if (element instanceof SRFType) {
			// The tooltip shows the PFH with the finer "0.00000E00" pattern, while the PFH column
			// uses "0.00E00".
			String string = SummaryMessages.Common_PFH + ":" + "\t"; //$NON-NLS-1$//$NON-NLS-2$
			SRFType srf = (SRFType) element;
			return string
					+ InternationalFormat.valueOf(srf.getSrfPFH(),
							"0.00000E00"); //$NON-NLS-1$
		}
		return null;
	}

	public Point getToolTipShift(Object object) {
		return new Point(5, 5);
	}

	public int getToolTipDisplayDelayTime(Object object) {
		return 10; // msec the mouse before showing the tooltip
	}

	public int getToolTipTimeDisplayed(Object object) {
		return 5000; // msec the tooltip is shown
	}

	public Image getColumnImage(Object element, int columnIndex) {
		
		switch (columnIndex) {
		case 0:
			// Any row reaching column 0 must be an SRFType, or this cast fails.
			SRFType srf = (SRFType) element;
			// log 0: success, log 1: error, anything else: warning
			if (srf.getLog() == 0)
				return passImage;
			else if (srf.getLog() == 1)
				return errorImage;
			else 
				return warningImage;
		default:
			break;
		}
		return null;
	}

	/*
	 * Sets text and image of the cell and keeps track of the longest module name.
	 */
	@Override
	public void update(ViewerCell cell) {
		super.update(cell);
		int columnIndex = cell.getColumnIndex();
		Object element = cell.getElement();
		String text = getColumnText(element, columnIndex);
		Image img = getColumnImage(element, columnIndex);

		cell.setText(text);
		cell.setImage(img);

		// Only column 1 feeds the maximum, and the maximum only grows; SRFSummary resets it to 0
		// before each new input.
		if (columnIndex == 1) {
			if (text.length() > summary.srfSystemMaxWidth) {
				summary.srfSystemMaxWidth = text.length();
			}

		}
	}
}
