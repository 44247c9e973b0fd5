package com.dravera.ie.iec.gui.middletiermodel;

import java.util.ArrayList;
import java.util.List;

/**
 * An ordered list of ILDPFData. getLDPFDataList returns the live list, so callers can change it
 * directly.
 */
public class ILDPFDataList
{
    private List _LDPFDataList;

    /**
     * Constructor creates the LDPFDataList
     */
    public ILDPFDataList()
    {
        _LDPFDataList = new ArrayList();
    }

    /** Accessor */
    public List getLDPFDataList()
    {
        return _LDPFDataList;
    }

    /** To Sring uses toString method of ILDPFData */
    public String toString()
    {
        String str = "ILDPFDataList:" + "\n";
        for(int i = 0; i < _LDPFDataList.size(); i++)
        {
            ILDPFData pData = (ILDPFData)getLDPFDataList().get(i);
            // Each entry's own toString already ends in a newline, so the entries are separated by
            // blank lines.
            str =  str + pData + "\n";
        }
        return str;
    }

    /**
     * Speichert die Data für die Powerflow Values
     */
    protected void addPowerFlowData(ILDPFData d)
    {
        _LDPFDataList.add(d);
    }

    /**
     * Die ursprüngliche Liste wird gelöscht, danach sind nur die Werte der
     * neuen übergebenen Liste enthalten.
     */
    protected void addBulk(ILDPFDataList list)
    {
        clearList();
        getLDPFDataList().addAll(list.getLDPFDataList());
    }

    /**
     * Die momentane Liste wird gelöscht
     */
    protected void clearList()
    {
        _LDPFDataList.clear();
    }


}
