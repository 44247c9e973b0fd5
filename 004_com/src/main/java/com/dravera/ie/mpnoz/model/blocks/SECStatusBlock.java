package com.dravera.ie.mpnoz.model.blocks;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.HardwareModuleRef;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.StatusBlockSec;
import com.dravera.ie.mpnoz.hardware.module.SecChildModule;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.workspace.blocks.IGUICellType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUISecStatusBlock;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IPnozPropertyDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.sec.SECStatusBlockDialog;
import com.dravera.ie.mpnoz.middleware.Middleware;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.HardwareConfiguration;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Controller for high level data for the data model and the view for SEC
 * Status block.
 * 
 * 
 */
public class SECStatusBlock extends AbstractBlockController {

	/** Default value for setting value of SEC Status block */
	public static final short NO_ADDRESS = (short) 0;

	/** Default value for setting value of SEC Status block */
	public static final short NO_VALUE = (short) 0;

	/**
	 * Specifies the minimal value for SEC address which can be set in Config
	 * dialog.
	 */
	public static final short MIN_ADDRESS = (short) 1;

	/**
	 * Specifies the maximal value for SEC address which can be set in Config
	 * dialog.
	 */
	public static final short MAX_ADDRESS = (short) 255;

	/**
	 * Specifies the minimal value for SEC timeout which can be set in Config
	 * dialog.
	 */
	public static final short MIN_TIMEOUT = (short) 10;

	/**
	 * Specifies the maximal value for SEC timeout which can be set in Config
	 * dialog.
	 */
	public static final short MAX_TIMEOUT = (short) 1000;

	/**
	 * The addresses hold unsigned byte values 0 to 255 in a short. 0 (NO_ADDRESS / NO_VALUE) means
	 * unset and is shown as an empty string.
	 */
	private short _localAddress;

	private short _remoteAddress;

	private short _timeout;

	private String _secHardwareEquipmentID;

	/** Link to the hardware configuration */
	private final HardwareConfiguration _lnkHardware;

	/** Link to the middleware */
	Middleware _lnkMiddle = MiddlewareHolder.getMiddleware();

	/**
	 * Creates a data model for SEC status block.
	 * 
	 * @param dataModel
	 *            which holds block data
	 */
	public SECStatusBlock(PageDataModelInterface dataModel) {
		super(dataModel);
		// The hardware interface is fetched once, at construction, so a project must already be
		// loaded when the controller is created.
		_lnkHardware = MiddlewareHolder.getMiddleware().getProject().getHardwareInterface();
	}

	/**
	 * Checks whether the given values are valid for SEC block or not.
	 * 
	 * @param localAddressValue
	 *            address of local safety switching device.
	 * @param remoteAddressValue
	 *            address of remote SEC.
	 * @param timeout
	 *            timeout for SEC.
	 * @return Returns true if available.
	 */
	public boolean isValidSECSetting(String localAddressValue,
			String remoteAddressValue, String timeout) {
		// An empty field becomes 0, which is below MIN_ADDRESS and MIN_TIMEOUT. It therefore fails
		// validation rather than throwing. Non-numeric text, or a number outside the short range,
		// throws NumberFormatException from Short.parseShort.
		String localAddress = localAddressValue.length() > 0 ? localAddressValue
				: String.valueOf(0);
		String remoteAddress = remoteAddressValue.length() > 0 ? remoteAddressValue
				: String.valueOf(0);
		String timeOutValue = timeout.length() > 0 ? timeout : String.valueOf(0);

		return isAddressValid(Short.parseShort(localAddress))
				&& isAddressValid(Short.parseShort(remoteAddress))
				&& isTimeoutValid(Short.parseShort(timeOutValue));
	}

	/**
	 * Checks whether the given values are allowed for SEC block or not. It is
	 * used in combination with {@link #isValidSECSetting}, to split the check of
	 * valid and allowed.
	 * 
	 * 
	 * @param localAddress
	 *            Address of local safety switching device.
	 * @param remoteAddress
	 *            Address of remote SEC.
	 * @param timeout
	 *            Timeout for SEC.
	 * @return Returns a string with an error message. If there is no error,
	 *         null is returned
	 * 
	 * @see #isValidSECSetting(String, String, String)
	 */
	public String isAllowedSECSetting(String localAddress, String remoteAddress, String timeout) {
		String localAddressValue = localAddress.length() > 0 ? localAddress : String.valueOf(0);
		String remoteAddressValue = remoteAddress.length() > 0 ? remoteAddress : String.valueOf(0);
		String timeOutValue = timeout.length() > 0 ? timeout : String.valueOf(0);

		if (isAddressValid(Short.parseShort(localAddressValue))
				&& isAddressValid(Short.parseShort(remoteAddressValue))
				&& isTimeoutValid(Short.parseShort(timeOutValue))) {
			// Beyond the range checks, the local and remote addresses must differ; 5 and 5 is
			// rejected.
			if (Short.parseShort(localAddressValue) != Short.parseShort(remoteAddressValue)) {
				return null;
			}
		}

		// Every failure, whether range or equal addresses, returns this same message. Only a fully
		// valid setting returns null.
		return MPNOZResourceManager.instance().getResourceString("GRP_SEC_STATUS_BLOCK_DIALOG_CONFIG_ERROR");
	}

	/**
	 * @see #isValidSECSetting(String, String, String)
	 */
	public boolean isAddressValid(short address) {
		// Inclusive range 1 to 255, which fits one unsigned byte once stored as a signed byte.
		return address >= MIN_ADDRESS && address <= MAX_ADDRESS;
	}

	/**
	 * @see #isValidSECSetting(String, String, String)
	 */
	public boolean isTimeoutValid(short timeout) {
		// Inclusive range 10 to 1000. The timeout is stored as a short and is never narrowed to a
		// byte.
		return timeout >= MIN_TIMEOUT && timeout <= MAX_TIMEOUT;
	}

	/**
	 * Sets the ID of the hardware equipment the SEC status block is
	 * representing.
	 * 
	 * @param equipmentID
	 *            ID of the hardware equipment
	 */
	public void setSECEquipmentID(String equipmentID) {
		_secHardwareEquipmentID = equipmentID;
	}

	/**
	 * Sets the address of local safety switching device.
	 * 
	 * @param localAddress
	 *            the local SEC address
	 */
	public void setLocalAddress(short localAddress) {
		_localAddress = localAddress;
	}

	/**
	 * Sets the address of remote SEC.
	 * 
	 * @param remoteAddress
	 *            the remote SEC address
	 */
	public void setRemoteAddress(short remoteAddress) {
		_remoteAddress = remoteAddress;
	}

	/**
	 * Sets the timeout for SEC.
	 * 
	 * @param timeout
	 *            for SEC
	 */
	public void setTimeout(short timeout) {
		_timeout = timeout;
	}

	/**
	 * Returns the address of local Safety Switching Device.
	 * 
	 * @return the local address
	 */
	public short getLocalAddress() {
		return _localAddress;
	}

	/**
	 * Returns the address of remote SEC.
	 * 
	 * @return the remote address
	 */
	public short getRemoteAddress() {
		return _remoteAddress;
	}

	/**
	 * Returns the timeout for SEC
	 * 
	 * @return the timeout
	 */
	public short getTimeout() {
		return _timeout;
	}

	/**
	 * Returns the Equipment ID of the hardware module this SEC status block is
	 * representing.
	 * 
	 * @return equipment ID of the hardware module
	 */
	public String getSECEquipmentID() {
		return _secHardwareEquipmentID;
	}

	/**
	 * Returns the string representation of local address. If the address is 0,
	 * i.e. NO_VALUE, then an empty string is returned.
	 * 
	 * @return the local address
	 */
	public String getLocalAddressStr() {
		return (_localAddress == NO_VALUE) ? "" : String
				.valueOf(getLocalAddress());
	}

	/**
	 * Returns the string representation of remote address. If the address is 0,
	 * i.e. NO_VALUE, then an empty string is returned.
	 * 
	 * @return the remote address
	 */
	public String getRemoteAddressStr() {
		return (_remoteAddress == NO_VALUE) ? "" : String
				.valueOf(getRemoteAddress());
	}

	/**
	 * Returns the string representation of timeout. If the timeout is 0, i.e.
	 * NO_VALUE, then an empty string is returned.
	 * 
	 * @return the timeout
	 */
	public String getTimeoutStr() {
		return (_timeout == NO_VALUE) ? "" : String.valueOf(getTimeout());
	}

	/**
	 * @see com.dravera.ie.mpnoz.model.blocks.AbstractBlockController#createGUIBlock()
	 */
	@Override
	protected IGUICellType createGUIBlock() {
		return new GUISecStatusBlock();
	}

	/**
	 * @see com.dravera.ie.mpnoz.model.blocks.AbstractBlockController#getGUIEditor()
	 */
	@Override
	public IPnozPropertyDialog getGUIEditor() {
		return new SECStatusBlockDialog(MPNOZFrame.getInstance().getShell(),
				this);
	}

	@Override
	protected void setDataFromBlock(TableBlock2 block) {
		StatusBlockSec secStatusBlock = (StatusBlockSec) block;

		// equipment ID of the associated hardware module
		setSECEquipmentID(secStatusBlock.getAssociatedHWModuleEquipmentId());

		// adding 256 turns a negative signed byte into its unsigned value
		int uByteConversion = 256;

		// the core block stores the addresses as signed bytes, the GUI shows
		// them as unsigned bytes
		if (secStatusBlock.getLocalAddress() < 0) {
			// For example, a stored -1 becomes 255 and -128 becomes 128.
			setLocalAddress((short) (secStatusBlock.getLocalAddress() + uByteConversion));
		} else {
			setLocalAddress((short) secStatusBlock.getLocalAddress());
		}
		if (secStatusBlock.getRemoteAddress() < 0) {
			setRemoteAddress((short) (secStatusBlock.getRemoteAddress() + uByteConversion));
		} else {
			setRemoteAddress((short) secStatusBlock.getRemoteAddress());
		}
		// The timeout is taken over without conversion.
		setTimeout(secStatusBlock.getTimeout());
	}

	/**
	 * @see com.dravera.ie.mpnoz.model.blocks.AbstractBlockController#processBlock()
	 */
	@Override
	public void processBlock() {
		// An unknown equipment ID yields module number 0.
		byte number = getSECModuleNumber(getSECEquipmentID());

		// The cast to byte keeps the low 8 bits, so 255 becomes -1 and 128 becomes -128. This
		// reverses the conversion in setDataFromBlock.
		TableBlock2 block = StatusBlockSec.newBuilder(SafetyBlockType.STATUS_BLOCK_SEC, getBlockX(), getBlockY(), number)
					.withLocalAddress((byte) getLocalAddress())
					.withRemoteAddress((byte) getRemoteAddress())
					.withTimeout(getTimeout())
					.build();
		
		saveBlock(block);
	}

	/**
	 * Returns the number, the SEC module holds in the diagram (0, 1, etc.).
	 * 
	 * @param moduleID
	 *            equipmentID of the module to get the number for
	 * @return the module number or 0 in case of non-existing module
	 */
	public byte getSECModuleNumber(String moduleID) {
		// moduleID must not be null, since equals is called on it. The first module with a
		// matching ID wins.
		for (SecChildModule aSECModule : _lnkHardware.getSECDummyModules()) {
			if (moduleID.equals(aSECModule.getEquipmentId())) {
				return aSECModule.getSECNumber();
			}
		}

		// non-existing module
		return 0;
	}

	/**
	 * @see com.dravera.ie.mpnoz.model.blocks.AbstractBlockController#getMainImage()
	 */
	@Override
	public String getMainImage() {
		return "images/secStatus_24.png";
	}

	/**
	 * Returns a list holding the SEC equipment ID of this block, if the block
	 * already exists.
	 * 
	 * @return a list of SEC interfaces
	 */
	public List<String> getSECInterfaces() {
		List<String> result = new ArrayList<>();
		// The list holds at most one entry: the ID of this block's own module.
		if (isExistingBlock()) {
			result.add(getSECEquipmentID());
		}
		return result;
	}

	/**
	 * Returns the index of the currently selected SEC interface.
	 * 
	 * @return index of selection (0-based!)
	 */
	public int getCurrentSECSelection() {
		if (isExistingBlock()) {
			// The list holds only this block's own ID, so an existing block yields 0.
			return getSECInterfaces().indexOf(getSECEquipmentID());
		}
		return 0;
	}

	/**
	 * Returns a list of existing SEC modules, but not holding a SEC status
	 * block yet.
	 * 
	 * @return a list of equipmentIDs of the SEC modules
	 */
	public List<String> getSECModulesWithoutStatusBlock() {
		// An existing block passes the ID of its own module; a new block passes an empty string.
		String ownID = "";
		if (isExistingBlock()) {
			ownID = ((HardwareModuleRef) getBlock())
					.getAssociatedHWModuleEquipmentId();
		}

		return _lnkHardware.getAvailableSECModulesForStatus(ownID);
	}
}
