/*
 * A reusable row widget: a RelativeLayout that inflates a fixed layout with left icon and text,
 * right icon, right text, a switch, and top and bottom divider lines, then applies the XML
 * attributes to those children. Construction inflates first, reads attributes second, and finally
 * installs one internal click listener on the base class. The public setOnClickListener is
 * overridden to only store the caller's listener, which the internal listener forwards to.
 */
package com.bytedance.sdk.demo.base.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.demo.base.R;
import com.kyleduo.switchbutton.SwitchButton;

public class ItemButton extends RelativeLayout {
    /**
     * Caller's click listener; while null, clicks are received but ignored.
     */
    private OnClickListener mItemListener;
    private Drawable mLeftIcon;
    private String mLeftText;
    private float mLeftTextSize;
    private float mRightTextSize;
    private int mLeftTextColor;
    private int mRightTextColor;
    private TextView mTvLeftText;
    private TextView mTvRightText;
    private ImageView mIvLeftIcon;
    private ImageView mIvRightIcon;
    private View mUnderLine;
    private View mTopLine;
    private Drawable mRightIcon;
    private SwitchButton mRightSwitch;

    /**
     * Delegates to the three-argument constructor with null attributes and a default style of 0.
     */
    public ItemButton(Context context) {
        this(context, null);
    }

    public ItemButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemButton(Context context, AttributeSet attrs,
                      int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // initView must run before initAttrs, because every attribute handler writes into the
        // child views that initView looks up.
        initView(context);
        initAttrs(context, attrs);
        // Registered through super so the overridden setOnClickListener is bypassed; since a
        // listener is always set here, the row is clickable even if no caller listener is ever
        // given.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mItemListener) {
                    mItemListener.onClick(v);
                }
            }
        });
    }

    @SuppressLint("ResourceType")
    public void initAttrs(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.ItemButton);
        // getIndexCount and getIndex visit only the attributes actually present, so the defaults
        // passed to getFloat, getColor and getBoolean are not applied to unset attributes, and
        // those children keep their state from the layout.
        int n = ta.getIndexCount();

        for (int i = 0; i < n; i++) {
            int attr = ta.getIndex(i);
            if (attr == R.styleable.ItemButton_leftText) {
                setLeftText(ta.getString(attr));
            } else if (attr == R.styleable.ItemButton_leftIcon) {
                setLeftIcon(ta.getDrawable(attr));
            } else if (attr == R.styleable.ItemButton_rightIcon) {
                mRightIcon = ta.getDrawable(attr);
                mIvRightIcon.setImageDrawable(mRightIcon);
            } else if (attr == R.styleable.ItemButton_leftTextSize) {
                // setTextSize(float) takes the value in sp, so a leftTextSize of 16 gives 16sp
                // text.
                mLeftTextSize = ta.getFloat(attr, 14f);
                mTvLeftText.setTextSize(mLeftTextSize);
            } else if (attr == R.styleable.ItemButton_leftTextColor) {
                setLeftTextColor(ta.getColor(attr, Color.BLACK));
            } else if (attr == R.styleable.ItemButton_isShowRightIcon) {
                boolean isShowRight = ta.getBoolean(attr, false);
                setShowRightIcon(isShowRight);
            } else if (attr == R.styleable.ItemButton_isShowUnderLine) {
                boolean isShow = ta.getBoolean(attr, true);
                mUnderLine.setVisibility(isShow ? View.VISIBLE : View.GONE);
            } else if (attr == R.styleable.ItemButton_isShowTopLine) {
                boolean isShow = ta.getBoolean(attr, true);
                mTopLine.setVisibility(isShow ? View.VISIBLE : View.GONE);
            } else if (attr == R.styleable.ItemButton_isShowRightText) {
                boolean isShow = ta.getBoolean(attr, false);
                setShowRightText(isShow);
            } else if (attr == R.styleable.ItemButton_rightText) {
                mTvRightText.setText(ta.getString(attr));
            } else if (attr == R.styleable.ItemButton_rightTextSize) {
                mRightTextSize = ta.getFloat(attr, 14f);
                mTvRightText.setTextSize(mRightTextSize);
            } else if (attr == R.styleable.ItemButton_rightTextColor) {
                mRightTextColor = ta.getColor(attr, Color.GRAY);
                mTvRightText.setTextColor(mRightTextColor);
            } else if (attr == R.styleable.ItemButton_isShowRightSwitch) {
                mRightSwitch.setVisibility(ta.getBoolean(attr, false) ? View.VISIBLE : View.GONE);
            }
        }

        // The TypedArray must be recycled once every value is read; ta must not be used after
        // this.
        ta.recycle();
    }

    public void setShowRightIcon(boolean isShow) {
        mIvRightIcon.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void setShowRightText(boolean isShow) {
        mTvRightText.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * A null drawable is stored, but the image view's current drawable and visibility stay
     * unchanged; a non-null one is shown and made visible.
     */
    public void setLeftIcon(Drawable leftIcon) {
        mLeftIcon = leftIcon;
        if (null != mLeftIcon) {
            mIvLeftIcon.setImageDrawable(leftIcon);
            mIvLeftIcon.setVisibility(View.VISIBLE);
        }
    }

    public void setLeftText(String leftText) {
        mLeftText = leftText;
        mTvLeftText.setText(leftText);
    }

    public void setLeftTextColor(int leftTextColor) {
        mLeftTextColor = leftTextColor;
        mTvLeftText.setTextColor(leftTextColor);
    }


    /**
     * Inflates with this as the root, so the layout's children become children of this view; an id
     * missing from the layout leaves its field null.
     */
    private void initView(Context context) {
        View view = View.inflate(context, R.layout.media_view_item_button,
                this);
        mUnderLine = view.findViewById(R.id.item_btn_underline);
        mTopLine = view.findViewById(R.id.item_btn_topline);
        mTvLeftText = view.findViewById(R.id.item_btn_tv_left_text);
        mTvRightText = view.findViewById(R.id.item_btn_tv_right_text);
        mIvLeftIcon = view.findViewById(R.id.item_btn_iv_left_icon);
        mIvRightIcon = view.findViewById(R.id.item_btn_iv_right_icon);
        mRightSwitch = view.findViewById(R.id.item_btn_sb_right_switch);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        mItemListener = l;
    }

    /**
     * The getters return the live child views, so changes made through them bypass cached fields
     * such as mLeftText.
     */
    public TextView getTvLeftText() {
        return mTvLeftText;
    }

    public TextView getTvRightText() {
        return mTvRightText;
    }

    public View getUnderLine() {
        return mUnderLine;
    }

    public View getTopLine() {
        return mTopLine;
    }

    public ImageView getIvLeftIcon() {
        return mIvLeftIcon;
    }

    public ImageView getIvRightIcon() {
        return mIvRightIcon;
    }

    public SwitchButton getRightSwitch() {
        return mRightSwitch;
    }
}
