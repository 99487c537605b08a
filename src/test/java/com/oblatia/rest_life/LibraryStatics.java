/*
 * Rebinds the singletons of several Android libraries to the current test's Application so no
 * state from an earlier test carries over. The two reflection helpers read and write private
 * static fields by name and turn any lookup failure into an AssertionError naming Class.field, so
 * a renamed library field fails loudly.
 */
package com.oblatia.rest_life;

import android.app.Application;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.utils.DoubleUtils;

import java.lang.reflect.Field;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric gives every test a new Application but does not reset static fields of library classes.
 * These libraries keep an Application / Context in singletons, so reset them around each test.
 */
final class LibraryStatics {
    private LibraryStatics() {
    }

    static void reset() {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        // Clearing the cache of SPUtils instances makes the next getInstance build one against the
        // new Application rather than the previous test's.
        Map<?, ?> spUtils = (Map<?, ?>) staticField(SPUtils.class, "SP_UTILS_MAP");
        synchronized (spUtils) {
            spUtils.clear();
        }
        Glide.tearDown();
        SelectorProviders.getInstance().reset();
        // Puts the recorded click time back to zero between tests.
        setStatic(DoubleUtils.class, "lastClickTime", 0L);
    }

    static Object staticField(Class<?> cls, String name) {
        try {
            Field f = cls.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(cls.getName() + "." + name, e);
        }
    }

    static void setStatic(Class<?> cls, String name, Object value) {
        try {
            Field f = cls.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(cls.getName() + "." + name, e);
        }
    }
}
