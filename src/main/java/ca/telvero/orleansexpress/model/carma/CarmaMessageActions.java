package ca.telvero.orleansexpress.model.carma;

import com.google.gson.annotations.SerializedName;

/**
 * This object is used by Carma internally.
 * Contains a bool for each action.
 */
public class CarmaMessageActions {

	/**
	 * Each name must match its JSON key exactly, spelling included.
	 */
	@SerializedName("recieved")
	Boolean recieved;

	@SerializedName("opened")
	Boolean opened;

	@SerializedName("clicked")
	Boolean clicked;

	@SerializedName("unsubscribed")
	Boolean unsubscribed;

	@SerializedName("converted")
	Boolean converted;
}
