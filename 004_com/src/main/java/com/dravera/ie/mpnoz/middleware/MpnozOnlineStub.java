/*
 * Runs the middleware's online side. It takes the editor online, switches the hardware between run
 * and stop mode, enters and leaves project, macro and device program powerflow, and reads
 * diagnostics such as the error stack, CRCs, log files and system time from the connected base
 * module. Most hardware requests follow one pattern: queue a job through the io stub or
 * RequestQueue, wait on the JobFactory.INSTANCE monitor for at most the port's job timeout, then
 * fetch the stored reply from JobFactory, often putting a dummy job with a failure result in place
 * of a missing one. Protocol choice lives in a static flag and in MiddleStub, and base module
 * identity in BaseModuleInfo and a lazily created session manager. Entering powerflow backs up
 * diagnostic texts, extra information and the project name, which exitPowerFlowMode later
 * restores, so entry must come before exit.
 */
package com.dravera.ie.mpnoz.middleware;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.common.ByteArray2Pool;
import com.dravera.ie.mpnoz.common.ByteArray2Wrapper;
import com.dravera.ie.mpnoz.common.DriverSyncObject;
import com.dravera.ie.mpnoz.common.IPowerflowSync;
import com.dravera.ie.mpnoz.gui.actions.PNOZActionManager;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.online.OnlineManager;
import com.dravera.ie.mpnoz.gui.online.powerflow.MacroId;
import com.dravera.ie.mpnoz.gui.online.powerflow.PowerflowManager;
import com.dravera.ie.mpnoz.gui.online.powerflow.analog.IWatchListOutputController;
import com.dravera.ie.mpnoz.gui.online.powerflow.analog.WatchListOutputController;
import com.dravera.ie.mpnoz.gui.output.logfile.ILogData;
import com.dravera.ie.mpnoz.gui.output.messages.IMessageOutputController;
import com.dravera.ie.mpnoz.gui.util.swtswing.MessageDisplayThread;
import com.dravera.ie.mpnoz.io.jobs.BaseModuleInfo;
import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.jobs.RequestQueue;
import com.dravera.ie.mpnoz.io.errorstack.AbstractErrorMessage;
import com.dravera.ie.mpnoz.io.errorstack.ErrorStackLine;
import com.dravera.ie.mpnoz.io.errorstack.TimedErrorStackLine;
import com.dravera.ie.mpnoz.io.action.ActionRecordInfo;
import com.dravera.ie.mpnoz.io.errorstack2.ErrorStackTableView;
import com.dravera.ie.mpnoz.io.jobs2.ControllerStatusJob;
import com.dravera.ie.mpnoz.io.jobs2.CycleTimeJob;
import com.dravera.ie.mpnoz.io.jobs2.DeviceStatusJob;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.jobs2.ErrorStackJob;
import com.dravera.ie.mpnoz.io.jobs2.MacroPowerFlowJob;
import com.dravera.ie.mpnoz.io.jobs2.ModuleInfoJob;
import com.dravera.ie.mpnoz.io.jobs2.ProjectLogFileListJob;
import com.dravera.ie.mpnoz.io.jobs2.ReadBaseModuleAndRhsJob;
import com.dravera.ie.mpnoz.io.jobs2.SafeFSCRCJob;
import com.dravera.ie.mpnoz.io.jobs.proxy.ControlDiagLEDJob;
import com.dravera.ie.mpnoz.io.jobs.proxy.DeviceProgramPowerflowJob;
import com.dravera.ie.mpnoz.io.jobs.proxy.PowerflowJobImpl;
import com.dravera.ie.mpnoz.io.job.proxy.DiagLEDJob;
import com.dravera.ie.mpnoz.io.job.proxy.RequestEthernetSettingsJob;
import com.dravera.ie.mpnoz.io.job.proxy.StartModeJob;
import com.dravera.ie.mpnoz.io.job.proxy.StatusJobCode4;
import com.dravera.ie.mpnoz.io.job.proxy.StopModeJob;
import com.dravera.ie.mpnoz.io.jobs4.MacroPowerflowJob;
import com.dravera.ie.mpnoz.io.jobs4.MB1SystemTimeData;
import com.dravera.ie.mpnoz.io.jobs4.STBusDeviceJob;
import com.dravera.ie.mpnoz.io.jobs4.SystemInformationJob;
import com.dravera.ie.mpnoz.io.jobs.pobject.MacroPowerflowRequest;
import com.dravera.ie.mpnoz.io.jobs4.ProgramCrcJob;
import com.dravera.ie.mpnoz.io.jobs.tobject.StatusTRequest;
import com.dravera.ie.mpnoz.io.jobs.tobject.SystemTimeTRequest;
import com.dravera.ie.mpnoz.io.port.PortFactory;
import com.dravera.ie.mpnoz.middleware.blocks2.ActiveBlocksResult;
import com.dravera.ie.mpnoz.middleware.blocks2.ActiveStateBuilder;
import com.dravera.ie.mpnoz.middleware.blocks2.IoSnapshotBuilder;
import com.dravera.ie.mpnoz.middleware.blocks2.PowerflowData2;
import com.dravera.ie.mpnoz.middleware.blocks2.PowerflowHandler;
import com.dravera.ie.mpnoz.middleware.blocks2.ProcessImageUpdater;
import com.dravera.ie.mpnoz.middleware.blocks2.StateManager;
import com.dravera.ie.mpnoz.middleware.blocks2.StateSnapshot;
import com.dravera.ie.mpnoz.middleware.connection.MultiConnectionManager;
import com.dravera.ie.mpnoz.middleware.device.DeviceDetailsHolder;
import com.dravera.ie.mpnoz.middleware.device.DeviceDetailsHolderImpl;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.PrioFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ResponsibilityFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ScopeFactory;
import com.dravera.ie.mpnoz.model.connection.Connection2;
import com.dravera.ie.mpnoz.model.connection.ConnectionType2;
import com.dravera.ie.mpnoz.model.connection.EthernetConnection;
import com.dravera.ie.mpnoz.model.identity.BasicIdentity;
import com.dravera.ie.mpnoz.model.identity.Identity;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.MpnozProjectLangSave;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.DeviceProgramTable;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.hardware.MBXHardwareConfiguration;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import org.eclipse.swt.widgets.Display;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * The MPNOZ online functionality implementation for the middleware.
 */
public class MpnozOnlineStub extends MiddleStubHolder implements OnlineInterface
{
    static final Logger log = LoggerFactory.getLogger(MpnozOnlineStub.class);
    /**
     * Byte offset of the serial number inside the ethernet session reply; parseDataForSession
     * reads the product code four bytes further on, at offset 12.
     */
    private static final int SERIAL_OFFSET = 8;
    /**
     * Prefix printed before every padded hex field in the error stack file and its module detail
     * sections.
     */
    private static final String HEX_PREFIX = "0x";
    /**
     * Static and shared by every instance: enterMacroPowerFlowMode(byte, byte) fills it with the
     * first reply and getMacroPowerFlowData(byte, byte) refills it on each poll, so both overloads
     * work on the same buffer.
     */
    static MacroPowerFlowJob macroDataBuffer = new com.dravera.ie.mpnoz.io.jobs.proxy.MacroPowerflowJob();
    /**
     * Shared buffer for the position/MacroId overloads of enterMacroPowerFlowMode and
     * getMacroPowerFlowData; JobFactory refills it on each poll before StateManager.updateState
     * reads it.
     */
    static MacroPowerflowJob mb1MacroDataBuffer = new MacroPowerflowRequest();
    /**
     * This field and the four byte streams below are written by storeDiagnosticsBackupData before
     * powerflow and read back by restoreDiagnosticsData; they stay null until the first backup, so
     * a restore must follow a store.
     */
    MpnozProjectLangSave _completeDiagnosticDataBackUp;
    byte [] _diagnosticWordTextByteStream;
    byte [] _scopeBackupByteStream;
    byte [] _responsibilityBackupByteStream;
    byte [] _priorityBackupByteStream;
    /**
     * Extra information stream of the main program captured in performPrePowerflowSteps; it starts
     * empty so the length checks in the restore paths skip parsing when no backup has been taken
     * yet.
     */
    byte [] _extraInformationByteStream = ByteStreamUtils.EMPTY_BYTES;
    /** the message to inform the user of a power flow timeout */
    private static final String PROJECT_STATUS_TIMEOUT_MESSAGE= 
        MPNOZResourceManager.instance().getResourceString("PROJECT_STATUS_TIMEOUT");

    /** whether the new protocol is in use */
    private static boolean newProtocolActive ;
    
    public int MAX_COUNT = 2;
    /** Flag set for bit flag byte */
    public static final byte FLAG_SET = 0x01;
    /** Flag clear for bit flag byte */
    public static final byte FLAG_CLEAR = 0x00;

    /** Flag enabled for bit flag byte */
    public static final byte FLAG_ENABLED = 0x01;
    /** Flag disabled for bit flag byte */
    public static final byte FLAG_DISABLED = 0x02;

    /**
     * Number of 30 ms waits stopPowerflowDataPollingAndAwaitCompletion allows for the old
     * powerflow job to leave the request queue, about 90 ms in all before it gives up.
     */
    private static final int MAX_RETRIES = 3;
    private static final int MACRO_SWITCH_WAIT_MS = 30;

    /**
     * Volatile so a change made on one thread is seen on others, such as the identify monitor
     * thread that startCheckingIdentifyStatus hands this object to.
     */
    volatile boolean _isIdentifyOn = false;
    /**
     * Project name saved when powerflow is first entered; exitPowerFlowMode and the failed upload
     * path in performPrePowerflowSteps set the project name back to it. Empty until the first
     * backup.
     */
    private String _backupProjectNameForPowerflow = "";
    /**
     * Created on first use by getSessionMgr; resetSessionMgr drops it so the next getSessionMgr
     * call builds a fresh holder.
     */
    private DeviceDetailsHolder _sessionMgr = null;
    /**
     * Set by performPrePowerflowSteps from the result of a table upload; enterPowerFlowMode reads
     * it once to switch to the main program and clears it straight after.
     */
    private boolean _projectHasJustBeenUploaded = false;
    /**
     * Job code passed to JobFactory.getStatusData and to the wait for continuous communication
     * data, so both look at the same status 4 reply.
     */
    private static final int STATUS4_JOB_CODE = 4;
    List<DownloadProgressObserver> DownloadToMB1finnishedObservers;
    IWatchListOutputController _watchListOutputController;
    /**
     * The lock serialises powerflow switches; its condition is only awaited with a timeout, so
     * each await returns after at most MACRO_SWITCH_WAIT_MS whether or not it is signalled.
     */
    private ReentrantLock switchLock = new ReentrantLock();
    private Condition macroPowerflowSwitchPending = switchLock.newCondition();

    public MpnozOnlineStub(MiddleStub lnkMiddle)
    {
        super(lnkMiddle);
    }

    @Override
    public boolean getIsIdentifyOn(){
        return _isIdentifyOn;
    }

    /**
     * Static and synchronized on the class, so the protocol flag is one value for the whole
     * program and reads and writes of it are ordered across threads.
     */
    private static synchronized void setIsNewProtocol(boolean flag)
    {
        newProtocolActive = flag;
    }

    public static synchronized boolean isNewProtocol()
    {
        return newProtocolActive;
    }

    /**
     * The new mB1 command choice is kept statically in MiddleStub, so it is shared by every stub;
     * these wrappers only add the instance monitor around the call.
     */
    @Override
    public synchronized boolean isUsingNewMB1Commands()
    {
        return MiddleStub.isUsingNewMb1Commands();
    }

    private synchronized void setIsUsingNewMB1Commands(boolean usingNew)
    {
        MiddleStub.setIsUsingNewMb1Commands(usingNew);
    }

    /**
     * Updates the middle stubs current base module info, based on a status job reply.
     * @see com.dravera.ie.mpnoz.middleware.OnlineInterface#enterOnLineMode(boolean)
     */
    @Override
    public DriverJob enterOnLineMode(boolean verifyCommunicationBeforeStartingContinuousHWComm)
    {                
        // Picks the protocol in three branches. Ethernet first sends a status 4 job and, when that
        // returns 56, asks for the mB1 system information; other connections with verification try
        // status 4 under the new protocol, then under the old one; without verification the last
        // stored verification reply is reused. Only a reply with result 40 in a determined branch
        // starts continuous communication. Callers never get null: the stored verification reply
        // or a dummy StartModeJob with result 44 and the timeout message is returned.
        DriverJob job = null;
        Connection2 connection = MultiConnectionManager.getInstance().getCurrentConnection();
        log.trace(">>> enterOnlineMode(checkForProtocol=" + verifyCommunicationBeforeStartingContinuousHWComm  + ") ["+(connection != null ? connection.getName() : null)+"]");        
        boolean connectionDetermined = false;
        //If we connect we will set this to true, otherwise we will reset to false below
        setIsUsingNewMB1Commands(false);
        //If the main connection is Ethernet connect to that first and check to see which protocol is being used
        if (connection != null && connection.getConnectionType() == ConnectionType2.ETHERNET)
        {
            // On ethernet the new protocol is set and connectionDetermined is true before any
            // request, so the final gate only depends on the reply found below.
            setIsNewProtocol(true);
            connectionDetermined = true;
            // Sent synchronously through this object's own getStatus4Job; a result of 56 routes to
            // the system information request, while any other result or a null job falls through
            // to the status 4 verification path.
            StatusJobCode4 job4 = (StatusJobCode4)_lnkMiddle.getOnlineInterface().getStatus4Job();
            if (job4!= null && job4.getResult() == 56)
            {
                log.debug("result from Status4 Job = "+job4.getResult()+", trying new mB1 System Information cmd");
                _lnkMiddle._ioStub.getmB1SystemInformationData();
                // Waits on the JobFactory monitor for at most the port's job timeout; the reply is
                // fetched afterwards whether the wait was notified or timed out, and an interrupt
                // is only logged, so the null and result checks below are what detect a missing
                // reply.
                synchronized (JobFactory.INSTANCE)
                {
                    try
                    {
                        JobFactory.INSTANCE.wait(PortFactory.getPort().getJobTimeout());
                    }
                    catch (InterruptedException ie)
                    {
                        log.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),ie.getMessage(), ie);
                    }
                }
                //check result of job.
                job = JobFactory.INSTANCE.getMB1SystemInformationTData();
                            
                // Only result 40 builds BaseModuleInfo from the system information reply and
                // switches to the new mB1 commands; with any other result the flag stays false
                // from the start of the method.
                if(job != null && job.getResult() == 40)
                {
                    BaseModuleInfo.fromSystemInformation((SystemInformationJob)job);
                    
                    setIsUsingNewMB1Commands(true);
                    log.info("Successfully online to an mB1 "+connection.getName());
                }
            }            
            else
            {
                //As a fall back we will send a status 4 job and if that succeeds we will offer the old protocol.
                setIsUsingNewMB1Commands(false);
                // Fallback for an ethernet module that did not answer status 4 with 56: a status 4
                // verification job is sent and, on result 40, BaseModuleInfo is built from the
                // device status reply.
                _lnkMiddle._ioStub.verifyCommunicationWithHardwareBySendingStatus4Job();
                synchronized (JobFactory.INSTANCE)
                {
                    try
                    {                        
                        JobFactory.INSTANCE.wait(PortFactory.getPort().getJobTimeout());
                    }
                    catch (InterruptedException ie)
                    {
                        log.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),ie.getMessage(), ie);
                    }
                }
                //check result of job.
                job = JobFactory.INSTANCE.getVerifyCommunicationWithHardwareData();
                
                if(job != null && job.getResult() == 40)
                {
                    connectionDetermined = true;
                    BaseModuleInfo.fromStatus4Job((DeviceStatusJob)job);
                    log.info("Successfully online to a non-mB1 base module after sending a status 4 to "+connection.getName());
                }
            }
        }
        //if it's not an ethernet connection we will send a status_4 job first using the new protocol and if that fails we will offer the old protocol
        else if (verifyCommunicationBeforeStartingContinuousHWComm)
        {
            log.trace("Trying non ethernet bASEMODULES CHECK status 4");
            setIsUsingNewMB1Commands(false);
            // The first attempt runs with the new protocol flag set; if its reply is not 40 the
            // flag is turned off and the same verification job is sent again, so the second
            // attempt runs with isNewProtocol false.
            setIsNewProtocol(true);
            _lnkMiddle._ioStub.verifyCommunicationWithHardwareBySendingStatus4Job();
            synchronized (JobFactory.INSTANCE)
            {
                try
                {                    
                    JobFactory.INSTANCE.wait(PortFactory.getPort().getJobTimeout());
                }
                catch (InterruptedException ie)
                {
                    log.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),ie.getMessage(), ie);
                }
            }
            //check result of job.
            
            job = JobFactory.INSTANCE.getVerifyCommunicationWithHardwareData();
            // A null reply here skips both attempts and leaves connectionDetermined false, so the
            // method falls through to the fallback job near the end.
            if(job != null)
            {
            
                if (job.getResult() == 40)
                {
                    connectionDetermined = true;
                    BaseModuleInfo.fromStatus4Job((DeviceStatusJob)job);
                }
                else
                {
                    //old protocol
                    log.trace("new protocol was not successfull try the old protocol for non ethernet bASEMODULES CHECK status 4. Result="+job.getResult()+" Job= "+job);
                    setIsNewProtocol(false);
                    _lnkMiddle._ioStub.verifyCommunicationWithHardwareBySendingStatus4Job();
                    synchronized (JobFactory.INSTANCE)
                    {
                        try
                        {
                            JobFactory.INSTANCE.wait(PortFactory.getPort().getJobTimeout());
                        }
                        catch (InterruptedException ie)
                        {
                            log.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),ie.getMessage(), ie);
                        }
                    }
                    //check result of job.
                    job = JobFactory.INSTANCE.getVerifyCommunicationWithHardwareData();
                    if(job == null)
                    {
                        System.out.println("return 3 ");
                    } else {
                    if(job.getResult() == 40)
                    {
                        // Reaching here means the old-protocol attempt succeeded; the flag is
                        // already false from the retry, and stays false as well when that attempt
                        // fails.
                        setIsNewProtocol(false);
                        connectionDetermined = true;
                        BaseModuleInfo.fromStatus4Job((DeviceStatusJob)job);
                        log.info("Successfully online to a non-mB1 base module, old protocol "+connection.getName());
                    }
                    else {
                        log.debug("return 5");
                     }
                    }
                }
                
            }
        }
        else //we are not using ethernet nor do we need to check for a protocol. make sure we still have a connection
        {            
            log.trace("checkForProtocol is false, recheck we still have a connection by requesting status 4 again");
            // No request is sent in this branch; the outcome depends on whatever verification
            // reply JobFactory last stored, and connectionDetermined is forced true so only that
            // reply's result decides.
            job = JobFactory.INSTANCE.getVerifyCommunicationWithHardwareData();
            connectionDetermined = true;
        }
        
        log.debug(">>>>>> EnterOnlineMode job ["+(job == null ? "null" : job.getClass().getSimpleName()+"] ==> "+job.getResult())+", protocolIsDetermined="+connectionDetermined);
        
        // Continuous communication starts only when a branch determined the connection and the
        // reply result is 40; every other outcome goes to the fallback below.
        if (connectionDetermined && job != null && job.getResult() == 40)
        {
            log.debug("startContinuousHardwareCommunication");
            _lnkMiddle._ioStub.startContinuousHardwareCommunication();
            
            if (connection != null && connection.getConnectionType() == ConnectionType2.ETHERNET)
            {
                // Refreshes the session manager's system device first, because
                // checkOnlineToCorrectBaseModule compares against the identity stored there.
                getEthernetDataFromHardwareAndSetToSessionManager();                
                              
                //check to make sure the correct base module is connected
                EthernetConnection eth_conn = (EthernetConnection) connection;
                // The identity check only runs when the connection carries both a product code and
                // a serial number other than -1. A mismatch rewrites the result to 41 and sets a
                // three-part message; continuous communication started above keeps running.
                if ((eth_conn.getProductCode() != -1) && (eth_conn.getSerialNumber() != -1) && (checkOnlineToCorrectBaseModule() == false))
                {
                    job.setResult(41);
                    job.setFailureCause(
                            MPNOZResourceManager.instance().getResourceString("Not_connected_To_Expected_Ethernet_Base_Module_1") + "\n" +
                            MPNOZResourceManager.instance().getResourceString("Not_connected_To_Expected_Ethernet_Base_Module_2") + "\n" +
                            MPNOZResourceManager.instance().getResourceString("Not_connected_To_Expected_Ethernet_Base_Module_3"));
                    log.debug("check online to the correct base module failed");
                }
            }
        }
        else
        {
            log.warn("I don't have a job to offer, so I am going to make one up");
            // Refetches the stored verification reply; if that is still null the block below
            // builds the dummy job, so the method always returns a job.
            job = JobFactory.INSTANCE.getVerifyCommunicationWithHardwareData();
        }
        if (job == null)
        {
            job = new StartModeJob(); //dummy data
            job.setResult(44);
            job.setFailureCause(PROJECT_STATUS_TIMEOUT_MESSAGE);
            job.setReturnedData(null);
        }
        log.trace("EnterOnlineMode returning: " + job.getClass().getName() + "result="+job.getResult());
        return job;
    }
    
    
    /**
     * Compares the product code and serial number held on the current ethernet connection with the
     * session manager's system device, parsing the device strings with Integer.parseInt, so
     * non-numeric strings throw NumberFormatException. Non-ethernet connections give false.
     * Example: connection 123/456 against device strings "123"/"456" gives true; serial "457"
     * gives false.
     */
    private boolean checkOnlineToCorrectBaseModule(){
        // check to see that the correct base module is connected
        Connection2 connection = MultiConnectionManager.getInstance().getCurrentConnection();

        if (!(connection instanceof EthernetConnection))
            return false;
        int productNumber = ((EthernetConnection) connection).getProductCode();
        int serialNumber = ((EthernetConnection) connection).getSerialNumber();

        Identity systemDeviceDetails = _lnkMiddle.getOnlineInterface().getSessionMgr().getSystemDevice();
        int modulePNumber = Integer.parseInt(systemDeviceDetails.getProductCode());
        int moduleSNumber = Integer.parseInt(systemDeviceDetails.getSerialNo());                    

        if (modulePNumber != productNumber || moduleSNumber != serialNumber)
            return false;
        else
            return true;
    }

    /**
     * gets the Ethernet data from the device and updates the session manager
     */
    @Override
    public boolean getEthernetDataFromHardwareAndSetToSessionManager()
    {
        // Types 97 and 98, the pair isConnectedToMB1 accepts, get their identity straight from
        // BaseModuleInfo without a hardware request; other types read it from a boot job reply.
        // The assert only runs with assertions enabled, otherwise a null info throws at the type
        // check.
        BaseModuleInfo baseModuleInfo = MiddlewareHolder.getMiddleware().getConnectedBaseModuleInfo();
        assert(baseModuleInfo!= null);
        if (baseModuleInfo.getBaseModuleType() == 97 ||baseModuleInfo.getBaseModuleType() == 98 )
        {
            System.out.println("creating a session with PN : "+baseModuleInfo.getProductNumber());
            System.out.println("creating a session with SN : "+baseModuleInfo.getSerialNumber());
            // Product and serial numbers are stored as decimal strings, the form
            // checkOnlineToCorrectBaseModule later parses back with Integer.parseInt.
            Identity basicIdentity = new BasicIdentity(Long.toString(baseModuleInfo.getProductNumber()),
                    Long.toString(baseModuleInfo.getSerialNumber()));
            getSessionMgr().setSystemDeviceDetails(basicIdentity);
            getSessionMgr().setError(false);
            getSessionMgr().setErrorMessage(null);
            return true;
            
        }
        else
        {
            //for other base modules the session info has to be read from the hardware
            DriverJob job = getEthernetSessionDataFromHardware();
            // A null job returns false without touching the session manager's error state.
            if (job!= null)
            {            
                if(job.getResult() == 40)
                {
                    log.info("getting the ethernet info from a non-mB1 base module");
                    Identity projectProps = parseDataForSession(job.getReturnedData());  
                    getSessionMgr().setSystemDeviceDetails(projectProps);    
                    getSessionMgr().setError(false);
                    getSessionMgr().setErrorMessage(null);
                    return true;
                }
                else
                {
                    // Result 44 only records the timeout message on the project and the job and
                    // leaves the session error flag untouched; any other failing result shows the
                    // failure cause at message level 2 and marks the session in error. Both paths
                    // return false.
                    if (job.getResult() == 44)
                    {
                        _lnkMiddle.currentProject.setMessage(PROJECT_STATUS_TIMEOUT_MESSAGE);
                        job.setFailureCause(PROJECT_STATUS_TIMEOUT_MESSAGE);
                    }
                    else
                    {
                        log.info("getting the ethernet info from a non-mB1 base module failed "+job.getFailureCause());
                        IMessageOutputController.SingleTon.getInstance().showMessage(job.getFailureCause(), 2);
                        getSessionMgr().setError(true);
                        getSessionMgr().setErrorMessage(job.getFailureCause());
                    }
                    return false;
                }
            }
            else {
                return false;
            }
        }
    }

    public Identity parseDataForSession(byte[] returnData)
    {

       // Reads two ints from the reply, the serial number at offset 8 and the product code at
       // offset 12, so the reply must reach past offset 12; both become decimal strings, passed
       // product first and serial second to BasicIdentity.
       int serial_Number = ByteStreamUtils.readIntAt(returnData, SERIAL_OFFSET);        
       
       int product_Code = ByteStreamUtils.readIntAt(returnData, SERIAL_OFFSET+4);    
       
       Identity prop = new BasicIdentity(Integer.toString(product_Code), Integer.toString(serial_Number));
       return prop;        
       
    }


    @Override
    public void exitOnLineMode()
    {
        // The log line dereferences the current connection, so this method needs one to be set.
        log.trace(">>> exitOnLineMode() ["+MultiConnectionManager.getInstance().getCurrentConnection().getName()+"]");
        
        // Identify polling is stopped before the LED command is sent with FLAG_DISABLED; the
        // identify toolbar action is unselected only when that command returns result 40.
        if (_isIdentifyOn)
        {
            stopCheckingIdentifyStatus();
            if (setMPNOZControlDiagLEDOnEthernetBaseModule(FLAG_DISABLED))
            {
                PNOZActionManager.instance().getAction("IDENTIFY").setSelection(false); //$NON-NLS-1$
            }
        }
        
        log.debug("OnlineStub going to stop Continuous Hardware Comms Verification");
        // Order matters: verification stops first so no new status jobs are queued, then the port
        // stops waiting for the current reply, and only then the fixed wait lets pending replies
        // arrive.
        _lnkMiddle._ioStub.stopContinuousHardwareCommunicationVerification();
        
        log.debug("OnlineStub going to cancel WaitingForCurrentResponse");
        PortFactory.getPort().cancelWaitingForCurrentResponse();
        
        // wait a fixed time (500ms) so that responses of pending jobs can arrive
        synchronized (DriverSyncObject.class)
        {
            try
            {
                DriverSyncObject.class.wait(500);
            }
            catch (InterruptedException ie)
            {
                log.warn("OnlineManager waiting for DriverSyncObject interrupted", ie);
                log.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),ie.getMessage(), ie);
            }
        }
        
        // DHCP is switched off and the diagnostic translation data backed up only after the driver
        // has settled.
        MultiConnectionManager.getInstance().setDeviceDHCPSetting(false);    
        
        LanguageDataManager.getInstance().storeBackUpOfDiagnosticDataFromTranslationMap();
        
    }

    @Override
    public ControllerStatusJob getContinuousHardwareCommunicationData(){
        // Each call returns a status job from the jobs2 JobFactory; enterStopMode polls it to read
        // the hardware's F state.
        return com.dravera.ie.mpnoz.io.jobs2.JobFactory.getNewStatusJob();
    }

    /**
     * 
     * @see com.dravera.ie.mpnoz.middleware.OnlineInterface#enterRunMode 
     */
    @Override
    public DriverJob enterRunMode()
    {        
        log.trace(">>> enterRunMode() ["+MultiConnectionManager.getInstance().getCurrentConnection().getName()+"]");  
        DriverJob job = null;
        log.debug("Initiating Warm Start...");
        // Sends the warm start request; the reply is then read as the change-to-start-mode data
        // after the usual wait on the JobFactory monitor.
        _lnkMiddle._ioStub.initiateWarmStart();
        // wait for the job response
        synchronized (JobFactory.INSTANCE)
        {
           try
           {
               log.info("Attempting to enter run mode");
               JobFactory.INSTANCE.wait(PortFactory.getPort().getJobTimeout());
                 
           }
           catch (InterruptedException ie)
           {
               log.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),ie.getMessage(), ie);
           } 
        }
        
        
        job = JobFactory.INSTANCE.getChangeToStartModeData();
        // No stored reply gives a dummy StartModeJob with result 44; it carries the stop mode
        // timeout text, the same resource enterStopMode uses.
        if (job == null)
        {
            log.trace("Request to initiateWarmRestart did not complete, creating dummy job in order to return a result");
            job = new StartModeJob(); //dummy data 
            job.setResult(44);
            job.setFailureCause(MPNOZResourceManager.instance().getResourceString("Stop_Mode_Timeout"));            
            job.setReturnedData(null);
        }
        else if (job.getResult() == 40)
        {
            // On USB the port is closed after a successful start; other connections only log the
            // result in hex, so 40 is printed as 0x28.
            if (MultiConnectionManager.getInstance().getCurrentConnection().isUSB())
            {
                PortFactory.getPort().close();
                log.debug("Closing any open port during startup and wait for response.");
            }
            else
            {
                String hexString = String.format("0x%02x", job.getResult());
                log.debug(job.getClass().getSimpleName()+" finished => "+hexString);
            }

            // wait until the continuous hardware communication reports back
            boolean waitForHardwareCommunicationVerificationData = 
                    _lnkMiddle._ioStub.waitForHardwareCommunicationVerificationData(STATUS4_JOB_CODE);
            // Even after a result of 40, the job is set to 44 when the continuous communication's
            // status 4 data does not come back, so callers treat it like the timeout case.
            if (!waitForHardwareCommunicationVerificationData)
                job.setResult(44);
        }
        return job;
    }
    
    private DriverJob getStopSystemReturnData()
    {
        return JobFactory.INSTANCE.getChangeToStopModeData();
        
    }

    /**
     * @see com.dravera.ie.mpnoz.middleware.OnlineInterface#enterStopMode() 
     */
    @Override
    public DriverJob enterStopMode()
    {
        log.trace(">>> enterStopMode() ["+MultiConnectionManager.getInstance().getCurrentConnection().getName()+"]");
        DriverJob job = null;
        _lnkMiddle._ioStub.enterStopMode();
        // wait for the job response
        synchronized (JobFactory.INSTANCE)
        {
           try
           {
               log.info("Attempting to enter STOP mode");
               JobFactory.INSTANCE.wait(PortFactory.getPort().getJobTimeout()); 
               
           }
           catch (InterruptedException ie)
           {
               log.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),ie.getMessage(), ie);
           }
        }
        
        
        // A missing stop reply becomes a dummy with result 44, but the state polling below still
        // runs, and if the hardware reaches the state it is this dummy that gets returned.
        job = getStopSystemReturnData();
        if (job == null)
        {
            //create dummy data of a timeout
            job = new StopModeJob();
            job.setResult(44);
            job.setFailureCause(MPNOZResourceManager.instance().getResourceString("Stop_Mode_Timeout"));
            job.setReturnedData(null);            
        }

        // wait until the hardware reports STOP mode
        for (int i = 0 ; i < 5; i++)
        {
            // get the mode... 
            ControllerStatusJob controllerStatusJob = getContinuousHardwareCommunicationData();
            // Up to five polls half a second apart, about 2.5 s, waiting for result 40 with F
            // state -94, the value isInStopMode also tests; the stored stop reply is returned on
            // success, a fresh result 44 StopModeJob after the fifth failed poll.
            if (controllerStatusJob.getResult() == 40 && 
                    controllerStatusJob.getCurrentFState() == -94)
                // i know i am in STOP mode now
                 return job;
            else
                try
                {
                    // An interrupted sleep is only logged and the loop goes on with the next poll.
                    Thread.sleep(500);
                }
                catch (InterruptedException ie)
                {
                    log.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),ie.getMessage(), ie);    
                }
        }
        // we have tried five times to ensure we are in STOP mode... so let's give up 
        StopModeJob stop = new StopModeJob();
        stop.setResult(44);
        stop.setFailureCause(MPNOZResourceManager.instance().getResourceString("Stop_Mode_Timeout"));
        stop.setReturnedData(null);
        return stop;
    }

    /**
     * 
     * @see com.dravera.ie.mpnoz.middleware.OnlineInterface#enterMacroPowerFlowMode(byte, byte) 
     */
    @Override
    public boolean enterMacroPowerFlowMode(byte macroTableNumber, byte macroInstance)
    {
        //check to see if the power flow mode can be entered at this time
        if (!isReadyToEnterMacroPowerflowMode())
            return false;

        // Request data is two bytes, the macro table number then the instance. This overload stops
        // project polling without waiting for the queued job to clear, unlike the position/MacroId
        // overload.
        byte [] reqData = new byte[2];
        reqData[0] = macroTableNumber; 
        reqData[1] = macroInstance; 
        //First stop the Powerflow thread
        _lnkMiddle._ioStub.stopPowerflowDataPolling(false);
        
        // send the first job to get the data
        int result = PowerflowHandler.update(
                _lnkMiddle.getProject().getCurrMacroTable(), 
                macroDataBuffer, macroTableNumber, macroInstance).getResult();
        
        // was the power flow job sent to hardware? 
        if (result == 40 || result == 43)
        {
            // Results 40 and 43 both count as sent; the macro powerflow job is created in the
            // jobs2 JobFactory before polling starts with the two-byte request.
            com.dravera.ie.mpnoz.io.jobs2.JobFactory.createMacroPowerflowJob();
            _lnkMiddle._ioStub.startMacroPowerflowDataPolling(reqData);
        }
        else
        {
            log.warn("Failing job result for enterMacroPowerFlowMode({}, {}) is = {}", macroTableNumber, macroInstance, result);
           return false;
        }        
        return true;
    }
    
    @Override
    public boolean enterMacroPowerFlowMode(int position, MacroId macro)
    {        
        // Check whether it is ok to enter mode depending on state of macro powerflow, powerflow & online status
        if (!isReadyToEnterMacroPowerflowMode())
            return false;

        // Needs online mode, a running project powerflow and no macro powerflow yet; otherwise it
        // returns false before anything is stopped.
        log.debug("Enter Macro Powerflow Mode for {} @ position {}", macro, position);

        //First ensure we have stopped the main Powerflow thread
        if (!stopPowerflowDataPollingAndAwaitCompletion(() -> _lnkMiddle._ioStub.stopPowerflowDataPolling(false)))
        {            
            // When the old powerflow job did not leave the queue in time and the project powerflow
            // timer still runs, online mode is dropped and an error dialog is posted
            // asynchronously on the SWT display thread.
            if (PowerflowManager.instance().isPowerflowTimerRunning())
            {
                OnlineManager.getInstance().setOnline(false);
                MPNOZFrame.getInstance().getShell().getDisplay().asyncExec(new MessageDisplayThread(
                            0,  MPNOZResourceManager.instance().getResourceString("GRP_ONLINE-GENERAL_ONLINE_ERROR_EXITING_DPP")));
            }
            return false;
        }

        // send the first job to get the data
        int result = StateManager.updateState(
                _lnkMiddle.getProject().getCurrMacroTable(),
                mb1MacroDataBuffer, position, macro).getResult();
        
        // was the power flow job sent to hardware? 
        if (result == 40 || result == 43)
        {
            // The shared macro powerflow job is cleared before polling restarts with the new
            // request.
            com.dravera.ie.mpnoz.io.jobs2.JobFactory.createMacroPowerflowJob().clear();

            // Three request bytes: the position cast to byte, so values above 127 wrap negative
            // (200 becomes -56), then the macro type and the macro instance.
            byte[] reqData = new byte[3];
            reqData[0] = (byte)position; 
            reqData[1] = macro.type();
            reqData[2] = macro.instance();

            _lnkMiddle._ioStub.startMacroPowerflowDataPolling(reqData);
        }
        else
        {
            log.warn("[onlinestub] job result for entering powerflow is = " + result);
           return false;
        }        
        return true;
    }
    
    /**
     * 
     * @see com.dravera.ie.mpnoz.middleware.OnlineInterface#exitMacroPowerflowResumeProjectPowerflow(byte, byte) 
     */
    @Override
    public boolean exitMacroPowerflowResumeProjectPowerflow(byte macroTableNumber, byte macroInstance)
    {
        // Needs online mode and a running macro powerflow; otherwise nothing is stopped and false
        // is returned.
        if (!isReadyToExitMacroPowerflowMode())
        {        
            log.debug("Not ready to exit MacroPowerflowMode yet...");
            return false;
        }
        
        // The result of the wait is ignored: project powerflow resumes even if the macro job is
        // still queued. The false flag differs from exitPowerFlowMode, which passes true.
        stopPowerflowDataPollingAndAwaitCompletion(() -> _lnkMiddle._ioStub.stopMacroPowerflowDataPolling(new byte[] { macroTableNumber, macroInstance }, false));
        
        resumeProjectPowerflow();
        
        return true;    
    }

    /**
     * Runs the given stop action and waits until the pending powerflow job has been removed from the request queue.
     * @param stopPowerflowAction
     * @return true if no powerflow job is pending any more
     */
    private boolean stopPowerflowDataPollingAndAwaitCompletion(Runnable stopPowerflowAction)
    {
        log.trace(">>> stopPowerflowDataPollingAndAwaitCompletion waiting on switchLock");

        // switchLock is held through the whole stop and wait so two switches cannot interleave.
        // The job handle is fetched before the stop action runs, so the queue check looks for the
        // job that was in use at that point.
        switchLock.lock();
        log.trace("Powerflow Switch lock attained");
        int retry = 0;
        boolean pending = false;
        DriverJob powerflowJob =  com.dravera.ie.mpnoz.io.jobs2.JobFactory.getPowerflowJobImpl();
        try
        {   
            //obtain the handle to the pending powerflow job and then stop continous polling and wait
            stopPowerflowAction.run(); 

            // exit early if there is no powerflow job available to wait for
            if (powerflowJob == null)
            {
                // Returning inside try still runs finally, which unlocks; pending is false there,
                // so no timeout is reported.
                return true;
            }

            // Checks the queue at most MAX_RETRIES times with a 30 ms await between checks.
            // Example: the job still queued after three awaits leaves retry at 3 and pending true,
            // so finally returns false; gone after the second await ends the loop with pending
            // false and the method returns true.
            pending = RequestQueue.getInstance().contains(powerflowJob);
            while(pending && retry<MAX_RETRIES)
            {
                log.debug("Waiting at most {}ms for pending {} to be removed from IODriverRequestBuffer (retry={})", 
                    MACRO_SWITCH_WAIT_MS, powerflowJob, retry);
                macroPowerflowSwitchPending.await(MACRO_SWITCH_WAIT_MS, TimeUnit.MILLISECONDS);

                log.trace("Checking if {} is still pending (retry={})", powerflowJob, retry);
                pending = RequestQueue.getInstance().contains(powerflowJob);
                ++retry;
            }

        }
        catch (InterruptedException ie)
        {
            // After an interrupt pending keeps its last value; with fewer than three retries
            // finally does not return, and the final !pending still reports false if the job was
            // queued.
            log.warn("Thread interrupted while waiting for {} job to be removed from pending queue", (Throwable) ie);
        }
        finally
        {
            switchLock.unlock();
            // The return inside finally replaces any value from the try block once all retries
            // were used with the job still queued.
            if (pending && retry >= MAX_RETRIES)
            {
                log.warn("Timeout waiting to ensure IODriverRequestBuffer does not have {} pending", powerflowJob);
                return false;
            }
        }           
        
        log.trace("<<< stopPowerflowDataPollingAndAwaitCompletion completed and returns {}", !pending);
        return !pending;
    }
    
    public boolean  enterDeviceProgramPowerFlowMode(String programName) 
    { 
        // The program's table manager must be a DeviceProgramTable; the cast throws otherwise.
        ProgramInterface programForDeviceProjectPowerflow = _lnkMiddle.getProject().getProgram(programName);

        BaseModuleInfo baseModuleInfo = MiddlewareHolder.getMiddleware().getConnectedBaseModuleInfo();
        DeviceProgramTable deviceProgramTable = (DeviceProgramTable)programForDeviceProjectPowerflow.getTableManager();
        
        byte associatedHwModulePosition = deviceProgramTable.getAssociatedHWModulePosition();
        byte[] reqData = new byte[1];
        // The single request byte is the associated hardware module position converted by
        // MBXHardwareConfiguration.toRHSModuleIndex.
        reqData[0] = MBXHardwareConfiguration.toRHSModuleIndex(associatedHwModulePosition); 
        // sets up the IODriver to start polling for device program
        DeviceProgramPowerflowJob dppfJob = new DeviceProgramPowerflowJob();
        // The current device program powerflow reply is read and the active state built once from
        // it before polling starts, using the base module's software version A.
        JobFactory.INSTANCE.getDeviceProgramPowerflowData(dppfJob);
        ActiveStateBuilder.buildActiveState(programForDeviceProjectPowerflow, dppfJob, baseModuleInfo.getSoftwareVersionA());

        _lnkMiddle._ioStub.startDeviceProgramPowerflowDataPolling(reqData);
        
        // Only analog device programs get a watch list; its controller is kept for
        // getWatchListOutputController and exitDeviceProgramPowerFlowMode, and the table is opened
        // later on the SWT display thread.
        if (programForDeviceProjectPowerflow.isAnalogDeviceProgram())
        {
            _watchListOutputController = new WatchListOutputController();
            Display.getDefault().asyncExec(new WatchListOpener(this));
        }
        
        // Returns true on every path; failures inside the calls above surface as exceptions, which
        // enterPowerFlowMode catches.
        return true;
        
    }
    
    public boolean exitDeviceProgramPowerFlowMode()
    {
        //stops the polling and sets the request data to null so nothing will be tried to be sent
        _lnkMiddle._ioStub.stopDeviceProgramPowerflowDataPolling();
        
        //Wait some time before exiting
        try {
            // Fixed 300 ms pause after the stop; an interrupt restarts continuous verification,
            // records the message on the project and aborts with false.
            long devicePFDelay = 300;
            log.info("Powerflow Delay =" + devicePFDelay);
            Thread.sleep(devicePFDelay);
        } catch (InterruptedException e)
        {                   
            log.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),e.getMessage(),e);
            _lnkMiddle.currentProject.setMessage(e.getMessage());
            _lnkMiddle._ioStub.startContinuousHardwareCommunicationVerification();
            return false;
        }
        
        // Then up to three 30 ms waits on the DeviceProgramStub class monitor until the device
        // program powerflow job leaves the queue, so the worst case is about 300 plus 90 ms.
        boolean pending = RequestQueue.getInstance().contains(com.dravera.ie.mpnoz.io.jobs2.JobFactory.getDeviceProgramPowerflowJob());
        int count = 0;

        synchronized(DeviceProgramStub.class)
        {
            while (pending && count < 3)
            {
                try
                {
                    // Wait till the last device program powerflow job has been handled by the I/O Driver
                    DeviceProgramStub.class.wait(30);
                    
                }
                catch (InterruptedException ie)
                {
                    log.error("we got an interrupted exception waiting on PowerFlowSynchObject " + ie.getMessage() + ".  " + ie.getStackTrace());
                }
                pending = RequestQueue.getInstance().contains(com.dravera.ie.mpnoz.io.jobs2.JobFactory.getDeviceProgramPowerflowJob());
                count++;
            }
            
        }
        
        // The watch list is closed whether or not the job left the queue.
        if (_watchListOutputController != null && _watchListOutputController.isDisplayingWatchList())
        {
            _watchListOutputController.closeWatchListTable();
        }
        
        // A job still queued after the three checks reports failure; online mode is dropped and an
        // error posted only when the powerflow timer is running.
        if (pending && count >= 3)
        {
            if (PowerflowManager.instance().isPowerflowTimerRunning())
            {
                OnlineManager.getInstance().setOnline(false);
                MPNOZFrame.getInstance().getShell().getDisplay().asyncExec(new MessageDisplayThread(
                            0,  MPNOZResourceManager.instance().getResourceString("GRP_ONLINE-GENERAL_ONLINE_ERROR_EXITING_DPP")));
            }
            return false;
        }
        
        return true;
        
    }


    /**
     * @return true if the macro powerflow mode can be entered, false otherwise
     */
    protected boolean isReadyToEnterMacroPowerflowMode()
    {
        // Macro powerflow may only start from a running project powerflow while online, and never
        // on top of a macro powerflow already running.
        return OnlineManager.getInstance().isOnline() &&
               PowerflowManager.instance().isProjectPowerflowRunning() &&
               !PowerflowManager.instance().isMacroPowerflowRunning();
    }

    /**
     * @return true if the steps to prepare for powerflow were successful, false otherwise 
     */
    private boolean performPrePowerflowSteps(IPowerflowSync powerFlowSynchObject)
    {
        log.trace(">>> performPrePowerflowSteps");
        try
        {
            // Continuous verification stops first; every path that returns false starts it again,
            // while the success path leaves it stopped for the powerflow polling that follows.
            _lnkMiddle._ioStub.stopContinuousHardwareCommunicationVerification();
            
            ProgramTableManager mainProgramTableManager = _lnkMiddle.getProject().getMainProgram().getTableManager();
            // Backups are taken before any upload, so they survive for the failed upload branch
            // below and for exitPowerFlowMode.
            storeDiagnosticsBackupData(mainProgramTableManager);
            _extraInformationByteStream = mainProgramTableManager.getExtraInformationBytestream();
            
            SafeFSCRCJob crcJob = getMPNOZCRC();
            // A null CRC reply, or a result other than 40, aborts before the project name backup
            // or any comparison.
            if((crcJob == null) || (crcJob.getResult() != 40 ))
            {
                _lnkMiddle._ioStub.startContinuousHardwareCommunicationVerification();
                return false;
            }
            
            int hwSafeCRC = crcJob.getSafeFSProgCRCfromHardware();
            
            // The project name is only backed up when no project powerflow runs, so switching
            // programs during a powerflow keeps the name taken at first entry.
            backupProjectNameWhenEnteringPowerflow();
            
            int projectSafeCRCIncLvl3 = getSafeCRCIncludingLevel3();
            
            log.trace("Current Hardware Program Safe CRC = {}, main program safe CRC (inc lvl3) = {}",
                    String.format("%x", hwSafeCRC), String.format("%x", projectSafeCRCIncLvl3));
            
            // Either mismatch, the hardware safe CRC against the main program's safe CRC including
            // level 3, or a differing safety net CRC pair, leads to the upload path.
            if (hwSafeCRC != projectSafeCRCIncLvl3 || OnlineInterface.getSafetyNetCrcPair(false).isDifferent())
            {
                log.debug("hardware Safe CRC : {} != project safeCRCIncLvl3 : {} or the safetynet CRC is different",
                        hwSafeCRC, projectSafeCRCIncLvl3);
                if (powerFlowSynchObject != null) 
                {
                    synchronized(powerFlowSynchObject)
                    {
                        // Sync object status runs 0 before an upload, 1 after a successful upload,
                        // then 2 and 3 around the start of polling in enterPowerFlowMode; each is
                        // set and notified while holding the object's monitor, which notify
                        // requires.
                        powerFlowSynchObject.setStatus((byte) 0);
                        powerFlowSynchObject.notify();
                    }
                }
                
                // A module that cannot upload from hardware aborts here, after status 0 was
                // already signalled.
                boolean tableUpload = _lnkMiddle.getPersistInterface().canUploadFromHW();
                // if supports table upload, upload it
                if(!tableUpload)
                {
                    log.debug("unable to upload from hardware. restarting continuous hardware comms...");
                    _lnkMiddle._ioStub.startContinuousHardwareCommunicationVerification();
                    return false;
                }
                
                // The saved flag is captured before the upload and written back after it succeeds,
                // so the upload alone does not change the project's saved state.
                boolean originalSavedState = _lnkMiddle.currentProject.isSaved();
                String fileName = "";
                _projectHasJustBeenUploaded = _lnkMiddle.getPersistInterface().tableUpload(false, false, new StringBuilder(""), fileName);
                log.trace("After tableUpload _projectHasJustBeenUploaded = {}", _projectHasJustBeenUploaded);
                if(_projectHasJustBeenUploaded == false)
                {
                    // A failed upload rolls the project back with undoAfterLoopDetection and puts
                    // back the diagnostic, extra information and project name backups before
                    // returning false.
                    _lnkMiddle.currentProject.undoAfterLoopDetection();
                    
                    restoreDiagnosticsData(mainProgramTableManager);
                    if(_extraInformationByteStream.length > 0 && mainProgramTableManager.getExtraInformationByteStreamManager() != null)
                        mainProgramTableManager.getExtraInformationByteStreamManager().parseExtraInformationBytestream(_extraInformationByteStream);
                    _lnkMiddle._ioStub.startContinuousHardwareCommunicationVerification();
                    _lnkMiddle.currentProject.setProjectName(_backupProjectNameForPowerflow);
                    return false;
                }                
                _lnkMiddle.currentProject.setSaved(originalSavedState);
                if (powerFlowSynchObject != null) {
                    synchronized(powerFlowSynchObject)
                    {
                        powerFlowSynchObject.setStatus((byte) 1);
                        powerFlowSynchObject.notify();
                    }
                }
            }
            else
            {
                // With matching CRCs the current total byte stream goes to the undo table only
                // when a sync object was passed; with a null sync object nothing is added.
                if(powerFlowSynchObject!= null)
                {
                    log.debug("We do not need to upload a project, so add the current project's (name={}, safe CRC={}, project crc={}) total bytestream to the undo table, ",
                            mainProgramTableManager.getShortProjectName(), 
                            String.format("%x", mainProgramTableManager.getSafeCRCIncludingLevel3()), 
                            String.format("%x", mainProgramTableManager.getCRCManager().getTotalCRC()));
                    byte[] totalBytestream = mainProgramTableManager.getTotalByteStream(false);
                    // add the table bytestream to the Undo over view. so we have the current configuration 
                    // before attempting a powerflow
                    _lnkMiddle.currentProject.addCurrentTableAndTranslationMapsToUndoTable(totalBytestream);
                }
            }
        }catch (Exception e){
            // Any exception records its message on the project, restarts continuous verification
            // and returns false.
            log.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),e.getMessage(), e);
            _lnkMiddle.currentProject.setMessage(e.getMessage());
            _lnkMiddle._ioStub.startContinuousHardwareCommunicationVerification();
            return false;
        }
        
        log.trace("<<< performPrePowerflowSteps() => true");
        return true;
    }

   
    private void backupProjectNameWhenEnteringPowerflow()
    {
        // Skipped while a project powerflow is already running, so only the first entry records
        // the name.
        if(!PowerflowManager.instance().isProjectPowerflowRunning()){
            // backup before we attempt a powerflow, 
            _backupProjectNameForPowerflow = _lnkMiddle.currentProject.getProjectName();
            log.debug("backupProjectNameWhenEnteringPowerflow set to = {}", _backupProjectNameForPowerflow);
        }       
    }

    @Override
    public void storeDiagnosticsBackupData(ProgramTableManager mainProgramTable)
    {
        // Captures from the main program the diagnostic word texts, the translation key backup and
        // the scope, responsibility and priority global streams, all through the program's text
        // converter.
        _diagnosticWordTextByteStream = mainProgramTable.getBlockManager().getDiagnosticWordTextByteStream(true);
        _completeDiagnosticDataBackUp = LanguageDataManager.getInstance().getDiagnosticTranslationKeyDataBackUp();
        // ERRORIO STUFF
        _scopeBackupByteStream  = ScopeFactory.instance().getGlobalByteStream(mainProgramTable.getTextConverter(), true);
        _responsibilityBackupByteStream = ResponsibilityFactory.instance().getGlobalByteStream(mainProgramTable.getTextConverter(), true);
        _priorityBackupByteStream = PrioFactory.instance().getGlobalByteStream(mainProgramTable.getTextConverter(), true);
    }
    
    @Override
    public void restoreDiagnosticsData(ProgramTableManager mainProgramTable)
    {
        // All diagnostic factories are reset first, then the backups are parsed back: translation
        // keys, diagnostic word texts, then scope, priority and responsibility streams. Null
        // backups here mean storeDiagnosticsBackupData never ran.
        DiagnosticRegistryAccess.resetAllFactories();
        LanguageDataManager.getInstance().setDiagnosticTranslationKeyBackUpData(_completeDiagnosticDataBackUp);
        
        //short to text
        mainProgramTable.getBlockManager().parseDiagnosticWordEditableTextByteStream(_diagnosticWordTextByteStream);
                
        //error io
        ScopeFactory.instance().parseGlobalByteStream(_scopeBackupByteStream, mainProgramTable);
        PrioFactory.instance().parseGlobalByteStream(_priorityBackupByteStream, mainProgramTable);
        ResponsibilityFactory.instance().parseGlobalByteStream(_responsibilityBackupByteStream, mainProgramTable);
    }

    /**
     * When entering powerflow the SafeCRC is compared with that of the hardware, if they do not match an upload is attempted.
     */
    @Override
    public boolean enterPowerFlowMode(IPowerflowSync powerFlowSynchObject, String mainProgramName, String deviceProgramName)
    {
        log.trace(">>> Entering powerflowMode from {} to {}", mainProgramName, deviceProgramName);
        
        //pre powerflow steps 
        if(!performPrePowerflowSteps(powerFlowSynchObject))
        {
            log.warn("unable to perform pre powerflow steps, returning false.");
            return false;
        }
        
        // Everything after the pre-steps runs in one try; any exception restarts continuous
        // verification and returns false.
        try {

            // after an upload the powerflow switches to the main program
            if(_projectHasJustBeenUploaded)
            {
                // After an upload the target becomes the main program whatever device program was
                // asked for, and its GUI table is built because the upload left it unbuilt.
                deviceProgramName = _lnkMiddle.currentProject.getMainProgramKey();

                // since the project has just been uploaded, the GUITable is in a null state. 
                // hence we need to execute this call to make sure the guitable is built
                MiddlewareHolder.getMiddleware().getProject().getCurrentProgram().getGuiTable(true);
                _projectHasJustBeenUploaded = false;
            }
            
            ProgramTableManager currentProgramTableManager = _lnkMiddle.currentProject.getCurrentProgram().getTableManager();
            BaseModuleInfo baseModuleInfo = MiddlewareHolder.getMiddleware().getConnectedBaseModuleInfo();
            assert(baseModuleInfo != null);   
            // A null program name counts as not a device program, for the source and the target
            // alike.
            boolean isFromDeviceProgram = false;
            if (mainProgramName != null)
                isFromDeviceProgram = MPNOZFrame.getInstance().getMiddleInterface().getProject().getProgram(mainProgramName).isDeviceProgram(); 
            boolean isDeviceProgram =   false;
            if (deviceProgramName != null)
                isDeviceProgram = MPNOZFrame.getInstance().getMiddleInterface().getProject().getProgram(deviceProgramName).isDeviceProgram(); 
         
            //stop the current powerflow before starting the new one
            long dpfStoPtime = System.currentTimeMillis();
            // The old powerflow is stopped according to its source: a device program goes through
            // exitDeviceProgramPowerFlowMode, whose failure aborts here; a project powerflow is
            // stopped only when online and running.
            if (isFromDeviceProgram)
            {
                if (!exitDeviceProgramPowerFlowMode()){
                    log.debug("call to exit device program powerflow failed");
                    return false;
                }
            } else {
                //check to see if the power flow mode can be exited at this time
                if (this.isReadyToExitPowerflowMode(mainProgramName))
                _lnkMiddle._ioStub.stopPowerflowDataPolling(false);
            }
            if (isDeviceProgram)
            {
                // switching between device programs needs a delay, longer for the mB0 family
                if (isFromDeviceProgram)
                {
                    // Device to device switches wait 600 ms on the mB0 family and 300 ms
                    // otherwise, minus the time already spent stopping. Example: 600 ms needed,
                    // stopping took 450 ms, so 150 ms sleep; a stop taking 700 ms gives 0.
                    long delay = _lnkMiddle.getProject().getCurrentProgram().getTableManager().is_mB0BaseModuleFamily() ? 600 : 300;
                    delay = delay - (System.currentTimeMillis() - dpfStoPtime);
                    delay = Math.max(delay, 0);
                    log.error("Powerflow Delay ="+ delay);
                    Thread.sleep(delay);
                }
                // Request queues are cleared and the GUI flags refreshed before device program
                // polling starts.
                RequestQueue.getInstance().clearRequestQueues();
                ActiveStateBuilder.refreshGuiFlags(currentProgramTableManager);
                enterDeviceProgramPowerFlowMode(deviceProgramName);
            }
            else
            { 
                // Types 97 and 98 refresh the IO image; every other base type refreshes the flag
                // mappings instead.
                if (baseModuleInfo.getBaseModuleType() == 97 || baseModuleInfo.getBaseModuleType() == 98 )
                {
                    IoSnapshotBuilder.refreshIoImage(currentProgramTableManager);
                }
                else
                {
                    ProcessImageUpdater.refreshFlagMappings(currentProgramTableManager);
                }

                if (powerFlowSynchObject != null) {
                    synchronized(powerFlowSynchObject)
                    {
                        powerFlowSynchObject.setStatus((byte) 2);
                        powerFlowSynchObject.notify();
                    }
                }
                // Polling starts between sync status 2 and 3, so a thread waiting on the sync
                // object sees 3 only after startPowerflowDataPolling has returned.
                _lnkMiddle._ioStub.startPowerflowDataPolling();
                if (powerFlowSynchObject != null) {
                    synchronized(powerFlowSynchObject)
                    {
                        powerFlowSynchObject.setStatus((byte) 3);
                        powerFlowSynchObject.notify();
                    }
                }
            }
                    

            // The model change event, which refreshes the tree, only fires when read protection is
            // off.
            if (! _lnkMiddle.getProject().isReadProtectionOn())
            {
                _lnkMiddle.currentProject.fireModelChanged();  // cause the tree to be refreshed
            }
        }
        catch (Exception e){
          log.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),e.getMessage(), e);
            _lnkMiddle.currentProject.setMessage(e.getMessage());
            _lnkMiddle._ioStub.startContinuousHardwareCommunicationVerification();
            return false;
        }
        
        
        return true;
    }
    
    /**
     * Stops the powerflow and restores the project as it was before the powerflow was started.
     */
    @Override
    public boolean exitPowerFlowMode(boolean isExitingMacroPowerflow, byte macroTableNumber, byte macroInstance)
    {     
        boolean readyToExit;
        
        // Readiness depends on the kind: macro exit needs a running macro powerflow, plain exit a
        // running project powerflow, both while online.
        if (isExitingMacroPowerflow)
            readyToExit = isReadyToExitMacroPowerflowMode();
        else
            readyToExit = isReadyToExitPowerflowMode(null);

        if (!readyToExit)
        {
            return false;
        }
        
        if (isExitingMacroPowerflow)
        {
            // Macro exit passes true to the stop, while exitMacroPowerflowResumeProjectPowerflow
            // passes false; the wait result is not checked.
            stopPowerflowDataPollingAndAwaitCompletion(
                    () -> _lnkMiddle._ioStub.stopMacroPowerflowDataPolling(new byte[] { macroTableNumber, macroInstance }, true));
        }
        else
        {
            ProgramInterface currentProgram = MiddlewareHolder.getMiddleware().getProject().getCurrentProgram();
            String equipmentID = currentProgram.getAssociatedHWModuleEquipmentID();
            
            log.trace("Current Project/program hw: {}/{}, Safe CRC:{}, Project CRC:{}", 
                    MiddlewareHolder.getMiddleware().getProject().getProjectName(),
                    equipmentID, 
                    String.format("%x", currentProgram.getSafeCRCIncludingLevel3()),
                    String.format("%x", currentProgram.getTableManager().getCRCManager().getTotalCRC()));
            
            // A current program whose equipment id differs from the main program's is treated as a
            // device program powerflow; its failed exit returns false before any restore.
            if(!equipmentID.equals(MiddlewareHolder.getMiddleware().getProject().getMainProgram().getAssociatedHWModuleEquipmentID()))
            {
                //DeviceProgram powerflow was running so DPF should be exited here
                assert MiddlewareHolder.getMiddleware().getProject().getDeviceProgramMapWithEquipmentId().containsKey(equipmentID);
                if (!exitDeviceProgramPowerFlowMode())
                {
                    return false;
                }
            }
            else
            {
                _lnkMiddle._ioStub.stopPowerflowDataPolling(true);
            }
        }
        
        // The saved flag is captured before the undo so the restore does not change it; the
        // process image is cleared before the project is rolled back.
        boolean backupIsSavedState= _lnkMiddle.currentProject.isSaved();

        ProcessImageUpdater.clearProcessImage();

        ProgramTableManager mainProgramTableManagerBeforeRestore = _lnkMiddle.getProject().getMainProgram().getTableManager();
        log.trace("Before we restore project, current project is (name={}, safe CRC={}, project crc={}) total bytestream to the undo table, ",
                mainProgramTableManagerBeforeRestore.getShortProjectName(), 
                String.format("%x", mainProgramTableManagerBeforeRestore.getSafeCRCIncludingLevel3()), 
                String.format("%x", mainProgramTableManagerBeforeRestore.getCRCManager().getTotalCRC()));
        
        // undoAfterLoopDetection rolls the project back; the table manager is fetched again after
        // it because the main program's table can change.
        _lnkMiddle.currentProject.undoAfterLoopDetection();
        ProgramTableManager mainProgramTableManagerAfterRestore = _lnkMiddle.getProject().getMainProgram().getTableManager();
        log.trace("after restore, current project is (name={}, safe CRC={}, project crc={}) total bytestream to the undo table, ",
                mainProgramTableManagerAfterRestore.getShortProjectName(), 
                String.format("%x", mainProgramTableManagerAfterRestore.getSafeCRCIncludingLevel3()), 
                String.format("%x", mainProgramTableManagerAfterRestore.getCRCManager().getTotalCRC()));
        restoreDiagnosticsData(mainProgramTableManagerAfterRestore);
        
        // The extra information backup is parsed into the restored table, and any ethernet
        // connection found there becomes the project's connection. A CRC mismatch returns false
        // before postprocessing, so the saved flag and project name are not restored on that path.
        if(_extraInformationByteStream.length > 0 && mainProgramTableManagerAfterRestore.getExtraInformationByteStreamManager() != null)
        {
            EthernetConnection setEthernetConnectionFromExtraInformationByteStream = mainProgramTableManagerAfterRestore.getExtraInformationByteStreamManager().parseExtraInformationBytestream(_extraInformationByteStream);
            if (setEthernetConnectionFromExtraInformationByteStream != null)
            {
                MultiConnectionManager.getInstance().setProjectEthernetConnection(setEthernetConnectionFromExtraInformationByteStream);
            }
            if (!mainProgramTableManagerAfterRestore.validateExtraInfoBytestreamCRC(_extraInformationByteStream))
            {
                System.out.println("error validating the extra info bytestream on table upload. CRCs do not match.");
                assert(false);
                log.error(MarkerFactory.getMarker("PILZ_FATAL"),"Extra Info CRCs don't match on table upload");
                return false;
            }
        }
        
        // Postprocessing must succeed before the saved flag and the backed-up project name are put
        // back.
        boolean allOkay = _lnkMiddle.currentProject.performPostprocessing(true, true);

        if (!allOkay) return false;
        _lnkMiddle.currentProject.setSaved(backupIsSavedState);
        _lnkMiddle.currentProject.setProjectName(_backupProjectNameForPowerflow);
        
        return true;
    }

    /**
     * Restarts the project powerflow after the macro powerflow has finished
     * */
    private boolean resumeProjectPowerflow()
    {
        log.debug("Resuming Project Powerflow after macro powerflow has finished");
        try {
            // The project powerflow job is cleared before polling restarts; any exception here,
            // including a null job, records the message, restarts continuous verification and
            // returns false.
            com.dravera.ie.mpnoz.io.jobs2.JobFactory.getPowerflowJobImpl().clear();
            _lnkMiddle._ioStub.startPowerflowDataPolling();
        }catch (Exception e)
        {
            log.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),e.getMessage(), e);            
            _lnkMiddle.currentProject.setMessage(e.getMessage());
            _lnkMiddle._ioStub.startContinuousHardwareCommunicationVerification();
            log.error(MarkerFactory.getMarker("FATAL"),ByteStreamUtils.stackTraceToString(e));
            return false;
        }
        return true;
    }

    @Override
    public DriverJob getDiagnosticJob(final byte byteCode)
    {
        DriverJob job = null;
        // Queues a command job for the byte code and, after the wait, returns the stored
        // diagnostic status for the same code; null when nothing was stored.
        RequestQueue.getInstance().addRequest(com.dravera.ie.mpnoz.io.jobs2.JobFactory.getCommandJob(byteCode));
        synchronized (JobFactory.INSTANCE)
        {
            try
            {
                JobFactory.INSTANCE.wait(PortFactory.getPort().getJobTimeout());
            }
            catch (InterruptedException ie)
            {
                log.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),ie.getMessage(), ie);
            }
        }
        
        job = JobFactory.INSTANCE.getDiagnosticStatusData(byteCode);
        
        return job;
    }    
    
    private DriverJob getMPNOZReadBaseModuleAndRHSDataJob()
    {
        DriverJob job = null;
        // Same queue-then-wait pattern as the other readers; no dummy is made, so callers must
        // handle a null or failing job.
        _lnkMiddle._ioStub.addMPNOZReadBaseModuleAndRHSDataJob();
        
        synchronized (JobFactory.INSTANCE)
        {
            try
            {
                JobFactory.INSTANCE.wait(PortFactory.getPort().getJobTimeout());
            }
            catch (InterruptedException ie)
            {
                log.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),ie.getMessage(), ie);
            }
        }
        
        job = JobFactory.INSTANCE.getMPNOZReadBaseModuleAndRHSData();
        
        return job;
    }
    
    private DriverJob getMPNOZMB1GetSTBusDeviceDataTObject()
    {
        DriverJob job = null;
        _lnkMiddle._ioStub.addMPNOZMB1GetSTBusDeviceData();
        
        synchronized (JobFactory.INSTANCE)
        {
            try
            {
                JobFactory.INSTANCE.wait(PortFactory.getPort().getJobTimeout());
            }
            catch (InterruptedException ie)
            {
                log.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),ie.getMessage(), ie);
            }
        }
        
        job = JobFactory.INSTANCE.getMPNOZMB1GetSTBusDeviceDataTObject();
        
        return job;
    }
    
    private DriverJob getMPNOZReadMBX_LHSDataJob()
    {
        DriverJob job = null;
        _lnkMiddle._ioStub.addMPNOZReadMBX_LHSDataJob();
        
        synchronized (JobFactory.INSTANCE)
        {
            try
            {
                JobFactory.INSTANCE.wait(PortFactory.getPort().getJobTimeout());
            }
            catch (InterruptedException ie)
            {
                log.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),ie.getMessage(), ie);
            }
        }
        
        job = JobFactory.INSTANCE.getMPNOZReadMBX_LHSData();
        
        return job;
    }
    
    private DriverJob getMPNOZCycleTimeDataJob()
    {
        DriverJob job = null;
        // The cycle time job goes straight onto the RequestQueue rather than through the io stub;
        // null comes back when no reply was stored.
        RequestQueue.getInstance().addRequest(com.dravera.ie.mpnoz.io.jobs2.JobFactory.getCycleTimeJob());
        
        synchronized (JobFactory.INSTANCE)
        {
            try
            {
                JobFactory.INSTANCE.wait(PortFactory.getPort().getJobTimeout());
            }
            catch (InterruptedException ie)
            {
                log.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),ie.getMessage(), ie);
            }
        }
        
        job = JobFactory.INSTANCE.getMPNOZCycleTimeData();
        
        return job;
    }
    
    /**
     * @see com.dravera.ie.mpnoz.middleware.OnlineInterface#getStatus4Job()  */
    @Override
    public DriverJob getStatus4Job()
    {
        // Dereferences the current connection in the log line. The reply is fetched by
        // STATUS4_JOB_CODE and may be null; enterOnLineMode checks for that.
        log.trace(">>> getStatus4Job() ["+MultiConnectionManager.getInstance().getCurrentConnection().getName()+"]");
        DriverJob job = null;
        _lnkMiddle._ioStub.addStatus4Job();        
        synchronized (JobFactory.INSTANCE)
        {
            try
            {
                JobFactory.INSTANCE.wait(PortFactory.getPort().getJobTimeout());
            }
            catch (InterruptedException ie)
            {
                log.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),ie.getMessage(), ie);
            }
        }
        
        job = JobFactory.INSTANCE.getStatusData(STATUS4_JOB_CODE);
        
        return job;
    }
    
    /**
     * 
     * @see com.dravera.ie.mpnoz.middleware.OnlineInterface#getPowerFlowData(String programID)
     */
    @Override
    public PowerflowData2 getPowerFlowData(String programID)
    {
        // Three ways to build the result: device programs use a device program powerflow reply
        // with ActiveStateBuilder, types 97 and 98 build an IO snapshot from the current program's
        // table, and other types combine the project powerflow reply read here with that table via
        // ProcessImageUpdater.
        PowerflowJobImpl job = new PowerflowJobImpl();
        JobFactory.INSTANCE.getPowerflowData(job);
        
        BaseModuleInfo baseModuleInfo = MiddlewareHolder.getMiddleware().getConnectedBaseModuleInfo();
        
        boolean isDeviceProgram = MPNOZFrame.getInstance().getMiddleInterface().getProject().getProgram(programID).isDeviceProgram(); 
        assert(baseModuleInfo != null);
        
        if(isDeviceProgram)
        {
            ProgramInterface programForDeviceProjectPowerflow = _lnkMiddle.getProject().getProgram(programID);           
            DeviceProgramPowerflowJob dppf = new DeviceProgramPowerflowJob();
            JobFactory.INSTANCE.getDeviceProgramPowerflowData(dppf);
            return ActiveStateBuilder.buildActiveState(programForDeviceProjectPowerflow,  
                    dppf, baseModuleInfo.getSoftwareVersionA());
        }
        else if (baseModuleInfo.getBaseModuleType() == 97 || baseModuleInfo.getBaseModuleType() == 98 )
        {
            ProgramTableManager mainProgramTableManager =_lnkMiddle.getProject().getCurrentProgram().getTableManager();
            return IoSnapshotBuilder.buildSnapshot(mainProgramTableManager, baseModuleInfo.getSoftwareVersionA());
        }
        else 
        {
            ProgramTableManager mainProgramTableManager = _lnkMiddle.getProject().getCurrentProgram().getTableManager();
            return ProcessImageUpdater.collectStatus(mainProgramTableManager, job, baseModuleInfo.getSoftwareVersionA());
        }
    }
    
    /**
     * @see com.dravera.ie.mpnoz.middleware.OnlineInterface#getMacroPowerFlowData(byte, byte) 
     */
    @Override
    public ActiveBlocksResult getMacroPowerFlowData(byte macroTable, byte macroEntry)
    {   
        // Refills the shared macroDataBuffer from JobFactory and hands it to PowerflowHandler with
        // the current macro table.
        JobFactory.INSTANCE.getMacroPowerflowData(macroDataBuffer);
         
        return PowerflowHandler.update(_lnkMiddle.getProject().getCurrMacroTable(), macroDataBuffer, macroTable, macroEntry);
    }
    
    /**
     * @see com.dravera.ie.mpnoz.middleware.OnlineInterface#getMacroPowerFlowData(int, MacroId)
     */
    @Override
    public StateSnapshot getMacroPowerFlowData(int position, MacroId macro)
    {
        log.debug("Getting Macro Powerflow Data for {} @position({})...", macro, position);
        
        // Works on the shared mb1MacroDataBuffer; JobFactory refills it before
        // StateManager.updateState reads it with the position and macro.
        MacroPowerflowJob job = mb1MacroDataBuffer;
        JobFactory.INSTANCE.getMB1MacroPowerflowData(job);

        if (job instanceof MacroPowerflowJob)
            return StateManager.updateState(_lnkMiddle.getProject().getCurrMacroTable(), 
                    job, position, macro);
        return null;
    }
    
    /**
     * @see com.dravera.ie.mpnoz.middleware.OnlineInterface#getErrorStackData
     */
    @Override
    public ErrorStackJob getErrorStackData()
    {
        long jobStartTime;
        
        ErrorStackJob returnData = null;
        // The request is queued while holding the JobFactory monitor, so a reply signalled by
        // notify on that monitor cannot arrive between queueing and waiting.
        synchronized (JobFactory.INSTANCE)
        {
            _lnkMiddle._ioStub.updateErrorStackData();
            jobStartTime = System.currentTimeMillis();
            try
            {
                log.info("Attempting to enter error Stack");
                JobFactory.INSTANCE.wait(PortFactory.getPort().getJobTimeout());
            }
            catch (InterruptedException ie)
            {
                log.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),ie.getMessage(), ie);
            } 
        }
        
        // Elapsed time decides whether the reply is read: a wait reaching the job timeout returns
        // null. Example: with a 3000 ms timeout, waking after 120 ms reads the reply, waiting the
        // full 3000 ms gives null.
        long timeJobSent = System.currentTimeMillis()-jobStartTime;
        //only read the data if the wait did not time out
        if(timeJobSent < PortFactory.getPort().getJobTimeout())
        {
            returnData = JobFactory.INSTANCE.getErrorStackData();
        }
        return returnData;
    }
    
    /**
     * @see com.dravera.ie.mpnoz.middleware.OnlineInterface#getLogfileList()
     */
    @Override
    public ILogData[] getLogfileList()
    {
        long jobStartTime;
        
        ProjectLogFileListJob returnData = null;

        synchronized (JobFactory.INSTANCE)
        {
            _lnkMiddle._ioStub.addLogFileListJob();
            jobStartTime = System.currentTimeMillis();
            try
            {
                log.info("Attempting to get the log file list");
                JobFactory.INSTANCE.wait(PortFactory.getPort().getJobTimeout());
            }
            catch (InterruptedException ie)
            {
                log.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),ie.getMessage(), ie);
            } 
        }
        long timeJobSent = System.currentTimeMillis()-jobStartTime;
        //only read the data if the wait did not time out
        if (timeJobSent < PortFactory.getPort().getJobTimeout())
        {
            returnData = JobFactory.INSTANCE.getLogFileListObject();
        }
        // Both a timed-out wait and a reply with a result other than 40 give null rather than an
        // empty array.
        if (returnData == null || returnData.getResult() != 40)
        {
            return null;
        }
        
        return returnData.getProjectLogFileList();
    }
    
    /********************************************
     * reads the MPNOZ SafeFS CRC
     ************************************************/
    @Override
    public SafeFSCRCJob getMPNOZCRC()
    {
        long jobStartTime;
        SafeFSCRCJob crcJob = null;
        synchronized (JobFactory.INSTANCE)
        {
            _lnkMiddle._ioStub.getProgramInfoCRCData();
            jobStartTime = System.currentTimeMillis();
            try
            {
                JobFactory.INSTANCE.wait(PortFactory.getPort().getJobTimeout());
            }
            catch (InterruptedException ie)
            {
                log.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),ie.getMessage(), ie);
            }
        }
        long timeJobSent = System.currentTimeMillis()-jobStartTime;
        // A wait that used the full timeout only sets the timeout message and returns null, which
        // performPrePowerflowSteps and isSafeCrcMatchingHardware treat as failure.
        if(timeJobSent >= PortFactory.getPort().getJobTimeout())
        {
            _lnkMiddle.currentProject.setMessage(PROJECT_STATUS_TIMEOUT_MESSAGE);
        }
        else
        {
            crcJob = JobFactory.INSTANCE.getProgramInfoCRCDataT();
            // No stored reply gives a StatusTRequest dummy with result 44 and the timeout message,
            // so callers get a failing job rather than null.
            if (crcJob == null)
            {
                _lnkMiddle.currentProject.setMessage(PROJECT_STATUS_TIMEOUT_MESSAGE);
                crcJob = new StatusTRequest();
                crcJob.setFailureCause(PROJECT_STATUS_TIMEOUT_MESSAGE);
                crcJob.setResult(44);
            } else {
                // Failing results map to project messages and failure causes: 43 and 44 give the
                // timeout message, 42 the terminated text, 41 the failed text; any other result
                // besides 40 is returned unchanged with no message.
                int failureCode = crcJob.getResult();        
                if (failureCode != 40)
                {
                    if (failureCode == 43)
                    {
                        _lnkMiddle.currentProject.setMessage(PROJECT_STATUS_TIMEOUT_MESSAGE);
                        crcJob.setFailureCause(PROJECT_STATUS_TIMEOUT_MESSAGE);
                    }
                    else if (failureCode == 42)
                    {
                        _lnkMiddle.currentProject.setMessage(MPNOZResourceManager.instance().getResourceString("PROJECT_STATUS_TERMINATED"));
                        crcJob.setFailureCause(MPNOZResourceManager.instance().getResourceString("PROJECT_STATUS_TERMINATED"));
                    }
                    else if (failureCode == 44)
                    {
                        _lnkMiddle.currentProject.setMessage(PROJECT_STATUS_TIMEOUT_MESSAGE);
                        crcJob.setFailureCause(PROJECT_STATUS_TIMEOUT_MESSAGE);
                    }
                    else if (failureCode == 41)
                    {
                        _lnkMiddle.currentProject.setMessage(MPNOZResourceManager.instance().getResourceString("PROJECT_STATUS_FAILED"));
                        crcJob.setFailureCause(MPNOZResourceManager.instance().getResourceString("PROJECT_STATUS_FAILED"));
                    }
                }
            }
        }
        
        return crcJob;
    }
    
    /* (non-Javadoc)
     * @see com.dravera.ie.mpnoz.middleware.OnlineInterface#getSafeCRCIncludingLevel3()
     */
    @Override
    public int getSafeCRCIncludingLevel3()
    {
        return _lnkMiddle.currentProject.getMainProgram().getTableManager().getSafeCRCIncludingLevel3();
    }
    
    /* (non-Javadoc)
     * @see com.dravera.ie.mpnoz.middleware.OnlineInterface#getDiagnosticsTextsCRC()
     */
    @Override
    public int getDiagnosticsTextsCRC()
    {
        ProgramTableManager mainProgramTableManager = _lnkMiddle.currentProject.getMainProgram().getTableManager();
        
        // The diagnostic text CRC is taken for the active project language only.
        return mainProgramTableManager.getDiagnosticsTextsCRC(mainProgramTableManager.getActiveProjectLanguageTag());
    }
    
    @Override
    public int getPNOZMultiChipCardSize()
    {
        return _lnkMiddle.getPNOZMultiChipCardSize();
    }
    
    //  utility functionality to set and test various hardware modes
    /**
     * 
     * @param programName the name of the program to be powerFlowed
     * @return true if the powerflow mode can be entered at this time, false otherwise
     */
    protected boolean isReadyToEnterPowerflowMode(String programName)
    {
        // Entry needs online mode and no project powerflow already running; the program name does
        // not change the answer.
        return OnlineManager.getInstance().isOnline() &&
               !PowerflowManager.instance().isProjectPowerflowRunning();
    }

    /**
     * @return true if the powerflow mode can be exited, false otherwise
     */
    protected boolean isReadyToExitPowerflowMode(String programName)
    {
        return 
            OnlineManager.getInstance().isOnline() &&
            PowerflowManager.instance().isProjectPowerflowRunning();
    }
    
    /**
     * @return true if the powerflow mode can be exited, false otherwise
     */
    protected boolean isReadyToExitMacroPowerflowMode()
    {
        return 
            OnlineManager.getInstance().isOnline() && 
            PowerflowManager.instance().isMacroPowerflowRunning();
    }

    /**
     * @return true if the connected hardware reports run mode
     */
    @Override
    public boolean isInRunMode()
    {
        // 83 and -94 are the state values compared against the mode reply by
        // getCurrentPNOZMultiMode.
        return getCurrentPNOZMultiMode((byte)83);
    }

    /**
     * @return true if the connected hardware reports stop mode
     */
    @Override
    public boolean isInStopMode()
    {
        return getCurrentPNOZMultiMode((byte)-94);
    }

    /**
     * The parameter is the state value to match. For types 97 and 98 both the ST and the F state
     * must equal it, for others only the F state; no reply or a result other than 40 gives false.
     */
    public boolean getCurrentPNOZMultiMode(byte isRunMode)
    {

        _lnkMiddle._ioStub.getCurrentPNOZMultiMode();
        synchronized (JobFactory.INSTANCE)
        {
            try
            {
                JobFactory.INSTANCE.wait(PortFactory.getPort().getJobTimeout());
            }
            catch (InterruptedException ie)
            {
                log.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),ie.getMessage(), ie);
            }
        }
        ControllerStatusJob job = JobFactory.INSTANCE.getCurrentModeData();
            
        if (job != null)
        {
            if(job.getResult() == 40)
           {
                if (isConnectedToMB1())
                    return job.getCurrentSTState() == isRunMode && job.getCurrentFState() == isRunMode;
                else
                    return job.getCurrentFState() == isRunMode;
           }
        }
        
        return false;
    }

    @Override
    public ErrorStackLine[] loadStackData(boolean flag)
    {
        ErrorStackJob stackJob = null;
        try
        {
            // Goes through the middleware's online interface rather than calling getErrorStackData
            // on this object directly.
            ErrorStackJob errorStackData = MiddlewareHolder.getMiddleware().getOnlineInterface().getErrorStackData();
            if (errorStackData == null)
            {
                log.warn("IMPNOZErrorStackJob was null");
                return null;
            }
            if (errorStackData.getResult() != 40)
            {
                log.warn("IMPNOZErrorStackJob failed to getErrorStackData: result=" + errorStackData.getResult());
                return null;
            }
            stackJob = errorStackData;
            System.out.println("stackjob" + stackJob);
            stackJob.getReturnedData();
        }
        catch (Exception e)
        {
            log.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),e.getMessage(), e);
        }
        if (stackJob == null)
        {
            return null;
        }
        if (stackJob.getResult() != 40)
        {
            IMessageOutputController.SingleTon.getInstance().showMessage(stackJob.getFailureCause(), 2);
        }
        // The flag is passed on to the reply's getErrorStackData.
        return stackJob.getErrorStackData(flag);
    }

    /**
     * File save of Error Stack to file
     * @param errorStackFile the file to save to
     * @param errorStackFileHeader not written by this implementation
     * @param errorStackData the error stack lines to write
     * @param crc the crc to write to the file
     * @throws IOException
     */
    @Override
    public void writeErrStackToFile(final File errorStackFile, final String errorStackFileHeader, final ErrorStackLine[] errorStackData, final int crc) throws IOException
    {
        IPilzResourceManager rm = MPNOZResourceManager.instance();
        // A pooled byte array holds the CRC as a short; it is printed as an unsigned four-digit
        // hex value and handed back to the pool afterwards by clearing its in-use flag.
        ByteArray2Wrapper tempBytes = ByteArray2Pool.getNewFreeBytes();
        byte[] crcBytes = tempBytes._bytes;
        ByteStreamUtils.writeShort(crc, crcBytes);
        //open the file and write all lines to it
        FileOutputStream fileOutputStream = new FileOutputStream(errorStackFile);
        PrintStream outputStream = new PrintStream(fileOutputStream);
        try
        {
        
        int count = errorStackData.length;

        BaseModuleInfo baseModuleInfo = MiddlewareHolder.getMiddleware().getConnectedBaseModuleInfo();
        assert(baseModuleInfo != null);
        
        for(int i = 0; i < count; i++)
        {
            ErrorStackLine errline= errorStackData[i];
            outputStream.print(rm.getResourceString("Line") + " " +  i + ": " + (i < 10 ? "  " : (i < 100 ? " " : "")) );
            List recs = errline.getRemedyMessages();
            String errorString = errline.getErrorLine();
            // Remedy action texts are joined on with quote-comma-quote, so error E with actions A
            // and B prints as E", "A", "B.
            if(recs != null && recs.size() > 0)
            {
                for(int x = 0; x < recs.size(); x++)
                {
                    String actionText = ((ActionRecordInfo) recs.get(x)).getActionText();
                    errorString += "\", \"" + actionText;
                }             
            }
            outputStream.println(errorString);
        }
        
        outputStream.println();
        outputStream.println(rm.getResourceString("CRC") + ": " +  ByteStreamUtils.toPaddedHex(
            ByteStreamUtils.bytesToUnsignedShort(crcBytes[0], crcBytes[1]), 4));
        // free the temp bytes
        tempBytes._isInUse = false;
        outputStream.println();
        outputStream.println(rm.getResourceString("Error_Stack_Line_Bytes") + ": ");
        for(int i = 0; i < count; i++)
        {
            ErrorStackLine errline= errorStackData[i];
            outputStream.print(rm.getResourceString("Line") + " " +  i + ": " + (i < 10 ? "  " : (i < 100 ? " " : "")) );
            outputStream.print(errline.getLineToPrint());
        }
        
        outputStream.println();
        outputStream.println(rm.getResourceString("Hardware_Module_Symbolic_Data"));
        // The hardware table entries are listed by index with their equipment id, then the IO user
        // texts and the table blocks.
        ErrorStackTableView hardwareView = AbstractErrorMessage.getInputTable();
        int noOfHardwareEntries = hardwareView.getNumEntries();        
        for (int i = 0; i < noOfHardwareEntries; i++)
        {
            outputStream.println(i + ". " + hardwareView.getEntryAt(i).getEquipmentID());
        }
        
        outputStream.println();
        outputStream.println(rm.getResourceString("IO_User_Text_Data"));
        ErrorStackTableView ioUserTextErrorStackTableView = AbstractErrorMessage.getIoTable();
        int ioNoOfEntries = ioUserTextErrorStackTableView.getNumEntries();
        for (int i = 0; i < ioNoOfEntries; i++)
        {
            if (ioUserTextErrorStackTableView.getEntryAt(i) != null)
            {
                // IO entries print their hardware position in unpadded hex after 0x; null entries
                // are skipped.
                outputStream.println("0x" + Integer.toHexString(ioUserTextErrorStackTableView.getEntryAt(i).getHardwarePosition()) + ". " + ioUserTextErrorStackTableView.getEntryAt(i).getEquipmentID());
            }
        }
        
        outputStream.println();
        outputStream.println(rm.getResourceString("Table_Blocks_Data"));
        ErrorStackTableView blockView = TimedErrorStackLine.getTableBlocksView();
        for (int i = 0; i < blockView.getNumEntries(); i++)
        {
            outputStream.println(blockView.getEntryAt(i));
        }

        
        // The base status field block is written for every base type except 96, 97 and 98.
        if (! (baseModuleInfo.getBaseModuleType() == 97 ||baseModuleInfo.getBaseModuleType() == 98 ||baseModuleInfo.getBaseModuleType() == 96))
        {
            outputStream.println();

            outputStream.print("-------------------------------------------");
            outputStream.println();
            outputStream.print(rm.getResourceString("GRP_ERROR-STACK_STATUS_FIELD_MBX_BASE_HEADING"));
            outputStream.println();
            outputStream.print("-------------------------------------------");
            outputStream.println();
            outputStream.println(rm.getResourceString("Status_Field_Product_Number") + HEX_PREFIX + 
                    ByteStreamUtils.toPaddedHex((int)baseModuleInfo.getProductNumber(), 8));

            outputStream.println(rm.getResourceString("Status_Field_Device_Version") + HEX_PREFIX +
                    ByteStreamUtils.toPaddedHex((int)baseModuleInfo.getBaseModuleVersion(), 8));
            
            long swVersionA;
            long swVersionB;
            
            // From software version A 0x300 upwards the internal OS A and B versions are printed
            // in place of the software versions.
            if (baseModuleInfo.getSoftwareVersionA() >= 0x300)
            {
                swVersionA = (long)baseModuleInfo.getInternalOSAVersion() ;
                swVersionB = (long)baseModuleInfo.getInternalOSBVersion() ;
            }
            else
            {
                swVersionA = baseModuleInfo.getSoftwareVersionA() ;
                swVersionB = baseModuleInfo.getSoftwareVersionB() ;
            }
            
            outputStream.println(rm.getResourceString("Status_Field_SW_Version_A") + HEX_PREFIX +
                    ByteStreamUtils.toPaddedHex((int)swVersionA, 4));
            outputStream.println(rm.getResourceString("Status_Field_SW_Version_B") +  HEX_PREFIX +
                    ByteStreamUtils.toPaddedHex((int)swVersionB, 4));
            outputStream.println(rm.getResourceString("Status_Field_Base_Unit_Hardware_ID") +  HEX_PREFIX +
                    ByteStreamUtils.toPaddedHex(baseModuleInfo.getBaseUnitHardwareID(),2));

            outputStream.println(rm.getResourceString("Status_Field_Serial_Number") + HEX_PREFIX +
                    ByteStreamUtils.toPaddedHex((int)MiddlewareHolder.getMiddleware().getConnectedBaseModuleInfo().getSerialNumber(),8));
        }

        int typeCode = MiddlewareHolder.getMiddleware().getConnectedBaseModuleInfo().getBaseModuleType();
        if(DeviceStatusJob.SECOND_GROUP_TYPES.contains((byte)typeCode))
        {
            // The log list is read once; the cycle time, LHS and base/RHS sections below are only
            // written when it is not null.
            ILogData[] logData = this.getLogfileList();
            //mBX Cycle time data read
            if(baseModuleInfo.getSoftwareVersionA() >= 45057)
            {
                // The cycle time section needs software version A of at least 45057; the request
                // is only sent when that holds.
                DriverJob cycleTimeJob = getMPNOZCycleTimeDataJob();
                if (cycleTimeJob != null && cycleTimeJob.getResult() == 40 && logData != null)
                {
                    outputStream.println(rm.getResourceString("GRP_MBX-ERROR-STACK_MAXIMUM_CYCLE_TIME") + ((CycleTimeJob) cycleTimeJob).getMaxCycleTime());
                    outputStream.println(rm.getResourceString("GRP_MBX-ERROR-STACK_ACTUAL_CYCLE_TIME") + ((CycleTimeJob) cycleTimeJob).getActualCycleTime());
                }
            }
            //mBX LHS modules infos data read
            DriverJob baseLHSJob = getMPNOZReadMBX_LHSDataJob();
            
            // The LHS job above is requested whatever the version, but its sections are only
            // written from software version A 45058 upwards.
            if (baseModuleInfo.getSoftwareVersionA() >= 45058)
            {
                // Positions 0 to 5 hold the left-hand modules, 6 the comms module and 7 the
                // fieldbus module; the left loop stops at the first position without data.
                int comsModulePos = 6;
                int fieldbusModulePos = 7;
                
                if (baseLHSJob != null && baseLHSJob.getResult() == 40 && logData != null)
                {
                    int moduleBaseNumber = 1;
                    // go through the left hand modules and output the details for them
                    for (int leftModulePosStart = 0; leftModulePosStart < 6
                            && ((ModuleInfoJob) baseLHSJob).isDataAvailableForModuleAtPosition(leftModulePosStart); leftModulePosStart++)
                    {
                        if (leftModulePosStart == 0)
                        {
                            outputStream.println();
                            outputStream.print(rm.getResourceString("GRP_ERROR-STACK_STATUS_FIELD_MBX_LHS_HEADING"));
                            outputStream.println();
                        }

                        outputStream.print(rm.getResourceString("GRP_ERROR-STACK_STATUS_DETAILS_FOR_MODULE")
                                + " " + (moduleBaseNumber++) + ". "
                                + rm.getResourceString("GRP_ERROR-STACK_STATUS_FIELD_MBX_LHS_MODULES_HEADING"));
                        outputStream.println();
                        writeMBX_LHSDetailToErrorFile(outputStream, (ModuleInfoJob) baseLHSJob, leftModulePosStart, rm);
                    }

                    // Comms Module
                    int moduleTabPositionNumber = -1;
                    // The comms module is labelled position -1 and the fieldbus module the next
                    // lower number, so the fieldbus label is -2 when comms data exists and -1
                    // otherwise.
                    if(((ModuleInfoJob) baseLHSJob).isDataAvailableForModuleAtPosition(comsModulePos))
                    {
                        outputStream.println();
                        outputStream.print(rm.getResourceString("GRP_ERROR-STACK_STATUS_FIELD_MBX_COMMS_MODULE_HEADING"));
                        outputStream.println();
                        outputStream.print(
                                rm.getResourceString("GRP_ERROR-STACK_STATUS_DETAILS_FOR_MODULE_AT_POSITION_X")
                                        + " " + moduleTabPositionNumber);
                        outputStream.println();
                        writeMBX_LHSDetailToErrorFile(outputStream, (ModuleInfoJob) baseLHSJob, comsModulePos, rm);
                        moduleTabPositionNumber--;
                    }
                    //Fieldbus front module detail
                    if(((ModuleInfoJob) baseLHSJob).isDataAvailableForModuleAtPosition(fieldbusModulePos))
                    {
                        outputStream.println();
                        outputStream.print(rm.getResourceString("GRP_ERROR-STACK_STATUS_FIELD_MBX_FIELDBUS_MODULE_HEADING"));
                        outputStream.println();
                        outputStream.print(
                                rm.getResourceString("GRP_ERROR-STACK_STATUS_DETAILS_FOR_MODULE_AT_POSITION_X")
                                        + " " + moduleTabPositionNumber);
                        outputStream.println();
                        writeMBX_LHSDetailToErrorFile(outputStream, (ModuleInfoJob) baseLHSJob, fieldbusModulePos, rm);
                    }
                }
            }
              
            //get base module - top detail
            DriverJob baseRHSJob = getMPNOZReadBaseModuleAndRHSDataJob();
            if (baseRHSJob != null && baseRHSJob.getResult() == 40 && logData != null)
            {
                // Runs from 0 up to and including the segment count; each heading is printed
                // before the data check, so a position without data still leaves its heading
                // before the break.
                for (int i = 0; i <= baseRHSJob.getNumberOfSegmentsInThisJob(); i++)
                {

                    if (i == 0)
                    {
                        outputStream.println();
                        outputStream.print("-------------------------------------------");
                        outputStream.println();
                        outputStream.print(rm.getResourceString("GRP_ERROR-STACK_STATUS_FIELD_MBX_BASE_HEADING"));
                        outputStream.println();
                        outputStream.print("-------------------------------------------");
                        outputStream.println();
                    } else {
                        outputStream.println();
                        outputStream.print("-------------------------------------------");
                        outputStream.println();
                        outputStream.print(rm.getResourceString("GRP_ERROR-STACK_STATUS_FIELD_MBX_HEADING") + " " + String.valueOf(i));
                        outputStream.println();
                        outputStream.print("-------------------------------------------");
                        outputStream.println();
                    }

                    ReadBaseModuleAndRhsJob rhsJob = (ReadBaseModuleAndRhsJob) baseRHSJob;
                    if (!rhsJob.isDataAvailableForModuleAtPosition(i))
                    {
                        break;
                    }
                    writeRHSDetailToErrorFile(outputStream, rhsJob, i, rm);
                }

                outputStream.println();
                outputStream.println();
                
                outputStream.print(rm.getResourceString("LogFileListController_Log"));
                outputStream.println();
                
                // Prints the first ten log entries, skipping null ones.
                for (int i = 0; i < 10; i++)
                {
                    ILogData logFile = logData[i];
                    if (logFile != null)
                    {
                        outputStream.print(rm.getResourceString("LogOutputWindow_OperatingHours") + ": "
                                + logFile.getOperatingHourCounter()
                                + " "
                                + rm.getResourceString("LogOutputWindow_CRC")
                                + ": " + logFile.getFailsafeCRCAsHexString() + " "
                                + rm.getResourceString("LogOutputWindow_ProjectName")
                                + ": " + logFile.getProjectName());
                        outputStream.println();
                    }
                }
                outputStream.println();
                outputStream.print(rm.getResourceString("ABOUT_APPLICATION_NAME")+ " ");
                outputStream.print(ByteStreamUtils.getAppVersion());
                outputStream.println();
            }

            // ST bus details are written only for device 0, labelled as module 1.
            DriverJob stBusJob = getMPNOZMB1GetSTBusDeviceDataTObject();
            if(stBusJob != null && stBusJob.getResult() == 40)
            {
                STBusDeviceJob stBusDeviceJob = (STBusDeviceJob) stBusJob;
                outputStream.println();

                outputStream.print("-------------------------------------------");
                outputStream.println();
                outputStream.print(rm.getResourceString("GRP_ERROR-STACK_STATUS_FIELD_MBX_STBUS_HEADING"));
                outputStream.println();
                outputStream.print("-------------------------------------------");
                outputStream.println();

                outputStream.print(rm.getResourceString("GRP_ERROR-STACK_STATUS_DETAILS_FOR_MODULE") + " 1 ");
                outputStream.println();
                writeMB1_STBusSDetailToErrorFile(outputStream, stBusDeviceJob, 0, rm);    //Module 0
            }
        }
      
        }
        finally
        {
            outputStream.close();
            fileOutputStream.close();
        }
    }

    /**
     * Writes one right-hand module block; the two CRCs share a line, each eight hex digits, with
     * the 0x prefix only before the first.
     */
    private void writeRHSDetailToErrorFile(PrintStream outputStream, ReadBaseModuleAndRhsJob baseRHSJob, int modulePosition, IPilzResourceManager rm)
    {
        outputStream.println();
        outputStream.print(rm.getResourceString("Status_Field_Product_Number") + HEX_PREFIX +  ByteStreamUtils.toPaddedHex((int)baseRHSJob.getProductNumberForModuleAtPosition( modulePosition), 8));
        outputStream.println();
        
        outputStream.print(rm.getResourceString( "Status_Field_Device_Version") + " " + HEX_PREFIX +  ByteStreamUtils.toPaddedHex ((int)baseRHSJob.getVersionForModuleAtPosition(modulePosition),8));
        outputStream.println();
        
        outputStream.print(rm.getResourceString("GRP_ERROR-STACK_STATUS_FIELD_SOFTWARE_VERSION_A") + " "  + HEX_PREFIX + ByteStreamUtils.toPaddedHex (baseRHSJob.getSoftwareVersionAForModuleAtPosition(modulePosition),8));
        outputStream.println();
        
        outputStream.print(rm.getResourceString("GRP_ERROR-STACK_STATUS_FIELD_SOFTWARE_VERSION_B") + " "  + HEX_PREFIX + ByteStreamUtils.toPaddedHex (baseRHSJob.getSoftwareVersionBForModuleAtPosition(modulePosition),8));
        outputStream.println();
        
        outputStream.print(rm.getResourceString("GRP_ERROR-STACK_STATUS_FIELD_DEVICE_TYPE" ) + " "  + HEX_PREFIX +  ByteStreamUtils.toPaddedHex ((int)baseRHSJob.getTypeForModuleAtPosition(modulePosition),8));
        outputStream.println();
        
        outputStream.print(rm.getResourceString("GRP_ERROR-STACK_STATUS_FIELD_CRC"        ) + " "  + HEX_PREFIX +  ByteStreamUtils.toPaddedHex ((int)baseRHSJob.getCRC_AForModuleAtPosition(modulePosition),8)+","  +       ByteStreamUtils.toPaddedHex ((int)baseRHSJob.getCRC_BForModuleAtPosition(modulePosition),8));
        outputStream.println();
        
        outputStream.print(rm.getResourceString("Status_Field_Serial_Number"              ) + " "  + HEX_PREFIX +  ByteStreamUtils.toPaddedHex ((int)baseRHSJob.getSerialNumberForModuleAtPosition(modulePosition)    ,8));
        outputStream.println();

        outputStream.print("-------------------------------------------");
    
        outputStream.println();        
    }
    
    /**
     * Same fields as the right-hand block but with no space after each label, and a blank line
     * closes each module.
     */
    private void writeMBX_LHSDetailToErrorFile(PrintStream outputStream, ModuleInfoJob mpnozReadBaseModuleAndRHSDataJob, int moduleTabPositionNumber, IPilzResourceManager rm)
    {    
        outputStream.print(rm.getResourceString("Status_Field_Product_Number") + HEX_PREFIX +  ByteStreamUtils.toPaddedHex((int)mpnozReadBaseModuleAndRHSDataJob.getProductNumberForModuleAtPosition( moduleTabPositionNumber), 8));
        outputStream.println();
        
        outputStream.print(rm.getResourceString("GRP_ERROR-STACK_STATUS_FIELD_DEVICE_TYPE") + HEX_PREFIX +  ByteStreamUtils.toPaddedHex ((int)mpnozReadBaseModuleAndRHSDataJob.getTypeForModuleAtPosition(moduleTabPositionNumber),8));
        outputStream.println();
        
        outputStream.print(rm.getResourceString("GRP_ERROR-STACK_STATUS_FIELD_VERSION") + HEX_PREFIX +  ByteStreamUtils.toPaddedHex ((int)mpnozReadBaseModuleAndRHSDataJob.getVersionForModuleAtPosition(moduleTabPositionNumber),8));
        outputStream.println();
        
        outputStream.print(rm.getResourceString("GRP_ERROR-STACK_STATUS_FIELD_SOFTWARE_VERSION_A") + HEX_PREFIX + ByteStreamUtils.toPaddedHex (mpnozReadBaseModuleAndRHSDataJob.getSoftwareVersionAForModuleAtPosition(moduleTabPositionNumber),8));
        outputStream.println();
        
        outputStream.print(rm.getResourceString("GRP_ERROR-STACK_STATUS_FIELD_SOFTWARE_VERSION_B") + HEX_PREFIX + ByteStreamUtils.toPaddedHex (mpnozReadBaseModuleAndRHSDataJob.getSoftwareVersionBForModuleAtPosition(moduleTabPositionNumber),8));
        outputStream.println();
        
        outputStream.print(rm.getResourceString("GRP_ERROR-STACK_STATUS_FIELD_CRC") + HEX_PREFIX +  ByteStreamUtils.toPaddedHex ((int)mpnozReadBaseModuleAndRHSDataJob.getCRC_AForModuleAtPosition(moduleTabPositionNumber),8)+","+       ByteStreamUtils.toPaddedHex ((int)mpnozReadBaseModuleAndRHSDataJob.getCRC_BForModuleAtPosition(moduleTabPositionNumber),8));
        outputStream.println();
        
        outputStream.print(rm.getResourceString("Status_Field_Serial_Number"        ) + HEX_PREFIX +  ByteStreamUtils.toPaddedHex ((int)mpnozReadBaseModuleAndRHSDataJob.getSerialNumberForModuleAtPosition(moduleTabPositionNumber)    ,8));
        outputStream.println();

        outputStream.println();     //blank line between items   
    }
    
    /**
     * Writes the ST bus device fields, including the hardware, patch and software C versions and
     * CRCs A to C, each as eight hex digits after 0x.
     */
    private void writeMB1_STBusSDetailToErrorFile(PrintStream outputStream, STBusDeviceJob mpnozReadBaseModuleAndRHSDataJob, int moduleTabPositionNumber, IPilzResourceManager rm)
    {    
        outputStream.print(rm.getResourceString("Status_Field_Product_Number") + HEX_PREFIX +  ByteStreamUtils.toPaddedHex((int)mpnozReadBaseModuleAndRHSDataJob.getProductNumber(moduleTabPositionNumber)
                , 8));
        outputStream.println();
        
        outputStream.print(rm.getResourceString("Status_Field_Serial_Number") + HEX_PREFIX +  ByteStreamUtils.toPaddedHex((int)mpnozReadBaseModuleAndRHSDataJob.getSerialNumber(moduleTabPositionNumber)
                , 8));
        outputStream.println();
        
        outputStream.print(rm.getResourceString("GRP_ERROR-STACK_STATUS_FIELD_DEVICE_TYPE") + HEX_PREFIX +  ByteStreamUtils.toPaddedHex (mpnozReadBaseModuleAndRHSDataJob.getDeviceType(moduleTabPositionNumber),8));
        outputStream.println();
        
        outputStream.print(rm.getResourceString("GRP_ERROR-STACK_STATUS_FIELD_VERSION") + HEX_PREFIX +  ByteStreamUtils.toPaddedHex (mpnozReadBaseModuleAndRHSDataJob.getDeviceVersion(moduleTabPositionNumber),8));
        outputStream.println();
        
        outputStream.print(rm.getResourceString("GRP_ERROR-STACK_STATUS_FIELD_SOFTWARE_VERSION_A") + HEX_PREFIX + ByteStreamUtils.toPaddedHex (mpnozReadBaseModuleAndRHSDataJob.getSWVersionA(moduleTabPositionNumber),8));
        outputStream.println();
        
        outputStream.print(rm.getResourceString("GRP_ERROR-STACK_STATUS_FIELD_SOFTWARE_VERSION_B") + HEX_PREFIX + ByteStreamUtils.toPaddedHex (mpnozReadBaseModuleAndRHSDataJob.getSWVersionB(moduleTabPositionNumber),8));
        outputStream.println();
        
        
        outputStream.print(rm.getResourceString("GRP_ERROR-STACK_STATUS_FIELD_CRC_A") + HEX_PREFIX +  ByteStreamUtils.toPaddedHex (mpnozReadBaseModuleAndRHSDataJob.getSWCRCA(moduleTabPositionNumber),8));
        outputStream.println();
        
        outputStream.print(rm.getResourceString("GRP_ERROR-STACK_STATUS_FIELD_CRC_B") + HEX_PREFIX +  ByteStreamUtils.toPaddedHex (mpnozReadBaseModuleAndRHSDataJob.getSWCRCB(moduleTabPositionNumber),8));        
        outputStream.println();
        
        outputStream.print(rm.getResourceString("GRP_ERROR-STACK_STATUS_FIELD_HARDWARE_VERSION") + HEX_PREFIX +  ByteStreamUtils.toPaddedHex (mpnozReadBaseModuleAndRHSDataJob.getHWVersion(moduleTabPositionNumber),8));
        outputStream.println();
        
        outputStream.print(rm.getResourceString("GRP_ERROR-STACK_STATUS_FIELD_PATCH_VERSION") + HEX_PREFIX +  ByteStreamUtils.toPaddedHex (mpnozReadBaseModuleAndRHSDataJob.getPatchVersion(moduleTabPositionNumber),8));
        outputStream.println();
        
        outputStream.print(rm.getResourceString("GRP_ERROR-STACK_STATUS_FIELD_SOFTWARE_VERSION_C") + HEX_PREFIX + ByteStreamUtils.toPaddedHex (mpnozReadBaseModuleAndRHSDataJob.getSWVersionC(moduleTabPositionNumber),8));
        outputStream.println();
        
        outputStream.print(rm.getResourceString("GRP_ERROR-STACK_STATUS_FIELD_CRC_C") + HEX_PREFIX +  ByteStreamUtils.toPaddedHex (mpnozReadBaseModuleAndRHSDataJob.getSWCRCC(moduleTabPositionNumber),8));
        outputStream.println();

        outputStream.println();     //blank line between items   
    }
    
    @Override
    public void cancelDownloadJob()
    {
    }
    
    @Override
    public void cancelUploadJob()
    {
    }
    
    @Override
    public boolean isConnectedToLiteLicenseSupportedBaseModule()
    {
         BaseModuleInfo baseModuleInfo = MiddlewareHolder.getMiddleware().getConnectedBaseModuleInfo();
         assert(baseModuleInfo != null);
         // Lite license support is membership of the base module type in
         // DeviceStatusJob.FIRST_GROUP_TYPES.
         return DeviceStatusJob.FIRST_GROUP_TYPES.contains(baseModuleInfo.getBaseModuleType());
    }
    
    @Override
    public boolean isConnectedToBaseModuleVersion6OrHigher() {
        BaseModuleInfo info = MiddlewareHolder.getMiddleware().getConnectedBaseModuleInfo();
        // Returns false when no base module info exists; the 7.1 check below asserts instead and
        // throws if info is null with assertions off.
        return (info != null) && (info.getSoftwareVersionA() >= 0x602);
    }
    
    @Override
    public boolean hardwareConnectedForConfiguratorSupport7Dot1Onwards()
    {
        BaseModuleInfo baseModuleInfo = MiddlewareHolder.getMiddleware().getConnectedBaseModuleInfo();
        assert( baseModuleInfo!= null);
        boolean supportVersion7Dot1Onwards= baseModuleInfo.getSoftwareVersionA() >= 0x603;
        return supportVersion7Dot1Onwards; 
    }
    
    @Override
    public boolean hardwareConnectedForConfiguratorSupport7Dot2Onwards() {
        BaseModuleInfo info = MiddlewareHolder.getMiddleware().getConnectedBaseModuleInfo();
        return (info != null) && (info.getSoftwareVersionA() >= 0x604);
    }
    
    @Override
    public boolean isConnectedToMB1()
    {
        BaseModuleInfo baseModuleInfo = MiddlewareHolder.getMiddleware().getConnectedBaseModuleInfo();
        return baseModuleInfo != null &&
                (baseModuleInfo.getBaseModuleType() ==  97 ||
                 baseModuleInfo.getBaseModuleType() ==  98);
    }
    
    /** getEthernetSessionDataFromHardware
    * @see com.dravera.ie.mpnoz.middleware.OnlineInterface#getEthernetSessionDataFromHardware()
    * NOTE : the calling method has the responsibility ensuring only ethernet based hardware can call this. 
    */
    @Override
    public DriverJob getEthernetSessionDataFromHardware()
    {
        DriverJob returnValJob=null;
        // Queues a boot job and reads the ethernet settings reply after the wait; a missing reply
        // becomes a RequestEthernetSettingsJob with result 41 and the read session failure text,
        // so callers always get a job.
        RequestQueue.getInstance().addRequest(com.dravera.ie.mpnoz.io.jobs2.JobFactory.getBootJob());
         synchronized (JobFactory.INSTANCE)
         {
             try
             {
                 JobFactory.INSTANCE.wait(PortFactory.getPort().getJobTimeout());
             }
             catch (InterruptedException ie)
             {
                 log.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),ie.getMessage(), ie);
             }
         }
         returnValJob = JobFactory.INSTANCE.getRequestEthernetSettingsData();
         
        if (returnValJob == null){ 
             System.out.println("returnValJob is null");
             returnValJob=  new RequestEthernetSettingsJob();
             returnValJob.setResult(41); 
            
             returnValJob.setFailureCause(MPNOZResourceManager.instance().getResourceString("READ_SESSION_DATA_FAILURE"));
             returnValJob.setReturnedData(null);
         }
        return returnValJob;
    }
    
    @Override
    public boolean setMPNOZControlDiagLEDOnEthernetBaseModule(byte flag)
    {
       
        DriverJob returnValJob= null;        
        byte bitFlag[] ;
        // The flag is sent as a one-byte payload, for example FLAG_ENABLED (0x01) or FLAG_DISABLED
        // (0x02).
        bitFlag = new byte[1];
        bitFlag[0] = flag;
        RequestQueue.getInstance().addRequest(com.dravera.ie.mpnoz.io.jobs2.JobFactory.prepareDiagLEDJob(bitFlag));
        synchronized (JobFactory.INSTANCE)
        {
                try
                {
                    System.out.println("Calling WAIT in online stub setMPNOZControlDiagLEDOnEthernetBaseModule");
                    JobFactory.INSTANCE.wait(PortFactory.getPort().getJobTimeout());
                }
                catch (InterruptedException ie)
                {
                    log.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),ie.getMessage(), ie);
                }
        }
        returnValJob = JobFactory.INSTANCE.getMPNOZControlDiagLEDOnEthernetBaseModuleJobTObject();

        // A missing reply becomes a DiagLEDJob with result 41, so only a stored reply with result
        // 40 returns true.
        if (returnValJob == null) {
            System.out.println("returnValJob#2 is null");
            returnValJob=  new DiagLEDJob();
            returnValJob.setResult(41);
           
            returnValJob.setFailureCause(MPNOZResourceManager.instance().getResourceString("READ_DIAG_LED_DATA_FAILURE"));
            returnValJob.setReturnedData(null);
        }
        
        if (returnValJob.getResult() == 40) {
            return true;
        } 
        else {
            return false;
        }
       
    }

    @Override
    public boolean startCheckingIdentifyStatus()
    {
        // The flag is set before polling and the monitor thread start, so the new thread can see
        // identify as on.
        _isIdentifyOn = true;    
        RequestQueue.getInstance().startIdentifyPolling();
        
        //Create and start monitorThread
        IdentifyMonitor monitorThread = new IdentifyMonitor(this);
        Thread idThread = new Thread(monitorThread,"monitorIdentifyStatus");
        idThread.start();
          
        return true;
        
     }

    @Override
    public boolean stopCheckingIdentifyStatus()
    {
        // Polling stops before the flag is cleared; the method always returns true.
        RequestQueue.getInstance().stopIdentifyPolling();
        _isIdentifyOn = false;    
        return true;
    }

    public byte getIdentifyData() {
        ControlDiagLEDJob job = new ControlDiagLEDJob();
        JobFactory.INSTANCE.getMPNOZControlDiagLEDOnEthernetBaseModuleJobPObject(job);
        int returnCode = job.getResult();
        // poll while the job is pending, sleeping 1/10th of a second each time
        int timeOutLimit = PortFactory.getPort().getJobTimeout() / 1000;
        // Polls while the result stays 43, sleeping 100 ms each time, with the retry count set to
        // the job timeout in ms divided by 1000. Example: a 5000 ms timeout allows five retries,
        // about 0.5 s; a timeout under 1000 ms allows none.
        int i = 0;
        while((i++) < (timeOutLimit ) && returnCode == 43)
        {
            try {
                Thread.sleep(100);
            }
            catch (Exception e)
            {
                log.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),e.getMessage(), e); 
            }
            JobFactory.INSTANCE.getMPNOZControlDiagLEDOnEthernetBaseModuleJobPObject(job);
            returnCode = job.getResult();
        }
        byte iden = 0;
        // Returns the first returned byte on result 40 and 0 otherwise, so 0 also stands for no
        // reply.
        if (returnCode == 40)
        {
            byte [] extended = job.getReturnedData();
            iden = extended[0];
        }
        
        return iden;
    }

    @Override
    public DeviceDetailsHolder getSessionMgr()
    {
        // Built on first access; resetSessionMgr sets it back to null so the next call makes a new
        // holder.
        if ( _sessionMgr == null ){
                _sessionMgr = new DeviceDetailsHolderImpl();
        }
            
        return _sessionMgr;
        
    }


    @Override
    public void resetSessionMgr(){
        _sessionMgr =null;
    }
    
    /** 
     * (non-Javadoc)
     * @see com.dravera.ie.mpnoz.middleware.OnlineInterface#getMB1SystemTimeData()
     */
    @Override
    public MB1SystemTimeData getMB1SystemTimeData(){
      
        // Requests the system time through the io stub, then reads the stored reply after the
        // usual wait on the JobFactory monitor.
        _lnkMiddle._ioStub.getmB1SystemTime();
        
        
        synchronized (JobFactory.INSTANCE)
        {
            try
            {
                JobFactory.INSTANCE.wait(PortFactory.getPort().getJobTimeout());
            }
            catch (InterruptedException ie)
            {
                log.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),ie.getMessage(), ie);
            } 
        }
        DriverJob job = JobFactory.INSTANCE.getMPNOZMB1GetSystemTimeJobTObject();
        
        // A missing job or a result other than 40 returns null. The job is then cast to
        // SystemTimeTRequest and its year, month, day, milliseconds and operating hours are
        // copied.
        if (job == null || job.getResult() != 40)
        {
            return null;
        }
        assert (job.getResult() == 40);
        
        //parse and set the data
        SystemTimeTRequest sjob = (SystemTimeTRequest)job;
        MB1SystemTimeData data = new MB1SystemTimeData();
        
                
        data.setYear(sjob.getYear());
        data.setMonth(sjob.getMonth());
        data.setDay(sjob.getDay());
        data.setMsec(sjob.getMsec());
        data.setOphour(sjob.getOpHours());
        return data;
    }
    
    public static boolean isSafeCrcMatchingHardware()
    {
        // Only a null job is checked; a job with a failing result, such as getMPNOZCRC's result 44
        // dummy, still has its hardware CRC compared with the project's.
        boolean isMatching = false;
        Middleware middle = MPNOZFrame.getInstance().getMiddleInterface();
        int safeCRC = middle.getOnlineInterface().getSafeCRCIncludingLevel3();
        SafeFSCRCJob crcJob = middle.getOnlineInterface().getMPNOZCRC();
        
        if (crcJob == null){
            log.error("crcJob returns null");
            return false;
        }
        else {
            isMatching = (safeCRC == crcJob.getSafeFSProgCRCfromHardware());
        }
        return isMatching;
    }
    
    @Override
    public void setMB1SystemTimeData(MB1SystemTimeData data) {
        // Passed straight to the io stub with no wait or reply check.
        _lnkMiddle._ioStub.setMB1SystemTimeData(data);
    }

    @Override
    public boolean isConnectedToMB0() {
        BaseModuleInfo baseModuleInfo = MiddlewareHolder.getMiddleware().getConnectedBaseModuleInfo();
        // Type 96 is the one value treated as mB0 here; isConnectedToMB1 checks 97 and 98.
        return baseModuleInfo != null &&
                baseModuleInfo.getBaseModuleType() == 96;
    }
    
    @Override
    public IWatchListOutputController getWatchListOutputController() {
        // Stays null until an analog device program powerflow has been entered.
        return _watchListOutputController;
    }
}
