/*
 * Drives tab switching for a FragmentActivity. The constructor adds only the fragment at
 * initPosition to the container and registers itself on the RadioGroup. Each checked change maps
 * the checked button's child index to the fragment at the same index in the list. The switch then
 * adds that fragment if it is new, shows it while hiding all the others, records and saves the new
 * index through UserUtils, and notifies the optional PositionCallback. The fragments list must
 * line up one to one with the RadioGroup's children.
 */
package com.dalvebex.gaodun.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.dalvebex.gaodun.app.BaseApplication;
import com.dalvebex.gaodun.listener.PositionCallback;
import com.dalvebex.gaodun.model.utils.UserUtils;

import java.util.List;

/**
 * @description: fragment选项卡控制器
 */
public class FragmentTabController implements RadioGroup.OnCheckedChangeListener {

    private FragmentActivity activity;
    private List<Fragment> fragments;//fragments list
    private RadioGroup radioGroup;
    private PositionCallback listener;
    private int containerId;
    private int currentIndex;//当前索引


    public FragmentTabController(FragmentActivity activity, List<Fragment> fragments,
                                 int containerId, RadioGroup rg, int initPosition) {
        this.fragments = fragments;
        radioGroup = rg;
        this.activity = activity;
        this.containerId = containerId;
        this.currentIndex = initPosition;

        // 初始化
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // initPosition must be a valid index into fragments. The other fragments are added only
        // when their tab is first selected.
        Fragment initFragment = fragments.get(initPosition);
        ft.add(containerId, initFragment, initFragment.getClass().getName());
        // commitAllowingStateLoss lets the commit run even after the activity has saved its state,
        // at the risk of the change being lost on restore.
        ft.commitAllowingStateLoss();

        radioGroup.setOnCheckedChangeListener(this);
    }

    public void setListener(PositionCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The child index is used directly as the fragment index, so a child with no matching
        // fragment throws IndexOutOfBoundsException.
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            if (radioGroup.getChildAt(i).getId() == checkedId) {
                Fragment fragment = fragments.get(i);
                FragmentTransaction ft = newTransaction(i);
                // currentIndex still points at the previous tab here, because showFragment updates
                // it only afterwards.
                getCurrentFragment().onPause(); // 暂停当前tab
                if (fragment.isAdded()) {
                    fragment.onResume(); // 启动目标tab的onResume()，目标fragment 的 onCreate() 只在新建时调用一次
                } else {
                    ft.add(containerId, fragment, fragment.getClass().getName());
                }
                showFragment(i);
                ft.commitAllowingStateLoss();
                //通知与之相关的Activity切换Fragment事件已经切换
                if (null != listener) {
                    listener.onPositionChanged(i);
                }
            }
        }
    }

    private void showFragment(int position) {
        // Each fragment gets its own transaction, so every one is shown or hidden independently of
        // the add transaction in onCheckedChanged.
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragmentTem = fragments.get(i);
            FragmentTransaction ft = newTransaction(position);
            if (position == i) {
                ft.show(fragmentTem);
            } else {
                ft.hide(fragmentTem);
            }
            ft.commitAllowingStateLoss();
        }
        currentIndex = position;

        // The saved index lets a later screen restore the last selected tab.
        UserUtils.saveTabIndex(BaseApplication.mApp, currentIndex);
    }

    private FragmentTransaction newTransaction(int position) {

        return activity.getSupportFragmentManager().beginTransaction();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public Fragment getCurrentFragment() {
        return fragments.get(currentIndex);
    }
}
