// Replacement for the chat UI library's EasePhotoView (outside library, not served): a plain ImageView used as an image page.
package com.easemob.easeui.widget.photoview;

import android.content.Context;
import android.widget.ImageView;

public class EasePhotoView extends ImageView {

	public EasePhotoView(Context context) {
		super(context);
	}
}
