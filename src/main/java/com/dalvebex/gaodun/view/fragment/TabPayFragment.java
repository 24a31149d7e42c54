/*
 * Switches between two child pages shown in one frame, using a two-button title bar. initViews
 * creates a TabTutorFragment and a TabTutorServiceFragment in a fixed order, removes any pages
 * left from an earlier view and adds only the first one. Tapping a title restyles both buttons,
 * then shows the chosen page and hides the other, or adds the chosen page the first time it is
 * picked. All transactions go through the activity's support fragment manager, so the pages belong
 * to the activity rather than to this fragment. tabLeft and tabRight need initViews to have run,
 * because both index into fragmentList.
 */
package com.dalvebex.gaodun.view.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.base.ParentFragment;

import java.util.ArrayList;
import java.util.List;

public class TabPayFragment extends ParentFragment {

    @Bind(R.id.fl_tutor_service_fragment)
    FrameLayout            mFlTutorServiceFragment;
    @Bind(R.id.tv_title_left)
    TextView               mTvTitleLeft;
    @Bind(R.id.tv_title_right)
    TextView               mTvTitleRight;
    @Bind(R.id.tab_title)
    LinearLayout           mTabTitle;
    /**
     * Index 0 is the tutor page and index 1 the service page. tabLeft and tabRight depend on this
     * order, and the list is rebuilt on each initViews.
     */
    private List<Fragment> fragmentList;
    /**
     * A new transaction is started for every change, because one transaction can only be committed
     * once.
     */
    private FragmentTransaction fragmentTransaction;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getPayLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews runs here, after ButterKnife has bound the views in onCreateView.
        initViews(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    protected int getPayLayoutId() {
        return R.layout.fragment_tab_pay;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onClick(View v) {

    }

    @OnClick(R.id.tv_title_left)
    void tabLeft() {
        updateTitleStyle(true, false);
        fragmentTransaction = mActivity.getSupportFragmentManager()
                .beginTransaction();
        // If page 0 is already added, page 1 is hidden and page 0 shown; otherwise page 0 is only
        // added.
        if(fragmentList.get(0).isAdded()){
            fragmentTransaction.hide(fragmentList.get(1));
            fragmentTransaction.show(fragmentList.get(0));
        }else{
            fragmentTransaction.add(R.id.fl_tutor_service_fragment, fragmentList.get(0));
        }
        fragmentTransaction.commit();

    }

    @OnClick(R.id.tv_title_right)
    void tabRight() {
        updateTitleStyle(false, true);
        fragmentTransaction = mActivity.getSupportFragmentManager()
                .beginTransaction();
        // Page 0 is hidden in both branches, so only the service page remains visible after this
        // commit.
        if(fragmentList.get(1).isAdded()){
            fragmentTransaction.hide(fragmentList.get(0));
            fragmentTransaction.show(fragmentList.get(1));
        }else{
            fragmentTransaction.hide(fragmentList.get(0));
            fragmentTransaction.add(R.id.fl_tutor_service_fragment, fragmentList.get(1));
        }
        fragmentTransaction.commit();
    }

    @Override
    protected void initViews(View view) {
        // The previous list is kept so its pages can be removed in the same transaction that adds
        // the new ones. Otherwise pages from an earlier view would stay in the frame.
        List<Fragment> oldList = fragmentList;
        fragmentList = new ArrayList<>();
        TabTutorFragment tabTutorFragment = new TabTutorFragment();
        TabTutorServiceFragment tabTutorServiceFragment = new TabTutorServiceFragment();

        /**
         * 请不要更改添加fragment 的顺序
         */
        fragmentList.add(tabTutorFragment);
        fragmentList.add(tabTutorServiceFragment);
        fragmentTransaction = mActivity.getSupportFragmentManager().beginTransaction();
        if (oldList != null) {
            for (Fragment oldFragment : oldList) {
                if (oldFragment.isAdded()) {
                    fragmentTransaction.remove(oldFragment);
                }
            }
        }
        // Only the first page is added now; the second is added the first time tabRight is tapped.
        fragmentTransaction.add(R.id.fl_tutor_service_fragment,tabTutorFragment);
        fragmentTransaction.commit();
    }

    /**
     * Exactly one flag is true per call. The selected button gets the accent text color and its
     * select drawable, and the other gets white text and its unselect drawable.
     */
    private void updateTitleStyle(boolean current,boolean next) {
        mTvTitleLeft.setTextColor(current?0xFF29A1FF:Color.WHITE);
        mTvTitleLeft.setBackgroundResource(current?R.drawable.tab_title_left_select:R.drawable.tab_tutor_title_left_unselect);
        mTvTitleRight.setTextColor(next?0xFF29A1FF:Color.WHITE);
        mTvTitleRight.setBackgroundResource(next?R.drawable.tab_title_right_select:R.drawable.tab_tutor_title_right_unselect);
    }

    @Override
    protected void showNoDataView() {

    }
}
