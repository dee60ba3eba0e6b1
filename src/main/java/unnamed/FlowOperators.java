/*
 * Adapts a Flow to Kotlin sequence helpers: viewing it as an Iterable, mapping it lazily, or
 * collecting it to a List.
 */
package unnamed;

import java.util.List;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public class FlowOperators {

    public static <T> Iterable<T> toIterable(Flow<? extends T> flow) {
        return SequencesKt.asIterable(flow);
    }

    public static <T, R> Flow<R> mapFlow(Flow<? extends T> flow, FlowMapper<? super T, ? extends R> flowMapper) {
        Sequence<R> sequence = SequencesKt.map(flow, flowMapper);
        // Wrapped back as a Flow through its iterator; nothing is mapped until iteration.
        return sequence::iterator;
    }

    public static <T> List<T> collectToList(Flow<? extends T> flow) {
        return SequencesKt.toList(flow);
    }
}
