package app.pool;

import android.util.Log;

import androidx.annotation.NonNull;

import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides factory methods for creating common {@link Pools.Pool} implementations.
 */
public final class FactoryPools {

    /**
     * One shared instance serves every element type. This works because reset ignores its
     * argument, which is what lets noOpResetter cast it to any T.
     */
    public static final Resetter<Object> NO_OP_RESETTER = new Resetter<Object>() {
        @Override
        public void reset(@NonNull Object object) {
            // Do nothing.
        }
    };

    /**
     * Objects whose state verifier is told when they are taken from or released to a pool.
     */
    public interface Poolable {
        @NonNull
        StateVerifier getStateVerifier();
    }

    /**
     * A factory for creating instances of a Pool's type.
     *
     * @param <T> The type of object that is created by the factory.
     */
    public interface Creator<T> {
        @NonNull
        T create();
    }

    /**
     * An interface allowing objects to reset internal state before releasing them to a pool.
     *
     * @param <T> The type of object that can be reset.
     */
    public interface Resetter<T> {
        void reset(@NonNull T object);
    }

    /**
     * Returns a pool backed by the given pool that uses the given factory to create new
     * instances as necessary and leaves released instances as they are.
     *
     * @param pool    The pool that holds released instances.
     * @param factory The factory to use to create new instances when pool is empty.
     */
    @NonNull
    public static <T extends Poolable> Pools.Pool<T> createPool(@NonNull Pools.Pool<T> pool, @NonNull Creator<T> factory) {
        // Released instances are passed back to the pool untouched, so any state they carry is
        // still there the next time they are handed out.
        return createPoolWith(pool, factory, FactoryPools.<T>noOpResetter());
    }

    /**
     * Returns a pool backed by the given pool that uses the given factory to create new
     * instances as necessary and the given resetter on every released instance.
     *
     * @param pool     The pool that holds released instances.
     * @param factory  The factory to use to create new instances when pool is empty.
     * @param resetter The resetter applied to instances before they are released.
     */
    @NonNull
    public static <T> Pools.Pool<T> createPoolWith(
            @NonNull Pools.Pool<T> pool, @NonNull Creator<T> factory, @NonNull Resetter<T> resetter) {
        return new FactoryPool<>(pool, factory, resetter);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public static <T> Resetter<T> noOpResetter() {
        // This unchecked cast cannot fail at a call site, because the shared resetter never reads
        // or stores the object it gets.
        return (Resetter<T>) NO_OP_RESETTER;
    }

    @NonNull
    public static <T extends FactoryPools.Poolable> Pools.Pool<T> createFixedPool(final int maxPoolSize, @NonNull FactoryPools.Creator<T> factory) {
        // maxPoolSize is passed straight to the Pools.SynchronizedPool constructor. Instances from this pool
        // are not reset on release.
        return FactoryPools.createPool(new Pools.SynchronizedPool<T>(maxPoolSize), factory);
    }

    /**
     * Wraps source. When source has nothing to give, creator supplies a new instance. Every
     * instance released through this wrapper goes through resetter before it reaches source.
     */
    public static final class FactoryPool<T> implements Pools.Pool<T> {
        @NonNull
        public final Creator<T> creator;
        @NonNull
        public final Resetter<T> resetter;
        @NonNull
        public final Pools.Pool<T> source;

        public FactoryPool(@NonNull Pools.Pool<T> source, @NonNull Creator<T> creator, @NonNull Resetter<T> resetter) {
            this.source = source;
            this.creator = creator;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            T result = source.acquire();
            // A null from source.acquire() is the only thing that triggers creation. The creator must
            // return non-null, because getClass is called on the result whenever verbose logging
            // is on.
            if (result == null) {
                result = creator.create();
                if (Log.isLoggable(TAG, Log.VERBOSE)) {
                    Log.v(TAG, "Created new " + result.getClass());
                }
            }
            // This runs after the fallback, so fresh and reused Poolable instances both get false.
            // Other types skip the verifier entirely.
            if (result instanceof Poolable) {
                ((Poolable) result).getStateVerifier().setRecycled(false);
            }
            return result;
        }

        @Override
        public boolean release(@NonNull T instance) {
            // Poolable instances get true here, the opposite of the false passed on the way out in
            // acquire().
            if (instance instanceof Poolable) {
                ((Poolable) instance).getStateVerifier().setRecycled(true);
            }
            // The reset always runs before source.release, so the instance is already reset whatever
            // source.release then returns.
            resetter.reset(instance);
            return source.release(instance);
        }
    }

    private static final String TAG = "FactoryPools";

    /**
     * Returns a pool that creates {@link java.util.List} instances as needed and clears them
     * on release.
     * <p>
     * This method calls {@link #createListPoolWithSize(int)} with a size of 20.
     */
    @NonNull
    public static <T> Pools.Pool<List<T>> createListPool() {
        return createListPoolWithSize(20);
    }

    @NonNull
    public static <T> Pools.Pool<List<T>> createListPoolWithSize(int size) {
        return createPoolWith(new Pools.SynchronizedPool<List<T>>(size), new Creator<List<T>>() {
            @NonNull
            @Override
            public List<T> create() {
                return new ArrayList<>();
            }
        }, new Resetter<List<T>>() {
            @Override
            public void reset(@NonNull List<T> object) {
                // Clearing drops every element reference, so the next taker gets an empty list
                // that holds nothing from its last user.
                object.clear();
            }
        });
    }
}
