package com.rallarex.android.common;

public final class R {

	public static final class anim {
		public static final int alpha = 2130968576;
		public static final int alpha_on = 2130968577;
		public static final int bottom_in = 2130968578;
		public static final int bottom_out = 2130968579;
		public static final int left_in = 2130968585;
		public static final int left_out = 2130968586;
		public static final int no_move = 2130968587;
		public static final int right_in = 2130968594;
		public static final int right_out = 2130968595;
		public static final int top_in = 2130968604;
		public static final int top_out = 2130968605;
	}

	public static final class drawable {
		public static final int ic_launcher = 2130837757;
	}

	public static final class string {
		public static final int app_name = 2131165190;
	}

	public static final class style {
		public static final int AppBaseTheme = 2131230720;
		public static final int AppTheme = 2131230721;
		public static final int DialogAnimBottom = 2131230723;
		public static final int DialogAnimTop = 2131230724;
		public static final int FullScreenDialog = 2131230722;
	}
}
