/*
 * Builds a two-part directory for a project byte image: a 32-byte main directory and a 26-byte
 * tool directory, each holding two-byte offsets of the streams that follow them.
 * getDirectoryByteStream collects the length of each stream from the table manager's sub-managers
 * into a size array ordered by the get...Index methods. generateDirectoryByteStream walks that
 * array, keeping a running position that starts just past the main directory and adds each
 * stream's length in file order. The get...Offset methods give the fixed byte position of each
 * slot, and the set...Offset methods write a computed offset into that slot. The returned pair is
 * the inherited directoryByteStream and toolDirectoryByteStream arrays after those setters have
 * run.
 */
package com.dravera.ie.mpnoz.directory;

import com.dravera.ie.mpnoz.project.ProgramTableManager;

public class ProjectDirectoryV2 extends DirectoryLayout
{
	private static final long serialVersionUID = 2387579595611369928L;

	/**
	 * Length of the tool directory: thirteen two-byte slots at positions 0 through 24, the last
	 * being the file-format slot at 24 and 25.
	 */
	public static final int TOOL_DIRECTORY_BYTESTREAM_SIZE_V2_0_0 = 26;
	/**
	 * Length of the main directory and also the position where the header stream begins; its last
	 * two-byte slot, for the eighth expansion block, sits at 30 and 31.
	 */
	public static final int DIRECTORY_SIZE_V2_0_0 = 32;
	/**
	 * Tool-directory position of the file-format offset slot, returned by
	 * getFileFormatByteStreamOffset; it is not a place in the size array, where file format sits
	 * at 27.
	 */
	public static final int FILE_FORMAT_INDEX_V2_0_0 = 24;

	/**
	 * Writes into the tool directory through setToolOffset, unlike the configuration-data setters,
	 * using the slot at 12 and the byte after it.
	 */
	protected void setCascadingIOTextByteStreamOffset(int value)
	{
		int cascadingIOTextByteStreamOffset = getCascadingIOTextByteStreamOffset();
		setToolOffset(value,
				cascadingIOTextByteStreamOffset, cascadingIOTextByteStreamOffset + 1);
	}

	public ProjectDirectoryV2(ProgramTableManager source)
	{
		super(source);
	}

	public ProjectDirectoryV2(ProgramTableManager source, byte[] bs)
	{
		super(source, bs);
	}

	/**
	 * Main-directory slot at 12 and 13; the nine setters below follow the same pattern, each at
	 * the position given by its matching getter.
	 */
	protected void setDiagnosticModuleConfigurationDataOffset(int value)
	{
		int diagnosticModuleConfigurationDataOffset = getDiagnosticModuleConfigurationDataOffset();
		setOffset(value,
				diagnosticModuleConfigurationDataOffset, diagnosticModuleConfigurationDataOffset + 1);
	}

	protected void setBaseModuleConfigurationDataOffset(int value)
	{
		int baseModuleConfigurationDataOffset = getBaseModuleConfigurationDataOffset();
		setOffset(value,
				baseModuleConfigurationDataOffset, baseModuleConfigurationDataOffset + 1);
	}

	protected void setExp1ConfigurationDataOffset(int value)
	{
		int exp1ConfigurationDataOffset = getExp1ConfigurationDataOffset();
		setOffset(value,
				exp1ConfigurationDataOffset, exp1ConfigurationDataOffset + 1);
	}

	protected void setExp2ConfigurationDataOffset(int value)
	{
		int exp2ConfigurationDataOffset = getExp2ConfigurationDataOffset();
		setOffset(value,
				exp2ConfigurationDataOffset, exp2ConfigurationDataOffset + 1);
	}

	protected void setExp3ConfigurationDataOffset(int value)
	{
		int exp3ConfigurationDataOffset = getExp3ConfigurationDataOffset();
		setOffset(value,
				exp3ConfigurationDataOffset, exp3ConfigurationDataOffset + 1);
	}

	protected void setExp4ConfigurationDataOffset(int value)
	{
		int exp4ConfigurationDataOffset = getExp4ConfigurationDataOffset();
		setOffset(value,
				exp4ConfigurationDataOffset, exp4ConfigurationDataOffset + 1);
	}

	protected void setExp5ConfigurationDataOffset(int value)
	{
		int exp5ConfigurationDataOffset = getExp5ConfigurationDataOffset();
		setOffset(value,
				exp5ConfigurationDataOffset, exp5ConfigurationDataOffset + 1);
	}

	protected void setExp6ConfigurationDataOffset(int value)
	{
		int exp6ConfigurationDataOffset = getExp6ConfigurationDataOffset();
		setOffset(value,
				exp6ConfigurationDataOffset, exp6ConfigurationDataOffset + 1);
	}

	protected void setExp7ConfigurationDataOffset(int value)
	{
		int exp7ConfigurationDataOffset = getExp7ConfigurationDataOffset();
		setOffset(value,
				exp7ConfigurationDataOffset, exp7ConfigurationDataOffset + 1);
	}

	protected void setExp8ConfigurationDataOffset(int value)
	{
		int exp8ConfigurationDataOffset = getExp8ConfigurationDataOffset();
		setOffset(value,
				exp8ConfigurationDataOffset, exp8ConfigurationDataOffset + 1);
	}

	/**
	 * Tool-directory slot at 10 and 11, which generateDirectoryByteStream fills using the size at
	 * index 20.
	 */
	protected void setProfibusIOTextByteStreamOffset(int value)
	{
		int profibusIOTextByteStreamOffset = getProfibusIOTextByteStreamOffset();
		setToolOffset(value,
				profibusIOTextByteStreamOffset, profibusIOTextByteStreamOffset + 1);
	}

	/**
	 * Lays streams out back to back in this order: header, table, hardware, clock, the ten
	 * configuration blocks, CRC, the tool directory itself, then position through file format. A
	 * stream whose size is 0 gets offset 0 (65535 for configuration blocks) and adds nothing, so
	 * the next stream starts at the same position. streamSizes needs at least 28 entries, ordered
	 * as the get...Index methods say. The header offset is set even when its size is 0.
	 */
	@Override
	public byte[][] generateDirectoryByteStream(int[] streamSizes)
	{
		clearDirectoryByteStream();

		// Running position; it starts after the main directory, so with the 32-byte directory the
		// header begins at 32.
		int i = getDirectoryByteStreamSize();

		this.setHeaderByteStreamOffset(i);
		i += streamSizes[getHeaderByteStreamIndex()];
		// Worked example: header 40, table 0, hardware 100 and clock 8 give header 32, table 0,
		// hardware 72 and clock 172, leaving i at 180.
		this.setTableByteStreamOffset(streamSizes[getTableByteStreamIndex()] == 0 ? 0 : i);
		i += streamSizes[getTableByteStreamIndex()];
		this.setHardwareByteStreamOffset(streamSizes[getHardwareByteStreamIndex()] == 0 ? 0 : i);
		i += streamSizes[getHardwareByteStreamIndex()];
		this.setClockByteStreamOffset(streamSizes[getClockByteStreamIndex()] == 0 ? 0 : i);
		i += streamSizes[getClockByteStreamIndex()];

		// configuration data blocks start here, the CRC follows all of them
		int configurationDataOffset = i;
		// This pass only advances i past all ten blocks to find where the CRC goes;
		// configurationDataOffset keeps their start for the per-block pass that follows.
		i += streamSizes[getDiagnosticModuleConfigurationDataIndex()];
		i += streamSizes[getBaseModuleConfigurationDataIndex()];
		i += streamSizes[getExp1ConfigurationDataIndex()];
		i += streamSizes[getExp2ConfigurationDataIndex()];
		i += streamSizes[getExp3ConfigurationDataIndex()];
		i += streamSizes[getExp4ConfigurationDataIndex()];
		i += streamSizes[getExp5ConfigurationDataIndex()];
		i += streamSizes[getExp6ConfigurationDataIndex()];
		i += streamSizes[getExp7ConfigurationDataIndex()];
		i += streamSizes[getExp8ConfigurationDataIndex()];

		// Continuing the example with diagnostic 0, base 20, expansion 1 at 10 and the rest 0, i
		// reaches 210, so a 4-byte CRC gets offset 210 and i becomes 214.
		this.setCRCByteStreamOffset(streamSizes[getCRCByteStreamIndex()] == 0 ? 0 : i);
		i += streamSizes[getCRCByteStreamIndex()];

		// 65535 marks configuration data that is not present
		this.setDiagnosticModuleConfigurationDataOffset(
				streamSizes[getDiagnosticModuleConfigurationDataIndex()] == 0 ? 65535
						: configurationDataOffset);
		// Advancing by each size, even 0, keeps configurationDataOffset at the start of the next
		// block; in the example the diagnostic slot gets 65535, base 180, expansion 1 gets 200 and
		// expansions 2 to 8 get 65535.
		configurationDataOffset += streamSizes[getDiagnosticModuleConfigurationDataIndex()];
		this.setBaseModuleConfigurationDataOffset(streamSizes[getBaseModuleConfigurationDataIndex()] == 0 ? 65535
				: configurationDataOffset);
		configurationDataOffset += streamSizes[getBaseModuleConfigurationDataIndex()];
		this.setExp1ConfigurationDataOffset(streamSizes[getExp1ConfigurationDataIndex()] == 0 ? 65535
				: configurationDataOffset);
		configurationDataOffset += streamSizes[getExp1ConfigurationDataIndex()];
		this.setExp2ConfigurationDataOffset(streamSizes[getExp2ConfigurationDataIndex()] == 0 ? 65535
				: configurationDataOffset);
		configurationDataOffset += streamSizes[getExp2ConfigurationDataIndex()];
		this.setExp3ConfigurationDataOffset(streamSizes[getExp3ConfigurationDataIndex()] == 0 ? 65535
				: configurationDataOffset);
		configurationDataOffset += streamSizes[getExp3ConfigurationDataIndex()];
		this.setExp4ConfigurationDataOffset(streamSizes[getExp4ConfigurationDataIndex()] == 0 ? 65535
				: configurationDataOffset);
		configurationDataOffset += streamSizes[getExp4ConfigurationDataIndex()];
		this.setExp5ConfigurationDataOffset(streamSizes[getExp5ConfigurationDataIndex()] == 0 ? 65535
				: configurationDataOffset);
		configurationDataOffset += streamSizes[getExp5ConfigurationDataIndex()];
		this.setExp6ConfigurationDataOffset(streamSizes[getExp6ConfigurationDataIndex()] == 0 ? 65535
				: configurationDataOffset);
		configurationDataOffset += streamSizes[getExp6ConfigurationDataIndex()];
		this.setExp7ConfigurationDataOffset(streamSizes[getExp7ConfigurationDataIndex()] == 0 ? 65535
				: configurationDataOffset);
		configurationDataOffset += streamSizes[getExp7ConfigurationDataIndex()];
		// No advance follows expansion 8, because configurationDataOffset is not read again.
		this.setExp8ConfigurationDataOffset(streamSizes[getExp8ConfigurationDataIndex()] == 0 ? 65535
				: configurationDataOffset);

		// The tool directory is placed right after the CRC and sized by its own array, not by
		// streamSizes, so the size array has no entry for it; in the example its 26 bytes start at
		// 214 and i becomes 240.
		this.setToolByteStreamOffset(this.toolDirectoryByteStream.length == 0 ? 0 : i);
		i += this.toolDirectoryByteStream.length;

		// The streams after the tool directory appear in the same order as their tool-directory
		// slots, 0 through 24.
		this.setPositionByteStreamOffset(streamSizes[getPositionByteStreamIndex()] == 0 ? 0 : i);
		i += streamSizes[getPositionByteStreamIndex()];

		this.setWorkspaceSizeByteStreamOffset(streamSizes[getWorkspaceByteStreamIndex()] == 0 ? 0 : i);
		i += streamSizes[getWorkspaceByteStreamIndex()];

		this.setPasswordByteStreamOffset(streamSizes[getPasswordByteStreamIndex()] == 0 ? 0 : i);
		i += streamSizes[getPasswordByteStreamIndex()];

		this.setSymbolicInfoByteStreamOffset(streamSizes[getSymbolicByteStreamIndex()] == 0 ? 0 : i);
		i += streamSizes[getSymbolicByteStreamIndex()];

		this.setIOUserTextByteStreamOffset(streamSizes[getIOUserTextByteStreamIndex()] == 0 ? 0 : i);
		i += streamSizes[getIOUserTextByteStreamIndex()];

		this.setProfibusIOTextByteStreamOffset(streamSizes[getProfibusIOTextByteStreamIndex()] == 0 ? 0 : i);
		i += streamSizes[getProfibusIOTextByteStreamIndex()];

		this.setCascadingIOTextByteStreamOffset(streamSizes[getCascadingIOTextByteStreamIndex()] == 0 ? 0 : i);
		i += streamSizes[getCascadingIOTextByteStreamIndex()];

		this.setCellUserTextByteStreamOffset(streamSizes[getCellUserTextByteStreamIndex()] == 0 ? 0 : i);
		i += streamSizes[getCellUserTextByteStreamIndex()];

		this.setLabelByteStreamOffset(streamSizes[getLabelByteStreamIndex()] == 0 ? 0 : i);
		i += streamSizes[getLabelByteStreamIndex()];

		this.setCommentByteStreamOffset(streamSizes[getCommentByteStreamIndex()] == 0 ? 0 : i);
		i += streamSizes[getCommentByteStreamIndex()];

		this.setPageCommentByteStreamOffset(streamSizes[getPageCommentByteStreamIndex()] == 0 ? 0 : i);
		i += streamSizes[getPageCommentByteStreamIndex()];

		this.setProjectDataByteStreamOffset(streamSizes[getProjectDataByteStreamIndex()] == 0 ? 0 : i);
		i += streamSizes[getProjectDataByteStreamIndex()];

		// File format is the last stream, so i is not advanced past it.
		this.setFileFormatByteStreamOffset(streamSizes[getFileFormatByteStreamIndex()] == 0 ? 0 : i);

		// Both arrays are the inherited fields as the setters above left them.
		return new byte[][]
		{ directoryByteStream, toolDirectoryByteStream };
	}

	/**
	 * Builds the size array from the table manager at the time of the call. Entries must stay in
	 * the order of the get...Index methods, 0 to 27, because generateDirectoryByteStream reads
	 * them by those indexes. forDownload changes only the hardware length, taking the download
	 * variant of the hardware stream. Only element 0, the main directory, is returned; the tool
	 * directory stays in the inherited field.
	 */
	@Override
	public byte[] getDirectoryByteStream(boolean forDownload)
	{
		return generateDirectoryByteStream(new int[]
				{
				getTableManager().getHeaderManager().getHeaderByteStream().length /*headerSize*/,
				getTableManager().getBlockManager().getBlockByteStream().length /*tableSize*/,
				forDownload ? getTableManager().getHardwareModuleManager().getHardwareByteStreamForDownload().length
						: getTableManager().getHardwareModuleManager().getHardwareByteStream().length,
				getTableManager().getClockManager().getClockByteStream().length,
				getTableManager().getHardwareModuleManager().getSafeFieldbusModuleConfigDataByteStream().length,
				getTableManager().getHardwareModuleManager().getBaseModuleConfigurationDataByteStream().length,
				getTableManager().getHardwareModuleManager()
						.getRHSExpConfigurationDataBS((byte) 0, true).length,
				getTableManager().getHardwareModuleManager()
						.getRHSExpConfigurationDataBS((byte) 1, true).length,
				getTableManager().getHardwareModuleManager()
						.getRHSExpConfigurationDataBS((byte) 2, true).length,
				getTableManager().getHardwareModuleManager()
						.getRHSExpConfigurationDataBS((byte) 3, true).length,
				getTableManager().getHardwareModuleManager()
						.getRHSExpConfigurationDataBS((byte) 4, true).length,
				getTableManager().getHardwareModuleManager()
						.getRHSExpConfigurationDataBS((byte) 5, true).length,
				getTableManager().getHardwareModuleManager()
						.getRHSExpConfigurationDataBS((byte) 6, true).length,
				getTableManager().getHardwareModuleManager()
						.getRHSExpConfigurationDataBS((byte) 7, true).length,
				getTableManager().getCRCManager().getCRCByteStream().length,
				getTableManager().getBlockManager().getPositionByteStream().length,
				getTableManager().getWorkspaceSizeManager().getWorkspaceSizeByteStream().length,
				getTableManager().getPasswordManager().getPasswordByteStream().length,
				getTableManager().getHardwareModuleManager().getSymbolicInformationByteStream().length,
				getTableManager().getHardwareModuleManager().getIOUserTextByteStream().length,
				getTableManager().getHardwareModuleManager().getFieldbusModuleOutputsTextBS().length,
				getTableManager().getHardwareModuleManager().getCascadingIOTextByteStream().length,
				getTableManager().getBlockManager().getCellUserTextByteStream().length,
				getTableManager().getBlockManager().getLabelByteStream().length,
				getTableManager().getProgramDataManager().getCommentByteStream().length,
				getTableManager().getPageManager().getPageCommentByteStream().length,
				getTableManager().getProgramDataManager().getProgramDataByteStream().length,
				getTableManager().getFileFormatManager().getFileFormatByteStream().length
				})[0];
	}

	/**
	 * Tool-directory slot at 20 and 21.
	 */
	protected void setPageCommentByteStreamOffset(int value)
	{
		int pageCommentByteStreamOffset = getPageCommentByteStreamOffset();
		setToolOffset(value,
				pageCommentByteStreamOffset, pageCommentByteStreamOffset + 1);
	}

	/**
	 * Tool-directory slot at 22 and 23; like the profibus and cascading setters, both setters here
	 * go through setToolOffset rather than setOffset.
	 */
	protected void setProjectDataByteStreamOffset(int value)
	{
		int projectDataByteStreamOffset = getProjectDataByteStreamOffset();
		setToolOffset(value,
				projectDataByteStreamOffset, projectDataByteStreamOffset + 1);
	}

	/**
	 * Positions 12 to 30 in steps of two are the configuration-data slots of the main directory,
	 * read by the matching setters above.
	 */
	protected int getDiagnosticModuleConfigurationDataOffset()
	{
		return 12;
	}

	protected int getBaseModuleConfigurationDataOffset()
	{
		return 14;
	}

	protected int getExp1ConfigurationDataOffset()
	{
		return 16;
	}

	protected int getExp2ConfigurationDataOffset()
	{
		return 18;
	}

	protected int getExp3ConfigurationDataOffset()
	{
		return 20;
	}

	protected int getExp4ConfigurationDataOffset()
	{
		return 22;
	}

	protected int getExp5ConfigurationDataOffset()
	{
		return 24;
	}

	protected int getExp6ConfigurationDataOffset()
	{
		return 26;
	}

	protected int getExp7ConfigurationDataOffset()
	{
		return 28;
	}

	protected int getExp8ConfigurationDataOffset()
	{
		return 30;
	}

	/**
	 * Positions 0 to 22 in steps of two, with file format at 24, are the tool-directory slots for
	 * the streams that follow the tool directory.
	 */
	@Override
	protected int getPositionByteStreamOffset()
	{
		return 0;
	}

	@Override
	protected int getWorkspaceByteStreamOffset()
	{
		return 2;
	}

	@Override
	protected int getPasswordByteStreamOffset()
	{
		return 4;
	}

	@Override
	protected int getSymbolicByteStreamOffset()
	{
		return 6;
	}

	@Override
	protected int getIOUserTextByteStreamOffset()
	{
		return 8;
	}

	protected int getProfibusIOTextByteStreamOffset()
	{
		return 10;
	}

	protected int getCascadingIOTextByteStreamOffset()
	{
		return 12;
	}

	@Override
	protected int getCellUserTextByteStreamOffset()
	{
		return 14;
	}

	@Override
	protected int getLabelByteStreamOffset()
	{
		return 16;
	}

	@Override
	protected int getCommentByteStreamOffset()
	{
		return 18;
	}

	protected int getPageCommentByteStreamOffset()
	{
		return 20;
	}

	protected int getProjectDataByteStreamOffset()
	{
		return 22;
	}

	/**
	 * Public, unlike the other slot getters; it gives the tool-directory position 24.
	 */
	@Override
	public int getFileFormatByteStreamOffset()
	{
		return FILE_FORMAT_INDEX_V2_0_0;
	}

	/**
	 * Indexes 0 to 27 give each stream's place in the size array built by getDirectoryByteStream
	 * and follow the output order, except that the tool directory, which has no index, sits
	 * between CRC (14) and position (15).
	 */
	@Override
	protected int getHeaderByteStreamIndex()
	{
		return 0;
	}

	@Override
	protected int getTableByteStreamIndex()
	{
		return 1;
	}

	@Override
	protected int getHardwareByteStreamIndex()
	{
		return 2;
	}

	@Override
	protected int getClockByteStreamIndex()
	{
		return 3;
	}

	/**
	 * Indexes 4 to 13 are the ten configuration blocks: diagnostic, base, then eight expansions,
	 * which getDirectoryByteStream requests with the numbers 0 to 7.
	 */
	protected int getDiagnosticModuleConfigurationDataIndex()
	{
		return 4;
	}

	protected int getBaseModuleConfigurationDataIndex()
	{
		return 5;
	}

	protected int getExp1ConfigurationDataIndex()
	{
		return 6;
	}

	protected int getExp2ConfigurationDataIndex()
	{
		return 7;
	}

	protected int getExp3ConfigurationDataIndex()
	{
		return 8;
	}

	protected int getExp4ConfigurationDataIndex()
	{
		return 9;
	}

	protected int getExp5ConfigurationDataIndex()
	{
		return 10;
	}

	protected int getExp6ConfigurationDataIndex()
	{
		return 11;
	}

	protected int getExp7ConfigurationDataIndex()
	{
		return 12;
	}

	protected int getExp8ConfigurationDataIndex()
	{
		return 13;
	}

	@Override
	protected int getCRCByteStreamIndex()
	{
		return 14;
	}

	@Override
	protected int getPositionByteStreamIndex()
	{
		return 15;
	}

	@Override
	protected int getWorkspaceByteStreamIndex()
	{
		return 16;
	}

	@Override
	protected int getPasswordByteStreamIndex()
	{
		return 17;
	}

	@Override
	protected int getSymbolicByteStreamIndex()
	{
		return 18;
	}

	@Override
	protected int getIOUserTextByteStreamIndex()
	{
		return 19;
	}

	protected int getProfibusIOTextByteStreamIndex()
	{
		return 20;
	}

	protected int getCascadingIOTextByteStreamIndex()
	{
		return 21;
	}

	@Override
	protected int getCellUserTextByteStreamIndex()
	{
		return 22;
	}

	@Override
	protected int getLabelByteStreamIndex()
	{
		return 23;
	}

	@Override
	protected int getCommentByteStreamIndex()
	{
		return 24;
	}

	protected int getPageCommentByteStreamIndex()
	{
		return 25;
	}

	protected int getProjectDataByteStreamIndex()
	{
		return 26;
	}

	@Override
	protected int getFileFormatByteStreamIndex()
	{
		return 27;
	}

	/**
	 * Serves both as the main directory's length and as the header's starting position in
	 * generateDirectoryByteStream.
	 */
	@Override
	protected int getDirectoryByteStreamSize()
	{
		return DIRECTORY_SIZE_V2_0_0;
	}

	/**
	 * generateDirectoryByteStream does not use this value; it takes the tool directory's length
	 * from toolDirectoryByteStream.length.
	 */
	@Override
	public int getToolDirectoryByteStreamSize()
	{
		return TOOL_DIRECTORY_BYTESTREAM_SIZE_V2_0_0;
	}

}
