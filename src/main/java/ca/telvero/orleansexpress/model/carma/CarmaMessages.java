/*
 * List of push messages with helpers that split it by whether each was sent today and check for
 * unread ones.
 */
package ca.telvero.orleansexpress.model.carma;

import java.util.ArrayList;

public class CarmaMessages extends ArrayList<CarmaMessage> {

	/**
	 * Returns all carma messages not sent today
	 */
	public ArrayList<CarmaMessage> getPast() {

		ArrayList<CarmaMessage> messages = new ArrayList<>();

		for (CarmaMessage msg : this) {
			if (!msg.isToday())
				messages.add(msg);
		}

		return messages;
	}


	/**
	 * Returns all carma messages sent today
	 */
	public ArrayList<CarmaMessage> getRecents() {
		ArrayList<CarmaMessage> messages = new ArrayList<>();

		for (CarmaMessage msg : this) {
			if (msg.isToday())
				messages.add(msg);
		}

		return messages;
	}

	public boolean hasUnread() {

		// Stops at the first unopened message; an empty list gives false, and messages without
		// actions count as unread.
		for(CarmaMessage msg : this){
			if(!msg.isOpened())
				return true;
		}

		return false;
	}
}
