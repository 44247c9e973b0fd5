/*
 * Model object for one language that owns up to eight child objects, each kept in its own
 * containment field numbered 0 to 7 in declaration order. Every child has a getter, a basicSet
 * that only swaps the field and queues a notification, and a public setter that also moves the
 * child's container link before calling basicSet. The reflective eGet, eSet, eUnset and eIsSet
 * switch on the same feature numbers and route to those methods, and eInverseRemove lets EMF clear
 * a field when a child is taken away by other code. Numbers outside 0 to 7 go to EObjectImpl.
 */
package com.dravera.ie.pascal.languagelibrary.impl;

import com.dravera.ie.pascal.languagelibrary.Constraints;
import com.dravera.ie.pascal.languagelibrary.Descriptions;
import com.dravera.ie.pascal.languagelibrary.DocFileNames;
import com.dravera.ie.pascal.languagelibrary.Groups;
import com.dravera.ie.pascal.languagelibrary.Informations;
import com.dravera.ie.pascal.languagelibrary.Infos;
import com.dravera.ie.pascal.languagelibrary.Language;
import com.dravera.ie.pascal.languagelibrary.LanguageKeys;
import com.dravera.ie.pascal.languagelibrary.LanguagePackage;
import com.dravera.ie.pascal.languagelibrary.Names;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * An implementation of the model object '<em><b>Language</b></em>'.
 * <p>
 * The following features are implemented:
 * <ul>
 * <li>
 * {@link com.dravera.ie.pascal.languagelibrary.impl.LanguageImpl#getLanguageKeys
 * <em>Language Keys</em>}</li>
 * <li>
 * {@link com.dravera.ie.pascal.languagelibrary.impl.LanguageImpl#getInformations
 * <em>Informations</em>}</li>
 * <li>
 * {@link com.dravera.ie.pascal.languagelibrary.impl.LanguageImpl#getGroups
 * <em>Groups</em>}</li>
 * <li>
 * {@link com.dravera.ie.pascal.languagelibrary.impl.LanguageImpl#getNames
 * <em>Names</em>}</li>
 * <li>
 * {@link com.dravera.ie.pascal.languagelibrary.impl.LanguageImpl#getDescriptions
 * <em>Descriptions</em>}</li>
 * <li>
 * {@link com.dravera.ie.pascal.languagelibrary.impl.LanguageImpl#getDocFileName
 * <em>Doc File Name</em>}</li>
 * <li>
 * {@link com.dravera.ie.pascal.languagelibrary.impl.LanguageImpl#getConstraints
 * <em>Constraints</em>}</li>
 * <li>
 * {@link com.dravera.ie.pascal.languagelibrary.impl.LanguageImpl#getInfo
 * <em>Info</em>}</li>
 * </ul>
 * </p>
 */
public class LanguageImpl extends EObjectImpl implements Language {
	/**
	 * The cached value of the '{@link #getLanguageKeys()
	 * <em>Language Keys</em>}' containment reference.
	 * 
	 * @see #getLanguageKeys()
	 */
	protected LanguageKeys languageKeys;

	/**
	 * The cached value of the '{@link #getInformations() <em>Informations</em>}
	 * ' containment reference.
	 * 
	 * @see #getInformations()
	 */
	protected Informations informations;

	/**
	 * The cached value of the '{@link #getGroups() <em>Groups</em>}' containment
	 * reference.
	 * 
	 * @see #getGroups()
	 */
	protected Groups groups;

	/**
	 * The cached value of the '{@link #getNames() <em>Names</em>}' containment
	 * reference.
	 * 
	 * @see #getNames()
	 */
	protected Names names;

	/**
	 * The cached value of the '{@link #getDescriptions()
	 * <em>Descriptions</em>}' containment reference.
	 * 
	 * @see #getDescriptions()
	 */
	protected Descriptions descriptions;

	/**
	 * The cached value of the '{@link #getDocFileName() <em>Doc File Name</em>}'
	 * containment reference.
	 * 
	 * @see #getDocFileName()
	 */
	protected DocFileNames docFileName;

	/**
	 * The cached value of the '{@link #getConstraints() <em>Constraints</em>}'
	 * containment reference.
	 * 
	 * @see #getConstraints()
	 */
	protected Constraints constraints;

	/**
	 * The cached value of the '{@link #getInfo() <em>Info</em>}' containment
	 * reference.
	 * 
	 * @see #getInfo()
	 */
	protected Infos info;

	/**
	 * Protected, so instances come from LanguageFactoryImpl.createLanguage or subclasses, with all
	 * eight children null.
	 */
	protected LanguageImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return LanguagePackage.Literals.LANGUAGE;
	}

	@Override
	public LanguageKeys getLanguageKeys() {
		return languageKeys;
	}

	/**
	 * Swaps the field without touching the child's own container link; the setter and
	 * eInverseRemove handle that. When listeners exist, a SET notification for feature 0 is
	 * appended to msgs, or becomes the chain itself when msgs is null, and the caller must
	 * dispatch whatever chain is returned.
	 */
	public NotificationChain basicSetLanguageKeys(
			LanguageKeys newLanguageKeys, NotificationChain msgs) {
		Object result = msgs;
		LanguageKeys oldLanguageKeys = languageKeys;
		languageKeys = newLanguageKeys;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this,
					Notification.SET,
					0, oldLanguageKeys,
					newLanguageKeys);
			// ENotificationImpl is itself a NotificationChain, so a lone notification can start
			// the chain that later ones are added to.
			if (result == null) {
				result = notification;
			} else {
				((NotificationChain) result).add(notification);
			}
		}
		return (NotificationChain) result;
	}

	@Override
	public void setLanguageKeys(LanguageKeys newLanguageKeys) {
		// Identity test: passing the current child again skips every container change.
		if (newLanguageKeys != languageKeys) {
			NotificationChain msgs = null;
			if (languageKeys != null) {
				// Detach the outgoing child first; -1 is feature number 0 encoded as -1 minus the
				// number, the EMF form for a containment with no opposite reference, so the child
				// clears its container pointer.
				msgs = ((InternalEObject) languageKeys).eInverseRemove(this,
						-1,
						null, msgs);
			}
			if (newLanguageKeys != null) {
				// Attaching records this object and feature 0 as the child's container; if the
				// child was contained elsewhere, EMF removes it from there first and may add that
				// removal's notifications to msgs.
				msgs = ((InternalEObject) newLanguageKeys).eInverseAdd(this,
						-1,
						null, msgs);
			}
			// Notifications from the detach, the attach and the swap all go out in one dispatch,
			// after the field already holds the new child.
			msgs = basicSetLanguageKeys(newLanguageKeys, msgs);
			if (msgs != null)
				msgs.dispatch();
		} else if (eNotificationRequired()) {
			// Same child set again: nothing changes, but listeners still receive a SET whose old
			// and new values are equal.
			eNotify(new ENotificationImpl(this, Notification.SET,
					0, newLanguageKeys,
					newLanguageKeys));
		}
	}

	@Override
	public Informations getInformations() {
		return informations;
	}

	public NotificationChain basicSetInformations(
			Informations newInformations, NotificationChain msgs) {
		Object result = msgs;
		Informations oldInformations = informations;
		informations = newInformations;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this,
					Notification.SET,
					1, oldInformations,
					newInformations);
			if (result == null) {
				result = notification;
			} else {
				((NotificationChain) result).add(notification);
			}
		}
		return (NotificationChain) result;
	}

	@Override
	public void setInformations(Informations newInformations) {
		if (newInformations != informations) {
			NotificationChain msgs = null;
			if (informations != null) {
				// -2 encodes feature 1 in the same form every setter here uses, from -1 for
				// languageKeys to -8 for info; the encoded number must match the basicSet feature
				// number or the child records the wrong container feature.
				msgs = ((InternalEObject) informations).eInverseRemove(this,
						-2,
						null, msgs);
			}
			if (newInformations != null) {
				msgs = ((InternalEObject) newInformations).eInverseAdd(this,
						-2,
						null, msgs);
			}
			msgs = basicSetInformations(newInformations, msgs);
			if (msgs != null)
				msgs.dispatch();
		} else if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET,
					1, newInformations,
					newInformations));
		}
	}

	@Override
	public Groups getGroups() {
		return groups;
	}

	public NotificationChain basicSetGroups(Groups newGroups,
			NotificationChain msgs) {
		Object result = msgs;
		Groups oldGroups = groups;
		groups = newGroups;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this,
					Notification.SET, 2,
					oldGroups, newGroups);
			if (result == null) {
				result = notification;
			} else {
				((NotificationChain) result).add(notification);
			}
		}
		return (NotificationChain) result;
	}

	@Override
	public void setGroups(Groups newGroups) {
		// Example: with groups = g1 and a call setGroups(g2), g1 is detached with -3 (feature 2),
		// g2 is attached with -3, the field becomes g2, and one dispatch sends SET(2, g1, g2)
		// together with any notifications from moving the children.
		if (newGroups != groups) {
			NotificationChain msgs = null;
			if (groups != null) {
				msgs = ((InternalEObject) groups).eInverseRemove(this,
						-3,
						null, msgs);
			}
			if (newGroups != null) {
				msgs = ((InternalEObject) newGroups).eInverseAdd(this,
						-3,
						null, msgs);
			}
			msgs = basicSetGroups(newGroups, msgs);
			if (msgs != null)
				msgs.dispatch();
		} else if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET,
					2, newGroups, newGroups));
		}
	}

	@Override
	public Names getNames() {
		return names;
	}

	public NotificationChain basicSetNames(Names newNames,
			NotificationChain msgs) {
		Object result = msgs;
		Names oldNames = names;
		names = newNames;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this,
					Notification.SET, 3,
					oldNames, newNames);
			if (result == null) {
				result = notification;
			} else {
				((NotificationChain) result).add(notification);
			}
		}
		return (NotificationChain) result;
	}

	@Override
	public void setNames(Names newNames) {
		// Passing null only detaches the current child; the null check below skips the attach
		// step.
		if (newNames != names) {
			NotificationChain msgs = null;
			if (names != null) {
				msgs = ((InternalEObject) names).eInverseRemove(this,
						-4,
						null, msgs);
			}
			if (newNames != null) {
				msgs = ((InternalEObject) newNames).eInverseAdd(this,
						-4,
						null, msgs);
			}
			msgs = basicSetNames(newNames, msgs);
			if (msgs != null)
				msgs.dispatch();
		} else if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET,
					3, newNames, newNames));
		}
	}

	@Override
	public Descriptions getDescriptions() {
		return descriptions;
	}

	public NotificationChain basicSetDescriptions(
			Descriptions newDescriptions, NotificationChain msgs) {
		Object result = msgs;
		Descriptions oldDescriptions = descriptions;
		descriptions = newDescriptions;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this,
					Notification.SET,
					4, oldDescriptions,
					newDescriptions);
			if (result == null) {
				result = notification;
			} else {
				((NotificationChain) result).add(notification);
			}
		}
		return (NotificationChain) result;
	}

	@Override
	public void setDescriptions(Descriptions newDescriptions) {
		if (newDescriptions != descriptions) {
			NotificationChain msgs = null;
			if (descriptions != null) {
				msgs = ((InternalEObject) descriptions).eInverseRemove(this,
						-5,
						null, msgs);
			}
			if (newDescriptions != null) {
				msgs = ((InternalEObject) newDescriptions).eInverseAdd(this,
						-5,
						null, msgs);
			}
			msgs = basicSetDescriptions(newDescriptions, msgs);
			if (msgs != null)
				msgs.dispatch();
		} else if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET,
					4, newDescriptions,
					newDescriptions));
		}
	}

	@Override
	public DocFileNames getDocFileName() {
		return docFileName;
	}

	public NotificationChain basicSetDocFileName(
			DocFileNames newDocFileName, NotificationChain msgs) {
		Object result = msgs;
		DocFileNames oldDocFileName = docFileName;
		docFileName = newDocFileName;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this,
					Notification.SET,
					5, oldDocFileName,
					newDocFileName);
			if (result == null) {
				result = notification;
			} else {
				((NotificationChain) result).add(notification);
			}
		}
		return (NotificationChain) result;
	}

	@Override
	public void setDocFileName(DocFileNames newDocFileName) {
		// The docFileName field holds a DocFileNames object as feature 5, encoded -6 in the
		// container calls.
		if (newDocFileName != docFileName) {
			NotificationChain msgs = null;
			if (docFileName != null) {
				msgs = ((InternalEObject) docFileName).eInverseRemove(this,
						-6,
						null, msgs);
			}
			if (newDocFileName != null) {
				msgs = ((InternalEObject) newDocFileName).eInverseAdd(this,
						-6,
						null, msgs);
			}
			msgs = basicSetDocFileName(newDocFileName, msgs);
			if (msgs != null)
				msgs.dispatch();
		} else if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET,
					5, newDocFileName,
					newDocFileName));
		}
	}

	@Override
	public Constraints getConstraints() {
		return constraints;
	}

	public NotificationChain basicSetConstraints(
			Constraints newConstraints, NotificationChain msgs) {
		Object result = msgs;
		Constraints oldConstraints = constraints;
		constraints = newConstraints;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this,
					Notification.SET,
					6, oldConstraints,
					newConstraints);
			if (result == null) {
				result = notification;
			} else {
				((NotificationChain) result).add(notification);
			}
		}
		return (NotificationChain) result;
	}

	@Override
	public void setConstraints(Constraints newConstraints) {
		if (newConstraints != constraints) {
			NotificationChain msgs = null;
			if (constraints != null) {
				msgs = ((InternalEObject) constraints).eInverseRemove(this,
						-7,
						null, msgs);
			}
			if (newConstraints != null) {
				msgs = ((InternalEObject) newConstraints).eInverseAdd(this,
						-7,
						null, msgs);
			}
			msgs = basicSetConstraints(newConstraints, msgs);
			if (msgs != null)
				msgs.dispatch();
		} else if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET,
					6, newConstraints,
					newConstraints));
		}
	}

	@Override
	public Infos getInfo() {
		return info;
	}

	public NotificationChain basicSetInfo(Infos newInfo,
			NotificationChain msgs) {
		Object result = msgs;
		Infos oldInfo = info;
		info = newInfo;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this,
					Notification.SET, 7,
					oldInfo, newInfo);
			if (result == null) {
				result = notification;
			} else {
				((NotificationChain) result).add(notification);
			}
		}
		return (NotificationChain) result;
	}

	@Override
	public void setInfo(Infos newInfo) {
		// Same sequence as setLanguageKeys, for feature 7 encoded as -8.
		if (newInfo != info) {
			NotificationChain msgs = null;
			if (info != null) {
				msgs = ((InternalEObject) info).eInverseRemove(this,
						-8,
						null, msgs);
			}
			if (newInfo != null) {
				msgs = ((InternalEObject) newInfo).eInverseAdd(this,
						-8,
						null, msgs);
			}
			msgs = basicSetInfo(newInfo, msgs);
			if (msgs != null)
				msgs.dispatch();
		} else if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET,
					7, newInfo, newInfo));
		}
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd,
			int featureID, NotificationChain msgs) {
		// EMF calls this on the container when one of its children is removed from it by other
		// code, such as setting that child into another parent; the decoded feature number picks
		// the field, which is nulled through basicSet alone so no second detach runs on the child.
		// The caller dispatches the returned chain.
		switch (featureID) {
		case 0:
			return basicSetLanguageKeys(null, msgs);
		case 1:
			return basicSetInformations(null, msgs);
		case 2:
			return basicSetGroups(null, msgs);
		case 3:
			return basicSetNames(null, msgs);
		case 4:
			return basicSetDescriptions(null, msgs);
		case 5:
			return basicSetDocFileName(null, msgs);
		case 6:
			return basicSetConstraints(null, msgs);
		case 7:
			return basicSetInfo(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		// resolve and coreType are ignored here; each child is returned exactly as stored.
		switch (featureID) {
		case 0:
			return getLanguageKeys();
		case 1:
			return getInformations();
		case 2:
			return getGroups();
		case 3:
			return getNames();
		case 4:
			return getDescriptions();
		case 5:
			return getDocFileName();
		case 6:
			return getConstraints();
		case 7:
			return getInfo();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		// Routes through the public setters so reflective changes also move container links and
		// notify; a value of the wrong type throws ClassCastException at the cast.
		switch (featureID) {
		case 0:
			setLanguageKeys((LanguageKeys) newValue);
			return;
		case 1:
			setInformations((Informations) newValue);
			return;
		case 2:
			setGroups((Groups) newValue);
			return;
		case 3:
			setNames((Names) newValue);
			return;
		case 4:
			setDescriptions((Descriptions) newValue);
			return;
		case 5:
			setDocFileName((DocFileNames) newValue);
			return;
		case 6:
			setConstraints((Constraints) newValue);
			return;
		case 7:
			setInfo((Infos) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		// Unsetting is setting null through the setter, which detaches the old child; the casts
		// only select the typed overload.
		switch (featureID) {
		case 0:
			setLanguageKeys((LanguageKeys) null);
			return;
		case 1:
			setInformations((Informations) null);
			return;
		case 2:
			setGroups((Groups) null);
			return;
		case 3:
			setNames((Names) null);
			return;
		case 4:
			setDescriptions((Descriptions) null);
			return;
		case 5:
			setDocFileName((DocFileNames) null);
			return;
		case 6:
			setConstraints((Constraints) null);
			return;
		case 7:
			setInfo((Infos) null);
			return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		// No reference has a default, so a feature counts as set exactly when its child is
		// non-null, which makes eUnset and setting null equivalent.
		switch (featureID) {
		case 0:
			return languageKeys != null;
		case 1:
			return informations != null;
		case 2:
			return groups != null;
		case 3:
			return names != null;
		case 4:
			return descriptions != null;
		case 5:
			return docFileName != null;
		case 6:
			return constraints != null;
		case 7:
			return info != null;
		}
		return super.eIsSet(featureID);
	}

} // LanguageImpl
