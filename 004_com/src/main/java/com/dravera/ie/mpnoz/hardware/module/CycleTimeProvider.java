package com.dravera.ie.mpnoz.hardware.module;

/**
 * A module type that knows the approximate cycle time of its program, which the simulation runs at.
 */
public interface CycleTimeProvider {

    Integer getApproximateCycleTimeInMillisecs();
}
