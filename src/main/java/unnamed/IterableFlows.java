/*
 * Builds flows from Kotlin sequence sources: wrapping an existing iterator, or starting from a
 * seed and repeatedly applying a step.
 */
package unnamed;

import java.util.Iterator;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public class IterableFlows {

    /**
     * The flow can be iterated once.
     */
    public static <T> Flow<T> fromIterator(Iterator<? extends T> iterator) {
        Sequence<T> sequence = SequencesKt.asSequence(iterator);
        return sequence::iterator;
    }

    /**
     * Ends when valueProvider or flowMapper gives null.
     */
    public static <T> Flow<T> iterateFlow(ValueProvider<? extends T> valueProvider, FlowMapper<? super T, ? extends T> flowMapper) {
        // For example, a seed of 1 and a step giving x+1 below 4 and null after yield 1, 2, 3, 4.
        Sequence<T> sequence = SequencesKt.generateSequence(valueProvider, flowMapper);
        return sequence::iterator;
    }
}
