/*
 * Holds IPrgStructureObj entries in insertion order. Adding is limited to this package and
 * subclasses, while getList returns the live list itself.
 */
package com.dravera.ie.iec.gui.middletiermodel;

import java.util.ArrayList;
import java.util.List;

public class IPrgStructureObjList
{

    private List _programStructureObjList;

    public IPrgStructureObjList() {
        _programStructureObjList = new ArrayList();
    }

    protected void addPrgStructureObj( IPrgStructureObj obj ) {
        _programStructureObjList.add( obj );
    }

    public List getList() {
        return _programStructureObjList;
    }

}
