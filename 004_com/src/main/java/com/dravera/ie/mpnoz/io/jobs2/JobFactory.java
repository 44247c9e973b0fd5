/*
 * Holds one long-lived instance per kind of device job in static fields and hands that same object
 * out on every call, so two callers asking for the same job share it. Most getters call clear() on
 * the instance before returning it, and the prepare methods then pass the bytes to send, while a
 * few getters return the instance as it stands. For nine jobs, plus the macro powerflow job, the
 * class picks between two implementations depending on whether the online interface reports the
 * new MB1 command set. The static initializer makes that choice once for the nine, and each create
 * method repeats it and replaces the shared instance. Diagnostic status jobs are kept in two
 * arrays indexed by device number.
 */
package com.dravera.ie.mpnoz.io.jobs2;

import com.dravera.ie.mpnoz.io.job.proxy.DiagLEDJob;
import com.dravera.ie.mpnoz.io.job.proxy.EthernetSendDataJob;
import com.dravera.ie.mpnoz.io.job.proxy.LogFileListJob;
import com.dravera.ie.mpnoz.io.jobs.proxy.PowerflowJobImpl;
import com.dravera.ie.mpnoz.io.job.proxy.ReadErrorStackJob;
import com.dravera.ie.mpnoz.io.job.proxy.RequestEthernetSettingsJob;
import com.dravera.ie.mpnoz.io.job.proxy.RequestEthernetSettingsJobAlt;
import com.dravera.ie.mpnoz.io.job.proxy.SendDataJob;
import com.dravera.ie.mpnoz.io.job.proxy.SendExtraInfoBytestreamJob;
import com.dravera.ie.mpnoz.io.job.proxy.StartModeJob;
import com.dravera.ie.mpnoz.io.job.proxy.StatusJobCode3;
import com.dravera.ie.mpnoz.io.job.proxy.StatusJobCode4;
import com.dravera.ie.mpnoz.io.job.proxy.StopModeJob;
import com.dravera.ie.mpnoz.io.jobs.proxy.DeviceProgramPowerflowJob;
import com.dravera.ie.mpnoz.io.jobs.proxy.ReadBaseModuleAndRHSDataJob;
import com.dravera.ie.mpnoz.io.jobs.tobject.ChangeToStartModeTRequest;
import com.dravera.ie.mpnoz.io.jobs.tobject.ChangeToStopModeTRequest;
import com.dravera.ie.mpnoz.io.jobs.tobject.LogFileListTRequest;
import com.dravera.ie.mpnoz.io.jobs.tobject.ProgramResetTRequest;
import com.dravera.ie.mpnoz.io.jobs.tobject.ReadCurrentModeTRequest;
import com.dravera.ie.mpnoz.io.jobs.tobject.ReadErrorStackTRequest;
import com.dravera.ie.mpnoz.io.jobs.tobject.RequestEthernetSettingsTRequest;
import com.dravera.ie.mpnoz.io.jobs.tobject.STBusDeviceDataTRequest;
import com.dravera.ie.mpnoz.io.jobs.tobject.SendExtraInformationBytestreamTRequest;
import com.dravera.ie.mpnoz.io.jobs.tobject.SetSystemTimeTRequest;
import com.dravera.ie.mpnoz.io.jobs.tobject.StatusTRequest;
import com.dravera.ie.mpnoz.io.jobs.tobject.SystemInformationTRequest;
import com.dravera.ie.mpnoz.io.jobs.tobject.SystemTimeTRequest;
import com.dravera.ie.mpnoz.io.jobs.pobject.ConnectedDevicesPRequest;
import com.dravera.ie.mpnoz.io.jobs.pobject.CycleTimePRequest;
import com.dravera.ie.mpnoz.io.jobs.pobject.FSFlagsPRequest;
import com.dravera.ie.mpnoz.io.jobs.pobject.FieldbusIOsPRequest;
import com.dravera.ie.mpnoz.io.jobs.pobject.MacroPowerflowRequest;
import com.dravera.ie.mpnoz.io.jobs.pobject.ReadCurrentModePRequest;
import com.dravera.ie.mpnoz.io.jobs.pobject.STBusInputsPRequest;
import com.dravera.ie.mpnoz.io.jobs.pobject.STBusOutputsPRequest;
import com.dravera.ie.mpnoz.io.jobs.pobject.STFlagsPRequest;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.model.identity.Identity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds the shared job instances and creates the jobs that depend on the
 * command set of the connected base module.
 */
public class JobFactory {
	private static final Logger LOG = LoggerFactory.getLogger(JobFactory.class);

	/**
	 * Sizes both diagnostic arrays to hold slots 0 through 100, which matches the 1 to 100 range
	 * checked by getCommandJob and getLogCommandJob.
	 */
	private static final int MAX_NUMBER_OF_PROJECTS = 101;
	
    /**
     * Fields without an initializer, here and below, are filled by the static block through the
     * create methods, except macroPowerflowJob.
     */
    private static ErrorStackJob errorStackJob;
    private static SafeFSCRCJob safeFSCRCJob;
    private static DriverJob statusJobCode4 = new StatusJobCode4();
    private static DriverJob sendDataJob = new SendDataJob();
    private static PlainJob plainJob;
    private static DriverJob formatMemoryCardJob = new com.dravera.ie.mpnoz.io.job.proxy.FormatMemoryCardJob();
    private static SimpleJob simpleJob;
    private static DriverJob testDataJob = new com.dravera.ie.mpnoz.io.job.proxy.ReadTestDataJob();
    /**
     * A fixed RequestEthernetSettingsJobAlt returned by getEthernetConfigJob; it is a separate
     * object from ethernetConfigurationJob, which createMB1EthernetJob may set to a
     * RequestEthernetSettingsJobAlt of its own.
     */
    private static DriverJob ethernetConfigJob = new com.dravera.ie.mpnoz.io.job.proxy.RequestEthernetSettingsJobAlt();
    private static DriverJob readCardSizeJob = new com.dravera.ie.mpnoz.io.job.proxy.ReadCardSizeJob();
    private static DriverJob readTableJob = new com.dravera.ie.mpnoz.io.job.proxy.ReadTableJob();
    private static ControllerStatusJob controllerStatusJob;
    private static ProjectLogFileListJob projectLogFileListJob;
    private static DriverJob readLhsOutputsJob = new com.dravera.ie.mpnoz.io.job.proxy.ReadLHSOutputsJob();
    private static DriverJob readLhsInputsJob = new com.dravera.ie.mpnoz.io.job.proxy.ReadLHSInputsJob();
    /**
     * The arrays have the component types com.dravera.ie.mpnoz.io.job.proxy.ReadDiagnosticStatusJob and com.dravera.ie.mpnoz.io.jobs.proxy.ReadDiagnosticStatusJob, so storing
     * any other DriverJob in them throws ArrayStoreException.
     */
    private static DriverJob[] diagnosticStatusJobs = new com.dravera.ie.mpnoz.io.job.proxy.ReadDiagnosticStatusJob[MAX_NUMBER_OF_PROJECTS];
    private static DriverJob diagLEDJob = new DiagLEDJob();
    private static EthernetConfigJob ethernetConfigurationJob;
    private static DataToSendJob dataToSendJob;
    private static DriverJob ethernetSendDataJob = new EthernetSendDataJob();
    private static DriverJob requestEthernetSettingsJob = new RequestEthernetSettingsJob();
    private static DriverJob powerflowJobImpl = new PowerflowJobImpl();
    private static DriverJob readMbxRhsOutputsJob = new com.dravera.ie.mpnoz.io.job.proxy.ReadMBXRHSOutputsJob();
    private static DriverJob readMbxRhsInputsJob = new com.dravera.ie.mpnoz.io.job.proxy.ReadMBXRHSInputsJob();
    private static DriverJob cycleTimeJob = new com.dravera.ie.mpnoz.io.job.proxy.CycleTimeJob();
    private static DriverJob readMbxLhsDataJob = new com.dravera.ie.mpnoz.io.job.proxy.ReadMBXLHSDataJob();
    private static DriverJob systemInformationTRequest = new SystemInformationTRequest();
    private static DriverJob programResetTRequest = new ProgramResetTRequest();
    private static DriverJob systemTimeTRequest = new SystemTimeTRequest();
    private static DriverJob setSystemTimeTRequest = new SetSystemTimeTRequest();
    private static DriverJob stBusDeviceDataTRequest = new STBusDeviceDataTRequest();
    private static DriverJob readMbxLhsDataProxy = new com.dravera.ie.mpnoz.io.jobs.proxy.ReadMBXLHSDataJob();
    /**
     * Starts null. It is set by createMacroPowerflowJob and set back to null by
     * takeMacroPowerflowJob, so prepareMacroPowerflowJob works only between those two calls.
     */
    private static DriverJob macroPowerflowJob;
    private static PowerFlowJob deviceProgramPowerflowJob = new DeviceProgramPowerflowJob();
	/**
	 * Replaced only through setCurrentJob, which accepts only a com.dravera.ie.mpnoz.io.jobs.proxy.FieldbusIOJob.
	 */
	private static DriverJob currentJob = new com.dravera.ie.mpnoz.io.jobs.proxy.FieldbusIOJob();
    private static DriverJob readTestDataProxy = new com.dravera.ie.mpnoz.io.jobs.proxy.ReadTestDataJob();
    /**
     * Filled by createMB1StatusJob and returned by getNewStatusJob; it is a different instance
     * from controllerStatusJob.
     */
    private static ControllerStatusJob currentModeJob;
    private static DriverJob[] legacyDiagnosticStatusJobs = new com.dravera.ie.mpnoz.io.jobs.proxy.ReadDiagnosticStatusJob[MAX_NUMBER_OF_PROJECTS];
    private static DriverJob readLhsOutputsProxy = new com.dravera.ie.mpnoz.io.jobs.proxy.ReadLHSOutputsJob();
    private static DriverJob readLhsInputsProxy = new com.dravera.ie.mpnoz.io.jobs.proxy.ReadLHSInputsJob();
    private static DriverJob controlDiagLEDProxy = new com.dravera.ie.mpnoz.io.jobs.proxy.ControlDiagLEDJob();
    private static DriverJob readBaseModuleAndRhsProxy = new ReadBaseModuleAndRHSDataJob();
    private static DriverJob readMbxRhsOutputsProxy = new com.dravera.ie.mpnoz.io.jobs.proxy.ReadMBXRHSOutputsJob();
    private static DriverJob readMbxRhsInputsProxy = new com.dravera.ie.mpnoz.io.jobs.proxy.ReadMBXRHSInputsJob();
    private static DriverJob cycleTimeProxy = new com.dravera.ie.mpnoz.io.jobs.proxy.CycleTimeJob();
    /**
     * A ReadSECJob returned by getClockJob and replaced by setTimerJob.
     */
    private static DriverJob changeToStartModeProxy = new com.dravera.ie.mpnoz.io.jobs.proxy.ReadSECJob();
    private static DriverJob spareProxy = new com.dravera.ie.mpnoz.io.jobs.proxy.ChangeToStopModeJob();
	private static DriverJob fsFlagsPRequest = new FSFlagsPRequest();
    private static DriverJob stFlagsPRequest = new STFlagsPRequest();
	private static DriverJob cycleTimePRequest = new CycleTimePRequest();
	private static DriverJob fieldbusIOsPRequest = new FieldbusIOsPRequest();
	private static DriverJob stBusInputsPRequest = new STBusInputsPRequest();
	private static DriverJob stBusOutputsPRequest = new STBusOutputsPRequest();
    private static DriverJob getExtendedLhsIOsProxy = new com.dravera.ie.mpnoz.io.jobs.proxy.GetExtendedLHSIOsJob();
    private static DriverJob connectedDevicesPRequest = new ConnectedDevicesPRequest();
	
    // one job per device number; index 0 is filled but never handed out
    static {
        // The byte counter holds 0 to 100 without overflow because the limit is 101. Each job is
        // built with its own index, so slot 7 holds the job made with 7.
        for (byte index = 0; index < MAX_NUMBER_OF_PROJECTS; index++) {
            diagnosticStatusJobs[index] = new com.dravera.ie.mpnoz.io.job.proxy.ReadDiagnosticStatusJob(index);
            legacyDiagnosticStatusJobs[index] = new com.dravera.ie.mpnoz.io.jobs.proxy.ReadDiagnosticStatusJob(index);
        }
        // Runs after all field initializers and reads the command set once at class load; until a
        // create method is called again, the getters for these nine jobs return the instances
        // chosen here.
        plainJob = createMB1PlainJob();
        simpleJob = createMB1DataJob();
        ethernetConfigurationJob = createMB1EthernetJob();
        dataToSendJob = createMB1ConfigJob();
        errorStackJob = createMB1ErrorJob();
        projectLogFileListJob = createMB1LogJob();
        controllerStatusJob = createMB1ControlJob();
        currentModeJob = createMB1StatusJob();
        safeFSCRCJob = createMB1SafeFSJob();
    }

    /**
     * Creates a new plain job for the MB1 command set in use.
     */
    public static PlainJob createMB1PlainJob() {
    	if(MiddlewareHolder.getMiddleware().getOnlineInterface().isUsingNewMB1Commands()) {
    		// Also replaces the shared instance returned by getPlainJob.
    		plainJob = new ChangeToStopModeTRequest();
    	} else {
    		plainJob = new StopModeJob();
    	}
    	return plainJob;
    }
    
    /**
     * Follows the same pattern as createMB1PlainJob: the flag is read on each call and a new
     * object is built every time, so getControllerStatusJob returns a different instance after
     * this call.
     */
    public static ControllerStatusJob createMB1ControlJob() {
    	if(MiddlewareHolder.getMiddleware().getOnlineInterface().isUsingNewMB1Commands()) {
    		controllerStatusJob = new ReadCurrentModeTRequest();
    	} else {
    		controllerStatusJob = new com.dravera.ie.mpnoz.io.job.proxy.ReadCurrentModeJob();
    	}
        return controllerStatusJob;
    }
    
    /**
     * Replaces the instance returned by getNewStatusJob; for the new command set it uses the
     * P-request class, where createMB1ControlJob uses the T-request class.
     */
    public static ControllerStatusJob createMB1StatusJob() {
    	if(MiddlewareHolder.getMiddleware().getOnlineInterface().isUsingNewMB1Commands()) {
    		currentModeJob = new ReadCurrentModePRequest();
    	} else {
    		currentModeJob = new com.dravera.ie.mpnoz.io.jobs.proxy.ReadCurrentModeJob();
    	}
        return currentModeJob;
    }
    
    /**
     * Replaces the instance returned by getSimpleJob.
     */
    public static SimpleJob createMB1DataJob() {
    	
    	if(MiddlewareHolder.getMiddleware().getOnlineInterface().isUsingNewMB1Commands()) {
    		simpleJob = new ChangeToStartModeTRequest();
    	} else {
    		simpleJob = new StartModeJob();
    	}
        return simpleJob;
    }
    
    /**
     * Replaces the instance returned by getErrorStackJob, which hands it out without clearing it.
     */
    public static ErrorStackJob createMB1ErrorJob() {
    	if(MiddlewareHolder.getMiddleware().getOnlineInterface().isUsingNewMB1Commands()) {
    		errorStackJob = new ReadErrorStackTRequest();
    	} else {
    		errorStackJob = new ReadErrorStackJob();
    	}
        return errorStackJob;
    }
    
    /**
     * Replaces the instance returned by getEthernetJob; getEthernetConfigJob keeps its own fixed
     * instance.
     */
    public static EthernetConfigJob createMB1EthernetJob() {
    	
    	if(MiddlewareHolder.getMiddleware().getOnlineInterface().isUsingNewMB1Commands()) {
    		ethernetConfigurationJob = new RequestEthernetSettingsTRequest();
    	} else {
    		ethernetConfigurationJob = new RequestEthernetSettingsJobAlt();
    	}
        return ethernetConfigurationJob;
    }
    
    /**
     * Replaces the instance used by prepareDataToSendJob, so bytes already set on the old object
     * are not on the new one.
     */
    public static DataToSendJob createMB1ConfigJob() {
    	if(MiddlewareHolder.getMiddleware().getOnlineInterface().isUsingNewMB1Commands()) {
    		dataToSendJob = new SendExtraInformationBytestreamTRequest();
    	} else {
    		dataToSendJob = new SendExtraInfoBytestreamJob();
    	}
    	
    	return dataToSendJob;
    }
    
    /**
     * Replaces the instance returned by getProjectLogFileListJob.
     */
    public static ProjectLogFileListJob createMB1LogJob() {
    	if(MiddlewareHolder.getMiddleware().getOnlineInterface().isUsingNewMB1Commands()) {
    		projectLogFileListJob = new LogFileListTRequest();
    	} else {
    		projectLogFileListJob = new LogFileListJob();
    	}
    	
    	return projectLogFileListJob;
    }
    
    /**
     * Replaces the instance returned by getSafeFSCRCJob; StatusJobCode3 here is distinct from the
     * fixed statusJobCode4 instance.
     */
    public static SafeFSCRCJob createMB1SafeFSJob() {
    	if(MiddlewareHolder.getMiddleware().getOnlineInterface().isUsingNewMB1Commands()) {
    		safeFSCRCJob = new StatusTRequest();
    	} else {
    		safeFSCRCJob = new StatusJobCode3();
    	}
    	
    	return safeFSCRCJob;
    }

    /**
     *
     * @param deviceNumber 1 - 100
     * @return the job, or null if the device number is out of range
     */
    public static DriverJob getCommandJob(int deviceNumber) {
        // For example, 1 returns the job built with index 1, while 0, 101 and negative numbers all
        // return null. The job is returned without clearing.
        if (deviceNumber >= 1 && deviceNumber <= 100) {
            return diagnosticStatusJobs[deviceNumber];
        }
        return null;
    }

    public static DriverJob getLogCommandJob(int deviceNumber) {
        // Uses the same range and slot rule as getCommandJob, but reads the array of
        // ReadDiagnosticStatusJob objects from the other proxy package.
        if (deviceNumber >= 1 && deviceNumber <= 100) {
            return legacyDiagnosticStatusJobs[deviceNumber];
        }
        return null;
    }
    
    public static DriverJob getAnalogJob() {
        // Returns the shared instance without clearing it, unlike getTestDataJob, which clears a
        // different ReadTestDataJob instance.
        return readTestDataProxy;
    }

    public static ControllerStatusJob getNewStatusJob() {
        return currentModeJob;
    }
    
    public static DriverJob getResetJob() {
        // clear() runs on every call, so anyone still holding this shared object from an earlier
        // call sees it reset; setResetJob can swap the object, and the swapped-in one is cleared
        // here the same way.
        readLhsInputsProxy.clear();
        return readLhsInputsProxy;
    }
    
    public static DriverJob getFlashJob() {
        // The object can be swapped by setFlashJob, and the replacement is cleared on each call
        // like the original.
        readLhsOutputsProxy.clear();
        return readLhsOutputsProxy;
    }
    
    public static DriverJob getPowerJob() {
        readBaseModuleAndRhsProxy.clear();
        return readBaseModuleAndRhsProxy;
    }

    public static DriverJob getOutputJob() {
        // Hands out the MBX RHS inputs proxy; getInputJob hands out the MBX RHS outputs proxy.
        readMbxRhsInputsProxy.clear();
        return readMbxRhsInputsProxy;
    }

    public static DriverJob getInputJob() {
        readMbxRhsOutputsProxy.clear();
        return readMbxRhsOutputsProxy;
    }

    public static DriverJob getTimerJob() {
        cycleTimeProxy.clear();
        return cycleTimeProxy;
    }

    public static DriverJob getClockJob() {
        // Returns changeToStartModeProxy, the ReadSECJob that setTimerJob replaces, not the cycle
        // time proxy returned by getTimerJob.
        changeToStartModeProxy.clear();
        return changeToStartModeProxy;
    }
    
    public static DriverJob getCounterJob() {
    	// Clears and returns the FS flags request; getCounterResultJob returns the same instance
    	// without clearing, so reading it there does not reset it.
    	fsFlagsPRequest.clear();
        return fsFlagsPRequest;
    }
    
    public static DriverJob getCounterResultJob() {
        return fsFlagsPRequest;
    }
    
    public static DriverJob getStateJob() {
    	stFlagsPRequest.clear();
        return stFlagsPRequest;
    }

    public static DriverJob getSegmentJob() {
        // Returns cycleTimePRequest without clearing; getSegmentResetJob returns the same object
        // after clearing it.
        return cycleTimePRequest;
    }
    
    /**
     * segment reset job
     */
    public static DriverJob getSegmentResetJob() {
        cycleTimePRequest.clear();
        return cycleTimePRequest;
    }
    
    public static DriverJob getFieldbusJob() {
    	fieldbusIOsPRequest.clear();
        return fieldbusIOsPRequest;
    }
    
    public static DriverJob getDiagJob() {
    	stBusInputsPRequest.clear();
        return stBusInputsPRequest;
    }
    
    public static DriverJob getLEDJob() {
    	stBusOutputsPRequest.clear();
        return stBusOutputsPRequest;
    }

    public static DriverJob getErrorStackJob() {
        // Returns whichever instance createMB1ErrorJob made last, without clearing; the same holds
        // for the log file list and SafeFS CRC getters below.
        return errorStackJob;
    }
    
    public static DriverJob getProjectLogFileListJob() {
        return projectLogFileListJob;
    }
    
    public static DriverJob getSafeFSCRCJob() {
        return safeFSCRCJob;
    }
    
    public static DriverJob getStatusJobCode4() {
    	// A single fixed instance built at class load and cleared on each call, whatever the
    	// command set.
    	statusJobCode4.clear();
    	return statusJobCode4;
    }

    public static DriverJob getPowerflowJobImpl() {
    	powerflowJobImpl.clear();
    	return powerflowJobImpl;
    }
    
    public static DriverJob getReadMbxLhsDataJob() {
        readMbxLhsDataJob.clear();
        return readMbxLhsDataJob;
    }
    
    public static DriverJob getPlainJob() {
    	// Returns the instance last made by createMB1PlainJob.
    	return plainJob;
    }
    
    /**
     * Clears the one shared SendDataJob and sets the given bytes on it; two callers that prepare
     * it in turn hold the same object, carrying the bytes of the later call.
     */
    public static DriverJob prepareSendDataJob(byte[] dataToSend) {
    	sendDataJob.clear();
    	sendDataJob.setDataToSend(dataToSend);
        return sendDataJob;
    }
    
    public static DriverJob getFormatMemoryCardJob() {
    	
    	formatMemoryCardJob.clear();
    	return formatMemoryCardJob;
    }
    
    /**
     * Returns whichever instance createMB1DataJob made last, without clearing.
     */
    public static DriverJob getSimpleJob() {
        return simpleJob;
    }

    /**
     * The systemTime argument is passed unchanged as the data to send of the program reset
     * request.
     */
    public static DriverJob prepareProgramResetJob(byte[] systemTime) {
    	programResetTRequest.clear();
    	programResetTRequest.setDataToSend(systemTime);
    	return programResetTRequest;
    }
    
    /**
     * Get system time
     */
    public static DriverJob getSystemTimeJob() {
    	systemTimeTRequest.clear();
    	
    	return systemTimeTRequest;
    }
    
    /**
     * set system time
     */
    public static DriverJob prepareSetSystemTimeJob(byte[] systemTime) {
    	setSystemTimeTRequest.clear();
    	setSystemTimeTRequest.setDataToSend(systemTime);
    	
    	return setSystemTimeTRequest;
    }
    
    /**
     * request Ethernet configuration
     */
    public static DriverJob getEthernetConfigJob() {
    	// Clears the fixed instance created at field initialization, not the one made by
    	// createMB1EthernetJob.
    	ethernetConfigJob.clear();
    	
    	return ethernetConfigJob;
    }

    public static DriverJob getTestDataJob() {
    	testDataJob.clear();
    	
    	return testDataJob;
    }

    public static DriverJob getReadCardSizeJob() {
    	readCardSizeJob.clear();
    	
    	return readCardSizeJob;
    }

    /**
     * Read the table from the device
     */
    public static DriverJob createReadTableJob() {
    	// Builds nothing: it returns the one shared ReadTableJob after clear().
    	readTableJob.clear();
    	return readTableJob;
    }

    public static DriverJob getReadMbxLhsDataProxy() {
        // Returns without clearing, unlike getReadMbxLhsDataJob, which clears a separate
        // ReadMBXLHSDataJob from the other proxy package.
        return readMbxLhsDataProxy;
    }

    public static DriverJob createMacroPowerflowJob() {
    	// Builds a new object on every call and stores it in macroPowerflowJob, which
    	// prepareMacroPowerflowJob and takeMacroPowerflowJob then use; the static block never
    	// calls this method.
    	if(MiddlewareHolder.getMiddleware().getOnlineInterface().isUsingNewMB1Commands()) {
    		macroPowerflowJob = new MacroPowerflowRequest();
    	} else {
    		macroPowerflowJob = new com.dravera.ie.mpnoz.io.jobs.proxy.MacroPowerflowJob();
    	}
        return macroPowerflowJob;
    }

        public static DriverJob prepareMacroPowerflowJob(byte[] bytesToSend) {
            // Works on the instance made by createMacroPowerflowJob; after takeMacroPowerflowJob
            // the field is null until create is called again.
            macroPowerflowJob.clear();
            macroPowerflowJob.setDataToSend(bytesToSend);
            return macroPowerflowJob;
    }

    public static DriverJob takeMacroPowerflowJob() {
        // j keeps the reference, so the object returned is the same one cleared on the next line;
        // only the static field is emptied.
        DriverJob j = macroPowerflowJob;
        macroPowerflowJob.clear();
        macroPowerflowJob = null;
        return j;
    }

    public static PowerFlowJob prepareDeviceProgramPowerflowJob(byte[] bytesToSend) {
        // Uses the fixed DeviceProgramPowerflowJob built at class load;
        // getDeviceProgramPowerflowJob returns the same object without clearing it.
        deviceProgramPowerflowJob.clear();
        deviceProgramPowerflowJob.setDataToSend(bytesToSend);
        return deviceProgramPowerflowJob;
    }

    public static PowerFlowJob getDeviceProgramPowerflowJob() {
        return deviceProgramPowerflowJob;
    }

    public static ControllerStatusJob getControllerStatusJob() {
        return controllerStatusJob;
    }

    public static DriverJob getCurrentJob() {
		// Returns the job last passed to setCurrentJob, or the proxy FieldbusIOJob built at class
		// load if none was set.
		return currentJob;
	}

	public static DriverJob getSTBusDeviceDataJob() {
        stBusDeviceDataTRequest.clear();
        return stBusDeviceDataTRequest;
    }

    public static DriverJob getConnectedDevicesJob() {
        connectedDevicesPRequest.clear();
        return connectedDevicesPRequest;
    }
	
	public static void setCurrentJob(com.dravera.ie.mpnoz.io.jobs.proxy.FieldbusIOJob currentJob) {
		// The parameter type limits what can be stored, but getCurrentJob still returns it as a
		// plain DriverJob.
		JobFactory.currentJob = currentJob;
	}
    
    /**
     * This method can be used for alternative implementations of read lhs inputs job
     * @param job
     */
    public static void setResetJob(com.dravera.ie.mpnoz.io.jobs.proxy.ReadLHSInputsJob job) {
    	// From here on, getResetJob clears and returns this job instead of the one built at class
    	// load.
    	JobFactory.readLhsInputsProxy = job;
    }
    
    /**
     * This method can be used for alternative implementations of read lhs outputs job
     * @param job
     */
    public static void setFlashJob(com.dravera.ie.mpnoz.io.jobs.proxy.ReadLHSOutputsJob job) {
    	JobFactory.readLhsOutputsProxy = job;
    }
    
    /**
     * This method can be used for alternative implementations of the SEC IOs job
     * @param job
     */
    public static void setTimerJob(com.dravera.ie.mpnoz.io.jobs.proxy.ReadSECJob job) {
    	// Replaces the job returned by getClockJob; getTimerJob keeps returning cycleTimeProxy.
    	JobFactory.changeToStartModeProxy = job;
    }
    
    public static DriverJob getReadLhsInputsJob() {
    	// Clears and returns the job.proxy ReadLHSInputsJob, a separate instance from the
    	// jobs.proxy one behind getResetJob; the next three getters pair up the same way with
    	// their proxy counterparts.
    	readLhsInputsJob.clear();
        return readLhsInputsJob;
    }
    
    public static DriverJob getReadLhsOutputsJob() {
    	readLhsOutputsJob.clear();
        return readLhsOutputsJob;
    }
    
    public static DriverJob getReadMbxRhsInputsJob() {
        readMbxRhsInputsJob.clear();
        return readMbxRhsInputsJob;
    }
    
    public static DriverJob getReadMbxRhsOutputsJob() {
        readMbxRhsOutputsJob.clear();
        return readMbxRhsOutputsJob;
    }

    public static DriverJob getCycleTimeJob() {
        cycleTimeJob.clear();
        return cycleTimeJob;
    }
    
    public static DriverJob getSafetyJob() {
    	// Returns the system information T-request, cleared, whatever the command set.
    	systemInformationTRequest.clear();
    	
    	return systemInformationTRequest;
    }
    
    public static DriverJob getSegmentDataJob(byte[] segmentData, Identity identity) {
    	ethernetSendDataJob.clear();
    	// Clears the shared EthernetSendDataJob, then passes it both the segment bytes and the
    	// identity; it is the only job here that is given an Identity.
    	ethernetSendDataJob.setDataToSend(segmentData, identity);
        return ethernetSendDataJob;
    }
    
    public static DriverJob getBootJob() {
    	// Returns the fixed RequestEthernetSettingsJob, a different class from the one behind
    	// getEthernetConfigJob.
    	requestEthernetSettingsJob.clear();
        return requestEthernetSettingsJob;
    }
    
    public static DataToSendJob prepareDataToSendJob(byte[] dataToSend) {
    	// Sets the bytes on whichever instance createMB1ConfigJob made last; if that method runs
    	// again afterwards, these bytes stay on the old object.
    	dataToSendJob.clear();
    	dataToSendJob.setDataToSend(dataToSend);
        return dataToSendJob;
    }
    
    public static EthernetConfigJob getEthernetJob() {
        // Returns whichever instance createMB1EthernetJob made last, without clearing.
        return ethernetConfigurationJob;
    }
    
    public static DriverJob prepareDiagLEDJob(byte[] dataToSend) {
    	// This fills DiagLEDJob, while prepareControlDiagLEDJob fills the separate
    	// ControlDiagLEDJob proxy; each call resets and reloads the one shared instance.
    	diagLEDJob.clear();
    	diagLEDJob.setDataToSend(dataToSend);
        return diagLEDJob;
    }
    
    public static DriverJob prepareControlDiagLEDJob(byte[] dataToSend) {
        controlDiagLEDProxy.clear();
        controlDiagLEDProxy.setDataToSend(dataToSend);
        return controlDiagLEDProxy;
    }

    public static DriverJob getPlainTaskJob() {
        // Clears and returns the same instance that getExtendedLhsIOsProxy returns without
        // clearing.
        getExtendedLhsIOsProxy.clear();
        return getExtendedLhsIOsProxy;
    }
    
    public static DriverJob getExtendedLhsIOsProxy() {
        return getExtendedLhsIOsProxy;
    }
}
