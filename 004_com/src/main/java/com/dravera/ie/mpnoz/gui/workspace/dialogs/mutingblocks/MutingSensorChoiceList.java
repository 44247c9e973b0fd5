package com.dravera.ie.mpnoz.gui.workspace.dialogs.mutingblocks;

import com.dravera.ie.mpnoz.blocks.MutingType;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The muting types a muting sensor element offers, each with the text its dialog shows, in the
 * order of the muting types.
 */
public class MutingSensorChoiceList {

	/** A muting type and its text. */
	public static class MutingTypeElement {

		private final MutingType type;

		private final String desc;

		MutingTypeElement(MutingType type, String desc) {
			this.type = type;
			this.desc = desc;
		}

		public MutingType getType() {
			return type;
		}

		public String getDesc() {
			return desc;
		}
	}

	private final List<MutingTypeElement> mutingTypes = new ArrayList<MutingTypeElement>();

	public MutingSensorChoiceList() {
		for (MutingType type : MutingType.values()) {
			mutingTypes.add(new MutingTypeElement(type,
					MPNOZResourceManager.instance().getResourceString("MUTING_TYPE_" + type.name())));
		}
	}

	public List<MutingTypeElement> getMutingTypesList() {
		return Collections.unmodifiableList(mutingTypes);
	}
}
