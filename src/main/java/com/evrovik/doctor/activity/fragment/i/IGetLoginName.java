/*
 * Single-method contract letting an implementer return a string to the caller.
 */
package com.evrovik.doctor.activity.fragment.i;

public  interface IGetLoginName {

    public String getLoginName();
}
