package com.dravera.ie.pascal.componentlist.ui.provider;

import com.dravera.ie.pascal.componentlist.ComponentListPackage;
import com.dravera.ie.pascal.componentlist.Library;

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
 * This is the item provider adapter for a {@link com.dravera.ie.pascal.componentlist.Library} object.
 */
public class LibraryItemProvider extends ItemProviderAdapter implements
		IEditingDomainItemProvider, IItemLabelProvider, IItemPropertySource,
		IStructuredItemContentProvider, ITreeItemContentProvider {
	/**
	 * This constructs an instance from a factory.
	 */
	public LibraryItemProvider(AdapterFactory adapterFactory) {
		super(adapterFactory);
	}

	/**
	 * This returns the property descriptors for the adapted class.
	 */
	@Override
	public List getPropertyDescriptors(Object object) {
		// Built once and cached. The three descriptors are added in this order.
		if (itemPropertyDescriptors == null) {
			super.getPropertyDescriptors(object);

			addLibraryNamePropertyDescriptor(object);
			addLibraryVersionPropertyDescriptor(object);
			addManufacturerNamePropertyDescriptor(object);
		}
		return itemPropertyDescriptors;
	}

	/**
	 * This adds a property descriptor for the Library Name feature.
	 */
	protected void addLibraryNamePropertyDescriptor(Object object) {
		// Settable is true here and in the two following descriptors, so name, version and
		// manufacturer are editable in the property sheet.
		itemPropertyDescriptors.add
			(createItemPropertyDescriptor
				(((ComposeableAdapterFactory)adapterFactory).getRootAdapterFactory(),
				 getResourceLocator(),
				 getString("_UI_Library_library_name_feature"),
				 getString("_UI_PropertyDescriptor_description", "_UI_Library_library_name_feature", "_UI_Library_type"),
				 ComponentListPackage.Literals.LIBRARY__LIBRARY_NAME,
				 true,
				 false,
				 false,
				 ItemPropertyDescriptor.GENERIC_VALUE_IMAGE,
				 null,
				 null));
	}

	/**
	 * This adds a property descriptor for the Library Version feature.
	 */
	protected void addLibraryVersionPropertyDescriptor(Object object) {
		// Editable, with the same flags as the library name.
		itemPropertyDescriptors.add
			(createItemPropertyDescriptor
				(((ComposeableAdapterFactory)adapterFactory).getRootAdapterFactory(),
				 getResourceLocator(),
				 getString("_UI_Library_library_version_feature"),
				 getString("_UI_PropertyDescriptor_description", "_UI_Library_library_version_feature", "_UI_Library_type"),
				 ComponentListPackage.Literals.LIBRARY__LIBRARY_VERSION,
				 true,
				 false,
				 false,
				 ItemPropertyDescriptor.GENERIC_VALUE_IMAGE,
				 null,
				 null));
	}

	/**
	 * This adds a property descriptor for the Manufacturer Name feature.
	 */
	protected void addManufacturerNamePropertyDescriptor(Object object) {
		// Editable, with the same flags as the library name.
		itemPropertyDescriptors.add
			(createItemPropertyDescriptor
				(((ComposeableAdapterFactory)adapterFactory).getRootAdapterFactory(),
				 getResourceLocator(),
				 getString("_UI_Library_manufacturer_name_feature"),
				 getString("_UI_PropertyDescriptor_description", "_UI_Library_manufacturer_name_feature", "_UI_Library_type"),
				 ComponentListPackage.Literals.LIBRARY__MANUFACTURER_NAME,
				 true,
				 false,
				 false,
				 ItemPropertyDescriptor.GENERIC_VALUE_IMAGE,
				 null,
				 null));
	}

	/**
	 * This returns the Library image.
	 */
	@Override
	public Object getImage(Object object) {
		// Always the "Library" image, with no error variant as there is for Device.
		return overlayImage(object, getResourceLocator().getImage("Library"));
	}

	/**
	 * This returns the label text for the adapted class.
	 */
	@Override
	public String getText(Object object) {
		// A null or empty library name falls back to the localized type name.
		String library_name = ((Library)object).getLibrary_name();
		return library_name == null || library_name.length() == 0 ?
			getString("_UI_Library_type") :
			library_name;
	}

	/**
	 * This handles model notifications by calling {@link #updateChildren} to update any cached
	 * children and by creating a viewer notification, which it passes to {@link #fireNotifyChanged}.
	 */
	@Override
	public void notifyChanged(Notification notification) {
		updateChildren(notification);

		// Feature IDs 0 to 2 of Library update only the label, with no content refresh, and return
		// early. Any other feature is left to super.
		switch (notification.getFeatureID(Library.class)) {
			case 0:
			case 1:
			case 2:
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
		// All Library strings and images resolve against this plugin.
		return ComponentListEditPlugin.INSTANCE;
	}

}
