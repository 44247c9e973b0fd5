package com.dravera.ie.iec.gui.diagnostics.diagnostictable;

/**
 * This interface holds the Final Constants Required by the
 * DiagnosticTable.
 *
 */
public interface IDiagTableConstants {

	/** The constant for the address field of the table */
	public String PG_DIAGTABLE_COLUMN_ADDRESS  =  "PG_DIAGTABLE_COLUMN_ADDRESS";

	/**	The constant for the symbol field of the table. */
	public String PG_DIAGTABLE_COLUMN_SYMBOL  =  "PG_DIAGTABLE_COLUMN_SYMBOL";

	/** The constant for the comment field of the table. */
	public String PG_DIAGTABLE_COLUMN_COMMENT  =  "PG_DIAGTABLE_COLUMN_COMMENT";

	/** The constant for the type field of the table. */
	public String PG_DIAGTABLE_COLUMN_TYPE  =  "PG_DIAGTABLE_COLUMN_TYPE";

	/** The diagnostic table window title. */
	public String PG_DIAGTABLE_WINDOW_TITLE = "PG_DIAGTABLE_WINDOW_TITLE";

	/** The pg_ diag table save string used for Undo. */
	public String PG_DIAG_TABLE_SAVE = "PG_DIAG_TABLE_SAVE";

	/** The pg_ diag table undo desc save string used for Undo. */
	public String PG_DIAG_SAVE_DESC = "PG_DIAG_SAVE_DESC";


	/** The Maximum Address Length allowed in the address field of a row. */
	public int MAX_ADDRESS_LENGTH = 9;

	/** The Maximum Loc Des Length allowed in the locdes field of a row. */
	public int MAX_LOC_DES_LENGTH = 132;

	/** The Maximum Image No1 Length allowed in the image no1	 field of
	a row. */
	public int MAX_IMAGE_NO1_LENGTH = 256;

	/** The Maximum Image No2 Length allowed in the image no2 field of
	a row. */
	public int MAX_IMAGE_NO2_LENGTH = 256;

	/** The Maximum Symbol Length allowed in the symbol field of a row. */
	public int MAX_SYMBOL_LENGTH = 32;

	/** The Maximum Comment Length allowed in the comment field of a row. */
	public int MAX_COMMENT_LENGTH = 256;

	/** The Maximum Type Length allowed in the type field of a row. */
	public int MAX_TYPE_LENGTH = 32;

	/** The Maximum Address Length allowed in the printing the address field
	of a row. */
	public int PRINT_ADDRESS_LENGTH = 6;

	/** The Maximum  Symbol  Length allowed in the Printing of the symbol field
	of a row. */
	public int PRINT_SYMBOL_LENGTH = 6;

	/** The Maximum  Loc Des Length allowed in the Printing of the locdes field of a row. */
	public int PRINT_LOC_DES_LENGTH = 20;

	/** The Maximum  Image No1  Length allowed in the Printing of the imageno1
	field of a row. */
	public int PRINT_IMAGE_NO1_LENGTH = 6;

	/**  The Maximum  Image No 2 Length allowed in the Printing of the imageno2
	field of a row.  */
	public int PRINT_IMAGE_NO2_LENGTH = 6;

	/** The Maximum  Comment Length allowed in the Printing of the comment
	 * field of a row. */
	public int PRINT_COMMENT_LENGTH = 20;

	/** The Maximum  Symbol Type allowed in the Printing of the type field
	  * of a row. */
	public int PRINT_TYPE_LENGTH = 15;


	/** The Maximum no of rows that can be defined in the table. */
	public int MAX_NUM_ROWS = 1000;

	/**	The Minimum no of rows that can be defined in the table. */
	public int MIN_NUM_ROWS = 1;

	/** The Column index	for the ADDRESS field of diagnostic table. */
	public int ADD_COL_INDEX = 0;

	/** The Column index	for the SYMBOL field of diagnostic table. */
	public int SYM_COL_INDEX	= 1;

	/** The Column index	for the TYPE field of diagnosic table. */
	public int TYPE_COL_INDEX  = 2;

	/** The Column index	for the LOC_DES field of diagnosic table. */
	public int LOC_DES_INDEX  = 3;

	/** The Column index	for the IMAGE1 field of diagnosic table. */
	public int IMAGE_NO_1_INDEX  = 4;

	/** The Column index	for the Image2 field of diagnosic table. */
	public int IMAGE_NO_2_INDEX  = 5;

	/** The Column index	for the COMMENT field of diagnosic table. */
	public int COM_COL_INDEX  = 6;

	/** The column for the TYPE field of diagnosic table. */
	public int DIAG_TYPE =  2;

	/** The column for the ADDRESS field of diagnosic table. */
	public int ADDRESS =  0;

	/** The column for the SYMBOL field of diagnostic table. */
	public int SYMBOL =  1;




	/**	The column for the COMMENT field of diagnosic table. */
	public int COMMENT =  6;

	/** The colcount. */
	public int COLCOUNT = 7;

	/** The insertion update. */
	public int INSERTION_UPDATE  =  0x0001;

	/** The deletion update. */
	public int DELETION_UPDATE  =  0x0002;

	/** The table content update. */
	public int TABLE_CONTENT_UPDATE  =  0x0003;

	/** The rows updated. */
	public int ROWS_UPDATED  =  0x0004;

	/** The current symbol. */
	public int CURR_SYM	=	0x0001;

	/** The current address. */
	public int CURR_ADD	=	0x0001;

	/** The current comment. */
	public int CURR_COM	=	0x0002;

	/** The other symbol. */
	public int OTHER_SYM  =	0x0001;

	/** The Constant SSNR. */
	public int SSNR	= 0x0001;

	/** The Constant OPERAND. */
	public int OPERAND	= 0x0002;

	/** The datatype unknown. */
	public byte DATATYPE_UNKNOWN	= 0;

	/** The datatype bit. */
	public byte DATATYPE_BIT = 1;

	/** The Constant DATATYPE_BYTE. */
	public byte DATATYPE_BYTE	= 2;

	/** The Constant DATATYPE_WORD. */
	public byte DATATYPE_WORD = 3;

	/** The Constant DATATYPE_SSNR. */
	public byte DATATYPE_SSNR	= 4;

	/** The Constant DATATYPE_Q. */
	public byte DATATYPE_Q = 5;


	/** The highest valid SSNR number. */
	public int MAX_SSNR = 600;

	/** The lowest valid SSNR number. */
	public int MIN_SSNR = 0;

}
