package observer;

import hd.r_2;

import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Collects the values and errors received from a source.
 *
 * @param <T> the source value type.
 * @param <U> the actual subclass type.
 */
public abstract class BlockingResult<T, U extends BlockingResult<T, U>> implements sc.b_2 {


    /**
     * The received values.
     */
    protected final List<T> values = new r_2();
    /**
     * The received errors.
     */
    protected final List<Throwable> errors = new r_2();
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
