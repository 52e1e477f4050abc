/*
 * Builds a bottom dialog with five wheel columns whose selections all write into one Calendar,
 * mSelected. The constructor fixes the range: the start is truncated to the minute and the end is
 * capped at MAX_YEARS after the start. show parses the initial text, zeroes the time when the time
 * columns are hidden, clamps the value into the range and fills the columns. Each scroll updates
 * mSelected through a Field listener, clamps again and refills every column, so the day count and
 * year list follow the selection. OK reports mSelected both as text and as milliseconds.
 */
package com.rd.reson8.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.rd.reson8.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 底部弹出的日期时间选择框：年、月、日（可选时、分）各一个 DatePickerView，
 * 可选范围为 [开始时间, 结束时间]，确定后以 "yyyy-MM-dd HH:mm" 及毫秒数回调 ResultHandler
 */
public class CustomDatePicker {

    public interface ResultHandler {
        void handle(String time, long nTime);
    }

    private static final String FORMAT = "yyyy-MM-dd HH:mm";
    /**
     * 结束时间不限（如 Long.MAX_VALUE）时，可选年份最多到开始年份之后的这么多年
     */
    private static final int MAX_YEARS = 100;

    private final Context mContext;
    private final ResultHandler mHandler;
    private final Calendar mStart = Calendar.getInstance();
    private final Calendar mEnd = Calendar.getInstance();
    private final Calendar mSelected = Calendar.getInstance();
    private Dialog mDialog;
    private DatePickerView mYear, mMonth, mDay, mHour, mMinute;
    private TextView mTvTitle;
    private boolean mShowTime = true;
    private boolean mLoop = true;

    public CustomDatePicker(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        // A null or unparsable start falls back to 0, the epoch, and a null or unparsable end
        // falls back to now.
        this(context, resultHandler, parse(startDate, 0), parse(endDate, System.currentTimeMillis()));
    }

    public CustomDatePicker(Context context, ResultHandler resultHandler, long startTime, long endTime) {
        mContext = context;
        mHandler = resultHandler;
        mStart.setTimeInMillis(startTime);
        // Without this, a start of 10:30:45 would make a selected 10:30:00 count as before the
        // start, and clamping would then report a time with seconds.
        mStart.set(Calendar.SECOND, 0);
        mStart.set(Calendar.MILLISECOND, 0);
        Calendar max = (Calendar) mStart.clone();
        max.add(Calendar.YEAR, MAX_YEARS);
        // Example: a start in 2020 with endTime Long.MAX_VALUE gives an end in 2120, which keeps
        // the year column to 101 entries.
        mEnd.setTimeInMillis(Math.min(endTime, max.getTimeInMillis()));
        initDialog();
    }

    private static long parse(String time, long defaultTime) {
        if (time != null) {
            String[] formats = {FORMAT, "yyyy-MM-dd"};
            for (String format : formats) {
                try {
                    // The formats are tried in order, full pattern first, then date only, which
                    // yields midnight; trim lets surrounding spaces through.
                    return new SimpleDateFormat(format, Locale.CHINA).parse(time.trim()).getTime();
                } catch (ParseException ignored) {
                }
            }
        }
        return defaultTime;
    }

    private void initDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.custom_date_picker, null);
        mTvTitle = (TextView) view.findViewById(R.id.tvDatePickerTitle);
        mYear = (DatePickerView) view.findViewById(R.id.dpvYear);
        mMonth = (DatePickerView) view.findViewById(R.id.dpvMonth);
        mDay = (DatePickerView) view.findViewById(R.id.dpvDay);
        mHour = (DatePickerView) view.findViewById(R.id.dpvHour);
        mMinute = (DatePickerView) view.findViewById(R.id.dpvMinute);
        mYear.setOnSelectListener(new Field(Calendar.YEAR));
        mMonth.setOnSelectListener(new Field(Calendar.MONTH));
        mDay.setOnSelectListener(new Field(Calendar.DAY_OF_MONTH));
        mHour.setOnSelectListener(new Field(Calendar.HOUR_OF_DAY));
        mMinute.setOnSelectListener(new Field(Calendar.MINUTE));
        view.findViewById(R.id.tvDatePickerCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        view.findViewById(R.id.tvDatePickerOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clamped once more before reporting, the same range check that every scroll
                // applies.
                clamp();
                if (mHandler != null) {
                    // The text drops seconds. The milliseconds value keeps any seconds mSelected
                    // holds, which can be nonzero only when clamping copied the untruncated end
                    // time.
                    mHandler.handle(new SimpleDateFormat(FORMAT, Locale.CHINA).format(mSelected.getTime()), mSelected.getTimeInMillis());
                }
                mDialog.dismiss();
            }
        });
        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(view);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * 一列滚动后写回选中的日期，并刷新受其影响的列
     */
    private class Field implements DatePickerView.onSelectListener {
        private final int mField;

        Field(int field) {
            mField = field;
        }

        @Override
        public void onSelect(String text) {
            // Column text is decimal, so "07" becomes 7. Months are displayed as 1 to 12 but
            // Calendar months run 0 to 11, hence the minus one.
            int value = Integer.parseInt(text);
            if (mField == Calendar.MONTH) {
                value -= 1;
            }
            if (mField == Calendar.YEAR || mField == Calendar.MONTH) {
                // 换年换月时日期不能超过该月天数
                Calendar c = (Calendar) mSelected.clone();
                // Moving to day 1 first keeps the change from rolling over; without it, setting
                // February on 31 January would become March.
                c.set(Calendar.DAY_OF_MONTH, 1);
                c.set(mField, value);
                // Example: on 31 January, picking February in a non-leap year gives min(31, 28) =
                // 28.
                int day = Math.min(mSelected.get(Calendar.DAY_OF_MONTH), c.getActualMaximum(Calendar.DAY_OF_MONTH));
                mSelected.set(Calendar.DAY_OF_MONTH, 1);
                mSelected.set(mField, value);
                mSelected.set(Calendar.DAY_OF_MONTH, day);
            } else {
                mSelected.set(mField, value);
            }
            // Clamping can move other columns as well, which is why refresh redraws all five.
            clamp();
            refresh();
        }
    }

    private void clamp() {
        // before and after compare full instants, so a selection is kept only if it lies inside
        // the range to the millisecond.
        if (mSelected.before(mStart)) {
            mSelected.setTimeInMillis(mStart.getTimeInMillis());
        } else if (mSelected.after(mEnd)) {
            mSelected.setTimeInMillis(mEnd.getTimeInMillis());
        }
    }

    private static List<String> range(int from, int to, String format) {
        List<String> list = new ArrayList<>();
        // Inclusive at both ends: range(1, 12, "%02d") gives 01 through 12.
        for (int i = from; i <= to; i++) {
            list.add(String.format(Locale.CHINA, format, i));
        }
        return list;
    }

    private void fill(DatePickerView view, List<String> data, int value, String format) {
        view.setData(data);
        // The selection is matched by the same formatted text as the data, so the value 5 selects
        // "05".
        view.setSelected(String.format(Locale.CHINA, format, value));
        // A column with one entry neither loops nor scrolls, for example the year column when
        // start and end fall in the same year.
        view.setIsLoop(mLoop && data.size() > 1);
        view.setCanScroll(data.size() > 1);
    }

    private void refresh() {
        fill(mYear, range(mStart.get(Calendar.YEAR), mEnd.get(Calendar.YEAR), "%d"), mSelected.get(Calendar.YEAR), "%d");
        fill(mMonth, range(1, 12, "%02d"), mSelected.get(Calendar.MONTH) + 1, "%02d");
        // The day count follows the selected month, for example 29 entries for February 2024.
        fill(mDay, range(1, mSelected.getActualMaximum(Calendar.DAY_OF_MONTH), "%02d"), mSelected.get(Calendar.DAY_OF_MONTH), "%02d");
        fill(mHour, range(0, 23, "%02d"), mSelected.get(Calendar.HOUR_OF_DAY), "%02d");
        fill(mMinute, range(0, 59, "%02d"), mSelected.get(Calendar.MINUTE), "%02d");
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
        // The title view is made visible only once a title is set.
        mTvTitle.setVisibility(View.VISIBLE);
    }

    /**
     * 是否显示时、分两列；不显示时时、分取 00:00
     */
    public void showSpecificTime(boolean show) {
        // The columns hide at once, but the zeroing to 00:00 happens only in show, so call this
        // before show.
        mShowTime = show;
        mHour.setVisibility(show ? View.VISIBLE : View.GONE);
        mMinute.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setIsLoop(boolean isLoop) {
        // Read by fill, so it takes effect at the next refresh, that is on show or the next
        // scroll.
        mLoop = isLoop;
    }

    /**
     * 以 time（"yyyy-MM-dd HH:mm" 或 "yyyy-MM-dd"，无法解析时取开始时间）为初始值弹出
     */
    public void show(String time) {
        // A null or unparsable time starts at the range start.
        mSelected.setTimeInMillis(parse(time, mStart.getTimeInMillis()));
        if (!mShowTime) {
            mSelected.set(Calendar.HOUR_OF_DAY, 0);
            mSelected.set(Calendar.MINUTE, 0);
        }
        mSelected.set(Calendar.SECOND, 0);
        mSelected.set(Calendar.MILLISECOND, 0);
        clamp();
        refresh();
        // The columns are filled before the dialog appears, so it never shows empty wheels.
        mDialog.show();
    }
}
