/*
 * Shows a device's use cases in the Eclipse properties view, with one descriptor per use case.
 * Each descriptor uses the use case object as its id and a shared label. Descriptors are grouped
 * under a category built from the use case's five hierarchy constraints, translated into the
 * device's language. When the view asks for a value, the use case id is wrapped in a
 * ComponentListUsecasePropertySource, so it opens as a nested property source. The language is
 * looked up from the device's root container and kept once found.
 */
package com.dravera.ie.pascal.componentlist.ui.properties.sources;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.library.DeviceLibrary;
import com.dravera.ie.pascal.library.Language;
import com.dravera.ie.pascal.library.LanguageConstraint;
import com.dravera.ie.pascal.library.Manufacturer;
import com.dravera.ie.pascal.library.UseCase;
import com.dravera.ie.pascal.library.common.resources.LibraryMessages;
import com.dravera.ie.pascal.library.common.util.IPropertyViewContstants;
import com.dravera.ie.pascal.library.util.ConstraintsModelUtil;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.PropertyDescriptor;

/**
 * Property source listing the use cases of a device.
 */
public class ComponentListUseCasesPropertySource implements IPropertyViewContstants, IPropertySource {
	/** device. */
	protected Device device;
	/** language. */
	private Language language;
	/** logger. */
	private static ApplicationLogger logger = ApplicationLogger.getLogger(ComponentListUseCasesPropertySource.class);

	/**
	 * Constructor
	 * 
	 * @param device
	 *            {@link Device}
	 */

	public ComponentListUseCasesPropertySource(Device device) {
		this.device = device;
		initialize();
	}

	private void initialize() {
	}

	protected void refresh() {
	}

	@Override
	public Object getEditableValue() {
		return this;
	}

	@Override
	public IPropertyDescriptor[] getPropertyDescriptors() {
		// Descriptor i matches use case i, so an empty use case list gives an empty array and an
		// empty properties section.
		EList<UseCase> useCase = device.getUseCases().getUseCase();
		IPropertyDescriptor[] descriptors = new IPropertyDescriptor[useCase.size()];
		for (int i = 0; i < useCase.size(); i++) {
			UseCase uc = useCase.get(i);
			// The UseCase itself is the descriptor id, and getPropertyValue relies on this when it
			// checks the id with instanceof.
			PropertyDescriptor descriptor = new PropertyDescriptor(uc,
					LibraryMessages.Device_PropertySection_Usecase);
			descriptor.setCategory(buildCategory(uc));
			descriptors[i] = descriptor;
		}
		return descriptors;
	}

	/**
	 * Joins the five hierarchy levels in order with " | ". For example, if only the first two
	 * levels translate, to A and B, the result is "A | B | -- | -- | --", so equal hierarchies
	 * share a category.
	 */
	private String buildCategory(UseCase uc) {
		StringBuilder builder = new StringBuilder();
		builder.append(translateConstraint(uc.getConstraints().getHierarchy1()));
		builder.append(" | ");
		builder.append(translateConstraint(uc.getConstraints().getHierarchy2()));
		builder.append(" | ");
		builder.append(translateConstraint(uc.getConstraints().getHierarchy3()));
		builder.append(" | ");
		builder.append(translateConstraint(uc.getConstraints().getHierarchy4()));
		builder.append(" | ");
		builder.append(translateConstraint(uc.getConstraints().getHierarchy5()));
		return builder.toString();
	}

	private Object translateConstraint(LanguageConstraint languageConstraint) {
		// A missing translation becomes "--", so all five slots still show in the category text.
		String constraint = ConstraintsModelUtil.getConstraint(getLanguage(), languageConstraint);
		if (constraint == null) {
			constraint = "--";
		}
		return constraint;
	}

	@Override
	public Object getPropertyValue(Object id) {
		// Any id other than a UseCase gives an empty string rather than null.
		if (id instanceof UseCase) {
			UseCase uc = (UseCase) id;
			return new ComponentListUsecasePropertySource(uc);
		}
		return "";
	}

	public String getValue() {
		return "";
	}

	@Override
	public boolean isPropertySet(Object id) {
		return false;
	}

	@Override
	public void resetPropertyValue(Object id) {

	}

	@Override
	public void setPropertyValue(Object id, Object value) {
	}

	/**
	 * Returns the language of the manufacturer containing the device.
	 * 
	 * @return Language Returns language
	 */
	public Language getLanguage() {
		// The language is found lazily and cached. While it stays null, for example with no
		// device, another kind of root or a failed lookup, every call tries again.
		if (language == null) {
			try {
				if (device != null) {
					EObject rootContainer = EcoreUtil.getRootContainer(device);
					// The root is either a Manufacturer that holds the language or a DeviceLibrary
					// whose manufacturer holds it. Any other root leaves the language null.
					if (rootContainer instanceof Manufacturer) {
						language = ((Manufacturer) rootContainer).getLanguage();
					} else if (rootContainer instanceof DeviceLibrary) {
						language = ((DeviceLibrary) rootContainer).getManufacturer().getLanguage();
					}
				}
			} catch (Exception e) {
				// A failure is logged and not rethrown, so callers get null and the constraints
				// are translated without a language.
				logger.logError("Exceptin while retrieving language for component device properties", e);
			}
		}
		return language;
	}

	@Override
	public String toString() {
		return "";
	}

}
