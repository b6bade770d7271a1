/*
 * Changes the user's password. onPreRequest shows a progress dialog, doRequest posts both
 * passwords as MD5 hashes, EditPwdProc turns the response into an EditPwdModel, and onPostRequest
 * dismisses the dialog and toasts the result. The new password in plain form is also handed to
 * EditPwdProc.
 */
package com.evrovik.doctor.request;

import android.content.Context;

import com.evrovik.doctor.R;
import com.evrovik.doctor.mode.EditPwdModel;
import com.evrovik.doctor.mode.IModel;
import com.evrovik.doctor.request.process.EditPwdProc;
import com.evrovik.doctor.request.process.IProcess;
import com.evrovik.doctor.util.DialogUtil;
import com.evrovik.doctor.util.Util;
import com.evrovik.doctor.widget.ProgressDialog;
import com.loopj.android.http.RequestParams;

public class EditPwdRequest extends Request{

	private String oldPwd;
	private String newPwd;
	private ProgressDialog dialog;
	
	public EditPwdRequest(Context mContext,String oldPwd,String newPwd) {
		super(mContext);
		this.oldPwd = oldPwd;
		this.newPwd = newPwd;
		dialog = ProgressDialog.createDialog(mContext);
	}
	
	@Override
	protected void onPostRequest(IModel model) {
		if(dialog != null) {
			dialog.dismiss();
		}
		// The cast relies on the model coming from EditPwdProc. On failure a fixed error string
		// replaces the server message.
		EditPwdModel emodel = (EditPwdModel)model;
		if(emodel.isSuccess) {
			DialogUtil.showToast(mContext,emodel.msg);
		}else {
			DialogUtil.showToast(mContext,R.string.error);
		}
	}
	
	@Override
	protected void onPreRequest() {
		if(dialog != null) {
			dialog.show();
		}
	}
	@Override
	protected IProcess getProcess() {
		return new EditPwdProc(mContext,newPwd);
	}

	@Override
	public void doRequest(){		
		RequestParams params = getRequestParams();
		// If hashing throws, the trace is printed and the post still goes out with any hash
		// already added.
		try {
			params.put("newpassword", Util.md5(newPwd));
			params.put("oldpassword", Util.md5(oldPwd));
		} catch (Exception e) {
			e.printStackTrace();
		}
		httpClient.post(getUrl("main_me_edit_pwd_url"), params, this);
	}
}
