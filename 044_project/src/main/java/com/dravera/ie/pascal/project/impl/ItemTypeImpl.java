package com.dravera.ie.pascal.project.impl;

import com.dravera.ie.pascal.project.ItemType;
import com.dravera.ie.pascal.project.ProjectPackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * <!-- begin-user-doc --> An implementation of the model object '
 * <em><b>Item Type</b></em>'. <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 * <li>
 * {@link com.dravera.ie.pascal.project.impl.ItemTypeImpl#getText <em>Text</em>}
 * </li>
 * <li>
 * {@link com.dravera.ie.pascal.project.impl.ItemTypeImpl#getReference
 * <em>Reference</em>}</li>
 * <li>
 * {@link com.dravera.ie.pascal.project.impl.ItemTypeImpl#getScore <em>Score</em>}
 * </li>
 * <li>
 * {@link com.dravera.ie.pascal.project.impl.ItemTypeImpl#isIsSelected
 * <em>Is Selected</em>}</li>
 * <li>
 * {@link com.dravera.ie.pascal.project.impl.ItemTypeImpl#isIsHeader <em>Is
 * Header</em>}</li>
 * </ul>
 * </p>
 * 
 * 
 */
public class ItemTypeImpl extends EObjectImpl implements ItemType {
	/**
	 * The default value of the '{@link #getText() <em>Text</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getText()
	 * @ordered
	 */
	protected static final String TEXT_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getText() <em>Text</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getText()
	 * @ordered
	 */
	protected String text = TEXT_EDEFAULT;

	/**
	 * The default value of the '{@link #getReference() <em>Reference</em>}'
	 * attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getReference()
	 * @ordered
	 */
	protected static final String REFERENCE_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getReference() <em>Reference</em>}'
	 * attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getReference()
	 * @ordered
	 */
	protected String reference = REFERENCE_EDEFAULT;

	/**
	 * The default value of the '{@link #getScore() <em>Score</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getScore()
	 * @ordered
	 */
	protected static final int SCORE_EDEFAULT = 0;

	/**
	 * The cached value of the '{@link #getScore() <em>Score</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getScore()
	 * @ordered
	 */
	protected int score = SCORE_EDEFAULT;

	/**
	 * This is true if the Score attribute has been set. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @ordered
	 */
	protected boolean scoreESet;

	/**
	 * The default value of the '{@link #isIsSelected() <em>Is Selected</em>}'
	 * attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #isIsSelected()
	 * @ordered
	 */
	protected static final boolean IS_SELECTED_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isIsSelected() <em>Is Selected</em>}'
	 * attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #isIsSelected()
	 * @ordered
	 */
	protected boolean isSelected = IS_SELECTED_EDEFAULT;

	/**
	 * This is true if the Is Selected attribute has been set. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @ordered
	 */
	protected boolean isSelectedESet;

	/**
	 * The default value of the '{@link #isIsHeader() <em>Is Header</em>}'
	 * attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #isIsHeader()
	 * @ordered
	 */
	protected static final boolean IS_HEADER_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isIsHeader() <em>Is Header</em>}'
	 * attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #isIsHeader()
	 * @ordered
	 */
	protected boolean isHeader = IS_HEADER_EDEFAULT;

	/**
	 * This is true if the Is Header attribute has been set. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @ordered
	 */
	protected boolean isHeaderESet;

	/**
	 * Instances are created only through the package factory, which is why the constructor is
	 * protected rather than public.
	 */
	protected ItemTypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ProjectPackage.Literals.ITEM_TYPE;
	}

	public String getText() {
		return text;
	}

	public void setText(String newText) {
		String oldText = text;
		text = newText;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					0, oldText, text));
	}

	public String getReference() {
		return reference;
	}

	public void setReference(String newReference) {
		String oldReference = reference;
		reference = newReference;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					1, oldReference,
					reference));
	}

	public int getScore() {
		return score;
	}

	public void setScore(int newScore) {
		int oldScore = score;
		score = newScore;
		boolean oldScoreESet = scoreESet;
		// The set flag becomes true even when the new value equals the default, so setScore(0)
		// still makes isSetScore() report true and serialization keep the zero.
		scoreESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					2, oldScore, score,
					!oldScoreESet));
	}

	public void unsetScore() {
		int oldScore = score;
		boolean oldScoreESet = scoreESet;
		score = SCORE_EDEFAULT;
		// Unsetting restores the default of 0 and clears the flag, so getScore() cannot tell an
		// unset score apart from one explicitly set to 0; only isSetScore() can.
		scoreESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET,
					2, oldScore, SCORE_EDEFAULT,
					oldScoreESet));
	}

	public boolean isSetScore() {
		return scoreESet;
	}

	public boolean isIsSelected() {
		return isSelected;
	}

	public void setIsSelected(boolean newIsSelected) {
		boolean oldIsSelected = isSelected;
		isSelected = newIsSelected;
		boolean oldIsSelectedESet = isSelectedESet;
		// Same set-flag rule as for score: setting false still marks the attribute as set.
		isSelectedESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					3, oldIsSelected,
					isSelected, !oldIsSelectedESet));
	}

	public void unsetIsSelected() {
		boolean oldIsSelected = isSelected;
		boolean oldIsSelectedESet = isSelectedESet;
		isSelected = IS_SELECTED_EDEFAULT;
		isSelectedESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET,
					3, oldIsSelected,
					IS_SELECTED_EDEFAULT, oldIsSelectedESet));
	}

	public boolean isSetIsSelected() {
		return isSelectedESet;
	}

	public boolean isIsHeader() {
		return isHeader;
	}

	public void setIsHeader(boolean newIsHeader) {
		boolean oldIsHeader = isHeader;
		isHeader = newIsHeader;
		boolean oldIsHeaderESet = isHeaderESet;
		// Same set-flag rule as for score: setting false still marks the attribute as set.
		isHeaderESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					4, oldIsHeader,
					isHeader, !oldIsHeaderESet));
	}

	public void unsetIsHeader() {
		boolean oldIsHeader = isHeader;
		boolean oldIsHeaderESet = isHeaderESet;
		isHeader = IS_HEADER_EDEFAULT;
		isHeaderESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET,
					4, oldIsHeader,
					IS_HEADER_EDEFAULT, oldIsHeaderESet));
	}

	public boolean isSetIsHeader() {
		return isHeaderESet;
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
		// The case numbers are the feature IDs in the order Text, Reference, Score, Is Selected,
		// Is Header, and the setters use the same numbers in their notifications, so both have to
		// change together.
		case 0:
			return getText();
		case 1:
			return getReference();
		case 2:
			return getScore();
		case 3:
			return isIsSelected();
		case 4:
			return isIsHeader();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		case 0:
			setText((String) newValue);
			return;
		case 1:
			setReference((String) newValue);
			return;
		case 2:
			// Unboxing the cast value throws NullPointerException when newValue is null, because
			// the primitive attributes have no null state; eUnset is the way to clear them.
			setScore((Integer) newValue);
			return;
		case 3:
			setIsSelected((Boolean) newValue);
			return;
		case 4:
			setIsHeader((Boolean) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
		case 0:
			// Text and reference have no set flag, so unsetting just writes the null default back
			// through the setter, and listeners receive a SET notification rather than UNSET.
			setText(TEXT_EDEFAULT);
			return;
		case 1:
			setReference(REFERENCE_EDEFAULT);
			return;
		case 2:
			unsetScore();
			return;
		case 3:
			unsetIsSelected();
			return;
		case 4:
			unsetIsHeader();
			return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case 0:
			// Text has no unsettable flag, so "set" means differing from the default; with a null
			// default any non-null string, even an empty one, counts as set.
			return TEXT_EDEFAULT == null ? text != null : !TEXT_EDEFAULT
					.equals(text);
		case 1:
			// Same rule as for text: a non-null reference counts as set, and clearing it back to
			// null makes it unset again.
			return REFERENCE_EDEFAULT == null ? reference != null
					: !REFERENCE_EDEFAULT.equals(reference);
		case 2:
			return isSetScore();
		case 3:
			return isSetIsSelected();
		case 4:
			return isSetIsHeader();
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// A proxy has not been resolved yet, so its fields do not hold loaded data and only the
		// base description is printed.
		if (eIsProxy())
			return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (text: ");
		result.append(text);
		result.append(", reference: ");
		result.append(reference);
		result.append(", score: ");
		// An unset attribute prints as "<unset>" rather than its default, so false or 0 in the
		// output means the value was explicitly set.
		if (scoreESet)
			result.append(score);
		else
			result.append("<unset>");
		result.append(", isSelected: ");
		if (isSelectedESet)
			result.append(isSelected);
		else
			result.append("<unset>");
		result.append(", isHeader: ");
		if (isHeaderESet)
			result.append(isHeader);
		else
			result.append("<unset>");
		result.append(')');
		return result.toString();
	}

} // ItemTypeImpl
