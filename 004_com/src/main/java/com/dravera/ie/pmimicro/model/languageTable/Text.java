package com.dravera.ie.pmimicro.model.languageTable;

public class Text implements java.io.Serializable {

	/**
	 * Content starts as an empty string and stays non-null unless setContent is given null.
	 */
	private java.lang.String content = "";

	private java.lang.String id;

	public Text() {
		super();
		setContent("");
	}

	public Text(String content) {
		super();
		try {
			// A null argument makes the String copy throw NullPointerException, which is rethrown
			// as RuntimeException with a fixed message.
			setContent(new java.lang.String(content));
		} catch (Exception e) {
			throw new RuntimeException("Unable to cast default value for simple content!");
		}
	}

	/**
	 * Returns the value of field 'content'.
	 *
	 * @return the value of field 'content'.
	 */
	public java.lang.String getContent() {
		return this.content;
	}

	public java.lang.String getId() {
		return this.id;
	}

	/**
	 * Only ValidationException maps to false. Other exceptions from validation still propagate.
	 */
	public boolean isValid() {
		try {
			validate();
		} catch (org.exolab.castor.xml.ValidationException vex) {
			return false;
		}
		return true;
	}

	public void marshal(java.io.Writer out)
			throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
		org.exolab.castor.xml.Marshaller.marshal(this, out);
	}

	public void marshal(org.xml.sax.ContentHandler handler)
			throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
		org.exolab.castor.xml.Marshaller.marshal(this, handler);
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setId(java.lang.String id) {
		this.id = id;
	}

	public static Text unmarshal(final java.io.Reader reader)
			throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
		return (Text) org.exolab.castor.xml.Unmarshaller.unmarshal(Text.class, reader);
	}

	public void validate() throws org.exolab.castor.xml.ValidationException {
		org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		validator.validate(this);
	}

}
