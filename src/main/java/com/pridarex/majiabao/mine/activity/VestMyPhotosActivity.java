package com.pridarex.majiabao.mine.activity;

import android.app.Activity;

/**
 * A screen that the Mine tab and the dialogs open; its content lies outside these files.
 */
public class VestMyPhotosActivity extends Activity {
}
