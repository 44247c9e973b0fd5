package com.dravera.ie.pascal.project.impl;

import com.dravera.ie.pascal.project.ConfiguredComponentType;
import com.dravera.ie.pascal.project.ProjectPackage;
import com.dravera.ie.pascal.project.SRPTypePL;
import com.dravera.ie.pascal.project.VirtualChannel;

import java.util.Collection;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EObjectResolvingEList;

/**
 * An implementation of the model object '<em><b>Virtual Channel</b></em>'.
 * <p>
 * The following features are implemented:
 * <ul>
 * <li>
 * {@link com.dravera.ie.pascal.project.impl.VirtualChannelImpl#getComponents <em>Components</em>}
 * </li>
 * <li>
 * {@link com.dravera.ie.pascal.project.impl.VirtualChannelImpl#getCategory <em>Category</em>}
 * </li>
 * <li>{@link com.dravera.ie.pascal.project.impl.VirtualChannelImpl#getDc <em>Dc</em>}</li>
 * <li>
 * {@link com.dravera.ie.pascal.project.impl.VirtualChannelImpl#getMTTFd <em>MTT Fd</em>}
 * </li>
 * <li>
 * {@link com.dravera.ie.pascal.project.impl.VirtualChannelImpl#getChannel1_MTTFd <em>Channel1 MTT Fd</em>}
 * </li>
 * <li>
 * {@link com.dravera.ie.pascal.project.impl.VirtualChannelImpl#getChannel2_MTTFd <em>Channel2 MTT Fd</em>}
 * </li>
 * <li>{@link com.dravera.ie.pascal.project.impl.VirtualChannelImpl#getPL <em>PL</em>}</li>
 * <li>{@link com.dravera.ie.pascal.project.impl.VirtualChannelImpl#getPfhD <em>Pfh D</em>}</li>
 * <li>
 * {@link com.dravera.ie.pascal.project.impl.VirtualChannelImpl#isDisplayed <em>Displayed</em>}
 * </li>
 * <li>
 * {@link com.dravera.ie.pascal.project.impl.VirtualChannelImpl#getSubsystem <em>Subsystem</em>}
 * </li>
 * </ul>
 * </p>
 */
public class VirtualChannelImpl extends EObjectImpl implements VirtualChannel {
	/**
	 * The cached value of the '{@link #getComponents() <em>Components</em>}'
	 * reference list.
	 * @see #getComponents()
	 */
	protected EList components;
	/**
	 * The default value of the '{@link #getCategory() <em>Category</em>}'
	 * attribute.
	 * @see #getCategory()
	 */
	protected static final String CATEGORY_EDEFAULT = null;
	/**
	 * The cached value of the '{@link #getCategory() <em>Category</em>}' attribute.
	 * @see #getCategory()
	 */
	protected String category = CATEGORY_EDEFAULT;
	/**
	 * The default value of the '{@link #getDc() <em>Dc</em>}' attribute.
	 * @see #getDc()
	 */
	protected static final double DC_EDEFAULT = 0.0;
	/**
	 * The cached value of the '{@link #getDc() <em>Dc</em>}' attribute.
	 * @see #getDc()
	 */
	protected double dc = DC_EDEFAULT;
	/**
	 * The default value of the '{@link #getMTTFd() <em>MTT Fd</em>}' attribute.
	 * @see #getMTTFd()
	 */
	protected static final double MTT_FD_EDEFAULT = 0.0;

	/**
	 * The cached value of the '{@link #getMTTFd() <em>MTT Fd</em>}' attribute.
	 * @see #getMTTFd()
	 */
	protected double mttFd = MTT_FD_EDEFAULT;
	/**
	 * The default value of the '{@link #getChannel1_MTTFd() <em>Channel1 MTT Fd</em>}' attribute.
	 * @see #getChannel1_MTTFd()
	 */
	protected static final double CHANNEL1_MTT_FD_EDEFAULT = 0.0;

	/**
	 * The cached value of the '{@link #getChannel1_MTTFd() <em>Channel1 MTT Fd</em>}' attribute.
	 * @see #getChannel1_MTTFd()
	 */
	protected double channel1_MTTFd = CHANNEL1_MTT_FD_EDEFAULT;
	/**
	 * The default value of the '{@link #getChannel2_MTTFd() <em>Channel2 MTT Fd</em>}' attribute.
	 * @see #getChannel2_MTTFd()
	 */
	protected static final double CHANNEL2_MTT_FD_EDEFAULT = 0.0;

	/**
	 * The cached value of the '{@link #getChannel2_MTTFd() <em>Channel2 MTT Fd</em>}' attribute.
	 * @see #getChannel2_MTTFd()
	 */
	protected double channel2_MTTFd = CHANNEL2_MTT_FD_EDEFAULT;
	/**
	 * The default value of the '{@link #getPL() <em>PL</em>}' attribute.
	 * @see #getPL()
	 */
	protected static final String PL_EDEFAULT = null;
	/**
	 * The cached value of the '{@link #getPL() <em>PL</em>}' attribute.
	 * @see #getPL()
	 */
	protected String pl = PL_EDEFAULT;
	/**
	 * The default value of the '{@link #getPfhD() <em>Pfh D</em>}' attribute.
	 * @see #getPfhD()
	 */
	protected static final double PFH_D_EDEFAULT = 0.0;
	/**
	 * The cached value of the '{@link #getPfhD() <em>Pfh D</em>}' attribute.
	 * @see #getPfhD()
	 */
	protected double pfhD = PFH_D_EDEFAULT;
	/**
	 * The default value of the '{@link #isDisplayed() <em>Displayed</em>}' attribute.
	 * @see #isDisplayed()
	 */
	protected static final boolean DISPLAYED_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isDisplayed() <em>Displayed</em>}' attribute.
	 * @see #isDisplayed()
	 */
	protected boolean displayed = DISPLAYED_EDEFAULT;

	/**
	 * The cached value of the '{@link #getSubsystem() <em>Subsystem</em>}'
	 * reference.
	 * @see #getSubsystem()
	 */
	protected SRPTypePL subsystem;

	protected VirtualChannelImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ProjectPackage.Literals.VIRTUAL_CHANNEL;
	}

	/**
	 * The list is created lazily on first access; other code reads the field directly and must
	 * expect null until then.
	 */
	public EList getComponents() {
		if (components == null) {
			// A resolving list: proxies among the components are resolved as they are read, and
			// only ConfiguredComponentType elements are accepted.
			components = new EObjectResolvingEList(
					ConfiguredComponentType.class, this,
					ProjectPackage.VIRTUAL_CHANNEL__COMPONENTS);
		}
		return components;
	}

	public String getCategory() {
		return category;
	}

	/**
	 * Unlike the unsettable attributes elsewhere, this one has no set flag; setting null is the
	 * same as unsetting.
	 */
	public void setCategory(String newCategory) {
		String oldCategory = category;
		category = newCategory;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					ProjectPackage.VIRTUAL_CHANNEL__CATEGORY, oldCategory,
					category));
	}

	public double getDc() {
		return dc;
	}

	public void setDc(double newDc) {
		double oldDc = dc;
		dc = newDc;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					ProjectPackage.VIRTUAL_CHANNEL__DC, oldDc, dc));
	}

	public double getMTTFd() {
		return mttFd;
	}

	public void setMTTFd(double newMTTFd) {
		double oldMTTFd = mttFd;
		mttFd = newMTTFd;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					ProjectPackage.VIRTUAL_CHANNEL__MTT_FD, oldMTTFd, mttFd));
	}

	public double getChannel1_MTTFd() {
		return channel1_MTTFd;
	}

	public void setChannel1_MTTFd(double newChannel1MTTFd) {
		double oldChannel1_MTTFd = channel1_MTTFd;
		channel1_MTTFd = newChannel1MTTFd;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					ProjectPackage.VIRTUAL_CHANNEL__CHANNEL1_MTT_FD,
					oldChannel1_MTTFd, channel1_MTTFd));
	}

	public double getChannel2_MTTFd() {
		return channel2_MTTFd;
	}

	public void setChannel2_MTTFd(double newChannel2MTTFd) {
		double oldChannel2_MTTFd = channel2_MTTFd;
		channel2_MTTFd = newChannel2MTTFd;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					ProjectPackage.VIRTUAL_CHANNEL__CHANNEL2_MTT_FD,
					oldChannel2_MTTFd, channel2_MTTFd));
	}

	public String getPL() {
		return pl;
	}

	public void setPL(String newPL) {
		String oldPL = pl;
		pl = newPL;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					ProjectPackage.VIRTUAL_CHANNEL__PL, oldPL, pl));
	}

	public double getPfhD() {
		return pfhD;
	}

	public void setPfhD(double newPfhD) {
		double oldPfhD = pfhD;
		pfhD = newPfhD;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					ProjectPackage.VIRTUAL_CHANNEL__PFH_D, oldPfhD, pfhD));
	}

	public boolean isDisplayed() {
		return displayed;
	}

	public void setDisplayed(boolean newDisplayed) {
		boolean oldDisplayed = displayed;
		displayed = newDisplayed;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					ProjectPackage.VIRTUAL_CHANNEL__DISPLAYED, oldDisplayed,
					displayed));
	}

	public SRPTypePL getSubsystem() {
		// A proxy is replaced by the resolved object on first access, and listeners get a RESOLVE
		// notification only when resolution produced a different object.
		if (subsystem != null && subsystem.eIsProxy()) {
			InternalEObject oldSubsystem = (InternalEObject) subsystem;
			subsystem = (SRPTypePL) eResolveProxy(oldSubsystem);
			if (subsystem != oldSubsystem) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE,
							ProjectPackage.VIRTUAL_CHANNEL__SUBSYSTEM,
							oldSubsystem, subsystem));
			}
		}
		return subsystem;
	}

	/**
	 * Returns the stored reference without resolving proxies; eGet uses it when called with
	 * resolve false.
	 */
	public SRPTypePL basicGetSubsystem() {
		return subsystem;
	}

	public void setSubsystem(SRPTypePL newSubsystem) {
		SRPTypePL oldSubsystem = subsystem;
		subsystem = newSubsystem;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					ProjectPackage.VIRTUAL_CHANNEL__SUBSYSTEM, oldSubsystem,
					subsystem));
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case ProjectPackage.VIRTUAL_CHANNEL__COMPONENTS :
				return getComponents();
			case ProjectPackage.VIRTUAL_CHANNEL__CATEGORY :
				return getCategory();
			case ProjectPackage.VIRTUAL_CHANNEL__DC :
				return getDc();
			case ProjectPackage.VIRTUAL_CHANNEL__MTT_FD :
				return getMTTFd();
			case ProjectPackage.VIRTUAL_CHANNEL__CHANNEL1_MTT_FD :
				return getChannel1_MTTFd();
			case ProjectPackage.VIRTUAL_CHANNEL__CHANNEL2_MTT_FD :
				return getChannel2_MTTFd();
			case ProjectPackage.VIRTUAL_CHANNEL__PL :
				return getPL();
			case ProjectPackage.VIRTUAL_CHANNEL__PFH_D :
				return getPfhD();
			case ProjectPackage.VIRTUAL_CHANNEL__DISPLAYED :
				// Boxes through the Boolean constants so no new wrapper object is created.
				return isDisplayed() ? Boolean.TRUE : Boolean.FALSE;
			case ProjectPackage.VIRTUAL_CHANNEL__SUBSYSTEM :
				if (resolve)
					return getSubsystem();
				return basicGetSubsystem();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case ProjectPackage.VIRTUAL_CHANNEL__COMPONENTS :
				// Replaces the whole list: clear first, then add, so the elements end in the order
				// of the given collection.
				getComponents().clear();
				// The cast throws ClassCastException if the value is not a Collection, and addAll
				// on null throws NullPointerException after the list has already been cleared.
				getComponents().addAll((Collection) newValue);
				return;
			case ProjectPackage.VIRTUAL_CHANNEL__CATEGORY :
				setCategory((String) newValue);
				return;
			case ProjectPackage.VIRTUAL_CHANNEL__DC :
				// Unboxing a null Double throws NullPointerException before any field changes.
				setDc((Double) newValue);
				return;
			case ProjectPackage.VIRTUAL_CHANNEL__MTT_FD :
				setMTTFd((Double) newValue);
				return;
			case ProjectPackage.VIRTUAL_CHANNEL__CHANNEL1_MTT_FD :
				setChannel1_MTTFd((Double) newValue);
				return;
			case ProjectPackage.VIRTUAL_CHANNEL__CHANNEL2_MTT_FD :
				setChannel2_MTTFd((Double) newValue);
				return;
			case ProjectPackage.VIRTUAL_CHANNEL__PL :
				setPL((String) newValue);
				return;
			case ProjectPackage.VIRTUAL_CHANNEL__PFH_D :
				setPfhD((Double) newValue);
				return;
			case ProjectPackage.VIRTUAL_CHANNEL__DISPLAYED :
				setDisplayed(((Boolean) newValue).booleanValue());
				return;
			case ProjectPackage.VIRTUAL_CHANNEL__SUBSYSTEM :
				setSubsystem((SRPTypePL) newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case ProjectPackage.VIRTUAL_CHANNEL__COMPONENTS :
				// Clearing the list leaves it allocated but empty, which eIsSet reports as unset.
				getComponents().clear();
				return;
			case ProjectPackage.VIRTUAL_CHANNEL__CATEGORY :
				setCategory(CATEGORY_EDEFAULT);
				return;
			case ProjectPackage.VIRTUAL_CHANNEL__DC :
				setDc(DC_EDEFAULT);
				return;
			case ProjectPackage.VIRTUAL_CHANNEL__MTT_FD :
				setMTTFd(MTT_FD_EDEFAULT);
				return;
			case ProjectPackage.VIRTUAL_CHANNEL__CHANNEL1_MTT_FD :
				setChannel1_MTTFd(CHANNEL1_MTT_FD_EDEFAULT);
				return;
			case ProjectPackage.VIRTUAL_CHANNEL__CHANNEL2_MTT_FD :
				setChannel2_MTTFd(CHANNEL2_MTT_FD_EDEFAULT);
				return;
			case ProjectPackage.VIRTUAL_CHANNEL__PL :
				setPL(PL_EDEFAULT);
				return;
			case ProjectPackage.VIRTUAL_CHANNEL__PFH_D :
				setPfhD(PFH_D_EDEFAULT);
				return;
			case ProjectPackage.VIRTUAL_CHANNEL__DISPLAYED :
				setDisplayed(DISPLAYED_EDEFAULT);
				return;
			case ProjectPackage.VIRTUAL_CHANNEL__SUBSYSTEM :
				// The cast only picks the setter overload; null removes the reference.
				setSubsystem((SRPTypePL) null);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case ProjectPackage.VIRTUAL_CHANNEL__COMPONENTS :
				// A list never created or left empty counts as unset, so an empty list is not
				// distinguished from no list.
				return components != null && !components.isEmpty();
			case ProjectPackage.VIRTUAL_CHANNEL__CATEGORY :
				// The default is null, so this reduces to category != null; the equals branch only
				// matters if the default were changed.
				return CATEGORY_EDEFAULT == null
						? category != null
						: !CATEGORY_EDEFAULT.equals(category);
			case ProjectPackage.VIRTUAL_CHANNEL__DC :
				// Set means differing from 0.0; an explicit 0.0 therefore counts as unset, and NaN
				// always counts as set because NaN != 0.0.
				return dc != DC_EDEFAULT;
			case ProjectPackage.VIRTUAL_CHANNEL__MTT_FD :
				return mttFd != MTT_FD_EDEFAULT;
			case ProjectPackage.VIRTUAL_CHANNEL__CHANNEL1_MTT_FD :
				return channel1_MTTFd != CHANNEL1_MTT_FD_EDEFAULT;
			case ProjectPackage.VIRTUAL_CHANNEL__CHANNEL2_MTT_FD :
				return channel2_MTTFd != CHANNEL2_MTT_FD_EDEFAULT;
			case ProjectPackage.VIRTUAL_CHANNEL__PL :
				return PL_EDEFAULT == null ? pl != null : !PL_EDEFAULT.equals(pl);
			case ProjectPackage.VIRTUAL_CHANNEL__PFH_D :
				return pfhD != PFH_D_EDEFAULT;
			case ProjectPackage.VIRTUAL_CHANNEL__DISPLAYED :
				return displayed != DISPLAYED_EDEFAULT;
			case ProjectPackage.VIRTUAL_CHANNEL__SUBSYSTEM :
				return subsystem != null;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy())
			return super.toString();

		// Components and subsystem are left out of the text, which avoids resolving proxies or
		// walking referenced objects.
		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (category: "); //$NON-NLS-1$
		result.append(category);
		result.append(", dc: "); //$NON-NLS-1$
		result.append(dc);
		result.append(", MTTFd: "); //$NON-NLS-1$
		result.append(mttFd);
		result.append(", channel1_MTTFd: "); //$NON-NLS-1$
		result.append(channel1_MTTFd);
		result.append(", channel2_MTTFd: "); //$NON-NLS-1$
		result.append(channel2_MTTFd);
		result.append(", PL: "); //$NON-NLS-1$
		result.append(pl);
		result.append(", pfhD: "); //$NON-NLS-1$
		result.append(pfhD);
		result.append(", displayed: "); //$NON-NLS-1$
		result.append(displayed);
		result.append(')');
		return result.toString();
	}

} //VirtualChannelImpl
