package com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors;

import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;
import org.xml.sax.ContentHandler;

/**
 * Class BaseTypes.
 */
@SuppressWarnings("all")
public class BaseTypes implements Serializable {

    /** Field baseTypeList. */
    private List<BaseType> baseTypeList = new ArrayList<>();

    /**
	 * Method addBaseType.
	 *
	 * @param vBaseType
	 */
    public void addBaseType(final BaseType vBaseType) {
        // Appends at the end. A null element is accepted and stored as is.
        this.baseTypeList.add(vBaseType);
    }

    /**
	 * Method addBaseType.
	 *
	 * @param index
	 * @param vBaseType
	 */
    public void addBaseType(final int index, final BaseType vBaseType) {
        // Shifts later elements one place right. An index equal to the count appends; any index
        // outside 0..count is rejected by the list itself.
        this.baseTypeList.add(index, vBaseType);
    }

    /**
	 * Method enumerateBaseType.
	 *
	 * @return Enumeration
	 */
    public Enumeration<? extends BaseType> enumerateBaseType() {
        // The enumeration walks the live list, not a snapshot, so adding or removing entries
        // during the walk can make it fail.
        return Collections.enumeration(this.baseTypeList);
    }

    /**
	 * Method getBaseType.
	 *
	 * @param index
	 * @return BaseType
	 */
    public BaseType getBaseType(final int index) {
        //-- check bounds for index
        if (index < 0 || index >= this.baseTypeList.size()) {
            // On an empty list the message reads "[0..-1]", since the upper bound is the count
            // minus one.
            throw new IndexOutOfBoundsException("getBaseType: Index value '" + index + "' not in range [0.." + (this.baseTypeList.size() - 1) + "]");
        }

        return baseTypeList.get(index);
    }

    /**
	 * Method getBaseType.Returns the contents of the collection in an Array.
	 *
	 * @return BaseType
	 */
    public BaseType[] getBaseType() {
        BaseType[] array = new BaseType[0];
        // The zero-length array only fixes the element type. toArray returns a new array sized to
        // the list, so editing the array leaves the list alone, though the elements are shared.
        return this.baseTypeList.toArray(array);
    }

    /**
	 * Method getBaseTypeCount.
	 *
	 * @return int
	 */
    public int getBaseTypeCount() {
        return this.baseTypeList.size();
    }

    /**
	 * Method isValid.
	 *
	 * @return boolean
	 */
    public boolean isValid() {
        try {
            // Any validation failure turns into false and its reason is dropped; call validate to
            // see why.
            validate();
            return true;
        }catch (ValidationException e) {
            return false;
        }
    }

    /**
	 * Method iterateBaseType.
	 *
	 * @return Iterator
	 */
    public Iterator<? extends BaseType> iterateBaseType() {
        return this.baseTypeList.iterator();
    }

    /**
	 * Method marshal.
	 *
	 * @param out
	 */
    public void marshal(final Writer out) throws MarshalException, ValidationException {
        Marshaller.marshal(this, out);
    }

    /**
	 * Method marshal.
	 *
	 * @param handler
	 */
    public void marshal(final ContentHandler handler) throws MarshalException, ValidationException {
        Marshaller.marshal(this, handler);
    }

    public void removeAllBaseType() {
        this.baseTypeList.clear();
    }

    /**
	 * Method removeBaseType.
	 *
	 * @param vBaseType
	 * @return boolean
	 */
    public boolean removeBaseType(final BaseType vBaseType) {
        // Removes only the first element equal to the argument, and returns false if there is
        // none.
        return this.baseTypeList.remove(vBaseType);
    }

    /**
	 * Method removeBaseTypeAt.
	 *
	 * @param index
	 * @return BaseType
	 */
    public BaseType removeBaseTypeAt(final int index) {
        // There is no bounds check of its own here, so a bad index throws from the list without
        // the range message that getBaseType gives.
        final BaseType result = this.baseTypeList.remove(index);
        return result;
    }

    /**
	 * Method setBaseType.
	 *
	 * @param index
	 * @param vBaseType
	 */
    public void setBaseType(final int index, final BaseType vBaseType) {
        //-- check bounds for index
        if (index < 0 || index >= this.baseTypeList.size()) {
            throw new IndexOutOfBoundsException("setBaseType: Index value '" + index + "' not in range [0.." + (this.baseTypeList.size() - 1) + "]");
        }

        this.baseTypeList.set(index, vBaseType);
    }

    /**
	 * Method setBaseType.
	 *
	 * @param vBaseTypeArray
	 */
    public void setBaseType(final BaseType[] vBaseTypeArray) {
        //-- copy array
        this.baseTypeList.clear();

        // The list is cleared before the loop runs, so a null array throws with the list already
        // empty.
        for (int i = 0; i < vBaseTypeArray.length; i++) {
            this.baseTypeList.add(vBaseTypeArray[i]);
        }
    }

    /**
	 * Method unmarshal.
	 *
	 * @param reader
	 * @return BaseTypes
	 */
    public static BaseTypes unmarshal(final Reader reader) throws MarshalException, ValidationException {
        // Static, so it always builds a new instance from the XML instead of filling in an
        // existing one.
        return (BaseTypes) Unmarshaller.unmarshal(BaseTypes.class, reader);
    }

    /**
	 * Method validate.
	 */
    public void validate() throws ValidationException {
        Validator validator = new Validator();
        validator.validate(this);
    }

}
