package com.pridarex.majiabao.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * 无界面Fragment：替 PermissionUtils 与 PicAndVideoUtils 接收权限与选图的结果，收到后移除自己
 */
public class ResultFragment extends Fragment {
    interface Answer {
        void onAnswer(boolean ok, Intent data);
    }

    private Answer answer;

    static ResultFragment attach(Activity activity, Answer answer) {
        ResultFragment fragment = new ResultFragment();
        fragment.answer = answer;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(fragment, null).commitNow();
        return fragment;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        finish(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        finish(resultCode == Activity.RESULT_OK && data != null, data);
    }

    private void finish(boolean ok, Intent data) {
        getFragmentManager().beginTransaction().remove(this).commit();
        answer.onAnswer(ok, data);
    }
}
