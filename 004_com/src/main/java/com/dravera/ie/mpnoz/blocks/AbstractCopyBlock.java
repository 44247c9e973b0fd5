package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.translation.ProjectLanguages;
import com.dravera.ie.mpnoz.util.ByteStreamCodec;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleInfo;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.model.blocks.CopyModuleBlockModel;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import java.util.List;
import java.util.regex.Matcher;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Some common functionality for copy modules (including copy input, loop input and
 * device program output connectors)
 *
 */
public abstract class AbstractCopyBlock extends TableBlock2 {
	protected static final Logger logger = LoggerFactory.getLogger(AbstractCopyBlock.class);
	
	private static final long serialVersionUID = -8970938635789174640L;
	/**
	 * Holds whatever setLocationDescription receives. It is not written to the byte stream,
	 * because getUserTextByteStream returns empty bytes.
	 */
	private String _longUserText;
	
	
	protected AbstractCopyBlock()
	{
		// do nothing
	}
	
	public String getLongUserText() {
		return _longUserText;
	}

	public abstract String[] getModuleNameAndIOString();

	/**
	 * Implemented differently for different block types.
	 * 
	 * @return The program table input value for this copy block
	 */
	public abstract String getInput();


	public abstract String getIOString();
	
	/**
	 * Defaults to false. Copy blocks tied to a physical input may override this.
	 */
	public boolean isPhysicalInput(){
		return false;
	}
	public abstract String getFindReplaceIO();
	
	@Override
	public byte[] getUserTextByteStream(ByteStreamCodec codec) {
		return ByteStreamUtils.EMPTY_BYTES;
	}
	
	@Override	
	public void setLocationDescription(String locationDescription){
		_longUserText = locationDescription;
	}
	
	/**
	 * Copy blocks that store their translation keys in the block, and loop input blocks, use the
	 * default check. For all other copy blocks the translated equipment id and location description
	 * of the hardware I/O are compared with the user texts of the I/O.
	 */
	@Override
	public boolean checkTranslationKeyConsistency(LanguageDataManager languageDataManager, String currentLanguage) {
		boolean retVal;
		boolean languageConsistency;
		if(storesTranslationKeysInBlock() || (this instanceof LoopInputBlock))
		{
			languageConsistency = super.checkTranslationKeyConsistency(languageDataManager, currentLanguage);
			retVal = languageConsistency;
		}
		else
		{
			// A TEMP_STRING I/O always passes. Otherwise ioString must resolve to a hardware
			// module, because the module is used without a null check.
			String ioString = getIOString();
			if(ioString.equals(TableBlock2.TEMP_STRING))
			{
				retVal = true;
			}
			else
			{
				// The hardware manager comes from the main program, not from this block's block
				// manager.
				HardwareConfigManager hcm = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager().getHardwareModuleManager();
				HardwareModuleInfo module = hcm.getModuleFromIOString(ioString);
				String ioName = hcm.getIOPartFromIOName(ioString);
				String equipmentIdFromHmi = languageDataManager.getTextStringForUniqueIdAndLanguage(module.getIOEquipmentIdTransKey(ioName), currentLanguage);
				equipmentIdFromHmi = ByteStreamUtils.stripWhitespace(equipmentIdFromHmi);
				// Texts are compared only after whitespace is stripped, and ignoring case. The PLP
				// side is also trimmed first.
				String equipmentIdFromPlp = ByteStreamUtils.stripWhitespace((hcm.getShortIOUserTextForIO(ioString)).trim());
				
				// an RLO I/O must not carry a short user text
				Matcher matcher = CopyModuleBlockModel.RLO_PATTERN.matcher(ioString);
				boolean matchFound = matcher.find();
								
				// The RLO rule is checked before any text comparison. An RLO I/O with a non-empty
				// short text fails even if the texts would match.
				if(matchFound && equipmentIdFromPlp.length()>0)
				{
					// The assert only fires when assertions are enabled. In a normal run, false is
					// returned.
					assert(false);
					retVal = false;
				}
				else if(equipmentIdFromHmi.equalsIgnoreCase(equipmentIdFromPlp))
				{
					String locationDescriptionFromHmi = languageDataManager.getTextStringForUniqueIdAndLanguage(module.getIOLocDescTransKey(ioName), currentLanguage);
					String locationDescriptionFromPlp = ByteStreamUtils.stripWhitespace((hcm.getLongIOUserTextForIO(ioString)).trim());
					locationDescriptionFromHmi = ByteStreamUtils.stripWhitespace(locationDescriptionFromHmi);
					if(locationDescriptionFromHmi.equalsIgnoreCase(locationDescriptionFromPlp))
					{	
						retVal = true;
					}
					else
					{
						String debugError = "Returning false#3.1 from ACopyModuleBlock.checkTranslationKeyConsistency()"+
								", the loc desc string (" + locationDescriptionFromHmi + ") and (" + locationDescriptionFromPlp + ")"+
								" are not equal in copy module: "+ioString;
						// The mismatch goes both to stdout and to the logger with the PILZ_FATAL
						// marker.
						System.out.println(debugError);
						logger.error(MarkerFactory.getMarker("PILZ_FATAL"), debugError);
						
						assert(false);
						retVal=false;
					}
				}
				else
				{
					String debugError = "Returning false#3.1 from ACopyModuleBlock.checkTranslationKeyConsistency()"+
							", the equipment id string (" + equipmentIdFromHmi + ") and (" + equipmentIdFromPlp + ")"+
							" are not equal in copy module: "+ioString;
					System.out.println(debugError);
					logger.error(MarkerFactory.getMarker("PILZ_FATAL"), debugError);
					
					assert(false);
					retVal=false;
				}
			}
		}
		return retVal;
	}
	
	@Override
	public boolean isNegated()
	{
		return false;
	}
	
	public boolean isLOOPStartUpSet()
	{
		return false;
	}
	
	
	@Override
	public void pasteUserTextData(String userText, HardwareConfigManager hcm, boolean includeGraphicalBlockText) {
		// This hook and the other text hooks below reach Block only when
		// storesTranslationKeysInBlock is true. It defaults to false here, so they do nothing
		// unless a subclass overrides it.
		if(storesTranslationKeysInBlock())
		{
			super.pasteUserTextData(userText, hcm, includeGraphicalBlockText);
		}
	}
	
	

	
	/**
	 * Defaults to true. CopyConnectorBlock returns false.
	 */
	public boolean supportsTestPulse() {
		return true;
	}

	@Override
	/**
	 * Not all copy modules maintain their own text, so only updateProjectText for those that do
	 */
	public void updateProjectText(String oldEquipmentId, String newEquipmentId,
			ProgramTableManager tablemanager, String newLocationDescription, LanguageDataManager languageDataManager) {
		if(storesTranslationKeysInBlock())
		{
			super.updateProjectText(oldEquipmentId, newEquipmentId, tablemanager, newLocationDescription, languageDataManager);
		}
	}
	

	@Override
	public void updateLocationDesc(String oldEquipmentId, String oldLongText, String newLongText, LanguageDataManager ldm) {
		if(storesTranslationKeysInBlock())
		{
			super.updateLocationDesc(oldEquipmentId, oldLongText, newLongText, ldm);
		}
	}
	
	@Override
	public void setupMultilanguageData(String oldEquipmentId) {
		if(storesTranslationKeysInBlock())
		{
			super.setupMultilanguageData(oldEquipmentId);
		}
	}	
	
	@Override
	/**
	 * Only copy modules which store their translation keys in the block update their text data
	 */
	public void updateTextDataWithNewActiveLanguage(LanguageDataManager configLdm,
			String configLanguageCode, ProjectLanguages languageManager) {
		if(storesTranslationKeysInBlock())
		{
			super.updateTextDataWithNewActiveLanguage(configLdm, configLanguageCode, languageManager);
		}
	}
	
	@Override
	public boolean storesTranslationKeysInBlock() {
		return false;
	}

	
	@Override
	public boolean canUpdateBlock(BlockWorkspace blockManager){
		// The update is refused only when a virtual copy module at this position would be replaced
		// by a non-virtual one, something consumes its flag, and no fail-safe flag is left. For
		// example, with 32 flags, a next free id of 32 refuses and 31 allows.
		boolean retVal = true;
		// A block must exist at this block's coordinates, because the result is used without a
		// null check.
		TableBlock2 block = blockManager.findBlock(getX(), getY());
		if(block.isVirtualCopyModuleBlock() && !isVirtualCopyModuleBlock()){
			// is this copy module block connected to a block that will consume a flag?
			List<TableBlock2> loopBlocks = block.getRLoConnectedBlocks();
			List<TableBlock2> failSafeAnds = block.getStandardInputConnectedBlocks();

			// yes
			if(((loopBlocks != null && loopBlocks.size() > 0) || (failSafeAnds != null && failSafeAnds.size() > 0))  && (blockManager.getFailSafeConnectorIdPool().getNextFreeId() > blockManager.getMaxNumFSFlags()-1)){
				String errorText = MPNOZResourceManager.instance().getResourceString("FLAGS_RUN_OUT_MSG");
				blockManager.getTableManager().setMessage(errorText);
				retVal = false;
			}
		}
		return retVal;		
	}

	@Override
	protected void updateAssociatedDiagWordBlocks(BlockWorkspace blockManager){
		// do nothing for copy modules, no associated diagword blocks
		return;
	}
	
	@Override
	protected void updateIOEquipmentIdTranslationKey(	String oldEquipmentId,
													String newEquipmentId,
													String newUserText)
	{
		ProgramTableManager ptm = getBlockManager().getTableManager();

		String ioString = getIOString();
		String userTextInHw = getLocationDescription();
      
        // Update the I/O modules object if it exists
        HardwareModuleInfo hhi = ptm.getHardwareModuleManager().getModuleFromIOString(ioString);
        if( null != hhi)
        {
            hhi.setIOEquipmentIdTransKey(ptm.getHardwareModuleManager().getIOPartFromIOName(ioString), newEquipmentId);
        }
        ptm.addIOUserText(ioString, oldEquipmentId, userTextInHw);
	}

	@Override
	public byte[] getByteOutput(byte outputIndex) {
		// The index is ignored, because a copy block has a single byte output and a single byte
		// input.
		return getByteOutput();
	}
	

	@Override
	public byte[] getByteInput(byte inputIndex) {
		return getByteInput();
	}

	public abstract byte[] getByteInput();

	public abstract byte[] getByteOutput();

}
