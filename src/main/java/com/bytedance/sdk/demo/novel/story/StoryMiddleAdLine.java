/*
 * A line view built on AbsNovLineView that shows an ad block with a title, a description, action
 * text and a source label. initialize inflates the layout, finds the children and stores the
 * default colors of some of them in their view tags. The setters write text into those views.
 * getRealMeasureHeight measures the view itself when it has no measured height yet.
 */
package com.bytedance.sdk.demo.novel.story;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.sdk.demo.base.bus.utils.UIUtil;
import com.bytedance.sdk.demo.novel.R;
import com.bytedance.sdk.nov.api.widget.AbsNovLineView;

public class StoryMiddleAdLine extends AbsNovLineView {

    /**
     * 广告标题
     */
    private TextView titleTv;

    /**
     * 广告描述
     */
    private TextView descTv;

    private TextView buttonTv;

    private TextView adFromTv;

    private View contentLayout;

    /**
     * 图片下方layout
     */
    private LinearLayout imageBottomLayout;

    public StoryMiddleAdLine(Context context) {
        super(context);
        initialize();
    }

    public StoryMiddleAdLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }


    private void initialize() {
        inflate(getContext(), R.layout.story_view_middle_ad_line, this);
        titleTv = findViewById(R.id.title);
        descTv = findViewById(R.id.desc);
        buttonTv = findViewById(R.id.button);
        adFromTv = findViewById(R.id.ad_from);
        imageBottomLayout = findViewById(R.id.image_bottom_layout);
        contentLayout = findViewById(R.id.content_layout);
        // 此处需提前保存之前的textColor

        saveDefaultColor(titleTv, descTv, adFromTv, imageBottomLayout);
    }


    /**
     * 缓存文本颜色或背景，保存在view的tag中
     */
    private void saveDefaultColor(View... views) {
        if (views == null) {
            return;
        }

        // A TextView's tag gets its whole ColorStateList, and any other view gets its background
        // Drawable, which may be null; any earlier tag is overwritten.
        for (View view : views) {
            if (view instanceof TextView) {
                view.setTag(((TextView) view).getTextColors());
            } else {
                view.setTag(view.getBackground());
            }
        }
    }


    public void setTitle(String title) {
        titleTv.setText(title);
    }

    public void setDesc(String desc) {
        descTv.setText(desc);
    }

    public void setActionText(String content) {
        // All four compound drawables are cleared with resource id 0 before the text is set, so
        // the button shows text only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
            buttonTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        buttonTv.setText(content);
    }


    /**
     * 将drawable尺寸设为13dp
     */
    private void fixDrawableSize(Drawable drawable) {
        if (drawable == null) {
            return;
        }
        // 13 dp converted through UIUtil.dp2px is used for both sides, so the drawable becomes a
        // square anchored at the top-left corner.
        int width = UIUtil.dp2px(13.0f);
        drawable.setBounds(0, 0, width, width);
    }

    public void setAdFrom(String adFrom) {
        adFromTv.setText(adFrom);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    @Override
    public void updateByTheme(int currentThemeColor) {
        Toast.makeText(getContext(), "当前主题色: currentThemeColor=" + currentThemeColor, Toast.LENGTH_SHORT).show();
    }

    @Override
    public int getRealMeasureHeight() {
        // A measured height of 0 or less means no measure has happened yet, so the view measures
        // itself; otherwise the last measured height is returned as is, even if content has
        // changed since.
        if (getMeasuredHeight() <= 0) {
            measureViewLine(this);
        }
        return getMeasuredHeight();
    }

    private void measureViewLine(View view) {
        int w = view.getResources().getDisplayMetrics().widthPixels;
        int h = view.getResources().getDisplayMetrics().heightPixels;
        // AT_MOST with the screen size lets content wrap up to the screen bounds; on a 1080 x 2340
        // screen the line may be at most 1080 px wide and 2340 px tall.
        int widthMeasureSpec = MeasureSpec.makeMeasureSpec(w, MeasureSpec.AT_MOST);
        int heightMeasureSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.AT_MOST);
        view.measure(widthMeasureSpec, heightMeasureSpec);
    }

}
