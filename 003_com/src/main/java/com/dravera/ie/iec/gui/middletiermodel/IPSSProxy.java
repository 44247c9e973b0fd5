/*
 * Binds the PSS interface to a native library: every public method is declared native and runs in
 * code loaded when the class is initialized. Each instance is tied to a native peer through
 * peerPtr, which is released when the object is finalized. IPSSModel extends this class and adds
 * null handling and holder-based retrieval around several of these calls.
 */
package com.dravera.ie.iec.gui.middletiermodel;

public class IPSSProxy implements IPSS {


    static {
        // The library must be loaded before init runs, because calling a native method whose
        // library is not yet loaded throws UnsatisfiedLinkError. Both steps happen once, when the
        // class is first initialized.
        JniLevelLoader.load();
        init();
    }



    /** JNI class initializer. */
    private static native void init();

    //Pointer to the native instance
    private long peerPtr = 0;
    /**
     * No Java statement here changes peerPtr after its initial value of 0; only the native
     * methods, which can reach private fields through JNI, can set it.
     */
    private native void releasePeer();


    /**
     * Runs when the garbage collector finalizes the instance, so the native peer lives until then.
     * When that happens is not fixed, and it may not happen at all before the program exits.
     */
    protected void finalize() throws Throwable {
        releasePeer();
    }



    native public boolean isSystemDiagnosticsOn();


    native public byte GetFreeMemoryInPercent( boolean requestFresh );


    native public boolean IsOnline();


    native public boolean UpdateErrorInfo();


    native public boolean isMBSDiagnosticsOn();


    native public boolean isUserDiagnosticsOn();


    native public long GetPSSTime();


    /**
     * IPSSModel ignores the objects returned by this method and by the other object-typed natives
     * it wraps, and reads them from IAppModel's object holder instead.
     */
    native public IPSSTime GetPSSTimeObj();


    native public boolean ErrorStackHasTimestamp();


    native public byte[] GetPFlowFeatures();


    native public IErrorStackList GetErrorStack();


    native public String GetErrorHelpText( long errorNum );


    native public IHardwareInfo GetHardwareInfo();


    native public long FetchStatus();


    native public IPssState GetStatus();


    native public String[] GetWatchAddresses();


    native public void SetAccessRightsPassword( int pw );


    native public int GetAccessRightsPassword();


    native public long[] GetWatchData();


    native public long[] SetWatchAddresses( String[] awcAddresses, byte[] abAdressAttr );


    native public long SetAccessRights( int[] aiAR );


    native public int[] GetAccessRights();


    native public long DeleteProgramFS();


    native public long DeleteProgramST();


    native public long ResetNvramData();


    native public long SetPSSTime( long PSSTime );


    native public long SetPSSTimeObj( IPSSTime time );


    native public long StartAllDiagnostics();


    native public long StartSystemDiagnostics();


    native public long StartUserDiagnostics();


    native public long StartMBSDiagnostics();


    native public long StopAllDiagnostics();


    native public long StopSystemDiagnostics();


    native public long StopUserDiagnostics();


    native public long StopMBSDiagnostics();


    native public void RegisterStatusThreadProvider( IThreadProviderListener listener );


    native public boolean HasPssOnlinePassword();


    native public IForceEntryList GetForceTableEntries();


    native public long StartForce();


    native public long StopForce();


    native public IForceErrorList SetForceTableEntries( IForceEntryList ifle );


    native public long StartVarWatch();


    native public long StopVarWatch();


    /**
     * IPSSModel passes its mode and userAddress arguments straight to these two overloads.
     */
    native public long StartPSS( boolean timeTreated, String password );


    native public long StartPSS( String password );


    native public long StopPSS();



    native public long GoOffline();


    native public boolean supportsDiagnostics();


    native public long SetStringInDisplay( String text );


    native public long ResetStringInDisplay();

    native public long ApplyDiagnosticStartStop( boolean startSystem, boolean startUser, boolean startMBS );

    native public boolean isDiagnosticsDownloaded();

    native public IRemedyRowList getRemedyList(long errornumber);

    native public long Connect(IOnlineStatusListener listener);
    native public long Disconnect();

    native public boolean CanSetPSSClock();
    native public boolean CheckOnlinePassword(String password);
    native public long OpenPSSProgram(IOnlineStatusListener listener);
    native public long ClosePssProgram();
    native public long GoOnline(IOnlineStatusListener listener);
    /**
     * This overload is reached from IPSSModel.StopPSS(boolean); the no-argument form is StopPSS
     * above.
     */
    native public long StopPSS(boolean tt);


}
