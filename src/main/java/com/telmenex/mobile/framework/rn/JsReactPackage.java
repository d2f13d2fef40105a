/*
 * Registers JsReactModle with React Native lazily: the ModuleSpec provider builds the module only
 * when the bridge first asks for it, and the package adds no view managers.
 */
package com.telmenex.mobile.framework.rn;

import com.facebook.react.LazyReactPackage;
import com.facebook.react.bridge.ModuleSpec;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.model.ReactModuleInfoProvider;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Provider;

public class JsReactPackage extends LazyReactPackage {
    @Override
    public List<ModuleSpec> getNativeModules(final ReactApplicationContext reactContext) {
        return Arrays.asList(
                new ModuleSpec(JsReactModle.class, new Provider<NativeModule>() {
                    @Override
                    public NativeModule get() {
                        return createModule();
                    }

                    public NativeModule createModule() {
                        return new JsReactModle(reactContext);
                    }
                })
        );
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return new ArrayList<>();
    }

    @Override
    public ReactModuleInfoProvider getReactModuleInfoProvider() {
        // Module metadata comes from reflection on this package rather than from a generated
        // provider class.
        return getReactModuleInfoProviderViaReflection(this);
    }
}
