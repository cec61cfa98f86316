/*
 * Key-value store backed by a ConcurrentHashMap: put and reset take a ReentrantLock, so writes
 * through them run one at a time, while every read goes straight to the map. The typed getters
 * cast whatever is stored and fall back to a default when the key is missing.
 */
package com.selnenex.sdkhub.cache;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * @Class:BlackBoard
 * @Descrip:数据黑板，存储key-value 型数据
 * 线程安全
 */
public class BlackBoard {
    private ConcurrentHashMap<String, Object> mMap;
    private ReentrantLock mLock;

    public BlackBoard() {
        mMap = new ConcurrentHashMap<>();
        mLock = new ReentrantLock();
    }

    public void put(String key, Object value) {
        mLock.lock();
        try {
            mMap.put(key, value);
        } finally {
            mLock.unlock();
        }
    }

    public Object get(String key) {
        return mMap.get(key);
    }

    public void reset() {
        mLock.lock();
        mMap.clear();
        mLock.unlock();
    }

    public <T> void setValue(String key, T value) {
        this.put(key, value);
    }

    /**
     * ConcurrentHashMap cannot hold null values, so a null from get always means the key is absent
     * and defalutValue is returned.
     */
    public Object getValue(String key, Object defalutValue) {
        Object value = this.get(key);
        if (value == null) {
            return defalutValue;
        } else {
            return value;
        }
    }

    /**
     * The cast to T is unchecked, so a value of the wrong type is not caught here and fails with
     * ClassCastException where the caller uses it.
     */
    public <T> T getValue(String key, Class<T> tClass, T defalutValue) {
        Object value = this.get(key);
        if (value == null) {
            return defalutValue;
        } else {
            return (T) value;
        }
    }

    public String getStringValue(String key) {
        if (mMap.containsKey(key)) {
            return (String) this.get(key);
        } else {
            return null;
        }
    }

    public int getIntValue(String key) {
        if (mMap.containsKey(key)) {
            // The stored value must be an Integer; any other type throws ClassCastException when
            // unboxed.
            return (int) this.get(key);
        } else {
            return 0;
        }
    }

    public boolean getBoolValue(String key) {
        if (mMap.containsKey(key)) {
            return (boolean) this.get(key);
        } else {
            return false;
        }
    }

    /**
     * On a missing key, def is unboxed to boolean, so passing null throws NullPointerException.
     */
    public boolean getBoolValue(String key, Boolean def) {
        if (mMap.containsKey(key)) {
            return (boolean) this.get(key);
        } else {
            return def;
        }
    }

    public void setStringValue(String key, String value) {
        mMap.put(key, value);
    }
}
