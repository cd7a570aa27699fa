/*
 * Builds the custom popup for location markers from one inflated layout that is reused for every
 * marker. getInfoWindow re-renders only when the marker differs from the last one rendered,
 * reading the MapLocation stored as the marker's tag. A marker without a tag gets null, and the
 * map falls back to its default window. Since the map draws the returned view as a snapshot, the
 * async thumbnail load calls showInfoWindow again when it succeeds so the popup is redrawn with
 * the image.
 */
package com.quaderix.plugshare.ui.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.brarator.plugshare.common.auth.CognitoUserController;
import com.brarator.plugshare.common.util.PSLocationHelper;
import com.brarator.plugshare.data.model.map.MapLocation;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.quaderix.plugshare.R;
import com.quaderix.plugshare.util.PSHelpers;

public class MapInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
    private final View infoWindow;
    private final Context context;
    private final CognitoUserController userController;

    /**
     * Marker last rendered into infoWindow; compared by id to skip re-rendering.
     */
    private Marker lastMarker;

    public MapInfoWindowAdapter(Context context, CognitoUserController userController) {
        this.context = context;
        this.userController = userController;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated once with no parent; each call returns this same view, so render must reset
        // every field it sets.
        infoWindow = inflater.inflate(R.layout.location_popup, null);
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Only reached when getInfoWindow returns null; returning null here too leaves the map's
        // default window.
        return null;
    }

    @Override
    public View getInfoWindow(@NonNull final Marker marker) {
        // The same marker again, such as from the thumbnail callback's showInfoWindow, returns the
        // rendered view without reloading the image, so the reload does not loop.
        if (lastMarker == null || !lastMarker.getId().equals(marker.getId())) {
            MapLocation location = (MapLocation) marker.getTag();

            if (location != null) {
                // Set only for tagged markers, so an untagged marker leaves the previous cache in
                // place.
                lastMarker = marker;
                render(marker, location, infoWindow);
            } else {
                return null;
            }
        }

        return infoWindow;
    }

    private void render(Marker marker, MapLocation location, final View view) {
        // Set the title
        ((TextView) view.findViewById(R.id.title)).setText(location.getName());

        // Set the subtitle
        if (location.getAccess() == 3 && userController.getUser() == null) {
            // Access value 3 with no signed-in user replaces the outlet list with a log-in prompt.
            TextView subtitle = view.findViewById(R.id.subtitle);
            subtitle.setText(context.getString(R.string.reason_format_view_home_stations, context.getString(R.string.log_in_reason_prefix)));
        } else {
            TextView subtitle = view.findViewById(R.id.subtitle);
            subtitle.setText(PSLocationHelper.getOutletsString(location.getOutlets()));
        }

        // Set score, if available
        TextView plugScore = view.findViewById(R.id.plugscore);
        // Scores of zero or below hide the field, so a value from a previous marker never lingers.
        if (location.getScore() > 0) {
            PSHelpers.setPlugScore(plugScore, location.getScore());
            plugScore.setVisibility(View.VISIBLE);
        } else {
            plugScore.setVisibility(View.GONE);
        }

        // Set the image
        if (location.getThumbnailUrl() != null) {
            Picasso.get().load(location.getThumbnailUrl()).noFade().into(((ImageView)view.findViewById(R.id.network_logo)), new Callback() {
                @Override
                public void onSuccess() {
                    // Make sure the thumbnail is loaded when the iw is displayed
                    marker.showInfoWindow();
                }

                @Override
                public void onError(Exception e) {

                }
            });
            view.findViewById(R.id.network_logo).setVisibility(View.VISIBLE);
        } else {
            // Cancels a load still pending from a previous marker, so a late image can't land in
            // this reused view.
            Picasso.get().cancelRequest((ImageView) view.findViewById(R.id.network_logo));
            view.findViewById(R.id.network_logo).setVisibility(View.GONE);
        }
    }
}
