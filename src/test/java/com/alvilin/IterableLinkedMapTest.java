/*
 * Tests IterableLinkedMap, an insertion-ordered map whose iterators keep working when entries are
 * removed while they are open. map() gives each key its position as value, so ("c", "a", "b")
 * holds c=0, a=1, b=2. The tests cover getOrPut, ascending and descending iteration, eldest and
 * newest, and a listing iterator that follows links as they change.
 */
package com.alvilin;

import static org.junit.Assert.*;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class IterableLinkedMapTest {

    private static IterableLinkedMap<String, Integer> map(String... keys) {
        IterableLinkedMap<String, Integer> map = new IterableLinkedMap<>();
        for (int i = 0; i < keys.length; i++) {
            map.getOrPut(keys[i], i);
        }
        return map;
    }

    private static String key(Iterator<?> it) {
        // next returns null past the end rather than throwing, which would fail here with a
        // NullPointerException, so rest checks hasNext first.
        return ((Map.Entry<?, ?>) it.next()).getKey().toString();
    }

    private static List<String> rest(Iterator<?> it) {
        List<String> keys = new ArrayList<>();
        while (it.hasNext()) {
            keys.add(key(it));
        }
        return keys;
    }

    @Test
    public void keepsInsertionOrder() {
        IterableLinkedMap<String, Integer> map = map("c", "a", "b");
        // A present key keeps its value: 1 is returned and the 9 is dropped; an absent key is
        // stored and null returned.
        assertEquals(Integer.valueOf(1), map.getOrPut("a", 9));
        assertNull(map.getOrPut("d", 3));
        assertEquals(List.of("c", "a", "b", "d"), rest(map.iterator()));
        assertEquals(List.of("d", "b", "a", "c"), rest(map.descendingIterator()));
        assertEquals("c", map.eldest().getKey());
        assertEquals("d", map.newest().getKey());
        assertEquals(4, map.size());
        assertEquals(Integer.valueOf(1), map.remove("a"));
        assertNull(map.remove("a"));
        // Entries print in insertion order as key=value, with a's removal closing the gap.
        assertEquals("[c=0, b=2, d=3]", map.toString());
    }

    @Test
    public void iteratorsStepPastRemovedEntries() {
        IterableLinkedMap<String, Integer> map = map("a", "b", "c", "d", "e");
        Iterator<?> up = map.iterator();
        Iterator<?> down = map.descendingIterator();
        assertEquals("a", key(up));
        assertEquals("e", key(down));
        map.remove("b"); // next for up
        map.remove("d"); // next for down
        map.remove("a"); // already returned by up, end of down
        map.remove("e"); // end of up, already returned by down
        // After the four removals only c lies between each iterator's position and its end, for
        // both directions.
        assertEquals(List.of("c"), rest(up));
        assertEquals(List.of("c"), rest(down));
        assertNull(up.next()); // past the end
        assertNull(down.next());

        Iterator<?> only = map.iterator();
        map.remove("c"); // the only entry left
        // Removing the entry a fresh iterator would start at leaves it nothing to return.
        assertFalse(only.hasNext());
        assertEquals(0, map.size());
        assertNull(map.eldest());
    }

    @Test
    public void listingIteratorFollowsLiveLinks() {
        IterableLinkedMap<String, Integer> map = map("a", "b", "c");
        Iterator<?> it = map.listingIterator();
        assertEquals("a", key(it));
        map.remove("a"); // current head removed: restart at the new head
        assertEquals("b", key(it));
        map.remove("b"); // current removed: go on after it
        map.getOrPut("d", 3); // appended while iterating
        // rest gives c, then the d appended during iteration.
        assertEquals(List.of("c", "d"), rest(it));
    }
}
