package com.dravera.ie.iec.gui.middletiermodel;

/**
 *   Holds the result of a query to the user, shared through a single instance.
 */
public class QueryUserResult {
private static QueryUserResult _soleInstance = null;
private boolean _bResult;

/** Returns the QueryResult sole instance. */
public static QueryUserResult getSoleInstance() {
        // Lazy creation is not synchronized, so a first call from two threads can create two
        // instances.
        if(_soleInstance == null)
            _soleInstance = new QueryUserResult();
        return _soleInstance;
    }

/**
 * Result starts false, so before any setResult call isOk is false and isCancel is true.
 */
public boolean isOk() {return _bResult;}

public boolean isCancel() {return !_bResult;}

public void setResult(boolean bResult) { _bResult = bResult; }

}
