package com.dravera.ie.mpnoz.hardware;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.StatusBlockLink;

import java.io.ByteArrayOutputStream;

/**
 * This class is a {@link ModuleConfiguration} used to manage the bus cable information. <br>
 * The cable length is taken from the {@link StatusBlockLink} of the module position.
 *
 */
public class CableLengthModuleConfiguration extends LeftHandSideModuleConfiguration implements BusCableConfiguration
{
	private static final long serialVersionUID = -6892190867653938824L;

	/** Construct a new {@code CableLengthModuleConfiguration} with a given {@code ModuleConfiguration}.
	 * @param moduleManager The {@link HardwareConfigManager}.
	 * @param moduleConfigurationData The configuration data for this {@link CableLengthModuleConfiguration}.
	 * @param rhsAddress The current module address.
	 */
	public CableLengthModuleConfiguration(final HardwareConfigManager moduleManager, final byte[] moduleConfigurationData, final int rhsAddress)
	{
		super(moduleManager, moduleConfigurationData, rhsAddress);
	}

	/** Construct default configuration data. */
	@Override
	public byte[] createDefaultConfigurationData() 
	{
		// getCableLength reads index 6. The three constant arrays must therefore total 6 bytes for
		// the following 0x01, the 100 m code, to land there.
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		bos.write(CABLE_DEFAULT_BYTES_G, 0, CABLE_DEFAULT_BYTES_G.length);
		bos.write(CABLE_DEFAULT_A, 0, CABLE_DEFAULT_A.length);
		bos.write(CABLE_DEFAULT_B, 0, CABLE_DEFAULT_B.length);
		bos.write((byte)0x01); // length of cable
		bos.write((byte)0x01); // flags
		bos.write(CABLE_DEFAULT_BYTES_A, 0, CABLE_DEFAULT_BYTES_A.length);
		return bos.toByteArray();	}
	
	/** Returns the cable length. It's either 100m or 1000m. */
	@Override
	public int getCableLength()
	{
		// byte 6 holds the cable length, 4 stands for 1000m
		return getConfigData()[6] == 4 ? 1000 : 100;
	}
	
	private byte[] getConfigData()
	{
		return moduleConfigurationData; 
	}

	/** Returns the {@link ModuleConfiguration} data. */
	@Override
	public byte[] getConfigurationData() 
	{
		// Byte 6 is refreshed from the link status block first. The internal array itself is
		// returned, so changes by the caller alter this configuration.
		byte[] configData = getConfigData();
		setCableLength(getCableLengthFromStatusLinkElement(), configData);
		return configData;
	}
	
	/** Updates the cable length in the {@code ModuleConfiguration}.
	 * @param cableLength The cable length to set in the configuration data.
	 */
	@Override
	public void setCableLength(int cableLength)
	{
		byte[] configData = getConfigData();
		setCableLength(cableLength, configData);
	}
	
	private void setCableLength(int cableLength, byte[] configData)
	{
		// Only 1000 and 100 change byte 6; any other length leaves it as it was. On reading, any
		// value other than 4 counts as 100 m.
		if(cableLength == 1000)
		{
			configData[6] = 4;
		}
		else if(cableLength == 100)
		{
			configData[6] = 1;
		}
	}

	/** Returns the configuration byte stream for this {@link CableLengthModuleConfiguration}. **/
	@Override
	public byte[] getConfigurationByteStream(boolean includeUnchangeableParams)
	{
		// the cable length in the ModuleConfiguration is calculated based on the cable length in the LinkStatusBlock.
		setCableLength(getCableLengthFromStatusLinkElement());
		// Copies only the first lengthOfConfigurationBytesUsed bytes, which must not exceed the
		// data length. includeUnchangeableParams has no effect here.
		byte[] confiData = new byte[lengthOfConfigurationBytesUsed];
		for(int i=0; i<confiData.length; i++)
		{
			confiData[i] = moduleConfigurationData[i];
		}
		// A zero length returns the shared empty constant instead of a new array.
		if(confiData.length == 0)
		{	// no configuration bytes used, return empty
			return ByteStreamUtils.EMPTY_BYTES;
		}
		return confiData;
	}

	private int getCableLengthFromStatusLinkElement()
	{
		byte position = getModulePositionWrapper().getPosition();
		StatusBlockLink linkStatusBlock = getHardwareModuleManager().getTableManager().getLinkStatusBlockForPosition(position);
		// Falls back to 100 m when no link status block exists for the position.
		int cableLength = 100;
		if(linkStatusBlock != null)
		{
			cableLength = linkStatusBlock.getCableLength();
		}
		return cableLength;
	}
}
