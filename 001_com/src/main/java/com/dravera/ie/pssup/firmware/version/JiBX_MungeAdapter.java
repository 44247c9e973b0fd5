/*
 * Shared collection helpers that turn a run of child elements into an Object array and back, used
 * by FirmwareVersionInfo and EModuleFirmware. The context unmarshals each child with the binding
 * mapped to its element name, so the array can hold any bound type, and marshalling asks each
 * entry to write itself.
 */
package com.dravera.ie.pssup.firmware.version;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public abstract class JiBX_MungeAdapter {
    public static Object[] JiBX_build__newinstance_1_0(UnmarshallingContext ctx)
            throws JiBXException {
        // Only an initial capacity; the unmarshal helper trims the result to the real count.
        return new Object[16];
    }

    public static Object[] JiBX_build__unmarshal_1_0(Object[] tmpObject, UnmarshallingContext ctx)
            throws JiBXException {
        ctx.pushTrackedObject(tmpObject);

        Object[] tmpArray = tmpObject;

        // collect elements, growing the array as needed, then trim it to the element count
        int factCount = -1;
        // factCount is the index of the latest element. With the 16-slot array, the 17th element
        // gives factCount 16, so the array grows before that element is stored. Three elements end
        // at 2, which becomes 3 and trims the array to length 3; no elements give an empty array.
        while(!ctx.isEnd()) {
            Object jibxUnmarshallTemp = ctx.unmarshalElement();

            factCount = factCount + 1;

            if(factCount - tmpObject.length >= 0) {
                tmpObject = (Object[])Utility.growArray(tmpObject);
            }

            tmpObject[factCount] = jibxUnmarshallTemp;
        }
        factCount++;
        tmpObject = (Object[])Utility.resizeArray(factCount, tmpObject);
        ctx.popObject();
        return tmpObject;
    }

    public static void JiBX_build__marshal_1_0(Object[] tmpObj, MarshallingContext ctx)
            throws JiBXException {
        ctx.pushObject(tmpObj);

        int factCount = -1;
        while(true) {
            factCount = factCount + 1;
            // Stops once the index passes the last slot, so a zero-length array writes nothing.
            if(factCount - tmpObj.length >= 0) {
                break;
            }
            Object jibxMarshallTemp = tmpObj[factCount];

            // Null entries also fail this check and are reported as type NULL.
            if(!(jibxMarshallTemp instanceof IMarshallable)) {
                String str = "Collection item of type " +
                        (jibxMarshallTemp != null ? jibxMarshallTemp.getClass().getName() : "NULL") +
                        " has no binding defined";
                throw new JiBXException(str);
            }
            ((IMarshallable)jibxMarshallTemp).marshal(ctx);
        }

        ctx.popObject();
    }
}
