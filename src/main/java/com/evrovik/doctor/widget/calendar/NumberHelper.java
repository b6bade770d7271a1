/*
 * Formats an integer with at least two digits, so 7 becomes "07" and 12 stays "12".
 */
package com.evrovik.doctor.widget.calendar;

import java.text.DecimalFormat;

/**
 * Describe: 个位数字补零操作
 */
public class NumberHelper {

    /**
     * 小于10的数字，左边补0
     * @param num
     * @return
     */
    public static String LeftPad_Tow_Zero(int num)
    {
        DecimalFormat df=new DecimalFormat("00");
        return df.format(num);
    }
}
