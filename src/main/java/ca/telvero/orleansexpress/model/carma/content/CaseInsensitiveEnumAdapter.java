/*
 * Gson deserializer that returns a JSON value's string lowercased with surrounding whitespace
 * trimmed, so the value ' Promo ' yields promo.
 */
package ca.telvero.orleansexpress.model.carma.content;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class CaseInsensitiveEnumAdapter implements JsonDeserializer<String> {
	@Override
	public String deserialize(JsonElement json, Type type, JsonDeserializationContext context)
			throws JsonParseException {
		return json.getAsString().toLowerCase().trim();
	}
}
