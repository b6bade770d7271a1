/*
 * Checks whether an hour falls just after one of the fixed marks. canSubmit accepts currHour in
 * (h, h+1] for h = 12, 18, 22 or 0, which for whole hours means 13, 19, 23 and 1. canClearDbData
 * accepts only hour 1.
 */
package com.evrovik.doctor.step;

public class SubmitTime {
    public static SubmitTime TWELVE = new SubmitTime(12);
    public static SubmitTime EIGHTEEN = new SubmitTime(18);
    public static SubmitTime TWENTY_TWO = new SubmitTime(22);
    public static SubmitTime ZERO = new SubmitTime(0);
    public static SubmitTime TWENTY_FOUR = new SubmitTime(24);

    private int hour;

    public SubmitTime(int hour) {
        this.hour = hour;
    }

    public int value() {
        return this.hour;
    }

    public static boolean canSubmit(int currHour) {
        // For example, 12 is rejected and 13 is accepted; TWENTY_FOUR takes no part in either
        // check.
        return (currHour > TWELVE.value() && currHour <= TWELVE.value() + 1)
                || (currHour > EIGHTEEN.value() && currHour <= EIGHTEEN.value() + 1)
                || (currHour > TWENTY_TWO.value() && currHour <= TWENTY_TWO.value() + 1)
                || (currHour > ZERO.value() && currHour <= ZERO.value() + 1);
    }

    public static boolean canClearDbData(int currHour) {
        return currHour > ZERO.value() && currHour <= ZERO.value() + 1;
    }
}
