/*
 * Declares an empty public final class with no fields or methods.
 */
package com.taltefen.xuanshitec.jiangxiaodian;

public final class UnusedResourceHolder {

}
