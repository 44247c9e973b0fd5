package com.dravera.ie.mpnoz.model.impl;

import com.dravera.ie.mpnoz.model2.MacroAccessType;
import com.dravera.ie.mpnoz.model2.MacroPackageFields;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

public class ProtectionInfoImpl extends EObjectImpl implements MacroAccessType {
  /**
   * The default value of the '{@link #getCopyright() <em>Copyright</em>}' attribute.
   */
  protected static final String DEFAULT_COPYRIGHT = null;

  /**
   * The cached value of the '{@link #getCopyright() <em>Copyright</em>}' attribute.
   */
  protected String copyright = DEFAULT_COPYRIGHT;

  /**
   * The default value of the '{@link #isWriteProtected() <em>Write Protected</em>}' attribute.
   */
  protected static final boolean DEFAULT_WRITE_PROTECTED = true;

  /**
   * The cached value of the '{@link #isWriteProtected() <em>Write Protected</em>}' attribute.
   */
  protected boolean writeProtected = DEFAULT_WRITE_PROTECTED;

  /**
   * The default value of the '{@link #getTotalCRC() <em>Total CRC</em>}' attribute.
   */
  protected static final String DEFAULT_TOTAL_CRC = null;

  /**
   * The cached value of the '{@link #getTotalCRC() <em>Total CRC</em>}' attribute.
   */
  protected String totalCRC = DEFAULT_TOTAL_CRC;

  /**
   * The default value of the '{@link #getCreationSafeCRC() <em>Creation Safe CRC</em>}' attribute.
   */
  protected static final String DEFAULT_CREATION_SAFE_CRC = null;

  /**
   * The cached value of the '{@link #getCreationSafeCRC() <em>Creation Safe CRC</em>}' attribute.
   */
  protected String creationSafeCRC = DEFAULT_CREATION_SAFE_CRC;

  /**
   * The default value of the '{@link #getLastModifiedSafeCRC() <em>Last Modified Safe CRC</em>}' attribute.
   */
  protected static final String DEFAULT_LAST_MODIFIED_SAFE_CRC = null;

  /**
   * The cached value of the '{@link #getLastModifiedSafeCRC() <em>Last Modified Safe CRC</em>}' attribute.
   */
  protected String lastModifiedSafeCRC = DEFAULT_LAST_MODIFIED_SAFE_CRC;

  /**
   * The default value of the '{@link #isReadProtected() <em>Read Protected</em>}' attribute.
   */
  protected static final boolean DEFAULT_READ_PROTECTED = false;

  /**
   * The cached value of the '{@link #isReadProtected() <em>Read Protected</em>}' attribute.
   */
  protected boolean readProtected = DEFAULT_READ_PROTECTED;

  /**
   * Protected, so only subclasses and classes in this package can create instances.
   */
  protected ProtectionInfoImpl() {
    super();
  }

  @Override
  protected EClass eStaticClass() {
    return MacroPackageFields.macroAccessTypeClass;
  }

  @Override
  public String getCopyright() {
    return copyright;
  }

  @Override
  public void setCopyright(String newCopyright) {
    String oldCopyright = copyright;
    // Any string is accepted, including null, which puts the attribute back into the state eIsSet
    // treats as unset.
    copyright = newCopyright;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, 0, oldCopyright, copyright));
  }

  @Override
  public boolean isWriteProtected() {
    return writeProtected;
  }

  @Override
  public void setWriteProtected(boolean newWriteProtected) {
    boolean oldWriteProtected = writeProtected;
    // The primitive old and new values are boxed into the notification under index 1.
    writeProtected = newWriteProtected;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, 1, oldWriteProtected, writeProtected));
  }

  @Override
  public String getTotalCRC() {
    return totalCRC;
  }

  @Override
  public void setTotalCRC(String newTotalCRC) {
    String oldTotalCRC = totalCRC;
    totalCRC = newTotalCRC;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, 2, oldTotalCRC, totalCRC));
  }

  @Override
  public String getCreationSafeCRC() {
    return creationSafeCRC;
  }

  @Override
  public void setCreationSafeCRC(String newCreationSafeCRC) {
    String oldCreationSafeCRC = creationSafeCRC;
    creationSafeCRC = newCreationSafeCRC;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, 3, oldCreationSafeCRC, creationSafeCRC));
  }

  @Override
  public String getLastModifiedSafeCRC() {
    return lastModifiedSafeCRC;
  }

  @Override
  public void setLastModifiedSafeCRC(String newLastModifiedSafeCRC) {
    String oldLastModifiedSafeCRC = lastModifiedSafeCRC;
    lastModifiedSafeCRC = newLastModifiedSafeCRC;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, 4, oldLastModifiedSafeCRC, lastModifiedSafeCRC));
  }

  @Override
  public boolean isReadProtected() {
    return readProtected;
  }

  @Override
  public void setReadProtected(boolean newReadProtected) {
    boolean oldReadProtected = readProtected;
    readProtected = newReadProtected;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, 5, oldReadProtected, readProtected));
  }

  @Override
  public Object eGet(int featureID, boolean resolve, boolean coreType) {
    switch (featureID) {
      case 0:
        return getCopyright();
      case 1:
        // Flags are returned boxed, so a new object yields Boolean.TRUE here.
        return isWriteProtected();
      case 2:
        return getTotalCRC();
      case 3:
        return getCreationSafeCRC();
      case 4:
        return getLastModifiedSafeCRC();
      case 5:
        return isReadProtected();
    }
    return super.eGet(featureID, resolve, coreType);
  }

  @Override
  public void eSet(int featureID, Object newValue) {
    switch (featureID) {
      case 0:
        setCopyright((String)newValue);
        return;
      case 1:
        // Must be a non-null Boolean; null throws NullPointerException when unboxed.
        setWriteProtected((Boolean)newValue);
        return;
      case 2:
        setTotalCRC((String)newValue);
        return;
      case 3:
        setCreationSafeCRC((String)newValue);
        return;
      case 4:
        setLastModifiedSafeCRC((String)newValue);
        return;
      case 5:
        setReadProtected((Boolean)newValue);
        return;
    }
    super.eSet(featureID, newValue);
  }

  @Override
  public void eUnset(int featureID) {
    switch (featureID) {
      case 0:
        // Goes through the setter, so listeners see a SET to null rather than an UNSET event.
        setCopyright(DEFAULT_COPYRIGHT);
        return;
      case 1:
        // Unsetting turns write protection back on, because its default is true.
        setWriteProtected(DEFAULT_WRITE_PROTECTED);
        return;
      case 2:
        setTotalCRC(DEFAULT_TOTAL_CRC);
        return;
      case 3:
        setCreationSafeCRC(DEFAULT_CREATION_SAFE_CRC);
        return;
      case 4:
        setLastModifiedSafeCRC(DEFAULT_LAST_MODIFIED_SAFE_CRC);
        return;
      case 5:
        setReadProtected(DEFAULT_READ_PROTECTED);
        return;
    }
    super.eUnset(featureID);
  }

  @Override
  public boolean eIsSet(int featureID) {
    switch (featureID) {
      case 0:
        return DEFAULT_COPYRIGHT == null ? copyright != null : !DEFAULT_COPYRIGHT.equals(copyright);
      case 1:
        // A new object returns false here even though write protection is on, since true is the
        // default and only a difference counts.
        return writeProtected != DEFAULT_WRITE_PROTECTED;
      case 2:
        return DEFAULT_TOTAL_CRC == null ? totalCRC != null : !DEFAULT_TOTAL_CRC.equals(totalCRC);
      case 3:
        return DEFAULT_CREATION_SAFE_CRC == null ? creationSafeCRC != null : !DEFAULT_CREATION_SAFE_CRC.equals(creationSafeCRC);
      case 4:
        return DEFAULT_LAST_MODIFIED_SAFE_CRC == null ? lastModifiedSafeCRC != null : !DEFAULT_LAST_MODIFIED_SAFE_CRC.equals(lastModifiedSafeCRC);
      case 5:
        // Set only when read protection has been turned on, because its default is false.
        return readProtected != DEFAULT_READ_PROTECTED;
    }
    return super.eIsSet(featureID);
  }

  @Override
  public String toString() {
    // A proxy prints only the inherited form, without attribute values.
    if (eIsProxy()) return super.toString();

    StringBuilder result = new StringBuilder(super.toString());
    // Unset string fields print as the text null, because StringBuilder.append writes that for a
    // null String.
    result.append(" (copyright: ");
    result.append(copyright);
    result.append(", writeProtected: ");
    result.append(writeProtected);
    result.append(", totalCRC: ");
    result.append(totalCRC);
    result.append(", creationSafeCRC: ");
    result.append(creationSafeCRC);
    result.append(", lastModifiedSafeCRC: ");
    result.append(lastModifiedSafeCRC);
    result.append(", readProtected: ");
    result.append(readProtected);
    result.append(')');
    return result.toString();
  }

} //ProtectionInfoImpl
