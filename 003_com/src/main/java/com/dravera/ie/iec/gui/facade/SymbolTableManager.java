package com.dravera.ie.iec.gui.facade;

import com.dravera.ie.iec.gui.middletiermodel.ISymTable;

public class SymbolTableManager {

	private boolean DEBUG = false;
	private ISymTable _currentSymbolTable = null;
	private ISymTable _otherSymbolTable = null;
	private ISymTable _editSymbolTable = null;

	public SymbolTableManager() {

	}

	public ISymTable getSymbolTable() {
		// Fetched anew on each call; the field keeps only the last result.
		_currentSymbolTable = Application.instance().getProject().GetSymbolTable();
		return _currentSymbolTable;
	}

	/** Returns the cached symbol table for editing, fetching it on first use. */
	public ISymTable GetSymbolTableForEditing() {
		// Stays cached until CloseEditSymbolTable clears it.
		if (_editSymbolTable == null) _editSymbolTable = Application.instance().getProject().GetSymbolTableForEditing();
		return _editSymbolTable;
	}

	public void CloseEditSymbolTable() {
		Application.instance().getProject().CloseEditSymbolTable();
		_editSymbolTable = null;
	}

	public long ReloadSymbolTable() {
		return Application.instance().getProject().ReloadSymbolTable();
	}

	public ISymTable getOtherSymbolTable() {
		_otherSymbolTable = Application.instance().getProject().GetOtherSymbolTable();
		return _otherSymbolTable;
	}

	/** Returns the FS symbol table, which is the current one in FS mode. */
	public ISymTable getFSTable() {
		// In FS mode the current table is the FS table and the other one is the ST table; in ST
		// mode they swap.
		if (Application.instance().getAppOperationMode().FSmode.getState()) {
			return getSymbolTable();
		} else {
			return getOtherSymbolTable();
		}

	}

	/** Returns the ST symbol table, which is the other one in FS mode. */
	public ISymTable getSTTable() {
		if (Application.instance().getAppOperationMode().FSmode.getState()) {
			return getOtherSymbolTable();
		} else {
			return getSymbolTable();
		}
	}
}
