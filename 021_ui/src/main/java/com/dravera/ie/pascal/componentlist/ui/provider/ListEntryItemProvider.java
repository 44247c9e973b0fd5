package com.dravera.ie.pascal.componentlist.ui.provider;

import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.componentlist.ComponentListEntry;
import com.dravera.ie.pascal.componentlist.ComponentListFactory;
import com.dravera.ie.pascal.componentlist.ComponentListPackage;
import com.dravera.ie.pascal.componentlist.ListEntry;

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
 * This is the item provider adapter for a {@link com.dravera.ie.pascal.componentlist.ListEntry} object.
 */
public class ListEntryItemProvider extends ItemProviderAdapter implements
		IEditingDomainItemProvider, IItemLabelProvider, IItemPropertySource,
		IStructuredItemContentProvider, ITreeItemContentProvider {
	/**
	 * This constructs an instance from a factory.
	 */
	public ListEntryItemProvider(AdapterFactory adapterFactory) {
		super(adapterFactory);
	}

	/**
	 * This returns the property descriptors for the adapted class.
	 */
	@Override
	public List getPropertyDescriptors(Object object) {
		// Only Name and Modified Date are added, and both are read-only, so a list entry shows no
		// editable properties here.
		if (itemPropertyDescriptors == null) {
			super.getPropertyDescriptors(object);

			addNamePropertyDescriptor(object);
			addModifiedDatePropertyDescriptor(object);
		}
		return itemPropertyDescriptors;
	}

	/**
	 * This adds a property descriptor for the Name feature.
	 */
	protected void addNamePropertyDescriptor(Object object) {
		// Settable is false, so the name cannot be edited in the property sheet.
		itemPropertyDescriptors.add
			(createItemPropertyDescriptor
				(((ComposeableAdapterFactory)adapterFactory).getRootAdapterFactory(),
				 getResourceLocator(),
				 getString("_UI_ListEntry_name_feature"),
				 getString("_UI_PropertyDescriptor_description", "_UI_ListEntry_name_feature", "_UI_ListEntry_type"),
				 ComponentListPackage.Literals.LIST_ENTRY__NAME,
				 false,
				 false,
				 false,
				 ItemPropertyDescriptor.GENERIC_VALUE_IMAGE,
				 null,
				 null));
	}

	/**
	 * This adds a property descriptor for the Group feature.
	 */
	protected void addGroupPropertyDescriptor(Object object) {
		// Settable, shown with the boolean value image.
		itemPropertyDescriptors.add
			(createItemPropertyDescriptor
				(((ComposeableAdapterFactory)adapterFactory).getRootAdapterFactory(),
				 getResourceLocator(),
				 getString("_UI_ListEntry_group_feature"),
				 getString("_UI_PropertyDescriptor_description", "_UI_ListEntry_group_feature", "_UI_ListEntry_type"),
				 ComponentListPackage.Literals.LIST_ENTRY__GROUP,
				 true,
				 false,
				 false,
				 ItemPropertyDescriptor.BOOLEAN_VALUE_IMAGE,
				 null,
				 null));
	}

	/**
	 * This adds a property descriptor for the Component Name feature.
	 */
	protected void addComponentNamePropertyDescriptor(Object object) {
		itemPropertyDescriptors.add
			(createItemPropertyDescriptor
				(((ComposeableAdapterFactory)adapterFactory).getRootAdapterFactory(),
				 getResourceLocator(),
				 getString("_UI_ListEntry_componentName_feature"),
				 getString("_UI_PropertyDescriptor_description", "_UI_ListEntry_componentName_feature", "_UI_ListEntry_type"),
				 ComponentListPackage.Literals.LIST_ENTRY__COMPONENT_NAME,
				 true,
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
		// Settable is false, so the modified date is display-only.
		itemPropertyDescriptors.add
			(createItemPropertyDescriptor
				(((ComposeableAdapterFactory)adapterFactory).getRootAdapterFactory(),
				 getResourceLocator(),
				 getString("_UI_ListEntry_modifiedDate_feature"),
				 getString("_UI_PropertyDescriptor_description", "_UI_ListEntry_modifiedDate_feature", "_UI_ListEntry_type"),
				 ComponentListPackage.Literals.LIST_ENTRY__MODIFIED_DATE,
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
		// Computed from the object passed on the first call and then cached in the field. Later
		// calls return that list whatever isGroup reports.
		if (childrenFeatures == null) {
			ListEntry listEntry = (ListEntry)object;
			// A group exposes its components as children.
			if (listEntry.isGroup()) {
				super.getChildrenFeatures(object);
				childrenFeatures.add(ComponentListPackage.Literals.LIST_ENTRY__COMPONENT);				
			} else {
				// A non-group entry must have at least one component, because get(0) throws on an
				// empty list. Its children feature is the device feature of ComponentListEntry,
				// not a ListEntry feature.
				super.getChildrenFeatures(listEntry.getComponent().get(0));
				childrenFeatures.add(ComponentListPackage.Literals.COMPONENT_LIST_ENTRY__DEVICE);				
			}
		}
		return childrenFeatures;
	}
	
	
	@Override
	public Collection getChildren(Object object) {
		
		// A non-group entry skips its single component level and shows that component's devices
		// directly. A group shows its components. A non-group entry without components shows none.
		if (object instanceof ListEntry) {
			ListEntry listEntry = (ListEntry)object;
			if (! listEntry.isGroup() && ! listEntry.getComponent().isEmpty()) {
				ComponentListEntry componentListEntry = listEntry.getComponent().get(0);
				return componentListEntry.getDevice();
			} else {
				return listEntry.getComponent();
			}
		} else if (object instanceof ComponentListEntry) {
			ComponentListEntry listEntry = (ComponentListEntry)object;
			return listEntry.getDevice();
		} 
		return super.getChildren(object);

	}
	
	
	@Override
	public boolean hasChildren(Object object) {
		
		// Mirrors getChildren: device count for non-group entries, component count for groups. The
		// null check is made only on the group branch.
		if (object instanceof ListEntry) {
			ListEntry listEntry = (ListEntry)object;
			if (! listEntry.isGroup() && ! listEntry.getComponent().isEmpty()) {
				ComponentListEntry componentListEntry = listEntry.getComponent().get(0);			
				if (componentListEntry.getDevice().size()>0) {
					return true;
				} else {
					return false;
				}				
			} else {
				return listEntry.getComponent() !=null && listEntry.getComponent().isEmpty() == false;
			}
		} else if (object instanceof ComponentListEntry) {
			ComponentListEntry listEntry = (ComponentListEntry)object;
			if (listEntry.getDevice().size()>0) {
				return true;
			} else {
				return false;
			}
		} 
		
		return super.hasChildren(object);
		
		
	}
	
	
	@Override
	protected EStructuralFeature getChildFeature(Object object, Object child) {
		return super.getChildFeature(object, child);
	}
	
	
	
	
	/**
	 * This returns the image for the entry: group, component, or error image.
	 */
	@Override
	public Object getImage(Object object) {

		// Groups always get the group image, whatever their components.
		ListEntry listEntry = (ListEntry)object;
		if (listEntry.isGroup()) {			
			return overlayImage(object, getResourceLocator().getImage("GroupListEntry"));			
		} else {
			// regular entry i.e. non group
			if (listEntry.getComponent().size() > 0) {
				// Only the first component decides between the error image and the normal image.
				ComponentListEntry componentEntry = listEntry.getComponent().get(0);
				if (! componentEntry.isExistInLibrary()) {
					return overlayImage(object, getResourceLocator().getImage("Error"));
				}
				return overlayImage(object, getResourceLocator().getImage("ComponentListEntry"));
			}	
		}
		// non group entry without component
		return overlayImage(object, getResourceLocator().getImage("Error"));
	}

	/**
	 * This returns the label text for the adapted class.
	 */
	@Override
	public String getText(Object object) {
		
		String label = ((ListEntry)object).getName();
		
		ListEntry listEntry = (ListEntry)object;
		// Group labels are the entry name as it is, with no fallback, so a null name stays null.
		if (listEntry.isGroup()) return label;
		
		// A non-group entry with no components gets an empty label rather than an exception.
		if (listEntry.getComponent().size() == 0) return "";
		
		ComponentListEntry componentEntry = listEntry.getComponent().get(0);		
		
		// Uses the first component's name in the not-found message. A null name becomes the
		// PreselectedLists "Unknown" string, not the "_UI_Unknown" string used for Device.
		if (! componentEntry.isExistInLibrary()) {
			String text = CommonMessages.List_Component_Not_Found;
			MessageFormat message = new MessageFormat(text);			
			String labelText = (componentEntry.getComponentName() != null) ? 
				message.format(new Object[] {componentEntry.getComponentName()}) :
				message.format(new Object[] {CommonMessages.PreselectedLists_Unknown});
			return labelText;
		}
		
		// Only null falls back to the type name. An empty component name is returned as an empty
		// label.
		return componentEntry.getComponentName() == null ?
			getString("_UI_ListEntry_type") :
			componentEntry.getComponentName();

	}

	/**
	 * This handles model notifications by calling {@link #updateChildren} to update any cached
	 * children and by creating a viewer notification, which it passes to {@link #fireNotifyChanged}.
	 */
	@Override
	public void notifyChanged(Notification notification) {
		updateChildren(notification);

		// Feature ID 0 triggers a content refresh, so the tree children are rebuilt. IDs 1 to 4
		// update only the label. Both cases return early and skip super.
		switch (notification.getFeatureID(ListEntry.class)) {
			case 0:
				fireNotifyChanged(new ViewerNotification(notification, notification.getNotifier(), true, false));
				return;
			case 1:
			case 2:
			case 3:
			case 4:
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
		
		// Offers a new ComponentListEntry as a child under the component feature.
		newChildDescriptors.add
		(createChildParameter
			(ComponentListPackage.Literals.LIST_ENTRY__COMPONENT,
			 ComponentListFactory.eINSTANCE.createComponentListEntry()));
	}

	/**
	 * Return the resource locator for this item provider's resources.
	 */
	public ResourceLocator getResourceLocator() {
		return ComponentListEditPlugin.INSTANCE;
	}

}
