/*
 * Men's reference value: a fixed formula in age plus 1.19 per height unit.
 */
package com.evrovik.doctor.widget.recordreport;

public class MenNormalValue implements IReportNormalValue {

    @Override
    public double caculate(int age, int height) {
        return 75.6+20.4*age-0.41*age*2+0.002*age*3+1.19*height;
    }
}
