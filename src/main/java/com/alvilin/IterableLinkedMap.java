/*
 * Keeps key-value pairs in a doubly linked list of Entry nodes in insertion order, with a linear
 * lookup by key, and hands out iterators that stay usable while entries are removed. Every
 * iterator made by iterator(), descendingIterator() or listingIterator() is registered in a weak
 * listener map. remove() tells each registered listener about the entry before unlinking it, so
 * iterators can still read its prev and next links to step past it. The two bounded iterators fix
 * their range when created, while ListingIterator follows the live links and also sees later
 * appends.
 */
package com.alvilin;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A linked map with support for all of its features through custom iterators and a descending iterator. Insertion
 * order is preserved.
 *
 * @param <K> Map key type based on which each element is identified.
 * @param <V> Map value type to store.
 */
public class IterableLinkedMap<K, V> implements Iterable<Map.Entry<K, V>> {
    /**
     * First and last nodes; both are null exactly when the map is empty, and append and remove
     * keep them in step.
     */
    private Entry<K, V> head;
    private Entry<K, V> tail;

    /**
     * Registered iterators held as weak keys, so an iterator the caller drops can be collected and
     * stops getting removal calls; the value is always false and never read.
     */
    private WeakHashMap<EntryRemovalListener<K, V>, Boolean> listeners = new WeakHashMap<>();

    /**
     * Count of linked nodes, raised by append and lowered by remove only when the key was found.
     */
    private int size = 0;

    public IterableLinkedMap() {
    }

    /**
     * Walks from head along next and returns the first node whose key equals the argument, or
     * null; the cost grows with size.
     */
    protected Entry<K, V> findEntry(K key) {
        Entry<K, V> entry = head;

        while (entry != null) {
            if (entry.key.equals(key)) {
                return entry;
            }

            entry = entry.next;
        }

        return null;
    }

    /**
     * Returns the stored value if the key exists, leaving it unchanged; otherwise appends the pair
     * and returns null, so a null result also occurs when the key was present with a null value.
     */
    public V getOrPut(K key, V value) {
        Entry<K, V> entry = findEntry(key);

        if (entry != null) {
            return entry.value;
        } else {
            append(key, value);
            return null;
        }
    }

    /**
     * Links a new node after tail without checking for an existing key, so a key must be looked up
     * first, as getOrPut does; appending a key twice leaves findEntry reaching only the older
     * node.
     */
    protected Entry<K, V> append(K key, V value) {
        Entry<K, V> entry = new Entry<>(key, value);
        size++;

        if (tail == null) {
            head = entry;
            tail = head;

            return entry;
        } else {
            tail.next = entry;
            entry.prev = tail;
            tail = entry;

            return entry;
        }
    }

    public V remove(K key) {
        Entry<K, V> entry = findEntry(key);

        if (entry == null) {
            return null;
        }

        size--;

        // Listeners run before the node is unlinked, while its prev and next still point at its
        // neighbours; iterators rely on those links to move their cursor and end past it.
        if (!listeners.isEmpty()) {
            for (EntryRemovalListener<K, V> listener : listeners.keySet()) {
                listener.onEntryRemoved(entry);
            }
        }

        if (entry.prev != null) {
            entry.prev.next = entry.next;
        } else {
            head = entry.next;
        }

        if (entry.next != null) {
            entry.next.prev = entry.prev;
        } else {
            tail = entry.prev;
        }

        // Clearing the links keeps the detached node from holding its former neighbours, including
        // a node a caller kept from eldest() or newest().
        entry.next = null;
        entry.prev = null;

        return entry.value;
    }

    public int size() {
        return size;
    }

    @Override
    public Iterator<Map.Entry<K, V>> iterator() {
        // The range is fixed to the current head and tail, so entries appended after this call are
        // not visited; an empty map gives a null cursor and hasNext() is false at once.
        AscendingIterator<K, V> iterator = new AscendingIterator<>(head, tail);
        listeners.put(iterator, false);
        return iterator;
    }

    public Iterator<Map.Entry<K, V>> descendingIterator() {
        // Same as iterator() but starts at tail and walks prev links down to head.
        DescendingIterator<K, V> iterator = new DescendingIterator<>(tail, head);
        listeners.put(iterator, false);
        return iterator;
    }

    public IterableLinkedMap<K, V>.ListingIterator listingIterator() {
        // Registering it is what lets it step back when its current node is removed.
        ListingIterator iterator = new ListingIterator();
        listeners.put(iterator, false);
        return iterator;
    }

    /**
     * Both return the live node, or null when the map is empty; calling setValue on it throws.
     */
    public Map.Entry<K, V> eldest() {
        return head;
    }

    public Map.Entry<K, V> newest() {
        return tail;
    }

    @Override
    public boolean equals(Object another) {
        if (another == this) {
            return true;
        } else if (!(another instanceof IterableLinkedMap)) {
            return false;
        }

        IterableLinkedMap that = (IterableLinkedMap) another;

        if (size() != that.size()) {
            return false;
        }

        Iterator<Map.Entry<K, V>> selfIterator = iterator();
        Iterator thatIterator = that.iterator();

        while (selfIterator.hasNext() && thatIterator.hasNext()) {
            Map.Entry<K, V> selfEntry = selfIterator.next();
            Object thatEntry = thatIterator.next();

            if ((selfEntry == null && thatEntry != null) || (selfEntry != null && !selfEntry.equals(thatEntry))) {
                return false;
            }
        }

        // True only if both iterators ran out together, which after the size check means no pair
        // differed.
        return !(selfIterator.hasNext() || thatIterator.hasNext());
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[");

        Iterator<Map.Entry<K, V>> iterator = iterator();

        while (iterator.hasNext()) {
            sb.append(iterator.next().toString());

            if (iterator.hasNext()) {
                sb.append(", ");
            }
        }

        return sb.append("]").toString();
    }

    interface EntryRemovalListener<K, V> {
        void onEntryRemoved(Entry<K, V> entry);
    }

    /**
     * Key and value are final while the links belong to the map; setValue always throws, so a
     * value changes only by removing and appending again.
     */
    static class Entry<K, V> implements Map.Entry<K, V> {
        final K key;
        final V value;

        Entry<K, V> next;
        Entry<K, V> prev;

        Entry(K key, V value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public K getKey() {
            return key;
        }

        @Override
        public V getValue() {
            return value;
        }

        @Override
        public V setValue(V value) {
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        @Override
        public String toString() {
            return key + "=" + value;
        }

        @Override
        public boolean equals(Object another) {
            if (another == this) {
                return true;
            } else if (!(another instanceof IterableLinkedMap.Entry)) {
                return false;
            }

            Entry that = (Entry) another;
            return key.equals(that.key) && value.equals(that.value);
        }
    }

    /**
     * Shared walker for the bounded iterators: cursor is the next node to return and end the last
     * one in range, and advance and retreat give the direction so one removal routine serves both.
     */
    abstract static class LinkedIterator<K, V> implements EntryRemovalListener<K, V>, Iterator {
        Entry<K, V> end;
        Entry<K, V> cursor;

        @Override
        public Object next() {
            return nextEntry();
        }

        LinkedIterator(Entry<K, V> start, Entry<K, V> last) {
            this.end = last;
            this.cursor = start;
        }

        @Override
        public boolean hasNext() {
            return cursor != null;
        }

        @Override
        public void onEntryRemoved(Entry<K, V> entry) {
            // The removed node is the only one left to return, so the iterator ends; the checks
            // below then no longer match because end is null.
            if (end == entry && entry == cursor) {
                cursor = null;
                end = null;
            }

            // Pull end back one step toward the cursor, e.g. ascending over A, B, C with cursor at
            // A, removing C sets end to B.
            if (end == entry) {
                end = retreat(end);
            }

            // Move the cursor past the removed node, e.g. with cursor at B and end at C, removing
            // B sets cursor to C.
            if (cursor == entry) {
                cursor = computeNext();
            }
        }

        abstract Entry<K, V> advance(Entry<K, V> entry);

        abstract Entry<K, V> retreat(Entry<K, V> entry);

        private Entry<K, V> computeNext() {
            // Null once the entry just returned was the end, and past the end.
            return (cursor != null) && (cursor != end) && (end != null) ? advance(cursor) : null;
        }

        /**
         * Returns the cursor and advances it; once exhausted it returns null rather than throwing.
         */
        public Map.Entry<K, V> nextEntry() {
            Entry<K, V> entry = cursor;
            cursor = computeNext();
            return entry;
        }
    }

    /**
     * Walks next links, so start is head and last is tail.
     */
    static class AscendingIterator<K, V> extends LinkedIterator<K, V> {

        AscendingIterator(Entry<K, V> start, Entry<K, V> last) {
            super(start, last);
        }

        @Override
        Entry<K, V> advance(Entry<K, V> entry) {
            return entry.next;
        }

        @Override
        Entry<K, V> retreat(Entry<K, V> entry) {
            return entry.prev;
        }
    }

    /**
     * Walks prev links, so start is tail and last is head.
     */
    static class DescendingIterator<K, V> extends LinkedIterator<K, V> {
        DescendingIterator(Entry<K, V> start, Entry<K, V> last) {
            super(start, last);
        }

        @Override
        Entry<K, V> advance(Entry<K, V> entry) {
            return entry.prev;
        }

        @Override
        Entry<K, V> retreat(Entry<K, V> entry) {
            return entry.next;
        }
    }

    /**
     * Walks the live list one node at a time: current is the last node returned and atStart means
     * none has been returned yet, so head and next links are read at each step and entries
     * appended later are still reached.
     */
    public class ListingIterator implements Iterator, EntryRemovalListener<K, V> {
        private Entry<K, V> current;
        private boolean atStart = true;

        @Override
        public Object next() {
            return nextEntry();
        }

        private ListingIterator() {

        }

        @Override
        public void onEntryRemoved(Entry<K, V> entry) {
            if (entry == current) {
                current = current.prev;
                atStart = (current == null);
            }
        }

        @Override
        public boolean hasNext() {
            return atStart ? head != null : (current != null && current.next != null);
        }

        public Map.Entry<K, V> nextEntry() {
            if (atStart) {
                atStart = false;
                current = head;
            } else {
                // Past the last node current becomes null and stays null, so later calls keep
                // returning null.
                current = (current != null) ? current.next : null;
            }

            return current;
        }
    }
}
