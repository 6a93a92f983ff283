/*
 * Holds four public static int arrays of fixed values, with four, eight, one and three entries.
 * The entries run in ascending consecutive order within each array.
 */
package com.taltefen.xuanshitec.jiangxiaodian;

public final class StyleableAttrIds {

    public static final int[] styleableFirst = new int[]{
            2130771979, 2130771980, 2130771981,
            2130771982};
    public static final int[] styleableSecond = new int[]{2130771968,
            2130771969, 2130771970, 2130771971,
            2130771972, 2130771973, 2130771974,
            2130771975};
    public static final int[] styleableThird = new int[]{2130771983};
    public static final int[] styleableFourth = new int[] {
            2130771976, 2130771977,
            2130771978 };
}
