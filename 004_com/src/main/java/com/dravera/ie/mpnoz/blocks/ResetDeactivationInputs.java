/*
 * Names the reset input and the deactivation input of a block.
 */
package com.dravera.ie.mpnoz.blocks;

public interface ResetDeactivationInputs {

    String getResetInput();

    String getDeactivationInput();

}
