/*
 * Empty abstract type with only a no-argument constructor; it holds no state.
 */
package ca.telvero.orleansexpress.model.kapi.ticket;

public abstract class KapiTicketType {

    public KapiTicketType() {
    }

}
