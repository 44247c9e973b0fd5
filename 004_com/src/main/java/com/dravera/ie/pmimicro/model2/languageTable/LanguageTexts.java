package com.dravera.ie.pmimicro.model2.languageTable;

/**
 * Holds the texts of one language table in list order. Version is a primitive float with a
 * separate flag, so "not set" can be told apart from 0.0.
 */
public class LanguageTexts implements java.io.Serializable {
	private java.util.Date export_version;

	private java.lang.String languageNameOnDevice;

	private java.util.List<Text> textList;

	private float version;

	/**
	 * True only after setVersion. deleteVersion clears the flag but leaves the stored number.
	 */
	private boolean hasversion;

	public LanguageTexts() {
		super();
		this.textList = new java.util.ArrayList<Text>();
	}

	public void addText(Text vText) throws java.lang.IndexOutOfBoundsException {
		this.textList.add(vText);
	}

	/**
	 * An index equal to getTextCount() appends. A negative or larger index throws
	 * IndexOutOfBoundsException.
	 */
	public void addText(int index, Text vText) throws java.lang.IndexOutOfBoundsException {
		this.textList.add(index, vText);
	}

	public void deleteVersion() {
		this.hasversion = false;
	}

	/**
	 * This and iterateText walk the live list. Changing the list during the walk throws
	 * ConcurrentModificationException.
	 */
	public java.util.Enumeration<? extends Text> enumerateText() {
		return java.util.Collections.enumeration(this.textList);
	}

	/**
	 * Returns the value of field 'export_version'.
	 *
	 * @return the value of field 'export_version'.
	 */
	public java.util.Date getExport_version() {
		return this.export_version;
	}

	/**
	 * Returns the value of field 'languageNameOnDevice'.
	 *
	 * @return the value of field 'languageNameOnDevice'.
	 */
	public java.lang.String getLanguageNameOnDevice() {
		return this.languageNameOnDevice;
	}

	/**
	 * Method getText.
	 *
	 * @param index
	 * @return Text
	 */
	public Text getText(final int index) throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index >= this.textList.size()) {
			// On an empty list the message shows the range as [0..-1].
			throw new IndexOutOfBoundsException(
					"getText: Index value '" + index + "' not in range [0.." + (this.textList.size() - 1) + "]");
		}

		return textList.get(index);
	}

	/**
	 * Method getText.Returns the contents of the collection in an Array.
	 *
	 * @return Text[]
	 */
	public Text[] getText() {
		// The zero-length array only fixes the element type. toArray returns a new array, so
		// replacing its slots does not change the list.
		Text[] array = new Text[0];
		return this.textList.toArray(array);
	}

	public int getTextCount() {
		return this.textList.size();
	}

	/**
	 * Returns the value of field 'version'.
	 *
	 * @return the value of field 'version'.
	 */
	public float getVersion() {
		return this.version;
	}

	/**
	 * Method hasVersion.
	 *
	 * @return true if the version has been set
	 */
	public boolean hasVersion() {
		return this.hasversion;
	}

	/**
	 * Only ValidationException is turned into false. Other runtime exceptions still propagate.
	 */
	public boolean isValid() {
		try {
			validate();
		} catch (org.exolab.castor.xml.ValidationException vex) {
			return false;
		}
		return true;
	}

	public java.util.Iterator<? extends Text> iterateText() {
		return this.textList.iterator();
	}

	public void marshal(java.io.Writer out)
			throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
		org.exolab.castor.xml.Marshaller.marshal(this, out);
	}

	public void marshal(org.xml.sax.ContentHandler handler)
			throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
		org.exolab.castor.xml.Marshaller.marshal(this, handler);
	}

	public void removeAllText() {
		this.textList.clear();
	}

	public boolean removeText(final Text vText) {
		boolean removed = textList.remove(vText);
		return removed;
	}

	/**
	 * Unlike getText(int), there is no own bounds check, so a bad index throws the list's own
	 * IndexOutOfBoundsException.
	 */
	public Text removeTextAt(final int index) {
		Text obj = this.textList.remove(index);
		return obj;
	}

	/**
	 * @param export_version the export_version to set
	 */
	public void setExport_version(java.util.Date export_version) {
		this.export_version = export_version;
	}

	/**
	 * Sets the value of field 'languageNameOnDevice'.
	 *
	 * @param languageNameOnDevice the value of field 'languageNameOnDevice'.
	 */
	public void setLanguageNameOnDevice(java.lang.String languageNameOnDevice) {
		this.languageNameOnDevice = languageNameOnDevice;
	}

	public void setText(final int index, final Text vText) throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index >= this.textList.size()) {
			throw new IndexOutOfBoundsException(
					"setText: Index value '" + index + "' not in range [0.." + (this.textList.size() - 1) + "]");
		}

		this.textList.set(index, vText);
	}

	/**
	 * Replaces all entries with the array's, in order. A null array throws NullPointerException
	 * after the list is already cleared, leaving it empty.
	 */
	public void setText(final Text[] vTextArray) {
		// -- copy array
		textList.clear();

		for (int i = 0; i < vTextArray.length; i++) {
			this.textList.add(vTextArray[i]);
		}
	}

	/**
	 * Sets the value of field 'version'.
	 *
	 * @param version the value of field 'version'.
	 */
	public void setVersion(float version) {
		// Setting 0.0 still marks the version as present.
		this.version = version;
		this.hasversion = true;
	}

	/**
	 * Method unmarshal.
	 *
	 * @param reader
	 * @return the unmarshaled LanguageTexts
	 */
	public static LanguageTexts unmarshal(final java.io.Reader reader) throws org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException {
		return (LanguageTexts) org.exolab.castor.xml.Unmarshaller.unmarshal(LanguageTexts.class, reader);
	}

	public void validate() throws org.exolab.castor.xml.ValidationException {
		org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		validator.validate(this);
	}

}
