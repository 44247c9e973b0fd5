/*
 * Print variant of the cross-reference model, built from a query. Each cell comes from the
 * flattened visible-row list, so no key cell is blanked and the non-SSNR column layout is always
 * used.
 */
package com.dravera.ie.iec.gui.crossreference;

import com.dravera.ie.iec.gui.middletiermodel.ICrossRefData;
import com.dravera.ie.iec.gui.middletiermodel.ICrossRefQuery;
import com.dravera.ie.swing.gui.generictablemerge.PilzCellData;
import com.dravera.ie.swing.gui.generictablemerge.PilzStringCellData;

/**
 * Table model supplying the cross reference data for printing.
 */
public class CrossReferencePrintModel  extends CrossReferenceModel
{



	public CrossReferencePrintModel(ICrossRefQuery query)
	{
		super(query);
	}
	
	public PilzCellData getDisplayValueAt(int row, int column)
	{
		// The visible list is rebuilt on each call, and row is an index into visible rows only.
		ICrossRefData rowData = (ICrossRefData) getCrossReferenceList().get(row);
		String value = null;
		
		switch (column)
		{
			case ADDRESS_NAME_ID:
				value = rowData.getAddressName();
				break;
			case ADDRESS_SYMBOL_ID:
				value = rowData.getAddressSymbol();
				break;
			case BLOCK_NAME_ID:
				value = rowData.getBlockName();
				break;
			case BLOCK_SYMBOL_ID:
				value = rowData.getBlockSymbol();
				break;
			case PROGRAM_ID:
				value = rowData.getProgramName();
				break;
			case SEGMENT_NUM_ID:
				value = rowData.getSegmentNumber();
				break;
			case ACCESS_TYPE_ID:
				value = rowData.getAccessType();
				break;
			// A column outside 0 to 6 prints a cell holding null.
			default:
				break;
		}
		return new PilzStringCellData(value);
	}
}
