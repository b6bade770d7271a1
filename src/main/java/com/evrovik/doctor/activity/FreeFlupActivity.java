/*
 * Lets a doctor turn free follow-up on or off, choose a condition (by flow days or by a count,
 * with a value) and save it, above a pageable list of patients. FreeFlupLoader fetches the current
 * settings into model and FreeFlupPatientsLoader fills the list. FreeFlupSaveRequest sends model
 * back. All three answer through EventBus events handled on the main thread, and all are cancelled
 * in onDestroy. The isOpen, model and hasUnsavedChanges fields are shared by the click handlers,
 * the condition dialog and refreshView, which redraws the top block from them. Unsaved edits ask
 * for confirmation before leaving by the header or the back key.
 */
package com.evrovik.doctor.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elveria.widget.pulltorefresh.PullToRefreshBase;
import com.elveria.widget.pulltorefresh.PullToRefreshBase.Mode;
import com.elveria.widget.pulltorefresh.PullToRefreshBase.OnRefreshListener;
import com.elveria.widget.pulltorefresh.PullToRefreshListView;
import com.evrovik.doctor.EvroVikApplication;
import com.evrovik.doctor.R;
import com.evrovik.doctor.adapter.FreeFlupAdapter;
import com.evrovik.doctor.dao.PatientDetail;
import com.evrovik.doctor.request.FreeFlupLoader;
import com.evrovik.doctor.loader.FreeFlupPatientsLoader;
import com.evrovik.doctor.request.FreeFlupSaveRequest;
import com.evrovik.doctor.mode.FreeFlupCondition;
import com.evrovik.doctor.mode.FreeFlupModel;
import com.evrovik.doctor.mode.FreeFlupPatientsModel;
import com.evrovik.doctor.mode.FreeFlupSaveModel;
import com.evrovik.doctor.util.BitmapUtils;
import com.evrovik.doctor.util.ToastUtils;
import com.evrovik.doctor.util.UrlUtils;
import com.evrovik.doctor.view.FreeFlupConditionDialog;
import com.evrovik.doctor.view.FreeFlupConditionDialog.OnConditionChangedListener;
import com.evrovik.doctor.widget.HeaderView;
import com.evrovik.doctor.widget.HeaderView.OnHeaderClickListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhuge.analysis.stat.ZhugeSDK;
import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/**
 * 医生端 免费连续随访设置页面
 */
public class FreeFlupActivity extends BaseActivity implements OnClickListener {
	private HeaderView headerView;
	private CheckBox openCheckBox;
	private TextView chooseConditionsText;
	private TextView flowStatusText;
	private RelativeLayout daysOrNumLayout;
	private PullToRefreshListView listView;
	FreeFlupAdapter adapter;
	/**
	 * Local on/off state; it is copied into model's isopen field only when saving.
	 */
	boolean isOpen;
	/**
	 * Starts empty and is replaced whole by the loaded model when the FreeFlupModel event
	 * succeeds; dialog edits write into whichever instance is current at that moment.
	 */
	FreeFlupModel model = new FreeFlupModel();
	private ImageView arrowImage;
	private Bitmap arrowBitmap;
	private Bitmap grayArrowBitmap;
	private FreeFlupLoader freeFlupLoader;
	private FreeFlupSaveRequest saveTask;
	private FreeFlupPatientsLoader patientsLoader;
	/**
	 * Zero-based patient page; loadMode null means the result replaces the list, "up" means it is
	 * appended.
	 */
	int page;
	String loadMode;
	/**
	 * Set by checkbox and dialog edits and cleared only after a successful save; it decides
	 * whether leaving asks for confirmation.
	 */
	boolean hasUnsavedChanges;

	private LinearLayout bottomPatientLayout;
	public static final int REQUEST_CHOOSE_CONDITIONS = 55;

	private ImageView openImage;

	/**
	 * Index 0 labels the flow-days condition and index 1 the other one; the same array is given to
	 * the adapter.
	 */
	private String[] conditionNames = null;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_freeflup;
	}

	@Override
	protected void initData() {
		EventBus.getDefault().register(this);
		conditionNames = getResources().getStringArray(R.array.select_freeFlupConditions);
		adapter = new FreeFlupAdapter(this, conditionNames);
		arrowBitmap = BitmapUtils.decodeResource(getResources(), R.drawable.arrow_right);
		// The gray copy is used when follow-up is off; both bitmaps are recycled in onDestroy.
		grayArrowBitmap = BitmapUtils.getGrayBitmap(arrowBitmap);
	}

	@Override
	protected void initView() {
		headerView = (HeaderView) findViewById(R.id.hv_freeFlup);
		View view = View.inflate(this, R.layout.layout_freeflup_top, null);
		openCheckBox = (CheckBox) view.findViewById(R.id.cb_openFreeFlup);
		chooseConditionsText = (TextView) view.findViewById(R.id.tv_chooseConditions);
		flowStatusText = (TextView) view.findViewById(R.id.tv_flowStatus);
		daysOrNumLayout = (RelativeLayout) view.findViewById(R.id.rl_chooseDaysOrNum);
		listView = (PullToRefreshListView) findViewById(R.id.lv_mainFreeFlup);
		arrowImage = (ImageView) view.findViewById(R.id.iv_arrow);

		// The top block is added to the inner ListView as a header row, which is why the item
		// click handler skips the first two positions.
		listView.getRefreshableView().addHeaderView(view);
		listView.setAdapter(adapter);
		bottomPatientLayout = (LinearLayout) view.findViewById(R.id.ll_bottomPatient);
		openImage = (ImageView) view.findViewById(R.id.iv_freeFlup);
		// Settings are requested once here, while patients are reloaded in every onResume.
		loadFreeFlup();
		listView.prepareRefresh();
		// Shows the refresh indicator right away while the first patient load, started in
		// onResume, is running.
		listView.setRefreshing(true);
	}

	@Override
	protected void initListeners() {
		headerView.setOnHeaderClickListener(new OnHeaderClickListener() {

			@Override
			public void onRightViewClick(View v) {
			}

			@Override
			public void onLeftViewClick(View v) {
				// With pending edits the screen closes only after the user confirms in the dialog.
				if (hasUnsavedChanges) {
					ToastUtils.showConfirmDialog(FreeFlupActivity.this, getString(R.string.exit_freeFlup_unSaveAlertTitle), getString(R.string.exit_freeFlup_unSaveAlert),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									finish();
									overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
								}
							});
				} else {
					finish();
					overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
				}
			}
		});
		findViewById(R.id.rl_chooseDaysOrNum).setOnClickListener(this);
		openCheckBox.setOnClickListener(this);
		listView.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// A header pull goes back to the first page in replace mode; a footer pull asks
				// for the next page in append mode.
				if (refreshView.isShownHeader()) {
					page = 0;
					loadMode = null;
					loadPatients();
				} else if (refreshView.isShownFooter()) {
					page += 1;
					loadMode = "up";
					loadPatients();
				}
			}
		});

		findViewById(R.id.btn_confirm).setOnClickListener(this);

		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The first two positions are not patients; for example, position 5 maps to
				// adapter item 3.
				if (position < 2) {
					return;
				}
				PatientDetail detail = (PatientDetail) adapter.getItem(position - 2);
				Intent intent = new Intent(FreeFlupActivity.this, PublishPatientDetailActivity.class);
				intent.putExtra(PatientDetail.class.getSimpleName(), detail);
				startActivity(intent);
			}
		});
		openImage.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ZhugeSDK.getInstance().init(getApplicationContext());
		JSONObject properties = new JSONObject();
		ZhugeSDK.getInstance().track(getApplicationContext(), "在线随访页", properties);
		// Reloading page 0 on every resume also refreshes the list when returning from a patient's
		// detail screen.
		page = 0;
		loadMode = null;
		loadPatients();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm:
			confirm();
			break;
		case R.id.rl_chooseDaysOrNum:
			showConditionDialog();
			break;
		case R.id.cb_openFreeFlup:
			// The flag is flipped here and pushed back into the checkbox, so the box always
			// matches isOpen; the dialog that follows opens only if follow-up is now on.
			isOpen = !isOpen;
			openCheckBox.setChecked(isOpen);
			hasUnsavedChanges = true;
			refreshView();
			showConditionDialog();
			break;
		case R.id.iv_freeFlup:
			((EvroVikApplication) getApplication()).setFreeFlupModel(model);
			Intent intent = new Intent(this, ChooseFreeFlupConditionActivity.class);
			startActivityForResult(intent, REQUEST_CHOOSE_CONDITIONS);
			break;

		default:
			break;
		}
	}

	private void showConditionDialog() {
		// When follow-up is off, nothing happens.
		if (isOpen) {
			// The dialog starts from the current status and value, and its callback writes the
			// choice back into model, marks the page as changed and redraws it.
			FreeFlupConditionDialog dialog = new FreeFlupConditionDialog(this, model.getFreestatus(), model.getFreevalue(), new OnConditionChangedListener() {
				@Override
				public void onConditionChecked(FreeFlupCondition freeFlupCondition) {
					hasUnsavedChanges = true;
					model.setFreestatus(freeFlupCondition.getFreestatus());
					model.setFreevalue(freeFlupCondition.getFreevalue());
					refreshView();
				}
			});
			dialog.show();
		}
	}

	@Override
	public void onBackPressed() {
		if (hasUnsavedChanges) {
			ToastUtils.showConfirmDialog(FreeFlupActivity.this, getString(R.string.exit_freeFlup_unSaveAlertTitle), getString(R.string.exit_freeFlup_unSaveAlert),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Calls the base class's back handling directly, so this override does
							// not run again and show the dialog a second time.
							FreeFlupActivity.super.onBackPressed();
						}
					});
		} else {
			super.onBackPressed();
		}
	}

	final void refreshView() {
		if (isOpen) {
			chooseConditionsText.setTextColor(getResources().getColor(R.color.log_navigate_textcolor));
			flowStatusText.setTextColor(getResources().getColor(R.color.help_color));
			// With no status set, the label keeps whatever text it already had.
			if (!TextUtils.isEmpty(model.getFreestatus())) {
				if (model.isFlowDays()) {
					// For example, a flow-days condition with value 7 shows the first label, a
					// tab, then 7.
					flowStatusText.setText(conditionNames[0] + "\t" + model.getFreevalue());
				} else {
					flowStatusText.setText(conditionNames[1] + "\t" + model.getFreevalue());
				}

			}

			daysOrNumLayout.setBackgroundResource(R.color.white);
			arrowImage.setImageBitmap(arrowBitmap);
		} else {
			chooseConditionsText.setTextColor(getResources().getColor(R.color.nodataAdd));
			flowStatusText.setTextColor(getResources().getColor(R.color.nodataAdd));
			flowStatusText.setText(R.string.choose_days);
			daysOrNumLayout.setBackgroundResource(R.color.background_freeFlup_not_open);
			arrowImage.setImageBitmap(grayArrowBitmap);
		}
		
		// The image is reloaded on every redraw from model's follow-up URL, so it changes once the
		// loaded model replaces the empty one.
		ImageLoader.getInstance().displayImage(UrlUtils.getAbsoluteUrl(model.getFollowupurl()), openImage, model.options);
		openCheckBox.setChecked(isOpen);
	}

	private boolean checkConditions() {
		if (isOpen) {
			// Saving with follow-up on requires a chosen condition; with follow-up off, the check
			// always passes.
			if (TextUtils.isEmpty(model.getFreestatus())) {
				ToastUtils.show(this, getString(R.string.flup_condition_empty));
				return false;
			}
		}
		return true;
	}

	private void confirm() {
		if (checkConditions()) {
			saveSettings();
		}
	}

	private void saveSettings() {
		if (isOpen) {
			model.setIsopen("1");
		} else {
			model.setIsopen("0");
			// When off, a fixed value text is stored in place of the chosen value before sending.
			model.setFreevalue("无");
		}
		saveTask = new FreeFlupSaveRequest(this, model);
		saveTask.load();
	}

	private void loadFreeFlup() {
		freeFlupLoader = new FreeFlupLoader(this);
		freeFlupLoader.load();
	}

	final void loadPatients() {
		patientsLoader = new FreeFlupPatientsLoader(this, page, loadMode);
		patientsLoader.load();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ZhugeSDK.getInstance().flush(getApplicationContext());
		EventBus.getDefault().unregister(this);
		if (freeFlupLoader != null) {
			freeFlupLoader.cancel();
		}
		if (saveTask != null) {
			saveTask.cancel();
		}
		if (patientsLoader != null) {
			patientsLoader.cancel();
		}
		// The bitmaps are recycled after the loaders are cancelled; refreshView must not run after
		// this point.
		arrowBitmap.recycle();
		grayArrowBitmap.recycle();
	}

	public void onEventMainThread(FreeFlupModel freeFlupModel) {
		if (!freeFlupModel.isSuccess) {
			if (!TextUtils.isEmpty(freeFlupModel.msg)) {
				ToastUtils.show(this, freeFlupModel.msg);
			}
		} else {
			model = freeFlupModel;
			// The loaded state overwrites both isOpen and model, so a toggle or dialog choice made
			// before the load finished is lost.
			isOpen = model.isOnpen();
			refreshView();
		}
	}

	public void onEventMainThread(FreeFlupSaveModel saveModel) {
		if (!saveModel.isSuccess) {
			if (!TextUtils.isEmpty(saveModel.msg)) {
				ToastUtils.show(this, saveModel.msg);
			}
		} else {
			ToastUtils.show(this, getString(R.string.save_success));
			hasUnsavedChanges = false;
			// finish runs 600 ms after the success toast is shown.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					finish();
					overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
				}
			}, 600);
		}
	}

	public void onEventMainThread(FreeFlupPatientsModel patientsModel) {
		// A position other than -1 marks one row to update; this happens before the success check
		// and regardless of its result.
		if (patientsModel.position != -1) {
			adapter.updateItem(patientsModel.position);
			adapter.notifyDataSetChanged();
		}

		if (!patientsModel.isSuccess) {
			ToastUtils.show(this, getString(R.string.loading_more_error));
			listView.onRefreshComplete();
			// A failed append steps the page back, but never below 0.
			if ("up".equals(loadMode) && page > 0) {
				page -= 1;
			}
		} else {
			listView.onRefreshComplete();
			if ("up".equals(loadMode)) {
				// An empty appended page switches off the footer pull; a non-empty one keeps both
				// directions.
				if (!patientsModel.patients.isEmpty()) {
					adapter.addPatients(patientsModel.patients);
					listView.setMode(Mode.BOTH);
				} else {
					listView.setMode(Mode.PULL_FROM_START);
				}

			} else {
				// Replace mode clears the list first; an empty result hides the bottom patient
				// block and leaves the pull mode unchanged.
				adapter.clearPatients();
				if (!patientsModel.patients.isEmpty()) {
					bottomPatientLayout.setVisibility(View.VISIBLE);
					adapter.setPatients(patientsModel.patients);
					listView.setMode(Mode.BOTH);
				} else {
					bottomPatientLayout.setVisibility(View.GONE);
				}
			}
			adapter.notifyDataSetChanged();
		}
	}

}
