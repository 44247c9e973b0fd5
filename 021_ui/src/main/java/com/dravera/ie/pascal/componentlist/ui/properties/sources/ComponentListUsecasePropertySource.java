/*
 * Shows a single use case in the properties view as rows for function, category and device type.
 * The constructor computes the name, function text and category once, so these values come from
 * the model as it was at construction. The name needs the language, which is found lazily from the
 * use case's root container. The device type is opened as a nested
 * ComponentListDeviceTypePropertySource each time it is requested.
 */
package com.dravera.ie.pascal.componentlist.ui.properties.sources;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.library.DeviceLibrary;
import com.dravera.ie.pascal.library.Language;
import com.dravera.ie.pascal.library.Manufacturer;
import com.dravera.ie.pascal.library.UseCase;
import com.dravera.ie.pascal.library.common.resources.LibraryMessages;
import com.dravera.ie.pascal.library.common.util.IPropertyViewContstants;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.PropertyDescriptor;

/**
 * Property source for a single use case.
 */

public class ComponentListUsecasePropertySource implements IPropertyViewContstants, IPropertySource {
	/** useCase. */
	protected UseCase useCase;
	/** language. */
	private Language language;
	/** use case id. */
	private String useCaseName;
	/** function. */
	private String functionText;
	/** category. */
	private String category;
	/** logger. */
	private static ApplicationLogger logger = ApplicationLogger.getLogger(ComponentListUsecasePropertySource.class);
	/** shortDescriptors. */
	protected IPropertyDescriptor[] shortDescriptors = {
			new PropertyDescriptor(FUNCTION, FUNCTION), new PropertyDescriptor(CATEGORY, CATEGORY),
			new PropertyDescriptor(DEVICETYPE, DEVICETYPE)

	};
	/** fullDescriptors. */
	protected IPropertyDescriptor[] fullDescriptors = {
			new PropertyDescriptor(NAME, NAME), new PropertyDescriptor(Type, Type), new PropertyDescriptor(FUNCTION, FUNCTION),
			new PropertyDescriptor(CATEGORY, CATEGORY),
			new PropertyDescriptor(DEVICETYPE, DEVICETYPE)

	};

	/**
	 * Constructor
	 * 
	 * @param useCase
	 *            {@link UseCase}
	 */

	public ComponentListUsecasePropertySource(UseCase useCase) {
		this.useCase = useCase;
		initialize();
	}

	private void initialize() {
		// This must run before anything else because getUseCaseId triggers the language lookup
		// that caches the language.
		useCaseName = getUseCaseId(useCase);
		buildFunctionText();
		// The category is the info config's string value in upper case, so "safety" becomes
		// "SAFETY".
		this.category = this.useCase.getInfoConfig().getStringValue().toUpperCase();
	}

	protected void refresh() {
	}

	@Override
	public Object getEditableValue() {
		return this;
	}

	@Override
	public IPropertyDescriptor[] getPropertyDescriptors() {
		// Only the three short rows are listed: function, category and device type. The name is
		// reached through toString and the USECASE branch instead.
		return shortDescriptors;
	}

	private String getUseCaseId(UseCase uc) {
		return uc.getId(getLanguage());
	}

	@Override
	public Object getPropertyValue(Object id) {
		if (FUNCTION.equals(id)) {
			return functionText;
		}
		// USECASE is not among the listed descriptors, but a request for it still returns the
		// cached name.
		if (USECASE.equals(id)) {
			return useCaseName;
		}
		if (CATEGORY.equals(id)) {
			return category;
		}

		if (DEVICETYPE.equals(id)) {
			// A new nested source is built for each request, wrapping the device type from the use
			// case's parameter.
			return new ComponentListDeviceTypePropertySource(useCase.getParameter().getDeviceType());
		}

		// Ids that are not recognised give null.
		return null;
	}

	@Override
	public String toString() {
		// Returns the language-specific id computed at construction, with no new lookup.
		return useCaseName;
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
	 * Returns the language of the manufacturer containing the use case.
	 * 
	 * @return Language Returns language
	 */
	public Language getLanguage() {
		// The language is cached once found and looked up again while it stays null, with the same
		// two kinds of root as the device variant.
		if (language == null) {
			try {
				if (useCase != null) {
					EObject rootContainer = EcoreUtil.getRootContainer(useCase);
					if (rootContainer instanceof Manufacturer) {
						language = ((Manufacturer) rootContainer).getLanguage();
					} else if (rootContainer instanceof DeviceLibrary) {
						language = ((DeviceLibrary) rootContainer).getManufacturer().getLanguage();
					}
				}
			} catch (Exception e) {
				logger.logError("Exceptin while retrieving language for component device properties", e);
			}
		}
		return language;
	}

	/**
	 * Collects the labels for the input, output and logic functions in that fixed order and joins
	 * them with " | ". For example, with the input and logic flags set the text is the
	 * Function_Input label, then " | ", then the Function_Logic label. If no flag is set,
	 * functionText stays null.
	 */
	private void buildFunctionText() {
		List<String> function = new ArrayList<String>();
		if (useCase.getFunction().isInputFunction() && !function.contains(LibraryMessages.Function_Input)) {
			function.add(LibraryMessages.Function_Input);
		}
		if (useCase.getFunction().isOutputFunction() && !function.contains(LibraryMessages.Function_Output)) {
			function.add(LibraryMessages.Function_Output);
		}
		if (useCase.getFunction().isLogicFunction() && !function.contains(LibraryMessages.Function_Logic)) {
			function.add(LibraryMessages.Function_Logic);
		}

		boolean first = true;
		for (String string : function) {
			if (first) {
				functionText = string;
				first = false;
			} else {
				// The first label is assigned as is, and each later label is appended after a " |
				// " separator.
				functionText = functionText + " " + "|" + " " + string;
			}

		}
	}
}
