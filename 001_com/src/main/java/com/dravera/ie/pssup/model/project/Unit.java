/*
 * Holds the configuration of one unit in a project as a plain data object, together with the
 * ordered list of modules attached to it, and writes itself to XML and reads back from it through
 * the Castor marshalling framework. Most primitive settings come as a pair of fields: the value
 * and a _has_ flag that its setter raises and its delete method lowers, while the getter returns
 * the stored value whether or not the flag is set. String and object settings carry no flag, so
 * null is their only absent state. Modules live in one Vector created by the constructor, and the
 * two add methods stamp each module with the unit's current ID, so setUnitID has to run before
 * modules are added if they are to carry that ID. setHeadModule can switch process image
 * compression on as a side effect, and the static isPROFINETUnit sorts a unit by its head module's
 * device id.
 */
package com.dravera.ie.pssup.model.project;

import java.io.IOException;
import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;
import org.xml.sax.ContentHandler;

/**
 * Castor-style bean: every flagged setting follows the same set/get/has/delete quartet, and
 * validate, isValid, marshal and unmarshal hand the whole object to the Castor Marshaller,
 * Unmarshaller and Validator. Adding a new flagged setting means adding both the value field and
 * its _has_ field and keeping the setter raising the flag, or has* will keep reporting false after
 * a set.
 */
public class Unit implements Serializable {
	
	/**
	 * Read through getUnitID by both addModule overloads, which copy it into each module as it is
	 * added; changing it later through setUnitID does not reach modules already in the list.
	 */
	private int _unitID;
    /**
     * False on a new Unit and after deleteUnitID; only setUnitID raises it, so hasUnitID tells a
     * unit whose ID was never assigned from one whose ID really is 0.
     */
    private boolean _has_unitID;
    private String _unitName;
    private String _unitComment;
    /**
     * Starts true, yet its flag starts false, so a new Unit reports getIsHalfByteProcessImage() as
     * true while hasIsHalfByteProcessImage() is false until the setter runs.
     */
    private boolean _isHalfByteProcessImage = true;
    private boolean _has_isHalfByteProcessImage;
    /**
     * Cabinet sizes follow one pattern for the main cabinet and four remote ones: int width and
     * height, each with its own flag, all starting at 0 with the flag down.
     */
    private int _mainCabinetWidth = 0;
    private boolean _has_mainCabinetWidth;
    private int _mainCabinetHeight = 0;
    private boolean _has_mainCabinetHeight;
    private int _remote1CabinetWidth = 0;
    private boolean _has_remote1CabinetWidth;
    private int _remote1CabinetHeight = 0;
    private boolean _has_remote1CabinetHeight;
    private int _remote2CabinetWidth = 0;
    private boolean _has_remote2CabinetWidth;
    private int _remote2CabinetHeight = 0;
    private boolean _has_remote2CabinetHeight;
    private int _remote3CabinetWidth = 0;
    private boolean _has_remote3CabinetWidth;
    private int _remote3CabinetHeight = 0;
    private boolean _has_remote3CabinetHeight;
    private int _remote4CabinetWidth = 0;
    private boolean _has_remote4CabinetWidth;
    private int _remote4CabinetHeight = 0;
    private boolean _has_remote4CabinetHeight;
    /**
     * The machine sizes are doubles, unlike the int cabinet sizes above, so callers must not mix
     * the two sets; they also start at 0 with the flag down.
     */
    private double _mainCabinetMachineWidth = 0;
    private boolean _has_mainCabinetMachineWidth;
    private double _mainCabinetMachineHeight = 0;
    private boolean _has_mainCabinetMachineHeight;
    private double _remote1CabinetMachineWidth = 0;
    private boolean _has_remote1CabinetMachineWidth;
    private double _remote1CabinetMachineHeight = 0;
    private boolean _has_remote1CabinetMachineHeight;
    private double _remote2CabinetMachineWidth = 0;
    private boolean _has_remote2CabinetMachineWidth;
    private double _remote2CabinetMachineHeight = 0;
    private boolean _has_remote2CabinetMachineHeight;
    private double _remote3CabinetMachineWidth = 0;
    private boolean _has_remote3CabinetMachineWidth;
    private double _remote3CabinetMachineHeight = 0;
    private boolean _has_remote3CabinetMachineHeight;
    private double _remote4CabinetMachineWidth = 0;
    private boolean _has_remote4CabinetMachineWidth;
    private double _remote4CabinetMachineHeight = 0;
    private boolean _has_remote4CabinetMachineHeight;
    /**
     * One link count per cabinet, main plus four remotes, each starting at 0 and flagged
     * separately.
     */
    private int _mainCabinetLinkCount = 0;
    private boolean _has_mainCabinetLinkCount;
    private int _remote1CabinetLinkCount = 0;
    private boolean _has_remote1CabinetLinkCount;
    private int _remote2CabinetLinkCount = 0;
    private boolean _has_remote2CabinetLinkCount;
    private int _remote3CabinetLinkCount = 0;
    private boolean _has_remote3CabinetLinkCount;
    private int _remote4CabinetLinkCount = 0;
    private boolean _has_remote4CabinetLinkCount;
    /**
     * Besides its own setter, setHeadModule writes this field directly to true for four head
     * module device ids without touching _has_compressProcessImage, so the value can change while
     * hasCompressProcessImage stays false.
     */
    private boolean _compressProcessImage = false;
    private boolean _has_compressProcessImage;
    /**
     * These module-presence booleans are plain stored settings; nothing in this class computes
     * them from the module list, so they stay as last set even when modules are added or removed.
     */
    private boolean _hasAnalogModules = false;
    private boolean _has_hasAnalogModules;
    private boolean _hasIncAbsAnalogModules = false;
    private boolean _has_hasIncAbsAnalogModules;
    private boolean _hasDiagnosticModules = false;
    private boolean _has_hasDiagnosticModules;
    private boolean _hasSerialModules = false;
    private boolean _has_hasSerialModules;
    private boolean _hasKompaktModules = false;
    private boolean _has_hasKompaktModules;
    private boolean _hasRTDTCModules = false;
    private boolean _has_hasRTDTCModules;
    /**
     * The version ints have no initialiser and so start at 0; only hasHwVersion and hasFwVersion
     * show whether 0 was stored on purpose.
     */
    private int _hwVersion;
    private boolean _has_hwVersion;
    private int _fwVersion;
    private boolean _has_fwVersion;
    private boolean _coated;
    private boolean _has_coated;
    private boolean _base2Module;
    private boolean _has_base2Module;
    private boolean _isInterbusHead;
    private boolean _has_isInterbusHead;
    /**
     * Kept apart from _unitComment; each has its own getter and setter, and neither carries a
     * presence flag, so null means unset.
     */
    private String _comment;
    private String _ethernetConnectionSerialNumber;
    /**
     * Default port number held until setEthernetConnectionPortNumber runs; the getter returns
     * 18080 on a new Unit while the has flag is still false.
     */
    private int _ethernetConnectionPortNumber = 18080;
    private boolean _has_ethernetConnectionPortNumber;
    /**
     * Both start addresses default to -1 rather than 0, and their flags start false, so a caller
     * sees -1 from the getter before any address is assigned.
     */
    private int _profinetStartInputAddress = -1;
    private boolean _has_profinetStartInputAddress;
    private int _profinetStartOutputAddress = -1;
    private boolean _has_profinetStartOutputAddress;
    private String _profiSafeAddress;
    private String _step7DeviceReferenceNumber;
    /**
     * Plain int with flag; the class stores whatever CRC value it is given and never computes one
     * itself.
     */
    private int _storedFSConfigCRCOnLastDownload = 0;
    private boolean _has_storedFSConfigCRCOnLastDownload;
    private boolean _selectedInSTEP7 = false;
    private boolean _has_selectedInSTEP7;
    /**
     * Defaults to 100 with the flag down, so a new unit reports 100 from the getter even though
     * the value was never set.
     */
    private int _unitPowerConsumptionPercentage = 100;
    private boolean _has_unitPowerConsumptionPercentage;
    private String _plcID;
    private String _plcName;
    /**
     * Set only through setHeadModule, which reads its module's device id on the way in;
     * isPROFINETUnit also reads that device id. Starts null.
     */
    private HeadModule _headModule;
    /**
     * No initialiser, so 0 until setBaseModuleType runs; hasBaseModuleType tells a stored 0 from
     * an unset one.
     */
    private int _baseModuleType;
    private boolean _has_baseModuleType;
    private boolean _CRail;
    private boolean _has_CRail;
    private int _compactConnectorType;
    private boolean _has_compactConnectorType;
    /**
     * Both parts-list switches start true with their flags down, so a fresh unit behaves as if
     * both are on while has* still reports false.
     */
    private boolean _addLabelClipsToPartsList = true;
    private boolean _has_addLabelClipsToPartsList;
    private boolean _addConnectorSetsToPartsList = true;
    private boolean _has_addConnectorSetsToPartsList;
    /**
     * Raw Vector holding the unit's modules in order; the constructor creates it and no shown
     * method reassigns it, so it is never null and all list methods can use it without a check.
     */
    private Vector _moduleList;
    /**
     * The three nested configuration objects have no presence flags; they start null and their
     * setters store whatever reference is passed, null included.
     */
    private UnitFSConfig _unitFSConfig;
    private InterbusProperties _interbusProperties;
    private WirelessConfiguration _wirelessConfiguration;
    /**
     * Starts as a non-null String rather than null, unlike the other strings; setFSPassword
     * replaces it with no check and no flag.
     */
    private String _fsPassword = "";
    
	/**
	 * Indicates which is the unit (if any) which this unit is being mapped to.
	 */
	private String _mappedToUnitName = null;
	
	/**
	 * Indicates which is the unit (if any) which this unit is being mapped to.
	 * Uses the STEP7 reference.
	 */
	private String _mappedToUnitSTEP7DeviceReference = null;
    


    /**
     * Builds the module list eagerly so addModule, getModuleCount and the rest work on a new
     * instance; every other field keeps its declared default and every _has_ flag starts false.
     */
    public Unit() {
        super();
        _moduleList = new Vector();
    }


    /**
     * Appends at the end of the list; Vector.addElement grows the list as needed, so this overload
     * never throws the declared IndexOutOfBoundsException.
     */
    public void addModule(Module vModule)
        throws IndexOutOfBoundsException
    {
    	// Copies the unit's current ID into the module before storing it; if setUnitID has not run
    	// yet, the module receives 0. A null vModule throws here, before anything reaches the
    	// list.
    	vModule.setUnitId(getUnitID());
        _moduleList.addElement(vModule);
    }


    /**
     * Inserts at index, shifting later modules one place right; valid positions run from 0 to
     * getModuleCount(), so 3 modules accept 0 to 3.
     */
    public void addModule(int index, Module vModule)
        throws IndexOutOfBoundsException
    {
    	// Stamping happens before the insert, so when Vector.insertElementAt rejects an
    	// out-of-range index the passed module already carries this unit's ID even though it never
    	// joined the list.
    	vModule.setUnitId(getUnitID());
        _moduleList.insertElementAt(vModule, index);
    }


    public void deleteAddConnectorSetsToPartsList()
    {
        // Every delete method only lowers the presence flag and leaves the stored value alone, so
        // the matching getter still returns the old value afterwards; for example after
        // setCoated(true) then deleteCoated(), getCoated() is still true while hasCoated() is
        // false.
        this._has_addConnectorSetsToPartsList= false;
    } //-- void deleteAddConnectorSetsToPartsList() 


    public void deleteAddLabelClipsToPartsList()
    {
        this._has_addLabelClipsToPartsList= false;
    } //-- void deleteAddLabelClipsToPartsList() 


    public void deleteBase2Module()
    {
        this._has_base2Module= false;
    } //-- void deleteBase2Module() 


    public void deleteBaseModuleType()
    {
        this._has_baseModuleType= false;
    } //-- void deleteBaseModuleType() 


    public void deleteCRail()
    {
        this._has_CRail= false;
    } //-- void deleteCRail() 


    public void deleteCoated()
    {
        this._has_coated= false;
    } //-- void deleteCoated() 


    public void deleteCompactConnectorType()
    {
        this._has_compactConnectorType= false;
    } //-- void deleteCompactConnectorType() 


    public void deleteCompressProcessImage()
    {
        // Lowers only the flag; a later setHeadModule with one of its four listed device ids can
        // still write true into the value without raising the flag again.
        this._has_compressProcessImage= false;
    }


    public void deleteEthernetConnectionPortNumber()
    {
        // After this, getEthernetConnectionPortNumber still returns the last stored port, or 18080
        // if none was ever set.
        this._has_ethernetConnectionPortNumber= false;
    }


    public void deleteFwVersion()
    {
        this._has_fwVersion= false;
    }


    public void deleteHasAnalogModules()
    {
        this._has_hasAnalogModules= false;
    }


    public void deleteHasDiagnosticModules()
    {
        this._has_hasDiagnosticModules= false;
    }


    public void deleteHasIncAbsAnalogModules()
    {
        this._has_hasIncAbsAnalogModules= false;
    }


    public void deleteHasKompaktModules()
    {
        this._has_hasKompaktModules= false;
    }


    public void deleteHasRTDTCModules()
    {
        this._has_hasRTDTCModules= false;
    }


    public void deleteHasSerialModules()
    {
        this._has_hasSerialModules= false;
    }


    public void deleteHwVersion()
    {
        this._has_hwVersion= false;
    }


    public void deleteIsHalfByteProcessImage()
    {
        this._has_isHalfByteProcessImage= false;
    }


    public void deleteIsInterbusHead()
    {
        this._has_isInterbusHead= false;
    }


    public void deleteMainCabinetHeight()
    {
        this._has_mainCabinetHeight= false;
    }


    public void deleteMainCabinetLinkCount()
    {
        this._has_mainCabinetLinkCount= false;
    }


    public void deleteMainCabinetMachineHeight()
    {
        this._has_mainCabinetMachineHeight= false;
    }


    public void deleteMainCabinetMachineWidth()
    {
        this._has_mainCabinetMachineWidth= false;
    }


    public void deleteMainCabinetWidth()
    {
        this._has_mainCabinetWidth= false;
    }


    public void deleteProfinetStartInputAddress()
    {
        this._has_profinetStartInputAddress= false;
    }


    public void deleteProfinetStartOutputAddress()
    {
        this._has_profinetStartOutputAddress= false;
    }


    public void deleteRemote1CabinetHeight()
    {
        this._has_remote1CabinetHeight= false;
    }


    public void deleteRemote1CabinetLinkCount()
    {
        this._has_remote1CabinetLinkCount= false;
    }


    public void deleteRemote1CabinetMachineHeight()
    {
        this._has_remote1CabinetMachineHeight= false;
    }


    public void deleteRemote1CabinetMachineWidth()
    {
        this._has_remote1CabinetMachineWidth= false;
    }


    public void deleteRemote1CabinetWidth()
    {
        this._has_remote1CabinetWidth= false;
    }


    public void deleteRemote2CabinetHeight()
    {
        this._has_remote2CabinetHeight= false;
    }


    public void deleteRemote2CabinetLinkCount()
    {
        this._has_remote2CabinetLinkCount= false;
    }


    public void deleteRemote2CabinetMachineHeight()
    {
        this._has_remote2CabinetMachineHeight= false;
    }


    public void deleteRemote2CabinetMachineWidth()
    {
        this._has_remote2CabinetMachineWidth= false;
    }


    public void deleteRemote2CabinetWidth()
    {
        this._has_remote2CabinetWidth= false;
    }


    public void deleteRemote3CabinetHeight()
    {
        this._has_remote3CabinetHeight= false;
    }


    public void deleteRemote3CabinetLinkCount()
    {
        this._has_remote3CabinetLinkCount= false;
    }


    public void deleteRemote3CabinetMachineHeight()
    {
        this._has_remote3CabinetMachineHeight= false;
    }


    public void deleteRemote3CabinetMachineWidth()
    {
        this._has_remote3CabinetMachineWidth= false;
    }


    public void deleteRemote3CabinetWidth()
    {
        this._has_remote3CabinetWidth= false;
    }


    public void deleteRemote4CabinetHeight()
    {
        this._has_remote4CabinetHeight= false;
    }


    public void deleteRemote4CabinetLinkCount()
    {
        this._has_remote4CabinetLinkCount= false;
    }


    public void deleteRemote4CabinetMachineHeight()
    {
        this._has_remote4CabinetMachineHeight= false;
    }


    public void deleteRemote4CabinetMachineWidth()
    {
        this._has_remote4CabinetMachineWidth= false;
    }


    public void deleteRemote4CabinetWidth()
    {
        this._has_remote4CabinetWidth= false;
    }


    public void deleteSelectedInSTEP7()
    {
        this._has_selectedInSTEP7= false;
    }


    public void deleteStoredFSConfigCRCOnLastDownload()
    {
        this._has_storedFSConfigCRCOnLastDownload= false;
    }


    public void deleteUnitID()
    {
        // Does not reset _unitID or touch the modules already stamped with it by addModule.
        this._has_unitID= false;
    }


    public void deleteUnitPowerConsumptionPercentage()
    {
        this._has_unitPowerConsumptionPercentage= false;
    }


    public Enumeration enumerateModule()
    {
        // Returns Vector.elements() over the live list rather than a copy, so changes to the list
        // made while a caller walks it are seen through the same enumeration.
        return _moduleList.elements();
    }


    public boolean getAddConnectorSetsToPartsList()
    {
        // Like every getter here, returns the stored value with no regard to the has flag; callers
        // that must tell default from assigned need hasAddConnectorSetsToPartsList.
        return this._addConnectorSetsToPartsList;
    }


    public boolean getAddLabelClipsToPartsList()
    {
        return this._addLabelClipsToPartsList;
    }


    public boolean getBase2Module()
    {
        return this._base2Module;
    }


    public int getBaseModuleType()
    {
        return this._baseModuleType;
    }


    public boolean getCRail()
    {
        return this._CRail;
    }


    public boolean getCoated()
    {
        return this._coated;
    }


    public String getComment()
    {
        return this._comment;
    }


    public int getCompactConnectorType()
    {
        return this._compactConnectorType;
    }


    public boolean getCompressProcessImage()
    {
        return this._compressProcessImage;
    }


    public int getEthernetConnectionPortNumber()
    {
        // Returns 18080 on a new Unit because of the field default, not because a port was read
        // from anywhere.
        return this._ethernetConnectionPortNumber;
    }


    public String getEthernetConnectionSerialNumber()
    {
        return this._ethernetConnectionSerialNumber;
    }
    
    public String getFSPassword()
    {
        // No presence flag backs this pair, so the stored String is all there is to know about
        // whether a password was given.
        return _fsPassword;
    }

    public void setFSPassword(String fsPassword)
    {
        // Stores the reference as given, including null, which replaces the non-null initial
        // value.
        _fsPassword = fsPassword;
    }

    public int getFwVersion()
    {
        return this._fwVersion;
    }


    public boolean getHasAnalogModules()
    {
        return this._hasAnalogModules;
    }


    public boolean getHasDiagnosticModules()
    {
        return this._hasDiagnosticModules;
    }


    public boolean getHasIncAbsAnalogModules()
    {
        return this._hasIncAbsAnalogModules;
    }


    public boolean getHasKompaktModules()
    {
        return this._hasKompaktModules;
    }


    public boolean getHasRTDTCModules()
    {
        return this._hasRTDTCModules;
    }


    public boolean getHasSerialModules()
    {
        return this._hasSerialModules;
    }


    public HeadModule getHeadModule()
    {
        // May return null on a new Unit; isPROFINETUnit checks for that before reading the head
        // module's module.
        return this._headModule;
    }


    public int getHwVersion()
    {
        return this._hwVersion;
    }


    public InterbusProperties getInterbusProperties()
    {
        return this._interbusProperties;
    }


    public boolean getIsHalfByteProcessImage()
    {
        // True on a new Unit because of the field default, even though hasIsHalfByteProcessImage()
        // is false then.
        return this._isHalfByteProcessImage;
    }


    public boolean getIsInterbusHead()
    {
        return this._isInterbusHead;
    }


    public int getMainCabinetHeight()
    {
        return this._mainCabinetHeight;
    }


    public int getMainCabinetLinkCount()
    {
        return this._mainCabinetLinkCount;
    }


    public double getMainCabinetMachineHeight()
    {
        return this._mainCabinetMachineHeight;
    }


    public double getMainCabinetMachineWidth()
    {
        return this._mainCabinetMachineWidth;
    }


    public int getMainCabinetWidth()
    {
        return this._mainCabinetWidth;
    }


    /**
     * Looks up a module by its position in the list; a negative index is turned away by the
     * explicit check before the Vector is touched.
     */
    public Module getModule(int index)
        throws IndexOutOfBoundsException
    {
        //-- check bounds for index
        if ((index < 0) || (index > _moduleList.size())) {
            throw new IndexOutOfBoundsException();
        }
        
        // The cast is needed because _moduleList is a raw Vector; every shown way of filling it
        // takes Module values, so the cast matches what was stored.
        return (Module) _moduleList.elementAt(index);
    }


    public Module[] getModule()
    {
        // Takes the size once and copies element by element into a new array of exactly that size,
        // so the caller gets its own array and changing it does not change the list, though the
        // Module objects inside are shared.
        int size = _moduleList.size();
        Module[] mArray = new Module[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (Module) _moduleList.elementAt(index);
        }
        // For an empty list this returns a zero-length array, never null.
        return mArray;
    }


    public int getModuleCount()
    {
        // The same count used by getModule() to size its array and by the index-based methods as
        // their bound.
        return _moduleList.size();
    }


    public String getPlcID()
    {
        return this._plcID;
    }


    public String getPlcName()
    {
        return this._plcName;
    }


    public String getProfiSafeAddress()
    {
        return this._profiSafeAddress;
    }


    public int getProfinetStartInputAddress()
    {
        // Returns -1 until setProfinetStartInputAddress runs, because of the field default.
        return this._profinetStartInputAddress;
    }


    public int getProfinetStartOutputAddress()
    {
        return this._profinetStartOutputAddress;
    }


    public int getRemote1CabinetHeight()
    {
        return this._remote1CabinetHeight;
    }


    public int getRemote1CabinetLinkCount()
    {
        return this._remote1CabinetLinkCount;
    }


    public double getRemote1CabinetMachineHeight()
    {
        return this._remote1CabinetMachineHeight;
    }


    public double getRemote1CabinetMachineWidth()
    {
        return this._remote1CabinetMachineWidth;
    }


    public int getRemote1CabinetWidth()
    {
        return this._remote1CabinetWidth;
    }


    public int getRemote2CabinetHeight()
    {
        return this._remote2CabinetHeight;
    }


    public int getRemote2CabinetLinkCount()
    {
        return this._remote2CabinetLinkCount;
    }


    public double getRemote2CabinetMachineHeight()
    {
        return this._remote2CabinetMachineHeight;
    }


    public double getRemote2CabinetMachineWidth()
    {
        return this._remote2CabinetMachineWidth;
    }


    public int getRemote2CabinetWidth()
    {
        return this._remote2CabinetWidth;
    }


    public int getRemote3CabinetHeight()
    {
        return this._remote3CabinetHeight;
    }


    public int getRemote3CabinetLinkCount()
    {
        return this._remote3CabinetLinkCount;
    }


    public double getRemote3CabinetMachineHeight()
    {
        return this._remote3CabinetMachineHeight;
    }


    public double getRemote3CabinetMachineWidth()
    {
        return this._remote3CabinetMachineWidth;
    }


    public int getRemote3CabinetWidth()
    {
        return this._remote3CabinetWidth;
    }


    public int getRemote4CabinetHeight()
    {
        return this._remote4CabinetHeight;
    }


    public int getRemote4CabinetLinkCount()
    {
        return this._remote4CabinetLinkCount;
    }


    public double getRemote4CabinetMachineHeight()
    {
        return this._remote4CabinetMachineHeight;
    }


    public double getRemote4CabinetMachineWidth()
    {
        return this._remote4CabinetMachineWidth;
    }


    public int getRemote4CabinetWidth()
    {
        return this._remote4CabinetWidth;
    }


    public boolean getSelectedInSTEP7()
    {
        return this._selectedInSTEP7;
    }


    public String getStep7DeviceReferenceNumber()
    {
        return this._step7DeviceReferenceNumber;
    }


    public int getStoredFSConfigCRCOnLastDownload()
    {
        // Returns 0 both when never set and when 0 was stored; hasStoredFSConfigCRCOnLastDownload
        // separates the two.
        return this._storedFSConfigCRCOnLastDownload;
    }


    public String getUnitComment()
    {
        return this._unitComment;
    }


    public UnitFSConfig getUnitFSConfig()
    {
        return this._unitFSConfig;
    }


    public int getUnitID()
    {
        // Read by both addModule overloads at the moment of each add, so the value it returns then
        // is the one a module keeps.
        return this._unitID;
    }


    public String getUnitName()
    {
        return this._unitName;
    }


    public int getUnitPowerConsumptionPercentage()
    {
        // Returns 100 on a new Unit, from the field default, with the has flag still false.
        return this._unitPowerConsumptionPercentage;
    }


    public WirelessConfiguration getWirelessConfiguration()
    {
        return this._wirelessConfiguration;
    }


    public boolean hasAddConnectorSetsToPartsList()
    {
        // Every has method returns only the presence flag: true after the matching setter, false
        // on a new Unit and after the matching delete, whatever the stored value is.
        return this._has_addConnectorSetsToPartsList;
    }


    public boolean hasAddLabelClipsToPartsList()
    {
        return this._has_addLabelClipsToPartsList;
    }


    public boolean hasBase2Module()
    {
        return this._has_base2Module;
    }


    public boolean hasBaseModuleType()
    {
        return this._has_baseModuleType;
    }


    public boolean hasCRail()
    {
        return this._has_CRail;
    }


    public boolean hasCoated()
    {
        return this._has_coated;
    }


    public boolean hasCompactConnectorType()
    {
        return this._has_compactConnectorType;
    }


    public boolean hasCompressProcessImage()
    {
        return this._has_compressProcessImage;
    }


    public boolean hasEthernetConnectionPortNumber()
    {
        // False on a new Unit even though the getter already returns 18080, since the default
        // value alone does not raise the flag.
        return this._has_ethernetConnectionPortNumber;
    }


    public boolean hasFwVersion()
    {
        return this._has_fwVersion;
    }


    public boolean hasHasAnalogModules()
    {
        return this._has_hasAnalogModules;
    }


    public boolean hasHasDiagnosticModules()
    {
        return this._has_hasDiagnosticModules;
    }


    public boolean hasHasIncAbsAnalogModules()
    {
        return this._has_hasIncAbsAnalogModules;
    }


    public boolean hasHasKompaktModules()
    {
        return this._has_hasKompaktModules;
    }


    public boolean hasHasRTDTCModules()
    {
        return this._has_hasRTDTCModules;
    }


    public boolean hasHasSerialModules()
    {
        return this._has_hasSerialModules;
    }


    public boolean hasHwVersion()
    {
        return this._has_hwVersion;
    }


    public boolean hasIsHalfByteProcessImage()
    {
        return this._has_isHalfByteProcessImage;
    }


    public boolean hasIsInterbusHead()
    {
        return this._has_isInterbusHead;
    }


    public boolean hasMainCabinetHeight()
    {
        return this._has_mainCabinetHeight;
    }


    public boolean hasMainCabinetLinkCount()
    {
        return this._has_mainCabinetLinkCount;
    }


    public boolean hasMainCabinetMachineHeight()
    {
        return this._has_mainCabinetMachineHeight;
    }


    public boolean hasMainCabinetMachineWidth()
    {
        return this._has_mainCabinetMachineWidth;
    }


    public boolean hasMainCabinetWidth()
    {
        return this._has_mainCabinetWidth;
    }


    public boolean hasProfinetStartInputAddress()
    {
        return this._has_profinetStartInputAddress;
    }


    public boolean hasProfinetStartOutputAddress()
    {
        return this._has_profinetStartOutputAddress;
    }


    public boolean hasRemote1CabinetHeight()
    {
        return this._has_remote1CabinetHeight;
    }


    public boolean hasRemote1CabinetLinkCount()
    {
        return this._has_remote1CabinetLinkCount;
    }


    public boolean hasRemote1CabinetMachineHeight()
    {
        return this._has_remote1CabinetMachineHeight;
    }


    public boolean hasRemote1CabinetMachineWidth()
    {
        return this._has_remote1CabinetMachineWidth;
    }


    public boolean hasRemote1CabinetWidth()
    {
        return this._has_remote1CabinetWidth;
    }


    public boolean hasRemote2CabinetHeight()
    {
        return this._has_remote2CabinetHeight;
    }


    public boolean hasRemote2CabinetLinkCount()
    {
        return this._has_remote2CabinetLinkCount;
    }


    public boolean hasRemote2CabinetMachineHeight()
    {
        return this._has_remote2CabinetMachineHeight;
    }


    public boolean hasRemote2CabinetMachineWidth()
    {
        return this._has_remote2CabinetMachineWidth;
    }


    public boolean hasRemote2CabinetWidth()
    {
        return this._has_remote2CabinetWidth;
    }


    public boolean hasRemote3CabinetHeight()
    {
        return this._has_remote3CabinetHeight;
    }


    public boolean hasRemote3CabinetLinkCount()
    {
        return this._has_remote3CabinetLinkCount;
    }


    public boolean hasRemote3CabinetMachineHeight()
    {
        return this._has_remote3CabinetMachineHeight;
    }


    public boolean hasRemote3CabinetMachineWidth()
    {
        return this._has_remote3CabinetMachineWidth;
    }


    public boolean hasRemote3CabinetWidth()
    {
        return this._has_remote3CabinetWidth;
    }


    public boolean hasRemote4CabinetHeight()
    {
        return this._has_remote4CabinetHeight;
    }


    public boolean hasRemote4CabinetLinkCount()
    {
        return this._has_remote4CabinetLinkCount;
    }


    public boolean hasRemote4CabinetMachineHeight()
    {
        return this._has_remote4CabinetMachineHeight;
    }


    public boolean hasRemote4CabinetMachineWidth()
    {
        return this._has_remote4CabinetMachineWidth;
    }


    public boolean hasRemote4CabinetWidth()
    {
        return this._has_remote4CabinetWidth;
    }


    public boolean hasSelectedInSTEP7()
    {
        return this._has_selectedInSTEP7;
    }


    public boolean hasStoredFSConfigCRCOnLastDownload()
    {
        return this._has_storedFSConfigCRCOnLastDownload;
    }


    public boolean hasUnitID()
    {
        // Lets callers see whether an ID was ever assigned before relying on the IDs addModule
        // stamps onto modules.
        return this._has_unitID;
    }


    public boolean hasUnitPowerConsumptionPercentage()
    {
        return this._has_unitPowerConsumptionPercentage;
    }


    public boolean isValid()
    {
        // Runs the same Castor validation as validate() and turns a ValidationException into
        // false; any other exception the validator throws is not caught and still reaches the
        // caller.
        try {
            this.validate();
        }
        catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }


    public void marshal(Writer out)
        throws MarshalException,
            ValidationException
    {
        
        // Hands the whole object to the Castor Marshaller, which writes it as XML to out; the
        // Writer stays owned by the caller, and marshalling or validation problems surface as the
        // declared exceptions.
        Marshaller.marshal(this, out);
    }


    public void marshal(ContentHandler handler)
        throws IOException,
            MarshalException,
            ValidationException
    {
        
        // Same marshalling as the Writer overload, but the XML goes out as SAX events to the given
        // ContentHandler instead of as text.
        Marshaller.marshal(this, handler);
    }


    public void removeAllModule()
    {
        // Empties the list in place; the Vector object stays, so getModuleCount() is 0 and
        // getModule() returns an empty array afterwards.
        _moduleList.removeAllElements();
    }


    public Module removeModule(int index)
    {
        // Reads the element before removing it so it can be returned; elementAt throws for an
        // out-of-range index before anything is removed, so a failed call leaves the list
        // unchanged.
        java.lang.Object obj = _moduleList.elementAt(index);
        _moduleList.removeElementAt(index);
        return (Module) obj;
    }


    public void setAddConnectorSetsToPartsList(boolean addConnectorSetsToPartsList)
    {
        // Every flagged setter stores the value and then raises its flag; a setter that skipped
        // the second step would leave has* reporting false after the set.
        this._addConnectorSetsToPartsList = addConnectorSetsToPartsList;
        this._has_addConnectorSetsToPartsList = true;
    } //-- void setAddConnectorSetsToPartsList(boolean) 


    public void setAddLabelClipsToPartsList(boolean addLabelClipsToPartsList)
    {
        this._addLabelClipsToPartsList = addLabelClipsToPartsList;
        this._has_addLabelClipsToPartsList = true;
    } //-- void setAddLabelClipsToPartsList(boolean) 


    public void setBase2Module(boolean base2Module)
    {
        this._base2Module = base2Module;
        this._has_base2Module = true;
    } //-- void setBase2Module(boolean) 


    public void setBaseModuleType(int baseModuleType)
    {
        this._baseModuleType = baseModuleType;
        this._has_baseModuleType = true;
    } //-- void setBaseModuleType(int) 


    public void setCRail(boolean CRail)
    {
        this._CRail = CRail;
        this._has_CRail = true;
    } //-- void setCRail(boolean) 


    public void setCoated(boolean coated)
    {
        this._coated = coated;
        this._has_coated = true;
    } //-- void setCoated(boolean) 


    public void setComment(String comment)
    {
        // Plain String setter with no flag; null is accepted and stored.
        this._comment = comment;
    }


    public void setCompactConnectorType(int compactConnectorType)
    {
        this._compactConnectorType = compactConnectorType;
        this._has_compactConnectorType = true;
    } //-- void setCompactConnectorType(int) 


    public void setCompressProcessImage(boolean compressProcessImage)
    {
        this._compressProcessImage = compressProcessImage;
        // Raising the flag here is what separates an explicit choice from the value setHeadModule
        // may write without the flag.
        this._has_compressProcessImage = true;
    } //-- void setCompressProcessImage(boolean) 


    public void setEthernetConnectionPortNumber(int ethernetConnectionPortNumber)
    {
        this._ethernetConnectionPortNumber = ethernetConnectionPortNumber;
        // Overwrites the 18080 default and raises the flag, so hasEthernetConnectionPortNumber()
        // now returns true even if 18080 itself is passed.
        this._has_ethernetConnectionPortNumber = true;
    } //-- void setEthernetConnectionPortNumber(int) 


    public void setEthernetConnectionSerialNumber(String ethernetConnectionSerialNumber)
    {
        this._ethernetConnectionSerialNumber = ethernetConnectionSerialNumber;
    }


    public void setFwVersion(int fwVersion)
    {
        this._fwVersion = fwVersion;
        this._has_fwVersion = true;
    } //-- void setFwVersion(int) 


    public void setHasAnalogModules(boolean hasAnalogModules)
    {
        this._hasAnalogModules = hasAnalogModules;
        this._has_hasAnalogModules = true;
    } //-- void setHasAnalogModules(boolean) 


    public void setHasDiagnosticModules(boolean hasDiagnosticModules)
    {
        this._hasDiagnosticModules = hasDiagnosticModules;
        this._has_hasDiagnosticModules = true;
    } //-- void setHasDiagnosticModules(boolean) 


    public void setHasIncAbsAnalogModules(boolean hasIncAbsAnalogModules)
    {
        this._hasIncAbsAnalogModules = hasIncAbsAnalogModules;
        this._has_hasIncAbsAnalogModules = true;
    } //-- void setHasIncAbsAnalogModules(boolean) 


    public void setHasKompaktModules(boolean hasKompaktModules)
    {
        this._hasKompaktModules = hasKompaktModules;
        this._has_hasKompaktModules = true;
    } //-- void setHasKompaktModules(boolean) 


    public void setHasRTDTCModules(boolean hasRTDTCModules)
    {
        this._hasRTDTCModules = hasRTDTCModules;
        this._has_hasRTDTCModules = true;
    } //-- void setHasRTDTCModules(boolean) 


    public void setHasSerialModules(boolean hasSerialModules)
    {
        this._hasSerialModules = hasSerialModules;
        this._has_hasSerialModules = true;
    } //-- void setHasSerialModules(boolean) 


    /**
     * Stores the head module and, for four device ids, also turns compression on. It reads
     * headModule.getModule().getDeviceId() first, so both headModule and its module must be
     * non-null or the call throws before anything is stored.
     */
    public void setHeadModule(HeadModule headModule)
    {
    	//these head modules get process image compression enabled by default
    	if ((headModule.getModule().getDeviceId() == 0x203) ||
    		(headModule.getModule().getDeviceId() == 0x205) ||
    		(headModule.getModule().getDeviceId() == 0x223) ||
    		(headModule.getModule().getDeviceId() == 0x225))
    	{
    		// Writes the field directly, so _has_compressProcessImage keeps whatever it was; for
    		// any other device id the current compression value is left as it is rather than set
    		// to false.
    		_compressProcessImage = true;
    	}
    		
    	
    	// Stored only after the device id check, so a call that throws while reading the id leaves
    	// the previous head module in place.
    	this._headModule = headModule;
    }


    public void setHwVersion(int hwVersion)
    {
        this._hwVersion = hwVersion;
        this._has_hwVersion = true;
    } //-- void setHwVersion(int) 


    public void setInterbusProperties(InterbusProperties interbusProperties)
    {
        // No flag; passing null clears the reference.
        this._interbusProperties = interbusProperties;
    } //-- void setInterbusProperties(InterbusProperties) 


    public void setIsHalfByteProcessImage(boolean isHalfByteProcessImage)
    {
        this._isHalfByteProcessImage = isHalfByteProcessImage;
        this._has_isHalfByteProcessImage = true;
    } //-- void setIsHalfByteProcessImage(boolean) 


    public void setIsInterbusHead(boolean isInterbusHead)
    {
        this._isInterbusHead = isInterbusHead;
        this._has_isInterbusHead = true;
    } //-- void setIsInterbusHead(boolean) 


    public void setMainCabinetHeight(int mainCabinetHeight)
    {
        this._mainCabinetHeight = mainCabinetHeight;
        this._has_mainCabinetHeight = true;
    } //-- void setMainCabinetHeight(int) 


    public void setMainCabinetLinkCount(int mainCabinetLinkCount)
    {
        this._mainCabinetLinkCount = mainCabinetLinkCount;
        this._has_mainCabinetLinkCount = true;
    } //-- void setMainCabinetLinkCount(int) 


    public void setMainCabinetMachineHeight(double mainCabinetMachineHeight)
    {
        this._mainCabinetMachineHeight = mainCabinetMachineHeight;
        this._has_mainCabinetMachineHeight = true;
    } //-- void setMainCabinetMachineHeight(double) 


    public void setMainCabinetMachineWidth(double mainCabinetMachineWidth)
    {
        this._mainCabinetMachineWidth = mainCabinetMachineWidth;
        this._has_mainCabinetMachineWidth = true;
    } //-- void setMainCabinetMachineWidth(double) 


    public void setMainCabinetWidth(int mainCabinetWidth)
    {
        this._mainCabinetWidth = mainCabinetWidth;
        this._has_mainCabinetWidth = true;
    } //-- void setMainCabinetWidth(int) 


    /**
     * Replaces the module at index in place without changing the list size; unlike the addModule
     * overloads, it does not stamp the unit ID onto vModule.
     */
    public void setModule(int index, Module vModule)
        throws IndexOutOfBoundsException
    {
        //-- check bounds for index
        if ((index < 0) || (index > _moduleList.size())) {
            throw new IndexOutOfBoundsException();
        }
        // Vector.setElementAt accepts only indices below the current size and throws for anything
        // else.
        _moduleList.setElementAt(vModule, index);
    } //-- void setModule(int, Module) 


    /**
     * Replaces the entire list with the array's contents in array order; the array itself is not
     * kept, so later changes to it do not reach the list.
     */
    public void setModule(Module[] moduleArray)
    {
        //-- copy array
        _moduleList.removeAllElements();
        // A null array throws here, after the old list has already been emptied, so the unit is
        // left with no modules.
        for (int i = 0; i < moduleArray.length; i++) {
            // Modules added here keep whatever unit ID they already carry; no stamping takes place
            // on this path.
            _moduleList.addElement(moduleArray[i]);
        }
    } //-- void setModule(Module[]) 


    public void setPlcID(String plcID)
    {
        this._plcID = plcID;
    }


    public void setPlcName(String plcName)
    {
        this._plcName = plcName;
    }


    public void setProfiSafeAddress(String profiSafeAddress)
    {
        this._profiSafeAddress = profiSafeAddress;
    }


    public void setProfinetStartInputAddress(int profinetStartInputAddress)
    {
        this._profinetStartInputAddress = profinetStartInputAddress;
        // Any int is stored, -1 included, and the flag is raised all the same.
        this._has_profinetStartInputAddress = true;
    } //-- void setProfinetStartInputAddress(int) 


    public void setProfinetStartOutputAddress(int profinetStartOutputAddress)
    {
        this._profinetStartOutputAddress = profinetStartOutputAddress;
        this._has_profinetStartOutputAddress = true;
    } //-- void setProfinetStartOutputAddress(int) 


    public void setRemote1CabinetHeight(int remote1CabinetHeight)
    {
        this._remote1CabinetHeight = remote1CabinetHeight;
        this._has_remote1CabinetHeight = true;
    } //-- void setRemote1CabinetHeight(int) 


    public void setRemote1CabinetLinkCount(int remote1CabinetLinkCount)
    {
        this._remote1CabinetLinkCount = remote1CabinetLinkCount;
        this._has_remote1CabinetLinkCount = true;
    } //-- void setRemote1CabinetLinkCount(int) 


    public void setRemote1CabinetMachineHeight(double remote1CabinetMachineHeight)
    {
        this._remote1CabinetMachineHeight = remote1CabinetMachineHeight;
        this._has_remote1CabinetMachineHeight = true;
    } //-- void setRemote1CabinetMachineHeight(double) 


    public void setRemote1CabinetMachineWidth(double remote1CabinetMachineWidth)
    {
        this._remote1CabinetMachineWidth = remote1CabinetMachineWidth;
        this._has_remote1CabinetMachineWidth = true;
    } //-- void setRemote1CabinetMachineWidth(double) 


    public void setRemote1CabinetWidth(int remote1CabinetWidth)
    {
        this._remote1CabinetWidth = remote1CabinetWidth;
        this._has_remote1CabinetWidth = true;
    } //-- void setRemote1CabinetWidth(int) 


    public void setRemote2CabinetHeight(int remote2CabinetHeight)
    {
        this._remote2CabinetHeight = remote2CabinetHeight;
        this._has_remote2CabinetHeight = true;
    } //-- void setRemote2CabinetHeight(int) 


    public void setRemote2CabinetLinkCount(int remote2CabinetLinkCount)
    {
        this._remote2CabinetLinkCount = remote2CabinetLinkCount;
        this._has_remote2CabinetLinkCount = true;
    } //-- void setRemote2CabinetLinkCount(int) 


    public void setRemote2CabinetMachineHeight(double remote2CabinetMachineHeight)
    {
        this._remote2CabinetMachineHeight = remote2CabinetMachineHeight;
        this._has_remote2CabinetMachineHeight = true;
    } //-- void setRemote2CabinetMachineHeight(double) 


    public void setRemote2CabinetMachineWidth(double remote2CabinetMachineWidth)
    {
        this._remote2CabinetMachineWidth = remote2CabinetMachineWidth;
        this._has_remote2CabinetMachineWidth = true;
    } //-- void setRemote2CabinetMachineWidth(double) 


    public void setRemote2CabinetWidth(int remote2CabinetWidth)
    {
        this._remote2CabinetWidth = remote2CabinetWidth;
        this._has_remote2CabinetWidth = true;
    } //-- void setRemote2CabinetWidth(int) 


    public void setRemote3CabinetHeight(int remote3CabinetHeight)
    {
        this._remote3CabinetHeight = remote3CabinetHeight;
        this._has_remote3CabinetHeight = true;
    } //-- void setRemote3CabinetHeight(int) 


    public void setRemote3CabinetLinkCount(int remote3CabinetLinkCount)
    {
        this._remote3CabinetLinkCount = remote3CabinetLinkCount;
        this._has_remote3CabinetLinkCount = true;
    } //-- void setRemote3CabinetLinkCount(int) 


    public void setRemote3CabinetMachineHeight(double remote3CabinetMachineHeight)
    {
        this._remote3CabinetMachineHeight = remote3CabinetMachineHeight;
        this._has_remote3CabinetMachineHeight = true;
    } //-- void setRemote3CabinetMachineHeight(double) 


    public void setRemote3CabinetMachineWidth(double remote3CabinetMachineWidth)
    {
        this._remote3CabinetMachineWidth = remote3CabinetMachineWidth;
        this._has_remote3CabinetMachineWidth = true;
    } //-- void setRemote3CabinetMachineWidth(double) 


    public void setRemote3CabinetWidth(int remote3CabinetWidth)
    {
        this._remote3CabinetWidth = remote3CabinetWidth;
        this._has_remote3CabinetWidth = true;
    } //-- void setRemote3CabinetWidth(int) 


    public void setRemote4CabinetHeight(int remote4CabinetHeight)
    {
        this._remote4CabinetHeight = remote4CabinetHeight;
        this._has_remote4CabinetHeight = true;
    } //-- void setRemote4CabinetHeight(int) 


    public void setRemote4CabinetLinkCount(int remote4CabinetLinkCount)
    {
        this._remote4CabinetLinkCount = remote4CabinetLinkCount;
        this._has_remote4CabinetLinkCount = true;
    } //-- void setRemote4CabinetLinkCount(int) 


    public void setRemote4CabinetMachineHeight(double remote4CabinetMachineHeight)
    {
        this._remote4CabinetMachineHeight = remote4CabinetMachineHeight;
        this._has_remote4CabinetMachineHeight = true;
    } //-- void setRemote4CabinetMachineHeight(double) 


    public void setRemote4CabinetMachineWidth(double remote4CabinetMachineWidth)
    {
        this._remote4CabinetMachineWidth = remote4CabinetMachineWidth;
        this._has_remote4CabinetMachineWidth = true;
    } //-- void setRemote4CabinetMachineWidth(double) 


    public void setRemote4CabinetWidth(int remote4CabinetWidth)
    {
        this._remote4CabinetWidth = remote4CabinetWidth;
        this._has_remote4CabinetWidth = true;
    } //-- void setRemote4CabinetWidth(int) 


    public void setSelectedInSTEP7(boolean selectedInSTEP7)
    {
        this._selectedInSTEP7 = selectedInSTEP7;
        this._has_selectedInSTEP7 = true;
    } //-- void setSelectedInSTEP7(boolean) 


    public void setStep7DeviceReferenceNumber(String step7DeviceReferenceNumber)
    {
        this._step7DeviceReferenceNumber = step7DeviceReferenceNumber;
    }


    public void setStoredFSConfigCRCOnLastDownload(int storedFSConfigCRCOnLastDownload)
    {
        this._storedFSConfigCRCOnLastDownload = storedFSConfigCRCOnLastDownload;
        // Stores the given CRC as is; the class never recomputes or checks it against
        // _unitFSConfig.
        this._has_storedFSConfigCRCOnLastDownload = true;
    } //-- void setStoredFSConfigCRCOnLastDownload(int) 


    public void setUnitComment(String unitComment)
    {
        this._unitComment = unitComment;
    }


    public void setUnitFSConfig(UnitFSConfig unitFSConfig)
    {
        this._unitFSConfig = unitFSConfig;
    } //-- void setUnitFSConfig(UnitFSConfig) 


    public void setUnitID(int unitID)
    {
        this._unitID = unitID;
        // Only the unit's own field changes; modules already added keep the ID they were stamped
        // with, so this should run before any addModule call.
        this._has_unitID = true;
    } //-- void setUnitID(int) 


    public void setUnitName(String unitName)
    {
        this._unitName = unitName;
    }


    public void setUnitPowerConsumptionPercentage(int unitPowerConsumptionPercentage)
    {
        this._unitPowerConsumptionPercentage = unitPowerConsumptionPercentage;
        // No range check; values above 100 or below 0 are stored as given.
        this._has_unitPowerConsumptionPercentage = true;
    } //-- void setUnitPowerConsumptionPercentage(int) 


    public void setWirelessConfiguration(WirelessConfiguration wirelessConfiguration)
    {
        this._wirelessConfiguration = wirelessConfiguration;
    } //-- void setWirelessConfiguration(WirelessConfiguration) 


    public static java.lang.Object unmarshal(Reader reader)
        throws MarshalException,
            ValidationException
    {
        // Castor's Unmarshaller builds a new Unit from the XML on reader; the static return type
        // is Object, so callers cast the result back to Unit.
        return (Unit) Unmarshaller.unmarshal(Unit.class, reader);
    }


    public void validate()
        throws ValidationException
    {
        // A fresh Validator is made per call and checks this object against the rules Castor holds
        // for the class, throwing ValidationException on the first failure.
        Validator validator = new Validator();
        validator.validate(this);
    }
    
    @Override
    public String toString() 
    {
    	// Chooses between two formats on whether a reference number is set; the trailing
    	// super.toString() adds Object's class name and hash, so equal-looking units still print
    	// differently.
    	if(_step7DeviceReferenceNumber == null){
    		return _unitName + " " + super.toString();
    	}
    	else
    	{
    		// With unit name "U1" and reference "R7" this yields "U1 (R7) " followed by Object's
    		// class name and hash; a null unit name prints as "null".
    		return _unitName + " (" + _step7DeviceReferenceNumber + ") " +  super.toString();
    	}

    }
    
	/**
	 * @param mappedToUnitName The mappedToUnitName to set.
	 */
	public void setMappedToUnitName(String mappedToUnitName) 
	{
		// Plain setter with no flag; null means this unit is not mapped to any other unit by name.
		this._mappedToUnitName = mappedToUnitName;
	}
	
	/**
	 * @return Returns the mappedToUnitName.
	 */
	public String getMappedToUnitName() 
	{
		return _mappedToUnitName;
	}
	
	/**
	 * @param mappedToUnitSTEP7DeviceReference The mappedToUnitSTEP7DeviceReference to set.
	 */
	public void setMappedToUnitSTEP7DeviceReference(String mappedToUnitSTEP7DeviceReference) 
	{
		this._mappedToUnitSTEP7DeviceReference = mappedToUnitSTEP7DeviceReference;
	}
	
	/**
	 * @return Returns the mappedToUnitSTEP7DeviceReference.
	 */
	public String getMappedToUnitSTEP7DeviceReference() 
	{
		return _mappedToUnitSTEP7DeviceReference;
	}
	
	/**
	 * Static so it can be called with a possibly null unit; returns false with a message on
	 * standard error when the unit, its head module or that head module's module is missing, and
	 * otherwise tests the device id.
	 */
	public static boolean isPROFINETUnit(Unit _unit){
		
		if(_unit == null){ 
			// Each null case prints its own distinct message before returning false, so the output
			// tells which link of the chain was missing.
			System.err.println("devuser - Unit: _unit is null");
			return false;
		}
		if(_unit.getHeadModule() == null){
			System.err.println("devuser - Unit: _unit.getHeadModule() is null");
			return false;
		}
		if(_unit.getHeadModule().getModule() == null){
			System.err.println("devuser - Unit: _unit.getHeadModule().getModule() is null");
			return false;
		}
		// Read as a short and compared against three listed ids; reaching this line means all
		// three references checked above are non-null.
		short deviceId = _unit.getHeadModule().getModule().getDeviceId();
		//check for PROFINET head modules
		if(deviceId == 0x226 ||  deviceId == 0x206 || deviceId == 0x228)
			return true;
		// Any device id outside the three listed ones ends here, so units with other head modules,
		// or none at all, are all reported as false.
		return false;
	}

}
