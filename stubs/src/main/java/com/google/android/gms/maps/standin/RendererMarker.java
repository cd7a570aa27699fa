// Stand-in for a marker of the Google Maps renderer that Google Play services provides at run time (not present
// here): keeps everything the app sets on it; its info window is shown by RendererMap.
package com.google.android.gms.maps.standin;

import android.os.Binder;
import android.os.IBinder;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.maps.zzah;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

final class RendererMarker extends Binder implements zzah {
    private final RendererMap map;
    private final String id;
    LatLng position;
    String title;
    String snippet;
    IObjectWrapper icon;
    IObjectWrapper tag;
    float anchorU;
    float anchorV;
    float alpha;
    float rotation;
    float zIndex;
    boolean draggable;
    boolean flat;
    boolean visible;

    RendererMarker(RendererMap map, String id, MarkerOptions options) {
        this.map = map;
        this.id = id;
        position = options.getPosition();
        title = options.getTitle();
        snippet = options.getSnippet();
        icon = options.getIcon() == null ? null : options.getIcon().zza();
        anchorU = options.getAnchorU();
        anchorV = options.getAnchorV();
        alpha = options.getAlpha();
        rotation = options.getRotation();
        zIndex = options.getZIndex();
        draggable = options.isDraggable();
        flat = options.isFlat();
        visible = options.isVisible();
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /** getAlpha */
    @Override
    public float zzd() {
        return alpha;
    }

    /** getRotation */
    @Override
    public float zze() {
        return rotation;
    }

    /** getZIndex */
    @Override
    public float zzf() {
        return zIndex;
    }

    /** hashCode */
    @Override
    public int zzg() {
        return id.hashCode();
    }

    /** getTag */
    @Override
    public IObjectWrapper zzi() {
        return tag;
    }

    /** getPosition */
    @Override
    public LatLng zzj() {
        return position;
    }

    /** getId */
    @Override
    public String zzk() {
        return id;
    }

    /** getSnippet */
    @Override
    public String zzl() {
        return snippet;
    }

    /** getTitle */
    @Override
    public String zzm() {
        return title;
    }

    /** hideInfoWindow */
    @Override
    public void zzn() {
        map.hideInfoWindow(this);
    }

    /** remove */
    @Override
    public void zzo() {
        map.removeMarker(this);
    }

    /** setAlpha */
    @Override
    public void zzp(float alpha) {
        this.alpha = alpha;
    }

    /** setAnchor */
    @Override
    public void zzq(float u, float v) {
        anchorU = u;
        anchorV = v;
    }

    /** setDraggable */
    @Override
    public void zzr(boolean draggable) {
        this.draggable = draggable;
    }

    /** setFlat */
    @Override
    public void zzs(boolean flat) {
        this.flat = flat;
    }

    /** setIcon */
    @Override
    public void zzt(IObjectWrapper icon) {
        this.icon = icon;
    }

    /** setPosition */
    @Override
    public void zzw(LatLng position) {
        this.position = position;
    }

    /** setRotation */
    @Override
    public void zzx(float rotation) {
        this.rotation = rotation;
    }

    /** setSnippet */
    @Override
    public void zzy(String snippet) {
        this.snippet = snippet;
    }

    /** setTag */
    @Override
    public void zzz(IObjectWrapper tag) {
        this.tag = tag;
    }

    /** setTitle */
    @Override
    public void zzA(String title) {
        this.title = title;
    }

    /** setVisible */
    @Override
    public void zzB(boolean visible) {
        this.visible = visible;
        if (!visible) {
            map.hideInfoWindow(this);
        }
    }

    /** setZIndex */
    @Override
    public void zzC(float zIndex) {
        this.zIndex = zIndex;
    }

    /** showInfoWindow */
    @Override
    public void zzD() {
        map.showInfoWindow(this);
    }

    /** equals */
    @Override
    public boolean zzE(zzah other) {
        return other == this;
    }

    /** isDraggable */
    @Override
    public boolean zzF() {
        return draggable;
    }

    /** isFlat */
    @Override
    public boolean zzG() {
        return flat;
    }

    /** isInfoWindowShown */
    @Override
    public boolean zzH() {
        return map.isInfoWindowShown(this);
    }

    /** isVisible */
    @Override
    public boolean zzI() {
        return visible;
    }

    // Not used by the app: nothing to draw or report.
    @Override
    public com.google.android.gms.dynamic.IObjectWrapper zzh() {
        return null;
    }

    @Override
    public void zzu(com.google.android.gms.dynamic.IObjectWrapper a0) {
    }

    @Override
    public void zzv(float a0, float a1) {
    }
}
