package com.brisatec.exchange;

import java.io.Serializable;

/**
 * One currency of the list: its image, its values and the _id of its saved row in
 * MainActivity.listDb (999 while it is not saved).
 */
public class CustomView implements Serializable {

    private final int image;
    private final JsonData data;
    private int id;

    public CustomView(int image, JsonData jsonData, int id) {
        this.image = image;
        // AppTask refills jsonData for the next currency, so the values are copied here.
        this.data = jsonData.copy();
        this.id = id;
    }

    public int getImage() { return image; }

    public JsonData getData() { return data; }

    public String getCountry() { return data.getCountry(); }

    public int getId() { return id; }

    public void setId(int id) { this.id = id; }
}
