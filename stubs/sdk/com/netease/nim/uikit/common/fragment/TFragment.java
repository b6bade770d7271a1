// Stand-in for the NetEase IM UI kit (the host IM service's UI library): its base fragment.
package com.netease.nim.uikit.common.fragment;

import android.support.v4.app.Fragment;

public abstract class TFragment extends Fragment {
}
