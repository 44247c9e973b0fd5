/*
 * Holds the state shared by one run of the project upgraders that are built with it. They read the
 * standard, the project version via UpgradeStatus, and the unsupported and macro flags from it,
 * while ConfiguredComponentUpgrade writes the bus-link results back. It also turns an attachments
 * element into an Attachment for the CCF and configured-component upgraders.
 */
package com.dravera.ie.pascal.project.upgrade.impl;

import com.dravera.ie.pascal.common.upgrade.util.UpgradeUtil;
import com.dravera.ie.pascal.emf.shared.SharedFactory;
import com.dravera.ie.pascal.emf.shared.SharedPackage;
import com.dravera.ie.pascal.emf.shared.model.Attachment;
import com.dravera.ie.pascal.project.upgrade.ICommonUpgrade;
import com.dravera.ie.pascal.project.upgrade.UpgradeStatus;

import java.io.File;

import org.w3c.dom.Element;

public class CommonUpgrade implements ICommonUpgrade {

	/**
	 * Created once per instance in the constructor and never replaced, so all upgraders sharing
	 * this object see the same status.
	 */
	private final UpgradeStatus upgradeStatus;
	/**
	 * The upgraders compare it case-insensitively against SIL and PL and dereference it, so it
	 * must be set before they run.
	 */
	private String standard;
	/**
	 * When set, ConfiguredComponentUpgrade skips setting attributes and adding the component to
	 * its SRP.
	 */
	private boolean isUnsupported;
	private boolean busLinkMapped;
	/**
	 * Holds the numberOfBLs value of the last bus-link component that had that attribute; later
	 * ones overwrite it.
	 */
	private int numberOfBusLinks;
	private File imageTemporaryFolder;
	private boolean macroSRFUpgrade;
	
	public CommonUpgrade() {
		upgradeStatus=new UpgradeStatus();
	}

	public void setBusLinkMapped(boolean busLinkMapped) {
		this.busLinkMapped = busLinkMapped;
	}

	public boolean isBusLinkMapped() {
		return busLinkMapped;
	}

	public void setNumberOfBusLinks(int numberOfBusLinks) {
		this.numberOfBusLinks = numberOfBusLinks;
	}

	public int getNumberOfBusLinks() {
		return numberOfBusLinks;
	}

	public void setMacroSRFUpgrade(boolean macroSRFUpgrade) {
		this.macroSRFUpgrade = macroSRFUpgrade;
	}

	public boolean isMacroSRFUpgrade() {
		return macroSRFUpgrade;
	}

	public UpgradeStatus getUpgradeStatus() {
		return upgradeStatus;
	}

	public boolean isUnsupported() {
		return isUnsupported;
	}

	public void setUnsupported(boolean isUnsupported) {
		this.isUnsupported = isUnsupported;
	}

	public void setStandard(String standard) {
		this.standard = standard;
	}

	public String getStandard() {
		return standard;
	}
	
	public void setImageTemporaryFolder(File createTempDir) {
		imageTemporaryFolder=createTempDir;
	}

	public File getImageTemporaryFolder() {
		return imageTemporaryFolder;
	}

	protected Attachment processAttachment(final Element el) {
		final Attachment attach = SharedFactory.eINSTANCE.createAttachment();
		UpgradeUtil.setAttribute(attach, SharedPackage.eINSTANCE.getAttachment_Name(), el, "name", String.class);
		UpgradeUtil.setAttribute(attach, SharedPackage.eINSTANCE.getAttachment_Comment(), el, "comment", String.class);
		UpgradeUtil.setAttribute(attach, SharedPackage.eINSTANCE.getAttachment_DestinationDirectory(), el,
				"destinationDirectory", String.class);
		UpgradeUtil.setAttribute(attach, SharedPackage.eINSTANCE.getAttachment_SourceDirectory(), el, "sourceDirectory",
				String.class);
		UpgradeUtil.setAttribute(attach, SharedPackage.eINSTANCE.getAttachment_StateIsAttached(), el,
				"stateIsAttached", Boolean.class);
		UpgradeUtil.setAttribute(attach, SharedPackage.eINSTANCE.getAttachment_StateIsLink(), el, "stateIsLink",
				Boolean.class);
		UpgradeUtil.setAttribute(attach, SharedPackage.eINSTANCE.getAttachment_TmpPath(), el, "tmpPath", String.class);
		return attach;
	}
}
