// Stand-in for the ad SDK (com.kwad.sdk.api): an image of a native ad.
package com.kwad.sdk.api;

public final class KsImage {
    private final int width;
    private final int height;
    private final String imageUrl;

    KsImage(int width, int height, String imageUrl) {
        this.width = width;
        this.height = height;
        this.imageUrl = imageUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
