/*
 * Pager adapter that creates one of four fragment classes by page index and remembers the latest
 * instance of each, so callers can reach them through the getters. The page count is the size of
 * the list passed in, but the fragments in that list are never returned. Index values other than 0
 * to 3 give null, and each getter returns null until the pager has asked for that page.
 */
package com.talnedex.adapaters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.actionbarsherlock.app.SherlockFragment;
import com.talnedex.fragments.Fragment1;
import com.talnedex.fragments.Fragment2;
import com.talnedex.fragments.Fragment3;
import com.talnedex.fragments.Fragment4;

import java.util.List;

public class TabPageAdapter extends FragmentPagerAdapter
{
	private List<Fragment> fragments;
	private Fragment3 mFragment3;
	private Fragment2 mFragment2;
	private Fragment1 mFragment1;
	private Fragment4 mFragment4;

	public TabPageAdapter(FragmentManager fm, List<Fragment> fragments)
	{
		super(fm);
		this.fragments = fragments;
	}

	@Override public Fragment getItem(int index)
	{
		// Used as the common type of the four fragments, which all extend SherlockFragment.
		SherlockFragment sherlockFragment = null;

		switch (index)
		{
		case 0:
			Fragment1 fragment1 = new Fragment1();
			// FragmentPagerAdapter calls getItem only when it holds no fragment for a position, so
			// these fields are set only when a page is newly created.
			mFragment1 = fragment1;
			sherlockFragment = fragment1;

			break;
		case 1:
			Fragment2 fragment2 = new Fragment2();
			mFragment2 = fragment2;
			sherlockFragment = fragment2;

			break;
		case 2:
			Fragment3 fragment3 = new Fragment3();
			mFragment3 = fragment3;
			sherlockFragment = fragment3;

			break;
		case 3:
			Fragment4 fragment4 = new Fragment4();
			mFragment4 = fragment4;
			sherlockFragment = fragment4;
			break;
		}
		return sherlockFragment;
	}

	@Override public int getCount()
	{
		// With more than 4 entries, the extra pages would get null from getItem.
		return this.fragments.size();
	}

	public Fragment1 getFragment1()
	{
		return mFragment1;
	}

	public Fragment2 getFragment2()
	{
		return mFragment2;
	}

	public Fragment3 getFragment3()
	{
		return mFragment3;
	}

	public Fragment4 getFragment4()
	{
		return mFragment4;
	}
}
