package com.dravera.ie.mpnoz.hardware.module;

/**
 * Marks a module whose positions count down: its configuration comes from the level 3
 * configuration factory and its default equipment ID counts down from the last slot.
 */
public interface ReversePositionModule {
}
