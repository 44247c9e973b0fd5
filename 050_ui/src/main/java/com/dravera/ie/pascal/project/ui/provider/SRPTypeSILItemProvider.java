/*
 * Adapts SRPTypeSIL model objects to EMF.Edit viewers by supplying read-only property sheet
 * entries, tree children, labels, icons and change notifications. Property descriptors are built
 * on the first request and then cached. Several of them replace their item delegator so values
 * show as yes/no, percentages, scientific notation or a not-applicable message. Configured
 * components and attachments are the tree children, and notifyChanged passes each notification
 * through updateChildren before choosing a label or content refresh. The icon reflects the rule
 * handler's checks on the configured components, and strings and images come from the project edit
 * plugin's resource locator.
 */
package com.dravera.ie.pascal.project.ui.provider;

import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.common.util.InternationalFormat;
import com.dravera.ie.pascal.common.util.SubsystemProvider;
import com.dravera.ie.pascal.emf.shared.SharedFactory;
import com.dravera.ie.pascal.project.ConfiguredComponentType;
import com.dravera.ie.pascal.project.ProjectFactory;
import com.dravera.ie.pascal.project.ProjectPackage;
import com.dravera.ie.pascal.project.SRPType;
import com.dravera.ie.pascal.project.SRPTypeSIL;
import com.dravera.ie.pascal.project.common.resources.ProjectMessages;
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

public class SRPTypeSILItemProvider extends ItemProviderAdapter implements IEditingDomainItemProvider, IStructuredItemContentProvider,
		ITreeItemContentProvider, IItemLabelProvider, IItemPropertySource {
	/**
	 * The adapter factory is later cast to ComposeableAdapterFactory by every descriptor builder,
	 * so it must be composeable.
	 */
	public SRPTypeSILItemProvider(AdapterFactory adapterFactory) {
		super(adapterFactory);
	}

	/**
	 * Fills the inherited descriptor list only while it is still null, so later calls return the
	 * same cached list. The call order below sets the order of rows in the property sheet.
	 */
	@Override
	public List<IItemPropertyDescriptor> getPropertyDescriptors(Object object) {
		if (itemPropertyDescriptors == null) {
			// Lets the superclass create the list before the add methods append to it.
			super.getPropertyDescriptors(object);

			addTypeNamePropertyDescriptor(object);
			addNumberOfcomponentsPropertyDescriptor(object);
			addCrossShortDetectionPropertyDescriptor(object);
			addNamePropertyDescriptor(object);
			addAuthorPropertyDescriptor(object);

			// The entries from here on read features of SRPTypeSIL, while the ones above read
			// features inherited from SRPType.
			addSrpPFHPropertyDescriptor(object);
			addT1ProofTestIntervalOrLifetimePropertyDescriptor(object);
			addT2DiagnosticTestIntervalPropertyDescriptor(object);
			addSffPropertyDescriptor(object);
			addSilCLPropertyDescriptor(object);
			addDiagnosticCoveragePropertyDescriptor(object);
		}
		return itemPropertyDescriptors;
	}

	/**
	 * Passes false for settable, multi-line and sort choices, so the row is display-only. It also
	 * has no static image.
	 */
	private void addDiagnosticCoveragePropertyDescriptor(Object object) {
		itemPropertyDescriptors
				.add(new ItemPropertyDescriptor(((ComposeableAdapterFactory) adapterFactory).getRootAdapterFactory(), getResourceLocator(), getString("_UI_SRPType_srpDiagnosticCoverage_feature"),
						getString("_UI_PropertyDescriptor_description", "_UI_SRPType_srpDiagnosticCoverage_feature", "_UI_SRPType_type"),
						ProjectPackage.Literals.SRP_TYPE__SRP_DIAGNOSTIC_COVERAGE, false, false, false, null, null, null) {
					
					{
						// An instance initializer in the anonymous subclass swaps in a delegator
						// whose getText receives the raw feature value instead of the default
						// label text.
						itemDelegator = new ItemDelegator(adapterFactory) {
							@Override
							public String getText(Object o) {
								// The value must be a non-null Double, because it is unboxed for
								// the comparison with -1.
								Double dc = ((Double) o);
								// -1 marks coverage that comes from contained elements, so a
								// message is shown instead of a number.
								if (dc == -1){
									return ProjectMessages.GenericSRPDialog_DCGeneratedFromContainedElements;
								}
								else{
									// The stored fraction is scaled to a percentage before
									// formatting, for example 0.9 becomes 90.
									return InternationalFormat.formatPercentProperty(dc*100);
								}
							}
						};
					}
				});
	}

	protected void addTypeNamePropertyDescriptor(Object object) {
		itemPropertyDescriptors
				.add(createItemPropertyDescriptor(((ComposeableAdapterFactory) adapterFactory).getRootAdapterFactory(), getResourceLocator(), getString("_UI_SRPType_typeName_feature"),
						getString("_UI_PropertyDescriptor_description", "_UI_SRPType_typeName_feature", "_UI_SRPType_type"), ProjectPackage.Literals.SRP_TYPE__TYPE_NAME, false, false, false,
						ItemPropertyDescriptor.GENERIC_VALUE_IMAGE, null, null));
	}

	protected void addNumberOfcomponentsPropertyDescriptor(Object object) {
		itemPropertyDescriptors.add(createItemPropertyDescriptor(((ComposeableAdapterFactory) adapterFactory).getRootAdapterFactory(), getResourceLocator(),
				getString("_UI_SRPType_numberOfcomponents_feature"),
				getString("_UI_PropertyDescriptor_description", "_UI_SRPType_numberOfcomponents_feature", "_UI_SRPType_type"), ProjectPackage.Literals.SRP_TYPE__NUMBER_OFCOMPONENTS, false, false,
				false, ItemPropertyDescriptor.GENERIC_VALUE_IMAGE, null, null));
	}

	/**
	 * Built the same way as the cross-short row: the default boolean text is turned into a
	 * localized yes/no string by InternationalFormat.
	 */
	protected void addFaultExclusionPropertyDescriptor(Object object) {
		itemPropertyDescriptors
				.add(new ItemPropertyDescriptor(((ComposeableAdapterFactory) adapterFactory).getRootAdapterFactory(), getResourceLocator(), getString("_UI_SRPType_faultExclusion_feature"),
						getString("_UI_PropertyDescriptor_description", "_UI_SRPType_faultExclusion_feature", "_UI_SRPType_type"), ProjectPackage.Literals.SRP_TYPE__FAULT_EXCLUSION, false, false,
						false, ItemPropertyDescriptor.BOOLEAN_VALUE_IMAGE, null, null) {
					{
						itemDelegator = new ItemDelegator(adapterFactory) {
							@Override
							public String getText(Object object) {
								// super.getText yields the plain boolean label, which
								// getYesNoString maps to the localized word.
								return InternationalFormat.getYesNoString(super.getText(object));
							}
						};
					}
				});
	}

	/**
	 * The boolean arguments are all false, so the row is read-only. BOOLEAN_VALUE_IMAGE gives it a
	 * boolean icon.
	 */
	protected void addCrossShortDetectionPropertyDescriptor(Object object) {
		itemPropertyDescriptors
				.add(new ItemPropertyDescriptor(((ComposeableAdapterFactory) adapterFactory).getRootAdapterFactory(), getResourceLocator(), getString("_UI_SRPType_crossShortDetection_feature"),
						getString("_UI_PropertyDescriptor_description", "_UI_SRPType_crossShortDetection_feature", "_UI_SRPType_type"), ProjectPackage.Literals.SRP_TYPE__CROSS_SHORT_DETECTION, false,
						false, false, ItemPropertyDescriptor.BOOLEAN_VALUE_IMAGE, null, null) {
					{
						itemDelegator = new ItemDelegator(adapterFactory) {
							@Override
							public String getText(Object object) {
								return InternationalFormat.getYesNoString(super.getText(object));
							}
						};
					}
				});
	}

	protected void addNamePropertyDescriptor(Object object) {
		itemPropertyDescriptors
				.add(createItemPropertyDescriptor(((ComposeableAdapterFactory) adapterFactory).getRootAdapterFactory(), getResourceLocator(), getString("_UI_SRPType_name_feature"),
						getString("_UI_PropertyDescriptor_description", "_UI_SRPType_name_feature", "_UI_SRPType_type"), ProjectPackage.Literals.SRP_TYPE__NAME, false, false, false,
						ItemPropertyDescriptor.GENERIC_VALUE_IMAGE, null, null));
	}

	protected void addAuthorPropertyDescriptor(Object object) {
		itemPropertyDescriptors
				.add(createItemPropertyDescriptor(((ComposeableAdapterFactory) adapterFactory).getRootAdapterFactory(), getResourceLocator(), getString("_UI_SRPType_author_feature"),
						getString("_UI_PropertyDescriptor_description", "_UI_SRPType_author_feature", "_UI_SRPType_type"), ProjectPackage.Literals.SRP_TYPE__AUTHOR, false, false, false,
						ItemPropertyDescriptor.GENERIC_VALUE_IMAGE, null, null));
	}

	/**
	 * Shows the PFH value in scientific notation with two decimals, using the "0.00E00" pattern
	 * passed to the formatter.
	 */
	protected void addSrpPFHPropertyDescriptor(Object object) {
		itemPropertyDescriptors
				.add(new ItemPropertyDescriptor(((ComposeableAdapterFactory) adapterFactory).getRootAdapterFactory(), getResourceLocator(), getString("_UI_SRPTypeSIL_srpPFH_feature"),
						getString("_UI_PropertyDescriptor_description", "_UI_SRPTypeSIL_srpPFH_feature", "_UI_SRPTypeSIL_type"), ProjectPackage.Literals.SRP_TYPE_SIL__SRP_PFH, false, false, false,
						ItemPropertyDescriptor.REAL_VALUE_IMAGE, null, null) {
					{
						itemDelegator = new ItemDelegator(adapterFactory) {
							@Override
							public String getText(Object object) {
								return InternationalFormat.formatDoublePropertyString(super.getText(object), "0.00E00");
							}
						};
					}
				});
	}

	/**
	 * A zero interval is shown as not applicable instead of as a number.
	 */
	protected void addT1ProofTestIntervalOrLifetimePropertyDescriptor(Object object) {
		itemPropertyDescriptors
				.add(new ItemPropertyDescriptor(((ComposeableAdapterFactory) adapterFactory).getRootAdapterFactory(), getResourceLocator(),
						getString("_UI_SRPTypeSIL_t1ProofTestIntervalOrLifetime_feature"),
						getString("_UI_PropertyDescriptor_description", "_UI_SRPTypeSIL_t1ProofTestIntervalOrLifetime_feature", "_UI_SRPTypeSIL_type"),
						ProjectPackage.Literals.SRP_TYPE_SIL__T1_PROOF_TEST_INTERVAL_OR_LIFETIME, false, false, false, ItemPropertyDescriptor.REAL_VALUE_IMAGE, null, null) {
					{
						itemDelegator = new ItemDelegator(adapterFactory) {
							@Override
							public String getText(Object object) {
								String value = InternationalFormat.formatDoublePropertyString(super.getText(object));
								// Zero is formatted through the same method before the comparison,
								// so both strings use the same locale rendering and
								// equalsIgnoreCase matches the stored value 0.
								if (value.equalsIgnoreCase(InternationalFormat.formatDoublePropertyString("0"))){
									return CommonMessages.Properties_not_applicable;
								}
								else{
									return value;	
								}		
							}
						};
					}
				});
	}

	/**
	 * Applies the same zero rule as the T1 row: a value that formats like zero shows the
	 * not-applicable message.
	 */
	protected void addT2DiagnosticTestIntervalPropertyDescriptor(Object object) {
		itemPropertyDescriptors
				.add(new ItemPropertyDescriptor(((ComposeableAdapterFactory) adapterFactory).getRootAdapterFactory(), getResourceLocator(),
						getString("_UI_SRPTypeSIL_t2DiagnosticTestInterval_feature"),
						getString("_UI_PropertyDescriptor_description", "_UI_SRPTypeSIL_t2DiagnosticTestInterval_feature", "_UI_SRPTypeSIL_type"),
						ProjectPackage.Literals.SRP_TYPE_SIL__T2_DIAGNOSTIC_TEST_INTERVAL, false, false, false, ItemPropertyDescriptor.REAL_VALUE_IMAGE, null, null) {
					{
						itemDelegator = new ItemDelegator(adapterFactory) {
							@Override
							public String getText(Object object) {
								String value = InternationalFormat.formatDoublePropertyString(super.getText(object));
								if (value.equalsIgnoreCase(InternationalFormat.formatDoublePropertyString("0"))){
									return CommonMessages.Properties_not_applicable;
								}
								else{
									return value;	
								}		
							}
						};
					}
				});
	}

	/**
	 * The value goes through the SFF-specific formatter, while the zero check compares against the
	 * generic formatter's rendering of "0".
	 */
	protected void addSffPropertyDescriptor(Object object) {
		itemPropertyDescriptors
				.add(new ItemPropertyDescriptor(((ComposeableAdapterFactory) adapterFactory).getRootAdapterFactory(), getResourceLocator(), getString("_UI_SRPTypeSIL_sff_feature"),
						getString("_UI_PropertyDescriptor_description", "_UI_SRPTypeSIL_sff_feature", "_UI_SRPTypeSIL_type"), ProjectPackage.Literals.SRP_TYPE_SIL__SFF, false, false, false,
						ItemPropertyDescriptor.REAL_VALUE_IMAGE, null, null) {
					{
						itemDelegator = new ItemDelegator(adapterFactory) {
							@Override
							public String getText(Object object) {
								String value = InternationalFormat.formatDoubleSFFPropertyString(super.getText(object));
								if (value.equalsIgnoreCase(InternationalFormat.formatDoublePropertyString("0"))){
									return CommonMessages.Properties_not_applicable;
								}
								else{
									return value;	
								}		
							}
						};
					}
				});
	}

	/**
	 * Uses the default item delegator, so the integer is shown with EMF's standard label and an
	 * integral icon.
	 */
	protected void addSilCLPropertyDescriptor(Object object) {
		itemPropertyDescriptors.add(createItemPropertyDescriptor(((ComposeableAdapterFactory) adapterFactory).getRootAdapterFactory(), getResourceLocator(), getString("_UI_SRPTypeSIL_silCL_feature"),
				getString("_UI_PropertyDescriptor_description", "_UI_SRPTypeSIL_silCL_feature", "_UI_SRPTypeSIL_type"), ProjectPackage.Literals.SRP_TYPE_SIL__SIL_CL, false, false, false,
				ItemPropertyDescriptor.INTEGRAL_VALUE_IMAGE, null, null));
	}

	/**
	 * Computed once and cached like the property descriptors. These features drive the tree
	 * children and the updateChildren call in notifyChanged.
	 */
	@Override
	public Collection<? extends EStructuralFeature> getChildrenFeatures(Object object) {
		if (childrenFeatures == null) {
			super.getChildrenFeatures(object);
			childrenFeatures.add(ProjectPackage.Literals.SRP_TYPE_SIL__CONFIGURED_COMPONENT);
			childrenFeatures.add(ProjectPackage.Literals.SRP_TYPE_SIL__ATTACHMENTS);
		}
		return childrenFeatures;
	}

	/**
	 * Only delegates to the superclass. It is kept as an override point for choosing which
	 * children feature a dragged or pasted child belongs to.
	 */
	@Override
	protected EStructuralFeature getChildFeature(Object object, Object child) {
		return super.getChildFeature(object, child);
	}

	/**
	 * Picks the normal or the warning icon. The object only needs to be an SRPType here, unlike
	 * getText, which casts to SRPTypeSIL.
	 */
	@Override
	public Object getImage(Object object) {
		boolean complete = true;
		SRPType srp = (SRPType) object;
		// Components are examined in pairs. For a list A, B, C, the pair A, B is checked together
		// and C is then checked on its own, so an odd last element gets only the configuration
		// check. An empty list leaves complete true.
		for (Iterator<ConfiguredComponentType> components = srp.getConfiguredComponent().iterator(); components.hasNext();) {
			ConfiguredComponentType conf = components.next();
			// The partner is taken only when the first component passes. If A fails, the next loop
			// step starts at B instead of skipping it.
			if (PAScalRuleHandler.getSingleton().isComponentConfiguredCorrectly(conf)) {
				if (components.hasNext()) {
					ConfiguredComponentType conf2 = components.next();
					if (!PAScalRuleHandler.getSingleton().isComponentConfiguredCorrectly(conf2)) {
						complete = false;
					} else {
						// Both components of a pair must be correctly configured and have
						// compatible base device types. Otherwise the warning icon is used.
						if (!PAScalRuleHandler.getSingleton().areBaseComponentsCompatible(conf.getDeviceType(), conf2.getDeviceType())) {
							complete = false;
						}
					}
				}
			} else {
				complete = false;
			}

		}

		String imagePath = null;
		if (complete) {
			imagePath = "app/srp";
		} else {
			imagePath = "app/srp_warning";
		}

		// imagePath is always set by the branch above, so the obj16 fallback is not reached with
		// the code as it stands.
		if (imagePath != null) {
			return overlayImage(object, getResourceLocator().getImage(imagePath));
		} else {
			return overlayImage(object, getResourceLocator().getImage("full/obj16/SRPTypeSIL"));
		}
	}

	/**
	 * The object must be an SRPTypeSIL, and the subsystem name is looked up from its type name.
	 */
	@Override
	public String getText(Object object) {
		SRPTypeSIL srp = (SRPTypeSIL) object;
		String type = SubsystemProvider.getSubsystemName(srp.getTypeName());
		String text = null;

		// A null or empty name gives only the subsystem name. A name such as Door gives "Door: "
		// followed by the subsystem name.
		if (srp.getName() != null && !srp.getName().isEmpty()) {

			text = srp.getName() + ":" + " " + type;
		} else {
			text = type;
		}

		return text;
	}

	@Override
	public void notifyChanged(Notification notification) {
		// Runs first so the cached children are updated for containment changes before any viewer
		// refresh is fired.
		updateChildren(notification);

		// Attribute changes refresh the label; containment changes refresh the children
		switch (notification.getFeatureID(SRPTypeSIL.class)) {
		// The numbers are SRPTypeSIL feature IDs and must match the generated package's feature
		// numbering. IDs 9 to 11 and any unlisted ID skip both cases and reach
		// super.notifyChanged.
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 12:
		case 13:
		case 14:
		case 15:
		case 16:
		case 17: {
			fireNotifyChanged(new ViewerNotification(notification, notification.getNotifier(), false, true));
		}
			// Returning here keeps the notification from also reaching super.notifyChanged.
			return;
		case 18:
		case 19: {
			fireNotifyChanged(new ViewerNotification(notification, notification.getNotifier(), true, false));
		}
			return;
		}
		super.notifyChanged(notification);
	}

	/**
	 * Offers exactly one new-child template for each children feature: a fresh
	 * ConfiguredComponentType and a fresh Attachment. These match the two features returned by
	 * getChildrenFeatures.
	 */
	@Override
	protected void collectNewChildDescriptors(Collection<Object> newChildDescriptors, Object object) {
		super.collectNewChildDescriptors(newChildDescriptors, object);

		newChildDescriptors.add(createChildParameter(ProjectPackage.Literals.SRP_TYPE_SIL__CONFIGURED_COMPONENT, ProjectFactory.eINSTANCE.createConfiguredComponentType()));

		newChildDescriptors.add(createChildParameter(ProjectPackage.Literals.SRP_TYPE_SIL__ATTACHMENTS, SharedFactory.eINSTANCE.createAttachment()));
	}

	/**
	 * Every getString key and image path in this class is resolved through the project edit plugin
	 * returned here.
	 */
	@Override
	public ResourceLocator getResourceLocator() {
		return ProjectEditPlugin.INSTANCE;
	}
	
	/**
	 * Read once per provider instance when it is constructed, so the labels reflect the messages
	 * loaded at that time.
	 */
	private final String SINGLE = CommonMessages.Properties_Single_Channel;
	private final String DUAL = CommonMessages.Properties_Dual_Channel;

	/**
	 * Maps the two known architecture keys to localized single-channel and dual-channel labels and
	 * returns any other value unchanged. arch must not be null, because equals is called on it.
	 */
	public String getArchitectureNameString(String arch) {
		if (arch.equals("Single_Channel_(1oo1)")) {
			return SINGLE;
		} else if (arch.equals("Dual_Channel_(1oo2)")) {
			return DUAL;
		} else {
			return arch;
		}
	}

}
