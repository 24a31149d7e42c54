/*
 * Styles each calendar cell from a status map keyed by the cell's date in milliseconds. The day
 * number is drawn at 15dp above a 12dp status label. Past days of the shown month are greyed, and
 * the label colour depends on the status and on selection. Only status 1 cells stay clickable.
 */
package com.dalvebex.gaodun.custom.calendar;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.LongSparseArray;

import com.squareup.timessquare.CalendarCellDecorator;
import com.squareup.timessquare.CalendarCellView;

import java.util.Date;

public class CalendarDayDecorator implements CalendarCellDecorator{
    private LongSparseArray<Integer> statusByTime;
    public CalendarDayDecorator(LongSparseArray<Integer> statusByTime) {
        this.statusByTime = statusByTime;
    }
    @Override
    public void decorate(CalendarCellView cellView, Date date) {
        String dayOfMonth = Integer.toString(date.getDate());
        ForegroundColorSpan ss = null;
        String txt = "";
        // Statuses 1, 2 and 3 each set a label and a colour; a missing or other status leaves txt
        // empty and ss null, so the label range holds only the line break.
        if(statusByTime.get(date.getTime())!=null){
            if(statusByTime.get(date.getTime())==1){ 
                txt="可约";
                ss = new ForegroundColorSpan(0xFF61C5FC);
            }else if(statusByTime.get(date.getTime())==2){ 
                txt="已满";
                ss = new ForegroundColorSpan(0xFFCC788B);
            }else if(statusByTime.get(date.getTime())==3){ 
                txt="空";
                ss = new ForegroundColorSpan(Color.TRANSPARENT);
            }
        }
        SpannableString spannableString = new SpannableString(dayOfMonth +"\n"+txt);
        spannableString.setSpan(new AbsoluteSizeSpan(15,true), 0, dayOfMonth.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //今天之前的日期置灰
        if(date.getTime()+86400000L<new Date().getTime()&&cellView.isCurrentMonth()){
            // Greys a day only when the day plus one day of milliseconds is already past.
            // Yesterday's midnight plus 86400000 is today's midnight, which is earlier than now;
            // today's midnight plus one day is still ahead. Days outside the shown month are
            // skipped.
            spannableString.setSpan(new ForegroundColorSpan(0x80767677), 0, dayOfMonth.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        spannableString.setSpan(new AbsoluteSizeSpan(12,true), dayOfMonth.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Selected cells and today show the label in white, except status 3, which keeps its
        // transparent span when the cell is in the shown month.
        if(cellView.getDayOfMonthTextView().isSelected()||cellView.isToday()){//被选中
            if(txt.equals("空")){
                spannableString.setSpan(cellView.isCurrentMonth() ? ss : null, dayOfMonth.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }else spannableString.setSpan( new ForegroundColorSpan(0xffffffff), dayOfMonth.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else spannableString.setSpan(cellView.isCurrentMonth() ? ss : null, dayOfMonth.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        cellView.getDayOfMonthTextView().setText(spannableString);
        // Only status 1 makes the cell clickable; every other cell, including those with no
        // status, is set unclickable.
        if(statusByTime.get(date.getTime())!=null&&statusByTime.get(date.getTime())==1){
            cellView.setClickable(true);
        }else cellView.setClickable(false);
    }
}
