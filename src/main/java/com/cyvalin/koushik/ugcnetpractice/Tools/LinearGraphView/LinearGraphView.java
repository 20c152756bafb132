package com.cyvalin.koushik.ugcnetpractice.Tools.LinearGraphView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class LinearGraphView extends LinearLayout {
    int width, height;
    List<Integer> colorList;
    List<Integer> countList;
    List<View> barViews;
    public LinearGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    /**
     * Both lists must be set first, and countList needs at least as many entries as colorList.
     * Width only comes from onSizeChanged, so bars drawn before layout are drawn again once it is known.
     */
    public void drawBars(){
        // Old bars are dropped and rebuilt on every call, so repeated calls do not stack.
        barViews.clear();
        removeAllViews();
        int totalItems=0;
        for (Integer i : countList){
            totalItems+=i;
        }
        for (int i=0; i<colorList.size(); i++){
            int color = colorList.get(i);
            // Bar width is this count's share of the view width
            int barWidth = (int) (((float)countList.get(i) / totalItems) * width);
            View barView = new View(getContext());
            barView.setBackgroundColor(color);

            LayoutParams params = new LayoutParams(barWidth, LayoutParams.MATCH_PARENT);
            System.out.println(width);
            System.out.println(barWidth);
            barView.setLayoutParams(params);

            addView(barView);
            barViews.add(barView);
        }
        invalidate();
    }
    void init(){
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        barViews = new ArrayList<>();
    }

    public void updateCounts(List<Integer> countList) {
        this.countList = countList;
        drawBars();
    }
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;
        if (countList != null && colorList != null)
            post(this::drawBars);
    }
    public void setColorList(List<Integer> colorList) {
        this.colorList = colorList;
    }

    public void setCountList(List<Integer> countList) {
        this.countList = countList;
    }
}
