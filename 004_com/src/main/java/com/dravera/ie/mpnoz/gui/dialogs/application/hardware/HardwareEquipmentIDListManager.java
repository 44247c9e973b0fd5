package com.dravera.ie.mpnoz.gui.dialogs.application.hardware;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.common.languages.ToolLanguageManager;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.motioncontrolblock.ValidationError;
import com.dravera.ie.mpnoz.hardware.module.AbstractHardwareModuleManager;
import com.dravera.ie.mpnoz.hardware.module.ModuleMarkerG;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleInfo;
import com.dravera.ie.mpnoz.middleware.HardwareConfiguration;
import com.dravera.ie.mpnoz.middleware.Middleware;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

/**
 * Class to maintain the list of used equipment IDs.
 * The idea is for all the dialogs to use the same instance of this
 * class to add to a common list of used equipment IDs.
 */
public class HardwareEquipmentIDListManager {
    /**
     * Created on the first getInstance call and then shared, though the public constructor still
     * allows separate instances with their own lists.
     */
    private static HardwareEquipmentIDListManager instance = null;
    /**
     * List containing the configured hardware equipment identifiers.
     */
    private final ArrayList<String> _usedEquipmentIDs;
    private final Middleware _lnkMiddle;
    private final IPilzResourceManager _resMgr;

    /**
     * The resource manager and middleware are captured once here, so _lnkMiddle stays the
     * middleware that was current at construction.
     */
    public HardwareEquipmentIDListManager() {
        super();
        this._usedEquipmentIDs = new ArrayList<String>();
        _resMgr = MPNOZResourceManager.instance();
        _lnkMiddle = MiddlewareHolder.getMiddleware();
    }

    public static HardwareEquipmentIDListManager getInstance() {
        if (instance == null) {
            instance = new HardwareEquipmentIDListManager();
        }

        return instance;
    }

    /**
     * Adds a name to the list of equipment IDs.
     * @param equipID the equipment ID to add; ignored if null or blank.
     */
    public void addEquipID(String equipID) {

        // Duplicates are not rejected here, so the same ID can be stored more than once.
        if (equipID == null || equipID.trim().length() == 0) {
            return;
        }

        _usedEquipmentIDs.add(equipID);
    }

    /**
     * Leaves add their own ID. A manager with children adds only its children's IDs. A
     * ModuleMarkerG adds each direct child twice and does not recurse: parent "A" with child "B"
     * gives "A.B" and "B". Its own ID must be non-null for concat.
     */
    public void addEquipID(HardwareModuleInfo hardwareInfo) {
        List<? extends HardwareModuleInfo> childList = hardwareInfo.getChildModules();
		if (childList.size() == 0)
			addEquipID(hardwareInfo.getEquipmentId());
		else {
			if (!(hardwareInfo instanceof AbstractHardwareModuleManager))
				addEquipID(hardwareInfo.getEquipmentId());
			for (HardwareModuleInfo childItem : childList) {
				if (hardwareInfo instanceof ModuleMarkerG) {
					// add both the qualified "parent.child" ID and the plain child ID
					String parentEquipmentId = hardwareInfo.getEquipmentId();
					String childEquipmentId = childItem.getEquipmentId();
					addEquipID(parentEquipmentId.concat(".").concat(childEquipmentId));
					addEquipID(childEquipmentId);
				} else
					addEquipID(childItem);
			}
		}
    }

    /**
     * Removes a name from the list of used equipment IDs, from a certain position
     * in the list.
     * @param position position of the equipment ID whose entry will
     * be removed.
     */
    public void removeEquipIDFromPosition(int position) {

        // A negative position is ignored so removeEquipIDFromList is a no-op when indexOf returns
        // -1. A position past the end still throws.
        if (position < 0) {
            return;
        }

        _usedEquipmentIDs.remove(position);
    }

    /**
     * Case-sensitive match; only the first occurrence is removed.
     */
    public void removeEquipIDFromList(String equipId) {
        removeEquipIDFromPosition(_usedEquipmentIDs.indexOf(equipId));
    }

    /**
     * Returns a given equipment ID from the list.
     * @param position position of the equipment ID to be returned.
     * @return the name found in that position; null if the position is negative.
     */
    public String getEquipIDAtPosition(int position) {

        // Only negative positions return null; a position past the end throws.
        if (position < 0) {
            return null;
        }

        return _usedEquipmentIDs.get(position);
    }

    /**
     * Updates the list position requested with the new equipment ID
     * information.
     * @param position original position of the equipment ID to be updated.
     * @param newEquipmentID the new equipment ID.
     */
    public void updateEquipmentIDForPosition(int position,
            String newEquipmentID) {

        // No bounds check; an out-of-range position throws.
        _usedEquipmentIDs.set(position, newEquipmentID);
    }

    /**
     * checks there are no equipment identifiers with the same name other than
     * current in the list and returns any error message encountered
     * @param equipID the equipID value entered
     * @return error message or {@code null} if there is no error.
     */
    public ValidationError checkEquipmentIDUnique(String equipID) {
        String resourceText;
        ValidationError errorMsgEntered = null;

        int isNew = _lnkMiddle.getProject().getHardwareInterface().getBaseModuleVersionAsInt();

        // Reserved names are checked first; a reserved match skips both uniqueness checks.
        errorMsgEntered = checkReservedNamesForVersionChange(equipID, isNew);

		if (errorMsgEntered == null) {
			// An error is reported when isDeviceProgramNameUnique returns true. It is checked
			// after the list, so its message replaces a list duplicate error.
			boolean dpNameNotUnique = MiddlewareHolder.getMiddleware()
					.getProject().isDeviceProgramNameUnique(equipID);
			// Exact, case-sensitive match; this call may first fill the list from hardware.
			if (getAllEquipmentIDs().contains(equipID)) {
				resourceText = _resMgr
						.getResourceString("Symbolic_Names_must_be_unique_"
								+ "Please_choose_another_symbolic_address");
				errorMsgEntered = new ValidationError(resourceText);
			}
			if (dpNameNotUnique) {
				errorMsgEntered = new ValidationError(
						_resMgr.getResourceString("GRP_DEVICE-PROGRAM_DeviceProgram_"
								+ "Name_with_same_Equipment_Identifier_exists"));
			}
        }

        return errorMsgEntered;
    }

    /**
     * @param equipID get the new entered by user
     * @param isNew the base module version; names reserved from this version
     * or earlier are checked.
     * @return the error for equipID being reserved
     */
    public ValidationError checkReservedNamesForVersionChange(String equipID,
            int isNew) {
        ValidationError errorMsgEntered = null;
        String resourceText;
        ReservedNames[] constReservedNames = ReservedNames.values();
        for (ReservedNames eachRota : constReservedNames) {
            String rotary = eachRota.getText().toUpperCase();
            // A name is reserved only when the version is at least its reservedFromVersion. Both
            // sides are upper-cased, so matching ignores case. An already stored ID equal to a
            // reserved name also fails, even if equipID differs. The first matching constant wins.
            // equipID must be non-null.
            if (isNew >= eachRota.getReservedFromVersion()) {
                if (rotary.equals(equipID.toUpperCase())
                        //check that user has not included existing reserved
                        //names from earlier versions as well with a new version
                        || getAllEquipmentIDs().stream()
                                .map(String::toUpperCase)
                                .collect(Collectors.toList()).contains(rotary)) {
                    // {0} gets the upper-cased reserved name and {1} its feature.
                    resourceText = new MessageFormat(_resMgr.getResourceString(
                            "EQUIP_ID_RESERVED")).format(new Object[]{
                                rotary, eachRota.getFeature()}).toString();
                    errorMsgEntered = new ValidationError(resourceText);
                    break;
                }
            }
        }
        return errorMsgEntered;
    }

    /**
     * Returns a list with the names of all the equipment IDs. If the list is
     * empty and the hardware is set up, it is filled from the hardware modules.
     *
     * @return a list with the names of equipment IDs. If the
     * list is empty returns an empty list. Never returns null.
     */
    public ArrayList<String> getAllEquipmentIDs() {
        // Refills only while empty and hardware is set up; emptying the list causes a reload on
        // the next call. The internal list itself is returned, so caller changes affect this
        // manager.
        HardwareConfiguration hwConf = getHWInterface();
        if (_usedEquipmentIDs.isEmpty() && hwConf.isHWSetUp()) {
            _usedEquipmentIDs.addAll(hwConf.getHWModulesEquipmentIdList());
		}
        return _usedEquipmentIDs;
    }

    public void clearList() {
        _usedEquipmentIDs.clear();
    }

    /**
     * Returns the number of equipment IDs stored in this list.
     * @return the number of names.
     */
    public int getNumUsedNames() {
        // No lazy fill here, so this can be 0 before getAllEquipmentIDs has run.
        return _usedEquipmentIDs.size();
    }

    /**
     * Tests if a selected text for an equipment ID is valid compared to the
     * actual list of used names.
     *
     * @param equipmentID the new entered text.
     * @param isEquipOrIdentifier {@code true} if the entered text may keep the
     * current base module name without being reported as a duplicate
	 * @return <code>null</code> if the text is valid; message if the text is invalid.
     */
    public ValidationError validateEquipmentIDTextEntered(String equipmentID, boolean isEquipOrIdentifier) {
        ValidationError toReturn = null;
        String resourceText;
        String symbAddRangeErrorMsg = _resMgr
                .getResourceString("Symbolic_Adresses_length_should_be_between_1_and_16_characters");
        NumberFormat nFormat;
        Locale currentLocale;
        boolean tooShort, tooLong;

        MessageFormat addrLengthFormat;
        String minStringNF;
        String maxStringNF;

        //create a MessageFormat with the just created resource around all except of
        //replacement values in the resource string
        addrLengthFormat = new MessageFormat(symbAddRangeErrorMsg);

        // Spaces-only text gets its own message before any length check. Null skips the first two
        // checks and counts as too short below.
        if (equipmentID != null && PNOZGUIUtil.isThisStringJustEmptySpaces(equipmentID)) {
            resourceText = _resMgr
                    .getResourceString("SPACES_ONLY_NOT_PERMITTED");
                    toReturn = new ValidationError (resourceText);
        } else if ((equipmentID != null) && (equipmentID.equals(_resMgr.getResourceString("TEMP_IO")))) {
            // If the entered name matches the 'TEMP_IO' resource text
            // then it is not permitted.
            resourceText = _resMgr.getResourceString("GRP_MISC_TEMP_NOT_PERMITTED");
            toReturn = new ValidationError (resourceText);
        } else {
            // The maximum comes from the current hardware, not the 1 and 16 in the resource key.
            int maxNameSize = _lnkMiddle.getProject().getHardwareInterface().getMaxHardwareEquipmentIDSize();
            tooShort = (equipmentID == null
                    || equipmentID.trim().length() == 0);
            // Length is measured untrimmed: with a maximum of 16, "ABCDEFGHIJKLMNOP " (17 chars)
            // is too long.
            tooLong = (!tooShort && equipmentID.length() > maxNameSize);
            // Length errors take precedence; only valid-length text reaches the base module
            // exemption and the uniqueness check.
            if (tooShort || tooLong) {
                currentLocale = ToolLanguageManager
                        .getInstance().getConfiguratorLocale();

                // Limits are formatted in the configurator locale and fill {0} (minimum 1) and {1}
                // (maximum).
                nFormat = NumberFormat.getInstance(currentLocale);
                minStringNF = nFormat.format(1);
                maxStringNF = nFormat.format(maxNameSize);

                // create a String array of replacement values from the formatted
                //   message resource values
                String[] lengthValues = new String[] {
                    minStringNF, maxStringNF
                };

                // get the resource text with replacement values
				toReturn = new ValidationError(addrLengthFormat.format(lengthValues));
            } else {
                //if we are only changing the base module and the entered equip Id
                //is the same as the existing one...its ok
				if (isEquipOrIdentifier && getHWInterface().isHWSetUp()
						&& getHWInterface().getBaseModuleName().equals(equipmentID))
					toReturn = null;
				else
					toReturn = checkEquipmentIDUnique(equipmentID);
			}
		}

		return toReturn;
	}

	private HardwareConfiguration getHWInterface() {
		return _lnkMiddle.getProject().getHardwareInterface();
	}

    /**
     * Equipment IDs that a feature of a newer base module version reserves: from that version on,
     * no module or device program may take the name. No such ID is reserved, so the list is
     * empty.
     */
    public enum ReservedNames {
        ;

        private final String _text;
        private final int _reservedFromVersion;
        private final String _feature;

        ReservedNames(String text, int reservedFromVersion, String feature) {
            _text = text;
            _reservedFromVersion = reservedFromVersion;
            _feature = feature;
        }

        public String getText() {
            return _text;
        }

        public int getReservedFromVersion() {
            return _reservedFromVersion;
        }

        public String getFeature() {
            return _feature;
        }
    }
}
