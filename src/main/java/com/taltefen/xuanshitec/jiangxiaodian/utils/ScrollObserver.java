/*
 * An interface with no methods; MyScrollView holds one as its scrollObserver.
 */
package com.taltefen.xuanshitec.jiangxiaodian.utils;

public interface ScrollObserver {

}
