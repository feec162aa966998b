package internal;

/**
 * The one lock under which the message classes create their shared empty arrays.
 */
public final class SyncLocks {
    public static final Object LOCK = new Object();

    private SyncLocks() {
    }
}
