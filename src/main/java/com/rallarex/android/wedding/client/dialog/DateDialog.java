/*
 * Shows year, month and day number pickers at the bottom of the screen, starting at today, and
 * hands the chosen date to a DateConfirmListener. Changing the year or month recomputes the day
 * picker's maximum through setDayMaxValue and getDaysByYearMonth, so the day range follows the
 * month's length. setDateConfirmListener must be called before the confirm view is tapped, because
 * the click handler calls the listener and passes back the type given there.
 */
package com.rallarex.android.wedding.client.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallarex.android.common.BaseActivity;
import com.rallarex.android.common.BaseDialog;
import com.rallarex.android.wedding.client.R;

import java.util.Calendar;

import net.simonvt.numberpicker.NumberPicker;
import net.simonvt.numberpicker.NumberPicker.OnValueChangeListener;

public class DateDialog extends BaseDialog {
	
	private TextView confirmTv;
	private NumberPicker mYearPicker;  
    private NumberPicker mMonthPicker;  
    private NumberPicker mDayPicker;
	
	private int year;
	private int month;
	private int day;
	
	private DateConfirmListener dateConfirmListener;
	
	/**
	 * Opaque tag passed back unchanged to the listener, so one listener can tell several date
	 * fields apart.
	 */
	private String type;
	
	public interface DateConfirmListener{
		public void confirm(String date, String type, int month, int day);  
    } 

	public DateDialog(BaseActivity activity) {
		super(activity);
	}
	
	@Override
	protected void onCreate() {
		setContentView(R.layout.dialog_date, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		setGravity(Gravity.BOTTOM);
		
		confirmTv = (TextView) findViewById(R.id.confirm);
		// Calendar.MONTH is zero-based, so month holds 0 for January; the month picker adds 1
		// below.
		Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
		
		// 年度  
		mYearPicker = (NumberPicker) findViewById(R.id.np_year);  
		mYearPicker.setMaxValue(Integer.MAX_VALUE);// 最大值  
		mYearPicker.setMinValue(0);// 最小值  
		mYearPicker.setValue(year);// 当前年  
		mYearPicker.setOnValueChangedListener(new OnValueChangeListener() {
			
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				setDayMaxValue();
			}
		});
		// 月度  
		mMonthPicker = (NumberPicker) findViewById(R.id.np_month);  
		mMonthPicker.setMaxValue(12);// 最大值  
		mMonthPicker.setMinValue(1);// 最小值  
		mMonthPicker.setValue(month+1);// 当前月  
		mMonthPicker.setOnValueChangedListener(new OnValueChangeListener() {
			
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				setDayMaxValue();
			}
		});
		// 日  
		mDayPicker = (NumberPicker) findViewById(R.id.np_day);
		mDayPicker.setMinValue(1);
		// The starting maximum uses the current month's length, which matches the year and month
		// the pickers start on.
		mDayPicker.setMaxValue(getCurrentMonthDay());
		mDayPicker.setValue(day);// 当前日  
		
		confirmTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Parts are not zero padded, so month 3 and day 7 come out as "-3-7", not
				// "-03-07".
				String date = mYearPicker.getValue() + "-" + mMonthPicker.getValue() + "-" + mDayPicker.getValue();
				dateConfirmListener.confirm(date, type, mMonthPicker.getValue(), mDayPicker.getValue());
				DateDialog.this.dismiss();
			}
		});
		
	}

	 public void setDateConfirmListener(DateConfirmListener dateConfirmListener, String type, int month, int day){
        this.dateConfirmListener = dateConfirmListener;
        this.type = type;
        this.month = month;
        this.day = day;
    }
	 
	 /*
	  * 按所选年月设置日的最大值
	  */
	 private void setDayMaxValue() {
		 int year =  mYearPicker.getValue();
		 int month =  mMonthPicker.getValue();
		 mDayPicker.setMaxValue(getDaysByYearMonth(year,month));
	 }
	 
	 /*
	  * 获取当前月最大天数
	  * */
	 public static int getCurrentMonthDay() {
		 Calendar a = Calendar.getInstance();
		 a.set(Calendar.DATE, 1);//把日期设置为当月第一天
		 // roll changes only the DATE field without carrying into the month, so day 1 rolled back
		 // by one wraps to that month's last day, e.g. 31 for a 31-day month.
		 a.roll(Calendar.DATE, -1);//日期回滚一天，也就是最后一天
		 int maxDate = a.get(Calendar.DATE);
		 return  maxDate;
	 }
	 
	 /*
	  * 获取对应月份最大天数
	  * */
	 public static  int getDaysByYearMonth(int year, int month) {
		 Calendar a = Calendar.getInstance();
		 a.set(Calendar.YEAR, year);
		 // The picker's months run 1 to 12 while Calendar months start at 0, hence month - 1.
		 a.set(Calendar.MONTH, month - 1);
		 // Setting day 1 keeps a current day such as 31 from overflowing a shorter target month
		 // into the next one before the roll.
		 a.set(Calendar.DATE, 1);//把日期设置为当月第一天
		 a.roll(Calendar.DATE, -1);//日期回滚一天，也就是最后一天
		 int maxDate = a.get(Calendar.DATE);
		 return maxDate;
	}
	 
}
