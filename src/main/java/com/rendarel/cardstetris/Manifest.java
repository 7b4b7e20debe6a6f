/*
 * Holds one permission name string as a constant under the app's package.
 */
package com.rendarel.cardstetris;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.rendarel.cardstetris.permission.C2D_MESSAGE";
    }
}
