/*
 * Declares an abstract class that has no members and no behaviour.
 */
package ca.telvero.orleansexpress.controler.login;

public abstract class LoginUtils {
}
