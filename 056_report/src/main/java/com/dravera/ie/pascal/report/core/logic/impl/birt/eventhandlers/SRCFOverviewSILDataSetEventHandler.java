/*
 * Feeds a BIRT scripted data set with one row per SRF entry of the current project, but only when
 * its standard is exactly "SIL". open captures the project and an iterator, fetch converts each
 * entry to SIL display values, and close clears the state. The PFH value drives three columns: its
 * formatted form, the potential SIL and, combined with the entry's SIL CL, the reached SIL. Any
 * other standard yields no rows.
 */
package com.dravera.ie.pascal.report.core.logic.impl.birt.eventhandlers;

import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.common.util.InternationalFormat;
import com.dravera.ie.pascal.common.util.SILTargetProvider;
import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.project.SRFTypeSIL;
import com.dravera.ie.pascal.report.core.logic.IReportManager;
import com.dravera.ie.pascal.srfsummary.view.PAScalSRCFLogManager;

import java.util.Iterator;

import org.eclipse.birt.report.engine.api.script.IScriptedDataSetMetaData;
import org.eclipse.birt.report.engine.api.script.IUpdatableDataSetRow;
import org.eclipse.birt.report.engine.api.script.ScriptException;
import org.eclipse.birt.report.engine.api.script.eventadapter.ScriptedDataSetEventAdapter;
import org.eclipse.birt.report.engine.api.script.instance.IDataSetInstance;

public class SRCFOverviewSILDataSetEventHandler extends ScriptedDataSetEventAdapter {

	private ProjectType _project;
	private Iterator<SRFType> _iterator;
	private SRFTypeSIL _srcf;
	/**
	 * Rows fetched since open. It is reset in open and close.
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
		
		// A null project, after close or before open, ends the data set on the first fetch.
		if(_project == null) return false;
		// The comparison is exact, so a classification type of "PL" or any other value produces an
		// empty set.
		if(_project.getProjectStandard().getClassificationType().equals("SIL")) {
	
			try {
				if( _iterator.hasNext()) {
					// A "SIL" project must hold only SRFTypeSIL entries. A different type throws
					// ClassCastException, which the ScriptException catch does not cover.
					_srcf = (SRFTypeSIL)_iterator.next();
					row.setColumnValue("name", _srcf.getName());
					row.setColumnValue("targetSIL", SILTargetProvider.getSILValue(_srcf.getTarget()));
					row.setColumnValue("result", PAScalSRCFLogManager.getSingleton().getLogMessage(_srcf.getLog()));
					// The CCF column holds the entry's CCF score formatted by the shared
					// international formatter, not the raw number.
					row.setColumnValue("ccfFactor", InternationalFormat.valueOf(_srcf.getCCF().getCFFScore(), 20));
					row.setColumnValue("pfhD", InternationalFormat.valueOfPFH(_srcf.getSrfPFH()));
					row.setColumnValue("silPFHd", SILTargetProvider.getPotentialSILValue(_srcf.getSrfPFH()));
					// A SIL CL of 0 shows the shared no-correspondence message, and any other
					// value shows as its digits. So 0 becomes the message and 2 becomes "2", and
					// the column always holds text.
					String value = (_srcf.getSilCL() == 0) ? CommonMessages.TargetProvider_No_correspondence : _srcf.getSilCL() + "";
					row.setColumnValue("silCL", value);
					row.setColumnValue("reachedSIL", SILTargetProvider.getReachedSil(_srcf.getSrfPFH(), _srcf.getSilCL()));
					_count++;
					return true;
				}
			} catch (ScriptException e) {
				// A failed column write is printed and the call falls back to the adapter's fetch.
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
		// Nulling the project makes any later fetch return false until open runs again.
		_project = null;
		_count = 0;
		_iterator = null;
		_srcf = null;
		super.close(ds);
	}
}
