package com.aldavio.sdk.msdk.utils;

import java.lang.reflect.Method;

public class ReflectUtils {
    private static Class<?>[] getArgTypes(Object[] args) {
        Class<?>[] argTypes = null;
        if (args != null) {
            int paramLen = args.length;
            argTypes = new Class[paramLen];
            if (paramLen > 0) {
                for (int i = 0; i < paramLen; i++) {
                    Class<?> arg = args[i].getClass();
                    arg = unwrapPrimitive(arg);
                    argTypes[i] = arg;
                }
            }
        }
        return argTypes;
    }

    public static Class<?> unwrapPrimitive(Class<?> clas1) {
        Class<?> clas0 = clas1;
        if (clas0.equals(Boolean.class)) {
            clas0 = boolean.class;
        }
        if (clas0.equals(Integer.class)) {
            clas0 = int.class;
        } else if (clas0.equals(Float.class)) {
            clas0 = float.class;
        } else if (clas0.equals(Double.class)) {
            clas0 = double.class;
        } else if (clas0.equals(Short.class)) {
            clas0 = short.class;
        } else if (clas0.equals(Long.class)) {
            clas0 = long.class;
        } else if (clas0.equals(Byte.class)) {
            clas0 = byte.class;
        } else if (clas0.equals(Character.class)) {
            clas0 = char.class;
        }
        return clas0;
    }

    public static Object invokeDeclared(Object target,
                                        Class<?> clas, String methodName, Class<?>[] params, Object[] args) {
        Object result = null;
        try {
            Method m = clas.getDeclaredMethod(methodName, params);
            m.setAccessible(true);
            result = m.invoke(target, args);
        } catch (Throwable e) {
        }
        return result;
    }

    public static Object invoke(Object target,
                                String methodName, Object[] args) {
        return invokeDeclared(target, target.getClass(), methodName, getArgTypes(args), args);
    }

}
