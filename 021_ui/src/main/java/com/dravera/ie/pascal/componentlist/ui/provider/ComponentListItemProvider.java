package com.dravera.ie.pascal.componentlist.ui.provider;

import com.dravera.ie.pascal.componentlist.ComponentList;
import com.dravera.ie.pascal.componentlist.ComponentListFactory;
import com.dravera.ie.pascal.componentlist.ComponentListPackage;

import java.text.DateFormat;
import java.util.Collection;
import java.util.Date;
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
 * This is the item provider adapter for a {@link ComponentList} object.
 */
public class ComponentListItemProvider
	extends ItemProviderAdapter
	implements
		IEditingDomainItemProvider,
		IItemLabelProvider,
		IItemPropertySource,
		IStructuredItemContentProvider, ITreeItemContentProvider {
	/**
	 * This constructs an instance from a factory.
	 */
	public ComponentListItemProvider(AdapterFactory adapterFactory) {
		super(adapterFactory);
	}

	/**
	 * This returns the property descriptors for the adapted class.
	 */
	@Override
	public List getPropertyDescriptors(Object object) {
		// Built once and shared across all component lists; the order of the add calls sets the
		// order of rows in the property sheet.
		if (itemPropertyDescriptors == null) {
			super.getPropertyDescriptors(object);

			addNamePropertyDescriptor(object);
			addDescriptionPropertyDescriptor(object);
			addVersionPropertyDescriptor(object);
			addAuthorPropertyDescriptor(object);
			addCreationDatePropertyDescriptor(object);
			addModificationDatePropertyDescriptor(object);
		}
		return itemPropertyDescriptors;
	}

	/**
	 * This adds a property descriptor for the Name feature.
	 */
	protected void addNamePropertyDescriptor(Object object) {
		itemPropertyDescriptors.add
			(createItemPropertyDescriptor
				(((ComposeableAdapterFactory)adapterFactory).getRootAdapterFactory(),
				 getResourceLocator(),
				 getString("_UI_ComponentList_name_feature"),
				 getString("_UI_PropertyDescriptor_description", "_UI_ComponentList_name_feature", "_UI_ComponentList_type"),
				 ComponentListPackage.Literals.COMPONENT_LIST__NAME,
				 false,
				 false,
				 false,
				 ItemPropertyDescriptor.GENERIC_VALUE_IMAGE,
				 null,
				 null));
	}

	/**
	 * This adds a property descriptor for the Description feature.
	 */
	protected void addDescriptionPropertyDescriptor(Object object) {
		// Description is the only multi-line property here; every property of the list is
		// read-only.
		itemPropertyDescriptors.add
			(createItemPropertyDescriptor
				(((ComposeableAdapterFactory)adapterFactory).getRootAdapterFactory(),
				 getResourceLocator(),
				 getString("_UI_ComponentList_description_feature"),
				 getString("_UI_PropertyDescriptor_description", "_UI_ComponentList_description_feature", "_UI_ComponentList_type"),
				 ComponentListPackage.Literals.COMPONENT_LIST__DESCRIPTION,
				 false,
				 true,
				 false,
				 ItemPropertyDescriptor.GENERIC_VALUE_IMAGE,
				 null,
				 null));
	}

	/**
	 * This adds a property descriptor for the Version feature.
	 */
	protected void addVersionPropertyDescriptor(Object object) {
		itemPropertyDescriptors.add
			(createItemPropertyDescriptor
				(((ComposeableAdapterFactory)adapterFactory).getRootAdapterFactory(),
				 getResourceLocator(),
				 getString("_UI_ComponentList_version_feature"),
				 getString("_UI_PropertyDescriptor_description", "_UI_ComponentList_version_feature", "_UI_ComponentList_type"),
				 ComponentListPackage.Literals.COMPONENT_LIST__VERSION,
				 false,
				 false,
				 false,
				 ItemPropertyDescriptor.GENERIC_VALUE_IMAGE,
				 null,
				 null));
	}

	/**
	 * This adds a property descriptor for the Author feature.
	 */
	protected void addAuthorPropertyDescriptor(Object object) {
		itemPropertyDescriptors.add
			(createItemPropertyDescriptor
				(((ComposeableAdapterFactory)adapterFactory).getRootAdapterFactory(),
				 getResourceLocator(),
				 getString("_UI_ComponentList_author_feature"),
				 getString("_UI_PropertyDescriptor_description", "_UI_ComponentList_author_feature", "_UI_ComponentList_type"),
				 ComponentListPackage.Literals.COMPONENT_LIST__AUTHOR,
				 false,
				 false,
				 false,
				 ItemPropertyDescriptor.GENERIC_VALUE_IMAGE,
				 null,
				 null));
	}

	/**
	 * This adds a property descriptor for the Creation Date feature.
	 */
	protected void addCreationDatePropertyDescriptor(Object object) {
		// An anonymous descriptor replaces the item delegator so the creation date shows as text
		// rather than the raw value.
		itemPropertyDescriptors.add
			(new ItemPropertyDescriptor(((ComposeableAdapterFactory)adapterFactory).getRootAdapterFactory(),
			getResourceLocator(),
			getString("_UI_ComponentList_creationDate_feature"),
			getString("_UI_PropertyDescriptor_description", "_UI_ComponentList_creationDate_feature", "_UI_ComponentList_type"),
			ComponentListPackage.Literals.COMPONENT_LIST__CREATION_DATE,
			false,
			false,
			false,
			ItemPropertyDescriptor.GENERIC_VALUE_IMAGE,
			null,
			null) {
				{
					// Shows date values in the default date/time format.
					itemDelegator = new ItemDelegator(adapterFactory) {
						@Override
						public String getText(Object object) {
							// Non-Date values, including null, show the unknown text instead of
							// failing in the formatter.
							if(object instanceof Date){
								// Formats with the default locale and time zone each call, for
								// example a date with both date and time parts.
								return DateFormat.getDateTimeInstance().format((Date) object);
							}else{
								return getString("_UI_Unknown");
							}
						}
					};
				}
			}
);
	}

	/**
	 * This adds a property descriptor for the Modification Date feature.
	 */
	protected void addModificationDatePropertyDescriptor(Object object) {
		itemPropertyDescriptors.add
			(new ItemPropertyDescriptor(((ComposeableAdapterFactory)adapterFactory).getRootAdapterFactory(),
			getResourceLocator(),
			getString("_UI_ComponentList_modificationDate_feature"),
			getString("_UI_PropertyDescriptor_description", "_UI_ComponentList_modificationDate_feature", "_UI_ComponentList_type"),
			ComponentListPackage.Literals.COMPONENT_LIST__MODIFICATION_DATE,
			false,
			false,
			false,
			ItemPropertyDescriptor.GENERIC_VALUE_IMAGE,
			null,
			null) {
				{
					// Shows date values in the default date/time format.
					itemDelegator = new ItemDelegator(adapterFactory) {
						@Override
						public String getText(Object object) {
							// Same handling as the creation date: only Date values are formatted,
							// everything else reads as unknown.
							if(object instanceof Date){
								return DateFormat.getDateTimeInstance().format((Date) object);
							}else{
								return getString("_UI_Unknown");
							}
						}
					};
				}
			}
);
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
			// List entries are the only tree children of a component list.
			childrenFeatures.add(ComponentListPackage.Literals.COMPONENT_LIST__LIST_ENTRY);
		}
		return childrenFeatures;
	}

	@Override
	protected EStructuralFeature getChildFeature(Object object, Object child) {
		return super.getChildFeature(object, child);
	}

	/**
	 * This returns the risk assessment image for risk assessment lists, else ComponentList.
	 */
	@Override
	public Object getImage(Object object) {
		// Risk assessment lists get their own icon; the instanceof check guards the cast before
		// the flag is read.
		if (object instanceof ComponentList && ((ComponentList)object).isRiskAssessmentComponentList()) {
			return overlayImage(object, getResourceLocator().getImage("14-riskAssessmentComponentList"));
		}else{
			return overlayImage(object, getResourceLocator().getImage("ComponentList"));
		}
			
	}

	/**
	 * This returns the label text for the adapted class.
	 */
	@Override
	public String getText(Object object) {
		String label = ((ComponentList)object).getName();
		// An empty or null name shows the ComponentList type label instead.
		return label == null || label.length() == 0 ?
			getString("_UI_ComponentList_type") :
			label;
	}


	/**
	 * This handles model notifications by calling {@link #updateChildren} to update any cached
	 * children and by creating a viewer notification, which it passes to {@link #fireNotifyChanged}.
	 */
	@Override
	public void notifyChanged(Notification notification) {
		updateChildren(notification);

		// feature IDs of ComponentList
		switch (notification.getFeatureID(ComponentList.class)) {
			// These features affect only the list's own row, so a label update suffices without
			// refreshing children.
			case 0:
			case 1:
			case 2:
			case 3:
			case 5:
			case 6:
			case 7:
				fireNotifyChanged(new ViewerNotification(notification, notification.getNotifier(), false, true));
				return;
			// Feature 4 changes the contained entries, so the children are refreshed without a
			// label update.
			case 4:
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

		// Only list entries can be created below a component list.
		newChildDescriptors.add
			(createChildParameter
				(ComponentListPackage.Literals.COMPONENT_LIST__LIST_ENTRY,
				 ComponentListFactory.eINSTANCE.createListEntry()));
	}

	/**
	 * Return the resource locator for this item provider's resources.
	 */
	@Override
	public ResourceLocator getResourceLocator() {
		return ComponentListEditPlugin.INSTANCE;
	}

}
