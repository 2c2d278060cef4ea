/*
 * Looks up resource ids by name in the host application's package, for code that cannot reference
 * its R class directly. init must run first, because every lookup uses the static resources and
 * packageName it sets.
 */
package com.ixraro.newsdk.game.utils;

import android.app.Application;
import android.content.res.Resources;

public class ResourceUtils {
    public static Resources resources;
    public static String packageName;

    /**
     * Sets the statics from the application, as GameSdkImpl.initSdk does, so lookups work before
     * the login SDK's init.
     */
    public static void init(Application application){
        packageName = application.getPackageName();
        resources = application.getResources();
    }

    public static int getLayoutId(String layoutName){
        // getIdentifier returns 0 when no resource has this name and type, so callers must check
        // for 0 before using the id.
        return resources.getIdentifier(layoutName, "layout", packageName);
    }

    public static int getStyleId(String styleName){
        return resources.getIdentifier(styleName, "style", packageName);
    }

    public static int getMipmapId(String mipmapName){
        return resources.getIdentifier(mipmapName, "mipmap", packageName);
    }

    public static int getDrawableId(String drawableName){
        return resources.getIdentifier(drawableName, "drawable", packageName);
    }

    public static int getIdResId(String idName){
        return resources.getIdentifier(idName, "id", packageName);
    }

    public static int getStringId(String stringName){
        return resources.getIdentifier(stringName, "string", packageName);
    }

}
