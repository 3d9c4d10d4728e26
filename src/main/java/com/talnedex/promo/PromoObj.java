/*
 * A plain holder for one promo row, filled and read by the DAO through its setters and getters.
 * Only pk has a setter and no getter. The tests use "Y" and "N" for premium and installStatus.
 * popupCount counts how often the premium popup has shown the item; getPremiumApp stops picking an
 * item once the count reaches 3.
 */
package com.talnedex.promo;

/**
 * One row of tv_promo_items. A new item is not installed ("N") and has never been shown.
 */
public class PromoObj {

    private int pk;
    private String title;
    private String url;
    private String img;
    private String premium;
    private String description;
    /**
     * Set to "Y" once the app is installed. updateOldInstallAppStatus carries this value over when
     * the feed is refreshed.
     */
    private String installStatus = "N";
    /**
     * Goes up each time the item is shown in the promo dialog. MainActivityTest sees it go from 0
     * to 1.
     */
    private int popupCount = 0;

    public void setPk(int pk) {
        this.pk = pk;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getPremium() {
        return premium;
    }

    public void setPremium(String premium) {
        this.premium = premium;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getInstallStatus() {
        return installStatus;
    }

    public void setInstallStatus(String installStatus) {
        this.installStatus = installStatus;
    }

    public int getPopupCount() {
        return popupCount;
    }

    public void setPopupCount(int popupCount) {
        this.popupCount = popupCount;
    }
}
