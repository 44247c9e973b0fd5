/*
 * Supplies a BIRT scripted data set that lists at most ten library entries used by the current
 * project. Each row holds the manufacturer name, database file name and version. open loads the
 * list and its iterator, fetch walks the iterator while counting rows, and close drops the list
 * and resets the count. The handler therefore relies on the engine calling open, then fetch
 * repeatedly, then close.
 */
package com.dravera.ie.pascal.report.core.logic.impl.birt.eventhandlers;

import com.dravera.ie.pascal.library.Manufacturer;
import com.dravera.ie.pascal.report.core.logic.IReportManager;
import com.dravera.ie.pascal.report.util.ReportUtil;

import java.util.Iterator;
import java.util.List;

import org.eclipse.birt.report.engine.api.script.IScriptedDataSetMetaData;
import org.eclipse.birt.report.engine.api.script.IUpdatableDataSetRow;
import org.eclipse.birt.report.engine.api.script.ScriptException;
import org.eclipse.birt.report.engine.api.script.eventadapter.ScriptedDataSetEventAdapter;
import org.eclipse.birt.report.engine.api.script.instance.IDataSetInstance;

public class LibrariesUsedDataSetEventHandler extends ScriptedDataSetEventAdapter {


	private final static String MANUFACTURER_NAME_COLUMN_NAME = "name";
	private final static String LIBRARY_NAME_COLUMN_NAME = "libraryName";
	private final static String VERSION_COLUMN_NAME = "version";
	
	/**
	 * Rows emitted so far, compared against the cap of ten in fetch.
	 */
	private int count = 0;
	private List<Manufacturer> list;
	private Iterator<Manufacturer> iterator;
	private Manufacturer library;
	
	
	
	
	
	public LibrariesUsedDataSetEventHandler() {
		super();
	}


	@Override
	public void open(IDataSetInstance ds) throws ScriptException {
		// The project is read from the report manager singleton, so the list reflects whichever
		// project is current when the data set opens.
		list = ReportUtil.getLibrariesUsedInProject(IReportManager.INSTANCE.getProject());
		iterator = list.iterator();
		super.open(ds);
	}
	
	
	
	@Override
	public boolean fetch(IDataSetInstance ds, IUpdatableDataSetRow row)
			throws ScriptException {
		
		try {
			// With 12 entries, the first ten calls return true and the eleventh falls through to
			// the adapter's default fetch. With 3 entries, that happens on the fourth call.
			if(count < 10 && iterator.hasNext()) {
				library = iterator.next();
				// The column keys are the constants above and must match the output columns
				// declared for this data set in the report design.
				row.setColumnValue(MANUFACTURER_NAME_COLUMN_NAME, library.getName());
				row.setColumnValue(LIBRARY_NAME_COLUMN_NAME, library.getDBFileName());
				row.setColumnValue(VERSION_COLUMN_NAME, library.getVersion());
				count++;
				return true;
			}
		} catch (ScriptException e) {
			// A failed column write is printed and the method falls through to the adapter's fetch
			// instead of returning true. count is not incremented for that attempt, because the
			// increment comes after the writes.
			e.printStackTrace();
		}
		return super.fetch(ds, row);
	}
	
	@Override
	public boolean describe(IDataSetInstance ds, IScriptedDataSetMetaData m)
			throws ScriptException {
		return super.describe(ds, m);
	}
	
	@Override
	public void close(IDataSetInstance ds) throws ScriptException {
		list = null;
		// Resetting the count lets a reopened data set emit up to ten rows again.
		count = 0;
		super.close(ds);
	}
}
