/*
 * Single-method contract through which an implementer supplies a string when asked.
 */
package com.evrovik.doctor.activity.fragment.i;

public  interface IGetIdentifyCode {

    public String getIdentifyCode();
}
