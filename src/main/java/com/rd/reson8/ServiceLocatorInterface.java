/*
 * Lets a component expose its ServiceLocator to code that holds only this interface.
 */
package com.rd.reson8;

/**
 * ServiceLocator获取接口
 */

public interface ServiceLocatorInterface {
     ServiceLocator getServiceLocator();
}
