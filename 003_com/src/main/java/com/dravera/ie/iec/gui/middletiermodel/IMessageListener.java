package com.dravera.ie.iec.gui.middletiermodel;

/**
 * This class represents the <code>IMessageListener</code> object.
 * <p>
 * This object is tasked with listening for responses to "question-askings".
 */
public interface IMessageListener {
//	 Programmer response options
 //	 These values are used to identify the users answer and
 //	 also to present certain buttons during a QueryUser() call. 

	short EN_UNDEF  = 0x0000; //MaUNDEF  = 0x00 
	
	/**
	 * The options are single bits, so several buttons can be combined with OR, for example EN_YES
	 * | EN_NO = 0x000C.
	 */
	short EN_OK     = 0x0001; //MaOK     = 0x01
	short EN_CANCEL = 0x0002; //MaCANCEL = 0x02
	short EN_YES    = 0x0004; //MaYES    = 0x04 
	short EN_NO     = 0x0008; //MaNO     = 0x08
	short EN_YES_ALL= 0x0010; //MaYES_ALL= 0x10 
	short EN_NO_ALL = 0x0020; //MaNO_ALL = 0x20
	
	/**
	 * The options select the buttons shown; the returned value identifies the user's answer.
	 */
	short QueryUser( short options );
}
