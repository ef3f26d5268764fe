/*
 * Names the in-app action a push can request, read either by Gson through the serialized names or
 * from plain strings through from.
 */
package ca.telvero.orleansexpress.model.carma.content;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

public enum AppAction {

    @JsonAdapter(CaseInsensitiveEnumAdapter.class)
    @SerializedName("default")
    DEFAULT,

    @JsonAdapter(CaseInsensitiveEnumAdapter.class)
    @SerializedName("tickets")
    OPEN_MYTICKETS,

    @JsonAdapter(CaseInsensitiveEnumAdapter.class)
    @SerializedName("reward")
    OPEN_REWARD,

    @JsonAdapter(CaseInsensitiveEnumAdapter.class)
    @SerializedName("network")
    OPEN_NETWORKSTATE,

    @JsonAdapter(CaseInsensitiveEnumAdapter.class)
    @SerializedName("web")
    OPEN_WEB_LINK;

    public static AppAction from(String s) {

        if (s == null)
            return DEFAULT;

        // Matching is exact and case sensitive on the same keys as the serialized names, so null,
        // default or an unknown string such as Tickets all give DEFAULT.
        switch (s) {

            case "tickets":
                return OPEN_MYTICKETS;

            case "reward":
                return OPEN_REWARD;

            case "network":
                return OPEN_NETWORKSTATE;

            case "web":
                return OPEN_WEB_LINK;
        }

        return DEFAULT;
    }
}
