// Stand-in for React Native's com.facebook.react.uimanager.ViewManager: only the type that
// ReactPackage.createViewManagers returns; this app registers no native views.
package com.facebook.react.uimanager;

/**
 * This stub is not generic, unlike React Native's ViewManager.
 */
public abstract class ViewManager {
}
