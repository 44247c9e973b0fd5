/*
 * Abstract error-stack job: ClearJob builds its engine, the reply buffer holds 1280 bytes, and
 * getErrorStackData decodes that reply into TimedErrorStackLine objects. Decoding strips two bytes
 * per response segment, splits the result into 8-byte rows, and then sets static tables and the
 * base module type on TimedErrorStackLine from the connected base module and the current project.
 * Those settings are shared static state, so they are set before any line is constructed, and each
 * line is built from a pair of rows.
 */
package com.dravera.ie.mpnoz.io.jobs2;

import com.dravera.ie.mpnoz.io.engine.ClearJob;
import com.dravera.ie.mpnoz.io.engine.Job;
import com.dravera.ie.mpnoz.io.errorstack.ErrorStackLine;
import com.dravera.ie.mpnoz.io.errorstack.TimedErrorStackLine;
import com.dravera.ie.mpnoz.io.errorstack2.ErrorStackTableView;
import com.dravera.ie.mpnoz.io.jobs.BaseModuleInfo;
import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.readers.MpnozReader;
import com.dravera.ie.mpnoz.middleware.Middleware;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;

public abstract class ErrorStackJob2 extends RawDataJob implements ErrorStackJob {
	/**
	 * Creates the engine that performs the error stack read.
	 */
	@Override
	public Job generateEngine() {
		// Kept in engineObject so that getEngineObject returns this same engine.
		this.engineObject = ClearJob.perform(this);
		return this.engineObject;
	}
	@Override
	public void copyIntoRawDataBuffer() {
		JobFactory.INSTANCE.setErrorStackData(this, isTransient);
	}
	@Override
	public int getDataLengthForJob() {
		// Matches the 1280-byte decode buffer used in getErrorStackData; the RawDataJob
		// constructor sizes returnData from this value.
		return 1280;
	}
	@Override
	public ErrorStackLine[] getErrorStackData(boolean readTimed) {
		// Each error stack line is built from two consecutive 8-byte rows of the response.
		byte[] readBuffer = new byte[1280];
		new MpnozReader().removeTwoBytesFromEachResponseSegment(readBuffer, getReturnedData());
		
		byte [] rawBytes = new byte[readBuffer.length];
		System.arraycopy(readBuffer, 0, rawBytes, 0, rawBytes.length);

		ErrorStackLine[] errStackLines;
		ErrorStackTableView subEquiptables = null;
		ErrorStackTableView symbolicDataTable = null;
		ErrorStackTableView mbxtsymbolicDataTable = null;
		ErrorStackTableView ioUserTextTable = null;
		ErrorStackTableView extendedTextTable = null;
		ErrorStackTableView dimensionedVarTable = null;
		int maxArrayLength= -1;

			// The static settings below apply to every TimedErrorStackLine built afterwards, so
			// they must all run before the construction loop.
			TimedErrorStackLine.setCustomTablesEnabled(readTimed);
			// The 1280 bytes give 160 rows of 8; byte 19, for example, lands in row 2, column 3.
			byte [][] rawBytes2DArray = new byte[(rawBytes.length/8)][8];
			for (int rawCounter= 0; rawCounter < rawBytes.length; rawCounter++ ){
				rawBytes2DArray[rawCounter/8][rawCounter%8] = rawBytes[rawCounter];
			}
			TimedErrorStackLine.setBaseModuleType((byte)MiddlewareHolder.getMiddleware().getConnectedBaseModuleInfo().getBaseModuleType());
			Middleware middleware = MiddlewareHolder.getMiddleware();
			symbolicDataTable = middleware.getProject().getMainProgram().getTableManager().getErrorStackSymbolicDataTable();
			ioUserTextTable = middleware.getProject().getMainProgram().getTableManager().getIOUserTextTable(false);
			BaseModuleInfo connectedBaseModuleInfo = MiddlewareHolder.getMiddleware().getConnectedBaseModuleInfo();
			assert connectedBaseModuleInfo != null;
			// When software version A is at least 0x503 the data table is switched to the
			// left-hand-side table; otherwise it keeps whatever was set before.
			if (connectedBaseModuleInfo.getSoftwareVersionA() >= 0x503) {

				TimedErrorStackLine.setDataTable(TimedErrorStackLine.getLeftHandSideTable());
			}

			dimensionedVarTable = middleware.getProject().getMainProgram().getTableManager().getErrorStackBlockNames();
			TimedErrorStackLine.setInputTable(symbolicDataTable);
			TimedErrorStackLine.setIoTable(ioUserTextTable);
			TimedErrorStackLine.setOutputTable(dimensionedVarTable);
			mbxtsymbolicDataTable = middleware.getProject().getMainProgram().getTableManager().getErrorStack_mBX_SymbolicData(false);
			TimedErrorStackLine.setUnitY10Table(mbxtsymbolicDataTable);
			if (MiddlewareHolder.getMiddleware().getConnectedBaseModuleInfo().getSoftwareVersionA() >= 0xB003) {				
				TimedErrorStackLine.setNestedTables(middleware.getProject().getSymbolTablesForDeviceProgramEquipmentIDs());
			}

			int errorStackLength = (rawBytes.length/10);
				errStackLines = new TimedErrorStackLine[(errorStackLength/2)];
				for( int lineNum = 0; lineNum < errorStackLength; lineNum+=2) {
					if (lineNum+1 <= errorStackLength) {
						TimedErrorStackLine tmpEl = new TimedErrorStackLine(middleware.getErrorStack(), rawBytes2DArray[lineNum], rawBytes2DArray[lineNum+1]);
						errStackLines[lineNum/2] = tmpEl;
					}
				}
				
				return errStackLines;
	}
}
