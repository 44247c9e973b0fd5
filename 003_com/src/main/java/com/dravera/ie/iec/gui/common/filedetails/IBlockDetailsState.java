package com.dravera.ie.iec.gui.common.filedetails;

/**
 * An Interface to store the states for Blockdetails.
 */
public interface IBlockDetailsState {
	//~ Statische Variablen/Initialisierungen ------------------------------------------------------------------------

	/** Failsafe state in CurrentProjectPanel. */
	public static final short CURRENT_PROJECT_FS_TABLE = 0x01;

	/** Standard state in CurrentProjectPanel. */
	public static final short CURRENT_PROJECT_ST_TABLE = 0x02;

	/** StandardFailsafe state in CurrentProjectPanel */
	public static final short CURRENT_PROJECT_STFS_TABLE = 0x03;

	/** Failsafe state in ForeignProjectPanel. */
	public static final short FOREIGN_PROJECT_FS_TABLE = 0x04;

	/** Standard state in ForeignProjectPanel. */
	public static final short FOREIGN_PROJECT_ST_TABLE = 0x05;

	/** StandardFailsafe state in ForeignProjectPanel */
	public static final short FOREIGN_PROJECT_STFS_TABLE = 0x06;

	/** Failsafe state of Import PG Blocks in the ImportIECExportPGDialog */
	public static final short PG_IMPORT_PROJECT_FS_TABLE = 0x07;

	/** Standard state of Import PG Blocks in the ImportIECExportPGDialog */
	public static final short PG_IMPORT_PROJECT_ST_TABLE = 0x08;

	/** OB Block state in ForeignProjectPanel */
	public static final String OB_BLOCK = "OB";

	/** PB Block state in ForeignProjectPanel */
	public static final String PB_BLOCK = "PB";

	/** FB Block state in ForeignProjectPanel */
	public static final String FB_BLOCK = "FB";

	/** SB (Jump) Block state in ForeignProjectPanel */
	public static final String SB_BLOCK = "SB";

	/** DB (Data) Block state in ForeignProjectPanel */
	public static final String DB_BLOCK = "DB";

	/** Categories enumeration for the cat parameter of the getBlockList function. */
	public static final short ICategoriesUser = 33;

	/** Categories enumeration for the cat parameter of the getBlockList function. */
	public static final short ICategoriesSysUser = 35;

	/** Categories enumeration for the cat parameter of the getBlockList function. */
	public static final short ICategoriesConfig = 36;

	/** Categories enumeration for the cat parameter of the getBlockList function. */
	public static final short ICategoriesSystem = 34;

	/** Categories enumeration for the cat parameter of the getBlockList function. */
	public static final short ICategoriesUndef = 32;
}
