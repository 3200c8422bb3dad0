/*
 * A single constant, TELEMETRY, names a feature a remote call may require.
 */
package features;

/**
 * Features a remote call needs from the service.
 */
public enum ClientFeatures {
    TELEMETRY
}
