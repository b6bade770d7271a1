/*
 * Detects steps from three-axis acceleration samples and then filters them by rhythm. step_counter
 * smooths each axis and tracks its swing. When the filtered value on the axis with the largest
 * swing crosses downward through its midpoint, step_counter treats that as a candidate step.
 * TimeWindow accepts candidates only after a regular run of them. Init resets the rhythm state and
 * the 600 ms sampling clock.
 */
package com.evrovik.doctor.step;

public class StepCounter {

	private static final long minStepInterval = 200;
	private static final long maxStepInterval = 2000;
	private final long mSamplingActive = 600;
	private final float mMinAccelator = 000.0f;
	private final float mMaxAccelator = 4096.0f;
	private final int REGULATION = 8;
	private final int INVALID = 8;

	private long mPreiousTime = 0; // 时间 ms
	private int TempSteps = 0;
	private int InvalidSteps = 0;
	/**
	 * ReReg states: 2 before the first candidate, 1 while collecting a regular run, and 0 while
	 * counting each step.
	 */
	private int ReReg = 2;

	private float[] _array0 = new float[] { 1, 1, 1 };
	private float[] _array1 = new float[] { 1, 1, 1 };
	private float[] _array2 = new float[] { 0, 0, 0 };
	private float[] _array3 = new float[] { 0, 0, 0 };
	private float[] _maxVal = new float[] { 0, 0, 0 };
	private float[] _minVal = new float[] { 4096, 4096, 4096 };
	private float[] _adresult = new float[] { 0, 0, 0 };
	private float[] _dc = new float[] { 500, 500, 500 };
	private float[] _vpp = new float[] { 30, 30, 30 };
	private float[] _precision = new float[] { 5, 5, 5 };
	private float[] _old_fixed = new float[] { 0, 0, 0 };
	private float[] _new_fixed = new float[] { 5, 5, 5 };
	private boolean[] _bad_flag = new boolean[] { false, false, false };
	private long mSamplingCounter = 0;

	public StepCounter() {
	}

	public void Init() {
		System.out.println("Enter Init of StepCounter!");
		ReReg = 2;
		TempSteps = 0;
		mSamplingCounter = System.currentTimeMillis();
	}

	/**
	 * Returns how many steps to report for one candidate. A run of 8 candidates spaced 200 to 2000
	 * ms apart (bounds included) is reported at once as 8. After that, each well-spaced candidate
	 * returns 1. A gap over 2000 ms restarts the run at 1.
	 */
	public int TimeWindow() {
		System.out.println("Enter TimeWindow of StepCounter!");
		int nRes = 0;
		if (ReReg == 2) {
			TempSteps++;
			mPreiousTime = System.currentTimeMillis();
			ReReg = 1;
			InvalidSteps = 0;
		} else {
			long TimeInterval = System.currentTimeMillis() - mPreiousTime;
			if (TimeInterval >= minStepInterval
					&& TimeInterval <= maxStepInterval) {
				InvalidSteps = 0;
				if (ReReg == 1) {
					TempSteps++;
					if (TempSteps >= REGULATION) {
						ReReg = 0;
						nRes = TempSteps;
						TempSteps = 0;
					}
					mPreiousTime = System.currentTimeMillis();
				} else if (ReReg == 0) {
					nRes = 1;
					TempSteps = 0;
					mPreiousTime = System.currentTimeMillis();
				}
			} else if (TimeInterval < minStepInterval) {
				// While counting, up to 7 too-fast candidates in a row are ignored, with the clock
				// moved to each one; the 8th drops back to collecting with a run of 1.
				if (ReReg == 0) {
					if (InvalidSteps < 255)
						InvalidSteps++;
					if (InvalidSteps >= INVALID) {
						InvalidSteps = 0;
						ReReg = 1;
						TempSteps = 1;
						mPreiousTime = System.currentTimeMillis();
					} else {
						mPreiousTime = System.currentTimeMillis();
					}
				} else if (ReReg == 1) {
					InvalidSteps = 0;
					ReReg = 1;
					TempSteps = 1;
					mPreiousTime = System.currentTimeMillis();
				}
			} else if (TimeInterval > maxStepInterval) {
				InvalidSteps = 0;
				ReReg = 1;
				TempSteps = 1;
				mPreiousTime = System.currentTimeMillis();
			}
		}
		return nRes;

	}

	public int step_counter(float[] inputAcce, int nLen) {
		int stepResult = 0;
		System.out.println("Enter step_counter of StepCounter!");
		int nRes = 0; // step increment
		// Any length other than 3 prints an error and returns 0 without touching state.
		if (nLen != _array0.length) {
			System.out.println("step_counter: input dimension error!");
		} else {
			// 1.smooth the data(4 average)
			System.out.println("begin smooth the data!");
			for (int k = 0; k < nLen; k++) {
				_array3[k] = _array2[k];
				_array2[k] = _array1[k];
				_array1[k] = _array0[k];
				_array0[k] = inputAcce[k];
				// The history starts as 1, 1, 0, 0, so the first sample x averages to (x + 2) / 4.
				_adresult[k] = (_array3[k] + _array2[k] + _array1[k] + _array0[k]) / 4.0f;
				if (_adresult[k] > _maxVal[k]) {
					_maxVal[k] = _adresult[k];
				}
				if (_adresult[k] < _minVal[k]) {
					_minVal[k] = _adresult[k];
				}
			}

			// 2.calculate active threshold and active precision
			System.out
					.println("calculate active threshold and active precision!");
			if (System.currentTimeMillis() - mSamplingCounter >= mSamplingActive) {

				mSamplingCounter = System.currentTimeMillis();
				// 2.1 calculate precision
				System.out.println("calculate precision!");
				for (int k = 0; k < nLen; k++) {
					// Every 600 ms, e.g. min 400 and max 600 give vpp 200 and dc 500; max and min
					// then restart for the next window.
					_vpp[k] = _maxVal[k] - _minVal[k];
					_dc[k] = _minVal[k] + _vpp[k] / 2;
					_maxVal[k] = 0;
					_minVal[k] = 4096.0f;
					_bad_flag[k] = false;
					float tempVpp = _vpp[k];
					// Larger swings get a coarser precision: vpp 200 gives 6.25, 100 gives 5 and
					// 30 gives 3. Under 15 gives 2, and the axis is flagged so it cannot produce a
					// step.
					if (tempVpp >= 160) {
						_precision[k] = _vpp[k] / 32;
					} else if ((tempVpp >= 50) && (tempVpp < 160)) {
						_precision[k] = 5;
					} else if ((tempVpp >= 15) && (tempVpp < 50)) {
						_precision[k] = 3;
					} else {
						_precision[k] = 2;
						_bad_flag[k] = true;
					}
				}
			}
			// 3.shift the data
			System.out.println("shift the data!");
			for (int k = 0; k < nLen; k++) {
				_old_fixed[k] = _new_fixed[k];
				// The filtered value moves only when the smoothed value differs from it by at
				// least the precision, so small jitter cannot create crossings.
				if (Math.abs(_new_fixed[k] - _adresult[k]) >= _precision[k]) {
					_new_fixed[k] = _adresult[k];

				}
			}
			// 4.decide whether is a step
			System.out.println("decide whether is a step!");
			int maxIndex = 0;
			for (int k = 1; k < nLen; k++)
				if (_vpp[k] > _vpp[maxIndex])
					maxIndex = k;
			System.out.println("_old_fixed = " + _old_fixed[maxIndex]
					+ "_dc = " + _dc[maxIndex] + "_new_fixed[maxIndex] = "
					+ _new_fixed[maxIndex] + "_bad_flag = "
					+ _bad_flag[maxIndex]);
			if ((_old_fixed[maxIndex] >= _dc[maxIndex])
					&& (_new_fixed[maxIndex] < _dc[maxIndex])
					&& (!_bad_flag[maxIndex]))

			{
				nRes = TimeWindow();
			}
			stepResult = nRes;
		}
		return stepResult;
	}

}
