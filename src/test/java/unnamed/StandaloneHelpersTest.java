/*
 * Independent checks of small helpers, each test using only the Robolectric application as
 * context. Easing curves are compared with traced numbers, and Kotlin flow converters with
 * collected lists. The packet builder is checked against a fixed byte layout, the identifier
 * helper against its thread rule, and the service-file reader, cache sizing, calendar arithmetic,
 * click throttling and screen height against known inputs. ThreadHelper is shown to run tasks on
 * the main looper or a pool thread, and a list item provider to inflate without attaching. Tests
 * that change global state, such as the default time zone, restore it themselves.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;


import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class StandaloneHelpersTest {
    /**
     * Robolectric gives each test a fresh application, so files and settings written here do not
     * reach other tests.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void reverseEasingMirrorsItsDelegate() {
        EaseOutSine sine = new EaseOutSine();
        ReverseEasing reverse = new ReverseEasing(sine);
        // With start 5 and change 10 over 2, the reversed curve still starts at 5 and ends at 15.
        // In between it mirrors the delegate: at 0.5 it gives 10 minus the sine value at 1.5.
        assertEquals(5f, reverse.calculate(0, 5, 10, 2), 1e-4f);
        assertEquals(15f, reverse.calculate(2, 5, 10, 2), 1e-4f);
        assertEquals(10f - sine.calculate(1.5f, 0, 10, 2), reverse.calculate(0.5f, 0, 10, 2), 1e-4f);
    }

    @Test
    public void bounceEaseOutPicksEachPiece() {
        BounceEaseOut bounce = new BounceEaseOut();
        // The expected values follow the four-piece bounce curve. 0.2 lies in the first piece:
        // 7.5625 × 0.04 = 0.3025. 0.5 lies in the second: 7.5625 × (0.5 − 1.5/2.75)² + 0.75 ≈
        // 0.765625. 0.8 lies in the third: about 0.0025 + 0.9375 = 0.94.
        assertEquals(0.765625f, bounce.calculate(0.5f, 0, 1, 1), 1e-4f);
        assertEquals(0.30250f, bounce.calculate(0.2f, 0, 1, 1), 1e-4f);
        assertEquals(0.94f, bounce.calculate(0.8f, 0, 1, 1), 1e-3f);
        // At the end of the duration the result is start + change: 2 + 1 = 3.
        assertEquals(3f, bounce.calculate(1f, 2, 1, 1), 1e-4f);
    }

    @Test
    public void flowsIterateMapAndBuild() {
        // Starting at 1 and stepping while n < 4 yields 1, 2, 3, 4; returning null stops the flow,
        // and doubling gives 2, 4, 6, 8.
        Flow<Integer> counting = FlowConvertersKt.iterateFlow(() -> 1, n -> n < 4 ? n + 1 : null);
        assertEquals(Arrays.asList(2, 4, 6, 8), FlowConvertersKt.collectToList(FlowConvertersKt.mapFlow(counting, n -> n * 2)));
        Flow<String> once = FlowConvertersKt.fromIterator(Arrays.asList("a", "b").iterator());
        StringBuilder seen = new StringBuilder();
        // toIterable turns the flow back into an Iterable, fed here by a one-shot iterator, so it
        // is walked only once.
        for (String s : FlowConvertersKt.toIterable(once)) {
            seen.append(s);
        }
        assertEquals("ab", seen.toString());
        // The builder's block yields through the collector with the continuation passed in,
        // emitting "x" once.
        Flow<String> built = FlowConvertersKt.buildFlow((collector, continuation) -> collector.yield("x", continuation));
        assertEquals(Arrays.asList("x"), FlowConvertersKt.collectToList(built));
    }

    @Test
    public void packetFollowsTheFixedLayout() throws Exception {
        byte[] empty = Packet.createDefault().data;
        // A default packet is 24 bytes long and starts with 1, 'E', 'X'.
        assertEquals(24, empty.length);
        assertEquals(1, empty[0]);
        assertEquals('E', empty[1]);
        assertEquals('X', empty[2]);

        byte[] data = Packet.build("AB", 0x0102030405060708L, new StringPacketHeader("hi"), (short) 0x0A0B, new EmptyPacketBody()).data;
        // The two-character header adds two bytes to the default 24, giving 26.
        assertEquals(26, data.length);
        // The long is written big-endian at offsets 3 to 10.
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5, 6, 7, 8}, Arrays.copyOfRange(data, 3, 11));
        // "hi" sits at offsets 15–16, followed by the short big-endian at 17–18: 0x0A, 0x0B.
        assertArrayEquals(new byte[]{1, 2, 'h', 'i', 0x0A, 0x0B, 0, 0, 0}, Arrays.copyOfRange(data, 13, 22));
    }

    @Test
    public void identifierComesFromTheRegisteredServiceOffTheMainThread() throws Exception {
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "device-42");
        AtomicReference<String> id = new AtomicReference<>();
        Thread worker = new Thread(() -> id.set(IdentifierHelper.getIdentifier(context)));
        worker.start();
        worker.join();
        // Off the main thread the helper returns the ANDROID_ID written above.
        assertEquals("device-42", id.get());
        try {
            IdentifierHelper.getIdentifier(context);
            // This AssertionError is not an IllegalStateException, so it escapes the catch and
            // fails the test.
            throw new AssertionError("main thread allowed");
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void serviceFilesDropCommentsAndBlankLines() throws Exception {
        File file = File.createTempFile("services", ".txt");
        // Text after '#' is dropped, blank and comment-only lines are skipped, and names are
        // trimmed. The repeated a.B collapses in the Set, leaving two names.
        Files.write(file.toPath(), "a.B # first\n\n  # only a comment\n c.D \na.B\n".getBytes("UTF-8"));
        Set<String> names = new HashSet<>();
        ServiceLoaders.readServiceNames(file.toURI().toURL(), names);
        assertEquals(new HashSet<>(Arrays.asList("a.B", "c.D")), names);
    }

    @Test
    public void cacheSizeCountsMebibytesAndClearEmptiesIt() throws Exception {
        File nested = new File(context.getCacheDir(), "img");
        nested.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(nested, "a.bin"))) {
            // 1536 KiB is 1.5 MiB inside a subfolder. The size reads 1, so nested folders are
            // counted and the fraction is dropped.
            out.write(new byte[1536 * 1024]);
        }
        assertEquals(1, CacheUtil.getTotalCacheSize(context));
        CacheUtil.clearCache(context);
        assertEquals(0, CacheUtil.getTotalCacheSize(context));
        assertTrue(!nested.exists());
    }

    @Test
    public void calendarMonthsRollOverYears() {
        // Months are zero-based as in Calendar: month 11 of 2024 is December, and the next month
        // is 0 of 2025.
        CalendarMonth january = CalendarUtil.nextMonth(new CalendarMonth(2024, 11, 1));
        assertEquals(2025, january.getYear());
        assertEquals(0, january.getMonth());
        CalendarMonth december = CalendarUtil.prevMonth(january);
        assertEquals(2024, december.getYear());
        assertEquals(11, december.getMonth());
        // Month 1 of 2024 is a leap-year February, with 29 days.
        assertEquals(29, CalendarUtil.getDaysInMonth(new CalendarMonth(2024, 1, 1)));
        assertEquals(1, CalendarUtil.getFirstWeekDay(2024, 0));
        // The zero-based month 1 is formatted as "02".
        assertEquals("2024-02-29", CalendarUtil.formatDate(2024, 1, 29, "yyyy-MM-dd"));
    }

    @Test
    public void yesterdayOfTheFirstIsTheLastDayOfTheMonthBefore() {
        // A clock that reads noon on the 1st of the nearest month: the default zone set that far off.
        long now = System.currentTimeMillis();
        Calendar first = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // The nearest 1st is at most about 16 days away. That is about 1.4 × 10⁹ ms, within the
        // int range the zone offset needs.
        if (first.get(Calendar.DAY_OF_MONTH) > 15) first.add(Calendar.MONTH, 1);
        first.set(Calendar.DAY_OF_MONTH, 1);
        // Noon keeps the shifted clock well away from midnight, so a few seconds of drift cannot
        // change the day.
        first.set(Calendar.HOUR_OF_DAY, 12);
        TimeZone saved = TimeZone.getDefault();
        // A zone offset equal to the gap between that moment and now makes the default-zone clock
        // read the 1st.
        TimeZone.setDefault(new SimpleTimeZone((int) (first.getTimeInMillis() - now), "first"));
        try {
            CalendarMonth yesterday = CalendarUtil.getYesterday();
            // The expected day is the day before the 1st. Both sides print the month zero-based,
            // so they compare directly.
            first.add(Calendar.DAY_OF_MONTH, -1);
            assertEquals(first.get(Calendar.YEAR) + "-" + first.get(Calendar.MONTH) + "-" + first.get(Calendar.DAY_OF_MONTH),
                    yesterday.getYear() + "-" + yesterday.getMonth() + "-" + yesterday.getDay());
        } finally {
            // The default time zone is global to the JVM and would leak into later tests if not
            // restored.
            TimeZone.setDefault(saved);
        }
    }

    @Test
    public void safeClickDropsClicksWithinASecond() {
        int[] clicks = {0};
        SafeClickListener listener = new SafeClickListener() {
            @Override
            public void onSingleClick(View v) {
                clicks[0]++;
            }
        };
        listener.onClick(null);
        listener.onClick(null);
        // The second click comes well within a second of the first, so only one reaches
        // onSingleClick.
        assertEquals(1, clicks[0]);
    }

    @Test
    public void screenHeightAddsTheNavigationBarWhenForced() {
        int height = ScreenUtils.getScreenHeight(context);
        Settings.Global.putInt(context.getContentResolver(), "force_fsg_nav_bar", 1);
        int navigationBar = context.getResources().getDimensionPixelSize(
                context.getResources().getIdentifier("navigation_bar_height", "dimen", "android"));
        // With force_fsg_nav_bar set, the platform's navigation_bar_height is added to the height
        // read before.
        assertEquals(height + navigationBar, ScreenUtils.getScreenHeight(context));
    }

    @Test
    public void threadHelperRunsOnTheMainThreadOrThePool() throws Exception {
        AtomicReference<Thread> ran = new AtomicReference<>();
        ThreadHelper.post(new Task() {
            @Override
            public void run() {
                ran.set(Thread.currentThread());
            }
        });
        // Robolectric's main looper runs posted work only when idled, so the task has not run
        // before this line.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Looper.getMainLooper().getThread(), ran.get());

        CountDownLatch done = new CountDownLatch(1);
        ThreadHelper.runInBackgroundDelayed(new Task() {
            @Override
            public void run() {
                ran.set(Thread.currentThread());
                done.countDown();
            }
        }, 10);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // "pool-" is the name prefix Executors' default thread factory gives, so the delayed task
        // ran on such a pool.
        assertTrue(ran.get().getName().startsWith("pool-"));
    }

    @Test
    public void itemProviderInflatesItsLayoutUnattached() {
        BaseItemProvider<String> provider = new BaseItemProvider<String>() {
            @Override
            public int getLayoutId() {
                // The platform's simple_list_item_1 has a TextView as its root.
                return android.R.layout.simple_list_item_1;
            }

            @Override
            public void convert(BaseViewHolder helper, String item) {
            }
        };
        FrameLayout parent = new FrameLayout(context);
        BaseViewHolder holder = provider.onCreateViewHolder(parent, 0);
        assertTrue(holder.itemView instanceof TextView);
        // The parent is used for inflation only: it gains no child and the item view has no
        // parent.
        assertEquals(0, parent.getChildCount());
        assertNull(holder.itemView.getParent());
    }
}
