/*
 * Base class that keeps, in a public field, the MiddleStub that subclasses forward their calls to.
 */
package com.dravera.ie.mpnoz.middleware;

public class MiddleStubHolder {

    public MiddleStub _lnkMiddle;

    public MiddleStubHolder(MiddleStub middle){
        _lnkMiddle = middle;
    }
    
}
