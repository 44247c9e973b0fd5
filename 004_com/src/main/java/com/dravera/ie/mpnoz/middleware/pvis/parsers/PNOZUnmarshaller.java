/*
 * Turns Castor-parsed XML binding objects into the facade object graph used by the rest of the
 * middleware. Each reader method registers one root binding class with the shared XMLContext,
 * parses with validation off, and hands the root to the matching unmarshal overload. That overload
 * copies header fields and recurses through the child lists, giving texts, action packs, base
 * types and instances a reference to their container. Scope, priority and responsibility
 * references are looked up in singleton factories rather than built. Text translations are
 * collected into a language map and then either registered with the system text mappings and
 * language data manager or stored on the text object.
 */
package com.dravera.ie.mpnoz.middleware.pvis.parsers;

import com.dravera.ie.mpnoz.common.xml.PilzDocumentBuilderFactory;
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
import com.dravera.ie.mpnoz.middleware.pvis.DEFAULT_DEVICE_TEXT;
import com.dravera.ie.mpnoz.middleware.pvis.DEVICE;
import com.dravera.ie.mpnoz.middleware.pvis.DiagnosticFileInfo;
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
import com.dravera.ie.mpnoz.middleware.pvis.fascades.IPVISActionPackContainer;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.IPVISGlobal;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.IPVISTextContainer;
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
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZDefaultDeviceText;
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
import com.dravera.ie.mpnoz.translation.LanguageDataManager;

import java.io.Reader;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.exolab.castor.types.AnyNode;
import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.ResolverException;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.XMLContext;

/**
 * Only static conversion methods and no fields; any shared state lives in the factory, mapping and
 * language singletons it calls. Results for id references therefore depend on what those
 * singletons hold at the moment of the call.
 */
public class PNOZUnmarshaller {

	/**
	 * Creates the text already linked to its container, then fills its translations.
	 * copyTextsFromTo looks up the id of textin, not textout, so setting the id afterwards does
	 * not change that lookup. Every caller in this class passes as container the same collection
	 * it then adds the returned text to.
	 */
	public static PNOZText unmarshal(TEXT textin, IPVISTextContainer container) {
		PNOZText textout = new PNOZText(container);
		copyTextsFromTo(textin, textout);
		textout.setId(textin.getId());
		
		return textout;
	}

	/**
	 * Converts each ERROR child in document order, then copies ACTIONPACKSFILE, TEXTFILE,
	 * MANUFACTURER and both version fields unchanged. An empty ERROR list gives a result with no
	 * errors but with its header fields still set.
	 */
	public static PNOZSysErrorAssign unmarshal(SYS_ERROR_ASSIGN in) {
		PNOZSysErrorAssign out = new PNOZSysErrorAssign();

		for (ERROR error : in.getERROR()) {
			out.addERROR(unmarshal(error));
		}
		out.setACTIONPACKSFILE(in.getACTIONPACKSFILE());
		out.setTEXTFILE(in.getTEXTFILE());
		out.setMANUFACTURER(in.getMANUFACTURER());
		out.setFILE_EXPORT_VERSION(in.getFILE_EXPORT_VERSION());
		out.setFILE_STRUCT_VERSION(in.getFILE_STRUCT_VERSION());
		return out;
	}

	/**
	 * APK, SYS_JUDGEMENT, LOCATION, PRIO and SCOPE may be missing, because their converters return
	 * null for null input. The ERR_TEXT converter dereferences its argument, so every error
	 * element must carry an ERR_TEXT. The judgement read through getSYS_JUDGEMENT is stored
	 * through setJUDGEMENT.
	 */
	private static PNOZError unmarshal(ERROR in) {
		PNOZError error = new PNOZError();
		error.setAPK(unmarshal(in.getAPK()));
		error.setERR_TEXT(unmarshal(in.getERR_TEXT()));
		error.setId(in.getId());
		error.setJUDGEMENT(unmarshal(in.getSYS_JUDGEMENT()));
		error.setLOCATION(unmarshal(in.getLOCATION()));
		error.setPRIO(unmarshal(in.getPRIO()));
		error.setSCOPE(unmarshal(in.getSCOPE()));
		return error;
	}

	/**
	 * Builds no scope object of its own. It looks up the idref in the scope factory singleton and
	 * casts what comes back, so the result is whatever the factory maps that id to at call time. A
	 * missing SCOPE element gives null.
	 */
	static PNOZScope unmarshal(SCOPE in) {
		if (in != null) {
			PNOZScope scope = null;
			String id = null;
			id = in.getIdref();
			scope = (PNOZScope) ScopeFactory.instance().getPNOZGlobalFromId(id);
			return scope;
		}
		return null;
	}

	/**
	 * Same lookup pattern as the scope conversion, but against the priority factory. A missing
	 * PRIO element gives null.
	 */
	static PNOZPrio unmarshal(PRIO in) {
		if (in != null) {
			PNOZPrio prio = null;
			String id = null;
			id = in.getIdref();
			prio = (PNOZPrio) PrioFactory.instance().getPNOZGlobalFromId(id);
			return prio;
		}
		return null;
	}

	/**
	 * Unlike the scope and priority lookups this has no null check, so the argument must be
	 * non-null. Its only caller, the ACTION conversion, passes getRESPONSIBILITY() straight
	 * through, which means every ACTION element needs a RESPONSIBILITY.
	 */
	static PNOZResponsibility unmarshal(RESPONSIBILITY in) {
		PNOZResponsibility responsibility = null;
		String id = null;
		id = in.getIdref();
		responsibility = (PNOZResponsibility) ResponsibilityFactory.instance().getPNOZGlobalFromId(id);
		return responsibility;
	}

	/**
	 * Builds a fresh location that keeps both content and idref. It returns null when the element
	 * is absent, which lets the error, item and bit conversions call it without checks of their
	 * own.
	 */
	private static PNOZLocation unmarshal(LOCATION in) {
		PNOZLocation out;
		if (null != in) {
			out = new PNOZLocation();
			out.setContent(in.getContent());
			out.setIdref(in.getIdref());
			return out;
		} else {
			return null;
		}
	}

	/**
	 * Keeps only the idref; the judgement it points to is not resolved here. Null input gives
	 * null.
	 */
	private static PNOZSysJudgement unmarshal(SYS_JUDGEMENT in) {
		if (in != null) {
			PNOZSysJudgement out = new PNOZSysJudgement();
			out.setIdref(in.getIdref());
			return out;
		} else {
			return null;
		}
	}

	/**
	 * No null check, so every caller must supply an ERR_TEXT. The error, CPBIT and SBBIT
	 * conversions all pass the getter result straight in. Both idref and content are copied.
	 */
	private static PNOZErrText unmarshal(ERR_TEXT in) {
		PNOZErrText out = new PNOZErrText();
		out.setIdref(in.getIdref());
		out.setContent(in.getContent());
		return out;
	}

	/**
	 * Keeps only the idref, and null input gives null output, so APK is optional on errors and on
	 * both kinds of bit.
	 */
	private static PNOZAPK unmarshal(APK in) {
		if (in != null) {

			PNOZAPK out = new PNOZAPK();
			out.setIdref(in.getIdref());
			return out;
		} else {
			return null;
		}
	}

	/**
	 * The pack is created with its container before its actions are converted, in document order.
	 * The three action-pack collection converters each pass themselves as the container.
	 */
	public static PNOZActionPack unmarshal(ACTION_PACK in, IPVISActionPackContainer container) {
		PNOZActionPack out = new PNOZActionPack(container);
		for (ACTION action : in.getACTION()) {
			out.addACTION(unmarshal(action));
		}
		out.setId(in.getId());
		return out;
	}

	/**
	 * ACTION_TEXT and RESPONSIBILITY must be present because their converters dereference the
	 * input, while LOCATION and SCOPE may be absent.
	 */
	private static PNOZAction unmarshal(ACTION in) {
		PNOZAction out = new PNOZAction();
		out.setACTION_PACK_TEXT(unmarshal(in.getACTION_TEXT()));
		out.setLOCATION(unmarshal(in.getLOCATION()));
		out.setRESPONSIBILITY(unmarshal(in.getRESPONSIBILITY()));
		out.setSCOPE(unmarshal(in.getSCOPE()));
		return out;
	}

	/**
	 * Only the idref is kept, and the text it points to is not resolved. A null ACTION_TEXT is not
	 * handled here.
	 */
	private static PNOZActionPackText unmarshal(ACTION_TEXT in) {
		PNOZActionPackText out = new PNOZActionPackText();
		out.setIdref(in.getIdref());
		return out;
	}

	/**
	 * Copies both version fields, then converts each TEXT with this collection as its container.
	 * The order of the TEXT list is kept.
	 */
	public static PNOZSysErrorText unmarshal(SYS_ERROR_TEXT in) {
		PNOZSysErrorText out = new PNOZSysErrorText();
		out.setFILE_EXPORT_VERSION(in.getFILE_EXPORT_VERSION());
		out.setFILE_STRUCT_VERSION(in.getFILE_STRUCT_VERSION());
		for (TEXT text : in.getTEXT()) {
			out.addTEXT(unmarshal(text, out));
		}
		return out;
	}

	public static PNOZSysActionText unmarshal(SYS_ACTION_TEXT in) {
		PNOZSysActionText out = new PNOZSysActionText();
		out.setFILE_EXPORT_VERSION(in.getFILE_EXPORT_VERSION());
		out.setFILE_STRUCT_VERSION(in.getFILE_STRUCT_VERSION());
		//The text with id "TEX0002_22" gets the suffix "_1" appended to its id
		for (TEXT text : in.getTEXT()) {
			String id = text.getId();
			// The id is changed on the input binding object before unmarshal(text, out) runs. As a
			// result, both setId and the translation-key lookup in copyTextsFromTo see the
			// suffixed id. Every TEXT here must have a non-null id, or equals is called on null.
			if (id.equals("TEX0002_22"))
				text.setId(id.concat("_1"));
			out.addTEXT(unmarshal(text, out));
		}
		return out;
	}

	/**
	 * Converts judgements in document order. Each one keeps its comment, id and judgement text as
	 * plain values with no lookups.
	 */
	public static PNOZSysErrorJudgements unmarshal(SYS_ERROR_JUDGEMENTS in) {
		PNOZSysErrorJudgements out = new PNOZSysErrorJudgements();
		out.setFILE_EXPORT_VERSION(in.getFILE_EXPORT_VERSION());
		out.setFILE_STRUCT_VERSION(in.getFILE_STRUCT_VERSION());
		for (JUDGEMENT judgement : in.getJUDGEMENT()) {
			out.addERROR_JUDGEMENT(unmarshal(judgement));
		}
		return out;
	}

	/**
	 * Copies the three fields as they are; JUD_TEXT becomes the judgement text.
	 */
	private static PNOZErrorJudgement unmarshal(JUDGEMENT in) {
		PNOZErrorJudgement out = new PNOZErrorJudgement();
		out.setCOMMENT(in.getCOMMENT());
		out.setId(in.getId());
		out.setJUDGEMENT_TEXT(in.getJUD_TEXT());
		return out;
	}

	/**
	 * Copies the version fields and TEXTFILE, then converts each pack with this collection as its
	 * container.
	 */
	public static PNOZSysActionPacks unmarshal(SYS_ACTION_PACKS in) {
		PNOZSysActionPacks out = new PNOZSysActionPacks();
		out.setFILE_EXPORT_VERSION(in.getFILE_EXPORT_VERSION());
		out.setFILE_STRUCT_VERSION(in.getFILE_STRUCT_VERSION());
		out.setTEXTFILE(in.getTEXTFILE());
		for (ACTION_PACK pack : in.getACTION_PACK()) {
			out.addACTION_PACK(unmarshal(pack, out));
		}
		return out;
	}

	/**
	 * Copies only the struct version and project id; no export version is read for this file kind.
	 * Each text is linked to this collection.
	 */
	public static PNOZItemsDeviceText unmarshal(ITEMS_DEVICE_TEXT in) {
		PNOZItemsDeviceText out = new PNOZItemsDeviceText();
		out.setFILE_STRUCT_VERSION(in.getFILE_STRUCT_VERSION());
		out.setPROJECT_ID(in.getPROJECT_ID());
		for (TEXT text : in.getTEXT())
			out.addTEXT(unmarshal(text, out));
		return out;
	}

	/**
	 * Copies the struct version and project id, then converts each ITEM in document order through
	 * the item converter.
	 */
	public static PNOZItems unmarshal(ITEMS in) {
		PNOZItems out = new PNOZItems();
		out.setFILE_STRUCT_VERSION(in.getFILE_STRUCT_VERSION());
		out.setPROJECT_ID(in.getPROJECT_ID());
		for (ITEM item : in.getITEM()) {
			out.addITEM(unmarshal(item));
		}
		return out;
	}

	/**
	 * Connection point type, device and software block type are optional. Each is converted only
	 * when present, so an absent element leaves that field of the new item unset. Location and
	 * location description need no check here because their converters return null on their own.
	 * Id, table index and PARAM are copied as they are.
	 */
	public static PNOZItem unmarshal(ITEM in) {
		PNOZItem out = new PNOZItem();
		if (in.getCONNECTIONPOINT_TYPE() != null) {
			out.setCONNECTIONPOINT_TYPE(unmarshal(in.getCONNECTIONPOINT_TYPE()));
		}
		if (in.getDEVICE() != null) {
			out.setDEVICE(unmarshal(in.getDEVICE()));
		}
		out.setId(in.getId());
		out.setTableindex(in.getTableindex());
		out.setLOCATION(unmarshal(in.getLOCATION()));
		out.setLOCATIONDESCRIPTION(unmarshal(in.getLOCDESC()));
		if (in.getSOFTWAREBLOCK_TYPE() != null) {
			out.setSOFTWAREBLOCK_TYPE(unmarshal(in.getSOFTWAREBLOCK_TYPE()));
		}
		out.setPARAM(in.getPARAM());
		return out;
	}

	public static PNOZConnectionPointType unmarshal(CONNECTIONPOINT_TYPE in) {
		return new PNOZConnectionPointType();
	}

	/**
	 * No null check here; the item conversion calls this only after checking for the element.
	 */
	public static PNOZSoftwareBlockType unmarshal(SOFTWAREBLOCK_TYPE in) {
		PNOZSoftwareBlockType out = new PNOZSoftwareBlockType();
		out.setIdref(in.getIdref());
		out.setContent(in.getContent());
		return out;
	}

	/**
	 * Keeps only the idref. The item conversion calls this only after a null check.
	 */
	public static PNOZDevice unmarshal(DEVICE in) {
		PNOZDevice out = new PNOZDevice();
		out.setIdref(in.getIdref());
		return out;
	}

	/**
	 * Returns null for a missing element, so items may omit LOCDESC.
	 */
	public static PNOZLocationDescription unmarshal(LOCDESC in) {
		if (in != null) {
			PNOZLocationDescription out = new PNOZLocationDescription();
			out.setIdref(in.getIdref());
			return out;
		} else {
			return null;
		}
	}

	/**
	 * Private, so unmarshalItemsLocationText is the only way in. It copies the export version,
	 * struct version and project id, and each text is linked to this collection.
	 */
	private static PNOZItemsLocationText unmarshal(ITEMS_LOCATION_TEXT in) {
		PNOZItemsLocationText out = new PNOZItemsLocationText();
		out.setFILE_EXPORT_VERSION(in.getFILE_EXPORT_VERSION());
		out.setFILE_STRUCT_VERSION(in.getFILE_STRUCT_VERSION());
		out.setPROJECT_ID(in.getPROJECT_ID());
		for (TEXT text : in.getTEXT()) {
			out.addTEXT(unmarshal(text, out));
		}
		return out;
	}

	/**
	 * Same shape as the location text conversion, reached only through
	 * unmarshalItemsLocationDescriptionText.
	 */
	private static PNOZItemsLocationDescriptionText unmarshal(ITEMS_LOCDESC_TEXT in) {
		PNOZItemsLocationDescriptionText out = new PNOZItemsLocationDescriptionText();
		out.setFILE_EXPORT_VERSION(in.getFILE_EXPORT_VERSION());
		out.setFILE_STRUCT_VERSION(in.getFILE_STRUCT_VERSION());
		out.setPROJECT_ID(in.getPROJECT_ID());
		for (TEXT text : in.getTEXT()) {
			out.addTEXT(unmarshal(text, out));
		}
		return out;
	}

	/**
	 * Each base type gets this collection as its parent and in turn passes itself to its
	 * instances. This gives the tree parent links from instance to base type to collection.
	 */
	public static PNOZSoftwareBlockTypes unmarshal(SOFTWAREBLOCK_TYPES in) {
		PNOZSoftwareBlockTypes out = new PNOZSoftwareBlockTypes();
		out.setFILE_EXPORT_VERSION(in.getFILE_EXPORT_VERSION());
		out.setFILE_STRUCT_VERSION(in.getFILE_STRUCT_VERSION());
		out.setPROJECT_ID(in.getPROJECT_ID());
		for (BASE_TYPE bt : in.getBASE_TYPE()) {
			out.addBASE_TYPE(unmarshal(bt, out));
		}
		return out;
	}

	/**
	 * Types are converted with no parent link, unlike the software block base types.
	 */
	public static PNOZConnectionPointTypes unmarshal(CONNECTIONPOINT_TYPES in) {
		PNOZConnectionPointTypes out = new PNOZConnectionPointTypes();
		out.setFILE_STRUCT_VERSION(in.getFILE_STRUCT_VERSION());
		out.setPROJECT_ID(in.getPROJECT_ID());
		for (TYPE type : in.getTYPE())
			out.addTYPE(unmarshal(type));
		return out;
	}

	/**
	 * CPBITS and SYMBOL must be present, because their converters dereference the input without a
	 * check.
	 */
	public static PNOZType unmarshal(TYPE in) {
		PNOZType out = new PNOZType();
		out.setBITS(unmarshal(in.getCPBITS()));
		out.setId(in.getId());
		out.setSYMBOL(unmarshal(in.getSYMBOL()));
		return out;
	}

	/**
	 * Copies the mask once for the whole group, then converts each CPBIT in document order.
	 */
	public static PNOZCPBits unmarshal(CPBITS in) {
		PNOZCPBits out = new PNOZCPBits();
		out.setMask(in.getMask());
		for (CPBIT bit : in.getCPBIT())
			out.addCPBIT(unmarshal(bit));
		return out;
	}

	/**
	 * APK, LOCATION, PRIO and SCOPE may be absent; ERR_TEXT must be present. Priority and scope
	 * are looked up through the factories, not built.
	 */
	public static PNOZCPBit unmarshal(CPBIT in) {
		PNOZCPBit out = new PNOZCPBit();
		out.setAPK(unmarshal(in.getAPK()));
		out.setERR_TEXT(unmarshal(in.getERR_TEXT()));
		out.setLOCATION(unmarshal(in.getLOCATION()));
		out.setPRIO(unmarshal(in.getPRIO()));
		out.setSCOPE(unmarshal(in.getSCOPE()));
		out.setValue(in.getValue());
		return out;
	}

	/**
	 * The parent is fixed in the constructor before any instance is added. Each instance then
	 * receives this base type as its own parent.
	 */
	public static PNOZBaseType unmarshal(BASE_TYPE in, PNOZSoftwareBlockTypes parent) {
		PNOZBaseType out = new PNOZBaseType(parent);
		out.setId(in.getId());
		for (INSTANCE instance : in.getINSTANCE()) {
			out.addINSTANCE(unmarshal(instance, out));
		}
		return out;
	}

	/**
	 * SYMBOL and SBBITS are required, since their converters dereference the input.
	 */
	public static PNOZInstance unmarshal(INSTANCE in, PNOZBaseType parent) {
		PNOZInstance out = new PNOZInstance(parent);
		out.setId(in.getId());
		out.setSYMBOL(unmarshal(in.getSYMBOL()));
		out.setBITS(unmarshal(in.getSBBITS()));
		return out;
	}

	public static PNOZSymbol unmarshal(SYMBOL in) {
		PNOZSymbol out = new PNOZSymbol();
		out.setIdref(in.getIdref());
		return out;
	}

	/**
	 * Unlike CPBITS, this group has no mask of its own; each SBBIT carries its own mask.
	 */
	public static PNOZSBBits unmarshal(SBBITS in) {
		PNOZSBBits out = new PNOZSBBits();
		for (SBBIT bit : in.getSBBIT()) {
			out.addBIT(unmarshal(bit));
		}
		return out;
	}

	/**
	 * Carries the same fields as a CPBIT, plus a per-bit mask and STATUS. ERR_TEXT is again
	 * required and the other references are optional.
	 */
	public static PNOZSBBit unmarshal(SBBIT in) {
		PNOZSBBit out = new PNOZSBBit();
		out.setAPK(unmarshal(in.getAPK()));
		out.setERR_TEXT(unmarshal(in.getERR_TEXT()));
		out.setLOCATION(unmarshal(in.getLOCATION()));
		out.setMask(in.getMask());
		out.setPRIO(unmarshal(in.getPRIO()));
		out.setSCOPE(unmarshal(in.getSCOPE()));
		out.setSTATUS(in.getSTATUS());
		out.setValue(in.getValue());
		return out;
	}

	/**
	 * Copies the export version, struct version and project id, then links each text to this
	 * collection.
	 */
	public static PNOZSoftwareBlockTypesText unmarshal(SOFTWAREBLOCK_TYPES_TEXT in) {
		PNOZSoftwareBlockTypesText out = new PNOZSoftwareBlockTypesText();
		out.setFILE_EXPORT_VERSION(in.getFILE_EXPORT_VERSION());
		out.setFILE_STRUCT_VERSION(in.getFILE_STRUCT_VERSION());
		out.setPROJECT_ID(in.getPROJECT_ID());
		for (TEXT text : in.getTEXT()) {
			out.addTEXT(unmarshal(text, out));
		}
		return out;
	}

	/**
	 * Only the struct version and project id are copied for this file kind; there is no export
	 * version.
	 */
	public static PNOZConnectionPointTypesText unmarshal(CONNECTIONPOINT_TYPES_TEXT in) {
		PNOZConnectionPointTypesText out = new PNOZConnectionPointTypesText();
		out.setFILE_STRUCT_VERSION(in.getFILE_STRUCT_VERSION());
		out.setPROJECT_ID(in.getPROJECT_ID());

		for (TEXT text : in.getTEXT()) {
			out.addTEXT(unmarshal(text, out));
		}
		return out;
	}

	/**
	 * Copies all three header fields. The texts keep their document order and are linked to this
	 * collection.
	 */
	public static PNOZSoftwareBlockErrorText unmarshal(SOFTWAREBLOCK_ERROR_TEXT in) {
		PNOZSoftwareBlockErrorText out = new PNOZSoftwareBlockErrorText();
		out.setFILE_EXPORT_VERSION(in.getFILE_EXPORT_VERSION());
		out.setFILE_STRUCT_VERSION(in.getFILE_STRUCT_VERSION());
		out.setPROJECT_ID(in.getPROJECT_ID());
		for (TEXT text : in.getTEXT()) {
			out.addTEXT(unmarshal(text, out));
		}
		return out;
	}

	/**
	 * Same header subset as the other connection-point text files: struct version and project id
	 * only.
	 */
	public static PNOZConnectionPointErrorText unmarshal(CONNECTIONPOINT_ERROR_TEXT in) {
		PNOZConnectionPointErrorText out = new PNOZConnectionPointErrorText();
		out.setFILE_STRUCT_VERSION(in.getFILE_STRUCT_VERSION());
		out.setPROJECT_ID(in.getPROJECT_ID());

		for (TEXT text : in.getTEXT()) {
			out.addTEXT(unmarshal(text, out));
		}
		return out;
	}

	/**
	 * Copies all three header fields, then converts texts with this collection as their container.
	 */
	public static PNOZSoftwareBlockActionText unmarshal(SOFTWAREBLOCK_ACTION_TEXT in) {
		PNOZSoftwareBlockActionText out = new PNOZSoftwareBlockActionText();
		out.setFILE_EXPORT_VERSION(in.getFILE_EXPORT_VERSION());
		out.setFILE_STRUCT_VERSION(in.getFILE_STRUCT_VERSION());
		out.setPROJECT_ID(in.getPROJECT_ID());
		for (TEXT text : in.getTEXT()) {
			out.addTEXT(unmarshal(text, out));
		}
		return out;
	}

	/**
	 * Struct version and project id only, followed by the texts in document order.
	 */
	public static PNOZConnectionPointActionText unmarshal(CONNECTIONPOINT_ACTION_TEXT in) {
		PNOZConnectionPointActionText out = new PNOZConnectionPointActionText();
		out.setFILE_STRUCT_VERSION(in.getFILE_STRUCT_VERSION());
		out.setPROJECT_ID(in.getPROJECT_ID());

		for (TEXT text : in.getTEXT()) {
			out.addTEXT(unmarshal(text, out));
		}
		return out;
	}

	/**
	 * Each pack is created with this collection as its container, so its actions are reachable
	 * from the software-block pack set.
	 */
	public static PNOZSoftwareBlockActionPacks unmarshal(SOFTWAREBLOCK_ACTION_PACKS in) {
		PNOZSoftwareBlockActionPacks out = new PNOZSoftwareBlockActionPacks();
		out.setFILE_EXPORT_VERSION(in.getFILE_EXPORT_VERSION());
		out.setFILE_STRUCT_VERSION(in.getFILE_STRUCT_VERSION());
		out.setPROJECT_ID(in.getPROJECT_ID());
		for (ACTION_PACK pack : in.getACTION_PACK()) {
			out.addACTION_PACK(unmarshal(pack, out));
		}
		return out;
	}

	/**
	 * Struct version and project id only; packs are linked to this collection as their container.
	 */
	public static PNOZConnectionPointActionPacks unmarshal(CONNECTIONPOINT_ACTION_PACKS in) {
		PNOZConnectionPointActionPacks out = new PNOZConnectionPointActionPacks();
		out.setFILE_STRUCT_VERSION(in.getFILE_STRUCT_VERSION());
		out.setPROJECT_ID(in.getPROJECT_ID());

		for (ACTION_PACK pack : in.getACTION_PACK()) {
			out.addACTION_PACK(unmarshal(pack, out));
		}
		return out;
	}

	/**
	 * Copies both versions but no project id, then converts the texts with this collection as
	 * their container.
	 */
	public static PNOZDefaultDeviceText unmarshal(DEFAULT_DEVICE_TEXT in) {
		PNOZDefaultDeviceText out = new PNOZDefaultDeviceText();
		out.setFILE_EXPORT_VERSION(in.getFILE_EXPORT_VERSION());
		out.setFILE_STRUCT_VERSION(in.getFILE_STRUCT_VERSION());
		for (TEXT text : in.getTEXT()) {
			out.addTEXT(unmarshal(text, out));
		}
		return out;
	}

	/**
	 * The root element must map to SYS_ERROR_ASSIGN, or the cast fails. Castor parse and mapping
	 * errors propagate to the caller unchanged. setValidation(false) turns off Castor's validation
	 * of the unmarshalled objects, so content that breaks the binding constraints still reaches
	 * the conversion. The reader is not closed here.
	 */
	public static PNOZSysErrorAssign unmarshalSysErrorAssign(Reader reader) throws ResolverException, MarshalException, ValidationException {
		XMLContext context = PilzDocumentBuilderFactory.getXMLContext();
		context.addClass(SYS_ERROR_ASSIGN.class);
		Unmarshaller my_unmarshaller = context.createUnmarshaller();
		my_unmarshaller.setValidation(false);

		return unmarshal((SYS_ERROR_ASSIGN) my_unmarshaller.unmarshal(reader));
	}

	/**
	 * Same reader pattern, with SYS_ERROR_TEXT as the registered root. The result holds the
	 * converted texts with their translations already applied.
	 */
	public static PNOZSysErrorText unmarshalSysErrorText(Reader reader) throws ResolverException, MarshalException, ValidationException {
		XMLContext context = PilzDocumentBuilderFactory.getXMLContext();
		context.addClass(SYS_ERROR_TEXT.class);
		Unmarshaller my_unmarshaller = context.createUnmarshaller();
		my_unmarshaller.setValidation(false);

		return unmarshal((SYS_ERROR_TEXT) my_unmarshaller.unmarshal(reader));
	}

	/**
	 * Same reader pattern for SYS_ACTION_PACKS. Scope and responsibility references inside the
	 * actions are looked up in the factories during this call.
	 */
	public static PNOZSysActionPacks unmarshalSysActionPacks(Reader reader) throws ResolverException, MarshalException, ValidationException {
		XMLContext context = PilzDocumentBuilderFactory.getXMLContext();
		context.addClass(SYS_ACTION_PACKS.class);
		Unmarshaller my_unmarshaller = context.createUnmarshaller();
		my_unmarshaller.setValidation(false);

		return unmarshal((SYS_ACTION_PACKS) my_unmarshaller.unmarshal(reader));
	}

	/**
	 * Same reader pattern. The converter applies the single id rename described in the
	 * SYS_ACTION_TEXT conversion.
	 */
	public static PNOZSysActionText unmarshalSysActionText(Reader reader) throws ResolverException, MarshalException, ValidationException {
		XMLContext context = PilzDocumentBuilderFactory.getXMLContext();
		context.addClass(SYS_ACTION_TEXT.class);
		Unmarshaller my_unmarshaller = context.createUnmarshaller();
		my_unmarshaller.setValidation(false);

		return unmarshal((SYS_ACTION_TEXT) my_unmarshaller.unmarshal(reader));
	}

	/**
	 * Same reader pattern for the judgements file; no factory lookups are involved.
	 */
	public static PNOZSysErrorJudgements unmarshalSysErrorJudgements(Reader reader) throws ResolverException, MarshalException, ValidationException {
		XMLContext context = PilzDocumentBuilderFactory.getXMLContext();
		context.addClass(SYS_ERROR_JUDGEMENTS.class);
		Unmarshaller my_unmarshaller = context.createUnmarshaller();
		my_unmarshaller.setValidation(false);

		return unmarshal((SYS_ERROR_JUDGEMENTS) my_unmarshaller.unmarshal(reader));
	}

	/**
	 * Parses an ITEMS_DEVICE_TEXT root and runs the same conversion as unmarshalDeviceText.
	 */
	public static PNOZItemsDeviceText unmarshalPNOZmultiItemsDeviceText(Reader reader) throws ResolverException, MarshalException, ValidationException {
		XMLContext context = PilzDocumentBuilderFactory.getXMLContext();
		context.addClass(ITEMS_DEVICE_TEXT.class);
		Unmarshaller my_unmarshaller = context.createUnmarshaller();
		my_unmarshaller.setValidation(false);

		return unmarshal((ITEMS_DEVICE_TEXT) my_unmarshaller.unmarshal(reader));
	}

	/**
	 * Same reader pattern for ITEMS. Location and location description fields are left null where
	 * the XML omits them.
	 */
	public static PNOZItems unmarshalItems(Reader reader) throws ResolverException, MarshalException, ValidationException {
		XMLContext context = PilzDocumentBuilderFactory.getXMLContext();
		context.addClass(ITEMS.class);
		Unmarshaller my_unmarshaller = context.createUnmarshaller();
		my_unmarshaller.setValidation(false);

		return unmarshal((ITEMS) my_unmarshaller.unmarshal(reader));
	}

	/**
	 * The only public path to the private ITEMS_LOCATION_TEXT converter.
	 */
	public static PNOZItemsLocationText unmarshalItemsLocationText(Reader reader) throws ResolverException, MarshalException, ValidationException {
		XMLContext context = PilzDocumentBuilderFactory.getXMLContext();
		context.addClass(ITEMS_LOCATION_TEXT.class);
		Unmarshaller my_unmarshaller = context.createUnmarshaller();
		my_unmarshaller.setValidation(false);

		return unmarshal((ITEMS_LOCATION_TEXT) my_unmarshaller.unmarshal(reader));

	}

	/**
	 * The only public path to the private ITEMS_LOCDESC_TEXT converter.
	 */
	public static PNOZItemsLocationDescriptionText unmarshalItemsLocationDescriptionText(Reader reader) throws ResolverException, MarshalException, ValidationException {
		XMLContext context = PilzDocumentBuilderFactory.getXMLContext();
		context.addClass(ITEMS_LOCDESC_TEXT.class);
		Unmarshaller my_unmarshaller = context.createUnmarshaller();
		my_unmarshaller.setValidation(false);

		return unmarshal((ITEMS_LOCDESC_TEXT) my_unmarshaller.unmarshal(reader));
	}

	/**
	 * Parses the software block type tree and builds its instance-to-base-type-to-collection
	 * parent links.
	 */
	public static PNOZSoftwareBlockTypes unmarshalSoftwareBlockTypes(Reader reader) throws ResolverException, MarshalException, ValidationException {
		XMLContext context = PilzDocumentBuilderFactory.getXMLContext();
		context.addClass(SOFTWAREBLOCK_TYPES.class);
		Unmarshaller my_unmarshaller = context.createUnmarshaller();
		my_unmarshaller.setValidation(false);

		return unmarshal((SOFTWAREBLOCK_TYPES) my_unmarshaller.unmarshal(reader));
	}

	/**
	 * Same reader pattern. Text translations are registered or stored as each text is converted.
	 */
	public static PNOZSoftwareBlockTypesText unmarshalSoftwareBlockTypesText(Reader reader) throws ResolverException, MarshalException, ValidationException {
		XMLContext context = PilzDocumentBuilderFactory.getXMLContext();
		context.addClass(SOFTWAREBLOCK_TYPES_TEXT.class);
		Unmarshaller my_unmarshaller = context.createUnmarshaller();
		my_unmarshaller.setValidation(false);

		return unmarshal((SOFTWAREBLOCK_TYPES_TEXT) my_unmarshaller.unmarshal(reader));
	}

	/**
	 * Same reader pattern for SOFTWAREBLOCK_ACTION_PACKS.
	 */
	public static PNOZSoftwareBlockActionPacks unmarshalSoftwareBlockActionPacks(Reader reader) throws ResolverException, MarshalException, ValidationException {
		XMLContext context = PilzDocumentBuilderFactory.getXMLContext();
		context.addClass(SOFTWAREBLOCK_ACTION_PACKS.class);
		Unmarshaller my_unmarshaller = context.createUnmarshaller();
		my_unmarshaller.setValidation(false);

		return unmarshal((SOFTWAREBLOCK_ACTION_PACKS) my_unmarshaller.unmarshal(reader));
	}

	/**
	 * Same reader pattern for SOFTWAREBLOCK_ERROR_TEXT.
	 */
	public static PNOZSoftwareBlockErrorText unmarshalSoftwareBlockErrorText(Reader reader) throws ResolverException, MarshalException, ValidationException {
		XMLContext context = PilzDocumentBuilderFactory.getXMLContext();
		context.addClass(SOFTWAREBLOCK_ERROR_TEXT.class);
		Unmarshaller my_unmarshaller = context.createUnmarshaller();
		my_unmarshaller.setValidation(false);

		return unmarshal((SOFTWAREBLOCK_ERROR_TEXT) my_unmarshaller.unmarshal(reader));
	}

	/**
	 * Same reader pattern for SOFTWAREBLOCK_ACTION_TEXT.
	 */
	public static PNOZSoftwareBlockActionText unmarshalSoftwareBlockActionText(Reader reader) throws ResolverException, MarshalException, ValidationException {
		XMLContext context = PilzDocumentBuilderFactory.getXMLContext();
		context.addClass(SOFTWAREBLOCK_ACTION_TEXT.class);
		Unmarshaller my_unmarshaller = context.createUnmarshaller();
		my_unmarshaller.setValidation(false);

		return unmarshal((SOFTWAREBLOCK_ACTION_TEXT) my_unmarshaller.unmarshal(reader));
	}

	/**
	 * Parses CONNECTIONPOINT_TYPES. Bit priorities and scopes are resolved through the factories
	 * during this call.
	 */
	public static PNOZConnectionPointTypes unmarshalConnectionPointTypes(Reader reader) throws ResolverException, MarshalException, ValidationException {
		XMLContext context = PilzDocumentBuilderFactory.getXMLContext();
		context.addClass(CONNECTIONPOINT_TYPES.class);
		Unmarshaller my_unmarshaller = context.createUnmarshaller();
		my_unmarshaller.setValidation(false);

		return unmarshal((CONNECTIONPOINT_TYPES) my_unmarshaller.unmarshal(reader));
	}

	/**
	 * Same reader pattern for CONNECTIONPOINT_TYPES_TEXT.
	 */
	public static PNOZConnectionPointTypesText unmarshalConnectionPointTypesText(Reader reader) throws ResolverException, MarshalException, ValidationException {
		XMLContext context = PilzDocumentBuilderFactory.getXMLContext();
		context.addClass(CONNECTIONPOINT_TYPES_TEXT.class);
		Unmarshaller my_unmarshaller = context.createUnmarshaller();
		my_unmarshaller.setValidation(false);

		return unmarshal((CONNECTIONPOINT_TYPES_TEXT) my_unmarshaller.unmarshal(reader));
	}

	/**
	 * Same reader pattern for CONNECTIONPOINT_ACTION_PACKS.
	 */
	public static PNOZConnectionPointActionPacks unmarshalConnectionPointActionPacks(Reader reader) throws ResolverException, MarshalException, ValidationException {
		XMLContext context = PilzDocumentBuilderFactory.getXMLContext();
		context.addClass(CONNECTIONPOINT_ACTION_PACKS.class);
		Unmarshaller my_unmarshaller = context.createUnmarshaller();
		my_unmarshaller.setValidation(false);

		return unmarshal((CONNECTIONPOINT_ACTION_PACKS) my_unmarshaller.unmarshal(reader));
	}

	/**
	 * Same reader pattern for CONNECTIONPOINT_ERROR_TEXT.
	 */
	public static PNOZConnectionPointErrorText unmarshalConnectionPointErrorText(Reader reader) throws ResolverException, MarshalException, ValidationException {
		XMLContext context = PilzDocumentBuilderFactory.getXMLContext();
		context.addClass(CONNECTIONPOINT_ERROR_TEXT.class);
		Unmarshaller my_unmarshaller = context.createUnmarshaller();
		my_unmarshaller.setValidation(false);

		return unmarshal((CONNECTIONPOINT_ERROR_TEXT) my_unmarshaller.unmarshal(reader));
	}

	/**
	 * Same reader pattern for CONNECTIONPOINT_ACTION_TEXT.
	 */
	public static PNOZConnectionPointActionText unmarshalConnectionPointActionText(Reader reader) throws ResolverException, MarshalException, ValidationException {
		XMLContext context = PilzDocumentBuilderFactory.getXMLContext();
		context.addClass(CONNECTIONPOINT_ACTION_TEXT.class);
		Unmarshaller my_unmarshaller = context.createUnmarshaller();
		my_unmarshaller.setValidation(false);

		return unmarshal((CONNECTIONPOINT_ACTION_TEXT) my_unmarshaller.unmarshal(reader));
	}

	/**
	 * Registers the same root class and runs the same conversion as
	 * unmarshalPNOZmultiItemsDeviceText.
	 */
	public static PNOZItemsDeviceText unmarshalDeviceText(Reader reader) throws ResolverException, MarshalException, ValidationException {
		XMLContext context = PilzDocumentBuilderFactory.getXMLContext();
		context.addClass(ITEMS_DEVICE_TEXT.class);
		Unmarshaller my_unmarshaller = context.createUnmarshaller();
		my_unmarshaller.setValidation(false);

		return unmarshal((ITEMS_DEVICE_TEXT) my_unmarshaller.unmarshal(reader));

	}

	/**
	 * Unlike the other readers, this one returns the Castor binding object itself, with no facade
	 * conversion.
	 */
	public static DiagnosticFileInfo unmarshalPVISFilesVersion(Reader reader) throws ResolverException, MarshalException, ValidationException {
		XMLContext context = PilzDocumentBuilderFactory.getXMLContext();
		context.addClass(DiagnosticFileInfo.class);
		Unmarshaller my_unmarshaller = context.createUnmarshaller();
		my_unmarshaller.setValidation(false);

		return (DiagnosticFileInfo) my_unmarshaller.unmarshal(reader);

	}
	
	/**
	 * The else branch casts textout to PNOZText, so any caller whose text id is absent from the
	 * key map must pass a PNOZText. unmarshal(TEXT, ...) always does.
	 */
	public static void copyTextsFromTo(TEXT textin, IPVISGlobal textout){
		// These are the wildcard child elements of the TEXT, one per language. Each entry must be
		// an AnyNode or the cast below throws.
		Object[] translation = textin.getAnyObject();
		Map<String, String> map = new HashMap<String, String>();
        for (Object language : translation) {
        	String key;
            String value;
            AnyNode langnode = (AnyNode) language;
            key = langnode.getLocalName();
            value = langnode.getStringValue();
            //the map key is the lower-case part of the element name before the first '_'
			map.put(key.substring(0,key.indexOf('_')).toLowerCase(Locale.ROOT), value);
        }
      
        // A text whose id is known to the system mappings is treated as a shared system text. Its
        // map is registered under the translation key, and the target only remembers that key.
        String translationKey = PilzSystemTextMappings.getInstance().getAllPilzSystemTranslationKeyMap().get(textin.getId());
        if(translationKey != null){
        	
        	// The mappings singleton and the language data manager both receive the same map under
        	// the same key. The target's global name key is set between the two calls.
        	PilzSystemTextMappings.getInstance().addToPilzSystemTextMap(translationKey, map);
        	textout.setGlobalNameTranslationKey(translationKey);
        	LanguageDataManager.getInstance().updateTranslationTableWithMap(translationKey, map);
        	
        } else {
        	// For unmapped ids the translations stay local to this text object and are not sent to
        	// the language data manager.
        	PNOZText out = (PNOZText) textout;
        	out.setMap(map);
        }
	}

}
