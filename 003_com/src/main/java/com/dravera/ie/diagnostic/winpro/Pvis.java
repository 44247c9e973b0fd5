package com.dravera.ie.diagnostic.winpro;

import java.util.Vector;

/**
 * Pvis is the root value object. It holds file-level settings as strings, two diagnosis lists, and
 * nested lists that stay null until set.
 */
public class Pvis implements java.io.Serializable {


	//--------------------------/
	//- Class/Member Variables -/
	//--------------------------/

	private static final long serialVersionUID = 4643032786040860028L;

	/**
	 * internal table handling
	 */
	private boolean _isChecked = false;

	/**
	 * keeps track of state for field: _isChecked
	 */
	private boolean _has_isChecked;

	/**
	 * fileformat-version
	 */
	private java.lang.String _fileVersion;

	/**
	 * Primary installation language.
	 */
	private java.lang.String _pilzLanguage;

	/**
	 * primary development language of user
	 */
	private java.lang.String _userLanguage;

	/**
	 * secondary development language of user
	 */
	private java.lang.String _secondUserLangauge;

	/**
	 * format of exported MBS texts
	 */
	private java.lang.String _mbsExportVersion;

	/**
	 * format of exported user texts
	 */
	private java.lang.String _textExportVersion;

	/**
	 * This is a free string with no shown format. Like the other strings, it stays null until set.
	 */
	private java.lang.String _mappingLocales;

	/**
	 * creation counter for
	 * &lt;item id=...-files on export
	 */
	private java.lang.String _actionIdCounter;

	/**
	 * internal list of MBS diagnosis 
	 */
	private java.util.Vector _mbsDiagList;

	/**
	 * list of all user-diagnosis
	 */
	private java.util.Vector _userDiagList;

	/**
	 * internal list of all items
	 */
	private Items _items;

	/**
	 * list of all categories for messages out of the "Geber"
	 */
	private PriorityList _priorityList;

	/**
	 * range list
	 */
	private RangeList _rangeList;

	/**
	 * responsibility list
	 */
	private ResponsibilityList _responsibilityList;

	/**
	 * settings in menu Setting.DefaultMbsConfiguration
	 */
	private DefaultMbsDiagnosticList _defaultMbsDiagnosticList;

	/**
	 * list of the installed languages
	 */
	private UserLanguages _userLanguages;


	//----------------/
	//- Constructors -/
	//----------------/

	public Pvis() {
		super();
		// Only the two diagnosis Vectors are created here. Items, the lists and the languages
		// start null and must be set before use.
		this._mbsDiagList = new Vector();
		this._userDiagList = new Vector();
	} //-- com.dravera.ie.diagnostic.winpro.Pvis()


	//-----------/
	//- Methods -/
	//-----------/

	/**
	 * 
	 * 
	 * @param vMbsDiag
	 * @throws java.lang.IndexOutOfBoundsException
	 */
	public void addMbsDiag(final com.dravera.ie.diagnostic.winpro.MbsDiag vMbsDiag)
	throws java.lang.IndexOutOfBoundsException
	{
		// Unlike PriorityList and RangeList, neither diagnosis list has a size cap.
		this._mbsDiagList.addElement(vMbsDiag);
	} //-- void addMbsDiag(com.dravera.ie.diagnostic.winpro.MbsDiag) 

	/**
	 * 
	 * 
	 * @param index
	 * @param vMbsDiag
	 * @throws java.lang.IndexOutOfBoundsException if the index
	 * given is outside the bounds of the collection
	 */
	public void addMbsDiag(
			final int index, 
			final com.dravera.ie.diagnostic.winpro.MbsDiag vMbsDiag)
	throws java.lang.IndexOutOfBoundsException
	{
		// Vector.insertElementAt accepts an index from 0 up to the current size, so index == size
		// appends.
		this._mbsDiagList.insertElementAt(vMbsDiag, index);
	} //-- void addMbsDiag(int, com.dravera.ie.diagnostic.winpro.MbsDiag) 

	/**
	 * 
	 * 
	 * @param vUserDiag
	 * @throws java.lang.IndexOutOfBoundsException
	 */
	public void addUserDiag(final com.dravera.ie.diagnostic.winpro.UserDiag vUserDiag)
	throws java.lang.IndexOutOfBoundsException
	{
		this._userDiagList.addElement(vUserDiag);
	} //-- void addUserDiag(com.dravera.ie.diagnostic.winpro.UserDiag) 

	/**
	 * 
	 * 
	 * @param index
	 * @param vUserDiag
	 * @throws java.lang.IndexOutOfBoundsException if the index
	 * given is outside the bounds of the collection
	 */
	public void addUserDiag(
			final int index, 
			final com.dravera.ie.diagnostic.winpro.UserDiag vUserDiag)
	throws java.lang.IndexOutOfBoundsException
	{
		// As with the MbsDiag insert, index == size appends, and larger indices throw.
		this._userDiagList.insertElementAt(vUserDiag, index);
	} //-- void addUserDiag(int, com.dravera.ie.diagnostic.winpro.UserDiag) 

	public void deleteIsChecked()
	{
		// This clears only the flag. getIsChecked() still returns the last value set.
		this._has_isChecked= false;
	} //-- void deleteIsChecked() 

	/**
	 * Method enumerateMbsDiag.
	 * 
	 * @return an Enumeration over all
	 * com.dravera.ie.diagnostic.winpro.MbsDiag elements
	 */
	public java.util.Enumeration enumerateMbsDiag()
	{
		// The Enumeration is backed by the live Vector and sees later changes.
		return this._mbsDiagList.elements();
	} //-- java.util.Enumeration enumerateMbsDiag() 

	/**
	 * Method enumerateUserDiag.
	 * 
	 * @return an Enumeration over all
	 * com.dravera.ie.diagnostic.winpro.UserDiag elements
	 */
	public java.util.Enumeration enumerateUserDiag()
	{
		return this._userDiagList.elements();
	} //-- java.util.Enumeration enumerateUserDiag() 

	/**
	 * Get creation counter for
	 * &lt;item id=...-files on export
	 * 
	 * @return creation counter for
	 * &lt;item id=...-files on export
	 */
	public java.lang.String getActionIdCounter()
	{
		return this._actionIdCounter;
	} //-- java.lang.String getActionIdCounter() 

	/**
	 * Get settings in menu
	 * Setting.DefaultMbsConfiguration
	 * 
	 * @return settings in menu
	 * Setting.DefaultMbsConfiguration
	 */
	public DefaultMbsDiagnosticList getDefaultMbsDiagnosticList()
	{
		return this._defaultMbsDiagnosticList;
	} //-- DefaultMbsDiagnosticList getDefaultMbsDiagnosticList() 

	/**
	 * Get fileformat-version
	 * 
	 * @return fileformat-version
	 */
	public java.lang.String getFileVersion()
	{
		return this._fileVersion;
	} //-- java.lang.String getFileVersion() 

	/**
	 * Get internal table handling
	 * 
	 * @return internal table handling
	 */
	public boolean getIsChecked()
	{
		// This returns false both when unset and when explicitly set false. hasIsChecked() tells
		// the two apart.
		return this._isChecked;
	} //-- boolean getIsChecked() 

	/**
	 * Get internal list of all items
	 * 
	 * @return internal list of all items
	 */
	public Items getItems()
	{
		return this._items;
	} //-- Items getItems() 

	public java.lang.String getMappingLocales()
	{
		return this._mappingLocales;
	} //-- java.lang.String getMappingLocales() 

	/**
	 * Method getMbsDiag.
	 * 
	 * @param index
	 * @throws java.lang.IndexOutOfBoundsException if the index
	 * given is outside the bounds of the collection
	 * @return the value of the MbsDiag at the given index
	 */
	public com.dravera.ie.diagnostic.winpro.MbsDiag getMbsDiag(final int index)
	throws java.lang.IndexOutOfBoundsException
	{
		//-- check bounds for index
		if (index < 0 || index > _mbsDiagList.size()) {
			throw new IndexOutOfBoundsException();
		}

		// elementAt throws for an index not below the current size.
		return (com.dravera.ie.diagnostic.winpro.MbsDiag) _mbsDiagList.elementAt(index);
	} //-- com.dravera.ie.diagnostic.winpro.MbsDiag getMbsDiag(int) 

	/**
	 * Method getMbsDiag. Returns the contents of the collection
	 * in an Array.
	 * 
	 * @return this collection as an Array
	 */
	public com.dravera.ie.diagnostic.winpro.MbsDiag[] getMbsDiag()
	{
		// The returned array is a new snapshot of the list, while the elements themselves are
		// shared.
		int size = this._mbsDiagList.size();
		com.dravera.ie.diagnostic.winpro.MbsDiag[] mArray = new com.dravera.ie.diagnostic.winpro.MbsDiag[size];
		for (int index = 0; index < size; index++) {
			mArray[index] = (com.dravera.ie.diagnostic.winpro.MbsDiag) _mbsDiagList.elementAt(index);
		}
		return mArray;
	} //-- com.dravera.ie.diagnostic.winpro.MbsDiag[] getMbsDiag() 

	/**
	 * Method getMbsDiagCount.
	 * 
	 * @return the size of this collection
	 */
	public int getMbsDiagCount()
	{
		return this._mbsDiagList.size();
	} //-- int getMbsDiagCount() 

	/**
	 * Get format of exported MBS texts
	 * 
	 * @return format of exported MBS texts
	 */
	public java.lang.String getMbsExportVersion()
	{
		return this._mbsExportVersion;
	} //-- java.lang.String getMbsExportVersion() 

	/**
	 * Get Primary installation language.
	 * 
	 * @return Primary installation language.
	 */
	public java.lang.String getPilzLanguage()
	{
		return this._pilzLanguage;
	} //-- java.lang.String getPilzLanguage() 

	/**
	 * Get list of all categories for messages out of the
	 * "Geber"
	 * 
	 * @return list of all categories for messages out of the
	 * "Geber"
	 */
	public PriorityList getPriorityList()
	{
		// This may return null, because the constructor never creates a PriorityList.
		return this._priorityList;
	} //-- PriorityList getPriorityList() 

	/**
	 * Get range list
	 * 
	 * @return range list
	 */
	public RangeList getRangeList()
	{
		return this._rangeList;
	} //-- RangeList getRangeList() 

	/**
	 * Get responsibility list
	 * 
	 * @return responsibility list
	 */
	public ResponsibilityList getResponsibilityList()
	{
		return this._responsibilityList;
	} //-- ResponsibilityList getResponsibilityList() 

	/**
	 * Get secondary development language of user
	 * 
	 * @return secondary development language of user
	 */
	public java.lang.String getSecondUserLangauge()
	{
		// The getter name keeps the field's spelling, and renaming it would change the bean
		// property that Castor maps.
		return this._secondUserLangauge;
	} //-- java.lang.String getSecondUserLangauge() 

	/**
	 * Get format of exported user texts
	 * 
	 * @return format of exported user texts
	 */
	public java.lang.String getTextExportVersion()
	{
		return this._textExportVersion;
	} //-- java.lang.String getTextExportVersion() 

	/**
	 * Method getUserDiag.
	 * 
	 * @param index
	 * @throws java.lang.IndexOutOfBoundsException if the index
	 * given is outside the bounds of the collection
	 * @return the value of the UserDiag at the given index
	 */
	public com.dravera.ie.diagnostic.winpro.UserDiag getUserDiag(final int index)
	throws java.lang.IndexOutOfBoundsException
	{
		//-- check bounds for index
		if (index < 0 || index > _userDiagList.size()) {
			throw new IndexOutOfBoundsException();
		}

		// elementAt throws for an index not below the current size.
		return (com.dravera.ie.diagnostic.winpro.UserDiag) _userDiagList.elementAt(index);
	} //-- com.dravera.ie.diagnostic.winpro.UserDiag getUserDiag(int) 

	/**
	 * Method getUserDiag. Returns the contents of the collection
	 * in an Array.
	 * 
	 * @return this collection as an Array
	 */
	public com.dravera.ie.diagnostic.winpro.UserDiag[] getUserDiag()
	{
		// The returned array is a new snapshot in list order.
		int size = this._userDiagList.size();
		com.dravera.ie.diagnostic.winpro.UserDiag[] mArray = new com.dravera.ie.diagnostic.winpro.UserDiag[size];
		for (int index = 0; index < size; index++) {
			mArray[index] = (com.dravera.ie.diagnostic.winpro.UserDiag) _userDiagList.elementAt(index);
		}
		return mArray;
	} //-- com.dravera.ie.diagnostic.winpro.UserDiag[] getUserDiag() 

	/**
	 * Method getUserDiagCount.
	 * 
	 * @return the size of this collection
	 */
	public int getUserDiagCount()
	{
		return this._userDiagList.size();
	} //-- int getUserDiagCount() 

	/**
	 * Get primary development language of user
	 * 
	 * @return primary development language of user
	 */
	public java.lang.String getUserLanguage()
	{
		return this._userLanguage;
	} //-- java.lang.String getUserLanguage() 

	/**
	 * Get list of the installed languages
	 * 
	 * @return list of the installed languages
	 */
	public UserLanguages getUserLanguages()
	{
		return this._userLanguages;
	} //-- UserLanguages getUserLanguages() 

	/**
	 * Method hasIsChecked.
	 * 
	 * @return true if IsChecked has been set
	 */
	public boolean hasIsChecked()
	{
		return this._has_isChecked;
	} //-- boolean hasIsChecked() 

	/**
	 * 
	 * 
	 * @return true if this object is valid according to the
	 * schema
	 */
	public boolean isValid()
	{
		try {
			// Validation failures become false without detail.
			validate();
		} catch (org.exolab.castor.xml.ValidationException vex) {
			return false;
		}
		return true;
	} //-- boolean isValid() 

	/**
	 * 
	 * 
	 * @param out
	 * @throws org.exolab.castor.xml.MarshalException when
	 * objects contained in this class fail to marshal
	 * @throws org.exolab.castor.xml.ValidationException
	 * 
	 */
	public void marshal(java.io.Writer out)
	throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
	{
		// The caller owns the Writer. It is not flushed or closed here.
		org.exolab.castor.xml.Marshaller.marshal(this, out);
	} //-- void marshal(java.io.Writer) 

	/**
	 * 
	 * 
	 * @param handler
	 * @throws java.io.IOException if an IOException occurs
	 * during marshaling
	 * @throws org.exolab.castor.xml.MarshalException when
	 * objects contained in this class fail to marshal
	 * @throws org.exolab.castor.xml.ValidationException
	 * 
	 */
	public void marshal(org.xml.sax.ContentHandler handler)
	throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
	{
		org.exolab.castor.xml.Marshaller.marshal(this, handler);
	} //-- void marshal(org.xml.sax.ContentHandler) 

	public void removeAllMbsDiag()
	{
		// This empties the list but keeps the Vector instance.
		this._mbsDiagList.removeAllElements();
	} //-- void removeAllMbsDiag() 

	public void removeAllUserDiag()
	{
		this._userDiagList.removeAllElements();
	} //-- void removeAllUserDiag() 

	/**
	 * Method removeMbsDiag.
	 * 
	 * @param index
	 * @return the element removed from the collection
	 */
	public com.dravera.ie.diagnostic.winpro.MbsDiag removeMbsDiag(final int index)
	{
		// The element is fetched before removal. A bad index throws before the list changes.
		java.lang.Object obj = this._mbsDiagList.elementAt(index);
		this._mbsDiagList.removeElementAt(index);
		return (com.dravera.ie.diagnostic.winpro.MbsDiag) obj;
	} //-- com.dravera.ie.diagnostic.winpro.MbsDiag removeMbsDiag(int) 

	/**
	 * Method removeUserDiag.
	 * 
	 * @param index
	 * @return the element removed from the collection
	 */
	public com.dravera.ie.diagnostic.winpro.UserDiag removeUserDiag(final int index)
	{
		java.lang.Object obj = this._userDiagList.elementAt(index);
		this._userDiagList.removeElementAt(index);
		return (com.dravera.ie.diagnostic.winpro.UserDiag) obj;
	} //-- com.dravera.ie.diagnostic.winpro.UserDiag removeUserDiag(int) 

	/**
	 * Set creation counter for
	 * &lt;item id=...-files on export
	 * 
	 * @param actionIdCounter creation counter for
	 * &lt;item id=...-files on export
	 */
	public void setActionIdCounter(java.lang.String actionIdCounter)
	{
		this._actionIdCounter = actionIdCounter;
	} //-- void setActionIdCounter(java.lang.String) 

	/**
	 * Set settings in menu
	 * Setting.DefaultMbsConfiguration
	 * 
	 * @param defaultMbsDiagnosticList settings in menu
	 * Setting.DefaultMbsConfiguration
	 */
	public void setDefaultMbsDiagnosticList(DefaultMbsDiagnosticList defaultMbsDiagnosticList)
	{
		this._defaultMbsDiagnosticList = defaultMbsDiagnosticList;
	} //-- void setDefaultMbsDiagnosticList(DefaultMbsDiagnosticList) 

	/**
	 * Set fileformat-version
	 * 
	 * @param fileVersion fileformat-version
	 */
	public void setFileVersion(java.lang.String fileVersion)
	{
		this._fileVersion = fileVersion;
	} //-- void setFileVersion(java.lang.String) 

	/**
	 * Set internal table handling
	 * 
	 * @param isChecked internal table handling
	 */
	public void setIsChecked(boolean isChecked)
	{
		// The value and its flag are set together, so explicitly storing false still marks the
		// field as present.
		this._isChecked = isChecked;
		this._has_isChecked = true;
	} //-- void setIsChecked(boolean) 

	/**
	 * Set internal list of all items
	 * 
	 * @param items internal list of all items
	 */
	public void setItems(Items items)
	{
		this._items = items;
	} //-- void setItems(Items) 

	public void setMappingLocales(java.lang.String mappingLocales)
	{
		this._mappingLocales = mappingLocales;
	} //-- void setMappingLocales(java.lang.String) 

	/**
	 * 
	 * 
	 * @param index
	 * @param vMbsDiag
	 * @throws java.lang.IndexOutOfBoundsException if the index
	 * given is outside the bounds of the collection
	 */
	public void setMbsDiag(
			final int index, 
			final com.dravera.ie.diagnostic.winpro.MbsDiag vMbsDiag)
	throws java.lang.IndexOutOfBoundsException
	{
		//-- check bounds for index
		if (index < 0 || index > _mbsDiagList.size()) {
			throw new IndexOutOfBoundsException();
		}
		// This replaces an element in place. Vector rejects an index not below the size.
		this._mbsDiagList.setElementAt(vMbsDiag, index);
	} //-- void setMbsDiag(int, com.dravera.ie.diagnostic.winpro.MbsDiag) 

	/**
	 * 
	 * 
	 * @param mbsDiagArray
	 */
	public void setMbsDiag(final com.dravera.ie.diagnostic.winpro.MbsDiag[] mbsDiagArray)
	{
		//-- copy array
		_mbsDiagList.removeAllElements();
		// The list is cleared before copying. A null array leaves the list empty and then throws.
		for (int i = 0; i < mbsDiagArray.length; i++) {
			this._mbsDiagList.addElement(mbsDiagArray[i]);
		}
	} //-- void setMbsDiag(com.dravera.ie.diagnostic.winpro.MbsDiag[]) 

	/**
	 * Set format of exported MBS texts
	 * 
	 * @param mbsExportVersion format of exported MBS texts
	 */
	public void setMbsExportVersion(java.lang.String mbsExportVersion)
	{
		this._mbsExportVersion = mbsExportVersion;
	} //-- void setMbsExportVersion(java.lang.String) 

	/**
	 * Set Primary installation language.
	 * 
	 * @param pilzLanguage Primary installation language.
	 */
	public void setPilzLanguage(java.lang.String pilzLanguage)
	{
		this._pilzLanguage = pilzLanguage;
	} //-- void setPilzLanguage(java.lang.String) 

	/**
	 * Set list of all categories for messages out of the
	 * "Geber"
	 * 
	 * @param priorityList list of all categories for messages
	 * out of the "Geber"
	 */
	public void setPriorityList(PriorityList priorityList)
	{
		// The reference is stored as given, so the caller and this object share the same
		// PriorityList.
		this._priorityList = priorityList;
	} //-- void setPriorityList(PriorityList) 

	/**
	 * Set range list
	 * 
	 * @param rangeList range list
	 */
	public void setRangeList(RangeList rangeList)
	{
		this._rangeList = rangeList;
	} //-- void setRangeList(RangeList) 

	/**
	 * Set responsibility list
	 * 
	 * @param responsibilityList responsibility list
	 */
	public void setResponsibilityList(ResponsibilityList responsibilityList)
	{
		this._responsibilityList = responsibilityList;
	} //-- void setResponsibilityList(ResponsibilityList) 

	/**
	 * Set secondary development language of user
	 * 
	 * @param secondUserLangauge secondary development language
	 * of user
	 */
	public void setSecondUserLangauge(java.lang.String secondUserLangauge)
	{
		this._secondUserLangauge = secondUserLangauge;
	} //-- void setSecondUserLangauge(java.lang.String) 

	/**
	 * Set format of exported user texts
	 * 
	 * @param textExportVersion format of exported user texts
	 */
	public void setTextExportVersion(java.lang.String textExportVersion)
	{
		this._textExportVersion = textExportVersion;
	} //-- void setTextExportVersion(java.lang.String) 

	/**
	 * 
	 * 
	 * @param index
	 * @param vUserDiag
	 * @throws java.lang.IndexOutOfBoundsException if the index
	 * given is outside the bounds of the collection
	 */
	public void setUserDiag(
			final int index, 
			final com.dravera.ie.diagnostic.winpro.UserDiag vUserDiag)
	throws java.lang.IndexOutOfBoundsException
	{
		//-- check bounds for index
		if (index < 0 || index > _userDiagList.size()) {
			throw new IndexOutOfBoundsException();
		}
		// This replaces an element in place. Vector rejects an index not below the size.
		this._userDiagList.setElementAt(vUserDiag, index);
	} //-- void setUserDiag(int, com.dravera.ie.diagnostic.winpro.UserDiag) 

	/**
	 * 
	 * 
	 * @param userDiagArray
	 */
	public void setUserDiag(final com.dravera.ie.diagnostic.winpro.UserDiag[] userDiagArray)
	{
		//-- copy array
		_userDiagList.removeAllElements();
		// The list is cleared before copying. A null array leaves the list empty and then throws.
		for (int i = 0; i < userDiagArray.length; i++) {
			this._userDiagList.addElement(userDiagArray[i]);
		}
	} //-- void setUserDiag(com.dravera.ie.diagnostic.winpro.UserDiag[]) 

	/**
	 * Set primary development language of user
	 * 
	 * @param userLanguage primary development language of user
	 */
	public void setUserLanguage(java.lang.String userLanguage)
	{
		this._userLanguage = userLanguage;
	} //-- void setUserLanguage(java.lang.String) 

	/**
	 * Set list of the installed languages
	 * 
	 * @param userLanguages list of the installed languages
	 */
	public void setUserLanguages(UserLanguages userLanguages)
	{
		this._userLanguages = userLanguages;
	} //-- void setUserLanguages(UserLanguages) 

	/**
	 * Method unmarshal.
	 * 
	 * @param reader
	 * @throws org.exolab.castor.xml.MarshalException if object
	 * is null or if any SAXException is thrown during marshaling
	 * @throws org.exolab.castor.xml.ValidationException if this
	 * object is an invalid instance according to the schema
	 * @return the unmarshaled com.dravera.ie.diagnostic.winpro.Pvis
	 */
	public static java.lang.Object unmarshal(java.io.Reader reader)
	throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
	{
		// The method returns Object, so callers must cast to Pvis.
		return (com.dravera.ie.diagnostic.winpro.Pvis) org.exolab.castor.xml.Unmarshaller.unmarshal(com.dravera.ie.diagnostic.winpro.Pvis.class, reader);
	} //-- java.lang.Object unmarshal(java.io.Reader) 

	/**
	 * 
	 * 
	 * @throws org.exolab.castor.xml.ValidationException if this
	 * object is an invalid instance according to the schema
	 */
	public void validate()
	throws org.exolab.castor.xml.ValidationException
	{
		// A fresh Validator is created for each call.
		org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		validator.validate(this);
	} //-- void validate() 

}
