package com.melratia.learning.freeapps.watchme.model;

/**
 * A video of a playlist: its title, description and thumbnail URL.
 */
public class PlayListModel {
    /**
     * url is null for a video without thumbnails, such as a private or deleted one; no field
     * changes after construction.
     */
    private String title, description, url;

    public PlayListModel(String title, String description, String url) {
        this.title = title;
        this.description = description;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }
}
