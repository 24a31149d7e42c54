package com.dalvebex.gaodun.model;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.dalvebex.gaodun.adapter.LazyFragmentPagerAdapter;
import com.dalvebex.gaodun.custom.view.LazyViewPager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import java.util.*;
import static org.junit.Assert.*;
@RunWith(RobolectricTestRunner.class)
public class ScratchLazyTmpTest {
    public static class F extends Fragment implements LazyFragmentPagerAdapter.LazyLoadListener {
        @Override public View onCreateView(LayoutInflater i, ViewGroup c, Bundle b) { return new TextView(getActivity()); }
    }
    @Test public void t() {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LazyViewPager pager = new LazyViewPager(a);
        pager.setId(12345);
        a.setContentView(pager);
        final List<Fragment> fs = Arrays.<Fragment>asList(new F(), new F(), new F());
        pager.setAdapter(new LazyFragmentPagerAdapter(a.getSupportFragmentManager()) {
            @Override protected Object getItem(ViewGroup c, int p) { return fs.get(p); }
            @Override public int getCount() { return fs.size(); }
        });
        assertTrue(fs.get(0).isAdded());
        assertFalse(fs.get(1).isAdded());
        pager.setCurrentItem(2, false);
        assertTrue(fs.get(2).isAdded());
        assertFalse(fs.get(1).isAdded());
        pager.setCurrentItem(1, false);
        assertTrue(fs.get(1).isAdded());
        assertEquals(3, pager.getChildCount());
    }
}
