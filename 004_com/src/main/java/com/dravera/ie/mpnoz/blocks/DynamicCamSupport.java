/*
 * Switches dynamic cam mode through a boolean-returning setter and reads the current state.
 */
package com.dravera.ie.mpnoz.blocks;

public interface DynamicCamSupport {

    boolean setDynamicCam(boolean isCamConfig);

    boolean isDynamicCamEnabled();
}
