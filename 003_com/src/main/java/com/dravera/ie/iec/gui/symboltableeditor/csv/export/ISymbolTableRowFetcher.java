/*
 * Row source: row count plus rows as string tokens, one per call.
 */
package com.dravera.ie.iec.gui.symboltableeditor.csv.export;

public interface ISymbolTableRowFetcher{
	public int getNumRowsInModel();	
	public String[] getSymbolTableRowAsTokens();
}
