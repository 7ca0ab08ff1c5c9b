/*
 * Tests the Room-backed repositories on the app's shared database. Favourites and history are read
 * as Rx streams, and the tests assume each write makes the stream emit a fresh list, which they
 * await by its running count. Watch positions are read and updated with plain calls.
 */
package com.brirovio.smarttv.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.brirovio.smarttv.networks.response.Show;
import com.brirovio.smarttv.testing.BackendRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.observers.TestObserver;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RepositoriesTest {

    private Application application;

    @Before
    public void setUp() {
        application = RuntimeEnvironment.getApplication();
    }

    @After
    public void closeDatabase() {
        // DataBase keeps a static instance; closing and forgetting it makes the next test open its
        // own database instead of reusing this one.
        BackendRule.closeDatabase();
    }

    private static List<String> ids(List<Show> shows) {
        List<String> ids = new ArrayList<>();
        for (Show show : shows) {
            ids.add(show.getId());
        }
        return ids;
    }

    /**
     * Waits up to 5 s for count lists, then asserts that exactly count arrived, so an extra
     * emission also fails. Returns the last one: count 2 gives values().get(1).
     */
    private static <T> List<T> awaitValue(TestObserver<List<T>> observer, int count) throws InterruptedException {
        // The empty wait strategy makes awaitCount poll without sleeping. It returns quietly on
        // timeout, so the next line is the one that fails.
        observer.awaitCount(count, () -> { }, 5000);
        observer.assertValueCount(count);
        return observer.values().get(count - 1);
    }

    @Test
    public void favouritesStreamNewestFirstAndFollowsDeletes() throws Exception {
        ShowRepository repository = new ShowRepository(application);
        repository.insert(new Show("1", "First", "7", "2001", 10, "p1", "s1", "c1", "l1"));
        repository.insert(new Show("2", "Second", "8", "2002", 20, "p2", "s2", "c2", "l2"));

        TestObserver<List<Show>> observer = repository.getFavorites().test();
        // Newest first: "1" went in before "2", so the stream gives [2, 1].
        assertEquals(List.of("2", "1"), ids(awaitValue(observer, 1)));

        Show stored = repository.getById("2");
        assertNotNull(stored);
        assertEquals("Second", stored.getTitle());
        // An unknown id yields null, not an error.
        assertNull(repository.getById("3"));

        repository.delete(stored);
        assertEquals(List.of("1"), ids(awaitValue(observer, 2)));
        assertNull(repository.getById("2"));
        observer.dispose();
    }

    @Test
    public void historyStreamOrderedByRecency() throws Exception {
        HistoryRepository repository = new HistoryRepository(application);
        Show first = new Show("10", "Old", "5", "1999", 1, "p", "s", "c", "l");
        first.setMovie(true);
        History older = History.Create(first);
        // Fixed update times (1000, then 2000) make the order independent of the clock.
        older.setUpdateAt(1000L);
        repository.insert(older);
        History newer = History.Create(new Show("11", "New", "6", "2000", 2, "p", "s", "c", "l"));
        newer.setUpdateAt(2000L);
        repository.insert(newer);

        TestObserver<List<History>> observer = repository.get().test();
        List<History> histories = awaitValue(observer, 1);
        assertEquals("11", histories.get(0).getId());
        assertEquals("10", histories.get(1).getId());

        History replayed = repository.getById("10");
        replayed.setUpdateAt(3000L);
        // Raising "10" to 3000 moves it ahead of "11" at 2000. The size staying 2 shows that
        // update replaced the row instead of adding one.
        repository.update(replayed);
        histories = awaitValue(observer, 2);
        assertEquals(2, histories.size());
        assertEquals("10", histories.get(0).getId());
        assertEquals(3000L, histories.get(0).getUpdateAt());
        // ToShow brings back fields kept from the original Show, including the movie flag set
        // before History.Create.
        Show show = histories.get(0).ToShow();
        assertEquals("Old", show.getTitle());
        assertEquals(true, show.isMovie());
        observer.dispose();
    }

    @Test
    public void watchPositionMatchesIdAndSeriesFlag() {
        WatchHistoryRepo repository = new WatchHistoryRepo(application);
        repository.insert(new WatchHistory(true, "ep-1", 0L, 0L));

        // A lookup needs both the id and the series flag to match. Changing either one gives null.
        WatchHistory row = repository.getLastPosition("ep-1", true);
        assertNotNull(row);
        assertNull(repository.getLastPosition("ep-1", false));
        assertNull(repository.getLastPosition("ep-2", true));

        repository.update(row.getUid(), 42_000L, 600_000L);
        WatchHistory updated = repository.getLastPosition("ep-1", true);
        // The same uid before and after shows the row was updated in place.
        assertEquals(row.getUid(), updated.getUid());
        assertEquals(42_000L, updated.getTimeStamp());
        assertEquals(600_000L, updated.getVideoTimeStamp());
    }
}
