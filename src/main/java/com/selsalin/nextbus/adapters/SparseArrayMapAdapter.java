/*
 * Implements the int-keyed map over Android's SparseArray, whose get gives null for an absent key,
 * as the interface requires.
 */
package com.selsalin.nextbus.adapters;

import android.util.SparseArray;

public class SparseArrayMapAdapter<T> implements IIntKeyMapAdapter<T> {
    private final SparseArray<T> map = new SparseArray<>();

    @Override
    public T get(int key) {
        return map.get(key);
    }

    @Override
    public void put(int key, T value) {
        map.put(key, value);
    }
}
