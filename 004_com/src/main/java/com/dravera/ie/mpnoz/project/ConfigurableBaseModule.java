/*
 * Adds pit-mode reader, connection and connected-device user text settings to the legacy base
 * module, and fixes feature set V111, the pit-mode reader module definition,
 * PitModeAwareTableManager and LoopAwareProgram. Each setting lives in a field that starts as an
 * empty default and is replaced only through a setter that rejects null. Its getter substitutes a
 * fresh empty value if the field is null. Loop IOs are recognised through the hardware module
 * manager and handled here; other IOs are passed to the superclass.
 */
package com.dravera.ie.mpnoz.project;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.dravera.ie.mpnoz.common.MPNOZUtil;
import com.dravera.ie.mpnoz.fileformat2.FeatureSetV111;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.LoopAwareProgram;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.PitModeAwareTableManager;
import com.dravera.ie.mpnoz.modbusserver.config.ConnectionsConfigData;
import com.dravera.ie.mpnoz.hardware.module.B1PitModeReaderDefinition;
import com.dravera.ie.mpnoz.hardware.module.ExpandableModule;
import com.dravera.ie.mpnoz.pitmode.config.EquipLocation;
import com.dravera.ie.mpnoz.pitmode.config.model.PitModeReaderConfigData;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConfigurableBaseModule extends LegacyBaseModule {
	public ConfigurableBaseModule(int numberOfCanNetworkInModule) {
		super(numberOfCanNetworkInModule);
	}

	public ConfigurableBaseModule(byte[] rb, int bmsId) {
		super(rb, bmsId);
	}

	private static final Logger LOG = LoggerFactory.getLogger(ConfigurableBaseModule.class);

	private static final long serialVersionUID = 592872945017879058L;

	/**
	 * Starts as a built default so the getter returns a usable object before any setter call.
	 */
	protected PitModeReaderConfigData _pitModeReaderConfigData = PitModeReaderConfigData.newBuilder().build();
	protected ConnectionsConfigData _connectionsConfigData = ConnectionsConfigData.newBuilder().build();
	/**
	 * Replaced by an immutable copy in the setter; the initial empty ArrayList is the only mutable
	 * value this field ever holds.
	 */
	protected List<EquipLocation> _userTextList = new ArrayList<>(0);

	@Override
	protected void setupVersionAndTextConverter() {
		this.baseModuleVersionInformation = FeatureSetV111.getInstance();
		this.textConverter = createTextConverter();
	}

	@Override
	public ExpandableModule getBaseModuleForThisTableVersion() {
		return B1PitModeReaderDefinition.getInstance();
	}

	@Override
	protected HardwareConfigManager createHardwareModuleManager() {
		return new PitModeAwareTableManager(this);
	}

	@Override
	public BlockWorkspace createBlockManager() {
		return new LoopAwareProgram(this);
	}

	@Override
	protected HardwareConfigManager createHardwareModuleManager(byte[] rb, byte[] ipf, byte[] oc, byte[] ti,
			byte[][] oinv, byte[] ftc, byte[] a, byte[] acal1, byte[] rbt, byte[] e, byte[] ep, byte[] ie, byte[] esc,
			byte[] ere, byte[] r, byte[] emm, byte[] dmd) {
		return new PitModeAwareTableManager(this, rb, ipf, oc, ti, oinv, ftc, a, acal1, rbt, e, ep, ie, esc, ere, r,
				emm, dmd);
	}

	@Override
	protected BlockWorkspace createBlockManager(ProgramTableManager ta, byte[] b1, byte[] b2, byte[] b3, byte[] b4, byte[] b5,
			byte[] b6, byte[] b7, byte[] b8, byte[] b12, byte[] b13, byte[] b14, byte[] b15, byte[] b16, byte[] b17,
			byte[] b18, byte[] b19, byte[] b20, byte[] b21, byte[] b22, byte[] b23, byte[] b24, byte[] b25, byte[] b26,
			byte[] b27, byte[] b28, byte[] b29, byte[] b30, byte[] b31, byte[] b32, byte[] b33, byte[] b34, byte[] b35,
			byte[] b36) {
		return new LoopAwareProgram(this, b1, b2, b3, b4, b5, b6, b7, b8, b12, b14, b15, b16, b17, b18, b19, b20, b21,
				b22, b23, b24, b25, b26, b27, b28, b29, b30, b31, b32, b33, b34, b35, b36);
	}

	@Override
	public void setPitModeReaderConfigData(PitModeReaderConfigData cd) {
		// A null argument throws NullPointerException here and leaves the stored data unchanged.
		Preconditions.checkNotNull(cd, "PitModeReaderConfigData cannot be null");
		this._pitModeReaderConfigData = cd;
		if (LOG.isDebugEnabled())
			LOG.debug("Set Config Data = {}", this._pitModeReaderConfigData);
	}

	@Override
	public PitModeReaderConfigData getPitModeReaderConfigData() {
		// While the field is null, each call builds a new default instead of storing one, so
		// repeated calls return different instances.
		if (this._pitModeReaderConfigData == null) {
			return PitModeReaderConfigData.newBuilder().build();
		}
		return this._pitModeReaderConfigData;
	}

	@Override
	public void setConnectedDevicesUserTextList(List<EquipLocation> l) {
		Objects.requireNonNull(l);
		// The copy detaches the stored list from the caller's list, so later edits there are not
		// seen. ImmutableList.copyOf also throws on null elements, and the getter hands out this
		// unmodifiable list.
		_userTextList = ImmutableList.copyOf(l);
	}

	@Override
	public List<EquipLocation> getConnectedDevicesUserTextList() {
		// Only this fallback returns a mutable list; callers that modify the normal result would
		// get UnsupportedOperationException.
		if (_userTextList == null) {
			return new ArrayList<>(0);
		}
		return _userTextList;
	}

	@Override
	public void setConnectionsConfigData(ConnectionsConfigData cd) {
		Preconditions.checkNotNull(cd, "ConnectionsConfigData cannot be null");
		this._connectionsConfigData = cd;
		if (LOG.isDebugEnabled())
			LOG.debug("Set Config Data = {}", this._connectionsConfigData);
	}

	@Override
	public ConnectionsConfigData getConnectionsConfigData() {
		if (this._connectionsConfigData == null) {
			return ConnectionsConfigData.newBuilder().build();
		}
		return this._connectionsConfigData;
	}

	@Override
	public boolean ioIsCurrentlyIsReconfiguredAsStandardOutput(final String moduleSubID) {

		// Loop IOs are never treated as reconfigured standard outputs; every other IO uses the
		// superclass rule.
		if (this.getHardwareModuleManager().isLOOPIO(moduleSubID))
			return false;
		return super.ioIsCurrentlyIsReconfiguredAsStandardOutput(moduleSubID);
	}

	@Override
	public byte[] ioToByte(String io) {
		// loop IOs are encoded as type 16 followed by the IO number
		if (io != null && this._hardwareModuleManager.isLOOPIO(io)) {
			final byte[] bytes = new byte[2];
			bytes[0] = 16;
			bytes[1] = (byte) MPNOZUtil.extractIONumberFromString(io);
			return bytes;
		} else
			return super.ioToByte(io);
	}

	@Override
	public boolean verifyConsistency(boolean enableHardwareChecks) {

		// Returns exactly the superclass result and adds no checks of its own.
		if (super.verifyConsistency(enableHardwareChecks))
			return true;

		return false;
	}

}
