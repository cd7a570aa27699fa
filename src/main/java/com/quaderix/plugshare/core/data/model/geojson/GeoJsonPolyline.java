/*
 * Converts a list of LatLng points to a GeoJSON LineString coordinate array and back again.
 */
package com.quaderix.plugshare.core.data.model.geojson;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class GeoJsonPolyline {
  static final String TYPE_POLYLINE = "LineString";

  String type;
  double[][] coordinates;

  public GeoJsonPolyline(List<LatLng> points) {
    this.type = TYPE_POLYLINE;
    this.coordinates = new double[points.size()][];
    for (int i = 0; i < points.size(); i++) {
      LatLng p = points.get(i);
      // Each pair is stored longitude first, so LatLng(10, 20) becomes [20, 10]; toLatLngList
      // swaps the pair back.
      this.coordinates[i] = new double[] { p.longitude, p.latitude };
    }
  }

  public List<LatLng> toLatLngList() {
    List<LatLng> result = new ArrayList<>(this.coordinates.length);
    for (double[] coord : this.coordinates) {
      result.add(new LatLng(coord[1], coord[0]));
    }
    return result;
  }
}
