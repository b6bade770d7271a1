/*
 * Women's reference value: a fixed formula in age plus 0.68 per height unit.
 */
package com.evrovik.doctor.widget.recordreport;

public class WomenNormalValue implements IReportNormalValue {

    @Override
    public double caculate(int age, int height) {
        return 282+1.79*age-0.046*age*2+0.68*height;
    }
}
