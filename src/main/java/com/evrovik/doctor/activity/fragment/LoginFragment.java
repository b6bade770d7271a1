/*
 * Shows a login form whose name and password fields each have a clear icon, visible only while
 * that field holds text. onCreateView inflates and binds the views, then onViewCreated attaches
 * text watchers and one shared click listener, so binding must happen before the listeners are
 * set. A tap on the login button reads both fields and checks them in checkParams. If both pass,
 * it builds a request from a LoginRequestProvider and executes it. The other taps open the
 * registration or password-recovery screen or clear one field.
 */
package com.evrovik.doctor.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.FindPwdActivity;
import com.evrovik.doctor.activity.RegistActivity;
import com.evrovik.doctor.request.Request;
import com.evrovik.doctor.request.provider.IRequestProvider;
import com.evrovik.doctor.request.provider.LoginRequestProvider;
import com.evrovik.doctor.util.DialogUtil;
import com.evrovik.doctor.util.Util;

import java.util.HashMap;

public class LoginFragment extends Fragment {

	/**
	 * Set in onAttach and used for toasts, intents and the request provider, so it is null until
	 * the fragment is attached.
	 */
	private Context mContext;
	private EditText login_name_et;
	private EditText login_pwd_et;
	private Button login_btn;
	private Button regist_tv;
	private TextView forgeton_pwd_tv;
	private ImageView delete_num_iv;
	private ImageView delete_pwd_iv;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	
	@Override
	public void onAttach(Activity activity) {
		mContext = activity;
		super.onAttach(activity);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.frg_login, container, false);
		
		login_name_et = (EditText) view.findViewById(R.id.login_name_et);
		login_pwd_et = (EditText) view.findViewById(R.id.login_pwd_et);
		login_btn = (Button) view.findViewById(R.id.login_btn);
		forgeton_pwd_tv = (TextView) view.findViewById(R.id.forgeton_pwd_tv);
		regist_tv = (Button) view.findViewById(R.id.regist_tv);
		delete_num_iv = (ImageView) view.findViewById(R.id.delete_num_iv);
		delete_pwd_iv = (ImageView) view.findViewById(R.id.delete_pwd_iv);
		
		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// The watcher reads the whole field instead of the change arguments, so the icon follows
		// empty versus non-empty for typing, deleting and setText alike.
		login_name_et.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if("".equals(login_name_et.getText().toString())) {
					delete_num_iv.setVisibility(View.GONE);
				}else{
					delete_num_iv.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		// Mirrors the name watcher for the password field and its clear icon.
		login_pwd_et.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if("".equals(login_pwd_et.getText().toString())) {
					delete_pwd_iv.setVisibility(View.GONE);
				}else{
					delete_pwd_iv.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		// One listener serves all five bound views and dispatches on the view id; a view missing
		// from the switch reaches default and does nothing.
		View.OnClickListener clickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				switch (view.getId()) {
				case R.id.login_btn:
					login();
					break;
					
				case R.id.regist_tv:
					Intent it = new Intent(mContext, RegistActivity.class);
					startActivity(it);
					break;
					
				case R.id.forgeton_pwd_tv:
					Intent i = new Intent(mContext, FindPwdActivity.class);
					startActivity(i);
					break;
					
				case R.id.delete_num_iv:
					// setText("") also triggers the watcher, which hides the icon as well, so the
					// explicit hide gives the same end state.
					login_name_et.setText("");
					delete_num_iv.setVisibility(View.GONE);
					break;
					
				case R.id.delete_pwd_iv:
					login_pwd_et.setText("");
					delete_pwd_iv.setVisibility(View.GONE);
					break;
	
				default:
					break;
				}
			}
		};
		
		login_btn.setOnClickListener(clickListener);
		forgeton_pwd_tv.setOnClickListener(clickListener);
		regist_tv.setOnClickListener(clickListener);
		delete_num_iv.setOnClickListener(clickListener);
		delete_pwd_iv.setOnClickListener(clickListener);
	}
	
	/**
	 * Name is checked before password, so at most one toast appears: with both fields empty only
	 * the username message shows. Returns true only when both pass.
	 */
	private boolean checkParams(String loginName, String pwd) {
		if (Util.UString.isEmptyOrNull(loginName)) {
			DialogUtil.showToast(mContext, R.string.str_login_username_null);
		} else if (Util.UString.isEmptyOrNull(pwd)) {
			DialogUtil.showToast(mContext, R.string.str_login_pwd_null);
		}else{
			return true;
		}

		return false;
	}
	
	/**
	 * Values are sent exactly as typed, under the keys "loginName" and "password" that the
	 * provider receives in its parameter map.
	 */
	private void login() {
		String loginName = login_name_et.getText().toString();
		String pwd = login_pwd_et.getText().toString();
		
		if (checkParams(loginName, pwd)) {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("loginName", loginName);
			params.put("password", pwd);

			IRequestProvider requestProvider = new LoginRequestProvider(mContext);
			Request loginRequest = requestProvider.getRequest(params);
			// No reference to the request is kept, so it cannot be cancelled from this fragment.
			loginRequest.execute();
		}
	}
}
