package com.dravera.ie.pssup.io.chipcard;

/**
 * Array helpers shared by all three list-holding classes for their child element arrays.
 */
public abstract class JiBX_MungeAdapter
{
    /**
     * Factory method creating the initial array for unmarshalled collection items.
     * @param ctx
     * @return new item array
     * @exception JiBXException on error in unmarshalling
     */
    public static Object[] JiBX_build_binding_wirelessChipCardData_binding_newinstance_1_0(org.jibx.runtime.impl.UnmarshallingContext ctx)
        throws org.jibx.runtime.JiBXException
    {
        // The initial capacity is 16. Unmarshal grows the array when it is full and trims it to
        // the count read, so this size never shows in the result.
        return new Object[16];
    }

    /**
     * Unmarshals all child elements into the array, growing it as needed and
     * trimming it to the number of items read.
     * @param obj
     * @param ctx
     * @return array holding the unmarshalled items
     * @exception JiBXException on error in unmarshalling
     */
    public static Object[] JiBX_build_binding_wirelessChipCardData_binding_unmarshal_1_0(Object[] obj, org.jibx.runtime.impl.UnmarshallingContext ctx)
        throws org.jibx.runtime.JiBXException
    {
        Object[] array = obj;
        ctx.pushTrackedObject(array);
        // Starts at -1 so that the pre-increment gives slot 0 to the first item.
        int index = -1;
        while (true) {
            if (ctx.isEnd()) {
                break;
            }
            Object item = ctx.unmarshalElement();
            // Grows only when the next index reaches the length. For example, the 17th item (index
            // 16) in a 16-slot array triggers growth.
            if (++index - array.length >= 0) {
                array = (Object[])org.jibx.runtime.Utility.growArray(array);
            }
            array[index] = item;
        }
        // index holds the last filled slot, so ++index is the item count. With no items, -1
        // becomes 0 and an empty array is returned.
        array = (Object[])org.jibx.runtime.Utility.resizeArray(++index, array);
        ctx.popObject();
        return array;
    }

    /**
     * Marshals every item of the array; each item must have a binding.
     * @param obj
     * @param ctx
     * @exception JiBXException on error in marshalling
     */
    public static void JiBX_build_binding_wirelessChipCardData_binding_marshal_1_0(Object[] obj, org.jibx.runtime.impl.MarshallingContext ctx)
        throws org.jibx.runtime.JiBXException
    {
        Object[] array = obj;
        ctx.pushObject(array);
        int index = -1;
        while (++index - array.length < 0) {
            Object item = array[index];
            // A null item also fails this test and is reported as "NULL".
            if (!(item instanceof org.jibx.runtime.IMarshallable)) {
                throw new org.jibx.runtime.JiBXException("Collection item of type " + (item != null ? item.getClass().getName() : "NULL")
                    + " has no binding defined");
            }
            ((org.jibx.runtime.IMarshallable)item).marshal(ctx);
        }
        ctx.popObject();
    }

}
