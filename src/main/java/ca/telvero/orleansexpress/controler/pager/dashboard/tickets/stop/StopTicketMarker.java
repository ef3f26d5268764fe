/*
 * Abstract class with no fields or methods, giving subclasses only its type.
 */
package ca.telvero.orleansexpress.controler.pager.dashboard.tickets.stop;

public abstract class StopTicketMarker
{
}
