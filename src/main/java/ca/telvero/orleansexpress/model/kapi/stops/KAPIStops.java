/*
 * Holds the stop catalogue that Gson parses from JSON: every stop, the ids allowed as origins and
 * as destinations, and groups of stops between which a trip is refused. The origin and destination
 * views are built lazily from allStops and cached in transient fields, so they are neither
 * serialized nor parcelled and are rebuilt after a round trip. mixeREGIM appends extra stops read
 * from a bundled asset. Because each cache is filled only once, mixeREGIM must run before the
 * first getOriginStops or getDestinationStops call for the added stops to appear in those views.
 */
package ca.telvero.orleansexpress.model.kapi.stops;

import android.content.Context;
import android.location.Location;

import ca.telvero.orleansexpress.OEApplication;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.parceler.Parcel;

@Parcel
public class KAPIStops {

    // JSON Map
    @SerializedName("allStops") ArrayList<KAPIStop> allStops;
    @SerializedName("originStopsIds") ArrayList<Integer> originStopsIds;
    @SerializedName("destinationStopsIds") ArrayList<Integer> destinationStopsIds;
    @SerializedName("transferAndLocalServiceGroup") ArrayList<KAPIStopException> transferAndLocalServiceGroup;


    // Variables
    private transient ArrayList<KAPIStop> originStops;
    private transient ArrayList<KAPIStop> destinationStops;

    public KAPIStops() {}


    // Retourne le premier arret a moins de 1000 m, sinon le plus proche
    private KAPIStop findCloserStop(ArrayList<KAPIStop> stops, Location location) {
        // Scans in list order and stops at the first stop under 1000 m, which is then also the
        // nearest seen so far; if no stop is that close, the overall nearest wins. For distances
        // 1500, 800, 300 the 800 m stop is returned, and for 1500, 1200 the 1200 m one. An empty
        // list returns null.
        KAPIStop closerStop = null;
        float closerDistance = 999999;
        for (KAPIStop stop : stops)
        {
            float distance = location.distanceTo(stop.getLocation());
            // The null test makes the first stop win whatever the 999999 starting value is.
            if (closerStop == null || closerDistance > distance)
            {
                closerStop = stop;
                closerDistance = distance;
            }

            if(distance < 1000)
                break;
        }
        return closerStop;
    }

    // Obtenir l'arret le plus proche avec une localisation
    public KAPIStop getCloserDestinationStop(Location location)
    {
        return findCloserStop(getDestinationStops(), location);
    }

    public KAPIStop getCloserOriginStop(Location location)
    {
        return findCloserStop(getOriginStops(), location);
    }

    public KAPIStop getCloserStop(Location location)
    {
        return findCloserStop(getStops(), location);
    }

    // Obtenir un arret de destination
    public KAPIStop getDestinationStop(int stopID)
    {
        // Negative ids are rejected before the search, even though the destination list can itself
        // hold stops with negative ids.
        if (stopID < 0) return null;
        for (KAPIStop stop : getDestinationStops()) {
            if (stop.equals(stopID)) return stop;
        }
        return null;
    }

    // Lecture des arrets de destination
    public ArrayList<KAPIStop> getDestinationStops() {

        // The list is built once and kept, so later changes to allStops or destinationStopsIds do
        // not show up here on this object.
        if (destinationStops == null) {
            destinationStops = new ArrayList<>();
            for (KAPIStop stop : allStops) {
                // Stops with negative ids go into both the origin and destination lists, whatever
                // the id lists say.
                if(destinationStopsIds.contains(stop) || stop.getStopID() < 0)
                    destinationStops.add(stop);
            }
        }
        return destinationStops;
    }

    // Obtenir un arrêt d'origine
    public KAPIStop getOriginStop(int stopID) {
        if (stopID < 0) return null;
        for (KAPIStop stop : getOriginStops()) {
            if (stop.equals(stopID)) return stop;
        }
        return null;
    }

    // Lecture des arrets d'origine
    public ArrayList<KAPIStop> getOriginStops() {

        if(originStops == null){
            this.originStops = new ArrayList<>();
            for (KAPIStop stop : allStops) {
                if(originStopsIds.contains(stop) || stop.getStopID() < 0)
                    this.originStops.add(stop);
            }
        }
        return originStops;
    }

    // Obtenir les informations d'un arrêt
    public KAPIStop getStop(int stopID)
    {
        if (stopID < 0) return null;
        for (KAPIStop stop : getStops()) {
            if (stop.equals(stopID)) return stop;
        }
        return null;
    }

    // Lecture tous les arrets
    public ArrayList<KAPIStop> getStops() {
        // Returns the live list, so changes such as mixeREGIM's append are seen by every caller.
        return allStops;
    }


    // Charge un JSON à partir d'un Asset
    public String loadJSONFromAsset(Context context) {
        // A null context yields null instead of throwing. An IOException also yields null, after
        // its trace is printed.
        if(context == null) return null;
        String json = null;
        try {
            InputStream is = context.getAssets().open("regim_regions.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    // Ajouter des gares REGIM
    public void mixeREGIM()
    {
        // Parses the asset as a JSON array of KAPIStop and appends the result to allStops. The
        // asset is read through the application context.
        Gson gson = new Gson();
        String json = loadJSONFromAsset(OEApplication.getAppContext());
        ArrayList<KAPIStop> regimList = gson.fromJson(json, new TypeToken<ArrayList<KAPIStop>>(){}.getType());

        // Merge
        allStops.addAll(regimList);
    }

    // Valide si l'arrivée dans le trajet est valide
    public boolean validDestinationStop(KAPIStop destinationStop) {

        // A null stop or a REGIM stop passes without consulting destinationStopsIds. Any other
        // stop's id must equal one of the listed ids.
        if(destinationStop == null) return true;
        if(destinationStop.isRegimStop()) return true;

        for(Integer destinationStopId : destinationStopsIds)
        {
            if(destinationStopId.equals(destinationStop.getStopID()))
            {
                return true;
            }
        }
        return false;
    }

    // Valide si le départ dans le trajet est valide
    public boolean validOrigineStop(KAPIStop originStop)
    {
        // Uses the same rules as validDestinationStop, checked against originStopsIds.
        if(originStop == null) return true;
        if(originStop.isRegimStop()) return true;

        for(Integer originStopId : originStopsIds)
        {
            if(originStopId.equals(originStop.getStopID()))
            {
                return true;
            }
        }
        return false;
    }

    // Valide si le départ et l'arrivé dans le trajet est valide
    public boolean validPath(KAPIStop originStop, KAPIStop destinationStop) {

        // A missing end counts as valid, so a partly chosen trip is never refused, but picking the
        // same stop at both ends is refused.
        if(originStop == null) return true;
        if(destinationStop == null) return true;
        if(originStop.getStopID().equals(destinationStop.getStopID())) return false;

        // Verifier exceptions
        for(KAPIStopException stopsException : transferAndLocalServiceGroup)
        {
            // A pair is refused when any one group lists both stop ids. For example, with a group
            // holding ids 10, 11 and 12, a trip from 11 to 12 returns false, while 11 to 20 passes
            // unless another group holds both.
            if(stopsException.selectedStopsId.contains(originStop.getStopID()) && stopsException.selectedStopsId.contains(destinationStop.getStopID()))
                return false;
        }

        return true;
    }
}
