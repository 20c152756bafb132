/*
 * Stand-in for zanvent's MathView (com.zanvent.mathview, not served by Maven Central): a WebView
 * that shows the text it is given as an HTML page in the chosen colour and size. TeX between $
 * signs is shown as written, since no maths renderer is loaded here.
 */
package com.zanvent.mathview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class MathView extends WebView {
    public enum Scale {SCALE_DP, SCALE_SP}

    private String text = "";
    private String color = "#000000";
    private int size = 16;
    private Scale scale = Scale.SCALE_DP;

    public MathView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        render();
    }

    public void setTextColor(String color) {
        this.color = color;
        render();
    }

    public void setTextSize(int size) {
        this.size = size;
        render();
    }

    public void setPixelScaleType(Scale scale) {
        this.scale = scale;
        render();
    }

    private void render() {
        String unit = scale == Scale.SCALE_SP ? "pt" : "px";
        loadDataWithBaseURL(null, "<html><body style=\"color:" + color + ";font-size:" + size + unit
                + "\">" + text + "</body></html>", "text/html", "utf-8", null);
    }
}
