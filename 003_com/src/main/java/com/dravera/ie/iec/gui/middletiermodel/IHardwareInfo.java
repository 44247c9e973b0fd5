/*
 * Holds a snapshot of controller hardware data: system type, FS and ST memory types and sizes,
 * version numbers, runtime and scan limits, a card list, a flag and four identification strings.
 * Getters are public and setters are protected, so only classes in this package or subclasses can
 * fill an instance. The constructor leaves every number at 0 and the flag false, but gives the
 * strings and the card array empty values. setCards copies the array it receives, while getCards
 * hands out the stored array itself. toString prints one labelled line per property, then the card
 * list in brackets.
 */
package com.dravera.ie.iec.gui.middletiermodel;

public class IHardwareInfo
{
    private short _eSysType;
    private short _eMemTypeFS;
    private long _lMemSizeFS;
    private short _eMemTypeST;
    private long _lMemSizeST;
    private long _lHwVersion;
    private long _lSwVersionFS;
    private long _lSwVersionST;
    private long _lSBUSVersion;

    /**
     * Read and written under the names getReadAttemptsFS and setReadAttemptsFS.
     */
    private short _sReadAttempts;
    private long _lMaxProgRunTimeFS;
    private long _lMaxProgRunTimeST;
    /**
     * Accessed through getMinScantime and setMinScantime; toString labels it "FS Min Scan Time".
     */
    private long _lMinScanTime;
    /**
     * Never null: the constructor and the null branch of setCards both store a zero-length array,
     * so loops over getCards need no null check.
     */
    private String[] _coCards;
    private boolean _boExtCPU3;
    private String _pwszSerialNr;
    private String _pwszModuleVersion;
    private String _pwszPartNr;
    private String _pwszPSSName;

	/**
	 * Without these defaults a new object would print "null" for the four strings, and toString
	 * would throw on a null card array.
	 */
	public IHardwareInfo()
	{
        _coCards = new String[0];
        
        // The strings go through their setters, while the numeric fields keep Java's default of 0
        // and _boExtCPU3 stays false.
        setSerialNr("");
        setModuleVersion("");
        setPartNr("");
        setPSSName("");
	}


    /**
     * Returns the _eSysType property
     */
    public short getSysType()
    {
        return _eSysType;
    }

    /**
     * Returns the _eMemTypeFS property
     */
    public short getFSMemoryType()
    {
        return _eMemTypeFS;
    }

    /**
     * Returns the _lMemSizeFS property
     */
    public long getFSMemorySize()
    {
        return _lMemSizeFS;
    }

    /**
     * Returns the _eMemTypeST property
     */
    public short getSTMemoryType()
    {
        return _eMemTypeST;
    }

    /**
     * Returns the _lMemSizeST property
     */
    public long getSTMemorySize()
    {
        return _lMemSizeST;
    }

    /**
     * Returns the _lHwVersion property
     */
    public long getHardwareVersion()
    {
        return _lHwVersion;
    }

    /**
     * Returns the _lSwVersionFS property
     */
    public long getFSSoftwareVersion()
    {
        return _lSwVersionFS;
    }

    /**
     * Returns the _lSwVersionST property
     */
    public long getSTSoftwareVersion()
    {
        return _lSwVersionST;
    }

    /**
     * Returns the _lSBUSVersion property
     */
    public long getSBUSVersion()
    {
        return _lSBUSVersion;
    }

    /**
     * Returns the _sReadAttempts property
     */
    public short getReadAttemptsFS()
    {
        return _sReadAttempts;
    }

    /**
     * Returns the _lMaxProgRunTimeFS property
     */
    public long getMaxProgramRuntimeFS()
    {
        return _lMaxProgRunTimeFS;
    }

    /**
     * Returns the _lMaxProgRunTimeST property
     */
    public long getMaxProgramRuntimeST()
    {
        return _lMaxProgRunTimeST;
    }

    /**
     * Returns the _lMinScanTime property
     */
    public long getMinScantime()
    {
        return _lMinScanTime;
    }

    //***************************************

    protected void setSysType(short eSysType)
    {
        // Like every setter here, this one is protected and stores the value unchecked; public
        // callers can only read.
        _eSysType = eSysType;
    }

    //***************************************

    protected void setFSMemoryType(short eMemTypeFS)
    {
        _eMemTypeFS = eMemTypeFS;
    }

    //***************************************

    protected void setFSMemorySize(long lMemSizeFS)
    {
        _lMemSizeFS = lMemSizeFS;
    }

    //***************************************

    protected void setSTMemoryType(short eMemTypeST)
    {
        _eMemTypeST = eMemTypeST;
    }

    //***************************************

    protected void setSTMemorySize(long lMemSizeST)
    {
        _lMemSizeST = lMemSizeST;
    }

    //***************************************

    protected void setHardwareVersion(long lHwVersion)
    {
        _lHwVersion = lHwVersion;
    }

    //***************************************

    protected void setFSSoftwareVersion(long lSwVersionFS)
    {
        _lSwVersionFS = lSwVersionFS;
    }

    //***************************************

    protected void setSTSoftwareVersion(long lSwVersionST)
    {
        _lSwVersionST = lSwVersionST;
    }

   //***************************************

    protected void setSBUSVersion(long lSBUSVersion)
    {
        _lSBUSVersion = lSBUSVersion;
    }

    //***************************************

    protected void setReadAttemptsFS(short sReadAttempts)
    {
        _sReadAttempts = sReadAttempts;
    }

    //***************************************

    protected void setMaxProgramRuntimeFS(long lMaxProgRunTimeFS)
    {
        _lMaxProgRunTimeFS = lMaxProgRunTimeFS;
    }

    //***************************************

    protected void setMaxProgramRuntimeST(long lMaxProgRunTimeST)
    {
        _lMaxProgRunTimeST = lMaxProgRunTimeST;
    }

    //***************************************

    protected void setMinScantime(long lMinScantime)
    {
        _lMinScanTime = lMinScantime;
    }

    //***************************************

    protected void setCards(String[] coCards)
    {
        // A null argument clears the list instead of storing null, which keeps the invariant on
        // _coCards.
        if(coCards != null)
        {
            _coCards = new String[coCards.length];
            // Only the references are copied into a new array of the same length, e.g. {"A","B"}
            // becomes a new two-element array. Later writes to the caller's array therefore do not
            // reach this object, and the shared strings cannot change because strings are
            // immutable.
            System.arraycopy(coCards, 0, _coCards, 0 , coCards.length);
        }
        else
        {
            _coCards = new String[0];
        }
    }

    public String[] getCards()
    {
        // Returns the stored array itself, so writing to its elements changes this object's card
        // list; only setCards makes a copy.
        return _coCards;
    }
    //***************************************

    /**
     * Sets the _pwszSerialNr property
     */
    protected void setSerialNr(String pwszSerialNumber)
    {
        _pwszSerialNr = pwszSerialNumber;
    }

    //***************************************

    /**
     * Returns the _pwszSerialNr property
     */
    public String getSerialNr()
    {
        return _pwszSerialNr;
    }

    //***************************************

    /**
     * Sets the _boExtCPU3 property
     */
    protected void setExtCPU3(boolean boExtCPU3)
    {
        _boExtCPU3 = boExtCPU3;
    }

    //***************************************

    /**
     * Returns the _boExtCPU3 property
     */
    public boolean getExtCPU3()
    {
        return _boExtCPU3;
    }

    //***************************************
    protected void setModuleVersion(String pwszModuleVersion)
    {
        _pwszModuleVersion = pwszModuleVersion;
    }

    //***********************************************

    public String getModuleVersion()
    {
        return _pwszModuleVersion;
    }

    //***************************************
    protected void setPartNr(String pwszPartNr)
    {
        _pwszPartNr = pwszPartNr;
    }

    //***********************************************

    public String getPartNr()
    {
        return _pwszPartNr;
    }

    //***************************************
    protected void setPSSName(String pwszPSSName)
    {
        _pwszPSSName = pwszPSSName;
    }

    //***********************************************

    public String getPSSName()
    {
        return _pwszPSSName;
    }


    /**
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        StringBuffer buffer = new StringBuffer();
        // Each property becomes a label, its value and a newline; shorts and longs are printed as
        // decimal numbers.
        buffer.append("Sys type             ").append(getSysType()).append("\n");
        buffer.append("FS Mem Type          ").append(getFSMemoryType()).append("\n");
        buffer.append("FS Mem Size          ").append(getFSMemorySize()).append("\n");
        buffer.append("ST Mem Type          ").append(getSTMemoryType()).append("\n");
        buffer.append("ST Mem Size          ").append(getSTMemorySize()).append("\n");
        buffer.append("Hardware Version     ").append(getHardwareVersion()).append("\n");
        buffer.append("FS Software Version  ").append(getFSSoftwareVersion()).append("\n");
        buffer.append("ST Software Version  ").append(getSTSoftwareVersion()).append("\n");
        buffer.append("SBUS Version  ").append(getSBUSVersion()).append("\n");
        buffer.append("FS Read Attempts     ").append(getReadAttemptsFS()).append("\n");
        buffer.append("FS Max Prog Runtime  ").append(getMaxProgramRuntimeFS()).append("\n");
        buffer.append("ST Max Prog Runtime  ").append(getMaxProgramRuntimeST()).append("\n");
        buffer.append("FS Min Scan Time     ").append(getMinScantime()).append("\n");
        buffer.append("Serial No            ").append(getSerialNr()).append("\n");
        // A boolean is appended as the text "true" or "false".
        buffer.append("CPU 3                ").append(getExtCPU3()).append("\n");
        buffer.append("Module Version       ").append(getModuleVersion()).append("\n");
        buffer.append("Part No              ").append(getPartNr()).append("\n");
        buffer.append("PSS Name             ").append(getPSSName()).append("\n");
        
        // The opening bracket stays on this line and the cards follow on the same line.
        buffer.append("IO Modules          [");
        String[] arr = getCards();
        for(int i = 0; i < arr.length; i++)
        {
        	// Every card, including the last, is followed by ", ": {"A","B"} prints as "[A, B, ]"
        	// and an empty array prints as "[]".
        	buffer.append(arr[i]).append(", ");
        }
        buffer.append("]").append("\n");
        
        return buffer.toString();
    }
   
    
    

}
