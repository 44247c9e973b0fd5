/*
 * Collects the outcome of a project upgrade as independent flags, a log text, the detected
 * ProjectVersion and, for an unknown version, the raw version string. Each setter only stores its
 * value. Setters do no checking and no flag affects another, so setting upgraded leaves
 * errorWhileUpgrading and every other flag as they were. Readers must query each flag they care
 * about.
 */
package com.dravera.ie.pascal.project.upgrade;

import com.dravera.ie.pascal.project.ProjectVersion;

public class UpgradeStatus {
	/**
	 * All boolean flags start false, so a fresh instance reports no upgrade, no error and no log
	 * display until a setter is called.
	 */
	private boolean errorWhileUpgrading;
	private boolean unsupportedComponents;
	private boolean invalidGroupings;
	private boolean upgraded;
	private boolean showLog;
	/**
	 * Starts as an empty string rather than null, so getUpgradeLog returns non-null unless
	 * setUpgradeLog is given null.
	 */
	private String upgradeLog = "";
	private ProjectVersion projectVersion;
	private boolean unrecognizedVersion;
	/**
	 * Null until set, and stored separately from unrecognizedVersion, so the flag and this string
	 * can disagree.
	 */
	private String unrecognizedVersionStr;
	private boolean bridge;
	private boolean busConnections;

	public void setUnrecognizedVersion(boolean unrecognizedVersion) {
		this.unrecognizedVersion = unrecognizedVersion;
	}

	public boolean isUnrecognizedVersion() {
		return unrecognizedVersion;
	}

	public void setErrorWhileUpgrading(boolean errorWhileUpgrading) {
		this.errorWhileUpgrading = errorWhileUpgrading;
	}

	public void setUnsupportedComponents(boolean unsupportedComponents) {
		this.unsupportedComponents = unsupportedComponents;
	}

	public void setUpgraded(boolean upgraded) {
		this.upgraded = upgraded;
	}

	public void setUpgradeLog(String upgradeLog) {
		this.upgradeLog = upgradeLog;
	}

	public String getUpgradeLog() {
		return upgradeLog;
	}

	public boolean isErrorWhileUpgrading() {
		return errorWhileUpgrading;
	}

	public boolean isUnsupportedComponents() {
		return unsupportedComponents;
	}

	public boolean isUpgraded() {
		return upgraded;
	}

	public void setBridge(boolean bridge) {
		this.bridge = bridge;
	}

	public void setBusConnections(boolean busConnections) {
		this.busConnections = busConnections;
	}

	public ProjectVersion getProjectVersion() {
		return projectVersion;
	}

	public void setProjectVersion(ProjectVersion projectVersion) {
		this.projectVersion = projectVersion;
	}

	public boolean isBridge() {
		return bridge;
	}

	public boolean isBusConnections() {
		return busConnections;
	}

	public void setInvalidGroupings(boolean invalidGroupings) {
		this.invalidGroupings = invalidGroupings;
	}

	public boolean isInvalidGroupings() {
		return invalidGroupings;
	}

	public boolean isShowLog() {
		return showLog;
	}

	public void setShowLog(boolean showLog) {
		this.showLog = showLog;
	}

	public void setUnrecognizedVersionStr(String unrecognizedVersionStr) {
		this.unrecognizedVersionStr = unrecognizedVersionStr;
	}

	public String getUnrecognizedVersionStr() {
		return unrecognizedVersionStr;
	}

}
