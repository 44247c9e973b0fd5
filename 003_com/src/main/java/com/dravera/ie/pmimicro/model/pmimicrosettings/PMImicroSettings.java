/*
 * Holds download and connection settings (five boolean options, the PC connection name, baud rate,
 * backup ID, download location and download time) along with an ordered list of DownloadLog
 * records, and maps them to and from XML with Castor. Each boolean has a paired has flag: its
 * setter writes the value and raises the flag, its delete method lowers only the flag, and its has
 * method reports the flag, so presence and value are tracked apart. Defaults come from the field
 * initializers, and the constructor applies the string and typed defaults again through their
 * setters. The log list is a single Vector created in the constructor, and every log method reads
 * or rewrites it.
 */
package com.dravera.ie.pmimicro.model.pmimicrosettings;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

@SuppressWarnings("serial")
public class PMImicroSettings implements java.io.Serializable
{



    /**
     * The value and its has flag both start true, so the option counts as present from
     * construction on; the next four option pairs do the same, except that downloadFull's value
     * starts false.
     */
    private boolean _usePCSystemTime = true;

    private boolean _has_usePCSystemTime = true;

    private boolean _downloadDiagnostics = true;

    private boolean _has_downloadDiagnostics = true;

    private boolean _downloadPMImicroConfig = true;

    private boolean _has_downloadPMImicroConfig = true;

    private boolean _downloadDirect = true;

    private boolean _has_downloadDirect = true;

    /**
     * A new object therefore reports hasDownloadFull() as true while getDownloadFull() returns
     * false.
     */
    private boolean _downloadFull = false;

    private boolean _has_downloadFull = true;

    /**
     * Stored as given; the setter accepts any string, null included.
     */
    private java.lang.String _PCConnection = "Com1";

    /**
     * The default comes from BaudRateType.valueOf("19200"), evaluated here and again in the
     * constructor.
     */
    private com.dravera.ie.pmimicro.model.pmimicrosettings.types.BaudRateType _baudRate = com.dravera.ie.pmimicro.model.pmimicrosettings.types.BaudRateType.valueOf("19200");

    /**
     * Starts as the empty string rather than null.
     */
    private java.lang.String _downloadLocation = "";

    private com.dravera.ie.pmimicro.model.pmimicrosettings.types.BackupIDType _backupID = com.dravera.ie.pmimicro.model.pmimicrosettings.types.BackupIDType.valueOf("01");

    private java.util.Vector _downloadLogList;

    /**
     * The only scalar field with no default; it stays null until setDownloadTime is called.
     */
    private java.lang.String _downloadTime;



    public PMImicroSettings() 
    {
        super();
        setPCConnection("Com1");
        setBaudRate(com.dravera.ie.pmimicro.model.pmimicrosettings.types.BaudRateType.valueOf("19200"));
        setDownloadLocation("");
        setBackupID(com.dravera.ie.pmimicro.model.pmimicrosettings.types.BackupIDType.valueOf("01"));
        this._downloadLogList = new java.util.Vector();
    }



    public void addDownloadLog(final com.dravera.ie.pmimicro.model.pmimicrosettings.DownloadLog vDownloadLog)
    throws java.lang.IndexOutOfBoundsException
    {
        this._downloadLogList.addElement(vDownloadLog);
    }

    public void addDownloadLog(final int index, final com.dravera.ie.pmimicro.model.pmimicrosettings.DownloadLog vDownloadLog)
    throws java.lang.IndexOutOfBoundsException
    {
        this._downloadLogList.insertElementAt(vDownloadLog, index);
    }

    /**
     * Lowers only the presence flag, and _downloadDiagnostics keeps its value, so
     * getDownloadDiagnostics() still returns it (true by default) while hasDownloadDiagnostics()
     * returns false; the other delete methods work the same way.
     */
    public void deleteDownloadDiagnostics()
    {
        this._has_downloadDiagnostics= false;
    }

    public void deleteDownloadDirect()
    {
        this._has_downloadDirect= false;
    }

    public void deleteDownloadFull()
    {
        this._has_downloadFull= false;
    }

    public void deleteDownloadPMImicroConfig()
    {
        this._has_downloadPMImicroConfig= false;
    }

    public void deleteUsePCSystemTime()
    {
        this._has_usePCSystemTime= false;
    }

    public java.util.Enumeration enumerateDownloadLog()
    {
        return this._downloadLogList.elements();
    }

    public com.dravera.ie.pmimicro.model.pmimicrosettings.types.BackupIDType getBackupID()
    {
        return this._backupID;
    }

    public com.dravera.ie.pmimicro.model.pmimicrosettings.types.BaudRateType getBaudRate()
    {
        return this._baudRate;
    }

    public boolean getDownloadDiagnostics()
    {
        return this._downloadDiagnostics;
    }

    public boolean getDownloadDirect()
    {
        return this._downloadDirect;
    }

    public boolean getDownloadFull()
    {
        return this._downloadFull;
    }

    public java.lang.String getDownloadLocation()
    {
        return this._downloadLocation;
    }

    public com.dravera.ie.pmimicro.model.pmimicrosettings.DownloadLog getDownloadLog(final int index)
    throws java.lang.IndexOutOfBoundsException
    {
        // The explicit check rejects negative indexes; any other bad index reaches elementAt,
        // which throws its own exception.
        if (index < 0 || index > this._downloadLogList.size()) {
            throw new IndexOutOfBoundsException();
        }
        
        return (com.dravera.ie.pmimicro.model.pmimicrosettings.DownloadLog) _downloadLogList.elementAt(index);
    }

    /**
     * Returns a new array on each call, holding the same log objects as the list.
     */
    public com.dravera.ie.pmimicro.model.pmimicrosettings.DownloadLog[] getDownloadLog()
    {
        int size = this._downloadLogList.size();
        com.dravera.ie.pmimicro.model.pmimicrosettings.DownloadLog[] mArray = new com.dravera.ie.pmimicro.model.pmimicrosettings.DownloadLog[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (com.dravera.ie.pmimicro.model.pmimicrosettings.DownloadLog) this._downloadLogList.elementAt(index);
        }
        return mArray;
    }

    public int getDownloadLogCount()
    {
        return this._downloadLogList.size();
    }

    public boolean getDownloadPMImicroConfig()
    {
        return this._downloadPMImicroConfig;
    }

    public java.lang.String getDownloadTime()
    {
        return this._downloadTime;
    }

    public java.lang.String getPCConnection()
    {
        return this._PCConnection;
    }

    public boolean getUsePCSystemTime()
    {
        return this._usePCSystemTime;
    }

    public boolean hasDownloadDiagnostics()
    {
        return this._has_downloadDiagnostics;
    }

    public boolean hasDownloadDirect()
    {
        return this._has_downloadDirect;
    }

    public boolean hasDownloadFull()
    {
        return this._has_downloadFull;
    }

    public boolean hasDownloadPMImicroConfig()
    {
        return this._has_downloadPMImicroConfig;
    }

    public boolean hasUsePCSystemTime()
    {
        return this._has_usePCSystemTime;
    }

    public void marshal(final java.io.Writer out)
    throws org.exolab.castor.xml.MarshalException,
    org.exolab.castor.xml.ValidationException
    {
        Marshaller.marshal(this, out);
    }

    public void marshal(final org.xml.sax.ContentHandler handler)
    throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        Marshaller.marshal(this, handler);
    }

    public void removeAllDownloadLog()
    {
        this._downloadLogList.removeAllElements();
    }

    /**
     * Fetches before removing, so the returned log is the one taken out; an index outside 0 to
     * size-1 throws before the list changes.
     */
    public com.dravera.ie.pmimicro.model.pmimicrosettings.DownloadLog removeDownloadLog(final int index)
    {
        Object obj = this._downloadLogList.elementAt(index);
        this._downloadLogList.removeElementAt(index);
        return (com.dravera.ie.pmimicro.model.pmimicrosettings.DownloadLog) obj;
    }

    public void setBackupID(final com.dravera.ie.pmimicro.model.pmimicrosettings.types.BackupIDType backupID)
    {
        this._backupID = backupID;
    }

    public void setBaudRate(final com.dravera.ie.pmimicro.model.pmimicrosettings.types.BaudRateType baudRate)
    {
        this._baudRate = baudRate;
    }

    /**
     * Writing a value also marks it present and undoes any earlier deleteDownloadDiagnostics; for
     * example, delete followed by set(false) leaves the flag true and the value false.
     */
    public void setDownloadDiagnostics(final boolean downloadDiagnostics)
    {
        this._downloadDiagnostics = downloadDiagnostics;
        this._has_downloadDiagnostics = true;
    }

    public void setDownloadDirect(final boolean downloadDirect)
    {
        this._downloadDirect = downloadDirect;
        this._has_downloadDirect = true;
    }

    public void setDownloadFull(final boolean downloadFull)
    {
        this._downloadFull = downloadFull;
        this._has_downloadFull = true;
    }

    public void setDownloadLocation(final java.lang.String downloadLocation)
    {
        this._downloadLocation = downloadLocation;
    }

    public void setDownloadLog(final int index, final com.dravera.ie.pmimicro.model.pmimicrosettings.DownloadLog vDownloadLog)
    throws java.lang.IndexOutOfBoundsException
    {
        // Replaces in place, so the list size does not change.
        if (index < 0 || index > this._downloadLogList.size()) {
            throw new IndexOutOfBoundsException();
        }
        this._downloadLogList.setElementAt(vDownloadLog, index);
    }

    /**
     * Empties the list before the array is read, so afterwards the list holds exactly the array's
     * logs in order; a null array leaves it empty and throws NullPointerException.
     */
    public void setDownloadLog(final com.dravera.ie.pmimicro.model.pmimicrosettings.DownloadLog[] downloadLogArray)
    {
        _downloadLogList.removeAllElements();
        for (int i = 0; i < downloadLogArray.length; i++) {
            _downloadLogList.addElement(downloadLogArray[i]);
        }
    }

    public void setDownloadPMImicroConfig(final boolean downloadPMImicroConfig)
    {
        this._downloadPMImicroConfig = downloadPMImicroConfig;
        this._has_downloadPMImicroConfig = true;
    }

    public void setDownloadTime(final java.lang.String downloadTime)
    {
        this._downloadTime = downloadTime;
    }

    public void setPCConnection(final java.lang.String PCConnection)
    {
        this._PCConnection = PCConnection;
    }

    public void setUsePCSystemTime(final boolean usePCSystemTime)
    {
        this._usePCSystemTime = usePCSystemTime;
        this._has_usePCSystemTime = true;
    }

    /**
     * Returns Object even though the inner cast already demands a PMImicroSettings, so callers
     * cast the result.
     */
    public static java.lang.Object unmarshal(final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        return (PMImicroSettings) Unmarshaller.unmarshal(PMImicroSettings.class, reader);
    }

    public void validate()
    throws org.exolab.castor.xml.ValidationException
    {
        Validator validator = new Validator();
	    validator.validate(this);
        
    }


    /**
     * Any ValidationException maps to false; other exceptions pass through to the caller.
     */
    public boolean isValid(){
		try {
			this.validate();
		} catch (org.exolab.castor.xml.ValidationException vex) {
			return false;
		}
		return true;
	}
}
