/*
 * Checks small runtime pieces that compiled Kotlin code relies on. These are class references with
 * Kotlin-style names and instance checks, a synchronized lazy value, unsigned long ordering and
 * printing, a callback wrapper that reboxes results, and continuations that suspend until a value
 * arrives. The suspension tests read the outcomes list to see what a resumed frame finished with.
 * outcomes is synchronized because one test resumes callers from an executor thread.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Result;
import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KotlinRuntimeTest {
    // The caller's frame: keeps what the suspended call finished with.
    private final List<Object> outcomes = Collections.synchronizedList(new ArrayList<>());
    private final ContinuationFrame root = new ContinuationFrame(null) {
        @Override
        public Object invokeSuspend(Object result) {
            outcomes.add(result);
            return result;
        }
    };

    @Test
    public void classReferenceNamesAndChecksInstances() {
        class Local {
        }
        // A local class keeps its plain name, while an anonymous class has none and gives null.
        assertEquals("Local", new ClassReference(Local.class).simpleName());
        assertNull(new ClassReference(new Object() { }.getClass()).simpleName());
        // Primitive arrays get their own names, such as IntArray, while every object array is just
        // Array.
        assertEquals("IntArray", new ClassReference(int[].class).simpleName());
        assertEquals("Array", new ClassReference(String[].class).simpleName());
        // Boxed types take Kotlin names, so Integer gives Int; other classes keep their Java
        // simple name.
        assertEquals("Int", new ClassReference(Integer.class).simpleName());
        assertEquals("ArrayList", new ClassReference(ArrayList.class).simpleName());
        // Function types go by arity, primitives by their box.
        assertTrue(new ClassReference(Func0.class).isInstanceOf(ExtensionsFactory.DEFAULT_INSTANCE));
        assertFalse(new ClassReference(Func1.class).isInstanceOf(ExtensionsFactory.DEFAULT_INSTANCE));
        assertTrue(new ClassReference(Func1.class).isInstanceOf(new ReplyCallbackWrapper(v -> v, 0)));
        // int matches an Integer but not a Long, and the int and Integer references compare equal.
        assertTrue(new ClassReference(int.class).isInstanceOf(5));
        assertFalse(new ClassReference(int.class).isInstanceOf(5L));
        assertEquals(new ClassReference(int.class), new ClassReference(Integer.class));
        assertFalse(new ClassReference(int.class).equals(new ClassReference(Long.class)));
    }

    @Test
    public void synchronizedLazyRunsItsFactoryOnce() {
        AtomicInteger runs = new AtomicInteger();
        // The factory counts its runs, so reading the same "value 1" twice proves it ran only
        // once.
        SynchronizedLazy lazy = LazyValue.of(() -> "value " + runs.incrementAndGet());
        // Before the first read, toString reports the uninitialized state rather than forcing the
        // value.
        assertEquals("Lazy value not initialized yet.", lazy.toString());
        assertEquals("value 1", lazy.getValue());
        assertEquals("value 1", lazy.getValue());
        assertEquals("value 1", lazy.toString());
        // The initializer is dropped once the value is stored.
        assertNull(lazy.initializer);
    }

    @Test
    public void unsignedLongOrdersAndPrintsValuesAboveLongMax() {
        // -1L holds the bits of 2^64 - 1 and Long.MIN_VALUE those of 2^63; signed order would put
        // both below 7.
        UnsignedLong max = new UnsignedLong(-1L);
        UnsignedLong aboveSigned = new UnsignedLong(Long.MIN_VALUE);
        UnsignedLong signedMax = new UnsignedLong(Long.MAX_VALUE);
        List<UnsignedLong> values = new ArrayList<>(Arrays.asList(max, aboveSigned, signedMax, new UnsignedLong(7)));
        Collections.sort(values);
        // In unsigned order: 7, then 2^63 - 1, then 2^63, then 2^64 - 1.
        assertEquals(Arrays.asList(new UnsignedLong(7), signedMax, aboveSigned, max), values);
        assertEquals("18446744073709551615", max.toString());
        assertEquals("9223372036854775808", aboveSigned.toString());
        assertEquals("10000000000000000000", new UnsignedLong(Long.parseUnsignedLong("10000000000000000000")).toString());
    }

    @Test
    public void replyCallbackWrapperReboxesTheResult() {
        Func1 delegate = outcomes::add;
        Result.Failure failure = new Result.Failure(new IllegalStateException("closed"));
        // Kinds 0 and 1 both hand the boxed Result to the delegate, failure included, and return
        // Unit.
        assertSame(Unit.INSTANCE, new ReplyCallbackWrapper(delegate, 0).invoke(Result.box_impl("reply")));
        assertSame(Unit.INSTANCE, new ReplyCallbackWrapper(delegate, 1).invoke(Result.box_impl(failure)));
        assertEquals(Arrays.asList(Result.box_impl("reply"), Result.box_impl(failure)), outcomes);
    }

    @Test
    public void resumingContinuationSuspendsUntilTheItemCompletes() {
        PendingItem item = new PendingItem();
        // The item is not done yet, so run returns SUSPENDED and the root frame has not been
        // resumed.
        assertSame(ContinuationFrame.SUSPENDED, SuspendingTask.run(new SuspendingTask(item), root));
        assertTrue(outcomes.isEmpty());
        // Completing the item resumes root with its value.
        item.complete("price");
        assertEquals(List.of("price"), outcomes);
        // An item already done answers without suspending.
        assertEquals("price", SuspendingTask.run(new SuspendingTask(item), root));
    }

    @Test
    public void suspendCallContinuationResumesWithTheExecutorsAnswer() throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        CountDownLatch done = new CountDownLatch(2);
        ContinuationImpl caller = new ContinuationImpl(null) {
            @Override
            public Object invokeSuspend(Object result) {
                outcomes.add(result);
                done.countDown();
                return result;
            }
        };
        // invoke returns SUSPENDED at once; the executor later resumes caller with the supplier's
        // value.
        assertSame(ContinuationFrame.SUSPENDED, new SuspendCall(executor, () -> "answer").invoke(null, caller));
        IllegalStateException error = new IllegalStateException("offline");
        // A throwing supplier resumes the caller with a Result.Failure holding that same
        // exception, and invoke does not throw.
        new SuspendCall(executor, () -> {
            throw error;
        }).invoke(null, caller);
        // Both calls must resume before the list is checked. The single-thread executor runs them
        // in submission order, so the order of outcomes is fixed.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        executor.shutdown();
        assertEquals(Arrays.asList("answer", new Result.Failure(error)), outcomes);
    }
}
