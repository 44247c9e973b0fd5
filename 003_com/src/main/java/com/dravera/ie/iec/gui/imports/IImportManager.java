/*
 * Contract for the import command. Callers choose an operation with one of the short codes below
 * and pass it to performOperation. The block-list methods and the current import strategy let
 * import code share blocks and pass on a cancel request.
 */
package com.dravera.ie.iec.gui.imports;

import com.dravera.ie.iec.gui.common.util.ICommand;
import com.dravera.ie.iec.gui.imports.facade.IImport;
import com.dravera.ie.iec.gui.imports.presentation.IImportPresentationManager;

import java.io.File;
import java.util.ArrayList;

public interface IImportManager extends ICommand
{
	// Import Operations
	static final short IMPORT_PROJECT          = 1;
	static final short IMPORT_PSS_PROJECT      = 2;
	static final short IMPORT_BLOCK_PG         = 3;
	static final short IMPORT_BLOCK_WIN_PRO    = 4;
	static final short IMPORT_BLOCKS           = 5;
	static final short IMPORT_SYM_TABLE        = 6;
	static final short IMPORT_ASCII_BLOCKS     = 7;        
	static final short IMPORT_DOS_PROJECT      = 8;
	static final short IMPORT_CSV_SYM_TABLE    = 9;        


	
	IImportPresentationManager getPresentationManager();
	void setBlocks(ArrayList arrayList);
	void setVT(ArrayList arrayList);
	void replaceBlkList(ArrayList arrayList);
	ArrayList getblocks();
	void importCancelled();


	void setImportStrategy(IImport importStrategy);
	/**
	 * Takes one of the operation codes declared above, and the file travels with the request.
	 */
	void performOperation(short operationType, File projectFile);
	void performOperation(short operationType);
	
	
}
