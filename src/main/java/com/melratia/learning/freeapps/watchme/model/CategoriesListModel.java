package com.melratia.learning.freeapps.watchme.model;

/**
 * A playlist of the channel: its id, title and thumbnail URL.
 */
public class CategoriesListModel {
    /**
     * url is null when the playlist has no thumbnails; no field changes after construction.
     */
    private String id, title, url;

    public CategoriesListModel(String id, String title, String url) {
        this.id = id;
        this.title = title;
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
