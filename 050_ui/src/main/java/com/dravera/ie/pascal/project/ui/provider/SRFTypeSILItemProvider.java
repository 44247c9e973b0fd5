/*
 * Supplies the editing-framework view of an SRFTypeSIL object: read-only property-sheet rows, tree
 * children, a status icon, a label and the child objects that can be created under it. The
 * property descriptor list and the children feature list are each filled on the first request and
 * then reused. Model changes come in through notifyChanged and are turned into label-only or
 * content-only refreshes for viewers.
 */
package com.dravera.ie.pascal.project.ui.provider;

import com.dravera.ie.pascal.common.util.InternationalFormat;
import com.dravera.ie.pascal.emf.shared.SharedFactory;
import com.dravera.ie.pascal.project.ProjectFactory;
import com.dravera.ie.pascal.project.ProjectPackage;
import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.project.SRFTypeSIL;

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

public class SRFTypeSILItemProvider extends ItemProviderAdapter implements
		IEditingDomainItemProvider, 	IStructuredItemContentProvider, 	ITreeItemContentProvider, 	IItemLabelProvider,	IItemPropertySource	{

	/**
	 * The superclass keeps the factory. Each descriptor builder below casts it to
	 * ComposeableAdapterFactory to reach the root factory, so the factory passed in must implement
	 * that interface.
	 */
	public SRFTypeSILItemProvider(AdapterFactory adapterFactory) 	{
		super(adapterFactory);
	}

	
	/**
	 * Builds the descriptor list only on the first call and returns the cached list after that.
	 * Super creates the empty list, and the order of the add calls is the row order in the
	 * property sheet. Each descriptor passes false as its settable flag, so all four rows are
	 * read-only.
	 */
	@Override
	public List<IItemPropertyDescriptor> getPropertyDescriptors(Object object) 	{
		if (itemPropertyDescriptors == null) {
			super.getPropertyDescriptors(object);
			addNamePropertyDescriptor(object);
			addSrfPFHPropertyDescriptor(object);
			addSilCLPropertyDescriptor(object);
			addAttachmentsPropertyDescriptor(object);
		}
		return itemPropertyDescriptors;
	}

	

	/**
	 * Attachments row with no static image and no category; it uses the SRFTypeSIL attachments
	 * feature, not one inherited from SRFType.
	 */
	protected void addAttachmentsPropertyDescriptor(Object object) 	{
		itemPropertyDescriptors.add(createItemPropertyDescriptor(
				((ComposeableAdapterFactory) adapterFactory)
						.getRootAdapterFactory(),
				getResourceLocator(),
				getString("_UI_SRFTypeSIL_attachments_feature"),
				getString(
						"_UI_PropertyDescriptor_description",
						"_UI_SRFTypeSIL_attachments_feature",
						"_UI_SRFTypeSIL_type"),
				ProjectPackage.Literals.SRF_TYPE_SIL__ATTACHMENTS, false, false,
				false, null, null, null));
	}

	
	/**
	 * Name row labelled with the SRFType strings, because the name feature belongs to SRFType
	 * rather than SRFTypeSIL.
	 */
	protected void addNamePropertyDescriptor(Object object) 	{
		itemPropertyDescriptors.add(createItemPropertyDescriptor(
				((ComposeableAdapterFactory) adapterFactory)
						.getRootAdapterFactory(),
				getResourceLocator(),
				getString("_UI_SRFType_name_feature"),
				getString("_UI_PropertyDescriptor_description",
						"_UI_SRFType_name_feature", "_UI_SRFType_type"),
				ProjectPackage.Literals.SRF_TYPE__NAME, false, false, false,
				ItemPropertyDescriptor.GENERIC_VALUE_IMAGE, null, null));
	}

	
	/**
	 * The instance initializer of the anonymous subclass replaces the item delegator, which
	 * changes only the displayed text. The framework's default text for the value is reformatted
	 * by InternationalFormat using the pattern 0.00E00, and the stored value is left as it is.
	 */
	protected void addSrfPFHPropertyDescriptor(Object object) 	{
		itemPropertyDescriptors.add(new ItemPropertyDescriptor(
				((ComposeableAdapterFactory) adapterFactory)
						.getRootAdapterFactory(),
				getResourceLocator(),
				getString("_UI_SRFTypeSIL_srfPFH_feature"),
				getString("_UI_PropertyDescriptor_description",
						"_UI_SRFTypeSIL_srfPFH_feature",
						"_UI_SRFTypeSIL_type"),
				ProjectPackage.Literals.SRF_TYPE__SRF_PFH, false, false, false,
				ItemPropertyDescriptor.REAL_VALUE_IMAGE, null, null) {
			{
				itemDelegator = new ItemDelegator(adapterFactory) {
					@Override
					public String getText(Object object) {
						return InternationalFormat.formatDoublePropertyString(
								super.getText(object), "0.00E00");
					}
				};
			}
		});
	}

	
	/**
	 * SIL row shown with the integral-value icon.
	 */
	protected void addSilCLPropertyDescriptor(Object object) 	{
		itemPropertyDescriptors.add(createItemPropertyDescriptor(
				((ComposeableAdapterFactory) adapterFactory)
						.getRootAdapterFactory(),
				getResourceLocator(),
				getString("_UI_SRFTypeSIL_silCL_feature"),
				getString("_UI_PropertyDescriptor_description",
						"_UI_SRFTypeSIL_silCL_feature", "_UI_SRFTypeSIL_type"),
				ProjectPackage.Literals.SRF_TYPE_SIL__SIL_CL, false, false,
				false, ItemPropertyDescriptor.INTEGRAL_VALUE_IMAGE, null, null));
	}

	
	/**
	 * Lazily records the SRP element and the attachments as the features whose values appear as
	 * tree children; later calls return the same list.
	 */
	@Override
	public Collection<? extends EStructuralFeature> getChildrenFeatures(
			Object object) 	{
		if (childrenFeatures == null)	{
			super.getChildrenFeatures(object);
			childrenFeatures.add(ProjectPackage.Literals.SRF_TYPE__SRP);
			childrenFeatures.add(ProjectPackage.Literals.SRF_TYPE_SIL__ATTACHMENTS);
		}
		return childrenFeatures;
	}

	
	@Override
	protected EStructuralFeature getChildFeature(Object object, Object child) 	{
		return super.getChildFeature(object, child);
	}

	
	/**
	 * Chooses the icon from the log value: 0 gives the pass icon, 1 gives the error icon, and any
	 * other value gives the warning icon, so a log of 2 or of -1 both show the warning icon. The
	 * cast means the object must be an SRFType.
	 */
	@Override
	public Object getImage(Object object) 	{
		SRFType srf = (SRFType) object;

		String imagePath;

		if (srf.getLog() == 0) imagePath = "app/srf_pass"; 
		else if (srf.getLog() == 1) imagePath = "app/srf_error"; 
		else imagePath = "app/srf_warning"; 

		if (imagePath != null) 	{
			return getResourceLocator().getImage(imagePath);
		}

		return getResourceLocator().getImage("full/obj16/SRFTypeSIL");
	}

	
	/**
	 * Uses the element's own name as the label; a null or empty name falls back to the localized
	 * type name.
	 */
	@Override
	public String getText(Object object) 	{
		String label = ((SRFTypeSIL) object).getName();
		return label == null || label.length() == 0 ? getString("_UI_SRFTypeSIL_type") : label;
	}

	
	/**
	 * updateChildren runs before anything is fired, so any cached children match the model before
	 * viewers react. Feature IDs are taken relative to SRFTypeSIL, so they follow that class's
	 * feature order; any ID not listed goes to super unchanged.
	 */
	@Override
	public void notifyChanged(Notification notification) 	{
		updateChildren(notification);
		// feature IDs: the first group only updates the label, the second refreshes the content
		switch (notification.getFeatureID(SRFTypeSIL.class)) 	{
		case 0:
		case 1:
		case 5:
		case 6:
		case 7:
		case 8:
		case 10:
			fireNotifyChanged(new ViewerNotification(notification, notification.getNotifier(), false, true));
			return;
		case 2:
		case 3:
		case 4:
		case 11:
			fireNotifyChanged(new ViewerNotification(notification, notification.getNotifier(), true, false));
			return;
		}
		super.notifyChanged(notification);
	}

	
	/**
	 * Adds the entries offered for new children after those from super. SRP accepts either a SIL
	 * or a PL subsystem, and the assessment feature accepts either a plain or a SIL assessment; a
	 * CCF and an attachment are offered as well. Each entry pairs a feature with a fresh prototype
	 * object built by its factory.
	 */
	@Override
	protected void collectNewChildDescriptors(Collection<Object> newChildDescriptors, Object object) 	{
		super.collectNewChildDescriptors(newChildDescriptors, object);

		newChildDescriptors.add(createChildParameter(
				ProjectPackage.Literals.SRF_TYPE__SRP,
				ProjectFactory.eINSTANCE.createSRPTypeSIL()));

		newChildDescriptors.add(createChildParameter(
				ProjectPackage.Literals.SRF_TYPE__SRP,
				ProjectFactory.eINSTANCE.createSRPTypePL()));

		newChildDescriptors.add(createChildParameter(
				ProjectPackage.Literals.SRF_TYPE__CCF,
				ProjectFactory.eINSTANCE.createCCFType()));

		newChildDescriptors.add(createChildParameter(
				ProjectPackage.Literals.SRF_TYPE__ASSESMENT,
				ProjectFactory.eINSTANCE.createAssessmentType()));

		newChildDescriptors.add(createChildParameter(
				ProjectPackage.Literals.SRF_TYPE__ASSESMENT,
				ProjectFactory.eINSTANCE.createSILAssessmentType()));

		newChildDescriptors.add(createChildParameter(
				ProjectPackage.Literals.SRF_TYPE_SIL__ATTACHMENTS,
				SharedFactory.eINSTANCE.createAttachment()));

	}

	
	/**
	 * Every string key and icon path used above is resolved through the project edit plugin.
	 */
	public ResourceLocator getResourceLocator() 	{
		return ProjectEditPlugin.INSTANCE;
	}

}
