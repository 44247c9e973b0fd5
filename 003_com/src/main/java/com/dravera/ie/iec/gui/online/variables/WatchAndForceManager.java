/*
 * Runs watching and forcing of variable-table rows against the PSS: it sends addresses and force
 * values taken from the VariableTableModel, starts and stops the device operations, and writes
 * watched values back into the rows. A Swing timer started by startVariableWatch fires every 100
 * ms, and each tick queues monitorWatchValues on the event thread. That poll reads all watch data
 * and maps it to rows through the valid array built when the watch started. The public start, stop
 * and poll paths hold the shared Semaphore around their device calls. Watch and force running
 * states are published through the shared state manager for the rest of the UI.
 */
package com.dravera.ie.iec.gui.online.variables;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.browserwindow.PGStructureNode;
import com.dravera.ie.iec.gui.browserwindow.PGStructureTree;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.util.DlgUtil;
import com.dravera.ie.iec.gui.common.util.Semaphore;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.IForceEntry;
import com.dravera.ie.iec.gui.middletiermodel.IForceEntryList;
import com.dravera.ie.iec.gui.middletiermodel.IForceErrorList;
import com.dravera.ie.iec.gui.middletiermodel.IPSS;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

public class WatchAndForceManager implements ActionListener
{
	private VariableTableModel _varTableModel;
	private IPSS _pss;

	/**
	 * Holds one flag per watch slot, filled from the error codes returned by SetWatchAddresses. A
	 * true flag means the next value in GetWatchData belongs to that row. The array is allocated
	 * with 32 slots on the first start and reused afterwards.
	 */
	private boolean [] valid = null;
	private byte [] _instancePath = null;
	/**
	 * Filled with 64 bytes of 0xff and used when no instance path is given. Identity comparison
	 * against this array decides whether structure-tree icons are changed.
	 */
	private byte [] _defaultPath = new byte [64];
	
	/**
	 * Becomes true after a successful startVariableWatch and false on each stop; the stop methods
	 * clear the watch-running state only while it is true.
	 */
	private boolean _wasStarted = false;

	/**
	 * Set when any exception occurs while building or sending the force entries; startForcing
	 * checks it and then skips StartForce.
	 */
	private boolean _forceDownloadFailed = false;

	private Timer _timer;
	private static final int TIMER_DELAY = 100;	
	
	protected WatchAndForceManager(VariableTableModel varTableModel)
	{
		_varTableModel = varTableModel;
		_pss = Application.instance().getPss();
		// The timer first fires after TIMER_DELAY and then every TIMER_DELAY ms, but only once
		// startVariableWatch starts it.
		_timer = new Timer(TIMER_DELAY, this);
		_timer.setInitialDelay(TIMER_DELAY);
		
		for(int i=0; i<64; i++)
			_defaultPath[i] = (byte)0xff;
			
		// Starting from the default path means getInstancePath never returns null, because both
		// setters also replace null with it.
		_instancePath = _defaultPath;
	}
	

	/**
	 * Builds one entry per row that has both an address and a set value. Addresses containing "db"
	 * in any case are sent with no value. Other rows need a non-empty set value, which the model
	 * converts to decimal, and negative results are moved into the unsigned 16-bit range: -1
	 * becomes 65535 and -32768 becomes 32768. Returns the device's error list, or null when
	 * sending fails.
	 */
	public IForceErrorList downloadForceValuesToPSS()
	{
		IForceEntryList forceValueList = new IForceEntryList();
		IForceErrorList forceErrorList = null;
		_forceDownloadFailed = false;

		try
		{
			for (int i = 0; i < _varTableModel.getRowCount(); i++)
			{
				VariableRow vr = _varTableModel.getRow(i);

				IForceEntry ve = new IForceEntry();
				String address = vr.getAddress();
				String format = vr.getFormat();		

				if (address == null)
				{
					continue;
				}

				String strVal = vr.getSetVal();		

				if (strVal == null)
				{
					continue;
				}
		
				if (address.toLowerCase().indexOf("db") != -1)
				{
					ve.setForceAddress(address);
					forceValueList.addForceEntry(ve);
				}
				else if (strVal.length()>0)
				{
					//Have to add 65536 to the value so as to make it unsigned for negative numbers
					long value = _varTableModel.getDecValue(strVal,format);
					value = (value < 0) ? 65536+value : value;
					ve.setForceAddress(address);
					ve.setForceValue(value);
					forceValueList.addForceEntry(ve);					
				}
			}
			forceErrorList = _pss.SetForceTableEntries(forceValueList);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			_forceDownloadFailed = true;
		}
		return forceErrorList;
	}
	
	
	/**
	 * Returns at once if the PSS is not connected. A failed download returns without calling
	 * StartForce. Per-address errors go to the model before forcing starts, and only a zero result
	 * from StartForce marks forcing as running. If the semaphore cannot be taken within 1000, an
	 * access-error dialog is shown.
	 */
	public void startForcing()
	{
		try
		{
			if ( ! _pss.GetStatus().isConnected() )
			{
				return;
			}
			
			Semaphore.getSoleInstance().acquire(1000, this);			

			//Download the Force values to the PSS first.	
			IForceErrorList forceErrorList = downloadForceValuesToPSS();
			if (_forceDownloadFailed)
			{
				return;
			}
			if (forceErrorList != null)
			{
				List errList = forceErrorList.getForceErrorList();
				_varTableModel.setForceValueForAddress(errList);
			}

			long forceError = _pss.StartForce();

			if(forceError == 0)
			{
				PilzStateManager.getSoleInstance().getState("FORCE_IN_PROCESS").setState(true);
			}			

			Semaphore.getSoleInstance().release(this);
		}
	    catch (Semaphore.TimedOutException e)
	    {
	    	e.printStackTrace();
	    	Pilz_JOptionPane.showMessageDialog(
	    			(PGMainFrame)PGMainFrame.instance()," " +
	    			getResStr("PG_DP_ACCESS_ERROR"),
	    			Application.instance().getDialogTitle(),
	    			JOptionPane.ERROR_MESSAGE);
	    	return;
	    }
		catch (ArrayIndexOutOfBoundsException e)
		{
			e.printStackTrace();
		}	
		finally
		{	
			Semaphore.getSoleInstance().release(this);
		}
	}
	
	
	/**
	 * stop decides whether StopForce is sent to the device; either way the running state is
	 * cleared and each row's forcing mark is reset. On a semaphore timeout an error dialog is
	 * shown, and the finally block still releases the semaphore and resets the rows.
	 */
	public void stopForcing(boolean stop)
	{		
		try
		{
			Semaphore.getSoleInstance().acquire(1000, this);			

			if ( stop ) 
			{
				_pss.StopForce();
			}

			PilzStateManager.getSoleInstance().getState("FORCE_IN_PROCESS").setState(false);

			Semaphore.getSoleInstance().release(this);

			updateValWhenStopped(true);
		}
	    catch (Semaphore.TimedOutException e)
	    {
	    	Pilz_JOptionPane.showMessageDialog(
	    			(PGMainFrame)PGMainFrame.instance(), " " +
	    			getResStr("PG_DP_ACCESS_ERROR"),
	    			Application.instance().getDialogTitle(),
	    			JOptionPane.ERROR_MESSAGE);
			return;
	    }
		finally
		{
			Semaphore.getSoleInstance().release(this);	

			updateValWhenStopped(true);
		}		
	}
	
	
	protected String getResStr ( String resID )
	{
		return PilzResourceManager.instance().getResourceString( resID );
	}
	

	/**
	 * Only events from this manager's timer are handled; each tick requests one watch refresh.
	 */
	public void actionPerformed(ActionEvent e)
	{		
		if(e.getSource() == _timer)
		{
			updateWatchValuesFromPSS();
		}
	}

	/**
	 * invokeLater runs the poll on the Swing event thread, so row updates and table events happen
	 * there.
	 */
	private void updateWatchValuesFromPSS()
	{		
		SwingUtilities.invokeLater(
				new Runnable()
				{
					public void run()
					{	
						monitorWatchValues();
					}
				});
	}
	
	/**
	 * The poll is skipped for this tick when acquire reports false. Values are consumed in row
	 * order, and index advances only for rows whose slot is valid: with valid = {true,false,true},
	 * row 0 gets values[0] and row 2 gets values[1]. A value of -1 on a DW, DL or DR address is
	 * shown as the not-available text. Any exception ends the poll without a message; the finally
	 * block releases the semaphore and tells the table that all rows changed.
	 */
	public void monitorWatchValues()
	{
		
		if (Semaphore.getSoleInstance().acquire(this))
		{
			long value = 0;
			int index = 0;

			try 
			{		
				long[] values = Application.instance().getPss().GetWatchData();				

				for (int i = 0; i < _varTableModel.getRowCount(); i++)
				{
					VariableRow vr = _varTableModel.getRow(i);

					String address = vr.getAddress();

					if (valid[i])
					{
						value = values[index];

						if (value == -1 &&
								(address.indexOf("DW")!= -1 ||	address.indexOf("DL") != -1 
								|| address.indexOf("DR")!= -1 ))
						{
							vr.setActualValue(ResUtils.getResString("PG_VW_NA"));
						}
						else
						{
							vr.setActualValue(_varTableModel.getFormattedValue(value,
									vr.getFormat(),vr.getAddress()));
							vr.setWatching(true);
						}

						index++;
					}
				}
			} 
			catch (Exception e) 
			{ 
				return;
			}
			finally
			{
	     		Semaphore.getSoleInstance().release(this);
	     		
	     		_varTableModel.fireTableRowsUpdated(0,_varTableModel.getRowCount());
			}
		}		
	}
		
	
	/**
	 * A null path falls back to the default path before the watch starts.
	 */
	public void startVariableWatch(byte[] instancePath)
	{
		if (instancePath != null)
		{
			_instancePath = instancePath;
		}
		else
		{
			_instancePath = _defaultPath;
		}
		
		startVariableWatch();
	}
	
	public byte[] getInstancePath()
	{
		return this._instancePath;
	}
	
	public void setInstancePath(byte[] instancePath)
	{
		if (instancePath != null)
		{
			_instancePath = instancePath;
		}
		else
		{
			_instancePath = _defaultPath;
		}
	}
	
	/**
	 * Nothing happens if the model has no addresses. Otherwise the addresses are sent with the
	 * instance path, each slot's validity is recorded, the device watch starts, one refresh is
	 * queued, and the timer keeps polling. For a path other than the default, the matching
	 * structure-tree node is added to the watched nodes and its icon is toggled. Finally the
	 * watch-running state and _wasStarted are set.
	 */
	private void startVariableWatch()
	{
	    try
	    {
			Semaphore.getSoleInstance().acquire(1000, this);			
			
			if(_varTableModel.getAddresses() != null)
			{				
				long[] error = Application.instance().getPss().SetWatchAddresses(_varTableModel.getAddresses(), _instancePath);

				if(valid == null)
				{
					valid = new boolean[32];
				}

				for (int i = 0; i < error.length; i++)
				{
					// if error[i] returns 0 then no error ...
					if (error[i] == 0)
					{
						valid[i] = true;
					}	
					else
					{
						valid[i] = false;
					}
				}
				
				Application.instance().getPss().StartVarWatch();

				updateWatchValuesFromPSS();
				
				_timer.start();

				Semaphore.getSoleInstance().release(this);				

				// if we're not in the top-level instance, start node icon animations 
				if (_instancePath != null && _instancePath != _defaultPath)
				{
					PGMainFrame pgMainFrame = (PGMainFrame)PGMainFrame.instance();
					PGStructureNode node;
					PGStructureTree pgTree = null;

					pgTree = PGMainFrame.getBrowserWin().getProgramStructure();
					node = pgTree.getNodeWithInstance(_instancePath);
					pgTree.getVWNodes().add(node);
					pgTree.toggleVWNodeIcons(_instancePath);
				}

				
				// sole instance to manage watch state live on online bar
				PilzStateManager psm = PilzStateManager.getSoleInstance();
				psm.getState("VWRUNNING").setState(true);
				
				_wasStarted = true;		
			}
		} 
	    catch (Semaphore.TimedOutException e)
	    {
	    	DlgUtil.showErrorMsg((PGMainFrame)PGMainFrame.instance(), ResUtils.getResString("PG_DP_ACCESS_ERROR"));
	    } 
	    finally
	    {			
			Semaphore.getSoleInstance().release(this);
		}	
	}
	
	public synchronized boolean isStarted()
	{
		return _wasStarted;
	}

	/**
	 * With bQuit false this behaves exactly like the public stopVariableWatch. With true, it
	 * clears the rows, stops the timer and the device watch without taking the semaphore, resets
	 * tree icons for a non-default path and clears the running state.
	 */
	private void stopVariableWatch( boolean bQuit )
	{
		if ( ! bQuit )
		{
			stopVariableWatch();
			return;
		}
		
		// we are in normal quitting of shutting-down ...
		
		updateValWhenStopped(false);
		_timer.stop();
	
		_varTableModel.getTable().repaint();
		
		Application.instance().getPss().StopVarWatch();	
				
		// we're not in the top-level instance, so reset the node icons
		if (_instancePath != null && _instancePath != _defaultPath)
		{
			PGStructureTree pgTree = null;
			pgTree = PGMainFrame.getBrowserWin().getProgramStructure();
			pgTree.removeVariableWatchIcons();			
			pgTree.repaint();
		}
		
		if (_wasStarted)
		{
			// sole instance to manage watch state live on online bar
			PilzStateManager psm = PilzStateManager.getSoleInstance();
			psm.getState("VWRUNNING").setState(false);
		}
		
		_wasStarted = false;		
	}
	
	
	
	public void setWatching(boolean stopForce) {}
	
	/**
	 * stopForce true resets only each row's forcing mark; false instead clears the shown actual
	 * value and the watching mark, so no single call does both.
	 */
	public void updateValWhenStopped(boolean stopForce)
	{
		int rowcount = _varTableModel.getRowCount();
		
		for (int i = 0; i < rowcount; i++)
		{
			VariableRow vr = _varTableModel.getRow(i);
			
			if (stopForce)
			{
				vr.setForcing(false);
			}
			else
			{
				vr.setActualValue("");
				vr.setWatching(false);
			}
		}
	}
	
	/**
	 * The timer is stopped and the rows are cleared before the semaphore is taken, so the timer
	 * queues no further polls. The finally block resets the start/stop toggle and the running
	 * state only if a watch had been started, and it clears _wasStarted even after a timeout.
	 */
	public void stopVariableWatch()
	{
		_timer.stop();
		
		updateValWhenStopped(false);
		_varTableModel.getTable().repaint();

	    try
	    {		
			Semaphore.getSoleInstance().acquire(1000, this);			
		
			Application.instance().getPss().StopVarWatch();	
			Semaphore.getSoleInstance().release(this);

			// we're not in the top-level instance, so reset the node icons
			if (_instancePath != null && _instancePath != _defaultPath)
			{
				PGStructureTree pgTree = null;
				pgTree = PGMainFrame.getBrowserWin().getProgramStructure();
				pgTree.removeVariableWatchIcons();			
				pgTree.repaint();
			}
		} 
	    catch (Semaphore.TimedOutException e)
	    {
	    	DlgUtil.showErrorMsg((PGMainFrame)PGMainFrame.instance(), " " + ResUtils.getResString("PG_DP_ACCESS_ERROR"));
	    } 
	    finally
	    {				
			Semaphore.getSoleInstance().release(this);

			if (_wasStarted)
			{
				AppOperationMode mode = Application.instance().getAppOperationMode();
				mode.vwStartStop.setState(false);		
				
				// sole instance to manage watch state live on online bar
				PilzStateManager psm = PilzStateManager.getSoleInstance();
				psm.getState("VWRUNNING").setState(false);
			}
			
			_wasStarted = false;
		}		
	    
		setWatching(false);
	}	
}
