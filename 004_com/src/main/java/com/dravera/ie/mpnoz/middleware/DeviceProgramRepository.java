package com.dravera.ie.mpnoz.middleware;

import com.dravera.ie.mpnoz.project.ProgramTableManager;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * To provide access to the DeviceProgram Data.
 *
 */
public interface DeviceProgramRepository {

	/**
	 * This is the only lookup in this interface that declares an exception; the other lookups
	 * declare none.
	 */
	public ProgramInterface getDeviceProgram(byte programId) throws DeviceProgramException;

	/**
	 * @return number of Device Programs
	 */
	public int getDeviceProgramCount();

	/**
	 * Adds a new Device Program.
	 * 
	 * @param newModulePosition
	 *            position of the new Device Program.
	 * @param ph
	 *            The Device Program
	 */
	public void addDeviceProgram(byte newModulePosition, ProgramInterface ph);

	/**
	 * Returns void, unlike removeAllDevicePrograms, which reports a boolean.
	 */
	public void removeDeviceProgram(byte position);

	public Map<String, ProgramInterface> getDeviceProgramMapWithEquipmentId();

	/**
	 * Keys are returned as Byte, matching the byte positions taken by add, remove and move.
	 */
	public List<Byte> getDeviceProgramKeys();

	/**
	 * Reports success as a boolean, while moveDeviceProgram returns void.
	 */
	public boolean updateDeviceProgramKey(byte deviceProgIndex, byte newDeviceProgId);

	public boolean removeAllDevicePrograms();

	public Collection<ProgramInterface> getAllDevicePrograms();

	/**
	 * Returns all analog device programs.
	 */
	public Collection<ProgramInterface> getAllAnalogDevicePrograms();
	
	/**
	 * Returns all motion monitoring device programs.
	 */
	public Collection<ProgramInterface> getAllMotionMonitoringDevicePrograms();
	
	/**
	 * Returns all motion monitoring step 5 device programs.
	 */
	public Collection<ProgramInterface> getAllMotionMonitoringStep5DevicePrograms();
	
	/**
	 * Returns all device programs that support the dual pole monitoring block.
	 */
	public Collection<ProgramInterface> getAllDualPoleDevicePrograms();

	public boolean containsDeviceProgramForHardwareModule(byte targetHwPos);

	public boolean isDeviceProgram(String inputOutputName);

	public void moveDeviceProgram(byte sourcePos, byte destinationPos);

	public boolean isSmartModule(String name);

	public List<String> getAllAvailableInputsForUserProgramConnectors();

	public List<String> getAllAvailableOutputsForUserProgramConnectors();



	/**
	 * Unlike the two methods above, this one needs a ProgramTableManager.
	 */
	public List<String> getAllAvailableUnusedOutputsForUserProgramConnectors(ProgramTableManager projectSymbolTableManager);

	public List<String> getUnusedConnectorInputsForDeviceProgram(ProgramInterface userDefinedDeviceProgram);

	public List<String> getUnusedConnectorOutputsForDeviceProgram(ProgramInterface userDefinedDeviceProgram);

	public List<String> getDeviceProgramEquipmentIDs_OrderedByPosition();

	public ProgramInterface getDeviceProgramFromProgramName(String deviceProgName);

	public List<String> getInputDeviceProgramConnectorsForReset(ProgramInterface currentProgram);

	/**
	 * The same signature is declared in LogicProgramManager.
	 */
	public Map<Integer, DeviceProgramDiagId> getDeviceProgramDiagIds();
}
