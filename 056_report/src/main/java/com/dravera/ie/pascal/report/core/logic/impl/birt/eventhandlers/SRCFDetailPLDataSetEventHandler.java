/*
 * Feeds a BIRT scripted data set with one row per SRF entry of the current project when its
 * standard is "PL". open captures the project, an iterator over its SRF list and a zero row index.
 * fetch converts each entry into display values: target, log message, CCF, PFHD, reached value and
 * row index. close clears all state, and any other standard yields no rows.
 */
package com.dravera.ie.pascal.report.core.logic.impl.birt.eventhandlers;

import com.dravera.ie.pascal.common.util.InternationalFormat;
import com.dravera.ie.pascal.common.util.PLTargetProvider;
import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.project.SRFTypePL;
import com.dravera.ie.pascal.report.core.logic.IReportManager;
import com.dravera.ie.pascal.srfsummary.view.PAScalSRCFLogManager;
import com.dravera.ie.pascal.srfsummary.view.SRFSummary;

import java.util.Iterator;

import org.eclipse.birt.report.engine.api.script.IScriptedDataSetMetaData;
import org.eclipse.birt.report.engine.api.script.IUpdatableDataSetRow;
import org.eclipse.birt.report.engine.api.script.ScriptException;
import org.eclipse.birt.report.engine.api.script.eventadapter.ScriptedDataSetEventAdapter;
import org.eclipse.birt.report.engine.api.script.instance.IDataSetInstance;

public class SRCFDetailPLDataSetEventHandler extends ScriptedDataSetEventAdapter {

	private ProjectType _project;
	private Iterator<SRFType> _iterator;
	private SRFTypePL _srcf;
	/**
	 * Zero-based index of the next row, written to the "index" column. It is reset in both open
	 * and close.
	 */
	private int _count = 0;

	@Override
	public void open(IDataSetInstance arg0) throws ScriptException {
		_project = IReportManager.INSTANCE.getProject();
		_iterator = _project.getSRF().iterator();
		_count = 0;
		super.open(arg0);
	}
	
	@Override
	public boolean fetch(IDataSetInstance ds, IUpdatableDataSetRow row)
			throws ScriptException {
		
		// After close, or if open never ran, the null project makes fetch end the data set at
		// once.
		if(_project == null) return false;
		// The standard is re-checked on every call. For a non-"PL" project the first fetch returns
		// false, so the set is empty.
		if(_project.getProjectStandard().getClassificationType().equals("PL")) {
		
			try {
				if( _iterator.hasNext()) {
					// The cast requires every entry of a "PL" project to be an SRFTypePL. Any
					// other type throws ClassCastException, which the catch below does not handle.
					_srcf = (SRFTypePL)_iterator.next();
					row.setColumnValue("name", _srcf.getName());
					row.setColumnValue("targetPL", PLTargetProvider.getValue(0,_srcf.getTarget()));
					row.setColumnValue("result", PAScalSRCFLogManager.getSingleton().getLogMessage(_srcf.getLog()));
					row.setColumnValue("ccfFactor", SRFSummary.getCCFAchieved(_srcf));
					row.setColumnValue("pfhD", InternationalFormat.valueOfPFH(_srcf.getSrfPFH()));
					row.setColumnValue("achievedPL", _srcf.getReachedValue());
					// The first row gets index 0, the second 1, and so on, because the increment
					// follows the write.
					row.setColumnValue("index", _count);
					_count++;
					return true;
				}
			} catch (ScriptException e) {
				// A failed column write is printed and the call falls back to the adapter's fetch,
				// without advancing the index.
				e.printStackTrace();
			}
			return super.fetch(ds, row);
		}
		return false;
	}
	
	@Override
	public boolean describe(IDataSetInstance ds, IScriptedDataSetMetaData m)
			throws ScriptException {
		return super.describe(ds, m);
	}
	
	@Override
	public void close(IDataSetInstance ds) throws ScriptException {
		// Clearing everything means a reopen starts again from the first entry with index 0.
		_project = null;
		_count = 0;
		_iterator = null;
		_srcf = null;
		super.close(ds);
	}
}
