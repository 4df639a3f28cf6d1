package com.pridarex.majiabao.moment.activity;

import android.app.Activity;

/**
 * A screen that the Mine tab and the dialogs open; its content lies outside these files.
 */
public class VestMomentsInfoActivity extends Activity {
}
