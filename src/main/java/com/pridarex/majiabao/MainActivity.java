package com.pridarex.majiabao;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.pridarex.majiabao.mine.fragment.VestMineFragment;

/**
 * 启动页：显示"我的"
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new VestMineFragment()).commit();
        }
    }
}
