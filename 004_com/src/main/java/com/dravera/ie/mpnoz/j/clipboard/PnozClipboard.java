/*
 * Keeps block data on the AWT system clipboard as a ClipboardData wrapped in a PnozTransferable,
 * and reads it back. A lazily created singleton keeps the system clipboard in a static field,
 * which is null when headless. With null, every read finds nothing and a write only updates the
 * in-memory objects. Clear, setFromCut and the cut branch of a read mutate the ClipboardData read
 * back from the clipboard, then place the shared transferable again. All clipboard access goes
 * through the two private Transferable helpers, which retry on IllegalStateException under a
 * read-write lock.
 */
package com.dravera.ie.mpnoz.j.clipboard;

import com.dravera.ie.mpnoz.blocks.AbstractBlock4;
import com.dravera.ie.mpnoz.blocks.AbstractIOBlock2;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

class PnozClipboard implements ClipboardOwner, Serializable {

	private static final long serialVersionUID = 3799382042043336368L;

	/**
	 * Pause between clipboard attempts that fail with IllegalStateException, which AWT throws
	 * while the clipboard is unavailable.
	 */
	private static final int retryDelayMillis = 40;
	
	private static final Logger logger = LoggerFactory.getLogger(PnozClipboard.class);

	static void logLocalClipboardUnsupported() {
		logger.error("Do not use local clipboard for now, as I am not sure why, but it is not working correctly");
	}
	private static PnozClipboard instance;
	
	/**
	 * Replaces any existing instance with one bound to the system clipboard, or to null in a
	 * headless environment where AWT has no system clipboard. Calling it again builds a new
	 * instance with fresh write data and logs a warning.
	 */
	static void initClipboard() {
		if (null != instance) {
			logger.warn("clipboard was previously set to {}, changing it outside of injection is not recommended", instance);
		}
		instance=null;	
		final Clipboard clipboard = (!GraphicsEnvironment.isHeadless()) ? Toolkit.getDefaultToolkit().getSystemClipboard() : null;
		instance = new PnozClipboard(clipboard);
		logger.debug("Using System Clipboard: {}", Optional.ofNullable(clipboard).map(Clipboard::getName).orElse("Null") );
	}
	public static PnozClipboard getInstance() {
		if (instance == null) {
			initClipboard();
		}
		return instance;
	}
	/**
	 * Flavor keyed on ClipboardData's class; PnozTransferable matches flavors by this flavor's
	 * MIME type.
	 */
	public static final DataFlavor PNOZ_FLAVOR = new DataFlavor(ClipboardData.class, "PNOZMultiData");

	/**
	 * Payload written by setClipboardContents(List); the other operations work on the
	 * ClipboardData read back from the clipboard instead.
	 */
	private final ClipboardData pnozmultiWriteData;
	private final PnozTransferable pnozmultiTransferable;
	/**
	 * Static, so each new instance rebinds it for all instances; null skips every clipboard read
	 * and write.
	 */
	private static Clipboard systemClipboard;

	/**
	 * The read lock guards getContents and the write lock guards setContents, so a set never
	 * overlaps a get made through this instance.
	 */
	private ReadWriteLock rwLock = new ReentrantReadWriteLock();

	PnozClipboard(final Clipboard clipboard) {
		systemClipboard = clipboard;
		pnozmultiWriteData = new ClipboardData();
		pnozmultiTransferable = new PnozTransferable();
		pnozmultiWriteData.setIsCutOperation(false);
		pnozmultiWriteData.setHasBeenPasted(false);
	}
	
	/**
	 * Stores the list and cut flag and resets the pasted flag in the write data before placing it,
	 * so a later read sees a fresh copy or cut. Any exception is logged and reported as false.
	 */
	public boolean setClipboardContents(final List<Object> clipboardDataStore, final boolean isCut) {
		logger.trace(">>> setClipboardContents(clipboardDataStore={}, isCut={})", clipboardDataStore, isCut);
		try {

			pnozmultiWriteData.setStoredClipBoardData(clipboardDataStore);
			pnozmultiWriteData.setIsCutOperation(isCut);
			pnozmultiWriteData.setHasBeenPasted(false);

			logger.debug("{} :: setTransferData({}) ", pnozmultiTransferable, pnozmultiWriteData);
			pnozmultiTransferable.setTransferData(pnozmultiWriteData);

			if (null != systemClipboard) {
				setClipboardContents(pnozmultiTransferable);
			}
			logger.trace("<<< setClipboardContents(clipboardDataStore={}, isCut={}) => ", clipboardDataStore, isCut, true);
			return true;
		} catch (Exception ex) {
			logger.error(MarkerFactory.getMarker("FATAL"), ByteStreamUtils.stackTraceToString(ex));
			logger.warn("<<< setClipboardContents(clipboardDataStore={}, isCut={}) => ", clipboardDataStore, isCut, false);
			return false;
		}
	}

	/**
	 * Reads the current payload back and places it again with its list set to null, keeping the
	 * cut flag; getClipboardContents then returns null for it. Returns true as well when no
	 * payload of this flavor is on the clipboard.
	 */
	public boolean clearClipBoard() {
		logger.trace(">>> clearing clipboard");
		try {
			final ClipboardData clipboardDataStore = getPhysicalClipBoardContents();
			if (clipboardDataStore != null) {
				clipboardDataStore.setStoredClipBoardData(null);
				pnozmultiTransferable.setTransferData(clipboardDataStore);
				if (null != systemClipboard) {
					setClipboardContents(pnozmultiTransferable);
				}
			}
			logger.trace("<<< clipboard cleared");
			return true;
		} catch (Exception ex) {
			logger.error(MarkerFactory.getMarker("FATAL"), ByteStreamUtils.stackTraceToString(ex));
			logger.warn("<<< clipboard clear failed");
			return false;
		}
	}

	
	/**
	 * Returns a new list holding the stored elements in order, so callers can change it without
	 * touching the stored list. Returns null when there is no payload, when its list is null, or
	 * when copying throws.
	 */
	public List<Object> getClipboardContents() {
		logger.trace(">>> getClipboardContents");
		final ClipboardData clipboardDataStore = getPhysicalClipBoardContents();
		if (clipboardDataStore != null) {
			final List<Object> clipboardContents = clipboardDataStore.getStoredClipBoardData();

			try {
				if (clipboardContents != null) {
					final int contentsSize = clipboardContents.size();
					// Checked only when the JVM runs with assertions enabled; lists of any other
					// size are copied just the same.
					assert ((contentsSize == 4));
					List<Object> orderedData = new ArrayList<>(contentsSize);
					for (int i = 0 ; i < contentsSize; i++ ) {
						orderedData.add( clipboardContents.get(i));
					}
					
					
					if (clipboardDataStore.isCutOperation() ) {
						if (clipboardDataStore.getStoredClipBoardData() instanceof AbstractIOBlock2
								|| clipboardDataStore.getStoredClipBoardData() instanceof AbstractBlock4) {
							assert (false);
							clipboardDataStore.setStoredClipBoardData(null);
							clipboardDataStore.setHasBeenPasted(true);

							pnozmultiTransferable.setTransferData(clipboardDataStore);
							if (null != systemClipboard) {
								setClipboardContents(pnozmultiTransferable);
							}
						}
					}
					logger.debug("<<< getClipboardContents => {}", orderedData);
					return orderedData;
				}
			} catch (Exception ex) {
				logger.error(MarkerFactory.getMarker("PILZ_FATAL"), ByteStreamUtils.stackTraceToString(ex));
			}
		}
		logger.warn("<<< getClipboardContents => null");
		return null;
	}

	/**
	 * Rewrites only the cut flag of the payload currently on the clipboard and places it again.
	 * Returns false when there is no such payload, including when headless.
	 */
	public boolean setFromCut(final boolean isCut) {
		logger.trace(">>> setFromCut({})", isCut);
		final ClipboardData clipboardDataStore = getPhysicalClipBoardContents();
		if (clipboardDataStore != null) {
			clipboardDataStore.setIsCutOperation(isCut);
			pnozmultiTransferable.setTransferData(clipboardDataStore);
			if (null != systemClipboard) {
				setClipboardContents(pnozmultiTransferable);
			}
			logger.trace("<<< setFromCut({}) => {}", isCut, true);
			return true;
		} else {
			logger.warn("<<< setFromCut({}) => {}", isCut, false);
			return false;
		}
	}

	/**
	 * False both for a payload that came from a copy and when there is no payload at all.
	 */
	public boolean isFromCut() {
		final ClipboardData clipboardDataStore = getPhysicalClipBoardContents();
		if (clipboardDataStore == null) {
			return false;
		} else {
			return clipboardDataStore.isCutOperation();
		}
	}
	
	
	/**
	 * Checks only whether the clipboard offers PNOZ_FLAVOR, without extracting the data; with no
	 * system clipboard the answer is false.
	 */
	public boolean existsPNOZmultiDataOnClipboard() {
		logger.trace(">>> existsPNOZmultiDataOnClipboard");
		Transferable clipBoardContents = null;
		if (null != systemClipboard) {
			// Passing null makes the helper fetch; a non-null argument would be returned unchanged
			// without reading the clipboard.
			clipBoardContents = getClipboardContents(clipBoardContents);
		}
		if (clipBoardContents != null) {
			boolean isSupported=clipBoardContents.isDataFlavorSupported(PnozClipboard.PNOZ_FLAVOR);
			logger.trace("<<< existsPNOZmultiDataOnClipboard => {}", isSupported);
			return isSupported;
		}
		logger.trace("<<< existsPNOZmultiDataOnClipboard => {}", false);
		return false;
	}

	/**
	 * Loops until getContents yields a non-null Transferable, counting one attempt per pass under
	 * the read lock. An IllegalStateException on attempt one or two sleeps retryDelayMillis, still
	 * holding the lock, and tries again. One on attempt three returns null. Example: fail, fail,
	 * succeed returns the contents after about 80 ms of sleeping. An interrupt during the sleep is
	 * swallowed and the loop carries on.
	 */
	private Transferable getClipboardContents(final Transferable clipBoardContents) {
		logger.trace(">>> getClipboardContents(Transferable)");
		Transferable clipBoardContents1 = clipBoardContents;
		int attempt = 0;
		while (clipBoardContents1 == null) {
			Lock lock = rwLock.readLock();
			lock.lock();
			try {
				attempt++;
				clipBoardContents1 = systemClipboard.getContents(null);
			} catch (IllegalStateException ex) {
				if (attempt > 2) {
					logger.error(MarkerFactory.getMarker("FATAL"), "failed to get clipboard contents", ex);
					return clipBoardContents1;
				} else {
					logger.warn("theClipboard.getContents failed on attempt {}", attempt);
					try {
						Thread.sleep(retryDelayMillis); // sleep 40 ms and then try again
					} catch (InterruptedException e) {
					}
				}
			} finally {
				lock.unlock();
			}
		}
		logger.trace("<<< getClipboardContents(Transferable) => {}", clipBoardContents1);

		return clipBoardContents1;
	}

	/**
	 * Makes at most numTries attempts (2) under the write lock, passing this as owner so that AWT
	 * calls lostOwnership when other contents replace ours. A first IllegalStateException sleeps
	 * retryDelayMillis and retries; a second returns false.
	 */
	private boolean setClipboardContents(final Transferable clipBoardContents) {
		logger.trace(">>> setClipboardContents(Transferable)");
		final int numTries = 2;
		int attempt = 0;
		while (attempt < numTries) {
			Lock lock = rwLock.writeLock() ;
			lock.lock();
			try {
				attempt++;
				systemClipboard.setContents(clipBoardContents, this);
				logger.debug("clipboard contents set successfully on attempt {} : {}", attempt, clipBoardContents);
				break;
			} catch (IllegalStateException ex) {
				if (attempt == numTries) {
					logger.debug(MarkerFactory.getMarker("FATAL"), "failed to get clipboard contents", ex);
					return false;
				} else {

					logger.warn("theClipboard.getContents failed on attempt {}", attempt);
					try {
						Thread.sleep(retryDelayMillis); // sleep 40 ms and then try again
					} catch (InterruptedException e) {
					}
				}
			} finally {
				lock.unlock();
			}
		}
		logger.trace("<<< setClipboardContents(Transferable) => {}", true);
		return true;
	}

	/**
	 * Fetches the clipboard Transferable and extracts the ClipboardData when it offers
	 * PNOZ_FLAVOR. Returns null when headless, when the clipboard holds data of another flavor, or
	 * when extraction throws UnsupportedFlavorException or IOException.
	 */
	private ClipboardData getPhysicalClipBoardContents() {
		logger.trace(">>> getPhysicalClipBoardContents");
		Transferable clipBoardContents = null;
		if (null != systemClipboard) {
			clipBoardContents = getClipboardContents(clipBoardContents);
		}
		if (clipBoardContents != null) {
			logger.debug("clipBoardContents {} : DataFlavours: {}", clipBoardContents, Arrays.stream(clipBoardContents.getTransferDataFlavors()).map(DataFlavor::getMimeType ).collect(Collectors.toList()));
			if (clipBoardContents.isDataFlavorSupported(PnozClipboard.PNOZ_FLAVOR)) {
				logger.debug("dataflavour {} is supported", PnozClipboard.PNOZ_FLAVOR);
				/* So we should be able to treat this as a Pnozmulti */
				try {
					ClipboardData clipboardDataStore;
					clipboardDataStore = (ClipboardData) clipBoardContents.getTransferData(PnozClipboard.PNOZ_FLAVOR);
					logger.debug("clipboard transfer data = {}", clipboardDataStore);
					logger.trace("<<< getPhysicalClipBoardContents => {}", clipboardDataStore);
					return clipboardDataStore;
				} catch (UnsupportedFlavorException ex) {
					logger.error(MarkerFactory.getMarker("PILZ_FATAL"), ByteStreamUtils.stackTraceToString(ex));
				} catch (IOException ex) {
					logger.error(MarkerFactory.getMarker("PILZ_FATAL"), ByteStreamUtils.stackTraceToString(ex));
				}
			}
		}
		logger.trace("<<< getPhysicalClipBoardContents => null");
		return null;
	}

	/**
	 * Called by AWT after another owner replaces our contents; it only waits 40 ms and logs.
	 */
	@Override
	public void lostOwnership(Clipboard cb, Transferable transBeone) {
		try {
			Thread.sleep(40);
			logger.debug("lost ownership({}, {})", cb, transBeone);
		} catch (Exception ex) {
			// ignore
		}
	}
}
