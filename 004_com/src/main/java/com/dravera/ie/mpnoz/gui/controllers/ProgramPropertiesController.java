/*
 * Holds an editable copy of one device program's properties for a properties dialog. The
 * constructor looks up the program by name in the middleware project and copies its descriptive
 * text and two diagnostic element IDs into fields. When a hardware module has that name as its
 * equipment ID, it also copies the module's hardware name, version and CRC values as display
 * strings. The view reads and edits these fields through getters and setters and checks input with
 * the validate methods, which also set the flag read by isErrorPresent. processOK then writes
 * everything back to the program in one call.
 */
package com.dravera.ie.mpnoz.gui.controllers;

import com.google.common.collect.Lists;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.comment.ProgramInfo;
import com.dravera.ie.mpnoz.hardware.module.RLoBlock;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.HardwareEquipmentIDListManager;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.Middleware;
import com.dravera.ie.mpnoz.middleware.ProgramInfoInterface;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.swt.widgets.Shell;

public class ProgramPropertiesController {

    private IPilzResourceManager _resMgr;
    
    /**
     * Number of diagnostic IDs the properties hold, matching the two element ID fields, and
     * returned by getNumDiagnosticTypesForProperties.
     */
    private static final byte NUMBER_OF_DIAGNOSTIC_IDS_FOR_DP_PROPERIES = 2;
    /**
     * Resolved once when the class loads; validateDeviceProgramName rejects this text as a program
     * name, ignoring case.
     */
    private static final String USER_PROGRAM_NAME = MPNOZResourceManager.instance().getResourceString("DEFAULT_PERSPECTIVE_TEXT");
    private String _name;
    private String _createdBy;
    private String _reviewedBy;
    private String _company;
    private String _customer;
    private String _userText;

    private String _hardware;
    private String _version;
    private String _crcSafe;
    private String _crcSafeNoLvl3;
    private String _crcLvl3;
    private String _crcTotal;
    private String _crcDiagTexts;

    /**
     * Set by whichever validate method ran last and read through isErrorPresent; both methods
     * write it, so a later call replaces the earlier result.
     */
    private boolean _isErrorPresent = false;
    
    private int _elementID1;
    private int _elementID2;
    
    private final Middleware _lnkMiddle = MiddlewareHolder.getMiddleware();
    
    /**
     * Looked up once in the constructor; processOK writes through this program's info interface
     * even after setName has changed the name held here.
     */
    private final ProgramInterface _deviceProgram;
    private final ProgramInfoInterface _programInfoInterface;
    private final HardwareEquipmentIDListManager hardwareEquipmentIDListManager;
    
    /**
     * Filled in initController and not refreshed afterwards, so names added to the project later
     * are not seen by validation.
     */
    private final ArrayList<String> _deviceProgramNames;
    private final ArrayList<String> _listOfEquipIds;

    /**
     * Creates a new program properties controller for the given device program.
     *
     */
    public ProgramPropertiesController(String name) {
    	// The program must exist under this name, since its info interface is fetched on the next
    	// line.
    	_deviceProgram = _lnkMiddle.getProject().getProgram(name);
    	_programInfoInterface = _deviceProgram.getProgramInfoInterface();
    	hardwareEquipmentIDListManager = HardwareEquipmentIDListManager.getInstance();
    	_deviceProgramNames = new ArrayList<String>();
    	_listOfEquipIds = new ArrayList<String>();
    	// The two name lists are created before this call because initController appends to them.
    	initController(name);
        initProjectSpecificInfo(name);
    }

    /**
     * Calling this again appends the program and equipment names a second time; the contains
     * checks in validation still give the same answers.
     */
    public void initController(String name) {
        _resMgr = MPNOZResourceManager.instance();
        ProgramInfoInterface programInfo = _lnkMiddle.getProject().getProgram(name).getProgramInfoInterface();
        //We divide the middleware data container into those various elements
        //that are need by the view.
        _name = programInfo.getProgramName();
        _createdBy = programInfo.getAuthor();
        _reviewedBy = programInfo.getReviewedBy();        
        _company = programInfo.getCompanyName();
        _customer = programInfo.getCustomerName();
        _userText = programInfo.getComment();
        _elementID1 = 0; 
        //By default the element IDs are 0
         _elementID1 = 0;
        // Both IDs stay 0 when the list is empty; a non-empty list is read as holding at least two
        // entries, first and second.
        List<Integer> diagnositicElementIds = programInfo.getDPPropertiesDiagIds();
        if (!diagnositicElementIds.isEmpty()) {
        	_elementID1 = diagnositicElementIds.get(0);
            _elementID2 = diagnositicElementIds.get(1);
        }
        _deviceProgramNames.addAll(_lnkMiddle.getProject().getAllDeviceProgramNames());
        _listOfEquipIds.addAll(hardwareEquipmentIDListManager.getAllEquipmentIDs());
    }
    
    public void initProjectSpecificInfo(String name) {
    	
    	// Looks up the module whose equipment ID equals the program name; if none exists, the
    	// hardware, version and CRC fields stay null and their getters return null.
    	final RLoBlock moduleInterface = (RLoBlock) _lnkMiddle.getProject().getHardwareInterface().getHardwareModuleFromEquipmentId(name);
    	if(moduleInterface == null){
    		return;
    	}
    	_hardware = moduleInterface.getPhysicalHardwareName();
        _version = moduleInterface.getVersionString();
        // Example: a CRC of 6699 gives toHexString "1a2b", shown as "1A2B"; a negative int such as
        // -1 gives all eight digits, "FFFFFFFF".
        _crcSafe = Integer.toHexString(_deviceProgram.getSafeCRCIncludingLevel3()).toUpperCase();
        _crcSafeNoLvl3 = Integer.toHexString(_deviceProgram.getSafeCRCExcludingLevel3()).toUpperCase();
        _crcLvl3 = Integer.toHexString(_deviceProgram.getLevel3DataCRC()).toUpperCase();
        // Taken from the main program's table manager, already formatted, not from this device
        // program.
        _crcTotal = _lnkMiddle.getProject().getMainProgram().getTableManager().getTotalCRCForDisplay();
        _crcDiagTexts = "0";
    }

    protected Shell getApplicationShell() {
        return MPNOZFrame.getInstance().getShell();
    }

    public String getName() {
        return _name;
    }

    public void setName(String name) {
        _name = name;
    }

    public String getCompany() {
        return _company;
    }

    public void setCompany(String company) {
        this._company = company;
    }

    public String getCustomer() {
        return _customer;
    }

    public void setCustomer(String customer) {
        this._customer = customer;
    }

    public String getReviewedBy() {
        return _reviewedBy;
    }

    public void setReviewedBy(String reviewedby) {
        this._reviewedBy = reviewedby;
    }

    public String getUserText() {
        return _userText;
    }

    public void setUserText(String text) {
        this._userText = text;
    }

    /**
     * Example: with an empty author the result is the JVM's user.name property; the field itself
     * stays empty, but processOK stores the substituted name.
     */
    public String getAuthor() {
        String authorName = _createdBy;
        //If the author name is not set, then fill it with the system user name
        if (_createdBy.isEmpty()) {
            String userName = System.getProperty("user.name");
            authorName = userName;
        }

        return authorName;
    }

    public void setAuthor(String authorName) {
        _createdBy = authorName;
    }

    public String getHardware() {
        return _hardware;
    }

    public String getVersion() {


        return _version;
    }

    public String getCRCSafe() {
        return _crcSafe;
    }

    public String getCRCSafeNoLvl3() {
        return _crcSafeNoLvl3;
    }

    public String getCRCSafeLvl3() {
        return _crcLvl3;
    }

    public String getCRCTotal() {
        return _crcTotal;
    }


    public String getCRCDiagTexts() {
        return _crcDiagTexts;
    }

    /**
     * Example: unused IDs [5, 3] with current IDs 7 and 0 give [3, 5, 7] and so {"3", "5", "7"};
     * an ID of 0 or less counts as no selection and is not added.
     */
    public String[] populateDiagnosticIDs() {
    	List<Integer> ids = _lnkMiddle.getProject().getMainProgram().getBlockInterface().getUnusedDiagnosticModuleIDs();
        List<Integer> allSelectableIds = Lists.newArrayList();
        for (Integer id : ids) {
        	allSelectableIds.add(id);
        }
        
        // Add the currently selected IDs so they remain in the list.
        if (getDiagnosticElemID1() > 0) 
            allSelectableIds.add(getDiagnosticElemID1());
        
        if (getDiagnosticElemID2() > 0) 
            allSelectableIds.add(getDiagnosticElemID2());

        // Sorting lets the current selections, added last, appear in numeric order with the unused
        // IDs.
        Collections.sort(allSelectableIds);
        
        String [] arrIds = new String[ allSelectableIds.size()];
        for(int n = 0; n < arrIds.length; n++) {
            arrIds[n] = new Integer(allSelectableIds.get(n)).toString();
        }
        return  arrIds;
    }

    public int getDiagnosticElemID1() {
        return _elementID1;
    }   
    public int getDiagnosticElemID2() {
        return _elementID2;
    }

    public int getNumDiagnosticTypesForProperties() {
        return NUMBER_OF_DIAGNOSTIC_IDS_FOR_DP_PROPERIES;
    }

    public void setDiagnosticElemID1(int id) {
        _elementID1 = id;
    }

    public void setDiagnosticElemID2(int id) {
        _elementID2 = id;
    }


    /**
     * Only rejects two equal non-empty inputs: "4" and "4" give the error, while two empty strings
     * give the info header.
     */
    public StatusMessageUpdate validateControls(String input1, String input2) {
        StatusMessageUpdate errorMsg = null;

        //Verifying that the two ids are not duplicated.
        if (input1.equals(input2) && !input1.equals("")) {
            errorMsg = new StatusMessageUpdate(_resMgr.getResourceString("GRP_DEVICE-PROGRAM-PROPERTIES_DUPLICATE_ELEMENT_IDS"),
                    StatusMessageUpdate.ERROR);
            _isErrorPresent = true;
        } else {
            errorMsg = new StatusMessageUpdate(_resMgr.getResourceString("GRP_DEVICE-PROGRAM-PROPERTIES_HEADER_MESSAGE"),
                    StatusMessageUpdate.INFO);
            _isErrorPresent = false;
        }
        return errorMsg;
    }
    
    public StatusMessageUpdate validateDeviceProgramName(String deviceProgramName) {
    	
    	StatusMessageUpdate errorMsg = null;
    	// The input is trimmed before every check, so " Main " is tested as "Main"; a name equal
    	// to the current _name passes without further checks.
    	deviceProgramName = deviceProgramName.trim();
    	if(!_name.equals(deviceProgramName)) {
    		boolean containsDeviceProgram = _deviceProgramNames.contains(deviceProgramName);
        	final HardwareEquipmentIDListManager.ReservedNames[] reservedNames = HardwareEquipmentIDListManager.ReservedNames.values();
        	// Checks run in order: empty or already a device program name, then an existing
        	// equipment ID, then the default perspective text, then the version-dependent reserved
        	// names; the first hit decides the message.
        	if(deviceProgramName.isEmpty() || containsDeviceProgram) {
        		errorMsg = new StatusMessageUpdate(_resMgr.getResourceString("GRP_DEVICE-PROGRAM-PROPERTIES_INVALID_NAME"), StatusMessageUpdate.ERROR);
                _isErrorPresent = true;
        	} else {
        		if(_listOfEquipIds.contains(deviceProgramName)){
        			
        			errorMsg = new StatusMessageUpdate(_resMgr.getResourceString("GRP_DEVICE-PROGRAM_Equipment_Identifier_with_name_exists"), StatusMessageUpdate.ERROR);
                    _isErrorPresent = true;
        			
        		}
        		else if(USER_PROGRAM_NAME.equalsIgnoreCase(deviceProgramName)) {
        			errorMsg = new StatusMessageUpdate(new MessageFormat(_resMgr.getResourceString("GRP_DEVICE-PROGRAM_DEVICE_PROGRAM_NAME_RESERVED")).format(new Object[]{USER_PROGRAM_NAME, USER_PROGRAM_NAME}).toString(), StatusMessageUpdate.ERROR);
        			_isErrorPresent = true;        			
        		}
        		else {
                    for(HardwareEquipmentIDListManager.ReservedNames reservedName: reservedNames) {
                        final String reservedNameVal = reservedName.getText().toUpperCase();
                        // A name is reserved only when the base module version, as an int, is at
                        // least the version that reserves it; both sides are upper-cased before
                        // comparing.
                        boolean isReserved = _lnkMiddle.getProject().getHardwareInterface().getBaseModuleVersionAsInt() >= reservedName.getReservedFromVersion();
                        if(isReserved && reservedNameVal.equals(deviceProgramName.toUpperCase())) {
                            errorMsg = new StatusMessageUpdate(new MessageFormat(_resMgr.getResourceString("GRP_DEVICE-PROGRAM_DEVICE_PROGRAM_NAME_RESERVED")).format(new Object[]{reservedNameVal, reservedName.getFeature()}).toString(), StatusMessageUpdate.ERROR);
                            _isErrorPresent = true;
                            // Returns on the first matching reserved name, skipping the info
                            // message below.
                            return errorMsg;
                        }
                    }
		            errorMsg = new StatusMessageUpdate(_resMgr.getResourceString("GRP_DEVICE-PROGRAM-PROPERTIES_HEADER_MESSAGE"),
		                    StatusMessageUpdate.INFO);
		            _isErrorPresent = false;
        		}
        	}
    	}
    	else {
    		 errorMsg = new StatusMessageUpdate(_resMgr.getResourceString("GRP_DEVICE-PROGRAM-PROPERTIES_HEADER_MESSAGE"),
                     StatusMessageUpdate.INFO);
             _isErrorPresent = false;
    	}
    	
    	
    	return errorMsg;
    }

    public boolean isErrorPresent() {
        return _isErrorPresent;
    }
    

    /**
     * Does not consult the error flag, so callers check isErrorPresent before calling it.
     */
    public void processOK() {
        //Store the information
        ProgramInfo programInfo = ProgramInfo.newEmpty();
        programInfo.setProgramName(getName());
        programInfo.setCompanyName(getCompany());
        // Uses getAuthor rather than the field, so an empty author is saved as the system user
        // name.
        programInfo.setAuthor(getAuthor());
        programInfo.setCustomerName(getCustomer());
        programInfo.setReviewedBy(getReviewedBy());
        String userText = getUserText();
        List<Integer> diagnosticIds = Lists.newArrayList();
        // IDs are passed in order, first then second, including zeros for no selection.
        diagnosticIds.add(_elementID1);
        diagnosticIds.add(_elementID2);
         // The user text goes as its own argument rather than inside programInfo.
         _programInfoInterface.setProgramInfo(programInfo, userText, diagnosticIds);
    }
}
