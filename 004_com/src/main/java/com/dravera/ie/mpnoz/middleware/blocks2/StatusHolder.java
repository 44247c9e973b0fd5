/*
 * Holds one cycle's status for CycleStatus readers: active blocks, LED status, result, actual
 * cycle time, active-block count, analog watch-list and hover data, and counter diagnostic job
 * data. Each of these is filled in through its own setter, and the matching getter returns the
 * stored value unchanged. Fields never set keep their defaults: null lists and analog data, a
 * fresh LedStatus2, -1 for cycle time and block count, and an empty map.
 */
package com.dravera.ie.mpnoz.middleware.blocks2;

import com.dravera.ie.mpnoz.io.jobs2.AnalogStatusData;

import java.util.Collections;
import java.util.List;
import java.util.Map;

class StatusHolder implements CycleStatus {

	private int _result;

	private List<ActiveBlock> _activeBlocksAndIOs;
	private List<AnalogStatusData> _analogWatchlistData;
	private AnalogStatusData _analogHoverWatchData;
	private LedStatus2 _ledStatus = new LedStatus2();
	private long _actualCycleTime = -1;
	/**
	 * Stays -1 until setActiveBlocksAndIOsLength is called.
	 */
	private int _activeBlocksLength = -1;
	private static final byte VALUE_1 = 1;
	private static final byte VALUE_2 = 2;
	private static final byte VALUE_3 = 3;
	private static final byte VALUE_4 = 4;
	private static final byte VALUE_5 = 5;
	/**
	 * Starts as an immutable empty map, so the getter gives an empty map rather than null until a
	 * setter call replaces it; callers cannot add entries to this default.
	 */
	private Map<Byte, Short> _counterDiagnosticJobData = Collections.emptyMap();

	public void setLEDStatus(LedStatus2 ledStatus) {
		_ledStatus = ledStatus;
	}

	public StatusHolder() {

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<ActiveBlock> getActiveBlocksAndIOsVector() {
		return _activeBlocksAndIOs;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public LedStatus2 getLEDStatus() {
		return _ledStatus;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getResult() {
		return _result;
	}

	public void setResult(int pResult) {
		_result = pResult;

	}

	public void setActiveBlocksAndIOs(List<ActiveBlock> activeBlocks) {
		// Keeps the caller's list itself rather than a copy, so later changes to that list show
		// through the getter.
		_activeBlocksAndIOs = activeBlocks;
	}

	public static void main(String[] args) {
	}

	@Override
	public String toString() {
		// Requires the active-block list and the LED status to be non-null; if either is null,
		// this throws NullPointerException.
		return new StringBuilder(_activeBlocksAndIOs.toString()).append("\nRUN LED: ").append(_ledStatus.runLed())
				.append("\nDIAG LED: ").append(_ledStatus.diagLed()).append("\nFAULT LED: ")
				.append(_ledStatus.faultLed()).append("\nIFAULT LED: ").append(_ledStatus.iFaultLed())
				.append("\nOFAULT LED: ").append(_ledStatus.ofaultLed()).append("\n").toString();
	}

	public void setActualCycleTime(long actualCycleTime) {
		_actualCycleTime = actualCycleTime;

	}

	@Override
	public long getActualCycleTime() {
		return _actualCycleTime;
	}

	public void setActiveBlocksAndIOsLength(int activeBlocksAndIOsLength) {
		// Stored apart from the list, so this count and the list's size can differ; nothing here
		// checks one against the other.
		_activeBlocksLength = activeBlocksAndIOsLength;
	}

	@Override
	public int getActiveBlocksAndIOsLength() {
		return _activeBlocksLength;
	}

	@Override
	public byte[][] getMxpAnalogPowerFlowData() {
		return null;
	}

	@Override
	public Map<Byte, List<Byte>> getBmsDiagnosticData() {
		return null;
	}

	public void setCounterDiagnosticJobData(Map<Byte, Short> counterDiagnosticJobData) {
		this._counterDiagnosticJobData = counterDiagnosticJobData;
	}

	@Override
	public Map<Byte, Short> getCounterDiagnosticJobData() {
		return _counterDiagnosticJobData;
	}

	@Override
	public List<byte[]> getFSFlagsThatAreOn() {
		return null;
	}

	@Override
	public List<byte[]> getSTFlagsThatAreOn() {
		return null;
	}

	@Override
	public int getMaxCycleTime() {

		return 0;
	}

	public void setAnalogNumericHoverData(AnalogStatusData analogDataToSet) {
		_analogHoverWatchData = analogDataToSet;
	}

	@Override
	public AnalogStatusData getDPAnalogNumericHoverdata() {
		return _analogHoverWatchData;
	}

	public void setAnalogWatchListData(List<AnalogStatusData> analogWatchlistDataToSet) {
		_analogWatchlistData = analogWatchlistDataToSet;
	}

	@Override
	public List<AnalogStatusData> getDPAnalogWatchListData() {
		return _analogWatchlistData;
	}

}
