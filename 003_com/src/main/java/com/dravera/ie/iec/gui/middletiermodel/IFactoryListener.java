/*
 * Forwards frame-creation, frame-erase and parameter-window requests to an ICompositeListener. A
 * registered listener is parked in a static field shared by all instances. The first request on
 * any instance whose own listener is null moves it into that instance and clears the static slot.
 * Each create method then builds a fresh model object and passes it to the listener, with the
 * frame id where there is one. With no listener, nothing is forwarded, and every request method
 * returns 0.
 */
package com.dravera.ie.iec.gui.middletiermodel;

public class IFactoryListener
{

	/**
	 * Overriding the statically set 
	 * UserListener
	 */
    public void registerListener(ICompositeListener i)
    {
        // Clearing this instance's own listener makes its next request claim the newly parked one.
        // For example, after registering L, instance A's CreateILFrame(5, x) moves L into A and
        // calls L.CreateILFrame(5, model), while a later request on instance B finds no listener
        // and does nothing.
        _STuserLi	= i;
        _userLi     = null;
    }

	/**
	 * Reset the Factory Listener
	 */
	public void unregisterListener() { _userLi = null; }
    
	/**
	 * Create a IL language frame
	 */
    long CreateILFrame( int iFrameId, ICompositeIL iIL )
    {
		ICompositeILModel iILModel;		
		
	    if(_userLi == null) {
	       _userLi 	 = _STuserLi;
           _STuserLi = null;
       }
       		
	    iILModel = new ICompositeILModel();
	    if(_userLi != null) {
		    _userLi.CreateILFrame(iFrameId,iILModel);
	    }
		    
		return 0;
    }

	/**
	 * Create a LD language frame
	 */
	long CreateLDFrame( int iFrameId, ICompositeLD iLD )
	{
		ICompositeLDModel iLDModel;		
		
	    if(_userLi == null) {
	        _userLi 	= _STuserLi;
            _STuserLi   = null;
        }	        
	    
	    iLDModel = new ICompositeLDModel();
	    if(_userLi != null) {
		    _userLi.CreateLDFrame(iFrameId,iLDModel);
		}

		return 0;
	}

	/**
	 * Create a FB language frame
	 */
	long CreateFBFrame( int iFrameId, ICompositeFB iFB )
	{
		ICompositeFBModel iFBModel;		
		
		if(_userLi == null) {
		    _userLi 	= _STuserLi;
		    _STuserLi = null;
		}	
		
		iFBModel = new ICompositeFBModel();
		if(_userLi != null) {
			_userLi.CreateFBFrame(iFrameId,iFBModel);
		}
		
		return 0;
	}

	/**
	 * Create a Cal IL language frame
	 */
	long CreateCalILFrame( int iFrameId, ICompositeCalIL iCalIL )
	{
		ICompositeCallILModel iCalILModel;

		if(_userLi == null) {
			_userLi 	= _STuserLi;
			_STuserLi   = null;
		}

		iCalILModel = new 	ICompositeCallILModel();
		if(_userLi != null) {
			_userLi.CreateCalILFrame(iFrameId,iCalILModel);
		}

		return 0;
	}

	/**
	 * Erase a already allocated  frame
	 */
	long EraseFrame( int iFrameId )
	{
		if(_userLi == null) {
        	_userLi 	= _STuserLi;
        	_STuserLi   = null;
        }

		if(_userLi != null) {
        	_userLi.EraseFrame(iFrameId);
        }

		return 0;
	}

	/**
	 * Create a window of user params
	 */
	long CreateParamWindow( IFormParams iFrmParams)
	{
		IFormParamsModel iFrmParamsMod;

		if(_userLi == null) {
			_userLi 	= _STuserLi;
			_STuserLi   = null;
		}

		iFrmParamsMod = new IFormParamsModel();
		if(_userLi != null) {
			_userLi.CreateParamWindow(iFrmParamsMod);
		}

		return 0;
	}

    private static ICompositeListener 	_STuserLi;
	private ICompositeListener 		  	_userLi;	
}
