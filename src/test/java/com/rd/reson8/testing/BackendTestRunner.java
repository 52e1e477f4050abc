package com.rd.reson8.testing;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.Sandbox;

import java.lang.reflect.Method;

/**
 * Robolectric runner that starts the backend replacement (fresh state, free loopback port) before
 * each test's Application is created, and points the app's setting at it; see {@link Backend}.
 */
public class BackendTestRunner extends RobolectricTestRunner {
    private Sandbox sandbox;

    public BackendTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        this.sandbox = sandbox;
        // Backend as the sandbox loads it, so the test code sees the same static server.
        sandbox.bootstrappedClass(Backend.class).getMethod("start").invoke(null);
        // Fresco.initialize -> SoLoader.init reads the app's native library dir, which a JVM has
        // not: SoLoader is given its libraries' source up front (java.library.path, see JvmSoSource).
        Class<?> soSource = sandbox.bootstrappedClass(com.facebook.soloader.SoSource.class);
        Object sources = java.lang.reflect.Array.newInstance(soSource, 1);
        java.lang.reflect.Array.set(sources, 0, sandbox.bootstrappedClass(JvmSoSource.class).getConstructor().newInstance());
        sandbox.bootstrappedClass(com.facebook.soloader.SoLoader.class).getMethod("setSoSources", sources.getClass()).invoke(null, sources);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    @Override
    protected void finallyAfterTest(FrameworkMethod method) {
        try {
            super.finallyAfterTest(method);
        } finally {
            try {
                sandbox.bootstrappedClass(Backend.class).getMethod("stop").invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
