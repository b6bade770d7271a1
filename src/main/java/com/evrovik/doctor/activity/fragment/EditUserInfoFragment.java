/*
 * Shows a doctor's profile, lets each field be edited and the avatar be replaced, and submits the
 * whole profile. onViewCreated calls loadUserInfo, and the GET result comes back on EventBus as a
 * UserInfoModel that fills the text views. Each edit screen posts its own event type, which
 * updates one text view plus the shared changed and isChange fields. submitUserInfo reads every
 * value back from the text views and sends a SET request, whose result arrives through the same
 * UserInfoModel handler. The avatar path runs from the popup through gallery or camera, then crop,
 * then upload, and the upload stores the returned file name in retUserPhotoFile for the next
 * submit.
 */
package com.evrovik.doctor.activity.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elveria.widget.cropimage.CropImageActivity;
import com.elveria.widget.cropimage.SelectPicPopupWindow;
import com.elveria.widget.numberprogressbar.NumberProgressBar;
import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.EditDepartmentActivity;
import com.evrovik.doctor.activity.EditGoodAtActivity;
import com.evrovik.doctor.activity.EditIntroduceActivity;
import com.evrovik.doctor.activity.EditNicknameActivity;
import com.evrovik.doctor.activity.EditPositionActivity;
import com.evrovik.doctor.activity.EditRealNameActivity;
import com.evrovik.doctor.activity.EditSexActivity;
import com.evrovik.doctor.activity.EditUnitActivity;
import com.evrovik.doctor.activity.EditUserInfoActivity;
import com.evrovik.doctor.activity.MainActivity;
import com.evrovik.doctor.adapter.DialogListItemAdapter;
import com.evrovik.doctor.mode.DoctorPositionModel;
import com.evrovik.doctor.mode.EditBirthday;
import com.evrovik.doctor.mode.EditDepartment;
import com.evrovik.doctor.mode.EditGoodAtModel;
import com.evrovik.doctor.mode.EditIntroduce;
import com.evrovik.doctor.mode.EditNickname;
import com.evrovik.doctor.mode.EditPosition;
import com.evrovik.doctor.mode.EditRealName;
import com.evrovik.doctor.mode.EditSex;
import com.evrovik.doctor.mode.EditUnit;
import com.evrovik.doctor.mode.EditWeight;
import com.evrovik.doctor.mode.MainMeModel;
import com.evrovik.doctor.mode.UserInfoModel;
import com.evrovik.doctor.request.ImagePostRequest;
import com.evrovik.doctor.request.MainMeGetDoctorDepartmentRequest;
import com.evrovik.doctor.request.MainMeGetDoctorPositionRequest;
import com.evrovik.doctor.request.Request;
import com.evrovik.doctor.request.provider.RequestProvider;
import com.evrovik.doctor.request.provider.UserInfoRequestProvider;
import com.evrovik.doctor.util.DialogUtil;
import com.evrovik.doctor.util.PUtil;
import com.evrovik.doctor.util.Util;
import com.evrovik.doctor.widget.HeaderView;
import com.evrovik.doctor.widget.LoadingView;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 个人信息
 */
public class EditUserInfoFragment extends Fragment implements View.OnClickListener {

    private RelativeLayout nickname_rl;
    private Button submitBtn;
    private TextView nickname_tv;


    /**
     * Hold the last values received from edit-screen events. They are only used for the null
     * checks in those handlers; submitUserInfo reads the text views instead, so what is on screen
     * is what gets saved.
     */
    private String sex;
    private String realname;
    private String weight;
    private String department;
    private String nickname;
    private String unit;
    private String position;

    private TextView realname_tv;
    private RelativeLayout realname_rl;

    private TextView sex_tv;
    private RelativeLayout sex_rl;


    //科室
    private TextView department_tv;
    private RelativeLayout department_rl;

    //就职医院
    private TextView unit_tv;
    private RelativeLayout unit_rl;

    //地理位置
    private TextView address_tv;
    private RelativeLayout address_rl;

    //生日
    private TextView birthday_tv;
    /**
     * Last birthday text received from an EditBirthday event; it is shown only when birthday_tv is
     * non-null.
     */
    private String birthday;
    private RelativeLayout birthday_rl;

    //头像
    private ImageView user_photo_iv;
    //手机
    private TextView phone_tv;
    RelativeLayout rlPhoneInfo;

    //职称
    private TextView position_tv;
    private RelativeLayout position_rl;

    // 自我介绍
    private TextView self_introduce_tv;
    private RelativeLayout self_introduce_rl;
    //擅长
    private TextView good_at_tv;
    private RelativeLayout good_at_rl;


    /**
     * The avatar options are chosen by sex: "女" uses options1 with the doctor_wmain placeholder,
     * and any other value uses options with doctor_man. Both cache in memory and on disk and round
     * the corners with radius 5.
     */
    private DisplayImageOptions options; //男
    private DisplayImageOptions options1;//女


    /**
     * Formats picked dates for the birthday view, e.g. the seventh of March of a year Y becomes
     * "Y-03-07".
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);


    /**
     * Last UserInfoModel received, from either a GET or a SET. The delayed runnable after a save
     * reads its authentication, so that value comes from the save response.
     */
    private UserInfoModel userInfoModel;
    /**
     * Taken from the fragment arguments under the key "mainMeModel".
     */
    private MainMeModel mainMeModel;

    private Context mContext;
    private PUtil preferenceUtil;// 数据存取，共享资源
    /**
     * Reused for both loading and submitting; each call replaces the previous request object.
     */
    private Request userInfoRequest;
    /**
     * Dialog whose list is filled later by onEventMainThread(DoctorPositionModel); it must be
     * assigned before that event arrives.
     */
    private AlertDialog positionAlertDialog;//职称框
    private AlertDialog depertmentAlertDialog;
    private MainMeGetDoctorDepartmentRequest departmentRequest;
    private ImagePostRequest imagePostRequest;
    /**
     * Avatar file name sent as "pimageurl" on submit. It is set from the loaded URL with the
     * server prefix removed, or from the upload response body, and it is also posted as
     * userPhotoUrl after a successful save.
     */
    private String retUserPhotoFile;
    private MainMeGetDoctorPositionRequest positionRequest;
    /**
     * Last "ischange" value reported by the real name, sex, department, unit or position screens.
     * It stays 0 until one of them reports, and it is sent unchanged with the submit.
     */
    private int isChange;
    private String modifyFinishFilePath;     //编辑完成头像的路径
    private NumberProgressBar numberProgressBar;
    /**
     * Overwritten, not accumulated, by each edit event. So if a nickname edit reports true and a
     * later sex edit reports false, the back button no longer asks for confirmation.
     */
    private boolean changed;//是否修改
    /**
     * Request codes for the avatar flow: gallery pick, camera capture, then crop. Field edit
     * screens are started with code 0, which onActivityResult ignores; their results come back
     * through EventBus events instead.
     */
    private final int FLAG_CHOOSE_IMG = 5;//选图
    private final int FLAG_CHOOSE_PHONE = 6;//拍照
    private final int FLAG_MODIFY_FINISH = 7;

    public final String IMAGE_PATH = "My_head";
    /**
     * Camera photos are written to My_head/images/screenshots under external storage, and the crop
     * screen reads them back from there.
     */
    public final File FILE_SDCARD = Environment.getExternalStorageDirectory();
    public final File FILE_LOCAL = new File(FILE_SDCARD, IMAGE_PATH);
    public final File FILE_PIC_SCREENSHOT = new File(FILE_LOCAL, "images/screenshots");
    /**
     * Name of the pending camera file. It is saved in instance state so the camera result can
     * still locate the file if the fragment is recreated while the camera app is in front.
     */
    private String localTempImageFileName = "";
    private SelectPicPopupWindow menuWindow;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered for the fragment's whole life, so edit-screen events are received even while
        // another activity is on top; onDestroy unregisters.
        EventBus.getDefault().register(this);
        if (savedInstanceState != null && savedInstanceState.getString("localTempImageFileName") != null) {
            localTempImageFileName = savedInstanceState.getString("localTempImageFileName");
        }
        // Requires arguments to be set; a fragment created without them fails here.
        mainMeModel = (MainMeModel) getArguments().getSerializable("mainMeModel");
        // mContext is already set at this point, because onAttach runs before onCreate.
        preferenceUtil = PUtil.getInstance(mContext);
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).showImageForEmptyUri(R.drawable.doctor_man).showImageOnFail(R.drawable.doctor_man).displayer(new RoundedBitmapDisplayer(5)).considerExifParams(true).build();
        options1 = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).showImageForEmptyUri(R.drawable.doctor_wmain).showImageOnFail(R.drawable.doctor_wmain).displayer(new RoundedBitmapDisplayer(5)).considerExifParams(true).build();
    }

    @Override
    public void onAttach(Activity activity) {
        // Stores the host activity as the context used for dialogs, requests, preferences and
        // starting activities.
        mContext = activity;
        super.onAttach(activity);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the camera file name across recreation; onCreate restores it when present.
        outState.putString("localTempImageFileName", localTempImageFileName);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_edit_userinfo, container, false);

        nickname_rl = (RelativeLayout) view.findViewById(R.id.nickname_rl);
        nickname_tv = (TextView) view.findViewById(R.id.nickname_tv);

        realname_tv = (TextView) view.findViewById(R.id.realname_tv);
        realname_rl = (RelativeLayout) view.findViewById(R.id.realname_rl);

        sex_tv = (TextView) view.findViewById(R.id.sex_tv);
        sex_rl = (RelativeLayout) view.findViewById(R.id.sex_rl);

        unit_tv = (TextView) view.findViewById(R.id.unit_tv);
        unit_rl = (RelativeLayout) view.findViewById(R.id.unit_rl);

        department_tv = (TextView) view.findViewById(R.id.department_tv);
        department_rl = (RelativeLayout) view.findViewById(R.id.department_rl);

        position_tv = (TextView) view.findViewById(R.id.position_tv);
        position_rl = (RelativeLayout) view.findViewById(R.id.position_rl);

        good_at_rl = (RelativeLayout) view.findViewById(R.id.good_at_rl);
        good_at_tv = (TextView) view.findViewById(R.id.good_at_tv);

        user_photo_iv = (ImageView) view.findViewById(R.id.user_photo_iv);

        phone_tv = (TextView) view.findViewById(R.id.phone_tv);

        //进度条
        numberProgressBar = (NumberProgressBar) view.findViewById(R.id.number_progress_bar);
        // Hidden until uploadImage shows it.
        numberProgressBar.setVisibility(View.GONE);

        self_introduce_rl = (RelativeLayout) view.findViewById(R.id.self_introduce_rl);
        self_introduce_tv = (TextView) view.findViewById(R.id.self_introduce_tv);

        submitBtn = (Button) view.findViewById(R.id.submit_btn);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Every view here reports to onClick, which dispatches on the view id.
        user_photo_iv.setOnClickListener(this);
        sex_tv.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        department_tv.setOnClickListener(this);
        good_at_rl.setOnClickListener(this);
        position_tv.setOnClickListener(this);
        nickname_rl.setOnClickListener(this);
        realname_rl.setOnClickListener(this);
        sex_rl.setOnClickListener(this);
        unit_rl.setOnClickListener(this);
        department_rl.setOnClickListener(this);
        position_rl.setOnClickListener(this);
        self_introduce_rl.setOnClickListener(this);

        ((EditUserInfoActivity) getActivity()).getHeaderView().setOnHeaderClickListener(new HeaderView.OnHeaderClickEvent() {

            @Override
            public void onLeftButtonClick(View v) {
                if (changed) {
                    DialogUtil.showConfirmDialog(mContext, "提示信息", "修改尚未保存，确定退出？", new DialogUtil.OnDialogEvent<Void>() {
                        @Override
                        public void onPositiveButtonClick(Void t) {
                            if ("log".equals(((EditUserInfoActivity) getActivity()).from)) {
                                PUtil.getInstance(mContext).remove("userId");
                            }
                            getActivity().finish();
                        }
                    });
                } else {
                    if ("log".equals(((EditUserInfoActivity) getActivity()).from)) {
                        PUtil.getInstance(mContext).remove("userId");
                    }
                    getActivity().finish();
                }
            }
        });

        // Runs after the listeners are in place; the result is handled asynchronously by
        // onEventMainThread(UserInfoModel).
        loadUserInfo();
    }

    /***
     * 日期对话框
     */
    public void showSelectDateDialog() {
        // Reads the Calendar kept as birthday_tv's tag. A confirmed pick writes the new Calendar
        // back to the tag, so the next dialog opens on the chosen date.
        final Calendar cal = (Calendar) birthday_tv.getTag();

        DialogUtil.showDateDialog(mContext, cal, new DialogUtil.OnDialogEvent<Calendar>() {
            @Override
            public void onPositiveButtonClick(Calendar cal) {
                birthday_tv.setTag(cal);
                birthday_tv.setText(sdf.format(cal.getTime()));
            }
        });
    }

    /***
     * 性别选择对话框
     */
    public void showSelectSexDialog() {

        // Menu ids 1 and 2 are not used afterwards; only the chosen name is copied into sex_tv.
        final List<DialogUtil.Menu> ms = new ArrayList<>();
        DialogUtil.Menu m1 = new DialogUtil.Menu(1, "男");
        DialogUtil.Menu m2 = new DialogUtil.Menu(2, "女");
        ms.add(m1);
        ms.add(m2);
        DialogUtil.showSingleChoiceDialog(mContext, "选择性别", ms, new DialogUtil.OnDialogEvent<DialogUtil.Menu>() {
            @Override
            public void onPositiveButtonClick(DialogUtil.Menu t) {
                sex_tv.setText(t.name);
            }
        });
    }

    /**
     * 选择医生的职称
     */
    private void showSelectDoctorPositionDialog() {

        // Shows the dialog first, with its loading view, and only then starts the request. The
        // position list arrives later as a DoctorPositionModel event, which looks up the list
        // inside this dialog.
        positionAlertDialog = DialogUtil.showSyncSingleChoiceDialog(mContext, "选择职称", new DialogUtil.OnDialogEvent<DialogUtil.Menu>() {
            @Override
            public void onPositiveButtonClick(DialogUtil.Menu m) {
                position_tv.setText(m.name);
            }
        });

        positionRequest = new MainMeGetDoctorPositionRequest(mContext);
        positionRequest.execute();
    }

    /**
     * 选择科室
     */
    private void showSelectDoctorDepartmentDialog() {

        // Same pattern as the position dialog: the dialog is created first, and the department
        // list is requested afterwards.
        depertmentAlertDialog = DialogUtil.showSyncSingleChoiceDialog(mContext, "选择部门", new DialogUtil.OnDialogEvent<DialogUtil.Menu>() {
            @Override
            public void onPositiveButtonClick(DialogUtil.Menu m) {
                department_tv.setText(m.name);
            }
        });

        departmentRequest = new MainMeGetDoctorDepartmentRequest(mContext);
        departmentRequest.execute();
    }

    public void onEventMainThread(DoctorPositionModel model) {

        // Numbers the positions from 1 in list order, e.g. ["A", "B"] becomes menus (1, "A") and
        // (2, "B").
        List<DialogUtil.Menu> lists = new ArrayList<DialogUtil.Menu>();
        int i = 1;
        for (String p : model.doctorPositions) {
            lists.add(new DialogUtil.Menu(i++, p));
        }

        // Finds the list inside the already shown dialog, swaps its adapter data and refreshes it,
        // then hides the loading view so the list becomes visible.
        ListView listView = (ListView) positionAlertDialog.findViewById(R.id.textview_alert_text);

        DialogListItemAdapter adapter = (DialogListItemAdapter) listView.getAdapter();
        adapter.setList(lists);
        adapter.notifyDataSetChanged();

        //list 绑定到数据后要隐藏loading 的view
        ((LoadingView) positionAlertDialog.findViewById(R.id.loadingView)).setVisibility(View.GONE);
    }

    // 加载或保存用户资料的结果
    public void onEventMainThread(UserInfoModel model) {
        userInfoModel = model;

        // GET results fill the form. Any other request type is treated as the result of a save.
        if (model.reqType == Request.GET) {
            if (model != null) {
                nickname_tv.setText(model.userName != null ? model.userName : "");
                phone_tv.setText(model.phone);
                sex_tv.setText(model.sex);
                // Sex, department, position and introduction are also cached in preferences under
                // "mSex", "department", "position" and "introduce".
                preferenceUtil.getInstance(mContext).saveString("mSex", model.sex);
                realname_tv.setText(model.realname != null ? model.realname : "");
                unit_tv.setText(model.unit);
                department_tv.setText(model.department);
                preferenceUtil.getInstance(mContext).saveString("department", model.department);
                position_tv.setText(model.position);//职称
                preferenceUtil.getInstance(mContext).saveString("position", model.position);
                self_introduce_tv.setText(model.introduction);
                preferenceUtil.getInstance(mContext).saveString("introduce", model.introduction);
                good_at_tv.setText(model.expert != null ? model.expert : "");

                // Strips a fixed server address prefix, so that only the relative image path is
                // kept and sent back as pimageurl on submit. A null URL leaves the name null.
                retUserPhotoFile = model.pimageurl != null ? model.pimageurl.replaceAll("http://app.example:8071/julu/", "") : null;
                // The sex decides which placeholder is shown while the image loads or when it
                // fails.
                if ("女".equals(model.sex)) {
                    ImageLoader.getInstance().displayImage(Util.getPicUrl(model.pimageurl), user_photo_iv, options1);
                } else {
                    ImageLoader.getInstance().displayImage(Util.getPicUrl(model.pimageurl), user_photo_iv, options);
                }
            }

        } else {//更新
            // A failed save shows nothing here and keeps the screen open.
            if (model.isSuccess) {
                DialogUtil.showToast(mContext, "保存成功");
                //发送eventbus

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // This local model shadows the handler parameter; the saved model is read
                        // through userInfoModel.
                        MainMeModel model = new MainMeModel();
                        model.isRefresh = true;
                        model.userPhotoUrl = retUserPhotoFile;
                        model.realname = realname_tv.getText().toString();
                        model.doctorPosition = position_tv.getText().toString();
                        model.authentication = userInfoModel.authentication;
                        EventBus.getDefault().post(model);
                        if ("log".equals(((EditUserInfoActivity) getActivity()).from)) {
                            Intent i = new Intent(mContext, MainActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            mContext.startActivity(i);
                            ((Activity) mContext).finish();
                        } else {
                            ((Activity) mContext).finish();
                        }
                    }
                }, 500);
            }
        }
    }

    // 选择昵称的结果
    public void onEventMainThread(EditNickname editNickname) {
        // Nickname events update changed but not isChange.
        nickname = editNickname.getmNickname();
        changed = editNickname.isChanged();
        if (nickname != null) {
            nickname_tv.setText(nickname);
        }
    }

    // 选择生日的结果
    public void onEventMainThread(EditBirthday editBirthday) {
        // Birthday events leave changed and isChange untouched.
        birthday = editBirthday.getmBirthday();
        if (birthday != null && birthday_tv != null) {
            birthday_tv.setText(birthday);
        }
    }


    // 选择真实姓名的结果
    public void onEventMainThread(EditRealName editRealName) {
        realname = editRealName.getmRealname();
        isChange = editRealName.getIschange();
        changed = editRealName.isChanged();
        if (realname != null) {
            realname_tv.setText(realname);
        }
    }

    // 选择地理位置的结果
    public void onEventMainThread(EditWeight editWeight) {
        // The weight event's value is displayed in the address view, and only when that view
        // exists.
        weight = editWeight.getWeight();
        if (weight != null && address_tv != null) {
            address_tv.setText(weight);
        }
    }


    // 选择性别的结果
    public void onEventMainThread(EditSex editSex) {
        // The sex, department, unit and position handlers below follow one pattern: store the
        // value, overwrite isChange and changed, and show the value only when it is non-null.
        sex = editSex.getmSex();
        isChange = editSex.getIschange();
        changed = editSex.isChanged();
        if (sex != null) {
            sex_tv.setText(sex);
        }
    }


    // 选择科室的结果
    public void onEventMainThread(EditDepartment editDepartment) {
        department = editDepartment.getmDepartment();
        isChange = editDepartment.getIschange();
        changed = editDepartment.isChanged();
        if (department != null) {
            department_tv.setText(department);
        }
    }

    // 选择就职医院的结果
    public void onEventMainThread(EditUnit editUnit) {
        unit = editUnit.getmUnit();
        isChange = editUnit.getIschange();
        changed = editUnit.isChanged();
        if (unit != null) {
            unit_tv.setText(unit);
        }
    }

    // 选择职称的结果
    public void onEventMainThread(EditPosition editPosition) {
        position = editPosition.getmPosition();
        isChange = editPosition.getIschange();
        changed = editPosition.isChanged();
        if (position != null) {
            position_tv.setText(position);
        }
    }


    // 擅长的结果:
    public void onEventMainThread(EditGoodAtModel editGoodAtModel) {
        // Expert and introduction events update changed only.
        String expert = editGoodAtModel.getmExpert();
        changed = editGoodAtModel.isChanged();
        if (expert != null) {
            good_at_tv.setText(expert);
        }
    }

    // 选择自我介绍的结果
    public void onEventMainThread(EditIntroduce editIntroduce) {

        String introduce = editIntroduce.getIntroduce();
        changed = editIntroduce.isChanged();
        if (introduce != null) {
            self_introduce_tv.setText(introduce);
        }
    }


    @Override
    public void onDestroy() {
        // Paired with the registration in onCreate; without it the bus would keep delivering
        // events to a destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Row cases pick a target edit activity and pass the current text where the screen needs
        // it. The avatar and submit cases leave cls null, so nothing is started after the switch.
        Intent i = new Intent();
        Class<? extends Activity> cls = null;
        switch (v.getId()) {
        /*点击切换修改头像*/
            case R.id.user_photo_iv:
                // Anchors the picker popup at the bottom centre of the activity's decor view; its
                // buttons are handled by itemsOnClick.
                menuWindow = new SelectPicPopupWindow((Activity) mContext, itemsOnClick);
                //显示窗口 设置layout在PopupWindow中显示的位置
                View root = ((Activity) mContext).getWindow().getDecorView();
                menuWindow.showAtLocation(root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.nickname_rl: //修改昵称
                cls = EditNicknameActivity.class;
                i.putExtra("nickname", nickname_tv.getText().toString());
                break;
            case R.id.realname_rl: /*修改姓名*/
                cls = EditRealNameActivity.class;
                i.putExtra("realname", realname_tv.getText().toString());
                break;
            case R.id.sex_rl: /*修改性别*/
                cls = EditSexActivity.class;
                break;
            case R.id.unit_rl://修改就职医院
                cls = EditUnitActivity.class;
                i.putExtra("unit", unit_tv.getText().toString());
                break;
            case R.id.department_rl://修改科室
                cls = EditDepartmentActivity.class;
                break;
            case R.id.position_rl://修改职称
                cls = EditPositionActivity.class;
                break;
            case R.id.good_at_rl: //修改擅长
                cls = EditGoodAtActivity.class;
                i.putExtra("goodat", good_at_tv.getText().toString());
                break;
            case R.id.self_introduce_rl://自我介绍
                cls = EditIntroduceActivity.class;
                i.putExtra("introduce", self_introduce_tv.getText().toString());
                break;
            case R.id.submit_btn: //提交修改的信息
                submitUserInfo();
                break;
            default:

                break;
        }
        if (cls != null) {
            i.setClass(mContext, cls);
            // Request code 0 is not handled in onActivityResult; the edit screens report back
            // through EventBus.
            startActivityForResult(i, 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A content URI is resolved to a file path through the MediaStore DATA column, while a URI
        // without an authority is used as a file path directly. Either path is then sent to the
        // crop screen.
        if (requestCode == FLAG_CHOOSE_IMG && resultCode == Activity.RESULT_OK) {
            /*正在选择图片返回的数据*/
            if (null == data)
                return;
            Uri uri = data.getData();
            String path;
            if (!Util.UString.isEmpty(uri.getAuthority())) {
                //地址为：content://xxxxxx
                Cursor cursor = mContext.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                if (null == cursor) {
                    DialogUtil.showToast(mContext, "图片没找到");
                    return;
                }
                // An empty cursor gives index -1 and so a null path, which shows the same "not
                // found" toast as a null cursor.
                int index = cursor.moveToFirst() ? cursor.getColumnIndex(MediaStore.Images.Media.DATA) : -1;
                path = index >= 0 ? cursor.getString(index) : null;
                cursor.close();
                if (null == path) {
                    DialogUtil.showToast(mContext, "图片没找到");
                    return;
                }
                Intent intent = new Intent(mContext, CropImageActivity.class);
                intent.putExtra("path", path);
                startActivityForResult(intent, FLAG_MODIFY_FINISH);
            } else {
                // 可以直接得到地址为：file://xxxxx
                path = uri.getPath();
                Intent intent = new Intent(mContext, CropImageActivity.class);
                intent.putExtra("path", path);
                startActivityForResult(intent, FLAG_MODIFY_FINISH);
            }


        } else if (requestCode == FLAG_CHOOSE_PHONE && resultCode == Activity.RESULT_OK) {
            /*正在拍照返回的数据*/
            File f = new File(FILE_PIC_SCREENSHOT, localTempImageFileName);
            Intent intent = new Intent(mContext, CropImageActivity.class);
            intent.putExtra("path", f.getAbsolutePath());
            startActivityForResult(intent, FLAG_MODIFY_FINISH);
        } else if (requestCode == FLAG_MODIFY_FINISH && resultCode == Activity.RESULT_OK) {

            // The crop screen returns the edited image's file path in the "path" extra.
            if (data == null)
                return;

            try {
                modifyFinishFilePath = data.getStringExtra("path");

                //显示头像
                String photoBase64 = setUserPhoto(modifyFinishFilePath);

                if (!Util.UString.isEmptyOrNull(photoBase64)) {
                    uploadImage(modifyFinishFilePath);
                }

            } catch (Exception e) {
                // Any failure is only printed; the old avatar name in retUserPhotoFile stays in
                // place.
                e.printStackTrace();
            }
        }
    }

    /* 显示设置的头像 返回Base64编码的头像 */
    private String setUserPhoto(String photoPath) {
        // Returns "" when the path is blank or encoding fails, so callers treat "" as "no usable
        // image". On success, the same Base64 text is decoded back into the drawable that is
        // shown.
        String photo64 = "";
        RequestParams params = new RequestParams();
        if (!Util.UString.isBlank(photoPath)) {
            //文件转Base64
            try {
                photo64 = Util.UFile.encodeBase64File(photoPath);
                params.put("userImageFile", photo64);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!Util.UString.isBlank(photo64)) {
                Drawable d = Util.UImage.decodeBase64(photo64);
                user_photo_iv.setImageDrawable(d);
            }
        }

        return photo64;
    }

    /**
     * Checks sex, real name, unit, department and position in that order and toasts only the first
     * missing one. For example, with sex set and real name empty, it shows "请输入真实姓名" and returns
     * false. Nickname, introduction and expertise are not required.
     */
    private boolean checkParams() {
        String userName = nickname_tv.getText().toString();
        String sex = sex_tv.getText().toString();
        String realname = realname_tv.getText().toString();
        String unit = unit_tv.getText().toString();
        String department = department_tv.getText().toString();
        String position = position_tv.getText().toString();

        boolean result = false;
        if (Util.UString.isEmptyOrNull(sex)) {
            DialogUtil.showToast(mContext, "请选择性别");
        } else if (Util.UString.isEmptyOrNull(realname)) {
            DialogUtil.showToast(mContext, "请输入真实姓名");
        } else if (Util.UString.isEmptyOrNull(unit)) {
            DialogUtil.showToast(mContext, "请输入就职医院");
        } else if (Util.UString.isEmptyOrNull(department)) {
            DialogUtil.showToast(mContext, "请选择科室");
        } else if (Util.UString.isEmptyOrNull(position)) {
            DialogUtil.showToast(mContext, "请选择职称");
        } else {
            result = true;
        }
        return result;
    }

    //加载用户资料
    private void loadUserInfo() {
        // Only the request type is sent; the profile comes back as a UserInfoModel event with
        // reqType GET.
        HashMap<String, Object> params = new HashMap<>();
        params.put(UserInfoRequestProvider.REQ_TYPE, Request.GET);
        RequestProvider provider = new UserInfoRequestProvider(mContext);
        userInfoRequest = provider.getRequest(params);
        userInfoRequest.execute();
    }

    //提交修改的用户信息
    private void submitUserInfo() {
        // Stops without sending when checkParams has already shown a toast.
        if (!checkParams())
            return;
        String userName = nickname_tv.getText().toString();
        String sex = sex_tv.getText().toString();
        String realname = realname_tv.getText().toString();
        String unit = unit_tv.getText().toString();
        String department = department_tv.getText().toString();
        String position = position_tv.getText().toString();
        String introduction = self_introduce_tv.getText().toString();
        String expert = good_at_tv.getText().toString();

        HashMap<String, Object> params = new HashMap<>();
        params.put(UserInfoRequestProvider.REQ_TYPE, Request.SET);
        params.put("userName", userName);
        params.put("sex", sex);
        params.put("realname", realname);
        //上传图片返回的文件名
        params.put("pimageurl", retUserPhotoFile);
        params.put("unit", unit);
        params.put("department", department);
        params.put("position", position);
        params.put("introduction", introduction);
        params.put("expert", expert);
        params.put("ischange", isChange);

        RequestProvider provider = new UserInfoRequestProvider(mContext);
        userInfoRequest = provider.getRequest(params);
        userInfoRequest.execute();
    }

    /**
     * 上传头像
     *
     * @param photoPath
     */
    private void uploadImage(String photoPath) {

        // The bar is shown before the request starts and is handed to the request, which receives
        // the path and the value 3.
        numberProgressBar.setVisibility(View.VISIBLE);
        imagePostRequest = new ImagePostRequest(mContext, numberProgressBar, photoPath, 3);
        imagePostRequest.setOnUploadFinish(new ImagePostRequest.OnUploadFinish() {
            @Override
            public void onSuccess(String responseBody) {
                // A successful upload replaces the stored avatar name. A failure leaves the
                // earlier name, which a later submit will send.
                retUserPhotoFile = responseBody;
            }

            @Override
            public void onFail(String responseBody) {

            }
        });

        imagePostRequest.execute();
    }

    /**
     * 为弹出窗口实现监听类
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            // Dismisses the popup first, whichever button was pressed.
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.btn_pick_photo:
                    // 从相册中去获取
                    Intent pickPhotoIntent = new Intent();
                    pickPhotoIntent.setAction(Intent.ACTION_PICK);
                    pickPhotoIntent.setType("image/*");
                    // The gallery result comes back to onActivityResult as FLAG_CHOOSE_IMG.
                    startActivityForResult(pickPhotoIntent, FLAG_CHOOSE_IMG);
                    break;
                case R.id.btn_take_photo:
                    /*拍照*/
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {// 判断存储卡是否可以用，可用进行存储
                        try {
                            localTempImageFileName = "";
                            // Names the file after the current time in milliseconds plus ".jpg",
                            // so each capture gets its own file. The directory is created if
                            // missing.
                            localTempImageFileName = String.valueOf((new Date()).getTime()) + ".jpg";
                            File filePath = FILE_PIC_SCREENSHOT;
                            if (!filePath.exists()) {
                                filePath.mkdirs();
                            }
                            Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            File f = new File(filePath, localTempImageFileName);
                            Uri u = Uri.fromFile(f);
                            takePhotoIntent.putExtra("orientation", 0);
                            // Asks the camera app to write straight into the file, so the
                            // FLAG_CHOOSE_PHONE result needs no data and is found by name. If no
                            // camera app exists, the exception is swallowed and nothing happens.
                            takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, u);
                            startActivityForResult(takePhotoIntent, FLAG_CHOOSE_PHONE);
                        } catch (ActivityNotFoundException e) {

                        }
                    }
                    break;
                default:
                    break;
            }


        }

    };
}
