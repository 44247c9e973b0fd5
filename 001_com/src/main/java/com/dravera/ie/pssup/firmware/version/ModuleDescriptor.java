/*
 * Holds one module's record for JiBX XML binding: an id, a name, a head flag, optional inputs,
 * outputs and slot values, and three nested firmware entries. Unmarshalling reads these elements
 * in a fixed order. It then hands the content of each firmware wrapper element to that firmware
 * object's own unmarshal body. Marshalling writes the same elements back in the same order. The
 * index 1 returned by JiBX_getIndex picks this mapping's registered marshaller and unmarshaller.
 */
package com.dravera.ie.pssup.firmware.version;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class ModuleDescriptor
    implements IUnmarshallable, IMarshallable
{
    private int _moduleId;
    private String _moduleName;
    private boolean _head;
    /**
     * Optional in the XML: a missing element unmarshals to 0, and 0 is not written on marshalling,
     * so a zero value and an absent element look the same; this holds for outputs and slot too.
     */
    private int _inputs;           /* optional element */
    private int _outputs;           /* optional element */
    private int _slot;           /* optional element */
    /**
     * Created eagerly so unmarshalling fills this object in place; a new instance is built only if
     * a setter has set the field to null. The same holds for the other two firmware fields.
     */
    private SafetyFirmware _safetyFirmware = new SafetyFirmware();
    private StandardFirmware _standardFirmware = new StandardFirmware();
    private EModuleFirmware _eModuleFirmware = new EModuleFirmware();

    public ModuleDescriptor() {
    }

    /**
     * Takes a short but stores an int, so ids set here stay within the short range while XML
     * parsing and the getter use the full int range.
     */
    public void setModuleID(short id) {
        _moduleId = id;
    }
    public void setModuleName(String name) {
        _moduleName = name;
    }
    public void setInputs(int inputs) {
        _inputs = inputs;
    }
    public void setOutputs(int outputs) {
        _outputs = outputs;
    }
    public void setSlot(int slot) {
        _slot = slot;
    }

    public int getModuleID() {
        return _moduleId;
    }
    public String getModuleName() {
        return _moduleName;
    }
    public int getInputs() {
        return _inputs;
    }
    public int getOutputs() {
        return _outputs;
    }
    public int getSlot() {
        return _slot;
    }

    public SafetyFirmware getSafetyFirmware() {
        return _safetyFirmware;
    }
    public void setSafetyFirmware(SafetyFirmware firmware) {
        _safetyFirmware = firmware;
    }
    public StandardFirmware getStandardFirmware() {
        return _standardFirmware;
    }
    public void setStandardFirmware(StandardFirmware firmware) {
        _standardFirmware = firmware;
    }
    public boolean isHead() {
        return _head;
    }
    public void setHead(boolean head) {
        _head = head;
    }

    public EModuleFirmware getEModuleFirmware() {
        return _eModuleFirmware;
    }
    public void setEModuleFirmware(EModuleFirmware emoduleFirmware) {
        _eModuleFirmware = emoduleFirmware;
    }


    /**
     * Format module as string (primarily for debugging).
     * 
     * @return formatted content
     */
    public String toString()
    {
        // Example: id 3, name "IO", head set and all optional values zero gives "ID=3 Name=IO
        // head=true in=0 out=0 slot=0"; firmware entries are not included.
        return new String("ID=" + _moduleId + " Name=" + _moduleName + " head=" + (_head ? "true" : "false") + " in=" + _inputs + " out=" + _outputs + " slot=" + _slot);
    }
    //~ Methods ----------------------------------------------------------------

    /**
     * Factory method for unmarshalling instances of this mapped class.
     * 
     * @param ctx unmarshalling context
     * @return new instance
     * @throws JiBXException on error
     */
    public static ModuleDescriptor JiBX_build__newinstance_1_0(UnmarshallingContext ctx) throws JiBXException
    {
        return new ModuleDescriptor();
    }

    /**
     * Unmarshalling body for direct mapping of elements.
     * 
     * @param ctx unmarshalling context
     * @return object instance
     * @throws JiBXException on error
     */
    public final ModuleDescriptor JiBX_build__unmarshal_1_0(UnmarshallingContext ctx) throws JiBXException
    {
        // The tracked push is balanced by popObject at the end; the parse calls below read
        // elements in document order, so their order must match the XML.
        ctx.pushTrackedObject(this);
        // No default is given, so module_id, module_name and head are required, while inputs,
        // outputs and slot fall back to 0 when absent.
        _moduleId = ctx.parseElementInt(null, "module_id");
        _moduleName = ctx.parseElementText(null, "module_name");
        _head = ctx.parseElementBoolean(null, "head");
        _inputs = ctx.parseElementInt(null, "inputs", 0);
        _outputs = ctx.parseElementInt(null, "outputs", 0);
        _slot = ctx.parseElementInt(null, "slot", 0);
        // Steps past the wrapper start tag so the firmware body parses the children inside it;
        // parsePastCurrentEndTag then consumes the closing tag before the next wrapper.
        ctx.parsePastStartTag(null, "safety_firmware");
        SafetyFirmware safetyFirmware;
        safetyFirmware = _safetyFirmware;
        if (safetyFirmware == null) {
            // Reached only when the field was set to null; otherwise the instance from
            // construction or a setter is reused.
            safetyFirmware = SafetyFirmware.JiBX_build__newinstance_1_0(ctx);
        }
        _safetyFirmware = safetyFirmware.JiBX_build__unmarshal_1_0(ctx);
        ctx.parsePastCurrentEndTag(null, "safety_firmware");
        ctx.parsePastStartTag(null, "standard_firmware");
        StandardFirmware standardFirmware;
        standardFirmware = _standardFirmware;
        if (standardFirmware == null) {
            standardFirmware = StandardFirmware.JiBX_build__newinstance_1_0(ctx);
        }
        _standardFirmware = standardFirmware.JiBX_build__unmarshal_1_0(ctx);
        ctx.parsePastCurrentEndTag(null, "standard_firmware");
        ctx.parsePastStartTag(null, "emodule_firmware");
        EModuleFirmware eModuleFirmware;
        eModuleFirmware = _eModuleFirmware;
        if (eModuleFirmware == null) {
            eModuleFirmware = EModuleFirmware.JiBX_build__newinstance_1_0(ctx);
        }
        _eModuleFirmware = eModuleFirmware.JiBX_build__unmarshal_1_0(ctx);
        ctx.parsePastCurrentEndTag(null, "emodule_firmware");
        ctx.popObject();
        return this;
    }

    /**
     * Unmarshal this instance using the unmarshaller registered for this mapping.
     * 
     * @param ctx unmarshalling context
     * @throws JiBXException on error
     */
    public void unmarshal(IUnmarshallingContext ctx) throws JiBXException
    {
        // Index 1 matches JiBX_getIndex, so this looks up the unmarshaller registered for this
        // mapping.
        ctx.getUnmarshaller(1).unmarshal(this, ctx);
    }

    /**
     * Marshalling body for direct mapping of elements.
     * 
     * @param ctx marshalling context
     * @throws JiBXException on error
     */
    public final void JiBX_build__marshal_1_0(MarshallingContext ctx) throws JiBXException
    {
        ctx.pushObject(this);
        // Writes elements in the same order that JiBX_build__unmarshal_1_0 reads them, so the
        // output can be read back.
        ctx.element(0, "module_id", Utility.serializeInt(_moduleId));
        ctx.element(0, "module_name", _moduleName);
        ctx.element(0, "head", Utility.serializeBoolean(_head));
        // Zero values are skipped, which matches the 0 defaults used on unmarshal.
        if (_inputs != 0) {
            ctx.element(0, "inputs", Utility.serializeInt(_inputs));
        }
        if (_outputs != 0) {
            ctx.element(0, "outputs", Utility.serializeInt(_outputs));
        }
        if (_slot != 0) {
            ctx.element(0, "slot", Utility.serializeInt(_slot));
        }
        ctx.startTag(0, "safety_firmware");
        _safetyFirmware.JiBX_build__marshal_1_0(ctx);
        ctx.endTag(0, "safety_firmware");
        ctx.startTag(0, "standard_firmware");
        _standardFirmware.JiBX_build__marshal_1_0(ctx);
        ctx.endTag(0, "standard_firmware");
        ctx.startTag(0, "emodule_firmware");
        _eModuleFirmware.JiBX_build__marshal_1_0(ctx);
        ctx.endTag(0, "emodule_firmware");
        ctx.popObject();
    }

    /**
     * Marshal this instance using the marshaller registered for this mapping.
     * 
     * @param ctx marshalling context
     * @throws JiBXException on error
     */
    public void marshal(IMarshallingContext ctx) throws JiBXException
    {
        // Looks up the marshaller by index 1 together with this class's full name.
        ctx.getMarshaller(1, "com.dravera.ie.pssup.firmware.version.ModuleDescriptor").marshal(this, ctx);
    }

    public int JiBX_getIndex()
    {
        // Must stay equal to the index used in the marshal and unmarshal lookups.
        return 1;
    }

    /** Name of factory used to instantiate direct-mapped classes. */
    public static final java.lang.String JiBX_bindingList = "|com.dravera.ie.pssup.firmware.version.JiBX_build_Factory|";
}
