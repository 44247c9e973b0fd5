/*
 * Feeds a BIRT scripted data set with one row per SRF entry of the current project, but only when
 * its standard is "PL". open captures the project and an iterator over its SRF list. fetch turns
 * each entry into name, target, log message, CCF, PFHD and reached value. close nulls every field,
 * and a project with any other standard yields an empty set.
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

public class SRCFOverviewPLDataSetEventHandler extends ScriptedDataSetEventAdapter {

	private ProjectType _project;
	private Iterator<SRFType> _iterator;
	private SRFTypePL _srcf;
	/**
	 * Rows fetched since open. It is reset in both open and close.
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
		
		// A fetch after close sees a null project and returns false, which ends the data set.
		if(_project == null) return false;
		// The standard is checked on every call. A non-"PL" project returns false immediately, so
		// no rows appear.
		if(_project.getProjectStandard().getClassificationType().equals("PL")) {
		
			try {
				if( _iterator.hasNext()) {
					// Every entry of a "PL" project must be an SRFTypePL. The cast throws
					// ClassCastException otherwise, and only ScriptException is caught below.
					_srcf = (SRFTypePL)_iterator.next();
					row.setColumnValue("name", _srcf.getName());
					row.setColumnValue("targetPL", PLTargetProvider.getValue(0,_srcf.getTarget()));
					// The entry's log is turned into readable text by the shared SRCF log manager
					// singleton.
					row.setColumnValue("result", PAScalSRCFLogManager.getSingleton().getLogMessage(_srcf.getLog()));
					row.setColumnValue("ccfFactor", SRFSummary.getCCFAchieved(_srcf));
					row.setColumnValue("pfhD", InternationalFormat.valueOfPFH(_srcf.getSrfPFH()));
					row.setColumnValue("achievedPL", _srcf.getReachedValue());
					_count++;
					return true;
				}
			} catch (ScriptException e) {
				// A failed column write is printed, and control passes to the adapter's fetch
				// rather than returning true.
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
		// Resetting all fields lets a reopened data set walk the list again from the start.
		_project = null;
		_count = 0;
		_iterator = null;
		_srcf = null;
		super.close(ds);
	}
}
