/*
 * Host-activity callback, fired by the account screen after it signs out.
 */
package ca.telvero.orleansexpress.controler.pager.account;

public interface AccountFragmentListener {

    void onSignOut();

}
