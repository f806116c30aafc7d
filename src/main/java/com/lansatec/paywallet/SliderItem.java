package com.lansatec.paywallet;

/**
 * One home banner slide: either a bundled drawable or an image URL from the slider API, with a
 * title.
 */
public class SliderItem {
    private int id;
    private int imageResource;
    private String imageUrl;
    private String title;

    // A bundled slide, such as the placeholder and the defaults.
    public SliderItem(int imageResource, String title) {
        this.imageResource = imageResource;
        this.title = title;
    }

    // A slide from the API; id is the server's id, not a drawable.
    public SliderItem(int id, String imageUrl, String title) {
        this.id = id;
        this.imageUrl = imageUrl;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public int getImageResource() {
        return imageResource;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }
}
