/*
 * Inline loading indicator: a horizontal layout holding an inflated label whose default text comes
 * from XML. Callers show it with an optional message and hide it again; hiding restores the XML
 * text.
 */
package com.news.nexafeed.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.news.nexafeed.App;
import com.news.nexafeed.R;

public class CustomLoadingView extends LinearLayout {


    private String loadingText;
    private TextView home_loading_text;

    public CustomLoadingView(Context context) {
        super(context);
        initView(context,null);
    }

    public CustomLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs);
    }

    public CustomLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context,attrs);
    }

    public CustomLoadingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context,attrs);
    }

    private void initView(Context context,AttributeSet attrs){
        if(attrs != null){
            // Index 0 is the first attribute of the CustomLoadingView styleable, and the array is
            // recycled right after reading. Without attrs, loadingText stays null.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomLoadingView);
            loadingText = a.getString(0);
            a.recycle();
        }
        // Inflates into this view itself, so the label becomes a child of this layout.
        View customLoadingView = inflate(context, R.layout.layout_custom_loading, this);
        home_loading_text = customLoadingView.findViewById(R.id.loading_text);
        home_loading_text.setText(loadingText);
    }

    public void showCustomLoading(){
        showCustomLoading(loadingText);
    }

    public void showCustomLoading(String ltext){
        // Null or empty text falls back to the default loading string. This also covers the
        // no-argument call when no XML text was set.
        if(ltext != null && !ltext.isEmpty()){
            home_loading_text.setText(ltext);
        }else{
            home_loading_text.setText(App.getAppContext().getString(R.string.loading_dialog_text));
        }
        this.setVisibility(View.VISIBLE);
    }

    public void dismissCustomLoading(){
        home_loading_text.setText(loadingText);
        this.setVisibility(View.GONE);
    }
}
