package com.selsalin.nextbus.adapters;

/**
 * A map with int keys; get gives null for a key that was never put.
 */
public interface IIntKeyMapAdapter<T> {
    T get(int key);

    void put(int key, T value);
}
