package com.rallarex.android.wedding.client.controller;

import com.rallarex.android.common.BaseActivity;

/**
 * 所有界面的父类
 */
public class AppBaseActivity extends BaseActivity {
}
