/*
 * Presents the numeric figures of one DeviceType as read-only Properties view rows, with the row
 * set chosen by the device type's kind. initializeProperties runs once in the constructor and
 * turns the numbers needed for that kind into strings, leaving "--" where a number is zero.
 * getDeviceTypeDescriptors picks the matching keys each time the view asks, and getPropertyValue
 * returns the cached strings. Later changes to the DeviceType are not reflected.
 */
package com.dravera.ie.pascal.library.ui.models.view.properties;

import com.dravera.ie.pascal.library.DeviceType;
import com.dravera.ie.pascal.library.DeviceTypeEnum;
import com.dravera.ie.pascal.library.Language;
import com.dravera.ie.pascal.library.common.util.IPropertyViewContstants;
import com.dravera.ie.pascal.library.exception.LibraryException;
import com.dravera.ie.pascal.library.service.ElementType;
import com.dravera.ie.pascal.library.ui.core.LibraryViewManager;
import com.dravera.ie.pascal.library.ui.models.view.LibraryElement;

import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.PropertyDescriptor;

/**
 * <code>DeviceTypePropertySource</code> - device type property model
 */

public class DeviceTypePropertySource implements IPropertySource, IPropertyViewContstants {

	protected DeviceType deviceType;
	private final LibraryElement deviceSetElement;
	private Language language;

	/**
	 * Placeholder until initializeProperties replaces it with the name of the device type enum; it
	 * also serves as getValue and toString.
	 */
	private String type = "type"; //$NON-NLS-1$
	private static final String DOUBLE_DASH = "--"; //$NON-NLS-1$

	/**
	 * PL and SILCL start empty and are filled only for DEVICE_TYPE1 and DEVICE_TYPE4; the numeric
	 * fields start as "--".
	 */
	private String pl = "";
	private String silcl = "";
	private String pfhd = DOUBLE_DASH;
	private String missionTime = DOUBLE_DASH;

	private String mttfd = DOUBLE_DASH;
	private String lamdaD = DOUBLE_DASH;
	private String mttf = DOUBLE_DASH;
	private String mtbf = DOUBLE_DASH;
	private String b10D = DOUBLE_DASH;
	private String b10 = DOUBLE_DASH;
	private String rdf = DOUBLE_DASH;

	/**
	 * Parameterised constructor
	 * 
	 * @param deviceType
	 */
	public DeviceTypePropertySource(final DeviceType deviceType,
			final LibraryElement libraryElement) {

		this.deviceType = deviceType;
		deviceSetElement = libraryElement;
		initializeProperties();
	}

	/**
	 * Initializes properties
	 */
	private void initializeProperties() {

		// Each case reads only the figures its descriptors show; a zero value counts as unset and
		// keeps "--". For example, getTMT1() of 0 leaves missionTime "--", while any other value
		// becomes its String.valueOf text.
		type = deviceType.getDeviceType().getName();
		switch (deviceType.getDeviceType()) {
		case DEVICE_TYPE1:

			// PL and SILCL are read without a null check, so for this kind getPL() and getSILCL()
			// must return objects.
			pl = deviceType.getPL().getStringValue();
			silcl = deviceType.getSILCL().getStringValue();

			if (deviceType.getPFHD() != 0) {
				pfhd = String.valueOf(deviceType.getPFHD());
			}
			if (deviceType.getTMT1() != 0) {
				missionTime = String.valueOf(deviceType.getTMT1());
			}
			break;
		case DEVICE_TYPE2:
			if (deviceType.getMTTFD() != 0) {
				mttfd = String.valueOf(deviceType.getMTTFD());
			}
			if (deviceType.getMTTF() != 0) {
				mttf = String.valueOf(deviceType.getMTTF());
			}
			if (deviceType.getLambdaD() != 0) {
				lamdaD = String.valueOf(deviceType.getLambdaD());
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
		case DEVICE_TYPE3:
			if (deviceType.getB10D() != 0) {
				b10D = String.valueOf(deviceType.getB10D());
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
		// Has no break and falls into default, which only breaks, so it ends like the other cases.
		case DEVICE_TYPE4:
			pl = deviceType.getPL().getStringValue();
			silcl = deviceType.getSILCL().getStringValue();
			if (deviceType.getTMT1() != 0) {
				missionTime = String.valueOf(deviceType.getTMT1());
			}
		// Any other kind leaves every field at its default, and getDeviceTypeDescriptors returns
		// null for it.
		default:
			break;
		}
	}

	/**
	 * Fires property changed
	 */
	protected void firePropertyChanged() {

	}

	/**
	 * Returns the editable value
	 */
	public Object getEditableValue() {

		return this;
	}

	/**
	 * Returns the list of property descriptors
	 */
	public IPropertyDescriptor[] getPropertyDescriptors() {

		return getDeviceTypeDescriptors();
	}

	/**
	 * Returns the property of the value based on the values
	 */
	public Object getPropertyValue(final Object propName) {

		// Keys not handled here give an empty string rather than null.
		if (Type.equals(propName)) {
			return type;
		} else if (PL.equals(propName)) {
			return pl;
		} else if (SILCL.equals(propName)) {
			return silcl;
		} else if (PFHD.equals(propName)) {
			return pfhd;
		} else if (MissionTime.equals(propName)) {
			return missionTime;
		} else if (MTTFD.equals(propName)) {
			return mttfd;
		} else if (MTTF.equals(propName)) {
			return mttf;
		} else if (MTBF.equals(propName)) {
			return mtbf;
		} else if (B10D.equals(propName)) {
			return b10D;
		} else if (B10.equals(propName)) {
			return b10;
		} else if (RDF.equals(propName)) {
			return rdf;
		} else if (LamdaD.equals(propName)) {
			return lamdaD;
		} else {
			return ""; //$NON-NLS-1$
		}
	}

	/**
	 * Get value of the device type
	 * 
	 * @return
	 */
	public String getValue() {

		return type;
	}

	/**
	 * Is property set or not
	 */
	public boolean isPropertySet(final Object propName) {

		// Boolean.FALSE is unboxed to false; with the empty reset and set methods and plain
		// PropertyDescriptor rows, nothing here can be edited.
		return Boolean.FALSE;
	}

	/**
	 * Reset property value
	 */
	public void resetPropertyValue(final Object propName) {

	}

	/**
	 * Set property value
	 */
	public void setPropertyValue(final Object propName, final Object value) {

	}

	/**
	 * Getting EObject Language element
	 * 
	 * @return
	 */
	public Language getLanguage() {

		// Loads lazily, caches the result and retries after a LibraryException, which is printed;
		// no method in this class reads the language itself.
		if (language == null) {
			try {
				language = (Language) LibraryViewManager.getInstance()
						.getLibraryElement(deviceSetElement, ElementType.LANGUAGE,
								deviceSetElement.getLibraryName());
			} catch (LibraryException e) {
				e.printStackTrace();
			}
		}
		return language;
	}

	/**
	 * Returns the list of property descriptors based on the device type
	 * 
	 * @return device type descriptors
	 */
	private IPropertyDescriptor[] getDeviceTypeDescriptors() {

		// Builds a new array on each call. The sizes are 5, 6, 4 and 3 for the four kinds, only
		// DEVICE_TYPE1 shows the Type row, MissionTime appears in all four, and any other kind
		// yields null.
		IPropertyDescriptor[] descriptors = null;
		switch (deviceType.getDeviceType()) {
		case DEVICE_TYPE1:
			descriptors = new IPropertyDescriptor[5];
			descriptors[0] = new PropertyDescriptor(Type, Type);

			descriptors[1] = new PropertyDescriptor(PL, PL);
			descriptors[2] = new PropertyDescriptor(SILCL, SILCL);
			descriptors[3] = new PropertyDescriptor(PFHD, PFHD);
			descriptors[4] = new PropertyDescriptor(MissionTime, MissionTime);
			break;
		case DEVICE_TYPE2:
			descriptors = new IPropertyDescriptor[6];
			descriptors[0] = new PropertyDescriptor(MTTFD, MTTFD);
			descriptors[1] = new PropertyDescriptor(MTTF, MTTF);
			descriptors[2] = new PropertyDescriptor(LamdaD, LamdaD);
			descriptors[3] = new PropertyDescriptor(MTBF, MTBF);
			descriptors[4] = new PropertyDescriptor(RDF, RDF);
			descriptors[5] = new PropertyDescriptor(MissionTime, MissionTime);
			break;
		case DEVICE_TYPE3:
			descriptors = new IPropertyDescriptor[4];
			descriptors[0] = new PropertyDescriptor(B10D, B10D);
			descriptors[1] = new PropertyDescriptor(B10, B10);
			descriptors[2] = new PropertyDescriptor(RDF, RDF);
			descriptors[3] = new PropertyDescriptor(MissionTime, MissionTime);
			break;
		case DEVICE_TYPE4:
			descriptors = new IPropertyDescriptor[3];
			descriptors[0] = new PropertyDescriptor(PL, PL);
			descriptors[1] = new PropertyDescriptor(SILCL, SILCL);
			descriptors[2] = new PropertyDescriptor(MissionTime, MissionTime);
			break;
		default:
			break;
		}

		return descriptors;
	}

	@Override
	public String toString() {

		return type.toString();
	}
}
