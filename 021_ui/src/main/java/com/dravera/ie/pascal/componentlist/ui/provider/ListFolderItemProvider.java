package com.dravera.ie.pascal.componentlist.ui.provider;

import com.dravera.ie.pascal.componentlist.ComponentListFactory;
import com.dravera.ie.pascal.componentlist.ComponentListPackage;
import com.dravera.ie.pascal.componentlist.ListFolder;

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
 * This is the item provider adapter for a {@link com.dravera.ie.pascal.componentlist.ListFolder} object.
 */
public class ListFolderItemProvider extends ItemProviderAdapter implements
		IEditingDomainItemProvider, IItemLabelProvider, IItemPropertySource,
		IStructuredItemContentProvider, ITreeItemContentProvider {
	/**
	 * This constructs an instance from a factory.
	 */
	public ListFolderItemProvider(AdapterFactory adapterFactory) {
		super(adapterFactory);
	}

	/**
	 * This returns the property descriptors for the adapted class.
	 */
	@Override
	public List getPropertyDescriptors(Object object) {
		// Only Name is added, and it is read-only. ComponentListsItemProvider overrides this
		// method and shows no properties.
		if (itemPropertyDescriptors == null) {
			super.getPropertyDescriptors(object);
			
			addNamePropertyDescriptor(object);
		}
		return itemPropertyDescriptors;
	}

	/**
	 * This adds a property descriptor for the Name feature.
	 */
	protected void addNamePropertyDescriptor(Object object) {
		// Settable is false, so folder names cannot be edited in the property sheet.
		itemPropertyDescriptors.add
			(createItemPropertyDescriptor
				(((ComposeableAdapterFactory)adapterFactory).getRootAdapterFactory(),
				 getResourceLocator(),
				 getString("_UI_ListFolder_name_feature"),
				 getString("_UI_PropertyDescriptor_description", "_UI_ListFolder_name_feature", "_UI_ListFolder_type"),
				 ComponentListPackage.Literals.LIST_FOLDER__NAME,
				 false,
				 false,
				 false,
				 ItemPropertyDescriptor.GENERIC_VALUE_IMAGE,
				 null,
				 null));
	}

	/**
	 * This adds a property descriptor for the Format Version feature.
	 */
	protected void addFormatVersionPropertyDescriptor(Object object) {
		// Settable. The label key differs in name from the FORMAT_VERSION feature it describes.
		itemPropertyDescriptors.add
			(createItemPropertyDescriptor
				(((ComposeableAdapterFactory)adapterFactory).getRootAdapterFactory(),
				 getResourceLocator(),
				 getString("_UI_ListFolder_pascalVersion_feature"),
				 getString("_UI_PropertyDescriptor_description", "_UI_ListFolder_pascalVersion_feature", "_UI_ListFolder_type"),
				 ComponentListPackage.Literals.LIST_FOLDER__FORMAT_VERSION,
				 true,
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
		// Cached after the first call. The default getChildren walks these features in order, so
		// subfolders come before component lists.
		if (childrenFeatures == null) {
			super.getChildrenFeatures(object);
			childrenFeatures.add(ComponentListPackage.Literals.LIST_FOLDER__FOLDER);
			childrenFeatures.add(ComponentListPackage.Literals.LIST_FOLDER__COMPONENT_LIST);
		}
		return childrenFeatures;
	}

	@Override
	protected EStructuralFeature getChildFeature(Object object, Object child) {
		return super.getChildFeature(object, child);
	}

	/**
	 * This returns the ListFolder image, or the risk assessment folder image for such folders.
	 */
	@Override
	public Object getImage(Object object) {
		// The instanceof guard means any other object passed in gets the plain folder image.
		if (object instanceof ListFolder) {
			ListFolder folder = (ListFolder)object;
			// Risk-assessment folders get their own image in place of "ListFolder".
			if (folder.isRiskAssessmentListFolder()) {
				return overlayImage(object, getResourceLocator().getImage("13-riskAssessmentListFolder"));
			}						
		}
		return overlayImage(object, getResourceLocator().getImage("ListFolder"));
	}

	/**
	 * This returns the label text for the adapted class.
	 */
	@Override
	public String getText(Object object) {
		// A null or empty name falls back to the localized type name.
		String name = ((ListFolder)object).getName();
		return name == null || name.length() == 0 ?
			getString("_UI_ListFolder_type") :
			name;
	}

	/**
	 * This handles model notifications by calling {@link #updateChildren} to update any cached
	 * children and by creating a viewer notification, which it passes to {@link #fireNotifyChanged}.
	 */
	@Override
	public void notifyChanged(Notification notification) {
		updateChildren(notification);

		// Feature IDs 0 and 3 update only the label. IDs 1 and 2 trigger a content refresh, so the
		// tree children are rebuilt. ComponentListsItemProvider also reaches this switch through
		// super.
		switch (notification.getFeatureID(ListFolder.class)) {
			case 0:
			case 3:
				fireNotifyChanged(new ViewerNotification(notification, notification.getNotifier(), false, true));
				return;
			case 1:
			case 2:
				fireNotifyChanged(new ViewerNotification(notification, notification.getNotifier(), true, false));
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

		// The folder feature offers two kinds of new child: a plain ListFolder here and a
		// ComponentLists below.
		newChildDescriptors.add
			(createChildParameter
				(ComponentListPackage.Literals.LIST_FOLDER__FOLDER,
				 ComponentListFactory.eINSTANCE.createListFolder()));
		
		newChildDescriptors.add
		(createChildParameter
				(ComponentListPackage.Literals.LIST_FOLDER__FOLDER,
						ComponentListFactory.eINSTANCE.createComponentLists()));
				
		
	
		// Component lists are created under their own feature, separate from folders.
		newChildDescriptors.add
			(createChildParameter
				(ComponentListPackage.Literals.LIST_FOLDER__COMPONENT_LIST,
				 ComponentListFactory.eINSTANCE.createComponentList()));
		
	}

	/**
	 * Return the resource locator for this item provider's resources.
	 */
	public ResourceLocator getResourceLocator() {
		// All ListFolder and ComponentLists strings and images resolve against this plugin.
		return ComponentListEditPlugin.INSTANCE;
	}

	
}
