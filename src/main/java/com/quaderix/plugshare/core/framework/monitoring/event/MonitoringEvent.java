package com.quaderix.plugshare.core.framework.monitoring.event;

/**
 * Indicates something that can be tracked via Monitoring.
 */
public interface MonitoringEvent {}
