/*
 * Holds one module's catalogue and project data as a bean that Castor can write to and read from
 * XML, and works out the slot number of a module within an ordered array of modules. Every
 * primitive property, and the string moduleBMK, pairs a value with a presence flag: the setter
 * stores the value and raises the flag, a delete method lowers only the flag, and the getter
 * returns the stored value whatever the flag says. The other object and string properties have no
 * flag and stay null until set. The slot helpers walk the module array in order, skip entries
 * whose device ID or name excludes them, and count the rest. The count starts at 1 when the
 * PROFINET flag is true, and getProfinetSlotNumber always starts at 1.
 */
package com.dravera.ie.pssup.model.project;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.model.project.types.CompressionPIType;
import com.dravera.ie.pssup.model.project.types.OperatingModeType;

import java.io.IOException;
import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;
import org.xml.sax.ContentHandler;

/**
 * Serializable covers Java serialization only; XML goes through the static Castor Marshaller and
 * Unmarshaller calls near the end of the class.
 */
public class Module implements Serializable {
	/**
	 * The slot helpers read this ID to decide whether an entry counts toward a slot number;
	 * entries with IDs 3, 7, 8, 9, 98 or 99 are always skipped.
	 */
	private short _deviceId;

	// keeps track of state for field: _deviceId
	private boolean _has_deviceId;

	private int _moduleCurrent;

	// keeps track of state for field: _moduleCurrent
	private boolean _has_moduleCurrent;

	private double _width;

	// keeps track of state for field: _width
	private boolean _has_width;

	private int _partNumber;

	// keeps track of state for field: _partNumber
	private boolean _has_partNumber;

	private int _partNumberCoated;

	// keeps track of state for field: _partNumberCoated
	private boolean _has_partNumberCoated;

	private int _id;

	// keeps track of state for field: _id
	private boolean _has_id;

	private int _unitId;

	// keeps track of state for field: _unitId
	private boolean _has_unitId;

	/**
	 * Shown by toString. The name-based slot helpers call equals on it, so every module passed to
	 * them needs a non-null name.
	 */
	private String _name;

	private String _ruggedName;

	private String _type;

	private int _listNumber;

	// keeps track of state for field: _listNumber
	private boolean _has_listNumber;

	/**
	 * Position value compared by the position-based slot helpers; it is not the array index.
	 */
	private int _position;

	// keeps track of state for field: _position
	private boolean _has_position;

	private OperatingModeType _STModuleOperatingMode;

	private String _defaultSTModuleOperatingMode;

	private boolean _STOnlyHead;

	// keeps track of state for field: _STOnlyHead
	private boolean _has_STOnlyHead;

	private String _bmk;

	private String _currentSupplied;

	private boolean _availableAsRugged;

	// keeps track of state for field: _availableAsRugged
	private boolean _has_availableAsRugged;

	private boolean _isAnalog;

	// keeps track of state for field: _isAnalog
	private boolean _has_isAnalog;

	/**
	 * Starts false with its presence flag unset, so an unset flag and an explicit false read the
	 * same through the getter.
	 */
	private boolean _c1Selected = false;

	// keeps track of state for field: _c1Selected
	private boolean _has_c1Selected;

	private int _slotOverWireless;

	// keeps track of state for field: _slotOverWireless
	private boolean _has_slotOverWireless;

	private double _PVmaxW;

	// keeps track of state for field: _PVmaxW
	private boolean _has_PVmaxW;

	private boolean _displayOnLogicalView;

	// keeps track of state for field: _displayOnLogicalView
	private boolean _has_displayOnLogicalView;

	private CompressionPIType _STPIType;

	private boolean _suppressWarningsOnMissingSupply = false;

	// keeps track of state for field: _suppressWarningsOnMissingSupply
	private boolean _has_suppressWarningsOnMissingSupply;

	private boolean _suppressDiagnosticInformationToSTFieldbus = false;

	// keeps track of state for field: _suppressDiagnosticInformationToSTFieldbus
	private boolean _has_suppressDiagnosticInformationToSTFieldbus;

	private boolean _suppressLowVoltageDiagnostics = false;

	// keeps track of state for field: _suppressLowVoltageDiagnostics
	private boolean _has_suppressLowVoltageDiagnostics;

	private boolean _containsEmbeddedModules;

	// keeps track of state for field: _containsEmbeddedModules
	private boolean _has_containsEmbeddedModules;

	private int _slotWeight;

	// keeps track of state for field: _slotWeight
	private boolean _has_slotWeight;

	private boolean _isEmbeddedModule = false;

	// keeps track of state for field: _isEmbeddedModule
	private boolean _has_isEmbeddedModule;

	/**
	 * Starts as an empty string rather than null, and the constructor sets it to empty again.
	 */
	private String _embeddedModuleName = "";

	private String _TCIModuleReference;

	private TerminalInfo _terminalInfo;

	private Info _info;

	private InfoRugged _infoRugged;

	/**
	 * When its presence flag is unset, getModuleBMK replaces this value with a default prefix from
	 * the resource manager.
	 */
	private String _moduleBMK;

	private boolean _rugged;

	// keeps track of state for field: _rugged
	private boolean _has_rugged;

	// keeps track of state for field: _moduleBMK
	private boolean _has_moduleBMK;

	private String _BMKDescription;

	private String _version;

	private BModuleClamp _bModuleClamp;

	private BModuleScrew _bModuleScrew;

	private KompaktModuleConnector _kompaktModuleConnector;

	private int _wirelessRemoteID;

	// keeps track of state for field: _wirelessRemoteID
	private boolean _has_wirelessRemoteID;

	private int _linkModuleStationId;

	// keeps track of state for field: _linkModuleStationId
	private boolean _has_linkModuleStationId;

	/**
	 * Only toString reads this stored slot; the slot helpers compute slot numbers from array order
	 * instead.
	 */
	private int _slot;

	// keeps track of state for field: _slot
	private boolean _has_slot;

	private boolean _CRail;

	// keeps track of state for field: _CRail
	private boolean _has_CRail;

	private boolean _baseModule2;

	// keeps track of state for field: _baseModule2
	private boolean _has_baseModule2;

	/**
	 * Starts at -1 while hasCompactConnectorType is false, so callers can tell an unset value from
	 * a real type without checking the flag.
	 */
	private int _compactConnectorType = -1;

	// keeps track of state for field: _compactConnectorType
	private boolean _has_compactConnectorType;

	private ModuleChoice _moduleChoice;

	/**
	 * The setter stores the caller's array reference without copying, so later changes to that
	 * array show through getImage.
	 */
	private byte[] _image;

	private byte[] _imageRugged;

	private EmbeddedModules _embeddedModules;

	/**
	 * After construction every flag is false, object references are null and the embedded-module
	 * name is empty.
	 */
	public Module() {
		super();
		setEmbeddedModuleName("");
	}

	public String toString() {
		// Builds a label from the name, device ID, stored slot and embedded flag, for example "X
		// (ID = 5, 2, false)"; a null name prints as "null".
		return _name + " (ID = " + _deviceId + ", " + _slot + ", " + _isEmbeddedModule + ")";
	}

	/**
	 * Lowers only the presence flag; the stored value stays, so getAvailableAsRugged still returns
	 * what was last set. Every other delete method in the class works the same way.
	 */
	public void deleteAvailableAsRugged() {
		this._has_availableAsRugged = false;
	}

	public void deleteBaseModule2() {
		this._has_baseModule2 = false;
	}

	public void deleteC1Selected() {
		this._has_c1Selected = false;
	}

	public void deleteCRail() {
		this._has_CRail = false;
	}

	/**
	 * After this call getCompactConnectorType still returns the last value set, not the initial
	 * -1.
	 */
	public void deleteCompactConnectorType() {
		this._has_compactConnectorType = false;
	}

	public void deleteContainsEmbeddedModules() {
		this._has_containsEmbeddedModules = false;
	}

	public void deleteDeviceId() {
		this._has_deviceId = false;
	}

	public void deleteDisplayOnLogicalView() {
		this._has_displayOnLogicalView = false;
	}

	public void deleteId() {
		this._has_id = false;
	}

	public void deleteIsAnalog() {
		this._has_isAnalog = false;
	}

	public void deleteIsEmbeddedModule() {
		this._has_isEmbeddedModule = false;
	}

	public void deleteLinkModuleStationId() {
		this._has_linkModuleStationId = false;
	}

	public void deleteListNumber() {
		this._has_listNumber = false;
	}

	public void deleteModuleCurrent() {
		this._has_moduleCurrent = false;
	}

	public void deletePVmaxW() {
		this._has_PVmaxW = false;
	}

	public void deletePartNumber() {
		this._has_partNumber = false;
	}

	public void deletePartNumberCoated() {
		this._has_partNumberCoated = false;
	}

	public void deletePosition() {
		this._has_position = false;
	}

	public void deleteRugged() {
		this._has_rugged = false;
	}

	public void deleteSTOnlyHead() {
		this._has_STOnlyHead = false;
	}

	public void deleteSlot() {
		this._has_slot = false;
	}

	public void deleteSlotOverWireless() {
		this._has_slotOverWireless = false;
	}

	public void deleteSlotWeight() {
		this._has_slotWeight = false;
	}

	public void deleteSuppressDiagnosticInformationToSTFieldbus() {
		this._has_suppressDiagnosticInformationToSTFieldbus = false;
	}

	public void deleteSuppressLowVoltageDiagnostics() {
		this._has_suppressLowVoltageDiagnostics = false;
	}

	public void deleteSuppressWarningsOnMissingSupply() {
		this._has_suppressWarningsOnMissingSupply = false;
	}

	public void deleteUnitId() {
		this._has_unitId = false;
	}

	public void deleteWidth() {
		this._has_width = false;
	}

	public void deleteWirelessRemoteID() {
		this._has_wirelessRemoteID = false;
	}

	/**
	 * Getters return the field as stored; callers that must tell "unset" from a default value
	 * check the matching has method first.
	 */
	public boolean getAvailableAsRugged() {
		return this._availableAsRugged;
	}

	public String getBMKDescription() {
		return this._BMKDescription;
	}

	public BModuleClamp getBModuleClamp() {
		return this._bModuleClamp;
	}

	public BModuleScrew getBModuleScrew() {
		return this._bModuleScrew;
	}

	public boolean getBaseModule2() {
		return this._baseModule2;
	}

	public String getBmk() {
		return this._bmk;
	}

	public boolean getC1Selected() {
		return this._c1Selected;
	}

	public boolean getCRail() {
		return this._CRail;
	}

	public int getCompactConnectorType() {
		return this._compactConnectorType;
	}

	public boolean getContainsEmbeddedModules() {
		return this._containsEmbeddedModules;
	}

	public String getCurrentSupplied() {
		return this._currentSupplied;
	}

	public String getDefaultSTModuleOperatingMode() {
		return this._defaultSTModuleOperatingMode;
	}

	public short getDeviceId() {
		return this._deviceId;
	}

	public boolean getDisplayOnLogicalView() {
		return this._displayOnLogicalView;
	}

	public String getEmbeddedModuleName() {
		return this._embeddedModuleName;
	}

	public EmbeddedModules getEmbeddedModules() {
		return this._embeddedModules;
	}

	public int getId() {
		return this._id;
	}

	public byte[] getImage() {
		return this._image;
	}

	public byte[] getImageRugged() {
		return this._imageRugged;
	}

	public Info getInfo() {
		return this._info;
	}

	public InfoRugged getInfoRugged() {
		return this._infoRugged;
	}

	public boolean getIsAnalog() {
		return this._isAnalog;
	}

	public boolean getIsEmbeddedModule() {
		return this._isEmbeddedModule;
	}

	public KompaktModuleConnector getKompaktModuleConnector() {
		return this._kompaktModuleConnector;
	}

	public int getLinkModuleStationId() {
		return this._linkModuleStationId;
	}

	public int getListNumber() {
		return this._listNumber;
	}

	/**
	 * When no BMK has been set, the default prefix is written into the field but the presence flag
	 * stays false, so every call repeats the resource lookup and a later setModuleBMK still takes
	 * precedence.
	 */
	public String getModuleBMK() {
		if (!hasModuleBMK())
            return _moduleBMK = PilzResourceManager.instance().getResourceString("LABEL_PRINT_BMK_DEFAULT_PREFIX");
		
		return this._moduleBMK;
	}

	public ModuleChoice getModuleChoice() {
		return this._moduleChoice;
	}

	public int getModuleCurrent() {
		return this._moduleCurrent;
	}

	public String getName() {
		return this._name;
	}

	public double getPVmaxW() {
		return this._PVmaxW;
	}

	public int getPartNumber() {
		return this._partNumber;
	}

	public int getPartNumberCoated() {
		return this._partNumberCoated;
	}

	public int getPosition() {
		return this._position;
	}

	public boolean getRugged() {
		return this._rugged;
	}

	public String getRuggedName() {
		return this._ruggedName;
	}

	public OperatingModeType getSTModuleOperatingMode() {
		return this._STModuleOperatingMode;
	}

	public boolean getSTOnlyHead() {
		return this._STOnlyHead;
	}

	public CompressionPIType getSTPIType() {
		return this._STPIType;
	}

	public int getSlot() {
		return this._slot;
	}

	public int getSlotOverWireless() {
		return this._slotOverWireless;
	}

	public int getSlotWeight() {
		return this._slotWeight;
	}

	public boolean getSuppressDiagnosticInformationToSTFieldbus() {
		return this._suppressDiagnosticInformationToSTFieldbus;
	}

	public boolean getSuppressLowVoltageDiagnostics() {
		return this._suppressLowVoltageDiagnostics;
	}

	public boolean getSuppressWarningsOnMissingSupply() {
		return this._suppressWarningsOnMissingSupply;
	}

	public String getTCIModuleReference() {
		return this._TCIModuleReference;
	}

	public TerminalInfo getTerminalInfo() {
		return this._terminalInfo;
	}

	public String getType() {
		return this._type;
	}

	public int getUnitId() {
		return this._unitId;
	}

	public String getVersion() {
		return this._version;
	}

	public double getWidth() {
		return this._width;
	}

	public int getWirelessRemoteID() {
		return this._wirelessRemoteID;
	}

	/**
	 * getModuleBMK depends on this flag; only setModuleBMK raises it, and no delete method lowers
	 * it.
	 */
	public boolean hasModuleBMK() {
		return this._has_moduleBMK;
	}

	public boolean hasAvailableAsRugged() {
		return this._has_availableAsRugged;
	}

	public boolean hasBaseModule2() {
		return this._has_baseModule2;
	}

	public boolean hasC1Selected() {
		return this._has_c1Selected;
	}

	public boolean hasCRail() {
		return this._has_CRail;
	}

	public boolean hasCompactConnectorType() {
		return this._has_compactConnectorType;
	}

	public boolean hasContainsEmbeddedModules() {
		return this._has_containsEmbeddedModules;
	}

	public boolean hasDeviceId() {
		return this._has_deviceId;
	}

	public boolean hasDisplayOnLogicalView() {
		return this._has_displayOnLogicalView;
	}

	public boolean hasId() {
		return this._has_id;
	}

	public boolean hasIsAnalog() {
		return this._has_isAnalog;
	}

	public boolean hasIsEmbeddedModule() {
		return this._has_isEmbeddedModule;
	}

	public boolean hasLinkModuleStationId() {
		return this._has_linkModuleStationId;
	}

	public boolean hasListNumber() {
		return this._has_listNumber;
	}

	public boolean hasModuleCurrent() {
		return this._has_moduleCurrent;
	}

	public boolean hasPVmaxW() {
		return this._has_PVmaxW;
	}

	public boolean hasPartNumber() {
		return this._has_partNumber;
	}

	public boolean hasPartNumberCoated() {
		return this._has_partNumberCoated;
	}

	public boolean hasPosition() {
		return this._has_position;
	}

	public boolean hasRugged() {
		return this._has_rugged;
	}

	public boolean hasSTOnlyHead() {
		return this._has_STOnlyHead;
	}

	public boolean hasSlot() {
		return this._has_slot;
	}

	public boolean hasSlotOverWireless() {
		return this._has_slotOverWireless;
	}

	public boolean hasSlotWeight() {
		return this._has_slotWeight;
	}

	public boolean hasSuppressDiagnosticInformationToSTFieldbus() {
		return this._has_suppressDiagnosticInformationToSTFieldbus;
	}

	public boolean hasSuppressLowVoltageDiagnostics() {
		return this._has_suppressLowVoltageDiagnostics;
	}

	public boolean hasSuppressWarningsOnMissingSupply() {
		return this._has_suppressWarningsOnMissingSupply;
	}

	public boolean hasUnitId() {
		return this._has_unitId;
	}

	public boolean hasWidth() {
		return this._has_width;
	}

	public boolean hasWirelessRemoteID() {
		return this._has_wirelessRemoteID;
	}

	/**
	 * Converts the validation failure into false, so callers that do not need the reason avoid a
	 * checked exception; other runtime errors still propagate.
	 */
	public boolean isValid() {
		try {
			validate();
		} catch (ValidationException vex) {
			return false;
		}
		return true;
	}

	public void marshal(Writer out) throws MarshalException, ValidationException {
		// Castor writes this object to the writer as XML, and can throw ValidationException before
		// writing when the object breaks its rules.
		Marshaller.marshal(this, out);
	}

	public void marshal(ContentHandler handler) throws IOException, MarshalException, ValidationException {
		// Same as the writer form, but Castor sends the XML as SAX events to the handler.
		Marshaller.marshal(this, handler);
	}

	/**
	 * Stores the value and raises the presence flag. Each flagged setter below follows this
	 * pattern, so a has method turns true only after the first set call.
	 */
	public void setAvailableAsRugged(boolean availableAsRugged) {
		this._availableAsRugged = availableAsRugged;
		this._has_availableAsRugged = true;
	}

	/**
	 * String and object setters keep no presence flag; passing null simply clears the value.
	 */
	public void setBMKDescription(String BMKDescription) {
		this._BMKDescription = BMKDescription;
	}

	public void setBModuleClamp(BModuleClamp bModuleClamp) {
		this._bModuleClamp = bModuleClamp;
	}

	public void setBModuleScrew(BModuleScrew bModuleScrew) {
		this._bModuleScrew = bModuleScrew;
	}

	public void setBaseModule2(boolean baseModule2) {
		this._baseModule2 = baseModule2;
		this._has_baseModule2 = true;
	}

	public void setBmk(String bmk) {
		this._bmk = bmk;
	}

	public void setC1Selected(boolean c1Selected) {
		this._c1Selected = c1Selected;
		this._has_c1Selected = true;
	}

	public void setCRail(boolean CRail) {
		this._CRail = CRail;
		this._has_CRail = true;
	}

	public void setCompactConnectorType(int compactConnectorType) {
		this._compactConnectorType = compactConnectorType;
		this._has_compactConnectorType = true;
	}

	public void setContainsEmbeddedModules(boolean containsEmbeddedModules) {
		this._containsEmbeddedModules = containsEmbeddedModules;
		this._has_containsEmbeddedModules = true;
	}

	public void setCurrentSupplied(String currentSupplied) {
		this._currentSupplied = currentSupplied;
	}

	public void setDefaultSTModuleOperatingMode(String defaultSTModuleOperatingMode) {
		this._defaultSTModuleOperatingMode = defaultSTModuleOperatingMode;
	}

	public void setDeviceId(short deviceId) {
		this._deviceId = deviceId;
		this._has_deviceId = true;
	}

	public void setDisplayOnLogicalView(boolean displayOnLogicalView) {
		this._displayOnLogicalView = displayOnLogicalView;
		this._has_displayOnLogicalView = true;
	}

	public void setEmbeddedModuleName(String embeddedModuleName) {
		this._embeddedModuleName = embeddedModuleName;
	}

	public void setEmbeddedModules(EmbeddedModules embeddedModules) {
		this._embeddedModules = embeddedModules;
	}

	public void setId(int id) {
		this._id = id;
		this._has_id = true;
	}

	public void setImage(byte[] image) {
		this._image = image;
	}

	public void setImageRugged(byte[] imageRugged) {
		this._imageRugged = imageRugged;
	}

	public void setInfo(Info info) {
		this._info = info;
	}

	public void setInfoRugged(InfoRugged infoRugged) {
		this._infoRugged = infoRugged;
	}

	public void setIsAnalog(boolean isAnalog) {
		this._isAnalog = isAnalog;
		this._has_isAnalog = true;
	}

	public void setIsEmbeddedModule(boolean isEmbeddedModule) {
		this._isEmbeddedModule = isEmbeddedModule;
		this._has_isEmbeddedModule = true;
	}

	public void setKompaktModuleConnector(KompaktModuleConnector kompaktModuleConnector) {
		this._kompaktModuleConnector = kompaktModuleConnector;
	}

	public void setLinkModuleStationId(int linkModuleStationId) {
		this._linkModuleStationId = linkModuleStationId;
		this._has_linkModuleStationId = true;
	}

	public void setListNumber(int listNumber) {
		this._listNumber = listNumber;
		this._has_listNumber = true;
	}

	public void setModuleBMK(String moduleBMK) {
		// Raising the flag stops getModuleBMK from replacing this value with the default prefix,
		// even when the value given is null.
		this._moduleBMK = moduleBMK;
		this._has_moduleBMK = true;
	}

	public void setModuleChoice(ModuleChoice moduleChoice) {
		this._moduleChoice = moduleChoice;
	}

	public void setModuleCurrent(int moduleCurrent) {
		this._moduleCurrent = moduleCurrent;
		this._has_moduleCurrent = true;
	}

	public void setName(String name) {
		this._name = name;
	}

	public void setPVmaxW(double PVmaxW) {
		this._PVmaxW = PVmaxW;
		this._has_PVmaxW = true;
	}

	public void setPartNumber(int partNumber) {
		this._partNumber = partNumber;
		this._has_partNumber = true;
	}

	public void setPartNumberCoated(int partNumberCoated) {
		this._partNumberCoated = partNumberCoated;
		this._has_partNumberCoated = true;
	}

	public void setPosition(int position) {
		this._position = position;
		this._has_position = true;
	}

	public void setRugged(boolean rugged) {
		this._rugged = rugged;
		this._has_rugged = true;
	}

	public void setRuggedName(String ruggedName) {
		this._ruggedName = ruggedName;
	}

	public void setSTModuleOperatingMode(OperatingModeType STModuleOperatingMode) {
		this._STModuleOperatingMode = STModuleOperatingMode;
	}

	public void setSTOnlyHead(boolean STOnlyHead) {
		this._STOnlyHead = STOnlyHead;
		this._has_STOnlyHead = true;
	}

	public void setSTPIType(CompressionPIType STPIType) {
		this._STPIType = STPIType;
	}

	public void setSlot(int slot) {
		this._slot = slot;
		this._has_slot = true;
	}

	/**
	 * Returns this module's slot among the counted entries of moduleList. The first pass looks for
	 * this exact instance; if it is absent, a second pass matches by position instead. Example, no
	 * PROFINET: list [entry with device ID 3, X, this] skips the first, counts X to reach 1, then
	 * finds this and returns 1; with PROFINET it returns 2.
	 */
	public int getSlotNumber(Module[] moduleList, boolean isPROFINETSystem) {
		int slotNumber = 0;

		// PROFINET numbering starts at 1, other systems at 0.
		if (isPROFINETSystem)
			slotNumber = 1;

		boolean moduleFound = false;

		for (int i = 0; i < moduleList.length; i++) {
			short deviceRef = moduleList[i].getDeviceId();

			// The single | operators evaluate every operand, so getName is called on each entry
			// even when its device ID already excludes it.
			if (moduleList[i].getName().equals("PSSu E PD")
					| moduleList[i].getName().equals("PSSu E PD1") | deviceRef == 3 | deviceRef == 7
					| deviceRef == 8 | deviceRef == 9 | deviceRef == 98 | deviceRef == 99)
				continue;// ignore the PSSuPD position

			else {
				// Reference comparison, so an equal but separate Module object does not match here
				// and falls through to the position pass.
				if (moduleList[i] == this) {
					moduleFound = true;
					break;
				}
				// Only counted entries before the match raise the number; the break leaves it
				// unchanged.
				slotNumber++;
			}
		}

		// Reached only when this instance is not in the array; numbering restarts from the same
		// base and the entries are scanned again.
		if (!moduleFound) {
			slotNumber = 0;

			if (isPROFINETSystem)
				slotNumber = 1;

			for (int i = 0; i < moduleList.length; i++) {
				short deviceRef = moduleList[i].getDeviceId();

				if (moduleList[i].getName().equals("PSSu E PD")
						| moduleList[i].getName().equals("PSSu E PD1") | deviceRef == 3 | deviceRef == 7
						| deviceRef == 8 | deviceRef == 9 | deviceRef == 98 | deviceRef == 99)
					continue;// ignore the PSSuPD position

				else {
					// The first counted entry with the same position wins, so a duplicated
					// position returns the earlier slot.
					if (moduleList[i].getPosition() == this.getPosition())
						return slotNumber;

					slotNumber++;
				}
			}
		}

		// With no match in either pass, the result is the base plus the number of counted entries,
		// one past the last counted slot.
		return slotNumber;
	}

	/**
	 * Maps a PROFINET slot number back to a count of non-wireless counted entries before it.
	 * Example, PROFINET true, target 3, list [entry with device ID 3, device ID 5, device ID 20,
	 * device ID 21]: the first is skipped; the entry with ID 5 adds a wireless count of 1 and
	 * steps to pilz 1 and return 2; the entry with ID 20 steps to pilz 2 and return 3; the entry
	 * with ID 21 breaks, so the result is 2 - 1 = 1.
	 */
	public static int getPilzSlotNumber(int profinetSlotNumberForModule, Module[] moduleList, boolean isPROFINET) {
		int pilzSlotNumber = 0;
		int returnSlotNumber = 0;

		// Aligns the running counter with PROFINET numbering, which starts at 1.
		if (isPROFINET)
			returnSlotNumber = 1;

		int wirelessModuleCount = 0;

		for (int i = 0; i < moduleList.length; i++) {
			short deviceRef = moduleList[i].getDeviceId();

			if (moduleList[i].getName().equals("PSSu E PD")
					| moduleList[i].getName().equals("PSSu E PD1") | deviceRef == 3 | deviceRef == 7
					| deviceRef == 8 | deviceRef == 9 | deviceRef == 98 | deviceRef == 99)
				continue;// ignore the PSSuPD position
			else {
				// Counted before the break test, so a target entry with device ID 5, 6 or 11 is
				// itself subtracted from the result.
				if ((moduleList[i].getDeviceId() == 5) || (moduleList[i].getDeviceId() == 6)
						|| (moduleList[i].getDeviceId() == 11))
					wirelessModuleCount++;

				// The matched entry is not added to pilzSlotNumber, so the result counts only the
				// entries before it.
				if (profinetSlotNumberForModule == returnSlotNumber)
					break;

				pilzSlotNumber++;
				returnSlotNumber++;
			}
		}

		// If no entry reaches the target, the loop runs to the end and the result covers all
		// counted entries, minus every one with device ID 5, 6 or 11.
		return pilzSlotNumber - wirelessModuleCount;
	}

	/**
	 * Counts from 1 and returns the PROFINET slot of the first counted entry whose position equals
	 * modulePosition. For example, with [entry with device ID 3, position 4, position 7], position
	 * 7 gives 2. With no match it returns 1 plus the number of counted entries.
	 */
	public static int getProfinetSlotNumber(int modulePosition, Module[] moduleList) {
		int profinetSlotNumber = 1;

		for (int i = 0; i < moduleList.length; i++) {
			short deviceRef = moduleList[i].getDeviceId();

			if (moduleList[i].getName().equals("PSSu E PD")
					| moduleList[i].getName().equals("PSSu E PD1") | deviceRef == 3 | deviceRef == 7
					| deviceRef == 8 | deviceRef == 9 | deviceRef == 98 | deviceRef == 99)
				continue;// ignore the PSSuPD position
			else {
				if (modulePosition == moduleList[i].getPosition())
					return profinetSlotNumber;

				profinetSlotNumber++;
			}
		}

		return profinetSlotNumber;
	}

	/**
	 * Unlike the methods above, modulePosition is compared with the array index, not with
	 * getPosition. Entries are skipped by device ID alone, with ID 0 in place of the name checks.
	 */
	public static int getSlotNumberFromPosition(boolean isPROFINET, int modulePosition, Module[] moduleList) {
		int slotNumber = 0;

		if (isPROFINET)
			slotNumber = 1;

		for (int i = 0; i < moduleList.length; i++) {
			short deviceRef = moduleList[i].getDeviceId();

			if ((moduleList[i].getDeviceId() == 0) | (deviceRef == 3) | (deviceRef == 7) | (deviceRef == 8)
					| (deviceRef == 9) | (deviceRef == 98) | (deviceRef == 99))
				continue;// ignore the PSSuPD position
			else {
				// If the index given points at a skipped entry, no match occurs there, and the
				// result is the slot of the next counted entry, or the final count when none
				// follows.
				if (i == modulePosition)
					return slotNumber;

				slotNumber++;
			}
		}

		return slotNumber;
	}

	public void setSlotOverWireless(int slotOverWireless) {
		this._slotOverWireless = slotOverWireless;
		this._has_slotOverWireless = true;
	}

	public void setSlotWeight(int slotWeight) {
		this._slotWeight = slotWeight;
		this._has_slotWeight = true;
	}

	public void setSuppressDiagnosticInformationToSTFieldbus(boolean suppressDiagnosticInformationToSTFieldbus) {
		this._suppressDiagnosticInformationToSTFieldbus = suppressDiagnosticInformationToSTFieldbus;
		this._has_suppressDiagnosticInformationToSTFieldbus = true;
	}

	public void setSuppressLowVoltageDiagnostics(boolean suppressLowVoltageDiagnostics) {
		this._suppressLowVoltageDiagnostics = suppressLowVoltageDiagnostics;
		this._has_suppressLowVoltageDiagnostics = true;
	}

	public void setSuppressWarningsOnMissingSupply(boolean suppressWarningsOnMissingSupply) {
		this._suppressWarningsOnMissingSupply = suppressWarningsOnMissingSupply;
		this._has_suppressWarningsOnMissingSupply = true;
	}

	public void setTCIModuleReference(String TCIModuleReference) {
		this._TCIModuleReference = TCIModuleReference;
	}

	public void setTerminalInfo(TerminalInfo terminalInfo) {
		this._terminalInfo = terminalInfo;
	}

	public void setType(String type) {
		this._type = type;
	}

	public void setUnitId(int unitId) {
		this._unitId = unitId;
		this._has_unitId = true;
	}

	public void setVersion(String version) {
		this._version = version;
	}

	public void setWidth(double width) {
		this._width = width;
		this._has_width = true;
	}

	public void setWirelessRemoteID(int wirelessRemoteID) {
		this._wirelessRemoteID = wirelessRemoteID;
		this._has_wirelessRemoteID = true;
	}

	/**
	 * Castor builds a new Module from the XML in the reader. The return type is Object, so callers
	 * cast the result to Module.
	 */
	public static java.lang.Object unmarshal(Reader reader) throws MarshalException, ValidationException {
		return (Module) Unmarshaller.unmarshal(Module.class, reader);
	}

	public void validate() throws ValidationException {
		// A new Validator per call keeps no state between calls; any rule the object breaks comes
		// back as ValidationException, which isValid turns into false.
		Validator validator = new Validator();
		validator.validate(this);
	}

}
