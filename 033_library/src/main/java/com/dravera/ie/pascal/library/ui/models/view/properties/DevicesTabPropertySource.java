/*
 * Lists the devices of one device set as Properties view rows and expands each row into its own
 * DevicePropertySource. getPropertyDescriptors fetches the devices afresh through
 * LibraryElementUtil, using the set's manufacturer, library name, version and name. It makes one
 * descriptor per device, with the Device object itself as the id. When the view asks for that id,
 * getPropertyValue wraps the device in a DevicePropertySource with the use-case row turned on.
 */
package com.dravera.ie.pascal.library.ui.models.view.properties;

import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.library.Language;
import com.dravera.ie.pascal.library.common.util.IPropertyViewContstants;
import com.dravera.ie.pascal.library.exception.LibraryException;
import com.dravera.ie.pascal.library.service.ElementType;
import com.dravera.ie.pascal.library.ui.core.LibraryViewManager;
import com.dravera.ie.pascal.library.ui.models.view.DeviceSetElement;
import com.dravera.ie.pascal.library.ui.util.LibraryElementUtil;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.util.EList;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.PropertyDescriptor;

/**
 * <code>DevicesTabPropertySource</code> - property source listing the devices of a device set
 */
public class DevicesTabPropertySource implements IPropertySource,
		IPropertyViewContstants {

	private DeviceSetElement deviceSetElement;
	private Language language;

	/**
	 * constructor
	 * 
	 * @param deviceSetElement
	 */
	public DevicesTabPropertySource(final DeviceSetElement deviceSetElement) {

		this.deviceSetElement = deviceSetElement;
	}

	@Override
	public IPropertyDescriptor[] getPropertyDescriptors() {

		List<IPropertyDescriptor> deviceDescriptors = getDeviceDescriptors();
		// Copies the list into an array of the same size, keeping the device order.
		IPropertyDescriptor[] propertyDescriptors = new IPropertyDescriptor[deviceDescriptors
				.size()];
		int index = 0;
		for (IPropertyDescriptor descriptor : deviceDescriptors) {
			propertyDescriptors[index] = descriptor;
			index++;
		}
		return propertyDescriptors;
	}

	/**
	 * @return one descriptor per device of the device set
	 */
	private List<IPropertyDescriptor> getDeviceDescriptors() {

		final List<IPropertyDescriptor> deviceDescriptors = new ArrayList<IPropertyDescriptor>();
		final EList<Device> devices = LibraryElementUtil.getDevicesFromDeviceSet(
				deviceSetElement.getManufacturerName(), deviceSetElement.getLibraryName(),
				deviceSetElement.getLibraryVersion(), deviceSetElement.getName());
		for (int i = 0; i < devices.size(); i++) {
			final Device device = devices.get(i);
			// The Device object is the descriptor id so that getPropertyValue can recover it;
			// every row gets the same display name, the IDENTIFIER constant.
			final PropertyDescriptor descriptor = new PropertyDescriptor(device,
					IDENTIFIER);
			deviceDescriptors.add(descriptor);
		}
		return deviceDescriptors;
	}

	@Override
	public Object getPropertyValue(Object propertyName) {

		// Any id that is not a Device, including null, yields null; each call creates a new
		// DevicePropertySource.
		if (propertyName instanceof Device) {
			Device device = (Device) propertyName;
			return new DevicePropertySource(device, deviceSetElement, true);
		}
		return null;
	}

	/**
	 * Getting EObject Language element
	 * 
	 * @return
	 */
	public Language getLanguage() {

		// Loads lazily, caches the result and retries after a LibraryException, which is printed;
		// nothing else in this class calls it.
		if (language == null) {

			try {
				language = (Language)LibraryViewManager.getInstance().
						getLibraryElement(deviceSetElement, ElementType.LANGUAGE,
								deviceSetElement.getLibraryName());
			} catch (LibraryException e) {
				e.printStackTrace();
			}

		}
		return language;
	}

	@Override
	public Object getEditableValue() {

		// No editable value is offered; with the no-op methods below, the rows cannot be changed.
		return null;
	}

	@Override
	public boolean isPropertySet(Object id) {

		return false;
	}

	@Override
	public void resetPropertyValue(Object id) {

	}

	@Override
	public void setPropertyValue(Object id, Object value) {
		

	}

}
