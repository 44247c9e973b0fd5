/*
 * Declares the numeric hardware product codes as int constants, which other code compares against
 * or looks up by when it identifies a configured module. Every member is a compile-time constant
 * in an interface, so each is implicitly public, static and final. A class implementing the
 * interface can use them unqualified. Their values are copied into referencing classes at compile
 * time, so changing one needs those classes recompiled.
 */
package com.dravera.ie.mpnoz.gui.dialogs.application.hardware.perspective;

/**
 * Interface containing constants for the hardware product codes for each product.
 */
public interface IProductCodes {
	
	// MM Series
	public final static int PNOZ_M0P							= 773110;
	public final static int PNOZ_M1P    						= 773100;
	public final static int PNOZ_M2P    						= 773120;
	public final static int PNOZ_M3P							= 773125;
	
	/**
	 * Apart from the two constants equal to -1, every value in this interface is distinct, so a
	 * new code must take an unused value for a lookup by code to stay unambiguous.
	 */
	public final static int PNOZ_MM0P							= 772000;
	public final static int PNOZ_MM0P_T							= 772010;
	public final static int PNOZ_MM0_1P							= 772001;
	public final static int PNOZ_MM0_2P							= 772002;
	
	public final static int PNOZ_MINI_S7						= 750107;
	public final static int PNOZ_MINI_S7_1						= 750167;
	public final static int PNOZ_MINI_S7_2						= 750177;
	public final static int PNOZ_MINI_S10						= 751110;
	public final static int PNOZ_MINI_S11						= 750111;
	public final static int PNOZ_MINI_S22						= 750132;
	
	public final static int PNOZ_MB0							= 772100;
	public final static int PNOZ_MB1							= 772101;
	public final static int PNOZ_MB1b							= 772102;
	
	/**
	 * The Ethernet variants have codes of their own rather than a flag on the base code: PNOZ_M1P
	 * is 773100 and PNOZ_M1P_ETH is 773103, so a match on the base value does not match its _ETH
	 * variant.
	 */
	public final static int PNOZ_M0P_ETH						= 773113;
	public final static int PNOZ_M1P_ETH						= 773103;
	public final static int PNOZ_M2P_ETH						= 773123;
	public final static int PNOZ_M3P_ETH						= 773126;
	
	public final static int PNOZ_MI2P							= 773410;
	public final static int PNOZ_MC1P							= 773700;
	public final static int PNOZ_MC3P							= 773721;
	public final static int PNOZ_MC4P							= 773722;
	public final static int PNOZ_MC5P							= 773723;
	public final static int PNOZ_MC6P							= 773724;
	public final static int PNOZ_MC7P							= 773726;
	public final static int PNOZ_MC8P							= 773730;
	public final static int PNOZ_MC9P							= 773731;
	public final static int PNOZ_MI1P							= 773400;
	public final static int PNOZ_MO1P							= 773500;
	public final static int PNOZ_MO3P							= 773510;
	public final static int PNOZ_MO2P							= 773520;
	public final static int PNOZ_MO4P							= 773536;
	public final static int PNOZ_MO5P							= 773534;
	public final static int PNOZ_ML1P							= 773540;
	
	public final static int PNOZ_ML2P							= 773602;
	
	public final static int PNOZ_MML1P							= 772020;	
	public final static int PNOZ_MML2P							= 772021;
	
	public final static int PNOZ_PDP67_F_8DI_ION				= 773600;

	public final static int PNOZ_MS1P							= 773800;
	public final static int PNOZ_MS2P							= 773810;
	public final static int PNOZ_MS3P							= 773820;
	public final static int PNOZ_MS4P							= 773830;
	public final static int PNOZ_MS2P_HTL						= 773815;
	public final static int PNOZ_MS2P_TTL						= 773816;
	public final static int PNOZ_MS3P_TTL						= 773826;
	public final static int PNOZ_MS3P_HTL						= 773825;
	public final static int PNOZ_MA1P 							= 773812;
	
	/**
	 * VIRTUAL_IO_CODE and SEC_CODE are larger than every other code declared here, so they cannot
	 * collide with any of them.
	 */
	public final static int VIRTUAL_IO_CODE						= 999999;
	
	public final static int SEC_CODE							= 999998;
	
	/**
	 * MULTIPLE_CODES has the same value as NO_PRODUCT_CODE, -1, so a comparison against -1 cannot
	 * tell the two cases apart. Being negative keeps both clear of every other code here, all of
	 * which are positive.
	 */
	public final static int MULTIPLE_CODES						= -1;
	
	
	// ******** EF
		
	public final static int PNOZ_EF_MULTILINK					= 772120;
	public final static int PNOZ_EF_PDP_LINK					= 772121;
	public final static int PNOZ_EF_2MM							= 772171;
	public final static int PNOZ_EF_1MM							= 772170;
	public final static int PNOZ_EF_1MM_2DO						= 772172;
	public final static int PNOZ_EF_1_MM_DO_RUGGEDVERSION		= 772174;
	public final static int PNOZ_EF_8DI4DO						= 772142;
	public final static int NO_PRODUCT_CODE						= -1;
		
	public final static int PNOZ_EF_4DI4DOR					= 772143;
	public final static int PNOZ_EF_4DI4DORD					= 772145;
	public final static int PNOZ_EF_16DI						= 772140;
	
	
	// MBX
	public final static int MBX_FIELDBUS_PROFIBUS_CODE 			=	772132;
	public final static int MBX_FIELDBUS_ES_CC_LINK_CODE		= 	772135;
	public final static int MBX_FIELDBUS_ES_ETHERCAT_CODE		= 	772136;
	public final static int MBX_FIELDBUS_ES_PROFINET_CODE		= 	772138;
	public final static int MBX_FIELDBUS_ES_CANOPEN_CODE		= 	772134;
	public final static int MB0_FIELDBUS_ES_ETHERNET_IP_CODE	=	772137;
	public final static int MB0_FIELDBUS_ES_POWERLINK_CODE		=	772119;
	/**
	 * These two codes fall outside the 750107 to 773830 span that holds the other module codes, so
	 * a range check on that span would not recognise them.
	 */
	public final static int MB1_PIT_READER_CODE					=	402255;
	public final static int MB1_PIT_TOUCH_CODE					=	266704;
	
	
	// *** Other ***
	public final static int MBX_RHS_PNOZ_EF4AI_ANALOG			= 772160;
	public final static int MBX_DUAL_POLE						= 772144;
	public final static int MBX_ST_BUS							= 772181;
	
	public final static int SAFETYNET							= 772122;

	// *** MMC ***
	public final static int PNOZ_MINI_COMMS_MMC1P_ETH			= 772030;	
	public final static int PNOZ_MINI_COMMS_MMC2P_RS232			= 772031;
	public final static int PNOZ_MB0_COMMS_ETH					= 772130;
	public final static int PNOZ_MB0_COMMS_RS232				= 772131;

}
