package com.dravera.ie.pascal.componentlist.ui.provider;

import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.componentlist.ComponentListEntry;
import com.dravera.ie.pascal.componentlist.ComponentListFactory;
import com.dravera.ie.pascal.componentlist.ComponentListPackage;

import java.text.MessageFormat;
import java.util.Collection;
import java.util.List;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.ResourceLocator;
import org.eclipse.emf.ecore.EStructuralFeature;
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
 * This is the item provider adapter for a {@link ComponentListEntry} object.
 */
public class ComponentListEntryItemProvider
	extends ItemProviderAdapter
	implements
		IEditingDomainItemProvider,
		IItemLabelProvider,
		IItemPropertySource,
		IStructuredItemContentProvider, ITreeItemContentProvider {
	/**
	 * This constructs an instance from a factory.
	 */
	public ComponentListEntryItemProvider(AdapterFactory adapterFactory) {
		super(adapterFactory);
	}

	/**
	 * This returns the property descriptors for the adapted class.
	 */
	@Override
	public List getPropertyDescriptors(Object object) {
		// Descriptors are built once and cached on this provider, which is shared by every entry,
		// so they must not depend on the object passed in.
		if (itemPropertyDescriptors == null) {
			super.getPropertyDescriptors(object);

			addComponentNamePropertyDescriptor(object);
			addModifiedDatePropertyDescriptor(object);
		}
		return itemPropertyDescriptors;
	}

	/**
	 * This adds a property descriptor for the Component Name feature.
	 */
	protected void addComponentNamePropertyDescriptor(Object object) {
		// All three flags are false, so the name shows read-only, single-line and without a
		// category filter.
		itemPropertyDescriptors.add
			(createItemPropertyDescriptor
				(((ComposeableAdapterFactory)adapterFactory).getRootAdapterFactory(),
				 getResourceLocator(),
				 getString("_UI_ComponentListEntry_componentName_feature"),
				 getString("_UI_PropertyDescriptor_description", "_UI_ComponentListEntry_componentName_feature", "_UI_ComponentListEntry_type"),
				 ComponentListPackage.Literals.COMPONENT_LIST_ENTRY__COMPONENT_NAME,
				 false,
				 false,
				 false,
				 ItemPropertyDescriptor.GENERIC_VALUE_IMAGE,
				 null,
				 null));
	}

	/**
	 * This adds a property descriptor for the Modified Date feature.
	 */
	protected void addModifiedDatePropertyDescriptor(Object object) {
		itemPropertyDescriptors.add
			(createItemPropertyDescriptor
				(((ComposeableAdapterFactory)adapterFactory).getRootAdapterFactory(),
				 getResourceLocator(),
				 getString("_UI_ComponentListEntry_modifiedDate_feature"),
				 getString("_UI_PropertyDescriptor_description", "_UI_ComponentListEntry_modifiedDate_feature", "_UI_ComponentListEntry_type"),
				 ComponentListPackage.Literals.COMPONENT_LIST_ENTRY__MODIFIED_DATE,
				 false,
				 false,
				 false,
				 ItemPropertyDescriptor.GENERIC_VALUE_IMAGE,
				 null,
				 null));
	}

	/**
	 * This specifies how to implement {@link #getChildren} and is used to deduce an appropriate feature for an
	 * {@link org.eclipse.emf.edit.command.AddCommand}, {@link org.eclipse.emf.edit.command.RemoveCommand} or
	 * {@link org.eclipse.emf.edit.command.MoveCommand} in {@link #createCommand}.
	 */
	@Override
	public Collection getChildrenFeatures(Object object) {
		if (childrenFeatures == null) {
			super.getChildrenFeatures(object);
			// Only the device feature is listed as children, so library values are not shown in
			// the tree even though new library children can be created below.
			childrenFeatures.add(ComponentListPackage.Literals.COMPONENT_LIST_ENTRY__DEVICE);
		}
		return childrenFeatures;
	}

	@Override
	protected EStructuralFeature getChildFeature(Object object, Object child) {
		return super.getChildFeature(object, child);
	}

	/**
	 * This returns the Error image if the component is not in the library, else ComponentListEntry.
	 */
	@Override
	public Object getImage(Object object) {
		// Entries missing from the library get the Error image instead of their own icon.
		if(!((ComponentListEntry)object).isExistInLibrary()){
			return overlayImage(object, getResourceLocator().getImage("Error"));
		}else{
			return overlayImage(object, getResourceLocator().getImage("ComponentListEntry"));
		}
	}

	/**
	 * This returns the label text for the adapted class.
	 */
	@Override
	public String getText(Object object) {
		ComponentListEntry componentListEntry = (ComponentListEntry)object;
		String label = componentListEntry.getComponentName();
		if(!componentListEntry.isExistInLibrary()){
			// A missing entry is labelled through a MessageFormat pattern; with a null name the
			// unknown text fills the placeholder, so the label never shows "null".
			MessageFormat messageFormat = new MessageFormat(CommonMessages.List_Component_Not_Found);
			Object[] objects;
			if(componentListEntry.getComponentName() != null){
				objects = new Object[]{componentListEntry.getComponentName()};
			}else{
				objects = new Object[]{getString("_UI_Unknown")};
			}			
			return messageFormat.format(objects);
		}else{
			// An empty or null name falls back to the type name, for example "" gives the
			// ComponentListEntry type label.
			return  label == null || label.length() == 0 ?
						getString("_UI_ComponentListEntry_type") :
						label;
		}
	}


	/**
	 * This handles model notifications by calling {@link #updateChildren} to update any cached
	 * children and by creating a viewer notification, which it passes to {@link #fireNotifyChanged}.
	 */
	@Override
	public void notifyChanged(Notification notification) {
		// Cached children are refreshed before viewers are told, so a refresh sees the new child
		// list.
		updateChildren(notification);

		// feature IDs of ComponentListEntry
		switch (notification.getFeatureID(ComponentListEntry.class)) {
			// Features 0 and 1 change the content shown under the entry, so the viewer refreshes
			// its children without a label update.
			case 0:
			case 1:
				fireNotifyChanged(new ViewerNotification(notification, notification.getNotifier(), true, false));
				return;
			// Features 2 and 3 change only what the row displays, so the label is updated without
			// touching children.
			case 2:
			case 3:
				fireNotifyChanged(new ViewerNotification(notification, notification.getNotifier(), false, true));
				return;
		}
		// Any other feature ID falls through to the default handling.
		super.notifyChanged(notification);
	}

	/**
	 * This adds {@link org.eclipse.emf.edit.command.CommandParameter}s describing the children
	 * that can be created under this object.
	 */
	@Override
	protected void collectNewChildDescriptors(Collection newChildDescriptors, Object object) {
		super.collectNewChildDescriptors(newChildDescriptors, object);

		// Both library and device children are offered, one descriptor each, with fresh model
		// objects as templates.
		newChildDescriptors.add
			(createChildParameter
				(ComponentListPackage.Literals.COMPONENT_LIST_ENTRY__LIBRARY,
				 ComponentListFactory.eINSTANCE.createLibrary()));

		newChildDescriptors.add
			(createChildParameter
				(ComponentListPackage.Literals.COMPONENT_LIST_ENTRY__DEVICE,
				 ComponentListFactory.eINSTANCE.createDevice()));
	}

	/**
	 * Return the resource locator for this item provider's resources.
	 */
	@Override
	public ResourceLocator getResourceLocator() {
		return ComponentListEditPlugin.INSTANCE;
	}

}
