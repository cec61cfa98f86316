package com.selnenex.sdkhub.cache;

import java.util.Stack;

/**
 * @Class:ObjectCachePool
 * @Descrip:对象缓存池
 */
public class ObjectCachePool<T extends IRecyleAble> {
    private int mMaxSize;
    private Stack<T> mStack;

    public ObjectCachePool(int max) {
        mMaxSize = max;
        mStack = new Stack<>();
    }

    /**
     * A non-null object is always recycled, even when the pool is full and it is dropped; null is
     * ignored. Returns whether the object was kept.
     */
    public boolean Push(T obj) {
        if (obj != null) {
            obj.onRecyle();

            if (mStack.size() < mMaxSize) {
                mStack.push(obj);
                return true;
            }
        }

        return false;
    }

    /**
     * The most recently pushed object comes out first; an empty pool gives null.
     */
    public T GetItem() {
        if (Size() > 0) {
            return mStack.pop();
        } else {
            return null;
        }
    }

    public void Clear() {
        mStack.clear();
    }

    public int Size() {
        return mStack.size();
    }
}
