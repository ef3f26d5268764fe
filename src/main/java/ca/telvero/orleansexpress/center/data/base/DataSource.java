package ca.telvero.orleansexpress.center.data.base;

/**
 * Where the object of a Resource came from.
 */
public enum DataSource {
    NETWORK,
    DISK,
    CACHE,
    UNKNONW
}
