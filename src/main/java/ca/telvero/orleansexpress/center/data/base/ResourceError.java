package ca.telvero.orleansexpress.center.data.base;

/**
 * Error carried by a Resource, with the text shown to the user.
 */
public abstract class ResourceError {

    public abstract String getDisplayMessage();
}
