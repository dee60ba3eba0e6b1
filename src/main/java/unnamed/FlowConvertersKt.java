/*
 * Exposes flow helpers as static methods. Each passes its arguments straight to FlowOperators,
 * IterableFlows or FlowBuilderKt and returns that result unchanged, so laziness, ordering and
 * error behaviour all come from those classes.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@kotlin.Metadata
public final class FlowConvertersKt extends FlowOperators {
    public static <T> Flow<T> fromIterator(Iterator<? extends T> iterator) {
        return IterableFlows.fromIterator(iterator);
    }

    public static <T> Iterable<T> toIterable(Flow<? extends T> flow) {
        return FlowOperators.toIterable(flow);
    }

    /**
     * The block receives a collector and a continuation, the form a Kotlin suspend lambda takes
     * when it is called from Java.
     */
    public static <T> Flow<T> buildFlow(SuspendBlock<? super FlowCollector<? super T>, ? super Continuation<? super Unit>, ? extends Object> suspendBlock) {
        return FlowBuilderKt.buildFlow(suspendBlock);
    }

    public static <T> Flow<T> iterateFlow(ValueProvider<? extends T> valueProvider, FlowMapper<? super T, ? extends T> flowMapper) {
        return IterableFlows.iterateFlow(valueProvider, flowMapper);
    }

    public static <T, R> Flow<R> mapFlow(Flow<? extends T> flow, FlowMapper<? super T, ? extends R> flowMapper) {
        return FlowOperators.mapFlow(flow, flowMapper);
    }

    public static <T> List<T> collectToList(Flow<? extends T> flow) {
        return FlowOperators.collectToList(flow);
    }
}
