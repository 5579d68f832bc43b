/*
 * Holds one picture entry as Gson fills it from JSON, each field taken from the key named in its
 * SerializedName annotation; the class has only getters, so its values come only from
 * deserialization.
 */
package com.privefen.scientia.features.navigation.header;

import com.google.gson.annotations.SerializedName;

public class Apod {

    @SerializedName("copyright")
    private String copyright;

    @SerializedName("explanation")
    private String explanation;

    @SerializedName("title")
    private String title;

    @SerializedName("url")
    private String url;

    @SerializedName("hdurl")
    private String hdurl;

    /**
     * The presenter compares this to "image"; any other value makes the header show its default
     * picture instead.
     */
    @SerializedName("media_type")
    private String mediaType;

    public String getCopyright() {
        return copyright;
    }

    public String getExplanation() {
        return explanation;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getHdurl() {
        return hdurl;
    }

    public String getMediaType() {
        return mediaType;
    }
}
