package ca.telvero.orleansexpress.center.data.base;

/**
 * State of a Resource. UNKNONW is a case label of the screens; no repository produces it.
 */
public enum DataState {
    LOADING,
    LOADED,
    ERROR,
    UNKNONW
}
