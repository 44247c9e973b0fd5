package com.dravera.ie.mpnoz.core.model.blocks;

/**
 * Marks the table blocks of outputs whose feedback is monitored within a time, as the SIL 3
 * high-side output with feedback is.
 */
public interface MonitoringTimeBlock {
}
