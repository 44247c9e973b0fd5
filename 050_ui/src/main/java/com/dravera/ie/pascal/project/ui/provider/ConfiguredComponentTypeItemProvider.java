/*
 * Supplies the property-sheet descriptors, tree children, icon, label and change notifications
 * that EMF editors use for a configured component. Descriptors are built once per provider and
 * cached in itemPropertyDescriptors. Seven of them are inner descriptor classes whose item
 * delegators build display text from a bound component instead of the feature value.
 * getPropertyDescriptors rebinds that component on every call, so these descriptors always render
 * whichever object was last requested. Boolean flags display the not-applicable message instead of
 * "no", and operation figures show only for BIC device types.
 */
package com.dravera.ie.pascal.project.ui.provider;

import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.common.util.CalculationUnitConvertor;
import com.dravera.ie.pascal.common.util.InternationalFormat;
import com.dravera.ie.pascal.common.util.StringUtil;
import com.dravera.ie.pascal.emf.shared.SharedFactory;
import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.library.Language;
import com.dravera.ie.pascal.library.UseCase;
import com.dravera.ie.pascal.project.ConfiguredComponentType;
import com.dravera.ie.pascal.project.NumberOfOperations;
import com.dravera.ie.pascal.project.ProjComponentType;
import com.dravera.ie.pascal.project.ProjectFactory;
import com.dravera.ie.pascal.project.ProjectPackage;
import com.dravera.ie.pascal.project.UnitValue;
import com.dravera.ie.pascal.project.util.PAScalRuleHandler;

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
 * Implements the EMF edit provider interfaces so one adapter serves content, tree, label and
 * property-source requests for the same component.
 */
@SuppressWarnings("restriction")
public class ConfiguredComponentTypeItemProvider extends ItemProviderAdapter
		implements IEditingDomainItemProvider, IStructuredItemContentProvider, ITreeItemContentProvider, IItemLabelProvider, IItemPropertySource {

	/**
	 * Localized labels that getArchitectureNameString returns for the two known architecture
	 * identifiers. They are read once, when the provider is constructed.
	 */
	private final String SINGLE = CommonMessages.Properties_Single_Channel;
	private final String DUAL = CommonMessages.Properties_Dual_Channel;

	/**
	 * Used here only for its TIME_UNITS table, which is indexed by the integer unit of the time
	 * between operations.
	 */
	private CalculationUnitConvertor converter = new CalculationUnitConvertor();

	// Property Source embedded classes
	private SelectedConstraintsItemProvider selectedConstraintsItemProvider;
	/**
	 * These descriptor fields stay null until the first getPropertyDescriptors call creates them.
	 * That same method rebinds them on each later call.
	 */
	private SelectedDeviceItemProvider selectedDeviceItemProvider;
	private SelectedLibraryItemProvider selectedLibraryItemProvider;
	private OperationalDaysPerYearItemProvider operationalDaysPerYearItemProvider;
	private OperationalHoursPerDayItemProvider operationalHoursPerDayItemProvider;
	private TimeBetweenTwoOperationsItemProvider timeBetweenTwoOperationsItemProvider;
	private CalculatedNumberOfOperationsItemProvider calculatedNumberOperationsItemProvider;

	/**
	 * Read-only descriptor whose text joins three library fields of the project component. The
	 * result takes the form "manufacturer | library name | version".
	 */
	class SelectedLibraryItemProvider extends ItemPropertyDescriptor {
		/**
		 * Component whose values this descriptor renders. It is set through
		 * setConfiguredComponentType by getPropertyDescriptors before the property sheet asks for
		 * text.
		 */
		ConfiguredComponentType configuredComponentType;

		public void setConfiguredComponentType(ConfiguredComponentType configuredComponentType) {
			this.configuredComponentType = configuredComponentType;
		}

		public SelectedLibraryItemProvider(AdapterFactory adapterFactory, ResourceLocator resourceLocator, String displayName, String description,
				EStructuralFeature feature, boolean isSettable, boolean multiLine, boolean sortChoices, Object staticImage, String category,
				String[] filterFlags) {
			super(adapterFactory, resourceLocator, displayName, description, feature, isSettable, multiLine, sortChoices, staticImage, category,
					filterFlags);
			// Replacing itemDelegator changes only how the value is turned into text. The object
			// argument is ignored, and data comes from the bound component.
			itemDelegator = new ItemDelegator(adapterFactory) {
				public String getText(Object object) {
					ProjComponentType projComponent = configuredComponentType.getProjComponent();
					// The three parts are separated by " | ", so a manufacturer "A", library "B"
					// and version "3" display as "A | B | 3". String.valueOf and
					// StringBuilder.append both render a null part as the text "null".
					return (new StringBuilder(String.valueOf(projComponent.getDeviceManufacturerName()))).append(" ").append("|")
							.append(" ").append(projComponent.getDeviceLibraryName()).append(" ").append("|").append(" ")
							.append(projComponent.getDeviceLibraryVersion()).toString();
				}
			};
		}

	}

	/**
	 * Read-only descriptor showing the selected device id that the bound component's project
	 * component holds.
	 */
	class SelectedDeviceItemProvider extends ItemPropertyDescriptor {
		ConfiguredComponentType configuredComponentType;

		public void setConfiguredComponentType(ConfiguredComponentType configuredComponentType) {
			this.configuredComponentType = configuredComponentType;
		}

		public SelectedDeviceItemProvider(AdapterFactory adapterFactory, ResourceLocator resourceLocator, String displayName, String description,
				EStructuralFeature feature, boolean isSettable, boolean multiLine, boolean sortChoices, Object staticImage, String category,
				String[] filterFlags) {
			super(adapterFactory, resourceLocator, displayName, description, feature, isSettable, multiLine, sortChoices, staticImage, category,
					filterFlags);
			itemDelegator = new ItemDelegator(adapterFactory) {
				public String getText(Object object) {
					return configuredComponentType.getProjComponent().getSelectedDeviceId();
				}
			};
		}
	}

	/**
	 * Read-only descriptor that shows the id of the use case matching the selected constraints,
	 * not the raw constraints value.
	 */
	class SelectedConstraintsItemProvider extends ItemPropertyDescriptor {
		ConfiguredComponentType configuredComponentType;

		public void setConfiguredComponentType(ConfiguredComponentType configuredComponentType) {
			this.configuredComponentType = configuredComponentType;
		}

		public SelectedConstraintsItemProvider(AdapterFactory adapterFactory, ResourceLocator resourceLocator, String displayName,
				String description, EStructuralFeature feature, boolean isSettable, boolean multiLine, boolean sortChoices, Object staticImage,
				String category, String[] filterFlags) {
			super(adapterFactory, resourceLocator, displayName, description, feature, isSettable, multiLine, sortChoices, staticImage, category,
					filterFlags);
			itemDelegator = new ItemDelegator(adapterFactory) {
				public String getText(Object object) {
					ProjComponentType projComponent = configuredComponentType.getProjComponent();
					Device device = projComponent.getDevice();
					// The same language is used both to find the use case and to read its id. The
					// displayed id therefore matches the component's language.
					Language language = projComponent.getLanguage();
					// The use case is looked up from the device by language and the selected
					// constraints; a component with no device or no matching use case shows an
					// empty value.
					if (device == null)
						return "";
					UseCase useCase = device.getUseCase(language, projComponent.getSelectedConstraints());
					if (useCase == null)
						return "";
					return useCase.getId(language);
				}
			};
		}
	}

	/**
	 * Read-only descriptor for operational days per year. The figure applies only to BIC device
	 * types.
	 */
	class OperationalDaysPerYearItemProvider extends ItemPropertyDescriptor {
		ConfiguredComponentType configuredComponentType;

		public void setConfiguredComponentType(ConfiguredComponentType configuredComponentType) {
			this.configuredComponentType = configuredComponentType;
		}

		public OperationalDaysPerYearItemProvider(AdapterFactory adapterFactory, ResourceLocator resourceLocator, String displayName,
				String description, EStructuralFeature feature, boolean isSettable, boolean multiLine, boolean sortChoices, Object staticImage,
				String category, String[] filterFlags) {
			super(adapterFactory, resourceLocator, displayName, description, feature, isSettable, multiLine, sortChoices, staticImage, category,
					filterFlags);
			itemDelegator = new ItemDelegator(adapterFactory) {
				public String getText(Object object) {
					// Only BIC device types read the number of operations. Every other device type
					// shows the not-applicable message, so getNumberOfOperations is never touched
					// for them.
					if (configuredComponentType.getDeviceType().isBIC()) {
						NumberOfOperations numberOfOperations = configuredComponentType.getNumberOfOperations();
						// The value is converted with plain String.valueOf, without the
						// InternationalFormat formatting that the time and count descriptors use.
						return String.valueOf(numberOfOperations.getOperationalDaysPerYear());
					} else {
						return CommonMessages.Properties_not_applicable;
					}
				}
			};
		}
	}

	/**
	 * Read-only descriptor for operational hours per day, following the same BIC rule as the
	 * days-per-year descriptor.
	 */
	class OperationalHoursPerDayItemProvider extends ItemPropertyDescriptor {
		ConfiguredComponentType configuredComponentType;

		public void setConfiguredComponentType(ConfiguredComponentType configuredComponentType) {
			this.configuredComponentType = configuredComponentType;
		}

		public OperationalHoursPerDayItemProvider(AdapterFactory adapterFactory, ResourceLocator resourceLocator, String displayName,
				String description, EStructuralFeature feature, boolean isSettable, boolean multiLine, boolean sortChoices, Object staticImage,
				String category, String[] filterFlags) {
			super(adapterFactory, resourceLocator, displayName, description, feature, isSettable, multiLine, sortChoices, staticImage, category,
					filterFlags);
			itemDelegator = new ItemDelegator(adapterFactory) {
				public String getText(Object object) {
					// As with days per year, non-BIC components skip the number of operations and
					// show the not-applicable message.
					if (configuredComponentType.getDeviceType().isBIC()) {
						NumberOfOperations numberOfOperations = configuredComponentType.getNumberOfOperations();
						return String.valueOf(numberOfOperations.getOperationalHoursPerDay());
					} else {
						return CommonMessages.Properties_not_applicable;
					}
				}
			};
		}
	}

	/**
	 * Read-only descriptor that shows the time between two operations as a formatted number
	 * followed by its unit name.
	 */
	class TimeBetweenTwoOperationsItemProvider extends ItemPropertyDescriptor {
		ConfiguredComponentType configuredComponentType;

		public void setConfiguredComponentType(ConfiguredComponentType configuredComponentType) {
			this.configuredComponentType = configuredComponentType;
		}

		public TimeBetweenTwoOperationsItemProvider(AdapterFactory adapterFactory, ResourceLocator resourceLocator, String displayName,
				String description, EStructuralFeature feature, boolean isSettable, boolean multiLine, boolean sortChoices, Object staticImage,
				String category, String[] filterFlags) {
			super(adapterFactory, resourceLocator, displayName, description, feature, isSettable, multiLine, sortChoices, staticImage, category,
					filterFlags);
			itemDelegator = new ItemDelegator(adapterFactory) {
				public String getText(Object object) {
					if (configuredComponentType.getDeviceType().isBIC()) {
						NumberOfOperations numberOfOperations = configuredComponentType.getNumberOfOperations();
						UnitValue timeBetweenOperations = numberOfOperations.getTimeBetweenOperations();
						// The value goes through InternationalFormat.valueOf with 5 as its second
						// argument, then a space, then the unit name. The unit's integer picks the
						// TIME_UNITS entry, so unit 0 selects the first name in the table.
						return (new StringBuilder(String.valueOf(InternationalFormat.valueOf(timeBetweenOperations.getValue(), 5)))).append(" ")
								.append(converter.TIME_UNITS[timeBetweenOperations.getUnit()]).toString();
					} else {
						return CommonMessages.Properties_not_applicable;
					}
				}
			};
		}
	}

	/**
	 * Read-only descriptor for the calculated number of operations. The count is followed by the
	 * Operations_hour message.
	 */
	class CalculatedNumberOfOperationsItemProvider extends ItemPropertyDescriptor {
		ConfiguredComponentType configuredComponentType;

		public void setConfiguredComponentType(ConfiguredComponentType configuredComponentType) {
			this.configuredComponentType = configuredComponentType;
		}

		public CalculatedNumberOfOperationsItemProvider(AdapterFactory adapterFactory, ResourceLocator resourceLocator, String displayName,
				String description, EStructuralFeature feature, boolean isSettable, boolean multiLine, boolean sortChoices, Object staticImage,
				String category, String[] filterFlags) {
			super(adapterFactory, resourceLocator, displayName, description, feature, isSettable, multiLine, sortChoices, staticImage, category,
					filterFlags);
			itemDelegator = new ItemDelegator(adapterFactory) {
				public String getText(Object object) {
					if (configuredComponentType.getDeviceType().isBIC()) {
						NumberOfOperations numberOfOperations = configuredComponentType.getNumberOfOperations();
						// The count is formatted the same way as the time value, with 5 as the
						// second argument, and then the unit message is appended.
						return (new StringBuilder(String.valueOf(InternationalFormat.valueOf(numberOfOperations.getNumberOfOperations(), 5))))
								.append(" ").append(CommonMessages.Operations_hour).toString();
					} else {
						return CommonMessages.Properties_not_applicable;
					}
				}
			};
		}
	}

	/**
	 * Registers with the given factory. The descriptor list and children features are created
	 * lazily on first request.
	 */
	public ConfiguredComponentTypeItemProvider(AdapterFactory adapterFactory) {
		super(adapterFactory);
	}

	/**
	 * Builds the descriptor list only once, while itemPropertyDescriptors is still null.
	 * Descriptors enter the list in the order of these add calls.
	 */
	public List<IItemPropertyDescriptor> getPropertyDescriptors(Object object) {
		if (itemPropertyDescriptors == null) {
			// The superclass call creates the empty itemPropertyDescriptors list that each add
			// method appends to. It must run first, or the adds would find no list.
			super.getPropertyDescriptors(object);
			addArchNamePropertyDescriptor(object);
			addDiagnosticCoveragePropertyDescriptor(object);
			addIsCategory2PropertyDescriptor(object);
			addWiringFaultExclusionPropertyDescriptor(object);
			addCrossShortDetectionPropertyDescriptor(object);
			addSrpClassificationNamePropertyDescriptor(object);
			addSelectedDeviceIdPropertyDescriptor(object);
			addSelectedConstraintsPropertyDescriptor(object);
			addSelectedLibraryPropertyDescriptor(object);
			addOperationalDaysPerYearPropertyDescriptor(object);
			addOperationalHoursPerDayPropertyDescriptor(object);
			addTimeBetweenTwoOperationsPropertyDescriptor(object);
			addCalculatedNumberOperationsPropertyDescriptor(object);
		}
		// The cached descriptors are shared by every component this provider serves, so each call
		// points them at the requested object. Without this rebinding, they would render the
		// previously selected component. A non-ConfiguredComponentType argument fails the cast
		// with a ClassCastException.
		selectedConstraintsItemProvider.setConfiguredComponentType((ConfiguredComponentType) object);
		selectedDeviceItemProvider.setConfiguredComponentType((ConfiguredComponentType) object);
		selectedLibraryItemProvider.setConfiguredComponentType((ConfiguredComponentType) object);
		operationalDaysPerYearItemProvider.setConfiguredComponentType((ConfiguredComponentType) object);
		operationalHoursPerDayItemProvider.setConfiguredComponentType((ConfiguredComponentType) object);
		timeBetweenTwoOperationsItemProvider.setConfiguredComponentType((ConfiguredComponentType) object);
		calculatedNumberOperationsItemProvider.setConfiguredComponentType((ConfiguredComponentType) object);
		return itemPropertyDescriptors;
	}

	/**
	 * The feature passed belongs to NumberOfOperations, while the displayed text is read through
	 * the bound component's number of operations. isSettable is false, so the property cannot be
	 * edited.
	 */
	protected void addTimeBetweenTwoOperationsPropertyDescriptor(Object object) {
		timeBetweenTwoOperationsItemProvider = new TimeBetweenTwoOperationsItemProvider(((ComposeableAdapterFactory) adapterFactory)
				.getRootAdapterFactory(), getResourceLocator(), getString("_UI_NumberOfOperations_timeBetweenOperations_feature"), getString(
				"_UI_PropertyDescriptor_description", "_UI_NumberOfOperations_timeBetweenOperations_feature", "_UI_ProjComponentType_type"),
				ProjectPackage.Literals.NUMBER_OF_OPERATIONS__TIME_BETWEEN_OPERATIONS, false, false, false,
				ItemPropertyDescriptor.GENERIC_VALUE_IMAGE, null, null);
		// The descriptor is kept in its field as well as in the list, so getPropertyDescriptors
		// can rebind it later.
		itemPropertyDescriptors.add(timeBetweenTwoOperationsItemProvider);
	}

	/**
	 * Registered with the NUMBER_OF_OPERATIONS feature, while its text comes from the inner
	 * class's BIC-only getText.
	 */
	protected void addCalculatedNumberOperationsPropertyDescriptor(Object object) {
		calculatedNumberOperationsItemProvider = new CalculatedNumberOfOperationsItemProvider(((ComposeableAdapterFactory) adapterFactory)
				.getRootAdapterFactory(), getResourceLocator(), getString("_UI_NumberOfOperations_calculatedNumberOfOperations_feature"),
				getString("_UI_PropertyDescriptor_description", "_UI_NumberOfOperations_calculatedNumberOfOperations_feature",
						"_UI_ProjComponentType_type"), ProjectPackage.Literals.NUMBER_OF_OPERATIONS__NUMBER_OF_OPERATIONS, false, false, false,
				ItemPropertyDescriptor.GENERIC_VALUE_IMAGE, null, null);
		itemPropertyDescriptors.add(calculatedNumberOperationsItemProvider);
	}

	/**
	 * Same pattern as the time descriptor: read-only, stored in a field for rebinding, and given
	 * text by its inner class.
	 */
	protected void addOperationalHoursPerDayPropertyDescriptor(Object object) {
		operationalHoursPerDayItemProvider = new OperationalHoursPerDayItemProvider(((ComposeableAdapterFactory) adapterFactory)
				.getRootAdapterFactory(), getResourceLocator(), getString("_UI_NumberOfOperations_operationalHoursPerDay_feature"), getString(
				"_UI_PropertyDescriptor_description", "_UI_NumberOfOperations_operationalHoursPerDay_feature", "_UI_ProjComponentType_type"),
				ProjectPackage.Literals.NUMBER_OF_OPERATIONS__OPERATIONAL_HOURS_PER_DAY, false, false, false, ItemPropertyDescriptor.GENERIC_VALUE_IMAGE, null, null);
		itemPropertyDescriptors.add(operationalHoursPerDayItemProvider);
	}

	/**
	 * Stored in a field as well as added to the list, so the same instance is rebound on every
	 * property request.
	 */
	protected void addOperationalDaysPerYearPropertyDescriptor(Object object) {
		operationalDaysPerYearItemProvider = new OperationalDaysPerYearItemProvider(((ComposeableAdapterFactory) adapterFactory)
				.getRootAdapterFactory(), getResourceLocator(), getString("_UI_NumberOfOperations_operationalDaysPerYear_feature"), getString(
				"_UI_PropertyDescriptor_description", "_UI_NumberOfOperations_operationalDaysPerYear_feature", "_UI_ProjComponentType_type"),
				ProjectPackage.Literals.NUMBER_OF_OPERATIONS__OPERATIONAL_DAYS_PER_YEAR, false, false, false,
				ItemPropertyDescriptor.GENERIC_VALUE_IMAGE, null, null);
		itemPropertyDescriptors.add(operationalDaysPerYearItemProvider);
	}

	/**
	 * Registered with the DEVICE_LIBRARY_NAME feature, but the displayed text combines
	 * manufacturer, library name and version.
	 */
	protected void addSelectedLibraryPropertyDescriptor(Object object) {
		selectedLibraryItemProvider = new SelectedLibraryItemProvider(
				((ComposeableAdapterFactory) adapterFactory).getRootAdapterFactory(), getResourceLocator(),
				getString("_UI_ProjComponentType_selectedLibrary_feature"), getString("_UI_PropertyDescriptor_description",
						"_UI_ProjComponentType_selectedLibrary_feature", "_UI_ProjComponentType_type"),
				ProjectPackage.Literals.PROJ_COMPONENT_TYPE__DEVICE_LIBRARY_NAME, false, false, false, ItemPropertyDescriptor.GENERIC_VALUE_IMAGE,
				null, null);
		itemPropertyDescriptors.add(selectedLibraryItemProvider);
	}

	/**
	 * Registered with the selected-constraints feature, but the inner class shows the matching use
	 * case id instead.
	 */
	protected void addSelectedConstraintsPropertyDescriptor(Object object) {
		selectedConstraintsItemProvider = new SelectedConstraintsItemProvider(((ComposeableAdapterFactory) adapterFactory)
				.getRootAdapterFactory(), getResourceLocator(), getString("_UI_ProjComponentType_selectedConstraints_feature"), getString(
				"_UI_PropertyDescriptor_description", "_UI_ProjComponentType_selectedConstraints_feature", "_UI_ProjComponentType_type"),
				ProjectPackage.Literals.PROJ_COMPONENT_TYPE__SELECTED_CONSTRAINTS, false, false, false, ItemPropertyDescriptor.GENERIC_VALUE_IMAGE,
				null, null);
		itemPropertyDescriptors.add(selectedConstraintsItemProvider);
	}

	/**
	 * Registered with the selected-device-id feature; the inner class reads the same value through
	 * the bound component's project component.
	 */
	protected void addSelectedDeviceIdPropertyDescriptor(Object object) {
		selectedDeviceItemProvider = new SelectedDeviceItemProvider(((ComposeableAdapterFactory) adapterFactory).getRootAdapterFactory(),
				getResourceLocator(), getString("_UI_ProjComponentType_selectedDeviceId_feature"), getString("_UI_PropertyDescriptor_description",
						"_UI_ProjComponentType_selectedDeviceId_feature", "_UI_ProjComponentType_type"),
				ProjectPackage.Literals.PROJ_COMPONENT_TYPE__SELECTED_DEVICE_ID, false, false, false, ItemPropertyDescriptor.GENERIC_VALUE_IMAGE,
				null, null);
		itemPropertyDescriptors.add(selectedDeviceItemProvider);
	}

	/**
	 * Unlike the seven field-backed descriptors, this one formats the object passed in. It takes
	 * the default text and maps known architecture identifiers through getArchitectureNameString.
	 */
	protected void addArchNamePropertyDescriptor(Object object) {
		itemPropertyDescriptors.add(new ItemPropertyDescriptor(((ComposeableAdapterFactory) adapterFactory).getRootAdapterFactory(),
				getResourceLocator(), getString("_UI_ConfiguredComponentType_archName_feature"), getString("_UI_PropertyDescriptor_description",
						"_UI_ConfiguredComponentType_archName_feature", "_UI_ConfiguredComponentType_type"),
				ProjectPackage.Literals.CONFIGURED_COMPONENT_TYPE__ARCH_NAME, false, false, false, ItemPropertyDescriptor.GENERIC_VALUE_IMAGE,
				null, null) {
			{
				// The instance initializer runs after the ItemPropertyDescriptor constructor, so
				// this delegator replaces the one the superclass created.
				itemDelegator = new ItemDelegator(adapterFactory) {
					public String getText(Object object) {
						return getArchitectureNameString(super.getText(object));
					}
				};
			}
		});
	}

	/**
	 * Diagnostic coverage is rendered as a percentage string by
	 * InternationalFormat.formatAsPercentProperty, which is given the default text and the
	 * argument 20.
	 */
	protected void addDiagnosticCoveragePropertyDescriptor(Object object) {
		itemPropertyDescriptors.add(new ItemPropertyDescriptor(((ComposeableAdapterFactory) adapterFactory).getRootAdapterFactory(),
				getResourceLocator(), getString("_UI_ConfiguredComponentType_diagnosticCoverage_feature"), getString(
						"_UI_PropertyDescriptor_description", "_UI_ConfiguredComponentType_diagnosticCoverage_feature",
						"_UI_ConfiguredComponentType_type"), ProjectPackage.Literals.CONFIGURED_COMPONENT_TYPE__DIAGNOSTIC_COVERAGE, false, false,
				false, ItemPropertyDescriptor.REAL_VALUE_IMAGE, null, null) {
			{
				itemDelegator = new ItemDelegator(adapterFactory) {
					public String getText(Object object) {
						return InternationalFormat.formatAsPercentProperty(super.getText(object),20);
					}
				};
			}
		});
	}

	/**
	 * The only descriptor here that keeps default text rendering, built through the standard
	 * createItemPropertyDescriptor factory method.
	 */
	protected void addSrpClassificationNamePropertyDescriptor(Object object) {
		itemPropertyDescriptors.add(createItemPropertyDescriptor(((ComposeableAdapterFactory) adapterFactory).getRootAdapterFactory(),
				getResourceLocator(), getString("_UI_ConfiguredComponentType_srpClassificationName_feature"), getString(
						"_UI_PropertyDescriptor_description", "_UI_ConfiguredComponentType_srpClassificationName_feature",
						"_UI_ConfiguredComponentType_type"),
				ProjectPackage.Literals.CONFIGURED_COMPONENT_TYPE__SRP_CLASSIFICATION_NAME, false, false, false,
				ItemPropertyDescriptor.GENERIC_VALUE_IMAGE, null, null));
	}

	/**
	 * Default boolean text is turned into a localized yes/no string. A "no" result, compared
	 * case-insensitively, is replaced by the not-applicable message, so false values never display
	 * as "no".
	 */
	protected void addIsCategory2PropertyDescriptor(Object object) {
		itemPropertyDescriptors.add(new ItemPropertyDescriptor(((ComposeableAdapterFactory) adapterFactory).getRootAdapterFactory(),
				getResourceLocator(), getString("_UI_ConfiguredComponentType_isCategory2_feature"), getString("_UI_PropertyDescriptor_description",
						"_UI_ConfiguredComponentType_isCategory2_feature", "_UI_ConfiguredComponentType_type"),
				ProjectPackage.Literals.CONFIGURED_COMPONENT_TYPE__IS_CATEGORY2, false, false, false,
				ItemPropertyDescriptor.BOOLEAN_VALUE_IMAGE, null, null) {
			{
				itemDelegator = new ItemDelegator(adapterFactory) {
					public String getText(Object object) {
						String value = InternationalFormat.getYesNoString(super.getText(object));
						if (value.equalsIgnoreCase(CommonMessages.Properties_no))
							return CommonMessages.Properties_not_applicable;
						return value;
					}
				};
			}
		});
	}

	/**
	 * Uses the same yes/no rule as the category-2 flag: a "no" result is shown as not applicable.
	 */
	protected void addWiringFaultExclusionPropertyDescriptor(Object object) {
		itemPropertyDescriptors.add(new ItemPropertyDescriptor(((ComposeableAdapterFactory) adapterFactory).getRootAdapterFactory(),
				getResourceLocator(), getString("_UI_ConfiguredComponentType_wiringFaultExclusion_feature"), getString(
						"_UI_PropertyDescriptor_description", "_UI_ConfiguredComponentType_wiringFaultExclusion_feature",
						"_UI_ConfiguredComponentType_type"),
				ProjectPackage.Literals.CONFIGURED_COMPONENT_TYPE__WIRING_FAULT_EXCLUSION, false, false, false,
				ItemPropertyDescriptor.BOOLEAN_VALUE_IMAGE, null, null) {
			{
				itemDelegator = new ItemDelegator(adapterFactory) {
					public String getText(Object object) {
						String value = InternationalFormat.getYesNoString(super.getText(object));
						if (value.equalsIgnoreCase(CommonMessages.Properties_no))
							return CommonMessages.Properties_not_applicable;
						return value;
					}
				};
			}
		});
	}

	/**
	 * Uses the same yes/no rule as the other boolean flags, so a false cross-short detection
	 * displays as not applicable.
	 */
	protected void addCrossShortDetectionPropertyDescriptor(Object object) {
		itemPropertyDescriptors.add(new ItemPropertyDescriptor(((ComposeableAdapterFactory) adapterFactory).getRootAdapterFactory(),
				getResourceLocator(), getString("_UI_ConfiguredComponentType_crossShortDetection_feature"), getString(
						"_UI_PropertyDescriptor_description", "_UI_ConfiguredComponentType_crossShortDetection_feature",
						"_UI_ConfiguredComponentType_type"),
				ProjectPackage.Literals.CONFIGURED_COMPONENT_TYPE__CROSS_SHORT_DETECTION, false, false, false,
				ItemPropertyDescriptor.BOOLEAN_VALUE_IMAGE, null, null) {
			{
				itemDelegator = new ItemDelegator(adapterFactory) {
					public String getText(Object object) {
						String value = InternationalFormat.getYesNoString(super.getText(object));
						if (value.equalsIgnoreCase(CommonMessages.Properties_no))
							return CommonMessages.Properties_not_applicable;
						return value;
					}
				};
			}
		});
	}

	/**
	 * Attachments are the only children shown in the tree. The list is built once and reused on
	 * later calls.
	 */
	public Collection<? extends EStructuralFeature> getChildrenFeatures(Object object) {
		if (childrenFeatures == null) {
			super.getChildrenFeatures(object);
			childrenFeatures.add(ProjectPackage.Literals.CONFIGURED_COMPONENT_TYPE__ATTACHMENTS);
		}
		return childrenFeatures;
	}

	/**
	 * Delegates unchanged; the superclass picks a children feature that can hold the given child.
	 */
	@Override
	protected EStructuralFeature getChildFeature(Object object, Object child) {
		return super.getChildFeature(object, child);
	}

	/**
	 * Icon choice is checked in order. A fault-exclusion device type wins, then a failed rule
	 * check gives the warning icon, and otherwise the normal configured icon is used.
	 */
	public Object getImage(Object object) {
		ConfiguredComponentType component = (ConfiguredComponentType) object;
		String imagePath = null;
		if (component.getDeviceType().isFaultExclusion()) {
			imagePath = "full/obj16/ConfiguredComponentType_faultex.png"; //$NON-NLS-1$
		} else if (!PAScalRuleHandler.getSingleton().isComponentConfiguredCorrectly(component)) {
			imagePath = "app/conf_warning"; //$NON-NLS-1$
		} else {
			imagePath = "app/conf"; //$NON-NLS-1$
        }
		if(imagePath != null)
			return overlayImage(object, getResourceLocator().getImage(imagePath));
		else
			return overlayImage(object, getResourceLocator().getImage("full/obj16/ConfiguredComponentType")); //$NON-NLS-1$
	}

	/**
	 * With a non-empty display number, the label is "number - name", so number "3" and name "Pump"
	 * give "3 - Pump". Without one, the name is shown, or Generic_Unknown when the name is null or
	 * empty.
	 */
	public String getText(Object object) {
		String label = ((ConfiguredComponentType) object).getName();
		ConfiguredComponentType component = (ConfiguredComponentType) object;
		if(!StringUtil.isStringNullOrEmpty(component.getDisplayNumber()))
			return new StringBuilder(String.valueOf(component.getDisplayNumber())).append(" ").append("-").append(" ").append(label).toString(); // $NON-NLS-1$ $NON-NLS-2$ $NON-NLS-3$
		else
		return StringUtil.isStringNullOrEmpty(label) ? CommonMessages.Generic_Unknown : label;
	}

	public void notifyChanged(Notification notification) {
		// Children wrappers are updated before any viewer notification is fired, so a refresh sees
		// the current children.
		updateChildren(notification);
		switch (notification.getFeatureID(ConfiguredComponentType.class)) {
		// Feature IDs 0 and 16 request a content refresh without a label update, so the viewer
		// re-reads that node's structure.
		case 0:
		case 16:
			fireNotifyChanged(new ViewerNotification(notification, notification.getNotifier(), true, false));
			return;

		// The remaining known feature IDs request only a label update, with no content refresh.
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
		case 12:
		case 13:
		case 14:
		case 15:
		case 17:
		case 18:
			fireNotifyChanged(new ViewerNotification(notification, notification.getNotifier(), false, true));
			return;
		}
		// Feature IDs outside the listed cases fall through to the superclass's default handling.
		super.notifyChanged(notification);
	}

	/**
	 * Offers two new children: a fresh project component and a fresh attachment, each created
	 * through its package factory.
	 */
	protected void collectNewChildDescriptors(Collection<Object> newChildDescriptors, Object object) {
		super.collectNewChildDescriptors(newChildDescriptors, object);
		newChildDescriptors.add(createChildParameter(ProjectPackage.Literals.CONFIGURED_COMPONENT_TYPE__PROJ_COMPONENT, ProjectFactory.eINSTANCE
				.createProjComponentType()));
		newChildDescriptors.add(createChildParameter(ProjectPackage.Literals.CONFIGURED_COMPONENT_TYPE__ATTACHMENTS, SharedFactory.eINSTANCE
				.createAttachment()));
	}

	/**
	 * Strings and images for labels, descriptors and icons are all resolved through the edit
	 * plugin instance.
	 */
	public ResourceLocator getResourceLocator() {
		return ProjectEditPlugin.INSTANCE;
	}

	/**
	 * Maps the two exact architecture identifiers to their localized labels. Any other string is
	 * returned unchanged, and the comparison is case-sensitive.
	 */
	public String getArchitectureNameString(String arch){
		if (arch.equals("Single_Channel_(1oo1)")){
			return SINGLE; 
		}
		if (arch.equals("Dual_Channel_(1oo2)")){
			return DUAL;
		}
		return arch;
	}
}
