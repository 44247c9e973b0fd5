package com.dravera.ie.pssup.profinet.tpf;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Model of one TemporaryParameters.tpf file: general settings plus the list of subsystems with
 * their devices.
 */
public class TemporaryParametersFile implements Serializable
{
    
    /**
     * Default serial version.
     */
    private static final long    serialVersionUID      = 3426001347648961162L;
    
    private String               _currentLanguage;
    /**
     * Holds one of the ENTRY_POINT constants; the no-argument constructor uses -1 to mean none
     * selected.
     */
    private int                  _selectedEntryPoint   = 0;
    private String               _projectRelatedPath;
    private String               _plcID;
    private String               _plcName;
    /**
     * Stays null until the first subsystem is added.
     */
    private Vector<SubsystemItem> _subsystemList;
    /**
     * Cached by getSelectedDeviceItem; once set it is never searched again, even if selection
     * flags change.
     */
    private DeviceItem           _selectedDeviceItem;
    private String               _projectName;
    private String               _displayNameES;
    /**
     * Defaults to 1.0 until a value is set from the file.
     */
    private String               _interfaceVersion     = "1.0";
    
    
    private static final Logger logger = Logger.getLogger( TemporaryParametersFile.class );
    
    /**
     * Values for the selected entry point, read from the SelectedEntryPoint attribute.
     */
    public static final int CONFIG_ENTRY_POINT          = 0;
    public static final int PROPS_ENTRY_POINT           = 1;
    public static final int FS_IO_MAPPING_ENTRY_POINT   = 2;
    
    public TemporaryParametersFile( String currentLanguage, int selectedEntryPoint, String projectRelatedPath, String plcID, String plcName )
    {
        super();
        _currentLanguage = currentLanguage;
        _selectedEntryPoint = selectedEntryPoint;
        _projectRelatedPath = projectRelatedPath;
        _plcID = plcID;
        _plcName = plcName;
    }
    
    public TemporaryParametersFile()
    {
        super();
        _currentLanguage = "en";
        // -1 matches none of the entry point constants and marks that no entry point was chosen.
        _selectedEntryPoint = -1;
        _projectRelatedPath = "";
        _plcID = "";
        _plcName = "";
        // Only this constructor gives the project name and strings an empty default; the other
        // leaves project name null.
        _projectName = "";
    }
    
    
    
    
    /**
     * Provides the ProjectName.
     * @return the projectName
     */
    public String getProjectName()
    {
        return _projectName;
    }

    
    /**
     * Sets the ProjectName.
     * @param projectName the projectName to set
     */
    public void setProjectName( String projectName )
    {
        _projectName = projectName;
    }

    /**
     * Provides the CurrentLanguage
     * @return the _currentLanguage
     */
    public String getCurrentLanguage()
    {
        return _currentLanguage;
    }
    
    
    /** 
     * Sets the CurrentLanguage
     * @param currentLanguage the current language to set
     */
    public void setCurrentLanguage( String currentLanguage )
    {
        this._currentLanguage = currentLanguage;
    }
    
    
    /**
     * Provides the SelectedEntryPoint
     * @return the _selectedEntryPoint
     */
    public int getSelectedEntryPoint()
    {
        return _selectedEntryPoint;
    }
    
    
    /** 
     * Sets the SelectedEntryPoint
     * @param selectedEntryPoint the selected entry point to set
     */
    public void setSelectedEntryPoint( int selectedEntryPoint )
    {
        this._selectedEntryPoint = selectedEntryPoint;
    }
    
    
    /**
     * Provides the ProjectRelatedPath
     * @return the _projectRelatedPath
     */
    public String getProjectRelatedPath()
    {
        return _projectRelatedPath;
    }
    
    
    /** 
     * Sets the ProjectRelatedPath
     * @param projectRelatedPath the project related path to set
     */
    public void setProjectRelatedPath( String projectRelatedPath )
    {
        this._projectRelatedPath = projectRelatedPath;
    }

    
    
    /**
     * Provides the PlcID
     * @return the _plcID
     */
    public String getPlcID()
    {
        return _plcID;
    }
    
    
    /** 
     * Sets the PlcID
     * @param plcID the PLC id to set
     */
    public void setPlcID( String plcID )
    {
        this._plcID = plcID;
    }
    
    /**
     * Provides the PlcName
     * @return the _plcName
     */
    public String getPlcName()
    {
        return _plcName;
    }
    
    
    /** 
     * Sets the PlcName
     * @param plcName the PLC name to set
     */
    public void setPlcName( String plcName )
    {
        this._plcName = plcName;
    }
    
    
    /**
     * Gets the DisplayNameES
     * @return the _displayNameES
     */
    public String getDisplayNameES()
    {
        return _displayNameES;
    }

    
    /**
     * Sets the DisplayNameES
     * @param displayNameES the _displayNameES to set
     */
    public void setDisplayNameES( String displayNameES )
    {
        this._displayNameES = displayNameES;
    }

    /**
     *  Provides the count of the SubsystemItems.
     */
    public int getSubsystemCount()
    {
        if( _subsystemList == null )
        {
            return 0;
        }
        return _subsystemList.size();
    }
    
    
    /**
     *  This method adds the specified item to the SubsystemList.
     */
    public void addToSubsystemList( SubsystemItem val )
    {
        if( _subsystemList == null )
            _subsystemList = new Vector<SubsystemItem>();
        _subsystemList.add( val );
    }
    
    
    /**
     *  This method provides the subsystem with the specified index.
     */
    public SubsystemItem getSubsystem( int index )
    {
        if( _subsystemList == null )
        {
            // Returns null only when the list was never created; an out of range index on a
            // non-empty list throws instead.
            return null;
        }
        return _subsystemList.get( index );
    }
    
    
    /**
     *  This method provides the iterator of the SubsystemList.
     */
    public Iterator<SubsystemItem> getSubsystemItemIterator()
    {
        // Creates an empty list rather than returning null, so callers can always iterate; this
        // also makes getSubsystem return a list afterwards.
        if( _subsystemList == null )
            _subsystemList = new Vector<SubsystemItem>();
        return _subsystemList.iterator();
    }
    
    
    /**
     *  This method provides the string representation of this temporary parameters file.
     */
    public String toString()
    {
        
        String str = "Current Language: " + _currentLanguage;
        str += "\nProject Path: " + _projectRelatedPath;
        str += "\nProject Name: " + _projectName;
        str += "\nS Entry Point: " + _selectedEntryPoint;
        str += "\nS PLC Name: " + _plcName;
        str += "\nS PLC id: " + _plcID;
        // The display name is printed only when present, so an empty or null value adds no line.
        if( _displayNameES != null && _displayNameES.length() != 0 )
        {
            str += "\nDisplayNameES: " + _displayNameES;
        }
        
        if( _subsystemList != null )
        {
            for (SubsystemItem sub : _subsystemList)
            {
                str += "\n" + sub;
            }
        }
        
        return str;
    }

    public DeviceItem getSelectedDeviceItem()
    {
        // Returns the cached result of a previous search.
        if( _selectedDeviceItem != null )
            return _selectedDeviceItem;
        SubsystemItem sSItem;
        Vector<DeviceItem> deviceList;
        DeviceItem dItem = null;
        if( _subsystemList == null )
            return null;
        int subsysSize = _subsystemList.size();
        boolean itemSelected = false;
        for( int i = 0; i < subsysSize; i++ )
        {
            sSItem = _subsystemList.get(i);
            deviceList = sSItem.getDeviceList();
            // A subsystem without devices is skipped and the search goes on with later
            // subsystems.
            if( deviceList == null )
                continue;
            int dLSize = deviceList.size();
            for( int j = 0; j < dLSize; j++ )
            {
                dItem = deviceList.get( j );
                if( dItem != null &&  dItem.isSelected() )
                {
                    _selectedDeviceItem = dItem;
                    itemSelected = true;
                    logger.debug( "Selected DeviceItem[" + j + "]: " + dItem );
                    // Leaves only the inner loop; later subsystems are still scanned, so a
                    // selected device there replaces this one, and the last match wins.
                    break;
                    
                }
            }
        }
        // Logs a warning and returns null when no device has its selected flag set.
        if( !itemSelected || _selectedDeviceItem == null )
            logger.warn( "There is no selected DeviceItem" );
        return _selectedDeviceItem;
    }

    
    /**
     * Provides the first item of the first subsystem item found.
     * @return the first item of the first subsystem item found, <code>null</code> no subsystem items available.
     */
    public DeviceItem getFirstDeviceItem()
    {
        if( _subsystemList == null || _subsystemList.isEmpty() )
            return null;
        // Returns null when the first subsystem has no devices or an empty device list.
        Vector<DeviceItem> deviceList = _subsystemList.firstElement().getDeviceList();
        if( deviceList == null || deviceList.isEmpty() )
            return null;
        return deviceList.firstElement();
    }

    
    /**
     * Sets the interface version
     * @param interfaceVersion the Version to set
     */
    public void setInterfaceVersion(String interfaceVersion)
    {
        _interfaceVersion = interfaceVersion;
    }

    
    /**
     * Provides the interface version.
     * @return the interface version
     */
    public String getInterfaceVersion()
    {
        return _interfaceVersion;
    }
}
