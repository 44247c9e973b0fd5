package com.dravera.ie.pascal.componentlist.ui.provider;

import com.dravera.ie.pascal.componentlist.ComponentLists;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.edit.provider.IEditingDomainItemProvider;
import org.eclipse.emf.edit.provider.IItemLabelProvider;
import org.eclipse.emf.edit.provider.IItemPropertySource;
import org.eclipse.emf.edit.provider.IStructuredItemContentProvider;
import org.eclipse.emf.edit.provider.ITreeItemContentProvider;

/**
 * This is the item provider adapter for a {@link com.dravera.ie.pascal.componentlist.ComponentLists} object.
 */
public class ComponentListsItemProvider extends ListFolderItemProvider implements
		IEditingDomainItemProvider, IItemLabelProvider, IItemPropertySource,
		IStructuredItemContentProvider, ITreeItemContentProvider {
	/**
	 * This constructs an instance from a factory.
	 */
	public ComponentListsItemProvider(AdapterFactory adapterFactory) {
		super(adapterFactory);
	}

	/**
	 * This returns the property descriptors for the adapted class.
	 */
	@Override
	public List getPropertyDescriptors(Object object) {
		// Unlike ListFolderItemProvider, this never calls super, so a ComponentLists shows no
		// properties at all, not even Name. The empty list is cached in the field and reused on
		// every later call.
		if (itemPropertyDescriptors == null) {
			itemPropertyDescriptors = new ArrayList();
		}
		return itemPropertyDescriptors;
	}
	
	/**  
	 * This returns the ComponentLists image.
	 */
	@Override
	public Object getImage(Object object) {
		return overlayImage(object, getResourceLocator().getImage("ComponentLists"));
	}

	/**
	 * This returns the label text for the adapted class.
	 */
	@Override
	public String getText(Object object) {
		// A null or empty name falls back to the localized type name.
		String name = ((ComponentLists)object).getName();
		return name == null || name.length() == 0 ?
			getString("_UI_ComponentLists_type") :
			name ;
	}

	/**
	 * This handles model notifications by calling {@link #updateChildren} to update any cached
	 * children and by creating a viewer notification, which it passes to {@link #fireNotifyChanged}.
	 */
	@Override
	public void notifyChanged(Notification notification) {
		updateChildren(notification);
		// Goes to ListFolderItemProvider.notifyChanged, whose ListFolder feature-ID switch decides
		// between a content refresh and a label update.
		super.notifyChanged(notification);
	}

	/**
	 * This adds {@link org.eclipse.emf.edit.command.CommandParameter}s describing the children
	 * that can be created under this object.
	 */
	@Override
	protected void collectNewChildDescriptors(Collection newChildDescriptors, Object object) {
		// The child choices are exactly those of a ListFolder.
		super.collectNewChildDescriptors(newChildDescriptors, object);
	}
}
