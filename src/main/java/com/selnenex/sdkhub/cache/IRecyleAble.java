/*
 * Callback that ObjectCachePool runs on each non-null object pushed back to it.
 */
package com.selnenex.sdkhub.cache;

/**
 * @Class:IRecyleAble
 * @Descrip:可回收的对象接口，在对象回收时调用此方法
 */
public interface IRecyleAble {
    void onRecyle();
}
