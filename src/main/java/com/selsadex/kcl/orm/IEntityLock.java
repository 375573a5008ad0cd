/*
 * Callback that Entity.lock runs while holding the lock for one entity id.
 */
package com.selsadex.kcl.orm;

public interface IEntityLock {
    
    Object syncEvent(Object... parameters);
}
