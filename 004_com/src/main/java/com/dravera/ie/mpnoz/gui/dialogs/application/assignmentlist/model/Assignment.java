package com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist.model;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.IOConfigurationUtils;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleInfo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * One IO point in the assignment list. Text fields start as "" and test pulse, wire break and
 * filter time start as "-". The getters return these defaults until a value is set.
 */
public class Assignment implements IAssignment
{
	private final static Logger logger = LoggerFactory.getLogger(Assignment.class);
	
	private String _prgName = ""; //$NON-NLS-1$
	private String _ioName = ""; //$NON-NLS-1$
	private String _userText = ""; //$NON-NLS-1$
	private String _locationDescription = ""; //$NON-NLS-1$
	private String _testPulse = "-"; //$NON-NLS-1$
	private String _bitInformation = ""; //$NON-NLS-1$
	private String _wirebreak = "-"; //$NON-NLS-1$
	private String _hardwareFilterTime = "-"; //$NON-NLS-1$
	private boolean _isUpdatedAssignment = false;
	private boolean _isUsed = false;
	private boolean _canDrag = true;
	private boolean _isStandard = false;
	private boolean _isVirtual = false;
	private boolean _inputSide = true;
	private String _hardwareEquipmentID = ""; //$NON-NLS-1$
	private String _parentId;
	private String _snpMapping;
	/**
	 * Held as a signed byte, so positions range from -128 to 127.
	 */
	private byte _posInHardwareConfig;
	private boolean _testPulseIO;
	private final HardwareModuleInfo _module;
	private final String _ioPart;
	private boolean _isUserProgramConnector = false;
	private boolean _isValidAssignment = true;
	
	/**
	 * User text, location description and bit information are trimmed, and null becomes "". ioPart
	 * is the key used with module for the four translation-key accessors, so those accessors need
	 * a non-null module.
	 */
	public Assignment(HardwareModuleInfo module, String prgName, String ioName, String ioPart, String userText, String locationDescription, String testPulse, String bitInformation, String filterTime, String wirebreak)
	{
		logger.debug("prog: {}  io:  {}  short: {}  long: {}", prgName, ioName, userText, locationDescription); //$NON-NLS-1$
		_prgName = prgName;
		this._ioPart = ioPart;
		this._module = module;
		_ioName = ioName;
		_userText = userText == null ? "" : userText.trim(); //$NON-NLS-1$
		_locationDescription = locationDescription == null ? "" : locationDescription.trim(); //$NON-NLS-1$
		_snpMapping = ""; //$NON-NLS-1$
		if (filterTime != null && !filterTime.equals("-1")) //$NON-NLS-1$
		{
			_hardwareFilterTime = filterTime.trim();
		}
		// A testPulse of "-1" keeps the "-" default, and any other value is stored trimmed.
		// testPulse must not be null.
		if (!testPulse.equals("-1")) //$NON-NLS-1$
		{
			_testPulse = testPulse.trim();
		}
		_bitInformation = bitInformation == null ? "" : bitInformation.trim();  //$NON-NLS-1$
		// Unlike the text fields, wirebreak is stored as given, with no trimming or null
		// replacement.
		_wirebreak = wirebreak;
	}
	
	/**
	 * ioPart is the text after the last dot of ioName, so "prog.i5" gives "i5". With no dot,
	 * lastIndexOf returns -1 and the whole name is used. The module is null here.
	 */
	public Assignment(String prgName, String ioName, String userText, String locationDescription)
	{
		this(null, prgName, ioName, ioName.substring(ioName.lastIndexOf(".") + 1), userText, locationDescription, "-", "", "-", "-");
	}
	
	/**
	 * Setting the parent id lets getDisplayIOString shorten the shown name.
	 */
	public Assignment(String parentId, String prgName, String ioName, String userText, String locationDescription)
	{
		this(prgName, ioName, userText, locationDescription);
		_parentId = parentId;
	}
	
	public String getprgName()
	{
		return _prgName;
	}
	
	@Override
	public String getIO()
	{
		return _ioName;
	}
	
	@Override
	public String getUserText()
	{
		return _userText;
	}
	
	@Override
	public String toString()
	{
		return getDisplayIOString();
	}
	
	@Override
	public String getLocationDescription()
	{
		return _locationDescription;
	}
	
	/**
	 * The update methods set the updated flag. setBitInformation, setTestPulse and setWirebreak do
	 * not.
	 */
	@Override
	public void updateLocationDescription(String locationDescription)
	{
		_locationDescription = locationDescription;
		_isUpdatedAssignment = true;
	}
	
	@Override
	public void updateUserText(String userText)
	{
		_userText = userText;
		_isUpdatedAssignment = true;
	}
	
	@Override
	public void updateHardwareFilterTime(String filterTime)
	{
		_hardwareFilterTime = filterTime;
		_isUpdatedAssignment = true;
	}
	
	@Override
	public String getBitInformation()
	{
		return _bitInformation;
	}

	public void setBitInformation(String bitInformation) {
		_bitInformation = bitInformation;
	}

	@Override
	public String getTestPulse()
	{
		return _testPulse;
	}

	public void setTestPulse(String testPulse) {
		_testPulse = testPulse;
	}
	
	@Override
	public boolean isUpdatedAssignment()
	{
		return _isUpdatedAssignment;
	}
	
	@Override
	public void setUpdatedAssignment(boolean isUpdated)
	{
		_isUpdatedAssignment = isUpdated;
	}
	
	@Override
	public String getDisplayIOString()
	{
		String displayIO = _ioName;
		
		// The "parent." prefix is stripped only when the parent id is an interface module name.
		// Parent "IF1" with IO "IF1.i3" gives "i3". _ioName must be at least as long as the parent
		// id plus one.
		if (_parentId != null && IOConfigurationUtils.isInterfaceModuleName(_parentId))
		{
			displayIO = _ioName.substring(_parentId.concat(".").length(), _ioName.length()); //$NON-NLS-1$
		}
		return displayIO;
	}
	
	@Override
	public void setIOString(String ioName)
	{
		_ioName = ioName;
	}
	
	@Override
	public boolean isUsed()
	{
		return _isUsed;
	}
	
	/**
	 * Reusability is stored in the drag flag, so both names refer to one value.
	 */
	@Override
	public boolean isReusable()
	{
		return _canDrag;
	}
	
	@Override
	public void setUsed(boolean isUsed)
	{
		_isUsed = isUsed;
	}
	
	@Override
	public void setReusable(boolean canBeReUsed)
	{
		_canDrag = canBeReUsed;
	}
	
	@Override
	public boolean isStandardIO()
	{
		return _isStandard;
	}
	
	@Override
	public void setStandardIO(boolean isStandard)
	{
		_isStandard = isStandard;
	}
	
	@Override
	public boolean isStandardVirtualIO()
	{
		return _isVirtual;
	}
	
	@Override
	public void setStandardVirtualIO(boolean isVirtual)
	{
		_isVirtual = isVirtual;
	}
	
	@Override
	public void setHardwareEquipmentID(String hardwareEquipmentID)
	{
		_hardwareEquipmentID = hardwareEquipmentID;
	}
	
	@Override
	public String getHardwareEquipmentID()
	{
		return _hardwareEquipmentID;
	}
	
	@Override
	public void setInputSide(boolean inputSide)
	{
		_inputSide = inputSide;
	}
	
	@Override
	public boolean isInputSide()
	{
		return _inputSide;
	}
	
	/**
	 * Set the position in the hardware configuration, including all elements before the position is counted
	 *
	 * @param posInHardwareConfig the byte index of the IO point into the hardware configuration
	 */
	@Override
	public void setHardwareByteIndex(byte posInHardwareConfig)
	{
		_posInHardwareConfig = posInHardwareConfig;
	}
	
	/**
	 * Get the position in the hardware configuration, including all elements before the position is counted
	 *
	 * @return the byte index of the IO point into the hardware configuration
	 */
	@Override
	public byte getHardwareByteIndex()
	{
		return _posInHardwareConfig;
	}
	
	
	/**
	 * Always false for this class, as is isProgramConnector.
	 */
	@Override
	public boolean isConnectionPoint()
	{
		return false;
	}
	
	/**
	 * a test puls input IO point has been switched from input to output and uses and IO call location due to it uses test puls information
	 */
	@Override
	public boolean isTestPulseIO()
	{
		return _testPulseIO;
	}
	
	/**
	 * a test puls input IO point has been switched from input to output and uses and IO call location due to it uses test puls information
	 */
	@Override
	public void setTestPulseIO(boolean testPulseIO)
	{
		_testPulseIO = testPulseIO;
	}
	
	@Override
	public String getParentID()
	{
		return _parentId;
	}
	
	@Override
	public String getUserTextTranslationKey()
	{
		return _module.getIOEquipmentIdTransKey(_ioPart);
	}
	
	@Override
	public String getLocDescTranslationKey()
	{
		return _module.getIOLocDescTransKey(_ioPart);
	}
	
	@Override
	public void setUserTextTranslationKey(String userText)
	{
		_module.setIOEquipmentIdTransKey(_ioPart, userText);
	}
	
	@Override
	public void setLocDescTranslationKey(String locDesc)
	{
		_module.setIOLocDescTransKey(_ioPart, locDesc);
	}
	
	@Override
	public void setParentID(String parentID)
	{
		_parentId = parentID;
	}

	@Override
	public String getProgramName() {
		return _prgName;
	}

	@Override
	public void setProgramName(String programName) {
		_prgName = programName;
	}
	
	@Override
	public boolean isProgramConnector()
	{
		return false;
	}
	
	@Override
	public void setIsUserProgramConnector(boolean isUserProgramConnector)
	{
		_isUserProgramConnector = isUserProgramConnector;
	}
	
	@Override
	public boolean isUserProgramConnector()
	{
		return _isUserProgramConnector;
	}
	
	@Override
	public String getIOPart()
	{
		return _ioPart;
	}
	
	/**
	 * The mapping of the internal PNOZ variable to the parameter on the SNP
	 *
	 * @return The PNOZ parameter addressing the input of the internal IO on the PNOZs
	 */
	@Override
	public String getSafetyNetMapping()
	{
		return _snpMapping;
	}
	
	@Override
	public String getHardwareFilterTime()
	{
		return _hardwareFilterTime;
	}
	
	/**
	 * Sets the safety net parameter for internal IOs
	 */
	@Override
	public void setSafetyNetMapping(String safetyNetMapping)
	{
		_snpMapping = safetyNetMapping;
	}
	
	/**
	 * "" and "-" give -1. Any other text must parse as an int, so "10" gives 10, and anything else
	 * throws NumberFormatException.
	 */
	@Override
	public int getHardwareFilterTimeInt()
	{
		if (getHardwareFilterTime().isEmpty() || getHardwareFilterTime().equals("-"))
		{
			return -1;
		}
		else
		{
			return Integer.parseInt(getHardwareFilterTime());
		}
	}
	
	@Override
	public boolean isValid()
	{
		return _isValidAssignment;
	}
	
	@Override
	public void setValidAssignment(boolean isValid)
	{
		_isValidAssignment = isValid;
	}
	
	@Override
	public String getWirebreak() {
		return _wirebreak;
	}

	public void setWirebreak(String wirebreak)
	{
		_wirebreak = wirebreak;
	}
}
