/*
 * Lists the motion control press inputs: pulse, on and reset.
 */
package com.dravera.ie.mpnoz.blocks;

enum MotionControlInput {
	PULSE, ON, RESET

}
