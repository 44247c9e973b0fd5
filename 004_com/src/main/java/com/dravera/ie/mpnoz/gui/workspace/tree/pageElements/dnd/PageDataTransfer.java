/*
 * Converts a PageData to a four-byte big-endian int for drag and drop, and converts it back. The
 * type is registered by name once, when the class loads, and the single shared instance serves
 * every drag.
 */
package com.dravera.ie.mpnoz.gui.workspace.tree.pageElements.dnd;

import java.nio.ByteBuffer;

import org.eclipse.swt.dnd.ByteArrayTransfer;
import org.eclipse.swt.dnd.TransferData;

/**
 * Transfer of a page dragged in the project tree: the page number, as four bytes.
 */
public final class PageDataTransfer extends ByteArrayTransfer {

	private static final String TYPE_NAME = "mpnozPageData";

	/**
	 * Static initializers run in order, so the type is registered before INSTANCE is built.
	 */
	private static final int TYPE_ID = registerType(TYPE_NAME);

	private static final PageDataTransfer INSTANCE = new PageDataTransfer();

	private PageDataTransfer() {
	}

	public static PageDataTransfer getSingletonInstance() {
		return INSTANCE;
	}

	@Override
	protected void javaToNative(Object object, TransferData transferData) {
		if (object instanceof PageData && isSupportedType(transferData)) {
			// ByteBuffer writes big-endian by default, so page 258 becomes the bytes 0, 0, 1, 2.
			super.javaToNative(ByteBuffer.allocate(4).putInt(((PageData) object).getPageNumber()).array(), transferData);
		}
	}

	@Override
	protected Object nativeToJava(TransferData transferData) {
		byte[] buffer = isSupportedType(transferData) ? (byte[]) super.nativeToJava(transferData) : null;
		// Any buffer that is not exactly four bytes long yields null instead of a misread page
		// number.
		if (buffer == null || buffer.length != 4) {
			return null;
		}
		return new PageData(ByteBuffer.wrap(buffer).getInt());
	}

	@Override
	protected String[] getTypeNames() {
		return new String[] { TYPE_NAME };
	}

	@Override
	protected int[] getTypeIds() {
		return new int[] { TYPE_ID };
	}
}
