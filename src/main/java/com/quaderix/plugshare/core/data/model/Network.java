package com.quaderix.plugshare.core.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * The type Network.
 */
public class Network implements Parcelable {


    /**
     * Known network ids. NETWORK_ID_OTHER is negative, so it cannot match any of the positive ids
     * listed here.
     */
    public final static int NETWORK_ID_OTHER = -1;
    public final static int NETWORK_ID_SEMACHARGE = 3;
    public final static int NETWORK_ID_GE = 4;
    public final static int NETWORK_ID_AV = 9;
    public final static int NETWORK_ID_EVGO = 19;
    public final static int NETWORK_ID_RECARGO = 37;


    private String name;
    private String formattedPhoneNumber;
    private String url;
    private String description;
    private int id;
    private String image;
    private String thumbnailUrl;
    private String actionName;
    private String actionUrl;

    /**
     * Instantiates a new Network.
     *
     * @param id   the id
     * @param name the name
     */
    public Network(int id, String name) {
        // Only id and name are set; every other field stays null.
        this.id = id;
        this.name = name;
    }


    /**
     * Reads in exactly writeToParcel's order, which differs from the order the fields are declared
     * in.
     */
    private Network(Parcel in) {

        name = in.readString();
        url = in.readString();
        id = in.readInt();
        image = in.readString();
        formattedPhoneNumber = in.readString();
        description = in.readString();
        actionName = in.readString();
        actionUrl = in.readString();
        thumbnailUrl = in.readString();
    }


    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Network network = (Network) o;
        // Identity is the id alone, so two Networks with the same id but different names are
        // equal.
        return id == network.id;
    }

    /**
     * Gets action name.
     *
     * @return the action name
     */
    public String getActionName() {
        return actionName;
    }


    /**
     * Gets action url.
     *
     * @return the action url
     */
    public String getActionUrl() {
        return actionUrl;
    }


    /**
     * Gets description.
     *
     * @return the description
     */
    public String getDescription() {
        return description;
    }


    /**
     * Gets formatted phone number.
     *
     * @return the formatted phone number
     */
    public String getFormattedPhoneNumber() {
        return formattedPhoneNumber;
    }


    /**
     * Gets id.
     *
     * @return the id
     */
    public int getId() {
        return id;
    }


    /**
     * Gets image.
     *
     * @return the image
     */
    public String getImage() {
        return image;
    }


    /**
     * Gets name.
     *
     * @return the name
     */
    public String getName() {
        return name;
    }


    /**
     * Gets thumbnail url.
     *
     * @return the thumbnail url
     */
    public String getThumbnailUrl() {
        return thumbnailUrl;
    }


    /**
     * Gets url.
     *
     * @return the url
     */
    public String getUrl() {
        return url;
    }


    @Override
    public int hashCode() {
        // Hashes only id, to stay consistent with equals.
        return Objects.hash(id);
    }


    @Override
    public String toString() {
        // Returns name as is, which is null for a Network created without one.
        return name;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(name);
        dest.writeString(url);
        dest.writeInt(id);
        dest.writeString(image);
        dest.writeString(formattedPhoneNumber);
        dest.writeString(description);
        dest.writeString(actionName);
        dest.writeString(actionUrl);
        dest.writeString(thumbnailUrl);
    }

    public static final Creator<Network> CREATOR = new Creator<Network>() {
        @Override
        public Network createFromParcel(Parcel in) {return new Network(in);}

        @Override
        public Network[] newArray(int size) {return new Network[size];}
    };
}
