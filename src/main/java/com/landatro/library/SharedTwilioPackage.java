/*
 * Hands SharedTwilioModule to React Native, so that JavaScript finds it in NativeModules.
 */
package com.landatro.library;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * React Native calls both factories with the app's context; this package adds one native module
 * and no views.
 */
public class SharedTwilioPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // singletonList returns an immutable one-element list, so a caller that tries to add
        // modules to it gets UnsupportedOperationException.
        return Collections.singletonList(new SharedTwilioModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // No native UI components are registered, so JavaScript can use only the module's methods.
        return Collections.emptyList();
    }
}
