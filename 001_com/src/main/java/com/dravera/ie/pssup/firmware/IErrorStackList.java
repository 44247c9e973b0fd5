/*
 * Wraps an error stack list that starts empty; the protected add method appends rows in call
 * order, and the getter returns the live list.
 */
package com.dravera.ie.pssup.firmware;

import java.util.ArrayList;
import java.util.List;

public class IErrorStackList {

    private List<IErrorStackRow> _errorStackList = new ArrayList<IErrorStackRow>();

    public List<IErrorStackRow> getErrorStackDataList() {
        return _errorStackList;
    }

    protected void addErrorStackRow( final IErrorStackRow errorStackRow ) {
        _errorStackList.add( errorStackRow );
    }

}
