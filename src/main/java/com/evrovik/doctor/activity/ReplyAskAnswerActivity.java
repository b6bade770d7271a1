/*
 * Screen where a doctor answers one question, either by recording audio or by typing text, and
 * then sends the answer or refuses the question. initData reads the question from the launching
 * Intent, registers for EventBus events, the proximity sensor and headset broadcasts, and creates
 * the recorder and player. initView reads fields that initData sets, so it relies on initData
 * running first. onClick drives a three-state recorder held in recordState and routes Send to an
 * audio or a text submit depending on audioModeActive. Server replies arrive through the
 * onEventMainThread methods, which close the screen on success, and onDestroy undoes the
 * registrations and deletes the recorded file.
 */
package com.evrovik.doctor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.mode.CommitAudioModel;
import com.evrovik.doctor.mode.RefuseAnswerModel;
import com.evrovik.doctor.util.ActivityUtils;
import com.evrovik.doctor.util.AudioRecordHelper;
import com.evrovik.doctor.util.ToastUtils;
import com.evrovik.doctor.util.VoicePlayer;
import com.evrovik.doctor.view.InnerScrollView2;
import com.evrovik.doctor.view.RoundProgressBar;
import com.evrovik.doctor.view.WordCountWatcher;
import com.evrovik.doctor.widget.HeaderView;
import com.netease.nim.uikit.common.util.file.FileUtil;
import com.netease.nimlib.sdk.media.player.AudioPlayer;
import com.netease.nimlib.sdk.media.record.AudioRecorder;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.HashMap;

/**
 * 问答回复页
 *
 */
public class ReplyAskAnswerActivity extends BaseActivity implements SensorEventListener {

    ImageView recordButton;
    Button sendButton;
    TextView recordTimeView;
    RoundProgressBar recordProgress;
    TextView retryView;
    ScrollView scrollView;
    private InnerScrollView2 innerScrollView;

    private RelativeLayout audioModeLayout;
    private RelativeLayout textModeLayout;
    private ImageView audioModeIcon;
    private TextView audioLabelView;
    private TextView audioLabelAltView;
    private ImageView textModeIcon;
    private RelativeLayout textInputContainer;
    private LinearLayout audioContainer;

    private EditText answerEditText;
    private TextView refuseView;
    private TextView wordCountView;

    private TextView askContentView;
    private TextView askTimeView;

    private HeaderView headerView;
    TextView stateView;

    private AudioRecorder audioRecorder;
    private AudioRecordHelper recordHelper;
    private VoicePlayer voicePlayer;

    View decorView;
    private String questionId;
    private String questionContent;
    private String questionCreateTime;
    private String answerType;
    /**
     * Recording, stopped with a recording present, and nothing recorded yet.
     */
    private final int stateRecording = 1;
    private final int statePaused = 2;
    private final int stateIdle = 3;
    /**
     * Sent as recordSeconds with an audio answer and reset to 0 on re-record. It is
     * package-visible, so other code in this package can set it.
     */
    int recordSeconds;
    /**
     * Starts at stateIdle, meaning nothing has been recorded yet.
     */
    int recordState = stateIdle;
    private PowerManager powerManager;
    private PowerManager.WakeLock wakeLock;
    private AudioPlayer audioPlayer;
    float spareFloat;
    private File tempFile;
    private boolean inputLocked = false;
    /**
     * Starts true, so the screen opens in audio mode. switchInputMode changes it, and Send reads
     * it to choose between audio and text submission.
     */
    private boolean audioModeActive = true;
    String audioFilePath;
    private HeadsetPlugReceiver headsetReceiver;
    /**
     * Set by HeadsetPlugReceiver. While it is true, onSensorChanged leaves the audio route alone.
     */
    private boolean headsetPlugged;
    AudioManager audioManager = null;
    SensorManager sensorManager = null;
    Sensor proximitySensor = null;
    private int spareCounter;
    /**
     * Gates audio submission only. Text submission ignores it.
     */
    private boolean canSend = false;
    private com.evrovik.doctor.request.AnswerCommitRequest commitAnswerTask;
    private com.evrovik.doctor.request.RefuseAnswerRequest refuseTask;

    // 供同包的监听类调用私有方法
    static void setSendEnabled(ReplyAskAnswerActivity activity, boolean enabled) {
        activity.setSendEnabled(enabled);
    }

    /**
     * Delegates to the private postSwitchMode, which delays the mode switch by 100 ms.
     */
    static void postSwitchMode(ReplyAskAnswerActivity activity, int mode) {
        activity.postSwitchMode(mode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reply_askanswer;
    }

    @Override
    protected void initData() {
        // Unregistered in onDestroy. The two onEventMainThread methods receive the request results
        // through this registration.
        EventBus.getDefault().register(this);
        headsetReceiver = new HeadsetPlugReceiver();
        super.initData();
        audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        sensorManager = (SensorManager)getSystemService(Context.SENSOR_SERVICE);
        // The listener is removed in onDestroy. Proximity readings switch playback between speaker
        // and earpiece in onSensorChanged.
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        sensorManager.registerListener(this, proximitySensor,SensorManager.SENSOR_DELAY_NORMAL);

        // Extras are read only when an Intent exists. Otherwise the question fields stay null and
        // the views in initView show empty text.
        final Intent intent = getIntent();
        if (intent != null) {
            questionId = intent.getStringExtra("putQuestionID");
            questionContent = intent.getStringExtra("putQuestionContent");
            questionCreateTime = intent.getStringExtra("putQuestionCreateTime");

            answerType = intent.getStringExtra("answerType");
        }

        voicePlayer = new VoicePlayer();
        voicePlayer.attach(this);

        // The recording goes to a temporary audio file from the image-selector library's
        // utilities. The same File is later read for playback and upload. It is deleted on
        // re-record, and also on destroy or after a successful audio submit once audioFilePath
        // holds its path.
        me.nereo.multi_image_selector.utils.FileUtils.getCacheDirectory(this);
        File file = me.nereo.multi_image_selector.utils.FileUtils.createTmpAudioFile(this);
        recordHelper = new AudioRecordHelper(this, file);

        recordHelper.setRecordCallback(new ReplyAskRecordCallback(this));

        voicePlayer.setPlayCallback(new ReplyAskPlayCallback(this));

        final IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        // Unregistered in onDestroy.
        registerReceiver(headsetReceiver, filter);
    }
    @Override
    protected void initView() {

        stateView = (TextView) findViewById(R.id.tv_state);
        retryView = (TextView) findViewById(R.id.tv_again);
        recordButton = (ImageView) findViewById(R.id.iv_record);
        sendButton = (Button) findViewById(R.id.bt_send);

        recordTimeView = (TextView) findViewById(R.id.tv_record_time);
        recordProgress = (RoundProgressBar) findViewById(R.id.rpb);

        audioModeLayout = (RelativeLayout) findViewById(R.id.rl_audio);
        textModeLayout = (RelativeLayout) findViewById(R.id.rl_text);
        audioLabelView = (TextView) findViewById(R.id.tv_audio);
        audioLabelAltView = (TextView) findViewById(R.id.tv_audio);
        audioModeIcon = (ImageView) findViewById(R.id.iv_audio);
        textModeIcon = (ImageView) findViewById(R.id.iv_text);
        textInputContainer = (RelativeLayout) findViewById(R.id.rl_text_container);
        audioContainer = (LinearLayout) findViewById(R.id.ll_audio_container);
        answerEditText = (EditText) findViewById(R.id.et_answer_content);
        wordCountView = (TextView) findViewById(R.id.tv_count);
        scrollView = (ScrollView) findViewById(R.id.sv);
        innerScrollView = (InnerScrollView2) findViewById(R.id.innnerScroll);
        innerScrollView.setParentScrollView(scrollView);
        refuseView = (TextView) findViewById(R.id.tv_refuse);
        askContentView = (TextView) findViewById(R.id.tv_ask_content);
        askTimeView = (TextView) findViewById(R.id.tv_ask_time);
        headerView = (HeaderView) findViewById(R.id.headerView);

        askContentView.setText(questionContent);
        askTimeView.setText(questionCreateTime);

        // An answerType of "1" hides the refuse option. A missing value or any other value shows
        // it.
        if(!TextUtils.isEmpty(answerType) && answerType.equals("1")){
            refuseView.setVisibility(View.GONE);
        }else{
            refuseView.setVisibility(View.VISIBLE);
        }
        // Send starts disabled. canSend stays false until a listener calls
        // setSendEnabled(activity, true).
        setSendEnabled(false);
        retryView.setVisibility(View.GONE);

        ActivityUtils.setup(this);

        decorView = getWindow().getDecorView();
        // This listener runs on every global layout pass of the window's decor view.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ReplyAskLayoutListener(this));
    }

    private void postSwitchMode(final int newMode) {
        // The Handler binds to the calling thread's looper, so the switch task runs on that thread
        // about 100 ms later.
        new Handler().postDelayed(new ReplyAskSwitchModeTask(this, newMode), 100);
    }

    @Override
    protected void initListener() {
        super.initListener();
        recordButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        retryView.setOnClickListener(this);
        audioModeLayout.setOnClickListener(this);
        textModeLayout.setOnClickListener(this);
        // 300 is passed to the watcher as its limit, together with the edit text and the view that
        // shows the count.
        answerEditText.addTextChangedListener(new WordCountWatcher(300, answerEditText, wordCountView));
        refuseView.setOnClickListener(this);

        headerView.setOnHeaderClickListener(new ReplyAskHeaderClickListener(this));
    }

    /**
     * Sets the state itself, so callers outside onClick also leave recordState consistent with the
     * recorder.
     */
    public void startRecording() {
        recordState = stateRecording;
        recordHelper.start();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_refuse:
                refuseAnswer();
                break;
            case R.id.rl_audio:
                switchInputMode(R.id.rl_audio);
                break;
            case R.id.rl_text:
                switchInputMode(R.id.rl_text);
                break;
            case R.id.iv_record:
                // The record button cycles through the states. From Idle it starts recording, and
                // from Recording it stops and moves to Paused. In Paused it toggles playback of
                // the recorded file. The drawable shows stop while recording or playing and play
                // otherwise.
                if (recordState == stateRecording) {
                    recordHelper.stop();
                    recordButton.setBackgroundResource(R.drawable.play);
                    recordState = statePaused;
                } else if (recordState == stateIdle) {
                    recordState = stateRecording;
                    recordButton.setBackgroundResource(R.drawable.stop);
                    startRecording();
                } else if (recordState == statePaused) {
                    if (voicePlayer.isPlaying()) {
                        voicePlayer.stop();
                        recordButton.setBackgroundResource(R.drawable.play);
                    } else {
                        recordButton.setBackgroundResource(R.drawable.stop);
                        final File audioFile=recordHelper.getAudioFile();
                        Log.e("file", FileUtil.formatFileSize(audioFile.length()));
                        voicePlayer.play(audioFile.getAbsolutePath(), false);
                    }
                }
                break;
            case R.id.tv_again:
                // Re-record works from any state. The old file is deleted unless the state is
                // Idle, playback stops, and recording restarts with the button showing stop.
                recordSeconds = 0;
                if(recordState!=stateIdle){
                    File file = recordHelper.getAudioFile();
                    if (file.exists()) {
                        file.delete();
                    }
                }
                if (voicePlayer != null) {
                    if(voicePlayer.isPlaying()){
                        voicePlayer.stop();
                    }
                }
                audioFilePath=null;
                // stop runs before start so that any recording in progress is ended first.
                recordHelper.stop();
                recordButton.setBackgroundResource(R.drawable.stop);
                recordHelper.start();
                recordState = stateRecording;
                break;
            case R.id.bt_send:
                // In audio mode Send does nothing while canSend is false. When it is true: in
                // Recording the recorder stops and the file path is uploaded; in Paused the file
                // is uploaded as it is; in Idle a toast says no audio has been recorded.
                if (audioModeActive) {
                    if (canSend) {
                        if (recordState == stateRecording) {
                            recordHelper.stop();
                            audioFilePath = recordHelper.getAudioFile().getAbsolutePath();
                            //这里走上传文件
                            submitAudioAnswer();
                        } else if (recordState == stateIdle) {
                            ToastUtils.show(ReplyAskAnswerActivity.this, "您还没有录制音频");
                        } else if (recordState == statePaused) {
                            audioFilePath = recordHelper.getAudioFile().getAbsolutePath();
                            submitAudioAnswer();
                        }
                    }
                } else {
                    // Text mode ignores canSend. submitTextAnswer rejects empty input.
                    String content = answerEditText.getText().toString();
                    submitTextAnswer(content);
                }
                break;
        }
    }

    /**
     * onEventMainThread(RefuseAnswerModel) closes the screen when a successful event with code 0
     * arrives.
     */
    public void refuseAnswer() {
        refuseTask = new com.evrovik.doctor.request.RefuseAnswerRequest(ReplyAskAnswerActivity.this,questionId);
        refuseTask.execute();
    }

    /**
     * The params carry the local file path under mp3, not the file's bytes. The third constructor
     * argument true separates this from text answers, which pass false.
     */
    public void submitAudioAnswer() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("putQuestionID", questionId);
        params.put("mp3", audioFilePath);
        params.put("recordSeconds", recordSeconds);
        commitAnswerTask=new com.evrovik.doctor.request.AnswerCommitRequest(ReplyAskAnswerActivity.this,params,true);
        commitAnswerTask.commit();
    }

    public void submitTextAnswer(String content) {

        // Null or empty text shows a toast and sends nothing. Whitespace-only text passes this
        // check.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(ReplyAskAnswerActivity.this,"请输入文字");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("putQuestionID", questionId);
        params.put("answerContent", content);
        commitAnswerTask=new com.evrovik.doctor.request.AnswerCommitRequest(ReplyAskAnswerActivity.this,params,false);
        commitAnswerTask.commit();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen stops recording, moving it to Paused, and stops any playback, so
        // nothing records or plays while the screen is paused.
        if (recordHelper.isRecording()) {
            pauseRecording();
        }
        if (voicePlayer.isPlaying()) {
            voicePlayer.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each registration made in initData is undone here.
        EventBus.getDefault().unregister(this);
        sensorManager.unregisterListener(this);
        unregisterReceiver(headsetReceiver);
        recordHelper.release();
        voicePlayer.release();

        // Any request still held by a field is cancelled.
        if (commitAnswerTask != null) {
            commitAnswerTask.cancel();
        }

        if (refuseTask != null) {
            refuseTask.cancel();
        }

        // The recording is removed only if audioFilePath was set, which happens on Send in audio
        // mode.
        if (audioFilePath != null) {
            File file = new File(audioFilePath);
            if(file.exists()){
                file.delete();
            }
        }
    }

    public void onEventMainThread(CommitAudioModel res) {
        // A successful response with code 0 means the answer was accepted. For an audio answer the
        // local recording is deleted, and then the screen closes. A successful response with code
        // 1 and a message only shows that message. Any other result is ignored.
        if(res.isSuccess &&(res).code==0){
            if(res.isAudio){
                String audiourl = res.audiourl;
                if (audioFilePath != null) {
                    File file = new File(audioFilePath);
                    if(file.exists()){
                        file.delete();
                    }
                }
            }
            finish();
        }else if(res.isSuccess && (res).code==1 && !TextUtils.isEmpty(res.msg)){
            ToastUtils.show(this,res.msg);
        }
    }

    public void onEventMainThread(RefuseAnswerModel res) {
        if(res.isSuccess &&(res).code==0){
            finish();
        }
    }

    /**
     * Any id other than rl_text selects audio mode. Text mode stops recording and paints Send
     * green without changing canSend. Audio mode repaints Send from canSend, so Send turns grey
     * again unless an enabling call has happened.
     */
    public void switchInputMode(int mode) {
        if (R.id.rl_text == mode) {
            pauseRecording();
            audioModeActive = false;
            textModeIcon.setVisibility(View.VISIBLE);
            audioModeIcon.setVisibility(View.GONE);
            audioContainer.setVisibility(View.GONE);
            textInputContainer.setVisibility(View.VISIBLE);

            setSendButtonGreen();
            sendButton.setText("确定发送回答");
        } else {
            audioModeActive = true;

            textModeIcon.setVisibility(View.GONE);
            audioModeIcon.setVisibility(View.VISIBLE);
            audioContainer.setVisibility(View.VISIBLE);
            textInputContainer.setVisibility(View.GONE);
            sendButton.setText("确定发送回答");

            setSendEnabled(canSend);
        }
    }

    /**
     * Idle stays Idle, while Recording or Paused becomes Paused, so a recording that never started
     * can never be offered for playback.
     */
    private void pauseRecording() {
        recordHelper.stop();
        recordButton.setBackgroundResource(R.drawable.play);
        if (recordState == stateIdle) {
            recordState = stateIdle;
        } else {
            recordState = statePaused;
        }
    }

    /**
     * Reads the state extra of the headset plug broadcast: 1 routes playback to the headset and 0
     * to the speaker. A missing extra counts as 0.
     */
    class HeadsetPlugReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case Intent.ACTION_HEADSET_PLUG: {
                    final int state = intent.getIntExtra("state", 0);
                    if (state == 1) {
                        voicePlayer.setHeadsetMode();
                        headsetPlugged = true;
                    } else if (state == 0) {
                        headsetPlugged = false;
                        voicePlayer.setSpeakerMode();
                    }
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // values[0] is the proximity sensor's distance reading.
        float distance = event.values[0];
        if (headsetPlugged)
            return;
        if (voicePlayer != null && voicePlayer.isPlaying()) {
            // The reading equals the maximum range when nothing is near. During playback, a near
            // reading switches to the earpiece and a far reading switches back to the speaker.
            // With nothing playing, only far readings act, and they restore speaker mode.
            if (distance == proximitySensor.getMaximumRange()) {
                voicePlayer.setSpeakerMode();
            } else {
                voicePlayer.setEarpieceMode();
            }
        } else {
            if (distance == proximitySensor.getMaximumRange() && voicePlayer != null) {
                voicePlayer.setSpeakerMode();
            }
        }
    }

    private void setSendButtonGreen() {
        // Requires the button background to be a GradientDrawable. Any other background type makes
        // this cast throw.
        GradientDrawable sendButtonBg = (GradientDrawable) sendButton.getBackground();
        sendButtonBg.setColor(getResources().getColor(R.color.green));
    }

    /**
     * Sets both the flag that gates audio Send and the button colour: green when enabled, light
     * grey otherwise.
     */
    private void setSendEnabled(boolean enabled) {
        canSend = enabled;
        GradientDrawable sendButtonBg = (GradientDrawable) sendButton.getBackground();
        if (enabled) {
            sendButtonBg.setColor(getResources().getColor(R.color.green));
        } else {
            sendButtonBg.setColor(getResources().getColor(R.color.grey_f5f5f5));
        }
    }

    //隐藏EditText的输入键盘,并且让它不获取焦点
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked. Every event is still passed to super, so the tapped view
        // receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTapOutsideEditText(v, ev)) {
                hideKeyboard(v.getWindowToken());
                v.clearFocus();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    // 点击空白区域 自动隐藏软键盘
    private boolean isTapOutsideEditText(View v, MotionEvent event) {
        // Returns true only when an EditText has focus and the touch falls outside its bounds in
        // the window. The comparisons are strict, so a touch exactly on an edge counts as outside.
        // A touch inside keeps focus, shows the cursor and moves it to the end of the text.
        if (v != null && (v instanceof EditText)) {
            int[] l = { 0, 0 };
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                ((EditText) v).setCursorVisible(true);
                v.requestFocus();
                ((EditText)v).setSelection(((EditText)v).getText().length());
                return false;
            }
            return true;
        }

        // 如果焦点不是EditText则忽略
        return false;
    }

    private void hideKeyboard(IBinder token) {
        // Hides the cursor of answerEditText in particular, whichever EditText held focus. A null
        // token does nothing.
        if (token != null) {
            answerEditText.setCursorVisible(false);
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
