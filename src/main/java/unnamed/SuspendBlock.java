package unnamed;

import kotlin.jvm.functions.Function2;

/**
 * A suspending block: its second argument is the continuation.
 */
public interface SuspendBlock<A, B, R> extends Function2<A, B, R> {
}
