/*
 * Serves one shared set of prebuilt protocol job templates to the rest of the driver, read from
 * tables and fields inherited from ProtocolCommands. There are two ways in. The void methods copy
 * a template's data into a job the caller supplies. The methods after the Get JobObject banner
 * hand back the template object itself. Names ending in T read statusDataTable and names ending in
 * P read requestDataTable, indexed [row][column], with column 0 except on the diagnostic status
 * row.
 */
package com.dravera.ie.mpnoz.io.jobs;

import com.dravera.ie.mpnoz.io.jobs2.ControllerStatusJob;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.jobs2.ProjectLogFileListJob;
import com.dravera.ie.mpnoz.io.jobs2.EthernetConfigJob;

/**
 * Declares no state of its own, so each row number used here must match how the inherited tables
 * are filled.
 */
public class JobFactory extends ProtocolCommands {

	/**
	 * Built eagerly when the class loads. Because the constructor is private, this is the only
	 * instance, and all callers share the same templates.
	 */
	public static final JobFactory INSTANCE = new JobFactory();

	private JobFactory() {
	}

	public static void main2(String[] args) {
	}

	/**
	 * Unlike its neighbours, it reads no table. It only asks the given job to copy its own data
	 * into its raw data buffer.
	 */
	public void setData(DriverJob writeLoadServiceCommand) {
		writeLoadServiceCommand.copyIntoRawDataBuffer();
	}

	/**
	 * The index picks the row and the column is always 0. An index outside the table's row range
	 * throws ArrayIndexOutOfBoundsException, and an empty slot throws NullPointerException before
	 * anything is copied.
	 */
	public void getStatusDataT(int index, DriverJob readDeviceInformaionCommand) {
		statusDataTable[index][0].copyDataTo(readDeviceInformaionCommand);
	}

	/**
	 * Row 6 is the same slot that getMPNOZReadErrorStackJobTObject returns, so both work on one
	 * template object.
	 */
	public void getErrorStackDataT(DriverJob driverCommand) {
		statusDataTable[6][0].copyDataTo(driverCommand);
	}

	public void getContinuousHardwareCommunicationData(ControllerStatusJob controllerStatusCommand) {
		// The row comes from the inherited headerLength value rather than a literal, so this
		// lookup follows that field. The copy target is typed ControllerStatusJob, not DriverJob.
		requestDataTable[headerLength][0].copyDataTo(controllerStatusCommand);
	}

	public void getChangeToStopModeDataT(DriverJob startServicemodeCommand) {
		// Stop mode reads status row 12 and start mode reads row 11, the same slots their
		// JobTObject getters return.
		statusDataTable[12][0].copyDataTo(startServicemodeCommand);
	}

	public void getChangeToStartModeDataT(DriverJob startServicemodeCommand) {
		statusDataTable[11][0].copyDataTo(startServicemodeCommand);
	}

	public void getFormatMemoryCardDataT(DriverJob driverCommand) {
		statusDataTable[14][0].copyDataTo(driverCommand);
	}

	public void getReadTableDataT(DriverJob driverCommand) {
		statusDataTable[10][0].copyDataTo(driverCommand);
	}

	public void getSendTableDataT(DriverJob driverCommand) {
		statusDataTable[9][0].copyDataTo(driverCommand);
	}

	public void getEthernetSendDataWithExtraBSDataT(DriverJob driverCommand) {
		statusDataTable[24][0].copyDataTo(driverCommand);
	}

	/**
	 * Row 23 is also the slot that getMPNOZSendExtraInformationBytestreamJobTObject returns, and
	 * row 24 above matches getMPNOZEthernetSendDataWithExtraBSJobTObject.
	 */
	public void getSendDataEthernetConfigurationBytestreamDataT(DriverJob driverCommand) {
		statusDataTable[23][0].copyDataTo(driverCommand);
	}

	/**
	 * Takes an EthernetConfigJob rather than a DriverJob, so callers must pass that type.
	 */
	public void getRequestEthernetConfigurationDataT(EthernetConfigJob driverCommand) {
		statusDataTable[22][0].copyDataTo(driverCommand);
	}

	public void getMB1GetSystemInformationDataT(DriverJob driverCommand) {
		statusDataTable[32][0].copyDataTo(driverCommand);
	}

	public void getPowerflowData(DriverJob getCycleDiagnosticMaxCycleTimeValueJobCommand) {
		// The four powerflow templates sit in their own fields rather than in the tables, so these
		// copies take no index and cannot go out of range.
		powerflowData.copyDataTo(getCycleDiagnosticMaxCycleTimeValueJobCommand);
	}

	public void getMacroPowerflowData(DriverJob lastError) {
		macroPowerflowData.copyDataTo(lastError);
	}

	public void getMB1MacroPowerflowData(DriverJob getCycleDiagnosticMaxCycleTimeValueJobCommand) {
		mb1MacroPowerflowData.copyDataTo(getCycleDiagnosticMaxCycleTimeValueJobCommand);
	}

	public void getDeviceProgramPowerflowData(DriverJob driverCommand) {
		deviceProgramPowerflowData.copyDataTo(driverCommand);
	}

	public void getLogFileData(DriverJob deviceProgramPowerflowData) {
		// The parameter shares its name with the deviceProgramPowerflowData field but is only the
		// copy target. The source is the logOfProgramsData template, which getLogFileListObject
		// returns.
		logOfProgramsData.copyDataTo(deviceProgramPowerflowData);
	}

	public void getFieldbusData(DriverJob driverCommand) {
		requestDataTable[18][0].copyDataTo(driverCommand);
	}

	public void getLHSInputsData(DriverJob readLHSInputsCommand) {
		requestDataTable[19][0].copyDataTo(readLHSInputsCommand);
	}

	public void getLHSOutputsData(DriverJob readLHSOutputsCommand) {
		requestDataTable[20][0].copyDataTo(readLHSOutputsCommand);
	}

	public void getReadDiagnosticStatusDataP(int index, DriverJob readDiagnosticStatusCommand) {
		// The caller's index picks the column of request row 17. For example, index 2 copies
		// requestDataTable[17][2]. The status-table variant below does the same on
		// statusDataTable.
		requestDataTable[17][index].copyDataTo(readDiagnosticStatusCommand);
	}

	public void getCardSizeDataT(DriverJob driverCommand) {
		statusDataTable[15][0].copyDataTo(driverCommand);
	}

	public void getCurrentModeDataT(DriverJob driverCommand) {
		statusDataTable[16][0].copyDataTo(driverCommand);
	}

	public void getReadDiagnosticStatusDataT(int index, DriverJob readDiagnosticStatusCommand) {
		statusDataTable[17][index].copyDataTo(readDiagnosticStatusCommand);
	}

	public void getCurrentModeDataP(DriverJob driverCommand) {
		requestDataTable[16][0].copyDataTo(driverCommand);
	}

	public void getMBX_RHSInputsData(DriverJob driverCommand) {
		requestDataTable[27][0].copyDataTo(driverCommand);
	}

	public void getMBX_RHSOutputsData(DriverJob driverCommand) {
		requestDataTable[28][0].copyDataTo(driverCommand);
	}

	public void getMPNOZMB1GetSTBusOutputsData(DriverJob readMPNOZMB1GetSTBusOutputs) {
		requestDataTable[41][0].copyDataTo(readMPNOZMB1GetSTBusOutputs);
	}

	public void getMPNOZMB1GetSTBusInputsData(DriverJob readMPNOZMB1GetSTBusInputs) {
		requestDataTable[40][0].copyDataTo(readMPNOZMB1GetSTBusInputs);
	}

	public void getMPNOZReadSafeEthernetConnectionIosJobObject(DriverJob getMPNOZReadSafeEthernetConnectionIosJob) {
		requestDataTable[30][0].copyDataTo(getMPNOZReadSafeEthernetConnectionIosJob);
	}


	public void getMB1PowerflowFSFlagsData(DriverJob getDiagnosticInformationJob) {
		// The MB1 diagnostic copies each read column 0 of their own request row: 33, 34, 35, 36
		// and 38.
		requestDataTable[33][0].copyDataTo(getDiagnosticInformationJob);

	}

	public void getMB1PowerflowSTFlagsData(DriverJob getDiagnosticInformationJob) {
		requestDataTable[34][0].copyDataTo(getDiagnosticInformationJob);
	}

	public void getMB1FieldbusIOsData(DriverJob getDiagnosticInformationJob) {
		requestDataTable[35][0].copyDataTo(getDiagnosticInformationJob);
	}

	public void getMB1CycleTimeData(DriverJob getDiagnosticInformationJob) {
		requestDataTable[36][0].copyDataTo(getDiagnosticInformationJob);
	}

	public void getMB1ConnectedDevices(DriverJob getDiagnosticInformationJob) {
		requestDataTable[38][0].copyDataTo(getDiagnosticInformationJob);
	}

	/**********************************************Get JobObject***************************************************/

	public DriverJob getMPNOZStatusJobTObject(int index) {
		// Returns the stored template itself, not a copy, so the caller holds the same object the
		// copy methods read. An empty slot comes back as null instead of throwing.
		return statusDataTable[index][0];
	}

	public DriverJob getMPNOZReadBaseModuleAndRHSDataJobTObject() {
		return statusDataTable[26][0];
	}

	public DriverJob getMPNOZReadBaseModuleAndRHSDataJobPObject() {
		return requestDataTable[26][0];
	}




	public DriverJob getMPNOZReadMBX_LHSDataJobTObject() {
		return statusDataTable[31][0];
	}

	public DriverJob getMPNOZReadMBX_LHSDataJobPObject() {
		return requestDataTable[31][0];
	}

	public DriverJob getMPNOZReadErrorStackJobTObject() {
		return statusDataTable[6][0];
	}

	public DriverJob getMPNOZReadTestDataJobTObject() {
		return statusDataTable[7][0];
	}

	public DriverJob getMPNOZChangeToStopModeJobTObject() {
		return statusDataTable[12][0];
	}

	public DriverJob getMPNOZChangeToStartModeJobTObject() {
		return statusDataTable[11][0];
	}

	public DriverJob getMPNOZProgramResetJobTObject() {
		return statusDataTable[13][0];
	}

	public DriverJob getMPNOZFormatMemoryCardJobTObject() {
		return statusDataTable[14][0];
	}

	public DriverJob getMPNOZReadTableJobTObject() {
		return statusDataTable[10][0];
	}

	public DriverJob getMPNOZSendDataJobTObject() {
		return statusDataTable[9][0];
	}

	public DriverJob getMPNOZReadCardSizeJobTObject() {
		return statusDataTable[15][0];
	}

	public DriverJob getMPNOZReadLHSInputsJobTObject() {
		return statusDataTable[19][0];
	}

	public DriverJob getMPNOZReadLHSOutputsJobTObject() {
		return statusDataTable[20][0];
	}

	public DriverJob getMPNOZReadCurrentModeJobTObject() {
		return statusDataTable[16][0];
	}

	public DriverJob getMPNOZReadDiagnosticStatusTObject(int index) {
		// Uses the same column selection as getReadDiagnosticStatusDataT, but returns the slot
		// object instead of copying it.
		return statusDataTable[17][index];
	}

	public DriverJob getMPNOZFieldbusIOJobTObject() {
		return statusDataTable[18][0];
	}

	public DriverJob getMPNOZControlDiagLEDOnEthernetBaseModuleJobTObject() {
		return statusDataTable[21][0];
	}

	public DriverJob getMPNOZRequestEthernetConfigurationTObject() {
		return statusDataTable[22][0];
	}

	public DriverJob getMPNOZEthernetSendDataWithExtraBSJobTObject() {
		return statusDataTable[24][0];
	}

	public DriverJob getMPNOZSendExtraInformationBytestreamJobTObject() {
		return statusDataTable[23][0];
	}

	public DriverJob getMPNOZRequestEthernetSettingsJobTObject() {
		return statusDataTable[25][0];
	}

	public DriverJob getMPNOZReadMBX_RHSInputsJobTObject() {
		return statusDataTable[27][0];
	}

	public DriverJob getMPNOZReadMBX_RHSOutputsJobTObject() {
		return statusDataTable[28][0];
	}

	public DriverJob getMPNOZCycleTimeJobTObject() {
		return statusDataTable[29][0];
	}
	
	public DriverJob getMPNOZMB1GetSystemInformationJobTObject() {
		return statusDataTable[32][0];
	}

	public DriverJob getMPNOZMB1GetSystemTimeJobTObject() {
		return statusDataTable[38][0];
	}

	public DriverJob getMPNOZMB1SetSystemTimeJobTObject() {
		return statusDataTable[39][0];
	}

	public DriverJob getMPNOZMB1GetSTBusInputsPObject() {
		// The ST bus input and output getters return request rows 40 and 41, the same slots that
		// getMPNOZMB1GetSTBusInputsData and getMPNOZMB1GetSTBusOutputsData copy from.
		return requestDataTable[40][0];
	}

	public DriverJob getMPNOZMB1GetSTBusOutputsPObject() {
		return requestDataTable[41][0];
	}

	public DriverJob getMPNOZMB1GetSTBusDeviceDataTObject() {
		return statusDataTable[42][0];
	}

	public DriverJob getMPNOZStatusJobPObject(int index) {
		// Request-table counterpart of getMPNOZStatusJobTObject, with the same row bound and the
		// same column 0.
		return requestDataTable[index][0];
	}

	public DriverJob getMPNOZReadErrorStackJobPObject() {
		return requestDataTable[6][0];
	}

	public DriverJob getMPNOZReadTestDataJobPObject() {
		return requestDataTable[7][0];
	}

	public DriverJob getMPNOZChangeToStopModeJobPObject() {
		return requestDataTable[12][0];
	}

	public DriverJob getMPNOZChangeToStartModeJobPObject() {
		return requestDataTable[11][0];
	}

	public DriverJob getMPNOZFormatMemoryCardJobPObject() {
		return requestDataTable[14][0];
	}

	public DriverJob getMPNOZReadTableJobPObject() {
		return requestDataTable[10][0];
	}

	public DriverJob getMPNOZSendDataJobPObject() {
		return requestDataTable[9][0];
	}

	public DriverJob getMPNOZPowerflowJobObject() {
		// Returns the field-held powerflow template. There is no table lookup, so no index can
		// fail here.
		return powerflowData;
	}

	public DriverJob getMPNOZMacroPowerflowJobObject() {
		return macroPowerflowData;
	}
	
	
	public DriverJob getMB1MPNOZMacroPowerflowJobObject() {
		return mb1MacroPowerflowData;
	}

	public DriverJob getMPNOZDeviceProgramPowerflowJobObject() {
		return deviceProgramPowerflowData;
	}

	public DriverJob getMPNOZReadCardSizeJobPObject() {
		return requestDataTable[15][0];
	}

	public DriverJob getMPNOZReadLHSInputsJobPObject() {
		return requestDataTable[19][0];
	}

	public DriverJob getMPNOZReadLHSOutputsJobPObject() {
		return requestDataTable[20][0];
	}

	public DriverJob getMPNOZReadCurrentModeJobPObject() {
		return requestDataTable[16][0];
	}

	public DriverJob getMPNOZFieldbusIOJobPObject() {
		return requestDataTable[18][0];
	}

	public DriverJob getMPNOZReadDiagnosticStatusPObject(int index) {
		return requestDataTable[17][index];
	}

	public DriverJob getMPNOZControlDiagLEDOnEthernetBaseModuleJobPObject() {
		return requestDataTable[21][0];
	}
	public void getMPNOZControlDiagLEDOnEthernetBaseModuleJobPObject(DriverJob createControlDiagLEDOnEthernetBaseModuleJob) {
		// Overloads the getter above by parameter. Given a job, it copies request row 21 into that
		// job instead of returning the template.
		requestDataTable[21][0].copyDataTo(createControlDiagLEDOnEthernetBaseModuleJob);
	}

	public DriverJob getMPNOZGetEthernetConfigurationJobPObject() {
		return requestDataTable[22][0];
	}

	public DriverJob getMPNOZEthernetSendDataWithExtraBSJobPObject() {
		return requestDataTable[24][0];
	}

	public DriverJob getMPNOZSendExtraInformationBytestreamJobPObject() {
		return requestDataTable[23][0];
	}

	public DriverJob getMPNOZRequestEthernetSettingsJobPObject() {
		return requestDataTable[25][0];
	}

	public DriverJob getMPNOZReadSECJobPObject() {
		return requestDataTable[30][0];
	}

	public ProjectLogFileListJob getLogFileListObject() {
		// The only getter declared as ProjectLogFileListJob, so callers get the log list template
		// in that type without a cast.
		return logOfProgramsData;
	}

	public DriverJob getMPNOZReadMBX_RHSInputsJobPObject() {
		return requestDataTable[27][0];
	}

	public DriverJob getMPNOZReadMBX_RHSOutputsJobPObject() {
		return requestDataTable[28][0];
	}

	public DriverJob getMPNOZCycleTimeJobPObject() {
		return requestDataTable[29][0];
	}
	
	public DriverJob getMPNOZMB1GetSystemInformationJobPObject() {
		return requestDataTable[32][0];
	}

	public DriverJob getMPNOZMB1GetSystemTimeJobPObject() {
		return requestDataTable[38][0];
	}

	public DriverJob getMPNOZMB1SetSystemTimeJobPObject() {
		return requestDataTable[39][0];
	}

	public DriverJob getMPNOZMB1GetFSFlagsJobPObject() {
		return requestDataTable[33][0];
	}

	public DriverJob getMPNOZMB1GetSTFlagsJobPObject() {
		return requestDataTable[34][0];
	}

	public DriverJob getMPNOZMB1GetCycleTimeJobPObject() {
		return requestDataTable[36][0];
	}

	public DriverJob getMPNOZMB1GetFieldbusIOsJobPObject() {
		return requestDataTable[35][0];
	}

	public DriverJob getMPNOZGetExtendedLHSIOsJobPObject() {
		// Row 43 is the highest row read in this class. These two getters throw
		// ArrayIndexOutOfBoundsException unless both tables have at least 44 rows.
		return requestDataTable[43][0];
	}

	public DriverJob getMPNOZMB1GetConnectedDevicesJobPObject() {
		return requestDataTable[38][0];
	}

	public DriverJob getMPNOZGetExtendedLHSIOsJobTObject() {
		return statusDataTable[43][0];
	}
}
