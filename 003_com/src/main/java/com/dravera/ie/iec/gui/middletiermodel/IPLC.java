/*
 * Contract for PLC operations: connect and disconnect, start and stop, upload and download with
 * progress reporting, status, error stack and program deletion. Most methods return a long status
 * code. IPLCProxy implements it natively and IPLCModel refines it.
 */
package com.dravera.ie.iec.gui.middletiermodel;

/**
 * This class represents the <code>IPLC</code> interface.
 */
public interface IPLC {

    public long Connect(String device, long userActionFlags);
    
    public long Disconnect();
    
    public long Start( long nAccessRights );
    
    public long Stop( long nAccessRights );
    
    public long Upload( IPercentageListener com,String cartridgeFullName,long targetMask);
    
    public long Download( IPercentageListener com,
    		                  String cartridgeFullName,
    		                  long pLoadCartridgeTypes);
    
    /**
     * The sequence id is handed to the native call unchanged by IPLCProxy and IPLCModel.
     */
    public IPssState GetStatus( long sequenceId );
    
    public boolean UpdateErrorInfo( long un64SequenceId );
    
    public IErrorStackList GetErrorStack();
    
    public long DeleteProgramST();
    
    public void RegisterStatusThreadProvider( IThreadProviderListener iListener );
    
    public long FetchStatus();
}
