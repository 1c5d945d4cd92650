/*
 * Serializable holder that Gson maps from the url, url2 and lans keys into two strings and a
 * language list.
 */
package com.google.gson.avo.module;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DetailLink implements Serializable {
    @SerializedName("url")
    public String url;

    @SerializedName("url2")
    public String url2;

    @SerializedName("lans")
    public List<String> lans;

}
