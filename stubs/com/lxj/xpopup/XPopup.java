// Stand-in for XPopup's builder (com.lxj.xpopup, not served): settings handed to the popup that
// asCustom() takes, which it returns to be shown.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

public class XPopup {
    public static class Builder {
        private int maxWidth;
        private int maxHeight;

        public Builder(Context context) {
        }

        /** The widest the popup may be. */
        public Builder maxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        /** The tallest the popup may be. */
        public Builder maxHeight(int maxHeight) {
            this.maxHeight = maxHeight;
            return this;
        }

        /** Dark colours for XPopup's own popups; a custom popup draws its content itself. */
        public Builder isDarkTheme(boolean isDarkTheme) {
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.setMaxSize(maxWidth, maxHeight);
            return popupView;
        }
    }
}
