/*
 * Reports whether the configuration's locale is right to left, using either of two tests.
 */
package com.brirovio.smarttv.utils;

import android.content.Context;

import java.util.Locale;

public class Direction {


    public static boolean isRTL(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;

        // getDisplayName() names the locale in the default locale's language, and only its first
        // character's direction is tested; the language list below catches cases this misses.
        byte directionality = Character.getDirectionality(locale.getDisplayName().charAt(0));
        return directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT ||
                directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC
                || locale.getLanguage().equals("ar")
                || locale.getLanguage().equals("fa")
                || locale.getLanguage().equals("he")
                || locale.getLanguage().equals("ur")
                || locale.getLanguage().equals("yi")
                ;
    }
}
