/*
 * Supplies the editing-framework view of an SRPTypePL subsystem: read-only property rows, channel
 * and attachment children, a label built from the derived subsystem type, and an icon that flags
 * an incomplete or inconsistent component setup. The icon check walks the configured components in
 * order and asks the rule handler and the grouping handler about each one. The label asks the
 * element to derive its subsystem type and looks up that type's name. The descriptor and children
 * lists are built on the first request and cached, and model notifications are mapped to label or
 * content refreshes.
 */
package com.dravera.ie.pascal.project.ui.provider;

import com.dravera.ie.pascal.common.util.InternationalFormat;
import com.dravera.ie.pascal.common.util.SubsystemProvider;
import com.dravera.ie.pascal.emf.shared.SharedFactory;
import com.dravera.ie.pascal.project.ConfiguredComponentType;
import com.dravera.ie.pascal.project.ProjectFactory;
import com.dravera.ie.pascal.project.ProjectPackage;
import com.dravera.ie.pascal.project.SRPType;
import com.dravera.ie.pascal.project.SRPTypePL;
import com.dravera.ie.pascal.project.common.resources.ProjectMessages;
import com.dravera.ie.pascal.project.util.GroupingSubsystemHandler;
import com.dravera.ie.pascal.project.util.PAScalRuleHandler;

import java.util.Collection;
import java.util.Iterator;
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

public class SRPTypePLItemProvider extends ItemProviderAdapter implements
		IEditingDomainItemProvider, 	IStructuredItemContentProvider, 	ITreeItemContentProvider, IItemLabelProvider, IItemPropertySource {

	/**
	 * The superclass keeps the factory. Each descriptor builder casts it to
	 * ComposeableAdapterFactory to reach the root factory, so the factory passed in must implement
	 * that interface.
	 */
	public SRPTypePLItemProvider(AdapterFactory adapterFactory) 	{
		super(adapterFactory);
	}

	
	/**
	 * Builds the descriptor list once and caches it; the order of the calls sets the row order in
	 * the property sheet. Every row passes false as its settable flag, so the sheet shows all of
	 * them read-only.
	 */
	@Override
	public List<IItemPropertyDescriptor> getPropertyDescriptors(Object object) {
		if (itemPropertyDescriptors == null)	{
			super.getPropertyDescriptors(object);
			addTypeNamePropertyDescriptor(object);
			addNumberOfcomponentsPropertyDescriptor(object);
			addCrossShortDetectionPropertyDescriptor(object);
			addNamePropertyDescriptor(object);
			addAuthorPropertyDescriptor(object);
			addAttachmentsPropertyDescriptor(object);
			addCategoryPropertyDescriptor(object);
			addDiagnosticCoveragePropertyDescriptor(object);
		}
		return itemPropertyDescriptors;
	}

	
	/**
	 * Diagnostic-coverage row whose text comes from a delegator installed by the instance
	 * initializer. The delegator is handed the value as a Double, which must be non-null because
	 * the comparison unboxes it. Any value other than -1 is scaled to a percentage before
	 * formatting, so 0.5 is passed on as 50.
	 */
	private void addDiagnosticCoveragePropertyDescriptor(Object object) {
		itemPropertyDescriptors.add(new ItemPropertyDescriptor(
				((ComposeableAdapterFactory)adapterFactory).getRootAdapterFactory(),
				getResourceLocator(),
				getString("_UI_SRPType_srpDiagnosticCoverage_feature"),
				getString("_UI_PropertyDescriptor_description", "_UI_SRPType_srpDiagnosticCoverage_feature", "_UI_SRPType_type"),
				ProjectPackage.Literals.SRP_TYPE__SRP_DIAGNOSTIC_COVERAGE, false, false, false, null, null, null) 	{
			
			{	
				itemDelegator = new ItemPropertyDescriptor.ItemDelegator(adapterFactory) {
					@Override
					public String getText(Object object)	{
						Double dc = (Double) object;
						// -1 marks a coverage derived from the contained elements
						if (dc == -1)	{
							return ProjectMessages.GenericSRPDialog_DCGeneratedFromContainedElements;
						}
						
						return InternationalFormat.formatPercentProperty(dc * 100);
						}
					}; 
			}
		});
	}

	
	/**
	 * Category row with no icon and no category grouping.
	 */
	private void addCategoryPropertyDescriptor(Object object) 	{
		itemPropertyDescriptors.add(createItemPropertyDescriptor(
				((ComposeableAdapterFactory) adapterFactory)
						.getRootAdapterFactory(),
				getResourceLocator(),
				getString("_UI_SRPType_srpCategory_feature"),
				getString(
						"_UI_PropertyDescriptor_description",
						"_UI_SRPType_srpCategory_feature",
						"_UI_SRPType_type"),
				ProjectPackage.Literals.SRP_TYPE__CATEGORY, false, false,
				false, null, null, null));
	}

	
	/**
	 * Attachments row for the SRPTypePL attachments feature; it uses the SRPTypePL string keys
	 * rather than the SRPType ones.
	 */
	protected void addAttachmentsPropertyDescriptor(Object object) 	{
		itemPropertyDescriptors.add(createItemPropertyDescriptor(
				((ComposeableAdapterFactory) adapterFactory)
						.getRootAdapterFactory(),
				getResourceLocator(),
				getString("_UI_SRPTypePL_attachments_feature"),
				getString(
						"_UI_PropertyDescriptor_description",
						"_UI_SRPTypePL_attachments_feature",
						"_UI_SRPTypePL_type"),
				ProjectPackage.Literals.SRP_TYPE_PL__ATTACHMENTS, false, false,
				false, null, null, null));
	}

	
	/**
	 * Type-name row shown as plain text with the generic value icon.
	 */
	protected void addTypeNamePropertyDescriptor(Object object) 	{
		itemPropertyDescriptors.add(createItemPropertyDescriptor(
				((ComposeableAdapterFactory) adapterFactory)
						.getRootAdapterFactory(),
				getResourceLocator(),
				getString("_UI_SRPType_typeName_feature"),
				getString("_UI_PropertyDescriptor_description"	,"_UI_SRPType_typeName_feature"	,"_UI_SRPType_type"),
				ProjectPackage.Literals.SRP_TYPE__TYPE_NAME, false, false,
				false, ItemPropertyDescriptor.GENERIC_VALUE_IMAGE, null, null));
	}

	
	/**
	 * Number-of-components row shown with the generic value icon, not the integral one.
	 */
	protected void addNumberOfcomponentsPropertyDescriptor(Object object) 	{
		itemPropertyDescriptors.add(createItemPropertyDescriptor(
				((ComposeableAdapterFactory) adapterFactory)
						.getRootAdapterFactory(),
				getResourceLocator(),
				getString("_UI_SRPType_numberOfcomponents_feature"),
				getString(
						"_UI_PropertyDescriptor_description",
						"_UI_SRPType_numberOfcomponents_feature",
						"_UI_SRPType_type"),
				ProjectPackage.Literals.SRP_TYPE__NUMBER_OFCOMPONENTS, false,
				false, false, ItemPropertyDescriptor.GENERIC_VALUE_IMAGE, null,
				null));
	}

	
	protected void addFaultExclusionPropertyDescriptor(Object object) 	{
		itemPropertyDescriptors.add(new ItemPropertyDescriptor(
				((ComposeableAdapterFactory) adapterFactory)
						.getRootAdapterFactory(),
				getResourceLocator(),
				getString("_UI_SRPType_faultExclusion_feature"),
				getString("_UI_PropertyDescriptor_description",
						"_UI_SRPType_faultExclusion_feature",
						"_UI_SRPType_type"),
				ProjectPackage.Literals.SRP_TYPE__FAULT_EXCLUSION, false,
				false, false,
				ItemPropertyDescriptor.BOOLEAN_VALUE_IMAGE, null, null) 	{
			{
				itemDelegator = new ItemPropertyDescriptor.ItemDelegator(adapterFactory) {
					@Override
					public String getText(Object object) {
						return InternationalFormat.getYesNoString(
								super.getText(object));
					}
					};
			}
		});
	}

	
	/**
	 * Cross-short-detection row. Its delegator passes the framework's default text for the boolean
	 * to InternationalFormat.getYesNoString, so the sheet shows a yes or no word instead of the
	 * raw value.
	 */
	protected void addCrossShortDetectionPropertyDescriptor(Object object) 	{
		itemPropertyDescriptors.add(new ItemPropertyDescriptor(
				((ComposeableAdapterFactory) adapterFactory)
						.getRootAdapterFactory(),
				getResourceLocator(),
				getString("_UI_SRPType_crossShortDetection_feature"),
				getString("_UI_PropertyDescriptor_description","_UI_SRPType_crossShortDetection_feature","_UI_SRPType_type"),
				ProjectPackage.Literals.SRP_TYPE__CROSS_SHORT_DETECTION, false, false,
				false, ItemPropertyDescriptor.BOOLEAN_VALUE_IMAGE, null, null) 	{
			{
				itemDelegator = new ItemPropertyDescriptor.ItemDelegator(adapterFactory){
					
					@Override
					public String getText(Object object){
						return InternationalFormat.getYesNoString(super.getText(object));
					}
				};			
			}
		});
	}

	
	/**
	 * Name row with the generic icon; the same name also goes into the label built by getText.
	 */
	protected void addNamePropertyDescriptor(Object object) 	{
		itemPropertyDescriptors.add(createItemPropertyDescriptor(
				((ComposeableAdapterFactory) adapterFactory)
						.getRootAdapterFactory(),
				getResourceLocator(),
				getString("_UI_SRPType_name_feature"),
				getString(
						"_UI_PropertyDescriptor_description",
						"_UI_SRPType_name_feature",
						"_UI_SRPType_type"),
				ProjectPackage.Literals.SRP_TYPE__NAME, false, false, false,
				ItemPropertyDescriptor.GENERIC_VALUE_IMAGE, null, null));
	}

	
	protected void addAuthorPropertyDescriptor(Object object) 	{
		itemPropertyDescriptors.add(createItemPropertyDescriptor(
				((ComposeableAdapterFactory) adapterFactory)
						.getRootAdapterFactory(),
				getResourceLocator(),
				getString("_UI_SRPType_author_feature"),
				getString(
						"_UI_PropertyDescriptor_description",
						"_UI_SRPType_author_feature",
						"_UI_SRPType_type"),
				ProjectPackage.Literals.SRP_TYPE__AUTHOR, false, false, false,
				ItemPropertyDescriptor.GENERIC_VALUE_IMAGE, null, null));
	}

	
	/**
	 * Lazily records channel and attachments as the features whose values appear as tree children;
	 * later calls return the same list.
	 */
	@Override
	public Collection<? extends EStructuralFeature> getChildrenFeatures(
			Object object) 	{
		if (childrenFeatures == null) 	{
			super.getChildrenFeatures(object);
			childrenFeatures.add(ProjectPackage.Literals.SRP_TYPE_PL__CHANNEL);
			childrenFeatures.add(ProjectPackage.Literals.SRP_TYPE_PL__ATTACHMENTS);
		}
		return childrenFeatures;
	}

	
	@Override
	protected EStructuralFeature getChildFeature(Object object, Object child) 	{
		return super.getChildFeature(object, child);
	}

	
	/**
	 * Shows app/srp when every configured component passes the checks below and app/srp_warning
	 * otherwise; an empty component list leaves complete true and gives app/srp. The cast to
	 * SRPTypePL for the grouping check means the object must be that subtype, not just any
	 * SRPType.
	 */
	@Override
	public Object getImage(Object object) {
		SRPType srp = (SRPType) object;

		ConfiguredComponentType component = null, nextComponent = null;
		boolean complete = true;
		boolean isGrouping = false;
		
		Iterator<ConfiguredComponentType> components = srp
				.getConfiguredComponent().iterator();

		isGrouping = GroupingSubsystemHandler
				.isGroupingSubsystem((SRPTypePL) srp);

		// Stops at the first failing component. Each component must be configured correctly. In a
		// grouping subsystem its device type must also be allowed there; otherwise its device type
		// must be compatible with that of the component before it. For components A, B, C in a
		// non-grouping subsystem the pairs A–B and B–C are checked, A–C is not, and A has no
		// predecessor to compare with.
		while (components.hasNext()) 	{
			nextComponent = components.next();

			if (!PAScalRuleHandler.getSingleton().isComponentConfiguredCorrectly(nextComponent))	{
				complete = false;
				break;
			}
			
			if (isGrouping)	{
				if (!GroupingSubsystemHandler.isBaseComponentAllowedInGroupingSubsystem(nextComponent.getDeviceType()))	{
					complete = false;
					break;
				}
			}	else if (component != null && !PAScalRuleHandler.getSingleton().areBaseComponentsCompatible(component.getDeviceType(), nextComponent.getDeviceType())) 	{
				complete = false;
				break;
			}

			// Becomes the predecessor for the next pair check; it is only updated once this
			// component has passed.
			component = nextComponent;
		}

		String imagePath;

		if (complete) imagePath = "app/srp"; 
		else imagePath = "app/srp_warning"; 

		if (imagePath != null) 	{
			// overlayImage lets the framework place its standard overlays on top of the chosen
			// icon.
			return overlayImage(object, getResourceLocator().getImage(imagePath));
		}

		return overlayImage(object, getResourceLocator().getImage("full/obj16/SRPTypePL"));
	}

	
	/**
	 * When the element has no name, the label is the derived subsystem name alone. Otherwise it is
	 * the name, a colon and a space, then the subsystem name; an element named Guard shows "Guard:
	 * " followed by the type name.
	 */
	@Override
	public String getText(Object object) 	{
		SRPTypePL srp = (SRPTypePL) object;

		String type = SubsystemProvider.getSubsystemName(srp.deriveSRPType());

		String text = srp.getName() == null || srp.getName().isEmpty() ? type
				: srp.getName() + ":" + " " + type; 

		return text;
	}

	
	@Override
	public void notifyChanged(Notification notification) 	{
		// updateChildren runs before anything is fired, so any cached children match the model
		// first. IDs are relative to SRPTypePL; 9 to 11 and any other unlisted ID go to super
		// unchanged.
		updateChildren(notification);
		// feature IDs: the first group only updates the label, the second refreshes the content
		switch (notification.getFeatureID(SRPTypePL.class)) 	{
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
			fireNotifyChanged(new ViewerNotification(notification,
					notification.getNotifier(), false, true));
			return;
		case 12:
		case 13:
			fireNotifyChanged(new ViewerNotification(notification,
					notification.getNotifier(), true, false));
			return;
		}
		super.notifyChanged(notification);
	}

	
	/**
	 * Offers a new channel under the channel feature and a new attachment under the attachments
	 * feature, after whatever super collects; each prototype is created fresh by its factory.
	 */
	@Override
	protected void collectNewChildDescriptors(
			Collection<Object> newChildDescriptors, Object object) 	{
		super.collectNewChildDescriptors(newChildDescriptors, object);

		newChildDescriptors.add(createChildParameter(
				ProjectPackage.Literals.SRP_TYPE_PL__CHANNEL,
				ProjectFactory.eINSTANCE.createChannel()));

		newChildDescriptors.add(createChildParameter(
				ProjectPackage.Literals.SRP_TYPE_PL__ATTACHMENTS,
				SharedFactory.eINSTANCE.createAttachment()));

	}

	
	/**
	 * Every string key, message and icon path used above is resolved through the project edit
	 * plugin.
	 */
	public ResourceLocator getResourceLocator() 	{
		return ProjectEditPlugin.INSTANCE;
	}

}
