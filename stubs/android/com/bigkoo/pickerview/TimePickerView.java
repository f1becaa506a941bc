/*
 * Stand-in for Android-PickerView 2.x (com.bigkoo.pickerview), which no registry serves: only the
 * members the app calls. A modal dialog with year and month wheels (type YEAR_MONTH) within the
 * set year range; 确定 hands the chosen month (day 1) to the listener.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimePickerView {

    public enum Type {
        YEAR_MONTH
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final Context context;
    private String title = "";
    private int startYear = 1900;
    private int endYear = 2100;
    private final Calendar time = Calendar.getInstance();
    private boolean cyclic;
    private boolean cancelable = true;
    private OnTimeSelectListener listener;
    private Dialog dialog;

    /**
     * The type argument is ignored in this stub, which always shows year and month wheels, whereas
     * the library lays out the wheels that the given type names, such as hours and minutes.
     */
    public TimePickerView(Context context, Type type) {
        this.context = context;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVisibleItems(int count) {
        // a NumberPicker always shows three rows
    }

    public void setRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
    }

    public void setTime(Date date) {
        time.setTime(date);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        final NumberPicker year = new NumberPicker(context);
        final NumberPicker month = new NumberPicker(context);
        List<String> years = new ArrayList<>();
        for (int y = startYear; y <= endYear; y++) {
            years.add(y + "年");
        }
        List<String> months = new ArrayList<>();
        for (int m = 1; m <= 12; m++) {
            months.add(m + "月");
        }
        int y = Math.max(startYear, Math.min(endYear, time.get(Calendar.YEAR)));
        OptionsPickerView.fill(year, years, y - startYear);
        OptionsPickerView.fill(month, months, time.get(Calendar.MONTH));
        for (NumberPicker p : new NumberPicker[]{year, month}) {
            p.setWrapSelectorWheel(cyclic);
            p.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            wheels.addView(p, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        year.setTag(0);
        month.setTag(1);
        dialog = OptionsPickerView.buildDialog(context, title, wheels, cancelable, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Calendar c = Calendar.getInstance();
                c.clear();
                c.set(startYear + year.getValue(), month.getValue(), 1);
                if (listener != null) {
                    listener.onTimeSelect(c.getTime());
                }
            }
        });
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
