/*
 * Picks the runtime platform once at class load and reports what it supports: call adapter and
 * converter factories, the callback executor, and detecting and invoking default methods. The
 * Dalvik VM name selects AndroidPlatform, whose support depends on the API level; any other VM
 * gets the base platform with default methods on.
 */
package app.platform;

import android.os.Handler;
import android.os.Looper;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodHandles.Lookup;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.Executor;

import static android.os.Build.VERSION.SDK_INT;
import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static java.util.Collections.singletonList;

class Platform {
    private static final Platform PLATFORM = createPlatform();

    private static Platform createPlatform() {
        return "Dalvik".equals(System.getProperty("java.vm.name"))
                ? new AndroidPlatform()
                : new Platform(true);
    }

    static Platform getPlatform() {
        return PLATFORM;
    }

    private final boolean hasDefaultMethods;

    // Private Lookup constructor, used to invoke default interface methods
    private final Constructor<Lookup> lookupConstructor;

    Platform(boolean hasDefaultMethods) {
        this.hasDefaultMethods = hasDefaultMethods;

        // Stays null when default methods are off or the private constructor cannot be found;
        // invokeDefaultMethod then falls back to MethodHandles.lookup().
        Constructor<Lookup> constructor = null;
        if (hasDefaultMethods) {
            try {
                constructor = Lookup.class.getDeclaredConstructor(Class.class, int.class);
                constructor.setAccessible(true);
            } catch (NoClassDefFoundError | NoSuchMethodException ignored) {
            }
        }
        lookupConstructor = constructor;
    }

    List<? extends CallAdapter.Factory> createCallAdapterFactories(Executor callbackExecutor) {
        ExecutorCallAdapterFactory executorFactory = new ExecutorCallAdapterFactory(callbackExecutor);
        // With default methods, DefaultCallAdapterFactory precedes the executor factory; otherwise
        // only the executor factory is returned.
        return hasDefaultMethods
                ? asList(DefaultCallAdapterFactory.INSTANCE, executorFactory)
                : singletonList(executorFactory);
    }

    Executor createDefaultCallbackExecutor() {
        return null;
    }

    List<? extends Converter.Factory> createConverterFactories() {
        return hasDefaultMethods
                ? singletonList(BuiltInConverterFactory.INSTANCE)
                : emptyList();
    }

    int getDefaultMethodSupportLevel() {
        return hasDefaultMethods ? 1 : 0;
    }

    Object invokeDefaultMethod(
            Method method, Class<?> declaringClass, Object object, Object... args) throws Throwable {
        Constructor<Lookup> constructor = this.lookupConstructor;
        final Lookup lookup =
                constructor != null
                        ? constructor.newInstance(declaringClass, -1)
                        : MethodHandles.lookup();
        // unreflectSpecial makes a handle that runs the declaring interface's own body rather than
        // dispatching on object, bindTo fixes object as the receiver, and the remaining args are
        // passed through.
        return lookup.unreflectSpecial(method, declaringClass).bindTo(object).invokeWithArguments(args);
    }

    boolean isDefaultMethod(Method method) {
        // Returns false on platforms without default-method support even when the method is
        // default.
        return hasDefaultMethods && method.isDefault();
    }

    static final class AndroidPlatform extends Platform {
        AndroidPlatform() {
            // Default methods count as supported from API 24, so the factory lists and
            // isDefaultMethod enable them there.
            super(SDK_INT >= 24);
        }

        @Override
        public Executor createDefaultCallbackExecutor() {
            return new MainThreadExecutor();
        }

        @Override
        Object invokeDefaultMethod(Method method, Class<?> declaringClass, Object object,
                                   Object... args) throws Throwable {
            // API 24 and 25 still report default-method support, but invocation is refused below
            // 26.
            if (SDK_INT < 26) {
                throw new UnsupportedOperationException("Calling default methods on API 24 and 25 is "
                        + "not supported");
            }
            return super.invokeDefaultMethod(method, declaringClass, object, args);
        }

        /**
         * Posts each task to a Handler on the main Looper, so it runs later on the main thread
         * even if execute is called from there.
         */
        static final class MainThreadExecutor implements Executor {
            private final Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public void execute(Runnable r) {
                handler.post(r);
            }
        }
    }
}
