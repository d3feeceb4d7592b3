package com.talsatra.bootstrap.localization;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Gives the text of a key in one locale, read from the resource bundle {@value #BUNDLE}.
 */
public class Localizer {
    static final String BUNDLE = "com.talsatra.bootstrap.localization.text";

    private final ResourceBundle bundle;

    public Localizer(Locale locale) {
        this.bundle = ResourceBundle.getBundle(BUNDLE, locale);
    }

    public String getText(String key) {
        return bundle.getString(key);
    }
}
