package com.dravera.ie.iec.gui.online.common.uploaddownload;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;

/**
 * A (singleton) class that lets the user select the mode of
 * operation offered by the application (FS or ST).
 */
public class UserSelectionMode implements IUserSelectionMode
{
   /**
    * The shared instance of this class. 
    */
	private static UserSelectionMode _instance = null;	   

   /**
    * Provides a reference to the shared used of offered modes. 
    * 
    * @return A reference to all available modes of operation. 
    */
    
	public static UserSelectionMode getInstance()
	{
	    // The instance is created lazily without synchronization, so this must only be called from
	    // one thread, such as the event thread.
	    if(_instance == null)
	        _instance = new UserSelectionMode();
	        
	     return _instance;   
    }

   /**
    *  Display the dialog for the user to choose between FS/ST modes. 
    *    
    *  @return <code>true</code> if the application is in the selected mode
    *          afterwards; <code>false</code> if no mode was selected or it
    *          could not be set.
    */
	public boolean execute()
	{
		UserSelectionModeDialog objSelectLocationDialog;
		String myResString = getResString("PG_UPL_SELECT_MODE");
    	
		// The dialog reports the choice back through setState on this instance.
		objSelectLocationDialog = new UserSelectionModeDialog((PGMainFrame) PGMainFrame.instance(), myResString, false, "", "");
		
		// Add the client view to be notified
		objSelectLocationDialog.setObserver(this);
				   		
		objSelectLocationDialog.setModal(true);
		short returnValue  = IUserSelectionMode.NO_OP;
		// With modality set, show blocks until the dialog closes. The state read afterwards is the
		// user's choice.
		objSelectLocationDialog.show();   // The execution continues only then
		// The state persists on the singleton between calls. If the dialog never calls setState,
		// the previous choice, or 0 at first, is read here.
		returnValue = this.getState(); 
		//Sets the application mode to what was selected
		switch( returnValue )
		{
    		case IUserSelectionMode.FS_MODE :
    			// Setting FSmode is skipped when it already matches. The result is re-read after
    			// setState, which reports whether the change took effect.
    			if(AppOperationMode.FSmode.getState() == true)
    			{
    				return true;
    			}
    			else
    			{
    				AppOperationMode.FSmode.setState(true);
    				return AppOperationMode.FSmode.getState() ;
    			}    			
    			
    		case IUserSelectionMode.ST_MODE :
    			if(AppOperationMode.FSmode.getState() == false)
    			{
    				return true;
    			}
    			else
    			{
    				AppOperationMode.FSmode.setState(false);
    				return !AppOperationMode.FSmode.getState() ;
    			}	
    			
    		case IUserSelectionMode.NO_OP   :
    		default           :
    			return false;
		}	
	}

   /**
    * Answers the mode of operation selected by the user.
    * 
    * @return The code of the operations mode selecte. 
    */
	protected short getState( )
	{
		return _state;
	}

   /**
    * Permits other classes to set the state of this modal dialog
    * when information is provided by the user.
    * 
    * @param state   The code that represents the mode of operation
    *                supported bby this module. 
    */   
	public void setState( short state )
	{
		this._state = state;
	}
	
	private static String getResString( String key )
	{
	   return PilzResourceManager.instance().getResourceString( key );
	}

    /**
    * The default constructor for this class is declared to assert its
    * Singleton state. 
    */	
	private UserSelectionMode()
	{
	}
	
	/**
	 * Starts as 0, which matches no mode code and so leads execute down the default branch.
	 */
	private short _state;
}
