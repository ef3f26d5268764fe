/*
 * Empty class, marked deprecated, with no fields or methods.
 */
package ca.telvero.orleansexpress.controler.login.register;

@Deprecated
public class RegisterViewModel {}
