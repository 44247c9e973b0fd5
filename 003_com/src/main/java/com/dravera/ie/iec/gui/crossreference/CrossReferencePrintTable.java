/*
 * Table for printing the cross-reference list. It replaces the base setup with one string column
 * per non-SSNR model field, and each header is taken from a resource key.
 */
package com.dravera.ie.iec.gui.crossreference;

import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.swing.gui.generictablemerge.ColumnDefinition;

/**
 * Table used for printing the cross reference list
 */
public class CrossReferencePrintTable  extends CrossReferenceTable
{
	/**
	 * Creates a new <code>CrossReferencePrintTable</code> instance using the given CrossReferenceModel.
	 * 
	 * @param crossRefModel the Cross reference table model to use
	 */
	public CrossReferencePrintTable(CrossReferenceModel crossRefModel)
	{
		super(crossRefModel);
	}
	
	// rewrites from base class 
	protected void setupCellEditorsAndRenderers()
	{
		// Header texts come from resource keys, so they follow the application's resource strings.
		String addSymbol = ResUtils.getResString("CR_ADD_SYM");
		String blkName = ResUtils.getResString("CR_BLK_NAME");
		String blkSymbol = ResUtils.getResString("CR_BLK_SYM");
		String addName = ResUtils.getResString("CR_ADD_NAME");
		String prgName = ResUtils.getResString("CR_PRG_NAME");
		String segNum = ResUtils.getResString("CR_SEG_NUM");
		String accType = ResUtils.getResString("CR_ACC_TYPE");

		// Columns are bound by model index constants, not by the order of these calls. The
		// address-symbol header is registered fourth but targets index 1. Each ColumnDefinition
		// pairs a header with its own fixed integer.
		super.setupStringEditor(new ColumnDefinition(addName,11), null, null, true, CrossReferenceModel.ADDRESS_NAME_ID);
		super.setupStringEditor(new ColumnDefinition(blkName,7), null, null, true, CrossReferenceModel.BLOCK_NAME_ID);
		super.setupStringEditor(new ColumnDefinition(blkSymbol,10), null, null, true, CrossReferenceModel.BLOCK_SYMBOL_ID);
		super.setupStringEditor(new ColumnDefinition(addSymbol,25), null, null, true, CrossReferenceModel.ADDRESS_SYMBOL_ID);
		super.setupStringEditor(new ColumnDefinition(prgName,8), null, null, true, CrossReferenceModel.PROGRAM_ID);
		super.setupStringEditor(new ColumnDefinition(segNum,8), null, null, true, CrossReferenceModel.SEGMENT_NUM_ID);
		super.setupStringEditor(new ColumnDefinition(accType,8), null, null, true, CrossReferenceModel.ACCESS_TYPE_ID);
	}

}
