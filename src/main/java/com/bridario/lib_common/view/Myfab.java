/*
 * Builds a vertical column whose last child is a 56 dp text-view button, with icons from setIcon
 * inserted above it as 48 dp image views with a 12 dp gap below each. mOpen holds the single open
 * state: the button toggles it, an icon tap clears it, and setOpen applies it to every icon's
 * visibility.
 */
package com.bridario.lib_common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridario.lib_common.R;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Floating menu button: a tap opens or closes the menu of icons above it; a tap on an icon closes
 * the menu and reports its id, 1 for the first icon given, 2 for the second and so on.
 */
public class Myfab extends LinearLayout {

    private final List<ImageView> mMenuItems = new ArrayList<>();
    private MenuListener mMenuListener;
    private boolean mOpen;

    public Myfab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        TextView button = new TextView(context);
        button.setText("菜单");
        button.setTextColor(0xFFFFFFFF);
        button.setGravity(Gravity.CENTER);
        button.setBackgroundResource(R.drawable.shape_button);
        button.setOnClickListener(v -> setOpen(!mOpen));
        addView(button, new LayoutParams(DensityUtil.dp2px(56), DensityUtil.dp2px(56)));
    }

    public void setIcon(List<Integer> icons) {
        // Removes the previous icons first, so calling setIcon again replaces the menu rather than
        // adding to it; the button stays.
        for (ImageView item : mMenuItems) {
            removeView(item);
        }
        mMenuItems.clear();
        for (int i = 0; i < icons.size(); i++) {
            ImageView item = new ImageView(getContext());
            item.setImageResource(icons.get(i));
            // Ids count from 1 in list order, e.g. icons [a, b, c] report 1, 2 and 3.
            int id = i + 1;
            item.setOnClickListener(v -> {
                // The menu closes before the listener runs; with no listener set, a tap only
                // closes it.
                setOpen(false);
                if (mMenuListener != null) {
                    mMenuListener.click(id);
                }
            });
            // New icons follow the current state, so setting icons while the menu is open shows
            // them at once.
            item.setVisibility(mOpen ? VISIBLE : GONE);
            LayoutParams params = new LayoutParams(DensityUtil.dp2px(48), DensityUtil.dp2px(48));
            params.bottomMargin = DensityUtil.dp2px(12);
            // Inserting at the current icon count keeps the icons in list order, all above the
            // button.
            addView(item, mMenuItems.size(), params);
            mMenuItems.add(item);
        }
    }

    public void setMenuListener(MenuListener menuListener) {
        mMenuListener = menuListener;
    }

    private void setOpen(boolean open) {
        mOpen = open;
        for (View item : mMenuItems) {
            item.setVisibility(open ? VISIBLE : GONE);
        }
    }

    public interface MenuListener {
        void click(int id);
    }
}
