/*
 * Builds a dialog around a CalendarView whose header follows the picked date and whose title can
 * show a picked date range. The Builder constructor inflates the layout, wires the calendar
 * listeners and fills the header with today's date. The chainable setters then change texts,
 * colors, cancel rules and the selection mode. create() attaches the button handlers and returns
 * the dialog. The header listeners share currentYear, which sets where the year picker opens, and
 * the range listener fills selectStartCalendar and selectEndCalendar, which callers read through
 * the getters.
 */
package com.bratetra.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.bratetra.R;
import com.bratetra.mstx.utils.DateUtil;
import com.bratetra.widget.calendar.CustomRangeMonthView;
import com.bratetra.widget.calendar.CustomRangeWeekView;

public class CalendarDialog extends Dialog {
    private CalendarDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        private CalendarDialog mDialog;
        private View mLayout;
        private TextView mTitle;

        private TextView txtMonthDay;
        private TextView txtYear;
        private TextView txtLunar;
        private TextView txtCurrentDay;
        private CalendarView calendarView;
        private TextView dialogBtnCancel;
        private TextView dialogBtnSure;
        /**
         * Range selection state, written only by the range listener below: the start is set on the
         * first tap of a range, and the end is cleared at that moment; the end is set only when
         * the range closes.
         */
        private Calendar selectStartCalendar;
        private Calendar selectEndCalendar;

        /**
         * Year the year picker opens at; it starts as today's year and then follows the selected
         * date.
         */
        private int currentYear;
        private View.OnClickListener mBtnSureClickListener;
        private View.OnClickListener mBtnCancelClickListener;

        public Builder(Context context) {
            mDialog = new CalendarDialog(context, R.style.Theme_AppCompat_Dialog);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mLayout = inflater.inflate(R.layout.layout_dialog_calendar, null, false);
            mDialog.addContentView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mTitle = (TextView) mLayout.findViewById(R.id.dialog_title);
            txtMonthDay = (TextView) mLayout.findViewById(R.id.txt_month_day);
            txtYear = (TextView) mLayout.findViewById(R.id.txt_year);
            txtLunar = (TextView) mLayout.findViewById(R.id.txt_lunar);
            txtCurrentDay = (TextView) mLayout.findViewById(R.id.txt_current_day);
            calendarView = (CalendarView) mLayout.findViewById(R.id.calendar_view);
            dialogBtnCancel = (TextView) mLayout.findViewById(R.id.dialog_btn_cancel);
            dialogBtnSure = (TextView) mLayout.findViewById(R.id.dialog_btn_sure);

            // Tapping the month-day text switches to year picking: the picker opens at
            // currentYear, the year and lunar lines are hidden, and the header shows only the
            // year, e.g. '2024'.
            txtMonthDay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    calendarView.showYearSelectLayout(currentYear);
                    txtLunar.setVisibility(View.GONE);
                    txtYear.setVisibility(View.GONE);
                    txtMonthDay.setText(String.valueOf(currentYear));
                }
            });

            calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
                @Override
                public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
                    // Restores the lines hidden when the year picker opened, then shows the new
                    // date; e.g. March 15 puts '3月15日' in the header.
                    txtLunar.setVisibility(View.VISIBLE);
                    txtYear.setVisibility(View.VISIBLE);
                    txtMonthDay.setText(calendar.getMonth() + "月" + calendar.getDay() + "日");
                    txtYear.setText(String.valueOf(calendar.getYear()));
                    txtLunar.setText(calendar.getLunar());
                    currentYear = calendar.getYear();

                }

                @Override
                public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {
                    //可以自定义提示
                }
            });

            calendarView.setOnYearChangeListener(new CalendarView.OnYearChangeListener() {
                @Override
                public void onYearChange(int year) {
                    // While the year picker scrolls, the header follows the year shown there
                    // rather than the selected date.
                    txtMonthDay.setText(String.valueOf(year));
                }
            });
            // When paging months, the header shows only the month, unless the page's month and year
            // equal the selected date's; then the full selected date is shown again. currentYear
            // follows the selected date's year, not the year of the page.
            calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
                @Override
                public void onMonthChange(int year, int month) {
                    com.haibin.calendarview.Calendar calendar = calendarView.getSelectedCalendar();
                    // The year line is shown in both branches, undoing the hiding done when the
                    // year picker opened.
                    txtYear.setVisibility(View.VISIBLE);
                    if (month != calendar.getMonth() || year != calendar.getYear()) {
                        txtMonthDay.setText(month + "月");
                        txtYear.setText(String.valueOf(year));
                        txtLunar.setVisibility(View.GONE);
                    } else {
                        txtLunar.setVisibility(View.VISIBLE);
                        txtMonthDay.setText(calendar.getMonth() + "月" + calendar.getDay() + "日");
                        txtYear.setText(String.valueOf(calendar.getYear()));
                        txtLunar.setText(calendar.getLunar());
                    }
                    currentYear = calendar.getYear();
                }
            });

            // Only the range callback acts; the two out-of-range callbacks do nothing here.
            calendarView.setOnCalendarRangeSelectListener(new CalendarView.OnCalendarRangeSelectListener() {

                @Override
                public void onCalendarSelectOutOfRange(com.haibin.calendarview.Calendar calendar) {

                }

                @Override
                public void onSelectOutOfRange(com.haibin.calendarview.Calendar calendar, boolean isOutOfMinRange) {

                }

                @Override
                public void onCalendarRangeSelect(com.haibin.calendarview.Calendar calendar, boolean isEnd) {
                    // The first tap of a range arrives with isEnd false: the title shows just that
                    // date and any earlier end is dropped, so a new range starts over.
                    if (!isEnd) {
                        mTitle.setText(DateUtil.formatTime(calendar.getYear(),calendar.getMonth(),calendar.getDay(),"-"));
                        selectStartCalendar=calendar;
                        selectEndCalendar=null;
                    } else {
                        // The closing tap reuses selectStartCalendar from the first tap, so this
                        // branch depends on the start callback having come first; the title
                        // becomes 'start ~ end', each date formatted by DateUtil.formatTime with
                        // '-' as the last argument.
                        mTitle.setText(DateUtil.formatTime(selectStartCalendar.getYear(),selectStartCalendar.getMonth(),selectStartCalendar.getDay(),"-") + " ~ " + DateUtil.formatTime(calendar.getYear(),calendar.getMonth(),calendar.getDay(),"-"));
                        selectEndCalendar=calendar;
                    }
                }
            });


            // The initial header comes from the calendar's own current date, and currentYear
            // starts from it so the first year picker opens on this year.
            txtYear.setText(String.valueOf(calendarView.getCurYear()));
            currentYear = calendarView.getCurYear();
            txtMonthDay.setText(calendarView.getCurMonth() + "月" + calendarView.getCurDay() + "日");
            // Before any selection, the lunar line holds the word for today instead of a lunar
            // date, and txtCurrentDay shows today's day of month.
            txtLunar.setText("今日");
            txtCurrentDay.setText(String.valueOf(calendarView.getCurDay()));
        }

        public Builder setTitle(String title) {
            mTitle.setText(title);
            // Setting a title also makes it visible, whatever visibility the layout gave it.
            mTitle.setVisibility(View.VISIBLE);
            return this;
        }

        public Builder setCancelButton(String text, View.OnClickListener listener) {
            dialogBtnCancel.setText(text);
            // The listener is only stored; create() installs a click handler that reads this field
            // at click time, so setting it before or after create() both take effect.
            this.mBtnCancelClickListener = listener;
            return this;
        }

        public Builder setSureButtonColor(int bgColor, int textColor) {
            dialogBtnSure.setTextColor(textColor);
            dialogBtnSure.setBackgroundColor(bgColor);
            return this;
        }

        public Builder setCancelButtonColor(int bgColor, int textColor) {
            dialogBtnCancel.setTextColor(textColor);
            dialogBtnCancel.setBackgroundColor(bgColor);
            return this;
        }

        public Builder setCancelable(boolean flag) {
            mDialog.setCancelable(flag);
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean flag) {
            mDialog.setCanceledOnTouchOutside(flag);
            return this;
        }

        /**
         * Null until a range start has been tapped; the end getter also returns null after a new
         * start until that range is closed.
         */
        public com.haibin.calendarview.Calendar getSelectStartCalendar() {
            return selectStartCalendar;
        }

        public com.haibin.calendarview.Calendar getSelectEndCalendar() {
            return selectEndCalendar;
        }

        public Builder setSureButton(String text, View.OnClickListener listener) {
            dialogBtnSure.setText(text);
            this.mBtnSureClickListener = listener;
            return this;
        }


        /**
         * 设置选择的范围
         *
         * @param selectRangeMode
         * @param start
         * @param end
         * @return
         */
        public Builder setSelectRangeMode(int selectRangeMode, Calendar start, Calendar end) {
            // Mode codes: 1 switches to range selection and swaps in the custom range month and
            // week views, 2 is default, 3 is single, and 4 is multi; any other value keeps the
            // current mode.
            if (selectRangeMode == 1) {
                calendarView.setSelectRangeMode();
                calendarView.setMonthView(CustomRangeMonthView.class);
                calendarView.setWeekView(CustomRangeWeekView.class);
            } else if (selectRangeMode == 2) {
                calendarView.setSelectDefaultMode();
            } else if (selectRangeMode == 3) {
                calendarView.setSelectSingleMode();
            } else if (selectRangeMode == 4) {
                calendarView.setSelectMultiMode();
            }
            // Bounds apply only when both ends are given; e.g. start 2024-01-01 and end 2024-12-31
            // limit the calendar to that year, and a lone bound is ignored.
            if (start != null && end != null) {
                calendarView.setRange(start.getYear(), start.getMonth(), start.getDay(), end.getYear(), end.getMonth(), end.getDay());
            }

            // The scroll back to today is posted, so it runs on the UI thread after the current
            // work, following the mode and range changes above.
            calendarView.post(new Runnable() {
                @Override
                public void run() {
                    calendarView.scrollToCurrent();
                }
            });
            return this;
        }

        public CalendarDialog create() {
            // A supplied button listener replaces the default dismiss, so that listener has to
            // close the dialog itself; without one, the button just dismisses.
            dialogBtnCancel.setOnClickListener(view -> {
                if (mBtnCancelClickListener != null) mBtnCancelClickListener.onClick(view);
                else mDialog.dismiss();
            });

            dialogBtnSure.setOnClickListener(view -> {
                if (mBtnSureClickListener != null) mBtnSureClickListener.onClick(view);
                else mDialog.dismiss();
            });
            mDialog.setContentView(mLayout);
            return mDialog;
        }
    }
}
