package com.dravera.ie.pascal.library.impl;

import com.dravera.ie.pascal.library.Category;
import com.dravera.ie.pascal.library.Constraints;
import com.dravera.ie.pascal.library.DeviceType;
import com.dravera.ie.pascal.library.Function;
import com.dravera.ie.pascal.library.Language;
import com.dravera.ie.pascal.library.LanguageConstraint;
import com.dravera.ie.pascal.library.LanguageInfo;
import com.dravera.ie.pascal.library.LibraryPackage;
import com.dravera.ie.pascal.library.Parameter;
import com.dravera.ie.pascal.library.UseCase;
import com.dravera.ie.pascal.library.util.ConstraintsModelUtil;
import com.dravera.ie.pascal.library.util.LanguageModelUtil;
import com.dravera.ie.pascal.library.util.LanguageType;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * <!-- begin-user-doc --> An implementation of the model object ' <em><b>Use
 * Case</b></em>'. <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.dravera.ie.pascal.library.impl.UseCaseImpl#getConstraints <em>Constraints</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.library.impl.UseCaseImpl#getFunction <em>Function</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.library.impl.UseCaseImpl#getInfoConfig <em>Info Config</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.library.impl.UseCaseImpl#getInfo <em>Info</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.library.impl.UseCaseImpl#getParameter <em>Parameter</em>}</li>
 * </ul>
 * </p>
 * 
 */
public class UseCaseImpl extends EObjectImpl implements UseCase {

	/**
	 * The cached value of the '{@link #getConstraints() <em>Constraints</em>}'
	 * reference. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getConstraints()
	 * @generated
	 * @ordered
	 */
	protected Constraints constraints;

	/**
	 * The cached value of the '{@link #getFunction() <em>Function</em>}'
	 * reference. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getFunction()
	 * @generated
	 * @ordered
	 */
	protected Function function;

	/**
	 * The default value of the '{@link #getInfoConfig() <em>Info Config</em>}'
	 * attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getInfoConfig()
	 * @generated
	 * @ordered
	 */
	protected static final Category INFO_CONFIG_EDEFAULT = Category.CAT_NA;

	/**
	 * The cached value of the '{@link #getInfoConfig() <em>Info Config</em>}'
	 * attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getInfoConfig()
	 * @generated
	 * @ordered
	 */
	protected Category infoConfig = INFO_CONFIG_EDEFAULT;

	/**
	 * This is true if the Info Config attribute has been set. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 * @ordered
	 */
	protected boolean infoConfigESet;

	/**
	 * The cached value of the '{@link #getInfo() <em>Info</em>}' reference.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getInfo()
	 * @generated
	 * @ordered
	 */
	protected LanguageInfo info;

	/**
	 * The cached value of the '{@link #getParameter() <em>Parameter</em>}'
	 * reference. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getParameter()
	 * @generated
	 * @ordered
	 */
	protected Parameter parameter;

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	protected UseCaseImpl() {
		super();
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	@Override
	protected EClass eStaticClass() {
		return LibraryPackage.Literals.USE_CASE;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public Category getInfoConfig() {
		return infoConfig;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public void setInfoConfig(Category newInfoConfig) {
		Category oldInfoConfig = infoConfig;
		infoConfig = newInfoConfig == null ? INFO_CONFIG_EDEFAULT
				: newInfoConfig;
		boolean oldInfoConfigESet = infoConfigESet;
		infoConfigESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					LibraryPackage.USE_CASE__INFO_CONFIG, oldInfoConfig,
					infoConfig, !oldInfoConfigESet));
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public void unsetInfoConfig() {
		Category oldInfoConfig = infoConfig;
		boolean oldInfoConfigESet = infoConfigESet;
		infoConfig = INFO_CONFIG_EDEFAULT;
		infoConfigESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET,
					LibraryPackage.USE_CASE__INFO_CONFIG, oldInfoConfig,
					INFO_CONFIG_EDEFAULT, oldInfoConfigESet));
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public boolean isSetInfoConfig() {
		return infoConfigESet;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public Constraints getConstraints() {
		return constraints;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public NotificationChain basicSetConstraints(Constraints newConstraints,
			NotificationChain msgs) {
		Constraints oldConstraints = constraints;
		constraints = newConstraints;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this,
					Notification.SET, LibraryPackage.USE_CASE__CONSTRAINTS,
					oldConstraints, newConstraints);
			if (msgs == null)
				msgs = notification;
			else
				msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public void setConstraints(Constraints newConstraints) {
		if (newConstraints != constraints) {
			NotificationChain msgs = null;
			if (constraints != null)
				msgs = ((InternalEObject) constraints).eInverseRemove(this,
						EOPPOSITE_FEATURE_BASE - LibraryPackage.USE_CASE__CONSTRAINTS,
						null, msgs);
			if (newConstraints != null)
				msgs = ((InternalEObject) newConstraints).eInverseAdd(this,
						EOPPOSITE_FEATURE_BASE - LibraryPackage.USE_CASE__CONSTRAINTS,
						null, msgs);
			msgs = basicSetConstraints(newConstraints, msgs);
			if (msgs != null)
				msgs.dispatch();
		} else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					LibraryPackage.USE_CASE__CONSTRAINTS, newConstraints,
					newConstraints));
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public Function getFunction() {
		return function;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public NotificationChain basicSetFunction(Function newFunction,
			NotificationChain msgs) {
		Function oldFunction = function;
		function = newFunction;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this,
					Notification.SET, LibraryPackage.USE_CASE__FUNCTION,
					oldFunction, newFunction);
			if (msgs == null)
				msgs = notification;
			else
				msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public void setFunction(Function newFunction) {
		if (newFunction != function) {
			NotificationChain msgs = null;
			if (function != null)
				msgs = ((InternalEObject) function).eInverseRemove(this,
						EOPPOSITE_FEATURE_BASE - LibraryPackage.USE_CASE__FUNCTION,
						null, msgs);
			if (newFunction != null)
				msgs = ((InternalEObject) newFunction).eInverseAdd(this,
						EOPPOSITE_FEATURE_BASE - LibraryPackage.USE_CASE__FUNCTION,
						null, msgs);
			msgs = basicSetFunction(newFunction, msgs);
			if (msgs != null)
				msgs.dispatch();
		} else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					LibraryPackage.USE_CASE__FUNCTION, newFunction, newFunction));
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public Parameter getParameter() {
		return parameter;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public NotificationChain basicSetParameter(Parameter newParameter,
			NotificationChain msgs) {
		Parameter oldParameter = parameter;
		parameter = newParameter;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this,
					Notification.SET, LibraryPackage.USE_CASE__PARAMETER,
					oldParameter, newParameter);
			if (msgs == null)
				msgs = notification;
			else
				msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public void setParameter(Parameter newParameter) {
		if (newParameter != parameter) {
			NotificationChain msgs = null;
			if (parameter != null)
				msgs = ((InternalEObject) parameter).eInverseRemove(this,
						EOPPOSITE_FEATURE_BASE - LibraryPackage.USE_CASE__PARAMETER,
						null, msgs);
			if (newParameter != null)
				msgs = ((InternalEObject) newParameter).eInverseAdd(this,
						EOPPOSITE_FEATURE_BASE - LibraryPackage.USE_CASE__PARAMETER,
						null, msgs);
			msgs = basicSetParameter(newParameter, msgs);
			if (msgs != null)
				msgs.dispatch();
		} else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					LibraryPackage.USE_CASE__PARAMETER, newParameter,
					newParameter));
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public LanguageInfo getInfo() {
		return info;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public NotificationChain basicSetInfo(LanguageInfo newInfo,
			NotificationChain msgs) {
		LanguageInfo oldInfo = info;
		info = newInfo;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this,
					Notification.SET, LibraryPackage.USE_CASE__INFO, oldInfo,
					newInfo);
			if (msgs == null)
				msgs = notification;
			else
				msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public void setInfo(LanguageInfo newInfo) {
		if (newInfo != info) {
			NotificationChain msgs = null;
			if (info != null)
				msgs = ((InternalEObject) info).eInverseRemove(this,
						EOPPOSITE_FEATURE_BASE - LibraryPackage.USE_CASE__INFO,
						null, msgs);
			if (newInfo != null)
				msgs = ((InternalEObject) newInfo).eInverseAdd(this,
						EOPPOSITE_FEATURE_BASE - LibraryPackage.USE_CASE__INFO,
						null, msgs);
			msgs = basicSetInfo(newInfo, msgs);
			if (msgs != null)
				msgs.dispatch();
		} else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					LibraryPackage.USE_CASE__INFO, newInfo, newInfo));
	}

	/**
	 * Compares the given constraint keys, resolved for the language, with the
	 * constraint values of this use case.
	 */
	@Override
	public boolean isSameConstraints(Language language, EList<String> intConstraints) {
		EList<String> extConstraints = getConstraintsValueAsList(language);
		if (intConstraints.size() != extConstraints.size())
			return false;
		for (int i = 0; i < 5 && i<intConstraints.size(); i++)
		{
			String extConstraint = extConstraints.get(i);
		    String intConstraint = "-";
			if ((intConstraints.get(i)==null) || (intConstraints.get(i).equals("-")))
			    intConstraint="-";
			else
			    intConstraint = ConstraintsModelUtil.getConstraint(language,LanguageModelUtil.createLanguageValueKey(intConstraints.get(i), LanguageType.CONSTRAINT));
			if ((extConstraint != null) || (intConstraint != null))
			{

			   if ((extConstraint == null) && (intConstraint != null)
					||
					(intConstraint == null) && (extConstraint != null ))
				   return false;
			   else
			   {
                  if(!intConstraint.equals(extConstraint))
				     return false;
			   }
			}
		}
		return true;
	}

	/**
	 * Compares the given partial constraint values position by position;
	 * null entries on either side are not compared.
	 */
	@Override
	public boolean isPotentialSameConstraints(Language language, EList<String> partialIntConstraints) {
		EList<String> extConstraints = getConstraintsValueAsList(language);
		if (extConstraints.size() < partialIntConstraints.size())
			return false;
		for (int i = 0; i < 5 && i<partialIntConstraints.size() && i < extConstraints.size(); i++)
		{
			if ((partialIntConstraints.get(i)!=null) && (extConstraints.get(i)!=null))
				if (!partialIntConstraints.get(i).equals(extConstraints.get(i)))
					return false;
		}
		return true;
	}
	
	
	@Override
	public EList<String> getConstraintsKeyAsList() {
		EList<String> cons = new BasicEList<String>();
		for (int i = 1; i <= 5; i++) {
			LanguageConstraint c = getConstraints().getHierarchy(i);
			if (c!=null)
				cons.add(c.getKey());
			else
				getConstraints().isNaConstraint(i);
		}
		return cons;
	}

	/**
	 * Splits the constraint id into its single constraint values.
	 */
	@Override
	public EList<String> getConstraintsValueAsList(Language language) {
		String id = getId(language,"-",";","#ConstraintsNotAvailable");
		EList<String> cons = new BasicEList<String>();
		for(String  s: id.split(";"))
		{
         	cons.add(s);	
		}
		return cons;
	}

    @Override
	public int getInternalArchitecture()
	{
		DeviceType devType = this.getParameter().getDeviceType();
		if (this.getInfoConfig().equals(Category.CAT_NA))
		{
			if (devType.getHardwareFaultTolerance()==0)
			{
		       return 1;
			}
			else
			{
			   return 2;
			}
		}
		else
		{
			switch (this.getInfoConfig())
			{
			case CAT_B:
			case CAT_1:
			case CAT_2:
			     return 1;
			default:
				return 2;
			}
		}
	}
	
	@Override
	public String getId(Language language) {
		return getId(language,"N/A"," | ","#ConstraintsNotAvailable");
	}

	@Override
	public String getId(Language language, String languageKey) {
		return getId(language,languageKey,"N/A"," | ","#ConstraintsNotAvailable");
	}


	@Override
	public String getId(Language language, String naRepresentation,
								String constraintSeparator,
								String constraintNotAvailableRepresentation)
	{
		return getId(language,null,naRepresentation,constraintSeparator,constraintNotAvailableRepresentation);
    }
	
	@Override
	public String getId(Language language, String languageKey, String naRepresentation,
			String constraintSeparator,
			String constraintNotAvailableRepresentation) {

		String id = "";
		String tmp = ""; 

		for (int i = 1; i <= 5; i++) {

			tmp = ConstraintsModelUtil.getConstraint(language,languageKey,getConstraints().getHierarchy(i));
			if (tmp != null) {
				if (i > 1)
				{
					id += constraintSeparator;
				}

				id += tmp;
			} 
			else
			if (getConstraints().isNaConstraint(i,language))
			{
				if (i > 1)
				{
					id += constraintSeparator ;
				}
				id += naRepresentation;
				
			}
		}
		if (id.equals(""))
		{
			id = constraintNotAvailableRepresentation;
		}
		return id;
	}

	@Override
	public String getSubsystemName()
	{
		int i = 0;
		String subsystem = "";
		if (getFunction().isInputFunction())
		{
			subsystem = "Input";
			i++;
		}
		if (getFunction().isLogicFunction())
		{
			subsystem = "Logic";
			i++;
		}
		if (getFunction().isOutputFunction())
		{
			subsystem = "Output";
			i++;
		}


		if (i > 1)
		{
			subsystem =  "Mixed";
		}
    return subsystem;
	}
	
	
	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case LibraryPackage.USE_CASE__CONSTRAINTS:
				return basicSetConstraints(null, msgs);
			case LibraryPackage.USE_CASE__FUNCTION:
				return basicSetFunction(null, msgs);
			case LibraryPackage.USE_CASE__INFO:
				return basicSetInfo(null, msgs);
			case LibraryPackage.USE_CASE__PARAMETER:
				return basicSetParameter(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case LibraryPackage.USE_CASE__CONSTRAINTS:
				return getConstraints();
			case LibraryPackage.USE_CASE__FUNCTION:
				return getFunction();
			case LibraryPackage.USE_CASE__INFO_CONFIG:
				return getInfoConfig();
			case LibraryPackage.USE_CASE__INFO:
				return getInfo();
			case LibraryPackage.USE_CASE__PARAMETER:
				return getParameter();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case LibraryPackage.USE_CASE__CONSTRAINTS:
				setConstraints((Constraints)newValue);
				return;
			case LibraryPackage.USE_CASE__FUNCTION:
				setFunction((Function)newValue);
				return;
			case LibraryPackage.USE_CASE__INFO_CONFIG:
				setInfoConfig((Category)newValue);
				return;
			case LibraryPackage.USE_CASE__INFO:
				setInfo((LanguageInfo)newValue);
				return;
			case LibraryPackage.USE_CASE__PARAMETER:
				setParameter((Parameter)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public void eUnset(int featureID) {
		switch (featureID) {
			case LibraryPackage.USE_CASE__CONSTRAINTS:
				setConstraints((Constraints)null);
				return;
			case LibraryPackage.USE_CASE__FUNCTION:
				setFunction((Function)null);
				return;
			case LibraryPackage.USE_CASE__INFO_CONFIG:
				unsetInfoConfig();
				return;
			case LibraryPackage.USE_CASE__INFO:
				setInfo((LanguageInfo)null);
				return;
			case LibraryPackage.USE_CASE__PARAMETER:
				setParameter((Parameter)null);
				return;
		}
		super.eUnset(featureID);
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case LibraryPackage.USE_CASE__CONSTRAINTS:
				return constraints != null;
			case LibraryPackage.USE_CASE__FUNCTION:
				return function != null;
			case LibraryPackage.USE_CASE__INFO_CONFIG:
				return isSetInfoConfig();
			case LibraryPackage.USE_CASE__INFO:
				return info != null;
			case LibraryPackage.USE_CASE__PARAMETER:
				return parameter != null;
		}
		return super.eIsSet(featureID);
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (infoConfig: ");
		if (infoConfigESet) result.append(infoConfig); else result.append("<unset>");
		result.append(')');
		return result.toString();
	}

	@Override
	public boolean isSingleChannelArchitecture()
	{
		if (this.getInternalArchitecture()==1)
			return true;
		else
		  return false;
	}

	@Override
	public boolean isDualChannelArchitecture()
	{
		if (this.getInternalArchitecture()==2)
			return true;
		else
		  return false;
	}





} // UseCaseImpl
