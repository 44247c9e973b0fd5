/*
 * One device type of the library. It holds reliability figures as doubles, most of them paired
 * with a String form, along with a fault tolerance, an RDF and optional PL and SILCL values.
 */
package com.dravera.ie.pascal.library;

import org.eclipse.emf.ecore.EObject;

/**
 * The library model object DeviceType.
 */
public interface DeviceType extends EObject {
	double getTMT1();

	void setTMT1(double newTMT1);

	/**
	 * Each numeric figure has a String twin with its own setter; this interface does not tie the
	 * two together.
	 */
	String getTMT1Str();

	void setTMT1Str(String newTMT1Str);

	double getPFHD();

	void setPFHD(double newPFHD);

	String getPFHDStr();

	void setPFHDStr(String newPFHDStr);

	DeviceTypeEnum getDeviceType();

	void setDeviceType(DeviceTypeEnum newDeviceType);

	int getHardwareFaultTolerance();

	void setHardwareFaultTolerance(int newHardwareFaultTolerance);

	PL getPL();

	void setPL(PL newPL);

	/**
	 * PL and SILCL can be unset, which isSetPL and isSetSILCL tell apart from a set value.
	 */
	void unsetPL();

	boolean isSetPL();

	SILCL getSILCL();

	void setSILCL(SILCL newSILCL);

	void unsetSILCL();

	boolean isSetSILCL();

	int getRDF();

	void setRDF(int newRDF);

	/**
	 * calculateMTTFd is separate from getMTTFD, and nothing here states how the calculated value
	 * relates to the stored one.
	 */
	double calculateMTTFd();

	double getMTTFD();

	void setMTTFD(double newMTTFD);

	String getMTTFDStr();

	void setMTTFDStr(String newMTTFDStr);

	double getLambdaD();

	void setLambdaD(double newLambdaD);

	String getLambdaDStr();

	void setLambdaDStr(String newLambdaDStr);

	double getMTTF();

	void setMTTF(double newMTTF);

	String getMTTFStr();

	void setMTTFStr(String newMTTFStr);

	double getMTBF();

	void setMTBF(double newMTBF);

	String getMTBFStr();

	void setMTBFStr(String newMTBFStr);

	double getB10();

	void setB10(double newB10);

	String getB10Str();

	void setB10Str(String newB10Str);

	/**
	 * calculateB10d likewise sits beside the stored getB10D.
	 */
	double calculateB10d();

	double getB10D();

	void setB10D(double newB10D);

	String getB10DStr();

	void setB10DStr(String newB10DStr);

	/**
	 * These boolean queries have no setters here.
	 */
	boolean isFaultExclusion();

	boolean isPLSIL();

	boolean isMTTF();

	boolean isBIC();

	boolean isNot62061Compatible();

}
