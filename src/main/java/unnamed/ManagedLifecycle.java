/*
 * Three lifecycle calls, start, stop and release, for implementers to provide.
 */
package unnamed;

public interface ManagedLifecycle {
    void start();

    void stop();

    void release();
}
