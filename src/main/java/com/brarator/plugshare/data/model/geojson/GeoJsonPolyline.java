/*
 * Builds a GeoJSON LineString from a list of LatLng points and turns it back into one, keeping
 * each point as a [longitude, latitude] pair.
 */
package com.brarator.plugshare.data.model.geojson;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class GeoJsonPolyline {

    static final String TYPE_POLYLINE = "LineString";

    String type = TYPE_POLYLINE;
    double[][] coordinates; // List of [longitude, latitude] arrays

    public GeoJsonPolyline(List<LatLng> list) {
        coordinates = new double[list.size()][];

        for (int i = 0; i < list.size(); i++) {
            LatLng latLng = list.get(i);

            // Longitude first in each array.
            coordinates[i] = new double[]{latLng.longitude, latLng.latitude};
        }
    }

    /**
     * Swaps each pair back to latitude first; an empty coordinate array gives an empty list.
     */
    public List<LatLng> toLatLngList() {
        List<LatLng> list = new ArrayList<>(coordinates.length);

        for (double[] array : coordinates) {
            list.add(new LatLng(array[1], array[0]));
        }

        return list;
    }
}
