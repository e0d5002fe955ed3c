/*
 * Calls a method by name through reflection, deriving parameter types from the arguments' runtime
 * classes with wrapper classes mapped to primitives, and returns null on any failure.
 */
package com.aldavio.sdk.msdk.utils;

import java.lang.reflect.Method;

public class ReflectUtils {
    /**
     * Null args give null, which getDeclaredMethod treats as no parameters. A null element throws
     * NullPointerException here, outside the try in invokeDeclared.
     */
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

    /**
     * Because wrappers become primitives, invoke finds only methods declared with primitive
     * parameters, such as foo(int) but not foo(Integer).
     */
    public static Class<?> unwrapPrimitive(Class<?> type) {
        Class<?> unwrapped = type;
        if (unwrapped.equals(Boolean.class)) {
            unwrapped = boolean.class;
        }
        if (unwrapped.equals(Integer.class)) {
            unwrapped = int.class;
        } else if (unwrapped.equals(Float.class)) {
            unwrapped = float.class;
        } else if (unwrapped.equals(Double.class)) {
            unwrapped = double.class;
        } else if (unwrapped.equals(Short.class)) {
            unwrapped = short.class;
        } else if (unwrapped.equals(Long.class)) {
            unwrapped = long.class;
        } else if (unwrapped.equals(Byte.class)) {
            unwrapped = byte.class;
        } else if (unwrapped.equals(Character.class)) {
            unwrapped = char.class;
        }
        return unwrapped;
    }

    public static Object invokeDeclared(Object target,
                                        Class<?> clas, String methodName, Class<?>[] params, Object[] args) {
        Object result = null;
        try {
            // getDeclaredMethod needs exact parameter types and looks only in clas itself, not its
            // superclasses; setAccessible allows private methods. Null is returned both for a
            // method that returns null or void and for any failure.
            Method m = clas.getDeclaredMethod(methodName, params);
            m.setAccessible(true);
            result = m.invoke(target, args);
        } catch (Throwable e) {
        }
        return result;
    }

    public static Object invoke(Object target,
                                String methodName, Object[] args) {
        // Searches only the target's own runtime class, so target must be non-null.
        return invokeDeclared(target, target.getClass(), methodName, getArgTypes(args), args);
    }

}
