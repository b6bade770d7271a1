/*
 * Title bar that inflates one layout holding a left button, a title, a right button, a second
 * right button and a two-tab bar, configured from XML attributes and then through setters.
 * Construction fills the attribute fields, inflates, then sets up each part in turn. Clicks and
 * tab changes go to one OnHeaderClickListener read at event time, whose default methods chain into
 * one another. Left and right clicks work from the start, title and second-right clicks only once
 * enabled, and the title and tab bar setters each hide the other.
 */
package com.evrovik.doctor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrovik.doctor.R;

public class HeaderView extends RelativeLayout {

    private TextView leftBtnTv;
    private TextView rightBtnTv;
    private TextView headerTitleTv;
    private TextView rightNextBtnTv;
    private ViewGroup topBar;
    private RadioButton top_tab1;
    private RadioButton top_tab2;

    /**
     * Attribute values, filled only by the XML constructor; resource ids use 0 for unset.
     */
    private int leftText;
    private boolean leftVisiable;
    private int leftDrawable;
    private int rightDrawable;
    private int rightText;
    private boolean rightVisiable;
    private int headerTitle;
    private int headerDrawable;
    private boolean headerVisiable;
    private int headerBg;
    private int rightNextText;
    private int rightNextDrawable;
    private boolean rightNextVisiable;
    private int topBarLeftText;
    private int topBarRightText;
    private boolean topBarVisiable;

    private Context context;

    private OnHeaderClickListener onHeaderClickListener;

    /**
     * Every callback has a default, so a listener overrides only the ones it needs. A left click
     * reaches the first overridden of onLeftButtonClick, onLeftViewClick, onLeftClick(View),
     * onBackClick, onLeft2Click and onHeaderClick(R.id.tv_headerLeftBtn); a right click the first
     * of onRightButtonClick, onRightViewClick, onRightClick(View) and onRightClick().
     */
    public interface OnHeaderClickListener {
        /**
         * Called with 0 or 1 when a tab becomes checked, including through selectedTopTab; a tab
         * that was already checked reports nothing.
         */
        default void onTabSelected(int position) {
        }

        default void onLeftButtonClick(View v) {
            onLeftViewClick(v);
        }

        default void onRightButtonClick(View v) {
            onRightViewClick(v);
        }

        /**
         * Reached only after setTitleButtonEnable(true), since the title starts with no click
         * listener.
         */
        default void onTitleClick(View v) {
            onTitleClick();
        }

        /**
         * Reached only after setRightNextButtonEnable(true).
         */
        default void onRightNextButtonClick(View v) {
        }

        default void onLeftViewClick(View v) {
            onLeftClick(v);
        }

        default void onLeftClick(View v) {
            onBackClick();
        }

        default void onBackClick() {
            onLeft2Click();
        }

        default void onLeft2Click() {
            onHeaderClick(R.id.tv_headerLeftBtn);
        }

        default void onHeaderClick(int id) {
        }

        default void onRightViewClick(View v) {
            onRightClick(v);
        }

        default void onRightClick(View v) {
            onRightClick();
        }

        default void onRightClick() {
        }

        default void onLeftClick() {
        }

        default void onRight2Click() {
        }

        default void onRight3Click() {
        }

        default void onTitleClick() {
        }

        default void onSubtitleClick() {
        }
    }

    /** For listeners that override only onBackClick. */
    public static class OnHeaderClickAdapter implements OnHeaderClickListener {
    }

    /** For listeners that override only onLeftClick(ImageView); the left button is text, so it gets null. */
    public interface OnHeaderActionListener extends OnHeaderClickListener {
        /**
         * Overload of onLeftClick(View) picked by the ImageView parameter type; it is the one
         * method this interface requires.
         */
        void onLeftClick(ImageView leftImage);

        /**
         * Overrides the default step, so a left click goes to onLeftClick(ImageView) and no longer
         * reaches onLeftClick(View) or onBackClick; onLeftButtonClick still calls it unless
         * overridden.
         */
        default void onLeftViewClick(View v) {
            onLeftClick(v instanceof ImageView ? (ImageView) v : null);
        }
    }

    /**
     * Overrides the five entry points this view calls with empty bodies, so none of the default
     * chains run; a subclass receives only the entry points it overrides itself.
     */
    public static class OnHeaderClickEvent implements OnHeaderClickListener {
        public void onTabSelected(int position) {
        }

        public void onLeftButtonClick(View v) {
        }

        public void onRightButtonClick(View v) {
        }

        public void onTitleClick(View v) {
        }

        public void onRightNextButtonClick(View v) {
        }

    }

    /**
     * Without attributes every field keeps its Java default: each visibility flag is false, so the
     * buttons, the title and the tab bar all start hidden, while from XML the title defaults to
     * visible.
     */
    public HeaderView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    /**
     * Attributes are read before initView because initView consults the fields they fill.
     */
    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttributes(attrs);
        initView();
    }

    private void initAttributes(AttributeSet attrs) {
        // A resource id of 0 means unset.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HeaderView);
        // getResourceId yields an id only for resource references; a literal string in XML gives 0
        // and leaves the text from the layout.
        leftText = typedArray.getResourceId(R.styleable.HeaderView_leftText, 0);
        leftDrawable = typedArray.getResourceId(R.styleable.HeaderView_leftDrawable, 0);
        leftVisiable = typedArray.getBoolean(R.styleable.HeaderView_leftVisiable, false);
        rightText = typedArray.getResourceId(R.styleable.HeaderView_rightText, 0);
        rightDrawable = typedArray.getResourceId(R.styleable.HeaderView_rightDrawable, 0);
        rightVisiable = typedArray.getBoolean(R.styleable.HeaderView_rightVisiable, false);
        headerTitle = typedArray.getResourceId(R.styleable.HeaderView_headerTitle, 0);
        headerDrawable = typedArray.getResourceId(R.styleable.HeaderView_headerDrawable, 0);
        // The title is the only part visible when its attribute is absent.
        headerVisiable = typedArray.getBoolean(R.styleable.HeaderView_headerVisiable, true);
        headerBg = typedArray.getResourceId(R.styleable.HeaderView_headerBg, 0);
        rightNextText = typedArray.getResourceId(R.styleable.HeaderView_rightNextText, 0);
        rightNextDrawable = typedArray.getResourceId(R.styleable.HeaderView_rightNextDrawable, 0);
        rightNextVisiable = typedArray.getBoolean(R.styleable.HeaderView_rightNextVisiable, false);
        topBarLeftText = typedArray.getResourceId(R.styleable.HeaderView_topBarLeftText, 0);
        topBarRightText = typedArray.getResourceId(R.styleable.HeaderView_topBarRightText, 0);
        topBarVisiable = typedArray.getBoolean(R.styleable.HeaderView_topBarVisiable, false);
        // Recycled only after every attribute is read; the TypedArray must not be used afterwards.
        typedArray.recycle();
    }

    private void initView() {
        // Inflating with this view as root attaches the children, which every init step below then
        // finds with findViewById.
        View.inflate(context, R.layout.widget_header_view, this);
        // Applied only for a positive id, so without the attribute any XML background stays; the
        // id goes through getColor, so it must name a color resource.
        if (headerBg > 0) {
            setBackgroundColor(context.getResources().getColor(headerBg));
        }
        initLeftButton();
        initRightButton();
        // initTitle runs before initTopTabbar, while topBar is still null, so the hide in
        // setTitleVisible skips it and the tab bar's own attribute decides; XML can show both.
        initTitle();
        initTopTabbar();
        initRightNextButton();
    }

    // 左边按钮-------------------------
    private void initLeftButton() {
        leftBtnTv = (TextView) findViewById(R.id.left_btn_tv);
        if (leftText > 0) {
            leftBtnTv.setText(leftText);
        }
        if (leftDrawable > 0) {
            setLeftButtonDrawable(leftDrawable);
        }
        setLeftButtonVisible(leftVisiable);
        // The left button accepts clicks from the start.
        setLeftButtonEvent(true);
    }

    public void setLeftButtonDrawable(int leftButtonDrawable) {
        // setCompoundDrawables draws with the drawable's bounds, so they are set to its intrinsic
        // size first; the call also clears the top, right and bottom slots.
        Drawable drawable = context.getResources().getDrawable(leftButtonDrawable);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            leftBtnTv.setCompoundDrawables(drawable, null, null, null);
        } else {
            leftBtnTv.setCompoundDrawables(null, null, null, null);
        }
    }

    public void setLeftButtonVisible(boolean leftBtnVisible) {
        if (leftBtnTv != null) {
            // GONE rather than INVISIBLE, so a hidden button takes no space.
            leftBtnTv.setVisibility(leftBtnVisible ? VISIBLE : GONE);
        }
    }

    /**
     * The listener reads onHeaderClickListener on each tap, so a listener set after construction
     * still gets clicks and a null one makes taps do nothing.
     */
    private void setLeftButtonEvent(boolean isEnable) {
        if (!isEnable) {
            leftBtnTv.setOnClickListener(null);
        } else {
            if (leftBtnTv != null) {
                leftBtnTv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onHeaderClickListener != null) {
                            onHeaderClickListener.onLeftButtonClick(v);
                        }
                    }
                });
            }
        }
    }

    // 右边按钮---------------------------
    private void initRightButton() {
        rightBtnTv = (TextView) findViewById(R.id.right_btn_tv);
        if (rightText > 0) {
            rightBtnTv.setText(rightText);
        }
        if (rightDrawable > 0) {
            setRightButtonDrawable(rightDrawable);
        }
        setRightButtonVisiable(rightVisiable);
        // Right clicks are also on by default.
        setRightButtonEvent(true);
    }

    public void setRightButtonVisiable(boolean rightBtnVisiable) {
        if (rightBtnTv != null) {
            rightBtnTv.setVisibility(rightBtnVisiable ? VISIBLE : GONE);
        }
    }

    public void setRightButtonDrawable(int rightButtonDrawable) {
        Drawable drawable = context.getResources().getDrawable(rightButtonDrawable);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            // Right slot, so the icon follows the text.
            rightBtnTv.setCompoundDrawables(null, null, drawable, null);
        } else {
            rightBtnTv.setCompoundDrawables(null, null, null, null);
        }
    }

    private void setRightButtonEvent(boolean isEnable) {
        if (!isEnable) {
            rightBtnTv.setOnClickListener(null);
        } else {
            if (rightBtnTv != null) {
                rightBtnTv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onHeaderClickListener != null) {
                            onHeaderClickListener.onRightButtonClick(v);
                        }
                    }
                });
            }
        }
    }

    // 标题---------------------
    private void initTitle() {
        headerTitleTv = (TextView) findViewById(R.id.header_title);
        if (headerTitle > 0) {
            headerTitleTv.setText(headerTitle);
        }
        if (headerDrawable > 0) {
            setTitleDrawable(headerDrawable);
        }
        setTitleVisible(headerVisiable);
        // Title clicks start disabled; setTitleButtonEnable(true) turns them on.
        setTitleEvent(false);
    }

    public void setTitleVisible(boolean titleVisible) {
        if (headerTitleTv != null) {
            headerTitleTv.setVisibility(titleVisible ? VISIBLE : GONE);
        }
        // Whatever titleVisible is, the tab bar is hidden, since both share the space; after
        // construction every call hides the bar.
        if (topBar != null) {
            topBar.setVisibility(GONE);
        }
    }

    public void setTitleDrawable(int titleDrawable) {
        // Stored first so headerDrawable tracks the last request; 0 or below removes all compound
        // drawables, and a null drawable leaves the current ones.
        this.headerDrawable = titleDrawable;
        if (headerDrawable > 0) {
            Drawable drawable = context.getResources().getDrawable(headerDrawable);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                headerTitleTv.setCompoundDrawables(drawable, null, null, null);
            }
        } else {
            headerTitleTv.setCompoundDrawables(null, null, null, null);
        }
    }

    private void setTitleEvent(boolean isEnable) {
        if (!isEnable) {
            headerTitleTv.setOnClickListener(null);
        } else {
            if (headerTitleTv != null) {
                headerTitleTv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onHeaderClickListener != null) {
                            onHeaderClickListener.onTitleClick(v);
                        }
                    }
                });
            }
        }
    }

    // 标题栏下方1/2布局
    private void initTopTabbar() {
        topBar = (ViewGroup) findViewById(R.id.topBar);
        top_tab1 = (RadioButton) findViewById(R.id.top_tab1);
        top_tab2 = (RadioButton) findViewById(R.id.top_tab2);
        if (topBarVisiable) {
            topBar.setVisibility(VISIBLE);
        } else {
            topBar.setVisibility(GONE);
        }
        if (topBarLeftText > 0) {
            top_tab1.setText(topBarLeftText);
        }
        if (topBarRightText > 0) {
            top_tab2.setText(topBarRightText);
        }

        // The two RadioButtons are kept exclusive by hand: checking one unchecks the other. That
        // unchecking fires this listener with isChecked false, which is ignored, so each selection
        // reports one onTabSelected.
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int id = buttonView.getId();
                if (id == R.id.top_tab1) {
                    if (isChecked) {
                        top_tab2.setChecked(false);
                        if (onHeaderClickListener != null) {
                            onHeaderClickListener.onTabSelected(0);
                        }
                    }
                } else if (id == R.id.top_tab2) {
                    if (isChecked) {
                        top_tab1.setChecked(false);
                        if (onHeaderClickListener != null) {
                            onHeaderClickListener.onTabSelected(1);
                        }
                    }
                }
            }
        };
        top_tab1.setOnCheckedChangeListener(onCheckedChangeListener);
        top_tab2.setOnCheckedChangeListener(onCheckedChangeListener);
        // Tab 0 starts checked; no callback fires, because no header listener can be set during
        // construction.
        top_tab1.setChecked(true);
    }

    /**
     * Hides the title whatever the argument, mirroring setTitleVisible, so showing either hides
     * the other.
     */
    public void setTopBarVisiable(boolean isVisiable) {
        if (topBar != null) {
            topBar.setVisibility(isVisiable ? VISIBLE : GONE);
        }
        if (headerTitleTv != null){
            headerTitleTv.setVisibility(GONE);
        }
    }

    /**
     * CompoundButton fires only on a state change, so selecting the tab already checked reports
     * nothing; from tab 0, selectedTopTab(1) unchecks tab 0 (ignored) and then checks tab 1, which
     * calls onTabSelected(1). Positions other than 0 and 1 are ignored.
     */
    public void selectedTopTab(int position) {
        if (position == 0) {
            top_tab1.setChecked(true);
            top_tab2.setChecked(false);
        } else if (position == 1) {
            top_tab1.setChecked(false);
            top_tab2.setChecked(true);
        }
    }

    // 右下一步布局------------------------
    private void initRightNextButton() {
        rightNextBtnTv = (TextView) findViewById(R.id.right_next_btn_tv);
        if (rightNextText > 0) {
            rightNextBtnTv.setText(rightNextText);
        }
        if (rightNextDrawable > 0) {
            setRightNextButtonDrawable(rightNextDrawable);
        }
        setRightNextButtonVisiable(rightNextVisiable);
        // Clicks on this button stay off until setRightNextButtonEnable(true).
        setRightNextButtonEvent(false);
    }

    public void setRightNextButtonVisiable(boolean rightNextBtnVisiable) {
        if (rightNextBtnTv != null) {
            rightNextBtnTv.setVisibility(rightNextBtnVisiable ? VISIBLE : GONE);
        }
    }

    public void setRightNextButtonDrawable(int rightNextButtonDrawable) {
        Drawable drawable = context.getResources().getDrawable(rightNextButtonDrawable);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            rightNextBtnTv.setCompoundDrawables(null, null, drawable, null);
        } else {
            rightNextBtnTv.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * Puts the drawable on one side of the text: position 0 left, 1 top, 2 right, 3 bottom.
     */
    public void setRightNextButtonDrawable(int rightNextButtonDrawable, int position) {
        // Sides not chosen are cleared, and a null drawable leaves all four empty. Position 2
        // matches the two-argument overload; a position outside 0 to 3 with a non-null drawable
        // throws ArrayIndexOutOfBoundsException.
        Drawable drawable = context.getResources().getDrawable(rightNextButtonDrawable);
        Drawable[] drawables = new Drawable[4];
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawables[position] = drawable;
        }
        rightNextBtnTv.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    private void setRightNextButtonEvent(boolean isEnable) {
        if (!isEnable) {
            rightNextBtnTv.setOnClickListener(null);
        } else {
            if (rightNextBtnTv != null) {
                rightNextBtnTv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onHeaderClickListener != null) {
                            onHeaderClickListener.onRightNextButtonClick(v);
                        }
                    }
                });
            }
        }
    }

    public boolean isLeftButtonVisible() {
        // Compares against GONE only, so an INVISIBLE button still counts as visible.
        return leftBtnTv.getVisibility() != GONE;
    }

    public boolean isRightButtonVisiable() {
        return rightBtnTv.getVisibility() != GONE;
    }

    public boolean isTitleVisiable() {
        return headerTitleTv.getVisibility() != GONE;
    }

    public boolean isRightNextButtonVisiable() {
        return rightNextBtnTv.getVisibility() != GONE;
    }

    public void setLeftButtonText(String buttonText) {
        leftBtnTv.setText(buttonText);
    }

    public void setLeftButtonText(int buttonTextResId) {
        // An id of 0 or below clears the text instead of being looked up.
        if (buttonTextResId > 0) {
            leftBtnTv.setText(buttonTextResId);
        } else {
            leftBtnTv.setText(null);
        }
    }

    public void setRightButtonText(String buttonText) {
        rightBtnTv.setText(buttonText);
    }

    public void setRightButtonText(int buttonTextResId) {
        if (buttonTextResId > 0) {
            rightBtnTv.setText(buttonTextResId);
        } else {
            rightBtnTv.setText(null);
        }
    }

    public void setTitle(String headerTitle) {
        headerTitleTv.setText(headerTitle);
    }

    public void setTitle1(String headerTitle) {
        // Builds new FrameLayout params with wrap content and 200-pixel side margins (raw pixels,
        // not dp) that replace those from the layout file; the title is then kept to one line,
        // ending in an ellipsis when it overflows.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(200, 0, 200, 0);
        headerTitleTv.setLines(1);
        headerTitleTv.setEllipsize(TextUtils.TruncateAt.END);
        headerTitleTv.setLayoutParams(layoutParams);
        headerTitleTv.setText(headerTitle);
    }

    public void setTitle(int headerTitleResId) {
        if (headerTitleResId > 0) {
            headerTitleTv.setText(headerTitleResId);
        } else {
            headerTitleTv.setText(null);
        }
    }

    /**
     * Titles longer than limit characters are cut to limit and end in "...".
     */
    public void setTitleWithLimit(String headerTitle, int limit) {
        // With limit 4, the title Cardiology becomes Card..., so the shown text can be limit plus
        // three characters; a null title passes through.
        if (headerTitle != null && headerTitle.length() > limit) {
            headerTitle = headerTitle.substring(0, limit) + "...";
        }
        headerTitleTv.setText(headerTitle);
    }

    public TextView getHeaderTitleTv() {
        return headerTitleTv;
    }

    public void setRightNextButtonText(String buttonNextText) {
        rightNextBtnTv.setText(buttonNextText);
    }

    public void setRightNextButtonText(int buttonNextTextResId) {
        if (buttonNextTextResId > 0) {
            rightNextBtnTv.setText(buttonNextTextResId);
        } else {
            rightNextBtnTv.setText(null);
        }
    }

    public String getLeftButtonText() {
        // TextView keeps cleared text as empty, so after setText(null) this returns an empty
        // string, not null.
        return leftBtnTv.getText().toString();
    }

    public String getRightButtonText() {
        return rightBtnTv.getText().toString();
    }

    public String getTitle() {
        return headerTitleTv.getText().toString();
    }

    public String getRightNextButtonText() {
        return rightNextBtnTv.getText().toString();
    }

    public void setHeaderBackground(int color) {
        // color is a color resource id resolved through getColor, not an ARGB value; unlike
        // initView, no positive-id check is made.
        this.headerBg = color;
        setBackgroundColor(context.getResources().getColor(headerBg));
    }

    public void setLeftButtonEnable(boolean enable) {
        // Enabling installs a new listener and disabling removes it; the button's visibility and
        // look stay as they are.
        if (enable) {
            setLeftButtonEvent(true);
        } else {
            setLeftButtonEvent(false);
        }
    }

    public void setRightButtonEnable(boolean enable) {
        if (enable) {
            setRightButtonEvent(true);
        } else {
            setRightButtonEvent(false);
        }
    }

    public void setTitleButtonEnable(boolean enable) {
        if (enable) {
            setTitleEvent(true);
        } else {
            setTitleEvent(false);
        }
    }

    public void setRightNextButtonEnable(boolean enable) {
        if (enable) {
            setRightNextButtonEvent(true);
        } else {
            setRightNextButtonEvent(false);
        }
    }
    public OnHeaderClickListener getOnHeaderClickListener() {
        return onHeaderClickListener;
    }

    public void setOnHeaderClickListener(OnHeaderClickListener onHeaderClickListener) {
        // Can be set at any time, since every wired listener reads this field on each event; null
        // turns every click and tab change into a no-op.
        this.onHeaderClickListener = onHeaderClickListener;
    }

}
