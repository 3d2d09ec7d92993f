/*
 * Stand-in for NativeTemplateStyle of Google's native-ad templates
 * (com.google.android.ads.nativetemplates, not on any Maven repository). The app only builds the
 * default style.
 */
package com.google.android.ads.nativetemplates;

public class NativeTemplateStyle {

    public static class Builder {
        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
