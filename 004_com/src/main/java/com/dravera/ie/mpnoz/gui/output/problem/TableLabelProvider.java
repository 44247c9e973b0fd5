/*
 * Supplies the text and icon for each cell of the problems table. Column 0 shows only the icon,
 * and columns 1 to 4 show description, program, page and position. Page and position stay blank
 * for problems whose page is -1. A position is shown as a column label followed by a 1-based row.
 */
package com.dravera.ie.mpnoz.gui.output.problem;

import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.output.problem.problems.AProblem;
import com.dravera.ie.mpnoz.gui.output.problem.problems.IProblem;
import com.dravera.ie.mpnoz.model.PageDataModel;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.graphics.Image;

public class TableLabelProvider implements IBaseLabelProvider, ITableLabelProvider
{

	public void addListener(ILabelProviderListener listener)
	{
	}

	public void dispose()
	{
	}

	/**
	 * Returning false tells the viewer that no property change alters a label. Listener
	 * registration is ignored as well.
	 */
	public boolean isLabelProperty(Object element, String property)
	{
		return false;
	}

	public void removeListener(ILabelProviderListener listener)
	{
	}

	@Override
	public Image getColumnImage(Object element, int columnIndex)
	{
		Image retValue = null;
		// Elements must be IProblem here; getColumnText needs the narrower AProblem.
		IProblem problem = (IProblem)element;
		if (columnIndex == 0)
		{
			retValue = problem.getImage();
		}
		return retValue;
	}

	@Override
	public String getColumnText(Object element, int columnIndex)
	{
		String retValue = ""; //$NON-NLS-1$
		int gridX = -1;
		int gridY = -1;
		int page = -1;

		boolean pageExists = true;

		// Any element that is not an AProblem makes this cast throw ClassCastException.
		AProblem problem = (AProblem)element;

		page = problem.getPage();

		// page -1 means the problem has no page or position
		if (page == -1)
			pageExists = false;

		// Column 0 falls through with an empty string because it shows only the icon. An index
		// outside 0 to 4 also returns an empty string.
		switch (columnIndex) {
			case 0 :
				break;
			case 1 : //Description
				retValue = problem.getText();
				break;
			case 2 : //Program
				retValue = problem.getProgramName();
				break;
			case 3 : //Page
				if (pageExists) {
					retValue = Integer.toString(page);
				}
				break;
			case 4 : //Position (gridX,gridY)
				if (pageExists) {
					gridX = problem.getGridX();
					gridY = problem.getGridY();

					String tempString = ""; //$NON-NLS-1$
					// Reads the column count of the problem's own page, so each page's width
					// decides where its output column is.
					int lengthOfRows =
						((PageDataModel)MPNOZFrame.getWorkspaceManager().getModelManager()).getPageModelManager().getPageModelForPage(page).getNumColumns();

					if (gridX == 0) {
						tempString = MPNOZResourceManager.instance().getResourceString("INPUT_COL_NAME"); //$NON-NLS-1$
					} else {
						// With 8 columns, gridX 0 shows the input column name, 9 shows the output
						// column name and 1 to 8 show as numbers.
						if (gridX == lengthOfRows + 1) {
							tempString = MPNOZResourceManager.instance().getResourceString("OUTPUT_COL_NAME"); //$NON-NLS-1$
						} else {
							tempString = (Integer.toString(gridX));
						}
					}

					StringBuilder strBuf = new StringBuilder(tempString);
					strBuf.append(',');
					// Rows are stored 0-based and shown 1-based. For example, gridX 3 with gridY 4
					// shows "3,5".
					strBuf.append(gridY+1);
					retValue = strBuf.toString();
				}
				break;

		}
		return retValue;
	}
}
