package com.dravera.ie.pmimicro.model.devicesettings;

import com.dravera.ie.pmimicro.model.devicesettings.types.BacklightType;
import com.dravera.ie.pmimicro.model.devicesettings.types.ConnectedDeviceType;
import com.dravera.ie.pmimicro.model.devicesettings.types.DisplayModeType;
import com.dravera.ie.pmimicro.model.devicesettings.types.FlashingFrequencyType;
import com.dravera.ie.pmimicro.model.devicesettings.types.PortPGCommunicationType;
import com.dravera.ie.pmimicro.model.devicesettings.types.ShowMsgDeletedPopupType;
import com.dravera.ie.pmimicro.model.devicesettings.types.TimeoutUserActivityType;

import java.util.Enumeration;
import java.util.Vector;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Settings object written to and read from XML by Castor. It holds the device defaults and at most
 * two LanguageData entries added through the add methods.
 */
public class DeviceSettings implements java.io.Serializable {
	private String _version = "1.0";
    /**
     * These initial values are the same as the ones the constructor sets again, so both paths give
     * the same defaults.
     */
    private TimeoutUserActivityType _timeoutUserActivity = TimeoutUserActivityType.valueOf("2MIN");
    private BacklightType _backlight = BacklightType.valueOf( "ON OFF");
    private FlashingFrequencyType _flashingFrequency = FlashingFrequencyType.valueOf( "normal");
    private ShowMsgDeletedPopupType _showMsgDeletedPopup = ShowMsgDeletedPopupType.valueOf( "yes");
    private DisplayModeType _displayMode = DisplayModeType.valueOf( "DETAILS>DESCRIPTION");
    /**
     * 10 is the value returned before any set, but hasEventListSize stays false until
     * setEventListSize is called.
     */
    private int _eventListSize = 10;
    /**
     * Records whether eventListSize was set explicitly. An int field cannot be null, so this flag
     * is what tells an explicit value apart from the default.
     */
    private boolean _has_eventListSize;
    private PortPGCommunicationType _portPGCommunication = PortPGCommunicationType.valueOf("COM1");
    private ConnectedDeviceType _connectedDevice = ConnectedDeviceType.valueOf("PSS");
    private Vector _languageDataList;
      //----------------/
     //- Constructors -/
    //----------------/

    public DeviceSettings() {
        // Sets the defaults again through the setters, so a subclass that overrides a setter also
        // sees them.
        super();
        setVersion( "1.0" );
        setTimeoutUserActivity( TimeoutUserActivityType.valueOf("2MIN"));
        setBacklight( BacklightType.valueOf( "ON OFF"));
        setFlashingFrequency( FlashingFrequencyType.valueOf( "normal"));
        setShowMsgDeletedPopup( ShowMsgDeletedPopupType.valueOf( "yes"));
        setDisplayMode( DisplayModeType.valueOf( "DETAILS>DESCRIPTION"));
        setPortPGCommunication( PortPGCommunicationType.valueOf( "COM1"));
        setConnectedDevice( ConnectedDeviceType.valueOf( "PSS"));
        // Starts empty. The add methods then allow at most two elements.
        _languageDataList = new Vector();
    }
      //-----------/
     //- Methods -/
    //-----------/

    /**
     * 
     * 
     * @param vLanguageData
     * @throws java.lang.IndexOutOfBoundsException if the number of
     * elements for this collection would exceed the
     * length of the underlying Array
     */
    public void addLanguageData(LanguageData vLanguageData) throws java.lang.IndexOutOfBoundsException {
        // The list is capped at two elements. A third add throws, and the list is left unchanged.
        if (_languageDataList.size() >= 2) {
            throw new IndexOutOfBoundsException();
        }
        
        _languageDataList.addElement(vLanguageData);
    } //-- void addLanguageData(LanguageData) 

    /**
     * 
     * 
     * @param index
     * @param vLanguageData
     * @throws java.lang.IndexOutOfBoundsException if the number of
     * elements for this collection would exceed the
     * length of the underlying Array
     */
    public void addLanguageData(int index, LanguageData vLanguageData) throws java.lang.IndexOutOfBoundsException {
        // The same cap of two applies to inserts. The index must also be between 0 and size, or
        // Vector throws.
        if (_languageDataList.size() >= 2) {
            throw new IndexOutOfBoundsException();
        }
        
        _languageDataList.insertElementAt(vLanguageData, index);
    } //-- void addLanguageData(int, LanguageData) 

    /**
     * Method deleteEventListSize
     * 
     */
    public void deleteEventListSize()
    {
        // Clears only the flag. getEventListSize still returns the last value that was stored.
        this._has_eventListSize= false;
    } //-- void deleteEventListSize() 

    /**
     * Method enumerateLanguageData
     * 
     * @return Enumeration
     */
    public Enumeration enumerateLanguageData() {
        // The enumeration is backed by the live list, so changing the list while enumerating
        // affects what it yields.
        return _languageDataList.elements();
    } //-- java.util.Enumeration enumerateLanguageData() 

    /**
     * Returns the value of field 'backlight'.
     * 
     * @return BacklightType
     * @return the value of field 'backlight'.
     */
    public BacklightType getBacklight()
    {
        return this._backlight;
    } //-- BacklightType getBacklight() 

    /**
     * Returns the value of field 'connectedDevice'.
     * 
     * @return ConnectedDeviceType
     * @return the value of field 'connectedDevice'.
     */
    public ConnectedDeviceType getConnectedDevice()
    {
        return this._connectedDevice;
    } //-- ConnectedDeviceType getConnectedDevice() 

    /**
     * Returns the value of field 'displayMode'.
     * 
     * @return DisplayModeType
     * @return the value of field 'displayMode'.
     */
    public DisplayModeType getDisplayMode()
    {
        return this._displayMode;
    } //-- DisplayModeType getDisplayMode() 

    /**
     * Returns the value of field 'eventListSize'.
     * 
     * @return int
     * @return the value of field 'eventListSize'.
     */
    public int getEventListSize()
    {
        return this._eventListSize;
    } //-- int getEventListSize() 

    /**
     * Returns the value of field 'flashingFrequency'.
     * 
     * @return FlashingFrequencyType
     * @return the value of field 'flashingFrequency'.
     */
    public FlashingFrequencyType getFlashingFrequency()
    {
        return this._flashingFrequency;
    } //-- FlashingFrequencyType getFlashingFrequency() 

    /**
     * 
     * 
     * @param index
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public LanguageData getLanguageData(int index) throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if ((index < 0) || (index > _languageDataList.size())) {
            throw new IndexOutOfBoundsException();
        }
        
        // An index equal to size passes the check above, but elementAt then throws its own
        // out-of-bounds exception.
        return (LanguageData) _languageDataList.elementAt(index);
    } //-- LanguageData getLanguageData(int) 

    /**
     * Method getLanguageData
     * 
     * @return LanguageData
     */
    public LanguageData[] getLanguageData() {
        // Returns a new array each time, so changes to the array do not alter the list. The
        // elements themselves are shared.
        int size = _languageDataList.size();
        LanguageData[] mArray = new LanguageData[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (LanguageData) _languageDataList.elementAt(index);
        }
        return mArray;
    } //-- LanguageData[] getLanguageData() 

    /**
     * Method getLanguageDataCount
     * 
     * @return int
     */
    public int getLanguageDataCount()
    {
        return _languageDataList.size();
    } //-- int getLanguageDataCount() 

    /**
     * Returns the value of field 'portPGCommunication'.
     * 
     * @return PortPGCommunicationType
     * @return the value of field 'portPGCommunication'.
     */
    public PortPGCommunicationType getPortPGCommunication()
    {
        return this._portPGCommunication;
    } //-- PortPGCommunicationType getPortPGCommunication() 

    /**
     * Returns the value of field 'showMsgDeletedPopup'.
     * 
     * @return ShowMsgDeletedPopupType
     * @return the value of field 'showMsgDeletedPopup'.
     */
    public ShowMsgDeletedPopupType getShowMsgDeletedPopup()
    {
        return this._showMsgDeletedPopup;
    } //-- ShowMsgDeletedPopupType getShowMsgDeletedPopup() 

    /**
     * Returns the value of field 'timeoutUserActivity'.
     * 
     * @return TimeoutUserActivityType
     * @return the value of field 'timeoutUserActivity'.
     */
    public TimeoutUserActivityType getTimeoutUserActivity()
    {
        return this._timeoutUserActivity;
    } //-- TimeoutUserActivityType getTimeoutUserActivity() 

    /**
     * Returns the value of field 'version'.
     * 
     * @return String
     * @return the value of field 'version'.
     */
    public String getVersion()
    {
        return this._version;
    } //-- String getVersion() 

    /**
     * Method hasEventListSize
     * 
     * @return boolean
     */
    public boolean hasEventListSize()
    {
        return this._has_eventListSize;
    } //-- boolean hasEventListSize() 

    /**
     * Method isValid
     * 
     * @return boolean
     */
    public boolean isValid()
    {
        // Converts a validation failure into false instead of an exception.
        try {
            validate();
        }
        catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    } //-- boolean isValid() 

    /**
     * Method marshal
     * 
     * @param out
     */
    public void marshal(java.io.Writer out)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Castor writes this object as XML. It may throw if the object does not validate.
        Marshaller.marshal(this, out);
    } //-- void marshal(java.io.Writer) 

    /**
     * Method marshal
     * 
     * @param handler
     */
    public void marshal(org.xml.sax.ContentHandler handler)
        throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        Marshaller.marshal(this, handler);
    } //-- void marshal(org.xml.sax.ContentHandler) 

    /**
     * Method removeAllLanguageData
     * 
     */
    public void removeAllLanguageData()
    {
        _languageDataList.removeAllElements();
    } //-- void removeAllLanguageData() 

    /**
     * Method removeLanguageData
     * 
     * @param index
     * @return LanguageData
     */
    public LanguageData removeLanguageData(int index)
    {
        // Reads the element before removing it so that it can be returned.
        Object obj = _languageDataList.elementAt(index);
        _languageDataList.removeElementAt(index);
        return (LanguageData) obj;
    } //-- LanguageData removeLanguageData(int) 

    /**
     * Sets the value of field 'backlight'.
     * 
     * @param backlight the value of field 'backlight'.
     */
    public void setBacklight(BacklightType backlight)
    {
        this._backlight = backlight;
    } //-- void setBacklight(BacklightType) 

    /**
     * Sets the value of field 'connectedDevice'.
     * 
     * @param connectedDevice the value of field 'connectedDevice'.
     */
    public void setConnectedDevice(ConnectedDeviceType connectedDevice)
    {
        this._connectedDevice = connectedDevice;
    } //-- void setConnectedDevice(ConnectedDeviceType) 

    /**
     * Sets the value of field 'displayMode'.
     * 
     * @param displayMode the value of field 'displayMode'.
     */
    public void setDisplayMode(DisplayModeType displayMode)
    {
        this._displayMode = displayMode;
    } //-- void setDisplayMode(DisplayModeType) 

    /**
     * Sets the value of field 'eventListSize'.
     * 
     * @param eventListSize the value of field 'eventListSize'.
     */
    public void setEventListSize(int eventListSize)
    {
        // Also marks the value as explicitly set. Values are not range-checked here.
        this._eventListSize = eventListSize;
        this._has_eventListSize = true;
    } //-- void setEventListSize(int) 

    /**
     * Sets the value of field 'flashingFrequency'.
     * 
     * @param flashingFrequency the value of field
     * 'flashingFrequency'.
     */
    public void setFlashingFrequency(FlashingFrequencyType flashingFrequency)
    {
        this._flashingFrequency = flashingFrequency;
    } //-- void setFlashingFrequency(FlashingFrequencyType) 

    /**
     * 
     * 
     * @param index
     * @param vLanguageData
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void setLanguageData(int index, LanguageData vLanguageData) throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if ((index < 0) || (index > _languageDataList.size())) {
            throw new IndexOutOfBoundsException();
        }
        // Replacing is limited to the same two slots as adding. The index must also point to an
        // existing element, or setElementAt throws.
        if (index >= 2) {
            throw new IndexOutOfBoundsException();
        }
        
        _languageDataList.setElementAt(vLanguageData, index);
    } //-- void setLanguageData(int, LanguageData) 

    /**
     * Method setLanguageData
     * 
     * @param languageDataArray
     */
    public void setLanguageData(LanguageData[] languageDataArray) {
        //-- copy array
        _languageDataList.removeAllElements();
        // Replaces the whole list. This path does not apply the two-element cap that the add
        // methods enforce. A null array throws before anything is added, but only after the list
        // has been cleared.
        for (int i = 0; i < languageDataArray.length; i++) {
            _languageDataList.addElement(languageDataArray[i]);
        }
    } //-- void setLanguageData(LanguageData[]) 

    /**
     * Sets the value of field 'portPGCommunication'.
     * 
     * @param portPGCommunication the value of field
     * 'portPGCommunication'.
     */
    public void setPortPGCommunication(PortPGCommunicationType portPGCommunication)
    {
        this._portPGCommunication = portPGCommunication;
    } //-- void setPortPGCommunication(PortPGCommunicationType) 

    /**
     * Sets the value of field 'showMsgDeletedPopup'.
     * 
     * @param showMsgDeletedPopup the value of field
     * 'showMsgDeletedPopup'.
     */
    public void setShowMsgDeletedPopup(ShowMsgDeletedPopupType showMsgDeletedPopup)
    {
        this._showMsgDeletedPopup = showMsgDeletedPopup;
    } //-- void setShowMsgDeletedPopup(ShowMsgDeletedPopupType) 

    /**
     * Sets the value of field 'timeoutUserActivity'.
     * 
     * @param timeoutUserActivity the value of field
     * 'timeoutUserActivity'.
     */
    public void setTimeoutUserActivity(TimeoutUserActivityType timeoutUserActivity)
    {
        this._timeoutUserActivity = timeoutUserActivity;
    } //-- void setTimeoutUserActivity(TimeoutUserActivityType) 

    /**
     * Sets the value of field 'version'.
     * 
     * @param version the value of field 'version'.
     */
    public void setVersion(String version)
    {
        this._version = version;
    } //-- void setVersion(String) 

    /**
     * Method unmarshal
     * 
     * @param reader
     * @return Object
     */
    public static java.lang.Object unmarshal(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // The result is typed Object, so callers must cast it to DeviceSettings.
        return (DeviceSettings) Unmarshaller.unmarshal(DeviceSettings.class, reader);
    } //-- java.lang.Object unmarshal(java.io.Reader) 

    /**
     * Method validate
     * 
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        Validator validator = new Validator();
        // Checks the object against the Castor descriptors. The first rule that fails throws a
        // ValidationException.
        validator.validate(this);
    } //-- void validate() 

}
