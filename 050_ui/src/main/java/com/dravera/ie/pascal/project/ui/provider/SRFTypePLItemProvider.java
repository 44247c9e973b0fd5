package com.dravera.ie.pascal.project.ui.provider;

import com.dravera.ie.pascal.common.util.InternationalFormat;
import com.dravera.ie.pascal.emf.shared.SharedFactory;
import com.dravera.ie.pascal.project.ProjectFactory;
import com.dravera.ie.pascal.project.ProjectPackage;
import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.project.SRFTypePL;

import java.util.Collection;
import java.util.List;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.ResourceLocator;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.provider.ComposeableAdapterFactory;
import org.eclipse.emf.edit.provider.IEditingDomainItemProvider;
import org.eclipse.emf.edit.provider.IItemLabelProvider;
import org.eclipse.emf.edit.provider.IItemPropertyDescriptor;
import org.eclipse.emf.edit.provider.IItemPropertySource;
import org.eclipse.emf.edit.provider.IStructuredItemContentProvider;
import org.eclipse.emf.edit.provider.ITreeItemContentProvider;
import org.eclipse.emf.edit.provider.ItemPropertyDescriptor;
import org.eclipse.emf.edit.provider.ItemProviderAdapter;
import org.eclipse.emf.edit.provider.ViewerNotification;

/**
 * This is the item provider adapter for a {@link com.dravera.ie.pascal.project.SRFTypePL} object.
 */
public class SRFTypePLItemProvider extends ItemProviderAdapter implements IEditingDomainItemProvider,
		IStructuredItemContentProvider, ITreeItemContentProvider, IItemLabelProvider, IItemPropertySource {
	/**
	 * This constructs an instance from a factory and a notifier.
	 */
	public SRFTypePLItemProvider(AdapterFactory adapterFactory) {
		// One provider instance serves all SRFTypePL objects of the factory, so cached state is
		// shared between them.
		super(adapterFactory);
	}

	/**
	 * This returns the property descriptors for the adapted class.
	 */
	@Override
	public List<IItemPropertyDescriptor> getPropertyDescriptors(Object object) {
		// Descriptors are built once per provider and reused for every SRFTypePL.
		if (itemPropertyDescriptors == null) {
			super.getPropertyDescriptors(object);

			addNamePropertyDescriptor(object);
			addSrfPFHPropertyDescriptor(object);
			addAttachmentsPropertyDescriptor(object);
		}
		return itemPropertyDescriptors;
	}

	/**
	 * This adds a property descriptor for the Attachments feature.
	 */
	protected void addAttachmentsPropertyDescriptor(Object object) {
		// Attachments are also shown as children, see getChildrenFeatures.
		itemPropertyDescriptors.add(createItemPropertyDescriptor(
				((ComposeableAdapterFactory) adapterFactory).getRootAdapterFactory(), getResourceLocator(),
				getString("_UI_SRFTypePL_attachments_feature"),
				getString("_UI_PropertyDescriptor_description", "_UI_SRFTypePL_attachments_feature", "_UI_SRFTypePL_type"),
				ProjectPackage.Literals.SRF_TYPE_PL__ATTACHMENTS, false, false, false, null, null, null));
	}

	/**
	 * This adds a property descriptor for the Name feature.
	 */
	protected void addNamePropertyDescriptor(Object object) {
		itemPropertyDescriptors.add(createItemPropertyDescriptor(
				((ComposeableAdapterFactory) adapterFactory).getRootAdapterFactory(), getResourceLocator(),
				getString("_UI_SRFType_name_feature"),
				getString("_UI_PropertyDescriptor_description", "_UI_SRFType_name_feature", "_UI_SRFType_type"),
				ProjectPackage.Literals.SRF_TYPE__NAME, false, false, false,
				ItemPropertyDescriptor.GENERIC_VALUE_IMAGE, null, null));
	}

	/**
	 * This adds a property descriptor for the Srf PFH feature.
	 */
	protected void addSrfPFHPropertyDescriptor(Object object) {
		itemPropertyDescriptors.add(new ItemPropertyDescriptor(
				((ComposeableAdapterFactory) adapterFactory).getRootAdapterFactory(), getResourceLocator(),
				getString("_UI_SRFTypePL_srfPFH_feature"),
				getString("_UI_PropertyDescriptor_description", "_UI_SRFTypePL_srfPFH_feature", "_UI_SRFType_type"),
				ProjectPackage.Literals.SRF_TYPE__SRF_PFH, false, false, false,
				ItemPropertyDescriptor.REAL_VALUE_IMAGE, null, null) {
			{
				itemDelegator = new ItemDelegator(adapterFactory) {
					@Override
					public String getText(Object object) {
						// The default text of the value is reformatted in scientific notation with
						// two decimals, e.g. 0.000000123 shows as 1.23E-07 style text.
						return InternationalFormat.formatDoublePropertyString(super.getText(object), "0.00E00");
					}
				};
			}
		});
	}

	/**
	 * This specifies how to implement {@link #getChildren} and is used to deduce an appropriate feature for an
	 * {@link org.eclipse.emf.edit.command.AddCommand}, {@link org.eclipse.emf.edit.command.RemoveCommand} or
	 * {@link org.eclipse.emf.edit.command.MoveCommand} in {@link #createCommand}.
	 */
	@Override
	public Collection<? extends EStructuralFeature> getChildrenFeatures(Object object) {
		if (childrenFeatures == null) {
			super.getChildrenFeatures(object);
			// The safety-related parts and attachments form the tree children of a PL safety
			// function.
			childrenFeatures.add(ProjectPackage.Literals.SRF_TYPE__SRP);
			childrenFeatures.add(ProjectPackage.Literals.SRF_TYPE_PL__ATTACHMENTS);
		}
		return childrenFeatures;
	}

	@Override
	protected EStructuralFeature getChildFeature(Object object, Object child) {
		return super.getChildFeature(object, child);
	}

	/**
	 * Returns the image for the given object, chosen by the log state of the safety function.
	 * 
	 */
	@Override
	public Object getImage(Object object) {
		final SRFType srf = (SRFType) object;

		String imagePath;

		// Log value 0 shows pass, 1 shows error, and any other value shows a warning.
		if (srf.getLog() == 0) {
			imagePath = "app/srf_pass";
		} else if (srf.getLog() == 1) {
			imagePath = "app/srf_error";
		} else {
			imagePath = "app/srf_warning";
		}

		// imagePath is always set by the branches above, so the type icon below is never reached.
		if (imagePath != null) {
			return getResourceLocator().getImage(imagePath);
		}

		return getResourceLocator().getImage("full/obj16/SRFTypePL");
	}

	/**
	 * This returns the label text for the adapted class.
	 * 
	 */
	@Override
	public String getText(Object object) {
		final String label = ((SRFTypePL) object).getName();
		// A null or empty name falls back to the localized type name.
		return label == null || label.length() == 0 ? getString("_UI_SRFTypePL_type") : label;
	}

	/**
	 * This handles model notifications by calling {@link #updateChildren} to update any cached
	 * children and by creating a viewer notification, which it passes to {@link #fireNotifyChanged}.
	 */
	@Override
	public void notifyChanged(Notification notification) {
		updateChildren(notification);

		// Feature ids are matched by raw number and must follow the generated SRFTypePL feature
		// order.
		switch (notification.getFeatureID(SRFTypePL.class)) {
		case 0:
		case 1:
		case 5:
		case 6:
		case 7:
		case 8:
		case 10:
			// These features change only this node's label.
			fireNotifyChanged(new ViewerNotification(notification, notification.getNotifier(), false, true));
			return;
		case 2:
		case 3:
		case 4:
		case 11:
		case 12:
			// These features change this node's children, so its subtree is refreshed without a
			// label update.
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
	protected void collectNewChildDescriptors(Collection<Object> newChildDescriptors, Object object) {
		super.collectNewChildDescriptors(newChildDescriptors, object);

		// Both SIL and PL parts may be created under a PL safety function.
		newChildDescriptors.add(
				createChildParameter(ProjectPackage.Literals.SRF_TYPE__SRP, ProjectFactory.eINSTANCE.createSRPTypeSIL()));

		newChildDescriptors.add(
				createChildParameter(ProjectPackage.Literals.SRF_TYPE__SRP, ProjectFactory.eINSTANCE.createSRPTypePL()));

		newChildDescriptors
				.add(createChildParameter(ProjectPackage.Literals.SRF_TYPE__CCF, ProjectFactory.eINSTANCE.createCCFType()));

		// Either a plain or a SIL assessment may fill the assessment feature.
		newChildDescriptors.add(createChildParameter(ProjectPackage.Literals.SRF_TYPE__ASSESMENT,
				ProjectFactory.eINSTANCE.createAssessmentType()));

		newChildDescriptors.add(createChildParameter(ProjectPackage.Literals.SRF_TYPE__ASSESMENT,
				ProjectFactory.eINSTANCE.createSILAssessmentType()));

		newChildDescriptors.add(createChildParameter(ProjectPackage.Literals.SRF_TYPE_PL__VIRTUAL_CHANNELS,
				ProjectFactory.eINSTANCE.createVirtualChannel()));

		newChildDescriptors.add(createChildParameter(ProjectPackage.Literals.SRF_TYPE_PL__ATTACHMENTS,
				SharedFactory.eINSTANCE.createAttachment()));
	}

	/**
	 * Return the resource locator for this item provider's resources.
	 */
	@Override
	public ResourceLocator getResourceLocator() {
		return ProjectEditPlugin.INSTANCE;
	}

}
