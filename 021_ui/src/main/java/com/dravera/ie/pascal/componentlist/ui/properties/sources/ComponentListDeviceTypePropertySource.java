/*
 * Turns a DeviceType into read-only property rows whose set depends on which of four device kinds
 * it has. The constructor calls loadValues once, which copies into string fields only the values
 * that matter for that kind. createDescriptors picks the matching rows each time descriptors are
 * asked for, so both switches must cover the same kinds. getPropertyValue serves any field by key,
 * including fields whose row is not shown for the kind.
 */
package com.dravera.ie.pascal.componentlist.ui.properties.sources;

import com.dravera.ie.pascal.library.DeviceType;
import com.dravera.ie.pascal.library.common.util.IPropertyViewContstants;

import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.PropertyDescriptor;

public class ComponentListDeviceTypePropertySource implements
		IPropertyViewContstants, IPropertySource {

	protected DeviceType deviceType;
	/**
	 * The constructor replaces this at once through loadValues with the name of the enum constant.
	 */
	private String typeName = "type";
	private static final String placeholder = "--";
	/**
	 * The level fields start empty rather than at the placeholder, so kinds that don't read them
	 * give empty text.
	 */
	private String pl = "";
	private String silcl = "";
	/**
	 * Numeric fields start at the placeholder and keep it unless loadValues finds a non-zero
	 * value.
	 */
	private String pfhd = placeholder;
	private String missionTime = placeholder;
	private String mttfd = placeholder;
	private String lambdaD = placeholder;
	private String mttf = placeholder;
	private String mtbf = placeholder;
	private String b10d = placeholder;
	private String b10 = placeholder;
	private String rdf = placeholder;

	public ComponentListDeviceTypePropertySource(DeviceType deviceType) {
		this.deviceType = deviceType;
		loadValues();
	}

	private void loadValues() {
		// The enum from getDeviceType selects the case below, and the type row shows its name.
		this.typeName = deviceType.getDeviceType().getName();

		switch (deviceType.getDeviceType()) {
		case DEVICE_TYPE1:
			pl = deviceType.getPL().getStringValue();
			silcl = deviceType.getSILCL().getStringValue();

			// Zero counts as "not given": a PFHD of 0 keeps "--", and any other value is shown
			// through String.valueOf.
			if (deviceType.getPFHD() != 0) {
				pfhd = String.valueOf(deviceType.getPFHD());
			}
			if (deviceType.getTMT1() != 0) {
				missionTime = String.valueOf(deviceType.getTMT1());
			}
			break;
		// Kind 2 reads MTTFD, MTTF, lambda D, MTBF, RDF and mission time, but no PL or SILCL.
		case DEVICE_TYPE2:
			if (deviceType.getMTTFD() != 0) {
				mttfd = String.valueOf(deviceType.getMTTFD());
			}
			if (deviceType.getMTTF() != 0) {
				mttf = String.valueOf(deviceType.getMTTF());
			}
			if (deviceType.getLambdaD() != 0) {
				lambdaD = String.valueOf(deviceType.getLambdaD());
			}
			if (deviceType.getMTBF() != 0) {
				mtbf = String.valueOf(deviceType.getMTBF());
			}
			if (deviceType.getRDF() != 0) {
				rdf = String.valueOf(deviceType.getRDF());
			}
			if (deviceType.getTMT1() != 0) {
				missionTime = String.valueOf(deviceType.getTMT1());
			}
			break;
		// Kind 3 reads the two B10 values, RDF and mission time.
		case DEVICE_TYPE3:
			if (deviceType.getB10D() != 0) {
				b10d = String.valueOf(deviceType.getB10D());
			}
			if (deviceType.getB10() != 0) {
				b10 = String.valueOf(deviceType.getB10());
			}
			if (deviceType.getRDF() != 0) {
				rdf = String.valueOf(deviceType.getRDF());
			}
			if (deviceType.getTMT1() != 0) {
				missionTime = String.valueOf(deviceType.getTMT1());
			}
			break;
		// Kind 4 reads PL and SILCL like kind 1, but not PFHD.
		case DEVICE_TYPE4:
			pl = deviceType.getPL().getStringValue();
			silcl = deviceType.getSILCL().getStringValue();
			if (deviceType.getTMT1() != 0) {
				missionTime = String.valueOf(deviceType.getTMT1());
			}
			break;
		}
	}
	
  protected void refresh() {
	}

	@Override
  public Object getEditableValue() {
		return this;
	}

	@Override
  public IPropertyDescriptor[] getPropertyDescriptors() {
		return createDescriptors();
	}

	@Override
  public Object getPropertyValue(Object key) {
		if (Type.equals(key)) {
			return this.typeName;
		}
		if (PL.equals(key)) {
			return this.pl;
		}
		if (SILCL.equals(key)) {
			return this.silcl;
		}
		if (PFHD.equals(key)) {
			return this.pfhd;
		}
		if (MissionTime.equals(key)) {
			return this.missionTime;
		}
		if (MTTFD.equals(key)) {
			return this.mttfd;
		}
		if (MTTF.equals(key)) {
			return this.mttf;
		}
		if (MTBF.equals(key)) {
			return this.mtbf;
		}
		if (B10D.equals(key)) {
			return this.b10d;
		}
		if (B10.equals(key)) {
			return this.b10;
		}
		if (RDF.equals(key)) {
			return this.rdf;
		}
		if (LamdaD.equals(key)) {
			return this.lambdaD;
		}
		// An unknown key gives an empty string rather than null.
		return "";
	}

	/**
	 * Returns the same text as toString: the name of the device type.
	 */
	public String getValue() {
		return this.typeName;
	}

	/**
	 * Always returns false - properties cannot be altered
	 */
	@Override
  public boolean isPropertySet(Object propertyId) {
		return false;
	}

	@Override
  public void resetPropertyValue(Object propertyId) {
		// do nothing
	}

	@Override
  public void setPropertyValue(Object propertyId, Object value) {
		// This implementation, properties cannot be set
	}

	/**
	 * Builds a new array on each call. Only kind 1 includes the type row, and mission time is the
	 * last row for all four kinds.
	 */
	private IPropertyDescriptor[] createDescriptors() {

		IPropertyDescriptor[] descriptors = null;
		switch (deviceType.getDeviceType()) {
		case DEVICE_TYPE1:
			descriptors = new IPropertyDescriptor[] {
					new PropertyDescriptor(Type, Type),
					new PropertyDescriptor(PL, PL),
					new PropertyDescriptor(SILCL, SILCL),
					new PropertyDescriptor(PFHD, PFHD),
					new PropertyDescriptor(MissionTime, MissionTime) };
			break;
		case DEVICE_TYPE2:
			descriptors = new IPropertyDescriptor[] {
					new PropertyDescriptor(MTTFD, MTTFD),
					new PropertyDescriptor(MTTF, MTTF),
					new PropertyDescriptor(LamdaD, LamdaD),
					new PropertyDescriptor(MTBF, MTBF),
					new PropertyDescriptor(RDF, RDF),
					new PropertyDescriptor(MissionTime, MissionTime) };
			break;
		case DEVICE_TYPE3:
			descriptors = new IPropertyDescriptor[] {
					new PropertyDescriptor(B10D, B10D),
					new PropertyDescriptor(B10, B10),
					new PropertyDescriptor(RDF, RDF),
					new PropertyDescriptor(MissionTime, MissionTime) };
			break;
		case DEVICE_TYPE4:
			descriptors = new IPropertyDescriptor[] {
					new PropertyDescriptor(PL, PL),
					new PropertyDescriptor(SILCL, SILCL),
					new PropertyDescriptor(MissionTime, MissionTime) };
			break;
		}
		return descriptors;
	}
	
	@Override
	public String toString() {
		return typeName.toString() ;
	}

}
