package com.dravera.ie.mpnoz.common;

/**
 * Told by the online stub how far entering powerflow has come (0 uploading, 1 interpreting,
 * 2 starting communication, 3 updating the workspace); the caller waits on it for each step.
 */
public interface IPowerflowSync {

	void setStatus(byte status);
}
