/*
 * Holds one permission name constant, scoped to this app's package.
 */
package com.dornenia.hello.hellocfa;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.dornenia.hello.hellocfa.permission.C2D_MESSAGE";
    }
}
