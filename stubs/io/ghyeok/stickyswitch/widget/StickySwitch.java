/*
 * Stand-in for StickySwitch (com.github.GwonHyeok:StickySwitch, served only by JitPack): a
 * two-sided switch, LEFT or RIGHT, that tells its listener when the side changes. Built on
 * SwitchCompat: checked is RIGHT; android:textOff / android:textOn name the left and right sides.
 */
package io.ghyeok.stickyswitch.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

public class StickySwitch extends SwitchCompat {

    public enum Direction {LEFT, RIGHT}

    public interface OnSelectedChangeListener {
        void onSelectedChange(Direction direction, String text);
    }

    private OnSelectedChangeListener onSelectedChangeListener;

    public StickySwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnCheckedChangeListener((button, right) -> {
            if (onSelectedChangeListener != null)
                onSelectedChangeListener.onSelectedChange(getDirection(), String.valueOf(right ? getTextOn() : getTextOff()));
        });
    }

    public void setOnSelectedChangeListener(OnSelectedChangeListener listener) {
        onSelectedChangeListener = listener;
    }

    public Direction getDirection() {
        return isChecked() ? Direction.RIGHT : Direction.LEFT;
    }

    public void setDirection(Direction direction) {
        setChecked(direction == Direction.RIGHT);
    }
}
