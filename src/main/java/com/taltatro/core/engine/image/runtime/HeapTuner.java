/*
 * Looks up dalvik.system.VMRuntime by reflection once in the constructor and keeps the runtime
 * object and four Method handles. Any lookup failure nulls all of them, so later calls see one
 * consistent disabled state. raiseMinimumHeap and setHeapUtilization each invoke one handle with a
 * fixed value. Each guards on that handle being non-null and prints any reflective exception
 * instead of throwing it.
 */
package com.taltatro.core.engine.image.runtime;

import com.taltatro.core.AppConfig;
import com.taltatro.core.DebugLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Description: 通过反射调用dalvik.system.VMRuntime调整堆参数
 */
public final class HeapTuner {
    private Object runtime = null;
    private Method trackAllocMethod = null;
    private Method trackFreeMethod = null;
    private Method setMinHeapMethod = null;
    private Method setTargetUtilMethod = null;

    public HeapTuner() {
        // Any catch below clears this flag, and the block at the end then wipes every handle,
        // including those assigned before the failure.
        boolean working = true;

        try {
            Class<?> clazz = Class.forName("dalvik.system.VMRuntime");

            try {
                Method method = clazz.getDeclaredMethod("getRuntime");

                try {
                    // getRuntime is static, so invoke takes a null target and returns the shared
                    // runtime instance.
                    this.runtime = method.invoke(null);
                    // If any of these four methods is missing, NoSuchMethodException reaches the
                    // outer catch and every handle is cleared, so the heap setters are disabled
                    // too.
                    this.trackAllocMethod = clazz.getMethod("trackExternalAllocation", long.class);
                    this.trackFreeMethod = clazz.getMethod("trackExternalFree", long.class);
                    this.setMinHeapMethod = clazz.getDeclaredMethod("setMinimumHeapSize", long.class);
                    // Float.TYPE is the primitive float class, matching a float parameter rather
                    // than java.lang.Float.
                    this.setTargetUtilMethod = clazz.getDeclaredMethod("setTargetHeapUtilization", new Class[]{Float.TYPE});
                }
                catch (IllegalAccessException e) {
                    e.printStackTrace();
                    working = false;
                }
                catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    working = false;
                }
                catch (InvocationTargetException e) {
                    e.printStackTrace();
                    working = false;
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                working = false;
            }

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            working = false;
        }

        if (!working) {
            if (AppConfig.debug) {
                DebugLog.verbose("VMRuntimeHack", "VMRuntime hack does not work!");
            }

            this.runtime = null;
            this.trackAllocMethod = null;
            this.trackFreeMethod = null;
            this.setMinHeapMethod = null;
            this.setTargetUtilMethod = null;
        }
    }

    public final void raiseMinimumHeap() {
        if (setMinHeapMethod != null) {
            try {
                // 16 * 1024 * 1024 is 16777216 bytes (16 MiB); the value is boxed as an Integer,
                // and reflection widens it to the long parameter.
                setMinHeapMethod.invoke(this.runtime, 16 * 1024 * 1024);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    public final void setHeapUtilization() {
        if (setTargetUtilMethod != null) {
            try {
                // The float literal is boxed here and unboxed by reflection to match the primitive
                // float parameter.
                setTargetUtilMethod.invoke(this.runtime, 0.75f);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }
}
