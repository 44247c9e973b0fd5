/*
 * Groups the components of a PL subsystem for calculation: category, DC, MTTFd overall and for
 * channels 1 and 2, PL and PfhD, a displayed flag and the linked SRPTypePL subsystem.
 */
package com.dravera.ie.pascal.project;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface VirtualChannel extends EObject {
	EList<ConfiguredComponentType> getComponents();

	String getCategory();

	void setCategory(String newCategory);

	double getDc();

	void setDc(double newDc);

	double getMTTFd();

	void setMTTFd(double newMTTFd);

	double getChannel1_MTTFd();

	void setChannel1_MTTFd(double newChannel1MTTFd);

	double getChannel2_MTTFd();

	void setChannel2_MTTFd(double newChannel2MTTFd);

	String getPL();

	void setPL(String newPL);

	double getPfhD();

	void setPfhD(double newPfhD);

	boolean isDisplayed();

	void setDisplayed(boolean newDisplayed);

	SRPTypePL getSubsystem();

	void setSubsystem(SRPTypePL newSubsystem);
}
