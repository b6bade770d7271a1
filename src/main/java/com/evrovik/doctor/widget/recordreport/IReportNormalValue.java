/*
 * Computes the reference value a chart scales against, from age and height.
 */
package com.evrovik.doctor.widget.recordreport;

public interface IReportNormalValue {
    double caculate(int age,int height);
}
