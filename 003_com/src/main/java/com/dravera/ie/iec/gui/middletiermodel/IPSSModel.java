/*
 * Wraps the native PSS proxy for the GUI middle tier. Most methods forward to the inherited native
 * method and return its result unchanged. The methods that produce objects (error stack, remedies,
 * status, hardware info, force table, clock object) work differently: they call the native method,
 * ignore what it returns, and read the result from the object holder reached through
 * IAppModel.getObjectHolder(). Each such native call must therefore be followed directly by that
 * retrieve. Two setters replace a null array with an empty one before it reaches native code.
 */
package com.dravera.ie.iec.gui.middletiermodel;

public class IPSSModel extends IPSSProxy {

    protected static final boolean VERBOSE = true;



    public boolean IsOnline()
    {
        return super.IsOnline();
    }

    public boolean UpdateErrorInfo()
    {
        return super.UpdateErrorInfo();
    }


    public IErrorStackList GetErrorStack ()
    {
        // The object-returning methods all follow this pattern. A null from retrieve yields null,
        // and a holder value of any other type raises JNIRetrieveException instead of being cast.
        // For example, if the holder contains an IPssState after this call, the caller gets the
        // exception, not a wrongly typed list.
        Object holder = null;
        // The native call's own return value is discarded and only the holder is read afterwards,
        // so no other holder-filling call may run between these two steps.
        super.GetErrorStack();
        holder = IAppModel.getObjectHolder().retrieve();

        if( holder == null ) return null;

        if( holder instanceof IErrorStackList )
            return (IErrorStackList) holder;
        else {
            throw new JNIRetrieveException("Failure retrieving IErrorStackList instance from JNI");
        }

    }


    /**
     * returns a list of remedies to a given error-number 
     */
    public IRemedyRowList getRemedyList(long errornumber) {
        Object holder = null;
        // The error number is passed on unchanged, and the remedy rows come back through the
        // holder like the other object results.
        super.getRemedyList(errornumber);
        holder = IAppModel.getObjectHolder().retrieve();

        if( holder == null ) return null;

        if( holder instanceof IRemedyRowList )
            return (IRemedyRowList) holder;
        else {
            throw new JNIRetrieveException("Failure retrieving IRemedyRowList instance from JNI");
        }
    }



    public IPssState GetStatus()
    {
        Object holder = null;
        super.GetStatus();
        holder = IAppModel.getObjectHolder().retrieve();

        if( holder == null ) return null;

        if( holder instanceof IPssState )
            return (IPssState) holder;
        else {
            throw new JNIRetrieveException("Failure retrieving IPssState instance from JNI");
        }
    }


    public IHardwareInfo GetHardwareInfo ()
    {
        Object holder = null;
        super.GetHardwareInfo();
        holder = IAppModel.getObjectHolder().retrieve();

        if( holder == null ) return null;

        if( holder instanceof IHardwareInfo )
            return (IHardwareInfo) holder;
        else {
            throw new JNIRetrieveException("Failure retrieving IHardwareInfo instance from JNI");
        }
    }


    /**
     * This getter and the long- or array-returning methods below it are plain pass-throughs that
     * return the native result without any checks.
     */
    public String[] GetWatchAddresses()
    {
        return super.GetWatchAddresses();
    }


    public long DeleteProgramFS()
    {
        return super.DeleteProgramFS();
    }

    public long DeleteProgramST()
    {
        return super.DeleteProgramST();
    }


    public long ResetNvramData()
    {
        return super.ResetNvramData();
    }


    public long GoOffline()
    {
        return super.GoOffline();
    }


    public long StartPSS( String userAddress )
    {

        return super.StartPSS( userAddress );
    }

    public long StartPSS( boolean mode, String userAddress )
    {
        return super.StartPSS( mode,  userAddress );
    }

    public long StartVarWatch()
    {
        return super.StartVarWatch();
    }

    public long StopPSS()
    {
        return super.StopPSS();
    }

    public long StopPSS( boolean mode)
    {
        return super.StopPSS( mode );
    }
    public long StopVarWatch()
    {
        return super.StopVarWatch();
    }


    public long[] GetWatchData()
    {
        return super.GetWatchData();
    }

    public long[] SetWatchAddresses( String[] awcAddresses, byte[] abAdressAttr )
    {
        // A null attribute array becomes a zero-length one, so native code always receives an
        // array here; awcAddresses is passed on as given, null included.
        if( abAdressAttr == null )
        {
            abAdressAttr = new byte[0];
        }

        return super.SetWatchAddresses( awcAddresses, abAdressAttr );
    }


    public void SetAccessRightsPassword( int pw )
    {
        super.SetAccessRightsPassword( pw );
    }

    /**
     * The no-argument overload reads rather than writes: it returns the value from the inherited
     * GetAccessRightsPassword.
     */
    public int SetAccessRightsPassword()
    {
        return super.GetAccessRightsPassword();
    }

    public long SetAccessRights(int[] aiAR )
    {
        // As in SetWatchAddresses, a null array becomes an empty int array before the native call.
        if( aiAR == null )
        {
            aiAR = new int[0];
        }

        return super.SetAccessRights( aiAR );
    }


    public int[] GetAccessRights()
    {
        return super.GetAccessRights();
    }

    public long StartForce()
    {
        return super.StartForce();
    }


    public long StopForce()
    {
        return super.StopForce();
    }

    public IForceEntryList GetForceTableEntries()
    {
        Object holder = null;
        super.GetForceTableEntries();
        holder = IAppModel.getObjectHolder().retrieve();

        if( holder == null ) return null;

        if( holder instanceof IForceEntryList )
            return (IForceEntryList) holder;
        else {
            throw new JNIRetrieveException("Failure retrieving IForceEntryList instance from JNI");
        }
    }

    public IForceErrorList SetForceTableEntries ( IForceEntryList entries )
    {
        Object holder = null;
        // The entries go to native code and the reply, an IForceErrorList, is taken from the
        // holder; a null result means the holder was empty after the call.
        super.SetForceTableEntries(entries);
        holder = IAppModel.getObjectHolder().retrieve();

        if( holder == null ) return null;

        if( holder instanceof IForceErrorList )
            return (IForceErrorList) holder;
        else {
            throw new JNIRetrieveException("Failure retrieving IForceErrorList instance from JNI");
        }
    }




    // PSS Clock functions

    public long GetPSSTime()
    {
        return super.GetPSSTime();
    }

    public IPSSTime GetPSSTimeObj()
    {
        Object holder = null;
        // The clock object travels through the holder, while the plain long form of the time comes
        // from GetPSSTime above.
        super.GetPSSTimeObj();
        holder = IAppModel.getObjectHolder().retrieve();

        if( holder == null ) return null;

        if( holder instanceof IPSSTime )
            return (IPSSTime) holder;
        else {
            throw new JNIRetrieveException("Failure retrieving IPSSTime instance from JNI Method GetPSSTimeObj");
        }

    }



    public long SetPSSTime( long time )
    {
        return super.SetPSSTime(time);
    }

    public long SetPSSTimeObj( IPSSTime time )
    {
        return super.SetPSSTimeObj( time );
    }


    public boolean ErrorStackHasTimestamp()
    {
        return super.ErrorStackHasTimestamp();

    }



    public long SetStringInDisplay( String text )
    {
        return super.SetStringInDisplay( text );

    }


    public long ResetStringInDisplay()
    {
        return super.ResetStringInDisplay();
    }





    protected void log( String message )
    {

        // Writes to standard error, prefixed with the runtime class name, so a subclass instance
        // logs under its own name; for example, the message "started" prints as
        // "com.dravera.ie.iec.gui.middletiermodel.IPSSModel started".
        System.err.println( this.getClass().getName() + " " + message );

    }

}
