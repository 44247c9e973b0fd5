package com.dravera.ie.mpnoz.blocks;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticInstance2;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;
import com.dravera.ie.mpnoz.middleware.action.Action2;
import com.dravera.ie.mpnoz.middleware.action.Diagnostic;
import com.dravera.ie.mpnoz.middleware.action.DiagnosticError;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import java.util.List;

/**
 * The class <code>ExtendedLengthFeatures</code> is an extension of <code>SpeedMonitorBlockList</code> which
 * enables the use of Block Equipment ID, Diagnostics Equipment ID and Diagnostics Device Name longer
 * than their standard maximum sizes.
 */
public class ExtendedLengthFeatures extends SpeedMonitorBlockList {

	/**
	 * Both flags are set only by checkStringLengthsInUserDefinedDiagnostics. Until it first runs
	 * they read false, and afterwards they hold the result of its last run.
	 */
	private boolean _maxDiagnosticEquipmentIDSizeFound;
	private boolean _maxDiagnosticDeviceNameSizeFound;

	private static final long serialVersionUID = 5056607456617502571L;

	/**
	 * Creates an instance of <code>ExtendedLengthFeatures</code>.
	 * 
	 * @param manager - instance of <code>ProgramTableManager</code>.
	 */
	public ExtendedLengthFeatures(ProgramTableManager manager) {
		super(manager);
	}

	/**
	 * Creates an instance of <code>ExtendedLengthFeatures</code> from a set of high and low
	 * bytes.
	 * 
	 * @param manager - instance of <code>ProgramTableManager</code>
	 * @param cellBGColor
	 *            - The background color of the table cell.
	 * @param cellFGColor
	 *            - The foreground color of the table cell.
	 * @param blockImage
	 *            - Block Image.
	 * @param cellImage
	 *            - The image that appears on the table cell.
	 * @param cellText
	 *            - The text that appears on the table cell.
	 * @param cellX
	 *            - The Cell's X position within the Program Table.
	 * @param cellY
	 *            - The Cell's Y position within the Program Table.
	 * @param blockID
	 *            - The ID of the table cell that describes the Function Blocks
	 *            contained within the table index.
	 * @param blockHHHH
	 *            - The contents of the first 8 Bytes of block data hold the
	 *            type specific block information such as speed and distance
	 *            values.
	 * @param blockIIII
	 *            - The Diagnostic Module ID of the Block Element
	 * @param blockStatus
	 *            - <code>May be TABLEBLOCK_MODULE_STATUS_OK_TO_EXECUTE</code>
	 *            <code> | TABLEBLOCK_MODULE_STATUS_FAULT_ACTIVE</code>
	 *            <code> | TABLEBLOCK_MODULE_STATUS_MUTING_ELEMENT_ACTIVE</code>
	 * @param aooooB
	 *            - ID used on Block Status Tab.
	 * @param formulaMonitored
	 * @param pulsesPerRevolution
	 *            - Used to convert from Speed to Position.
	 * @param activeDataBits
	 *            - Used for Hardware Input Dialog
	 * @param inputDomains
	 *            - Which Monitoring System to Use with this Cam
	 * @param diagnosticRequired
	 *            - Whether Automatic Diagnostics Generation is Required
	 * @param blockCCCC
	 *            - RESERVED
	 * @param blockDDDDDDDD
	 *            - RESERVED
	 * @param blockEEEPP
	 *            - RESERVED
	 * @param blockFFFF
	 *            - RESERVED
	 * @param blockGGGG
	 *            - RESERVED
	 * @param blockVVVVVVVV
	 *            - RESERVED
	 * @param blockLLLL
	 *            - EquipmentID - LINKING WORD
	 * @param blockNNNN
	 *            - Used for various Capabilities such as Autoaddressing
	 */
	public ExtendedLengthFeatures(ProgramTableManager manager, byte[] cellBGColor, byte[] cellFGColor,
			byte[] blockImage, byte[] cellImage, byte[] cellText, byte[] cellX, byte[] cellY, byte[] blockID,
			byte[] blockHHHH, byte[] blockIIII, byte[] blockStatus, byte[] aooooB, byte[] formulaMonitored,
			byte[] pulsesPerRevolution, byte[] activeDataBits, byte[] inputDomains, byte[] diagnosticRequired,
			byte[] blockCCCC, byte[] blockDDDDDDDD, byte[] blockEEEPP, byte[] blockFFFF, byte[] blockGGGG,
			byte[] blockVVVVVVVV, byte[] blockLLLL, byte[] blockNNNN) {
		super(manager, cellBGColor, cellFGColor, blockImage, cellImage, cellText, cellX, cellY, blockID, blockHHHH,
				blockIIII, blockStatus, aooooB, formulaMonitored, pulsesPerRevolution, activeDataBits, inputDomains,
				diagnosticRequired, blockCCCC, blockDDDDDDDD, blockEEEPP, blockFFFF, blockGGGG, blockVVVVVVVV,
				blockLLLL, blockNNNN);
	}

	/**
	 * Rescans on every call and returns true at the first text longer than
	 * MAX_BLOCK_EQUIPMENT_ID_SIZE. Four sources are checked in turn: virtual fieldbus IO user
	 * texts, block equipment IDs, diagnostic point device names and connection point equipment
	 * IDs.
	 */
	@Override
	public boolean isUsingExtendedBlockEquipmentIDFeature() {
		HardwareConfigManager hardware = getTableManager().getHardwareModuleManager();
		// Fieldbus IO texts count only when the hardware has the virtual IOs feature. Either list
		// may be null and is then skipped.
		if (hardware.containsVirtualIOsFeature()) {
			List<String> strList = hardware.getFieldbusInputs();
			List<String> strListOutputs = hardware.getFieldbusOutputs();
			if (strList != null) {
				for (String ioID : strList) {
					String virtualTerminalID = hardware.getShortIOUserTextForIO(ioID);
					if (virtualTerminalID.length() > ProgramTableManager.MAX_BLOCK_EQUIPMENT_ID_SIZE) {
						return true;
					}
				}
			}
			if (strListOutputs != null) {
				for (String ioID : strListOutputs) {
					String virtualTerminalID = hardware.getShortIOUserTextForIO(ioID);
					if (virtualTerminalID.length() > ProgramTableManager.MAX_BLOCK_EQUIPMENT_ID_SIZE) {
						return true;
					}
				}
			}
		}

		boolean invalidTextFound = false;
		// A new list is built so that appending the non-table blocks leaves the list returned by
		// getBlocks unchanged.
		List<TableBlock2> blocks = Lists.newArrayList(this.getBlocks());
		blocks.addAll(this.getNonTableBlocks());
		for (TableBlock2 block : blocks) {
			if (block.getEquipmentId().length() > ProgramTableManager.MAX_BLOCK_EQUIPMENT_ID_SIZE) {
				invalidTextFound = true;
				break;
			}
			if (!invalidTextFound) {
				if (block instanceof DiagnosticPointBlockImpl) {
					// A diagnostic point device name longer than MAX_DIAGNOSTIC_DEVICE_NAME_SIZE
					// switches on this block equipment ID feature, not the diagnostic device name
					// feature.
					String strDiagnosticDeviceName = ((DiagnosticPointBlockImpl)block).getDiagnosticPointDeviceName();
					if (strDiagnosticDeviceName.length() > ProgramTableManager.MAX_DIAGNOSTIC_DEVICE_NAME_SIZE) {
						invalidTextFound = true;
						break;
					}
				}
			}
		}
		if (invalidTextFound) {
			return true;
		}
		// Connection points are reached only when no block or diagnostic point text was too long.
		for (ConnectionPoint connectionPoint : this.getConnectionPointIDObjectList()) {
			if (connectionPoint.getEquipmentId().length() > ProgramTableManager.MAX_BLOCK_EQUIPMENT_ID_SIZE) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean isUsingExtendedDiagnosticEquipmentIDFeature() {
		return _maxDiagnosticEquipmentIDSizeFound;
	}

	@Override
	public boolean isUsingExtendedDiagnosticDeviceNameFeature() {
		return _maxDiagnosticDeviceNameSizeFound;
	}

	/**
	 * Recomputes both flags from the non-default diagnostics in the registry, using texts in the
	 * active project language. The flags are reset first, so shortening the last long text makes
	 * the getters report false again. Null safety diagnostics, errors and actions are skipped.
	 */
	@Override
	public void checkStringLengthsInUserDefinedDiagnostics() {
		_maxDiagnosticEquipmentIDSizeFound = false;
		_maxDiagnosticDeviceNameSizeFound = false;

		List<DiagnosticInstance2> diagnostics = DiagnosticRegistryAccess.getRegistry().getAllNonDefaultDiagnostics();

		String strLanguage = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();

		String strDeviceName = null;
		String strEquipmentID = null;
		for (DiagnosticInstance2 diag : diagnostics) {
			for (Diagnostic safetyDiag : diag.getSafetyDiagnostics()) {
				if (safetyDiag != null) {
					DiagnosticError error = safetyDiag.getError();
					if (error != null) {
						strEquipmentID = error.getEquipmentId(strLanguage);
						if (strEquipmentID.length() > ProgramTableManager.MAX_DIAGNOSTIC_EQUIPMENT_ID_SIZE) {
							_maxDiagnosticEquipmentIDSizeFound = true;
						}
						strDeviceName = error.getDeviceName(strLanguage);
						if (strDeviceName.length() > ProgramTableManager.MAX_DIAGNOSTIC_DEVICE_NAME_SIZE) {
							_maxDiagnosticDeviceNameSizeFound = true;
						}
					}
					// Actions are scanned only while at least one flag is still false. The break
					// below leaves only the current action list; the outer loops carry on.
					if (!_maxDiagnosticEquipmentIDSizeFound || !_maxDiagnosticDeviceNameSizeFound) {
						for (Action2 action : safetyDiag.getActions()) {
							if (action != null) {
								strEquipmentID = action.getEquipmentId(strLanguage);
								if (strEquipmentID.length() > ProgramTableManager.MAX_DIAGNOSTIC_EQUIPMENT_ID_SIZE) {
									_maxDiagnosticEquipmentIDSizeFound = true;
								}
								strDeviceName = action.getDeviceName(strLanguage);
								if (strDeviceName.length() > ProgramTableManager.MAX_DIAGNOSTIC_DEVICE_NAME_SIZE) {
									_maxDiagnosticDeviceNameSizeFound = true;
								}
								if (_maxDiagnosticEquipmentIDSizeFound && _maxDiagnosticDeviceNameSizeFound) {
									break;
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Connection rule: burner element pins 0 and 1 may only drive a relay output whose outputs are
	 * redundant diverse outputs. Connections that match neither branch below return true.
	 */
	@Override
	public boolean isBurnerElementConnectionValid(TableBlock2 sourceBlock, TableBlock2 destBlock, byte sourcePinIdx, byte destPinIdx) {
		// only invalid if source blocks: Burner Element (pins 0 and 1)
		// destination blocks: Relay Output, where relay block has no "redundant diverse outputs"
		if (sourceBlock instanceof BurnerBlock && (sourcePinIdx == 0 || sourcePinIdx == 1)) {
			if (destBlock instanceof RelayOutputBlock) {
				RelayOutputBlock relayBlock = (RelayOutputBlock)destBlock;
				return relayBlock.areOutputsRedundantDiverseOutputs();
			} else if (destBlock instanceof InputLabelBlock) {
				// inputLabel	
				List<DestinationConnectionBlock> destList = ((InputLabelBlock)this.findBlock(destBlock.getX(), destBlock.getY()))
						.getConnectionPointOutputElements();
				// For an input label, the label block at the destination cell is followed through
				// its connection point outputs. The first relay output reached through a virtual
				// connection decides the result. If no relay is reached, the connection is valid.
				if (destList != null) {
					for (DestinationConnectionBlock destBlockElement : destList) {
						List<VirtualConnection> virtualDestConnections = destBlockElement.getVirtualConnectedBlocks();
						if (virtualDestConnections != null) {
							for (VirtualConnection virtualDestConnection : virtualDestConnections) {
								TableBlock2 destVirtualBlock = virtualDestConnection.getConnectedBlock();
								if (destVirtualBlock instanceof RelayOutputBlock) {
									RelayOutputBlock relayBlock = (RelayOutputBlock)destVirtualBlock;
									return relayBlock.areOutputsRedundantDiverseOutputs();
								}
							}
						}
					}
				}
			}
		} else if (sourceBlock instanceof DestinationConnectionBlock) {
            // Reverse direction: the source is a connection point fed through a virtual
            // connection. A relay without redundant diverse outputs is rejected when that feed
            // comes from burner pins 0 or 1.
            if (destBlock instanceof RelayOutputBlock) {
                RelayOutputBlock relayBlock = (RelayOutputBlock)destBlock;
                if (!relayBlock.areOutputsRedundantDiverseOutputs()) {
                    // check for burner element
                    DestinationConnectionBlock destBlockElement = ((DestinationConnectionBlock)this.findBlock(
                        sourceBlock.getX(), sourceBlock.getY()));
                    // The block found at the source cell is cast to DestinationConnectionBlock, so
                    // it must be of that type.
                    VirtualConnection virtualDestConnection = destBlockElement.getConnectionPointInputElement().getVirtualConnectedBlock();
                    if(virtualDestConnection != null) {
                        TableBlock2 currentBlock = virtualDestConnection.getConnectedBlock();
                        byte connectionPinIndex = virtualDestConnection.getConnectorNumber();
                        if (currentBlock instanceof BurnerBlock) {
                            if(connectionPinIndex == 0 || connectionPinIndex == 1) {
                                return false;
                            }
                        }
                    }
                }
            }
        }
		return true;
	}

}
