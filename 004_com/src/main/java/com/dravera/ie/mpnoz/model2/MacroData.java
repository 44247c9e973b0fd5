/*
 * Describes one macro as an EMF object: name, author, a SwitchState type, localised descriptions,
 * creation and modification dates, version and configurator version strings, a URL path, a minimum
 * base module configuration, access settings, the function blocks and connections that make up the
 * macro, a minimum macro version and an error flag.
 */
package com.dravera.ie.mpnoz.model2;

import com.dravera.ie.mpnoz.middleware.enumlibrary.ProductOrigin;
import com.dravera.ie.mpnoz.middleware.enumlibrary.SwitchState;

import java.util.Date;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface MacroData extends EObject {
	String getName();

	void setName(String value);

	String getAuthor();

	void setAuthor(String value);

	SwitchState getMacroType();

	void setMacroType(SwitchState value);

	EList<LocalisedText> getDescription();

	Date getCreated();

	void setCreated(Date value);

	Date getModified();

	void setModified(Date value);

	String getVersion();

	void setVersion(String value);

	String getUrlPath();

	void setUrlPath(String value);

	String getConfiguratorVersion();

	void setConfiguratorVersion(String value);

	HardwareConfiguration getMinimumSupportedBaseModuleVersion();

	void setMinimumSupportedBaseModuleVersion(HardwareConfiguration value);

	MacroAccessType getAccess();

	void setAccess(MacroAccessType value);

	/**
	 * Blocks and connections have no setters; both are exposed only as lists.
	 */
	EList<FunctionBlock> getBlocks();

	EList<ConnectionEnds> getConnections();

	int getMinimumMacroVersionSupported();

	void setMinimumMacroVersionSupported(int value);

	/**
	 * Typed as ProductOrigin from the enumlibrary.
	 */
	ProductOrigin getPilzMacro();

	void setPilzMacro(ProductOrigin value);

	boolean isContainsErrors();

	void setContainsErrors(boolean value);
}
