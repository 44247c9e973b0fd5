package com.dravera.ie.mpnoz.blocks;

/**
 * Roles of press block input connectors; InputMap fixes which connector has which role.
 */
enum PressButton {
		MODE,  //select mode
		ON, //on button
		STOP,
		SINGLESTROKE, // single stroke
		RUNUP,
		EN1, // safety enable connection 1
		EN2,  // safety enable connection 2
		EN3,  // safety enable  connection 3
		RESET; // reset button

	  

}
