package com.dravera.ie.pascal.componentlist.ui.provider;

import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.componentlist.ComponentListPackage;
import com.dravera.ie.pascal.componentlist.Device;

import java.text.MessageFormat;
import java.util.Collection;
import java.util.List;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.ResourceLocator;
import org.eclipse.emf.edit.provider.ComposeableAdapterFactory;
import org.eclipse.emf.edit.provider.IEditingDomainItemProvider;
import org.eclipse.emf.edit.provider.IItemLabelProvider;
import org.eclipse.emf.edit.provider.IItemPropertySource;
import org.eclipse.emf.edit.provider.IStructuredItemContentProvider;
import org.eclipse.emf.edit.provider.ITreeItemContentProvider;
import org.eclipse.emf.edit.provider.ItemPropertyDescriptor;
import org.eclipse.emf.edit.provider.ItemProviderAdapter;
import org.eclipse.emf.edit.provider.ViewerNotification;

/**
 * This is the item provider adapter for a {@link com.dravera.ie.pascal.componentlist.Device} object.
 */
public class DeviceItemProvider extends ItemProviderAdapter implements
		IEditingDomainItemProvider, IItemLabelProvider, IItemPropertySource,
		IStructuredItemContentProvider, ITreeItemContentProvider {
	/**
	 * This constructs an instance from a factory.
	 */
	public DeviceItemProvider(AdapterFactory adapterFactory) {
		super(adapterFactory);
	}

	/**
	 * This returns the property descriptors for the adapted class.
	 */
	@Override
	public List getPropertyDescriptors(Object object) {
		// Built on the first call and cached in the field, so later calls return the same list
		// without re-adding descriptors.
		if (itemPropertyDescriptors == null) {
			super.getPropertyDescriptors(object);

			addDeviceIdentifierPropertyDescriptor(object);
		}
		return itemPropertyDescriptors;
	}

	/**
	 * This adds a property descriptor for the Device Identifier feature.
	 */
	protected void addDeviceIdentifierPropertyDescriptor(Object object) {
		// The first flag (settable) is false, so the device identifier is read-only in the
		// property sheet.
		itemPropertyDescriptors.add
			(createItemPropertyDescriptor
				(((ComposeableAdapterFactory)adapterFactory).getRootAdapterFactory(),
				 getResourceLocator(),
				 getString("_UI_Device_deviceIdentifier_feature"),
				 getString("_UI_PropertyDescriptor_description", "_UI_Device_deviceIdentifier_feature", "_UI_Device_type"),
				 ComponentListPackage.Literals.DEVICE__DEVICE_IDENTIFIER,
				 false,
				 false,
				 false,
				 ItemPropertyDescriptor.GENERIC_VALUE_IMAGE,
				 null,
				 null));
	}

	/**
	 * This returns the Device image, or the error image if the device is not in the library.
	 */
	@Override
	public Object getImage(Object object) {
		// Devices missing from the library get the "Error" image instead of "Device", so they
		// stand out in the tree.
		if (! ((Device)object).isExistInLibrary()) {
			return overlayImage(object, getResourceLocator().getImage("Error"));
		}
		return overlayImage(object, getResourceLocator().getImage("Device"));
	}

	/**
	 * This returns the label text for the adapted class.
	 */
	@Override
	public String getText(Object object) {
		Device device_object = (Device)object;
		 
		String deviceIdentifier = device_object.getDeviceIdentifier();
		
		// Missing devices are labelled with the not-found message. A null identifier is replaced
		// by the "Unknown" string, but an empty identifier is passed into the message as it is.
		if (! device_object.isExistInLibrary()) {
			String text = CommonMessages.List_Component_Not_Found;
			// The message text is used as a MessageFormat pattern, with the identifier filling
			// argument {0}.
			MessageFormat message = new MessageFormat(text);			
			String labelText = deviceIdentifier != null ? 
				message.format(new Object[] {deviceIdentifier}) :
				message.format(new Object[] {getString("_UI_Unknown")});
			return labelText;
		}
		
		// Only devices found in the library reach here. Here a null or empty identifier falls back
		// to the type name.
		return deviceIdentifier == null || deviceIdentifier.length() == 0 ?
			getString("_UI_Device_type") :
			deviceIdentifier;
	}

	/**
	 * This handles model notifications by calling {@link #updateChildren} to update any cached
	 * children and by creating a viewer notification, which it passes to {@link #fireNotifyChanged}.
	 */
	@Override
	public void notifyChanged(Notification notification) {
		updateChildren(notification);

		// Feature ID 0 of Device updates only the label, with no content refresh. The return keeps
		// super from handling it again. Any other feature goes to super.
		switch (notification.getFeatureID(Device.class)) {
			case 0:
				fireNotifyChanged(new ViewerNotification(notification, notification.getNotifier(), false, true));
				return;
		}
		super.notifyChanged(notification);
	}

	/**
	 * This adds {@link org.eclipse.emf.edit.command.CommandParameter}s describing the children
	 * that can be created under this object.
	 */
	@Override
	protected void collectNewChildDescriptors(Collection newChildDescriptors, Object object) {
		super.collectNewChildDescriptors(newChildDescriptors, object);
	}

	/**
	 * Return the resource locator for this item provider's resources.
	 */
	public ResourceLocator getResourceLocator() {
		// Image keys such as "Device" and "Error" and all "_UI_" strings resolve against this
		// plugin.
		return ComponentListEditPlugin.INSTANCE;
	}

	
}
