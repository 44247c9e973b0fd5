/*
 * Converts the PNOZ facade objects into Castor-bound element objects, with one overloaded static
 * marshal method per type, so that a top-level document such as a system error assignment, an item
 * list or a text file can be handed to Castor. Each container method copies its header values,
 * then walks its child collection and calls the overload for each child's type. Those overloads in
 * turn build the nested references, bit lists and texts. Java picks the overload at compile time
 * from the argument's declared type, so a getter's return type decides which converter runs. Every
 * multilingual text passes through copyTextsFromTo, which uses the one static StringBuilder and is
 * synchronized on the class for that reason.
 */
package com.dravera.ie.mpnoz.middleware.pvis.generators;

import com.dravera.ie.mpnoz.middleware.pvis.ACTION;
import com.dravera.ie.mpnoz.middleware.pvis.ACTION_PACK;
import com.dravera.ie.mpnoz.middleware.pvis.ACTION_TEXT;
import com.dravera.ie.mpnoz.middleware.pvis.APK;
import com.dravera.ie.mpnoz.middleware.pvis.BASE_TYPE;
import com.dravera.ie.mpnoz.middleware.pvis.CONNECTIONPOINT_ACTION_PACKS;
import com.dravera.ie.mpnoz.middleware.pvis.CONNECTIONPOINT_ACTION_TEXT;
import com.dravera.ie.mpnoz.middleware.pvis.CONNECTIONPOINT_ERROR_TEXT;
import com.dravera.ie.mpnoz.middleware.pvis.CONNECTIONPOINT_TYPE;
import com.dravera.ie.mpnoz.middleware.pvis.CONNECTIONPOINT_TYPES;
import com.dravera.ie.mpnoz.middleware.pvis.CONNECTIONPOINT_TYPES_TEXT;
import com.dravera.ie.mpnoz.middleware.pvis.CPBIT;
import com.dravera.ie.mpnoz.middleware.pvis.CPBITS;
import com.dravera.ie.mpnoz.middleware.pvis.DEVICE;
import com.dravera.ie.mpnoz.middleware.pvis.ERROR;
import com.dravera.ie.mpnoz.middleware.pvis.ERR_TEXT;
import com.dravera.ie.mpnoz.middleware.pvis.INSTANCE;
import com.dravera.ie.mpnoz.middleware.pvis.ITEM;
import com.dravera.ie.mpnoz.middleware.pvis.ITEMS;
import com.dravera.ie.mpnoz.middleware.pvis.ITEMS_DEVICE_TEXT;
import com.dravera.ie.mpnoz.middleware.pvis.ITEMS_LOCATION_TEXT;
import com.dravera.ie.mpnoz.middleware.pvis.ITEMS_LOCDESC_TEXT;
import com.dravera.ie.mpnoz.middleware.pvis.JUDGEMENT;
import com.dravera.ie.mpnoz.middleware.pvis.LOCATION;
import com.dravera.ie.mpnoz.middleware.pvis.LOCDESC;
import com.dravera.ie.mpnoz.middleware.pvis.PRIO;
import com.dravera.ie.mpnoz.middleware.pvis.RESPONSIBILITY;
import com.dravera.ie.mpnoz.middleware.pvis.SBBIT;
import com.dravera.ie.mpnoz.middleware.pvis.SBBITS;
import com.dravera.ie.mpnoz.middleware.pvis.SCOPE;
import com.dravera.ie.mpnoz.middleware.pvis.SOFTWAREBLOCK_ACTION_PACKS;
import com.dravera.ie.mpnoz.middleware.pvis.SOFTWAREBLOCK_ACTION_TEXT;
import com.dravera.ie.mpnoz.middleware.pvis.SOFTWAREBLOCK_ERROR_TEXT;
import com.dravera.ie.mpnoz.middleware.pvis.SOFTWAREBLOCK_TYPE;
import com.dravera.ie.mpnoz.middleware.pvis.SOFTWAREBLOCK_TYPES;
import com.dravera.ie.mpnoz.middleware.pvis.SOFTWAREBLOCK_TYPES_TEXT;
import com.dravera.ie.mpnoz.middleware.pvis.SYMBOL;
import com.dravera.ie.mpnoz.middleware.pvis.SYS_ACTION_PACKS;
import com.dravera.ie.mpnoz.middleware.pvis.SYS_ACTION_TEXT;
import com.dravera.ie.mpnoz.middleware.pvis.SYS_ERROR_ASSIGN;
import com.dravera.ie.mpnoz.middleware.pvis.SYS_ERROR_JUDGEMENTS;
import com.dravera.ie.mpnoz.middleware.pvis.SYS_ERROR_TEXT;
import com.dravera.ie.mpnoz.middleware.pvis.SYS_JUDGEMENT;
import com.dravera.ie.mpnoz.middleware.pvis.TEXT;
import com.dravera.ie.mpnoz.middleware.pvis.TYPE;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.IPVISGlobal;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZAPK;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZAction;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZActionPack;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZActionPackText;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZBaseType;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZCPBit;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZCPBits;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZConnectionPointActionPacks;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZConnectionPointActionText;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZConnectionPointErrorText;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZConnectionPointType;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZConnectionPointTypes;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZConnectionPointTypesText;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZDevice;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZErrText;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZError;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZErrorJudgement;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZInstance;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZItem;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZItems;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZItemsDeviceText;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZItemsLocationDescriptionText;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZItemsLocationText;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZLocation;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZLocationDescription;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZPrio;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZResponsibility;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZSBBit;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZSBBits;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZScope;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZSoftwareBlockActionPacks;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZSoftwareBlockActionText;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZSoftwareBlockErrorText;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZSoftwareBlockType;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZSoftwareBlockTypes;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZSoftwareBlockTypesText;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZSymbol;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZSysActionPacks;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZSysActionText;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZSysErrorAssign;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZSysErrorJudgements;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZSysErrorText;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZSysJudgement;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZText;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZType;

import java.util.Locale;
import java.util.Map;

import org.exolab.castor.types.AnyNode;

/**
 * Every method is static and builds a new Castor object on each call; the builder field is the
 * only state shared between calls.
 */
public class PNOZMarshaller {

    /**
     * clearStringBuffer reuses this builder to assemble element names without creating a new one
     * per text entry. Because the field is static, its use has to be serialized, and
     * copyTextsFromTo does that by being synchronized.
     */
    private static final StringBuilder builder = new StringBuilder();

    /**
     * Builds a TEXT element with one language child per map entry of the facade, then copies the
     * id. The children come from copyTextsFromTo, so they follow the map's key iteration order.
     */
    public static TEXT marshal(PNOZText text) {
        TEXT castorText = new TEXT();
        copyTextsFromTo(text, castorText);
        castorText.setId(text.getId());
        return castorText;
    }

    /**
     * Top-level converter for the system error assignment. Each error is converted in the order
     * getERROR yields it, and then the five header values (action pack file, text file,
     * manufacturer, export version and structure version) are copied unchanged.
     */
    public static SYS_ERROR_ASSIGN marshal(PNOZSysErrorAssign sysErrorAssign) {
        SYS_ERROR_ASSIGN castorSysErrorAssign = new SYS_ERROR_ASSIGN();
        for (PNOZError e : sysErrorAssign.getERROR())
            castorSysErrorAssign.addERROR(marshal(e));

        castorSysErrorAssign.setACTIONPACKSFILE(sysErrorAssign.getACTIONPACKSFILE());
        castorSysErrorAssign.setTEXTFILE(sysErrorAssign.getTEXTFILE());
        castorSysErrorAssign.setMANUFACTURER(sysErrorAssign.getMANUFACTURER());
        castorSysErrorAssign.setFILE_EXPORT_VERSION(sysErrorAssign.getFILE_EXPORT_VERSION());
        castorSysErrorAssign.setFILE_STRUCT_VERSION(sysErrorAssign.getFILE_STRUCT_VERSION());
        return castorSysErrorAssign;
    }

    /**
     * APK, judgement and location tolerate null: the first two get an empty idref and location
     * gets an empty LOCATION. ERR_TEXT, PRIO and SCOPE are dereferenced by their converters, so
     * those three getters must not return null here.
     */
    private static ERROR marshal(PNOZError e) {
        ERROR castorError = new ERROR();

        castorError.setAPK(marshal(e.getAPK()));
        castorError.setERR_TEXT(marshal(e.getERR_TEXT()));
        castorError.setId(e.getId());
        // The facade's judgement becomes the SYS_JUDGEMENT reference. A missing judgement still
        // produces the element, carrying an empty idref.
        castorError.setSYS_JUDGEMENT(marshal(e.getJUDGEMENT()));
        castorError.setLOCATION(marshal(e.getLOCATION()));
        castorError.setPRIO(marshal(e.getPRIO()));
        castorError.setSCOPE(marshal(e.getSCOPE()));

        return castorError;
    }

    /**
     * A null location still yields a LOCATION object, only with content and idref left unset, so
     * callers always receive a non-null element.
     */
    private static LOCATION marshal(PNOZLocation location) {
        LOCATION castorLocation = new LOCATION();
        if (location != null) {
            castorLocation.setContent(location.getContent());
            castorLocation.setIdref(location.getIdref());
        }

        return castorLocation;
    }

    /**
     * Always returns an element. For null input the idref is set to the empty string, so the
     * output carries an empty reference instead of leaving the element out.
     */
    private static SYS_JUDGEMENT marshal(PNOZSysJudgement judgement) {
        SYS_JUDGEMENT castorSysJudgement = new SYS_JUDGEMENT();

        if (judgement != null) {
            castorSysJudgement.setIdref(judgement.getIdref());
        } else {
            castorSysJudgement.setIdref("");
        }
        return castorSysJudgement;
    }

    /**
     * Copies both the idref and the inline content. There is no null guard here, unlike the APK
     * and location converters, so text must be non-null.
     */
    private static ERR_TEXT marshal(PNOZErrText text) {
        ERR_TEXT castorErrText = new ERR_TEXT();
        castorErrText.setIdref(text.getIdref());
        castorErrText.setContent(text.getContent());
        return castorErrText;
    }

    /**
     * Uses the same fallback as the judgement converter: null input gives an APK whose idref is
     * empty.
     */
    private static APK marshal(PNOZAPK pnozapk) {
        APK castorApk = new APK();
        if (pnozapk != null) {
            castorApk.setIdref(pnozapk.getIdref());
        } else {
            castorApk.setIdref("");
        }
        return castorApk;
    }

    /**
     * Converts the actions in the order getACTION yields them, then sets the pack id. The software
     * block, system and connection point action-pack containers below all use this converter.
     */
    public static ACTION_PACK marshal(PNOZActionPack pnozActionPack) {
        ACTION_PACK castorActionPack = new ACTION_PACK();

        for (PNOZAction action : pnozActionPack.getACTION()) {
            castorActionPack.addACTION(marshal(action));
        }

        castorActionPack.setId(pnozActionPack.getId());

        return castorActionPack;
    }

    /**
     * Each action keeps only references: its text, location, responsibility and scope. The
     * getACTION_PACK_TEXT value fills the ACTION_TEXT slot. Responsibility and scope must be
     * non-null because their converters call getId directly.
     */
    private static ACTION marshal(PNOZAction action) {
        ACTION castorAction = new ACTION();
        castorAction.setACTION_TEXT(marshal(action.getACTION_PACK_TEXT()));
        castorAction.setLOCATION(marshal(action.getLOCATION()));
        castorAction.setRESPONSIBILITY(marshal(action.getRESPONSIBILITY()));
        castorAction.setSCOPE(marshal(action.getSCOPE()));

        return castorAction;
    }

    /**
     * Only the idref is carried over, and text must be non-null.
     */
    private static ACTION_TEXT marshal(PNOZActionPackText text) {
        ACTION_TEXT castorActionText = new ACTION_TEXT();
        castorActionText.setIdref(text.getIdref());
        return castorActionText;
    }

    /**
     * Copies the two version headers, then converts every TEXT entry. Each entry goes through
     * marshal(PNOZText), so its language children are built under the class lock.
     */
    public static SYS_ERROR_TEXT marshal(PNOZSysErrorText text) {
        SYS_ERROR_TEXT castorSysErrorText = new SYS_ERROR_TEXT();

        castorSysErrorText.setFILE_EXPORT_VERSION(text.getFILE_EXPORT_VERSION());
        castorSysErrorText.setFILE_STRUCT_VERSION(text.getFILE_STRUCT_VERSION());
        for (PNOZText t : text.getTEXT()) {
            castorSysErrorText.addTEXT(marshal(t));
        }

        return castorSysErrorText;

    }

    /**
     * Has the same shape as the system error text converter but produces SYS_ACTION_TEXT. The
     * local name castorSysErrorText refers to this action-text object.
     */
    public static SYS_ACTION_TEXT marshal(PNOZSysActionText text) {
        SYS_ACTION_TEXT castorSysErrorText = new SYS_ACTION_TEXT();

        castorSysErrorText.setFILE_EXPORT_VERSION(text.getFILE_EXPORT_VERSION());
        castorSysErrorText.setFILE_STRUCT_VERSION(text.getFILE_STRUCT_VERSION());
        for (PNOZText t : text.getTEXT()) {
            castorSysErrorText.addTEXT(marshal(t));
        }

        return castorSysErrorText;

    }

    /**
     * After the two version headers, each error judgement is converted with
     * marshal(PNOZErrorJudgement) and added through addJUDGEMENT, in the order getERROR_JUDGEMENT
     * yields them.
     */
    public static SYS_ERROR_JUDGEMENTS marshal(PNOZSysErrorJudgements pnozSysErrorJudgements) {
        SYS_ERROR_JUDGEMENTS castorSysErrorJud = new SYS_ERROR_JUDGEMENTS();

        castorSysErrorJud.setFILE_EXPORT_VERSION(pnozSysErrorJudgements.getFILE_EXPORT_VERSION());
        castorSysErrorJud.setFILE_STRUCT_VERSION(pnozSysErrorJudgements.getFILE_STRUCT_VERSION());
        for (PNOZErrorJudgement pjd : pnozSysErrorJudgements.getERROR_JUDGEMENT()) {
            castorSysErrorJud.addJUDGEMENT(marshal(pjd));
        }

        return castorSysErrorJud;
    }

    /**
     * A flat copy of comment, id and judgement text, where the getJUDGEMENT_TEXT value goes into
     * the JUD_TEXT field.
     */
    private static JUDGEMENT marshal(PNOZErrorJudgement pnozErrorJud) {
        JUDGEMENT castorErrorJud = new JUDGEMENT();
        castorErrorJud.setCOMMENT(pnozErrorJud.getCOMMENT());
        castorErrorJud.setId(pnozErrorJud.getId());
        castorErrorJud.setJUD_TEXT(pnozErrorJud.getJUDGEMENT_TEXT());

        return castorErrorJud;
    }

    /**
     * For the location text file, the structure version, export version and project id are copied
     * first, then each text is converted separately.
     */
    public static ITEMS_LOCATION_TEXT marshal(PNOZItemsLocationText pnozItemsLocationText) {
        ITEMS_LOCATION_TEXT ret = new ITEMS_LOCATION_TEXT();

        ret.setFILE_STRUCT_VERSION(pnozItemsLocationText.getFILE_STRUCT_VERSION());
        ret.setFILE_EXPORT_VERSION(pnozItemsLocationText.getFILE_EXPORT_VERSION());
        ret.setPROJECT_ID(pnozItemsLocationText.getPROJECT_ID());

        for (PNOZText text : pnozItemsLocationText.getTEXT()) {
            ret.addTEXT(marshal(text));
        }

        return ret;
    }

    /**
     * Mirrors the location text converter for location descriptions, copying the same three
     * headers before the texts.
     */
    public static ITEMS_LOCDESC_TEXT marshal(PNOZItemsLocationDescriptionText pnozItemsLocationDescText) {
        ITEMS_LOCDESC_TEXT ret = new ITEMS_LOCDESC_TEXT();

        ret.setFILE_STRUCT_VERSION(pnozItemsLocationDescText.getFILE_STRUCT_VERSION());
        ret.setFILE_EXPORT_VERSION(pnozItemsLocationDescText.getFILE_EXPORT_VERSION());
        ret.setPROJECT_ID(pnozItemsLocationDescText.getPROJECT_ID());

        for (PNOZText text : pnozItemsLocationDescText.getTEXT()) {
            ret.addTEXT(marshal(text));
        }

        return ret;
    }

    /**
     * The item list copies only the structure version and project id as headers. Each item is then
     * converted in order, and null children are handled inside each item's conversion.
     */
    public static ITEMS marshal(PNOZItems pnozItems) {
        ITEMS ret = new ITEMS();
        ret.setFILE_STRUCT_VERSION(pnozItems.getFILE_STRUCT_VERSION());
        ret.setPROJECT_ID(pnozItems.getPROJECT_ID());

        for (PNOZItem item : pnozItems.getITEM()) {
            ret.addITEM(marshal(item));
        }
        return ret;
    }

    /**
     * The optional references (connection point type, location, location description and software
     * block type) are set only when present, so absent ones stay unset on ITEM. DEVICE is always
     * assigned, and it is null when the item has no device because marshal(PNOZDevice) returns
     * null for null input. Id, table index and PARAM are copied as given.
     */
    public static ITEM marshal(PNOZItem item) {
        ITEM ret = new ITEM();
        if (item.getCONNECTIONPOINT_TYPE() != null)
            ret.setCONNECTIONPOINT_TYPE(marshal(item.getCONNECTIONPOINT_TYPE()));

        ret.setDEVICE(marshal(item.getDEVICE()));
        ret.setId(item.getId());
        ret.setTableindex(item.getTableindex());
        if (item.getLOCATION() != null)
            ret.setLOCATION(marshal(item.getLOCATION()));

        if (item.getLOCATIONDESCRIPTION() != null)
            ret.setLOCDESC(marshal(item.getLOCATIONDESCRIPTION()));

        if (item.getSOFTWAREBLOCK_TYPE() != null)
            ret.setSOFTWAREBLOCK_TYPE(marshal(item.getSOFTWAREBLOCK_TYPE()));

        ret.setPARAM(item.getPARAM());

        return ret;
    }

    /**
     * Only the idref is kept here. A type's bits and symbol are converted by marshal(PNOZType) for
     * the CONNECTIONPOINT_TYPES document.
     */
    public static CONNECTIONPOINT_TYPE marshal(PNOZConnectionPointType pnozCPType) {
        CONNECTIONPOINT_TYPE type = new CONNECTIONPOINT_TYPE();

        type.setIdref(pnozCPType.getIdref());

        return type;
    }

    /**
     * Unlike the connection point type reference, this copies both the idref and the content.
     */
    public static SOFTWAREBLOCK_TYPE marshal(PNOZSoftwareBlockType pnozSoftwareBlockType) {
        SOFTWAREBLOCK_TYPE type = new SOFTWAREBLOCK_TYPE();

        type.setIdref(pnozSoftwareBlockType.getIdref());
        type.setContent(pnozSoftwareBlockType.getContent());

        return type;
    }

    /**
     * The only converter in this class that returns null for null input rather than an empty
     * element; marshal(PNOZItem) relies on this for items without a device.
     */
    public static DEVICE marshal(PNOZDevice pnozDevice) {
        if (pnozDevice != null) {
            DEVICE ret = new DEVICE();

            ret.setIdref(pnozDevice.getIdref());

            return ret;
        }

        return null;
    }

    /**
     * Requires non-null input. marshal(PNOZItem) calls it only after checking that the location
     * description is present.
     */
    public static LOCDESC marshal(PNOZLocationDescription pnozLocDesc) {
        LOCDESC ret = new LOCDESC();

        ret.setIdref(pnozLocDesc.getIdref());

        return ret;
    }

    /**
     * For the device text file, only the structure version and project id are copied as headers,
     * followed by every text.
     */
    public static ITEMS_DEVICE_TEXT marshal(PNOZItemsDeviceText pnozItemsDeviceText) {
        ITEMS_DEVICE_TEXT ret = new ITEMS_DEVICE_TEXT();

        ret.setFILE_STRUCT_VERSION(pnozItemsDeviceText.getFILE_STRUCT_VERSION());
        ret.setPROJECT_ID(pnozItemsDeviceText.getPROJECT_ID());

        for (PNOZText text : pnozItemsDeviceText.getTEXT()) {
            ret.addTEXT(marshal(text));
        }

        return ret;
    }

    /**
     * Walks the base types, and each base type walks its instances, so the result is a three-level
     * tree: the types file, its base types, and their instances with symbol and SBBITS.
     */
    public static SOFTWAREBLOCK_TYPES marshal(PNOZSoftwareBlockTypes pnozSoftwareBlockTypes) {
        SOFTWAREBLOCK_TYPES ret = new SOFTWAREBLOCK_TYPES();

        ret.setFILE_EXPORT_VERSION(pnozSoftwareBlockTypes.getFILE_EXPORT_VERSION());
        ret.setFILE_STRUCT_VERSION(pnozSoftwareBlockTypes.getFILE_STRUCT_VERSION());
        ret.setPROJECT_ID(pnozSoftwareBlockTypes.getPROJECT_ID());

        for (PNOZBaseType instance : pnozSoftwareBlockTypes.getBASE_TYPE()) {
            ret.addBASE_TYPE(marshal(instance));
        }

        return ret;
    }

    /**
     * Copies the id plus every instance, in the order getINSTANCE yields them.
     */
    public static BASE_TYPE marshal(PNOZBaseType pnozBaseType) {
        BASE_TYPE ret = new BASE_TYPE();

        ret.setId(pnozBaseType.getId());
        for (PNOZInstance instance : pnozBaseType.getINSTANCE()) {
            ret.addINSTANCE(marshal(instance));
        }

        return ret;
    }

    /**
     * The symbol and bits converters both dereference their input, so an instance needs a non-null
     * symbol and a non-null bit list. The getBITS value fills the SBBITS slot.
     */
    public static INSTANCE marshal(PNOZInstance pnozInstance) {
        INSTANCE ret = new INSTANCE();
        ret.setId(pnozInstance.getId());
        ret.setSYMBOL(marshal(pnozInstance.getSYMBOL()));
        ret.setSBBITS(marshal(pnozInstance.getBITS()));

        return ret;
    }

    public static SYMBOL marshal(PNOZSymbol symbol) {
        SYMBOL ret = new SYMBOL();

        ret.setIdref(symbol.getIdref());

        return ret;
    }

    /**
     * Carries no mask or header, only the bits in order; CPBITS, by contrast, also holds a mask.
     */
    public static SBBITS marshal(PNOZSBBits pnozSbBits) {
        SBBITS ret = new SBBITS();

        for (PNOZSBBit sbBit : pnozSbBits.getBIT())
            ret.addSBBIT(marshal(sbBit));

        return ret;
    }

    /**
     * Software block bit: its references go through the shared APK, error text, location, prio and
     * scope converters. APK and location may therefore be null, while error text, prio and scope
     * may not. Mask, status and value are copied directly.
     */
    public static SBBIT marshal(PNOZSBBit pnozSbBit) {
        SBBIT ret = new SBBIT();
        ret.setAPK(marshal(pnozSbBit.getAPK()));
        ret.setERR_TEXT(marshal(pnozSbBit.getERR_TEXT()));
        ret.setLOCATION(marshal(pnozSbBit.getLOCATION()));
        ret.setMask(pnozSbBit.getMask());
        ret.setPRIO(marshal(pnozSbBit.getPRIO()));
        ret.setSCOPE(marshal(pnozSbBit.getSCOPE()));
        ret.setSTATUS(pnozSbBit.getSTATUS());
        ret.setValue(pnozSbBit.getValue());

        return ret;
    }

    /**
     * The mask is set on the list itself before its bits are added; each CPBIT carries its own
     * value but no mask.
     */
    public static CPBITS marshal(PNOZCPBits pnozCPBits) {
        CPBITS ret = new CPBITS();
        ret.setMask(pnozCPBits.getMask());
        for (PNOZCPBit cpBit : pnozCPBits.getCPBIT()) {
            ret.addCPBIT(marshal(cpBit));
        }
        return ret;
    }

    /**
     * Uses the same reference set as a software block bit, but copies no status or mask.
     */
    public static CPBIT marshal(PNOZCPBit pnozCPBit) {
        CPBIT ret = new CPBIT();
        ret.setAPK(marshal(pnozCPBit.getAPK()));
        ret.setERR_TEXT(marshal(pnozCPBit.getERR_TEXT()));
        ret.setLOCATION(marshal(pnozCPBit.getLOCATION()));
        ret.setPRIO(marshal(pnozCPBit.getPRIO()));
        ret.setSCOPE(marshal(pnozCPBit.getSCOPE()));
        ret.setValue(pnozCPBit.getValue());

        return ret;
    }

    /**
     * The reference is read with getId and stored as the idref, so a prio whose id is P yields a
     * PRIO whose idref is P. A null prio throws NullPointerException.
     */
    public static PRIO marshal(PNOZPrio pnozPrio) {
        PRIO ret = new PRIO();

        ret.setIdref(pnozPrio.getId());

        return ret;
    }

    /**
     * Uses the same id-to-idref mapping as prio. Errors, actions and both kinds of bit use it.
     */
    public static SCOPE marshal(PNOZScope pnozScope) {
        SCOPE ret = new SCOPE();

        ret.setIdref(pnozScope.getId());

        return ret;
    }

    /**
     * Uses the same id-to-idref mapping; among the shown converters, only actions set a
     * responsibility.
     */
    public static RESPONSIBILITY marshal(PNOZResponsibility pnozRespo) {
        RESPONSIBILITY ret = new RESPONSIBILITY();

        ret.setIdref(pnozRespo.getId());

        return ret;
    }

    /**
     * Copies export version, structure version and project id, then every type text.
     */
    public static SOFTWAREBLOCK_TYPES_TEXT marshal(PNOZSoftwareBlockTypesText pnozTypestext) {
        SOFTWAREBLOCK_TYPES_TEXT ret = new SOFTWAREBLOCK_TYPES_TEXT();

        ret.setFILE_EXPORT_VERSION(pnozTypestext.getFILE_EXPORT_VERSION());
        ret.setFILE_STRUCT_VERSION(pnozTypestext.getFILE_STRUCT_VERSION());
        ret.setPROJECT_ID(pnozTypestext.getPROJECT_ID());

        for (PNOZText text : pnozTypestext.getTEXT()) {
            ret.addTEXT(marshal(text));
        }
        return ret;
    }

    /**
     * Uses the same three headers as the type text converter, followed by the software block error
     * texts.
     */
    public static SOFTWAREBLOCK_ERROR_TEXT marshal(PNOZSoftwareBlockErrorText pnozSBErrorText) {
        SOFTWAREBLOCK_ERROR_TEXT ret = new SOFTWAREBLOCK_ERROR_TEXT();

        ret.setFILE_EXPORT_VERSION(pnozSBErrorText.getFILE_EXPORT_VERSION());
        ret.setFILE_STRUCT_VERSION(pnozSBErrorText.getFILE_STRUCT_VERSION());
        ret.setPROJECT_ID(pnozSBErrorText.getPROJECT_ID());

        for (PNOZText text : pnozSBErrorText.getTEXT())
            ret.addTEXT(marshal(text));

        return ret;
    }

    /**
     * Uses the same three headers again, followed by the software block action texts.
     */
    public static SOFTWAREBLOCK_ACTION_TEXT marshal(PNOZSoftwareBlockActionText pnozSBActionText) {
        SOFTWAREBLOCK_ACTION_TEXT ret = new SOFTWAREBLOCK_ACTION_TEXT();

        ret.setFILE_EXPORT_VERSION(pnozSBActionText.getFILE_EXPORT_VERSION());
        ret.setFILE_STRUCT_VERSION(pnozSBActionText.getFILE_STRUCT_VERSION());
        ret.setPROJECT_ID(pnozSBActionText.getPROJECT_ID());

        for (PNOZText text : pnozSBActionText.getTEXT()) {
            ret.addTEXT(marshal(text));
        }
        return ret;
    }

    /**
     * Software block action packs keep the export version, structure version and project id, and
     * each pack is converted with marshal(PNOZActionPack).
     */
    public static SOFTWAREBLOCK_ACTION_PACKS marshal(PNOZSoftwareBlockActionPacks pnozSBActionPacks) {
        SOFTWAREBLOCK_ACTION_PACKS ret = new SOFTWAREBLOCK_ACTION_PACKS();

        ret.setFILE_EXPORT_VERSION(pnozSBActionPacks.getFILE_EXPORT_VERSION());
        ret.setFILE_STRUCT_VERSION(pnozSBActionPacks.getFILE_STRUCT_VERSION());
        ret.setPROJECT_ID(pnozSBActionPacks.getPROJECT_ID());

        for (PNOZActionPack actionPack : pnozSBActionPacks.getACTION_PACK())
            ret.addACTION_PACK(marshal(actionPack));
        return ret;
    }

    /**
     * The system variant copies TEXTFILE where the software block variant copies a project id.
     */
    public static SYS_ACTION_PACKS marshal(PNOZSysActionPacks pnozSysActionPacks) {
        SYS_ACTION_PACKS ret = new SYS_ACTION_PACKS();

        ret.setFILE_EXPORT_VERSION(pnozSysActionPacks.getFILE_EXPORT_VERSION());
        ret.setFILE_STRUCT_VERSION(pnozSysActionPacks.getFILE_STRUCT_VERSION());
        ret.setTEXTFILE(pnozSysActionPacks.getTEXTFILE());

        for (PNOZActionPack actionPack : pnozSysActionPacks.getACTION_PACK())
            ret.addACTION_PACK(marshal(actionPack));

        return ret;
    }

    /**
     * Each connection point type is converted together with its bits and symbol. As in the other
     * connection point files, only the structure version and project id are copied as headers.
     */
    public static CONNECTIONPOINT_TYPES marshal(PNOZConnectionPointTypes pnozCPTypes) {
        CONNECTIONPOINT_TYPES ret = new CONNECTIONPOINT_TYPES();

        ret.setFILE_STRUCT_VERSION(pnozCPTypes.getFILE_STRUCT_VERSION());
        ret.setPROJECT_ID(pnozCPTypes.getPROJECT_ID());

        for (PNOZType type : pnozCPTypes.getTYPE())
            ret.addTYPE(marshal(type));

        return ret;
    }

    /**
     * The CPBITS and SYMBOL converters both dereference their input, so a type needs non-null bits
     * and a non-null symbol.
     */
    public static TYPE marshal(PNOZType pnozType) {
        TYPE ret = new TYPE();

        ret.setCPBITS(marshal(pnozType.getBITS()));
        ret.setId(pnozType.getId());

        ret.setSYMBOL(marshal(pnozType.getSYMBOL()));

        return ret;
    }

    /**
     * Copies structure version and project id, then each connection point type text.
     */
    public static CONNECTIONPOINT_TYPES_TEXT marshal(PNOZConnectionPointTypesText pnozCPTypesText) {
        CONNECTIONPOINT_TYPES_TEXT ret = new CONNECTIONPOINT_TYPES_TEXT();

        ret.setFILE_STRUCT_VERSION(pnozCPTypesText.getFILE_STRUCT_VERSION());
        ret.setPROJECT_ID(pnozCPTypesText.getPROJECT_ID());

        for (PNOZText text : pnozCPTypesText.getTEXT())
            ret.addTEXT(marshal(text));

        return ret;
    }

    /**
     * Same layout as the connection point type text converter, applied to the error texts.
     */
    public static CONNECTIONPOINT_ERROR_TEXT marshal(PNOZConnectionPointErrorText pnozCPErrorText) {
        CONNECTIONPOINT_ERROR_TEXT ret = new CONNECTIONPOINT_ERROR_TEXT();

        ret.setFILE_STRUCT_VERSION(pnozCPErrorText.getFILE_STRUCT_VERSION());
        ret.setPROJECT_ID(pnozCPErrorText.getPROJECT_ID());

        for (PNOZText text : pnozCPErrorText.getTEXT())
            ret.addTEXT(marshal(text));

        return ret;
    }

    /**
     * Same layout again, applied to the connection point action texts.
     */
    public static CONNECTIONPOINT_ACTION_TEXT marshal(PNOZConnectionPointActionText pnozTextData) {
        CONNECTIONPOINT_ACTION_TEXT ret = new CONNECTIONPOINT_ACTION_TEXT();

        ret.setFILE_STRUCT_VERSION(pnozTextData.getFILE_STRUCT_VERSION());
        ret.setPROJECT_ID(pnozTextData.getPROJECT_ID());

        for (PNOZText text : pnozTextData.getTEXT())
            ret.addTEXT(marshal(text));

        return ret;
    }

    /**
     * Copies structure version and project id, then converts each action pack with the shared
     * marshal(PNOZActionPack).
     */
    public static CONNECTIONPOINT_ACTION_PACKS marshal(PNOZConnectionPointActionPacks pnozCPActionPacks) {
        CONNECTIONPOINT_ACTION_PACKS ret = new CONNECTIONPOINT_ACTION_PACKS();

        ret.setFILE_STRUCT_VERSION(pnozCPActionPacks.getFILE_STRUCT_VERSION());
        ret.setPROJECT_ID(pnozCPActionPacks.getPROJECT_ID());

        for (PNOZActionPack actionPack : pnozCPActionPacks.getACTION_PACK())
            ret.addACTION_PACK(marshal(actionPack));

        return ret;
    }

    /**
     * Copies each entry of the text map into a castor element named after the
     * upper-cased key followed by "_TEXT", holding the value with control
     * characters removed, and adds it to the castor representation of the text.
     */
    public static synchronized void copyTextsFromTo(IPVISGlobal pnozText, TEXT castorText) {

        // The map is keyed by language code with the text as its value. Each value must be
        // non-null, because replaceAll is called on it directly.
        Map<String, String> map = pnozText.getMap();
        for (String language : map.keySet()) {
            // The character class removes code points 0 through 31, which include tab, line feed
            // and carriage return, so "A\r\nB" becomes "AB". Characters from 32 upward pass
            // through unchanged.
            String text = map.get(language).replaceAll("[\\x00-\\x1F]", "");
            // toUpperCase(Locale.ROOT) does not depend on the JVM default locale. For example, the
            // key "de" yields the element name "DE_TEXT".
            String lngUpper = language.toUpperCase(Locale.ROOT);
            // The element name is assembled in the shared builder, and toString copies the content
            // out before the next entry clears it. Prefix and namespace are passed as null, so the
            // element has neither.
            AnyNode container = new AnyNode(AnyNode.ELEMENT, clearStringBuffer().append(lngUpper).append("_TEXT").toString(), null, null, null);
            // A separate TEXT node holds the cleaned string. The element itself gets no value and
            // receives this node as its only child.
            AnyNode anyNodeText = new AnyNode(AnyNode.TEXT, null, null, null, text);
            container.addChild(anyNodeText);
            // Each language element is appended as an any-object, so a map with three entries adds
            // three children to castorText.
            castorText.addAnyObject(container);
        }
    }

    /**
     * Empties the shared builder in place and returns it for chaining. Its content stays valid
     * only until the next call, so the caller must finish with toString first; the synchronized
     * copyTextsFromTo is the only caller.
     */
    private final static StringBuilder clearStringBuffer() {
        builder.delete(0, builder.length());
        return builder;
    }

}
