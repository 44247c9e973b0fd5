/*
 * Gathers string constants used to describe hardware modules: category labels, module-name keys
 * and a few resolved texts. The category labels, UNKNOWN_BASE_MODULE and
 * MBX_DUAL_POLE_COMPONENT_FULL_NAME hold text already looked up through RESMGR, while the module
 * names hold raw keys that callers still resolve themselves. All fields are implicitly public
 * static final, and the looked-up ones are assigned in textual order when the interface is
 * initialized.
 */
package com.dravera.ie.mpnoz.gui.dialogs.application.hardware.perspective.description;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

public interface IModuleInformation {
	
	/**
	 * Must stay above every field that calls it, because interface fields initialize top to bottom
	 * and a lookup placed earlier would find this field still null. It holds whatever
	 * MPNOZResourceManager.instance() returns when the interface is first initialized.
	 */
	public static final IPilzResourceManager RESMGR = MPNOZResourceManager.instance();
	//Categories:
	public static final String ETH_CATEGORY = RESMGR.getResourceString("BASE_MODULES_ETH");
	/**
	 * Category constants hold the text returned for their keys at initialization, not the keys,
	 * and never change afterwards; because they are not compile-time constants, reading any of
	 * them triggers initialization of the interface.
	 */
	public static final String RS232_CATEGORY = RESMGR.getResourceString("BASE_MODULES_RS232");
	public static final String MINI_CATEGORY = RESMGR.getResourceString("BASE_MODULES_MINI");
	public static final String MBX_CATEGORY = RESMGR.getResourceString("BASE_MODULES_MBXP");
	public static final String INPUT_CATEGORY = RESMGR.getResourceString("INPUT_MODULES");
	public static final String RELAY_CATEGORY = RESMGR.getResourceString("RELAY_MODULES");
	public static final String SEMICONDUCTOR_CATEGORY = RESMGR.getResourceString("SEMI_CONDUCTOR_MODULES");
	public static final String OUTPUT_CATEGORY = RESMGR.getResourceString("OUTPUT_MODULES");
	public static final String VIRTUAL_IO_CATEGORY = RESMGR.getResourceString("FIELD_BUS_MODULES");
	public static final String SPEED_MONITOR_CATEGORY = RESMGR.getResourceString("SPEED_MONITOR_MODULES");
	public static final String ANALOGUE_CATEGORY = RESMGR.getResourceString("ANALOG_MODULES");
	public static final String LINK_CATEGORY = RESMGR.getResourceString("LINK_MODULES");
	public static final String COMMS_CATEGORY = RESMGR.getResourceString("COMMS_MODULES");
	/**
	 * Uses the same key as PIT_MODE_READER_MODULE at the end, but this field holds the looked-up
	 * text while that one holds the key itself.
	 */
	public static final String PIT_MODE_CATEGORY = RESMGR.getResourceString("GRP_PIT-MODE-FEATURE_CONNECTED_DEVICES");
	
	//Category2:	
	public static final String GENERIC_MODULE_TYPE = "GENERIC_MODULE";
	//Module Names:
	public static final String BASE_M0P = "BASE_MODULE_M0P";
	/**
	 * The module-name constants are string literals and thus compile-time constants: other classes
	 * inline the value, reading them does not initialize the interface or touch RESMGR, and
	 * changing a value needs every user recompiled.
	 */
	public static final String BASE_M1P = "BASE_MODULE_M1P";
	public static final String BASE_ECO = "BASE_MODULE_ECO";
	public static final String BASE_M2P = "BASE_MODULE_M2P";
	public static final String BASE_M3P = "BASE_MODULE_M3P";
	public static final String BASE_M0P_ETH = "BASE_MODULE_M0P_ETH";
	public static final String BASE_M1P_ETH = "BASE_MODULE_M1P_ETH";
	public static final String BASE_M2P_ETH = "BASE_MODULE_M2P_ETH";
	public static final String BASE_M3P_ETH = "BASE_MODULE_M3P_ETH";
	public static final String BASE_MB0 = "BASE_MODULE_M_B0";
	public static final String BASE_MB1 = "GRP_MB1_BASE_MODULE_M_B1";
	public static final String BASE_MB1_BURNER = "GRP_MB1_BASE_MODULE_M_B1_BURNER";
	public static final String BASE_MM0P = "BASE_MODULE_MM0P";
	public static final String BASE_MM0P_T = "BASE_MODULE_MM0P_T";
	public static final String BASE_MM01P = "BASE_MODULE_MM01P";
	public static final String BASE_MM02P = "BASE_MODULE_MM02P";
	public static final String FIELDBUS = "FIELDBUS_MODULE";
	public static final String VIRTUAL_FIELDBUS = "VIRTUAL_FIELDBUS_MODULE";
	public static final String MINI_FIELDBUS = "MINI_FIELDBUS_MODULE";
	public static final String MBX_FIELDBUS = "MBX_FIELDBUS_MODULE";
	public static final String ANALOGUE_MA1P = "ANALOG_MODULE";
	public static final String LHS_LINK_ML1P = "CONNECTION_MODULE";
	public static final String INTERFACE_ML2P = "INTERFACE_MODULE";
	public static final String IP67_PERIPHERAL = "PERIPHERAL_MODULE";
	public static final String MINI_MML1P = "SIGMA_CONNECTION_MODULE";
	public static final String MINI_MML2P = "SIGMA_INTERFACE_MODULE";
	public static final String SIGMA_INTEGRATED_LINK_MODULE = "SIGMA_INTEGRATED_LINK_MODULE";
	public static final String MB0_LINK = "GRP_HARDWARE-MODULE-NAMES_MBX_MULTILINK";//GRP_MBX
	public static final String MBX_INTERFACE = "GRP_HARDWARE-MODULE-NAMES_MBX_PDPLINK";//GRP_MBX
	/**
	 * Comms keys vary by prefix (SIGMA_, BASE_MB0P_ or none) and by physical or virtual fieldbus;
	 * constant names do not always match the value's prefix, for example
	 * MINI_COMMS_SERIAL_WITH_PHYSICAL_FB holds COMMS_MODULE_SERIAL_WITH_PHYSICAL_FB without
	 * SIGMA_.
	 */
	public static final String MINI_COMMS_SERIAL = "SIGMA_COMMS_MODULE_SERIAL";
	public static final String MINI_COMMS_SERIAL_WITH_PHYSICAL_FB = "COMMS_MODULE_SERIAL_WITH_PHYSICAL_FB";
	public static final String MINI_COMMS_SERIAL_WITH_VIRTUAL_FB = "SIGMA_COMMS_MODULE_SERIAL_WITH_VIRTUAL_FB";
	public static final String MBX_COMMS_SERIAL_WITH_VIRTUAL_FB = "BASE_MB0P_COMMS_MODULE_SERIAL_WITH_VIRTUAL_FB";
	public static final String MINI_COMMS_ETHERNET = "SIGMA_COMMS_MODULE_ETH";
	public static final String MBX_COMMS_SERIAL = "BASE_MB0P_COMMS_MODULE_SERIAL";
	public static final String MBX_COMMS_ETHERNET = "BASE_MB0P_COMMS_MODULE_ETH";
	public static final String MINI_COMMS_ETHERNET_WITH_PHYSICAL_FB = "COMMS_MODULE_ETH_WITH_PHYSICAL_FB";
	public static final String MINI_COMMS_ETHERNET_WITH_VIRTUAL_FB = "SIGMA_COMMS_MODULE_ETH_WITH_VIRTUAL_FB";
	public static final String MBX_COMMS_ETHERNET_WITH_VIRTUAL_FB = "BASE_MB0P_COMMS_MODULE_ETH_WITH_VIRTUAL_FB";
	public static final String RELAY_M02P = "RELAIS_MODULE";
	public static final String RELAY_M04P = "RELAIS_MODULE_4";
	public static final String RELAY_M05P = "RELAIS_MODULE_5";
	public static final String MBX_RELAY_4DI4DOR_MODULE = "MBX_RELAY_OUTPUT_4DI4DOR_MODULE";
	public static final String MBX_RELAY_4DI4DORD_MODULE = "GRP_HARDWARE-MODULE-NAMES_MBX_RELAY_OUTPUT_4DI4DORD_MODULE";
	public static final String SEMI_M01P = "SEMICONDUCTOR_MODULE";
	public static final String BIPOLAR_M03P = "BIPOLAR_MODULE";
	public static final String MBX_SEMI_8DI4DO_MODULE = "MBX_SEMICONDUCTOR_OUTPUT_8DI4DO_MODULE";
	public static final String MBX_DIGITAL_INPUT_16DI_MODULE = "GRP_HARDWARE-MODULE-NAMES_MBX_DIGITAL_INPUT_16DI_MODULE";//GRP_MBX
	public static final String SPEED_MONITOR_MS1P = "MOTION_CONTROL_MODULE";
	public static final String SPEED_MONITOR_MS2P = "MOTION_CONTROL_MODULE_2";
	public static final String SPEED_MONITOR_MS2P_HTL = "MOTION_CONTROL_MODULE_MS2P_HTL";
	public static final String SPEED_MONITOR_MS3P_HTL = "MOTION_CONTROL_MODULE_MS3P_HTL";
	public static final String SPEED_MONITOR_MS2P_TTL = "MOTION_CONTROL_MODULE_MS2P_TTL";
	public static final String SPEED_MONITOR_MS3P_TTL = "MOTION_CONTROL_MODULE_MS3P_TTL";
	public static final String SPEED_MONITOR_MS3P = "MOTION_CONTROL_MODULE_MS3P";
	public static final String SPEED_MONITOR_MS4P = "MOTION_CONTROL_MODULE_MS4P";
	public static final String INPUT_MI1P = "INPUT_MODULE";
	public static final String INPUT_MI2P = "STANDARD_INPUT_MODULE";
	public static final String OUTPUT_MC1P = "AUXILIARY_MODULE";
	public static final String MINI_SIGMA_SINGLE_RELAY = "SIGMA_SINGLE_RELAY_MODULE";
	public static final String MINI_SIGMA_DOUBLE_RELAY = "SIGMA_DOUBLE_RELAY_MODULE";
	public static final String SEC = "GRP_HARDWARE-MODULE-NAMES_SEC_MODULE";//GRP_MBX
	public static final String MBX_MOTION_MONITOR_MODULE_EF1MM = "GRP_HARDWARE-MODULE-NAMES_MBX_MOTION_MODULE_EF1MM";//GRP_MBX
	public static final String MBX_MOTION_MONITOR_MODULE_EF2MM = "GRP_HARDWARE-MODULE-NAMES_MBX_MOTION_MODULE_EF2MM";//GRP_MBX 
	public static final String MBX_MOTION_MONITOR_MODULE_EF1MM_2DO= "GRP_HARDWARE-MODULE-NAMES_MBX_MOTION_MODULE_EF1MM2DO";//GRP_MBX
	public static final String MBX_ST_BUS_COMPONENT = "GRP_HARDWARE-MODULE-NAMES_MBX_ST_BUS_COMPONENT";//GRP_MBX
	public static final String MBX_ANALOG_INPUT_MODULE_EEF4AI = "GRP_HARDWARE-MODULE-NAMES_MBX_ANALOG_MODULE_PNOZ_EF4AI";//GRP_MBX
	/**
	 * This key is also resolved in MBX_DUAL_POLE_COMPONENT_FULL_NAME, which holds the text for it.
	 */
	public static final String MBX_DUAL_POLE_8DI2DOT_MODULE = "GRP_HARDWARE-MODULE-NAMES_MBX_DUAL_POLE_MODULE_EF8DI2DOT";//GRP_MBX
	public static final String MBX_PIT_MODE_READER = "GRP_PIT-MODE-FEATURE_MBX_PIT_MODE_READER_MODULE";//GRP_MBX
	public static final String MBX_PIT_MODE_TOUCH = "GRP_PIT-MODE-TOUCH-FEATURE_MBX_PIT_MODE_TOUCH_MODULE";
	
	/**
	 * Unlike its neighbours this name is resolved through RESMGR, so it holds display text and
	 * reading it initializes the interface.
	 */
	public static final String UNKNOWN_BASE_MODULE = RESMGR.getResourceString("UNKNOWN_BASE_MODULE");
	public static final String MBX_FIELDBUS_PROFIBUS = "GRP_HARDWARE-MODULE-NAMES_MBX_FIELDBUS_PROFIBUS";//GRP_MBX
	public static final String MBX_FIELDBUS_PROFINET = "GRP_HARDWARE-MODULE-NAMES_MBX_FIELDBUS_PROFINET";//GRP_MBX
	public static final String MBX_FIELDBUS_CCLINK = "GRP_HARDWARE-MODULE-NAMES_MBX_FIELDBUS_CCLINK";//GRP_MBX
	public static final String MBX_FIELDBUS_ETHERCAT = "GRP_HARDWARE-MODULE-NAMES_MBX_FIELDBUS_ETHERCAT";//GRP_MBX
	public static final String MBX_FIELDBUS_CANOPEN = "GRP_HARDWARE-MODULE-NAMES_MBX_FIELDBUS_CANOPEN";//GRP_MBX
	public static final String MBX_FIELDBUS_ETHERNET_IP = "GRP_HARDWARE-MODULE-NAMES_MBX_FIELDBUS_ETHERNET_IP";//GRP_MBX
	public static final String MB0_FIELDBUS_POWERLINK = "GRP_HARDWARE-MODULE-NAMES_MBX_FIELDBUS_POWERLINK";//GRP_MBX
	public static final String MBX_COMMUNICATION_MODULE_SNP = "GRP_SAFETYNET_MBX_COMMS_MODULE_SNP";//GRP_MBX
	/**
	 * Holds the looked-up text for the key stored raw in MBX_DUAL_POLE_8DI2DOT_MODULE.
	 */
	public static final String MBX_DUAL_POLE_COMPONENT_FULL_NAME = RESMGR.getResourceString("GRP_HARDWARE-MODULE-NAMES_MBX_DUAL_POLE_MODULE_EF8DI2DOT");//GRP_MBX
	/**
	 * Same key as PIT_MODE_CATEGORY but left unresolved, so the two fields compare equal only if
	 * the lookup returns the key unchanged.
	 */
	public static final String PIT_MODE_READER_MODULE = "GRP_PIT-MODE-FEATURE_CONNECTED_DEVICES";//GRP_MBX
}
