package com.dravera.ie.pascal.library;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * A representation of the model object '<em><b>Use Case</b></em>'.
 *
 * <p>
 * The following features are supported:
 * <ul>
 * <li>{@link com.dravera.ie.pascal.library.UseCase#getInfoConfig <em>Info Config</em>}
 * </li>
 * <li>{@link com.dravera.ie.pascal.library.UseCase#getConstraints <em>Constraints</em>}
 * </li>
 * <li>{@link com.dravera.ie.pascal.library.UseCase#getFunction <em>Function</em>}</li>
 * <li>{@link com.dravera.ie.pascal.library.UseCase#getParameter <em>Parameter</em>}</li>
 * <li>{@link com.dravera.ie.pascal.library.UseCase#getInfo <em>Info</em>}</li>
 * </ul>
 * </p>
 */
public interface UseCase extends EObject {
	/**
	 * A placeholder for non-applicable constraints.
	 * @see #getId(Language, String)
	 */
	public static final String NA_PLACEHOLDER = "#NotApplicable";

	/**
	 * A placeholder for non-existent constraints.
	 */
	public static final String NO_CONSTRAINTS_PLACEHOLDER = "#ConstraintsNotAvailable";

	/**
	 * A hyphen used as separator.
	 */
	public static final String HYPHEN = "-";

	/**
	 * The default N/A representation.
	 */
	public static final String DEFAULT_NA_REPRESENTATION = "N/A";

	/**
	 * The default separator between constraints.
	 */
	public static final String DEFAULT_CONSTRAINT_SEPARATOR = " | ";

	/**
	 * The default representation of non-existent constraints.
	 */
	public static final String DEFAULT_NOCONSTRAINTS_REPRESENTATION = "#ConstraintsNotAvailable";

	/**
	 * Returns the value of the '<em><b>Info Config</b></em>' reference.
	 * @return the value of the '<em>Info Config</em>' reference.
	 * @see #isSetInfoConfig()
	 * @see #unsetInfoConfig()
	 * @see #setInfoConfig(Category)
	 */
	Category getInfoConfig();

	/**
	 * Sets the value of the '{@link com.dravera.ie.pascal.library.UseCase#getInfoConfig <em>Info Config</em>}' reference.
	 * @param value the new value of the '<em>Info Config</em>' reference.
	 * @see #isSetInfoConfig()
	 * @see #unsetInfoConfig()
	 * @see #getInfoConfig()
	 */
	void setInfoConfig(Category value);

	/**
	 * Unsets the value of the '{@link com.dravera.ie.pascal.library.UseCase#getInfoConfig <em>Info Config</em>}' reference.
	 * @see #isSetInfoConfig()
	 * @see #getInfoConfig()
	 * @see #setInfoConfig(Category)
	 */
	void unsetInfoConfig();

	/**
	 * Returns whether the value of the '{@link com.dravera.ie.pascal.library.UseCase#getInfoConfig <em>Info Config</em>}' reference is set.
	 * @return whether the value of the '<em>Info Config</em>' reference is set.
	 * @see #unsetInfoConfig()
	 * @see #getInfoConfig()
	 * @see #setInfoConfig(Category)
	 */
	boolean isSetInfoConfig();

	/**
	 * Returns the value of the '<em><b>Constraints</b></em>' reference.
	 * @return the value of the '<em>Constraints</em>' reference.
	 * @see #setConstraints(Constraints)
	 */
	Constraints getConstraints();

	/**
	 * Sets the value of the '{@link com.dravera.ie.pascal.library.UseCase#getConstraints <em>Constraints</em>}' reference.
	 * @param value the new value of the '<em>Constraints</em>' reference.
	 * @see #getConstraints()
	 */
	void setConstraints(Constraints value);

	/**
	 * Returns the value of the '<em><b>Parameter</b></em>' reference.
	 * @return the value of the '<em>Parameter</em>' reference.
	 * @see #setParameter(Parameter)
	 */
	Parameter getParameter();

	/**
	 * Sets the value of the '{@link com.dravera.ie.pascal.library.UseCase#getParameter <em>Parameter</em>}' reference.
	 * @param value the new value of the '<em>Parameter</em>' reference.
	 * @see #getParameter()
	 */
	void setParameter(Parameter value);

	/**
	 * Returns the value of the '<em><b>Function</b></em>' reference.
	 * @return the value of the '<em>Function</em>' reference.
	 * @see #setFunction(Function)
	 */
	Function getFunction();

	/**
	 * Sets the value of the '{@link com.dravera.ie.pascal.library.UseCase#getFunction <em>Function</em>}' reference.
	 * @param value the new value of the '<em>Function</em>' reference.
	 * @see #getFunction()
	 */
	void setFunction(Function value);

	/**
	 * Returns the value of the '<em><b>Info</b></em>' reference.
	 * @return the value of the '<em>Info</em>' reference.
	 * @see #setInfo(LanguageInfo)
	 */
	LanguageInfo getInfo();

	/**
	 * Sets the value of the '{@link com.dravera.ie.pascal.library.UseCase#getInfo <em>Info</em>}' reference.
	 * @param value the new value of the '<em>Info</em>' reference.
	 * @see #getInfo()
	 */
	void setInfo(LanguageInfo value);

	/**
	 * Returns true if the same constraints exist for the given language.
	 */

	public boolean isSameConstraints(final Language SIL, final EList<String> P);

	/**
	 * Returns the id of this use case for the given language.
	 */
	public String getId(final Language language);

	/**
	 * Returns the id of this use case for the given language, using the given
	 * placeholder for not applicable constraints.
	 */
	public String getId(final Language language, final String placeholderForNotApplicable);

	/**
	 * Returns true, if the given constraints are potentially the same as the
	 * constraints of this use case.
	 */
	public boolean isPotentialSameConstraints(final Language SIL, final EList<String> P);

	/**
	 * Returns the keys of the existing constraints as a list.
	 */
	public EList<String> getConstraintsKeyAsList();

	/**
	 * Returns the values of the existing constraints for the given language as
	 * a list.
	 */
	public EList<String> getConstraintsValueAsList(Language lang);

	/**
	 * Returns the internal category architecture.
	 */
	public int getInternalArchitecture();

	/**
	 * A more flexible alternative version of
	 * {@link #getId(Language)}.
	 */
	public String getId(final Language SIL, final String prefix, final String infix, final String suffix);

	/**
	 * A more flexible alternative version of
	 * {@link #getId(Language)}.
	 */
	public String getId(final Language SIL, final String prefix, final String infix, final String suffix,
			final String constraintSeparator);

	/**
	 * Returns the subsystem name.
	 */
	public String getSubsystemName();

	/**
	 * Returns true, if this use case represents a single channel architecture.
	 */
	public boolean isSingleChannelArchitecture();

	/**
	 * Returns true, if this use case represents a dual channel architecture.
	 */
	public boolean isDualChannelArchitecture();
} // UseCase
