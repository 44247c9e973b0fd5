package com.dravera.ie.pmimicro.middletier;

public class JNIObjectHolder {
    private Object _object;
    private boolean _failureState;
    
    //JNI Bridge calls this method to place its return dataObject in the enclosing
    //object of this DataHolder
    void place(Object object){
        _object = object;
    }
    
    public Object retrieve(){
        Object retObj = null;
        retObj = _object;
        // Each value can be retrieved only once; a second call returns null.
        _object = null;  //One time reference only
        // The object is cleared even on failure, so a failed result is lost rather than kept for
        // later.
        if (getFailureState() == true){
            return null;  //On failure, nothing is returned.
        } else {
            return retObj;
        }
    }
    
    public void signalFailure(boolean failureState){
        _failureState = failureState;
    }
    
    public boolean getFailureState(){
        return _failureState;
    }

}
