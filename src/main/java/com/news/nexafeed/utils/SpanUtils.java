/*
 * Collects text pieces into one SpannableStringBuilder. Each append records where the new piece
 * starts, so the style setters called after it cover just that piece. create is the last call and
 * puts the result on the TextView given to with.
 */
package com.news.nexafeed.utils;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Builds styled text for a TextView. Each setter styles the text of the last append.
 */
public class SpanUtils {

    private final TextView textView;
    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    /**
     * Start of the last appended piece; the piece ends at the builder's current length.
     */
    private int lastStart;

    private SpanUtils(TextView textView) {
        this.textView = textView;
    }

    public static SpanUtils with(TextView textView) {
        return new SpanUtils(textView);
    }

    public SpanUtils append(CharSequence text) {
        lastStart = builder.length();
        builder.append(text);
        return this;
    }

    public SpanUtils setForegroundColor(int color) {
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing over text appended later.
        builder.setSpan(new ForegroundColorSpan(color), lastStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpanUtils setClickSpan(final int color, final boolean underline, final View.OnClickListener listener) {
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // With a null listener the span is still styled but does nothing on tap.
                if (listener != null) listener.onClick(widget);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint paint) {
                // Overriding updateDrawState replaces ClickableSpan's default link colour and
                // underline with the given ones.
                paint.setColor(color);
                paint.setUnderlineText(underline);
            }
        }, lastStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /**
     * Sets the text on the TextView, with clickable spans enabled.
     */
    public SpannableStringBuilder create() {
        textView.setText(builder);
        // LinkMovementMethod routes taps to the ClickableSpans; without it their onClick is not
        // called.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the selection colour shown on tap.
        textView.setHighlightColor(Color.TRANSPARENT);
        return builder;
    }
}
