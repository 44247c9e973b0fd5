/*
 * Models one device placed in a subsystem, with the reliability figures that calculations read and
 * write: failure rate, diagnostic coverage, MTTFd values, PFHd and the operation count. Getters
 * that have no setter here are read-only through this interface. Features with unset/isSet pairs
 * can be told apart as never set, as opposed to set to their default value.
 */
package com.dravera.ie.pascal.project;

import com.dravera.ie.pascal.emf.shared.model.Attachment;
import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.library.DeviceType;
import com.dravera.ie.pascal.library.UseCase;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface ConfiguredComponentType extends EObject {
	ProjComponentType getProjComponent();

	void setProjComponent(ProjComponentType newProjComponent);

	double getFailureRate();

	void setFailureRate(double newFailureRate);

	void unsetFailureRate();

	boolean isSetFailureRate();

	String getArchName();

	void setArchName(String newArchName);

	void unsetArchName();

	boolean isSetArchName();

	NumberOfOperations getNumberOfOperations();

	void setNumberOfOperations(NumberOfOperations newNumberOfOperations);

	boolean isElectroMechanicalSwitch();

	void setElectroMechanicalSwitch(boolean newElectroMechanicalSwitch);

	ConfiguredComponentType getOriginalComponent();

	void setOriginalComponent(ConfiguredComponentType newOriginalComponent);

	String getDemandMode();

	void setDemandMode(String newDemandMode);

	double getDiagnosticCoverage();

	void setDiagnosticCoverage(double newDiagnosticCoverage);

	void unsetDiagnosticCoverage();

	boolean isSetDiagnosticCoverage();

	String getSrpClassificationName();

	void setSrpClassificationName(String newSrpClassificationName);

	void unsetSrpClassificationName();

	boolean isSetSrpClassificationName();

	double getCalculatedMTTFd();

	void setCalculatedMTTFd(double newCalculatedMTTFd);

	/**
	 * The channel number is a String, the same type that Channel.getChannelNo and
	 * SRPTypePL.getChannel(String) use.
	 */
	String getChannelNo();

	void setChannelNo(String newChannelNo);

	boolean isIsCategory2();

	void setIsCategory2(boolean newIsCategory2);

	double getChannelMTTFd();

	void setChannelMTTFd(double newChannelMTTFd);

	String getProjectStandard();

	void setProjectStandard(String newProjectStandard);

	double getPfhd();

	void setPfhd(double newPfhd);

	boolean isDisplayInGraph();

	void setDisplayInGraph(boolean newDisplayInGraph);

	String getDisplayNamesInGraph();

	void setDisplayNamesInGraph(String newDisplayNamesInGraph);

	boolean isWiringFaultExclusion();

	void setWiringFaultExclusion(boolean newWiringFaultExclusion);

	void unsetWiringFaultExclusion();

	boolean isSetWiringFaultExclusion();

	boolean isCrossShortDetection();

	void setCrossShortDetection(boolean newCrossShortDetection);

	void unsetCrossShortDetection();

	boolean isSetCrossShortDetection();

	String getDisplayNumber();

	void setDisplayNumber(String newDisplayNumber);

	EList<Attachment> getAttachments();

	/**
	 * These are derived read-only links from this component: its parent SRP, the library device
	 * type and device, its names and its use case; none of them has a setter here.
	 */
	SRPType getParentSRP();

	DeviceType getDeviceType();

	Device getBaseComponent();

	String getName();

	String getName(String language);

	UseCase getUseCase();

	/**
	 * Overloads setArchName(String) with an int architecture code; getInternalArchitecture returns
	 * an int, and the two boolean checks below it report single-channel or dual-channel
	 * architecture.
	 */
	void setArchName(int archInt);

	int getInternalArchitecture();

	boolean isSingleChannelArchitecture();

	boolean isDualChannelArchitecture();
}
