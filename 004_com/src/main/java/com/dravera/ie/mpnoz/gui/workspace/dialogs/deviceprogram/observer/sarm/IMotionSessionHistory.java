package com.dravera.ie.mpnoz.gui.workspace.dialogs.deviceprogram.observer.sarm;

/**
 * Marks a device program motion UI model that keeps its block's unit settings from the motion
 * monitoring block of its axis.
 */
public interface IMotionSessionHistory {
}
