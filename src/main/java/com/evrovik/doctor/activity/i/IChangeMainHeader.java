/*
 * Contract with one setup method per main-screen header layout, plus a position-based switch for
 * the circle tab's right icon.
 */
package com.evrovik.doctor.activity.i;

public interface IChangeMainHeader {

    void setMainHomeHeader();

    void setMainIndexHeader();

    void setMainPatientManagerHeader();

    void setMainRecordHeader();

    void setMainCircleHeader();

    void setMainMeHeader();

    void setMainUnLoginHeader();

    void changeCicleRightIcon(int position);
}
