/*
 * Wraps a Kotlin SequenceScope so that buildFlow's Java blocks can yield values; each yield goes
 * straight to the scope.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.sequences.SequenceScope;

/**
 * What a buildFlow block yields its values to.
 */
public class FlowCollector<T> {
    private final SequenceScope<T> scope;

    FlowCollector(SequenceScope<T> scope) {
        this.scope = scope;
    }

    public Object yield(T value, Continuation<? super Unit> continuation) {
        return scope.yield(value, continuation);
    }
}
