/*
 * Exposes the package's custom C2D_MESSAGE permission name as a single string constant.
 */
package org.obvelix.falacosagiusta;

public final class Manifest { 
    public static final class permission { 
        public static final String C2D_MESSAGE="org.obvelix.falacosagiusta.permission.C2D_MESSAGE";
    } 
}
