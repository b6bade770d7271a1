/*
 * Shows a question with its answer, view and praise counts and a reply button, and plays the
 * answer when it is a recording. A push launch binds the model from the intent via
 * bindAnswerDetail; otherwise requestAnswerDetail loads it, and onEventMainThread binds the
 * AskAnswerDetailModel events it receives and stores the model. playAudio, pauseAudio and
 * stopAudio share clipLevel and progressOffset, so the clip progress bar and the player resume
 * from the same point. The headset receiver and the proximity sensor route sound between headset,
 * speaker and earpiece, reading the recording length from model.
 */
package com.evrovik.doctor.activity;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ClipDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Environment;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elveria.widget.pulltorefresh.PullToRefreshBase;
import com.elveria.widget.pulltorefresh.PullToRefreshScrollView;
import com.evrovik.doctor.R;
import com.evrovik.doctor.request.AnswerAudioDownloader;
import com.evrovik.doctor.request.AnswerDetailRequest;
import com.evrovik.doctor.util.AudioPlayer2;
import com.evrovik.doctor.mode.AskAnswerDetailModel;
import com.evrovik.doctor.view.FailStateView;
import com.evrovik.doctor.widget.HeaderView;
import com.netease.nim.uikit.common.util.string.MD5;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;

/**
 * 回答详情
 */
public class AnswerDetailActivity extends BaseActivity implements
        SensorEventListener {

    /**
     * Question id from the "putQuestionID" extra; sent with each detail request and passed on to
     * the reply screen.
     */
    private String questionId;
    private TextView questionView;//问
    private TextView askTimeView;//提问时间
    private TextView answerView;//答
    private TextView statsView;
    private TextView answerTimeView;
    private Button answerButton;
    private PullToRefreshScrollView scrollView;
    private FrameLayout failContainer;
    private LinearLayout textAnswerLayout;
    private RelativeLayout audioLayout;
    private TextView audioTimeView;
    private ImageView animView;
    FailStateView stateView;
    private LinearLayout contentLayout;
    /**
     * Answer type of a loaded answer that can still be replied to; handed to the reply screen.
     */
    private String answerType;
    private Activity activity;
    private HeaderView headerView;
    /**
     * Current answer, set from the intent on a push launch or by each successful
     * onEventMainThread; the audio, sensor and headset code read the recording length from it.
     */
    AskAnswerDetailModel model;
    /**
     * Remote address of the recording, set only when the loaded answer is audio; its MD5 also
     * names the cached file.
     */
    private String audioAddress;
    private String questionContent;
    private String answerTime;
    TextView audioStateView;
    ValueAnimator animator;
    ClipDrawable clipDrawable;
    /**
     * True while a headset is plugged in; while it is set, onSensorChanged leaves the audio route
     * alone.
     */
    private boolean headsetPlugged;
    private HeadsetReceiver headsetReceiver;
    AnswerDetailRequest answerRequest;


    /**
     * FROM_TYPE is the intent extra key; the value FROM_JPUSH means the intent also carries the
     * full model under "MODEL", so no request is made at start.
     */
    public static final String FROM_JPUSH = "fromjpush";
    public static final String FROM_LIST = "fromlist";
    public static final String FROM_TYPE = "fromtype";
    private String fromType;
    float sensorValue;
    AudioManager audioManager = null;
    SensorManager sensorManager = null;
    Sensor proximitySensor = null;

    AudioPlayer2 audioPlayer;
    /**
     * Milliseconds into the recording where playback resumes, matching clipLevel; zero after
     * stopAudio.
     */
    int progressOffset;
    private ImageView clipImage;
    /**
     * Current progress-bar level on the ClipDrawable scale of 0 to 10000, where 10000 shows the
     * whole image.
     */
    int clipLevel;

    /**
     * Reads the launch extras. Only a push launch carries a ready model, which initViews binds at
     * once. Every other launch gets its data from requestAnswerDetail, posted from initListeners.
     * The headset receiver and the sensor listener registered here are removed in onDestroy.
     */
    @Override
    protected void initData() {
        audioPlayer = new AudioPlayer2();
        Intent i = getIntent();
        if (i != null) {
            questionId = i.getStringExtra("putQuestionID");
            fromType = i.getStringExtra(FROM_TYPE);
            if (FROM_JPUSH.equals(fromType)) {
                model = (AskAnswerDetailModel) i.getSerializableExtra("MODEL");
            }
        }
        activity = this;
        EventBus.getDefault().register(this);

        audioPlayer.init(this);
        if (audioPlayer.isHeadsetOn()) {
            audioPlayer.useHeadset();
            headsetPlugged = true;
        }
        headsetReceiver = new HeadsetReceiver();
        registerReceiver(headsetReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));

        //距离感应
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // 获取传感器实例
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        // 注册传感器监听，三个参数的含义：
        // 第一个参数：SensorEventListener监听器
        // 第二个参数：要监听的传感器
        // 第三个参数：采样频率
        sensorManager.registerListener(this, proximitySensor,
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Switches the player to the headset when one is plugged in (state 1) and back to the speaker
     * when it is pulled out (state 0). A missing state extra reads as 0 and is treated as pulled
     * out; any other value changes nothing.
     */
    class HeadsetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case Intent.ACTION_HEADSET_PLUG:
                    int state = intent.getIntExtra("state", 0);
                    if (state == 1) {//插入耳机
                        audioPlayer.useHeadset();
                        headsetPlugged = true;
                    } else if (state == 0) {//拔出耳机
                        headsetPlugged = false;
                        // Going back to the speaker takes the current answer's recording length,
                        // read from model once it has loaded.
                        audioPlayer.resetToSpeaker(model == null ? 0 : model.getRecordSeconds());
                    }
                    break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_answer_detail;
    }

    @Override
    protected void initViews() {
        questionView = (TextView) findViewById(R.id.tv_ask_content);
        askTimeView = (TextView) findViewById(R.id.tv_ask_time);
        answerView = (TextView) findViewById(R.id.tv_answer_content);
        statsView = (TextView) findViewById(R.id.tv_pariseandsee);
        answerButton = (Button) findViewById(R.id.btn_answer);
        scrollView = (PullToRefreshScrollView) findViewById(R.id.sv);
        failContainer = (FrameLayout) findViewById(R.id.fl_fail_container);
        stateView = new FailStateView(this, failContainer);
        textAnswerLayout = (LinearLayout) findViewById(R.id.ll_text_answer);
        answerTimeView = (TextView) findViewById(R.id.tv_answer_time);
        animView = (ImageView) findViewById(R.id.iv_anim);
        // The frame animation is installed as the background here; startAudioAnimation,
        // stopAnimation, initListeners and onResume all cast that background to AnimationDrawable.
        animView.setBackgroundResource(R.drawable.anim_audioplay_bc);
        contentLayout = (LinearLayout) findViewById(R.id.ll);
        // Hidden until an answer is bound successfully.
        contentLayout.setVisibility(View.GONE);
        audioLayout = (RelativeLayout) findViewById(R.id.rl_audio_answer);
        audioTimeView = (TextView) findViewById(R.id.tv_audio_time);
        audioStateView = (TextView) findViewById(R.id.tv_audio_playstate);
        headerView = (HeaderView) findViewById(R.id.headerView);

        clipImage = (ImageView) findViewById(R.id.iv_clip);
        // The layout must give iv_clip a ClipDrawable background, or this cast throws
        // ClassCastException.
        clipDrawable = (ClipDrawable) clipImage.getBackground();
        // Uses the model read from the intent in initData; other launches bind later through
        // onEventMainThread.
        if (FROM_JPUSH.equals(fromType)) {
            bindAnswerDetail(model);
        }
    }

    /**
     * Animates the progress bar from the saved clipLevel up to 10000 over the recording time still
     * left, then starts the frame animation. Example: a 30-second answer paused at level 5000 has
     * progressOffset 15000, so the bar runs from 5000 to 10000 in 30000 minus 15000 = 15000 ms.
     * Requires model to be loaded.
     */
    public void startAudioAnimation() {
        //ClipDrawable动画
        animator = ValueAnimator.ofInt(clipLevel, 10000);
        animator.setDuration(model.getRecordSeconds() * 1000 - progressOffset);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Stored in the field on every frame so pauseAudio can read where the bar stopped.
                clipLevel = (int) animation.getAnimatedValue();
                clipDrawable.setLevel(clipLevel);
            }
        });
        animator.start();

        //逐帧动画
        ((AnimationDrawable) animView.getBackground()).start();
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        ((AnimationDrawable) animView.getBackground()).selectDrawable(2);
        stateView.setOnReloadListener(new FailStateView.OnReloadListener() {

            @Override
            public void onReload() {
                requestAnswerDetail();
            }
        });

        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase refreshView) {
                requestAnswerDetail();
            }
        });
        // Both completion and error reset the progress bar and offset to zero, so the next tap
        // plays from the start.
        audioPlayer.setOnPlayListener(new AudioPlayer2.OnPlayListener() {
            @Override
            public void onError() {
                stopAudio();
            }

            @Override
            public void onCompletion() {
                stopAudio();
            }
        });
        answerButton.setOnClickListener(this);
        audioLayout.setOnClickListener(this);
        // Push launches are already bound from the intent; every other launch requests the data
        // after a 300 ms delay.
        if (!FROM_JPUSH.equals(fromType)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestAnswerDetail();
                }
            }, 300);
        }
        // Only the second left button acts, closing the screen.
        headerView.setOnHeaderClickListener(new HeaderView.OnHeaderClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onLeft2Click() {
                finish();
            }

            @Override
            public void onRightClick() {

            }

            @Override
            public void onRight2Click() {

            }

            @Override
            public void onRight3Click() {

            }
        });
    }

    /**
     * Keeps the current clip level, and the playback offset it stands for, so the next
     * startAudioAnimation and playAudio continue from the same point.
     */
    @TargetApi(19)
    public void pauseAudio() {
        stopAnimation();

        clipLevel = clipDrawable.getLevel();
        // Converts the level back to milliseconds, as level / 10000 × seconds × 1000. Example:
        // level 2500 of a 40-second answer gives 2500 × 40 / 10 = 10000 ms.
        progressOffset = clipLevel * model.getRecordSeconds() / 10;
        // cancel leaves the animator where it stands, unlike end, so the level read above stays
        // valid.
        animator.cancel();
    }

    /**
     * Ends playback state: stops the frames and returns the bar and the offset to the start.
     */
    public void stopAudio() {
        stopAnimation();

        // end jumps the animator to 10000 and fires the update listener, which sets clipLevel to
        // 10000; the resets below must come after it to bring the bar back to 0.
        animator.end();
        clipDrawable.setLevel(0);
        clipLevel = 0;
        progressOffset = 0;
    }


    /**
     * Stops the frame animation and rests it on frame 0, but only if it was running.
     */
    public void stopAnimation() {
        AnimationDrawable animationDrawable = (AnimationDrawable) animView.getBackground();
        if (animationDrawable.isRunning()) {
            animationDrawable.stop();
            animationDrawable.selectDrawable(0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // animView is null until initViews has run.
        if (animView != null) {
            ((AnimationDrawable) animView.getBackground()).selectDrawable(2);
        }
    }

    /**
     * Shows or hides the fail view and its container together.
     */
    public void setFailVisible(boolean visible) {

        if (visible) {
            stateView.setShowing(true);
            failContainer.setVisibility(View.VISIBLE);
        } else {
            stateView.setShowing(false);
            failContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Opens the reply screen with the question id, content, answer time and answer type,
            // expecting a result under request code 101.
            case R.id.btn_answer:
                Intent intent = new Intent();
                intent.setClass(this, ReplyAskAnswerActivity.class);
                intent.putExtra("putQuestionID", questionId);
                intent.putExtra("putQuestionContent", questionContent);
                intent.putExtra("putQuestionCreateTime", answerTime);
                intent.putExtra("answerType", answerType);
                startActivityForResult(intent, 101);
                // A playing answer is paused through pauseAudio, which saves the offset, so
                // tapping the audio block later resumes there.
                if (audioPlayer.isPlaying()) {
                    audioPlayer.pause();
                    audioStateView.setText("点击继续");
                    pauseAudio();
                }
                break;
            case R.id.rl_audio_answer:
                if (audioPlayer.isPlaying()) {
                    audioPlayer.pause();
                    audioStateView.setText("点击继续");
                    pauseAudio();
                } else {
                    // Plays from progressOffset, which is 0 on a first play or after stopAudio.
                    playAudio(audioAddress);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Creates and runs a new AnswerDetailRequest for questionId; the field is replaced on each
     * call.
     */
    public void requestAnswerDetail() {
        answerRequest = new AnswerDetailRequest(this, questionId);
        answerRequest.execute();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads after any result, whatever the request and result codes, so the screen reflects
        // what the reply screen changed.
        requestAnswerDetail();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (audioPlayer.isPlaying()) {
            audioPlayer.pause();
        }
    }

    /**
     * Undoes the receiver, EventBus and sensor registrations made in initData and frees the player.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        audioPlayer.release();
        unregisterReceiver(headsetReceiver);
        EventBus.getDefault().unregister(this);
        sensorManager.unregisterListener(AnswerDetailActivity.this);
    }

    /**
     * Binds a loaded answer; unlike bindAnswerDetail it also stores the model, colors the answer
     * prefix and hides the content on failure. Events whose getFrom() is 1 are left alone.
     */
    public void onEventMainThread(AskAnswerDetailModel model) {
        if (model.getFrom() == 1) {
            return;
        }
        // Success needs both isSuccess and code 0; anything else ends the refresh as failed and
        // shows the reload view.
        if (model.isSuccess && model.code == 0) {
            this.model = model;
            scrollView.completeRefresh(true);
            ForegroundColorSpan fcs = new ForegroundColorSpan(activity.getResources()
                    .getColor(R.color.text_ff801a));
            String str = activity.getString(R.string.putQuestion, model
                    .getItem().getPutQuestionContent());
            SpannableStringBuilder sbl = new SpannableStringBuilder(str);
            // Colors the text up to and including the first full-width colon. For example, a colon
            // at index 2 colors characters 0 to 2; with no colon, indexOf gives -1 and the span
            // covers nothing.
            sbl.setSpan(fcs, 0, str.indexOf("：") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            questionView.setText(sbl);
            questionContent = model.getItem().getPutQuestionContent();
            answerTime = model.getItem().getAnswerTime();
            answerTimeView.setText("回答时间：" + model.getItem().getAnswerTime());
            askTimeView.setText("提问时间：" + model.getItem().getPutQuestionCreateTime());
            ForegroundColorSpan fcs2 = new ForegroundColorSpan(
                    activity.getResources().getColor(R.color.green));
            String str2 = activity.getString(R.string.myanswer,
                    model.getAnswerContent());
            SpannableStringBuilder sbl2 = new SpannableStringBuilder(str2);
            sbl2.setSpan(fcs2, 0, str2.indexOf("：") + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            answerView.setText(sbl2);
            String str3 = model.getItem().getWatchCount() + "人看过";
            str3 += " " + getString(R.string.center_dot) + " "
                    + model.getItem().getPraiseCount() + "人点赞";
            statsView.setText(str3);
            contentLayout.setVisibility(View.VISIBLE);
            setFailVisible(false);
            // Audio answers show the player block and store the address playAudio needs; other
            // answers show the text block.
            if (model.isAnswerAudio()) {//是语音回答
                audioLayout.setVisibility(View.VISIBLE);
                textAnswerLayout.setVisibility(View.GONE);
                audioAddress = model.getAudioAddress();
                audioTimeView.setText(String.valueOf(model.getRecordSeconds() + "\""));
            } else {//是图文回答
                audioLayout.setVisibility(View.GONE);
                textAnswerLayout.setVisibility(View.VISIBLE);
            }

            // The reply button appears only when the answer is within an hour and its type is not
            // "3"; only then is answerType stored for the reply screen.
            if (model.isAnswerOutOneHour()) {//是否超过一小时
                answerButton.setVisibility(View.GONE);
            } else {
                if ("3".equals(model.getItem().getAnswerType())) {
                    answerButton.setVisibility(View.GONE);
                } else {
                    answerButton.setVisibility(View.VISIBLE);
                    answerType = model.getItem().getAnswerType();
                }
            }
        } else {
            contentLayout.setVisibility(View.GONE);
            scrollView.completeRefresh(false);
            setFailVisible(true);
        }
    }

    /**
     * Binds the model from a push launch. The parameter shadows the field but is the same object
     * passed in from initViews. The answer text is shown without a colored prefix, and on failure
     * the content stays hidden only because initViews hid it.
     */
    private void bindAnswerDetail(final AskAnswerDetailModel model) {

        if (model.isSuccess && model.code == 0) {
            scrollView.completeRefresh(true);
            ForegroundColorSpan fcs = new ForegroundColorSpan(activity.getResources()
                    .getColor(R.color.text_ff801a));
            String str = activity.getString(R.string.putQuestion, model
                    .getItem().getPutQuestionContent());
            SpannableStringBuilder sbl = new SpannableStringBuilder(str);
            sbl.setSpan(fcs, 0, str.indexOf("：") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            questionView.setText(sbl);
            questionContent = model.getItem().getPutQuestionContent();
            answerTime = model.getItem().getAnswerTime();
            answerTimeView.setText("回答时间：" + model.getItem().getAnswerTime());
            askTimeView.setText("提问时间：" + model.getItem().getPutQuestionCreateTime());
            answerView.setText(model.getAnswerContent());
            String str3 = model.getItem().getWatchCount() + "人看过";
            str3 += " " + getString(R.string.center_dot) + " "
                    + model.getItem().getPraiseCount() + "人点赞";
            statsView.setText(str3);
            contentLayout.setVisibility(View.VISIBLE);
            setFailVisible(false);
            if (model.isAnswerAudio()) {//是语音回答
                audioLayout.setVisibility(View.VISIBLE);
                textAnswerLayout.setVisibility(View.GONE);
                audioAddress = model.getAudioAddress();
                audioTimeView.setText(String.valueOf(model.getRecordSeconds() + "\""));
            } else {//是图文回答

                audioLayout.setVisibility(View.GONE);
                textAnswerLayout.setVisibility(View.VISIBLE);
            }

            if (model.isAnswerOutOneHour()) {//是否超过一小时
                answerButton.setVisibility(View.GONE);
            } else {
                if ("3".equals(model.getItem().getAnswerType())) {
                    answerButton.setVisibility(View.GONE);
                } else {
                    answerButton.setVisibility(View.VISIBLE);
                    answerType = model.getItem().getAnswerType();
                }
            }
        } else {
            scrollView.completeRefresh(false);
            setFailVisible(true);
        }
    }

    /**
     * Downloaded audio is cached under EvroVikDoctor/audio on external storage, named by the MD5
     * of the address. A zero-length file counts as not downloaded.
     */
    private void playAudio(String address) {
        //EvroVikDoctor/audio
        File sdcardDir = Environment.getExternalStorageDirectory();
        File storageDir = new File(sdcardDir, "EvroVikDoctor/audio");
        File desfile = new File(storageDir, MD5.getStringMD5(address));
        //判断此文件是否已下载，下载了直接播放，没下载先下载语音文件
        if (desfile.exists() && desfile.length() > 0) {
            // Playback starts at progressOffset, the same amount startAudioAnimation subtracts
            // from its duration, so the sound and the progress bar stay aligned.
            audioPlayer.prepare(desfile.getAbsolutePath(), false);
            audioStateView.setText("正在播放");
            startAudioAnimation();
            audioPlayer.playFrom(progressOffset);
        } else {
            audioStateView.setText("正在缓冲");
            // The downloader takes a list and its size; here the list holds the single address.
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add(address);
            AnswerAudioDownloader downloader = new AnswerAudioDownloader();
            downloader.download(arrayList, arrayList.size());
            // When the download finishes, playAudio runs again with audioAddress and plays the
            // cached file. A failed download leaves no file, so it stops instead of retrying.
            downloader.setOnDownloadListener(new AnswerAudioDownloader.OnDownloadListener() {
                @Override
                public void onDown() {
                    if (desfile.exists() && desfile.length() > 0) {
                        playAudio(audioAddress);
                    } else {
                        audioStateView.setText("缓冲失败");
                    }
                }
            });
        }
    }

    /**
     * Acts only without a headset. While playing, a reading equal to the sensor's maximum range
     * counts as far and routes to the speaker, and anything nearer routes to the earpiece. While
     * not playing, only the far reading switches back to the speaker, so an idle player never
     * moves to the earpiece.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        // 距离等于最大量程表示远离，否则表示贴近
        float distance = event.values[0];

        if (!headsetPlugged) {
            if (audioPlayer != null && audioPlayer.isPlaying()) {
                if (distance == proximitySensor.getMaximumRange()) {
                    audioPlayer.useSpeaker();
                } else {
                    // Needs model for the recording length, so this path runs only while a loaded
                    // answer is playing.
                    audioPlayer.useEarpiece(model.getRecordSeconds());
                }
            } else {
                if (distance == proximitySensor.getMaximumRange() && audioPlayer != null) {
                    audioPlayer.useSpeaker();
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }


    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        // peekDecorView returns null before the window's decor exists, and then there is no window
        // token to hide the keyboard from.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
