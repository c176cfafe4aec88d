// Stand-in for the image selector's settings (loader, multi-select, max number, remembered selection, status bar colour).
package com.yuyh.library.imgsel;

import android.content.Context;

public class ImgSelConfig {
    /**
     * The library's config also carries camera, crop and title-bar settings, but this stub keeps
     * only these five fields.
     */
    final ImageLoader loader;
    final boolean multiSelect;
    final int maxNum;
    final boolean rememberSelected;
    final int statusBarColor;

    private ImgSelConfig(Builder b) {
        loader = b.loader;
        multiSelect = b.multiSelect;
        maxNum = b.maxNum;
        rememberSelected = b.rememberSelected;
        statusBarColor = b.statusBarColor;
    }

    public static class Builder {
        private final ImageLoader loader;
        private boolean multiSelect = true;
        private int maxNum = 9;
        private boolean rememberSelected = true;
        private int statusBarColor;

        public Builder(Context context, ImageLoader loader) {
            this.loader = loader;
        }

        public Builder multiSelect(boolean multiSelect) {
            this.multiSelect = multiSelect;
            return this;
        }

        public Builder maxNum(int maxNum) {
            this.maxNum = maxNum;
            return this;
        }

        public Builder rememberSelected(boolean rememberSelected) {
            this.rememberSelected = rememberSelected;
            return this;
        }

        public Builder statusBarColor(int color) {
            statusBarColor = color;
            return this;
        }

        public ImgSelConfig build() {
            return new ImgSelConfig(this);
        }
    }
}
