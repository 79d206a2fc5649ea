/*
 * Base fragment that inflates the layout from getLayoutId, calls initViews, and triggers
 * onLazyLoad only when the view exists, the page is visible to the user and shouldLoadData agrees.
 * Both createContentView and setUserVisibleHint lead into refreshIfVisible, so the load happens at
 * whichever of the two comes last. State from saveState is kept in a nested bundle and passed to
 * restoreState before inflation when the fragment is recreated. onDestroyView runs onPageStop,
 * then releaseViews, then clears the view, and subclasses override the empty hooks for each stage.
 */
package com.android.lockscreen2345.base;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.taltatro.core.AppConfig;
import com.taltatro.core.DebugLog;

public abstract class SimpleBaseFragment extends TitleBaseFragment
{
	protected static boolean debugLog = AppConfig.debug;
	/**
	 * Key of the nested bundle that holds saveState output inside the framework's saved state.
	 */
	private static final String BUNDLETAG = "baseBundle_lock";
	private static final String TAG = "BaseFragment";
	
	private View rootView;
	
	protected boolean uiCreated = false;

	/**
	 * Set only in createContentView and never cleared, so it stays true across later view
	 * recreations of the same instance.
	 */
	private boolean dataRestored = false;
	
	private boolean visibleToUser = false;
	
	/**
	 * Starts at refresh, so every created and visible page loads. Force loads once and then drops
	 * to none, after which refreshIfVisible no longer loads.
	 */
	private int pendingState = LOAD_DATA_REFRESH;
	private static final int LOAD_DATA_NONE = -1;
	private static final int LOAD_DATA_REFRESH = 0;
	private static final int LOAD_DATA_FORCE = 1;
	
	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		onAttachActivity(activity);
	}
	
	public final View getContentView()
	{
		return rootView;
	}

	public void onAttachActivity(Activity activity)
	{
		// do nothing
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		registerEventSubscriber();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		resumeLoading();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		pauseLoading();
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		if (debugLog)
		{
			DebugLog.debug(TAG, "----onSaveInstanceState----");
		}
		// Nothing is saved once the view is gone. A null result from saveState is skipped
		// too.
		Bundle bundle = getView() == null ? null : saveState(new Bundle());
		if (bundle != null)
		{
			outState.putBundle(BUNDLETAG, bundle);
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	protected final View createContentView(LayoutInflater inflater, Bundle savedInstanceState)
	{
		// Saved state is restored before inflating and initViews, so initViews sees the restored
		// data.
		if (savedInstanceState != null)
		{
			
			Bundle bundle = savedInstanceState.getBundle(BUNDLETAG);
			if (bundle != null)
			{
				if (debugLog)
				{
					DebugLog.debug(TAG, "----restoreDataFromBundle----");
				}
				restoreState(bundle);
				dataRestored = true;
			}
		}
		if(rootView != null)
		{
			rootView = null;
		}
		rootView = inflater.inflate(getLayoutId(), null);
		initViews();
		uiCreated = true;
		// Covers the case where the page became visible before its view existed.
		refreshIfVisible();
		return rootView;
	}

	private final void refreshIfVisible()
	{
		boolean refresh = shouldLoadData();
		
		if (debugLog)
		{
			DebugLog.debug(TAG, "refresh---:" + refresh + "---mBoolVisibility:" + visibleToUser + "----mUICreated:" + uiCreated);
		}
		
		// All conditions must hold. For example, a hint of true that arrives while uiCreated is
		// false does nothing, and the load happens later from createContentView.
		if (visibleToUser && uiCreated && refresh && pendingState >= LOAD_DATA_REFRESH
				&& pendingState <= LOAD_DATA_FORCE)
		{
			if (pendingState == LOAD_DATA_REFRESH)
			{
				onLazyLoad();
			}
			else if (pendingState == LOAD_DATA_FORCE)
			{
				onLazyLoad();
				pendingState = LOAD_DATA_NONE;
			}
		}
	}

	public final View findView(int id)
	{
		// Valid only between inflation in createContentView and onDestroyView. Outside that window
		// it throws.
		if (rootView == null)
			throw new RuntimeException("must init Viewlayout");
		return rootView.findViewById(id);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser)
	{
		super.setUserVisibleHint(isVisibleToUser);
		// Kept so that a later createContentView knows the latest hint when it calls
		// refreshIfVisible.
		this.visibleToUser = isVisibleToUser;
		// The shown or hidden hook runs before refreshIfVisible, so onPageShown comes before any
		// load it triggers.
		if (isVisibleToUser)
		{
			onPageShown();
		}
		else
		{
			onPageHidden();
		}
		refreshIfVisible();
	}

	/**
	 * 设置布局layout
	 */
	public abstract int getLayoutId();

	/**
	 * didVisibilityChanged
	 */
	public void onPageShown()
	{

	}

	public void onPageHidden()
	{

	}

	/**
	 * The view is about to be released (before releaseViews).
	 */
	public void onPageStop()
	{

	}

	// activity recreated when config changed; a null result saves nothing
	public Bundle saveState(Bundle bundle)
	{
		return null;
	}

	public void restoreState(Bundle bundle)
	{

	}

	/**
	 * True once restoreState ran with saved data.
	 */
	protected final boolean isDataRestored()
	{
		return dataRestored;
	}

	public abstract void initViews();

	public void onLazyLoad()
	{

	}
	
	public boolean shouldLoadData()
	{
		return true;
	}
	
	public void releaseViews()
	{

	}

	/**
	 * Subscribes the fragment's event handlers, once, from onCreate.
	 */
	public void registerEventSubscriber()
	{

	}

	public void pauseLoading()
	{

	}

	public void resumeLoading()
	{

	}

	public boolean handleBackPressed()
	{
		return false;
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		if (debugLog)
		{
			DebugLog.debug(TAG, "----onDestroyView----");
		}
		// releaseViews runs while rootView is still set. Clearing uiCreated afterwards stops a
		// later visibility change from loading without a view.
		onPageStop();
		releaseViews();
		rootView = null;
		uiCreated = false;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		releaseResources();
	}

	/**
	 * 有的时候需要额外释放一些东西
	 */
	public void releaseResources()
	{

	}

	@Override
	public void onDetach()
	{
		super.onDetach();
	}

	/**
	 * 尝试安全启动另外一个页面
	 */
	public final boolean openActivity(Intent i)
	{
		// Returns false when the fragment is detached or when no activity handles the intent,
		// instead of throwing.
		Activity ac = getActivity();
		if (ac != null)
		{
			try
			{
				ac.startActivity(i);
				
				return true;
			}
			catch (ActivityNotFoundException e)
			{
				if (AppConfig.debug) DebugLog.error(TAG, "activity not found....");
			}
		}
		return false;
	}
	
}
