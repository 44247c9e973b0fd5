/*
 * Keeps the shared job queue that the Ethernet or serial driver works through. Callers post
 * DriverJob objects, the driver peeks at the head with getNextRequest, and then it calls
 * invalidate to move on. New jobs go first to a staging list and removals to a pending list. Both
 * are merged into the live queue only by invalidate, or by addRequest when it finds the live queue
 * empty, so the head job is taken off only by invalidate or clearRequestQueues. Merging happens
 * while holding the monitor of the driver instance that matches the current connection type, and
 * JobDefinition jobs are put back at the tail so they poll repeatedly. The start and stop methods
 * choose which polling jobs to post or withdraw from the connected base module's type, its
 * software version and the current program's modules.
 */
package com.dravera.ie.mpnoz.io.jobs;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.modulefilters.ModuleFilters;
import com.dravera.ie.mpnoz.io.driver.EthernetDriver;
import com.dravera.ie.mpnoz.io.driver.SerialDriver;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.jobs2.JobFactory;
import com.dravera.ie.mpnoz.io.jobs.proxy.JobDefinition;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.connection.MultiConnectionManager;
import com.dravera.ie.mpnoz.model.connection.Connection2;
import com.dravera.ie.mpnoz.model.connection.ConnectionType2;

import java.util.Collection;
import java.util.Collections;
import java.util.Vector;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The three lists are static Vectors, shared by every instance and by the driver threads; an
 * instance itself holds only the removeErrorStackJob flag.
 */
@SuppressWarnings("unchecked")
public class RequestQueue {

	private static final Logger log = LoggerFactory.getLogger(RequestQueue.class);
	
	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static RequestQueue instance = null;
	/**
	 * The live queue; index 0 is the job the driver is currently handling. addRequestsToVector
	 * skips any job equal to one already here.
	 */
	private static Vector<DriverJob> requests = new Vector<>();
	/**
	 * Staging list for new jobs, moved into requests in insertion order by addRequestsToVector and
	 * then emptied.
	 */
	private static Vector<DriverJob> addRequests = new Vector<>();
	/**
	 * Jobs to withdraw. removeAll applies them at the end of invalidate, so every element equal to
	 * one of them is dropped. They are discarded when addRequest finds requests empty.
	 */
	private static Vector<DriverJob> removeRequests = new Vector<>();
	/**
	 * While true, the serial branch of addRequest skips the error stack job instead of staging it.
	 */
	private boolean removeErrorStackJob = false;

	protected RequestQueue() {
	}

	/**
	 * Returns the same instance after the first call; all queue state lives in the static fields.
	 */
	public static RequestQueue getInstance() {
		if (instance == null) {
			instance = new RequestQueue();
		}
		return instance;
	}
	
	/**
	 * Drops live and staged jobs without taking a driver lock. removeRequests is kept, so removals
	 * posted earlier still apply at the next invalidate.
	 */
	public void clearRequestQueues() {
		requests.clear();
		addRequests.clear();
	
		if (log.isTraceEnabled())
			log.trace("reqests queues are cleared.");
	}

	/**
	 * This method adds a request object to a vector for handling
	 * within bitstream that encapsulates all the information (command, 
	 * parameter, etc) necessary to successfully transmit the request to the
	 * existing physical connection.
	 * @param d DriverJob to be added for eventual processing
	 */
	public void addRequest(DriverJob d) {
		// The job is only staged. It reaches requests right away only when requests is empty;
		// otherwise it waits for the driver's next invalidate. With no current connection, or one
		// that is neither Ethernet nor serial, the job is dropped.
		if (log.isDebugEnabled())
			log.debug("Add Request [" + d.getClass().getSimpleName() + "]");
		
		Connection2 connection = MultiConnectionManager.getInstance().getCurrentConnection();
		if (connection != null &&  connection.getConnectionType() == ConnectionType2.ETHERNET) {
			// Holding the driver's monitor guards the lists against the driver thread, and notify
			// below requires it; without the lock it throws IllegalMonitorStateException.
			synchronized (EthernetDriver.instance) {
				addRequests.add(d);

				log.trace("{} added to _addRequests: {}", d, addRequests.stream().map(r -> r.getClass().getSimpleName()).collect(Collectors.toList()));
				// An empty live queue means the driver may be waiting, so the staged jobs are
				// merged now. For example, with requests empty and addRequests [A], requests
				// becomes [A] and A is the next job.
				if (requests.size() == 0) {
					log.trace("There are no pending requests so add the request directly and notify the EthernetDriver that one is available");
					addRequestsToVector();
					// Clearing after the merge means a job that was both staged and marked for
					// removal stays queued.
					removeRequests.clear();
					
					EthernetDriver.instance.notify(); // wakes one arbitrary waiting thread
				}
			}
		} else if (connection != null && connection.getConnectionType() == ConnectionType2.SERIAL) {
			synchronized (SerialDriver.instance) {
				// Every job other than the error stack job, and that job too while the flag is
				// false, is staged as on Ethernet.
				if (d == JobFactory.getErrorStackJob() && removeErrorStackJob) {
					removeErrorStackJob = true;
				} else {
					addRequests.add(d);
				}
				// Same merge-and-wake step as the Ethernet branch, on the serial driver's monitor.
				if (requests.size() == 0) {
					addRequestsToVector();
					removeRequests.clear();	// TODO: check order 
					
					SerialDriver.instance.notify(); // wakes one arbitrary waiting thread
				}
			}
		}
	}
	
	/**
	 * Only records the job. It leaves requests at the next invalidate, and is forgotten if
	 * addRequest first finds requests empty.
	 */
	private void removeRequest(DriverJob job) {
		log.debug("Remove request for job {}", job);
		removeRequests.add(job);
	}

	/**
	 * Moves the queue on after the driver finishes the head job. Returns false when there is no
	 * matching connection or nothing is queued, and true otherwise, since stat is never changed.
	 */
	public boolean invalidate() {
		log.trace(">>> invalidating request queue");

		boolean stat = true;
		Connection2 connection = MultiConnectionManager.getInstance().getCurrentConnection();
		if (connection != null && connection.getConnectionType() == ConnectionType2.ETHERNET) {
			synchronized (EthernetDriver.instance) {
				if (requests.size() == 0) {
					return false;
				}
				// The head comes off before the staged jobs are merged, so those jobs land behind
				// the remaining ones.
				DriverJob d = requests.get(0);
				requests.remove(0);
				addRequestsToVector();
				// JobDefinition jobs repeat: they go back to the tail unless the merge already
				// placed that same object there. Example: requests [A, B], with A a JobDefinition,
				// and addRequests [C] give [B] after removal, [B, C] after the merge, then [B, C,
				// A].
				if (d instanceof JobDefinition) {
					boolean repeat = false;
					int size = requests.size();
					// Identity scan; setting i to size ends the loop at the first match.
					for (int i = 0; i < size; i++) {
						if (requests.get(i) == d) {
							repeat = true;
							i = size;
						}
					}
					// A result code of 55 keeps the job from being put back, so it leaves the
					// queue.
					if (d.getResult() != 55) {
						if (!repeat)	// TODO: Bug?
							requests.add(d);
					} else {
						log.error("We got an error 3 times, so not going to read the permanent job" + d.getClass());
					}
				}
				// Removals run last, so a repeating job marked for removal is dropped even after
				// being re-appended.
				removeRequestsFromVector();

				log.trace("<<< invalidating request queue to ethernet complete");
				return stat;
			}
		} else if (connection != null && connection.getConnectionType() == ConnectionType2.SERIAL) {
			synchronized (SerialDriver.instance) {
				if (requests.size() == 0) {
					return false;
				}
				// Same steps as the Ethernet branch, except every JobDefinition is put back
				// whatever its result.
				DriverJob d = requests.get(0);
				requests.remove(0);
				addRequestsToVector();
				if (d instanceof JobDefinition) {
					boolean repeat = false;
					int size = requests.size();
					for (int i = 0; i < size; i++) {
						if (requests.get(i) == d) {
							repeat = true;
							i = size;
						}
					}
					if (!repeat)	// TODO: Bug?
						requests.add(d);
				}
				removeRequestsFromVector();
				return stat;
			}
		}
		return false;
	}
	
	/** 
	 * This method retrieves the top/next Request object from the request 
 	 * vector. Then checks for if the current PC UI configured 
	 * connection type is ethernet or serial and based on the Request 
	 * object do necessary activities and return the job requested.
	 * 
	 * @return this method call returns the Job requested. 
	 */
	public DriverJob getNextRequest() {
		DriverJob d = null;
		
		Connection2 connection = MultiConnectionManager.getInstance().getCurrentConnection();
		if (connection != null && connection.getConnectionType() == ConnectionType2.ETHERNET) {
			synchronized (EthernetDriver.instance) {
				if (requests.size() == 0) {
					log.trace("No requests pending");
					return null;
				}
					
				if (log.isTraceEnabled())
					log.trace("_requests = {}", requests.stream().map(r -> r.getClass().getSimpleName()).collect(Collectors.toList()));
				
				// Peeks without removing, so the same job is returned on each call until
				// invalidate moves it off the head.
				d = requests.get(0);
				if (d != null && log.isDebugEnabled()) {
					log.debug("Next request over Eth = " + d.getClass().getName());
				}
				return d;
			}
		} else if (connection != null && connection.getConnectionType() == ConnectionType2.SERIAL) {
			synchronized (SerialDriver.instance) {
				if (requests.size() == 0) {
					return null;
				}
				d = requests.get(0);
				if (d != null && log.isDebugEnabled())
					log.debug("Next request over COM = " + d.getClass().getSimpleName());
				return d;
			}
		}
		return d;
	}
	
	/**
	 * Looks only at requests, not at staged or pending-removal jobs, and takes no driver lock; the
	 * match uses equals.
	 */
	public boolean contains(DriverJob r) {
		return requests.contains(r);
	}

	/**
	 * True when any given job equals one in requests; staged jobs are not considered.
	 */
	public boolean containsAnyOf(Collection<DriverJob> jobs) {
		return  !Collections.disjoint(requests, jobs);
	}

	/**
	 * Called with the driver monitor held. Keeps the staging order and skips jobs equal to one
	 * already queued, so posting the same job twice queues it once; for example, requests [A] and
	 * addRequests [B, A] give [A, B].
	 */
	private void addRequestsToVector() {
		for (int i = 0; i < addRequests.size(); i++) {
			DriverJob d = addRequests.get(i);
			if (!requests.contains(d)) {
				requests.add(d);
				log.trace("Took " + d + " from _addRequests(" + i + ") and adding to _requests");
			}
		}
		addRequests.clear();	// TODO: Check order 
	}
	
	private void removeRequestsFromVector() {
		if (log.isTraceEnabled())
			log.trace("Removing all requests in remove queue ({}) from request queue ({})", removeRequests.stream().map(j -> j.getClass().getSimpleName()).collect(Collectors.toList()), requests.stream().map(j -> j.getClass().getSimpleName()).collect(Collectors.toList()));

		// removeAll drops every element equal to a pending one; pending jobs not in requests are
		// ignored.
		synchronized (removeRequests) {
			requests.removeAll(removeRequests);
			removeRequests.clear();	// TODO: Check order
		}
	}

	/**
	 * This method adds the InitialisedSystemStateJob or ReadTestDataJobP
	 * to the requests queue, depending on the application version of the
	 * connected base module.
	 */
	public void startContinuousHardwareCommunicationVerification() {
        log.trace("Starting continuous Hardware Communication Verification...");
        
        BaseModuleInfo connectedBaseModule = MiddlewareHolder.getMiddleware().getConnectedBaseModuleInfo();
		
		DriverJob job;
		// A null module info, or a software version below 0x200, selects the analog job; from
		// 0x200 on, the MB1 status job is used.
		if (connectedBaseModule != null && connectedBaseModule.getSoftwareVersionA() >= 0x200)
            job = JobFactory.createMB1StatusJob();
        else
            job = JobFactory.getAnalogJob();

        addRequest(job);
    }

	
	/**
	 * This method removes the InitialisedSystemStateJob or 
	 * ReadTestDataJobP from the requests queue.
	 * 
	 * @see RequestQueue#removeRequest(DriverJob)
	 */
    public void stopContinuousHardwareCommunicationVerification() {
        log.trace(">>> Stopping continuous Hardware Communication Verification...");
        
        BaseModuleInfo connectedBaseModule = MiddlewareHolder.getMiddleware().getConnectedBaseModuleInfo();
		
		DriverJob job;
		// Same version split as the start method, but the job is only marked for removal and
		// leaves at the next invalidate; the match relies on equality with the queued job.
		if (connectedBaseModule != null && connectedBaseModule.getSoftwareVersionA() >= 0x200) {
		    log.trace(">>> About to remove InitialisedSystemStateJob request ...");
		    job = JobFactory.getNewStatusJob();
		} else {
		    log.trace(">>> About to remove ReadTestDataJobP request ...");
		    job = JobFactory.getAnalogJob();
		}			

		removeRequest(job);

        log.trace("<<< Stopping continuous Hardware Communication Verification requested");
    }

	
    /**
    * This method starts the powerflow data polling jobs that apply to the
    * connected base module and the current program.
    */
    public void startPowerflowDataPolling() {
		if (log.isTraceEnabled())
			log.trace("startPowerflowDataPolling");
		
		// Needs a current program. connectedBaseModule must be non-null, though the assert is
		// checked only when assertions are enabled.
		ProgramTableManager tM = MiddlewareHolder.getMiddleware().getProject().getCurrentProgram().getTableManager();
		
		BaseModuleInfo connectedBaseModule = MiddlewareHolder.getMiddleware().getConnectedBaseModuleInfo();
		assert connectedBaseModule != null;
		
		// Base module type codes 96, 97 and 98 set these three flags; any other type leaves all
		// three false.
		boolean isMB = connectedBaseModule.getBaseModuleType() == 96;
		boolean isMBSec = connectedBaseModule.getBaseModuleType() == 97;
		boolean isPNOZsigma = connectedBaseModule.getBaseModuleType() == 98;
		int appVersion = connectedBaseModule.getSoftwareVersionA();
		
		// The powerflow job is cleared before it is posted, and it is used for every type except
		// 97 and 98.
		if(!isMBSec && !isPNOZsigma){
			JobFactory.getPowerflowJobImpl().clear();
		    addRequest(JobFactory.getPowerflowJobImpl());	
		}
		
		// Reset and flash polling need software version 0x503 or later plus an LHS or integrated
		// link module.
		if (appVersion >= 0x503 && tM.getHardwareModuleManager().isUsingLHSOrIntegratedLinkModule()) {
			addRequest(JobFactory.getResetJob());
			addRequest(JobFactory.getFlashJob());
		}
		
		if (tM.is_mBXBaseModuleFamily()) {
			boolean areExpansionModulesOrNegativeExpansionModulesOnRightHandSide = tM.getHardwareModuleManager().containsRHSExpansionModules();

			if (areExpansionModulesOrNegativeExpansionModulesOnRightHandSide) {
				addRequest(JobFactory.getOutputJob());
				addRequest(JobFactory.getInputJob());
			}
		}
		
		// Read per type: type 97 queues the current job when a motor module is among the fieldbus
		// comms modules, or, through the second half, when the version is at least 0x400 and
		// fieldbus or virtual I/Os are available. Type 98 works the same way with the halves
		// swapped. Any other type needs only version 0x400 and available fieldbus or virtual I/Os.
		if ( 
			 ((!isMBSec && appVersion >= 0x400 && tM.getHardwareModuleManager().areFieldbusOrVirtualIOsAvailable()) 
				|| (isMBSec && ModuleFilters.anyMatch3(tM.getFieldbusCommsModules(), ModuleFilters.isMotorModule))) 
			        
			|| 
			
			   ((!isPNOZsigma && appVersion >= 0x400 && tM.getHardwareModuleManager().areFieldbusOrVirtualIOsAvailable()) 
			       	|| (isPNOZsigma && ModuleFilters.anyMatch3(tM.getFieldbusCommsModules(), ModuleFilters.isMotorModule))) 
			) {
			
		    addRequest(JobFactory.getCurrentJob());
		}
		
		if (tM.isFeatureSupported(FeatureId.BURNER_MANAGEMENT_FEATURE)) {
			// Three consecutive diagnostic IDs are polled per BMS block; for example, ID 20 posts
			// log-command jobs for 20, 21 and 22.
			for (Integer diagID : tM.getBlockManager().getDiagnosticIDsForBMSBlocks()) {
				addRequest(JobFactory.getLogCommandJob(diagID));
				addRequest(JobFactory.getLogCommandJob(diagID + 1));
				addRequest(JobFactory.getLogCommandJob(diagID + 2));
			}
		}
		
		/**
		 * Polls the diagnostics of the counter blocks.
		 */
		if (appVersion >= 0x602) {
			// Counter block diagnostics need version 0x602 or later; the IDs are Byte values here,
			// and one job is posted per ID.
			for (Byte diagID: tM.getBlockManager().getDiagnosticIDsForCounterBlocks()) {
				addRequest(JobFactory.getLogCommandJob(diagID));
			}
		}
		
        // Clock polling applies to types other than 97 and 98, from version 0x609, and only when
        // the base module matches containsSecModule.
        if ( (!isMBSec && !isPNOZsigma) && appVersion >= 0x609 && 
        	ModuleFilters.anyMatch3(Lists.newArrayList(tM.getBaseModule()),	ModuleFilters.containsSecModule)) {
        	
            addRequest(JobFactory.getClockJob());
        }
		
		// Types 97 and 98 always get counter, state, MB1 status and segment reset jobs. Fieldbus,
		// diag/LED and connected-devices jobs are added only when matching modules are present.
		if (isMBSec || isPNOZsigma) {
			addRequest(JobFactory.getCounterJob());
			addRequest(JobFactory.getStateJob());
			
			if (ModuleFilters.anyMatch3(tM.getFieldbusCommsModules(), ModuleFilters.isHardwareBusModule))
				addRequest(JobFactory.getFieldbusJob());

			addRequest(JobFactory.createMB1StatusJob());
			addRequest(JobFactory.getSegmentResetJob());

			if (ModuleFilters.anyMatch3(tM.getRightHandSideModules(), ModuleFilters.isMonitorModule)) {
				addRequest(JobFactory.getDiagJob());
				addRequest(JobFactory.getLEDJob());
			}
			
			if (ModuleFilters.anyMatch3(tM.getCompleteModulesList(), ModuleFilters.isRemoteModule)) {
				addRequest(JobFactory.getConnectedDevicesJob());
			}
		}
		
		if ( (isMB || isMBSec || isPNOZsigma)
			&& tM.getHardwareModuleManager().hasSafetyNetModule() ) {
			addRequest(JobFactory.getPlainTaskJob());
		}
	}

	/**
	 * Mirrors startPowerflowDataPolling by marking jobs for removal; they leave requests at the
	 * next invalidate. Marking a job that was never posted has no effect, because removeAll
	 * ignores absent elements.
	 */
	public void stopPowerflowDataPolling() {
		
		BaseModuleInfo connectedBaseModule = MiddlewareHolder.getMiddleware().getConnectedBaseModuleInfo();
		ProgramTableManager tM = MiddlewareHolder.getMiddleware().getProject().getCurrentProgram().getTableManager();
		
		assert connectedBaseModule != null;
		
		boolean isMB = connectedBaseModule.getBaseModuleType() == 96;
		boolean isMBSec = connectedBaseModule.getBaseModuleType() == 97;
		boolean isPNOZsigma = connectedBaseModule.getBaseModuleType() == 98;
		
		if (!isMBSec || !isPNOZsigma)
            removeRequest(JobFactory.getPowerflowJobImpl());
		
        int appVersion = connectedBaseModule.getSoftwareVersionA();
        
        if (((!isMBSec && appVersion >= 0x400) || (!isPNOZsigma && appVersion >= 0x400))
        		&& tM.getHardwareModuleManager().areFieldbusOrVirtualIOsAvailable()
			|| (isMBSec && ModuleFilters.anyMatch3(tM.getFieldbusCommsModules(), ModuleFilters.isMotorModule))
        	|| (isPNOZsigma && ModuleFilters.anyMatch3(tM.getFieldbusCommsModules(), ModuleFilters.isMotorModule)))
            removeRequest(JobFactory.getCurrentJob());
		
        if (appVersion >= 0x503 && tM.getHardwareModuleManager().isUsingLHSOrIntegratedLinkModule()) {
	        removeRequest(JobFactory.getResetJob());
	        removeRequest(JobFactory.getFlashJob());
        }
        
        
        	// Runs without the burner-management feature check used when starting; IDs with no
        	// queued job change nothing.
        	for (Integer diagID : tM.getBlockManager().getDiagnosticIDsForBMSBlocks()) {
        		removeRequest(JobFactory.getLogCommandJob(diagID));
        		removeRequest(JobFactory.getLogCommandJob(diagID + 1));
        		removeRequest(JobFactory.getLogCommandJob(diagID + 2));
        		
        	}
        
        
        /**
         * Stops polling the diagnostics of the counter blocks.
         */
        if (appVersion >= 0x602) {
        	// Withdraws the same single log-command job per counter block ID that was posted from
        	// version 0x602.
        	for (Byte diagID : tM.getBlockManager().getDiagnosticIDsForCounterBlocks()) {
        		removeRequest(JobFactory.getLogCommandJob(diagID));
        	}
        }
        
		 if (tM.is_mBXBaseModuleFamily()) {
	        boolean areExpansionModulesOrNegativeExpansionModulesOnRightHandSide = tM.getHardwareModuleManager().containsRHSExpansionModules();
	
	        if (areExpansionModulesOrNegativeExpansionModulesOnRightHandSide) {
				removeRequest(JobFactory.getOutputJob());
	            removeRequest(JobFactory.getInputJob());
			}
        }
		
		 if (( (!isMBSec || !isPNOZsigma) && appVersion >= 0x609) && 
	        	ModuleFilters.anyMatch3(Lists.newArrayList(tM.getBaseModule()), ModuleFilters.containsSecModule)) {
	        	
	            removeRequest(JobFactory.getClockJob());
	        }

		// Jobs for types 97 and 98 are withdrawn under the same module checks used when they were
		// posted.
		if (isMBSec || isPNOZsigma) {
			removeRequest(JobFactory.getCounterJob());
			removeRequest(JobFactory.getStateJob());

			if (ModuleFilters.anyMatch3(tM.getFieldbusCommsModules(), ModuleFilters.isHardwareBusModule))
			    removeRequest(JobFactory.getFieldbusJob());

			removeRequest(JobFactory.getNewStatusJob());
			removeRequest(JobFactory.getSegmentResetJob());

			if (ModuleFilters.anyMatch3(tM.getRightHandSideModules(), ModuleFilters.isMonitorModule)) {
				removeRequest(JobFactory.getDiagJob());
				removeRequest(JobFactory.getLEDJob());
			}
			
			if (ModuleFilters.anyMatch3(tM.getCompleteModulesList(), ModuleFilters.isRemoteModule)) {
				removeRequest(JobFactory.getConnectedDevicesJob());
			}
		}
		
		if ( (isMB || isMBSec || isPNOZsigma)
				&& tM.getHardwareModuleManager().hasSafetyNetModule()) {
		        removeRequest(JobFactory.getPlainTaskJob());
		}
    }

	/** 
	 * This method is used to get the job used to obtain the actual value of macro item from mnoz.
	 */
	public void startMacroPowerflowDataPolling(byte[] preamble) {
		// Posts the macro powerflow job built from preamble together with the MB1 status job, and
		// the segment reset job when the online interface uses new MB1 commands.
		addRequest(JobFactory.prepareMacroPowerflowJob(preamble));
		addRequest(JobFactory.createMB1StatusJob());
		
		if (MiddlewareHolder.getMiddleware().getOnlineInterface().isUsingNewMB1Commands())
			addRequest(JobFactory.getSegmentResetJob());
	}

	/** 
	 * This method is used to remove the job used to obtain the actual value of macro item from mnoz.
	 */
	public void stopMacroPowerflowDataPolling(byte[] preamble) {
		// Marks the factory's macro job for removal, along with the status job and, under new MB1
		// commands, the segment reset job.
		removeRequest(JobFactory.takeMacroPowerflowJob());
		removeRequest(JobFactory.getNewStatusJob());
		
		if (MiddlewareHolder.getMiddleware().getOnlineInterface().isUsingNewMB1Commands())
			removeRequest(JobFactory.getSegmentResetJob());
	}

	public void startDeviceProgramPowerflowDataPolling(byte[] preamble) {
		// Posts the device program powerflow job built from preamble, with output, input and MB1
		// status polling.
		addRequest(JobFactory.prepareDeviceProgramPowerflowJob(preamble));
		addRequest(JobFactory.getOutputJob());
		addRequest(JobFactory.getInputJob());
		addRequest(JobFactory.createMB1StatusJob());
	}

	public void stopDeviceProgramPowerflowDataPolling() {
		// Marks the four device program polling jobs for removal; they leave at the next
		// invalidate.
		removeRequest(JobFactory.getDeviceProgramPowerflowJob());
		removeRequest(JobFactory.getOutputJob());
		removeRequest(JobFactory.getInputJob());
		removeRequest(JobFactory.getNewStatusJob());
	}

	public void startIdentifyPolling() {
		// Posts a diagnostic-LED control job built from a one-byte argument.
		addRequest(JobFactory.prepareControlDiagLEDJob(new byte[]{0x00}));
	}
	
	public void stopIdentifyPolling() {
		// A fresh job is built with the same argument, so it is removed only if it equals the
		// queued one.
		removeRequest(JobFactory.prepareControlDiagLEDJob(new byte[]{0x00}));		
	}
}
