/*
 * Hands out fresh int-keyed maps for agent names, icons and directions; every call returns a new
 * SparseArray-backed adapter, so no two callers share one.
 */
package com.selsalin.nextbus.adapters;

public class MapAdapterFactory {
    public IIntKeyMapAdapter<String> createAgentNameMap() {
        return new SparseArrayMapAdapter<>();
    }

    public IIntKeyMapAdapter<Integer> createIconMap() {
        return new SparseArrayMapAdapter<>();
    }

    public IIntKeyMapAdapter<String> createDirectionMap() {
        return new SparseArrayMapAdapter<>();
    }
}
