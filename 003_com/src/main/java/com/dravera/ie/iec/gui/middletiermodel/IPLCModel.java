/*
 * Overrides the two object-returning PLC calls. Each runs the native method, ignores what it
 * returns, and then reads the real result from the shared object holder in IAppModel. The result
 * is checked for the expected type before it is returned.
 */
package com.dravera.ie.iec.gui.middletiermodel;

/**
 * The <code>IPLCModel</code> class calls the native methods and then fetches
 * their result object from the object holder, checking its type.
 */
public class IPLCModel extends IPLCProxy {
    
    /**
     * 
     * @return IErrorStackList
     */
    public IErrorStackList GetErrorStack() {
        Object _zErrorStackList = null;
        // The native call must run first, because it leaves its result in the object holder that
        // is read on the next line.
        super.GetErrorStack();
        _zErrorStackList = IAppModel.getObjectHolder().retrieve();
        if (_zErrorStackList == null) {
            return null;
        }
        // Any other type in the holder raises JNIRetrieveException rather than a
        // ClassCastException later; null passes through as null.
        if (_zErrorStackList instanceof com.dravera.ie.iec.gui.middletiermodel.IErrorStackList) {
            return (IErrorStackList) _zErrorStackList;
        } else {
            throw new JNIRetrieveException(
                    "Failure retrieving IErrorStackList instance from JNI");
        }
    }
    
    /**
     * 
     * @return IPssState
     */
    public IPssState GetStatus(long sequenceId) {
        Object _zPLCStatus = null;
        super.GetStatus(sequenceId);
        _zPLCStatus = IAppModel.getObjectHolder().retrieve();
        if (_zPLCStatus == null) {
            return null;
        }
        if (_zPLCStatus instanceof com.dravera.ie.iec.gui.middletiermodel.IPssState) {
            return (IPssState) _zPLCStatus;
        } else {
            throw new JNIRetrieveException(
                    "Failure retrieving IPssState instance from JNI");
        }
    }
}
