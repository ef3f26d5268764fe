/*
 * Declares an empty abstract class with no members or behavior.
 */
package ca.telvero.orleansexpress.controler.webview;

public abstract class WebViewBase {
}
