/*
 * Small replacement for Android-PickerView's options picker (not served): one list dialog per level (linked
 * options follow the choice above them), then the chosen positions go to the listener.
 */
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private String title;
    private boolean linked;
    private List<T> options1;
    private List<?> options2;
    private List<?> options3;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        set(true, options1, options2, options3);
    }

    public void setNPicker(List<T> options1, List<T> options2, List<T> options3) {
        set(false, options1, options2, options3);
    }

    public void setTitleText(String title) {
        this.title = title;
    }

    public void show() {
        choose(0, new int[3]);
    }

    private void set(boolean linked, List<T> options1, List<?> options2, List<?> options3) {
        this.linked = linked;
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
    }

    private void choose(int level, int[] chosen) {
        List<?> items = level < 3 ? itemsAt(level, chosen) : null;
        if (items == null || items.isEmpty()) {
            if (level > 0) {
                listener.onOptionsSelect(chosen[0], chosen[1], chosen[2], null);
            }
            return;
        }
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        // Each tap closes the list and goes straight on to the next level, with no submit step;
        // Android-PickerView reports only once its submit button is pressed.
        new AlertDialog.Builder(context).setTitle(title).setItems(texts, (dialog, which) -> {
            chosen[level] = which;
            choose(level + 1, chosen);
        }).show();
    }

    private List<?> itemsAt(int level, int[] chosen) {
        if (level == 0) {
            return options1;
        }
        List<?> options = level == 1 ? options2 : options3;
        if (!linked || options == null) {
            return options;
        }
        // linked: options2 holds a list per first choice, options3 a list of lists
        for (int i = 0; i < level; i++) {
            if (options == null || chosen[i] >= options.size()) {
                return null;
            }
            options = (List<?>) options.get(chosen[i]);
        }
        return options;
    }
}
