package com.dravera.ie.pascal.library.impl;

import com.dravera.ie.pascal.common.util.StringUtil;
import com.dravera.ie.pascal.library.DeviceType;
import com.dravera.ie.pascal.library.DeviceTypeEnum;
import com.dravera.ie.pascal.library.LibraryPackage;
import com.dravera.ie.pascal.library.PL;
import com.dravera.ie.pascal.library.Parameter;
import com.dravera.ie.pascal.library.SILCL;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Device Type</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.dravera.ie.pascal.library.impl.DeviceTypeImpl#getPL <em>PL</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.library.impl.DeviceTypeImpl#getSILCL <em>SILCL</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.library.impl.DeviceTypeImpl#getPFHD <em>PFHD</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.library.impl.DeviceTypeImpl#getPFHDStr <em>PFHD Str</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.library.impl.DeviceTypeImpl#getMTTFD <em>MTTFD</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.library.impl.DeviceTypeImpl#getMTTFDStr <em>MTTFD Str</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.library.impl.DeviceTypeImpl#getLambdaD <em>Lambda D</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.library.impl.DeviceTypeImpl#getLambdaDStr <em>Lambda DStr</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.library.impl.DeviceTypeImpl#getMTTF <em>MTTF</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.library.impl.DeviceTypeImpl#getMTTFStr <em>MTTF Str</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.library.impl.DeviceTypeImpl#getMTBF <em>MTBF</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.library.impl.DeviceTypeImpl#getMTBFStr <em>MTBF Str</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.library.impl.DeviceTypeImpl#getB10D <em>B10D</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.library.impl.DeviceTypeImpl#getB10DStr <em>B10D Str</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.library.impl.DeviceTypeImpl#getB10 <em>B10</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.library.impl.DeviceTypeImpl#getB10Str <em>B10 Str</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.library.impl.DeviceTypeImpl#getRDF <em>RDF</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.library.impl.DeviceTypeImpl#getTMT1 <em>TMT1</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.library.impl.DeviceTypeImpl#getTMT1Str <em>TMT1 Str</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.library.impl.DeviceTypeImpl#getDeviceType <em>Device Type</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.library.impl.DeviceTypeImpl#getHardwareFaultTolerance <em>Hardware Fault Tolerance</em>}</li>
 * </ul>
 * </p>
 *
 * @generated
 */
public class DeviceTypeImpl extends EObjectImpl implements DeviceType {
	/**
	 * The default value of the '{@link #getPL() <em>PL</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getPL()
	 * @generated
	 * @ordered
	 */
	protected static final PL PL_EDEFAULT = PL.PL_NA;

	/**
	 * The cached value of the '{@link #getPL() <em>PL</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getPL()
	 * @generated
	 * @ordered
	 */
	protected PL pl = PL_EDEFAULT;

	/**
	 * This is true if the PL attribute has been set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected boolean plESet;

	/**
	 * The default value of the '{@link #getSILCL() <em>SILCL</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getSILCL()
	 * @generated
	 * @ordered
	 */
	protected static final SILCL SILCL_EDEFAULT = SILCL.SIL_NA;

	/**
	 * The cached value of the '{@link #getSILCL() <em>SILCL</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getSILCL()
	 * @generated
	 * @ordered
	 */
	protected SILCL silcl = SILCL_EDEFAULT;

	/**
	 * This is true if the SILCL attribute has been set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected boolean silclESet;

	/**
	 * The default value of the '{@link #getPFHD() <em>PFHD</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getPFHD()
	 * @generated
	 * @ordered
	 */
	protected static final double PFHD_EDEFAULT = 0.0;

	/**
	 * The cached value of the '{@link #getPFHD() <em>PFHD</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getPFHD()
	 * @generated
	 * @ordered
	 */
	protected double pfhd = PFHD_EDEFAULT;

	/**
	 * The default value of the '{@link #getPFHDStr() <em>PFHD Str</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getPFHDStr()
	 * @generated
	 * @ordered
	 */
	protected static final String PFHD_STR_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getPFHDStr() <em>PFHD Str</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getPFHDStr()
	 * @generated
	 * @ordered
	 */
	protected String pfhdStr = PFHD_STR_EDEFAULT;

	/**
	 * The default value of the '{@link #getMTTFD() <em>MTTFD</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getMTTFD()
	 * @generated
	 * @ordered
	 */
	protected static final double MTTFD_EDEFAULT = 0.0;

	/**
	 * The cached value of the '{@link #getMTTFD() <em>MTTFD</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getMTTFD()
	 * @generated
	 * @ordered
	 */
	protected double mttfd = MTTFD_EDEFAULT;

	/**
	 * The default value of the '{@link #getMTTFDStr() <em>MTTFD Str</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getMTTFDStr()
	 * @generated
	 * @ordered
	 */
	protected static final String MTTFD_STR_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getMTTFDStr() <em>MTTFD Str</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getMTTFDStr()
	 * @generated
	 * @ordered
	 */
	protected String mttfdStr = MTTFD_STR_EDEFAULT;

	/**
	 * The default value of the '{@link #getLambdaD() <em>Lambda D</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getLambdaD()
	 * @generated
	 * @ordered
	 */
	protected static final double LAMBDA_D_EDEFAULT = 0.0;

	/**
	 * The cached value of the '{@link #getLambdaD() <em>Lambda D</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getLambdaD()
	 * @generated
	 * @ordered
	 */
	protected double lambdaD = LAMBDA_D_EDEFAULT;

	/**
	 * The default value of the '{@link #getLambdaDStr() <em>Lambda DStr</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getLambdaDStr()
	 * @generated
	 * @ordered
	 */
	protected static final String LAMBDA_DSTR_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getLambdaDStr() <em>Lambda DStr</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getLambdaDStr()
	 * @generated
	 * @ordered
	 */
	protected String lambdaDStr = LAMBDA_DSTR_EDEFAULT;

	/**
	 * The default value of the '{@link #getMTTF() <em>MTTF</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getMTTF()
	 * @generated
	 * @ordered
	 */
	protected static final double MTTF_EDEFAULT = 0.0;

	/**
	 * The cached value of the '{@link #getMTTF() <em>MTTF</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getMTTF()
	 * @generated
	 * @ordered
	 */
	protected double mttf = MTTF_EDEFAULT;

	/**
	 * The default value of the '{@link #getMTTFStr() <em>MTTF Str</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getMTTFStr()
	 * @generated
	 * @ordered
	 */
	protected static final String MTTF_STR_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getMTTFStr() <em>MTTF Str</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getMTTFStr()
	 * @generated
	 * @ordered
	 */
	protected String mttfStr = MTTF_STR_EDEFAULT;

	/**
	 * The default value of the '{@link #getMTBF() <em>MTBF</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getMTBF()
	 * @generated
	 * @ordered
	 */
	protected static final double MTBF_EDEFAULT = 0.0;

	/**
	 * The cached value of the '{@link #getMTBF() <em>MTBF</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getMTBF()
	 * @generated
	 * @ordered
	 */
	protected double mtbf = MTBF_EDEFAULT;

	/**
	 * The default value of the '{@link #getMTBFStr() <em>MTBF Str</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getMTBFStr()
	 * @generated
	 * @ordered
	 */
	protected static final String MTBF_STR_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getMTBFStr() <em>MTBF Str</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getMTBFStr()
	 * @generated
	 * @ordered
	 */
	protected String mtbfStr = MTBF_STR_EDEFAULT;

	/**
	 * The default value of the '{@link #getB10D() <em>B10D</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getB10D()
	 * @generated
	 * @ordered
	 */
	protected static final double B10D_EDEFAULT = 0.0;

	/**
	 * The cached value of the '{@link #getB10D() <em>B10D</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getB10D()
	 * @generated
	 * @ordered
	 */
	protected double b10D = B10D_EDEFAULT;

	/**
	 * The default value of the '{@link #getB10DStr() <em>B10D Str</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getB10DStr()
	 * @generated
	 * @ordered
	 */
	protected static final String B10D_STR_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getB10DStr() <em>B10D Str</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getB10DStr()
	 * @generated
	 * @ordered
	 */
	protected String b10DStr = B10D_STR_EDEFAULT;

	/**
	 * The default value of the '{@link #getB10() <em>B10</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getB10()
	 * @generated
	 * @ordered
	 */
	protected static final double B10_EDEFAULT = 0.0;

	/**
	 * The cached value of the '{@link #getB10() <em>B10</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getB10()
	 * @generated
	 * @ordered
	 */
	protected double b10 = B10_EDEFAULT;

	/**
	 * The default value of the '{@link #getB10Str() <em>B10 Str</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getB10Str()
	 * @generated
	 * @ordered
	 */
	protected static final String B10_STR_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getB10Str() <em>B10 Str</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getB10Str()
	 * @generated
	 * @ordered
	 */
	protected String b10Str = B10_STR_EDEFAULT;

	/**
	 * The default value of the '{@link #getRDF() <em>RDF</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getRDF()
	 * @generated
	 * @ordered
	 */
	protected static final int RDF_EDEFAULT = 100;

	/**
	 * The cached value of the '{@link #getRDF() <em>RDF</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getRDF()
	 * @generated
	 * @ordered
	 */
	protected int rdf = RDF_EDEFAULT;

	/**
	 * The default value of the '{@link #getTMT1() <em>TMT1</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getTMT1()
	 * @generated
	 * @ordered
	 */
	protected static final double TMT1_EDEFAULT = 0.0;

	/**
	 * The cached value of the '{@link #getTMT1() <em>TMT1</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getTMT1()
	 * @generated
	 * @ordered
	 */
	protected double tmt1 = TMT1_EDEFAULT;

	/**
	 * The default value of the '{@link #getTMT1Str() <em>TMT1 Str</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getTMT1Str()
	 * @generated
	 * @ordered
	 */
	protected static final String TMT1_STR_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getTMT1Str() <em>TMT1 Str</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getTMT1Str()
	 * @generated
	 * @ordered
	 */
	protected String tmt1Str = TMT1_STR_EDEFAULT;

	/**
	 * The default value of the '{@link #getDeviceType() <em>Device Type</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDeviceType()
	 * @generated
	 * @ordered
	 */
	protected static final DeviceTypeEnum DEVICE_TYPE_EDEFAULT = DeviceTypeEnum.DEVICE_TYPE1;

	/**
	 * The cached value of the '{@link #getDeviceType() <em>Device Type</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDeviceType()
	 * @generated
	 * @ordered
	 */
	protected DeviceTypeEnum deviceType = DEVICE_TYPE_EDEFAULT;

	/**
	 * The default value of the '{@link #getHardwareFaultTolerance() <em>Hardware Fault Tolerance</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getHardwareFaultTolerance()
	 * @generated
	 * @ordered
	 */
	protected static final int HARDWARE_FAULT_TOLERANCE_EDEFAULT = 0;

	/**
	 * The cached value of the '{@link #getHardwareFaultTolerance() <em>Hardware Fault Tolerance</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getHardwareFaultTolerance()
	 * @generated
	 * @ordered
	 */
	protected int hardwareFaultTolerance = HARDWARE_FAULT_TOLERANCE_EDEFAULT;

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected DeviceTypeImpl() {
		super();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	protected EClass eStaticClass() {
		return LibraryPackage.Literals.DEVICE_TYPE;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public double getTMT1() {
		return tmt1;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setTMT1(double newTMT1) {
		double oldTMT1 = tmt1;
		tmt1 = newTMT1;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, LibraryPackage.DEVICE_TYPE__TMT1, oldTMT1, tmt1));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String getTMT1Str() {
		return tmt1Str;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setTMT1Str(String newTMT1Str) {
		if (!StringUtil.isStringNullOrEmpty(newTMT1Str))
			setTMT1(Double.valueOf(newTMT1Str.replace(",", ".")));
		String oldTMT1Str = tmt1Str;
		tmt1Str = newTMT1Str;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, LibraryPackage.DEVICE_TYPE__TMT1_STR, oldTMT1Str, tmt1Str));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public double getPFHD() {
		return pfhd;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setPFHD(double newPFHD) {
		double oldPFHD = pfhd;
		pfhd = newPFHD;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, LibraryPackage.DEVICE_TYPE__PFHD, oldPFHD, pfhd));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String getPFHDStr() {
		return pfhdStr;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setPFHDStr(String newPFHDStr) {
		if (!StringUtil.isStringNullOrEmpty(newPFHDStr))
			setPFHD(Double.valueOf(newPFHDStr.replace(",", ".")));
		String oldPFHDStr = pfhdStr;
		pfhdStr = newPFHDStr;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, LibraryPackage.DEVICE_TYPE__PFHD_STR, oldPFHDStr, pfhdStr));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public DeviceTypeEnum getDeviceType() {
		Parameter param = (Parameter) this.eContainer();
		if (param == null) {
			return deviceType;
		} else if (param.getDeviceType1() != null) {
			return DeviceTypeEnum.DEVICE_TYPE1;
		} else if (param.getDeviceType2() != null) {
			return DeviceTypeEnum.DEVICE_TYPE2;
		} else if (param.getDeviceType3() != null) {
			return DeviceTypeEnum.DEVICE_TYPE3;
		} else {
			return DeviceTypeEnum.DEVICE_TYPE4;
		}
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setDeviceType(DeviceTypeEnum newDeviceType) {
		DeviceTypeEnum oldDeviceType = deviceType;
		deviceType = newDeviceType == null ? DEVICE_TYPE_EDEFAULT : newDeviceType;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, LibraryPackage.DEVICE_TYPE__DEVICE_TYPE, oldDeviceType, deviceType));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public int getHardwareFaultTolerance() {
		return hardwareFaultTolerance;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setHardwareFaultTolerance(int newHardwareFaultTolerance) {
		int oldHardwareFaultTolerance = hardwareFaultTolerance;
		hardwareFaultTolerance = newHardwareFaultTolerance;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, LibraryPackage.DEVICE_TYPE__HARDWARE_FAULT_TOLERANCE, oldHardwareFaultTolerance, hardwareFaultTolerance));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public PL getPL() {
		return pl;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setPL(PL newPL) {
		PL oldPL = pl;
		pl = newPL == null ? PL_EDEFAULT : newPL;
		boolean oldPLESet = plESet;
		plESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, LibraryPackage.DEVICE_TYPE__PL, oldPL, pl, !oldPLESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void unsetPL() {
		PL oldPL = pl;
		boolean oldPLESet = plESet;
		pl = PL_EDEFAULT;
		plESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, LibraryPackage.DEVICE_TYPE__PL, oldPL, PL_EDEFAULT, oldPLESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isSetPL() {
		return plESet;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public SILCL getSILCL() {
		return silcl;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setSILCL(SILCL newSILCL) {
		SILCL oldSILCL = silcl;
		silcl = newSILCL == null ? SILCL_EDEFAULT : newSILCL;
		boolean oldSILCLESet = silclESet;
		silclESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, LibraryPackage.DEVICE_TYPE__SILCL, oldSILCL, silcl, !oldSILCLESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void unsetSILCL() {
		SILCL oldSILCL = silcl;
		boolean oldSILCLESet = silclESet;
		silcl = SILCL_EDEFAULT;
		silclESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, LibraryPackage.DEVICE_TYPE__SILCL, oldSILCL, SILCL_EDEFAULT, oldSILCLESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isSetSILCL() {
		return silclESet;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public int getRDF() {
		return rdf;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setRDF(int newRDF) {
		int oldRDF = rdf;
		rdf = newRDF;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, LibraryPackage.DEVICE_TYPE__RDF, oldRDF, rdf));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public double calculateMTTFd() {
		if (!StringUtil.isStringNullOrEmpty(mttfdStr)) {
			return mttfd;
		} else if (!StringUtil.isStringNullOrEmpty(mttfStr)) {
			return (100F/rdf) * mttf;
		} else if (!StringUtil.isStringNullOrEmpty(mtbfStr)) {
			return (100F/rdf) * mtbf;
		} else if (!StringUtil.isStringNullOrEmpty(lambdaDStr)) {
			return 1/lambdaD/8760;
		} else {
			return -1;
		}
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public double getMTTFD() {
		return mttfd;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setMTTFD(double newMTTFD) {
		double oldMTTFD = mttfd;
		mttfd = newMTTFD;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, LibraryPackage.DEVICE_TYPE__MTTFD, oldMTTFD, mttfd));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String getMTTFDStr() {
		return mttfdStr;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setMTTFDStr(String newMTTFDStr) {
		if (!StringUtil.isStringNullOrEmpty(newMTTFDStr))
			setMTTFD(Double.valueOf(newMTTFDStr.replace(",", ".")));
		String oldMTTFDStr = mttfdStr;
		mttfdStr = newMTTFDStr;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, LibraryPackage.DEVICE_TYPE__MTTFD_STR, oldMTTFDStr, mttfdStr));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public double getLambdaD() {
		return lambdaD;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setLambdaD(double newLambdaD) {
		double oldLambdaD = lambdaD;
		lambdaD = newLambdaD;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, LibraryPackage.DEVICE_TYPE__LAMBDA_D, oldLambdaD, lambdaD));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String getLambdaDStr() {
		return lambdaDStr;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setLambdaDStr(String newLambdaDStr) {
		if (!StringUtil.isStringNullOrEmpty(newLambdaDStr))
			setLambdaD(Double.valueOf(newLambdaDStr.replace(",", ".")));
		String oldLambdaDStr = lambdaDStr;
		lambdaDStr = newLambdaDStr;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, LibraryPackage.DEVICE_TYPE__LAMBDA_DSTR, oldLambdaDStr, lambdaDStr));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public double getMTTF() {
		return mttf;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setMTTF(double newMTTF) {
		double oldMTTF = mttf;
		mttf = newMTTF;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, LibraryPackage.DEVICE_TYPE__MTTF, oldMTTF, mttf));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String getMTTFStr() {
		return mttfStr;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setMTTFStr(String newMTTFStr) {
		if (!StringUtil.isStringNullOrEmpty(newMTTFStr))
			setMTTF(Double.valueOf(newMTTFStr.replace(",", ".")));
		String oldMTTFStr = mttfStr;
		mttfStr = newMTTFStr;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, LibraryPackage.DEVICE_TYPE__MTTF_STR, oldMTTFStr, mttfStr));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public double getMTBF() {
		return mtbf;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setMTBF(double newMTBF) {
		double oldMTBF = mtbf;
		mtbf = newMTBF;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, LibraryPackage.DEVICE_TYPE__MTBF, oldMTBF, mtbf));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String getMTBFStr() {
		return mtbfStr;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setMTBFStr(String newMTBFStr) {
		if (!StringUtil.isStringNullOrEmpty(newMTBFStr))
			setMTBF(Double.valueOf(newMTBFStr.replace(",", ".")));
		String oldMTBFStr = mtbfStr;
		mtbfStr = newMTBFStr;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, LibraryPackage.DEVICE_TYPE__MTBF_STR, oldMTBFStr, mtbfStr));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public double getB10() {
		return b10;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setB10(double newB10) {
		double oldB10 = b10;
		b10 = newB10;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, LibraryPackage.DEVICE_TYPE__B10, oldB10, b10));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String getB10Str() {
		return b10Str;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setB10Str(String newB10Str) {
		if (!StringUtil.isStringNullOrEmpty(newB10Str))
			setB10(Double.valueOf(newB10Str.replace(",", ".")));
		String oldB10Str = b10Str;
		b10Str = newB10Str;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, LibraryPackage.DEVICE_TYPE__B10_STR, oldB10Str, b10Str));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public double calculateB10d() {
		if (!StringUtil.isStringNullOrEmpty(b10DStr)) {
			return b10D;
		} else if (!StringUtil.isStringNullOrEmpty(b10Str)) {
			return (100F/rdf) * b10;
		} else {
			return -1;
		}
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public double getB10D() {
		return b10D;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setB10D(double newB10D) {
		double oldB10D = b10D;
		b10D = newB10D;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, LibraryPackage.DEVICE_TYPE__B10D, oldB10D, b10D));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String getB10DStr() {
		return b10DStr;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setB10DStr(String newB10DStr) {
		if (!StringUtil.isStringNullOrEmpty(newB10DStr))
			setB10D(Double.valueOf(newB10DStr.replace(",", ".")));
		String oldB10DStr = b10DStr;
		b10DStr = newB10DStr;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, LibraryPackage.DEVICE_TYPE__B10D_STR, oldB10DStr, b10DStr));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isFaultExclusion() {
		return this.getDeviceType().equals(DeviceTypeEnum.DEVICE_TYPE4);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public boolean isPLSIL() {
	    return this.getDeviceType().equals(DeviceTypeEnum.DEVICE_TYPE1);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public boolean isMTTF() {
	    return this.getDeviceType().equals(DeviceTypeEnum.DEVICE_TYPE2);
	}

	/**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated NOT
     */
	public boolean isBIC() {
	    return this.getDeviceType().equals(DeviceTypeEnum.DEVICE_TYPE3);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public boolean isNot62061Compatible() {
	    if (this.isPLSIL() && this.getSILCL().getValue() <= 0) {
	        return true;
	    }
	    
	    return false;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case LibraryPackage.DEVICE_TYPE__PL:
				return getPL();
			case LibraryPackage.DEVICE_TYPE__SILCL:
				return getSILCL();
			case LibraryPackage.DEVICE_TYPE__PFHD:
				return getPFHD();
			case LibraryPackage.DEVICE_TYPE__PFHD_STR:
				return getPFHDStr();
			case LibraryPackage.DEVICE_TYPE__MTTFD:
				return getMTTFD();
			case LibraryPackage.DEVICE_TYPE__MTTFD_STR:
				return getMTTFDStr();
			case LibraryPackage.DEVICE_TYPE__LAMBDA_D:
				return getLambdaD();
			case LibraryPackage.DEVICE_TYPE__LAMBDA_DSTR:
				return getLambdaDStr();
			case LibraryPackage.DEVICE_TYPE__MTTF:
				return getMTTF();
			case LibraryPackage.DEVICE_TYPE__MTTF_STR:
				return getMTTFStr();
			case LibraryPackage.DEVICE_TYPE__MTBF:
				return getMTBF();
			case LibraryPackage.DEVICE_TYPE__MTBF_STR:
				return getMTBFStr();
			case LibraryPackage.DEVICE_TYPE__B10D:
				return getB10D();
			case LibraryPackage.DEVICE_TYPE__B10D_STR:
				return getB10DStr();
			case LibraryPackage.DEVICE_TYPE__B10:
				return getB10();
			case LibraryPackage.DEVICE_TYPE__B10_STR:
				return getB10Str();
			case LibraryPackage.DEVICE_TYPE__RDF:
				return getRDF();
			case LibraryPackage.DEVICE_TYPE__TMT1:
				return getTMT1();
			case LibraryPackage.DEVICE_TYPE__TMT1_STR:
				return getTMT1Str();
			case LibraryPackage.DEVICE_TYPE__DEVICE_TYPE:
				return getDeviceType();
			case LibraryPackage.DEVICE_TYPE__HARDWARE_FAULT_TOLERANCE:
				return getHardwareFaultTolerance();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case LibraryPackage.DEVICE_TYPE__PL:
				setPL((PL)newValue);
				return;
			case LibraryPackage.DEVICE_TYPE__SILCL:
				setSILCL((SILCL)newValue);
				return;
			case LibraryPackage.DEVICE_TYPE__PFHD:
				setPFHD((Double)newValue);
				return;
			case LibraryPackage.DEVICE_TYPE__PFHD_STR:
				setPFHDStr((String)newValue);
				return;
			case LibraryPackage.DEVICE_TYPE__MTTFD:
				setMTTFD((Double)newValue);
				return;
			case LibraryPackage.DEVICE_TYPE__MTTFD_STR:
				setMTTFDStr((String)newValue);
				return;
			case LibraryPackage.DEVICE_TYPE__LAMBDA_D:
				setLambdaD((Double)newValue);
				return;
			case LibraryPackage.DEVICE_TYPE__LAMBDA_DSTR:
				setLambdaDStr((String)newValue);
				return;
			case LibraryPackage.DEVICE_TYPE__MTTF:
				setMTTF((Double)newValue);
				return;
			case LibraryPackage.DEVICE_TYPE__MTTF_STR:
				setMTTFStr((String)newValue);
				return;
			case LibraryPackage.DEVICE_TYPE__MTBF:
				setMTBF((Double)newValue);
				return;
			case LibraryPackage.DEVICE_TYPE__MTBF_STR:
				setMTBFStr((String)newValue);
				return;
			case LibraryPackage.DEVICE_TYPE__B10D:
				setB10D((Double)newValue);
				return;
			case LibraryPackage.DEVICE_TYPE__B10D_STR:
				setB10DStr((String)newValue);
				return;
			case LibraryPackage.DEVICE_TYPE__B10:
				setB10((Double)newValue);
				return;
			case LibraryPackage.DEVICE_TYPE__B10_STR:
				setB10Str((String)newValue);
				return;
			case LibraryPackage.DEVICE_TYPE__RDF:
				setRDF((Integer)newValue);
				return;
			case LibraryPackage.DEVICE_TYPE__TMT1:
				setTMT1((Double)newValue);
				return;
			case LibraryPackage.DEVICE_TYPE__TMT1_STR:
				setTMT1Str((String)newValue);
				return;
			case LibraryPackage.DEVICE_TYPE__DEVICE_TYPE:
				setDeviceType((DeviceTypeEnum)newValue);
				return;
			case LibraryPackage.DEVICE_TYPE__HARDWARE_FAULT_TOLERANCE:
				setHardwareFaultTolerance((Integer)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case LibraryPackage.DEVICE_TYPE__PL:
				unsetPL();
				return;
			case LibraryPackage.DEVICE_TYPE__SILCL:
				unsetSILCL();
				return;
			case LibraryPackage.DEVICE_TYPE__PFHD:
				setPFHD(PFHD_EDEFAULT);
				return;
			case LibraryPackage.DEVICE_TYPE__PFHD_STR:
				setPFHDStr(PFHD_STR_EDEFAULT);
				return;
			case LibraryPackage.DEVICE_TYPE__MTTFD:
				setMTTFD(MTTFD_EDEFAULT);
				return;
			case LibraryPackage.DEVICE_TYPE__MTTFD_STR:
				setMTTFDStr(MTTFD_STR_EDEFAULT);
				return;
			case LibraryPackage.DEVICE_TYPE__LAMBDA_D:
				setLambdaD(LAMBDA_D_EDEFAULT);
				return;
			case LibraryPackage.DEVICE_TYPE__LAMBDA_DSTR:
				setLambdaDStr(LAMBDA_DSTR_EDEFAULT);
				return;
			case LibraryPackage.DEVICE_TYPE__MTTF:
				setMTTF(MTTF_EDEFAULT);
				return;
			case LibraryPackage.DEVICE_TYPE__MTTF_STR:
				setMTTFStr(MTTF_STR_EDEFAULT);
				return;
			case LibraryPackage.DEVICE_TYPE__MTBF:
				setMTBF(MTBF_EDEFAULT);
				return;
			case LibraryPackage.DEVICE_TYPE__MTBF_STR:
				setMTBFStr(MTBF_STR_EDEFAULT);
				return;
			case LibraryPackage.DEVICE_TYPE__B10D:
				setB10D(B10D_EDEFAULT);
				return;
			case LibraryPackage.DEVICE_TYPE__B10D_STR:
				setB10DStr(B10D_STR_EDEFAULT);
				return;
			case LibraryPackage.DEVICE_TYPE__B10:
				setB10(B10_EDEFAULT);
				return;
			case LibraryPackage.DEVICE_TYPE__B10_STR:
				setB10Str(B10_STR_EDEFAULT);
				return;
			case LibraryPackage.DEVICE_TYPE__RDF:
				setRDF(RDF_EDEFAULT);
				return;
			case LibraryPackage.DEVICE_TYPE__TMT1:
				setTMT1(TMT1_EDEFAULT);
				return;
			case LibraryPackage.DEVICE_TYPE__TMT1_STR:
				setTMT1Str(TMT1_STR_EDEFAULT);
				return;
			case LibraryPackage.DEVICE_TYPE__DEVICE_TYPE:
				setDeviceType(DEVICE_TYPE_EDEFAULT);
				return;
			case LibraryPackage.DEVICE_TYPE__HARDWARE_FAULT_TOLERANCE:
				setHardwareFaultTolerance(HARDWARE_FAULT_TOLERANCE_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case LibraryPackage.DEVICE_TYPE__PL:
				return isSetPL();
			case LibraryPackage.DEVICE_TYPE__SILCL:
				return isSetSILCL();
			case LibraryPackage.DEVICE_TYPE__PFHD:
				return pfhd != PFHD_EDEFAULT;
			case LibraryPackage.DEVICE_TYPE__PFHD_STR:
				return PFHD_STR_EDEFAULT == null ? pfhdStr != null : !PFHD_STR_EDEFAULT.equals(pfhdStr);
			case LibraryPackage.DEVICE_TYPE__MTTFD:
				return mttfd != MTTFD_EDEFAULT;
			case LibraryPackage.DEVICE_TYPE__MTTFD_STR:
				return MTTFD_STR_EDEFAULT == null ? mttfdStr != null : !MTTFD_STR_EDEFAULT.equals(mttfdStr);
			case LibraryPackage.DEVICE_TYPE__LAMBDA_D:
				return lambdaD != LAMBDA_D_EDEFAULT;
			case LibraryPackage.DEVICE_TYPE__LAMBDA_DSTR:
				return LAMBDA_DSTR_EDEFAULT == null ? lambdaDStr != null : !LAMBDA_DSTR_EDEFAULT.equals(lambdaDStr);
			case LibraryPackage.DEVICE_TYPE__MTTF:
				return mttf != MTTF_EDEFAULT;
			case LibraryPackage.DEVICE_TYPE__MTTF_STR:
				return MTTF_STR_EDEFAULT == null ? mttfStr != null : !MTTF_STR_EDEFAULT.equals(mttfStr);
			case LibraryPackage.DEVICE_TYPE__MTBF:
				return mtbf != MTBF_EDEFAULT;
			case LibraryPackage.DEVICE_TYPE__MTBF_STR:
				return MTBF_STR_EDEFAULT == null ? mtbfStr != null : !MTBF_STR_EDEFAULT.equals(mtbfStr);
			case LibraryPackage.DEVICE_TYPE__B10D:
				return b10D != B10D_EDEFAULT;
			case LibraryPackage.DEVICE_TYPE__B10D_STR:
				return B10D_STR_EDEFAULT == null ? b10DStr != null : !B10D_STR_EDEFAULT.equals(b10DStr);
			case LibraryPackage.DEVICE_TYPE__B10:
				return b10 != B10_EDEFAULT;
			case LibraryPackage.DEVICE_TYPE__B10_STR:
				return B10_STR_EDEFAULT == null ? b10Str != null : !B10_STR_EDEFAULT.equals(b10Str);
			case LibraryPackage.DEVICE_TYPE__RDF:
				return rdf != RDF_EDEFAULT;
			case LibraryPackage.DEVICE_TYPE__TMT1:
				return tmt1 != TMT1_EDEFAULT;
			case LibraryPackage.DEVICE_TYPE__TMT1_STR:
				return TMT1_STR_EDEFAULT == null ? tmt1Str != null : !TMT1_STR_EDEFAULT.equals(tmt1Str);
			case LibraryPackage.DEVICE_TYPE__DEVICE_TYPE:
				return deviceType != DEVICE_TYPE_EDEFAULT;
			case LibraryPackage.DEVICE_TYPE__HARDWARE_FAULT_TOLERANCE:
				return hardwareFaultTolerance != HARDWARE_FAULT_TOLERANCE_EDEFAULT;
		}
		return super.eIsSet(featureID);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (PL: ");
		if (plESet) result.append(pl); else result.append("<unset>");
		result.append(", SILCL: ");
		if (silclESet) result.append(silcl); else result.append("<unset>");
		result.append(", PFHD: ");
		result.append(pfhd);
		result.append(", PFHDStr: ");
		result.append(pfhdStr);
		result.append(", MTTFD: ");
		result.append(mttfd);
		result.append(", MTTFDStr: ");
		result.append(mttfdStr);
		result.append(", LambdaD: ");
		result.append(lambdaD);
		result.append(", LambdaDStr: ");
		result.append(lambdaDStr);
		result.append(", MTTF: ");
		result.append(mttf);
		result.append(", MTTFStr: ");
		result.append(mttfStr);
		result.append(", MTBF: ");
		result.append(mtbf);
		result.append(", MTBFStr: ");
		result.append(mtbfStr);
		result.append(", B10D: ");
		result.append(b10D);
		result.append(", B10DStr: ");
		result.append(b10DStr);
		result.append(", B10: ");
		result.append(b10);
		result.append(", B10Str: ");
		result.append(b10Str);
		result.append(", RDF: ");
		result.append(rdf);
		result.append(", TMT1: ");
		result.append(tmt1);
		result.append(", TMT1Str: ");
		result.append(tmt1Str);
		result.append(", deviceType: ");
		result.append(deviceType);
		result.append(", hardwareFaultTolerance: ");
		result.append(hardwareFaultTolerance);
		result.append(')');
		return result.toString();
	}

} //DeviceTypeImpl
