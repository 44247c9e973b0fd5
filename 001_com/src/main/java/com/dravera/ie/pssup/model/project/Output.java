package com.dravera.ie.pssup.model.project;

import com.dravera.ie.pssup.model.project.types.ProcessImageType;
import com.dravera.ie.pssup.model.project.types.SwitchTestType;

import java.io.IOException;
import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;
import org.xml.sax.ContentHandler;

/**
 * Model output params
 */
@SuppressWarnings("unchecked")
public class Output implements Serializable {


	/**
	 * int Number of outputs
	 */
	private int _numOutputs;


	/**
	 * keeps track of state for field: _numOutputs
	 */
	private boolean _has_numOutputs;


	/**
	 * Amps used in this output.
	 */
	private String _amps;


	/**
	 * Minimum amps used in this output.
	 */
	private String _minimumAmpsUsed;


	/**
	 * Current used in this output.
	 */
	private String _currentUsed;


	/**
	 * Is using relays on this output
	 */
	private boolean _relay;


	/**
	 * keeps track of state for field: _relay
	 */
	private boolean _has_relay;


	/**
	 * Switch test type
	 */
	private SwitchTestType _switchTest;


	/**
	 * Is using ST write
	 */
	private boolean _STWrite = false;


	/**
	 * keeps track of state for field: _STWrite
	 */
	private boolean _has_STWrite;


	/**
	 * Process image indication
	 */
	private ProcessImageType _processImageIndication = ProcessImageType.valueOf("value");


	/**
	 * Field _outputFSConfigList
	 */
	private Vector _outputFSConfigList;


	/**
	 * Field _outputSTConfigList
	 */
	private Vector _outputSTConfigList;


	/**
	 * Field _outputSTParamsList
	 */
	private Vector _outputSTParamsList;


	/**
	 * The IO BMK
	 */
	private String _ioBMK;


	/**
	 * Description of the IO BMK
	 */
	private String _BMKDescription;


	public Output() {
		super();
		// The initializer already assigns the same value; setting it again here keeps the default
		// in place even if the field initializer is changed.
		setProcessImageIndication(ProcessImageType.valueOf("value"));
		// The three lists are created here and never reassigned, so the add, get, remove and
		// enumerate methods rely on them being non-null from construction on.
		this._outputFSConfigList = new Vector<OutputFSConfig>();
		this._outputSTConfigList = new Vector<OutputSTConfig>();
		this._outputSTParamsList = new Vector<OutputSTParams>();
	}


	/**
	 * Appends an element to the collection.
	 * 
	 * @param vOutputFSConfig
	 * @throws IndexOutOfBoundsException
	 *             if the collection already holds five elements
	 */
	public void addOutputFSConfig(final OutputFSConfig vOutputFSConfig) throws IndexOutOfBoundsException {
		// Each list holds at most five entries: an append when four are present succeeds, and a
		// sixth is refused before the list changes.
		if (this._outputFSConfigList.size() >= 5) {
			throw new IndexOutOfBoundsException();
		}

		this._outputFSConfigList.addElement(vOutputFSConfig);
	}


	/**
	 * Inserts an element into the collection at the given index.
	 * 
	 * @param index
	 * @param vOutputFSConfig
	 * @throws IndexOutOfBoundsException
	 *             if the collection already holds five elements or the index is
	 *             outside the bounds of the collection
	 */
	public void addOutputFSConfig(final int index, final OutputFSConfig vOutputFSConfig)
			throws IndexOutOfBoundsException {
		// The size limit is checked before the index, so a full list always reports
		// IndexOutOfBoundsException whatever index is given; Vector then rejects an index below
		// zero or above the current size.
		if (this._outputFSConfigList.size() >= 5) {
			throw new IndexOutOfBoundsException();
		}

		// Inserting shifts the element at the index and all later ones up by one place.
		this._outputFSConfigList.insertElementAt(vOutputFSConfig, index);
	}


	/**
	 * Appends an element to the collection.
	 * 
	 * @param vOutputSTConfig
	 * @throws IndexOutOfBoundsException
	 *             if the collection already holds five elements
	 */
	public void addOutputSTConfig(final OutputSTConfig vOutputSTConfig) throws IndexOutOfBoundsException {
		if (this._outputSTConfigList.size() >= 5) {
			throw new IndexOutOfBoundsException();
		}

		this._outputSTConfigList.addElement(vOutputSTConfig);
	}


	/**
	 * Inserts an element into the collection at the given index.
	 * 
	 * @param index
	 * @param vOutputSTConfig
	 * @throws IndexOutOfBoundsException
	 *             if the collection already holds five elements or the index is
	 *             outside the bounds of the collection
	 */
	public void addOutputSTConfig(final int index, final OutputSTConfig vOutputSTConfig)
			throws IndexOutOfBoundsException {
		if (this._outputSTConfigList.size() >= 5) {
			throw new IndexOutOfBoundsException();
		}

		this._outputSTConfigList.insertElementAt(vOutputSTConfig, index);
	}


	/**
	 * Appends an element to the collection.
	 * 
	 * @param vOutputSTParams
	 * @throws IndexOutOfBoundsException
	 *             if the collection already holds five elements
	 */
	public void addOutputSTParams(final OutputSTParams vOutputSTParams) throws IndexOutOfBoundsException {
		if (this._outputSTParamsList.size() >= 5) {
			throw new IndexOutOfBoundsException();
		}

		this._outputSTParamsList.addElement(vOutputSTParams);
	}


	/**
	 * Inserts an element into the collection at the given index.
	 * 
	 * @param index
	 * @param vOutputSTParams
	 * @throws IndexOutOfBoundsException
	 *             if the collection already holds five elements or the index is
	 *             outside the bounds of the collection
	 */
	public void addOutputSTParams(final int index, final OutputSTParams vOutputSTParams)
			throws IndexOutOfBoundsException {
		if (this._outputSTParamsList.size() >= 5) {
			throw new IndexOutOfBoundsException();
		}

		this._outputSTParamsList.insertElementAt(vOutputSTParams, index);
	}


	/**
	 * Only the presence flag is cleared; getNumOutputs keeps returning the last stored value, so
	 * callers check hasNumOutputs first.
	 */
	public void deleteNumOutputs() {
		this._has_numOutputs = false;
	}


	/**
	 * The relay value stays in place; only hasRelay turns false.
	 */
	public void deleteRelay() {
		this._has_relay = false;
	}


	/**
	 * STWrite keeps its value, which defaults to false, while hasSTWrite reports false.
	 */
	public void deleteSTWrite() {
		this._has_STWrite = false;
	}


	/**
	 * Method enumerateOutputFSConfig.
	 * 
	 * @return an Enumeration over all elements of this collection
	 */
	public Enumeration enumerateOutputFSConfig() {
		// The enumeration reads the live Vector, so changing the list while enumerating gives
		// results that depend on the change.
		return this._outputFSConfigList.elements();
	}


	/**
	 * Method enumerateOutputSTConfig.
	 * 
	 * @return an Enumeration over all elements of this collection
	 */
	public Enumeration enumerateOutputSTConfig() {
		return this._outputSTConfigList.elements();
	}


	/**
	 * Method enumerateOutputSTParams.
	 * 
	 * @return an Enumeration over all elements of this collection
	 */
	public Enumeration enumerateOutputSTParams() {
		return this._outputSTParamsList.elements();
	}


	/**
	 * Returns the value of field 'amps'. The field 'amps' has the following
	 * description: Amps used in this output.
	 * 
	 * @return the value of field 'Amps'.
	 */
	public String getAmps() {
		return this._amps;
	}


	/**
	 * Returns the value of field 'BMKDescription'. The field 'BMKDescription' has
	 * the following description: Description of the IO BMK
	 * 
	 * @return the value of field 'BMKDescription'.
	 */
	public String getBMKDescription() {
		return this._BMKDescription;
	}


	/**
	 * Returns the value of field 'currentUsed'. The field 'currentUsed' has the
	 * following description: Current used in this output.
	 * 
	 * @return the value of field 'CurrentUsed'.
	 */
	public String getCurrentUsed() {
		return this._currentUsed;
	}


	/**
	 * Returns the value of field 'ioBMK'. The field 'ioBMK' has the following
	 * description: The IO BMK
	 * 
	 * @return the value of field 'IoBMK'.
	 */
	public String getIoBMK() {
		return this._ioBMK;
	}


	/**
	 * Returns the value of field 'minimumAmpsUsed'. The field 'minimumAmpsUsed' has
	 * the following description: Minimum amps used in this output.
	 * 
	 * @return the value of field 'MinimumAmpsUsed'.
	 */
	public String getMinimumAmpsUsed() {
		return this._minimumAmpsUsed;
	}


	/**
	 * Returns the value of field 'numOutputs'. The field 'numOutputs' has the
	 * following description: int Number of outputs
	 * 
	 * @return the value of field 'NumOutputs'.
	 */
	public int getNumOutputs() {
		return this._numOutputs;
	}


	/**
	 * Method getOutputFSConfig.
	 * 
	 * @param index
	 * @throws IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the collection
	 * @return the value of the OutputFSConfig at the given index
	 */
	public OutputFSConfig getOutputFSConfig(final int index) throws IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index > this._outputFSConfigList.size()) {
			throw new IndexOutOfBoundsException();
		}

		// Vector.elementAt throws ArrayIndexOutOfBoundsException for an index equal to or above
		// the size.
		return (OutputFSConfig) _outputFSConfigList.elementAt(index);
	}


	/**
	 * Method getOutputFSConfig.Returns the contents of the collection in an Array.
	 * 
	 * @return this collection as an Array
	 */
	public OutputFSConfig[] getOutputFSConfig() {
		// The array is a snapshot: later changes to the list do not show in it, though its
		// elements are the same objects the list holds.
		final int size = this._outputFSConfigList.size();
		final OutputFSConfig[] mArray = new OutputFSConfig[size];

		for (int index = 0; index < size; index++) {
			mArray[index] = (OutputFSConfig) _outputFSConfigList.elementAt(index);
		}

		return mArray;
	}


	/**
	 * Method getOutputFSConfigCount.
	 * 
	 * @return the size of this collection
	 */
	public int getOutputFSConfigCount() {
		return this._outputFSConfigList.size();
	}


	/**
	 * Method getOutputSTConfig.
	 * 
	 * @param index
	 * @throws IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the collection
	 * @return the value of the OutputSTConfig at the given index
	 */
	public OutputSTConfig getOutputSTConfig(final int index) throws IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index > this._outputSTConfigList.size()) {
			throw new IndexOutOfBoundsException();
		}

		return (OutputSTConfig) _outputSTConfigList.elementAt(index);
	}


	/**
	 * Method getOutputSTConfig.Returns the contents of the collection in an Array.
	 * 
	 * @return this collection as an Array
	 */
	public OutputSTConfig[] getOutputSTConfig() {
		final int size = this._outputSTConfigList.size();
		final OutputSTConfig[] mArray = new OutputSTConfig[size];

		for (int index = 0; index < size; index++) {
			mArray[index] = (OutputSTConfig) _outputSTConfigList.elementAt(index);
		}

		return mArray;
	}


	/**
	 * Method getOutputSTConfigCount.
	 * 
	 * @return the size of this collection
	 */
	public int getOutputSTConfigCount() {
		return this._outputSTConfigList.size();
	}


	/**
	 * Method getOutputSTParams.
	 * 
	 * @param index
	 * @throws IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the collection
	 * @return the value of the OutputSTParams at the given index
	 */
	public OutputSTParams getOutputSTParams(final int index) throws IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index > this._outputSTParamsList.size()) {
			throw new IndexOutOfBoundsException();
		}

		return (OutputSTParams) _outputSTParamsList.elementAt(index);
	}


	/**
	 * Method getOutputSTParams.Returns the contents of the collection in an Array.
	 * 
	 * @return this collection as an Array
	 */
	public OutputSTParams[] getOutputSTParams() {
		final int size = this._outputSTParamsList.size();
		final OutputSTParams[] mArray = new OutputSTParams[size];

		for (int index = 0; index < size; index++) {
			mArray[index] = (OutputSTParams) _outputSTParamsList.elementAt(index);
		}

		return mArray;
	}


	/**
	 * Method getOutputSTParamsCount.
	 * 
	 * @return the size of this collection
	 */
	public int getOutputSTParamsCount() {
		return this._outputSTParamsList.size();
	}


	/**
	 * Returns the value of field 'processImageIndication'. The field
	 * 'processImageIndication' has the following description: Process image
	 * indication
	 * 
	 * @return the value of field 'ProcessImageIndication'.
	 */
	public ProcessImageType getProcessImageIndication() {
		return this._processImageIndication;
	}


	/**
	 * Returns the value of field 'relay'. The field 'relay' has the following
	 * description: Is using relays on this output
	 * 
	 * @return the value of field 'Relay'.
	 */
	public boolean getRelay() {
		return this._relay;
	}


	/**
	 * Returns the value of field 'STWrite'. The field 'STWrite' has the following
	 * description: Is using ST write
	 * 
	 * @return the value of field 'STWrite'.
	 */
	public boolean getSTWrite() {
		return this._STWrite;
	}


	/**
	 * Returns the value of field 'switchTest'. The field 'switchTest' has the
	 * following description: Switch test type
	 * 
	 * @return the value of field 'SwitchTest'.
	 */
	public SwitchTestType getSwitchTest() {
		return this._switchTest;
	}


	/**
	 * Method hasNumOutputs.
	 * 
	 * @return true if numOutputs has been set
	 */
	public boolean hasNumOutputs() {
		return this._has_numOutputs;
	}


	/**
	 * Method hasRelay.
	 * 
	 * @return true if relay has been set
	 */
	public boolean hasRelay() {
		return this._has_relay;
	}


	/**
	 * Method hasSTWrite.
	 * 
	 * @return true if STWrite has been set
	 */
	public boolean hasSTWrite() {
		return this._has_STWrite;
	}


	/**
	 * Method isValid.
	 * 
	 * @return true if this object is valid according to the schema
	 */
	public boolean isValid() {
		// Any ValidationException is turned into false; other runtime failures from validation
		// still propagate.
		try {
			this.validate();
		} catch (final ValidationException vex) {
			return false;
		}
		return true;
	}


	/**
	 * Marshals this object to the given writer.
	 * 
	 * @param out
	 * @throws MarshalException
	 *             when Object within the java object model cannot be converted to
	 *             XML.
	 * @throws ValidationException
	 *             if the object is an invalid instance according to the schema
	 */
	public void marshal(final Writer out) throws MarshalException, ValidationException {
		// Castor writes the object through its class mapping; validation failures surface as
		// ValidationException rather than partial output being reported as success.
		Marshaller.marshal(this, out);
	}


	/**
	 * Marshals this object to the given content handler.
	 * 
	 * @param handler
	 * @throws IOException
	 *             if an IOException occurs during marshaling
	 * @throws ValidationException
	 *             if the object is an invalid instance according to the schema
	 * @throws MarshalException
	 *             when Object within the java object model cannot be converted to
	 *             XML.
	 */
	public void marshal(final ContentHandler handler) throws IOException, MarshalException, ValidationException {
		// Same as the writer form, but events go to the SAX content handler instead of text.
		Marshaller.marshal(this, handler);
	}


	public void removeAllOutputFSConfig() {
		this._outputFSConfigList.removeAllElements();
	}


	public void removeAllOutputSTConfig() {
		this._outputSTConfigList.removeAllElements();
	}


	public void removeAllOutputSTParams() {
		this._outputSTParamsList.removeAllElements();
	}


	/**
	 * Method removeOutputFSConfig.
	 * 
	 * @param index
	 * @return the element removed from the collection
	 */
	public OutputFSConfig removeOutputFSConfig(final int index) {
		// The element is read before removal so it can be returned; an index outside the list
		// throws from elementAt and nothing is removed.
		final Object obj = this._outputFSConfigList.elementAt(index);
		this._outputFSConfigList.removeElementAt(index);
		return (OutputFSConfig) obj;
	}


	/**
	 * Method removeOutputSTConfig.
	 * 
	 * @param index
	 * @return the element removed from the collection
	 */
	public OutputSTConfig removeOutputSTConfig(final int index) {
		// Read first, then removed; later elements move down one place.
		final Object obj = this._outputSTConfigList.elementAt(index);
		this._outputSTConfigList.removeElementAt(index);
		return (OutputSTConfig) obj;
	}


	/**
	 * Method removeOutputSTParams.
	 * 
	 * @param index
	 * @return the element removed from the collection
	 */
	public OutputSTParams removeOutputSTParams(final int index) {
		// Read first, then removed; an invalid index leaves the list unchanged.
		final Object obj = this._outputSTParamsList.elementAt(index);
		this._outputSTParamsList.removeElementAt(index);
		return (OutputSTParams) obj;
	}


	/**
	 * Sets the value of field 'amps'. The field 'amps' has the following
	 * description: Amps used in this output.
	 * 
	 * @param amps the value of field 'amps'.
	 */
	public void setAmps(final String amps) {
		this._amps = amps;
	}


	/**
	 * Sets the value of field 'BMKDescription'. The field 'BMKDescription' has the
	 * following description: Description of the IO BMK
	 * 
	 * @param BMKDescription the value of field 'BMKDescription'.
	 */
	public void setBMKDescription(final String BMKDescription) {
		this._BMKDescription = BMKDescription;
	}


	/**
	 * Sets the value of field 'currentUsed'. The field 'currentUsed' has the
	 * following description: Current used in this output.
	 * 
	 * @param currentUsed the value of field 'currentUsed'.
	 */
	public void setCurrentUsed(final String currentUsed) {
		this._currentUsed = currentUsed;
	}


	/**
	 * Sets the value of field 'ioBMK'. The field 'ioBMK' has the following
	 * description: The IO BMK
	 * 
	 * @param ioBMK the value of field 'ioBMK'.
	 */
	public void setIoBMK(final String ioBMK) {
		this._ioBMK = ioBMK;
	}


	/**
	 * Sets the value of field 'minimumAmpsUsed'. The field 'minimumAmpsUsed' has the
	 * following description: Minimum amps used in this output.
	 * 
	 * @param minimumAmpsUsed the value of field 'minimumAmpsUsed'.
	 */
	public void setMinimumAmpsUsed(final String minimumAmpsUsed) {
		this._minimumAmpsUsed = minimumAmpsUsed;
	}


	/**
	 * Sets the value of field 'numOutputs'. The field 'numOutputs' has the following
	 * description: int Number of outputs
	 * 
	 * @param numOutputs the value of field 'numOutputs'.
	 */
	public void setNumOutputs(final int numOutputs) {
		// The flag is what tells an explicit zero apart from the int default of zero.
		this._numOutputs = numOutputs;
		this._has_numOutputs = true;
	}


	/**
	 * Replaces the element at the given index.
	 * 
	 * @param index
	 * @param vOutputFSConfig
	 * @throws IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the collection
	 */
	public void setOutputFSConfig(final int index, final OutputFSConfig vOutputFSConfig)
			throws IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index > this._outputFSConfigList.size()) {
			throw new IndexOutOfBoundsException();
		}
		// Replacing never grows the list, but this keeps any index of five or more from reaching
		// the Vector; indexes zero to four remain valid only while they are below the list's size.
		if (index >= 5) {
			throw new IndexOutOfBoundsException();
		}

		// Vector.setElementAt throws ArrayIndexOutOfBoundsException when the index equals the
		// size, so replacing needs an existing element there.
		this._outputFSConfigList.setElementAt(vOutputFSConfig, index);
	}


	/**
	 * Replaces the contents of the collection with the given array.
	 * 
	 * @param outputFSConfigArray
	 */
	public void setOutputFSConfig(final OutputFSConfig[] outputFSConfigArray) {
		// -- copy array
		this._outputFSConfigList.removeAllElements();
		// The old contents are cleared first, so a null array throws after the list is already
		// empty; an empty array leaves the list empty.
		for (int i = 0; i < outputFSConfigArray.length; i++) {
			this._outputFSConfigList.addElement(outputFSConfigArray[i]);
		}
	}


	/**
	 * Replaces the element at the given index.
	 * 
	 * @param index
	 * @param vOutputSTConfig
	 * @throws IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the collection
	 */
	public void setOutputSTConfig(final int index, final OutputSTConfig vOutputSTConfig)
			throws IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index > this._outputSTConfigList.size()) {
			throw new IndexOutOfBoundsException();
		}
		// Same rule as the FS list: indexes of five or more are refused even before the size is
		// looked at by the Vector.
		if (index >= 5) {
			throw new IndexOutOfBoundsException();
		}

		this._outputSTConfigList.setElementAt(vOutputSTConfig, index);
	}


	/**
	 * Replaces the contents of the collection with the given array.
	 * 
	 * @param outputSTConfigArray
	 */
	public void setOutputSTConfig(final OutputSTConfig[] outputSTConfigArray) {
		// -- copy array
		this._outputSTConfigList.removeAllElements();
		// Elements are added in array order, so list index i matches array index i afterwards;
		// null entries are stored as they are.
		for (int i = 0; i < outputSTConfigArray.length; i++) {
			this._outputSTConfigList.addElement(outputSTConfigArray[i]);
		}
	}


	/**
	 * Replaces the element at the given index.
	 * 
	 * @param index
	 * @param vOutputSTParams
	 * @throws IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the collection
	 */
	public void setOutputSTParams(final int index, final OutputSTParams vOutputSTParams)
			throws IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index > this._outputSTParamsList.size()) {
			throw new IndexOutOfBoundsException();
		}
		// Same five-entry ceiling as the other two lists.
		if (index >= 5) {
			throw new IndexOutOfBoundsException();
		}

		this._outputSTParamsList.setElementAt(vOutputSTParams, index);
	}


	/**
	 * Replaces the contents of the collection with the given array.
	 * 
	 * @param outputSTParamsArray
	 */
	public void setOutputSTParams(final OutputSTParams[] outputSTParamsArray) {
		// -- copy array
		this._outputSTParamsList.removeAllElements();
		// Clearing before copying means a failing copy leaves the list partly filled rather than
		// unchanged.
		for (int i = 0; i < outputSTParamsArray.length; i++) {
			this._outputSTParamsList.addElement(outputSTParamsArray[i]);
		}
	}


	/**
	 * Sets the value of field 'processImageIndication'. The field
	 * 'processImageIndication' has the following description: Process image
	 * indication
	 * 
	 * @param processImageIndication the value of field 'processImageIndication'.
	 */
	public void setProcessImageIndication(final ProcessImageType processImageIndication) {
		// Null is accepted here too, replacing the default set by the constructor.
		this._processImageIndication = processImageIndication;
	}


	/**
	 * Sets the value of field 'relay'. The field 'relay' has the following
	 * description: Is using relays on this output
	 * 
	 * @param relay the value of field 'relay'.
	 */
	public void setRelay(final boolean relay) {
		// Setting false still marks the field present, so hasRelay separates an explicit false
		// from never set.
		this._relay = relay;
		this._has_relay = true;
	}


	/**
	 * Sets the value of field 'STWrite'. The field 'STWrite' has the following
	 * description: Is using ST write
	 * 
	 * @param STWrite the value of field 'STWrite'.
	 */
	public void setSTWrite(final boolean STWrite) {
		// As with relay, an explicit false is recorded as present.
		this._STWrite = STWrite;
		this._has_STWrite = true;
	}


	/**
	 * Sets the value of field 'switchTest'. The field 'switchTest' has the following
	 * description: Switch test type
	 * 
	 * @param switchTest the value of field 'switchTest'.
	 */
	public void setSwitchTest(final SwitchTestType switchTest) {
		// No check is made here; a null switch test is stored as given and only schema validation
		// can reject it.
		this._switchTest = switchTest;
	}


	/**
	 * Method unmarshal.
	 * 
	 * @param reader
	 * @throws MarshalException
	 *             if object is null or if any SAXException is thrown during marshaling
	 * @throws ValidationException
	 *             if this object is an invalid instance according to the schema
	 * @return the unmarshaled com.dravera.ie.pssup.model.project.Output
	 */
	public static Object unmarshal(final Reader reader) throws MarshalException, ValidationException {
		// The cast checks the unmarshalled result is an Output even though the declared return
		// type is Object.
		return (Output) Unmarshaller.unmarshal(Output.class, reader);
	}


	/**
	 * Validates this object against the schema.
	 * 
	 * @throws ValidationException
	 *             if this object is an invalid instance according to the schema
	 */
	public void validate() throws ValidationException {
		// A new Validator is made per call, so validation keeps no state between calls.
		final Validator validator = new Validator();
		validator.validate(this);
	}

}
