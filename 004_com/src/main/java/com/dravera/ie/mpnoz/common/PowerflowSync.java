/*
 * Turns byte status codes into progress on an Eclipse progress monitor. Each known status sets a
 * task name and a target position, and setStatus reports the gap since the last report through
 * worked. Status 0 also starts a repeating timer whose task is given this instance, and status 1
 * cancels it.
 */
package com.dravera.ie.mpnoz.common;

import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.Timer;

import org.eclipse.core.runtime.IProgressMonitor;

public class PowerflowSync implements IPowerflowSync {
	
	private byte _status;
	IProgressMonitor _progressMonitor;
	
	/**
	 * The next position to report; sentPos holds the last reported one.
	 */
	int curPos = 0;
	int sentPos = 0;
	
	Timer _timer;
	
	private static final int MULTIPLE = 5;
	/**
	 * 15 steps of MULTIPLE units each, 75 in total.
	 */
	private static final int TOTAL_INC = 15 * MULTIPLE;
	
	public int getTotalIncrements(){
		return TOTAL_INC;
	}
	
	public PowerflowSync(IProgressMonitor progressMonitor){
		_progressMonitor = progressMonitor;
		
	}
	
	@Override
	public void setStatus(byte status) {
		this._status = status;
		
		switch(status){
		case 0:
			 // Adds rather than assigns, so each status-0 call advances another 5 units.
			 curPos += 5;
			_progressMonitor.setTaskName(MPNOZResourceManager.instance().getResourceString("PowerflowSync_Uploading"));
			startTimer();
			break;
		case 1:
			if(_timer != null){
				_timer.cancel();
			}
			// For example, after one upload sentPos is 5, so worked receives 60 - 5 = 55.
			curPos = 12 * MULTIPLE;
			_progressMonitor.setTaskName(MPNOZResourceManager.instance().getResourceString("PowerflowSync_Interpreting"));
			stopTimer();
			break;
		case 2:
			curPos = 13 * MULTIPLE;
			_progressMonitor.setTaskName(MPNOZResourceManager.instance().getResourceString("PowerflowSync_Starting_Communication"));
			break;
		case 3:
			curPos = 14 * MULTIPLE;
			_progressMonitor.setTaskName(MPNOZResourceManager.instance().getResourceString("PowerflowSync_Updating_Workspace"));
			break;
		}
		
		// For a status outside 0 to 3, curPos keeps its value, so only changes made since the last
		// report are sent.
		_progressMonitor.worked(curPos - sentPos);
		sentPos = curPos;
	}
	
	private void startTimer(){
		// Cancels any earlier timer so that two timers never run at once.
		stopTimer();
		_timer = new Timer("PowerflowSyncTimer");
		PowerflowSync$IncTimerTask task = new PowerflowSync$IncTimerTask(this);
		
		//1 secs delay, 1 secs interval
		_timer.schedule(task, 1000, 1000);
	}
	
	private void stopTimer(){
		if(_timer != null){
			_timer.cancel();
		}
	}

}
