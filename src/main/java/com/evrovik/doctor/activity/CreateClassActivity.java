/*
 * Screen for creating a new class or, when a forum item comes in the intent, editing or cancelling
 * the class tied to that item. initData picks the mode from the intent extras. initView and
 * initListener then wire the widgets and create the callback objects that are handed to the
 * pickers. Clicks and pickers write their choices into shared fields such as chargeType, price,
 * limitNum and startTime. Class info arriving over EventBus fills those fields and their original*
 * copies, and fillClassInfo mirrors them into the widgets. submitClass validates the fields and
 * sends them as a parameter map through ClassUpdateTask.
 */
package com.evrovik.doctor.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.util.ToastUtils;
import com.evrovik.doctor.task.ClassCancelTask;
import com.evrovik.doctor.task.ClassUpdateTask;
import com.evrovik.doctor.task.PlaceListTask;
import com.evrovik.doctor.mode.CancleClassModel;
import com.evrovik.doctor.mode.ClassInfoModel;
import com.evrovik.doctor.mode.DoctorForumItem;
import com.evrovik.doctor.mode.StartClassModel;
import com.evrovik.doctor.view.ConsultPriceDialog;
import com.evrovik.doctor.view.DateTimePickerDialog;
import com.evrovik.doctor.view.LoadingDialog;
import com.evrovik.doctor.view.PriceDialog;
import com.evrovik.doctor.widget.HeaderView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CreateClassActivity extends BaseActivity implements View.OnClickListener {
    private HeaderView header;
    EditText introduceInput;
    EditText themeInput;

    //剩余字数
    private EditText leftCountInput;
    TextView startTimeText;
    TextView freeText;
    //报名限制的选择按钮
    private TextView limitText1;
    private TextView limitText2;
    private TextView limitText3;
    private TextView limitText4;
    //这四个按钮对应的话用一个字符串数组来存
    private String[] limitOptions = {"50", "100", "150", "200"};
    //收费,选择收费时，点击收费出现输入框
    TextView moneyText;
    //编辑框
    private LinearLayout editLayout;
    private EditText editInput;
    private ScrollView scrollView;
    //记录进入来源
    int enterSource;
    //是否是新建课堂（没有传入医生问答）
    boolean isCreateMode = true;
    public ClassCancelTask cancelTask;
    private PlaceListTask placeListTask;
    private TextView placeText;
    private RelativeLayout placeLayout;
    private TextView extraText;
    //医生问答
    private DoctorForumItem doctorForum;
    private String isAdopt;
    private long forumId;
    private Button applyButton;
    /**
     * Charge type codes: "1" shows the money button as patient-set pricing, and "0" uses the price
     * field, where a price of zero means free.
     */
    public static final String CHARGE_BY_PATIENT = "1";
    public static final String CHARGE_FIXED = "0";
    private String unusedValue;
    String introduce;
    private String place;
    String price;
    //收费模式
    String chargeType;
    //报名人数限制
    String limitNum;
    String roomName;
    private String examine;
    private String unusedText;
    long startTime;
    //点击事件的监听
    ConsultPriceDialog.NumberPickListener limitCallback;
    private DateTimePickerDialog.TimePickerListener timeCallback;
    private PriceDialog.PriceDialogListener priceCallback;
    ConsultPriceDialog dialog;
    //还是保留原来值的变量
    String originalRoomName;
    String originalPrice;
    String originalChargeType;
    String originalLimitNum;
    String originalIntroduce;
    long originalStartTime;
    //保存获取到的开课信息
    ClassInfoModel classInfoModel;
    /**
     * Boxed copy of the loaded start time. It stays null until class info arrives, and submitClass
     * checks it to tell whether a start time already existed.
     */
    private Long originalStartTimeObj;
    private ClassUpdateTask classUpdateTask;
    /**
     * Theme as loaded from the server, sent as "oldroomname" on submit. It stays null in create
     * mode.
     */
    private String oldRoomName;
    /**
     * Year-only format, used solely by getYearMillis to read the current year.
     */
    private SimpleDateFormat yearFormat;

    public CreateClassActivity() {
        this.yearFormat = new SimpleDateFormat("yyyy", Locale.CANADA);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_class_new;
    }

    @Override
    protected void initData() {
        //注册 事件
        de.greenrobot.event.EventBus.getDefault().register(this);
        Intent intent = getIntent();
        // The "enter" extra defaults to 0 when absent.
        enterSource = intent.getIntExtra("enter", 0x0);
        doctorForum = (DoctorForumItem)intent.getSerializableExtra("doctorForum");
        // A missing forum item means create mode. Otherwise the screen edits an existing class and
        // the bottom button cancels it.
        if (doctorForum == null) {
            isCreateMode = true;
        } else {
            isCreateMode = false;
        }
        if(!isCreateMode){
            // Only read in edit mode, so in create mode isAdopt stays null and forumId stays 0.
            isAdopt = doctorForum.getIsadopt();
            forumId = doctorForum.getId();
        }

    }

    @Override
    protected void initView() {
        header = (HeaderView)findViewById(R.id.headerView);
        introduceInput = (EditText)findViewById(R.id.et_class_introduce);
        themeInput = (EditText)findViewById(R.id.et_class_theme);

        //取得剩余字数xml
        leftCountInput = (EditText)findViewById(R.id.left_count_et);

        startTimeText = (TextView)findViewById(R.id.et_class_start_time);
        //免费按钮和报名限制的四个按钮
        freeText = (TextView)findViewById(R.id.tv_free);
        limitText1 = (TextView)findViewById(R.id.tv_limit1);
        limitText2 = (TextView)findViewById(R.id.tv_limit2);
        limitText3 = (TextView)findViewById(R.id.tv_limit3);
        limitText4 = (TextView)findViewById(R.id.tv_limit4);
        //收费的按钮
        moneyText = (TextView)findViewById(R.id.tv_money);
        editLayout = (LinearLayout)findViewById(R.id.ll_edit);
        editInput = (EditText)findViewById(R.id.et_edit);
        //地点栏
        placeText = (TextView)findViewById(R.id.et_class_place);
        placeLayout = (RelativeLayout)findViewById(R.id.rl_place);
        //申请开课按钮
        applyButton = (Button)findViewById(R.id.bt_apply_open);
        // The title and the bottom button text follow the mode chosen in initData, so initData
        // must run first.
        if (isCreateMode) {
            header.setTitle(this.getResources().getString(R.string.create_class));
            applyButton.setText(this.getResources().getString(R.string.apply_open_class));
        } else {
            header.setTitle(this.getResources().getString(R.string.edit_class_info));
            applyButton.setText(this.getResources().getString(R.string.cancel_class));
        }
        // The theme field shows no cursor, and taps on it go to ThemeClickListener, set in
        // initListener.
        themeInput.setCursorVisible(false);

    }

    @Override
    protected void initListener() {
        themeInput.setOnClickListener(new ThemeClickListener(this));

        //如果是中选 状态，就要显示根据右侧判断是否显示
        if ("0".equals(isAdopt)) {
            requestPlaceInfo();
            this.placeLayout.setVisibility(View.VISIBLE);
        } else {
            this.placeLayout.setVisibility(View.GONE);
        }
        if (isCreateMode) {
            header.setRightButtonVisiable(false);
        }
        header.setOnHeaderClickListener(new HeaderClickListener(this));
        // The length filter and the watcher both use 200. The watcher also keeps the character
        // counter current.
        introduceInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(200)});
        introduceInput.addTextChangedListener(new TextLimitWatcher(200, introduceInput));

        moneyText.setOnClickListener(this);
        freeText.setOnClickListener(this);
        limitText1.setOnClickListener(this);
        limitText2.setOnClickListener(this);
        limitText3.setOnClickListener(this);
        limitText4.setOnClickListener(this);
        startTimeText.setOnClickListener(this);
        applyButton.setOnClickListener(this);
        //创建一个选择 ，为选择限制的回调
        limitCallback = new LimitPickListener(this);

        //时间选择的回调
        timeCallback = new TimePickListener(this);

        //点击收费弹出选择价格的回调
        priceCallback = new PricePickListener(this);

    }

    //当前年份的毫秒数（闰年366天，否则365天）
    public long getYearMillis() {
        // Returns the length of the current calendar year in milliseconds.
        Date date = new Date(System.currentTimeMillis());
        int year = Integer.parseInt(this.yearFormat.format(date));
        boolean isLeapYear = false;
        // Gregorian leap rule: years divisible by 4 are leap, unless they are divisible by 100 and
        // not by 400.
        if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
            isLeapYear = true;
        }

        // 86,400,000 ms per day, so a common year gives 31,536,000,000 and a leap year
        // 31,622,400,000.
        long dayMillis = 24L * 60L * 60L * 1000L;
        long yearMillis;
        if (isLeapYear) {
            yearMillis = 366L * dayMillis;
        } else {
            yearMillis = 365L * dayMillis;
        }
        return yearMillis;
    }

    /* 接受开课的回调 */
    public void onEventMainThread(StartClassModel model) {
        // Shows a loading dialog when a start-class result arrives. The dialog is passed to
        // DelayedHandler, whose message fires after a delay.
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.setOnDismissListener(new LoadingDismissListener(this));
        loadingDialog.show();
        Handler handler = new DelayedHandler(this, loadingDialog);
        Message message = handler.obtainMessage();
        // The message is queued for 3000 ms, keeping the loading dialog up for at least that long.
        handler.sendMessageDelayed(message, 3000L);
    }

    /* 接受提交取消开课的回调 */
    public void onEventMainThread(CancleClassModel model) {
        // Any cancel result closes the screen; its contents are not inspected.
        finish();
    }

    /* 接受获取开课信息的回调 */
    public void onEventMainThread(ClassInfoModel model) {
        // Stored even when unused below, so later code can read classInfoModel.classInfo.
        classInfoModel = model;
        // Fields are loaded only on success with isAdopt "0". Each value is copied into a current
        // field and an original* field, so user edits change only the current one.
        if (model.isSuccess && "0".equals(isAdopt)) {
            introduce = model.classInfo.getIntroduce();
            originalIntroduce = introduce;
            limitNum = model.classInfo.getLimitnum();
            originalLimitNum = limitNum;
            chargeType = model.classInfo.getChargetype();
            originalChargeType = chargeType;
            startTime = model.classInfo.getStarttime();
            originalStartTime = startTime;
            originalStartTimeObj = model.classInfo.getStarttime();
            roomName = model.classInfo.getRoomname();
            originalRoomName = roomName;
            examine = model.classInfo.getExamine();
            // Kept apart from roomName because roomName is overwritten from the theme input on
            // submit.
            oldRoomName = roomName;
            price = model.classInfo.getPrice();
            originalPrice = price;
            // Read through the stored classInfoModel, which is the same object as model here.
            place = this.classInfoModel.classInfo.getPlace();
            this.fillClassInfo();
            return;
        }

    }

    private void requestPlaceInfo() {
        // Requests places for the current forumId. The task is kept in a field so it is not
        // discarded after the call.
        placeListTask = new PlaceListTask(this, forumId);
        placeListTask.request();
    }

    @Override
    protected void onDestroy() {
        // Hides the keyboard and unregisters from EventBus, pairing the register call in initData.
        super.onDestroy();
        hideKeyboard();
    	/* 注销事件 */
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    //显示班级信息
    public void fillClassInfo() {
        //显示介绍信息
        if (!TextUtils.isEmpty(introduce)) {
            introduceInput.setText(introduce);
        }
        //显示报名限制
        if (!TextUtils.isEmpty(limitNum)) {
            // Maps a stored limit to its button; updateLimitButtons also sets limitNum back from
            // limitOptions. Any value other than the four options leaves every limit button
            // unselected.
            switch (limitNum) {
                case "50":
                    updateLimitButtons(R.id.tv_limit1);
                    break;
                case "100":
                    updateLimitButtons(R.id.tv_limit2);
                    break;
                case "150":
                    updateLimitButtons(R.id.tv_limit3);
                    break;
                case "200":
                    updateLimitButtons(R.id.tv_limit4);
                    break;
            }
        }
        //地点信息
        if (!TextUtils.isEmpty(place)) {
            placeText.setText(place);
        }
        //选择收费的
        if (chargeType.equals("0")) {
            if (!TextUtils.isEmpty(price)) {
                // Parsed as a double, so "0", "0.0" and "0.00" all select free. For example,
                // "15.5" shows as "15.5元" with the money button selected.
                double intPrice = Double.parseDouble(price);
                //为0时是免费
                if (intPrice == 0) {
                    updateChargeButtons(R.id.tv_free);
                } else {
                    moneyText.setText(price + "元");
                    updateChargeButtons(R.id.tv_money);
                }
            }

        } else {
            // Any charge type other than "0" is normalised to "1" and shown as patient-set
            // pricing, with the free button cleared.
            chargeType = "1";
            moneyText.setText("患者定价");
            moneyText.setBackgroundResource(R.drawable.circlre_rectgreen_shape);
            moneyText.setTextColor(getResources().getColor(R.color.white));
            freeText.setBackgroundResource(R.drawable.circlre_rect_shape);
            freeText.setTextColor(getResources().getColor(R.color.black));
        }
        //开课主题
        if (!TextUtils.isEmpty(roomName)) {
            themeInput.setText(roomName);
        }
        //开课时间
        if (!TextUtils.isEmpty(startTime + "")) {
            // The start time is shown in the same pattern the time picker receives in onClick.
            Date date = new Date(startTime);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
            String sTime = dateFormat.format(date);
            startTimeText.setText(sTime);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //申请 开课
            case R.id.bt_apply_open:
                // The same button submits in create mode and asks to confirm cancellation in edit
                // mode.
                if (isCreateMode) {
                    submitClass();
                } else {
                    ToastUtils.showConfirmDialog(this, "取消确认", "您确定取消这个课堂吗?",
                            new CancelConfirmListener(this));
                }
                break;
            case R.id.et_class_start_time:{
                // The picker is seeded with the current time as a formatted string, not with the
                // stored startTime.
                Date date = new Date(System.currentTimeMillis());

                //日期格式
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
                String dateTime = dateFormat.format(date);
                //时间选择器
                DateTimePickerDialog dialog = new DateTimePickerDialog(this, dateTime, timeCallback,
                        false);
                dialog.show();
                break;
            }
            //还有一个点击 收费事件
            case R.id.tv_money: {
                //之前选择的是免费或者没有选择收费类型时，清空收费类型和价格
                if ((CHARGE_FIXED.equals(chargeType) && "0".equals(price)) || TextUtils.isEmpty(chargeType)) {
                    // Clears a previous free choice or a missing type, so the price dialog opens
                    // empty instead of showing price "0".
                    chargeType = null;
                    price = null;
                }
                updateChargeButtons(R.id.tv_money);//收费的按钮
                // The dialog gets the current charge type and price; results come back through
                // priceCallback and the two listeners.
                PriceDialog priceDialog = new PriceDialog(this, chargeType, price,
                        priceCallback);
                priceDialog.setOnDismissListener(new PriceDismissListener(this));
                priceDialog.setConfirmListener(new PriceConfirmListener(this));
                priceDialog.show();
            }
            break;
            case R.id.tv_free:
                updateChargeButtons(R.id.tv_free);//免费的按钮
                // updateChargeButtons has already set price to "0", so free means chargeType "0"
                // with price "0".
                chargeType = "0";

                break;
            case R.id.tv_limit1:   //50人的限制按钮
                updateLimitButtons(R.id.tv_limit1);
                break;
            case R.id.tv_limit2:
                updateLimitButtons(R.id.tv_limit2);
                break;
            case R.id.tv_limit3:
                updateLimitButtons(R.id.tv_limit3);
                break;
            case R.id.tv_limit4:
                updateLimitButtons(R.id.tv_limit4);
                break;
        }
    }

    //重置各个按钮的背景色
    final void resetChargeButtons() {
        // Puts both charge buttons into the unselected style.
        freeText.setBackgroundResource(R.drawable.circlre_rect_shape);
        freeText.setTextColor(getResources().getColor(R.color.black));
        moneyText.setBackgroundResource(R.drawable.circlre_rect_shape);
        moneyText.setTextColor(getResources().getColor(R.color.black));
    }

    //根据传过来维度设置对应的背景色
    private void updateChargeButtons(int typeId) {
        // At most one charge button ends up highlighted. Choosing free also resets the money label
        // and sets price to "0". An id that is neither button leaves both unselected.
        if (typeId == R.id.tv_free) { //点击的是免收费
            freeText.setBackgroundResource(R.drawable.circlre_rectgreen_shape);
            freeText.setTextColor(getResources().getColor(R.color.white));
            moneyText.setText("收费");
            price = "0";
        } else {
            freeText.setBackgroundResource(R.drawable.circlre_rect_shape);
            freeText.setTextColor(getResources().getColor(R.color.black));
        }

        if (typeId == R.id.tv_money) {  //点击的不是免费，收费的样式
            moneyText.setBackgroundResource(R.drawable.circlre_rectgreen_shape);
            moneyText.setTextColor(getResources().getColor(R.color.white));
        } else {
            moneyText.setBackgroundResource(R.drawable.circlre_rect_shape);
            moneyText.setTextColor(getResources().getColor(R.color.black));
        }
    }

    //根据传过来维度设置对应的背景色
    private void updateLimitButtons(int typeId) {
        // Each of the four branches highlights its button and writes the matching limitOptions
        // entry into limitNum; all others revert to the plain style. An unknown id resets all four
        // and leaves limitNum unchanged.
        if (typeId == R.id.tv_limit1) {
            limitNum = limitOptions[0];
            limitText1.setBackgroundResource(R.drawable.circlre_rectgreen_shape);
            limitText1.setTextColor(getResources().getColor(R.color.white));
        } else {
            limitText1.setBackgroundResource(R.drawable.circlre_rect_shape);
            limitText1.setTextColor(getResources().getColor(R.color.black));
        }

        if (typeId == R.id.tv_limit2) {
            limitNum = limitOptions[1];
            limitText2.setBackgroundResource(R.drawable.circlre_rectgreen_shape);
            limitText2.setTextColor(getResources().getColor(R.color.white));
        } else {
            limitText2.setBackgroundResource(R.drawable.circlre_rect_shape);
            limitText2.setTextColor(getResources().getColor(R.color.black));
        }

        if (typeId == R.id.tv_limit3) {
            limitNum = limitOptions[2];
            limitText3.setTextColor(getResources().getColor(R.color.white));
            limitText3.setBackgroundResource(R.drawable.circlre_rectgreen_shape);
        } else {
            limitText3.setBackgroundResource(R.drawable.circlre_rect_shape);
            limitText3.setTextColor(getResources().getColor(R.color.black));
        }

        if (typeId == R.id.tv_limit4) {
            limitNum = limitOptions[3];
            limitText4.setTextColor(getResources().getColor(R.color.white));
            limitText4.setBackgroundResource(R.drawable.circlre_rectgreen_shape);
        } else {
            limitText4.setBackgroundResource(R.drawable.circlre_rect_shape);
            limitText4.setTextColor(getResources().getColor(R.color.black));
        }
    }

    /**
     * 隐藏软键盘
     */

    public void hideKeyboard() {
        // peekDecorView returns null before the window's decor exists, and then nothing is done.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger =
                    (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 显示或者关闭软键盘
     */

    public void toggleKeyboard() {
        InputMethodManager inputmanger =
                (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        // Toggles the soft keyboard. HIDE_NOT_ALWAYS stops it from hiding if it was shown
        // explicitly.
        inputmanger.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

    }

    /**
     * 编辑输入框
     */

    public void showEditNumberDialog(TextView text) {
        // The dialog is created before its content view is inflated, so the dismiss and show
        // listeners are attached first.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setOnDismissListener(new EditDialogDismissListener(this));
        alertDialog.setOnShowListener(new EditDialogShowListener(this));

        final View contentView = View.inflate(this, R.layout.dialog_editnumber, null);
        Button btnConfirm = (Button)contentView.findViewById(R.id.bt_confirm);
        Button btnCancel = (Button)contentView.findViewById(R.id.bt_cancel);
        final TextView pwdEt = (TextView)contentView.findViewById(R.id.tv_Pwd);
        alertDialog.setView(contentView, 0, 0, 0, 0);
        alertDialog.setCanceledOnTouchOutside(true);
        Window window = alertDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        // Replaces all window flags with dim-behind alone, with a 0.4 dim amount set next.
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;

        // 设置背景层透明度
        lp.dimAmount = 0.4f;

        lp.format = PixelFormat.TRANSPARENT;
        alertDialog.show();

        // The button listeners receive the dialog so they can close it. The TextView is passed in
        // so its text can be read.
        btnConfirm.setOnClickListener(new EditConfirmListener(this, pwdEt, alertDialog));
        btnCancel.setOnClickListener(new EditCancelListener(this, alertDialog));
    }

    //提交开课
    public void submitClass() {
        // The theme and introduction are read fresh from the inputs. Other values come from fields
        // set by clicks and pickers.
        roomName = themeInput.getText().toString();
        introduce = introduceInput.getText().toString();
        // Any empty required value stops the submit with a single toast. Its text asks the user to
        // complete all fields.
        if (TextUtils.isEmpty(roomName) || TextUtils.isEmpty(introduce)
                || TextUtils.isEmpty(limitNum) || TextUtils.isEmpty(startTime + "")
                || TextUtils.isEmpty(chargeType)) {
            ToastUtils.showToast(this, "请先完善所有信息");
            return;
        } else {
			/*
			 * 原来有开课时间时，只有修改了时间才要求开课时间距离当前时间不小于24小时；
			 * 原来没有开课时间时，开课时间距离当前时间不能小于24小时
			 */
            if (originalStartTimeObj != null && originalStartTimeObj != 0) {
                // When a start time was loaded, only a changed time must be at least 24 hours
                // ahead. Resubmitting the loaded time passes even if it is now closer.
                long timespic = startTime - System.currentTimeMillis();
                //对传过来的毫秒数进行  24小时转换。
                if ((startTime != originalStartTimeObj) && timespic < (24 * 60 * 60 * 1000)) {
                    ToastUtils.showToast(this, "开课时间距离当前时间不能小于24个小时");
                    return;
                }
            } else {
                // With no loaded start time, every submit requires a start at least 24 hours
                // ahead.
                long timespic = startTime - System.currentTimeMillis();
                //对传过来的毫秒数进行  24小时转换。
                if (timespic < (24 * 60 * 60 * 1000)) {
                    ToastUtils.showToast(this, "开课时间距离当前时间不能小于24个小时");
                    return;
                }
            }

            // place, price, oldroomname and examine may still be null here, for example in create
            // mode.
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("roomname", roomName);
            params.put("oldroomname", oldRoomName);
            params.put("introduce", introduce);
            params.put("place", place);
            params.put("price", price);
            params.put("chargetype", chargeType);
            params.put("limitnum", limitNum);
            params.put("starttime", startTime);
            params.put("examine", examine);

            // In create mode forumId is still 0 when passed to the task.
            classUpdateTask = new ClassUpdateTask(this, forumId, params);
            classUpdateTask.request();
        }
    }

    //请求取消开课
    public void requestCancelClass() {
        // Kept in a public field so the task object outlives this call.
        cancelTask = new ClassCancelTask(this, forumId);
        cancelTask.request();
    }

	/*-----------------------------为了校验 价格的-----------------------------------*/
    /**
     * 校验价格
     */
    public static boolean isValidPrice(String price) {
        // Returns false for any text the pattern rejects. A null price makes matcher throw, and
        // the catch turns that into false.
        boolean valid = false;
        try {
            // Allows 0 or up to 16 digits without a leading zero, plus an optional 1 or 2
            // decimals. "0", "12.5" and "12.50" pass; "012", "1.234" and ".5" fail.
            Pattern pattern = Pattern.compile("^([1-9]\\d{0,15}|0)(\\.\\d{1,2})?$");
            Matcher matcher = pattern.matcher(price);
            valid = matcher.matches();
        } catch (Exception e) {
        }
        return valid;
    }

    /**
     * 在编辑框中限制输入的字数
     *
     */
    class TextLimitWatcher implements TextWatcher {

        //最大值
        private int maxLength = 0;
        //要限制字数的编辑框
        private EditText target = null;

        /**
         * The watcher reads the target field directly rather than the CharSequence passed to it.
         */
        public TextLimitWatcher(int max, EditText et) {
            maxLength = max;
            target = et;
        }

        // 文字改变之前
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        // 文字改变之后
        @Override
        public void afterTextChanged(Editable s) {
        }

        // 文字改变之中
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // 将已经输入的文字长度
            Editable editable = target.getText();
            // Length of the whole field after the change, in chars.
            int len = editable.length();
            // 已经输入的文字长度>maxLength，截断多出的文字
            if (len > maxLength) {
                // 得到光标
                int selEndIndex = Selection.getSelectionEnd(editable);
                // Keeps the first maxLength chars. For example, a 205-char paste is cut to 200.
                String str = editable.toString();
                // 取多少个字符显示
                String newStr = str.substring(0, maxLength);
                // setText fires this watcher again. The nested pass sees at most maxLength chars
                // and does not truncate again.
                target.setText(newStr);
                // 在将修改好的字串链加入editable中
                editable = target.getText();
                // 新的长度
                int newLen = editable.length();
                // The cursor is clamped to the new text. An end at 205 after truncation to 200
                // becomes 200.
                if (selEndIndex > newLen) {
                    // 光标不能超过newlen
                    selEndIndex = editable.length();
                }
                // 现在设置光标
                Selection.setSelection(editable, selEndIndex);
            }
            //还有字数的编辑框
            int lessLen = maxLength - len;
            // The counter shows the length measured at the start of this call against a fixed 200.
            leftCountInput.setText(len + "/200");
        }

    }


}
