/*
 * Stand-in for Android-PickerView 2.x (com.bigkoo.pickerview), which no registry serves: only the
 * members the app calls. A modal dialog with up to three NumberPicker wheels (linked when asked),
 * a title, and 取消 / 确定; 确定 hands the chosen positions to the listener.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final Context context;
    private ArrayList<T> items1;
    private ArrayList<ArrayList<T>> items2;
    private ArrayList<ArrayList<ArrayList<T>>> items3;
    private String title = "";
    private boolean cancelable = true;
    private final boolean[] cyclic = new boolean[3];
    private final int[] selected = new int[3];
    private OnOptionsSelectListener listener;
    private Dialog dialog;
    private NumberPicker wheel1, wheel2, wheel3;

    public OptionsPickerView(Context context) {
        this.context = context;
    }

    public void setPicker(ArrayList<T> options1) {
        setPicker(options1, null, null, false);
    }

    /**
     * In this stub the linkage flag is ignored: when options2 (and options3) are given, show
     * always chains the wheels so that turning one refills the next from the first entry. In the
     * library, passing false leaves the wheels unlinked.
     */
    public void setPicker(ArrayList<T> options1, ArrayList<ArrayList<T>> options2,
                          ArrayList<ArrayList<ArrayList<T>>> options3, boolean linkage) {
        items1 = options1;
        items2 = options2;
        items3 = options3;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVisibleItems(int count) {
        // a NumberPicker always shows three rows
    }

    public void setType(int type) {
        // no other look to choose
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setCyclic(boolean cyclic) {
        setCyclic(cyclic, cyclic, cyclic);
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        cyclic[0] = cyclic1;
        cyclic[1] = cyclic2;
        cyclic[2] = cyclic3;
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        selected[0] = option1;
        selected[1] = option2;
        selected[2] = option3;
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        wheel1 = wheel(wheels, 0);
        fill(wheel1, items1, selected[0]);
        if (items2 != null) {
            wheel2 = wheel(wheels, 1);
            fillSecond(selected[1]);
            wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    fillSecond(0);
                }
            });
        }
        if (items3 != null) {
            wheel3 = wheel(wheels, 2);
            fillThird(selected[2]);
            wheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    fillThird(0);
                }
            });
        }
        dialog = buildDialog(context, title, wheels, cancelable, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onOptionsSelect(wheel1.getValue(), wheel2 == null ? 0 : wheel2.getValue(),
                            wheel3 == null ? 0 : wheel3.getValue());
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

    private void fillSecond(int select) {
        fill(wheel2, at(items2, wheel1.getValue()), select);
        if (wheel3 != null) {
            fillThird(0);
        }
    }

    private void fillThird(int select) {
        ArrayList<ArrayList<T>> cities = at(items3, wheel1.getValue());
        fill(wheel3, cities == null ? null : at(cities, wheel2.getValue()), select);
    }

    private static <E> E at(List<E> list, int i) {
        return list != null && i < list.size() ? list.get(i) : null;
    }

    private NumberPicker wheel(LinearLayout parent, int index) {
        NumberPicker p = new NumberPicker(context);
        p.setTag(index);
        p.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        parent.addView(p, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        p.setWrapSelectorWheel(cyclic[index]);
        return p;
    }

    /** Shows the items (one blank row when there are none) and selects the given position. */
    static void fill(NumberPicker p, List<?> items, int select) {
        int n = items == null ? 0 : items.size();
        String[] texts = new String[Math.max(1, n)];
        texts[0] = "";
        for (int i = 0; i < n; i++) {
            texts[i] = String.valueOf(items.get(i));
        }
        p.setDisplayedValues(null);
        p.setMinValue(0);
        p.setMaxValue(texts.length - 1);
        p.setDisplayedValues(texts);
        p.setValue(Math.max(0, Math.min(select, texts.length - 1)));
    }

    /** The picker dialog: title, the wheels, then 取消 and 确定. */
    static Dialog buildDialog(Context context, String title, View wheels, boolean cancelable,
                              View.OnClickListener onSure) {
        final Dialog d = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
        TextView t = new TextView(context);
        t.setText(title);
        t.setGravity(Gravity.CENTER);
        Button sure = new Button(context);
        sure.setText("确定");
        sure.setOnClickListener(onSure);
        bar.addView(cancel);
        bar.addView(t, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(sure);
        root.addView(bar);
        root.addView(wheels);
        d.setContentView(root);
        d.setCancelable(cancelable);
        d.getWindow().setGravity(Gravity.BOTTOM);
        return d;
    }
}
