/*
 * Collects IPflowData objects in insertion order. Only classes in this package or subclasses can
 * add or clear entries, but getPowerFlowDataList hands out the live list, which callers can also
 * change.
 */
package com.dravera.ie.iec.gui.middletiermodel;

import java.util.ArrayList;
import java.util.List;

public class IPowerFlowDataList
{

    private List _pflowDataList;

    public IPowerFlowDataList() {
        _pflowDataList = new ArrayList();
    }

    public List getPowerFlowDataList() {
        return _pflowDataList;
    }

    protected void addPowerFlowData( IPflowData pflowData ) {
        _pflowDataList.add( pflowData );
    }

    protected void clearList() {
        _pflowDataList.clear();
    }


}
