/*
 * Vehicle model data carried as a Parcelable: base colours, subtypes with their own colours, range
 * and outlets, and a default image. getPhotoUrlForVehicle resolves an image in three steps, using
 * getSubtypeForId and getColorFromSubtype for the lookups. It tries the subtype's colour first,
 * then the base colour, then defaultImg. getRange likewise prefers a subtype's range over the base
 * one. Vehicle and its nested Color and Subtype each write and read their Parcel fields in one
 * fixed order that must stay matched.
 */
package com.brarator.plugshare.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Vehicle implements Parcelable {
    /**
     * Both ids make getPhotoUrlForVehicle return null; VEHICLE_ID_NONE also means "no subtype" in
     * getPhotoUrlForVehicle and getRange.
     */
    public static final int VEHICLE_ID_NONE = 0;
    public static final int VEHICLE_ID_OTHER = 99;

    private List<Subtype> subtypes;

    private int id;

    private String name;

    private float range;

    private String group;

    private String make;

    private String model;

    private List<Color> colors;

    private String defaultImg;

    private List<Outlet> compatibleOutlets;


    public Vehicle() {
    }

    /**
     * Subtypes are read right after colours, not in declaration order, mirroring writeToParcel.
     */
    protected Vehicle(Parcel in) {
        id = in.readInt();
        name = in.readString();
        range = in.readFloat();
        group = in.readString();
        make = in.readString();
        model = in.readString();
        colors = in.createTypedArrayList(Color.CREATOR);
        subtypes = in.createTypedArrayList(Subtype.CREATOR);
        defaultImg = in.readString();
        compatibleOutlets = in.createTypedArrayList(Outlet.CREATOR);
    }

    public static final Creator<Vehicle> CREATOR = new Creator<Vehicle>() {
        @Override
        public Vehicle createFromParcel(Parcel in) {
            return new Vehicle(in);
        }

        @Override
        public Vehicle[] newArray(int size) {
            return new Vehicle[size];
        }
    };

    /**
     * Looks only at the given subtype's own colours. Returns null when the subtype is absent, has
     * no colour list, or lacks a colour with colorId. The argument order is subtype id first,
     * colour id second.
     */
    private Color getColorFromSubtype(int variationID, int colorId) {
        Subtype subtype = getSubtypeForId(variationID);
        if (subtype != null && subtype.getColors() != null) {
            for (Vehicle.Color color : subtype.getColors()) {
                if (color.getId() == colorId) {
                    return color;
                }
            }
        }
        return null;
    }

    public List<Color> getColors() {
        return colors;
    }

    public List<Outlet> getCompatibleOutlets() {
        return compatibleOutlets;
    }

    public String getDefaultImg() {
        return defaultImg;
    }

    public String getGroup() {
        return group;
    }

    public int getId() {
        return id;
    }

    public String getMake() {
        return make;
    }

    public String getModel() {
        return model;
    }

    public String getName() {
        return name;
    }

    /**
     * Worked case: vehicle 5, colour 7, subtype 3. If subtype 3 has colour 7 with an image, that
     * image wins. If its image is null or the subtype lacks colour 7, the first base colour with
     * id 7 and a non-null image is used. Otherwise the result is defaultImg, which may be null.
     */
    public String getPhotoUrlForVehicle(int vehicleColor, int vehicleSubtypeID) {
        if (id == VEHICLE_ID_NONE || id == VEHICLE_ID_OTHER) {
            return null;
        }

        // A subtype-specific color image takes precedence over the base colors
        if (vehicleSubtypeID != VEHICLE_ID_NONE) {
            // The arguments are swapped relative to this method's own parameters, because
            // getColorFromSubtype takes the subtype id first.
            Color color = getColorFromSubtype(vehicleSubtypeID, vehicleColor);
            if (color != null && color.getImg() != null) {
                return color.getImg();
            }
        }

        if (colors != null && colors.size() > 0) {
            for (Vehicle.Color color : colors) {
                // The first matching colour with an image wins; a match whose image is null is
                // skipped rather than ending the search.
                if (color.getId() == vehicleColor && color.getImg() != null) return color.getImg();
            }
        }

        // Also reached when colours is null or empty.
        return getDefaultImg();
    }

    /**
     * Subtype 0, or an id with no matching subtype, falls back to the base range; e.g. getRange(0)
     * returns range even if subtypes exist.
     */
    public float getRange(int subtypeId) {
        if (subtypeId != VEHICLE_ID_NONE) {
            Subtype subtype = getSubtypeForId(subtypeId);
            if (subtype != null) {
                return subtype.range;
            }
        }
        return range;
    }

    public Subtype getSubtypeForId(int id) {
        // Linear search. With duplicate ids the first in list order is returned, and a null or
        // empty list gives null.
        if (subtypes == null || subtypes.size() == 0) return null;
        for (Subtype subtype : subtypes) {
            if (subtype.getId() == id) return subtype;
        }
        return null;
    }

    public List<Subtype> getSubtypes() {
        return subtypes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeFloat(range);
        dest.writeString(group);
        dest.writeString(make);
        dest.writeString(model);
        dest.writeTypedList(colors);
        dest.writeTypedList(subtypes);
        dest.writeString(defaultImg);
        dest.writeTypedList(compatibleOutlets);
    }

    /**
     * Immutable colour option. Its only constructor is private and reads from a Parcel, so in this
     * code instances come from CREATOR.
     */
    public static class Color implements Parcelable {
        final private int id;

        final private String name;

        final private String img;

        final private String hex;

        final private String img2;

        final private String swatch;

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(name);
            dest.writeString(img);
            dest.writeString(hex);
            dest.writeString(img2);
            dest.writeString(swatch);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Color> CREATOR = new Creator<Color>() {
            @Override
            public Color createFromParcel(Parcel in) {
                return new Color(in);
            }

            @Override
            public Color[] newArray(int size) {
                return new Color[size];
            }
        };

        // Falls back to black when the hex value is missing or malformed
        public String getHex() {
            // Only the length is checked: "ff0000" passes as is, while "#ff0000" (seven
            // characters) or null gives "000000".
            if (hex != null && hex.length() == 6) return hex;
            return "000000";
        }

        public int getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getImg2() {
            return img2;
        }

        public String getName() {
            return name;
        }

        public String getSwatch() {
            return swatch;
        }

        private Color(Parcel in) {
            id = in.readInt();
            name = in.readString();
            img = in.readString();
            hex = in.readString();
            img2 = in.readString();
            swatch = in.readString();
        }
    }

    /**
     * Like Color, every field is final and filled only from a Parcel. writeToParcel puts range
     * last, matching the constructor's read order.
     */
    public static class Subtype implements Parcelable {
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(name);
            dest.writeTypedList(colors);
            dest.writeTypedList(compatibleOutlets);
            dest.writeFloat(range);
        }

        final private int id;

        final private String name;

        final private float range;

        final private List<Vehicle.Color> colors;

        final private List<Outlet> compatibleOutlets;

        protected Subtype(Parcel in) {
            id = in.readInt();
            name = in.readString();
            colors = in.createTypedArrayList(Color.CREATOR);
            compatibleOutlets = in.createTypedArrayList(Outlet.CREATOR);
            range = in.readFloat();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Subtype> CREATOR = new Creator<Subtype>() {
            @Override
            public Subtype createFromParcel(Parcel in) {
                return new Subtype(in);
            }

            @Override
            public Subtype[] newArray(int size) {
                return new Subtype[size];
            }
        };

        public List<Vehicle.Color> getColors() {
            return colors;
        }

        public List<Outlet> getCompatibleOutlets() {
            return compatibleOutlets;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public float getRange() {
            return range;
        }
    }
}
