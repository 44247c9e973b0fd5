package com.dravera.ie.mpnoz.io.PortMonitoring;

/**
 * Stand-in for the Windows port monitor: a device interface that arrived or left, with its class
 * GUID, its name and its registry path.
 */
public class DeviceInterfaceEvent {
	private final EventType eventType;
	private final String classGuid;
	private final String name;
	private final String registryPath;

	public DeviceInterfaceEvent(EventType eventType, String classGuid, String name, String registryPath) {
		this.eventType = eventType;
		this.classGuid = classGuid;
		this.name = name;
		this.registryPath = registryPath;
	}

	public EventType getEventType() {
		return eventType;
	}

	public String getClassGuidString() {
		return classGuid;
	}

	public DeviceClassGuid getDeviceClassGuid() {
		return DeviceClassGuid.get(classGuid);
	}

	public String getName() {
		return name;
	}

	public String getRegistryPath() {
		return registryPath;
	}

	@Override
	public String toString() {
		return eventType + " " + classGuid + " " + name + " " + registryPath;
	}
}
