package com.dravera.ie.iec.gui.rewire.facade;

import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.facade.IProject;
import com.dravera.ie.iec.gui.middletiermodel.IPercentageListener;
import com.dravera.ie.iec.gui.middletiermodel.IPssProject;
import com.dravera.ie.iec.gui.middletiermodel.IRewire;
import com.dravera.ie.iec.gui.middletiermodel.blockVector;

import javax.swing.SwingUtilities;

/**
 * This class implements the rewire logic on top of the middle tier rewire.
 * It provides access to all rewire functionality and is normally used as a
 * singleton.
 */
public class RewireLogic
{
	//-----------------------------------------------------------------------------------
	//   PUBLIC
	//-----------------------------------------------------------------------------------
	public static RewireLogic instance()
	{
		if (_instance == null)
		{
			_instance = new RewireLogic();
		}
		
		return _instance;
	}
	/**
	 * Sets whether the symbol table should be adapted automatically
	 * @param set true to set
	 */
	public void adaptSymbolTable(boolean set)
	{
		_rewire.AdaptSymbolTable(set);
	}
	/**
	 * Back up the rewire data
	 */
	public long backup()
	{
		return _rewire.Backup();
	}
	/**
	 * Retrieve a list of blocks that are affected by the current rewire settings
	 */
	public blockVector getAffectedBlockList()
	{
		return _rewire.GetAffectedBlockList();
	}
    /**
      * Get a new address in the list of addresses to be rewired
      * @param  index of the address
	  */
	public IRewireAddressImp getNewAddress(short index)
	{
		return new IRewireAddressImp(_rewire.GetNewAddress(index));
	}
    /**
      * Get an old address in the list of addresses to be rewired
	  * @param index of the address
	  * @see getNewAddress
	  */
	public IRewireAddressImp getOldAddress(short index)
	{
		return new IRewireAddressImp(_rewire.GetOldAddress(index));
	}
    /**
      * Sets whether child blocks are included in the rewire
	  * @param set boolean
    */
	public void includeChildren(boolean set)
	{
		_rewire.IncludeChildren(set);
	}
	/**
	 * Rewires all requested changes
	 * @param percentageListener gets notified on every percentage change of the rewire
	 * @return success
	 */
	public boolean rewire(final IPercentageListener percentageListener)
	{
		boolean out = true;
		IProject project = Application.instance().getOpenedProject();
		project.recordRewireCommandStarted();
		// The middle tier signals success with 0; anything else is treated as failure.
		out = (_rewire.Rewire(percentageListener) == 0);
		
		if(out)
		{
			project.recordRewireCommandComplete();
			ILogStore.SingleTon.instance().saveRewireMessages();			
		}
		else
		{
			// On failure accept/reject mode is ended and the half-written log file removed.
			project.recordAcceptRejectModeEnded();
			ILogStore.SingleTon.instance().deleteLogFile();
		}
		return out;
	}
    /**
      * Set new address
      * @param new address
      * @param block number
      * @return error code
      */
	public long setNewAddress(String newAddress, short iBlock )
	{
		return _rewire.SetNewAddress(newAddress, iBlock );
	}
    /**
      * Set old address
      * @param old  address
      * @param block number
      * @return error code
      */
	public long setOldAddress(String oldAddress, short iBlock )
	{
		return _rewire.SetOldAddress(oldAddress, iBlock );
	}
    /**
	  * Set rewire blocks
       * @param blockVector
       * @return error code
       */
	public long setRewireBlockList(blockVector blocks)
	{
		return _rewire.SetRewireBlockList(blocks );
	}
	/**
	 * Accept rewire
	 * @return true if success, false on error
	 */
	public boolean acceptRewire()
	{
		Application.instance().getOpenedProject().recordAcceptRejectModeEnded();
		
		return finishRewire();
	}
	/**
	 * Finish the rewire
	 * @return true if success, false on error
	 */
	public boolean finishRewire()
	{
		// The instance is unusable afterwards, since _rewire is null; callers must fetch a new one
		// via instance().
		_instance = null;
		_rewire = null;
		
		return (_project.CloseRewire() == 0);
	}
	/**
	 * Undo the last rewire
	 * @param pListener listener to get status notifications
	 * @return success
	 */
	public boolean undo(final IPercentageListener pListener)
	{
		boolean out = false;
		// The middle tier undo must run on the Swing event thread, so other threads hand it over
		// and wait.
		boolean isDispatchThread = SwingUtilities.isEventDispatchThread();
		final IProject project = Application.instance().getOpenedProject();
		if(isDispatchThread == false)
		{
			try
			{
				SwingUtilities.invokeAndWait(new Runnable()
				{
					public void run()
					{
						rewireUndoSuccess = (_rewire.Undo(pListener) == 0);
					}
				});
			}
			catch(Exception e)
			{
				rewireUndoSuccess = false;
				e.printStackTrace();
			}
		}
		else
		{
			rewireUndoSuccess = (_rewire.Undo(pListener) == 0);
		}
			
		/*
		 * unset the accept/reject mode once the rewire has been undone
		 */
		if(rewireUndoSuccess)	
			project.recordAcceptRejectModeEnded();
			
		out = rewireUndoSuccess;
		
		return out;
	}
	//-----------------------------------------------------------------------------------
	//   PRIVATE
	//-----------------------------------------------------------------------------------
	private static RewireLogic _instance;
	private RewireLogic()
	{
		// Binds to the opened project's rewire object at creation time.
		_project = Application.instance().getProject();
		_rewire = _project.GetRewire();
	}
	public RewireLogic(IPssProject project)
	{
		_project = project;
		_rewire = _project.GetRewire();
	}
	private IRewire _rewire;
	private IPssProject _project;
	public static short DUPLICATE_OLD_ADDRESS = 2;
	public static short TYPE_MISSMATCH = 3;
	public static short PERIPHERIE_BIT_ACCESS = 4;
	/**
	 * Field rather than local so the anonymous Runnable can set it from the event thread.
	 */
	boolean rewireUndoSuccess = false;

}
