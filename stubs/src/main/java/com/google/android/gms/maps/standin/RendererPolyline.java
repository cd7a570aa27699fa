// Stand-in for a polyline of the Google Maps renderer that Google Play services provides at run time (not present
// here): keeps everything the app sets on it.
package com.google.android.gms.maps.standin;

import android.os.Binder;
import android.os.IBinder;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.maps.zzap;
import com.google.android.gms.maps.model.Cap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

final class RendererPolyline extends Binder implements zzap {
    private final RendererMap map;
    private final String id;
    List<LatLng> points;
    List<PatternItem> pattern;
    Cap startCap;
    Cap endCap;
    IObjectWrapper tag;
    float width;
    float zIndex;
    int color;
    int jointType;
    boolean clickable;
    boolean geodesic;
    boolean visible;

    RendererPolyline(RendererMap map, String id, PolylineOptions options) {
        this.map = map;
        this.id = id;
        points = new ArrayList<>(options.getPoints());
        pattern = options.getPattern();
        startCap = options.getStartCap();
        endCap = options.getEndCap();
        width = options.getWidth();
        zIndex = options.getZIndex();
        color = options.getColor();
        jointType = options.getJointType();
        clickable = options.isClickable();
        geodesic = options.isGeodesic();
        visible = options.isVisible();
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /** getWidth */
    @Override
    public float zzd() {
        return width;
    }

    /** getZIndex */
    @Override
    public float zze() {
        return zIndex;
    }

    /** getColor */
    @Override
    public int zzf() {
        return color;
    }

    /** getJointType */
    @Override
    public int zzg() {
        return jointType;
    }

    /** hashCode */
    @Override
    public int zzh() {
        return id.hashCode();
    }

    /** getTag */
    @Override
    public IObjectWrapper zzi() {
        return tag;
    }

    /** getEndCap */
    @Override
    public Cap zzj() {
        return endCap;
    }

    /** getStartCap */
    @Override
    public Cap zzk() {
        return startCap;
    }

    /** getId */
    @Override
    public String zzl() {
        return id;
    }

    /** getPattern */
    @Override
    public List zzm() {
        return pattern;
    }

    /** getPoints */
    @Override
    public List zzn() {
        return new ArrayList<>(points);
    }

    /** remove */
    @Override
    public void zzp() {
        map.removePolyline(this);
    }

    /** setClickable */
    @Override
    public void zzq(boolean clickable) {
        this.clickable = clickable;
    }

    /** setColor */
    @Override
    public void zzr(int color) {
        this.color = color;
    }

    /** setEndCap */
    @Override
    public void zzs(Cap cap) {
        endCap = cap;
    }

    /** setGeodesic */
    @Override
    public void zzt(boolean geodesic) {
        this.geodesic = geodesic;
    }

    /** setJointType */
    @Override
    public void zzu(int jointType) {
        this.jointType = jointType;
    }

    /** setPattern */
    @Override
    public void zzv(List pattern) {
        this.pattern = pattern;
    }

    /** setPoints */
    @Override
    public void zzw(List points) {
        this.points = new ArrayList<LatLng>(points);
    }

    /** setStartCap */
    @Override
    public void zzy(Cap cap) {
        startCap = cap;
    }

    /** setTag */
    @Override
    public void zzz(IObjectWrapper tag) {
        this.tag = tag;
    }

    /** setVisible */
    @Override
    public void zzA(boolean visible) {
        this.visible = visible;
    }

    /** setWidth */
    @Override
    public void zzB(float width) {
        this.width = width;
    }

    /** setZIndex */
    @Override
    public void zzC(float zIndex) {
        this.zIndex = zIndex;
    }

    /** equals */
    @Override
    public boolean zzD(zzap other) {
        return other == this;
    }

    /** isClickable */
    @Override
    public boolean zzE() {
        return clickable;
    }

    /** isGeodesic */
    @Override
    public boolean zzF() {
        return geodesic;
    }

    /** isVisible */
    @Override
    public boolean zzG() {
        return visible;
    }

    // Not used by the app: nothing to draw or report.
    @Override
    public java.util.List zzo() {
        return null;
    }

    @Override
    public void zzx(java.util.List a0) {
    }
}
