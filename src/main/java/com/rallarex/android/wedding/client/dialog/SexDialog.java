/*
 * Bottom sheet with two choice views and a cancel view; each choice passes a fixed label to the
 * SexSelectCallback and closes the dialog. Without a callback the choice views do nothing, while
 * cancel always closes the dialog.
 */
package com.rallarex.android.wedding.client.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.rallarex.android.common.BaseActivity;
import com.rallarex.android.common.BaseDialog;
import com.rallarex.android.wedding.client.R;

public class SexDialog extends BaseDialog {

	private View sexManBtn;
	private View sexWomanBtn;
	private View cancelBtn;
	
	private SexSelectCallback selectCallback;
	
	public interface SexSelectCallback{
        void sexSelect(String sexName);
    }

	public SexDialog(BaseActivity activity) {
		super(activity);
	}

	@Override
	protected void onCreate() {
		setContentView(R.layout.dialog_sex, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		setAnimations(R.style.DialogAnimBottom);
		setGravity(Gravity.BOTTOM);

		sexManBtn = findViewById(R.id.sex_man);
		sexWomanBtn = findViewById(R.id.sex_woman);
		cancelBtn = findViewById(R.id.cancel);
		
		sexManBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// dismiss sits inside the null check, so with no callback a tapped choice leaves
				// the dialog showing.
				if(selectCallback != null){
					selectCallback.sexSelect("男");
					SexDialog.this.dismiss();
				}
			}
		});
		
		
		sexWomanBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				if(selectCallback != null){
					selectCallback.sexSelect("女");
					SexDialog.this.dismiss();
				}
			}
		});
		
		
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				SexDialog.this.dismiss();
			}
		});
		
	}

	/**
	 * May be set before or after showing, since the click handlers read the field at click time.
	 */
	public void setSelectCallback(SexSelectCallback selectCallback) {
		this.selectCallback = selectCallback;
	}

}
