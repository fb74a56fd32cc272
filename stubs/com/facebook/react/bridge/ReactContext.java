// Stand-in for React Native's com.facebook.react.bridge.ReactContext. There is no JS engine here:
// each call that native code makes on a JS module is kept in jsCalls, which the host reads back.
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReactContext extends ContextWrapper {

    /** What reached JS, one entry a call: "Module.method[arguments]". */
    public final List<String> jsCalls = new ArrayList<>();

    public ReactContext(Context base) {
        super(base);
    }

    public <T> T getJSModule(final Class<T> jsInterface) {
        InvocationHandler toJs = new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                jsCalls.add(jsInterface.getSimpleName() + "." + method.getName() + Arrays.toString(args));
                return null;
            }
        };
        return jsInterface.cast(Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[]{jsInterface}, toJs));
    }
}
