/*
 * Immutable holder of one image's file path from the media store.
 */
package com.raldevo.tras.mst.entity;

public class MediaModel {
    private final String path;

    public MediaModel(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
