/*
 * Abstract class without members; it adds no state or behavior.
 */
package ca.telvero.orleansexpress.center.data;

public abstract class RepositoryHelperMarker {
}
