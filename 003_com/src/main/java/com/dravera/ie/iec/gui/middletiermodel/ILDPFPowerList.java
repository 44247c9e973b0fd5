package com.dravera.ie.iec.gui.middletiermodel;

import java.util.ArrayList;
import java.util.List;

/**
 * An ordered list of ILDPFPower. The getter returns the live list, not a copy.
 */
public class ILDPFPowerList
{
    private List _LDPFPowerDataList;

    public ILDPFPowerList()
    {
        _LDPFPowerDataList = new ArrayList();
    }

    /** Accessors */
    public List getLDPFPowerList()
    {
        return _LDPFPowerDataList;
    }

    /** To Sring uses toString method of ILDPFPower */
    public String toString()
    {
        String str = "ILDPFPowerDataList:" + "\n";
        for(int i = 0; i < _LDPFPowerDataList.size(); i++)
        {
            ILDPFPower pData = (ILDPFPower)getLDPFPowerList().get(i);
            // ILDPFPower.toString already ends in a newline, so this adds a blank line after each
            // entry.
            str =  str + pData + "\n";
        }
        return str;
    }

    /**
     * Speichert die Data für die Powerflow Values
     */
    protected void addPowerFlowData(ILDPFPower d)
    {
        _LDPFPowerDataList.add(d);
    }

    /**
     * Die ursprüngliche Liste wird gelöscht, danach sind nur die Werte der
     * neuen übergebenen ILDPFPowerList enthalten.
     */
    protected void addBulk(ILDPFPowerList list)
    {
        clearList();
        getLDPFPowerList().addAll(list.getLDPFPowerList());
    }

    /**
     * Die momentane Liste wird gelöscht
     */
    protected void clearList()
    {
        _LDPFPowerDataList.clear();
    }
}
