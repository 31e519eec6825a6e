// Stand-in for libGDX's com.badlogic.gdx.utils.Array (the subset this project uses).
package com.badlogic.gdx.utils;

import java.util.Iterator;

/** An ordered growable array; {@code size} and its short name {@code b} always hold the same count. */
@SuppressWarnings("unchecked")
public class Array<T> implements Iterable<T> {
    private Object[] items = new Object[16];
    public int size;
    public int b;

    private void sized(int n) {
        size = b = n;
    }

    public void add(T value) {
        if (size == items.length) items = java.util.Arrays.copyOf(items, size * 2 + 8);
        items[size] = value;
        sized(size + 1);
    }

    public T get(int index) {
        if (index >= size) throw new IndexOutOfBoundsException("index can't be >= size: " + index + " >= " + size);
        return (T) items[index];
    }

    public void insert(int index, T value) {
        if (index > size) throw new IndexOutOfBoundsException("index can't be > size: " + index + " > " + size);
        add(value);
        System.arraycopy(items, index, items, index + 1, size - 1 - index);
        items[index] = value;
    }

    public void swap(int first, int second) {
        T t = get(first);
        items[first] = get(second);
        items[second] = t;
    }

    public boolean contains(T value, boolean identity) {
        return indexOf(value, identity) != -1;
    }

    public int indexOf(T value, boolean identity) {
        for (int i = 0; i < size; i++)
            if (identity || value == null ? items[i] == value : value.equals(items[i])) return i;
        return -1;
    }

    public boolean removeValue(T value, boolean identity) {
        int i = indexOf(value, identity);
        if (i == -1) return false;
        removeIndex(i);
        return true;
    }

    public T removeIndex(int index) {
        T value = get(index);
        System.arraycopy(items, index + 1, items, index, size - index - 1);
        items[size - 1] = null;
        sized(size - 1);
        return value;
    }

    public void clear() {
        java.util.Arrays.fill(items, null);
        sized(0);
    }

    /**
     * Iteration stops at the size when it began and cannot remove. libGDX's iterator reads the
     * size live and supports remove.
     */
    public Iterator<T> iterator() {
        return (Iterator<T>) java.util.Arrays.asList(items).subList(0, size).iterator();
    }

    public void a(T value) { add(value); }
    public T a(int index) { return get(index); }
    public T b(int index) { return removeIndex(index); }
    public void b(int index, T value) { insert(index, value); }
    public void a(int first, int second) { swap(first, second); }
    public boolean a(T value, boolean identity) { return contains(value, identity); }
    public int b(T value, boolean identity) { return indexOf(value, identity); }
    public boolean c(T value, boolean identity) { return removeValue(value, identity); }
    public void d() { clear(); }
}
