/*
 * Holds a custom permission name as a string constant in a nested class.
 */
package com.pritenia;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.glasscarrier.permission.JPUSH_MESSAGE";
    }
}
