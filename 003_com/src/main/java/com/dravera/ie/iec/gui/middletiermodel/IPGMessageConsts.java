/*
 * Constants for the program area of a message, each placed at bit 12 and up so the lower twelve
 * bits stay free.
 */
package com.dravera.ie.iec.gui.middletiermodel;

/**
 * Program areas of messages; each value is the area number shifted left by 
 * 12 bits.
 */
public interface IPGMessageConsts {
	/**
	 * Shifts are done in int and widened to long, for example 4 << 12 gives 16384, or 0x4000, for
	 * PRG_BLOCK.
	 */
	long PRG_DATASERV    = (1 << 12);
	long PRG_CROSSREF    = (2 << 12);
	long PRG_PRJPART     = (3 << 12);
	long PRG_BLOCK       = (4 << 12);
	long PRG_EDITOR      = (5 << 12);
	long PRG_HWCONFIG    = (6 << 12);
	long PRG_SBCONFIG    = (7 << 12);
	long PRG_SYMEDIT     = (8 << 12);
	long PRG_REWIRE    =    ( 9 << 12 );
	long PRG_COMPARE   =    (10 << 12 );
	long PRG_LINKER    =    (11 << 12 );
	
	/**
	 * Source order does not follow area number, so check a new value against every constant for
	 * uniqueness.
	 */
	long PRG_PLC       =    (27 << 12 );  

	long PRG_ONLINE     = ( 12 << 12 );
	long PRG_BINBLOCK   = ( 13 << 12 );
	long PRG_PSSINFO     = ( 14 << 12 );
	long PRG_ONLSRV     = ( 15 << 12 );

	long PRG_PRJMANAGER    = ( 16 << 12 );
	long PRG_UTILS    = ( 17 << 12 );

	long PRG_DBEDIT    = ( 18 << 12 );

	long PRG_FORMPARAM    = ( 19 << 12);
	
	long PRG_SBUSIMPORT    = ( 20 << 12);
	long PRG_TESTS         = ( 21 << 12);
	long PRG_FBE           = ( 22 << 12);
	long PRG_DOWNLOAD      = ( 23 << 12);
	
	long PRG_PING      = (24 << 12 );
	
	long PRG_UPLOAD = ( 26 << 12 );
}
