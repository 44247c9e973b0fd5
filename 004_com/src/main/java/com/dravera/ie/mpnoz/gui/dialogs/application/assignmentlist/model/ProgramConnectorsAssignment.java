package com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist.model;

import com.dravera.ie.mpnoz.blocks.DpConnectorManager;

/**
 * A ProgramConnectorAssignment holds data relating to IO's used by a program,
 * whose translation keys are kept by the program's connector manager.
 */
public class ProgramConnectorsAssignment extends Assignment {

	/**
	 * Keeps the translation keys of the IOs of the program referred to by this
	 * Assignment; may be null.
	 */
	private final DpConnectorManager _dpConnectorsManager;

	/**
	 * dpConnectorManager may be null; then the key setters do nothing and the key getters return
	 * "".
	 */
	public ProgramConnectorsAssignment(String id, DpConnectorManager dpConnectorManager, String locDesc, String assigIO,
			String hardwareFilterTime) {
		super(id, locDesc, assigIO, hardwareFilterTime);

		_dpConnectorsManager = dpConnectorManager;
	}

	// ---------------------
	// Setters
	// ---------------------

	@Override
	public void setUserTextTranslationKey(String key) {

		if (_dpConnectorsManager != null) {

			// The manager stores keys per IO, keyed by getIOPart() of this assignment.
			_dpConnectorsManager.setIOEquipmentIdTransKey(getIOPart(), key);

		}
	}

	@Override
	public void setLocDescTranslationKey(String key) {

		if (_dpConnectorsManager != null) {

			_dpConnectorsManager.setIOLocDescTransKey(getIOPart(), key);

		}
	}

	// ---------------------
	// Getters
	// ---------------------

	@Override
	public String getUserTextTranslationKey() {

		// Without a manager the key is "" rather than null.
		String translationKey = "";

		if (_dpConnectorsManager != null) {

			translationKey = _dpConnectorsManager.getIOEquipmentIdTransKey(getIOPart());

		}

		return translationKey;
	}

	@Override
	public String getLocDescTranslationKey() {

		String translationKey = "";

		if (_dpConnectorsManager != null) {

			translationKey = _dpConnectorsManager.getIOLocDescTransKey(getIOPart());

		}

		return translationKey;
	}

	@Override
	public boolean isProgramConnector() {
		// Makes canEditHardwareFilterTime always return false for this assignment.
		return true;
	}

}
