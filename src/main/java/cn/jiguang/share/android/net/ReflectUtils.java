package cn.jiguang.share.android.net;

import java.lang.reflect.Method;

public class ReflectUtils {

    public static Class<?> findClass(String className) throws ClassNotFoundException {
        return Class.forName(className);
    }

    // Calls the public method of that name whose parameters are the arguments' own classes.
    public static Object invoke(Object target, String methodName, Object[] args) throws Exception {
        Class<?>[] types = new Class<?>[args.length];
        for (int i = 0; i < args.length; i++) {
            types[i] = args[i].getClass();
        }
        Method method = target.getClass().getMethod(methodName, types);
        return method.invoke(target, args);
    }
}
