/*
 * Declares an empty abstract class with no fields or methods.
 */
package ca.telvero.orleansexpress.controler.base;

public abstract class BaseStubE {
}
