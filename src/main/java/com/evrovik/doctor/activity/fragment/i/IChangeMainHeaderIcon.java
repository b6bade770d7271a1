/*
 * Single-method callback contract that hands an implementer an integer position.
 */
package com.evrovik.doctor.activity.fragment.i;

public interface IChangeMainHeaderIcon {

    void changeIcon(int position);
}
