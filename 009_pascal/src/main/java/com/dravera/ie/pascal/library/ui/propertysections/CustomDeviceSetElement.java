/*
 * Wraps a DeviceSetElement so the Eclipse properties view can ask it for an IPropertySource and
 * receive a DevicesTabPropertySource built over the wrapped element.
 */
package com.dravera.ie.pascal.library.ui.propertysections;

import com.dravera.ie.pascal.library.ui.models.view.DeviceSetElement;
import com.dravera.ie.pascal.library.ui.models.view.properties.DevicesTabPropertySource;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.ui.views.properties.IPropertySource;

public class CustomDeviceSetElement implements IAdaptable {

	private final DeviceSetElement deviceSetElement;

	public CustomDeviceSetElement(DeviceSetElement fCustomDeviceSetElement) {
		this.deviceSetElement = fCustomDeviceSetElement;
	}

	@Override
	public Object getAdapter(Class adapter) {
		// Each request builds a new source, and any other adapter type yields null.
		if (adapter == IPropertySource.class) {
			return new DevicesTabPropertySource(deviceSetElement);
		}
		return null;

	}
}
