package com.symetra.telugunewsss;

/**
 * One news network of the menu: its button image, its name and the URL it opens.
 */
public class Network {

    private int imageSrc;
    private String name;
    private String url;

    public Network(int imageSrc, String name, String url) {
        this.imageSrc = imageSrc;
        this.name = name;
        this.url = url;
    }

    public int getImageSrc() {
        return imageSrc;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
