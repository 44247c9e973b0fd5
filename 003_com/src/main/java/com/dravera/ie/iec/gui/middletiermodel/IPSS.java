/*
 * Contract for the PSS: going online and offline, start and stop, status and error stack, watch
 * variables, force tables, clock, access rights, display text, diagnostics, remedies and memory.
 * Most methods return a long status code.
 */
package com.dravera.ie.iec.gui.middletiermodel;

/**
 * This class represents the <code>IPSS</code> object.
 * <p>
 * This object is tasked with representing the C++ PSS object.
 */
public interface IPSS {
	public boolean IsOnline();
	
	/**
	 * GoOnline, OpenPSSProgram and Connect each take an IOnlineStatusListener, whose single method
	 * receives an IPssState.
	 */
	public long GoOnline(IOnlineStatusListener iListener);
	
	public long GoOffline();
	
	public long OpenPSSProgram(IOnlineStatusListener iListener);
	
	public long ClosePssProgram();
	
	public long Connect(IOnlineStatusListener iListener);
	
	public long Disconnect();
	
	public long StartPSS(String dummy);
	
	public long StartPSS(boolean a,String b);
	
	public long StopPSS();
	
	public long StopPSS(boolean a);
	
	public IPssState GetStatus();

	public IHardwareInfo GetHardwareInfo();
	
	public boolean UpdateErrorInfo();

	public IErrorStackList GetErrorStack();
	
	public String GetErrorHelpText( long keyword );
	
	/**
	 * Takes an address string array and a byte array, and returns one long array.
	 */
	public long[] SetWatchAddresses(String ascii[],byte[]type);
	
	public long SetAccessRights(int[] iRights);
	
	public int[] GetAccessRights();

	public void SetAccessRightsPassword(int right);

	public int GetAccessRightsPassword();
	
	public String[] GetWatchAddresses();
	
	public long StartVarWatch();
	
	public long StopVarWatch();
	
	public long[] GetWatchData();
	
	public long DeleteProgramFS();
	
	public long DeleteProgramST();
	
	public long ResetNvramData();
	
	public long StartForce();
	
	public long StopForce();
	
	public IForceEntryList GetForceTableEntries();

	public IForceErrorList SetForceTableEntries(IForceEntryList iENtryList);
	
	public boolean CanSetPSSClock();

	public long GetPSSTime();
	
	public long SetPSSTime(long lTime);
	
	/**
	 * The clock can be set as a long or as an IPSSTime object; CanSetPSSClock reports whether
	 * setting it is possible.
	 */
	public long SetPSSTimeObj(IPSSTime toSet);
	
	public IPSSTime GetPSSTimeObj();
	
	public boolean ErrorStackHasTimestamp();

	public long SetStringInDisplay(String text);

	public long ResetStringInDisplay();

	public void RegisterStatusThreadProvider( IThreadProviderListener iListener );

	public long FetchStatus();	
	
 	public byte[] GetPFlowFeatures();
 	
 	public boolean HasPssOnlinePassword(  );
	
	public boolean CheckOnlinePassword( String password );

	/**
	 * Diagnostics come in three kinds, MBS, user and system. Each kind has a start, a stop and an
	 * isOn query, and there is also an all-at-once start and stop.
	 */
	public long StartAllDiagnostics( );

	public long StopAllDiagnostics( );

	public long StartMBSDiagnostics( );

	public long StopMBSDiagnostics( );

	public long StartUserDiagnostics( );

	public long StopUserDiagnostics( );

	public long StartSystemDiagnostics( );

	public long StopSystemDiagnostics( );

	public boolean isUserDiagnosticsOn( );
	
	public boolean isMBSDiagnosticsOn( );
	
	public boolean isSystemDiagnosticsOn( );

	public boolean supportsDiagnostics( );
	
	/**
	 * Takes the new states in the order MBS, user, system, which matches the parameter names.
	 */
	public long ApplyDiagnosticStartStop(boolean newMBSState, boolean newUserStartState, boolean newSystemStartState);

	public boolean isDiagnosticsDownloaded( );
	
	public IRemedyRowList getRemedyList(long errWORD);
	
	public byte GetFreeMemoryInPercent(boolean realTime);
}
