package observer;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.util.VolatileSizeArrayList;

import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Collects the values and errors received from a source.
 *
 * @param <T> the source value type.
 * @param <U> the actual subclass type.
 */
public abstract class BlockingResult<T, U extends BlockingResult<T, U>> implements Disposable {


    /**
     * The received values.
     */
    protected final List<T> values = new VolatileSizeArrayList<T>();
    /**
     * The received errors.
     */
    protected final List<Throwable> errors = new VolatileSizeArrayList<Throwable>();
    /**
     * The latch to wait on.
     */
    protected final CountDownLatch latch = new CountDownLatch(1);
    protected int waiting;
    protected int count;
    protected boolean done;
    protected Thread runner;
    protected long timeout;

}
