/*
 * Models one Carma push message, built from FCM intent extras by from or filled by Gson, and turns
 * it into display data. Title, link, action and icon come from a content object that from(Intent)
 * sets at once or that getters parse lazily from textContent, with defaults or obsurl used when it
 * is absent. Read state lives in actions, and setOpened changes it in place.
 */
package ca.telvero.orleansexpress.model.carma;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import ca.telvero.orleansexpress.model.carma.content.AppAction;
import ca.telvero.orleansexpress.model.carma.content.CarmaMessageTextContent;
import ca.telvero.orleansexpress.model.carma.content.NotificationIcon;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class CarmaMessage {

	@SerializedName("textContent")
	String textContent;

	@SerializedName("obsurl")
	String obsurl;

	@SerializedName("pushreadurl")
	String pushreadurl;

	@SerializedName("sentTimestamp")
	long sentTimestamp;

	/**
	 * Contains a boolean telling whether the push has been read
	 */
	@SerializedName("actions")
	CarmaMessageActions actions;

	/**
	 * Stays null until from(Intent) or generateContentField sets it; while parsing gives nothing,
	 * each getter tries again.
	 */
	CarmaMessageTextContent content;

	public static CarmaMessage from(Intent intent) {

		if (intent == null || intent.getExtras() == null)
			return null;

		CarmaMessage message = new CarmaMessage();

		message.content = CarmaMessageTextContent.from(intent);
		Bundle extras = intent.getExtras();

		// Only url is read here; a failing key, such as a null value whose toString throws, is
		// printed and skipped without ending the loop.
		for (String key : extras.keySet()) {
			try {
				switch (key) {
					case "url":
						message.obsurl = extras.get(key).toString();
						break;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return message;
	}

	private void generateContentField() {
		this.content = new Gson().fromJson(textContent, CarmaMessageTextContent.class);
	}


	public AppAction getAppAction() {

		if (content == null)
			generateContentField();

		if (content != null) {
			return content.getAppAction();
		} else
			return AppAction.DEFAULT;
	}

	@NonNull
	public String getDisplayTime() {
		// Treats sentTimestamp as milliseconds and phrases it relative to the current time.
		return DateUtils.getRelativeTimeSpanString(sentTimestamp).toString();
	}

	@DrawableRes
	public int getIcone() {

		if (content == null)
			generateContentField();

		if (content != null) {
			return content.getIcone();
		} else
			return NotificationIcon.DEFAULT.getResource();
	}

	public String getLink() {

		if (content == null)
			generateContentField();

		if (content != null && content.hasLink())
			return content.getLink();
		return this.obsurl;
	}

	@NonNull
	public String getMessage() {

		if (content == null)
			generateContentField();

		if (content != null) {


			String message = "";

			if (content.getTitle() != null && !content.getTitle().isEmpty())
				message += content.getTitle();

			if (content.getInfo() != null && !content.getInfo().isEmpty())
				message += ((!message.isEmpty()) ? "\n" : "") + content.getInfo();

			return message;
		}
		return "";
	}

	public String getPushReadUrl() {
		if (pushreadurl != null && !pushreadurl.isEmpty()) {
			return pushreadurl;
		}
		return obsurl;
	}

	public boolean hasLink() {

		if (content == null)
			generateContentField();

		// An empty but non-null obsurl still counts as a link.
		if ((content != null && content.hasLink()) || obsurl != null)
			return true;

		return false;
	}


	@Override
	public boolean equals(Object message) {
		if (!(message instanceof CarmaMessage))
			return false;

		// Only sentTimestamp is compared, so messages sent at the same millisecond are equal.
		if(sentTimestamp == ((CarmaMessage)message).sentTimestamp)
			return true;

		return false;
	}

	public boolean isOpened() {
		if (actions == null)
			return false;

		return Boolean.TRUE.equals(actions.opened);
	}

	public boolean isToday() {
		return DateUtils.isToday(sentTimestamp);
	}

	public void setOpened() {
		if (actions != null)
			actions.opened = true;
	}
}
