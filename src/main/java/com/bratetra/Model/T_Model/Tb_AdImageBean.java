/*
 * Shape for fastjson binding of the advert reply, whose list sits two levels deep under items.
 */
package com.bratetra.Model.T_Model;

import java.util.List;

/**
 * The mall's advert reply: {"items": {"items": [{"image", "url"}]}}.
 */
public class Tb_AdImageBean {

    /**
     * An absent key leaves its level null, so both items and items.items need a null check before
     * iterating.
     */
    private AdList items;

    public AdList getItems() {
        return items;
    }

    public void setItems(AdList items) {
        this.items = items;
    }

    public static class AdList {

        private List<AdItem> items;

        public List<AdItem> getItems() {
            return items;
        }

        public void setItems(List<AdItem> items) {
            this.items = items;
        }
    }

    public static class AdItem {

        /**
         * Both are plain strings, bound from the keys of the same name.
         */
        private String image;
        private String url;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
