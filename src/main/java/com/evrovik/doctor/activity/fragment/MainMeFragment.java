/*
 * Hosts the personal-centre area and swaps one of two child fragments into R.id.main_me_frg. Each
 * onResume shows the logged-in fragment when Auth reports a login and the HASFULLINFO preference
 * is true, and the not-logged-in one otherwise. Between resumes, a LoginRefreshModel event on the
 * default EventBus can switch to the logged-in fragment. Both children are created once in
 * onCreate and reused by every replace, and activity results are passed to both.
 */
package com.evrovik.doctor.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evrovik.doctor.R;
import com.evrovik.doctor.auth.Auth;
import com.evrovik.doctor.mode.LoginRefreshModel;
import com.evrovik.doctor.util.MainMePreference;
import com.evrovik.doctor.util.PUtil;

import de.greenrobot.event.EventBus;

/**
 * @ClassName: MainMeFragment
 * @Description: 个人中心Fragment
 */
public class MainMeFragment extends Fragment {

    private FragmentManager fm;
    private MainMeLoginedFragment meLoginedFragment;
    private MainUnloginFragment meUnloginedFragment;

    private MainMePreference mainMePreference;
    private PUtil pUtil;

    private Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        // mContext is set by onAttach, which runs before onCreate.
        mainMePreference = new MainMePreference(mContext);
        pUtil = PUtil.getInstance(mContext);

        // The child manager ties the swapped fragments to this fragment rather than to the
        // activity.
        fm = getChildFragmentManager();

        meLoginedFragment = new MainMeLoginedFragment();
        meUnloginedFragment = new MainUnloginFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        mContext = activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_main_me, container, false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        FragmentTransaction ft = fm.beginTransaction();

        if (mainMePreference.getPasswordSwitch()) {

        }

        Auth auth = new Auth(mContext);
        // A login alone is not enough: HASFULLINFO must also be true, and it defaults to false
        // when unset.
        if (auth.isLogined() && pUtil.getBoolean("HASFULLINFO", false)) {
            ft.replace(R.id.main_me_frg, meLoginedFragment, "main_me_logined_frg");
        } else {
            ft.replace(R.id.main_me_frg, meUnloginedFragment, "main_me_unlogined_frg");
        }

        ft.commit();
    }

    public void onEventMainThread(LoginRefreshModel refreshModel) {
        if (refreshModel.isRefresh && refreshModel.isLogined) {
            FragmentTransaction ft = fm.beginTransaction();

            ft.replace(R.id.main_me_frg, meLoginedFragment, "main_me_logined_frg");

            // commitAllowingStateLoss avoids the IllegalStateException that commit throws if the
            // event arrives after the host has saved its state.
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both children receive every result, whichever one is currently attached.
        meLoginedFragment.onActivityResult(requestCode, resultCode, data);

        meUnloginedFragment.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
